/*
 * Shows the odometer-reading fragment and controls whether the driver may leave it. Back
 * navigation, through both the system key and the toolbar arrow, is allowed only when the intent
 * carries FromTripDetail set to true. Otherwise the screen cannot be dismissed with back. While
 * resumed, the window is flagged to appear over the lock screen and wake the display.
 */
package driver.cab.com.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.ui.fragments.ODOMeterReadingFragmentNew;
import driver.cab.com.utils.Utils;

public class ODOMeterReadingActivity extends CommonActivity {
    /**
     * Set once in onCreate from the FromTripDetail extra; false means back presses are swallowed.
     * It is also exposed through isFromTripDetail.
     */
    public boolean allowToBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.odometer_activity);
        // Phones are locked to portrait, while tablets keep the orientation the system chooses.
        if (!Utils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Toolbar toolbar = findViewById(R.id.app_toolbar_actionbar);
        TextView title_tv = findViewById(R.id.title_tv);
        setSupportActionBar(toolbar);

        if (getIntent().getBooleanExtra("FromTripDetail", false)) {
            allowToBack = true;
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            allowToBack = false;
            getSupportActionBar().setHomeButtonEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        // The indicator is set in both cases, but it only shows when home-as-up was enabled above.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_v2);

        title_tv.setText(R.string.odometer_reading);
        Fragment fragment;
        fragment = getSupportFragmentManager().findFragmentByTag(ODOMeterReadingFragmentNew.TAG);
        if (fragment == null) {
            // ODOMeterReadingFragmentNew.TAG serves as the fragment tag and also as the class name
            // passed to instantiate, so it has to hold the fragment's fully qualified class name.
            fragment = Fragment.instantiate(this, ODOMeterReadingFragmentNew.TAG, getIntent().getExtras());
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment, ODOMeterReadingFragmentNew.TAG).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (allowToBack)
            super.onBackPressed();
    }

    public boolean isFromTripDetail() {
        return allowToBack;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.setCurrentActivity(this);
        Window window = getWindow();
        // These three flags let the reading screen show on top of the keyguard and turn the
        // display on. They are added again on each resume.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }
}
