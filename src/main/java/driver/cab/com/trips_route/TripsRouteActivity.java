/*
 * Builds the route screen. It locks phones to portrait, reads the stored user profile, sets up the
 * toolbar and custom title, and hosts TripsRouteFragment, reusing one already registered under its
 * tag. The title reads route view unless the "map_view" extra is true. Tapping the top layout
 * opens the dispatcher dashboard for dispatcher profiles. On each resume the window is set to show
 * over the lock screen and keep the screen on, and two public methods toggle the offline job
 * indicator.
 */
package driver.cab.com.trips_route;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

public class TripsRouteActivity extends BaseActivity {

    /**
     * Looked up by hand with findViewById, unlike offlineJobIndicator below, which
     * ButterKnife.bind fills.
     */
    FontTextView title;
    @BindView(R.id.offline_job_indicator)
    ImageView offlineJobIndicator;

    /**
     * Profile read once in onCreate; it may be null, which the top layout's click listener checks
     * before using it.
     */
    public User u;
    public RelativeLayout top_bar;
    public LinearLayout top_layout;
    public TextView drawRouteBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trips_route);

        // Only phones are locked to portrait; tablets keep free rotation.
        if (!Utils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        
        getIntent();
        u = UserData.getProfileInfo(this);
        // Must come after setContentView, because the required offline_job_indicator view has to
        // exist already or binding throws.
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        title = findViewById(R.id.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set on the line above, so these calls depend on
        // that order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_v2);

        top_layout = findViewById(R.id.top_layout);
        top_bar = findViewById(R.id.top_bar);
        drawRouteBtn = findViewById(R.id.drop_trip_btn);

        // The listener acts only when the profile role equals "dispatcher" ignoring case, so
        // "Dispatcher" matches; a null profile, a null role or any other role makes the tap do
        // nothing.
        if (top_layout != null) {
            top_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (u != null) {
                        if (u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
                            ActivityUtils.startDispatcherDashboardActivity(TripsRouteActivity.this);
                        }
                    }
                }
            });
        }

        // Clearing the toolbar's own title leaves the custom title view as the only visible text.
        toolbar.setTitle("");
        title.setText(R.string.route_view);

        // A missing extra or a false value keeps the route view title.
        if (getIntent().hasExtra("map_view")){
            if (getIntent().getBooleanExtra("map_view",false)){
                title.setText(R.string.map_view);
            }
        }

        top_bar.setVisibility(View.VISIBLE);

        // As in the calendar screen, a fragment restored under this tag is reused; otherwise a new
        // one gets the intent extras.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TripsRouteFragment.TAG);
        if (fragment == null) {
            fragment = TripsRouteFragment.instantiate(this, TripsRouteFragment.TAG,
                    getIntent().getExtras());
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, TripsRouteFragment.TAG).commit();

    }

    /**
     * offlineJobIndicator is assigned by ButterKnife in onCreate, so these two methods work only
     * after onCreate has run.
     */
    public void showOfflineIndicator(){
        offlineJobIndicator.setVisibility(View.VISIBLE);
    }

    public void goneOfflineIndicator(){
        offlineJobIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Window w = getWindow();
        // addFlags ORs the flags in, so adding them again on every resume is harmless; together
        // they dismiss the keyguard, show over the lock screen, turn the screen on and keep it on
        // while this window is visible.
        w.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        w.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        w.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The home item is the back arrow set up in onCreate, and it acts like the system back
        // button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

}
