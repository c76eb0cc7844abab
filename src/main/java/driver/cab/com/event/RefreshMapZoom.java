/*
 * Wraps a list of map coordinates and replaces the initial empty list with the caller's list.
 */
package driver.cab.com.event;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class RefreshMapZoom {

    public List<LatLng> cars = new ArrayList<>();

    public RefreshMapZoom(List<LatLng> cars) {
        // Stores the caller's list itself, so null or later changes by the caller show through
        // here.
        this.cars = cars;
    }

}
