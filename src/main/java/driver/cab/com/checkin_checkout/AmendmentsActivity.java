/*
 * Hosts the amendment request screen. After setting its layout and a styled action-bar title, it
 * puts an AmendmentFragment into the container, either the one already registered under
 * AmendmentFragment.TAG or a new one. A new fragment is created from TAG as its class name, with
 * the launching intent's extras as arguments. The toolbar home button works as back.
 */
package driver.cab.com.checkin_checkout;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

public class AmendmentsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amendments);

        setActionBarTitle(FontUtils.getStyledTitle(this, "Amendment Request", Fonts.helviteca.getName()));


        // The lookup by tag first lets a fragment restored after recreation be reused instead of
        // building a second one.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(AmendmentFragment.TAG);
        if (fragment == null)
            fragment = Fragment.instantiate(this, AmendmentFragment.TAG, getIntent().getExtras());


        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, AmendmentFragment.TAG).commit();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home (up) arrow counts as a back press; every other item goes to BaseActivity.
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }
}
