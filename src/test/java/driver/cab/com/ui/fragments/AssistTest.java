/*
 * Tests what James sees as attendee on trips of another driver, Aisha. assist() creates such a
 * trip for Aisha. The main test opens the Assists tile and checks that an onway trip is left out
 * of the stored list and shown in the active one. It then opens that trip's live map, starts the
 * app's GPSService and emits a location from a socket signed in as Aisha. It expects a marker at
 * that position. The socket helper is public and also signs in any other user id.
 */
package driver.cab.com.ui.fragments;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;

import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.Json;
import driver.cab.com.MaintenanceSteps;
import driver.cab.com.R;
import driver.cab.com.TripSteps;
import driver.cab.com.ui.ActiveAssistMapActivity;
import driver.cab.com.ui.MainScreenActivity;
import driver.cab.com.ui.MarketplaceTest;
import driver.cab.com.utils.GPSService;

import static driver.cab.com.MaintenanceSteps.row;
import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The trips the driver assists on (as attendee of another driver's trip): the lists and the live map. */
@RunWith(RobolectricTestRunner.class)
public class AssistTest {

    /**
     * Aisha's user id, set as the driver of the trips James assists on.
     */
    static final String AISHA = "60a1b2c3d4e5f60718291e02";

    /** A trip of Aisha's today in status, with James as its attendee. */
    static String assist(String tripId, String time, String status) {
        // The trip is created with James as attendee; the stored record is then given Aisha as
        // driver under the store's lock.
        String id = TripSteps.trip(tripId, 0, time, status, "attendee", TripSteps.JAMES);
        synchronized (Backend.store()) {
            Backend.store().find("trips", id).addProperty("driver", AISHA);
        }
        return id;
    }

    @After
    public void removeTrips() {
        // The argument is the prefix shared by this class's trip codes (A-402), so only those
        // trips are removed.
        MarketplaceTest.removeTrips("A-4");
    }

    @Test
    public void followAnActiveAssistOnTheMap() {
        // Aisha's trip James assists on, stored (RMT-1016), and one under way
        assist("A-402", "23:00", "onway");
        TripSteps.driver();
        MainScreenActivity home = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.gridView);
        // The home's tiles load asynchronously, so the test waits for the Assists tile before
        // clicking it.
        until(() -> row(tiles, "Assists") != null);
        row(tiles, "Assists").performClick();
        // Waits for both lists of the assists view and for the seeded stored trip in the first
        // list.
        until(() -> home.findViewById(R.id.list2) != null && row(home.findViewById(R.id.list), "RMT-1016") != null);
        // The onway trip must not appear among the stored assists; it belongs to the active list.
        assertNull(row(home.findViewById(R.id.list), "A-402"));
        home.findViewById(R.id.activeAssistbtn).performClick();
        RecyclerView active = home.findViewById(R.id.list2);
        until(() -> row(active, "A-402") != null);
        row(active, "A-402").findViewById(R.id.main_card).performClick();
        // MaintenanceSteps.next builds the activity that the home started, so the map can be
        // driven directly.
        ActiveAssistMapActivity map = MaintenanceSteps.next(home, ActiveAssistMapActivity.class);
        until(() -> "Onway".equals(((TextView) map.findViewById(R.id.tripStatus)).getText().toString()));
        // the app's background service takes the pushes; Aisha's app reports where she is
        Robolectric.buildService(GPSService.class, new Intent().putExtra(GPSService.KEY_ACTION, GPSService.COMMAND_START_LOCATION))
                .create().startCommand(0, 1);
        // A second socket, signed in as Aisha, stands in for her app sending positions.
        Socket aisha = socketOf(AISHA);
        try {
            // The emitted payload carries the latitude and longitude the map should end up
            // showing.
            aisha.emit("updateLocation", new JSONObject(java.util.Map.of("latitude", 37.5512, "longitude", -77.4402)));
            GoogleMap[] shown = new GoogleMap[1];
            ((MapFragment) map.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> shown[0] = m);
            // The map is fetched through getMapAsync, then polled until one marker sits at exactly
            // the emitted latitude.
            until(() -> shown[0] != null && shown[0].getMarkers().stream().anyMatch(m -> m.getPosition().latitude == 37.5512));
        } finally {
            // The socket is closed even if the wait fails, so no connection outlives the test.
            aisha.disconnect();
        }
    }

    /** A socket of the app as the user id signed in elsewhere. */
    public static Socket socketOf(String userId) {
        String token;
        synchronized (Backend.store()) {
            // Signs the user in against the store directly and keeps the token, under the same
            // lock as other store access.
            token = Backend.store().signIn(Backend.store().find("users", userId));
        }
        IO.Options options = new IO.Options();
        // forceNew gives this socket its own connection instead of sharing one with the app's
        // socket to the same server.
        options.forceNew = true;
        // The backend reads the user from the auth_token query parameter.
        options.query = "auth_token=" + token;
        try {
            Socket socket = IO.socket(Backend.start(), options);
            socket.connect();
            // Returns only once connected, so callers can emit at once.
            until(socket::connected);
            return socket;
        } catch (java.net.URISyntaxException e) {
            // A bad backend address is a test setup failure, so it is rethrown as an
            // AssertionError.
            throw new AssertionError(e);
        }
    }
}
