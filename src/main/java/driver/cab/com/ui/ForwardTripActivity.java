/*
 * Hosts ForwardTripFragment in the layout's container. When callBack is invoked, the activity
 * first notifies any RefreshAssignList subscriber so another screen can reload its list, then
 * closes with RESULT_OK.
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

public class ForwardTripActivity extends BaseActivity
{
    public static final int REQUEST_RESULT = 4447;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_driver_list);
        setActionBarTitle(FontUtils.getStyledTitle(this,R.string.fwd_trip, Fonts.helviteca.getName()));
        // A fragment already restored under the tag is reused; otherwise one is created from the
        // class name given by the tag, with this intent's extras as its arguments.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ForwardTripFragment.TAG);
        if (fragment == null) {

            fragment = Fragment.instantiate(this, ForwardTripFragment.TAG, getIntent().getExtras());
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, ForwardTripFragment.TAG).commit();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // The up arrow acts like the back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void callBack()
    {
        setResult(RESULT_OK);
        // The event is posted only when something subscribes to it; setResult comes before finish
        // so the caller receives RESULT_OK.
        if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class))
        {
            EventBus.getDefault().post(new RefreshAssignList(true));

        }

        finish();
    }
}
