/*
 * Hosts the line-trips fragment under a custom toolbar and keeps the screen on and shown over the
 * lock screen while resumed. onCreate loads the saved profile, binds views, sets up the toolbar
 * with a back arrow and title, and places one LineTripsFragment in the container with the intent's
 * extras. Two public methods show or hide an offline-job indicator. Every activity started through
 * the two-argument startActivity carries a flag asking not to clear the back stack.
 */
package driver.cab.com.line_trips;

import android.content.Intent;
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

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.ui.AutoConnectActivity;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

public class LineTripsActivity extends AutoConnectActivity {
    public User u;
    public RelativeLayout top_bar;
    public LinearLayout top_layout;
    FontTextView title;
    @BindView(R.id.offline_job_indicator)
    ImageView offlineJobIndicator;

    /**
     * A trip's end opens its drop-off type, sign-off or receipt from here: they come back to this
     * screen, where the group's next trip waits, instead of clearing the screens under them.
     */
    @Override
    public void startActivity(Intent intent, Bundle options) {
        // putExtra changes the caller's intent object itself, and the one-argument startActivity
        // also passes through this override.
        super.startActivity(intent.putExtra(CommonKeys.KEY_DO_NOT_REMOVE_STACK, true), options);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_trips);
        // Phones are locked to portrait; tablets keep their default orientation.
        if (!Utils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        getIntent();
        u = UserData.getProfileInfo(this);

        // offlineJobIndicator is filled only here, so showOfflineIndicator and
        // goneOfflineIndicator need onCreate to have run.
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);

        title = (FontTextView) findViewById(R.id.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_v2);

        top_layout = findViewById(R.id.top_layout);
        top_bar = findViewById(R.id.top_bar);
        if (top_layout != null) {
            top_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click opens the dispatcher dashboard only for a "dispatcher" role,
                    // compared without case; a null profile or role makes it do nothing.
                    if (u != null) {
                        if (u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
                            ActivityUtils.startDispatcherDashboardActivity(LineTripsActivity.this);
                        }
                    }
                }
            });
        }

        // The toolbar's own title is blanked so the text shows only in the custom title view.
        toolbar.setTitle("");
        title.setText(getString(R.string.line_trips));

        top_bar.setVisibility(View.VISIBLE);

        // Reuses the tagged fragment after recreation; otherwise creates it from the intent
        // extras.
        Fragment fragment = getSupportFragmentManager()
                .findFragmentByTag(LineTripsFragment.TAG);
        if (fragment == null)
            fragment = Fragment.instantiate(this, LineTripsFragment.TAG, getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment,
                LineTripsFragment.TAG).commit();

    }

    public void showOfflineIndicator() {
        offlineJobIndicator.setVisibility(View.VISIBLE);
    }

    public void goneOfflineIndicator() {
        offlineJobIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onResume() {
        super.onResume();
        Window window = this.getWindow();
        // These flags are added again on every resume; adding a flag that is already set changes
        // nothing.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow behaves exactly like the system back button.
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }


}
