/*
 * Holds a role string and a uuid string from JSON, parceled as two strings; FarmoutFare carries
 * one as its entity reference.
 */
package driver.cab.com.farmout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FarmoutEntityRef implements Parcelable {

    @SerializedName("role")
    private String role;

    @SerializedName("uuid")
    private String uuid;

    public FarmoutEntityRef() {

    }

    /**
     * Role is read before uuid, matching writeToParcel. Because both values are strings, swapping
     * the order on one side only would silently exchange them.
     */
    protected FarmoutEntityRef(Parcel in) {
        role = in.readString();
        uuid = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(role);
        dest.writeString(uuid);
    }

    public static final Creator<FarmoutEntityRef> CREATOR = new Creator<FarmoutEntityRef>() {
        @Override
        public FarmoutEntityRef createFromParcel(Parcel in) {
            return new FarmoutEntityRef(in);
        }

        @Override
        public FarmoutEntityRef[] newArray(int size) {
            return new FarmoutEntityRef[size];
        }
    };

    /**
     * Returns null when the JSON had no "role" key; no default is supplied.
     */
    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
