/*
 * Shows a driver's camera history screen. It titles the toolbar from the driver passed in the
 * intent and hosts DriverCameraHistoryFragment in the container, passing the intent extras on as
 * the fragment's arguments.
 */
package driver.cab.com.surveillanceCamera;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.communication.models.CustomLocation;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

public class DriverCameraHistoryActivity extends BaseActivity {
    Fragment fragment;
    CustomLocation driverLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_trips);

        driverLocation = getIntent().getParcelableExtra("tag_driver");
        if(driverLocation!=null) {
            // Only the first space-separated token is kept: a display name of "Sam Roe" gives the
            // title "Sam's History".
            String firstName = driverLocation.getDisplayName().split(" ")[0];
            setToolbarTitle(firstName + "'s History");
        } else
            setToolbarTitle("Driver's History");
        // A fragment the manager restored after recreation is reused, so its state survives
        // instead of a second copy being created.
        fragment = getSupportFragmentManager().findFragmentByTag(DriverCameraHistoryFragment.TAG);

        if (fragment == null) {
            // Fragment.instantiate treats its second argument as a class name, so TAG must hold
            // the fragment's fully qualified class name.
            fragment = Fragment.instantiate(this, DriverCameraHistoryFragment.TAG, getIntent().getExtras());
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, DriverCameraHistoryFragment.TAG).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow behaves the same as the back button.
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void setToolbarTitle(String title) {
        setActionBarTitle(FontUtils.getStyledTitle(this, title, Fonts.helviteca.getName()));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
