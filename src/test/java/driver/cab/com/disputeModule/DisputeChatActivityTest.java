/*
 * Tests the dispute chat reached from its notification. The activity first shows disputed trips in
 * its container, and tapping one swaps in DisputeChatFragment. There the driver sends an empty
 * box, then a quick reply. Every helper looks up views through whatever fragment currently fills
 * R.id.container, so the same helpers work before and after the swap. The "jobDisputeMessages" and
 * "trips" collections are snapshotted when the instance is built and restored after the test.
 */
package driver.cab.com.disputeModule;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import java.util.Map;
import com.google.gson.JsonArray;
import driver.cab.com.TestBackend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Backend;
import backend.Json;
import driver.cab.com.R;
import driver.cab.com.TripSteps;
import driver.cab.com.utils.SharedPrefers;

import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DisputeChatActivityTest {

    /** What the test adds to or changes in the backend, put back after it. */
    private final Map<String, JsonArray> kept = TestBackend.keep("jobDisputeMessages", "trips");

    @After
    public void restoreBackend() {
        TestBackend.restore(kept);
    }

    /**
     * Set by the test before any helper runs; the helpers dereference it.
     */
    private DisputeChatActivity disputes;

    private Fragment shown() {
        return disputes.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private View row(int list, int position) {
        RecyclerView rows = shown().requireView().findViewById(list);
        // The wait needs both the adapter count and a bound view holder, because an item can be in
        // the adapter before the RecyclerView has laid out its row.
        until(() -> rows.getAdapter().getItemCount() > position && rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        shown().requireView().findViewById(id).performClick();
        until(() -> true);
    }

    /** The dispute notification opens the disputed trips; the driver answers on one with a quick reply. */
    @Test
    public void driverAnswersOnADisputedTrip() {
        TripSteps.driver();
        android.app.Application app = RuntimeEnvironment.getApplication();
        SharedPrefers.saveBoolean(app, "msg_dispute", true);
        disputes = Robolectric.buildActivity(DisputeChatActivity.class, new Intent(app, DisputeChatActivity.class)).setup().get();
        assertEquals("RMT-0985", text(row(R.id.list, 0), R.id.subject));
        // The flag was saved as true. Reading false with a default of true shows that opening the
        // screen stored false, not merely removed the key.
        assertFalse(SharedPrefers.getBoolean(app, "msg_dispute", true));

        row(R.id.list, 0).performClick();
        until(() -> shown() instanceof DisputeChatFragment);
        assertEquals("The member asked for an extra stop at the pharmacy.", text(row(R.id.list, 0), R.id.message));
        // Sending with an empty box adds nothing: the list still holds only the member's message.
        tap(R.id.bt_send);
        assertEquals(1, ((RecyclerView) shown().requireView().findViewById(R.id.list)).getAdapter().getItemCount());

        row(R.id.tag_list, 1).performClick();
        // The second quick reply fills the box with its text, leading space included.
        assertEquals(" Ok, got it.", ((TextView) shown().requireView().findViewById(R.id.et_message)).getText().toString());
        tap(R.id.bt_send);
        assertEquals(" Ok, got it.", text(row(R.id.list, 1), R.id.message));
        // Messages are filtered by the trip's job id. The member's message and the driver's reply
        // make two, with the reply second and marked as sent by the driver.
        List<JsonObject> stored = Backend.store().where("jobDisputeMessages", m -> "60a1b2c3d4e5f60718297c11".equals(Json.str(m, "job")));
        assertEquals(2, stored.size());
        assertEquals("driver", Json.str(stored.get(1), "jobDisputeBy"));
        // The box is cleared once the reply is sent.
        assertTrue(((TextView) shown().requireView().findViewById(R.id.et_message)).getText().toString().isEmpty());
    }
}
