/*
 * Gson model of the maintenance list with message and success.
 */
package driver.cab.com.communication.response;

import driver.cab.com.communication.models.Maintenances;

import java.util.List;

public class GetAllMaintenanceResponce {
    private List<Maintenances> maintenances;
    private String message;
    private boolean success;

    public List<Maintenances> getMaintenances() {
        return maintenances;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Named getSuccess rather than isSuccess.
     */
    public boolean getSuccess() {
        return success;
    }
}
