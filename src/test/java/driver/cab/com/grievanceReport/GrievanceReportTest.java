package driver.cab.com.grievanceReport;

import android.app.Dialog;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import java.util.Map;
import com.google.gson.JsonArray;
import driver.cab.com.TestBackend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;
import backend.Json;
import driver.cab.com.MaintenanceSteps;
import driver.cab.com.R;
import driver.cab.com.TripSteps;
import driver.cab.com.trips_route.TripsRouteActivity;
import driver.cab.com.ui.MarketplaceTest;
import driver.cab.com.utils.ActivityUtils;

import static driver.cab.com.MaintenanceSteps.row;
import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GrievanceReportTest {

    /** What the test adds to or changes in the backend, put back after it. */
    private final Map<String, JsonArray> kept = TestBackend.keep("grievances");

    @After
    public void restoreBackend() {
        TestBackend.restore(kept);
    }

    @After
    public void removeTrips() {
        MarketplaceTest.removeTrips("G-");
    }

    private static void type(GrievanceReportActivity screen, String text) {
        ((TextView) screen.findViewById(R.id.driverGrievanceET)).setText(text);
    }

    /** The trip in progress on the route: its SOS menu's grievance entry opens the report for that trip. */
    @Test
    public void driverReportsAGrievanceOnTheTripInProgress() {
        TripSteps.trip("G-201", 0, "00:05", "onway", "priorityClient", Json.obj("displayName", "Gil Report", "contactNumber", "+18045550291"));
        TripsRouteActivity route = TripSteps.route("james");
        RecyclerView list = route.findViewById(R.id.recyclerView);
        until(() -> row(list, "Gil Report") != null && row(list, "Gil Report").findViewById(R.id.sos).isShown());
        row(list, "Gil Report").findViewById(R.id.sos).performClick();
        until(() -> route.getSupportFragmentManager().findFragmentByTag("sos_dialog") != null);
        Dialog sos = ((DialogFragment) route.getSupportFragmentManager().findFragmentByTag("sos_dialog")).getDialog();
        sos.findViewById(R.id.driverGrievance).performClick();
        GrievanceReportActivity report = MaintenanceSteps.next(route, GrievanceReportActivity.class);

        ((Spinner) report.findViewById(R.id.incident_address)).setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        report.findViewById(R.id.proceed_btn).performClick();
        assertEquals(report.getString(R.string.please_write_some_things), ShadowToast.getTextOfLatestToast());
        type(report, "The member's wheelchair ramp was blocked by a parked car.");
        report.findViewById(R.id.proceed_btn).performClick();
        until(() -> report.getString(R.string.rg_rprt_sub).equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(report.isFinishing());

        // the report is on the trip the route shows in progress (other tests may have put one before G-201)
        java.util.List<JsonObject> all = Backend.store().all("grievances");
        JsonObject stored = all.get(all.size() - 1);
        JsonObject onTrip = TripSteps.stored(Json.str(stored, "job"));
        assertEquals(TripSteps.JAMES, Json.str(onTrip, "driver"));
        assertEquals("onway", Json.str(onTrip, "status"));
        assertEquals("grievance", Json.str(stored, "type"));
        assertEquals("En route to pickup", Json.str(stored, "stage"));
        assertEquals(TripSteps.JAMES, Json.str(stored, "reportedBy"));
    }

    private static GrievanceReportActivity open(String jobId, String type) {
        // a trip screen's report menu (EmergencyAlertDialog, SupportAlertDialog) starts it so
        android.app.Activity trip = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ActivityUtils.startDriverGrievanceReportActivity(trip, jobId, type);
        return MaintenanceSteps.next(trip, GrievanceReportActivity.class);
    }

    /** A lost item needs no stage; a trip the server does not know is refused with its message. */
    @Test
    public void lostItemReportAndAnUnknownTrip() {
        TripSteps.driver();
        GrievanceReportActivity lost = open("60a1b2c3d4e5f60718297c11", "itemlost");
        assertEquals(android.view.View.GONE, lost.findViewById(R.id.incident_address).getVisibility());
        type(lost, "A blue umbrella left on the back seat.");
        lost.findViewById(R.id.proceed_btn).performClick();
        until(() -> lost.getString(R.string.rg_rprt_sub).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject stored = Backend.store().first("grievances", g -> "itemlost".equals(Json.str(g, "type")));
        assertEquals("60a1b2c3d4e5f60718297c11", Json.str(stored, "job"));
        assertEquals("", Json.str(stored, "stage"));

        GrievanceReportActivity unknown = open("000000000000000000000000", "grievance");
        type(unknown, "Rude member.");
        unknown.findViewById(R.id.proceed_btn).performClick();
        until(() -> "No trip with that id".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(unknown.isFinishing());
    }
}
