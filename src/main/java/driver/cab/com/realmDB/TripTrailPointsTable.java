package driver.cab.com.realmDB;

public class TripTrailPointsTable {
    private String tripId;
    private String dbCount;
    private double latitude;
    private double longitude;
    private String online;
    private String time;
    private String timeLong;
    private String tripStatus;

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public void setDbCount(String dbCount) {
        this.dbCount = dbCount;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeLong(String timeLong) {
        this.timeLong = timeLong;
    }

    public void setTripStatus(String tripStatus) {
        this.tripStatus = tripStatus;
    }
}
