/*
 * Checks the manifest screen, WayPointsActivity, against trips written straight into the test
 * backend. Each test creates trips with TripSteps.trip, opens the home, taps the manifest card and
 * waits for rows matched by their text. Two tests then mark a trip finished in the store and pause
 * and resume the same screen, expecting only the next trip to stay, with its SOS and exchange
 * buttons or with its slider back at zero. Trips are removed after every test.
 */
package driver.cab.com.waypoints;

import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;
import backend.Json;
import driver.cab.com.R;
import driver.cab.com.TripSteps;
import driver.cab.com.ui.MainScreenActivity;

import static driver.cab.com.TripSteps.row;
import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The manifest: the driver's trips in progress and the remaining assigned ones. */
@RunWith(RobolectricTestRunner.class)
public class ManifestTest {

    /**
     * Runs after each test so its trips never appear on another test's manifest.
     */
    @After
    public void removeTrips() {
        TripSteps.removeTrips();
    }

    @Test
    public void inProgressAndRemainingTrips() {
        // Only W-403 takes 5 rather than 0 as its second argument, and it is the trip expected off
        // the manifest.
        TripSteps.trip("W-401", 0, "00:04", "arrived", "priorityClient", Json.obj("displayName", "Hal Way", "contactNumber", "+18045550295"));
        TripSteps.trip("W-402", 0, "00:09", "accepted");
        TripSteps.trip("W-403", 5, "09:00", "accepted");
        MainScreenActivity home = TripSteps.home();
        home.findViewById(R.id.manifestViewCard).performClick();
        WayPointsActivity manifest = TripSteps.open(home, WayPointsActivity.class);
        RecyclerView list = manifest.findViewById(R.id.recyclerView);
        // Rows are matched by text: the in-progress trip by its client's display name, W-402 by
        // its id.
        until(() -> row(list, "Hal Way") != null);
        manifest.findViewById(R.id.remaining).performClick();
        until(() -> row(list, "W-402") != null);
        // trips more than a day ahead are not on the manifest
        assertNull(row(list, "W-403"));
    }

    @Test
    public void theNextTripKeepsItsSosWhenThePaidOneLeaves() {
        String paid = TripSteps.trip("W-411", 0, "00:04", "completed", "priorityClient", Json.obj("displayName", "Cal Paid"));
        TripSteps.trip("W-412", 0, "00:09", "onway", "priorityClient", Json.obj("displayName", "Dee Next"));
        MainScreenActivity home = TripSteps.home();
        home.findViewById(R.id.manifestViewCard).performClick();
        ActivityController<WayPointsActivity> screen;
        // Holding the store's monitor while the screen is set up makes any code that also
        // synchronizes on Backend.store() wait until the activity is built; the same lock guards
        // the direct write below.
        synchronized (Backend.store()) {
            screen = Robolectric.buildActivity(WayPointsActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        }
        RecyclerView list = screen.get().findViewById(R.id.recyclerView);
        until(() -> row(list, "Cal Paid") != null && row(list, "Dee Next") != null);
        // the completed trip is paid on its receipt screen; back on the manifest, only the next one is left
        synchronized (Backend.store()) {
            // Writing the status straight into the store plays the part of the payment made on
            // another screen.
            Backend.store().find("trips", paid).addProperty("status", "finished");
        }
        // Pausing and resuming the same activity is what brings the manifest back; the wait after
        // it expects the list to change on resume, with no new screen.
        screen.pause().resume();
        until(() -> row(list, "Cal Paid") == null && row(list, "Dee Next") != null);
        assertEquals(View.VISIBLE, row(list, "Dee Next").findViewById(R.id.sos).getVisibility());
        assertEquals(View.VISIBLE, row(list, "Dee Next").findViewById(R.id.exchange_trip).getVisibility());
    }

    @Test
    public void theNextTripAtThePickupStillHasToBeSlid() {
        String first = TripSteps.trip("W-431", 0, "00:04", "arrived", "priorityClient", Json.obj("displayName", "Ann First"));
        TripSteps.trip("W-432", 0, "00:09", "arrived", "priorityClient", Json.obj("displayName", "Bo Second"));
        MainScreenActivity home = TripSteps.home();
        home.findViewById(R.id.manifestViewCard).performClick();
        ActivityController<WayPointsActivity> screen;
        synchronized (Backend.store()) {
            screen = Robolectric.buildActivity(WayPointsActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        }
        RecyclerView list = screen.get().findViewById(R.id.recyclerView);
        until(() -> row(list, "Ann First") != null && row(list, "Bo Second") != null);
        SeekBar slider = row(list, "Ann First").findViewById(R.id.seekbar);
        slider.setProgress(slider.getMax());
        // setProgress does not call onStopTrackingTouch, which lifting a finger would, so the
        // listener is called by hand to complete the slide.
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        // The slide must reach the backend before the trip is ended below.
        until(() -> "started".equals(TripSteps.stored(first).get("status").getAsString()));
        // the first trip is ended and paid; back on the manifest, only the second one is left
        synchronized (Backend.store()) {
            Backend.store().find("trips", first).addProperty("status", "finished");
        }
        screen.pause().resume();
        until(() -> row(list, "Ann First") == null && row(list, "Bo Second") != null);
        // The second trip's slider must start empty, not at the maximum set on the first row.
        assertEquals(0, ((SeekBar) row(list, "Bo Second").findViewById(R.id.seekbar)).getProgress());
    }
}
