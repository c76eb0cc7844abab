/*
 * Hosts the trip list fragment for one driver, titled from the KEY_TITLE extra, and sends back
 * presses to that fragment first. The fragment is reused from the fragment manager by tag when
 * present, else built by Fragment.instantiate with TAG as its class name and the Intent extras as
 * arguments. The toolbar home button calls onBackPressed, so it gets the same fragment-first
 * handling.
 */
package driver.cab.com.DispatcherModule.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import driver.cab.com.DispatcherModule.ui.fragments.ActiveDriverTripsFragment;
import driver.cab.com.R;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

public class ActiveDriverTripsActivity extends BaseActivity {

    public static final String KEY_TITLE = "title_new";
    public static final String KEY_ID = "adadee";
    public static final String KEY_NAME = "ieuv";
    Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispute_chat);
        // getExtras() must be non-null here, so the activity has to be started with at least one
        // extra; a missing title falls back to "".
        String title = getIntent().getExtras().getString(KEY_TITLE, "");
        setToolbarTitle(title);
        fragment = getSupportFragmentManager().findFragmentByTag(ActiveDriverTripsFragment.TAG);
        if (fragment == null) {
            fragment = Fragment.instantiate(ActiveDriverTripsActivity.this, ActiveDriverTripsFragment.TAG, getIntent().getExtras());
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment , ActiveDriverTripsFragment.TAG).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Back is consumed while the fragment's handleBackPress() returns true. The cast assumes the
     * container holds an ActiveDriverTripsFragment.
     */
    @Override
    public void onBackPressed() {
            if (!((ActiveDriverTripsFragment)fragment).handleBackPress()) super.onBackPressed();
    }

    public void setToolbarTitle(String title) {
        setActionBarTitle(FontUtils.getStyledTitle(this, title, Fonts.helviteca.getName()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }



}
