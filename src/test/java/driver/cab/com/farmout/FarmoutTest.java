package driver.cab.com.farmout;

import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.After;
import java.util.Map;
import com.google.gson.JsonArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Json;
import backend.Store;
import driver.cab.com.DispatcherModule.ui.activities.AllTripsActivity;
import driver.cab.com.DispatcherModule.ui.activities.DispatcherDashboardActivity;
import driver.cab.com.DispatcherModule.ui.activities.ForwardedTripsListActivity;
import driver.cab.com.MaintenanceSteps;
import driver.cab.com.R;
import driver.cab.com.TestBackend;
import driver.cab.com.TripSteps;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.ui.MarketplaceDetailsActivity;
import driver.cab.com.ui.ForwardTripActivity;
import driver.cab.com.utils.ActivityUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A trip of today farmed out to the ride provider, followed, cancelled, its details. */
@RunWith(RobolectricTestRunner.class)
public class FarmoutTest {

    /** What the test adds to or changes in the backend, put back after it. */
    private final Map<String, JsonArray> kept = TestBackend.keep("trips", "tripLogs", "farmoutTrips", "farmoutFares");

    @After
    public void restoreBackend() {
        TestBackend.restore(kept);
    }

    private DispatcherDashboardActivity dashboard;
    private ForwardTripActivity forward;
    private String tripId;

    /**
     * Stores a trip like RMT-1006 (George Patel's) as tripId, at the start of today (first on the
     * day's first page of 20, whatever other tests add); returns its id.
     */
    static String trip(String tripId) {
        synchronized (Backend.store()) {
            JsonObject trip = Backend.store().first("trips", t -> "RMT-1006".equals(Json.str(t, "tripId"))).deepCopy();
            trip.remove("_id");
            trip.addProperty("tripId", tripId);
            trip.addProperty("status", "unassigned");
            trip.addProperty("jobType", "assigned");
            trip.addProperty("scheduleTime", Store.ISO.format(LocalDate.now().atTime(0, 5).atZone(ZoneId.systemDefault())));
            return Backend.store().add("trips", trip).get("_id").getAsString();
        }
    }

    /** The dispatcher's forward screen of a new trip of today, from today's trips. */
    private void forward(String number) {
        MaintenanceSteps.signIn("dispatcher");
        tripId = trip(number);
        dashboard = MaintenanceSteps.dashboard();
        MaintenanceSteps.tap(dashboard.findViewById(R.id.seek_bar_card_view));
        AllTripsActivity trips = MaintenanceSteps.next(dashboard, AllTripsActivity.class);
        RecyclerView list = trips.findViewById(R.id.list);
        TestBackend.await(() -> MaintenanceSteps.row(list, number) != null);
        MaintenanceSteps.tap(MaintenanceSteps.row(list, number).findViewById(R.id.forward_btn));
        forward = MaintenanceSteps.next(trips, ForwardTripActivity.class);
    }

    /** The provider's vehicles for the trip, "Later" picked when later, loaded. */
    private FarmoutVehiclesActivity vehicles(boolean later) {
        MaintenanceSteps.tap(forward.findViewById(R.id.goToFarmoutBtn));
        FarmoutVehiclesActivity vehicles = MaintenanceSteps.next(forward, FarmoutVehiclesActivity.class);
        RecyclerView list = vehicles.findViewById(R.id.list);
        TestBackend.await(() -> MaintenanceSteps.row(list, "UberX") != null);
        if (later) {
            MaintenanceSteps.tap(vehicles.findViewById(R.id.laterBtn));
            TestBackend.await(() -> MaintenanceSteps.row(list, "WAV") == null);
        }
        return vehicles;
    }

