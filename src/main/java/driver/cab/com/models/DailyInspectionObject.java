/*
 * Holds one fleet string, with no setter to change it.
 */
package driver.cab.com.models;

public class DailyInspectionObject {
    private String fleet;

    public String getFleet() {
        return fleet;
    }
}
