/*
 * Exercises the screen shown when dispatch offers a trip to a driver. call opens the home screen,
 * creates an unassigned trip, has DispatchCalls offer it to TripSteps.JAMES, then starts
 * CompanyJobCallActivity with the stored trip converted to a JobInfo, as a push would deliver it.
 * Both tests then watch the trip's status in the store: accepting moves it to onway and starts the
 * on-way screen, while a call left unanswered leaves it offered. The @After hook removes the
 * created trips so ids do not collide across tests.
 */
package driver.cab.com.ui;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.Backend;
import backend.DispatchCalls;
import backend.Json;
import driver.cab.com.R;
import driver.cab.com.TripSteps;
import driver.cab.com.ui.fragments.AlertsTest;
import driver.cab.com.communication.models.JobInfo;

import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An incoming dispatched trip: the dispatch panel calls the driver, the call screen opens over the home. */
@RunWith(RobolectricTestRunner.class)
public class CompanyJobCallTest {

    /**
     * Store id of the trip made by call, read afterwards to check its status.
     */
    private String id;

    @After
    public void removeTrips() {
        TripSteps.removeTrips();
    }

    /**
     * The dispatch panel calls James for a new trip of his; the call screen opens with the trip
     * pushed ("newDispatchCall"), as the app's background GPSService opens it.
     */
    private CompanyJobCallActivity call(String tripId) {
        AlertsTest.home();
        // Day offset 0 places the trip on today's date.
        id = TripSteps.trip(tripId, 0, "23:00", "unassigned", "jobType", "cooperate");
        DispatchCalls.call(Backend.store(), Backend.sockets(), id, TripSteps.JAMES);
        JsonObject pushed = TripSteps.stored(id);
        // Only the driver field is dropped before conversion; the rest of the stored trip is
        // passed as the screen's data1 extra.
        pushed.remove("driver");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyJobCallActivity.class);
        intent.putExtra("data1", new Gson().fromJson(pushed, JobInfo.class));
        return Robolectric.buildActivity(CompanyJobCallActivity.class, intent).setup().get();
    }

    @Test
    public void acceptStartsTheTrip() {
        CompanyJobCallActivity screen = call("D-5101");
        screen.findViewById(R.id.accept_btn).performClick();
        // The accept goes to the server first and the screen finishes only after that, so the
        // status is read after the screen closes.
        until(screen::isFinishing);
        assertEquals("onway", Json.str(TripSteps.stored(id), "status"));
        Intent onWay;
        // Intents started earlier, such as the home screen's own, come first, so the loop skips
        // ahead to the on-way screen; if it was never started the queue empties and the loop ends
        // in an exception.
        do {
            onWay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!CompanyDriverOnWayActivity.class.getName().equals(onWay.getComponent().getClassName()));
        assertEquals(id, onWay.getStringExtra("jobId"));
    }

    @Test
    public void aCallNotAnsweredClosesAfterEightSecondsAndTheTripStaysOffered() {
        CompanyJobCallActivity screen = call("D-5102");
        // After 7 seconds of main-looper time the screen is still open and after one more it has
        // finished, so its timeout lies between 7 and 8 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());
        // Timing out is not a refusal: the trip keeps its offered status.
        assertEquals("offered", Json.str(TripSteps.stored(id), "status"));
    }
}
