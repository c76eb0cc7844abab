/*
 * Shows a toolbar with a back arrow and a "change password" title above ChangePasswordFragment,
 * which is placed in the container with the intent extras as its arguments. For dispatcher users
 * the title gains a tap icon, and the top layout acts as navigation. It goes back when the current
 * activity is one of the listed dispatcher screens, does nothing on the dashboard, and otherwise
 * opens the dispatcher dashboard. On resume the activity registers as current and sets window
 * flags to show over the lock screen and keep the display on.
 */
package driver.cab.com.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import driver.cab.com.ui.fragments.ChangePasswordFragment;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

public class ChangePasswordActivity extends CommonActivity {

    protected Toolbar toolbar;
    protected TextView titleTv;
    LinearLayout top_layout;

    // ------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_layout);

        if (!Utils.isTablet(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Toolbar toolbar = findViewById(R.id.app_toolbar_actionbar);
        setSupportActionBar(toolbar);

        // title
        titleTv = findViewById(R.id.title_tv);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());

        // getSupportActionBar() returns the toolbar only because setSupportActionBar ran above, so
        // these calls must stay after it.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_v2);
        // The action-bar title is blanked so that only titleTv shows the screen name.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        titleTv.setText(getString(R.string.change_password));

        // Declared final so the click listener can read it; the role is read once, so a later role
        // change is not seen by the listener.
        final User u = UserData.getProfileInfo(this);
        // The case-insensitive check means "Dispatcher" and "DISPATCHER" both match.
        if (u != null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
            titleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tap_icon, 0);

            Utils.setTextViewDrawableColor(titleTv, R.color.colorPrimary);
        }
        top_layout = findViewById(R.id.top_layout);
        // The listener is attached only when the layout contains top_layout.
        if (top_layout != null) {
            top_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (u != null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
                        // onResume stores this activity as current, so while this screen is in
                        // front the check usually falls through to the last branch and opens the
                        // dashboard.
                        Activity activity = MyApplication.getCurrentActivity();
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
                                activity instanceof CorporateTripsAckActivity ||
                                activity instanceof MarkedReadyTripsActivity ||
                                activity instanceof NotificationActivity ||
                                activity instanceof PastTripsActivity ||
                                activity instanceof PrivatePayTripsActivity ||
                                activity instanceof TripsInProgressActivity ||
                                activity instanceof VehicleCameraActivity ||
                                activity instanceof ViewDriverDetailsActivity) {
                            // Leaves this screen and returns to the one beneath it.
                            onBackPressed();
                        } else if (activity instanceof DispatcherDashboardActivity) {
                        } else {
                            // The current activity serves as the context that starts the
                            // dashboard.
                            ActivityUtils.startDispatcherDashboardActivity(MyApplication.getCurrentActivity());
                        }
                    }
                }
            });
        }
        // set the right fragment
        Fragment uiFragment = getSupportFragmentManager().findFragmentByTag(ChangePasswordFragment.TAG);
        // A fragment restored under this tag is reused. Otherwise TAG is passed as the class name,
        // so it must be the fragment's fully qualified class name.
        if (uiFragment == null) {
            uiFragment = Fragment.instantiate(this, ChangePasswordFragment.TAG, getIntent().getExtras());
        }

        // insert into main view
        getSupportFragmentManager().beginTransaction().replace(R.id.container, uiFragment, ChangePasswordFragment.TAG).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow behaves the same as the system back action.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        MyApplication.setCurrentActivity(this);
        Window window = getWindow();
        // These flags are added on every resume; adding flags that are already set leaves the
        // window unchanged.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    // ------------------------------------------------------------------------

}
