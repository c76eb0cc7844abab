/*
 * Drives the driver home dashboard. It asks for counts over the shared WebIO socket
 * (driverDashboard, driverActiveTripsv2, getAssignedJobs, getAssistJobs), over Retrofit (daily
 * timing record, fleet selection, profile location) and through EventBus events, then writes each
 * reply into the legacy count badges and into DriverDashboardGridAdapter through numeric setCount
 * keys. The active and today's-assigned trip counts live in two fields whose sum becomes the
 * manifest count, and the break panel is driven by lastBreak, checkInDate and a one-second Handler
 * timer. onCreate attaches socket, broadcast and EventBus listeners that onDestroy detaches, while
 * onStart/onStop and onResume/onPause add and remove the active-trips and dashboard listeners, so
 * those two replies are not applied while the fragment is stopped or paused. onResume fires the
 * requests whose replies fill the screen.
 */
package driver.cab.com.ui;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.adapter.BottomCountersAdapter;
import driver.cab.com.adapter.DriverDashboardGridAdapter;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.database.TripObject;
import driver.cab.com.communication.models.Break;
import driver.cab.com.communication.models.CheckInOutObject;
import driver.cab.com.communication.models.RefreshActiveTrips;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.ActiveTripsResponse;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.communication.response.DashboardResponse;
import driver.cab.com.communication.response.SelectFleetResponse;
import driver.cab.com.dialog.Progress;
import driver.cab.com.dialog.TourDialog;
import driver.cab.com.event.Demo;
import driver.cab.com.event.RefreshAlert;
import driver.cab.com.event.RefreshAssignList;
import driver.cab.com.event.RefreshAssistList;
import driver.cab.com.event.RefreshDBTrips;
import driver.cab.com.event.RefreshDriverTodayManifest;
import driver.cab.com.event.RefreshDriverVehicleInfo;
import driver.cab.com.event.RefreshSocketStatus;
import driver.cab.com.event.RefreshTimesheet;
import driver.cab.com.event.UpdateLocation;
import driver.cab.com.models.AssistsResponce;
import driver.cab.com.models.CounterObject;
import driver.cab.com.models.DriverDashboardItem;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.GPSService;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.NetworkStateReceiver;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.walkthrough.TestTripWalkthrough;
import driver.cab.com.walkthrough.WalkthroughSectionsActivity;
import driver.cab.com.widgets.FontTextView;
import driver.cab.com.widgets.MyLinearLayout;

