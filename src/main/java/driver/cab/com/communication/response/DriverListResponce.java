/*
 * Gson model of the drivers list for assignment, with the server message and success flag.
 */
package driver.cab.com.communication.response;

import driver.cab.com.communication.models.AssignDriverModel;

import java.util.List;

public class DriverListResponce {
    private List<AssignDriverModel> drivers;
    private String message;
    private boolean success;

    public List<AssignDriverModel> getDrivers() {
        return drivers;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
