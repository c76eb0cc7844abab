/*
 * The fragment is created or restored by tag in onCreate and kept in a field. That field lets Back
 * ask the fragment first, and the screen closes only when the fragment declines to consume it.
 */
package driver.cab.com.DispatcherModule.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import driver.cab.com.DispatcherModule.ui.fragments.PastTripsFragment;
import driver.cab.com.R;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

/**
 * Hosts PastTripsFragment in the container of activity_all_trips, keeping a reference to it for Back handling.
 */
public class PastTripsActivity extends BaseActivity {
    /**
     * Set once in onCreate to the restored or new fragment. onBackPressed casts it to
     * PastTripsFragment, so it must always hold that type.
     */
    Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_trips);
        setToolbarTitle(getString(R.string.past_trips));
        // After a recreation this finds the restored instance, so the field and the container
        // refer to the same fragment.
        fragment = getSupportFragmentManager().findFragmentByTag(PastTripsFragment.TAG);
        if (fragment == null)
            fragment = Fragment.instantiate(this, PastTripsFragment.TAG, getIntent().getExtras());

        // Replace leaves this one fragment in the container, the same one the field refers to.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, PastTripsFragment.TAG).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up goes through onBackPressed, so the fragment can consume it just as it does the
            // hardware Back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Public so other code holding this activity can retitle it in the same font as onCreate.
     */
    public void setToolbarTitle(String title) {
        setActionBarTitle(FontUtils.getStyledTitle(this, title, Fonts.helviteca.getName()));
    }

    /**
     * Closes only when PastTripsFragment.handleBackPress() returns false; otherwise Back does nothing here.
     */
    @Override
    public void onBackPressed() {
        // The cast relies on onCreate storing only a PastTripsFragment.
        if (!((PastTripsFragment) fragment).handleBackPress())
            super.onBackPressed();
    }
}
