package driver.cab.com.line_trips;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.swipebutton_library.SwipeButton;
import com.google.gson.JsonArray;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import driver.cab.com.DynamicFareModule.ui.DropTypeActivity;
import driver.cab.com.HostSteps;
import driver.cab.com.MaintenanceSteps;
import driver.cab.com.R;
import driver.cab.com.TestBackend;
import driver.cab.com.TripSteps;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.trips_calendar.TripsCalendarActivity;
import driver.cab.com.ui.MainScreenActivity;

import static driver.cab.com.TripSteps.row;
import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A line of trips: the stored groups of Leo (Hillside), one sharing a pickup (Irene and Walter
 * waiting at it, Rosa to go) and one converging on a drop-off (Frank and Nora on board), their
 * trips in progress and remaining, started and ended together.
 */
@RunWith(RobolectricTestRunner.class)
public class LineTripsTest {

    private static final String SHARED_PICKUP = "60a1b2c3d4e5f6071829a901";
    private static final String SHARED_DROP_OFF = "60a1b2c3d4e5f6071829a902";
    private static final String IRENE = "60a1b2c3d4e5f60718297c26";
    private static final String WALTER = "60a1b2c3d4e5f60718297c27";
    private static final String ROSA = "60a1b2c3d4e5f60718297c28";
    private static final String FRANK = "60a1b2c3d4e5f60718297c29";
    private static final String NORA = "60a1b2c3d4e5f60718297c30";

    /** What the tests change in the backend (the trips, the van taken for the day and its reading), put back after each. */
    private final Map<String, JsonArray> kept = TestBackend.keep("trips", "fleets", "users", "dailyInspections");

    @After
    public void restore() {
        // the phone's copies of the trips go too, as the stored ones come back
        for (String id : new String[]{IRENE, WALTER, ROSA, FRANK, NORA}) {
            SQLiteDatabaseHandler.deleteTripFromDB(RuntimeEnvironment.getApplication(), id);
        }
        TestBackend.restore(kept);
        TestBackend.leaveEarlierTests();
    }

    private static String status(String id) {
        return TripSteps.stored(id).get("status").getAsString();
    }

    @Test
    public void theGroupsTripsFromTheCalendarStartedBySwiping() {
        MainScreenActivity home = TripSteps.home("leo");
        home.findViewById(R.id.futureCard).performClick();
        TripsCalendarActivity calendar = TripSteps.open(home, TripsCalendarActivity.class);
        RecyclerView trips = calendar.findViewById(R.id.list);
        calendar.findViewById(R.id.upcoming).performClick();
        until(() -> row(trips, "HCR-2103") != null);
        row(trips, "HCR-2103").findViewById(R.id.main_card).performClick();
        LineTripsActivity line = TripSteps.open(calendar, LineTripsActivity.class);
        RecyclerView inProgress = line.findViewById(R.id.recyclerView);
        RecyclerView remaining = line.findViewById(R.id.remainingRecyclerView);
        until(() -> row(inProgress, "Irene Cole") != null && row(inProgress, "Walter Moss") != null && row(remaining, "HCR-2103") != null);
        // the other group's trips are not in this line
        assertNull(row(inProgress, "Frank Ellis"));
        // the swipe starts a member waiting at the pickup, then the group's next trip with the day's van and its reading
        ((SwipeButton) line.findViewById(R.id.swipe_btn)).performClick();
        TripSteps.dialog(line, "vehicle_dialog_two").findViewById(R.id.change_btn).performClick();
        until(() -> shadowOf(line).peekNextStartedActivityForResult() != null);
        HostSteps.answer(line, odometer -> {
            int[] keys = {R.id.num1, R.id.num5, R.id.num9, R.id.num0, R.id.num0};
            for (int key : keys) MaintenanceSteps.tap(odometer.findViewById(key));
            MaintenanceSteps.tap(odometer.findViewById(R.id.continue_btn));
        });
        TripSteps.dialog(line, "checklist_dialog").findViewById(R.id.done_btn).performClick();
        until(() -> "onway".equals(status(ROSA)));
        assertEquals("started", status(IRENE));
        assertEquals("arrived", status(WALTER));
    }

