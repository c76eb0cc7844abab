/*
 * Plain holder whose public fields are read and written directly, with no accessors.
 */
package driver.cab.com.models;

import java.util.List;

public class Step {

    public double distance;
    public double duration;
    public String instruction;
    public String name;
    public int type;
    public List<Integer> way_points;

}
