package driver.cab.com.waypoints;

import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Handler;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import driver.cab.com.AccidentialReoprtingModule.dialogs.EmergencyAlertDialog;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.R;
import driver.cab.com.communication.database.TripObject;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.dialog.CancelDropResionDialog;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.dialog.TodaysVehicleDialog;
import driver.cab.com.dialog.TodaysVehicleDialogTwo;
import driver.cab.com.dialog.TripChecklistDialog;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.ui.fragments.BaseLocationFragment;
import driver.cab.com.utils.AnimatedMarker;
import java.util.HashMap;
import java.util.List;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.Toast;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import driver.cab.com.DynamicFareModule.models.TrackInfoJobBean;
import driver.cab.com.DynamicFareModule.models.TripResponse;
import driver.cab.com.ui.fragments.MultiCompanyDriverOnHisWayFragment;
import driver.cab.com.DynamicFareModule.ui.RequestInvoiceActivity;
import driver.cab.com.MyApplication;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.response.ActiveTripsResponse;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.event.RefreshAssignList;
import driver.cab.com.event.TakeSnapshotForFWAS;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.surveillanceCamera.CameraViewService;
import driver.cab.com.ui.ODOMeterReadingActivity;
import driver.cab.com.ui.autopic.TakeAssociateImage;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.GPSService;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;
import android.Manifest;
import android.os.Bundle;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import butterknife.ButterKnife;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import driver.cab.com.communication.models.AssignDriverModel;
import driver.cab.com.communication.request.RequestAPIs;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import android.app.Dialog;
import android.app.FragmentManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Button;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;
import driver.cab.com.communication.models.Fleet;
import driver.cab.com.communication.response.SelectFleetResponse;
import driver.cab.com.event.UpdateLocation;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.MapUtils;
import driver.cab.com.utils.PositionUtil;
import org.greenrobot.eventbus.Subscribe;
import android.util.Log;
import driver.cab.com.DynamicFareModule.calculations.TripDynamicFareCalculation;
import driver.cab.com.DynamicFareModule.models.AdditionalInfoJobBean;
import driver.cab.com.DynamicFareModule.ui.UpfrontDynamicFareActivity;
import driver.cab.com.ui.AddTollActivity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import com.google.android.gms.maps.model.PolylineOptions;
import android.graphics.Canvas;
import android.text.InputType;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.EditText;
import driver.cab.com.AccidentialReoprtingModule.models.AccidentalReport;
import driver.cab.com.DispatcherModule.ui.TakePictureForCancel;
import driver.cab.com.DynamicFareModule.models.JobParamsBean;
import driver.cab.com.communication.database.DataBaseJobPoints;
import android.graphics.BitmapFactory;
import android.util.Base64;
import com.github.gcacace.signaturepad.views.SignaturePad;
import driver.cab.com.app_settings.AppSettingsOptionsActivity;
import org.json.JSONArray;
import driver.cab.com.DynamicFareModule.ui.ReturnAssistanceActivity;
import driver.cab.com.communication.models.TargetLocation;
import driver.cab.com.communication.request.RequestInvoice;
import driver.cab.com.models.AddonsModel;
import android.text.TextUtils;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.model.BitmapDescriptor;
import driver.cab.com.communication.models.CheckInOutObject;
import java.util.Calendar;
import driver.cab.com.communication.request.RequestDriverCurrentFleet;
import driver.cab.com.communication.response.DriverCurrentFleetResponse;
import driver.cab.com.ui.autopic.Camera2View;
import driver.cab.com.communication.models.CancelTripObject;
import driver.cab.com.communication.models.Fleet2;
import driver.cab.com.event.CancelDialog;
import driver.cab.com.event.RefreshSavedReadyTrips;
import driver.cab.com.models.DailyInspectionObject;
import driver.cab.com.models.OffRecordAssignedTrip;
import driver.cab.com.ui.DecoderActivity;
import driver.cab.com.ui.ForwardTripActivity;

/**
 * Implements the click listeners of the cancel, drop, emergency, assigned-trip, vehicle and
 * checklist dialogs, so those dialogs call back into this fragment and read and clear its shared
 * selection fields. It is also the map-ready and marker-click listener, and the checked-change
 * listener of the navigation checkbox.
 */
