/*
 * The fields have getters only and no setters. Any field the reply leaves unset keeps the Java
 * default: 0 for the odometer, false for the flags and null for the message and trip.
 */
package driver.cab.com.DynamicFareModule.models;

/**
 * Socket reply of a trip action: success, message, the trip, its real odometer and whether it was
 * accepted.
 */
public class TripResponse {
    private TripInfo dispatch;
    private String message;
    private int realOdometer;
    private boolean isAccept;
    private boolean success;

    public TripInfo getDispatch() {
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
