package driver.cab.com.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessaging;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.adapter.DrawerAdapter;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.drawer.DrawerItem;
import driver.cab.com.drawer.NormalDrawerItem;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.fragments.AssignJobListFragment;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;
import driver.cab.com.MainActivity;
import driver.cab.com.app_settings.AppSettingsFragment;
import driver.cab.com.confirmed_trips.ConfirmedTripsFragment;
import driver.cab.com.ui.deliverycode.MyAcceptedHangingDeliveriesFragment;
import driver.cab.com.ui.fragments.AssistFragment;
import driver.cab.com.ui.fragments.DriverFareEstimation;
import driver.cab.com.ui.fragments.MainFragment;
import driver.cab.com.ui.fragments.MyAcceptedBookings;
import driver.cab.com.ui.fragments.NotificationFragment;
import driver.cab.com.ui.fragments.SettingFragment;
import driver.cab.com.ui.fragments.SupportFragment;
import driver.cab.com.ui.fragments.TripHistoryFragment;
import driver.cab.com.ui.fragments.VideosFragment;
import driver.cab.com.utils.GPSService;
import driver.cab.com.vehicle_maintenance.ui.VehicleMaintenanceFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The driver's home. It shows the dashboard (MainFragmentDriverV2) in its container and swaps in
 * the other driver screens (map, assigned and assist lists, trip history, earnings, videos,
 * notifications, vehicle maintenance, support, settings) on request of the dashboard, its tiles
 * and the navigation drawer, which also opens the services due. The drawer header shows the
 * driver's profile.
 */
public class MainScreenActivity extends BaseActivity {

