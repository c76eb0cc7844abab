/*
 * Hosts one MarketplaceDetailsFragment, fed with the launching intent's extras, under a styled
 * job-details title, and lets that fragment veto back navigation. callBack closes the screen with
 * RESULT_OK and posts a RefreshAssignList event to any registered subscriber.
 */
package driver.cab.com.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import driver.cab.com.R;
import driver.cab.com.event.RefreshAssignList;
import driver.cab.com.ui.fragments.MarketplaceDetailsFragment;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

import org.greenrobot.eventbus.EventBus;

public class MarketplaceDetailsActivity extends BaseActivity {
    public static final String TAG = MarketplaceDetailsFragment.class.getName();
    MarketplaceDetailsFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setSupportActionBar(getActionBarToolbar());
        getSupportActionBar().setTitle("");
        changeTitle(getString(R.string.job_details));
        // Looking up by tag reuses the fragment restored after recreation. Its arguments are then
        // reset from the current intent extras.
        fragment = (MarketplaceDetailsFragment) getSupportFragmentManager().findFragmentByTag(MarketplaceDetailsFragment.class.getName());
        if (fragment == null) {
            fragment = MarketplaceDetailsFragment.newInstance();
        }
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, MarketplaceDetailsFragment.class.getName()).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // When the fragment's isBackPressed returns false, the press is swallowed and the activity
        // stays open. The toolbar home button routes here too.
        if (fragment.isBackPressed())
            super.onBackPressed();
    }

    public void callBack() {
        setResult(Activity.RESULT_OK);
        // The event is posted only when something is registered for RefreshAssignList. RESULT_OK
        // serves a caller that started this screen for a result.
        if(EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)){
            EventBus.getDefault().post(new RefreshAssignList(true));
        }
        finish();
    }

    public void changeTitle(String title) {
        setActionBarTitle(FontUtils.getStyledTitle(this, title, Fonts.helviteca.getName()));
    }
}