    /** The line of trips of group gid, opened as the trip lists open it (ActivityUtils.startLineTripsScreen). */
    private static ActivityController<LineTripsActivity> line(String gid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LineTripsActivity.class).putExtra("groupId", gid);
        return Robolectric.buildActivity(LineTripsActivity.class, intent).setup();
    }

    @Test
    public void aRemainingTripMarkedTheGroupStartedAtItsPickupAndEndedAtItsDropOff() {
        // the group sharing one pickup: two members wait at it, one trip remains
        TripSteps.driver("leo");
        ActivityController<LineTripsActivity> shared = line(SHARED_PICKUP);
        LineTripsActivity line = shared.get();
        RecyclerView inProgress = line.findViewById(R.id.recyclerView);
        RecyclerView remaining = line.findViewById(R.id.remainingRecyclerView);
        until(() -> row(inProgress, "Irene Cole") != null && row(inProgress, "Walter Moss") != null && row(remaining, "HCR-2103") != null);
        assertEquals(View.VISIBLE, line.findViewById(R.id.startEndTripsBtn).getVisibility());
        assertEquals(View.GONE, line.findViewById(R.id.endTripsBtn).getVisibility());
        // the remaining trip's VIP button (its row keeps the swipe buttons hidden) marks it on the server
        row(remaining, "HCR-2103").findViewById(R.id.vip_btn).performClick();
        until(() -> TripSteps.stored(ROSA).has("isVipTrip") && TripSteps.stored(ROSA).get("isVipTrip").getAsBoolean());
        // start all: both waiting members are on board, the remaining trip is left as it is
        line.findViewById(R.id.startEndTripsBtn).performClick();
        until(() -> "started".equals(status(IRENE)) && "started".equals(status(WALTER)));
        until(() -> line.findViewById(R.id.startEndTripsBtn).getVisibility() == View.GONE);
        assertEquals("accepted", status(ROSA));
        shared.pause().stop().destroy();

        // the group converging on one drop-off, every member on board
        LineTripsActivity converging = line(SHARED_DROP_OFF).get();
        RecyclerView onBoard = converging.findViewById(R.id.recyclerView);
        until(() -> row(onBoard, "Frank Ellis") != null && row(onBoard, "Nora Quinn") != null
                && converging.findViewById(R.id.endTripsBtn).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, converging.findViewById(R.id.startEndTripsBtn).getVisibility());
        // end all: the first member's drop-off confirmed; the company (a medical one) asks its drop-off type
        // before the sign-off, and the next member waits until this one is signed off
        converging.findViewById(R.id.endTripsBtn).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn) != null);
        // a person's moment before the tap
        until(() -> true);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        until(() -> "completed".equals(status(FRANK)) && shadowOf(converging).peekNextStartedActivity() != null);
        Intent dropType = shadowOf(converging).getNextStartedActivity();
        assertEquals(DropTypeActivity.class.getName(), dropType.getComponent().getClassName());
        assertEquals(FRANK, dropType.getStringExtra("data1"));
        assertEquals("started", status(NORA));
        // the drop-off type and the sign-off it opens come back to the line, where the next member's end waits
        assertTrue(dropType.getBooleanExtra("doNotRemoveStack", false));
        DropTypeActivity type = Robolectric.buildActivity(DropTypeActivity.class, dropType).setup().get();
        MaintenanceSteps.tap(type.findViewById(R.id.skipBtn));
        assertTrue(shadowOf(type).getNextStartedActivity().getBooleanExtra("doNotRemoveStack", false));
    }

    @Test
    public void aRemainingTripsCardClosesWhenTheScreenIsRecreated() {
        TripSteps.driver("leo");
        ActivityController<LineTripsActivity> shared = line(SHARED_PICKUP);
        RecyclerView remaining = shared.get().findViewById(R.id.remainingRecyclerView);
        until(() -> row(remaining, "HCR-2103") != null);
        row(remaining, "HCR-2103").findViewById(R.id.reject).performClick();
        until(() -> shared.get().getFragmentManager().findFragmentByTag("ready_dialog") != null);
        // the phone turns: the card's trip and listener are not kept, so it closes
        shared.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shared.get().getFragmentManager().findFragmentByTag("ready_dialog"));
    }
}
