/*
 * Hosts the crop screen by putting the crop fragment into the base layout's container, passing on
 * the launching intent's extras. The action bar shows a styled "crop" title with no title icon.
 * Back and the toolbar home button both simply finish the activity.
 */
package driver.cab.com.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import driver.cab.com.R;
import driver.cab.com.ui.fragments.CropFragment;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

public class CropActivity extends BaseActivity {


    /**
     * The fragment's class name serves as the tag for both lookup and the transaction, so a crop
     * fragment the system restored after recreation is found and reused.
     */
    public static final String TAG = CropFragment.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setSupportActionBar(getActionBarToolbar());
        setActionBarTitle(FontUtils.getStyledTitle(this, getString(R.string.crop), Fonts.helviteca.getName()));

        // Clears any compound drawable the base activity puts on the title view, leaving plain
        // text.
        titleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        // Setting a listener, even an empty one, makes the top layout consume taps, so tapping it
        // does nothing.
        top_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Intentionally empty
            }
        });

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);

        // Only builds a new fragment when none was restored; the intent extras become its
        // arguments.
        if (fragment == null) {
            fragment = CropFragment.instantiate(this, TAG, getIntent().getExtras());
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, TAG).commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super, so the screen closes at once.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow takes the same path as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
