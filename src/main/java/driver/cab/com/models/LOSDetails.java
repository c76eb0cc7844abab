/*
 * Holds a single profile image URL string, read-only.
 */
package driver.cab.com.models;

public class LOSDetails {
    private String profileImageURL;

    public String getProfileImageURL() {
        return profileImageURL;
    }
}
