package driver.cab.com.trips_route;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonArray;

import java.net.URI;
import java.util.Map;

import backend.Backend;
import backend.Json;
import driver.cab.com.DynamicFareModule.ui.DropTypeActivity;
import driver.cab.com.DynamicFareModule.ui.FareSteps;
import driver.cab.com.HostSteps;
import driver.cab.com.R;
import driver.cab.com.TestBackend;
import driver.cab.com.TripSteps;
import driver.cab.com.communication.models.User;
import driver.cab.com.event.UpdateLocation;
import driver.cab.com.ui.BlankSupportingActivity;
import driver.cab.com.ui.CompanySignatureActivity;
import driver.cab.com.ui.ForwardTripActivity;
import driver.cab.com.ui.autopic.TakeAssociateImage;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import io.socket.client.IO;
import io.socket.client.Socket;

import static driver.cab.com.TripSteps.row;
import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the driver does on a trip under way from its stop on the route: cancel, drop, toll, SOS, member, navigation, review, ETA. */
@RunWith(RobolectricTestRunner.class)
public class RouteActionsTest {

    /** The trips as stored: some tests run a stored trip of Aisha's or Grace's. */
    private final Map<String, JsonArray> kept = TestBackend.keep("trips");

    @After
    public void removeTrips() {
        TripSteps.removeTrips();
        TestBackend.restore(kept);
    }

    /** The route with the stop of the member named name (a trip of James under way in status, more fields given). */
    private static View stop(String tripId, String status, String name, Object... fields) {
        Object[] all = new Object[fields.length + 2];
        all[0] = "priorityClient";
        all[1] = Json.obj("displayName", name, "contactNumber", "+18045550290");
        System.arraycopy(fields, 0, all, 2, fields.length);
        ids[0] = TripSteps.trip(tripId, 0, "00:02", status, all);
        route[0] = RouteTest.route();
        RecyclerView list = route[0].findViewById(R.id.recyclerView);
        until(() -> row(list, name) != null);
        if (status.equals("started")) until(() -> "End trip".equals(RouteTest.text(row(list, name), R.id.job_status_btn)));
        return row(list, name);
    }

    private static final TripsRouteActivity[] route = new TripsRouteActivity[1];
    private static final String[] ids = new String[1];

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void cancelForANoShowGoesToTheSignOff() {
        stop("A-601", "arrived", "Ivy Cancel").findViewById(R.id.cancel_job_btn).performClick();
        Button reason = TripSteps.dialog(route[0], "cancel_Job_dialog").findViewById(R.id.reason1);
        reason.performClick();
        Intent signOff = started();
        assertEquals("driver.cab.com.ui.CompanySignatureActivity", signOff.getComponent().getClassName());
        assertEquals(ids[0], signOff.getStringExtra("data1"));
        assertEquals(reason.getText().toString(), signOff.getStringExtra("key_reason"));
    }

    @Test
    public void holdATripForLater() {
        stop("A-611", "onway", "Jay Hold", "jobType", "assigned").findViewById(R.id.drop_trip).performClick();
        TripSteps.dialog(route[0], "drop_trip_dialog").findViewById(R.id.hold_for_ater).performClick();
        until(() -> "accepted".equals(TripSteps.stored(ids[0]).get("status").getAsString()));
        assertEquals(TripSteps.JAMES, TripSteps.stored(ids[0]).get("driver").getAsString());
    }

    @Test
    public void forwardingIsForDriversOnlyWhenTheCompanyLetsThem() {
        // James's company lets its drivers forward: the drivers to forward to
        stop("A-612", "onway", "Kim Forward", "jobType", "assigned").findViewById(R.id.drop_trip).performClick();
        TripSteps.dialog(route[0], "drop_trip_dialog").findViewById(R.id.forward_trip).performClick();
        assertTrue(asked(ForwardTripActivity.class));
        // a company that does not (as the signed-in user stores it)
        User james = UserData.getUser(route[0]);
        james.getDriverCompany().setAllowDriverToForwardTrip(false);
        UserData.persistUser(route[0], james);
        RecyclerView list = route[0].findViewById(R.id.recyclerView);
        row(list, "Kim Forward").findViewById(R.id.drop_trip).performClick();
        until(() -> TripSteps.dialog(route[0], "drop_trip_dialog").isShowing());
        TripSteps.dialog(route[0], "drop_trip_dialog").findViewById(R.id.forward_trip).performClick();
        assertEquals("You are not permitted to forward trips.", FareSteps.dialogText());
    }