    /** Picks the vehicle, then the farmout driver, and confirms: the booking goes out. */
    private void book(FarmoutVehiclesActivity vehicles, String product) {
        MaintenanceSteps.tap(MaintenanceSteps.row(vehicles.findViewById(R.id.list), product));
        MaintenanceSteps.result(forward, vehicles);
        FarmoutDriversListActivity drivers = MaintenanceSteps.next(forward, FarmoutDriversListActivity.class);
        RecyclerView list = drivers.findViewById(R.id.list);
        TestBackend.await(() -> MaintenanceSteps.row(list, "Uber Health") != null);
        MaintenanceSteps.tap(MaintenanceSteps.row(list, "Uber Health"));
        MaintenanceSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn));
        MaintenanceSteps.result(forward, drivers);
    }

    private JsonObject stored() {
        synchronized (Backend.store()) {
            return Backend.store().find("trips", tripId).deepCopy();
        }
    }

    /** The provider's estimates, priced by the trip's distance; later rides leave out the products that can't be scheduled. */
    @Test
    public void rideEstimatesNowAndLater() {
        forward("RMT-3101");
        FarmoutVehiclesActivity vehicles = vehicles(false);
        RecyclerView list = vehicles.findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getItemCount());
        String fare = ((TextView) MaintenanceSteps.row(list, "UberX").findViewById(R.id.priceTV)).getText().toString();
        assertEquals("$12.76", fare);
        assertNotNull(MaintenanceSteps.row(list, "WAV"));

        MaintenanceSteps.tap(vehicles.findViewById(R.id.laterBtn));
        TestBackend.await(() -> MaintenanceSteps.row(list, "WAV") == null);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** The farmout driver picked after the vehicle; the ride is booked and the trip offered to that driver. */
    @Test
    public void tripIsFarmedOut() {
        forward("RMT-3102");
        book(vehicles(true), "UberXL");
        TestBackend.await(forward::isFinishing);

        JsonObject trip = stored();
        assertEquals("offered", Json.str(trip, "status"));
        assertEquals("60a1b2c3d4e5f60718291f01", Json.str(trip, "driver"));
        JsonObject farmout = trip.getAsJsonObject("farmout");
        assertEquals("scheduled", Json.str(farmout, "status"));
        JsonObject ride = Backend.store().first("farmoutTrips", r -> Json.str(farmout, "requestId").equals(Json.str(r, "request_id")));
        assertEquals("UberXL", Json.str(ride.getAsJsonObject("product"), "display_name"));
        assertEquals("George", Json.str(ride.getAsJsonObject("guest"), "first_name"));
        assertTrue(ride.has("scheduling"));
    }

    /** An estimate older than its two minutes can't be booked: nothing is booked and the trip stays as it was. */
    @Test
    public void expiredFareIsNotBooked() {
        forward("RMT-3103");
        FarmoutVehiclesActivity vehicles = vehicles(false);
        synchronized (Backend.store()) {
            for (JsonObject quote : Backend.store().all("farmoutFares")) quote.getAsJsonObject("fare").addProperty("expires_at", 0);
        }
        int rides = Backend.store().all("farmoutTrips").size();
        book(vehicles, "UberX");
        TestBackend.answered();
        assertEquals(rides, Backend.store().all("farmoutTrips").size());
        assertEquals("unassigned", Json.str(stored(), "status"));
        assertNull(stored().get("farmout"));
    }

    /** A trip of today farmed out now to UberX: its ride has the provider's driver. */
    private JsonObject farmedOut(String number) {
        forward(number);
        book(vehicles(false), "UberX");
        TestBackend.await(forward::isFinishing);
        String request = Json.str(stored().getAsJsonObject("farmout"), "requestId");
        return Backend.store().first("farmoutTrips", r -> request.equals(Json.str(r, "request_id")));
    }

    /** The en-route screen of the farmed-out trip, from the dispatcher's forwarded trips. */
    private FarmoutEnrouteActivity enroute(String number) {
        ForwardedTripsListActivity trips = MaintenanceSteps.next(MaintenanceSteps.tile("Forwarded Trips"), ForwardedTripsListActivity.class);
        RecyclerView list = trips.findViewById(R.id.list);
        TestBackend.await(() -> MaintenanceSteps.row(list, number) != null);
        MaintenanceSteps.tap(MaintenanceSteps.row(list, number));
        FarmoutEnrouteActivity enroute = MaintenanceSteps.next(trips, FarmoutEnrouteActivity.class);
        TestBackend.await(() -> MaintenanceSteps.shown(enroute).contains("George Patel"));
        return enroute;
    }

    private static void cancel(FarmoutEnrouteActivity enroute) {
        MaintenanceSteps.tap(enroute.findViewById(R.id.cancel_job_btn));
        MaintenanceSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn));
        TestBackend.await(() -> true);
    }

    /** The farmed-out trip followed en route and its ride cancelled (from the SOS menu); an ended ride can't be. */
    @Test
    public void farmedOutTripFollowedAndCancelled() {
        JsonObject ride = farmedOut("RMT-3104");
        FarmoutEnrouteActivity enroute = enroute("RMT-3104");
        // the SOS menu of a farmed-out trip offers its force cancel
        MaintenanceSteps.tap(enroute.findViewById(R.id.sos));
        android.app.Dialog sos = TripSteps.dialog(enroute, "sos_dialog");
        assertEquals(android.view.View.VISIBLE, sos.findViewById(R.id.force_cancel).getVisibility());
        MaintenanceSteps.tap(sos.findViewById(R.id.force_cancel));
        MaintenanceSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn));
        TestBackend.await(enroute::isFinishing);
        assertEquals("rider_canceled", Json.str(ride, "status"));
        assertEquals("rider_canceled", Json.str(stored().getAsJsonObject("farmout"), "status"));

        synchronized (Backend.store()) {
            ride.addProperty("status", "completed");
        }
        FarmoutEnrouteActivity again = enroute("RMT-3104");
        cancel(again);
        TestBackend.await(() -> "This trip has already ended and can not be cancelled".equals(alert()));
        assertEquals("completed", Json.str(ride, "status"));
    }

    /** The en-route screen of a farmed-out trip on its way, left before its 15-second ETA prompt comes. */
    @Test
    public void farmedOutTripOnItsWayLeftAtOnce() {
        farmedOut("RMT-3106");
        JsonObject trip = stored();
        trip.addProperty("jobStatus", "onway");
        // as today's trips open it
        DispatcherDashboardActivity home = MaintenanceSteps.dashboard();
        ActivityUtils.startFarmoutEnrouteActivity(home, new Gson().fromJson(trip, AssignListItems.AssignsJob.class));
        ActivityController<FarmoutEnrouteActivity> enroute = Robolectric.buildActivity(FarmoutEnrouteActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        TestBackend.await(() -> MaintenanceSteps.shown(enroute.get()).contains("George Patel"));
        enroute.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
    }

    /** The screen's map (its fragment's R.id.map) once it shows the trip's pickup and drop-off. */
    private static GoogleMap tripMap(FragmentActivity screen, String tag) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentByTag(tag).getChildFragmentManager()
                .findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        TestBackend.await(() -> map[0] != null && map[0].getMarkers().size() >= 2);
        return map[0];
    }

    /** The camera shows every marker: their span at its zoom fits the screen it was fitted to. */
    private static void fitsMarkers(GoogleMap map, DisplayMetrics screen) {
        CameraPosition camera = map.getCameraPosition();
        double west = 180, east = -180;
        for (Marker m : map.getMarkers()) {
            west = Math.min(west, m.getPosition().longitude);
            east = Math.max(east, m.getPosition().longitude);
        }
        double worldPx = 256 * screen.density * Math.pow(2, camera.zoom);
        assertTrue(camera.toString(), (east - west) / 360 * worldPx <= screen.widthPixels);
    }

    /** The trip's record, as the dispatcher's trip lists open it, then its farmout button (it acts once the record is in). */
    private MarketplaceDetailsActivity farmoutOfRecord(String trackId) {
        DispatcherDashboardActivity home = MaintenanceSteps.dashboard();
        ActivityUtils.startMarketplaceDetail(home, tripId, false, "");
        MarketplaceDetailsActivity record = MaintenanceSteps.next(home, MarketplaceDetailsActivity.class);
        TestBackend.await(() -> MaintenanceSteps.shown(record).contains(trackId));
        MaintenanceSteps.tap(record.findViewById(R.id.farmoutBtn));
        return record;
    }

    /** The farmed-out trip's maps, en route and in its details, are fitted to its pickup and drop-off. */
    @Test
    public void farmedOutTripMapsFitTheTrip() {
        farmedOut("RMT-3107");
        FarmoutEnrouteActivity enroute = enroute("RMT-3107");
        fitsMarkers(tripMap(enroute, FarmoutEnrouteFragment.class.getName()), enroute.getResources().getDisplayMetrics());
        MarketplaceDetailsActivity record = farmoutOfRecord("RMT-3107");
        FarmoutTripDetailsActivity details = MaintenanceSteps.next(record, FarmoutTripDetailsActivity.class);
        fitsMarkers(tripMap(details, FarmoutTripDetailsFragment.class.getName()), details.getResources().getDisplayMetrics());
    }

    /** The farmed-out trip's details and its en-route screen, each left before the ride's details come. */
    @Test
    public void farmedOutTripScreensLeftBeforeTheRideComes() {
        farmedOut("RMT-3108");
        MarketplaceDetailsActivity record = farmoutOfRecord("RMT-3108");
        android.content.Intent trip = shadowOf(record).getNextStartedActivity();
        ActivityUtils.startFarmoutEnrouteActivity(record, new Gson().fromJson(stored(), AssignListItems.AssignsJob.class));
        // the provider answers only once both screens are gone
        synchronized (Backend.store()) {
            ActivityController<FarmoutTripDetailsActivity> details = Robolectric.buildActivity(FarmoutTripDetailsActivity.class, trip).setup();
            ActivityController<FarmoutEnrouteActivity> enroute = Robolectric.buildActivity(FarmoutEnrouteActivity.class, shadowOf(record).getNextStartedActivity()).setup();
            shadowOf(Looper.getMainLooper()).idle();
            details.pause().stop().destroy();
            enroute.pause().stop().destroy();
        }
        TestBackend.answered();
    }

    /** The message of the last alert shown. */
    private static String alert() {
        String message = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.message) != null) message = ((TextView) d.findViewById(R.id.message)).getText().toString();
        }
        return message;
    }

    /** A farmed-out trip's details from its trip record, a message to its driver, its receipt once the ride is completed. */
    @Test
    public void farmedOutTripDetailsAndReceipt() {
        JsonObject ride = farmedOut("RMT-3105");
        MarketplaceDetailsActivity record = farmoutOfRecord("RMT-3105");
        FarmoutTripDetailsActivity details = MaintenanceSteps.next(record, FarmoutTripDetailsActivity.class);
        TestBackend.await(() -> MaintenanceSteps.shown(details).contains("Kevin Moore"));
        String shown = MaintenanceSteps.shown(details);
        assertTrue(shown, shown.contains(Json.str(ride, "request_id")) && shown.contains("VA-UB101") && shown.contains("UberX"));

        MaintenanceSteps.tap(details.findViewById(R.id.sendSmsBtn));
        TestBackend.await(() -> ride.has("messages"));
        MaintenanceSteps.tap(details.findViewById(R.id.viewReceiptBtn));
        TestBackend.await(() -> "No receipt available".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (Backend.store()) {
            ride.addProperty("status", "completed");
        }
        // an ended ride takes no more messages
        MaintenanceSteps.tap(details.findViewById(R.id.sendSmsBtn));
        TestBackend.await(() -> "can only send message for active rides".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ride.getAsJsonArray("messages").size());
        MaintenanceSteps.tap(details.findViewById(R.id.viewReceiptBtn));
        TestBackend.await(() -> details.findViewById(R.id.receiptLayout).isShown());
        assertTrue(MaintenanceSteps.shown(details).contains(Json.str(ride.getAsJsonObject("fare"), "display")));
    }
}
