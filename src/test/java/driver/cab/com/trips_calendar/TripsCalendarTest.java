/*
 * Tests of the trips calendar that store trips for the signed-in driver one day ahead, open the
 * calendar from the home screen, pick that day and switch between its offered and upcoming lists.
 * They accept an offer, mark a trip VIP and fetch its drive time, try to accept an offer cancelled
 * in the store meanwhile, and open the off-record list when the server cannot be reached. Each
 * test waits for the offer tab's text to start with Offered before picking a day, and every trip
 * created is removed after each test.
 */
package driver.cab.com.trips_calendar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import backend.Backend;
import backend.Json;
import driver.cab.com.DynamicFareModule.ui.FareSteps;
import driver.cab.com.R;
import driver.cab.com.TripSteps;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.MainScreenActivity;
import driver.cab.com.ui.OffRecordAssignedTripsActivity;
import driver.cab.com.utils.APIUtils;

import static driver.cab.com.TripSteps.row;
import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The trips calendar: the driver's offered and upcoming trips by day, offers answered there. */
@RunWith(RobolectricTestRunner.class)
public class TripsCalendarTest {

    @After
    public void removeTrips() {
        TripSteps.removeTrips();
    }

    /** The calendar, opened from the home screen's future trips card. */
    public static TripsCalendarActivity calendar() {
        // home gives the home screen of a signed-in driver; the card's click starts the calendar,
        // and open builds the started activity.
        MainScreenActivity home = TripSteps.home();
        home.findViewById(R.id.futureCard).performClick();
        return TripSteps.open(home, TripsCalendarActivity.class);
    }

    /** Taps the calendar's day days from today (turning to its month first). */
    static void pick(TripsCalendarActivity screen, int days) {
        MaterialCalendarView calendar = screen.findViewById(R.id.calendarView);
        // The calendar opens on the current month, so a day in the next month needs one click of
        // the right arrow first; for example on the 31st, plus one day is the 1st of the next
        // month. Only one month forward is handled.
        LocalDate day = LocalDate.now().plusDays(days);
        if (day.getMonthValue() != LocalDate.now().getMonthValue()) calendar.getRightArrow().performClick();
        // The day cell is found by its label text.
        dayView(calendar, String.valueOf(day.getDayOfMonth())).performClick();
    }

