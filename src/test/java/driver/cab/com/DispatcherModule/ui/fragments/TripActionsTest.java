package driver.cab.com.DispatcherModule.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.Map;

import com.google.gson.JsonArray;

import backend.Backend;
import backend.Json;
import backend.Store;
import driver.cab.com.DispatcherModule.ui.TakePictureForCancel;
import driver.cab.com.DispatcherModule.ui.activities.AllTripsActivity;
import driver.cab.com.DispatcherModule.ui.activities.PrivatePayTripsActivity;
import driver.cab.com.DispatcherModule.ui.activities.TripLogsActivity;
import driver.cab.com.HostSteps;
import driver.cab.com.R;
import driver.cab.com.TestBackend;
import driver.cab.com.ui.ForwardTripActivity;
import driver.cab.com.ui.MarketplaceDetailsActivity;

import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.SAM;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.await;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.chip;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.loaded;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.newTrip;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.rowOf;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.shown;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.tap;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.tapInDialog;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.tapReason;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.tile;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.trip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the dispatcher does to a trip in the lists: edit, cancel, complete, flag, and its activity log. */
@RunWith(RobolectricTestRunner.class)
public class TripActionsTest {

    /** The dashboard's bar opens today's trips, loaded, on the tab that shows tripId. */
    private static AllTripsActivity todaysTripsShowing(String tripId, int tab) {
        AllTripsActivity trips = DispatchSteps.tapAndOpen(DispatchSteps.dashboard().findViewById(R.id.seek_bar_card_view), AllTripsActivity.class);
        await(() -> DispatchSteps.loaded(trips));
        tap(trips.findViewById(tab));
        await(() -> rowOf(trips, tripId) != null);
        return trips;
    }

    private static String iso(int hour, int minute) {
        return Store.ISO.format(LocalDate.now().atTime(hour, minute).atZone(ZoneId.systemDefault()));
    }

    @Test
    public void editTripTimeAndNotes() {
        String id = newTrip("T-1301", 0, "20:00", "unassigned");
        AllTripsActivity trips = todaysTripsShowing("T-1301", R.id.pending);
        tap(rowOf(trips, "T-1301").findViewById(R.id.top_bar));
        PopupWindow actions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(actions.getContentView().findViewById(R.id.editTrip));
        assertEquals(View.VISIBLE, trips.findViewById(R.id.edit_layout).getVisibility());

        // a new pickup time; the appointment follows an hour later
        SlideDateTimePicker.pickNext(Date.from(LocalDate.now().atTime(21, 15).atZone(ZoneId.systemDefault()).toInstant()));
        tap(trips.findViewById(R.id.time_card));
        await(() -> iso(21, 15).equals(Json.str(trip(id), "scheduleTime")));
        assertEquals(iso(22, 15), Json.str(trip(id), "appointmentTime"));

        // a new drop-off picked on the map screen; the miles follow
        tap(trips.findViewById(R.id.drop_edit_card));
        HostSteps.answer(trips, map -> HostSteps.pickPlace(map, "Bellevue"));
        await(() -> "Bellevue Hospital, 462 1st Ave, New York, NY 10016, USA".equals(Json.str(trip(id), "jobDestinationAddress")));
        assertEquals(40.7393, trip(id).get("jobDestinationLatitude").getAsDouble(), 1e-6);
        assertTrue(trip(id).get("milage").getAsDouble() > 250);

        ((EditText) trips.findViewById(R.id.notes)).setText("Use the side door");
        ((EditText) trips.findViewById(R.id.driver_rate)).setText("45");
        tap(trips.findViewById(R.id.done));
        await(() -> "45".equals(Json.str(trip(id), "specialRate")));
        assertEquals("Maria Lopez: Use the side door", Json.str(trip(id), "driverNote"));
    }

