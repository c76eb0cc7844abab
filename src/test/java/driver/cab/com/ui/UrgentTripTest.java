package driver.cab.com.ui;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import backend.Json;
import driver.cab.com.MaintenanceSteps;
import driver.cab.com.R;
import driver.cab.com.TripSteps;
import driver.cab.com.utils.SharedPrefers;

import static driver.cab.com.MaintenanceSteps.row;
import static driver.cab.com.MaintenanceSteps.shown;
import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertEquals;

/** An urgent trip offered to the driver: its screen, accepting it, starting it. */
@RunWith(RobolectricTestRunner.class)
public class UrgentTripTest {

    /** The urgent trip's screen, opened from its row of the offered trips. */
    static UrgentTripDetailsActivity urgent(String tripId) {
        TripSteps.driver();
        MainScreenActivity home = MaintenanceSteps.drawer("Assigned job");
        RecyclerView list = home.findViewById(R.id.list);
        until(() -> row(list, tripId) != null);
        row(list, tripId).findViewById(R.id.main_card).performClick();
        return MaintenanceSteps.next(home, UrgentTripDetailsActivity.class);
    }

    @After
    public void removeTrips() {
        MarketplaceTest.removeTrips("U-");
    }

    @Test
    public void acceptAndStartAnUrgentTrip() {
        String id = TripSteps.trip("U-301", 0, "23:50", "offered", "isUrgentTrip", true);
        UrgentTripDetailsActivity urgent = urgent("U-301");
        TextView button = urgent.findViewById(R.id.make_trip);
        assertEquals("Accept", button.getText().toString());
        button.performClick();
        until(() -> "Start".equals(button.getText().toString()));
        assertEquals("accepted", Json.str(TripSteps.stored(id), "status"));
        // today's vehicle taken already: the trip starts
        SharedPrefers.saveLong(urgent, "last_date", new Date().getTime());
        button.performClick();
        until(urgent::isFinishing);
        assertEquals("onway", Json.str(TripSteps.stored(id), "status"));
        assertEquals(CompanyDriverOnWayActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(urgent).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rejectAnUrgentTripWithAReason() {
        String id = TripSteps.trip("U-302", 0, "23:40", "offered", "isUrgentTrip", true);
        UrgentTripDetailsActivity urgent = urgent("U-302");
        assertEquals("Reject", ((TextView) urgent.findViewById(R.id.cancel)).getText().toString());
        urgent.findViewById(R.id.cancel).performClick();
        TripSteps.until(() -> urgent.getSupportFragmentManager().findFragmentByTag("drop_fwd_dialog") != null);
        TextView reason = ((DialogFragment) urgent.getSupportFragmentManager().findFragmentByTag("drop_fwd_dialog")).getDialog().findViewById(R.id.reason1);
        reason.performClick();
        until(urgent::isFinishing);
        assertEquals("cancelled", Json.str(TripSteps.stored(id), "status"));
        assertEquals(reason.getText().toString(), Json.str(TripSteps.stored(id), "changeReason"));
    }
}
