/*
 * Signs in as james, opens vehicle maintenance from the home drawer, and checks that the card list
 * shows that driver's Oil Change row but no Tire Rotation row. It then taps the row and reads the
 * text shown by the MaintenanceDetailsActivity that the tap starts.
 */
package driver.cab.com.vehicle_maintenance.ui;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import driver.cab.com.MaintenanceSteps;
import driver.cab.com.R;
import driver.cab.com.TestBackend;
import driver.cab.com.ui.MainScreenActivity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceLogTest {

    /** The drawer's vehicle maintenance shows the driver's own records; a row opens the record. */
    @Test
    public void driverOpensTheLogAndOneRecord() {
        MaintenanceSteps.signIn("james");
        MainScreenActivity home = MaintenanceSteps.drawer("Vehicle maintenance");
        RecyclerView list = home.findViewById(R.id.cardList);
        // Rows may arrive after the screen opens, so this wait must come first; checking for Tire
        // Rotation on a list that is still empty would pass for the wrong reason.
        TestBackend.await(() -> MaintenanceSteps.row(list, "Oil Change") != null);
        assertNull("another driver's record", MaintenanceSteps.row(list, "Tire Rotation"));

        MaintenanceSteps.row(list, "Oil Change").performClick();
        String record = MaintenanceSteps.shown(MaintenanceSteps.next(home, MaintenanceDetailsActivity.class));
        // The shown text doubles as the failure message, so a miss prints the whole record.
        assertTrue(record, record.contains("Oil Change") && record.contains("Total Invoice: $89.5")
                && record.contains("Workshop: Quick Lube Richmond"));
    }
}
