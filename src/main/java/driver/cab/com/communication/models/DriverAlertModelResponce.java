/*
 * Wraps the driverAlerts list under one field and returns that same list reference from its
 * getter.
 */
package driver.cab.com.communication.models;

import driver.cab.com.communication.response.DriverAlertModel;

import java.util.List;

public class DriverAlertModelResponce {
    private List<DriverAlertModel> driverAlerts;

    public List<DriverAlertModel> getDriverAlerts() {
        return driverAlerts;
    }
}
