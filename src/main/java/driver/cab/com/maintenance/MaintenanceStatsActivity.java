/*
 * Hosts MaintenanceStatsFragment in R.id.container under a styled maintenance-statistics toolbar
 * title, using the same container layout as MaintenanceActivity. onCreate reuses a fragment found
 * under MaintenanceStatsFragment.TAG, or creates one with Fragment.instantiate, which treats that
 * tag as the class name and passes the launching intent's extras. It then places it in the
 * container. The home button acts like back.
 */
package driver.cab.com.maintenance;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

public class MaintenanceStatsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispute_chat);
        setToolbarTitle(getString(R.string.maintenance_statistics));
        // Looking up by tag first means a re-created activity keeps its existing fragment instead
        // of stacking a new one.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(MaintenanceStatsFragment.TAG);
        if (fragment == null)
            fragment = Fragment.instantiate(this, MaintenanceStatsFragment.TAG, getIntent().getExtras());

        // Committing with the same tag keeps the next lookup consistent after re-creation.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, MaintenanceStatsFragment.TAG).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow just runs back navigation. Other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setToolbarTitle(String header) {
        setActionBarTitle(FontUtils.getStyledTitle(this, header, Fonts.helviteca.getName()));
    }
}
