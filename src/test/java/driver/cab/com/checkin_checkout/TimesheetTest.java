/*
 * Robolectric tests of the clock-in and clock-out screen, its history of past days and the
 * amendment requests, run against the shared test backend through FareSteps. Timelines are written
 * straight into the backend's timelines collection under the store's lock: day() builds one for a
 * past day and today() reads back the current one. forget() removes all of the default driver's
 * timelines after each test. Screens are started through ActivityUtils and opened with
 * FareSteps.open; await, tap and text are FareSteps helpers.
 */
package driver.cab.com.checkin_checkout;

import android.content.Context;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Date;

import backend.Backend;
import backend.Json;
import backend.Store;
import driver.cab.com.DynamicFareModule.ui.FareSteps;
import driver.cab.com.R;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.database.TripObject;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.SharedPrefers;

import static driver.cab.com.DynamicFareModule.ui.FareSteps.await;
import static driver.cab.com.DynamicFareModule.ui.FareSteps.tap;
import static driver.cab.com.DynamicFareModule.ui.FareSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The driver's timesheet: clock in and out, the history of the days, amendment requests. */
@RunWith(RobolectricTestRunner.class)
public class TimesheetTest {

    /** James's days off the timesheet again: the other areas' tests start with him not clocked in. */
    @After
    public void forget() {
        synchronized (Backend.store()) {
            // Matches on the driver field only, so timelines of other drivers stay in the store.
            for (JsonObject t : Backend.store().where("timelines", o -> FareSteps.JAMES.equals(Json.str(o, "driver")))) {
                Backend.store().remove("timelines", Json.str(t, "_id"));
            }
        }
    }

    /** James's timeline of the day days ago, clocked in at 08:00 and out at 16:30, its id. */
    private static String day(int days) {
        // Example: days 1 gives yesterday, clocked in at 08:00 and out at 16:30 in the system
        // zone. Its 8.5 hours are stored both as the text "8.50" and as 30,600,000 ms (8.5 ×
        // 3,600,000).
        LocalDate day = LocalDate.now().minusDays(days);
        String in = Store.ISO.format(day.atTime(LocalTime.of(8, 0)).atZone(ZoneId.systemDefault()));
        String out = Store.ISO.format(day.atTime(LocalTime.of(16, 30)).atZone(ZoneId.systemDefault()));
        synchronized (Backend.store()) {
            // shiftDay is LocalDate.toString, the same form today() compares against. The new _id
            // is returned so a test can match an amendment's timeline field to it.
            return Backend.store().add("timelines", Json.obj("driver", FareSteps.JAMES, "shiftDay", day.toString(), "checkin", in,
                    "checkout", out, "status", "completed", "hours", "8.50", "workTimeInMillis", 30_600_000,
                    "breaks", new com.google.gson.JsonArray(), "createdAt", in)).get("_id").getAsString();
        }
    }

    /**
     * The default driver's timeline whose shiftDay is today's local date, or null if there is
     * none. It is a deep copy, so await can poll it outside the lock.
     */
    private static JsonObject today() {
        synchronized (Backend.store()) {
            JsonObject t = Backend.store().first("timelines", o -> FareSteps.JAMES.equals(Json.str(o, "driver"))
                    && LocalDate.now().toString().equals(Json.str(o, "shiftDay")));
            return t == null ? null : t.deepCopy();
        }
    }

    private static CheckinCheckoutActivity timesheet() {
        // Each call starts the timesheet again from FareSteps' current screen and builds the
        // started activity, so the new screen reads its state from the backend again.
        ActivityUtils.startCheckinCheckoutActivity(FareSteps.from(), false);
        return FareSteps.open(CheckinCheckoutActivity.class);
    }

    @Test
    public void clockInThenOutOnceNoTripIsInProgress() {
        FareSteps.driver();
        Context app = RuntimeEnvironment.getApplication();
        // Every trip saved in the device database is deleted, so no trip in progress can block the
        // checkout.
        for (TripObject trip : SQLiteDatabaseHandler.getMyTripsFromDB(app)) SQLiteDatabaseHandler.deleteTripFromDB(app, trip.getJobId());
        CheckinCheckoutActivity screen = timesheet();
        // The button's label shows the day's state: "Time in (clock in)" before clocking in, "End
        // shift" while clocked in, "Today's work is done" after checking out.
        await(() -> "Time in (clock in)".equals(text(screen, R.id.checkInOutText)));
        tap(screen.findViewById(R.id.checkInOutBtn));
        // The clock-in is complete once the backend holds a timeline for today.
        await(() -> today() != null);
        CheckinCheckoutActivity again = timesheet();
        await(() -> "End shift".equals(text(again, R.id.checkInOutText)));
        // a trip still in progress on the device keeps the shift open
        SQLiteDatabaseHandler.addTripToDB(app, "T-3701", "{}");
        tap(again.findViewById(R.id.checkInOutBtn));
        // The block is shown as a dialog, which is closed with its ok button before the trip is
        // removed.
        assertEquals("Please finish your active ride first", FareSteps.dialogText());
        FareSteps.tapInDialog(R.id.ok_btn);
        SQLiteDatabaseHandler.deleteTripFromDB(app, "T-3701");
        tap(again.findViewById(R.id.checkInOutBtn));
        // With no trip left, the tap opens a dialog, and its ok button goes on with the checkout.
        FareSteps.tapInDialog(R.id.ok_btn);
        // The checkout adds a checkout time to today's timeline and sets its status to completed.
        await(() -> today().has("checkout"));
        assertEquals("completed", today().get("status").getAsString());
        await(() -> "Today's work is done".equals(text(again, R.id.checkInOutText)));
        tap(again.findViewById(R.id.checkInOutBtn));
        assertEquals("Your shift is already completed.", FareSteps.dialogText());
    }

