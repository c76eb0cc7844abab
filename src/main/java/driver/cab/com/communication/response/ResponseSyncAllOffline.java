/*
 * Holds a server reply with a success flag and a list of trip id strings, read through getters
 * only.
 */
package driver.cab.com.communication.response;

import java.util.List;

public class ResponseSyncAllOffline {
    private List<String> tripIds;
    private boolean success;

    public List<String> getTripIds() {
        return tripIds;
    }

    public boolean isSuccess() {
        return success;
    }
}
