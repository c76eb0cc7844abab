/*
 * Plain data holder: a geometry type string and nested lists of coordinate numbers.
 */
package driver.cab.com.models;

import java.util.List;

public class Geometry {
    public List<List<Double>> coordinates;
    public String type;
}
