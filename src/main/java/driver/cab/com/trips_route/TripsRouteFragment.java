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
import driver.cab.com.waypoints.AssignedTripDialog;
import driver.cab.com.waypoints.DropTripDialog;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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
    private int realOdometer;
    private boolean showMapFunctionality;
    private int lastSort;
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
    public int progressIndex;

    private String barCode;

    public List<AssignListItems.AssignsJob> assignedTripsList;

    private List<TripObjectCombined> combinedTripsList;
    private List<TripObject> dbTripsObjects;

    private AlertDialog alertDialog;
    private AnimatedMarker currentMarker;
    private LocationCallback locationCallback;
    private boolean isActivityOnTop;

    private GoogleMap mMap;
    private MapFragment mapFragment;
    private List<Polyline> polylines;
    private boolean isOnCreate;
    private double longitude;
    private double latitude;
    boolean[] isActiveJob;

    /**
     * The client stays null until it is created, so location updates can only be requested after
     * that point.
     */
    private FusedLocationProviderClient fusedLocationProvider = null;
    private LocationRequest locationRequest;
    /**
     * These three finals and REQUEST_CODE have no initializer, so every constructor must assign
     * each of them exactly once, or the class will not compile.
     */
    final int locationInterval;
    final int locationFastestInterval;
    final int locationMaxWaitTime;

    private List<AssignListItems.AssignsJob> completedTripsMain;

    String jobId;
    private HashMap<String, Marker> activeTripsMarkers;
    private HashMap<String, Marker> assignedTripsMarkers;
    private HashMap<String, Marker> allTripsMarkers;

    /**
     * LatLngBounds.Builder.build() throws IllegalStateException when no point has been included,
     * so at least one position must be added before bounds are built.
     */
    LatLngBounds.Builder builder;


    private boolean isMemLoading;
    private boolean isTakeTripEndPicture = false;
    private boolean memNotVisible;
    private boolean isMapViewFragment;

    private User user;

    private boolean drawDrawOffMarkers;

    private Location current;
    private double currentLocationLatitude;
    private double currentLocationLongitude;
    private int selectedMapMarkerIndex;

    ActivityResultLauncher<Intent> associateImageResultLauncher;
    ActivityResultLauncher<Intent> cancelImageResultLauncher;
    private final int REQUEST_CODE;

    private FixBugListener startListener, etaListener,
            jobInfoListener, completedTripsListener, memberVisibilityListener,
            googleMilesListener, updateListListener, assignTripsListListener, onInformationResponse,
            syncListener, onExchangeListener, onDropTripListener, activeTripsListener;
    private List<LatLng> latLngList;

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
    private boolean calculateLocalMiles = false;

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
    /**
     * SimpleDateFormat keeps mutable parsing state and is not thread-safe, so this instance and
     * the DateFormat fields must only be used from one thread.
     */
    SimpleDateFormat sdf;
    private boolean skipSignature;
    private boolean hasBreaks;


    String readySince;

    private boolean forcedAcceptTrips;
    private Typeface typeface;
    private TripsRouteListAdapter adapter;


    private boolean isZoom, is1stZoom;
    public TextView add_1;

    boolean[] isTakeImageBeforeStart;
    private User me;
    private String driverRole;

    private Unbinder unbinder;
    private String selectedAssignedID;

    int selectedIndex;

    private boolean showTopBar;
    private boolean showDayStartOdometer;
    private boolean isNavigationStarted;
    private boolean isNavigationCheck;
    public TextView markLoadingBtn;

    private AssignListItems.AssignsJob selectedAssignedObject;

    @BindView(R.id.naviagtion_checkbox)
    CheckBox checkBox;
    List<AssignListItems.AssignsJob> finishedTripsList;
    List<AssignListItems.AssignsJob> cancelledTripsList;

    int index;

    @BindView(R.id.cardsLayout)
    LinearLayout cardsLayout;
    private Handler handler;

    boolean useSkip;

    boolean isDrawingRoute;
}
