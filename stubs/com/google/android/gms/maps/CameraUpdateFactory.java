// Stand-in for Google Play services maps (com.google.android.gms.maps.CameraUpdateFactory): camera moves to a
// position, a point and zoom, or a zoom that fits bounds into the map (Web Mercator, 256 dp tiles, as the real map).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private static final float MAX_ZOOM = 21f;
    private static final float MIN_ZOOM = 2f;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(map -> cameraPosition);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(map -> {
            CameraPosition now = map.getCameraPosition();
            return new CameraPosition(latLng, zoom, now.tilt, now.bearing);
        });
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(map -> fit(bounds, map.mapWidth(), map.mapHeight(), padding, map.density()));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate(map -> fit(bounds, width, height, padding, map.density()));
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double latitudeOf(double y) {
        return 90 - Math.toDegrees(2 * Math.atan(Math.exp((y - 0.5) * 2 * Math.PI)));
    }

    private static CameraPosition fit(LatLngBounds bounds, int width, int height, int padding, float density) {
        double west = bounds.southwest.longitude;
        double east = bounds.northeast.longitude;
        double lngSpan = (east - west + 360.0) % 360.0 / 360.0;
        double yNorth = mercatorY(Math.min(bounds.northeast.latitude, 85.0511));
        double ySouth = mercatorY(Math.max(bounds.southwest.latitude, -85.0511));
        double latSpan = ySouth - yNorth;
        double world = 256.0 * density;
        double zoomX = lngSpan > 0 ? log2((width - 2.0 * padding) / (world * lngSpan)) : MAX_ZOOM;
        double zoomY = latSpan > 0 ? log2((height - 2.0 * padding) / (world * latSpan)) : MAX_ZOOM;
        // Clamped to a fixed 2 to 21 here; the real map's maximum zoom depends on map type and
        // place.
        float zoom = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.min(zoomX, zoomY)));
        double centerLng = west + lngSpan * 180.0;
        LatLng center = new LatLng(latitudeOf((yNorth + ySouth) / 2.0), centerLng);
        return new CameraPosition(center, zoom, 0f, 0f);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
