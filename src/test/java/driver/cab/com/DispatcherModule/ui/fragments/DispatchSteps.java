/*
 * Helpers through which the dispatcher tests reach the app. dashboard() signs in, rebuilds and
 * connects the WebIO socket and waits for the dashboard's tiles. tap, open and tapAndOpen drive
 * screens the way a person does, and await polls until a condition holds. row, shown and
 * rowsOnAPhone lay views out at fixed sizes so lists bind their rows. newTrip clones a seed trip
 * for the tests, adding the driver SAM to the store once, and the rest find rows, chips, dialogs
 * and map markers.
 */
package driver.cab.com.DispatcherModule.ui.fragments;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.Json;
import backend.Store;
import driver.cab.com.DispatcherModule.ui.activities.DispatcherDashboardActivity;
import driver.cab.com.R;
import driver.cab.com.TestBackend;
import driver.cab.com.TripSteps;
import driver.cab.com.sockets.WebIO;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The dispatcher's way in for the tests: sign in, the dashboard, its tiles, the screens they open. */
final class DispatchSteps {

    private DispatchSteps() {
    }

    /**
     * Signs the dispatcher in, connects the socket as the app's start does, and opens the
     * dashboard with its counters loaded.
     */
    static DispatcherDashboardActivity dashboard() {
        return dashboard("dispatch@riverside.example", "Dispatch#2024");
    }

