/*
 * Hosts a CheckinCheckoutFragment under a styled action-bar title taken from string resources.
 * After setting the layout it makes main_top and top_layout visible. It then places the fragment
 * in the container, reusing one already registered under CheckinCheckoutFragment.TAG or creating
 * one from that tag as the class name with the intent's extras. The home button goes back.
 */
package driver.cab.com.checkin_checkout;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

public class CheckinCheckoutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_driver_list);
        // main_top and top_layout are fields inherited from BaseActivity; they are made visible
        // only after setContentView has set up this screen's layout.
        main_top.setVisibility(View.VISIBLE);
        top_layout.setVisibility(View.VISIBLE);

        setActionBarTitle(FontUtils.getStyledTitle(this, getString(R.string.tdy_tmsht), Fonts.helviteca.getName()));


        // A fragment kept under this tag across recreation is reused; otherwise TAG is used as the
        // class name to create one.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(CheckinCheckoutFragment.TAG);
        if (fragment == null)
            fragment = Fragment.instantiate(this, CheckinCheckoutFragment.TAG, getIntent().getExtras());


        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, CheckinCheckoutFragment.TAG).commit();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow is handled as back; other items go to BaseActivity.
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }
}