public class WayPointsFragment extends BaseLocationFragment implements OnMapReadyCallback,
        CompoundButton.OnCheckedChangeListener, CancelDropResionDialog.CancelDropResionDialogClickListener,
        EmergencyAlertDialog.EmergencyAlertDialogClickListener, CancelResionDialog.CancelResionDialogClickListener,
        GoogleMap.OnMarkerClickListener,
        AssignedTripDialog.AssignedTripDialogClickListener, DropTripDialog.DropTripDialogClickListener, TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo,
        TodaysVehicleDialog.TodaysVehicleDialogClickListener, TripChecklistDialog.TripChecklistDialogClickListener {
    /**
     * Request code for the fine-location permission. It is used by requestLocationPermission and
     * by the pre-Android-10 branch of requestBackgroundLocationPermission, and it is matched by
     * the first case in onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * Request code for the Camera2View picture that getCurrentTimingAPIForArrived takes before
     * arrival when a DV image is required. onActivityResult finishes the arrival steps for this
     * code once a base64 extra comes back.
     */
    public static final int CAMERA_REQUEST_RESULT = 9876;
    /**
     * Request code for ACCESS_BACKGROUND_LOCATION. When it is answered, onRequestPermissionsResult
     * restarts location updates and map setup, but only if fine location is held.
     */
    private static final int MY_PERMISSIONS_REQUEST_BACKGROUND_LOCATION = 66;
    public static final int MY_SETTINGS_REQUEST = 991;
    /**
     * Log prefix that onLocationUpdate prints with each position it receives.
     */
    public static final String TAG = WayPointsFragment.class.getName();
    /**
     * ButterKnife binds this in onCreateView. onViewCreated then wraps it in bottomSheetBehavior,
     * which controls the open and closed manifest.
     */
    @BindView(R.id.bottomSheet)
    protected ConstraintLayout bottomSheet;
    /**
     * Shared list view for both tabs. The tab click handlers swap its adapter between adapter (in
     * progress) and remainingTripsListAdapter (remaining), so the adapter attached here shows
     * which tab is displayed.
     */
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.remainingRecyclerView)
    public RecyclerView remainingRecyclerView;
    /**
     * Holds the map. It is visible only when showMapFunctionality is true; otherwise it is made
     * INVISIBLE, which keeps its space in the layout.
     */
    @BindView(R.id.mapLayout)
    public RelativeLayout mapLayout;
    /**
     * Tapping this header toggles the sheet between expanded and collapsed. It is hidden together
     * with the map when map features are off.
     */
    @BindView(R.id.headerView)
    protected LinearLayout headerView;
    /**
     * Hidden in onViewCreated, but onLocationUpdate still writes the current speed in mph into it
     * whenever a map exists.
     */
    @BindView(R.id.speedTV)
    public TextView speedTV;
    /**
     * Follow-mode switch. When checked, the camera tracks the cab marker in addCab; when
     * unchecked, zoomMapToBounds is allowed to fit all markers once.
     */
    @BindView(R.id.naviagtion_checkbox)
    public CheckBox checkBox;
    /**
     * Header text that shows how many active trips the last load produced, or a loading or error
     * text while a request is pending.
     */
    @BindView(R.id.activeTripsCountTV)
    protected TextView activeTripsCountTV;
    /**
     * Label of the remaining tab. Its selected state is one of the two flags drawMarkers reads,
     * and a trip count in parentheses is appended whenever assignedTripsList is non-empty.
     */
    @BindView(R.id.remaining)
    protected TextView remainingTV;
    /**
     * Label of the in-progress tab. It is reset to a loading text by getActiveTripsList and gets
     * "(n)" appended once trips are known.
     */
    @BindView(R.id.inprogress)
    protected TextView inProgressTV;
    /**
     * Text beside the arrow. The bottom sheet callback switches it between the open and close
     * manifest strings as the sheet changes state.
     */
    @BindView(R.id.openTv)
    protected TextView openTv;
    /**
     * Rotated 0 degrees when the sheet is expanded and 180 when it is collapsed.
     */
    @BindView(R.id.arrow)
    protected ImageView arrow;
    /**
     * Empty-state view given to both adapters. drawMarkers shows it only when both tripsList and
     * assignedTripsList are empty, whichever tab is selected.
     */
    @BindView(R.id.empty)
    public LinearLayout empty;

    @BindView(R.id.empty_text)
    public TextView empty_text;

    /**
     * Sort menu button. It is hidden in onViewCreated, but each sort method still sets its image
     * to the sort last applied.
     */
    @BindView(R.id.sortIcon)
    public ImageView sortIcon;

    /**
     * Request code passed to the Play Services error dialog in servicesOK when the error can be
     * fixed by the user.
     */
    private static final int DIALOG_REQUEST = 9001;
    /**
     * In-progress trips shown by adapter. It is rebuilt from the socket reply or the local table,
     * with finished trips left out, and handed to adapter.setData; sorting then reorders it in
     * place and calls notifyDataSetChanged.
     */
    protected List<TripInfo> tripsList;
    /**
     * Rows last read from the SQLite trip table. Each row's job info is a Gson-serialised TripInfo
     * that is parsed back when tripsList is rebuilt.
     */
    private List<TripObject> dbTripsObjects;
    protected InProgressTripsListAdapter adapter;
    protected RemainingTripsListAdapter remainingTripsListAdapter;
    /**
     * Null until onMapReady runs. drawMarkers and onLocationUpdate return early while it is null,
     * and onResume waits for it before loading trips when map features are on.
     */
    private GoogleMap mMap;
    private MapFragment mapFragment;
    private FusedLocationProviderClient fusedLocationProvider = null;
    /**
     * Profile read in onCreate. Several methods later replace it from UserData (getUser or
     * getProfileInfo), so its value depends on the last method that ran.
     */
    private User user;
    public BottomSheetBehavior<ConstraintLayout> bottomSheetBehavior;
    /**
     * Holds the confirmation dialog built by endUpfrontTripDialog, so that the button lambdas can
     * dismiss it.
     */
    private AlertDialog alertDialog;
    /**
     * Last position from onLocationUpdate. addCab places the cab marker here, and getEtaEtd sends
     * it as the ETA origin.
     */
    private double currentLocationLatitude, currentLocationLongitude;
    protected Unbinder unbinder;
    /**
     * Fleet id from the QR scanner or from the vehicle dialog. requestSelectedFleets and the
     * day-start odometer screen use it as the qr_code extra.
     */
    private String barCode;
    /**
     * The driver's cab marker. It is set to null whenever drawMarkers clears the map, so the next
     * addCab creates a fresh marker instead of moving a removed one.
     */
    private AnimatedMarker currentMarker;
    /**
     * Company setting read in onCreate. When true, a trip-end picture is requested after a
     * finished trip that has no associate image yet, provided the device is online.
     */
    private boolean isTakeTripEndPicture = false;
    /**
     * Persisted under PREF_MILES_SORT. It is true only after the distance sort is chosen from the
     * sort menu.
     */
    private boolean isMilesSort = false;
    /**
     * Fallback member-loading value that memberVisibilityListener writes to selectedTrip when a
     * successful reply carries no dispatch object.
     */
    private boolean isMemLoading;
    private boolean drawRoute;
    /**
     * Company setting. When true, the status emits for arrived, started, completed and finished
     * include an eventInfo object with the distance and duration computed by
     * getCurrentJobParamsBean.
     */
    private boolean calculateLocalMiles = false;
    /**
     * Progress dialog created in onViewCreated. Emit helpers dismiss and then show it, so only one
     * is visible at a time, and the matching socket listener or Retrofit callback dismisses it.
     */
    public Progress mProgress;
    /**
     * Built in onCreate and used by every requestLocationUpdates call in this class, in onResume
     * and in the permission results.
     */
    private LocationRequest locationRequest;

    /**
     * Last known position. It is updated by onLocationUpdate and addCab, and used as the camera
     * target when follow mode is switched on and as the fallback centre in zoomMapToBounds.
     */
    private double latitude, longitude;
    /**
     * Positions of the markers drawn so far, used to build the map bounds. Each position is
     * removed before it is added again, so a redraw does not store a duplicate.
     */
    private List<LatLng> latLngList;
    private Location current;
    /**
     * The active trip being acted on. It is set before a dialog, emit or startActivityForResult,
     * and read by the matching socket listener, dialog callback or onActivityResult branch; many
     * of those handlers set it back to null.
     */
    public TripInfo selectedTrip;
    /**
     * Last value passed to memberLoading or memberNotVisible. memberVisibilityListener uses it
     * when the reply carries no dispatch object.
     */
    private boolean memNotVisible;
    /**
     * Font for drawn signatures and the escort dialog. It is loaded again from assets on each use.
     */
    private Typeface typeface;

    /**
     * These match the literal values given to the LocationRequest builder in onCreate: a 100 ms
     * interval, a 10 ms fastest interval and a 100 ms maximum delay.
     */
    final int locationInterval = 100;
    final int locationFastestInterval = 10;
    final int locationMaxWaitTime = 100;

    /**
     * Sort mode persisted under PREF_LAST_SORT and read again before each re-sort. The default
     * 4001 means sorting by pickup time.
     */
    private int lastSort = 4001;

    /**
     * Created with the looper of the thread that constructs the fragment. Every socket listener
     * posts its parsing and view updates here instead of running them on the socket callback
     * thread.
     */
    private Handler handler = new Handler();

    /**
     * Id of the trip being acted on, sent in emits and used for local deletes. Listeners and
     * dialog handlers reset it to an empty string when an action ends.
     */
    public String jobId = "";
    /**
     * Position of selectedTrip in tripsList. getEtaEtd sets it and googleMilesListener uses it to
     * write the ETA text into the list row.
     */
    int selectedIndex = 0;
    /**
     * True while follow mode has been applying the camera. It lets addCab restore marker rotation
     * once, on the first update after follow mode is switched off.
     */
    private boolean isNavigationStarted = false;
    /**
     * The first follow-mode camera update jumps straight to the position; later updates animate.
     */
    private boolean isOnCreate = true;
    private boolean isNavigationCheck = false;

    /**
     * Row in assignedTripsList whose ETA request is in flight, or -1 when none is. emitTripETA
     * sets it, and etaListener writes the drive time to that row and resets it.
     */
    public int progressIndex = -1;

    /**
     * Assigned trips for the remaining tab. Loaders replace the whole list rather than clearing
     * it, and keep only trips whose schedule is less than two days away by DateUtils.daysBetween.
     */
    public List<AssignListItems.AssignsJob> assignedTripsList = new ArrayList<>();
    /**
     * Markers keyed by trip id. They are cleared and filled again on each redraw.
     */
    private HashMap<String, Marker> activeTripsMarkers = new HashMap<>();
    private HashMap<String, Marker> assignedTripsMarkers = new HashMap<>();
    LatLngBounds.Builder builder = new LatLngBounds.Builder();

    /**
     * Taken from the last successful assigned-jobs reply that had trips. When true, accepting
     * skips the offered-to-accepted step and rejecting always uses the drop reason dialog.
     */
    private boolean forcedAcceptTrips = false;
    private boolean drawDrawOffMarkers = false;
    /**
     * While false, the map and header are hidden, the sheet is locked open, initMap is skipped,
     * and onResume loads trips without waiting for a map.
     */
    private boolean showMapFunctionality = false;
    /**
     * Company setting. When true, completing a signature-only trip finishes it with a drawn
     * signature instead of opening the signature screen.
     */
    private boolean skipSignature = false;
    /**
     * Set by getCurrentTimingAPIforCheckBreaks before acceptStartButtonClick runs. While true,
     * starting an assigned trip only shows the punch-in message.
     */
    private boolean hasBreaks = false;

    // Restarts the camera overlay and submits the picture returned by the associate image screen
    ActivityResultLauncher<Intent> associateImageResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // Reset for every result, success or cancel, before the overlay restart is considered. The
        // capture flows set it to true before they launch the image screen.
        MyApplication.getApplication().stopCamera = false;
        // The overlay service is started again only if it is not already running, overlays may be
        // drawn, the camera, audio and foreground-camera permissions are granted, the profile's
        // company has the camera enabled, and the SHOW_CAMERA_OVERLAY preference (default true) is
        // on.
        if (!MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)
                && Settings.canDrawOverlays(requireContext())
                && ActivityCompat.checkSelfPermission(requireContext(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(requireContext(), "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(requireContext(), "android.permission.FOREGROUND_SERVICE_CAMERA") == PackageManager.PERMISSION_GRANTED
                && UserData.getProfileInfo(requireContext()) != null
                && UserData.getProfileInfo(requireContext()).getId() != null
                && UserData.getProfileInfo(requireContext()).getDriverCompany() != null
                && UserData.getProfileInfo(requireContext()).getDriverCompany().isCamera()
                && SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.SHOW_CAMERA_OVERLAY, true)) {
            Intent intent = new Intent(requireContext(), CameraViewService.class);
            // Every restart of the camera service in this class sends this same action extra and
            // value.
            intent.putExtra("surveillance_actions", 9876);
            requireActivity().startForegroundService(intent);
        }
        // Only a RESULT_OK result submits an image. The image type comes from the "type" extra and
        // falls back to an empty string when that extra is missing.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            String type;
            if (data != null && data.hasExtra("type")) {
                type = data.getStringExtra("type");
            } else {
                type = "";
            }
            // A non-empty base64 extra is submitted first. Otherwise the "oldImage" extra is sent,
            // whether or not a base64 extra was present. Nothing is sent when no trip is selected.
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

    /**
     * Registered with requestLocationUpdates in onResume and in the permission results, and
     * removed in onPause, so fused updates run only while the fragment is resumed and fine
     * location is granted.
     */
    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationAvailability(LocationAvailability availability) {
            super.onLocationAvailability(availability);
        }

        @Override
        public void onLocationResult(LocationResult result) {
            super.onLocationResult(result);
            List<Location> locations = result.getLocations();
            // Guards the lookup below. In a batched result the newest fix is the last element.
            if (!locations.isEmpty()) {
                Location location = locations.get(locations.size() - 1);
            }
        }
    };

    // -------------------------- code for get active trips ----------------------------------
    private FixBugListener activeTripsListener = new FixBugListener() {
        @Override
        public void call(final String response) {
            // All reply handling is posted to handler, so the list, the labels and the database
            // reconciliation run one after another on the handler's thread.
            handler.post(() -> {
                Utils.print("driverActiveTripsv2: " + response);
                // The loading label is replaced by the plain tab title here. The count is appended
                // only further down, and only when the rebuilt list is non-empty.
                inProgressTV.setText(getString(R.string.in_prog));
                ActiveTripsResponse obj = new Gson().fromJson(response, ActiveTripsResponse.class);
                // On success the reply is reconciled with the local trip table: local rows missing
                // from the reply are deleted with their trails, reply jobs missing locally or
                // failing haveSameJOb are inserted, and tripsList is then rebuilt from the table.
                if (obj.isSuccess()) {
                    dbTripsObjects = SQLiteDatabaseHandler.getMyTripsFromDB(requireContext());
                    if (dbTripsObjects.size() > 0) {
                        // The labelled loop lets "continue out" skip the delete as soon as a local
                        // trip id is found in the reply. Example: local {A, B} with reply {B, C}
                        // deletes A and keeps B; C is added in the next loop.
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
                        // A reply job is written only when no matching local row exists. A row
                        // that already matches is left untouched, so any status recorded locally
                        // stays in place.
                        if (obj.getJobs() != null && obj.getJobs().size() > 0) {
                            for (int a = 0; a < obj.getJobs().size(); a++) {

                                TripObject toObj = SQLiteDatabaseHandler.getTripFromDB(getContext(), obj.getJobs().get(a).getId());
                                if (toObj == null || !MultiCompanyDriverOnHisWayFragment.haveSameJOb(toObj, obj.getJobs().get(a).getId())) {
                                    TripInfo jobObj = obj.getJobs().get(a);
                                    SQLiteDatabaseHandler.addTripToDB(getContext(), jobObj.getId(), new Gson().toJson(jobObj, TripInfo.class));
                                    // The reply's toll fee, stop count and extra wait time are
                                    // stored next to the new trip row, and jobFinish later sends
                                    // them back.
                                    SQLiteDatabaseHandler.addTollToDB(getContext(), jobObj.getId(), jobObj.getAdditionalInfoJobBean().getJobTollFee(), jobObj.getAdditionalInfoJobBean().getStops(), jobObj.getAdditionalInfoJobBean().getAdditionalWaitTime());

                                }
                            }
                        }

                        // The table is read again after the deletes and inserts, so the list
                        // mirrors the table. Rows whose status is "finished" are left out of the
                        // list but not deleted here.
                        dbTripsObjects = SQLiteDatabaseHandler.getMyTripsFromDB(requireContext());
                        tripsList = new ArrayList<>();
                        for (int j = 0; j < dbTripsObjects.size(); j++) {
                            TripInfo mTripList = new Gson().fromJson(dbTripsObjects.get(j).getJobInfo(), TripInfo.class);
                            if (!mTripList.getJobStatus().equalsIgnoreCase("finished")) {
                                tripsList.add(mTripList);
                            }
                        }
                    } else {
                        // With an empty local table the reply's jobs are shown directly and
                        // nothing is written to the database.
                        tripsList = new ArrayList<>();
                        if (obj.getJobs() != null)
                            tripsList.addAll(obj.getJobs());
                    }
                    // Distances are computed before sorting because the drop-off distance sort
                    // reads the value stored by setDriverToDOMiles.
                    setDriverToDOMiles();
                    adapter.setData(tripsList);
                    adapter.notifyDataSetChanged();
                    // Read again because the sort menu may have changed the preference since the
                    // fragment was created.
                    lastSort = SharedPrefers.getInteger(requireContext(), Application_Constants.PREF_LAST_SORT, lastSort);
                    // 4003: drop-off distance, 4002: appointment time, otherwise time
                    if (lastSort == 4003) {
                        sortTripsByDropOffDistance();
                    } else if (lastSort == 4002) {
                        sortTripsByApptTime();
                    } else {
                        sortTripsByTime();
                    }

                    activeTripsCountTV.setText(getString(R.string.u_have) + " " + tripsList.size() + " " + getString(R.string.ac_tp));
                    if (tripsList != null && tripsList.size() > 0) {
                        inProgressTV.setText(getString(R.string.in_prog) + " (" + tripsList.size() + ")");
                    }
                } else {
                    // A failed reply shows the server message and leaves the local table and
                    // tripsList as they were.
                    Utils.showNotifier(requireActivity(), obj.getMessage(), "ERROR");
                    activeTripsCountTV.setText(getString(R.string.active_trips));
                }
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                // The assigned list is requested after every active-trips reply, success or
                // failure, so both tabs are refreshed together.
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
                // On success the dropped trip's local rows are deleted using jobId and the active
                // list is fetched again. A failed reply is only printed.
                if (resp.isSuccess()) {
                    Toast.makeText(getContext(), resp.getMessage(), Toast.LENGTH_SHORT).show();
                    clearDataBase(jobId);
                    getActiveTripsList();
                }
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                // The selection is cleared for every reply, so the next action cannot act on the
                // dropped trip by mistake.
                jobId = "";
                selectedTrip = null;
            });
        }
    };

    /**
     * Launched by onButtonClick with TakePictureForCancel. On return, whatever the result code, it
     * resets stopCamera and restarts the camera overlay under the same conditions as
     * associateImageResultLauncher.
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
                && SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.SHOW_CAMERA_OVERLAY, true)) {
            Intent intent = new Intent(requireContext(), CameraViewService.class);
            intent.putExtra("surveillance_actions", 9876);
            requireActivity().startForegroundService(intent);
        }
    });

    /**
     * Reply to "memberExchangeTripv2", emitted by exchangeTrip after ForwardTripActivity returns a
     * driver and a reason.
     */
    private FixBugListener onExchangeListener = new FixBugListener() {
        @Override
        public void call(final String response) {
            Utils.print("memberExchangeTripv2: " + response);
            handler.post(() -> {
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                CommonResponse resp = new Gson().fromJson(response, CommonResponse.class);
                // On success the exchanged trip no longer belongs to this driver, so its local
                // rows are removed and the active list is reloaded. Either way the selection is
                // cleared below.
                if (resp.isSuccess()) {
                    Toast.makeText(getContext(), resp.getMessage(), Toast.LENGTH_SHORT).show();
                    clearDataBase(jobId);
                    getActiveTripsList();
                } else {
                    Utils.showNotifier(requireActivity(), resp.getMessage(), "ERROR");
                }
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
            // The reply is parsed and the progress dismissed on the callback thread; only the list
            // update is posted to handler.
            CommonResponse evObj = new Gson().fromJson(response, CommonResponse.class);
            if (mProgress != null) {
                mProgress.dismiss();
            }
            handler.post(() -> {
                // getEtaEtd set selectedTrip and selectedIndex together, so the same text is
                // written to the held trip and to its row in tripsList before the list is redrawn.
                if (evObj.isSuccess()) {
                    if (selectedTrip != null) {
                        selectedTrip.setEtaEtdText(evObj.getMessage());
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
                // Once the server has accepted the synced trip, the local copy of selectedTrip is
                // deleted.
                if (resp.isSuccess()) {
                    if (selectedTrip != null) {
                        clearDataBase(selectedTrip.getId());
                    }
                } else {
                    // The reply message decides what happens: "invalid" or "finished" drops the
                    // local copy silently, "cancelled" drops it and shows a cancel dialog, and any
                    // other message is shown as a toast while the local copy is kept.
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
                // The list is rebuilt from the local table in every case, so deleted trips
                // disappear at once.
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
            // Reply to every "dispatchInformationv2" emit in this class (arrive, start, complete
            // and finish, from notifyClient, jobFinish, jobStartFinish and the others), so the
            // jobStatus inside the reply selects the branch below.
            handler.post(() -> {
                Utils.print("dispatchInformationv2:" + response);
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                // Trip history is refreshed for every reply before anything is parsed.
                Utils.refreshTripHistory();
                // Nothing further happens once the fragment is no longer attached to an activity.
                if (getActivity() != null) {
                    boolean success;
                    String message;
                    // A reply missing "success" or "message" is dropped after its stack trace is
                    // printed.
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
                        // The reply is parsed a second time for dispatch.jobStatus and
                        // isTripAssistance. A successful reply missing either is dropped here too.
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
                        // When an odometer trip arrives with no start reading, the odometer screen
                        // opens with tag START. It is prefilled from the begin reading if one
                        // exists, otherwise from the trip's real odometer when that is positive.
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
                            // 176 is the request code used for every ODOMeterReadingActivity
                            // launch. onActivityResult branches on the TAG extra the activity
                            // returns.
                            startActivityForResult(intent, 176);
                        }
                        // A break trip moves straight on from arrived: its alarm is cancelled, the
                        // started event is recorded locally and emitted, and that reply comes back
                        // through this same listener.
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
                                object.put("jobId", jobId);
                                JSONObject params = addLocation(object);
                                WebIO.getInstance().emit("dispatchInformationv2", params);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                selectedTrip = null;
                                jobId = "";
                            }
                        }
                        // A completed trip is routed in this order: break trips finish at once,
                        // display mode "none" opens the finish confirmation, signature-only trips
                        // go to a signature or an automatic finish, and all others open the
                        // receipt screen.
                        if (jobStatus.equalsIgnoreCase("completed")) {
                            UserData.clearHandsOnAssistFlag(getContext());
                            Utils.playStatusChangeTone(MyApplication.getApplication());
                            // finishBreakFinal emits "finished", and that reply comes back here
                            // through the finished branch below, which closes the break.
                            if (selectedTrip != null && selectedTrip.isBreakTrip()) {
                                finishBreakFinal();
                            } else if (selectedTrip != null && selectedTrip.getDisplayMode() != null
                                    && selectedTrip.getDisplayMode().equalsIgnoreCase("none")) {
                                ActivityUtils.startFinishConfirmationActivity(requireActivity(), selectedTrip.getId(),
                                        selectedTrip.getJobType(), selectedTrip.getCopay(), selectedTrip.isOdometer());
                            } else if (selectedTrip != null && selectedTrip.isTakeSignaturesOnly()) {
                                // The signature screen is skipped when skipSignature is set or the
                                // trip's company type equals one fixed value. uploadWithFakeSign
                                // then finishes the trip with a drawn signature.
                                if (!skipSignature && (selectedTrip.getCompanyType() == null
                                        || !selectedTrip.getCompanyType().equals("callthecar"))) {
                                    // Medical companies that have a state code always get the
                                    // signature screen. For other companies AUTO_FINISH_TRIP
                                    // chooses between the drawn-signature finish and the signature
                                    // screen.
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
                            } else if (selectedTrip != null) {
                                ActivityUtils.startCompanyReceiptActivity(getContext(), jobId, selectedTrip.getJobType());
                            }
                        } else if (jobStatus.equalsIgnoreCase("finished")) {
                            clearDataBase(jobId);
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
                            // A finished non-break trip opens one of: feedback when the company
                            // type is null and signatures are not skipped; the invoice request
                            // when the company type is empty and the job is not "cooperate";
                            // return assistance when the reply flags it; otherwise the optional
                            // trip-end picture.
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
                                    intent.putExtra(CommonKeys.KEY_DO_NOT_REMOVE_STACK, true);
                                    startActivity(intent);
                                } else if (selectedTrip != null && isTripAssistance) {
                                    checkAutoTripAssistanceAndProceed();
                                } else {
                                    boolean hasAssociateImage = selectedTrip != null && selectedTrip.getAssociateImage() != null
                                            && !selectedTrip.getAssociateImage().isEmpty();
                                    // The trip-end picture is requested only when the company
                                    // wants it, the device is online, and the trip has no
                                    // associate image yet.
                                    if (isTakeTripEndPicture && Utils.isInternetAvailable(requireContext()) && !hasAssociateImage) {
                                        // Pause the camera overlay while the end picture is taken
                                        if (Settings.canDrawOverlays(requireContext())
                                                && ActivityCompat.checkSelfPermission(requireContext(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
                                                && ActivityCompat.checkSelfPermission(requireContext(), "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED
                                                && ActivityCompat.checkSelfPermission(requireContext(), "android.permission.FOREGROUND_SERVICE_CAMERA") == PackageManager.PERMISSION_GRANTED
                                                && MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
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
                            // A cancelled trip only has its local rows removed; the refresh below
                            // takes it off the list.
                            clearDataBase(jobId);
                        }
                        // After any successful reply the list is rebuilt from the local table.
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

    /**
     * Reply to "memberVisibility", emitted by memberLoading and memberNotVisible.
     */
    private FixBugListener memberVisibilityListener = new FixBugListener() {
        @Override
        public void call(final String response) {
            Utils.print("memberVisibility: " + response);
            CommonResponse resp = new Gson().fromJson(response, CommonResponse.class);
            if (mProgress != null) {
                mProgress.dismiss();
            }
            handler.post(() -> {
                if (resp.isSuccess()) {
                    Utils.showNotifier(requireActivity(), resp.getMessage(), "SUCCESS");
                    if (selectedTrip != null) {
                        // Values sent back by the server take priority. Without a dispatch object
                        // the locally remembered flags are written instead, then the trip row is
                        // saved and the list rebuilt.
                        if (resp.getDispatch() != null) {
                            selectedTrip.setMemberNotVisible(resp.getDispatch().isMemberNotVisible());
                            selectedTrip.setMemberLoading(resp.getDispatch().isMemberLoading());
                        } else {
                            selectedTrip.setMemberNotVisible(memNotVisible);
                            selectedTrip.setMemberLoading(isMemLoading);
                        }
                        SQLiteDatabaseHandler.getHandler(getContext());
                        SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
                    }
                    refreshDBTrips();
                } else {
                    Utils.showNotifier(requireActivity(), resp.getMessage(), "ERROR");
                }
            });
        }
    };

    /**
     * Odometer value of the current vehicle. It is set from the fleet lookup, the vehicle dialog
     * or the start reply, copied into the new dispatch, and used to prefill the odometer screen.
     */
    private int realOdometer = 0;
    /**
     * Computed in onCreate: true when the company id equals a fixed id from Application_Constants
     * or when the company uses a checklist odometer. When true, selecting a vehicle goes through a
     * day-start odometer or inspection check.
     */
    private boolean showDayStartOdometer = false;

    /**
     * Scanner request code. onChooseClick and onChangeButtonClick both start DecoderActivity with
     * it, and onActivityResult passes the scan result to requestFleetsCallBackFromScanner.
     */
    private final int REQUEST_CODE = 7654;
    /**
     * Set by startJob before its emit. startListener uses it to remove the started trip from the
     * cached assigned-trips reply.
     */
    protected String selectedAssignedID = "";
    /**
     * The assigned trip being started. Its ready-since time is carried into the new dispatch, and
     * the checklist and inspection callbacks use it to continue the start.
     */
    protected AssignListItems.AssignsJob selectedAssignedObject = null;

    // -- Start of get active assign list ---
    private FixBugListener assignTripsListListener = new FixBugListener() {
        @Override
        public void call(final String response) {
            Utils.print("getAssignedJobs: " + response);
            handler.post(() -> {
                // The list is replaced before parsing, so a failed or empty reply leaves the
                // remaining tab empty.
                assignedTripsList = new ArrayList<>();
                try {
                    AssignListItems assignedTrips = new Gson().fromJson(response, AssignListItems.class);
                    // The raw reply is cached only when it reports success.
                    if (assignedTrips.isSuccess())
                        SharedPrefers.saveString(getActivity(), Application_Constants.ASSIGNED_TRIPS, response);
                    if (assignedTrips.isSuccess() && assignedTrips.getAssigns() != null && assignedTrips.getAssigns().size() > 0) {
                        forcedAcceptTrips = assignedTrips.isForcedAcceptTrips();
                        // Two stable sorts run one after the other: by schedule time first, then
                        // ready-for-pickup trips first, so schedule order is kept within each
                        // group. Example: unready 09:00, ready 10:00, ready 08:00 becomes ready
                        // 08:00, ready 10:00, unready 09:00.
                        Collections.sort(assignedTrips.getAssigns(), new Comparator<AssignListItems.AssignsJob>() {
                            @Override
                            public int compare(AssignListItems.AssignsJob job1, AssignListItems.AssignsJob job2) {
                                try {
                                    // Schedule times that cannot be parsed compare as equal and
                                    // keep their relative order.
                                    DateTime dbTime1 = DateUtils.getDateTimeObject(job1.getScheduleTime());
                                    DateTime dbTime2 = DateUtils.getDateTimeObject(job2.getScheduleTime());
                                    return dbTime1.compareTo(dbTime2);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return 0;
                                }
                            }
                        });
                        Collections.sort(assignedTrips.getAssigns(), (o1, o2) -> Boolean.compare(o2.isReadyForPickup(), o1.isReadyForPickup()));
                        assignedTripsList = new ArrayList<>();
                        Date currentDate = new DateTime().toDate();
                        for (int i = 0; i < assignedTrips.getAssigns().size(); i++) {
                            // Only trips for which daysBetween(now, schedule) is below 2 are kept.
                            // Example: a result of 0 or 1 keeps the trip and 2 drops it.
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
                // Markers and the empty view are redrawn even after a parse error, so the screen
                // shows the reset list.
                drawMarkers();
                if (getContext() != null) {
                    remainingTV.setText(getString(R.string.rem));
                }
                if (assignedTripsList != null && assignedTripsList.size() > 0) {
                    remainingTV.setText(getString(R.string.rem) + " (" + assignedTripsList.size() + ")");
                }
                // The adapter is fed again on every path, including the failure path where the
                // list is empty.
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
    /**
     * isZoom lets zoomMapToBounds fit the map once. It is set back to true when follow mode is
     * switched off; is1stZoom is set true after a fit and false at the same moment.
     */
    private boolean is1stZoom = false;

    // ---- Response of get assign list ETA ---
    private FixBugListener etaListener = new FixBugListener() {
        @Override
        public void call(final String response) {
            Utils.print("assignTripEta: " + response);
            handler.post(() -> {
                try {
                    CommonResponse responseEVn2 = new Gson().fromJson(response, CommonResponse.class);
                    // The drive time goes into the row at progressIndex. Any exception, such as an
                    // index that no longer fits the list, is caught and only printed.
                    assignedTripsList.get(progressIndex).setDriveTime(responseEVn2.getDuration());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // progressIndex is reset and the list redrawn whatever the outcome.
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
                            // RefreshAssignList is posted only when some subscriber exists. While
                            // registered, this fragment's onRefreshAssignTrip receives it and
                            // reloads the active trips.
                            if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                                EventBus.getDefault().post(new RefreshAssignList(true));
                            }
                        } else {
                            Utils.showNotifier(requireActivity(), resp.getMessage(), "ERROR");
                        }
                        // Checked independently of success, so a failed reply saying the trip was
                        // cancelled or finished still triggers a refresh and a toast.
                        if (resp.getMessage().contains("cancelled") || resp.getMessage().contains("finished")) {
                            if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                                EventBus.getDefault().post(new RefreshAssignList(true));
                            }
                            Toast.makeText(getContext(), resp.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // The assigned list is requested again after every reply.
                        emitAssignList("updateListListener");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
                    }
                }
            });
        }
    };

    /**
     * Single-element arrays written by getCurrentTimingAPIForArrived, outside and inside its
     * Retrofit callback.
     */
    boolean[] isTakeImageBeforeStart = new boolean[]{false};
    boolean[] isActiveJob = new boolean[]{false};

    /**
     * Reply to "getDispatchInformationv2", which startListener emits after an assigned trip has
     * been started successfully.
     */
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
                            // The odometer value taken from the start reply is copied into the
                            // dispatch before it is stored.
                            dispatch.setRealOdometer(realOdometer);
                            TripObject tripFromDB = SQLiteDatabaseHandler.getTripFromDB(getContext(), dispatch.getId());
                            // The first time a dispatch is seen locally it is stored as onway,
                            // with last status pending, an accepted event built from the current
                            // location, the member flags cleared, and the ready-since time copied
                            // from the assigned trip.
                            if (tripFromDB == null || !MultiCompanyDriverOnHisWayFragment.haveSameJOb(tripFromDB, dispatch.getId())) {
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
                            // The started dispatch becomes the selected trip, so the break,
                            // odometer and arrival steps that follow act on it.
                            selectedTrip = dispatch;
                            jobId = dispatch.getId();
                            System.out.println("===selectedTrip====" + selectedTrip.isBreakTrip());
                            // A break trip arrives immediately. An automatic break request is sent
                            // first when enabled, then the arrived event is recorded locally and
                            // emitted; onInformationResponse moves it on to started.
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
                            // When the trip needs a begin odometer reading and has none, the
                            // odometer screen opens with tag BEGIN. On return, onActivityResult
                            // switches to the in-progress tab and reloads.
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
                                // Without an odometer step the view switches straight to the
                                // in-progress tab and loads the new trip.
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

    /**
     * Ready-since time of the assigned trip being started. startListener clears it for each reply
     * and sets it on success, and jobInfoListener copies it into the new dispatch.
     */
    String readySince = "";

    /**
     * Reply to "startAssignedJobv2", emitted by startJob.
     */
    private FixBugListener startListener = new FixBugListener() {
        @Override
        public void call(final String response) {
            Utils.print("startAssignedJobv2: " + response);
            handler.post(() -> {
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                readySince = "";
                try {
                    TripResponse resp = new Gson().fromJson(response, TripResponse.class);
                    if (resp.isSuccess()) {
                        Utils.playStatusChangeTone(MyApplication.getApplication());
                        if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                            EventBus.getDefault().post(new RefreshAssignList(true));
                        }
                        // The started trip is removed from the cached assigned-trips reply, so the
                        // offline list no longer offers it.
                        if (selectedAssignedID.length() > 0) {
                            deleteOfflineData(selectedAssignedID);
                        }
                        if (selectedAssignedObject != null && selectedAssignedObject.isReadyForPickup()
                                && selectedAssignedObject.getReadySince() != null
                                && selectedAssignedObject.getReadySince().length() > 0) {
                            readySince = selectedAssignedObject.getReadySince();
                        }
                        TripInfo dispatch = resp.getDispatch();
                        if (dispatch != null) {
                            User currentUser = UserData.getUser(requireActivity());
                            // A snapshot event is posted for "onway" only when online, the company
                            // uses the camera, and onway is one of the statuses that take
                            // snapshots.
                            if (Utils.isInternetAvailable(requireActivity()) && currentUser != null
                                    && currentUser.getDriverCompany() != null && currentUser.getDriverCompany().isCamera()
                                    && MyApplication.statusesForSnapshot.contains("onway")) {
                                EventBus.getDefault().post(new TakeSnapshotForFWAS("onway", resp.getDispatch().getId()));
                            }
                            realOdometer = resp.getRealOdometer();
                            try {
                                JSONObject object = new JSONObject();
                                object.put("jobId", dispatch.getId());
                                JSONObject params = addLocation(object);
                                // Full dispatch information is requested next, and jobInfoListener
                                // stores and shows the trip.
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

    /**
     * True between onStart and onStop. showCancelTripDialog does nothing while it is false.
     */
    private boolean isActivityOnTop = false;

    public WayPointsFragment() {
    }

    /**
     * Sends the associate image (a base64 string or an earlier image reference) and its type for
     * one job over Retrofit. The response body is not read; both outcomes only dismiss the
     * progress dialog.
     */
    private void submitImageUrlToAPI(String url, String jobId, String imageType) {

        if (mProgress != null)
            mProgress.show();
        Retrofit retrofit = MyApplication.getApplication().getRetrofit();
        RequestAPIs retro = retrofit.create(RequestAPIs.class);

        JSONObject object = new JSONObject();
        try {

            object.put("jobId", jobId);
            object.put("associateImage", url);
            object.put("associateImageType", imageType);

        } catch (Exception e) {
            e.printStackTrace();
        }
        retro.submitImageUrlForJob("JWT " + UserData.getToken(getContext()), object.toString()).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (mProgress != null)
                    mProgress.dismiss();
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                t.printStackTrace();
                if (mProgress != null)
                    mProgress.dismiss();


            }
        });

    }

    /**
     * Reads the company flags, builds the location request and registers the socket listeners and
     * EventBus. Every addEvent here has a matching remove in onDestroy; "driverActiveTripsv2" is
     * instead added in onResume and removed in onPause.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = UserData.getProfileInfo(requireContext());
        builder = new LatLngBounds.Builder();
        latLngList = new ArrayList<>();


        // Without a company every flag falls back to false; isTakeTripEndPicture keeps its field
        // default.
        if (user != null && user.getDriverCompany() != null) {
            skipSignature = user.getDriverCompany().isSkipSignature();
            drawRoute = user.getDriverCompany().isRoute();
            calculateLocalMiles = user.getDriverCompany().isCalculateLocalMiles();
            isTakeTripEndPicture = user.getDriverCompany().isTakeTripEndImage();
        } else {
            skipSignature = false;
            drawRoute = false;
            calculateLocalMiles = false;
        }
        showDayStartOdometer = user != null
                && user.getDriverCompany() != null
                && (user.getDriverCompany().getId().equals(Application_Constants.GREEN_MED_COMPANY_ID)
                || user.getDriverCompany().isCheckListOdometer());

        // High-accuracy updates every 100 ms, accepted as often as every 10 ms and delivered at
        // most 100 ms late, without waiting for an accurate first fix.
        locationRequest = new com.google.android.gms.location.LocationRequest.Builder(
                Priority.PRIORITY_HIGH_ACCURACY, 100
        )
                .setWaitForAccurateLocation(false)
                .setMinUpdateIntervalMillis(10)
                .setMaxUpdateDelayMillis(100)
                .build();

        fusedLocationProvider = LocationServices.getFusedLocationProviderClient(requireActivity());

        // Each socket event is bound to one listener object; onDestroy removes the same pairs.
        WebIO.getInstance().addEvent("getDispatchInformationv2", jobInfoListener);
        WebIO.getInstance().addEvent("getAssignedJobs", assignTripsListListener);
        WebIO.getInstance().addEvent("assignTripManualFormETA", googleMilesListener);
        WebIO.getInstance().addEvent("updateAssignedJob", updateListListener);
        WebIO.getInstance().addEvent("startAssignedJobv2", startListener);
        WebIO.getInstance().addEvent("assignTripEta", etaListener);
        WebIO.getInstance().addEvent("dropTripv2", onDropTripListener);
        WebIO.getInstance().addEvent("memberExchangeTripv2", onExchangeListener);
        WebIO.getInstance().addEvent("dispatchInformationv2", onInformationResponse);
        WebIO.getInstance().addEvent("memberVisibility", memberVisibilityListener);
        WebIO.getInstance().addEvent("syncOfflineJob", syncListener);
        // Registration lets the @Subscribe methods receive RefreshAssignList, UpdateLocation and
        // CancelDialog events. onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bottom-sheet layout holds both lists, the header and the map container.
        View view = inflater.inflate(R.layout.fragment_way_points_with_bottomsheet, container, false);
        // The binder is kept in unbinder.
        unbinder = ButterKnife.bind(this, view);
        // The speed label follows the app's body font size setting.
        speedTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run after binding, because it needs the bound bottomSheet view.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // With map features off, the sheet is fixed in the expanded state and cannot be dragged,
        // so only the lists are visible.
        if (showMapFunctionality) {
            mapLayout.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.VISIBLE);
        } else {
            mapLayout.setVisibility(View.INVISIBLE);
            headerView.setVisibility(View.INVISIBLE);
            bottomSheetBehavior.setDraggable(false);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        // Tapping the header flips between the expanded and collapsed states; any other state
        // expands.
        headerView.setOnClickListener(view1 -> {

            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        // The host activity is cast to WayPointsActivity so that its top bar can be hidden while
        // the manifest is expanded and shown while it is collapsed.
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                System.out.println("===onStateChanged===>" + newState);

                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    arrow.setRotation(0);
                    openTv.setText(getString(R.string.cls_mnfst));
                    ((WayPointsActivity) getActivity()).top_bar.setVisibility(View.GONE);

                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    arrow.setRotation(180);
                    openTv.setText(getString(R.string.open_manifest));
                    ((WayPointsActivity) getActivity()).top_bar.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                System.out.println("===slideoffset===>" + slideOffset);
            }
        });
        // This fragment handles the navigation checkbox in onCheckedChanged.
        checkBox.setOnCheckedChangeListener(this);

        // Both sort preferences are read when the view is created, so the chosen icon and order
        // survive restarts.
        isMilesSort = SharedPrefers.getBoolean(requireContext(), Application_Constants.PREF_MILES_SORT, isMilesSort);
        lastSort = SharedPrefers.getInteger(requireContext(), Application_Constants.PREF_LAST_SORT, lastSort);

        sortIcon.setVisibility(View.GONE);

        speedTV.setVisibility(View.GONE);
        // 4001 = pickup time, 4002 = appointment time, 4003 = drop-off distance
        if (lastSort == 4003)
            sortIcon.setImageResource(R.drawable.sort_by_distance);
        else if (lastSort == 4002)
            sortIcon.setImageResource(R.drawable.sort_by_appt);
        else
            sortIcon.setImageResource(R.drawable.sort_by_time);
        // Each menu choice saves both preferences before sorting, so later reloads use the same
        // order.
        sortIcon.setOnClickListener(v -> {
            ContextThemeWrapper wrapper = new ContextThemeWrapper(requireContext(), R.style.PopupMenu);
            PopupMenu menu = new PopupMenu(wrapper, sortIcon);
            menu.getMenuInflater().inflate(R.menu.menu_filter, menu.getMenu());
            menu.setOnMenuItemClickListener(item -> {
                if (item.getItemId() == R.id.time) {
                    isMilesSort = false;
                    SharedPrefers.saveBoolean(requireContext(), Application_Constants.PREF_MILES_SORT, false);
                    lastSort = 4001;
                    SharedPrefers.saveInteger(requireContext(), Application_Constants.PREF_LAST_SORT, lastSort);

                    sortTripsByTime();
                } else if (item.getItemId() == R.id.miles) {
                    isMilesSort = true;
                    SharedPrefers.saveBoolean(requireContext(), Application_Constants.PREF_MILES_SORT, true);
                    lastSort = 4003;
                    SharedPrefers.saveInteger(requireContext(), Application_Constants.PREF_LAST_SORT, lastSort);
                    sortTripsByDropOffDistance();
                } else if (item.getItemId() == R.id.appt_time) {
                    isMilesSort = false;

                    SharedPrefers.saveBoolean(requireContext(), Application_Constants.PREF_MILES_SORT, false);

                    lastSort = 4002;
                    SharedPrefers.saveInteger(requireContext(), Application_Constants.PREF_LAST_SORT, lastSort);
                    sortTripsByApptTime();
                }
                return true;
            });

            menu.show();
        });

        // Created here, so emit paths that call mProgress.show need the view to have been created
        // first.
        mProgress = new Progress();
        mProgress.make(requireContext());

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        tripsList = new ArrayList<>();
        // Anonymous subclass of the in-progress adapter; its row-click callback does nothing.
        adapter = new InProgressTripsListAdapter(this, tripsList) {
            @Override
            public void onClickListener(TripInfo tripInfo) {

            }


        };
        recyclerView.setAdapter(adapter);
        // Both adapters share the same empty-state view.
        adapter.setEmpty(empty);


        assignedTripsList = new ArrayList<>();

        remainingRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The remaining adapter gets the profile role and the company's forced-accept flag from
        // the profile read in onCreate.
        remainingTripsListAdapter = new RemainingTripsListAdapter(this, assignedTripsList, user.getProfileRole(), user.getDriverCompany().isForcedAcceptTrips());
        remainingTripsListAdapter.setListener(new RemainingTripsListAdapter.OnAssignJobClickListener() {
            @Override
            public void onClick(int position, int viewId) {

                // All three accept buttons go through checkForBreakIfCA. Reject shows the drop
                // reason dialog when trips are forced, the cancel reason dialog for accepted
                // trips, and the drop reason dialog otherwise.
                switch (viewId) {

                    case R.id.accept:
                    case R.id.breakAccept:
                    case R.id.breakAcceptAssigned:
                        checkForBreakIfCA(assignedTripsList.get(position));
                        break;
                    case R.id.reject:
                        if (forcedAcceptTrips) {
                            CancelDropResionDialog.newInstance(new CancelDropResionDialog.CancelDropResionDialogClickListener() {
                                @Override
                                public void onDropOkButtonClick(DialogFragment dialog, View view, String reason, AssignDriverModel assignDriverModel) {
                                    dialog.dismiss();
                                    updateAssignList(assignedTripsList.get(position).getId(), reason, "cancelled");
                                }

                                @Override
                                public void onDropCancelButtonClick(DialogFragment dialog, View view) {
                                    dialog.dismiss();
                                }
                            }).show(getActivity().getSupportFragmentManager(), "drop_fwd_dialog");
                        } else {
                            if (assignedTripsList.get(position).getJobStatus().equalsIgnoreCase("accepted")) {
                                CancelResionDialog.newInstance(new CancelResionDialog.CancelResionDialogClickListener() {
                                    @Override
                                    public void onButtonClick(DialogFragment dialog, View view, String reason, boolean skipMsg) {
                                        dialog.dismiss();
                                        // The "don't cancel" reason just closes the dialog.
                                        if (reason.equalsIgnoreCase(getString(R.string.don_t_cancel_job))) {
                                            dialog.dismiss();
                                        } else if (reason.equalsIgnoreCase(getString(R.string.cad_with_pic))) {
                                            dialog.dismiss();

                                            // stop a running surveillance recording before the cancel picture is taken
                                            if (Settings.canDrawOverlays(requireContext())) {
                                                if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                                                        ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                                                        ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                                    if (MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                                                        MyApplication.getApplication().stopCamera = true;
                                                        Intent service = new Intent(requireContext(), CameraViewService.class);
                                                        service.putExtra("surveillance_actions", 5432);
                                                        requireActivity().startForegroundService(service);
                                                    }
                                                }
                                            }



                                            // The cancel picture is taken in a separate screen
                                            // that receives the assignment id and reason.
                                            ActivityUtils.startCompanyImageActivityForAssignCancel(getActivity(), WayPointsFragment.this, assignedTripsList.get(position).getId(), reason, false);
                                        } else {


                                            dialog.dismiss();

                                            {
                                                // Any other reason cancels the assignment directly
                                                // with that reason.
                                                updateAssignList(assignedTripsList.get(position).getId(), reason, "cancelled");
                                            }
                                        }
                                    }
                                }, true).show(getActivity().getSupportFragmentManager(), "cancel_Job_dialog");

                            } else {
                                CancelDropResionDialog.newInstance(new CancelDropResionDialog.CancelDropResionDialogClickListener() {
                                    @Override
                                    public void onDropOkButtonClick(DialogFragment dialog, View view, String reason, AssignDriverModel assignDriverModel) {
                                        dialog.dismiss();
                                        updateAssignList(assignedTripsList.get(position).getId(), reason, "cancelled");
                                    }

                                    @Override
                                    public void onDropCancelButtonClick(DialogFragment dialog, View view) {
                                        dialog.dismiss();
                                    }
                                }).show(getActivity().getSupportFragmentManager(), "drop_fwd_dialog");
                            }
                        }

                        break;
                }
            }

            // Swipe gestures on the remaining list do nothing here.
            @Override
            public void onSwipeLeft(int position) {

            }

            @Override
            public void onSwipeRight(int position) {

            }

            @Override
            public void onSwipeButtonsClick(int position, String buttonText, boolean isViewPassenger) {

            }
        });

        // The remaining adapter is attached to its own list view at start, while the main list
        // starts on the in-progress adapter.
        remainingRecyclerView.setAdapter(remainingTripsListAdapter);
        remainingTripsListAdapter.setEmpty(empty);

        // Location permission handling ends by calling servicesCalling, which starts the map only
        // when map features are on.
        checkLocationPermission();
        inProgressTV.setSelected(true);
        remainingTV.setSelected(false);
        // Each tab click sets both selection flags and swaps the shared list's adapter, so
        // drawMarkers and the lists agree on the current tab.
        inProgressTV.setOnClickListener(view1 -> {
            inProgressTV.setSelected(true);
            remainingTV.setSelected(false);
            adapter.setData(tripsList);
            recyclerView.setAdapter(adapter);
        });
        remainingTV.setOnClickListener(view1 -> {
            inProgressTV.setSelected(false);
            remainingTV.setSelected(true);
            remainingTripsListAdapter.setFilter(assignedTripsList);
            recyclerView.setAdapter(remainingTripsListAdapter);

        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // Lets showCancelTripDialog show cancel notices while the fragment is visible.
        isActivityOnTop = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The active-trips listener is attached only while resumed, so its replies never touch
        // views of a paused fragment.
        WebIO.getInstance().addEvent("driverActiveTripsv2", activeTripsListener);
        // Location updates are requested only when fine location has been granted.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && fusedLocationProvider != null) {
            fusedLocationProvider.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
        }

        // Follow mode is restored if it was on when the fragment paused.
        if (isNavigationCheck && checkBox != null)
            checkBox.setChecked(true);
        // Trips are loaded here only when the map is ready or map features are off; otherwise
        // onMapReady loads them.
        if (mMap != null || !showMapFunctionality)
            getActiveTripsList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: the listener and the location updates stop while paused.
        WebIO.getInstance().remove("driverActiveTripsv2", activeTripsListener);
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED)
            fusedLocationProvider.removeLocationUpdates(locationCallback);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the same listener objects registered in onCreate, so no callback reaches a
        // destroyed fragment.
        WebIO.getInstance().remove("getDispatchInformationv2", jobInfoListener);
        WebIO.getInstance().remove("getAssignedJobs", assignTripsListListener);
        WebIO.getInstance().remove("assignTripManualFormETA", googleMilesListener);
        WebIO.getInstance().remove("assignTripEta", etaListener);
        WebIO.getInstance().remove("updateAssignedJob", updateListListener);
        WebIO.getInstance().remove("startAssignedJobv2", startListener);
        WebIO.getInstance().remove("dropTripv2", onDropTripListener);
        WebIO.getInstance().remove("memberExchangeTripv2", onExchangeListener);
        WebIO.getInstance().remove("dispatchInformationv2", onInformationResponse);
        WebIO.getInstance().remove("memberVisibility", memberVisibilityListener);
        WebIO.getInstance().remove("syncOfflineJob", syncListener);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Without fine location it asks directly, or first shows an explanation when the platform says
     * one is due. With fine location it moves on to the background-location check.
     */
    private void checkLocationPermission() {
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Show an explanation to the user asynchronously
                new AlertDialog.Builder(requireContext())
                        .setTitle(getString(R.string.loc_pr_n))
                        .setMessage(getString(R.string.ap_neds))
                        .setPositiveButton(R.string.ok, (dialog, which) ->
                                requestLocationPermission())
                        .create()
                        .show();
            } else {
                // No explanation needed, directly request the permission
                requestLocationPermission();
            }
        } else {
            // Fine location is already held, so the background check runs and the map setup
            // starts.
            checkBackgroundLocation();
        }
    }

    private void requestLocationPermission() {
        // MY_PERMISSIONS_REQUEST_LOCATION must match the first case in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(requireActivity(),
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                MY_PERMISSIONS_REQUEST_LOCATION);
    }

    /**
     * Asks for background location when it is missing, but calls servicesCalling without waiting
     * for the answer.
     */
    private void checkBackgroundLocation() {
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestBackgroundLocationPermission();
        }
        servicesCalling();
    }

    private void requestBackgroundLocationPermission() {
        // From API 29 background location is a separate permission. When the platform says a
        // rationale is due it is requested directly; otherwise a custom dialog sends the user to
        // the app's settings screen.
        if (Build.VERSION.SDK_INT >= 29) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(),
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                ActivityCompat.requestPermissions(requireActivity(),
                        new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                        MY_PERMISSIONS_REQUEST_BACKGROUND_LOCATION);
            } else {
                // The custom dialog cannot be dismissed by tapping outside, so the user must go
                // through the settings button.
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(requireContext());
                View view = getLayoutInflater().inflate(R.layout.dialog_location_permission_alert, null);
                alertBuilder.setView(view);

                ImageView icon = view.findViewById(R.id.icon);
                TextView message = view.findViewById(R.id.message);
                TextView title = view.findViewById(R.id.title);
                Button okBtn = view.findViewById(R.id.ok_btn);

                title.setText(getString(R.string.loc_prm_mis));
                message.setText(R.string.background_loc_perm_msg);
                okBtn.setText(getString(R.string.enbl_nw));

                AlertDialog alertDialog = alertBuilder.create();
                alertDialog.setCancelable(false);

                okBtn.setOnClickListener(v -> {
                    alertDialog.dismiss();

                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", requireActivity().getPackageName(), null);
                    intent.setData(uri);
                    // MY_SETTINGS_REQUEST is matched by a case in onRequestPermissionsResult.
                    startActivityForResult(intent, MY_SETTINGS_REQUEST);
                });

                // The transparent window background lets the custom layout draw its own rounded
                // frame.
                alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                alertDialog.show();
            }
        } else {
            // Handle pre-Android 10 logic
            ActivityCompat.requestPermissions(requireActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    MY_PERMISSIONS_REQUEST_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each granted case starts location updates before the map setup, so the map receives
        // positions as soon as it exists.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (ContextCompat.checkSelfPermission(requireContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {

                        fusedLocationProvider.requestLocationUpdates(locationRequest,
                                locationCallback,
                                Looper.getMainLooper());
                        // For Background Location
                        checkBackgroundLocation();
                    }
                } else {
                    Toast.makeText(requireContext(), getString(R.string.loc_prm_dnd), Toast.LENGTH_LONG).show();

                    // When the platform will no longer show the prompt, for example after "don't
                    // ask again", the app details settings screen opens so the user can grant the
                    // permission there.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(),
                            Manifest.permission.ACCESS_FINE_LOCATION)) {

                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", requireContext().getPackageName(), null));
                        startActivity(intent);
                    }
                }
                return;
            }
            // The background-location request. Updates restart only if fine
            // location is held, whatever the background result was.
            case MY_PERMISSIONS_REQUEST_BACKGROUND_LOCATION: {
                if (ContextCompat.checkSelfPermission(requireContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {

                    fusedLocationProvider.requestLocationUpdates(locationRequest,
                            locationCallback,
                            Looper.getMainLooper());

                    servicesCalling();

                }
                return;
            }
            case MY_SETTINGS_REQUEST: {
                if (ContextCompat.checkSelfPermission(requireContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {

                    fusedLocationProvider.requestLocationUpdates(locationRequest,
                            locationCallback,
                            Looper.getMainLooper());

                    servicesCalling();

                }
                break;
            }
        }
    }

    /**
     * Looks up the platform MapFragment in the activity's platform FragmentManager. If there is
     * none, a new instance is placed in the map container, so initMap can find it later.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FragmentManager fm = getActivity().getFragmentManager();
        mapFragment = (MapFragment) fm.findFragmentById(R.id.map);
        if (mapFragment == null) {
            mapFragment = MapFragment.newInstance();
            fm.beginTransaction().replace(R.id.map, mapFragment).commit();
        }

    }

    private void servicesCalling() {
        // The map is set up only when Play Services is available and map features are on.
        if (servicesOK() && showMapFunctionality) {
            initMap();
        }
    }

    /**
     * Returns true only for SUCCESS. A user-recoverable error shows the Play Services dialog, any
     * other code shows a toast, and both return false.
     */
    public boolean servicesOK() {
        int isAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getContext());
        if (isAvailable == ConnectionResult.SUCCESS) {
            return true;
        } else if (GooglePlayServicesUtil.isUserRecoverableError(isAvailable)) {
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(
                    isAvailable, getActivity(), DIALOG_REQUEST);
            dialog.show();
        } else {
            Toast.makeText(getContext(), getString(R.string.unble_us_mp), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    private void initMap() {
        // Looks up the fragment placed by onActivityResult's neighbour onActivityCreated;
        // onMapReady is called back once the map is loaded.
        MapFragment mapFragment = (MapFragment) getActivity().getFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // The map is kept and configured here, and only then are trips loaded, so the markers have
        // a map to draw on.
        mMap = map;
        mMap.setOnMarkerClickListener(this);

        mMap.getUiSettings().setCompassEnabled(false);
        mMap.getUiSettings().setTiltGesturesEnabled(false);
        mMap.getUiSettings().setMapToolbarEnabled(false);

        //Setting Traffic and Satellite
        boolean isTraffic = SharedPrefers.getBoolean(getContext(), "prefIsTraffic", false);
        boolean isSatilite = SharedPrefers.getBoolean(getContext(), "prefIsSatellite", false);
        mMap.setTrafficEnabled(isTraffic);
        if (isSatilite)
            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        else
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        MapUtils.setMapStyle(mMap);

        mMap.setPadding(0, 0, 0, 0);

        // The base class's location handler gets the map only while the fragment has a view.
        if (mMap != null && getView() != null) {
            myLocationHandler.setMap(mMap);
            myLocationHandler.showMyLocation(false);
        }

        // The first trip load waits for the map when map features are on.
        getActiveTripsList();


    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true consumes the click, so the map does not open an info window or move the
        // camera itself.
        onMyMarkerClickListener(marker);
        return true;
    }

    /**
     * Posted by the update, start and accept flows. The reload runs on the UI thread because the
     * event may arrive on another thread.
     */
    @Subscribe
    public void onRefreshAssignTrip(RefreshAssignList ignoredEvent) {
        requireActivity().runOnUiThread(this::getActiveTripsList);
    }

    /**
     * Receives positions from the app's location service. It stores them for the cab marker, the
     * ETA origin and follow mode, then moves the cab when a map exists.
     */
    @Subscribe
    public void onLocationUpdate(UpdateLocation event) {
        System.out.println(TAG + "-->>::onLocationUpdate::" + event.getLocation().getLatitude() + ", " + event.getLocation().getLongitude());
        ///On Location Change
        Location loc = event.getLocation();

        // With the fake-location preference on, the event's coordinates are replaced by the stored
        // fake coordinates, or by fixed defaults when none are stored.
        if (SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.FAKE_LOCATION, false)) {
            double lat =
                    Double.parseDouble(SharedPrefers.getString(MyApplication.getApplication(), Application_Constants.FAKE_LOCATION_LATITUDE, String.valueOf(41.677224)));
            double lng =
                    Double.parseDouble(SharedPrefers.getString(MyApplication.getApplication(), Application_Constants.FAKE_LOCATION_LONGITUDE, String.valueOf(-86.250472)));
            loc.setLatitude(lat);
            loc.setLongitude(lng);
        }
        currentLocationLatitude = loc.getLatitude();
        currentLocationLongitude = loc.getLongitude();

        latitude = loc.getLatitude(); // latitude
        longitude = loc.getLongitude(); // longitude


        ///Updating Current Lcoation Variable
        current = loc;

        // Positions are still stored without a map, but the speed and the cab marker need one.
        if (mMap == null) return;

        // Location speed is in metres per second, so multiplying by 3600/1000 gives km/h before
        // the mph conversion and the truncation to int. Example: 10 m/s gives 36 km/h.
        int speed = (int) Utils.kmphTOmph(loc.getSpeed() * 3600 / 1000);
        speedTV.setText(speed + " " + getString(R.string.mph));

        addCab(loc.getBearing(), speed);
    }

    /**
     * Checking enters follow mode and moves the camera to the last position. Unchecking leaves
     * follow mode and allows one fit of all markers.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {

            ///Setting Location Camera
            isNavigationCheck = true;

            Location location = new Location("");
            location.setLatitude(latitude);
            location.setLongitude(longitude);

            if (mMap != null) {
                UpdateLocation update = new UpdateLocation(location);
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(PositionUtil.toLatLng(update.getLocation()))
                        .zoom(Utils.getZoomMapPX())
                        .build();
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        } else {
            isNavigationCheck = false;
            // Resetting isZoom lets zoomMapToBounds fit once more now that follow mode is off.
            isZoom = true;
            is1stZoom = false;
            zoomMapToBounds();
        }
    }

    /**
     * Creates the cab marker on first use, or moves the existing one and refreshes its icon for
     * the current car. In follow mode it then keeps the camera centred on the cab.
     */
    private void addCab(float bearing, int Speed) {
        MarkerOptions options = new MarkerOptions();
        LatLng latLng = new LatLng(currentLocationLatitude, currentLocationLongitude);

        latitude = currentLocationLatitude;
        longitude = currentLocationLongitude;

        // The marker is created only while none exists; drawMarkers sets it back to null after
        // clearing the map.
        if (currentMarker == null) {
            options.position(latLng);
            options.icon(BitmapDescriptorFactory.fromResource(Utils.getCarDrawable(user.getDriverCar())));
            currentMarker = new AnimatedMarker(mMap.addMarker(options), LocationUtils.convertLATLLNGToLocation(latLng));
        } else {
            currentMarker.getMarker().setIcon(BitmapDescriptorFactory.fromResource(Utils.getCarDrawable(user.getDriverCar())));
            currentMarker.addLocation(LocationUtils.convertLATLLNGToLocation(latLng));
        }
        currentMarker.getMarker().setVisible(true);

        // Camera changes are posted to the UI thread.
        requireActivity().runOnUiThread(() -> {

            // In follow mode the camera takes the cab's bearing with no tilt, and the marker's own
            // rotation is switched off so it is not applied twice.
            if (isNavigationCheck) {
                isNavigationStarted = true;
                currentMarker.resetRotation();

                currentMarker.setIsRotate(false);

                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(currentLocationLatitude, currentLocationLongitude))
                        .bearing(currentMarker.getCabBearing())
                        .tilt(0)
                        .zoom(Utils.getZoomMapPX())
                        .build();
                // The first follow update jumps and later ones animate, so the screen does not
                // slide in from far away.
                if (isOnCreate) {
                    isOnCreate = false;
                    mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                } else {
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
            } else {
                // On the first update after follow mode ends, marker rotation is switched back on,
                // once.
                if (isNavigationStarted) {
                    isNavigationStarted = false;
                    currentMarker.setIsRotate(true);
                    currentMarker.resetRotation();
                }
            }
        });
    }


    /**
     * Looks up a scanned fleet id over Retrofit, then starts the vehicle flow. When the day-start
     * odometer applies it checks today's inspection or opens the odometer screen; otherwise it
     * selects the fleet directly.
     */
    public void requestFleetsCallBackFromScanner(String fleetID) {
        // A new progress dialog replaces the shared one for this request.
        mProgress = new Progress();
        mProgress.make(getContext());
        mProgress.setMessage("Requesting fleet...");
        mProgress.show();
        JSONObject fleetObj = new JSONObject();

        try {
            fleetObj.put("fleetId", fleetID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestAPIs requestAPIs = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        Call<SelectFleetResponse> call = requestAPIs.requestFleetInfoAPI("JWT " + UserData.getToken(getContext()), fleetObj.toString());

        call.enqueue(new Callback<SelectFleetResponse>() {
            @Override
            public void onResponse(Call<SelectFleetResponse> call, Response<SelectFleetResponse> response) {

                try {
                    if (response != null) {
                        SelectFleetResponse selectFleetResponse = response.body();

                        if (selectFleetResponse != null) {
                            if (selectFleetResponse.isSuccess()) {
                                if (getActivity() != null) {

                                    if (mProgress != null) {
                                        mProgress.dismiss();
                                    }

                                    barCode = selectFleetResponse.getFleet().get_id();
                                    realOdometer = selectFleetResponse.getFleet().getRealOdometer();

                                    // When the day-start odometer applies, companies that require
                                    // it at day end check today's inspection first; others go
                                    // straight to the odometer screen with tag NEW and the scanned
                                    // id.
                                    if (showDayStartOdometer) {
                                        if (dayEndOdometerRequired()) {
                                            Fleet fleet = new Fleet();
                                            fleet.set_id(barCode);
                                            fleet.setRealOdometer(realOdometer);
                                            getCurrentDayOdometerStatus(fleet);
                                        } else {
                                            Intent intent = new Intent(getActivity(), ODOMeterReadingActivity.class);
                                            intent.putExtra("tag", "NEW");
                                            intent.putExtra("bool", false);//start day ODOMeter Reading Activity
                                            intent.putExtra("qr_code", barCode);
                                            intent.putExtra("real_odometer", realOdometer);
                                            intent.putExtra("from_enroute", false);
                                            startActivityForResult(intent, 176);
                                            Utils.print("barcode: " + barCode);
                                        }
                                    } else {
                                        // Without the day-start odometer the scanned fleet is
                                        // selected at once with its current odometer value.
                                        requestSelectedFleets(barCode, String.valueOf(realOdometer));
                                    }
                                }
                            } else {
                                showAlert(selectFleetResponse.getMessage());
                            }
                        } else {
                            showAlert("Error Occurred!");
                        }
                    } else {
                        showAlert("Error Occurred!");
                    }

                    // The progress is dismissed again after every handled response, success or
                    // failure.
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SelectFleetResponse> callGet, Throwable e) {
                e.printStackTrace();
                showAlert(e.getMessage());

                if (mProgress != null) {
                    mProgress.dismiss();
                }
            }
        });
    }

    /**
     * Dispatches activity results by request code: forward trip, QR scan, odometer (176), DV
     * camera picture, and toll/extras.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ForwardTripActivity.REQUEST_RESULT) {
            if (resultCode == Activity.RESULT_OK) {
                // The chosen driver and reason from ForwardTripActivity go to exchangeTrip, which
                // uses the jobId set before the launch.
                exchangeTrip(data.getStringExtra("driver_id"), data.getStringExtra("reason"));
            }
        } else if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The scanned text is treated as a fleet id.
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
                // NEW readings complete vehicle selection with the scanned code and the entered
                // reading.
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
                    if (selectedTrip != null) {
                        selectedTrip.setOdometerStart(data1);
                        selectedTrip.setOdometerStop(data1);
                    }
                }
                // The entered reading is saved to the trip row before any later step reads the
                // trip again.
                if (selectedTrip != null) {
                    SQLiteDatabaseHandler.getHandler(getContext());
                    SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));

                }
                // After a BEGIN reading the in-progress tab is shown and the list is fetched from
                // the server; every other tag rebuilds it from the local table.
                if (tag.equalsIgnoreCase("BEGIN")) {
                    inProgressTV.setSelected(true);
                    remainingTV.setSelected(false);
                    recyclerView.setAdapter(adapter);
                    getActiveTripsList();
                } else
                    refreshDBTrips();
                // After an END reading the trip is marked completed locally and its offline fare
                // computed. Offline trips then take the local finishing path; online trips are
                // sent with jobFinish.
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

                        TripObject tripObject = SQLiteDatabaseHandler.getTripFromDB(requireContext(), jobId);
                        // A trip counts as offline only when its row exists and its offline flag
                        // is set.
                        if (tripObject != null ? Utils.getOffline(tripObject.isOffline()) : false) {
                            Utils.isOnline(getContext(), WebIO.getInstance().connected());
                            // This local path mirrors the completed branch of
                            // onInformationResponse: finish confirmation, signature screen,
                            // automatic finish with a drawn signature, or receipt.
                            if (selectedTrip.getDisplayMode() != null && selectedTrip.getDisplayMode().equalsIgnoreCase("none")) {
                                ActivityUtils
                                        .startFinishConfirmationActivity(getContext(),
                                                selectedTrip.getId(),
                                                selectedTrip.getJobType(),
                                                selectedTrip.getCopay(),
                                                selectedTrip.isOdometer());
                            } else {
                                if (selectedTrip.isTakeSignaturesOnly()) {
                                    if (!skipSignature && (selectedTrip.getCompanyType() == null || !selectedTrip.getCompanyType().equals("callthecar"))) {
                                        if (user != null && user.getDriverCompany() != null && user.getDriverCompany().getStateCode() != null
                                                && !user.getDriverCompany().getStateCode().isEmpty() && user.getDriverCompany().isMedicalType()) {
                                            ActivityUtils.startCompanySignatureActivityNewWithTypeDialog(requireActivity(), getContext(),
                                                    selectedTrip.getId(),
                                                    selectedTrip.getJobType(),
                                                    selectedTrip.getCopay(),
                                                    selectedTrip.isOdometer());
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
                                                    // The drawn signature uses the client's initials: a
                                                    // two-word display name gives two letters, e.g. "Xy
                                                    // Zw" gives "XZ", and a one-word name gives one. An
                                                    // empty name makes charAt throw, which is caught and
                                                    // stores an empty signature.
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
                                            // Offline, the list is rebuilt at once from the
                                            // finished local row.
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
                                        // When signatures are skipped the trip is finished locally
                                        // with comment empty, rating 5, signature type "Driver",
                                        // and the word "Signature" drawn as the image.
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
                                    ActivityUtils.startCompanyReceiptActivity(getContext(),
                                            selectedTrip.getId(),
                                            selectedTrip.getJobType());
                                }
                            }
                        } else {
                            // Online trips are sent with their trails and extras. When the emit
                            // fails, an error is shown and the list rebuilt from the local table.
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
        } else if (requestCode == CAMERA_REQUEST_RESULT) {
            // stopCamera is reset for any result of CAMERA_REQUEST_RESULT, whatever the result code. The arrival
            // steps run only when a base64 extra is present.
            MyApplication.getApplication().stopCamera = false;
            // A DV picture without base64 data leaves the trip unchanged.
            if (data != null && data.hasExtra("base64")) {
                String base64 = data.getStringExtra("base64");
                // A follow-up alarm is set five minutes ahead for the arrived trip.
                scheduleTripAlarm(selectedTrip);
                if (selectedTrip != null && selectedTrip.getTripCombineNotes() != null && selectedTrip.getTripCombineNotes().length() > 0)
                    showHandsOnAssistanceDialog(false, selectedTrip.getTripCombineNotes(), false);
                if (selectedTrip != null) {
                    selectedTrip.setJobLastStatus("onway");
                    selectedTrip.setJobStatus("arrived");
                    selectedTrip.setDvImage(base64);
                    selectedTrip.getTrackInfoJobBean().setJobArrivedBean(getCurrentJobParamsBean(selectedTrip, "arrived"));
                    SQLiteDatabaseHandler.getHandler(getContext());
                    SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
                    TripObject tripObject = SQLiteDatabaseHandler.getTripFromDB(requireContext(), selectedTrip.getId());
                    // Online trips emit "arrived" with the DV image. Offline trips ask for a start
                    // odometer reading when one is needed, or just play the status tone.
                    if (!Utils.getOffline(tripObject.isOffline())) {
                        notifyClient(selectedTrip, "arrived", selectedTrip.getId(), base64);
                    } else {
                        if (selectedTrip.isOdometer() && (selectedTrip.getOdometerStart() == null || selectedTrip.getOdometerStart().length() == 0)) {
                            Intent intent = new Intent(requireActivity(), ODOMeterReadingActivity.class);
                            intent.putExtra("tag", "START");
                            intent.putExtra("from_enroute", true);
                            if (selectedTrip.getOdometerBegin() != null && selectedTrip.getOdometerBegin().length() > 0)
                                intent.putExtra("real_odometer", Integer.parseInt(selectedTrip.getOdometerBegin()));
                            else if (selectedTrip.getRealOdometer() > 0)
                                intent.putExtra("real_odometer", selectedTrip.getRealOdometer());
                            startActivityForResult(intent, 176);
                        } else {
                            Utils.playStatusChangeTone(MyApplication.getApplication());
                        }
                    }
                    // Restarts the camera overlay under the same conditions as the result
                    // launchers, since the picture screen may have stopped it.
                    if (!MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class) &&
                            Settings.canDrawOverlays(requireContext()) &&
                            ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED && UserData.getProfileInfo(requireContext()) != null
                            && UserData.getProfileInfo(requireContext()).getId() != null &&
                            UserData.getProfileInfo(requireContext()).getDriverCompany() != null &&
                            UserData.getProfileInfo(requireContext()).getDriverCompany().isCamera() &&
                            SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.SHOW_CAMERA_OVERLAY, true)) {
                        Intent serviceIntent = new Intent(requireContext(), CameraViewService.class);
                        serviceIntent.putExtra("surveillance_actions", 9876);
                        requireActivity().startForegroundService(serviceIntent);
                    }
                    // The arrival snapshot event is delayed 5000 ms.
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
            // Toll fee, stop count and extra wait time come back as extras with 0 defaults; the
            // escort name, relation and signature come back as strings.
            double toll = data.getDoubleExtra(AddTollActivity.TOLL_KEY, 0);
            int stop = data.getIntExtra(AddTollActivity.STOPS_KEY, 0);
            double additionalWaitTime = data.getDoubleExtra(AddTollActivity.WAIT_TIME_KEY, 0);
            String name = data.getStringExtra("name");
            String relation = data.getStringExtra("relation");
            String escortsign = data.getStringExtra("escort_sign");

            ArrayList stopsLoc = data.getParcelableArrayListExtra(AddTollActivity.STOPS_LOC);
            if (selectedTrip == null) {
                System.out.println("=====>>>sel null");
            }
            System.out.println("=====>>>sel null" + jobId);
            if (selectedTrip != null) {
                // A trip without extra info gets an empty bean before the values are set.
                if (selectedTrip.getAdditionalInfoJobBean() == null) {
                    selectedTrip.setAdditionalInfoJobBean(new AdditionalInfoJobBean());
                }
                selectedTrip.getAdditionalInfoJobBean().setJobTollFee(toll);
                selectedTrip.getAdditionalInfoJobBean().setAdditionalWaitTime((int) additionalWaitTime);
                selectedTrip.getAdditionalInfoJobBean().setStops(stop);
                selectedTrip.getAdditionalInfoJobBean().setName(name);
                selectedTrip.getAdditionalInfoJobBean().setRelation(relation);
                selectedTrip.getAdditionalInfoJobBean().setEscortSignatureBase64(escortsign);

                selectedTrip.setEscortName(name);
                selectedTrip.setEscortRelation(relation);
                selectedTrip.setEscortSignatureBase64(escortsign);

                selectedTrip.getAdditionalInfoJobBean().setStopDetails(stopsLoc);
                SQLiteDatabaseHandler.getHandler(getContext());
                // The toll values are also stored in the separate toll table, keyed by trip id.
                SQLiteDatabaseHandler.addTollToDB(getContext(), selectedTrip.getId(), toll, stop, additionalWaitTime);
                String start = data.getStringExtra(AddTollActivity.ODO_START);
                String stop2 = data.getStringExtra(AddTollActivity.ODO_STOP);
                // Non-empty odometer extras replace the trip's start and stop readings; empty ones
                // keep the existing values.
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
     * Sends a snapshot picture for one trip and status over Retrofit. The image is prefixed as a
     * PNG data URI; the response is not read and only failures are printed.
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

        // Logs the string in 4000-character chunks. Example: 9000 characters give chunks 0–4000,
        // 4000–8000 and 8000–9000 (i = 0, 1, 2); exactly 8000 gives a third, empty chunk.
        for (int i = 0; i <= base64WithPrefix.length() / 4000 ; i++) {
            Log.d("Base64Image", base64WithPrefix.substring(i * 4000, Math.min((i + 1) * 4000, base64WithPrefix.length())));
        }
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

    /**
     * Online, it emits "driverActiveTripsv2" and activeTripsListener does the rest, including the
     * assigned list. Offline, it rebuilds the list from the local table, sorts it, and requests or
     * loads the assigned list itself.
     */
    public void getActiveTripsList() {
        activeTripsCountTV.setText(getString(R.string.acv_trp));
        inProgressTV.setText(getString(R.string.nprog));

        if (Utils.isInternetAvailable(requireContext())) {

            // Dismissing first ensures only one progress dialog is showing.
            if (mProgress != null)
                mProgress.dismiss();

            mProgress.show();
            JSONObject data = new JSONObject();
            WebIO.getInstance().emit("driverActiveTripsv2", data);
        } else {
            // Offline view: every unfinished trip stored locally, with no server reconciliation.
            dbTripsObjects = SQLiteDatabaseHandler.getMyTripsFromDB(requireContext());

            tripsList.clear();
            if (dbTripsObjects != null && dbTripsObjects.size() > 0) {
                for (int i = 0; i < dbTripsObjects.size(); i++) {
                    TripInfo tripInfo = new Gson().fromJson(dbTripsObjects.get(i).getJobInfo(), TripInfo.class);
                    if (!tripInfo.getJobStatus().equalsIgnoreCase("finished")) {
                        tripsList.add(tripInfo);
                    }
                }
            }

            setDriverToDOMiles();
            adapter.setData(tripsList);
            adapter.notifyDataSetChanged();

            lastSort = SharedPrefers.getInteger(requireContext(), Application_Constants.PREF_LAST_SORT, lastSort);
            if (lastSort == 4003) {
                sortTripsByDropOffDistance();
            } else if (lastSort == 4002) {
                sortTripsByApptTime();
            } else {
                sortTripsByTime();
            }

            activeTripsCountTV.setText(getString(R.string.u_have) + " " + tripsList.size() + " " + getString(R.string.ac_tp));
            if (tripsList.size() > 0) {
                inProgressTV.setText(getString(R.string.in_prog) + " (" + tripsList.size() + ")");
            }

            // Offline, the assigned list is loaded from the cached reply by emitAssignList.
            emitAssignList("getActiveTripsList");
        }
    }

    /**
     * Rebuilds the in-progress list from the local table only, re-sorts it and updates both
     * labels. Unlike getActiveTripsList it never contacts the server or touches the assigned list.
     */
    public void refreshDBTrips() {
        dbTripsObjects = SQLiteDatabaseHandler.getMyTripsFromDB(requireContext());

        tripsList.clear();
        if (dbTripsObjects != null && dbTripsObjects.size() > 0) {
            for (int i = 0; i < dbTripsObjects.size(); i++) {
                TripInfo tripInfo = new Gson().fromJson(dbTripsObjects.get(i).getJobInfo(), TripInfo.class);
                if (!tripInfo.getJobStatus().equalsIgnoreCase("finished")) {
                    tripsList.add(tripInfo);
                }
            }
        }

        setDriverToDOMiles();
        adapter.setData(tripsList);
        adapter.notifyDataSetChanged();

        lastSort = SharedPrefers.getInteger(requireContext(), Application_Constants.PREF_LAST_SORT, lastSort);
        if (lastSort == 4003) {
            sortTripsByDropOffDistance();
        } else if (lastSort == 4002) {
            sortTripsByApptTime();
        } else {
            sortTripsByTime();
        }

        activeTripsCountTV.setText(getString(R.string.u_have) + " " + tripsList.size() + " " + getString(R.string.ac_tp));
        if (tripsList.size() > 0) {
            inProgressTV.setText(getString(R.string.in_prog) + " (" + tripsList.size() + ")");
        } else {
            inProgressTV.setText(getString(R.string.in_prog));
        }
    }


    /**
     * Stores on each trip the straight-line miles from the current location point to its drop-off;
     * sortTripsByDropOffDistance sorts on this value.
     */
    private void setDriverToDOMiles() {
        if (tripsList != null && tripsList.size() > 0) {
            for (int i = 0; i < tripsList.size(); i++) {
                double distance = Utils.calculateDistanceInMiles(LocationUtils.checkLocationPoints().getLatitude(),
                        LocationUtils.checkLocationPoints().getLongitude(),
                        tripsList.get(i).getJobDestinationLatitude(),
                        tripsList.get(i).getJobDestinationLongitude());

                tripsList.get(i).setDriverToDropOffMiles(distance);
            }
        }
    }

    /**
     * Lists with fewer than two trips are left as they are, and then the sort icon is not updated
     * either.
     */
    private void sortTripsByDropOffDistance() {
        if (tripsList != null && tripsList.size() > 1) {
            // Ascending order, so the nearest drop-off comes first.
            Collections.sort(tripsList, Comparator.comparingDouble(TripInfo::getDriverToDropOffMiles));
            adapter.notifyDataSetChanged();
            sortIcon.setImageResource(R.drawable.sort_by_distance);
        }
    }

    /**
     * Sorts by schedule time, earliest first. Times that cannot be parsed compare as equal.
     */
    private void sortTripsByTime() {
        if (tripsList != null && tripsList.size() > 1) {
            Collections.sort(tripsList, (p1, p2) -> {
                try {
                    return DateUtils.getDateTimeObject(p1.getScheduleTime())
                            .compareTo(DateUtils.getDateTimeObject(p2.getScheduleTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            });
            adapter.notifyDataSetChanged();
            sortIcon.setImageResource(R.drawable.sort_by_time);
        }
    }

    /**
     * Same as sortTripsByTime but keyed on the appointment time.
     */
    private void sortTripsByApptTime() {
        if (tripsList != null && tripsList.size() > 1) {
            Collections.sort(tripsList, (p1, p2) -> {
                try {
                    return DateUtils.getDateTimeObject(p1.getAppointmentTime())
                            .compareTo(DateUtils.getDateTimeObject(p2.getAppointmentTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            });
            adapter.notifyDataSetChanged();
            sortIcon.setImageResource(R.drawable.sort_by_appt);
        }
    }

    /**
     * Applies the current tab state, redraws every marker when map features are on, fits the
     * camera, and shows the empty view when both lists are empty.
     */
    private void drawMarkers() {

        // Reapplies whichever tab is selected, so exactly one tab flag is set.
        if (inProgressTV.isSelected()) {
            inProgressTV.setSelected(true);
            remainingTV.setSelected(false);
        } else {
            inProgressTV.setSelected(false);
            remainingTV.setSelected(true);
        }


        // Right now to make thing simple delete all markers and
        // draw new ones
        if (showMapFunctionality) {
            if (mMap == null) {
                return;
            }
            // Reset things and clear the map here
            // clear the markers since we are going to re-add again
            mMap.clear();
            currentMarker = null;

            // Draw New markers
            drawActiveTripsMarkers();

            drawAssignedTripsMarkers();

            // Now zoom the map to some min and max (so that we get the maximum on the map)
            zoomMapToBounds();
        }

        System.out.println("====>>>12aa::" + tripsList.size());
        System.out.println("====>>>12ab::" + assignedTripsList.size());
        // The empty view depends on both lists, not on the tab being shown.
        if ((tripsList == null || tripsList.size() <= 0)
                && (assignedTripsList == null || assignedTripsList.size() <= 0)) {
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }
    }

    /**
     * Draws a pickup and a drop-off marker for every active trip, joined by a straight blue line,
     * and records their positions for the bounds fit.
     */
    private void drawActiveTripsMarkers() {

        activeTripsMarkers.clear();

        if (tripsList != null && tripsList.size() > 0) {
            // Put markers for all the active trips (active pick up and destination points)
            for (int i = 0; i < tripsList.size(); i++) {
                LatLng pickUpLocation = new LatLng(tripsList.get(i).getJobOriginLatitude(),
                        tripsList.get(i).getJobOriginLongitude());
                MarkerOptions pickUpOption = new MarkerOptions();
                pickUpOption.position(pickUpLocation);


                try {
                    // A custom bitmap is built per trip; if that fails a fixed drawable is used
                    // instead.
                    Bitmap pickupBitmap = Utils.activeTripMarker(requireContext(), tripsList.get(i), true);
                    pickUpOption.icon(BitmapDescriptorFactory.fromBitmap(pickupBitmap));
                } catch (Exception e) {
                    pickUpOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.destination_map));
                    e.printStackTrace();
                }
                pickUpOption.title("");

                Marker marker = mMap.addMarker(pickUpOption);
                // The tag tells onMyMarkerClickListener this is not an assigned-trip marker, so
                // clicks on it are ignored.
                marker.setTag("pickup");
                activeTripsMarkers.put(tripsList.get(i).getId(), marker);

                // Remove-then-add keeps each position once in latLngList and moves it to the end.
                if (latLngList.contains(marker.getPosition())) {
                    latLngList.remove(marker.getPosition());
                }
                latLngList.add(marker.getPosition());

                LatLng destinationLocation = new LatLng(tripsList.get(i).getJobDestinationLatitude(),
                        tripsList.get(i).getJobDestinationLongitude());

                MarkerOptions destinationOption = new MarkerOptions();
                destinationOption.position(destinationLocation);

                try {
                    Bitmap destinationBitmap = Utils.activeTripMarker(requireContext(), tripsList.get(i), false);
                    destinationOption.icon(BitmapDescriptorFactory.fromBitmap(destinationBitmap));
                } catch (Exception e) {
                    destinationOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.pickup_map));
                    e.printStackTrace();
                }

                destinationOption.title("");
                // The drop-off icon is centred on its point, while the pickup keeps the default
                // bottom-centre anchor.
                destinationOption.anchor(0.5f, 0.5f);
                Marker drop = mMap.addMarker(destinationOption);
                drop.setTag("dropoff");
                activeTripsMarkers.put(tripsList.get(i).getId(), drop);

                if (latLngList.contains(drop.getPosition())) {
                    latLngList.remove(drop.getPosition());
                }
                latLngList.add(drop.getPosition());

                mMap.addPolyline(new PolylineOptions().add(
                        pickUpLocation, destinationLocation
                ).width(5).color(Color.parseColor("#0498D5")).geodesic(false));
            }
        }
    }

    /**
     * Opens the assigned-trip dialog for assigned-trip markers only. Their title holds the row
     * index set by drawAssignedTripsMarkers; other markers, untitled markers or an empty list do
     * nothing.
     */
    public void onMyMarkerClickListener(Marker marker) {
        marker.hideInfoWindow();
        if (marker.getTag() == null || !marker.getTag().toString().contains("assigned_trip")) {
            return;
        }
        if (marker.getTitle() == null || marker.getTitle().isEmpty()) {
            return;
        }
        // The title is the row index in assignedTripsList at drawing time, e.g. "3" opens the
        // fourth row.
        int position = Integer.parseInt(marker.getTitle());
        if (assignedTripsList == null || assignedTripsList.size() <= 0) {
            return;
        }
        showAssignedTripDialog(assignedTripsList.get(position), position);
    }

    /**
     * Shows two phone numbers; tapping one closes the dialog and calls that number.
     */
    public void showPhoneNosDialog(String no1, String no2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_phone_nos, null);
        builder.setView(dialogLayout);
        TextView noTV1 = dialogLayout.findViewById(R.id.no1);
        TextView noTV2 = dialogLayout.findViewById(R.id.no2);
        noTV1.setText(no1);
        noTV2.setText(no2);
        Button okBtn = dialogLayout.findViewById(R.id.ok_btn);
        okBtn.setText(R.string.close);

        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);

        noTV1.setOnClickListener(view -> {
            alertDialog.dismiss();
            Utils.call(getContext(), no1);
        });

        noTV2.setOnClickListener(view -> {
            alertDialog.dismiss();
            Utils.call(getContext(), no2);
        });

        okBtn.setOnClickListener(v -> alertDialog.dismiss());
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Shows a notes alert with a close button. The jobId argument is the text displayed; callers
     * pass the trip's combined notes, and the other parameters do not change the dialog.
     */
    public void showHandsOnAssistanceDialog(final boolean isHandsOnRequired, String jobId, boolean isFromFareEstimate) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        final LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_layout, null);
        builder.setView(dialogLayout);
        TextView titleTv = (TextView) dialogLayout.findViewById(R.id.message);
        TextView title = (TextView) dialogLayout.findViewById(R.id.title);
        title.setText(R.string.alert);
        titleTv.setText(jobId);
        titleTv.setGravity(Gravity.LEFT);
        Button okBtn = (Button) dialogLayout.findViewById(R.id.ok_btn);
        okBtn.setText(R.string.close);
        final AlertDialog secondDialog = builder.create();
        secondDialog.setCancelable(false);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondDialog.dismiss();
            }
        });
        secondDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        if (requireActivity() != null) {
            secondDialog.show();
        }
    }

    /**
     * Simple alert with a fixed title and the given message; OK closes it.
     */
    public void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_layout, null);
        builder.setView(dialogLayout);
        TextView msg = (TextView) dialogLayout.findViewById(R.id.message);
        TextView title = (TextView) dialogLayout.findViewById(R.id.title);
        title.setText(getString(R.string.alert));
        msg.setText(message);
        Button okBtn = (Button) dialogLayout.findViewById(R.id.ok_btn);
        final AlertDialog secondDialog = builder.create();

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondDialog.dismiss();
            }
        });

        secondDialog.show();
        secondDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }


    // CANCEL TRIP

    public void showTripDropFwdDialog(String jobId) {
        // Only dispatchers may drop or forward from here. jobId is stored and the drop reason
        // dialog calls back onDropOkButtonClick; other roles get a permission alert.
        user = UserData.getUser(requireContext());
        if (user != null && user.getProfileRole().equalsIgnoreCase("dispatcher")) {
            this.jobId = jobId;
            CancelDropResionDialog dialog = CancelDropResionDialog.newInstance(this);
            dialog.show(getActivity().getSupportFragmentManager(), "drop_fwd_dialog");
        } else {
            showAlert(getString(R.string.dont_perm_fwd));
        }
    }

    @Override
    public void onDropOkButtonClick(DialogFragment dialog, View v, String cancelReason, AssignDriverModel assignDriver) {
        dialog.dismiss();

        // Drops the selected trip by its assignment id (_id) with no new driver, so the server
        // puts it back on hold.
        if (selectedTrip != null) {
            dropAndHoldJob(selectedTrip.get_id(), "", cancelReason);
        }
    }

    @Override
    public void onDropCancelButtonClick(DialogFragment dialog, View v) {
        dialog.dismiss();
        jobId = "";
    }

    /**
     * Emits "dropTripv2" for one assignment; onDropTripListener handles the reply. A non-empty
     * driverId, as passed by hold-for-later, is added to the payload.
     */
    public void dropAndHoldJob(String assignId, String driverId, String cancelReason) {

        if (mProgress != null)
            mProgress.dismiss();

        mProgress.show();

        // The trip's alarm is cancelled before the drop is sent.
        deleteTripAlarm(assignId);

        JSONObject data = new JSONObject();
        try {
            data.put("assignId", assignId);
            data.put("changeReason", cancelReason);
            if (driverId.length() > 0) {
                data.put("driverId", driverId);
            }
            WebIO.getInstance().emit("dropTripv2", data);
        } catch (JSONException e) {
            if (mProgress != null)
                mProgress.dismiss();

            // If the payload cannot be built, the selection is cleared because no reply will come.
            jobId = "";
            selectedTrip = null;
            e.printStackTrace();
        }
    }

    /**
     * Action codes sent by EmergencyAlertDialog to onEmergencyAlertDialogCallClick.
     */
    private static final String CODE_FORCE_DROP = "force_drop";
    private static final String CODE_FORCE_CANCEL = "force_cancel";
    private static final String CODE_COMPANY = "company";

    /**
     * Builds the event record for a status change: the current location as [longitude, latitude],
     * the time now, the distance travelled since the previous status, and minutes elapsed since
     * that status.
     */
    public JobParamsBean getCurrentJobParamsBean(TripInfo tripInfo, String action) {

        List<Double> cor = new ArrayList<>();
        JobParamsBean jobParamsBean = new JobParamsBean();

        // Longitude goes first, then latitude.
        cor.add(LocationUtils.checkLocationPoints().getLongitude());
        cor.add(LocationUtils.checkLocationPoints().getLatitude());

        jobParamsBean.setCoords(cor);
        jobParamsBean.setTime(DateTime.now().toString());

        List<DataBaseJobPoints> points = new ArrayList<>();

        long t;
        // Each action reads the points stored under the previous status and times from that
        // status: arrived uses onway points since accepted; started uses arrived points since
        // arrived; completed uses started plus charged points since started; finished uses
        // completed points since completed. Other actions give 0.
        switch (action) {
            case "arrived":

                points = SQLiteDatabaseHandler.getLocationPoints(this.requireContext(), tripInfo.getId(), "onway");
                try {
                    // A missing bean or an unparseable time gives a duration of 0 instead of
                    // failing.
                    if (tripInfo.getTrackInfoJobBean().getJobAcceptedBean().getTime() != null) {
                        DateTime now = new DateTime();
                        DateUtils.parseIso(tripInfo.getTrackInfoJobBean().getJobAcceptedBean().getTime());
                        t = now.getMillis() - DateUtils.parseIso(tripInfo.getTrackInfoJobBean().getJobAcceptedBean().getTime()).getMillis();
                    } else {
                        t = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    t = 0;
                }

                break;

            case "completed":
                points = SQLiteDatabaseHandler.getLocationPoints(this.requireContext(), tripInfo.getId(), "started");
                List<DataBaseJobPoints> chargedPoints = SQLiteDatabaseHandler.getLocationPoints(this.requireContext(), tripInfo.getId(), "charged");

                // Points recorded while charging count toward the completed distance.
                if (chargedPoints.size() > 0)
                    points.addAll(chargedPoints);

                try {
                    if (tripInfo.getTrackInfoJobBean().getJobStartedBean().getTime() != null) {
                        DateTime now = new DateTime();
                        DateUtils.parseIso(tripInfo.getTrackInfoJobBean().getJobStartedBean().getTime());
                        t = now.getMillis() - DateUtils.parseIso(tripInfo.getTrackInfoJobBean().getJobStartedBean().getTime()).getMillis();
                    } else {
                        t = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    t = 0;
                }
                break;

            case "finished":
                points = SQLiteDatabaseHandler.getLocationPoints(this.requireContext(), tripInfo.getId(), "completed");
                try {
                    if (tripInfo.getTrackInfoJobBean().getJobCompletedBean().getTime() != null) {
                        DateTime now = new DateTime();
                        DateUtils.parseIso(tripInfo.getTrackInfoJobBean().getJobCompletedBean().getTime());
                        t = now.getMillis() - DateUtils.parseIso(tripInfo.getTrackInfoJobBean().getJobCompletedBean().getTime()).getMillis();
                    } else {
                        t = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    t = 0;
                }
                break;

            case "started":
                points = SQLiteDatabaseHandler.getLocationPoints(this.requireContext(), tripInfo.getId(), "arrived");
                try {
                    if (tripInfo.getTrackInfoJobBean().getJobArrivedBean().getTime() != null) {
                        DateTime now = new DateTime();
                        DateUtils.parseIso(tripInfo.getTrackInfoJobBean().getJobArrivedBean().getTime());
                        t = now.getMillis() - DateUtils.parseIso(tripInfo.getTrackInfoJobBean().getJobArrivedBean().getTime()).getMillis();
                    } else {
                        t = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    t = 0;
                }
                break;

            default:
                t = 0;
                break;
        }

        double totalDistance = 0;

        // Adds the miles between consecutive points. Example: points A, B, C with A–B 0.5 mi and
        // B–C 0.7 mi give 1.2 mi; fewer than two points give 0.
        if (points.size() > 0) {
            for (int i = 0; i < points.size(); i++) {
                if (points.size() > i + 1) {
                    totalDistance += Utils.calculateDistanceInMiles(points.get(i).getLat(), points.get(i).getLon(), points.get(i + 1).getLat(), points.get(i + 1).getLon());
                }
            }
        }

        // Converts miles to metres for the printout only; the bean stores miles.
        double miles = totalDistance * 1609.34;
        // Milliseconds to minutes. Example: 90000 ms gives 1.5.
        double miuntes = t / 1000.0 / 60.0;

        jobParamsBean.setDistance(totalDistance);
        jobParamsBean.setDuration(miuntes);

        System.out.println("==TTT==meters===" + miles);
        System.out.println("==TTT==miles===" + totalDistance);
        System.out.println("==TTT==duration===" + miuntes);

        return jobParamsBean;
    }

    /**
     * Deletes a trip and its location trail from the local database. A null id is ignored.
     */
    public void clearDataBase(String jobId) {
        if (jobId != null) {
            SQLiteDatabaseHandler.getHandler(getContext());
            SQLiteDatabaseHandler.deleteTripFromDB(getContext(), jobId);
            SQLiteDatabaseHandler.deleteTripTrailFromDB(getActivity(), jobId);
        }
    }

    /**
     * Asks for the member's contact number, prefilled with s, and sends a review request for the
     * trip's company and member.
     */
    public void showCustomerReviewDialog(TripInfo currentTrip, String s) {

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View v = this.getLayoutInflater().inflate(R.layout.dialog_passcode, null);
        builder.setView(v);

        EditText passcode = v.findViewById(R.id.code);
        TextView title = v.findViewById(R.id.title);
        TextView descriptionTxt = v.findViewById(R.id.descriptionTxt);

        descriptionTxt.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.req_cus_rv));
        descriptionTxt.setText(getString(R.string.con_mem_cntct));

        passcode.setHint("");
        passcode.setText("");

        passcode.setInputType(InputType.TYPE_CLASS_PHONE);
        passcode.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        passcode.append(s);

        Button sendReq = v.findViewById(R.id.ok_btn);
        Button cancel = v.findViewById(R.id.cancel_btn);

        sendReq.setText(getString(R.string.send_req));
        cancel.setText(getString(R.string.cancel));

        AlertDialog d = builder.create();
        d.setCancelable(false);
        cancel.setOnClickListener(view -> d.dismiss());
        sendReq.setOnClickListener(view -> {
            // An empty number shows an error and keeps the dialog open.
            if (passcode.getText().toString().isEmpty()) {
                passcode.setError(getString(R.string.cus_no_req));
                return;
            }
            d.dismiss();
            // The trip's company is the organisation, and the priority client's display name is
            // the member name, sent empty without a priority client.
            submitReviewAPI(currentTrip.getCompany(), currentTrip.getPriorityClientBean() != null ? currentTrip.getPriorityClientBean().getDisplayName() : "", passcode.getText().toString());
        });

        d.getWindow().setBackgroundDrawableResource(R.color.transparent);
        d.setCancelable(false);
        d.show();

    }

    /**
     * Posts the contact number and member name for the given company. The success toast appears
     * for any HTTP response; only network failures are left silent.
     */
    private void submitReviewAPI(String org, String memberName, String contactNumber) {
        Utils.hideKeyboard(getView());
        RequestAPIs requestAPIs = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        JSONObject object = new JSONObject();
        try {

            object.put("contactNumber", contactNumber);
            object.put("memberName", memberName);

        } catch (JSONException jse) {
            jse.printStackTrace();
        }
        Call<CommonResponse> jsonObject = requestAPIs.submitCustomerReview("JWT " + UserData.getToken(requireContext()), org, object.toString());
        jsonObject.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                Toast.makeText(requireContext(), getString(R.string.rv_lnk_snt), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Stores the trip, its id and its row before the emergency dialog opens, because the dialog's
     * callbacks act on them.
     */
    public void showEmergencyAlertDialog(TripInfo currentTrip, int selectedPosition) {
        selectedTrip = currentTrip;
        jobId = selectedTrip.getId();
        selectedIndex = selectedPosition;
        EmergencyAlertDialog dialog = EmergencyAlertDialog.newInstance(this);
        dialog.show(getActivity().getSupportFragmentManager(), "sos_dialog");
    }

    @Override
    public void onEmergencyAlertDialogCancelButtonClick(DialogFragment dialog) {
        dialog.dismiss();
        jobId = "";
        selectedTrip = null;
    }

    @Override
    public void onEmergencyAlertDialogReportClick(DialogFragment dialog) {
        dialog.dismiss();
        // A fresh report object is saved before the report flow starts, so that flow does not
        // reuse an earlier report's data.
        SharedPrefers.saveAccidentalReport(this.requireContext(), new AccidentalReport());
        ActivityUtils.startBasicInfoActivity(getContext(), "tag_report_new", jobId, selectedTrip.getTrackId(), true);
        jobId = "";
        selectedTrip = null;
    }

    @Override
    public void onEmergencyAlertDialogCallClick(DialogFragment dialog, String code) {

        dialog.dismiss();

        // Every branch except "driverGrievance", an online force cancel and an online priority
        // force drop clears jobId and selectedTrip. Those two keep them because their dialogs
        // and confirm handlers read them.
        switch (code) {

            case "911":
                Utils.call(getContext(), "911");
                jobId = "";
                selectedTrip = null;
                break;

            case CODE_COMPANY:
                User user = UserData.getProfileInfo(getContext());
                if (user != null && user.getDriverCompany() != null && user.getDriverCompany().getContactNumber() != null && !user.getDriverCompany().getContactNumber().isEmpty()) {
                    Utils.call(getContext(), user.getDriverCompany().getContactNumber());
                }
                jobId = "";
                selectedTrip = null;
                break;

            // Offline, a force drop is recorded against the trip in the local offline table and
            // its alarm cancelled; the user is told the action could not be completed.
            case CODE_FORCE_DROP:
                if (!Utils.isOnline(this.requireContext(), WebIO.getInstance().connected())) {
                    SQLiteDatabaseHandler.getHandler(this.requireContext());
                    SQLiteDatabaseHandler.addOfflineToDB(this.requireContext(), jobId, 1);
                    deleteTripAlarm(jobId);
                    Toast.makeText(this.requireContext(), this.requireContext().getResources().getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
                } else {
                    if (selectedTrip != null) {
                        // Online, assigned and cooperate trips open the drop dialog, priority
                        // trips open the forward dialog (which still needs jobId, hence the early
                        // break), and other job types are refused.
                        if (selectedTrip.getJobType().equalsIgnoreCase("assigned") || selectedTrip.getJobType().equalsIgnoreCase("cooperate")) {
                            showDropTripDialog(selectedTrip, selectedIndex);
                        } else if (selectedTrip.getJobType().equalsIgnoreCase("priority")) {
                            showTripDropFwdDialog(jobId);
                            break;
                        } else {
                            Toast.makeText(this.requireContext(), this.requireContext().getResources().getString(R.string.this_is_not_allow_here) + selectedTrip.getJobType(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this.requireContext(), this.requireContext().getResources().getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
                    }
                }

                // These reset whichever other branch ran, including the offline one.
                selectedIndex = 0;
                jobId = "";
                selectedTrip = null;
                break;

            case "driverGrievance":
                ActivityUtils.startDriverGrievanceReportActivity(requireContext(), jobId, "grievance");
                break;
            case CODE_FORCE_CANCEL:
                if (!Utils.isOnline(getContext(), WebIO.getInstance().connected())) {
                    SQLiteDatabaseHandler.getHandler(getContext());
                    SQLiteDatabaseHandler.addOfflineToDB(getContext(), jobId, 1);
                    deleteTripAlarm(jobId);
                    jobId = "";
                    selectedTrip = null;
                    Toast.makeText(getContext(), getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
                } else {
                    // Online force cancel opens the cancel reason dialog only with a selected trip
                    // and a live socket.
                    if (selectedTrip != null && WebIO.getInstance().connected()) {
                        showJobMainCancelDialog();
                    }
                }
                break;

        }
    }

    /**
     * Opens the cancel reason dialog, telling it whether the selected trip has already started;
     * the answer arrives in onButtonClick.
     */
    public void showJobMainCancelDialog() {

        System.out.println("====>>1");
        CancelResionDialog d = CancelResionDialog.newInstance(this, selectedTrip.getJobStatus().equals("started"), true);
        d.show(getActivity().getSupportFragmentManager(), "cancel_Job_dialog");
    }

    /**
     * Handles the chosen cancel reason for selectedTrip and jobId: keep the job, cancel with
     * signature, cancel with picture, no-show with odometer, or any other reason through the
     * signature cancel screen.
     */
    @Override
    public void onButtonClick(DialogFragment dialog, View view, String reason, boolean isSelectedQuotation) {

        if (reason.equalsIgnoreCase(getString(R.string.don_t_cancel_job))) {
            dialog.dismiss();
            jobId = "";
            selectedTrip = null;
        } else if (reason.equalsIgnoreCase(getString(R.string.cad_with_signature))) {
            dialog.dismiss();
            deleteTripAlarm(jobId);
            ActivityUtils.startCompanySignatureActivityForCancel(getContext(), jobId, reason, true);
        } else if (reason.equalsIgnoreCase(getString(R.string.cad_with_pic))) {
            dialog.dismiss();
            deleteTripAlarm(jobId);
            // The picture branch cancels the alarm and pauses the camera overlay before
            // TakePictureForCancel opens; cancelImageResultLauncher restarts the overlay on
            // return.
            if (Settings.canDrawOverlays(this.requireContext())) {
                if (ActivityCompat.checkSelfPermission(this.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(this.requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(this.requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    if (MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                        // Tell the running surveillance camera service to stop before the cancel picture is taken
                        MyApplication.getApplication().stopCamera = true;
                        Intent intentForeground = new Intent(this.requireContext(), CameraViewService.class);
                        intentForeground.putExtra("surveillance_actions", 5432);
                        this.requireActivity().startForegroundService(intentForeground);
                    }
                }
            }

            Intent intent = new Intent(this.requireContext(), TakePictureForCancel.class);
            intent.putExtra("data1", jobId);
            intent.putExtra("key_reason", reason);
            intent.putExtra(CommonKeys.KEY_JOB_TYPE, "");
            intent.putExtra(CommonKeys.KEY_COPAY, 0);
            intent.putExtra(CommonKeys.KEY_ODO, false);
            intent.putExtra(CommonKeys.KEY_DO_NOT_REMOVE_STACK, true);
            cancelImageResultLauncher.launch(intent);

        } else if (reason.equalsIgnoreCase(getString(R.string.no_show_cad)) && selectedTrip.isOdometer() && selectedTrip.isCancelOdometer()) {
            dialog.dismiss();
            deleteTripAlarm(jobId);
            Intent intent1 = new Intent(getActivity(), ODOMeterReadingActivity.class);
            intent1.putExtra("tag", "CANCEL");
            intent1.putExtra("from_enroute", true);

            if (selectedTrip.getOdometerStart() != null && selectedTrip.getOdometerStart().length() > 0) {
                intent1.putExtra("real_odometer", Integer.parseInt(selectedTrip.getOdometerStart()));
            } else if (selectedTrip.getOdometerBegin() != null && selectedTrip.getOdometerBegin().length() > 0) {
                intent1.putExtra("real_odometer", Integer.parseInt(selectedTrip.getOdometerBegin()));
            } else if (selectedTrip.getRealOdometer() > 0) {
                intent1.putExtra("real_odometer", selectedTrip.getRealOdometer());
            }
            startActivityForResult(intent1, 176);
        } else {
            dialog.dismiss();
            deleteTripAlarm(jobId);

            ActivityUtils.startCompanySignatureActivityForCancel(getContext(), jobId, reason, true);
        }
    }

    /**
     * Draws the word "Signature" in the bundled script font, size 48, centred within 292 px, on a
     * transparent 300×200 bitmap moved 6 px right and 40 px down; callers encode it as the
     * signature image.
     */
    private Bitmap getTextAsSignature() {
        typeface = Typeface.createFromAsset(requireActivity().getAssets(), "fonts/arty_signature.otf");

        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        canvas.drawBitmap(bitmap, 0, 0, null);

        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setTextSize(48);

        paint.setTypeface(typeface);

        String text = "Signature";
        StaticLayout sl = new StaticLayout(text, paint, (bitmap.getWidth() - 8) /* Max Width */, Layout.Alignment.ALIGN_CENTER, 1, 0, false);

        canvas.translate(6, 40);
        sl.draw(canvas);
        return bitmap;
    }

    /**
     * Same drawing as getTextAsSignature() but with the given text, used for client initials.
     */
    private Bitmap getTextAsSignature(String text) {
        typeface = Typeface.createFromAsset(requireActivity().getAssets(), "fonts/arty_signature.otf");

        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        canvas.drawBitmap(bitmap, 0, 0, null);

        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setTextSize(48);
        paint.setTypeface(typeface);

        StaticLayout sl = new StaticLayout(text, paint, (bitmap.getWidth() - 8) /* Max Width */, Layout.Alignment.ALIGN_CENTER, 1, 0, false);

        canvas.translate(6, 40);
        sl.draw(canvas);
        return bitmap;
    }


    /**
     * Emits "memberExchangeTripv2" to hand jobId to another driver with a reason;
     * onExchangeListener handles the reply. If the payload cannot be built, the selection is
     * cleared because no reply will come.
     */
    public void exchangeTrip(String driverId,String exchangeTripReason){
        deleteTripAlarm(jobId);
        if (mProgress != null) {
            mProgress.dismiss();
        }
        this.mProgress.show();
        JSONObject object = new JSONObject();
        try {
            object.put("driverId", driverId);
            object.put("jobId", jobId);
            object.put("changeReason", exchangeTripReason);
            WebIO.getInstance().emit("memberExchangeTripv2", object);

        } catch (JSONException e) {
            jobId="";
            selectedTrip=null;
            e.printStackTrace();
        }
    }

 /**
  * Opens turn-by-turn navigation to the destination in the app chosen in settings. With none
  * chosen, a dialog links to the navigation settings; a stored name outside the four cases does
  * nothing.
  */
 public void showNavigationSelectionDialog(double destinationLatitude, double destinationLongitude) {
  String selectedApp = SharedPrefers.getString(requireContext(), CommonKeys.PREF_DEFAULT_NAVIGATION_APP, "");

  if (selectedApp == null || selectedApp.isEmpty()) {
   // No navigation app chosen yet: offer to open the navigation settings
   AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
   View dialogView = getLayoutInflater().inflate(R.layout.dialog_layout, null);
   builder.setView(dialogView);

   TextView message = dialogView.findViewById(R.id.message);
   TextView title = dialogView.findViewById(R.id.title);
   title.setText(getString(R.string.navi));
   message.setText(getString(R.string.def_navi));

   Button btnSave = dialogView.findViewById(R.id.ok_btn);
   btnSave.setText(getString(R.string.st_nw));

   final AlertDialog alertDialog = builder.create();
   btnSave.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
     alertDialog.dismiss();
     Intent intent = new Intent(requireActivity(), AppSettingsOptionsActivity.class);
     intent.putExtra("KEY_SCREEN_TITLE", getString(R.string.navi));
     intent.putExtra("KEY_FRAGMENT_TAG", "NAVIGATION");
     requireActivity().startActivity(intent);
    }
   });
   alertDialog.show();
   alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
  }else {
   String uri;
   Intent gMapIntent;
    switch (selectedApp) {
     case "Google Maps":
      // Google Maps navigation URI in driving mode, limited to the Maps package.
      uri = "google.navigation:q=" + destinationLatitude + "," + destinationLongitude + "&mode=d";
      gMapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
      gMapIntent.setPackage("com.google.android.apps.maps");
      if (getActivity() != null)
       getActivity().startActivity(gMapIntent);
      break;
     case "Waze":
      uri = "waze://?ll=" + destinationLatitude + "," + destinationLongitude + "&navigate=yes";
      gMapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
      if (getActivity() != null)
       getActivity().startActivity(gMapIntent);
      break;
     case "TomTom GO":
      // The third case sends the same navigation URI to a different package.
      uri = "google.navigation:q=" + destinationLatitude + "," + destinationLongitude + "&mode=d";
      gMapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
      gMapIntent.setPackage("com.tomtom.gplay.navapp");
      if (getActivity() != null)
       getActivity().startActivity(gMapIntent);
      break;
     case "Sygic":
      // Sygic expects longitude before latitude
      uri = "com.sygic.aura://coordinate|" + destinationLongitude + "|" + destinationLatitude + "|show";
      gMapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
      if (getActivity() != null)
       getActivity().startActivity(gMapIntent);
      break;
    }
   }
  }

    /**
     * Selects the trip and opens the driver list for an exchange. The result comes back in
     * onActivityResult under ForwardTripActivity.REQUEST_RESULT.
     */
    public void goToExchangeTripActivity(TripInfo tripInfo){
        jobId=tripInfo.getId();
        selectedTrip=tripInfo;
        // Client contact details are copied into the assigned-job client type that the driver list
        // expects.
        AssignListItems.AssignsJob.PriorityClient priorityClient = new AssignListItems.AssignsJob.PriorityClient();
        if (tripInfo.getPriorityClient() != null) {
            priorityClient.setCellNumber(tripInfo.getPriorityClient().getCellPhone());
            priorityClient.setContactNumber(tripInfo.getPriorityClient().getContactNumber());
            priorityClient.setDisplayName(tripInfo.getPriorityClient().getDisplayName());
        }

        ActivityUtils.startAssignDriverListActivityResult(this,
                tripInfo.getId(),
                tripInfo.getJobType(),
                true,
                true,
                true,
                tripInfo.getJobOriginLatitude(),
                tripInfo.getJobOriginLongitude(),
                tripInfo.getPreSpecialRate(),
                tripInfo.getSpecialRate(),
                false,
                tripInfo.getServiceArea(),
                tripInfo.getFundingSource(),
                tripInfo.getSpaceType(),
                tripInfo.getScheduleTime(),
                tripInfo.getMilage(),tripInfo.getJobOriginAddress(),tripInfo.getJobDestinationLatitude(),
                tripInfo.getJobDestinationLongitude(),tripInfo.getJobDestinationAddress(),
                tripInfo.getAppointmentTime(),
                tripInfo.getJobOriginLatitude(),
                tripInfo.getJobOriginLongitude(),
                priorityClient,tripInfo.getAssign());
        }


 /**
  * Asks the server for an ETA or ETD from the current position to the given point;
  * googleMilesListener writes the text into the trip's row.
  */
 public void getEtaEtd(TripInfo info, int position, double destinationLat, double destinationLong, boolean isEtd) {
  selectedTrip = info;
  selectedIndex = position;
  mProgress.show();
  JSONObject object = new JSONObject();
  // Both points are sent as "lat, lon" strings.
  String originString = "" + this.currentLocationLatitude + ", " + this.currentLocationLongitude;
  String destinationString = destinationLat + ", " + destinationLong;
  try {
   object.put("origin", originString);
   object.put("destination", destinationString);
   object.put("isEtd", isEtd);
   WebIO.getInstance().emit("assignTripManualFormETA", object);
  } catch (JSONException e) {
   e.printStackTrace();
   if (mProgress != null)
    mProgress.dismiss();
  }
 }

 /**
  * Cancels the reminder alarm stored for one trip id.
  */
 public void deleteTripAlarm(String jobId) {
  Utils.cancelTripAlarm(getContext(), jobId);
 }

 /**
  * Sets a reminder alarm five minutes from now that carries the trip as JSON. A null trip is
  * ignored.
  */
 public void scheduleTripAlarm(TripInfo tripInfo) {
  if (tripInfo != null) {
   // Alarm fires five minutes from now
   DateTime jodaDate = DateTime.now();
   DateTime jodaDate2 = jodaDate.plusMinutes(5);
   Utils.setTripAlarm(getContext(), tripInfo.getId(), new Gson().toJson(tripInfo, TripInfo.class), jodaDate2);
  }
 }

 /**
  * Opens the platform DialogFragment version of the drop dialog; its buttons come back in
  * onDropTripDialogButtonsClick.
  */
 public void showDropTripDialog(TripInfo tripInfo, int position) {
  android.app.DialogFragment dialogFragment = DropTripDialog.newInstance(WayPointsFragment.this,
          requireActivity(), tripInfo, position);
  dialogFragment.show(requireActivity().getFragmentManager(), "drop_trip_dialog");
 }
 /**
  * Forward opens the driver list for dispatchers, super drivers or companies that allow drivers to
  * forward; others get a permission alert. Hold-for-later drops the trip back with this driver's
  * id.
  */
 @Override
 public void onDropTripDialogButtonsClick(android.app.DialogFragment dialog, Activity host, View view, TripInfo info,int position) {
  dialog.dismiss();

  int viewId = view.getId();
  if (viewId == R.id.forward_trip) {
    user = UserData.getUser(requireContext());
    if (user != null && user.getProfileRole()!=null &&(user.getProfileRole().equalsIgnoreCase("dispatcher") || user.getProfileRole().equalsIgnoreCase("superdriver"))) {
     AssignListItems.AssignsJob.PriorityClient priorityClient = new AssignListItems.AssignsJob.PriorityClient();
     if (info.getPriorityClient() != null) {
      priorityClient.setCellNumber(info.getPriorityClient().getCellPhone());
      priorityClient.setContactNumber(info.getPriorityClient().getContactNumber());
      priorityClient.setDisplayName(info.getPriorityClient().getDisplayName());
     }
     // Assigned trips pass true for the third flag of the driver-list launch; all other job types
     // pass false. The rest of the arguments are the same.
     if (info.getJobType().equalsIgnoreCase("assigned")) {
      ActivityUtils.startAssignDriverListActivityResult(this,
              info.get_id(),
              info.getJobType(),
              true,
              true,
              false,
              info.getJobOriginLatitude(),
              info.getJobOriginLongitude(),
              info.getPreSpecialRate(),
              info.getSpecialRate(),
              false,
              true,
              info.getServiceArea(),
              info.getFundingSource(),
              info.getSpaceType(),
              info.getScheduleTime(),
              info.getMilage(),
              info.getJobOriginAddress(),
              info.getJobDestinationLatitude(),
              info.getJobDestinationLongitude(),
              info.getJobDestinationAddress(),
              info.getAppointmentTime());
     } else {
      ActivityUtils.startAssignDriverListActivityResult(this,
              info.get_id(),
              info.getJobType(),
              false,
              true,
              false,
              info.getJobOriginLatitude(),
              info.getJobOriginLongitude(),
              info.getPreSpecialRate(),
              info.getSpecialRate(),
              false,
              true,
              info.getServiceArea(),
              info.getFundingSource(),
              info.getSpaceType(),
              info.getScheduleTime(),
              info.getMilage(),
              info.getJobOriginAddress(),
              info.getJobDestinationLatitude(),
              info.getJobDestinationLongitude(),
              info.getJobDestinationAddress(),
              info.getAppointmentTime());
     }
    } else if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isAllowDriverToForwardTrip()) {
     AssignListItems.AssignsJob.PriorityClient priorityClient = new AssignListItems.AssignsJob.PriorityClient();
     if (info.getPriorityClient() != null) {
      priorityClient.setCellNumber(info.getPriorityClient().getCellPhone());
      priorityClient.setContactNumber(info.getPriorityClient().getContactNumber());
      priorityClient.setDisplayName(info.getPriorityClient().getDisplayName());
     }
     if (info.getJobType().equalsIgnoreCase("assigned")) {
      ActivityUtils.startAssignDriverListActivityResult(this,
              info.get_id(),
              info.getJobType(),
              true,
              true,
              false,
              info.getJobOriginLatitude(),
              info.getJobOriginLongitude(),
              info.getPreSpecialRate(),
              info.getSpecialRate(),
              false,
              true,
              info.getServiceArea(),
              info.getFundingSource(),
              info.getSpaceType(),
              info.getScheduleTime(),
              info.getMilage(),
              info.getJobOriginAddress(),
              info.getJobDestinationLatitude(),
              info.getJobDestinationLongitude(),
              info.getJobDestinationAddress(),
              info.getAppointmentTime());
     } else {
      ActivityUtils.startAssignDriverListActivityResult(this,
              info.get_id(),
              info.getJobType(),
              false,
              true,
              false,
              info.getJobOriginLatitude(),
              info.getJobOriginLongitude(),
              info.getPreSpecialRate(),
              info.getSpecialRate(),
              false,
              true,
              info.getServiceArea(),
              info.getFundingSource(),
              info.getSpaceType(),
              info.getScheduleTime(),
              info.getMilage(),
              info.getJobOriginAddress(),
              info.getJobDestinationLatitude(),
              info.getJobDestinationLongitude(),
              info.getJobDestinationAddress(),
              info.getAppointmentTime());
     }
    } else {
     showAlert(getString(R.string.dont_perm_fwd));
    }
  } else if (viewId == R.id.hold_for_ater) {
    // Hold-for-later needs the driver id, so a missing user is loaded from the profile first.
    if (user == null) {
     user = UserData.getProfileInfo(requireContext());
    }
    String userId = user.getId();
    dropAndHoldJob(info.get_id(), userId, getActivity().getResources().getString(R.string.hold_later_reason));
  }
 }
 /**
  * Collects the escort's name, relation and signature, prefilled from the trip. A valid entry is
  * saved to the trip row and the list, then the upfront or normal end-trip dialog opens according
  * to event.
  */
 public void escortInfoDialog(TripInfo data, boolean event, int index) {
  typeface = Typeface.createFromAsset(getActivity().getResources().getAssets(), "fonts/helviteca.otf");
  AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
  View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_escort_info, null);
  builder.setView(dialogView);
  EditText name = dialogView.findViewById(R.id.name);
  EditText relation = dialogView.findViewById(R.id.relation);
  LinearLayout clear = dialogView.findViewById(R.id.clear);
  TextView signHint = dialogView.findViewById(R.id.sign_hint);
  SignaturePad pad = dialogView.findViewById(R.id.signature);
  TextView title = dialogView.findViewById(R.id.title);
  Button btnOk = dialogView.findViewById(R.id.ok_btn);
  Button btnCancel = dialogView.findViewById(R.id.cancel_btn);
  title.setText(getString(R.string.escort_info));
  name.setText("");
  relation.setText("");
  if (data != null && data.getAdditionalInfoJobBean() != null) {
   if (data.getAdditionalInfoJobBean().getName() != null && !data.getAdditionalInfoJobBean().getName().isEmpty())
    name.append(data.getAdditionalInfoJobBean().getName());
   if (data.getAdditionalInfoJobBean().getRelation() != null && !data.getAdditionalInfoJobBean().getRelation().isEmpty())
    relation.append(data.getAdditionalInfoJobBean().getRelation());
   // A stored escort signature is decoded back into the pad, and the hint is hidden.
   if (data.getAdditionalInfoJobBean().getEscortSignatureBase64() != null && !data.getAdditionalInfoJobBean().getEscortSignatureBase64().isEmpty()) {
    byte[] decodedString = Base64.decode(data.getAdditionalInfoJobBean().getEscortSignatureBase64(), Base64.DEFAULT);
    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    pad.setSignatureBitmap(decodedByte);
    signHint.setVisibility(View.GONE);
   }
  }
  clear.setOnClickListener(v -> pad.clear());
  pad.setOnSignedListener(new SignaturePad.OnSignedListener() {
   @Override
   public void onStartSigning() {
    signHint.setVisibility(View.GONE);
   }

   @Override
   public void onSigned() {
   }

   @Override
   public void onClear() {
    signHint.setVisibility(View.VISIBLE);
   }
  });
  final AlertDialog alertDialog = builder.create();
  alertDialog.setCancelable(false);
  btnCancel.setOnClickListener(v -> alertDialog.dismiss());
  btnOk.setOnClickListener(v -> {
   // Name, relation and a signature are all required; each missing one shows its own message and
   // keeps the dialog open.
   if (name.getText().toString().isEmpty()) {
    name.setError(getString(R.string.esc_nm_mis));
   } else if (relation.getText().toString().isEmpty()) {
    relation.setError(getString(R.string.esc_no_req));
   } else if (pad.isEmpty()) {
    Toast.makeText(requireContext(), getString(R.string.insrt_sig), Toast.LENGTH_SHORT).show();
   } else {
    data.setEscortName(name.getText().toString());
    data.setEscortRelation(relation.getText().toString());
    data.getAdditionalInfoJobBean().setName(name.getText().toString());
    data.getAdditionalInfoJobBean().setRelation(relation.getText().toString());
    try {
     data.getAdditionalInfoJobBean().setEscortSignatureBase64(Utils.convertBitmapToBase64(pad.getSignatureBitmap()));
    } catch (Exception e) {
     e.printStackTrace();
     data.getAdditionalInfoJobBean().setEscortSignatureBase64("");
    }
    SQLiteDatabaseHandler.getHandler(getContext());
    SQLiteDatabaseHandler.updateTripToDB(getContext(), data.getId(), new Gson().toJson(data, TripInfo.class));
    // The row at index is replaced so the list shows the escort data at once.
    this.tripsList.set(index, data);
    this.adapter.setData(this.tripsList);
    this.adapter.notifyDataSetChanged();
    alertDialog.dismiss();
    if (event) {
     endUpfrontTripDialog(data);
    } else {
     endTripDialog(data);
    }
   }
  });
  alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
  alertDialog.show();
 }
 /**
  * Confirms ending an upfront-fare trip. On OK it marks the trip completed locally and sends
  * "upFrontJobFinish" through jobFinishUpFront; if that emit fails, an error is shown.
  */
 public void endUpfrontTripDialog(TripInfo tripInfo) {
  selectedTrip=tripInfo;
  jobId = tripInfo.getId();
  AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
  View dialogView = getActivity().getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
  builder.setView(dialogView);
  TextView message = dialogView.findViewById(R.id.message);
  TextView title = dialogView.findViewById(R.id.title);
  title.setText(getString(R.string.confirmation_required));
  message.setText(getString(R.string.end_trip_resion));
  Button btnOk = dialogView.findViewById(R.id.ok_btn);
  Button btnCancel = dialogView.findViewById(R.id.cancel_btn);
  alertDialog = builder.create();
  alertDialog.setCancelable(false);
  btnCancel.setOnClickListener(v -> alertDialog.dismiss());
  btnOk.setOnClickListener(v -> {
   User userInfo = UserData.getUser(requireContext());
   // The completion snapshot is posted only when online with the company camera on and completed
   // among the snapshot statuses.
   if (Utils.isInternetAvailable(requireContext())) {
    if (userInfo != null && userInfo.getDriverCompany() != null && userInfo.getDriverCompany().isCamera() &&
            MyApplication.statusesForSnapshot.contains("completed") &&
            tripInfo != null) {
     EventBus.getDefault().post(new TakeSnapshotForFWAS("completed", tripInfo.getId()));
    }
   }
   tripInfo.setJobLastStatus("started");
   tripInfo.setJobStatus("completed");
   tripInfo.getTrackInfoJobBean().setJobCompletedBean(getCurrentJobParamsBean(tripInfo, "completed"));
   SQLiteDatabaseHandler.getHandler(getContext());
   SQLiteDatabaseHandler.updateTripToDB(getContext(), tripInfo.getId(), new Gson().toJson(tripInfo, TripInfo.class));
   UserData.clearJob(getContext());
   // The status string sent is "upFrontJobFinish" rather than "completed".
   boolean isComplete = jobFinishUpFront(tripInfo, "upFrontJobFinish", tripInfo.getId());
   if (!isComplete) {
    Utils.showNotifier(requireActivity(), getString(R.string.unable_to_complete_transaction), "ERROR");
    Utils.playStatusChangeTone(MyApplication.getApplication());
   }
   alertDialog.dismiss();
  });
  alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
  alertDialog.show();
 }


    /**
     * Confirms ending a trip. Offline trips are completed and finished locally (with odometer,
     * signature or receipt as the trip requires); online trips are completed locally and sent with
     * jobFinish, or first ask for the END odometer reading.
     */
    public void endTripDialog(TripInfo selectedTrip){
        jobId = selectedTrip.getId();
        this.selectedTrip = selectedTrip;
        SQLiteDatabaseHandler.getHandler(requireContext());
        TripObject tripObject=SQLiteDatabaseHandler.getTripFromDB(requireContext(),selectedTrip.getId());
        boolean isOffline = false;
        // A trip without a local row counts as online.
        if (tripObject != null) {
            isOffline = Utils.getOffline(tripObject.isOffline());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = getActivity().getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(v);

        TextView message = v.findViewById(R.id.message);
        TextView title = v.findViewById(R.id.title);
        title.setText(getString(R.string.confirmation_required));
        message.setText(getString(R.string.end_trip_resion));

        Button update_btn = (Button) v.findViewById(R.id.ok_btn);
        Button cancel_btn = (Button) v.findViewById(R.id.cancel_btn);

        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);

        cancel_btn.setOnClickListener(v1 -> dialog.dismiss());
        boolean finalIsOffline = isOffline;
        update_btn.setOnClickListener(v12 -> {
            User user = UserData.getUser(requireContext());
            if (Utils.isInternetAvailable(requireContext()) && user!=null && user.getDriverCompany()!=null && user.getDriverCompany().isCamera() && MyApplication.statusesForSnapshot.contains("completed") && selectedTrip != null && !selectedTrip.isTakeSignaturesOnly())
                EventBus.getDefault().post(new TakeSnapshotForFWAS("completed", selectedTrip.getId()));
            // Offline path; when the socket is back, the offline fare is computed before
            // continuing.
            if (finalIsOffline) {
                if (Utils.isOnline(getContext(),WebIO.getInstance().connected())) {
                    TripDynamicFareCalculation.getOfflineFare(getActivity(), selectedTrip);
                    dialog.dismiss();
                }
                dialog.dismiss();


                // Signature-only trips that need an odometer ask for the END reading first;
                // onActivityResult then completes them.
                if (selectedTrip.isTakeSignaturesOnly()) {
                    if (selectedTrip.isOdometer()) {
                        Intent intent = new Intent(getActivity(), ODOMeterReadingActivity.class);
                        intent.putExtra("tag", "END");
                        intent.putExtra("bool", true);
                        intent.putExtra("from_enroute", true);
                        if (selectedTrip.getOdometerStart() != null && selectedTrip.getOdometerStart().length() > 0) {
                            intent.putExtra("real_odometer", Integer.parseInt(selectedTrip.getOdometerStart()));
                        } else if (selectedTrip.getRealOdometer() > 0) {
                            intent.putExtra("real_odometer", selectedTrip.getRealOdometer());
                        }
                        startActivityForResult(intent, 176);
                    } else {
                        // Without an odometer the trip is completed locally at once and then
                        // routed to confirmation, a local finish or the signature screen.
                        selectedTrip.setJobLastStatus("started");
                        selectedTrip.setJobStatus("completed");
                        selectedTrip.getTrackInfoJobBean().setJobCompletedBean(getCurrentJobParamsBean(selectedTrip, "completed"));
                        SQLiteDatabaseHandler.getHandler(getContext());
                        SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
                        UserData.clearJob(getContext());
                        TripDynamicFareCalculation.getOfflineFare(getActivity(), selectedTrip);
                        Utils.playStatusChangeTone(MyApplication.getApplication());
                        if (selectedTrip.getDisplayMode() != null && selectedTrip.getDisplayMode().equalsIgnoreCase("none")) {
                            ActivityUtils.startFinishConfirmationActivity(getContext(), selectedTrip.getId(), selectedTrip.getJobType(), selectedTrip.getCopay(),selectedTrip.isOdometer());
                        } else if(skipSignature||(selectedTrip.getCompanyType() != null && (selectedTrip.getCompanyType().equals("callthecar")))) {
                                selectedTrip.setJobLastStatus("completed");
                                selectedTrip.setJobStatus("finished");
                                if (selectedTrip.getTrackInfoJobBean() != null) {
                                    selectedTrip.getTrackInfoJobBean().setJobFinishedBean(getCurrentJobParamsBean(selectedTrip, "finished"));

                                } else {
                                    TrackInfoJobBean jobBean = new TrackInfoJobBean();
                                    jobBean.setJobFinishedBean(getCurrentJobParamsBean(selectedTrip, "finished"));
                                    selectedTrip.setTrackInfoJobBean(jobBean);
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

                      } else {
                            // Medical companies with a state code always get the signature screen;
                            // otherwise AUTO_FINISH_TRIP decides between the signature screen and
                            // a local finish signed with the client's initials.
                            if (this.user != null && this.user.getDriverCompany() != null && this.user.getDriverCompany().getStateCode()!=null &&!this.user.getDriverCompany().getStateCode().isEmpty() && this.user.getDriverCompany().isMedicalType()){
                                ActivityUtils.startCompanySignatureActivityNewWithTypeDialog(requireActivity(), getContext(), this.selectedTrip.getId(), this.selectedTrip.getJobType(), this.selectedTrip.getCopay(),this.selectedTrip.isOdometer());
                            }else {
                                if (!Application_Constants.AUTO_FINISH_TRIP) {
                                    ActivityUtils.startCompanySignatureActivityNewWithTypeDialog(requireActivity(), getContext(), selectedTrip.getId(), selectedTrip.getJobType(), selectedTrip.getCopay(),selectedTrip.isOdometer());
                                } else {
                                    selectedTrip.setJobLastStatus("completed");
                                    selectedTrip.setJobStatus("finished");
                                    if (selectedTrip.getTrackInfoJobBean() != null) {
                                        selectedTrip.getTrackInfoJobBean().setJobFinishedBean(getCurrentJobParamsBean(selectedTrip, "finished"));

                                    } else {
                                        TrackInfoJobBean jobBean = new TrackInfoJobBean();
                                        jobBean.setJobFinishedBean(getCurrentJobParamsBean(selectedTrip, "finished"));
                                        selectedTrip.setTrackInfoJobBean(jobBean);
                                    }
                                    if (selectedTrip.getSignatureImage() == null || selectedTrip.getSignatureImage().isEmpty()) {
                                        try {
                                            // Signature drawn from the client's initials, if any
                                            String initials = "";
                                            String[] names = selectedTrip.getPriorityClientBean().getDisplayName().split(" ");
                                            if (names.length > 0) {
                                                initials += names[0].charAt(0);
                                            }
                                            if (names.length > 1) {
                                                initials += names[1].charAt(0);
                                            }
                                            selectedTrip.setSignatureImage(Utils.convertBitmapToHalfBase64((initials.length() > 0) ? getTextAsSignature(initials) : getTextAsSignature()));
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
                                }
                            }
                        }
                    }
                } else {
                    // Trips that are not signature-only are completed locally and go to finish
                    // confirmation when the display mode is "none", else to the receipt screen.
                    Utils.playStatusChangeTone(MyApplication.getApplication());
                    selectedTrip.setJobLastStatus("started");
                    selectedTrip.setJobStatus("completed");
                    selectedTrip.getTrackInfoJobBean().setJobCompletedBean(getCurrentJobParamsBean(selectedTrip, "completed"));
                    SQLiteDatabaseHandler.getHandler(getContext());
                    SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
                    UserData.clearJob(getContext());
                    TripDynamicFareCalculation.getOfflineFare(getActivity(), selectedTrip);
                    if (selectedTrip.getDisplayMode() != null && selectedTrip.getDisplayMode().equalsIgnoreCase("none")) {
                        ActivityUtils.startFinishConfirmationActivity(getContext(), selectedTrip.getId(), selectedTrip.getJobType(), selectedTrip.getCopay(),selectedTrip.isOdometer());
                    } else {
                        ActivityUtils.startCompanyReceiptActivity(getContext(), selectedTrip.getId(), selectedTrip.getJobType());
                    }
                }
            } else {
                // Online signature-only odometer trips ask for the END reading first;
                // onActivityResult then calls jobFinish.
                if (selectedTrip.isTakeSignaturesOnly() && selectedTrip.isOdometer()) {
                    Intent intent = new Intent(getActivity(), ODOMeterReadingActivity.class);
                    intent.putExtra("tag", "END");
                    intent.putExtra("bool", true);
                    intent.putExtra("from_enroute", true);
                    if (selectedTrip.getOdometerStart() != null && selectedTrip.getOdometerStart().length() > 0) {
                        intent.putExtra("real_odometer", Integer.parseInt(selectedTrip.getOdometerStart()));
                    } else if (selectedTrip.getRealOdometer() > 0) {
                        intent.putExtra("real_odometer", selectedTrip.getRealOdometer());
                    }
                    startActivityForResult(intent, 176);
                } else {
                    // Other online trips are completed locally and sent at once. A failed emit
                    // shows an error and rebuilds the list.
                    selectedTrip.setJobLastStatus("started");
                    selectedTrip.setJobStatus("completed");
                    selectedTrip.getTrackInfoJobBean().setJobCompletedBean(getCurrentJobParamsBean(selectedTrip, "completed"));
                    SQLiteDatabaseHandler.getHandler(getContext());
                    SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
                    UserData.clearJob(getContext());
                    TripDynamicFareCalculation.getOfflineFare(getActivity(), selectedTrip);
                    if (!jobFinish(selectedTrip, "completed", selectedTrip.getId())) {
                        Utils.showNotifier(requireActivity(), getString(R.string.unable_to_complete_transaction), "ERROR");
                        refreshDBTrips();
                        Utils.playStatusChangeTone(MyApplication.getApplication());
                    }
                }
            dialog.dismiss();
            }
        });
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();

    }
    /**
     * Confirms ending a break. Offline, the break is completed and finished locally in one step.
     * Online, "completed" is sent with breakFinish, and if that emit fails the break is finished
     * locally instead.
     */
    public void endBreakDialog(TripInfo selectedTrip){
        jobId = selectedTrip.getId();
        this.selectedTrip = selectedTrip;
        SQLiteDatabaseHandler.getHandler(requireContext());
        TripObject tripObject=SQLiteDatabaseHandler.getTripFromDB(requireContext(),selectedTrip.getId());
        boolean isOffline = false;
        if (tripObject != null) {
            isOffline = Utils.getOffline(tripObject.isOffline());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = getActivity().getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(v);

        TextView message = v.findViewById(R.id.message);
        TextView title = v.findViewById(R.id.title);
        title.setText(getString(R.string.confirmation_required));
        message.setText(getString(R.string.end_break_resion));

        Button update_btn = (Button) v.findViewById(R.id.ok_btn);
        Button cancel_btn = (Button) v.findViewById(R.id.cancel_btn);

        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);

        cancel_btn.setOnClickListener(v1 -> dialog.dismiss());
        boolean finalIsOffline = isOffline;
        update_btn.setOnClickListener(v12 -> {
            User user = UserData.getUser(requireContext());
            if (Utils.isInternetAvailable(requireContext()) && user!=null && user.getDriverCompany()!=null && user.getDriverCompany().isCamera() && MyApplication.statusesForSnapshot.contains("completed") && selectedTrip != null && !selectedTrip.isTakeSignaturesOnly())
                EventBus.getDefault().post(new TakeSnapshotForFWAS("completed", selectedTrip.getId()));
            if (finalIsOffline) {



            // The offline path records completed and then finished on the same row, signed with
            // the drawn word, and rebuilds the list.
            dialog.dismiss();
            selectedTrip.setJobLastStatus("started");
            selectedTrip.setJobStatus("completed");
            selectedTrip.getTrackInfoJobBean().setJobCompletedBean(getCurrentJobParamsBean(selectedTrip, "completed"));
            SQLiteDatabaseHandler.getHandler(getContext());
            SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
            UserData.clearJob(getContext());
            TripDynamicFareCalculation.getOfflineFare(getActivity(), selectedTrip);

            selectedTrip.setJobLastStatus("completed");
            selectedTrip.setJobStatus("finished");
            if (selectedTrip.getTrackInfoJobBean() != null) {
                selectedTrip.getTrackInfoJobBean().setJobFinishedBean(getCurrentJobParamsBean(selectedTrip, "finished"));

            } else {
                TrackInfoJobBean jobBean = new TrackInfoJobBean();
                jobBean.setJobFinishedBean(getCurrentJobParamsBean(selectedTrip, "finished"));
                selectedTrip.setTrackInfoJobBean(jobBean);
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
            refreshDBTrips();
            }else{
                selectedTrip.setJobLastStatus("started");
                selectedTrip.setJobStatus("completed");
                selectedTrip.getTrackInfoJobBean().setJobCompletedBean(getCurrentJobParamsBean(selectedTrip, "completed"));
                SQLiteDatabaseHandler.getHandler(getContext());
                SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
                UserData.clearJob(getContext());
                TripDynamicFareCalculation.getOfflineFare(getActivity(), selectedTrip);
                // Could not send the break end: finish it locally
                if (!breakFinish(selectedTrip, "completed", selectedTrip.getId())) {
                        selectedTrip.setJobLastStatus("completed");
                        selectedTrip.setJobStatus("finished");
                        if (selectedTrip.getTrackInfoJobBean() != null) {
                            selectedTrip.getTrackInfoJobBean().setJobFinishedBean(getCurrentJobParamsBean(selectedTrip, "finished"));

                        } else {
                            TrackInfoJobBean jobBean = new TrackInfoJobBean();
                            jobBean.setJobFinishedBean(getCurrentJobParamsBean(selectedTrip, "finished"));
                            selectedTrip.setTrackInfoJobBean(jobBean);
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
                        refreshDBTrips();
                }
                dialog.dismiss();
            }
        });
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
    }


    /**
     * Emits a finish status for an upfront-fare trip with the trail recorded since start and, when
     * local miles apply, the completed event's distance and duration. Returns whether the emit was
     * accepted.
     */
    private boolean jobFinishUpFront(TripInfo selectedTrip, String status, String jobId) {
        if (mProgress != null) {
            mProgress.dismiss();
        }
        mProgress.show();
        JSONObject jsonObject = new JSONObject();
        JSONArray path = new JSONArray();

        List<DataBaseJobPoints> locationPoints = SQLiteDatabaseHandler.getLocationPoints(requireContext(), jobId, "started");
        for (int i = 0; i < locationPoints.size(); i++) {
            // Each trail point is sent as a "lat,lon" string.
            path.put(locationPoints.get(i).getLat() + "," + locationPoints.get(i).getLon());
            System.out.println(locationPoints.get(i).getStatus() + "==TR===" + locationPoints.get(i).getTime());
        }
        try {
            jsonObject.put("jobStatus", status);
            jsonObject.put("jobId", jobId);
            jsonObject.put("trails", path);
            if (calculateLocalMiles) {
                if (selectedTrip != null && selectedTrip.getTrackInfoJobBean() != null && selectedTrip.getTrackInfoJobBean().getJobCompletedBean() != null) {
                    JSONObject eventInfo = new JSONObject();
                    eventInfo.put("distanceValue", selectedTrip.getTrackInfoJobBean().getJobCompletedBean().getDistance());
                    eventInfo.put("durationValue", selectedTrip.getTrackInfoJobBean().getJobCompletedBean().getDuration());
                    jsonObject.put("eventInfo", eventInfo);
                }
            }
            jsonObject = addLocation(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Utils.playStatusChangeTone(MyApplication.getApplication());
        return WebIO.getInstance().emit("dispatchInformationv2", jsonObject);
    }

    /**
     * Emits the full completion payload: status, odometer readings, toll, stops, wait time, trail,
     * escort data, stop details, add-on services and optional local miles. Returns whether the
     * emit was accepted.
     */
    private boolean jobFinish(TripInfo selectedTrip, String st, String id) {
        if (mProgress != null) mProgress.dismiss();
        mProgress.show();
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        List<DataBaseJobPoints> DbLocationList = SQLiteDatabaseHandler.getLocationPoints(requireContext(), id, "started");
        for (int i = 0; i < DbLocationList.size(); i++) {
            array.put((DbLocationList.get(i).getLat()) + "," + (DbLocationList.get(i).getLon()));
            System.out.println(DbLocationList.get(i).getStatus() + "==TR===" + DbLocationList.get(i).getTime());
        }
        double jobTollFee = 0.0;
        int stops = 0, addiWaitTime = 0;
        // Without extra info, toll, stops and wait time are sent as 0, all as strings.
        if (selectedTrip.getAdditionalInfoJobBean() != null) {
            jobTollFee = selectedTrip.getAdditionalInfoJobBean().getJobTollFee();
            stops = selectedTrip.getAdditionalInfoJobBean().getStops();
            addiWaitTime = selectedTrip.getAdditionalInfoJobBean().getAdditionalWaitTime();
        }
        String teleFee = String.valueOf(jobTollFee);
        String stop = String.valueOf(stops);
        String wittime = String.valueOf(addiWaitTime);
        try {
            object.put("jobStatus", st);
            object.put("jobId", id);
            object.put("odometerBegin", selectedTrip.getOdometerBegin());
            object.put("odometerStart", selectedTrip.getOdometerStart());
            object.put("odometerStop", selectedTrip.getOdometerStop());
            object.put("jobTollFee", teleFee);
            object.put("trails", array);
            object.put("stops", stop);
            object.put("additionalWaitTime", wittime);

            // stopDetails is always sent, as an empty array when there are no stops.
            JSONArray stopDetailsArray = new JSONArray();
            if (selectedTrip.getAdditionalInfoJobBean() != null) {
                object.put("name", selectedTrip.getAdditionalInfoJobBean().getName());
                object.put("escortName", selectedTrip.getAdditionalInfoJobBean().getName());
                object.put("relation", selectedTrip.getAdditionalInfoJobBean().getRelation());
                object.put("escortRelation", selectedTrip.getAdditionalInfoJobBean().getRelation());

                if (selectedTrip.getAdditionalInfoJobBean().getEscortSignatureBase64() != null &&
                        selectedTrip.getAdditionalInfoJobBean().getEscortSignatureBase64().length() > 0)
                    object.put("escortSignature", selectedTrip.getAdditionalInfoJobBean().getEscortSignatureBase64());

                if (selectedTrip.getAdditionalInfoJobBean().getStopDetails() != null)
                    for (int i = 0; i < selectedTrip.getAdditionalInfoJobBean().getStopDetails().size(); i++) {
                        JSONObject stopDetailsObject = new JSONObject();
                        stopDetailsObject.put("latitude", selectedTrip.getAdditionalInfoJobBean().getStopDetails().get(i).getLatitude());
                        stopDetailsObject.put("longitude", selectedTrip.getAdditionalInfoJobBean().getStopDetails().get(i).getLongitude());
                        stopDetailsObject.put("address", selectedTrip.getAdditionalInfoJobBean().getStopDetails().get(i).getAddress());
                        stopDetailsArray.put(stopDetailsObject);
                    }
            }

            object.put("stopDetails", stopDetailsArray);

            //Send addon listing
            JSONArray addonArray = new JSONArray();
            StringBuilder jobLogAddonIncluded = new StringBuilder();
            if (selectedTrip.getAddonServices() != null) {
                for (int i = 0; i < selectedTrip.getAddonServices().size(); i++) {
                    JSONObject addonObject = new JSONObject();
                    if (selectedTrip.getAddonServices().get(i).getAddonId() != null &&
                            !selectedTrip.getAddonServices().get(i).getAddonId().isEmpty())
                        addonObject.put("addonId", selectedTrip.getAddonServices().get(i).getAddonId());
                    else
                        addonObject.put("addonId", selectedTrip.getAddonServices().get(i).get_id());

                    addonObject.put("quantity", selectedTrip.getAddonServices().get(i).getQuantity());
                    addonObject.put("title", selectedTrip.getAddonServices().get(i).getTitle());
                    addonObject.put("fare", selectedTrip.getAddonServices().get(i).getFare());
                    addonObject.put("total", selectedTrip.getAddonServices().get(i).getTotal());
                    addonArray.put(addonObject);
                }
                if (addonArray.length() > 0) {
                    object.put("addonServices", addonArray);

                    //Update company note with addon services
                    if (jobLogAddonIncluded.length() > 0) {
                        String driverNote = "";
                        if (selectedTrip.getNoteInfoJob() != null &&
                                selectedTrip.getNoteInfoJob().getCompanyNote() != null)
                            driverNote = selectedTrip.getNoteInfoJob().getCompanyNote();

                        String word = "Addon Services";
                        int startIndex = driverNote.indexOf(word);

                        if (startIndex != -1) {
                            int endIndex = startIndex + word.length();

                            String substring1 = driverNote.substring(0, endIndex);
                            String substring2 = driverNote.substring(endIndex);

                            String finalResultDriverNote = substring1 + "\n" + jobLogAddonIncluded + substring2;
                            selectedTrip.getNoteInfoJob().setCompanyNote(finalResultDriverNote);

                            JSONObject objectDriverCommentInfo = new JSONObject();
                            objectDriverCommentInfo.put("companyNote", finalResultDriverNote);
                            object.put("noteInfoJob", objectDriverCommentInfo);
                        } else {
                            driverNote = driverNote + "\n\n" + "Addon Services" + "\n" + jobLogAddonIncluded;
                            selectedTrip.getNoteInfoJob().setCompanyNote(driverNote);

                            JSONObject objectDriverCommentInfo = new JSONObject();
                            objectDriverCommentInfo.put("companyNote", driverNote);
                            object.put("noteInfoJob", objectDriverCommentInfo);
                        }
                    }
                }
            }

            if (calculateLocalMiles && selectedTrip != null &&
                    selectedTrip.getTrackInfoJobBean() != null &&
                    selectedTrip.getTrackInfoJobBean().getJobCompletedBean() != null) {
                JSONObject eventInfoObjectJobFinish = new JSONObject();
                eventInfoObjectJobFinish.put("distanceValue", selectedTrip.getTrackInfoJobBean().
                        getJobCompletedBean().getDistance());
                eventInfoObjectJobFinish.put("durationValue", selectedTrip.getTrackInfoJobBean().
                        getJobCompletedBean().getDuration());
                object.put("eventInfo", eventInfoObjectJobFinish);
            }

            object = addLocation(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("finished==" + object.toString());
        Utils.playStatusChangeTone(MyApplication.getApplication());
        return WebIO.getInstance().emit("dispatchInformationv2", object);
    }

    /**
     * Emits only status, id and location for a break; returns whether the emit was accepted.
     */
    private boolean breakFinish(TripInfo selectedTrip, String st, String id) {
        if (mProgress != null) mProgress.dismiss();
        mProgress.show();
        JSONObject object = new JSONObject();
        try {
            object.put("jobStatus", st);
            object.put("jobId", id);
            object = addLocation(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("break finished==" + object.toString());
        Utils.playStatusChangeTone(MyApplication.getApplication());
        return WebIO.getInstance().emit("dispatchInformationv2", object);
    }

    /**
     * Selects the trip and emits a status, normally "arrived", with optional local miles and the
     * DV image; onInformationResponse handles the reply.
     */
    public void notifyClient(TripInfo selectedTrip, String st, String id, String dvImage) {
        this.selectedTrip = selectedTrip;
        jobId = id;
        if (mProgress != null) mProgress.dismiss();
        mProgress.show();

        JSONObject object = new JSONObject();
        try {
            object.put("jobStatus", st);
            object.put("jobId", id);

            if (calculateLocalMiles && selectedTrip != null &&
                    selectedTrip.getTrackInfoJobBean() != null &&
                    selectedTrip.getTrackInfoJobBean().getJobArrivedBean() != null) {
                JSONObject jobArivedEventInfoObject = new JSONObject();
                jobArivedEventInfoObject.put("distanceValue", selectedTrip.getTrackInfoJobBean().
                        getJobArrivedBean().getDistance());
                jobArivedEventInfoObject.put("durationValue", selectedTrip.getTrackInfoJobBean().
                        getJobArrivedBean().getDuration());
                object.put("eventInfo", jobArivedEventInfoObject);
            }

            if (dvImage != null && !dvImage.isEmpty())
                object.put("dvImage", dvImage);

            object = addLocation(object);
            WebIO.getInstance().emit("dispatchInformationv2", object);
        } catch (JSONException e) {
            e.printStackTrace();
            this.selectedTrip = null;
            jobId = "";
        }
        Utils.playStatusChangeTone(MyApplication.getApplication());
    }

    /**
     * Adds the current location point to the payload and returns the same object for chaining.
     */
    private JSONObject addLocation(JSONObject object) throws JSONException {
        Location location = LocationUtils.checkLocationPoints();
        object.put("latitude", location.getLatitude());
        object.put("longitude", location.getLongitude());
        return object;
    }

    /**
     * Finds the client's name and a phone number, preferring the contact number over the cell
     * number and treating "N/A" as missing. With all values known and a package name containing a
     * fixed substring it requests assistance directly; otherwise it opens
     * ReturnAssistanceActivity.
     */
    private void checkAutoTripAssistanceAndProceed() {
        String selectedTripId = "";
        String name = "";
        String phn = "";

        if (selectedTrip != null) {
            selectedTripId = selectedTrip.get_id();
            if (selectedTrip.getPriorityClientBean() != null &&
                    selectedTrip.getPriorityClientBean().getDisplayName() != null)
                name = selectedTrip.getPriorityClientBean().getDisplayName();

            if (selectedTrip.getPriorityClientBean() != null &&
                    selectedTrip.getPriorityClientBean().getContactNumber() != null &&
                    !selectedTrip.getPriorityClientBean().getContactNumber().isEmpty() &&
                    !selectedTrip.getPriorityClientBean().getContactNumber().equalsIgnoreCase("N/A")) {

                phn = selectedTrip.getPriorityClientBean().getContactNumber();

            } else if (selectedTrip.getPriorityClientBean() != null &&
                    selectedTrip.getPriorityClientBean().getCellNumber() != null &&
                    !selectedTrip.getPriorityClientBean().getCellNumber().isEmpty() &&
                    !selectedTrip.getPriorityClientBean().getCellNumber().equalsIgnoreCase("N/A")) {

                phn = selectedTrip.getPriorityClientBean().getCellNumber();
            }
        }

        if (requireActivity().getPackageName().contains("nemtmax") && selectedTripId != null &&
                !selectedTripId.isEmpty() && name != null && !name.isEmpty() && phn != null &&
                !phn.isEmpty()) {

            callReturnAssistanceAPI(selectedTripId, name, phn);
        } else {
            Intent returnAssist = new Intent(requireActivity(), ReturnAssistanceActivity.class);
            returnAssist.putExtra("jobId", selectedTrip.get_id());
            returnAssist.putExtra("tripId", selectedTrip.getTripId());
            returnAssist.putExtra("associateImage", selectedTrip.getAssociateImage());

            if (selectedTrip.getPriorityClientBean() != null &&
                    selectedTrip.getPriorityClientBean().getDisplayName() != null)
                returnAssist.putExtra("memberName", selectedTrip.getPriorityClientBean().getDisplayName());
            else returnAssist.putExtra("memberName", "");

            if (selectedTrip.getPriorityClientBean() != null &&
                    selectedTrip.getPriorityClientBean().getContactNumber() != null &&
                    !selectedTrip.getPriorityClientBean().getContactNumber().isEmpty() &&
                    !selectedTrip.getPriorityClientBean().getContactNumber().equalsIgnoreCase("N/A")) {

                returnAssist.putExtra("memberPh", selectedTrip.getPriorityClientBean().getContactNumber());
            } else if (selectedTrip.getPriorityClientBean() != null &&
                    selectedTrip.getPriorityClientBean().getCellNumber() != null &&
                    !selectedTrip.getPriorityClientBean().getCellNumber().isEmpty() &&
                    !selectedTrip.getPriorityClientBean().getCellNumber().equalsIgnoreCase("N/A")) {

                returnAssist.putExtra("memberPh", selectedTrip.getPriorityClientBean().getCellNumber());
            } else returnAssist.putExtra("memberPh", "");

            returnAssist.putExtra(CommonKeys.KEY_DO_NOT_REMOVE_STACK, true);
            startActivity(returnAssist);
        }
    }

    /**
     * Requests return assistance for the trip. Success and failure both continue to the optional
     * trip-end picture, under the same conditions as onInformationResponse.
     */
    private void callReturnAssistanceAPI(String jobId, String name, String phn) {
        if (mProgress != null) mProgress.dismiss();
        mProgress.show();
        JSONObject object = new JSONObject();
        try {
            object.put("assignId", jobId);
            object.put("displayName", name);
            object.put("contactNumber", phn);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Retrofit retrofit = MyApplication.getApplication().getRetrofit();
        RequestInvoice services = retrofit.create(RequestInvoice.class);
        String authorization = "JWT " + UserData.getToken(requireContext());
        Call<CommonResponse> call = services.requestTripAssistance(authorization, jobId, name, phn);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (mProgress != null) mProgress.dismiss();

                boolean isVehicleImage = selectedTrip != null &&
                        selectedTrip.getAssociateImage() != null &&
                        !selectedTrip.getAssociateImage().isEmpty();

                if (isTakeTripEndPicture && Utils.isInternetAvailable(requireContext()) && !isVehicleImage) {
                    if (Settings.canDrawOverlays(requireContext()) &&
                            ActivityCompat.checkSelfPermission(requireContext(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(requireContext(), android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(requireContext(), android.Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED &&
                            MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {

                        MyApplication.getApplication().stopCamera = true;
                        Intent floatingIntent = new Intent(requireContext(), CameraViewService.class);
                        floatingIntent.putExtra("surveillance_actions", 5432);
                        requireActivity().startForegroundService(floatingIntent);
                    }

                    Intent takeAssociateImage = new Intent(requireActivity(), TakeAssociateImage.class);
                    takeAssociateImage.putExtra("jobID", selectedTrip.getId());
                    associateImageResultLauncher.launch(takeAssociateImage);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                t.printStackTrace();
                if (mProgress != null) mProgress.dismiss();

                boolean isVehicleImage = selectedTrip != null &&
                        selectedTrip.getAssociateImage() != null &&
                        !selectedTrip.getAssociateImage().isEmpty();

                if (isTakeTripEndPicture && Utils.isInternetAvailable(requireContext()) && !isVehicleImage) {
                    if (Settings.canDrawOverlays(requireContext()) &&
                            ActivityCompat.checkSelfPermission(requireContext(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(requireContext(), android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(requireContext(), android.Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED &&
                            MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {

                        MyApplication.getApplication().stopCamera = true;
                        Intent floatingIntent = new Intent(requireContext(), CameraViewService.class);
                        floatingIntent.putExtra("surveillance_actions", 5432);
                        requireActivity().startForegroundService(floatingIntent);
                    }

                    Intent takeAssociateImage = new Intent(requireActivity(), TakeAssociateImage.class);
                    takeAssociateImage.putExtra("jobID", selectedTrip.getId());
                    associateImageResultLauncher.launch(takeAssociateImage);
                }
            }
        });
    }
    /**
     * Emits the member-loading flag for a trip. The job id comes from the nested job when present,
     * else from jobId. Offline, the selection is cleared and an error shown.
     */
    public void memberLoading(TripInfo tripInfo, boolean isMemberNotVisible) {
        memNotVisible = isMemberNotVisible;

        if (tripInfo != null) {
            if (tripInfo.getJob() != null) {
                if (Utils.isOnline(getContext(), WebIO.getInstance().connected())) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("jobId", tripInfo.getJob().getId());
                        object.put("assignId", tripInfo.get_id());
                        object.put("isMemberLoading", isMemberNotVisible);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (mProgress != null) mProgress.dismiss();
                    mProgress.show();
                    WebIO.getInstance().emit("memberVisibility", object);
                } else {
                    selectedTrip = null;
                    jobId = "";
                    Utils.showNotifier(requireActivity(), getString(R.string.cur_off), "ERROR");
                }
            } else {
                if (Utils.isOnline(getContext(), WebIO.getInstance().connected())) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("jobId", jobId);
                        object.put("assignId", tripInfo.get_id());
                        object.put("isMemberLoading", isMemberNotVisible);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (mProgress != null) mProgress.dismiss();
                    mProgress.show();
                    WebIO.getInstance().emit("memberVisibility", object);
                } else {
                    selectedTrip = null;
                    jobId = "";
                    Utils.showNotifier(requireActivity(), getString(R.string.cur_off), "ERROR");
                }
            }
        }
    }

    /**
     * Same as memberLoading but sends the memberNotVisible flag.
     */
    public void memberNotVisible(TripInfo tripInfo,boolean statusSwitch){
        memNotVisible = statusSwitch;
        if(tripInfo != null) {
            if (tripInfo!= null && tripInfo.getJob() != null){
                if (Utils.isOnline(getContext(), WebIO.getInstance().connected())) {
                    JSONObject msgJson = new JSONObject();
                    try {
                        msgJson.put("jobId", tripInfo.getJob().getId());
                        msgJson.put("assignId", tripInfo.get_id());
                        msgJson.put("memberNotVisible", statusSwitch);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (mProgress != null)
                        mProgress.dismiss();
                    mProgress.show();
                    WebIO.getInstance().emit("memberVisibility", msgJson);
                } else {
                    selectedTrip=null;
                    jobId="";
                    System.out.println("==null in mem not visible");
                    Utils.showNotifier(requireActivity(), getString(R.string.cur_off), "ERROR");
                }
            }else if (Utils.isOnline(getContext(), WebIO.getInstance().connected())) {
                JSONObject msgJson = new JSONObject();
                try {
                    msgJson.put("jobId", jobId);
                    msgJson.put("assignId", tripInfo.get_id());
                    msgJson.put("memberNotVisible", statusSwitch);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (mProgress != null)
                    mProgress.dismiss();
                mProgress.show();
                WebIO.getInstance().emit("memberVisibility", msgJson);
            } else {
                selectedTrip=null;
                jobId="";
                System.out.println("==null in mem not visible");
                Utils.showNotifier(requireActivity(), getString(R.string.cur_off), "ERROR");
            }
        }
    }


    /**
     * Selects the trip and opens the toll/extras screen; onActivityResult stores what it returns.
     */
    public void startTollActivity(TripInfo tripInfo) {
        selectedTrip=tripInfo;
        jobId=tripInfo.getId();
        System.out.println("====>>>33"+selectedTrip);
        System.out.println("====>>>33"+jobId);
        Intent intent = new Intent(requireContext(), AddTollActivity.class);
        intent.putExtra(AddTollActivity.JOB_TYPE,selectedTrip.getJobType());
        intent.putExtra(AddTollActivity.JOB_ID,selectedTrip.getId());
        startActivityForResult(intent, AddTollActivity.REQUEST_RESULT);
    }

    /**
     * Emits a "started" or similar status with optional local miles and image; returns whether the
     * emit was accepted.
     */
    public boolean jobStartFinish(TripInfo selectedTrip1,String status, String jobId, String signatureImage) {
    if (mProgress != null)
            mProgress.dismiss();
        mProgress.show();
        JSONObject msgJson = new JSONObject();
        try {
            msgJson.put("jobStatus", status);
            msgJson.put("jobId", jobId);
            if(calculateLocalMiles && selectedTrip1!=null && selectedTrip1.getTrackInfoJobBean()!=null && selectedTrip1.getTrackInfoJobBean().getJobStartedBean()!=null) {
                JSONObject eventJson = new JSONObject();
                eventJson.put("distanceValue", selectedTrip1.getTrackInfoJobBean().getJobStartedBean().getDistance());
                eventJson.put("durationValue", selectedTrip1.getTrackInfoJobBean().getJobStartedBean().getDuration());
                msgJson.put("eventInfo", eventJson);
            }
            if(signatureImage!=null && !signatureImage.isEmpty())
                msgJson.put("dvImage", signatureImage);
            msgJson=addLocation(msgJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Utils.playStatusChangeTone(MyApplication.getApplication());
        return WebIO.getInstance().emit("dispatchInformationv2", msgJson);
    }

    /**
     * Shows the wheelchair-trip checklist. Done marks the selected trip started locally (offline
     * trips are also recorded in the offline table); offline it only refreshes, online it emits
     * the start.
     */
    public void showWavTripChecklistDialog() {
        TripChecklistDialog signDialog = TripChecklistDialog.newInstance(new TripChecklistDialog.TripChecklistDialogClickListener() {
            @Override
            public void onTripChecklistDialogDoneButtonClick(DialogFragment dialog) {
                dialog.dismiss();
                if (!Utils.isOnline(getContext(), WebIO.getInstance().connected())) {
                    SQLiteDatabaseHandler.getHandler(getContext());
                    SQLiteDatabaseHandler.addOfflineToDB(getContext(), selectedTrip.getId(), 1);
                }
                deleteTripAlarm(selectedTrip.getId());
                selectedTrip.setJobLastStatus("arrived");
                selectedTrip.setJobStatus("started");
                TrackInfoJobBean  trackInfoJobBean = selectedTrip.getTrackInfoJobBean();
                trackInfoJobBean.setJobStartedBean(getCurrentJobParamsBean(selectedTrip, "started"));
                SQLiteDatabaseHandler.getHandler(getContext());
                Gson gson = new Gson();
                SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), gson.toJson(selectedTrip, TripInfo.class));
                TripObject trip_ = SQLiteDatabaseHandler.getTripFromDB(requireContext(), selectedTrip.getId());
                // The offline flag is read back from the row just written.
                if (Utils.getOffline(trip_.isOffline())) {
                    Utils.playStatusChangeTone(MyApplication.getApplication());
                    refreshDBTrips();
                } else
                    jobStartFinish(selectedTrip,"started",jobId,"");
            }

        }, getActivity(), getString(R.string.str_wav_trp), getString(R.string.all_chkd));
        signDialog.setCancelable(false);
        signDialog.show(getFragmentManager(), "checklist_dialog");
    }


    /**
     * Cancels the trip's alarm and shows a title and message on the UI thread.
     */
    private void tripCancelDialog(String id,String title,String message){
        deleteTripAlarm(id);
        getActivity().runOnUiThread(() -> {
            final AlertDialog.Builder emergency_Report_Builder = new AlertDialog.Builder(getActivity());
            final View dialogView = getLayoutInflater().inflate(R.layout.dialog_layout, null);
            emergency_Report_Builder.setView(dialogView);
            TextView txtMessage=dialogView.findViewById(R.id.message);
            TextView txt=dialogView.findViewById(R.id.title);
            txt.setText(title);
            Button okBtn = dialogView.findViewById(R.id.ok_btn);
            final AlertDialog v = emergency_Report_Builder.create();
            txtMessage.setText(message);
            v.setCancelable(false);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v1) {
                    v.dismiss();
                }
            });
            v.getWindow().setBackgroundDrawableResource(R.color.transparent);
            v.show();
        });
    }



    /**
     * Finishes jobId with a signature: the trip's stored signature, or one drawn from the client's
     * initials, or the drawn word when no trip is selected. Rating and signature type default to 5
     * and "Driver".
     */
    private void uploadWithFakeSign() {
        if (mProgress != null)
            mProgress.dismiss();
        mProgress.show();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("jobId", jobId);
            msgJson.put("jobStatus", "finished");
            msgJson = addLocation(msgJson);
            if (selectedTrip != null && selectedTrip.getSignatureType() != null) {
                msgJson.put("signatureType", selectedTrip.getSignatureType());
                msgJson.put("rating", selectedTrip.getRating());
            } else {
                msgJson.put("signatureType", "Driver");
                msgJson.put("rating", 5);
            }
            if (selectedTrip != null) {
                if (selectedTrip.getSignatureImage() != null &&
                        !selectedTrip.getSignatureImage().isEmpty())
                    msgJson.put("signatureImage", selectedTrip.getSignatureImage());
                else {
                    // Signature drawn from the client's initials
                    String[] strings = selectedTrip.getPriorityClientBean().getDisplayName().split(" ");
                    String CName = "";
                    if (strings.length > 0)
                        CName = CName + strings[0].charAt(0);
                    if (strings.length > 1)
                        CName = CName + strings[1].charAt(0);
                    msgJson.put("signatureImage", Utils.convertBitmapToHalfBase64(!CName.isEmpty() ?
                            getTextAsSignature(CName) : getTextAsSignature()));
                }
            } else {
                try {
                    msgJson.put("signatureImage", Utils.convertBitmapToHalfBase64(getTextAsSignature()));
                } catch (Exception ex) {
                    msgJson.put("signatureImage", "");
                }
            }
            // With local miles, the finished event is computed now and sent as eventInfo.
            if (calculateLocalMiles && selectedTrip != null && selectedTrip.getTrackInfoJobBean() != null) {
                JobParamsBean jobParamsBean = getCurrentJobParamsBean(selectedTrip, "finished");
                selectedTrip.getTrackInfoJobBean().setJobFinishedBean(jobParamsBean);
                JSONObject eventJson = new JSONObject();
                eventJson.put("distanceValue", selectedTrip.getTrackInfoJobBean().getJobFinishedBean().getDistance());
                eventJson.put("durationValue", selectedTrip.getTrackInfoJobBean().getJobFinishedBean().getDuration());
                msgJson.put("eventInfo", eventJson);
            }
            System.out.println("uploadWithFakeSign==" + msgJson.toString());
            // A refused emit dismisses the progress and shows an error, because no reply will
            // come.
            if (!WebIO.getInstance().emit("dispatchInformationv2", msgJson)){
                if (mProgress != null)
                    mProgress.dismiss();
                Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
            }
        }catch (Exception e){
            e.printStackTrace();
            if (mProgress != null)
                mProgress.dismiss();
        }
    }


    /**
     * Emits "finished" for the break in jobId; onInformationResponse then closes the break.
     */
    private void finishBreakFinal() {
        if (mProgress != null)
            mProgress.dismiss();
        mProgress.show();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("jobId", jobId);
            msgJson.put("jobStatus", "finished");
            msgJson = addLocation(msgJson);
            if (!WebIO.getInstance().emit("dispatchInformationv2", msgJson)) {
                if (mProgress != null)
                    mProgress.dismiss();
                Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
            }
        }catch (Exception e){
            e.printStackTrace();
            if (mProgress != null)
                mProgress.dismiss();
        }
    }


    /**
     * Online, it emits "getAssignedJobs" and assignTripsListListener fills the list. Offline, it
     * reads the cached reply, keeps trips less than two days away, and redraws at once.
     */
    private void emitAssignList(String from) {
        assignedTripsList = new ArrayList<>();
        remainingTV.setText(getString(R.string.rem));
        if (Utils.isInternetAvailable(requireContext())){
            if (mProgress != null)
                mProgress.dismiss();
            System.out.println("======>>>>>:::"+from);
            mProgress.show();
            WebIO.getInstance().emit("getAssignedJobs", new JSONObject());
        }else {
            String assignedTripsStr = SharedPrefers.getString(MyApplication.getApplication(), Application_Constants.ASSIGNED_TRIPS, "");
            if (!TextUtils.isEmpty(assignedTripsStr)) {
                Gson gson = new Gson();
                AssignListItems orderListModel = gson.fromJson(assignedTripsStr, AssignListItems.class);
                if (orderListModel != null && orderListModel.getAssigns() != null) {
                    Date date1 = new DateTime().toDate();
                    for (int i = 0; i < orderListModel.getAssigns().size(); i++) {
                        // Same two-day filter as the online path, so both sources show the same
                        // set.
                        if (DateUtils.daysBetween(date1, DateUtils.convertStringDateTimeToDateTime(orderListModel.getAssigns().get(i).getScheduleTime()).toDate()) < 2) {
                            assignedTripsList.add(orderListModel.getAssigns().get(i));
                        }
                    }
                }
            }

            if (assignedTripsList != null && assignedTripsList.size() > 0)
                remainingTV.setText(getString(R.string.rem) + " (" + assignedTripsList.size() + ")");
            remainingTripsListAdapter.setFilter(assignedTripsList);
            remainingTripsListAdapter.notifyDataSetChanged();
            drawMarkers();
        }
    }

    /**
     * Draws pickup and drop-off markers for each assigned trip, joined by a line.
     **/
    private void drawAssignedTripsMarkers(){
        BitmapDescriptor markerIcon;
        // Markers are drawn only for a non-empty list.
        if (assignedTripsList != null && assignedTripsList.size() > 0) {
            assignedTripsMarkers.clear();

            for (int i = 0; i < assignedTripsList.size(); i++) {
                LatLng latLng = new LatLng(assignedTripsList.get(i).getJobOriginLatitude(),
                        assignedTripsList.get(i).getJobOriginLongitude());
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                try {
                    // The label is the ready time text for ready trips, otherwise the time until
                    // the scheduled pickup.
                    markerIcon = BitmapDescriptorFactory.fromBitmap(
                            Utils.assignedTripMarkerWithName(getContext(), assignedTripsList.get(i),getTimeWithReady(assignedTripsList.get(i).isReadyForPickup() ? assignedTripsList.get(i).getReadySince() : assignedTripsList.get(i).getScheduleTime(),assignedTripsList.get(i).isReadyForPickup()),assignedTripsList.get(i).isReadyForPickup(),true));
                    markerOptions.icon(markerIcon);
                } catch (Exception e) {
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_dashboard));
                    e.printStackTrace();
                }
                // The title holds the row index read back by onMyMarkerClickListener.
                markerOptions.title("" + i);
                Marker marker = mMap.addMarker(markerOptions);
                marker.setTag("assigned_trip_pickup");
                assignedTripsMarkers.put(assignedTripsList.get(i).getId(), marker);

                if (latLngList.contains(marker.getPosition()))
                    latLngList.remove(marker.getPosition());
                latLngList.add(marker.getPosition());

                LatLng latLngDest = new LatLng(assignedTripsList.get(i).getJobDestinationLatitude(),
                        assignedTripsList.get(i).getJobDestinationLongitude());
                MarkerOptions markerOptionsDest = new MarkerOptions();
                markerOptionsDest.position(latLngDest);
                try {
                    markerIcon = BitmapDescriptorFactory.fromBitmap(Utils.assignedTripMarkerWithName(getContext(), assignedTripsList.get(i),getTimeWithReady(assignedTripsList.get(i).isReadyForPickup() ? assignedTripsList.get(i).getReadySince() : assignedTripsList.get(i).getScheduleTime(),assignedTripsList.get(i).isReadyForPickup()), assignedTripsList.get(i).isReadyForPickup(), false));
                    markerOptionsDest.icon(markerIcon);
                } catch (Exception e) {
                    markerOptionsDest.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_dashboard));
                    e.printStackTrace();
                }
                markerOptionsDest.anchor(0.5f, 0.5f);
                markerOptionsDest.title("" + i);
                Marker markerDest = mMap.addMarker(markerOptionsDest);
                markerDest.setTag("assigned_trip_dropoff");
                assignedTripsMarkers.put(assignedTripsList.get(i).getId(), markerDest);

                if (latLngList.contains(markerDest.getPosition()))
                    latLngList.remove(markerDest.getPosition());
                latLngList.add(markerDest.getPosition());

                mMap.addPolyline(new PolylineOptions()
                        .add(latLng, latLngDest)
                        .width(5)
                        .color(Color.BLACK).geodesic(true));
            }
        }
    }


    /**
     * Fits all recorded positions when not in follow mode and a fit is allowed, then blocks
     * further fits until follow mode is switched off. Fewer than three points centre on the driver
     * at a wide zoom.
     */
    private void zoomMapToBounds() {
        if (!isNavigationCheck && isZoom) {
            builder = new LatLngBounds.Builder();
            if (latLngList == null)
                latLngList = new ArrayList<>();
            if (currentMarker != null)
                latLngList.add(currentMarker.getMarker().getPosition());

            Location loc = new Location("");
            // Needs more than two points. Example: one trip's pickup and drop-off alone centre on
            // the driver instead.
            if (latLngList != null && latLngList.size() > 2) {
                for (int i = 0; i < latLngList.size(); i++) {
                    builder.include(latLngList.get(i));
                }

                if (builder != null && mMap != null) {
                    try {
                        LatLngBounds bounds = builder.build();
                        int width = requireContext().getResources().getDisplayMetrics().widthPixels;
                        int height = requireContext().getResources().getDisplayMetrics().heightPixels;
                        // Padding is a quarter of the smaller screen side. Example: 1080×2340 px
                        // gives 270 px.
                        int padding = (int) (Math.min(width, height) * 0.25);
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
                        mMap.animateCamera(cameraUpdate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                loc.setLatitude(latitude);
                loc.setLongitude(longitude);
                UpdateLocation event = new UpdateLocation(loc);
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(PositionUtil.toLatLng(event.getLocation()))      // Sets the center of the map to location user
                        .zoom(Utils.getZoomMap50Miles())                   // Sets the zoom
                        .build();                   // Creates a CameraPosition from the builder
                if (mMap != null)
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
            is1stZoom = true;
            isZoom = false;
        }
    }

    /**
     * Returns the ready text when the flag is true, else the time left until the given time. An
     * unparseable time gives the expired text.
     */
    private String getTimeWithReady(String scheduledTime, boolean isDateInPast) {
        String driveTime = getString(R.string.expd);
        try {
            driveTime = DateUtils.getTimeDiff(new DateTime().toDate(), new Date(DateUtils.parseIso(scheduledTime).getMillis()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDateInPast ? getString(R.string.rdy) : driveTime;
    }

    /**
     * Marks the row as loading and emits "assignTripEta". A refused emit or exception resets the
     * row and shows an error.
     */
    public void emitTripETA(String assignId, int index) {
        progressIndex = index;
        remainingTripsListAdapter.notifyDataSetChanged();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("assignId", assignId);
            jsonObject.put("isDriveTime", true);
            if (!WebIO.getInstance().emit("assignTripEta", jsonObject)) {
                progressIndex = -1;
                Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
                remainingTripsListAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            progressIndex = -1;
            Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
            remainingTripsListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Emits "updateAssignedJob" with the new status and an optional reason, for accept or cancel;
     * updateListListener handles the reply. Offline, only an error is shown.
     */
    private void updateAssignList(String id, String changeReason, String jobStatus) {
        if (Utils.isInternetAvailable(getContext())) {
            if (mProgress != null) {
                mProgress.dismiss();
            }
            mProgress.show();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("jobStatus", jobStatus);
                jsonObject.put("assignId", id);
                if (!changeReason.equalsIgnoreCase("")) {
                    jsonObject.put("changeReason", changeReason);
                }
                if (!WebIO.getInstance().emit("updateAssignedJob", jsonObject)) {
                    Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
            }
        } else {
            Utils.showNotifier(requireActivity(), getString(R.string.internet_not_enabled), "ERROR");
        }
    }

    /**
     * Opens the assigned-trip dialog for one row; its buttons come back in
     * onAssignedTripDialogButtonClick.
     */
    public void showAssignedTripDialog(AssignListItems.AssignsJob assignedJob, int position) {
        AssignedTripDialog.newInstance(this, getActivity(), assignedJob, position).show(getActivity().getFragmentManager(), "ready_dialog");
    }

    /**
     * Mirrors the remaining list's buttons: accept goes through checkForBreakIfCA, and reject
     * picks the drop or cancel reason dialog by forced-accept and job status.
     */
    @Override
    public void onAssignedTripDialogButtonClick(android.app.DialogFragment fragment, Activity activity, View view, int position) {
        fragment.dismiss();
        int id = view.getId();
        if (id == R.id.accept || id == R.id.breakAccept) {
            System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~ Swithch Statement ~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
            checkForBreakIfCA(assignedTripsList.get(position));
        } else if (id == R.id.reject) {
            if (forcedAcceptTrips) {
                CancelDropResionDialog.newInstance(new CancelDropResionDialog.CancelDropResionDialogClickListener() {
                    @Override
                    public void onDropOkButtonClick(DialogFragment dialogFragment, View view, String selectedReason, AssignDriverModel assignDriverModel) {
                        dialogFragment.dismiss();
                        updateAssignList(assignedTripsList.get(position).getId(), selectedReason, "cancelled");
                    }

                    @Override
                    public void onDropCancelButtonClick(DialogFragment dialogFragment, View view) {
                        dialogFragment.dismiss();
                    }
                }).show(getActivity().getSupportFragmentManager(), "drop_fwd_dialog");
            } else {
                if (assignedTripsList.get(position).getJobStatus().equalsIgnoreCase("accepted")) {
                    CancelResionDialog.newInstance(new CancelResionDialog.CancelResionDialogClickListener() {
                        @Override
                        public void onButtonClick(DialogFragment dialog, View view, String selectedReason, boolean isOrigin) {
                            dialog.dismiss();
                            if (selectedReason.equalsIgnoreCase(getString(R.string.don_t_cancel_job))) {
                                dialog.dismiss();
                            } else if (selectedReason.equalsIgnoreCase(getString(R.string.cad_with_pic))) {
                                dialog.dismiss();
                                // Stop the running surveillance camera before the cancel photo is taken
                                if (Settings.canDrawOverlays(requireContext()) && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED && MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                                    MyApplication.getApplication().stopCamera = true;
                                    Intent notificationServiceIntent = new Intent(requireContext(), CameraViewService.class);
                                    notificationServiceIntent.putExtra("surveillance_actions", 5432);
                                    requireActivity().startForegroundService(notificationServiceIntent);
                                }

                                ActivityUtils.startCompanyImageActivityForAssignCancel(getActivity(), WayPointsFragment.this, assignedTripsList.get(position).getId(), selectedReason, false);
                            } else {
                                dialog.dismiss();
                                updateAssignList(assignedTripsList.get(position).getId(), selectedReason, "cancelled");
                            }
                        }
                    }, true).show(getActivity().getSupportFragmentManager(), "cancel_Job_dialog");
                } else {
                    CancelDropResionDialog.newInstance(new CancelDropResionDialog.CancelDropResionDialogClickListener() {
                        @Override
                        public void onDropOkButtonClick(DialogFragment dialogFragment, View view, String selectedReason, AssignDriverModel assignDriverModel) {
                            dialogFragment.dismiss();
                            updateAssignList(assignedTripsList.get(position).getId(), selectedReason, "cancelled");
                        }

                        @Override
                        public void onDropCancelButtonClick(DialogFragment dialogFragment, View view) {
                            dialogFragment.dismiss();
                        }
                    }).show(getActivity().getSupportFragmentManager(), "drop_fwd_dialog");
                }
            }
        }
    }

    /**
     * GPS must be granted and enabled. Companies with time tracking and applyCaTimeSheet first
     * fetch the timing to set hasBreaks; others go straight to acceptStartButtonClick.
     */
    protected void checkForBreakIfCA(AssignListItems.AssignsJob data) {
        if (Utils.isGPSGrantedAndEnabled(requireContext())) {
            System.out.println("====>>>1");
            hasBreaks = false;
            user = UserData.getProfileInfo(requireContext());
            if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isTime() && user.getDriverCompany().isApplyCaTimeSheet()) {
                System.out.println("====>>>2");
                getCurrentTimingAPIforCheckBreaks(data);
            } else {
                System.out.println("====>>>3");
                acceptStartButtonClick(data);
            }
        } else {
            Utils.showGPSRestrictionsDialog(requireActivity());
        }
    }

    /**
     * Sets hasBreaks when the current timing is open, or when the last break is rest or approved
     * with a stop time still in the future. The start flow continues after any response or
     * failure.
     */
    private void getCurrentTimingAPIforCheckBreaks(AssignListItems.AssignsJob data) {
        if (mProgress != null) {
            mProgress.dismiss();
        }
        mProgress.show();
        RequestAPIs requestAPIs = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        String authorization = "JWT " + UserData.getToken(getContext());
        Call<CheckInOutObject> checkInOutObjectCall = requestAPIs.getCurrentTimingAPI(authorization);
        checkInOutObjectCall.enqueue(new Callback<CheckInOutObject>() {
            @Override
            public void onResponse(Call<CheckInOutObject> call, Response<CheckInOutObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    CheckInOutObject checkInOutObject = response.body();
                    if (checkInOutObject.getStatus().equalsIgnoreCase("open")) {
                        hasBreaks = true;
                    } else {
                        // A rest or approved last break that has not ended yet still counts as a break
                        if (checkInOutObject.getBreaks() != null && checkInOutObject.getBreaks().size() > 0 && (checkInOutObject.getBreaks().get(checkInOutObject.getBreaks().size() - 1).getStatus().equalsIgnoreCase("rest") || checkInOutObject.getBreaks().get(checkInOutObject.getBreaks().size() - 1).getStatus().equalsIgnoreCase("approved"))) {

                            String stop = checkInOutObject.getBreaks().get(checkInOutObject.getBreaks().size() - 1).getStop();
                            if (stop != null && !stop.isEmpty()) {
                                try {
                                    Date stopDate = DateUtils.getDateTimeObject(stop).toDate();
                                    Date currentDate = new DateTime().toDate();
                                    if (currentDate.before(stopDate)) {
                                        hasBreaks = true;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                System.out.println("====>>>2A");
                if (WayPointsFragment.this.mProgress != null) {
                    WayPointsFragment.this.mProgress.dismiss();
                }
                acceptStartButtonClick(data);
            }

            @Override
            public void onFailure(Call<CheckInOutObject> call, Throwable t) {
                t.printStackTrace();
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                System.out.println("====>>>2B");
                acceptStartButtonClick(data);
            }
        });
    }

    /**
     * Decides whether an assigned trip may start now. Only the first trip in the list may start
     * today, others only when scheduled before today; offered trips are accepted first; ready
     * checks, breaks, time-in, vehicle and notes come after.
     */
    private void acceptStartButtonClick(AssignListItems.AssignsJob assignedTrip_) {
        if (assignedTrip_ != null) {
            boolean isSiteFuture = false;
            int isSiteFutureOption = 0;
            boolean isReadyForPickup = true;
            String toShowMessage = this.getString(R.string.hv_another_trip);
            // Late in the evening, will-call trips scheduled at 23:59 need to be marked ready first
            int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            // From 20:00, a trip whose schedule shows one of the will-call times must be marked
            // ready for pickup before it can start.
            if (currentHour >= 20) {
                try {
                    String willCall = DateUtils.standardFormat(assignedTrip_.getScheduleTime());
                    if (willCall.contains(Application_Constants.willCall2359) || willCall.contains(Application_Constants.willCall23_59) || willCall.contains(Application_Constants.willCall1159PM) || willCall.contains(Application_Constants.willCall1159pm) || willCall.contains(Application_Constants.willCall1159Pm)) {
                        isReadyForPickup = assignedTrip_.isReadyForPickup();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (assignedTripsList != null && assignedTripsList.size() > 0) {
                Date currentDate = new DateTime().toDate();
                // isSiteFuture decides whether the start goes ahead; isSiteFutureOption picks the
                // dialog shown otherwise: 2 shows only an OK button, and 0 or 1 offer Start.
                isSiteFutureOption = 2;
                // A trip that is not first may start only if scheduled before today. Example: a
                // second trip later today gets the "another trip" dialog with a Start button.
                if (assignedTrip_ == null || !assignedTrip_.getId().equals(assignedTripsList.get(0).getId())) {
                    DateTime matchDateTime = DateUtils.convertStringDateTimeToDateTime(assignedTrip_.getScheduleTime());
                    isSiteFuture = DateUtils.getDatePart(matchDateTime.toDate()).before(DateUtils.getDatePart(currentDate));
                    if (user != null && user.getProfileRole() != null && user.getProfileRole().equalsIgnoreCase("dispatcher")) {
                        if (DateUtils.daysBetween(currentDate, matchDateTime.toDate()) > 0) {
                            toShowMessage = this.getString(R.string.starting_tomorrow_trip);
                            isSiteFutureOption = 1;
                        } else {
                            toShowMessage = this.getString(R.string.hv_another_trip);
                            isSiteFutureOption = 0;
                        }
                    } else {
                        if (DateUtils.daysBetween(currentDate, matchDateTime.toDate()) > 0) {
                            toShowMessage = this.getString(R.string.hv_tomorrow_trip);
                        } else {
                            toShowMessage = this.getString(R.string.hv_another_trip);
                            isSiteFutureOption = 0;
                        }
                    }
                } else {
                    // The first trip may start when daysBetween is 0 or less. A future first trip
                    // gets the tomorrow message: with Start for dispatchers, OK only for others.
                    DateTime matchDateTime = DateUtils.convertStringDateTimeToDateTime(assignedTrip_.getScheduleTime());
                    if (user != null && user.getProfileRole() != null && user.getProfileRole().equalsIgnoreCase("dispatcher")) {
                        if (DateUtils.daysBetween(currentDate, matchDateTime.toDate()) > 0) {
                            toShowMessage = this.getString(R.string.starting_tomorrow_trip);
                            isSiteFutureOption = 1;
                        } else {
                            toShowMessage = this.getString(R.string.hv_another_trip);
                            isSiteFutureOption = 0;
                            isSiteFuture = true;
                        }
                    } else {
                        if (DateUtils.daysBetween(currentDate, matchDateTime.toDate()) > 0) {
                            toShowMessage = this.getString(R.string.hv_tomorrow_trip);
                        } else {
                            toShowMessage = this.getString(R.string.hv_another_trip);
                            isSiteFutureOption = 0;
                            isSiteFuture = true;
                        }
                    }
                }
            } else {
                // With an empty list nothing blocks the start.
                isSiteFuture = true;
            }
            if (forcedAcceptTrips) {
                if (Utils.isInternetAvailable(getActivity())) {
                    if (hasBreaks) {
                        showAlertDialog(getString(R.string.alert), getString(R.string.punch_in_msg));
                    } else {
                        if (isSiteFuture) {
                            if (isReadyForPickup) {
                                user = UserData.getProfileInfo(requireContext());
                                this.selectedAssignedObject = assignedTrip_;
                                // Companies that time in at "onway" check time-in first through
                                // getCurrentTimingAPI.
                                if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isTime() && user.getDriverCompany().getTimeinAt().equalsIgnoreCase("onway")) {
                                    getCurrentTimingAPI(assignedTrip_);
                                } else {
                                    // LAST_DATE holds the day the vehicle and checklist were done.
                                    // The start goes ahead directly only when that day is today
                                    // and the profile has a fleet set (or no profile is loaded).
                                    long lastDate = SharedPrefers.getLong(getActivity(), CommonKeys.LAST_DATE, 0L);
                                    Date myLastDate = DateUtils.getDatePart(new Date(lastDate)).getTime();
                                    Date currentDate = DateUtils.getDatePart(new Date()).getTime();
                                    long days = DateUtils.daysBetween(myLastDate, currentDate);

                                    User userData = UserData.getProfileInfo(requireContext());
                                    // Start directly only when today's fleet is already set
                                    if (myLastDate.getTime() == currentDate.getTime() && (userData == null || (userData.isFleet() && userData.getFleet() != null && !userData.getFleet().isEmpty()))) {
                                        if (assignedTrip_.getCombineNotes() != null && !TextUtils.isEmpty(assignedTrip_.getCombineNotes())) {
                                            this.selectedAssignedObject = assignedTrip_;
                                            genericDialog(getString(R.string.notes), assignedTrip_.getCombineNotes(), assignedTrip_.getId());
                                        } else {
                                            this.selectedAssignedObject = assignedTrip_;
                                            startJob(assignedTrip_.getId());
                                        }
                                    } else {
                                        getCurrentFleet();
                                    }
                                }
                            } else {
                                showAlertDialog(getString(R.string.alert), getString(R.string.cal_dis));
                            }
                        } else {
                            showAlertDialogWithOptions(getString(R.string.alert), toShowMessage, isSiteFutureOption, assignedTrip_);
                        }
                    }
                } else {
                    Utils.showNotifier(requireActivity(), getString(R.string.unable_to_complete_transaction), "ERROR");
                }
            } else {
                // Without forced acceptance, an offered trip is accepted first; accepted trips
                // continue to the same checks as above.
                if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                    EventBus.getDefault().post(new RefreshAssignList(true));
                }
                if (assignedTrip_.getJobStatus().equalsIgnoreCase("offered")) {
                    updateAssignList(assignedTrip_.getId(), "", "accepted");
                } else {
                    if (Utils.isInternetAvailable(getActivity())) {
                        if (hasBreaks) {
                            showAlertDialog(getString(R.string.alert), getString(R.string.punch_in_msg));
                        } else {
                            if (isSiteFuture) {
                                if (isReadyForPickup) {
                                    user = UserData.getProfileInfo(requireContext());
                                    this.selectedAssignedObject = assignedTrip_;
                                    if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isTime() && user.getDriverCompany().getTimeinAt().equalsIgnoreCase("onway")) {
                                        getCurrentTimingAPI(assignedTrip_);
                                    } else {
                                        long lastDate = SharedPrefers.getLong(getActivity(), CommonKeys.LAST_DATE, 0L);
                                        Date myLastDate = DateUtils.getDatePart(new Date(lastDate)).getTime();
                                        Date currentDate = DateUtils.getDatePart(new Date()).getTime();
                                        long days = DateUtils.daysBetween(myLastDate, currentDate);

                                        User userData = UserData.getProfileInfo(requireContext());
                                        // Start directly only when today's fleet is already set
                                        if (myLastDate.getTime() == currentDate.getTime() && (userData == null || (userData.isFleet() && userData.getFleet() != null && !userData.getFleet().isEmpty()))) {
                                            if (assignedTrip_.getCombineNotes() != null && !TextUtils.isEmpty(assignedTrip_.getCombineNotes())) {
                                                this.selectedAssignedObject = assignedTrip_;
                                                genericDialog(getString(R.string.notes), assignedTrip_.getCombineNotes(), assignedTrip_.getId());
                                            } else {
                                                this.selectedAssignedObject = assignedTrip_;
                                                startJob(assignedTrip_.getId());
                                            }
                                        } else {
                                            getCurrentFleet();
                                        }
                                    }
                                } else {
                                    showAlertDialog(getString(R.string.alert), getString(R.string.cal_dis));
                                }
                            } else {
                                showAlertDialogWithOptions(getString(R.string.alert), toShowMessage, isSiteFutureOption, assignedTrip_);
                            }
                        }
                    } else {
                        Utils.showNotifier(requireActivity(), getString(R.string.unable_to_complete_transaction), "ERROR");
                    }
                }
            }
        }
    }


    /**
     * The vehicle confirmed in the dialog is used like a scanned one: with the day-start odometer
     * it checks inspection or asks for a reading; otherwise it selects the fleet.
     */
    @Override
    public void onStartButtonClick(android.app.DialogFragment dialog, Activity activity, View view, Fleet fleet) {
        dialog.dismiss();
        barCode = fleet.get_id();
        realOdometer = fleet.getRealOdometer();

        if (showDayStartOdometer) {

            if (dayEndOdometerRequired()) {

                getCurrentDayOdometerStatus(fleet);

            } else {

                Intent i = new Intent(requireActivity(), ODOMeterReadingActivity.class);
                i.putExtra("tag", "NEW");
                i.putExtra("bool", false);
                i.putExtra("qr_code", barCode);
                i.putExtra("real_odometer", realOdometer);
                i.putExtra("from_enroute", false);
                startActivityForResult(i, 176);
                Utils.print("barcode: " + barCode);

            }

        } else {

            requestSelectedFleets(barCode, String.valueOf(realOdometer));

        }

    }

    /**
     * Reloads the profile; true when the company uses a checklist odometer.
     */
    private boolean dayEndOdometerRequired() {
        user = UserData.getProfileInfo(requireContext());
        return user != null && user.getDriverCompany() != null && user.getDriverCompany().isCheckListOdometer();
    }

    /**
     * Shows a start-blocked notice. With pos 2 it shows only OK; otherwise Start repeats the
     * ready, time-in, vehicle and notes checks without the list-order and break checks.
     */
    private void showAlertDialogWithOptions(String alertTitle, String alertMsg, int pos, AssignListItems.AssignsJob assignedJob) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());


        View customDialogLayout = getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(customDialogLayout);


        TextView message = customDialogLayout.findViewById(R.id.message);
        TextView title = customDialogLayout.findViewById(R.id.title);

        title.setText(alertTitle);
        message.setText(alertMsg);


        Button okBtn = customDialogLayout.findViewById(R.id.ok_btn);
        Button cancelBtn = customDialogLayout.findViewById(R.id.cancel_btn);
        cancelBtn.setText(getString(R.string.close));
        okBtn.setText(getString(R.string.start));

        okBtn.setBackgroundResource(R.drawable.button_pressed);
        cancelBtn.setBackgroundResource(R.drawable.button_pressed_black);


        if (pos == 2) {
            cancelBtn.setText(getString(R.string.ok));
            cancelBtn.setBackgroundResource(R.drawable.button_pressed);
            okBtn.setVisibility(View.GONE);
        }

        AlertDialog dialog = builder.create();

        cancelBtn.setOnClickListener(view -> {
            dialog.dismiss();
        });

        okBtn.setOnClickListener(v -> {
            dialog.dismiss();
            if (assignedJob == null) return;

            boolean cal;
            Calendar now = Calendar.getInstance();
            int currentHour = now.get(Calendar.HOUR_OF_DAY);
            // Same will-call rule as acceptStartButtonClick.
            if (currentHour >= 20) {
                try {
                    String scheduleTime = DateUtils.standardFormat(assignedJob.getScheduleTime());
                    if (scheduleTime.contains(Application_Constants.willCall2359) || scheduleTime.contains(Application_Constants.willCall23_59) || scheduleTime.contains(Application_Constants.willCall1159PM) || scheduleTime.contains(Application_Constants.willCall1159pm) || scheduleTime.contains(Application_Constants.willCall1159Pm)) {
                        cal = assignedJob.isReadyForPickup();
                    } else {
                        cal = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    cal = true;
                }
            } else {
                cal = true;
            }

            if (forcedAcceptTrips) {
                if (Utils.isInternetAvailable(getActivity())) {
                    if (cal) {
                        user = UserData.getProfileInfo(requireContext());
                        selectedAssignedObject = assignedJob;
                        if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isTime() && user.getDriverCompany().getTimeinAt().equalsIgnoreCase("onway")) {
                            getCurrentTimingAPI(assignedJob);
                        } else {

                            long startDate = SharedPrefers.getLong(getActivity(), CommonKeys.LAST_DATE, 0L);
                            Date startD = DateUtils.getDatePart(new Date(startDate)).getTime();
                            Date currentD = DateUtils.getDatePart(new Date()).getTime();
                            DateUtils.daysBetween(startD, currentD);

                            User user = UserData.getProfileInfo(requireContext());

                            if (startD.getTime() == currentD.getTime() && (user == null || (user.isFleet() && user.getFleet() != null && !user.getFleet().isEmpty()))) {

                                if (assignedJob.getCombineNotes() != null && !TextUtils.isEmpty(assignedJob.getCombineNotes())) {
                                    selectedAssignedObject = assignedJob;
                                    genericDialog(getString(R.string.notes), assignedJob.getCombineNotes(), assignedJob.getId());
                                } else {
                                    selectedAssignedObject = assignedJob;
                                    startJob(assignedJob.getId());
                                }


                            } else {

                                getCurrentFleet();

                            }
                        }
                    } else {
                        showAlertDialog(getString(R.string.alert), getString(R.string.cal_dis));
                    }
                } else {
                    Utils.showNotifier(requireActivity(), getString(R.string.unable_to_complete_transaction), "ERROR");
                }
            } else {
                if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class))
                    EventBus.getDefault().post(new RefreshAssignList(true));
                if (assignedJob.getJobStatus().equalsIgnoreCase("offered")) {
                    updateAssignList(assignedJob.getId(), "", "accepted");
                } else if (Utils.isInternetAvailable(getActivity())) {
                    if (cal) {
                        user = UserData.getProfileInfo(requireContext());
                        selectedAssignedObject = assignedJob;
                        if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isTime() && user.getDriverCompany().getTimeinAt().equalsIgnoreCase("onway")) {
                            getCurrentTimingAPI(assignedJob);
                        } else {

                            long startDate = SharedPrefers.getLong(getActivity(), CommonKeys.LAST_DATE, 0L);
                            Date startD = DateUtils.getDatePart(new Date(startDate)).getTime();
                            Date currentD = DateUtils.getDatePart(new Date()).getTime();
                            DateUtils.daysBetween(startD, currentD);

                            User user = UserData.getProfileInfo(requireContext());

                            if (startD.getTime() == currentD.getTime() && (user == null || (user.isFleet() && user.getFleet() != null && !user.getFleet().isEmpty()))) {

                                if (assignedJob.getCombineNotes() != null && !TextUtils.isEmpty(assignedJob.getCombineNotes())) {
                                    selectedAssignedObject = assignedJob;
                                    genericDialog(getString(R.string.notes), assignedJob.getCombineNotes(), assignedJob.getId());
                                } else {
                                    selectedAssignedObject = assignedJob;
                                    startJob(assignedJob.getId());
                                }

                            } else {

                                getCurrentFleet();

                            }
                        }
                    } else {
                        showAlertDialog(getString(R.string.alert), getString(R.string.cal_dis));
                    }
                } else {
                    Utils.showNotifier(requireActivity(), getString(R.string.unable_to_complete_transaction), "ERROR");
                }
            }
        });
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
    }

    /**
     * Marks an active trip arrived. No timing body sends the driver to time-in. A required DV
     * image opens Camera2View first, and onActivityResult continues. Otherwise the trip is saved
     * as arrived and either its row is updated (isActive) or the arrival is emitted.
     */
    public void getCurrentTimingAPIForArrived(int pos, TripInfo assignedJob, boolean isActive) {
        isActiveJob[0] = isActive;
        if (mProgress != null)
            mProgress.dismiss();
        mProgress.show();

        RequestAPIs reviewResponseAPI = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        reviewResponseAPI.getCurrentTimingAPI("JWT " + UserData.getToken(getContext())).enqueue(new Callback<CheckInOutObject>() {
            @Override
            public void onResponse(Call<CheckInOutObject> call, Response<CheckInOutObject> response) {
                if (mProgress != null)
                    mProgress.dismiss();
                // A successful response with no body means the driver has not timed in.
                if (response.isSuccessful() && response.body() == null) { // time-out
                    timeInAlertDialog();
                    return;
                }
                isTakeImageBeforeStart[0] = assignedJob.isDvRequired();
                // When a DV image is required, the photo is taken first in Camera2View (request
                // CAMERA_REQUEST_RESULT). The trip and job id are kept in fields for use after that result.
                if (isTakeImageBeforeStart[0]) {
                    selectedTrip = assignedJob;
                    jobId = assignedJob.getId();

                    if (Settings.canDrawOverlays(requireContext()) && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED && MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                        MyApplication.getApplication().stopCamera = true;

                        Intent cameraViewServiceIntent = new Intent(requireContext(), CameraViewService.class);
                        cameraViewServiceIntent.putExtra("surveillance_actions", 5432);
                        requireActivity().startForegroundService(cameraViewServiceIntent);
                    }

                    Intent intent = new Intent(requireActivity(), Camera2View.class);
                    startActivityForResult(intent, CAMERA_REQUEST_RESULT);

                    return;
                } else {
                    User user = UserData.getUser(requireContext());
                    if (Utils.isInternetAvailable(requireContext()) && user != null && user.getDriverCompany() != null && user.getDriverCompany().isCamera() && MyApplication.statusesForSnapshot.contains("arrived")) {

                        if (assignedJob != null) {
                            EventBus.getDefault().post(new TakeSnapshotForFWAS("arrived", assignedJob.getId()));
                        }
                    }
                }

                scheduleTripAlarm(assignedJob);


                if (assignedJob.getTripCombineNotes() != null && assignedJob.getTripCombineNotes().length() > 0) {
                    showHandsOnAssistanceDialog(false, assignedJob.getTripCombineNotes(), false);
                }

                assignedJob.setJobLastStatus("onway");
                assignedJob.setJobStatus("arrived");
                assignedJob.setDvImage("");
                assignedJob.getTrackInfoJobBean().setJobArrivedBean(getCurrentJobParamsBean(assignedJob, "arrived"));

                SQLiteDatabaseHandler databaseHandler = SQLiteDatabaseHandler.getHandler(requireContext());

                databaseHandler.updateTripToDB(requireContext(), assignedJob.getId(), new Gson().toJson(assignedJob, TripInfo.class));

                // For an active row the list is updated in place, and an odometer trip without a
                // start reading asks for one before the tone plays.
                if (isActiveJob[0]) {
                    tripsList.set(pos, assignedJob);
                    adapter.notifyDataSetChanged();
                    if (assignedJob.isOdometer()) {
                        if (assignedJob.getOdometerStart() == null || assignedJob.getOdometerStart().length() == 0) {
                            selectedTrip = assignedJob;
                            jobId = assignedJob.getId();
                            Intent i = new Intent(requireActivity(), ODOMeterReadingActivity.class);
                            i.putExtra("tag", "START");
                            i.putExtra("from_enroute", true);
                            if (assignedJob.getOdometerBegin() != null && assignedJob.getOdometerBegin().length() > 0) {
                                i.putExtra("real_odometer", Integer.parseInt(assignedJob.getOdometerBegin()));
                            } else if (assignedJob.getRealOdometer() > 0) {
                                i.putExtra("real_odometer", assignedJob.getRealOdometer());
                            }

                            startActivityForResult(i, 176);

                            return;
                        }
                    }
                    Utils.playStatusChangeTone(MyApplication.getApplication());

                } else {
                    notifyClient(assignedJob, "arrived", assignedJob.getId(), "");
                }
            }

            @Override
            public void onFailure(Call<CheckInOutObject> call, Throwable t) {
                t.printStackTrace();
                if (mProgress != null)
                    mProgress.dismiss();
            }
        });

    }


    /**
     * Checks time-in before starting an assigned trip. No body opens time-in; any other response
     * continues to startTrip.
     */
    public void getCurrentTimingAPI(AssignListItems.AssignsJob assignJob) {

        if (mProgress != null)
            mProgress.dismiss();
        mProgress.show();

        RequestAPIs reviewResponseAPI = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        reviewResponseAPI.getCurrentTimingAPI("JWT " + UserData.getToken(getContext())).enqueue(new Callback<CheckInOutObject>() {
            @Override
            public void onResponse(Call<CheckInOutObject> call, Response<CheckInOutObject> response) {

                if (response.isSuccessful() && response.body() == null) { // time-out
                    timeInAlertDialog();
                } else {
                    startTrip(assignJob);
                }

                if (mProgress != null)
                    mProgress.dismiss();

            }

            @Override
            public void onFailure(Call<CheckInOutObject> call, Throwable t) {
                t.printStackTrace();
                if (mProgress != null)
                    mProgress.dismiss();
            }
        });

    }

    /**
     * Opens the check-in screen.
     */
    private void timeInAlertDialog() {
        ActivityUtils.startCheckinCheckoutActivity(requireContext(), true);
    }


    /**
     * Asks which vehicle the driver has today. A known fleet opens the confirm dialog; otherwise
     * the choose-vehicle dialog opens.
     */
    private void getCurrentFleet() {
        if (mProgress != null)
            mProgress.dismiss();
        mProgress.show();

        RequestDriverCurrentFleet currentFleetAPI = MyApplication.getApplication().getRetrofit().create(RequestDriverCurrentFleet.class);
        currentFleetAPI.request("JWT " + UserData.getToken(getContext())).enqueue(new Callback<DriverCurrentFleetResponse>() {
            @Override
            public void onResponse(Call<DriverCurrentFleetResponse> call, Response<DriverCurrentFleetResponse> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    showTodaysVehicleDialogTwo(getActivity(), response.body().getFleet());
                } else {
                    showTodaysVehicleDialog(getActivity());
                }
                if (mProgress != null)
                    mProgress.dismiss();
            }

            @Override
            public void onFailure(Call<DriverCurrentFleetResponse> call, Throwable t) {
                t.printStackTrace();
                if (getActivity() != null) {
                    Utils.showNotifier(requireActivity(), getString(R.string.error_internet), "ERROR");
                    if (mProgress != null)
                        mProgress.dismiss();
                }
            }
        });
    }

    /**
     * Passes the current fleet to the confirm dialog as a parcelable argument.
     */
    public void showTodaysVehicleDialogTwo(Activity activity, Fleet fleet) {
        TodaysVehicleDialogTwo todaysVehicleDialogTwo = TodaysVehicleDialogTwo.newInstance(this, activity);
        todaysVehicleDialogTwo.setCancelable(true);
        Bundle args = new Bundle();
        args.putParcelable("data", fleet);
        todaysVehicleDialogTwo.setArguments(args);
        if (activity != null) {
            todaysVehicleDialogTwo.show(activity.getFragmentManager(), "vehicle_dialog_two");
        }

    }

    /**
     * Selects the fleet directly when today's inspection exists for it; otherwise, or on failure,
     * asks for a day-start odometer reading.
     */
    private void getCurrentDayOdometerStatus(Fleet fleet) {
        Utils.showDialogs2(getContext());
        final Fleet tempFleet = fleet;
        MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).getCurrentDailyInspection("JWT " + UserData.getToken(requireContext()), tempFleet.get_id()).enqueue(new Callback<DailyInspectionObject>() {
            public void onResponse(Call<DailyInspectionObject> call, Response<DailyInspectionObject> response) {
                DailyInspectionObject responseObject = response.body();
                Utils.dissmissdialog();
                if (response.isSuccessful() && responseObject != null && tempFleet != null && responseObject.getFleet().equalsIgnoreCase(tempFleet.get_id())) {
                    WayPointsFragment.this.requestSelectedFleets(WayPointsFragment.this.barCode,String.valueOf(realOdometer));
                } else {
                    Intent intent = new Intent(WayPointsFragment.this.requireActivity(), ODOMeterReadingActivity.class);
                    intent.putExtra("tag", "NEW");
                    intent.putExtra("bool", false);
                    intent.putExtra("qr_code", WayPointsFragment.this.barCode);
                    intent.putExtra("real_odometer", realOdometer);
                    intent.putExtra("from_enroute", false);
                    WayPointsFragment.this.startActivityForResult(intent, 176);
                    Utils.print("barcode: " + WayPointsFragment.this.barCode);
                }
                Utils.dissmissdialog();
            }

            public void onFailure(Call<DailyInspectionObject> call, Throwable t) {
                t.printStackTrace();
                Utils.dissmissdialog();
                Intent intent = new Intent(WayPointsFragment.this.requireActivity(), ODOMeterReadingActivity.class);
                intent.putExtra("tag", "NEW");
                intent.putExtra("bool", false);
                intent.putExtra("qr_code", WayPointsFragment.this.barCode);
                intent.putExtra("real_odometer", realOdometer);
                intent.putExtra("from_enroute", false);
                WayPointsFragment.this.startActivityForResult(intent, 176);
                Utils.print("barcode: " + WayPointsFragment.this.barCode);
            }
        });
    }

    /**
     * Opens the QR scanner under REQUEST_CODE, the same code as onChangeButtonClick, so both
     * scans return the same way.
     */
    public void onChooseClick(android.app.DialogFragment dialog, Activity activity, View view) {
        startActivityForResult(new Intent(getContext(), DecoderActivity.class), REQUEST_CODE);
        dialog.dismiss();
    }

    /**
     * Selects the fleet on the server with its odometer value. Success stores the fleet and car
     * details in the profile and continues to the inspection check.
     */
    public void requestSelectedFleets(String barcodeText, String realOdometer) {
        if (this.mProgress != null) {
            this.mProgress.dismiss();
        }
        this.mProgress.show();
        JSONObject parent = new JSONObject();
        try {
            parent.put("fleetId", barcodeText);
            parent.put("realOdometer", realOdometer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).requestFleetAPI("JWT " + UserData.getToken(getContext()), parent.toString()).enqueue(new Callback<SelectFleetResponse>() {
        public void onResponse(Call<SelectFleetResponse> call, Response<SelectFleetResponse> response) {
            SelectFleetResponse fleetResponse = response.body();
            if (fleetResponse != null && fleetResponse.isSuccess()) {
                User userInfo = UserData.getProfileInfo(getActivity());
                userInfo.setFleet(true);
                userInfo.setFleet(fleetResponse.getFleet().get_id());
                userInfo.setDriverCar(fleetResponse.getFleet().getDriverCar());
                userInfo.setDriverCarColor(fleetResponse.getFleet().getDriverCarColor());
                userInfo.setDriverCarModel(fleetResponse.getFleet().getDriverCarModel());
                userInfo.setDriverCarNumber(fleetResponse.getFleet().getDriverCarNumber());

                UserData.persistProfileInfo(getActivity(), userInfo);
                Utils.showNotifier(getActivity(), getString(R.string.fleet_updated_successfully), "SUCCESS");
                showTripChecklistDialog(fleetResponse.getFleet());

            } else {
                Utils.showNotifier(getActivity(), fleetResponse != null ? fleetResponse.getMessage() : getString(R.string.error_occured), "ERROR");
            }
            if (mProgress != null) mProgress.dismiss();
        }

        public void onFailure(Call<SelectFleetResponse> call, Throwable t) {
            t.printStackTrace();
            Utils.showNotifier(WayPointsFragment.this.getActivity(), t.getMessage(), "ERROR");
            if (mProgress != null)
                mProgress.dismiss();

        }
    });

}

/**
 * When today's inspection exists for this fleet, LAST_DATE is stored and the pending start
 * continues with notes or startJob. Otherwise, or on failure, the inspection checklist opens.
 */
private void getCurrentDayOdometerStatus(
        Fleet2 fleet) {
    Utils.showDialogs2(getContext());
    final Fleet2 tempFleet = fleet;
    MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).getCurrentDailyInspection("JWT " + UserData.getToken(requireContext()), tempFleet.get_id()).enqueue(new Callback<DailyInspectionObject>() {
        public void onResponse(Call<DailyInspectionObject> call, Response<DailyInspectionObject> response) {
            DailyInspectionObject responseObject = response.body();
            Utils.dissmissdialog();
            if (response.isSuccessful() && responseObject != null && tempFleet != null && responseObject.getFleet().equalsIgnoreCase(tempFleet.get_id())) {
                SharedPrefers.saveLong(getActivity(), CommonKeys.LAST_DATE, new DateTime().toDate().getTime());
                if (selectedAssignedObject != null) {
                    if (selectedAssignedObject.getCombineNotes() != null && !TextUtils.isEmpty(selectedAssignedObject.getCombineNotes())) {
                        WayPointsFragment.this.genericDialog(WayPointsFragment.this.getString(R.string.notes), selectedAssignedObject.getCombineNotes(), WayPointsFragment.this.selectedAssignedObject.getId());
                    } else {
                        WayPointsFragment.this.startJob(WayPointsFragment.this.selectedAssignedObject.getId());
                    }
                }
            } else {
                TripChecklistDialog tripChecklistDialog = TripChecklistDialog.newInstance(WayPointsFragment.this, WayPointsFragment.this.getActivity(), WayPointsFragment.this.getString(R.string.d_veh_ins), WayPointsFragment.this.getString(R.string.d_ch_lst), tempFleet);
                tripChecklistDialog.setCancelable(false);
                tripChecklistDialog.show(WayPointsFragment.this.getFragmentManager(), "checklist_dialog");
            }
            Utils.dissmissdialog();
        }

        public void onFailure(Call<DailyInspectionObject> call, Throwable t) {
            t.printStackTrace();
            Utils.dissmissdialog();
            TripChecklistDialog tripChecklistDialog = TripChecklistDialog.newInstance(WayPointsFragment.this, WayPointsFragment.this.getActivity(), WayPointsFragment.this.getString(R.string.d_veh_ins), WayPointsFragment.this.getString(R.string.d_ch_lst), tempFleet);
            tripChecklistDialog.setCancelable(false);
            tripChecklistDialog.show(WayPointsFragment.this.getFragmentManager(), "checklist_dialog");
        }
    });
}

/**
 * The checklist path always checks today's inspection first.
 */
public void showTripChecklistDialog(Fleet2 fleet) {
    getCurrentDayOdometerStatus(fleet);
}

/**
 * Saving LAST_DATE lets later starts today skip the vehicle flow; the pending assigned trip then
 * continues with notes or starts.
 */
public void onTripChecklistDialogDoneButtonClick(DialogFragment dialog) {
    dialog.dismiss();
    SharedPrefers.saveLong(getActivity(), CommonKeys.LAST_DATE, new DateTime().toDate().getTime());
    if (selectedAssignedObject != null) {
        if (selectedAssignedObject.getCombineNotes() != null && !TextUtils.isEmpty(this.selectedAssignedObject.getCombineNotes())) {
            genericDialog(getString(R.string.notes), this.selectedAssignedObject.getCombineNotes(), this.selectedAssignedObject.getId());
        } else {
            startJob(this.selectedAssignedObject.getId());
        }
    }
}

/**
 * Non-cancelable choose-vehicle dialog; its buttons call onSkipButtonClick, onChooseClick or
 * onChangeButtonClick.
 */
public void showTodaysVehicleDialog(Activity activity) {
    if (activity != null) {
        TodaysVehicleDialog todaysVehicleDialog = TodaysVehicleDialog.newInstance(this, activity);
        todaysVehicleDialog.setCancelable(false);
        todaysVehicleDialog.show(activity.getFragmentManager(), "vehicle_dialog");
    }
}

public void onSkipButtonClick(android.app.DialogFragment dialog, Activity activity, View view) {
    dialog.dismiss();
    // A zero LAST_DATE makes the next start ask for the vehicle again.
    SharedPrefers.saveLong(getActivity(), CommonKeys.LAST_DATE, 0L);
}

/**
 * Same scan path as onChooseClick.
 */
public void onChangeButtonClick(android.app.DialogFragment dialog, Activity activity, View view) {
    startActivityForResult(new Intent(getContext(), DecoderActivity.class), REQUEST_CODE);
    dialog.dismiss();
}

/**
 * Shows a title and message with OK only. OK accepts the assignment when the title is "accepted"
 * (case-insensitive), otherwise starts the job.
 */
private void genericDialog(final String stauts, String message, final String assignId) {
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
    View mView = getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
    alertDialog.setView(mView);
    TextView tvMessage = (TextView) mView.findViewById(R.id.message);
    TextView tvTitle = (TextView) mView.findViewById(R.id.title);
    tvTitle.setText(stauts);
    tvMessage.setText(message);
    Button btnOk = (Button) mView.findViewById(R.id.ok_btn);
    btnOk.setText(getString(R.string.ok));
    Button btnCancel = (Button) mView.findViewById(R.id.cancel_btn);
    btnCancel.setText(getString(R.string.cancel));
    btnCancel.setVisibility(View.GONE);
    final AlertDialog alert = alertDialog.create();
    btnCancel.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            alert.dismiss();
        }
    });
    btnOk.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            alert.dismiss();
            if (stauts.equalsIgnoreCase("accepted")) {
                WayPointsFragment.this.updateAssignList(assignId, "", "accepted");
            } else {
                WayPointsFragment.this.startJob(assignId);
            }
        }
    });
    alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
    alert.show();
}

/**
 * Remembers the assignment id for startListener and emits "startAssignedJobv2" with the current
 * location. A refused emit or exception clears the selection and shows an error.
 */
private void startJob(String assignId) {
    if (this.mProgress != null) {
        this.mProgress.dismiss();
    }
    this.mProgress.show();

    try {
        this.selectedAssignedID = assignId;
        JSONObject parent = new JSONObject();
        Location currentLoction = LocationUtils.checkLocationPoints();
        parent.put("latitude", currentLoction.getLatitude());
        parent.put("longitude", currentLoction.getLongitude());
        parent.put("assignId", assignId);
        if (!WebIO.getInstance().emit("startAssignedJobv2", parent)) {
            this.selectedAssignedID = "";


            this.selectedAssignedObject = null;
            Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
            if (this.mProgress != null) {
                this.mProgress.dismiss();
            }
        }
    } catch (Exception e) {
        this.selectedAssignedID = "";

        this.selectedAssignedObject = null;
        e.printStackTrace();
        Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
        if (this.mProgress != null) {
            this.mProgress.dismiss();
        }
    }
}

/**
 * Called after time-in. Asks for the vehicle unless LAST_DATE is today and a fleet is set, then
 * shows notes if any, else starts.
 */
protected void startTrip(AssignListItems.AssignsJob assignsJob) {
    try {
        long lastDate = SharedPrefers.getLong(requireActivity(), CommonKeys.LAST_DATE, 0L);
        Date d1 = DateUtils.getDatePart(new Date(lastDate)).getTime();
        Date d2 = DateUtils.getDatePart(new Date()).getTime();
        DateUtils.daysBetween(d1, d2);
        User dummyUser = UserData.getProfileInfo(requireContext());
        // && binds tighter than ||, so the vehicle flow runs when the day differs, or when a
        // loaded profile lacks a fleet. Example: same day with no profile loaded goes straight to
        // the notes check.
        if (d1.getTime() != d2.getTime() || dummyUser != null && (!dummyUser.isFleet() || dummyUser.getFleet() == null || dummyUser.getFleet().isEmpty())) {
            getCurrentFleet();
        } else if (assignsJob.getCombineNotes() == null || TextUtils.isEmpty(assignsJob.getCombineNotes())) {
            startJob(assignsJob.getId());
        } else {
            genericDialog(getString(R.string.notes), assignsJob.getCombineNotes(), assignsJob.getId());
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
}

/**
 * Removes one assignment from the cached reply, saves it, and notifies the saved-trips screen when
 * a subscriber exists.
 */
private void deleteOfflineData(String assignId) {
    try {
        String jsonString = SharedPrefers.getString(MyApplication.getApplication(), Application_Constants.ASSIGNED_TRIPS, "");
        if (!TextUtils.isEmpty(jsonString)) {
            OffRecordAssignedTrip assignedTrip = new Gson().fromJson(jsonString, OffRecordAssignedTrip.class);
            if (assignedTrip.isSuccess()) {
                int removeIndex = -1;
                for (int i = 0; i < assignedTrip.getAssigns().size(); i++) {
                    if (assignId.equalsIgnoreCase(assignedTrip.getAssigns().get(i).getId())) {
                        removeIndex = i;
                        break;
                    }
                }
                if (removeIndex > -1) {
                    assignedTrip.getAssigns().remove(assignedTrip.getAssigns().get(removeIndex));
                }
                jsonString = new Gson().toJson(assignedTrip);
                SharedPrefers.saveString(MyApplication.getApplication(), Application_Constants.ASSIGNED_TRIPS, jsonString);
                if (EventBus.getDefault().hasSubscriberForEvent(RefreshSavedReadyTrips.class)) {
                    EventBus.getDefault().post(new RefreshSavedReadyTrips());
                }
            }
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
}

/**
 * The first argument is shown as the title and the second as the message.
 */
private void showAlertDialog(String message, String title) {
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
    View mView = getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
    alertDialog.setView(mView);
    TextView tvMessage = (TextView) mView.findViewById(R.id.message);
    TextView tvTitle = (TextView) mView.findViewById(R.id.title);
    tvTitle.setText(message);
    tvMessage.setText(title);
    Button btnOk = (Button) mView.findViewById(R.id.ok_btn);
    btnOk.setText(getString(R.string.ok));
    Button btnCancel = (Button) mView.findViewById(R.id.cancel_btn);
    btnCancel.setText(getString(R.string.cancel));
    btnCancel.setVisibility(View.GONE);
    final AlertDialog alert = alertDialog.create();
    btnCancel.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            alert.dismiss();
        }
    });
    btnOk.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            alert.dismiss();
        }
    });
    alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
    alert.show();
}

/**
 * Shows a cancel notice for the trip carried by the event.
 */
@Subscribe
public void cancelDialogEvent(CancelDialog event) {
    if (event.getCancelTripObject() != null) {
        showCancelTripDialog(event.getCancelTripObject());
    }
}

public void onStop() {
    super.onStop();
    // Stops cancel notices while not visible.
    this.isActivityOnTop = false;
}

/**
 * Deletes the cancelled trip's local rows, shows the event's message unless it says not to, and
 * reloads the active list. Nothing happens while the fragment is not on top.
 */
private void showCancelTripDialog(final CancelTripObject data) {
    if (isActivityOnTop) {
        System.out.println("----2-----");
        if (requireActivity() != null) {
            requireActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if (data.getJobId() != null && data.getJobId().length() > 0) {
                        SQLiteDatabaseHandler.getHandler(MyApplication.getApplication());
                        SQLiteDatabaseHandler.deleteTripFromDB(MyApplication.getApplication(), data.getJobId());
                        SQLiteDatabaseHandler.deleteTripTrailFromDB(MyApplication.getApplication(), data.getJobId());
                    }
                    if (!data.isDontShowAlert()) {
                        String message = "";
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(WayPointsFragment.this.requireActivity());
                        View mView = WayPointsFragment.this.getLayoutInflater().inflate(R.layout.dialog_layout, null);
                        alertDialog.setView(mView);
                        TextView tvMessage = (TextView) mView.findViewById(R.id.message);
                        TextView tvTitle = (TextView) mView.findViewById(R.id.title);
                        tvTitle.setText("Trip Update");
                        if (data.getPriorityClient() != null) {
                            message = "Member " + data.getPriorityClient().getDisplayName() + " from " + data.getJobOriginAddress() + " has been cancelled & removed.";
                        } else {
                            message = "Trip from " + data.getJobOriginAddress() + " has been cancelled & removed.";
                        }
                        tvMessage.setText(data.getMessage());
                        Button btnOk = (Button) mView.findViewById(R.id.ok_btn);
                        final AlertDialog alertDialog2 = alertDialog.create();
                        alertDialog2.setCancelable(false);
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                alertDialog2.dismiss();
                            }
                        });
                        alertDialog2.show();
                    }
                    WayPointsFragment.this.getActiveTripsList();
                }
            });
        }
    }
}

}
