/*
 * Hosts a single VehicleCameraFragment in the container of the shared all-trips layout, and
 * forwards the toolbar home button to the back action. The fragment is looked up by tag before a
 * new one is made, so recreating the activity reuses the restored instance instead of stacking a
 * second copy.
 */
package driver.cab.com.DispatcherModule.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import driver.cab.com.DispatcherModule.ui.fragments.VehicleCameraFragment;
import driver.cab.com.R;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

public class VehicleCameraActivity extends BaseActivity {

    Fragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_trips);
        setToolbarTitle(getString(R.string.act_camera));
        // The tag doubles as the class name that Fragment.instantiate resolves, and the intent
        // extras become the new fragment's arguments. Replace then keeps exactly one fragment in
        // the container whether it was found or created.
        fragment = getSupportFragmentManager().findFragmentByTag(VehicleCameraFragment.TAG);
        if (fragment == null) {
            fragment = Fragment.instantiate(this, VehicleCameraFragment.TAG, getIntent().getExtras());
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, VehicleCameraFragment.TAG).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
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

    /**
     * Styles the text with the Fonts.helviteca typeface before handing it to the base activity's
     * action bar.
     */
    public void setToolbarTitle(String navigation_title) {
        CharSequence title = FontUtils.getStyledTitle(this, navigation_title, Fonts.helviteca.getName());
        setActionBarTitle(title);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
