/*
 * Shows the driver's own QR code screen. It sets up a toolbar with a custom back icon and a title
 * view sized from the shared header font size, then loads the QR code fragment with the intent
 * extras. Phones are held in portrait, and each resume registers the activity as current.
 */
package driver.cab.com.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.ui.fragments.DriverQrCodeFragment;
import driver.cab.com.utils.Utils;

public class DriverQrCodeActivity extends CommonActivity {

    protected TextView titleTv;
    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        // Only phones are locked to portrait; tablets keep whatever orientation they had.
        if (!Utils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Installs the toolbar first, because the getSupportActionBar() calls below depend on it.
        setSupportActionBar((Toolbar) findViewById(R.id.app_toolbar_actionbar));
        titleTv = (TextView) findViewById(R.id.title_tv);
        // The title takes the app-wide header size, measured in scaled pixels.
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_v2);
        // The action bar's own title is blanked so that only titleTv shows a title.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The title text is a literal string, not a string resource, so it is not translated.
        titleTv.setText("My QR");

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Reuses a restored QR fragment by tag and otherwise creates one with the intent extras as
        // arguments.
        Fragment fragment = fragmentManager.findFragmentByTag(DriverQrCodeFragment.TAG);

        if (fragment == null) {
            fragment = DriverQrCodeFragment.instantiate(this, DriverQrCodeFragment.TAG, getIntent().getExtras());
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, DriverQrCodeFragment.TAG).commit();
    }


    @Override
    public void onBackPressed() {
        // Defers entirely to the default back behaviour.
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this screen as the app-wide current activity whenever it is resumed.
        MyApplication.setCurrentActivity(this);
    }
}
