/*
 * Tests the driver's assigned-trips screen: the offered and upcoming tabs, search, accepting and
 * rejecting offers, navigation from a trip's detail, and starting a trip. Two helpers are shared
 * by the tests. assignedList opens the list from the drawer and hands back the home through a
 * one-slot array. detail builds on it: it moves to the upcoming tab, taps the trip's row, and
 * returns AssignTripDetailActivity once its trip id is shown. Starting a trip runs through dialogs
 * and result screens in a fixed order: vehicle choice, vehicle code or odometer, then the daily
 * checklist. Tests that change fleets, timelines or inspections snapshot and restore those
 * collections.
 */
package driver.cab.com.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.Instant;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.Json;
import backend.Store;
import driver.cab.com.HostSteps;
import driver.cab.com.JobSteps;
import driver.cab.com.MaintenanceSteps;
import driver.cab.com.R;
import driver.cab.com.TestBackend;
import driver.cab.com.TripSteps;
import driver.cab.com.DynamicFareModule.ui.FareSteps;
import driver.cab.com.checkin_checkout.CheckinCheckoutActivity;
import driver.cab.com.ui.AssignTripDetailActivity;
import driver.cab.com.ui.CompanyDriverOnWayActivity;
import driver.cab.com.ui.MainScreenActivity;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;

import static driver.cab.com.TripSteps.row;
import static driver.cab.com.MaintenanceSteps.tap;
import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The driver's assigned trips (drawer: Assigned job): the offered and upcoming tabs, accepting an
 * offer, one trip's detail and starting it with today's vehicle (its code typed on the vehicle
 * screen, the day-start odometer where the company asks for it).
 */
@RunWith(RobolectricTestRunner.class)
public class AssignedTripsTest {

    /**
     * Removes the trips each test added, so the next test starts from the seed data.
     */
    @After
    public void removeTrips() {
        TripSteps.removeTrips();
    }

