/*
 * Wraps one UpdateLocationResponce, which is set only by the constructor; the class has no
 * accessor to read it back.
 */
package driver.cab.com.event;

import driver.cab.com.communication.response.UpdateLocationResponce;

/**
 * Event carrying the server's acknowledgement of a location update.
 */
public class GPSLocationResponce {

    private UpdateLocationResponce locationResponce;

    public GPSLocationResponce(UpdateLocationResponce locationResponce) {
        this.locationResponce = locationResponce;
    }
}
