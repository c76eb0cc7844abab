/*
 * Checks the earnings screens reached from the drawer: a week of days with their totals, then one
 * day's trips. Finished trips are created with a fare in their dispatch record, next to a
 * cancelled one that must earn nothing, and the test pages back two weeks to the day they fall on.
 * That day's row opens a list of its trips, and a trip row starts the fare detail screen with the
 * trip's store id. The @After hook removes the created trips.
 */
package driver.cab.com.ui;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.DriverTripsApi;
import backend.Json;
import driver.cab.com.MaintenanceSteps;
import driver.cab.com.R;
import driver.cab.com.TripSteps;
import driver.cab.com.ui.fragments.DailyEarningsActivity;

import static driver.cab.com.TripSteps.row;
import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The driver's earnings (drawer: Earnings): a week's days, one day's trips. */
@RunWith(RobolectricTestRunner.class)
public class EarningsTest {

    @After
    public void removeTrips() {
        TripSteps.removeTrips();
    }

    /** A finished trip of James days from today, priced at fare; returns its id. */
    private static String finished(String tripId, int days, double fare) {
        String id = TripSteps.trip(tripId, days, "10:00", "finished");
        synchronized (Backend.store()) {
            DriverTripsApi.dispatch(Backend.store().find("trips", id)).add("jobFareDetail", Json.obj("totalFare", fare));
        }
        return id;
    }

    @Test
    public void aWeekAgoDayByDayThenOneDaysTrips() {
        // Both finished trips fall 14 days back: 24.5 + 18.25 = 42.75, the day's total checked
        // below, while the cancelled trip of that day adds nothing.
        String first = finished("E-4601", -14, 24.5);
        finished("E-4602", -14, 18.25);
        TripSteps.trip("E-4603", -14, "11:00", "cancelled");
        TripSteps.driver();
        MainScreenActivity home = MaintenanceSteps.drawer("Earnings");
        // this week's: no later week to go to
        until(() -> MaintenanceSteps.shown(home).contains("Total: $"));
        // The week shown first is the current one, so there is no later week to go to.
        assertFalse(home.findViewById(R.id.next).isEnabled());
        RecyclerView days = home.findViewById(R.id.list);
        // today's stored RMT-1001: 6.4 miles and its 28 minutes from start to completion
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("EEE, MMM dd", Locale.US));
        until(() -> row(days, today) != null);
        assertEquals("$30.80", ((TextView) row(days, today).findViewById(R.id.earning)).getText().toString());
        // Fourteen days back lies two weeks before the current one, so previous is tapped twice.
        for (int back = 0; back < 2; back++) {
            TripSteps.until(() -> true);
            MaintenanceSteps.tap(home.findViewById(R.id.previous));
        }
        // Having gone back, a later week exists again.
        assertTrue(home.findViewById(R.id.next).isEnabled());
        // the day of the two finished trips (the cancelled one earns nothing)
        String day14 = LocalDate.now().minusDays(14).format(DateTimeFormatter.ofPattern("EEE, MMM dd", Locale.US));
        until(() -> row(days, day14) != null);
        // The day counts only its two finished trips.
        assertEquals("2", ((TextView) row(days, day14).findViewById(R.id.trips)).getText().toString());
        assertEquals("$42.75", ((TextView) row(days, day14).findViewById(R.id.earning)).getText().toString());
        assertTrue(MaintenanceSteps.shown(home).contains("Total: $42.75"));
        MaintenanceSteps.tap(row(days, day14));
        DailyEarningsActivity day = MaintenanceSteps.next(home, DailyEarningsActivity.class);
        RecyclerView trips = day.findViewById(R.id.list);
        until(() -> row(trips, "$24.50") != null && row(trips, "$18.25") != null);
        // The cancelled trip does not appear in the day's list.
        assertNull(row(trips, "$0.00"));
        // a trip of the day opens its details
        MaintenanceSteps.tap(row(trips, "$24.50"));
        Intent detail = shadowOf(day).getNextStartedActivity();
        // The fare detail screen is checked by class name and receives the trip's store id as
        // data1.
        assertEquals("driver.cab.com.DynamicFareModule.ui.TripDynamicFareDetailActivity", detail.getComponent().getClassName());
        assertEquals(first, detail.getStringExtra("data1"));
    }
}
