/*
 * Common base for the app's screens. It sets up the toolbar and title, keeps the signed-in user's
 * profile, and records in MyApplication which activity is in the foreground. setContentView loads
 * the profile and binds the toolbar before wiring the top bar, so u is already set when the
 * top-bar handlers and setActionBarTitle read the dispatcher role. onResume registers this
 * activity as current, and onPause and onDestroy clear that only if it is still this one; the
 * top-bar handlers read the current activity to decide where to go.
 */
package driver.cab.com.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import driver.cab.com.DispatcherModule.ui.activities.ActiveDriversListActivity;
import driver.cab.com.DispatcherModule.ui.activities.AddDriverActivity;
import driver.cab.com.DispatcherModule.ui.activities.AddFleetActivity;
import driver.cab.com.DispatcherModule.ui.activities.AlcMarketplaceActivity;
import driver.cab.com.DispatcherModule.ui.activities.AllTripsActivity;
import driver.cab.com.DispatcherModule.ui.activities.ApproachingTripsActivity;
import driver.cab.com.DispatcherModule.ui.activities.CtcMarketplaceActivity;
import driver.cab.com.DispatcherModule.ui.activities.DispatcherDashboardActivity;
import driver.cab.com.DispatcherModule.ui.activities.DriverManifestBeforeAssigningActivity;
import driver.cab.com.DispatcherModule.ui.activities.FleetActivity;
import driver.cab.com.DispatcherModule.ui.activities.ForwardedTripsListActivity;
import driver.cab.com.DispatcherModule.ui.activities.FutureTripsActivity;
import driver.cab.com.DispatcherModule.ui.activities.MarkedReadyTripsActivity;
import driver.cab.com.DispatcherModule.ui.activities.NotificationActivity;
import driver.cab.com.DispatcherModule.ui.activities.PastTripsActivity;
import driver.cab.com.DispatcherModule.ui.activities.PrivatePayTripsActivity;
import driver.cab.com.DispatcherModule.ui.activities.TripsInProgressActivity;
import driver.cab.com.DispatcherModule.ui.activities.VehicleCameraActivity;
import driver.cab.com.DispatcherModule.ui.activities.ViewDriverDetailsActivity;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.models.ConfigObject;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import pub.devrel.easypermissions.EasyPermissions;
import retrofit2.Retrofit;

public class BaseActivity extends AutoConnectActivity {

    /**
     * Cached by getActionBarToolbar; null means the tool_bar view has not been found yet.
     */
    public Toolbar mActionBarToolbar;
    /**
     * The map-screen toolbar, set by setupToolBarForMap.
     */
    public Toolbar toolbar;
    /**
     * The profile loaded in setContentView; null until a layout is set.
     */
    public User u;
    public ImageView settingIcon, sortIcon; /* Dispatcher Settings */
    public CheckBox clenger;
    public RelativeLayout main_top;
    /* Dispatcher Toolbar */
    public TextView titleTV;
    public LinearLayout top_layout;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Subclasses get the profile, toolbar, title and top-bar wiring just by calling
        // setContentView. Views missing from a layout come back null, which is why top_layout is
        // checked.
        super.setContentView(layoutResID);
        u = UserData.getProfileInfo(this);
        getActionBarToolbar();

