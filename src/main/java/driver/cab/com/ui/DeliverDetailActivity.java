/*
 * Shows delivery details by putting the delivery detail fragment into the container and handing it
 * the launching intent's extras. Phones are held in portrait; tablets may rotate. The up arrow
 * acts as back.
 */
package driver.cab.com.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import driver.cab.com.R;
import driver.cab.com.ui.fragments.DeliveryDetailFragment;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;
import driver.cab.com.utils.Utils;

public class DeliverDetailActivity extends BaseActivity {

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_driver_list);
        setActionBarTitle(FontUtils.getStyledTitle(this, R.string.delivery_details, Fonts.helviteca.getName()));
        // Only phones get the portrait lock; on tablets the requested orientation is left alone.
        if (!Utils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Reuses a fragment restored under the same tag after recreation, and only otherwise
        // creates one with the intent extras as arguments.
        Fragment fragment = fragmentManager.findFragmentByTag(DeliveryDetailFragment.TAG);

        if (fragment == null) {
            fragment = DeliveryDetailFragment.instantiate(this, DeliveryDetailFragment.TAG, getIntent().getExtras());
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, DeliveryDetailFragment.TAG).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Routes the toolbar up arrow to the normal back handling and marks the item as consumed.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
