/*
 * Hosts FarmoutEnrouteFragment under an "en route" title and passes the launch intent's extras to
 * it as arguments. The fragment is looked up by tag before a new one is created, and it is always
 * put into R.id.container with that same tag. The toolbar's home arrow behaves like the back key.
 */
package driver.cab.com.farmout;

import android.os.Bundle;
import android.view.MenuItem;

import driver.cab.com.R;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

public class FarmoutEnrouteActivity extends BaseActivity {

    public static final String TAG = FarmoutEnrouteFragment.class.getName();
    FarmoutEnrouteFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setSupportActionBar(getActionBarToolbar());
        // The default title is blanked so that only the styled title from changeTitle shows.
        getSupportActionBar().setTitle("");
        changeTitle(getString(R.string.en_route));

        // After recreation the fragment manager may already hold the fragment under this tag, and
        // that instance is reused.
        fragment = (FarmoutEnrouteFragment) getSupportFragmentManager().
                findFragmentByTag(FarmoutEnrouteFragment.class.getName());
        if (fragment == null) {
            fragment = FarmoutEnrouteFragment.newInstance();
        }
        // The fragment's arguments are exactly the launch intent's extras, so it sees whatever the
        // caller put there.
        fragment.setArguments(getIntent().getExtras());

        // The tag used here is the one searched for above, which lets the lookup find this
        // fragment next time.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment, FarmoutEnrouteFragment.class.getName())
                .commit();

    }   

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes back the same way the system back key does.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * method to change the activity title using font
     */
    public void changeTitle(String title) {
        setActionBarTitle(FontUtils.getStyledTitle(this,
                title, Fonts.helviteca.getName()));
    }

}
