/*
 * Robolectric tests of the driver's trip history, opened from the drawer. Each test seeds trips
 * through TripSteps.trip with a code, a day offset from today, a time and a status, plus optional
 * key/value pairs. It then signs the driver in and waits for rows in the cardList RecyclerView,
 * found by trip code. Taps are checked through the next started activity: finished and cancelled
 * trips open a detail screen carrying the trip id, and trips under way open the en-route screen
 * with the job id. The day helper walks the calendar's view tree to find a day button, and seeded
 * trips are removed after every test.
 */
package driver.cab.com.ui.fragments;

import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.threeten.bp.LocalDate;

import driver.cab.com.MaintenanceSteps;
import driver.cab.com.R;
import driver.cab.com.TripSteps;
import driver.cab.com.ui.MainScreenActivity;

import static driver.cab.com.MaintenanceSteps.tap;
import static driver.cab.com.TripSteps.row;
import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The driver's trips by calendar day (drawer: Trip history): a day's trips, a past one's details, one under way reopened. */
@RunWith(RobolectricTestRunner.class)
public class TripHistoryTest {

    @After
    public void removeTrips() {
        // Seeded trips live in the shared backend, so removing them lets each test start from only
        // its own set.
        TripSteps.removeTrips();
    }

    @Test
    public void daysTripsListedAndOpened() {
        // An offset of 0 puts the trip on today; the returned id is later compared with intent
        // extras.
        String done = TripSteps.trip("J-3501", 0, "00:03", "finished");
        String going = TripSteps.trip("J-3502", 0, "00:04", "arrived");
        TripSteps.trip("J-3503", 0, "00:05", "accepted");
        // An offset of -1 puts this trip on yesterday; the trailing pair sets its change reason,
        // which must come back both on the row and as an intent extra.
        String before = TripSteps.trip("J-3504", -1, "10:00", "cancelled", "changeReason", "Member not at home");
        TripSteps.driver();
        MainScreenActivity home = MaintenanceSteps.drawer("Trip history");
        RecyclerView list = home.findViewById(R.id.cardList);
        // Waiting for both rows makes sure today's list has loaded before the absence checks
        // below, which would also pass on an empty list.
        until(() -> row(list, "J-3501") != null && row(list, "J-3502") != null);
        // a trip not yet run is no history
        assertNull(row(list, "J-3503"));
        assertNull(row(list, "J-3504"));
        // yesterday: its cancelled trip with the reason
        MaterialCalendarView calendar = home.findViewById(R.id.calendarView);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // The calendar starts on the current month, so yesterday's button is only there when
        // yesterday falls in this month; on the first of a month this whole block is skipped.
        if (yesterday.getMonthValue() == LocalDate.now().getMonthValue()) {
            // the day has a dot: there are trips on it
            assertEquals(1, ((Spanned) day(calendar, yesterday.getDayOfMonth()).getText()).getSpans(0, 1, DotSpan.class).length);
            tap(day(calendar, yesterday.getDayOfMonth()));
            until(() -> row(list, "J-3504") != null);
            // The row shows the reason with each word capitalised, followed by the status.
            assertEquals("Member Not At Home - Cancelled", ((TextView) row(list, "J-3504").findViewById(R.id.status)).getText().toString());
            tap(row(list, "J-3504"));
            Intent detail = shadowOf(home).getNextStartedActivity();
            assertEquals(before, detail.getStringExtra("data1"));
            assertEquals("Member not at home", detail.getStringExtra("email"));
            // Tapping today again brings back today's list for the checks after this block.
            tap(day(calendar, LocalDate.now().getDayOfMonth()));
            until(() -> row(list, "J-3501") != null);
        }
        // a finished trip: its details
        tap(row(list, "J-3501"));
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals("driver.cab.com.DynamicFareModule.ui.TripDynamicFareDetailActivity", detail.getComponent().getClassName());
        assertEquals(done, detail.getStringExtra("data1"));
        // a trip under way: its en-route screen again
        tap(row(list, "J-3502"));
        // The en-route screen is checked only once a started intent shows up, unlike the detail
        // screen above, which is read at once.
        until(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent enRoute = shadowOf(home).getNextStartedActivity();
        assertEquals("driver.cab.com.ui.CompanyDriverOnWayActivity", enRoute.getComponent().getClassName());
        assertEquals(going, enRoute.getStringExtra("jobId"));
    }

    @Test
    public void aTripUnderWayOpensAfterTheAppComesBack() {
        String going = TripSteps.trip("J-3511", 0, "00:03", "arrived");
        TripSteps.driver();
        ActivityController<MainScreenActivity> screen = Robolectric.buildActivity(MainScreenActivity.class).setup();
        MainScreenActivity home = screen.get();
        // The condition is true at once; it is used as a settling step before the drawer row is
        // tapped.
        until(() -> true);
        tap(row(home.findViewById(R.id.drawer_list), "Trip history"));
        RecyclerView list = home.findViewById(R.id.cardList);
        until(() -> row(list, "J-3511") != null);
        // the person leaves the app for a moment and comes back to the list
        screen.pause().resume();
        tap(row(list, "J-3511"));
        until(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(going, shadowOf(home).getNextStartedActivity().getStringExtra("jobId"));
    }

    @Test
    public void assistsAndTripsKeptApartAcrossTabsAndMonths() {
        TripSteps.trip("J-3521", 0, "00:03", "finished");
        // Another driver drives and the signed-in driver is the attendee, so this trip belongs on
        // the Assists tab, not on his own trips.
        TripSteps.trip("J-3522", 0, "00:04", "finished", "driver", AssistTest.AISHA, "attendee", TripSteps.JAMES);
        // The first day of the previous month, which is always before today, so the offset below
        // is negative.
        LocalDate first = LocalDate.now().minusMonths(1).withDayOfMonth(1);
        // The offset is the difference of epoch days; for example, on day 15 of a month that
        // follows a 28-day month, the first of that month is 28 + 14 = 42 days back, giving -42.
        TripSteps.trip("J-3523", (int) (first.toEpochDay() - LocalDate.now().toEpochDay()), "10:00", "finished",
                "driver", AssistTest.AISHA, "attendee", TripSteps.JAMES);
        TripSteps.driver();
        MainScreenActivity home = MaintenanceSteps.drawer("Trip history");
        RecyclerView list = home.findViewById(R.id.cardList);
        until(() -> row(list, "J-3521") != null);
        tap(home.findViewById(R.id.assist_btn));
        until(() -> row(list, "J-3522") != null);
        // back on his own trips: the one he assisted on is not among them
        tap(home.findViewById(R.id.assign_btn));
        until(() -> row(list, "J-3521") != null);
        assertNull(row(list, "J-3522"));
        // the month before on the Assists tab: the trip he assisted on then
        tap(home.findViewById(R.id.assist_btn));
        until(() -> row(list, "J-3522") != null);
        // The left arrow moves the calendar to the previous month; the Assists tab stays selected,
        // so the earlier assisted trip has to load there.
        tap(((MaterialCalendarView) home.findViewById(R.id.calendarView)).getLeftArrow());
        until(() -> row(list, "J-3523") != null);
    }

    /** The calendar's button of that day of the shown month. */
    private static TextView day(View view, int dayOfMonth) {
        // A day button is a TextView with a click listener whose text equals the day number; the
        // listener check skips plain labels that carry the same text.
        if (view instanceof TextView && view.hasOnClickListeners() && ((TextView) view).getText().toString().equals(String.valueOf(dayOfMonth))) {
            return (TextView) view;
        }
        // A depth-first search in child order where the first match wins; non-group views are not
        // descended into, and the result is null when nothing matches.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = day(((ViewGroup) view).getChildAt(i), dayOfMonth);
            if (found != null) return found;
        }
        return null;
    }
}