    /** As dashboard(), for the dispatcher who signs in with email and password. */
    static DispatcherDashboardActivity dashboard(String email, String password) {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), email, password);
        // a new process: a socket for this user, no emit times left from an earlier test's clock
        WebIO.getInstance().reset();
        ReflectionHelpers.setStaticField(WebIO.class, "instance", null);
        TestBackend.leaveEarlierTests();
        WebIO.getInstance().connect();
        await(() -> WebIO.getInstance().connected());
        DispatcherDashboardActivity dashboard = Robolectric.buildActivity(DispatcherDashboardActivity.class).setup().get();
        // The Fleet tile appearing is taken as the sign that the dashboard's counters have loaded.
        await(() -> tile(dashboard, "Fleet") != null);
        return dashboard;
    }

    /** The dashboard tile named name, once the grid shows it. */
    static View tile(Activity dashboard, String name) {
        RecyclerView grid = dashboard.findViewById(R.id.recycler_view);
        // Walks adapter positions, not child views, and binds each one with row(), so a tile that
        // starts out of view is still found.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View item = row(grid, i);
            if (item != null && name.equals(((TextView) item.findViewById(R.id.txt_tv)).getText().toString())) {
                return item;
            }
        }
        return null;
    }

    /** The row of list at position, scrolled to and laid out. */
    static View row(RecyclerView list, int position) {
        // Without the measure and layout pass the scroll is not applied and
        // findViewHolderForAdapterPosition finds no holder; 1080 x 1920 px is the size used for
        // that pass.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Taps the view as a person does, not within 100 ms of the screen's last request (the socket
     * would drop a repeat), and lets the main looper run what the tap posted (ButterKnife's click
     * guard too).
     */
    static void tap(View view) {
        try {
            // 120 ms keeps each tap more than 100 ms after the last request.
            Thread.sleep(120);
        } catch (InterruptedException e) {
            // An interrupted sleep becomes a test failure instead of a tap made too early.
            throw new AssertionError(e);
        }
        view.performClick();
        // Runs the tasks the click posted to the main looper, including the one that turns
        // ButterKnife's guard back on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view, then opens the screen the tap started. */
    static <T extends Activity> T tapAndOpen(View view, Class<T> type) {
        tap(view);
        return open(type);
    }

    /** Opens (sets up) the screen the app last started, which must be of type. */
    static <T extends Activity> T open(Class<T> type) {
        // This consumes the started intent, so calling open twice for one start fails with "no
        // screen started".
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", next);
        if (!type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("started " + next.getComponent().getClassName() + ", not " + type.getName());
        }
        // setup() runs the screen through create, start and resume with the intent that started
        // it.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Runs the service of type that the app started, as the device runs it. */
    static void runStarted(Class<? extends Service> type) {
        Intent started;
        // Takes started services in order and drops those of other types; the matching one is
        // created and given startCommand with flags 0 and startId 1.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (type.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(type, started).create().startCommand(0, 1);
                return;
            }
        }
        throw new AssertionError("no " + type.getName() + " started");
    }

    /**
     * Waits for the server's replies as on a device, where a reply takes its time: each round
     * waits 110 ms and lets the main looper run what is due (the socket drops a repeat of an event
     * within 100 ms, so a reply that came at once would lose its follow-up request), until
     * condition holds; fails after 15 seconds.
     */
    static void await(BooleanSupplier condition) {
        // 15 is the limit in seconds.
        TripSteps.until(condition, 15);
    }

    /** The texts the screen shows, one a line, laid out on a tall screen so that lists show all their rows. */
    static String shown(Activity screen) {
        // At 6000 px tall, long lists lay out all their rows, so their texts are collected too.
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and edit fields are TextViews, so their texts are collected too.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * Stores a new trip of the company like the unassigned seed trip RMT-1006, days from today at
     * hh:mm, with the given tripId, status and other fields ("driver" a user id); returns its id.
     */
    static String newTrip(String tripId, int days, String time, String status, Object... fields) {
        Backend.start();
        synchronized (Backend.store()) {
            // SAM is added only on the first call; later calls find the user and leave it as it
            // is.
            if (Backend.store().find("users", SAM) == null) {
                Backend.store().add("users", Json.obj("_id", SAM, "roles", Json.arr(java.util.Arrays.asList("driver")),
                        "profileRole", "driver", "company", "60a1b2c3d4e5f60718290c01", "displayName", "Sam Rivera",
                        "contactNumber", "+18045550144", "driverCar", "Van", "driverCarNumber", "VA-5150",
                        "accountStatus", "active", "status", Json.arr(java.util.Arrays.asList("available")),
                        "latitude", 37.5312, "longitude", -77.4501));
            }
            JsonObject trip = Backend.store().first("trips", t -> "RMT-1006".equals(t.get("tripId").getAsString())).deepCopy();
            trip.remove("_id");
            // The copy does not carry the seed's isReadyForPickup or readySince.
            trip.remove("isReadyForPickup");
            trip.remove("readySince");
            // With days 1 and "09:30", scheduleTime is tomorrow 09:30 and appointmentTime tomorrow
            // 10:00, both in the system zone.
            LocalDateTime at = LocalDate.now().plusDays(days).atTime(LocalTime.parse(time));
            trip.addProperty("scheduleTime", Store.ISO.format(at.atZone(ZoneId.systemDefault())));
            trip.addProperty("appointmentTime", Store.ISO.format(at.plusMinutes(30).atZone(ZoneId.systemDefault())));
            trip.addProperty("tripId", tripId);
            trip.addProperty("status", status);
            // fields are key, value pairs such as "driver", SAM; they are added last, so they
            // replace any copied field, status included.
            JsonObject more = Json.obj(fields);
            for (String key : more.keySet()) trip.add(key, more.get(key));
            return Backend.store().add("trips", trip).get("_id").getAsString();
        }
    }

    /**
     * The seed driver's user id that AdminSteps.newDriver copies.
     */
    static final String JAMES = "60a1b2c3d4e5f60718291e01";
    /** A driver of the company (added with the first trip) whom only these tests give trips: James's own lists stay as his tests expect. */
    static final String SAM = "60a1b2c3d4e5f60718291e99";

    /** The row of the screen's trip list (R.id.list) that shows tripId, or null. */
    static View rowOf(Activity screen, String tripId) {
        RecyclerView list = screen.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View item = row(list, i);
            TextView id = item == null ? null : item.findViewById(R.id.invoice);
            // isShown skips invoice views that are hidden or sit inside a hidden parent, so only a
            // visible id matches.
            if (id != null && id.isShown() && tripId.equals(id.getText().toString())) return item;
        }
        return null;
    }

    /**
     * The rows the screen's trip list (R.id.list) shows when the whole screen is laid out as on a
     * phone (411 x 891 dp): none when the list gets no height.
     */
    static int rowsOnAPhone(Activity screen) {
        View root = screen.getWindow().getDecorView();
        // At density 2.0 the screen is laid out at 822 x 1782 px; getChildCount then counts only
        // the rows that fit.
        float dp = screen.getResources().getDisplayMetrics().density;
        root.measure(View.MeasureSpec.makeMeasureSpec((int) (411 * dp), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((int) (891 * dp), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, (int) (411 * dp), (int) (891 * dp));
        return ((RecyclerView) screen.findViewById(R.id.list)).getChildCount();
    }

    /** Whether the screen's list has finished loading (its progress view, R.id.progress_view, is hidden). */
    static boolean loaded(Activity screen) {
        // Only INVISIBLE counts as loaded, so a progress view set to GONE makes this false.
        return screen.findViewById(R.id.progress_view).getVisibility() == View.INVISIBLE;
    }

    /** The chip of the days strip (R.id.calender_list) for the day days from today, or null. */
    static View chip(Activity screen, int days) {
        LocalDate day = LocalDate.now().plusDays(days);
        RecyclerView strip = screen.findViewById(R.id.calender_list);
        Date date = Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant());
        // Matching uses the default locale's month abbreviation and two-digit day: for the 5th,
        // the date text must end in " 05".
        String mon = new SimpleDateFormat("MMM", Locale.getDefault()).format(date);
        String dd = new SimpleDateFormat("dd", Locale.getDefault()).format(date);
        for (int i = 0; i < strip.getAdapter().getItemCount(); i++) {
            View item = row(strip, i);
            if (item != null && mon.equals(((TextView) item.findViewById(R.id.mon)).getText().toString())
                    && ((TextView) item.findViewById(R.id.date)).getText().toString().endsWith(" " + dd)) {
                return item;
            }
        }
        return null;
    }

    /** Taps the view of id in the dialog shown last (an alert of the app's own layout). */
    static void tapInDialog(int id) {
        // Taps inside the dialog Robolectric recorded last, which must be the app's own layout
        // containing the id.
        tap(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /** Taps the button of id in the app's cancel-reason dialog (CancelResionDialog). */
    static void tapReason(FragmentActivity screen, int id) {
        // Idling first lets the dialog fragment's commit run, so findFragmentByTag can find it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("cancel_Job_dialog");
        tap(dialog.requireView().findViewById(id));
    }

    /** The map of the fragment's map view (R.id.map), once it is ready. */
    static GoogleMap mapOf(Fragment host) {
        // A one-element array lets the callback store the map. The map is null if it is still not
        // ready after the looper idles.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) host.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    /** The map's marker at (latitude, longitude), or null. */
    static Marker markerAt(GoogleMap map, double latitude, double longitude) {
        for (Marker m : map.getMarkers()) {
            // Exact double comparison, so the coordinates must be the same values the marker was
            // placed with.
            if (m.getPosition().latitude == latitude && m.getPosition().longitude == longitude) return m;
        }
        return null;
    }

    /** The stored trip (read under the store's lock). */
    static JsonObject trip(String id) {
        synchronized (Backend.store()) {
            // Returns a deep copy, so changes made by the caller do not reach the store.
            return Backend.store().find("trips", id).deepCopy();
        }
    }
}
