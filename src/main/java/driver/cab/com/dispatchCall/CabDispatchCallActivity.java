/*
 * Hosts CabDispatchCallFragment as a full-screen dispatch offer that can appear over the lock
 * screen and turn the screen on. It passes the intent extras on as the fragment's arguments. While
 * it is started, it keeps the static ISACTIVE flag true.
 */
package driver.cab.com.dispatchCall;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.models.OffRecordAssignedTrip;
import driver.cab.com.ui.AutoConnectActivity;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Utils;

public class CabDispatchCallActivity extends AutoConnectActivity {

    private OffRecordAssignedTrip.AssignsJob client;
    public static boolean ISACTIVE = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the offered job from the "data1" extra; getExtras() must be non-null here, or this
        // line throws.
        client = getIntent().getExtras().getParcelable("data1");

        setContentView(R.layout.activity_priority);
        // Locks the screen to portrait only on phones, so tablets keep free rotation.
        if (!Utils.isTablet(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // After recreation the fragment manager already holds the fragment under TAG, so it is
        // reused instead of being built again; TAG is the class name, which is what
        // Fragment.instantiate needs.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(CabDispatchCallFragment.TAG);
        if (fragment == null)
            fragment = Fragment.instantiate(this, CabDispatchCallFragment.TAG, getIntent().getExtras());

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, CabDispatchCallFragment.TAG)
                .commit();

        Utils.dissmissRecipt();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // ISACTIVE is public and static so other code can check whether this screen is visible; it
        // is true from onStart until onStop.
        ISACTIVE = true;
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen; it opens the main screen and then finishes
        // this one.
        ActivityUtils.startMainScreen(this, true);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ISACTIVE = false;
    }

}
