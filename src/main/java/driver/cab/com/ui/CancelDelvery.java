/*
 * Hosts CancelDeliveryFragment in the container view, passing the launching intent's extras as its
 * arguments, and registers itself as the application's current activity on every resume. Phones
 * are held in portrait.
 */
package driver.cab.com.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.ui.fragments.CancelDeliveryFragment;
import driver.cab.com.utils.Utils;

public class CancelDelvery extends CommonActivity {

    // ------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_delvery);

        if (!Utils.isTablet(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // set the right fragment
        Fragment uiFragment = getSupportFragmentManager().findFragmentByTag(CancelDeliveryFragment.TAG);
        // A fragment restored under this tag after recreation is reused. Otherwise TAG is passed
        // as the class name to instantiate, so it must hold the fragment's fully qualified class
        // name.
        if (uiFragment == null) {
            uiFragment = Fragment.instantiate(this, CancelDeliveryFragment.TAG, getIntent().getExtras());
        }

        // insert into main view
        getSupportFragmentManager().beginTransaction().replace(R.id.container, uiFragment, CancelDeliveryFragment.TAG).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Lets other code reach this screen through MyApplication while it is in front.
        MyApplication.setCurrentActivity(this);
    }

    // ------------------------------------------------------------------------

}
