// Stand-in for Google Play services location (com.google.android.gms.location.LocationAvailability): the stand-in
// client never reports availability changes, so none is made.
package com.google.android.gms.location;

/**
 * Has no isLocationAvailable, which the real class offers.
 */
public final class LocationAvailability {
    private LocationAvailability() {
    }
}
