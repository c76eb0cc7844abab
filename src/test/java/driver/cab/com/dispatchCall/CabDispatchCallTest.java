/*
 * Tests the incoming dispatch call screen for an offered assignment. call() reads the stored trip
 * back and converts it with Gson into an OffRecordAssignedTrip.AssignsJob, then passes it as the
 * "data1" extra. Accepting sets the stored trip to "onway" and opens the company en-route screen.
 * Timing out and rejecting only close the screen and leave the stored status "offered".
 */
package driver.cab.com.dispatchCall;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import driver.cab.com.DynamicFareModule.ui.FareSteps;
import driver.cab.com.R;
import driver.cab.com.models.OffRecordAssignedTrip;
import driver.cab.com.ui.CompanyDriverOnWayActivity;

import static driver.cab.com.DynamicFareModule.ui.FareSteps.await;
import static driver.cab.com.DynamicFareModule.ui.FareSteps.trip;
import static driver.cab.com.DynamicFareModule.ui.FareSteps.tap;
import static driver.cab.com.DynamicFareModule.ui.FareSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An incoming dispatch call: the trip's pickup on the map, accept starts the trip. */
@RunWith(RobolectricTestRunner.class)
public class CabDispatchCallTest {

    @After
    public void forget() {
        FareSteps.forget();
    }

    private static CabDispatchCallActivity call(String assignId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CabDispatchCallActivity.class);
        // The "data1" extra carries the whole assignment, converted from the stored trip's JSON.
        intent.putExtra("data1", new Gson().fromJson(trip(assignId), OffRecordAssignedTrip.AssignsJob.class));
        return Robolectric.buildActivity(CabDispatchCallActivity.class, intent).setup().get();
    }

    @Test
    public void acceptStartsTheTripOnItsEnRouteScreen() {
        FareSteps.driver();
        String id = FareSteps.newAssign("T-4101", "16:00", "offered", "jobType", "priority");
        CabDispatchCallActivity screen = call(id);
        // The call shows the member's phone number taken from the stored assignment.
        assertEquals("+18045550203", text(screen, R.id.numbers));
        tap(screen.findViewById(R.id.accept_btn));
        // Accept writes "onway" to the stored trip; the en-route screen then offers "Arrived" as
        // its next action and shows the pickup address.
        await(() -> "onway".equals(trip(id).get("status").getAsString()));
        CompanyDriverOnWayActivity enRoute = FareSteps.open(CompanyDriverOnWayActivity.class);
        await(() -> "Arrived".equals(text(enRoute, R.id.job_status_btn)));
        assertEquals("410 Broad Street, Richmond, VA 23219", text(enRoute, R.id.address));
    }

    @Test
    public void anUnansweredCallClosesAfterEightSecondsARejectedOneAtOnce() {
        FareSteps.driver();
        String id = FareSteps.newAssign("T-4102", "16:00", "offered", "jobType", "priority");
        CabDispatchCallActivity screen = call(id);
        // The main looper runs in simulated time. At 7 seconds the screen is still open, and at 9
        // seconds in total it is finishing, so the timeout falls between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.isFinishing());
        // A second screen is built for the same assignment because the first has already finished;
        // rejecting it finishes at once.
        CabDispatchCallActivity again = call(id);
        tap(again.findViewById(R.id.reject_btn));
        assertTrue(again.isFinishing());
        // neither answer went to the server
        assertEquals("offered", trip(id).get("status").getAsString());
    }
}
