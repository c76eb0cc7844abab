/*
 * Shows the en-route job screen: it sets up the toolbar and title and hosts
 * MultiCompanyDriverOnHisWayFragment, which receives the intent extras. A user whose profile role
 * is "dispatcher" gets a tap icon on the title, and tapping the header opens the dispatcher
 * dashboard. Public methods show or hide the offline-job indicator and switch the title to the
 * break label. On each resume, window flags let the screen appear over the lock screen, wake the
 * display and stay on.
 */
package driver.cab.com.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import driver.cab.com.ui.fragments.MultiCompanyDriverOnHisWayFragment;
import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

public class CompanyDriverOnWayActivity extends AutoConnectActivity {


    public LinearLayout top_layout;
    String client;
    FontTextView title;
    public User u;
    /**
     * Filled by ButterKnife.bind in onCreate, so the indicator methods must not be called before
     * onCreate has run.
     */
    @BindView(R.id.offline_job_indicator)
    ImageView offlineJobIndicator;

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_company_job);

        // Phones are locked to portrait; tablets keep their normal rotation.
        if (!Utils.isTablet(this))
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Intent localIntent = getIntent();
        this.u = UserData.getProfileInfo(this);
        // The launching intent must carry extras, because getExtras() is dereferenced here without
        // a check.
        client = localIntent.getExtras().getString(CommonKeys.KEY_JOB_TYPE);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        title = findViewById(R.id.title);
        this.title.setTextSize(2, Utils.getHeaderFontSize());
        // The role comparison is null-safe and case-insensitive, so "Dispatcher" also matches.
        if (this.u != null && this.u.getProfileRole() != null && this.u.getProfileRole().equalsIgnoreCase("dispatcher")) {
            this.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tap_icon, 0);
            Utils.setTextViewDrawableColor(this.title, R.color.colorPrimary);
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_v2);

        this.top_layout = this.findViewById(R.id.top_layout);
        if (this.top_layout != null) {
            top_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The role is checked again at click time from the field u, so the header does
                    // nothing for other roles even though the listener is always attached.
                    if (u != null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher"))
                        ActivityUtils.startDispatcherDashboardActivity(CompanyDriverOnWayActivity.this);
                }
            });
        }
        // The built-in toolbar title is blanked so only the custom title view shows.
        toolbar.setTitle("");
        title.setText(getString(R.string.en_route));
        // A fragment already held under the tag is reused rather than stacked again; otherwise a
        // new one is built with the intent extras.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(MultiCompanyDriverOnHisWayFragment.TAG);
        if (fragment == null) {
            fragment = Fragment.instantiate(this, MultiCompanyDriverOnHisWayFragment.TAG, getIntent().getExtras());
        }
        getSupportFragmentManager().
                beginTransaction().
                replace(R.id.container, fragment, MultiCompanyDriverOnHisWayFragment.TAG).
                commit();
    }

    public void showOfflineIndicator() {
        offlineJobIndicator.setVisibility(View.VISIBLE);
    }

    public void setBreakTitle() {
        title.setText(getString(R.string.brk));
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

        Window window = getWindow();
        // These flags are added on every resume, so the job screen comes up over the lock screen
        // and wakes the display whenever it returns to the front.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
