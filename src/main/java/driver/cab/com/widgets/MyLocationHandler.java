/*
 * Tracks the device location through the fused location client and moves a Google map's camera to
 * it. startLocationUpdates registers callback for high-accuracy fixes every five seconds on the
 * main looper, and callback keeps only the newest fix. stopLocationUpdates unregisters that same
 * callback, so each start needs a matching stop. showMyLocation does nothing until setMap has
 * supplied a map and a first fix has arrived.
 */
package driver.cab.com.widgets;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import driver.cab.com.R;

/**
 * Follows the device location for a map screen while it is resumed, and centres the screen's map
 * on it on request (the my-location button).
 */
public class MyLocationHandler {

    private static final float ZOOM = 15f;
    /**
     * Milliseconds, used for both the normal and the fastest interval. Updates therefore come at
     * most once every 5 s.
     */
    private static final long INTERVAL = 5000;

    private final Context context;
    private final FusedLocationProviderClient client;
    private GoogleMap map;
    private Location lastLocation;

    /**
     * A single callback instance lives as long as this object. removeLocationUpdates finds the
     * registration by this instance, so a new object would not remove it.
     */
    private final LocationCallback callback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult result) {
            // A result without a location leaves the previous fix in place.
            if (result != null && result.getLastLocation() != null) {
                lastLocation = result.getLastLocation();
            }
        }
    };

    public MyLocationHandler(Context context) {
        this.context = context;
        this.client = LocationServices.getFusedLocationProviderClient(context);
    }

    /** Starts updates when the location permission is granted. */
    public void startLocationUpdates() {
        // Without fine-location permission this returns silently. lastLocation then stays as it
        // was, null if no fix ever arrived, and showMyLocation keeps returning early.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationRequest request = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(INTERVAL)
                .setFastestInterval(INTERVAL);
        // On the main looper, callback runs on the UI thread, the same thread that reads
        // lastLocation for the map calls.
        client.requestLocationUpdates(request, callback, Looper.getMainLooper());
    }

    public void stopLocationUpdates() {
        client.removeLocationUpdates(callback);
    }

    public void setMap(GoogleMap map) {
        this.map = map;
    }

    /** Centres the map on the last known location, animated or at once. */
    public void showMyLocation(boolean animate) {
        if (map == null || lastLocation == null) return;
        // A fixed zoom of 15. animateCamera eases the camera over, while moveCamera jumps at once.
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(
                new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), ZOOM);
        if (animate) {
            map.animateCamera(update);
        } else {
            map.moveCamera(update);
        }
    }

    /** The screen's my-location button, if it has one, centres the map. */
    public void activeClickListener(View root) {
        // A null root, or a layout without my_location, leaves nothing wired and raises no error.
        View button = root == null ? null : root.findViewById(R.id.my_location);
        if (button != null) {
            button.setOnClickListener(v -> showMyLocation(true));
        }
    }
}
