/*
 * Realm model pairing a trip id with a signature held as Base64 text and a shared flag. Only the
 * trip id and the signature have setters among the shown methods.
 */
package driver.cab.com.realmDB;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A signature saved on the device for a trip, as Base64 text, and whether it was shared.
 */
public class TripsSignatures extends RealmObject {

    @PrimaryKey
    private String id;
    private String tripId;
    /**
     * Kept as Base64 text, so the signature is stored and read as an ordinary string column.
     */
    private String base64Sign;
    private boolean isShared;

    public String getTripId() {
        return tripId;
    }

    public String getBase64Sign() {
        return base64Sign;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public void setBase64Sign(String base64Sign) {
        this.base64Sign = base64Sign;
    }

    public boolean isShared() {
        return isShared;
    }
}
