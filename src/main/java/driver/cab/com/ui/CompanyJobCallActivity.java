/*
 * Shows the incoming company-job screen by hosting JobCompanyCallFragment with the launching
 * intent's extras, and lets it appear over the lock screen. The static ISACTIVE flag is true from
 * onStart to onStop, so other code can check whether this screen is visible. Back does not return
 * to the previous screen; it opens the main screen and finishes this one.
 */
package driver.cab.com.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.communication.models.JobInfo;
import driver.cab.com.ui.fragments.JobCompanyCallFragment;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Utils;

public class CompanyJobCallActivity extends AutoConnectActivity {

    private JobInfo jobInfo;
    public static boolean ISACTIVE = false;

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // The intent must carry extras, because getExtras() is dereferenced here; the job is read
        // from the "data1" parcelable.
        jobInfo = getIntent().getExtras().getParcelable("data1");
        this.setContentView(R.layout.activity_priority);
        if (!Utils.isTablet(this))
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(JobCompanyCallFragment.TAG);
        if (fragment == null) {
            fragment = Fragment.instantiate(this, JobCompanyCallFragment.TAG, this.getIntent().getExtras());
        }
        getSupportFragmentManager().
                beginTransaction().
                replace(R.id.container, fragment, JobCompanyCallFragment.TAG).
                commit();
        Utils.dissmissRecipt();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // ISACTIVE is static and shared by every instance, so whichever instance stops last
        // decides its value.
        ISACTIVE = true;
    }

    @Override
    public void onBackPressed() {
        // Back opens the main screen and then finishes this activity.
        ActivityUtils.startMainScreen(this, true);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Window window = getWindow();
        // The flags are re-added on every resume, so the call screen can appear over the lock
        // screen and wake the device.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ISACTIVE = false;
    }
}
