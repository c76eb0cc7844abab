package driver.cab.com.ui.fragments;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import driver.cab.com.DispatcherModule.models.CtcMarketObject;
import driver.cab.com.R;
import driver.cab.com.TripSteps;
import driver.cab.com.ui.MainScreenActivity;

import static driver.cab.com.MaintenanceSteps.tap;
import static driver.cab.com.TripSteps.row;
import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The driver's live map (home tile Map view): the assigned trips' pickups and drop-offs as markers. */
@RunWith(RobolectricTestRunner.class)
public class MainMapTest {

    @After
    public void removeTrips() {
        TripSteps.removeTrips();
    }

    @Test
    public void assignedTripsOnTheMapOpenedFromTheirMarker() {
        String id = TripSteps.trip("J-1901", 0, "23:50", "accepted", "jobOriginLatitude", 37.6001, "jobOriginLongitude", -77.5001);
        MainScreenActivity home = TripSteps.home();
        RecyclerView tiles = home.findViewById(R.id.gridView2);
        until(() -> row(tiles, "Map view") != null);
        tap(row(tiles, "Map view"));
        MainFragment mainMap = (MainFragment) home.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        GoogleMap[] map = new GoogleMap[1];
        until(() -> mainMap.isResumed());
        ((SupportMapFragment) mainMap.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        until(() -> map[0] != null && pickup(map[0]) != null);
        // the trip's pickup and its drop-off
        assertEquals(2, map[0].getMarkers().stream().filter(m -> "assigned_trip".equals(m.getTag()) && m.getTitle().equals(pickup(map[0]).getTitle())).count());
        map[0].clickMarker(pickup(map[0]));
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals("driver.cab.com.ui.AssignTripDetailActivity", detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("_id"));
    }

    @Test
    public void theCtcTripsCardClosesWhenTheScreenIsRecreated() {
        TripSteps.driver();
        ActivityController<MainScreenActivity> screen = Robolectric.buildActivity(MainScreenActivity.class).setup();
        RecyclerView tiles = screen.get().findViewById(R.id.gridView2);
        until(() -> row(tiles, "Map view") != null);
        tap(row(tiles, "Map view"));
        MainFragment mainMap = (MainFragment) screen.get().getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        until(() -> mainMap.isResumed());
        CtcMarketObject leg = new CtcMarketObject();
        leg.setMemberName("Dorothy Evans");
        // the card a CTC trip's marker opens
        mainMap.showCtcTripDialog(0, leg);
        TripSteps.dialog(screen.get(), "ctc_dialog");
        // the phone turns: the card's trip and listener are not kept, so it closes
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("ctc_dialog"));
    }

    /** The marker at the test trip's pickup. */
    private static Marker pickup(GoogleMap map) {
        for (Marker m : map.getMarkers()) {
            if ("assigned_trip".equals(m.getTag()) && Math.abs(m.getPosition().latitude - 37.6001) < 1e-6) return m;
        }
        return null;
    }
}
