package driver.cab.com.DispatcherModule.ui.fragments;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import driver.cab.com.DispatcherModule.ui.activities.AllTripsActivity;
import driver.cab.com.DispatcherModule.ui.activities.DispatcherDashboardActivity;
import driver.cab.com.R;

import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.await;
import static org.junit.Assert.assertEquals;

/** The dispatcher's trip lists: today's by status, B legs, future, past, private pay, corporate requests, a driver's. */
@RunWith(RobolectricTestRunner.class)
public class TripListsTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void todaysTripsByStatus() {
        DispatcherDashboardActivity dashboard = DispatchSteps.dashboard();
        AllTripsActivity trips = DispatchSteps.tapAndOpen(dashboard.findViewById(R.id.seek_bar_card_view), AllTripsActivity.class);
        await(() -> text(trips, R.id.assigned).contains("(3)"));
        assertEquals("Remaining\n(1)", text(trips, R.id.pending));
        assertEquals("Finished\n(1)", text(trips, R.id.finished));
        RecyclerView list = trips.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
