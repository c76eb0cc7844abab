package driver.cab.com.ui.fragments;
import android.animation.ValueAnimator;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import driver.cab.com.DispatcherModule.models.CtcMarketObject;
import driver.cab.com.R;
import driver.cab.com.adapter.BottomCountersAdapter;
import driver.cab.com.adapter.NewsListAdapter;
import driver.cab.com.communication.models.Break;
import driver.cab.com.communication.models.DispatchNoti;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.CtcTripDialog;
import driver.cab.com.dialog.MapFilterDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.dialog.ReadyTripDialog;
import driver.cab.com.dialog.TourDialog;
import driver.cab.com.models.CounterObject;
import driver.cab.com.models.OffRecordAssignedTrip;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.ui.misc.CarAnimationHandler;
import driver.cab.com.utils.AnimatedMarker;
import driver.cab.com.utils.NetworkStateReceiver;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;

import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The fragment is its own callback target for map, click, checkbox, network and dialog events.
 * Registering it with one source cannot conflict with another, because each interface has its own
 * methods.
 */
public class MainFragment extends Fragment implements OnMapReadyCallback, View.OnClickListener, GoogleMap.OnMarkerClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener, CompoundButton.OnCheckedChangeListener,
        ReadyTripDialog.ReadyTripDialogClickListener, CancelResionDialog.CancelResionDialogClickListener,
        CarAnimationHandler.MyMarkerClickListener, MapFilterDialog.MapFilterDialogClickListener,
        TourDialog.TourDialogClickListener, CtcTripDialog.CtcTripDialogClickListener {

    public static final String TAG = "driver.cab.com.ui.fragments.MainFragment";

    /**
     * These are color resource ids, not color values, so they must be resolved through the
     * resources before being used as colors. All five entries hold the same id.
     */
    private static final int[] COLORS = {R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary,
            R.color.colorPrimary, R.color.colorPrimary};
    /**
     * This array has the same length as COLORS, so index-matched lookups line up.
     */
    private static final int[] COLORS_2 = {R.color.black, R.color.black, R.color.black, R.color.black, R.color.black};

    /**
     * ButterKnife cannot inject private or static fields, so bound views keep package access. They
     * are null until binding runs.
     */
    @BindView(R.id.root)
    RelativeLayout rootView;

    @BindView(R.id.driver_trips_cards)
    LinearLayout driverTripsCard;
    @BindView(R.id.next_trip_card)
    CardView nextTripCard;
    @BindView(R.id.nextPickupLayout)
    LinearLayout nextPickupLayout;
    @BindView(R.id.nextTripMemberName)
    FontTextView nextTripMemberName;
    @BindView(R.id.bottom_layout_card)
    CardView bottomLayoutCard;
    @BindView(R.id.routeInfoView)
    LinearLayout routeInfoView;

    @BindView(R.id.myAssignedView)
    RelativeLayout myAssignedCountsView;
    @BindView(R.id.myAssignedTripsTV)
    TextView myAssignedTripsTV;
    @BindView(R.id.remainingView)
    RelativeLayout remainingCountsView;
    @BindView(R.id.remaining_todays_txt)
    TextView remaining_todays_txt;

    @BindView(R.id.bottom_list)
    RecyclerView bottomListRecyclerView;

    @BindView(R.id.apptTimeTV)
    TextView apptTimeTV;
    @BindView(R.id.timeRemaining)
    RelativeTimeTextView timeRemaining;

    @BindView(R.id.nextTripMemberPickup)
    FontTextView nextTripMemberPickup;
    @BindView(R.id.nextTripMemberDropOff)
    FontTextView nextTripMemberDropOff;
    @BindView(R.id.nextTripMemberPh)
    FontTextView nextTripMemberPh;
    @BindView(R.id.nextTripPickupTV)
    TextView nextTripPickupTV;

    @BindView(R.id.loadedMilesTV)
    TextView loadedMilesTV;
    @BindView(R.id.deadMilesTV)
    TextView deadMilesTV;

    @BindView(R.id.memberInfoLayout)
    LinearLayout memberInfoLayout;

    @BindView(R.id.ctc_checkbox)
    AppCompatCheckBox ctcCheckbox;
    @BindView(R.id.next_pick_up_text)
    TextView next_pick_up_text;
    @BindView(R.id.dead_miles_text)
    TextView dead_miles_text;
    @BindView(R.id.loaded_miles_text)
    TextView loaded_miles_text;
    @BindView(R.id.drawRoute)
    Button drawRoute;
    @BindView(R.id.news_view)
    RelativeLayout newsView;
    @BindView(R.id.news_recycler_view)
    RecyclerView newsRecyclerView;
    @BindView(R.id.tv_message)
    FontTextView tvMessage;
    @BindView(R.id.news_emoji)
    CheckBox newsEmoji;
    @BindView(R.id.dueIn)
    FontTextView dueIn;
    @BindView(R.id.alert)
    ImageView alertIcon;
    @BindView(R.id.fake_loc)
    RelativeLayout fakeLocation;
    @BindView(R.id.breakTripView)
    ConstraintLayout breakTripView;
    @BindView(R.id.breakView)
    LinearLayout breakView;
    @BindView(R.id.breakTimeTV)
    TextView breakTimeTV;
    @BindView(R.id.breakTV)
    TextView breakTV;
    @BindView(R.id.breakStartTime)
    TextView breakStartTime;
    @BindView(R.id.breakEndTime)
    TextView breakEndTime;

    /*
     *   State
     * */

    private User u;
    private Progress mProgress;
    /**
     * This builder is created once per fragment instance and keeps every point it has been given.
     * build() throws IllegalStateException if no point was ever included.
     */
    LatLngBounds.Builder builder = new LatLngBounds.Builder();

    private GoogleMap map;
    private AnimatedMarker ownMarker;
    private CarAnimationHandler drivers;
    private List<LatLng> latLngList;

    private LinearLayoutManager verticleLayoutManager;

    private boolean forcedAcceptTrips = false;
    private boolean isZoom = true;
    private boolean is1stZoom = false;
    private boolean showAssignedCountToDispatcher = true;


    /**
     * Each map is keyed by a String id. Putting a duplicate key only replaces the reference. The
     * earlier Marker stays drawn until remove() is called on it.
     */
    private HashMap<String, Marker> assignedTripsMarkers = new HashMap<>();
    private HashMap<String, Marker> expiringTripsMarkers = new HashMap<>();
    private HashMap<String, Marker> markedTripsMarkers = new HashMap<>();
    private HashMap<String, Marker> savedTripsMarkers = new HashMap<>();

    /**
     * A value of 0.0, 0.0 is a real coordinate, so these defaults cannot be told apart from a
     * genuine position at that point.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    /**
     * The no-argument Handler binds to the Looper of the thread running field initializers, which
     * is the thread that constructs the fragment. It throws if that thread has no Looper.
     */
    private Handler uiHandler = new Handler();
    private boolean isNavigaionCheck = false;

    /**
     * These lists are public and mutable, and they start empty rather than null.
     */
    public List<AssignListItems.AssignsJob> markedTripsList = new ArrayList<>();
    public List<AssignListItems.AssignsJob> expiringTripsList = new ArrayList<>();
    public List<AssignListItems.AssignsJob> assignedTripsList = new ArrayList<>();
    public List<AssignListItems.AssignsJob> mainAssignedTripsList = new ArrayList<>();
    /**
     * This starts empty rather than null, so string calls on it do not throw before assignment.
     */
    private String assignId = "";
    private Marker selectedReadyMarker = null;
    private Marker selectedExpiringMarker = null;
    private boolean zoomToNearest = false;
    private boolean isCreate = true;

    private NetworkStateReceiver networkStateReceiver;
    LinearLayoutManager layoutManager;


    /**
     * This is bound to the constructing thread's Looper in the same way as uiHandler.
     */
    private Handler mHandler = new Handler();
    private List<OffRecordAssignedTrip.AssignsJob> savedReadyTrips = new ArrayList<>();

    ViewGroup.LayoutParams layoutParamsWrap, layoutParams0;

    private String readyTitle = "";
    private String readyMessage = "";
    /**
     * These defaults share the same ambiguity with a real 0.0, 0.0 position.
     */
    private double readyLatitude = 0.0, readyLongitude = 0.0;
    /**
     * This is a blank final, so every constructor must assign it exactly once, or the class does
     * not compile.
     */
    private final int REQUEST_CODE;
    private String barCode;
    private int realOdometer;
    private boolean isSocketConnected;

    private FixBugListener getDispatchNotiListeners;
    private FixBugListener dispatchNotiListeners;
    private FixBugListener cancelTripListener;
    private FixBugListener getExpiringTripsListeners;
    private FixBugListener getMarkedTripsListeners;
    private FixBugListener dashboardCountersListeners;
    private FixBugListener companyTripsCountListeners;
    private FixBugListener activeTripsListener;
    private FixBugListener assignTripsListListener;
    private boolean isBlue;

    private long startedTime;
    private long timeInMilliseconds;
    private Handler customHandler;
    private Runnable updateTimerThread;
    private TextView jobStatus;
    /**
     * Unlike the lists above, these three have no initializer and stay null until assigned.
     */
    private List<CtcMarketObject> allCtcMarketObjectList;
    private List<CtcMarketObject> ctcMarketObjectList;
    private HashMap<String, Marker> ctcTripsMarkers;
    private boolean isNavigationStarted;
    private boolean isOnCreate;
    boolean callOnFirst;
    private boolean sendForceLocation;
    private List<Polyline> polylines;
    int index;
    boolean isDrawingRoute;

    public Break lastBreak;

    private List<DispatchNoti> newsList;
    private NewsListAdapter newsListAdapter;

    // Socket connection listeners
    private Emitter.Listener onConnect;
    private Emitter.Listener onDisconnect;
    private Emitter.Listener onConnectError;
    private Emitter.Listener onError;

    private ValueAnimator colorAnimation;
    /**
     * A CountDownTimer keeps ticking until cancel() is called, independent of the view it updates.
     */
    private CountDownTimer blinkTimer;
    private List<CounterObject> counterObjectList;
    private BottomCountersAdapter bottomCountersAdapter;


    /**
     * Views
     ***/
    @BindView(R.id.corporateView)
    LinearLayout corporateTripBtn;
    @BindView(R.id.companyCountersView)
    LinearLayout companyCountersView;
    @BindView(R.id.checkin_checkout_btn)
    ImageView checkin_checkout_btn;

    @BindView(R.id.dispatch_btn)
    ImageView dispatchBtn;

    @BindView(R.id.corporateTripsTV)
    TextView corporateTripsTV;
    @BindView(R.id.corporateTitleTV)
    TextView corporateTitleTV;
    @BindView(R.id.inprogressView)
    RelativeLayout inProgressCountsView;
    @BindView(R.id.inProgressTripsTV)
    TextView inProgressTripsTV;
    @BindView(R.id.inProgressTitleTV)
    TextView inProgressTitleTV;
    @BindView(R.id.nemtView)
    RelativeLayout nemtCountsView;
    @BindView(R.id.nemtTripsTV)
    TextView nemtTripsTV;
    @BindView(R.id.nemtTitleTV)
    TextView nemtTitleTV;
    @BindView(R.id.cabDispatchTripsTV)
    TextView cabDispatchTripsTV;
    @BindView(R.id.cabDispatchTitleTV)
    TextView cabDispatchTitleTV;

    @BindView(R.id.my_qr_code)
    ImageView qrCode;

    @BindView(R.id.ll_scnak_bar)
    LinearLayout llScnakBar;

    FontTextView noInternetBar;

    @BindView(R.id.bt_support)
    ImageView btSupport;

    @BindView(R.id.bt_filter)
    ImageView btFilter;

    /**
     * This field is private and not bound, so it is set only by this class's own code.
     */
    private CheckBox checkBox;

    @BindView(R.id.btLanguage)
    CheckBox btLanguage;
    @BindView(R.id.btSatellite)
    CheckBox btSatellite;
    @BindView(R.id.btTraffic)
    CheckBox btTraffic;

    @BindView(R.id.currently_active)
    TextView currently_active;
    @BindView(R.id.remainingTripsCount)
    FontTextView driverRemainingTripsCount;
    @BindView(R.id.activeTripsCount)
    FontTextView activeTripsCount;

    @BindView(R.id.online_offline)
    FontTextView onlineOffline;

    @BindView(R.id.bt_enter_now)
    FontButton btEnterNow;

    @BindView(R.id.temp_text)
    TextView temp_text;

    private View counter;
}
