package driver.cab.com.DynamicFareModule.models;

public class FareCalculationsBean {
    private String key;
    private double value;

    public String getKey() {
        return key;
    }

    public double getValue() {
        return value;
    }
}
