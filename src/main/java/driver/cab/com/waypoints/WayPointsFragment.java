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

/**
 * Dialogs, map readiness, marker taps and the navigation checkbox all report back through this
 * fragment, so each listener interface here needs a matching callback.
 */
public class WayPointsFragment extends BaseLocationFragment implements OnMapReadyCallback,
        CompoundButton.OnCheckedChangeListener, CancelDropResionDialog.CancelDropResionDialogClickListener,
        EmergencyAlertDialog.EmergencyAlertDialogClickListener, CancelResionDialog.CancelResionDialogClickListener,
        GoogleMap.OnMarkerClickListener,
        AssignedTripDialog.AssignedTripDialogClickListener, DropTripDialog.DropTripDialogClickListener, TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo,
        TodaysVehicleDialog.TodaysVehicleDialogClickListener, TripChecklistDialog.TripChecklistDialogClickListener {
    /**
     * The request codes here and DIALOG_REQUEST must all stay distinct so each result can be
     * matched to the request that produced it.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    public static final int CAMERA_REQUEST_RESULT = 9876;
    private static final int MY_PERMISSIONS_REQUEST_BACKGROUND_LOCATION = 66;
    public static final int MY_SETTINGS_REQUEST = 991;
    /**
     * getName() gives the fully qualified class name, so the tag stays unique across packages.
     */
    public static final String TAG = WayPointsFragment.class.getName();
    /**
     * ButterKnife fills these views on bind, and unbinder.unbind() sets them back to null, so
     * touch them only between those two calls.
     */
    @BindView(R.id.bottomSheet)
    ConstraintLayout bottomSheet;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.remainingRecyclerView)
    RecyclerView remainingRecyclerView;
    @BindView(R.id.mapLayout)
    RelativeLayout mapLayout;
    @BindView(R.id.headerView)
    LinearLayout headerView;
    @BindView(R.id.speedTV)
    TextView speedTV;
    @BindView(R.id.naviagtion_checkbox)
    CheckBox checkBox;
    @BindView(R.id.activeTripsCountTV)
    TextView activeTripsCountTV;
    @BindView(R.id.remaining)
    TextView remainingTV;
    @BindView(R.id.inprogress)
    TextView inProgressTV;
    @BindView(R.id.openTv)
    TextView openTv;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.empty)
    LinearLayout empty;

    @BindView(R.id.empty_text)
    TextView empty_text;

    @BindView(R.id.sortIcon)
    ImageView sortIcon;

    private static final int DIALOG_REQUEST = 9001;
    private List<TripInfo> tripsList;
    private List<TripObject> dbTripsObjects;
    private InProgressTripsListAdapter adapter;
    private RemainingTripsListAdapter remainingTripsListAdapter;
    private GoogleMap mMap;
    private MapFragment mapFragment;
    /**
     * This is null until a client is obtained, so check it before requesting or removing location
     * updates.
     */
    private FusedLocationProviderClient fusedLocationProvider = null;
    private User user;
    public BottomSheetBehavior<ConstraintLayout> bottomSheetBehavior;
    private AlertDialog alertDialog;
    /**
     * These read 0.0 until a fix is stored, and 0.0 is itself a valid coordinate, so it cannot
     * mean "no location yet".
     */
    private double currentLocationLatitude, currentLocationLongitude;
    private Unbinder unbinder;
    private String barCode;
    private AnimatedMarker currentMarker;
    private boolean isTakeTripEndPicture = false;
    private boolean isMilesSort = false;
    private boolean isMemLoading;
    private boolean drawRoute;
    private boolean calculateLocalMiles = false;
    public Progress mProgress;
    private LocationRequest locationRequest;
    /**
     * These final fields have no initializer, so every constructor must assign each of them or the
     * class won't compile.
     */
    final int locationInterval;
    final int locationFastestInterval;
    final int locationMaxWaitTime;
    private int lastSort;

    private Handler handler;

    String jobId;
    int selectedIndex;

    private double latitude, longitude;

    private boolean isNavigationStarted;

    private List<LatLng> latLngList;

    private boolean isOnCreate;

    private boolean isNavigationCheck;

    public int progressIndex;

    public List<AssignListItems.AssignsJob> assignedTripsList;
    /**
     * put() with an existing key replaces the stored Marker, but the old one stays drawn until its
     * remove() is called.
     */
    private HashMap<String, Marker> activeTripsMarkers;
    private HashMap<String, Marker> assignedTripsMarkers;
    /**
     * LatLngBounds.Builder.build() throws IllegalStateException when no point was included, so
     * include at least one point before building.
     */
    LatLngBounds.Builder builder;
    private boolean drawDrawOffMarkers;
    private boolean showMapFunctionality;
    private boolean skipSignature;
    private boolean hasBreaks;

    ActivityResultLauncher<Intent> associateImageResultLauncher;
    private LocationCallback locationCallback;
    private FixBugListener activeTripsListener;
    private FixBugListener onDropTripListener;
    ActivityResultLauncher<Intent> cancelImageResultLauncher;
    private FixBugListener onExchangeListener;
    private FixBugListener googleMilesListener;
    private FixBugListener syncListener;
    private FixBugListener onInformationResponse;
    private FixBugListener memberVisibilityListener;
    /**
     * This is null until the first location arrives.
     */
    private Location current;
    private int realOdometer;
    private boolean showDayStartOdometer;
    private final int REQUEST_CODE;
    private String selectedAssignedID;
    private AssignListItems.AssignsJob selectedAssignedObject;
    private FixBugListener assignTripsListListener;
    private boolean isZoom;
    private boolean is1stZoom;
    private FixBugListener etaListener;

    private FixBugListener updateListListener;
    /**
     * Elements default to false, and the array itself is null until allocated.
     */
    boolean isTakeImageBeforeStart[];
    boolean isActiveJob[];
    private FixBugListener jobInfoListener;
    TripInfo selectedTrip;
    private boolean forcedAcceptTrips;
    String readySince;
    private FixBugListener startListener;
    private boolean isActivityOnTop;
    private boolean memNotVisible;
    private Typeface typeface;

}
