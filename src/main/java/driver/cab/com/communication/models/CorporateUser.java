/*
 * Read-only user entry with a display name, an id and a profile picture URL.
 */
package driver.cab.com.communication.models;

import com.google.gson.annotations.SerializedName;

public class CorporateUser {
    private String displayName;
    /**
     * Gson fills id from the JSON key _id.
     */
    @SerializedName("_id")
    private String id;
    private String profileImageURL;

    public String getDisplayName() {
        return displayName;
    }

    public String getId() {
        return id;
    }

    public String getProfileImageURL() {
        return profileImageURL;
    }
}
