package driver.cab.com.communication.database;

public class DataBaseJobPoints {
    private String dbCount;
    private String jobId;
    private double lat;
    private double lon;
    private String status;
    private String time;
    private String timeLong;
    private String online;

    public DataBaseJobPoints() {
    }

    public String getDbCount() {
        return dbCount;
    }

    public void setDbCount(String dbCount) {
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(String timeLong) {
        this.timeLong = timeLong;
    }

    public String isOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }
}
