package driver.cab.com.waypoints;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import driver.cab.com.AccidentialReoprtingModule.dialogs.EmergencyAlertDialog;
import driver.cab.com.DynamicFareModule.models.TrackInfoJobBean;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.DynamicFareModule.models.TripResponse;
import driver.cab.com.DynamicFareModule.ui.MultiDynamicFareCompanyDriverOnHisWayFragment;
import driver.cab.com.DynamicFareModule.ui.RequestInvoiceActivity;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.database.TripObject;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.response.ActiveTripsResponse;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.dialog.CancelDropResionDialog;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.dialog.TodaysVehicleDialog;
import driver.cab.com.dialog.TodaysVehicleDialogTwo;
import driver.cab.com.dialog.TripChecklistDialog;
import driver.cab.com.event.RefreshAssignList;
import driver.cab.com.event.TakeSnapshotForFWAS;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.surveillanceCamera.CameraViewService;
import driver.cab.com.ui.ODOMeterReadingActivity;
import driver.cab.com.ui.autopic.TakeAssociateImage;
import driver.cab.com.ui.fragments.BaseLocationFragment;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.GPSService;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The driver's trip list has two tabs: in-progress trips synced between the server and the local
 * database, and the remaining assigned jobs. Replies are handled by the FixBugListener fields
 * below.
 */
public class WayPointsFragment extends BaseLocationFragment implements OnMapReadyCallback, CompoundButton.OnCheckedChangeListener, CancelDropResionDialog.CancelDropResionDialogClickListener, EmergencyAlertDialog.EmergencyAlertDialogClickListener, CancelResionDialog.CancelResionDialogClickListener, GoogleMap.OnMarkerClickListener, AssignedTripDialog.AssignedTripDialogClickListener, DropTripDialog.DropTripDialogClickListener, TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo, TodaysVehicleDialog.TodaysVehicleDialogClickListener, TripChecklistDialog.TripChecklistDialogClickListener {

