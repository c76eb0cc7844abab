package driver.cab.com.communication.response;

import driver.cab.com.DynamicFareModule;
import java.util.List;

public class ActiveTripsResponse {
    private List<DynamicFareModule.models.TripInfo> jobs;
    private String message;
    private boolean success;

    public List<DynamicFareModule.models.TripInfo> getJobs() {
        return jobs;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
