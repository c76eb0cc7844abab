package driver.cab.com.ui;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonArray;

import java.util.Map;

import backend.Json;
import driver.cab.com.JobSteps;
import driver.cab.com.MaintenanceSteps;
import driver.cab.com.R;
import driver.cab.com.TestBackend;
import driver.cab.com.TripSteps;
import driver.cab.com.trips_route.TripsRouteActivity;

import static driver.cab.com.TripSteps.row;
import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A trip whose company shows no receipt (display mode "none") finished on the finish confirmation, from the route. */
@RunWith(RobolectricTestRunner.class)
public class FinishConfirmationTest {

    /** The trips as stored: the test finishes one. */
    private final Map<String, JsonArray> kept = TestBackend.keep("trips");

    @After
    public void restoreTrips() {
        TestBackend.restore(kept);
        TestBackend.leaveEarlierTests();
    }

    @Test
    public void droppedOffThenFinishedOnConfirmation() {
        // Aisha's trip under way, of display mode "none" (RMT-1014)
        String id = "60a1b2c3d4e5f60718297c16";
        MainScreenActivity home = TripSteps.home("aisha");
        RecyclerView tiles = home.findViewById(R.id.gridView2);
        until(() -> row(tiles, "Route view") != null);
        row(tiles, "Route view").performClick();
        TripsRouteActivity route = TripSteps.open(home, TripsRouteActivity.class);
        RecyclerView list = route.findViewById(R.id.recyclerView);
        until(() -> row(list, "Ivy Confirm") != null);
        row(list, "Ivy Confirm").findViewById(R.id.job_status_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        until(() -> "completed".equals(Json.str(TripSteps.stored(id), "status")) && shadowOf(route).peekNextStartedActivity() != null);
        FinishConfirmationActivity confirm = TripSteps.open(route, FinishConfirmationActivity.class);
        // not yet: the driver can still go back, and the trip stays completed
        MaintenanceSteps.tap(confirm.findViewById(R.id.finish));
        assertEquals("Are you sure you want to finish this trip?", JobSteps.dialogText());
        JobSteps.tapInDialog(R.id.cancel_btn);
        assertEquals("completed", Json.str(TripSteps.stored(id), "status"));
        MaintenanceSteps.tap(confirm.findViewById(R.id.finish));
        JobSteps.tapInDialog(R.id.ok_btn);
        until(() -> "finished".equals(Json.str(TripSteps.stored(id), "status")) && confirm.isFinishing());
        Intent next = shadowOf(confirm).getNextStartedActivity();
        assertEquals(MainScreenActivity.class.getName(), next.getComponent().getClassName());
    }
}
