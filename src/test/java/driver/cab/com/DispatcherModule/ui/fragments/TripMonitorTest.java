package driver.cab.com.DispatcherModule.ui.fragments;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;
import backend.Json;
import driver.cab.com.DispatcherModule.ui.activities.ActiveDriverTripsActivity;
import driver.cab.com.DispatcherModule.ui.activities.ApproachingTripsActivity;
import driver.cab.com.DispatcherModule.ui.activities.DispatcherDashboardActivity;
import driver.cab.com.DispatcherModule.ui.activities.ForwardedTripsListActivity;
import driver.cab.com.DispatcherModule.ui.activities.MarkedReadyTripsActivity;
import driver.cab.com.DispatcherModule.ui.activities.TripsInProgressActivity;
import driver.cab.com.R;
import driver.cab.com.utils.GPSService;

import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.SAM;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.await;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.mapOf;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.markerAt;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.newTrip;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.rowOf;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.tap;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.tapReason;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.tile;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.trip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dispatcher watching trips: in progress, marked ready (list and map), approaching, forwarded. */
@RunWith(RobolectricTestRunner.class)
public class TripMonitorTest {

    @Test
    public void tripsInProgress() {
        newTrip("T-901", 0, "12:10", "started", "driver", SAM);
        newTrip("T-902", 0, "12:20", "accepted", "driver", SAM);
        DispatcherDashboardActivity dashboard = DispatchSteps.dashboard();
        TripsInProgressActivity inProgress = DispatchSteps.tapAndOpen(tile(dashboard, "Trips in Progress"), TripsInProgressActivity.class);
        await(() -> rowOf(inProgress, "T-901") != null);
        assertNull(rowOf(inProgress, "T-902"));
    }

    @Test
    public void markedReadyListAndMap() {
        String ready = newTrip("T-1001", 0, "18:10", "unassigned", "isReadyForPickup", true,
                "readySince", "2020-01-01T10:00:00.000Z", "jobOriginLatitude", 37.6101);
        newTrip("T-1002", 0, "18:20", "unassigned");
        DispatcherDashboardActivity dashboard = DispatchSteps.dashboard();
        MarkedReadyTripsActivity readyTrips = DispatchSteps.tapAndOpen(tile(dashboard, "Marked Ready"), MarkedReadyTripsActivity.class);
        await(() -> rowOf(readyTrips, "T-1001") != null);
        assertNull(rowOf(readyTrips, "T-1002"));

        // the map tab: the trip's pickup marker opens its card, whose cancel asks for a reason
        TabLayout tabs = readyTrips.findViewById(R.id.tabs);
        tabs.selectTab(tabs.getTabAt(1));
        GoogleMap map = mapOf(readyTrips.getSupportFragmentManager().findFragmentByTag(ReadyTripsMapFragment.class.getName()));
        await(() -> markerAt(map, 37.6101, -77.4989) != null);
        map.clickMarker(markerAt(map, 37.6101, -77.4989));
        await(() -> readyTrips.getFragmentManager().findFragmentByTag("ready_dialog") != null);
        android.app.DialogFragment card = (android.app.DialogFragment) readyTrips.getFragmentManager().findFragmentByTag("ready_dialog");
        assertEquals("5801 Bremo Road, Richmond, VA 23226", ((TextView) card.getView().findViewById(R.id.pick_from)).getText().toString());
        tap(card.getView().findViewById(R.id.cancel_trip));
        tapReason(readyTrips, R.id.reason1);
        await(() -> "cancelled".equals(Json.str(trip(ready), "status")));
        assertEquals("No show / cancelled at door", Json.str(trip(ready), "changeReason"));
    }

