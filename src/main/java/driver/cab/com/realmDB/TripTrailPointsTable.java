/*
 * Realm model for one point of a trip's trail: coordinates, the trip status at that point, the
 * time as text and as a long, an online flag and a count. tripId groups the points belonging to
 * one trip. Every column is read and written through its own plain getter and setter.
 */
package driver.cab.com.realmDB;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One GPS point of a trip trail kept on the device, tagged with the trip status it was taken
 * in. Stored under a random id.
 */
public class TripTrailPointsTable extends RealmObject {

    /**
     * Primary key column; Realm keeps at most one row per value.
     */
    @PrimaryKey
    private String id;
    private String tripId;
    /**
     * The time is held twice, as text here and as a long in timeLong. They are set separately, so
     * nothing in this class keeps them in agreement.
     */
    private String time;
    /**
     * Status is a String here, unlike the int status column in TripTable.
     */
    private String tripStatus;
    private double latitude;
    private double longitude;
    /**
     * The getter is isOnline and the setter setOnline, both backed by this one field.
     */
    private boolean isOnline;
    private long timeLong;
    /**
     * A plain int column; its meaning is set by callers, not by this class.
     */
    private int dbCount;

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTripStatus() {
        return tripStatus;
    }

    public void setTripStatus(String tripStatus) {
        this.tripStatus = tripStatus;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean isOnline) {
        this.isOnline = isOnline;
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
}
