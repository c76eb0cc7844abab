/*
 * Checks that assigned trips kept on the phone are still listed, and can be searched, after the
 * server connection is dropped. The test seeds one accepted trip, signs in as a driver and opens
 * the assigned list so the app loads it and stores it. It then resets the socket and reopens the
 * drawer entry, so the off-record panel appears, and follows that panel's button into the offline
 * screen. There it checks the trip's status text and filters the list through the search action,
 * and the @After hook removes the seeded trips.
 */
package driver.cab.com.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Json;
import driver.cab.com.MaintenanceSteps;
import driver.cab.com.R;
import driver.cab.com.TripSteps;
import driver.cab.com.sockets.WebIO;

import static driver.cab.com.TripSteps.row;
import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Off-record trips: the assigned trips last loaded, shown from the phone while the server can't be reached. */
@RunWith(RobolectricTestRunner.class)
public class OffRecordTripsTest {

    @After
    public void removeTrips() {
        // Runs after every test, including a failed one, so the seeded trip never shows up in
        // another test's lists.
        TripSteps.removeTrips();
    }

    @Test
    public void lastLoadedTripsShownOfflineAndSearched() {
        TripSteps.trip("F-3701", 1, "09:00", "accepted", "priorityClient", Json.obj("displayName", "Olga Reyes", "contactNumber", "+18045550371"));
        TripSteps.driver();
        MainScreenActivity home = MaintenanceSteps.drawer("Assigned job");
        RecyclerView assigned = home.findViewById(R.id.list);
        // The list must have loaded at least once before the disconnect, because the offline
        // screen can only show what was stored then.
        until(() -> assigned.getAdapter() != null && assigned.getAdapter().getItemCount() > 0);
        // the server out of reach: the list can't come, the trips kept on the phone can
        WebIO.getInstance().reset();
        // An always-true condition only lets queued looper work run once, so the reset has taken
        // effect before the drawer is tapped again.
        TripSteps.until(() -> true);
        MaintenanceSteps.tap(MaintenanceSteps.row(home.findViewById(R.id.drawer_list), "Assigned job"));
        // The off-record panel appears only once the assigned list fails to load, which is what
        // proves the reset took hold.
        until(() -> home.findViewById(R.id.offrecord_layout).getVisibility() == View.VISIBLE);
        MaintenanceSteps.tap(home.findViewById(R.id.offline_btn));
        OffRecordAssignedTripsActivity offline = MaintenanceSteps.next(home, OffRecordAssignedTripsActivity.class);
        RecyclerView trips = offline.findViewById(R.id.list);
        until(() -> row(trips, "F-3701") != null);
        // The seeded status "accepted" must be shown as "Not signed" on the offline screen.
        assertEquals("Not signed", ((TextView) row(trips, "F-3701").findViewById(R.id.status)).getText().toString());
        // The unfiltered count is kept so that clearing the query can be checked to bring back
        // every row, not just the matched one.
        int all = trips.getAdapter().getItemCount();
        // searched by the member's name
        SearchView search = (SearchView) shadowOf(offline).getOptionsMenu().findItem(R.id.action_search).getActionView();
        // A lowercase, partial form of the member's display name must still leave exactly this one
        // row, so the filter ignores case.
        search.setQuery("olga rey", false);
        assertEquals(1, trips.getAdapter().getItemCount());
        assertNotNull(row(trips, "F-3701"));
        search.setQuery("nobody of that name", false);
        assertNull(row(trips, "F-3701"));
        search.setQuery("", false);
        assertEquals(all, trips.getAdapter().getItemCount());
    }
}
