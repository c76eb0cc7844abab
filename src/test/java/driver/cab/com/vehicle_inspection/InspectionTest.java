package driver.cab.com.vehicle_inspection;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import java.util.Map;
import com.google.gson.JsonArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.Json;
import driver.cab.com.DispatcherModule.ui.activities.FleetActivity;
import driver.cab.com.MaintenanceSteps;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.TestBackend;
import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A vehicle's inspections, from the dispatcher's fleet list. */
@RunWith(RobolectricTestRunner.class)
public class InspectionTest {

    /** What the test adds to or changes in the backend, put back after it. */
    private final Map<String, JsonArray> kept = TestBackend.keep("vehicleinspections");

    @After
    public void restoreBackend() {
        TestBackend.restore(kept);
    }

    private static final String VAN = "60a1b2c3d4e5f60718292f01";

    /** The inspections of the van VA-4821, opened from the fleet list's inspection icon. */
    private static VehicleInspectionListActivity inspections() {
        MaintenanceSteps.signIn("dispatcher");
        FleetActivity fleet = MaintenanceSteps.next(MaintenanceSteps.tile("Fleet"), FleetActivity.class);
        RecyclerView vehicles = fleet.findViewById(R.id.list);
        TestBackend.await(() -> MaintenanceSteps.row(vehicles, "VA-4821") != null);
        MaintenanceSteps.tap(MaintenanceSteps.row(vehicles, "VA-4821").findViewById(R.id.inspectionBtn));
        VehicleInspectionListActivity screen = MaintenanceSteps.next(fleet, VehicleInspectionListActivity.class);
        RecyclerView done = screen.findViewById(R.id.recycler_view);
        TestBackend.await(() -> MaintenanceSteps.row(done, "Tom Baker") != null);
        return screen;
    }

    /** Marks every item of the shown step passed, but those titled in failed (dated), then goes on. */
    private static void step(VehicleInspectionActivity run, String... failed) {
        RecyclerView checklist = run.findViewById(R.id.recycler_view);
        MaintenanceSteps.row(checklist, "Pass");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < checklist.getChildCount(); i++) {
            titles.add(((TextView) checklist.getChildAt(i).findViewById(R.id.title_tv)).getText().toString());
        }
        for (String title : titles) {
            boolean fails = List.of(failed).contains(title);
            MaintenanceSteps.tap(MaintenanceSteps.row(checklist, title).findViewById(fails ? R.id.failed : R.id.pass));
            if (fails) MaintenanceSteps.tap(MaintenanceSteps.row(checklist, title).findViewById(R.id.date_of_correction_layout));
        }
        MaintenanceSteps.tap(run.findViewById(run.currentStep < 9 ? R.id.next_btn : R.id.save_btn));
    }

    private static void sign(VehicleInspectionActivity run) {
        View pad = run.findViewById(R.id.signature_pad);
        long t = SystemClock.uptimeMillis();
        int[][] stroke = {{10, 10, MotionEvent.ACTION_DOWN}, {200, 100, MotionEvent.ACTION_MOVE}, {400, 120, MotionEvent.ACTION_UP}};
        for (int[] p : stroke) pad.dispatchTouchEvent(MotionEvent.obtain(t, t + p[0], p[2], p[0], p[1], 0));
    }

    @Test
    public void mechanicRunsTheNineStepInspection() {
        VehicleInspectionListActivity list = inspections();
        MaintenanceSteps.tap(list.findViewById(R.id.newBtn));
        VehicleInspectionActivity run = MaintenanceSteps.next(list, VehicleInspectionActivity.class);
        TextView counter = run.findViewById(R.id.steps);
        MaintenanceSteps.tap(run.findViewById(R.id.next_btn));
        assertEquals("an unmarked item holds the step", "1/9", counter.getText().toString());

        step(run);
        step(run, "Brakes");
        for (int i = 3; i <= 8; i++) step(run);
        assertEquals("9/9", counter.getText().toString());
        step(run);
        assertNotNull("the mechanic's name is required", ((EditText) run.findViewById(R.id.mechanic_name)).getError());
        ((EditText) run.findViewById(R.id.mechanic_name)).setText("Dana Whitfield");
        sign(run);
        MaintenanceSteps.tap(run.findViewById(R.id.save_btn));
        TestBackend.await(run::isFinishing);

        JsonObject saved = Backend.store().first("vehicleinspections", i -> VAN.equals(Json.str(i, "fleet"))
                && "Dana Whitfield".equals(Json.str(i.getAsJsonObject("mechanicVerification"), "name")));
        assertEquals(26, saved.getAsJsonArray("items").size());
        for (JsonElement item : saved.getAsJsonArray("items")) {
            JsonObject o = item.getAsJsonObject();
            boolean brakes = "Brakes".equals(Json.str(o, "title"));
            assertEquals(brakes ? "false" : "true", Json.str(o, "isPassed"));
            assertEquals(brakes, !Json.str(o, "dateOfCorrection").isEmpty());
        }
        assertEquals("true", Json.str(saved.getAsJsonObject("mechanicVerification"), "isPassedInspection"));
        assertTrue(Json.str(saved, "signatureImage").startsWith(Backend.url()));
    }

    @Test
    public void anInspectionIsReopenedAndUpdated() {
        VehicleInspectionListActivity list = inspections();
        MaintenanceSteps.tap(MaintenanceSteps.row(list.findViewById(R.id.recycler_view), "Tom Baker"));
        VehicleInspectionActivity run = MaintenanceSteps.next(list, VehicleInspectionActivity.class);
        assertEquals("Tom Baker", ((EditText) run.findViewById(R.id.mechanic_name)).getText().toString());
        step(run);
        RecyclerView checklist = run.findViewById(R.id.recycler_view);
        assertTrue("its marks shown", MaintenanceSteps.row(checklist, "Brakes").findViewById(R.id.pass).isSelected());
        for (int i = 2; i <= 8; i++) step(run);
        sign(run);
        step(run, "Vehicle passes inspection");
        TestBackend.await(run::isFinishing);

        JsonObject record = Backend.store().find("vehicleinspections", "60a1b2c3d4e5f6071829c101");
        assertEquals("false", Json.str(record.getAsJsonObject("mechanicVerification"), "isPassedInspection"));
        assertEquals(26, record.getAsJsonArray("items").size());
    }

    /** The inspections left with Back (the overlay gone after 20 s) while they load, then the connection drops. */
    @Test
    public void inspectionsLeftWhileTheyLoad() {
        MaintenanceSteps.signIn("dispatcher");
        FleetActivity fleet = MaintenanceSteps.next(MaintenanceSteps.tile("Fleet"), FleetActivity.class);
        RecyclerView vehicles = fleet.findViewById(R.id.list);
        TestBackend.await(() -> MaintenanceSteps.row(vehicles, "VA-4821") != null);
        MaintenanceSteps.tap(MaintenanceSteps.row(vehicles, "VA-4821").findViewById(R.id.inspectionBtn));
        synchronized (Backend.store()) {
            ActivityController<VehicleInspectionListActivity> screen = Robolectric.buildActivity(VehicleInspectionListActivity.class,
                    shadowOf(fleet).getNextStartedActivity()).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
            screen.get().onBackPressed();
            screen.pause().stop().destroy();
            Dispatcher calls = ((OkHttpClient) MyApplication.getApplication().getRetrofit().callFactory()).dispatcher();
            for (Call c : calls.runningCalls()) if (c.request().url().encodedPath().equals("/api/vehicleinspections")) c.cancel();
        }
        TestBackend.answered();
    }
}
