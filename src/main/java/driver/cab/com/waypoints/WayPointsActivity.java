/*
 * Sets up the waypoints screen around WayPointsFragment on the route screen's layout. It locks
 * phones to portrait, fills the toolbar with a back arrow and a title, and hides the drop-trip
 * button and the offline indicator that the layout carries. It then attaches the fragment under
 * its TAG. Tapping top_layout opens the dispatcher dashboard, but only for a profile whose role is
 * dispatcher in any letter case. onResume adds window flags each time the screen comes forward,
 * and the toolbar's home arrow acts as Back.
 */
package driver.cab.com.waypoints;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

/**
 * Hosts WayPointsFragment (the manifest), which hides and shows top_bar as its bottom sheet opens
 * and closes. Same layout as the route screen.
 */
public class WayPointsActivity extends BaseActivity {

    FontTextView title;

    public User u;
    public RelativeLayout top_bar;
    public LinearLayout top_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trips_route);

        // Phones are locked to portrait, and tablets keep the default orientation.
        if (!Utils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The profile is read once, here. A null profile or a null role makes the top_layout tap
        // do nothing.
        u = UserData.getProfileInfo(this);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        title = findViewById(R.id.title);
        // The size is given in sp, so the header text follows the user's font-scale setting.
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above, so these
        // two calls must stay after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_v2);

        top_layout = findViewById(R.id.top_layout);
        top_bar = findViewById(R.id.top_bar);
        // Both views belong to the shared route layout and are hidden on this screen. If either id
        // were missing from activity_trips_route, findViewById would return null and this line
        // would throw.
        findViewById(R.id.drop_trip_btn).setVisibility(View.GONE);
        findViewById(R.id.offline_job_indicator).setVisibility(View.GONE);

        if (top_layout != null) {
            top_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (u != null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
                        ActivityUtils.startDispatcherDashboardActivity(WayPointsActivity.this);
                    }
                }
            });
        }

        // An empty toolbar title keeps the activity's default title from showing beside the custom
        // title view set on the next line.
        toolbar.setTitle("");
        title.setText(R.string.way_points);

        top_bar.setVisibility(View.VISIBLE);

        // After a configuration change, the fragment manager has already restored the fragment
        // under TAG, so that one is reused rather than a second copy being built. A new fragment
        // gets the intent's extras as its arguments. Fragment.instantiate reads TAG as a class
        // name, so TAG must hold WayPointsFragment's full class name.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(WayPointsFragment.TAG);
        if (fragment == null) {
            fragment = Fragment.instantiate(this, WayPointsFragment.TAG, getIntent().getExtras());
        }
        // replace rather than add, so the container holds one fragment even when a restored one is
        // committed again.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, WayPointsFragment.TAG).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same as the route screen: wakes the screen, shows over the lock screen and keeps it on.
        Window w = getWindow();
        // The flags are added on every resume, and nothing in this class clears them, so they stay
        // for the window's life.
        w.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        w.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        w.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        w.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate. Here it behaves exactly like the
        // Back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
