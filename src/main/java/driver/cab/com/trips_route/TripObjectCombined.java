package driver.cab.com.trips_route;

import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.communication.response.AssignListItems;

/**
 * One stop of the route: the pickup or the drop-off of an active trip (tripObject) or of an
 * assigned trip (assignObject); only one of the two is set.
 */
public class TripObjectCombined {

    private TripInfo tripObject;
    private AssignListItems.AssignsJob assignObject;
    private double latitude;
    private double longitude;
    private String routeTime;
    private int color;
    private boolean dropOff;

    public TripInfo getTripObject() {
        return tripObject;
    }

    public void setTripObject(TripInfo tripObject) {
        this.tripObject = tripObject;
    }

    public AssignListItems.AssignsJob getAssignObject() {
        return assignObject;
    }

    public void setAssignObject(AssignListItems.AssignsJob assignObject) {
        this.assignObject = assignObject;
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

    public String getRouteTime() {
        return routeTime;
    }

    public void setRouteTime(String routeTime) {
        this.routeTime = routeTime;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isDropOff() {
        return dropOff;
    }

    public void setDropOff(boolean dropOff) {
        this.dropOff = dropOff;
    }
}
