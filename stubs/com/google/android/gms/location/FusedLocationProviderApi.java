// Stand-in for Google Play services location (com.google.android.gms.location.FusedLocationProviderApi): the older
// GoogleApiClient form of the fused provider, reporting through the same stand-in client as
// FusedLocationProviderClient.
package com.google.android.gms.location;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Map;
import java.util.WeakHashMap;

public final class FusedLocationProviderApi {
    private final Map<GoogleApiClient, FusedLocationProviderClient> clients = new WeakHashMap<>();

    FusedLocationProviderApi() {
    }

    private synchronized FusedLocationProviderClient client(GoogleApiClient apiClient) {
        FusedLocationProviderClient client = clients.get(apiClient);
        if (client == null) {
            client = new FusedLocationProviderClient(apiClient.getContext());
            clients.put(apiClient, client);
        }
        return client;
    }

    /**
     * Returns nothing here, while the real API returns a PendingResult<Status>; the updates come
     * from the passive LocationManager provider, not a fused fix.
     */
    public void requestLocationUpdates(GoogleApiClient apiClient, LocationRequest request, LocationListener listener) {
        client(apiClient).request(request, listener, Looper.myLooper(), listener::onLocationChanged);
    }

    public void removeLocationUpdates(GoogleApiClient apiClient, LocationListener listener) {
        client(apiClient).remove(listener);
    }

    public Location getLastLocation(GoogleApiClient apiClient) {
        return client(apiClient).lastLocation();
    }
}
