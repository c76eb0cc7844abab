package driver.cab.com.ui;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Json;
import driver.cab.com.DynamicFareModule.ui.FareSteps;
import driver.cab.com.HostSteps;
import driver.cab.com.JobSteps;
import driver.cab.com.MaintenanceSteps;
import driver.cab.com.R;
import driver.cab.com.TestBackend;
import driver.cab.com.TripSteps;
import driver.cab.com.trips_route.TripsRouteActivity;

import static driver.cab.com.TripSteps.row;
import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** An escort rides along: name, relation and signature on the trip's extras (from its stop on the route), sent with the finished trip. */
@RunWith(RobolectricTestRunner.class)
public class EscortSignatureTest {

    @After
    public void removeTrips() {
        TripSteps.removeTrips();
    }

    @Test
    public void escortSignsAndGoesWithTheFinishedTrip() {
        String id = TripSteps.trip("R-3001", 0, "00:06", "started",
                "priorityClient", Json.obj("displayName", "Lee Escort", "contactNumber", "+18045550301"));
        TripsRouteActivity route = TripSteps.route("james");
        RecyclerView list = route.findViewById(R.id.recyclerView);
        until(() -> row(list, "Lee Escort") != null && "End trip".equals(((TextView) row(list, "Lee Escort").findViewById(R.id.job_status_btn)).getText().toString()));
        row(list, "Lee Escort").findViewById(R.id.add_toll_layout).performClick();
        HostSteps.answer(route, extras -> {
            ((TextView) extras.findViewById(R.id.name)).setText("Paul Ray");
            ((TextView) extras.findViewById(R.id.relation)).setText("Son");
            MaintenanceSteps.tap(extras.findViewById(R.id.update_sign));
            HostSteps.answer(extras, sign -> {
                // no signature yet: asked for one
                MaintenanceSteps.tap(sign.findViewById(R.id.submit));
                assertEquals("Please insert signatures!", JobSteps.dialogText());
                JobSteps.tapInDialog(R.id.ok_btn);
                assertFalse(sign.isFinishing());
                FareSteps.sign(sign);
                MaintenanceSteps.tap(sign.findViewById(R.id.submit));
                JobSteps.tapInDialog(R.id.ok_btn);
            });
            TestBackend.await(() -> true);
            extras.findViewById(R.id.save).performClick();
        });
        until(() -> row(list, "Lee Escort") != null);
        row(list, "Lee Escort").findViewById(R.id.job_status_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        until(() -> "finished".equals(Json.str(TripSteps.stored(id), "status")));
        JsonObject extra = TripSteps.stored(id).getAsJsonObject("dispatch").getAsJsonObject("additionalInfoJob");
        assertEquals("Paul Ray", Json.str(extra, "name"));
        assertEquals("Son", Json.str(extra, "relation"));
        assertTrue(Json.str(extra, "escortSignatureBase64").length() > 100);
    }

    @Test
    public void escortAskedForAtTheTripsEnd() {
        String id = TripSteps.trip("R-3002", 0, "00:06", "started", "isEscort", true, "companyType", "logisticscare",
                "priorityClient", Json.obj("displayName", "Max Escort", "contactNumber", "+18045550302"));
        // a trip done earlier today: its stops come first on the route
        TripSteps.trip("R-3003", 0, "00:01", "finished");
        TripsRouteActivity route = TripSteps.route("james");
        RecyclerView list = route.findViewById(R.id.recyclerView);
        until(() -> row(list, "Max Escort") != null && "End trip".equals(((TextView) row(list, "Max Escort").findViewById(R.id.job_status_btn)).getText().toString()));
        // ended from its stop, the route's second: the escort's details first
        row(list, "Max Escort").findViewById(R.id.job_status_btn).performClick();
        Dialog escort = ShadowDialog.getLatestDialog();
        ((TextView) escort.findViewById(R.id.name)).setText("Paul Ray");
        ((TextView) escort.findViewById(R.id.relation)).setText("Son");
        View pad = escort.findViewById(R.id.signature);
        pad.layout(0, 0, 600, 300);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 170, 110, 0));
        escort.findViewById(R.id.ok_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        until(() -> !"started".equals(Json.str(TripSteps.stored(id), "status")));
        assertEquals("Paul Ray", Json.str(TripSteps.stored(id).getAsJsonObject("dispatch").getAsJsonObject("additionalInfoJob"), "name"));
    }
}
