/*
 * Hosts a FleetListFragment in the container view under a Fleets title, and makes the action bar's
 * home button act as back. If the fragment manager already holds a fragment with the tag, that
 * fragment is reused. Otherwise Fragment.instantiate creates one, using the tag as the class name
 * and the intent's extras as arguments.
 */
package driver.cab.com.maintenance;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

public class FleetListActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_driver_list);
        setActionBarTitle(FontUtils.getStyledTitle(this, getString(R.string.fleets),
                Fonts.helviteca.getName()));
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FleetListFragment.TAG);
        if (fragment == null) {
            fragment = Fragment.instantiate(this, FleetListFragment.TAG, getIntent().getExtras());
        }
        // replace runs on every onCreate, including after a configuration change. The container
        // then holds the restored fragment, or the new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, FleetListFragment.TAG).commit();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home in the action bar is handled as back. Any other item goes to the base class.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
