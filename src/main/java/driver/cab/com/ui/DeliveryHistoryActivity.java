/*
 * Shows the driver's accepted delivery list on a cloud-styled base layout, with its own toolbar
 * that has an empty title and an up arrow. It loads the list fragment with the intent extras and
 * registers itself as the current activity on each resume.
 */
package driver.cab.com.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.ui.deliverycode.MyAcceptedHangingDeliveriesFragment;
import driver.cab.com.utils.Utils;

public class DeliveryHistoryActivity extends CommonActivity {

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout supplies both the tool_bar toolbar and the container the fragment goes into.
        setContentView(R.layout.activity_base_cloud);
        if (!Utils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The toolbar must be installed as the action bar before getSupportActionBar() can be used
        // below.
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        // Clears the title on the action bar and on the activity, so the toolbar shows no text.
        getSupportActionBar().setTitle("");
        setTitle("");
        // Shows the up arrow and makes it clickable; its tap is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Looks up a fragment restored after recreation, so a second list fragment is not created.
        Fragment fragment = fragmentManager.findFragmentByTag(MyAcceptedHangingDeliveriesFragment.TAG);

        if (fragment == null) {
            fragment = MyAcceptedHangingDeliveriesFragment.instantiate(this, MyAcceptedHangingDeliveriesFragment.TAG, getIntent().getExtras());
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, MyAcceptedHangingDeliveriesFragment.TAG).commit();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this screen as the app-wide current activity each time it is resumed.
        MyApplication.setCurrentActivity(this);
    }
}
