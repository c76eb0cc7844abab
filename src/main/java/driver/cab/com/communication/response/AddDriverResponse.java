/*
 * Gson model of the answer to adding a driver: the created driver, the message and the success
 * flag.
 */
package driver.cab.com.communication.response;

import driver.cab.com.communication.models.AddDriver;

public class AddDriverResponse {
    private AddDriver driver;
    private String message;
    private boolean success;

    public AddDriver getDriver() {
        return driver;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
