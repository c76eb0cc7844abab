/*
 * Shows the developer settings screen. It sets up its own toolbar with a custom back icon and a
 * centred title view, then loads the dev mode fragment with the intent extras. A dispatcher
 * profile gets an extra tap icon beside the title. The activity registers itself as current on
 * each resume.
 */
package driver.cab.com.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.ui.fragments.DevModeFragment;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

public class DevModeActivity extends CommonActivity {

    protected Toolbar toolbar;
    protected TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout supplies the toolbar, the title text view and the fragment container used
        // below.
        setContentView(R.layout.base_layout);
        if (!Utils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Installs the toolbar first; the getSupportActionBar() calls after this depend on it.
        setSupportActionBar((Toolbar) findViewById(R.id.app_toolbar_actionbar));
        titleTv = (TextView) findViewById(R.id.title_tv);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_v2);
        // The action bar title is blanked because titleTv shows the title instead.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        titleTv.setText(R.string.dev_setting);
        // Profile and role are both null-checked. The role match ignores case, so "Dispatcher" and
        // "DISPATCHER" also add the tap icon.
        User userData = UserData.getProfileInfo(this);
        if (userData != null && userData.getProfileRole() != null && userData.getProfileRole().equalsIgnoreCase("dispatcher")) {
            titleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tap_icon, 0);
            // Tints the added icon with the primary color.
            Utils.setTextViewDrawableColor(titleTv, R.color.colorPrimary);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Reuses a restored fragment by tag and otherwise creates one with the intent extras as
        // arguments.
        Fragment fragment = fragmentManager.findFragmentByTag(DevModeFragment.TAG);

        if (fragment == null) {
            fragment = DevModeFragment.instantiate(this, DevModeFragment.TAG, getIntent().getExtras());
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, DevModeFragment.TAG).commit();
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
        // Records this screen as the app-wide current activity whenever it comes to the
        // foreground.
        MyApplication.setCurrentActivity(this);
    }

}
