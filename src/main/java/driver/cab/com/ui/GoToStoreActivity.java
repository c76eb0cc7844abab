/*
 * Hosts GoToStoreFragment in the container view and locks phones, but not tablets, to portrait. On
 * each resume it records itself as the application's current activity and lets its window show
 * over the lock screen, dismiss the keyguard and turn the screen on. Back presses are swallowed.
 */
package driver.cab.com.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.utils.Utils;

public class GoToStoreActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_to_store);
        if (!Utils.isTablet(this)) {
            //Set up the default screen orientation for mobile devices
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // A fragment already attached under this tag, as after a configuration change, is reused.
        // Otherwise TAG is passed as the class name to instantiate, with the intent extras as its
        // arguments.
        Fragment mFragment = getSupportFragmentManager().findFragmentByTag(GoToStoreFragment.TAG);
        if (mFragment == null) {
            mFragment = Fragment.instantiate(this, GoToStoreFragment.TAG, getIntent().getExtras());
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container,
                mFragment, GoToStoreFragment.TAG).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.setCurrentActivity(this);
        final Window win = getWindow();
        // These flags are added on every resume, so the screen wakes and the lock screen is
        // bypassed each time the activity comes to the front.
        win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        win.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    /**
     * The override has an empty body and does not call super, so the back key does nothing here.
     */
    @Override
    public void onBackPressed() {

    }
}