    /** A break the office approved as requested, without its times, shows on the clocked-in day. */
    @Test
    public void aBreakApprovedWithoutTimesIsShown() {
        FareSteps.driver();
        // Clocked in at local midnight today, with one approved break that has a value of 15 but
        // no start or end time.
        String in = Store.ISO.format(LocalDate.now().atStartOfDay(ZoneId.systemDefault()));
        com.google.gson.JsonArray breaks = new com.google.gson.JsonArray();
        breaks.add(Json.obj("_id", Store.newId(), "status", "approved", "source", "driver", "label", "15 minute break required",
                "value", 15, "updatedAt", in));
        synchronized (Backend.store()) {
            Backend.store().add("timelines", Json.obj("driver", FareSteps.JAMES, "shiftDay", LocalDate.now().toString(), "checkin", in,
                    "status", "approved", "breaks", breaks, "createdAt", in));
        }
        CheckinCheckoutActivity screen = timesheet();
        await(() -> FareSteps.shown(screen).contains("15 minute break required"));
        // The timeline has no checkout, so the screen still offers to end the shift.
        assertEquals("End shift", text(screen, R.id.checkInOutText));
    }

    @Test
    public void historyOfTheDays() {
        FareSteps.driver();
        // the 12-hour clock, the app's default (kept in DateUtils once set, so set it here)
        SharedPrefers.saveBoolean(RuntimeEnvironment.getApplication(), "dateFormateb", true);
        DateUtils.setTimeFormate();
        // Two past days, one and three days ago, give the history at least two rows.
        day(1);
        day(3);
        CheckinCheckoutActivity screen = timesheet();
        tap(screen.findViewById(R.id.historyBtn));
        TimeInOutListActivity history = FareSteps.open(TimeInOutListActivity.class);
        RecyclerView days = history.findViewById(R.id.recyclerview);
        await(() -> days.getAdapter().getItemCount() >= 2);
        String shown = FareSteps.shown(history);
        // in at 08:00, out at 16:30 (in the clock format set), 8 h 30 worked
        assertTrue(shown, shown.contains("Time in\n08:00 AM\nTime out\n04:30 PM\nWorked\n08\nh\n30\n"));
    }

    @Test
    public void amendmentRequestedAndListed() {
        FareSteps.driver();
        String yesterday = day(1);
        CheckinCheckoutActivity screen = timesheet();
        tap(screen.findViewById(R.id.amendmentBtn));
        // The amendments list is built from the intent the application recorded. Its controller is
        // kept so the list can be paused and resumed later to load again.
        ActivityController<AmendmentsListActivity> list = Robolectric.buildActivity(AmendmentsListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        tap(list.get().findViewById(R.id.new_amendment));
        AmendmentsActivity request = FareSteps.open(AmendmentsActivity.class);
        tap(request.findViewById(R.id.requestBtn));
        // Without a date, the request is refused with a toast before anything is sent.
        assertEquals("Please select date on which you want to submit amendment!", ShadowToast.getTextOfLatestToast());
        // The picker is given a moment 86,400,000 ms (one day) ago before the date field is
        // tapped, so the picked date falls on the timeline day(1) stored.
        SlideDateTimePicker.pickNext(new Date(System.currentTimeMillis() - 86_400_000L));
        tap(request.findViewById(R.id.amendmentDate));
        // The reason's layout shows only after a date has been picked.
        await(() -> request.findViewById(R.id.amendmentLayout).isShown());
        tap(request.findViewById(R.id.requestBtn));
        assertEquals("Please write your reason!", ShadowToast.getTextOfLatestToast());
        ((EditText) request.findViewById(R.id.notesET)).setText("Started at 7:45 for an early pickup");
        tap(request.findViewById(R.id.requestBtn));
        // The request is stored in the ammendments collection, with its timeline field set to
        // yesterday's timeline id.
        await(() -> !Backend.store().where("ammendments", a -> yesterday.equals(Json.str(a, "timeline"))).isEmpty());
        FareSteps.tapInDialog(R.id.ok_btn);
        // Confirming the success dialog closes the request screen.
        assertTrue(request.isFinishing());
        // Pausing and resuming makes the list fetch again, so the new request shows with its
        // Inreview state after its reason.
        list.pause().resume();
        await(() -> FareSteps.shown(list.get()).contains("Started at 7:45 for an early pickup\nInreview"));
    }
}
