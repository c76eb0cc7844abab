/*
 * Mutable record of one timeline entry. start, stop, label, value, action and _id can be set;
 * source, status, tripId and updatedAt are read-only; and duration is write-only.
 */
package driver.cab.com.communication.models;

/**
 * One time-sheet entry of the driver: a break or check-in/out action with its start, stop, label
 * and value.
 */
public class Break {
    private String action;
    private String label;
    private String source;
    /**
     * start and stop are strings, so nothing here parses them or checks that stop comes after
     * start.
     */
    private String start;
    private String status;
    private String stop;
    private String tripId;
    private String updatedAt;
    private String value;
    private String _id;
    /**
     * The only numeric field. It has a setter but no getter, so its value is not read through this
     * class.
     */
    private double duration;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSource() {
        return source;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getStatus() {
        return status;
    }

    public String getStop() {
        return stop;
    }

    public void setStop(String stop) {
        this.stop = stop;
    }

    public String getTripId() {
        return tripId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }
}
