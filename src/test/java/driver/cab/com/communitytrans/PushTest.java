/*
 * Robolectric tests that feed FCM RemoteMessage bundles straight into the app's
 * MyFirebaseMessagingService, then check the shadow NotificationManager and the SharedPrefers
 * badge flags. A driver is signed in before each test, and the chat notification carries that
 * driver's id.
 */
package driver.cab.com.communitytrans;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import driver.cab.com.MaintenanceSteps;
import driver.cab.com.TripSteps;
import driver.cab.com.utils.SharedPrefers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pushes the driver's app receives: through the app's messaging service to a notification and a badge. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        MaintenanceSteps.signIn("james");
    }

    /** Delivers a push holding the pairs given (key, value, ...) to the app's messaging service. */
    private void push(String... pairs) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "fcm");
        // Each pair becomes a string entry of the bundle; an odd count of arguments throws on the
        // missing value.
        for (int i = 0; i < pairs.length; i += 2) bundle.putString(pairs[i], pairs[i + 1]);
        // A newly created service instance receives each push.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Intent opens(Notification shown) {
        // The intent saved in the notification's PendingIntent, that is, the screen a tap would
        // open.
        return shadowOf(shown.contentIntent).getSavedIntent();
    }

    @Test
    public void aDispatchersMessageIsNotifiedAndOpensTheChat() {
        push("data", "{\"type\":\"alert\",\"subsection\":\"messagedispatch\",\"message\":\"Call the office, please\"}");
        // The dispatcher's message is posted under notification id 1.
        Notification shown = shadowOf(notifications()).getNotification(1);
        assertEquals("Call the office, please", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("driver.cab.com.ui.ChatActivity", opens(shown).getComponent().getClassName());
        assertEquals(TripSteps.JAMES, opens(shown).getStringExtra("id"));
        // the support page's badge
        assertTrue(SharedPrefers.getBoolean(app, "msg_dispatch", false));

        // a notification without data: shown as it came, opening the home
        push("gcm.notification.body", "Office closes at 6 pm today");
        // A push that has only a notification body is posted under notification id 16.
        shown = shadowOf(notifications()).getNotification(16);
        assertEquals("Office closes at 6 pm today", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("driver.cab.com.ui.MainScreenActivity", opens(shown).getComponent().getClassName());
    }

    @Test
    public void offeredTripsOnlyMarkTheirBadgeAndDisputesNeedTheirModule() {
        // The offered badge is cleared first, so the check below shows that this push set it.
        SharedPrefers.saveBoolean(app, "msg_offered", false);
        push("data", "{\"type\":\"alert\",\"subsection\":\"offered\",\"message\":\"A trip is offered\"}");
        assertTrue(SharedPrefers.getBoolean(app, "msg_offered", false));
        // An offered trip posts no notification at all.
        assertEquals(0, shadowOf(notifications()).size());
        // the disputes module is off as shipped
        push("data", "{\"type\":\"alert\",\"subsection\":\"disputes\",\"message\":\"Your dispute was answered\"}");
        // The disputes push sets no badge and posts no notification.
        assertFalse(SharedPrefers.getBoolean(app, "msg_dispute", false));
        assertEquals(0, shadowOf(notifications()).size());
    }
}
