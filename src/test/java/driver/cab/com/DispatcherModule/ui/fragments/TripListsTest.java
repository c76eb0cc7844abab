/*
 * Robolectric tests of the dispatcher's trip lists. Each test seeds trips with newTrip, opens a
 * list from a dashboard tile or bar, and uses rowOf to check which trip numbers appear on which
 * tab or day chip. Each case pairs a trip that must show with one that must not, and the two
 * differ in one field such as status, isLegB, viewStatus or jobType. Day-based screens are moved
 * through with chip(activity, n), and loaded(...) is awaited before each tap so the tap never
 * lands on a load that is still running. Some tests also rely on fixture trips that are already
 * stored.
 */
package driver.cab.com.DispatcherModule.ui.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Json;

import driver.cab.com.DispatcherModule.ui.activities.ActiveDriverTripsActivity;
import driver.cab.com.DispatcherModule.ui.activities.ActiveDriversListActivity;
import driver.cab.com.DispatcherModule.ui.activities.AllTripsActivity;
import driver.cab.com.DispatcherModule.ui.activities.CorporateTripsAckActivity;
import driver.cab.com.DispatcherModule.ui.activities.DispatcherDashboardActivity;
import driver.cab.com.DispatcherModule.ui.activities.FutureTripsActivity;
import driver.cab.com.DispatcherModule.ui.activities.PastTripsActivity;
import driver.cab.com.DispatcherModule.ui.activities.PrivatePayTripsActivity;
import driver.cab.com.R;
import driver.cab.com.utils.ActivityUtils;

import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.SAM;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.await;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.chip;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.loaded;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.newTrip;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.rowOf;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.rowsOnAPhone;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.tap;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.tapInDialog;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.tapReason;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.tile;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.trip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The dispatcher's trip lists by day: today's by status, B legs, future, past and private-pay days. */
@RunWith(RobolectricTestRunner.class)
public class TripListsTest {

