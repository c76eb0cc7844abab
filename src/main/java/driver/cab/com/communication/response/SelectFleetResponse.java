/*
 * Holds a fleet reply that carries two fleet shapes side by side: one Fleet2 and a list of Fleet,
 * plus a message and a success flag.
 */
package driver.cab.com.communication.response;

import driver.cab.com.communication.models.Fleet;
import driver.cab.com.communication.models.Fleet2;

import java.util.List;

public class SelectFleetResponse {
    /**
     * Fleet2 and Fleet are separate types; TripChecklistDialog accepts either one to build its
     * vehicle line.
     */
    private Fleet2 fleet;
    private List<Fleet> fleets;
    private String message;
    private boolean success;

    public Fleet2 getFleet() {
        return fleet;
    }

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
