/*
 * A Robolectric test of GPSService reacting to a socket push. It seeds an accepted trip and starts
 * the service with the start-location command. A second socket, connected as the dispatcher, then
 * emits a cancellation for that trip. The test waits for notification 16 and checks its title, its
 * text, and its content intent, which must open MainScreenActivity with a CancelTripObject for the
 * trip.
 */
package driver.cab.com.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import driver.cab.com.TripSteps;
import driver.cab.com.communication.models.CancelTripObject;
import driver.cab.com.ui.fragments.AssistTest;
import io.socket.client.Socket;

import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The driver's background service: what the server pushes while the app is in the background. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceTest {

    /**
     * The dispatcher's id, used only to open the socket that emits the cancellation.
     */
    private static final String MARIA = "60a1b2c3d4e5f60718291d01";

    @After
    public void removeTrips() {
        // Seeded trips are shared backend data, so they are removed after each test.
        TripSteps.removeTrips();
    }

    /** James signed in, his app's background service running as the home starts it. */
    private static void serviceRunning() {
        TripSteps.driver();
        // The intent carries the start-location command; startCommand(0, 1) delivers it with flags
        // 0 and start id 1.
        Robolectric.buildService(GPSService.class, new Intent().putExtra(GPSService.KEY_ACTION, GPSService.COMMAND_START_LOCATION))
                .create().startCommand(0, 1);
    }

    @Test
    public void aTripTheDispatcherCancelsIsNotified() throws Exception {
        String id = TripSteps.trip("B-3501", 1, "10:00", "accepted");
        serviceRunning();
        // Maria, the dispatcher, cancels it from her app
        Socket maria = AssistTest.socketOf(MARIA);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            // The payload pairs the trip id under assignId with the cancelled status.
            maria.emit("updateAssignedJob", new JSONObject().put("assignId", id).put("status", "cancelled"));
            until(() -> shadowOf(notifications).getNotification(16) != null);
        } finally {
            // Disconnects in finally, so the dispatcher's socket is closed even when the wait
            // fails.
            maria.disconnect();
        }
        Notification shown = shadowOf(notifications).getNotification(16);
        assertEquals("Trip Cancelled", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your assigned trip has been cancelled by the dispatcher.", shown.extras.getString(Notification.EXTRA_TEXT));
        // its tap opens the home with the trip's cancellation
        Intent home = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("driver.cab.com.ui.MainScreenActivity", home.getComponent().getClassName());
        // The trip id returned by TripSteps.trip has to survive the trip through the parcelable
        // extra unchanged.
        assertEquals(id, ((CancelTripObject) home.getParcelableExtra("cancel_trip")).getAssignId());
    }
}
