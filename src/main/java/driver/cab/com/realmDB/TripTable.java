package driver.cab.com.realmDB;

public class TripTable {
    private String tripId;
    private String tripInfo;
    private int tripStatus;
    private int tripStops;
    private double tripToll;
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

    public int getTripStops() {
        return tripStops;
    }

    public void setTripStops(int tripStops) {
        this.tripStops = tripStops;
    }

    public double getTripToll() {
        return tripToll;
    }

    public void setTripToll(double tripToll) {
        this.tripToll = tripToll;
    }

    public double getTripWaitTime() {
        return tripWaitTime;
    }

    public void setTripWaitTime(double tripWaitTime) {
        this.tripWaitTime = tripWaitTime;
    }
}
