package driver.cab.com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import backend.Backend;
import backend.Json;
import backend.Store;
import driver.cab.com.R;
import driver.cab.com.StartSteps;
import driver.cab.com.TestBackend;
import driver.cab.com.ui.fragments.AssignJobListFragment;

/** The driver's home (job 17): the dashboard's next trip and tiles from the server, the position sent. */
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

    /** The driver's trips of today with one of the statuses, by time (as the server holds them now). */
    private static List<JsonObject> today(String driver, String... statuses) {
        Instant start = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant();
        synchronized (Backend.store()) {
            List<JsonObject> trips = Backend.store().where("trips", t -> driver.equals(Json.str(t, "driver"))
                    && Arrays.asList(statuses).contains(Json.str(t, "status")) && !Store.time(t, "scheduleTime").isBefore(start)
                    && Store.time(t, "scheduleTime").isBefore(start.plusSeconds(86400)));
            trips.sort(Comparator.comparing(t -> Store.time(t, "scheduleTime")));
            return trips;
        }
    }

    private static String count(int n) {
        return n == 0 ? "" : String.format("%02d", n);
    }

    @Test
    public void dashboardShowsTheNextTripAndTheDaysCounts() {
        MainScreenActivity home = home("james.carter@riverside.example", "Driver#One1");
        TestBackend.await(() -> home.findViewById(R.id.next_trip_card).isShown());

        List<JsonObject> waiting = today("60a1b2c3d4e5f60718291e01", "offered", "accepted");
        JsonObject next = waiting.get(0);
        String shown = StartSteps.shown(home);
        assertTrue(shown, shown.contains(next.getAsJsonObject("priorityClient").get("displayName").getAsString() + "\n"
                + next.getAsJsonObject("priorityClient").get("contactNumber").getAsString() + "\n" + Json.str(next, "jobOriginAddress")));
        assertEquals(count(waiting.size()), tileCount(home, "ASSIGNED"));
        assertEquals(count(today("60a1b2c3d4e5f60718291e01", "finished").size()), tileCount(home, "COMPLETED"));
        // the device's position went to the server
        assertEquals(37.5407, Backend.store().find("users", "60a1b2c3d4e5f60718291e01").get("latitude").getAsDouble(), 1e-4);

        ((RecyclerView) home.findViewById(R.id.gridView)).getChildAt(1).performClick();
        StartSteps.settle(200);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AssignJobListFragment);
    }

    @Test
    public void aTripUnderWayIsActiveAndNoNextTripShowsWithoutOneWaiting() {
        // Aisha's trip of today (RMT-1005) is under way, none waits
        MainScreenActivity home = home("aisha.brown@riverside.example", "Driver#Two2");
        int active = today("60a1b2c3d4e5f60718291e02", "started", "arrived", "onway", "completed").size();
        TestBackend.await(() -> count(active).equals(tileCount(home, "ACTIVE")));

        assertTrue(active > 0);
        assertEquals(count(today("60a1b2c3d4e5f60718291e02", "offered", "accepted").size()), tileCount(home, "ASSIGNED"));
        if (today("60a1b2c3d4e5f60718291e02", "offered", "accepted").isEmpty()) {
            assertFalse(home.findViewById(R.id.next_trip_card).isShown());
        }
    }
}
