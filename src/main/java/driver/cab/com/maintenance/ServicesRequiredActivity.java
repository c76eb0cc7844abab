/*
 * Hosts ServicesRequiredFragment in the container of the activity_dispute_chat layout, passing the
 * intent extras as the fragment's arguments and showing a styled toolbar title.
 */
package driver.cab.com.maintenance;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

public class ServicesRequiredActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispute_chat);
        setToolbarTitle(getString(R.string.services_required));

        // An existing fragment with this tag, such as one restored after recreation, is reused.
        // Fragment.instantiate treats the tag as a class name, so this works only if
        // ServicesRequiredFragment.TAG holds that fragment's fully qualified class name.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ServicesRequiredFragment.TAG);
        if (fragment == null) {
            fragment = Fragment.instantiate(this, ServicesRequiredFragment.TAG, getIntent().getExtras());
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, ServicesRequiredFragment.TAG).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setToolbarTitle(String title) {
        // The title is styled with the helviteca font before being set on the action bar.
        setActionBarTitle(FontUtils.getStyledTitle(this, title, Fonts.helviteca.getName()));

    }
}
