package driver.cab.com.ui;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.google.gson.JsonArray;

import java.util.Date;
import java.util.Map;

import backend.Json;
import driver.cab.com.MaintenanceSteps;
import driver.cab.com.R;
import driver.cab.com.TestBackend;
import driver.cab.com.TripSteps;
import driver.cab.com.adapter.OfferJobAdapter;
import driver.cab.com.utils.SharedPrefers;

import static driver.cab.com.MaintenanceSteps.row;
import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** An urgent trip offered to the driver: its screen, accepting it, starting it. */
@RunWith(RobolectricTestRunner.class)
public class UrgentTripTest {

    /** The urgent trip's screen, opened from its row (trip id) of the offered trips. */
    static UrgentTripDetailsActivity urgent(String id) {
        TripSteps.driver();
        MainScreenActivity home = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        // the home's own request for the trips answered first (the socket drops a repeat within 100 ms)
        until(() -> !SharedPrefers.getString(home, "assigned_trips", "").isEmpty());
        row(home.findViewById(R.id.drawer_list), "Assigned job").performClick();
        until(() -> home.findViewById(R.id.offer) != null);
        home.findViewById(R.id.offer).performClick();
        RecyclerView list = home.findViewById(R.id.list);
        // the shared backend may hold many trips of James: the trip's row scrolled into view
        int[] at = {-1};
        until(() -> {
            OfferJobAdapter rows = (OfferJobAdapter) list.getAdapter();
            for (int i = 0; rows != null && i < rows.getItemCount(); i++) if (id.equals(rows.getItem(i).getId())) at[0] = i;
            return at[0] >= 0;
        });
        list.scrollToPosition(at[0]);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(at[0]).itemView.findViewById(R.id.main_card).performClick();
        return MaintenanceSteps.next(home, UrgentTripDetailsActivity.class);
    }

    /** James's urgent trip offered today (RMT-1010), as stored: put back after each test. */
    private static final String URGENT = "60a1b2c3d4e5f60718297c12";
    private final Map<String, JsonArray> kept = TestBackend.keep("trips");

    @After
    public void restoreTrips() {
        TestBackend.restore(kept);
        TestBackend.leaveEarlierTests();
    }

    @Test
    public void acceptAndStartAnUrgentTrip() {
        String id = URGENT;
        UrgentTripDetailsActivity urgent = urgent(id);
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
        String id = URGENT;
        UrgentTripDetailsActivity urgent = urgent(id);
        assertEquals("Reject", ((TextView) urgent.findViewById(R.id.cancel)).getText().toString());
        urgent.findViewById(R.id.cancel).performClick();
        TripSteps.until(() -> urgent.getSupportFragmentManager().findFragmentByTag("drop_fwd_dialog") != null);
        TextView reason = ((DialogFragment) urgent.getSupportFragmentManager().findFragmentByTag("drop_fwd_dialog")).getDialog().findViewById(R.id.reason1);
        reason.performClick();
        until(urgent::isFinishing);
        assertEquals("cancelled", Json.str(TripSteps.stored(id), "status"));
        assertEquals(reason.getText().toString(), Json.str(TripSteps.stored(id), "changeReason"));
    }

    @Test
    public void theReasonsCloseWhenTheScreenIsRecreated() {
        ActivityController<UrgentTripDetailsActivity> urgent = Robolectric.buildActivity(UrgentTripDetailsActivity.class,
                urgent(URGENT).getIntent()).setup();
        urgent.get().findViewById(R.id.cancel).performClick();
        until(() -> urgent.get().getSupportFragmentManager().findFragmentByTag("drop_fwd_dialog") != null);
        // the phone turns: the reasons' listener is the screen before, so they close
        urgent.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(urgent.get().getSupportFragmentManager().findFragmentByTag("drop_fwd_dialog"));
    }
}
