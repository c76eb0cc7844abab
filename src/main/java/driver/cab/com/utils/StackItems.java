/*
 * Pairs a label with a number for one row of the trip extras; both are set once in the constructor
 * and there are no setters.
 */
package driver.cab.com.utils;

/**
 * A row of the trip extras stack (e.g. "Toll" 3.5, "Stops" 2).
 */
public class StackItems {

    private String title;
    private double value;

    public StackItems(String title, double value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public double getValue() {
        return value;
    }
}
