/*
 * Pairs a name with an int value. Both are read-only and are filled by parsing.
 */
package driver.cab.com.models;

public class CounterObject {
    private String name;
    private int value;

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
