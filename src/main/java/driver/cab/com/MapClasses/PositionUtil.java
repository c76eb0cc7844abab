/*
 * Copies a Location's latitude and longitude into a map LatLng, dropping altitude, accuracy and
 * time.
 */
package driver.cab.com.MapClasses;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

/**
 * Converts device locations to map positions.
 */
public class PositionUtil {

    public static LatLng toLatLng(Location location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }
}
