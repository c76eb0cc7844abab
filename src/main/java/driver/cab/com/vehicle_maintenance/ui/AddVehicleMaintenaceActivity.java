/*
 * Shows three cards for gasoline, service and expenses, and starts the matching add screen when
 * one is tapped; the toolbar's home button acts as back.
 */
package driver.cab.com.vehicle_maintenance.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import driver.cab.com.R;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

public class AddVehicleMaintenaceActivity extends BaseActivity {
    @BindView(R.id.gasoline)
    CardView gasoline;
    @BindView(R.id.service)
    CardView service;
    @BindView(R.id.expenses)
    CardView expenses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__addvechicle_maintance);
        // Binding must follow setContentView, since the card fields are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        setActionBarTitle(FontUtils.getStyledTitle(this, getString(R.string.add_expense),
                Fonts.helviteca.getName()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is consumed here; every other item falls through to the base
        // activity.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * One handler serves all three cards and tells them apart by view id; an unmatched id does
     * nothing.
     */
    @OnClick({R.id.gasoline, R.id.service, R.id.expenses})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gasoline:
                ActivityUtils.startAddGasolineActivity(AddVehicleMaintenaceActivity.this);
                break;
            case R.id.service:
                ActivityUtils.startAddServiceActivity(AddVehicleMaintenaceActivity.this);
                break;
            case R.id.expenses:
                // The expense screen also receives the type string expense, the same word
                // MaintenanceDetailsActivity compares case-insensitively when it picks its expense
                // layout.
                ActivityUtils.startAddExpensesActivity(AddVehicleMaintenaceActivity.this,
                        "expense".toLowerCase());
                break;
        }
    }
}
