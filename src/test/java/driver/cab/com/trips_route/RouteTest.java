package driver.cab.com.trips_route;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;


import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import backend.Backend;
import backend.Json;
import backend.Store;
import driver.cab.com.R;
import driver.cab.com.TestBackend;
import driver.cab.com.TripSteps;
import driver.cab.com.utils.GPSService;

import static driver.cab.com.TripSteps.row;
import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Today's route: the stops of the driver's trips in progress and assigned, as a list and on the map. */
@RunWith(RobolectricTestRunner.class)
public class RouteTest {

    @After
    public void removeTrips() {
        TripSteps.removeTrips();
    }

    /** James's route screen, opened from the home screen's Route view tile. */
    static TripsRouteActivity route() {
        return TripSteps.route("james");
    }

    /** The text of the view id in the row (null without a row). */
    static String text(View row, int id) {
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void todaysStopsInTheList() {
        TripSteps.trip("R-101", 0, "00:10", "accepted");
        TripSteps.trip("R-102", 0, "00:05", "onway", "priorityClient", Json.obj("displayName", "Ann Lee", "contactNumber", "+18045550299"));
        TripSteps.trip("R-103", 1, "09:00", "accepted");
        TripSteps.trip("R-104", 0, "01:00", "finished");
        String finished = "Picked At: " + new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date()) + " 01:00 AM";
        TripsRouteActivity route = route();
        RecyclerView list = route.findViewById(R.id.recyclerView);
        until(() -> row(list, "R-101") != null && row(list, "Ann Lee") != null && row(list, finished) != null);
        // the trip in progress first, its pickup waiting for the driver's arrival
        assertEquals("Arrived", text(list.getChildAt(0), R.id.job_status_btn));
        assertEquals("Ann Lee", text(list.getChildAt(0), R.id.name));
        // the accepted trip's pickup, to be started; tomorrow's trip is not on today's route
        assertEquals("Start", text(row(list, "R-101"), R.id.accept));
        assertNull(row(list, "R-103"));
        // today's finished trip stays on the route, stamped (waited for above)
    }

    @Test
    public void theStopsOnTheMap() {
        TripSteps.trip("R-111", 0, "00:20", "accepted");
        TripsRouteActivity route = route();
        GoogleMap map = mapView(route);
        RecyclerView list = route.findViewById(R.id.recyclerView);
        until(() -> row(list, "R-111") != null && markerOf(map, "0") != null);
        assertEquals(View.VISIBLE, route.findViewById(R.id.mapLayout).getVisibility());
        // a marker per stop; a marker's stop shows on the card
        assertEquals(list.getAdapter().getItemCount(), map.getMarkers().size());
        map.clickMarker(markerOf(map, "0"));
        until(() -> route.findViewById(R.id.cardsLayout).getVisibility() == View.VISIBLE);
        route.findViewById(R.id.drawRouteBtn).performClick();
        until(() -> !map.getPolylines().isEmpty());
    }

    @Test
    public void theRouteDrawnAgainStartsAtTheFirstStop() {
        TripSteps.trip("R-112", 0, "00:20", "accepted");
        TripsRouteActivity route = route();
        GoogleMap map = mapView(route);
        RecyclerView list = route.findViewById(R.id.recyclerView);
        until(() -> row(list, "R-112") != null);
        // a leg to each stop: from the driver to the first, then from stop to stop
        route.findViewById(R.id.drawRouteBtn).performClick();
        until(() -> legs(map).size() == list.getAdapter().getItemCount());
        List<LatLng> first = legs(map).get(0).getPoints();
        route.findViewById(R.id.drawRouteBtn).performClick();
        until(() -> legs(map).size() == list.getAdapter().getItemCount());
        assertEquals(first, legs(map).get(0).getPoints());
    }

