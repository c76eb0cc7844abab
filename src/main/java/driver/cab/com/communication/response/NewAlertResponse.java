/*
 * Gson model of a new driver alert.
 */
package driver.cab.com.communication.response;

public class NewAlertResponse {
    private DriverAlertModel driverAlert;
    private boolean success;

    public DriverAlertModel getDriverAlert() {
        return driverAlert;
    }

    /**
     * Named getSuccess rather than isSuccess.
     */
    public boolean getSuccess() {
        return success;
    }
}
