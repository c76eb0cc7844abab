/*
 * Robolectric tests that drive the dispatcher's create-trip screen from the dashboard and then
 * check what the backend store holds. form() opens the screen with AdminSteps.dashboard(), waits
 * for the member's name to appear and picks the pickup place, and destination() picks the
 * drop-off. Each test then fills fields, times and legs before tapping create. Every pickNext call
 * comes right before the tap on the time field it is meant for. Every read of Backend.store() is
 * made while holding its lock.
 */
package driver.cab.com.DispatcherModule.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;

import backend.Backend;
import backend.Json;
import backend.Store;
import driver.cab.com.DispatcherModule.ui.fragments.AdminSteps;
import driver.cab.com.R;
import driver.cab.com.communication.models.TargetLocation;

import static driver.cab.com.DispatcherModule.ui.fragments.AdminSteps.await;
import static driver.cab.com.DispatcherModule.ui.fragments.AdminSteps.stored;
import static driver.cab.com.DispatcherModule.ui.fragments.AdminSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dispatcher creates a NEMT trip (with a fare estimate) and adds a member on the way. */
@RunWith(RobolectricTestRunner.class)
public class CreateTripTest {

    /** Taps the address field and hands back the place as the map screen does. */
    static void pickAddress(Activity screen, int field, String address, double lat, double lng, String zip) {
        // The tap starts the map screen for a result, which the next line takes from the shadow;
        // this consumes it, so a later call sees only a newer start.
        tap(screen, field);
        ShadowActivity.IntentForResult map = shadowOf(screen).getNextStartedActivityForResult();
        TargetLocation place = new TargetLocation(lat, lng, address);
        place.setZipCode(zip);
        // The request's "ddes" flag is sent back unchanged (false when the request had none), so
        // the reply carries the same flag the screen sent.
        Intent data = new Intent().putExtra("kAddress", place)
                .putExtra("ddes", map.intent.getBooleanExtra("ddes", false));
        // Delivers RESULT_OK with the place to the screen as if the map screen had finished,
        // running its result handling right away.
        shadowOf(screen).receiveResult(map.intent, Activity.RESULT_OK, data);
    }

    /**
     * Tomorrow at hour:00 in the system default zone; tomorrowAt(14) is tomorrow 14:00. The tests
     * compare its Instant with the stored scheduleTime, so both sides must use the same zone.
     */
    static Date tomorrowAt(int hour) {
        return Date.from(LocalDate.now().plusDays(1).atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant());
    }

    /** The create-trip form from the dashboard, its member loaded and its trip between two places. */
    static CreateNEMTTripActivity form() {
        DispatcherDashboardActivity dashboard = AdminSteps.dashboard();
        tap(dashboard, R.id.create_nemt_trip);
        CreateNEMTTripActivity create = AdminSteps.open(CreateNEMTTripActivity.class);
        // A non-empty name field is the sign that the form's member has loaded; picking addresses
        // before that could race the load.
        await(() -> ((TextView) create.findViewById(R.id.name)).length() > 0);
        pickAddress(create, R.id.pick_address, "25 River Road, Richmond, VA 23226", 37.5788, -77.5201, "23226");
        return create;
    }

    static void destination(CreateNEMTTripActivity create) {
        pickAddress(create, R.id.des_address, "1200 E Broad Street, Richmond, VA 23219", 37.5397, -77.4296, "23219");
    }

    /**
     * One create with an added leg stores two trips under the same tripId: the outbound trip, then
     * a leg-B trip that starts at the drop-off address.
     */
    @Test
    public void createATripWithAReturnLeg() {
        CreateNEMTTripActivity create = form();
        destination(create);
        ((EditText) create.findViewById(R.id.leg_id)).setText("RMT-2001");
        SlideDateTimePicker.pickNext(tomorrowAt(10));
        tap(create, R.id.pickup_time);
        create.findViewById(R.id.addLegBtn).performClick();
        SlideDateTimePicker.pickNext(tomorrowAt(14));
        tap(create, R.id.pickup_time_leg1);
        // The check accepts either a 24-hour or a 12-hour display, since both "14:00" and "2:00
        // PM" contain "2:00".
        await(() -> ((TextView) create.findViewById(R.id.pickup_time_leg1)).getText().toString().contains("2:00"));
        tap(create, R.id.create_trip);
        // The screen finishes only after a successful create, so this wait is also the wait for
        // the server's reply.
        await(create::isFinishing);
        assertEquals("Trip created successfully", ShadowToast.getTextOfLatestToast());
        List<JsonObject> trips;
        synchronized (Backend.store()) {
            // The assertions below rely on the store's order: index 0 is the outbound trip and
            // index 1 is the return leg.
            trips = Backend.store().where("trips", t -> "RMT-2001".equals(Json.str(t, "tripId")));
        }
        assertEquals(2, trips.size());
        JsonObject trip = trips.get(0);
        assertEquals("unassigned", Json.str(trip, "status"));
        assertEquals("60a1b2c3d4e5f60718293b01", Json.str(trip, "member"));
        assertEquals("60a1b2c3d4e5f607182aa101", Json.str(trip, "serviceArea"));
        // Store.time reads the stored time as an Instant, so the check is independent of the
        // string format.
        assertEquals(tomorrowAt(10).toInstant(), Store.time(trip, "scheduleTime"));
        JsonObject back = trips.get(1);
        assertTrue(Json.bool(back, "isLegB"));
        assertEquals("1200 E Broad Street, Richmond, VA 23219", Json.str(back, "jobOriginAddress"));
        assertEquals(tomorrowAt(14).toInstant(), Store.time(back, "scheduleTime"));
    }

