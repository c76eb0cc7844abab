/*
 * Drives the driver home dashboard. It shows badge counts for active, assigned, completed, future,
 * manifest, marketplace and assist trips, along with the next-pickup card, the time-clock and
 * break timer, and the current address. Counts come back as socket replies to emits made here,
 * handled by listeners that are added and removed in matching lifecycle pairs: onCreate/onDestroy,
 * onStart/onStop and onResume/onPause. Each reply handler posts to a main-thread Handler, updates
 * the shared counters activeTrpscounter and assignedTrpscounter, and pushes the same numbers into
 * the badge views and both grid adapters. Location events, EventBus refresh events and a REST
 * timing call feed the same views, and a vehicle scan leads through two REST calls that store the
 * chosen fleet in the saved profile.
 */
package driver.cab.com.ui;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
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

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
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
import driver.cab.com.adapter.DriverDashboardGridAdapter2V2;
import driver.cab.com.adapter.DriverDashboardGridAdapterV2;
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

/**
 * Acts as the click listener for its own views, as the network-state listener that toggles the
 * offline bar, and as the callback target for the tour dialog buttons.
 */
public class MainFragmentDriverV2 extends Fragment implements View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, TourDialog.TourDialogClickListener {

    public static final String TAG = MainFragmentDriverV2.class.getName();

    @BindView(R.id.imgAssigned)
    ImageView imgAssigned;

    @BindView(R.id.imgMap)
    ImageView imgMap;

    @BindView(R.id.imgManifest)
    ImageView imgManifest;

    @BindView(R.id.imgCompleted)
    ImageView imgCompleted;

    @BindView(R.id.imgMarketplace)
    ImageView imgMarketplace;

    @BindView(R.id.imgActive)
    ImageView imgActive;

    @BindView(R.id.imgCalendar)
    ImageView imgCalendar;

    @BindView(R.id.trans_bg_assigned)
    CardView transBgAssigned;

    @BindView(R.id.trans_bg_map)
    CardView transBgMap;

    @BindView(R.id.trans_bg_manifest)
    CardView transBgManifest;

    @BindView(R.id.trans_bg_completed)
    CardView transBgCompleted;

    @BindView(R.id.trans_bg_marketplace)
    CardView transBgMarketplace;

    @BindView(R.id.trans_bg_active)
    CardView transBgActive;

    @BindView(R.id.trans_bg_calendar)
    CardView transBgCalendar;

    @BindView(R.id.trans_bg_assist)
    CardView trans_bg_assist;

    @BindView(R.id.btn_incentive)
    CardView btnIncentive;

    @BindView(R.id.completedTripsCount)
    TextView completedTripsCount;

    @BindView(R.id.marketplace_count)
    TextView marketplaceCount;

    @BindView(R.id.activeTripsCount)
    TextView activeTripsCount;

    @BindView(R.id.assistTripsCount)
    FontTextView assistTripsCount;

    @BindView(R.id.remainingTripsCount)
    TextView driverRemainingTripsCount;

    @BindView(R.id.futureTripsCount)
    TextView driverFutureTripsCount;

    @BindView(R.id.searchLayout)
    LinearLayout searchLayout;

    @BindView(R.id.no_internet_bar)
    LinearLayout noInternetBar;

    /**
     * Found by id in onViewCreated rather than bound. The socket and network callbacks write into
     * it the reason the offline bar is showing.
     */
    TextView noInternetBarTV;

    @BindView(R.id.no_internet_bar_tv_old)
    TextView no_internet_bar_tv_old;

    /**
     * Active trips, counted from the local trip table or from the last active-trips reply. Added
     * to assignedTrpscounter to make the manifest badge total.
     */
    int activeTrpscounter = 0;
    /**
     * Number of assigned trips scheduled for today in the last assigned-jobs reply. Trips on other
     * days are counted as future and never reach this field.
     */
    int assignedTrpscounter = 0;

    @BindView(R.id.gridView)
    RecyclerView gridView;

    @BindView(R.id.gridView2)
    RecyclerView gridView2;

    /**
     * Column counts are chosen in onViewCreated from device type and orientation.
     */
    private GridLayoutManager gridLayoutManager;
    private GridLayoutManager gridLayoutManager2;

    @BindView(R.id.tripsTV)
    TextView tripsTV;

    @BindView(R.id.othersTV)
    TextView othersTV;

    @BindView(R.id.calc_text)
    TextView calc_text;

    @BindView(R.id.breakTimeTV)
    TextView breakTimeTV;

    @BindView(R.id.breakTV)
    TextView breakTV;

    @BindView(R.id.alert)
    ImageView alertIcon;

    @BindView(R.id.calendar_text)
    TextView calendar_text;

    @BindView(R.id.map_view_text)
    TextView map_view_text;

    @BindView(R.id.manifest_text)
    TextView manifest_text;

    @BindView(R.id.marketplace_text)
    TextView marketplace_text;

    @BindView(R.id.active_trips_text)
    TextView active_trips_text;

    @BindView(R.id.assign_trip_text)
    TextView assign_trip_text;

    @BindView(R.id.inout_text)
    TextView inout_text;

    @BindView(R.id.scanner_text)
    TextView scanner_text;

    @BindView(R.id.your_current_loc_text)
    TextView your_current_loc_text;

    @BindView(R.id.next_pick_up_text)
    TextView next_pick_up_text;

    @BindView(R.id.dueIn)
    TextView dueIn;

    @BindView(R.id.timeRemaining)
    RelativeTimeTextView timeRemaining;

    @BindView(R.id.nextTripMemberName)
    TextView nextTripMemberName;

    @BindView(R.id.nextTripMemberPh)
    TextView nextTripMemberPh;

    @BindView(R.id.nextTripMemberPickup)
    TextView nextTripMemberPickup;

    @BindView(R.id.nextTripPickupTV)
    TextView nextTripPickupTV;

    @BindView(R.id.nextTripMemberDropOff)
    TextView nextTripMemberDropOff;

    @BindView(R.id.apptTimeTV)
    TextView apptTimeTV;

    @BindView(R.id.completed_text)
    TextView completed_text;

    @BindView(R.id.coming_soon)
    ImageView comingSoonTag;

    @BindView(R.id.driverMFB)
    MyLinearLayout driverMFB;

    @BindView(R.id.driverSupport)
    MyLinearLayout driverSupport;

    @BindView(R.id.assistSupport)
    MyLinearLayout assistSupport;

    @BindView(R.id.assistMFB)
    MyLinearLayout assistMFB;

    @BindView(R.id.assistSupportTitle)
    RelativeLayout assistSupportTitle;

    @BindView(R.id.assistMFBTitle)
    RelativeLayout assistMFBTitle;

    @BindView(R.id.dummyForHelp)
    MyLinearLayout dummyForHelp;

    @BindView(R.id.driverSupportTitle)
    RelativeLayout driverSupportTitle;

    @BindView(R.id.dummyForTitleHelp)
    RelativeLayout dummyForTitleHelp;

    @BindView(R.id.assistTxt)
    RelativeLayout assistTxt;

    @BindView(R.id.driverCardsLayout)
    LinearLayout driverCardsLayout;

    @BindView(R.id.assistsTextsLayout)
    LinearLayout assistsTextsLayout;

    @BindView(R.id.getButtonsLayout)
    LinearLayout getButtonsLayout;

    @BindView(R.id.timingIcon)
    ImageView timingIcon;

    @BindView(R.id.fake_loc)
    TextView fakeLocation;

    @BindView(R.id.timerView)
    LinearLayout timerView;

    @BindView(R.id.assistsButtonsLayout)
    LinearLayout assistsButtonsLayout;

    /**
     * Tiles of the first grid. onViewCreated replaces them for assist roles with assists, an
     * optional miles-for-bucks tile and support.
     */
    private List<DriverDashboardItem> dashboardItems = new ArrayList<>();
    private List<DriverDashboardItem> dashboardItems2 = new ArrayList<>();

    /**
     * Opacity given to a tile icon while its count badge is visible. Each icon goes back to 1f
     * when its badge hides.
     */
    float alpha = 1f;

    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * Refresh-location control, found in onViewCreated. Other methods call performClick on it to
     * re-send the location and reload the address, so it has to be set before they run.
     */
    private ImageView checkBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered against the activity here and unregistered in onDestroy. It
        // therefore lives as long as the fragment, not just as long as its view.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        getActivity().registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Loads the saved profile once. forcedAcceptTrips decides whether the next-trip detail
        // screen opens in forced-accept mode.
        u = UserData.getProfileInfo(getContext());
        if (u != null && u.getDriverCompany() != null)
            forcedAcceptTrips = u.getDriverCompany().isForcedAcceptTrips();
        setHasOptionsMenu(true);
        // Zeroing the saved location time makes the first location update after creation count as
        // overdue.
        SharedPrefers.saveLong(MyApplication.getApplication(), Application_Constants.LAST_LOC_UPDATE_TIME, 0);

        //mark forcefully dashboad update interval to zero
        SharedPrefers.saveLong(MyApplication.getApplication(), Application_Constants.LAST_DASHBOARD_UPDATE_TIME, 0);

        // A single Progress dialog is created here. requestSelectedFleets reuses it, while the
        // scanner request replaces it with a new instance.
        mProgress = new Progress();
        mProgress.make(getContext());
        // Connection listeners are attached before any emit so that connect and disconnect can
        // drive the offline bar. onDestroy detaches these same instances.
        startSocketListeners();
        // Added once for the fragment's whole life. Its replies are only handled after
        // emitAssignList has set isCalledFromHere.
        WebIO.getInstance().addEvent("getAssignedJobs", assignTripsListListener);

        // Assist jobs are listened for only when the build enables assists. onDestroy removes the
        // listener under the same flag.
        if (Application_Constants.enableAssists)
            WebIO.getInstance().addEvent("getAssistJobs", assistListener);

        // From here until onDestroy unregisters, every @Subscribe method below receives events,
        // including while the view is destroyed.
        EventBus.getDefault().register(this);