    @Test
    public void theReadyTripsCardClosesWhenTheScreenIsRecreated() {
        newTrip("T-1003", 0, "18:30", "unassigned", "isReadyForPickup", true,
                "readySince", "2020-01-01T10:00:00.000Z", "jobOriginLatitude", 37.6103);
        tap(tile(DispatchSteps.dashboard(), "Marked Ready"));
        ActivityController<MarkedReadyTripsActivity> readyTrips = Robolectric.buildActivity(MarkedReadyTripsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        TabLayout tabs = readyTrips.get().findViewById(R.id.tabs);
        tabs.selectTab(tabs.getTabAt(1));
        GoogleMap map = mapOf(readyTrips.get().getSupportFragmentManager().findFragmentByTag(ReadyTripsMapFragment.class.getName()));
        await(() -> markerAt(map, 37.6103, -77.4989) != null);
        map.clickMarker(markerAt(map, 37.6103, -77.4989));
        await(() -> readyTrips.get().getFragmentManager().findFragmentByTag("ready_dialog") != null);
        // the phone turns: the card's trip and listener are not kept, so it closes
        readyTrips.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(readyTrips.get().getFragmentManager().findFragmentByTag("ready_dialog"));
    }

    @Test
    public void theReadyTripsThatComeAfterTheHomeButtonShowOnReturn() {
        newTrip("T-1004", 0, "18:40", "unassigned", "isReadyForPickup", true, "readySince", "2020-01-01T10:00:00.000Z");
        tap(tile(DispatchSteps.dashboard(), "Marked Ready"));
        ActivityController<MarkedReadyTripsActivity> readyTrips;
        synchronized (Backend.store()) {
            readyTrips = Robolectric.buildActivity(MarkedReadyTripsActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
            // the home button before the reply comes: the screen stops and saves its state
            readyTrips.pause().stop().saveInstanceState(new Bundle());
        }
        MarkedReadyTripsActivity screen = readyTrips.get();
        await(() -> screen.getSupportFragmentManager().findFragmentByTag(ReadyTripsListFragment.class.getName()) != null);
        readyTrips.restart().resume();
        await(() -> rowOf(screen, "T-1004") != null);
    }

    @Test
    public void approachingTripsOnTheMap() {
        newTrip("T-1101", 0, java.time.LocalTime.now().plusMinutes(30).withSecond(0).withNano(0).toString(), "accepted",
                "driver", SAM, "jobOriginLatitude", 37.6111);
        newTrip("T-1102", 0, java.time.LocalTime.now().plusMinutes(30).withSecond(0).withNano(0).toString(), "unassigned",
                "jobOriginLatitude", 37.6112);
        DispatcherDashboardActivity dashboard = DispatchSteps.dashboard();
        ApproachingTripsActivity approaching = DispatchSteps.tapAndOpen(tile(dashboard, "Approaching Trips"), ApproachingTripsActivity.class);
        GoogleMap map = mapOf(approaching.getSupportFragmentManager().findFragmentByTag(ApproachingTripsFragment.TAG));
        await(() -> markerAt(map, 37.6111, -77.4989) != null);
        assertNull(markerAt(map, 37.6112, -77.4989));

        // cabs shown (the box starts ticked), and the device's position from the location service the
        // dashboard started: the company's cabs near it come on the map
        assertTrue(((android.widget.CheckBox) approaching.findViewById(R.id.cabs_checkbox)).isChecked());
        DispatchSteps.runStarted(GPSService.class);
        await(() -> markerAt(map, 37.6021, -77.5102) != null);
        // a cab's tap: the driver's card, whose info button opens the driver's trips
        map.clickMarker(markerAt(map, 37.6021, -77.5102));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.DialogFragment card = (android.app.DialogFragment) approaching.getFragmentManager().findFragmentByTag("driver Info");
        assertEquals("Aisha Brown", ((TextView) card.getDialog().findViewById(R.id.name)).getText().toString());
        tap(card.getDialog().findViewById(R.id.info));
        assertEquals("60a1b2c3d4e5f60718291e02", DispatchSteps.open(ActiveDriverTripsActivity.class).getIntent().getStringExtra("adadee"));
    }

    @Test
    public void forwardedTripsWithDriveTime() {
        newTrip("T-1201", 0, "19:10", "offered", "driver", SAM);
        newTrip("T-1202", 0, "19:20", "accepted", "driver", SAM);
        DispatcherDashboardActivity dashboard = DispatchSteps.dashboard();
        ForwardedTripsListActivity forwarded = DispatchSteps.tapAndOpen(tile(dashboard, "Forwarded Trips"), ForwardedTripsListActivity.class);
        await(() -> rowOf(forwarded, "T-1201") != null);
        assertNull(rowOf(forwarded, "T-1202"));
        tap(rowOf(forwarded, "T-1201").findViewById(R.id.fetch_driver_time));
        // Sam is at 37.5312,-77.4501, 4.5 miles from the pickup at 5801 Bremo Road: 11 minutes at 40 km/h
        await(() -> ((TextView) rowOf(forwarded, "T-1201").findViewById(R.id.driver_time_tv)).getText().toString().contains("11 mins"));
    }
}
