/*
 * Sets up the timesheet screen with an up arrow and places a single TimeInOutFragment in its
 * container, reusing one that is already present.
 */
package driver.cab.com.checkin_checkout;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.ui.AutoConnectActivity;

/**
 * Hosts TimeInOutFragment, the timesheet history.
 */
public class TimeInOutListActivity extends AutoConnectActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_in_out_list);
        setTitle(R.string.timesheet);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // After the activity is recreated, the fragment manager may already hold the fragment
        // under this tag, and reusing it keeps its state. TAG is the class name, which is what
        // Fragment.instantiate needs to build a fresh one.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TimeInOutFragment.TAG);
        if (fragment == null)
            fragment = Fragment.instantiate(this, TimeInOutFragment.TAG, getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, TimeInOutFragment.TAG).commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like back and returns true to mark the event handled.
        onBackPressed();
        return true;
    }
}
