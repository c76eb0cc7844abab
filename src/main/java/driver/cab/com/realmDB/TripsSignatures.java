package driver.cab.com.realmDB;

public class TripsSignatures {
    private String base64Sign;

    public String getBase64Sign() {
        return base64Sign;
    }
}
