/*
 * Hosts the drivers list fragment in its container, with the Up button acting as back. An existing
 * fragment with the same tag is reused, so recreating the activity doesn't add a second copy.
 * Otherwise a new one is built with the intent's extras as its arguments.
 */
package driver.cab.com.maintenance;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

public class DriversListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_driver_list);
        setActionBarTitle(FontUtils.getStyledTitle(this, getString(R.string.drivers), Fonts.helviteca.getName()));
        Fragment preExistingFragment = getSupportFragmentManager().findFragmentByTag(DriversListFragment.TAG);
        if (preExistingFragment == null) {
            // Fragment.instantiate treats the tag as a class name, so DriversListFragment.TAG must
            // be that fragment's fully qualified class name.
            preExistingFragment = Fragment.instantiate(this, DriversListFragment.TAG, getIntent().getExtras());
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, preExistingFragment, DriversListFragment.TAG).commit();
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
