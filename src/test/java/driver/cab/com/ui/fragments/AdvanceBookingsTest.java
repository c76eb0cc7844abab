/*
 * Checks the drawer's advance bookings list for James. Besides his seeded private ride, the test
 * adds one finished trip and one offered trip, and expects neither in the list: it must hold
 * exactly one row. That row's pickup and drop-off addresses are checked, and its "On The Way"
 * button must start DriverOnWayActivity with the ride's id as jobId. Trips added by the test are
 * removed after each run through TripSteps.removeTrips.
 */
package driver.cab.com.ui.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import driver.cab.com.MaintenanceSteps;
import driver.cab.com.R;
import driver.cab.com.TripSteps;
import driver.cab.com.ui.MainScreenActivity;

import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The driver's advance bookings (drawer: Advance bookings): the private rides taken ahead, each opened on its way. */
@RunWith(RobolectricTestRunner.class)
public class AdvanceBookingsTest {

    @After
    public void removeTrips() {
        TripSteps.removeTrips();
    }

    @Test
    public void takenPrivateRidesListedAndStartedOnTheirWay() {
        // James's private ride of tomorrow (RMT-1012)
        String ride = "60a1b2c3d4e5f60718297c14";
        // not bookings: a ride already driven, one still offered (and James's company trips)
        TripSteps.trip("K-4802", 1, "10:00", "finished", "jobType", "normal");
        // Both trips are added before the driver signs in and the drawer opens, so the list is
        // built with them already stored.
        TripSteps.trip("K-4803", 1, "11:00", "offered", "jobType", "normal");
        TripSteps.driver();
        MainScreenActivity home = MaintenanceSteps.drawer("Advance bookings");
        ListView list = home.findViewById(R.id.adv_bookign_list);
        // The adapter is only set once the bookings have loaded, so the test polls rather than
        // reading the list at once.
        until(() -> list.getAdapter() != null);
        // A count of 1 is what proves the finished and the offered trip are left out.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The pickup text holds the address, a line break, then more text; only the address and
        // the break are checked.
        assertTrue(((TextView) row.findViewById(R.id.pick_from)).getText().toString().startsWith("3100 Kensington Avenue, Richmond, VA 23221\n"));
        // Only the first line of the drop-off text is compared, for the same reason.
        assertEquals("1200 E Broad Street, Richmond, VA 23219", ((TextView) row.findViewById(R.id.drop_to)).getText().toString().split("\n")[0]);
        TextView button = row.findViewById(R.id.accept_button);
        assertEquals("On The Way", button.getText().toString());
        button.performClick();
        Intent onWay = shadowOf(home).getNextStartedActivity();
        assertEquals("driver.cab.com.ui.DriverOnWayActivity", onWay.getComponent().getClassName());
        // The started intent carries the ride's stored id as jobId, not its display code.
        assertEquals(ride, onWay.getStringExtra("jobId"));
    }
}
