/*
 * Finds the device's position, turns map points into addresses or zip codes, and converts between
 * location types. checkLocationPoints prefers the coordinates stored in the preferences and falls
 * back to getLastKnownLocation. Address lookups run on a fresh thread for each call and deliver
 * their single string answer through OnResponse on the main thread. isBetterLocation decides
 * whether a new fix should replace the current best one.
 */
package driver.cab.com.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Locale;

import driver.cab.com.MyApplication;
import driver.cab.com.communication.models.TargetLocation;

/**
 * Device location, addresses of map points (looked up off the main thread, answered on it) and
 * location conversions.
 */
public class LocationUtils {

    /**
     * The window in milliseconds (120000) beyond which isBetterLocation counts a fix as
     * significantly newer or older.
     */
    private static final int TWO_MINUTES = 1000 * 60 * 2;

    /** An address or zip code found for a point. */
    public interface OnResponse {
        void onResponse(String response);
    }

    /** The freshest location the device's providers know, or null. */
    public static Location getLastKnownLocation(Context context) {
        // Either fine or coarse permission is enough; with neither, no provider is asked and the
        // method returns null.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // Only enabled providers are asked, and the fix with the latest timestamp wins whatever
        // its accuracy.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    /**
     * The driver's current location: the last one the location service accepted (kept in the
     * preferences), else the device's last known one, else null.
     */
    public static Location checkLocationPoints() {
        Context context = MyApplication.getApplication();
        String lat = SharedPrefers.getString(context, Application_Constants.lastBestCurrentLatitude, "");
        String lng = SharedPrefers.getString(context, Application_Constants.lastBestCurrentLongitude, "");
        // Both stored strings must be non-empty; the preferences hold them as text, so they are
        // parsed back to doubles here, and the rebuilt fix has no time or accuracy of its own.
        if (!lat.isEmpty() && !lng.isEmpty()) {
            Location location = new Location("stored");
            location.setLatitude(Double.parseDouble(lat));
            location.setLongitude(Double.parseDouble(lng));
            return location;
        }
        return getLastKnownLocation(context);
    }

    public static TargetLocation getTargetLocation(double latitude, double longitude, String address) {
        return new TargetLocation(latitude, longitude, address);
    }

    public static Location convertLATLLNGToLocation(LatLng latLng) {
        Location location = new Location("");
        location.setLatitude(latLng.latitude);
        location.setLongitude(latLng.longitude);
        return location;
    }

    public static void set0PaddingToMap(GoogleMap map) {
        map.setPadding(0, 0, 0, 0);
    }

    private static void lookUp(Context context, LatLng latLng, boolean zipCode, OnResponse response) {
        // The application context is kept so the background thread holds no activity, and the
        // handler is bound to the main looper so the answer reaches the caller on the UI thread.
        Context app = context.getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String result = null;
            try {
                // At most one result is requested; any geocoder failure, such as a network or
                // service error, is logged and treated as no result.
                List<Address> addresses = new Geocoder(app, Locale.getDefault())
                        .getFromLocation(latLng.latitude, latLng.longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    result = zipCode ? address.getPostalCode() : address.getAddressLine(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result == null) {
                // With no result, a zip lookup answers with empty text and an address lookup
                // answers with the coordinates, e.g. 40.712776, -74.005974 gives "40.71278,
                // -74.00597"; Locale.US keeps the decimal point whatever the device language.
                result = zipCode ? "" : String.format(Locale.US, "%.5f, %.5f", latLng.latitude, latLng.longitude);
            }
            // Copied into an effectively final local so the lambda posted to the main thread can
            // capture it.
            String answer = result;
            main.post(() -> response.onResponse(answer));
        }).start();
    }

    /** The street address of the point; its coordinates when none is found. */
    public static void getAddressByLatLng(Context context, LatLng latLng, OnResponse response) {
        lookUp(context, latLng, false, response);
    }

    /** The zip code of the point; empty when none is found. */
    public static void getZipCodeByLatLng(Context context, LatLng latLng, OnResponse response) {
        lookUp(context, latLng, true, response);
    }

    /** Stops a screen's location updates and disconnects its client, when it has one. */
    public static void releaseLocationClient(GoogleApiClient client, LocationListener listener) {
        if (client != null) {
            // Updates are removed only from a connected client that has a listener; the client is
            // disconnected either way.
            if (client.isConnected() && listener != null)
                LocationServices.FusedLocationApi.removeLocationUpdates(client, listener);
            client.disconnect();
        }
    }

    /** Whether the new fix is better than the current best (newer, or more accurate). */
    public static boolean isBetterLocation(Location location, Location currentBestLocation) {
        if (currentBestLocation == null) {
            return true;
        }
        // Worked case: a fix 60 s newer (inside the two-minute window), 30 m less accurate and
        // from the same provider is not more accurate, and is newer but less accurate, so the last
        // branch returns true because 30 is not above 200; from another provider it would return
        // false.
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
        boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
        boolean isNewer = timeDelta > 0;
        if (isSignificantlyNewer) {
            return true;
        } else if (isSignificantlyOlder) {
            return false;
        }
        // The float accuracy difference is truncated to whole metres, so a difference under 1 m
        // counts as equal: neither more nor less accurate.
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;
        // The provider comparison handles null: two null providers count as the same.
        boolean isFromSameProvider = location.getProvider() == null
                ? currentBestLocation.getProvider() == null
                : location.getProvider().equals(currentBestLocation.getProvider());
        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else {
            return isNewer && !isSignificantlyLessAccurate && isFromSameProvider;
        }
    }
}
