/*
 * A Robolectric test that signs a dispatcher in through MainActivity, follows the intent that
 * sign-in starts and sets up the dashboard from it. It then checks the dashboard's tiles and top
 * counter against counts taken straight from the store. tileView finds a tile among the grid's
 * laid-out children, shown pads counts to two digits, and today counts the company's trips with
 * given statuses scheduled today. It ends by adding a started trip and checking that a pause and
 * resume refreshes the counter, and it removes that trip afterwards.
 */
package driver.cab.com.DispatcherModule.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;

import backend.Backend;
import backend.Json;
import backend.Store;
import driver.cab.com.MainActivity;
import driver.cab.com.R;
import driver.cab.com.StartSteps;
import driver.cab.com.TestBackend;

/** A dispatcher's sign-in opens the dashboard with the company's counters. */
@RunWith(RobolectricTestRunner.class)
public class DispatcherDashboardTest {

    /** The count the tile named name shows, or null before the grid shows it. */
    private static String tile(DispatcherDashboardActivity dashboard, String name) {
        // Null when no laid-out tile carries the name, as before the grid has loaded.
        View item = tileView(dashboard, name);
        return item == null ? null : ((TextView) item.findViewById(R.id.count_tv)).getText().toString();
    }

    /**
     * Calls StartSteps.shown first and ignores its result; only tiles that are already child views
     * are searched, so a tile scrolled out of the grid is not found.
     */
    private static View tileView(DispatcherDashboardActivity dashboard, String name) {
        StartSteps.shown(dashboard);
        RecyclerView grid = dashboard.findViewById(R.id.recycler_view);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(R.id.txt_tv)).getText().toString())) return item;
        }
        return null;
    }

    private static String shown(int count) {
        // Matches the dashboard's two-digit display: shown(7) is "07" and shown(12) is "12".
        return count < 10 ? "0" + count : String.valueOf(count);
    }

    /** The dispatcher's company (the other company's trips and vehicles are not its). */
    private static final String COMPANY = "60a1b2c3d4e5f60718290c01";

    /**
     * Counts trips whose scheduleTime falls in [start of today, start + 86400 s) in the system
     * zone: a trip at 00:00 today counts, one at 00:00 tomorrow does not.
     */
    private static int today(String... statuses) {
        Instant start = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant();
        synchronized (Backend.store()) {
            return Backend.store().where("trips", t -> COMPANY.equals(Json.str(t, "company")) && Arrays.asList(statuses).contains(Json.str(t, "status"))
                    && !Store.time(t, "scheduleTime").isBefore(start) && Store.time(t, "scheduleTime").isBefore(start.plusSeconds(86400))).size();
        }
    }

    @Test
    public void signInOpensTheDashboardWithTheCompanysCounters() {
        TestBackend.point(RuntimeEnvironment.getApplication());
        MainActivity signIn = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) signIn.findViewById(R.id.mail)).setText("dispatch@riverside.example");
        ((EditText) signIn.findViewById(R.id.password)).setText("Dispatch#2024");
        signIn.findViewById(R.id.login).performClick();
        // peek does not consume the started intent, so getNextStartedActivity below still finds
        // it.
        TestBackend.await(() -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ActivityController<DispatcherDashboardActivity> controller = Robolectric.buildActivity(DispatcherDashboardActivity.class,
                org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        DispatcherDashboardActivity dashboard = controller.get();
        // the first request, sent as the dashboard resumes, is answered on the new session's socket
        TestBackend.await(() -> tile(dashboard, "Fleet") != null);
        // Checks that no error text is on screen after the first load.
        assertFalse(StartSteps.shown(dashboard).contains(dashboard.getString(R.string.error_occured)));

        // The Fleet tile must equal the number of fleets that belong to COMPANY.
        assertEquals(shown(Backend.store().where("fleets", f -> COMPANY.equals(Json.str(f, "company"))).size()), tile(dashboard, "Fleet"));
        int inProgress = today("started", "arrived", "onway", "completed");
        assertEquals(shown(inProgress), tile(dashboard, "Trips in Progress"));
        // The top counter is unpadded "finished of all": with 3 finished trips among 10 today it
        // reads "3 of 10".
        assertEquals(today("finished") + " of " + today("offered", "accepted", "started", "arrived", "onway", "completed",
                "finished", "cancelled", "unassigned", "Marketplaced"), ((TextView) dashboard.findViewById(R.id.top_counter)).getText().toString());

        // the active drivers: as many as their list shows
        String activeDrivers = tile(dashboard, "Active Drivers");
        // Opening the list and waiting for rows ties the tile's number to what the list actually
        // shows.
        tileView(dashboard, "Active Drivers").performClick();
        ActiveDriversListActivity drivers = StartSteps.open(ActiveDriversListActivity.class);
        RecyclerView rows = drivers.findViewById(R.id.list);
        TestBackend.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        assertEquals(shown(rows.getAdapter().getItemCount()), activeDrivers);

        // a driver starts a trip meanwhile: back on the dashboard, the counter follows
        JsonObject trip;
        synchronized (Backend.store()) {
            // A deep copy keeps the seed trip unchanged. The copy gets a new tripId, status
            // "started" and a schedule time of now, so it falls inside today's window and in the
            // in-progress set.
            trip = Backend.store().first("trips", t -> "RMT-1006".equals(Json.str(t, "tripId"))).deepCopy();
            // Without removing _id the copy would carry the seed's id into the store.
            trip.remove("_id");
            trip.addProperty("tripId", "RMT-1106");
            trip.addProperty("status", "started");
            trip.addProperty("scheduleTime", Store.ISO.format(Instant.now()));
            Backend.store().add("trips", trip);
        }
        try {
            // a person's moment on the dashboard (the socket drops the same request sent again within 100 ms)
            driver.cab.com.TripSteps.until(() -> true);
            // Pausing and resuming makes the dashboard send its counters request again.
            controller.pause().resume();
            TestBackend.await(() -> shown(inProgress + 1).equals(tile(dashboard, "Trips in Progress")));
        } finally {
            // Runs even when the wait fails, so later tests do not see the extra started trip.
            Backend.store().remove("trips", Json.str(trip, "_id"));
        }
    }
}
