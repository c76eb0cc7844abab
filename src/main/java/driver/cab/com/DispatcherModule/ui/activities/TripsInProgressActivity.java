/*
 * Shows the trips in progress by placing one TripsInProgressFragment into R.id.container of
 * activity_all_trips, under a styled toolbar title. The fragment receives this activity's whole
 * extras bundle.
 */
package driver.cab.com.DispatcherModule.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import driver.cab.com.DispatcherModule.ui.fragments.TripsInProgressFragment;
import driver.cab.com.R;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

/**
 * Hosts TripsInProgressFragment. The fragment reads the "tag" extra (a driver filter, "ALL" for
 * none) from this activity's intent.
 */
public class TripsInProgressActivity extends BaseActivity {
    /**
     * Callers put the driver filter under this key. The extras bundle reaches the fragment
     * unchanged, so this key must match the one the fragment reads.
     */
    public static final String KEY_TAG = "tag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_trips);
        setToolbarTitle(getString(R.string.trips_in_progress));
        // A fragment restored under this tag after recreation is reused, so replace never stacks a
        // second copy. instantiate reads TAG as the class name to build.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TripsInProgressFragment.TAG);
        if (fragment == null)
            fragment = Fragment.instantiate(this, TripsInProgressFragment.TAG, getIntent().getExtras());

        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, TripsInProgressFragment.TAG).commit();
    }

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

    public void setToolbarTitle(String title) {
        setActionBarTitle(FontUtils.getStyledTitle(this, title, Fonts.helviteca.getName()));
    }
}
