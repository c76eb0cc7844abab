/*
 * Seeds one onway trip, opens the Active screen from the home once its tile counts the trip, then
 * opens that trip on its en-route screen and taps the status button through arrival, pickup and
 * drop-off. Each step waits for the button label and checks the stored status. The signature
 * screen is then skipped and confirmed, and the test checks that the finished trip sends the
 * driver back home.
 */
package driver.cab.com.ui;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Json;
import driver.cab.com.R;
import driver.cab.com.TripSteps;

import static driver.cab.com.MaintenanceSteps.tap;
import static driver.cab.com.TripSteps.row;
import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The driver's trips in progress (home tile Active) and one of them driven on its en-route
 * screen: arrived, member on board, dropped off, then the sign-off (skipped) and home.
 */
@RunWith(RobolectricTestRunner.class)
public class ActiveTripsTest {

    @After
    public void removeTrips() {
        TripSteps.removeTrips();
    }

    /** The active trips screen, opened from the home's Active tile once it counts a trip. */
    static ActiveTripsActivity activeTrips() {
        MainScreenActivity home = TripSteps.home();
        RecyclerView tiles = home.findViewById(R.id.gridView);
        // The count must be something other than zeros, so the tile is tapped only after the
        // seeded trip has been counted.
        until(() -> row(tiles, "Active") != null
                && !((TextView) row(tiles, "Active").findViewById(R.id.countTV)).getText().toString().matches("0*"));
        tap(row(tiles, "Active"));
        return TripSteps.open(home, ActiveTripsActivity.class);
    }

    @Test
    public void tripInProgressOpenedAndDrivenToTheSignature() {
        String id = TripSteps.trip("J-2601", 0, "00:02", "onway");
        ActiveTripsActivity active = activeTrips();
        RecyclerView list = active.findViewById(R.id.list);
        until(() -> row(list, "J-2601") != null);
        tap(row(list, "J-2601"));
        // The tap only records the intent to start the screen, and TripSteps.open turns it into
        // the en-route activity.
        CompanyDriverOnWayActivity enRoute = TripSteps.open(active, CompanyDriverOnWayActivity.class);
        TextView next = enRoute.findViewById(R.id.job_status_btn);
        // The button's label follows the trip's status, so each tap is followed by a wait for the
        // next label.
        until(() -> "Arrived".equals(next.getText().toString()));
        assertEquals("410 Broad Street, Richmond, VA 23219", ((TextView) enRoute.findViewById(R.id.address)).getText().toString());
        tap(next);
        until(() -> "Start trip".equals(next.getText().toString()));
        assertEquals("arrived", Json.str(TripSteps.stored(id), "status"));
        tap(next);
        until(() -> "End trip".equals(next.getText().toString()));
        // the member on board: the drop-off is where the driver heads now
        assertEquals("5801 Bremo Road, Richmond, VA 23226", ((TextView) enRoute.findViewById(R.id.address)).getText().toString());
        // Tapping End trip asks for confirmation before the trip completes.
        tap(next);
        // the driver confirms the end of the trip
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn));
        // Waits for both the completed status and the intent that starts the next screen.
        until(() -> "completed".equals(Json.str(TripSteps.stored(id), "status")) && shadowOf(enRoute).peekNextStartedActivity() != null);
        // the company takes signatures only: the member signs off the trip
        CompanySignatureActivity signature = TripSteps.open(enRoute, CompanySignatureActivity.class);
        // The data1 extra carries the trip's id to the signature screen.
        assertEquals(id, signature.getIntent().getStringExtra("data1"));
        // signed off without a signature: the company trip finishes and the driver is back home
        tap(signature.findViewById(R.id.skip_btn));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn));
        until(() -> "finished".equals(Json.str(TripSteps.stored(id), "status")) && shadowOf(signature).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, unlike the peek used in the wait, and must
        // name the home screen.
        assertEquals(MainScreenActivity.class.getName(), shadowOf(signature).getNextStartedActivity().getComponent().getClassName());
    }
}
