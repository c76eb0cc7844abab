/*
 * Exercises the marketplace list and a trip's record screen, both reached from the home screen's
 * Marketplace tile. marketTrip adds a trip for tomorrow with status Marketplaced and no driver.
 * marketplace signs in the driver and opens the list, and details opens a trip's record and waits
 * for its id to show. The tests take a seeded trip and expect it accepted for the signed-in
 * driver, refuse a trip that turns accepted while its record is open, and build a record activity
 * step by step so its details arrive before its window shows. Added trips share the M-2 prefix,
 * and the trips collection is kept on construction and restored after each test.
 */
package driver.cab.com.ui;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.google.gson.JsonArray;

import java.util.Map;

import backend.Backend;
import backend.Json;
import driver.cab.com.MaintenanceSteps;
import driver.cab.com.R;
import driver.cab.com.TestBackend;
import driver.cab.com.TripSteps;

import static driver.cab.com.MaintenanceSteps.row;
import static driver.cab.com.MaintenanceSteps.shown;
import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The marketplace: the trips open to any driver, a trip's record, and taking one. */
@RunWith(RobolectricTestRunner.class)
public class MarketplaceTest {

    /** A trip put on the marketplace (no driver) tomorrow at time; returns its id. */
    static String marketTrip(String tripId, String time) {
        // TripSteps.trip gives the trip a driver; removing the field afterwards leaves it
        // unassigned, as a marketplace trip is.
        String id = TripSteps.trip(tripId, 1, time, "Marketplaced");
        synchronized (Backend.store()) {
            Backend.store().find("trips", id).remove("driver");
        }
        return id;
    }

    /** Takes the trips whose trip id starts with prefix out of the backend (the tests share it). */
    public static void removeTrips(String prefix) {
        synchronized (Backend.store()) {
            // Works on the stored array through asList. If Json.str gives null for a trip,
            // String.valueOf turns it into "null", which does not start with the prefix, so that
            // trip stays.
            Backend.store().list("trips").asList().removeIf(t -> String.valueOf(Json.str(t.getAsJsonObject(), "tripId")).startsWith(prefix));
        }
    }

    /** The trips as stored: a test takes one off the marketplace. */
    private final Map<String, JsonArray> kept = TestBackend.keep("trips");

    @After
    public void removeTrips() {
        // Removes the trips this class added and restores the kept collection, which also undoes
        // status changes made to seeded trips.
        removeTrips("M-2");
        TestBackend.restore(kept);
    }

    /** The marketplace list, opened from the home screen's Marketplace tile. */
    static GoToMarketPlaceActivity marketplace() {
        // Signs the driver in before the home screen is built, so its tiles load for that driver.
        TripSteps.driver();
        MainScreenActivity home = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.gridView);
        until(() -> row(tiles, "Marketplace") != null);
        row(tiles, "Marketplace").performClick();
        // MaintenanceSteps.next opens the activity the home screen started from the tile.
        return MaintenanceSteps.next(home, GoToMarketPlaceActivity.class);
    }

    /** The trip's record opened from its row of the marketplace. */
    static MarketplaceDetailsActivity details(String tripId) {
        GoToMarketPlaceActivity list = marketplace();
        RecyclerView rows = list.findViewById(R.id.list);
        until(() -> row(rows, tripId) != null);
        row(rows, tripId).performClick();
        MarketplaceDetailsActivity details = MaintenanceSteps.next(list, MarketplaceDetailsActivity.class);
        // Waits for the trip id line, so callers get a record whose details have loaded.
        until(() -> shown(details).contains("Trip ID: " + tripId));
        return details;
    }

    @Test
    public void takeATripFromTheMarketplace() {
        // one of the marketplace's trips (RMT-1019)
        String id = "60a1b2c3d4e5f60718297c21";
        MarketplaceDetailsActivity details = details("RMT-1019");
        assertEquals("Pick this trip", ((TextView) details.findViewById(R.id.okay)).getText().toString());
        // the drive from the driver's place to the pickup
        details.findViewById(R.id.get_eta).performClick();
        // Only the form of the text is checked, such as "ETA 1 min" or "ETA 12 mins".
        until(() -> ((TextView) details.findViewById(R.id.eta)).getText().toString().matches("ETA \\d+ mins?"));
        details.findViewById(R.id.okay).performClick();
        // Taking the trip closes the record; the stored trip must then be accepted and assigned to
        // the id the driver signed in with.
        until(details::isFinishing);
        assertEquals("accepted", Json.str(TripSteps.stored(id), "status"));
        assertEquals(TripSteps.JAMES, Json.str(TripSteps.stored(id), "driver"));
    }

    @Test
    public void aTripTakenMeanwhileIsRefused() {
        String id = marketTrip("M-202", "10:00");
        MarketplaceDetailsActivity details = details("M-202");
        // The trip turns accepted while its record is open, as if another driver had taken it
        // meanwhile.
        synchronized (Backend.store()) {
            Backend.store().find("trips", id).addProperty("status", "accepted");
        }
        details.findViewById(R.id.okay).performClick();
        until(() -> shown(details).contains("This trip is no longer on the marketplace"));
        // A refused take leaves the record open with the message shown.
        assertTrue(!details.isFinishing());
    }

    @Test
    public void theRecordShowsItsDetailsWhenTheyComeBeforeItsMenu() {
        marketTrip("M-203", "11:00");
        GoToMarketPlaceActivity list = marketplace();
        RecyclerView rows = list.findViewById(R.id.list);
        until(() -> row(rows, "M-203") != null);
        row(rows, "M-203").performClick();
        // The started intent is taken from the application so the record can be built by hand
        // instead of through MaintenanceSteps.next.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // the record's details come while its window is not shown yet: its menu is made when it shows
        ActivityController<MarketplaceDetailsActivity> record = Robolectric.buildActivity(MarketplaceDetailsActivity.class, open)
                .create().start().postCreate(null).resume();
        // The record's requests are let through and answered here, before visible(), so its
        // details are already in when the window shows and its menu is made.
        until(() -> true);
        TestBackend.answered();
        record.visible();
        // Once visible, the record must still show the trip id that its details carried.
        until(() -> shown(record.get()).contains("Trip ID: M-203"));
    }
}
