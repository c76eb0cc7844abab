/*
 * Plain holder of a distance and a duration as public doubles.
 */
package driver.cab.com.models;

public class Summary {
    public double distance;
    public double duration;
}
