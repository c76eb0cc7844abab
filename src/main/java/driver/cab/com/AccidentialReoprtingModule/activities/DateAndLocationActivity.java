/*
 * Hosts the date-and-location fragment in a container and keeps a reference to it, so map-touch
 * callbacks can mark the fragment's data as changed by the user. The fragment is looked up by tag
 * first, so an existing instance is reused instead of a second one being created.
 */
package driver.cab.com.AccidentialReoprtingModule.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import driver.cab.com.AccidentialReoprtingModule.fragments.DateAndLocationFragment;
import driver.cab.com.MapClasses.TouchableWrapper;
import driver.cab.com.R;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;
import driver.cab.com.utils.Utils;

public class DateAndLocationActivity extends BaseActivity implements TouchableWrapper.UpdateMapAfterUserInterection {

    /**
     * Set in onCreate and later cast to DateAndLocationFragment in the map callback, so it must
     * only ever hold that fragment.
     */
    Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_driver_list);
        setActionBarTitle(FontUtils.getStyledTitle(DateAndLocationActivity.this, R.string.date_loc, Fonts.helviteca.getName()));

        fragment = getSupportFragmentManager().findFragmentByTag(DateAndLocationFragment.TAG);
        if (fragment == null) {
            // Fragment.instantiate treats DateAndLocationFragment.TAG as a class name, so that tag
            // must be the fragment's full class name; the intent extras become the fragment's
            // arguments.
            fragment = Fragment.instantiate(this, DateAndLocationFragment.TAG, getIntent().getExtras());
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, DateAndLocationFragment.TAG).commit();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar Up arrow behaves like Back, and returning true marks the item as
            // handled.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    public void setToolbarTitle(String text) {
        setActionBarTitle(FontUtils.getStyledTitle(DateAndLocationActivity.this, text, Fonts.helviteca.getName()));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Called through TouchableWrapper's callback; it sets the fragment's isChangedByUser flag to
     * true.
     */
    @Override
    public void onUpdateMapAfterUserInterection() {
        ((DateAndLocationFragment) fragment).isChangedByUser = true;
        Utils.print("onUserUpdate");
    }
}
