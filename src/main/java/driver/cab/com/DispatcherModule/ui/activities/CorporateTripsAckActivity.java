/*
 * Hosts CorporateTripsAckFragment in the trips container and lets that fragment intercept Back.
 * The fragment is kept in a field from onCreate so that onBackPressed can consult it first. Back
 * arrives both from the system Back key and from the toolbar's home item.
 */
package driver.cab.com.DispatcherModule.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import driver.cab.com.DispatcherModule.ui.fragments.CorporateTripsAckFragment;
import driver.cab.com.R;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

public class CorporateTripsAckActivity extends BaseActivity {
    /**
     * Holds a CorporateTripsAckFragment once onCreate has run, which onBackPressed depends on for
     * its cast.
     */
    Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_trips);
        setToolbarTitle(getString(R.string.new_corp_req));
        // Reusing the tagged fragment after recreation avoids a duplicate; a new one is created
        // from TAG as a class name, with the intent's extras as arguments.
        fragment = getSupportFragmentManager().findFragmentByTag(CorporateTripsAckFragment.TAG);
        if (fragment == null)
            fragment = Fragment.instantiate(this, CorporateTripsAckFragment.TAG, getIntent().getExtras());

        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, CorporateTripsAckFragment.TAG).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Routing home through onBackPressed gives the fragment the same chance to consume it
            // as the Back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }


    /**
     * Wraps the title in the helviteca font before setting it on the action bar.
     */
    public void setToolbarTitle(String title) {
        setActionBarTitle(FontUtils.getStyledTitle(this, title, Fonts.helviteca.getName()));
    }

    /**
     * Closes only when CorporateTripsAckFragment.handleBackPress() returns false; otherwise Back does
     * nothing here. The cast requires that fragment be that class.
     */
    @Override
    public void onBackPressed() {
        if (!((CorporateTripsAckFragment) fragment).handleBackPress())
            super.onBackPressed();
    }
}
