/*
 * Wraps one android.location.Location, set by the constructor and returned as the same object.
 */
package driver.cab.com.event;

import android.location.Location;

/**
 * Event carrying a new location of the device.
 */
public class UpdateLocation {

    private Location location;

    public UpdateLocation(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }
}