    /** The assigned trips list, opened from the drawer, once its rows have come. */
    static RecyclerView assignedList(MainScreenActivity[] home) {
        // The one-slot array is an out parameter, so the caller gets both the list and the
        // activity that holds it.
        home[0] = MaintenanceSteps.drawer("Assigned job");
        RecyclerView list = home[0].findViewById(R.id.list);
        // Waits until the adapter exists and has at least one row, because the list is filled by a
        // backend call after the drawer opens.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The detail of the upcoming trip tripId, opened from the list. */
    static AssignTripDetailActivity detail(String tripId) {
        // Only the list is needed from the home here; the array slot keeps the home for the tab
        // and row taps below.
        MainScreenActivity[] home = new MainScreenActivity[1];
        RecyclerView list = assignedList(home);
        // Upcoming trips are on the second tab; the list starts on the offered tab.
        tap(home[0].findViewById(R.id.upcoming));
        until(() -> row(list, tripId) != null);
        tap(row(list, tripId));
        AssignTripDetailActivity detail = TripSteps.open(home[0], AssignTripDetailActivity.class);
        // (the host keeps one queue of started screens and one of screens started for a result)
        shadowOf(home[0]).getNextStartedActivityForResult();
        // its first frame (the toolbar's menu) before the trip's details, as on a device
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // The detail shows "Trip ID: " followed by the code, so the wait ends only once this
        // trip's data, not a placeholder, is shown.
        until(() -> ((TextView) detail.findViewById(R.id.trip_Id)).getText().toString().endsWith(tripId));
        return detail;
    }

    @Test
    public void offeredTripAcceptedMovesToUpcoming() {
        TripSteps.driver();
        String id = TripSteps.trip("J-2401", 0, "23:40", "offered");
        MainScreenActivity[] home = new MainScreenActivity[1];
        RecyclerView list = assignedList(home);
        TextView offer = home[0].findViewById(R.id.offer);
        until(() -> row(list, "J-2401") != null);
        // The offered tab is the one selected when the list first opens.
        assertTrue(offer.isSelected());
        tap(row(list, "J-2401").findViewById(R.id.accept));
        // Polls the backend store until the accept has been saved, before switching tabs.
        until(() -> "accepted".equals(Json.str(TripSteps.stored(id), "status")));
        tap(home[0].findViewById(R.id.upcoming));
        until(() -> row(list, "J-2401") != null);
        // the row of an accepted trip asks for the drive time to its pickup
        tap(row(list, "J-2401").findViewById(R.id.fetch_driver_time));
        // The regex accepts one or more digits followed by "min" or "mins", for example "1 min" or
        // "14 mins".
        until(() -> ((TextView) row(list, "J-2401").findViewById(R.id.driver_time_tv)).getText().toString().matches("\\d+ mins?"));
    }

    @Test
    public void offerRejectedWhileSearchingCancelsTheTripFound() {
        TripSteps.driver();
        String first = TripSteps.trip("J-2411", 0, "22:10", "offered");
        String second = TripSteps.trip("J-2412", 0, "23:20", "offered");
        MainScreenActivity[] home = new MainScreenActivity[1];
        RecyclerView list = assignedList(home);
        until(() -> row(list, "J-2411") != null && row(list, "J-2412") != null);
        SearchView search = (SearchView) shadowOf(home[0]).getOptionsMenu().findItem(R.id.action_search).getActionView();
        // The query is set without submitting it; the list filters as the text changes.
        search.setQuery("J-2412", false);
        // The filter must hide J-2411 and keep J-2412, so J-2412 is the only visible row when
        // reject is tapped.
        until(() -> row(list, "J-2411") == null && row(list, "J-2412") != null);
        tap(row(list, "J-2412").findViewById(R.id.reject));
        // Rejecting an offer opens a dialog of reasons; tapping the first reason completes the
        // rejection.
        Dialog reasons = TripSteps.dialog(home[0], "drop_fwd_dialog");
        tap(reasons.findViewById(R.id.reason1));
        until(() -> "cancelled".equals(Json.str(TripSteps.stored(second), "status")));
        // The other offer must stay untouched, proving the rejection went to the searched row's
        // trip and not to the first trip of the unfiltered list.
        assertEquals("offered", Json.str(TripSteps.stored(first), "status"));
    }

    @Test
    public void dropOffIconNavigatesToTheDestination() {
        TripSteps.driver();
        String id = TripSteps.trip("J-2421", 0, "23:50", "accepted");
        // With Google Maps saved as the navigation app, the drop-off icon must start a
        // google.navigation intent.
        SharedPrefers.saveString(RuntimeEnvironment.getApplication(), "prefSelectedNavigationApp", "Google Maps");
        AssignTripDetailActivity detail = detail("J-2421");
        tap(detail.findViewById(R.id.im2));
        Intent maps = shadowOf(detail).getNextStartedActivity();
        JsonObject trip = TripSteps.stored(id);
        // The expected URI takes the destination latitude and longitude straight from the stored
        // trip, joined by a comma, then "&mode=d".
        assertEquals("google.navigation:q=" + trip.get("jobDestinationLatitude").getAsDouble() + ","
                + trip.get("jobDestinationLongitude").getAsDouble() + "&mode=d", maps.getDataString());
    }

    @Test
    public void tripStartedWithTheVehicleWhoseCodeIsTyped() {
        TripSteps.driver();
        // ready for pickup: first of the driver's trips, so it starts without asking
        String id = TripSteps.trip("J-2701", 0, "00:01", "accepted", "isReadyForPickup", true, "readySince", Store.ISO.format(Instant.now()));
        AssignTripDetailActivity detail = detail("J-2701");
        assertEquals("Trip ID: J-2701", ((TextView) detail.findViewById(R.id.trip_Id)).getText().toString());
        // Tapping okay starts the start-trip flow, which first shows today's vehicle.
        tap(detail.findViewById(R.id.okay));
        // the vehicle taken today: another one is chosen by its code
        until(() -> JobSteps.dialog() != null && JobSteps.dialog().findViewById(R.id.skip_btn) != null);
        // The dialog names the vehicle already linked to the driver; skip leads to picking a
        // vehicle by its code.
        assertTrue(((TextView) JobSteps.dialog().findViewById(R.id.registration)).getText().toString().startsWith("Toyota Sienna VA-4821"));
        JobSteps.tapInDialog(R.id.skip_btn);
        // HostSteps.answer drives the code screen that the detail started for a result, then hands
        // its result back.
        HostSteps.answer(detail, decoder -> {
            // Done with the code field empty must set the error "Vehicle code" and stay on the
            // screen.
            tap(decoder.findViewById(R.id.done));
            assertEquals("Vehicle code", ((TextView) decoder.findViewById(R.id.code)).getError().toString());
            ((TextView) decoder.findViewById(R.id.code)).setText("va-4821");
            // The code was typed in lower case, and the flow still goes on to the checklist, so
            // the match does not depend on letter case here.
            tap(decoder.findViewById(R.id.done));
        });
        // the daily checklist of the vehicle, then the trip starts
        until(() -> JobSteps.dialog() != null && JobSteps.dialog().findViewById(R.id.done_btn) != null);
        // Finishing the checklist is the last step before the trip's status changes to onway.
        JobSteps.tapInDialog(R.id.done_btn);
        until(() -> "onway".equals(Json.str(TripSteps.stored(id), "status")));
        // After the start, the driver's saved profile holds this fleet id as the chosen vehicle.
        assertEquals("60a1b2c3d4e5f60718292f01", UserData.getProfileInfo(detail).getFleet());
        // the trip's en-route screen opens
        until(() -> shadowOf(detail).peekNextStartedActivity() != null
                && CompanyDriverOnWayActivity.class.getName().equals(shadowOf(detail).peekNextStartedActivity().getComponent().getClassName()));
        assertEquals(id, shadowOf(detail).getNextStartedActivity().getStringExtra("jobId"));
    }

    @Test
    public void dayStartOdometerAskedAndChecked() {
        // Grace's company asks for the vehicle's odometer at the day's first trip (and for her time in first)
        Map<String, JsonArray> kept = TestBackend.keep("trips", "fleets", "timelines", "dailyInspections");
        // The try/finally puts back trips, fleets, timelines and daily inspections even when an
        // assertion fails, because this test writes to all four.
        try {
            TripSteps.driver("grace");
            ActivityUtils.startCheckinCheckoutActivity(FareSteps.from(), false);
            CheckinCheckoutActivity timesheet = FareSteps.open(CheckinCheckoutActivity.class);
            // Waits for the clock-in label so the tap below hits the check-in action, not
            // check-out.
            until(() -> "Time in (clock in)".equals(((TextView) timesheet.findViewById(R.id.checkInOutText)).getText().toString()));
            tap(timesheet.findViewById(R.id.checkInOutBtn));
            // A timeline for Grace with no checkout proves she is clocked in before the trip
            // starts.
            until(() -> Backend.store().first("timelines", t -> GRACE.equals(Json.str(t, "driver")) && Json.str(t, "checkout") == null) != null);
            startWithOdometer();
        } finally {
            TestBackend.restore(kept);
        }
    }

    /**
     * Grace's user id, used to find her open timeline.
     */
    private static final String GRACE = "60a1b2c3d4e5f60718291e05";

    /** Starts Grace's trip of today (HCR-2001) with her vehicle and its day-start odometer. */
    private void startWithOdometer() {
        // The stored id of trip HCR-2001, used to read its status at the end.
        String id = "60a1b2c3d4e5f60718297c23";
        // The fleet whose realOdometer the test reads before and after the start.
        String fleet = "60a1b2c3d4e5f60718292f04";
        int last;
        synchronized (Backend.store()) {
            // The stored reading is the base for every typed value: for example, with 1000 stored,
            // 999 is refused, 1300 asks for confirmation and 1040 is accepted.
            last = Backend.store().find("fleets", fleet).get("realOdometer").getAsInt();
        }
        AssignTripDetailActivity detail = detail("HCR-2001");
        tap(detail.findViewById(R.id.okay));
        // change_btn is expected on the vehicle dialog for Grace, who has no inspection today.
        until(() -> JobSteps.dialog() != null && JobSteps.dialog().findViewById(R.id.change_btn) != null);
        JobSteps.tapInDialog(R.id.change_btn);
        // no inspection of the vehicle today: the reading is asked for
        String reading = String.valueOf(last + 40);
        // Waits until the odometer screen has been started for a result before answering it.
        until(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        HostSteps.answer(detail, odometer -> {
            // Typing 99 must be refused with a dialog, which is then dismissed with OK.
            type(odometer, "99");
            assertEquals("The reading must be greater than 99", JobSteps.dialogText());
            JobSteps.tapInDialog(R.id.ok_btn);
            // A reading one below the stored value must be refused with a message naming the
            // stored value.
            type(odometer, String.valueOf(last - 1));
            assertEquals("The reading must be higher than " + last, JobSteps.dialogText());
            JobSteps.tapInDialog(R.id.ok_btn);
            // A reading 300 above the stored value is not refused but asks for confirmation;
            // cancel closes the dialog and leaves the keypad for another try.
            type(odometer, String.valueOf(last + 300));
            assertEquals("The reading is much higher than the last one. Is it right?", JobSteps.dialogText());
            JobSteps.tapInDialog(R.id.cancel_btn);
            assertNull(JobSteps.dialog());
            type(odometer, reading);
        });
        // The checklist dialog appears only after a reading has been accepted, so the odometer is
        // checked after this point.
        until(() -> JobSteps.dialog() != null && JobSteps.dialog().findViewById(R.id.done_btn) != null);
        synchronized (Backend.store()) {
            // The accepted reading, last + 40, has become the fleet's stored realOdometer.
            assertEquals(last + 40, Backend.store().find("fleets", fleet).get("realOdometer").getAsInt());
        }
        JobSteps.tapInDialog(R.id.done_btn);
        until(() -> "onway".equals(Json.str(TripSteps.stored(id), "status")));
    }

    /** Clears the odometer's digits and types reading on its keypad, then Continue. */
    private static void type(Activity odometer, String reading) {
        // Six taps of delete empty the display whatever the earlier attempt left, for readings of
        // up to six digits.
        for (int i = 0; i < 6; i++) tap(odometer.findViewById(R.id.del));
        int[] keys = {R.id.num0, R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6, R.id.num7, R.id.num8, R.id.num9};
        // c - '0' turns a digit character into its key's index, for example '4' into R.id.num4; a
        // character that is not a digit would fall outside the array.
        for (char c : reading.toCharArray()) tap(odometer.findViewById(keys[c - '0']));
        tap(odometer.findViewById(R.id.continue_btn));
    }
}
