/*
 * The intent extras become the fragment's arguments, so the list the caller passes is the list
 * shown. The forward button doesn't read the fragment at all; it echoes the driver id from the
 * intent back as the result.
 */
package driver.cab.com.DispatcherModule.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

/**
 * Shows a driver's manifest (the "assignsList" extra) before a trip is forwarded to them. The
 * forward button returns RESULT_OK with the "driverId" extra it was opened with.
 */
public class DriverManifestBeforeAssigningActivity extends BaseActivity {
    /**
     * The same key is read from the opening intent and written into the result intent, so the
     * caller reads back the id it sent.
     */
    public static final String KEY_DRIVER_ID = "driverId";
    /**
     * Not read here; the whole extras bundle is passed on and the fragment reads this key from its
     * arguments.
     */
    public static final String KEY_ASSIGNS_LIST = "assignsList";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_manifest_before_assigning);
        setActionBarTitle(FontUtils.getStyledTitle(this, getString(R.string.manifest_), Fonts.helviteca.getName()));

        // Finds the fragment restored after a recreation, so a second copy isn't created.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(DriverManifestBeforeAssigningFragment.TAG);
        if (fragment == null)
            fragment = Fragment.instantiate(this, DriverManifestBeforeAssigningFragment.TAG, getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, DriverManifestBeforeAssigningFragment.TAG).commit();

        Button assign = findViewById(R.id.assign_btn);
        // The result carries the driver id unchanged; if the intent had none, the extra is null.
        assign.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra(KEY_DRIVER_ID, getIntent().getStringExtra(KEY_DRIVER_ID));
            setResult(RESULT_OK, data);
            finish();
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up acts as Back, which leaves without a result, so the caller does not forward the trip.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
