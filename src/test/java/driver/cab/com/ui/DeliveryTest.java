/*
 * Runs delivery flows end to end: the pushes the background service receives, the detail screen's
 * status steps, proof and receipt, cancelling and support messages. Each test first calls driver,
 * which signs the driver in and starts GPSService with its start-location command so backend
 * pushes reach the app; deliveries are then created through DeliveriesApi and put straight into a
 * chosen status in the store. Screens are opened from what the app itself starts (tap for a
 * notification's intent, open for the next started activity) or from an explicit intent (detail),
 * and every controller is recorded so @After can destroy it. Store reads and writes hold the
 * store's lock because the backend answers on its own threads.
 */
package driver.cab.com.ui;

import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import backend.DeliveriesApi;
import backend.Json;
import driver.cab.com.R;
import driver.cab.com.StartSteps;
import driver.cab.com.TripSteps;
import driver.cab.com.utils.GPSService;

/** Deliveries: the pushes GPSService takes, the delivery's steps, its proof and receipt, cancel. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryTest {

    private final List<String> made = new ArrayList<>();
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Static because driver is static; each test reassigns it, and remove destroys whatever it
     * holds, so every test calls driver before anything else.
     */
    private static ServiceController<GPSService> service;

    @After
    public void remove() {
        // a delivery screen left open would take the next test's pushes (EventBus)
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
        service.destroy();
        // The store is shared with the backend's threads, so removal holds its lock.
        synchronized (Backend.store()) {
            for (String id : made) Backend.store().remove("deliveries", id);
        }
    }

    /** James signed in, the app's background service taking the pushes. */
    private static Application driver() {
        TripSteps.driver();
        // Flags 0 and start id 1 are passed with the start-location action, the command that
        // starts the service.
        service = Robolectric.buildService(GPSService.class, new Intent().putExtra(GPSService.KEY_ACTION, GPSService.COMMAND_START_LOCATION))
                .create().startCommand(0, 1);
        return RuntimeEnvironment.getApplication();
    }

    /** A delivery for James, given to him by the customer (accepted), in status (accepted, arrived, started or completed). */
    private String delivery(String title, String status) {
        // These amounts come back on screen: totalFare 24.5 as "$ 24.50" and "$24.50", baseFare
        // 12.5 as "12.50".
        JsonObject fare = Json.obj("baseFare", 12.5, "extraMile", 4, "extraMileCost", 12, "perExtraMileCharge", 3, "priceUnit", "$", "totalFare", 24.5);
        // offer creates the delivery assigned to TripSteps.JAMES and returns its id, which the
        // status override below then uses.
        String id = DeliveriesApi.offer(Json.obj("title", title, "description", "Two boxes of medication", "driver", TripSteps.JAMES,
                "client", Json.obj("displayName", "Riverside Pharmacy", "contactNumber", "+18045550710", "profileImageURL", "uploads/p.png"),
                "receiverName", "Ruth Green", "receiverPhone", "+18045550711",
                "originAddress", "410 Broad Street", "originCoords", Json.arr(Arrays.asList(-77.4461, 37.5482)),
                "destinationAddress", "5801 Bremo Road", "destinationCoords", Json.arr(Arrays.asList(-77.4989, 37.5873)),
                "startDate", "2026-12-15T14:00:00.000Z", "endDate", "2026-12-15T15:00:00.000Z", "fare", fare));
        made.add(id);
        synchronized (Backend.store()) {
            JsonObject d = Backend.store().find("deliveries", id);
            d.addProperty("status", status);
            // the times of the steps it went through
            for (String step : Arrays.asList("arrived", "started", "completed").subList(0, Arrays.asList("accepted", "arrived", "started", "completed").indexOf(status))) {
                d.add(step, Json.obj("time", "2026-12-15T14:30:00.000Z"));
            }
        }
        return id;
    }

    private static String status(String id) {
        synchronized (Backend.store()) {
            return Json.str(Backend.store().find("deliveries", id), "status");
        }
    }

    /**
     * Pushes arrive asynchronously, so this waits until a notification with this id has been
     * posted before returning it.
     */
    private static Notification notification(int id) {
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        until(() -> shadowOf(nm).getNotification(id) != null);
        return shadowOf(nm).getNotification(id);
    }

    /** The screen a notification's tap opens (the last intent of its task stack). */
    private <T extends Activity> T tap(Notification n, Class<T> type) {
        // The notification's content intent holds a stack of intents; the tap shows the last one,
        // on top of the others.
        Intent[] stack = shadowOf(n.contentIntent).getSavedIntents();
        Intent last = stack[stack.length - 1];
        assertEquals(type.getName(), last.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, last).setup();
        screens.add(c);
        return c.get();
    }

    private <T extends Activity> T open(Class<T> type) {
        // Started intents are consumed in order, so this assertion checks the oldest one not yet
        // read.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, next).setup();
        screens.add(c);
        return c.get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void press(Activity screen, int id, String deliveryId, String status) {
        screen.findViewById(id).performClick();
        // Waits for both the store's new status and a screen that shows the delivery again, the
        // text containing "Pharmacy", after its reload.
        until(() -> status.equals(status(deliveryId)) && StartSteps.shown(screen).contains("Pharmacy"));
    }

    @Test
    public void workADeliveryFromItsNotification() {
        Application app = driver();
        String id = delivery("pharmacy order", "accepted");
        // Sends a message about the delivery as a push; the service posts it under notification id
        // 7.
        DeliveriesApi.update(id, "Riverside Pharmacy confirmed the delivery");
        Notification n = notification(7);
        assertEquals("Riverside Pharmacy confirmed the delivery", shadowOf(n).getContentText().toString());
        DeliverDetailActivity screen = tap(n, DeliverDetailActivity.class);
        // The title is shown capitalised word by word, "pharmacy order" becoming "Pharmacy Order".
        until(() -> "Pharmacy Order".equals(text(screen, R.id.delivery_title)));
        assertEquals("Ruth Green", text(screen, R.id.recever_name));
        assertEquals("$ 24.50", text(screen, R.id.estimatedfare));
        // call the customer
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        screen.findViewById(R.id.call).performClick();
        assertEquals("tel:+18045550710", shadowOf(app).getNextStartedActivity().getDataString());
        // on scene, picked up, dropped off
        assertEquals("On Scene", text(screen, R.id.pickup_button));
        // Each press moves the status one step (arrived, started, completed) and relabels the
        // button for the following step.
        press(screen, R.id.pickup_button, id, "arrived");
        until(() -> "Pick Up".equals(text(screen, R.id.pickup_button)));
        press(screen, R.id.pickup_button, id, "started");
        until(() -> "Drop off".equals(text(screen, R.id.pickup_button)));
        press(screen, R.id.pickup_button, id, "completed");
        // Once completed, the cancel button turns into "Take picture", which starts the proof
        // screen with this delivery's id.
        until(() -> "Take picture".equals(text(screen, R.id.cancel)));
        screen.findViewById(R.id.cancel).performClick();
        assertEquals(id, shadowOf(app).getNextStartedActivity().getStringExtra("deliveryID"));
    }

    @Test
    public void proveTheDeliveryAndShowItsReceipt() {
        Application app = driver();
        String id = delivery("pharmacy order", "completed");
        // Opens the detail screen directly; the delivery is already completed, so the picture step
        // is offered at once.
        DeliverDetailActivity detail = detail(id);
        until(() -> "Take picture".equals(text(detail, R.id.cancel)));
        detail.findViewById(R.id.cancel).performClick();
        DeliverySignatureActivity proof = open(DeliverySignatureActivity.class);
        // neither a photo nor a signature
        proof.findViewById(R.id.btn_next).performClick();
        assertEquals("Please choose an option", ShadowToast.getTextOfLatestToast());
        // the photo from the camera (image chooser stand-in)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        proof.findViewById(R.id.take_photo_delivery).performClick();
        // The camera request is answered with an empty RESULT_OK intent, after which the screen
        // fills imagePath itself.
        ShadowActivity.IntentForResult camera = shadowOf(proof).getNextStartedActivityForResult();
        shadowOf(proof).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        until(() -> proof.imagePath.length() > 0);
        proof.findViewById(R.id.btn_next).performClick();
        // After next the receipt replaces the proof form, so the total view may not exist yet;
        // hence the null check before reading it.
        until(() -> proof.findViewById(R.id.total) != null && "$24.50".equals(text(proof, R.id.total)));
        assertEquals("12.50", text(proof, R.id.base_fare));
        // the receipt's support: a dispute on the delivery
        proof.findViewById(R.id.getsupport).performClick();
        // Gives the support dialog time to show before it is fetched.
        StartSteps.settle(100);
        android.app.Dialog support = ShadowDialog.getLatestDialog();
        ((TextView) support.findViewById(R.id.support_message)).setText("Receiver asked for a paper receipt");
        support.findViewById(R.id.support_submit).performClick();
        until(() -> "Your message has been sent to the company".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (Backend.store()) {
            // The receipt's support message is stored in jobDisputeMessages, carrying the delivery
            // id under "job".
            assertEquals(id, Json.str(Backend.store().first("jobDisputeMessages", m -> "Receiver asked for a paper receipt".equals(Json.str(m, "message"))), "job"));
        }
        proof.findViewById(R.id.bFinish).performClick();
        // Finishing sets the status to finished in the store and closes the proof screen.
        until(() -> "finished".equals(status(id)) && proof.isFinishing());
        // the delivery's screen below asks for it again
        until(() -> "Delivered".equals(text(detail, R.id.job_status)));
        synchronized (Backend.store()) {
            String image = Backend.store().find("deliveries", id).getAsJsonArray("image").get(0).getAsString();
            // The uploaded photo's path is saved in the delivery's image array.
            assertTrue(image.startsWith("files/uploads/deliveries/photo_"));
            // the photo is kept, so the delivery's picture is served
            assertTrue(Backend.store().file(image.substring("files/".length())).length > 0);
        }
    }

    /** The delivery screen as a delivery notification opens it (GPSService.showNotificationDelivery). */
    private DeliverDetailActivity detail(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeliverDetailActivity.class).putExtra("data1", id);
        ActivityController<DeliverDetailActivity> c = Robolectric.buildActivity(DeliverDetailActivity.class, intent).setup();
        screens.add(c);
        return c.get();
    }

    @Test
    public void aNewDeliveryNotificationOpensTheHistory() {
        Application app = driver();
        String id = delivery("lab samples", "accepted");
        // A new delivery for the driver is announced under notification id 10.
        Notification n = notification(10);
        assertEquals("New delivery: lab samples", shadowOf(n).getContentText().toString());
        DeliveryHistoryActivity history = tap(n, DeliveryHistoryActivity.class);
        until(() -> StartSteps.shown(history).contains("Lab Samples"));
        assertTrue(StartSteps.shown(history).contains("410 Broad Street"));
        assertFalse(StartSteps.shown(history).contains("You have no delivery"));
        // its row opens the delivery
        ((androidx.recyclerview.widget.RecyclerView) history.findViewById(R.id.deliveries_list)).getChildAt(0).performClick();
        assertEquals(id, shadowOf(app).getNextStartedActivity().getStringExtra("data1"));
    }

    @Test
    public void aDeliveryCancelledByTheCustomerOpensTheCancelScreen() {
        driver();
        String id = delivery("lab samples", "accepted");
        DeliveriesApi.cancel(id);
        // The cancel push makes the app start the cancel screen asynchronously; peek leaves the
        // intent in place for open to take.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        CancelDelvery screen = open(CancelDelvery.class);
        // Here the title is shown as given, not capitalised as on the detail screen.
        assertEquals("lab samples", text(screen, R.id.title));
        screen.findViewById(R.id.ok).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cancelThenAskSupportFromTheDeliveryScreen() {
        driver();
        String id = delivery("pharmacy order", "accepted");
        DeliverDetailActivity screen = detail(id);
        // Waits until the delivery has loaded and the button offers cancelling.
        until(() -> "Cancel".equals(text(screen, R.id.cancel)) && "Pharmacy Order".equals(text(screen, R.id.delivery_title)));
        screen.findViewById(R.id.cancel).performClick();
        StartSteps.settle(100);
        // Confirms the cancel in the dialog the button opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        // After cancelling, the same button opens support instead.
        until(() -> "cancelled".equals(status(id)) && "Contact support".equals(text(screen, R.id.cancel)));
        assertEquals("Cancelled", text(screen, R.id.job_status));
        // support: an empty message is refused, a message is sent
        screen.findViewById(R.id.cancel).performClick();
        StartSteps.settle(100);
        android.app.Dialog support = ShadowDialog.getLatestDialog();
        // An empty message is refused with a toast, so the dialog is opened again below for the
        // real message.
        support.findViewById(R.id.support_submit).performClick();
        until(() -> "Please write your message".equals(ShadowToast.getTextOfLatestToast()));
        screen.findViewById(R.id.cancel).performClick();
        StartSteps.settle(100);
        support = ShadowDialog.getLatestDialog();
        ((TextView) support.findViewById(R.id.support_message)).setText("The customer was not at home");
        support.findViewById(R.id.support_submit).performClick();
        until(() -> "Your message has been sent to support".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (Backend.store()) {
            // Support messages from the delivery screen go to deliveryDisputes, with the id under
            // "delivery" and the text under "description".
            assertEquals(id, Json.str(Backend.store().first("deliveryDisputes", d -> "The customer was not at home".equals(Json.str(d, "description"))), "delivery"));
        }
    }

    @Test
    public void anotherDriversDeliveryIsNotShown() {
        driver();
        String id = delivery("lab samples", "accepted");
        synchronized (Backend.store()) {
            // Hands the delivery to another driver's id, so the signed-in driver's request finds
            // nothing.
            Backend.store().find("deliveries", id).addProperty("driver", "60a1b2c3d4e5f60718291e02");
        }
        DeliverDetailActivity screen = detail(id);
        until(() -> StartSteps.shown(screen).contains("Delivery not found"));
        // Nothing of the delivery reaches the screen; its title stays empty.
        assertEquals("", text(screen, R.id.delivery_title));
    }
}
