/*
 * Drives the support-queries flow against the test backend: the query list, a new query, then a
 * text and a photo written into its conversation. The helpers always read whichever fragment
 * currently sits in R.id.container, so every step calls shown() again after a navigation. tap()
 * and row() let the looper run or poll it, so each assertion sees the fragment after it has
 * reacted. The kept map snapshots the queries and queryMessages collections before the test, and
 * @After restores them, so the new query and its messages never reach other tests. At the end the
 * stored messages are read straight from the backend to check their order and content.
 */
package driver.cab.com.ui;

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
import driver.cab.com.HostSteps;
import driver.cab.com.R;
import driver.cab.com.TripSteps;
import driver.cab.com.chatModule.AddQueryFragment;
import driver.cab.com.ui.fragments.ChatFragment;
import driver.cab.com.ui.fragments.ChatMainFragment;

import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
/**
 * Support queries (list, new query, conversation): ui.ChatActivity without the alert-chat flag, the live host of
 * the queries flow (chatModule.ChatActivity, its older twin, is started by nothing).
 */
public class QueriesChatTest {

    /** What the test adds to or changes in the backend, put back after it. */
    private final Map<String, JsonArray> kept = TestBackend.keep("queries", "queryMessages");

    @After
    public void restoreBackend() {
        TestBackend.restore(kept);
    }

    /**
     * Set by the test before any helper runs; every helper dereferences it.
     */
    private ChatActivity chat;

    private Fragment shown() {
        // Null if the container holds no fragment, in which case the callers' requireView() calls
        // fail.
        return chat.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private View row(int position) {
        RecyclerView list = shown().requireView().findViewById(R.id.list);
        // Polls until the adapter holds at least position + 1 items and the holder is bound,
        // because findViewHolderForAdapterPosition returns null for rows not yet laid out; row(1),
        // for example, needs two items.
        until(() -> list.getAdapter().getItemCount() > position && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((TextView) shown().requireView().findViewById(id)).setText(text);
    }

    private void tap(int id) {
        shown().requireView().findViewById(id).performClick();
        // Lets the work queued by the click run before the caller checks anything.
        until(() -> true);
    }

    @Test
    public void driverAsksANewQueryAndWritesInIt() {
        // These permissions are granted up front so the attachment steps below do not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TripSteps.driver();
        chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        // The backend already holds this query and lists it first before anything is added.
        assertEquals("Mileage pay for last week", text(row(0), R.id.subject));

        tap(R.id.create_new_query);
        assertTrue(shown() instanceof AddQueryFragment);
        type(R.id.query_message, "Which fuel card do I use this week?");
        // A message without a subject is refused with a snackbar, and the fragment stays
        // AddQueryFragment.
        tap(R.id.bt_send);
        until(() -> "Please enter the subject of your query".equals(snackbar()));
        type(R.id.subject, "Fuel card");
        tap(R.id.bt_send);
        until(() -> shown() instanceof ChatMainFragment);
        // The new query is listed first once the list fragment is back.
        assertEquals("Fuel card", text(row(0), R.id.subject));

        row(0).performClick();
        until(() -> shown() instanceof ChatFragment);
        // The conversation opens with the text typed while creating the query as its first
        // message.
        assertEquals("Which fuel card do I use this week?", text(row(0), R.id.message));
        type(R.id.et_message, "The blue one?");
        tap(R.id.bt_send);
        assertEquals("The blue one?", text(row(1), R.id.message));
        tap(R.id.attachment_btn);
        HostSteps.takePicture(chat);
        HostSteps.crop(chat);
        // Three rows are expected: the opening message, the typed reply and the cropped photo.
        until(() -> ((RecyclerView) shown().requireView().findViewById(R.id.list)).getAdapter().getItemCount() == 3);

        JsonObject query = Backend.store().first("queries", q -> "Fuel card".equals(Json.str(q, "subject")));
        // Messages belong to a query through their "query" field, which holds the query's _id.
        List<JsonObject> messages = Backend.store().where("queryMessages", m -> Json.str(query, "_id").equals(Json.str(m, "query")));
        assertEquals(3, messages.size());
        assertEquals("The blue one?", Json.str(messages.get(1), "message"));
        // The photo is stored as a message whose media path ends in .jpg, following the text reply
        // in third place.
        assertTrue(Json.str(messages.get(2), "media").endsWith(".jpg"));
    }

    private String snackbar() {
        // snackbar_text is the Material library's snackbar text view; it is absent until a
        // snackbar is shown, so null is returned and until() keeps polling.
        TextView text = chat.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
