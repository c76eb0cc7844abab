/*
 * Test helpers for the dispatcher, driver, fleet, member and marketplace tests, most of them
 * forwarding to DispatchSteps. tap turns ButterKnife's static click guard back on before each tap,
 * and stored reads the server's lists under the store's lock. newDriver copies the seed driver
 * JAMES into a new user without a fleet. driverApp signs that user in and opens a separate
 * socket.io connection as them, returning once the server lists them as connected.
 */
package driver.cab.com.DispatcherModule.ui.fragments;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.Json;
import butterknife.internal.DebouncingOnClickListener;
import driver.cab.com.DispatcherModule.ui.activities.DispatcherDashboardActivity;
import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * The dispatcher's steps (DispatchSteps) for the tests of the dispatcher's activities, and the
 * steps of the driver, fleet, member and marketplace jobs.
 */
public final class AdminSteps {

    private AdminSteps() {
    }

    public static DispatcherDashboardActivity dashboard() {
        return DispatchSteps.dashboard();
    }

    public static View tile(Activity dashboard, String name) {
        return DispatchSteps.tile(dashboard, name);
    }

    public static <T extends Activity> T tapAndOpen(View view, Class<T> type) {
        return DispatchSteps.tapAndOpen(view, type);
    }

    public static <T extends Activity> T open(Class<T> type) {
        return DispatchSteps.open(type);
    }

    public static View row(RecyclerView list, int position) {
        return DispatchSteps.row(list, position);
    }

    public static void await(BooleanSupplier condition) {
        DispatchSteps.await(condition);
    }

    /**
     * Taps a view bound with ButterKnife. Its click listeners take one tap a frame: a tap turns them
     * all off until a task on the main looper turns them on, and a test that ended before that task
     * ran left them off for the next one.
     */
    public static void tap(Activity screen, int id) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        DispatchSteps.tap(screen.findViewById(id));
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The first object of the server's list whose key is value, or null. */
    public static JsonObject stored(String list, String key, String value) {
        // The lock keeps the lookup from running while other code changes the store.
        synchronized (Backend.store()) {
            return Backend.store().first(list, o -> value.equals(Json.str(o, key)));
        }
    }

    /** Stores a new driver of the company like James Carter, without a vehicle; returns their id. */
    static String newDriver(String first, String last) {
        Backend.start();
        synchronized (Backend.store()) {
            // The deep copy leaves the seed user untouched.
            JsonObject u = Backend.store().find("users", DispatchSteps.JAMES).deepCopy();
            // _id is removed so the store gives the copy its own id, and fleet and driverCarNumber
            // are removed so the new driver has no vehicle.
            for (String key : new String[]{"_id", "fleet", "driverCarNumber"}) u.remove(key);
            u.addProperty("firstName", first);
            u.addProperty("displayName", first + " " + last);
            // The email comes from the lower-cased first name, so two drivers with the same first
            // name get the same email.
            u.addProperty("email", first.toLowerCase() + "@riverside.example");
            return Backend.store().add("users", u).get("_id").getAsString();
        }
    }

    /** The driver's app with its socket open (the driver is signed in on their phone). */
    static Socket driverApp(String userId) throws Exception {
        Backend.start();
        String token;
        synchronized (Backend.store()) {
            // signIn returns the session token used for the socket's auth query below.
            token = Backend.store().signIn(Backend.store().find("users", userId));
        }
        IO.Options opts = new IO.Options();
        // forceNew gives this driver a connection of their own instead of reusing a cached one for
        // the same URL.
        opts.forceNew = true;
        opts.query = "auth_token=" + token;
        Socket socket = IO.socket(Backend.url(), opts).connect();
        // Returning only once the server lists the user as connected means events sent after this
        // call reach this socket.
        await(() -> Backend.sockets().connectedUsers().contains(userId));
        return socket;
    }
}
