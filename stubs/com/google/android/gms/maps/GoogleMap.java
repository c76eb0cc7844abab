// Stand-in for Google Play services maps (com.google.android.gms.maps.GoogleMap): draws nothing; keeps its markers,
// polylines, camera, settings and listeners. Camera moves take effect at once and report to the camera listeners on
// the main thread, as the real map does after a move. getMyLocation is the device's last known location.
package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** @deprecated as in the real API */
    @Deprecated
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveCanceledListener {
        void onCameraMoveCanceled();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private int markerCount;
    private boolean myLocationEnabled;
    private final int[] padding = new int[4];
    private OnMarkerClickListener onMarkerClickListener;
    private OnCameraChangeListener onCameraChangeListener;
    private OnCameraIdleListener onCameraIdleListener;
    private OnCameraMoveCanceledListener onCameraMoveCanceledListener;
    Context context;
    View view;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, "m" + markerCount++, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(polylines, options);
        polylines.add(polyline);
        return polyline;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.move.apply(this);
        handler.post(() -> {
            if (onCameraChangeListener != null) {
                onCameraChangeListener.onCameraChange(camera);
            }
            if (onCameraIdleListener != null) {
                onCameraIdleListener.onCameraIdle();
            }
        });
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setMapType(int type) {
    }

    /**
     * Always true here; the real map returns false when problems are found in the style JSON.
     */
    public boolean setMapStyle(MapStyleOptions style) {
        return true;
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    /**
     * No permission check here; the real map throws SecurityException without location permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /** @deprecated as in the real API: the my-location layer's fix, here the device's last known location. */
    @Deprecated
    public Location getMyLocation() {
        if (!myLocationEnabled || context == null) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    /** @deprecated as in the real API */
    @Deprecated
    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    /**
     * Kept but never called here; the real map calls it when a camera movement is interrupted.
     */
    public void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener listener) {
        onCameraMoveCanceledListener = listener;
    }

    // Not in the real API: what the stand-in keeps, for a test or the start command to read, and a tap on a marker.

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    /** A user's tap on the marker: the click listener runs; unless it consumes the tap the camera centres on it. */
    public void clickMarker(Marker marker) {
        if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
            moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), camera.zoom));
        }
    }

    /**
     * With no view width yet the screen width is used here; the real map throws
     * IllegalStateException for a bounds update before layout.
     */
    int mapWidth() {
        int width = view != null ? view.getWidth() : 0;
        if (width == 0 && context != null) {
            width = context.getResources().getDisplayMetrics().widthPixels;
        }
        return width - padding[0] - padding[2];
    }

    int mapHeight() {
        int height = view != null ? view.getHeight() : 0;
        if (height == 0 && context != null) {
            height = context.getResources().getDisplayMetrics().heightPixels;
        }
        return height - padding[1] - padding[3];
    }

    float density() {
        return context != null ? context.getResources().getDisplayMetrics().density : 1f;
    }
}
