/*
 * Hosts one settings screen chosen by the KEY_FRAGMENT_TAG intent extra. onCreate sets up the
 * toolbar with the KEY_SCREEN_TITLE text, then puts the matching settings fragment into
 * R.id.container, or leaves through onBackPressed when the tag matches no case. For dispatcher
 * profiles the title area also works as a navigation control: it either goes back or opens the
 * dispatcher dashboard, based on the activity MyApplication reports as current. The title's text
 * size comes from Utils.getHeaderFontSize and is refreshed by RefreshFontSizes events, which
 * arrive only between onStart and onStop, while the activity is registered with the default
 * EventBus.
 */
package driver.cab.com.app_settings;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import driver.cab.com.DispatcherModule.ui.activities.ActiveDriversListActivity;
import driver.cab.com.DispatcherModule.ui.activities.AddDriverActivity;
import driver.cab.com.DispatcherModule.ui.activities.AddFleetActivity;
import driver.cab.com.DispatcherModule.ui.activities.AlcMarketplaceActivity;
import driver.cab.com.DispatcherModule.ui.activities.AllTripsActivity;
import driver.cab.com.DispatcherModule.ui.activities.ApproachingTripsActivity;
import driver.cab.com.DispatcherModule.ui.activities.CorporateTripsAckActivity;
import driver.cab.com.DispatcherModule.ui.activities.DispatcherDashboardActivity;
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
import driver.cab.com.event.RefreshFontSizes;
import driver.cab.com.ui.CommonActivity;
import driver.cab.com.ui.CreateUrgentTripsActivity;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AppSettingsOptionsActivity extends CommonActivity {
    protected Toolbar toolbar;
    protected TextView titleTv;
    /**
     * Both start as empty strings, so the switch on fragmentTag never sees null when the extra is
     * absent; a missing tag falls to the default case and closes the screen.
     */
    private String screenTitle = "", fragmentTag = "";
    LinearLayout top_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_layout);

        // Phones are locked to portrait, while tablets keep whatever orientation the system
        // allows.
        if (!Utils.isTablet(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (getIntent().hasExtra("KEY_SCREEN_TITLE"))
            screenTitle = getIntent().getStringExtra("KEY_SCREEN_TITLE");
        else
            screenTitle = "";

        if (getIntent().hasExtra("KEY_FRAGMENT_TAG"))
            fragmentTag = getIntent().getStringExtra("KEY_FRAGMENT_TAG");

        // The built-in action bar title is blanked so only the custom titleTv shows the screen
        // name; taps on the home-as-up arrow are handled in onOptionsItemSelected.
        setSupportActionBar((Toolbar) findViewById(R.id.app_toolbar_actionbar));
        titleTv = findViewById(R.id.title_tv);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_v2);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        titleTv.setText(screenTitle);
        // Uses the same size source as fontReSise, so the header starts at the current setting and
        // follows later changes.
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());

        // Read once here, and the click listener below reuses this same object instead of reading
        // the profile again.
        User profile = UserData.getProfileInfo(this);

        // The role is compared case-insensitively, and only dispatchers get the tap icon, tinted
        // with colorPrimary, to mark the title as tappable.
        if (profile != null && profile.getProfileRole() != null && profile.getProfileRole().equalsIgnoreCase("dispatcher")) {
            titleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tap_icon, 0);
            Utils.setTextViewDrawableColor(titleTv, R.color.colorPrimary);
        }

        top_layout = (LinearLayout) findViewById(R.id.top_layout);
        if (top_layout != null) {
            top_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // The role test is repeated because the layout is clickable for every role, so
                    // for non-dispatchers a tap does nothing.
                    if (profile != null && profile.getProfileRole() != null && profile.getProfileRole().equalsIgnoreCase("dispatcher")) {
                        // This is whatever activity MyApplication last recorded, and this class
                        // records itself in onResume. On the listed screens a tap closes this
                        // activity as the home button would, on any other screen except the
                        // dashboard it starts the dashboard, and on the dashboard it does nothing.
                        Activity activity = MyApplication.getCurrentActivity();
                        if (activity instanceof ActiveDriversListActivity
                                || activity instanceof AddDriverActivity
                                || activity instanceof AddFleetActivity
                                || activity instanceof AlcMarketplaceActivity
                                || activity instanceof AllTripsActivity
                                || activity instanceof ApproachingTripsActivity
                                || activity instanceof CreateUrgentTripsActivity
                                || activity instanceof FleetActivity
                                || activity instanceof ForwardedTripsListActivity
                                || activity instanceof FutureTripsActivity
                                || activity instanceof CorporateTripsAckActivity
                                || activity instanceof MarkedReadyTripsActivity
                                || activity instanceof NotificationActivity
                                || activity instanceof PastTripsActivity
                                || activity instanceof PrivatePayTripsActivity
                                || activity instanceof TripsInProgressActivity
                                || activity instanceof VehicleCameraActivity
                                || activity instanceof ViewDriverDetailsActivity) {
                            // On these screens tapping the title acts like the home button
                            AppSettingsOptionsActivity.this.onBackPressed();
                        } else if (!(activity instanceof DispatcherDashboardActivity)) {
                            // The current activity, not this one, is passed as the launching
                            // context.
                            ActivityUtils.startDispatcherDashboardActivity(MyApplication.getCurrentActivity());
                        }
                    }

                }
            });
        }

        // Each case first reuses a fragment the manager already holds under that tag, such as one
        // restored after recreation. Otherwise it builds one from its TAG, which
        // Fragment.instantiate treats as a class name, passing all intent extras as arguments.
        // Each return ends onCreate once the transaction is committed.
        switch (fragmentTag) {
            case "NAVIGATION": {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(AppNavigationOptionFragment.TAG);
                if (fragment == null)
                    fragment = Fragment.instantiate(this, AppNavigationOptionFragment.TAG, getIntent().getExtras());
                getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment,
                        AppNavigationOptionFragment.TAG).commit();
                return;
            }

            case "APPINFO": {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(AppInfoFragment.TAG);
                if (fragment == null)
                    fragment = Fragment.instantiate(this, AppInfoFragment.TAG, getIntent().getExtras());
                getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment,
                        AppInfoFragment.TAG).commit();
                return;
            }

            // The tag is spelled SPPED, and callers must send exactly this string to reach the
            // speed settings.
            case "SPPED": {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(SpeedSettingsFragment.TAG);
                if (fragment == null)
                    fragment = Fragment.instantiate(this, SpeedSettingsFragment.TAG, getIntent().getExtras());
                getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment,
                        SpeedSettingsFragment.TAG).commit();
                return;
            }

            case "NOTIFICATIONS": {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(AppNotificationsFragment.TAG);
                if (fragment == null)
                    fragment = Fragment.instantiate(this, AppNotificationsFragment.TAG, getIntent().getExtras());
                getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment,
                        AppNotificationsFragment.TAG).commit();
                return;
            }

            case "FONTS": {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(FontAdjustmentFragment.TAG);
                if (fragment == null)
                    fragment = Fragment.instantiate(this, FontAdjustmentFragment.TAG, getIntent().getExtras());
                getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment,
                        FontAdjustmentFragment.TAG).commit();
                return;
            }

            case "LANGUAGE": {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(AppLanguageFragment.TAG);
                if (fragment == null)
                    fragment = Fragment.instantiate(this, AppLanguageFragment.TAG, getIntent().getExtras());
                getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment,
                        AppLanguageFragment.TAG).commit();
                return;
            }

            // An empty or unknown tag leaves nothing to show, so the screen closes itself at once.
            default:
                onBackPressed();

        }

    }

    /**
     * EventBus calls this on the posting thread, since no thread mode is given.
     */
    @Subscribe
    public void fontReSise(RefreshFontSizes event) {
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
    }


    /**
     * The toolbar's up arrow reports android.R.id.home and is handled exactly like the back key;
     * other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Paired with unregister in onStop; EventBus throws if the same object is registered twice, so
     * the two calls must stay in matching lifecycle callbacks.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Records this activity as current so the title tap handler sees it while this screen is in
     * front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.setCurrentActivity(this);
    }
}
