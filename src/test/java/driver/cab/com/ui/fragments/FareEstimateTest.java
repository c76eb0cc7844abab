/*
 * Signs in a driver, opens the fare estimate from the drawer and first checks that calculating
 * with no places set is refused. It then fills the current place, the pickup and the drop-off
 * through the host's place picker. Finally it calculates and checks the legs' distances and that
 * the total is above 15.
 */
package driver.cab.com.ui.fragments;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import driver.cab.com.DynamicFareModule.ui.FareSteps;
import driver.cab.com.HostSteps;
import driver.cab.com.MaintenanceSteps;
import driver.cab.com.R;
import driver.cab.com.TripSteps;
import driver.cab.com.ui.MainScreenActivity;

import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A quick fare estimate (drawer: Fare estimate): from where the driver is, to a pickup, to a drop-off. */
@RunWith(RobolectricTestRunner.class)
public class FareEstimateTest {

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    private static String text(MainScreenActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void estimateOfTheDriveToThePickupAndTheRide() {
        TripSteps.driver();
        // Once the drawer opens, the current address must show as two signed decimals joined by a
        // comma and a space, such as "12.5, -3.25", before anything is tapped.
        MainScreenActivity home = MaintenanceSteps.drawer("Fare estimate");
        // where the device is, as coordinates (no street address here)
        until(() -> text(home, R.id.current_address).matches("-?\\d+\\.\\d+, -?\\d+\\.\\d+"));
        // no pickup and drop-off yet
        MaintenanceSteps.tap(home.findViewById(R.id.bt_calculate));
        assertEquals("Please enter a valid address", FareSteps.snackbar(home));

        // Each tap opens the place picker, and HostSteps.answer hands it the named place: the
        // current location first, then the pickup, then the drop-off.
        MaintenanceSteps.tap(home.findViewById(R.id.current));
        HostSteps.answer(home, map -> HostSteps.pickPlace(map, "Times Square"));
        MaintenanceSteps.tap(home.findViewById(R.id.source));
        HostSteps.answer(home, map -> HostSteps.pickPlace(map, "Grand Central"));
        MaintenanceSteps.tap(home.findViewById(R.id.destination));
        HostSteps.answer(home, map -> HostSteps.pickPlace(map, "LaGuardia"));
        assertEquals("Grand Central Terminal, 89 E 42nd St, New York, NY 10017, USA", text(home, R.id.pick_address));
        MaintenanceSteps.tap(home.findViewById(R.id.bt_calculate));
        // the server's two legs, then the drive from here to the drop-off added to the total
        until(() -> text(home, R.id.mile_three).endsWith("Miles"));
        // Read only after mile_three ends in Miles; the first leg must be under one mile.
        assertTrue(text(home, R.id.mile_one), text(home, R.id.mile_one).matches("0\\.\\d+ Miles"));
        // This leg must read 5.x or 6.x miles.
        assertTrue(text(home, R.id.mile_two), text(home, R.id.mile_two).matches("[5-6]\\.\\d+ Miles"));
        assertTrue(text(home, R.id.time_three).endsWith(" Min"));
        // substring(2) drops the first two characters of the total before parsing, so a total
        // without that prefix fails with NumberFormatException.
        double total = Double.parseDouble(text(home, R.id.total).substring(2));
        assertTrue(text(home, R.id.total), total > 15);
    }
}
