/*
 * Wraps one DriverAlertModel, set by the constructor and returned by getDriverAlert; the model
 * itself is not copied.
 */
package driver.cab.com.event;

import driver.cab.com.communication.response.DriverAlertModel;

/**
 * Event carrying a new chat message (driver alert).
 */
public class RefreshMessageList {

    private DriverAlertModel driverAlert;

    public RefreshMessageList(DriverAlertModel driverAlert) {
        this.driverAlert = driverAlert;
    }

    public DriverAlertModel getDriverAlert() {
        return driverAlert;
    }
}
