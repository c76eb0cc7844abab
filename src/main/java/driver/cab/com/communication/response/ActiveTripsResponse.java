/*
 * Gson model of the active trips answer: the trip list, the server message and the success flag;
 * keys missing from the JSON leave null or false.
 */
package driver.cab.com.communication.response;

import driver.cab.com.DynamicFareModule.models.TripInfo;

import java.util.List;

public class ActiveTripsResponse {
    private List<TripInfo> jobs;
    private String message;
    private boolean success;

    public List<TripInfo> getJobs() {
        return jobs;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
