/*
 * Realm model for one locally stored trip row. Plain getters and setters read and write its
 * columns, and Realm persists them when the object is managed.
 */
package driver.cab.com.realmDB;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A trip kept on the device: its id, its trip JSON, its status and the toll, stops and wait time
 * entered for it. Stored under a random id.
 */
public class TripTable extends RealmObject {

    /**
     * Primary key column; Realm keeps at most one row per value.
     */
    @PrimaryKey
    private String id;
    private String tripId;
    /**
     * Trip details are held as a single string column, so callers parse and serialise them
     * themselves.
     */
    private String tripInfo;
    /**
     * Status is kept as an int code here, while TripTrailPointsTable stores its status as a
     * String.
     */
    private int tripStatus;
    /**
     * Toll, stop count and wait time are independent columns; nothing in this class derives one
     * from another.
     */
    private double tripToll;
    private int tripStops;
    private double tripWaitTime;

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public String getTripInfo() {
        return tripInfo;
    }

    public void setTripInfo(String tripInfo) {
        this.tripInfo = tripInfo;
    }

    public int getTripStatus() {
        return tripStatus;
    }

    public void setTripStatus(int tripStatus) {
        this.tripStatus = tripStatus;
    }

    public double getTripToll() {
        return tripToll;
    }

    public void setTripToll(double tripToll) {
        this.tripToll = tripToll;
    }

    public int getTripStops() {
        return tripStops;
    }

    public void setTripStops(int tripStops) {
        this.tripStops = tripStops;
    }

    public double getTripWaitTime() {
        return tripWaitTime;
    }

    public void setTripWaitTime(double tripWaitTime) {
        this.tripWaitTime = tripWaitTime;
    }
}
