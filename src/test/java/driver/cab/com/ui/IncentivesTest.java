/*
 * Creates one finished and one accepted trip with mileage, turns on the Miles for Bucks switch,
 * and opens the incentives screen from the home's incentive button. Only the finished trip is
 * expected in the list, with its loaded miles and the bucks they pay. The switch is a static
 * field, so the cleanup turns it off again along with removing the trips.
 */
package driver.cab.com.ui;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import driver.cab.com.MaintenanceSteps;
import driver.cab.com.R;
import driver.cab.com.TripSteps;
import driver.cab.com.utils.Application_Constants;

import static driver.cab.com.TripSteps.row;
import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Miles for Bucks (home: the incentives button, in a brand's build that has them): the year's trips and their bucks. */
@RunWith(RobolectricTestRunner.class)
public class IncentivesTest {

    @After
    public void removeTrips() {
        TripSteps.removeTrips();
        // Application_Constants.enableMilesForBucks is static and outlives the test, so leaving it
        // on would carry into later tests in the same process.
        Application_Constants.enableMilesForBucks = false;
    }

    @Test
    public void theYearsFinishedTripsPaidByTheirLoadedMiles() {
        // The trip ids, statuses and mileage values below are what the rows are matched and
        // checked on: 12.0 miles finished, 8.0 miles accepted.
        TripSteps.trip("B-4401", 0, "00:05", "finished", "milage", 12.0);
        TripSteps.trip("B-4402", 0, "00:06", "accepted", "milage", 8.0);
        Application_Constants.enableMilesForBucks = true;
        MainScreenActivity home = TripSteps.home();
        MaintenanceSteps.tap(home.findViewById(R.id.btn_incentive));
        // MaintenanceSteps.next opens the activity the home screen started after the tap.
        IncentiveActivity incentives = MaintenanceSteps.next(home, IncentiveActivity.class);
        RecyclerView trips = incentives.findViewById(R.id.recyclerView);
        // The list fills in after loading, so the test waits for the finished trip's row before
        // reading it.
        until(() -> row(trips, "B-4401") != null);
        // 12 loaded miles at the company's $0.50 a mile
        assertEquals("12.00 mi", ((TextView) row(trips, "B-4401").findViewById(R.id.loadedMiles)).getText().toString());
        assertEquals("$6.00", ((TextView) row(trips, "B-4401").findViewById(R.id.totalMiles)).getText().toString());
        // a trip not yet driven earns nothing
        assertNull(row(trips, "B-4402"));
    }
}
