/*
 * Carries one trip notification to the code that raises the alert. Success has only a getter, so
 * code using this class can read it but never change it. The other fields can all be set after the
 * object is filled.
 */
package driver.cab.com.ui;

import driver.cab.com.models.OffRecordAssignedTrip;

/**
 * Payload of the trip notifications GPSService turns into in-app alerts (marked ready, corporate
 * requests, timesheet and assist updates). playTone is set locally, not sent by the server.
 */
public class MarkedReadyResponse {

    private boolean success;
    private String message;
    private String title;
    private String type;
    /**
     * The job the notification is about, in the nested AssignsJob type of OffRecordAssignedTrip.
     * It stays null until something sets it.
     */
    private OffRecordAssignedTrip.AssignsJob assign;
    /**
     * Starts false like any boolean field, so no tone plays unless setPlayTone(true) is called.
     */
    private boolean playTone;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public OffRecordAssignedTrip.AssignsJob getAssign() {
        return assign;
    }

    public void setAssign(OffRecordAssignedTrip.AssignsJob assign) {
        this.assign = assign;
    }

    public boolean isPlayTone() {
        return playTone;
    }

    public void setPlayTone(boolean playTone) {
        this.playTone = playTone;
    }
}
