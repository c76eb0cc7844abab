package driver.cab.com.waypoints;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.gson.Gson;

import driver.cab.com.AccidentialReoprtingModule.dialogs.EmergencyAlertDialog;
import driver.cab.com.DynamicFareModule.calculations.TripDynamicFareCalculation;
import driver.cab.com.DynamicFareModule.models.AdditionalInfoJobBean;
import driver.cab.com.DynamicFareModule.models.TrackInfoJobBean;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.DynamicFareModule.ui.UpfrontDynamicFareActivity;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.database.TripObject;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.dialog.CancelDropResionDialog;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.TodaysVehicleDialog;
import driver.cab.com.dialog.TodaysVehicleDialogTwo;
import driver.cab.com.dialog.TripChecklistDialog;
import driver.cab.com.event.TakeSnapshotForFWAS;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.surveillanceCamera.CameraViewService;
import driver.cab.com.ui.AddTollActivity;
import driver.cab.com.ui.ODOMeterReadingActivity;
import driver.cab.com.ui.fragments.BaseLocationFragment;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles results from the screens this fragment opens for a trip. It keeps the current trip in
 * selectedTrip and writes it back as Gson JSON through SQLiteDatabaseHandler after every change.
 */
public class WayPointsFragment extends BaseLocationFragment implements OnMapReadyCallback, CompoundButton.OnCheckedChangeListener, CancelDropResionDialog.CancelDropResionDialogClickListener, EmergencyAlertDialog.EmergencyAlertDialogClickListener, CancelResionDialog.CancelResionDialogClickListener, GoogleMap.OnMarkerClickListener, AssignedTripDialog.AssignedTripDialogClickListener, DropTripDialog.DropTripDialogClickListener, TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo, TodaysVehicleDialog.TodaysVehicleDialogClickListener, TripChecklistDialog.TripChecklistDialogClickListener {
    private InProgressTripsListAdapter adapter;
    @BindView(R.id.inprogress)
    TextView inProgressTV;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.remaining)
    TextView remainingTV;
    TripInfo selectedTrip;
    private User user;
    String jobId = null;
    private boolean skipSignature = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on request code. 176 is the code used below to open ODOMeterReadingActivity,
        // so odometer readings come back here with a TAG extra.
        if (requestCode == 4447) {
            if (resultCode == Activity.RESULT_OK) {
                exchangeTrip(data.getStringExtra("driver_id"), data.getStringExtra("reason"));
            }
        } else if (requestCode == 7654) {
            if (resultCode == Activity.RESULT_OK) {
                String scanCode = data.getStringExtra("SCAN_RESULT");
                requestFleetsCallBackFromScanner(scanCode);
            }
        } else if (requestCode == 176) {
            if (resultCode == Activity.RESULT_OK) {
                SQLiteDatabaseHandler.getHandler(getContext());
                String data1 = data.getStringExtra("data1");
                String tag = data.getStringExtra("TAG");
                String qrCode = "";
                if (data.hasExtra("qr_code"))
                    qrCode = data.getStringExtra("qr_code");
                // TAG is read without a null check, so every RESULT_OK intent for 176 must carry
                // it. Tags are compared ignoring case.
                if (tag.equalsIgnoreCase("NEW")) {
                    requestSelectedFleets(qrCode, data1);
                } else if (tag.equalsIgnoreCase("BEGIN")) {
                    if (selectedTrip != null)
                        selectedTrip.setOdometerBegin(data1);
                } else if (tag.equalsIgnoreCase("START")) {
                    if (selectedTrip != null)
                        selectedTrip.setOdometerStart(data1);
                    Utils.playStatusChangeTone(MyApplication.getApplication());

                } else if (tag.equalsIgnoreCase("END")) {
                    if (selectedTrip != null)
                        selectedTrip.setOdometerStop(data1);
                    Utils.playStatusChangeTone(MyApplication.getApplication());

                } else if (tag.equalsIgnoreCase("CANCEL")) {
                    // A cancel stores the same reading as both start and stop. For example, a
                    // reading of 12345 gives start 12345 and stop 12345.
                    if (selectedTrip != null) {
                        selectedTrip.setOdometerStart(data1);
                        selectedTrip.setOdometerStop(data1);
                    }
                }
                // The trip is saved before the list is reloaded below, so the stored JSON already
                // holds the new reading.
                if (selectedTrip != null) {
                    SQLiteDatabaseHandler.getHandler(getContext());
                    SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));

                }
                // BEGIN selects the in-progress tab and reattaches the adapter before loading
                // active trips. Every other tag only refreshes the stored trips.
                if (tag.equalsIgnoreCase("BEGIN")) {
                    inProgressTV.setSelected(true);
                    remainingTV.setSelected(false);
                    recyclerView.setAdapter(adapter);
                    getActiveTripsList();
                } else
                    refreshDBTrips();
                // END marks the trip completed (last status "started"), stamps the completed bean,
                // saves it, clears the current job and runs the offline fare calculation, all
                // before deciding how to finish.
                if (tag.equalsIgnoreCase("END")) {
                    if (selectedTrip != null) {
                        selectedTrip.setJobLastStatus("started");
                        selectedTrip.setJobStatus("completed");
                        selectedTrip.getTrackInfoJobBean().setJobCompletedBean(
                                getCurrentJobParamsBean(selectedTrip, "completed")
                        );

                        SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
                        UserData.clearJob(requireContext());
                        TripDynamicFareCalculation.getOfflineFare(getActivity(), selectedTrip);
                        refreshDBTrips();
                        SQLiteDatabaseHandler.getHandler(requireContext());

                        // The trip row is looked up by the jobId field. A missing row is treated
                        // as not offline, so the trip goes through jobFinish.
                        TripObject tripObject = SQLiteDatabaseHandler.getTripFromDB(requireContext(), jobId);
                        if (tripObject != null ? Utils.getOffline(tripObject.isOffline()) : false) {
                            Utils.isOnline(getContext(), WebIO.getInstance().connected());
                            // Display mode "none" goes straight to the finish confirmation and
                            // skips the signature and receipt screens.
                            if (selectedTrip.getDisplayMode() != null && selectedTrip.getDisplayMode().equalsIgnoreCase("none")) {
                                ActivityUtils
                                        .startFinishConfirmationActivity(getContext(),
                                                selectedTrip.getId(),
                                                selectedTrip.getJobType(),
                                                selectedTrip.getCopay(),
                                                selectedTrip.isOdometer());
                            } else {
                                // Signatures-only trips need a client signature unless
                                // skipSignature is set or the company type is "callthecar". In
                                // those cases the driver signs automatically in the else branch
                                // below.
                                if (selectedTrip.isTakeSignaturesOnly()) {
                                    if (!skipSignature && (selectedTrip.getCompanyType() == null || !selectedTrip.getCompanyType().equals("callthecar"))) {
                                        // A medical company with a non-empty state code always
                                        // opens the signature screen, even when AUTO_FINISH_TRIP
                                        // is on.
                                        if (user != null && user.getDriverCompany() != null && user.getDriverCompany().getStateCode() != null
                                                && !user.getDriverCompany().getStateCode().isEmpty() && user.getDriverCompany().isMedicalType()) {
                                            ActivityUtils.startCompanySignatureActivityNewWithTypeDialog(requireActivity(), getContext(),
                                                    selectedTrip.getId(),
                                                    selectedTrip.getJobType(),
                                                    selectedTrip.getCopay(),
                                                    selectedTrip.isOdometer());
                                        } else if (Application_Constants.AUTO_FINISH_TRIP) {
                                            // Auto finish moves completed to finished and creates
                                            // the track bean if the trip has none, so the finished
                                            // bean is never dropped.
                                            selectedTrip.setJobLastStatus("completed");
                                            selectedTrip.setJobStatus("finished");
                                            if (selectedTrip.getTrackInfoJobBean() != null) {
                                                selectedTrip.getTrackInfoJobBean().setJobFinishedBean(getCurrentJobParamsBean(selectedTrip, "finished"));
                                            } else {
                                                TrackInfoJobBean trackInfoJobBean = new TrackInfoJobBean();
                                                trackInfoJobBean.setJobFinishedBean(getCurrentJobParamsBean(selectedTrip, "finished"));
                                                selectedTrip.setTrackInfoJobBean(trackInfoJobBean);
                                            }
                                            // A signature is generated only when none is stored.
                                            // It is built from the initials of the first two words
                                            // of the client display name, for example "Alpha Beta"
                                            // gives "AB". An empty name or a leading space makes
                                            // charAt throw, and the catch then stores an empty
                                            // signature.
                                            if (selectedTrip.getSignatureImage() == null || selectedTrip.getSignatureImage().isEmpty()) {
                                                try {
                                                    String prefix = "";
                                                    String[] names = selectedTrip.getPriorityClientBean().getDisplayName().split(" ");
                                                    if (names.length > 0)
                                                        prefix += "" + names[0].charAt(0);
                                                    if (names.length > 1)
                                                        prefix += "" + names[1].charAt(0);
                                                    selectedTrip.setSignatureImage(Utils.convertBitmapToHalfBase64(prefix.length() > 0 ? getTextAsSignature(prefix) : getTextAsSignature()));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    selectedTrip.setSignatureImage("");
                                                }
                                            }
                                            SQLiteDatabaseHandler.getHandler(getContext());
                                            SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
                                            // The list is refreshed here only when not online.
                                            if (!Utils.isOnline(getContext(), WebIO.getInstance().connected())) {
                                                refreshDBTrips();
                                            }
                                        } else {
                                            ActivityUtils.startCompanySignatureActivityNewWithTypeDialog(requireActivity(), getContext(),
                                                    selectedTrip.getId(),
                                                    selectedTrip.getJobType(),
                                                    selectedTrip.getCopay(),
                                                    selectedTrip.isOdometer());
                                        }
                                    } else {
                                        // The driver finishes and signs on the client's behalf.
                                        // The comment is cleared, the rating is fixed at 5.0, the
                                        // type is "Driver" and a generic text signature is used.
                                        selectedTrip.setJobLastStatus("completed");
                                        selectedTrip.setJobStatus("finished");
                                        if (selectedTrip.getTrackInfoJobBean() != null) {
                                            selectedTrip.getTrackInfoJobBean().setJobFinishedBean(getCurrentJobParamsBean(selectedTrip, "finished"));
                                        } else {
                                            TrackInfoJobBean trackInfoJobBean = new TrackInfoJobBean();
                                            trackInfoJobBean.setJobFinishedBean(getCurrentJobParamsBean(selectedTrip, "finished"));
                                            selectedTrip.setTrackInfoJobBean(trackInfoJobBean);
                                        }
                                        selectedTrip.setComment("");
                                        selectedTrip.setRating(5.0F);
                                        selectedTrip.setSignatureType("Driver");
                                        try {
                                            selectedTrip.setSignatureImage(Utils.convertBitmapToHalfBase64(getTextAsSignature()));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            selectedTrip.setSignatureImage("");
                                        }
                                        SQLiteDatabaseHandler.getHandler(getContext());
                                        SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));

                                        if (!Utils.isOnline(getContext(), WebIO.getInstance().connected())) {
                                            refreshDBTrips();
                                        }
                                    }
                                } else {
                                    // Trips that are not signatures-only end on the receipt screen
                                    // instead.
                                    ActivityUtils.startCompanyReceiptActivity(getContext(),
                                            selectedTrip.getId(),
                                            selectedTrip.getJobType());
                                }
                            }
                        } else {
                            if (!jobFinish(selectedTrip, "completed", jobId)) {
                                Utils.showNotifier(requireActivity(), getString(R.string.unable_to_complete_transaction), "ERROR");
                                refreshDBTrips();
                            }
                        }
                    }
                } else if (tag.equalsIgnoreCase("CANCEL"))
                    ActivityUtils.startCompanySignatureActivityForCancel(getContext(), selectedTrip.getId(),
                            getString(R.string.no_show_cad), true);
                System.out.println("==null in ODOMeterReadingFragmentNew");
            }
        } else if (requestCode == 9876) {
            // stopCamera is reset for any result of 9876, whatever the result code. The arrival
            // steps run only when a base64 extra is present.
            MyApplication.getApplication().stopCamera = false;
            if (data != null && data.hasExtra("base64")) {
                String base64 = data.getStringExtra("base64");
                scheduleTripAlarm(selectedTrip);
                if (selectedTrip != null && selectedTrip.getTripCombineNotes() != null && selectedTrip.getTripCombineNotes().length() > 0)
                    showHandsOnAssistanceDialog(false, selectedTrip.getTripCombineNotes(), false);
                if (selectedTrip != null) {
                    // Arrival moves the trip from onway to arrived and keeps the captured image as
                    // the DV image.
                    selectedTrip.setJobLastStatus("onway");
                    selectedTrip.setJobStatus("arrived");
                    selectedTrip.setDvImage(base64);
                    selectedTrip.getTrackInfoJobBean().setJobArrivedBean(getCurrentJobParamsBean(selectedTrip, "arrived"));
                    SQLiteDatabaseHandler.getHandler(getContext());
                    SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
                    // The trip is read back from the database to decide the mode. Online, the
                    // client is notified with the image. Offline, the start odometer is requested
                    // if the trip needs one and has none yet. That result returns through 176 with
                    // tag START.
                    TripObject tripObject = SQLiteDatabaseHandler.getTripFromDB(requireContext(), selectedTrip.getId());
                    if (!Utils.getOffline(tripObject.isOffline())) {
                        notifyClient(selectedTrip, "arrived", selectedTrip.getId(), base64);
                    } else {
                        if (selectedTrip.isOdometer() && (selectedTrip.getOdometerStart() == null || selectedTrip.getOdometerStart().length() == 0)) {
                            Intent intent = new Intent(requireActivity(), ODOMeterReadingActivity.class);
                            intent.putExtra("tag", "START");
                            intent.putExtra("from_enroute", true);
                            // The odometer begin value is preferred and parsed as an int, so a
                            // non-numeric value throws NumberFormatException. Otherwise the real
                            // odometer is passed only when it is positive, and if neither applies
                            // no extra is sent.
                            if (selectedTrip.getOdometerBegin() != null && selectedTrip.getOdometerBegin().length() > 0)
                                intent.putExtra("real_odometer", Integer.parseInt(selectedTrip.getOdometerBegin()));
                            else if (selectedTrip.getRealOdometer() > 0)
                                intent.putExtra("real_odometer", selectedTrip.getRealOdometer());
                            startActivityForResult(intent, 176);
                        } else {
                            Utils.playStatusChangeTone(MyApplication.getApplication());
                        }
                    }
                    // The camera overlay service starts only when it is not already running, the
                    // overlay, camera, audio and foreground-camera permissions are all granted,
                    // the profile's company has the camera enabled, and the preference allows it
                    // (default true).
                    if (!MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class) &&
                            Settings.canDrawOverlays(requireContext()) &&
                            ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED && UserData.getProfileInfo(requireContext()) != null
                            && UserData.getProfileInfo(requireContext()).getId() != null &&
                            UserData.getProfileInfo(requireContext()).getDriverCompany() != null &&
                            UserData.getProfileInfo(requireContext()).getDriverCompany().isCamera() &&
                            SharedPrefers.getBoolean(MyApplication.getApplication(), "show_camera_overlay", true)) {
                        Intent serviceIntent = new Intent(requireContext(), CameraViewService.class);
                        serviceIntent.putExtra("surveillance_actions", 9876);
                        requireActivity().startForegroundService(serviceIntent);
                    }
                    // The snapshot is posted after 5000 ms. The lambda reads the selectedTrip
                    // field when it runs, not when it is posted, so the trip id comes from
                    // whatever trip is selected at that moment.
                    if (Utils.isInternetAvailable(requireContext())) {
                        if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isCamera() && MyApplication.statusesForSnapshot.contains("arrived"))
                            new Handler().postDelayed(
                                    () -> EventBus.getDefault().post(new TakeSnapshotForFWAS("arrived", selectedTrip.getId()))
                                    , 5000
                            );

                    }
                }
                refreshDBTrips();
            }
        } else if (requestCode == AddTollActivity.REQUEST_RESULT && resultCode == Activity.RESULT_OK) {
            // The extra keys "tol", "stip" and "waijt" must match the keys AddTollActivity writes,
            // exactly as spelled.
            double toll = data.getDoubleExtra("tol", 0);
            int stop = data.getIntExtra("stip", 0);
            double additionalWaitTime = data.getDoubleExtra("waijt", 0);
            String name = data.getStringExtra("name");
            String relation = data.getStringExtra("relation");
            String escortsign = data.getStringExtra("escort_sign");

            ArrayList stopsLoc = data.getParcelableArrayListExtra("Stopsloc");
            if (selectedTrip == null) {
                System.out.println("=====>>>sel null");
            }
            System.out.println("=====>>>sel null" + jobId);
            if (selectedTrip != null) {
                if (selectedTrip.getAdditionalInfoJobBean() == null) {
                    selectedTrip.setAdditionalInfoJobBean(new AdditionalInfoJobBean());
                }
                selectedTrip.getAdditionalInfoJobBean().setJobTollFee(toll);
                // The bean stores the wait time truncated to int, for example 7.9 becomes 7.
                // addTollToDB below receives the full double.
                selectedTrip.getAdditionalInfoJobBean().setAdditionalWaitTime((int) additionalWaitTime);
                selectedTrip.getAdditionalInfoJobBean().setStops(stop);
                selectedTrip.getAdditionalInfoJobBean().setName(name);
                selectedTrip.getAdditionalInfoJobBean().setRelation(relation);
                selectedTrip.getAdditionalInfoJobBean().setEscortSignatureBase64(escortsign);

                // Escort details are kept both in the additional-info bean and on the trip itself.
                selectedTrip.setEscortName(name);
                selectedTrip.setEscortRelation(relation);
                selectedTrip.setEscortSignatureBase64(escortsign);

                selectedTrip.getAdditionalInfoJobBean().setStopDetails(stopsLoc);
                SQLiteDatabaseHandler.getHandler(getContext());
                SQLiteDatabaseHandler.addTollToDB(getContext(), selectedTrip.getId(), toll, stop, additionalWaitTime);
                // odo_start and odo_stop are dereferenced directly, so both extras must be
                // present. An empty value keeps the reading already on the trip.
                String start = data.getStringExtra("odo_start");
                String stop2 = data.getStringExtra("odo_stop");
                if (start.length() > 0)
                    selectedTrip.setOdometerStart(start);
                if (stop2.length() > 0)
                    selectedTrip.setOdometerStop(stop2);
                SQLiteDatabaseHandler.getHandler(getContext());
                SQLiteDatabaseHandler.updateTripToDB(getContext(),
                        selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));

            }
            refreshDBTrips();
        } else if (requestCode == UpfrontDynamicFareActivity.REQUEST_RESULT) {
        }
    }
    /**
     * Sends a trip snapshot as a PNG data URL together with its status.
     */
    public void submitBase64PictureForTripViaApi(String base64,String status,String tripId) {
        RequestAPIs requestAPIs = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        String base64WithPrefix = "";
        // Add the prefix to the Base64-encoded picture
        try {
            base64WithPrefix = "data:image/png;base64," + base64;
        }catch (Exception e){
            e.printStackTrace();
        }

        // Logs the payload in 4000-character pieces to stay under Logcat's per-entry size limit.
        // For length 9000 the pieces are 0–4000, 4000–8000 and 8000–9000. For length 8000 the last
        // piece is empty.
        for (int i = 0; i <= base64WithPrefix.length() / 4000 ; i++) {
            Log.d("Base64Image", base64WithPrefix.substring(i * 4000, Math.min((i + 1) * 4000, base64WithPrefix.length())));
        }
        // The token is sent with a "JWT " prefix. The response is ignored, and a failure is only
        // printed.
        Call<CommonResponse> call = requestAPIs.sendSnapshotForFWAS("JWT " + UserData.getToken(requireContext()),
                tripId,
                base64WithPrefix,
                status
        );
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
            }
            @Override
            public void onFailure(Call<CommonResponse> call, Throwable throwable) {
                throwable.printStackTrace();;
            }
        });
    }


}
