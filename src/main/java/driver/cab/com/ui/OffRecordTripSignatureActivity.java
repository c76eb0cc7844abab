/*
 * Shows the thank-you screen that hosts OffRecordTripSignatureFragment, passing the intent extras
 * straight to it. The job type extra picks the styling: a value equal to cooperate, ignoring case,
 * switches to the corporate theme and a green toolbar. The screen is kept on while the activity is
 * in the foreground.
 */
package driver.cab.com.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import driver.cab.com.R;
import driver.cab.com.ui.fragments.OffRecordTripSignatureFragment;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

public class OffRecordTripSignatureActivity extends AutoConnectActivity {

    String status=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The KEY_JOB_TYPE extra must be present; a null value would throw on the comparisons below.
        status=getIntent().getStringExtra(CommonKeys.KEY_JOB_TYPE);
        // The theme has to be set before setContentView, otherwise the inflated views would use
        // the default theme.
        if(status.equalsIgnoreCase("cooperate"))
        {
            setTheme(R.style.AppThemeCoprate);
        }
        setContentView(R.layout.activity_corporate);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(FontUtils.getStyledTitle(this, getString(R.string.thanku), Fonts.helviteca.getName()));
        setSupportActionBar(toolbar);
        if(status.equalsIgnoreCase("cooperate"))
        {
            toolbar.setBackgroundResource(R.color.color_green);
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // A new fragment is instantiated on every create, and replace leaves only that one in the
        // container. OffRecordTripSignatureFragment.TAG is used as the class name to instantiate.
        fragmentTransaction.replace(R.id.container, Fragment.instantiate(this, OffRecordTripSignatureFragment.TAG, getIntent().getExtras()), OffRecordTripSignatureFragment.TAG);
        fragmentTransaction.commit();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This flag keeps the display awake while the window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

}