    @BindView(R.id.activeTripsCountTV)
    TextView activeTripsCountTV;
    private InProgressTripsListAdapter adapter;
    private List<TripObject> dbTripsObjects;
    @BindView(R.id.inprogress)
    TextView inProgressTV;
    private boolean isMemLoading;
    public Progress mProgress;
    private boolean memNotVisible;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.remaining)
    TextView remainingTV;
    private RemainingTripsListAdapter remainingTripsListAdapter;
    TripInfo selectedTrip;
    private List<TripInfo> tripsList;
    private User user;
    private boolean isTakeTripEndPicture = false;

    final int locationInterval = 100;
    final int locationFastestInterval = 10;
    final int locationMaxWaitTime = 100;

    /**
     * Sort key. Any value other than 4002 or 4003 sorts by time.
     */
    private int lastSort = 4001;

    private Handler handler = new Handler();

    String jobId = "";
    int selectedIndex = 0;
    private boolean isNavigationStarted = false;
    private boolean isOnCreate = true;
    private boolean isNavigationCheck = false;

    public int progressIndex = -1;

    /**
     * Replaced with a new list on each assigned-trips reply rather than cleared, and passed to the
     * adapter again each time.
     */
    public List<AssignListItems.AssignsJob> assignedTripsList = new ArrayList<>();
    private HashMap<String, Marker> activeTripsMarkers = new HashMap<>();
    private HashMap<String, Marker> assignedTripsMarkers = new HashMap<>();
    LatLngBounds.Builder builder = new LatLngBounds.Builder();

    private boolean forcedAcceptTrips = false;
    private boolean drawDrawOffMarkers = false;
    private boolean showMapFunctionality = false;
    private boolean skipSignature = false;
    private boolean hasBreaks = false;

    // Restarts the camera overlay and submits the picture returned by the associate image screen
    ActivityResultLauncher<Intent> associateImageResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // Cleared before anything else, for every result code, including a cancel.
        MyApplication.getApplication().stopCamera = false;
        // The overlay is restarted only when all of these hold: it is not already running; overlay
        // drawing and the camera, audio and foreground-camera permissions are granted; the profile
        // has an id and a camera-enabled company; and the overlay preference is on, which is the
        // default.
        if (!MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)
                && Settings.canDrawOverlays(requireContext())
                && ActivityCompat.checkSelfPermission(requireContext(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(requireContext(), "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(requireContext(), "android.permission.FOREGROUND_SERVICE_CAMERA") == PackageManager.PERMISSION_GRANTED
                && UserData.getProfileInfo(requireContext()) != null
                && UserData.getProfileInfo(requireContext()).getId() != null
                && UserData.getProfileInfo(requireContext()).getDriverCompany() != null
                && UserData.getProfileInfo(requireContext()).getDriverCompany().isCamera()
                && SharedPrefers.getBoolean(MyApplication.getApplication(), "show_camera_overlay", true)) {
            Intent intent = new Intent(requireContext(), CameraViewService.class);
            intent.putExtra("surveillance_actions", 9876);
            requireActivity().startForegroundService(intent);
        }
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            String type;
            // A missing type extra is sent as an empty string.
            if (data != null && data.hasExtra("type")) {
                type = data.getStringExtra("type");
            } else {
                type = "";
            }
            // A non-empty base64 picture is sent first; otherwise oldImage is sent. Nothing is
            // sent when no trip is selected.
            if (data != null && data.hasExtra("base64")) {
                String base64Image = data.getStringExtra("base64");
                if (base64Image != null && !base64Image.isEmpty()) {
                    if (selectedTrip != null) {
                        submitImageUrlToAPI(base64Image, selectedTrip.getId(), type);
                    }
                } else if (data.hasExtra("oldImage") && selectedTrip != null) {
                    submitImageUrlToAPI(data.getStringExtra("oldImage"), selectedTrip.getId(), type);
                }
            } else if (data != null && data.hasExtra("oldImage") && selectedTrip != null) {
                submitImageUrlToAPI(data.getStringExtra("oldImage"), selectedTrip.getId(), type);
            }
        }
    });

    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationAvailability(LocationAvailability availability) {
            super.onLocationAvailability(availability);
        }

        @Override
        public void onLocationResult(LocationResult result) {
            super.onLocationResult(result);
            List<Location> locations = result.getLocations();
            if (!locations.isEmpty()) {
                Location location = locations.get(locations.size() - 1);
            }
        }
    };

    // -------------------------- code for get active trips ----------------------------------
    private FixBugListener activeTripsListener = new FixBugListener() {
        @Override
        public void call(final String response) {
            // All work is posted to handler, which was created with the fragment, so views are
            // touched on that thread.
            handler.post(() -> {
                Utils.print("driverActiveTripsv2: " + response);
                inProgressTV.setText(getString(R.string.in_prog));
                ActiveTripsResponse obj = new Gson().fromJson(response, ActiveTripsResponse.class);
                if (obj.isSuccess()) {
                    dbTripsObjects = SQLiteDatabaseHandler.getMyTripsFromDB(requireContext());
                    if (dbTripsObjects.size() > 0) {
                        // This is a labeled loop. A local trip whose job id matches any server job
                        // jumps to the next local trip. Every other local trip is deleted along
                        // with its trail. If the server sends no jobs, all local trips are
                        // removed.
                        out:
                        for (int i = 0; i < dbTripsObjects.size(); i++) {
                            if (obj.getJobs() != null && obj.getJobs().size() > 0) {
                                for (int k = 0; k < obj.getJobs().size(); k++) {
                                    if (dbTripsObjects.get(i).getJobId().equals(obj.getJobs().get(k).getId())) {
                                        continue out;
                                    }
                                }
                            }
                            SQLiteDatabaseHandler.deleteTripFromDB(MyApplication.getApplication(), dbTripsObjects.get(i).getJobId());
                            SQLiteDatabaseHandler.deleteTripTrailFromDB(MyApplication.getApplication(), dbTripsObjects.get(i).getJobId());
                        }
                        if (obj.getJobs() != null && obj.getJobs().size() > 0) {
                            for (int a = 0; a < obj.getJobs().size(); a++) {

                                // Only jobs that are missing locally, or that fail haveSameJOb,
                                // are written. A stored copy that matches keeps its local status
                                // and tracking data and is not overwritten by the server copy.
                                TripObject toObj = SQLiteDatabaseHandler.getTripFromDB(getContext(), obj.getJobs().get(a).getId());
                                if (toObj == null || !MultiDynamicFareCompanyDriverOnHisWayFragment.haveSameJOb(toObj, obj.getJobs().get(a).getId())) {
                                    TripInfo jobObj = obj.getJobs().get(a);
                                    SQLiteDatabaseHandler.addTripToDB(getContext(), jobObj.getId(), new Gson().toJson(jobObj, TripInfo.class));
                                    SQLiteDatabaseHandler.addTollToDB(getContext(), jobObj.getId(), jobObj.getAdditionalInfoJobBean().getJobTollFee(), jobObj.getAdditionalInfoJobBean().getStops(), jobObj.getAdditionalInfoJobBean().getAdditionalWaitTime());

                                }
                            }
                        }

                        // The list is rebuilt from the database after the sync, so it reflects
                        // both the deletions and the inserts. Finished trips stay stored but are
                        // not listed.
                        dbTripsObjects = SQLiteDatabaseHandler.getMyTripsFromDB(requireContext());
                        tripsList = new ArrayList<>();
                        for (int j = 0; j < dbTripsObjects.size(); j++) {
                            TripInfo mTripList = new Gson().fromJson(dbTripsObjects.get(j).getJobInfo(), TripInfo.class);
                            if (!mTripList.getJobStatus().equalsIgnoreCase("finished")) {
                                tripsList.add(mTripList);
                            }
                        }
                    } else {
                        // With no local trips, the server jobs are shown as they arrive. They are
                        // not stored, and finished jobs are not filtered out.
                        tripsList = new ArrayList<>();
                        tripsList.addAll(obj.getJobs());
                    }
                    setDriverToDOMiles();
                    adapter.setData(tripsList);
                    adapter.notifyDataSetChanged();
                    // A saved sort choice overrides the field. The current value, 4001 by default,
                    // is used when none is saved.
                    lastSort = SharedPrefers.getInteger(requireContext(), "pref_last_sort", lastSort);
                    // 4003: drop-off distance, 4002: appointment time, otherwise time
                    if (lastSort == 4003) {
                        sortTripsByDropOffDistance();
                    } else if (lastSort == 4002) {
                        sortTripsByApptTime();
                    } else {
                        sortTripsByTime();
                    }

                    activeTripsCountTV.setText(getString(R.string.u_have) + " " + tripsList.size() + " " + getString(R.string.ac_tp));
                    // The count suffix is added only for a non-empty list. The label was reset
                    // without it at the top.
                    if (tripsList != null && tripsList.size() > 0) {
                        inProgressTV.setText(getString(R.string.in_prog) + " (" + tripsList.size() + ")");
                    }
                } else {
                    Utils.showNotifier(requireActivity(), obj.getMessage(), "ERROR");
                    activeTripsCountTV.setText(getString(R.string.active_trips));
                }
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                // Each active-trips reply, success or not, chains a request for the assigned list.
                emitAssignList("activeTripsListener");
            });
        }
    };
    // -------------------------- code end for get active trips ------------------------------

    private FixBugListener onDropTripListener = new FixBugListener() {
        @Override
        public void call(final String response) {
            Utils.print("dropTripv2: " + response);
            handler.post(() -> {
                CommonResponse resp = new Gson().fromJson(response, CommonResponse.class);
                if (resp.isSuccess()) {
                    Toast.makeText(getContext(), resp.getMessage(), Toast.LENGTH_SHORT).show();
                    // clearDataBase must run before jobId is reset below.
                    clearDataBase(jobId);
                    getActiveTripsList();
                }
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                // The selection is cleared on every reply, success or not.
                jobId = "";
                selectedTrip = null;
            });
        }
    };

    /**
     * This does the same overlay restart as associateImageResultLauncher. The returned result
     * itself is not read.
     */
    ActivityResultLauncher<Intent> cancelImageResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        MyApplication.getApplication().stopCamera = false;
        if (!MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)
                && Settings.canDrawOverlays(requireContext())
                && ActivityCompat.checkSelfPermission(requireContext(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(requireContext(), "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(requireContext(), "android.permission.FOREGROUND_SERVICE_CAMERA") == PackageManager.PERMISSION_GRANTED
                && UserData.getProfileInfo(requireContext()) != null
                && UserData.getProfileInfo(requireContext()).getId() != null
                && UserData.getProfileInfo(requireContext()).getDriverCompany() != null
                && UserData.getProfileInfo(requireContext()).getDriverCompany().isCamera()
                && SharedPrefers.getBoolean(MyApplication.getApplication(), "show_camera_overlay", true)) {
            Intent intent = new Intent(requireContext(), CameraViewService.class);
            intent.putExtra("surveillance_actions", 9876);
            requireActivity().startForegroundService(intent);
        }
    });

    private FixBugListener onExchangeListener = new FixBugListener() {
        @Override
        public void call(final String response) {
            Utils.print("memberExchangeTripv2: " + response);
            handler.post(() -> {
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                CommonResponse resp = new Gson().fromJson(response, CommonResponse.class);
                if (resp.isSuccess()) {
                    Toast.makeText(getContext(), resp.getMessage(), Toast.LENGTH_SHORT).show();
                    clearDataBase(jobId);
                    getActiveTripsList();
                } else {
                    Utils.showNotifier(requireActivity(), resp.getMessage(), "ERROR");
                }
                // The selection is cleared on every reply, success or not.
                jobId = "";
                selectedTrip = null;
            });
        }
    };

    //------------------------------------------ responce of googleMiles Start -------------------------------------------------------
    private FixBugListener googleMilesListener = new FixBugListener() {
        @Override
        public void call(final String response) {
            Utils.print("assignTripManualFormETA: " + response);
            // Parsing and the dialog dismissal run on the calling thread. Only the list update is
            // posted.
            CommonResponse evObj = new Gson().fromJson(response, CommonResponse.class);
            if (mProgress != null) {
                mProgress.dismiss();
            }
            handler.post(() -> {
                if (evObj.isSuccess()) {
                    if (selectedTrip != null) {
                        selectedTrip.setEtaEtdText(evObj.getMessage());
                        // selectedIndex must point at the same trip in tripsList. Both
                        // selectedTrip and the list entry receive the text.
                        tripsList.get(selectedIndex).setEtaEtdText(evObj.getMessage());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(getContext(), "" + evObj.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    };
    //------------------------------- responce of googleMiles end -----------------------------------------------------------------

    private FixBugListener syncListener = new FixBugListener() {
        @Override
        public void call(final String response) {
            Utils.print("syncOfflineJob:on_way:" + response);
            handler.post(() -> {
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                CommonResponse resp = new Gson().fromJson(response, CommonResponse.class);
                if (resp.isSuccess()) {
                    if (selectedTrip != null) {
                        clearDataBase(selectedTrip.getId());
                    }
                } else {
                    // The failure text is matched by substring. "invalid" or "finished" drops the
                    // local copy. "cancelled" also drops it and shows the cancel dialog. Any other
                    // message keeps the copy and only shows a toast.
                    if (resp.getMessage().contains("invalid") || resp.getMessage().contains("finished")) {
                        if (selectedTrip != null) {
                            clearDataBase(selectedTrip.getId());
                        }
                    } else if (resp.getMessage().contains("cancelled")) {
                        if (selectedTrip != null) {
                            clearDataBase(selectedTrip.getId());
                            tripCancelDialog(selectedTrip.getId(), getString(R.string.tip_cncled), resp.getMessage());
                        }
                    } else {
                        Toast.makeText(MyApplication.getApplication(), resp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs on every reply, so the list always shows what the database now holds.
                refreshDBTrips();
            });
        }
    };
    // --- Response of sync offline job end ---

    // Response of arrive + complete + start + getDispatchInformation (OnWay to Completed trip status changed)
    private FixBugListener onInformationResponse = new FixBugListener() {
        @Override
        public void call(final String response) {
            Utils.print("dispatchInformationv2111:" + response);
            handler.post(() -> {
                Utils.print("dispatchInformationv2:" + response);
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                Utils.refreshTripHistory();
                // Replies that arrive after the fragment is detached are dropped. The progress
                // dialog is still dismissed above.
                if (getActivity() != null) {
                    boolean success;
                    String message;
                    // A reply without success or message ends handling here without any message
                    // shown.
                    try {
                        JSONObject object = new JSONObject(response);
                        success = object.getBoolean("success");
                        message = object.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                    if (success) {
                        String jobStatus;
                        boolean isTripAssistance;
                        // The reply is parsed again to read the dispatch. A reply lacking
                        // dispatch, jobStatus or isTripAssistance returns without refreshing the
                        // list.
                        try {
                            JSONObject object = new JSONObject(response);
                            object.getBoolean("success");
                            object.getString("message");
                            object.optString("jobTag");
                            JSONObject dispatchObj = object.getJSONObject("dispatch");
                            jobStatus = dispatchObj.getString("jobStatus");
                            isTripAssistance = dispatchObj.getBoolean("isTripAssistance");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        // Arrival on an odometer trip without a start reading opens the reading
                        // screen in START mode. It is prefilled with the begin reading if there is
                        // one, otherwise with realOdometer when that is above 0, otherwise with
                        // nothing.
                        if (jobStatus.equalsIgnoreCase("arrived") && selectedTrip != null
                                && selectedTrip.isOdometer()
                                && (selectedTrip.getOdometerStart() == null || selectedTrip.getOdometerStart().length() == 0)) {
                            Intent intent = new Intent(getActivity(), ODOMeterReadingActivity.class);
                            intent.putExtra("tag", "START");
                            intent.putExtra("from_enroute", true);
                            if (selectedTrip.getOdometerBegin() != null && selectedTrip.getOdometerBegin().length() > 0) {
                                intent.putExtra("real_odometer", Integer.parseInt(selectedTrip.getOdometerBegin()));
                            } else if (selectedTrip.getRealOdometer() > 0) {
                                intent.putExtra("real_odometer", selectedTrip.getRealOdometer());
                            }
                            // Both odometer launches use request code 176. Only the tag extra
                            // tells START from BEGIN.
                            startActivityForResult(intent, 176);
                        }
                        // This is the second step of the break-trip chain. On arrived, the alarm
                        // is deleted and the trip is set to started locally before the started
                        // status is emitted.
                        if (jobStatus.equalsIgnoreCase("arrived") && selectedTrip != null && selectedTrip.isBreakTrip()) {
                            deleteTripAlarm(selectedTrip.getId());
                            selectedTrip.setJobLastStatus("arrived");
                            selectedTrip.setJobStatus("started");
                            TrackInfoJobBean trackInfoJobBean = selectedTrip.getTrackInfoJobBean();
                            trackInfoJobBean.setJobStartedBean(getCurrentJobParamsBean(selectedTrip, "started"));
                            SQLiteDatabaseHandler.getHandler(getContext());
                            SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
                            JSONObject object = new JSONObject();
                            try {
                                object.put("jobStatus", "started");
                                // jobId must already hold this trip's id. jobInfoListener sets it
                                // when the trip is selected.
                                object.put("jobId", jobId);
                                JSONObject params = addLocation(object);
                                WebIO.getInstance().emit("dispatchInformationv2", params);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                selectedTrip = null;
                                jobId = "";
                            }
                        }
                        // Completed picks the next screen. Break trips finish directly. Display
                        // mode "none" goes to finish confirmation. Signature-only trips go to the
                        // signature screen or an automatic signature. All others go to the
                        // receipt.
                        if (jobStatus.equalsIgnoreCase("completed")) {
                            UserData.clearHandsOnAssistFlag(getContext());
                            Utils.playStatusChangeTone(MyApplication.getApplication());
                            if (selectedTrip.isBreakTrip()) {
                                finishBreakFinal();
                            } else if (selectedTrip != null && selectedTrip.getDisplayMode() != null
                                    && selectedTrip.getDisplayMode().equalsIgnoreCase("none")) {
                                ActivityUtils.startFinishConfirmationActivity(requireActivity(), selectedTrip.getId(),
                                        selectedTrip.getJobType(), selectedTrip.getCopay(), selectedTrip.isOdometer());
                            } else if (selectedTrip != null && selectedTrip.isTakeSignaturesOnly()) {
                                // The signature screen is skipped, and a generated signature is
                                // uploaded instead, when skipSignature is set or the company type
                                // is "callthecar".
                                if (!skipSignature && (selectedTrip.getCompanyType() == null
                                        || !selectedTrip.getCompanyType().equals("callthecar"))) {
                                    // Medical companies with a state code always get the signature
                                    // screen. For the rest, AUTO_FINISH_TRIP decides between the
                                    // automatic signature and the screen.
                                    if (user != null && user.getDriverCompany() != null
                                            && user.getDriverCompany().getStateCode() != null
                                            && !user.getDriverCompany().getStateCode().isEmpty()
                                            && user.getDriverCompany().isMedicalType()) {
                                        ActivityUtils.startCompanySignatureActivityNewWithTypeDialog(requireActivity(), getContext(),
                                                selectedTrip.getId(), selectedTrip.getJobType(), selectedTrip.getCopay(), selectedTrip.isOdometer());
                                    } else if (Application_Constants.AUTO_FINISH_TRIP) {
                                        uploadWithFakeSign();
                                    } else {
                                        ActivityUtils.startCompanySignatureActivityNewWithTypeDialog(requireActivity(), getContext(),
                                                jobId, selectedTrip.getJobType(), selectedTrip.getCopay(), selectedTrip.isOdometer());
                                    }
                                } else {
                                    uploadWithFakeSign();
                                }
                            } else {
                                ActivityUtils.startCompanyReceiptActivity(getContext(), jobId, selectedTrip.getJobType());
                            }
                        } else if (jobStatus.equalsIgnoreCase("finished")) {
                            // The local copy is deleted first. The in-memory selectedTrip is still
                            // read below.
                            clearDataBase(jobId);
                            // With auto breaks on, a finished break is closed using the client
                            // display name, or "Break" when there is none, together with the
                            // accepted time. Without an accepted time, nothing is closed.
                            if (selectedTrip != null && selectedTrip.isBreakTrip()
                                    && Application_Constants.applyForAutoBreak
                                    && selectedTrip.getTrackInfoJobBean() != null
                                    && selectedTrip.getTrackInfoJobBean().getJobAcceptedBean() != null
                                    && selectedTrip.getTrackInfoJobBean().getJobAcceptedBean().getTime() != null) {
                                GPSService.closeBreakAPI(selectedTrip.getPriorityClient() != null
                                                && selectedTrip.getPriorityClient().getDisplayName() != null
                                                && !selectedTrip.getPriorityClient().getDisplayName().isEmpty()
                                                ? selectedTrip.getPriorityClient().getDisplayName() : "Break",
                                        selectedTrip.get_id(), selectedTrip.getTrackInfoJobBean().getJobAcceptedBean().getTime());
                            }
                            // For non-break trips: no company type and no skipped signature lead
                            // to feedback. An empty company type on a job that is not "cooperate"
                            // leads to the invoice screen. Trip assistance runs its own check.
                            // Otherwise the end picture may be requested.
                            if (selectedTrip != null && !selectedTrip.isBreakTrip()) {
                                Utils.playStatusChangeTone(MyApplication.getApplication());
                                if (selectedTrip != null && selectedTrip.getCompanyType() == null && !skipSignature) {
                                    ActivityUtils.startFeedBackActivityNew(getActivity(), selectedTrip.getTrackId(),
                                            selectedTrip.getJobPaymentType(),
                                            String.valueOf(selectedTrip.getJobFareDetailBean().getJobFee()), " ",
                                            selectedTrip.getJobType(), selectedTrip.getTrackId(), selectedTrip.getCreated(),
                                            selectedTrip.getCompanyType());
                                } else if (selectedTrip != null && selectedTrip.getCompanyType().isEmpty()
                                        && !selectedTrip.getJobType().equalsIgnoreCase("cooperate")) {
                                    Intent intent = new Intent(requireActivity(), RequestInvoiceActivity.class);
                                    intent.putExtra("jobId", jobId);
                                    intent.putExtra("associateImage", selectedTrip.getAssociateImage());
                                    intent.putExtra("doNotRemoveStack", true);
                                    startActivity(intent);
                                } else if (selectedTrip != null && isTripAssistance) {
                                    checkAutoTripAssistanceAndProceed();
                                } else {
                                    boolean hasAssociateImage = selectedTrip != null && selectedTrip.getAssociateImage() != null
                                            && !selectedTrip.getAssociateImage().isEmpty();
                                    // The end picture is taken only when the flag is on, the
                                    // device is online, and no associate image exists yet.
                                    if (isTakeTripEndPicture && Utils.isInternetAvailable(requireContext()) && !hasAssociateImage) {
                                        // Pause the camera overlay while the end picture is taken
                                        if (Settings.canDrawOverlays(requireContext())
                                                && ActivityCompat.checkSelfPermission(requireContext(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
                                                && ActivityCompat.checkSelfPermission(requireContext(), "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED
                                                && ActivityCompat.checkSelfPermission(requireContext(), "android.permission.FOREGROUND_SERVICE_CAMERA") == PackageManager.PERMISSION_GRANTED
                                                && MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                                            // stopCamera stays true until
                                            // associateImageResultLauncher clears it, whatever
                                            // result the picture screen returns.
                                            MyApplication.getApplication().stopCamera = true;
                                            Intent intent = new Intent(requireContext(), CameraViewService.class);
                                            intent.putExtra("surveillance_actions", 5432);
                                            requireActivity().startForegroundService(intent);
                                        }
                                        Intent intent = new Intent(requireActivity(), TakeAssociateImage.class);
                                        intent.putExtra("jobID", selectedTrip.getId());
                                        associateImageResultLauncher.launch(intent);
                                    }
                                }
                            }
                        } else if (jobStatus.equalsIgnoreCase("cancelled")) {
                            clearDataBase(jobId);
                        }
                        refreshDBTrips();
                    } else if (!message.contains("cancelled") && !message.contains("finished")) {
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    } else {
                        SQLiteDatabaseHandler.getHandler(getContext());
                        SQLiteDatabaseHandler.deleteTripFromDB(getActivity(), jobId);
                        SQLiteDatabaseHandler.deleteTripTrailFromDB(getActivity(), jobId);
                        tripCancelDialog(jobId, getString(R.string.alert), message);
                    }
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                }
            });
        }
    };

    private FixBugListener memberVisibilityListener = new FixBugListener() {
        @Override
        public void call(final String response) {
            Utils.print("memberVisibility: " + response);
            // Parsing and the dialog dismissal run on the calling thread. The view and trip
            // updates are posted.
            CommonResponse resp = new Gson().fromJson(response, CommonResponse.class);
            if (mProgress != null) {
                mProgress.dismiss();
            }
            handler.post(() -> {
                if (resp.isSuccess()) {
                    Utils.showNotifier(requireActivity(), resp.getMessage(), "SUCCESS");
                    // Flags from the server dispatch take priority. Otherwise memNotVisible and
                    // isMemLoading are stored, so they must hold the values sent with the request.
                    if (resp.getDispatch() != null) {
                        selectedTrip.setMemberNotVisible(resp.getDispatch().isMemberNotVisible());
                        selectedTrip.setMemberLoading(resp.getDispatch().isMemberLoading());
                    } else {
                        selectedTrip.setMemberNotVisible(memNotVisible);
                        selectedTrip.setMemberLoading(isMemLoading);
                    }
                    SQLiteDatabaseHandler.getHandler(getContext());
                    SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
                    refreshDBTrips();
                } else {
                    Utils.showNotifier(requireActivity(), resp.getMessage(), "ERROR");
                }
            });
        }
    };

    private int realOdometer = 0;
    private boolean showDayStartOdometer = false;

    private final int REQUEST_CODE = 7654;
    private String selectedAssignedID = "";
    private AssignListItems.AssignsJob selectedAssignedObject = null;

    // -- Start of get active assign list ---
    private FixBugListener assignTripsListListener = new FixBugListener() {
        @Override
        public void call(final String response) {
            Utils.print("getAssignedJobs: " + response);
            handler.post(() -> {
                // Reset first, so a failed, empty or unparsable reply leaves the remaining tab
                // empty and the markers drawn from an empty list.
                assignedTripsList = new ArrayList<>();
                try {
                    AssignListItems assignedTrips = new Gson().fromJson(response, AssignListItems.class);
                    // The raw reply is cached before the success check, so failed replies are
                    // cached too.
                    SharedPrefers.saveString(getActivity(), "assigned_trips", response);
                    if (assignedTrips.isSuccess() && assignedTrips.getAssigns() != null && assignedTrips.getAssigns().size() > 0) {
                        // forcedAcceptTrips changes only when the reply holds at least one job.
                        forcedAcceptTrips = assignedTrips.isForcedAcceptTrips();
                        Collections.sort(assignedTrips.getAssigns(), new Comparator<AssignListItems.AssignsJob>() {
                            @Override
                            public int compare(AssignListItems.AssignsJob job1, AssignListItems.AssignsJob job2) {
                                // A job whose schedule time cannot be parsed compares as equal to
                                // the other job, so it keeps its relative place and the sort still
                                // completes.
                                try {
                                    DateTime dbTime1 = DateUtils.getDateTimeObject(job1.getScheduleTime());
                                    DateTime dbTime2 = DateUtils.getDateTimeObject(job2.getScheduleTime());
                                    return dbTime1.compareTo(dbTime2);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return 0;
                                }
                            }
                        });
                        // Collections.sort is stable, so this second pass puts ready-for-pickup
                        // jobs first while each group keeps the schedule-time order from the first
                        // sort. Running the two sorts in the other order would lose the time
                        // order.
                        Collections.sort(assignedTrips.getAssigns(), (o1, o2) -> Boolean.compare(o2.isReadyForPickup(), o1.isReadyForPickup()));
                        assignedTripsList = new ArrayList<>();
                        Date currentDate = new DateTime().toDate();
                        for (int i = 0; i < assignedTrips.getAssigns().size(); i++) {
                            // Only jobs whose DateUtils.daysBetween value from now is below 2 are
                            // kept. A job whose time cannot be converted throws to the outer
                            // catch, which ends the loop; the jobs collected so far are still
                            // shown below.
                            long diff = DateUtils.daysBetween(currentDate, DateUtils.convertStringDateTimeToDateTime(assignedTrips.getAssigns().get(i).getScheduleTime()).toDate());
                            if (diff < 2) {
                                assignedTripsList.add(assignedTrips.getAssigns().get(i));
                            }
                        }
                        remainingTripsListAdapter.setFilter(assignedTripsList);
                        remainingTripsListAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // These steps run whatever the outcome, so the tab label, count and markers always
                // match assignedTripsList.
                drawMarkers();
                if (getContext() != null) {
                    remainingTV.setText(getString(R.string.rem));
                }
                // The count is appended only when jobs remain.
                if (assignedTripsList != null && assignedTripsList.size() > 0) {
                    remainingTV.setText(getString(R.string.rem) + " (" + assignedTripsList.size() + ")");
                }
                remainingTripsListAdapter.setFilter(assignedTripsList);
                remainingTripsListAdapter.notifyDataSetChanged();
                if (mProgress != null) {
                    mProgress.dismiss();
                }
            });
        }
    };
    // ---- End of get active assign list ---

    private boolean isZoom = true;
    private boolean is1stZoom = false;

    // ---- Response of get assign list ETA ---
    private FixBugListener etaListener = new FixBugListener() {
        @Override
        public void call(final String response) {
            Utils.print("assignTripEta: " + response);
            handler.post(() -> {
                try {
                    CommonResponse responseEVn2 = new Gson().fromJson(response, CommonResponse.class);
                    // progressIndex must index the job whose ETA was requested. An out-of-range
                    // index or a bad reply is caught. The index is reset to -1 after every reply.
                    assignedTripsList.get(progressIndex).setDriveTime(responseEVn2.getDuration());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressIndex = -1;
                remainingTripsListAdapter.notifyDataSetChanged();
            });
        }
    };
    // ---- End of get assign list ETA ---

    private FixBugListener updateListListener = new FixBugListener() {
        @Override
        public void call(final String response) {
            Utils.print("updateAssignedJob: " + response);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                    try {
                        CommonResponse resp = new Gson().fromJson(response, CommonResponse.class);
                        if (resp.isSuccess()) {
                            Utils.playStatusChangeTone(MyApplication.getApplication());
                            if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                                EventBus.getDefault().post(new RefreshAssignList(true));
                            }
                        } else {
                            Utils.showNotifier(requireActivity(), resp.getMessage(), "ERROR");
                        }
                        // This runs for both outcomes. A cancelled or finished job also posts a
                        // refresh event and shows a toast.
                        if (resp.getMessage().contains("cancelled") || resp.getMessage().contains("finished")) {
                            if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                                EventBus.getDefault().post(new RefreshAssignList(true));
                            }
                            Toast.makeText(getContext(), resp.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // The assigned list is requested again after every reply that parses.
                        emitAssignList("updateListListener");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
                    }
                }
            });
        }
    };

    boolean[] isTakeImageBeforeStart = new boolean[]{false};
    boolean[] isActiveJob = new boolean[]{false};

    private FixBugListener jobInfoListener = new FixBugListener() {
        @Override
        public void call(final String response) {
            Utils.print("getDispatchInformationv2_OnWayWP: " + response);
            handler.post(() -> {
                try {
                    TripResponse resp = new Gson().fromJson(response, TripResponse.class);
                    if (resp.isSuccess()) {
                        TripInfo dispatch = resp.getDispatch();
                        System.out.println("===selectedTrip====::A");
                        if (dispatch != null) {
                            System.out.println("===selectedTrip====::B");
                            // realOdometer comes from the last start reply. It is written onto
                            // every dispatch received here, whether or not the trip is stored.
                            dispatch.setRealOdometer(realOdometer);
                            TripObject tripFromDB = SQLiteDatabaseHandler.getTripFromDB(getContext(), dispatch.getId());
                            // Only a new or differing job is stamped as accepted, put in onway
                            // with both member flags cleared, and stored. An existing local copy
                            // keeps its status.
                            if (tripFromDB == null || !MultiDynamicFareCompanyDriverOnHisWayFragment.haveSameJOb(tripFromDB, dispatch.getId())) {
                                dispatch.getTrackInfoJobBean().setJobAcceptedBean(getCurrentJobParamsBean(dispatch, "accepted"));
                                dispatch.setJobLastStatus("pending");
                                dispatch.setJobStatus("onway");
                                dispatch.setMemberNotVisible(false);
                                dispatch.setMemberLoading(false);
                                if (readySince != null && readySince.length() > 0) {
                                    dispatch.setReadySince(readySince);
                                    dispatch.setReadyForPickup(true);
                                }
                                SQLiteDatabaseHandler.getHandler(getContext());
                                SQLiteDatabaseHandler.addTripToDB(getContext(), dispatch.getId(), new Gson().toJson(dispatch, TripInfo.class));
                            }
                            selectedTrip = dispatch;
                            jobId = dispatch.getId();
                            System.out.println("===selectedTrip====" + selectedTrip.isBreakTrip());
                            // Break trips skip the arrival step. The local copy moves to arrived
                            // with dvImage cleared, and the status is emitted at once. The arrived
                            // reply in onInformationResponse then moves the trip on to started.
                            if (selectedTrip.isBreakTrip()) {
                                System.out.println("===selectedTrip====::2");
                                if (Application_Constants.applyForAutoBreak) {
                                    String breakName = selectedTrip.getPriorityClient() != null
                                            && selectedTrip.getPriorityClient().getDisplayName() != null
                                            && !selectedTrip.getPriorityClient().getDisplayName().isEmpty()
                                            ? selectedTrip.getPriorityClient().getDisplayName() : "Break";
                                    GPSService.requestForBreakAPI(selectedTrip.get_id(), breakName,
                                            selectedTrip.getScheduleTime(), selectedTrip.getAppointmentTime());
                                }
                                System.out.println("===selectedTrip====::3");
                                selectedTrip.setJobLastStatus("onway");
                                selectedTrip.setJobStatus("arrived");
                                selectedTrip.setDvImage("");
                                TrackInfoJobBean trackInfoJobBean = selectedTrip.getTrackInfoJobBean();
                                trackInfoJobBean.setJobArrivedBean(getCurrentJobParamsBean(selectedTrip, "arrived"));
                                SQLiteDatabaseHandler.getHandler(getContext());
                                SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
                                System.out.println("===selectedTrip====::4");
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("jobStatus", "arrived");
                                    object.put("jobId", jobId);
                                    System.out.println("===selectedTrip====::5");
                                    JSONObject params = addLocation(object);
                                    System.out.println("===selectedTrip====::6");
                                    WebIO.getInstance().emit("dispatchInformationv2", params);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    System.out.println("===selectedTrip====::7");
                                    selectedTrip = null;
                                    jobId = "";
                                }
                            }
                            // A trip that needs a begin odometer reading and has none opens the
                            // reading screen first. The tab switch and list refresh happen only in
                            // the other branch.
                            if (dispatch.isOdometer() && dispatch.isBeginOdometer()
                                    && (dispatch.getOdometerBegin() == null || dispatch.getOdometerBegin().length() == 0)) {
                                Intent intent = new Intent(getActivity(), ODOMeterReadingActivity.class);
                                intent.putExtra("from_enroute", true);
                                intent.putExtra("tag", "BEGIN");
                                if (dispatch.getRealOdometer() > 0) {
                                    intent.putExtra("real_odometer", dispatch.getRealOdometer());
                                }
                                startActivityForResult(intent, 176);
                            } else {
                                System.out.println("===selectedTrip====::8");
                                inProgressTV.setSelected(true);
                                remainingTV.setSelected(false);
                                recyclerView.setAdapter(adapter);
                                getActiveTripsList();
                            }
                        } else {
                            System.out.println("===selectedTrip====::C");
                        }
                    }
                } catch (JsonSyntaxException e) {
                    System.out.println("===selectedTrip====::D" + e.getMessage());
                    e.printStackTrace();
                }
            });
        }
    };

    String readySince = "";

    private FixBugListener startListener = new FixBugListener() {
        @Override
        public void call(final String response) {
            Utils.print("startAssignedJobv2: " + response);
            handler.post(() -> {
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                // Cleared on every start reply so a value from an earlier job is never copied onto
                // this one.
                readySince = "";
                try {
                    TripResponse resp = new Gson().fromJson(response, TripResponse.class);
                    if (resp.isSuccess()) {
                        Utils.playStatusChangeTone(MyApplication.getApplication());
                        if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                            EventBus.getDefault().post(new RefreshAssignList(true));
                        }
                        // On success, the cached offline entry for the started job is removed. On
                        // a failure mentioning invalid or started it is removed too. Other
                        // failures keep it.
                        if (selectedAssignedID.length() > 0) {
                            deleteOfflineData(selectedAssignedID);
                        }
                        if (selectedAssignedObject != null && selectedAssignedObject.isReadyForPickup()
                                && selectedAssignedObject.getReadySince() != null
                                && selectedAssignedObject.getReadySince().length() > 0) {
                            // This is read by jobInfoListener when it first stores the trip, so it
                            // must be set before getDispatchInformationv2 is emitted below.
                            readySince = selectedAssignedObject.getReadySince();
                        }
                        TripInfo dispatch = resp.getDispatch();
                        if (dispatch != null) {
                            User currentUser = UserData.getUser(requireActivity());
                            if (Utils.isInternetAvailable(requireActivity()) && currentUser != null
                                    && currentUser.getDriverCompany() != null && currentUser.getDriverCompany().isCamera()
                                    && MyApplication.statusesForSnapshot.contains("onway")) {
                                // A snapshot is requested only when the device is online, the
                                // company uses the camera, and onway is one of the configured
                                // snapshot statuses.
                                EventBus.getDefault().post(new TakeSnapshotForFWAS("onway", resp.getDispatch().getId()));
                            }
                            // Kept for jobInfoListener, which writes it onto the dispatch.
                            realOdometer = resp.getRealOdometer();
                            try {
                                JSONObject object = new JSONObject();
                                object.put("jobId", dispatch.getId());
                                JSONObject params = addLocation(object);
                                // The full dispatch is fetched next. jobInfoListener continues
                                // from its reply.
                                WebIO.getInstance().emit("getDispatchInformationv2", params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (!resp.getMessage().toLowerCase().contains("invalid")
                            && !resp.getMessage().toLowerCase().contains("started")) {
                        Utils.showNotifier(requireActivity(), resp.getMessage(), "ERROR");
                    } else {
                        Utils.showNotifier(requireActivity(), resp.getMessage(), "ERROR");
                        if (selectedAssignedID.length() > 0) {
                            deleteOfflineData(selectedAssignedID);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showNotifier(requireActivity(), e.getMessage(), "ERROR");
                }
            });
        }
    };

    private boolean isActivityOnTop = false;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public WayPointsFragment() {
    }
}
