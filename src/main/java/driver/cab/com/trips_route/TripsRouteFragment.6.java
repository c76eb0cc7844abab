package driver.cab.com.trips_route;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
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
import driver.cab.com.waypoints.AssignedTripDialog;
import driver.cab.com.waypoints.DropTripDialog;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TripsRouteFragment extends BaseLocationFragment implements OnMapReadyCallback, CompoundButton.OnCheckedChangeListener, CancelDropResionDialog.CancelDropResionDialogClickListener,
        EmergencyAlertDialog.EmergencyAlertDialogClickListener, CancelResionDialog.CancelResionDialogClickListener, GoogleMap.OnMarkerClickListener,
        AssignedTripDialog.AssignedTripDialogClickListener, DropTripDialog.DropTripDialogClickListener, TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo,
        TodaysVehicleDialog.TodaysVehicleDialogClickListener, TripChecklistDialog.TripChecklistDialogClickListener, TripsRouteListAdapter.OnAssignJobClickListener {


    private User user;

    public LinearLayout call;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private TripsRouteListAdapter adapter;


    TripInfo selectedTrip;

    String jobId;

    private boolean skipSignature;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only RESULT_OK forwards the chosen driver and reason; any other result is ignored.
        if (requestCode == 4447 && resultCode == Activity.RESULT_OK) {
            exchangeTrip(data.getStringExtra("driver_id"), data.getStringExtra("reason"));
        } else if (requestCode == 7654) {
            if (resultCode == Activity.RESULT_OK) {

                // Only a RESULT_OK scan carries SCAN_RESULT.
                String contents = data.getStringExtra("SCAN_RESULT");
                requestFleetsCallBackFromScanner(contents);

            }
        } else if (requestCode == 176 && resultCode == Activity.RESULT_OK) {
            SQLiteDatabaseHandler.getHandler(getContext());
            String odometer = data.getStringExtra("data1");
            String tag = data.getStringExtra("TAG");
            // qr_code is optional; when it is missing the trip id is an empty string.
            String mTripID = data.hasExtra("qr_code") ? data.getStringExtra("qr_code") : "";
            // Each tag writes the reading into a different odometer field of the selected trip.
            // With no selected trip, only the NEW path and the list refresh have any effect.
            if (tag.equalsIgnoreCase("NEW")) {
                requestSelectedFleets(mTripID, odometer);

            } else if (tag.equalsIgnoreCase("BEGIN")) {
                if (selectedTrip != null) {
                    selectedTrip.setOdometerBegin(odometer);
                }
            } else if (tag.equalsIgnoreCase("START")) {
                if (selectedTrip != null) {
                    selectedTrip.setOdometerStart(odometer);
                }
                Utils.playStatusChangeTone(MyApplication.getApplication());
            } else if (tag.equalsIgnoreCase("END")) {
                if (selectedTrip != null) {
                    selectedTrip.setOdometerStop(odometer);
                }
                Utils.playStatusChangeTone(MyApplication.getApplication());
            } else if (tag.equalsIgnoreCase("CANCEL")) {
                if (selectedTrip != null) {
                    selectedTrip.setOdometerStart(odometer);
                    selectedTrip.setOdometerStop(odometer);
                }
            }
            // The trip is stored as Gson JSON under its id before the list refresh below.
            if (selectedTrip != null) {
                SQLiteDatabaseHandler.getHandler(getContext());
                SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
            }
            // BEGIN reattaches the adapter and reloads the active trips; every other tag refreshes
            // from the local database.
            if (tag.equalsIgnoreCase("BEGIN")) {
                recyclerView.setAdapter(adapter);
                getActiveTripsList();

            } else {
                refreshDBTrips();
            }


            // END moves the trip from started to completed and stores the completion track data
            // before any finish path runs.
            if (tag.equalsIgnoreCase("END")) {
                if (selectedTrip != null) {

                    selectedTrip.setJobLastStatus("started");
                    selectedTrip.setJobStatus("completed");


                    selectedTrip.getTrackInfoJobBean().setJobCompletedBean(getCurrentJobParamsBean(selectedTrip, "completed"));

                    SQLiteDatabaseHandler.getHandler(getContext());
                    SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));

                    UserData.clearJob(requireContext());

                    TripDynamicFareCalculation.getOfflineFare(getActivity(), selectedTrip);

                    refreshDBTrips();


                    SQLiteDatabaseHandler.getHandler(requireContext());
                    boolean isOffline = false;
                    // The offline flag comes from the stored row for jobId, not for selectedTrip's
                    // id. When no row exists, the trip counts as online and goes through jobFinish
                    // below.
                    TripObject tripObject = SQLiteDatabaseHandler.getTripFromDB(requireContext(), jobId);
                    if (tripObject != null)
                        isOffline = Utils.getOffline(tripObject.isOffline());
                    // The offline finish picks the closing step. Display mode "none" opens the
                    // finish confirmation. Signatures-only either signs automatically or opens a
                    // signature screen. Everything else opens the receipt screen.
                    if (isOffline) {
                        Utils.isOnline(getContext(), WebIO.getInstance().connected());
                        if (selectedTrip.getDisplayMode() != null && selectedTrip.getDisplayMode().equalsIgnoreCase("none")) {
                            ActivityUtils.startFinishConfirmationActivity(getContext(), selectedTrip.getId(), selectedTrip.getJobType(), selectedTrip.getCopay(), selectedTrip.isOdometer());
                        } else if (selectedTrip.isTakeSignaturesOnly()) {
                            // With skipSignature set, the trip finishes at once: driver text
                            // signature, empty comment and rating 5.
                            if (!skipSignature) {
                                // For the company type matched here, the trip auto-finishes with a
                                // driver text signature even when signatures are not skipped.
                                if (selectedTrip.getCompanyType() != null && selectedTrip.getCompanyType().equals("callthecar")) {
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
                                    selectedTrip.setRating(5);
                                    selectedTrip.setSignatureType("Driver");
                                    try {
                                        selectedTrip.setSignatureImage(Utils.convertBitmapToHalfBase64(getTextAsSignature()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        selectedTrip.setSignatureImage("");
                                    }

                                    SQLiteDatabaseHandler.getHandler(getContext());
                                    SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
                                    // Online, the list is left as it is here; offline, it is
                                    // refreshed right away.
                                    if (!Utils.isOnline(getContext(), WebIO.getInstance().connected())) {
                                        refreshDBTrips();
                                    }
                                } else if (user != null && user.getDriverCompany() != null
                                        && user.getDriverCompany().getStateCode() != null
                                        && !user.getDriverCompany().getStateCode().isEmpty() && user.getDriverCompany().isMedicalType()) {
                                    ActivityUtils.startCompanySignatureActivityNewWithTypeDialog(requireActivity(), getContext(), selectedTrip.getId(), selectedTrip.getJobType(), selectedTrip.getCopay(), selectedTrip.isOdometer());
                                } else if (Application_Constants.AUTO_FINISH_TRIP) {
                                    selectedTrip.setJobLastStatus("completed");
                                    selectedTrip.setJobStatus("finished");

                                    if (selectedTrip.getTrackInfoJobBean() != null) {
                                        selectedTrip.getTrackInfoJobBean().setJobFinishedBean(getCurrentJobParamsBean(selectedTrip, "finished"));
                                    } else {
                                        TrackInfoJobBean trackInfoJobBean = new TrackInfoJobBean();
                                        trackInfoJobBean.setJobFinishedBean(getCurrentJobParamsBean(selectedTrip, "finished"));
                                        selectedTrip.setTrackInfoJobBean(trackInfoJobBean);
                                    }
                                    if (selectedTrip.getSignatureImage() == null || selectedTrip.getSignatureImage().isEmpty()) {
                                        try {
                                            // initials of the first two words of the client's display name
                                            String signature = "";
                                            String names = selectedTrip.getPriorityClientBean().getDisplayName();
                                            String[] initials = names.split(" ");
                                            int idx = 0;
                                            if (initials.length > idx) {
                                                signature = signature + initials[idx].charAt(0);
                                            }
                                            idx = 1;
                                            if (initials.length > idx) {
                                                signature = signature + initials[idx].charAt(0);
                                            }

                                            // The initials come out empty only when the name is
                                            // all spaces, because split then returns no parts; the
                                            // default text signature is used instead.
                                            if (signature.length() > 0) {
                                                selectedTrip.setSignatureImage(Utils.convertBitmapToHalfBase64(getTextAsSignature(signature)));
                                            } else {
                                                selectedTrip.setSignatureImage(Utils.convertBitmapToHalfBase64(getTextAsSignature()));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            selectedTrip.setSignatureImage("");
                                        }
                                    }

                                    SQLiteDatabaseHandler.getHandler(getContext());
                                    SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
                                    if (!Utils.isOnline(getContext(), WebIO.getInstance().connected())) {
                                        refreshDBTrips();
                                    }
                                } else {
                                    ActivityUtils.startCompanySignatureActivityNewWithTypeDialog(requireActivity(), getContext(), selectedTrip.getId(), selectedTrip.getJobType(), selectedTrip.getCopay(), selectedTrip.isOdometer());
                                }
                            } else {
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
                                selectedTrip.setRating(5);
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
                            ActivityUtils.startCompanyReceiptActivity(getContext(), selectedTrip.getId(), selectedTrip.getJobType());
                        }

                    } else {
                        // On the online path jobFinish reports success. On failure the driver sees
                        // an error and the list is reloaded from the database.
                        boolean isFinished = jobFinish(selectedTrip, "completed", jobId);
                        if (!isFinished) {
                            Utils.showNotifier(requireActivity(), getString(R.string.unable_to_complete_transaction), "ERROR");
                            refreshDBTrips();
                        }
                    }
                }
            } else if (tag.equalsIgnoreCase("CANCEL")) {
                // After a CANCEL reading the no-show cancel signature screen follows.
                ActivityUtils.startCompanySignatureActivityForCancel(getContext(), selectedTrip.getId(), getString(R.string.no_show_cad), true);
            }
            System.out.println("==null in ODOMeterReadingFragmentNew");
        } else if (requestCode == 9876) {
            // stopCamera is reset whatever the result code. Only a result carrying a base64 extra
            // advances the trip.
            MyApplication.getApplication().stopCamera = false;
            if (data != null && data.hasExtra("base64")) {
                String base64 = data.getStringExtra("base64");
                scheduleTripAlarm(selectedTrip);
                if (selectedTrip != null) {
                    if (selectedTrip.getTripCombineNotes() != null && selectedTrip.getTripCombineNotes().length() > 0) {
                        showHandsOnAssistanceDialog(false, selectedTrip.getTripCombineNotes(), false);

                    }
                }


                // Arrival moves the trip from onway to arrived with the photo attached. It is
                // stored locally before the offline check reads the same row.
                if (selectedTrip != null) {
                    selectedTrip.setJobLastStatus("onway");
                    selectedTrip.setJobStatus("arrived");
                    selectedTrip.setDvImage(base64);
                    selectedTrip.getTrackInfoJobBean().setJobArrivedBean(getCurrentJobParamsBean(selectedTrip, "arrived"));

                    SQLiteDatabaseHandler.getHandler(getContext());
                    SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));

                    // This reads back the row written just above for this trip's id. The client is
                    // notified only when online. Offline, if an odometer is required and no start
                    // reading exists, the START reading screen opens with request code 176, and
                    // its result re-enters this method.
                    boolean isOffline = Utils.getOffline(SQLiteDatabaseHandler.getTripFromDB(requireContext(), selectedTrip.getId()).isOffline());
                    if (!isOffline) {
                        notifyClient(selectedTrip, "arrived", selectedTrip.getId(), base64);
                    } else {
                        if (selectedTrip.isOdometer() && (selectedTrip.getOdometerStart() == null || selectedTrip.getOdometerStart().length() == 0)) {
                            Intent intent = new Intent(requireActivity(), ODOMeterReadingActivity.class);
                            intent.putExtra("tag", "START");
                            intent.putExtra("from_enroute", true);
                            if (selectedTrip.getOdometerBegin() != null && selectedTrip.getOdometerBegin().length() > 0) {
                                // The begin reading is handed over as an int, so it must hold
                                // digits only.
                                intent.putExtra("real_odometer", Integer.parseInt(selectedTrip.getOdometerBegin()));
                            } else if (selectedTrip.getRealOdometer() > 0) {
                                intent.putExtra("real_odometer", selectedTrip.getRealOdometer());
                            }
                            startActivityForResult(intent, 176);
                        } else {
                            Utils.playStatusChangeTone(MyApplication.getApplication());
                        }
                    }


                    // The overlay camera service starts only when all of these hold: it is not
                    // already running, overlays are allowed, camera, audio and foreground-camera
                    // permissions are granted, a profile with an id exists, the company has camera
                    // enabled, and the show_camera_overlay preference (default true) is on.
                    if (!MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                        if (Settings.canDrawOverlays(requireContext())) {
                            if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                                    if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                        if (UserData.getProfileInfo(requireContext()) != null && UserData.getProfileInfo(requireContext()).getId() != null) {
                                            if (UserData.getProfileInfo(requireContext()).getDriverCompany() != null && UserData.getProfileInfo(requireContext()).getDriverCompany().isCamera() && SharedPrefers.getBoolean(MyApplication.getApplication(), "show_camera_overlay", true)) {
                                                Intent startIntent = new Intent(requireContext(), CameraViewService.class);
                                                // The same 9876 used as this branch's request code
                                                // is passed as the service action.
                                                startIntent.putExtra("surveillance_actions", 9876);
                                                requireActivity().startForegroundService(startIntent);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }


                    if (Utils.isInternetAvailable(requireContext())) {
                        if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isCamera()) {
                            if (MyApplication.statusesForSnapshot.contains("arrived")) {
                                // The lambda reads the selectedTrip field when it runs, not when
                                // it is posted. If another trip is selected within the 5 seconds,
                                // the snapshot event carries that trip's id.
                                new Handler().postDelayed(() -> EventBus.getDefault().post(new TakeSnapshotForFWAS("arrived", selectedTrip.getId())), 5000);
                            }
                        }
                    }
                }

                // The list is refreshed for any arrival result that carries base64, even without a
                // selected trip.
                refreshDBTrips();

            }
        } else if (requestCode == AddTollActivity.REQUEST_RESULT) {

            // Absent numeric extras default to 0. Wait time is truncated to whole units on the job
            // bean, e.g. 7.9 becomes 7, while addTollToDB receives the unrounded double.
            if (resultCode == Activity.RESULT_OK) {
                double toll = data.getDoubleExtra("tol", 0);
                int stip = data.getIntExtra("stip", 0);
                double waijt = data.getDoubleExtra("waijt", 0.0);
                String name = data.getStringExtra("name");
                String relation = data.getStringExtra("relation");
                String base64 = data.getStringExtra("escort_sign");
                ArrayList stopsLoc = data.getParcelableArrayListExtra("Stopsloc");


                if (selectedTrip == null) {
                    System.out.println("=====>>>sel null");
                }
                System.out.println("=====>>>sel null" + jobId);

                if (selectedTrip != null) {
                    // The bean is created on demand so a trip without one can still take toll
                    // data.
                    if (selectedTrip.getAdditionalInfoJobBean() == null) {
                        selectedTrip.setAdditionalInfoJobBean(new AdditionalInfoJobBean());
                    }
                    selectedTrip.getAdditionalInfoJobBean().setJobTollFee(toll);
                    selectedTrip.getAdditionalInfoJobBean().setAdditionalWaitTime((int) waijt);
                    selectedTrip.getAdditionalInfoJobBean().setStops(stip);
                    selectedTrip.getAdditionalInfoJobBean().setName(name);
                    selectedTrip.getAdditionalInfoJobBean().setRelation(relation);
                    selectedTrip.getAdditionalInfoJobBean().setEscortSignatureBase64(base64);

                    // Escort name, relation and signature are stored both in the additional info
                    // bean and on the trip itself.
                    selectedTrip.setEscortName(name);
                    selectedTrip.setEscortRelation(relation);
                    selectedTrip.setEscortSignatureBase64(base64);

                    selectedTrip.getAdditionalInfoJobBean().setStopDetails(stopsLoc);

                    SQLiteDatabaseHandler.getHandler(getContext());
                    SQLiteDatabaseHandler.addTollToDB(getContext(), selectedTrip.getId(), toll, stip, waijt);

                    String odostart = data.getStringExtra("odo_start");
                    String odostop = data.getStringExtra("odo_stop");
                    // A reading replaces the stored one only when non-empty; an empty string keeps
                    // the current value.
                    if (odostart.length() > 0) {
                        selectedTrip.setOdometerStart(odostart);
                    }
                    if (odostop.length() > 0) {
                        selectedTrip.setOdometerStop(odostop);
                    }

                    SQLiteDatabaseHandler.getHandler(getContext());
                    SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));


                }
                refreshDBTrips();
            }
        } else if (requestCode == UpfrontDynamicFareActivity.REQUEST_RESULT) {
            // no action needed for upfront fare results
        }
    }

    /**
     * Sends the snapshot as a PNG data URI with a JWT authorization header. The response body is
     * ignored, and failures are only logged.
     */
    public void submitBase64PictureForTripViaApi(String fullBase64, String trip_id, String job_id) {
        RequestAPIs apis = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        String base64 = "";
        try {
            base64 = "data:image/png;base64," + fullBase64;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Example: a 9000-character string runs i = 0..2 and logs 0-4000, 4000-8000 and 8000-9000.
        // At an exact multiple such as 8000, the last pass logs an empty chunk.
        int chunkSize = 4000;

        // log the image in chunks to stay below the logcat line limit
        for (int i = 0; i <= base64.length() / chunkSize; i++) {
            int start = i * chunkSize;
            int end = Math.min((i + 1) * chunkSize, base64.length());
            String chunk = base64.substring(start, end);
            Log.d("Base64Image", chunk);
        }

        String finalBase64 = base64;

        apis.sendSnapshotForFWAS("JWT " + UserData.getToken(requireContext()), job_id, finalBase64, trip_id).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(@NonNull Call<CommonResponse> call, @NonNull Response<CommonResponse> response) {
            }

            @Override
            public void onFailure(@NonNull Call<CommonResponse> call,
                                  @NonNull Throwable t) {
                t.printStackTrace();
            }
        });
    }


}
