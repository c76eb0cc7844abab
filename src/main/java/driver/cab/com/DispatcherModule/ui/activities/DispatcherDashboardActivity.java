/*
 * Builds the dispatcher's home screen. It sets the title, hides the up arrow, puts the dashboard
 * fragment in the container, and starts the foreground location service when both location
 * permissions are already granted.
 */
package driver.cab.com.DispatcherModule.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import driver.cab.com.DispatcherModule.ui.fragments.DispatcherDashboardFragmentNew;
import driver.cab.com.R;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;
import driver.cab.com.utils.GPSService;

/**
 * The dispatcher's home: hosts the dashboard grid (DispatcherDashboardFragmentNew), whose tiles
 * and buttons open the dispatcher's screens.
 */
public class DispatcherDashboardActivity extends BaseActivity {

    /**
     * Location permissions are only checked here, never requested. Without both, the service is
     * not started, but the dashboard still shows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatcher_dashboard);
        setActionBarTitle(FontUtils.getStyledTitle(this, getString(R.string.dispatcher_dashboard), Fonts.helviteca.getName()));
        // The dashboard is the home screen, so it shows no up arrow.
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // After a recreation the fragment manager already holds the dashboard under this tag;
        // reusing it keeps its state instead of building a second instance.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(DispatcherDashboardFragmentNew.TAG);
        if (fragment == null)
            fragment = DispatcherDashboardFragmentNew.newInstance();
        // Replace rather than add, so the container never holds two dashboards on top of each
        // other.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, DispatcherDashboardFragmentNew.TAG).commit();

        // The location service, started as the driver's home starts it: its positions bring the
        // cabs near the dispatcher onto the live map.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            ContextCompat.startForegroundService(this, new Intent(this, GPSService.class).putExtra(GPSService.KEY_ACTION, GPSService.COMMAND_START_LOCATION));
    }
}
