package driver.cab.com.DynamicFareModule.models;

import driver.cab.com.DynamicFareModule;

public class TripResponse {
    private DynamicFareModule.models.TripInfo dispatch;
    private String message;
    private int realOdometer;
    private boolean isAccept;
    private boolean success;

    public DynamicFareModule.models.TripInfo getDispatch() {
        return dispatch;
    }

    public String getMessage() {
        return message;
    }

    public int getRealOdometer() {
        return realOdometer;
    }

    public boolean isIsAccept() {
        return isAccept;
    }

    public boolean isSuccess() {
        return success;
    }
}
