/*
 * Hosts the marketplace screen: it sets the layout, titles the toolbar and places a
 * CtcMarketplaceMainFragment into R.id.container, reusing an instance already registered under its
 * tag.
 */
package driver.cab.com.DispatcherModule.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import driver.cab.com.DispatcherModule.ui.fragments.CtcMarketplaceMainFragment;
import driver.cab.com.R;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

public class CtcMarketplaceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispute_chat);
        setToolbarTitle(getString(R.string.ctc_mrplc));
        // Looking up by tag first avoids creating a second instance when the framework has already
        // restored one.
        Fragment mFragment = getSupportFragmentManager().findFragmentByTag(CtcMarketplaceMainFragment.TAG);
        if (mFragment == null) {
            // Fragment.instantiate takes a class name, so TAG must hold the fragment's fully
            // qualified class name; the intent extras become its arguments.
            mFragment = Fragment.instantiate(this, CtcMarketplaceMainFragment.TAG, getIntent().getExtras());
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mFragment, CtcMarketplaceMainFragment.TAG).commit();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow acts as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    public void setToolbarTitle(String title) {
        setActionBarTitle(FontUtils.getStyledTitle(this,title, Fonts.helviteca.getName()));
    }

}