        // Starts the GPS service and may show the tour dialogs. Nothing happens unless both
        // location permissions are granted.
        startLocation();

    }

    /**
     * Request code for the scanner activity started from the QR button. onActivityResult matches
     * it to start the fleet lookup.
     */
    private final int REQUEST_CODE = 7654;
    private Progress mProgress;
    /**
     * Fleet id and odometer from the last successful fleet lookup; both are passed on to
     * requestSelectedFleets.
     */
    private int realOdometer = 0;
    private String barCode = "";
    private boolean isNavigaionCheck = true;
    private boolean isCreate = true;

    private NetworkStateReceiver networkStateReceiver;
    private String readyTitle = "", readyMessage = "";
    private double readyLatitude = 0, readyLongitude = 0;

    /**
     * Both handlers bind to the looper of the thread that builds the fragment. Socket listeners
     * post through them so that views are only touched on that thread.
     */
    private Handler mHandler = new Handler();
    private Handler uiHandler = new Handler();

    /**
     * Coordinates used for refresh requests. They start from the GPS service's static values and
     * are updated by location events and by the refresh control.
     */
    private double latitude = GPSService.LATITUDE;
    private double longitude = GPSService.LONGITUDE;

    private User u = null;

    /**
     * Mirrors the socket state. The connect and error listeners set it and also post it on
     * EventBus as RefreshSocketStatus.
     */
    private boolean isSocketConnected = false;
    private boolean forcedAcceptTrips = false;
    private boolean isBlue = true;
    private boolean isNavigationStarted = true;

    private boolean isOnCreate = true;

    /**
     * Gates both incentive buttons. When false, the buttons show a coming-soon alert instead of
     * opening the incentive screen.
     */
    private Boolean enableIncentives = true;

    /**
     * Compares the installed version code with the store version that the dashboard reply gives
     * for this build's package, and may send the driver to the store. Every version field is
     * parsed before the choice is made, so one missing or non-numeric field throws and the generic
     * catch ends the check with no prompt. A forced update needs the driver to be free, no company
     * job to be active and the local trip table to be empty. Otherwise an outdated build gets the
     * optional prompt, at most once per calendar day.
     */
    private void checkVersionCode(DashboardResponse response) {
        try {
            if (response != null && response.getAndroid() != null) {
                int versionCode = Utils.getVersionCode(getContext());
                int version = Integer.parseInt(response.getAndroid().getVersion());
                int versionLTI = Integer.parseInt(response.getAndroid().getVersionLTI());
                int versionOnsite = Integer.parseInt(response.getAndroid().getVersionOnsite());
                int versionOptimumCare = Integer.parseInt(response.getAndroid().getVersionOptimumCare());
                int versionRideNSafe = Integer.parseInt(response.getAndroid().getVersionRideNSafe());
                int versionLovejoy = Integer.parseInt(response.getAndroid().getVersionLovejoy());
                int versionPeakElite = Integer.parseInt(response.getAndroid().getVersionPeakElite());
                int versionCommunityTrans = Integer.parseInt(response.getAndroid().getVersionCommunityTrans());
                int versionActivusTransport = Integer.parseInt(response.getAndroid().getVersionActivusTransport());
                int versionHurricane = Integer.parseInt(response.getAndroid().getVersionHurricane());
                int versionEleet = Integer.parseInt(response.getAndroid().getVersionEleet());
                Integer.parseInt(response.getAndroid().getVersionAwmt());

                // Each app flavour is compared against its own store version
                int storeVersion;
                // The package name is matched by substring, in this fixed order, and the first hit
                // wins. A package that matches none of them returns without any prompt.
                if (getContext().getPackageName().contains("aero1"))
                    storeVersion = version;
                else if (getContext().getPackageName().contains("lovetransit"))
                    storeVersion = versionLTI;
                else if (getContext().getPackageName().contains("onsitetrans"))
                    storeVersion = versionOnsite;
                else if (getContext().getPackageName().contains("optimumcaretrans"))
                    storeVersion = versionOptimumCare;
                else if (getContext().getPackageName().contains("ridensafe"))
                    storeVersion = versionRideNSafe;
                else if (getContext().getPackageName().contains("lovejoy"))
                    storeVersion = versionLovejoy;
                else if (getContext().getPackageName().contains("peakelite"))
                    storeVersion = versionPeakElite;
                else if (getContext().getPackageName().contains("communitytrans"))
                    storeVersion = versionCommunityTrans;
                else if (getContext().getPackageName().contains("activustransport"))
                    storeVersion = versionActivusTransport;
                else if (getContext().getPackageName().contains("hurricanetransport"))
                    storeVersion = versionHurricane;
                else if (getContext().getPackageName().contains("eleettransport"))
                    storeVersion = versionEleet;
                else
                    return;

                // An empty or missing local trip table is one of the conditions below, so a forced
                // update never starts while any trip is stored locally.
                List<TripObject> myTrips = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());
                // Example: installed 40, store 42, forceUpdate true, driver free, no active
                // company job and no stored trips gives the blocking store screen and a return. If
                // any one condition fails, control falls through to the optional prompt below.
                if (response.getAndroid().isForceUpdate() && versionCode < storeVersion && response.isDriverFree()
                        && (!UserData.isCompanyJobFlag(getContext()) || !UserData.isJobeActive(getContext()))
                        && (myTrips == null || myTrips.size() == 0)) {
                    ActivityUtils.startGoToStore(getContext(), true);
                    return;
                }

                if (versionCode < storeVersion) {
                    // The saved date defaults to 0, the epoch. With no saved date the day
                    // comparison therefore differs and the prompt shows. This method only reads
                    // the key and never writes it.
                    long remindDate = SharedPrefers.getLong(getContext(), "update_remind_date", 0L);
                    // Both times are cut to their date part, so any two moments on the same day
                    // compare equal.
                    Date lastRemindDay = DateUtils.getDatePart(new Date(remindDate)).getTime();
                    Date today = DateUtils.getDatePart(new Date()).getTime();
                    DateUtils.daysBetween(lastRemindDay, today);
                    // Optional update is offered at most once a day
                    if (lastRemindDay.getTime() != today.getTime()) {
                        ActivityUtils.startGoToStore(getContext(), false);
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
     * Asks whether to stop using the temporary location. Yes clears both location override flags,
     * hides the label and re-sends the real position by clicking the refresh control. No only
     * closes the dialog.
     */
    private void removeFakeLocDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(dialogLayout);


        TextView title = dialogLayout.findViewById(R.id.message);
        TextView title2 = dialogLayout.findViewById(R.id.title);
        title2.setText(requireContext().getString(R.string.confirmation_required));
        title.setText(requireContext().getString(R.string.disable_temp_loc));
        Button okBtn = dialogLayout.findViewById(R.id.ok_btn);
        okBtn.setText(requireContext().getString(R.string.yes));
        Button cancel_btn = dialogLayout.findViewById(R.id.cancel_btn);
        cancel_btn.setText(requireContext().getString(R.string.no));
        AlertDialog dialog = builder.create();
        // Not cancelable, so the driver has to press one of the two buttons.
        dialog.setCancelable(false);

        cancel_btn.setOnClickListener(v -> dialog.dismiss());

        okBtn.setOnClickListener(v -> {
            dialog.dismiss();
            SharedPrefers.saveBoolean(getContext(), Application_Constants.VIRGINIA_LOCATION, false);
            SharedPrefers.saveBoolean(getContext(), Application_Constants.FAKE_LOCATION, false);
            fakeLocation.setVisibility(View.GONE);
            // Runs the refresh handler from onViewCreated, which reads the last known location
            // again now that the overrides are off.
            checkBox.performClick();
        });

        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.color.transparent);
        dialog.show();

    }

    /**
     * Single-button prompt to run the demo trip. OK clears the demo-trip preference, so the prompt
     * is not offered again, and opens the demo walkthrough.
     */
    private void showDemoTripDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_layout, null);
        builder.setView(dialogLayout);


        TextView title = dialogLayout.findViewById(R.id.message);
        TextView title2 = dialogLayout.findViewById(R.id.title);
        title2.setText(requireContext().getString(R.string.alert));
        title.setText(requireContext().getString(R.string.perform_demo_trip));
        Button button = dialogLayout.findViewById(R.id.ok_btn);

        AlertDialog dialog = builder.create();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharedPrefers.saveBoolean(getContext(), Application_Constants.PREF_SHOW_DEMO_TRIP_DIALOG, false);
                startActivity(new Intent(getContext(), TestTripWalkthrough.class));
            }
        });
        dialog.setCancelable(false);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * EventBus delivers on the posting thread, so the icon update moves to the UI thread. The null
     * check covers a fragment that is detached but still registered.
     */
    @Subscribe
    public void refreshAlerts(RefreshAlert refreshAlerts) {
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(() -> showNotificationIcon());
    }

    /**
     * Picks one alert icon from saved flags, by priority. Upcoming or offered trips show the first
     * icon; otherwise a dispatch or dispute message shows the second; with no flag set the icon
     * hides. Example: HAS_OFFERED true and HAS_DISPATCH_MSG true shows the first icon.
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
     * Reloads clock-in and break state, then re-runs the profile, active-trip and location
     * refresh.
     */
    @Subscribe
    public void refreshTimesheet(RefreshTimesheet refreshTimesheet) {
        getCurrentTimingAPI();
        callAll(true);
    }

    /**
     * Asks the server for assist jobs. The reply reaches assistListener, which onCreate registers
     * only when assists are enabled.
     */
    @Subscribe
    public void refreshList(RefreshAssistList rf) {

        try {
            WebIO.getInstance().emit("getAssistJobs", new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Body of the last timing reply, possibly null. setCheckInOutViews reads it to build the
     * timeline and the worked-hours total.
     */
    private CheckInOutObject checkInOutObject;

    /**
     * Fetches today's clock-in record and derives two fields from it: checkInDate, the parsed
     * check-in time, and lastBreak, the break that drives the timer. The reply clears checkInDate
     * first, then setBreakView and setCheckInOutViews redraw from both fields. A failed call
     * clears both fields and redraws only the break view.
     */
    public void getCurrentTimingAPI() {
        Call<CheckInOutObject> call = MyApplication.getApplication().getRetrofit().
                create(RequestAPIs.class).
                getCurrentTimingAPI("JWT " + UserData.getToken(getContext()));
        call.enqueue(new Callback<CheckInOutObject>() {
            @Override
            public void onResponse(Call<CheckInOutObject> call, Response<CheckInOutObject> response) {

                try {
                    // Replies that arrive after the fragment is detached are dropped, because the
                    // views and context are gone.
                    if (getActivity() != null) {
                        checkInOutObject = response.body();
                        checkInDate = null;
                        // A successful reply with no body means the driver has not clocked in. The
                        // button offers Time In and lastBreak is cleared.
                        if (response.isSuccessful() && response.body() == null) {
                            inout_text.setText(requireContext().getResources().getString(R.string.time_in));
                            breakView.setVisibility(View.VISIBLE);
                            breakTV.setText("Start your day by clocking in");
                            lastBreak = null;
                        } else {
                            CheckInOutObject object = response.body();
                            // A null body from a failed response throws inside this try, leaving
                            // checkInDate null. The object null checks below then clear lastBreak.
                            try {
                                checkInDate = DateUtils.getDateTimeObject(object.getCheckin());
                            } catch (Exception e) {
                                checkInDate = null;
                                e.printStackTrace();
                            }

                            // While the shift is open, the last break with status open wins. If
                            // breaks exist but none is open, lastBreak keeps the value it held
                            // before this reply, which is why onResume clears it before calling.
                            if (object != null && object.getAction().equalsIgnoreCase("open")) {
                                if (object.getBreaks() != null && object.getBreaks().size() > 0) {
                                    for (int i = 0; i < object.getBreaks().size(); i++) {
                                        if (object.getBreaks().get(i).getStatus().equalsIgnoreCase("open")) {
                                            lastBreak = object.getBreaks().get(i);
                                        }
                                    }
                                } else {
                                    lastBreak = null;
                                }
                            } else if (object != null && object.getBreaks() != null && object.getBreaks().size() > 0) {
                                String lateEnd = "";
                                for (int i = 0; i < object.getBreaks().size(); i++) {
                                    if (object.getBreaks().get(i).getStatus().equalsIgnoreCase("approved") ||
                                            object.getBreaks().get(i).getStatus().equalsIgnoreCase("rest")) {
                                        lateEnd = object.getBreaks().get(i).getStop();
                                        lastBreak = object.getBreaks().get(i);
                                    }
                                }

                                DateTime dt = new DateTime();
                                Date currentDate = dt.toDate();

                                if (lateEnd != null && !lateEnd.isEmpty()) {
                                    try {
                                        DateTime dateTime = DateUtils.getDateTimeObject(lateEnd);
                                        Date date = dateTime.toDate();
                                        DateTime dateTime1 = new DateTime();
                                        Date currentDate1 = dateTime1.toDate();
                                        if (currentDate1.after(date)) {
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
                        setBreakView();
                        setCheckInOutViews();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CheckInOutObject> call, Throwable t) {
                t.printStackTrace();
                // On failure the timer falls back to the not-clocked-in state.
                lastBreak = null;
                checkInDate = null;
                if (getActivity() != null)
                    setBreakView();
            }
        });
    }

    /**
     * Break chosen by the timing reply to drive the timer. Null means no break is shown, and
     * setBreakView may clear it once the break's stop time has passed.
     */
    public Break lastBreak;
    private List<CheckInOutObject> timelineList;

    @BindView(R.id.shiftEndedView)
    LinearLayout shiftEndedView;

    @BindView(R.id.breakTripView)
    ConstraintLayout breakTripView;

    /**
     * Timer state. startedTime is the break end in epoch millis, or 0 for check-in mode;
     * timeInMilliseconds is the remaining or elapsed time on display. updateTimerThread branches
     * on both.
     */
    private long timeInMilliseconds = 0L;
    private long startedTime;
    /**
     * Runs updateTimerThread. Callers remove pending callbacks before posting, so only one tick
     * loop runs at a time.
     */
    private Handler customHandler = new Handler();
    DateTime checkInDate = null;
    /**
     * Break request limits. setCheckInOutViews resets the allowed count to 4 and subtracts one for
     * each closed break the driver requested.
     */
    int totalBreakRequestsCount = 4;
    int allowedBreakRequestsCount = 4;

    // Counts the running break down, or the time since check-in up, once per second
    private Runnable updateTimerThread = new Runnable() {
        @Override
        public void run() {
            // The test uses the value from the previous tick, so the tick that first computes zero
            // or less still displays it and reposts; the next tick takes the break-ended branch.
            // Example: end 10:30:00 and now 10:15:00 give 900000 ms, shown as 00:15:00 and
            // refreshed every 1000 ms.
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
                if (checkInDate == null) {
                    lastBreak = null;
                    if (breakView != null)
                        breakView.setVisibility(View.INVISIBLE);
                    if (customHandler != null && updateTimerThread != null)
                        customHandler.removeCallbacks(updateTimerThread);
                } else {
                    setTimeInView();
                }
            }
        }
    };

    /**
     * Formats a duration as HH:mm:ss by treating it as an instant in GMT, so no zone offset is
     * added. Example: 3725000 ms gives 01:02:05. Hours wrap at 24, so 90000000 ms, which is 25
     * hours, gives 01:00:00.
     */
    public String getDateFromMillis(long input) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return simpleDateFormat.format(input);
    }

    /**
     * Set by setBreakView and read at its end, to keep the timesheet break message hidden while a
     * break is running.
     */
    private boolean isdriverOnBreak = false;

    /**
     * Renders the timer card from lastBreak and checkInDate. An open break shows its label and
     * start time. A closed break whose stop is still ahead counts down to that stop. A finished or
     * unparsable break, or no break at all, falls back to the clocked-in view when checkInDate is
     * set, and otherwise hides the timer and clears lastBreak.
     */
    private void setBreakView() {
        // The icon tint is reset before the attachment check, so this line needs a context even
        // when the rest of the method is skipped.
        timingIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.text_color), PorterDuff.Mode.MULTIPLY);
        if (getActivity() != null && getContext() != null) {

            isdriverOnBreak = false;
            if (lastBreak != null) {
                timerView.setVisibility(View.VISIBLE);
                shiftEndedView.setVisibility(View.GONE);
                inout_text.setText(requireContext().getResources().getString(R.string.time_out));
                breakView.setVisibility(View.VISIBLE);
                // An open break has no fixed end, so no countdown starts; only the label and start
                // time appear.
                if (lastBreak.getStatus().equalsIgnoreCase("open")) {
                    isdriverOnBreak = true;
                    String bT = lastBreak.getLabel() + getString(R.string.started_from) + " ";
                    try {
                        bT = bT + DateUtils.standardTimeFormatWithCollon(lastBreak.getStart());
                        breakTV.setText(bT);
                        breakTimeTV.setText("");
                        timingIcon.setImageResource(R.drawable.ic_break_cup_v2);
                        timingIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.orange), PorterDuff.Mode.MULTIPLY);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    String lateEnd = lastBreak.getStop();

                    DateTime dt = new DateTime();
                    Date currentDate = dt.toDate();

                    if (lateEnd != null && !lateEnd.isEmpty()) {
                        try {
                            DateTime dateTime = DateUtils.getDateTimeObject(lateEnd);
                            Date date = dateTime.toDate();
                            DateTime dateTime1 = new DateTime();
                            Date currentDate1 = dateTime1.toDate();
                            // The stop time has already passed, so the break is over. The card
                            // reverts to check-in mode, or hides when there is no check-in.
                            if (currentDate1.after(date)) {
                                isdriverOnBreak = false;
                                if (checkInDate == null) {
                                    lastBreak = null;
                                    if (breakView != null)
                                        breakView.setVisibility(View.INVISIBLE);
                                    if (customHandler != null && updateTimerThread != null)
                                        customHandler.removeCallbacks(updateTimerThread);
                                } else {
                                    setTimeInView();
                                }
                            } else {
                                isdriverOnBreak = true;
                                // A rest break shows its own label; any other running break shows
                                // the generic on-break text.
                                if (lastBreak != null && lastBreak.getStatus().equalsIgnoreCase("rest")) {
                                    breakTV.setText(lastBreak.getLabel());
                                } else {
                                    breakTV.setText(requireContext().getString(R.string.on_break));
                                }
                                timingIcon.setImageResource(R.drawable.ic_break_cup_v2);
                                timingIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.orange), PorterDuff.Mode.MULTIPLY);
                                // The countdown target is the break's stop time. Removing any
                                // pending tick before posting with zero delay keeps a single loop
                                // running. Example: stop 12:45:00 and now 12:30:30 give 870000 ms,
                                // shown as 00:14:30.
                                startedTime = DateUtils.convertStringDateTimeToDateTime(lateEnd).getMillis();
                                timeInMilliseconds = startedTime - DateTime.now().getMillis();
                                breakTimeTV.setText(getDateFromMillis(timeInMilliseconds));
                                breakTimeTV.setTextColor(getResources().getColor(R.color.orange, null));
                                customHandler.removeCallbacks(updateTimerThread);
                                customHandler.postDelayed(updateTimerThread, 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (checkInDate == null) {
                                lastBreak = null;
                                if (breakView != null)
                                    breakView.setVisibility(View.INVISIBLE);
                                if (customHandler != null && updateTimerThread != null)
                                    customHandler.removeCallbacks(updateTimerThread);
                            } else {
                                setTimeInView();
                            }
                        }
                    } else {
                        if (checkInDate == null) {
                            lastBreak = null;
                            if (breakView != null)
                                breakView.setVisibility(View.INVISIBLE);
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
                    timerView.setVisibility(View.GONE);
                    if (customHandler != null && updateTimerThread != null)
                        customHandler.removeCallbacks(updateTimerThread);
                } else {
                    setTimeInView();
                }
            }
        }
        // The company break message appears only when all of these hold: the company applies its
        // timesheet rule, the profile carries a message, no break is running, and the button no
        // longer reads Time In. Nothing in this method hides it again; onViewCreated hides it
        // once.
        if (u != null && u.getDriverCompany() != null && u.getDriverCompany().isApplyCaTimeSheet() && u.getBreakMessage() != null && !u.getBreakMessage().isEmpty() && !isdriverOnBreak && !inout_text.getText().toString().equalsIgnoreCase(requireContext().getResources().getString(R.string.time_in))) {
            breakMsg.setVisibility(View.VISIBLE);
            breakMsg.setText(u.getBreakMessage());
        }
    }

    @BindView(R.id.caBreakMsg)
    TextView breakMsg;

    /**
     * Switches the timer card to clocked-in mode: Time Out label, clock icon and the formatted
     * check-in time. Setting startedTime to 0 marks check-in mode for updateTimerThread. If
     * checkInDate cannot be formatted, the text reads Loading...
     */
    private void setTimeInView() {
        if (getActivity() != null && getContext() != null) {
            inout_text.setText(requireContext().getResources().getString(R.string.time_out));
            breakView.setVisibility(View.VISIBLE);
            breakTV.setText(requireContext().getString(R.string.time_in_at));
            timingIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.text_color), PorterDuff.Mode.MULTIPLY);
            timingIcon.setImageResource(R.drawable.ic_clock_v2);
            timerView.setVisibility(View.VISIBLE);
            shiftEndedView.setVisibility(View.GONE);
            breakTimeTV.setTextColor(getResources().getColor(R.color.colorPrimary, null));
            startedTime = 0;
            try {
                breakTimeTV.setText(DateUtils.formatTime(checkInDate));
            } catch (Exception e) {
                e.printStackTrace();
                breakTimeTV.setText("Loading...");
            }
        }
    }

    @BindView(R.id.hoursTV)
    TextView hoursTV;

    @BindView(R.id.minsTV)
    TextView minsTV;

    /**
     * Rebuilds timelineList from the timing reply in display order (check-in, each break,
     * checkout) and shows worked time as hours and minutes. Worked time is checkout minus check-in
     * minus the summed length of closed breaks. With no checkout it runs up to now and is floored
     * at zero. Example: in at 08:00, now 12:30, one closed 30-minute break gives 4 hours 0
     * minutes.
     */
    private void setCheckInOutViews() {
        DateTime startTime = null;
        DateTime endTime = null;

        timelineList = new ArrayList<>();

        // No reply body means the driver is not clocked in, so both fields show 00 and no timeline
        // is built.
        if (checkInOutObject == null) {
            hoursTV.setText("00");
            minsTV.setText("00");
            return;
        }

        if (checkInOutObject.getCheckin() != null && !checkInOutObject.getCheckin().isEmpty()) {
            try {
                DateUtils.standardTimeFormatWithCollon(checkInOutObject.getCheckin());
                startTime = DateUtils.getDateTimeObject(checkInOutObject.getCheckin());
            } catch (Exception e) {
                e.printStackTrace();
            }
            timelineList.add(new CheckInOutObject(requireContext().getString(R.string.t_in), checkInOutObject.getCheckin(), "completed"));
        }

        // Reset to 4 on every call, so repeated replies do not keep subtracting.
        allowedBreakRequestsCount = 4;
        long breaksTotalTime = 0;

        if (checkInOutObject.getBreaks() != null && checkInOutObject.getBreaks().size() > 0) {
            for (int i = 0; i < checkInOutObject.getBreaks().size(); i++) {
                // Requested, rejected, open and rest breaks are listed by their update time but
                // add nothing to the break total.
                if (checkInOutObject.getBreaks().get(i).getStatus().equalsIgnoreCase("requested")) {
                    timelineList.add(new CheckInOutObject(checkInOutObject.getBreaks().get(i).getLabel(), checkInOutObject.getBreaks().get(i).getUpdatedAt(), checkInOutObject.getBreaks().get(i).getStatus()));
                } else if (checkInOutObject.getBreaks().get(i).getStatus().equalsIgnoreCase("rejected")) {
                    timelineList.add(new CheckInOutObject(checkInOutObject.getBreaks().get(i).getLabel(), checkInOutObject.getBreaks().get(i).getUpdatedAt(), checkInOutObject.getBreaks().get(i).getStatus()));
                } else if (checkInOutObject.getBreaks().get(i).getStatus().equalsIgnoreCase("open")) {
                    timelineList.add(new CheckInOutObject(checkInOutObject.getBreaks().get(i).getLabel(), checkInOutObject.getBreaks().get(i).getUpdatedAt(), checkInOutObject.getBreaks().get(i).getStatus()));
                } else if (checkInOutObject.getBreaks().get(i).getStatus().equalsIgnoreCase("rest")) {
                    timelineList.add(new CheckInOutObject(checkInOutObject.getBreaks().get(i).getLabel(), checkInOutObject.getBreaks().get(i).getUpdatedAt(), checkInOutObject.getBreaks().get(i).getStatus()));
                } else {
                    if (checkInOutObject.getBreaks().get(i).getSource().equalsIgnoreCase("driver"))
                        allowedBreakRequestsCount--;
                    Integer breakHours = Integer.parseInt(checkInOutObject.getBreaks().get(i).getValue());
                    DateTime start = null;
                    DateTime end = null;
                    try {
                        start = DateUtils.getDateTimeObject(checkInOutObject.getBreaks().get(i).getStart());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        end = DateUtils.getDateTimeObject(checkInOutObject.getBreaks().get(i).getStop());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    breaksTotalTime += end.getMillis() - start.getMillis();
                    String breakLabel = checkInOutObject.getBreaks().get(i).getLabel();
                    // Both ends must be non-empty before the label gains its time range.
                    if (checkInOutObject.getBreaks().get(i).getStart() != null && !checkInOutObject.getBreaks().get(i).getStart().isEmpty() && checkInOutObject.getBreaks().get(i).getStop() != null && !checkInOutObject.getBreaks().get(i).getStop().isEmpty()) {
                        try {
                            breakLabel += "\n" + requireContext().getString(R.string.brk_t) + " " + DateUtils.standardTimeFormatWithCollon(checkInOutObject.getBreaks().get(i).getStart()) + " - " + DateUtils.standardTimeFormatWithCollon(checkInOutObject.getBreaks().get(i).getStop());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    timelineList.add(new CheckInOutObject(breakLabel, checkInOutObject.getBreaks().get(i).getUpdatedAt(), checkInOutObject.getBreaks().get(i).getStatus()));
                }
            }
        }

        // A checkout ends the shift. The button text changes, the live timer hides and the fixed
        // working-hours view appears.
        if (checkInOutObject.getCheckout() != null && !checkInOutObject.getCheckout().isEmpty()) {
            try {
                DateUtils.standardTimeFormatWithCollon(checkInOutObject.getCheckout());
                endTime = DateUtils.getDateTimeObject(checkInOutObject.getCheckout());
            } catch (Exception e) {
                e.printStackTrace();
            }
            timelineList.add(new CheckInOutObject(requireContext().getString(R.string.end_shft), checkInOutObject.getCheckout(), "completed"));

            inout_text.setText(requireContext().getResources().getString(R.string.shift_ended));
            breakView.setVisibility(View.VISIBLE);
            breakTV.setText(requireContext().getString(R.string.working_hours));
            timingIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.text_color), PorterDuff.Mode.MULTIPLY);
            timingIcon.setImageResource(R.drawable.ic_clock_v2);
            timerView.setVisibility(View.GONE);
            shiftEndedView.setVisibility(View.VISIBLE);
        } else {
            shiftEndedView.setVisibility(View.GONE);
        }

        // Starts as 0:0, so with no check-in the fields show 0 and 0 rather than 00.
        String diff = "0:0";
        if (startTime != null && endTime != null) {
            diff = DateUtils.getDateFromMillis((endTime.getMillis() - startTime.getMillis()) - breaksTotalTime);
        } else if (startTime != null) {
            DateTime dt = new DateTime();
            long diffValue = (dt.getMillis() - startTime.getMillis()) - breaksTotalTime;
            // The floor keeps the total from going negative when summed break time is larger than
            // the elapsed time.
            if (diffValue < 0) {
                diffValue = 0;
            }
            diff = DateUtils.getDateFromMillis(diffValue);
        }

        // The formatted text is split on colons. The first part fills hours and the second fills
        // minutes, with 00 for any missing part.
        String[] hourAndMins = diff.split(":");
        if (hourAndMins.length > 0)
            hoursTV.setText(hourAndMins[0]);
        else
            hoursTV.setText("00");

        if (hourAndMins.length > 1)
            minsTV.setText(hourAndMins[1]);
        else
            minsTV.setText("00");
    }

    /**
     * Two results lead to fleet calls. The scanner result under REQUEST_CODE starts a lookup by
     * the scanned code. Result 176 with TAG NEW sends the given code and odometer straight to
     * fleet selection; any other TAG is ignored. Both need RESULT_OK, so cancelled results do
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String scanResult = data.getStringExtra("SCAN_RESULT");
            requestFleetsCallBackFromScanner(scanResult);
        } else if (requestCode == 176 && resultCode == Activity.RESULT_OK) {
            String odometer = data.getStringExtra("data1");
            String status = data.getStringExtra("TAG");
            String scanCode = data.getStringExtra("qr_code");

            if (status.equalsIgnoreCase("NEW"))
                requestSelectedFleets(scanCode, odometer);

        }
    }

    @BindView(R.id.breakStartTime)
    TextView breakStartTime;

    @BindView(R.id.breakEndTime)
    TextView breakEndTime;

    /**
     * Refreshes everything the dashboard shows each time it returns to the foreground. The
     * dashboard listener is added here and removed in onPause, so counter replies are only drawn
     * while resumed. sendForceLocation is re-armed so the next location event also updates the
     * profile over REST.
     */
    @Override
    public void onResume() {
        super.onResume();
        sendForceLocation = true;
        WebIO.getInstance().addEvent("driverDashboard", dashboardCountersListeners);
        // Counters are requested at once from the last known position rather than waiting for a
        // new one.
        if (getContext() != null)
            getDashboardCounters(LocationUtils.getLastKnownLocation(getContext()).getLatitude(), LocationUtils.getLastKnownLocation(getContext()).getLongitude());
        isCreate = true;
        // callAll(true) also reloads the profile, recounts active trips and emits the current
        // location.
        callAll(true);

        ((MainScreenActivity) getActivity()).tooleBarVisiblity(false);
        // Clicking the refresh control re-sends the location and reloads the address text.
        // checkBox is set in onViewCreated, which runs before onResume.
        if (checkBox != null) {
            latitude = LocationUtils.getLastKnownLocation(getContext()).getLatitude();
            longitude = LocationUtils.getLastKnownLocation(getContext()).getLongitude();
            checkBox.performClick();
        }
        // Time-clock controls appear only for companies with time tracking enabled.
        if (u != null && u.getDriverCompany() != null && u.getDriverCompany().isTime()) {
            checkin_checkout_btn.setVisibility(View.VISIBLE);
            timeInLayout.setVisibility(View.VISIBLE);
        } else {
            checkin_checkout_btn.setVisibility(View.GONE);
            timeInLayout.setVisibility(View.GONE);
        }
        showNotificationIcon();
        // The next-trip card stays hidden until the assigned-jobs reply shows a trip scheduled for
        // today.
        nextTripCard.setVisibility(View.GONE);
        driverTripsCard.setVisibility(View.GONE);
        driverTripsCard.setVisibility(View.VISIBLE);
        // Sets isCalledFromHere and requests assigned jobs, so assignTripsListListener accepts the
        // reply.
        emitAssignList();

        if (SharedPrefers.getBoolean(getContext(), Application_Constants.FAKE_LOCATION, false))
            fakeLocation.setVisibility(View.VISIBLE);
        else
            fakeLocation.setVisibility(View.GONE);

        // The profile is reloaded so that role and company settings changed elsewhere take effect.
        // For time-tracking companies, the timing state is cleared before the request, so an old
        // break cannot survive a reply that lacks an open break.
        u = UserData.getProfileInfo(getContext());
        if (u != null && u.getDriverCompany() != null && u.getDriverCompany().isTime()) {
            isOnCreate = false;
            lastBreak = null;
            checkInDate = null;
            getCurrentTimingAPI();
        }
        // The dispatcher dashboard card shows only for the superdriver role, matched ignoring
        // case.
        vdcCard.setVisibility(View.GONE);
        if (u != null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("superdriver")) {
            vdcCard.setVisibility(View.VISIBLE);
        }

        // Runs before the timing reply arrives, so after the reset above it hides the timer. The
        // reply later calls setBreakView again with real data.
        setBreakView();

        // Posts only when something subscribes, so EventBus does not report the event as
        // unhandled.
        if (EventBus.getDefault().hasSubscriberForEvent(RefreshDriverTodayManifest.class))
            EventBus.getDefault().post(new RefreshDriverTodayManifest());

        if (Application_Constants.enableAssists)
            WebIO.getInstance().emit("getAssistJobs", new JSONObject());

    }

    /**
     * Shared refresh sequence. It optionally reloads the driver profile through the host activity,
     * recounts active trips from the local table (asking the server when needed), and sends the
     * last known location.
     */
    private void callAll(boolean checkJobsStatus) {

        if (checkJobsStatus)
            onlineOflineStatus();

        getJobStatus(true);

        emitLocForcefully();

    }

    /**
     * Skips the profile request when detached, because checkStatus calls requireActivity, which
     * would throw.
     */
    private void onlineOflineStatus() {
        if (getActivity() == null)
            return;
        checkStatus();
    }

    /**
     * Casts the host to MainScreenActivity, so this fragment has to be hosted there.
     */
    private void checkStatus() {
        ((MainScreenActivity) requireActivity()).getDriverProfile();
    }

    /**
     * Only the QR item is handled here; any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.my_qr) {
            ActivityUtils.startDriverQrCode(getContext());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @BindView(R.id.nextPickupLayout)
    LinearLayout nextPickupLayout;

    @BindView(R.id.nextPickupLayoutBG)
    RelativeLayout nextPickupLayoutBG;

    @BindView(R.id.driverManualDashboardLayout)
    LinearLayout driverManualDashboardLayout;

    @BindView(R.id.currentLocAddressTV)
    TextView currentLocAddressTV;

    @BindView(R.id.root)
    RelativeLayout rootView;

    @BindView(R.id.next_trip_card)
    CardView nextTripCard;

    @BindView(R.id.driver_trips_cards)
    LinearLayout driverTripsCard;

    @BindView(R.id.assist_card)
    CardView assistCard;

    @BindView(R.id.timeInLayout)
    CardView timeInLayout;

    @BindView(R.id.checkin_checkout_btn)
    CardView checkin_checkout_btn;

    /**
     * Horizontal layout for the bottom counters list.
     */
    LinearLayoutManager layoutManager;

    @BindView(R.id.bottom_list)
    RecyclerView bottomListRecyclerView;

    /**
     * Dashboard counters above zero, shown in the bottom list. Replaced with a new list on each
     * dashboard reply.
     */
    private List<CounterObject> counterObjectList;

    @BindView(R.id.profilePic)
    CircleImageView profilePic;

    @BindView(R.id.vdcCard)
    CardView vdcCard;

    @BindView(R.id.memberInfoLayout)
    LinearLayout memberInfoLayout;

    @BindView(R.id.breakView)
    LinearLayout breakView;

    private BottomCountersAdapter bottomCountersAdapter;

    /**
     * Hidden in onViewCreated and again on every dashboard reply, so the bottom counters list is
     * filled but not shown.
     */
    @BindView(R.id.bottom_layout_card)
    CardView bottomLayoutCard;

    @BindView(R.id.bt_Language)
    CheckBox btLanguage;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        ((MainScreenActivity) getActivity()).getSupportActionBar().setTitle(" ");
        View view = inflater.inflate(R.layout.fragment_main_driver_v2, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @BindView(R.id.settings_btn)
    ImageView settings_btn;

    /**
     * Bound to the dummyCount1 id but used as the map tile badge, showing today's assigned trips.
     */
    @BindView(R.id.dummyCount1)
    TextView mapCount;

    /**
     * Bound to the dummyCount2 id but used as the manifest badge, showing active plus today's
     * assigned trips.
     */
    @BindView(R.id.dummyCount2)
    TextView manfestTripsCount;

    /**
     * Grid adapters receive badge counts through setCount with numeric keys. In this class 10
     * takes active trips, 20 and 50 today's assigned trips, 30 completed, 40 future, 60 the
     * manifest total, 70 marketplace and 100 assists. Every update goes to both adapters.
     */
    private DriverDashboardGridAdapterV2 adapter;
    private DriverDashboardGridAdapter2V2 adapter2;

    /**
     * Builds the dashboard once the view exists. It applies the user's font sizes, wires clicks,
     * picks tile sets by role and build flags, and creates both grids. Role checks use the profile
     * reloaded here: an assist role gets a reduced first grid, no second-grid tiles and no action
     * buttons.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        u = UserData.getProfileInfo(requireContext());
        // Found by id rather than bound. The socket and network callbacks write the offline reason
        // into it.
        noInternetBarTV = view.findViewById(R.id.no_internet_bar_tv);

        your_current_loc_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        fakeLocation.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());

        inout_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        noInternetBarTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        currentLocAddressTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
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

        noInternetBar.setOnClickListener(this);
        view.findViewById(R.id.l1).setOnClickListener(this);
        view.findViewById(R.id.drawer_button).setOnClickListener(this);
        view.findViewById(R.id.remainingCard).setOnClickListener(this);
        view.findViewById(R.id.completedCard).setOnClickListener(this);
        view.findViewById(R.id.futureCard).setOnClickListener(this);
        view.findViewById(R.id.activeCard).setOnClickListener(this);
        view.findViewById(R.id.mapViewCard).setOnClickListener(this);
        view.findViewById(R.id.manifestViewCard).setOnClickListener(this);
        view.findViewById(R.id.marketplace_card).setOnClickListener(this);
        view.findViewById(R.id.btn_incentive).setOnClickListener(this);
        view.findViewById(R.id.btn_incentive2).setOnClickListener(this);
        view.findViewById(R.id.supportCard).setOnClickListener(this);
        view.findViewById(R.id.driverSupportCard).setOnClickListener(this);
        view.findViewById(R.id.assist_card).setOnClickListener(this);

        // Defaults are set first, then the miles-for-bucks flag decides whether the incentive
        // button or the support entry is visible and what calc_text says.
        driverMFB.setVisibility(View.VISIBLE);
        driverSupport.setVisibility(View.GONE);
        view.findViewById(R.id.btn_incentive).setVisibility(View.INVISIBLE);
        calc_text.setVisibility(View.INVISIBLE);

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

        assistsButtonsLayout.setVisibility(View.GONE);
        assistsTextsLayout.setVisibility(View.GONE);
        if (Application_Constants.enableAssists) {
            assistsButtonsLayout.setVisibility(View.VISIBLE);
            assistsTextsLayout.setVisibility(View.VISIBLE);
        }


        // All badges start hidden with full-opacity icons. Each reply handler shows its own badge
        // once a count above zero arrives.
        activeTripsCount.setVisibility(View.GONE);
        imgActive.setAlpha(1f);
        transBgActive.setVisibility(View.GONE);

        driverRemainingTripsCount.setVisibility(View.GONE);
        imgAssigned.setAlpha(1f);
        transBgAssigned.setVisibility(View.GONE);

        mapCount.setVisibility(View.GONE);
        imgMap.setAlpha(1f);
        transBgMap.setVisibility(View.GONE);

        completedTripsCount.setVisibility(View.GONE);
        imgCompleted.setAlpha(1f);
        transBgCompleted.setVisibility(View.GONE);

        driverFutureTripsCount.setVisibility(View.GONE);
        imgCalendar.setAlpha(1f);
        transBgCalendar.setVisibility(View.GONE);

        manfestTripsCount.setVisibility(View.GONE);
        imgManifest.setAlpha(1f);
        transBgManifest.setVisibility(View.GONE);

        marketplaceCount.setVisibility(View.GONE);
        imgMarketplace.setAlpha(1f);
        transBgMarketplace.setVisibility(View.GONE);

        trans_bg_assist.setVisibility(View.GONE);
        assistTripsCount.setVisibility(View.GONE);

        vdcCard.setOnClickListener(this);
        checkin_checkout_btn.setOnClickListener(this);

        checkBox = view.findViewById(R.id.naviagtion_checkbox);
        // Refresh control. It sends the last known location through the socket and over REST, then
        // reverse-geocodes it into the address line. If either coordinate equals its fixed
        // constant, the click returns without sending; the test is an OR, so one matching
        // component is enough.
        checkBox.setOnClickListener(v -> {
            Location mLastLocation = LocationUtils.getLastKnownLocation(requireContext());
            latitude = mLastLocation.getLatitude();
            longitude = mLastLocation.getLongitude();
            if (latitude == 41.677224 || longitude == -86.250472)
                return;

            sendLocationOnServer(mLastLocation.getAltitude(), mLastLocation.getAccuracy(), mLastLocation.getLatitude(), mLastLocation.getLongitude(), mLastLocation.getBearing(), mLastLocation.hasBearing(), new Date().getTime());
            LatLng latLng = new LatLng(latitude, longitude);
            LocationUtils.getAddressByLatLng(requireContext(), latLng, s -> {
                currentLocAddressTV.setText(s);
            });
        });

        // Shows the flag of the saved language. Any code other than zh and es, including the en
        // default, shows the US flag.
        String app_language = SharedPrefers.getString(MyApplication.getApplication(), Application_Constants.APP_LANGUAGE, "en");

        if (app_language.equalsIgnoreCase("zh")) {
            btLanguage.setBackgroundResource(R.drawable.flag_china);
        } else if (app_language.equalsIgnoreCase("es")) {
            btLanguage.setBackgroundResource(R.drawable.flag_spain);
        } else {
            btLanguage.setBackgroundResource(R.drawable.flag_us);
        }

        // Hidden here; its click, which opens the assigned list, only matters if the layout is
        // shown later.
        searchLayout.setVisibility(View.GONE);
        searchLayout.setOnClickListener(v -> {
            ((MainScreenActivity) requireActivity()).replaceAssignedFragmentAndRefreshAdaptor(1);
        });

        setupFirebaseRemoteConfig();

        btLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLanguageSelectionDialog();
            }
        });
        settings_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainScreenActivity) requireActivity()).replaceSettingsFragment();
            }
        });

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        bottomListRecyclerView.setLayoutManager(layoutManager);
        counterObjectList = new ArrayList<>();

        bottomLayoutCard.setVisibility(View.GONE);

        bottomCountersAdapter = new BottomCountersAdapter(getActivity(), this, counterObjectList);
        bottomListRecyclerView.setAdapter(bottomCountersAdapter);

        fakeLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFakeLocDialog();
            }
        });

        // Shows a ready popup when the activity was started with all four ready extras.
        checkPopupMessage();

        // Opens the first trip of the sorted assigned list. A grouped trip opens the line-trips
        // screen by group id; any other opens the job detail with the current forced-accept
        // setting. A group id that is null, the text null, or empty counts as no group.
        nextTripCard.setOnClickListener(v -> {
            if (assignedTripsList != null && assignedTripsList.size() > 0) {
                u = UserData.getProfileInfo(requireContext());
                if (u != null && u.getDriverCompany() != null)
                    forcedAcceptTrips = u.getDriverCompany().isForcedAcceptTrips();

                if (assignedTripsList.get(0).getGroupId() != null && !assignedTripsList.get(0).getGroupId().equalsIgnoreCase("null") && !assignedTripsList.get(0).getGroupId().isEmpty()) {
                    ActivityUtils.startLineTripsScreen(getContext(), assignedTripsList.get(0).getGroupId());
                } else {
                    ActivityUtils.startAssignJobDetail(getContext(), assignedTripsList.get(0).getId(), forcedAcceptTrips, 0);
                }
            }
        });

        // Dials the first trip's client number. With no list, no number or an empty number, an
        // empty string goes to Utils.call.
        nextTripMemberPh.setOnClickListener(v -> {
            String contactNumber = "";
            if (assignedTripsList != null && assignedTripsList.size() > 0 && assignedTripsList.get(0).getPriorityClient().getContactNumber() != null && !TextUtils.isEmpty(assignedTripsList.get(0).getPriorityClient().getContactNumber()))
                contactNumber = assignedTripsList.get(0).getPriorityClient().getContactNumber();
            Utils.call(getContext(), contactNumber);
        });

        // Loads the profile photo only when a non-empty URL is stored; otherwise the layout's
        // default image stays.
        if (u != null && u.getProfileImageURL() != null && u.getProfileImageURL().length() > 0) {
            Picasso.get()
                    .load(u.getProfileImageURL())
                    .placeholder(R.drawable.profile_pic)
                    .into(profilePic);
        }
        breakMsg.setVisibility(View.GONE);
        // A role containing assist hides the driver trip cards. The miles-for-bucks flag then
        // decides which help cards and titles show, and the dummy views always take the opposite
        // visibility to the miles-for-bucks card.
        if (u != null && u.getProfileRole() != null && u.getProfileRole().contains("assist")) {
            driverCardsLayout.setVisibility(View.GONE);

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
            driverCardsLayout.setVisibility(View.VISIBLE);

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

        // Column counts: 3 on phones, and on tablets 6 in landscape or 4 in portrait. The second
        // grid below uses 4, 7 and 5.
        int gridItemsCount = 3;

        if (Utils.isTablet(requireContext())) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                gridItemsCount = 6;
            else
                gridItemsCount = 4;
        }

        gridLayoutManager = new GridLayoutManager(requireActivity(), gridItemsCount);
        gridView.setHasFixedSize(true);
        gridView.setLayoutManager(gridLayoutManager);

        // Default tile set for driver roles. Each tile's count starts at 0 until a reply calls
        // setCount with its key.
        dashboardItems = new ArrayList<>();
        dashboardItems.add(new DriverDashboardItem(Application_Constants.dashboardActiveTrips, getString(R.string.active_), 0, R.drawable.ic_new_active_trips));
        dashboardItems.add(new DriverDashboardItem(Application_Constants.dashboardAssigned, getString(R.string.assigned), 0, R.drawable.ic_new_assigned_trips));
        dashboardItems.add(new DriverDashboardItem(Application_Constants.dashboardCompleted, getString(R.string.completed), 0, R.drawable.ic_new_completed_trips));
        dashboardItems.add(new DriverDashboardItem(Application_Constants.dashboardCalendar, getString(R.string.cal_1), 0, R.drawable.ic_new_calendar_graph));
        dashboardItems.add(new DriverDashboardItem(Application_Constants.dashboardAssists, getString(R.string.assists), 0, R.drawable.ic_assist));
        dashboardItems.add(new DriverDashboardItem(Application_Constants.dashboardMarketplace, getString(R.string.marketplace), 0, R.drawable.ic_new_marketplace_graph));

        // Assist roles replace the six trip tiles with assists, an optional miles-for-bucks tile
        // and support.
        if (u != null && u.getProfileRole() != null && u.getProfileRole().contains("assist")) {
            dashboardItems = new ArrayList<>();
            dashboardItems.add(new DriverDashboardItem(Application_Constants.dashboardAssists, getString(R.string.assists), 0, R.drawable.ic_assist));
            if (Application_Constants.enableMilesForBucks) {
                dashboardItems.add(new DriverDashboardItem(Application_Constants.dashboardMilesForBucks, getString(R.string.miles_for_bucks), 0, R.drawable.inc_1));
            }

            dashboardItems.add(new DriverDashboardItem(Application_Constants.dashboardSupport, getString(R.string.support), 0, R.drawable.support_icon));
        }

        adapter = new DriverDashboardGridAdapterV2(requireActivity(), requireContext(), this, dashboardItems);
        gridView.setAdapter(adapter);

        gridItemsCount = 4;

        if (Utils.isTablet(requireContext())) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                gridItemsCount = 7;
            else
                gridItemsCount = 5;
        }

        gridLayoutManager2 = new GridLayoutManager(requireActivity(), gridItemsCount);
        gridView2.setHasFixedSize(true);
        gridView2.setLayoutManager(gridLayoutManager2);

        dashboardItems2 = new ArrayList<>();

        // The second grid is filled only for a known non-assist role; a missing profile or role
        // leaves it empty. Dispatch appears for superdriver, route view only when the build
        // enables it, and map and manifest always.
        if (u != null && u.getProfileRole() != null && !u.getProfileRole().contains("assist")) {

            if (u != null && u.getProfileRole() != null && u.getProfileRole().contains("superdriver"))
                dashboardItems2.add(new DriverDashboardItem(Application_Constants.dashboardDispatch, getString(R.string.dispatch_group), 0, R.drawable.ic_dispatch_group_v2));

            if (Application_Constants.showRouteView)
                dashboardItems2.add(new DriverDashboardItem(Application_Constants.dashboardTripsRoute, getString(R.string.route_view), 0, R.drawable.ic_route_view_v2));

            dashboardItems2.add(new DriverDashboardItem(Application_Constants.dashboardMap, getString(R.string.map_view), 0, R.drawable.ic_map_view_v2));
            dashboardItems2.add(new DriverDashboardItem(Application_Constants.dashboardManifest, getString(R.string.manifest_1), 0, R.drawable.ic_manifest_v2));

            // The fare calculator tile appears for one fixed company id or for any id in the
            // allowed-companies list. Both branches add the same tile.
            if (u != null && u.getDriverCompany() != null && u.getDriverCompany().getId() != null && u.getDriverCompany().getId().equals("674064aca99d926499d9bd84"))
                dashboardItems2.add(new DriverDashboardItem(Application_Constants.dashboardFareCalculator, getString(R.string.fare_calculator), 0, R.drawable.ic_fare_calc_v2));
            else if (u != null && u.getDriverCompany() != null && u.getDriverCompany().getId() != null && Application_Constants.fareCalculatorAllowedCompanies.contains(u.getDriverCompany().getId()))
                dashboardItems2.add(new DriverDashboardItem(Application_Constants.dashboardFareCalculator, getString(R.string.fare_calculator), 0, R.drawable.ic_fare_calc_v2));

            if (Application_Constants.enableMilesForBucks) {
                dashboardItems2.add(new DriverDashboardItem(Application_Constants.dashboardMilesForBucks, getString(R.string.miles_for_bucks), 0, R.drawable.ic_mfb_v2));
            }

        }

        adapter2 = new DriverDashboardGridAdapter2V2(requireActivity(), requireContext(), this, dashboardItems2);
        gridView2.setAdapter(adapter2);

        // Action buttons are hidden for assist roles.
        getButtonsLayout.setVisibility(View.VISIBLE);
        if (u != null && u.getProfileRole() != null && u.getProfileRole().contains("assist")) {
            getButtonsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles clicks from the views wired in onViewCreated. Several entries cast the host to
     * MainScreenActivity to switch fragments, open the drawer or open support.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.completedCard:
                ActivityUtils.startMyTodaysDoneTripsActivity(requireContext(), UserData.getProfileInfo(requireContext()).getId(), "Finished", requireContext().getString(R.string.finished));
                break;
            case R.id.remainingCard:
                ((MainScreenActivity) getActivity()).replaceAssignedFragmentAndRefreshAdaptor(1);
                break;

            case R.id.futureCard:
                ActivityUtils.startTripsCalendarScreen(getContext());
                break;

            // The active-trips screen opens only when the badge shows a count; empty, 0 and 00 do
            // nothing. Example: 03 opens it.
            case R.id.activeCard:
                if (!activeTripsCount.getText().toString().isEmpty() && !activeTripsCount.getText().toString().equalsIgnoreCase("0") && !activeTripsCount.getText().toString().equalsIgnoreCase("00")) {
                    ActivityUtils.startActiveTripsScreen(getContext());
                }
                break;

            case R.id.mapViewCard:
                ((MainScreenActivity) requireActivity()).replaceMainMapFragment();
                break;

            case R.id.manifestViewCard:
                ActivityUtils.startWayPointsScreen(requireContext());
                break;

            case R.id.marketplace_card:
                startActivity(new Intent(getActivity(), GoToMarketPlaceActivity.class));
                break;

            // The offline bar leads to the system Wi-Fi settings.
            case R.id.no_internet_bar:
                Intent settingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                if (getActivity() != null)
                    getActivity().startActivity(settingsIntent);
                break;

            case R.id.btn_incentive:
                if (enableIncentives)
                    startActivity(new Intent(getActivity(), IncentiveActivity.class));
                else
                    showAlert("This feature will be available soon!");
                break;

            case R.id.btn_incentive2:
                if (enableIncentives)
                    startActivity(new Intent(getActivity(), IncentiveActivity.class));
                else
                    showAlert("This feature will be available soon!");
                break;

            case R.id.l1:
                ((MainScreenActivity) getActivity()).openDrawer();
                break;

            case R.id.drawer_button:
                ((MainScreenActivity) getActivity()).openDrawer();
                break;

            case R.id.vdcCard:
                ActivityUtils.startDispatcherDashboardActivity(getActivity());
                break;

            case R.id.checkin_checkout_btn:
                ActivityUtils.startCheckinCheckoutActivity(getActivity(), false);
                break;

            case R.id.assist_card:
                ((MainScreenActivity) getActivity()).replaceAssistListFragment();
                break;

            case R.id.supportCard:
                ((MainScreenActivity) getActivity()).openSupport();
                break;
            case R.id.driverSupportCard:
                ((MainScreenActivity) getActivity()).openSupport();
                break;

        }
    }

    /**
     * Armed in onResume. The next location event clears it and also pushes the position to the
     * profile over REST, so this happens once per resume.
     */
    private boolean sendForceLocation = true;
    /**
     * Lets the first throttled dashboard refresh also request the assigned list; set to false
     * after that.
     */
    boolean callOnFirst = true;

    /**
     * Handles each location update from the GPS service. The first update after a resume is sent
     * to the profile, the address is reloaded while it still reads Loading, and dashboard counters
     * are refreshed no more often than the saved location interval. lat and lng always take the
     * new position, while latitude and longitude hold the one used for refresh requests.
     */
    @Subscribe
    public void onEvent(UpdateLocation location) {
        lat = location.getLocation().getLatitude();
        lng = location.getLocation().getLongitude();
        if (sendForceLocation) {
            sendForceLocation = false;
            // Coordinates are rounded to four decimal places before sending.
            double latitude = Utils.roundToFourDigit(location.getLocation().getLatitude());
            double longitude = Utils.roundToFourDigit(location.getLocation().getLongitude());
            float speedMetersPerSecond = location.getLocation().getSpeed();
            // Metres per second times 3600 over 1000 gives kilometres per hour; for example, 10
            // m/s gives 36. Utils.kmphTOmph turns that into miles per hour, and the cast drops the
            // fraction.
            float speedKmps = speedMetersPerSecond * 3600 / 1000;
            int speedKmphToMiphInt = (int) Utils.kmphTOmph(speedKmps);
            float bearing = location.getLocation().getBearing();
            float accuracy = location.getLocation().getAccuracy();
            double altitude = location.getLocation().getAltitude();
            boolean hasBearing = location.getLocation().hasBearing();
            JSONObject object = new JSONObject();

            try {
                object.put("latitude", latitude);
                object.put("longitude", longitude);
                object.put("bearing", bearing);
                object.put("speed", speedKmphToMiphInt);
                object.put("accuracy", accuracy);
                object.put("alt", altitude);
                object.put("hasBearing", hasBearing);
                object.put("time", DateUtils.dateToISO(new Date()));
                object.put("buildVersion", Utils.getAppInfoForService(requireContext()));

            } catch (JSONException e) {
                e.printStackTrace();
            }

            updateDriverLocationForcefully(object);
        }

        // While the address text still contains Loading, each location update clicks the refresh
        // control again until an address arrives.
        if (getActivity() != null && currentLocAddressTV != null && currentLocAddressTV.getText().toString().contains("Loading")) {
            checkBox.performClick();
        }

        // Throttle: the dashboard is requested again only when more than the stored interval
        // separates the saved time from now. onCreate and onConnect save 0, which makes the saved
        // time the epoch.
        long lastDBUpdate = SharedPrefers.getLong(MyApplication.getApplication(), Application_Constants.LAST_DASHBOARD_UPDATE_TIME, 0);
        boolean dashboardUpdateAgain = DateUtils.greaterThanXMilliSecs(new Date(lastDBUpdate), new Date(), SharedPrefers.getInteger(MyApplication.getApplication(), Application_Constants.LOCATION_UPDATE_INTERVAL, Application_Constants.DEFAULT_LOCATION_UPDATE_INTERVAL));

        if (dashboardUpdateAgain) {
            // The time is saved before the request, so events that arrive meanwhile do not send it
            // again.
            SharedPrefers.saveLong(MyApplication.getApplication(), Application_Constants.LAST_DASHBOARD_UPDATE_TIME, new Date().getTime());
            getDashboardCounters(lat, lng);
            if (callOnFirst) {
                callOnFirst = false;
                emitAssignList();
            }
        }

        if (this.latitude == lat && longitude == lng)
            return;

        this.latitude = lat;
        this.longitude = lng;

    }

    /**
     * Most recent position from location events; 0 until the first event arrives.
     */
    private double lat = 0;
    private double lng = 0;

    /**
     * Starts the GPS service as a foreground service, but only when both coarse and fine location
     * are granted; without them nothing starts and no tour is offered. Each tour dialog appears
     * when the build enables it and its saved flag, which defaults to true, has not been cleared.
     * Both dialogs can show in one call.
     */
    public void startLocation() {
        try {
            if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                Intent service = new Intent(getContext(), GPSService.class);
                service.putExtra(GPSService.KEY_ACTION, GPSService.COMMAND_START_LOCATION);
                ContextCompat.startForegroundService(getContext(), service);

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

    /**
     * Reloads the cached profile so later reads see the new vehicle details.
     */
    @Subscribe
    public void refreshDriverVehicle(RefreshDriverVehicleInfo refreshDriverVehicleInfo) {
        u = UserData.getProfileInfo(getContext());
    }

    /**
     * Uses the stored latitude and longitude rather than a new location.
     */
    @Subscribe
    public void refreshOnAssignUpdate(RefreshAssignList refreshAssignList) {
        getDashboardCounters(latitude, longitude);
        emitAssignList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The active-trips listener lives between onStart and onStop, so replies to the getJobStatus
     * emits are only handled while the fragment is visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        WebIO.getInstance().addEvent("driverActiveTripsv2", activeTripsListener);
    }

    /**
     * Stops drawing counter replies while paused; onResume adds the listener back.
     */
    @Override
    public void onPause() {
        super.onPause();
        WebIO.getInstance().remove("driverDashboard", dashboardCountersListeners);
    }

    /**
     * Restores the host toolbar hidden in onResume and stops handling active-trips replies.
     */
    @Override
    public void onStop() {
        super.onStop();
        ((MainScreenActivity) getActivity()).tooleBarVisiblity(true);
        WebIO.getInstance().remove("driverActiveTripsv2", activeTripsListener);
    }

    /**
     * Runs on the socket's thread. The status event is posted at once, then view work moves to the
     * UI thread. Saved location, dashboard and sync times are reset to 0 so the next events
     * request everything again, and callAll refreshes immediately.
     */
    private Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            isSocketConnected = true;
            EventBus.getDefault().post(new RefreshSocketStatus(isSocketConnected));
            if (getActivity() == null) return;
            getActivity().runOnUiThread(() -> {
                Log.d("Socket.IO", "Socket connected.");
                isSocketConnected = true;
                noInternetBar.setVisibility(View.GONE);
                SharedPrefers.saveLong(MyApplication.getApplication(), Application_Constants.LAST_LOC_UPDATE_TIME, 0);
                SharedPrefers.saveLong(MyApplication.getApplication(), Application_Constants.LAST_DASHBOARD_UPDATE_TIME, 0);
                SharedPrefers.saveLong(MyApplication.getApplication(), Application_Constants.LAST_SYNC_DATE, 0);
                callAll(true);
            });
        }
    };

    /**
     * Shows the offline bar and picks its text by whether the device has internet at all: none
     * gives the enable-internet message, otherwise the server-error message.
     */
    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            isSocketConnected = false;
            EventBus.getDefault().post(new RefreshSocketStatus(isSocketConnected));
            if (getActivity() == null) return;
            getActivity().runOnUiThread(() -> {
                Log.d("Socket.IO", "Socket disconnected.");
                isSocketConnected = false;
                noInternetBar.setVisibility(View.VISIBLE);
                if (!Utils.isInternetAvailable(getContext()))
                    noInternetBarTV.setText(MyApplication.getApplication().getString(R.string.please_enable_your_internet));
                else
                    noInternetBarTV.setText(MyApplication.getApplication().getString(R.string.server_error));

            });
        }
    };

    /**
     * Shared by connect_error and connect_timeout; it produces the same display as a disconnect.
     */
    private Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            isSocketConnected = false;
            EventBus.getDefault().post(new RefreshSocketStatus(isSocketConnected));
            if (getActivity() == null) return;
            getActivity().runOnUiThread(() -> {
                Log.d("Socket.IO", "Socket failed to connect");
                isSocketConnected = false;
                noInternetBar.setVisibility(View.VISIBLE);
                if (!Utils.isInternetAvailable(getContext()))
                    noInternetBarTV.setText(MyApplication.getApplication().getString(R.string.please_enable_your_internet));
                else
                    noInternetBarTV.setText(MyApplication.getApplication().getString(R.string.server_error));
            });
        }
    };

    private Emitter.Listener onError = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
        }
    };

    /**
     * Undoes onCreate. It detaches the socket listeners by instance, unregisters the network
     * receiver, removes the assigned and assist listeners, stops the timer and leaves EventBus.
     * The null check covers a socket that was never created.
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
        if (Application_Constants.enableAssists)
            WebIO.getInstance().remove("getAssistJobs", assistListener);
        if (customHandler != null && updateTimerThread != null)
            customHandler.removeCallbacks(updateTimerThread);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requests dashboard counters for a position. startDate is local midnight today, as Joda's ISO
     * text with offset, and version is the fixed string 10. The reply goes to
     * dashboardCountersListeners, which is attached only while resumed.
     */
    public void getDashboardCounters(double latitude, double longitude) {
        JSONObject object = new JSONObject();
        String startDate = String.valueOf(DateTime.now().withTime(0, 0, 0, 0));
        try {
            object.put("latitude", latitude);
            object.put("longitude", longitude);
            object.put("startDate", startDate);
            object.put("version", String.valueOf(10));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        WebIO.getInstance().emit("driverDashboard", object);
    }

    /**
     * Parses the dashboard reply on the UI handler. It keeps counters above zero, except Nearby
     * Deliveries, for the bottom list, runs the version check, and sets the completed and
     * marketplace badges. Both badges are reset before parsing, so a failed parse leaves them
     * hidden.
     */
    private FixBugListener dashboardCountersListeners = new FixBugListener() {
        @Override
        public void call(String output) {
            Utils.print("driverDashboard: " + output);
            uiHandler.post(() -> {
                completedTripsCount.setVisibility(View.GONE);
                imgCompleted.setAlpha(1f);
                transBgCompleted.setVisibility(View.GONE);

                marketplaceCount.setVisibility(View.GONE);
                imgMarketplace.setAlpha(1f);
                transBgMarketplace.setVisibility(View.GONE);
                try {
                    Gson gson = new Gson();
                    DashboardResponse response = gson.fromJson(output, DashboardResponse.class);

                    counterObjectList = new ArrayList<>();
                    List<CounterObject> list = response.getItems();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {

                            // Because zero counters are dropped, a name missing from the kept list
                            // reads as 0 below.
                            if (list.get(i).getValue() > 0 && !list.get(i).getName().equalsIgnoreCase("Nearby Deliveries"))
                                counterObjectList.add(list.get(i));
                        }
                    }

                    bottomLayoutCard.setVisibility(View.GONE);
                    bottomCountersAdapter.setData(counterObjectList);
                    bottomCountersAdapter.notifyDataSetChanged();

                    if (response != null && response.getAndroid() != null) {
                        checkVersionCode(response);
                    }

                    int completed = 0;
                    int marketplace = 0;
                    if (counterObjectList != null && counterObjectList.size() > 0) {
                        for (int i = 0; i < counterObjectList.size(); i++) {

                            // Names are matched ignoring case; if a name repeats, the last value
                            // wins.
                            if (counterObjectList.get(i).getName().equalsIgnoreCase("Completed")) {
                                completed = counterObjectList.get(i).getValue();
                            }

                            if (counterObjectList.get(i).getName().equalsIgnoreCase("Marketplace")) {
                                marketplace = counterObjectList.get(i).getValue();
                            }
                        }
                    }

                    // Counts below 10 get a leading zero: 7 shows as 07, 12 as 12.
                    if (completed < 10)
                        completedTripsCount.setText("0" + completed);
                    else
                        completedTripsCount.setText(completed + "");

                    if (adapter != null) {
                        // Key 30 carries the completed count to both grids; key 70 below carries
                        // the marketplace count.
                        adapter.setCount(30, completed);
                    }
                    if (adapter2 != null) {
                        adapter2.setCount(30, completed);
                    }

                    if (completed > 0) {
                        completedTripsCount.setVisibility(View.VISIBLE);
                        imgCompleted.setAlpha(alpha);
                        transBgCompleted.setVisibility(View.VISIBLE);
                    } else {
                        completedTripsCount.setVisibility(View.GONE);
                        imgCompleted.setAlpha(1f);
                        transBgCompleted.setVisibility(View.GONE);
                    }

                    if (marketplace < 10)
                        marketplaceCount.setText("0" + marketplace);
                    else
                        marketplaceCount.setText(marketplace + "");

                    if (adapter != null) {
                        adapter.setCount(70, marketplace);
                    }
                    if (adapter2 != null) {
                        adapter2.setCount(70, marketplace);
                    }

                    if (marketplace > 0) {
                        marketplaceCount.setVisibility(View.VISIBLE);
                        imgMarketplace.setAlpha(alpha);
                        transBgMarketplace.setVisibility(View.VISIBLE);
                    } else {
                        marketplaceCount.setVisibility(View.GONE);
                        imgMarketplace.setAlpha(1f);
                        transBgMarketplace.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    };

    /**
     * Posted by activeTripsListener after it stores trips, so the badges are redrawn from the
     * local table.
     */
    @Subscribe
    public void refreshActiveTrips(RefreshActiveTrips refreshActiveTrips) {
        setTripsCounts();
    }

    /**
     * Redraws the active and manifest badges from the local trip table. The manifest badge is
     * first set from the current counters, then recomputed only when the table has rows. With an
     * empty table, activeTrpscounter keeps its previous value.
     */
    public void setTripsCounts() {
        activeTripsCount.setVisibility(View.GONE);
        imgActive.setAlpha(1f);
        transBgActive.setVisibility(View.GONE);

        if ((activeTrpscounter + assignedTrpscounter) > 0) {
            manfestTripsCount.setVisibility(View.VISIBLE);
            imgManifest.setAlpha(alpha);
            transBgManifest.setVisibility(View.VISIBLE);
        } else {
            manfestTripsCount.setVisibility(View.GONE);
            imgManifest.setAlpha(1f);
            transBgManifest.setVisibility(View.GONE);
        }

        List<TripObject> list = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());
        if (list != null && list.size() > 0) {
            noInternetBar.setVisibility(View.GONE);
            activeTrpscounter = list.size();
            String activeTripsCounts = list.size() + "";
            if (list.size() < 10)
                activeTripsCounts = "0" + list.size();
            activeTripsCount.setText(activeTripsCounts);

            if (adapter != null) {
                adapter.setCount(10, list.size());
            }
            if (adapter2 != null) {
                adapter2.setCount(10, list.size());
            }

            if (list.size() > 0) {
                activeTripsCount.setVisibility(View.VISIBLE);
                imgActive.setAlpha(alpha);
                transBgActive.setVisibility(View.VISIBLE);
            } else {
                activeTripsCount.setVisibility(View.GONE);
                imgActive.setAlpha(1f);
                transBgActive.setVisibility(View.GONE);
            }

            // The manifest total is active plus today's assigned; 3 active and 4 assigned gives
            // 07.
            int totalTrips = activeTrpscounter + assignedTrpscounter;
            if (totalTrips < 10)
                manfestTripsCount.setText("0" + totalTrips);
            else
                manfestTripsCount.setText(totalTrips + "");

            if (adapter != null) {
                adapter.setCount(60, totalTrips);
            }
            if (adapter2 != null) {
                adapter2.setCount(60, totalTrips);
            }

            if (totalTrips > 0) {
                manfestTripsCount.setVisibility(View.VISIBLE);
                imgManifest.setAlpha(alpha);
                transBgManifest.setVisibility(View.VISIBLE);
            } else {
                manfestTripsCount.setVisibility(View.GONE);
                imgManifest.setAlpha(1f);
                transBgManifest.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles the active-trips reply on the UI handler. Each job not yet in the local table is
     * stored as JSON along with its toll, stop and wait details; jobs already stored are left
     * unchanged. The active and manifest badges take the reply's job count. An empty job list
     * changes no counts and removes nothing from the table.
     */
    private FixBugListener activeTripsListener = new FixBugListener() {

        @Override
        public void call(String output) {
            uiHandler.post(() -> {
                Utils.print("driverActiveTripsv2: " + output);

                activeTripsCount.setVisibility(View.GONE);
                imgActive.setAlpha(1f);
                transBgActive.setVisibility(View.GONE);

                if ((activeTrpscounter + assignedTrpscounter) > 0) {
                    manfestTripsCount.setVisibility(View.VISIBLE);
                    imgManifest.setAlpha(alpha);
                    transBgManifest.setVisibility(View.VISIBLE);
                } else {
                    manfestTripsCount.setVisibility(View.GONE);
                    imgManifest.setAlpha(1f);
                    transBgManifest.setVisibility(View.GONE);
                }

                try {
                    Gson gson = new Gson();
                    ActiveTripsResponse response = gson.fromJson(output, ActiveTripsResponse.class);
                    if (response.isSuccess()) {
                        SQLiteDatabaseHandler.getHandler(getContext());
                        if (response.getJobs() != null && response.getJobs().size() > 0) {

                            for (int i = 0; i < response.getJobs().size(); i++) {
                                TripInfo tripInfoObject = response.getJobs().get(i);
                                TripObject object = SQLiteDatabaseHandler.getTripFromDB(getContext(), tripInfoObject.getId());
                                // haveSameJOb compares the stored job id with this id, ignoring
                                // case; a match skips the write.
                                if (object != null && haveSameJOb(object, tripInfoObject.getId())) {
                                    // Has same info, no need to update it.
                                } else {
                                    // Just insert it.
                                    Gson gson1 = new Gson();
                                    String jsonInString = gson1.toJson(tripInfoObject, TripInfo.class);
                                    SQLiteDatabaseHandler.addTripToDB(getContext(), tripInfoObject.getId(), jsonInString);
                                    // Toll fee, stops and extra wait time are stored under the
                                    // same id as the trip.
                                    SQLiteDatabaseHandler.addTollToDB(getContext(), tripInfoObject.getId(), tripInfoObject.getAdditionalInfoJobBean().getJobTollFee(), tripInfoObject.getAdditionalInfoJobBean().getStops(), tripInfoObject.getAdditionalInfoJobBean().getAdditionalWaitTime());
                                }
                            }

                            String activeTripsCounts = response.getJobs().size() + "";
                            activeTrpscounter = response.getJobs().size();
                            if (response.getJobs().size() < 10)
                                activeTripsCounts = "0" + response.getJobs().size();
                            activeTripsCount.setText(activeTripsCounts);

                            if (adapter != null) {
                                adapter.setCount(10, response.getJobs().size());
                            }
                            if (adapter2 != null) {
                                adapter2.setCount(10, response.getJobs().size());
                            }

                            if (response.getJobs().size() > 0) {
                                activeTripsCount.setVisibility(View.VISIBLE);
                                imgActive.setAlpha(alpha);
                                transBgActive.setVisibility(View.VISIBLE);
                            } else {
                                activeTripsCount.setVisibility(View.GONE);
                                imgActive.setAlpha(1f);
                                transBgActive.setVisibility(View.GONE);
                            }

                            int totalTrips = activeTrpscounter + assignedTrpscounter;
                            if (totalTrips < 10)
                                manfestTripsCount.setText("0" + totalTrips);
                            else
                                manfestTripsCount.setText(totalTrips + "");

                            if (adapter != null) {
                                adapter.setCount(60, totalTrips);
                            }
                            if (adapter2 != null) {
                                adapter2.setCount(60, totalTrips);
                            }

                            if (totalTrips > 0) {
                                manfestTripsCount.setVisibility(View.VISIBLE);
                                imgManifest.setAlpha(alpha);
                                transBgManifest.setVisibility(View.VISIBLE);
                            } else {
                                manfestTripsCount.setVisibility(View.GONE);
                                imgManifest.setAlpha(1f);
                                transBgManifest.setVisibility(View.GONE);
                            }

                            noInternetBar.setVisibility(View.GONE);
                        }
                        // Posted on every successful reply, including one with no jobs. This
                        // fragment handles it in refreshActiveTrips.
                        EventBus.getDefault().post(new RefreshActiveTrips());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    };

    /**
     * Set by emitAssignList and consumed by the next assigned-jobs reply. Replies that arrive
     * without it set are ignored.
     */
    boolean isCalledFromHere = false;

    /**
     * True only when the stored job id equals id, ignoring case. A null object, or a null job id
     * that throws, gives false.
     */
    public static boolean haveSameJOb(TripObject object, String id) {
        if (object == null)
            return false;
        try {
            return object.getJobId().equalsIgnoreCase(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Looks up a fleet by the scanned code behind a new progress dialog. On success it passes the
     * reply's fleet id and odometer to requestSelectedFleets. A failed or unsuccessful reply shows
     * the server message or a generic error.
     */
    public void requestFleetsCallBackFromScanner(String qrCode) {
        mProgress = new Progress();
        mProgress.make(getContext());
        mProgress.setMessage("Requesting fleet...");
        mProgress.show();

        JSONObject object = new JSONObject();
        try {
            object.put("fleetId", qrCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<SelectFleetResponse> call = MyApplication.getApplication().getRetrofit().
                create(RequestAPIs.class).
                requestFleetInfoAPI("JWT " + UserData.getToken(getContext()), object.toString());
        call.enqueue(new Callback<SelectFleetResponse>() {
            @Override
            public void onResponse(Call<SelectFleetResponse> call, Response<SelectFleetResponse> response) {
                try {
                    if (response != null) {
                        SelectFleetResponse responseAPI = response.body();
                        if (responseAPI != null && responseAPI.isSuccess()) {

                            if (getActivity() != null) {

                                if (mProgress != null)
                                    mProgress.dismiss();
                                barCode = responseAPI.getFleet().get_id();
                                realOdometer = responseAPI.getFleet().getRealOdometer();
                                // Continues straight into fleet selection with the reply's fleet
                                // id and odometer.
                                requestSelectedFleets(barCode, realOdometer + "");


                            }
                        } else {
                            showAlert(responseAPI != null ? responseAPI.getMessage() : "Error Occurred!");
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
     * Assigns the fleet to the driver and relies on mProgress, created in onCreate or by the
     * scanner call. On success it marks the saved profile as having a fleet, copies the car id,
     * model, colour and number into it, and persists it before confirming.
     */
    public void requestSelectedFleets(String carId, String odometer) {
        mProgress.setMessage(requireContext().getString(R.string.req_fleet));
        mProgress.show();

        JSONObject object = new JSONObject();
        try {
            object.put("fleetId", carId);
            object.put("realOdometer", odometer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<SelectFleetResponse> call = MyApplication.getApplication().getRetrofit().
                create(RequestAPIs.class).
                requestFleetAPI("JWT " + UserData.getToken(getContext()), object.toString());
        call.enqueue(new Callback<SelectFleetResponse>() {
            @Override
            public void onResponse(Call<SelectFleetResponse> call, Response<SelectFleetResponse> response) {

                SelectFleetResponse responseAPI = response.body();

                if (responseAPI != null && responseAPI.isSuccess()) {
                    // The saved LAST_DATE is reset to 0 on success.
                    SharedPrefers.saveLong(getActivity(), CommonKeys.LAST_DATE, (long) 0);
                    // A separate copy of the saved profile is edited and written back; the field u
                    // is not updated here.
                    User u = UserData.getProfileInfo(getActivity());
                    u.setFleet(true);
                    u.setFleet(responseAPI.getFleet().get_id());
                    u.setDriverCar(responseAPI.getFleet().getDriverCar());
                    u.setDriverCarColor(responseAPI.getFleet().getDriverCarColor());
                    u.setDriverCarModel(responseAPI.getFleet().getDriverCarModel());
                    u.setDriverCarNumber(responseAPI.getFleet().getDriverCarNumber());

                    UserData.persistProfileInfo(getActivity(), u);
                    showAlert(requireContext().getString(R.string.fleet_updated_successfully));
                } else {
                    showAlert(responseAPI != null ? responseAPI.getMessage() : "Error Occurred!");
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

    /**
     * Generic one-button alert with the Alert title. The window background is made transparent
     * after show.
     */
    private void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflaterAndroid = getLayoutInflater();
        View view = layoutInflaterAndroid.inflate(R.layout.dialog_layout, null);
        builder.setView(view);


        TextView title2 = view.findViewById(R.id.message);
        TextView title = view.findViewById(R.id.title);

        title.setText(requireContext().getString(R.string.alert));
        title2.setText(message);
        Button button = view.findViewById(R.id.ok_btn);

        AlertDialog dialog = builder.create();

        button.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.color.transparent);

    }

    /**
     * Recounts active trips from the local table and asks the server when needed. With stored
     * trips it updates the badges and emits driverActiveTripsv2 only if alsoCallActiveTrips is
     * true; with none it always emits. The manifest badge is drawn from the current counters
     * first, so it does not wait for the reply.
     */
    public void getJobStatus(boolean alsoCallActiveTrips) {

        activeTripsCount.setVisibility(View.GONE);
        imgActive.setAlpha(1f);
        transBgActive.setVisibility(View.GONE);

        if ((activeTrpscounter + assignedTrpscounter) > 0) {
            manfestTripsCount.setVisibility(View.VISIBLE);
            imgManifest.setAlpha(alpha);
            transBgManifest.setVisibility(View.VISIBLE);
        } else {
            manfestTripsCount.setVisibility(View.GONE);
            imgManifest.setAlpha(1f);
            transBgManifest.setVisibility(View.GONE);
        }

        List<TripObject> list = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());
        if (list != null && list.size() > 0) {
            noInternetBar.setVisibility(View.GONE);
            activeTrpscounter = list.size();
            String activeTripsCounts = list.size() + "";
            if (list.size() < 10)
                activeTripsCounts = "0" + list.size();
            activeTripsCount.setText(activeTripsCounts);
            if (adapter != null) {
                adapter.setCount(10, list.size());
            }
            if (adapter2 != null) {
                adapter2.setCount(10, list.size());
            }

            if (list.size() > 0) {
                activeTripsCount.setVisibility(View.VISIBLE);
                imgActive.setAlpha(alpha);
                transBgActive.setVisibility(View.VISIBLE);
            } else {
                activeTripsCount.setVisibility(View.GONE);
                imgActive.setAlpha(1f);
                transBgActive.setVisibility(View.GONE);
            }

            int totalTrips = activeTrpscounter + assignedTrpscounter;
            if (totalTrips < 10)
                manfestTripsCount.setText("0" + totalTrips);
            else
                manfestTripsCount.setText(totalTrips + "");

            if (adapter != null) {
                adapter.setCount(60, totalTrips);
            }
            if (adapter2 != null) {
                adapter2.setCount(60, totalTrips);
            }

            if (totalTrips > 0) {
                manfestTripsCount.setVisibility(View.VISIBLE);
                imgManifest.setAlpha(alpha);
                transBgManifest.setVisibility(View.VISIBLE);
            } else {
                manfestTripsCount.setVisibility(View.GONE);
                imgManifest.setAlpha(1f);
                transBgManifest.setVisibility(View.GONE);
            }

            // EventBus refreshes pass false, so they redraw from the table without a new server
            // request.
            if (alsoCallActiveTrips) {
                JSONObject object = new JSONObject();
                WebIO.getInstance().emit("driverActiveTripsv2", object);
            }
        } else {
            JSONObject object = new JSONObject();
            WebIO.getInstance().emit("driverActiveTripsv2", object);
        }
    }

    /**
     * Moves the redraw to the UI thread and skips the server request. getActivity has to be
     * non-null when the event arrives.
     */
    @Subscribe
    public void refreshDBList(RefreshDBTrips refreshDBTrips) {
        getActivity().runOnUiThread(() -> getJobStatus(false));
    }

    @Subscribe
    public void refreshDemo(Demo demo) {
        getActivity().runOnUiThread(() -> getJobStatus(false));
    }

    /**
     * Network receiver callbacks toggle the offline bar. Only the unavailable case sets its text;
     * the available case just hides the bar.
     */
    @Override
    public void networkAvailable() {
        noInternetBar.setVisibility(View.GONE);
    }

    @Override
    public void networkUnavailable() {
        noInternetBar.setVisibility(View.VISIBLE);
        noInternetBarTV.setText(MyApplication.getApplication().getString(R.string.please_enable_your_internet));
    }

    /**
     * Sends an explicit location. Each active trip stored locally is attached with the current
     * time as etaUTC, the payload goes out as updateLocation, dashboard counters are requested for
     * the same point, and the same payload goes to the profile over REST. Coordinates are sent as
     * given, unlike emitLocForcefully, which rounds them.
     */
    private void sendLocationOnServer(double altitude, float accuracy, double lat, double lng, float bearing, boolean hasBearing, long time) {
        String timeStamp = DateUtils.dateToISO(new Date());
        List<TripObject> myTrips = SQLiteDatabaseHandler.getActiveTripIDsFromDB(requireContext());
        JSONArray tripsArray = new JSONArray();
        if (myTrips != null && myTrips.size() > 0) {
            for (int i = 0; i < myTrips.size(); i++) {
                // Each stored trip is decoded from its JSON to read the trip id and company type.
                TripInfo tripInfoObject = new Gson().fromJson(myTrips.get(i).getJobInfo(), TripInfo.class);
                JSONObject tripInfo = new JSONObject();
                try {
                    tripInfo.put("etaUTC", timeStamp);
                    tripInfo.put("tripId", tripInfoObject.getTripId());
                    tripInfo.put("companyType", tripInfoObject.getCompanyType());
                    tripsArray.put(tripInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        JSONObject object = new JSONObject();
        try {
            object.put("latitude", lat);
            object.put("longitude", lng);
            object.put("bearing", bearing);
            object.put("speed", GPSService.speed);

            object.put("accuracy", accuracy);
            object.put("alt", altitude);
            object.put("hasBearing", hasBearing);
            object.put("time", timeStamp);

            // The trips key is left out when no active trips are stored.
            if (tripsArray.length() > 0)
                object.put("trips", tripsArray);

            object.put("buildVersion", Utils.getAppInfoForService(requireContext()));

            WebIO.getInstance().emit("updateLocation", object);
            getDashboardCounters(lat, lng);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the try, so the REST update is sent even if building the payload stopped
        // partway.
        updateDriverLocationForcefully(object);
    }

    /**
     * Emits the last known location, rounded to four decimals, with the active trips attached. It
     * returns without sending when detached or when no location is known. It reads the profile u,
     * which therefore has to be loaded.
     */
    public void emitLocForcefully() {

        if (getContext() == null)
            return;

        Location mLastLocation = LocationUtils.getLastKnownLocation(getContext());
        if (mLastLocation == null)
            return;

        String timeStamp = DateUtils.dateToISO(new Date());
        List<TripObject> myTrips = SQLiteDatabaseHandler.getActiveTripIDsFromDB(requireContext());
        JSONArray tripsArray = new JSONArray();
        if (myTrips != null && myTrips.size() > 0) {
            for (int i = 0; i < myTrips.size(); i++) {
                TripInfo tripInfoObject = new Gson().fromJson(myTrips.get(i).getJobInfo(), TripInfo.class);
                JSONObject tripInfo = new JSONObject();
                try {
                    tripInfo.put("etaUTC", timeStamp);
                    tripInfo.put("tripId", tripInfoObject.getTripId());
                    tripInfo.put("companyType", tripInfoObject.getCompanyType());
                    tripsArray.put(tripInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        double latitude = Utils.roundToFourDigit(mLastLocation.getLatitude());
        double longitude = Utils.roundToFourDigit(mLastLocation.getLongitude());
        float bearing = mLastLocation.getBearing();
        float accuracy = mLastLocation.getAccuracy();
        double altitude = mLastLocation.getAltitude();
        boolean hasBearing = mLastLocation.hasBearing();

        JSONObject object = new JSONObject();
        JSONObject object2 = new JSONObject();
        try {
            object.put("latitude", latitude);
            object.put("longitude", longitude);
            object.put("bearing", bearing);
            object.put("speed", GPSService.speed);

            object.put("accuracy", accuracy);
            object.put("alt", altitude);
            object.put("hasBearing", hasBearing);
            object.put("time", timeStamp);

            if (tripsArray.length() > 0)
                object.put("trips", tripsArray);

            // Dispatchers also request nearby drivers for this point, stamped with the location's
            // own time rather than the send time.
            if (u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
                object2.put("latitude", latitude);
                object2.put("longitude", longitude);

                Date driverDate = new Date(mLastLocation.getTime());
                String driverLocTime = String.valueOf(DateUtils.ConvertDateToDateTime(driverDate));
                object2.put("time", driverLocTime);
                WebIO.getInstance().emit("getDispatchNearByDrivers", object2);
            }
            WebIO.getInstance().emit("updateLocation", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the assist badge from the reply's assign count on the handler thread. Only a
     * successful reply with at least one assign changes anything, so an empty list leaves the
     * previous badge as it was.
     */
    private FixBugListener assistListener = new FixBugListener() {
        @Override
        public void call(String output) {
            Utils.print("getAssistJobs: " + output);
            mHandler.post(() -> {
                try {
                    Gson gson = new Gson();
                    AssistsResponce items = gson.fromJson(output, AssistsResponce.class);
                    if (items.isSuccess() && !items.getAssigns().isEmpty()) {
                        assignAssistCount = items.getAssigns().size();
                        if (assignAssistCount > 0) {
                            trans_bg_assist.setVisibility(View.VISIBLE);
                            assistTripsCount.setVisibility(View.VISIBLE);
                            // Leading zero below 10, so 3 shows as 03.
                            if (assignAssistCount < 10)
                                assistTripsCount.setText("0" + assignAssistCount);
                            else
                                assistTripsCount.setText(assignAssistCount + "");
                        } else {
                            trans_bg_assist.setVisibility(View.GONE);
                            assistTripsCount.setVisibility(View.GONE);
                        }
                        if (adapter != null)
                            adapter.setCount(100, assignAssistCount);
                        if (adapter2 != null)
                            adapter2.setCount(100, assignAssistCount);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    };

    /**
     * Assign count from the last non-empty assist reply; key 100 passes it to both grids.
     */
    private int assignAssistCount = 0;

    /**
     * Reads the ready-popup extras from the host activity's intent only when all four are present.
     * It shows the dialog only if title and message are both non-empty, then replaces the extras
     * with an empty bundle so a later view creation does not show the popup again.
     */
    private void checkPopupMessage() {
        if (getActivity().getIntent().hasExtra("ready_title") && getActivity().getIntent().hasExtra("ready_message") && getActivity().getIntent().hasExtra("ready_latitude") && getActivity().getIntent().hasExtra("ready_longitude")) {
            isCreate = false;
            readyTitle = getActivity().getIntent().getExtras().getString("ready_title", "");
            readyMessage = getActivity().getIntent().getExtras().getString("ready_message", "");
            readyLatitude = getActivity().getIntent().getExtras().getDouble("ready_latitude", 0);
            readyLongitude = getActivity().getIntent().getExtras().getDouble("ready_longitude", 0);
            if (readyTitle.length() > 0 && readyMessage.length() > 0) showReadyDialog(readyTitle, readyMessage);
            getActivity().getIntent().replaceExtras(new Bundle());
        }
    }

    /**
     * Shows the title and message taken from the intent, with one dismiss button.
     */
    private void showReadyDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflaterAndroid = getLayoutInflater();
        View view = layoutInflaterAndroid.inflate(R.layout.dialog_layout, null);
        builder.setView(view);

        TextView title2 = view.findViewById(R.id.message);
        TextView title1 = view.findViewById(R.id.title);

        title1.setText(title);
        title2.setText(message);
        Button button = view.findViewById(R.id.ok_btn);

        AlertDialog dialog = builder.create();
        button.setOnClickListener(v -> {
            dialog.dismiss();
            Location loc1 = new Location("ready_loc");
            loc1.setLatitude(readyLatitude);
            loc1.setLongitude(readyLongitude);
        });
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
    }

    /**
     * Attaches the connection listeners by instance so onDestroy can detach exactly these;
     * connect_timeout shares the connect_error listener. A missing socket throws and is only
     * logged, which leaves the offline bar to the network receiver.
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
     * Sends a location payload as a profile update over REST for the saved user id, ignoring both
     * the reply and any failure. requireActivity throws when detached, and the catch then stops
     * the send.
     */
    private void updateDriverLocationForcefully(JSONObject obj) {
        try {
            if (requireActivity() != null) {
                Call<User> call = MyApplication.getApplication().getRetrofit().
                        create(RequestAPIs.class).
                        updateDriverProfile("JWT " + UserData.getToken(requireContext()), UserData.getProfileInfo(requireContext()).getId(), obj.toString());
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

    /**
     * Shows the tour or demo-trip dialog as a non-cancelable DialogFragment on the activity's
     * platform fragment manager. This fragment receives the button callbacks.
     */
    public void showTourDialog(boolean isDemoTrip) {
        TourDialog myDialogFragment = TourDialog.newInstance((TourDialog.TourDialogClickListener) this, getActivity(), isDemoTrip);
        myDialogFragment.setCancelable(false);
        myDialogFragment.show(getActivity().getFragmentManager(), "checklist_dialog");
    }

    /**
     * Skipping clears only the general tour flag, so a skipped demo-trip dialog keeps its own flag
     * set.
     */
    @Override
    public void onSkipButtonClick(DialogFragment dialog, Activity activity, View view) {
        dialog.dismiss();
        SharedPrefers.saveBoolean(getContext(), Application_Constants.PREF_SHOW_TOUR_DIALOG, false);
    }

    /**
     * Clears the flag of whichever dialog was accepted and opens the matching walkthrough.
     */
    @Override
    public void onYesButtonClick(DialogFragment dialog, Activity activity, View view, boolean isDemoTrip) {
        dialog.dismiss();
        if (isDemoTrip) {
            SharedPrefers.saveBoolean(getContext(), Application_Constants.PREF_SHOW_DEMO_TRIP_DIALOG, false);
            startActivity(new Intent(getContext(), TestTripWalkthrough.class));
        } else {
            SharedPrefers.saveBoolean(getContext(), Application_Constants.PREF_SHOW_TOUR_DIALOG, false);
            startActivity(new Intent(getContext(), WalkthroughSectionsActivity.class));
        }
    }

    /**
     * Butter Knife click targets. The QR button starts the scanner for a result under
     * REQUEST_CODE, and the support button opens support in the host activity.
     */
    @OnClick({R.id.my_qr_code, R.id.bt_support})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_qr_code:
                startActivityForResult(new Intent(getActivity(), DecoderActivity.class), REQUEST_CODE);
                break;
            case R.id.bt_support:
                ((MainScreenActivity) getActivity()).openSupport();
                break;

        }
    }

    /**
     * The flag has to be set before the emit, because the reply can arrive at once on the socket
     * thread and is dropped without it.
     */
    private void emitAssignList() {
        isCalledFromHere = true;
        JSONObject object = new JSONObject();
        WebIO.getInstance().emit("getAssignedJobs", object);
    }

    /**
     * Fills the due text and relative time for the next trip. A ready member shows the time since
     * timeReceived in green as waiting, with 1 Sec when the difference is empty. A future time
     * shows the time left in white as due in, and a past time shows the delay in red as late by.
     * Parse failures throw to the caller.
     */
    private void handleDate(boolean isMemberReady, TextView dueIn, RelativeTimeTextView relativeTimeTextView, String timeReceived) throws Exception {
        DateTime dateTime = DateUtils.parseIso(timeReceived);
        if (isMemberReady) {
            String diff = DateUtils.printDifference(new Date(dateTime.getMillis()), new Date());
            if (diff == null || diff.isEmpty())
                diff = "1 Sec";
            relativeTimeTextView.setText(diff);
            relativeTimeTextView.setTextColor(ActivityCompat.getColor(relativeTimeTextView.getContext(), R.color.green_text));
            dueIn.setText(requireContext().getString(R.string.waiting_since));
            dueIn.setTextColor(ActivityCompat.getColor(relativeTimeTextView.getContext(), R.color.green_text));
        } else if (dateTime.isAfterNow()) {
            String diff = DateUtils.printDifference(new Date(), new Date(dateTime.getMillis()));
            relativeTimeTextView.setText(diff);
            relativeTimeTextView.setTextColor(ActivityCompat.getColor(relativeTimeTextView.getContext(), R.color.white));

            dueIn.setText(requireContext().getString(R.string.due_in_1));
            dueIn.setTextColor(ActivityCompat.getColor(relativeTimeTextView.getContext(), R.color.white));

        } else {
            String diff = DateUtils.printDifference(new Date(dateTime.getMillis()), new Date());
            relativeTimeTextView.setText(diff);
            relativeTimeTextView.setTextColor(ActivityCompat.getColor(relativeTimeTextView.getContext(), R.color.red));

            dueIn.setText(requireContext().getString(R.string.late_by));
            dueIn.setTextColor(ActivityCompat.getColor(relativeTimeTextView.getContext(), R.color.red));
        }
    }

    /**
     * Assigned trips from the last reply, ready trips first and each group ordered by schedule
     * time. The next-trip card and the phone click read its first entry.
     */
    public List<AssignListItems.AssignsJob> assignedTripsList = new ArrayList<>();

    /**
     * Handles the assigned-jobs reply for this fragment. It resets the assigned, map and future
     * badges, stores the raw reply, sorts the trips, fills the next-trip card from the first one,
     * and recounts trips for today and for other days.
     */
    private FixBugListener assignTripsListListener = new FixBugListener() {
        @Override
        public void call(String output) {
            Utils.print("getAssignedJobs: " + output);
            // Only replies that follow this fragment's own emit are used. The flag is cleared, so
            // one emit handles one reply.
            if (isCalledFromHere) {
                isCalledFromHere = false;
            } else {
                return;
            }
            mHandler.post(() -> {
                try {

                    driverRemainingTripsCount.setVisibility(View.GONE);
                    imgAssigned.setAlpha(1f);
                    transBgAssigned.setVisibility(View.GONE);

                    mapCount.setVisibility(View.GONE);
                    imgMap.setAlpha(1f);
                    transBgMap.setVisibility(View.GONE);

                    driverFutureTripsCount.setVisibility(View.GONE);
                    imgCalendar.setAlpha(1f);
                    transBgCalendar.setVisibility(View.GONE);

                    if ((activeTrpscounter + assignedTrpscounter) > 0) {
                        manfestTripsCount.setVisibility(View.VISIBLE);
                        imgManifest.setAlpha(alpha);
                        transBgManifest.setVisibility(View.VISIBLE);
                    } else {
                        manfestTripsCount.setVisibility(View.GONE);
                        imgManifest.setAlpha(1f);
                        transBgManifest.setVisibility(View.GONE);
                    }

                    Gson gson = new Gson();
                    AssignListItems trips = gson.fromJson(output, AssignListItems.class);

                    // The raw reply is stored when it reports success, also when it has no trips.
                    if (trips.isSuccess())
                        SharedPrefers.saveString(getActivity(), Application_Constants.ASSIGNED_TRIPS, output);
                    // Counts are zeroed before the trip list is read, so an empty or failed reply
                    // leaves 00 and hidden badges.
                    driverRemainingTripsCount.setText("00");
                    mapCount.setText("00");
                    driverFutureTripsCount.setText("00");

                    if (adapter != null) {
                        adapter.setCount(20, 0);
                        adapter.setCount(50, 0);
                        adapter.setCount(40, 0);
                    }
                    if (adapter2 != null) {
                        adapter2.setCount(20, 0);
                        adapter2.setCount(50, 0);
                        adapter2.setCount(40, 0);
                    }

                    // Driver Next Trip
                    if (trips.isSuccess() && trips.getAssigns() != null && trips.getAssigns().size() > 0) {
                        // Two sorts produce the order: first by schedule time, then by readiness
                        // with ready trips first. Collections.sort is stable, so schedule order
                        // survives within each readiness group. Example: A 09:00 not ready, B
                        // 10:00 ready, C 08:00 not ready becomes C, A, B, then B, C, A. A time
                        // that fails to parse compares as equal.
                        Collections.sort(trips.getAssigns(), (c1, c2) -> {
                            try {
                                return DateUtils.getDateTimeObject(c1.getScheduleTime()).compareTo(DateUtils.getDateTimeObject(c2.getScheduleTime()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return 0;
                        });

                        Collections.sort(trips.getAssigns(), (c1, c2) -> {
                            return Boolean.compare(c2.isReadyForPickup(), c1.isReadyForPickup());
                        });

                        assignedTripsList = new ArrayList<>();
                        // The field holds the reply's own list, not a copy.
                        assignedTripsList = trips.getAssigns();

                        // The card is shown only when the first trip is scheduled today, which is
                        // a day difference of zero.
                        long diff2 = DateUtils.daysBetween(new DateTime().toDate(), DateUtils.convertStringDateTimeToDateTime(trips.getAssigns().get(0).getScheduleTime()).toDate());

                        if (diff2 == 0) {
                            nextTripCard.setVisibility(View.VISIBLE);
                            // A break trip shows its start and end times instead of member
                            // details. A display name on its client replaces the heading with Next
                            // plus that name.
                            if (trips.getAssigns().get(0) != null && trips.getAssigns().get(0).isBreakTrip()) {
                                memberInfoLayout.setVisibility(View.GONE);
                                breakTripView.setVisibility(View.VISIBLE);
                                next_pick_up_text.setText(getString(R.string.next_break_simple));

                                if (trips.getAssigns().get(0).getPriorityClient() != null && trips.getAssigns().get(0).getPriorityClient().getDisplayName() != null && !trips.getAssigns().get(0).getPriorityClient().getDisplayName().isEmpty()) {
                                    next_pick_up_text.setText("Next " + trips.getAssigns().get(0).getPriorityClient().getDisplayName());
                                }
                                try {
                                    breakStartTime.setText(DateUtils.standardFormatJustTime(trips.getAssigns().get(0).getScheduleTime()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    breakEndTime.setText(DateUtils.standardFormatJustTime(trips.getAssigns().get(0).getAppointmentTime()));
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
                        }

                        if (trips.getAssigns().get(0).getPriorityClient() != null) {
                            // The internal code is joined to the display name with no separator.
                            nextTripMemberName.setText(trips.getAssigns().get(0).getInternalCode() + trips.getAssigns().get(0).getPriorityClient().getDisplayName());

                            nextTripMemberPh.setText(trips.getAssigns().get(0).getPriorityClient().getContactNumber());
                        }
                        // Hides the phone number when the company hides contact numbers.
                        u = UserData.getUser(requireActivity());
                        if (u != null && u.getDriverCompany() != null && u.getDriverCompany().isHideContactNumber())
                            nextTripMemberPh.setVisibility(View.GONE);
                        else
                            nextTripMemberPh.setVisibility(View.VISIBLE);

                        nextTripMemberPickup.setText(trips.getAssigns().get(0).getJobOriginAddress());
                        nextTripMemberDropOff.setText(trips.getAssigns().get(0).getJobDestinationAddress());

                        // Trips dated today count as remaining; any other day difference, earlier
                        // or later, counts as future. Example: two trips today and one in two days
                        // give 02 remaining and 01 future.
                        int remainingTrips = 0, futureTrips = 0;
                        Date currentDate = new DateTime().toDate();
                        for (int i = 0; i < trips.getAssigns().size(); i++) {
                            Date indexDate = DateUtils.convertStringDateTimeToDateTime(trips.getAssigns().get(i).getScheduleTime()).toDate();
                            long diff = DateUtils.daysBetween(currentDate, indexDate);

                            if (diff == 0) {
                                remainingTrips++;
                            } else {
                                futureTrips++;
                            }
                        }

                        String remainingTripsCount = remainingTrips + "";
                        // Only today's count feeds the manifest total.
                        assignedTrpscounter = remainingTrips;

                        if (remainingTrips < 10)
                            remainingTripsCount = "0" + remainingTrips;
                        driverRemainingTripsCount.setText(remainingTripsCount);
                        mapCount.setText(remainingTripsCount);

                        if (adapter != null) {
                            adapter.setCount(20, remainingTrips);
                            adapter.setCount(50, remainingTrips);
                        }
                        if (adapter2 != null) {
                            adapter2.setCount(20, remainingTrips);
                            adapter2.setCount(50, remainingTrips);
                        }

                        if (remainingTrips > 0) {
                            driverRemainingTripsCount.setVisibility(View.VISIBLE);
                            imgAssigned.setAlpha(alpha);
                            transBgAssigned.setVisibility(View.VISIBLE);

                            mapCount.setVisibility(View.VISIBLE);
                            imgMap.setAlpha(alpha);
                            transBgMap.setVisibility(View.VISIBLE);
                        } else {
                            driverRemainingTripsCount.setVisibility(View.GONE);
                            imgAssigned.setAlpha(1f);
                            transBgAssigned.setVisibility(View.GONE);

                            mapCount.setVisibility(View.GONE);
                            imgMap.setAlpha(1f);
                            transBgMap.setVisibility(View.GONE);
                        }

                        int totalTrips = activeTrpscounter + assignedTrpscounter;
                        if (totalTrips < 10)
                            manfestTripsCount.setText("0" + totalTrips);
                        else
                            manfestTripsCount.setText(totalTrips + "");

                        if (adapter != null) {
                            adapter.setCount(60, totalTrips);
                        }
                        if (adapter2 != null) {
                            adapter2.setCount(60, totalTrips);
                        }

                        if (totalTrips > 0) {
                            manfestTripsCount.setVisibility(View.VISIBLE);
                            imgManifest.setAlpha(alpha);
                            transBgManifest.setVisibility(View.VISIBLE);
                        } else {
                            manfestTripsCount.setVisibility(View.GONE);
                            imgManifest.setAlpha(1f);
                            transBgManifest.setVisibility(View.GONE);
                        }

                        String futureTripsCount = futureTrips + "";
                        if (futureTrips < 10)
                            futureTripsCount = "0" + futureTrips;
                        driverFutureTripsCount.setText(futureTripsCount);

                        if (adapter != null)
                            adapter.setCount(40, futureTrips);
                        if (adapter2 != null)
                            adapter2.setCount(40, futureTrips);

                        if (futureTrips > 0) {
                            driverFutureTripsCount.setVisibility(View.VISIBLE);
                            imgCalendar.setAlpha(alpha);
                            transBgCalendar.setVisibility(View.VISIBLE);
                        } else {
                            driverFutureTripsCount.setVisibility(View.GONE);
                            imgCalendar.setAlpha(1f);
                            transBgCalendar.setVisibility(View.GONE);
                        }

                        // A ready trip is measured from its ready-since time; any other trip from
                        // its schedule time.
                        try {
                            if (trips.getAssigns().get(0).isReadyForPickup()) {
                                handleDate(trips.getAssigns().get(0).isReadyForPickup(), dueIn, timeRemaining, trips.getAssigns().get(0).getReadySince());
                            } else {
                                handleDate(false, dueIn, timeRemaining, trips.getAssigns().get(0).getScheduleTime());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        trips.getAssigns().get(0).isBreakTrip();

                        // A pickup time that matches one of the will-call markers in
                        // Application_Constants is replaced: by the ready-since time if the trip
                        // is ready, otherwise by the will-call text. Formatting failures show the
                        // not-available text.
                        try {
                            String pickupTime = DateUtils.standardTimeFormat(trips.getAssigns().get(0).getScheduleTime());
                            if (pickupTime.contains(Application_Constants.willCall2359) || pickupTime.contains(Application_Constants.willCall23_59) || pickupTime.contains(Application_Constants.willCall1159PM) || pickupTime.contains(Application_Constants.willCall1159pm) || pickupTime.contains(Application_Constants.willCall1159Pm)) {
                                if (trips.getAssigns().get(0).isReadyForPickup())
                                    pickupTime = DateUtils.standardFormat(trips.getAssigns().get(0).getReadySince());
                                else
                                    pickupTime = requireContext().getString(R.string.will_call);
                            }

                            nextTripPickupTV.setText(requireContext().getString(R.string.p_t) + " " + pickupTime);
                        } catch (Exception e) {
                            nextTripPickupTV.setText(requireContext().getString(R.string.pt_na));
                        }

                        try {
                            String apptTime = DateUtils.standardTimeFormat(trips.getAssigns().get(0).getAppointmentTime());
                            apptTimeTV.setText(requireContext().getString(R.string.appointment_) + " " + apptTime);
                        } catch (Exception e) {
                            apptTimeTV.setText(requireContext().getString(R.string.appointment_n_a));
                        }

                    } else {
                        // With no successful trips, the card hides.
                        nextTripCard.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while filling the card hides it.
                    nextTripCard.setVisibility(View.GONE);
                }
            });
        }
    };

    /**
     * Radio buttons reflect the saved language: en checks English, zh checks Chinese, and any
     * other saved value checks Spanish. Tapping a card saves its code, asks the host activity to
     * apply the locale and closes the dialog. The skip button closes it with no change.
     */
    private void showLanguageSelectionDialog() {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(requireActivity());
        LayoutInflater layoutInflaterAndroid = getLayoutInflater();
        View view = layoutInflaterAndroid.inflate(R.layout.dialog_language_alert, null);
        builder.setView(view);

        TextView message = view.findViewById(R.id.tv);
        TextView mTitle = view.findViewById(R.id.title);

        RadioButton enLang = view.findViewById(R.id.checkIconUS);
        RadioButton esLang = view.findViewById(R.id.checkIconSpanish);
        RadioButton cnLang = view.findViewById(R.id.checkIconChinese);

        CardView cardEng = view.findViewById(R.id.cardEng);
        CardView cardSpanish = view.findViewById(R.id.cardSpanish);
        CardView cardChina = view.findViewById(R.id.cardChina);

        Button button = view.findViewById(R.id.skip_btn);
        Locale.getDefault();
        String app_language = SharedPrefers.getString(MyApplication.getApplication(), Application_Constants.APP_LANGUAGE, "en");

        if (app_language.equalsIgnoreCase("en")) {
            enLang.setChecked(true);
            cnLang.setChecked(false);
            esLang.setChecked(false);

        } else if (app_language.equalsIgnoreCase("zh")) {
            enLang.setChecked(false);
            cnLang.setChecked(true);
            esLang.setChecked(false);

        } else {
            enLang.setChecked(false);
            esLang.setChecked(true);
            cnLang.setChecked(false);

        }
        android.app.AlertDialog dialog = builder.create();
        dialog.setCancelable(false);

        button.setOnClickListener(v -> dialog.dismiss());

        cardEng.setOnClickListener(v -> {
            SharedPrefers.saveString(MyApplication.getApplication(), Application_Constants.APP_LANGUAGE, "en");
            Locale locale = new Locale("en");
            ((MainScreenActivity) Objects.requireNonNull(requireActivity())).setLanguage(locale);
            enLang.setChecked(true);
            esLang.setChecked(false);
            cnLang.setChecked(false);
            dialog.dismiss();
        });
        cardSpanish.setOnClickListener(v -> {
            SharedPrefers.saveString(MyApplication.getApplication(), Application_Constants.APP_LANGUAGE, "es");
            Locale locale = new Locale("es");
            ((MainScreenActivity) Objects.requireNonNull(requireActivity())).setLanguage(locale);
            enLang.setChecked(false);
            esLang.setChecked(true);
            cnLang.setChecked(false);
            dialog.dismiss();
        });
        cardChina.setOnClickListener(v -> {

            SharedPrefers.saveString(MyApplication.getApplication(), Application_Constants.APP_LANGUAGE, "zh");
            Locale locale = new Locale("zh");
            ((MainScreenActivity) Objects.requireNonNull(requireActivity())).setLanguage(locale);
            enLang.setChecked(false);
            esLang.setChecked(false);
            cnLang.setChecked(true);
            dialog.dismiss();
        });

        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.color.transparent);
        dialog.show();

    }

    /**
     * Walks through the dashboard controls one at a time; each step starts the next when its
     * target is tapped, and a missing view skips to the next step. Returns at once when the view
     * or activity is gone.
     */
    private void startDashboardTutorial() {
        if (getView() == null || getActivity() == null) return;

        showTapForView(getView().findViewById(R.id.drawer_button),
                "getString(R.string.tour_title, \"Menu\")",
                "getString(R.string.tour_desc_menu)",
                () -> showTapForView(getView().findViewById(R.id.settings_btn),
                        "getString(R.string.tour_title, \"Settings\")",
                        "getString(R.string.tour_desc_settings)",
                        () -> showTapForView(getView().findViewById(R.id.currentLocAddressTV),
                                "getString(R.string.tour_title, \"Current Address\")",
                                "getString(R.string.tour_desc_address)",
                                () -> showTapForView(getView().findViewById(R.id.naviagtion_checkbox),
                                        "getString(R.string.tour_title, \"Refresh Location\")",
                                        "getString(R.string.tour_desc_refresh_loc)",
                                        () -> showTapForView(getView().findViewById(R.id.next_trip_card),
                                                "getString(R.string.tour_title, \"Next Trip\")",
                                                "getString(R.string.tour_desc_next_trip)",
                                                () -> showFirstGridItemTargets(() ->
                                                        showSecondGridItemTargets(() ->
                                                                showTapForView(getView().findViewById(R.id.driverSupportCard),
                                                                        "getString(R.string.tour_title, \"Support\")",
                                                                        "getString(R.string.tour_desc_support)",
                                                                        () -> showTapForView(getView().findViewById(R.id.my_qr_code),
                                                                                "getString(R.string.tour_title, \"Scan Vehicle\")",
                                                                                "getString(R.string.tour_desc_qr)",
                                                                                () -> showTapForView(getView().findViewById(R.id.checkin_checkout_btn),
                                                                                        "getString(R.string.tour_title, \"Time In/Out\")",
                                                                                        "getString(R.string.tour_desc_checkin)",
                                                                                        () -> {
                                                                                        }))))))))));
    }

    /**
     * Shows one highlight on view, with desc as the text that TapTarget.forView takes as its title
     * and an empty description. It is not cancelable, so only a tap on the target continues. A
     * null view runs next at once, so a chain never stalls on a missing target.
     */
    private void showTapForView(View view, String title, String desc, Next next) {
        if (view == null) {
            if (next != null) next.run();
            return;
        }

        TapTargetView.showFor(requireActivity(),
                TapTarget.forView(view, desc, "")
                        .outerCircleColor(R.color.tooltip_bg_color)
                        .targetCircleColor(R.color.white)
                        .descriptionTextColor(R.color.white)
                        .titleTextColor(R.color.white)
                        .targetRadius(42)
                        .outerCircleAlpha(0.80f)
                        .cancelable(false)
                        .transparentTarget(true),
                new TapTargetView.Listener() {
                    @Override
                    public void onTargetClick(TapTargetView view) {
                        super.onTargetClick(view);
                        if (next != null) next.run();
                    }
                });
    }

    /**
     * Callback run after a tour step finishes; used to chain the steps.
     */
    private interface Next {
        void run();
    }

    /**
     * Highlights the first four tiles of the first grid in turn. When the next position has no
     * view, it scrolls to that position and looks again after a post. A position that still has no
     * view is skipped by showTapForView. After the fourth step, next runs.
     */
    private void showFirstGridItemTargets(Next next) {
        if (gridView == null || gridView.getLayoutManager() == null) {
            if (next != null) next.run();
            return;
        }

        // Posting defers the lookup until queued layout work has run, so bound positions can be
        // found.
        gridView.post(() -> {
            View firstChild = gridView.getLayoutManager().findViewByPosition(0);
            showTapForView(
                    firstChild,
                    getString(R.string.active_),
                    "getString(R.string.tour_desc_active)",
                    () -> {
                        View secondItem = gridView.getLayoutManager().findViewByPosition(1);
                        if (secondItem == null) {
                            gridView.scrollToPosition(1);
                        }
                        gridView.post(() -> {
                            View secondChild = gridView.getLayoutManager().findViewByPosition(1);
                            showTapForView(
                                    secondChild,
                                    getString(R.string.assigned),
                                    "getString(R.string.tour_desc_assigned)",
                                    () -> {
                                        View thirdItem = gridView.getLayoutManager().findViewByPosition(2);
                                        if (thirdItem == null) {
                                            gridView.scrollToPosition(2);
                                        }
                                        gridView.post(() -> {
                                            View thirdChild = gridView.getLayoutManager().findViewByPosition(2);
                                            showTapForView(
                                                    thirdChild,
                                                    getString(R.string.completed),
                                                    "getString(R.string.tour_desc_completed)",
                                                    () -> {
                                                        View fourthItem = gridView.getLayoutManager().findViewByPosition(3);
                                                        if (fourthItem == null) {
                                                            gridView.scrollToPosition(3);
                                                        }
                                                        gridView.post(() -> {
                                                            View fourthChild = gridView.getLayoutManager().findViewByPosition(3);
                                                            showTapForView(
                                                                    fourthChild,
                                                                    getString(R.string.cal_1),
                                                                    "getString(R.string.tour_desc_calendar)",
                                                                    next);
                                                        });
                                                    });
                                        });
                                    });
                        });
                    });
        });
    }

    /**
     * Starts the second-grid walk at index 0 after queued layout work has run.
     */
    private void showSecondGridItemTargets(Next next) {
        if (gridView2 == null || gridView2.getLayoutManager() == null) {
            if (next != null) next.run();
            return;
        }

        gridView2.post(() -> showGrid2AtIndex(0, next));
    }

    /**
     * Recursive step that shows the tile at index, then continues with index + 1. Index 0 gets the
     * map text, 1 the manifest text, and later indexes a shared text. Example: with 3 items it
     * shows 0, 1 and 2, and index 3 ends the walk.
     */
    private void showGrid2AtIndex(int index, Next next) {
        if (gridView2 == null || gridView2.getLayoutManager() == null) {
            if (next != null) next.run();
            return;
        }

        View child = gridView2.getLayoutManager().findViewByPosition(index);
        if (child != null) {
            String desc;
            String title = "";
            if (index == 0) {
                desc = "getString(R.string.tour_desc_map)";
            } else if (index == 1) {
                desc = "getString(R.string.tour_desc_manifest)";
            } else {
                desc = "getString(R.string.tour_desc_other)";
            }

            showTapForView(
                    child,
                    title,
                    desc,
                    () -> showGrid2AtIndex(index + 1, next)
            );
        } else {
            // Check if index is valid and try to scroll/show
            RecyclerView.Adapter<?> adapter = gridView2.getAdapter();
            // A tile that is not laid out but lies within the item count is scrolled to and
            // retried after a post. Past the item count, the walk ends and next runs.
            if (adapter != null && index < adapter.getItemCount()) {
                gridView2.scrollToPosition(index);
                gridView2.post(() -> showGrid2AtIndex(index, next));
            } else {
                if (next != null) next.run();
            }
        }
    }

    private void setupFirebaseRemoteConfig() {
    }

}
