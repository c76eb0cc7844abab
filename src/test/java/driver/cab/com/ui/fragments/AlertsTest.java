/*
 * Covers alert messages end to end through the shared backend. In the first test a dispatcher
 * opens Active Drivers, picks James's row and writes to him from DriverChatActivity, and the test
 * then checks the stored alert's receiver, sender and title. In the second test James opens
 * NOTIFICATIONS and sees his two seeded alerts, newest first. Alerts a test adds are deleted
 * afterwards by id prefix, so every test starts with only the seed alerts.
 */
package driver.cab.com.ui.fragments;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import backend.Backend;
import backend.Json;
import driver.cab.com.DispatcherModule.ui.activities.ActiveDriversListActivity;
import driver.cab.com.DispatcherModule.ui.fragments.AdminSteps;
import driver.cab.com.R;
import driver.cab.com.StartSteps;
import driver.cab.com.TripSteps;
import driver.cab.com.ui.DriverChatActivity;
import driver.cab.com.ui.MainScreenActivity;

import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertEquals;

/** Alert messages: a dispatcher writes to a driver; the driver's notifications list. */
@RunWith(RobolectricTestRunner.class)
public class AlertsTest {

    /**
     * The dispatcher's user id, expected as the sender of an alert written from the dispatcher's
     * dashboard.
     */
    static final String MARIA = "60a1b2c3d4e5f60718291d01";

    /** Takes the alerts a test sent out of the shared backend (the seed alerts stay). */
    @After
    public void removeAlerts() {
        // Holds the store's lock across both the query and the removals, so no other access that
        // also takes this lock interleaves with the cleanup.
        synchronized (Backend.store()) {
            // Any alert whose _id lacks the seed prefix is treated as added by a test and removed;
            // seed alerts all share that prefix.
            for (JsonObject a : Backend.store().where("alerts", a -> !Json.str(a, "_id").startsWith("60a1b2c3d4e5f607182c14"))) {
                Backend.store().remove("alerts", Json.str(a, "_id"));
            }
        }
    }

    /** The driver's home, James signed in. */
    public static MainScreenActivity home() {
        // Delegates to TripSteps so both test classes open the same signed-in home.
        return TripSteps.home();
    }

    @Test
    public void dispatcherWritesToADriver() {
        // Dashboard, then the Active Drivers tile, then the activity that tile opens.
        ActiveDriversListActivity drivers = AdminSteps.tapAndOpen(AdminSteps.tile(AdminSteps.dashboard(), "Active Drivers"),
                ActiveDriversListActivity.class);
        RecyclerView list = drivers.findViewById(R.id.list);
        // Rows arrive after a backend call, so the test waits for James's row before tapping its
        // message button.
        until(() -> TripSteps.row(list, "James Carter") != null);
        DriverChatActivity chat = AdminSteps.tapAndOpen(TripSteps.row(list, "James Carter").findViewById(R.id.msg), DriverChatActivity.class);

        AdminSteps.type(chat, R.id.subject, "Tomorrow");
        // With only a subject typed, send must refuse and put an error on the empty message field
        // instead of sending.
        chat.findViewById(R.id.bt_send).performClick();
        assertEquals("Write some text to proceed!", ((EditText) chat.findViewById(R.id.query_message)).getError().toString());
        AdminSteps.type(chat, R.id.query_message, "Your first pickup is moved to 7:30.");
        chat.findViewById(R.id.bt_send).performClick();
        // The chat screen finishes only after a successful send, so this wait also confirms the
        // second attempt went through.
        until(chat::isFinishing);

        // Finds the new alert by its message text, since its id is made by the backend.
        JsonObject sent = AdminSteps.stored("alerts", "message", "Your first pickup is moved to 7:30.");
        assertEquals(TripSteps.JAMES, Json.str(sent, "receiver"));
        assertEquals(MARIA, Json.str(sent, "sender"));
        assertEquals("Tomorrow", Json.str(sent, "title"));
    }

    @Test
    public void driverSeesHisAlertsNewestFirst() {
        MainScreenActivity home = home();
        StartSteps.drawer(home, "NOTIFICATIONS");
        RecyclerView list = home.findViewById(R.id.list);
        // James has exactly two seed alerts; waiting for the count avoids reading rows before they
        // load.
        until(() -> list.getAdapter().getItemCount() == 2);
        // Row 0 must hold the newer seed alert, which proves the list is sorted newest first.
        assertEquals("Broad Street is closed at 5th; take Grace Street.", message(list, 0));
        assertEquals("Maria Lopez", ((TextView) AdminSteps.row(list, 0).findViewById(R.id.sender)).getText().toString());
        assertEquals("Please bring VA-4821 to the yard for its inspection on Friday.", message(list, 1));
    }

    /**
     * Reads the message text of the row at a position through AdminSteps.row.
     */
    private static String message(RecyclerView list, int position) {
        return ((TextView) AdminSteps.row(list, position).findViewById(R.id.message)).getText().toString();
    }
}