    /**
     * Two legs are added and leg 1 is removed, yet the return trip keeps leg 2's 15:00 time and
     * reverses the route, going from the drop-off back to the pickup.
     */
    @Test
    public void removingLeg1OfTwoKeepsTheReturnLeg() {
        CreateNEMTTripActivity create = form();
        destination(create);
        ((EditText) create.findViewById(R.id.leg_id)).setText("RMT-2003");
        SlideDateTimePicker.pickNext(tomorrowAt(10));
        tap(create, R.id.pickup_time);
        create.findViewById(R.id.addLegBtn).performClick();
        create.findViewById(R.id.addLegBtn).performClick();
        SlideDateTimePicker.pickNext(tomorrowAt(15));
        tap(create, R.id.pickup_time_leg2);
        create.findViewById(R.id.removeLeg1Btn).performClick();
        tap(create, R.id.create_trip);
        await(create::isFinishing);
        JsonObject back;
        synchronized (Backend.store()) {
            // Selects only the leg-B trip of this tripId, so the outbound trip stored with it is
            // not matched.
            back = Backend.store().first("trips", t -> "RMT-2003".equals(Json.str(t, "tripId")) && Json.bool(t, "isLegB"));
        }
        assertEquals("1200 E Broad Street, Richmond, VA 23219", Json.str(back, "jobOriginAddress"));
        assertEquals("25 River Road, Richmond, VA 23226", Json.str(back, "jobDestinationAddress"));
        assertEquals(tomorrowAt(15).toInstant(), Store.time(back, "scheduleTime"));
    }

    /**
     * Each tap reports only the first missing field, in this order: leg id, then drop-off
     * (s_four), then pickup time (s_five). The screen stays open and nothing is stored.
     */
    @Test
    public void aTripNeedsItsLegIdDropOffAndPickupTime() {
        CreateNEMTTripActivity create = form();
        tap(create, R.id.create_trip);
        assertEquals(create.getString(R.string.enter_leg_id), ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.leg_id)).setText("RMT-2002");
        tap(create, R.id.create_trip);
        assertEquals(create.getString(R.string.s_four), ShadowToast.getTextOfLatestToast());
        destination(create);
        tap(create, R.id.create_trip);
        assertEquals(create.getString(R.string.s_five), ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        // stored returns null when no trip has this tripId.
        assertNull(stored("trips", "tripId", "RMT-2002"));
    }

    @Test
    public void fareEstimate() {
        CreateNEMTTripActivity create = form();
        tap(create, R.id.get_fare_btn);
        assertEquals(create.getString(R.string.s_saven), ShadowToast.getTextOfLatestToast());
        destination(create);
        tap(create, R.id.get_fare_btn);
        TextView fare = create.findViewById(R.id.fare_tv);
        // The fare text is set only when the reply comes, so the test waits for its prefix before
        // comparing the full text.
        await(() -> fare.getText().toString().startsWith("Estimated Fare"));
        assertEquals("Estimated Fare: $20.70", fare.getText().toString());
        tap(create, R.id.increase);
        tap(create, R.id.get_fare_btn);
        await(() -> fare.getText().toString().startsWith("Estimated Fare"));
        assertEquals("Estimated Fare: $22.70", fare.getText().toString());
    }

    /**
     * Member creation checks the first name, then the address. A member created from the trip form
     * is stored with the picked address under homeAddress and the number as contactNumber.
     */
    @Test
    public void addAMemberFromTheTripForm() {
        CreateNEMTTripActivity create = form();
        create.findViewById(R.id.createMember).performClick();
        AddMemberActivity add = AdminSteps.open(AddMemberActivity.class);
        tap(add, R.id.createMember);
        assertEquals("Please enter first name", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.first_name)).setText("Vera");
        ((EditText) add.findViewById(R.id.last_name)).setText("Lind");
        ((EditText) add.findViewById(R.id.contact_number)).setText("+18045550300");
        tap(add, R.id.createMember);
        assertEquals("Please choose address", ShadowToast.getTextOfLatestToast());
        pickAddress(add, R.id.address, "9 Maple Court, Richmond, VA 23225", 37.5105, -77.4822, "23225");
        tap(add, R.id.createMember);
        await(add::isFinishing);
        assertEquals("Member Created Successfully", ShadowToast.getTextOfLatestToast());
        // The stored displayName joins the first and last names with a space.
        JsonObject vera = stored("members", "displayName", "Vera Lind");
        assertEquals("9 Maple Court, Richmond, VA 23225", Json.str(vera.getAsJsonObject("homeAddress"), "address"));
        assertEquals("+18045550300", Json.str(vera, "contactNumber"));
    }
}
