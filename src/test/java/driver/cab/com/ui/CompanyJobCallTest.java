package driver.cab.com.ui;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import backend.Backend;
import backend.DispatchCalls;
import backend.Json;
import driver.cab.com.R;
import driver.cab.com.TripSteps;
import driver.cab.com.ui.fragments.AlertsTest;
import driver.cab.com.utils.GPSService;

import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An incoming dispatched trip (job 54): the dispatch panel calls the driver, the call screen opens over the home. */
@RunWith(RobolectricTestRunner.class)
public class CompanyJobCallTest {

    private String id;
    private ServiceController<GPSService> service;

    @After
    public void removeTrips() {
        // the app's background service ends with the app
        if (service != null) service.destroy();
        TripSteps.removeTrips();
    }

    /** The dispatch panel calls James for a new trip of his; the call screen the app opens for it. */
    private CompanyJobCallActivity call(String tripId) {
        AlertsTest.home();
        // the app's background service takes the pushes
        service = Robolectric.buildService(GPSService.class, new Intent().putExtra(GPSService.KEY_ACTION, GPSService.COMMAND_START_LOCATION))
                .create().startCommand(0, 1);
        id = TripSteps.trip(tripId, 0, "23:00", "unassigned", "jobType", "cooperate");
        DispatchCalls.call(Backend.store(), Backend.sockets(), id, TripSteps.JAMES);
        Intent[] call = new Intent[1];
        until(() -> {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent().getClassName().equals(CompanyJobCallActivity.class.getName())) call[0] = next;
            }
            return call[0] != null;
        });
        return Robolectric.buildActivity(CompanyJobCallActivity.class, call[0]).setup().get();
    }

    @Test
    public void acceptStartsTheTrip() {
        CompanyJobCallActivity screen = call("D-5101");
        screen.findViewById(R.id.accept_btn).performClick();
        until(screen::isFinishing);
        assertEquals("onway", Json.str(TripSteps.stored(id), "status"));
        Intent onWay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CompanyDriverOnWayActivity.class.getName(), onWay.getComponent().getClassName());
        assertEquals(id, onWay.getStringExtra("jobId"));
    }

    @Test
    public void aCallNotAnsweredClosesAfterEightSecondsAndTheTripStaysOffered() {
        CompanyJobCallActivity screen = call("D-5102");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());
        assertEquals("offered", Json.str(TripSteps.stored(id), "status"));
    }
}
