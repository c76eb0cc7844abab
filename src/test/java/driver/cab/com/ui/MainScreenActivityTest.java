package driver.cab.com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import driver.cab.com.R;
import driver.cab.com.StartSteps;
import driver.cab.com.TestBackend;
import driver.cab.com.ui.fragments.AssignJobListFragment;

/** The driver's home (job 17): the dashboard's next trip and tiles from the server, the position sent. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenActivityTest {

    private MainScreenActivity home(String email, String password) {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), email, password);
        StartSteps.socket();
        MainScreenActivity home = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        StartSteps.settle(1000);
        return home;
    }

    /** The tile titled title of the home's first grid (laid out), its count text. */
    private static String tileCount(MainScreenActivity home, String title) {
        StartSteps.shown(home);
        RecyclerView grid = home.findViewById(R.id.gridView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            if (title.equals(((TextView) tile.findViewById(R.id.titleTV)).getText().toString())) {
                return ((TextView) tile.findViewById(R.id.countTV)).getText().toString();
            }
        }
        throw new AssertionError("no tile " + title);
    }

    @Test
    public void dashboardShowsTheNextTripAndTheDaysCounts() {
        MainScreenActivity home = home("james.carter@riverside.example", "Driver#One1");
        TestBackend.await(() -> home.findViewById(R.id.next_trip_card).isShown());

        String shown = StartSteps.shown(home);
        // the earliest of today's trips waiting for James: RMT-1003 at 13:00
        assertTrue(shown, shown.contains("George Patel\n+18045550203\n410 Broad Street, Richmond, VA 23219"));
        assertEquals("02", tileCount(home, "ASSIGNED"));
        assertEquals("01", tileCount(home, "COMPLETED"));
        assertEquals("01", tileCount(home, "CALENDAR"));
        // the device's position went to the server
        JsonObject james = Backend.store().find("users", "60a1b2c3d4e5f60718291e01");
        assertEquals(37.5407, james.get("latitude").getAsDouble(), 1e-4);

        ((RecyclerView) home.findViewById(R.id.gridView)).getChildAt(1).performClick();
        StartSteps.settle(200);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AssignJobListFragment);
    }

    @Test
    public void aTripUnderWayIsActiveAndNoNextTripShowsWithoutOneWaiting() {
        // Aisha's only trip today (RMT-1005) is started
        MainScreenActivity home = home("aisha.brown@riverside.example", "Driver#Two2");
        TestBackend.await(() -> "01".equals(tileCount(home, "ACTIVE")));

        assertEquals("", tileCount(home, "ASSIGNED"));
        assertTrue(!home.findViewById(R.id.next_trip_card).isShown());
    }
}
