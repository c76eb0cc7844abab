/*
 * Runs the driver's home screen: a Google Map with the driver's own car, other cars, several kinds
 * of trip markers, cards for the next pickup, active trips, a break countdown and dashboard
 * counters. Most data arrives as JSON strings from socket events via WebIO. Listener fields are
 * built in the constructor, registered with addEvent in onCreate, onStart or onResume, and removed
 * in the matching onDestroy, onStop or onPause. Request methods emit the same event names, and
 * each listener parses the reply with Gson and posts its UI work to a Handler. Each marker family
 * keeps a job list, a HashMap from job id to Marker, and adds marker positions to latLngList,
 * which zoomMapToBounds fits the camera to. The "dispatcher" profile role changes which events are
 * requested and which views are shown.
 */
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
import android.util.Log;
import com.google.gson.Gson;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.MyApplication;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.database.TripObject;
import driver.cab.com.communication.models.RefreshActiveTrips;
import driver.cab.com.communication.response.ActiveTripsResponse;
import driver.cab.com.communication.response.CoPayDetailResponse;
import driver.cab.com.communication.response.DashboardResponse;
import driver.cab.com.communication.response.DispatchNotificationResponse;
import driver.cab.com.event.RefreshSocketStatus;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import java.util.Collections;
import java.util.Objects;
import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import android.animation.ArgbEvaluator;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.animation.LinearInterpolator;
import androidx.annotation.Nullable;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import driver.cab.com.sockets.WebIO;
import java.util.Date;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import butterknife.ButterKnife;
import driver.cab.com.ui.MainScreenActivity;
import driver.cab.com.utils.ActivityUtils;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.maps.SupportMapFragment;
import driver.cab.com.event.RefreshAlert;
import driver.cab.com.walkthrough.TestTripWalkthrough;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import androidx.annotation.NonNull;
import driver.cab.com.communication.models.CheckInOutObject;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.event.RefreshDriverTodayManifest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import android.Manifest;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import driver.cab.com.event.RefreshDriverVehicleInfo;
import driver.cab.com.event.RefreshSavedReadyTrips;
import driver.cab.com.event.RefreshTimesheet;
import driver.cab.com.event.UpdateLocation;
import driver.cab.com.utils.GPSService;
import driver.cab.com.utils.PositionUtil;
import org.json.JSONException;
import android.content.res.Resources;
import android.provider.Settings;
import android.widget.Toast;
import com.directions.route.AbstractRouting;
import com.directions.route.RouteException;
import com.directions.route.Routing;
import com.directions.route.RoutingListener;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import driver.cab.com.event.Demo;
import driver.cab.com.event.RefreshCTCTrips;
import driver.cab.com.event.RefreshDBTrips;
import driver.cab.com.fare_calc.DriverFareCalculaterActivity;
import driver.cab.com.utils.Route;
import android.app.Activity;
import android.location.Location;
import android.text.Html;
import androidx.fragment.app.DialogFragment;
import driver.cab.com.communication.models.CustomLocation;
import driver.cab.com.communication.models.FareParameters;
import driver.cab.com.communication.models.ServerFareCalculation;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.communication.response.SelectFleetResponse;
import org.json.JSONArray;
import driver.cab.com.surveillanceCamera.CameraViewService;
import android.content.res.Configuration;
import android.widget.RadioButton;
import butterknife.OnClick;
import com.google.android.gms.maps.CameraUpdate;
import driver.cab.com.communication.request.RequestGetServicestype;
import driver.cab.com.event.RefreshAssignList;
import driver.cab.com.event.RefreshCabs;
import driver.cab.com.event.RefreshMapZoom;
import driver.cab.com.ui.DecoderActivity;
import driver.cab.com.walkthrough.WalkthroughSectionsActivity;
import java.util.Locale;

/**
 * Besides the map callbacks, the fragment receives the button callbacks of every dialog it opens
 * (ready trip, cancel reason, map filter, tour, marketplace trip), so each dialog hands its result
 * back to one of the on...ButtonClick methods below.
 */
