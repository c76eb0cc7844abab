package driver.cab.com.communication.response;

import driver.cab.com.DispatcherModule;
import java.util.List;

public class CamerasResponse {
    private List<DispatcherModule.models.DashCamera> cameras;
    private String message;
    private boolean success;

    public List<DispatcherModule.models.DashCamera> getCameras() {
        return cameras;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