    @BindView(R.id.drawerHome)
    LinearLayout drawerHome;
    @BindView(R.id.drawerLogout)
    LinearLayout drawerLogout;
    @BindView(R.id.user_pic)
    CircleImageView userPic;
    @BindView(R.id.name)
    FontTextView name;
    @BindView(R.id.shiftTV)
    FontTextView shiftTV;
    @BindView(R.id.company)
    FontTextView company;
    @BindView(R.id.fleetImage)
    ImageView fleetImage;
    @BindView(R.id.cab)
    FontTextView cab;
    @BindView(R.id.number)
    FontTextView number;
    @BindView(R.id.edit_profile)
    RelativeLayout editProfile;
    @BindView(R.id.available)
    FontTextView available;
    @BindView(R.id.active_status)
    ImageView activeStatus;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.versionTV)
    TextView versionTV;
    @BindView(R.id.takeBreakView)
    RelativeLayout takeBreakView;
    @BindView(R.id.breakTV)
    TextView breakTV;
    @BindView(R.id.nowBtn)
    Button nowBtn;
    @BindView(R.id.laterBtn)
    Button laterBtn;
    @BindView(R.id.lottieAnimationLayout)
    RelativeLayout lottieAnimationLayout;
    @BindView(R.id.lottieAnimationView1)
    LottieAnimationView lottieAnimationView1;
    @BindView(R.id.lottieAnimationView2)
    LottieAnimationView lottieAnimationView2;
    @BindView(R.id.compassAccuracyView)
    RelativeLayout compassAccuracyView;
    @BindView(R.id.accuracyTV)
    TextView accuracyTV;
    @BindView(R.id.doneBtn)
    TextView doneBtn;

    /**
     * The assigned-trips list while it is shown here, else null (read by BaseActivity).
     */
    public AssignJobListFragment assignJobListFragment;

    /**
     * The dashboard, the screen this activity opens with and goes back to.
     */
    private static final String HOME = MainFragmentDriverV2.class.getName();

    private DrawerLayout drawerLayout;
    private DrawerAdapter drawerAdapter;
    private final List<DrawerItem> drawerItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_screen);
        ButterKnife.bind(this);

        drawerLayout = findViewById(R.id.drawer_layout);
        addDrawerItem("assigned", R.string.assigned_job, R.drawable.ic_new_assigned_trips);
        addDrawerItem("history", R.string.drawer_trip_history, R.drawable.past_trips2);
        addDrawerItem("earnings", R.string.drawer_earnings, R.drawable.invoice_1);
        addDrawerItem("bookings", R.string.drawer_advance_bookings, R.drawable.ic_new_calendar_graph);
        addDrawerItem("fare_estimate", R.string.drawer_fare_estimate, R.drawable.ic_new_fare_calculator);
        addDrawerItem("videos", R.string.drawer_videos, R.drawable.view_placeholder);
        addDrawerItem("notifications", R.string.noti, R.drawable.svg_noti_bell_v2);
        addDrawerItem("maintenance", R.string.vehicle_maintenance, R.drawable.service_ico);
        addDrawerItem("services", R.string.services_required, R.drawable.svg_service_v2);
        addDrawerItem("support", R.string.support, R.drawable.support_icon);
        addDrawerItem("settings", R.string.drawer_settings, R.drawable.misc_icon);
        drawerAdapter = new DrawerAdapter(this, drawerItems);
        drawerAdapter.setListener(position -> openDrawerItem(drawerItems.get(position).getTag()));
        RecyclerView drawerList = findViewById(R.id.drawer_list);
        drawerList.setLayoutManager(new LinearLayoutManager(this));
        drawerList.setAdapter(drawerAdapter);

        drawerHome.setOnClickListener(v -> replaceMainFragmentAndRefreshAdaptor());
        drawerLogout.setOnClickListener(v -> logout());
        editProfile.setOnClickListener(v -> {
            User user = UserData.getProfileInfo(this);
            drawerAdapter.showEditProfileDialog(user.getDisplayName(), user.getCompanyName(), user.getDriverCarNumber(),
                    user.getContactNumber(), user.getProfileImageURL(), user.getContactNumber());
        });
        try {
            versionTV.setText(Utils.getVersionCodeName(this));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        setDrawerProfile();

        // A recreated activity keeps the fragment the system restored.
        if (savedInstanceState == null) {
            replaceMainFragmentAndRefreshAdaptor();
        }
    }

    private void addDrawerItem(String tag, int title, int pic) {
        NormalDrawerItem item = new NormalDrawerItem();
        item.setTag(tag);
        item.setTitle(getString(title));
        item.setPic(pic);
        drawerItems.add(item);
    }

    private void openDrawerItem(String tag) {
        switch (tag) {
            case "assigned":
                replaceAssignedFragmentAndRefreshAdaptor(-1);
                break;
            case "history":
                replaceFragment(TripHistoryFragment.class.getName(), null);
                break;
            case "earnings":
                replaceFragment(EarningMainFragment.class.getName(), null);
                break;
            case "bookings":
                replaceFragment(MyAcceptedBookings.TAG, null);
                break;
            case "fare_estimate":
                replaceFragment(DriverFareEstimation.TAG, null);
                break;
            case "videos":
                replaceFragment(VideosFragment.class.getName(), null);
                break;
            case "notifications":
                replaceFragment(NotificationFragment.class.getName(), null);
                break;
            case "maintenance":
                replaceFragment(VehicleMaintenanceFragment.class.getName(), null);
                break;
            case "services":
                ActivityUtils.startServicesRequiredActivity(this);
                break;
            case "support":
                openSupport();
                break;
            case "settings":
                replaceFragment(SettingFragment.class.getName(), null);
                break;
        }
    }

    /**
     * Shows the fragment of the given class in the container, tagged with its class name, closes
     * the drawer and redraws the drawer rows, whose alert icons follow the unread flags. The
     * screens are named by class, as the fragments' TAGs name them.
     */
    private void replaceFragment(String className, Bundle args) {
        Fragment fragment = Fragment.instantiate(this, className, args);
        assignJobListFragment = fragment instanceof AssignJobListFragment ? (AssignJobListFragment) fragment : null;
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, className).commit();
        drawerLayout.closeDrawer(GravityCompat.START);
        drawerAdapter.notifyDataSetChanged();
    }

    /**
     * Back to the dashboard.
     */
    public void replaceMainFragmentAndRefreshAdaptor() {
        replaceFragment(HOME, null);
    }

    public void replaceMainMapFragment() {
        replaceFragment(MainFragment.class.getName(), null);
    }

    /**
     * The assigned trips; tab 0 opens Offered, 1 Upcoming, -1 lets the list choose.
     */
    public void replaceAssignedFragmentAndRefreshAdaptor(int tab) {
        Bundle bundle = new Bundle();
        bundle.putInt("tab", tab);
        replaceFragment(AssignJobListFragment.TAG, bundle);
    }

    public void replaceAssistListFragment() {
        replaceFragment(AssistFragment.class.getName(), null);
    }

    public void replaceDeliveriesFragmentAndRefreshAdaptor() {
        replaceFragment(MyAcceptedHangingDeliveriesFragment.class.getName(), null);
    }

    public void replaceWithConfirmedFragment() {
        replaceFragment(ConfirmedTripsFragment.class.getName(), null);
    }

    public void replaceSettingsFragment() {
        replaceFragment(AppSettingsFragment.class.getName(), null);
    }

    public void openSupport() {
        replaceFragment(SupportFragment.class.getName(), null);
    }

    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * The dashboards hide the toolbar (they have their own header); the other screens show it.
     */
    public void tooleBarVisiblity(boolean visible) {
        if (getActionBarToolbar() != null) {
            getActionBarToolbar().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Called from the long press on the toolbar title (BaseActivity).
     */
    public void emitAssignListWithPrevious() {
        if (assignJobListFragment != null) assignJobListFragment.emitAssignListWithPrevious();
    }

    /**
     * Reloads the driver's profile from the server into the stored profile and the drawer header
     * (an answer after the home is closed is only stored).
     */
    public void getDriverProfile() {
        User user = UserData.getProfileInfo(this);
        if (user == null || user.getId() == null) return;
        progressBar.setVisibility(View.VISIBLE);
        MyApplication.getApplication().getRetrofit().create(RequestAPIs.class)
                .getActiveProfileInfo("JWT " + UserData.getToken(this), user.getId())
                .enqueue(new Callback<User>() {
                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            UserData.persistProfileUpdate(MainScreenActivity.this, response.body());
                        }
                        if (!isDestroyed()) setDrawerProfile();
                    }

                    @Override
                    public void onFailure(Call<User> call, Throwable t) {
                        if (!isDestroyed()) setDrawerProfile();
                    }
                });
    }

    private void setDrawerProfile() {
        progressBar.setVisibility(View.GONE);
        User user = UserData.getProfileInfo(this);
        if (user == null) return;
        name.setText(user.getDisplayName());
        company.setText(user.getDriverCompany() != null ? user.getDriverCompany().getCompanyName() : user.getCompanyName());
        cab.setText(user.getDriverCarNumber());
        number.setText(user.getContactNumber());
        available.setText(user.getStatus() != null && !user.getStatus().isEmpty() ? user.getStatus().get(0) : "");
        Glide.with(this).load(user.getProfileImageURL()).placeholder(R.drawable.profile_pic).into(userPic);
    }

    /**
     * Wipes the session and goes back to sign-in, as the settings screen's log out does.
     */
    private void logout() {
        User user = new User();
        UserData.persistUser(this, user);
        UserData.persistToken(this, null);
        UserData.persistOneTimePaymentToken(this, null);
        UserData.persistProfileInfo(this, user);
        SharedPrefers.saveLong(this, CommonKeys.LAST_DATE, 0);
        SharedPrefers.saveLong(this, Application_Constants.LAST_SYNC_DATE, 0);
        SharedPrefers.saveString(this, Application_Constants.ASSIGNED_TRIPS, "");
        SharedPrefers.saveBoolean(this, Application_Constants.HAS_DISPATCH_MSG, false);
        SharedPrefers.saveBoolean(this, Application_Constants.HAS_DISPUTE_MSG, false);
        SharedPrefers.saveBoolean(this, Application_Constants.HAS_OFFERED, false);
        SharedPrefers.saveBoolean(this, Application_Constants.HAS_UPCOMING, false);
        UserData.clearJob(this);
        UserData.clearHandsOnAssistFlag(MyApplication.getApplication());
        SQLiteDatabaseHandler.getHandler(MyApplication.getApplication());
        SQLiteDatabaseHandler.deleteDataBase(MyApplication.getApplication());
        FirebaseMessaging.getInstance().deleteToken();
        WebIO.getInstance().emit("signOutv2", new JSONObject());
        stopService(new Intent(this, GPSService.class));
        WebIO.getInstance().reset();

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("tag", "shutdown");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back closes the drawer, then leaves another screen for the dashboard, then leaves the app.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().findFragmentByTag(HOME) == null) {
            replaceMainFragmentAndRefreshAdaptor();
        } else {
            super.onBackPressed();
        }
    }
}
