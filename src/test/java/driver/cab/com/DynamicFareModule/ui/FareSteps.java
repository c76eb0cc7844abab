/*
 * Test helpers for the fare and timesheet tests. They seed trips into the in-process backend store
 * and mirror them into the app's SQLite trip table. They also drive Robolectric screens through
 * taps, signature strokes, dialogs and started activities, and poll for asynchronous replies.
 * Every read or write of Backend.store() happens inside a synchronized block on the store object.
 * Trips made here go into a static list so forget() can delete them from both stores after each
 * test. The usual order is driver(), newJob or newAssign, optionally newJobStatus, stored, then
 * starting a screen and open().
 */
package driver.cab.com.DynamicFareModule.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.DriverTripsApi;
import backend.Store;
import backend.FaresApi;
import backend.Json;
import driver.cab.com.R;
import driver.cab.com.TestBackend;
import driver.cab.com.TripSteps;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.sockets.WebIO;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The driver's way in for the fare and timesheet tests: signed in, socket open, trips, taps, screens. */
public final class FareSteps {

    public static final String JAMES = "60a1b2c3d4e5f60718291e01";

    /** The trips the tests made, removed again by forget(). */
    private static final List<String> MADE = new ArrayList<>();

    private FareSteps() {
    }

    /**
     * Removes the trips the test made from the backend and the app's trip table, so that James has
     * no trip in progress for the next test (the other areas' tests start from that).
     */
    public static void forget() {
        // Removal from the backend store is done under the store's lock, like every other store
        // access in this class.
        synchronized (Backend.store()) {
            for (String id : MADE) Backend.store().remove("trips", id);
        }
        // The trip and its GPS trail are also dropped from the phone's tables, so a later screen
        // cannot load a stale local copy.
        for (String id : MADE) {
            SQLiteDatabaseHandler.deleteTripFromDB(RuntimeEnvironment.getApplication(), id);
            SQLiteDatabaseHandler.deleteTripTrailFromDB(RuntimeEnvironment.getApplication(), id);
        }
        // Emptied so a second forget() does not try to remove the same ids again.
        MADE.clear();
        TestBackend.leaveEarlierTests();
    }

