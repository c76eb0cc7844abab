/*
 * Builds the thank-you screen around the signature fragment. It picks the theme from the job type,
 * inflates the layout, gives the toolbar a styled title and places the fragment in the container.
 * A fragment that the fragment manager restored under the same tag is reused. The toolbar's home
 * button acts as back, and the display is kept on while the screen is resumed.
 */
package driver.cab.com.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.DynamicFareModule.ui.CompanyDynamicFareSignatureFragment;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

/**
 * Hosts CompanyDynamicFareSignatureFragment, the member's signature and rating at drop-off or on
 * cancellation. The intent extras ("data1" job id, "TYE" job type, "copyu" copay, "is_odo",
 * "key_reason") become the fragment's arguments;
 * corporate trips ("cooperate") get the corporate theme, as on the off-record signature screen.
 */
public class CompanySignatureActivity extends AutoConnectActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String status = getIntent().getStringExtra(CommonKeys.KEY_JOB_TYPE);
        if ("cooperate".equalsIgnoreCase(status)) {
            // Comes after super.onCreate but before setContentView, so it themes the views
            // inflated from the layout; the toolbar color is set separately below.
            setTheme(R.style.AppThemeCoprate);
        }
        setContentView(R.layout.activity_corporate);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(FontUtils.getStyledTitle(this, getString(R.string.thanku), Fonts.helviteca.getName()));
        setSupportActionBar(toolbar);
        if ("cooperate".equalsIgnoreCase(status)) {
            toolbar.setBackgroundResource(R.color.color_green);
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(CompanyDynamicFareSignatureFragment.TAG);
        // After a recreation the restored fragment is reused with its state; only a fresh screen
        // builds one from the intent extras.
        if (fragment == null) {
            // Fragment.instantiate takes a class name, so TAG must hold the fragment's full class
            // name.
            fragment = Fragment.instantiate(this, CompanyDynamicFareSignatureFragment.TAG, getIntent().getExtras());
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, CompanyDynamicFareSignatureFragment.TAG).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag belongs to this window and lasts as long as the window does; nothing here
        // clears it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
