/*
 * Hosts IncentiveFragment under a styled action bar title. The toolbar home arrow acts like the
 * back key. callBack sets an OK result, tells any listener that the assignment list should
 * refresh, and closes the activity.
 */
package driver.cab.com.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.event.RefreshAssignList;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

import org.greenrobot.eventbus.EventBus;

public class IncentiveActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incentives);
        setActionBarTitle(FontUtils.getStyledTitle(IncentiveActivity.this, getString(R.string.miles_for_bucks___), Fonts.helviteca.getName()));
        // An existing fragment found by tag is reused so recreation does not stack a second copy.
        // Otherwise TAG is used as the class name to build one from the intent extras.
        Fragment mFragment = getSupportFragmentManager().findFragmentByTag(IncentiveFragment.TAG);
        if (mFragment == null) {
            mFragment = Fragment.instantiate(this, IncentiveFragment.TAG, getIntent().getExtras());
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container,
                mFragment, IncentiveFragment.TAG).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void callBack() {
        setResult(RESULT_OK);
        // The refresh event is posted only when some subscriber is registered for
        // RefreshAssignList; otherwise nothing is sent.
        if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
            EventBus.getDefault().post(new RefreshAssignList(true));
        }
        // finish runs after setResult so the caller receives RESULT_OK.
        finish();
    }
}
