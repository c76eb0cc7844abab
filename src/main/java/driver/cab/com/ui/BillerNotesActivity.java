/*
 * Shows biller notes in a BillerNotesFragment inside the chat layout, under a title styled with
 * the font named by Fonts.helviteca, and treats the toolbar home button as back.
 */
package driver.cab.com.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.ui.fragments.BillerNotesFragment;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

public class BillerNotesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);


        final String title = getString(R.string.biller_notes);
        setActionBarTitle(FontUtils.getStyledTitle(BillerNotesActivity.this, title, Fonts.helviteca.getName()));


        // Reuses the fragment restored after a recreation. Otherwise it instantiates the fragment
        // by the class name in BillerNotesFragment.TAG, so that tag must be the fragment's full
        // class name, and passes the launching intent's extras as arguments.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(BillerNotesFragment.TAG);
        if (fragment == null) {
            fragment = Fragment.instantiate(this, BillerNotesFragment.TAG, getIntent().getExtras());
        }
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment, BillerNotesFragment.TAG)
                .commit();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        // Returning true marks the home press as handled, so the superclass does not process it as
        // well.
        return true;
    }
}
