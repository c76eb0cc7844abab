/*
 * Hosts AlcMarketplaceFragment in the container of a shared layout under a styled toolbar title,
 * and treats the toolbar's home item as Back.
 */
package driver.cab.com.DispatcherModule.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import driver.cab.com.DispatcherModule.ui.fragments.AlcMarketplaceFragment;
import driver.cab.com.R;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

public class AlcMarketplaceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispute_chat);
        setToolbarTitle(getString(R.string.nmt_mrplc));
        // Reusing a fragment already registered under the tag avoids stacking a second copy after
        // recreation; a new fragment gets the launching intent's extras. Fragment.instantiate
        // reads TAG as a class name, so TAG must be the fragment's full class name.
        Fragment tripDetailFragment = getSupportFragmentManager().findFragmentByTag(AlcMarketplaceFragment.TAG);
        if (tripDetailFragment == null)
            tripDetailFragment = Fragment.instantiate(this, AlcMarketplaceFragment.TAG, getIntent().getExtras());

        getSupportFragmentManager().beginTransaction().replace(R.id.container, tripDetailFragment, AlcMarketplaceFragment.TAG).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Home goes through onBackPressed so the Up arrow behaves like Back; other items fall through
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }


    /**
     * Styles the title with the helviteca font before handing it to the action bar.
     */
    public void setToolbarTitle(String title) {
        setActionBarTitle(FontUtils.getStyledTitle(this, title, Fonts.helviteca.getName()));
    }

}
