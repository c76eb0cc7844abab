package driver.cab.com.waypoints;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Json;
import driver.cab.com.R;
import driver.cab.com.TripSteps;
import driver.cab.com.ui.MainScreenActivity;

import static driver.cab.com.TripSteps.row;
import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertNull;

/** The manifest: the driver's trips in progress and the remaining assigned ones. */
@RunWith(RobolectricTestRunner.class)
public class ManifestTest {

    @After
    public void removeTrips() {
        TripSteps.removeTrips();
    }

    @Test
    public void inProgressAndRemainingTrips() {
        TripSteps.trip("W-401", 0, "00:04", "arrived", "priorityClient", Json.obj("displayName", "Hal Way", "contactNumber", "+18045550295"));
        TripSteps.trip("W-402", 0, "00:09", "accepted");
        TripSteps.trip("W-403", 5, "09:00", "accepted");
        MainScreenActivity home = TripSteps.home();
        home.findViewById(R.id.manifestViewCard).performClick();
        WayPointsActivity manifest = TripSteps.open(home, WayPointsActivity.class);
        RecyclerView list = manifest.findViewById(R.id.recyclerView);
        until(() -> row(list, "Hal Way") != null);
        manifest.findViewById(R.id.remaining).performClick();
        until(() -> row(list, "W-402") != null);
        // trips more than a day ahead are not on the manifest
        assertNull(row(list, "W-403"));
    }
}
