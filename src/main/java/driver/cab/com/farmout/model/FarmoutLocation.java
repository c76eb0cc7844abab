package driver.cab.com.farmout.model;

public class FarmoutLocation {
    private String address;
    private double latitude;
    private double longitude;

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
