/*
 * Shows the vehicle-selection screen, with two tab-like text views above a container that holds
 * the decoder fragment. The scan tab is styled as selected and the decoder fragment is loaded on
 * create. Tapping scan re-applies that styling and loads a fresh decoder fragment. Each resume
 * registers the activity as current and may restart the surveillance camera foreground service.
 */
package driver.cab.com.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.surveillanceCamera.CameraViewService;
import driver.cab.com.ui.fragments.DecoderFragment;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;
import driver.cab.com.utils.Utils;

public class DecoderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tab that selects the decoder (scan) view; its click re-highlights it and reloads the
     * fragment.
     */
    private TextView scanNow;
    /**
     * Second tab; it has a click listener, but onClick has no case for its id.
     */
    private TextView enterCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decorder);
        setActionBarTitle(FontUtils.getStyledTitle(this, getString(R.string.vehicle_selection), Fonts.helviteca.getName()));
        scanNow = (TextView) findViewById(R.id.details);
        enterCode = (TextView) findViewById(R.id.enter);
        // Both tabs take their text sizes from shared app settings, the body size for this tab and
        // the header size for the scan tab.
        enterCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        scanNow.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
        scanNow.setOnClickListener(this);
        enterCode.setOnClickListener(this);
        // Shows the decoder fragment on first display without waiting for a tab tap.
        replaceFragment(DecoderFragment.TAG);
    }

    /**
     * Builds a new instance from the class name on every call and replaces whatever is in the
     * container. No tag is attached, so the fragment cannot be found by tag later.
     */
    private void replaceFragment(String tag) {

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, Fragment.instantiate(this, tag))
                .commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen as the application's current activity each time it returns to the
        // foreground.
        MyApplication.setCurrentActivity(this);
        //check for app have overlay
        if (Settings.canDrawOverlays(this)) {
            //check for camera permission
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED && MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {

                // Reached only when overlay drawing is allowed, camera, audio and camera
                // foreground service permissions are all granted, and the camera service is
                // already running. The service is then started again in the foreground with the
                // action extra 5432.
                Intent surveillanceCameraService = new Intent(getApplicationContext(), CameraViewService.class);
                surveillanceCameraService.putExtra("surveillance_actions", 5432);
                startForegroundService(surveillanceCameraService);
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Only the scan tab's id has a case; any other view's click falls through the switch with
        // no effect.
        switch (v.getId()) {

            case R.id.details:
                // Restyles the tabs before the fragment is swapped, so the highlight matches the
                // content.
                setIconScan();
                replaceFragment(DecoderFragment.TAG);
                break;


        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Mirror of setIconScan: gives enterCode the left-rounded blue background with white text and
     * resets scanNow to a transparent background with primary-colored text.
     */
    private void setIconEnter() {
        enterCode.setBackgroundResource(R.drawable.rect_blue_half_left_rounded_border);
        enterCode.setTextColor(ActivityCompat.getColor(this, R.color.white));
        scanNow.setBackgroundResource(R.color.transparent);
        scanNow.setTextColor(ActivityCompat.getColor(this, R.color.colorPrimary));
    }

    /**
     * Gives scanNow the right-rounded blue background with white text and resets enterCode to a
     * transparent background with primary-colored text.
     */
    private void setIconScan() {
        enterCode.setBackgroundResource(R.color.transparent);
        enterCode.setTextColor(ActivityCompat.getColor(this, R.color.colorPrimary));
        scanNow.setBackgroundResource(R.drawable.rect_blue_half_right_rounded_border);
        scanNow.setTextColor(ActivityCompat.getColor(this, R.color.white));
    }

}
