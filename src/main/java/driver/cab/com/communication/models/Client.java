/*
 * Client details attached to a booking: id, display name, position and picture URL.
 */
package driver.cab.com.communication.models;

public class Client {
    private String clientId;
    private String displayName;
    /**
     * Only setters exist, so none of these values can be read back through this class. latitude
     * and longitude default to 0.0.
     */
    private double latitude;
    private double longitude;
    private String profileImageURL;

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setProfileImageURL(String profileImageURL) {
        this.profileImageURL = profileImageURL;
    }
}