    /** Signs James in and opens the app's socket as the app's start does. */
    public static void driver() {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "james.carter@riverside.example", "Driver#One1");
        WebIO.getInstance().reset();
        // the earlier test's late replies land on the old socket (see TripSteps.driver)
        await(() -> true);
        // Clearing the singleton field makes the next getInstance() build a new socket, so nothing
        // from the reset one is reused.
        ReflectionHelpers.setStaticField(WebIO.class, "instance", null);
        TestBackend.leaveEarlierTests();
        WebIO.getInstance().connect();
        // Connecting is asynchronous; the helper waits up to 5 s for the connection.
        await(() -> WebIO.getInstance().connected());
    }

    /**
     * Stores a new trip of James (a dynamic-fare trip: jobType "normal", companyType ""; a company
     * one: jobType "priority") with tripId, status and other fields, like the seed trip RMT-1003
     * (5.2 miles); returns its id, the one the app keeps the trip under.
     */
    public static String newJob(String tripId, String jobType, String status, Object... fields) {
        // Prepends the jobType and companyType pairs, e.g. newJob("T-2601", "priority", "onway",
        // "takeSignaturesOnly", true) becomes
        // ["jobType","priority","companyType","nemt","takeSignaturesOnly",true].
        Object[] all = new Object[fields.length + 4];
        // Every jobType other than "normal" gets companyType "nemt".
        System.arraycopy(new Object[]{"jobType", jobType, "companyType", jobType.equals("normal") ? "" : "nemt"}, 0, all, 0, 4);
        System.arraycopy(fields, 0, all, 4, fields.length);
        // Company and private trips made this way are always scheduled at 16:30 today.
        return newAssign(tripId, "16:30", status, all);
    }

    /** Moves the stored trip to status as the backend does (priced at "completed"). */
    public static void newJobStatus(String id, String status) {
        synchronized (Backend.store()) {
            JsonObject trip = Backend.store().find("trips", id);
            trip.addProperty("status", status);
            // Only "completed" triggers pricing; any other status just relabels the trip, so a
            // test moves through "completed" before "finished" to get a fare.
            if (status.equals("completed")) FaresApi.price(Backend.store(), trip);
        }
    }

    /** Signs the screen's signature pad (R.id.signature) with a stroke, as a finger would. */
    public static void sign(Activity screen) {
        sign(screen, R.id.signature);
    }

    public static void sign(Activity screen, int padId) {
        View pad = screen.findViewById(padId);
        // A fixed 600×300 size gives the stroke coordinates below a pad to land on even before the
        // screen lays itself out.
        pad.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 600, 300);
        // All events share one down time t; each event time is offset from it so the stroke has a
        // duration.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 150, 0));
        // 23 move events, x = 60..500 in steps of 20; y = 150 + (x % 60) − 30 cycles 120, 140,
        // 160, so the stroke zigzags rather than drawing a flat line.
        for (int x = 60; x <= 500; x += 20) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, 150 + (x % 60) - 30, 0));
        }
        // The stroke ends 600 ms after it began, at (500, 150).
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 500, 150, 0));
    }

    /** The message of the open dialog (its R.id.message), or "". */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A latest dialog that has been dismissed counts as no dialog, giving "".
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** The text of the snackbar the screen shows, or "". */
    public static String snackbar(Activity screen) {
        // Searched from the decor view so a snackbar attached anywhere in the window is found; ""
        // if none is shown.
        TextView bar = screen.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return bar == null ? "" : bar.getText().toString();
    }

    /** Keeps the server's trip in the app's trip table, as the en-route screen does once it has loaded it. */
    public static void stored(String id) {
        // Called for its effect only, ahead of the insert, the same order the offline test in
        // PrivateTripTest keeps.
        SQLiteDatabaseHandler.getHandler(RuntimeEnvironment.getApplication());
        // Stores the dispatch form as a JSON string under the backend id, so local reads see the
        // same shape the server sends.
        SQLiteDatabaseHandler.addTripToDB(RuntimeEnvironment.getApplication(), id, dispatch(id).toString());
    }

    /** The trip as the app's trip screens get it (TripInfo). */
    public static JsonObject dispatch(String id) {
        synchronized (Backend.store()) {
            // Builds the app-facing trip from the raw stored record while still holding the lock.
            return DriverTripsApi.trip(Backend.store(), Backend.store().find("trips", id));
        }
    }

    /**
     * Stores a new assign (trip) of James like the seed trip RMT-1003 for today at hh:mm, with
     * tripId, status and other fields; returns its id.
     */
    public static String newAssign(String tripId, String time, String status, Object... fields) {
        // The backend must be running before its store is touched.
        Backend.start();
        synchronized (Backend.store()) {
            // Copied so the seed trip stays untouched; its _id is dropped so add() gives the new
            // trip its own id.
            JsonObject trip = Backend.store().first("trips", t -> "RMT-1003".equals(Json.str(t, "tripId"))).deepCopy();
            trip.remove("_id");
            // The time is parsed as hh:mm on today's date in the system zone; the appointment is
            // 30 minutes later, e.g. 16:30 gives 17:00.
            LocalDateTime at = LocalDate.now().atTime(LocalTime.parse(time));
            trip.addProperty("scheduleTime", Store.ISO.format(at.atZone(ZoneId.systemDefault())));
            trip.addProperty("appointmentTime", Store.ISO.format(at.plusMinutes(30).atZone(ZoneId.systemDefault())));
            trip.addProperty("tripId", tripId);
            trip.addProperty("status", status);
            JsonObject more = Json.obj(fields);
            // Each extra field replaces the seed's value for the same key or adds a new one.
            for (String key : more.keySet()) trip.add(key, more.get(key));
            String id = Backend.store().add("trips", trip).get("_id").getAsString();
            // Recorded before returning so forget() removes it even if the test fails later.
            MADE.add(id);
            return id;
        }
    }

    /** The stored trip (read under the store's lock), what was recorded on the way under "dispatch". */
    public static JsonObject trip(String id) {
        synchronized (Backend.store()) {
            // A deep copy is returned, so the caller's snapshot neither changes with later backend
            // writes nor lets the store be edited outside the lock.
            return Backend.store().find("trips", id).deepCopy();
        }
    }

    /** A screen of the app's to start the next one from (ActivityUtils' callers are screens). */
    public static Activity from() {
        // A new blank activity is built on each call.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Taps the view and lets the main looper run what the tap posted. */
    public static void tap(View view) {
        view.performClick();
        // Idling runs only what was posted to the main looper; replies from other threads still
        // need await().
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view of the open dialog with that id. */
    public static void tapInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        tap(dialog.findViewById(id));
    }

    /**
     * Taps the words the open dialog shows as a finger does: the innermost clickable view holding
     * them takes the tap.
     */
    public static void tapWordsInDialog(String words) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        View view = withWords(dialog.getWindow().getDecorView(), words);
        assertNotNull("no " + words + " shown", view);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        tap(view);
    }

    private static View withWords(View view, String words) {
        // isShown() also checks ancestors, so a hidden subtree is skipped entirely.
        if (!view.isShown()) return null;
        // contentEquals compares against the CharSequence, so styled (spanned) texts match too.
        if (view instanceof TextView && words.contentEquals(((TextView) view).getText())) return view;
        // Depth-first in child order; the first match found wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withWords(((ViewGroup) view).getChildAt(i), words);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Opens (sets up) the screen the app last started, which must be of type (started now, or once
     * the reply it follows has come).
     */
    public static <T extends Activity> T open(Class<T> type) {
        Intent next;
        String skipped = "";
        do {
            // Each started intent is consumed; starts of other screens are skipped and their short
            // names kept for the failure message, e.g. "no X started (but
            // .ui.MainScreenActivity)".
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                // Waits only when nothing has been started yet, i.e. the start follows a reply
                // still to come.
                await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertNotNull("no " + type.getSimpleName() + " started (but" + skipped + ")", next);
            skipped += " " + next.getComponent().getShortClassName();
        } while (!type.getName().equals(next.getComponent().getClassName()));
        // setup() takes the screen through create, start and resume with the started intent.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Waits for socket and REST replies, a device's pace (see DispatchSteps.await); fails after 5 s. */
    public static void await(BooleanSupplier condition) {
        TripSteps.until(condition, 5);
    }

    /** The text of the screen's view with that id. */
    public static String text(Activity screen, int id) {
        // Fails with a ClassCastException if the view with that id is not a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** All texts the screen shows, one a line. */
    public static String shown(Activity screen) {
        View root = screen.getWindow().getDecorView();
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Both INVISIBLE and GONE views are skipped along with their children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons extend TextView, so their labels appear in the output as well.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
