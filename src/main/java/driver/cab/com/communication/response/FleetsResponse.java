/*
 * Gson model of the fleet list with the server message and success flag.
 */
package driver.cab.com.communication.response;

import driver.cab.com.communication.models.Fleet;

import java.util.List;

public class FleetsResponse {
    private List<Fleet> fleets;
    private String message;
    private boolean success;

    public List<Fleet> getFleets() {
        return fleets;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
