/*
 * Hosts the list of amendments. It sets the layout and a styled "Amendments" title, then places an
 * AmendmentsListFragment in the container, reusing the one registered under
 * AmendmentsListFragment.TAG or creating one from that tag as the class name, with the intent's
 * extras as arguments. The home button goes back.
 */
package driver.cab.com.checkin_checkout;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

public class AmendmentsListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_amendment);

        setActionBarTitle(FontUtils.getStyledTitle(this, "Amendments", Fonts.helviteca.getName()));

        // Reusing a fragment found by tag keeps the existing instance after recreation;
        // instantiate requires TAG to hold the fragment's full class name.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(AmendmentsListFragment.TAG);
        if (fragment == null)
            fragment = Fragment.instantiate(this, AmendmentsListFragment.TAG, getIntent().getExtras());


        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, AmendmentsListFragment.TAG).commit();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow behaves like the system back button; other menu items go to the base
            // class.
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }
}
