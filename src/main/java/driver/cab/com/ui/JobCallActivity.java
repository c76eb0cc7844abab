/*
 * Shows the job pickup request screen: it sets the shared base layout and a styled title, places
 * one JobCallFragment in the container, lets the window appear over the lock screen while resumed,
 * and sends Back to the main screen.
 */
package driver.cab.com.ui;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.ui.fragments.JobCallFragment;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;
import driver.cab.com.utils.Utils;

public class JobCallActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setActionBarTitle(FontUtils.getStyledTitle(this, R.string.request_job_pickup,
                Fonts.helviteca.getName()));
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(JobCallFragment.TAG);
        if (fragment == null) {
            // Without a fragment under this tag, one is built with the intent extras as its
            // arguments. JobCallFragment.TAG is also passed as the class name, so it must hold
            // JobCallFragment's full class name.
            fragment = Fragment.instantiate(this, JobCallFragment.TAG, getIntent().getExtras());
        }
        getSupportFragmentManager().beginTransaction().
                replace(R.id.container, fragment, JobCallFragment.TAG).commit();
        Utils.dissmissRecipt();
    }

    @Override
    public void onBackPressed() {
        ActivityUtils.startMainScreen(this, true);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }
}
