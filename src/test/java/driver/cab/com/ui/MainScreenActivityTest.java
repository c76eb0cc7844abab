package driver.cab.com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.Json;
import backend.Store;
import driver.cab.com.R;
import driver.cab.com.StartSteps;
import driver.cab.com.TestBackend;
import driver.cab.com.ui.fragments.AssignJobListFragment;
import driver.cab.com.utils.UserData;

/** The driver's home: the dashboard's next trip and tiles from the server, the position sent. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenActivityTest {

    private MainScreenActivity home(String email, String password) {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), email, password);
        StartSteps.socket();
        MainScreenActivity home = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        StartSteps.settle(1000);
        return home;
    }

    /** The count shown on the tile titled title of the home's first grid ("" for none). */
    private static String tileCount(MainScreenActivity home, String title) {
        StartSteps.shown(home);
        RecyclerView grid = home.findViewById(R.id.gridView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            if (title.equals(((TextView) tile.findViewById(R.id.titleTV)).getText().toString())) {
                return ((TextView) tile.findViewById(R.id.countTV)).getText().toString();
            }
        }
        throw new AssertionError("no tile " + title);
    }

    private static final String NOAH = "60a1b2c3d4e5f60718291e03";
    private final List<String> added = new ArrayList<>();

    /** Gives Noah (who has no trips) a trip like the seed trip RMT-1006, days from today at hh:mm, with the status. */
    private JsonObject trip(int days, String time, String status) {
        Backend.start();
        synchronized (Backend.store()) {
            JsonObject trip = Backend.store().first("trips", t -> "RMT-1006".equals(Json.str(t, "tripId"))).deepCopy();
            for (String key : new String[]{"_id", "isReadyForPickup", "readySince", "gid"}) trip.remove(key);
            ZonedDateTime at = LocalDate.now().plusDays(days).atTime(LocalTime.parse(time)).atZone(ZoneId.systemDefault());
            trip.addProperty("scheduleTime", Store.ISO.format(at));
            trip.addProperty("appointmentTime", Store.ISO.format(at.plusMinutes(30)));
            trip.addProperty("tripId", "RMT-2" + added.size());
            trip.addProperty("status", status);
            trip.addProperty("driver", NOAH);
            Backend.store().add("trips", trip);
            added.add(Json.str(trip, "_id"));
            return trip;
        }
    }

    @After
    public void removeTrips() {
        for (String id : added) Backend.store().remove("trips", id);
    }

    @Test
    public void dashboardShowsTheNextTripAndTheDaysCounts() {
        JsonObject next = trip(0, "23:00", "accepted");
        trip(0, "23:30", "offered");
        trip(1, "10:00", "accepted");
        trip(0, "06:00", "finished");
        MainScreenActivity home = home("noah.king@riverside.example", "Driver#New3");
        TestBackend.await(() -> home.findViewById(R.id.next_trip_card).isShown());

        String shown = StartSteps.shown(home);
        JsonObject member = next.getAsJsonObject("priorityClient");
        assertTrue(shown, shown.contains(Json.str(member, "displayName") + "\n" + Json.str(member, "contactNumber") + "\n"
                + Json.str(next, "jobOriginAddress")));
        assertTrue(shown, shown.contains("Pickup time: 11:00 PM"));
        assertEquals("02", tileCount(home, "ASSIGNED"));
        assertEquals("01", tileCount(home, "CALENDAR"));
        TestBackend.await(() -> "01".equals(tileCount(home, "COMPLETED")));
        // the device's position went to the server
        assertEquals(37.5407, Backend.store().find("users", NOAH).get("latitude").getAsDouble(), 1e-4);

        ((RecyclerView) home.findViewById(R.id.gridView)).getChildAt(1).performClick();
        StartSteps.settle(200);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AssignJobListFragment);
    }

    @Test
    public void aBreakWithoutAMemberNextStillCountsTheDaysTrips() {
        JsonObject lunch = trip(0, "22:00", "accepted");
        synchronized (Backend.store()) {
            lunch.addProperty("isBreakTrip", true);
            lunch.add("priorityClient", null);
        }
        trip(0, "23:00", "accepted");
        MainScreenActivity home = home("noah.king@riverside.example", "Driver#New3");
        TestBackend.await(() -> "02".equals(tileCount(home, "ASSIGNED")));
        assertTrue(home.findViewById(R.id.next_trip_card).isShown());
    }

    @Test
    public void aTripUnderWayIsActiveAndNoNextTripShowsWithoutOneWaiting() {
        trip(0, "08:00", "started");
        MainScreenActivity home = home("noah.king@riverside.example", "Driver#New3");
        TestBackend.await(() -> "01".equals(tileCount(home, "ACTIVE")));

        assertEquals("", tileCount(home, "ASSIGNED"));
        assertFalse(home.findViewById(R.id.next_trip_card).isShown());
    }

    /** The profile reloaded on the home's return answers after the home is closed: the app goes on and stores it. */
    @Test
    public void profileReloadAnsweredAfterTheHomeIsClosed() {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "noah.king@riverside.example", "Driver#New3");
        StartSteps.socket();
        ActivityController<MainScreenActivity> screen = Robolectric.buildActivity(MainScreenActivity.class).setup();
        StartSteps.settle(1000);
        String number = Json.str(Backend.store().find("users", NOAH), "contactNumber");
        Backend.store().find("users", NOAH).addProperty("contactNumber", "+18045550999");
        try {
            screen.pause().resume();
            // the reply is in before the home is gone, and handled after
            TestBackend.repliesIn();
            screen.pause().stop().destroy();
            TestBackend.await(() -> "+18045550999".equals(UserData.getProfileInfo(screen.get()).getContactNumber()));
        } finally {
            Backend.store().find("users", NOAH).addProperty("contactNumber", number);
        }
    }
}
