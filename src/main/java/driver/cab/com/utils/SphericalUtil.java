/*
 * Finds the destination point a given distance and heading from a start on a sphere of mean earth
 * radius, using the great-circle destination formula.
 */
package driver.cab.com.utils;

import com.google.android.gms.maps.model.LatLng;

/**
 * Spherical geometry on the earth (radius 6371009 m).
 */
public class SphericalUtil {

    private static final double EARTH_RADIUS = 6371009;

    /**
     * The point at the distance (metres) from the start, going the heading (degrees clockwise from
     * north).
     */
    public static LatLng computeOffset(LatLng from, double distance, double heading) {
        // The distance becomes an angle in radians; e.g. from (0, 0), 111195 m at heading 90 gives
        // about (0, 1), and at heading 0 about (1, 0).
        distance /= EARTH_RADIUS;
        heading = Math.toRadians(heading);
        double fromLat = Math.toRadians(from.latitude);
        double fromLng = Math.toRadians(from.longitude);
        double cosDistance = Math.cos(distance);
        double sinDistance = Math.sin(distance);
        double sinFromLat = Math.sin(fromLat);
        double cosFromLat = Math.cos(fromLat);
        double sinLat = cosDistance * sinFromLat + sinDistance * cosFromLat * Math.cos(heading);
        double dLng = Math.atan2(sinDistance * cosFromLat * Math.sin(heading), cosDistance - sinFromLat * sinLat);
        return new LatLng(Math.toDegrees(Math.asin(sinLat)), Math.toDegrees(fromLng + dLng));
    }
}
