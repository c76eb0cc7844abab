package driver.cab.com.trips_route;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import backend.Json;
import driver.cab.com.R;
import driver.cab.com.TripSteps;
import driver.cab.com.surveillanceCamera.CameraViewService;

import static driver.cab.com.TripSteps.row;
import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The dash camera on a trip (job 34): a company with dash cameras starts it when the member is picked up. */
@RunWith(RobolectricTestRunner.class)
public class DashCamTest {

    @After
    public void restore() {
        TripSteps.removeTrips();
    }

    /** James's company has dash cameras (isCamera). */
    @Test
    public void theCameraStartsWithTheTrip() {
        Application app = RuntimeEnvironment.getApplication();
        // the driver let the app draw over others and use the camera and the microphone
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.FOREGROUND_SERVICE_CAMERA);
        String id = TripSteps.trip("R-341", 0, "00:03", "arrived", "priorityClient", Json.obj("displayName", "Eve Camera", "contactNumber", "+18045550296"));
        TripsRouteActivity route = RouteTest.route();
        RecyclerView list = route.findViewById(R.id.recyclerView);
        until(() -> row(list, "Eve Camera") != null && row(list, "Eve Camera").findViewById(R.id.seekbar).isShown());
        SeekBar slider = row(list, "Eve Camera").findViewById(R.id.seekbar);
        slider.setProgress(slider.getMax());
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        until(() -> "started".equals(TripSteps.stored(id).get("status").getAsString()));

        Intent start = null;
        for (Intent next = shadowOf(app).getNextStartedService(); next != null; next = shadowOf(app).getNextStartedService()) {
            if (next.getComponent() != null && CameraViewService.class.getName().equals(next.getComponent().getClassName())) start = next;
        }
        assertNotNull("the camera was not started", start);
        assertEquals(9876, start.getIntExtra("surveillance_actions", 0));
        CameraViewService camera = Robolectric.buildService(CameraViewService.class, start).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(camera).getLastForegroundNotification());
    }
}
