/*
 * Hosts the walkthrough sections fragment under a styled action bar title and maps the home button
 * to back navigation. The fragment is looked up by tag first, so one that is already attached is
 * reused instead of duplicated.
 */
package driver.cab.com.walkthrough;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

public class WalkthroughSectionsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_driver_list);
        setActionBarTitle(FontUtils.getStyledTitle(this, R.string.app_walk_through, Fonts.helviteca.getName()));

        String TAG = WalkthroughSectionsFragment.TAG;
        // TAG acts as both the fragment tag and the class name passed to Fragment.instantiate, so
        // it must hold the fragment's fully qualified class name.
        Fragment sectionFragment = getSupportFragmentManager().findFragmentByTag(TAG);

        // A new fragment receives the launching intent's extras as its arguments.
        if(sectionFragment == null)
            sectionFragment = Fragment.instantiate(this, TAG, getIntent().getExtras());


        getSupportFragmentManager().beginTransaction().replace(R.id.container, sectionFragment, TAG).commit();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow behaves like the system back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