    @Test
    public void aDispatcherDropsAPriorityTripFromItsStop() {
        View stop = stop("A-613", "onway", "Lou Drop");
        // signed in with a dispatcher's role (as the stored user has it): the trip goes back to dispatch
        User james = UserData.getUser(route[0]);
        james.setProfileRole("dispatcher");
        UserData.persistUser(route[0], james);
        stop.findViewById(R.id.drop_trip).performClick();
        TripSteps.dialog(route[0], "drop_fwd_dialog").findViewById(R.id.reason1).performClick();
        until(() -> "unassigned".equals(TripSteps.stored(ids[0]).get("status").getAsString()));
    }

    @Test
    public void tollWaitAndStopsGoWithTheCompletedTrip() {
        stop("A-621", "started", "Kay Toll").findViewById(R.id.add_toll_layout).performClick();
        // the add-ons screen, answered as the driver fills it in
        HostSteps.answer(route[0], extras -> {
            ((TextView) extras.findViewById(R.id.toll)).setText("6.5");
            extras.findViewById(R.id.plus).performClick();
            // a tap after the last one's has gone through (ButterKnife lets one click through at a time)
            TestBackend.await(() -> true);
            extras.findViewById(R.id.save).performClick();
        });
        RecyclerView list = route[0].findViewById(R.id.recyclerView);
        until(() -> row(list, "Kay Toll") != null);
        row(list, "Kay Toll").findViewById(R.id.job_status_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        until(() -> "finished".equals(TripSteps.stored(ids[0]).get("status").getAsString()));
        assertEquals("6.5", TripSteps.stored(ids[0]).getAsJsonObject("dispatch").getAsJsonObject("additionalInfoJob").get("jobTollFee").getAsString());
        assertEquals("1", TripSteps.stored(ids[0]).getAsJsonObject("dispatch").getAsJsonObject("additionalInfoJob").get("additionalWaitTime").getAsString());
    }

    @Test
    public void sosCallsTheEmergencyNumber() {
        stop("A-631", "onway", "Lou Help").findViewById(R.id.sos).performClick();
        Dialog sos = TripSteps.dialog(route[0], "sos_dialog");
        assertEquals("Call 911", ((TextView) sos.findViewById(R.id.call_911)).getText().toString());
        assertEquals(View.VISIBLE, sos.findViewById(R.id.force_drop).getVisibility());
        sos.findViewById(R.id.call_911).performClick();
        Intent call = started();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:911", call.getDataString());
    }

    @Test
    public void reachTheMember() {
        View stop = stop("A-641", "arrived", "May Wait");
        stop.findViewById(R.id.informBtn).performClick();
        until(() -> TripSteps.stored(ids[0]).getAsJsonObject("dispatch").has("memberNotVisible"));
        assertTrue(TripSteps.stored(ids[0]).getAsJsonObject("dispatch").get("memberNotVisible").getAsBoolean());
        RecyclerView list = route[0].findViewById(R.id.recyclerView);
        until(() -> row(list, "May Wait") != null);
        row(list, "May Wait").findViewById(R.id.call).performClick();
        assertEquals("tel:+18045550290", started().getDataString());
    }

    @Test
    public void navigateWithTheChosenApp() {
        SharedPrefers.saveString(RuntimeEnvironment.getApplication(), "prefSelectedNavigationApp", "Waze");
        stop("A-651", "onway", "Ned Drive").findViewById(R.id.navigation).performClick();
        // on the way: to the pickup
        assertEquals("waze://?ll=37.5482,-77.4461&navigate=yes", started().getDataString());
    }

    @Test
    public void askTheMemberForAReview() {
        stop("A-661", "started", "Ola Review").findViewById(R.id.get_review_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("+18045550290", ((TextView) dialog.findViewById(R.id.code)).getText().toString());
        dialog.findViewById(R.id.ok_btn).performClick();
        until(() -> Backend.store().first("reviewRequests", r -> "+18045550290".equals(Json.str(r, "contactNumber"))) != null);
    }

    @Test
    public void etaToThePickup() {
        View stop = stop("A-671", "onway", "Pia Soon");
        // the position the app's location service reports
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.5407);
        here.setLongitude(-77.436);
        EventBus.getDefault().post(new UpdateLocation(here));
        stop.findViewById(R.id.eta_view).performClick();
        RecyclerView list = route[0].findViewById(R.id.recyclerView);
        until(() -> RouteTest.text(row(list, "Pia Soon"), R.id.eta_tv) != null && RouteTest.text(row(list, "Pia Soon"), R.id.eta_tv).startsWith("ETA "));
        // 0.8 miles at the stand-in's 40 km/h
        assertEquals("ETA 2 mins (0.8 mi)", RouteTest.text(row(list, "Pia Soon"), R.id.eta_tv));
    }

    @Test
    public void handTheTripToAnotherDriver() {
        // another driver of the company, free and with the app open (a driver hands trips only to drivers online)
        String url = Backend.start();
        JsonObject omar = Backend.store().find("users", "60a1b2c3d4e5f60718291e02").deepCopy();
        omar.remove("_id");
        omar.addProperty("email", "omar.diaz@riverside.example");
        omar.addProperty("displayName", "Omar Diaz");
        Backend.store().add("users", omar);
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.query = "auth_token=" + Backend.store().signIn(omar);
        Socket app = IO.socket(URI.create(url), options).connect();
        try {
            until(app::connected);
            handTo(omar.get("_id").getAsString());
        } finally {
            app.close();
            Backend.store().remove("users", omar.get("_id").getAsString());
        }
    }

    private void handTo(String other) {
        stop("A-681", "onway", "Rex Swap").findViewById(R.id.exchange_trip).performClick();
        // the drivers to hand it to; one picked, with the reason
        HostSteps.answer(route[0], drivers -> {
            RecyclerView list = drivers.findViewById(R.id.list);
            until(() -> row(list, "Omar Diaz") != null);
            row(list, "Omar Diaz").findViewById(R.id.special_rate_fwd).performClick();
            TestBackend.await(() -> true);
            if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
            }
            TripSteps.dialog((androidx.appcompat.app.AppCompatActivity) drivers, "drop_fwd_dialog").findViewById(R.id.reason1).performClick();
        });
        until(() -> other.equals(TripSteps.stored(ids[0]).get("driver").getAsString()));
        assertEquals("onway", TripSteps.stored(ids[0]).get("status").getAsString());
    }

