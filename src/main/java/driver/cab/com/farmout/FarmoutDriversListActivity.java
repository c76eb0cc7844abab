/*
 * Hosts FarmoutDriversListFragment in R.id.container under a styled toolbar title. It reuses a
 * fragment already registered under the tag, or else creates one from the intent extras. The
 * toolbar home button acts as back.
 */
package driver.cab.com.farmout;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

public class FarmoutDriversListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispute_chat);
        setToolbarTitle(getString(R.string.farmout_drivers));
        // Fragment.instantiate treats TAG as a class name, so TAG must be the fragment's fully
        // qualified class name.
        Fragment disputeListFragment = getSupportFragmentManager().findFragmentByTag(FarmoutDriversListFragment.TAG);
        if (disputeListFragment == null) {
            disputeListFragment = Fragment.instantiate(this, FarmoutDriversListFragment.TAG, getIntent().getExtras());
        }
        // Replacing under the same tag lets the lookup above find this fragment again after the
        // activity is recreated.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, disputeListFragment, FarmoutDriversListFragment.TAG)
                .commit();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home (up) button behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The title is styled with the font named by Fonts.helviteca before it is set on the action
     * bar.
     */
    public void setToolbarTitle(String title) {
        setActionBarTitle(FontUtils.getStyledTitle(this, title, Fonts.helviteca.getName()));
    }
}
