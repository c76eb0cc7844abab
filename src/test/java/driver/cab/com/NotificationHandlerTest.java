/*
 * Signs a driver in, connects the socket through StartSteps, and hands a Gson-built delivery push
 * straight to NotificationHandler. It checks the posted notification's text and channel, then
 * opens the last intent its tap would launch and waits until the history screen shows its
 * empty-list message.
 */
package driver.cab.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import driver.cab.com.communication.response.GCMResponse;
import driver.cab.com.ui.DeliveryHistoryActivity;

/**
 * A delivery status push. No receiver of the app calls NotificationHandler, so the test
 * hands it the push as the push service would.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationHandlerTest {

    @Test
    public void aDeliveryStatusPushOpensTheHistory() {
        Context app = RuntimeEnvironment.getApplication();
        TestBackend.signIn(app, "james.carter@riverside.example", "Driver#One1");
        StartSteps.socket();
        // Gson fills GCMResponse from a JSON object that has only the type and message fields.
        GCMResponse push = new Gson().fromJson("{\"type\": \"delivered\", \"message\": \"Lab samples reached Ruth Green\"}", GCMResponse.class);
        NotificationHandler.showDeliverynotification(app, push);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // The notification is found by the id it is posted under, NotificationHandler.JOB_CODE.
        Notification shown = shadowOf(nm).getNotification(NotificationHandler.JOB_CODE);
        // The expected text has two spaces after "Delivery:" and must match character for
        // character.
        assertEquals("Delivery:  Lab samples reached Ruth Green", shadowOf(shown).getContentText().toString());
        assertEquals("delivered", shown.getChannelId());
        // The pending intent may carry several intents; the last one is the screen opened on tap,
        // and the earlier ones only form its back stack.
        Intent[] stack = shadowOf(shown.contentIntent).getSavedIntents();
        DeliveryHistoryActivity history = Robolectric.buildActivity(DeliveryHistoryActivity.class, stack[stack.length - 1]).setup().get();
        // the driver has no deliveries: the empty text shows once the lists are answered
        TestBackend.await(() -> StartSteps.shown(history).contains("You have no delivery"));
    }
}
