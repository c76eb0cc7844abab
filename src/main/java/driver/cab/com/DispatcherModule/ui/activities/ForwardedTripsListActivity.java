/*
 * Borrows the dispute chat layout only for its container. It reuses a fragment restored under its
 * tag, or creates one from the intent extras, and offers a public way to retitle the action bar in
 * the app font.
 */
package driver.cab.com.DispatcherModule.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import driver.cab.com.DispatcherModule.ui.fragments.ForwardedTripsListFragment;
import driver.cab.com.R;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

/**
 * Hosts ForwardedTripsListFragment inside the container of the shared activity_dispute_chat layout.
 */
public class ForwardedTripsListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispute_chat);
        setToolbarTitle(getString(R.string.forwarded_trips));
        // A fragment restored after a recreation is found by tag and put back, so no duplicate is
        // created.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ForwardedTripsListFragment.TAG);
        if (fragment == null)
            fragment = Fragment.instantiate(this, ForwardedTripsListFragment.TAG, getIntent().getExtras());

        // Replace keeps exactly one forwarded-trips fragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, ForwardedTripsListFragment.TAG).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up acts as Back; every other item falls through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Public so code holding this activity can change the title; it keeps the same styled font
     * that onCreate uses.
     */
    public void setToolbarTitle(String title) {
        setActionBarTitle(FontUtils.getStyledTitle(this, title, Fonts.helviteca.getName()));
    }
}
