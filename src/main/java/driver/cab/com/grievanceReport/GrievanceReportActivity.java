/*
 * Hosts the report screen. It picks an action bar title from the "tag_report" extra and places a
 * single report fragment in the container, passing the launching intent's extras to it. The
 * fragment reads its mode from that same extra on the activity's intent, so the title and the form
 * always agree.
 */
package driver.cab.com.grievanceReport;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

public class GrievanceReportActivity extends BaseActivity {
    Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grievance_report);

        // Only "grievance" and "itemlost" get their own titles; any other value gets the generic
        // submit title, and with no extra at all the layout's default title stays.
        if (getIntent().hasExtra("tag_report")) {
            if (getIntent().getStringExtra("tag_report").equalsIgnoreCase("grievance")) {
                setActionBarTitle(FontUtils.getStyledTitle(this, getResources().getString(R.string.driver_grievance_report), Fonts.helviteca.getName()));
            } else if (getIntent().getStringExtra("tag_report").equalsIgnoreCase("itemlost")) {
                setActionBarTitle(FontUtils.getStyledTitle(this, getResources().getString(R.string.report_lost), Fonts.helviteca.getName()));
            } else {
                setActionBarTitle(FontUtils.getStyledTitle(this, getResources().getString(R.string.sub_rprt), Fonts.helviteca.getName()));
            }
        }
        // After a configuration change the manager already holds the tagged fragment, so it is
        // reused instead of being instantiated again from the intent extras.
        fragment = getSupportFragmentManager().findFragmentByTag(GrievanceReportFragment.TAG);
        if (fragment == null)
            fragment = Fragment.instantiate(this, GrievanceReportFragment.TAG, getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, GrievanceReportFragment.TAG).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow behaves exactly like the system back button.
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
