package driver.cab.com.trips_route;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import backend.Json;
import driver.cab.com.MaintenanceSteps;
import driver.cab.com.R;
import driver.cab.com.TripSteps;
import driver.cab.com.ui.MainScreenActivity;

import static driver.cab.com.MaintenanceSteps.row;
import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Today's route: the stops of the driver's trips in progress and assigned, as a list and on the map. */
@RunWith(RobolectricTestRunner.class)
public class RouteTest {

    /** The route screen, opened from the home screen's Route view tile. */
    static TripsRouteActivity route() {
        TripSteps.driver();
        MainScreenActivity home = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.gridView2);
        until(() -> row(tiles, "Route view") != null);
        row(tiles, "Route view").performClick();
        return MaintenanceSteps.next(home, TripsRouteActivity.class);
    }

    /** The text of the view id in the row. */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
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
        route.findViewById(R.id.mapViewBtn).performClick();
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) route.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        RecyclerView list = route.findViewById(R.id.recyclerView);
        until(() -> map[0] != null && row(list, "R-111") != null && markerOf(map[0], "0") != null);
        assertEquals(View.VISIBLE, route.findViewById(R.id.mapLayout).getVisibility());
        // a marker per stop; a marker's stop shows on the card
        assertEquals(list.getAdapter().getItemCount(), map[0].getMarkers().size());
        map[0].clickMarker(markerOf(map[0], "0"));
        until(() -> route.findViewById(R.id.cardsLayout).getVisibility() == View.VISIBLE);
        route.findViewById(R.id.drawRouteBtn).performClick();
        until(() -> !map[0].getPolylines().isEmpty());
    }

    /** The marker of the route's stop at index (the app titles them so). */
    private static Marker markerOf(GoogleMap map, String index) {
        for (Marker m : map.getMarkers()) {
            if (index.equals(m.getTitle())) return m;
        }
        return null;
    }
}
