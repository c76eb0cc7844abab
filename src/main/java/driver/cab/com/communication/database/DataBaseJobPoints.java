/*
 * Plain holder with a no-arg constructor and setters for every field. The other constructor fills
 * every field except online, so points built that way start with online false until setOnline is
 * called.
 */
package driver.cab.com.communication.database;

/**
 * One recorded GPS point of a trip, as kept in the trail-points table: where and when it was
 * taken, the trip status it was tagged with, and whether the device was online then.
 */
public class DataBaseJobPoints {
    private String jobId;
    /**
     * Latitude and longitude are stored as passed, with no range checks.
     */
    private double lat;
    private double lon;
    /**
     * time keeps the moment as text and timeLong keeps it as a number. The constructor takes both,
     * so callers must keep them in step.
     */
    private String time;
    private String status;
    private long timeLong;
    /**
     * dbCount is stored and returned as given; nothing here derives it.
     */
    private int dbCount;
    /**
     * Defaults to false and changes only through setOnline.
     */
    private boolean online;

    public DataBaseJobPoints() {
    }

    public DataBaseJobPoints(String jobId, double lat, double lon, String time, String status, long timeLong, int dbCount) {
        this.jobId = jobId;
        this.lat = lat;
        this.lon = lon;
        this.time = time;
        this.status = status;
        this.timeLong = timeLong;
        this.dbCount = dbCount;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(long timeLong) {
        this.timeLong = timeLong;
    }

    public int getDbCount() {
        return dbCount;
    }

    public void setDbCount(int dbCount) {
        this.dbCount = dbCount;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
