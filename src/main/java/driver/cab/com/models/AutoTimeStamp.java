/*
 * Holds a radius, a time and an on/off status. The fields are read-only and are filled by parsing.
 */
package driver.cab.com.models;

public class AutoTimeStamp {
    private double radius;
    private double time;
    private boolean status;

    public double getRadius() {
        return radius;
    }

    public double getTime() {
        return time;
    }

    public boolean isStatus() {
        return status;
    }
}
