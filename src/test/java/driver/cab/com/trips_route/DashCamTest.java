/*
 * Tests of the dash camera on a route. With overlay and camera permissions granted, the driver
 * slides a picked-up trip to started, which must start CameraViewService; the test finds that
 * recorded intent and runs the service itself. Snapshots the service sends are then looked up in
 * the store by trip, status and type. One test follows a completed step's picture to the
 * dispatcher's camera history through the approaching trips map; the other sends the running
 * service a second command and checks that ending the trip then stores no picture. Trips are
 * removed and the snapshots collection put back after each test.
 */
package driver.cab.com.trips_route;

import android.Manifest;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.Map;

import backend.Backend;
import backend.Json;
import driver.cab.com.DispatcherModule.ui.activities.ApproachingTripsActivity;
import driver.cab.com.DispatcherModule.ui.fragments.ApproachingTripsFragment;
import driver.cab.com.MaintenanceSteps;
import driver.cab.com.R;
import driver.cab.com.TestBackend;
import driver.cab.com.TripSteps;
import driver.cab.com.surveillanceCamera.CameraViewService;
import driver.cab.com.surveillanceCamera.DriverCameraHistoryActivity;
import driver.cab.com.utils.GPSService;

import static driver.cab.com.TripSteps.row;
import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dash camera on a trip: a company with dash cameras starts it when the member is
 * picked up; the picture it takes at a trip's step goes to the driver's camera history.
 */
@RunWith(RobolectricTestRunner.class)
public class DashCamTest {

    /** What the test adds to the backend, put back after it. */
    private final Map<String, JsonArray> kept = TestBackend.keep("snapshots");

    @After
    public void restore() {
        TripSteps.removeTrips();
        TestBackend.restore(kept);
    }

    /**
     * id and list are set by pickUp and read by endTrip and snapshot, so pickUp must run first in
     * each test.
     */
    private String id;
    private RecyclerView list;

    /** James (his company has dash cameras, isCamera) picks up Eve on the route; the camera the app starts then, started as the host does. */
    private ServiceController<CameraViewService> pickUp() {
        Application app = RuntimeEnvironment.getApplication();
        // the driver let the app draw over others and use the camera and the microphone
        ShadowSettings.setCanDrawOverlays(true);
        // Granted before the route opens, so the camera is started without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.FOREGROUND_SERVICE_CAMERA);
        // The trip starts as arrived, so its row shows the slider that moves it to started.
        id = TripSteps.trip("R-341", 0, "00:03", "arrived", "priorityClient", Json.obj("displayName", "Eve Camera", "contactNumber", "+18045550296"),
                "takeSignaturesOnly", false);
        TripsRouteActivity route = RouteTest.route();
        list = route.findViewById(R.id.recyclerView);
        until(() -> row(list, "Eve Camera") != null && row(list, "Eve Camera").findViewById(R.id.seekbar).isShown());
        SeekBar slider = row(list, "Eve Camera").findViewById(R.id.seekbar);
        // setProgress does not call onStopTrackingTouch, which only a real touch would fire, so
        // the test calls it itself after moving the slider to the end.
        slider.setProgress(slider.getMax());
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        until(() -> "started".equals(TripSteps.stored(id).get("status").getAsString()));

        Intent start = null;
        // Each getNextStartedService call removes one recorded start; the loop drains them all and
        // keeps the last one aimed at CameraViewService, passing over other services.
        for (Intent next = shadowOf(app).getNextStartedService(); next != null; next = shadowOf(app).getNextStartedService()) {
            if (next.getComponent() != null && CameraViewService.class.getName().equals(next.getComponent().getClassName())) start = next;
        }
        assertNotNull("the camera was not started", start);
        // The start command must carry this surveillance_actions value; the second test later
        // sends another value to the running service.
        assertEquals(9876, start.getIntExtra("surveillance_actions", 0));
        // Robolectric only records a started service, so the test builds it from the recorded
        // intent and calls onCreate and onStartCommand with flags 0 and start id 1.
        ServiceController<CameraViewService> camera = Robolectric.buildService(CameraViewService.class, start).create().startCommand(0, 1);
        // Starting the camera must also put the service in the foreground with a notification.
        assertNotNull(shadowOf(camera.get()).getLastForegroundNotification());
        return camera;
    }

