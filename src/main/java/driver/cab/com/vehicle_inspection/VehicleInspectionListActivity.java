/*
 * Shows the vehicle inspection screen. onCreate sets the layout and a styled action bar title,
 * then places VehicleInspectionListFragment in R.id.container and passes the launching intent's
 * extras to it as its arguments. The home button in the action bar acts as back.
 */
package driver.cab.com.vehicle_inspection;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

/**
 * Hosts VehicleInspectionListFragment, which reads the fleet from this activity's "key_fleet"
 * extra.
 */
public class VehicleInspectionListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_driver_list);
        setActionBarTitle(FontUtils.getStyledTitle(this, getString(R.string.vehicle_inspection),
                Fonts.helviteca.getName()));
        // Reuses a fragment the manager already holds under this tag, for example one restored
        // after the activity was recreated, so a second instance is not built on top of it.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(VehicleInspectionListFragment.TAG);
        if (fragment == null) {
            // Fragment.instantiate treats its second argument as a class name, so
            // VehicleInspectionListFragment.TAG must hold that fragment's full class name. A null
            // extras bundle gives the fragment no arguments.
            fragment = Fragment.instantiate(this, VehicleInspectionListFragment.TAG, getIntent().getExtras());
        }
        // The replace uses the same tag, so the lookup above finds this fragment the next time
        // onCreate runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, VehicleInspectionListFragment.TAG).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Returning true marks the home item as handled, so the superclass never sees it.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
