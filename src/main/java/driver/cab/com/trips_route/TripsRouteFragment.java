package driver.cab.com.trips_route;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.zerobranch.layout.SwipeLayout;

import driver.cab.com.AccidentialReoprtingModule.dialogs.EmergencyAlertDialog;
import driver.cab.com.CompaniesNameList;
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
import driver.cab.com.models.ConfigObject;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.ui.fragments.BaseLocationFragment;
import driver.cab.com.utils.AnimatedMarker;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.waypoints.AssignedTripDialog;
import driver.cab.com.waypoints.DropTripDialog;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import android.Manifest;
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
import driver.cab.com.DynamicFareModule.models.TripResponse;
import driver.cab.com.ui.fragments.MultiCompanyDriverOnHisWayFragment;
import driver.cab.com.DynamicFareModule.ui.RequestInvoiceActivity;
import driver.cab.com.MyApplication;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.response.ActiveTripsResponse;
import driver.cab.com.communication.response.AllDispatchTripsResponse;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.event.RefreshAssignList;
import driver.cab.com.event.TakeSnapshotForFWAS;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.surveillanceCamera.CameraViewService;
import driver.cab.com.ui.ODOMeterReadingActivity;
import driver.cab.com.ui.ForwardTripActivity;
import driver.cab.com.ui.autopic.TakeAssociateImage;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.GPSService;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;
import android.util.TypedValue;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import butterknife.ButterKnife;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import driver.cab.com.communication.request.RequestAPIs;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import android.app.Dialog;
import android.app.FragmentManager;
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
import androidx.annotation.NonNull;
import driver.cab.com.DynamicFareModule.calculations.TripDynamicFareCalculation;
import driver.cab.com.DynamicFareModule.models.AdditionalInfoJobBean;
import driver.cab.com.DynamicFareModule.models.TrackInfoJobBean;
import driver.cab.com.DynamicFareModule.ui.UpfrontDynamicFareActivity;
import driver.cab.com.ui.AddTollActivity;
import android.graphics.Color;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.PolylineOptions;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.PopupWindow;
import androidx.fragment.app.DialogFragment;
import driver.cab.com.communication.models.TargetLocation;
import driver.cab.com.dialog.LateArrivalReasonsDialog;
import driver.cab.com.models.ReasonObject;
import driver.cab.com.ui.autopic.Camera2View;
import android.text.InputType;
import android.view.Gravity;
import android.view.Window;
import android.widget.EditText;
import driver.cab.com.AccidentialReoprtingModule.models.AccidentalReport;
import driver.cab.com.DynamicFareModule.models.JobParamsBean;
import driver.cab.com.communication.database.DataBaseJobPoints;
import driver.cab.com.communication.models.AssignDriverModel;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import driver.cab.com.DispatcherModule.ui.TakePictureForCancel;
import driver.cab.com.app_settings.AppSettingsOptionsActivity;
import com.github.gcacace.signaturepad.views.SignaturePad;
import org.json.JSONArray;
import driver.cab.com.DynamicFareModule.ui.ReturnAssistanceActivity;
import driver.cab.com.communication.request.RequestInvoice;
import com.google.android.gms.maps.CameraUpdate;
import java.text.ParseException;
import java.util.Calendar;
import driver.cab.com.communication.models.CheckInOutObject;
import driver.cab.com.communication.request.RequestDriverCurrentFleet;
import driver.cab.com.communication.response.DriverCurrentFleetResponse;
import driver.cab.com.communication.models.Fleet2;
import driver.cab.com.event.CancelDialog;
import driver.cab.com.event.RefreshSavedReadyTrips;
import driver.cab.com.models.DailyInspectionObject;
import driver.cab.com.models.OffRecordAssignedTrip;
import driver.cab.com.ui.DecoderActivity;
import com.directions.route.AbstractRouting;
import com.directions.route.RouteException;
import com.directions.route.Routing;
import com.directions.route.RoutingListener;
import driver.cab.com.communication.models.CancelTripObject;
import driver.cab.com.utils.Route;

/**
 * This fragment shows the driver's trips as a list and on a map, switching between listLayout and
 * mapLayout. It acts as the listener for its map, its check boxes, its markers, its trip dialogs
 * and its list adapter, so a change to any of those interfaces has to be made here as well.
 */
public class TripsRouteFragment extends BaseLocationFragment implements OnMapReadyCallback,
        CompoundButton.OnCheckedChangeListener,
        CancelDropResionDialog.CancelDropResionDialogClickListener,
        EmergencyAlertDialog.EmergencyAlertDialogClickListener,
        CancelResionDialog.CancelResionDialogClickListener,
        GoogleMap.OnMarkerClickListener, AssignedTripDialog.AssignedTripDialogClickListener
        , DropTripDialog.DropTripDialogClickListener, TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo,
        TodaysVehicleDialog.TodaysVehicleDialogClickListener,
        TripChecklistDialog.TripChecklistDialogClickListener, TripsRouteListAdapter.OnAssignJobClickListener {
    /**
     * This tag uses the fully qualified class name, not the simple name.
     */
    public static final String TAG = TripsRouteFragment.class.getName();
    /**
     * Permission and activity result callbacks are matched on these request codes, so 99, 66,
     * 9001, 9876 and 991 must stay distinct from one another.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    private static final int MY_PERMISSIONS_REQUEST_BACKGROUND_LOCATION = 66;

    private static final int DIALOG_REQUEST = 9001;
    public static final int CAMERA_REQUEST_RESULT = 9876;
    public static final int MY_SETTINGS_REQUEST = 991;

    /**
     * These entries are color resource ids, not ARGB values, so they have to be resolved through a
     * Context before being drawn. All five entries use the same resource.
     */
    private static final int[] COLORS = new int[]{
            R.color.colorPrimary,
            R.color.colorPrimary,
            R.color.colorPrimary,
            R.color.colorPrimary,
            R.color.colorPrimary
    };

    /**
     * Like COLORS, these are resource ids that need resolving before use as a color, and all five
     * entries are the same.
     */
    private static final int[] COLORS_2 = new int[]{
            R.color.black,
            R.color.black,
            R.color.black,
            R.color.black,
            R.color.black
    };

    LinearLayout timesLayout, l1_2, right_card;
    ImageView circle_to, line;

    TextView companyName;
    ImageView is_corporate;
    TextView tripID;
    LinearLayout trip_id;
    private List<CompaniesNameList> companyNameList;

    RelativeLayout mainHeader;
    LinearLayout topBar;
    LinearLayout l1;
    TextView driverTimeTV, deadMiles, nameHeader;
    FontTextView pickDate, dropDate, pickFrom, dropTo, status_old, appointmentDate, member_confirmed_text, vip_trip_text, mark_read_text;
    public TextView informBtn;
    TextView adones_text, tv1;
    public LinearLayout informLayout, informMemberLayout, memberLoadingLayout;
    DateFormat format, formatTo;
    public TextView change_upfront_text, add_toll_text, add_stops_text;
    public LinearLayout add_toll_layout;
    FontButton acceptBtn;
    FontButton rejectBtn;
    public TextView name;
    public TextView cab;
    public TextView wait_time;
    public TextView wait_time_text;
    public TextView timerTv;
    public TextView stsTV;
    public LinearLayout get_review;
    public TextView get_review_text;
    public TextView job_status_btn;
    public CardView eta_view;
    public TextView get_review_text2;
    public TextView eta_tv;
    public LinearLayout notes;
    public TextView notes_text;
    public LinearLayout notes_layout;
    public LinearLayout upfornt_lable_layout;
    public TextView trip_type;
    public TextView upfornt_lable;
    public LinearLayout get_review_layout;
    public ImageView up_fornt;
    public ImageView vip_badge;
    public TextView addones_text, toll;
    public TextView additionInfo;
    public TextView add_stops;
    CardView confirmBtn;
    CardView readyBtn;
    CardView vipBtn;
    public TextView breakAccept;
    FontButton breakAcceptAssigned;
    public LinearLayout call;
    public TextView call_text;
    public TextView dispature_info_text;
    public View view1Active;
    ImageView wavMark;
    ImageView vipMark;
    ImageView confirmedMark;
    LinearLayout timebg;
    public View viewLineAssigned;
    public View assignedTripLayout;
    /**
     * Null until initBottomTripCardViews runs.
     */
    public View activeTripLayout;
    public RelativeLayout swipe_btn_new;
    SwipeLayout swipeLayout;

    public LinearLayout drop_trip;
    public TextView drop_trip_text;
    public CardView performedAction;
    CardView mainCard;

    RelativeTimeTextView timeStamp;
    public CardView mainCardView, breakBarLayout;

    ProgressBar fetchTimeProgress;
    LinearLayout fetchDriverTime;
    public ImageView vip_badge_1, sos;
    public ImageView navigation, slideProgress, moreBtn, exchange_trip;
    public TextView tripStatus, address, picked_at_tv;
    TextView tripStatusAssigned;
    public TextView name_1;
    TextView distance;
    public ImageView signImage;
    public SeekBar seekBar;
    public TextView breakEndTime, breakStartTime, breakTitleTV;

    public TextView alc_trip_type;
    public ImageView breakIcon;

    ImageView breakIconAssigned;
    public TextView cancel_job_btn;
    TextView breakEndTimeAssigned, breakStartTimeAssigned, breakTitleTVAssigned, alc_trip_typeAssigned;

    CardView breakBarLayoutAssigned;
    public LinearLayout button_layout;
    public RelativeLayout addressLayout, topLayout;
    public LinearLayout  button_layoutAssigned;

    private boolean drawRoute;

    private HashMap<String, ConfigObject> configObjectHashMap;
    public LinearLayout puLayoutAssigned;

    public Progress mProgress;

    private String barCode;

    /**
     * This is the list handed to the adapter. It is rebuilt by setupCombinedTripsList from
     * tripsList and assignedTripsList.
     */
    private List<TripObjectCombined> combinedTripsList;
    private List<TripObject> dbTripsObjects;

    private AlertDialog alertDialog;
    private AnimatedMarker currentMarker;

    private GoogleMap mMap;
    private MapFragment mapFragment;
    private double longitude;
    private double latitude;

    /**
     * The client stays null until it is created, so location updates can only be requested after
     * that point.
     */
    private FusedLocationProviderClient fusedLocationProvider = null;
    private LocationRequest locationRequest;
    private boolean isTakeTripEndPicture = false;
    private boolean memNotVisible;

    /**
     * Read by the medical-type check in endTripDialog. The click handlers declare their own local
     * user from UserData, which hides this field inside them.
     */
    private User user;

    private Location current;
    private double currentLocationLatitude;
    private double currentLocationLongitude;
    /**
     * Marker positions used to fit the camera bounds.
     */
    private List<LatLng> latLngList;

    // top/bottom tabs options
    @BindView(R.id.sortIcon)
    ImageView sortIcon;
    @BindView(R.id.pointTypeTV)
    TextView pointTypeTV;
    @BindView(R.id.speedTV)
    TextView speedTV;
    @BindView(R.id.tripsCountTV)
    TextView tripsCountTV;
    @BindView(R.id.nextBtn)
    CardView nextBtn;
    @BindView(R.id.btSatellite)
    CheckBox btSatellite;
    @BindView(R.id.btTraffic)
    CheckBox btTraffic;
    @BindView(R.id.closeCardBtn)
    ImageView closeCardBtn;
    @BindView(R.id.drawRouteBtn)
    TextView drawRouteBtn;
    @BindView(R.id.segmentsView)
    LinearLayout segmentsView;

    /**
     * This list starts empty rather than null, so code can iterate it before any trips have
     * loaded.
     */
    private List<TripInfo> tripsList = new ArrayList<>();
    private boolean isMilesSort = false;
    /**
     * When true, start and finish events also carry distance and duration taken from the trip's
     * TrackInfoJobBean.
     */
    private boolean calculateLocalMiles = false;

    /**
     * Set by both dialog methods. The click handlers mostly use the captured parameter, while the
     * medical-signature branch reads this field.
     */
    TripInfo selectedTrip;
    @BindView(R.id.previousBtn)
    CardView previousBtn;

    private LinearLayout.LayoutParams params;


    @BindView(R.id.empty)
    LinearLayout empty;
    @BindView(R.id.empty_text)
    TextView empty_text;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.listLayout)
    RelativeLayout listLayout;
    @BindView(R.id.mapLayout)
    RelativeLayout mapLayout;

    @BindView(R.id.listViewBtn)
    TextView listViewBtn;
    @BindView(R.id.mapViewBtn)
    TextView mapViewBtn;
    private Typeface typeface;
    private TripsRouteListAdapter adapter;
    public TextView add_1;
    private User me;
    private String driverRole;

    private Unbinder unbinder;
    public TextView markLoadingBtn;

    @BindView(R.id.naviagtion_checkbox)
    CheckBox checkBox;

    @BindView(R.id.cardsLayout)
    LinearLayout cardsLayout;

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
    int selectedIndex = 0;
    private boolean isNavigationStarted = false;
    private boolean isOnCreate = true;

    private boolean isNavigationCheck = false;

    /**
     * These are single-element arrays so lambdas and inner classes can change the flag, which a
     * captured local could not allow.
     */
    boolean[] isTakeImageBeforeStart = {false};
    boolean[] isActiveJob = {false};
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

    private boolean isMapViewFragment = false;

    private List<Polyline> polylines = new ArrayList<>();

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
                                && SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.SHOW_CAMERA_OVERLAY, true)) {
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
                                    if (MultiCompanyDriverOnHisWayFragment.haveSameJOb(existTripObject, response.getJobs().get(j).getId()))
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
                        if (response.getJobs() != null)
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
                    lastSort = SharedPrefers.getInteger(requireContext(), Application_Constants.PREF_LAST_SORT, lastSort);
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
                                && SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.SHOW_CAMERA_OVERLAY, true)) {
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
                            if (selectedTrip != null && selectedTrip.isBreakTrip()) {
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

                            } else if (selectedTrip != null) {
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
                                        intent.putExtra(CommonKeys.KEY_DO_NOT_REMOVE_STACK, true);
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
                    if (selectedTrip != null) {
                        if (response.getDispatch() != null) {
                            selectedTrip.setMemberNotVisible(response.getDispatch().isMemberNotVisible());
                            selectedTrip.setMemberLoading(response.getDispatch().isMemberLoading());
                        } else {
                            selectedTrip.setMemberNotVisible(memNotVisible);
                            selectedTrip.setMemberLoading(isMemLoading);
                        }
                        SQLiteDatabaseHandler.getHandler(getContext());
                        SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
                    }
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
                    if (response.isSuccess()) {
                        // The raw response is saved only on success, so a failed reply keeps the
                        // stored copy.
                        SharedPrefers.saveString(getActivity(), Application_Constants.ASSIGNED_TRIPS, text);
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
                            if(tripFromDB == null || !MultiCompanyDriverOnHisWayFragment.haveSameJOb(tripFromDB, tripInfo.getId())) {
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

    /**
     * Looks up and sizes the views of the active-trip and assigned-trip cards, then wires the
     * previous and next buttons. The given view must contain activeTriplayout and
     * assignedTripLayout. Every view that gets a text size below must exist in its layout, because
     * the lookup result is used at once. Calling this again replaces both click listeners.
     */
    public void initBottomTripCardViews(View view) {
        //cards layout big view
        cardsLayout.setVisibility(View.GONE);
        // These five views are looked up from the root view, outside both trip layouts.
        performedAction=view.findViewById(R.id.performedAction);
        vip_badge_1=view.findViewById(R.id.vip_badge_1);
        name_1=view.findViewById(R.id.name_1);
        add_1=view.findViewById(R.id.add_1);
        picked_at_tv=view.findViewById(R.id.picked_at_tv);

        // Both sub-layouts are found from the root view, and every later lookup is scoped to one
        // of them. The two share ids such as breakIcon, breakTitleTV, breakBarLayout,
        // breakStartTime, breakEndTime, tripStatus, alc_trip_type and button_layout. findViewById
        // returns the first match in the tree, so searching from the root would give both field
        // sets the same views.
        activeTripLayout=view.findViewById(R.id.activeTriplayout);
        assignedTripLayout=view.findViewById(R.id.assignedTripLayout);


        //active trip
        breakIcon=activeTripLayout.findViewById(R.id.breakIcon);
        // Looked up inside activeTripLayout only, so ids it shares with the assigned card resolve
        // to this card's views.
        mainCardView=activeTripLayout.findViewById(R.id.mainCardView);
        topLayout=activeTripLayout.findViewById(R.id.topLayout);
        addressLayout=activeTripLayout.findViewById(R.id.addressLayout);
        trip_type=activeTripLayout.findViewById(R.id.trip_type);
        alc_trip_type=activeTripLayout.findViewById(R.id.alc_trip_type);
        timerTv=activeTripLayout.findViewById(R.id.timerTv);
        addones_text=activeTripLayout.findViewById(R.id.addones_text);
        vip_badge=activeTripLayout.findViewById(R.id.vip_badge);
        name=activeTripLayout.findViewById(R.id.name);
        address=activeTripLayout.findViewById(R.id.address);
        additionInfo=activeTripLayout.findViewById(R.id.additionInfo);
        cab=activeTripLayout.findViewById(R.id.cab);
        navigation=activeTripLayout.findViewById(R.id.navigation);
        notes_layout=activeTripLayout.findViewById(R.id.notes_layout);
        call=activeTripLayout.findViewById(R.id.call);
        get_review_text=activeTripLayout.findViewById(R.id.get_review_text);
        get_review_text2=activeTripLayout.findViewById(R.id.get_review_text2);
        change_upfront_text=activeTripLayout.findViewById(R.id.change_upfront_text);
        notes=activeTripLayout.findViewById(R.id.notes);
        drop_trip=activeTripLayout.findViewById(R.id.drop_trip);
        get_review=activeTripLayout.findViewById(R.id.get_review);
        toll=activeTripLayout.findViewById(R.id.toll);
        add_toll_text=activeTripLayout.findViewById(R.id.add_toll_text);
        wait_time=activeTripLayout.findViewById(R.id.wait_time);
        wait_time_text=activeTripLayout.findViewById(R.id.wait_time_text);
        add_stops=activeTripLayout.findViewById(R.id.add_stops);
        add_stops_text=activeTripLayout.findViewById(R.id.add_stops_text);
        get_review_layout=activeTripLayout.findViewById(R.id.get_review_layout);
        upfornt_lable_layout=activeTripLayout.findViewById(R.id.upfornt_lable_layout);
        upfornt_lable=activeTripLayout.findViewById(R.id.upfornt_lable);
        dispature_info_text=activeTripLayout.findViewById(R.id.dispature_info_text);
        button_layout=activeTripLayout.findViewById(R.id.button_layout);
        job_status_btn=activeTripLayout.findViewById(R.id.job_status_btn);
        breakAccept=activeTripLayout.findViewById(R.id.breakAccept);
        cancel_job_btn=activeTripLayout.findViewById(R.id.cancel_job_btn);
        add_toll_layout=activeTripLayout.findViewById(R.id.add_toll_layout);
        informLayout=activeTripLayout.findViewById(R.id.informLayout);
        view1Active=activeTripLayout.findViewById(R.id.view1Active);
        informBtn=activeTripLayout.findViewById(R.id.informBtn);
        memberLoadingLayout=activeTripLayout.findViewById(R.id.memberLoadingLayout);
        markLoadingBtn=activeTripLayout.findViewById(R.id.markLoadingBtn);
        eta_view=activeTripLayout.findViewById(R.id.eta_view);
        eta_tv=activeTripLayout.findViewById(R.id.eta_tv);
        notes_text=activeTripLayout.findViewById(R.id.notes_text);
        drop_trip_text=activeTripLayout.findViewById(R.id.drop_trip_text);
        call_text=activeTripLayout.findViewById(R.id.call_text);
        up_fornt=activeTripLayout.findViewById(R.id.up_fornt);
        exchange_trip=activeTripLayout.findViewById(R.id.exchange_trip);
        sos=activeTripLayout.findViewById(R.id.sos);
        informMemberLayout=activeTripLayout.findViewById(R.id.informMemberLayout);
        swipe_btn_new=activeTripLayout.findViewById(R.id.swipe_btn_new);
        seekBar=activeTripLayout.findViewById(R.id.seekbar);
        slideProgress=activeTripLayout.findViewById(R.id.slideProgress);
        stsTV=activeTripLayout.findViewById(R.id.stsTV);
        tripStatus=activeTripLayout.findViewById(R.id.tripStatus);
        signImage=activeTripLayout.findViewById(R.id.signImage);
        moreBtn=activeTripLayout.findViewById(R.id.moreBtn);
        breakBarLayout=activeTripLayout.findViewById(R.id.breakBarLayout);
        breakStartTime=activeTripLayout.findViewById(R.id.breakStartTime);
        breakTitleTV=activeTripLayout.findViewById(R.id.breakTitleTV);
        breakEndTime=activeTripLayout.findViewById(R.id.breakEndTime);

        // Sizes are set in SP, so they follow the system font scale, and they override any size
        // declared in the layout. Small labels take the caption size and main text takes the body
        // size.
        trip_type.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        alc_trip_type.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        timerTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        addones_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        breakStartTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        breakEndTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        breakTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        address.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        additionInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        cab.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        eta_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        call_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        drop_trip_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        get_review_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        toll.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        add_toll_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        wait_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        wait_time_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        add_stops.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        add_stops_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        get_review_text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        change_upfront_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        upfornt_lable.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        dispature_info_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        informBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        markLoadingBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        job_status_btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        breakAccept.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        stsTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        cancel_job_btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        tripStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());





        //assigned trip
        nameHeader=assignedTripLayout.findViewById(R.id.header);
        // Same id as the active card's breakTitleTV. The scoped lookup keeps the two apart, and
        // the same holds for the other Assigned-suffixed fields below.
        breakTitleTVAssigned=assignedTripLayout.findViewById(R.id.breakTitleTV);
        is_corporate=assignedTripLayout.findViewById(R.id.is_corporate);
        mainHeader=assignedTripLayout.findViewById(R.id.main_header);
        tripID=assignedTripLayout.findViewById(R.id.status);
        pickFrom=assignedTripLayout.findViewById(R.id.pick_from);
        pickDate=assignedTripLayout.findViewById(R.id.pick_date);
        appointmentDate=assignedTripLayout.findViewById(R.id.appointment_date);
        timesLayout=assignedTripLayout.findViewById(R.id.timesLayout);
        dropDate=assignedTripLayout.findViewById(R.id.drop_date);
        dropTo=assignedTripLayout.findViewById(R.id.drop_to);
        adones_text=assignedTripLayout.findViewById(R.id.adones_text);
        status_old=assignedTripLayout.findViewById(R.id.status_old);
        timeStamp=assignedTripLayout.findViewById(R.id.timestamp);
        distance=assignedTripLayout.findViewById(R.id.distance);
        alc_trip_typeAssigned=assignedTripLayout.findViewById(R.id.alc_trip_type);
        l1_2=assignedTripLayout.findViewById(R.id.l2);
        trip_id=assignedTripLayout.findViewById(R.id.trip_id);
        circle_to=assignedTripLayout.findViewById(R.id.circle_to);
        swipeLayout=assignedTripLayout.findViewById(R.id.swipeLayout);
        breakBarLayoutAssigned=assignedTripLayout.findViewById(R.id.breakBarLayout);
        breakStartTimeAssigned=assignedTripLayout.findViewById(R.id.breakStartTime);
        breakEndTimeAssigned=assignedTripLayout.findViewById(R.id.breakEndTime);
        mainCard=assignedTripLayout.findViewById(R.id.main_card);
        right_card=assignedTripLayout.findViewById(R.id.right_card);
        line=assignedTripLayout.findViewById(R.id.line);
        tv1=assignedTripLayout.findViewById(R.id.tv1);
        l1=assignedTripLayout.findViewById(R.id.l1);
        breakIconAssigned=assignedTripLayout.findViewById(R.id.breakIcon);
        wavMark=assignedTripLayout.findViewById(R.id.wav_mark);
        companyName=assignedTripLayout.findViewById(R.id.company_name);
        // A TextView only runs a marquee while it is selected. This has an effect only when the
        // layout gives companyName marquee ellipsizing.
        companyName.setSelected(true);
        fetchDriverTime=assignedTripLayout.findViewById(R.id.fetch_driver_time);
        driverTimeTV=assignedTripLayout.findViewById(R.id.driver_time_tv);
        fetchTimeProgress=assignedTripLayout.findViewById(R.id.fetch_time_progress);
        vipMark=assignedTripLayout.findViewById(R.id.vip);
        confirmedMark=assignedTripLayout.findViewById(R.id.confirmed_mark);
        readyBtn=assignedTripLayout.findViewById(R.id.ready_btn);
        confirmBtn=assignedTripLayout.findViewById(R.id.confirm_btn);
        vipBtn=assignedTripLayout.findViewById(R.id.vip_btn);
        deadMiles=assignedTripLayout.findViewById(R.id.dead_miles);
        acceptBtn=assignedTripLayout.findViewById(R.id.accept);
        breakAcceptAssigned=assignedTripLayout.findViewById(R.id.breakAcceptAssigned);
        rejectBtn=assignedTripLayout.findViewById(R.id.reject);
        timebg=assignedTripLayout.findViewById(R.id.timebg);
        tripStatusAssigned=assignedTripLayout.findViewById(R.id.tripStatus);
        topBar=assignedTripLayout.findViewById(R.id.topBar);
        mark_read_text=assignedTripLayout.findViewById(R.id.mark_read_text);
        member_confirmed_text=assignedTripLayout.findViewById(R.id.member_confirmed_text);
        vip_trip_text=assignedTripLayout.findViewById(R.id.vip_trip_text);
        button_layoutAssigned=assignedTripLayout.findViewById(R.id.button_layout);
        puLayoutAssigned=assignedTripLayout.findViewById(R.id.puLayoutAssigned);
        viewLineAssigned=assignedTripLayout.findViewById(R.id.viewLineAssigned);

        // Same split as the active card. Only distance, alc_trip_typeAssigned, tv1 and timeStamp
        // take the caption size.
        vip_trip_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        member_confirmed_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        tripStatusAssigned.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        mark_read_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        rejectBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        pickDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        acceptBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        breakAcceptAssigned.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        appointmentDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        driverTimeTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        dropDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        pickFrom.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        dropTo.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        tripID.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        nameHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        companyName.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        deadMiles.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        status_old.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        adones_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        distance.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        alc_trip_typeAssigned.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        timeStamp.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());


        // step between trips shown on the card
        previousBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The index is changed before the range check, so the check tests the new value.
                // With three trips and the index at 0, a press here makes it -1, and -1 > -1
                // fails, so setupCardViews is not called.
                selectedMapMarkerIndex--;

                // Rule: setupCardViews only ever receives an index from 0 to size - 1. With a null
                // or empty list the press only moves the index.
                if (combinedTripsList != null && !combinedTripsList.isEmpty() &&
                        selectedMapMarkerIndex < combinedTripsList.size() &&
                        selectedMapMarkerIndex > -1) {
                    setupCardViews(selectedMapMarkerIndex);
                }
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With three trips and the index at 2, a press here makes it 3, and 3 < 3 fails,
                // so the card is not rebuilt.
                selectedMapMarkerIndex++;

                if (combinedTripsList != null && !combinedTripsList.isEmpty() &&
                        selectedMapMarkerIndex < combinedTripsList.size() &&
                        selectedMapMarkerIndex > -1) {
                    setupCardViews(selectedMapMarkerIndex);
                }

            }
        });



    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The profile may be absent. In that case every company-driven flag below falls back to
        // false.
        user = UserData.getProfileInfo(requireContext());
        builder = new LatLngBounds.Builder();
        latLngList = new ArrayList<>();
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

        // True when the company id matches the configured constant or the company enables
        // checklist odometer. False whenever there is no user or no company.
        showDayStartOdometer = user != null && user.getDriverCompany() != null &&
                (user.getDriverCompany().getId().equals(Application_Constants.GREEN_MED_COMPANY_ID) ||
                user.getDriverCompany().isCheckListOdometer());

        // A 100 ms interval with a 10 ms minimum and a 100 ms maximum delay keeps fixes flowing
        // almost continuously instead of batching them. setWaitForAccurateLocation(false) lets the
        // first fix arrive without waiting for high accuracy.
        locationRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY,
                100).setWaitForAccurateLocation(false).setMinUpdateIntervalMillis(10)
                .setMaxUpdateDelayMillis(100).build();

        fusedLocationProvider = LocationServices.getFusedLocationProviderClient(requireActivity());

        // Socket listeners registered here live as long as the fragment, not the view. Each one
        // must be removed under the same event name in onDestroy, or a destroyed fragment keeps
        // getting callbacks.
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

        WebIO.getInstance().addEvent("getDispatchAllTrips", completedTripsListener);
        // Registered once per fragment instance and unregistered in onDestroy. EventBus throws if
        // the same subscriber is registered twice, so this must not move to a callback that can
        // repeat, such as onResume.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_trips_route, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Speed text size follows the app's body font size, measured in sp.
        speedTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        return view;
    }

    // Sends the uploaded image URL for a job to the server
    private void submitImageUrlToAPI(String imageUrl, String jobId, String imageType) {
        if (mProgress != null) {
            mProgress.show();
        }
        Retrofit retrofit = MyApplication.getApplication().getRetrofit();
        JSONObject body = new JSONObject();
        try {
            body.put("jobId", jobId);
            body.put("associateImage", imageUrl);
            body.put("associateImageType", imageType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        retrofit.create(RequestAPIs.class)
                .submitImageUrlForJob("JWT " + UserData.getToken(getContext()), body.toString())
                .enqueue(new Callback<CommonResponse>() {
                    @Override
                    public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                        if (mProgress != null) {
                            mProgress.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResponse> call, Throwable t) {
                        t.printStackTrace();
                        if (mProgress != null) {
                            mProgress.dismiss();
                        }
                    }
                });
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        initBottomTripCardViews(rootView);

        checkBox.setOnCheckedChangeListener(this);
        // lastSort uses 4001 for time, 4002 for appointment time and 4003 for drop-off distance.
        // With no saved value it stays 0, which shows the time icon. isMilesSort is true only for
        // 4003.
        isMilesSort = SharedPrefers.getBoolean(requireContext(), Application_Constants.PREF_MILES_SORT, isMilesSort);
        lastSort = SharedPrefers.getInteger(requireContext(), Application_Constants.PREF_LAST_SORT, lastSort);

        // The sort icon and speed text start hidden. The icon is still set below so it is correct
        // if it is made visible.
        sortIcon.setVisibility(View.GONE);
        speedTV.setVisibility(View.GONE);
        if (lastSort == 4003)
            sortIcon.setImageResource(R.drawable.sort_by_distance);
        else if (lastSort == 4002)
            sortIcon.setImageResource(R.drawable.sort_by_appt);
        else
            sortIcon.setImageResource(R.drawable.sort_by_time);
        sortIcon.setOnClickListener(v -> {
            Context wrapper = new ContextThemeWrapper(requireContext(), R.style.PopupMenu);
            PopupMenu popup = new PopupMenu(wrapper, sortIcon);
            popup.getMenuInflater().inflate(R.menu.menu_filter, popup.getMenu());
            popup.setOnMenuItemClickListener(item -> {
                // Each choice writes both preferences together so that isMilesSort and lastSort
                // stay consistent the next time the view is created.
                if (item.getItemId() == R.id.time) {
                    isMilesSort = false;
                    SharedPrefers.saveBoolean(requireContext(), Application_Constants.PREF_MILES_SORT, false);

                    lastSort = 4001;
                    SharedPrefers.saveInteger(requireContext(), Application_Constants.PREF_LAST_SORT, 4001);
                    sortTripsByTime();

                } else if (item.getItemId() == R.id.miles) {
                    isMilesSort = true;
                    SharedPrefers.saveBoolean(requireContext(), Application_Constants.PREF_MILES_SORT, true);

                    lastSort = 4003;
                    SharedPrefers.saveInteger(requireContext(), Application_Constants.PREF_LAST_SORT, 4003);
                    sortTripsByDropOffDistance();

                } else if (item.getItemId() == R.id.appt_time) {
                    isMilesSort = false;
                    SharedPrefers.saveBoolean(requireContext(), Application_Constants.PREF_MILES_SORT, false);

                    lastSort = 4002;
                    SharedPrefers.saveInteger(requireContext(), Application_Constants.PREF_LAST_SORT, 4002);
                    sortTripsByApptTime();
                }
                return true;
            });
            popup.show();
        });

        mProgress = new Progress();
        mProgress.make(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        combinedTripsList = new ArrayList<>();
        tripsList = new ArrayList<>();
        assignedTripsList = new ArrayList<>();
        // This requires a stored profile with a driver company. Both are dereferenced directly
        // here, while onCreate allows them to be null.
        adapter = new TripsRouteListAdapter(this, combinedTripsList, user.getProfileRole(),
                user.getDriverCompany().isForcedAcceptTrips()) {
            @Override
            public void onClickListener(TripInfo trip) {
                // No action Need.
            }
        };
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        adapter.setEmpty(empty);


        checkLocationPermission();

        // The segment tabs appear only when showTopBar is set.
        segmentsView.setVisibility(View.GONE);
        if (showTopBar) {
            segmentsView.setVisibility(View.VISIBLE);
        }
        listViewBtn.setSelected(true);
        mapViewBtn.setSelected(false);
        mapLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.VISIBLE);

        // The "map_view" extra opens the fragment on the map. Without the extra, the field keeps
        // its current value, which defaults to false and means the list view.
        if (requireActivity().getIntent().hasExtra("map_view")) {
            isMapViewFragment = requireActivity().getIntent().getBooleanExtra("map_view", false);
        }
        if (isMapViewFragment) {
            listViewBtn.setSelected(false);
            mapViewBtn.setSelected(true);
            mapLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
        }

        // The list and map buttons keep their selected states and layout visibility mutually
        // exclusive. Exactly one of the two is selected and shown.
        listViewBtn.setOnClickListener(v -> {
            listViewBtn.setSelected(true);
            mapViewBtn.setSelected(false);
            mapLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
        });
        mapViewBtn.setOnClickListener(v -> {
            listViewBtn.setSelected(false);
            mapViewBtn.setSelected(true);
            mapLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
        });

        ((TripsRouteActivity) getActivity()).drawRouteBtn.setVisibility(View.GONE);
        ((TripsRouteActivity) getActivity()).drawRouteBtn.setText(getString(R.string.draw_route));
        ((TripsRouteActivity) getActivity()).drawRouteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawAllTripsRoute();
            }
        });
        // The activity's button and this fragment's button both redraw the whole route. The
        // activity's button is hidden just above.
        drawRouteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawAllTripsRoute();
            }
        });

        // Toggles made before the map is ready are ignored here, because mMap is still null.
        btSatellite.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (mMap != null) {
                if (isChecked)
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                else
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            }
        });
        btTraffic.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (mMap != null) {
                mMap.setTrafficEnabled(isChecked);
            }
        });

        // Closing only hides the cards; their contents are left as they are.
        closeCardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardsLayout.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        isActivityOnTop = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Active-trip updates are wanted only while the screen is in front. This registration
        // pairs with the removal in onPause, and the list is then refreshed by getActiveTripsList
        // on every resume.
        WebIO.getInstance().addEvent("driverActiveTripsv2", activeTripsListener);
        // Location updates start only if fine location is already granted, and they arrive on the
        // main thread. onPause removes them under the same permission check, so the calls stay
        // balanced.
        if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (fusedLocationProvider != null)
                fusedLocationProvider.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
        }
        // The checkbox's listener is this fragment, so restoring the checked state here also runs
        // onCheckedChanged when the state actually changes.
        if (isNavigationCheck && checkBox != null) {
            checkBox.setChecked(true);
        }
        getActiveTripsList();
    }

    @Override
    public void onPause() {
        super.onPause();
        WebIO.getInstance().remove("driverActiveTripsv2", activeTripsListener);
        if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fusedLocationProvider.removeLocationUpdates(locationCallback);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebIO.getInstance().remove("getDispatchInformationv2", jobInfoListener);
        WebIO.getInstance().remove("getAssignedJobs", assignTripsListListener);
        WebIO.getInstance().remove("getDispatchAllTrips", completedTripsListener);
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
     * If fine location is missing, a rationale dialog is shown first when the system asks for one,
     * then the permission is requested. If fine location is already granted, the flow moves on to
     * background location and starting services.
     */
    private void checkLocationPermission() {
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                new AlertDialog.Builder(requireContext())
                        .setTitle(getString(R.string.loc_pr_n))
                        .setMessage(getString(R.string.ap_neds)).setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                            requestLocationPermission();
                        }).create().show();
            } else {
                requestLocationPermission();
            }
        } else {
            checkBackgroundLocation();
        }
    }

    private void requestLocationPermission() {
        ActivityCompat.requestPermissions(requireActivity(),
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                MY_PERMISSIONS_REQUEST_LOCATION);
    }

    /**
     * servicesCalling runs whether or not background location is granted. The permission request
     * is asynchronous and does not block it.
     */
    @SuppressLint("MissingPermission")
    private void checkBackgroundLocation() {
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestBackgroundLocationPermission();

        }
        servicesCalling();
    }

    /**
     * Background location is a separate permission only from Android Q on. On older versions the
     * code asks for fine location again, using the same code MY_PERMISSIONS_REQUEST_LOCATION as the first request.
     */
    private void requestBackgroundLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(),
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                ActivityCompat.requestPermissions(requireActivity(),
                        new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                        MY_PERMISSIONS_REQUEST_BACKGROUND_LOCATION);
            } else {
                AlertDialog.Builder dialog = new AlertDialog.Builder(requireContext());
                // Inflated with a null root because the dialog supplies the parent view.
                @SuppressLint("InflateParams") View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_location_permission_alert, null);
                dialog.setView(dialogLayout);

                ImageView imageView = dialogLayout.findViewById(R.id.icon);
                TextView tvMessage = dialogLayout.findViewById(R.id.message);
                TextView tvTitle = dialogLayout.findViewById(R.id.title);
                Button btnButton = dialogLayout.findViewById(R.id.ok_btn);

                tvTitle.setText(getString(R.string.loc_prm_mis));
                tvMessage.setText(R.string.background_loc_perm_msg);
                btnButton.setText(getString(R.string.enbl_nw));

                AlertDialog exitDialog = dialog.create();
                // Not cancelable, so the only way out of the dialog is the button that opens
                // settings.
                exitDialog.setCancelable(false);

                btnButton.setOnClickListener(view -> {
                    exitDialog.dismiss();

                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", requireActivity().getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, MY_SETTINGS_REQUEST);
                });

                // A transparent window background lets the custom layout's own background show.
                exitDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                exitDialog.show();
            }
        } else {
            ActivityCompat.requestPermissions(requireActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    MY_PERMISSIONS_REQUEST_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION:
                // The permission is checked again before requesting updates, because
                // requestLocationUpdates needs the fine location permission to be held.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        fusedLocationProvider.requestLocationUpdates(locationRequest,
                                locationCallback, Looper.getMainLooper());
                        checkBackgroundLocation();
                    }
                } else {
                    Toast.makeText(requireContext(), getString(R.string.loc_prm_dnd), Toast.LENGTH_LONG).show();
                    // If no rationale should be shown after a denial, the user can only grant the
                    // permission from the app's settings screen, so that screen is opened.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(),
                            android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", requireContext().getPackageName(), null));
                        startActivity(intent);
                    }
                }
                break;
            case MY_PERMISSIONS_REQUEST_BACKGROUND_LOCATION:
                // This case does not read grantResults. It relies only on the current permission
                // state.
                if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    fusedLocationProvider.requestLocationUpdates(locationRequest,
                            locationCallback, Looper.getMainLooper());
                    servicesCalling();
                }
                break;
            case MY_SETTINGS_REQUEST:
                if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    fusedLocationProvider.requestLocationUpdates(locationRequest,
                            locationCallback, Looper.getMainLooper());
                    servicesCalling();
                }
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The existing map fragment is reused when present, so recreating the activity does not
        // add a second one.
        final FragmentManager fm = getActivity().getFragmentManager();
        mapFragment = (MapFragment) fm.findFragmentById(R.id.map);
        if (mapFragment == null) {
            mapFragment = MapFragment.newInstance();
            fm.beginTransaction().replace(R.id.map, mapFragment).commit();
        }
    }

    private void servicesCalling() {
        if (servicesOK() && showMapFunctionality) {
            initMap();
        }
    }

    /**
     * Returns true only when Play services report SUCCESS. A user-recoverable error shows the Play
     * services dialog, and any other error shows a toast. Both of those return false.
     */
    public boolean servicesOK() {
        int isAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getContext());
        if (isAvailable == ConnectionResult.SUCCESS) {
            return true;
        } else if (GooglePlayServicesUtil.isUserRecoverableError(isAvailable)) {
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(isAvailable, getActivity(), DIALOG_REQUEST);
            dialog.show();
            return false;
        } else {
            Toast.makeText(getContext(), getString(R.string.unble_us_mp), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    private void initMap() {
        ((MapFragment) getActivity().getFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        mMap.setOnMarkerClickListener(this);
        mMap.getUiSettings().setCompassEnabled(false);
        mMap.getUiSettings().setTiltGesturesEnabled(false);
        mMap.getUiSettings().setMapToolbarEnabled(false);

        // Both display preferences default to off, which gives a normal map without traffic.
        boolean isTraffic = SharedPrefers.getBoolean(getContext(), "prefIsTraffic", false);
        boolean isSetSatelite = SharedPrefers.getBoolean(getContext(), "prefIsSatellite", false);

        mMap.setTrafficEnabled(isTraffic);

        if (isSetSatelite) {
            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        } else {
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }

        MapUtils.setMapStyle(mMap);
        mMap.setPadding(0, 0, 0, 0);

        // The location handler gets the map only while the fragment still has a view.
        if (mMap != null && getView() != null) {
            myLocationHandler.setMap(mMap);
            myLocationHandler.showMyLocation(false);
        }

        // Trips are loaded only after the map is configured, because they are drawn on it.
        getActiveTripsList();

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        onMyMarkerClickListener(marker);
        // Returning true consumes the click, so the map's default marker behaviour does not run.
        return true;
    }

    @Subscribe
    public void onLocationUpdate(UpdateLocation event) {
        System.out.println(TAG + "-->>::onLocationUpdate::" + event.getLocation().getLatitude() + ", " + event.getLocation().getLongitude());

        Location location = event.getLocation();

        // When the fake_location preference is on, the coordinates are written into the event's
        // own Location object, so anything else holding this event sees them too. The values are
        // stored as strings, and a non-numeric value makes Double.parseDouble throw.
        if (SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.FAKE_LOCATION, false)) {
            location.setLatitude(Double.parseDouble(SharedPrefers.getString(MyApplication.getApplication(),
                    Application_Constants.FAKE_LOCATION_LATITUDE, String.valueOf(41.677224))));
            location.setLongitude(Double.parseDouble(SharedPrefers.getString(MyApplication.getApplication(),
                    Application_Constants.FAKE_LOCATION_LONGITUDE, String.valueOf(-86.250472))));
        }

        // The position is stored before the map check, so the navigation toggle and addCab use the
        // latest fix even if it arrived before the map was ready.
        this.currentLocationLatitude = location.getLatitude();
        this.currentLocationLongitude = location.getLongitude();
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();

        this.current = location;

        // Until onMapReady has run, updates only record the position. The speed label and the cab
        // marker wait for the next update after the map exists.
        if (mMap == null) {
            return;
        }

        // getSpeed() is in metres per second, so multiplying by 3600 and dividing by 1000 gives
        // km/h before the mph conversion. For 10 m/s that is 36 km/h, passed to Utils.kmphTOmph.
        // The int cast drops the fraction, so the label shows whole numbers only.
        int speedmeterToMiles = (int) Utils.kmphTOmph((location.getSpeed() * 3600) / 1000);
        speedTV.setText(speedmeterToMiles + " " + getString(R.string.mph));
        addCab(location.getBearing(), speedmeterToMiles);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            isNavigationCheck = true;
            Location destLocation = new Location("");
            destLocation.setLatitude(latitude);
            destLocation.setLongitude(longitude);
            UpdateLocation event = null;
            if (mMap != null) {
                event = new UpdateLocation(destLocation);
                CameraPosition cameraPosition =
                        new CameraPosition.Builder().target(PositionUtil.toLatLng(event.getLocation()))
                                .zoom(Utils.getZoomMapPX()).build();
                mMap.animateCamera(CameraUpdateFactory
                        .newCameraPosition(cameraPosition));
            }

        } else {
            isNavigationCheck = false;
            // Turning navigation off re-enables fitting the map to bounds. is1stZoom is cleared
            // before zoomMapToBounds runs.
            isZoom = true;
            is1stZoom = false;
            zoomMapToBounds();
        }

    }

    private void addCab(float bearing, int speedmeterToMiles) {

        MarkerOptions options;
        LatLng latLng;

        options = new MarkerOptions();
        latLng = new LatLng(currentLocationLatitude, currentLocationLongitude);
        this.latitude = currentLocationLatitude;
        this.longitude = currentLocationLongitude;

        // The marker is created on the first fix only. Later fixes call addLocation so the
        // existing marker animates instead of stacking new markers. The icon is set again each
        // time so a change in the driver's car shows.
        if (this.currentMarker == null) {
            options.position(latLng);
            options.icon(BitmapDescriptorFactory
                    .fromResource(Utils.getCarDrawable(user.getDriverCar())));

            this.currentMarker = new AnimatedMarker(
                    mMap.addMarker(options), LocationUtils.convertLATLLNGToLocation(latLng));
        } else {
            this.currentMarker.getMarker().setIcon(BitmapDescriptorFactory
                    .fromResource(Utils.getCarDrawable(user.getDriverCar())));
            this.currentMarker.addLocation(LocationUtils.convertLATLLNGToLocation(latLng));
        }
        this.currentMarker.getMarker().setVisible(true);

        requireActivity().runOnUiThread(() -> {

            if (isNavigationCheck) {
                isNavigationStarted = true;
                currentMarker.resetRotation();
                currentMarker.setIsRotate(false);
                CameraPosition cameraPosition =
                        new CameraPosition.Builder().target(new LatLng(currentLocationLatitude, currentLocationLongitude))
                                .bearing(currentMarker.getCabBearing())
                                .tilt(0.0f).zoom(Utils.getZoomMapPX()).build();

                // The first camera move after isOnCreate is set jumps straight to the cab. Later
                // moves animate.
                if (isOnCreate) {
                    isOnCreate = false;
                    mMap.moveCamera(CameraUpdateFactory
                            .newCameraPosition(cameraPosition));
                } else {
                    mMap.animateCamera(CameraUpdateFactory
                            .newCameraPosition(cameraPosition));
                }


            } else if (isNavigationStarted) {
                isNavigationStarted = false;
                currentMarker.setIsRotate(true);
                currentMarker.resetRotation();

            }

        });
    }

    public void requestFleetsCallBackFromScanner(String fleetID) {
        mProgress = new Progress();
        mProgress.make(getContext());
        mProgress.setMessage("Requesting fleet...");
        mProgress.show();
        MyApplication application;
        Retrofit retrofit;
        RequestAPIs api;
        Call<SelectFleetResponse> call;
        application = MyApplication.getApplication();
        retrofit = application.getRetrofit();
        api = retrofit.create(RequestAPIs.class);
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("fleetId", fleetID);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The token is sent with the "JWT " prefix, and the body is a JSON string holding only
        // fleetId.
        call = api.requestFleetInfoAPI("JWT " + UserData.getToken(getContext()), jsObj.toString());
        call.enqueue(new Callback<SelectFleetResponse>() {
            @Override
            public void onResponse(Call<SelectFleetResponse> call, Response<SelectFleetResponse> response) {
                try {
                    SelectFleetResponse res;
                    if (response != null) {
                        res = response.body();
                        if (res != null && res.isSuccess()) {
                            // get your vehicles details
                            if (getActivity() != null) {
                                if (mProgress != null) {
                                    mProgress.dismiss();
                                }
                                // The fleet id and odometer are kept in fields, so every branch
                                // below uses the same values.
                                barCode = res.getFleet().get_id();
                                realOdometer = res.getFleet().getRealOdometer();
                                // With a day-start reading required, either the day-end status is
                                // checked first, or the odometer screen opens for a new reading.
                                // Without it, the fleet is selected directly.
                                if (showDayStartOdometer) {

                                    if (dayEndOdometerRequired()) {
                                        Fleet fleet = new Fleet();
                                        fleet.set_id(barCode);
                                        fleet.setRealOdometer(realOdometer);
                                        getCurrentDayOdometerStatus(fleet);
                                    } else {
                                        Intent reading = new Intent(getActivity(), ODOMeterReadingActivity.class);
                                        reading.putExtra("tag", "NEW");
                                        reading.putExtra("bool", false);
                                        reading.putExtra("qr_code", barCode);
                                        reading.putExtra("real_odometer", realOdometer);
                                        reading.putExtra("from_enroute", false);
                                        // The result comes back under request code 176.
                                        startActivityForResult(reading, 176);
                                        Utils.print("barcode: " + barCode);
                                    }
                                } else {
                                    requestSelectedFleets(barCode, String.valueOf(realOdometer));
                                }
                            }
                        } else {
                            // The body is null when the server sends no usable response, so a
                            // generic message is shown instead.
                            showAlert(res != null ? res.getMessage() : "Error Occurred!");
                        }
                    } else {
                        showAlert("Error Occurred!");
                    }
                    // The progress dialog is dismissed on every path through the response,
                    // including failures reported in the body.
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SelectFleetResponse> call, Throwable t) {
                t.printStackTrace();
                showAlert(t.getMessage());
                if (mProgress != null) {
                    mProgress.dismiss();
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only RESULT_OK forwards the chosen driver and reason; any other result is ignored.
        if (requestCode == ForwardTripActivity.REQUEST_RESULT && resultCode == Activity.RESULT_OK) {
            exchangeTrip(data.getStringExtra("driver_id"), data.getStringExtra("reason"));
        } else if (requestCode == REQUEST_CODE) {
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
        } else if (requestCode == CAMERA_REQUEST_RESULT) {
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
                                            if (UserData.getProfileInfo(requireContext()).getDriverCompany() != null && UserData.getProfileInfo(requireContext()).getDriverCompany().isCamera() && SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.SHOW_CAMERA_OVERLAY, true)) {
                                                Intent startIntent = new Intent(requireContext(), CameraViewService.class);
                                                // The same 9876 as this branch's request code CAMERA_REQUEST_RESULT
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
                double toll = data.getDoubleExtra(AddTollActivity.TOLL_KEY, 0);
                int stops = data.getIntExtra(AddTollActivity.STOPS_KEY, 0);
                double additionalWaitTime = data.getDoubleExtra(AddTollActivity.WAIT_TIME_KEY, 0.0);
                String name = data.getStringExtra("name");
                String relation = data.getStringExtra("relation");
                String base64 = data.getStringExtra("escort_sign");
                ArrayList stopsLoc = data.getParcelableArrayListExtra(AddTollActivity.STOPS_LOC);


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
                    selectedTrip.getAdditionalInfoJobBean().setAdditionalWaitTime((int) additionalWaitTime);
                    selectedTrip.getAdditionalInfoJobBean().setStops(stops);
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
                    SQLiteDatabaseHandler.addTollToDB(getContext(), selectedTrip.getId(), toll, stops, additionalWaitTime);

                    String odostart = data.getStringExtra(AddTollActivity.ODO_START);
                    String odostop = data.getStringExtra(AddTollActivity.ODO_STOP);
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

    /**
     * When online this only emits the "driverActiveTripsv2" request and rebuilds nothing here.
     * When offline it rebuilds from the local trips table, reapplies the saved sort and emits the
     * assign list.
     */
    public void getActiveTripsList(){
        if(mProgress!=null){
            mProgress.dismiss();
        }
        mProgress.show();
        if(Utils.isInternetAvailable(requireContext())){
           JSONObject driverId= new JSONObject();
            WebIO.getInstance().emit("driverActiveTripsv2", driverId);
        }else{
            SQLiteDatabaseHandler.getHandler(getContext());
            dbTripsObjects=SQLiteDatabaseHandler.getMyTripsFromDB(requireContext());
            tripsList.clear();
            if(dbTripsObjects!=null&& dbTripsObjects.size()>0){
                for(int i=0; i<dbTripsObjects.size(); i++){
                    TripInfo tripInfo= new Gson().fromJson(dbTripsObjects.get(i).getJobInfo(), TripInfo.class);
                    // Status is matched case-insensitively, so "Finished" and "FINISHED" are
                    // skipped as well.
                    if(!tripInfo.getJobStatus().equalsIgnoreCase("finished"))
                        tripsList.add(tripInfo);
                }
            }
            // Distances must be set before sorting, because the drop-off sort reads
            // driverToDropOffMiles.
            setDriverToDOMiles();
            setupCombinedTripsList();
            // The adapter gets its data before sorting. Each sort method notifies the adapter and
            // redraws the cards itself.
            adapter.setData(combinedTripsList);
            adapter.notifyDataSetChanged();
            setupCardViews(selectedMapMarkerIndex);

            // The stored value wins. The current field is only the default, so on first run
            // lastSort is 0 and falls through to schedule-time order.
            lastSort = SharedPrefers.getInteger(requireContext(), Application_Constants.PREF_LAST_SORT, lastSort);

            // 4003: by drop-off distance, 4002: by appointment time, otherwise by schedule time
            if (lastSort == 4003) {
                sortTripsByDropOffDistance();
            } else if (lastSort == 4002) {
                sortTripsByApptTime();
            } else {
                sortTripsByTime();
            }

            emitAssignList("getActiveTripsList");
        }
    }

    /**
     * Same rebuild as the offline branch above, but it emits no assign list.
     */
    public void refreshDBTrips(){
        SQLiteDatabaseHandler.getHandler(getContext());
        dbTripsObjects=SQLiteDatabaseHandler.getMyTripsFromDB(requireContext());
        tripsList.clear();
        if(dbTripsObjects!=null&& dbTripsObjects.size()>0){
            for(int i=0; i<dbTripsObjects.size(); i++){
                TripInfo tripInfo= new Gson().fromJson(dbTripsObjects.get(i).getJobInfo(), TripInfo.class);
                if(!tripInfo.getJobStatus().equalsIgnoreCase("finished"))
                    tripsList.add(tripInfo);
            }
        }
        setDriverToDOMiles();
        setupCombinedTripsList();
        adapter.setData(combinedTripsList);
        adapter.notifyDataSetChanged();
        setupCardViews(selectedMapMarkerIndex);

        lastSort= SharedPrefers.getInteger(requireContext(), Application_Constants.PREF_LAST_SORT, lastSort);

        if(lastSort==4003){
            sortTripsByDropOffDistance();
        } else if (lastSort==4002) {
            sortTripsByApptTime();
        } else {
            sortTripsByTime();
        }
    }


    /**
     * Uses the driver's current location for every trip, so the values go stale as the driver
     * moves until this runs again.
     */
    private void setDriverToDOMiles(){
        if(tripsList!=null && !tripsList.isEmpty()){
            for(int i=0; i<tripsList.size(); i++){
                double distance= Utils.calculateDistanceInMiles(LocationUtils.checkLocationPoints().getLatitude(), LocationUtils.checkLocationPoints().getLongitude(),
                        tripsList.get(i).getJobDestinationLatitude(), tripsList.get(i).getJobDestinationLongitude());
                tripsList.get(i).setDriverToDropOffMiles(distance);
            }
        }
    }


    /**
     * With zero or one trip nothing is sorted, and the sort icon is left unchanged.
     */
    private void sortTripsByDropOffDistance() {
        if(tripsList!=null && tripsList.size()>1){
            Collections.sort(tripsList, TripsRouteFragment::compareByDropOffMiles);
            adapter.notifyDataSetChanged();
            setupCardViews(selectedMapMarkerIndex);
            sortIcon.setImageResource(R.drawable.sort_by_distance);
        }
    }

    /**
     * Ascending, so the nearest drop-off comes first.
     */
    private static int compareByDropOffMiles(TripInfo t1, TripInfo t2) {
        return Double.compare(t1.getDriverToDropOffMiles(), t2.getDriverToDropOffMiles());
    }

    /**
     * Earliest schedule time comes first. A pair whose times fail to parse counts as equal instead
     * of aborting the whole sort.
     */
    private void sortTripsByTime() {
        if(tripsList!=null && tripsList.size()>1){
            Collections.sort(tripsList, (t1, t2) -> {

                try {
                    return DateUtils.getDateTimeObject(t1.getScheduleTime())
                            .compareTo(DateUtils.getDateTimeObject(t2.getScheduleTime()));

                }catch (Exception e){
                    e.printStackTrace();
                }
                return 0;
            });
            adapter.notifyDataSetChanged();
            setupCardViews(selectedMapMarkerIndex);
            sortIcon.setImageResource(R.drawable.sort_by_time);
        }
    }

    /**
     * Same as the schedule-time sort, but keyed on appointment time.
     */
    private void sortTripsByApptTime() {
        if(tripsList!=null && tripsList.size()>1){
            Collections.sort(tripsList, (t1, t2) -> {

                try {
                    return DateUtils.getDateTimeObject(t1.getAppointmentTime())
                            .compareTo(DateUtils.getDateTimeObject(t2.getAppointmentTime()));

                }catch (Exception e){
                    e.printStackTrace();
                }
               return 0;
            });
            adapter.notifyDataSetChanged();
            setupCardViews(selectedMapMarkerIndex);
            sortIcon.setImageResource(R.drawable.sort_by_appt);
        }
    }

    /**
     * Map work runs only when showMapFunctionality is set. The empty view is toggled either way.
     */
    private void drawMarkers() {
        if(showMapFunctionality) {
            if (mMap == null) return;
            mMap.clear();
            // clear() removes every marker from the map, so the animated marker reference must be
            // dropped too.
            currentMarker=null;
            drawAllTripsMarkers();
            zoomMapToBounds(); // zoom map based on the markers(trips) available in the trips list
        }

        System.out.println("====>>>12aa::"+tripsList.size());
        System.out.println("====>>>12ab::"+assignedTripsList.size());
        System.out.println("====>>>12ac::"+combinedTripsList.size());
        if(combinedTripsList!=null && !combinedTripsList.isEmpty()){
            empty.setVisibility(View.GONE);
        }else{
            empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws a pickup and a drop-off marker per trip, joined by a straight line. Both markers are
     * put under the same trip id, so the map keeps the drop-off marker for each trip.
     */
    private void drawActiveTripsMarkers() {

        activeTripsMarkers.clear();

        if(tripsList!=null && tripsList.size()>0){
            for(int i=0; i<tripsList.size(); i++){
                LatLng source = new LatLng(tripsList.get(i).getJobOriginLatitude(), tripsList.get(i).getJobOriginLongitude());
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(source);

                try{
                    BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(Utils.activeTripMarker(requireContext(), tripsList.get(i), true));

                    markerOptions.icon(icon);
                }catch (Exception e){
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.destination_map));

                    e.printStackTrace();
                }
                // An empty title makes showTripCardForMarkerClick ignore this marker.
                markerOptions.title("");

                Marker marker= mMap.addMarker(markerOptions);

                marker.setTag("pickup");
                activeTripsMarkers.put(tripsList.get(i).getId(), marker);
                // Removing and re-adding keeps each position in latLngList once, at the latest
                // index.
                if(latLngList.contains(marker.getPosition()))
                    latLngList.remove(marker.getPosition());
                latLngList.add(marker.getPosition());

                LatLng destination = new LatLng(tripsList.get(i).getJobDestinationLatitude(), tripsList.get(i).getJobDestinationLongitude());
                MarkerOptions markerOptions1 = new MarkerOptions();
                markerOptions1.position(destination);

                try {
                    markerOptions1.icon(BitmapDescriptorFactory.fromBitmap(Utils.activeTripMarker(requireContext(), tripsList.get(i), false)));
                }catch (Exception e){
                    markerOptions1.icon(BitmapDescriptorFactory.fromResource(R.drawable.pickup_map));

                    e.printStackTrace();
                }
                markerOptions1.title("");
                // Centres the drop-off icon on its point. The pickup marker keeps the default
                // bottom-centre anchor.
                markerOptions1.anchor(0.5f, 0.5f);
                Marker marker1= mMap.addMarker(markerOptions1);
                marker1.setTag("dropoff");
                activeTripsMarkers.put(tripsList.get(i).getId(), marker1);
                if(latLngList.contains(marker1.getPosition()))
                    latLngList.remove(marker1.getPosition());
                latLngList.add(marker1.getPosition());

                mMap.addPolyline((new PolylineOptions())
                        .add(source, destination).width(5).color(Color.parseColor("#0498D5"))
                        .geodesic(false));
            }
        }
    }

    public void onMyMarkerClickListener(Marker marker){
        marker.hideInfoWindow();


        showTripCardForMarkerClick(marker);

    }

    /**
     * The marker title must be a decimal index into combinedTripsList. For example, title "2" with
     * three combined trips opens card 2. An index at or past the list size is ignored.
     */
    public void showTripCardForMarkerClick(Marker marker){
        if(marker.getTitle()!=null && !marker.getTitle().isEmpty()) {
            int position = Integer.parseInt(marker.getTitle());
            if (combinedTripsList != null && !combinedTripsList.isEmpty() && position < combinedTripsList.size()) {
                setupCardViews(position);
            }
        }
    }

    public void setupCardViews(int position) {
        try {
            // The bounds check makes any index outside 0..size-1 a no-op, so the buttons, map and
            // card are left unchanged.
            if (combinedTripsList != null && position > -1 && position < combinedTripsList.size()) {
                System.out.println("==setupCardViews==>>>>>" + position);
                {
                    previousBtn.setVisibility(View.VISIBLE);
                    nextBtn.setVisibility(View.VISIBLE);
                    // With a single point, only the previous button is hidden, because the
                    // last-point check is in the else branch.
                    if (position == 0) {
                        previousBtn.setVisibility(View.INVISIBLE);
                    } else if (position == combinedTripsList.size() - 1) {
                        nextBtn.setVisibility(View.INVISIBLE);
                    }
                }
                if (combinedTripsList != null && position < combinedTripsList.size()) {
                    // position is zero-based, so the first point is labelled with ordinal 1.
                    tripsCountTV.setText(Utils.getOrdinal(position + 1) + " Point");
                    pointTypeTV.setText("(Pickup)");
                    // The label order is pickup by default, dropoff if flagged, and break last, so
                    // break wins over both.
                    if (combinedTripsList.get(position).isDropOff()) {
                        tripsCountTV.setText(Utils.getOrdinal(position + 1) + " Point");
                        pointTypeTV.setText("(Dropoff)");
                    }
                    if (combinedTripsList.get(position).getTripObject() != null) {
                        if (combinedTripsList.get(position).getTripObject().isBreakTrip()) {
                            pointTypeTV.setText("(Break)");
                        }
                    } else if (combinedTripsList.get(position).getAssignObject() != null) {
                        if (combinedTripsList.get(position).getAssignObject().isBreakTrip()) {
                            pointTypeTV.setText("(Break)");
                        }
                    }
                    // mMap must already be set. If it is null, the outer catch ends the call
                    // before the card is made visible.
                    LatLng latlng = new LatLng(combinedTripsList.get(position).getLatitude(), combinedTripsList.get(position).getLongitude());
                    mMap.getCameraPosition();
                    CameraPosition target = new CameraPosition.Builder()
                            .zoom(Utils.getZoomMapPX()).target(latlng).build();

                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(target));
                }
                // Listeners that rebuild the card call setupCardViews with this index, so it must
                // be saved before any of them can fire.
                selectedMapMarkerIndex = position;

                cardsLayout.setVisibility(View.VISIBLE);

                // The profile is read again on every call, so skipSignature follows the current
                // company settings. me must be non-null by the getProfileRole call two lines down.
                this.me = UserData.getProfileInfo(MyApplication.getApplication().getApplicationContext());
                if (me != null && me.getDriverCompany() != null) {
                    skipSignature = me.getDriverCompany().isSkipSignature();
                } else {
                    skipSignature = false;
                }
                this.driverRole = me.getProfileRole();
                this.companyNameList = MyApplication.getCompanyNameList();
                this.params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // For example, "143005" in format becomes "14:30:05" in formatTo.
                this.format = new SimpleDateFormat("HHmmss");
                this.formatTo = new SimpleDateFormat("HH:mm:ss");
                configObjectHashMap = SharedPrefers.getConfigHashMap(MyApplication.getApplication().getApplicationContext());
                // These single-element arrays let the anonymous listeners below change the flags,
                // because Java only lets inner classes capture effectively final locals. New
                // arrays are made on every call, so a flag set inside a listener lasts only until
                // the next setupCardViews. Offline state that must survive the rebuild is
                // therefore written to the database first and read back at the top of the next
                // call.
                boolean[] localIsActiveJob = new boolean[]{false};
                boolean[] localIsFromOnClick = new boolean[]{false};
                boolean[] localIsTakeImageBeforeStart = new boolean[]{false};
                if (combinedTripsList != null) {
                    performedAction.setVisibility(View.GONE);

                    TripInfo jobInfo = combinedTripsList.get(position).getTripObject();
                    if (jobInfo != null) {
                        activeTripLayout.setVisibility(View.VISIBLE);
                        assignedTripLayout.setVisibility(View.GONE);
                        mainCardView.setCardBackgroundColor(this.requireContext().getResources().getColor(R.color.white));
                        topLayout.setVisibility(View.VISIBLE);
                        informLayout.setVisibility(View.VISIBLE);
                        button_layout.setVisibility(View.VISIBLE);
                        cancel_job_btn.setVisibility(View.VISIBLE);
                        addressLayout.setVisibility(View.VISIBLE);
                        breakIcon.setVisibility(View.GONE);
                        moreBtn.setVisibility(View.VISIBLE);
                        eta_view.setVisibility(View.VISIBLE);
                        view1Active.setVisibility(View.VISIBLE);
                        add_toll_layout.setVisibility(View.VISIBLE);

                        SQLiteDatabaseHandler.getHandler(this.requireContext());
                        // A trip with no stored row leaves localIsActiveJob false, so it is
                        // treated as online. A stored offline flag switches every listener on this
                        // card to the local-only path.
                        TripObject storedTrip = SQLiteDatabaseHandler.getTripFromDB(this.requireContext(), jobInfo.getId());
                        if (storedTrip != null) {
                            localIsActiveJob[0] = Utils.getOffline(storedTrip.isOffline());
                        }

                        trip_type.setText("");
                        // Shows the LOS title only when that key is in the config map. Otherwise
                        // trip_type stays empty.
                        if (configObjectHashMap != null && combinedTripsList.get(position).getTripObject().getLos() != null) {
                            if (configObjectHashMap.get(combinedTripsList.get(position).getTripObject().getLos()) != null) {
                                trip_type.setText(configObjectHashMap.get(combinedTripsList.get(position).getTripObject().getLos()).getTitle());
                            }
                        }

                        if (jobInfo.getAlcTripRequirement() != null && !jobInfo.getAlcTripRequirement().isEmpty()) {
                            alc_trip_type.setVisibility(View.VISIBLE);
                            alc_trip_type.setText(jobInfo.getAlcTripRequirement());
                        } else {
                            alc_trip_type.setVisibility(View.GONE);
                        }
                        tripStatus.setText(Utils.everyFirstLetterOfWordCap(jobInfo.getJobStatus()));
                        // Only "onway" trips run the pickup timer. If handleDate throws, the timer
                        // stays hidden instead of showing stale text.
                        if (jobInfo.getJobStatus().equalsIgnoreCase("onway")) {
                            timerTv.setVisibility(View.VISIBLE);
                            try {
                                handleDate(jobInfo.isReadyForPickup(), jobInfo.getScheduleTime(), jobInfo.getReadySince());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                timerTv.setVisibility(View.GONE);
                            }

                        } else {
                            timerTv.setVisibility(View.GONE);
                        }
                        // A TextView's marquee scrolls only while the view is selected, so this
                        // keeps long timer text moving.
                        timerTv.setSelected(true);
                        if (jobInfo.isVIP()) {
                            vip_badge.setVisibility(View.VISIBLE);
                        } else {
                            vip_badge.setVisibility(View.GONE);
                        }
                        if (jobInfo.getPriorityClientBean() != null) {
                            name.setText(jobInfo.getPriorityClientBean().getDisplayName());
                        } else {
                            name.setText(getContext().getString(R.string.n_a));
                        }
                        {
                            // Started and charged trips show the destination and its extra
                            // details. Every other status shows the origin.
                            if (jobInfo.getJobStatus().equalsIgnoreCase("started")
                                    || jobInfo.getJobStatus().equalsIgnoreCase("charged")) {
                                address.setText(jobInfo.getJobDestinationAddress());
                                if (jobInfo.getDestinationAddressAdditional() != null) {
                                    // The extra details are joined as HTML. For example, room "12"
                                    // and floor "3" with no suite give "<b>Room: </b>12, <b>Floor:
                                    // </b>3, ", which keeps the trailing separator. With nothing
                                    // set, the line is hidden.
                                    String info = "";
                                    if (jobInfo.getDestinationAddressAdditional().getRoom() != null && !jobInfo.getDestinationAddressAdditional().getRoom().isEmpty()) {
                                        info += "<b>Room: </b>" + jobInfo.getDestinationAddressAdditional().getRoom() + ", ";
                                    }
                                    if (jobInfo.getDestinationAddressAdditional().getFloor() != null && !jobInfo.getDestinationAddressAdditional().getFloor().isEmpty()) {
                                        info += "<b>Floor: </b>" + jobInfo.getDestinationAddressAdditional().getFloor() + ", ";
                                    }
                                    if (jobInfo.getDestinationAddressAdditional().getAptOrSuite() != null && !jobInfo.getDestinationAddressAdditional().getAptOrSuite().isEmpty()) {
                                        info += "<b>Suite: </b>" + jobInfo.getDestinationAddressAdditional().getAptOrSuite();
                                    }
                                    if (!info.isEmpty()) {
                                        additionInfo.setVisibility(View.VISIBLE);
                                        additionInfo.setText(Html.fromHtml(info));
                                    } else {
                                        additionInfo.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                address.setText(jobInfo.getJobOriginAddress());
                                if (jobInfo.getOriginAddressAdditional() != null) {
                                    String info = "";
                                    if (jobInfo.getOriginAddressAdditional().getRoom() != null && !jobInfo.getOriginAddressAdditional().getRoom().isEmpty()) {
                                        info += "<b>Room: </b>" + jobInfo.getOriginAddressAdditional().getRoom() + ", ";
                                    }
                                    if (jobInfo.getOriginAddressAdditional().getFloor() != null && !jobInfo.getOriginAddressAdditional().getFloor().isEmpty()) {
                                        info += "<b>Floor: </b>" + jobInfo.getOriginAddressAdditional().getFloor() + ", ";
                                    }
                                    if (jobInfo.getOriginAddressAdditional().getAptOrSuite() != null && !jobInfo.getOriginAddressAdditional().getAptOrSuite().isEmpty()) {
                                        info += "<b>Suite: </b>" + jobInfo.getOriginAddressAdditional().getAptOrSuite();
                                    }
                                    if (!info.isEmpty()) {
                                        additionInfo.setVisibility(View.VISIBLE);
                                        additionInfo.setText(Html.fromHtml(info));
                                    } else {
                                        additionInfo.setVisibility(View.GONE);
                                    }
                                }
                            }

                        }
                        // Tapping the address shows the other end of the trip for three seconds; a second tap restores it at once.
                        final CountDownTimer[] localCountDownTimer = {null};
                        // currentAddress is worked out again from the status on each tap, so it
                        // always holds the address this status normally shows.
                        final String[] currentAddress = {""};
                        address.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (jobInfo.getJobStatus().equalsIgnoreCase("started")
                                        || jobInfo.getJobStatus().equalsIgnoreCase("charged")) {
                                    currentAddress[0] = jobInfo.getJobDestinationAddress();
                                } else {
                                    currentAddress[0] = jobInfo.getJobOriginAddress();
                                }
                                if (currentAddress[0].equalsIgnoreCase(jobInfo.getJobOriginAddress())) {
                                    address.setText(jobInfo.getJobDestinationAddress());
                                    if (jobInfo.getDestinationAddressAdditional() != null) {
                                        String info = "";
                                        if (jobInfo.getDestinationAddressAdditional().getRoom() != null && !jobInfo.getDestinationAddressAdditional().getRoom().isEmpty()) {
                                            info += "<b>Room: </b>" + jobInfo.getDestinationAddressAdditional().getRoom() + ", ";
                                        }
                                        if (jobInfo.getDestinationAddressAdditional().getFloor() != null && !jobInfo.getDestinationAddressAdditional().getFloor().isEmpty()) {
                                            info += "<b>Floor: </b>" + jobInfo.getDestinationAddressAdditional().getFloor() + ", ";
                                        }
                                        if (jobInfo.getDestinationAddressAdditional().getAptOrSuite() != null && !jobInfo.getDestinationAddressAdditional().getAptOrSuite().isEmpty()) {
                                            info += "<b>Suite: </b>" + jobInfo.getDestinationAddressAdditional().getAptOrSuite();
                                        }
                                        if (!info.isEmpty()) {
                                            additionInfo.setVisibility(View.VISIBLE);
                                            additionInfo.setText(Html.fromHtml(info));
                                        } else {
                                            additionInfo.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    address.setText(jobInfo.getJobOriginAddress());
                                    if (jobInfo.getOriginAddressAdditional() != null) {
                                        String info = "";
                                        if (jobInfo.getOriginAddressAdditional().getRoom() != null && !jobInfo.getOriginAddressAdditional().getRoom().isEmpty()) {
                                            info += "<b>Room: </b>" + jobInfo.getOriginAddressAdditional().getRoom() + ", ";
                                        }
                                        if (jobInfo.getOriginAddressAdditional().getFloor() != null && !jobInfo.getOriginAddressAdditional().getFloor().isEmpty()) {
                                            info += "<b>Floor: </b>" + jobInfo.getOriginAddressAdditional().getFloor() + ", ";
                                        }
                                        if (jobInfo.getOriginAddressAdditional().getAptOrSuite() != null && !jobInfo.getOriginAddressAdditional().getAptOrSuite().isEmpty()) {
                                            info += "<b>Suite: </b>" + jobInfo.getOriginAddressAdditional().getAptOrSuite();
                                        }
                                        if (!info.isEmpty()) {
                                            additionInfo.setVisibility(View.VISIBLE);
                                            additionInfo.setText(Html.fromHtml(info));
                                        } else {
                                            additionInfo.setVisibility(View.GONE);
                                        }
                                    }
                                }
                                final CountDownTimer localCountDownTimerInner = localCountDownTimer[0];
                                if (localCountDownTimerInner != null) {
                                    localCountDownTimerInner.cancel();
                                    // A second tap while the timer runs cancels it and puts the
                                    // normal address back at once.
                                    address.setText(currentAddress[0]);
                                    localCountDownTimer[0] = null;
                                } else {
                                    final String finalCurrentAddress = currentAddress[0];
                                    // 3000 ms in total; the 1000 ms ticks do nothing, and only
                                    // onFinish matters.
                                    localCountDownTimer[0] = new CountDownTimer(3000, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                        }

                                        @Override
                                        public void onFinish() {
                                            address.setText(finalCurrentAddress);
                                        }
                                    }.start();
                                }
                            }
                        });

                        // Priority jobs show the dispatch-call label and get no toggle listener.
                        // Other jobs start on the time that fits the status and can be tapped to
                        // switch between pickup time and appointment time.
                        if (jobInfo.getJobType().equalsIgnoreCase("priority")) {
                            cab.setText(R.string.dispatch_call);
                        } else {
                            if (jobInfo.getJobStatus().equalsIgnoreCase("started")
                                    || jobInfo.getJobStatus().equalsIgnoreCase("charged")) {
                                try {
                                    if (jobInfo.getAppointmentTime() != null && jobInfo.getAppointmentTime().length() > 0) {
                                        cab.setText(getContext().getString(R.string.appt_) + " " + DateUtils.standardFormat(jobInfo.getAppointmentTime()));
                                    } else {
                                        cab.setText(getContext().getString(R.string.appt_na));
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    cab.setText(getContext().getString(R.string.appt_na));
                                }
                            } else {
                                try {
                                    if (jobInfo.getScheduleTime() != null && jobInfo.getScheduleTime().length() > 0) {
                                        cab.setText(getContext().getString(R.string.pup) + ": " + DateUtils.standardFormat(jobInfo.getScheduleTime()));
                                    } else {
                                        cab.setText(getContext().getString(R.string.pup_na));
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    cab.setText(getContext().getString(R.string.pup_na));
                                }

                            }
                            cab.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The toggle tells which time is showing by checking whether
                                    // the label contains the pup or appt_ string. A label holding
                                    // neither, such as pup_na or appt_na, does not toggle unless
                                    // it contains one of those strings.
                                    if (cab.getText().toString().contains(getContext().getString(R.string.pup))) {
                                        try {
                                            if (jobInfo.getAppointmentTime() != null && jobInfo.getAppointmentTime().length() > 0) {
                                                cab.setText(getContext().getString(R.string.appt_) + " " + DateUtils.standardFormat(jobInfo.getAppointmentTime()));
                                            } else {
                                                cab.setText(getContext().getString(R.string.appt_na));
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                            cab.setText(getContext().getString(R.string.appt_na));
                                        }
                                    } else if (cab.getText().toString().contains(getContext().getString(R.string.appt_))) {
                                        try {
                                            if (jobInfo.getScheduleTime() != null && jobInfo.getScheduleTime().length() > 0) {
                                                cab.setText(getContext().getString(R.string.pup) + ": " + DateUtils.standardFormat(jobInfo.getScheduleTime()));
                                            } else {
                                                cab.setText(getContext().getString(R.string.pup_na));
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                            cab.setText(getContext().getString(R.string.pup_na));
                                        }
                                    }
                                }
                            });
                        }
                        if (jobInfo.isUpFront() || jobInfo.getJobStatus().equalsIgnoreCase("started")
                                || jobInfo.getJobStatus().equalsIgnoreCase("completed") || jobInfo.getJobStatus().equalsIgnoreCase("finished")
                                || jobInfo.getJobStatus().equalsIgnoreCase("charged")) {
                            notes_layout.setVisibility(View.GONE);
                        } else {
                            notes_layout.setVisibility(View.GONE);
                        }
                        if (jobInfo.getJobStatus().equalsIgnoreCase("started")) {
                            add_toll_layout.setVisibility(View.VISIBLE);
                        } else {
                            add_toll_layout.setVisibility(View.GONE);
                        }

                        if (jobInfo.isUpFront()) {
                            upfornt_lable_layout.setVisibility(View.VISIBLE);

                            // An upfront trip must carry a fare detail bean, because its fee is
                            // read here without a check.
                            String text = "$" + Utils.roundTwoDigits(jobInfo.getJobFareDetailBean().getJobFee());
                            upfornt_lable.setText(text);
                        } else {
                            upfornt_lable_layout.setVisibility(View.GONE);
                        }
                        informLayout.setVisibility(View.GONE);
                        informMemberLayout.setVisibility(View.GONE);
                        memberLoadingLayout.setVisibility(View.GONE);
                        // This applies to arrived, wait and informed trips. The member-not-visible
                        // row shows until that has been reported, and the mark-loading row shows
                        // until loading is marked. Once loading is marked, the whole inform
                        // section is hidden, whatever the other row says.
                        if (jobInfo.getJobStatus().equalsIgnoreCase("arrived") || jobInfo.getJobStatus().equalsIgnoreCase("wait") || jobInfo.getJobStatus().equalsIgnoreCase("informed")) {
                            if (!jobInfo.isMemberNotVisible()) {
                                informLayout.setVisibility(View.VISIBLE);
                                informMemberLayout.setVisibility(View.VISIBLE);
                            } else {
                                informMemberLayout.setVisibility(View.GONE);
                            }
                            if (!jobInfo.isMemberLoading()) {
                                informLayout.setVisibility(View.VISIBLE);
                                memberLoadingLayout.setVisibility(View.VISIBLE);
                            } else {
                                memberLoadingLayout.setVisibility(View.GONE);
                            }
                            if (jobInfo.isMemberLoading()) {
                                informLayout.setVisibility(View.GONE);
                            }

                        }
                        // The ETA view is hidden by default. An "onway" trip shows the ETA prompt
                        // and a started or charged trip shows the ETD prompt. A stored
                        // getEtaEtdText replaces either prompt.
                        eta_view.setVisibility(View.GONE);

                        if (jobInfo.getJobStatus().equalsIgnoreCase("onway")) {
                            eta_view.setVisibility(View.VISIBLE);
                            eta_tv.setText(R.string.fetch_eta1);
                        }
                        if (jobInfo.getJobStatus().equalsIgnoreCase("started") || jobInfo.getJobStatus().equalsIgnoreCase("charged")) {
                            eta_view.setVisibility(View.VISIBLE);
                            eta_tv.setText(R.string.fetch_etd);

                        }
                        if (jobInfo.getEtaEtdText() != null && !jobInfo.getEtaEtdText().isEmpty()) {
                            eta_tv.setText(jobInfo.getEtaEtdText());
                        }
                        if (jobInfo.isTakeSignaturesOnly()) {
                            up_fornt.setVisibility(View.INVISIBLE);
                        } else if (jobInfo.getJobStatus().equalsIgnoreCase("started") || jobInfo.getJobStatus().equalsIgnoreCase("charged")) {
                            up_fornt.setVisibility(View.VISIBLE);
                        } else {
                            up_fornt.setVisibility(View.INVISIBLE);
                        }
                        // This second check decides the final visibility of up_fornt, so the one
                        // just above has no lasting effect. The button shows only for started
                        // trips that are neither signature-only nor flagged offline.
                        if (jobInfo.isTakeSignaturesOnly() ||
                                localIsActiveJob[0] || !jobInfo.getJobStatus().equalsIgnoreCase("started")) {
                            up_fornt.setVisibility(View.INVISIBLE);
                        } else {
                            up_fornt.setVisibility(View.VISIBLE);
                        }
                        final TripInfo tripInfoTemp = jobInfo;
                        up_fornt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Going offline here flags the trip and rebuilds the card. That
                                // sets localIsActiveJob, so the fare screen below is refused with
                                // a toast.
                                if (!Utils.isOnline(requireContext(), WebIO.getInstance().connected())) {
                                    SQLiteDatabaseHandler.getHandler(requireContext());
                                    SQLiteDatabaseHandler.addOfflineToDB(requireContext(), jobInfo.getId(), 1);

                                    localIsActiveJob[0] = true;
                                    localIsFromOnClick[0] = true;
                                    adapter.notifyDataSetChanged();
                                    setupCardViews(selectedMapMarkerIndex);
                                }
                                if (!localIsActiveJob[0] && (tripInfoTemp == null || WebIO.getInstance().connected() == false)) {

                                } else {
                                    if (!localIsActiveJob[0]) {
                                        // Opens the dynamic fare screen with the current toll,
                                        // wait time, stops, escort details and stop list.
                                        // getStopDetails() is cast to ArrayList, so it must
                                        // actually be an ArrayList or null, or the cast throws.
                                        double amount = jobInfo.getAdditionalInfoJobBean().getJobTollFee();
                                        double waitTime = jobInfo.getAdditionalInfoJobBean().getAdditionalWaitTime();
                                        int numStops = jobInfo.getAdditionalInfoJobBean().getStops();
                                        String escortName = jobInfo.getAdditionalInfoJobBean().getName();
                                        String escortRelation = jobInfo.getAdditionalInfoJobBean().getRelation();
                                        String escortSignature = jobInfo.getAdditionalInfoJobBean().getEscortSignatureBase64();
                                        List<TargetLocation> stopDetails = jobInfo.getAdditionalInfoJobBean().getStopDetails();
                                        ActivityUtils.startUpDynamicFareResult(TripsRouteFragment.this, tripInfoTemp.getJobType(), amount, waitTime, numStops,
                                                false, tripInfoTemp.getJob().getId(), escortName, escortRelation, escortSignature, (ArrayList<TargetLocation>) stopDetails);
                                    } else {
                                        Toast.makeText(requireContext(), requireContext().getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        });
                        // The layout starts with the primary background and turns green when any
                        // of wait time, toll or stops is non-zero. For example, wait 0, toll 2.5
                        // and stops 0 give green, with only the toll text filled.
                        add_toll_layout.setBackgroundResource(R.drawable.round_primary);
                        // getAdditionalInfoJobBean() is used here without a check, so every active
                        // trip must carry one.
                        if (jobInfo.getAdditionalInfoJobBean().getAdditionalWaitTime() != 0) {
                            add_toll_layout.setBackgroundResource(R.drawable.rounded_green);
                            wait_time.setText(String.valueOf(jobInfo.getAdditionalInfoJobBean().getAdditionalWaitTime()) + " " + getContext().getString(R.string.mins_2));
                            wait_time.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        } else {
                            // A zero value shows the add icon in place of text, inviting the
                            // driver to enter one.
                            wait_time.setText("");
                            wait_time.setCompoundDrawablesWithIntrinsicBounds(requireActivity().getResources().getDrawable(R.drawable.add_icon_3x), null, null, null);

                        }
                        if (jobInfo.getAdditionalInfoJobBean().getJobTollFee() != 0) {
                            add_toll_layout.setBackgroundResource(R.drawable.rounded_green);
                            toll.setText("$ " + Utils.roundTwoDigits(jobInfo.getAdditionalInfoJobBean().getJobTollFee()));
                            toll.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        } else {
                            toll.setText("");
                            toll.setCompoundDrawablesWithIntrinsicBounds(requireActivity().getResources().getDrawable(R.drawable.add_icon_3x), null, null, null);
                        }

                        if (jobInfo.getAdditionalInfoJobBean().getStops() != 0) {
                            add_toll_layout.setBackgroundResource(R.drawable.rounded_green);
                            add_stops.setText(String.valueOf(jobInfo.getAdditionalInfoJobBean().getStops()));
                            add_stops.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        } else {
                            add_stops.setText("");
                            add_stops.setCompoundDrawablesWithIntrinsicBounds(requireActivity().getResources().getDrawable(R.drawable.add_icon_3x), null, null, null);
                        }

                        eta_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Started and charged trips ask for the time to the destination
                                // (flag true). Every other status asks for the time to the origin
                                // (flag false).
                                if (jobInfo.getJobStatus().equalsIgnoreCase("started") || jobInfo.getJobStatus().equalsIgnoreCase("charged")) {
                                    getEtaEtd(jobInfo, position, jobInfo.getJobDestinationLatitude(), jobInfo.getJobDestinationLongitude(), true);
                                } else {
                                    getEtaEtd(jobInfo, position, jobInfo.getJobOriginLatitude(), jobInfo.getJobOriginLongitude(), false);
                                }
                            }
                        });

                        swipe_btn_new.setVisibility(View.GONE);
                        job_status_btn.setVisibility(View.VISIBLE);
                        breakAccept.setVisibility(View.VISIBLE);
                        // Arrived, wait and informed trips are started with the slider instead of
                        // the button. job_status_btn and breakAccept are hidden for those
                        // statuses.
                        if (jobInfo.getJobStatus().equalsIgnoreCase("arrived") || jobInfo.getJobStatus().equalsIgnoreCase("wait") || jobInfo.getJobStatus().equalsIgnoreCase("informed")) {
                            swipe_btn_new.setVisibility(View.VISIBLE);
                            slideProgress.setVisibility(View.GONE);
                            stsTV.setAlpha(1f);
                            job_status_btn.setVisibility(View.GONE);
                            breakAccept.setVisibility(View.GONE);
                        }
                        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                // Fades the status label as the slider moves. Progress 0 gives
                                // alpha 1.0, 25 gives 0.75, and 100 gives 0.0.
                                double alpha = (100 - i);
                                stsTV.setAlpha((float) (alpha / 100));
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seek) {
                                // Only a full slide starts the trip. Letting go anywhere short of
                                // getMax() sends the slider back to 0.
                                if (seek.getProgress() == seek.getMax()) {

                                    User driverCompany = UserData.getUser(requireContext());
                                    // The "started" snapshot event is posted whenever the device
                                    // is online, the company has camera enabled, and "started" is
                                    // in statusesForSnapshot. This happens even when the overlay
                                    // service is not started.
                                    if (Utils.isInternetAvailable(requireContext())
                                            && driverCompany != null &&
                                            driverCompany.getDriverCompany() != null &&
                                            driverCompany.getDriverCompany().isCamera() &&
                                            MyApplication.statusesForSnapshot.contains("started") && jobInfo != null) {

                                        // The surveillance overlay is started only if it is not
                                        // already running, every listed permission is granted,
                                        // overlay drawing is allowed, and the show_camera_overlay
                                        // preference (default true) is on.
                                        if (!MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                                            if (Settings.canDrawOverlays(requireContext())
                                                    && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                                                    ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                                                    && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED
                                                    && UserData.getProfileInfo(requireContext()) != null &&
                                                    UserData.getProfileInfo(requireContext()).getId() != null &&
                                                    UserData.getProfileInfo(requireContext()).getDriverCompany() != null &&
                                                    UserData.getProfileInfo(requireContext()).getDriverCompany().isCamera() &&
                                                    SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.SHOW_CAMERA_OVERLAY, true)
                                            ) {
                                                Intent i = new Intent(requireContext(), CameraViewService.class);
                                                i.putExtra("surveillance_actions", 9876);
                                                requireActivity().startForegroundService(i);
                                            }
                                        }
                                        EventBus.getDefault().post(new TakeSnapshotForFWAS("started", jobInfo.getId()));
                                    }
                                    slideProgress.setVisibility(View.VISIBLE);
                                    // A W, WAV or Wheelchair requirement (any case) shows the
                                    // checklist dialog first. The start itself then has to come
                                    // from that dialog's result, using selectedTrip and jobId.
                                    if (jobInfo.getTripRequirement() != null &&
                                            (jobInfo.getTripRequirement().equalsIgnoreCase("W") || jobInfo.getTripRequirement().equalsIgnoreCase("WAV") || jobInfo.getTripRequirement().equalsIgnoreCase("Wheelchair"))) {
                                        selectedTrip = jobInfo;
                                        jobId = jobInfo.getId();
                                        showWavTripChecklistDialog();
                                    } else {
                                        SQLiteDatabaseHandler.getHandler(requireContext());
                                        // If the slide happens while offline, the trip is flagged
                                        // offline and the card is rebuilt, and then the code
                                        // carries on to the local start below.
                                        if (!Utils.isOnline(requireContext(), WebIO.getInstance().connected())) {

                                            SQLiteDatabaseHandler.getHandler(getContext());
                                            SQLiteDatabaseHandler.addOfflineToDB(requireContext(), jobInfo.getId(), 1);

                                            localIsActiveJob[0] = true;
                                            adapter.notifyDataSetChanged();
                                            setupCardViews(selectedMapMarkerIndex);
                                        }
                                        if (!localIsActiveJob[0] && (tripInfoTemp == null || WebIO.getInstance().connected() == false)) {

                                        } else {
                                            // The arrival alarm is removed as soon as the trip
                                            // starts.
                                            deleteTripAlarm(jobInfo.getId());
                                            jobInfo.setJobLastStatus("arrived");
                                            jobInfo.setJobStatus("started");
                                            jobInfo.getTrackInfoJobBean().setJobStartedBean(getCurrentJobParamsBean(jobInfo, "started"));

                                            SQLiteDatabaseHandler.getHandler(getContext());
                                            SQLiteDatabaseHandler.updateTripToDB(requireContext(), jobInfo.getId(), new Gson().toJson(jobInfo, TripInfo.class));
                                            localIsFromOnClick[0] = true;
                                            // Offline start: the labels switch to end trip or end
                                            // break straight away, and the card is rebuilt from
                                            // the changed object. Online: jobStartFinish sends the
                                            // "started" change instead.
                                            if (localIsActiveJob[0]) {
                                                if (jobInfo.isBreakTrip()) {
                                                    job_status_btn.setText(requireContext().getString(R.string.end_break));
                                                    breakAccept.setText(requireContext().getString(R.string.end_break));
                                                } else {
                                                    job_status_btn.setText(requireContext().getString(R.string.end_trip));
                                                    breakAccept.setText(requireContext().getString(R.string.end_trip));
                                                }
                                                swipe_btn_new.setVisibility(View.GONE);
                                                job_status_btn.setVisibility(View.VISIBLE);
                                                breakAccept.setVisibility(View.VISIBLE);
                                                add_toll_layout.setVisibility(View.VISIBLE);
                                                notes_layout.setVisibility(View.GONE);

                                                adapter.notifyDataSetChanged();
                                                setupCardViews(selectedMapMarkerIndex);
                                                Utils.playStatusChangeTone(MyApplication.getApplication());
                                            } else {
                                                selectedTrip = jobInfo;
                                                jobId = jobInfo.getId();
                                                jobStartFinish(jobInfo, "started", jobInfo.getId(), "");
                                            }
                                        }
                                    }
                                } else {
                                    seek.setProgress(0);
                                }
                            }

                        });
                        job_status_btn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
                        breakAccept.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
                        // The default label is "arrived" and the chain below replaces it by
                        // status. Any status not listed, such as "onway", keeps the arrive action.
                        // The order matters: a "completed" trip is matched before the isUpFront
                        // branch, so an upfront trip that is completed still shows the completed
                        // labels.
                        job_status_btn.setText(R.string.arrived);
                        breakAccept.setText(R.string.arrived);
                        System.out.println("-------0:::" + jobInfo.getJobStatus());
                        if (jobInfo.getJobStatus().equalsIgnoreCase("arrived") ||
                                jobInfo.getJobStatus().equalsIgnoreCase("wait") || jobInfo.getJobStatus().equalsIgnoreCase("informed")) {
                            job_status_btn.setText(R.string.start_trip);
                            breakAccept.setText(R.string.start_trip);
                        } else if (jobInfo.getJobStatus().equalsIgnoreCase("started")) {
                            if (jobInfo.isBreakTrip()) {
                                job_status_btn.setText(requireContext().getString(R.string.end_break));
                                breakAccept.setText(requireContext().getString(R.string.end_break));
                            } else {
                                job_status_btn.setText(R.string.end_trip);
                                breakAccept.setText(R.string.end_trip);
                            }

                            job_status_btn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_black));
                            breakAccept.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_black));
                        } else if (jobInfo.getJobStatus().equalsIgnoreCase("charged")) {
                            if (jobInfo.isBreakTrip()) {
                                job_status_btn.setText(requireContext().getString(R.string.end_break));
                                breakAccept.setText(requireContext().getString(R.string.end_break));
                            } else {
                                job_status_btn.setText(R.string.finish_only);
                                breakAccept.setText(R.string.finish_only);
                            }
                            job_status_btn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_black));
                            breakAccept.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_black));
                        } else if (jobInfo.getJobStatus().equalsIgnoreCase("completed")) {
                            if (jobInfo.isBreakTrip()) {
                                job_status_btn.setText(requireContext().getString(R.string.end_break));
                                breakAccept.setText(requireContext().getString(R.string.end_break));
                            } else {
                                if (jobInfo.isTakeSignaturesOnly()) {
                                    if (skipSignature || (jobInfo.getCompanyType() != null && jobInfo.getCompanyType().equals("callthecar"))) {
                                        job_status_btn.setText(getContext().getString(R.string.take_sig));
                                        breakAccept.setText(getContext().getString(R.string.take_sig));
                                    } else {
                                        job_status_btn.setText(getContext().getString(R.string.take_sig));
                                        breakAccept.setText(getContext().getString(R.string.take_sig));
                                    }
                                } else {
                                    job_status_btn.setText(getContext().getString(R.string.tk_pymnt));
                                }
                                breakAccept.setText(getContext().getString(R.string.tk_pymnt));
                            }
                            job_status_btn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_black));
                            breakAccept.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_black));
                        } else if (jobInfo.isUpFront()) {
                            if (jobInfo.isBreakTrip()) {
                                job_status_btn.setText(requireContext().getString(R.string.end_break));
                                breakAccept.setText(requireContext().getString(R.string.end_break));
                            } else {
                                job_status_btn.setText(R.string.finish_only);
                                breakAccept.setText(R.string.finish_only);
                            }
                            job_status_btn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_black));
                            breakAccept.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_black));
                        }

                        job_status_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // When Utils.isOnline reports no connection, the trip is flagged
                                // offline in the database with value 1 before the adapter and card
                                // are rebuilt. The rebuilt card learns it is offline only through
                                // getTripFromDB and Utils.getOffline, not from this call's local
                                // array.
                                if (!Utils.isOnline(getContext(), WebIO.getInstance().connected())) {

                                    SQLiteDatabaseHandler.getHandler(getContext());
                                    SQLiteDatabaseHandler.addOfflineToDB(getContext(), jobInfo.getId(), 1);

                                    localIsActiveJob[0] = true;

                                    adapter.notifyDataSetChanged();
                                    setupCardViews(selectedMapMarkerIndex);
                                }
                                // This branch is empty on purpose. A trip that is not flagged
                                // offline does nothing while the socket is disconnected. Only an
                                // offline-flagged trip, or a connected socket, reaches the actions
                                // in the else branch.
                                if (!localIsActiveJob[0] && (tripInfoTemp == null || WebIO.getInstance().connected() == false)) {

                                } else {
                                    // The label is the state here. Which branch runs depends only
                                    // on the string resource that was set on job_status_btn above,
                                    // so changing those labels or resources changes what a tap
                                    // does. getContext() is used for the lookups, so the fragment
                                    // must still be attached when the tap arrives.
                                    if (job_status_btn.getText().toString().equalsIgnoreCase(getContext().getString(R.string.arrived))) {
                                        try {
                                            // Late pickup check. The check runs only when the
                                            // device is online, checkForLateArrival is on, now is
                                            // after the scheduled pickup, and the gap in minutes
                                            // is larger than cushionMinsPickup. For example, a
                                            // 10:00 pickup marked arrived at 10:20 with a
                                            // 10-minute cushion gives 20 > 10, so a reason is
                                            // asked for. If the schedule time fails to parse, the
                                            // catch below runs the plain arrival steps with no
                                            // prompt.
                                            DateTime dateTime = DateTime.now();
                                            DateTime dateTime1 = DateUtils.convertStringDateTimeToDateTime(jobInfo.getScheduleTime());
                                            double diffInMinutes = DateUtils.getMinsDifference(dateTime1.toDate(), dateTime.toDate());
                                            if (Utils.isInternetAvailable(requireContext()) && Application_Constants.checkForLateArrival &&
                                                    dateTime.isAfter(dateTime1) && diffInMinutes > Application_Constants.cushionMinsPickup) {
                                                if (mProgress != null) {
                                                    mProgress.show();
                                                }
                                                Call<List<ReasonObject>> cancelReasonCall = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class)
                                                        .getLateReasons("JWT " + UserData.getToken(requireContext()));
                                                cancelReasonCall.enqueue(new Callback<List<ReasonObject>>() {
                                                    @Override
                                                    public void onResponse(Call<List<ReasonObject>> call, Response<List<ReasonObject>> response) {
                                                        if (mProgress != null) {
                                                            mProgress.dismiss();
                                                        }
                                                        // Reasons are shown in ascending getSort order. If
                                                        // the list is empty, the response failed, or the
                                                        // call fails, the arrival goes ahead with no reason
                                                        // asked.
                                                        if (response != null && response.isSuccessful() && response.body() != null && response.body().size() > 0) {
                                                            List<ReasonObject> cancelReasonBeans = response.body();
                                                            Collections.sort(cancelReasonBeans, Comparator.comparingInt(ReasonObject::getSort));
                                                            LateArrivalReasonsDialog.newInstance(new LateArrivalReasonsDialog.LateArrivalReasonDialogClickListener() {
                                                                @Override
                                                                public void onLateArrivalReasonClick(DialogFragment dialog, View view1, String reason, String subOption) {
                                                                    dialog.dismiss();
                                                                    // Only a non-empty reason lets the arrival continue.
                                                                    // Closing the dialog any other way leaves the trip
                                                                    // as it was.
                                                                    if (reason != null && !reason.isEmpty()) {
                                                                        me = UserData.getProfileInfo(requireContext());
                                                                        // For companies that track time at "arrived",
                                                                        // getCurrentTimingAPIForArrived takes over the whole
                                                                        // arrival, and none of the local steps below run
                                                                        // here. getTimeinAt() is called without a null
                                                                        // check, so it must be set whenever isTime() is
                                                                        // true.
                                                                        if (Utils.hasInternet(requireContext()) && me != null &&
                                                                                me.getDriverCompany() != null && me.getDriverCompany().isTime() &&
                                                                                me.getDriverCompany().getTimeinAt().equalsIgnoreCase("arrived")) {

                                                                            getCurrentTimingAPIForArrived(position, jobInfo, localIsActiveJob[0]);
                                                                        } else {
                                                                            // When a DV image is required, the arrival does not
                                                                            // complete here. The trip is stored in selectedTrip
                                                                            // and jobId, and Camera2View is opened with request
                                                                            // code CAMERA_REQUEST_RESULT, so the result for that code has to
                                                                            // finish the arrival.
                                                                            localIsTakeImageBeforeStart[0] = jobInfo.isDvRequired();
                                                                            if (localIsTakeImageBeforeStart[0]) {
                                                                                selectedTrip = jobInfo;
                                                                                jobId = jobInfo.getId();

                                                                                // If CameraViewService is running, it is told to
                                                                                // stop (the stopCamera flag plus the action extra)
                                                                                // before Camera2View opens. On Android, one camera
                                                                                // device is normally held by one client at a time.
                                                                                // The permission check only decides whether the
                                                                                // service is stopped; Camera2View is opened either
                                                                                // way.
                                                                                if (Settings.canDrawOverlays(requireContext()) && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                                                                                        ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                                                                                        && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED
                                                                                ) {
                                                                                    if (MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                                                                                        MyApplication.getApplication().stopCamera = true;
                                                                                        Intent i = new Intent(requireContext(), CameraViewService.class);
                                                                                        i.putExtra("surveillance_actions", 5432);
                                                                                        requireActivity().startForegroundService(i);
                                                                                    }
                                                                                }
                                                                                Intent intent = new Intent(requireActivity(), Camera2View.class);
                                                                                startActivityForResult(intent, CAMERA_REQUEST_RESULT);
                                                                            } else {
                                                                                User driverCompany = UserData.getUser(requireContext());
                                                                                if (Utils.isInternetAvailable(requireContext())
                                                                                        && driverCompany != null &&
                                                                                        driverCompany.getDriverCompany() != null &&
                                                                                        driverCompany.getDriverCompany().isCamera() &&
                                                                                        MyApplication.statusesForSnapshot.contains("arrived") && jobInfo != null) {

                                                                                    EventBus.getDefault().post(new TakeSnapshotForFWAS("arrived", jobInfo.getId()));
                                                                                }
                                                                                // The alarm is scheduled when the driver arrives and
                                                                                // deleted with deleteTripAlarm before the trip
                                                                                // starts, ends or is dropped. Keep the two calls
                                                                                // paired if the flow changes.
                                                                                scheduleTripAlarm(jobInfo);
                                                                                if (jobInfo.getTripCombineNotes() != null && jobInfo.getTripCombineNotes().length() > 0) {
                                                                                    showHandsOnAssistanceDialog(false, jobInfo.getTripCombineNotes(), false);
                                                                                }
                                                                                // setJobLastStatus is called before setJobStatus,
                                                                                // and the arrived tracking bean is built after the
                                                                                // status changes. Then the whole object is stored as
                                                                                // JSON, so the database copy matches the object the
                                                                                // card reads.
                                                                                jobInfo.setJobLastStatus("onway");
                                                                                jobInfo.setJobStatus("arrived");
                                                                                // Clears any DV image left from before. This path is
                                                                                // used only when no image is required.
                                                                                jobInfo.setDvImage("");
                                                                                jobInfo.getTrackInfoJobBean().setJobArrivedBean(getCurrentJobParamsBean(jobInfo, "arrived"));

                                                                                SQLiteDatabaseHandler.getHandler(getContext());
                                                                                SQLiteDatabaseHandler.updateTripToDB(getContext(), jobInfo.getId(), new Gson().toJson(jobInfo, TripInfo.class));
                                                                                localIsFromOnClick[0] = true;
                                                                                // Offline: the new status is applied only on the
                                                                                // device, and the card is rebuilt from the changed
                                                                                // object. Online: notifyClient sends the "arrived"
                                                                                // change instead.
                                                                                if (localIsActiveJob[0]) {
                                                                                    adapter.notifyDataSetChanged();
                                                                                    setupCardViews(selectedMapMarkerIndex);
                                                                                    // An odometer trip with no start reading opens
                                                                                    // ODOMeterReadingActivity under request code 176
                                                                                    // before the status tone plays. real_odometer comes
                                                                                    // from getOdometerBegin parsed as an int, or else
                                                                                    // getRealOdometer when it is positive. With neither
                                                                                    // one, the extra is left out.
                                                                                    if (jobInfo.isOdometer() && (jobInfo.getOdometerStart() == null || jobInfo.getOdometerStart().length() == 0)) {
                                                                                        selectedTrip = jobInfo;
                                                                                        jobId = jobInfo.getId();
                                                                                        Intent intent = new Intent(requireActivity(), ODOMeterReadingActivity.class);
                                                                                        intent.putExtra("tag", "START");
                                                                                        intent.putExtra("from_enroute", true);
                                                                                        if (jobInfo.getOdometerBegin() != null && jobInfo.getOdometerBegin().length() > 0) {
                                                                                            // Integer.parseInt accepts only a plain integer
                                                                                            // string. A value like "12345" works; "12,345" or
                                                                                            // "123.4" throws NumberFormatException.
                                                                                            intent.putExtra("real_odometer", Integer.parseInt(jobInfo.getOdometerBegin()));
                                                                                        } else if (jobInfo.getRealOdometer() > 0) {
                                                                                            intent.putExtra("real_odometer", jobInfo.getRealOdometer());
                                                                                        }
                                                                                        startActivityForResult(intent, 176);
                                                                                    } else {
                                                                                        Utils.playStatusChangeTone(MyApplication.getApplication());
                                                                                    }
                                                                                } else {
                                                                                    notifyClient(jobInfo, "arrived", jobInfo.getId(), "");
                                                                                }
                                                                            }

                                                                        }
                                                                    }
                                                                }
                                                            }, cancelReasonBeans, "pickup").show(getActivity().getSupportFragmentManager(), "late_dialog");
                                                        } else {
                                                            // This copy of the arrival steps runs when no
                                                            // reasons came back. The same steps appear in the
                                                            // reason dialog, onFailure, the no-late path, the
                                                            // parse-failure catch and breakAccept, so any change
                                                            // must be made in every copy.
                                                            me = UserData.getProfileInfo(requireContext());
                                                            if (Utils.hasInternet(requireContext()) && me != null &&
                                                                    me.getDriverCompany() != null && me.getDriverCompany().isTime() &&
                                                                    me.getDriverCompany().getTimeinAt().equalsIgnoreCase("arrived")) {

                                                                getCurrentTimingAPIForArrived(position, jobInfo, localIsActiveJob[0]);
                                                            } else {
                                                                localIsTakeImageBeforeStart[0] = jobInfo.isDvRequired();
                                                                if (localIsTakeImageBeforeStart[0]) {
                                                                    selectedTrip = jobInfo;
                                                                    jobId = jobInfo.getId();

                                                                    if (Settings.canDrawOverlays(requireContext()) && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                                                                            ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                                                                            && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED
                                                                    ) {
                                                                        if (MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                                                                            MyApplication.getApplication().stopCamera = true;
                                                                            Intent i = new Intent(requireContext(), CameraViewService.class);
                                                                            i.putExtra("surveillance_actions", 5432);
                                                                            requireActivity().startForegroundService(i);
                                                                        }
                                                                    }
                                                                    Intent intent = new Intent(requireActivity(), Camera2View.class);
                                                                    startActivityForResult(intent, CAMERA_REQUEST_RESULT);
                                                                } else {
                                                                    User driverCompany = UserData.getUser(requireContext());
                                                                    if (Utils.isInternetAvailable(requireContext())
                                                                            && driverCompany != null &&
                                                                            driverCompany.getDriverCompany() != null &&
                                                                            driverCompany.getDriverCompany().isCamera() &&
                                                                            MyApplication.statusesForSnapshot.contains("arrived") && jobInfo != null) {

                                                                        EventBus.getDefault().post(new TakeSnapshotForFWAS("arrived", jobInfo.getId()));
                                                                    }
                                                                    scheduleTripAlarm(jobInfo);
                                                                    if (jobInfo.getTripCombineNotes() != null && jobInfo.getTripCombineNotes().length() > 0) {
                                                                        showHandsOnAssistanceDialog(false, jobInfo.getTripCombineNotes(), false);
                                                                    }
                                                                    jobInfo.setJobLastStatus("onway");
                                                                    jobInfo.setJobStatus("arrived");
                                                                    jobInfo.setDvImage("");
                                                                    jobInfo.getTrackInfoJobBean().setJobArrivedBean(getCurrentJobParamsBean(jobInfo, "arrived"));

                                                                    SQLiteDatabaseHandler.getHandler(getContext());
                                                                    SQLiteDatabaseHandler.updateTripToDB(getContext(), jobInfo.getId(), new Gson().toJson(jobInfo, TripInfo.class));
                                                                    localIsFromOnClick[0] = true;
                                                                    if (localIsActiveJob[0]) {
                                                                        adapter.notifyDataSetChanged();
                                                                        setupCardViews(selectedMapMarkerIndex);
                                                                        if (jobInfo.isOdometer() && (jobInfo.getOdometerStart() == null || jobInfo.getOdometerStart().length() == 0)) {
                                                                            selectedTrip = jobInfo;
                                                                            jobId = jobInfo.getId();
                                                                            Intent intent = new Intent(requireActivity(), ODOMeterReadingActivity.class);
                                                                            intent.putExtra("tag", "START");
                                                                            intent.putExtra("from_enroute", true);
                                                                            if (jobInfo.getOdometerBegin() != null && jobInfo.getOdometerBegin().length() > 0) {
                                                                                intent.putExtra("real_odometer", Integer.parseInt(jobInfo.getOdometerBegin()));
                                                                            } else if (jobInfo.getRealOdometer() > 0) {
                                                                                intent.putExtra("real_odometer", jobInfo.getRealOdometer());
                                                                            }
                                                                            startActivityForResult(intent, 176);
                                                                        } else {
                                                                            Utils.playStatusChangeTone(MyApplication.getApplication());
                                                                        }
                                                                    } else {
                                                                        notifyClient(jobInfo, "arrived", jobInfo.getId(), "");
                                                                    }
                                                                }

                                                            }
                                                        }

                                                    }

                                                    @Override
                                                    public void onFailure(Call<List<ReasonObject>> call, Throwable t) {
                                                        if (mProgress != null) {
                                                            mProgress.dismiss();
                                                        }
                                                        // Failing to fetch the reasons does not block the
                                                        // arrival. It goes ahead exactly as if the driver
                                                        // were on time.
                                                        me = UserData.getProfileInfo(requireContext());
                                                        if (Utils.hasInternet(requireContext()) && me != null &&
                                                                me.getDriverCompany() != null && me.getDriverCompany().isTime() &&
                                                                me.getDriverCompany().getTimeinAt().equalsIgnoreCase("arrived")) {

                                                            getCurrentTimingAPIForArrived(position, jobInfo, localIsActiveJob[0]);
                                                        } else {
                                                            localIsTakeImageBeforeStart[0] = jobInfo.isDvRequired();
                                                            if (localIsTakeImageBeforeStart[0]) {
                                                                selectedTrip = jobInfo;
                                                                jobId = jobInfo.getId();

                                                                if (Settings.canDrawOverlays(requireContext()) && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                                                                        ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                                                                        && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED
                                                                ) {
                                                                    if (MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                                                                        MyApplication.getApplication().stopCamera = true;
                                                                        Intent i = new Intent(requireContext(), CameraViewService.class);
                                                                        i.putExtra("surveillance_actions", 5432);
                                                                        requireActivity().startForegroundService(i);
                                                                    }
                                                                }
                                                                Intent intent = new Intent(requireActivity(), Camera2View.class);
                                                                startActivityForResult(intent, CAMERA_REQUEST_RESULT);
                                                            } else {
                                                                User driverCompany = UserData.getUser(requireContext());
                                                                if (Utils.isInternetAvailable(requireContext())
                                                                        && driverCompany != null &&
                                                                        driverCompany.getDriverCompany() != null &&
                                                                        driverCompany.getDriverCompany().isCamera() &&
                                                                        MyApplication.statusesForSnapshot.contains("arrived") && jobInfo != null) {

                                                                    EventBus.getDefault().post(new TakeSnapshotForFWAS("arrived", jobInfo.getId()));
                                                                }
                                                                scheduleTripAlarm(jobInfo);
                                                                if (jobInfo.getTripCombineNotes() != null && jobInfo.getTripCombineNotes().length() > 0) {
                                                                    showHandsOnAssistanceDialog(false, jobInfo.getTripCombineNotes(), false);
                                                                }
                                                                jobInfo.setJobLastStatus("onway");
                                                                jobInfo.setJobStatus("arrived");
                                                                jobInfo.setDvImage("");
                                                                jobInfo.getTrackInfoJobBean().setJobArrivedBean(getCurrentJobParamsBean(jobInfo, "arrived"));

                                                                SQLiteDatabaseHandler.getHandler(getContext());
                                                                SQLiteDatabaseHandler.updateTripToDB(getContext(), jobInfo.getId(), new Gson().toJson(jobInfo, TripInfo.class));
                                                                localIsFromOnClick[0] = true;
                                                                if (localIsActiveJob[0]) {
                                                                    adapter.notifyDataSetChanged();
                                                                    setupCardViews(selectedMapMarkerIndex);
                                                                    if (jobInfo.isOdometer() && (jobInfo.getOdometerStart() == null || jobInfo.getOdometerStart().length() == 0)) {
                                                                        selectedTrip = jobInfo;
                                                                        jobId = jobInfo.getId();
                                                                        Intent intent = new Intent(requireActivity(), ODOMeterReadingActivity.class);
                                                                        intent.putExtra("tag", "START");
                                                                        intent.putExtra("from_enroute", true);
                                                                        if (jobInfo.getOdometerBegin() != null && jobInfo.getOdometerBegin().length() > 0) {
                                                                            intent.putExtra("real_odometer", Integer.parseInt(jobInfo.getOdometerBegin()));
                                                                        } else if (jobInfo.getRealOdometer() > 0) {
                                                                            intent.putExtra("real_odometer", jobInfo.getRealOdometer());
                                                                        }
                                                                        startActivityForResult(intent, 176);
                                                                    } else {
                                                                        Utils.playStatusChangeTone(MyApplication.getApplication());
                                                                    }
                                                                } else {
                                                                    notifyClient(jobInfo, "arrived", jobInfo.getId(), "");
                                                                }
                                                            }

                                                        }
                                                    }
                                                });
                                            } else {
                                                // The driver is not late enough, or the check is
                                                // off, so the driver arrives straight away.
                                                me = UserData.getProfileInfo(requireContext());
                                                if (Utils.hasInternet(requireContext()) && me != null &&
                                                        me.getDriverCompany() != null && me.getDriverCompany().isTime() &&
                                                        me.getDriverCompany().getTimeinAt().equalsIgnoreCase("arrived")) {

                                                    getCurrentTimingAPIForArrived(position, jobInfo, localIsActiveJob[0]);
                                                } else {
                                                    localIsTakeImageBeforeStart[0] = jobInfo.isDvRequired();
                                                    if (localIsTakeImageBeforeStart[0]) {
                                                        selectedTrip = jobInfo;
                                                        jobId = jobInfo.getId();

                                                        if (Settings.canDrawOverlays(requireContext()) && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                                                                ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                                                                && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED
                                                        ) {
                                                            if (MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                                                                MyApplication.getApplication().stopCamera = true;
                                                                Intent i = new Intent(requireContext(), CameraViewService.class);
                                                                i.putExtra("surveillance_actions", 5432);
                                                                requireActivity().startForegroundService(i);
                                                            }
                                                        }
                                                        Intent intent = new Intent(requireActivity(), Camera2View.class);
                                                        startActivityForResult(intent, CAMERA_REQUEST_RESULT);
                                                    } else {
                                                        User driverCompany = UserData.getUser(requireContext());
                                                        if (Utils.isInternetAvailable(requireContext())
                                                                && driverCompany != null &&
                                                                driverCompany.getDriverCompany() != null &&
                                                                driverCompany.getDriverCompany().isCamera() &&
                                                                MyApplication.statusesForSnapshot.contains("arrived") && jobInfo != null) {

                                                            EventBus.getDefault().post(new TakeSnapshotForFWAS("arrived", jobInfo.getId()));
                                                        }
                                                        scheduleTripAlarm(jobInfo);
                                                        if (jobInfo.getTripCombineNotes() != null && jobInfo.getTripCombineNotes().length() > 0) {
                                                            showHandsOnAssistanceDialog(false, jobInfo.getTripCombineNotes(), false);
                                                        }
                                                        jobInfo.setJobLastStatus("onway");
                                                        jobInfo.setJobStatus("arrived");
                                                        jobInfo.setDvImage("");
                                                        jobInfo.getTrackInfoJobBean().setJobArrivedBean(getCurrentJobParamsBean(jobInfo, "arrived"));

                                                        SQLiteDatabaseHandler.getHandler(getContext());
                                                        SQLiteDatabaseHandler.updateTripToDB(getContext(), jobInfo.getId(), new Gson().toJson(jobInfo, TripInfo.class));
                                                        localIsFromOnClick[0] = true;
                                                        if (localIsActiveJob[0]) {
                                                            adapter.notifyDataSetChanged();
                                                            setupCardViews(selectedMapMarkerIndex);
                                                            if (jobInfo.isOdometer() && (jobInfo.getOdometerStart() == null || jobInfo.getOdometerStart().length() == 0)) {
                                                                selectedTrip = jobInfo;
                                                                jobId = jobInfo.getId();
                                                                Intent intent = new Intent(requireActivity(), ODOMeterReadingActivity.class);
                                                                intent.putExtra("tag", "START");
                                                                intent.putExtra("from_enroute", true);
                                                                if (jobInfo.getOdometerBegin() != null && jobInfo.getOdometerBegin().length() > 0) {
                                                                    intent.putExtra("real_odometer", Integer.parseInt(jobInfo.getOdometerBegin()));
                                                                } else if (jobInfo.getRealOdometer() > 0) {
                                                                    intent.putExtra("real_odometer", jobInfo.getRealOdometer());
                                                                }
                                                                startActivityForResult(intent, 176);
                                                            } else {
                                                                Utils.playStatusChangeTone(MyApplication.getApplication());
                                                            }
                                                        } else {
                                                            notifyClient(jobInfo, "arrived", jobInfo.getId(), "");
                                                        }
                                                    }

                                                }
                                            }
                                        } catch (Exception ex) {
                                            // The schedule time could not be parsed, or the check
                                            // threw, so the driver arrives without the late check.
                                            me = UserData.getProfileInfo(requireContext());
                                            if (Utils.hasInternet(requireContext()) && me != null &&
                                                    me.getDriverCompany() != null && me.getDriverCompany().isTime() &&
                                                    me.getDriverCompany().getTimeinAt().equalsIgnoreCase("arrived")) {

                                                getCurrentTimingAPIForArrived(position, jobInfo, localIsActiveJob[0]);
                                            } else {
                                                localIsTakeImageBeforeStart[0] = jobInfo.isDvRequired();
                                                if (localIsTakeImageBeforeStart[0]) {
                                                    selectedTrip = jobInfo;
                                                    jobId = jobInfo.getId();

                                                    if (Settings.canDrawOverlays(requireContext()) && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                                                            ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                                                            && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED
                                                    ) {
                                                        if (MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                                                            MyApplication.getApplication().stopCamera = true;
                                                            Intent i = new Intent(requireContext(), CameraViewService.class);
                                                            i.putExtra("surveillance_actions", 5432);
                                                            requireActivity().startForegroundService(i);
                                                        }
                                                    }
                                                    Intent intent = new Intent(requireActivity(), Camera2View.class);
                                                    startActivityForResult(intent, CAMERA_REQUEST_RESULT);
                                                } else {
                                                    User driverCompany = UserData.getUser(requireContext());
                                                    if (Utils.isInternetAvailable(requireContext())
                                                            && driverCompany != null &&
                                                            driverCompany.getDriverCompany() != null &&
                                                            driverCompany.getDriverCompany().isCamera() &&
                                                            MyApplication.statusesForSnapshot.contains("arrived") && jobInfo != null) {

                                                        EventBus.getDefault().post(new TakeSnapshotForFWAS("arrived", jobInfo.getId()));
                                                    }
                                                    scheduleTripAlarm(jobInfo);
                                                    if (jobInfo.getTripCombineNotes() != null && jobInfo.getTripCombineNotes().length() > 0) {
                                                        showHandsOnAssistanceDialog(false, jobInfo.getTripCombineNotes(), false);
                                                    }
                                                    jobInfo.setJobLastStatus("onway");
                                                    jobInfo.setJobStatus("arrived");
                                                    jobInfo.setDvImage("");
                                                    jobInfo.getTrackInfoJobBean().setJobArrivedBean(getCurrentJobParamsBean(jobInfo, "arrived"));

                                                    SQLiteDatabaseHandler.getHandler(getContext());
                                                    SQLiteDatabaseHandler.updateTripToDB(getContext(), jobInfo.getId(), new Gson().toJson(jobInfo, TripInfo.class));
                                                    localIsFromOnClick[0] = true;
                                                    if (localIsActiveJob[0]) {
                                                        adapter.notifyDataSetChanged();
                                                        setupCardViews(selectedMapMarkerIndex);
                                                        if (jobInfo.isOdometer() && (jobInfo.getOdometerStart() == null || jobInfo.getOdometerStart().length() == 0)) {
                                                            selectedTrip = jobInfo;
                                                            jobId = jobInfo.getId();
                                                            Intent intent = new Intent(requireActivity(), ODOMeterReadingActivity.class);
                                                            intent.putExtra("tag", "START");
                                                            intent.putExtra("from_enroute", true);
                                                            if (jobInfo.getOdometerBegin() != null && jobInfo.getOdometerBegin().length() > 0) {
                                                                intent.putExtra("real_odometer", Integer.parseInt(jobInfo.getOdometerBegin()));
                                                            } else if (jobInfo.getRealOdometer() > 0) {
                                                                intent.putExtra("real_odometer", jobInfo.getRealOdometer());
                                                            }
                                                            startActivityForResult(intent, 176);
                                                        } else {
                                                            Utils.playStatusChangeTone(MyApplication.getApplication());
                                                        }
                                                    } else {
                                                        notifyClient(jobInfo, "arrived", jobInfo.getId(), "");
                                                    }
                                                }

                                            }
                                        }
                                    } else if (job_status_btn.getText().toString().equalsIgnoreCase(getContext().getString(R.string.end_trip))) {
                                        try {
                                            DateTime dateTime = DateTime.now();
                                            // Late dropoff check. It works like the pickup check,
                                            // but against the appointment time and
                                            // cushionMinsDropoff. For example, a 14:00 appointment
                                            // ended at 14:30 with a 15-minute cushion gives 30 >
                                            // 15, so a reason is asked for.
                                            DateTime dateTime1 = DateUtils.convertStringDateTimeToDateTime(jobInfo.getAppointmentTime());
                                            double diffInMinutes = DateUtils.getMinsDifference(dateTime1.toDate(), dateTime.toDate());
                                            if (Utils.isInternetAvailable(requireContext()) && Application_Constants.checkForLateArrival &&
                                                    dateTime.isAfter(dateTime1) && diffInMinutes > Application_Constants.cushionMinsDropoff) {
                                                if (mProgress != null) {
                                                    mProgress.show();
                                                }
                                                Call<List<ReasonObject>> cancelReasonCall = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class)
                                                        .getLateReasons("JWT " + UserData.getToken(requireContext()));
                                                cancelReasonCall.enqueue(new Callback<List<ReasonObject>>() {
                                                    @Override
                                                    public void onResponse(Call<List<ReasonObject>> call, Response<List<ReasonObject>> response) {
                                                        if (mProgress != null) {
                                                            mProgress.dismiss();
                                                        }
                                                        if (response != null && response.isSuccessful() && response.body() != null && response.body().size() > 0) {
                                                            List<ReasonObject> cancelReasonBeans = response.body();
                                                            Collections.sort(cancelReasonBeans, Comparator.comparingInt(ReasonObject::getSort));
                                                            // As with pickup, only a non-empty reason lets the
                                                            // end go ahead.
                                                            LateArrivalReasonsDialog.newInstance((dialog12, view1, reason, subOption) -> {
                                                                dialog12.dismiss();
                                                                if (reason != null && !reason.isEmpty()) {
                                                                    deleteTripAlarm(jobInfo.getId());
                                                                    selectedTrip = jobInfo;
                                                                    jobId = jobInfo.getId();
                                                                    localIsFromOnClick[0] = true;
                                                                    // Escort trips for the two listed company types need
                                                                    // an escort name and signature before the trip can
                                                                    // end. If either one is empty, escortInfoDialog
                                                                    // opens instead of endTripDialog. getCompanyType()
                                                                    // and the additional-info name and signature must be
                                                                    // non-null here, because equals and isEmpty are
                                                                    // called on them directly.
                                                                    if (jobInfo.isEscort() && (jobInfo.getCompanyType().equals("logisticscare") || jobInfo.getCompanyType().equals("united"))) {
                                                                        if (jobInfo.getAdditionalInfoJobBean().getName().isEmpty() ||
                                                                                jobInfo.getAdditionalInfoJobBean().getEscortSignatureBase64().isEmpty()) {
                                                                            escortInfoDialog(jobInfo, false, position);
                                                                        } else {
                                                                            endTripDialog(jobInfo);
                                                                        }
                                                                    } else {
                                                                        endTripDialog(jobInfo);
                                                                    }
                                                                }
                                                            }, cancelReasonBeans, "dropoff").show(getActivity().getSupportFragmentManager(), "late_dialog");
                                                        } else {
                                                            // No reasons were returned, so the trip ends without
                                                            // asking for one.
                                                            deleteTripAlarm(jobInfo.getId());
                                                            selectedTrip = jobInfo;
                                                            jobId = jobInfo.getId();
                                                            localIsFromOnClick[0] = true;
                                                            if (jobInfo.isEscort() && (jobInfo.getCompanyType().equals("logisticscare") || jobInfo.getCompanyType().equals("united"))) {
                                                                if (jobInfo.getAdditionalInfoJobBean().getName().isEmpty() ||
                                                                        jobInfo.getAdditionalInfoJobBean().getEscortSignatureBase64().isEmpty()) {
                                                                    escortInfoDialog(jobInfo, false, position);
                                                                } else {
                                                                    endTripDialog(jobInfo);
                                                                }
                                                            } else {
                                                                endTripDialog(jobInfo);
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Call<List<ReasonObject>> call, Throwable t) {
                                                        if (mProgress != null) {
                                                            mProgress.dismiss();
                                                        }
                                                        // Failing to fetch the reasons does not block ending
                                                        // the trip.
                                                        deleteTripAlarm(jobInfo.getId());
                                                        selectedTrip = jobInfo;
                                                        jobId = jobInfo.getId();
                                                        localIsFromOnClick[0] = true;
                                                        if (jobInfo.isEscort() && (jobInfo.getCompanyType().equals("logisticscare") || jobInfo.getCompanyType().equals("united"))) {
                                                            if (jobInfo.getAdditionalInfoJobBean().getName().isEmpty() ||
                                                                    jobInfo.getAdditionalInfoJobBean().getEscortSignatureBase64().isEmpty()) {
                                                                escortInfoDialog(jobInfo, false, position);
                                                            } else {
                                                                endTripDialog(jobInfo);
                                                            }
                                                        } else {
                                                            endTripDialog(jobInfo);
                                                        }
                                                    }
                                                });
                                            } else {
                                                deleteTripAlarm(jobInfo.getId());
                                                selectedTrip = jobInfo;
                                                jobId = jobInfo.getId();
                                                localIsFromOnClick[0] = true;
                                                if (jobInfo.isEscort() && (jobInfo.getCompanyType().equals("logisticscare") || jobInfo.getCompanyType().equals("united"))) {
                                                    if (jobInfo.getAdditionalInfoJobBean().getName().isEmpty() ||
                                                            jobInfo.getAdditionalInfoJobBean().getEscortSignatureBase64().isEmpty()) {
                                                        escortInfoDialog(jobInfo, false, position);
                                                    } else {
                                                        endTripDialog(jobInfo);
                                                    }
                                                } else {
                                                    endTripDialog(jobInfo);
                                                }
                                            }
                                        } catch (Exception ex) {
                                            // The appointment time could not be parsed, so the
                                            // trip ends without the late check.
                                            deleteTripAlarm(jobInfo.getId());
                                            selectedTrip = jobInfo;
                                            jobId = jobInfo.getId();
                                            localIsFromOnClick[0] = true;
                                            if (jobInfo.isEscort() && (jobInfo.getCompanyType().equals("logisticscare") || jobInfo.getCompanyType().equals("united"))) {
                                                if (jobInfo.getAdditionalInfoJobBean().getName().isEmpty() ||
                                                        jobInfo.getAdditionalInfoJobBean().getEscortSignatureBase64().isEmpty()) {
                                                    escortInfoDialog(jobInfo, false, position);
                                                } else {
                                                    endTripDialog(jobInfo);
                                                }
                                            } else {
                                                endTripDialog(jobInfo);
                                            }
                                        }

                                    } else if (job_status_btn.getText().toString().equalsIgnoreCase(getContext().getString(R.string.end_break))) {
                                        // Ending a break goes through endBreakDialog only. It has
                                        // no late check and no escort check.
                                        deleteTripAlarm(jobInfo.getId());
                                        selectedTrip = jobInfo;
                                        jobId = jobInfo.getId();
                                        localIsFromOnClick[0] = true;
                                        endBreakDialog(jobInfo);
                                    } else if (job_status_btn.getText().toString().equalsIgnoreCase(getContext().getString(R.string.finish_only))) {
                                        // Used by upfront trips, whose label is finish_only.
                                        deleteTripAlarm(jobInfo.getId());
                                        localIsFromOnClick[0] = true;
                                        selectedTrip = jobInfo;
                                        jobId = jobInfo.getId();
                                        endUpfrontTripDialog(jobInfo);
                                    } else if (jobInfo.getJobStatus().equalsIgnoreCase("completed")) {
                                        if (jobInfo.getDisplayMode() != null && jobInfo.getDisplayMode().equalsIgnoreCase("none")) {
                                            ActivityUtils.startFinishConfirmationActivity(requireActivity(), jobInfo.getId(), jobInfo.getJobType(), jobInfo.getCopay(), jobInfo.isOdometer());
                                        } else if (jobInfo.isTakeSignaturesOnly()) {
                                            ActivityUtils.startCompanySignatureActivityNewWithTypeDialog(requireActivity(), requireContext(), jobInfo.getId(), jobInfo.getJobType(), jobInfo.getCopay(), jobInfo.isOdometer());
                                        } else {
                                            ActivityUtils.startCompanyReceiptActivity(requireContext(), jobInfo.getId(), jobInfo.getJobType());
                                        }

                                    }

                                }
                            }
                        });
                        breakAccept.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!Utils.isOnline(getContext(), WebIO.getInstance().connected())) {

                                    SQLiteDatabaseHandler.getHandler(getContext());
                                    SQLiteDatabaseHandler.addOfflineToDB(getContext(), jobInfo.getId(), 1);

                                    localIsActiveJob[0] = true;
                                }
                                // Same gate as job_status_btn, written the other way round. Unlike
                                // job_status_btn, this button skips the late-arrival and
                                // late-dropoff checks and goes straight to the status action.
                                if (localIsActiveJob[0] || WebIO.getInstance().connected()) {
                                    if (breakAccept.getText().toString().equalsIgnoreCase(getContext().getString(R.string.arrived))) {
                                        me = UserData.getProfileInfo(requireContext());
                                        if (Utils.hasInternet(requireContext()) && me != null &&
                                                me.getDriverCompany() != null && me.getDriverCompany().isTime() &&
                                                me.getDriverCompany().getTimeinAt().equalsIgnoreCase("arrived")) {

                                            getCurrentTimingAPIForArrived(position, jobInfo, localIsActiveJob[0]);
                                        } else {
                                            localIsTakeImageBeforeStart[0] = jobInfo.isDvRequired();
                                            if (localIsTakeImageBeforeStart[0]) {
                                                selectedTrip = jobInfo;
                                                jobId = jobInfo.getId();

                                                if (Settings.canDrawOverlays(requireContext()) && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                                                        ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                                                        && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED
                                                ) {
                                                    if (MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                                                        MyApplication.getApplication().stopCamera = true;
                                                        Intent i = new Intent(requireContext(), CameraViewService.class);
                                                        i.putExtra("surveillance_actions", 5432);
                                                        requireActivity().startForegroundService(i);
                                                    }
                                                }
                                                Intent intent = new Intent(requireActivity(), Camera2View.class);
                                                startActivityForResult(intent, CAMERA_REQUEST_RESULT);
                                            } else {
                                                User driverCompany = UserData.getUser(requireContext());
                                                if (Utils.isInternetAvailable(requireContext())
                                                        && driverCompany != null &&
                                                        driverCompany.getDriverCompany() != null &&
                                                        driverCompany.getDriverCompany().isCamera() &&
                                                        MyApplication.statusesForSnapshot.contains("arrived") && jobInfo != null) {

                                                    EventBus.getDefault().post(new TakeSnapshotForFWAS("arrived", jobInfo.getId()));
                                                }
                                                scheduleTripAlarm(jobInfo);
                                                if (jobInfo.getTripCombineNotes() != null && jobInfo.getTripCombineNotes().length() > 0) {
                                                    showHandsOnAssistanceDialog(false, jobInfo.getTripCombineNotes(), false);
                                                }
                                                jobInfo.setJobLastStatus("onway");
                                                jobInfo.setJobStatus("arrived");
                                                jobInfo.setDvImage("");
                                                jobInfo.getTrackInfoJobBean().setJobArrivedBean(getCurrentJobParamsBean(jobInfo, "arrived"));

                                                SQLiteDatabaseHandler.getHandler(getContext());
                                                SQLiteDatabaseHandler.updateTripToDB(getContext(), jobInfo.getId(), new Gson().toJson(jobInfo, TripInfo.class));
                                                localIsFromOnClick[0] = true;
                                                if (localIsActiveJob[0]) {
                                                    adapter.notifyDataSetChanged();
                                                    setupCardViews(selectedMapMarkerIndex);
                                                    if (jobInfo.isOdometer() && (jobInfo.getOdometerStart() == null || jobInfo.getOdometerStart().length() == 0)) {
                                                        selectedTrip = jobInfo;
                                                        jobId = jobInfo.getId();
                                                        Intent intent = new Intent(requireActivity(), ODOMeterReadingActivity.class);
                                                        intent.putExtra("tag", "START");
                                                        intent.putExtra("from_enroute", true);
                                                        if (jobInfo.getOdometerBegin() != null && jobInfo.getOdometerBegin().length() > 0) {
                                                            intent.putExtra("real_odometer", Integer.parseInt(jobInfo.getOdometerBegin()));
                                                        } else if (jobInfo.getRealOdometer() > 0) {
                                                            intent.putExtra("real_odometer", jobInfo.getRealOdometer());
                                                        }
                                                        startActivityForResult(intent, 176);
                                                    } else {
                                                        Utils.playStatusChangeTone(MyApplication.getApplication());
                                                    }
                                                } else {
                                                    notifyClient(jobInfo, "arrived", jobInfo.getId(), "");
                                                }
                                            }

                                        }
                                    } else if (breakAccept.getText().toString().equalsIgnoreCase(getContext().getString(R.string.end_trip))) {
                                        deleteTripAlarm(jobInfo.getId());
                                        selectedTrip = jobInfo;
                                        jobId = jobInfo.getId();
                                        localIsFromOnClick[0] = true;
                                        if (jobInfo.isEscort() && (jobInfo.getCompanyType().equals("logisticscare") || jobInfo.getCompanyType().equals("united"))) {
                                            if (jobInfo.getAdditionalInfoJobBean().getName().isEmpty() ||
                                                    jobInfo.getAdditionalInfoJobBean().getEscortSignatureBase64().isEmpty()) {
                                                escortInfoDialog(jobInfo, false, position);
                                            } else {
                                                endTripDialog(jobInfo);
                                            }
                                        } else {
                                            endTripDialog(jobInfo);
                                        }
                                    } else if (breakAccept.getText().toString().equalsIgnoreCase(getContext().getString(R.string.end_break))) {
                                        deleteTripAlarm(jobInfo.getId());
                                        selectedTrip = jobInfo;
                                        jobId = jobInfo.getId();
                                        localIsFromOnClick[0] = true;
                                        endBreakDialog(jobInfo);
                                    } else if (breakAccept.getText().toString().equalsIgnoreCase(getContext().getString(R.string.finish_only))) {
                                        deleteTripAlarm(jobInfo.getId());
                                        localIsFromOnClick[0] = true;
                                        selectedTrip = jobInfo;
                                        jobId = jobInfo.getId();
                                        endUpfrontTripDialog(jobInfo);
                                    } else if (jobInfo.getJobStatus().equalsIgnoreCase("completed")) {
                                        if (jobInfo.getDisplayMode() != null && jobInfo.getDisplayMode().equalsIgnoreCase("none")) {
                                            ActivityUtils.startFinishConfirmationActivity(requireActivity(), jobInfo.getId(), jobInfo.getJobType(), jobInfo.getCopay(), jobInfo.isOdometer());
                                        } else if (jobInfo.isTakeSignaturesOnly()) {
                                            ActivityUtils.startCompanySignatureActivityNewWithTypeDialog(requireActivity(), requireContext(), jobInfo.getId(), jobInfo.getJobType(), jobInfo.getCopay(), jobInfo.isOdometer());
                                        } else {
                                            ActivityUtils.startCompanyReceiptActivity(requireContext(), jobInfo.getId(), jobInfo.getJobType());
                                        }

                                    }
                                }

                            }
                        });

                        moreBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LayoutInflater inflater = (LayoutInflater)
                                        requireContext().getSystemService("layout_inflater");
                                View popupView = inflater.inflate(R.layout.layout_trip_popupmenu, null);

                                // The popup is 600 pixels wide whatever the screen density. It is
                                // focusable, so it takes key input and the back key closes it.
                                final PopupWindow mypopupWindow = new PopupWindow(popupView, 600, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                                LinearLayout callBtn = popupView.findViewById(R.id.call);
                                LinearLayout notesBtn = popupView.findViewById(R.id.notes);
                                LinearLayout performBtn = popupView.findViewById(R.id.drop);
                                LinearLayout forceAcceptBtn = popupView.findViewById(R.id.upfront);
                                LinearLayout performBtn_1 = popupView.findViewById(R.id.review);
                                LinearLayout exchangeBtn = popupView.findViewById(R.id.exchange);
                                LinearLayout sosBtn = popupView.findViewById(R.id.sos);
                                callBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mypopupWindow != null) {
                                            mypopupWindow.dismiss();
                                        }

                                        User hideNumber = UserData.getUser(getContext());
                                        // If the company hides contact numbers, an alert is shown
                                        // instead of dialling.
                                        if (hideNumber != null && hideNumber.getDriverCompany() != null && hideNumber.getDriverCompany().isHideContactNumber()) {
                                            showAlert(getContext().getString(R.string.please_contact_dispatcher));
                                        } else {
                                            if (jobInfo != null && jobInfo.getPriorityClientBean() != null) {
                                                // With both numbers present the driver picks one.
                                                // With one, it is dialled directly. With neither,
                                                // nothing happens.
                                                if (jobInfo.getPriorityClientBean().getContactNumber() != null &&
                                                        !jobInfo.getPriorityClientBean().getContactNumber().isEmpty() &&
                                                        jobInfo.getPriorityClientBean().getCellNumber() != null &&
                                                        !jobInfo.getPriorityClientBean().getCellNumber().isEmpty()) {
                                                    showPhoneNosDialog(jobInfo.getPriorityClientBean().getContactNumber(),
                                                            jobInfo.getPriorityClientBean().getCellNumber());
                                                } else if (jobInfo.getPriorityClientBean().getContactNumber() != null &&
                                                        !jobInfo.getPriorityClientBean().getContactNumber().isEmpty()) {
                                                    Utils.call(getContext(), jobInfo.getPriorityClientBean().getContactNumber());
                                                } else if (jobInfo.getPriorityClientBean().getCellNumber() != null &&
                                                        !jobInfo.getPriorityClientBean().getCellNumber().isEmpty()) {
                                                    Utils.call(getContext(), jobInfo.getPriorityClientBean().getCellNumber());
                                                }
                                            }
                                        }

                                    }
                                });
                                notesBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mypopupWindow != null) {
                                            mypopupWindow.dismiss();
                                        }
                                        if (jobInfo.getTripCombineNotes() != null && jobInfo.getTripCombineNotes().length() > 0) {
                                            showHandsOnAssistanceDialog(false, jobInfo.getTripCombineNotes(), false);
                                        } else {
                                            showHandsOnAssistanceDialog(true, getContext().getString(R.string.no_ins_), false);
                                        }
                                    }
                                });
                                performBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mypopupWindow != null) {
                                            mypopupWindow.dismiss();
                                        }
                                        if (!Utils.isOnline(requireContext(), WebIO.getInstance().connected())) {

                                            SQLiteDatabaseHandler.getHandler(requireContext());
                                            SQLiteDatabaseHandler.addOfflineToDB(requireContext(), jobInfo.getId(), 1);

                                            // A drop tried offline flags the trip and removes its
                                            // alarm, but then stops at the toast below. The card
                                            // is not rebuilt here.
                                            localIsActiveJob[0] = true;
                                            localIsFromOnClick[0] = false;
                                            deleteTripAlarm(jobInfo.getId());
                                        }
                                        // Drop is allowed only online. Assigned and cooperate jobs
                                        // open the drop dialog, priority jobs open the
                                        // drop-forward dialog, and every other job type gets a
                                        // "not allowed" toast that names the type.
                                        if (!localIsActiveJob[0]) {
                                            if (jobInfo.getJobType().equalsIgnoreCase("assigned") || jobInfo.getJobType().equalsIgnoreCase("cooperate")) {
                                                showDropTripDialog(jobInfo, position);

                                            } else if (jobInfo.getJobType().equalsIgnoreCase("priority")) {
                                                selectedTrip = jobInfo;
                                                showTripDropFwdDialog(jobInfo.getId());
                                            } else {
                                                Toast.makeText(requireContext(), requireContext().getResources().getString(R.string.this_is_not_allow_here) +
                                                        jobInfo.getJobType(), Toast.LENGTH_SHORT).show();

                                            }
                                        } else {
                                            Toast.makeText(requireContext(), requireContext().getResources().getString(R.string.unable_to_complete_transaction),
                                                    Toast.LENGTH_LONG).show();
                                        }

                                    }
                                });
                                performBtn_1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mypopupWindow != null) {
                                            mypopupWindow.dismiss();
                                        }

                                        String number = "";
                                        if (jobInfo != null && jobInfo.getPriorityClientBean() != null && jobInfo.getPriorityClientBean().getContactNumber() != null) {
                                            number = jobInfo.getPriorityClientBean().getContactNumber();
                                        } else if (number.isEmpty() && jobInfo != null && jobInfo.getPriorityClientBean() != null && jobInfo.getPriorityClientBean().getCellNumber() != null) {
                                            number = jobInfo.getPriorityClientBean().getCellNumber();
                                        }
                                        showCustomerReviewDialog(jobInfo, number);
                                    }
                                });
                                forceAcceptBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mypopupWindow != null) {
                                            mypopupWindow.dismiss();
                                        }
                                        if (!Utils.isOnline(requireContext(), WebIO.getInstance().connected())) {

                                            SQLiteDatabaseHandler.getHandler(requireContext());
                                            SQLiteDatabaseHandler.addOfflineToDB(requireContext(), jobInfo.getId(), 1);

                                            localIsActiveJob[0] = true;
                                            localIsFromOnClick[0] = true;
                                            adapter.notifyDataSetChanged();
                                            setupCardViews(selectedMapMarkerIndex);
                                        }
                                        if (!localIsActiveJob[0] && (tripInfoTemp == null || WebIO.getInstance().connected() == false)) {

                                        } else {
                                            if (!localIsActiveJob[0]) {
                                                double amount = jobInfo.getAdditionalInfoJobBean().getJobTollFee();
                                                double waitTime = jobInfo.getAdditionalInfoJobBean().getAdditionalWaitTime();
                                                int numStops = jobInfo.getAdditionalInfoJobBean().getStops();
                                                String escortName = jobInfo.getAdditionalInfoJobBean().getName();
                                                String escortRelation = jobInfo.getAdditionalInfoJobBean().getRelation();
                                                String escortSignature = jobInfo.getAdditionalInfoJobBean().getEscortSignatureBase64();
                                                List<TargetLocation> stopDetails = jobInfo.getAdditionalInfoJobBean().getStopDetails();
                                                ActivityUtils.startUpDynamicFareResult(TripsRouteFragment.this, tripInfoTemp.getJobType(), amount, waitTime, numStops, false,
                                                        tripInfoTemp.getJob().getId(), escortName, escortRelation, escortSignature, (ArrayList<TargetLocation>) stopDetails);
                                            } else {
                                                Toast.makeText(requireContext(), requireContext().getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
                                            }
                                        }

                                    }
                                });
                                exchangeBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mypopupWindow != null) {
                                            mypopupWindow.dismiss();
                                        }

                                        goToExchangeTripActivity(jobInfo);
                                    }
                                });
                                sosBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mypopupWindow != null) {
                                            mypopupWindow.dismiss();
                                        }

                                        showEmergencyAlertDialog(jobInfo, position);
                                    }
                                });

                                // Default menu: drop and SOS only. Onway and arrived trips add
                                // call and notes, started trips add review and notes, dispatchers
                                // get exchange, and charged trips lose exchange and SOS. Later
                                // lines override earlier ones.
                                callBtn.setVisibility(View.GONE);
                                notesBtn.setVisibility(View.GONE);
                                performBtn.setVisibility(View.VISIBLE);
                                forceAcceptBtn.setVisibility(View.GONE);
                                performBtn_1.setVisibility(View.GONE);
                                exchangeBtn.setVisibility(View.GONE);
                                sosBtn.setVisibility(View.VISIBLE);
                                if (jobInfo.getJobStatus().equalsIgnoreCase("onway") || jobInfo.getJobStatus().equalsIgnoreCase("arrived")) {
                                    callBtn.setVisibility(View.VISIBLE);
                                    notesBtn.setVisibility(View.VISIBLE);
                                    performBtn.setVisibility(View.VISIBLE);
                                }
                                if (!jobInfo.isTakeSignaturesOnly() && !localIsActiveJob[0]
                                        && jobInfo.getJobStatus().equalsIgnoreCase("started")) {
                                    forceAcceptBtn.setVisibility(View.GONE);
                                }
                                if (jobInfo.getJobStatus().equalsIgnoreCase("started")) {
                                    performBtn_1.setVisibility(View.VISIBLE);
                                    notesBtn.setVisibility(View.VISIBLE);
                                }
                                if (UserData.getUser(requireContext()) != null) {
                                    User getCompanyUser = UserData.getUser(requireContext());
                                    // getProfileRole() is compared without a null check, so a
                                    // stored user must have a role.
                                    if (getCompanyUser.getProfileRole().equalsIgnoreCase("dispatcher")) {
                                        exchangeBtn.setVisibility(View.VISIBLE);
                                    }
                                }
                                if (jobInfo.getJobStatus().equalsIgnoreCase("charged")) {
                                    notesBtn.setVisibility(View.VISIBLE);
                                    exchangeBtn.setVisibility(View.GONE);
                                    sosBtn.setVisibility(View.GONE);
                                }
                                mypopupWindow.showAsDropDown(v);
                            }
                        });

                        add_toll_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startTollActivity(jobInfo);
                            }
                        });

                        cancel_job_btn.setVisibility(View.VISIBLE);
                        signImage.setVisibility(View.GONE);
                        cancel_job_btn.setText(requireContext().getResources().getString(R.string.cancel));
                        // A started signature-only trip with a saved signature shows the signature
                        // image in place of the button. Without a saved signature, the button
                        // stays visible unless signatures may be skipped, and its label becomes
                        // take_sig, which changes what its tap does.
                        if (jobInfo.getJobStatus().equalsIgnoreCase("started")) {

                            if (jobInfo.isTakeSignaturesOnly()) {
                                if (jobInfo.getSignatureImage() != null && !jobInfo.getSignatureImage().isEmpty()) {
                                    signImage.setVisibility(View.VISIBLE);
                                    cancel_job_btn.setVisibility(View.GONE);

                                    // The signature is stored as Base64 image bytes. If they do
                                    // not decode to an image, BitmapFactory returns null and the
                                    // view is cleared.
                                    byte[] decodedString = Base64.decode(jobInfo.getSignatureImage().getBytes(), Base64.DEFAULT);
                                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                                    signImage.setImageBitmap(decodedByte);

                                } else if (skipSignature || (jobInfo.getCompanyType() != null && jobInfo.getCompanyType().equals("callthecar"))) {
                                    cancel_job_btn.setVisibility(View.INVISIBLE);
                                } else {
                                    cancel_job_btn.setVisibility(View.VISIBLE);
                                }
                                cancel_job_btn.setText(getContext().getString(R.string.take_sig));
                            } else {
                                cancel_job_btn.setVisibility(View.INVISIBLE);
                            }
                        } else if (jobInfo.getJobStatus().equalsIgnoreCase("charged")
                                || jobInfo.getJobStatus().equalsIgnoreCase("completed")) {
                            cancel_job_btn.setVisibility(View.INVISIBLE);
                        }
                        cancel_job_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The label decides the action here too. take_sig opens the
                                // signature screen; anything else is a cancel.
                                if (cancel_job_btn.getText().toString().equalsIgnoreCase(getContext().getString(R.string.take_sig))) {
                                    ActivityUtils.startAdvanceCompanySignatureActivity(requireContext(), jobInfo.getId(),
                                            jobInfo.getJobType(), jobInfo.getCopay(),
                                            jobInfo.isOdometer(), true);
                                } else {
                                    if (!Utils.isOnline(requireContext(), WebIO.getInstance().connected())) {

                                        SQLiteDatabaseHandler.getHandler(requireContext());
                                        SQLiteDatabaseHandler.addOfflineToDB(requireContext(), jobInfo.getId(), 1);

                                        localIsActiveJob[0] = true;
                                        localIsFromOnClick[0] = true;
                                        deleteTripAlarm(jobInfo.getId());
                                    }
                                    // Cancelling needs a connected socket and a trip not flagged
                                    // offline. Offline cancels get a toast, and an unconnected
                                    // online tap does nothing.
                                    if (!localIsActiveJob[0]) {
                                        if (jobInfo != null && WebIO.getInstance().connected()) {
                                            selectedTrip = jobInfo;
                                            jobId = jobInfo.getId();
                                            showJobMainCancelDialog();
                                        }
                                    } else {
                                        Toast.makeText(requireContext(), requireContext().getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        });

                        markLoadingBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                selectedTrip = jobInfo;
                                jobId = jobInfo.getId();
                                memberLoading(jobInfo, true);
                            }
                        });
                        informBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                selectedTrip = jobInfo;
                                jobId = jobInfo.getId();
                                memberNotVisible(jobInfo, true);
                            }
                        });
                        call.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (jobInfo != null && jobInfo.getPriorityClientBean() != null) {
                                    if (jobInfo.getPriorityClientBean().getContactNumber() != null &&
                                            !jobInfo.getPriorityClientBean().getContactNumber().isEmpty() &&
                                            jobInfo.getPriorityClientBean().getCellNumber() != null &&
                                            !jobInfo.getPriorityClientBean().getCellNumber().isEmpty()) {
                                        showPhoneNosDialog(jobInfo.getPriorityClientBean().getContactNumber(),
                                                jobInfo.getPriorityClientBean().getCellNumber());
                                    } else if (jobInfo.getPriorityClientBean().getContactNumber() != null &&
                                            !jobInfo.getPriorityClientBean().getContactNumber().isEmpty()) {
                                        Utils.call(getContext(), jobInfo.getPriorityClientBean().getContactNumber());
                                    } else if (jobInfo.getPriorityClientBean().getCellNumber() != null &&
                                            !jobInfo.getPriorityClientBean().getCellNumber().isEmpty()) {
                                        Utils.call(getContext(), jobInfo.getPriorityClientBean().getCellNumber());
                                    }
                                }
                            }
                        });
                        notes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (jobInfo.getTripCombineNotes() != null && jobInfo.getTripCombineNotes().length() > 0) {
                                    showHandsOnAssistanceDialog(false, jobInfo.getTripCombineNotes(), false);
                                } else {
                                    showHandsOnAssistanceDialog(true, getContext().getString(R.string.no_ins_), false);
                                }
                            }
                        });

                        drop_trip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!Utils.isOnline(requireContext(), WebIO.getInstance().connected())) {

                                    SQLiteDatabaseHandler.getHandler(requireContext());
                                    SQLiteDatabaseHandler.addOfflineToDB(requireContext(), jobInfo.getId(), 1);

                                    localIsActiveJob[0] = true;
                                    localIsFromOnClick[0] = false;
                                    deleteTripAlarm(jobInfo.getId());
                                }
                                if (!localIsActiveJob[0]) {
                                    if (jobInfo.getJobType().equalsIgnoreCase("assigned") || jobInfo.getJobType().equalsIgnoreCase("cooperate")) {
                                        showDropTripDialog(jobInfo, position);

                                    } else if (jobInfo.getJobType().equalsIgnoreCase("priority")) {
                                        selectedTrip = jobInfo;
                                        showTripDropFwdDialog(jobInfo.getId());
                                    } else {
                                        Toast.makeText(requireContext(), requireContext().getResources().getString(R.string.this_is_not_allow_here) +
                                                jobInfo.getJobType(), Toast.LENGTH_SHORT).show();

                                    }
                                } else {
                                    Toast.makeText(requireContext(), requireContext().getResources().getString(R.string.unable_to_complete_transaction),
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        get_review_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String number = "";
                                if (jobInfo != null && jobInfo.getPriorityClientBean() != null && jobInfo.getPriorityClientBean().getContactNumber() != null) {
                                    number = jobInfo.getPriorityClientBean().getContactNumber();
                                } else if (number.isEmpty() && jobInfo != null && jobInfo.getPriorityClientBean() != null && jobInfo.getPriorityClientBean().getCellNumber() != null) {
                                    number = jobInfo.getPriorityClientBean().getCellNumber();
                                }
                                showCustomerReviewDialog(jobInfo, number);
                            }
                        });
                        sos.setOnClickListener(view -> showEmergencyAlertDialog(jobInfo, position));
                        navigation.setOnClickListener(view -> {
                            double srcLatitile = jobInfo.getJobOriginLatitude();
                            double srcLongitude = jobInfo.getJobOriginLongitude();
                            // Navigation goes to the destination once hasDestinationAddress
                            // accepts the status, and to the origin before that.
                            if (hasDestinationAddress(jobInfo.getJobStatus())) {
                                srcLatitile = jobInfo.getJobDestinationLatitude();
                                srcLongitude = jobInfo.getJobDestinationLongitude();
                            }
                            showNavigationSelectionDialog(srcLatitile, srcLongitude);
                        });
                        exchange_trip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                goToExchangeTripActivity(jobInfo);
                            }
                        });

                        // A completed trip hides every action except the main status button.
                        if (jobInfo.getJobStatus().equalsIgnoreCase("completed")) {
                            cancel_job_btn.setVisibility(View.INVISIBLE);
                            notes_layout.setVisibility(View.GONE);
                            add_toll_layout.setVisibility(View.GONE);
                            informLayout.setVisibility(View.GONE);
                            informMemberLayout.setVisibility(View.GONE);
                            sos.setVisibility(View.INVISIBLE);
                            exchange_trip.setVisibility(View.INVISIBLE);
                            up_fornt.setVisibility(View.INVISIBLE);
                            eta_view.setVisibility(View.GONE);
                            upfornt_lable_layout.setVisibility(View.GONE);
                            memberLoadingLayout.setVisibility(View.GONE);

                        }
                        if (jobInfo.getJobStatus().equalsIgnoreCase("charged")) {
                            moreBtn.setVisibility(View.INVISIBLE);
                        }
                        name.setTextColor(getContext().getResources().getColor(R.color.text_color));
                        {
                            mainCardView.setVisibility(View.VISIBLE);
                            breakBarLayout.setVisibility(View.GONE);
                            // Break trips replace the main card with the break bar. The name line
                            // shows the break window, such as "<break_time>: 10:00 - 10:30", where
                            // either end is left out if that time is missing or fails to parse.
                            if (jobInfo.isBreakTrip()) {
                                mainCardView.setVisibility(View.GONE);
                                breakBarLayout.setVisibility(View.VISIBLE);
                                mainCardView.setCardBackgroundColor(requireContext().getResources().getColor(R.color.color_accepted_light));
                                topLayout.setVisibility(View.GONE);
                                addressLayout.setVisibility(View.GONE);
                                informLayout.setVisibility(View.GONE);
                                cancel_job_btn.setVisibility(View.INVISIBLE);
                                tripStatus.setText("");
                                breakIcon.setVisibility(View.VISIBLE);
                                String picked_at = "";
                                try {
                                    if (jobInfo.getScheduleTime() != null && jobInfo.getScheduleTime().length() > 0) {
                                        picked_at = ": " + DateUtils.standardFormatJustTime(jobInfo.getScheduleTime());
                                    }
                                    if (jobInfo.getAppointmentTime() != null && jobInfo.getAppointmentTime().length() > 0) {
                                        picked_at += " - " + DateUtils.standardFormatJustTime(jobInfo.getAppointmentTime());
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                try {
                                    if (jobInfo.getScheduleTime() != null && jobInfo.getScheduleTime().length() > 0) {
                                        breakStartTime.setText(DateUtils.standardFormatJustTime(jobInfo.getScheduleTime()));
                                    } else {
                                        breakStartTime.setText(getString(R.string.n_a));
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    breakStartTime.setText(getString(R.string.n_a));
                                }
                                try {
                                    if (jobInfo.getAppointmentTime() != null && jobInfo.getAppointmentTime().length() > 0) {
                                        breakEndTime.setText(DateUtils.standardFormatJustTime(jobInfo.getAppointmentTime()));
                                    } else {
                                        breakEndTime.setText(getString(R.string.n_a));
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    breakEndTime.setText(getString(R.string.n_a));
                                }
                                name.setText(getString(R.string.break_time) + picked_at);
                                name.setTextColor(getContext().getResources().getColor(R.color.orange));
                                breakTitleTV.setText(getString(R.string.break_simple));
                                // The priority client's display name, when present, is used as the
                                // break's title.
                                if (jobInfo.getPriorityClient() != null && jobInfo.getPriorityClient().getDisplayName() != null && !jobInfo.getPriorityClient().getDisplayName().isEmpty()) {
                                    breakTitleTV.setText(jobInfo.getPriorityClient().getDisplayName());
                                }
                            }
                        }

                        // Runs for every active point and replaces the cab text chosen earlier, so
                        // pickups end up showing the pickup time. Dropoff points replace it again
                        // just below with the appointment time.
                        try {
                            if (jobInfo.getScheduleTime() != null && jobInfo.getScheduleTime().length() > 0) {
                                cab.setText(getContext().getString(R.string.pup) + ": " + DateUtils.standardFormat(jobInfo.getScheduleTime()));
                            } else {
                                cab.setText(getContext().getString(R.string.pup_na));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            cab.setText(getContext().getString(R.string.pup_na));
                        }

                        moreBtn.setVisibility(View.VISIBLE);
                        // A dropoff point's buttons and ETA are hidden while the trip is still
                        // onway or arrived. They show once the trip is started or charged. A
                        // dropoff always shows the destination address and appointment time.
                        if (combinedTripsList.get(position).isDropOff()) {
                            informLayout.setVisibility(View.GONE);
                            if (jobInfo.getJobStatus().equalsIgnoreCase("onway")
                                    || jobInfo.getJobStatus().equalsIgnoreCase("arrived")) {
                                eta_view.setVisibility(View.GONE);
                                button_layout.setVisibility(View.GONE);
                                view1Active.setVisibility(View.GONE);
                            }
                            if (jobInfo.getJobStatus().equalsIgnoreCase("started")
                                    || jobInfo.getJobStatus().equalsIgnoreCase("charged")) {
                                eta_view.setVisibility(View.VISIBLE);
                                button_layout.setVisibility(View.VISIBLE);
                                view1Active.setVisibility(View.VISIBLE);
                                add_toll_layout.setVisibility(View.VISIBLE);
                                moreBtn.setVisibility(View.VISIBLE);
                            }
                            try {
                                if (jobInfo.getAppointmentTime() != null && jobInfo.getAppointmentTime().length() > 0) {
                                    cab.setText(getContext().getString(R.string.appt_) + " " + DateUtils.standardFormat(jobInfo.getAppointmentTime()));
                                } else {
                                    cab.setText(getContext().getString(R.string.appt_na));
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                cab.setText(getContext().getString(R.string.appt_na));
                            }
                            address.setText(jobInfo.getJobDestinationAddress());
                            if (jobInfo.getDestinationAddressAdditional() != null) {
                                String info = "";
                                if (jobInfo.getDestinationAddressAdditional().getRoom() != null && !jobInfo.getDestinationAddressAdditional().getRoom().isEmpty()) {
                                    info += "<b>Room: </b>" + jobInfo.getDestinationAddressAdditional().getRoom() + ", ";
                                }
                                if (jobInfo.getDestinationAddressAdditional().getFloor() != null && !jobInfo.getDestinationAddressAdditional().getFloor().isEmpty()) {
                                    info += "<b>Floor: </b>" + jobInfo.getDestinationAddressAdditional().getFloor() + ", ";
                                }
                                if (jobInfo.getDestinationAddressAdditional().getAptOrSuite() != null && !jobInfo.getDestinationAddressAdditional().getAptOrSuite().isEmpty()) {
                                    info += "<b>Suite: </b>" + jobInfo.getDestinationAddressAdditional().getAptOrSuite();
                                }
                                if (!info.isEmpty()) {
                                    additionInfo.setVisibility(View.VISIBLE);
                                    additionInfo.setText(Html.fromHtml(info));
                                } else {
                                    additionInfo.setVisibility(View.GONE);
                                }
                            }
                        }
                        // Once a trip is started or charged, its pickup point shows the
                        // performed-action summary instead of the live card. Dropoff points and
                        // breaks keep the live card.
                        if ((jobInfo.getJobStatus().equalsIgnoreCase("started")
                                || jobInfo.getJobStatus().equalsIgnoreCase("charged"))
                                && !combinedTripsList.get(position).isDropOff() && !jobInfo.isBreakTrip()) {
                            performedAction.setVisibility(View.VISIBLE);
                            activeTripLayout.setVisibility(View.GONE);
                            if (jobInfo.isVIP()) {
                                vip_badge_1.setVisibility(View.VISIBLE);
                            } else {
                                vip_badge_1.setVisibility(View.GONE);
                            }
                            if (jobInfo.getPriorityClientBean() != null) {
                                name_1.setText(jobInfo.getPriorityClientBean().getDisplayName());
                            } else {
                                name_1.setText(getContext().getString(R.string.n_a));
                            }
                            add_1.setVisibility(View.VISIBLE);
                            add_1.setText(jobInfo.getJobOriginAddress());
                            if (jobInfo.isBreakTrip()) {
                                add_1.setText(getString(R.string.you_were_on_break));
                            }
                            String picked_at = "Picked At:";
                            if (jobInfo.isBreakTrip()) {
                                picked_at = "Started At:";
                            }
                            try {
                                if (jobInfo.isBreakTrip()) {
                                    if (jobInfo.getScheduleTime() != null && !jobInfo.getScheduleTime().isEmpty()
                                            && jobInfo.getAppointmentTime() != null && !jobInfo.getAppointmentTime().isEmpty()) {
                                        picked_at_tv.setText(picked_at + " " + DateUtils.standardFormat(jobInfo.getScheduleTime())
                                                + "\n" + "Ended At: " + DateUtils.standardFormat(jobInfo.getAppointmentTime()));
                                    }
                                } else {
                                    if (jobInfo.getScheduleTime() != null && jobInfo.getScheduleTime().length() > 0) {
                                        picked_at_tv.setText(picked_at + " " + DateUtils.standardFormat(jobInfo.getScheduleTime()));
                                    } else {
                                        picked_at_tv.setText(picked_at + " N/A");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                picked_at_tv.setText(picked_at + " N/A");
                            }
                        }

                    }
                    // The assigned-trip section runs whether or not an active trip was bound
                    // above. Points carry one kind of object, and which one decides which layout
                    // ends up visible.
                    if (combinedTripsList.get(position).getAssignObject() != null) {
                        activeTripLayout.setVisibility(View.GONE);
                        assignedTripLayout.setVisibility(View.VISIBLE);

                        // A finished assigned trip shows the summary in place of the assigned
                        // card. getJobStatus() is matched with contains, so any status that
                        // includes "finished" counts.
                        if (combinedTripsList.get(position).getAssignObject().getJobStatus() != null
                                && combinedTripsList.get(position).getAssignObject().getStatus() != null
                                && combinedTripsList.get(position).getAssignObject().getJobStatus().toLowerCase().contains("finished".toLowerCase())) {
                            performedAction.setVisibility(View.VISIBLE);
                            assignedTripLayout.setVisibility(View.GONE);
                            if (combinedTripsList.get(position).getAssignObject().isVIP()) {
                                vip_badge_1.setVisibility(View.VISIBLE);
                            } else {
                                vip_badge_1.setVisibility(View.GONE);
                            }
                            if (combinedTripsList.get(position).getAssignObject().getPriorityClient() != null) {
                                name_1.setText(combinedTripsList.get(position).getAssignObject().getPriorityClient().getDisplayName());
                            } else {
                                name_1.setText(getContext().getString(R.string.n_a));
                            }
                            add_1.setVisibility(View.VISIBLE);
                            add_1.setText(combinedTripsList.get(position).getAssignObject().getJobOriginAddress());
                            if (combinedTripsList.get(position).getAssignObject().isBreakTrip()) {
                                add_1.setText(getString(R.string.you_were_on_break));
                            }
                            String picked_at = "Picked At:";
                            if (combinedTripsList.get(position).getAssignObject().isBreakTrip()) {
                                picked_at = "Started At:";
                            }
                            try {
                                if (combinedTripsList.get(position).getAssignObject().isBreakTrip()) {
                                    if (combinedTripsList.get(position).getAssignObject().getScheduleTime() != null && !combinedTripsList.get(position).getAssignObject().getScheduleTime().isEmpty()
                                            && combinedTripsList.get(position).getAssignObject().getAppointmentTime() != null && !combinedTripsList.get(position).getAssignObject().getAppointmentTime().isEmpty()) {
                                        picked_at_tv.setText(picked_at + " " + DateUtils.standardFormat(combinedTripsList.get(position).getAssignObject().getScheduleTime())
                                                + "\n" + "Ended At: " + DateUtils.standardFormat(combinedTripsList.get(position).getAssignObject().getAppointmentTime()));
                                    }
                                } else {
                                    if (combinedTripsList.get(position).getAssignObject().getScheduleTime() != null && combinedTripsList.get(position).getAssignObject().getScheduleTime().length() > 0) {
                                        picked_at_tv.setText(picked_at + " " + DateUtils.standardFormat(combinedTripsList.get(position).getAssignObject().getScheduleTime()));
                                    } else {
                                        picked_at_tv.setText(picked_at + " N/A");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                picked_at_tv.setText(picked_at + " N/A");
                            }
                            // On a dropoff, the summary shows the destination and the appointment
                            // time labelled as the drop time, replacing the pickup text set just
                            // above.
                            if (combinedTripsList.get(position).isDropOff()) {
                                String droped_at = "Dropped At:";
                                if (combinedTripsList.get(position).getAssignObject().isBreakTrip()) {
                                    droped_at = "Ended At:";
                                }
                                add_1.setVisibility(View.VISIBLE);
                                add_1.setText(combinedTripsList.get(position).getAssignObject().getJobDestinationAddress());
                                if (combinedTripsList.get(position).getAssignObject().isBreakTrip()) {
                                    add_1.setText(getString(R.string.you_were_on_break));
                                }
                                try {
                                    if (combinedTripsList.get(position).getAssignObject().getAppointmentTime() != null && combinedTripsList.get(position).getAssignObject().getAppointmentTime().length() > 0) {
                                        picked_at_tv.setText(droped_at + " " + DateUtils.standardFormat(combinedTripsList.get(position).getAssignObject().getAppointmentTime()));
                                    } else {
                                        picked_at_tv.setText(droped_at + " N/A");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    picked_at_tv.setText(droped_at + " N/A");
                                }
                            }
                        }

                        // Assigned breaks turn off swipe and hide the trip-only controls. Reject
                        // has an empty listener and is kept invisible, so only accept or start can
                        // be used.
                        if (combinedTripsList.get(position).getAssignObject().isBreakTrip()) {
                            mainCard.setCardBackgroundColor(requireContext().getResources().getColor(R.color.color_accepted_light, null));

                            swipeLayout.setVisibility(View.GONE);
                            breakBarLayoutAssigned.setVisibility(View.VISIBLE);

                            readyBtn.setVisibility(View.GONE);
                            confirmBtn.setVisibility(View.GONE);
                            vipBtn.setVisibility(View.GONE);
                            topBar.setVisibility(View.GONE);
                            is_corporate.setVisibility(View.GONE);

                            nameHeader.setText(combinedTripsList.get(position).getAssignObject().getInternalCode() + (combinedTripsList.get(position).getAssignObject().getPriorityClient() != null ? combinedTripsList.get(position).getAssignObject().getPriorityClient().getDisplayName() : ""));
                            nameHeader.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            nameHeader.setTextColor(getContext().getResources().getColor(R.color.orange, null));
                            breakTitleTVAssigned.setText(getString(R.string.break_simple));
                            if (combinedTripsList.get(position).getAssignObject().getPriorityClient() != null && combinedTripsList.get(position).getAssignObject().getPriorityClient().getDisplayName() != null && !combinedTripsList.get(position).getAssignObject().getPriorityClient().getDisplayName().isEmpty()) {
                                breakTitleTVAssigned.setText(combinedTripsList.get(position).getAssignObject().getPriorityClient().getDisplayName());
                            }
                            tripID.setText(combinedTripsList.get(position).getAssignObject().getTripId());
                            tripStatusAssigned.setText("");
                            deadMiles.setVisibility(View.GONE);
                            wavMark.setVisibility(View.GONE);
                            breakIconAssigned.setVisibility(View.VISIBLE);

                            swipeLayout.setEnabledSwipe(false);
                            fetchTimeProgress.setVisibility(View.GONE);
                            l1.setVisibility(View.GONE);
                            line.setVisibility(View.GONE);
                            l1_2.setVisibility(View.GONE);
                            trip_id.setVisibility(View.GONE);
                            distance.setVisibility(View.GONE);
                            timebg.setVisibility(View.GONE);
                            timesLayout.setVisibility(View.GONE);
                            companyName.setText("");
                            nameHeader.setText(getString(R.string.break_time));
                            try {
                                breakStartTimeAssigned.setText(DateUtils.standardFormatJustTime(combinedTripsList.get(position).getAssignObject().getScheduleTime()));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            try {
                                breakEndTimeAssigned.setText(DateUtils.standardFormatJustTime(combinedTripsList.get(position).getAssignObject().getAppointmentTime()));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // The header ends as "<break_time_colon>10:00 - 10:30". If either time
                            // fails to parse, the plain break_time header set above stays.
                            try {
                                String nameStr = getString(R.string.break_time_colon) + DateUtils.standardFormatJustTime(combinedTripsList.get(position).getAssignObject().getScheduleTime());
                                nameStr += " - " + DateUtils.standardFormatJustTime(combinedTripsList.get(position).getAssignObject().getAppointmentTime());
                                nameHeader.setText(nameStr);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            // Unless acceptance is forced, an "offered" trip shows accept and
                            // reject, and every other status shows start and cancel. Forced
                            // acceptance always shows start and cancel.
                            if (!forcedAcceptTrips) {
                                if (combinedTripsList.get(position).getAssignObject().getJobStatus().equalsIgnoreCase("offered")) {
                                    acceptBtn.setText(getContext().getString(R.string.accept));
                                    breakAcceptAssigned.setText(getContext().getString(R.string.accept));
                                    rejectBtn.setText(getContext().getString(R.string.reject));
                                } else {
                                    acceptBtn.setText(getContext().getString(R.string.start));
                                    breakAcceptAssigned.setText(getContext().getString(R.string.start));
                                    rejectBtn.setText(getContext().getString(R.string.cancel));
                                }
                            } else {
                                acceptBtn.setText(getContext().getString(R.string.start));
                                breakAcceptAssigned.setText(getContext().getString(R.string.start));
                                rejectBtn.setText(getContext().getString(R.string.cancel));
                            }
                            acceptBtn.setOnClickListener(view -> onCardClick(position, view.getId()));
                            breakAcceptAssigned.setOnClickListener(view -> {
                                System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ Clicking on Break Accept Trip  in Break Trip~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                                onCardClick(position, view.getId());
                            });
                            rejectBtn.setOnClickListener(view -> {
                            });
                            rejectBtn.setVisibility(View.INVISIBLE);
                            driverTimeTV.setText("");
                            vipMark.setVisibility(View.GONE);
                            confirmedMark.setVisibility(View.GONE);

                        } else {
                            swipeLayout.setVisibility(View.VISIBLE);
                            breakBarLayoutAssigned.setVisibility(View.GONE);

                            readyBtn.setVisibility(View.VISIBLE);
                            confirmBtn.setVisibility(View.VISIBLE);
                            vipBtn.setVisibility(View.VISIBLE);

                            mainCard.setCardBackgroundColor(requireContext().getResources().getColor(R.color.white, null));
                            topBar.setVisibility(View.VISIBLE);
                            l1.setVisibility(View.VISIBLE);
                            line.setVisibility(View.INVISIBLE);
                            l1_2.setVisibility(View.VISIBLE);
                            trip_id.setVisibility(View.VISIBLE);
                            distance.setVisibility(View.VISIBLE);
                            timebg.setVisibility(View.VISIBLE);
                            timesLayout.setVisibility(View.VISIBLE);
                            breakIconAssigned.setVisibility(View.GONE);
                            if (combinedTripsList.get(position).getAssignObject().getJobType().equalsIgnoreCase("cooperate")) {
                                is_corporate.setVisibility(View.GONE);
                            } else {
                                is_corporate.setVisibility(View.GONE);
                            }
                            nameHeader.setText(combinedTripsList.get(position).getAssignObject().getInternalCode() + combinedTripsList.get(position).getAssignObject().getPriorityClient().getDisplayName());
                            nameHeader.setTextColor(getContext().getResources().getColor(R.color.text_color, null));

                            tripID.setText(combinedTripsList.get(position).getAssignObject().getTripId());
                            tripStatusAssigned.setText(Utils.everyFirstLetterOfWordCap(combinedTripsList.get(position).getAssignObject().getJobStatus()));
                            if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isShowDeadMiles()) {
                                // The first point measures dead miles from the last known
                                // location. Every later point measures from the previous point's
                                // destination, when the previous entry is also an assigned
                                // trip. The time is 2 minutes per mile cut down to an int: 3.456
                                // mi shows "3.46" miles and 6 minutes.
                                if (position == 0) {
                                    deadMiles.setVisibility(View.GONE);
                                    // getLastKnownLocation is called twice and must return a
                                    // location both times. A null ends the binding through the
                                    // outer catch.
                                    double distanceMi = Utils.calculateDistanceInMiles(LocationUtils.getLastKnownLocation(getContext()).getLatitude(),
                                            LocationUtils.getLastKnownLocation(getContext()).getLongitude(),
                                            combinedTripsList.get(position).getAssignObject().getJobOriginLatitude(),
                                            combinedTripsList.get(position).getAssignObject().getJobOriginLongitude());
                                    deadMiles.setText(getContext().getString(R.string.dead_miles) + ": " +
                                            String.format("%.2f", distanceMi) + " " + getContext().getString(R.string.mi_est_time)
                                            + " " + (int) (2 * distanceMi) + " " + getContext().getString(R.string.mins_2));
                                } else {
                                    deadMiles.setVisibility(View.GONE);
                                    if (combinedTripsList.get(position - 1).getAssignObject() != null) {
                                        double distanceMi = Utils.calculateDistanceInMiles(combinedTripsList.get(position - 1).getAssignObject().getJobDestinationLatitude(),
                                                combinedTripsList.get(position - 1).getAssignObject().getJobDestinationLongitude(),
                                                combinedTripsList.get(position).getAssignObject().getJobOriginLatitude(),
                                                combinedTripsList.get(position).getAssignObject().getJobOriginLongitude());
                                        deadMiles.setText(getContext().getString(R.string.dead_miles) + ": " +
                                                String.format("%.2f", distanceMi) + " " + getContext().getString(R.string.mi_est_time)
                                                + " " + (int) (2 * distanceMi) + " " + getContext().getString(R.string.mins_2));
                                    }
                                }

                            } else {
                                deadMiles.setVisibility(View.GONE);
                            }

                            try {
                                String jobOriginAddress = combinedTripsList.get(position).getAssignObject().getJobOriginAddress();
                                pickFrom.setText(jobOriginAddress);
                                if (combinedTripsList.get(position).getAssignObject().isReadyForPickup()) {
                                    // Trips that are ready for pickup count from getReadySince;
                                    // all others count from the scheduled time.
                                    handleDate(combinedTripsList.get(position).getAssignObject().isReadyForPickup(), tv1,
                                            timeStamp, combinedTripsList.get(position).getAssignObject().getReadySince(), timebg);
                                } else {
                                    handleDate(false, tv1, timeStamp, combinedTripsList.get(position).getAssignObject().getScheduleTime(), timebg);
                                }
                                // Selected so the relative-time text can scroll as a marquee.
                                timeStamp.setSelected(true);
                                String dateText = "PUT: " + DateUtils.standardFormatJustTime(combinedTripsList.get(position).getAssignObject().getScheduleTime());
                                // A schedule time that formats to one of the will-call constants
                                // is a placeholder, not a real pickup time. Dispatchers always see
                                // "will call". Drivers see the ready-since time, without the
                                // "PUT:" prefix, once the trip is ready for pickup.
                                if (dateText.contains(Application_Constants.willCall2359) ||
                                        dateText.contains(Application_Constants.willCall23_59) ||
                                        dateText.contains(Application_Constants.willCall1159PM) ||
                                        dateText.contains(Application_Constants.willCall1159pm) ||
                                        dateText.contains(Application_Constants.willCall1159Pm)) {

                                    if (me != null && me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("dispatcher")) {
                                        dateText = "PUT: " + getContext().getString(R.string.will_call);
                                    } else {
                                        if (combinedTripsList.get(position).getAssignObject().isReadyForPickup()) {
                                            dateText = DateUtils.standardFormat(combinedTripsList.get(position).getAssignObject().getReadySince());
                                        } else {
                                            dateText = "PUT: " + getContext().getString(R.string.will_call);
                                        }
                                    }

                                }
                                pickDate.setText(dateText);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            wavMark.setVisibility(View.GONE);

                            String caseRequirement = "";
                            if (companyNameList != null && companyNameList.size() > 0) {
                                // With several matching entries, the last one in companyNameList
                                // wins. getCompanyType() must be non-null for every assigned trip.
                                for (int x = 0; x < companyNameList.size(); x++) {
                                    if (combinedTripsList.get(position).getAssignObject().getCompanyType().equalsIgnoreCase(companyNameList.get(x).getValue())) {
                                        caseRequirement = companyNameList.get(x).getTitle();
                                    }
                                }
                            }

                            // A configured display name for the cooperate key takes precedence
                            // over the company-list title.
                            if (configObjectHashMap != null && combinedTripsList.get(position).getAssignObject().getCooperate() != null) {
                                if (configObjectHashMap.get(combinedTripsList.get(position).getAssignObject().getCooperate()) != null) {
                                    caseRequirement = configObjectHashMap.get(combinedTripsList.get(position).getAssignObject().getCooperate()).getDisplayName();
                                }
                            }

                            if (!combinedTripsList.get(position).getAssignObject().isUrgentTrip()) {
                                String tripMilages = "";
                                // A W, WAV or Wheelchair requirement shows the wheelchair mark. A
                                // requirement containing "Stretcher" shows the stretcher mark.
                                // "SUV" shows a third mark only for the two listed funding-source
                                // titles.
                                if (combinedTripsList.get(position).getAssignObject().getTripRequirement() != null &&
                                        combinedTripsList.get(position).getAssignObject().getTripRequirement().length() > 0) {
                                    if (combinedTripsList.get(position).getAssignObject().getTripRequirement().equalsIgnoreCase("W") ||
                                            combinedTripsList.get(position).getAssignObject().getTripRequirement().equalsIgnoreCase("WAV") ||
                                            combinedTripsList.get(position).getAssignObject().getTripRequirement().equalsIgnoreCase("Wheelchair")) {
                                        wavMark.setVisibility(View.VISIBLE);
                                        wavMark.setImageResource(R.drawable.wheel_chair_water_mark);
                                    } else {
                                        if (combinedTripsList.get(position).getAssignObject().getTripRequirement().contains("Stretcher")) {
                                            wavMark.setVisibility(View.VISIBLE);
                                            wavMark.setImageResource(R.drawable.bls_water_mark);
                                        } else if (combinedTripsList.get(position).getAssignObject().getTripRequirement().contains("SUV")
                                                && (caseRequirement.equals("Logisticare") || caseRequirement.equals("Modivcare"))) {
                                            wavMark.setVisibility(View.VISIBLE);
                                            wavMark.setImageResource(R.drawable.bw_wheel_chair_water_mark);
                                        } else {
                                            wavMark.setVisibility(View.GONE);
                                        }
                                    }
                                    if (combinedTripsList.get(position).getAssignObject().getMilage() > 0) {
                                        // String.format with no locale uses the device default.
                                        // 12.345 shows as "12.35", or "12,35" in locales that use
                                        // a decimal comma. Zero or negative mileage shows mil_n_a.
                                        tripMilages = String.format("%.2f", combinedTripsList.get(position).getAssignObject().getMilage()) + " " + getContext().getString(R.string.mi);
                                    } else {
                                        tripMilages = getContext().getString(R.string.mil_n_a);
                                    }
                                } else {
                                    if (combinedTripsList.get(position).getAssignObject().getMilage() > 0) {
                                        tripMilages = String.format("%.2f", combinedTripsList.get(position).getAssignObject().getMilage()) + " " + getContext().getString(R.string.mi);
                                    } else {
                                        tripMilages = getContext().getString(R.string.mil_n_a);
                                    }
                                }

                                combinedTripsList.get(position).getAssignObject().isMethadone();
                                String tripTypeData = tripMilages;
                                // When both LOS and space type are set and the LOS key is
                                // configured, its title replaces the mileage text.
                                if (configObjectHashMap != null && combinedTripsList.get(position).getAssignObject().getLos() != null &&
                                        combinedTripsList.get(position).getAssignObject().getSpaceType() != null) {
                                    if (configObjectHashMap.get(combinedTripsList.get(position).getAssignObject().getLos()) != null) {
                                        tripTypeData = configObjectHashMap.get(combinedTripsList.get(position).getAssignObject().getLos()).getTitle();
                                    }
                                }
                                distance.setText(tripTypeData);

                                try {
                                    appointmentDate.setText("Appt: " + DateUtils.standardFormatJustTime(combinedTripsList.get(position).getAssignObject().getAppointmentTime()));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                line.setVisibility(View.INVISIBLE);
                                circle_to.setImageResource(R.drawable.svg_do_v2);
                                setMargins(l1_2, 0, 0, 0, 0);
                                dropTo.setText(combinedTripsList.get(position).getAssignObject().getJobDestinationAddress());
                                nameHeader.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            } else {
                                line.setVisibility(View.INVISIBLE);
                                circle_to.setImageResource(R.drawable.call);
                                setMargins(l1_2, 0, 16, 0, 0);
                                nameHeader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chronometer, 0, 0, 0);
                                dropTo.setText(combinedTripsList.get(position).getAssignObject().getPriorityClient().getContactNumber());
                            }

                            if (driverRole.equalsIgnoreCase("dispatcher")) {
                                swipeLayout.setEnabledSwipe(true);
                            } else {
                                swipeLayout.setEnabledSwipe(false);
                            }

                            // This runs after the role check, so swipe ends up disabled for every
                            // role.
                            swipeLayout.setEnabledSwipe(false);
                            if (!forcedAcceptTrips) {
                                if (combinedTripsList.get(position).getAssignObject().getJobStatus().equalsIgnoreCase("offered")) {
                                    acceptBtn.setText(getContext().getString(R.string.accept));
                                    breakAcceptAssigned.setText(getContext().getString(R.string.accept));
                                    rejectBtn.setText(getContext().getString(R.string.reject));
                                } else {
                                    acceptBtn.setText(getContext().getString(R.string.start));
                                    breakAcceptAssigned.setText(getContext().getString(R.string.start));
                                    rejectBtn.setText(getContext().getString(R.string.cancel));
                                }
                            } else {
                                acceptBtn.setText(getContext().getString(R.string.start));
                                breakAcceptAssigned.setText(getContext().getString(R.string.start));
                                rejectBtn.setText(getContext().getString(R.string.cancel));
                                // Forced-accept trips are labelled "Accepted" whatever their
                                // stored status.
                                tripStatusAssigned.setText(Utils.everyFirstLetterOfWordCap("accepted"));
                            }
                            acceptBtn.setOnClickListener(view -> onCardClick(position, view.getId()));
                            breakAcceptAssigned.setOnClickListener(view -> {
                                System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ Clicking on Break Accept Trip ~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                                onCardClick(position, view.getId());
                            });
                            rejectBtn.setOnClickListener(view -> onCardClick(position, view.getId()));
                            if (combinedTripsList.get(position).getAssignObject().getDriveTime() != null &&
                                    !combinedTripsList.get(position).getAssignObject().getDriveTime().isEmpty()) {
                                driverTimeTV.setText(combinedTripsList.get(position).getAssignObject().getDriveTime());
                            } else {
                                driverTimeTV.setText(R.string.fetch_drive_time);
                            }
                            // progressIndex marks the card whose drive time is being fetched. That
                            // card shows the spinner and blank text until emitTripETA's result
                            // arrives.
                            if (progressIndex == position) {
                                fetchTimeProgress.setVisibility(View.VISIBLE);
                                driverTimeTV.setText("");
                            } else {
                                fetchTimeProgress.setVisibility(View.GONE);
                            }
                            fetchDriverTime.setOnClickListener(view -> emitTripETA(combinedTripsList.get(position).getAssignObject().getId(), position));
                            if (combinedTripsList.get(position).getAssignObject().isVIP()) {
                                vipMark.setVisibility(View.VISIBLE);
                            } else {
                                vipMark.setVisibility(View.GONE);
                            }
                            if (combinedTripsList.get(position).getAssignObject().isConfirmed()) {
                                confirmedMark.setVisibility(View.VISIBLE);
                            } else {
                                confirmedMark.setVisibility(View.GONE);
                            }
                            // Each swipe button sends the opposite of the current flag, so a tap
                            // toggles READY, CONFIRMED or VIP.
                            readyBtn.setOnClickListener(view -> onSwipeButtonsClick(position, "READY",
                                    !combinedTripsList.get(position).getAssignObject().isReadyForPickup()));
                            confirmBtn.setOnClickListener(view -> onSwipeButtonsClick(position, "CONFIRMED",
                                    !combinedTripsList.get(position).getAssignObject().isConfirmed()));
                            vipBtn.setOnClickListener(view -> onSwipeButtonsClick(position, "VIP",
                                    !combinedTripsList.get(position).getAssignObject().isVIP()));

                            // Hiding the funding source wins over everything else. Priority jobs,
                            // and jobs with no known company title, show the dispatch-order label
                            // unless they are cooperate jobs.
                            if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isHideFundingSource()) {
                                companyName.setText("");
                            } else if ((combinedTripsList.get(position).getAssignObject().getJobType().equalsIgnoreCase("priority") || TextUtils.isEmpty(caseRequirement))
                                    && !combinedTripsList.get(position).getAssignObject().getJobType().equalsIgnoreCase("cooperate")) {
                                companyName.setText(R.string.dispatch_order);
                            } else {
                                if (caseRequirement.equals("American Logistics") && me != null &&
                                        me.getDriverCompany() != null && me.getDriverCompany().getId().equals("6192ac833550ee320f1195af")) {
                                    companyName.setText("American Logistics");
                                } else if (caseRequirement.equals("American Logistics") && combinedTripsList.get(position).getAssignObject().getFileType() != null
                                        && !combinedTripsList.get(position).getAssignObject().getFileType().isEmpty()) {
                                    companyName.setText("American Logistics");
                                } else if (caseRequirement.equals("American Logistics")) {
                                    companyName.setText("American Logistics");
                                } else {
                                    companyName.setText(caseRequirement);
                                }
                            }
                        }

                        // Assigned pickups show the pickup row and buttons. Dropoffs swap these
                        // for the appointment time and the drop address.
                        button_layoutAssigned.setVisibility(View.VISIBLE);
                        puLayoutAssigned.setVisibility(View.VISIBLE);
                        viewLineAssigned.setVisibility(View.VISIBLE);
                        appointmentDate.setVisibility(View.GONE);
                        l1.setVisibility(View.VISIBLE);
                        l1_2.setVisibility(View.GONE);
                        right_card.setVisibility(View.GONE);
                        if (combinedTripsList.get(position).isDropOff()) {
                            button_layoutAssigned.setVisibility(View.GONE);
                            puLayoutAssigned.setVisibility(View.GONE);
                            viewLineAssigned.setVisibility(View.GONE);
                            appointmentDate.setVisibility(View.VISIBLE);
                            l1.setVisibility(View.GONE);
                            l1_2.setVisibility(View.VISIBLE);
                        }

                    }

                }
            }
        }
        catch (Exception ex)
        {
            // Any exception while binding is only logged. Views changed before the failure keep
            // their new state, and the rest keep the previous point's values.
            ex.printStackTrace();
        }
    }


    /**
     * Matches the four statuses without regard to case. A null status throws.
     */
    private boolean hasDestinationAddress(String currentTripStatus) {
        return currentTripStatus.equalsIgnoreCase("informed") || currentTripStatus.equalsIgnoreCase("wait") ||
            currentTripStatus.equalsIgnoreCase("started") || currentTripStatus.equalsIgnoreCase("charged");
    }

    /**
     * Has no effect unless the view's layout params support margins. requestLayout makes the new
     * margins take effect.
     */
    private void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }


    /**
     * The waiting label is shown only when flags is set and waitingSince is non-empty. Otherwise
     * it falls through to the due/late label based on date.
     */
    private void handleDate(boolean flags, String date, String waitingSince) throws Exception {
        DateTime dateTime = DateUtils.parseIso(date);
        if (flags && waitingSince != null && waitingSince.length() > 0) {
            // waiting
            DateTime WaitingTime = DateUtils.parseIso(waitingSince);


            // The earlier time is always passed first, so the difference is read as a positive
            // span.
            String d = DateUtils.printDifferenceNew(new Date(WaitingTime.getMillis()), new Date());
            // An empty difference, for a span too short to print, is shown as "1 sec" so the label
            // never ends blank.
            if (d == null || d.isEmpty()) {
                d = 1 + " " + getContext().getString(R.string.sec);
            }

            StringBuilder sb = new StringBuilder();

            sb.append(getContext().getString(R.string.waiting_since));
            sb.append(" " + d);
            timerTv.setText(sb.toString());
            timerTv.setBackgroundResource(R.drawable.rounded_green);

            return;
        }
        // due date
        if (dateTime.isAfterNow()) {
            StringBuilder sb = new StringBuilder();

            sb.append(getContext().getString(R.string.due_in_1));
            sb.append(" " + DateUtils.printDifferenceNew(new Date(), new Date(dateTime.getMillis())));
            timerTv.setText(sb.toString());
            timerTv.setBackgroundResource(R.drawable.round_primary);
        } else {
            timerTv.setBackgroundResource(R.drawable.round_red);
            timerTv.setText(getContext().getString(R.string.lte_by) + " " + DateUtils.printDifferenceNew(new Date(dateTime.getMillis()), new Date()));
        }
    }

    /**
     * In this variant, flags makes date itself the start of the waiting time. No separate waiting
     * timestamp is used.
     */
    private void handleDate(boolean flags, TextView dateTv, RelativeTimeTextView timerTv, String date, LinearLayout dt1) throws Exception {
        DateTime dateTime = DateUtils.parseIso(date);
        if (flags) {
            // waiting
            String d = DateUtils.printDifferenceNew(new Date(dateTime.getMillis()), new Date());
            if (d == null || d.isEmpty()) {
                d = 1 + " " + getContext().getString(R.string.sec);
            }
            timerTv.setText(d);
            timerTv.setTextColor(ActivityCompat.getColor(timerTv.getContext(), R.color.white));
            dateTv.setText(getContext().getString(R.string.waiting_since));
            dateTv.setTextColor(ActivityCompat.getColor(timerTv.getContext(), R.color.white));

            dt1.setBackgroundResource(R.drawable.rounded_green);
            return;
        }
        // due date
        if (dateTime.isAfterNow()) {
            timerTv.setText(DateUtils.printDifferenceNew(new Date(), new Date(dateTime.getMillis())));
            timerTv.setTextColor(ActivityCompat.getColor(timerTv.getContext(), R.color.white));
            dateTv.setText(getContext().getString(R.string.due_in_1));
            dateTv.setTextColor(ActivityCompat.getColor(timerTv.getContext(), R.color.white));

            dt1.setBackgroundResource(R.drawable.round_primary);
        } else {
            timerTv.setText(DateUtils.printDifferenceNew(new Date(dateTime.getMillis()), new Date()));
            timerTv.setTextColor(ActivityCompat.getColor(timerTv.getContext(), R.color.white));
            dateTv.setText(getContext().getString(R.string.late_by));
            dateTv.setTextColor(ActivityCompat.getColor(timerTv.getContext(), R.color.white));

            dt1.setBackgroundResource(R.drawable.round_red);
        }
    }


    public void showPhoneNosDialog(String no1, String no2) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflater = getLayoutInflater();
        View customView = layoutInflater.inflate(R.layout.dialog_phone_nos, null);
        alertDialog.setView(customView);
        TextView no1TV = customView.findViewById(R.id.no1);
        TextView no2TV = customView.findViewById(R.id.no2);

        no1TV.setText(no1);
        no2TV.setText(no2);

        Button okBtn = customView.findViewById(R.id.ok_btn);
        okBtn.setText(R.string.close);

        final AlertDialog alert = alertDialog.create();
        // The dialog cannot be cancelled with back or an outside tap. It closes only through a
        // number or the close button. Tapping a number closes the dialog before starting the call.
        alert.setCancelable(false);
        no1TV.setOnClickListener(v -> {
            alert.dismiss();
            Utils.call(getContext(), no1);
        });
        no2TV.setOnClickListener(v -> {
            alert.dismiss();
            Utils.call(getContext(), no2);
        });

        okBtn.setOnClickListener(view -> {
            alert.dismiss();
        });
        Window dialogWindow = alert.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        alert.show();
    }

    public void showHandsOnAssistanceDialog(boolean isEscort, String handText, boolean status) {
        // setup the alert builder
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        LayoutInflater inflater = getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.dialog_layout, null);
        builder.setView(dialogView);
        TextView message = dialogView.findViewById(R.id.message);
        TextView titleTV = dialogView.findViewById(R.id.title);

        titleTV.setText(R.string.alert);
        message.setText(handText);
        // Left gravity keeps longer assistance text aligned for reading. Back and outside taps are
        // disabled, so only the close button dismisses it.
        message.setGravity(Gravity.LEFT);
        Button okBtn = (Button) dialogView.findViewById(R.id.ok_btn);
        okBtn.setText(R.string.close);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });
        Window dialogWindow = alertDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        if (requireActivity() != null) {
            alertDialog.show();
        }
    }

    public void showAlert(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.dialog_layout, null);
        builder.setView(dialogView);
        TextView message = dialogView.findViewById(R.id.message);
        TextView titleTV = dialogView.findViewById(R.id.title);

        titleTV.setText(getString(R.string.alert));
        message.setText(msg);
        Button okBtn = (Button) dialogView.findViewById(R.id.ok_btn);
        final AlertDialog alertDialog = builder.create();

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // The background is made transparent after show. This dialog keeps the default cancelable
        // behaviour, unlike the others here.
        alertDialog.show();
        Window dialogWindow = alertDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
    }

    /**
     * Only a user whose profile role is "dispatcher", in any letter case, gets the forward dialog.
     * Everyone else gets a permission alert instead.
     */
    public void showTripDropFwdDialog(String tripId) {
        user = UserData.getUser(requireContext());
        if (user != null && user.getProfileRole().equalsIgnoreCase("dispatcher")) {
            jobId = tripId;
            CancelDropResionDialog cancelDialog = CancelDropResionDialog.newInstance(this);
            cancelDialog.show(getActivity().getSupportFragmentManager(), "drop_fwd_dialog");
        } else {
            showAlert(getString(R.string.dont_perm_fwd));
        }
    }

    /**
     * Drops selectedTrip, not the jobId stored by showTripDropFwdDialog. If no trip is selected,
     * the dialog closes and nothing is sent.
     */
    @Override
    public void onDropOkButtonClick(DialogFragment dialog, View view, String reason, AssignDriverModel driverModel) {
        dialog.dismiss();
        if (selectedTrip != null) {
            dropAndHoldJob(selectedTrip.get_id(), "", reason);
        }
    }

    @Override
    public void onDropCancelButtonClick(DialogFragment dialog, View view) {
        dialog.dismiss();
        jobId = "";
    }

    /**
     * Removes the trip's alarm before asking the server to drop it. The progress dialog stays up
     * after a successful emit. It is only dismissed here when building the payload fails.
     */
    public void dropAndHoldJob(String jobId, String driverId, String reason) {
        if (this.mProgress != null) {
            mProgress.dismiss();
        }
        mProgress.show();
        deleteTripAlarm(jobId);
        JSONObject senderObject = new JSONObject();
        try {
            senderObject.put("assignId", jobId);
            senderObject.put("changeReason", reason);
            // An empty driverId leaves the "driverId" key out of the payload entirely rather than
            // sending an empty value.
            if (driverId.length() > 0) {
                senderObject.put("driverId", driverId);
            }
            WebIO.getInstance().emit("dropTripv2", senderObject);
        } catch (JSONException e) {
            if (mProgress != null)
                mProgress.dismiss();
            // On a payload error the remembered selection is cleared, so a later dialog callback
            // cannot act on this trip.
            this.jobId = "";
            selectedTrip = null;
            e.printStackTrace();
        }
    }




    /**
     * Builds the distance and duration sent with a trip status change. The action picks which
     * recorded leg of location points is summed and which earlier event the elapsed time is
     * measured from. An action other than the four cases leaves both values at 0, and a null
     * action throws, since a switch on a null String does.
     */
    public JobParamsBean getCurrentJobParamsBean(TripInfo tripInfo, String action) {
        List<Double> coordinates = new ArrayList<>();
        // Longitude goes first, then latitude, so the list is in [lon, lat] order, not [lat, lon].
        coordinates.add(LocationUtils.checkLocationPoints().getLongitude());
        coordinates.add(LocationUtils.checkLocationPoints().getLatitude());

        JobParamsBean jobParamsBean = new JobParamsBean();
        jobParamsBean.setCoords(coordinates);
        jobParamsBean.setTime(DateTime.now().toString());
        long millis = 0;
        double miles = 0.0;
        List<DataBaseJobPoints> points = new ArrayList<>();
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getHandler(getContext());

        switch (action) {
            case "arrived":
                // points recorded on the way, time since the trip was accepted
                points = db.getLocationPoints(requireContext(), tripInfo.getId(), "onway");

                try {
                    // If the event time is missing or fails to parse, millis stays 0 and the
                    // duration sent is 0 minutes. The exception is only logged.
                    if (tripInfo.getTrackInfoJobBean().getJobAcceptedBean().getTime() != null) {
                        DateTime currentTime = new DateTime();
                        DateTime acceptedTime = DateUtils.parseIso(tripInfo.getTrackInfoJobBean().getJobAcceptedBean().getTime());
                        long currentMillis = currentTime.getMillis();
                        DateTime parsedAcceptedTime = DateUtils.parseIso(tripInfo.getTrackInfoJobBean().getJobAcceptedBean().getTime());
                        long acceptedMillis = parsedAcceptedTime.getMillis();

                        millis = (currentMillis - acceptedMillis);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "started":
                // points recorded after arrival, waiting time since arrival
                points = db.getLocationPoints(requireContext(), tripInfo.getId(), "arrived");
                try {
                    if (tripInfo.getTrackInfoJobBean().getJobArrivedBean().getTime() != null) {
                        DateTime currentTime = new DateTime();
                        DateTime arrivedTime = DateUtils.parseIso(tripInfo.getTrackInfoJobBean().getJobArrivedBean().getTime());
                        //calculate waiting time
                        long currentMillis = currentTime.getMillis();
                        DateTime parsedArrivedTime = DateUtils.parseIso(tripInfo.getTrackInfoJobBean().getJobArrivedBean().getTime());
                        long arrivedMillis = parsedArrivedTime.getMillis();

                        millis = (currentMillis - arrivedMillis);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "completed":
                // points recorded while started and charged, time since the trip started
                points = db.getLocationPoints(requireContext(), tripInfo.getId(), "started");
                // Charged points are appended after started points, so the hop from the last
                // started point to the first charged point is counted too.
                points.addAll(db.getLocationPoints(requireContext(), tripInfo.getId(), "charged"));

                try {
                    if (tripInfo.getTrackInfoJobBean().getJobStartedBean().getTime() != null) {
                        DateTime currentTime = new DateTime();
                        DateTime startedTime = DateUtils.parseIso(tripInfo.getTrackInfoJobBean().getJobStartedBean().getTime());

                        long currentMillis = currentTime.getMillis();
                        DateTime parsedStartedTime = DateUtils.parseIso(tripInfo.getTrackInfoJobBean().getJobStartedBean().getTime());
                        long startedMillis = parsedStartedTime.getMillis();
                        millis = (currentMillis - startedMillis);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "finished":
                // points recorded after completion, time since the trip was completed
                points = db.getLocationPoints(requireContext(), tripInfo.getId(), "completed");

                try {
                    if (tripInfo.getTrackInfoJobBean().getJobCompletedBean().getTime() != null) {
                        DateTime currentTime = new DateTime();
                        DateTime completedTime = DateUtils.parseIso(tripInfo.getTrackInfoJobBean().getJobCompletedBean().getTime());

                        long currentMillis = currentTime.getMillis();
                        DateTime parsedCompletedTime = DateUtils.parseIso(tripInfo.getTrackInfoJobBean().getJobCompletedBean().getTime());
                        long completedMillis = parsedCompletedTime.getMillis();
                        millis = (currentMillis - completedMillis);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        // Distance is the sum of straight-line hops between consecutive points, so zero or one
        // point gives 0 miles. Three points give hop 0→1 plus hop 1→2.
        if (points.size() > 0) {
            for (int i = 0; i < points.size(); i++) {
                if (points.size() > (i + 1)) {
                    miles += Utils.calculateDistanceInMiles(points.get(i).getLat(), points.get(i).getLon(), points.get(i + 1).getLat(), points.get(i + 1).getLon());
                }
            }
        }

        // Duration is converted to minutes. For example, 90,000 ms gives 90 s, which gives 1.5
        // min. Distance is sent in miles, and meters is only printed.
        double meters = miles * 1609.34;
        double seconds = ((double) millis) / 1000;
        double min = seconds / 60;
        jobParamsBean.setDistance(miles);
        jobParamsBean.setDuration(min);

        System.out.println("==TTT==meters===" + meters);
        System.out.println("==TTT==miles===" + miles);
        System.out.println("==TTT==duration===" + min);

        return jobParamsBean;
    }


    /**
     * A null id deletes nothing. Otherwise both the stored trip and its location trail are
     * removed.
     */
    public void clearDataBase(String id) {
        if (id != null) {
            SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getHandler(getContext());
            db.deleteTripFromDB(getContext(), id);
            db.deleteTripTrailFromDB(getActivity(), id);
        }
    }


    /**
     * The field is pre-filled with the given number. append leaves the cursor after it.
     */
    public void showCustomerReviewDialog(TripInfo tripInfo, String number) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireContext());
        LayoutInflater layoutInflater = getLayoutInflater();
        View customView = layoutInflater.inflate(R.layout.dialog_passcode, null);
        alertDialog.setView(customView);

        final EditText codeET = customView.findViewById(R.id.code);
        TextView tV = customView.findViewById(R.id.title);

        TextView subTv = customView.findViewById(R.id.descriptionTxt);
        subTv.setVisibility(View.VISIBLE);

        tV.setText(getString(R.string.req_cus_rv));
        subTv.setText(getString(R.string.con_mem_cntct));

        codeET.setHint("");
        codeET.setText("");
        codeET.setInputType(InputType.TYPE_CLASS_PHONE);
        codeET.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        codeET.append(number);

        Button okButton = (Button) customView.findViewById(R.id.ok_btn);
        Button cancelButton = (Button) customView.findViewById(R.id.cancel_btn);

        okButton.setText(getString(R.string.send_req));
        cancelButton.setText(getString(R.string.cancel));

        final AlertDialog dialog = alertDialog.create();
        dialog.setCancelable(false);

        cancelButton.setOnClickListener(v -> {
            dialog.dismiss();
        });
        okButton.setOnClickListener(v -> {
            // Empty input keeps the dialog open and shows an error instead of sending.
            if (codeET.getText().toString().isEmpty()) {
                codeET.setError(getString(R.string.cus_no_req));
            } else {
                dialog.dismiss();
                submitReviewAPI(tripInfo.getCompany(), tripInfo.getPriorityClientBean() != null ? tripInfo.getPriorityClientBean().getDisplayName() : "", codeET.getText().toString());
            }

        });


        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);

        dialog.setCancelable(false);
        dialog.show();
    }

    private void submitReviewAPI(String company, String passengerName, String mobile) {
        Utils.hideKeyboard(getView());
        RequestAPIs requestAPIs = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        JSONObject jsonObject = new JSONObject();
        // If building the JSON fails, the request is still sent with whatever keys were added.
        try {
            jsonObject.put("contactNumber", mobile);
            jsonObject.put("memberName", passengerName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The token is sent with a "JWT " prefix. The success toast appears for any HTTP response,
        // including error statuses, because Retrofit calls onResponse for those too. A network
        // failure is only logged.
        requestAPIs.submitCustomerReview("JWT " + UserData.getToken(requireContext()), company, jsonObject.toString()).enqueue(new Callback<CommonResponse>() {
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
     * Stores the trip, its id and its list position so the dialog callbacks know which trip they
     * refer to.
     */
    public void showEmergencyAlertDialog(TripInfo item, int position) {
        selectedTrip = item;
        jobId = item.getId();
        selectedIndex = position;
        EmergencyAlertDialog cancelDialog = EmergencyAlertDialog.newInstance(this);
        cancelDialog.show(getActivity().getSupportFragmentManager(), "sos_dialog");
    }

    /**
     * Cancelling clears the selection so a later report cannot reuse it.
     */
    @Override
    public void onEmergencyAlertDialogCancelButtonClick(DialogFragment dialog) {
        dialog.dismiss();
        jobId = "";
        selectedTrip = null;
    }

    /**
     * A fresh AccidentalReport is saved before the report screen opens, so any earlier draft is
     * replaced. jobId and selectedTrip must be read before they are cleared below. The code
     * assumes showEmergencyAlertDialog set selectedTrip first.
     */
    @Override
    public void onEmergencyAlertDialogReportClick(DialogFragment dialog) {
        dialog.dismiss();
        SharedPrefers.saveAccidentalReport(requireContext(), new AccidentalReport());
        ActivityUtils.startBasicInfoActivity(getContext(), "tag_report_new", jobId, selectedTrip.getTrackId(), true);
        jobId = "";
        selectedTrip = null;
    }


    @Override
    public void onEmergencyAlertDialogCallClick(DialogFragment fragment, String exclude) {
        fragment.dismiss();
        switch (exclude) {
            case "911":
                Utils.call(getContext(), "911");
                jobId = "";
                selectedTrip = null;
                break;
            case "force_drop":
                // When offline, the job id is queued in the local database with the value 1 and
                // its alarm is cancelled. The trip is not dropped now.
                if (!Utils.isOnline(requireContext(), WebIO.getInstance().connected())) {
                    SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getHandler(requireContext());
                    db.addOfflineToDB(requireContext(), jobId, 1);
                    deleteTripAlarm(jobId);
                    Toast.makeText(requireContext(), requireContext().getResources().getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
                } else {
                    if (selectedTrip != null) {
                        // Job types are compared ignoring case. Types other than assigned,
                        // cooperate and priority only show a toast with the type appended.
                        if (selectedTrip.getJobType().equalsIgnoreCase("assigned") ||
                                selectedTrip.getJobType().equalsIgnoreCase("cooperate")) {
                            showDropTripDialog(selectedTrip, selectedIndex);
                        } else if (selectedTrip.getJobType().equalsIgnoreCase("priority")) {
                            showTripDropFwdDialog(jobId);
                            break;
                        } else {
                            Toast.makeText(requireContext(), requireContext().getResources().getString(R.string.this_is_not_allow_here) + selectedTrip.getJobType(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(requireContext(), requireContext().getResources().getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
                    }
                }
                // Clearing runs after the drop dialogs are created. The drop dialog receives the
                // trip and index as arguments, so resetting the fields here does not affect it;
                // the priority forward dialog's confirm handler reads selectedTrip, so that
                // branch keeps it.
                selectedIndex = 0;
                jobId = "";
                selectedTrip = null;
                break;

            case "company":
                User info = UserData.getProfileInfo(getContext());
                // A missing or empty company number places no call, but the state is still
                // cleared.
                if (info != null && info.getDriverCompany() != null && info.getDriverCompany().getContactNumber() != null && !info.getDriverCompany().getContactNumber().isEmpty()) {
                    Utils.call(getContext(), info.getDriverCompany().getContactNumber());
                }
                jobId = "";
                selectedTrip = null;
                break;

            // Unlike the other options, this one keeps jobId and selectedTrip.
            case "driverGrievance":
                ActivityUtils.startDriverGrievanceReportActivity(requireContext(), jobId, "grievance");
                break;

            case "force_cancel":
                if (!Utils.isOnline(getContext(), WebIO.getInstance().connected())) {
                    SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getHandler(getContext());
                    db.addOfflineToDB(getContext(), jobId, 1);
                    deleteTripAlarm(jobId);
                    jobId = "";
                    selectedTrip = null;
                    Toast.makeText(getContext(), getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
                } else {
                    // A null trip or a dropped socket does nothing here, and jobId and
                    // selectedTrip are left as they were.
                    if (selectedTrip != null && WebIO.getInstance().connected()) {
                        showJobMainCancelDialog();
                    }
                }
                break;
        }

    }

    public void showJobMainCancelDialog() {
        System.out.println("====>>1");
        // getJobStatus() must be non-null. The "started" match is case-sensitive, unlike the
        // job-type checks.
        CancelResionDialog.newInstance(this, selectedTrip.getJobStatus().equals("started"), true).show(getActivity().getSupportFragmentManager(), "cancel_Job_dialog");
    }

    /**
     * The reason is matched, ignoring case, against localized strings. Only "don't cancel" clears
     * jobId and selectedTrip. Every other branch cancels the trip alarm and keeps jobId for the
     * following screen.
     */
    @Override
    public void onButtonClick(DialogFragment fragment, View view, String reason, boolean forceCancel) {
        if (reason.equalsIgnoreCase(getString(R.string.don_t_cancel_job))) {
            fragment.dismiss();
            jobId = "";
            selectedTrip = null;
        } else if (reason.equalsIgnoreCase(getString(R.string.cad_with_signature))) {
            fragment.dismiss();
            deleteTripAlarm(jobId);
            ActivityUtils.startCompanySignatureActivityForCancel(getContext(), jobId, reason, true);
        } else if (reason.equalsIgnoreCase(getString(R.string.cad_with_pic))) {
            fragment.dismiss();
            deleteTripAlarm(jobId);

            // The running camera service is told to stop only when the overlay, camera, audio and
            // camera foreground-service permissions are all granted. The picture screen is
            // launched either way.
            if (Settings.canDrawOverlays(requireContext()) &&
                    ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED) {
                if (MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                    MyApplication.getApplication().stopCamera = true;
                    Intent i = new Intent(requireContext(), CameraViewService.class);
                    i.putExtra("surveillance_actions", 5432);
                    requireActivity().startForegroundService(i);

                }
            }
            Intent intent = new Intent(requireContext(), TakePictureForCancel.class);
            intent.putExtra("data1", jobId);
            intent.putExtra("key_reason", reason);
            intent.putExtra(CommonKeys.KEY_JOB_TYPE, "");
            intent.putExtra(CommonKeys.KEY_COPAY, 0);
            intent.putExtra(CommonKeys.KEY_ODO, false);
            intent.putExtra(CommonKeys.KEY_DO_NOT_REMOVE_STACK,true);
            // cancelImageResultLauncher must already be assigned and registered before this runs.
            // Launching an unregistered launcher throws.
            cancelImageResultLauncher.launch(intent);
        } else if (reason.equalsIgnoreCase(getString(R.string.no_show_cad)) && selectedTrip.isOdometer() && selectedTrip.isCancelOdometer()) {
            fragment.dismiss();
            deleteTripAlarm(jobId);
            Intent cancel_odometer_reading = new Intent(getActivity(), ODOMeterReadingActivity.class);
            cancel_odometer_reading.putExtra("tag", "CANCEL");
            cancel_odometer_reading.putExtra("from_enroute", true);
            // Odometer sources are tried in order: start, then begin, then the stored real reading
            // if above 0. If none applies, no real_odometer extra is sent. Integer.parseInt throws
            // NumberFormatException on a value such as "12.5" or "12,000".
            if (selectedTrip.getOdometerStart() != null && selectedTrip.getOdometerStart().length() > 0) {
                cancel_odometer_reading.putExtra("real_odometer", Integer.parseInt(selectedTrip.getOdometerStart()));
            } else if (selectedTrip.getOdometerBegin() != null && selectedTrip.getOdometerBegin().length() > 0) {
                cancel_odometer_reading.putExtra("real_odometer", Integer.parseInt(selectedTrip.getOdometerBegin()));
            } else if (selectedTrip.getRealOdometer() > 0) {
                cancel_odometer_reading.putExtra("real_odometer", selectedTrip.getRealOdometer());
            }
            // The odometer result comes back under request code 176.
            startActivityForResult(cancel_odometer_reading, 176);

        } else {
            fragment.dismiss();
            deleteTripAlarm(jobId);
            ActivityUtils.startCompanySignatureActivityForCancel(getContext(), jobId, reason, true);
        }
    }

    /**
     * Draws "Signature" on a 300x200 bitmap. The layout width is 292 (300 - 8), and text is offset
     * 6 px right and 40 px down. Lines wrapping past the bitmap's bottom are cut off. The font
     * asset is reloaded on each call.
     */
    private Bitmap getTextAsSignature() {
        typeface = Typeface.createFromAsset(requireActivity().getAssets(), "fonts/arty_signature.otf");
        Bitmap textAsBitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(textAsBitmap);
        canvas.drawBitmap(textAsBitmap, 0.0f, 0.0f, null);
        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setTextSize(48.0f);
        paint.setTypeface(typeface);
        StaticLayout mTextLayout = new StaticLayout("Signature", paint, textAsBitmap.getWidth() - 8, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        canvas.translate(6.0f, 40.0f);
        mTextLayout.draw(canvas);
        return textAsBitmap;
    }

    /**
     * Same rendering as the no-argument version, but with the given text.
     */
    private Bitmap getTextAsSignature(String text) {
        typeface = Typeface.createFromAsset(requireActivity().getAssets(), "fonts/arty_signature.otf");
        Bitmap textAsBitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(textAsBitmap);
        canvas.drawBitmap(textAsBitmap, 0.0f, 0.0f, null);
        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setTextSize(48.0f);
        paint.setTypeface(typeface);
        StaticLayout mTextLayout = new StaticLayout(text, paint, textAsBitmap.getWidth() - 8, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        canvas.translate(6.0f, 40.0f);
        mTextLayout.draw(canvas);
        return textAsBitmap;
    }


    // Method to go to the switch driver activity
    public void goToExchangeTripActivity(TripInfo selectedTrip) {
        // Stored so that exchangeTrip can later send this job's id.
        jobId = selectedTrip.getId();
        this.selectedTrip = selectedTrip;

        // A PriorityClient is always sent. It stays empty when the trip has none, and the trip's
        // cell phone goes into setCellNumber.
        AssignListItems.AssignsJob.PriorityClient priorityClient = new AssignListItems.AssignsJob.PriorityClient();
        if (selectedTrip.getPriorityClient() != null) {
            priorityClient.setCellNumber(selectedTrip.getPriorityClient().getCellPhone());
            priorityClient.setContactNumber(selectedTrip.getPriorityClient().getContactNumber());
            priorityClient.setDisplayName(selectedTrip.getPriorityClient().getDisplayName());
        }

        ActivityUtils.startAssignDriverListActivityResult(
                this,
                selectedTrip.getId(),
                selectedTrip.getJobType(),
                true,
                true,
                true,
                selectedTrip.getJobOriginLatitude(),
                selectedTrip.getJobOriginLongitude(),
                selectedTrip.getPreSpecialRate(),
                selectedTrip.getSpecialRate(),
                false,
                selectedTrip.getServiceArea(),
                selectedTrip.getFundingSource(),
                selectedTrip.getSpaceType(),
                selectedTrip.getScheduleTime(),
                selectedTrip.getMilage(),
                selectedTrip.getJobOriginAddress(),
                selectedTrip.getJobDestinationLatitude(),
                selectedTrip.getJobDestinationLongitude(),
                selectedTrip.getJobDestinationAddress(),
                selectedTrip.getAppointmentTime(),
                selectedTrip.getJobOriginLatitude(),
                selectedTrip.getJobOriginLongitude(),
                priorityClient,
                selectedTrip.getAssign()
        );
    }


    // Method to exchange (switch) the trip to another driver
    public void exchangeTrip(String changeDriverId, String changeReason) {
        // Uses the jobId stored by goToExchangeTripActivity. The alarm is cancelled before the
        // request is emitted.
        deleteTripAlarm(jobId);
        if (mProgress != null) mProgress.dismiss();
        mProgress.show();
        JSONObject params = new JSONObject();
        try {
            params.put("driverId", changeDriverId);
            params.put("jobId", jobId);
            params.put("changeReason", changeReason);

            WebIO.getInstance().emit("memberExchangeTripv2", params);
        } catch (JSONException e) {
            jobId = "";
            selectedTrip = null;
            e.printStackTrace();
        }
    }

    // Method to get the estimated time of arrival or departure
    public void getEtaEtd(TripInfo trip, int selectedIndex, double destinationLatitude, double destinationLongitude, boolean isJobOrigin) {
        // Overwrites any trip and index chosen through the emergency dialog.
        selectedTrip = trip;
        this.selectedIndex = selectedIndex;
        mProgress.show();
        JSONObject params = new JSONObject();

        // Both positions are sent as "lat, lng" with a comma and a space. For 40.7128 and -74.006
        // this gives "40.7128, -74.006". Both location fields start at 0.0.
        String origin = currentLocationLatitude + ", " + currentLocationLongitude;
        String destination = destinationLatitude + ", " + destinationLongitude;

        try {
            params.put("origin", origin);
            params.put("destination", destination);
            // isEtd is true when the destination is the job origin.
            params.put("isEtd", isJobOrigin);

            WebIO.getInstance().emit("assignTripManualFormETA", params);
        } catch (JSONException e) {
            e.printStackTrace();
            if (mProgress != null) {
                mProgress.dismiss();
            }
        }
    }

    // Method to show a dialog for selecting the navigation app
    public void showNavigationSelectionDialog(double destinationLatitude, double destinationLongitude) {
        // The stored name must match a case exactly. A non-empty unknown value opens nothing, and
        // an empty value shows a dialog leading to navigation settings.
        String selectedNavigationApp = SharedPrefers.getString(requireContext(), CommonKeys.PREF_DEFAULT_NAVIGATION_APP, "");

        if (selectedNavigationApp != null && !selectedNavigationApp.isEmpty()) {
            switch (selectedNavigationApp) {
                case "Google Maps":
                    String googleMapsUri = "google.navigation:q=" + destinationLatitude + "," + destinationLongitude + "&mode=d";
                    Intent googleMapsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(googleMapsUri));
                    // With the package fixed, startActivity throws ActivityNotFoundException if
                    // Google Maps is not installed. The same applies to TomTom below.
                    googleMapsIntent.setPackage("com.google.android.apps.maps");
                    if (getActivity() != null) {
                        getActivity().startActivity(googleMapsIntent);
                    }
                    break;
                case "Waze":
                    String wazeUri = "waze://?ll=" + destinationLatitude + "," + destinationLongitude + "&navigate=yes";
                    Intent wazeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(wazeUri));
                    if (getActivity() != null) {
                        getActivity().startActivity(wazeIntent);
                    }
                    break;
                case "Sygic":
                    // Sygic takes longitude before latitude. For lat 40.7 and lng -74.0 this
                    // builds "coordinate|-74.0|40.7|show".
                    String sygicUri = "com.sygic.aura://coordinate|" + destinationLongitude + "|" + destinationLatitude + "|show";
                    Intent sygicIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sygicUri));
                    if (getActivity() != null) {
                        getActivity().startActivity(sygicIntent);
                    }
                    break;
                case "TomTom GO":
                    // TomTom is sent the google.navigation scheme but restricted to the TomTom
                    // package.
                    String tomTomUri = "google.navigation:q=" + destinationLatitude + "," + destinationLongitude + "&mode=d";
                    Intent tomTomIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(tomTomUri));
                    tomTomIntent.setPackage("com.tomtom.gplay.navapp");
                    if (getActivity() != null) {
                        getActivity().startActivity(tomTomIntent);
                    }
                    break;
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_layout, null);
            builder.setView(dialogView);
            TextView message = dialogView.findViewById(R.id.message);
            TextView title = dialogView.findViewById(R.id.title);
            title.setText(getString(R.string.navi));
            message.setText(getString(R.string.def_navi));
            Button settings = dialogView.findViewById(R.id.ok_btn);
            settings.setText(getString(R.string.st_nw));
            final AlertDialog alertDialog = builder.create();
            settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    requireActivity().startActivity(new Intent(requireActivity(), AppSettingsOptionsActivity.class)
                            .putExtra("KEY_SCREEN_TITLE", getString(R.string.navi))
                            .putExtra("KEY_FRAGMENT_TAG", "NAVIGATION")
                    );
                }
            });

            alertDialog.show();
            // The window background is made transparent so that only dialog_layout's own
            // background shows.
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
    }

    /**
     * Alarms are keyed by trip id, the same key scheduleTripAlarm uses.
     */
    public void deleteTripAlarm(String tripId) {
        Utils.cancelTripAlarm(getContext(), tripId);
    }


    /**
     * A null trip schedules nothing. The alarm fires five minutes from now and carries the trip as
     * Gson JSON, so later changes to the object are not seen.
     */
    public void scheduleTripAlarm(TripInfo trip) {
        if (trip != null) {
            DateTime end = DateTime.now().plusMinutes(5);
            Utils.setTripAlarm(getContext(), trip.getId(), new Gson().toJson(trip, TripInfo.class), end);
        }
    }

    public void showDropTripDialog(TripInfo tripData, int tag) {
        DropTripDialog dialog2 = DropTripDialog.newInstance(TripsRouteFragment.this, requireActivity(), tripData, tag);
        // Shown through the activity's framework fragment manager, while the cancel dialog uses
        // the support manager. The index is passed as the dialog's tag.
        dialog2.show(requireActivity().getFragmentManager(), "drop_trip_dialog");
    }


    /**
     * The dialog is dismissed before any branch runs, so it is already closed even when forwarding
     * is refused or the hold request is sent.
     */
    @Override
    public void onDropTripDialogButtonsClick(
            android.app.DialogFragment dialog,
            Activity activity,
            View view,
            TripInfo trip,
            int tripsListPosition) {
        dialog.dismiss();
        switch (view.getId()) {
            case R.id.forward_trip:
                user = UserData.getUser(requireContext());
                // Forwarding is open to dispatcher and superdriver roles (any letter case), or to
                // any driver whose company allows drivers to forward trips; everyone else only
                // gets the alert.
                if (user != null && user.getProfileRole() != null &&
                        (user.getProfileRole().equalsIgnoreCase("dispatcher") || user.getProfileRole().equalsIgnoreCase("superdriver"))) {


                    AssignListItems.AssignsJob.PriorityClient priorityClient = new AssignListItems.AssignsJob.PriorityClient();

                    if (trip.getPriorityClient() != null) {
                        priorityClient.setCellNumber(trip.getPriorityClient().getCellPhone());
                        priorityClient.setContactNumber(trip.getPriorityClient().getContactNumber());
                        priorityClient.setDisplayName(trip.getPriorityClient().getDisplayName());
                    }

                    // The two calls differ only in the third argument, which is true only when the
                    // job type is "assigned" (any letter case).
                    if (trip.getJobType().equalsIgnoreCase("assigned")) {

                        ActivityUtils.startAssignDriverListActivityResult(this, trip.get_id(),
                                trip.getJobType(),
                                true,
                                true,
                                false,
                                trip.getJobOriginLatitude(),
                                trip.getJobOriginLongitude(),
                                trip.getPreSpecialRate(),
                                trip.getSpecialRate(), false, true, trip.getServiceArea(),
                                trip.getFundingSource(), trip.getSpaceType(),
                                trip.getScheduleTime(), trip.getMilage(),
                                trip.getJobOriginAddress(),
                                trip.getJobDestinationLatitude(),
                                trip.getJobDestinationLongitude(),
                                trip.getJobDestinationAddress(),
                                trip.getAppointmentTime());
                    } else {
                        ActivityUtils.startAssignDriverListActivityResult(this, trip.get_id(),
                                trip.getJobType(),
                                false,
                                true,
                                false,
                                trip.getJobOriginLatitude(),
                                trip.getJobOriginLongitude(),
                                trip.getPreSpecialRate(),
                                trip.getSpecialRate(), false, true, trip.getServiceArea(),
                                trip.getFundingSource(), trip.getSpaceType(),
                                trip.getScheduleTime(), trip.getMilage(),
                                trip.getJobOriginAddress(),
                                trip.getJobDestinationLatitude(),
                                trip.getJobDestinationLongitude(),
                                trip.getJobDestinationAddress(),
                                trip.getAppointmentTime());
                    }

                } else if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isAllowDriverToForwardTrip()) {

                    AssignListItems.AssignsJob.PriorityClient priorityClient = new AssignListItems.AssignsJob.PriorityClient();

                    if (trip.getPriorityClient() != null) {
                        priorityClient.setCellNumber(trip.getPriorityClient().getCellPhone());
                        priorityClient.setContactNumber(trip.getPriorityClient().getContactNumber());
                        priorityClient.setDisplayName(trip.getPriorityClient().getDisplayName());
                    }

                    // Same rule as the role-based branch: only the "assigned" job type passes true
                    // as the third argument.
                    if (trip.getJobType().equalsIgnoreCase("assigned")) {

                        ActivityUtils.startAssignDriverListActivityResult(this, trip.get_id(),
                                trip.getJobType(),
                                true,
                                true,
                                false,
                                trip.getJobOriginLatitude(),
                                trip.getJobOriginLongitude(),
                                trip.getPreSpecialRate(),
                                trip.getSpecialRate(), false, true, trip.getServiceArea(),
                                trip.getFundingSource(), trip.getSpaceType(),
                                trip.getScheduleTime(), trip.getMilage(),
                                trip.getJobOriginAddress(),
                                trip.getJobDestinationLatitude(),
                                trip.getJobDestinationLongitude(),
                                trip.getJobDestinationAddress(),
                                trip.getAppointmentTime());
                    } else {
                        ActivityUtils.startAssignDriverListActivityResult(this, trip.get_id(),
                                trip.getJobType(),
                                false,
                                true,
                                false,
                                trip.getJobOriginLatitude(),
                                trip.getJobOriginLongitude(),
                                trip.getPreSpecialRate(),
                                trip.getSpecialRate(), false, true, trip.getServiceArea(),
                                trip.getFundingSource(), trip.getSpaceType(),
                                trip.getScheduleTime(), trip.getMilage(),
                                trip.getJobOriginAddress(),
                                trip.getJobDestinationLatitude(),
                                trip.getJobDestinationLongitude(),
                                trip.getJobDestinationAddress(),
                                trip.getAppointmentTime());
                    }

                } else {
                    showAlert(getString(R.string.dont_perm_fwd));
                }
                break;
            case R.id.hold_for_ater:
                // Falls back to the stored profile when no user was loaded by an earlier forward
                // click in this fragment.
                if (user == null) {
                    user = UserData.getProfileInfo(requireContext());
                }
                String driverId = user.getId();
                dropAndHoldJob(trip.get_id(), driverId, getActivity().getResources().getString(R.string.hold_later_reason));
                break;
        }
    }

    /**
     * Collects the escort's name, relation and signature and saves them on the trip.
     * tripsListPosition is the stop's position in the combined list, not the trip's index in
     * tripsList, so the trip is put back in tripsList by its id. isEndTrip picks which end-trip
     * dialog follows a successful save.
     */
    public void escortInfoDialog(TripInfo trip, boolean isEndTrip, int tripsListPosition) {
        typeface = Typeface.createFromAsset(getActivity().getResources().getAssets(), "fonts/helviteca.otf");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogLayout = getActivity().getLayoutInflater().inflate(R.layout.dialog_escort_info, null);
        builder.setView(dialogLayout);

        EditText name = dialogLayout.findViewById(R.id.name);
        EditText relation = dialogLayout.findViewById(R.id.relation);
        LinearLayout clear = dialogLayout.findViewById(R.id.clear);
        TextView signHint = dialogLayout.findViewById(R.id.sign_hint);
        SignaturePad signaturePad = dialogLayout.findViewById(R.id.signature);

        TextView title = dialogLayout.findViewById(R.id.title);
        final Button ok = (Button) dialogLayout.findViewById(R.id.ok_btn);
        final Button cancel = (Button) dialogLayout.findViewById(R.id.cancel_btn);
        title.setText(getString(R.string.escort_info));

        name.setText("");
        relation.setText("");

        // Prefills from the trip's additional info; empty strings are treated like missing values
        // and leave the field blank.
        if (trip != null && trip.getAdditionalInfoJobBean() != null) {
            if (trip.getAdditionalInfoJobBean().getName() != null && !trip.getAdditionalInfoJobBean().getName().isEmpty()) {
                name.append(trip.getAdditionalInfoJobBean().getName());
            }
            if (trip.getAdditionalInfoJobBean().getRelation() != null && !trip.getAdditionalInfoJobBean().getRelation().isEmpty()) {
                relation.append(trip.getAdditionalInfoJobBean().getRelation());
            }
            if (trip.getAdditionalInfoJobBean().getEscortSignatureBase64() != null && !trip.getAdditionalInfoJobBean().getEscortSignatureBase64().isEmpty()) {
                // The stored signature is a Base64-encoded bitmap; once it is drawn back onto the
                // pad, the hint is hidden as if the escort had signed.
                byte[] decodeBytes = Base64.decode(trip.getAdditionalInfoJobBean().getEscortSignatureBase64(), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decodeBytes, 0, decodeBytes.length);
                signaturePad.setSignatureBitmap(bitmap);
                signHint.setVisibility(View.GONE);
            }
        }


        clear.setOnClickListener(v -> {
            signaturePad.clear();

        });

        // The hint disappears as soon as drawing starts and comes back when the pad is cleared,
        // including through the clear button.
        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
                signHint.setVisibility(View.GONE);
            }

            @Override
            public void onSigned() {
                // Event triggered when the pad is signed
            }

            @Override
            public void onClear() {
                signHint.setVisibility(View.VISIBLE);
            }
        });


        final AlertDialog alertDialog = builder.create();
        // Not cancelable, so only OK (after validation) or Cancel closes it.
        alertDialog.setCancelable(false);
        cancel.setOnClickListener(v -> alertDialog.dismiss());
        ok.setOnClickListener(v -> {
            // Checks run in order (name, relation, signature) and only the first failure is
            // reported per tap.
            if (name.getText().toString().isEmpty()) {
                name.setError(getString(R.string.esc_nm_mis));

            } else if (relation.getText().toString().isEmpty()) {
                relation.setError(getString(R.string.esc_no_req));
            } else if (signaturePad.isEmpty()) {
                Toast.makeText(requireContext(), getString(R.string.insrt_sig), Toast.LENGTH_SHORT).show();
            } else {
                // The escort is written both to the trip's own fields and to its additional-info
                // bean; the prefill above reads only the bean.
                trip.setEscortName(name.getText().toString());
                trip.setEscortRelation(relation.getText().toString());

                trip.getAdditionalInfoJobBean().setName(name.getText().toString());
                trip.getAdditionalInfoJobBean().setRelation(relation.getText().toString());

                try {
                    trip.getAdditionalInfoJobBean().setEscortSignatureBase64(Utils.convertBitmapToBase64(signaturePad.getSignatureBitmap()));
                } catch (Exception e) {
                    e.printStackTrace();
                    // If encoding fails the signature is saved as an empty string, so the next
                    // prefill shows an empty pad with the hint.
                    trip.getAdditionalInfoJobBean().setEscortSignatureBase64("");
                }


                // Its return value is unused; every updateTripToDB call in this class comes right
                // after this call.
                SQLiteDatabaseHandler.getHandler(getContext());
                // The whole trip is stored as Gson JSON keyed by its id, replacing the earlier
                // saved copy.
                SQLiteDatabaseHandler.updateTripToDB(getContext(), trip.getId(), new Gson().toJson(trip, TripInfo.class));

                // The combined list is rebuilt from tripsList, so tripsList has to be updated
                // first or the adapter would show the old escort data.
                for (int i = 0; i < tripsList.size(); i++) {
                    if (trip.getId().equals(tripsList.get(i).getId())) tripsList.set(i, trip);
                }
                setupCombinedTripsList();
                adapter.setData(combinedTripsList);
                adapter.notifyDataSetChanged();
                setupCardViews(selectedMapMarkerIndex);

                alertDialog.dismiss();
                // Saving the escort only leads into ending the trip; the dialog is dismissed
                // before the next one opens.
                if (isEndTrip) {
                    endUpfrontTripDialog(trip);
                } else {
                    endTripDialog(trip);
                }

            }
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();

    }
    /**
     * Confirms ending an upfront trip. Keeps the trip and its id in fields, and stores this dialog
     * in the shared alertDialog field, unlike the escort dialog's local one.
     */
    public void endUpfrontTripDialog(TripInfo trip) {
        this.selectedTrip = trip;
        jobId = trip.getId();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogLayout = getActivity().getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(dialogLayout);

        TextView title = dialogLayout.findViewById(R.id.title);
        TextView message = dialogLayout.findViewById(R.id.message);
        title.setText(getString(R.string.confirmation_required));
        message.setText(getString(R.string.end_trip_resion));
        final Button ok = (Button) dialogLayout.findViewById(R.id.ok_btn);
        final Button cancel = (Button) dialogLayout.findViewById(R.id.cancel_btn);


        alertDialog = builder.create();
        alertDialog.setCancelable(false);
        cancel.setOnClickListener(v -> alertDialog.dismiss());
        ok.setOnClickListener(v -> {

            User user = UserData.getUser(requireContext());

            // if trip camera option is on and snapshot statuses for snapshot array includes allow for this status then take snapshot
            if (Utils.isInternetAvailable(requireContext())) {
                if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isCamera()) {
                    if (MyApplication.statusesForSnapshot.contains("completed")) {
                        if (trip != null) {
                            EventBus.getDefault().post(new TakeSnapshotForFWAS("completed", trip.getId()));
                        }
                    }
                }
            }
            // The trip moves from "started" to "completed" and is saved locally before anything is
            // sent, so the local copy is completed and the current job cleared even when the emit
            // fails.
            trip.setJobLastStatus("started");
            trip.setJobStatus("completed");
            trip.getTrackInfoJobBean().setJobCompletedBean(getCurrentJobParamsBean(trip, "completed"));
            SQLiteDatabaseHandler.getHandler(getContext());
            SQLiteDatabaseHandler.updateTripToDB(getContext(), trip.getId(), new Gson().toJson(trip, TripInfo.class));
            UserData.clearJob(getContext());
            // On a failed emit the driver sees an error and hears a second tone, since
            // jobFinishUpFront has already played one.
            if (!jobFinishUpFront(trip, "upFrontJobFinish", trip.getId())) {
                Utils.showNotifier(requireActivity(), getString(R.string.unable_to_complete_transaction), "ERROR");
                Utils.playStatusChangeTone(MyApplication.getApplication());
            }
            alertDialog.dismiss();
        });

        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();

    }
    /**
     * Sends the finish event for a job and returns whether the socket emit succeeded. message
     * becomes the jobStatus value, here "upFrontJobFinish".
     */
    private boolean jobFinishUpFront(TripInfo trip, String message, String jobId) {
        if (mProgress != null) {
            mProgress.dismiss();
        }
        mProgress.show();
        JSONObject jsonObject = new JSONObject();
        JSONArray trails = new JSONArray();

        SQLiteDatabaseHandler.getHandler(getContext());
        // Only points recorded under the "started" status go into the trail, in the order the
        // database returns them.
        List<DataBaseJobPoints> pointsList = SQLiteDatabaseHandler.getLocationPoints(requireContext(), jobId, "started");
        for (int i = 0; i < pointsList.size(); i++) {
            // Each point becomes one "lat,lon" string, e.g. latitude 40.7 and longitude -74.0 give
            // "40.7,-74.0".
            String coordinate = pointsList.get(i).getLat() + "," + pointsList.get(i).getLon();


            trails.put(coordinate);
            System.out.println(pointsList.get(i).getStatus() + "==TR===" + pointsList.get(i).getTime());

        }
        try {
            jsonObject.put("jobStatus", message);
            jsonObject.put("jobId", jobId);
            jsonObject.put("trails", trails);
            // Distance and duration are added as eventInfo only when local mileage calculation is
            // on and the trip has a completion bean.
            if (calculateLocalMiles) {
                if (trip != null && trip.getTrackInfoJobBean() != null) {
                    if (trip.getTrackInfoJobBean().getJobCompletedBean() != null) {


                        JSONObject event = new JSONObject();

                        event.put("distanceValue", trip.getTrackInfoJobBean().getJobCompletedBean().getDistance());
                        event.put("durationValue", trip.getTrackInfoJobBean().getJobCompletedBean().getDuration());

                        jsonObject.put("eventInfo", event);
                    }
                }
            }
            // addLocation returns the object that is sent, so its result replaces jsonObject.
            jsonObject = addLocation(jsonObject);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The tone plays before the emit, whether or not the emit succeeds.
        Utils.playStatusChangeTone(MyApplication.getApplication());
        return WebIO.getInstance().emit("dispatchInformationv2", jsonObject);
    }

    /**
     * Shows a non-cancelable confirmation dialog. OK branches on the stored offline flag, on
     * isTakeSignaturesOnly, on isOdometer and on display mode. Odometer trips open the end reading
     * screen with request code 176 and leave the status unchanged here.
     */
    public void endTripDialog(TripInfo selectedTrip) {
        this.selectedTrip = selectedTrip;
        jobId = selectedTrip.getId();

        boolean tripOffline = false;
        // getHandler is called before every static database access in this class; keep that
        // pairing when adding queries.
        SQLiteDatabaseHandler.getHandler(requireContext());
        TripObject tripObject = SQLiteDatabaseHandler.getTripFromDB(requireContext(), selectedTrip.getId());
        // With no stored row, the trip is handled as online.
        if (tripObject != null) {
            tripOffline = Utils.getOffline(tripObject.isOffline());
        }


        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.end_trip_dialog_layout, null);
        builder1.setView(dialogView);
        TextView dialogMessage = dialogView.findViewById(R.id.message);
        TextView dialogTitle = dialogView.findViewById(R.id.title);
        dialogTitle.setText(getString(R.string.confirmation_required));
        dialogMessage.setText(getString(R.string.end_trip_resion));
        Button okBtn = dialogView.findViewById(R.id.ok_btn);
        Button canclelBtn = dialogView.findViewById(R.id.cancel_btn);
        final androidx.appcompat.app.AlertDialog dialog = builder1.create();
        // Back and outside touches do not close the dialog; only the two buttons do.
        dialog.setCancelable(false);
        canclelBtn.setOnClickListener(view -> dialog.dismiss());

        // The offline flag is read when the dialog opens, not when OK is pressed.
        final boolean tripOfflineFinal = tripOffline;
        okBtn.setOnClickListener(view -> {
            User user = UserData.getUser(requireContext());
            // The snapshot event is posted before any status change. It is sent only with
            // internet, a camera-enabled company, "completed" listed in statusesForSnapshot, and a
            // trip that is not signatures-only.
            if (Utils.isInternetAvailable(requireContext()) && user != null && user.getDriverCompany() != null && user.getDriverCompany().isCamera() &&
                    MyApplication.statusesForSnapshot.contains("completed") && selectedTrip != null && !selectedTrip.isTakeSignaturesOnly()) {
                EventBus.getDefault().post(new TakeSnapshotForFWAS("completed", selectedTrip.getId()));
            }

            if (tripOfflineFinal) {

                if (Utils.isOnline(getContext(), WebIO.getInstance().connected())) {
                    TripDynamicFareCalculation.getOfflineFare(getActivity(), selectedTrip);
                    dialog.dismiss();
                }

                dialog.dismiss();

                // Offline and signatures-only. With an odometer, the end reading screen is opened.
                // Otherwise the trip is completed here and then finished or sent to a signature
                // screen.
                if (selectedTrip.isTakeSignaturesOnly()) {
                    if (selectedTrip.isOdometer()) {
                        Intent intent = new Intent(getActivity(), ODOMeterReadingActivity.class);
                        intent.putExtra("tag", "END");
                        intent.putExtra("bool", true);
                        intent.putExtra("from_enroute", true);
                        // A non-empty odometerStart must be an integer string, because
                        // Integer.parseInt throws NumberFormatException otherwise. When neither
                        // value is set, no real_odometer extra is added.
                        if (selectedTrip.getOdometerStart() != null && selectedTrip.getOdometerStart().length() > 0) {
                            intent.putExtra("real_odometer", Integer.parseInt(selectedTrip.getOdometerStart()));
                        } else {
                            if (selectedTrip.getRealOdometer() > 0) {
                                intent.putExtra("real_odometer", selectedTrip.getRealOdometer());
                            }
                        }
                        startActivityForResult(intent, 176);
                    } else {
                        // getTrackInfoJobBean() must be non-null here; only the finish steps
                        // create a bean when one is missing.
                        selectedTrip.setJobLastStatus("started");
                        selectedTrip.setJobStatus("completed");
                        selectedTrip.getTrackInfoJobBean().setJobCompletedBean(getCurrentJobParamsBean(selectedTrip, "completed"));
                        SQLiteDatabaseHandler.getHandler(getContext());
                        // The whole TripInfo is stored as Gson JSON, so the completed status is
                        // saved before the job is cleared.
                        SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
                        UserData.clearJob(getContext());
                        TripDynamicFareCalculation.getOfflineFare(getActivity(), selectedTrip);
                        Utils.playStatusChangeTone(MyApplication.getApplication());

                        // Display mode "none", compared case-insensitively, skips the signature
                        // and goes straight to finish confirmation.
                        if (selectedTrip.getDisplayMode() != null && selectedTrip.getDisplayMode().equalsIgnoreCase("none")) {
                            ActivityUtils.startFinishConfirmationActivity(getContext(), selectedTrip.getId(), selectedTrip.getJobType(), selectedTrip.getCopay(), selectedTrip.isOdometer());
                        } else {
                            // companyType is compared case-sensitively. This path finishes with
                            // comment "", rating 5 and signature type "Driver".
                            if (skipSignature || (selectedTrip.getCompanyType() != null && selectedTrip.getCompanyType().equals("callthecar"))) {
                                // finish without signature here.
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
                                selectedTrip.setRating(5f);
                                selectedTrip.setSignatureType("Driver");
                                // If rendering the text signature fails, an empty signature is
                                // stored so the finished trip is still saved.
                                try {
                                    selectedTrip.setSignatureImage(Utils.convertBitmapToHalfBase64(getTextAsSignature()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    selectedTrip.setSignatureImage("");
                                }
                                SQLiteDatabaseHandler.getHandler(getContext());
                                SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
                                // The local trip list is refreshed only when offline.
                                if (!(Utils.isOnline(getContext(), WebIO.getInstance().connected()))) {
                                    refreshDBTrips();
                                }

                            } else {
                                // capture signature and then finish here...

                                if (this.user != null && this.user.getDriverCompany() != null && this.user.getDriverCompany().getStateCode() != null && !this.user.getDriverCompany().getStateCode().isEmpty() && this.user.getDriverCompany().isMedicalType()) {
                                    ActivityUtils.startCompanySignatureActivityNewWithTypeDialog(requireActivity(), getContext(), this.selectedTrip.getId(), this.selectedTrip.getJobType(), this.selectedTrip.getCopay(), this.selectedTrip.isOdometer());
                                } else {
                                    // When auto finish is on, the trip is finished locally with
                                    // the client's initials as its signature.
                                    if (!Application_Constants.AUTO_FINISH_TRIP) {
                                        ActivityUtils.startCompanySignatureActivityNewWithTypeDialog(requireActivity(), getContext(), selectedTrip.getId(), selectedTrip.getJobType(), selectedTrip.getCopay(), selectedTrip.isOdometer());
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

                                        // An existing signature is kept. Initials come from the
                                        // first two space-separated words, so "Alpha Beta Gamma"
                                        // gives "AB". An empty name or a leading space makes
                                        // charAt(0) throw, and the signature is stored as "". An
                                        // all-space name splits to an empty array, so the default
                                        // text signature is used.
                                        if (selectedTrip.getSignatureImage() == null || selectedTrip.getSignatureImage().isEmpty()) {
                                            try {
                                                // initials of the client's display name, used as the signature text
                                                String name = "";
                                                String[] nameArr = selectedTrip.getPriorityClientBean().getDisplayName().split(" ");
                                                if (nameArr.length > 0) {
                                                    name += nameArr[0].charAt(0);
                                                }
                                                if (nameArr.length > 1) {
                                                    name += nameArr[1].charAt(0);
                                                }
                                                if (name.length() > 0)
                                                    selectedTrip.setSignatureImage(Utils.convertBitmapToHalfBase64(getTextAsSignature(name)));
                                                else
                                                    selectedTrip.setSignatureImage(Utils.convertBitmapToHalfBase64(getTextAsSignature()));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                selectedTrip.setSignatureImage("");
                                            }
                                        }
                                        SQLiteDatabaseHandler.getHandler(getContext());
                                        SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
                                        if (!(Utils.isOnline(getContext(), WebIO.getInstance().connected()))) {
                                            refreshDBTrips();
                                        }

                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Offline, not signatures-only: complete, then show finish confirmation for
                    // display mode "none" or the receipt otherwise.
                    Utils.playStatusChangeTone(MyApplication.getApplication());
                    selectedTrip.setJobLastStatus("started");
                    selectedTrip.setJobStatus("completed");
                    selectedTrip.getTrackInfoJobBean().setJobCompletedBean(getCurrentJobParamsBean(selectedTrip, "completed"));
                    SQLiteDatabaseHandler.getHandler(getContext());
                    SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
                    UserData.clearJob(getContext());
                    TripDynamicFareCalculation.getOfflineFare(getActivity(), selectedTrip);
                    if (selectedTrip.getDisplayMode() != null && selectedTrip.getDisplayMode().equalsIgnoreCase("none")) {
                        ActivityUtils.startFinishConfirmationActivity(getContext(), selectedTrip.getId(), selectedTrip.getJobType(), selectedTrip.getCopay(), selectedTrip.isOdometer());
                    } else {
                        ActivityUtils.startCompanyReceiptActivity(getContext(), selectedTrip.getId(), selectedTrip.getJobType());
                    }
                }
            } else {
                // Online, only signatures-only trips with an odometer open the reading screen;
                // signatures-only trips without one are completed like any other trip.
                if (selectedTrip.isTakeSignaturesOnly() && selectedTrip.isOdometer()) {
                    Intent intent = new Intent(getActivity(), ODOMeterReadingActivity.class);
                    intent.putExtra("tag", "END");
                    intent.putExtra("bool", true);
                    intent.putExtra("from_enroute", true);
                    if (selectedTrip.getOdometerStart() != null && selectedTrip.getOdometerStart().length() > 0) {
                        intent.putExtra("real_odometer", Integer.parseInt(selectedTrip.getOdometerStart()));
                    } else {
                        if (selectedTrip.getRealOdometer() > 0) {
                            intent.putExtra("real_odometer", selectedTrip.getRealOdometer());
                        }
                    }
                    startActivityForResult(intent, 176);
                } else {
                    // update last trip status
                    selectedTrip.setJobLastStatus("started");
                    selectedTrip.setJobStatus("completed");
                    // Local completion is saved before jobFinish, so a failed send still leaves
                    // the completed state in the database.
                    selectedTrip.getTrackInfoJobBean().setJobCompletedBean(getCurrentJobParamsBean(selectedTrip, "completed"));
                    SQLiteDatabaseHandler.getHandler(getContext());
                    SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));

                    UserData.clearJob(getContext());
                    TripDynamicFareCalculation.getOfflineFare(getActivity(), selectedTrip);
                    // On failure the driver is notified and the list is rebuilt from the database;
                    // success needs no further step here.
                    if (!jobFinish(selectedTrip, "completed", selectedTrip.getId())) {
                        Utils.showNotifier(requireActivity(), getString(R.string.unable_to_complete_transaction), "ERROR");

                        refreshDBTrips();
                        Utils.playStatusChangeTone(MyApplication.getApplication());


                    }
                }
            }
            // Dismisses after every branch; dismissing an already-dismissed dialog is harmless.
            dialog.dismiss();
        });

        // getWindow() is non-null once create() has run.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
    }
    /**
     * Confirms the end of a break. Unlike a trip, a break never opens a signature or odometer
     * screen; it is either finished locally or handed to breakFinish.
     */
    public void endBreakDialog(TripInfo selectedTrip) {
        this.selectedTrip = selectedTrip;
        jobId = selectedTrip.getId();

        SQLiteDatabaseHandler.getHandler(requireContext());
        TripObject tripObject = SQLiteDatabaseHandler.getTripFromDB(requireContext(), selectedTrip.getId());
        boolean tripOffline = false;
        if (tripObject != null) {
            tripOffline = Utils.getOffline(tripObject.isOffline());
        }


        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.end_trip_dialog_layout, null);
        builder1.setView(dialogView);
        TextView dialogMessage = dialogView.findViewById(R.id.message);
        TextView dialogTitle = dialogView.findViewById(R.id.title);
        dialogTitle.setText(getString(R.string.confirmation_required));
        dialogMessage.setText(getString(R.string.end_break_resion));
        Button okBtn = dialogView.findViewById(R.id.ok_btn);
        Button canclelBtn = dialogView.findViewById(R.id.cancel_btn);
        final AlertDialog dialog = builder1.create();
        dialog.setCancelable(false);
        canclelBtn.setOnClickListener(view -> dialog.dismiss());
        final boolean tripOfflineFinal = tripOffline;
        okBtn.setOnClickListener(view -> {
            User user = UserData.getUser(requireContext());
            if (Utils.isInternetAvailable(requireContext()) && user != null && user.getDriverCompany() != null && user.getDriverCompany().isCamera() &&
                    MyApplication.statusesForSnapshot.contains("completed") && selectedTrip != null && !selectedTrip.isTakeSignaturesOnly()) {
                EventBus.getDefault().post(new TakeSnapshotForFWAS("completed", selectedTrip.getId()));
            }

            // Offline: complete and finish in one go, writing the row twice, then always refresh
            // the list.
            if (tripOfflineFinal) {
                // update last trip status
                dialog.dismiss();
                selectedTrip.setJobLastStatus("started");
                selectedTrip.setJobStatus("completed");
                selectedTrip.getTrackInfoJobBean().setJobCompletedBean(getCurrentJobParamsBean(selectedTrip, "completed"));
                SQLiteDatabaseHandler.getHandler(getContext());
                SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));

                UserData.clearJob(getContext());
                TripDynamicFareCalculation.getOfflineFare(getActivity(), selectedTrip);
                // finish without signature here...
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
                selectedTrip.setRating(5f);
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
            } else {
                // update last trip status
                selectedTrip.setJobLastStatus("started");
                selectedTrip.setJobStatus("completed");
                selectedTrip.getTrackInfoJobBean().setJobCompletedBean(getCurrentJobParamsBean(selectedTrip, "completed"));
                SQLiteDatabaseHandler.getHandler(getContext());
                SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));

                UserData.clearJob(getContext());
                TripDynamicFareCalculation.getOfflineFare(getActivity(), selectedTrip);
                // If breakFinish fails, the break is finished locally with the driver text
                // signature so it does not stay in "completed".
                if (!breakFinish(selectedTrip, "completed", selectedTrip.getId())) {
                    // finish without signature here...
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
                    selectedTrip.setRating(5f);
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
    private boolean isMemLoading = false;

    /**
     * Builds the trip-completion payload and emits it on "dispatchInformationv2", returning the
     * emit result. The payload holds the stored trail, fees, stops, escort details, addons,
     * optional local distance and the current location.
     */
    private boolean jobFinish(TripInfo tripInfo, String jobStatus, String jobId) {
        if (mProgress != null) {
            mProgress.dismiss();
        }
        mProgress.show();
        JSONObject object = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            SQLiteDatabaseHandler.getHandler(getContext());
            // The trail holds only points stored for this job with status "started", in list
            // order. Each becomes a "lat,lon" string, so 12.5 and 77.3 give "12.5,77.3". With no
            // points, an empty "trails" array is sent.
            List<DataBaseJobPoints> points = SQLiteDatabaseHandler.getLocationPoints(requireContext(), jobId, "started");
            for (int k = 0; k < points.size(); k++) {
                array.put(points.get(k).getLat() + "," + points.get(k).getLon());
                System.out.println(points.get(k).getStatus() + "==TR===" + points.get(k).getTime());
            }
            // These default to zero when the trip has no additional info. They are sent as
            // strings, so a toll of 0 becomes "0.0" and 3 stops become "3".
            double jobTollFee = 0;
            int stops = 0;
            int additionalWaitTime = 0;

            if (tripInfo.getAdditionalInfoJobBean() != null) {
                jobTollFee = tripInfo.getAdditionalInfoJobBean().getJobTollFee();
                stops = tripInfo.getAdditionalInfoJobBean().getStops();
                additionalWaitTime = tripInfo.getAdditionalInfoJobBean().getAdditionalWaitTime();
            }
            String jobTollFeeString = String.valueOf(jobTollFee);
            String stopsString = String.valueOf(stops);
            String additionalWaitTimeString = String.valueOf(additionalWaitTime);

            object.put("jobStatus", jobStatus);
            object.put("jobId", jobId);
            object.put("odometerBegin", tripInfo.getOdometerBegin());
            object.put("odometerStart", tripInfo.getOdometerStart());
            object.put("odometerStop", tripInfo.getOdometerStop());
            object.put("jobTollFee", jobTollFeeString);
            object.put("trails", array);
            object.put("stops", stopsString);
            object.put("additionalWaitTime", additionalWaitTimeString);
            // Name and relation are each sent twice with the same value, under the plain key and
            // under the escort key.
            object.put("name", tripInfo.getAdditionalInfoJobBean().getName());
            object.put("escortName", tripInfo.getAdditionalInfoJobBean().getName());
            object.put("relation", tripInfo.getAdditionalInfoJobBean().getRelation());
            object.put("escortRelation", tripInfo.getAdditionalInfoJobBean().getRelation());

            // The signature key is added only for a non-empty value; otherwise it is left out of
            // the payload.
            if (tripInfo.getAdditionalInfoJobBean().getEscortSignatureBase64() != null && tripInfo.getAdditionalInfoJobBean().getEscortSignatureBase64().length() > 0) {
                object.put("escortSignature", tripInfo.getAdditionalInfoJobBean().getEscortSignatureBase64());
            }


            JSONArray companyStopArr = new JSONArray();

            // "stopDetails" is always sent, as an empty array when the trip has no stop details.
            if(tripInfo.getAdditionalInfoJobBean().getStopDetails()!=null) {

                for (int i = 0; i < tripInfo.getAdditionalInfoJobBean().getStopDetails().size(); i++) {
                    JSONObject companyObj = new JSONObject();
                    companyObj.put("latitude", tripInfo.getAdditionalInfoJobBean().getStopDetails().get(i).getLatitude());
                    companyObj.put("longitude", tripInfo.getAdditionalInfoJobBean().getStopDetails().get(i).getLongitude());
                    companyObj.put("address", tripInfo.getAdditionalInfoJobBean().getStopDetails().get(i).getAddress());
                    companyStopArr.put(companyObj);
                }

            }

            object.put("stopDetails",companyStopArr);

            // **************************************************** //
            // * JOB ADDON'S FEATURE
            // **************************************************** //
            JSONArray addonsArr = new JSONArray();
            StringBuilder addonsBuilder = new StringBuilder();
            if(tripInfo.getAddonServices()!=null){
                for(int i=0;i<tripInfo.getAddonServices().size();i++){
                    JSONObject addonObj = new JSONObject();
                    // A null or empty addonId falls back to the addon's get_id() value.
                    if(tripInfo.getAddonServices().get(i).getAddonId()!=null && !tripInfo.getAddonServices().get(i).getAddonId().isEmpty()){
                        addonObj.put("addonId",tripInfo.getAddonServices().get(i).getAddonId());
                    }else{
                        addonObj.put("addonId",tripInfo.getAddonServices().get(i).get_id());
                    }
                    addonObj.put("quantity",tripInfo.getAddonServices().get(i).getQuantity());
                    addonObj.put("title",tripInfo.getAddonServices().get(i).getTitle());
                    addonObj.put("fare",tripInfo.getAddonServices().get(i).getFare());
                    addonObj.put("total",tripInfo.getAddonServices().get(i).getTotal());
                    addonsArr.put(addonObj);
                }
                // "addonServices" is added only when at least one addon was built.
                if(addonsArr.length() > 0) {
                    object.put("addonServices", addonsArr);
                    // ✅ Update note if addon services exist
                    if (addonsBuilder.length() > 0) {
                        String existingNote = "";
                        if (tripInfo.getNoteInfoJob() != null && tripInfo.getNoteInfoJob().getCompanyNote() != null) {
                            existingNote = tripInfo.getNoteInfoJob().getCompanyNote();
                        }

                        String sectionTitle = "Addon Services";
                        // Only the first "Addon Services" header is matched. With a note "A\nAddon
                        // Services\nB", the addon text lands on its own line right after the
                        // header: "A\nAddon Services\n<addons>\nB". Without the header, it is
                        // appended after a blank line.
                        int index = existingNote.indexOf(sectionTitle);

                        String updatedNote;
                        if (index != -1) {
                            // Found header — insert addons after it
                            String before = existingNote.substring(0, index + sectionTitle.length());
                            String after = existingNote.substring(index + sectionTitle.length());
                            updatedNote = before + "\n" + addonsBuilder + after;
                        } else {
                            // Header not found — append it with addons
                            updatedNote = existingNote + "\n\n" + sectionTitle + "\n" + addonsBuilder;
                        }

                        // Save back into tripInfo object
                        tripInfo.getNoteInfoJob().setCompanyNote(updatedNote);

                        // Add to outgoing JSONObject
                        JSONObject noteInfoJob = new JSONObject();
                        noteInfoJob.put("companyNote", updatedNote);
                        object.put("noteInfoJob", noteInfoJob);
                    }
                }
            }


            // Distance and duration come from the completed-track data. They are sent only when
            // local mile calculation is on and that data exists.
            if (calculateLocalMiles && tripInfo != null && tripInfo.getTrackInfoJobBean() != null && tripInfo.getTrackInfoJobBean().getJobCompletedBean() != null) {
                JSONObject eventInfoJSON = new JSONObject();
                eventInfoJSON.put("distanceValue", tripInfo.getTrackInfoJobBean().getJobCompletedBean().getDistance());
                eventInfoJSON.put("durationValue", tripInfo.getTrackInfoJobBean().getJobCompletedBean().getDuration());
                object.put("eventInfo", eventInfoJSON);
            }

            // Latitude and longitude are added last. A JSONException at any earlier step skips the
            // remaining keys, but the partly built object is still emitted below.
            object = addLocation(object);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("finished==" + object.toString());
        Utils.playStatusChangeTone(MyApplication.getApplication());
        return WebIO.getInstance().emit("dispatchInformationv2", object);
    }
    /**
     * Break completion sends only status, job id and the current location on the same event as
     * trip completion.
     */
    private boolean breakFinish(TripInfo tripInfo, String jobStatus, String jobId) {

        if (mProgress != null) {
            mProgress.dismiss();
        }
        mProgress.show();

        JSONObject object = new JSONObject();
        try {

            object.put("jobStatus", jobStatus);
            object.put("jobId", jobId);
            object = addLocation(object);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        System.out.println("break finished==" + object.toString());
        Utils.playStatusChangeTone(MyApplication.getApplication());
        return WebIO.getInstance().emit("dispatchInformationv2", object);
    }
    /**
     * The trip and job id are kept in fields for later steps such as return assistance and member
     * loading. If building the payload fails, both are cleared and nothing is emitted, but the
     * status tone still plays.
     */
    public void notifyClient(TripInfo tripInfo, String jobStatus, String jobId, String dvImage) {
        selectedTrip = tripInfo;
        this.jobId = jobId;

        if (mProgress != null) {
            mProgress.dismiss();
        }
        mProgress.show();

        JSONObject arrivedJSON = new JSONObject();

        try {

            arrivedJSON.put("jobStatus", jobStatus);
            arrivedJSON.put("jobId", jobId);
            // Arrival uses the arrived-track distance and duration, under the same eventInfo keys
            // as completion.
            if (calculateLocalMiles && tripInfo != null && tripInfo.getTrackInfoJobBean() != null && tripInfo.getTrackInfoJobBean().getJobArrivedBean() != null) {
                JSONObject eventInfoJSON = new JSONObject();
                eventInfoJSON.put("distanceValue", tripInfo.getTrackInfoJobBean().getJobArrivedBean().getDistance());
                eventInfoJSON.put("durationValue", tripInfo.getTrackInfoJobBean().getJobArrivedBean().getDuration());
                arrivedJSON.put("eventInfo", eventInfoJSON);
            }

            // The image key is sent only for a non-empty dvImage.
            if (dvImage != null && !dvImage.isEmpty()) {
                arrivedJSON.put("dvImage", dvImage);
            }

            arrivedJSON = addLocation(arrivedJSON);
            WebIO.getInstance().emit("dispatchInformationv2", arrivedJSON);
        } catch (JSONException e) {
            e.printStackTrace();
            selectedTrip = null;
            this.jobId = "";
        }

        Utils.playStatusChangeTone(MyApplication.getApplication());
    }
    /**
     * Puts the current location into the given object and returns that same object.
     */
    private JSONObject addLocation(JSONObject jsonObject) throws JSONException {
        Location location = LocationUtils.checkLocationPoints();
        jsonObject.put("latitude", location.getLatitude());
        jsonObject.put("longitude", location.getLongitude());

        return jsonObject;
    }


    /**
     * Decides between calling the assistance API directly and opening the assistance screen, based
     * on the selected trip's member details.
     */
    private void checkAutoTripAssistanceAndProceed() {
        String jobId = "";
        String memberName = "";
        String memberPh = "";
        if (selectedTrip != null) {
            jobId = selectedTrip.get_id();

            if(selectedTrip.getPriorityClientBean()!=null && selectedTrip.getPriorityClientBean().getDisplayName()!=null){
                memberName = selectedTrip.getPriorityClientBean().getDisplayName();
            }else {
                memberName = "";
            }
            // The phone is the contact number unless it is null, empty or "N/A" in any letter
            // case. Otherwise the cell number is used under the same rule, and otherwise it stays
            // empty. A contact of "n/a" with a cell of "555" gives "555".
            if(selectedTrip.getPriorityClientBean()!=null && selectedTrip.getPriorityClientBean().getContactNumber()!=null &&
                    !selectedTrip.getPriorityClientBean().getContactNumber().isEmpty() && !selectedTrip.getPriorityClientBean().getContactNumber().equalsIgnoreCase("N/A")){
                memberPh = selectedTrip.getPriorityClientBean().getContactNumber();
            }else if(selectedTrip.getPriorityClientBean()!=null && selectedTrip.getPriorityClientBean().getCellNumber()!=null &&
                    !selectedTrip.getPriorityClientBean().getCellNumber().isEmpty() && !selectedTrip.getPriorityClientBean().getCellNumber().equalsIgnoreCase("N/A")){
                memberPh = selectedTrip.getPriorityClientBean().getCellNumber();
            }
        }

        // If it is NEMTMAX app
        if(requireActivity().getPackageName().contains("nemtmax")){

            if( jobId!=null && !jobId.isEmpty() && memberName!=null && !memberName.isEmpty() && memberPh!=null && !memberPh.isEmpty()){
                // call assistance process
                callReturnAssistanceAPI(jobId, memberName,memberPh);
            }else{
                // go to assistance screen
                Intent fromIntent = new Intent(requireActivity(), ReturnAssistanceActivity.class);
                // This path reads selectedTrip directly, so it expects a selected trip to be set.
                fromIntent.putExtra("jobId", selectedTrip.get_id());
                fromIntent.putExtra("tripId", selectedTrip.getTripId());
                fromIntent.putExtra("associateImage",selectedTrip.getAssociateImage());

                if(selectedTrip.getPriorityClientBean()!=null && selectedTrip.getPriorityClientBean().getDisplayName()!=null){
                    fromIntent.putExtra("memberName", selectedTrip.getPriorityClientBean().getDisplayName());
                }else {
                    fromIntent.putExtra("memberName", "");
                }
                if(selectedTrip.getPriorityClientBean()!=null && selectedTrip.getPriorityClientBean().getContactNumber()!=null &&
                        !selectedTrip.getPriorityClientBean().getContactNumber().isEmpty() && !selectedTrip.getPriorityClientBean().getContactNumber().equalsIgnoreCase("N/A")){
                    fromIntent.putExtra("memberPh", selectedTrip.getPriorityClientBean().getContactNumber());
                }else if(selectedTrip.getPriorityClientBean()!=null && selectedTrip.getPriorityClientBean().getCellNumber()!=null &&
                        !selectedTrip.getPriorityClientBean().getCellNumber().isEmpty() && !selectedTrip.getPriorityClientBean().getCellNumber().equalsIgnoreCase("N/A")){
                    fromIntent.putExtra("memberPh", selectedTrip.getPriorityClientBean().getCellNumber());
                }else {
                    fromIntent.putExtra("memberPh", "");
                }
                // Both screen paths send the same extras, including doNotRemoveStack set to true.
                fromIntent.putExtra(CommonKeys.KEY_DO_NOT_REMOVE_STACK, true);
                startActivity(fromIntent);
            }

        }else {
            // go to assistance screen
            Intent fromIntent = new Intent(requireActivity(), ReturnAssistanceActivity.class);
            fromIntent.putExtra("jobId", selectedTrip.get_id());
            fromIntent.putExtra("tripId", selectedTrip.getTripId());
            fromIntent.putExtra("associateImage",selectedTrip.getAssociateImage());

            if(selectedTrip.getPriorityClientBean()!=null && selectedTrip.getPriorityClientBean().getDisplayName()!=null){
                fromIntent.putExtra("memberName", selectedTrip.getPriorityClientBean().getDisplayName());
            }else {
                fromIntent.putExtra("memberName", "");
            }
            if(selectedTrip.getPriorityClientBean()!=null && selectedTrip.getPriorityClientBean().getContactNumber()!=null &&
                    !selectedTrip.getPriorityClientBean().getContactNumber().isEmpty() && !selectedTrip.getPriorityClientBean().getContactNumber().equalsIgnoreCase("N/A")){
                fromIntent.putExtra("memberPh", selectedTrip.getPriorityClientBean().getContactNumber());
            }else if(selectedTrip.getPriorityClientBean()!=null && selectedTrip.getPriorityClientBean().getCellNumber()!=null &&
                    !selectedTrip.getPriorityClientBean().getCellNumber().isEmpty() && !selectedTrip.getPriorityClientBean().getCellNumber().equalsIgnoreCase("N/A")){
                fromIntent.putExtra("memberPh", selectedTrip.getPriorityClientBean().getCellNumber());
            }else {
                fromIntent.putExtra("memberPh", "");
            }
            fromIntent.putExtra(CommonKeys.KEY_DO_NOT_REMOVE_STACK, true);
            startActivity(fromIntent);
        }
    }

    /**
     * Requests trip assistance, then may open the associate photo capture. Success and failure run
     * the same steps, and neither looks at the response body.
     */
    private void callReturnAssistanceAPI(String jobId, String memberName, String memberPh) {
        if (mProgress != null) {
            mProgress.dismiss();
        }
        mProgress.show();
        JSONObject object = new JSONObject();

        try {
            object.put("assignId",jobId);
            object.put("displayName",memberName);
            object.put("contactNumber",memberPh);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestInvoice requestInvoice = MyApplication.getApplication().getRetrofit().create(RequestInvoice.class);
        // The stored token is sent with a "JWT " prefix.
        requestInvoice.requestTripAssistance("JWT " + UserData.getToken(requireContext()),jobId,memberName,memberPh).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (mProgress != null)
                    mProgress.dismiss();

                boolean isDiffAssociateAdded;
                // An existing associate image on the trip means no new capture is started.
                if(selectedTrip != null && selectedTrip.getAssociateImage() != null && !selectedTrip.getAssociateImage().isEmpty()){
                    isDiffAssociateAdded = true;
                }else {
                    isDiffAssociateAdded = false;
                }

                // Capture starts only when end-of-trip pictures are enabled, internet is available
                // and the trip has no associate image.
                if(isTakeTripEndPicture && Utils.isInternetAvailable(requireContext()) && !isDiffAssociateAdded){

                    // Only when overlay permission, camera, audio and camera foreground-service
                    // permissions are granted and the camera service is running is that service
                    // signalled. It gets the stopCamera flag and a foreground start with its
                    // action extra before the capture screen opens.
                    if (Settings.canDrawOverlays(requireContext()) && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED &&
                            (MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class))) {

                        MyApplication.getApplication().stopCamera = true;

                        Intent startIntent = new Intent(requireContext(), CameraViewService.class);
                        startIntent.putExtra("surveillance_actions", 5432);
                        requireActivity().startForegroundService(startIntent);
                    }
                    Intent fromIntent = new Intent(requireActivity(), TakeAssociateImage.class);
                    fromIntent.putExtra("jobID",selectedTrip.getId());
                    associateImageResultLauncher.launch(fromIntent);
                }
            }
            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                t.printStackTrace();
                if (mProgress != null)
                    mProgress.dismiss();

                boolean isDiffAssociateAdded;
                if(selectedTrip != null && selectedTrip.getAssociateImage() != null && !selectedTrip.getAssociateImage().isEmpty()){
                    isDiffAssociateAdded = true;
                }else {
                    isDiffAssociateAdded = false;
                }

                if(isTakeTripEndPicture && Utils.isInternetAvailable(requireContext()) && !isDiffAssociateAdded){

                    if (Settings.canDrawOverlays(requireContext()) && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED &&
                            (MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class))) {

                        MyApplication.getApplication().stopCamera = true;

                        Intent startIntent = new Intent(requireContext(), CameraViewService.class);
                        startIntent.putExtra("surveillance_actions", 5432);
                        requireActivity().startForegroundService(startIntent);
                    }
                    Intent fromIntent = new Intent(requireActivity(), TakeAssociateImage.class);
                    fromIntent.putExtra("jobID",selectedTrip.getId());
                    associateImageResultLauncher.launch(fromIntent);
                }
            }
        });
    }

    /**
     * Sends the member loading state on "memberVisibility". The flag is stored in the field before
     * the online check, so it is kept even when nothing is sent.
     */
    public void memberLoading(TripInfo tripInfo, boolean isMemLoading) {
        this.isMemLoading = isMemLoading;
        if(tripInfo!=null && tripInfo.getJob() != null) {
            // When offline, the selected trip and job id are cleared, an error notice is shown and
            // nothing is emitted.
            if(!Utils.isOnline(getContext(),WebIO.getInstance().connected())){
                selectedTrip = null;
                jobId = "";
                Utils.showNotifier(requireActivity(), getString(R.string.cur_off), "ERROR");
                return;
            }
            JSONObject memberVisiJSON = new JSONObject();
            try {

                // With a job object the job id comes from that job. Otherwise the job id kept by
                // notifyClient is used.
                memberVisiJSON.put("jobId", tripInfo.getJob().getId());
                memberVisiJSON.put("assignId", tripInfo.get_id());
                memberVisiJSON.put("isMemberLoading",isMemLoading);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (mProgress != null) {
                mProgress.dismiss();
            }
            mProgress.show();

            WebIO.getInstance().emit("memberVisibility", memberVisiJSON);
        }else{
            if(!Utils.isOnline(getContext(),WebIO.getInstance().connected())){
                selectedTrip = null;
                jobId = "";
                Utils.showNotifier(requireActivity(), getString(R.string.cur_off), "ERROR");
                return;
            }
            JSONObject memberVisiJSON = new JSONObject();
            try {

                memberVisiJSON.put("jobId", jobId);
                memberVisiJSON.put("assignId", tripInfo.get_id());
                memberVisiJSON.put("isMemberLoading",isMemLoading);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (mProgress != null) {
                mProgress.dismiss();
            }
            mProgress.show();

            WebIO.getInstance().emit("memberVisibility", memberVisiJSON);
        }
    }

    /**
     * Stores the visibility flag first, even when the device is offline and nothing is sent. With
     * no job on the trip, the current jobId field is sent instead of the job's own id.
     */
    public void memberNotVisible(TripInfo type, boolean isvisible) {

        memNotVisible = isvisible;
        if (type != null) {
            if(type.getJob() != null) {
                // Offline: the selected trip and jobId are cleared so no later action works on
                // this trip, and nothing is emitted.
                if (!Utils.isOnline(getContext(), WebIO.getInstance().connected())) {

                    selectedTrip = null;
                    jobId = "";
                    System.out.println("==null in mem not visible");
                    Utils.showNotifier(requireActivity(), getString(R.string.cur_off), "ERROR");
                    return;
                }
                JSONObject object = new JSONObject();
                try {
                    object.put("jobId", type.getJob().getId());
                    object.put("assignId", type.get_id());
                    object.put("memberNotVisible", isvisible);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (mProgress != null) mProgress.dismiss();
                mProgress.show();

                WebIO.getInstance().emit("memberVisibility", object);
            }else{
                if (!Utils.isOnline(getContext(), WebIO.getInstance().connected())) {

                    selectedTrip = null;
                    jobId = "";
                    System.out.println("==null in mem not visible");
                    Utils.showNotifier(requireActivity(), getString(R.string.cur_off), "ERROR");
                    return;
                }
                JSONObject object = new JSONObject();
                try {
                    object.put("jobId", jobId);
                    object.put("assignId", type.get_id());
                    object.put("memberNotVisible", isvisible);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (mProgress != null) mProgress.dismiss();
                mProgress.show();

                WebIO.getInstance().emit("memberVisibility", object);
            }

        } else {
            if (!Utils.isOnline(getContext(), WebIO.getInstance().connected())) {

                selectedTrip = null;
                jobId = "";
                System.out.println("==null in mem not visible");
                Utils.showNotifier(requireActivity(), getString(R.string.cur_off), "ERROR");
                return;
            }
            JSONObject object = new JSONObject();
            try {
                object.put("jobId", jobId);
                object.put("assignId", type.get_id());
                object.put("memberNotVisible", isvisible);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (mProgress != null) mProgress.dismiss();
            mProgress.show();

            WebIO.getInstance().emit("memberVisibility", object);
        }
    }

    /**
     * The selected trip and jobId are set before the toll screen opens, so later handlers in this
     * fragment act on the same trip. The extra keys must match what AddTollActivity reads.
     */
    public void startTollActivity(TripInfo type) {
        selectedTrip = type;
        jobId = selectedTrip.getId();
        System.out.println("====>>>33" + selectedTrip);
        System.out.println("====>>>33" + jobId);
        Intent intent = new Intent(requireContext(), AddTollActivity.class);
        intent.putExtra(AddTollActivity.JOB_TYPE, selectedTrip.getJobType());
        intent.putExtra(AddTollActivity.JOB_ID, selectedTrip.getId());
        startActivityForResult(intent, AddTollActivity.REQUEST_RESULT);
    }

    /**
     * Returns the socket emit result, so false means the status was not sent. The tone plays
     * before the emit whether or not it succeeds.
     */
    public boolean jobStartFinish(TripInfo info, String status, String jobid, String dvImage) {

        if (mProgress != null) mProgress.dismiss();
        mProgress.show();
        JSONObject object = new JSONObject();
        try {
            object.put("jobStatus", status);
            object.put("jobId", jobid);
            // eventInfo is added only when local miles are on and the trip already has a started
            // bean. Otherwise the server gets status, id and location only.
            if (calculateLocalMiles) {
                if (info != null && info.getTrackInfoJobBean() != null &&
                        info.getTrackInfoJobBean().getJobStartedBean() != null) {
                    JSONObject eventInfo = new JSONObject();
                    eventInfo.put("distanceValue", info.getTrackInfoJobBean().getJobStartedBean().getDistance());
                    eventInfo.put("durationValue", info.getTrackInfoJobBean().getJobStartedBean().getDuration());
                    object.put("eventInfo", eventInfo);
                }
            }
            // An empty or null driver-vehicle image is left out rather than sent as an empty
            // field.
            if (dvImage != null && !dvImage.isEmpty()) {
                object.put("dvImage", dvImage);
            }
            // A JSONException stops the remaining puts, but the partly filled object is still
            // emitted.
            object = addLocation(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Utils.playStatusChangeTone(MyApplication.getApplication());
        return WebIO.getInstance().emit("dispatchInformationv2", object);
    }

    /**
     * The dialog is not cancelable, so a trip starts only after the driver confirms the checklist.
     */
    public void showWavTripChecklistDialog() {

        TripChecklistDialog dialog = TripChecklistDialog.newInstance(new TripChecklistDialog.TripChecklistDialogClickListener() {
                    @Override
                    public void onTripChecklistDialogDoneButtonClick(DialogFragment dialog) {

                        dialog.dismiss();
                        // Offline: the trip is first recorded in the offline table (flag 1), so
                        // the DB check below sees it as offline.
                        if (!Utils.isOnline(getContext(), WebIO.getInstance().connected())) {
                            SQLiteDatabaseHandler.getHandler(getContext());
                            SQLiteDatabaseHandler.addOfflineToDB(getContext(), selectedTrip.getId(),1);
                        }
                        deleteTripAlarm(selectedTrip.getId());
                        // Moves the trip from arrived to started locally and snapshots the start
                        // parameters before it is persisted.
                        selectedTrip.setJobLastStatus("arrived");
                        selectedTrip.setJobStatus("started");
                        TrackInfoJobBean trackInfoJobBean = selectedTrip.getTrackInfoJobBean();
                        trackInfoJobBean.setJobStartedBean(getCurrentJobParamsBean(selectedTrip, "started"));

                        SQLiteDatabaseHandler.getHandler(getContext());
                        SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(),
                                new Gson().toJson(selectedTrip, TripInfo.class));
                        // A trip marked offline in the DB is only saved locally and the list is
                        // refreshed. The start event is emitted only for online trips.
                        if (Utils.getOffline(SQLiteDatabaseHandler.getTripFromDB(requireContext(), selectedTrip.getId()).isOffline())) {
                            Utils.playStatusChangeTone(MyApplication.getApplication());
                            refreshDBTrips();
                            return;
                        }

                        jobStartFinish(selectedTrip, "started", jobId, "");
                    }
                }, getActivity(), getString(R.string.str_wav_trp), getString(R.string.all_chkd)
        );

        dialog.setCancelable(false);
        dialog.show(
                getFragmentManager(), "checklist_dialog");
    }

    /**
     * The trip alarm is cleared on the calling thread. The dialog itself is built on the UI
     * thread, so this can be called from any thread.
     */
    private void tripCancelDialog(String id, String title, String message) {
        deleteTripAlarm(id);
        getActivity().runOnUiThread(() -> {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            LayoutInflater inflater = getLayoutInflater();
            View alertLayout = inflater.inflate(R.layout.dialog_layout, null);

            builder.setView(alertLayout);

            TextView message1 = alertLayout.findViewById(R.id.message);
            TextView titles = alertLayout.findViewById(R.id.title);
            titles.setText(title);
            message1.setText(message);

            Button button = alertLayout.findViewById(R.id.ok_btn);

            AlertDialog dialog = builder.create();
            // Not cancelable: the dialog closes only through the OK button.
            dialog.setCancelable(false);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

            dialog.show();

        });
    }

    /**
     * Finishes the current job with a generated signature when none was captured. With no trip or
     * no signature type, it sends type "Driver" and rating 5.
     */
    private void uploadWithFakeSign() {
        if (mProgress != null) mProgress.dismiss();
        mProgress.show();

        try {
            JSONObject object = new JSONObject();
            object.put("jobId", jobId);
            object.put("jobStatus", "finished");
            object = addLocation(object);
            if (selectedTrip == null || selectedTrip.getSignatureType() == null) {
                object.put("signatureType", "Driver");
                object.put("rating", 5);
            } else {
                object.put("signatureType", selectedTrip.getSignatureType());
                object.put("rating", selectedTrip.getRating());
            }
            if (selectedTrip != null) {
                if (selectedTrip.getSignatureImage() != null && !selectedTrip.getSignatureImage().isEmpty()) {
                    object.put("signatureImage", selectedTrip.getSignatureImage());
                } else {
                    // Build the client's initials to draw as a substitute signature
                    String initials = "";
                    // Initials come from the first two space-separated words of the client name.
                    // "Ana Lopez" gives "AL", "Ana" gives "A", and " Ana" gives "A" from the
                    // second word. Empty pieces from extra spaces are skipped.
                    String[] split = selectedTrip.getPriorityClientBean().getDisplayName().split(" ");

                    if (split.length > 0 && !split[0].isEmpty()) {
                        initials += split[0].charAt(0);
                    }

                    if (split.length > 1 && !split[1].isEmpty()) {
                        initials += split[1].charAt(0);
                    }
                    // No usable initials, for example an empty display name: the default text
                    // signature is drawn instead.
                    if (initials.length() > 0) {
                        object.put("signatureImage", Utils.convertBitmapToHalfBase64(getTextAsSignature(initials)));
                    } else {
                        object.put("signatureImage", Utils.convertBitmapToHalfBase64(getTextAsSignature()));
                    }
                }
            } else {
                // With no selected trip, a failure to draw the default signature sends an empty
                // signatureImage rather than aborting the finish.
                try {
                    object.put("signatureImage", Utils.convertBitmapToHalfBase64(getTextAsSignature()));
                } catch (Exception e) {
                    object.put("signatureImage", "");
                }
            }
            // The finish bean is stored on the trip before its distance and duration are read back
            // into eventInfo.
            if (calculateLocalMiles) {
                if (selectedTrip != null && selectedTrip.getTrackInfoJobBean() != null) {
                    JobParamsBean finishParamBean = getCurrentJobParamsBean(selectedTrip, "finished");
                    selectedTrip.getTrackInfoJobBean().setJobFinishedBean(finishParamBean);
                    JSONObject eventInfo = new JSONObject();
                    eventInfo.put("distanceValue", selectedTrip.getTrackInfoJobBean().getJobFinishedBean().getDistance());
                    eventInfo.put("durationValue", selectedTrip.getTrackInfoJobBean().getJobFinishedBean().getDuration());
                    object.put("eventInfo", eventInfo);
                }
            }
            System.out.println("uploadWithFakeSign==" + object.toString());
            boolean b = WebIO.getInstance().emit("dispatchInformationv2", object);
            // A failed emit hides the progress and shows an error. The progress is otherwise left
            // for the response to close.
            if (!b) {
                if (mProgress != null) mProgress.dismiss();
                Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mProgress != null) mProgress.dismiss();
        }

    }

    /**
     * Finishing a break sends only jobId, status and location: no signature, rating or eventInfo.
     */
    private void finishBreakFinal() {
        if (mProgress != null) mProgress.dismiss();
        mProgress.show();


        try {
            JSONObject object = new JSONObject();
            object.put("jobId", jobId);
            object.put("jobStatus", "finished");
            object = addLocation(object);
            boolean b = WebIO.getInstance().emit("dispatchInformationv2", object);
            if (!b) {
                if (mProgress != null) mProgress.dismiss();
                Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mProgress != null) mProgress.dismiss();
        }

    }

    /**
     * Online: only requests the assigned jobs and returns, so this call does not refresh the
     * adapter or markers. Offline: rebuilds the list from the cached "assigned_trips" JSON.
     */
    private void emitAssignList(String s) {

        if (Utils.isInternetAvailable(requireContext())) {
            WebIO.getInstance().emit("getAssignedJobs", new JSONObject());
            return;
        } else {
            assignedTripsList = new ArrayList<>();
            if (mProgress != null) mProgress.dismiss();
            // Offline: fall back to today's cached assigned trips
            String assignListItems1 = SharedPrefers.
                    getString(MyApplication.getApplication(), Application_Constants.ASSIGNED_TRIPS, "");
            // No cache, or a cache without assigns, leaves the list empty, and the screen still
            // refreshes below.
            if (!TextUtils.isEmpty(assignListItems1)) {
                AssignListItems assignListItems2 = new
                        Gson().fromJson(assignListItems1, AssignListItems.class);
                if (assignListItems2 != null && assignListItems2.getAssigns() != null) {
                    Date utcDate = new DateTime().toDate();
                    for (int i = 0; i < assignListItems2.getAssigns().size(); i++) {
                        Date utcDjob =
                                DateUtils.convertStringDateTimeToDateTime(assignListItems2.getAssigns().get(i).getScheduleTime()).toDate();
                        long day = DateUtils.daysBetween(utcDate, utcDjob);
                        // Keeps only assigns whose schedule time is zero days from now per
                        // DateUtils.daysBetween, i.e. today's trips.
                        if (day == 0) {
                            assignedTripsList.add(assignListItems2.getAssigns().get(i));
                        }
                    }
                }
            }
        }
        if (assignedTripsList != null && !assignedTripsList.isEmpty()) {
            setupCombinedTripsList();
            adapter.setData(combinedTripsList);
            adapter.notifyDataSetChanged();
            setupCardViews(selectedMapMarkerIndex);
            drawMarkers();
        } else {
            setupCombinedTripsList();
            adapter.setData(combinedTripsList);
            adapter.notifyDataSetChanged();
            setupCardViews(selectedMapMarkerIndex);
            drawMarkers();
        }


    }

    /**
     * Builds one stop per pickup (origin, schedule time) and one per drop-off (destination,
     * appointment time). Break trips get only the pickup stop. Stops are sorted by time, then
     * break stops are placed on the route.
     */
    private void setupCombinedTripsList() {

        combinedTripsList = new ArrayList<>();
        if (tripsList != null) {
            for (int i = 0; i < tripsList.size(); i++) {
                TripObjectCombined combinedStart = new TripObjectCombined();
                combinedStart.setTripObject(tripsList.get(i));
                combinedStart.setDropOff(false);
                combinedStart.setRouteTime(tripsList.get(i).getScheduleTime());
                combinedStart.setColor(R.color.vibrant_color_17);
                combinedStart.setLatitude(tripsList.get(i).getJobOriginLatitude());
                combinedStart.setLongitude(tripsList.get(i).getJobOriginLongitude());

                TripObjectCombined combinedEnd = new TripObjectCombined();
                combinedEnd.setTripObject(tripsList.get(i));
                combinedEnd.setDropOff(true);
                combinedEnd.setRouteTime(tripsList.get(i).getAppointmentTime());
                combinedEnd.setColor(R.color.vibrant_color_17);
                combinedEnd.setLatitude(tripsList.get(i).getJobDestinationLatitude());
                combinedEnd.setLongitude(tripsList.get(i).getJobDestinationLongitude());

                combinedTripsList.add(combinedStart);
                if (!tripsList.get(i).isBreakTrip()) {
                    combinedTripsList.add(combinedEnd);
                }
            }
        }
        if (assignedTripsList != null) {
            for (int i = 0; i < assignedTripsList.size(); i++) {

                TripObjectCombined combinedStart = new TripObjectCombined();
                combinedStart.setAssignObject(assignedTripsList.get(i));
                combinedStart.setDropOff(false);
                combinedStart.setRouteTime(assignedTripsList.get(i).getScheduleTime());
                combinedStart.setColor(R.color.vibrant_color_17);
                combinedStart.setLatitude(assignedTripsList.get(i).getJobOriginLatitude());
                combinedStart.setLongitude(assignedTripsList.get(i).getJobOriginLongitude());

                TripObjectCombined combinedEnd = new TripObjectCombined();
                combinedEnd.setAssignObject(assignedTripsList.get(i));
                combinedEnd.setDropOff(true);
                combinedEnd.setRouteTime(assignedTripsList.get(i).getAppointmentTime());
                combinedEnd.setColor(R.color.vibrant_color_17);
                combinedEnd.setLatitude(assignedTripsList.get(i).getJobDestinationLatitude());
                combinedEnd.setLongitude(assignedTripsList.get(i).getJobDestinationLongitude());

                combinedTripsList.add(combinedStart);
                if (!assignedTripsList.get(i).isBreakTrip()) {
                    combinedTripsList.add(combinedEnd);
                }
            }
        }
        if (finishedTripsList != null) {
            for (int i = 0; i < finishedTripsList.size(); i++) {
                TripObjectCombined combinedStart = new TripObjectCombined();
                combinedStart.setAssignObject(finishedTripsList.get(i));
                combinedStart.setDropOff(false);
                combinedStart.setRouteTime(finishedTripsList.get(i).getScheduleTime());
                combinedStart.setColor(R.color.vibrant_color_17);
                combinedStart.setLatitude(finishedTripsList.get(i).getJobOriginLatitude());
                combinedStart.setLongitude(finishedTripsList.get(i).getJobOriginLongitude());

                TripObjectCombined combinedEnd = new TripObjectCombined();
                combinedEnd.setAssignObject(finishedTripsList.get(i));
                combinedEnd.setDropOff(true);
                combinedEnd.setRouteTime(finishedTripsList.get(i).getAppointmentTime());
                combinedEnd.setColor(R.color.vibrant_color_17);
                combinedEnd.setLatitude(finishedTripsList.get(i).getJobDestinationLatitude());
                combinedEnd.setLongitude(finishedTripsList.get(i).getJobDestinationLongitude());

                combinedTripsList.add(combinedStart);
                if (!finishedTripsList.get(i).isBreakTrip()) {
                    combinedTripsList.add(combinedEnd);
                }
            }
        }

        // A route time that fails to parse compares equal to everything. The list sort is stable,
        // so such stops keep their insertion order relative to equal neighbours.
        combinedTripsList.sort((o1, o2) -> {

            try {
                return DateUtils.getDateTimeObject(o1.getRouteTime())
                        .compareTo(DateUtils.getDateTimeObject(o2.getRouteTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        });

        // Seed for break stops after the first position: the last known location when the fragment
        // is attached, else the stored latitude and longitude fields.
        double lat =latitude; double longi = longitude;
        if (getActivity()!=null){
            lat = LocationUtils.getLastKnownLocation(requireContext()).getLatitude();
            longi = LocationUtils.getLastKnownLocation(requireContext()).getLongitude();
        }

        // Break trips take the position of the previous stop, or the current location when first
        for (int i = 0; i < combinedTripsList.size(); i++) {

            if (combinedTripsList.get(i).getTripObject() != null) {
                if (combinedTripsList.get(i).getTripObject().isBreakTrip()) {
                    if (i == 0) {
                        combinedTripsList.get(i).setLatitude(LocationUtils.getLastKnownLocation(requireContext()).getLatitude());
                        combinedTripsList.get(i).setLongitude(LocationUtils.getLastKnownLocation(requireContext()).getLongitude());
                    } else {
                        combinedTripsList.get(i).setLatitude(lat);
                        combinedTripsList.get(i).setLongitude(longi);
                    }
                } else {
                    lat = combinedTripsList.get(i).getLatitude();
                    longi = combinedTripsList.get(i).getLongitude();
                }
            } else if (combinedTripsList.get(i).getAssignObject() != null) {
                if (combinedTripsList.get(i).getAssignObject().isBreakTrip()) {
                    if (i == 0) {
                        combinedTripsList.get(i).setLatitude(LocationUtils.getLastKnownLocation(requireContext()).getLatitude());
                        combinedTripsList.get(i).setLongitude(LocationUtils.getLastKnownLocation(requireContext()).getLongitude());
                    } else {
                        combinedTripsList.get(i).setLatitude(lat);
                        combinedTripsList.get(i).setLongitude(longi);
                    }
                } else {
                    lat = combinedTripsList.get(i).getLatitude();
                    longi = combinedTripsList.get(i).getLongitude();
                }
            }
        }

        // An empty merged list, with no trips, assigns or finished jobs, shows the empty view.
        if (combinedTripsList.isEmpty()) {
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }
    }

    /**
     * The finished and cancelled lists are rebuilt from completedTripsMain before the combined
     * list, adapter, cards and markers are refreshed.
     */
    private void setDataForDriver(){
        finishedTripsList = filterForDriverFinishedTrips(completedTripsMain);
        cancelledTripsList = filterForDriverCancelledTrips(completedTripsMain);
        setupCombinedTripsList();
        adapter.setData(combinedTripsList);
        adapter.notifyDataSetChanged();
        setupCardViews(selectedMapMarkerIndex);
        drawMarkers();
    }

    // Keeps only today's trips whose job status contains "finished"
    private List<AssignListItems.AssignsJob> filterForDriverFinishedTrips(List<AssignListItems.AssignsJob> completedTrips){
        String key = "finished".toLowerCase();
        List<AssignListItems.AssignsJob> filtered = new ArrayList<>();
        for(AssignListItems.AssignsJob data : completedTrips){
            // Both status fields must be non-null. Only the job status is matched here, unlike the
            // cancelled filter, which matches the status field.
            if(data.getJobStatus()!= null && data.getStatus()!= null && data.getJobStatus().toLowerCase().contains(key.toLowerCase())){
                try {
                    Date dateDt = sdf.parse(data.getStringDateLocal());
                    Date date = new Date();
                    Calendar calOne = Calendar.getInstance();
                    Calendar calTwo = Calendar.getInstance();
                    calOne.setTime(dateDt);
                    calTwo.setTime(date);
                    // This only checks that the trip date falls on today's year, month and day in
                    // the device's default time zone. Trips from any other day are skipped.
                    if (calOne.get(Calendar.YEAR) == calTwo.get(Calendar.YEAR) &&
                            calOne.get(Calendar.MONTH) == calTwo.get(Calendar.MONTH)) {
                        if (calOne.get(Calendar.DAY_OF_MONTH)
                                != calTwo.get(Calendar.DAY_OF_MONTH)) {
                            continue;
                        }
                    } else {
                        continue;
                    }
                } catch (ParseException e) {
                    Log.v("Exception", e.getLocalizedMessage());
                    continue;
                }
                filtered.add(data);
            }
        }
        return filtered;
    }

    // Keeps only today's trips whose status contains "cancelled"
    private List<AssignListItems.AssignsJob> filterForDriverCancelledTrips(List<AssignListItems.AssignsJob> completedTrips){
        String key = "cancelled".toLowerCase();
        List<AssignListItems.AssignsJob> filtered = new ArrayList<>();
        for(AssignListItems.AssignsJob data : completedTrips){
            // Matches on the status field, not the job status. A job can therefore land in both
            // the finished and the cancelled list.
            if(data.getJobStatus()!= null && data.getStatus()!= null && data.getStatus().toLowerCase().contains(key.toLowerCase())){
                try {
                    Date dateDt = sdf.parse(data.getStringDateLocal());
                    Date date = new Date();
                    Calendar calOne = Calendar.getInstance();
                    Calendar calTwo = Calendar.getInstance();
                    calOne.setTime(dateDt);
                    calTwo.setTime(date);
                    if (calOne.get(Calendar.YEAR) == calTwo.get(Calendar.YEAR) &&
                            calOne.get(Calendar.MONTH) == calTwo.get(Calendar.MONTH)) {
                        if (calOne.get(Calendar.DAY_OF_MONTH)
                                != calTwo.get(Calendar.DAY_OF_MONTH)) {
                            continue;
                        }
                    } else {
                        continue;
                    }
                } catch (ParseException e) {
                    Log.v("Exception", e.getLocalizedMessage());
                    continue;
                }
                filtered.add(data);
            }
        }
        return filtered;
    }

    public void getCompletedTripsList(final String driverId,final int skip){
        // With paging, only the first page (skip 0) clears the list so later pages append. Without
        // paging every call starts from an empty list.
        if(useSkip) {
            if (skip == 0)
                completedTripsMain.clear();
        }else
            completedTripsMain.clear();
        try {
            // A false return from emit means nothing was sent, so no response will dismiss the
            // progress dialog. It is dismissed here instead.
            if(!WebIO.getInstance().emit("getDispatchAllTrips", makeParem(driverId,skip)))
            {
                mProgress.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (mProgress != null)
                mProgress.dismiss();
        }
    }

    private JSONObject makeParem(String driverId,int skip) throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("driverId", driverId);
        // The skip offset is sent only in paging mode. Otherwise the request has just the driver
        // id.
        if(useSkip)
            jsonObject.put("skip", skip);
        return jsonObject;
    }

    private void drawAllTripsMarkers() {
        if (combinedTripsList != null && !combinedTripsList.isEmpty()) {

            allTripsMarkers.clear();
            for (int j = 0; j < combinedTripsList.size(); j++) {

                // An assigned job takes precedence. The trip object is read only when no assigned
                // job is set.
                if (combinedTripsList.get(j).getAssignObject()!= null) {
                    AssignListItems.AssignsJob job = combinedTripsList.get(j).getAssignObject();
                    if (combinedTripsList.get(j).isDropOff()) {
                        LatLng latLng = new LatLng(job.getJobDestinationLatitude(),
                                job.getJobDestinationLongitude());

                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(latLng);
                        try {
                            if(job.getJobStatus()!= null && job.getJobStatus().toLowerCase().contains("finished".toLowerCase())) {
                                // Finished jobs always pass false for the ready flag, so they
                                // never get ready styling. Only unfinished jobs reflect
                                // isReadyForPickup.
                                markerOptions.icon(BitmapDescriptorFactory.fromBitmap
                                        (Utils.assignedTripMarkerWithName(getContext(),j, job,
                                                getTimeWithReady(job.isReadyForPickup() ? job.getReadySince() :
                                                        job.getScheduleTime(),job.isReadyForPickup()), false, false)));
                            }else {
                                markerOptions.icon(BitmapDescriptorFactory.fromBitmap
                                        (Utils.assignedTripMarkerWithName(getContext(), j, job,
                                                getTimeWithReady(job.isReadyForPickup() ? job.getReadySince() :
                                                        job.getScheduleTime(), job.isReadyForPickup()), job.isReadyForPickup(),false)));
                            }
                        } catch (Exception e) {
                            // If the custom icon can't be built, the generic dashboard marker is
                            // used so the trip still appears.
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_dashboard));
                            e.printStackTrace();
                        }
                        // Dropoff markers are anchored at their center. Pickup markers keep the
                        // default anchor.
                        markerOptions.anchor(0.5f,0.5f);
                        // The title carries the row index j as text, so a marker maps back to its
                        // entry in combinedTripsList. Reordering that list makes existing titles
                        // stale.
                        markerOptions.title(j+"");
                        Marker marker = mMap.addMarker(markerOptions);
                        if(job.getJobStatus()!= null && job.getJobStatus().toLowerCase().contains("finished".toLowerCase())) {
                            marker.setTag("KEY_FINISHED_DROPOFF");
                        }else{
                        marker.setTag("KEY_ASSIGN_DROPOFF");}
                        // Pickup and dropoff entries of one job share its id. Whichever marker is
                        // drawn later replaces the earlier one in this map.
                        allTripsMarkers.put(job.getId(), marker);
                        // latLngList keeps each position once. Removing before adding moves a
                        // repeated position to the end instead of duplicating it.
                        if (latLngList.contains(marker.getPosition())) {
                            latLngList.remove(marker.getPosition());
                        }
                        latLngList.add(marker.getPosition());

                    } else {

                        LatLng latLng = new LatLng(job.getJobOriginLatitude(),
                                job.getJobOriginLongitude());


                        // Break trips are placed at the coordinates stored on the combined entry,
                        // not at the job's origin.
                        if (job.isBreakTrip()) {
                            latLng = new LatLng(combinedTripsList.get(j).getLatitude(),
                                    combinedTripsList.get(j).getLongitude());
                        }

                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(latLng);
                        try {
                            if(job.getJobStatus()!= null && job.getJobStatus().toLowerCase().contains("finished".toLowerCase())) {
                                markerOptions.icon(BitmapDescriptorFactory.fromBitmap
                                        (Utils.assignedTripMarkerWithName(getContext(),j, job,
                                                getTimeWithReady(job.isReadyForPickup() ? job.getReadySince() :
                                                        job.getScheduleTime(), job.isReadyForPickup()), false, true)));
                            }else {
                                markerOptions.icon(BitmapDescriptorFactory.fromBitmap
                                        (Utils.assignedTripMarkerWithName(getContext(),j, job,
                                                getTimeWithReady(job.isReadyForPickup() ? job.getReadySince() :
                                                        job.getScheduleTime(), job.isReadyForPickup()), job.isReadyForPickup(), true)));
                            }
                        } catch (Exception e) {
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_dashboard));
                            e.printStackTrace();
                        }
                        markerOptions.title(j+"");
                        Marker marker = mMap.addMarker(markerOptions);
                        if(job.getJobStatus()!= null && job.getJobStatus().toLowerCase().contains("finished".toLowerCase())) {
                            marker.setTag("KEY_FINISHED_PICKUP");
                        }else{
                            marker.setTag("KEY_ASSIGN_PICKUP");
                        }
                        allTripsMarkers.put(job.getId(), marker);
                        if(latLngList.contains(marker.getPosition())){
                            latLngList.remove(marker.getPosition()); }
                        latLngList.add(marker.getPosition());
                    }
                }else if(combinedTripsList.get(j).getTripObject()!=null){
                    TripInfo job = combinedTripsList.get(j).getTripObject();
                    if(combinedTripsList.get(j).isDropOff()){
                        LatLng latLng = new LatLng(job.getJobDestinationLatitude(),
                                job.getJobDestinationLongitude());

                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(latLng);
                        try {

                            markerOptions.icon(BitmapDescriptorFactory.fromBitmap
                                    (Utils.activeTripMarker(
                                            requireContext(),j,job, false)));

                        } catch (Exception e) {
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pickup_map));
                            e.printStackTrace();
                        }
                        markerOptions.title(j+"");
                        markerOptions.anchor(0.5f,0.5f);
                        Marker marker = mMap.addMarker(markerOptions);
                        marker.setTag("KEY_ACTIVE_DROPOFF");
                        allTripsMarkers.put(job.getId(), marker);
                        if(latLngList.contains(marker.getPosition())){
                            latLngList.remove(marker.getPosition()); }
                        latLngList.add(marker.getPosition());

                    }else{
                        LatLng latLng = new LatLng(job.getJobOriginLatitude(),
                                job.getJobOriginLongitude());


                        if (job.isBreakTrip()) {
                            latLng = new LatLng(combinedTripsList.get(j).getLatitude(),
                                    combinedTripsList.get(j).getLongitude());
                        }

                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(latLng);

                        try {

                            markerOptions.icon(BitmapDescriptorFactory.fromBitmap
                                    (Utils.activeTripMarker(
                                            requireContext(),j, job, true)));

                        } catch (Exception e) {
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.destination_map));
                            e.printStackTrace();
                        }

                        markerOptions.title(j+"");
                        Marker marker = mMap.addMarker(markerOptions);
                        marker.setTag("KEY_ACTIVE_PICKUP");
                        allTripsMarkers.put(job.getId(), marker);
                        if(latLngList.contains(marker.getPosition())){
                            latLngList.remove(marker.getPosition()); }
                        latLngList.add(marker.getPosition());
                    }
                }
            }
        }

        // Card views are refreshed only when the selected index still points inside the rebuilt
        // list.
        if (combinedTripsList != null && !combinedTripsList.isEmpty() &&
                selectedMapMarkerIndex< combinedTripsList.size() && selectedMapMarkerIndex>-1) {
            setupCardViews(selectedMapMarkerIndex);

        }
    }
    private void drawAssignedTripsMarkers() {
        if (assignedTripsList != null && !assignedTripsList.isEmpty()) {

            assignedTripsMarkers.clear();
            for (int j = 0; j < assignedTripsList.size(); j++) {

                // Assigned trips get two markers each, at the origin and at the destination.
                LatLng latLng = new LatLng(assignedTripsList.get(j).getJobOriginLatitude(),
                        assignedTripsList.get(j).getJobOriginLongitude());

                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                try {

                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap
                            (Utils.assignedTripMarkerWithName(getContext(), assignedTripsList.get(j),
                                    getTimeWithReady(assignedTripsList.get(j).isReadyForPickup() ? assignedTripsList.get(j).getReadySince() :
                                            assignedTripsList.get(j).getScheduleTime(),
                                            assignedTripsList.get(j).isReadyForPickup()), assignedTripsList.get(j).isReadyForPickup(), true)));

                } catch (Exception e) {
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_dashboard));
                    e.printStackTrace();
                }

                markerOptions.title(j + "");

                Marker marker = mMap.addMarker(markerOptions);
                marker.setTag("assigned_trip_pickup");
                // Both markers of a job go under the same id, so the dropoff marker put below is
                // the one left in the map.
                assignedTripsMarkers.put(assignedTripsList.get(j).getId(), marker);
                if(latLngList.contains(marker.getPosition())){
                    latLngList.remove(marker.getPosition()); }
                latLngList.add(marker.getPosition());

                LatLng latLngTwo = new LatLng(assignedTripsList.get(j).getJobDestinationLatitude(),
                        assignedTripsList.get(j).getJobDestinationLongitude());

                MarkerOptions markerOptionsTwo = new MarkerOptions();
                markerOptionsTwo.position(latLngTwo);

                try {

                    markerOptionsTwo.icon(BitmapDescriptorFactory.fromBitmap
                            (Utils.assignedTripMarkerWithName(getContext(), assignedTripsList.get(j),
                                    getTimeWithReady(assignedTripsList.get(j).isReadyForPickup() ? assignedTripsList.get(j).getReadySince() :
                                            assignedTripsList.get(j).getScheduleTime(),
                                            assignedTripsList.get(j).isReadyForPickup()), assignedTripsList.get(j).isReadyForPickup(), false)));

                } catch (Exception e) {
                    markerOptionsTwo.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_dashboard));
                    e.printStackTrace();
                }

                markerOptionsTwo.anchor(0.5f,0.5f);
                markerOptionsTwo.title(j + "");

                Marker markerTwo = mMap.addMarker(markerOptionsTwo);
                markerTwo.setTag("assigned_trip_dropoff");
                assignedTripsMarkers.put(assignedTripsList.get(j).getId(), markerTwo);
                if(latLngList.contains(markerTwo.getPosition())){
                    latLngList.remove(markerTwo.getPosition()); }
                latLngList.add(markerTwo.getPosition());

                // A straight black geodesic line links each assigned trip's pickup to its dropoff.
                mMap.addPolyline(new PolylineOptions()
                        .add(latLng, latLngTwo)
                        .width(5)
                        .color(Color.BLACK)
                        .geodesic(true));

            }

        }
    }
    private void zoomMapToBounds() {

        // This zoom happens once per request. It is skipped while navigation is on, and resetting
        // isZoom afterwards means later marker redraws don't move the camera again.
        if (!isNavigationCheck && isZoom) {
            builder = new LatLngBounds.Builder();

            if (latLngList == null)
                latLngList = new ArrayList<>();

            // The driver's own marker is added so the fitted bounds also keep the current position
            // in view.
            if (currentMarker != null)
                latLngList.add(currentMarker.getMarker().getPosition());

            Location currentLocation = new Location("");

            // Bounds are fitted only with at least three points, the current marker included. With
            // fewer, the camera centers on the stored latitude and longitude at the fixed zoom
            // instead.
            if (latLngList != null && latLngList.size()>2) {

                for (int i = 0; i < latLngList.size(); i++)
                    builder.include(latLngList.get(i));

                if (builder != null && mMap != null) {

                    try {
                        LatLngBounds latLngBounds = builder.build();

                        int width = requireContext().getResources()
                                .getDisplayMetrics().widthPixels;
                        int height = requireContext().getResources()
                                .getDisplayMetrics().heightPixels;
                        // Padding is a quarter of the smaller screen side. For example, 1080x1920
                        // pixels gives min 1080 * 0.25 = 270 pixels on each edge.
                        int padding = (int) (Math.min(width, height) * 0.25); // offset from edges of the map 25% of screen

                        // The explicit width and height overload takes the full display size, not
                        // the map view's size. A bounds or padding failure is caught below and
                        // leaves the camera where it was.
                        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(latLngBounds, width, height, padding);
                        mMap.animateCamera(cu);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            } else {

                currentLocation.setLatitude(latitude);
                currentLocation.setLongitude(longitude);

                UpdateLocation location = new UpdateLocation(currentLocation);
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(PositionUtil.toLatLng(location.getLocation()))
                        .zoom(Utils.getZoomMap50Miles())
                        .build();

                if (mMap != null)
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

            }

            // reset flag
            is1stZoom = true;
            isZoom = false;
        }
    }
    private String getTimeWithReady(String pickupDateTime, boolean isReady) {
        // If the pickup time can't be parsed, the expired label is kept as the fallback.
        String remainingTime = getString(R.string.expd);

        try {
            org.joda.time.DateTime nowDate = new DateTime();
            Date startDate = nowDate.toDate();
            // The remaining time runs from now until the ISO pickup timestamp.
            Date endDate = new Date(DateUtils.parseIso(pickupDateTime).getMillis());

            remainingTime = DateUtils.getTimeDiff(startDate, endDate);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // A ready trip always shows the ready label, whatever time was computed.
        return (isReady ? getString(R.string.rdy) : remainingTime);
    }

    public void emitTripETA(String assignId, int progressIndex) {
        // progressIndex is set and the views are refreshed before emitting, so the row can show
        // progress while the ETA is requested.
        this.progressIndex = progressIndex;
        adapter.notifyDataSetChanged();
        setupCardViews(selectedMapMarkerIndex);
        try {

            JSONObject json = new JSONObject();
            json.put("assignId", assignId);
            json.put("isDriveTime", true);

            if(!WebIO.getInstance().emit("assignTripEta", json))
            {
                // -1 clears the in-progress state. It is reset on either failure path, a false
                // emit or an exception, and the views are redrawn to drop the progress.
                this.progressIndex = -1;
                Utils.showNotifier(requireActivity(),
                        getString(R.string.error_occured), "ERROR");
                adapter.notifyDataSetChanged();
                setupCardViews(selectedMapMarkerIndex);
            }

        } catch (Exception e) {
            e.printStackTrace();
            this.progressIndex = -1;
            Utils.showNotifier(requireActivity(),
                    getString(R.string.error_occured), "ERROR");
            adapter.notifyDataSetChanged();
            setupCardViews(selectedMapMarkerIndex);
        }
    }
    private void updateAssignList(String jobId, String changeReason, String status) {
        if (Utils.isInternetAvailable(getContext())) {
            // Hides any progress still showing before showing it again.
            if (mProgress != null)
                mProgress.dismiss();
            mProgress.show();
            try {
                JSONObject job = new JSONObject();
                job.put("jobStatus", status);
                job.put("assignId", jobId);
                // An empty reason leaves the key out, so accepts sent with "" carry only the
                // status and id.
                if (!changeReason.equalsIgnoreCase("")) {
                    job.put("changeReason", changeReason);
                }
                // On a false return the error is shown and the progress hidden. On success the
                // progress stays showing, because this method does not dismiss it.
                boolean updateResponse = WebIO.getInstance().emit("updateAssignedJob", job);
                if (!updateResponse) {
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

    public void showAssignedTripDialog(AssignListItems.AssignsJob assignedObject, int position) {
        AssignedTripDialog.newInstance(this, getActivity(), assignedObject, position).show(getActivity().getFragmentManager(), "ready_dialog");
    }

    @Override
    public void onAssignedTripDialogButtonClick(android.app.DialogFragment dialogFragment, Activity activity, View view, int position) {
        dialogFragment.dismiss();
        int id = view.getId();
        if (id == R.id.reject) {
            // In forced mode a reject always asks for a drop reason, whatever the job status.
            if (forcedAcceptTrips) {
                CancelDropResionDialog.newInstance(new CancelDropResionDialog.CancelDropResionDialogClickListener() {
                    @Override
                    public void onDropOkButtonClick(DialogFragment dialogFragment, View view, String reason, AssignDriverModel assignObject) {
                        dialogFragment.dismiss();
                        // Position is resolved against combinedTripsList when the reason is
                        // chosen, not when the dialog opened. The list must keep its order while
                        // this dialog is up.
                        updateAssignList(combinedTripsList.get(position).getAssignObject().getId(), reason, "cancelled");
                    }

                    @Override
                    public void onDropCancelButtonClick(DialogFragment dialogFragment, View view) {
                        dialogFragment.dismiss();
                    }
                }).show(getActivity().getSupportFragmentManager(), "drop_fwd_dialog");

            } else {
                // Only an accepted job gets the full cancel-reason dialog. Any other status uses
                // the drop-reason dialog.
                if (combinedTripsList.get(position).getAssignObject().getJobStatus().equalsIgnoreCase("accepted")) {
                    CancelResionDialog.newInstance(new CancelResionDialog.CancelResionDialogClickListener() {
                        @Override
                        public void onButtonClick(DialogFragment dialogFragment, View view, String reason, boolean isDontCancel) {
                            dialogFragment.dismiss();
                            // This choice only closes the dialog and sends nothing.
                            if (reason.equalsIgnoreCase(getString(R.string.don_t_cancel_job))) {
                                dialogFragment.dismiss();
                            } else if (reason.equalsIgnoreCase(getString(R.string.cad_with_pic))) {
                                dialogFragment.dismiss();
                                // When overlay, camera, audio and camera-service permissions are
                                // all held and the camera service is running, it is flagged to
                                // stop and sent the action extra before the image screen opens.
                                if (Settings.canDrawOverlays(requireContext())) {
                                    if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                            && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                                            && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                        if (MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                                            MyApplication.getApplication().stopCamera = true;
                                            Intent camera_v = new Intent(requireContext(), CameraViewService.class);
                                            camera_v.putExtra("surveillance_actions", 5432);
                                            requireActivity().startForegroundService(camera_v);
                                        }
                                    }
                                }
                                // This opens whether or not the camera step above ran. The cancel
                                // for this reason goes through the image screen, not through
                                // updateAssignList.
                                ActivityUtils.startCompanyImageActivityForAssignCancel(getActivity(), TripsRouteFragment.this, combinedTripsList.get(position).getAssignObject().getId(), reason, false);
                            } else {
                                dialogFragment.dismiss();
                                updateAssignList(combinedTripsList.get(position).getAssignObject().getId(), reason, "cancelled");
                            }
                        }
                    }, true).show(getActivity().getSupportFragmentManager(), "cancel_Job_dialog");
                } else {
                    CancelDropResionDialog.newInstance(new CancelDropResionDialog.CancelDropResionDialogClickListener() {
                        @Override
                        public void onDropOkButtonClick(DialogFragment dialogFragment, View view, String reason, AssignDriverModel assignObject) {
                            dialogFragment.dismiss();
                            updateAssignList(combinedTripsList.get(position).getAssignObject().getId(), reason, "cancelled");
                        }

                        @Override
                        public void onDropCancelButtonClick(DialogFragment dialogFragment, View view) {
                            dialogFragment.dismiss();
                        }
                    }).show(getActivity().getSupportFragmentManager(), "drop_fwd_dialog");
                }
            }
        } else if (id == R.id.accept || id == R.id.breakAccept) {
            // Accept and break-accept share one path, with the break check first.
            checkForBreakIfCA(combinedTripsList.get(position).getAssignObject());
        }


    }
    private void checkForBreakIfCA(AssignListItems.AssignsJob selectedAssignedObject) {
        if (Utils.isGPSGrantedAndEnabled(requireContext())) {
            System.out.println("====>>>1");
            // Reset on every tap so a result from an earlier trip cannot block this one.
            hasBreaks = false;
            // Refreshes the cached profile that acceptStartButtonClick uses for the dispatcher
            // check.
            user = UserData.getProfileInfo(requireContext());
            // The break lookup runs only for time-tracked companies that apply the CA timesheet.
            // Otherwise hasBreaks stays false.
            if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isTime() && user.getDriverCompany().isApplyCaTimeSheet()) {
                System.out.println("====>>>2");
                getCurrentTimingAPIforCheckBreaks(selectedAssignedObject);
            } else {
                System.out.println("====>>>3");
                acceptStartButtonClick(selectedAssignedObject);
            }
        } else {
            // Accepting needs GPS granted and enabled. Otherwise only the restriction dialog is
            // shown.
            Utils.showGPSRestrictionsDialog(requireActivity());
        }

    }
    private void getCurrentTimingAPIforCheckBreaks(AssignListItems.AssignsJob selectedAssignedObject) {
        if (mProgress != null) {
            mProgress.dismiss();
        }
        // Any dialog still showing is hidden before the lookup begins.
        mProgress.show();
        MyApplication.getApplication().getRetrofit()
                .create(RequestAPIs.class)
                .getCurrentTimingAPI("JWT " + UserData.getToken(getContext()))
                .enqueue(new Callback<CheckInOutObject>() {
                    @Override
                    public void onResponse(Call<CheckInOutObject> call, Response<CheckInOutObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            CheckInOutObject c = response.body();
                            // An open timing entry also counts as blocking, whatever the breaks
                            // hold.
                            if (c.getStatus().equalsIgnoreCase("open")) {
                                hasBreaks = true;
                            } else {
                                if (c.getBreaks() != null && c.getBreaks().size() > 0) {
                                    // Only the last break is looked at. A rest or approved break
                                    // whose stop time is still ahead blocks the start. A missing
                                    // or empty stop, or a parse failure, leaves hasBreaks false.
                                    if ((c.getBreaks().get(c.getBreaks().size() - 1).getStatus().equalsIgnoreCase("rest") || c.getBreaks().get(c.getBreaks().size() - 1).getStatus().equalsIgnoreCase("approved"))) {
                                        String endDate = c.getBreaks().get(c.getBreaks().size() - 1).getStop();
                                        if (endDate != null && !endDate.isEmpty()) {
                                            Date dateEnd = null;
                                            try {
                                                dateEnd = DateUtils.getDateTimeObject(endDate).toDate();
                                                Date dateNow = new DateTime().toDate();
                                                if (dateNow.before(dateEnd)) {
                                                    hasBreaks = true;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();

                                            }
                                        }
                                    }
                                }

                            }
                        }
                        System.out.println("====>>>2A");
                        if (mProgress != null) {
                            mProgress.dismiss();
                        }
                        // Acceptance always continues from here. A non-successful response or an
                        // empty body leaves hasBreaks as reset in checkForBreakIfCA, which is
                        // false.
                        acceptStartButtonClick(selectedAssignedObject);
                    }

                    @Override
                    public void onFailure(Call<CheckInOutObject> call, Throwable t) {
                        t.printStackTrace();
                        if (mProgress != null) {
                            mProgress.dismiss();
                        }
                        System.out.println("====>>>2B");
                        // A network failure is not treated as a break, so it never blocks
                        // acceptance by itself.
                        acceptStartButtonClick(selectedAssignedObject);
                    }
                });
    }

    private void acceptStartButtonClick(AssignListItems.AssignsJob selectedAssignedObject) {
        // With a null job nothing happens.
        if (selectedAssignedObject != null) {
            boolean isReadyForPickup = true;
            // Before 20:00 local time isReadyForPickup stays true. From 20:00 on, it takes the
            // job's own ready flag only when the formatted schedule contains one of the willCall
            // constants. Any other schedule, or a formatting exception, keeps it true.
            if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 20) {
                try {
                    String date = DateUtils.standardFormat(selectedAssignedObject.getScheduleTime());
                    isReadyForPickup = date.contains(Application_Constants.willCall2359) ||
                            date.contains(Application_Constants.willCall23_59) ||
                            date.contains(Application_Constants.willCall1159PM) ||
                            date.contains(Application_Constants.willCall1159pm) ||
                            date.contains(Application_Constants.willCall1159Pm) ?
                            selectedAssignedObject.isReadyForPickup() :
                            true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String msg = getString(R.string.hv_another_trip);
            int type = 0;
            // true when the job may be started without first asking the driver
            boolean isDifferentDate = true;
            // With a null or empty list, isDifferentDate stays true and type stays 0, so no
            // confirm dialog is shown.
            if (assignedTripsList != null && assignedTripsList.size() > 0) {
                Date todaysDate = new DateTime().toDate();
                type = 2;
                isDifferentDate = false;
                // The first entry of assignedTripsList is treated as the next trip. If it is not
                // on a later day (days <= 0) it starts without a prompt. If days is 1, the prompt
                // uses type 1 for a dispatcher and stays at type 2 for anyone else.
                if (selectedAssignedObject != null && selectedAssignedObject.getId().equals(assignedTripsList.get(0).getId())) {
                    DateTime scheduleDateConverted = DateUtils.convertStringDateTimeToDateTime(selectedAssignedObject.getScheduleTime());
                    if (user != null && user.getProfileRole() != null && user.getProfileRole().equalsIgnoreCase("dispatcher")) {
                        long days = DateUtils.daysBetween(todaysDate, scheduleDateConverted.toDate());
                        if (days > 0) {
                            //accept for tomorrow
                            msg = getString(R.string.starting_tomorrow_trip);
                            type = 1;
                        } else {
                            //accept for today
                            isDifferentDate = true;
                            type = 0;
                        }
                    } else {
                        long days = DateUtils.daysBetween(todaysDate, scheduleDateConverted.toDate());
                        if (days > 0) {
                            //accept for tomorrow
                            msg = getString(R.string.hv_tomorrow_trip);
                        } else {
                            //accept for today
                            isDifferentDate = true;
                            type = 0;
                        }
                    }
                } else {
                    DateTime scheduleDateConverted = DateUtils.convertStringDateTimeToDateTime(selectedAssignedObject.getScheduleTime());
                    // For any job other than the first, only a schedule day before today starts
                    // directly. For example, a job scheduled on the 3rd with today the 4th starts;
                    // a job scheduled today or later goes to the confirm dialog.
                    isDifferentDate = DateUtils.getDatePart(scheduleDateConverted.toDate()).before(DateUtils.getDatePart(todaysDate));
                    if (user != null && user.getProfileRole() != null && user.getProfileRole().equalsIgnoreCase("dispatcher")) {
                        long days = DateUtils.daysBetween(todaysDate, scheduleDateConverted.toDate());
                        if (days > 0) {
                            //accepted for tomorrow for dispatcher
                            msg = getString(R.string.starting_tomorrow_trip);
                            type = 1;
                        } else {
                            msg = getString(R.string.hv_another_trip);
                            type = 0;
                        }
                    } else {
                        long days = DateUtils.daysBetween(todaysDate, scheduleDateConverted.toDate());
                        if (days > 0) {
                            //accepted for someday later
                            msg = getString(R.string.hv_tomorrow_trip);
                        } else {
                            msg = getString(R.string.hv_another_trip);
                            type = 0;
                        }
                    }
                }
            }
            // In forced mode there is no offered-to-accepted step. Every accept goes straight into
            // the start checks.
            if (forcedAcceptTrips) {
                if (Utils.isInternetAvailable(getActivity())) {
                    if (hasBreaks) {
                        showAlertDialog(getString(R.string.alert), getString(R.string.punch_in_msg));
                    } else {
                        if (isDifferentDate) {
                            if (isReadyForPickup) {
                                user = UserData.getProfileInfo(requireContext());
                                // Kept in the field so the timing, fleet and notes follow-ups know
                                // which job to start.
                                this.selectedAssignedObject = selectedAssignedObject;
                                // Companies that time in on the way get a timing lookup before the
                                // start. Every other company goes through the last_date and fleet
                                // check.
                                if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isTime() && user.getDriverCompany().getTimeinAt().equalsIgnoreCase("onway")) {
                                    getCurrentTimingAPI(selectedAssignedObject);
                                } else {
                                    long lm = SharedPrefers.getLong(getActivity(), CommonKeys.LAST_DATE, 0);
                                    Date last_m = DateUtils.getDatePart(new Date(lm)).getTime();
                                    Date taday_m = DateUtils.getDatePart(new Date()).getTime();
                                    DateUtils.daysBetween(last_m, taday_m);
                                    User user = UserData.getProfileInfo(requireContext());
                                    // last_date defaults to 0, which is a day long past, so with
                                    // no stored date this always goes through getCurrentFleet. A
                                    // direct start needs last_date to be today and either no
                                    // profile or a fleet user with a non-empty fleet.
                                    if (last_m.getTime() == taday_m.getTime() && (user == null || (user.isFleet() && user.getFleet() != null && !user.getFleet().isEmpty()))) {
                                        // Non-empty notes are shown first and the job id goes with
                                        // them. Without notes the job starts at once.
                                        if (selectedAssignedObject.getCombineNotes() != null && !TextUtils.isEmpty(selectedAssignedObject.getCombineNotes())) {
                                            this.selectedAssignedObject = selectedAssignedObject;
                                            genericDialog(getString(R.string.notes), selectedAssignedObject.getCombineNotes(), selectedAssignedObject.getId());
                                        } else {
                                            this.selectedAssignedObject = selectedAssignedObject;
                                            startJob(selectedAssignedObject.getId());
                                        }
                                    } else {
                                        getCurrentFleet(selectedAssignedObject);
                                    }
                                }
                            } else {
                                showAlertDialog(getString(R.string.alert), getString(R.string.cal_dis));
                            }
                        } else {
                            showAlertDialogWithOptions(getString(R.string.alert), msg, type, selectedAssignedObject);
                        }
                    }
                } else {
                    Utils.showNotifier(requireActivity(), getString(R.string.unable_to_complete_transaction), "ERROR");
                }
            } else {
                // An offered job is only moved to accepted over the socket here. Starting it takes
                // another accept once its status has changed.
                if (selectedAssignedObject.getJobStatus().equalsIgnoreCase("offered")) {
                    updateAssignList(selectedAssignedObject.getId(), "", "accepted");
                } else {
                    // Mirrors the forced branch above step for step, so a change to one must be
                    // made to the other.
                    if (Utils.isInternetAvailable(getActivity())) {
                        if (hasBreaks) {
                            showAlertDialog(getString(R.string.alert), getString(R.string.punch_in_msg));
                        } else {
                            if (isDifferentDate) {
                                if (isReadyForPickup) {
                                    user = UserData.getProfileInfo(requireContext());
                                    this.selectedAssignedObject = selectedAssignedObject;
                                    if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isTime() && user.getDriverCompany().getTimeinAt().equalsIgnoreCase("onway")) {
                                        getCurrentTimingAPI(selectedAssignedObject);
                                    } else {
                                        long lm = SharedPrefers.getLong(getActivity(), CommonKeys.LAST_DATE, 0);
                                        Date last_m = DateUtils.getDatePart(new Date(lm)).getTime();
                                        Date taday_m = DateUtils.getDatePart(new Date()).getTime();
                                        DateUtils.daysBetween(last_m, taday_m);
                                        User user = UserData.getProfileInfo(requireContext());
                                        if (last_m.getTime() == taday_m.getTime() && (user == null || (user.isFleet() && user.getFleet() != null && !user.getFleet().isEmpty()))) {
                                            if (selectedAssignedObject.getCombineNotes() != null && !TextUtils.isEmpty(selectedAssignedObject.getCombineNotes())) {
                                                this.selectedAssignedObject = selectedAssignedObject;
                                                genericDialog(getString(R.string.notes), selectedAssignedObject.getCombineNotes(), selectedAssignedObject.getId());
                                            } else {
                                                this.selectedAssignedObject = selectedAssignedObject;
                                                startJob(selectedAssignedObject.getId());
                                            }
                                        } else {
                                            getCurrentFleet(selectedAssignedObject);
                                        }
                                    }

                                } else {
                                    showAlertDialog(getString(R.string.alert), getString(R.string.cal_dis));
                                }
                            } else {
                                showAlertDialogWithOptions(getString(R.string.alert), msg, type, selectedAssignedObject);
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
     * Builds the start-trip confirmation from the end-trip layout. A viewVisibility of 2 turns it
     * into a one-button notice whose OK only dismisses. Any other value shows Start and Close.
     */
    private void showAlertDialogWithOptions(String title, String msg, int viewVisibility, AssignListItems.AssignsJob assignedObject) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
        View mView = getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        mBuilder.setView(mView);
        TextView tvMessage = (TextView) mView.findViewById(R.id.message);
        TextView tvTitle = (TextView) mView.findViewById(R.id.title);
        tvTitle.setText(title);
        tvMessage.setText(msg);
        Button okButton = (Button) mView.findViewById(R.id.ok_btn);
        Button cancelButton = (Button) mView.findViewById(R.id.cancel_btn);
        cancelButton.setText(getString(R.string.close));
        okButton.setText(getString(R.string.start));
        okButton.setBackgroundResource(R.drawable.button_pressed);
        cancelButton.setBackgroundResource(R.drawable.button_pressed_black);
        if (viewVisibility == 2) {
            cancelButton.setText(getString(R.string.ok));
            cancelButton.setBackgroundResource(R.drawable.button_pressed);
            okButton.setVisibility(View.GONE);
        }
        final AlertDialog alertDialog = mBuilder.create();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (assignedObject != null) {
                    boolean isReadyForPickup = true;
                    // Late in the day, "will call" trips scheduled for end of day need to be ready for pickup
                    if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 20) {
                        try {
                            String scheduleTime = DateUtils.standardFormat(assignedObject.getScheduleTime());
                            if (scheduleTime.contains(Application_Constants.willCall2359)
                                    || scheduleTime.contains(Application_Constants.willCall23_59)
                                    || scheduleTime.contains(Application_Constants.willCall1159PM)
                                    || scheduleTime.contains(Application_Constants.willCall1159pm)
                                    || scheduleTime.contains(Application_Constants.willCall1159Pm)) {
                                isReadyForPickup = assignedObject.isReadyForPickup();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // With forced acceptance the offered/accepted step is skipped and the start
                    // flow runs directly. Otherwise an offered job is only accepted here, and a
                    // second tap starts it.
                    if (forcedAcceptTrips) {
                        if (Utils.isInternetAvailable(getActivity())) {
                            if (isReadyForPickup) {
                                user = UserData.getProfileInfo(requireContext());
                                selectedAssignedObject = assignedObject;
                                // When the company records time-in at "onway", the driver's
                                // time-in state is checked first. getCurrentTimingAPI then either
                                // opens check-in or calls startTrip.
                                if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isTime() && user.getDriverCompany().getTimeinAt().equalsIgnoreCase("onway")) {
                                    getCurrentTimingAPI(assignedObject);
                                } else {
                                    // "last_date" defaults to 0, whose date part never equals
                                    // today, so a driver who has never confirmed a vehicle always
                                    // goes through getCurrentFleet.
                                    long startDateInMillis = SharedPrefers.getLong(getActivity(), CommonKeys.LAST_DATE, 0);
                                    Date startDate = DateUtils.getDatePart(new Date(startDateInMillis)).getTime();
                                    Date endDate = DateUtils.getDatePart(new Date()).getTime();
                                    DateUtils.daysBetween(startDate, endDate);
                                    User user = UserData.getProfileInfo(requireContext());
                                    // The vehicle is treated as confirmed only if it was chosen
                                    // today and the profile is missing or lists at least one
                                    // fleet. Anything else asks for today's vehicle first.
                                    if (startDate.getTime() == endDate.getTime() && (user == null || (user.isFleet() && user.getFleet() != null && !user.getFleet().isEmpty()))) {
                                        // Combined notes must be shown before the job starts.
                                        // genericDialog gets the job id so it can start the job
                                        // once the notes are dismissed.
                                        if (assignedObject.getCombineNotes() != null && !TextUtils.isEmpty(assignedObject.getCombineNotes())) {
                                            selectedAssignedObject = assignedObject;
                                            genericDialog(getString(R.string.notes), assignedObject.getCombineNotes(), assignedObject.getId());
                                        } else {
                                            selectedAssignedObject = assignedObject;
                                            startJob(assignedObject.getId());
                                        }
                                    } else {
                                        getCurrentFleet(assignedObject);
                                    }
                                }
                            } else {
                                showAlertDialog(getString(R.string.alert), getString(R.string.cal_dis));
                            }
                        } else {
                            Utils.showNotifier(requireActivity(), getString(R.string.unable_to_complete_transaction), "ERROR");
                        }
                    } else {
                        // Posted only when something is subscribed, so the list refresh is
                        // requested only while a listener exists.
                        if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                            EventBus.getDefault().post(new RefreshAssignList(true));
                        }
                        // The status is compared case-insensitively, so "Offered" and "OFFERED"
                        // are also accepted here.
                        if (assignedObject.getJobStatus().equalsIgnoreCase("offered")) {
                            updateAssignList(assignedObject.getId(), "", "accepted");
                        } else if (Utils.isInternetAvailable(getActivity())) {
                            if (isReadyForPickup) {
                                user = UserData.getProfileInfo(requireContext());
                                selectedAssignedObject = assignedObject;
                                if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isTime() && user.getDriverCompany().getTimeinAt().equalsIgnoreCase("onway")) {
                                    getCurrentTimingAPI(assignedObject);
                                } else {
                                    long startDateInMillis = SharedPrefers.getLong(getActivity(), CommonKeys.LAST_DATE, 0);
                                    Date startDate = DateUtils.getDatePart(new Date(startDateInMillis)).getTime();
                                    Date endDate = DateUtils.getDatePart(new Date()).getTime();
                                    DateUtils.daysBetween(startDate, endDate);
                                    User user = UserData.getProfileInfo(requireContext());
                                    if (startDate.getTime() == endDate.getTime() && (user == null || (user.isFleet() && user.getFleet() != null && !user.getFleet().isEmpty()))) {
                                        if (assignedObject.getCombineNotes() != null && !TextUtils.isEmpty(assignedObject.getCombineNotes())) {
                                            selectedAssignedObject = assignedObject;
                                            genericDialog(getString(R.string.notes), assignedObject.getCombineNotes(), assignedObject.getId());
                                        } else {
                                            selectedAssignedObject = assignedObject;
                                            startJob(assignedObject.getId());
                                        }
                                    } else {
                                        getCurrentFleet(assignedObject);
                                    }
                                }
                            } else {
                                showAlertDialog(getString(R.string.alert), getString(R.string.cal_dis));
                            }
                        } else {
                            Utils.showNotifier(requireActivity(), getString(R.string.unable_to_complete_transaction), "ERROR");
                        }
                    }
                }
            }
        });
        // A transparent window lets the custom layout's own background and corners show instead of
        // the default dialog frame.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Marks a trip as arrived after confirming the driver is timed in. isActiveJob is stored in a
     * field array because the callback reads it after this method returns.
     */
    public void getCurrentTimingAPIForArrived(int selectedTripIndex, TripInfo selectedTrip, boolean isActiveJob) {
        this.isActiveJob[0] = isActiveJob;
        String token = UserData.getToken(getContext());
        if (mProgress != null) {
            mProgress.dismiss();
        }
        mProgress.show();
        MyApplication.getApplication().getRetrofit().create(RequestAPIs.class)
                .getCurrentTimingAPI("JWT " + token).enqueue(new Callback<CheckInOutObject>() {
            @Override
            public void onResponse(Call<CheckInOutObject> call, Response<CheckInOutObject> response) {
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                // A successful reply with no body means there is no open time-in, so the check-in
                // screen opens instead. Error codes fall through and the arrival goes ahead.
                if (response.isSuccessful() && response.body() == null) {
                    timeInAlertDialog();
                } else {
                    isTakeImageBeforeStart[0] = selectedTrip.isDvRequired();
                    // When a DV image is required, arrival waits for a photo from Camera2View, and
                    // the result comes back under CAMERA_REQUEST_RESULT. jobId and selectedTrip are saved
                    // for that result.
                    if (isTakeImageBeforeStart[0]) {
                        TripsRouteFragment.this.selectedTrip = selectedTrip;
                        jobId = selectedTrip.getId();
                        // If the floating surveillance camera service is running with all its
                        // permissions, stopCamera is set and the service is sent action 5432
                        // before Camera2View opens.
                        if (Settings.canDrawOverlays(requireContext())
                                && ActivityCompat.checkSelfPermission(requireContext(), "android.permission.CAMERA") == 0
                                && ActivityCompat.checkSelfPermission(requireContext(), "android.permission.RECORD_AUDIO") == 0
                                && ActivityCompat.checkSelfPermission(requireContext(), "android.permission.FOREGROUND_SERVICE_CAMERA") == 0
                                && MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                            MyApplication.getApplication().stopCamera = true;
                            Intent i = new Intent(requireContext(), CameraViewService.class);
                            i.putExtra("surveillance_actions", 5432);
                            requireActivity().startForegroundService(i);
                        }
                        Intent intent = new Intent(requireActivity(), Camera2View.class);
                        startActivityForResult(intent, CAMERA_REQUEST_RESULT);
                    } else {
                        User user = UserData.getUser(requireContext());
                        // A snapshot for "arrived" is requested only when online, the company has
                        // camera enabled, and "arrived" is one of the statuses listed for
                        // snapshots.
                        if (Utils.isInternetAvailable(requireContext()) && user != null && user.getDriverCompany() != null && user.getDriverCompany().isCamera() && MyApplication.statusesForSnapshot.contains("arrived") && selectedTrip != null) {
                            EventBus.getDefault().post(new TakeSnapshotForFWAS("arrived", selectedTrip.getId()));
                        }
                        scheduleTripAlarm(selectedTrip);
                        if (selectedTrip.getTripCombineNotes() != null && selectedTrip.getTripCombineNotes().length() > 0)
                            showHandsOnAssistanceDialog(false, selectedTrip.getTripCombineNotes(), false);

                        // Status moves onway to arrived, any earlier DV image is cleared, and the
                        // arrival bean is stamped. The trip is then written to the local DB as
                        // JSON under its id before the UI changes.
                        selectedTrip.setJobLastStatus("onway");
                        selectedTrip.setJobStatus("arrived");
                        selectedTrip.setDvImage("");
                        selectedTrip.getTrackInfoJobBean().setJobArrivedBean(getCurrentJobParamsBean(selectedTrip, "arrived"));
                        SQLiteDatabaseHandler.getHandler(requireContext());
                        SQLiteDatabaseHandler.updateTripToDB(requireContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
                        // For the active job the trip's slot in tripsList, found by its id (the
                        // index passed is the stop's position in the combined list), is replaced
                        // and the combined list rebuilt, so the adapter and cards show the new
                        // status. Other trips only notify the client.
                        if (TripsRouteFragment.this.isActiveJob[0]) {
                            for (int i = 0; i < tripsList.size(); i++) {
                                if (selectedTrip.getId().equals(tripsList.get(i).getId())) tripsList.set(i, selectedTrip);
                            }
                            setupCombinedTripsList();
                            adapter.setData(combinedTripsList);
                            adapter.notifyDataSetChanged();
                            setupCardViews(selectedMapMarkerIndex);
                            // A missing start odometer reading sends the driver to the odometer
                            // screen (request 176) instead of playing the status tone.
                            if (selectedTrip.isOdometer() && (selectedTrip.getOdometerStart() == null || selectedTrip.getOdometerStart().length() == 0)) {
                                TripsRouteFragment.this.selectedTrip = selectedTrip;
                                jobId = selectedTrip.getId();
                                Intent i = new Intent(requireActivity(), ODOMeterReadingActivity.class);
                                i.putExtra("tag", "START");
                                i.putExtra("from_enroute", true);
                                // odometerBegin wins over realOdometer, and it must hold digits
                                // only because Integer.parseInt throws on anything else. A
                                // realOdometer of 0 or less is not passed.
                                if (selectedTrip.getOdometerBegin() != null && selectedTrip.getOdometerBegin().length() > 0)
                                    i.putExtra("real_odometer", Integer.parseInt(selectedTrip.getOdometerBegin()));
                                else if (selectedTrip.getRealOdometer() > 0)
                                    i.putExtra("real_odometer", selectedTrip.getRealOdometer());
                                startActivityForResult(i, 176);
                            } else {
                                Utils.playStatusChangeTone(MyApplication.getApplication());
                            }
                        } else {
                            notifyClient(selectedTrip, "arrived", selectedTrip.getId(), "");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckInOutObject> call, Throwable t) {
                t.printStackTrace();
                if (mProgress != null) {
                    mProgress.dismiss();
                }
            }
        });
    }

    /**
     * Same time-in check as the arrival flow. A successful empty reply opens check-in, and any
     * other reply, including an error code, starts the trip.
     */
    public void getCurrentTimingAPI(AssignListItems.AssignsJob assignedObject) {
        String token = UserData.getToken(getContext());
        if (mProgress != null) {
            mProgress.dismiss();
        }
        mProgress.show();
        MyApplication.getApplication().getRetrofit().create(RequestAPIs.class)
                .getCurrentTimingAPI("JWT " + token).enqueue(new Callback<CheckInOutObject>() {
            @Override
            public void onResponse(Call<CheckInOutObject> call, Response<CheckInOutObject> response) {
                if (response.isSuccessful() && response.body() == null) {
                    timeInAlertDialog();
                } else {
                    startTrip(assignedObject);
                }
                if (mProgress != null) {
                    mProgress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<CheckInOutObject> call, Throwable t) {
                t.printStackTrace();
                if (mProgress != null) {
                    mProgress.dismiss();
                }
            }
        });
    }

    private void timeInAlertDialog() {
        ActivityUtils.startCheckinCheckoutActivity(requireContext(), true);
    }


    /**
     * Asks the server for the driver's current vehicle. If one is reported, the confirmation
     * dialog is shown with it. Otherwise the driver picks a vehicle from the plain dialog.
     */
    private void getCurrentFleet(AssignListItems.AssignsJob data) {
        if (mProgress != null) {
            mProgress.dismiss();
        }
        mProgress.show();
        MyApplication.getApplication().getRetrofit().create(RequestDriverCurrentFleet.class)
                .request("JWT " + UserData.getToken(getContext())).enqueue(new Callback<DriverCurrentFleetResponse>() {
            @Override
            public void onResponse(Call<DriverCurrentFleetResponse> call, Response<DriverCurrentFleetResponse> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    showTodaysVehicleDialogTwo(getActivity(), response.body().getFleet(), data);
                } else {
                    showTodaysVehicleDialog(getActivity(), data);
                }
                if (mProgress != null) {
                    mProgress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<DriverCurrentFleetResponse> call, Throwable t) {
                t.printStackTrace();
                // The error notice and dismissal run only while the fragment is still attached,
                // since requireActivity throws after detach.
                if (getActivity() != null) {
                    Utils.showNotifier(requireActivity(), getString(R.string.error_internet), "ERROR");
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                }
            }
        });
    }


    /**
     * The fleet is passed as the "data" argument. The dialog goes through the activity's framework
     * FragmentManager, and a null activity means nothing is shown.
     */
    public void showTodaysVehicleDialogTwo(Activity activity, Fleet fleet, AssignListItems.AssignsJob data) {
        TodaysVehicleDialogTwo fragment = TodaysVehicleDialogTwo.newInstance(TripsRouteFragment.this, activity);
        fragment.setCancelable(true);
        Bundle b = new Bundle();
        b.putParcelable("data", fleet);
        fragment.setArguments(b);
        if (activity != null) {
            fragment.show(activity.getFragmentManager(), "vehicle_dialog_two");
        }
    }

    /**
     * Also refreshes the user field from the stored profile as a side effect. A missing profile or
     * company means no day-end odometer.
     */
    private boolean dayEndOdometerRequired() {
        user = UserData.getProfileInfo(requireContext());
        return user != null && user.getDriverCompany() != null && user.getDriverCompany().isCheckListOdometer();
    }



    /**
     * Keeps the scanned fleet id and odometer in fields, because the async callbacks and the
     * odometer screen result read them later. Without the odometer step the fleet is selected at
     * once. Otherwise the odometer screen opens, unless dayEndOdometerRequired() first sends it
     * through the daily inspection check.
     */
    @Override
    public void onStartButtonClick(android.app.DialogFragment dialog, Activity activity, View selectedButton, Fleet fleet) {
        dialog.dismiss();
        barCode = fleet.get_id();
        realOdometer = fleet.getRealOdometer();
        if(showDayStartOdometer){
            if (dayEndOdometerRequired()) {
                getCurrentDayOdometerStatus(fleet);
            }else {
                Intent newintent = new Intent(requireActivity(), ODOMeterReadingActivity.class);
                newintent.putExtra("tag", "NEW");
                newintent.putExtra("bool", false);
                newintent.putExtra("qr_code", barCode);
                newintent.putExtra("real_odometer", realOdometer);
                newintent.putExtra("from_enroute", false);
                startActivityForResult(newintent, 176);
                Utils.print("barcode: " + barCode);
            }
        }else {
            requestSelectedFleets(barCode, String.valueOf(realOdometer));
        }
    }

    private void getCurrentDayOdometerStatus(Fleet fleet) {
        Utils.showDialogs2(getContext());
        MyApplication application = MyApplication.getApplication();
        RequestAPIs apis = application.getRetrofit().create(RequestAPIs.class);
        // The token is sent with a "JWT " prefix.
        Call<DailyInspectionObject> call = apis.getCurrentDailyInspection("JWT "+ UserData.getToken(requireContext()), fleet.get_id());
        call.enqueue(new Callback<DailyInspectionObject>() {
            @Override
            public void onResponse(Call<DailyInspectionObject> call, Response<DailyInspectionObject> response) {
                DailyInspectionObject inspectionObject = response.body();
                Utils.dissmissdialog();
                // If today's inspection is already on record for this fleet, odometer entry is
                // skipped and the fleet is selected directly. Any other outcome, failure included,
                // opens the odometer screen with request code 176.
                if (response.isSuccessful() && inspectionObject != null && fleet != null &&
                        inspectionObject.getFleet().equalsIgnoreCase(fleet.get_id())) {
                    requestSelectedFleets(barCode, String.valueOf(realOdometer));
                }else {
                    Intent newintent = new Intent(requireActivity(), ODOMeterReadingActivity.class);
                    newintent.putExtra("tag", "NEW");
                    newintent.putExtra("bool", false);
                    newintent.putExtra("qr_code", barCode);
                    newintent.putExtra("real_odometer", realOdometer);
                    newintent.putExtra("from_enroute", false);
                    startActivityForResult(newintent, 176);
                    Utils.print("barcode: " + barCode);
                }
                Utils.dissmissdialog();
            }

            @Override
            public void onFailure(Call<DailyInspectionObject> call, Throwable t) {
                t.printStackTrace();
                Utils.dissmissdialog();
                Intent newintent = new Intent(requireActivity(), ODOMeterReadingActivity.class);
                newintent.putExtra("tag", "NEW");
                newintent.putExtra("bool", false);
                newintent.putExtra("qr_code", barCode);
                newintent.putExtra("real_odometer", realOdometer);
                newintent.putExtra("from_enroute", false);
                startActivityForResult(newintent, 176);
                Utils.print("barcode: " + barCode);
            }
        });
    }
    /**
     * Opens the scanner; its result comes back through onActivityResult with REQUEST_CODE.
     */
    @Override
    public void onChooseClick(android.app.DialogFragment dialog, Activity activity, View selectedButton) {
        startActivityForResult(new Intent(getContext(), DecoderActivity.class), REQUEST_CODE);
        dialog.dismiss();
    }

    /**
     * Any earlier progress is dismissed before showing it again, so only one is on screen. The
     * odometer is sent as a string under "realOdometer".
     */
    public void requestSelectedFleets(String name, String odometer) {
        if (mProgress != null) {
            mProgress.dismiss();
        }
        mProgress.show();

        JSONObject params = new JSONObject();
        try {
            params.put("fleetId", name);
            params.put("realOdometer", odometer);
        } catch (Exception e) {
            e.printStackTrace();
        }

        MyApplication application = MyApplication.getApplication();
        RequestAPIs apis = application.getRetrofit().create(RequestAPIs.class);
        Call<SelectFleetResponse> call = apis.requestFleetAPI("JWT "+ UserData.getToken(getContext()), params.toString());
        call.enqueue(new Callback<SelectFleetResponse>() {
            @Override
            public void onResponse(Call<SelectFleetResponse> call, Response<SelectFleetResponse> response) {
                SelectFleetResponse selectFleetResponse = response.body();
                // On success the new fleet id and car details are written into the stored profile
                // before the inspection check, so startTrip sees the fleet flag set. Every outcome
                // dismisses the progress.
                if (selectFleetResponse != null && selectFleetResponse.isSuccess()) {

                    User user = UserData.getProfileInfo(getActivity());

                    user.setFleet(true);
                    user.setFleet(selectFleetResponse.getFleet().get_id());

                    user.setDriverCar(selectFleetResponse.getFleet().getDriverCar());
                    user.setDriverCarColor(selectFleetResponse.getFleet().getDriverCarColor());
                    user.setDriverCarModel(selectFleetResponse.getFleet().getDriverCarModel());
                    user.setDriverCarNumber(selectFleetResponse.getFleet().getDriverCarNumber());
                    // update barcode info to profile
                    UserData.persistProfileInfo(getActivity(), user);

                    Utils.showNotifier(getActivity(), getString(R.string.fleet_updated_successfully), "SUCCESS");

                    showTripChecklistDialog(selectFleetResponse.getFleet());
                } else if (selectFleetResponse != null)
                    Utils.showNotifier(getActivity(), selectFleetResponse.getMessage(), "ERROR");
                else
                    Utils.showNotifier(getActivity(), getString(R.string.error_occured), "ERROR");

                if (mProgress != null)
                    mProgress.dismiss();
            }

            @Override
            public void onFailure(Call<SelectFleetResponse> call, Throwable t) {
                t.printStackTrace();
                Utils.showNotifier(getActivity(), t.getMessage(), "ERROR");
                if (mProgress != null)
                    mProgress.dismiss();
            }
        });
    }
    private void getCurrentDayOdometerStatus(Fleet2 fleet) {
        Utils.showDialogs2(getContext());
        MyApplication application = MyApplication.getApplication();
        RequestAPIs apis = application.getRetrofit().create(RequestAPIs.class);
        Call<DailyInspectionObject> call = apis.getCurrentDailyInspection("JWT "+ UserData.getToken(requireContext()), fleet.get_id());
        call.enqueue(new Callback<DailyInspectionObject>() {
            @Override
            public void onResponse(Call<DailyInspectionObject> call, Response<DailyInspectionObject> response) {
                DailyInspectionObject inspectionObject = response.body();
                Utils.dissmissdialog();
                // An inspection counts only if the call succeeded and its fleet id matches this
                // fleet, ignoring case. Any other result, including a network failure, falls
                // through to the non-cancelable checklist.
                if (response.isSuccessful() && inspectionObject != null && fleet != null &&
                        inspectionObject.getFleet().equalsIgnoreCase(fleet.get_id())) {
                    // Stamping "last_date" with now lets startTrip skip the vehicle and inspection
                    // steps for later jobs today.
                    SharedPrefers.saveLong(getActivity(), CommonKeys.LAST_DATE, new DateTime().toDate().getTime());
                    if (selectedAssignedObject != null) {
                        if (selectedAssignedObject.getCombineNotes() != null && !TextUtils.isEmpty(selectedAssignedObject.getCombineNotes()))
                            genericDialog(getString(R.string.notes), selectedAssignedObject.getCombineNotes(), selectedAssignedObject.getId());
                        else
                            startJob(selectedAssignedObject.getId());
                    }

                }else {
                    TripChecklistDialog tripChecklistDialog = TripChecklistDialog.newInstance(
                            TripsRouteFragment.this, getActivity(), getString(R.string.d_veh_ins),
                            getString(R.string.d_ch_lst), fleet);
                    tripChecklistDialog.setCancelable(false);
                    tripChecklistDialog.show(getFragmentManager(), "checklist_dialog");
                }
                Utils.dissmissdialog();
            }

            @Override
            public void onFailure(Call<DailyInspectionObject> call, Throwable t) {
                t.printStackTrace();
                Utils.dissmissdialog();
                TripChecklistDialog tripChecklistDialog = TripChecklistDialog.newInstance(
                        TripsRouteFragment.this, getActivity(), getString(R.string.d_veh_ins),
                        getString(R.string.d_ch_lst), fleet);
                tripChecklistDialog.setCancelable(false);
                tripChecklistDialog.show(getFragmentManager(), "checklist_dialog");
            }
        });
    }

    /**
     * The checklist is shown only if today's inspection for this fleet is not on record.
     */
    public void showTripChecklistDialog(Fleet2 fleet) {
        getCurrentDayOdometerStatus(fleet);
    }

    @Override
    public void onTripChecklistDialogDoneButtonClick(DialogFragment dialog) {
        dialog.dismiss();
        SharedPrefers.saveLong(getActivity(), CommonKeys.LAST_DATE, new DateTime().toDate().getTime());
        if (selectedAssignedObject != null) {
            if (selectedAssignedObject.getCombineNotes() != null && !TextUtils.isEmpty(selectedAssignedObject.getCombineNotes()))
                genericDialog(getString(R.string.notes), selectedAssignedObject.getCombineNotes(), selectedAssignedObject.getId());
            else
                startJob(selectedAssignedObject.getId());
        }
    }

    /**
     * Non-cancelable so the driver must choose start, change or skip. It is an android.app dialog,
     * hence the activity's framework fragment manager.
     */
    public void showTodaysVehicleDialog(Activity activity, AssignListItems.AssignsJob assignsJob) {
        if (activity != null) {
            TodaysVehicleDialog todaysVehicleDialog = TodaysVehicleDialog.newInstance(TripsRouteFragment.this, activity);
            todaysVehicleDialog.setCancelable(false);
            todaysVehicleDialog.show(activity.getFragmentManager(), "vehicle_dialog");
        }
    }

    /**
     * Resetting "last_date" to 0 makes the next startTrip go through fleet selection again.
     */
    @Override
    public void onSkipButtonClick(android.app.DialogFragment dialog, Activity activity, View selectedButton) {
        dialog.dismiss();
        SharedPrefers.saveLong(getActivity(), CommonKeys.LAST_DATE, 0L);
    }

    /**
     * Same scanner request as onChooseClick, so both results are handled under REQUEST_CODE.
     */
    @Override
    public void onChangeButtonClick(android.app.DialogFragment dialog, Activity activity, View selectedButton) {
        startActivityForResult(new Intent(getContext(), DecoderActivity.class), REQUEST_CODE);
        dialog.dismiss();
    }

    /**
     * One-button dialog: cancel is hidden, so OK is the only way forward.
     */
    private void genericDialog(String stauts, String message, String id) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        View v = getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);

        dialog.setView(v);

        TextView txtMessage = (TextView) v.findViewById(R.id.message);
        TextView txtTitle = (TextView) v.findViewById(R.id.title);

        txtTitle.setText(stauts);
        txtMessage.setText(message);

        Button btnYes = (Button) v.findViewById(R.id.ok_btn);
        btnYes.setText(getString(R.string.ok));

        Button btnNo = (Button) v.findViewById(R.id.cancel_btn);

        btnNo.setText(getString(R.string.cancel));

        btnNo.setVisibility(View.GONE);

        AlertDialog alertDialog = dialog.create();

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });


        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                // The OK action depends on the title. "accepted", matched ignoring case, updates
                // the assignment; any other title, such as the notes title, starts the job.
                if (stauts.equalsIgnoreCase("accepted")) {
                    updateAssignList(id, "", "accepted");
                } else {
                    startJob(id);
                }
            }
        });

        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();

    }

    private void startJob(String id) {

        if (mProgress != null) {
            mProgress.dismiss();
        }

        mProgress.show();


        try {
            selectedAssignedID = id;
            JSONObject params = new JSONObject();

            Location location = LocationUtils.checkLocationPoints();

            params.put("latitude", location.getLatitude());
            params.put("longitude", location.getLongitude());
            params.put("assignId", id);

            // selectedAssignedID is set before the emit so the job being started can be identified
            // afterwards. Only a failed emit or an exception dismisses the progress here; a
            // successful emit leaves it showing.
            boolean emitted = WebIO.getInstance().emit("startAssignedJobv2", params);

            if (!emitted) {
                selectedAssignedID = "";
                selectedAssignedObject = null;
                Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
                if (mProgress != null) {
                    mProgress.dismiss();
                }
            }
        } catch (Exception e) {
            selectedAssignedID = "";
            selectedAssignedObject = null;
            e.printStackTrace();
            Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
            if (mProgress != null) {
                mProgress.dismiss();
            }
        }


    }

    /**
     * Starts a job only when the vehicle steps are already done today. The date part of
     * "last_date" must equal today's, and the stored profile must be missing or carry the fleet
     * flag with a non-empty fleet id. A "last_date" of 0 (set on skip) never matches today, so
     * that case always goes through getCurrentFleet.
     */
    private void startTrip(AssignListItems.AssignsJob data) {
        long last_date = SharedPrefers.getLong(getActivity(), CommonKeys.LAST_DATE, 0L);

        Date current_date_saved = DateUtils.getDatePart(new Date(last_date)).getTime();

        Date current_date = DateUtils.getDatePart(new Date()).getTime();

        DateUtils.daysBetween(current_date_saved, current_date);

        User user = UserData.getProfileInfo(requireContext());
        if (current_date_saved.getTime() == current_date.getTime() && (user == null || (user.isFleet() && (user.getFleet() != null && !user.getFleet().isEmpty()))))  {
            if (data.getCombineNotes() != null && !TextUtils.isEmpty(data.getCombineNotes()))
                genericDialog(getString(R.string.notes), data.getCombineNotes(), data.getId());
            else
                startJob(data.getId());
        } else {
            getCurrentFleet(data);
        }
    }

    /**
     * Removes the first saved assignment whose id matches, ignoring case, then rewrites
     * "assigned_trips". Nothing is written when the saved record is not marked successful, and
     * unreadable JSON is swallowed. The refresh event is posted only when a subscriber exists.
     */
    private void deleteOfflineData(String id) {
        try {
            String savedTrips = SharedPrefers.getString(MyApplication.getApplication(), Application_Constants.ASSIGNED_TRIPS, "");
            if (!TextUtils.isEmpty(savedTrips)) {
                String offlineReport = "";
                Gson gson = new Gson();
                OffRecordAssignedTrip offRecordAssignedTrip = gson.fromJson(savedTrips, OffRecordAssignedTrip.class);
                if (offRecordAssignedTrip.isSuccess()) {
                    int index = -1;
                    for (int i = 0; i < offRecordAssignedTrip.getAssigns().size(); i++) {
                        OffRecordAssignedTrip.AssignsJob assignsJob = offRecordAssignedTrip.getAssigns().get(i);
                        if (id.equalsIgnoreCase(assignsJob.getId())) {
                            index = i;
                            break;
                        }
                    }
                    if (index > -1) {
                        offRecordAssignedTrip.getAssigns().remove(offRecordAssignedTrip.getAssigns().get(index));
                    }
                    offlineReport = gson.toJson(offRecordAssignedTrip);
                    SharedPrefers.saveString(MyApplication.getApplication(), Application_Constants.ASSIGNED_TRIPS, offlineReport);
                    // Posting only with a listener present keeps an event with no receiver from
                    // being posted.
                    if (EventBus.getDefault().hasSubscriberForEvent(RefreshSavedReadyTrips.class)) {
                        EventBus.getDefault().post(new RefreshSavedReadyTrips());
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Information only: OK just dismisses.
     */
    private void showAlertDialog(String stauts, String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        View v = getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);

        dialog.setView(v);

        TextView txtMessage = (TextView) v.findViewById(R.id.message);
        TextView txtTitle = (TextView) v.findViewById(R.id.title);

        txtTitle.setText(stauts);
        txtMessage.setText(message);

        Button btnYes = (Button) v.findViewById(R.id.ok_btn);
        btnYes.setText(getString(R.string.ok));

        Button btnNo = (Button) v.findViewById(R.id.cancel_btn);

        btnNo.setText(getString(R.string.cancel));

        btnNo.setVisibility(View.GONE);

        AlertDialog alertDialog = dialog.create();

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }
    /**
     * EventBus may deliver on the posting thread, so the list reload is moved to the UI thread.
     * requireActivity() throws if the fragment is detached.
     */
    @Subscribe
    public void onRefreshAssignTrip(RefreshAssignList refreshAssignList) {
        requireActivity().runOnUiThread(this::getActiveTripsList);
    }

    /**
     * Events with no trip object are ignored.
     */
    @Subscribe
    public void cancelDialogEvent(CancelDialog cancelDialog) {
        if (cancelDialog.getCancelTripObject() != null)
            showCancelTripDialog(cancelDialog.getCancelTripObject());
    }


    /**
     * Marks the fragment as no longer in the foreground.
     */
    @Override
    public void onStop() {
        super.onStop();
        isActivityOnTop = false;
    }

    private void showCancelTripDialog(CancelTripObject cancelTripText) {
        // Cancellation notices are ignored while this screen is not in front. All UI work is
        // posted to the main thread, since the notice may arrive on another thread.
        if (!isActivityOnTop || requireActivity() == null) return;
        requireActivity().runOnUiThread(() -> {

            // The cancelled job's stored trip and trail are deleted locally before any alert. A
            // null or empty job id skips the deletion but still refreshes the list.
            if (cancelTripText.getJobId() != null && !cancelTripText.getJobId().isEmpty()) {
                // The handler is obtained with the application context before the static delete
                // calls run.
                SQLiteDatabaseHandler.getHandler(MyApplication.getApplication());
                SQLiteDatabaseHandler.deleteTripFromDB(MyApplication.getApplication(), cancelTripText.getJobId());
                SQLiteDatabaseHandler.deleteTripTrailFromDB(MyApplication.getApplication(), cancelTripText.getJobId());
            }

            if (!cancelTripText.isDontShowAlert()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                builder.setView(view);
                TextView message = view.findViewById(R.id.message);
                TextView title = view.findViewById(R.id.title);
                title.setText("Trip Update");
                String msg;
                if (cancelTripText.getPriorityClient() != null) {
                    msg = "Member " + cancelTripText.getPriorityClient().getDisplayName() + " from " + cancelTripText.getJobOriginAddress() + " has been cancelled & removed.";
                } else {
                    msg = "Trip from " + cancelTripText.getJobOriginAddress() + " has been cancelled & removed.";
                }
                message.setText(cancelTripText.getMessage());
                Button okBtn = view.findViewById(R.id.ok_btn);
                AlertDialog alertDialog = builder.create();
                // Only the OK button can close this alert.
                alertDialog.setCancelable(false);
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
            }
            // The active list is reloaded whether or not the alert was shown, so the cancelled
            // trip drops off the screen.
            getActiveTripsList();
        });
    }

    @Override
    public void onCardClick(int position, int id) {
        switch (id) {
            case R.id.accept:
            case R.id.breakAcceptAssigned:
            case R.id.breakAccept:
                checkForBreakIfCA(combinedTripsList.get(position).getAssignObject());
                break;
            case R.id.reject:
                // In forced-accept mode every reject goes through the drop-reason dialog, whatever
                // the job status.
                if (forcedAcceptTrips) {
                    CancelDropResionDialog.newInstance(new CancelDropResionDialog.CancelDropResionDialogClickListener() {
                        @Override
                        public void onDropOkButtonClick(DialogFragment dialog, View buttonView, String text, AssignDriverModel driverModel) {
                            dialog.dismiss();
                            updateAssignList(combinedTripsList.get(position).getAssignObject().getId(), text, "cancelled");
                        }

                        @Override
                        public void onDropCancelButtonClick(DialogFragment dialog, View buttonView) {
                            dialog.dismiss();
                        }
                    }).show(getActivity().getSupportFragmentManager(), "drop_fwd_dialog");
                } else {
                    // Accepted jobs get the full cancel-reason dialog with the photo option. Any
                    // other status gets the simpler drop dialog.
                    if (combinedTripsList.get(position).getAssignObject().getJobStatus().equalsIgnoreCase("accepted")) {
                        CancelResionDialog.newInstance(new CancelResionDialog.CancelResionDialogClickListener() {
                            @Override
                            public void onButtonClick(DialogFragment dialog, View buttonView, String text, boolean primary) {
                                dialog.dismiss();
                                // Choosing not to cancel only closes the dialog and leaves the job
                                // untouched.
                                if (text.equalsIgnoreCase(getString(R.string.don_t_cancel_job))) {
                                    dialog.dismiss();
                                } else {
                                    if (text.equalsIgnoreCase(getString(R.string.cad_with_pic))) {
                                        dialog.dismiss();

                                        // The running camera service is told to stop only when
                                        // overlay, camera, audio and camera foreground-service
                                        // permissions are all granted. The flag is set before the
                                        // intent is sent.
                                        if (Settings.canDrawOverlays(requireContext())
                                                && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                                && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                                                && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                            if (MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                                                MyApplication.getApplication().stopCamera = true;
                                                Intent intent = new Intent(requireContext(), CameraViewService.class);
                                                intent.putExtra("surveillance_actions", 5432);
                                                requireActivity().startForegroundService(intent);
                                            }
                                        }
                                        // This path does not call updateAssignList here. The
                                        // cancellation with its reason is passed to the image
                                        // activity instead, which is started whatever the
                                        // permission outcome.
                                        ActivityUtils.startCompanyImageActivityForAssignCancel(
                                                getActivity(), TripsRouteFragment.this, combinedTripsList.get(position).getAssignObject().getId(), text, false);

                                    } else {
                                        dialog.dismiss();
                                        updateAssignList(combinedTripsList.get(position).getAssignObject().getId(), text, "cancelled");
                                    }
                                }
                            }
                        }, true).show(getActivity().getSupportFragmentManager(), "cancel_Job_dialog");
                    } else {
                        CancelDropResionDialog.newInstance(new CancelDropResionDialog.CancelDropResionDialogClickListener() {
                            @Override
                            public void onDropOkButtonClick(DialogFragment dialog, View buttonView, String text, AssignDriverModel driverModel) {
                                dialog.dismiss();
                                updateAssignList(combinedTripsList.get(position).getAssignObject().getId(), text, "cancelled");
                            }

                            @Override
                            public void onDropCancelButtonClick(DialogFragment dialog, View buttonView) {
                                dialog.dismiss();
                            }
                        }).show(getActivity().getSupportFragmentManager(), "drop_fwd_dialog");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts a full redraw only when map features are enabled and the map is ready. Otherwise the
     * call is ignored.
     */
    private void drawAllTripsRoute() {
        if (showMapFunctionality && mMap != null) {
            isDrawingRoute = true;
            isOnCreate = false;
            draw1stDeadRoute();
        }
    }

    /**
     * Draws the leg from the driver to the first stop, then hands over to drawRemainingRoutes for
     * stop-to-stop legs.
     */
    private void draw1stDeadRoute() {
        // A null or empty trip list draws nothing and shows no toast.
        if (combinedTripsList != null && combinedTripsList.size() > 0) {
            Toast.makeText(requireContext(), getString(R.string.drawing_routes), Toast.LENGTH_LONG).show();
            // Old lines are removed before the list is replaced, so a redraw does not stack new
            // routes over stale ones.
            if (polylines != null && polylines.size() > 0) {
                for (Polyline polyline : polylines) {
                    polyline.remove();
                }
            }

            polylines = new ArrayList<>();
            double _latitude, _longitude;
            // A position of exactly 0.0, 0.0 is treated as no fix yet, and the device's last known
            // location is used as the start of the first leg.
            if (latitude == 0.0 && longitude == 0.0) {
                _latitude = LocationUtils.getLastKnownLocation(requireContext()).getLatitude();
                _longitude = LocationUtils.getLastKnownLocation(requireContext()).getLongitude();
            } else {
                _latitude = latitude;
                _longitude = longitude;
            }

            LatLng destination = new LatLng(0, 0);
            // Resets the leg counter before the first destination is picked, so this leg targets
            // entry 0 (not where an earlier chain stopped) and the chain in drawRemainingRoutes
            // starts from entry 0 when this leg succeeds.
            index = 0;
            // A trip object takes precedence over an assign object. A drop-off entry targets the
            // job destination, otherwise the job origin. An entry with neither keeps 0, 0.
            if (combinedTripsList.get(index).getTripObject() != null) {
                if (combinedTripsList.get(index).isDropOff()) {
                    destination = new LatLng(combinedTripsList.get(index).getTripObject().getJobDestinationLatitude(), combinedTripsList.get(index).getTripObject().getJobDestinationLongitude());
                } else {
                    destination = new LatLng(combinedTripsList.get(index).getTripObject().getJobOriginLatitude(), combinedTripsList.get(index).getTripObject().getJobOriginLongitude());
                }
            } else if (combinedTripsList.get(index).getAssignObject() != null) {
                if (combinedTripsList.get(index).isDropOff()) {
                    destination = new LatLng(combinedTripsList.get(index).getAssignObject().getJobDestinationLatitude(), combinedTripsList.get(index).getAssignObject().getJobDestinationLongitude());
                } else {
                    destination = new LatLng(combinedTripsList.get(index).getAssignObject().getJobOriginLatitude(), combinedTripsList.get(index).getAssignObject().getJobOriginLongitude());
                }
            }
            LatLng finalDestination = destination;
            Routing routing = new Routing.Builder()
                    .travelMode(AbstractRouting.TravelMode.DRIVING)
                    .withListener(new RoutingListener() {
                        @Override
                        public void onRoutingFailure(RouteException e) {
                        }

                        @Override
                        public void onRoutingStart() {
                        }

                        @Override
                        public void onRoutingSuccess(ArrayList<com.directions.route.Route> route, int shortestRouteIndex) {
                            // Routing replies arrive asynchronously and may come after the
                            // fragment has left its activity. getResources and the map are only
                            // touched while an activity is still attached.
                            if (getActivity() != null) {
                                for (int i = 0; i < route.size(); i++) {
                                    // Route colours cycle through the array and each further route
                                    // is 3 px wider. Route 0 is 10 px and route 1 is 13 px. With
                                    // alternativeRoutes(false) normally only route 0 is drawn.
                                    int colorIndex = i % COLORS_2.length;
                                    PolylineOptions polyOptions = new PolylineOptions();
                                    polyOptions.color(getResources().getColor(COLORS_2[colorIndex]));
                                    polyOptions.width(10 + i * 3);
                                    polyOptions.addAll(route.get(i).getPoints());
                                    Polyline polyline = mMap.addPolyline(polyOptions);
                                    polylines.add(polyline);
                                }

                                drawRemainingRoutes();
                            }
                        }

                        @Override
                        public void onRoutingCancelled() {
                        }
                    })
                    .alternativeRoutes(false)
                    .key(Route.GOOGLE_BROWSER_KEY_NEW)
                    .waypoints(new LatLng(_latitude, _longitude), finalDestination)
                    .build();
            routing.execute();
        }

    }

    /**
     * Requests the leg between two consecutive stops and, on success, recurses for the next pair.
     */
    private void drawRemainingRoutes() {
        // Each leg runs from entry index to entry index + 1, so the last entry is never an origin.
        // With 3 entries the legs are 0→1 and 1→2, and the chain stops once index reaches 2.
        if (index < (combinedTripsList.size() - 1)) {
            LatLng origin = new LatLng(0, 0);
            if (combinedTripsList.get(index).getTripObject() != null) {
                if (combinedTripsList.get(index).isDropOff()) {
                    origin = new LatLng(combinedTripsList.get(index).getTripObject().getJobDestinationLatitude(), combinedTripsList.get(index).getTripObject().getJobDestinationLongitude());
                } else {
                    origin = new LatLng(combinedTripsList.get(index).getTripObject().getJobOriginLatitude(), combinedTripsList.get(index).getTripObject().getJobOriginLongitude());
                }
            } else if (combinedTripsList.get(index).getAssignObject() != null) {
                if (combinedTripsList.get(index).isDropOff()) {
                    origin = new LatLng(combinedTripsList.get(index).getAssignObject().getJobDestinationLatitude(), combinedTripsList.get(index).getAssignObject().getJobDestinationLongitude());
                } else {
                    origin = new LatLng(combinedTripsList.get(index).getAssignObject().getJobOriginLatitude(), combinedTripsList.get(index).getAssignObject().getJobOriginLongitude());
                }
            }
            LatLng destination = new LatLng(0, 0);
            if (combinedTripsList.get(index + 1).getTripObject() != null) {
                if (combinedTripsList.get(index + 1).isDropOff()) {
                    destination = new LatLng(combinedTripsList.get(index + 1).getTripObject().getJobDestinationLatitude(), combinedTripsList.get(index + 1).getTripObject().getJobDestinationLongitude());
                } else {
                    destination = new LatLng(combinedTripsList.get(index + 1).getTripObject().getJobOriginLatitude(), combinedTripsList.get(index + 1).getTripObject().getJobOriginLongitude());
                }
            } else if (combinedTripsList.get(index + 1).getAssignObject() != null) {
                if (combinedTripsList.get(index + 1).isDropOff()) {
                    destination = new LatLng(combinedTripsList.get(index + 1).getAssignObject().getJobDestinationLatitude(), combinedTripsList.get(index + 1).getAssignObject().getJobDestinationLongitude());
                } else {
                    destination = new LatLng(combinedTripsList.get(index + 1).getAssignObject().getJobOriginLatitude(), combinedTripsList.get(index + 1).getAssignObject().getJobOriginLongitude());
                }
            }

            LatLng finalDestination = destination;
            LatLng finalOrigin = origin;
            Routing routing = new Routing.Builder()
                    .travelMode(AbstractRouting.TravelMode.DRIVING)
                    .withListener(new RoutingListener() {
                        @Override
                        public void onRoutingFailure(RouteException e) {
                        }

                        @Override
                        public void onRoutingStart() {
                        }

                        @Override
                        public void onRoutingSuccess(ArrayList<com.directions.route.Route> route, int shortestRouteIndex) {
                            if (getActivity() != null) {
                                for (int i = 0; i < route.size(); i++) {
                                    int colorIndex = i % COLORS.length;
                                    PolylineOptions polyOptions = new PolylineOptions();
                                    polyOptions.color(getResources().getColor(COLORS[colorIndex]));
                                    polyOptions.width(10 + i * 3);
                                    polyOptions.addAll(route.get(i).getPoints());
                                    Polyline polyline = mMap.addPolyline(polyOptions);
                                    polylines.add(polyline);
                                }
                                // Advancing only after a success means legs are requested one at a
                                // time and in order. The empty failure and cancel callbacks end
                                // the chain at that leg.
                                index++;
                                drawRemainingRoutes();
                            }
                        }

                        @Override
                        public void onRoutingCancelled() {
                        }
                    })
                    .alternativeRoutes(false)
                    .key(Route.GOOGLE_BROWSER_KEY_NEW)
                    .waypoints(finalOrigin, finalDestination)
                    .build();
            routing.execute();
        }
    }

    @Override
    public void onSwipeLeft(int position) {

    }

    @Override
    public void onSwipeRight(int position) {

    }

    @Override
    public void onSwipeButtonsClick(int position, String buttonText, boolean isLeft) {

    }
}
