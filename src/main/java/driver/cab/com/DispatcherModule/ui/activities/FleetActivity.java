/*
 * Sets the fleet title and body-sized button text, then places the fleet fragment in the container
 * with the intent extras as its arguments. Only when the dashboard flag is set does the add button
 * become visible and open the add-vehicle screen.
 */
package driver.cab.com.DispatcherModule.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import driver.cab.com.DispatcherModule.ui.fragments.FleetFragment;
import driver.cab.com.R;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;
import driver.cab.com.utils.Utils;

/**
 * Hosts the fleet list fragment. As on the active drivers list, the add button (here: add a
 * vehicle) shows only when this screen is opened from the dashboard.
 */
public class FleetActivity extends BaseActivity {

    /**
     * Key of the boolean extra, spelled as it stands; the caller has to use this same string or
     * the flag reads as false.
     */
    public static final String ISFROM_DASHBOAD = "isFromDashbaoard";
    Button addFleet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fleet);
        addFleet = findViewById(R.id.add_fleet);
        // The size is applied in sp, so the button follows the user's font scale as well as the
        // app's body size.
        addFleet.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

        setActionBarTitle(FontUtils.getStyledTitle(FleetActivity.this, getString(R.string.fleet), Fonts.helviteca.getName()));

        // Reuses a fragment restored under this tag, so a recreation doesn't add a second list.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FleetFragment.TAG);
        if (fragment == null) {
            fragment = Fragment.instantiate(FleetActivity.this, FleetFragment.TAG, getIntent().getExtras());
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, FleetFragment.TAG).commit();
        // A missing extra defaults to false; the button then never gets a click listener or a
        // visibility change here.
        if (getIntent().getBooleanExtra(ISFROM_DASHBOAD, false)) {
            addFleet.setVisibility(View.VISIBLE);
            // A plain start with no result requested; this screen does nothing when the new
            // vehicle is saved.
            addFleet.setOnClickListener(v -> startActivity(new Intent(FleetActivity.this, AddFleetActivity.class)));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up acts as Back; other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
