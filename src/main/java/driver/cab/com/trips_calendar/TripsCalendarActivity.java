/*
 * Shows the trips calendar screen by hosting TripsCalendarFragment in R.id.container of the
 * activity_dispute_chat layout, titled with a styled string, and treats the toolbar home button as
 * back navigation.
 */
package driver.cab.com.trips_calendar;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

public class TripsCalendarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispute_chat);
        setToolbarTitle(getString(R.string.trips_calendar));
        // A fragment the fragment manager restored under this tag is reused, so none is duplicated
        // after recreation; only when none exists is a new one built, taking the intent extras as
        // its arguments.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TripsCalendarFragment.TAG);
        if (fragment == null) {
            fragment = TripsCalendarFragment.instantiate(this, TripsCalendarFragment.TAG, getIntent().getExtras());
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, TripsCalendarFragment.TAG).commit();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

    /**
     * The title is styled with the Fonts.helviteca font through FontUtils before it reaches the
     * action bar.
     */
    public void setToolbarTitle(String toolbarTitle) {
        setActionBarTitle(FontUtils.getStyledTitle(this, toolbarTitle, Fonts.helviteca.getName()));
    }

}
