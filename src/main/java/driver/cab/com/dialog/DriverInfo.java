/*
 * Holds a profile reply whose three fields are read through getters only. It holds no view code,
 * although it sits among the dialogs.
 */
package driver.cab.com.dialog;

import driver.cab.com.communication.models.User;

/**
 * Driver profile reply read by ProfileFragment: whether it succeeded, its message and the driver's
 * user record.
 */
public class DriverInfo {
    private boolean success;
    private String message;
    private User user;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public User getUser() {
        return user;
    }
}
