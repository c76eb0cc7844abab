package driver.cab.com.AccidentialReoprtingModule.activities;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

import backend.Backend;
import backend.Json;
import driver.cab.com.AccidentialReoprtingModule.fragments.WitnessFragment;
import driver.cab.com.MaintenanceSteps;
import driver.cab.com.R;
import driver.cab.com.TestBackend;
import driver.cab.com.TripSteps;
import driver.cab.com.trips_route.TripsRouteActivity;
import driver.cab.com.utils.Application_Constants;

import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The accident report (its entry rows show only in a brand's build with Application_Constants.SHOW_ACCIDENTAL_MODULE
 * on), from the trip's SOS menu to the end: the report made on the server for the trip, then its date and place,
 * the witnesses and the driver's account saved to it.
 */
@RunWith(RobolectricTestRunner.class)
public class AccidentReportTest {

    /** What the test adds to the backend, put back after it. */
    private final Map<String, JsonArray> kept = TestBackend.keep("accidentalReports");

    @After
    public void restoreBackend() {
        TestBackend.restore(kept);
        TripSteps.removeTrips();
        Application_Constants.SHOW_ACCIDENTAL_MODULE = false;
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** From the home's Route view, SOS and Report: the report's first step. */
    private static BasicInfoActivity openReport() {
        TripsRouteActivity route = TripSteps.route("james");
        until(() -> route.findViewById(R.id.sos).isShown());
        route.findViewById(R.id.sos).performClick();
        TripSteps.dialog(route, "sos_dialog").findViewById(R.id.report).performClick();
        return MaintenanceSteps.next(route, BasicInfoActivity.class);
    }

    @Test
    public void reportOfTheTripInProgressWithItsPlaceWitnessAndTheDriversAccount() {
        Application_Constants.SHOW_ACCIDENTAL_MODULE = true;
        String tripId = TripSteps.trip("R-301", 0, "00:05", "onway");
        BasicInfoActivity basic = openReport();
        assertEquals("R-301", ((TextView) basic.findViewById(R.id.track_id)).getText().toString());
        basic.findViewById(R.id.proceed_btn).performClick();
        TestBackend.await(basic::isFinishing);
        DateAndLocationActivity where = MaintenanceSteps.next(basic, DateAndLocationActivity.class);
        TextView address = where.findViewById(R.id.address);
        TestBackend.await(() -> address.getText().length() > 0);
        where.findViewById(R.id.proceed_btn).performClick();
        TestBackend.await(() -> {
            Fragment witnesses = where.getSupportFragmentManager().findFragmentByTag(WitnessFragment.TAG);
            return witnesses != null && witnesses.isResumed();
        });

        MaintenanceSteps.tap(where.findViewById(R.id.add_more));
        Dialog witness = TripSteps.dialog(where, "dialog");
        type(witness, R.id.name_et, "Dana Reyes");
        type(witness, R.id.add_et, "12 Cary Street, Richmond, VA");
        type(witness, R.id.ph_et, "+18045550177");
        witness.findViewById(R.id.add_btn).performClick();
        MaintenanceSteps.tap(where.findViewById(R.id.proceed_btn));
        TestBackend.await(() -> shadowOf(where).peekNextStartedActivity() != null);

        DriverAccountOfAccidentActivity account = MaintenanceSteps.next(where, DriverAccountOfAccidentActivity.class);
        account.findViewById(R.id.proceed_btn).performClick();
        assertEquals("This field is required", String.valueOf(((EditText) account.findViewById(R.id.driver_account)).getError()));
        ((EditText) account.findViewById(R.id.driver_account)).setText("A van backed into the cab's rear door at the light.");
        account.findViewById(R.id.proceed_btn).performClick();
        TestBackend.await(account::isFinishing);

        JsonObject report = Backend.store().first("accidentalReports", r -> tripId.equals(Json.str(r, "job")));
        assertEquals(TripSteps.JAMES, Json.str(report, "driver"));
        assertFalse(Json.str(report, "accidentAt").isEmpty());
        assertEquals(address.getText().toString(), Json.str(report, "accidentLocation"));
        assertEquals(37.5407, report.get("latitude").getAsDouble(), 1e-4);
        JsonObject stated = report.getAsJsonArray("witnessess").get(0).getAsJsonObject();
        assertEquals("Dana Reyes", Json.str(stated, "name"));
        assertEquals("+18045550177", Json.str(stated, "phone"));
        assertEquals("A van backed into the cab's rear door at the light.", Json.str(report, "driverAccount"));
    }

    /** The witnesses' save still on its way when the driver goes back to the date and place (its overlay gone after 20 s). */
    @Test
    public void witnessesLeftWhileTheirSaveIsOnItsWay() {
        Application_Constants.SHOW_ACCIDENTAL_MODULE = true;
        TripSteps.trip("R-302", 0, "00:05", "onway");
        BasicInfoActivity basic = openReport();
        basic.findViewById(R.id.proceed_btn).performClick();
        TestBackend.await(basic::isFinishing);
        DateAndLocationActivity where = MaintenanceSteps.next(basic, DateAndLocationActivity.class);
        TestBackend.await(() -> ((TextView) where.findViewById(R.id.address)).getText().length() > 0);
        where.findViewById(R.id.proceed_btn).performClick();
        TestBackend.await(() -> where.findViewById(R.id.address) == null);

        synchronized (Backend.store()) {
            MaintenanceSteps.tap(where.findViewById(R.id.proceed_btn));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
            where.onBackPressed();
        }
        TestBackend.answered();
        assertNull(shadowOf(where).peekNextStartedActivity());
        assertTrue(where.findViewById(R.id.address).isShown());
    }
}
