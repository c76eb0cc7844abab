// Stand-in for Google Play services location (com.google.android.gms.location.FusedLocationProviderClient): reports
// the locations set on Android's LocationManager (all providers, through the passive one). On a request the newest
// last known location is reported first, as a real fused provider soon gives a fix.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private final LocationManager manager;
    private final Map<Object, android.location.LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        request(request, callback, looper,
                location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location))));
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        remove(callback);
        return Tasks.forResult(null);
    }

    void request(LocationRequest request, Object key, Looper looper, android.location.LocationListener listener) {
        remove(key);
        listeners.put(key, listener);
        Looper target = looper != null ? looper : Looper.getMainLooper();
        // Only the fastest interval and smallest displacement reach LocationManager here; priority
        // and interval are dropped, whereas the real client uses them to pick its sources and
        // update rate.
        manager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, request.getFastestInterval(),
                request.getSmallestDisplacement(), listener, target);
        Location last = lastLocation();
        if (last != null) {
            new Handler(target).post(() -> {
                if (listeners.get(key) == listener) {
                    listener.onLocationChanged(last);
                }
            });
        }
    }

    void remove(Object key) {
        android.location.LocationListener listener = listeners.remove(key);
        if (listener != null) {
            manager.removeUpdates(listener);
        }
    }

    Location lastLocation() {
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }
}