        /* Dispatcher Toolbar */
        main_top = findViewById(R.id.main_top);
        top_layout = findViewById(R.id.top_layout);
        if (top_layout != null) {
            top_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only dispatchers get a response to the tap; for any other role it does
                    // nothing.
                    if (u.getProfileRole() != null &&
                            u.getProfileRole().equalsIgnoreCase("dispatcher")) {
                        Activity activity = MyApplication.getCurrentActivity();
                        // On any of these dispatcher screens the tap acts as back. On another
                        // screen it opens the dispatcher dashboard, and on the dashboard itself
                        // nothing happens.
                        if (activity instanceof ActiveDriversListActivity ||
                                activity instanceof AddDriverActivity ||
                                activity instanceof AddFleetActivity ||
                                activity instanceof AlcMarketplaceActivity ||
                                activity instanceof AllTripsActivity ||
                                activity instanceof ApproachingTripsActivity ||
                                activity instanceof CreateUrgentTripsActivity ||
                                activity instanceof FleetActivity ||
                                activity instanceof ForwardedTripsListActivity ||
                                activity instanceof FutureTripsActivity ||
                                activity instanceof MarkedReadyTripsActivity ||
                                activity instanceof NotificationActivity ||
                                activity instanceof PastTripsActivity ||
                                activity instanceof PrivatePayTripsActivity ||
                                activity instanceof CtcMarketplaceActivity ||
                                activity instanceof DriverManifestBeforeAssigningActivity ||
                                activity instanceof TripsInProgressActivity ||
                                activity instanceof VehicleCameraActivity ||
                                activity instanceof ViewDriverDetailsActivity) {
                            onBackPressed();
                        } else if (!(activity instanceof DispatcherDashboardActivity)) {
                            ActivityUtils.startDispatcherDashboardActivity(MyApplication.getCurrentActivity());
                        }
                    }
                }
            });
            // A long press asks the assigned-trip list to re-emit with its previous entries, on
            // either screen that hosts it. MainScreenActivity is skipped while its fragment is
            // null. Returning false leaves the press unconsumed, so the click listener above can
            // still run on release.
            top_layout.setOnLongClickListener(v -> {
                Activity activity = MyApplication.getCurrentActivity();
                if (activity instanceof AssignJobListActivity) {
                    ((AssignJobListActivity) activity).emitAssignListWithPrevious();
                } else if (activity instanceof MainScreenActivity) {
                    MainScreenActivity mainScreenActivity = (MainScreenActivity) activity;
                    if (mainScreenActivity.assignJobListFragment != null)
                        mainScreenActivity.emitAssignListWithPrevious();
                }
                return false;
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablets keep the system orientation; phones are locked to portrait.
        if (!Utils.isTablet(this)) {
            super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Looks up the toolbar only while the cached field is null, so once it is found later calls
     * just return it. The settings, sort and calendar views are found in the same pass and stay
     * null if the layout lacks them. When the toolbar exists, it becomes the action bar with the
     * back arrow and the activity's label as title.
     */
    public Toolbar getActionBarToolbar() {
        if (mActionBarToolbar == null) {
            mActionBarToolbar = (Toolbar) findViewById(R.id.tool_bar);
            /* Dispatcher Settings */
            settingIcon = findViewById(R.id.action_settings);
            sortIcon = findViewById(R.id.action_sort);
            clenger = findViewById(R.id.clender_ic);
            if (mActionBarToolbar != null) {
                setSupportActionBar(mActionBarToolbar);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_v2);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                setActionBarTitle(getTitle());
            }
        }
        return mActionBarToolbar;
    }

    /*
     * sets the activity screen title
     * */
    public void setActionBarTitle(CharSequence title) {
        /* Dispatcher Toolbar */
        titleTV = (TextView) findViewById(R.id.title);
        // The layout must contain a view with id title, or this dereference throws
        // NullPointerException.
        titleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
        titleTV.setText(title);
        MyApplication.getCurrentActivity();
        // Dispatchers get a tap icon at the end of the title, tinted with the primary colour.
        if (u != null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
            titleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tap_icon, 0); /* Dispatcher Toolbar */
            Utils.setTextViewDrawableColor(titleTV, R.color.colorPrimary);
        }
    }

    /**
     * Hands the system's answer to EasyPermissions, which calls the subclass's
     * @AfterPermissionGranted method of the request code once every permission asked is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Does nothing here; a subclass can override it to receive the chosen ConfigObject.
     */
    public void selectedLOS(ConfigObject los) {
    }

    /**
     * Also a no-op hook that a subclass can override to receive the chosen ConfigObject.
     */
    public void selectedSpaceType(ConfigObject spaceType) {
    }

    /*
     * uses the map toolbar as action bar with an empty title.
     * */
    protected void setupToolBarForMap() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        if (toolbar != null) setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

    }

    /**
     * Returns the Retrofit instance held by MyApplication instead of building one per activity.
     */
    protected Retrofit getRetrofit() {
        return MyApplication.getApplication().getRetrofit();
    }

    /* Dispatcher Settings */
    public ImageView getSettingButton() {
        return settingIcon;
    }

    public ImageView getSortButton() {
        return sortIcon;
    }

    public CheckBox getClenderIc() {
        return clenger;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This registration is what makes MyApplication.getCurrentActivity return this screen to
        // the top-bar handlers.
        MyApplication.setCurrentActivity(this);

        Window w = getWindow();
        // While the screen is resumed, these flags let it show above the lock screen and turn the
        // display on.
        w.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        w.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        w.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  //this will keep screen on/active
    }

    @Override
    protected void onPause() {
        // Dropping the registration on pause means a paused screen does not stay recorded as
        // current.
        clearReferences();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        clearReferences();
        super.onDestroy();
    }

    /**
     * Clears the reference only when it points to this activity. If activity A is destroyed after
     * activity B has resumed and registered itself, the current activity is B and stays set.
     */
    private void clearReferences() {
        Activity currActivity = MyApplication.getCurrentActivity();
        if (this.equals(currActivity))
            MyApplication.setCurrentActivity(null);
    }
}
