/*
 * Shows the active drivers list fragment under a styled title and, only when started with
 * ISFROM_DASHBOAD set to true, shows a button that opens the add-driver screen. The fragment is
 * reused by tag if the fragment manager already holds it, otherwise created from the class name in
 * TAG with the Intent extras as arguments.
 */
package driver.cab.com.DispatcherModule.ui.activities;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import driver.cab.com.DispatcherModule.ui.fragments.ActiveDriversListFragment;
import driver.cab.com.R;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;
import driver.cab.com.utils.Utils;

public class ActiveDriversListActivity extends BaseActivity {

    public static final String ISFROM_DASHBOAD = "isFromDashbaoard";
    Button addDriver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_driver_list);
        addDriver = findViewById(R.id.add_driver);
        // The size is given in sp, so it scales with the user's font size setting.
        addDriver.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

        setActionBarTitle(FontUtils.getStyledTitle(ActiveDriversListActivity.this,getString(R.string.act_dr), Fonts.helviteca.getName()));

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ActiveDriversListFragment.TAG);
        if (fragment == null) {
            fragment = Fragment.instantiate(ActiveDriversListActivity.this, ActiveDriversListFragment.TAG, getIntent().getExtras());
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment , ActiveDriversListFragment.TAG).commit();
        // When the extra is absent or false, the button keeps the visibility set in the layout and
        // gets no click listener.
        if(getIntent().getBooleanExtra(ISFROM_DASHBOAD,false)){
            addDriver.setVisibility(View.VISIBLE);
            addDriver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.startAddDriverActivity(ActiveDriversListActivity.this);
                }
            });
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The toolbar's home arrow acts as the back button; other items go to BaseActivity.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
