package driver.cab.com;

import android.os.Looper;

import com.google.gson.JsonObject;

import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.Json;
import backend.Store;
import driver.cab.com.sockets.WebIO;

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
        MaintenanceSteps.signIn("james");
        // a new process: a socket for this sign-in, no emit times left from an earlier test
        WebIO.getInstance().reset();
        ReflectionHelpers.setStaticField(WebIO.class, "instance", null);
        WebIO.getInstance().connect();
        until(() -> WebIO.getInstance().connected());
    }

    /**
     * Lets time pass as on a device until condition holds (at most 10 s): each round sleeps 110 ms
     * and runs what the main looper has due, since the socket drops an event emitted again within
     * 100 ms of the last one, which a reply that came at once would make the app do.
     */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        do {
            try {
                Thread.sleep(110);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(110));
            if (condition.getAsBoolean()) return;
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("condition not met within 10 s");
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
            JsonObject more = Json.obj(fields);
            for (String key : more.keySet()) trip.add(key, more.get(key));
            return Json.str(store.add("trips", trip), "_id");
        }
    }

    /** A copy of the stored trip, read under the store's lock. */
    public static JsonObject stored(String id) {
        synchronized (Backend.store()) {
            return Backend.store().find("trips", id).deepCopy();
        }
    }
}