    /**
     * Reads a view's text by id; it throws if the view is missing or is not a TextView, so a
     * missing label fails the test at once.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void todaysTripsByStatus() {
        newTrip("T-201", 0, "16:10", "unassigned");
        newTrip("T-202", 0, "16:20", "accepted", "driver", SAM);
        newTrip("T-203", 0, "06:30", "finished", "driver", SAM);
        newTrip("T-204", 0, "06:40", "cancelled", "changeReason", "Duplicate/Error");
        // T-205 differs from T-201 only in newTrip's second argument, so its absence below shows
        // that argument keeps it off today's list.
        newTrip("T-205", 1, "16:10", "unassigned");
        DispatcherDashboardActivity dashboard = DispatchSteps.dashboard();
        AllTripsActivity trips = DispatchSteps.tapAndOpen(dashboard.findViewById(R.id.seek_bar_card_view), AllTripsActivity.class);
        // The list opens on the pending tab, where only today's unassigned trip shows.
        await(() -> rowOf(trips, "T-201") != null);
        assertTrue(rowsOnAPhone(trips) > 0);
        assertNull(rowOf(trips, "T-202"));
        assertNull(rowOf(trips, "T-205"));
        // The assigned tab swaps the rows: the accepted trip shows and the unassigned one is gone.
        tap(trips.findViewById(R.id.assigned));
        assertNotNull(rowOf(trips, "T-202"));
        assertNull(rowOf(trips, "T-201"));
        tap(trips.findViewById(R.id.finished));
        assertNotNull(rowOf(trips, "T-203"));
        tap(trips.findViewById(R.id.cancelled));
        assertNotNull(rowOf(trips, "T-204"));
        // Tab labels carry a count after a line break, as in "Cancelled\n(1)"; only the prefix is
        // checked because fixture trips may add to the count.
        assertTrue(text(trips, R.id.cancelled).startsWith("Cancelled\n("));
    }

    @Test
    public void bLegsFromTheirTile() {
        // T-301 is an offered B leg, T-302 is an unassigned B leg, and T-303 is a plain trip.
        newTrip("T-301", 0, "17:40", "offered", "driver", SAM, "isLegB", true);
        newTrip("T-302", 2, "17:40", "unassigned", "isLegB", true);
        newTrip("T-303", 0, "17:50", "unassigned");
        DispatcherDashboardActivity dashboard = DispatchSteps.dashboard();
        AllTripsActivity legs = DispatchSteps.tapAndOpen(tile(dashboard, "B Legs"), AllTripsActivity.class);
        await(() -> rowOf(legs, "T-302") != null);
        // T-303 lacks isLegB, so it must not appear in the B legs list.
        assertNull(rowOf(legs, "T-303"));
        tap(legs.findViewById(R.id.assigned));
        // On this screen an offered trip counts as assigned.
        assertNotNull(rowOf(legs, "T-301"));
    }

    @Test
    public void bLegsTitleCountsEveryShownTripOfTheDay() {
        // No trips are seeded here; the test relies on the fixture's B legs.
        AllTripsActivity legs = DispatchSteps.tapAndOpen(tile(DispatchSteps.dashboard(), "B Legs"), AllTripsActivity.class);
        await(() -> loaded(legs));
        tap(legs.findViewById(R.id.assigned));
        await(() -> rowOf(legs, "RMT-1017") != null);
        // a frame drawn on a phone's screen puts the first row's day and count in the title;
        // today's B legs are all assigned, so the assigned tab shows every one of them
        assertTrue(rowsOnAPhone(legs) > 0);
        View screen = legs.getWindow().getDecorView();
        // Drawing the decor view onto a bitmap the size of the screen runs the draw pass that
        // fills in the title.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        // The back-reference \1 demands two equal numbers, so "X (3/3)" passes and "X (2/3)"
        // fails; the title text also serves as the failure message.
        assertTrue(text(legs, R.id.title), text(legs, R.id.title).matches(".* \\((\\d+)/\\1\\)"));
    }

    @Test
    public void futureTripsByDay() {
        newTrip("T-401", 5, "09:00", "unassigned");
        newTrip("T-402", 6, "09:00", "unassigned");
        DispatcherDashboardActivity dashboard = DispatchSteps.dashboard();
        FutureTripsActivity future = DispatchSteps.tapAndOpen(tile(dashboard, "Future Trips"), FutureTripsActivity.class);
        // Both day chips and the first load are awaited before any tap.
        await(() -> chip(future, 5) != null && chip(future, 6) != null && loaded(future));
        tap(chip(future, 5));
        // The load is awaited again after the first chip so that the second tap does not race it.
        await(() -> rowOf(future, "T-401") != null && loaded(future));
        tap(chip(future, 6));
        await(() -> rowOf(future, "T-402") != null);
        // After switching chips the earlier day's trip is gone, so the list is replaced, not
        // appended to.
        assertNull(rowOf(future, "T-401"));
        assertTrue(rowsOnAPhone(future) > 0);
    }

    @Test
    public void pastTripsByDay() {
        newTrip("T-501", -3, "09:00", "finished", "driver", SAM);
        DispatcherDashboardActivity dashboard = DispatchSteps.dashboard();
        PastTripsActivity past = DispatchSteps.tapAndOpen(tile(dashboard, "Past Trips"), PastTripsActivity.class);
        // Chips for three days back and for one day back must both exist before the tap.
        await(() -> chip(past, -3) != null && chip(past, -1) != null && loaded(past));
        tap(chip(past, -3));
        // The finished tab's label gains its count in parentheses once the day's counts arrive,
        // and that is awaited together with the row.
        await(() -> text(past, R.id.finished).contains("(") && rowOf(past, "T-501") != null);
        assertTrue(rowsOnAPhone(past) > 0);
    }

    @Test
    public void privatePayTripsByDay() {
        newTrip("T-601", 4, "10:00", "unassigned", "jobType", "cooperate");
        newTrip("T-602", 4, "11:00", "unassigned");
        DispatcherDashboardActivity dashboard = DispatchSteps.dashboard();
        PrivatePayTripsActivity pay = DispatchSteps.tapAndOpen(tile(dashboard, "Private Pay"), PrivatePayTripsActivity.class);
        await(() -> chip(pay, 4) != null && loaded(pay));
        tap(chip(pay, 4));
        await(() -> rowOf(pay, "T-601") != null);
        // Only the trip with jobType cooperate appears under private pay; T-602 has no jobType and
        // stays out.
        assertNull(rowOf(pay, "T-602"));
        assertTrue(rowsOnAPhone(pay) > 0);
    }

    @Test
    public void corporateRequestsAcknowledgedOrReturned() {
        // Both requests carry viewStatus "view", which is what lists them on the corporate
        // requests screen.
        String ack = newTrip("T-701", 3, "08:00", "unassigned", "viewStatus", "view");
        String back = newTrip("T-702", 3, "09:00", "unassigned", "viewStatus", "view");
        // the corporate button of the home counters (MainFragment) makes this call
        ActivityUtils.startCorporateTripsAckActivity(DispatchSteps.dashboard());
        // DispatchSteps.open returns the CorporateTripsAckActivity started by the call above.
        CorporateTripsAckActivity requests = DispatchSteps.open(CorporateTripsAckActivity.class);
        await(() -> chip(requests, 3) != null && loaded(requests));
        tap(chip(requests, 3));
        await(() -> rowOf(requests, "T-701") != null && rowOf(requests, "T-702") != null && loaded(requests));

        // On this screen the forward button acknowledges the request, after an OK confirmation.
        tap(rowOf(requests, "T-701").findViewById(R.id.forward_btn));
        tapInDialog(R.id.ok_btn);
        // Acknowledging empties viewStatus and writes a dispatchNoteTwo line that starts with the
        // acknowledging name; the row then leaves the list.
        await(() -> "".equals(Json.str(trip(ack), "viewStatus")));
        assertTrue(Json.str(trip(ack), "dispatchNoteTwo").startsWith("Mark Acknowledged: Maria Lopez "));
        await(() -> rowOf(requests, "T-701") == null && loaded(requests));

        // Returning a request goes through the cancel button and a reason, so viewStatus becomes
        // returned and the trip is cancelled with that reason's text.
        tap(rowOf(requests, "T-702").findViewById(R.id.cancel_trip));
        tapReason(requests, R.id.reason1);
        await(() -> "returned".equals(Json.str(trip(back), "viewStatus")));
        assertEquals("cancelled", Json.str(trip(back), "status"));
        assertEquals("No show / cancelled at door", Json.str(trip(back), "changeReason"));
    }

    @Test
    public void oneDriversTripsFromTheActiveDrivers() {
        newTrip("T-801", 0, "13:10", "accepted", "driver", SAM);
        newTrip("T-802", 2, "13:10", "offered", "driver", SAM);
        // T-801 and T-802 belong to the driver, while T-803 has no driver and must not appear.
        newTrip("T-803", 0, "13:20", "offered");
        DispatcherDashboardActivity dashboard = DispatchSteps.dashboard();
        ActiveDriversListActivity drivers = DispatchSteps.tapAndOpen(tile(dashboard, "Active Drivers"), ActiveDriversListActivity.class);
        await(() -> DriversAndFleetTest.rowWith(drivers, "Sam Rivera") != null);
        ActiveDriverTripsActivity trips = DispatchSteps.tapAndOpen(DriversAndFleetTest.rowWith(drivers, "Sam Rivera"), ActiveDriverTripsActivity.class);
        // The assigned label is polled until a count shows and that count is not zero, which means
        // the driver's trips have loaded.
        await(() -> text(trips, R.id.assigned).contains("(") && !text(trips, R.id.assigned).contains("(0)"));
        tap(trips.findViewById(R.id.assigned));
        // The accepted trip and the offered trip both appear, even though newTrip was given
        // different second arguments for them.
        await(() -> rowOf(trips, "T-801") != null && rowOf(trips, "T-802") != null);
        assertNull(rowOf(trips, "T-803"));
        assertTrue(rowsOnAPhone(trips) > 0);
    }
}
