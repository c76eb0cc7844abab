package driver.cab.com.DynamicFareModule.models;

import java.util.List;

public class JobParamsBean {
    private List<Double> coords;
    private double distance;
    private double duration;
    private String time;

    public JobParamsBean() {
    }

    public List<Double> getCoords() {
        return coords;
    }

    public void setCoords(List<Double> coords) {
        this.coords = coords;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