    /** Ends Eve's trip on the route (its "completed" step). */
    private void endTrip() {
        // Waits until the row's button reads End trip, clicks it, then confirms in the dialog that
        // follows.
        until(() -> "End trip".equals(RouteTest.text(row(list, "Eve Camera"), R.id.job_status_btn)));
        row(list, "Eve Camera").findViewById(R.id.job_status_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
    }

    /** The camera's picture of the trip's step. */
    private JsonObject snapshot(String status) {
        synchronized (Backend.store()) {
            // Only records with a type field count, so other records for the same trip and status
            // are ignored; read under the store's lock.
            return Backend.store().first("snapshots", s -> id.equals(Json.str(s, "assign")) && s.has("type") && status.equals(Json.str(s, "status")));
        }
    }

    @Test
    public void aTripStepsPictureInTheDriversCameraHistory() {
        pickUp();
        // the start, announced as the camera was starting, is taken once it is open
        until(() -> snapshot("started") != null);
        // the trip ends: the camera's picture of the step goes to the server with the step and the trip
        endTrip();
        // The completed picture is stored some time after the trip ends, so it is awaited.
        until(() -> snapshot("completed") != null);
        // The snapshot carries the trip's driver, TripSteps.JAMES.
        assertEquals(TripSteps.JAMES, Json.str(snapshot("completed"), "driver"));

        // the dispatcher opens James's camera history from his cab (where his app last was) on the approaching trips map
        MaintenanceSteps.signIn("dispatcher");
        ApproachingTripsActivity approaching = MaintenanceSteps.next(MaintenanceSteps.tile("Approaching Trips"), ApproachingTripsActivity.class);
        // the device's position, from the app's background service, brings the nearby cabs
        Robolectric.buildService(GPSService.class, new Intent().putExtra(GPSService.KEY_ACTION, GPSService.COMMAND_START_LOCATION))
                .create().startCommand(0, 1);
        // A one-element array, so the map callback can hand the map out of the lambda.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) approaching.getSupportFragmentManager().findFragmentByTag(ApproachingTripsFragment.TAG)
                .getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // the map's "cabs" box starts ticked
        assertTrue(((android.widget.CheckBox) approaching.findViewById(R.id.cabs_checkbox)).isChecked());
        // Waits for both the map and a cab marker at the driver's stored position.
        until(() -> map[0] != null && cab(map[0]) != null);
        map[0].clickMarker(cab(map[0]));
        // The marker's popup is a framework DialogFragment, so it is found through
        // getFragmentManager, not the support manager, under the tag driver Info.
        until(() -> approaching.getFragmentManager().findFragmentByTag("driver Info") != null);
        DialogFragment popup = (DialogFragment) approaching.getFragmentManager().findFragmentByTag("driver Info");
        MaintenanceSteps.tap(popup.getDialog().findViewById(R.id.history_btn));
        DriverCameraHistoryActivity history = MaintenanceSteps.next(approaching, DriverCameraHistoryActivity.class);
        RecyclerView grid = history.findViewById(R.id.list);
        // Two entries are expected, matching the started and completed pictures this test waited
        // for.
        until(() -> grid.getAdapter().getItemCount() == 2);
        assertNotNull("the picture is not shown as captured", MaintenanceSteps.row(grid, "Captured At:"));
    }

    /** A screen that needs the camera itself stops the dash camera first: it lets the camera go, and the next step takes no picture. */
    @Test
    public void aStoppedCameraTakesNoPicture() {
        ServiceController<CameraViewService> camera = pickUp();
        // withIntent replaces the controller's intent, so startCommand delivers the new
        // surveillance_actions value to the running service as start id 2.
        camera.withIntent(new Intent(RuntimeEnvironment.getApplication(), CameraViewService.class).putExtra("surveillance_actions", 5432))
                .startCommand(0, 2);
        endTrip();
        until(() -> "completed".equals(TripSteps.stored(id).get("status").getAsString()));
        TestBackend.answered();
        // Checked after TestBackend.answered, so the test does not pass merely by looking before a
        // picture could have been stored.
        assertNull("a picture was taken", snapshot("completed"));
    }

    /** James's cab on the map, at the place his app last sent. */
    private static Marker cab(GoogleMap map) {
        JsonObject james;
        synchronized (Backend.store()) {
            // deepCopy under the lock, so the latitude and longitude compared below come from one
            // consistent record.
            james = Backend.store().find("users", TripSteps.JAMES).deepCopy();
        }
        for (Marker m : map.getMarkers()) {
            // Exact double equality: only a marker titled cab at exactly the stored coordinates is
            // returned.
            if ("cab".equals(m.getTitle()) && m.getPosition().latitude == james.get("latitude").getAsDouble()
                    && m.getPosition().longitude == james.get("longitude").getAsDouble()) return m;
        }
        return null;
    }
}