    private static View dayView(View view, String text) {
        // A day cell is a clickable TextView whose text is the day number; the listener check
        // skips TextViews with the same digits that take no click.
        if (view instanceof TextView && view.hasOnClickListeners() && text.equals(((TextView) view).getText().toString())) return view;
        if (!(view instanceof ViewGroup)) return null;
        // Depth-first over the children, returning the first match, or null when no view in the
        // tree matches.
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = dayView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void acceptAnOfferOfTomorrow() {
        // The 1 is days from today, the same count pick(calendar, 1) uses; an offered and an
        // accepted trip share tomorrow.
        String offered = TripSteps.trip("C-201", 1, "10:00", "offered");
        TripSteps.trip("C-202", 1, "11:00", "accepted");
        TripsCalendarActivity calendar = calendar();
        RecyclerView list = calendar.findViewById(R.id.list);
        until(() -> ((TextView) calendar.findViewById(R.id.offer)).getText().toString().startsWith("Offered"));
        pick(calendar, 1);
        calendar.findViewById(R.id.offer).performClick();
        until(() -> row(list, "C-201") != null);
        // The offer list holds only offered trips, so the accepted trip of the same day is absent.
        assertNull(row(list, "C-202"));
        row(list, "C-201").findViewById(R.id.accept).performClick();
        // The accept goes to the backend; the stored status is checked until it reads accepted.
        until(() -> "accepted".equals(TripSteps.stored(offered).get("status").getAsString()));
        // both are upcoming now
        calendar.findViewById(R.id.upcoming).performClick();
        until(() -> row(list, "C-201") != null && row(list, "C-202") != null);
    }

    @Test
    public void markAnUpcomingTripAndFetchItsDriveTime() {
        String id = TripSteps.trip("C-211", 1, "09:00", "accepted");
        TripsCalendarActivity calendar = calendar();
        RecyclerView list = calendar.findViewById(R.id.list);
        until(() -> ((TextView) calendar.findViewById(R.id.offer)).getText().toString().startsWith("Offered"));
        pick(calendar, 1);
        calendar.findViewById(R.id.upcoming).performClick();
        until(() -> row(list, "C-211") != null);
        // The wait needs both the stored flag and the row's vip mark shown, so the row must have
        // been redrawn from the updated trip.
        row(list, "C-211").findViewById(R.id.vip_btn).performClick();
        until(() -> Json.bool(TripSteps.stored(id), "isVipTrip") && row(list, "C-211").findViewById(R.id.vip).isShown());
        // the drive time from where the driver is to the pickup
        row(list, "C-211").findViewById(R.id.fetch_driver_time).performClick();
        // The text must be digits, a space and min with an optional s, such as 1 min or 25 mins.
        until(() -> ((TextView) row(list, "C-211").findViewById(R.id.driver_time_tv)).getText().toString().matches("\\d+ mins?"));
    }

    @Test
    public void anOfferTakenBackMeanwhileIsNotAccepted() {
        String offered = TripSteps.trip("C-221", 1, "10:00", "offered");
        TripsCalendarActivity calendar = calendar();
        RecyclerView list = calendar.findViewById(R.id.list);
        until(() -> ((TextView) calendar.findViewById(R.id.offer)).getText().toString().startsWith("Offered"));
        pick(calendar, 1);
        calendar.findViewById(R.id.offer).performClick();
        until(() -> row(list, "C-221") != null);
        // the dispatcher cancels the offer while the driver looks at it
        synchronized (Backend.store()) {
            Backend.store().find("trips", offered).addProperty("status", "cancelled");
        }
        // The row still shows the offer, so the accept reaches the backend after the cancellation.
        row(list, "C-221").findViewById(R.id.accept).performClick();
        // The refusal comes back as a snackbar and the row is taken off the list.
        until(() -> FareSteps.snackbar(calendar).equals("This trip is already cancelled") && row(list, "C-221") == null);
        // The accept did not overwrite the cancellation.
        assertEquals("cancelled", TripSteps.stored(offered).get("status").getAsString());
    }

    @Test
    public void offRecordTripsWhenTheServerCannotBeAsked() {
        // The extra pair gives the trip's member a display name, which is how the row is found in
        // the off-record list.
        TripSteps.trip("C-231", 1, "10:00", "accepted", "priorityClient", Json.obj("displayName", "Ida Offline"));
        TripsCalendarActivity calendar = calendar();
        until(() -> ((TextView) calendar.findViewById(R.id.offer)).getText().toString().startsWith("Offered"));
        // the connection lost (nothing answers at the server's address), the calendar opened again cannot ask:
        // the trips it had are off record
        WebIO.getInstance().reset();
        // SERVER_IP is a static field shared by every test in the run, so its value is saved for
        // the finally block.
        String server = APIUtils.SERVER_IP;
        APIUtils.SERVER_IP = "http://localhost:9";
        TripsCalendarActivity again;
        try {
            // The wait for offline_btn stays inside the try, so the server stays unreachable until
            // the button is shown.
            again = Robolectric.buildActivity(TripsCalendarActivity.class).setup().get();
            until(() -> again.findViewById(R.id.offline_btn).isShown());
        } finally {
            // Put back even if the wait fails, so later tests reach the test backend again.
            APIUtils.SERVER_IP = server;
        }
        again.findViewById(R.id.offline_btn).performClick();
        // open builds the screen the click started; its list is searched by the member's name, not
        // the trip code.
        RecyclerView list = TripSteps.open(again, OffRecordAssignedTripsActivity.class).findViewById(R.id.list);
        until(() -> row(list, "Ida Offline") != null);
    }
}
