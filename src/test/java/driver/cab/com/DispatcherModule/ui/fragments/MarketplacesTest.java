package driver.cab.com.DispatcherModule.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.Json;
import driver.cab.com.DispatcherModule.ui.activities.AlcMarketplaceActivity;
import driver.cab.com.DispatcherModule.ui.activities.CtcMarketplaceActivity;
import driver.cab.com.DispatcherModule.ui.activities.DispatcherDashboardActivity;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.TestBackend;

import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.await;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.row;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.tap;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The CTC broker's marketplace (claim a trip leg) and the NEMT marketplace. */
@RunWith(RobolectricTestRunner.class)
public class MarketplacesTest {

    /** Puts a new open leg like the seed leg CTC-88001 in the broker's marketplace. */
    static void newLeg(String reservation) {
        Backend.start();
        synchronized (Backend.store()) {
            JsonObject leg = Backend.store().first("ctcTrips", l -> "CTC-88001".equals(Json.str(l, "ReservationNumber"))).deepCopy();
            leg.remove("claimedBy");
            leg.addProperty("ReservationNumber", reservation);
            leg.addProperty("TripLegId", reservation + "-A");
            Backend.store().list("ctcTrips").add(leg);
        }
    }

    /** The card of the CTC list that shows reservation, or null. */
    static View card(Activity screen, String reservation) {
        RecyclerView list = screen.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View item = row(list, i);
            if (item != null && reservation.equals(((TextView) item.findViewById(R.id.job_time)).getText().toString())) return item;
        }
        return null;
    }

    /** Taps the card's claim button and Yes; returns the message the screen then shows. */
    static String claim(Activity screen, String reservation) {
        card(screen, reservation).findViewById(R.id.forward_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        Dialog[] shown = new Dialog[1];
        await(() -> (shown[0] = ShadowDialog.getLatestDialog()).findViewById(R.id.ok_btn) != null
                && shown[0].isShowing() && shown[0].findViewById(R.id.cancel_btn) == null);
        return ((TextView) shown[0].findViewById(R.id.message)).getText().toString();
    }

    static JsonObject trip(String tripId) {
        synchronized (Backend.store()) {
            return Backend.store().first("trips", t -> tripId.equals(Json.str(t, "tripId")));
        }
    }

    @Test
    public void claimACtcTrip() {
        newLeg("CTC-90001");
        DispatcherDashboardActivity dashboard = DispatchSteps.dashboard();
        CtcMarketplaceActivity ctc = DispatchSteps.tapAndOpen(tile(dashboard, "CTC Marketplace"), CtcMarketplaceActivity.class);
        await(() -> card(ctc, "CTC-90001") != null);
        assertEquals("Trip CTC-90001 claimed", claim(ctc, "CTC-90001"));
        assertNull(card(ctc, "CTC-90001"));
        JsonObject trip = trip("CTC-90001");
        assertEquals("unassigned", Json.str(trip, "status"));
        assertEquals("3100 Kensington Avenue, Richmond, VA 23221", Json.str(trip, "jobOriginAddress"));
    }

    @Test
    public void aLegClaimedMeanwhileIsRefused() {
        newLeg("CTC-90002");
        DispatcherDashboardActivity dashboard = DispatchSteps.dashboard();
        CtcMarketplaceActivity ctc = DispatchSteps.tapAndOpen(tile(dashboard, "CTC Marketplace"), CtcMarketplaceActivity.class);
        await(() -> card(ctc, "CTC-90002") != null);
        synchronized (Backend.store()) {
            Backend.store().first("ctcTrips", l -> "CTC-90002".equals(Json.str(l, "ReservationNumber"))).addProperty("claimedBy", "another");
        }
        assertEquals("Trip leg CTC-90002-A has already been claimed", claim(ctc, "CTC-90002"));
        assertNull(trip("CTC-90002"));
    }

    @Test
    public void theCtcListFailingAfterTheScreenWasLeftIsDropped() {
        tap(tile(DispatchSteps.dashboard(), "CTC Marketplace"));
        synchronized (Backend.store()) {
            ActivityController<CtcMarketplaceActivity> ctc = Robolectric.buildActivity(CtcMarketplaceActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
            // Back while the list is on its way, then the phone's connection drops
            ctc.pause().stop().destroy();
            for (okhttp3.Call call : ((okhttp3.OkHttpClient) MyApplication.getApplication().getRetrofit().callFactory()).dispatcher().runningCalls()) {
                if (call.request().url().encodedPath().equals("/api/brokersettings/ctc")) call.cancel();
            }
        }
        TestBackend.answered();
    }

    /** The text of the view id in the trips list's row at position. */
    static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void nemtMarketplaceListsItsTripsNearThePickedDriver() {
        DispatcherDashboardActivity dashboard = DispatchSteps.dashboard();
        String counted = ((TextView) tile(dashboard, "NEMT Marketplace").findViewById(R.id.count_tv)).getText().toString();
        AlcMarketplaceActivity alc = DispatchSteps.tapAndOpen(tile(dashboard, "NEMT Marketplace"), AlcMarketplaceActivity.class);
        RecyclerView strip = alc.findViewById(R.id.drivers_list);
        RecyclerView trips = alc.findViewById(R.id.trips_list);
        await(() -> strip.getAdapter().getItemCount() >= 2 && trips.getAdapter().getItemCount() > 0);
        // the stored trips on the marketplace, as many as the tile counts, by time
        assertEquals(Integer.parseInt(counted), trips.getAdapter().getItemCount());
        assertEquals("Trip ID: RMT-1050", text(trips, 0, R.id.trip_id));
        assertEquals("5801 Bremo Road, Richmond, VA 23226", text(trips, 0, R.id.pick_from));
        assertEquals("Trip ID: RMT-1009", text(trips, 1, R.id.trip_id));
        assertEquals(View.GONE, row(trips, 0).findViewById(R.id.distance).getVisibility());

        // James, the driver nearest to the dispatcher, picked: the trips nearest to him first
        View james = row(strip, 0);
        assertEquals("James", ((TextView) james.findViewById(R.id.text)).getText().toString());
        assertEquals(0.5f, james.getAlpha(), 0);
        DispatchSteps.tap(james);
        assertEquals(1f, row(strip, 0).getAlpha(), 0);
        assertEquals(0.5f, row(strip, 1).getAlpha(), 0);
        await(() -> "Trip ID: RMT-1009".equals(text(trips, 0, R.id.trip_id)));
        assertEquals("1.2 mi", text(trips, 0, R.id.distance));
        assertEquals("Trip ID: RMT-1050", text(trips, 2, R.id.trip_id));
    }
}
