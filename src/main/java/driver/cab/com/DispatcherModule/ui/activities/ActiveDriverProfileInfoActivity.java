/*
 * Hosts one driver profile fragment and passes the launching Intent's extras to it as arguments.
 * The fragment is looked up by tag first, so one restored by the fragment manager after recreation
 * is reused; otherwise Fragment.instantiate builds it, treating
 * ActiveDriverProfileInfoFragment.TAG as the class name, so that tag must hold the fragment's full
 * class name. setToolbarTitle applies the styled font to a title given as text, and the toolbar
 * home arrow acts as back.
 */
package driver.cab.com.DispatcherModule.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import driver.cab.com.DispatcherModule.ui.fragments.ActiveDriverProfileInfoFragment;
import driver.cab.com.R;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

public class ActiveDriverProfileInfoActivity extends BaseActivity {

    public static final String KEY_TITLE = "title_new";
    public static final String KEY_ID = "adadee";
    public static final String KEY_NAME = "ieuv";
    Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_driver_profile_info);

        fragment = getSupportFragmentManager().findFragmentByTag(ActiveDriverProfileInfoFragment.TAG);
        if (fragment == null) {
            fragment = Fragment.instantiate(ActiveDriverProfileInfoActivity.this, ActiveDriverProfileInfoFragment.TAG, getIntent().getExtras());
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment , ActiveDriverProfileInfoFragment.TAG).commit();
    }

    public void setToolbarTitle(String title) {
        setActionBarTitle(FontUtils.getStyledTitle(this, title, Fonts.helviteca.getName()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