    /** The route's map view, its map once it is ready. */
    private static GoogleMap mapView(TripsRouteActivity route) {
        route.findViewById(R.id.mapViewBtn).performClick();
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) route.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        until(() -> map[0] != null);
        return map[0];
    }

    /** The route's legs on the map, in the order drawn (10 px wide; a stop's own line is 5 px). */
    private static List<Polyline> legs(GoogleMap map) {
        return map.getPolylines().stream().filter(p -> p.getWidth() == 10).collect(Collectors.toList());
    }

    @Test
    public void answerTheOffers() {
        String accepted = TripSteps.trip("R-121", 0, "00:30", "offered");
        String rejected = TripSteps.trip("R-122", 0, "00:40", "offered");
        TripsRouteActivity route = route();
        RecyclerView list = route.findViewById(R.id.recyclerView);
        until(() -> row(list, "R-121") != null && row(list, "R-122") != null);
        assertEquals("Accept", text(row(list, "R-121"), R.id.accept));
        // a person's moment before the tap (the list asked again within 100 ms is dropped by the socket)
        until(() -> true);
        row(list, "R-121").findViewById(R.id.accept).performClick();
        // each answer handled the moment it comes, as on a device: the screens' asks for the list
        // come within 100 ms of each other, and the socket drops the later ones
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // today's trips stay on the list
        until(() -> "Start".equals(text(row(list, "R-121"), R.id.accept)));
        assertEquals("accepted", TripSteps.stored(accepted).get("status").getAsString());
        // a rejected offer goes with the reason picked (the app's background service takes the pushes)
        ServiceController<GPSService> service = Robolectric.buildService(GPSService.class,
                new Intent().putExtra(GPSService.KEY_ACTION, GPSService.COMMAND_START_LOCATION)).create().startCommand(0, 1);
        row(list, "R-122").findViewById(R.id.reject).performClick();
        Button reason = TripSteps.dialog(route, "drop_fwd_dialog").findViewById(R.id.reason1);
        reason.performClick();
        until(() -> "cancelled".equals(TripSteps.stored(rejected).get("status").getAsString()) && row(list, "R-122") == null);
        assertEquals(reason.getText().toString(), TripSteps.stored(rejected).get("changeReason").getAsString());
        // the driver is told what he did, not that dispatch cancelled it
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        until(() -> shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> "You rejected the trip R-122.".equals(String.valueOf(shadowOf(n).getContentText()))));
        service.destroy();
    }

    @Test
    public void startAnAcceptedTripAfterTheVehicleChecks() {
        String id = TripSteps.trip("R-131", 0, "00:01", "accepted", "isReadyForPickup", true, "readySince", Store.ISO.format(Instant.now()),
                "priorityClient", Json.obj("displayName", "Carl Start", "contactNumber", "+18045550298"));
        TripsRouteActivity route = route();
        RecyclerView list = route.findViewById(R.id.recyclerView);
        until(() -> row(list, "R-131") != null);
        row(list, "R-131").findViewById(R.id.accept).performClick();
        // today's vehicle: the one the driver had
        TripSteps.dialog(route, "vehicle_dialog_two").findViewById(R.id.change_btn).performClick();
        // no inspection of it today: the daily checklist
        TripSteps.dialog(route, "checklist_dialog").findViewById(R.id.done_btn).performClick();
        // on the way: the trip is in progress, its pickup waits for the driver's arrival
        until(() -> row(list, "Carl Start") != null && row(list, "R-131") == null);
        assertEquals("Arrived", text(row(list, "Carl Start"), R.id.job_status_btn));
        assertEquals("onway", TripSteps.stored(id).get("status").getAsString());
        assertEquals("60a1b2c3d4e5f60718292f01", Backend.store().find("users", TripSteps.JAMES).get("fleet").getAsString());
    }

    @Test
    public void theChecklistClosesWhenTheScreenIsRecreated() {
        TripSteps.trip("R-132", 0, "00:01", "accepted", "priorityClient", Json.obj("displayName", "Cora Turn"));
        ActivityController<TripsRouteActivity> screen = Robolectric.buildActivity(TripsRouteActivity.class, route().getIntent()).setup();
        RecyclerView list = screen.get().findViewById(R.id.recyclerView);
        until(() -> row(list, "R-132") != null);
        row(list, "R-132").findViewById(R.id.accept).performClick();
        TripSteps.dialog(screen.get(), "vehicle_dialog_two").findViewById(R.id.change_btn).performClick();
        TripSteps.dialog(screen.get(), "checklist_dialog");
        // the phone turns: the checklist's texts and listener are not kept, so it closes
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("checklist_dialog"));
    }

    @Test
    public void arriveAndPickUp() {
        String id = TripSteps.trip("R-141", 0, "00:02", "onway", "priorityClient", Json.obj("displayName", "Dana Move", "contactNumber", "+18045550297"));
        TripsRouteActivity route = route();
        RecyclerView list = route.findViewById(R.id.recyclerView);
        until(() -> row(list, "Dana Move") != null);
        row(list, "Dana Move").findViewById(R.id.job_status_btn).performClick();
        until(() -> "arrived".equals(TripSteps.stored(id).get("status").getAsString()));
        // a reminder if the member is not picked up within five minutes
        assertTrue(reminded(id));
        // picked up: the slider slid to its end
        until(() -> row(list, "Dana Move") != null && row(list, "Dana Move").findViewById(R.id.seekbar).isShown());
        SeekBar slider = row(list, "Dana Move").findViewById(R.id.seekbar);
        slider.setProgress(slider.getMax());
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        until(() -> "started".equals(TripSteps.stored(id).get("status").getAsString()));
        until(() -> "End trip".equals(text(row(list, "Dana Move"), R.id.job_status_btn)));
        assertEquals("arrived", TripSteps.stored(id).get("lastStatus").getAsString());
        assertFalse(reminded(id));
    }

    @Test
    public void breaksOnTheRoute() {
        TripSteps.trip("R-145", 0, "00:40", "accepted", "isBreakTrip", true, "priorityClient", Json.obj("displayName", "Lunch"));
        String id = TripSteps.trip("R-146", 0, "00:03", "started", "isBreakTrip", true, "priorityClient", Json.obj("displayName", "Rest"));
        TripsRouteActivity route = route();
        RecyclerView list = route.findViewById(R.id.recyclerView);
        until(() -> row(list, "R-145") != null && row(list, "Rest") != null);
        // the break to come: its bar, with the button that starts it
        View start = row(list, "R-145").findViewById(R.id.breakAcceptAssigned);
        assertTrue(start.isShown());
        assertEquals("Start", ((TextView) start).getText().toString());
        // the break under way ends from its bar
        TextView end = row(list, "Rest").findViewById(R.id.breakAccept);
        assertTrue(end.isShown());
        assertEquals("End break", end.getText().toString());
        end.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        until(() -> "finished".equals(TripSteps.stored(id).get("status").getAsString()));
    }

    @Test
    public void aBreakWithoutAMemberShowsOnTheRoute() {
        TripSteps.trip("R-148", 0, "00:40", "accepted", "isBreakTrip", true, "priorityClient", null);
        RecyclerView list = route().findViewById(R.id.recyclerView);
        until(() -> row(list, "R-148") != null);
        assertTrue(row(list, "R-148").findViewById(R.id.breakAcceptAssigned).isShown());
    }

    @Test
    public void lunchEndedOnTheRouteClosesItsBreak() {
        String id = TripSteps.trip("R-147", 0, "00:03", "started", "isBreakTrip", true, "priorityClient", Json.obj("displayName", "Lunch"));
        // clocked in, the lunch break opened with the device's time, a moment before the trip's start the server accepted
        String opened = Store.ISO.format(Instant.now().minusSeconds(2));
        Map<String, JsonArray> kept = TestBackend.keep("timelines");
        try {
            synchronized (Backend.store()) {
                Backend.store().add("timelines", Json.obj("driver", TripSteps.JAMES, "shiftDay", LocalDate.now().toString(), "checkin", opened,
                        "status", "open", "breaks", Json.arr(Arrays.asList(Json.obj("tripId", id, "status", "open", "start", opened, "source", "driver")))));
            }
            TripsRouteActivity route = route();
            RecyclerView list = route.findViewById(R.id.recyclerView);
            until(() -> row(list, "Lunch") != null);
            row(list, "Lunch").findViewById(R.id.breakAccept).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
            // the timesheet's break of the trip is over
            until(() -> {
                synchronized (Backend.store()) {
                    JsonObject day = Backend.store().first("timelines", t -> TripSteps.JAMES.equals(Json.str(t, "driver")));
                    return "approved".equals(Json.str(day, "status")) && "approved".equals(Json.str(day.getAsJsonArray("breaks").get(0).getAsJsonObject(), "status"));
                }
            });
        } finally {
            TestBackend.restore(kept);
        }
    }

    /** Whether a trip reminder alarm of the trip is set. */
    private static boolean reminded(String id) {
        AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            String trip = shadowOf(alarm.operation).getSavedIntent().getStringExtra("intentFlagAlram");
            if (trip != null && trip.contains(id)) return true;
        }
        return false;
    }

    @Test
    public void endATripSignedOffByTheDriver() {
        String id = TripSteps.trip("R-151", 0, "00:03", "started", "priorityClient", Json.obj("displayName", "Eve Finish", "contactNumber", "+18045550296"));
        TripsRouteActivity route = route();
        RecyclerView list = route.findViewById(R.id.recyclerView);
        until(() -> row(list, "Eve Finish") != null);
        row(list, "Eve Finish").findViewById(R.id.job_status_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        // completed, then finished with the driver's sign-off, as the company takes signatures only
        until(() -> "finished".equals(TripSteps.stored(id).get("status").getAsString()));
        JsonObject dispatch = TripSteps.stored(id).getAsJsonObject("dispatch");
        assertEquals("Driver", dispatch.get("signatureType").getAsString());
        assertTrue(dispatch.getAsJsonObject("trackInfoJob").has("jobCompletedBean"));
        until(() -> row(list, "Eve Finish") == null || !row(list, "Eve Finish").findViewById(R.id.job_status_btn).isShown());
    }

    /** The marker of the route's stop at index (the app titles them so). */
    private static Marker markerOf(GoogleMap map, String index) {
        for (Marker m : map.getMarkers()) {
            if (index.equals(m.getTitle())) return m;
        }
        return null;
    }
}
