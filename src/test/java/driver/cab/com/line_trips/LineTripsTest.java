package driver.cab.com.line_trips;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.swipebutton_library.SwipeButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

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

    /** The line of trips of group gid, opened as the trip lists open it (ActivityUtils.startLineTripsScreen). */
    private static ActivityController<LineTripsActivity> line(String gid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LineTripsActivity.class).putExtra("groupId", gid);
        return Robolectric.buildActivity(LineTripsActivity.class, intent).setup();
    }

    @Test
    public void aRemainingTripMarkedTheGroupStartedAtItsPickupAndEndedAtItsDropOff() {
        // a group sharing one pickup: two members wait at it, one trip remains
        String first = TripSteps.trip("L-401", 0, "00:06", "arrived", "gid", "G-8", "priorityClient", Json.obj("displayName", "Ann Wait"));
        String second = TripSteps.trip("L-402", 0, "00:07", "arrived", "gid", "G-8", "priorityClient", Json.obj("displayName", "Ben Wait"));
        String rest = TripSteps.trip("L-403", 0, "00:08", "accepted", "gid", "G-8");
        TripSteps.driver();
        ActivityController<LineTripsActivity> shared = line("G-8");
        LineTripsActivity line = shared.get();
        RecyclerView inProgress = line.findViewById(R.id.recyclerView);
        RecyclerView remaining = line.findViewById(R.id.remainingRecyclerView);
        until(() -> row(inProgress, "Ann Wait") != null && row(inProgress, "Ben Wait") != null && row(remaining, "L-403") != null);
        assertEquals(View.VISIBLE, line.findViewById(R.id.startEndTripsBtn).getVisibility());
        assertEquals(View.GONE, line.findViewById(R.id.endTripsBtn).getVisibility());
        // the remaining trip's VIP button (its row keeps the swipe buttons hidden) marks it on the server
        row(remaining, "L-403").findViewById(R.id.vip_btn).performClick();
        until(() -> TripSteps.stored(rest).has("isVipTrip") && TripSteps.stored(rest).get("isVipTrip").getAsBoolean());
        // start all: both waiting members are on board, the remaining trip is left as it is
        line.findViewById(R.id.startEndTripsBtn).performClick();
        until(() -> "started".equals(TripSteps.stored(first).get("status").getAsString())
                && "started".equals(TripSteps.stored(second).get("status").getAsString()));
        until(() -> line.findViewById(R.id.startEndTripsBtn).getVisibility() == View.GONE);
        assertEquals("accepted", TripSteps.stored(rest).get("status").getAsString());
        shared.pause().stop().destroy();

        // a group converging on one drop-off, every member on board
        String third = TripSteps.trip("L-501", 0, "00:09", "started", "gid", "G-9", "priorityClient", Json.obj("displayName", "Cal Board"),
                "jobOriginAddress", "2 Grove Avenue, Richmond, VA 23220");
        String fourth = TripSteps.trip("L-502", 0, "00:10", "started", "gid", "G-9", "priorityClient", Json.obj("displayName", "Dee Board"));
        LineTripsActivity converging = line("G-9").get();
        RecyclerView onBoard = converging.findViewById(R.id.recyclerView);
        until(() -> row(onBoard, "Cal Board") != null && row(onBoard, "Dee Board") != null
                && converging.findViewById(R.id.endTripsBtn).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, converging.findViewById(R.id.startEndTripsBtn).getVisibility());
        // end all: each member's drop-off confirmed in turn, once the one before is signed off
        converging.findViewById(R.id.endTripsBtn).performClick();
        Dialog[] confirmed = new Dialog[1];
        for (int member = 0; member < 2; member++) {
            until(() -> ShadowDialog.getLatestDialog() != confirmed[0] && ShadowDialog.getLatestDialog().isShowing());
            confirmed[0] = ShadowDialog.getLatestDialog();
            // a person's moment before the tap
            until(() -> true);
            confirmed[0].findViewById(R.id.ok_btn).performClick();
        }
        // the company's trips end signed off by the driver (the manifest's auto finish)
        until(() -> "finished".equals(TripSteps.stored(third).get("status").getAsString())
                && "finished".equals(TripSteps.stored(fourth).get("status").getAsString()));
    }
}
