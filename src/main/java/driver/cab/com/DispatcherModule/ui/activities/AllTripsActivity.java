/*
 * Shows TodayTripsFragment in a container, picks the toolbar title from an intent flag, and
 * decides where a click on the top layout leads. isFromHome is read once in onCreate and later
 * steers that click. When it is true the click opens the dispatcher dashboard; otherwise it goes
 * to onBackPressed, which first asks the fragment whether it consumed Back.
 */
package driver.cab.com.DispatcherModule.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import driver.cab.com.DispatcherModule.ui.fragments.TodayTripsFragment;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

public class AllTripsActivity extends BaseActivity {
    /**
     * Boolean extra: true selects the b_legss title, while an absent or false value selects
     * trips_status.
     */
    public static final String KEY_DATA = "adadfr";
    /**
     * Set in onCreate and cast to TodayTripsFragment in onBackPressed.
     */
    Fragment fragment;
    public final static String KEY_IS_FROM_HOME = "is_from_home";
    boolean isFromHome = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_trips);
        if (getIntent().getBooleanExtra(KEY_DATA, false))
            setToolbarTitle(getString(R.string.b_legss));
        else
            setToolbarTitle(getString(R.string.trips_status));
        // A missing extra and a false extra both leave isFromHome false.
        if (getIntent().hasExtra(KEY_IS_FROM_HOME)){
            isFromHome = getIntent().getBooleanExtra(KEY_IS_FROM_HOME,false);
        }else {
            isFromHome = false;
        }
        // Reuse by tag keeps a single fragment after recreation, and TAG doubles as the class name
        // passed to instantiate.
        fragment = getSupportFragmentManager().findFragmentByTag(TodayTripsFragment.TAG);
        if (fragment == null)
            fragment = Fragment.instantiate(this, TodayTripsFragment.TAG, getIntent().getExtras());


        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, TodayTripsFragment.TAG).commit();
        // The null check skips the wiring when the base activity provides no top_layout.
        if (top_layout != null){
            top_layout.setOnClickListener(view -> {
                if (isFromHome){
                    // Starts the dashboard from whatever activity the application reports as
                    // current, not necessarily this one.
                    ActivityUtils.startDispatcherDashboardActivity(MyApplication.getCurrentActivity());
                }else {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home runs through onBackPressed, so the fragment gets the chance to consume it too.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }


    public void setToolbarTitle(String title) {
        setActionBarTitle(FontUtils.getStyledTitle(this, title, Fonts.helviteca.getName()));
    }

    /**
     * Leaves only when TodayTripsFragment.handleBackPress() returns false. While it returns true, Back
     * does nothing here. The cast requires that fragment, set in onCreate, be a
     * TodayTripsFragment.
     */
    @Override
    public void onBackPressed() {
        System.out.println("--->>>1a");
        if (!((TodayTripsFragment) fragment).handleBackPress())
            super.onBackPressed();
    }
}
