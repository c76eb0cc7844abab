package driver.cab.com.DynamicFareModule.models;

import java.util.List;

public class JobParamsBean {
    private List<Double> coords;
    private double distance;
    private double duration;
    private String time;

    public JobParamsBean() {
    }

    public void setCoords(List<Double> coords) {
        this.coords = coords;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
