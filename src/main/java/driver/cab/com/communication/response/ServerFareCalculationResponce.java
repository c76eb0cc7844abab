/*
 * Holds a fare reply made of a ServerFareCalculation object, a message and a success flag, all
 * read through getters only.
 */
package driver.cab.com.communication.response;

import driver.cab.com.communication.models.ServerFareCalculation;

public class ServerFareCalculationResponce {
    private ServerFareCalculation fare;
    private String message;
    private boolean success;

    public ServerFareCalculation getFare() {
        return fare;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
