package driver.cab.com.ui;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonArray;

import java.util.Map;

import backend.Json;
import driver.cab.com.JobSteps;
import driver.cab.com.MaintenanceSteps;
import driver.cab.com.R;
import driver.cab.com.TestBackend;
import driver.cab.com.TripSteps;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.trips_route.TripsRouteActivity;

import static driver.cab.com.TripSteps.row;
import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A trip whose company shows no receipt (display mode "none") finished on the finish confirmation, from the route or its en-route screen. */
@RunWith(RobolectricTestRunner.class)
public class FinishConfirmationTest {

    /** Aisha's trip under way, of display mode "none" (RMT-1014). */
    private static final String TRIP = "60a1b2c3d4e5f60718297c16";

    /** The trips as stored: the test finishes one. */
    private final Map<String, JsonArray> kept = TestBackend.keep("trips");

    @After
    public void restoreTrips() {
        SQLiteDatabaseHandler.deleteTripFromDB(RuntimeEnvironment.getApplication(), TRIP);
        TestBackend.restore(kept);
        TestBackend.leaveEarlierTests();
    }

    @Test
    public void droppedOffThenFinishedOnConfirmation() {
        String id = TRIP;
        TripsRouteActivity route = TripSteps.route("aisha");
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

    @Test
    public void endedOnItsEnRouteScreenThenOnConfirmationAlsoFromActiveTrips() {
        MainScreenActivity home = TripSteps.home("aisha");
        RecyclerView tiles = home.findViewById(R.id.gridView);
        until(() -> row(tiles, "Active") != null);
        MaintenanceSteps.tap(row(tiles, "Active"));
        ActiveTripsActivity active = TripSteps.open(home, ActiveTripsActivity.class);
        until(() -> row(active.findViewById(R.id.list), "RMT-1014") != null);
        MaintenanceSteps.tap(row(active.findViewById(R.id.list), "RMT-1014"));
        CompanyDriverOnWayActivity enRoute = TripSteps.open(active, CompanyDriverOnWayActivity.class);
        TextView end = enRoute.findViewById(R.id.job_status_btn);
        until(() -> end.isShown() && "End trip".equals(end.getText().toString()));
        MaintenanceSteps.tap(end);
        JobSteps.tapInDialog(R.id.ok_btn);
        until(() -> "completed".equals(Json.str(TripSteps.stored(TRIP), "status")) && shadowOf(enRoute).peekNextStartedActivity() != null);
        TripSteps.open(enRoute, FinishConfirmationActivity.class);
        // the completed trip opened again from Active trips (the app started anew): the confirmation again
        ActiveTripsActivity again = Robolectric.buildActivity(ActiveTripsActivity.class).setup().get();
        until(() -> row(again.findViewById(R.id.list), "RMT-1014") != null);
        MaintenanceSteps.tap(row(again.findViewById(R.id.list), "RMT-1014"));
        TripSteps.open(again, FinishConfirmationActivity.class);
    }
}
