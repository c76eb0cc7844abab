/*
 * Holds a driver's display name and id, with getters but no setters. Its values come from JSON or
 * from a Parcel, and it can be passed on as a Parcelable.
 */
package driver.cab.com.DynamicFareModule.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DriverBean implements Parcelable {
    private String displayName;
    /**
     * Under Gson, the JSON key _id fills this field.
     */
    @SerializedName("_id")
    private String id;

    public String getDisplayName() {
        return displayName;
    }

    public String getId() {
        return id;
    }

    public DriverBean() {
    }

    /**
     * Reads in the order writeToParcel writes: displayName first, then id. Both are strings, so
     * swapping the order on one side would exchange the values without any error.
     */
    protected DriverBean(Parcel in) {
        displayName = in.readString();
        id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(displayName);
        dest.writeString(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DriverBean> CREATOR = new Creator<DriverBean>() {
        @Override
        public DriverBean createFromParcel(Parcel in) {
            return new DriverBean(in);
        }

        @Override
        public DriverBean[] newArray(int size) {
            return new DriverBean[size];
        }
    };
}
