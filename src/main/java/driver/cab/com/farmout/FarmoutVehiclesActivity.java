/*
 * Screen that shows FarmoutVehiclesFragment inside R.id.container of a shared layout, passing the
 * launching intent's extras to it as arguments. It also sets a styled toolbar title and makes the
 * toolbar home button act as back navigation.
 */
package driver.cab.com.farmout;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

public class FarmoutVehiclesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout is shared with another screen, and it must contain a view with id container
        // for the transaction below.
        setContentView(R.layout.activity_dispute_chat);

        setToolbarTitle(getString(R.string.farmout_vehicles));
        // reuse the existing fragment if present, otherwise create it with the intent extras
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FarmoutVehiclesFragment.TAG);
        if (fragment == null) {
            // Fragment.instantiate treats its second argument as a class name, so
            // FarmoutVehiclesFragment.TAG must be that fragment's fully qualified class name. The
            // extras are null when the intent carries none.
            fragment = Fragment.instantiate(this, FarmoutVehiclesFragment.TAG, getIntent().getExtras());
        }

        // Replacing under the same tag keeps a single fragment in the container, even when
        // onCreate runs again after the activity is recreated.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container,
                        fragment,
                        FarmoutVehiclesFragment.TAG).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow behaves the same as the system back button.
            case android.R.id.home:
                this.onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The title is styled by FontUtils with the named font, and the result is set on the action
     * bar.
     */
    public void setToolbarTitle(String title) {
        setActionBarTitle(FontUtils.getStyledTitle(this, title, Fonts.helviteca.getName()));
    }


}
