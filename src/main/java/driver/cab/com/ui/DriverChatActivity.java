/*
 * Hosts the driver chat fragment in the chat layout and passes it the launching intent's extras.
 * The up arrow acts as back.
 */
package driver.cab.com.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import driver.cab.com.R;
import driver.cab.com.ui.fragments.DriverChatFragment;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

public class DriverChatActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Set during creation, but onResume sets the title again.
        setActionBarTitle(FontUtils.getStyledTitle(this, getString(R.string.messanger), Fonts.helviteca.getName()));
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Reuses a restored chat fragment by tag, so recreation does not stack a second one.
        Fragment fragment = fragmentManager.findFragmentByTag(DriverChatFragment.TAG);

        if (fragment == null) {
            fragment = DriverChatFragment.instantiate(this, DriverChatFragment.TAG, getIntent().getExtras());
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, DriverChatFragment.TAG).commit();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after every onCreate and on each return, so the "new message" title replaces the
        // one set in onCreate each time the screen is shown.
        setActionBarTitle(FontUtils.getStyledTitle(this, R.string.new_message, Fonts.helviteca.getName()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar up arrow is handled as a back press and marked consumed.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
