/*
 * Screen that shows FarmoutTripDetailsFragment inside the shared base layout, under a styled "job
 * details" title. It reuses a fragment already registered under its tag, or creates a new one, and
 * hands it the launching intent's extras as arguments.
 */
package driver.cab.com.farmout;

import android.os.Bundle;
import android.view.MenuItem;

import driver.cab.com.R;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

public class FarmoutTripDetailsActivity extends BaseActivity {

    /**
     * Holds the fragment's class name, the same string used as the fragment tag below.
     */
    public static final String TAG = FarmoutTripDetailsFragment.class.getName();
    FarmoutTripDetailsFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_base);
        this.setSupportActionBar(getActionBarToolbar());
        getSupportActionBar().setTitle("");
        changeTitle(this.getString(R.string.job_details));
        // After the activity is recreated, the fragment manager may already hold the fragment
        // under this tag. In that case it is reused instead of built again.
        fragment = (FarmoutTripDetailsFragment) getSupportFragmentManager().findFragmentByTag(FarmoutTripDetailsFragment.class.getName());
        if (fragment == null) {
            fragment = FarmoutTripDetailsFragment.newInstance();
        }
        // The arguments are always the current intent extras, which may be null when the intent
        // carries none.
        fragment.setArguments(getIntent().getExtras());
        // replace removes whatever is in R.id.container first. commit is asynchronous, so the
        // fragment is not attached when onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, FarmoutTripDetailsFragment.class.getName()).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home (up) button is handled the same way as the back button.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void changeTitle(String title) {
        // The title text is wrapped by FontUtils with the helviteca font before it is set.
        setActionBarTitle(FontUtils.getStyledTitle(this, title, Fonts.helviteca.getName()));
    }
}
