package driver.cab.com.line_trips;

import androidx.recyclerview.widget.RecyclerView;

import com.example.swipebutton_library.SwipeButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Json;
import driver.cab.com.R;
import driver.cab.com.TripSteps;
import driver.cab.com.trips_calendar.TripsCalendarActivity;
import driver.cab.com.trips_calendar.TripsCalendarTest;

import static driver.cab.com.TripSteps.row;
import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A line of trips: the trips of one group, in progress and remaining, started one after another. */
@RunWith(RobolectricTestRunner.class)
public class LineTripsTest {

    @After
    public void removeTrips() {
        TripSteps.removeTrips();
    }

    @Test
    public void theGroupsTripsFromTheCalendarStartedBySwiping() {
        TripSteps.trip("L-301", 0, "00:06", "onway", "gid", "G-7", "priorityClient", Json.obj("displayName", "Gus One"));
        String next = TripSteps.trip("L-302", 0, "00:07", "accepted", "gid", "G-7");
        TripSteps.trip("L-303", 0, "00:08", "accepted");
        TripsCalendarActivity calendar = TripsCalendarTest.calendar();
        RecyclerView trips = calendar.findViewById(R.id.list);
        calendar.findViewById(R.id.upcoming).performClick();
        until(() -> row(trips, "L-302") != null);
        row(trips, "L-302").findViewById(R.id.main_card).performClick();
        LineTripsActivity line = TripSteps.open(calendar, LineTripsActivity.class);
        RecyclerView inProgress = line.findViewById(R.id.recyclerView);
        RecyclerView remaining = line.findViewById(R.id.remainingRecyclerView);
        until(() -> row(inProgress, "Gus One") != null && row(remaining, "L-302") != null);
        assertNull(row(remaining, "L-303"));
        // the trip in progress is on its way, so the swipe starts the group's next trip
        ((SwipeButton) line.findViewById(R.id.swipe_btn)).performClick();
        TripSteps.dialog(line, "vehicle_dialog_two").findViewById(R.id.change_btn).performClick();
        TripSteps.dialog(line, "checklist_dialog").findViewById(R.id.done_btn).performClick();
        until(() -> row(remaining, "L-302") == null);
        assertEquals("onway", TripSteps.stored(next).get("status").getAsString());
    }
}
