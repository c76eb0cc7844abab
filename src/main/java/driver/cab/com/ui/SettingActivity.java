/*
 * Hosts the privacy fragment in the base layout and lets it set the screen title. It also makes
 * the up arrow behave as back.
 */
package driver.cab.com.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.ui.fragments.PrivacyFragment;

/**
 * Hosts PrivacyFragment, which names the title to show by string resource (extra "aset").
 */
public class SettingActivity extends BaseActivity {

    /**
     * The fragment's class name is both its tag and the class Fragment.instantiate builds, so
     * renaming the class changes both together.
     */
    private static final String TAG = PrivacyFragment.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = Fragment.instantiate(this, TAG, getIntent().getExtras());
        }
        // A fragment restored after recreation is found by tag and put back, not duplicated.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, TAG).commit();
    }

    /**
     * The id is resolved with getString, so an id that is not a string resource throws
     * Resources.NotFoundException.
     */
    public void changeTitle(int title) {
        setActionBarTitle(getString(title));
        // The support action bar's own title is emptied after setActionBarTitle runs.
        getSupportActionBar().setTitle("");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow does what back does. Returning true marks the tap as handled, and other
        // items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
