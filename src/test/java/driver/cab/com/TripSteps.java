package driver.cab.com;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.DriverTripsApi;
import backend.Json;
import backend.Store;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.trips_route.TripsRouteActivity;
import driver.cab.com.ui.MainScreenActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The way in for the tests of the driver's trips: James signed in with the app's socket open, trips
 * of his stored in the backend, and the waits for the server's replies.
 */
public final class TripSteps {

    public static final String JAMES = "60a1b2c3d4e5f60718291e01";

    private TripSteps() {
    }

    /** Signs James in (see MaintenanceSteps.signIn) and opens the app's socket as its start does. */
    public static void driver() {
        driver("james");
    }

    /** Signs the driver who ("james", "aisha", "grace", "leo") in and opens the app's socket as its start does. */
    public static void driver(String who) {
        MaintenanceSteps.signIn(who);
        // a new process: a socket for this sign-in, no emit times left from an earlier test
        WebIO.getInstance().reset();
        // what the earlier test's screens still had posted (replies that came after its end) runs
        // now, on the old socket, not on this test's (where it would make the socket drop its asks)
        until(() -> true);
        ReflectionHelpers.setStaticField(WebIO.class, "instance", null);
        TestBackend.leaveEarlierTests();
        WebIO.getInstance().connect();
        until(() -> WebIO.getInstance().connected());
    }

    /** James's home screen, signed in (see driver). */
    public static MainScreenActivity home() {
        return home("james");
    }

    /** The home screen of the driver who, signed in (see driver). */
    public static MainScreenActivity home(String who) {
        driver(who);
        // the home asks for the driver's trips once its trips in progress are in; the next screen
        // is opened after that (the socket drops a second ask of the same event within 100 ms)
        boolean[] answered = new boolean[1];
        ActivityController<MainScreenActivity> created = Robolectric.buildActivity(MainScreenActivity.class).create();
        // listened to once the screen is created: creating it connects a socket that is not active,
        // which drops the socket's listeners
        WebIO.getInstance().addEvent("getAssignedJobs", new FixBugListener() {
            @Override
            public void call(String json) {
                answered[0] = true;
            }
        });
        MainScreenActivity home = created.start().postCreate(null).resume().visible().get();
        until(() -> answered[0]);
        // a person taps later than the home's first requests
        until(() -> true);
        return home;
    }

    /** The route screen of the driver who, opened from the home screen's Route view tile. */
    public static TripsRouteActivity route(String who) {
        MainScreenActivity home = home(who);
        RecyclerView tiles = home.findViewById(R.id.gridView2);
        until(() -> row(tiles, "Route view") != null);
        row(tiles, "Route view").performClick();
        return open(home, TripsRouteActivity.class);
    }

    /**
     * Opens the screen from started, the server answering only once it shows (it holds the store
     * while the screen is set up), as a device's first frame comes before the replies.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        synchronized (Backend.store()) {
            return Robolectric.buildActivity(type, intent).setup().get();
        }
    }

    /** The dialog the screen shows under tag (a support or a platform dialog fragment), once it shows. */
    public static Dialog dialog(AppCompatActivity screen, String tag) {
        until(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null || screen.getFragmentManager().findFragmentByTag(tag) != null);
        Object shown = screen.getSupportFragmentManager().findFragmentByTag(tag);
        return shown != null ? ((DialogFragment) shown).getDialog()
                : ((android.app.DialogFragment) screen.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** The row of list that shows text in one of its views, scrolled to and laid out; else null. */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && shows(holder.itemView, text)) return holder.itemView;
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) return ((TextView) view).getText().toString().equalsIgnoreCase(text);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Lets time pass as on a device until condition holds (at most 10 s): each round sleeps 110 ms
     * and runs what the main looper has due, since the socket drops an event emitted again within
     * 100 ms of the last one, which a reply that came at once would make the app do.
     */
    public static void until(BooleanSupplier condition) {
        until(condition, 10);
    }

    /** As until(condition), failing after the given seconds. */
    public static void until(BooleanSupplier condition, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        do {
            try {
                Thread.sleep(110);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(110));
            if (condition.getAsBoolean()) return;
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("condition not met within " + seconds + " s");
    }

    /**
     * Stores a trip of James (member, places and funding of RMT-1003) at hh:mm on the day days from
     * today, named tripId, in status, with the given fields on top; returns its id.
     */
    public static String trip(String tripId, int days, String time, String status, Object... fields) {
        Backend.start();
        Store store = Backend.store();
        synchronized (store) {
            JsonObject trip = store.first("trips", t -> "RMT-1003".equals(Json.str(t, "tripId"))).deepCopy();
            trip.remove("_id");
            trip.remove("jobType");
            ZoneId zone = ZoneId.systemDefault();
            trip.addProperty("scheduleTime", Store.ISO.format(LocalDate.now().plusDays(days).atTime(LocalTime.parse(time)).atZone(zone)));
            trip.addProperty("appointmentTime", Store.ISO.format(LocalDate.now().plusDays(days).atTime(LocalTime.parse(time)).plusMinutes(30).atZone(zone)));
            trip.addProperty("tripId", tripId);
            trip.addProperty("status", status);
            trip.addProperty("driver", JAMES);
            // a trip under way has the times its steps were recorded at
            trip.remove("dispatch");
            JsonObject track = DriverTripsApi.dispatch(trip).getAsJsonObject("trackInfoJob");
            for (String step : new String[]{"Accepted", "Arrived", "Started", "Completed"}) {
                if (step.equals("Arrived") && status.equals("onway") || step.equals("Started") && status.matches("onway|arrived")
                        || step.equals("Completed") && !status.equals("completed") || !status.matches("onway|arrived|started|completed")) break;
                track.add("job" + step + "Bean", Json.obj("time", Store.ISO.format(Instant.now()), "coords", Json.arr(Arrays.asList(-77.436, 37.5407))));
            }
            JsonObject more = Json.obj(fields);
            for (String key : more.keySet()) trip.add(key, more.get(key));
            String id = Json.str(store.add("trips", trip), "_id");
            made.add(id);
            return id;
        }
    }

    private static final List<String> made = new ArrayList<>();

    /** Takes the trips stored by trip() out of the shared backend (after a test, for the next ones). */
    public static void removeTrips() {
        synchronized (Backend.store()) {
            for (String id : made) Backend.store().remove("trips", id);
        }
        made.clear();
        TestBackend.leaveEarlierTests();
    }

    /** A copy of the stored trip, read under the store's lock. */
    public static JsonObject stored(String id) {
        synchronized (Backend.store()) {
            return Backend.store().find("trips", id).deepCopy();
        }
    }
}