    @Test
    public void editingATripWithACustomerRateKeepsTheBrokerRate() {
        String id = newTrip("T-1302", 0, "20:05", "unassigned", "preSpecialRate", "30", "customerSpecialRate", "55");
        AllTripsActivity trips = todaysTripsShowing("T-1302", R.id.pending);
        tap(rowOf(trips, "T-1302").findViewById(R.id.top_bar));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.editTrip));
        ((EditText) trips.findViewById(R.id.driver_rate)).setText("45");
        tap(trips.findViewById(R.id.done));
        await(() -> "45".equals(Json.str(trip(id), "specialRate")));
        assertEquals("55", Json.str(trip(id), "customerSpecialRate"));
        assertEquals("30", Json.str(trip(id), "preSpecialRate"));
    }

    @Test
    public void cancelWithReasonOrPicture() {
        String byReason = newTrip("T-1601", 0, "20:10", "accepted", "driver", SAM);
        String byPicture = newTrip("T-1602", 0, "20:20", "accepted", "driver", SAM);
        AllTripsActivity trips = todaysTripsShowing("T-1601", R.id.assigned);
        // "do not cancel" keeps the trip
        tap(rowOf(trips, "T-1601").findViewById(R.id.cancel_trip));
        tapReason(trips, R.id.reason6);
        await(() -> true);
        assertEquals("accepted", Json.str(trip(byReason), "status"));
        tap(rowOf(trips, "T-1601").findViewById(R.id.cancel_trip));
        tapReason(trips, R.id.reason1);
        await(() -> "cancelled".equals(Json.str(trip(byReason), "status")));
        assertEquals("No show / cancelled at door", Json.str(trip(byReason), "changeReason"));

        await(() -> rowOf(trips, "T-1602") != null);
        tap(rowOf(trips, "T-1602").findViewById(R.id.cancel_trip));
        tapReason(trips, R.id.reason01);
        TakePictureForCancel picture = DispatchSteps.open(TakePictureForCancel.class);
        tap(picture.findViewById(R.id.take_picture));
        // the camera app answers with its preview picture
        Intent camera = shadowOf(picture).getNextStartedActivityForResult().intent;
        shadowOf(picture).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        tap(picture.findViewById(R.id.done));
        await(picture::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picture).getResultCode());
        assertEquals("cancelled", Json.str(trip(byPicture), "status"));
        assertEquals("Cancelled at door with picture", Json.str(trip(byPicture), "changeReason"));
        assertTrue(Json.str(trip(byPicture), "associateImage").length() > 0);
    }

    @Test
    public void aPrivatePayTripCompletedAsTheScreenIsLeft() {
        String id = newTrip("T-1803", 4, "20:35", "accepted", "driver", SAM, "jobType", "cooperate");
        tap(tile(DispatchSteps.dashboard(), "Private Pay"));
        ActivityController<PrivatePayTripsActivity> pay = Robolectric.buildActivity(PrivatePayTripsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        await(() -> chip(pay.get(), 4) != null && loaded(pay.get()));
        tap(chip(pay.get(), 4));
        tap(pay.get().findViewById(R.id.assigned));
        await(() -> rowOf(pay.get(), "T-1803") != null);
        tap(rowOf(pay.get(), "T-1803").findViewById(R.id.mark_completed_btn));
        synchronized (Backend.store()) {
            tapInDialog(R.id.ok_btn);
            // Back before the server answers
            pay.pause().stop().destroy();
        }
        TestBackend.answered();
        assertEquals("finished", Json.str(trip(id), "status"));
    }

    @Test
    public void markCompletedAndTheServersRefusal() {
        String done = newTrip("T-1801", 0, "20:30", "accepted", "driver", SAM);
        String gone = newTrip("T-1802", 0, "20:40", "accepted", "driver", SAM);
        AllTripsActivity trips = todaysTripsShowing("T-1801", R.id.assigned);
        tap(rowOf(trips, "T-1801").findViewById(R.id.mark_completed_btn));
        tapInDialog(R.id.ok_btn);
        await(() -> "finished".equals(Json.str(trip(done), "status")));

        // another dispatcher cancels T-1802 meanwhile: the server refuses to complete it
        synchronized (Backend.store()) {
            Backend.store().find("trips", gone).addProperty("status", "cancelled");
        }
        await(() -> rowOf(trips, "T-1802") != null);
        tap(rowOf(trips, "T-1802").findViewById(R.id.mark_completed_btn));
        tapInDialog(R.id.ok_btn);
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.message) != null
                && "This trip is already cancelled".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString()));
    }

    @Test
    public void flagReadyConfirmedVipMultiLoad() {
        String id = newTrip("T-1901", 0, "20:50", "unassigned");
        AllTripsActivity trips = todaysTripsShowing("T-1901", R.id.pending);
        tap(rowOf(trips, "T-1901").findViewById(R.id.confirm_btn));
        await(() -> Json.bool(trip(id), "isConfirmedTrip"));
        tap(rowOf(trips, "T-1901").findViewById(R.id.vip_btn));
        await(() -> Json.bool(trip(id), "isVipTrip"));
        tap(rowOf(trips, "T-1901").findViewById(R.id.ready_btn));
        await(() -> Json.bool(trip(id), "isReadyForPickup") && Json.str(trip(id), "readySince") != null);
        // tapped again: no longer ready
        await(() -> rowOf(trips, "T-1901") != null);
        tap(rowOf(trips, "T-1901").findViewById(R.id.ready_btn));
        await(() -> !Json.bool(trip(id), "isReadyForPickup") && Json.str(trip(id), "readySince") == null);
    }

    @Test
    public void activityLogOfATrip() {
        String id = newTrip("T-2201", 0, "21:00", "unassigned");
        AllTripsActivity trips = todaysTripsShowing("T-2201", R.id.pending);
        tap(rowOf(trips, "T-2201").findViewById(R.id.vip_btn));
        await(() -> Json.bool(trip(id), "isVipTrip"));
        // the trip's details (a tap on its card), then their trip logs (menu)
        MarketplaceDetailsActivity details = DispatchSteps.tapAndOpen(rowOf(trips, "T-2201").findViewById(R.id.main_card),
                MarketplaceDetailsActivity.class);
        await(() -> shown(details).contains("T-2201"));
        shadowOf(details).clickMenuItem(R.id.logs);
        TripLogsActivity log = DispatchSteps.open(TripLogsActivity.class);
        await(() -> shown(log).contains("isVipTrip"));
        assertTrue(shown(log).contains("Maria Lopez"));
    }

    @Test
    public void forwardATripToADriver() {
        String id = newTrip("T-1401", 0, "21:10", "unassigned");
        newTrip("T-1402", 0, "21:15", "unassigned", "farmout", Json.obj("requestId", "R-1402", "status", "accepted"));
        AllTripsActivity trips = todaysTripsShowing("T-1401", R.id.pending);
        // a trip farmed out to another company is not forwarded
        await(() -> rowOf(trips, "T-1402") != null);
        tap(rowOf(trips, "T-1402").findViewById(R.id.forward_btn));
        assertEquals(trips.getString(R.string.farmed_out_msg_2), DriversAndFleetTest.dialogMessage());
        assertNull(shadowOf(trips).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();
        tap(rowOf(trips, "T-1401").findViewById(R.id.forward_btn));
        ForwardTripActivity assign = DispatchSteps.open(ForwardTripActivity.class);
        await(() -> DriversAndFleetTest.rowWith(assign, "Sam Rivera") != null);
        tap(DriversAndFleetTest.rowWith(assign, "Sam Rivera").findViewById(R.id.special_rate_fwd));
        // the trip's fares for this driver: the company's standard fare for its 5.2 miles
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.broker_fare) != null);
        assertEquals("$ 19.70", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.broker_fare)).getText().toString());
        tapInDialog(R.id.ok_btn);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment reasons = (DialogFragment) assign.getSupportFragmentManager().findFragmentByTag("drop_fwd_dialog");
        tap(reasons.requireView().findViewById(R.id.reason1));
        await(assign::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(assign).getResultCode());
        assertEquals("offered", Json.str(trip(id), "status"));
        assertEquals(SAM, Json.str(trip(id), "driver"));
    }

    @Test
    public void cancelAFarmedOutTripAtThePartner() {
        Backend.start();
        synchronized (Backend.store()) {
            Backend.store().add("farmoutTrips", Json.obj("request_id", "R-1701", "status", "accepted"));
        }
        String id = newTrip("T-1701", 0, "21:20", "accepted", "farmout", Json.obj("requestId", "R-1701", "status", "accepted"));
        AllTripsActivity trips = todaysTripsShowing("T-1701", R.id.assigned);
        tap(rowOf(trips, "T-1701").findViewById(R.id.cancel_trip));
        tapInDialog(R.id.ok_btn);
        await(() -> "rider_canceled".equals(Json.str(trip(id).getAsJsonObject("farmout"), "status")));
        await(() -> rowOf(trips, "T-1701") == null);
    }

    @Test
    public void activateAWillCallTrip() {
        // Aisha's will-call return trip of today (RMT-1017), put back as stored after the test
        Map<String, JsonArray> kept = TestBackend.keep("trips");
        try {
            activate("60a1b2c3d4e5f60718297c19");
        } finally {
            TestBackend.restore(kept);
        }
    }

    private static void activate(String id) {
        AllTripsActivity trips = todaysTripsShowing("RMT-1017", R.id.assigned);
        tap(rowOf(trips, "RMT-1017").findViewById(R.id.top_bar));
        PopupWindow actions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(actions.getContentView().findViewById(R.id.willCallActivate));
        // the routing service's drive time sets the appointment after the pickup (now)
        await(() -> trips.findViewById(R.id.edit_layout).getVisibility() == View.VISIBLE);
        ((EditText) trips.findViewById(R.id.notes)).setText("Call when ready");
        tap(trips.findViewById(R.id.done));
        await(() -> Json.bool(trip(id), "isWillCallActivated"));
        long minutes = java.time.Duration.between(Store.time(trip(id), "scheduleTime"), Store.time(trip(id), "appointmentTime")).toMinutes();
        // 4.0 miles from 5801 Bremo Road to 410 Broad Street at 40 km/h: 9.55 minutes, counted in whole minutes
        assertEquals(9, minutes);
        assertTrue(Json.str(trip(id), "companyNote").startsWith("Will Call Notes:\nCall when ready\n\nAdded By: Maria Lopez"));
    }
}