    @Test
    public void returnAssistanceAfterTheDropOff() {
        // Aisha's trip under way that asks for the member's return assistance (RMT-1015)
        ids[0] = "60a1b2c3d4e5f60718297c17";
        route[0] = TripSteps.route("aisha");
        RecyclerView stops = route[0].findViewById(R.id.recyclerView);
        until(() -> "End trip".equals(RouteTest.text(row(stops, "Sam Return"), R.id.job_status_btn)));
        row(stops, "Sam Return").findViewById(R.id.job_status_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        until(() -> "finished".equals(TripSteps.stored(ids[0]).get("status").getAsString()));
        // the member's return trip, asked for with the member's name and number
        until(() -> shadowOf(route[0]).peekNextStartedActivity() != null);
        driver.cab.com.DynamicFareModule.ui.ReturnAssistanceActivity assistance =
                TripSteps.open(route[0], driver.cab.com.DynamicFareModule.ui.ReturnAssistanceActivity.class);
        assertEquals("Sam Return", ((TextView) assistance.findViewById(R.id.name_et)).getText().toString());
        assistance.findViewById(R.id.request).performClick();
        until(() -> Backend.store().first("tripAssistances", a -> ids[0].equals(Json.str(a, "assign"))) != null);
        assertEquals("+18045550290", Json.str(Backend.store().first("tripAssistances", a -> ids[0].equals(Json.str(a, "assign"))), "contactNumber"));
    }

    @Test
    public void aPictureAtTheTripsEnd() {
        // Grace's company asks for a picture at each trip's end; her trip under way (HCR-2002)
        ids[0] = "60a1b2c3d4e5f60718297c24";
        route[0] = TripSteps.route("grace");
        RecyclerView stops = route[0].findViewById(R.id.recyclerView);
        until(() -> "End trip".equals(RouteTest.text(row(stops, "Helen Ward"), R.id.job_status_btn)));
        row(stops, "Helen Ward").findViewById(R.id.job_status_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        // a medical company's drop-off type (skipped here) and the member's sign-off come first
        until(() -> shadowOf(route[0]).peekNextStartedActivity() != null);
        DropTypeActivity type = TripSteps.open(route[0], DropTypeActivity.class);
        type.findViewById(R.id.skipBtn).performClick();
        CompanySignatureActivity signOff = TripSteps.open(type, CompanySignatureActivity.class);
        FareSteps.sign(signOff);
        signOff.findViewById(R.id.member).performClick();
        signOff.findViewById(R.id.submit).performClick();
        FareSteps.tapInDialog(R.id.ok_btn);
        until(() -> "finished".equals(TripSteps.stored(ids[0]).get("status").getAsString()) && shadowOf(signOff).peekNextStartedActivity() != null);
        BlankSupportingActivity end = TripSteps.open(signOff, BlankSupportingActivity.class);
        // the picture screen, with the camera app's picture
        HostSteps.answer(end, picture -> {
            Intent camera = shadowOf(picture).getNextStartedActivityForResult().intent;
            shadowOf(picture).receiveResult(camera, android.app.Activity.RESULT_OK,
                    new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        });
        until(() -> TripSteps.stored(ids[0]).has("associateImage"));
    }

    /** Whether the route has started a screen of type (the screens it started before passed over). */
    private static boolean asked(Class<?> type) {
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(route[0]).peekNextStartedActivityForResult()) != null
                && !type.getName().equals(next.intent.getComponent().getClassName())) {
            shadowOf(route[0]).getNextStartedActivityForResult();
        }
        return next != null;
    }

    @Test
    public void aLateArrivalAsksForItsReason() {
        // the app's setting that asks for a reason when the driver arrives late (off as shipped)
        Application_Constants.checkForLateArrival = true;
        try {
            stop("A-6B1", "onway", "Uma Late").findViewById(R.id.job_status_btn).performClick();
            Dialog reasons = TripSteps.dialog(route[0], "late_dialog");
            RecyclerView list = reasons.findViewById(R.id.recyclerView);
            until(() -> row(list, "Heavy traffic") != null);
            // no reason picked: still on the way
            reasons.findViewById(R.id.submitBtn).performClick();
            assertEquals("onway", TripSteps.stored(ids[0]).get("status").getAsString());
            row(list, "Heavy traffic").findViewById(R.id.layout).performClick();
            reasons.findViewById(R.id.submitBtn).performClick();
            until(() -> "arrived".equals(TripSteps.stored(ids[0]).get("status").getAsString()));
        } finally {
            Application_Constants.checkForLateArrival = false;
        }
    }

    @Test
    public void theLateReasonsCloseWhenTheScreenIsRecreated() {
        Application_Constants.checkForLateArrival = true;
        try {
            stop("A-6B2", "onway", "Vic Late");
            ActivityController<TripsRouteActivity> screen = Robolectric.buildActivity(TripsRouteActivity.class, route[0].getIntent()).setup();
            RecyclerView list = screen.get().findViewById(R.id.recyclerView);
            until(() -> row(list, "Vic Late") != null);
            row(list, "Vic Late").findViewById(R.id.job_status_btn).performClick();
            TripSteps.dialog(screen.get(), "late_dialog");
            // the phone turns: the reasons and their listener are not kept, so they close
            screen.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("late_dialog"));
        } finally {
            Application_Constants.checkForLateArrival = false;
        }
    }

    @Test
    public void theDropChoiceClosesWhenTheScreenIsRecreated() {
        stop("A-6B3", "onway", "Wes Turn", "jobType", "assigned");
        ActivityController<TripsRouteActivity> screen = Robolectric.buildActivity(TripsRouteActivity.class, route[0].getIntent()).setup();
        RecyclerView list = screen.get().findViewById(R.id.recyclerView);
        until(() -> row(list, "Wes Turn") != null);
        row(list, "Wes Turn").findViewById(R.id.drop_trip).performClick();
        TripSteps.dialog(screen.get(), "drop_trip_dialog");
        // the phone turns: the choice's trip and listener are not kept, so it closes
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().getFragmentManager().findFragmentByTag("drop_trip_dialog"));
    }
}
