/*
 * Plain data for a passenger: contact number, name, id and profile image URL, each with a getter
 * and a setter. Unlike the Parcelable beans here, it is only filled and read in memory.
 */
package driver.cab.com.DynamicFareModule.models;

import com.google.gson.annotations.SerializedName;

public class PassengerClientBean {
    private String contactNumber;
    private String displayName;
    /**
     * When Gson reads this object, the JSON key _id fills id.
     */
    @SerializedName("_id")
    private String id;
    private String profileImageURL;

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProfileImageURL() {
        return profileImageURL;
    }

    public void setProfileImageURL(String profileImageURL) {
        this.profileImageURL = profileImageURL;
    }
}
