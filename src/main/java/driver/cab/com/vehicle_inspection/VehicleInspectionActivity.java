/*
 * Hosts the vehicle inspection fragment above a step counter shown as "current/total", starting at
 * "1/9". Back, whether from the toolbar or the device, lowers the counter and lets the fragment go
 * back one step. The screen is only left when back is pressed at step 1.
 */
package driver.cab.com.vehicle_inspection;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;
import driver.cab.com.utils.Utils;

public class VehicleInspectionActivity extends BaseActivity {
    Fragment fragment;
    /**
     * These fields are public, so other code can move the step; setStepsTV must be called for a
     * change to show on screen.
     */
    public int totalSteps = 9;
    public int currentStep = 1;
    private TextView stepsTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_driver_list);
        setActionBarTitle(FontUtils.getStyledTitle(this, getString(R.string.veh_inspec), Fonts.helviteca.getName()));


        stepsTV = findViewById(R.id.steps);
        stepsTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        stepsTV.setVisibility(View.VISIBLE);
        setStepsTV(currentStep);

        // Reuses a fragment already attached under the tag, such as after a configuration change,
        // instead of adding a second one.
        fragment = getSupportFragmentManager().findFragmentByTag(VehicleInspectionFragment.TAG);
        if (fragment == null) {
            // Fragment.instantiate takes a class name, so TAG must hold the fragment's full class
            // name; the intent extras become the fragment's arguments.
            fragment = Fragment.instantiate(this, VehicleInspectionFragment.TAG, getIntent().getExtras());
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, VehicleInspectionFragment.TAG).commit();
    }

    public void setStepsTV(int step) {
        // For example, step 3 shows "3/9".
        stepsTV.setText(step +"/" +totalSteps);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The toolbar home button goes through the same step-back logic as the device back
            // button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // At step 3, back sets the counter to 2, shows "2/9" and tells the fragment to go back; at
        // step 1 the activity closes normally.
        if(currentStep > 1) {
            currentStep = currentStep - 1;
            setStepsTV(currentStep);
            ((VehicleInspectionFragment)fragment).onBackPressed();

        } else {
            super.onBackPressed();
        }
    }
}
