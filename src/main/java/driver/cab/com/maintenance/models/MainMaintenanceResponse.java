/*
 * Holds a maintenance list reply: the list, a message and a success flag. With no setters, its
 * fields are filled only by reflection-based parsing.
 */
package driver.cab.com.maintenance.models;

import java.util.List;

public class MainMaintenanceResponse {
    private List<MainMaintenanceModel> maintenances;
    private String message;
    private boolean success;

    public List<MainMaintenanceModel> getMaintenances() {
        return maintenances;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
