/*
 * Gson model filled from a socket event; which fields carry values depends on type, and keys that
 * are missing leave null, 0.0 or false.
 */
package driver.cab.com.communication.response;

import driver.cab.com.models.OffRecordAssignedTrip;

/**
 * A trip notification pushed over the socket: its type, title and message, the trip, the driver
 * position and the alert or snapshot it is about.
 */
public class AssignedJobNotificationResponse {
    private AlertBean alert;
    /**
     * The trip as an assigns job, while assignId and assignStatus carry its id and status
     * separately for events without the full trip.
     */
    private OffRecordAssignedTrip.AssignsJob assign;
    private String assignId;
    private String assignStatus;
    /**
     * Heading of the driver at the event, 0.0 when the event has none.
     */
    private double bearing;
    private String jobStatus;
    /**
     * Latitude and longitude default to 0.0, so a missing position reads as 0,0 rather than
     * failing.
     */
    private double latitude;
    private double longitude;
    private String message;
    private SnapshotBean snapshot;
    private String title;
    private String type;
    private boolean success;

    public AlertBean getAlert() {
        return alert;
    }

    public OffRecordAssignedTrip.AssignsJob getAssign() {
        return assign;
    }

    public String getAssignId() {
        return assignId;
    }

    public String getAssignStatus() {
        return assignStatus;
    }

    public double getBearing() {
        return bearing;
    }

    public String getJobStatus() {
        return jobStatus;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMessage() {
        return message;
    }

    public SnapshotBean getSnapshot() {
        return snapshot;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Section and subsection of the alert, both kept as the server's strings.
     */
    public static class AlertBean {
        private String section;
        private String subsection;

        public String getSection() {
            return section;
        }

        public String getSubsection() {
            return subsection;
        }
    }

    /**
     * Holds only driver, public and with no getter.
     */
    public static class SnapshotBean {
        /**
         * Read directly as a field by the snapshot alert.
         */
        public String driver;
    }
}
