/*
 * Gson model of the dash camera list with the server message and success flag.
 */
package driver.cab.com.communication.response;

import driver.cab.com.DispatcherModule.models.DashCamera;

import java.util.List;

public class CamerasResponse {
    private List<DashCamera> cameras;
    private String message;
    private boolean success;

    public List<DashCamera> getCameras() {
        return cameras;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