import io.socket.emitter.Emitter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainFragmentDriver extends Fragment implements View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, TourDialog.TourDialogClickListener {
    public static final String TAG = "driver.cab.com.ui.MainFragmentDriver";
    @BindView(R.id.active_trips_text)
    TextView active_trips_text;
    @BindView(R.id.assign_trip_text)
    TextView assign_trip_text;
    @BindView(R.id.calc_text)
    TextView calc_text;
    @BindView(R.id.calendar_text)
    TextView calendar_text;
    @BindView(R.id.completed_text)
    TextView completed_text;
    @BindView(R.id.inout_text)
    TextView inout_text;
    @BindView(R.id.manifest_text)
    TextView manifest_text;
    @BindView(R.id.map_view_text)
    TextView map_view_text;
    @BindView(R.id.marketplace_text)
    TextView marketplace_text;
    @BindView(R.id.scanner_text)
    TextView scanner_text;
    @BindView(R.id.fake_loc)
    TextView fakeLocation;
    /**
     * Last body returned by getCurrentTimingAPI, null when there is no record or the call returned
     * no body; setCheckInOutViews reads it to build the timeline and the worked-hours figures.
     */
    private CheckInOutObject checkInOutObject;
    /**
     * Grid adapter built at the end of onViewCreated. Every count update goes through setCount
     * with a numeric key paired with a tile: 10 active, 20 and 50 today's assigned, 30 completed,
     * 40 future, 60 manifest, 70 marketplace, 100 assists. The calls are guarded with null checks
     * because the socket listeners are attached in onCreate, before this adapter exists.
     */
    private DriverDashboardGridAdapter adapter;
    @BindView(R.id.no_internet_bar_tv_old)
    TextView no_internet_bar_tv_old;
    @BindView(R.id.no_internet_bar)
    LinearLayout noInternetBar;
    /**
     * Not bound through ButterKnife; onViewCreated looks it up by id, and networkUnavailable plus
     * the socket disconnect and connect-error listeners write the banner text into it.
     */
    TextView noInternetBarTV;
    @BindView(R.id.your_current_loc_text)
    TextView your_current_loc_text;
    @BindView(R.id.assistMFB)
    MyLinearLayout assistMFB;
    @BindView(R.id.assistSupport)
    MyLinearLayout assistSupport;
    @BindView(R.id.driverMFB)
    MyLinearLayout driverMFB;
    @BindView(R.id.dummyForHelp)
    MyLinearLayout dummyForHelp;
    @BindView(R.id.driverSupport)
    MyLinearLayout driverSupport;
    @BindView(R.id.assistMFBTitle)
    RelativeLayout assistMFBTitle;
    @BindView(R.id.assistSupportTitle)
    RelativeLayout assistSupportTitle;
    @BindView(R.id.driverSupportTitle)
    RelativeLayout driverSupportTitle;
    @BindView(R.id.dummyForTitleHelp)
    RelativeLayout dummyForTitleHelp;
    @BindView(R.id.dueIn)
    TextView dueIn;
    @BindView(R.id.timeRemaining)
    RelativeTimeTextView timeRemaining;
    @BindView(R.id.marketplace_count)
    TextView marketplaceCount;
    /**
     * Bound to the view id dummyCount2 but shows the manifest count, which is activeTrpscounter
     * plus assignedTrpscounter, zero-padded to two digits.
     */
    @BindView(R.id.dummyCount2)
    TextView manfestTripsCount;
    /**
     * Bound to dummyCount1; it mirrors driverRemainingTripsCount, the number of assigned trips
     * scheduled for today.
     */
    @BindView(R.id.dummyCount1)
    TextView mapCount;
    @BindView(R.id.assistTripsCount)
    FontTextView assistTripsCount;
    @BindView(R.id.activeTripsCount)
    TextView activeTripsCount;
    @BindView(R.id.completedTripsCount)
    TextView completedTripsCount;
    /**
     * Active trip count, set from the local trip table in getJobStatus and setTripsCounts and from
     * the socket reply in activeTripsListener. It is only assigned when the source list is
     * non-empty, so an empty list leaves the earlier value in place for the manifest sum.
     */
    int activeTrpscounter = 0;
    /**
     * Count of assigned trips whose schedule day is today, set only by assignTripsListListener
     * after a successful non-empty reply; added to activeTrpscounter for the manifest badge.
     */
    int assignedTrpscounter = 0;
    @BindView(R.id.futureTripsCount)
    TextView driverFutureTripsCount;
    @BindView(R.id.remainingTripsCount)
    TextView driverRemainingTripsCount;

    @BindView(R.id.bt_Language)
    CheckBox btLanguage;
    /**
     * Set by setBreakView: true while an open break exists or while an approved or rest break has
     * not reached its stop time; when true, the break reminder message stays hidden.
     */
    boolean isdriverOnBreak = false;
    @BindView(R.id.bt_support)
    ImageView btSupport;
    @BindView(R.id.coming_soon)
    ImageView comingSoonTag;

    @BindView(R.id.imgActive)
    ImageView imgActive;
    @BindView(R.id.imgAssigned)
    ImageView imgAssigned;
    @BindView(R.id.imgCalendar)
    ImageView imgCalendar;
    @BindView(R.id.imgCompleted)
    ImageView imgCompleted;
    @BindView(R.id.imgManifest)
    ImageView imgManifest;
    @BindView(R.id.imgMap)
    ImageView imgMap;
    @BindView(R.id.imgMarketplace)
    ImageView imgMarketplace;

    /*---------------------Variables for the bottom counters section---------------------*/
    @BindView(R.id.bottom_list)
    RecyclerView bottomLayoutListRecyclerView;
    /**
     * Horizontal layout for the bottom counters strip, set up in onViewCreated.
     */
    LinearLayoutManager layoutManager;
    @BindView(R.id.bottom_layout_card)
    CardView bottomLayoutCard;

    /*---------------------Variables for the bottom counters section end ---------------------*/
    private Handler mHandler = new Handler();
    /**
     * Like mHandler, created with the no-argument Handler constructor, which binds to the looper
     * of the thread that constructs the fragment; socket callbacks arrive on the socket's own
     * thread and post their view work through these handlers.
     */
    private Handler uiHandler = new Handler();
    /**
     * The four ready fields hold the title, message and coordinates read from the hosting
     * activity's intent in checkPopupMessage; the coordinates are read again by the ready dialog's
     * OK handler.
     */
    private String readyTitle = "";
    private String readyMessage = "";
    /**
     * Fleet id taken from the fleet info reply in requestFleetsCallBackFromScanner and passed on
     * to requestSelectedFleets.
     */
    private String barCode = "";
    private double readyLatitude = 0d;
    private double readyLongitude = 0d;
    /**
     * Seeded from GPSService's static coordinates, then overwritten by the navigation checkbox
     * click, onResume and each UpdateLocation event; refreshOnAssignUpdate sends these to
     * getDashboardCounters.
     */
    private double latitude = GPSService.LATITUDE;
    private double longitude = GPSService.LONGITUDE;

    @BindView(R.id.btn_incentive)
    CardView btnIncentive;

    @BindView(R.id.checkin_checkout_btn)
    LinearLayout checkin_checkout_btn;
    /**
     * Request code for the QR decoder started from the my_qr_code card; onActivityResult matches
     * it to read SCAN_RESULT.
     */
    final private int REQUEST_CODE = 7654;

    /**
     * Profile loaded through UserData.getProfileInfo in onCreate, onViewCreated, onResume and the
     * next-trip card handler, and through UserData.getUser in the assigned-jobs reply; the role
     * and company checks in this class read it.
     */
    private User u;
    private ImageView checkBox;
    /**
     * Odometer from the fleet info reply, sent as text together with the fleet id to
     * requestSelectedFleets.
     */
    private int realOdometer = 0;
    private boolean isNavigaionCheck = true;
    /**
     * Set true in onResume and false when checkPopupMessage finds the ready extras.
     */
    private boolean isCreate = true;
    /**
     * Mirrors the socket state: set true by onConnect and false by onDisconnect and
     * onConnectError, each of which also posts a RefreshSocketStatus event with the new value.
     */
    private boolean isSocketConnected = false;

    /**
     * Company setting copied from the profile in onCreate and again when the next-trip card is
     * tapped; passed to the assigned job detail screen.
     */
    private boolean forcedAcceptTrips = false;

    /**
     * Registered for CONNECTIVITY_ACTION in onCreate with this fragment as listener and
     * unregistered in onDestroy; it calls networkAvailable and networkUnavailable.
     */
    private NetworkStateReceiver networkStateReceiver;
    private boolean isBlue = true;
    private boolean isNavigationStarted = true;
    /**
     * Set false in onResume when the company uses time tracking.
     */
    private boolean isOnCreate = true;
    /**
     * Gate for assignTripsListListener: emitAssignList sets it, and the listener handles only the
     * first reply after that and clears it, so getAssignedJobs replies arriving while it is false
     * are dropped by this fragment.
     */
    boolean isCalledFromHere = false;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Read by both incentive cards in onClick: true opens IncentiveActivity, false shows an alert
     * instead.
     */
    private Boolean enableIncentives = true;
    @BindView(R.id.next_trip_card)
    CardView nextTripCard;
    @BindView(R.id.assistTxt)
    RelativeLayout assistTxt;
    @BindView(R.id.assist_card)
    CardView assistCard;
    @BindView(R.id.profilePic)
    CircleImageView profilePic;
    @BindView(R.id.root)
    RelativeLayout rootView;

    @BindView(R.id.my_qr_code)
    CardView qrCode;

    @BindView(R.id.assistsButtonsLayout)
    LinearLayout assistsButtonsLayout;

    @BindView(R.id.assistsTextsLayout)
    LinearLayout assistsTextsLayout;

    @BindView(R.id.driver_trips_cards)
    LinearLayout driverTripsCard;

    @BindView(R.id.nextTripMemberName)
    TextView nextTripMemberName;

    @BindView(R.id.nextTripMemberPh)
    TextView nextTripMemberPh;

    @BindView(R.id.currentLocAddressTV)
    TextView currentLocAddressTV;

    @BindView(R.id.nextTripMemberPickup)
    TextView nextTripMemberPickup;
    @BindView(R.id.nextTripMemberDropOff)
    TextView nextTripMemberDropOff;
    @BindView(R.id.next_pick_up_text)
    TextView next_pick_up_text;
    @BindView(R.id.apptTimeTV)
    TextView apptTimeTV;
    @BindView(R.id.trans_bg_active)
    CardView imgBgActive;
    @BindView(R.id.trans_bg_assigned)
    CardView imgBgAssigned;
    @BindView(R.id.trans_bg_calendar)
    CardView imgBgCalendar;
    @BindView(R.id.trans_bg_completed)
    CardView imgBgCompleted;
    @BindView(R.id.trans_bg_manifest)
    CardView imgBgManifest;
    @BindView(R.id.trans_bg_map)
    CardView imgBgMap;
    @BindView(R.id.trans_bg_marketplace)
    CardView imgBgMarketplace;
    @BindView(R.id.trans_bg_assist)
    CardView imgBgAssist;
    @BindView(R.id.nextPickupLayout)
    LinearLayout nextPickupLayout;
    @BindView(R.id.memberInfoLayout)
    LinearLayout memberInfoLayout;

    @BindView(R.id.breakTripView)
    ConstraintLayout breakTripView;

    @BindView(R.id.breakStartTime)
    TextView breakStartTime;


    @BindView(R.id.alert)
    ImageView alertIcon;

    @BindView(R.id.vdcCard)
    CardView vdcCard;

    @BindView(R.id.nextTripPickupTV)
    TextView nextTripPickupTV;

    /**
     * Alpha applied to a tile icon whose count is positive; every reset path uses 1.0f.
     */
    float alpha = 1.0f;
    @BindView(R.id.breakEndTime)
    TextView breakEndTime;
    @BindView(R.id.caBreakMsg)
    TextView breakMsg;
    @BindView(R.id.gridView)
    RecyclerView gridView;
    private GridLayoutManager gridLayoutManager;
    @BindView(R.id.breakTV)
    TextView breakTV;
    @BindView(R.id.breakTimeTV)
    TextView breakTimeTV;
    @BindView(R.id.hoursTV)
    TextView hoursTV;
    @BindView(R.id.minsTV)
    TextView minsTV;
    @BindView(R.id.tripsTV)
    TextView tripsTV;
    @BindView(R.id.othersTV)
    TextView othersTV;
    @BindView(R.id.timerView)
    LinearLayout timerView;
    @BindView(R.id.shiftEndedView)
    LinearLayout shiftEndedView;
    @BindView(R.id.breakView)
    LinearLayout breakView;
    /**
     * Grid tiles in display order, built in onViewCreated from role, company and feature flags;
     * for assist roles it is replaced by a shorter list.
     */
    private List<DriverDashboardItem> dashboardItems = new ArrayList<>();

    @BindView(R.id.driverManualDashboardLayout)
    LinearLayout driverManualDashboardLayout;
    @BindView(R.id.driverCardsLayout)
    LinearLayout driverCards_lay;


    /**
     * ButterKnife click binding: the support button delegates to MainScreenActivity.openSupport,
     * and the QR card opens DecoderActivity for a result under REQUEST_CODE, which
     * onActivityResult turns into a fleet request.
     */
    @OnClick({R.id.bt_support, R.id.my_qr_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_support:
                ((MainScreenActivity) getActivity()).openSupport();
                break;

            case R.id.my_qr_code:
                Intent j = new Intent(getActivity(), DecoderActivity.class);
                startActivityForResult(j, REQUEST_CODE);
                break;
        }
    }

    /**
     * Runs once per fragment instance and attaches what must live until onDestroy: the
     * connectivity receiver, the socket connection listeners, the assigned-jobs and assists socket
     * listeners and the EventBus registration; it also starts location tracking. Each registration
     * here has a matching removal in onDestroy, so a new registration added here needs its removal
     * there too.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver reports through networkAvailable and networkUnavailable, which change the
        // no-internet bar, a bound view.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        getActivity().registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Profile read here for forcedAcceptTrips; a missing profile or company leaves the flag
        // false.
        u = UserData.getProfileInfo(getContext());

        if (u != null && u.getDriverCompany() != null) {
            forcedAcceptTrips = u.getDriverCompany().isForcedAcceptTrips();
        }

        setHasOptionsMenu(true);

        // Zeroing both stored timestamps makes the next elapsed-time checks measure from time zero
        // instead of a stamp left by an earlier session; onEvent reads LAST_DASHBOARD_UPDATE_TIME
        // to throttle counter requests.
        SharedPrefers.saveLong(MyApplication.getApplication(), Application_Constants.LAST_LOC_UPDATE_TIME, 0L);
        SharedPrefers.saveLong(MyApplication.getApplication(), Application_Constants.LAST_DASHBOARD_UPDATE_TIME, 0L);

        // Progress must exist before requestSelectedFleets runs, because that method calls
        // setMessage and show on it without creating one.
        mProgress = new Progress();
        mProgress.make(getContext());

        // Connection lifecycle listeners (connect, disconnect, errors) go onto the raw socket; the
        // getAssignedJobs listener added next goes through WebIO's event registry instead.
        startSocketListeners();

        //Start Listener for the List data
        WebIO.getInstance().addEvent("getAssignedJobs", assignTripsListListener);
        // The assists listener is added only when enableAssists is set, and onDestroy removes it
        // under the same condition, keeping add and remove paired.
        if (Application_Constants.enableAssists) {
            WebIO.getInstance().addEvent("getAssistJobs", assistListener);
        }
        // Registration lets the @Subscribe methods below receive events until onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        //For the location updating

        startLocation();

    }

    /**
     * Decides whether to send the driver to the store for an update, using the android block of
     * the dashboard reply. Every version string is parsed up front, so one null or non-numeric
     * field throws and the catch below skips the whole check. One branch runs, chosen by the first
     * package-name substring that matches; a package matching none of them gets no prompt. Each
     * branch compares the installed version code with its own server field and applies the same
     * forced or reminder rule.
     */
    private void checkVersionCode(DashboardResponse response) {
        try {
            if (response != null && response.getAndroid() != null) {
                // Installed version code of this package; a lookup failure lands in the
                // NameNotFoundException catch.
                int version = Utils.getVersionCode(getContext());

                int newVersion = Integer.parseInt(response.getAndroid().getVersion());
                int newVersionLTI = Integer.parseInt(response.getAndroid().getVersionLTI());
                int newVersionOnsite = Integer.parseInt(response.getAndroid().getVersionOnsite());
                int newVersionOptimumCare = Integer.parseInt(response.getAndroid().getVersionOptimumCare());
                int newVersionRideNSafe = Integer.parseInt(response.getAndroid().getVersionRideNSafe());
                int newVersionLovejoy = Integer.parseInt(response.getAndroid().getVersionLovejoy());
                int newVersionPeakElite = Integer.parseInt(response.getAndroid().getVersionPeakElite());
                int newVersionCommunityTrans = Integer.parseInt(response.getAndroid().getVersionCommunityTrans());
                int newVersionActivusTransport = Integer.parseInt(response.getAndroid().getVersionActivusTransport());
                int newVersionHurricane = Integer.parseInt(response.getAndroid().getVersionHurricane());

                int newVersionEleet = Integer.parseInt(response.getAndroid().getVersionEleet());
                Integer.parseInt(response.getAndroid().getVersionAwmt());

                // The application id selects which server field applies; the branches are tested
                // in order, so a package name containing two of the substrings would use the
                // earlier branch.
                if (getContext().getPackageName().contains("aero1")) {
                    List<TripObject> tripObjects = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());

                    // A forced update needs all five: server forceUpdate set, installed version
                    // older, driver free, either the company-job flag off or no active job, and no
                    // trip rows in the local database. Example: installed 100, server 105,
                    // forceUpdate true, driver free, no trips gives the forced store screen; the
                    // same case with one active trip stored locally fails the last test and falls
                    // to the reminder branch below.
                    if (response.getAndroid().isForceUpdate() && version < newVersion && response.isDriverFree() && (!UserData.isCompanyJobFlag(getContext()) || !UserData.isJobeActive(getContext())) && (tripObjects == null || tripObjects.size() == 0)) {
                        ActivityUtils.startGoToStore(getContext(), true);
                    } else if (version < newVersion) {
                        // The reminder date comes from preferences under update_remind_date with 0
                        // as default; this class reads it but does not write it.
                        long lastDate = SharedPrefers.getLong(getContext(), "update_remind_date", 0L);

                        // Both dates are cut to their day part so the comparison below works by
                        // calendar day, not by time of day.
                        Date savedDate = DateUtils.getDatePart(new Date(lastDate)).getTime();

                        Date currentDate = DateUtils.getDatePart(new Date()).getTime();

                        long diff = DateUtils.daysBetween(savedDate, currentDate);

                        // A non-forced store prompt appears whenever the stored day differs from
                        // today; on the stored day itself nothing is shown.
                        if (savedDate.getTime() != currentDate.getTime()) {
                            ActivityUtils.startGoToStore(getContext(), false);
                        }
                    }
                } else if (getContext().getPackageName().contains("lovetransit")) {

                    List<TripObject> tripObjects = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());

                    if (response.getAndroid().isForceUpdate() && version < newVersionLTI && response.isDriverFree() && (!UserData.isCompanyJobFlag(getContext()) || !UserData.isJobeActive(getContext())) && (tripObjects == null || tripObjects.size() == 0)) {
                        ActivityUtils.startGoToStore(getContext(), true);
                    } else if (version < newVersionLTI) {
                        long lastDate = SharedPrefers.getLong(getContext(), "update_remind_date", 0L);

                        Date savedDate = DateUtils.getDatePart(new Date(lastDate)).getTime();

                        Date currentDate = DateUtils.getDatePart(new Date()).getTime();

                        long diff = DateUtils.daysBetween(savedDate, currentDate);

                        if (savedDate.getTime() != currentDate.getTime()) {
                            ActivityUtils.startGoToStore(getContext(), false);
                        }
                    }
                } else if (getContext().getPackageName().contains("onsitetrans")) {
                    List<TripObject> tripObjects = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());

                    if (response.getAndroid().isForceUpdate() && version < newVersionOnsite && response.isDriverFree() && (!UserData.isCompanyJobFlag(getContext()) || !UserData.isJobeActive(getContext())) && (tripObjects == null || tripObjects.size() == 0)) {
                        ActivityUtils.startGoToStore(getContext(), true);
                    } else if (version < newVersionOnsite) {
                        long lastDate = SharedPrefers.getLong(getContext(), "update_remind_date", 0L);

                        Date savedDate = DateUtils.getDatePart(new Date(lastDate)).getTime();

                        Date currentDate = DateUtils.getDatePart(new Date()).getTime();

                        long diff = DateUtils.daysBetween(savedDate, currentDate);

                        if (savedDate.getTime() != currentDate.getTime()) {
                            ActivityUtils.startGoToStore(getContext(), false);
                        }

                    }
                } else if (getContext().getPackageName().contains("optimumcaretrans")) {

                    List<TripObject> tripObjects = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());

                    if (response.getAndroid().isForceUpdate() && version < newVersionOptimumCare && response.isDriverFree() && (!UserData.isCompanyJobFlag(getContext()) || !UserData.isJobeActive(getContext())) && (tripObjects == null || tripObjects.size() == 0)) {
                        ActivityUtils.startGoToStore(getContext(), true);
                    } else if (version < newVersionOptimumCare) {
                        long lastDate = SharedPrefers.getLong(getContext(), "update_remind_date", 0L);

                        Date savedDate = DateUtils.getDatePart(new Date(lastDate)).getTime();

                        Date currentDate = DateUtils.getDatePart(new Date()).getTime();

                        long diff = DateUtils.daysBetween(savedDate, currentDate);

                        if (savedDate.getTime() != currentDate.getTime()) {
                            ActivityUtils.startGoToStore(getContext(), false);
                        }

                    }
                } else if (getContext().getPackageName().contains("ridensafe")) {
                    List<TripObject> tripObjects = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());

                    if (response.getAndroid().isForceUpdate() && version < newVersionRideNSafe && response.isDriverFree()
                            && (!UserData.isCompanyJobFlag(getContext()) || !UserData.isJobeActive(getContext()))
                            && (tripObjects == null || tripObjects.size() == 0)) {
                        ActivityUtils.startGoToStore(getContext(), true);
                    } else if (version < newVersionRideNSafe) {
                        long lastDate = SharedPrefers.getLong(getContext(), "update_remind_date", 0L);

                        Date savedDate = DateUtils.getDatePart(new Date(lastDate)).getTime();

                        Date currentDate = DateUtils.getDatePart(new Date()).getTime();

                        long diff = DateUtils.daysBetween(savedDate, currentDate);

                        if (savedDate.getTime() != currentDate.getTime()) {
                            ActivityUtils.startGoToStore(getContext(), false);
                        }
                    }
                } else if (getContext().getPackageName().contains("lovejoy")) {
                    List<TripObject> tripObjects = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());

                    if (response.getAndroid().isForceUpdate() && version < newVersionLovejoy && response.isDriverFree()
                            && (!UserData.isCompanyJobFlag(getContext()) || !UserData.isJobeActive(getContext()))
                            && (tripObjects == null || tripObjects.size() == 0)) {
                        ActivityUtils.startGoToStore(getContext(), true);
                    } else if (version < newVersionLovejoy) {
                        long lastDate = SharedPrefers.getLong(getContext(), "update_remind_date", 0L);

                        Date savedDate = DateUtils.getDatePart(new Date(lastDate)).getTime();

                        Date currentDate = DateUtils.getDatePart(new Date()).getTime();

                        long diff = DateUtils.daysBetween(savedDate, currentDate);

                        if (savedDate.getTime() != currentDate.getTime()) {
                            ActivityUtils.startGoToStore(getContext(), false);
                        }
                    }
                } else if (getContext().getPackageName().contains("peakelite")) {

                    List<TripObject> tripObjects = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());

                    if (response.getAndroid().isForceUpdate() && version < newVersionPeakElite && response.isDriverFree()
                            && (!UserData.isCompanyJobFlag(getContext()) || !UserData.isJobeActive(getContext()))
                            && (tripObjects == null || tripObjects.size() == 0)) {
                        ActivityUtils.startGoToStore(getContext(), true);
                    } else if (version < newVersionPeakElite) {
                        long lastDate = SharedPrefers.getLong(getContext(), "update_remind_date", 0L);

                        Date savedDate = DateUtils.getDatePart(new Date(lastDate)).getTime();

                        Date currentDate = DateUtils.getDatePart(new Date()).getTime();

                        long diff = DateUtils.daysBetween(savedDate, currentDate);

                        if (savedDate.getTime() != currentDate.getTime()) {
                            ActivityUtils.startGoToStore(getContext(), false);
                        }
                    }
                } else if (getContext().getPackageName().contains("communitytrans")) {

                    List<TripObject> tripObjects = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());

                    if (response.getAndroid().isForceUpdate() && version < newVersionCommunityTrans && response.isDriverFree()
                            && (!UserData.isCompanyJobFlag(getContext()) || !UserData.isJobeActive(getContext()))
                            && (tripObjects == null || tripObjects.size() == 0)) {
                        ActivityUtils.startGoToStore(getContext(), true);
                    } else if (version < newVersionCommunityTrans) {
                        long lastDate = SharedPrefers.getLong(getContext(), "update_remind_date", 0L);

                        Date savedDate = DateUtils.getDatePart(new Date(lastDate)).getTime();

                        Date currentDate = DateUtils.getDatePart(new Date()).getTime();

                        long diff = DateUtils.daysBetween(savedDate, currentDate);

                        if (savedDate.getTime() != currentDate.getTime()) {
                            ActivityUtils.startGoToStore(getContext(), false);
                        }

                    }
                } else if (getContext().getPackageName().contains("activustransport")) {

                    List<TripObject> tripObjects = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());

                    if (response.getAndroid().isForceUpdate() && version < newVersionActivusTransport && response.isDriverFree()
                            && (!UserData.isCompanyJobFlag(getContext()) || !UserData.isJobeActive(getContext()))
                            && (tripObjects == null || tripObjects.size() == 0)) {
                        ActivityUtils.startGoToStore(getContext(), true);
                    } else if (version < newVersionActivusTransport) {
                        long lastDate = SharedPrefers.getLong(getContext(), "update_remind_date", 0L);

                        Date savedDate = DateUtils.getDatePart(new Date(lastDate)).getTime();

                        Date currentDate = DateUtils.getDatePart(new Date()).getTime();

                        long diff = DateUtils.daysBetween(savedDate, currentDate);

                        if (savedDate.getTime() != currentDate.getTime()) {
                            ActivityUtils.startGoToStore(getContext(), false);
                        }

                    }
                } else if (getContext().getPackageName().contains("hurricanetransport")) {
                    List<TripObject> tripObjects = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());

                    if (response.getAndroid().isForceUpdate() && version < newVersionHurricane && response.isDriverFree()
                            && (!UserData.isCompanyJobFlag(getContext()) || !UserData.isJobeActive(getContext()))
                            && (tripObjects == null || tripObjects.size() == 0)) {
                        ActivityUtils.startGoToStore(getContext(), true);
                    } else if (version < newVersionHurricane) {
                        long lastDate = SharedPrefers.getLong(getContext(), "update_remind_date", 0L);

                        Date savedDate = DateUtils.getDatePart(new Date(lastDate)).getTime();

                        Date currentDate = DateUtils.getDatePart(new Date()).getTime();

                        long diff = DateUtils.daysBetween(savedDate, currentDate);

                        if (savedDate.getTime() != currentDate.getTime()) {
                            ActivityUtils.startGoToStore(getContext(), false);
                        }

                    }
                } else if (getContext().getPackageName().contains("eleettransport")) {

                    List<TripObject> tripObjects = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());

                    if (response.getAndroid().isForceUpdate() && version < newVersionEleet && response.isDriverFree()
                            && (!UserData.isCompanyJobFlag(getContext()) || !UserData.isJobeActive(getContext()))
                            && (tripObjects == null || tripObjects.size() == 0)) {
                        ActivityUtils.startGoToStore(getContext(), true);
                    } else if (version < newVersionEleet) {
                        long lastDate = SharedPrefers.getLong(getContext(), "update_remind_date", 0L);

                        Date savedDate = DateUtils.getDatePart(new Date(lastDate)).getTime();

                        Date currentDate = DateUtils.getDatePart(new Date()).getTime();

                        long diff = DateUtils.daysBetween(savedDate, currentDate);

                        if (savedDate.getTime() != currentDate.getTime()) {
                            ActivityUtils.startGoToStore(getContext(), false);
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

    /**
     * Tells whether a stored trip row belongs to the given job id, comparing case-insensitively. A
     * null row gives false, and so does any exception, such as a row with no job id.
     * activeTripsListener rewrites a stored row when this returns false.
     */
    public static boolean haveSameJOb(TripObject tripObject, String id) {

        if (tripObject == null) {
            return false;
        }
        try {
            return tripObject.getJobId().equalsIgnoreCase(id);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * The active-trips listener is attached only between onStart and onStop, so replies to
     * driverActiveTripsv2 emits made while stopped bring no view update to this fragment.
     */
    @Override
    public void onStart() {
        super.onStart();
        WebIO.getInstance().addEvent("driverActiveTripsv2", activeTripsListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((MainScreenActivity) getActivity()).getSupportActionBar().setTitle(" ");
        View inflatedView = inflater.inflate(R.layout.fragment_main_driver_new, container, false);
        ButterKnife.bind(this, inflatedView);

        return inflatedView;
    }

    /**
     * Prepares the bound views on each view creation: scales text, wires click handlers, sets
     * visibility by feature flags and profile role, creates the bottom counter list and builds the
     * grid tiles. Counts stay hidden here; the socket replies requested from onResume fill them
     * in.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        u = UserData.getProfileInfo(requireContext());

        // Looked up by id because it is not among the bound fields; networkUnavailable and the
        // socket listeners set its text.
        noInternetBarTV = view.findViewById(R.id.no_internet_bar_tv);

        // Caption, body, body2 and header sizes come from Utils helpers and are applied in SP
        // units, so they also follow the system font scale.
        your_current_loc_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        fakeLocation.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        inout_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        noInternetBarTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        currentLocAddressTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBody2FontSize());
        no_internet_bar_tv_old.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        next_pick_up_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        dueIn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        timeRemaining.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        nextTripMemberName.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        nextTripMemberPh.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        nextTripMemberPickup.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        nextTripPickupTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        nextTripMemberDropOff.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        apptTimeTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        breakTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        tripsTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
        othersTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
        breakTimeTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());

        // Every card wired to this in the lines below is handled by onClick, which dispatches on
        // the view id.
        noInternetBar.setOnClickListener(this);

        view.findViewById(R.id.l1).setOnClickListener(this);
        view.findViewById(R.id.drawer_button).setOnClickListener(this);

        //Click for the trip text
        view.findViewById(R.id.remainingCard).setOnClickListener(this);
        view.findViewById(R.id.completedCard).setOnClickListener(this);
        view.findViewById(R.id.futureCard).setOnClickListener(this);
        view.findViewById(R.id.activeCard).setOnClickListener(this);
        view.findViewById(R.id.mapViewCard).setOnClickListener(this);
        view.findViewById(R.id.manifestViewCard).setOnClickListener(this);
        view.findViewById(R.id.marketplace_card).setOnClickListener(this);

        //Incentive Click
        view.findViewById(R.id.btn_incentive).setOnClickListener(this);
        view.findViewById(R.id.btn_incentive2).setOnClickListener(this);
        view.findViewById(R.id.supportCard).setOnClickListener(this);
        view.findViewById(R.id.driverSupportCard).setOnClickListener(this);
        view.findViewById(R.id.assist_card).setOnClickListener(this);

        // Default visibility before the incentive flag block, which overrides each of these.
        driverMFB.setVisibility(View.VISIBLE);
        driverSupport.setVisibility(View.GONE);
        View incentiveLayout = view.findViewById(R.id.btn_incentive);
        incentiveLayout.setVisibility(View.INVISIBLE);
        calc_text.setVisibility(View.INVISIBLE);

        // With the incentive flag the calc label names the incentive feature and the driver
        // support card stays hidden; without it the incentive card is removed, the label reads
        // Support and driverSupport is shown instead.
        if (Application_Constants.enableMilesForBucks) {
            driverMFB.setVisibility(View.VISIBLE);
            view.findViewById(R.id.btn_incentive).setVisibility(View.VISIBLE);
            calc_text.setVisibility(View.VISIBLE);
            calc_text.setText(getString(R.string.miles_for_bucks));
            driverSupport.setVisibility(View.GONE);
        } else {
            driverMFB.setVisibility(View.GONE);
            view.findViewById(R.id.btn_incentive).setVisibility(View.GONE);
            calc_text.setVisibility(View.VISIBLE);
            calc_text.setText(getString(R.string.support));
            driverSupport.setVisibility(View.VISIBLE);

        }

        // Assist buttons and labels start hidden and appear only with enableAssists.
        assistsButtonsLayout.setVisibility(View.GONE);
        assistsTextsLayout.setVisibility(View.GONE);
        if (Application_Constants.enableAssists) {
            assistsButtonsLayout.setVisibility(View.VISIBLE);
            assistsTextsLayout.setVisibility(View.VISIBLE);
        }

        // Each tile starts with its count badge hidden, its icon at full alpha and its highlight
        // card hidden; the socket replies show them again when their count is above zero.
        activeTripsCount.setVisibility(View.GONE);
        imgActive.setAlpha(1.0f);
        imgBgActive.setVisibility(View.GONE);

        driverRemainingTripsCount.setVisibility(View.GONE);
        imgAssigned.setAlpha(1.0f);
        imgBgAssigned.setVisibility(View.GONE);

        mapCount.setVisibility(View.GONE);
        imgMap.setAlpha(1.0f);
        imgBgMap.setVisibility(View.GONE);

        completedTripsCount.setVisibility(View.GONE);
        imgCompleted.setAlpha(1.0f);
        imgBgCompleted.setVisibility(View.GONE);

        driverFutureTripsCount.setVisibility(View.GONE);
        imgCalendar.setAlpha(1.0f);
        imgBgCalendar.setVisibility(View.GONE);

        manfestTripsCount.setVisibility(View.GONE);
        imgManifest.setAlpha(1.0f);
        imgBgManifest.setVisibility(View.GONE);

        marketplaceCount.setVisibility(View.GONE);
        imgMarketplace.setAlpha(1.0f);
        imgBgMarketplace.setVisibility(View.GONE);

        imgBgAssist.setVisibility(View.GONE);
        assistTripsCount.setVisibility(View.GONE);


        // The dispatcher card routes through onClick; onResume decides whether it is visible.
        vdcCard.setOnClickListener(this);

        //check in check out handler
        checkin_checkout_btn.setOnClickListener(this);

        //For the navigation Check box
        checkBox = (ImageView) view.findViewById(R.id.naviagtion_checkbox);
        // The checkbox click works as a location refresh: it reads the last known location, sends
        // it with sendLocationOnServer and resolves the street address into currentLocAddressTV.
        // onResume, onEvent and the fake-location dialog trigger it with performClick.
        checkBox.setOnClickListener(clickedView -> {
            Location loc = LocationUtils.getLastKnownLocation(requireContext());
            latitude = loc.getLatitude();
            longitude = loc.getLongitude();

            // The send runs only when neither coordinate equals the hard-coded pair; if either one
            // matches, the click does nothing and the address label keeps its previous text.
            if (latitude != 41.677224 && longitude != -86.250472) {
                sendLocationOnServer(loc.getAltitude(), loc.getAccuracy(), loc.getLatitude(), loc.getLongitude(), loc.getBearing(), loc.hasBearing(), new Date().getTime());

                LocationUtils.getAddressByLatLng(requireContext(), new LatLng(latitude, longitude), address -> currentLocAddressTV.setText(address));
            }

        });


        // The flag icon follows the stored language code: zh and es pick their flags, and any
        // other value, including the default en, shows the US flag.
        String localeStr = SharedPrefers.getString(MyApplication.getApplication(), Application_Constants.APP_LANGUAGE, "en");

        if (localeStr.equalsIgnoreCase("zh")) {
            btLanguage.setBackgroundResource(R.drawable.flag_china);
        } else if (localeStr.equalsIgnoreCase("es")) {
            btLanguage.setBackgroundResource(R.drawable.flag_spain);
        } else {
            btLanguage.setBackgroundResource(R.drawable.flag_us);
        }

        setupFirebaseRemoteConfig();

        // Opens the language picker; picking a language saves it and calls
        // MainScreenActivity.setLanguage.
        btLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLanguageSelectionDialog();

            }
        });

        //---------------initialize the list of bottom counters--------------------------
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // The bottom counter list starts empty with its card hidden; dashboardCountersListeners
        // replaces the adapter's data on each reply.
        bottomLayoutListRecyclerView.setLayoutManager(layoutManager);
        counterObjectList = new ArrayList<>();
        bottomLayoutCard.setVisibility(View.GONE);
        // The adapter receives the activity and this fragment together with the list it will hold.
        bottomCountersAdapter = new BottomCountersAdapter(getActivity(), this, counterObjectList);
        bottomLayoutListRecyclerView.setAdapter(bottomCountersAdapter);
        /*--------------------------ends--------------------------------------------------*/

        fakeLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFakeLocDialog();
            }
        });
        // Reads the ready-dialog extras from the hosting activity's intent once the view exists,
        // so the dialog can be inflated.
        checkPopupMessage();


        // Opens the first assigned trip, which after the sort in assignTripsListListener is the
        // earliest ready trip or, if none is ready, the earliest scheduled one. Taps before any
        // reply find an empty list and do nothing. The company's forced-accept setting is re-read
        // from the profile at tap time.
        nextTripCard.setOnClickListener(view1 -> {
            if (assignedTripsList != null && assignedTripsList.size() > 0) {
                u = UserData.getProfileInfo(requireContext());
                if (u != null && u.getDriverCompany() != null) {
                    forcedAcceptTrips = u.getDriverCompany().isForcedAcceptTrips();
                }

                // A grouped trip has a group id that is non-null, not the text "null" and not
                // empty; such trips open the line-trips screen for the group, others open the
                // single job detail with the forced-accept flag.
                if (assignedTripsList.get(0).getGroupId() != null && !assignedTripsList.get(0).getGroupId().equalsIgnoreCase("null") && !assignedTripsList.get(0).getGroupId().isEmpty()) {
                    ActivityUtils.startLineTripsScreen(getContext(), assignedTripsList.get(0).getGroupId());
                } else {
                    ActivityUtils.startAssignJobDetail(getContext(), assignedTripsList.get(0).getId(), forcedAcceptTrips, 0);
                }


            }

        });

        // Dials the first trip's client number; with no assigned trips or no number, Utils.call
        // receives an empty string.
        nextTripMemberPh.setOnClickListener(view1 -> {
            String phone = "";
            if (assignedTripsList != null && assignedTripsList.size() > 0) {
                if (assignedTripsList.get(0).getPriorityClient().getContactNumber() != null && !TextUtils.isEmpty(assignedTripsList.get(0).getPriorityClient().getContactNumber())) {
                    phone = assignedTripsList.get(0).getPriorityClient().getContactNumber();
                }
            }
            Utils.call(getContext(), phone);
        });

        // The profile photo loads only for a non-empty URL; otherwise the layout's own image
        // stays.
        if (u != null && u.getProfileImageURL() != null && u.getProfileImageURL().length() > 0) {
            Picasso.get().load(u.getProfileImageURL()).placeholder(R.drawable.profile_pic).into(profilePic);
        }
        breakMsg.setVisibility(View.GONE);
        // Roles are matched with contains, so any role text holding "assist" gets the assist
        // layout: driver cards hidden, support shown, and the incentive card shown only with the
        // incentive flag, otherwise the spacer views take its place.
        if (u != null && u.getProfileRole() != null && u.getProfileRole().contains("assist")) {
            driverCards_lay.setVisibility(View.GONE);
            assistSupport.setVisibility(View.VISIBLE);
            assistSupportTitle.setVisibility(View.VISIBLE);
            if (Application_Constants.enableMilesForBucks) {
                assistMFB.setVisibility(View.VISIBLE);
                assistMFBTitle.setVisibility(View.VISIBLE);
                dummyForHelp.setVisibility(View.GONE);
                dummyForTitleHelp.setVisibility(View.GONE);


            } else {
                assistMFB.setVisibility(View.GONE);
                assistMFBTitle.setVisibility(View.GONE);
                dummyForHelp.setVisibility(View.VISIBLE);
                dummyForTitleHelp.setVisibility(View.VISIBLE);


            }
        } else {
            // For drivers the assist support card follows the incentive flag, INVISIBLE rather
            // than GONE, which keeps its space in the row, and the assist incentive card is
            // removed in both cases.
            driverCards_lay.setVisibility(View.VISIBLE);
            if (Application_Constants.enableMilesForBucks) {
                assistSupport.setVisibility(View.VISIBLE);
                assistSupportTitle.setVisibility(View.VISIBLE);

            } else {
                assistSupport.setVisibility(View.INVISIBLE);
                assistSupportTitle.setVisibility(View.INVISIBLE);

            }

            assistMFB.setVisibility(View.GONE);
            assistMFBTitle.setVisibility(View.GONE);
            dummyForHelp.setVisibility(View.VISIBLE);
            dummyForTitleHelp.setVisibility(View.VISIBLE);
        }
        // Column count: 3 on phones, 4 on tablets, 6 on tablets in landscape.
        int span = 3;
        if (Utils.isTablet(requireContext())) {
            span = 4;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                span = 6;
            }

        }
        gridLayoutManager = new GridLayoutManager(requireActivity(), span);
        // Tells the RecyclerView that adapter changes do not change its own size, so count updates
        // do not force it to re-measure itself.
        gridView.setHasFixedSize(true);
        gridView.setLayoutManager(gridLayoutManager);

        // Tile order here is grid order. The dispatch tile leads for roles containing superdriver,
        // the route tile depends on showRouteView, the fare calculator appears for one specific
        // company id or any company in fareCalculatorAllowedCompanies, and the incentive tile
        // depends on the incentive flag.
        dashboardItems = new ArrayList<>();

        if(u != null && u.getProfileRole() != null && u.getProfileRole().contains("superdriver")){
            dashboardItems.add(new DriverDashboardItem(Application_Constants.dashboardDispatch, getString(R.string.dispatch_group), 0,R.drawable.dispatch_group));
        }

        dashboardItems.add(new DriverDashboardItem(Application_Constants.dashboardActiveTrips, getString(R.string.active_trips), 0,R.drawable.ic_new_active_trips));
        dashboardItems.add(new DriverDashboardItem(Application_Constants.dashboardAssigned, getString(R.string.assigned), 0,R.drawable.ic_new_assigned_trips));
        if (Application_Constants.showRouteView) {

            dashboardItems.add(new DriverDashboardItem(Application_Constants.dashboardTripsRoute, getString(R.string.route_view), 0, R.drawable.ic_trips_route));
        }
        dashboardItems.add(new DriverDashboardItem(Application_Constants.dashboardCompleted, getString(R.string.completed), 0,R.drawable.ic_new_completed_trips));
        dashboardItems.add(new DriverDashboardItem(Application_Constants.dashboardCalendar, getString(R.string.cal_1), 0,R.drawable.ic_new_calendar_graph));
        dashboardItems.add(new DriverDashboardItem(Application_Constants.dashboardMap, getString(R.string.map), 0,R.drawable.ic_new_map_graph));
        dashboardItems.add(new DriverDashboardItem(Application_Constants.dashboardManifest, getString(R.string.manifest_1), 0,R.drawable.ic_new_manifest_graph));
        dashboardItems.add(new DriverDashboardItem(Application_Constants.dashboardMarketplace, getString(R.string.marketplace), 0,R.drawable.ic_new_marketplace_graph));
        dashboardItems.add(new DriverDashboardItem(Application_Constants.dashboardGetVehicle, getString(R.string.get_vehicle), 0,R.drawable.ic_new_getvehicle_graph));

        if (u !=null && u.getDriverCompany() !=null && u.getDriverCompany().getId() != null &&  u.getDriverCompany().getId().equals("674064aca99d926499d9bd84")){
            dashboardItems.add(new DriverDashboardItem(Application_Constants.dashboardFareCalculator, getString(R.string.fare_calculator), 0,R.drawable.ic_new_fare_calculator));
        } else if (u !=null && u.getDriverCompany() !=null && u.getDriverCompany().getId() != null && Application_Constants.fareCalculatorAllowedCompanies.contains(u.getDriverCompany().getId())){
            dashboardItems.add(new DriverDashboardItem(Application_Constants.dashboardFareCalculator, getString(R.string.fare_calculator), 0,R.drawable.ic_new_fare_calculator));
        }

        dashboardItems.add(new DriverDashboardItem(Application_Constants.dashboardAssists, getString(R.string.assists), 0,R.drawable.ic_assist));
        if (Application_Constants.enableMilesForBucks) {
           dashboardItems.add(new DriverDashboardItem(Application_Constants.dashboardMilesForBucks, getString(R.string.miles_for_bucks), 0,R.drawable.inc_1));
        }
        dashboardItems.add(new DriverDashboardItem(Application_Constants.dashboardSupport, getString(R.string.support), 0,R.drawable.support_icon));
        // For assist roles the list built above is discarded and replaced with at most three
        // tiles: assists, the incentive tile when enabled, and support.
        if (u != null && u.getProfileRole() != null && u.getProfileRole().contains("assist")) {
            dashboardItems = new ArrayList<>();
            dashboardItems.add(new DriverDashboardItem(Application_Constants.dashboardAssists, getString(R.string.assists), 0,R.drawable.ic_assist));
            if (Application_Constants.enableMilesForBucks) {
                dashboardItems.add(new DriverDashboardItem(Application_Constants.dashboardMilesForBucks, getString(R.string.miles_for_bucks), 0,R.drawable.inc_1));
            }
            dashboardItems.add(new DriverDashboardItem(Application_Constants.dashboardSupport, getString(R.string.support), 0,R.drawable.support_icon));

        }

        // The adapter gets this fragment as a collaborator; each tile starts at count 0 and
        // receives its value later through setCount.
        adapter = new DriverDashboardGridAdapter(requireActivity(), requireContext(), this, dashboardItems);
        gridView.setAdapter(adapter);

    }

    /**
     * Asks for confirmation before turning off the temporary location. Yes clears both
     * location-override preferences, hides the banner and triggers the checkbox so a fresh real
     * location is sent; No only closes. The dialog cannot be dismissed by back or outside taps.
     */
    private void removeFakeLocDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(view);
        TextView message = view.findViewById(R.id.message);
        TextView title = view.findViewById(R.id.title);
        title.setText(requireContext().getString(R.string.confirmation_required));
        message.setText(requireContext().getString(R.string.disable_temp_loc));
        Button yesBtn = view.findViewById(R.id.ok_btn);
        yesBtn.setText(requireContext().getString(R.string.yes));
        Button noBtn = view.findViewById(R.id.cancel_btn);
        noBtn.setText(requireContext().getString(R.string.no));
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);

        noBtn.setOnClickListener(view1 -> alertDialog.dismiss());

        yesBtn.setOnClickListener(view1 -> {
            alertDialog.dismiss();
            SharedPrefers.saveBoolean(getContext(), Application_Constants.VIRGINIA_LOCATION, false);
            SharedPrefers.saveBoolean(getContext(), Application_Constants.FAKE_LOCATION, false);
            fakeLocation.setVisibility(View.GONE);
            checkBox.performClick();
        });

        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }


    /**
     * One-button alert: OK records that the demo-trip prompt was seen and opens
     * TestTripWalkthrough; the dialog cannot be cancelled.
     */
    private void showDemoTripDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        builder.setView(view);
        TextView message = view.findViewById(R.id.message);
        TextView title = view.findViewById(R.id.title);
        title.setText(requireContext().getString(R.string.alert));
        message.setText(requireContext().getString(R.string.perform_demo_trip));
        Button ok = view.findViewById(R.id.ok_btn);
        AlertDialog alertDialog = builder.create();

        ok.setOnClickListener(view1 -> {
            alertDialog.dismiss();
            SharedPrefers.saveBoolean(getContext(), Application_Constants.PREF_SHOW_DEMO_TRIP_DIALOG, false);
            startActivity(new Intent(getContext(), TestTripWalkthrough.class));
        });

        alertDialog.setCancelable(false);
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_main, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Subscribe()
    public void refreshAlerts(RefreshAlert refreshAlert) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            showNotificationIcon();
        });
    }

    /**
     * Alert icon precedence: upcoming or offered trips show the first icon; otherwise dispatch or
     * dispute messages show the second; with none set the icon is hidden. The flags are read from
     * preferences each time, so a change to them shows only after a RefreshAlert post or the next
     * onResume.
     */
    private void showNotificationIcon() {
        if (SharedPrefers.getBoolean(getActivity(), Application_Constants.HAS_UPCOMING, false) || SharedPrefers.getBoolean(getActivity(), Application_Constants.HAS_OFFERED, false)) {
            alertIcon.setImageResource(R.drawable.alert_icon);
            alertIcon.setVisibility(View.VISIBLE);
        } else if (SharedPrefers.getBoolean(getActivity(), Application_Constants.HAS_DISPATCH_MSG, false) || SharedPrefers.getBoolean(getActivity(), Application_Constants.HAS_DISPUTE_MSG, false)) {
            alertIcon.setImageResource(R.drawable.alert_icon_two);
            alertIcon.setVisibility(View.VISIBLE);
        } else {
            alertIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches today's timing record and reduces it to two fields: checkInDate, the parsed check-in
     * time, and lastBreak, the break the panel should show, or null. setBreakView and
     * setCheckInOutViews then render them. checkInDate is cleared before parsing, so a failed
     * parse leaves it null.
     */
    public void getCurrentTimingAPI() {

        RequestAPIs service = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        // The request carries the stored token prefixed with "JWT ".
        Call<CheckInOutObject> call = service.getCurrentTimingAPI("JWT " + UserData.getToken(getContext()));
        call.enqueue(new Callback<CheckInOutObject>() {
            @Override
            public void onResponse(Call<CheckInOutObject> call, Response<CheckInOutObject> response) {
                try {
                    // A reply after the fragment detached is ignored, since the views and
                    // requireContext below need an attached fragment.
                    if (getActivity() == null) {
                        return;
                    }
                    checkInOutObject = response.body();
                    checkInDate = null;
                    // A successful call with no body means no record yet: the button reads Time In
                    // and no break is shown. An unsuccessful call also has a null body but takes
                    // the else branch, where the failed check-in parse and the null checks leave
                    // checkInDate and lastBreak null.
                    if (response.isSuccessful() && response.body() == null) {
                        inout_text.setText(requireContext().getResources().getString(R.string.time_in));
                        lastBreak = null;
                    } else {
                        CheckInOutObject checkInOutObject = response.body();

                        try {
                            checkInDate = DateUtils.getDateTimeObject(checkInOutObject.getCheckin());
                        } catch (Exception e) {
                            checkInDate = null;
                            e.printStackTrace();
                        }

                        // While the record's action is open, the break to show is the last break
                        // in the list whose status is open; if breaks exist but none is open,
                        // lastBreak keeps the value it held before this call.
                        if (checkInOutObject != null && checkInOutObject.getAction().equalsIgnoreCase("open")) {  //OPEN

                            if (checkInOutObject.getBreaks() != null && checkInOutObject.getBreaks().size() > 0) {
                                for (int i = 0; i < checkInOutObject.getBreaks().size(); i++) {
                                    if (checkInOutObject.getBreaks().get(i).getStatus().equalsIgnoreCase("open")) {
                                        lastBreak = checkInOutObject.getBreaks().get(i);
                                    }
                                }
                            } else {
                                lastBreak = null;
                            }
                        } else if (checkInOutObject != null && checkInOutObject.getBreaks() != null && checkInOutObject.getBreaks().size() > 0) {
                            // Not open: the last break whose status is approved or rest is taken,
                            // with its stop time. Example: breaks [approved stop 12:30, rest stop
                            // 15:00] checked at 14:00 pick the rest break, still running, so it
                            // stays as lastBreak; at 15:10 its stop has passed and lastBreak
                            // becomes null.
                            String stop = "";

                            for (int i = 0; i < checkInOutObject.getBreaks().size(); i++) {
                                if (checkInOutObject.getBreaks().get(i).getStatus().equalsIgnoreCase("approved") || checkInOutObject.getBreaks().get(i).getStatus().equalsIgnoreCase("rest")) {
                                    stop = checkInOutObject.getBreaks().get(i).getStop();
                                    lastBreak = checkInOutObject.getBreaks().get(i);
                                }

                            }
                            new DateTime().toDate();

                            // A stop that is missing, empty or unparsable also clears lastBreak;
                            // only a stop still in the future keeps it.
                            if (stop != null && !stop.isEmpty()) {
                                try {

                                    DateTime dateTime = DateUtils.getDateTimeObject(stop);


                                    Date date = dateTime.toDate();

                                    Date currentDate = new DateTime().toDate();

                                    if (currentDate.after(date)) {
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
                    // setBreakView runs first; setCheckInOutViews then overwrites the panel labels
                    // when a checkout exists, so the shift-ended view wins over any break view.
                    setBreakView();
                    setCheckInOutViews();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On network failure both fields are cleared and the panel redrawn; with checkInDate
            // null, setBreakView hides the break panel and stops the timer.
            @Override
            public void onFailure(Call<CheckInOutObject> call, Throwable t) {
                t.printStackTrace();
                lastBreak = null;
                checkInDate = null;
                if (getActivity() == null) {
                    return;
                }

                setBreakView();
            }
        });

    }


    /**
     * Asks the server for assist jobs; the reply reaches assistListener, which is registered only
     * with enableAssists.
     */
    @Subscribe
    public void refreshList(RefreshAssistList event) {

        try {
            WebIO.getInstance().emit("getAssistJobs", new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Break the panel shows; null means none. Written by getCurrentTimingAPI and setBreakView,
     * cleared by onResume before each timing request and by the timer when a break ends without a
     * check-in.
     */
    public Break lastBreak;

    /**
     * Check-in time of today's record, or null when not checked in or unparsable; the break panel
     * falls back to the check-in view whenever it is set.
     */
    DateTime checkInDate = null;


    /**
     * Formats a millisecond duration as HH:mm:ss by treating it as an instant in GMT, so no zone
     * offset is added. Example: 90,000 ms gives 00:01:30. Values of a day or more wrap around: 25
     * hours gives 01:00:00.
     */
    public String getDateFromMillis(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(millis);

    }

    /**
     * Chooses among three panel states: a break in progress, the check-in time, or nothing.
     * Without a lastBreak, or once its stop time has passed, a known check-in shows the check-in
     * view, otherwise the panel is hidden and the timer cancelled. An open break shows its label
     * and start time with no countdown; an approved or rest break before its stop shows a live
     * countdown. Afterwards it decides the break reminder message from isdriverOnBreak.
     */
    private void setBreakView() {
        if (getActivity() != null && getContext() != null) {
            // Reset first so that only a break found below marks the driver as on break.
            isdriverOnBreak = false;
            if (lastBreak != null) {

                timerView.setVisibility(View.VISIBLE);
                shiftEndedView.setVisibility(View.GONE);
                inout_text.setText(requireContext().getResources().getString(R.string.time_out));
                breakView.setVisibility(View.VISIBLE);
                // The driver has started this break: the label joins the break label, the
                // started-from text and the formatted start time, and the timer text is cleared.
                if (lastBreak.getStatus().equalsIgnoreCase("open")) {
                    isdriverOnBreak = true;
                    String str = lastBreak.getLabel() + getString(R.string.started_from) + " ";
                    try {
                        str += DateUtils.standardTimeFormatWithCollon(lastBreak.getStart());
                        breakTV.setText(str);

                        breakTimeTV.setText("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    // Non-open break: its stop time compared with now separates a running break
                    // from a finished one.
                    String stop = lastBreak.getStop();
                    new DateTime().toDate();

                    if (stop != null && !stop.isEmpty()) {
                        try {

                            DateTime dateTime = DateUtils.getDateTimeObject(stop);

                            Date date = dateTime.toDate();

                            Date currentDate = new DateTime().toDate();

                            // The stop time has passed, so the break is treated as over even
                            // though the record still lists it.
                            if (currentDate.after(date)) {
                                isdriverOnBreak = false;
                                if (checkInDate == null) {
                                    lastBreak = null;
                                    if (breakView != null) {
                                        breakView.setVisibility(View.GONE);
                                    }
                                    if (customHandler != null && updateTimerThread != null)
                                        customHandler.removeCallbacks(updateTimerThread);

                                } else {
                                    setTimeInView();
                                }
                            } else {
                                // Break still running: the label is the break's own label for rest
                                // breaks and the generic on-break text otherwise.
                                isdriverOnBreak = true;
                                if (lastBreak != null && lastBreak.getStatus().equalsIgnoreCase("rest")) {
                                    breakTV.setText(lastBreak.getLabel());
                                } else {
                                    breakTV.setText(requireContext().getString(R.string.on_break));
                                }
                                // startedTime holds the stop instant and timeInMilliseconds the
                                // time left, which updateTimerThread recomputes each second.
                                // Example: stop 15:00, now 14:40 gives 1,200,000 ms, shown as
                                // 00:20:00.
                                DateTime dateTime1 = DateUtils.convertStringDateTimeToDateTime(stop);
                                startedTime = dateTime1.getMillis();

                                timeInMilliseconds = startedTime - DateTime.now().getMillis();
                                String countDownTime = getDateFromMillis(timeInMilliseconds);
                                breakTimeTV.setText(countDownTime);
                                breakTimeTV.setTextColor(getResources().getColor(R.color.orange, null));
                                // Starts the countdown at once; the runnable reposts itself every
                                // 1000 ms while time remains.
                                customHandler.postDelayed(updateTimerThread, 0);
                            }
                        } catch (Exception e) {
                            // An unparsable stop time is handled like a finished break.
                            e.printStackTrace();
                            if (checkInDate == null) {
                                lastBreak = null;
                                if (breakView != null) {
                                    breakView.setVisibility(View.GONE);
                                }
                                if (customHandler != null && updateTimerThread != null)
                                    customHandler.removeCallbacks(updateTimerThread);

                            } else {
                                setTimeInView();
                            }
                        }
                    } else {
                        if (checkInDate == null) {
                            lastBreak = null;
                            if (breakView != null) {
                                breakView.setVisibility(View.GONE);
                            }
                            if (customHandler != null && updateTimerThread != null)
                                customHandler.removeCallbacks(updateTimerThread);

                        } else {
                            setTimeInView();
                        }
                    }
                }
            } else {
                if (checkInDate == null) {
                    lastBreak = null;
                    if (breakView != null) {
                        breakView.setVisibility(View.GONE);
                    }
                    if (customHandler != null && updateTimerThread != null)
                        customHandler.removeCallbacks(updateTimerThread);

                } else {
                    setTimeInView();
                }
            }
        }
        // The break reminder shows only when the company's isApplyCaTimeSheet setting is on, the
        // profile has a non-empty break message, the driver is not on break and the check-in label
        // no longer reads Time In.
        if (u != null && u.getDriverCompany() != null && u.getDriverCompany().isApplyCaTimeSheet()) {
            if (u.getBreakMessage() != null && !u.getBreakMessage().isEmpty() && !isdriverOnBreak && !inout_text.getText().toString().equalsIgnoreCase(requireContext().getResources().getString(R.string.time_in))) {
                breakMsg.setVisibility(View.VISIBLE);

                breakMsg.setText(u.getBreakMessage());
            } else {
                breakMsg.setVisibility(View.GONE);
            }
        } else {
            breakMsg.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the check-in time in the panel. startedTime is zeroed, which moves an
     * updateTimerThread that is still ticking with time left into its elapsed-since-check-in
     * branch.
     */
    private void setTimeInView() {
        if (getActivity() != null && getContext() != null) {
            inout_text.setText(requireContext().getResources().getString(R.string.time_out));
            breakView.setVisibility(View.VISIBLE);
            breakTV.setText(requireContext().getString(R.string.time_in_at));
            timerView.setVisibility(View.VISIBLE);
            shiftEndedView.setVisibility(View.GONE);
            breakTimeTV.setTextColor(getResources().getColor(R.color.colorPrimary, null));
            startedTime = 0;
            try {
                breakTimeTV.setText(DateUtils.formatTime(checkInDate));
            } catch (Exception e) {
                e.printStackTrace();
                // Shown when checkInDate is null or cannot be formatted.
                breakTimeTV.setText("Loading...");
            }
        }
    }

    /**
     * Rebuilds timelineList from checkInOutObject in order: check-in, breaks, checkout. Breaks
     * with status requested, rejected, open or rest become entries only; any other status counts
     * as a finished break, whose duration is subtracted from worked time and which, when its
     * source is driver, uses up one of the allowed break requests. The result fills hoursTV and
     * minsTV.
     */
    private void setCheckInOutViews() {
        timelineList = new ArrayList<>();
        if (checkInOutObject != null) {
            DateTime checkinDate = null, checkoutDate = null;
            long breakDifferenceMillis = 0L;
            if (checkInOutObject.getCheckin() != null && !checkInOutObject.getCheckin().isEmpty()) {
                try {
                    DateUtils.standardTimeFormatWithCollon(checkInOutObject.getCheckin());
                    checkinDate = DateUtils.getDateTimeObject(checkInOutObject.getCheckin());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A check-in stamp adds the first timeline entry with status completed, even when
                // the stamp fails to parse.
                timelineList.add(new CheckInOutObject(requireContext().getString(R.string.t_in), checkInOutObject.getCheckin(), "completed"));
            }
            // The allowance starts at 4 on every rebuild, so it reflects only this record's
            // breaks. Example: one finished driver break and one finished break from another
            // source leave 3.
            int breakRequests = 4;
            allowedBreakRequestsCount = breakRequests;
            if (checkInOutObject.getBreaks() != null && checkInOutObject.getBreaks().size() > 0) {
                for (int i = 0; i < checkInOutObject.getBreaks().size(); i++) {
                    if (checkInOutObject.getBreaks().get(i).getStatus().equalsIgnoreCase("requested")) {
                        timelineList.add(new CheckInOutObject(checkInOutObject.getBreaks().get(i).getLabel(), checkInOutObject.getBreaks().get(i).getUpdatedAt(), checkInOutObject.getBreaks().get(i).getStatus()));
                    } else if (checkInOutObject.getBreaks().get(i).getStatus().equalsIgnoreCase("rejected")) {
                        timelineList.add(new CheckInOutObject(checkInOutObject.getBreaks().get(i).getLabel(), checkInOutObject.getBreaks().get(i).getUpdatedAt(), checkInOutObject.getBreaks().get(i).getStatus()));
                    } else if (checkInOutObject.getBreaks().get(i).getStatus().equalsIgnoreCase("open")) {
                        timelineList.add(new CheckInOutObject(checkInOutObject.getBreaks().get(i).getLabel(), checkInOutObject.getBreaks().get(i).getUpdatedAt(), checkInOutObject.getBreaks().get(i).getStatus()));
                    } else if (checkInOutObject.getBreaks().get(i).getStatus().equalsIgnoreCase("rest")) {
                        timelineList.add(new CheckInOutObject(checkInOutObject.getBreaks().get(i).getLabel(), checkInOutObject.getBreaks().get(i).getUpdatedAt(), checkInOutObject.getBreaks().get(i).getStatus()));

                    } else {

                        if (checkInOutObject.getBreaks().get(i).getSource().equalsIgnoreCase("driver")) {
                            allowedBreakRequestsCount--;
                        }

                        // A non-numeric or missing value throws out of this method;
                        // getCurrentTimingAPI's surrounding catch absorbs it, and the hour and
                        // minute fields keep their earlier text.
                        Integer.parseInt(checkInOutObject.getBreaks().get(i).getValue());

                        DateTime breakStart = null, breakStop = null;
                        try {
                            breakStart = DateUtils.getDateTimeObject(checkInOutObject.getBreaks().get(i).getStart());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            breakStop = DateUtils.getDateTimeObject(checkInOutObject.getBreaks().get(i).getStop());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Both ends of a finished break must parse, since their difference is
                        // added to the break total.
                        breakDifferenceMillis += breakStop.getMillis() - breakStart.getMillis();

                        // The entry text is the label, plus a second line with the start and end
                        // times when both are present and formattable.
                        String value = checkInOutObject.getBreaks().get(i).getLabel();
                        if (checkInOutObject.getBreaks().get(i).getStart() != null && !checkInOutObject.getBreaks().get(i).getStart().isEmpty() && checkInOutObject.getBreaks().get(i).getStop() != null && !checkInOutObject.getBreaks().get(i).getStop().isEmpty()) {
                            try {
                                value += "\n" + requireContext().getString(R.string.brk_t) + " " + DateUtils.standardTimeFormatWithCollon(checkInOutObject.getBreaks().get(i).getStart()) + " - " + DateUtils.standardTimeFormatWithCollon(checkInOutObject.getBreaks().get(i).getStop());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        timelineList.add(new CheckInOutObject(value, checkInOutObject.getBreaks().get(i).getUpdatedAt(), checkInOutObject.getBreaks().get(i).getStatus()));

                    }
                }
            }


            // A checkout ends the shift: the panel switches to the working-hours view and the
            // button label reads Shift Ended.
            if (checkInOutObject.getCheckout() != null && !checkInOutObject.getCheckout().isEmpty()) {

                try {
                    DateUtils.standardTimeFormatWithCollon(checkInOutObject.getCheckout());
                    checkoutDate = DateUtils.getDateTimeObject(checkInOutObject.getCheckout());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                timelineList.add(new CheckInOutObject(requireContext().getString(R.string.end_shft), checkInOutObject.getCheckout(), "completed"));

                inout_text.setText(requireContext().getResources().getString(R.string.shift_ended));
                breakView.setVisibility(View.VISIBLE);
                breakTV.setText(requireContext().getString(R.string.working_hours));
                timerView.setVisibility(View.GONE);
                shiftEndedView.setVisibility(View.VISIBLE);

            } else {
                shiftEndedView.setVisibility(View.GONE);
            }
            // Worked time: a closed shift uses checkout minus check-in minus finished breaks; an
            // open shift uses now instead of checkout, clamped at 0. Example: in at 08:00, two
            // finished 30-minute breaks, now 12:00 gives 4 h minus 1 h, so 3 hours of millis go to
            // DateUtils.getDateFromMillis. Without a parsed check-in the text stays "0:0".
            String diffTime = "0:0";
            if (checkinDate != null && checkoutDate != null) {
                diffTime = DateUtils.getDateFromMillis(checkoutDate.getMillis() - checkinDate.getMillis() - breakDifferenceMillis);
            } else if (checkinDate != null) {
                long trackDiff = new DateTime().getMillis() - checkinDate.getMillis() - breakDifferenceMillis;
                diffTime = DateUtils.getDateFromMillis(trackDiff >= 0 ? trackDiff : 0);

            }



            // The first two colon-separated parts become hours and minutes; the fallback "0:0"
            // shows 0 and 0.
            String[] workingHourMins = diffTime.split(":");
            if (workingHourMins.length > 0) {
                hoursTV.setText(workingHourMins[0]);
            } else {
                hoursTV.setText("00");
            }
            if (workingHourMins.length > 1) {
                minsTV.setText(workingHourMins[1]);
            } else {
                minsTV.setText("00");
            }

        } else {
            // With no record both fields show 00.
            hoursTV.setText("00");
            minsTV.setText("00");
        }
    }

    /**
     * Runs on each return to the dashboard and starts the refresh cycle: it attaches the dashboard
     * counter listener, requests counters, runs callAll, refreshes location and address, reloads
     * the profile, requests the timing record for time-tracking companies, emits the assigned-jobs
     * request and, with enableAssists, the assists request. The toolbar hidden here is restored in
     * onStop.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Arms onEvent so the next location update is also sent through the REST profile update.
        sendForceLocation = true;

        // Listener attached before the emit below, so the reply has a handler; onPause removes it.
        WebIO.getInstance().addEvent("driverDashboard", dashboardCountersListeners);

        if (getContext() != null) {
            getDashboardCounters(LocationUtils.getLastKnownLocation(getContext()).getLatitude(), LocationUtils.getLastKnownLocation(getContext()).getLongitude());
        }

        // Reset on each resume; checkPopupMessage clears it when it finds ready extras.
        isCreate = true;
        callAll(true);

        ((MainScreenActivity) getActivity()).tooleBarVisiblity(false);

        // checkBox exists only after onViewCreated; the click sends the current location and
        // refreshes the address label.
        if (checkBox != null) {
            latitude = LocationUtils.getLastKnownLocation(getContext()).getLatitude();
            longitude = LocationUtils.getLastKnownLocation(getContext()).getLongitude();

            checkBox.performClick();
        }

        // The time-in/out button shows only for companies with time tracking enabled.
        if (u != null && u.getDriverCompany() != null && u.getDriverCompany().isTime()) {
            checkin_checkout_btn.setVisibility(View.VISIBLE);
        } else {
            checkin_checkout_btn.setVisibility(View.GONE);
        }

        showNotificationIcon();

        // The next-trip card stays hidden until a getAssignedJobs reply with a trip for today
        // shows it again.
        nextTripCard.setVisibility(View.GONE);
        driverTripsCard.setVisibility(View.GONE);
        driverTripsCard.setVisibility(View.VISIBLE);
        //get Assign List
        emitAssignList();

        // Banner for a temporary location override, shown while FAKE_LOCATION is stored true;
        // tapping it opens removeFakeLocDialog.
        if (SharedPrefers.getBoolean(getContext(), Application_Constants.FAKE_LOCATION, false)) {
            fakeLocation.setVisibility(View.VISIBLE);
        } else {
            fakeLocation.setVisibility(View.GONE);
        }
        u = UserData.getProfileInfo(getContext());
        // Break state is cleared before the request, so the setBreakView call below renders the
        // cleared state and the response renders again with fresh values.
        if (u != null && u.getDriverCompany() != null && u.getDriverCompany().isTime()) {
            isOnCreate = false;
            lastBreak = null;
            checkInDate = null;
            getCurrentTimingAPI();
        }

        // The dispatcher dashboard card needs the role to equal superdriver, ignoring case, while
        // the grid's dispatch tile uses contains.
        vdcCard.setVisibility(View.GONE);
        if (u != null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("superdriver")) {
            vdcCard.setVisibility(View.VISIBLE);
        }
        setBreakView();
        // Without this check EventBus would log the missing subscriber and post a
        // NoSubscriberEvent.
        if(EventBus.getDefault().hasSubscriberForEvent(RefreshDriverTodayManifest.class)){
            EventBus.getDefault().post(new RefreshDriverTodayManifest());

        }

        if (Application_Constants.enableAssists) {
            WebIO.getInstance().emit("getAssistJobs", new JSONObject());
        }
    }

    /**
     * A timesheet change re-fetches the timing record and re-runs the status refresh, including
     * the profile fetch.
     */
    @Subscribe()
    public void refreshTimesheet(RefreshTimesheet event) {
        getCurrentTimingAPI();
        callAll(true);
    }

    /*---------------------------Methods for the driver status ---------------------------*/
    private void callAll(boolean isEmitLocalEnabled) {

        // Shared refresh: optionally reloads the profile through MainScreenActivity, recounts
        // active trips from the local table and asks the server for active trips, then emits the
        // current location.
        if (isEmitLocalEnabled) {
            onlineOflineStatus();
        }

        // true makes getJobStatus emit driverActiveTripsv2 even when local trips exist.
        getJobStatus(true);

        emitLocForcefully();
    }

    /**
     * Handles getAssistJobs replies on the main thread. Only a successful reply with at least one
     * assist changes the badge and the grid's key 100; an empty or failed reply leaves the
     * previous values. Counts below 10 get a leading zero: 7 shows as 07, 12 as 12.
     */
    private FixBugListener assistListener = new FixBugListener() {
        @Override
        public void call(String data) {
            Utils.print("getAssistJobs: " + data);
            mHandler.post(() -> {

                try {
                    AssistsResponce responce = new Gson().fromJson(data, AssistsResponce.class);
                    if (responce.isSuccess() && !responce.getAssigns().isEmpty() ) {
                        assignAssistCount = responce.getAssigns().size();
                        if (assignAssistCount  > 0) {
                            imgBgAssist.setVisibility(View.VISIBLE);
                            assistTripsCount.setVisibility(View.VISIBLE);

                            if (assignAssistCount < 10) {
                                assistTripsCount.setText("0" + assignAssistCount);
                            } else {
                                assistTripsCount.setText(assignAssistCount + "");
                            }
                        } else {
                            imgBgAssist.setVisibility(View.GONE);
                            assistTripsCount.setVisibility(View.GONE);
                        }
                        if (adapter != null) {
                            adapter.setCount(100, assignAssistCount);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    };

    private int assignAssistCount = 0;
    /**
     * Does nothing when detached; otherwise asks the activity to fetch the driver profile.
     */
    private void onlineOflineStatus() {
        if (getActivity() == null) {
            return;
        }

        checkStatus();
    }

    private void checkStatus() {
        ((MainScreenActivity) requireActivity()).getDriverProfile();
    }


    /**
     * The my_qr item opens the driver's QR code screen; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.my_qr) {
            ActivityUtils.startDriverQrCode(getContext());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /*---------------------------End ---------------------------*/

    /*---------------------------Methods for the location ---------------------------*/

    public void startLocation() {
        // Starts the GPS foreground service only when both coarse and fine location permissions
        // are granted; without them nothing starts and no tour dialog appears. Exceptions are
        // printed and swallowed.
        try {

            if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // The service receives its start command through the KEY_ACTION extra.
                Intent intent = new Intent(getContext(), GPSService.class);
                intent.putExtra(GPSService.KEY_ACTION, GPSService.COMMAND_START_LOCATION);
                ContextCompat.startForegroundService(getContext(), intent);


                // tour dialog
                if (Application_Constants.SHOW_TOUR_ALERTS) {
                    // The tour and demo-trip dialogs each depend on a constant switch plus a
                    // preference that defaults to true and is set false by the dialog callbacks;
                    // both can be shown in one call.
                    if (Application_Constants.SHOW_TOUR && SharedPrefers.getBoolean(getContext(), Application_Constants.PREF_SHOW_TOUR_DIALOG, true)) {

                        showTourDialog(false);

                    }
                    if (Application_Constants.SHOW_DEMO_TRIP_TOUR && SharedPrefers.getBoolean(getContext(), Application_Constants.PREF_SHOW_DEMO_TRIP_DIALOG, true)) {

                        showTourDialog(true);

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*---------------------------End ---------------------------*/
    @Subscribe
    public void refreshDriverVehicle(RefreshDriverVehicleInfo refreshDriversVehicleInfo) {
        // Re-reads the stored profile so later checks use the new vehicle data.
        u = UserData.getProfileInfo(getContext());

        getActivity();
    }

    @Subscribe
    public void refreshOnAssignUpdate(RefreshAssignList event) {
        // Uses the coordinates stored by onEvent or the checkbox, then re-requests the assigned
        // list.
        getDashboardCounters(latitude, longitude);
        //get Assign List
        emitAssignList();
    }

    /**
     * Coordinates of the latest UpdateLocation event; onEvent passes them to getDashboardCounters.
     */
    double lat;
    double lng;

    /**
     * Runs for each posted UpdateLocation event. The first event after onResume also goes to the
     * server as a REST profile update; every event may refresh the address label, triggers a
     * dashboard counter request at most once per stored interval, and stores the coordinates.
     */
    @Subscribe
    public void onEvent(UpdateLocation event) {

        lat = event.getLocation().getLatitude();
        lng = event.getLocation().getLongitude();

        if (sendForceLocation) {
            sendForceLocation = false;

            double latitude = Utils.roundToFourDigit(event.getLocation().getLatitude());
            double longitude = Utils.roundToFourDigit(event.getLocation().getLongitude());
            float speedMs = event.getLocation().getSpeed();
            // Speed conversion: m/s times 3600 / 1000 gives km/h, so 10 m/s becomes 36 km/h, which
            // Utils.kmphTOmph converts and the cast truncates to an int.
            float speedKmPh = speedMs * 3600 / 1000;
            int speedMph = (int) Utils.kmphTOmph(speedKmPh);
            float bearing = event.getLocation().getBearing();
            boolean hasBearing = event.getLocation().hasBearing();
            // The fields mirror the socket updateLocation payload, plus buildVersion from
            // Utils.getAppInfoForService.
            JSONObject obj = new JSONObject();
            try {
                obj.put("latitude", latitude)
                        .put("longitude", longitude)
                        .put("bearing", bearing)
                        .put("speed", speedMph)
                        .put("accuracy", event.getLocation().getAccuracy())
                        .put("alt", event.getLocation().getAltitude())
                        .put("hasBearing", hasBearing)
                        .put("time", DateUtils.dateToISO(new Date()))
                        .put("buildVersion", Utils.getAppInfoForService(requireContext()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            updateDriverLocationForcefully(obj);
        }

        // The address label still shows the loading text, so a checkbox click retries the lookup
        // with the new fix.
        if (getActivity() != null && currentLocAddressTV != null && currentLocAddressTV.getText().toString().contains("Loading")) {
            checkBox.performClick();
        }

        // Throttle: counters are requested only when the stored last-request time is older than
        // the LOCATION_UPDATE_INTERVAL preference, or its default; the new stamp is saved before
        // the request.
        long lastDashboardUpdateTime = SharedPrefers.getLong(MyApplication.getApplication(), Application_Constants.LAST_DASHBOARD_UPDATE_TIME, 0L);
        if (DateUtils.greaterThanXMilliSecs(new Date(lastDashboardUpdateTime), new Date(), SharedPrefers.getInteger(MyApplication.getApplication(), Application_Constants.LOCATION_UPDATE_INTERVAL, Application_Constants.DEFAULT_LOCATION_UPDATE_INTERVAL))) {
            //Store the last dispatched time
            SharedPrefers.saveLong(MyApplication.getApplication(), Application_Constants.LAST_DASHBOARD_UPDATE_TIME, new Date().getTime());
            //marketplace count and bottom layout
            getDashboardCounters(lat, lng);

            // The assigned list is also requested on the first throttled pass of this fragment
            // instance.
            if(callOnFirst){
                callOnFirst = false;
                //get Assign List
                emitAssignList();
            }
        }

        // Values kept for refreshOnAssignUpdate and the other readers of latitude and longitude.
        if (this.latitude != lat || this.longitude != lng) {
            this.latitude = lat;
            this.longitude = lng;
        }
    }
    /**
     * Cleared after the first throttled pass in onEvent.
     */
    boolean callOnFirst = true;


    /**
     * Sends the location JSON as a string to the profile update endpoint for the current profile
     * id; the response and failures are ignored. A detached fragment makes requireActivity throw,
     * which the catch absorbs.
     */
    private void updateDriverLocationForcefully(JSONObject loc) {
        try {
            if (requireActivity() != null) {
                RequestAPIs service = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
                Call<User> call = service.updateDriverProfile("JWT " + UserData.getToken(requireContext()), UserData.getProfileInfo(requireContext()).getId(), loc.toString());
                call.enqueue(new Callback<User>() {
                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {
                    }

                    @Override
                    public void onFailure(Call<User> call, Throwable t) {
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*---------------------------Methods for the counters ---------------------------*/
    @Override
    public void onClick(View v) {
        // Dispatches taps on every card wired with setOnClickListener(this). Navigation goes
        // either through MainScreenActivity fragment swaps or through ActivityUtils screen
        // starters.
        switch (v.getId()) {
            case R.id.assist_card:
                ((MainScreenActivity) getActivity()).replaceAssistListFragment();
                break;
            case R.id.btn_incentive: //Miles For Bucks
                if (enableIncentives) {
                    startActivity(new Intent(getActivity(), IncentiveActivity.class));
                    break;
                } else {
                    showAlert("This feature will be available soon!");
                    break;
                }
            case R.id.btn_incentive2:  //Miles For Bucks
                if (enableIncentives) {
                    startActivity(new Intent(getActivity(), IncentiveActivity.class));
                    break;
                } else {
                    showAlert("This feature will be available soon!");
                    break;
                }
            case R.id.checkin_checkout_btn:
                ActivityUtils.startCheckinCheckoutActivity(getActivity(), false);
                break;

            case R.id.activeCard: //Active trips
                // The active trips screen opens only when the badge shows a count: empty text, "0"
                // or "00" leave the tap without effect.
                if (!activeTripsCount.getText().toString().isEmpty() && !activeTripsCount.getText().toString().equalsIgnoreCase("0") && !activeTripsCount.getText().toString().equalsIgnoreCase("00")) {
                    ActivityUtils.startActiveTripsScreen(getContext());
                }
                break;

            case R.id.futureCard: //Future Trips
                ActivityUtils.startTripsCalendarScreen(getContext());
                break;

            // Shows the assigned list fragment with argument 1.
            case R.id.remainingCard:
                ((MainScreenActivity) getActivity()).replaceAssignedFragmentAndRefreshAdaptor(1);
                break;

            case R.id.completedCard: //My todays completed trip list
                ActivityUtils.startMyTodaysDoneTripsActivity(requireContext(), UserData.getProfileInfo(requireContext()).getId(), "Finished", requireContext().getString(R.string.finished));
                break;

            case R.id.mapViewCard: //Main Map Screen
                ((MainScreenActivity) requireActivity()).replaceMainMapFragment();
                break;

            case R.id.manifestViewCard://Way Points Screen
                ActivityUtils.startWayPointsScreen(requireContext());
                break;

            case R.id.marketplace_card:
                startActivity(new Intent(getActivity(), GoToMarketPlaceActivity.class));
                break;

            case R.id.l1:
            case R.id.drawer_button:
                ((MainScreenActivity) getActivity()).openDrawer();
                break;

            // The no-internet bar opens the Wi-Fi settings screen.
            case R.id.no_internet_bar:
                Intent intent1 = new Intent(Settings.ACTION_WIFI_SETTINGS);
                if (getActivity() != null)
                    getActivity().startActivity(intent1);
                break;

            case R.id.driverSupportCard :
            case R.id.supportCard:
                ((MainScreenActivity) getActivity()).openSupport();
                break;

            case R.id.vdcCard:
                ActivityUtils.startDispatcherDashboardActivity(getActivity());
                break;

        }
    }

    /*---------------------------End ---------------------------*/
    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    /**
     * Removing the dashboard listener here pairs with adding it in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        WebIO.getInstance().remove("driverDashboard", dashboardCountersListeners);
    }


    /**
     * Restores the toolbar hidden in onResume and detaches the active-trips listener added in
     * onStart.
     */
    @Override
    public void onStop() {
        super.onStop();
        ((MainScreenActivity) getActivity()).tooleBarVisiblity(true);
        WebIO.getInstance().remove("driverActiveTripsv2", activeTripsListener);

    }

    /**
     * Undoes onCreate: detaches the socket connection listeners, the receiver, the assigned-jobs
     * and assists listeners, stops the break timer and unregisters from EventBus. The socket
     * listeners are removed only if a socket exists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (WebIO.getInstance().getSocket() != null) {

            WebIO.getInstance().getSocket().off("connect", onConnect);
            WebIO.getInstance().getSocket().off("disconnect", onDisconnect);
            WebIO.getInstance().getSocket().off("connect_error", onConnectError);
            WebIO.getInstance().getSocket().off("connect_timeout", onConnectError);
            WebIO.getInstance().getSocket().off("error", onError);
        }


        getActivity().unregisterReceiver(networkStateReceiver);
        WebIO.getInstance().remove("getAssignedJobs", assignTripsListListener);
        if (Application_Constants.enableAssists) {
            WebIO.getInstance().remove("getAssistJobs", assistListener);
        }
        if (customHandler != null && updateTimerThread != null)
            customHandler.removeCallbacks(updateTimerThread);

        EventBus.getDefault().unregister(this);
    }

    private BottomCountersAdapter bottomCountersAdapter;
    private List<CounterObject> counterObjectList;

    /**
     * Emits driverDashboard with the coordinates, the start of today and a version string; the
     * reply reaches dashboardCountersListeners, which is attached only between onResume and
     * onPause.
     */
    public void getDashboardCounters(double latitude, double longitude) {

        JSONObject object = new JSONObject();
        // Local midnight today via Joda, sent as DateTime's ISO-8601 text with its zone offset.
        String date = String.valueOf(DateTime.now().withTime(0, 0, 0, 0));

        try {
            object.put("latitude", latitude);
            object.put("longitude", longitude);
            object.put("startDate", date);
            object.put("version", String.valueOf(10));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        WebIO.getInstance().emit("driverDashboard", object);
    }

    /**
     * Handles driverDashboard replies on the main thread. It keeps counters whose value is above
     * 0, except one named Nearby Deliveries, hands them to the bottom list, runs the update check,
     * and reads the Completed and Marketplace entries by name into their badges and grid keys 30
     * and 70. Example: Completed 3, Marketplace 0, Nearby Deliveries 5 leave only Completed in the
     * list; the completed badge shows 03 and the marketplace badge stays hidden with text 00.
     */
    private FixBugListener dashboardCountersListeners = new FixBugListener() {
        @Override
        public void call(String data) {

            Utils.print("driverDashboard: " + data);
            uiHandler.post(() -> {

                // Both badges are hidden first, so a reply that fails to parse leaves them hidden.
                completedTripsCount.setVisibility(View.GONE);
                imgCompleted.setAlpha(1.0f);
                imgBgCompleted.setVisibility(View.GONE);

                marketplaceCount.setVisibility(View.GONE);
                imgMarketplace.setAlpha(1.0f);
                imgBgMarketplace.setVisibility(View.GONE);
                try {
                    DashboardResponse dashboardResponse = new Gson().fromJson(data, DashboardResponse.class);
                    counterObjectList = new ArrayList<>();

                    List<CounterObject> count = dashboardResponse.getItems();
                    if (count != null && count.size() > 0) {
                        for (int i = 0; i < count.size(); i++) {
                            if (count.get(i).getValue() > 0 && !count.get(i).getName().equalsIgnoreCase("Nearby Deliveries")) {
                                counterObjectList.add(count.get(i));
                            }

                        }
                    }

                    // The bottom card is set GONE on every reply, whatever the list holds.
                    bottomLayoutCard.setVisibility(View.GONE);
                    bottomCountersAdapter.setData(counterObjectList);
                    bottomCountersAdapter.notifyDataSetChanged();

                    if (dashboardResponse != null && dashboardResponse.getAndroid() != null) {
                        checkVersionCode(dashboardResponse);
                    }

                    int completedCount = 0, marketCount = 0;
                    if (counterObjectList != null && counterObjectList.size() > 0) {
                        for (int i = 0; i < counterObjectList.size(); i++) {
                            if (counterObjectList.get(i).getName().equalsIgnoreCase("Completed")) { //Completed
                                completedCount = counterObjectList.get(i).getValue();
                            }
                            if (counterObjectList.get(i).getName().equalsIgnoreCase("Marketplace")) { //Market Place
                                marketCount = counterObjectList.get(i).getValue();
                            }

                        }
                    }

                    if (completedCount < 10) {
                        completedTripsCount.setText("0" + completedCount);
                    } else {
                        completedTripsCount.setText(completedCount + "");
                    }
                    if (adapter != null)
                        adapter.setCount(30, completedCount);

                    if (completedCount > 0) {
                        completedTripsCount.setVisibility(View.VISIBLE);
                        imgCompleted.setAlpha(alpha);
                        imgBgCompleted.setVisibility(View.VISIBLE);
                    } else {
                        completedTripsCount.setVisibility(View.GONE);
                        imgCompleted.setAlpha(1.0f);
                        imgBgCompleted.setVisibility(View.GONE);
                    }

                    if (marketCount < 10) {
                        marketplaceCount.setText("0" + marketCount);
                    } else {
                        marketplaceCount.setText(marketCount + "");
                    }
                    if (adapter != null)
                        adapter.setCount(70, marketCount);

                    if (marketCount > 0) {
                        marketplaceCount.setVisibility(View.VISIBLE);
                        imgMarketplace.setAlpha(alpha);
                        imgBgMarketplace.setVisibility(View.VISIBLE);
                    } else {
                        marketplaceCount.setVisibility(View.GONE);
                        imgMarketplace.setAlpha(1.0f);
                        imgBgMarketplace.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
        }
    };

    /**
     * Posted at the end of each successful active-trips reply; recounts from the local table.
     */
    @Subscribe
    public void refreshActiveTrips(RefreshActiveTrips event) {
        setTripsCounts();
    }

    /**
     * Recounts active trips from the local trip table and refreshes the active and manifest
     * badges; with no rows the active badge stays hidden and the manifest badge follows the
     * earlier counter sum.
     */
    public void setTripsCounts() {
        activeTripsCount.setVisibility(View.GONE);
        imgActive.setAlpha(1.0f);
        imgBgActive.setVisibility(View.GONE);

        // The manifest badge is set from the current counters first, before any recount.
        if (activeTrpscounter + assignedTrpscounter > 0) {
            manfestTripsCount.setVisibility(View.VISIBLE);
            imgManifest.setAlpha(alpha);
            imgBgManifest.setVisibility(View.VISIBLE);
        } else {
            manfestTripsCount.setVisibility(View.GONE);
            imgManifest.setAlpha(1.0f);
            imgBgManifest.setVisibility(View.GONE);
        }

        List<TripObject> tripObjectList = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());

        if (tripObjectList != null && tripObjectList.size() > 0) {
            noInternetBar.setVisibility(View.GONE);

            activeTrpscounter = tripObjectList.size();

            String size = "" + tripObjectList.size();
            if (tripObjectList.size() < 10) {
                size = "0" + tripObjectList.size();
            }
            activeTripsCount.setText(size);
            if (adapter != null)
                adapter.setCount(10, tripObjectList.size());
            if (tripObjectList.size() > 0) {
                activeTripsCount.setVisibility(View.VISIBLE);
                imgActive.setAlpha(alpha);
                imgBgActive.setVisibility(View.VISIBLE);
            } else {
                activeTripsCount.setVisibility(View.GONE);
                imgActive.setAlpha(1.0f);
                imgBgActive.setVisibility(View.GONE);
            }

            int manifestCount = activeTrpscounter + assignedTrpscounter;

            if (manifestCount < 10) {
                manfestTripsCount.setText("0" + manifestCount);
            } else {
                manfestTripsCount.setText(manifestCount + "");
            }
            if (adapter != null)
                adapter.setCount(60, manifestCount);

            if (manifestCount > 0) {
                manfestTripsCount.setVisibility(View.VISIBLE);
                imgManifest.setAlpha(alpha);
                imgBgManifest.setVisibility(View.VISIBLE);
            } else {
                manfestTripsCount.setVisibility(View.GONE);
                imgManifest.setAlpha(1.0f);
                imgBgManifest.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Same local recount as setTripsCounts, followed by a driverActiveTripsv2 request. The request
     * goes out when isEmitActiveTrips is true or when the local table has no trips, so an empty
     * table asks the server in either mode.
     */
    public void getJobStatus(boolean isEmitActiveTrips) {
        activeTripsCount.setVisibility(View.GONE);
        imgActive.setAlpha(1.0f);
        imgBgActive.setVisibility(View.GONE);

        if (activeTrpscounter + assignedTrpscounter > 0) {
            manfestTripsCount.setVisibility(View.VISIBLE);
            imgManifest.setAlpha(alpha);
            imgBgManifest.setVisibility(View.VISIBLE);
        } else {
            manfestTripsCount.setVisibility(View.GONE);
            imgManifest.setAlpha(1.0f);
            imgBgManifest.setVisibility(View.GONE);
        }

        List<TripObject> tripObjectList = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());

        if (tripObjectList != null && tripObjectList.size() > 0) {
            noInternetBar.setVisibility(View.GONE);

            activeTrpscounter = tripObjectList.size();

            String size = "" + tripObjectList.size();
            if (tripObjectList.size() < 10) {
                size = "0" + tripObjectList.size();
            }
            activeTripsCount.setText(size);
            if (adapter != null)
                adapter.setCount(10, tripObjectList.size());
            if (tripObjectList.size() > 0) {
                activeTripsCount.setVisibility(View.VISIBLE);
                imgActive.setAlpha(alpha);
                imgBgActive.setVisibility(View.VISIBLE);
            } else {
                activeTripsCount.setVisibility(View.GONE);
                imgActive.setAlpha(1.0f);
                imgBgActive.setVisibility(View.GONE);
            }

            int manifestCount = activeTrpscounter + assignedTrpscounter;

            if (manifestCount < 10) {
                manfestTripsCount.setText("0" + manifestCount);
            } else {
                manfestTripsCount.setText(manifestCount + "");
            }
            if (adapter != null)
                adapter.setCount(60, manifestCount);

            if (manifestCount > 0) {
                manfestTripsCount.setVisibility(View.VISIBLE);
                imgManifest.setAlpha(alpha);
                imgBgManifest.setVisibility(View.VISIBLE);
            } else {
                manfestTripsCount.setVisibility(View.GONE);
                imgManifest.setAlpha(1.0f);
                imgBgManifest.setVisibility(View.GONE);
            }

            if (isEmitActiveTrips) {
                JSONObject obj = new JSONObject();
                WebIO.getInstance().emit("driverActiveTripsv2", obj);
            }
        } else {
            JSONObject obj = new JSONObject();
            WebIO.getInstance().emit("driverActiveTripsv2", obj);
        }


    }

    /**
     * Handles driverActiveTripsv2 replies. On success it stores each job that has no local row, or
     * whose row does not match its id per haveSameJOb, together with its toll, stop and wait data,
     * sets the active and manifest counts from the job list, and posts RefreshActiveTrips, which
     * recounts from the table. A successful reply with no jobs writes nothing and leaves the
     * active badge hidden.
     */
    private FixBugListener activeTripsListener = new FixBugListener() {
        @Override
        public void call(String data) {
            uiHandler.post(() -> {

                Utils.print("driverActiveTripsv2: " + data);
                activeTripsCount.setVisibility(View.GONE);
                imgActive.setAlpha(1.0f);
                imgBgActive.setVisibility(View.GONE);

                if (activeTrpscounter + assignedTrpscounter > 0) {
                    manfestTripsCount.setVisibility(View.VISIBLE);
                    imgManifest.setAlpha(alpha);
                    imgBgManifest.setVisibility(View.VISIBLE);
                } else {
                    manfestTripsCount.setVisibility(View.GONE);
                    imgManifest.setAlpha(1.0f);
                    imgBgManifest.setVisibility(View.GONE);
                }


                try {
                    ActiveTripsResponse activeTripsResponse = new Gson().fromJson(data, ActiveTripsResponse.class);
                    if (activeTripsResponse.isSuccess()) {
                        SQLiteDatabaseHandler.getHandler(getContext());

                        if (activeTripsResponse.getJobs() != null && activeTripsResponse.getJobs().size() > 0) {
                            for (int i = 0; i < activeTripsResponse.getJobs().size(); i++) {
                                TripInfo tripInfo = activeTripsResponse.getJobs().get(i);
                                // Rows whose job id matches are not rewritten, so they keep the
                                // JSON stored when they were first added.
                                TripObject obj = SQLiteDatabaseHandler.getTripFromDB(getContext(), tripInfo.getId());
                                if (obj == null) {
                                    String tripInfoString = new Gson().toJson(tripInfo, TripInfo.class);
                                    SQLiteDatabaseHandler.addTripToDB(getContext(), tripInfo.getId(), tripInfoString);

                                    // Toll, stop and wait data come from the job's additional-info
                                    // bean and are stored under the same trip id as the trip row.
                                    SQLiteDatabaseHandler.addTollToDB(getContext(), tripInfo.getId(), tripInfo.getAdditionalInfoJobBean().getJobTollFee(), tripInfo.getAdditionalInfoJobBean().getStops(), tripInfo.getAdditionalInfoJobBean().getAdditionalWaitTime());


                                } else if (!haveSameJOb(obj, tripInfo.getId())) {
                                    String tripInfoString = new Gson().toJson(tripInfo, TripInfo.class);
                                    SQLiteDatabaseHandler.addTripToDB(getContext(), tripInfo.getId(), tripInfoString);
                                    SQLiteDatabaseHandler.addTollToDB(getContext(), tripInfo.getId(), tripInfo.getAdditionalInfoJobBean().getJobTollFee(), tripInfo.getAdditionalInfoJobBean().getStops(), tripInfo.getAdditionalInfoJobBean().getAdditionalWaitTime());

                                }

                            }
                            // Example: 4 jobs give badge 04 and activeTrpscounter 4; with 3 trips
                            // assigned for today the manifest shows 07.
                            String size = "" + activeTripsResponse.getJobs().size();
                            activeTrpscounter = activeTripsResponse.getJobs().size();
                            if (activeTripsResponse.getJobs().size() < 10) {
                                size = "0" + activeTripsResponse.getJobs().size();
                            }
                            activeTripsCount.setText(size);
                            if (adapter != null)
                                adapter.setCount(10, activeTripsResponse.getJobs().size());
                            if (activeTripsResponse.getJobs().size() > 0) {
                                activeTripsCount.setVisibility(View.VISIBLE);
                                imgActive.setAlpha(alpha);
                                imgBgActive.setVisibility(View.VISIBLE);
                            } else {
                                activeTripsCount.setVisibility(View.GONE);
                                imgActive.setAlpha(1.0f);
                                imgBgActive.setVisibility(View.GONE);
                            }

                            int manifestCount = activeTrpscounter + assignedTrpscounter;

                            if (manifestCount < 10) {
                                manfestTripsCount.setText("0" + manifestCount);
                            } else {
                                manfestTripsCount.setText(manifestCount + "");
                            }
                            if (adapter != null)
                                adapter.setCount(60, manifestCount);

                            if (manifestCount > 0) {
                                manfestTripsCount.setVisibility(View.VISIBLE);
                                imgManifest.setAlpha(alpha);
                                imgBgManifest.setVisibility(View.VISIBLE);
                            } else {
                                manfestTripsCount.setVisibility(View.GONE);
                                imgManifest.setAlpha(1.0f);
                                imgBgManifest.setVisibility(View.GONE);
                            }

                            noInternetBar.setVisibility(View.GONE);
                        }

                        // Sent for every successful reply, including one with no jobs.
                        EventBus.getDefault().post(new RefreshActiveTrips());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });

        }
    };

    /**
     * Time left in the current break, in ms; updateTimerThread picks its branch by whether this is
     * above zero.
     */
    private long timeInMilliseconds = 0L;

    private Handler customHandler = new Handler();
    /**
     * Stop instant of the counted-down break in epoch ms, or 0 after setTimeInView.
     */
    private long startedTime;

    /**
     * Ticks the break panel each second. With time left and a stop instant it recomputes and shows
     * the countdown; with time left and startedTime zeroed it shows the time elapsed since
     * check-in; once a recompute yields zero or less, the next tick takes the last branch, which
     * plays a tone, shows the break-ended alert and switches to the check-in view or hides the
     * panel. Only the first two branches repost.
     */
    private Runnable updateTimerThread = new Runnable() {

        public void run() {
            if (timeInMilliseconds > 0 && startedTime > 0) {
                timeInMilliseconds = startedTime - DateTime.now().getMillis();

                String time = getDateFromMillis(timeInMilliseconds);

                breakTimeTV.setText(time);
                customHandler.postDelayed(this, 1000);
            } else if (timeInMilliseconds > 0 && startedTime == 0) {
                timeInMilliseconds = new DateTime().getMillis() - checkInDate.getMillis();

                String time = getDateFromMillis(timeInMilliseconds);

                breakTimeTV.setText(time);
                customHandler.postDelayed(this, 1000);

            } else {

                Utils.playTone(requireContext());
                showAlert(requireContext().getString(R.string.break_ended));

                // Same no-break handling as in setBreakView.
                if (checkInDate == null) {
                    lastBreak = null;
                    if (breakView != null) {
                        breakView.setVisibility(View.GONE);
                    }
                    if (customHandler != null && updateTimerThread != null)
                        customHandler.removeCallbacks(updateTimerThread);
                } else {
                    setTimeInView();
                }
            }
        }

    };

    @Subscribe
    public void refreshDBList(RefreshDBTrips event) {

        // getJobStatus(false) recounts from the local table and emits only if the table is empty.
        getActivity().runOnUiThread(() -> getJobStatus(false));

    }

    @Subscribe
    public void refreshDemo(Demo event) {

        getActivity().runOnUiThread(() -> getJobStatus(false));

    }

    /*---------------------------End ---------------------------*/


    public void emitLocForcefully() {

        // Emits updateLocation with the last known location, GPSService's stored speed and, for
        // each locally active trip, an entry with its trip id, company type and the current time
        // as etaUTC. Dispatchers also emit getDispatchNearByDrivers with coordinates and the fix
        // time. No context or no location means nothing is sent.
        if (getContext() != null) {
            Location location = LocationUtils.getLastKnownLocation(getContext());

            if (location != null) {
                String eta = DateUtils.dateToISO(new Date());

                // Each active row's stored job JSON is parsed back into TripInfo to read its trip
                // id and company type.
                List<TripObject> activeTrips = SQLiteDatabaseHandler.getActiveTripIDsFromDB(requireContext());
                JSONArray array = new JSONArray();
                if (activeTrips != null && activeTrips.size() > 0) {
                    for (int i = 0; i < activeTrips.size(); i++) {
                        TripInfo myTripobj = new Gson().fromJson(activeTrips.get(i).getJobInfo(), TripInfo.class);
                        JSONObject etaDate = new JSONObject();
                        try {
                            etaDate.put("etaUTC", eta);
                            etaDate.put("tripId", myTripobj.getTripId());
                            etaDate.put("companyType", myTripobj.getCompanyType());
                            array.put(etaDate);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }


                // Coordinates are rounded with Utils.roundToFourDigit before sending.
                double latitude = Utils.roundToFourDigit(location.getLatitude());
                double longitude = Utils.roundToFourDigit(location.getLongitude());
                float bearing = location.getBearing();
                boolean hasBearing = location.hasBearing();
                JSONObject obj = new JSONObject();
                JSONObject objDispatch = new JSONObject();
                try {
                    obj.put("latitude", latitude)
                            .put("longitude", longitude)
                            .put("bearing", bearing)
                            .put("speed", GPSService.speed)
                            .put("accuracy", location.getAccuracy())
                            .put("alt", location.getAltitude())
                            .put("hasBearing", hasBearing)
                            .put("time", eta);

                    if (array != null && array.length() > 0) {
                        obj.put("trips", array);
                    }

                    if (u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
                        objDispatch
                                .put("latitude", latitude)
                                .put("longitude", longitude)
                                .put("time", String.valueOf(DateUtils.ConvertDateToDateTime(new Date(location.getTime()))));
                        WebIO.getInstance().emit("getDispatchNearByDrivers", objDispatch);
                    }


                    WebIO.getInstance().emit("updateLocation", obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
    }

    /*---------------------------Methods for the Fleets ---------------------------*/
    private Progress mProgress;

    /**
     * Scanner path: looks up the scanned fleet id, then on success selects that fleet with its
     * reported odometer through requestSelectedFleets. A fresh Progress replaces the one from
     * onCreate, and requestSelectedFleets reuses it.
     */
    public void requestFleetsCallBackFromScanner(String bar_code) {

        mProgress = new Progress();
        mProgress.make(getContext());
        mProgress.setMessage("Requesting fleet...");
        mProgress.show();

        JSONObject obj = new JSONObject();
        try {
            obj.put("fleetId", bar_code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestAPIs service = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        Call<SelectFleetResponse> call = service.requestFleetInfoAPI("JWT " + UserData.getToken(getContext()), obj.toString());
        call.enqueue(new Callback<SelectFleetResponse>() {
            @Override
            public void onResponse(Call<SelectFleetResponse> call, Response<SelectFleetResponse> response) {
                try {

                    if (response != null) {
                        SelectFleetResponse selectFleetResponse = response.body();
                        if (selectFleetResponse != null && selectFleetResponse.isSuccess()) {
                            if (getActivity() != null) {
                                if (mProgress != null)
                                    mProgress.dismiss();

                                barCode = selectFleetResponse.getFleet().get_id();
                                realOdometer = selectFleetResponse.getFleet().getRealOdometer();
                                requestSelectedFleets(barCode, realOdometer + "");
                            }

                        } else {
                            // A failed or unsuccessful reply shows the server message or a generic
                            // error text.
                            showAlert(selectFleetResponse != null ? selectFleetResponse.getMessage() : "Error Occurred!");
                        }
                    } else {
                        showAlert("Error Occurred!");
                    }
                    if (mProgress != null)
                        mProgress.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SelectFleetResponse> call, Throwable t) {
                t.printStackTrace();
                showAlert(t.getMessage());
                if (mProgress != null)
                    mProgress.dismiss();
            }
        });
    }

    /**
     * Two results are handled: REQUEST_CODE carries the scanned code in SCAN_RESULT; request code
     * 176 carries an odometer in data1 and, when TAG equals NEW, the fleet code in qr_code for
     * requestSelectedFleets. Other request codes and non-OK results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                String bar_code = data.getStringExtra("SCAN_RESULT");
                requestFleetsCallBackFromScanner(bar_code);
            }
        } else if (requestCode == 176) {
            if (resultCode == Activity.RESULT_OK) {
                String odometer = data.getStringExtra("data1");
                String mainCallBack = data.getStringExtra("TAG");
                if (mainCallBack.equalsIgnoreCase("NEW")) {
                    String bar_code = data.getStringExtra("qr_code");
                    requestSelectedFleets(bar_code, odometer);
                }
            }
        }
    }

    /**
     * Selects the fleet with the given odometer. On success it zeroes LAST_DATE, copies the fleet
     * id and car details into the stored profile and persists it, then confirms; on failure it
     * shows the server message or an error text. It relies on mProgress already existing.
     */
    public void requestSelectedFleets(String barCode, final String odometer) {

        mProgress.setMessage(requireContext().getString(R.string.req_fleet));
        mProgress.show();

        JSONObject obj = new JSONObject();
        try {
            obj.put("fleetId", barCode);
            obj.put("realOdometer", odometer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestAPIs service = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        Call<SelectFleetResponse> call = service.requestFleetAPI("JWT " + UserData.getToken(getContext()), obj.toString());
        call.enqueue(new Callback<SelectFleetResponse>() {
            @Override
            public void onResponse(Call<SelectFleetResponse> call,
                                   Response<SelectFleetResponse> response) {
                SelectFleetResponse selectFleetResponse = response.body();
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

                    showAlert(requireContext().getString(R.string.fleet_updated_successfully));
                } else {
                    showAlert(selectFleetResponse != null ? selectFleetResponse.getMessage() : "Error Occurred!");
                }

                if (mProgress != null)
                    mProgress.dismiss();
            }

            @Override
            public void onFailure(Call<SelectFleetResponse> call, Throwable t) {
                t.printStackTrace();
                showAlert(t.getMessage());

                if (mProgress != null)
                    mProgress.dismiss();
            }
        });
    }

    /*---------------------------Ends Fleets ---------------------------*/
    private void showAlert(String message) {

        // Generic one-button alert; it needs an attached fragment because of getLayoutInflater and
        // requireContext.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        builder.setView(view);
        TextView message1 = view.findViewById(R.id.message);
        TextView title = view.findViewById(R.id.title);
        title.setText(requireContext().getString(R.string.alert));
        message1.setText(message);
        Button ok = view.findViewById(R.id.ok_btn);
        AlertDialog alertDialog = builder.create();
        ok.setOnClickListener(view1 -> alertDialog.dismiss());
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    /**
     * Called by networkStateReceiver; restored connectivity hides the bar, while the socket
     * listeners can still show it on disconnect.
     */
    @Override
    public void networkAvailable() {
        noInternetBar.setVisibility(View.GONE);
    }

    @Override
    public void networkUnavailable() {
        // Lost connectivity shows the bar with the enable-internet text.
        noInternetBar.setVisibility(View.VISIBLE);
        noInternetBarTV.setText(MyApplication.getApplication().getString(R.string.please_enable_your_internet));
    }

    /**
     * Timeline entries rebuilt by each setCheckInOutViews call.
     */
    List<CheckInOutObject> timelineList;
    int totalBreakRequestsCount = 4;
    /**
     * Remaining driver break requests, reset to 4 and then reduced once per finished driver break
     * in setCheckInOutViews.
     */
    int allowedBreakRequestsCount = 4;

    /**
     * Set in onResume and cleared by the first UpdateLocation afterwards, which limits REST
     * location updates from onEvent to one per resume.
     */
    private boolean sendForceLocation = true;

    /**
     * Send Location to Server
     */
    private void sendLocationOnServer(double altitude, float accuracy, double latitude, double longitude, float bearing, boolean hasBearing, long timeInMillis) {

        // Sends a location on three paths at once: the updateLocation socket event with
        // active-trip ETAs and buildVersion, a dashboard counter request, and the REST profile
        // update. Called from the checkbox click with the last known fix.
        String eta = DateUtils.dateToISO(new Date());

        List<TripObject> activeTrips = SQLiteDatabaseHandler.getActiveTripIDsFromDB(requireContext());
        JSONArray array = new JSONArray();
        if (activeTrips != null && activeTrips.size() > 0) {
            for (int i = 0; i < activeTrips.size(); i++) {

                TripInfo myTripobj = new Gson().fromJson(activeTrips.get(i).getJobInfo(), TripInfo.class);

                JSONObject etaDate = new JSONObject();
                try {
                    etaDate.put("etaUTC", eta);
                    etaDate.put("tripId", myTripobj.getTripId());
                    etaDate.put("companyType", myTripobj.getCompanyType());
                    array.put(etaDate);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


        JSONObject obj = new JSONObject();
        new JSONObject();
        try {
            obj.put("latitude", latitude)
                    .put("longitude", longitude)
                    .put("bearing", bearing)
                    .put("speed", GPSService.speed)
                    .put("accuracy", accuracy)
                    .put("alt", altitude)
                    .put("hasBearing", hasBearing)
                    .put("time", eta);

            if (array != null && array.length() > 0) {
                obj.put("trips", array);
            }
            obj.put("buildVersion", Utils.getAppInfoForService(requireContext()));

            WebIO.getInstance().emit("updateLocation", obj);
            getDashboardCounters(latitude, longitude);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The REST update runs even when building the JSON failed, with whatever fields were added
        // by then.
        updateDriverLocationForcefully(obj);

    }


    /**
     * Socket connect: posts the status, then on the UI thread hides the bar, zeroes the location,
     * dashboard and sync timestamps and runs callAll(true), so profile, trip counts and location
     * are sent again after each connect.
     */
    private Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            isSocketConnected = true;
            EventBus.getDefault().post(new RefreshSocketStatus(isSocketConnected));
            if (getActivity() == null) {
                return;
            }

            getActivity().runOnUiThread(() -> {
                Log.d("Socket.IO", "Socket connected.");
                isSocketConnected = true;
                noInternetBar.setVisibility(View.GONE);


                SharedPrefers.saveLong(MyApplication.getApplication(), Application_Constants.LAST_LOC_UPDATE_TIME, 0L);
                SharedPrefers.saveLong(MyApplication.getApplication(), Application_Constants.LAST_DASHBOARD_UPDATE_TIME, 0L);
                SharedPrefers.saveLong(MyApplication.getApplication(), Application_Constants.LAST_SYNC_DATE, 0L);

                callAll(true);
            });
        }
    };

    /**
     * Socket errors are received but not acted on.
     */
    private Emitter.Listener onError = args -> {
    };

    /**
     * Disconnect shows the bar; its text tells missing internet apart from a server problem using
     * Utils.isInternetAvailable.
     */
    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            isSocketConnected = false;
            EventBus.getDefault().post(new RefreshSocketStatus(isSocketConnected));
            if (getActivity() == null) {
                return;
            }

            getActivity().runOnUiThread(() -> {
                Log.d("Socket.IO", "Socket disconnected.");
                isSocketConnected = false;
                noInternetBar.setVisibility(View.VISIBLE);
                if (!Utils.isInternetAvailable(getContext())) {
                    noInternetBarTV.setText(MyApplication.getApplication().getString(R.string.please_enable_your_internet));
                } else {
                    noInternetBarTV.setText(MyApplication.getApplication().getString(R.string.server_error));
                }
            });
        }
    };

    /**
     * Shared by connect_error and connect_timeout, both registered with this listener.
     */
    private Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            isSocketConnected = false;
            EventBus.getDefault().post(new RefreshSocketStatus(isSocketConnected));
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(() -> {
                Log.d("Socket.IO", "Socket failed to connect");
                isSocketConnected = false;
                noInternetBar.setVisibility(View.VISIBLE);
                if (!Utils.isInternetAvailable(getContext())) {
                    noInternetBarTV.setText(MyApplication.getApplication().getString(R.string.please_enable_your_internet));
                } else {
                    noInternetBarTV.setText(MyApplication.getApplication().getString(R.string.server_error));
                }
            });
        }
    };


    /**
     * Registers the five connection listeners on the socket; if WebIO has no socket yet, the
     * exception is printed and none are attached.
     */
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

    /**
     * Reads a ready notice from the hosting activity's intent: all four extras must be present,
     * and the dialog shows only with a non-empty title and message. The extras are replaced by an
     * empty bundle afterwards, so a recreated view does not show the notice again.
     */
    private void checkPopupMessage() {
        if (getActivity().getIntent().hasExtra("ready_title") && getActivity().getIntent().hasExtra("ready_message") && getActivity().getIntent().hasExtra("ready_latitude") && getActivity().getIntent().hasExtra("ready_longitude")) {
            isCreate = false;
            readyTitle = getActivity().getIntent().getExtras().getString("ready_title", "");
            readyMessage = getActivity().getIntent().getExtras().getString("ready_message", "");
            readyLatitude = getActivity().getIntent().getExtras().getDouble("ready_latitude", 0f);
            readyLongitude = getActivity().getIntent().getExtras().getDouble("ready_longitude", 0f);

            if (readyTitle.length() > 0 && readyMessage.length() > 0) {
                showReadyDialog(readyTitle, readyMessage);
            }
            //clear bundle
            getActivity().getIntent().replaceExtras(new Bundle());
        }
    }

    /**
     * Shows the ready title and message with one OK button, which closes the dialog.
     */
    private void showReadyDialog(String titleText, String messageText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        builder.setView(view);
        TextView message = view.findViewById(R.id.message);
        TextView title = view.findViewById(R.id.title);
        title.setText(titleText);
        message.setText(messageText);
        Button ok = view.findViewById(R.id.ok_btn);
        AlertDialog alertDialog = builder.create();

        ok.setOnClickListener(view1 -> {
            alertDialog.dismiss();
            Location location = new Location("ready_loc");
            location.setLatitude(readyLatitude);
            location.setLongitude(readyLongitude);
        });

        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /*---------------------------Tour dialog ---------------------------*/
    public void showTourDialog(boolean isCalledForDemoTrip) {
        // TourDialog is a platform DialogFragment, so it is shown through the activity's platform
        // fragment manager rather than the support one; it cannot be cancelled, leaving its two
        // buttons as the way out.
        TourDialog listDialog = TourDialog.newInstance(this, getActivity(), isCalledForDemoTrip);
        listDialog.setCancelable(false);
        listDialog.show(getActivity().getFragmentManager(), "checklist_dialog");
    }

    /**
     * Skip closes the tour and clears only PREF_SHOW_TOUR_DIALOG.
     */
    @Override
    public void onSkipButtonClick(DialogFragment dialog, Activity activity, View view) {
        dialog.dismiss();
        SharedPrefers.saveBoolean(getContext(), Application_Constants.PREF_SHOW_TOUR_DIALOG, false);
    }

    /**
     * Yes clears the preference of whichever dialog was shown and opens its walkthrough:
     * TestTripWalkthrough for the demo trip, WalkthroughSectionsActivity otherwise.
     */
    @Override
    public void onYesButtonClick(DialogFragment dialog, Activity activity, View view, boolean isCalledForDemoTrip) {

        dialog.dismiss();
        if (isCalledForDemoTrip) {
            SharedPrefers.saveBoolean(getContext(), Application_Constants.PREF_SHOW_DEMO_TRIP_DIALOG, false);
            startActivity(new Intent(getContext(), TestTripWalkthrough.class));
        } else {
            SharedPrefers.saveBoolean(getContext(), Application_Constants.PREF_SHOW_TOUR_DIALOG, false);
            startActivity(new Intent(getContext(), WalkthroughSectionsActivity.class));
        }
    }
    /*---------------------------End ---------------------------*/

    public List<AssignListItems.AssignsJob> assignedTripsList = new ArrayList<>();

    /**
     * Arms isCalledFromHere before emitting so assignTripsListListener processes the reply; the
     * resulting trips end up in assignedTripsList, which the next-trip handlers read at index 0.
     */
    private void emitAssignList() {
        isCalledFromHere=true;

        JSONObject obj=new JSONObject();
        WebIO.getInstance().emit("getAssignedJobs", obj);
    }

    /**
     * Handles getAssignedJobs replies. It resets the assigned, map and calendar counts, stores the
     * raw reply on success, sorts the jobs, shows the next-trip card for a first job due today,
     * counts today's and other days' jobs into badges and grid keys 20, 50, 40 and 60, and fills
     * the due-in, pickup and appointment texts. Any exception hides the card.
     */
    private FixBugListener assignTripsListListener = new FixBugListener() {
        @Override
        public void call(String data) {
            Utils.print("getAssignedJobs: " + data);

            // The flag is cleared on the socket thread before posting, so a second reply arriving
            // before the next emit is ignored.
            if (isCalledFromHere) {
                isCalledFromHere = false;
                mHandler.post(() -> {
                    try {
                        driverRemainingTripsCount.setVisibility(View.GONE);
                        imgAssigned.setAlpha(1.0f);
                        imgBgAssigned.setVisibility(View.GONE);

                        mapCount.setVisibility(View.GONE);
                        imgMap.setAlpha(1.0f);
                        imgBgMap.setVisibility(View.GONE);

                        driverFutureTripsCount.setVisibility(View.GONE);
                        imgCalendar.setAlpha(1.0f);
                        imgBgCalendar.setVisibility(View.GONE);

                        if (activeTrpscounter + assignedTrpscounter > 0) {
                            manfestTripsCount.setVisibility(View.VISIBLE);
                            imgManifest.setAlpha(alpha);
                            imgBgManifest.setVisibility(View.VISIBLE);
                        } else {
                            manfestTripsCount.setVisibility(View.GONE);
                            imgManifest.setAlpha(1.0f);
                            imgBgManifest.setVisibility(View.GONE);
                        }
                        AssignListItems assignListItems = new Gson().fromJson(data, AssignListItems.class);

                        // The raw JSON is kept under ASSIGNED_TRIPS only for successful replies.
                        if (assignListItems.isSuccess())
                            SharedPrefers.saveString(getActivity(), Application_Constants.ASSIGNED_TRIPS, data);

                        driverRemainingTripsCount.setText("00");
                        mapCount.setText("00");
                        driverFutureTripsCount.setText("00");
                        if (adapter != null) {
                            adapter.setCount(20, 0);
                            adapter.setCount(50, 0);
                            adapter.setCount(40, 0);
                        }

                        // Unsuccessful, missing or empty list: the card is hidden and counts stay
                        // at 00, while assignedTrpscounter and assignedTripsList keep their
                        // earlier values.
                        if (!assignListItems.isSuccess() || assignListItems.getAssigns() == null || !(assignListItems.getAssigns().size() > 0)) {
                            nextTripCard.setVisibility(View.GONE);
                            return;
                        }
                        //Sort the list
                        Collections.sort(assignListItems.getAssigns(), (lhs, rhs) -> {
                            // Schedule times that fail to parse compare as equal.
                            try {
                                return DateUtils.getDateTimeObject(lhs.getScheduleTime()).compareTo(DateUtils.getDateTimeObject(rhs.getScheduleTime()));
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            return 0;
                        });

                        // Two passes: by schedule time, then by the ready flag with ready trips
                        // first; Collections.sort is stable, so trips keep their time order inside
                        // each group. Example: A 09:00 not ready, B 10:00 ready, C 08:00 ready
                        // sort to C, B, A.
                        Collections.sort(assignListItems.getAssigns(), (job1, job2) -> Boolean.compare(job2.isReadyForPickup(), job1.isReadyForPickup()));

                        // assignedTripsList becomes the reply's own list in this sorted order.
                        assignedTripsList = new ArrayList<>();
                        assignedTripsList = assignListItems.getAssigns();

                        Date todaysDate = new DateTime().toDate();
                        // The card shows only when the first trip's schedule falls on today
                        // according to DateUtils.daysBetween.
                        long daysBetween = DateUtils.daysBetween(todaysDate, DateUtils.convertStringDateTimeToDateTime(assignListItems.getAssigns().get(0).getScheduleTime()).toDate());
                        if (daysBetween == 0) {
                            nextTripCard.setVisibility(View.VISIBLE);
                            // Break trips replace the member section with start and end times
                            // taken from the schedule and appointment times; the heading uses the
                            // client's display name when one is present.
                            if (assignListItems.getAssigns().get(0) != null && assignListItems.getAssigns().get(0).isBreakTrip()) {
                                memberInfoLayout.setVisibility(View.GONE);
                                breakTripView.setVisibility(View.VISIBLE);
                                next_pick_up_text.setText(getString(R.string.next_break_simple));

                                if (assignListItems.getAssigns().get(0).getPriorityClient() != null && assignListItems.getAssigns().get(0).getPriorityClient().getDisplayName() != null && !assignListItems.getAssigns().get(0).getPriorityClient().getDisplayName().isEmpty()) {
                                    next_pick_up_text.setText("Next " + assignListItems.getAssigns().get(0).getPriorityClient().getDisplayName());
                                }
                                try {
                                breakStartTime.setText(DateUtils.standardFormatJustTime(assignListItems.getAssigns().get(0).getScheduleTime()));
                            }catch (Exception e){
                                    e.printStackTrace();
                                }
                                try {
                                    breakEndTime.setText(DateUtils.standardFormatJustTime(assignListItems.getAssigns().get(0).getAppointmentTime()));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            } else {
                                memberInfoLayout.setVisibility(View.VISIBLE);
                                breakTripView.setVisibility(View.GONE);
                                next_pick_up_text.setText(getString(R.string.next_pickup));
                            }
                        } else {
                            nextTripCard.setVisibility(View.GONE);
                        }

                        // The name line joins the internal code and the display name with no
                        // separator.
                        if (assignListItems.getAssigns().get(0).getPriorityClient() != null) {
                            nextTripMemberName.setText(assignListItems.getAssigns().get(0).getInternalCode() + assignListItems.getAssigns().get(0).getPriorityClient().getDisplayName());
                            nextTripMemberPh.setText(assignListItems.getAssigns().get(0).getPriorityClient().getContactNumber());
                        }
                        // The profile here comes from UserData.getUser; the company's hide-contact
                        // flag hides the phone line.
                        u = UserData.getUser(requireActivity());


                        if (u != null && u.getDriverCompany() != null && u.getDriverCompany().isHideContactNumber()) {
                            nextTripMemberPh.setVisibility(View.GONE);
                        } else {
                            nextTripMemberPh.setVisibility(View.VISIBLE);
                        }

                        nextTripMemberPickup.setText(assignListItems.getAssigns().get(0).getJobOriginAddress());
                        nextTripMemberDropOff.setText(assignListItems.getAssigns().get(0).getJobDestinationAddress());

                        // Jobs scheduled today count as trips; any other day difference, earlier
                        // or later, counts as future. Example: 2 today and 3 tomorrow give trips 2
                        // and future 3.
                        int trips = 0, futureTrips = 0;
                        Date date = new DateTime().toDate();
                        for (int i = 0; i < assignListItems.getAssigns().size(); i++) {
                            long daysBetweenCurrent = DateUtils.daysBetween(date, DateUtils.convertStringDateTimeToDateTime(assignListItems.getAssigns().get(i).getScheduleTime()).toDate());
                            if (daysBetweenCurrent == 0) {
                                trips++;
                            } else {
                                futureTrips++;
                            }
                        }

                        String size = trips + "";

                        // Today's count feeds the manifest sum. Example: 2 today with
                        // activeTrpscounter 1 shows 03.
                        assignedTrpscounter = trips;

                        if (trips < 10) {
                            size = "0" + trips;
                        }
                        driverRemainingTripsCount.setText(size);
                        mapCount.setText(size);
                        if (adapter != null) {
                            adapter.setCount(20, trips);
                            adapter.setCount(50, trips);
                        }

                        if (trips > 0) {
                            driverRemainingTripsCount.setVisibility(View.VISIBLE);
                            imgAssigned.setAlpha(alpha);
                            imgBgAssigned.setVisibility(View.VISIBLE);
                            mapCount.setVisibility(View.VISIBLE);
                            imgMap.setAlpha(alpha);
                            imgBgMap.setVisibility(View.VISIBLE);
                        } else {
                            driverRemainingTripsCount.setVisibility(View.GONE);
                            imgAssigned.setAlpha(1.0f);
                            imgBgAssigned.setVisibility(View.GONE);
                            mapCount.setVisibility(View.GONE);
                            imgMap.setAlpha(1.0f);
                            imgBgMap.setVisibility(View.GONE);
                        }

                        int manifestCount = activeTrpscounter + assignedTrpscounter;

                        if (manifestCount < 10) {
                            manfestTripsCount.setText("0" + manifestCount);
                        } else {
                            manfestTripsCount.setText(manifestCount + "");
                        }
                        if (adapter != null)
                            adapter.setCount(60, manifestCount);

                        if (manifestCount > 0) {
                            manfestTripsCount.setVisibility(View.VISIBLE);
                            imgManifest.setAlpha(alpha);
                            imgBgManifest.setVisibility(View.VISIBLE);
                        } else {
                            manfestTripsCount.setVisibility(View.GONE);
                            imgManifest.setAlpha(1.0f);
                            imgBgManifest.setVisibility(View.GONE);
                        }


                        String sizeFuture = futureTrips + "";
                        if (futureTrips < 10) {
                            sizeFuture = "0" + futureTrips;
                        }
                        driverFutureTripsCount.setText(sizeFuture);
                        if (adapter != null)
                            adapter.setCount(40, futureTrips);
                        if (futureTrips > 0) {
                            driverFutureTripsCount.setVisibility(View.VISIBLE);
                            imgCalendar.setAlpha(alpha);
                            imgBgCalendar.setVisibility(View.VISIBLE);
                        } else {
                            driverFutureTripsCount.setVisibility(View.GONE);
                            imgCalendar.setAlpha(1.0f);
                            imgBgCalendar.setVisibility(View.GONE);
                        }

                        // A ready trip counts from its ready time; other trips from their schedule
                        // time.
                        try {
                            if (assignListItems.getAssigns().get(0).isReadyForPickup()) {
                                handleDate(assignListItems.getAssigns().get(0).isReadyForPickup(), dueIn, timeRemaining, assignListItems.getAssigns().get(0).getReadySince());
                            } else {
                                handleDate(false, dueIn, timeRemaining, assignListItems.getAssigns().get(0).getScheduleTime());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Runs after handleDate, so a break trip's colour replaces the timing
                        // colour.
                        if (assignListItems.getAssigns().get(0).isBreakTrip()) {
                            nextPickupLayout.setBackgroundColor(getActivity().
                                    getResources().
                                    getColor(R.color.color_accepted_light, null));
                        }

                        try {
                            String timeStr = DateUtils.standardTimeFormat(assignListItems.getAssigns().get(0).getScheduleTime());

                            // A schedule time whose formatted text contains one of the will-call
                            // markers is shown as the ready time for ready trips, or as the
                            // will-call text otherwise.
                            if (timeStr.contains(Application_Constants.willCall2359) || timeStr.contains(Application_Constants.willCall23_59) || timeStr.contains(Application_Constants.willCall1159PM) || timeStr.contains(Application_Constants.willCall1159pm) || timeStr.contains(Application_Constants.willCall1159Pm)) {
                                if (assignListItems.getAssigns().get(0).isReadyForPickup()) {
                                    timeStr = DateUtils.standardFormat(assignListItems.getAssigns().get(0).getReadySince());
                                } else {
                                    timeStr = requireContext().getString(R.string.will_call);
                                }
                            }

                            nextTripPickupTV.setText(requireContext().getString(R.string.p_t) + " " + timeStr);

                        } catch (Exception e) {
                            nextTripPickupTV.setText(requireContext().getString(R.string.pt_na));
                        }

                        // The appointment line falls back to its n/a text when the time cannot be
                        // parsed or formatted.
                        try {
                            String timeStr = DateUtils.standardTimeFormat(assignListItems.getAssigns().get(0).getAppointmentTime());
                            apptTimeTV.setText(requireContext().getString(R.string.appointment_) + " " + timeStr);

                        } catch (Exception e) {
                            apptTimeTV.setText(requireContext().getString(R.string.appointment_n_a));
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        nextTripCard.setVisibility(View.GONE);
                    }
                });

            }
        }

    };



    // Method to handle date
    private void handleDate(boolean readyForPickup, TextView text, RelativeTimeTextView textView, String inputDateTime) throws Exception {
        // Sets the timing label, the relative time text and the card colour for the next trip. A
        // ready trip shows waiting-since on green; a time still ahead shows due-in; a time already
        // passed shows late-by. The difference text comes from DateUtils.printDifference with the
        // earlier date first, and an unparsable input throws to the caller.
        DateTime dateTime = DateUtils.parseIso(inputDateTime);

        if (readyForPickup) {
            Date readySince = new Date(dateTime.getMillis());
            Date now = new Date();

            String timeDifference = DateUtils.printDifference(readySince, now);
            // An empty difference for a just-ready trip is replaced with 1 Sec.
            if (timeDifference == null || timeDifference.isEmpty()) {
                timeDifference = "1 Sec";
            }

            textView.setText(timeDifference);
            text.setText(requireContext().getString(R.string.waiting_since));
            nextPickupLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.green_ready, null));
        } else if (dateTime.isAfterNow()) {
            // Display "Due In"
            String timeDifference = DateUtils.printDifference(new Date(), new Date(dateTime.getMillis()));
            textView.setText(timeDifference);
            text.setText(requireContext().getString(R.string.due_in_1));
            nextPickupLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.color_collected_light, null));
        } else {
            // Display "Late By"
            String timeDifference = DateUtils.printDifference(new Date(dateTime.getMillis()), new Date());
            textView.setText(timeDifference);
            text.setText(requireContext().getString(R.string.late_by));
            nextPickupLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.red_expire, null));
        }
    }

    /**
     * Language picker: the radio checks follow the stored code, en checking US, zh checking
     * Chinese and anything else Spanish. Tapping a card stores en, es or zh, passes the locale to
     * MainScreenActivity.setLanguage, updates the checks and closes; Skip only closes.
     */
    private void showLanguageSelectionDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(requireActivity());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_language_alert, null);
        builder.setView(dialogView);

        TextView dialogMessage = dialogView.findViewById(R.id.tv);
        TextView dialogTitle = dialogView.findViewById(R.id.title);
        RadioButton usCheckBox = dialogView.findViewById(R.id.checkIconUS);
        RadioButton spanishCheckBox = dialogView.findViewById(R.id.checkIconSpanish);
        RadioButton chineseCheckBox = dialogView.findViewById(R.id.checkIconChinese);
        CardView usCardView = dialogView.findViewById(R.id.cardEng);
        CardView  spanishCard= dialogView.findViewById(R.id.cardSpanish);
        CardView chinaCard = dialogView.findViewById(R.id.cardChina);
        Button skipBtn = dialogView.findViewById(R.id.skip_btn);


        // Retrieve locale from Locale class and sharedprefs as well
        Locale.getDefault();
        String localeStr = SharedPrefers.getString(MyApplication.getApplication(), Application_Constants.APP_LANGUAGE, "en");
        if(localeStr.equalsIgnoreCase("en")){
            usCheckBox.setChecked(true);
            chineseCheckBox.setChecked(false);
            spanishCheckBox.setChecked(false);
        } else if(localeStr.equalsIgnoreCase("zh")){
            usCheckBox.setChecked(false);
            chineseCheckBox.setChecked(true);
            spanishCheckBox.setChecked(false);
        } else {
            usCheckBox.setChecked(false);
            spanishCheckBox.setChecked(true);
            chineseCheckBox.setChecked(false);
        }

        // Cancelling by back or outside taps is turned off, so a card or Skip must be tapped.
        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        skipBtn.setOnClickListener(view1 -> {
            alertDialog.dismiss();
        });

        usCardView.setOnClickListener(v -> {
            SharedPrefers.saveString(MyApplication.getApplication(), Application_Constants.APP_LANGUAGE, "en");
            Locale newLocale = new Locale("en");
            ((MainScreenActivity) Objects.requireNonNull(requireActivity())).setLanguage(newLocale);
            usCheckBox.setChecked(true);
            spanishCheckBox.setChecked(false);
            chineseCheckBox.setChecked(false);
            alertDialog.dismiss();
        });
        spanishCard.setOnClickListener(v -> {
            SharedPrefers.saveString(MyApplication.getApplication(), Application_Constants.APP_LANGUAGE, "es");
            Locale newLocale = new Locale("es");
            ((MainScreenActivity) Objects.requireNonNull(requireActivity())).setLanguage(newLocale);
            usCheckBox.setChecked(false);
            spanishCheckBox.setChecked(true);
            chineseCheckBox.setChecked(false);
            alertDialog.dismiss();
        });

        chinaCard.setOnClickListener(v -> {
            SharedPrefers.saveString(MyApplication.getApplication(), Application_Constants.APP_LANGUAGE, "zh");
            Locale newLocale = new Locale("zh");
            ((MainScreenActivity) Objects.requireNonNull(requireActivity())).setLanguage(newLocale);
            usCheckBox.setChecked(false);
            spanishCheckBox.setChecked(false);
            chineseCheckBox.setChecked(true);
            alertDialog.dismiss();
        });

        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    private void setupFirebaseRemoteConfig() {
    }
}
