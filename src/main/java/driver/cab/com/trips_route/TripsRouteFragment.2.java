package driver.cab.com.trips_route;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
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
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import driver.cab.com.AccidentialReoprtingModule.dialogs.EmergencyAlertDialog;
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
import driver.cab.com.communication.response.AllDispatchTripsResponse;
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
import driver.cab.com.waypoints.AssignedTripDialog;
import driver.cab.com.waypoints.DropTripDialog;
import java.text.SimpleDateFormat;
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
 * This is the driver's trip route screen. It combines active and assigned trips into one list with
 * map markers, and drives trip status changes through socket events. Each listener below handles
 * the reply to one socket event.
 */
public class TripsRouteFragment extends BaseLocationFragment implements OnMapReadyCallback,
        CompoundButton.OnCheckedChangeListener, CancelDropResionDialog.CancelDropResionDialogClickListener, EmergencyAlertDialog.EmergencyAlertDialogClickListener,
        CancelResionDialog.CancelResionDialogClickListener, GoogleMap.OnMarkerClickListener, AssignedTripDialog.AssignedTripDialogClickListener,
        DropTripDialog.DropTripDialogClickListener, TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo,
        TodaysVehicleDialog.TodaysVehicleDialogClickListener, TripChecklistDialog.TripChecklistDialogClickListener, TripsRouteListAdapter.OnAssignJobClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private List<TripInfo> tripsList = new ArrayList<>();
    private TripsRouteListAdapter adapter;

    final int locationInterval = 100;
    final int locationFastestInterval = 10;
    final int locationMaxWaitTime = 100;

    /**
     * This is the stored sort mode. See the mapping where it is read back in activeTripsListener.
     */
    private int lastSort = 4001;

    /**
     * Socket callbacks post their work to this handler, so fields and views are touched on the
     * thread that created the fragment.
     */
    private Handler handler = new Handler();

    String jobId = "";
    TripInfo selectedTrip;
    int selectedIndex = 0;

    private List<TripObject> dbTripsObjects;
    private boolean isNavigationStarted = false;
    private boolean isOnCreate = true;

    private boolean isNavigationCheck = false;

    /**
     * These are single-element arrays so lambdas and inner classes can change the flag, which a
     * captured local could not allow.
     */
    boolean[] isTakeImageBeforeStart = {false};
    boolean[] isActiveJob = {false};

    public LinearLayout call;
    LinearLayout l1;

    /**
     * This is the list handed to the adapter. It is rebuilt by setupCombinedTripsList from
     * tripsList and assignedTripsList.
     */
    private List<TripObjectCombined> combinedTripsList;

    public Progress mProgress;
    /**
     * This is the row waiting for an ETA reply, or -1 when none is waiting.
     */
    public int progressIndex = -1;

    public List<AssignListItems.AssignsJob> assignedTripsList = new ArrayList<>();

    private HashMap<String, Marker> activeTripsMarkers = new HashMap<>();
    /**
     * This is keyed by trip id, which lets a trip's marker be found again.
     */
    private HashMap<String, Marker> assignedTripsMarkers = new HashMap<>();
    private HashMap<String, Marker> allTripsMarkers = new HashMap<>();
    LatLngBounds.Builder builder = new LatLngBounds.Builder();

    private boolean forcedAcceptTrips = false;

    private boolean drawDrawOffMarkers = false;
    private boolean showMapFunctionality = true;
    private boolean skipSignature = false;

    private boolean hasBreaks = false;

    private List<AssignListItems.AssignsJob> completedTripsMain = new ArrayList<>();

    private boolean showTopBar = false;

    private User user;

    private boolean isMemLoading;
    private boolean memNotVisible;

    private boolean isMapViewFragment = false;

    private List<Polyline> polylines = new ArrayList<>();

    private boolean isTakeTripEndPicture  = false;

    ActivityResultLauncher<Intent> associateImageResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // This runs for every result code, cancelled included. stopCamera is cleared, and
                // the overlay camera service is restarted if it is not running. The restart needs
                // overlay, camera, audio and camera foreground service permission, a profile whose
                // company has camera enabled, and the show_camera_overlay preference (default
                // true).
                MyApplication.getApplication().stopCamera = false;
                if (!MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                    if (Settings.canDrawOverlays(requireContext()) &&
                            ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        if (UserData.getProfileInfo(requireContext()) != null
                                && UserData.getProfileInfo(requireContext()).getId() != null
                                && UserData.getProfileInfo(requireContext()).getDriverCompany() != null
                                && UserData.getProfileInfo(requireContext()).getDriverCompany().isCamera()
                                && SharedPrefers.getBoolean(MyApplication.getApplication(), "show_camera_overlay", true)) {
                            Intent intent = new Intent(requireContext(), CameraViewService.class);
                            intent.putExtra("surveillance_actions", 9876);
                            requireActivity().startForegroundService(intent);
                        }
                    }
                }
                // A non-empty base64 image takes priority. Otherwise oldImage is submitted if
                // present. type falls back to an empty string when the result carries none.
                // Nothing is sent without a selected trip.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    String type = "";
                    if(data != null && data.hasExtra("type")){
                        type = data.getStringExtra("type");
                    }
                    if (data != null && data.hasExtra("base64")) {
                        String base64 = data.getStringExtra("base64");
                        if (base64 != null && !base64.isEmpty()) {
                            if (selectedTrip != null) {
                                submitImageUrlToAPI(base64, selectedTrip.getId(),type);
                            }
                        } else {
                            if(data.hasExtra("oldImage") && selectedTrip != null) {
                                submitImageUrlToAPI(data.getStringExtra("oldImage"), selectedTrip.getId(),type);
                            }
                        }
                    } else {
                        if(data != null && data.hasExtra("oldImage")) {
                            if (selectedTrip != null) {
                                submitImageUrlToAPI(data.getStringExtra("oldImage"), selectedTrip.getId(),type);
                            }
                        }
                    }
                }
            }
    );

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

    private FixBugListener activeTripsListener = new FixBugListener() {
        @Override
        public void call(String text) {
            handler.post(() -> {
                Utils.print("driverActiveTripsv2: " + text);
                ActiveTripsResponse response = new Gson().fromJson(text, ActiveTripsResponse.class);
                if (response.isSuccess()) {
                    SQLiteDatabaseHandler.getHandler(getContext());
                    dbTripsObjects = SQLiteDatabaseHandler.getMyTripsFromDB(requireContext());
                    // With local trips present, the database is reconciled against the server.
                    // Rows missing from the response are deleted along with their trail. Server
                    // jobs are written unless haveSameJOb says the stored row already matches. The
                    // list is then rebuilt from the database.
                    if (dbTripsObjects.size() > 0) {

                        //Delete trip if not exist in new Response
                        for (int i = 0; i < dbTripsObjects.size(); i++) {
                            boolean isTripAvailable = false;
                            if (response.getJobs() != null && response.getJobs().size() > 0) {
                                for (int j = 0; j < response.getJobs().size(); j++) {
                                    if (dbTripsObjects.get(i).getJobId().equals(response.getJobs().get(j).getId())) {
                                        isTripAvailable = true;
                                        break;
                                    }
                                }
                            }
                            if (!isTripAvailable) {
                                SQLiteDatabaseHandler.getHandler(getContext());
                                SQLiteDatabaseHandler.deleteTripFromDB(MyApplication.getApplication(), dbTripsObjects.get(i).getJobId());
                                SQLiteDatabaseHandler.deleteTripTrailFromDB(MyApplication.getApplication(), dbTripsObjects.get(i).getJobId());
                            }
                        }

                        //Add Current Trip in Place of Not Exists
                        if (response.getJobs() != null && response.getJobs().size() > 0) {
                            for (int j = 0; j < response.getJobs().size(); j++) {
                                TripObject existTripObject = SQLiteDatabaseHandler.getTripFromDB(getContext(), response.getJobs().get(j).getId());
                                if(existTripObject != null) {
                                    // A matching stored row is kept as is, so locally recorded
                                    // progress on that job is not overwritten by the server copy.
                                    if (MultiDynamicFareCompanyDriverOnHisWayFragment.haveSameJOb(existTripObject, response.getJobs().get(j).getId()))
                                        continue;
                                }
                                TripInfo object = response.getJobs().get(j);
                                SQLiteDatabaseHandler.getHandler(getContext());
                                SQLiteDatabaseHandler.addTripToDB(getContext(), object.getId(), new Gson().toJson(object, TripInfo.class));
                                SQLiteDatabaseHandler.addTollToDB(getContext(), object.getId(),
                                        object.getAdditionalInfoJobBean().getJobTollFee(),
                                        object.getAdditionalInfoJobBean().getStops(),
                                        object.getAdditionalInfoJobBean().getAdditionalWaitTime());
                            }
                        }

                        dbTripsObjects = SQLiteDatabaseHandler.getMyTripsFromDB(requireContext());
                        tripsList = new ArrayList<>();
                        for (int i = 0; i < dbTripsObjects.size(); i++) {
                            TripInfo info = new Gson().fromJson(dbTripsObjects.get(i).getJobInfo(), TripInfo.class);
                            // Finished trips can remain in the database but are left out of the
                            // visible list.
                            if (!info.getJobStatus().equalsIgnoreCase("finished"))
                            tripsList.add(info);
                        }
                    } else {
                        // With no local trips, the server list is shown directly and nothing is
                        // written to the database here.
                        tripsList = new ArrayList<>();
                        tripsList.addAll(response.getJobs());
                    }

                    setDriverToDOMiles();
                    setupCombinedTripsList();
                    adapter.setData(combinedTripsList);
                    adapter.notifyDataSetChanged();

                    setupCardViews(selectedMapMarkerIndex);

                    // The sort choice is reread from preferences each time, with the current value
                    // as the fallback. 4003 sorts by drop-off distance and 4002 by appointment
                    // time. Any other value, including the initial 4001, sorts by time.
                    lastSort = SharedPrefers.getInteger(requireContext(), "pref_last_sort", lastSort);
                    if(lastSort == 4003){
                        sortTripsByDropOffDistance();
                    }else if(lastSort == 4002) {
                        sortTripsByApptTime();
                    }else{
                        sortTripsByTime();
                    }

                } else {
                    Utils.showNotifier(requireActivity(), response.getMessage(), "ERROR");
                }

                // The assigned list is requested whether or not the active trips call succeeded.
                emitAssignList("activeTripsListener");
            });
        }
    };

    private int selectedMapMarkerIndex = -1;

    private FixBugListener onDropTripListener = new FixBugListener() {
        @Override
        public void call(String text) {
            Utils.print("dropTripv2: " + text);
            handler.post(() -> {
                CommonResponse response = new Gson().fromJson(text, CommonResponse.class);
                if (response.isSuccess()) {
                    Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    clearDataBase(jobId);
                    getActiveTripsList();
                }
                if (mProgress != null) mProgress.dismiss();
            });
            jobId = "";
            selectedTrip = null;
        }
    };

    ActivityResultLauncher<Intent> cancelImageResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                MyApplication.getApplication().stopCamera = false;
                if (!MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                    if (Settings.canDrawOverlays(requireContext()) &&
                            ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        if (UserData.getProfileInfo(requireContext()) != null
                                && UserData.getProfileInfo(requireContext()).getId() != null
                                && UserData.getProfileInfo(requireContext()).getDriverCompany() != null
                                && UserData.getProfileInfo(requireContext()).getDriverCompany().isCamera()
                                && SharedPrefers.getBoolean(MyApplication.getApplication(), "show_camera_overlay", true)) {
                            Intent intent = new Intent(requireContext(), CameraViewService.class);
                            intent.putExtra("surveillance_actions", 9876);
                            requireActivity().startForegroundService(intent);
                        }
                    }
                }
            }
    );

    private FixBugListener onExchangeListener = new FixBugListener() {
        @Override
        public void call(String text) {
            Utils.print("memberExchangeTripv2: " + text);
            handler.post(() -> {
                if (mProgress != null) mProgress.dismiss();
                CommonResponse response = new Gson().fromJson(text, CommonResponse.class);
                if (response.isSuccess()) {
                    Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    clearDataBase(jobId);
                    getActiveTripsList();
                } else {
                    Utils.showNotifier(requireActivity(), response.getMessage(), "ERROR");
                }
                jobId = "";
                selectedTrip = null;
            });
        }
    };

    private FixBugListener googleMilesListener = new FixBugListener() {
        @Override
        public void call(String data) {
            Utils.print("assignTripManualFormETA: " + data);
            CommonResponse response = new Gson().fromJson(data, CommonResponse.class);
            if (mProgress != null) mProgress.dismiss();
            handler.post(() -> {
                if (response.isSuccess()) {
                    if (selectedTrip != null) {
                        selectedTrip.setEtaEtdText(response.getMessage());
                        // selectedIndex must point at the same trip in combinedTripsList as
                        // selectedTrip, so both copies show the same ETA text.
                        combinedTripsList.get(selectedIndex).getTripObject().setEtaEtdText(response.getMessage());
                        adapter.notifyDataSetChanged();
                        setupCardViews(selectedMapMarkerIndex);
                    }
                } else {
                    Toast.makeText(getContext(), "" + response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    };

    private FixBugListener syncListener = new FixBugListener() {
        @Override
        public void call(final String text) {
            Utils.print("syncOfflineJob:on_way:" + text);
            handler.post(() -> {
                if (mProgress != null) {
                    mProgress.dismiss();
                }

                CommonResponse response = new Gson().fromJson(text, CommonResponse.class);

                if (response.isSuccess()) {
                    if (selectedTrip != null) {
                        clearDataBase(selectedTrip.getId());
                    }
                } else {
                    // A failed sync still drops the local trip when the server calls it invalid,
                    // finished or cancelled. A cancelled trip also shows a dialog. Any other
                    // failure keeps the local copy for a later retry. The list is refreshed in
                    // every case.
                    if (response.getMessage().contains("invalid") || response.getMessage().contains("finished")) {
                        if (selectedTrip != null) {
                            clearDataBase(selectedTrip.getId());
                        }
                    } else if (response.getMessage().contains("cancelled")) {
                        if (selectedTrip != null) {
                            clearDataBase(selectedTrip.getId());
                            tripCancelDialog(selectedTrip.getId(), getString(R.string.tip_cncled), response.getMessage());
                        }
                    } else {
                        Toast.makeText(MyApplication.getApplication(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                refreshDBTrips();
            });
        }
    };

    private FixBugListener onInformationResponse = new FixBugListener() {
        @Override
        public void call(String result) {
            Utils.print("dispatchInformationv2111:" + result);
            handler.post(() -> {
                Utils.print("dispatchInformationv2:" + result);
                if(mProgress!= null) mProgress.dismiss();
                Utils.refreshTripHistory();
                if (getActivity() != null) {
                    boolean success;
                    String message;
                    try {
                        // success and message are parsed first. Malformed JSON returns without
                        // refreshing the list.
                        JSONObject jObjError = new JSONObject(result);
                        success = jObjError.getBoolean("success");
                        message = jObjError.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                    if (success) {
                        String status;
                        boolean isTripAssistance;
                        try {
                            JSONObject json = new JSONObject(result);
                            json.getBoolean("success");
                            json.getString("message");
                            json.optString("jobTag");
                            JSONObject jsonObject = json.getJSONObject("dispatch");
                            status = jsonObject.getString("jobStatus");
                            isTripAssistance = jsonObject.getBoolean("isTripAssistance");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        // An odometer trip that arrives with no start reading opens the reading
                        // screen with tag START. The prefill prefers the stored begin reading and
                        // falls back to a positive realOdometer.
                        if (status.equalsIgnoreCase("arrived")) {
                            if (selectedTrip != null) {
                                if (selectedTrip.isOdometer()) {
                                    if (selectedTrip.getOdometerStart() == null || selectedTrip.getOdometerStart().length() == 0) {
                                        Intent intent = new Intent(getActivity(), ODOMeterReadingActivity.class);
                                        intent.putExtra("tag", "START");
                                        intent.putExtra("from_enroute", true);
                                        if (selectedTrip.getOdometerBegin() != null && selectedTrip.getOdometerBegin().length() > 0) {
                                            intent.putExtra("real_odometer", Integer.parseInt(selectedTrip.getOdometerBegin()));
                                        } else if (selectedTrip.getRealOdometer() > 0) {
                                            intent.putExtra("real_odometer", selectedTrip.getRealOdometer());
                                        }
                                        // Request code 176 is also used for the begin reading in
                                        // jobInfoListener.
                                        startActivityForResult(intent, 176);
                                    }
                                }
                            }
                        }

                        // This is the second step of the automatic break flow. A break that
                        // reaches arrived is set to started locally and the started status is
                        // emitted straight away.
                        if (status.equalsIgnoreCase("arrived")) {
                            if (selectedTrip != null) {
                                if (selectedTrip.isBreakTrip()) {
                                    deleteTripAlarm(selectedTrip.getId());
                                    selectedTrip.setJobLastStatus("arrived");
                                    selectedTrip.setJobStatus("started");
                                    selectedTrip.getTrackInfoJobBean().setJobStartedBean(getCurrentJobParamsBean(selectedTrip, "started"));
                                    SQLiteDatabaseHandler.getHandler(getContext());
                                    SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));

                                    JSONObject json = new JSONObject();
                                    try {
                                        json.put("jobStatus", "started");
                                        json.put("jobId", jobId);
                                        json = addLocation(json);
                                        WebIO.getInstance().emit("dispatchInformationv2", json);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        selectedTrip = null;
                                        jobId = "";
                                    }
                                }
                            }
                        }

                        if (status.equalsIgnoreCase("completed")) {
                            UserData.clearHandsOnAssistFlag(getContext());
                            Utils.playStatusChangeTone(MyApplication.getApplication());
                            if (selectedTrip.isBreakTrip()) {
                                finishBreakFinal();
                            }else if (selectedTrip != null && selectedTrip.getDisplayMode() != null && selectedTrip.getDisplayMode().equalsIgnoreCase("none")) {
                                ActivityUtils.startFinishConfirmationActivity(requireActivity(), selectedTrip.getId(), selectedTrip.getJobType(), selectedTrip.getCopay(), selectedTrip.isOdometer());
                            } else if (selectedTrip != null && selectedTrip.isTakeSignaturesOnly()) {
                                // A signature-only trip skips the signature screen when
                                // skipSignature is set or the company type is callthecar. A
                                // medical company with a state code always gets the signature
                                // screen. Otherwise AUTO_FINISH_TRIP decides between an automatic
                                // finish and the screen.
                                if (skipSignature || (selectedTrip.getCompanyType() != null && selectedTrip.getCompanyType().equals("callthecar"))) {
                                    uploadWithFakeSign();
                                } else {
                                  if(user != null && user.getDriverCompany() != null && user.getDriverCompany().getStateCode() != null
                                          && !user.getDriverCompany().getStateCode().isEmpty() && user.getDriverCompany().isMedicalType()){
                                      ActivityUtils.startCompanySignatureActivityNewWithTypeDialog(requireActivity(), getContext(), selectedTrip.getId(), selectedTrip.getJobType(), selectedTrip.getCopay(), selectedTrip.isOdometer());
                                  }else {
                                      if(Application_Constants.AUTO_FINISH_TRIP){
                                          uploadWithFakeSign();
                                      }else {
                                          ActivityUtils.startCompanySignatureActivityNewWithTypeDialog(requireActivity(), getContext(), jobId, selectedTrip.getJobType(), selectedTrip.getCopay(), selectedTrip.isOdometer());
                                      }
                                  }
                                }

                            } else {
                                ActivityUtils.startCompanyReceiptActivity(getContext(), jobId, selectedTrip.getJobType());
                            }

                        } else if (status.equalsIgnoreCase("finished")) {
                            clearDataBase(jobId);
                            // Refresh Job Active or not
                            if (selectedTrip != null && selectedTrip.isBreakTrip()) {
                                // Closing the break is only reported when an accepted time exists.
                                // The break name falls back to Break when the priority client has
                                // no display name.
                                if(Application_Constants.applyForAutoBreak) {
                                    if(selectedTrip.getTrackInfoJobBean() != null && selectedTrip.getTrackInfoJobBean().getJobAcceptedBean() != null
                                            && selectedTrip.getTrackInfoJobBean().getJobAcceptedBean().getTime() != null) {
                                        GPSService.closeBreakAPI(selectedTrip.getPriorityClient() != null &&
                                                selectedTrip.getPriorityClient().getDisplayName() != null
                                                && !selectedTrip.getPriorityClient().getDisplayName().isEmpty() ?
                                                selectedTrip.getPriorityClient().getDisplayName(): "Break", selectedTrip.get_id(), selectedTrip.getTrackInfoJobBean().getJobAcceptedBean().getTime());
                                    }
                                    getActiveTripsList();
                                }
                            }
                            if (selectedTrip != null) {
                                if (!selectedTrip.isBreakTrip()) {
                                    Utils.playStatusChangeTone(MyApplication.getApplication());
                                    // After a non-break finish, a null company type leads to
                                    // feedback unless the signature is skipped. An empty company
                                    // type on a non-cooperate job opens the invoice screen. Trip
                                    // assistance runs its own check. Every other case may ask for
                                    // the end picture.
                                    if (selectedTrip != null && selectedTrip.getCompanyType() == null && !skipSignature) {
                                        ActivityUtils.startFeedBackActivityNew(getActivity(), selectedTrip.getTrackId(), selectedTrip.getJobPaymentType(),
                                                String.valueOf(selectedTrip.getJobFareDetailBean().getJobFee()), " ", selectedTrip.getJobType(), selectedTrip.getTrackId(), selectedTrip.getCreated(), selectedTrip.getCompanyType());
                                    } else if (selectedTrip != null && selectedTrip.getCompanyType().isEmpty() && !selectedTrip.getJobType().equalsIgnoreCase("cooperate")) {
                                        // Finish  job
                                        Intent intent = new Intent(requireActivity(), RequestInvoiceActivity.class);
                                        intent.putExtra("jobId", jobId);
                                        // Pass Associate image
                                        intent.putExtra("associateImage", selectedTrip.getAssociateImage());
                                        intent.putExtra("doNotRemoveStack", true);
                                        startActivity(intent);
                                    } else if (selectedTrip != null && isTripAssistance) {
                                        checkAutoTripAssistanceAndProceed();
                                    } else {
                                        boolean isAssociateImageAlreadySubmit = selectedTrip != null && selectedTrip.getAssociateImage() != null && !selectedTrip.getAssociateImage().isEmpty();
                                        // The end-of-trip picture is only taken when it is
                                        // enabled, the device is online and no associate image was
                                        // submitted yet. A running overlay camera service is sent
                                        // action 5432 with stopCamera set first.
                                        // associateImageResultLauncher later clears the flag and
                                        // restarts the service.
                                        if(isTakeTripEndPicture && Utils.isInternetAvailable(requireContext()) && !isAssociateImageAlreadySubmit) {
                                            if (Settings.canDrawOverlays(requireContext()) &&
                                                    ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                                                    ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                                                    ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                                if (MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                                                    MyApplication.getApplication().stopCamera = true;
                                                    Intent intent = new Intent(requireContext(), CameraViewService.class);
                                                    intent.putExtra("surveillance_actions", 5432);
                                                    requireActivity().startForegroundService(intent);
                                                }
                                            }
                                            Intent intent = new Intent(requireActivity(), TakeAssociateImage.class);
                                            intent.putExtra("jobID", selectedTrip.getId());
                                            associateImageResultLauncher.launch(intent);
                                        }
                                    }
                                }
                            }
                        } else if (status.equalsIgnoreCase("cancelled")) {
                            clearDataBase(jobId);
                        }
                        refreshDBTrips();
                    } else {
                       // When the server reports the trip as cancelled or finished, the local trip
                       // and its trail are removed before the alert is shown. Any other failure
                       // only shows a toast.
                       if(message.contains("cancelled") || message.contains("finished")){
                           SQLiteDatabaseHandler.getHandler(getContext());
                           SQLiteDatabaseHandler.deleteTripFromDB(getActivity(), jobId);
                           SQLiteDatabaseHandler.deleteTripTrailFromDB(getActivity(), jobId);
                           tripCancelDialog(jobId, getString(R.string.alert), message);
                       }else{
                           Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                       }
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
        public void call(String text) {
            Utils.print("memberVisibility: " + text);
            CommonResponse response = new Gson().fromJson(text, CommonResponse.class);
            if (mProgress != null) {
                mProgress.dismiss();
            }
            handler.post(() -> {
                if (response.isSuccess()) {
                    Utils.showNotifier(requireActivity(), response.getMessage(), "SUCCESS");
                    // Flags returned by the server take precedence. Without a dispatch object, the
                    // values the driver just chose are stored instead.
                    if (response.getDispatch() != null) {
                        selectedTrip.setMemberNotVisible(response.getDispatch().isMemberNotVisible());
                        selectedTrip.setMemberLoading(response.getDispatch().isMemberLoading());
                    } else {
                        selectedTrip.setMemberNotVisible(memNotVisible);
                        selectedTrip.setMemberLoading(isMemLoading);
                    }
                    SQLiteDatabaseHandler.getHandler(getContext());
                    SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
                    refreshDBTrips();
                } else {
                    Utils.showNotifier(requireActivity(), response.getMessage(), "ERROR");
                }
            });

        }
    };

    private int realOdometer = 0;
    private boolean showDayStartOdometer = false;
    private final int REQUEST_CODE = 7654;

    private String selectedAssignedID = "";
    private AssignListItems.AssignsJob selectedAssignedObject = null;

    private FixBugListener completedTripsListener = new FixBugListener() {
        @Override
        public void call(String result) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Utils.print("getDispatchAllTrips: " + result);
                    AllDispatchTripsResponse response = new Gson().fromJson(result, AllDispatchTripsResponse.class);
                    if (response.isSuccess()) {
                        // The list is only cleared on a fresh load. With useSkip set, each page is
                        // appended to what earlier pages collected.
                        if (!useSkip)
                            completedTripsMain.clear();

                        for (int i = 0; i < response.getAssigns().size(); i++) {
                            for (int j = 0; j < response.getAssigns().get(i).getTrips().size(); j++) {
                                AssignListItems.AssignsJob assignsJob = response.getAssigns().get(i).getTrips().get(j);
                                assignsJob.setStringDateLocal(response.getAssigns().get(i).getDate());
                                completedTripsMain.add(assignsJob);
                            }
                        }
                        Collections.sort(completedTripsMain, new Comparator<AssignListItems.AssignsJob>() {
                            public int compare(AssignListItems.AssignsJob o1, AssignListItems.AssignsJob o2) {

                                try {
                                    return DateUtils.getDateTimeObject(o1.getScheduleTime()).compareTo(DateUtils.getDateTimeObject(o2.getScheduleTime()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return 0;
                            }
                        });
                        setDataForDriver();
                        // This pages through completed trips. Each non-empty page asks for the
                        // next one, passing the current list size as the offset. For example,
                        // pages of 20 and 15 trips lead to a request from offset 35. The chain
                        // stops on an empty page or when there is no user.
                        if (useSkip) {
                            if (response.getAssigns() != null && !response.getAssigns().isEmpty()) {
                                if (user != null) {
                                    getCompletedTripsList(user.getId(), completedTripsMain.size());
                                } else {
                                    if (mProgress != null) {
                                        mProgress.dismiss();
                                    }
                                }
                            } else {
                                if (mProgress != null) {
                                    mProgress.dismiss();
                                }
                            }
                        } else {
                            if (mProgress != null) {
                                mProgress.dismiss();
                            }
                        }
                    } else {
                        if (mProgress != null) {
                            mProgress.dismiss();
                        }
                    }
                }
            });
        }
    };

    List<AssignListItems.AssignsJob> finishedTripsList = new ArrayList<>();
    List<AssignListItems.AssignsJob> cancelledTripsList = new ArrayList<>();
    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");

    private FixBugListener assignTripsListListener = new FixBugListener() {
        @Override
        public void call(String text) {
            Utils.print("getAssignedJobs: " + text);
            handler.post(() -> {
                assignedTripsList = new ArrayList<>();
                try {
                    AssignListItems response = new Gson().fromJson(text, AssignListItems.class);
                    // The raw response is saved before the success check, so the stored copy holds
                    // exactly what the server last sent.
                    SharedPrefers.saveString(getActivity(), "assigned_trips", text);
                    if (response.isSuccess()) {
                        if (response.getAssigns() != null && response.getAssigns().size() > 0) {
                            forcedAcceptTrips = response.isForcedAcceptTrips();

                            // Collections.sort is stable, so this first pass by schedule time
                            // survives the ready-for-pickup sort below. Ready trips end up first,
                            // and each group stays in schedule order. A schedule time that cannot
                            // be parsed compares as equal and keeps its place.
                            Collections.sort(response.getAssigns(), (o1, o2) -> {
                                try{
                                    return DateUtils.getDateTimeObject(o1.getScheduleTime()).compareTo(DateUtils.getDateTimeObject(o2.getScheduleTime()));
                                }catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return 0;
                            });

                            // Ready trips are placed first because o2 is compared before o1 here.
                            // If the two sorts were swapped, schedule time would become the main
                            // key.
                            Collections.sort(response.getAssigns(), (o1, o2) -> Boolean.compare(o2.isReadyForPickup(), o1.isReadyForPickup()));

                            assignedTripsList = new ArrayList<>();
                            Date currentDate = new DateTime().toDate();
                            for (int i = 0; i < response.getAssigns().size(); i++) {
                                // Only trips scheduled for the current day are kept, as measured
                                // by DateUtils.daysBetween.
                                Date tripDate = DateUtils.convertStringDateTimeToDateTime(response.getAssigns().get(i).getScheduleTime()).toDate();

                                if (DateUtils.daysBetween(currentDate, tripDate) == 0) {
                                    assignedTripsList.add(response.getAssigns().get(i));
                                }
                            }
                            setupCombinedTripsList();
                            adapter.setData(combinedTripsList);
                            adapter.notifyDataSetChanged();

                            setupCardViews(selectedMapMarkerIndex);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                drawMarkers();

                // The list, markers and cards are rebuilt after the try block as well, so the
                // screen is redrawn even when parsing failed or there were no assigns.
                setupCombinedTripsList();
                adapter.setData(combinedTripsList);
                adapter.notifyDataSetChanged();

                setupCardViews(selectedMapMarkerIndex);
                if (user != null) {
                    // The completed trips load always starts here at offset 0. Later pages follow
                    // from completedTripsListener.
                    getCompletedTripsList(user.getId(), 0);
                } else {
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                }
            });
        }
    };

    /**
     * When true, completed trips are loaded page by page and appended. When false, each load
     * replaces the previous list.
     */
    boolean useSkip = false;

    private boolean isZoom = true;

    private boolean is1stZoom = false;

    private FixBugListener etaListener = new FixBugListener() {
        @Override
        public void call(String result) {
            Utils.print("assignTripEta: " + result);
            handler.post(() -> {
                try {
                    CommonResponse response = new Gson().fromJson(result, CommonResponse.class);
                    combinedTripsList.get(progressIndex).getAssignObject().setDriveTime(response.getDuration());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The per-row progress index is cleared after every reply, including failures, so
                // the row's loading state ends.
                progressIndex = -1;
                adapter.notifyDataSetChanged();

                setupCardViews(selectedMapMarkerIndex);
            });
        }
    };

    private FixBugListener updateListListener = new FixBugListener() {
        @Override
        public void call(String result) {
            Utils.print("updateAssignedJob: " + result);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mProgress != null) mProgress.dismiss();
                    try {

                        CommonResponse response = new Gson().fromJson(result, CommonResponse.class);
                        if (response.isSuccess()) {
                            Utils.playStatusChangeTone(MyApplication.getApplication());
                            if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                                EventBus.getDefault().post(new RefreshAssignList(true));
                            }
                        } else {
                            Utils.showNotifier(requireActivity(), response.getMessage(), "ERROR");
                        }
                        // A cancelled or finished message refreshes the assign list and shows a
                        // toast, even when the update itself failed.
                        if (response.getMessage().contains("cancelled") || response.getMessage().contains("finished")) {
                            if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                                EventBus.getDefault().post(new RefreshAssignList(true));
                            }
                            Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        emitAssignList("updateListListener");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
                    }
                }
            });
        }
    };

    private FixBugListener jobInfoListener = new FixBugListener() {
        @Override
        public void call(String result) {
            Utils.print("getDispatchInformationv2_OnWay: " + result);
            handler.post(() -> {
                try {
                    TripResponse tripResponse = new Gson().fromJson(result, TripResponse.class);
                    if (tripResponse.isSuccess()) {
                        TripInfo tripInfo = tripResponse.getDispatch();
                        System.out.println("===selectedTrip===="+":A");
                        if (tripInfo != null) {
                            System.out.println("===selectedTrip===="+":B");
                            tripInfo.setRealOdometer(realOdometer);
                            SQLiteDatabaseHandler.getHandler(getContext());
                            TripObject tripFromDB = SQLiteDatabaseHandler.getTripFromDB(getContext(), tripInfo.getId());
                            // A fresh or different stored job is seeded locally as onway with an
                            // accepted bean. An existing matching row is left as stored, so local
                            // progress is not reset by a repeat start.
                            if(tripFromDB == null || !MultiDynamicFareCompanyDriverOnHisWayFragment.haveSameJOb(tripFromDB, tripInfo.getId())) {
                                tripInfo.getTrackInfoJobBean().setJobAcceptedBean(getCurrentJobParamsBean(tripInfo, "accepted"));
                                tripInfo.setJobLastStatus("pending");
                                tripInfo.setJobStatus("onway");
                                tripInfo.setMemberNotVisible(false);
                                tripInfo.setMemberLoading(false);
                                if (readySince != null && readySince.length() > 0) {
                                    tripInfo.setReadySince(readySince);
                                    tripInfo.setReadyForPickup(true);
                                }
                                SQLiteDatabaseHandler.getHandler(getContext());
                                SQLiteDatabaseHandler.addTripToDB(getContext(), tripInfo.getId(), new Gson().toJson(tripInfo, TripInfo.class));
                            }
                            selectedTrip = tripInfo;
                            jobId = tripInfo.getId();
                            System.out.println("===selectedTrip===="+selectedTrip.isBreakTrip());
                            // A break trip does not wait for the driver. It is marked arrived
                            // locally and the arrived status is emitted. The arrived reply in
                            // onInformationResponse then moves it on to started.
                            if (selectedTrip.isBreakTrip()) {
                                if(Application_Constants.applyForAutoBreak) {
                                    String breakName = selectedTrip.getPriorityClient() != null &&
                                            selectedTrip.getPriorityClient().getDisplayName() != null
                                            && !selectedTrip.getPriorityClient().getDisplayName().isEmpty() ?
                                            selectedTrip.getPriorityClient().getDisplayName() : "Break";
                                    GPSService.requestForBreakAPI(selectedTrip.get_id(),breakName,
                                            selectedTrip.getScheduleTime(), selectedTrip.getAppointmentTime());
                                }
                                selectedTrip.setJobLastStatus("onway");
                                selectedTrip.setJobStatus("arrived");
                                selectedTrip.setDvImage("");
                                selectedTrip.getTrackInfoJobBean().setJobArrivedBean(getCurrentJobParamsBean(selectedTrip, "arrived"));
                                SQLiteDatabaseHandler.getHandler(getContext());
                                SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
                                JSONObject json = new JSONObject();
                                try {
                                    json.put("jobStatus", "arrived");
                                    json.put("jobId", jobId);
                                    json = addLocation(json);
                                    WebIO.getInstance().emit("dispatchInformationv2", json);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    selectedTrip = null;
                                    jobId = "";
                                }
                            }
                            // An odometer trip that asks for a begin reading and has none opens
                            // the reading screen with tag BEGIN. In every other case the list is
                            // reattached and active trips are reloaded.
                            if (tripInfo.isOdometer()
                                    && tripInfo.isBeginOdometer()) {
                                if (tripInfo.getOdometerBegin() == null || tripInfo.getOdometerBegin().length() == 0) {
                                    Intent intent = new Intent(getActivity(), ODOMeterReadingActivity.class);
                                    intent.putExtra("from_enroute", true);
                                    intent.putExtra("tag", "BEGIN");
                                    if (tripInfo.getRealOdometer() > 0) {
                                        intent.putExtra("real_odometer", tripInfo.getRealOdometer());
                                    }
                                    startActivityForResult(intent, 176);
                                } else {
                                    recyclerView.setAdapter(adapter);
                                    getActiveTripsList();
                                }
                            } else {
                                recyclerView.setAdapter(adapter);
                                getActiveTripsList();
                            }
                        } else {
                            System.out.println("===selectedTrip===="+":C");
                        }
                    }
                } catch (JsonSyntaxException e) {
                    System.out.println("===selectedTrip===="+":D"+e.getMessage());
                    e.printStackTrace();
                }
            });
        }
    };

    /**
     * This is the ready-since time of the assigned trip being started. It is carried from
     * startListener into jobInfoListener.
     */
    String readySince = "";

    private FixBugListener startListener = new FixBugListener() {
        @Override
        public void call(String result) {
            Utils.print("startAssignedJobv2: " + result);
            handler.post(() -> {
                if (mProgress != null) mProgress.dismiss();
                // readySince is reset on every start response and only refilled from the selected
                // assigned trip. jobInfoListener reads it after the getDispatchInformationv2
                // reply, so it must be set before that emit below.
                readySince = "";
                try {
                    TripResponse response = new Gson().fromJson(result, TripResponse.class);
                    if (response.isSuccess()) {
                        Utils.playStatusChangeTone(MyApplication.getApplication());
                        if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                            EventBus.getDefault().post(new RefreshAssignList(true));
                        }
                        if (selectedAssignedID.length() > 0) {
                            deleteOfflineData(selectedAssignedID);
                        }
                        if (selectedAssignedObject != null) {
                            if (selectedAssignedObject.isReadyForPickup() && selectedAssignedObject.getReadySince() != null && selectedAssignedObject.getReadySince().length() > 0) {
                                readySince = selectedAssignedObject.getReadySince();
                            }
                        }
                        TripInfo tripInfo = response.getDispatch();
                        if (tripInfo != null) {

                            User user = UserData.getUser(requireActivity());

                            if (Utils.isInternetAvailable(requireActivity()) && user != null && user.getDriverCompany() != null
                                    && user.getDriverCompany().isCamera() && MyApplication.statusesForSnapshot.contains("onway")) {
                                EventBus.getDefault().post(new TakeSnapshotForFWAS("onway",response.getDispatch().getId()));
                            }
                            // This is kept in a field because jobInfoListener copies it into the
                            // trip it receives. That trip may also be used to prefill the odometer
                            // screen.
                            realOdometer = response.getRealOdometer();
                            try {
                                JSONObject json = new JSONObject();
                                json.put("jobId", tripInfo.getId());
                                json = addLocation(json);
                                WebIO.getInstance().emit("getDispatchInformationv2", json);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // A start rejected as invalid or already started, matched
                        // case-insensitively, also discards the offline data kept for that
                        // assigned trip.
                        if (response.getMessage().toLowerCase().contains("invalid") || response.getMessage().toLowerCase().contains("started")) {
                            Utils.showNotifier(requireActivity(), response.getMessage(), "ERROR");
                            if (selectedAssignedID.length() > 0) {
                                deleteOfflineData(selectedAssignedID);
                            }
                        } else {
                            Utils.showNotifier(requireActivity(), response.getMessage(), "ERROR");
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

    boolean isDrawingRoute = false;
    int index = 0;
}
