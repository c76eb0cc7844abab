/*
 * Gson model returned by the service list call; the service types arrive under the JSON key
 * maintenances.
 */
package driver.cab.com.communication.response;

import driver.cab.com.communication.models.MaintenanceServicesTypes;

import java.util.List;

public class GetServicesTypesResponce {
    private List<MaintenanceServicesTypes> maintenances;
    private String message;

    public List<MaintenanceServicesTypes> getMaintenances() {
        return maintenances;
    }

    public String getMessage() {
        return message;
    }
}
