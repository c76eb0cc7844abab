package driver.cab.com.realmDB;

public class TripsSignatures {
    private String base64Sign;
    private String tripId;
    private boolean shared;

    public String getBase64Sign() {
        return base64Sign;
    }

    public String getTripId() {
        return tripId;
    }

    public boolean isShared() {
        return shared;
    }
}
