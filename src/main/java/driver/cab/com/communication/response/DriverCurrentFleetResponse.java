/*
 * Gson model of the driver's current fleet and success flag.
 */
package driver.cab.com.communication.response;

import driver.cab.com.communication.models.Fleet;

public class DriverCurrentFleetResponse {
    private Fleet fleet;
    private boolean success;

    public Fleet getFleet() {
        return fleet;
    }

    public boolean isSuccess() {
        return success;
    }
}
