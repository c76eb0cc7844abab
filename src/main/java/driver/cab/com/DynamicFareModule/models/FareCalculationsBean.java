/*
 * One named amount in a fare list, set whole through the constructor and read back through the key
 * and value getters.
 */
package driver.cab.com.DynamicFareModule.models;

public class FareCalculationsBean {
    private String key;
    private double value;
    /**
     * The place of this line in the fare list.
     */
    private int order;

    public FareCalculationsBean(String key, double value, int order) {
        this.key = key;
        this.value = value;
        this.order = order;
    }

    public String getKey() {
        return key;
    }

    public double getValue() {
        return value;
    }
}