@SuppressWarnings({"deprecation", "CanBeFinal", "Convert2Lambda", "AccessStaticViaInstance", "Convert2Diamond", "ConstantConditions", "ResultOfMethodCallIgnored"})
public class MainFragment extends Fragment implements OnMapReadyCallback, View.OnClickListener, GoogleMap.OnMarkerClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener, CompoundButton.OnCheckedChangeListener,
        ReadyTripDialog.ReadyTripDialogClickListener, CancelResionDialog.CancelResionDialogClickListener,
        CarAnimationHandler.MyMarkerClickListener, MapFilterDialog.MapFilterDialogClickListener,
        TourDialog.TourDialogClickListener, CtcTripDialog.CtcTripDialogClickListener {

    public static final String TAG = "driver.cab.com.ui.fragments.MainFragment";

    // Colours for the loaded legs (pickup to drop-off) drawn in drawRemainingRoutes; the route
    // index is taken modulo the array length, so a fifth alternative route wraps back to the first
    // entry.
    private static final int[] COLORS = {R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary,
            R.color.colorPrimary, R.color.colorPrimary};
    // Colours for the dead legs: current position to the first pickup in draw1stDeadRoute, and
    // each drop-off to the next pickup in drawRemainingRoutes.
    private static final int[] COLORS_2 = {R.color.black, R.color.black, R.color.black, R.color.black, R.color.black};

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

    // Tile with the assigned-trip count; assignTripsListListener shows it only for dispatchers
    // whose getAssignedJobs reply has at least one item, and tapping it opens the assigned list at
    // tab 0.
    @BindView(R.id.myAssignedView)
    RelativeLayout myAssignedCountsView;
    @BindView(R.id.myAssignedTripsTV)
    TextView myAssignedTripsTV;
    @BindView(R.id.remainingView)
    RelativeLayout remainingCountsView;
    @BindView(R.id.remaining_todays_txt)
    TextView remaining_todays_txt;

    // Horizontal list of dashboard counters filled by dashboardCountersListeners through
    // bottomCountersAdapter.
    @BindView(R.id.bottom_list)
    RecyclerView bottomListRecyclerView;

    @BindView(R.id.apptTimeTV)
    TextView apptTimeTV;
    // Holds the waiting, due-in or late-by duration written by handleDate for the first trip.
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

    // Filled by assignTripsListListener with the summed pickup-to-drop-off distance of today's
    // non-break trips, two decimals plus " mi".
    @BindView(R.id.loadedMilesTV)
    TextView loadedMilesTV;
    // Filled with the distance from the current position to the first pickup plus every drop-off
    // to next pickup gap.
    @BindView(R.id.deadMilesTV)
    TextView deadMilesTV;

    @BindView(R.id.memberInfoLayout)
    LinearLayout memberInfoLayout;

    // Hidden in onResume; its change listener does nothing.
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
    // Label before timeRemaining: "waiting since", "due in" or "late by", chosen by handleDate.
    @BindView(R.id.dueIn)
    FontTextView dueIn;
    @BindView(R.id.alert)
    ImageView alertIcon;
    // Shown by onResume while the FAKE_LOCATION preference is true; tapping it opens
    // removeFakeLocDialog.
    @BindView(R.id.fake_loc)
    RelativeLayout fakeLocation;
    // Replaces memberInfoLayout when the first assigned item is a break trip, showing that break's
    // start and end times.
    @BindView(R.id.breakTripView)
    ConstraintLayout breakTripView;
    // Break card; setBreakView shows it while lastBreak is set and hides it otherwise.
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
    // Progress dialog shared by the socket cancel flow, marketplace loading, claiming and fleet
    // requests; requestFleetsCallBackFromScanner replaces it with a new instance.
    private Progress mProgress;
    // Bounds builder; zoomMapToBounds replaces it with a fresh builder on every zoom so old bounds
    // never carry over.
    LatLngBounds.Builder builder = new LatLngBounds.Builder();

    private GoogleMap map;
    // The driver's own car marker; created by the first location event that arrives after the map
    // is ready, then moved by feeding new locations to AnimatedMarker.
    private AnimatedMarker ownMarker;
    // Handler for other cars on the map; created in onViewCreated, given the map in onMapReady,
    // and its cars' positions are included in zoomMapToBounds.
    private CarAnimationHandler drivers;

    // Positions that the camera should fit: every drawn trip marker adds its position here and
    // removes it when the marker is removed. Created in onCreate.
    private List<LatLng> latLngList;

    private LinearLayoutManager verticleLayoutManager;

    // Passed to the assigned job detail screen; read from the profile's company in onCreate and on
    // next-trip taps, and from the cached assigned trips in getAndSetOfflineData.
    private boolean forcedAcceptTrips = false;
    // Gate for zoomMapToBounds: it does nothing while this is false. onResume, the filter dialog
    // and switching navigation off set it true; a dashboard refresh in onEvent sets it false once
    // the first zoom has happened, so later marker updates stop moving the camera.
    private boolean isZoom = true;
    // Set true by zoomMapToBounds after it runs; onEvent uses it to switch automatic zooming off
    // after the first zoom.
    private boolean is1stZoom = false;
    // Lets dispatchers also listen for and request getAssignedJobs; it is only read in this class,
    // so its initial value decides.
    private boolean showAssignedCountToDispatcher = true;


    // Assigned trip markers keyed by job id plus "_pu" for the pickup and "_do" for the drop-off,
    // as put by addAssignedTripsMarkers.
    private HashMap<String, Marker> assignedTripsMarkers = new HashMap<>();
    // Soon-expiring trip markers keyed by job id; the marker title is the index into
    // expiringTripsList.
    private HashMap<String, Marker> expiringTripsMarkers = new HashMap<>();
    // Ready (marked) trip markers keyed by job id; the marker title is the index into
    // markedTripsList.
    private HashMap<String, Marker> markedTripsMarkers = new HashMap<>();
    // Markers for ready trips taken from the cached assigned-trips JSON, keyed by job id and drawn
    // only while offline.
    private HashMap<String, Marker> savedTripsMarkers = new HashMap<>();

    // Last position handled by onEvent. Both zero means no location yet, and the miles and route
    // code then fall back to LocationUtils' last known location.
    private double latitude = 0.0;
    private double longitude = 0.0;
    // Handler created with the fragment; it binds to the Looper of the constructing thread, and
    // socket callbacks post their view updates through it.
    private Handler uiHandler = new Handler();
    // State of the navigation checkbox: while true the camera follows the car with its bearing and
    // zoomMapToBounds leaves the camera alone.
    private boolean isNavigaionCheck = false;

    // Ready trips for dispatchers from getMarkedTrips; the list index is stored as marker title
    // and parsed back on marker clicks, so list and markers must come from the same reply.
    public List<AssignListItems.AssignsJob> markedTripsList = new ArrayList<>();
    // Soon-expiring trips from soonExpiringTrips; indexed by marker title in the same way as
    // markedTripsList.
    public List<AssignListItems.AssignsJob> expiringTripsList = new ArrayList<>();
    // Today's non-break assigned trips sorted ready first; used for markers, dead/loaded miles,
    // route drawing and the phone tap.
    public List<AssignListItems.AssignsJob> assignedTripsList = new ArrayList<>();
	// Today's assigned items including break trips, in the same order; the next trip card opens
	// its first entry.
	public List<AssignListItems.AssignsJob> mainAssignedTripsList = new ArrayList<>();
    // Job picked for cancellation from the ready dialog; read when the cancel reason dialog
    // returns and cleared when it is dismissed without cancelling.
    private String assignId = "";

    // Marker of the ready trip whose dialog is open; removed from the map after a successful
    // cancel.
    private Marker selectedReadyMarker = null;
    // Marker of the expiring trip whose dialog is open; only one of the two selected markers is
    // set at a time.
    private Marker selectedExpiringMarker = null;
    private boolean zoomToNearest = false;
    private boolean isCreate = true;

    private NetworkStateReceiver networkStateReceiver;
    LinearLayoutManager layoutManager;


    private Handler mHandler = new Handler();
    // Ready-for-pickup trips parsed from the cached getAssignedJobs JSON; their list index is the
    // marker title used on click.
    private List<OffRecordAssignedTrip.AssignsJob> savedReadyTrips = new ArrayList<>();

    // Both end up pointing at fakeLocation's own LayoutParams in onViewCreated.
    ViewGroup.LayoutParams layoutParamsWrap, layoutParams0;

    // Title, message and position of a ready-trip popup passed in the activity's intent; read by
    // checkPopupMessage.
    private String readyTitle = "";
    private String readyMessage = "";
    private double readyLatitude = 0.0, readyLongitude = 0.0;
    // Socket listener fields built in the constructor; each is registered and removed under one
    // event name by the lifecycle methods.
    private FixBugListener cancelTripListener;
    private FixBugListener getExpiringTripsListeners;
    private FixBugListener getMarkedTripsListeners;
    private FixBugListener dashboardCountersListeners;
    private FixBugListener companyTripsCountListeners;
    private FixBugListener activeTripsListener;
    private FixBugListener assignTripsListListener;
    private boolean isBlue;
    // Runs updateTimerThread, the one-second break countdown.
    private Handler customHandler;
    private Runnable updateTimerThread;
    // Active trips banner; visible and blinking while active trips exist, tapping it opens the
    // active trips screen.
    private TextView jobStatus;
    // Full marketplace reply; filterCTCTripsList copies the entries due within two days into
    // ctcMarketObjectList, whose index is the marker title.
    private List<CtcMarketObject> allCtcMarketObjectList;
    private List<CtcMarketObject> ctcMarketObjectList;
    // Marketplace markers keyed by trip leg id.
    private HashMap<String, Marker> ctcTripsMarkers;
    // Starts true so that the first location with navigation off resets the car rotation and
    // points the camera north once, then it waits until navigation is switched on again.
    private boolean isNavigationStarted;
    // The first navigation camera update after start jumps with moveCamera; later ones animate.
    private boolean isOnCreate;
    // Lets onEvent emit getAssignedJobs only on its first dashboard refresh.
    boolean callOnFirst;
    // When true, the next location event also posts the position over REST; onResume sets it and
    // onEvent clears it.
    private boolean sendForceLocation;
    // Route pieces drawn on the map; removed before a redraw and when no assigned trips are left.
    private List<Polyline> polylines;

    // Break shown in breakView; set from the timing API and cleared when the break ends or no
    // break applies.
    public Break lastBreak;

    private List<DispatchNoti> newsList;
    private NewsListAdapter newsListAdapter;

    // Socket connection listeners
    private Emitter.Listener onConnect;
    private Emitter.Listener onDisconnect;
    private Emitter.Listener onConnectError;
    private Emitter.Listener onError;

    // One animator slot shared by blink() and blinkCorporate(); starting or cancelling either one
    // replaces or stops the other.
    private ValueAnimator colorAnimation;
    private CountDownTimer blinkTimer;
    private List<CounterObject> counterObjectList;
    private BottomCountersAdapter bottomCountersAdapter;


    /**
     * Views
     ***/
    @BindView(R.id.corporateView)
    LinearLayout corporateTripBtn;
    // Dispatcher counters row; shown in onResume for dispatchers, tapping it opens all trips.
    @BindView(R.id.companyCountersView)
    LinearLayout companyCountersView;
    // Shown in onResume only when the driver's company has isTime() set.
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

    // Opens DecoderActivity; the scanned text comes back in onActivityResult under REQUEST_CODE.
    @BindView(R.id.my_qr_code)
    ImageView qrCode;

    @BindView(R.id.ll_scnak_bar)
    LinearLayout llScnakBar;

    // Not bound by ButterKnife; onViewCreated looks it up by id, so it is null before the view
    // exists.
    FontTextView noInternetBar;

    @BindView(R.id.bt_support)
    ImageView btSupport;

    @BindView(R.id.bt_filter)
    ImageView btFilter;

    // Navigation checkbox; its changes go to onCheckedChanged.
    private CheckBox checkBox;

    // Its background shows the current language icon; tapping it opens the language dialog.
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

    // Tapping it fits the camera to every position in latLngList.
    private View counter;

	// Fleet id and odometer returned by the fleet lookup, then sent on by requestSelectedFleets.
	private String barCode = "";
	private int realOdometer = 0;

    // Request code for the QR scanner result.
    private final int REQUEST_CODE = 7654;
	private boolean isSocketConnected = false;

    // Reply to completeNewsFeed: replaces the whole news list with the server's notifications.
    private FixBugListener getDispatchNotiListeners = new FixBugListener() {
        @Override
        public void call(String result) {
            Utils.print("completeNewsFeed: " + result);
            uiHandler.post(() -> {

                DispatchNotificationResponse response = new Gson().fromJson(result, DispatchNotificationResponse.class);
                if (newsList == null) newsList = new ArrayList<>();

                newsList.clear();
                newsList.addAll(response.getNotifications());

                newsListAdapter.setData(newsList);
                newsListAdapter.notifyDataSetChanged();
                // Scrolls to the top only when the first item is already fully visible, so a user
                // who has scrolled down keeps their place.
                if (verticleLayoutManager.findFirstCompletelyVisibleItemPosition() == 0)
					verticleLayoutManager.scrollToPosition(0);

                // The news panel shows only for dispatchers who have the news toggle on and have
                // at least one item.
                if (u != null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")
                        && newsEmoji.isChecked() && newsList != null && newsList.size() > 0)
					newsView.setVisibility(View.VISIBLE);
                else if (newsView != null)
					newsView.setVisibility(View.GONE);
            });

        }
    };

    // Reply to newFeedItem: puts one new notification at the top of the list.
    private FixBugListener dispatchNotiListeners = new FixBugListener() {
        @Override
        public void call(String result) {
            Utils.print("newFeedItem: " + result);
            uiHandler.post(() -> {

                DispatchNotificationResponse response = new Gson().fromJson(result, DispatchNotificationResponse.class);
                if (newsList == null) newsList = new ArrayList<>();

                int oldSize = newsList.size();
                newsList.add(0, response.getNotification());

                newsListAdapter.notifyItemInserted(0);
                if (verticleLayoutManager.findFirstCompletelyVisibleItemPosition() == 0)
					verticleLayoutManager.scrollToPosition(0);

                if (u != null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")
                        && newsEmoji.isChecked() && newsList != null && newsList.size() > 0)
					newsView.setVisibility(View.VISIBLE);
                else newsView.setVisibility(View.GONE);
            });

        }
    };

	// Position in assignedTripsList while the route requests chain one after another.
	int index = 0;

	// All socket and timer listeners are built here, before onCreate registers them with WebIO.
	public MainFragment() {
		// Reply to driverActiveTripsv2: stores each returned job in SQLite unless a trip with the
		// same id is already stored, updates the banner and count, and posts RefreshActiveTrips.
		activeTripsListener = new FixBugListener() {
			@Override
			public void call(String result) {
				uiHandler.post(() -> {
					try {

						Utils.print("driverActiveTripsv2: " + result);
						ActiveTripsResponse activeTripsResponse = new Gson().fromJson(result, ActiveTripsResponse.class);

						if (activeTripsResponse.isSuccess()) {
							SQLiteDatabaseHandler.getHandler(getContext());


							if (activeTripsResponse.getJobs() != null && activeTripsResponse.getJobs().size() > 0) {

								for (int j = 0; j < activeTripsResponse.getJobs().size(); j++) {

									TripObject tripOBj = SQLiteDatabaseHandler.getTripFromDB(getContext(), activeTripsResponse.getJobs().get(j).getId());

									String jobId = activeTripsResponse.getJobs().get(j).getId();

									// A missing row, or a row whose job id differs, gets the trip
									// JSON and its toll, stops and wait-time data written.
									if (tripOBj == null || !haveSameJOb(tripOBj, jobId)) {

										SQLiteDatabaseHandler.addTripToDB(getContext(), activeTripsResponse.getJobs().get(j).getId(), new Gson().toJson(activeTripsResponse.getJobs().get(j), TripInfo.class));

										SQLiteDatabaseHandler.addTollToDB(getContext(), activeTripsResponse.getJobs().get(j).getId(), activeTripsResponse.getJobs().get(j).getAdditionalInfoJobBean().getJobTollFee(), activeTripsResponse.getJobs().get(j).getAdditionalInfoJobBean().getStops(), activeTripsResponse.getJobs().get(j).getAdditionalInfoJobBean().getAdditionalWaitTime());
									}
								}
								if (u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher"))
									jobStatus.setVisibility(View.VISIBLE);
								else
									jobStatus.setVisibility(View.VISIBLE);

								// Any running timer or animation is stopped before blink() starts
								// a new one, so only one animator drives the banner.
								if (blinkTimer != null)
									blinkTimer.cancel();
								if (colorAnimation != null)
									colorAnimation.cancel();
								if (getActivity() != null)
									blink();
								if (activeTripsResponse.getJobs().size() == 1)
									jobStatus.setText(R.string.u_hv_trip);
								else
									jobStatus.setText(getString(R.string.u_have) + " " + activeTripsResponse.getJobs().size() + " " + getString(R.string.active_trips_small));
								// Two-digit count: 7 jobs show "07", 12 show "12".
								String tripsCount = activeTripsResponse.getJobs().size() + "";
								if (activeTripsResponse.getJobs().size() < 10)
									tripsCount = "0" + activeTripsResponse.getJobs().size();

								activeTripsCount.setText(tripsCount);

								noInternetBar.setVisibility(View.GONE);
							} else {

								// No jobs: hide the banner and stop the blink.
								jobStatus.setVisibility(View.GONE);
								if (blinkTimer != null)
									blinkTimer.cancel();
								if (colorAnimation != null)
									colorAnimation.cancel();
							}
						} else {
							jobStatus.setVisibility(View.GONE);
							if (blinkTimer != null)
								blinkTimer.cancel();
							if (colorAnimation != null)
								colorAnimation.cancel();
						}

						// Posted after every handled reply so setTripsCounts re-reads the stored
						// trips; an exception above skips it.
						EventBus.getDefault().post(new RefreshActiveTrips());
					} catch (Exception e) {
						e.printStackTrace();
					}
				});
			}
		};

		// Reply to updateAssignedJob, emitted by updateAssignList when a ready or expiring trip is
		// cancelled with a reason.
		cancelTripListener = new FixBugListener() {
			@Override
			public void call(String result) {
				Utils.print("updateAssignedJob: " + result);
				mHandler.post(() -> {
					if (mProgress != null) mProgress.dismiss();
					try {
						CoPayDetailResponse response = new Gson().fromJson(result, CoPayDetailResponse.class);
						if (response.isSuccess()) {
							showAlert(getString(R.string.trip_cancel_msg));
							// Removes the marker of the dialog that started the cancel; the other
							// selected marker is null.
							if (selectedReadyMarker != null)
								selectedReadyMarker.remove();
							if (selectedExpiringMarker != null)
								selectedExpiringMarker.remove();
						} else showAlert(response.getMessage());
					} catch (Exception e) {
						e.printStackTrace();
						if (getView() != null)
							Utils.showError(getView(), getString(R.string.error_occured));
					}
				});


			}
		};
		// Reply to soonExpiringTrips: removes the markers of the previous list and their
		// positions, then replaces the list and redraws.
		getExpiringTripsListeners = new FixBugListener() {
			@Override
			public void call(String result) {
				Utils.print("soonExpiringTrips: " + result);
				uiHandler.post(() -> {

					AssignListItems assignListItems = new Gson().fromJson(result, AssignListItems.class);

					if (expiringTripsMarkers != null && expiringTripsList != null && expiringTripsList.size() > 0) {

						for (int i = 0; i < expiringTripsList.size(); i++) {

							Marker marker = expiringTripsMarkers.get(expiringTripsList.get(i).getId());
							if (marker != null) {
								if (latLngList != null && latLngList.size() > 0)
									latLngList.remove(marker.getPosition());
								marker.remove();
								expiringTripsMarkers.remove(expiringTripsList.get(i).getId());
							}
						}
					}
					expiringTripsList = new ArrayList<>();
					expiringTripsList = assignListItems.getAssigns();

					addExpiringTripsMarkers();
				});
			}
		};

		// Reply to getMarkedTrips: same replace-and-redraw cycle as the expiring trips, for ready
		// trips.
		getMarkedTripsListeners = new FixBugListener() {
			@Override
			public void call(String result) {
				Utils.print("getMarkedTrips: " + result);
				uiHandler.post(() -> {
					AssignListItems assignListItems = new Gson().fromJson(result, AssignListItems.class);
					if (markedTripsMarkers != null && markedTripsList != null && markedTripsList.size() > 0) {
						for (int i = 0; i < markedTripsList.size(); i++) {
							Marker marker = markedTripsMarkers.get(markedTripsList.get(i).getId());
							if (marker != null) {
								if (latLngList != null && latLngList.size() > 0)
									latLngList.remove(marker.getPosition());
								marker.remove();
								markedTripsMarkers.remove(markedTripsList.get(i).getId());
							}
						}
					}

					markedTripsList = new ArrayList<>();
					markedTripsList = assignListItems.getAssigns();

					addMarkedTripsMarkers();
				});

			}
		};

		// Reply to driverDashboard: fills the bottom counters and then runs the version check.
		dashboardCountersListeners = new FixBugListener() {
			@Override
			public void call(String result) {
				Utils.print("driverDashboard: " + result);
				uiHandler.post(() -> {

					try {
						DashboardResponse dashboardResponse = new Gson().fromJson(result, DashboardResponse.class);
						counterObjectList = new ArrayList<>();
						List<CounterObject> counterObjects = dashboardResponse.getItems();
						// Only counters with a value above zero are listed, and the one named
						// "Nearby Deliveries" is left out.
						if (counterObjects != null && counterObjects.size() > 0)
							for (int i = 0; i < counterObjects.size(); i++)
								if (counterObjects.get(i).getValue() > 0 && !counterObjects.get(i).getName().equalsIgnoreCase("Nearby Deliveries"))
									counterObjectList.add(counterObjects.get(i));
						if (counterObjectList.size() > 0 && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher"))
							bottomLayoutCard.setVisibility(View.VISIBLE);
						else bottomLayoutCard.setVisibility(View.GONE);

						bottomCountersAdapter.setData(counterObjectList);
						bottomCountersAdapter.notifyDataSetChanged();
						// The update check runs only when the reply carries Android version data.
						if (dashboardResponse != null && dashboardResponse.getAndroid() != null)
							checkVersionCode(dashboardResponse);
					} catch (Exception e) {
						e.printStackTrace();
					}
				});

			}
		};

		// Reply to companyTripTypes: resets all four counters to "00" and hides their tiles, then
		// fills them from items matched by name.
		companyTripsCountListeners = new FixBugListener() {
			@Override
			public void call(String result) {
				Utils.print("companyTripTypes: " + result);
				uiHandler.post(() -> {

					inProgressTripsTV.setText("00");
					cabDispatchTripsTV.setText("00");
					nemtTripsTV.setText("00");
					corporateTripsTV.setText("00");

					inProgressTitleTV.setText(getString(R.string.inprog));
					cabDispatchTitleTV.setText(getString(R.string.remm));
					nemtTitleTV.setText(getString(R.string.nemt));
					corporateTitleTV.setText(getString(R.string.corporate_1));

					inProgressCountsView.setVisibility(View.GONE);
					remainingCountsView.setVisibility(View.GONE);
					nemtCountsView.setVisibility(View.GONE);
					corporateTripBtn.setVisibility(View.GONE);

					try {
						DashboardResponse tripsTypesResponse = new Gson().fromJson(result, DashboardResponse.class);
						// Item names are matched by lowercase substring, so "InProgress" with
						// value 3 sets inProgressTripsTV to "03" and shows its tile; a value of 0
						// writes "00" and leaves the tile hidden. The corporate count is written
						// but this listener never shows its tile.
						if (tripsTypesResponse != null && tripsTypesResponse.getItems() != null && tripsTypesResponse.getItems().size() > 0) {
							for (int i = 0; i < tripsTypesResponse.getItems().size(); i++) {
								String countText = tripsTypesResponse.getItems().get(i).getValue() + "";
								boolean hasValues = tripsTypesResponse.getItems().get(i).getValue()>0;
								if (tripsTypesResponse.getItems().get(i).getValue() < 10)
									countText = "0" + tripsTypesResponse.getItems().get(i).getValue();
								if (tripsTypesResponse.getItems().get(i).getName().toLowerCase().contains("inprogress")) {
									inProgressTripsTV.setText(countText);
									if(hasValues) inProgressCountsView.setVisibility(View.VISIBLE);
								}
								if (tripsTypesResponse.getItems().get(i).getName().toLowerCase().contains("remaining")) {
									cabDispatchTripsTV.setText(countText);
									if(hasValues) remainingCountsView.setVisibility(View.VISIBLE);
								}
								if (tripsTypesResponse.getItems().get(i).getName().toLowerCase().contains("nemt")){
									nemtTripsTV.setText(countText);
									if(hasValues) nemtCountsView.setVisibility(View.VISIBLE);
								}
								if (tripsTypesResponse.getItems().get(i).getName().toLowerCase().contains("corporate"))
									corporateTripsTV.setText(countText);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				});
			}
		};

		// Reply to getAssignedJobs: dispatchers only get the count, drivers get the next trip
		// card, today's trip lists, miles and markers.
		assignTripsListListener = new FixBugListener() {
			@Override
			public void call(String result) {
				Utils.print("getAssignedJobs: " + result);
				mHandler.post(() -> {

					try {

						AssignListItems assignListItems = new Gson().fromJson(result, AssignListItems.class);

						// The raw JSON is stored only once parsing has succeeded and the reply is
						// successful. A parse error or a failed reply skips the save.
						if (assignListItems.isSuccess())
							SharedPrefers.saveString(getActivity(), Application_Constants.ASSIGNED_TRIPS, result);
						// Reset before parsing so a failed or empty reply leaves zero counts and a
						// hidden tile.
						driverRemainingTripsCount.setText("00");
						myAssignedTripsTV.setText("00");
						myAssignedCountsView.setVisibility(View.GONE);

						if (assignListItems.isSuccess() && assignListItems.getAssigns() != null && assignListItems.getAssigns().size() > 0) {
							if (u != null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
								String countText = assignListItems.getAssigns().size() + "";
								if (assignListItems.getAssigns().size() < 10) countText = "0" + assignListItems.getAssigns().size();
								myAssignedTripsTV.setText(countText);
								myAssignedCountsView.setVisibility(View.VISIBLE);
							} else {

								// First sort by schedule time, oldest first; times that fail to
								// parse compare as equal.
								Collections.sort(assignListItems.getAssigns(), (assignsJob, t1) -> {
									try {
										return DateUtils.getDateTimeObject(assignsJob.getScheduleTime()).compareTo(DateUtils.getDateTimeObject(t1.getScheduleTime()));
									} catch (Exception e) {
										e.printStackTrace();
									}
									return 0;
								});

								// Collections.sort is stable, so this second pass puts ready trips
								// first while keeping schedule order within each group: ready
								// 10:00, scheduled 09:00, ready 08:00 becomes ready 08:00, ready
								// 10:00, scheduled 09:00.
								Collections.sort(assignListItems.getAssigns(), (assignsJob, t1) -> Boolean.compare(t1.isReadyForPickup(), assignsJob.isReadyForPickup()));
								// The next trip card and route info show only when the first item
								// is scheduled on today's date (zero days apart).
								if (DateUtils.daysBetween(new DateTime().toDate(), DateUtils.convertStringDateTimeToDateTime(assignListItems.getAssigns().get(0).getScheduleTime()).toDate()) == 0) {
									nextTripCard.setVisibility(View.VISIBLE);
									routeInfoView.setVisibility(View.VISIBLE);
									if (assignListItems.getAssigns().get(0) != null && assignListItems.getAssigns().get(0).isBreakTrip()) {
										memberInfoLayout.setVisibility(View.GONE);
										breakTripView.setVisibility(View.VISIBLE);
										next_pick_up_text.setText(getString(R.string.next_break_simple));
										// A break item with a client display name replaces the
										// label with "Next " plus that name.
										if (assignListItems.getAssigns().get(0).getPriorityClient() != null && assignListItems.getAssigns().get(0).getPriorityClient().getDisplayName() != null && !assignListItems.getAssigns().get(0).getPriorityClient().getDisplayName().isEmpty())
											next_pick_up_text.setText("Next " + assignListItems.getAssigns().get(0).getPriorityClient().getDisplayName());
										try {
											breakStartTime.setText(DateUtils.standardFormatJustTime(assignListItems.getAssigns().get(0).getScheduleTime()));
										} catch (Exception e) {
											e.printStackTrace();
										}
										try {
											breakEndTime.setText(DateUtils.standardFormatJustTime(assignListItems.getAssigns().get(0).getAppointmentTime()));
										} catch (Exception e) {
											e.printStackTrace();
										}

									} else {
										memberInfoLayout.setVisibility(View.VISIBLE);
										breakTripView.setVisibility(View.GONE);
										next_pick_up_text.setText(getString(R.string.next_pickup));
									}
								} else {
									nextTripCard.setVisibility(View.GONE);
									routeInfoView.setVisibility(View.GONE);
								}

								// The card's name line is the internal code directly followed by
								// the client display name.
								nextTripMemberName.setText(assignListItems.getAssigns().get(0).getInternalCode() + assignListItems.getAssigns().get(0).getPriorityClient().getDisplayName());
								nextTripMemberPh.setText(assignListItems.getAssigns().get(0).getPriorityClient().getContactNumber());

								// The profile is re-read so a changed hide-contact-number setting
								// applies to this reply.
								u = UserData.getUser(requireActivity());
								if (u != null && u.getDriverCompany() != null && u.getDriverCompany().isHideContactNumber())
									nextTripMemberPh.setVisibility(View.GONE);
								else
									nextTripMemberPh.setVisibility(View.VISIBLE);

								nextTripMemberPickup.setText(assignListItems.getAssigns().get(0).getJobOriginAddress());
								nextTripMemberDropOff.setText(assignListItems.getAssigns().get(0).getJobDestinationAddress());

								String remainingText = assignListItems.getAssigns().size() + "";
								if (assignListItems.getAssigns().size() < 10) remainingText = "0" + assignListItems.getAssigns().size();
								driverRemainingTripsCount.setText(remainingText);
								try {
									// Ready trips count from the time they became ready; others
									// from their schedule time.
									if (assignListItems.getAssigns().get(0).isReadyForPickup())
										handleDate(assignListItems.getAssigns().get(0).isReadyForPickup(), dueIn, timeRemaining, assignListItems.getAssigns().get(0).getReadySince());
									else
										handleDate(false, dueIn, timeRemaining, assignListItems.getAssigns().get(0).getScheduleTime());
									String pickupTime = DateUtils.standardTimeFormat(assignListItems.getAssigns().get(0).getScheduleTime());
									// A pickup time matching any of the will-call time constants
									// is shown as the "will call" text instead.
									if (pickupTime.contains(Application_Constants.willCall2359) || pickupTime.contains(Application_Constants.willCall23_59) || pickupTime.contains(Application_Constants.willCall1159PM) || pickupTime.contains(Application_Constants.willCall1159pm) || pickupTime.contains(Application_Constants.willCall1159Pm))
										pickupTime = getString(R.string.will_call);
									nextTripPickupTV.setText(getString(R.string.p_t) + " " + pickupTime);
								} catch (Exception e) {
									e.printStackTrace();
									// Any parse failure in the due time or pickup time shows the
									// "not available" pickup label.
									nextTripPickupTV.setText(getString(R.string.pt_na));
								}
								// Set after handleDate, so a break trip's orange background
								// replaces the colour chosen there.
								if (assignListItems.getAssigns().get(0).isBreakTrip())
									nextPickupLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.orange, null));
								try {
									String apptTimeTv = DateUtils.standardTimeFormat(assignListItems.getAssigns().get(0).getAppointmentTime());
									apptTimeTV.setText(getString(R.string.appointment_) + " " + apptTimeTv);

								} catch (Exception e) {
									// An appointment time that fails to format shows the "not
									// available" appointment label.
									apptTimeTV.setText(getString(R.string.appointment_n_a));
								}

								if (assignedTripsMarkers != null && assignedTripsList != null && assignedTripsList.size() > 0) {
									for (int i = 0; i < assignedTripsList.size(); i++) {
										Marker marker = assignedTripsMarkers.get(assignedTripsList.get(i).getId());
										if (marker != null) {
											if (latLngList != null && latLngList.size() > 0)
												latLngList.remove(marker.getPosition());
											marker.remove();
											assignedTripsMarkers.remove(assignedTripsList.get(i).getId());
										}
									}
								}

								// assignedTripsList gets today's non-break trips;
								// mainAssignedTripsList gets all of today's items, breaks
								// included.
								assignedTripsList = new ArrayList<>();
								mainAssignedTripsList = new ArrayList<>();
								if (assignListItems.getAssigns() != null && assignListItems.getAssigns().size() > 0) {
									for (int i = 0; i < assignListItems.getAssigns().size(); i++) {
										if (!assignListItems.getAssigns().get(i).isBreakTrip()) {
											if (DateUtils.daysBetween(new DateTime().toDate(), DateUtils.convertStringDateTimeToDateTime(assignListItems.getAssigns().get(i).getScheduleTime()).toDate()) == 0)
												assignedTripsList.add(assignListItems.getAssigns().get(i));
										}
										if (DateUtils.daysBetween(new DateTime().toDate(), DateUtils.convertStringDateTimeToDateTime(assignListItems.getAssigns().get(i).getScheduleTime()).toDate()) == 0)
											mainAssignedTripsList.add(assignListItems.getAssigns().get(i));
									}
								}

								// dead miles: to the first pickup and between trips; loaded miles: pickup to drop-off of each trip
								double deadMiles = 0;
								// Worked example: 2.0 mi to trip A's pickup, A itself 5.0 mi, A's
								// drop-off to B's pickup 1.5 mi, B itself 3.0 mi gives 3.50 mi
								// dead and 8.00 mi loaded.
								double loadedMiles = 0;

								if (assignedTripsList != null && assignedTripsList.size() > 0) {
									double mLatitude = latitude;
									double mLongitude = longitude;
									// No location handled yet, so the last known device location
									// stands in as the start point.
									if (mLatitude == 0 && mLongitude == 0) {
										mLatitude = LocationUtils.getLastKnownLocation(requireContext()).getLatitude();
										mLongitude = LocationUtils.getLastKnownLocation(requireContext()).getLongitude();
									}
									deadMiles = deadMiles + Utils.calculateDistanceInMiles(mLatitude, mLongitude, assignedTripsList.get(0).getJobOriginLatitude(), assignedTripsList.get(0).getJobOriginLongitude());
									for (int i = 0; i < assignedTripsList.size(); i++) {
										// The gap to the next pickup exists only for trips before
										// the last one.
										if (i < assignedTripsList.size() - 1)
											deadMiles = deadMiles + Utils.calculateDistanceInMiles(assignedTripsList.get(i).getJobDestinationLatitude(), assignedTripsList.get(i).getJobDestinationLongitude(), assignedTripsList.get(i + 1).getJobOriginLatitude(), assignedTripsList.get(i + 1).getJobOriginLongitude());
										loadedMiles = loadedMiles + Utils.calculateDistanceInMiles(assignedTripsList.get(i).getJobOriginLatitude(), assignedTripsList.get(i).getJobOriginLongitude(), assignedTripsList.get(i).getJobDestinationLatitude(), assignedTripsList.get(i).getJobDestinationLongitude());
									}
								}
								deadMilesTV.setText(String.format("%.2f", deadMiles) + " mi");
								loadedMilesTV.setText(String.format("%.2f", loadedMiles) + " mi");

								// Markers are redrawn from the new assignedTripsList.
								addAssignedTripsMarkers();
							}

						} else {

							// No assigned items: hide the card, remove drawn routes and every
							// assigned marker.
							nextTripCard.setVisibility(View.GONE);
							routeInfoView.setVisibility(View.GONE);

							if (polylines != null && polylines.size() > 0)
								for (Polyline polyline : polylines)
									polyline.remove();

							polylines = new ArrayList<>();
							for (String key : assignedTripsMarkers.keySet())
								if (assignedTripsMarkers.containsKey(key))
									Objects.requireNonNull(assignedTripsMarkers.get(key)).remove();

							assignedTripsMarkers.clear();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				});

			}
		};
		// Start values for route drawing and the break countdown.
		isDrawingRoute = false;
		isBlue = true;
		timeInMilliseconds = 0L;
		customHandler = new Handler();
		// The remaining time is breakEndMillis (the break's end time in millis) minus
		// now. The runnable re-posts itself every second while time remains.
		updateTimerThread = new Runnable() {

			@Override
			public void run() {

				timeInMilliseconds = breakEndMillis - DateTime.now().getMillis();

				if (timeInMilliseconds > 0) {

					String timeStamp = getDateFromMillis(timeInMilliseconds);
					breakTimeTV.setText(timeStamp);

					customHandler.postDelayed(this, 1000);
				} else {
					// Countdown reached zero: play a tone, show the break-ended alert, clear the
					// break and stop further posts.
					Utils.playTone(requireContext());
					showAlert(getString(R.string.break_ended));

					lastBreak = null;
					if (breakView != null)
						breakView.setVisibility(View.GONE);

					if (customHandler != null && updateTimerThread != null)
						customHandler.removeCallbacks(updateTimerThread);
				}
			}

		};

		allCtcMarketObjectList = new ArrayList<>();
		ctcTripsMarkers = new HashMap<>();

		isNavigationStarted = true;
		isOnCreate = true;
		callOnFirst = true;
		sendForceLocation = true;
		polylines = new ArrayList<>();

		// On connect, the last update times are reset to zero and callAll(true) refreshes profile,
		// trips and location.
		onConnect = new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				// Set before the activity check so the RefreshSocketStatus event is posted even
				// while detached.
				isSocketConnected = true;
				EventBus.getDefault().post(new RefreshSocketStatus(isSocketConnected));
				if (getActivity() == null) return;
				getActivity().runOnUiThread(() -> {

					Log.d("Socket.IO", "Socket connected.");
					isSocketConnected = true;
					noInternetBar.setVisibility(View.GONE);

					// A zero LAST_DASHBOARD_UPDATE_TIME makes the next location event in onEvent
					// pass its interval check and refresh the dashboard.
					SharedPrefers.saveLong(MyApplication.getApplication(), Application_Constants.LAST_LOC_UPDATE_TIME, (long) 0);
					SharedPrefers.saveLong(MyApplication.getApplication(), Application_Constants.LAST_DASHBOARD_UPDATE_TIME, (long) 0);
					SharedPrefers.saveLong(MyApplication.getApplication(), Application_Constants.LAST_SYNC_DATE, (long) 0);

					callAll(true);
				});
			}
		};

		// On disconnect, the bar asks for internet when the device has none and shows a server
		// error otherwise.
		onDisconnect = new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				isSocketConnected = false;
				EventBus.getDefault().post(new RefreshSocketStatus(isSocketConnected));
				if (getActivity() == null) return;
				getActivity().runOnUiThread(() -> {
					Log.d("Socket.IO", "Socket disconnected.");
					isSocketConnected = false;
					noInternetBar.setVisibility(View.VISIBLE);

					if (!Utils.isInternetAvailable(getContext())) {
						noInternetBar.setText(MyApplication.getApplication().getString(R.string.please_enable_your_internet));
					} else {
						noInternetBar.setText(MyApplication.getApplication().getString(R.string.server_error));
					}
				});

			}
		};

		// Registered for both connect_error and connect_timeout, with the same bar messages as a
		// disconnect.
		onConnectError = new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				isSocketConnected = false;
				EventBus.getDefault().post(new RefreshSocketStatus(isSocketConnected));
				if (getActivity() == null) return;
				getActivity().runOnUiThread(() -> {

					Log.d("Socket.IO", "Socket failed to connect");
					isSocketConnected = false;
					noInternetBar.setVisibility(View.VISIBLE);

					if (!Utils.isInternetAvailable(getContext())) {
						noInternetBar.setText(MyApplication.getApplication().getString(R.string.please_enable_your_internet));
					} else {
						noInternetBar.setText(MyApplication.getApplication().getString(R.string.server_error));
					}
				});

			}
		};

		onError = args -> {
		};
	}

    /**
     * *****
     * <p>
     * Add marked trips to map
     */
    public void addMarkedTripsMarkers() {
        // Without a context the marker icons cannot be built, so nothing is drawn.
        if (getContext() == null) {
            return;
        }

        //remove previous marker
        for (int i = 0; i < markedTripsMarkers.size(); i++) {
            Marker previousMarker = markedTripsMarkers.get(markedTripsList.get(i).getId());
            Objects.requireNonNull(previousMarker).remove();
        }
        // The map is emptied after the old markers are removed so each job id maps to at most one
        // marker.
        markedTripsMarkers.clear();
        if (markedTripsList != null && markedTripsList.size() > 0) {
            zoomToNearest = true;
            for (int i = 0; i < markedTripsList.size(); i++) {
                try {
                    // result unused; a display name shorter than two characters skips the trip
                    markedTripsList.get(i).getPriorityClient().getDisplayName().substring(0, 2).toUpperCase();
                    // Marker label is the first word, cut at a comma: "Doe, Jane" gives "Doe," and
                    // then "Doe".
                    String[] passenger = markedTripsList.get(i).getPriorityClient().getDisplayName().split(" ");
                    passenger = passenger[0].split(",");

                    DateTime myDate = DateUtils.parseIso(markedTripsList.get(i).getReadySince());
                    // Trips ready for longer than the threshold in DateUtils.greaterThan30Min get
                    // the alert icon.
                    Date started30Min = new Date(myDate.getMillis());
                    Date now = new Date();
                    Marker marker;
                    if (DateUtils.greaterThan30Min(started30Min, now)) { //custom marker with alert mark if passenger is waiting for 30 min

                        marker = map.addMarker(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromBitmap(Utils.readyTripPost30CustomMarker(getContext(), passenger[0])))
                                .title("" + i)
                                .position(new LatLng(markedTripsList.get(i).getJobOriginLatitude(), markedTripsList.get(i).getJobOriginLongitude()))
                        );

                    } else { //normal ready trip marker
                        marker = map.addMarker(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromBitmap(Utils.readyTripCustomMarker(getContext(), passenger[0])))
                                .title("" + i)
                                .position(new LatLng(markedTripsList.get(i).getJobOriginLatitude(), markedTripsList.get(i).getJobOriginLongitude()))
                        );

                    }
                    // Anchor (0.5, 0) puts the top centre of the icon on the pickup point.
                    marker.setAnchor(0.5f, 0);
                    // The tag decides which click branch handles the marker.
                    marker.setTag("ready_trip");
                    markedTripsMarkers.put(markedTripsList.get(i).getId(), marker);
                    // Removing before adding keeps each position in latLngList once; LatLng
                    // equality compares coordinates.
                    if (latLngList.contains(marker.getPosition())) {
                        latLngList.remove(marker.getPosition());
                    }
                    latLngList.add(marker.getPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        // With ready markers filtered off (the preference defaults to on), the markers just drawn
        // are removed again, but their entries stay in markedTripsMarkers.
        if (!SharedPrefers.getBoolean(getContext(), CommonKeys.PREF_READY_MARKERS, true)) {
            if (markedTripsMarkers != null) {
                if (markedTripsList != null && markedTripsList.size() > 0) {
                    for (int i = 0; i < markedTripsList.size(); i++) {
                        Marker markedTripsMarker = markedTripsMarkers.get(markedTripsList.get(i).getId());
                        if (markedTripsMarker != null) {
                            if (latLngList != null && latLngList.size() > 0) {
                                latLngList.remove(markedTripsMarker.getPosition());
                            }
                            markedTripsMarker.remove();
                        }
                    }
                }
            }
        }
        zoomMapToBounds();
    }

    /**
     * *****
     * <p>
     * Add trips approaching expiry to map
     */
    public void addExpiringTripsMarkers() {
        // Draws soon-expiring trips; the icon carries the getTime text for each schedule time.
        if (getContext() == null) {
            return;
        }


        //remove previous marker
        for (int i = 0; i < expiringTripsMarkers.size(); i++) {
            Marker previousMarker = expiringTripsMarkers.get(expiringTripsList.get(i).getId());
            Objects.requireNonNull(previousMarker).remove();
        }
        expiringTripsMarkers.clear();
        if (expiringTripsList != null && expiringTripsList.size() > 0) {
            zoomToNearest = true;
            for (int i = 0; i < expiringTripsList.size(); i++) {
                try {
                    Marker marker = map.addMarker(new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromBitmap(Utils.approachingTripMarker(getContext(), getTime(expiringTripsList.get(i).getScheduleTime()))))
                            .title("" + i)
                            .position(new LatLng(expiringTripsList.get(i).getJobOriginLatitude(), expiringTripsList.get(i).getJobOriginLongitude()))
                    );
                    marker.setAnchor(0.5f, 0);
                    marker.setTag("expiring_trip");
                    expiringTripsMarkers.put(expiringTripsList.get(i).getId(), marker);
                    if (latLngList.contains(marker.getPosition())) {
                        latLngList.remove(marker.getPosition());
                    }
                    latLngList.add(marker.getPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Expired markers stay only when the expired filter is on (default off); an item counts as
        // expired when its getTime text equals the expired string.
        if (!SharedPrefers.getBoolean(getContext(), CommonKeys.PREF_EXPIRED_MARKERS, false)) {
            if (expiringTripsMarkers != null) {
                if (expiringTripsList != null && expiringTripsList.size() > 0) {
                    for (int i = 0; i < expiringTripsList.size(); i++) {
                        if (getTime(expiringTripsList.get(i).getScheduleTime()).equalsIgnoreCase(getString(R.string.expired))) {
                            Marker expiringTripsMarker = expiringTripsMarkers.get(expiringTripsList.get(i).getId());
                            if (expiringTripsMarker != null) {
                                if (latLngList != null && latLngList.size() > 0) {
                                    latLngList.remove(expiringTripsMarker.getPosition());
                                }
                                expiringTripsMarker.remove();
                            }

                        }
                    }
                }
            }

        }
        // Markers whose text is not the expired string stay only when the approaching filter is on
        // (default off).
        if (!SharedPrefers.getBoolean(getContext(), CommonKeys.PREF_APPROACHING_MARKERS, false)) {
            if (expiringTripsMarkers != null) {
                if (expiringTripsList != null && expiringTripsList.size() > 0) {
                    for (int i = 0; i < expiringTripsList.size(); i++) {
                        if (!getTime(expiringTripsList.get(i).getScheduleTime()).equalsIgnoreCase(getString(R.string.expired))) {
                            Marker expiringTripsMarker = expiringTripsMarkers.get(expiringTripsList.get(i).getId());
                            if (expiringTripsMarker != null) {
                                if (latLngList != null && latLngList.size() > 0) {
                                    latLngList.remove(expiringTripsMarker.getPosition());
                                }
                                expiringTripsMarker.remove();
                            }
                        }
                    }
                }
            }

        }
        zoomMapToBounds();
    }


    // Returns the expired string when the schedule time cannot be parsed; otherwise
    // DateUtils.getTimeDiff from now to the schedule time.
    private String getTime(String scheduleTime) {
        String time = getString(R.string.expired);
        try {
            DateTime myDate = DateUtils.parseIso(scheduleTime);
            Date scheduleDate = new Date(myDate.getMillis());
            Date now = new Date(new DateTime().toDate().getTime());
            time = DateUtils.getTimeDiff(now, scheduleDate);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;

    }

    // Same as getTime, but a ready trip always shows "Ready" whatever the time difference.
    private String getTimeWithReady(String scheduleTime, boolean isReady){
        String time = getString(R.string.expired);
        try {
            DateTime myDate = DateUtils.parseIso(scheduleTime);
            Date scheduleDate = new Date(myDate.getMillis());
            Date now = new Date(new DateTime().toDate().getTime());
            time = DateUtils.getTimeDiff(now, scheduleDate);

        } catch (Exception e) {
            e.printStackTrace();
        }
        time = isReady?"Ready":time;
        return time;
    }
    /**
     * *****
     * <p>
     * blinking animation
     */
    private void blink() {
        // Fades the banner from the primary colour to red over one second, then back, without end
        // until cancelled.
        ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), getActivity().getResources().getColor(R.color.colorPrimary), getActivity().getResources().getColor(R.color.red));
        colorAnim.setDuration(1000);
        colorAnim.setInterpolator(new LinearInterpolator());
        colorAnim.addUpdateListener(animation -> jobStatus.setBackgroundColor((Integer) animation.getAnimatedValue()));

        /**
         *  To ensure infinite repetition of the animation
         */
        colorAnim.setRepeatCount(ValueAnimator.INFINITE);
        // To ensure the value changes back to the original colour once it has changed to the end of the animation
        colorAnim.setRepeatMode(ValueAnimator.REVERSE);
        colorAnimation = colorAnim;
        colorAnim.start();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Unregistered in onDestroy; its callbacks land in networkAvailable and
        // networkUnavailable.
        getActivity().registerReceiver(networkStateReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

        u = UserData.getProfileInfo(getContext());
        if (u != null && u.getDriverCompany() != null) {
            forcedAcceptTrips = u.getDriverCompany().isForcedAcceptTrips();
        }

        setHasOptionsMenu(true);

        // Zero times force the next location event to refresh the dashboard.
        SharedPrefers.saveLong(MyApplication.getApplication(), Application_Constants.LAST_LOC_UPDATE_TIME, 0L);
        SharedPrefers.saveLong(MyApplication.getApplication(), Application_Constants.LAST_DASHBOARD_UPDATE_TIME, 0L);

        builder = new LatLngBounds.Builder();
        latLngList = new ArrayList<>();


        mProgress = new Progress();
        mProgress.make(getContext());

        // Connection listeners go on before the event listeners so a connect event fired later
        // reaches onConnect.
        startSocketListeners();
        WebIO.getInstance().addEvent("soonExpiringTrips", getExpiringTripsListeners);
        WebIO.getInstance().addEvent("getMarkedTrips", getMarkedTripsListeners);

        // Dispatchers get the news feed events; assigned jobs are listened for when
        // showAssignedCountToDispatcher allows it, while drivers always get them. onDestroy
        // removes the same set.
        if (u != null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
            WebIO.getInstance().addEvent("completeNewsFeed", getDispatchNotiListeners);
            WebIO.getInstance().addEvent("newFeedItem", dispatchNotiListeners);

            if (showAssignedCountToDispatcher)
                WebIO.getInstance().addEvent("getAssignedJobs", assignTripsListListener);

        } else {
            WebIO.getInstance().addEvent("getAssignedJobs", assignTripsListListener);

        }


        // Unregistered in onDestroy; the @Subscribe methods below receive the posted events.
        EventBus.getDefault().register(this);

        startLocation();


    }

    // Decides whether to send the user to the store page to update.
    private void checkVersionCode(DashboardResponse response) {
        try {
            if (response != null && response.getAndroid() != null) {
                // Every version string is parsed first; a value that fails to parse ends the whole
                // check through the catch below.
                final int versionCode = Utils.getVersionCode(getContext());

                final int versionMain = Integer.parseInt(response.getAndroid().getVersion());
                final int versionLti = Integer.parseInt(response.getAndroid().getVersionLTI());
                final int versionOnsite = Integer.parseInt(response.getAndroid().getVersionOnsite());
                final int versionOptimumCare = Integer.parseInt(response.getAndroid().getVersionOptimumCare());
                final int versionRideNSafe = Integer.parseInt(response.getAndroid().getVersionRideNSafe());
                final int versionLovejoy = Integer.parseInt(response.getAndroid().getVersionLovejoy());
                final int versionPeakElite = Integer.parseInt(response.getAndroid().getVersionPeakElite());
                final int versionCommunityTrans = Integer.parseInt(response.getAndroid().getVersionCommunityTrans());
                final int versionActivusTransport = Integer.parseInt(response.getAndroid().getVersionActivusTransport());
                final int versionHurricane = Integer.parseInt(response.getAndroid().getVersionHurricane());
                final int versionEleet = Integer.parseInt(response.getAndroid().getVersionEleet());
                // Parsed only to validate the value; a bad value ends the check
                Integer.parseInt(response.getAndroid().getVersionAwmt());
                // The package name picks which server version applies; each branch below repeats
                // the same rules with its own version value.
                if (getContext().getPackageName().contains("aero1")) {
                    List<TripObject> trips = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());
                    //Main App
                    if (response.getAndroid().isForceUpdate() && versionCode < versionMain && response.isDriverFree() && ((!UserData.isCompanyJobFlag(getContext()) || !UserData.isJobeActive(getContext()))) && (trips == null || trips.size() == 0)) {
                        ActivityUtils.startGoToStore(getContext(), true);
                        return;
                    } else if (versionCode < versionMain) {
                        // Otherwise an older version prompts unless the stored
                        // "update_remind_date" falls on today's date; both values are cut to their
                        // date part before comparing.
                        long millis = SharedPrefers.getLong(getContext(), "update_remind_date", 0L);
                        Date d1 = DateUtils.getDatePart(new Date(millis)).getTime();
                        Date d2 = DateUtils.getDatePart(new Date()).getTime();
                        DateUtils.daysBetween(d1, d2);
                        // The comparison of the two date-only values decides: a reminder date
                        // equal to today suppresses the prompt, any other day shows it.
                        if (d1.getTime() != d2.getTime()) {
                            ActivityUtils.startGoToStore(getContext(), false);
                            return;
                        }
                    }
                } else if (getContext().getPackageName().contains("lovetransit")) {
                    List<TripObject> trips = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());
                    if (response.getAndroid().isForceUpdate() && versionCode < versionLti && response.isDriverFree() && ((!UserData.isCompanyJobFlag(getContext()) || !UserData.isJobeActive(getContext()))) && (trips == null || trips.size() == 0)) {
                        ActivityUtils.startGoToStore(getContext(), true);
                        return;
                    } else if (versionCode < versionLti) {
                        long millis = SharedPrefers.getLong(getContext(), "update_remind_date", 0L);
                        Date d1 = DateUtils.getDatePart(new Date(millis)).getTime();
                        Date d2 = DateUtils.getDatePart(new Date()).getTime();
                        DateUtils.daysBetween(d1, d2);
                        if (d1.getTime() != d2.getTime()) {
                            ActivityUtils.startGoToStore(getContext(), false);
                            return;
                        }
                    }
                } else if (getContext().getPackageName().contains("onsitetrans")) {

                    List<TripObject> trips = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());
                    if (response.getAndroid().isForceUpdate() && versionCode < versionOnsite && response.isDriverFree() && ((!UserData.isCompanyJobFlag(getContext()) || !UserData.isJobeActive(getContext()))) && (trips == null || trips.size() == 0)) {
                        ActivityUtils.startGoToStore(getContext(), true);
                        return;
                    } else if (versionCode < versionOnsite) {
                        long millis = SharedPrefers.getLong(getContext(), "update_remind_date", 0L);
                        Date d1 = DateUtils.getDatePart(new Date(millis)).getTime();
                        Date d2 = DateUtils.getDatePart(new Date()).getTime();
                        DateUtils.daysBetween(d1, d2);
                        if (d1.getTime() != d2.getTime()) {
                            ActivityUtils.startGoToStore(getContext(), false);
                            return;
                        }
                    }
                } else if (getContext().getPackageName().contains("optimumcaretrans")) {

                    List<TripObject> trips = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());
                    if (response.getAndroid().isForceUpdate() && versionCode < versionOptimumCare && response.isDriverFree() && ((!UserData.isCompanyJobFlag(getContext()) || !UserData.isJobeActive(getContext()))) && (trips == null || trips.size() == 0)) {
                        ActivityUtils.startGoToStore(getContext(), true);
                        return;
                    } else if (versionCode < versionOptimumCare) {
                        long millis = SharedPrefers.getLong(getContext(), "update_remind_date", 0L);
                        Date d1 = DateUtils.getDatePart(new Date(millis)).getTime();
                        Date d2 = DateUtils.getDatePart(new Date()).getTime();
                        DateUtils.daysBetween(d1, d2);
                        if (d1.getTime() != d2.getTime()) {
                            ActivityUtils.startGoToStore(getContext(), false);
                            return;
                        }
                    }
                } else if (getContext().getPackageName().contains("ridensafe")) {

                    List<TripObject> trips = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());
                    if (response.getAndroid().isForceUpdate() && versionCode < versionRideNSafe && response.isDriverFree() && ((!UserData.isCompanyJobFlag(getContext()) || !UserData.isJobeActive(getContext()))) && (trips == null || trips.size() == 0)) {
                        ActivityUtils.startGoToStore(getContext(), true);
                        return;
                    } else if (versionCode < versionRideNSafe) {
                        long millis = SharedPrefers.getLong(getContext(), "update_remind_date", 0L);
                        Date d1 = DateUtils.getDatePart(new Date(millis)).getTime();
                        Date d2 = DateUtils.getDatePart(new Date()).getTime();
                        DateUtils.daysBetween(d1, d2);
                        if (d1.getTime() != d2.getTime()) {
                            ActivityUtils.startGoToStore(getContext(), false);
                            return;
                        }
                    }
                } else if (getContext().getPackageName().contains("lovejoy")) {

                    List<TripObject> trips = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());
                    if (response.getAndroid().isForceUpdate() && versionCode < versionLovejoy && response.isDriverFree() && ((!UserData.isCompanyJobFlag(getContext()) || !UserData.isJobeActive(getContext()))) && (trips == null || trips.size() == 0)) {
                        ActivityUtils.startGoToStore(getContext(), true);
                        return;
                    } else if (versionCode < versionLovejoy) {
                        long millis = SharedPrefers.getLong(getContext(), "update_remind_date", 0L);
                        Date d1 = DateUtils.getDatePart(new Date(millis)).getTime();
                        Date d2 = DateUtils.getDatePart(new Date()).getTime();
                        DateUtils.daysBetween(d1, d2);
                        if (d1.getTime() != d2.getTime()) {
                            ActivityUtils.startGoToStore(getContext(), false);
                            return;
                        }
                    }
                } else if (getContext().getPackageName().contains("peakelite")) {

                    List<TripObject> trips = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());
                    if (response.getAndroid().isForceUpdate() && versionCode < versionPeakElite && response.isDriverFree() && ((!UserData.isCompanyJobFlag(getContext()) || !UserData.isJobeActive(getContext()))) && (trips == null || trips.size() == 0)) {
                        ActivityUtils.startGoToStore(getContext(), true);
                        return;
                    } else if (versionCode < versionPeakElite) {
                        long millis = SharedPrefers.getLong(getContext(), "update_remind_date", 0L);
                        Date d1 = DateUtils.getDatePart(new Date(millis)).getTime();
                        Date d2 = DateUtils.getDatePart(new Date()).getTime();
                        DateUtils.daysBetween(d1, d2);
                        if (d1.getTime() != d2.getTime()) {
                            ActivityUtils.startGoToStore(getContext(), false);
                            return;
                        }
                    }
                } else if (getContext().getPackageName().contains("communitytrans")) {

                    List<TripObject> trips = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());
                    if (response.getAndroid().isForceUpdate() && versionCode < versionCommunityTrans && response.isDriverFree() && ((!UserData.isCompanyJobFlag(getContext()) || !UserData.isJobeActive(getContext()))) && (trips == null || trips.size() == 0)) {
                        ActivityUtils.startGoToStore(getContext(), true);
                        return;
                    } else if (versionCode < versionCommunityTrans) {
                        long millis = SharedPrefers.getLong(getContext(), "update_remind_date", 0L);
                        Date d1 = DateUtils.getDatePart(new Date(millis)).getTime();
                        Date d2 = DateUtils.getDatePart(new Date()).getTime();
                        DateUtils.daysBetween(d1, d2);
                        if (d1.getTime() != d2.getTime()) {
                            ActivityUtils.startGoToStore(getContext(), false);
                            return;
                        }
                    }
                } else if (getContext().getPackageName().contains("activustransport")) {

                    List<TripObject> trips = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());
                    if (response.getAndroid().isForceUpdate() && versionCode < versionActivusTransport && response.isDriverFree() && ((!UserData.isCompanyJobFlag(getContext()) || !UserData.isJobeActive(getContext()))) && (trips == null || trips.size() == 0)) {
                        ActivityUtils.startGoToStore(getContext(), true);
                        return;
                    } else if (versionCode < versionActivusTransport) {
                        long millis = SharedPrefers.getLong(getContext(), "update_remind_date", 0L);
                        Date d1 = DateUtils.getDatePart(new Date(millis)).getTime();
                        Date d2 = DateUtils.getDatePart(new Date()).getTime();
                        DateUtils.daysBetween(d1, d2);
                        if (d1.getTime() != d2.getTime()) {
                            ActivityUtils.startGoToStore(getContext(), false);
                            return;
                        }
                    }
                } else if (getContext().getPackageName().contains("hurricanetransport")) {


                    List<TripObject> trips = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());
                    if (response.getAndroid().isForceUpdate() && versionCode < versionHurricane && response.isDriverFree() && ((!UserData.isCompanyJobFlag(getContext()) || !UserData.isJobeActive(getContext()))) && (trips == null || trips.size() == 0)) {
                        ActivityUtils.startGoToStore(getContext(), true);
                        return;
                    } else if ((versionCode < versionHurricane)) {

                        long millis = SharedPrefers.getLong(getContext(), "update_remind_date", 0L);
                        Date d1 = DateUtils.getDatePart(new Date(millis)).getTime();
                        Date d2 = DateUtils.getDatePart(new Date()).getTime();
                        DateUtils.daysBetween(d1, d2);
                        if (d1.getTime() != d2.getTime()) {
                            ActivityUtils.startGoToStore(getContext(), false);
                            return;
                        }
                    }
                } else if (getContext().getPackageName().contains("eleettransport")) {

                    List<TripObject> trips = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());
                    if (response.getAndroid().isForceUpdate() && versionCode < versionEleet && response.isDriverFree() && ((!UserData.isCompanyJobFlag(getContext()) || !UserData.isJobeActive(getContext()))) && (trips == null || trips.size() == 0)) {
                        ActivityUtils.startGoToStore(getContext(), true);
                        return;
                    } else if ((versionCode < versionEleet)) {

                        long millis = SharedPrefers.getLong(getContext(), "update_remind_date", 0L);
                        Date d1 = DateUtils.getDatePart(new Date(millis)).getTime();
                        Date d2 = DateUtils.getDatePart(new Date()).getTime();
                        DateUtils.daysBetween(d1, d2);
                        if (d1.getTime() != d2.getTime()) {
                            ActivityUtils.startGoToStore(getContext(), false);
                            return;
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Compares a stored trip's job id with the key ignoring case; a null trip, or a null id caught
    // as an exception, gives false.
    public static boolean haveSameJOb(TripObject newTrip, String key) {
        if (newTrip == null) return false;
        try {
            return newTrip.getJobId().equalsIgnoreCase(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Listeners registered here are removed in onStop, so active trips and cancel replies are
        // handled only while the fragment is started.
        WebIO.getInstance().addEvent("driverActiveTripsv2", activeTripsListener);
        WebIO.getInstance().addEvent("updateAssignedJob", cancelTripListener);
        List<String> values = new ArrayList<>();
        values.add("test");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((MainScreenActivity) getActivity()).getSupportActionBar().setTitle(" ");
        // ButterKnife binds the @BindView fields to this layout; they are null before this call.
        View v = inflater.inflate(R.layout.fragment_main_reskin, container, false);
        ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map arrives later in onMapReady; code that touches map checks for null until then.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        layoutParams0 = new ViewGroup.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParamsWrap = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // getLayoutParams returns the view's own object, so both fields share it and the later
        // width assignment, WRAP_CONTENT, is the one that stays.
        layoutParams0 = fakeLocation.getLayoutParams();
        layoutParamsWrap = fakeLocation.getLayoutParams();

        layoutParams0.width = 0;
        layoutParamsWrap.width = ViewGroup.LayoutParams.WRAP_CONTENT;

        jobStatus = (TextView) view.findViewById(R.id.job_status);
        jobStatus.setOnClickListener(this);

        view.findViewById(R.id.bt_calculate).setOnClickListener(this);
        view.findViewById(R.id.bt_calculate).setVisibility(View.GONE);
        u = UserData.getProfileInfo(getContext());
        // The fare calculator button shows for one fixed company id or for companies listed in
        // fareCalculatorAllowedCompanies.
        if (u != null && u.getDriverCompany() != null && u.getDriverCompany().getId() != null && u.getDriverCompany().getId().equals("674064aca99d926499d9bd84"))
            view.findViewById(R.id.bt_calculate).setVisibility(View.VISIBLE);
        else if (u != null && u.getDriverCompany() != null && u.getDriverCompany().getId() != null && Application_Constants.fareCalculatorAllowedCompanies.contains(u.getDriverCompany().getId()))
            view.findViewById(R.id.bt_calculate).setVisibility(View.VISIBLE);
        jobStatus.setVisibility(View.GONE);
        counter = view.findViewById(R.id.counter_button);
        noInternetBar = view.findViewById(R.id.no_internet_bar);
        noInternetBar.setOnClickListener(this);
        counter.setOnClickListener(this);
        view.findViewById(R.id.drawer_button).setOnClickListener(this);
        view.findViewById(R.id.remainingCard).setOnClickListener(this);
        view.findViewById(R.id.activeCard).setOnClickListener(this);
        drawRoute.setOnClickListener(this);

        checkBox = view.findViewById(R.id.naviagtion_checkbox);
        checkBox.setOnCheckedChangeListener(this);

        temp_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
        activeTripsCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
        driverRemainingTripsCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
        loadedMilesTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
        deadMilesTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());

        jobStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBody2FontSize());
        noInternetBar.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBody2FontSize());
        onlineOffline.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBody2FontSize());

        dead_miles_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        loaded_miles_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        remaining_todays_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        currently_active.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        next_pick_up_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        dueIn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        timeRemaining.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        nextTripMemberName.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        nextTripMemberPh.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        nextTripMemberPickup.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        nextTripPickupTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        nextTripMemberDropOff.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        apptTimeTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        btEnterNow.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        breakTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

        corporateTripBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.startCorporateTripsAckActivity(requireActivity());
            }
        });
        myAssignedCountsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainScreenActivity) requireActivity()).replaceAssignedFragmentAndRefreshAdaptor(0);
            }
        });
        companyCountersView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.startAllTripsActivityFromHome(requireActivity());
            }
        });
        ctcCheckbox.setOnCheckedChangeListener((compoundButton, b) -> {
        });

        // Map type and traffic choices are saved so onMapReady and setFilterMarkers can restore
        // them.
        btSatellite.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPrefers.saveBoolean(getContext(), "prefIsSatellite", isChecked);
            if (map != null) {
                if (isChecked)
                    map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                else
                    map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            }
        });
        btTraffic.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPrefers.saveBoolean(getContext(), "prefIsTraffic", isChecked);
            if (map != null)
                map.setTrafficEnabled(isChecked);
        });

        // The saved language code picks the flag icon; anything other than "zh" or "es" shows the
        // English icon.
        String lang = SharedPrefers.getString(MyApplication.getApplication(), Application_Constants.APP_LANGUAGE, "en");
        if (lang.equalsIgnoreCase("zh"))
            btLanguage.setBackgroundResource(R.drawable.ic_emoji_zh);
        else if (lang.equalsIgnoreCase("es"))
            btLanguage.setBackgroundResource(R.drawable.ic_emoji_es);
        else
            btLanguage.setBackgroundResource(R.drawable.ic_emoji_us);

        btLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLanguageSelectionDialog();
            }
        });

        // On the first view the handler gets a map that may still be null; on later views the same
        // handler gets the current map and activity. onDestroyView calls its onDestroy.
        if (drivers == null)
            drivers = new CarAnimationHandler(getActivity(), map, this);
        else {
            drivers.setMap(map);
            drivers.setActivity(getActivity());
        }
        drivers.onCreate();

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        verticleLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        newsRecyclerView.setLayoutManager(verticleLayoutManager);
        bottomListRecyclerView.setLayoutManager(layoutManager);

        counterObjectList = new ArrayList<>();
        newsList = new ArrayList<>();
        // The list was just created empty, so this hides the card; the dashboard listener shows it
        // later.
        if (counterObjectList.size() > 0 && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
            bottomLayoutCard.setVisibility(View.VISIBLE);
        } else {
            bottomLayoutCard.setVisibility(View.GONE);
        }
        bottomCountersAdapter = new BottomCountersAdapter(getActivity(), MainFragment.this, counterObjectList);
        bottomListRecyclerView.setAdapter(bottomCountersAdapter);

        newsListAdapter = new NewsListAdapter(getActivity(), newsList);
        newsRecyclerView.setAdapter(newsListAdapter);

        fakeLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeFakeLocDialog();
            }
        });


        // Break info is fetched only for companies with isTime() set.
        if (u != null && u.getDriverCompany() != null && u.getDriverCompany().isTime()) {
            lastBreak = null;
            getCurrentTimingAPI();
        }
        nextTripCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the first of today's items; a non-empty group id other than "null" opens
                // the line trips screen instead of the single job.
                if (mainAssignedTripsList != null && mainAssignedTripsList.size() > 0) {
                    u = UserData.getProfileInfo(requireContext());
                    if (u != null && u.getDriverCompany() != null)
                        forcedAcceptTrips = u.getDriverCompany().isForcedAcceptTrips();
                    if (mainAssignedTripsList.get(0).getGroupId() != null && !mainAssignedTripsList.get(0).getGroupId().equalsIgnoreCase("null") && !mainAssignedTripsList.get(0).getGroupId().isEmpty())
                        ActivityUtils.startLineTripsScreen(getContext(), mainAssignedTripsList.get(0).getGroupId());
                    else
                        ActivityUtils.startAssignJobDetail(getContext(), mainAssignedTripsList.get(0).getId(), forcedAcceptTrips, 0);

                }

            }
        });

        nextTripMemberPh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the first non-break trip of today, or passes an empty number when there is
                // none.
                String phoneNo = assignedTripsList != null && assignedTripsList.size() > 0 && assignedTripsList.get(0).getPriorityClient().getContactNumber() != null && !TextUtils.isEmpty(assignedTripsList.get(0).getPriorityClient().getContactNumber()) ? assignedTripsList.get(0).getPriorityClient().getContactNumber() : "";
                Utils.call(getContext(), phoneNo);
            }
        });
    }

    // Confirming clears both location override preferences and hides the banner.
    private void removeFakeLocDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogLayout = getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(dialogLayout);
        TextView msgTv = dialogLayout.findViewById(R.id.message);
        TextView title = dialogLayout.findViewById(R.id.title);
        title.setText(getString(R.string.confirmation_required));
        msgTv.setText(R.string.disable_temp_loc);
        Button ok = (Button) dialogLayout.findViewById(R.id.ok_btn);
        ok.setText(getString(R.string.yes));
        Button cancel = (Button) dialogLayout.findViewById(R.id.cancel_btn);
        cancel.setText(getString(R.string.no));
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        cancel.setOnClickListener(view2 -> {
            dialog.dismiss();
        });
        ok.setOnClickListener(view2 -> {
            dialog.dismiss();
            SharedPrefers.saveBoolean(getContext(), Application_Constants.VIRGINIA_LOCATION, false);
            SharedPrefers.saveBoolean(getContext(), Application_Constants.FAKE_LOCATION, false);
            fakeLocation.setVisibility(View.GONE);
        });
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
    }

    // Confirming stops this dialog from being offered again and opens the test trip walkthrough.
    private void showDemoTripDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        builder.setView(dialogLayout);
        TextView msgTv = dialogLayout.findViewById(R.id.message);
        TextView title = dialogLayout.findViewById(R.id.title);
        title.setText(R.string.alert);
        msgTv.setText(getString(R.string.perform_demo_trip));
        Button ok = (Button) dialogLayout.findViewById(R.id.ok_btn);
        AlertDialog dialog = builder.create();
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            SharedPrefers.saveBoolean(getContext(), Application_Constants.PREF_SHOW_DEMO_TRIP_DIALOG, false);
            startActivity(new Intent(getContext(), TestTripWalkthrough.class));
        });
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
    }


    // The reply arrives in getDispatchNotiListeners.
    public void getDispatchNotifications() {
        JSONObject data = new JSONObject();
        WebIO.getInstance().emit("completeNewsFeed", data);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    // EventBus may deliver on the posting thread, so the view work is moved to the UI thread.
    @Subscribe()
    public void refreshAlerts(RefreshAlert alert) {
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(() -> {
            showNotificationIcon();
        });
    }

    private void showNotificationIcon() {
        if (getActivity() != null) {
            // Upcoming or offered trips take priority for the first icon; dispatch or dispute
            // messages show the second; none hides it.
            if (SharedPrefers.getBoolean(getActivity(), Application_Constants.HAS_UPCOMING, false) || SharedPrefers.getBoolean(getActivity(), Application_Constants.HAS_OFFERED, false)) {
                alertIcon.setImageResource(R.drawable.alert_icon);
                alertIcon.setVisibility(View.VISIBLE);
            } else if (SharedPrefers.getBoolean(getActivity(), Application_Constants.HAS_DISPATCH_MSG, false) || SharedPrefers.getBoolean(getActivity(), Application_Constants.HAS_DISPUTE_MSG, false)) {
                alertIcon.setImageResource(R.drawable.alert_icon_two);
                alertIcon.setVisibility(View.VISIBLE);
            } else
                alertIcon.setVisibility(View.GONE);

            if (SharedPrefers.getBoolean(getActivity(), Application_Constants.HAS_CORPORATE_REQUEST, false)) {
                blinkCorporate();
            } else {
                // colorAnimation is shared with blink(), so this also stops the banner blink when
                // that animation is the current one.
                if (colorAnimation != null)
                    colorAnimation.cancel();
                corporateTripsTV.setBackgroundResource(R.drawable.half_circle_1);
            }

        }
    }

    private void blinkCorporate() {
        int colorFrom = getActivity().getResources().getColor(R.color.c56, null);
        int colorTo = getActivity().getResources().getColor(R.color.red, null);

        if (colorAnimation != null)
            colorAnimation.cancel();

        // Runs 1.5 s per direction, reversing without end.
        colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(1500); // milliseconds
        colorAnimation.setInterpolator(new LinearInterpolator());
        colorAnimation.addUpdateListener(animator -> {
            // Only a frame exactly equal to the start colour picks the first background; every
            // other frame, including all of the fade, picks the second, so the badge switches at
            // each end of the cycle.
            if ((int) animator.getAnimatedValue() == colorFrom)
                corporateTripsTV.setBackgroundResource(R.drawable.half_circle_1);
            else
                corporateTripsTV.setBackgroundResource(R.drawable.half_circle_2);
        });
        colorAnimation.setRepeatCount(ValueAnimator.INFINITE);
        colorAnimation.setRepeatMode(ValueAnimator.REVERSE);
        colorAnimation.start();
    }

    // Fetches today's check-in state and picks the break to show, then calls setBreakView; every
    // failure path clears the break first.
    public void getCurrentTimingAPI() {
        Retrofit retrofit = MyApplication.getApplication().getRetrofit();
        RequestAPIs apis = retrofit.create(RequestAPIs.class);

        apis.getCurrentTimingAPI("JWT " + UserData.getToken(getContext())).enqueue(new Callback<CheckInOutObject>() {
            @Override
            public void onResponse(Call<CheckInOutObject> call, Response<CheckInOutObject> response) {

                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        CheckInOutObject object = response.body();
                        // With an open shift, the last break with status "open" wins; no breaks
                        // clears it.
                        if (object.getAction().equalsIgnoreCase("open")) {
                            if (object.getBreaks() != null && object.getBreaks().size() > 0) {
                                for (int i = 0; i < object.getBreaks().size(); i++) {
                                    if (object.getBreaks().get(i).getStatus().equalsIgnoreCase("open")) {
                                        lastBreak = object.getBreaks().get(i);
                                    }
                                }
                            } else {
                                lastBreak = null;
                            }
                        } else {


                            if (object.getBreaks() != null && object.getBreaks().size() > 0) {
                                String stopTime = "";
                                for (int i = 0; i < object.getBreaks().size(); i++) {
                                    // Otherwise the last "approved" or "rest" break is kept
                                    // together with its stop time.
                                    if (object.getBreaks().get(i).getStatus().equalsIgnoreCase("approved") || object.getBreaks().get(i).getStatus().equalsIgnoreCase("rest")) {
                                        stopTime = object.getBreaks().get(i).getStop();
                                        lastBreak = object.getBreaks().get(i);
                                    }
                                }
                                new DateTime().toDate();
                                // A break whose stop time has already passed is no longer shown
                                if (stopTime != null && !stopTime.isEmpty()) {
                                    try {
                                        Date breakTime = DateUtils.getDateTimeObject(stopTime).toDate();
                                        // A stop time already passed, unparsable, or empty clears
                                        // the break.
                                        if (new DateTime().toDate().after(breakTime)) {
                                            lastBreak = null;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        lastBreak = null;
                                    }
                                } else {
                                    lastBreak = null;
                                }
                            } else {
                                lastBreak = null;
                            }
                        }
                    } else {
                        lastBreak = null;
                    }
                } else {
                    lastBreak = null;
                }
                setBreakView();
            }

            @Override
            public void onFailure(Call<CheckInOutObject> call, Throwable t) {
                t.printStackTrace();
                lastBreak = null;
                setBreakView();
            }
        });
    }

    private long timeInMilliseconds = 0L;
    private long breakEndMillis = 0L;

    // A GMT formatter prints a duration as HH:mm:ss with no zone shift: 870,000 ms gives
    // "00:14:30". Values of a day or more wrap, so 25 hours show "01:00:00".
    public String getDateFromMillis(long timeInMillis) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        return formatter.format(timeInMillis);
    }

    // Shows the break card for lastBreak and starts or stops the countdown; any missing or
    // finished break hides the card and removes pending countdown posts.
    private void setBreakView() {
        if (lastBreak != null) {
            breakView.setVisibility(View.VISIBLE);
            // An open break shows its label and start time with no countdown.
            if (lastBreak.getStatus().equalsIgnoreCase("open")) {
                String s = lastBreak.getLabel()
                        + getString(R.string.started_from) + " ";
                try {
                    s = s + DateUtils.standardTimeFormatWithCollon(lastBreak.getStart());
                    breakTV.setText(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                breakTimeTV.setText("");
                if (customHandler != null && updateTimerThread != null) {
                    customHandler.removeCallbacks(updateTimerThread);
                }
            } else {
                String stopTime = lastBreak.getStop();
                new DateTime().toDate();
                if (stopTime != null && !stopTime.isEmpty()) {
                    try {
                        Date breakTime = DateUtils.getDateTimeObject(stopTime).toDate();
                        if (new DateTime().toDate().after(breakTime)) {
                            lastBreak = null;
                            if (breakView != null)
                                breakView.setVisibility(View.GONE);
                            if (customHandler != null && updateTimerThread != null) {
                                customHandler.removeCallbacks(updateTimerThread);
                            }
                        } else {
                            // A "rest" break shows its own label; other breaks show the generic
                            // "on break" text.
                            if (lastBreak != null && lastBreak.getStatus().equalsIgnoreCase("rest")) {
                                breakTV.setText(lastBreak.getLabel());
                            } else {
                                breakTV.setText(getString(R.string.on_break));
                            }


                            // breakEndMillis holds the break's stop instant.
                            // timeInMilliseconds is the time still left: a stop at 10:30:00
                            // checked at 10:15:30 gives 870,000 ms, shown as "00:14:30".
                            breakEndMillis = DateUtils.convertStringDateTimeToDateTime(stopTime).getMillis();

                            // Remaining time until the break ends
                            timeInMilliseconds = breakEndMillis - DateTime.now().getMillis();

                            breakTimeTV.setText(getDateFromMillis(timeInMilliseconds));

                            // Starts the once-a-second countdown in updateTimerThread right away.
                            customHandler.postDelayed(updateTimerThread, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        lastBreak = null;
                        if (breakView != null)
                            breakView.setVisibility(View.GONE);
                        if (customHandler != null && updateTimerThread != null) {
                            customHandler.removeCallbacks(updateTimerThread);
                        }
                    }
                } else {
                    lastBreak = null;
                    if (breakView != null)
                        breakView.setVisibility(View.GONE);
                    if (customHandler != null && updateTimerThread != null) {
                        customHandler.removeCallbacks(updateTimerThread);
                    }
                }
            }
        } else {
            lastBreak = null;
            if (breakView != null)
                breakView.setVisibility(View.GONE);
            if (customHandler != null && updateTimerThread != null) {
                customHandler.removeCallbacks(updateTimerThread);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The next location event also posts the position over REST.
        sendForceLocation = true;
        // Removed in onPause, so dashboard replies are handled only while resumed.
        WebIO.getInstance().addEvent("driverDashboard", dashboardCountersListeners);
        if (getContext() != null) {
            getDashboardCounters(LocationUtils.getLastKnownLocation(getContext()).getLatitude(), LocationUtils.getLastKnownLocation(getContext()).getLongitude());
        }
        isCreate = true;
        // Zoom flags are reset so the next marker update fits the camera again.
        is1stZoom = false;
        isZoom = true;
        callAll(true);
        ((MainScreenActivity) getActivity()).tooleBarVisiblity(false);
        if (isNavigaionCheck) {
            if (checkBox != null)
                checkBox.setChecked(true);
        }
        showNotificationIcon();
        // Cards start hidden and are shown again by the replies to the requests below.
        nextTripCard.setVisibility(View.GONE);
        driverTripsCard.setVisibility(View.GONE);
        routeInfoView.setVisibility(View.GONE);
        companyCountersView.setVisibility(View.GONE);
        if (u != null && u.getDriverCompany() != null && u.getDriverCompany().isTime()) {
            checkin_checkout_btn.setVisibility(View.VISIBLE);
        } else {
            checkin_checkout_btn.setVisibility(View.GONE);
        }
        ctcCheckbox.setVisibility(View.GONE);
        // Dispatchers get company counters, news, ready and expiring markers, the filter button
        // and, if allowed, the assigned count; drivers get their own assigned jobs.
        if (u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
            WebIO.getInstance().addEvent("companyTripTypes", companyTripsCountListeners);
            companyCountersView.setVisibility(View.VISIBLE);
            getCompanyTripsCounters();
            getDispatchNotifications();
            btSupport.setVisibility(View.VISIBLE);
            newsEmoji.setVisibility(View.GONE);
            // The news toggle is saved; on slides the panel in, off slides it out.
            boolean isNewsFeedOn = SharedPrefers.getBoolean(getContext(), "prefNewsFeed", true);
            newsEmoji.setChecked(isNewsFeedOn);
            if (isNewsFeedOn) {
                slideRightNews(newsView);
            } else {
                slideLeftNews(newsView);
            }
            getMarkedTrips();
            getExpiringTrips();
            if (newsEmoji.isChecked() && newsList != null && newsList.size() > 0) {
                newsView.setVisibility(View.VISIBLE);
            } else {
                newsView.setVisibility(View.GONE);
            }
            btFilter.setVisibility(View.VISIBLE);
            if (showAssignedCountToDispatcher) {
                emitAssignList();
            }
        } else {
            ctcCheckbox.setVisibility(View.GONE);
            dispatchBtn.setVisibility(View.GONE);
            btFilter.setVisibility(View.GONE);
            newsView.setVisibility(View.GONE);
            newsEmoji.setVisibility(View.GONE);
            btSupport.setVisibility(View.GONE);
            driverTripsCard.setVisibility(View.GONE);
            emitAssignList();
        }
        newsEmoji.setOnCheckedChangeListener((b, isChecked) -> {
            SharedPrefers.saveBoolean(getContext(), "prefNewsFeed", isChecked);
            if (isChecked) {
                slideRightNews(newsView);
            } else {
                slideLeftNews(newsView);
            }
        });
        if (SharedPrefers.getBoolean(getContext(), Application_Constants.FAKE_LOCATION, false)) {
            fakeLocation.setVisibility(View.VISIBLE);
        } else {
            fakeLocation.setVisibility(View.GONE);
        }
        setBreakView();
        // The manifest refresh is posted only when something subscribes to it.
        if (EventBus.getDefault().hasSubscriberForEvent(RefreshDriverTodayManifest.class)) {
            EventBus.getDefault().post(new RefreshDriverTodayManifest());
        }
    }

    // The reply arrives in companyTripsCountListeners.
    public void getCompanyTripsCounters() {
        JSONObject assignedObject = new JSONObject();
        WebIO.getInstance().emit("companyTripTypes", assignedObject);
    }

    // Loads marketplace trips over REST and either draws them or removes the markers left from
    // earlier data.
    private void loadCtcMarketplace(boolean showProgress) {
        if (mProgress != null && showProgress) {
            mProgress.show();
        }
        Retrofit retrofit = MyApplication.getApplication().getRetrofit();
        RequestAPIs apis = retrofit.create(RequestAPIs.class);
        apis.getCtcMarketplaceTrips("JWT " + UserData.getToken(requireContext())).enqueue(new Callback<List<CtcMarketObject>>() {
            @Override
            public void onResponse(@NonNull Call<List<CtcMarketObject>> call, @NonNull Response<List<CtcMarketObject>> response) {
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                // The full list is replaced first, so an unsuccessful or empty response leaves no
                // marketplace trips.
                allCtcMarketObjectList = new ArrayList<>();
                if (response.isSuccessful() && response.body() != null && response.body().size() > 0) {
                    allCtcMarketObjectList = response.body();
                }
                // Marketplace markers are drawn only when the CommonKeys.PREF_IS_CTC_MARKERS
                // preference is on and the driver company's isCTC() is true.
                if (SharedPrefers.getBoolean(getContext(), CommonKeys.PREF_IS_CTC_MARKERS, false) && u != null && u.getDriverCompany() != null && u.getDriverCompany().isCTC()) {
                    setCTCTripsData();
                } else {
                    if (ctcTripsMarkers != null) {
                        if (ctcMarketObjectList != null && ctcMarketObjectList.size() > 0) {
                            for (int i = 0; i < ctcMarketObjectList.size(); i++) {
                                Marker marker = ctcTripsMarkers.get(ctcMarketObjectList.get(i).getTripLegId());
                                if (marker != null) {
                                    if (latLngList != null && latLngList.size() > 0) {
                                        latLngList.remove(marker.getPosition());
                                    }
                                    marker.remove();
                                    ctcTripsMarkers.remove(ctcMarketObjectList.get(i).getTripLegId());
                                }
                            }
                        }
                    }
                    ctcMarketObjectList = new ArrayList<>();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<CtcMarketObject>> call, @NonNull Throwable t) {
                t.printStackTrace();
                // With markers enabled, redrawing from an empty full list removes the markers left
                // over from earlier data, found through the old filtered list.
                if (SharedPrefers.getBoolean(getContext(), CommonKeys.PREF_IS_CTC_MARKERS, false) && u != null && u.getDriverCompany() != null && u.getDriverCompany().isCTC()) {
                    allCtcMarketObjectList = new ArrayList<>();
                    setCTCTripsData();
                } else {
                    if (ctcTripsMarkers != null) {
                        if (ctcMarketObjectList != null && ctcMarketObjectList.size() > 0) {
                            for (int i = 0; i < ctcMarketObjectList.size(); i++) {
                                Marker marker = ctcTripsMarkers.get(ctcMarketObjectList.get(i).getTripLegId());
                                if (marker != null) {
                                    if (latLngList != null && latLngList.size() > 0) {
                                        latLngList.remove(marker.getPosition());
                                    }
                                    marker.remove();
                                    ctcTripsMarkers.remove(ctcMarketObjectList.get(i).getTripLegId());
                                }
                            }
                        }
                    }
                    allCtcMarketObjectList = new ArrayList<>();
                    ctcMarketObjectList = new ArrayList<>();
                }
            }
        });
    }

    // Removes the current marketplace markers, then filters the full list and redraws.
    public void setCTCTripsData() {
        if (ctcTripsMarkers != null) {
            if (ctcMarketObjectList != null && ctcMarketObjectList.size() > 0) {
                for (int i = 0; i < ctcMarketObjectList.size(); i++) {
                    Marker marker = ctcTripsMarkers.get(ctcMarketObjectList.get(i).getTripLegId());
                    if (marker != null) {
                        if (latLngList != null && latLngList.size() > 0) {
                            latLngList.remove(marker.getPosition());
                        }
                        marker.remove();
                        ctcTripsMarkers.remove(ctcMarketObjectList.get(i).getTripLegId());
                    }
                }
            }
        }
        filterCTCTripsList();
    }

    // Keeps only the marketplace trips whose service time is less than two days away
    private void filterCTCTripsList() {
        // The date of service and the pickup time are parsed separately and joined; a pickup time
        // that is missing, empty, "null" or "n/a" counts as 00:00.
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat time = new SimpleDateFormat("HH:mm");
        Calendar today = Calendar.getInstance();
        ctcMarketObjectList = new ArrayList<>();
        if (allCtcMarketObjectList != null && allCtcMarketObjectList.size() > 0) {
            for (int i = 0; i < allCtcMarketObjectList.size(); i++) {
                String dateOfService = allCtcMarketObjectList.get(i).getDateOfService();
                String pickupTime = allCtcMarketObjectList.get(i).getPickupTime() != null && !allCtcMarketObjectList.get(i).getPickupTime().isEmpty() && !allCtcMarketObjectList.get(i).getPickupTime().equalsIgnoreCase("null") && !allCtcMarketObjectList.get(i).getPickupTime().equalsIgnoreCase("n/a") ? allCtcMarketObjectList.get(i).getPickupTime() : "00:00";
                try {
                    Date serviceDate = originalFormat.parse(dateOfService);
                    Date pickupTimeObj = time.parse(pickupTime);
                    Calendar timePickup = Calendar.getInstance();
                    timePickup.setTime(pickupTimeObj);
                    Calendar serviceTime = Calendar.getInstance();
                    serviceTime.setTime(serviceDate);
                    serviceTime.set(Calendar.HOUR_OF_DAY, timePickup.get(Calendar.HOUR_OF_DAY));
                    serviceTime.set(Calendar.MINUTE, timePickup.get(Calendar.MINUTE));
                    serviceTime.set(Calendar.SECOND, timePickup.get(Calendar.SECOND));
                    serviceTime.set(Calendar.MILLISECOND, 0);
                    // Example: a service date of tomorrow at 08:30 gives daysBetween 1 and is
                    // kept; one three days out is dropped, as is any entry that fails to parse.
                    if (DateUtils.daysBetween(today.getTime(), serviceTime.getTime()) < 2) {
                        ctcMarketObjectList.add(allCtcMarketObjectList.get(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        addCTCTripsMarkers();
    }

// Draws one marker per marketplace trip in ctcMarketObjectList, titled with its index.
public void addCTCTripsMarkers() {
    if (getContext() == null) return;
    for (int j = 0; j < ctcTripsMarkers.size(); j++) {
          Objects.requireNonNull(ctcTripsMarkers.get(ctcMarketObjectList.get(j).getTripLegId())).remove();
    }
    ctcTripsMarkers.clear();
    SimpleDateFormat gmtSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    final Calendar today = Calendar.getInstance();

    if (ctcMarketObjectList != null && ctcMarketObjectList.size() > 0) {
        zoomToNearest = true;
        for (int i = 0; i < ctcMarketObjectList.size(); i++) {
            try {
                // Label is the member's first word without commas.
                String name = ctcMarketObjectList.get(i).getMemberName().split(" ")[0].replace(",", "");
                String date = ctcMarketObjectList.get(i).getDateOfService();
                String time = "00:00";
                if (ctcMarketObjectList.get(i).getPickupTime() != null && !ctcMarketObjectList.get(i).getPickupTime().isEmpty() && !ctcMarketObjectList.get(i).getPickupTime().equalsIgnoreCase("null") && !ctcMarketObjectList.get(i).getPickupTime().equalsIgnoreCase("n/a")) {
                    time = ctcMarketObjectList.get(i).getPickupTime();
                }
                Date fdate = gmtSdf.parse(date);
                Date timeDate = sdf.parse(time);
                Calendar d1 = Calendar.getInstance();
                d1.setTime(timeDate);
                final Calendar serviceTime = Calendar.getInstance();
                serviceTime.setTime(fdate);
                serviceTime.set(Calendar.HOUR_OF_DAY, d1.get(Calendar.HOUR_OF_DAY));
                serviceTime.set(Calendar.MINUTE, d1.get(Calendar.MINUTE));
                serviceTime.set(Calendar.SECOND, d1.get(Calendar.SECOND));
                serviceTime.set(Calendar.MILLISECOND, 0);
                Marker m;
                // Trips on today's date get the today icon; others the plain one.
                if (DateUtils.daysBetween(today.getTime(), serviceTime.getTime()) == 0) {
                    // Coordinates come as strings and are parsed here; a bad value skips the trip
                    // through the catch.
                    m = map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(Utils.ctcCustomTodayMarker(getContext(), name))).title(i + "").position(new LatLng(Double.parseDouble(ctcMarketObjectList.get(i).getPULatitude()), Double.parseDouble(ctcMarketObjectList.get(i).getPULongitude()))));
                } else {
                    m = map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(Utils.ctcCustomMarker(getContext(), name))).title(i + "").position(new LatLng(Double.parseDouble(ctcMarketObjectList.get(i).getPULatitude()), Double.parseDouble(ctcMarketObjectList.get(i).getPULongitude()))));
                }
                m.setTag("ctc_trip");
                m.setAnchor(0.5f, 0.0f);
                ctcTripsMarkers.put(ctcMarketObjectList.get(i).getTripLegId(), m);
                if (latLngList.contains(m.getPosition()))
                    latLngList.remove(m.getPosition());

                latLngList.add(m.getPosition());

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    // With the marketplace preference off, markers just drawn are removed again.
    if (!SharedPrefers.getBoolean(getContext(), CommonKeys.PREF_IS_CTC_MARKERS, false) && ctcTripsMarkers != null && ctcMarketObjectList != null && ctcMarketObjectList.size() > 0) {
        for (int i = 0; i < ctcMarketObjectList.size(); i++) {
            Marker marker = ctcTripsMarkers.get(ctcMarketObjectList.get(i).getTripLegId());
            if (marker != null) {
                if (latLngList != null && latLngList.size() > 0)
                    latLngList.remove(marker.getPosition());
                marker.remove();
            }

        }

    }

    zoomMapToBounds();
}

@Subscribe
public void refreshTimesheet(RefreshTimesheet event) {
    getCurrentTimingAPI();
    callAll(true);
}

// Hides the panel at once, then plays a 500 ms slide of 1000 px to the left.
public void slideLeftNews(View view) {
    view.setVisibility(View.GONE);

    TranslateAnimation animate = new TranslateAnimation(0, -1000, 0, 0);
    animate.setDuration(500);
    animate.setFillAfter(false);
    view.startAnimation(animate);
    animate.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            newsView.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    });
}

// Slides the panel in from 1000 px left over 500 ms, then shows it and re-enables it with every
// child.
public void slideRightNews(View view) {
    TranslateAnimation animate = new TranslateAnimation(-1000, 0, 0, 0);
    animate.setDuration(500);
    animate.setFillAfter(false);
    view.startAnimation(animate);
    animate.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            newsView.setVisibility(View.VISIBLE);
            enableDisableView(newsView, true);
            enableDisableView(newsRecyclerView, true);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    });
}


// Walks the view tree so every descendant gets the same enabled state.
private void enableDisableView(View view, boolean enabled) {
    view.setEnabled(enabled);
    if (view instanceof ViewGroup) {
        ViewGroup group = (ViewGroup) view;

        for (int idx = 0; idx < group.getChildCount(); idx++) {
            enableDisableView(group.getChildAt(idx), enabled);
        }
    }
}

@Subscribe
public void refreshSavedReadyMarkers(RefreshSavedReadyTrips event) {
    if (u != null)
        if (u.getProfileRole() == null || !u.getProfileRole().equalsIgnoreCase("dispatcher"))
            getAndSetOfflineData();

    if (u != null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher"))
        getMarkedTrips();
}

// Reads the getAssignedJobs JSON that assignTripsListListener saved, and draws its
// ready-for-pickup trips.
private void getAndSetOfflineData() {
    try {
        String response = SharedPrefers.getString(getActivity(), Application_Constants.ASSIGNED_TRIPS, "");

        if (!TextUtils.isEmpty(response)) {
            Gson gson = new Gson();
            OffRecordAssignedTrip offRecordAssignedTrip = gson.fromJson(response, OffRecordAssignedTrip.class);

            if (offRecordAssignedTrip.isSuccess()) {
                forcedAcceptTrips = offRecordAssignedTrip.isForcedAcceptTrips();
                // Old saved markers and their positions are removed first.
                if (savedTripsMarkers != null && savedReadyTrips != null && savedReadyTrips.size() > 0) {

                    //Remove all marker of saved trips
                    for (int i = 0; i < savedReadyTrips.size(); i++) {
                        Marker m = savedTripsMarkers.get(savedReadyTrips.get(i).getId());
                        if (m != null) {
                            if (latLngList != null && latLngList.size() > 0)
                                latLngList.remove(m.getPosition());
                            m.remove();
                            savedTripsMarkers.remove(savedReadyTrips.get(i).getId());
                        }
                    }
                }

                // An empty cached list keeps the previous savedReadyTrips, whose markers were
                // removed above.
                if (offRecordAssignedTrip.getAssigns() != null && offRecordAssignedTrip.getAssigns().size() > 0) {

                savedReadyTrips = new ArrayList<>();
                for (int i = 0; i < offRecordAssignedTrip.getAssigns().size(); i++) {
                    if (offRecordAssignedTrip.getAssigns().get(i).isReadyForPickup()) {
                        savedReadyTrips.add(offRecordAssignedTrip.getAssigns().get(i));
                    }

                }

                addSavedTripsMarkers();
            }
            }

        }

    } catch (Exception e) {
        e.printStackTrace();
    }
}

// Draws saved ready trips only when the device has no internet; online, these trips come from the
// live events instead.
public void addSavedTripsMarkers() {
    savedTripsMarkers.clear();
    if (savedReadyTrips != null && savedReadyTrips.size() > 0) {
        if (!Utils.isInternetAvailable(requireContext())) {
            zoomToNearest = true;
            for (int i = 0; i < savedReadyTrips.size(); i++) {
                try {
                    String displayPriorityClient = savedReadyTrips.get(i).getPriorityClient().getDisplayName().substring(0, 2).toUpperCase();
                    // Label is the first word cut at a comma, as in addMarkedTripsMarkers.
                    String name = savedReadyTrips.get(i).getPriorityClient().getDisplayName().split(" ")[0].split(",")[0];
                    DateTime readySinceTime = DateUtils.parseIso(savedReadyTrips.get(i).getReadySince());
                    Marker m;
                    // Trips ready past the 30-minute threshold get the alert icon.
                    if (DateUtils.greaterThan30Min(new Date(readySinceTime.getMillis()), new Date())) {
                        m = map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(Utils.readyTripPost30CustomMarker(getContext(), name))).title(i + "").position(new LatLng(savedReadyTrips.get(i).getJobOriginLatitude(), savedReadyTrips.get(i).getJobOriginLongitude())));
                    } else {
                        m = map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(Utils.readyTripCustomMarker(getContext(), name))).title(i + "").position(new LatLng(savedReadyTrips.get(i).getJobOriginLatitude(), savedReadyTrips.get(i).getJobOriginLongitude())));
                    }
                    m.setAnchor(0.5f, 0.0f);
                    m.setTag("saved_trip");
                    savedTripsMarkers.put(savedReadyTrips.get(i).getId(), m);
                    if (latLngList.contains(m.getPosition()))
                        latLngList.remove(m.getPosition());
                    latLngList.add(m.getPosition());

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            zoomMapToBounds();
        }

    }
}

// With flag true, refreshes the profile first; then updates the job status and sends the current
// location.
private void callAll(boolean flag) {
    if (flag)
        onlineOflineStatus();
    getJobStatus(true);
    emitLocForcefully();
}

private void onlineOflineStatus() {
    if (getActivity() == null) return;

    checkStatus();
}

// The profile request lives in MainScreenActivity.
private void checkStatus() {
    ((MainScreenActivity) requireActivity()).getDriverProfile();
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {

    switch (item.getItemId()) {
        case R.id.my_qr:
            ActivityUtils.startDriverQrCode(getContext());
            return true;

    }

    return super.onOptionsItemSelected(item);
}

// Starts the foreground location service only when both location permissions are granted, then may
// offer the tour and the demo trip tour, each ruled by its constants and preference.
public void startLocation() {
    try {
        if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Intent startIntent = new Intent(getContext(), GPSService.class);
            startIntent.putExtra(GPSService.KEY_ACTION, GPSService.COMMAND_START_LOCATION);
            ContextCompat.startForegroundService(getContext(), startIntent);
            if (Application_Constants.SHOW_TOUR_ALERTS && Application_Constants.SHOW_TOUR && SharedPrefers.getBoolean(getContext(), Application_Constants.PREF_SHOW_TOUR_DIALOG, true)) {
                showTourDialog(false);
            }

            if (Application_Constants.SHOW_TOUR_ALERTS && Application_Constants.SHOW_DEMO_TRIP_TOUR && SharedPrefers.getBoolean(getContext(), Application_Constants.PREF_SHOW_DEMO_TRIP_DIALOG, true)) {
                showTourDialog(true);
            }

        }
    } catch (Exception e) {
        e.printStackTrace();
    }
}


// Reloads the profile and swaps the own marker's icon for the current car.
@Subscribe
public void refreshDriverVehicle(RefreshDriverVehicleInfo event) {
    u = UserData.getProfileInfo(getContext());
    if (getActivity() == null) return;
    getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {

            if (map != null && ownMarker != null) {
                ownMarker.getMarker().setIcon(BitmapDescriptorFactory.fromResource(Utils.getCarDrawable(u.getDriverCar())));

            }
        }
    });


}

@Subscribe
public void onEvent(UpdateLocation event) {
    double latitude = event.getLocation().getLatitude();
    double longitude = event.getLocation().getLongitude();

    if (sendForceLocation) {
        sendForceLocation = false;
        double latitude2 = Utils.roundToFourDigit(event.getLocation().getLatitude());
        double longitude2 = Utils.roundToFourDigit(event.getLocation().getLongitude());

        // Speed in m/s times 3600/1000 gives km/h, e.g. 10 m/s is 36 km/h, then Utils.kmphTOmph
        // converts it and the cast truncates.
        int speed = (int) Utils.kmphTOmph(((event.getLocation().getSpeed() * 3600) / 1000));

        final JSONObject object = new JSONObject();
        try {
            object.put("latitude", latitude2);
            object.put("longitude", longitude2);
            object.put("bearing", event.getLocation().getBearing());
            object.put("speed", speed);
            object.put("accuracy", event.getLocation().getAccuracy());
            object.put("alt", event.getLocation().getAltitude());
            object.put("hasBearing", event.getLocation().hasBearing());
            object.put("time", DateUtils.dateToISO(new Date()));
            object.put("buildVersion", Utils.getAppInfoForService(requireContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        updateDriverLocationForcefully(object);

    }
    // Holds the last dashboard refresh time, not the current time.
    long now = SharedPrefers.getLong(MyApplication.getApplication(), Application_Constants.LAST_DASHBOARD_UPDATE_TIME, 0);


    DateTime todayDateTime = new DateTime();

    // Refreshes only when more than the saved interval has passed since the last refresh, then
    // stores the new time first.
    if (DateUtils.greaterThanXMilliSecs(new Date(now), todayDateTime.toDate(), SharedPrefers.getInteger(MyApplication.getApplication(), Application_Constants.LOCATION_UPDATE_INTERVAL, Application_Constants.DEFAULT_LOCATION_UPDATE_INTERVAL))) {
        SharedPrefers.saveLong(MyApplication.getApplication(), Application_Constants.LAST_DASHBOARD_UPDATE_TIME, new Date().getTime());

        getDashboardCounters(latitude, longitude);

        // Dispatchers refresh expiring and ready markers only when their filters are on.
        if (u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
            if (is1stZoom) {
                isZoom = false;
            }

            if ((SharedPrefers.getBoolean(getContext(), CommonKeys.PREF_EXPIRED_MARKERS, false) || SharedPrefers.getBoolean(getContext(), CommonKeys.PREF_APPROACHING_MARKERS, false))) {
                getExpiringTrips();
            }
            if (SharedPrefers.getBoolean(getContext(), CommonKeys.PREF_READY_MARKERS, true)) {
                getMarkedTrips();
            }
            getCompanyTripsCounters();


            if (showAssignedCountToDispatcher) {
                if (callOnFirst) {
                    callOnFirst = false;
                    emitAssignList();
                }
            }

        } else {
            if (is1stZoom) {
                isZoom = false;
            }
            if (callOnFirst) {
                callOnFirst = false;
                emitAssignList();
            }

        }

    }

    // An unchanged position stops here, so marker and camera work runs only on movement.
    if (this.latitude == latitude && this.longitude == longitude) return;

    // Before the map is ready nothing can be drawn; the position fields are not updated either, so
    // the next event tries again.
    if (map == null) return;
    if (ownMarker == null) {
        ownMarker = new AnimatedMarker(map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(Utils.getCarDrawable(u.getDriverCar()))).position(PositionUtil.toLatLng(event.getLocation()))), event.getLocation());
    } else {
        ownMarker.getMarker().setIcon(BitmapDescriptorFactory.fromResource(Utils.getCarDrawable(u.getDriverCar())));
        ownMarker.addLocation(event.getLocation());
    }

    this.latitude = latitude;
    this.longitude = longitude;

    requireActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
            if (drivers.getMap() == null && map != null)
                drivers.setMap(map);

            // Navigation on: the camera follows the car with its bearing; the first time it jumps,
            // later it animates.
            if (isNavigaionCheck) {
                isNavigationStarted = true;
                ownMarker.resetRotation();
                ownMarker.setIsRotate(false);
                CameraPosition position = new CameraPosition.Builder().target(PositionUtil.toLatLng(event.getLocation())).bearing(ownMarker.getCabBearing()).tilt(0f).zoom(Utils.getZoomMapPX()).build();
                if (isOnCreate) {
                    isOnCreate = false;
                    map.moveCamera(CameraUpdateFactory.newCameraPosition(position));
                } else {
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(PositionUtil.toLatLng(event.getLocation()), Utils.getZoomMapPX()));
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(position));
                }
            } else if (isNavigationStarted) {
                isNavigationStarted = false;
                ownMarker.setIsRotate(true);
                ownMarker.resetRotation();
                CameraPosition position = new CameraPosition.Builder().target(PositionUtil.toLatLng(event.getLocation())).bearing(0f).tilt(0f).zoom(Utils.getZoomMapPX()).build();
                map.animateCamera(CameraUpdateFactory.newCameraPosition(position));
            }
        }
    });

    // zoomMapToBounds adds the own position on each call; this removes the first entry equal to
    // the marker's current position.
    if (latLngList != null && latLngList.size() > 0 && ownMarker != null) {
        for (int i = 0; i < latLngList.size(); i++) {
            if (latLngList.get(i).latitude == ownMarker.getMarker().getPosition().latitude &&
                    latLngList.get(i).longitude == ownMarker.getMarker().getPosition().longitude) {
                latLngList.remove(i);
                break;
            }
        }
    }
}

    // Sends the location JSON as a profile update; the reply and any failure are ignored.
    private void updateDriverLocationForcefully(JSONObject locationObject) {
        try {
            if (this.requireActivity() != null) {
                MyApplication.getApplication().getRetrofit()
                        .create(RequestAPIs.class)
                        .updateDriverProfile("JWT " + UserData.getToken(requireContext()),
                                (UserData.getProfileInfo(requireContext())).getId(),
                                locationObject.toString())
                        .enqueue(new Callback<User>() {
                            @Override
                            public void onResponse(final Call<User> call, Response<User> response) {
                            }

                            @Override
                            public void onFailure(final Call<User> call, final Throwable t) {
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onFetchCTCTripsEvent(RefreshCTCTrips trips) {
        if (SharedPrefers.getBoolean(getContext(), CommonKeys.PREF_IS_CTC_MARKERS, false) &&
                u != null &&
                u.getDriverCompany() != null &&
                u.getDriverCompany().isCTC() &&
                u.getProfileRole() != null &&
                u.getProfileRole().equalsIgnoreCase("dispatcher")
        ) {
            loadCtcMarketplace(trips.isShowProgress());
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Restores saved map options, wires marker clicks, and sets a fixed starting camera at
        // zoom 12.
        map = googleMap;
        setMapPadding();

        boolean IsTraffic = SharedPrefers.getBoolean(getContext(), "prefIsTraffic", false);
        boolean IsSatellite = SharedPrefers.getBoolean(getContext(), "prefIsSatellite", false);
        map.setTrafficEnabled(IsTraffic);

        if (IsSatellite) {
            map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        } else {
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }

        btSatellite.setChecked(IsSatellite);
        btTraffic.setChecked(IsTraffic);
        map.setOnMarkerClickListener(this);

        map.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setTiltGesturesEnabled(true);
        map.getUiSettings().setMapToolbarEnabled(false);
        // Hide Default Google Current Location Button
        map.getUiSettings().setMyLocationButtonEnabled(false);

        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(41.677224, -86.250472))      // Sets the initial center of the map
                .zoom(12)                   // Sets the zoom
                .build();                   // Creates a CameraPosition from the builder
        map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        // Stops here only when neither location permission is granted, leaving drivers without the
        // map and saved trips undrawn.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        drivers.setMap(map);

        if (u != null) {
            if (u.getProfileRole() == null || !u.getProfileRole().equalsIgnoreCase("dispatcher")) {
                getAndSetOfflineData();
            }
        }

        // Shows a ready-trip popup passed in the activity's intent, once.
        checkPopupMessage();
    }

    // Removes map padding and applies the style JSON from a string resource; a bad style is only
    // logged.
    private void setMapPadding() {
        LocationUtils.set0PaddingToMap(map);
        try {
            // Customise the styling of the base map using a JSON object defined
            // in a string resource.
            boolean success = map.setMapStyle(
                    new MapStyleOptions(requireContext().getResources()
                            .getString(R.string.style_json)));

            if (!success) {
                Log.e("map style", "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e("map style", "Can't find style. Error: ", e);
        }
    }

    boolean isDrawingRoute = false;
    // Redraws the assigned markers, then requests the routes one by one.
    private void drawAssignedTripsRoute() {
        isDrawingRoute = true;
        isOnCreate = false;

        addAssignedTripsMarkers();

        draw1stDeadRoute();
    }

    // Replaces old routes with a driving route from the current position to the first pickup; on
    // success it chains drawRemainingRoutes from index 0.
    private void draw1stDeadRoute() {
        if (assignedTripsList != null && assignedTripsList.size() > 0) {
            Toast.makeText(
                    requireContext(),
                    getString(R.string.drawing_routes),
                    Toast.LENGTH_LONG
            ).show();

            if (polylines != null && polylines.size() > 0) {
                for (Polyline polyline : polylines) {
                    polyline.remove();
                }
            }
            polylines = new ArrayList<>();

            double first_dead_lat = latitude;
            double first_dead_long = longitude;
            // Without a handled location the last known device location is the start.
            if (first_dead_lat == 0 && first_dead_long == 0) {
                first_dead_lat = LocationUtils.getLastKnownLocation(requireContext()).getLatitude();
                first_dead_long = LocationUtils.getLastKnownLocation(requireContext()).getLongitude();
            }

            index = 0;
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
                        public void onRoutingSuccess(ArrayList<com.directions.route.Route> route, int routeType) {
                            if (getActivity() == null)
                                return;

                            for (int i = 0; i < route.size(); i++) {
                                int colorIndex = i % COLORS_2.length;

                                PolylineOptions polyOptions = new PolylineOptions();
                                polyOptions.color(getResources().getColor(COLORS_2[colorIndex]));
                                // Each further alternative route is drawn 3 px wider: 10, 13, 16.
                                polyOptions.width(10 + i * 3);
                                polyOptions.addAll(route.get(i).getPoints());
                                Polyline polyline = map.addPolyline(polyOptions);
                                polylines.add(polyline);
                            }

                            // remaining routes
                            drawRemainingRoutes();
                        }

                        @Override
                        public void onRoutingCancelled() {
                        }
                    })
                    .alternativeRoutes(false)
                    .key(Route.GOOGLE_BROWSER_KEY_NEW)
                    .waypoints(new LatLng(first_dead_lat, first_dead_long),
                            new LatLng(
                                    assignedTripsList.get(index).getJobOriginLatitude(),
                                    assignedTripsList.get(index).getJobOriginLongitude()
                            )).build();
            routing.execute();
        }
    }

    // For the trip at index, requests pickup to drop-off; if another trip follows, then requests
    // drop-off to next pickup, increments index and recurses. Three trips make 1 + 3 + 2 = 6
    // requests. A failed request stops the chain.
    private void drawRemainingRoutes() {
        if (index < assignedTripsList.size()) {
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
                        public void onRoutingSuccess(ArrayList<com.directions.route.Route> route, int routeType) {
                            if (getActivity() == null)
                                return;

                            for (int i = 0; i < route.size(); i++) {
                                int colorIndex = i % COLORS.length;

                                PolylineOptions polyOptions = new PolylineOptions();
                                polyOptions.color(getResources().getColor(COLORS[colorIndex]));
                                polyOptions.width(10 + i * 3);
                                polyOptions.addAll(route.get(i).getPoints());
                                Polyline polyline = map.addPolyline(polyOptions);
                                polylines.add(polyline);
                            }

                            // always draw the origin to destination. only draw destination to origin if not the last
                            if (index < assignedTripsList.size() - 1) {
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
                                            public void onRoutingSuccess(ArrayList<com.directions.route.Route> route, int routeType) {
                                                if (getActivity() == null)
                                                    return;

                                                for (int i = 0; i < route.size(); i++) {
                                                    int colorIndex = i % COLORS_2.length;

                                                    PolylineOptions polyOptions = new PolylineOptions();
                                                    polyOptions.color(getResources().getColor(COLORS_2[colorIndex]));
                                                    polyOptions.width(10 + i * 3);
                                                    polyOptions.addAll(route.get(i).getPoints());
                                                    Polyline polyline = map.addPolyline(polyOptions);
                                                    polylines.add(polyline);
                                                }

                                                // remaining routes
                                                index++;
                                                drawRemainingRoutes();
                                            }

                                            @Override
                                            public void onRoutingCancelled() {
                                            }
                                        })
                                        .alternativeRoutes(false)
                                        .key(Route.GOOGLE_BROWSER_KEY_NEW)
                                        .waypoints(
                                                new LatLng(
                                                        assignedTripsList.get(index).getJobDestinationLatitude(),
                                                        assignedTripsList.get(index).getJobDestinationLongitude()
                                                ),
                                                new LatLng(
                                                        assignedTripsList.get(index + 1).getJobOriginLatitude(),
                                                        assignedTripsList.get(index + 1).getJobOriginLongitude()
                                                )
                                        ).build();
                                routing.execute();
                            } else {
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
                    .waypoints(
                            new LatLng(
                                    assignedTripsList.get(index).getJobOriginLatitude(),
                                    assignedTripsList.get(index).getJobOriginLongitude()
                            ),
                            new LatLng(
                                    assignedTripsList.get(index).getJobDestinationLatitude(),
                                    assignedTripsList.get(index).getJobDestinationLongitude()
                            )
                    ).build();
            routing.execute();
        }
    }

    @Override
    public void onClick(View view) {
        // Handles views wired with setOnClickListener(this) in onViewCreated.
        switch (view.getId()) {
            case R.id.bt_calculate:
                Intent intent_fare = new Intent(getActivity(), DriverFareCalculaterActivity.class);
                intent_fare.putExtra("showDetails", false);
                startActivity(intent_fare);

                break;
            case R.id.job_status:
                ActivityUtils.startActiveTripsScreen(getContext());
                break;
            case R.id.activeCard:
                // Opens active trips only when the count text is not empty, "0" or "00".
                if (!activeTripsCount.getText().toString().isEmpty()) {
                    if (!activeTripsCount.getText().toString().equalsIgnoreCase("0") &&
                            !activeTripsCount.getText().toString().equalsIgnoreCase("00")) {
                        ActivityUtils.startActiveTripsScreen(getContext());
                    }
                }
                break;
            case R.id.no_internet_bar:
                Intent intent_network = new Intent(Settings.ACTION_WIFI_SETTINGS);
                if (getActivity() != null) {
                    getActivity().startActivity(intent_network);
                }
                break;
            case R.id.counter_button:
                updateCameraDelivery();
                break;
            case R.id.drawRoute:
                drawAssignedTripsRoute();
                break;
            case R.id.drawer_button:
                ((MainScreenActivity) getActivity()).openDrawer();
                break;
            case R.id.remainingCard:
                ((MainScreenActivity) getActivity()).replaceAssignedFragmentAndRefreshAdaptor(1);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        drivers.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (blinkTimer != null) {
            blinkTimer.cancel();
        }

        if (colorAnimation != null) {
            colorAnimation.cancel();
        }

        //remove any listener
        WebIO.getInstance().remove("driverDashboard", dashboardCountersListeners);

        if (u != null) {
            if (u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
                //remove company listener
                WebIO.getInstance().remove("companyTripTypes", companyTripsCountListeners);
            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();

        ((MainScreenActivity) getActivity()).tooleBarVisiblity(true);

        //remove any listener
        WebIO.getInstance().remove("driverActiveTripsv2", activeTripsListener);
        WebIO.getInstance().remove("updateAssignedJob", cancelTripListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //disconnect sockets

        if (WebIO.getInstance().getSocket() != null) {
            WebIO.getInstance().getSocket().off("connect", onConnect);
            WebIO.getInstance().getSocket().off("disconnect", onDisconnect);
            WebIO.getInstance().getSocket().off("connect_error", onConnectError);
            WebIO.getInstance().getSocket().off("connect_timeout", onConnectError);
            WebIO.getInstance().getSocket().off("error", onError);
        }

        getActivity().unregisterReceiver(networkStateReceiver);

        //remove listener as well
        WebIO.getInstance().remove("getMarkedTrips", getMarkedTripsListeners);
        WebIO.getInstance().remove("soonExpiringTrips", getExpiringTripsListeners);

        if (u != null && u.getProfileRole() != null
                && u.getProfileRole().equalsIgnoreCase("dispatcher")
        ) {
            //remove company dispatches listener
            WebIO.getInstance().remove("completeNewsFeed", getDispatchNotiListeners);
            WebIO.getInstance().remove("newFeedItem", dispatchNotiListeners);

            if (showAssignedCountToDispatcher) {
                //remove driver listener
                WebIO.getInstance().remove("getAssignedJobs", assignTripsListListener);
            }
        } else {
            //remove driver listener
            WebIO.getInstance().remove("getAssignedJobs", assignTripsListListener);
        }

        if (customHandler != null && updateTimerThread != null) {
            customHandler.removeCallbacks(updateTimerThread);
        }

        EventBus.getDefault().unregister(this);
    }

    // startDate is today's midnight in the default zone as an ISO string; the reply goes to
    // dashboardCountersListeners.
    public void getDashboardCounters(double latitude, double longitude) {
        JSONObject object = new JSONObject();
        DateTime dateTime = DateTime.now();
        String syncDate = String.valueOf(dateTime.withTime(0, 0, 0, 0));

        try {
            object.put("latitude", latitude);
            object.put("longitude", longitude);
            object.put("startDate", syncDate);
            object.put("version", String.valueOf(10));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        WebIO.getInstance().emit("driverDashboard", object);
    }

    // The reply arrives in getMarkedTripsListeners.
    public void getMarkedTrips() {
        JSONObject object = new JSONObject();

        WebIO.getInstance().emit("getMarkedTrips", object);
    }

    // The reply arrives in getExpiringTripsListeners.
    public void getExpiringTrips() {
        JSONObject object = new JSONObject();

        WebIO.getInstance().emit("soonExpiringTrips", object);
    }

    @Subscribe
    public void refreshActiveTrips(RefreshActiveTrips refreshActiveTrips) {
        setTripsCounts();
    }

    // Updates the banner and count from the trips stored in SQLite; with none stored it changes
    // nothing.
    public void setTripsCounts() {
        List myTripsFromDB = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());
        if (myTripsFromDB != null && myTripsFromDB.size() > 0) {
            if (u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
                jobStatus.setVisibility(View.VISIBLE);
            } else {
                jobStatus.setVisibility(View.VISIBLE);
            }

            if (blinkTimer != null) {
                blinkTimer.cancel();
            }

            if (colorAnimation != null) {
                colorAnimation.cancel();
            }

            if (getActivity() != null) {
                blink();
            }
            if (myTripsFromDB.size() == 1) {
                jobStatus.setText(R.string.u_hv_trip);
            } else {
                jobStatus.setText(getString(R.string.u_have) + " " + myTripsFromDB.size() + " " + getString(R.string.active_trips_small));
            }
            noInternetBar.setVisibility(View.GONE);
            String count = "" + myTripsFromDB.size();
            if (myTripsFromDB.size() < 10) {
                count = "0" + myTripsFromDB.size();
            }
            activeTripsCount.setText(count);

        }
    }

    // Same banner update as setTripsCounts; with trips stored, isOfflineMode true still asks the
    // server, false does not. With none stored, it hides the banner and always asks.
    public void getJobStatus(boolean isOfflineMode) {
        List myTripsFromDB = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());
        if (myTripsFromDB != null && myTripsFromDB.size() > 0) {
            if (u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
                jobStatus.setVisibility(View.VISIBLE);
            } else {
                jobStatus.setVisibility(View.VISIBLE);
            }

            if (blinkTimer != null) {
                blinkTimer.cancel();
            }

            if (colorAnimation != null) {
                colorAnimation.cancel();
            }

            if (getActivity() != null) {
                blink();
            }
            if (myTripsFromDB.size() == 1) {
                jobStatus.setText(R.string.u_hv_trip);
            } else {
                jobStatus.setText(getString(R.string.u_have) + " " + myTripsFromDB.size() + " " + getString(R.string.active_trips_small));
            }
            noInternetBar.setVisibility(View.GONE);
            String count = "" + myTripsFromDB.size();
            if (myTripsFromDB.size() < 10) {
                count = "0" + myTripsFromDB.size();
            }
            activeTripsCount.setText(count);


            if (isOfflineMode) {
                //request the active trips
                JSONObject object = new JSONObject();
                WebIO.getInstance().emit("driverActiveTripsv2", object);
            }
        } else {

            if (blinkTimer != null) {
                blinkTimer.cancel();
            }

            if (colorAnimation != null) {
                colorAnimation.cancel();
            }

            jobStatus.setVisibility(View.GONE);

            //no trips stored locally, request the active trips
            JSONObject object = new JSONObject();
            WebIO.getInstance().emit("driverActiveTripsv2", object);
        }
    }

    // Trips changed locally: update from the database without asking the server.
    @Subscribe
    public void refreshDBList(RefreshDBTrips refreshDBTrips) {
        getActivity().runOnUiThread(() -> getJobStatus(false));
    }

    @Subscribe
    public void refreshDemo(Demo refreshDBTrips) {
        getActivity().runOnUiThread(() -> getJobStatus(false));

    }

    // Sends the last known location over the socket with the stored active trips; dispatchers also
    // ask for nearby drivers.
    public void emitLocForcefully() {
        if (getContext() == null) return;
        Location location = LocationUtils.getLastKnownLocation(getContext());
        if (location == null) {
            return;
        }
        String currentTime = DateUtils.dateToISO(new Date());
        List<TripObject> tripsIds = SQLiteDatabaseHandler.getActiveTripIDsFromDB(requireContext());
        JSONArray onGoingJobJSONArray = new JSONArray();
        if (tripsIds != null && tripsIds.size() > 0) {
            for (int i = 0; i < tripsIds.size(); i++) {
                TripInfo tripInfo = new Gson().fromJson(tripsIds.get(i).getJobInfo(), TripInfo.class);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("etaUTC", currentTime);
                    jsonObject.put("tripId", tripInfo.getTripId());
                    jsonObject.put("companyType", tripInfo.getCompanyType());
                    onGoingJobJSONArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        JSONObject jsonObject = new JSONObject();
        JSONObject coordObject = new JSONObject();

        double lat = location.getLatitude();
        // Coordinates are rounded by Utils.roundToFourDigit before sending.
        lat = Utils.roundToFourDigit(lat);
        double lng = location.getLongitude();
        lng = Utils.roundToFourDigit(lng);

        float brg = location.getBearing();
        boolean hasBrg = location.hasBearing();

        try {
            jsonObject.put("latitude", lat);
            jsonObject.put("longitude", lng);
            jsonObject.put("bearing", brg);
            jsonObject.put("accuracy", location.getAccuracy());
            jsonObject.put("alt", location.getAltitude());
            jsonObject.put("speed", GPSService.speed);
            jsonObject.put("hasBearing", hasBrg);
            jsonObject.put("time", currentTime);

            if (onGoingJobJSONArray.length() > 0) {
                jsonObject.put("trips", onGoingJobJSONArray);
            }

            if (u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
                coordObject.put("latitude", lat);
                coordObject.put("longitude", lng);
                coordObject.put("time", "" + DateUtils.ConvertDateToDateTime(new Date(location.getTime())));

                WebIO.getInstance().emit("getDispatchNearByDrivers", coordObject);
            }

            WebIO.getInstance().emit("updateLocation", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMyMarkerClickListener(Marker marker) {
        marker.hideInfoWindow();
        if (marker.getTitle() != null) {
            int index = Integer.parseInt(marker.getTitle());
            if (marker.getTag() != null && !(marker.getTag() instanceof CustomLocation) && marker.getTag().equals("ready_trip")) {
                if (markedTripsList != null && markedTripsList.size() > 0) {
                    selectedReadyMarker = marker;
                    selectedExpiringMarker = null;
                    showReadyTripDialog(markedTripsList.get(index));
                }
            } else if (marker.getTag() != null && !(marker.getTag() instanceof CustomLocation) && marker.getTag().equals("assigned_trip")) {
                if (assignedTripsList != null && assignedTripsList.size() > 0) {
                    if (assignedTripsList.get(index).getGroupId() != null &&
                            !assignedTripsList.get(index).getGroupId().equalsIgnoreCase("null") &&
                            !assignedTripsList.get(index).getGroupId().isEmpty()) {
                        ActivityUtils.startLineTripsScreen(getContext(), assignedTripsList.get(index).getGroupId());
                    } else {
                        ActivityUtils.startAssignJobDetail(getContext(), assignedTripsList.get(index).getId(), forcedAcceptTrips, index);
                    }
                }
            } else if (marker.getTag() != null && !(marker.getTag() instanceof CustomLocation) && marker.getTag().equals("expiring_trip")) {
                if (expiringTripsList != null && expiringTripsList.size() > 0) {
                    selectedExpiringMarker = marker;
                    selectedReadyMarker = null;
                    showReadyTripDialog(expiringTripsList.get(index));
                }
            } else if (marker.getTag() != null && !(marker.getTag() instanceof CustomLocation) && marker.getTag().equals("saved_trip")) {

                // Saved trips online open urgent or normal detail screens; offline they open the
                // off-record detail by track id.
                if (Utils.isInternetAvailable(getActivity())) {

                    if (savedReadyTrips.get(index).isUrgentTrip()) {
                        ServerFareCalculation urgentFareCalculationObj = new ServerFareCalculation();
                        String userId = savedReadyTrips.get(index).getId();

                        urgentFareCalculationObj.setUserId(userId);

                        urgentFareCalculationObj.setName(savedReadyTrips.get(index).getPriorityClient().getDisplayName());
                        urgentFareCalculationObj.setContactNo(savedReadyTrips.get(index).getPriorityClient().getContactNumber());

                        FareParameters.JobPickUpBean pickupBean = new FareParameters.JobPickUpBean();

                        List<Double> pickupBeanCoords = new ArrayList<>();
                        pickupBeanCoords.add(Double.valueOf(savedReadyTrips.get(index).getJobOriginLatitude()));
                        pickupBeanCoords.add(Double.valueOf(savedReadyTrips.get(index).getJobOriginLongitude()));

                        pickupBean.setAddress(savedReadyTrips.get(index).getJobOriginAddress());
                        pickupBean.setCoords(pickupBeanCoords);

                        urgentFareCalculationObj.setPickUpBean(pickupBean);
                        urgentFareCalculationObj.setPickUpTime(savedReadyTrips.get(index).getAppointmentTime());
                        urgentFareCalculationObj.setUrgentTrip(true);
                        urgentFareCalculationObj.setAlarmId(DateTime.now().getMillis());
                        // Offered urgent trips open with the second flag set; others with the
                        // first.
                        if (savedReadyTrips.get(index).getJobStatus().equalsIgnoreCase("offered")){
                            ActivityUtils.startUrgentTripDetailActivity(getContext(), urgentFareCalculationObj, false, true, false);
                        }else {
                            ActivityUtils.startUrgentTripDetailActivity(getContext(), urgentFareCalculationObj, true, false, false);
                        }
                    } else {
                        ActivityUtils.startAssignJobDetail(getContext(), savedReadyTrips.get(index).getId(), forcedAcceptTrips, index);
                    }
                } else {
                    ActivityUtils.startOffRecordTripDetailActivity(getContext(), savedReadyTrips.get(index).getTrackId());
                }
            } else if (marker.getTag() != null && marker.getTag().equals("ctc_trip")) {
                if (ctcMarketObjectList != null && ctcMarketObjectList.size() > 0) {
                    // Parsed again from the title; it matches index above.
                    int ctcIndex = Integer.parseInt(marker.getTitle());
                    showCtcTripDialog(index, ctcMarketObjectList.get(ctcIndex));
                }
            }
        }
    }

    // Its claim and close buttons call back to onCtcClaimButtonClick and onCtcCloseButtonClick.
    public void showCtcTripDialog(int listIndex, CtcMarketObject ctcObject) {
        DialogFragment newFragment = CtcTripDialog.newInstance(this, requireActivity(), null, listIndex, ctcObject);
        newFragment.show(requireActivity().getSupportFragmentManager(), "ctc_dialog");
    }

    @Override
    public void onCtcCloseButtonClick(DialogFragment dialog, Activity activity, View view) {
        dialog.dismiss();
    }

    @Override
    public void onCtcClaimButtonClick(DialogFragment dialog, Activity activity, View view, int listIndex, CtcMarketObject ctcObject) {
        dialog.dismiss();
        showConfirmationDialog(listIndex, ctcObject);
    }

    // Confirms a claim; standing orders also list their weekly days and both legs. Yes calls
    // claimCTCTripViaAPI.
    public void showConfirmationDialog(int listIndex, CtcMarketObject ctcObject) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_confrimation, null);
        alertDialog.setView(dialogView);

        TextView message = dialogView.findViewById(R.id.message);
        TextView title = dialogView.findViewById(R.id.title);
        title.setText(getString(R.string.alert));

        if (ctcObject.isStandingOrder()) {
            String reoccurringDays = getDays(ctcObject.getStandingOrderDays());

            String legs = "Leg A: " + ctcObject.getPickupTime() + " - " + ctcObject.getPickupAddress() +
                    "<br>Led B: " + ctcObject.getAppointmentTime() + " - " + ctcObject.getDropoffAddress();

            String s = "<font color=#EE0202>You are claiming a standing order trip.<br>By doing so, you are agreeing to take the standing order on all scheduled days which are: " +
                    reoccurringDays + "</font> <font color=#000000><br><br>" + legs + "</font><font color=#EE0202><br><br>WARNING:</font> <font color=#000000>If you reroute these trips once you have claimed them, your ability to use this feature may be suspended. Are you sure you want to claim these trips?</font>";
            message.setText(Html.fromHtml(s));
        } else {
            String s = "<font color=#EE0202>WARNING:</font> <font color=#000000>If you reroute these trips once you have claimed them, your ability to use this feature may be suspended. Are you sure you want to claim these trips?</font>";
            message.setText(Html.fromHtml(s));
        }
        Button okButton = (Button) dialogView.findViewById(R.id.ok_btn);
        Button cancelButton = (Button) dialogView.findViewById(R.id.cancel_btn);

        okButton.setText(getString(R.string.yes));
        cancelButton.setText(getString(R.string.no));

        final AlertDialog alert = alertDialog.create();
        alert.setCancelable(false);

        cancelButton.setOnClickListener(v -> alert.dismiss());

        okButton.setOnClickListener(v -> {
            alert.dismiss();
            claimCTCTripViaAPI(listIndex, ctcObject);
        });

        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();
    }

    /**
     * Converts a comma separated list of day numbers (1 = Sunday ... 7 = Saturday)
     * into short day names, or "N/A" when nothing is given.
     */
    private String getDays(String daysApi) {
        String convertedDays;
        HashMap<String, String> daysMap = new HashMap<>();
        daysMap.put("1", "Sun");
        daysMap.put("2", "Mon");
        daysMap.put("3", "Tue");
        daysMap.put("4", "Wed");
        daysMap.put("5", "Thu");
        daysMap.put("6", "Fri");
        daysMap.put("7", "Sat");

        if (daysApi != null && daysApi.length() > 0) {

            StringBuilder sb = new StringBuilder(daysApi);

            // Example: "2,4,6" gives "Mon,Wed,Fri"; a token outside 1-7 adds empty text, so "2,9"
            // gives "Mon,".
            String[] isSelected = daysApi.split(",");
            if (isSelected.length > 0) {
                sb = new StringBuilder();
                for (int i = 0; i < isSelected.length; i++) {
                    String day = "";
                    switch (isSelected[i]) {
                        case "1":
                            day = "Sun";
                            break;
                        case "2":
                            day = "Mon";
                            break;
                        case "3":
                            day = "Tue";
                            break;
                        case "4":
                            day = "Wed";
                            break;
                        case "5":
                            day = "Thu";
                            break;
                        case "6":
                            day = "Fri";
                            break;
                        case "7":
                            day = "Sat";
                            break;
                    }
                    if (i < (isSelected.length - 1)) {
                        sb.append(day).append(",");
                    } else {
                        sb.append(day);
                    }
                }
            }

            convertedDays = sb.toString();

            if (convertedDays.isEmpty()) {
                convertedDays = "N/A";
            }

        } else {
            convertedDays = "N/A";
        }

        return convertedDays;
    }

    // Claims one marketplace leg by its id; on success removes its marker and list entry and
    // redraws the remaining markers.
    public void claimCTCTripViaAPI(int listIndex, CtcMarketObject ctcObject) {
        if (mProgress != null) mProgress.dismiss();
        mProgress.show();

        RequestAPIs api = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        JSONObject obj = new JSONObject();
        try {
            obj.put("TriplegId", ctcObject.getTripLegId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<CommonResponse> call = api.claimCTCTrip("JWT " + UserData.getToken(getContext()), obj.toString());
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.isSuccessful()) {
                    CommonResponse commonResponse = response.body();
                    if (commonResponse != null) {
                        showAlert(commonResponse.getMessage());
                    } else {
                        showAlert(response.message());
                    }
                    // The claimed entry is removed only if listIndex is still inside the list.
                    if (ctcMarketObjectList != null && ctcMarketObjectList.size() > listIndex) {
                        if (ctcTripsMarkers != null) {
                            Marker curMarker = ctcTripsMarkers.get(ctcMarketObjectList.get(listIndex).getTripLegId());
                            if (curMarker != null) {
                                if (latLngList != null && latLngList.size() > 0) {
                                    latLngList.remove(curMarker.getPosition());
                                }
                                curMarker.remove();
                                ctcTripsMarkers.remove(ctcMarketObjectList.get(listIndex).getTripLegId());
                            }
                        }
                        ctcMarketObjectList.remove(listIndex);
                        addCTCTripsMarkers();
                    }
                } else {
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        showAlert(jObjError.getString("message"));
                    } catch (Exception e) {
                        showAlert(e.getMessage());
                    }
                }
                if (mProgress != null) mProgress.dismiss();
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                t.printStackTrace();
                if (mProgress != null) mProgress.dismiss();
                showAlert(t.getMessage());
            }
        });
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        onMyMarkerClickListener(marker);
        return true;
    }

    // The dialog calls back to the onReady...ButtonClick methods.
    public void showReadyTripDialog(AssignListItems.AssignsJob assignsJob) {
        android.app.DialogFragment newFragment = ReadyTripDialog.newInstance(this, getActivity(), assignsJob);
        newFragment.show(getActivity().getFragmentManager(), "ready_dialog");
    }

    @Override
    public void onReadyCloseButtonClick(android.app.DialogFragment dialog, Activity activity, View view) {
        dialog.dismiss();
        assignId = "";
        selectedReadyMarker = null;
        selectedExpiringMarker = null;
    }

    @Override
    public void onReadyFwdButtonClick(android.app.DialogFragment dialog, Activity activity, View view, AssignListItems.AssignsJob assignsJob) {
        dialog.dismiss();

        assignId = "";
        selectedReadyMarker = null;
        selectedExpiringMarker = null;

        ActivityUtils.startAssignDriverListActivityResult(getActivity(),
                assignsJob.getId(), assignsJob.getJobType(), true, false,
                assignsJob.getJobOriginLatitude(), assignsJob.getJobOriginLongitude(), assignsJob.getPreSpecialRate(),
                assignsJob.getSpecialRate(), false, assignsJob.getServiceArea(), assignsJob.getFundingSource(), assignsJob.getSpaceType(),
                assignsJob.getScheduleTime(), assignsJob.getMilage(), assignsJob.getJobOriginAddress(),
                assignsJob.getJobDestinationLatitude(), assignsJob.getJobDestinationLongitude(), assignsJob.getJobDestinationAddress(),
                assignsJob.getAppointmentTime());
    }

    @Override
    public void onReadyCancelButtonClick(android.app.DialogFragment dialog, Activity activity, View view, AssignListItems.AssignsJob assignsJob) {
        // Keeps the job id for the cancel reason dialog that opens next.
        dialog.dismiss();
        this.assignId = assignsJob.getId();
        showTripDropFwdDialog();
    }

    // Emits the cancel with the status in both fields and the reason only when non-empty; the
    // reply arrives in cancelTripListener. A false emit result dismisses progress and shows an
    // error.
    private void updateAssignList(String assignId, String reasonId, String status) {
        mProgress.show();
        try {
            JSONObject obj = new JSONObject();
            obj.put("jobStatus", status);
            obj.put("status", status);
            obj.put("assignId", assignId);
            if (!reasonId.equalsIgnoreCase(""))
                obj.put("changeReason", reasonId);
            boolean isEmitted = WebIO.getInstance().emit("updateAssignedJob", obj);
            if (!isEmitted) {
                if (mProgress != null) mProgress.dismiss();
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mProgress != null) mProgress.dismiss();
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    // Looks up the scanned fleet code, then sends its id with the fleet's own odometer to
    // requestSelectedFleets.
    public void requestFleetsCallBackFromScanner(String code) {

        mProgress = new Progress();
        mProgress.make(getContext());
        mProgress.setMessage("Requesting fleet...");
        mProgress.show();

        JSONObject obj = new JSONObject();
        try {
            obj.put("fleetId", code);
        } catch (Exception e) {
            e.printStackTrace();
        }

        MyApplication app = MyApplication.getApplication();
        RequestAPIs builder = app.getRetrofit().create(RequestAPIs.class);
        Call<SelectFleetResponse> request = builder.requestFleetInfoAPI("JWT " + UserData.getToken(getContext()), obj.toString());
        request.enqueue(new Callback<SelectFleetResponse>() {
            @Override
            public void onResponse(Call<SelectFleetResponse> call, Response<SelectFleetResponse> response) {
                try {
                    if (response != null) {
                        SelectFleetResponse selectFleetResponse = response.body();
                        if (selectFleetResponse != null && selectFleetResponse.isSuccess()) {
                            if (getActivity() != null) {

                                if (mProgress != null) mProgress.dismiss();

                                barCode = selectFleetResponse.getFleet().get_id();

                                realOdometer = selectFleetResponse.getFleet().getRealOdometer();

                                requestSelectedFleets(barCode, realOdometer + "");
                            }

                        } else {
                            showAlert(selectFleetResponse != null ? selectFleetResponse.getMessage() : "Error Occurred!");
                        }

                    }else {
                        showAlert("Error Occurred!");
                    }

                    if (mProgress != null) mProgress.dismiss();


                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(Call<SelectFleetResponse> call, Throwable t) {
                t.printStackTrace();
                showAlert(t.getMessage());
                if (mProgress != null) mProgress.dismiss();

            }
        });
    }

  /**
   * Retrieve scanned fleet code and pass to API for checking validity
   *
   * @param requestCode request ID send from activities
   * @param resultCode  response code from activity
   * @param data        Intent data contains QR Result
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);


    // REQUEST_CODE is the QR scanner; 176 returns a mileage reading with a tag; 33100 returns from
    // the cancel-with-photo screen.
    if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
      requestFleetsCallBackFromScanner(Objects.requireNonNull(data).getStringExtra("SCAN_RESULT"));

    } else if (requestCode == 176 && resultCode == Activity.RESULT_OK) {
      String reading = data.getStringExtra("data1");
      String tag = data.getStringExtra("TAG");
      String qrCode = data.getStringExtra("qr_code");
      // Only the "NEW" tag sends the fleet request.
      if (tag.equalsIgnoreCase("NEW")) {
        requestSelectedFleets(qrCode, reading);
      }
    }
    if (requestCode == 33100) {
      MyApplication.getApplication().stopCamera = false;
      // Restarts the camera overlay after the photo screen when it is not running, overlay and
      // camera permissions are granted, the company enables the camera and the overlay preference
      // is on.
      if (!MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class) && Settings.canDrawOverlays(requireContext()) && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED && UserData.getProfileInfo(requireContext()) != null && UserData.getProfileInfo(requireContext()).getId() != null
          && UserData.getProfileInfo(requireContext()).getDriverCompany() != null
          && UserData.getProfileInfo(requireContext()).getDriverCompany().isCamera() && SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.SHOW_CAMERA_OVERLAY, true)) {
        Intent resizeCamera = new Intent(requireContext(), CameraViewService.class);
        resizeCamera.putExtra("surveillance_actions", 9876);
        requireActivity().startForegroundService(resizeCamera);
      }

      // A confirmed cancel removes the selected trip's marker as in cancelTripListener.
      if (resultCode == Activity.RESULT_OK) {
        showAlert(getString(R.string.trip_cancel_msg));
        if (selectedReadyMarker != null) {
          selectedReadyMarker.remove();
        }
        if (selectedExpiringMarker != null) {
          selectedExpiringMarker.remove();
        }
      }
    }
  }

  /**
   * API call to update fleetID
   *
   * @param fleetID FleetID received from QR code
   * @param reading Odometer reading from mileage window
   */
  public void requestSelectedFleets(String fleetID, String reading) {
    mProgress.setMessage(getString(R.string.req_fleet));
    mProgress.show();


    RequestAPIs requestAPIs = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);

    JSONObject reqObj = new JSONObject();
    try {
      reqObj.put("fleetId", fleetID);
      reqObj.put("realOdometer", reading);
    } catch (Exception e) {
      e.printStackTrace();
    }
    String jwtToken = "JWT " + UserData.getToken(getContext());
    requestAPIs.requestFleetAPI(jwtToken, reqObj.toString()).enqueue(new Callback<SelectFleetResponse>() {
      @Override
      public void onResponse(@NonNull Call<SelectFleetResponse> call, @NonNull Response<SelectFleetResponse> response) {

        SelectFleetResponse selectFleetResponse = response.body();
        // Success marks the profile as having a fleet, copies the car details, saves it and resets
        // LAST_DATE to zero.
        if (selectFleetResponse != null && selectFleetResponse.isSuccess()) {
          SharedPrefers.saveLong(getActivity(), CommonKeys.LAST_DATE, 0L);
          User user = UserData.getProfileInfo(getActivity());
          user.setFleet(true);
          user.setFleet(selectFleetResponse.getFleet().get_id());
          user.setDriverCar(selectFleetResponse.getFleet().getDriverCar());
          user.setDriverCarColor(selectFleetResponse.getFleet().getDriverCarColor());
          user.setDriverCarModel(selectFleetResponse.getFleet().getDriverCarModel());
          user.setDriverCarNumber(selectFleetResponse.getFleet().getDriverCarNumber());
          UserData.persistProfileInfo(getActivity(), user);
          showAlert(getString(R.string.fleet_updated_successfully));
        } else {
          showAlert(selectFleetResponse != null ? selectFleetResponse.getMessage() : getString(R.string.error_occured));
        }
        if (mProgress != null) {
          mProgress.dismiss();
        }
      }

      @Override
      public void onFailure(@NonNull Call<SelectFleetResponse> call, @NonNull Throwable t) {
        t.printStackTrace();
        showAlert(t.getMessage());
        if (mProgress != null) {
          mProgress.dismiss();
        }
      }
    });
  }

  /**
   * Common alert pop-up for displaying messages from UI components
   *
   * @param message any message that needs to be displayed
   */
  private void showAlert(String message) {
    // One-button alert with a transparent window background.
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
    builder.setView(view);
    TextView message_text = (TextView) view.findViewById(R.id.message);
    TextView title = (TextView) view.findViewById(R.id.title);
    title.setText(getString(R.string.alert));
    message_text.setText(message);
    Button btn_yes = (Button) view.findViewById(R.id.ok_btn);
    AlertDialog alertDialog = builder.create();
    btn_yes.setOnClickListener(v -> alertDialog.dismiss());
    alertDialog.show();
    alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

  }

  // Fits the camera to every tracked marker position; empty does nothing.
  private void updateCameraDelivery() {
    final LatLngBounds.Builder builder = new LatLngBounds.Builder();
    if (map != null && latLngList != null && !latLngList.isEmpty()) {
      for (LatLng latLng : latLngList) {
        builder.include(latLng);
      }
      map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), Utils.getZoomMapPX()));
    }
  }

  @Override
  public void networkAvailable() {
    noInternetBar.setVisibility(View.GONE);
  }

  @Override
  public void networkUnavailable() {
    // The no-internet bar appears only when the active trips banner is hidden.
    if (jobStatus.getVisibility() == View.GONE) {
      noInternetBar.setVisibility(View.VISIBLE);
      noInternetBar.setText(MyApplication.getApplication().getString(R.string.please_enable_your_internet));
    }
  }


  // Sends a location over socket and REST; dispatchers also refresh nearby drivers, markers and
  // counters.
  private void sendLocationOnServer(double alt, float accuracy, double lat, double lng, float bearing, boolean hasBearing, long time) {

    List<TripObject> openTrips = SQLiteDatabaseHandler.getActiveTripIDsFromDB(requireContext());
    JSONArray tripIDsArray = new JSONArray();

    String eta = DateUtils.dateToISO(new Date());
    if (openTrips != null && openTrips.size() > 0) {
      for (int i = 0; i < openTrips.size(); i++) {

        TripInfo tripInfo = new Gson().fromJson(openTrips.get(i).getJobInfo(), TripInfo.class);
        JSONObject jsonObject = new JSONObject();
        try {
          jsonObject.put("etaUTC", eta);
          jsonObject.put("tripId", tripInfo.getTripId());
          jsonObject.put("companyType", tripInfo.getCompanyType());
          tripIDsArray.put(jsonObject);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }

    JSONObject reqObj = new JSONObject();
    JSONObject dispatcherObj = new JSONObject();
    try {
      reqObj.put("latitude", lat);
      reqObj.put("longitude", lng);
      reqObj.put("bearing", bearing);
      reqObj.put("accuracy", accuracy);
      reqObj.put("alt", alt);
      reqObj.put("speed", GPSService.speed);
      reqObj.put("hasBearing", hasBearing);
      reqObj.put("time", eta);
      if (tripIDsArray.length() > 0)
        reqObj.put("trips", tripIDsArray);
      reqObj.put("buildVersion", Utils.getAppInfoForService(requireContext()));

      if (u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
        dispatcherObj.put("latitude", lat);
        dispatcherObj.put("longitude", lng);
        reqObj.put("bearing", bearing);
        reqObj.put("hasBearing", hasBearing);
        dispatcherObj.put("time", String.valueOf(DateUtils.ConvertDateToDateTime(new Date())));
        reqObj.put("buildVersion", Utils.getAppInfoForService(requireContext()));

        WebIO.getInstance().emit("getDispatchNearByDrivers", dispatcherObj);
        isZoom = true;
        is1stZoom = false;
        getMarkedTrips();
        getExpiringTrips();
        getCompanyTripsCounters();
      }

      WebIO.getInstance().emit("updateLocation", reqObj);

      getDashboardCounters(lat, lng);

    } catch (JSONException e) {
      e.printStackTrace();
    }

    updateDriverLocationForcefully(reqObj);
  }


  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    // Navigation on: centre on the last position and send it; the Location carries only latitude
    // and longitude, so accuracy, altitude, bearing and time are zero and hasBearing is false.
    if (isChecked) {
      isNavigaionCheck = true;
      Location location = new Location("");
      location.setLatitude(latitude);
      location.setLongitude(longitude);
      if (map != null) {
        UpdateLocation updateLocation = new UpdateLocation(location);
        CameraPosition position = new CameraPosition.Builder()
                .target(PositionUtil.toLatLng(updateLocation.getLocation()))
                .zoom(Utils.getZoomMapPX())
                .build();
        map.animateCamera(CameraUpdateFactory.newCameraPosition(position));
      }
      sendLocationOnServer(
              location.getAltitude(),
              location.getAccuracy(),
              location.getLatitude(),
              location.getLongitude(),
              location.getBearing(),
              location.hasBearing(),
              location.getTime()
      );
    } else {
      // Navigation off: allow zooming and fit the camera to all markers.
      isNavigaionCheck = false;
      isZoom = true;
      is1stZoom = false;
      zoomMapToBounds();
    }

  }

  /**
   * get markers from local variable to the map
   * for that user has selected to show
   */
  private void setFilterMarkers() {
    if (isNavigaionCheck) {
      ownMarker.resetRotation();
      ownMarker.setIsRotate(false);
      CameraPosition position = new CameraPosition.Builder()
              .target(PositionUtil.toLatLng(LocationUtils.getLastKnownLocation(getContext())))
              .bearing(ownMarker.getCabBearing())
              .tilt(0)
              .zoom(Utils.getZoomMapPX())
              .build();
      map.animateCamera(CameraUpdateFactory.newCameraPosition(position));
    }
    // Marketplace on: redraw the loaded list, or load it with progress when empty.
    if (SharedPrefers.getBoolean(getContext(), CommonKeys.PREF_IS_CTC_MARKERS, false) && u != null && u.getDriverCompany() != null && u.getDriverCompany().isCTC()) {
      if (ctcMarketObjectList != null && ctcMarketObjectList.size() > 0) {
        setCTCTripsData();

      } else {
        loadCtcMarketplace(true);

      }
    } else {
      //remove marketplace markers
      if (ctcTripsMarkers != null) {
        if (ctcMarketObjectList != null && ctcMarketObjectList.size() > 0) {

          for (int i = 0; i < ctcMarketObjectList.size(); i++) {
            Marker marker = ctcTripsMarkers.get(ctcMarketObjectList.get(i).getTripLegId());
            if (marker != null) {
              if (latLngList != null && latLngList.size() > 0)
                latLngList.remove(marker.getPosition());
              marker.remove();

              ctcTripsMarkers.remove(ctcMarketObjectList.get(i).getTripLegId());
            }
          }
        }
      }
    }
    boolean prefIsTraffic = SharedPrefers.getBoolean(getContext(), "prefIsTraffic", false);
    boolean prefIsSatellite = SharedPrefers.getBoolean(getContext(), "prefIsSatellite", false);

    if (map != null) {
      map.setTrafficEnabled(prefIsTraffic);
      if (prefIsSatellite) {
        map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
      } else {
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
      }
    }

    btSatellite.setChecked(prefIsSatellite);
    btTraffic.setChecked(prefIsTraffic);

    for (int i = 0; i < expiringTripsMarkers.size(); i++) {
      Objects.requireNonNull(expiringTripsMarkers.get(expiringTripsList.get(i).getId())).remove();
    }
    expiringTripsMarkers.clear();
    if (expiringTripsList != null && expiringTripsList.size() > 0) {
      zoomToNearest = true;
      for (int i = 0; i < expiringTripsList.size(); i++) {
        try {
          Marker marker1 = map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(Utils.approachingTripMarker(getContext(), getTime(expiringTripsList.get(i).getScheduleTime())))).title(i + "").position(new LatLng(expiringTripsList.get(i).getJobOriginLatitude(), expiringTripsList.get(i).getJobOriginLongitude())));
          marker1.setAnchor(0.5f, 0.0f);
          marker1.setTag("expiring_trip");
          expiringTripsMarkers.put(expiringTripsList.get(i).getId(), marker1);
          if (latLngList.contains(marker1.getPosition()))
            latLngList.remove(marker1.getPosition());
          latLngList.add(marker1.getPosition());
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    if (!SharedPrefers.getBoolean(getContext(), CommonKeys.PREF_EXPIRED_MARKERS, false) && expiringTripsMarkers != null) {
      if (expiringTripsList != null && expiringTripsList.size() > 0) {
        for (int i = 0; i < expiringTripsList.size(); i++) {
          if (getTime(expiringTripsList.get(i).getScheduleTime()).equalsIgnoreCase(getString(R.string.expired))) {
            Marker marker1 = expiringTripsMarkers.get(expiringTripsList.get(i).getId());
            if (marker1 != null) {
              if (latLngList != null && latLngList.size() > 0)
                latLngList.remove(marker1.getPosition());
              marker1.remove();
            }
          }
        }
      }
    }
    if (!SharedPrefers.getBoolean(getContext(), CommonKeys.PREF_APPROACHING_MARKERS, false) && expiringTripsMarkers != null) {
      if (expiringTripsList != null && expiringTripsList.size() > 0) {
        for (int i = 0; i < expiringTripsList.size(); i++) {
          if (!getTime(expiringTripsList.get(i).getScheduleTime()).equalsIgnoreCase(getString(R.string.expired))) {
            Marker marker1 = expiringTripsMarkers.get(expiringTripsList.get(i).getId());
            if (marker1 != null) {
              if (latLngList != null && latLngList.size() > 0)
                latLngList.remove(marker1.getPosition());
              marker1.remove();
            }
          }
        }
      }
    }
    for (int i = 0; i < markedTripsMarkers.size(); i++) {
      Objects.requireNonNull(markedTripsMarkers.get(markedTripsList.get(i).getId())).remove();
    }
    markedTripsMarkers.clear();
    if (markedTripsList != null && markedTripsList.size() > 0) {
      zoomToNearest = true;
      for (int i = 0; i < markedTripsList.size(); i++) {
        try {
          String marketerName = markedTripsList.get(i).getPriorityClient().getDisplayName().substring(0,2).toUpperCase();
          marketerName = markedTripsList.get(i).getPriorityClient().getDisplayName().split(" ")[0];

          marketerName = marketerName.split(",")[0];

          Marker marker1;
          DateTime readySince = DateUtils.parseIso(markedTripsList.get(i).getReadySince());

          if (DateUtils.greaterThan30Min(new Date(readySince.getMillis()), new Date())) {
            marker1 = map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(Utils.readyTripPost30CustomMarker(getContext(), marketerName))).title(i + "").position(new LatLng(markedTripsList.get(i).getJobOriginLatitude(), markedTripsList.get(i).getJobOriginLongitude())));

          } else {
            marker1 = map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(Utils.readyTripCustomMarker(getContext(), marketerName))).title(i + "").position(new LatLng(markedTripsList.get(i).getJobOriginLatitude(), markedTripsList.get(i).getJobOriginLongitude())));
          }
          marker1.setAnchor(0.5f, 0.0f);
          marker1.setTag("ready_trip");
          markedTripsMarkers.put(markedTripsList.get(i).getId(), marker1);
          if (latLngList.contains(marker1.getPosition()))
            latLngList.remove(marker1.getPosition());
          latLngList.add(marker1.getPosition());
        } catch (Exception e) {
          e.printStackTrace();
        }

      }
    }
    if (!SharedPrefers.getBoolean(getContext(), CommonKeys.PREF_READY_MARKERS, true) && markedTripsMarkers != null) {
      if (markedTripsList != null && markedTripsList.size() > 0) {
        for (int i = 0; i < markedTripsList.size(); i++) {
          Marker marker1 = markedTripsMarkers.get(markedTripsList.get(i).getId());
          if (marker1 != null) {
            if (latLngList != null && latLngList.size() > 0)
              latLngList.remove(marker1.getPosition());
            marker1.remove();
          }
        }
      }
    }
    // A list that is still empty is fetched when its filter is on.
    if (SharedPrefers.getBoolean(getContext(), CommonKeys.PREF_EXPIRED_MARKERS, false) || SharedPrefers.getBoolean(getContext(), CommonKeys.PREF_APPROACHING_MARKERS, false)) {
      if (expiringTripsList == null || expiringTripsList.size() == 0)
        getExpiringTrips();
    }
    if (SharedPrefers.getBoolean(getContext(), CommonKeys.PREF_READY_MARKERS, true)) {
      if (markedTripsList == null || markedTripsList.size() == 0)
        getMarkedTrips();
    }

    isZoom = true;
    is1stZoom = false;
    emitLocForcefully();
    zoomMapToBounds();
  }


    // Fits the camera to latLngList plus the own car and other cars, unless navigating or zooming
    // is switched off.
    private void zoomMapToBounds() {
        if (!isNavigaionCheck) {
            if (isZoom) {

                builder = new LatLngBounds.Builder();
                if (latLngList == null) {
                    latLngList = new ArrayList<>();
                }
                if (ownMarker != null) {
                    // These positions are appended on every call and are not removed here.
                    latLngList.add(ownMarker.getMarker().getPosition());
                }
                if (drivers != null && drivers.getCars() != null && drivers.getCars().size() > 0) {
                    for (String key : drivers.getCars().keySet()) {
                        latLngList.add(drivers.getCars().get(key).getMarker().getPosition());
                    }
                }

                Location currentLoc = new Location("");
                // Three or more points fit bounds; fewer centre on the last position at the
                // 50-mile zoom.
                if (latLngList != null && latLngList.size() > 2) {
                    for (int i = 0; i < latLngList.size(); i++) {
                        builder.include(latLngList.get(i));
                    }
                    LatLngBounds bounds = null;
                    if (builder != null) {
                        try {
                            if (map != null) {
                                bounds = builder.build();
                                int width = requireContext().getResources().getDisplayMetrics().widthPixels;
                                int height = requireContext().getResources().getDisplayMetrics().heightPixels;
                                // Padding is 35% of the smaller screen side: a 1080 x 2340 screen
                                // gives 378 px.
                                int padding = (int) (Math.min(width, height) * 0.35); // offset from edges of the map 35% of screen

                                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
                                map.animateCamera(cu);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    currentLoc.setLatitude(latitude);
                    currentLoc.setLongitude(longitude);
                    final UpdateLocation lastLocationEvent = new UpdateLocation(currentLoc);
                    CameraPosition position = new CameraPosition.Builder()
                            .target(PositionUtil.toLatLng(lastLocationEvent.getLocation()))
                            .zoom(Utils.getZoomMap50Miles())
                            .build();
                    if (map != null)
                        map.animateCamera(CameraUpdateFactory.newCameraPosition(position));
                }
                is1stZoom = true;
            }

        }


    }


    // ButterKnife wires these ids to this method when the view is bound.
    @OnClick({R.id.online_offline, R.id.bt_enter_now, R.id.bt_support, R.id.checkin_checkout_btn, R.id.dispatch_btn, R.id.my_qr_code, R.id.bt_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_qr_code:
                Intent intent = new Intent(getActivity(), DecoderActivity.class);
                // The result comes back through onActivityResult with REQUEST_CODE.
                startActivityForResult(intent, REQUEST_CODE);

                break;
            case R.id.online_offline:
                ((MainScreenActivity) getActivity()).openDrawer();
                break;
            case R.id.dispatch_btn:
                ActivityUtils.startDispatcherDashboardActivity(getActivity());
                break;
            case R.id.bt_enter_now:
                startActivity(new Intent(getActivity(), PaymentActivity.class));
                break;
            case R.id.bt_support:
                if (u != null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
                    ActivityUtils.startActiveDriversListActivity(getContext());
                } else {
                    ((MainScreenActivity) getActivity()).openSupport();
                }

                break;
            case R.id.checkin_checkout_btn:
                ActivityUtils.startCheckinCheckoutActivity(getActivity(), false);
                break;
            case R.id.bt_filter:
                showMapFilterDialog();
                break;
        }
    }

    // Exceptions while attaching, e.g. no socket yet, are caught and printed.
    private void startSocketListeners() {
        try {
            WebIO.getInstance().getSocket().on("connect", onConnect);

            WebIO.getInstance().getSocket().on("disconnect", onDisconnect);

            WebIO.getInstance().getSocket().on("connect_error", onConnectError);
            WebIO.getInstance().getSocket().on("connect_timeout", onConnectError);

            WebIO.getInstance().getSocket().on("error", onError);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void showTripDropFwdDialog() {
        CancelResionDialog.newInstance(this, true).show(getActivity().getSupportFragmentManager(), "cancel_Job_dialog");
    }

    @Override
    public void onButtonClick(DialogFragment dialog, View view, String btnText, boolean isRemarksRequired) {
        if (btnText.equalsIgnoreCase(getString(R.string.don_t_cancel_job))) {
            dialog.dismiss();
            assignId = "";
            selectedReadyMarker = null;
            selectedExpiringMarker = null;
        } else if (btnText.equalsIgnoreCase(getString(R.string.cad_with_pic))) {
            dialog.dismiss();
            // The overlay is asked to stop only when overlay, camera, audio and foreground camera
            // permissions are all granted and it is running.
            if (Settings.canDrawOverlays(requireContext())
                    && ActivityCompat.checkSelfPermission(requireContext(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(requireContext(), "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(requireContext(), "android.permission.FOREGROUND_SERVICE_CAMERA") == PackageManager.PERMISSION_GRANTED) {

                if (MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                    MyApplication.getApplication().stopCamera = true;
                    Intent intent = new Intent(requireContext(), CameraViewService.class);
                    intent.putExtra("surveillance_actions", 5432);
                    requireActivity().startForegroundService(intent);
                }
            }
            ActivityUtils.startCompanyImageActivityForAssignCancel(requireContext(), this, assignId, btnText, true);
        } else {
            dialog.dismiss();
            updateAssignList(assignId, btnText, "cancelled");
        }
    }

    private void checkPopupMessage() {
        // All four extras must be present; they are then cleared so the popup shows once.
        if (getActivity().getIntent().hasExtra("ready_title") &&
                getActivity().getIntent().hasExtra("ready_message") && getActivity().getIntent().hasExtra("ready_latitude")
                && getActivity().getIntent().hasExtra("ready_longitude")) {
            isCreate = false;
            readyTitle = getActivity().getIntent().getExtras().getString("ready_title", "");
            readyMessage = getActivity().getIntent().getExtras().getString("ready_message", "");
            readyLatitude = getActivity().getIntent().getExtras().getDouble("ready_latitude", 0.0);
            readyLongitude = getActivity().getIntent().getExtras().getDouble("ready_longitude", 0.0);
            if (readyTitle.length() > 0 && readyMessage.length() > 0) {
                showReadyDialog(readyTitle, readyMessage);
            }
            getActivity().getIntent().replaceExtras(new Bundle());
        }

    }

    // OK moves the camera to the ready trip's position.
    private void showReadyDialog(String title, String body) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        alert.setView(view);

        TextView messageTxt = (TextView) view.findViewById(R.id.message);
        TextView titleTxt = (TextView) view.findViewById(R.id.title);
        titleTxt.setText(title);
        messageTxt.setText(body);

        Button okButton = (Button) view.findViewById(R.id.ok_btn);
        final AlertDialog dialog = alert.create();
        okButton.setOnClickListener(v -> {
            dialog.dismiss();
            Location loc = new Location("ready_loc");
            loc.setLatitude(readyLatitude);
            loc.setLongitude(readyLongitude);

            CameraPosition position = new CameraPosition.Builder()
                    .target(PositionUtil.toLatLng(loc))
                    .zoom(Utils.getZoomMapPX())
                    .build();
            if (map != null)
                map.animateCamera(CameraUpdateFactory.newCameraPosition(position));
        });
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
    }


    public void showMapFilterDialog() {
        MapFilterDialog.newInstance(this, getActivity()).show(getActivity().getFragmentManager(), "filter_dialog");
    }

    @Override
    public void onFilterCloseButtonClick(android.app.DialogFragment dialog, Activity activity, View v) {
        dialog.dismiss();
    }

    // Applying filters redraws markers from the lists already held.
    @Override
    public void onFilterActionsButtonClick(android.app.DialogFragment dialog, Activity activity, View v) {
        dialog.dismiss();
        setFilterMarkers();
    }

    // Its buttons call onSkipButtonClick or onYesButtonClick; forDemo picks which tour.
    public void showTourDialog(boolean forDemo) {
        TourDialog tourDialog = TourDialog.newInstance(this, getActivity(), forDemo);
        tourDialog.setCancelable(false);
        tourDialog.show(getActivity().getFragmentManager(), "checklist_dialog");
    }

    // Skip stops the general tour from showing again.
    @Override
    public void onSkipButtonClick(android.app.DialogFragment dialog, Activity activity, View v) {
        dialog.dismiss();

        SharedPrefers.saveBoolean(getContext(), Application_Constants.PREF_SHOW_TOUR_DIALOG, false);
    }

    @Override
    public void onYesButtonClick(android.app.DialogFragment dialog, Activity activity, View v, boolean forDemo) {
        dialog.dismiss();

        // Accepting either tour stops it showing again and opens its walkthrough.
        if (forDemo) {
            SharedPrefers.saveBoolean(getContext(), Application_Constants.PREF_SHOW_DEMO_TRIP_DIALOG, false);
            startActivity(new Intent(getContext(), TestTripWalkthrough.class));
        } else {
            SharedPrefers.saveBoolean(getContext(), Application_Constants.PREF_SHOW_TOUR_DIALOG, false);
            startActivity(new Intent(getContext(), WalkthroughSectionsActivity.class));
        }
    }


    @Subscribe
    public void onEvent(RefreshCabs data) {
    }


    // An assignment change refreshes the dashboard and assigned trips.
    @Subscribe
    public void refreshOnAssignUpdate(RefreshAssignList data) {
        getDashboardCounters(latitude, longitude);
        emitAssignList();
    }

    // The reply arrives in assignTripsListListener.
    private void emitAssignList() {
        final JSONObject json = new JSONObject();
        WebIO.getInstance().emit("getAssignedJobs", json);
    }

    // Draws a pickup and a drop-off marker per trip, both titled with the list index and tagged
    // for the assigned click branch.
    public void addAssignedTripsMarkers() {
        if (getContext() == null) {
            return;
        }

        for (String key : assignedTripsMarkers.keySet()) {
            if (assignedTripsMarkers.containsKey(key)) {
                Objects.requireNonNull(assignedTripsMarkers.get(key)).remove();
            }
        }
        assignedTripsMarkers.clear();

        if (assignedTripsList != null && assignedTripsList.size() > 0) {
            zoomToNearest = true;
            for (int i = 0; i < assignedTripsList.size(); i++) {
                final LatLng latLng = new LatLng(assignedTripsList.get(i).getJobOriginLatitude(), assignedTripsList.get(i).getJobOriginLongitude());
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                try {
                    // The last argument picks the pickup icon (true) or the drop-off icon (false);
                    // a failure falls back to the plain dashboard marker.
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(Utils.assignedTripMarkerWithNameAndPosition(getContext(), i, assignedTripsList.get(i), getTimeWithReady(assignedTripsList.get(i).isReadyForPickup() ? assignedTripsList.get(i).getReadySince() : assignedTripsList.get(i).getScheduleTime(), assignedTripsList.get(i).isReadyForPickup()), assignedTripsList.get(i).isReadyForPickup(), true)));
                } catch (Exception e) {
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_dashboard));
                    e.printStackTrace();
                }
                markerOptions.title("" + i);
                final Marker marker = map.addMarker(markerOptions);
                marker.setTag("assigned_trip");
                assignedTripsMarkers.put(assignedTripsList.get(i).getId() + "_pu", marker);

                if (latLngList.contains(marker.getPosition())) {
                    latLngList.remove(marker.getPosition());
                }
                latLngList.add(marker.getPosition());

                final LatLng dropLatLng = new LatLng(assignedTripsList.get(i).getJobDestinationLatitude(), assignedTripsList.get(i).getJobDestinationLongitude());
                MarkerOptions dropMarkerOptions = new MarkerOptions();
                dropMarkerOptions.position(dropLatLng);
                try {
                    dropMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(Utils.assignedTripMarkerWithNameAndPosition(getContext(), i, assignedTripsList.get(i), getTimeWithReady(assignedTripsList.get(i).isReadyForPickup() ? assignedTripsList.get(i).getReadySince() : assignedTripsList.get(i).getScheduleTime(), assignedTripsList.get(i).isReadyForPickup()), assignedTripsList.get(i).isReadyForPickup(), false)));
                } catch (Exception e) {
                    dropMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_dashboard));
                    e.printStackTrace();
                }
                // Drop-off icons are centred on the point, unlike the pickup ones.
                dropMarkerOptions.anchor(0.5f, 0.5f);
                dropMarkerOptions.title("" + i);
                final Marker dropMarker = map.addMarker(dropMarkerOptions);
                dropMarker.setTag("assigned_trip");
                assignedTripsMarkers.put(assignedTripsList.get(i).getId() + "_do", dropMarker);
                if (latLngList.contains(dropMarker.getPosition())) {
                    latLngList.remove(dropMarker.getPosition());
                }
                latLngList.add(dropMarker.getPosition());
            }
        }

        zoomMapToBounds();
    }

    // Ready: time waited, green. Future: time until pickup, primary colour. Past: time late, red.
    // A parse failure throws to the caller.
    private void handleDate(boolean ready, TextView pickupDueInTxtView, RelativeTimeTextView
            dueInTxtView, String time) throws Exception {
        DateTime date = DateUtils.parseIso(time);

        if (ready) {
            String timeCal = DateUtils.printDifference(new Date(date.getMillis()), new Date());

            // An empty difference shows "1 Sec".
            if (timeCal == null || timeCal.isEmpty()) {
                dueInTxtView.setText("1 Sec");
            } else {
                dueInTxtView.setText(timeCal);
            }

            pickupDueInTxtView.setText(getString(R.string.waiting_since));
            nextPickupLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.green_text, null));
        } else {
            if (date.isAfterNow()) {
                String timeCal = DateUtils.printDifference(new Date(), new Date(date.getMillis()));
                dueInTxtView.setText(timeCal);
                pickupDueInTxtView.setText(getString(R.string.due_in_1));
                nextPickupLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimary, null));
            } else {
                nextPickupLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.red, null));
                String timeCal = DateUtils.printDifference(new Date(date.getMillis()), new Date());
                dueInTxtView.setText(timeCal);
                pickupDueInTxtView.setText(getString(R.string.late_by));
            }
        }
    }

    // Sends a test request through the temporary Retrofit instance; the result is not used.
    private void apiTesting() {

        Retrofit retrofit = MyApplication.getApplication().getTempRetrofit();
        RequestGetServicestype service = retrofit.create(RequestGetServicestype.class);
        Call<CommonResponse> getServicesResponse = service.testAPI();

        getServicesResponse.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (!response.isSuccessful()) {
                    return;
                }

            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }


    @Subscribe
    public void onZoomEvent(RefreshMapZoom data) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    // Marks the saved language; anything other than "en" or "zh" marks Spanish. Each card saves
    // its code and asks the activity to apply the locale.
    private void showLanguageSelectionDialog() {
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(requireActivity());

        LayoutInflater inflater = getLayoutInflater();

        View dialogLayout = inflater.inflate(R.layout.dialog_language_alert, null);
        alert.setView(dialogLayout);


        TextView tvBottom = (TextView) dialogLayout.findViewById(R.id.tv);
        TextView titleTxt = (TextView) dialogLayout.findViewById(R.id.title);

        final RadioButton checkIconUs = (RadioButton) dialogLayout.findViewById(R.id.checkIconUS);
        final RadioButton checkIconSpanish = (RadioButton) dialogLayout.findViewById(R.id.checkIconSpanish);
        final RadioButton checkIconChina = (RadioButton) dialogLayout.findViewById(R.id.checkIconChinese);
        CardView cardViewEng = (CardView) dialogLayout.findViewById(R.id.cardEng);
        CardView cardViewSpanish = (CardView) dialogLayout.findViewById(R.id.cardSpanish);
        CardView cardViewChina = (CardView) dialogLayout.findViewById(R.id.cardChina);

        final Button skipButton = (Button) dialogLayout.findViewById(R.id.skip_btn);

        Locale current = Locale.getDefault();

        String curLanguage = SharedPrefers.getString(MyApplication.getApplication(), Application_Constants.APP_LANGUAGE, "en");

        if (curLanguage.equalsIgnoreCase("en")) {
            checkIconUs.setChecked(true);
            checkIconChina.setChecked(false);
            checkIconSpanish.setChecked(false);
        } else if (curLanguage.equalsIgnoreCase("zh")) {
            checkIconUs.setChecked(false);
            checkIconChina.setChecked(true);
            checkIconSpanish.setChecked(false);
        } else {
            checkIconUs.setChecked(false);
            checkIconSpanish.setChecked(true);
            checkIconChina.setChecked(false);
        }
        final android.app.AlertDialog dialog = alert.create();
        dialog.setCancelable(false);
        skipButton.setOnClickListener(v -> {
            dialog.dismiss();
        });

        cardViewEng.setOnClickListener(v -> {
            Locale locale = new Locale("en");

            SharedPrefers.saveString(MyApplication.getApplication(), Application_Constants.APP_LANGUAGE, "en");
            ((MainScreenActivity) requireActivity()).setLanguage(locale);

            checkIconUs.setChecked(true);
            checkIconSpanish.setChecked(false);
            checkIconChina.setChecked(false);

            dialog.dismiss();
        });

        cardViewSpanish.setOnClickListener(v -> {
            Locale locale = new Locale("es");
            SharedPrefers.saveString(MyApplication.getApplication(), Application_Constants.APP_LANGUAGE, "es");
            ((MainScreenActivity) requireActivity()).setLanguage(locale);

            checkIconUs.setChecked(false);
            checkIconSpanish.setChecked(true);
            checkIconChina.setChecked(false);
            dialog.dismiss();
        });


        cardViewChina.setOnClickListener(v -> {
            Locale locale = new Locale("zh");

            SharedPrefers.saveString(MyApplication.getApplication(), Application_Constants.APP_LANGUAGE, "zh");
            ((MainScreenActivity) requireActivity()).setLanguage(locale);


            checkIconUs.setChecked(false);
            checkIconSpanish.setChecked(false);
            checkIconChina.setChecked(true);
            dialog.dismiss();
        });


        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
    }
}
