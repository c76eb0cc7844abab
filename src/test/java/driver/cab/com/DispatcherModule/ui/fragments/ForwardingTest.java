/*
 * Tests two ways a dispatcher forwards trips: multi-forward of one day's trips from the future
 * trips screen, and forwarding one trip to a chosen driver after viewing that driver's manifest.
 * The local newTrip wrapper records the trips a test adds, and setup code records the users it
 * adds. The After hook deletes both from the shared Backend store under its lock. JUnit creates a
 * new instance for each test, so these lists hold only that test's additions.
 */
package driver.cab.com.DispatcherModule.ui.fragments;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.Json;
import driver.cab.com.DispatcherModule.ui.activities.AllTripsActivity;
import driver.cab.com.DispatcherModule.ui.activities.FutureTripsActivity;
import driver.cab.com.HostSteps;
import driver.cab.com.R;
import driver.cab.com.ui.ForwardTripActivity;

import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.SAM;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.await;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.chip;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.loaded;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.rowOf;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.shown;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.tap;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.tile;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.trip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forwarding trips: all short remaining trips of a day at once, and to a driver after seeing their manifest. */
@RunWith(RobolectricTestRunner.class)
public class ForwardingTest {

    /**
     * Ids of the stored trips and users this test added, deleted by removeWhatWasAdded.
     */
    private final List<String> trips = new ArrayList<>();
    private final List<String> users = new ArrayList<>();

    /**
     * Takes the same arguments as DispatchSteps.newTrip, with extra fields passed as key/value
     * pairs such as "milage", 25, and remembers the id for cleanup.
     */
    private String newTrip(String tripId, int days, String time, String status, Object... fields) {
        String id = DispatchSteps.newTrip(tripId, days, time, status, fields);
        trips.add(id);
        return id;
    }

    @After
    public void removeWhatWasAdded() {
        synchronized (Backend.store()) {
            for (String id : trips) Backend.store().remove("trips", id);
            for (String id : users) Backend.store().remove("users", id);
        }
    }

    @Test
    public void multiForwardTheDaysShortTrips() {
        // Both trips are 7 days ahead and unassigned and differ only in milage, 25 against 25.5.
        // The first is forwarded and the second, over 25, is not.
        String near = newTrip("T-1501", 7, "09:00", "unassigned", "milage", 25);
        String far = newTrip("T-1502", 7, "10:00", "unassigned", "milage", 25.5);
        // the one dispatcher profile the future trips screen offers multi-forward to
        synchronized (Backend.store()) {
            // deepCopy keeps edits away from the seeded dispatcher record. Dropping _id lets add
            // assign a fresh one, and the new email value is what dashboard(...) below logs in
            // with.
            JsonObject jordan = Backend.store().first("users", u -> "dispatch@riverside.example".equals(Json.str(u, "email"))).deepCopy();
            jordan.remove("_id");
            jordan.addProperty("email", "5ec4fbba792a002d68d3d251");
            jordan.addProperty("displayName", "Jordan Avery");
            users.add(Backend.store().add("users", jordan).get("_id").getAsString());
        }
        FutureTripsActivity future = DispatchSteps.tapAndOpen(tile(DispatchSteps.dashboard("5ec4fbba792a002d68d3d251", "Dispatch#2024"),
                "Future Trips"), FutureTripsActivity.class);
        // The 7-day chip appears only after the dates load; the test also waits for loaded so the
        // tap does not land mid-request.
        await(() -> chip(future, 7) != null && loaded(future));
        tap(chip(future, 7));
        await(() -> rowOf(future, "T-1501") != null && loaded(future));
        // Only after the pending filter is chosen does multi_fwd have to be visible.
        tap(future.findViewById(R.id.pending));
        assertEquals(View.VISIBLE, future.findViewById(R.id.multi_fwd).getVisibility());
        tap(future.findViewById(R.id.multi_fwd));
        // Yes reloads the day, then forwards; its reply is let in by await (not at once, so the
        // next page's request is not dropped as a repeat)
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        // Forwarding turns the 25-mile trip into offered with the fixed driver id asserted below.
        await(() -> "offered".equals(Json.str(trip(near), "status")));
        assertEquals("5ec5a6e3792a002d68d407a7", Json.str(trip(near), "driver"));
        // a trip over 25 miles stays where it was
        assertEquals("unassigned", Json.str(trip(far), "status"));
        // The final message counts only the one trip that was forwarded.
        await(() -> "1 trip forwarded to NEMT Dispatch".equals(DriversAndFleetTest.dialogMessage()));
    }

    @Test
    public void forwardAfterSeeingTheDriversManifest() {
        // SAM already holds an accepted trip today at 20:00; its origin is what the manifest must
        // show before the assignment.
        newTrip("T-2602", 0, "20:00", "accepted", "driver", SAM, "jobOriginAddress", "9 Manifest Way, Richmond, VA 23220");
        String id = newTrip("T-2601", 0, "21:30", "unassigned");
        // All trips opens from the dashboard's seek_bar_card_view, not from a tile.
        AllTripsActivity list = DispatchSteps.tapAndOpen(DispatchSteps.dashboard().findViewById(R.id.seek_bar_card_view), AllTripsActivity.class);
        await(() -> loaded(list));
        tap(list.findViewById(R.id.pending));
        await(() -> rowOf(list, "T-2601") != null);
        tap(rowOf(list, "T-2601").findViewById(R.id.forward_btn));
        ForwardTripActivity assign = DispatchSteps.open(ForwardTripActivity.class);
        await(() -> DriversAndFleetTest.rowWith(assign, "Sam Rivera") != null);
        tap(DriversAndFleetTest.rowWith(assign, "Sam Rivera"));
        // HostSteps.answer handles the manifest screen the driver row opens; inside it the test
        // checks the manifest and taps assign_btn.
        HostSteps.answer(assign, manifest -> {
            assertTrue(shown(manifest).contains("9 Manifest Way, Richmond, VA 23220"));
            tap(manifest.findViewById(R.id.assign_btn));
        });
        // Idling the main looper runs the pending fragment transaction, so drop_fwd_dialog can be
        // found.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment reasons = (DialogFragment) assign.getSupportFragmentManager().findFragmentByTag("drop_fwd_dialog");
        // Choosing reason1 completes the forward; the screen must then finish with RESULT_OK.
        tap(reasons.requireView().findViewById(R.id.reason1));
        await(assign::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(assign).getResultCode());
        assertEquals("offered", Json.str(trip(id), "status"));
        assertEquals(SAM, Json.str(trip(id), "driver"));
    }
}
