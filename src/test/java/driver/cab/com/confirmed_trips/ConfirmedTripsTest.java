/*
 * Checks that the confirmed-trips list, opened from the menu of the home's remaining-trips card,
 * shows an accepted trip one day ahead but not one four days ahead, and that its route button
 * starts TripsRouteActivity. Trips are seeded through TripSteps and removed after each test.
 */
package driver.cab.com.confirmed_trips;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import driver.cab.com.R;
import driver.cab.com.TripSteps;
import driver.cab.com.trips_route.TripsRouteActivity;
import driver.cab.com.ui.MainScreenActivity;

import static driver.cab.com.TripSteps.row;
import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The confirmed trips of the next two days, from the assigned trips' menu, with the way to the route. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmedTripsTest {

    @After
    public void removeTrips() {
        TripSteps.removeTrips();
    }

    @Test
    public void theNextTwoDaysTripsAndTheRoute() {
        // K-501, one day ahead, falls within the two-day window; K-502, four days ahead, falls
        // outside it.
        TripSteps.trip("K-501", 1, "08:00", "accepted");
        TripSteps.trip("K-502", 4, "08:00", "accepted");
        MainScreenActivity home = TripSteps.home();
        home.findViewById(R.id.remainingCard).performClick();
        until(() -> true);
        shadowOf(home).clickMenuItem(R.id.action_confirm_trips);
        until(() -> home.findViewById(R.id.routeViewBtn) != null);
        RecyclerView list = home.findViewById(R.id.list);
        until(() -> row(list, "K-501") != null);
        assertNull(row(list, "K-502"));
        home.findViewById(R.id.routeViewBtn).performClick();
        // open asserts that the started screen is TripsRouteActivity and builds it.
        TripSteps.open(home, TripsRouteActivity.class);
    }
}
