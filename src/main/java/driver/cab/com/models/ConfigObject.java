/*
 * Only selected has a setter, so callers toggle it as a list pick, while JSON parsing fills the
 * rest. SerializedName maps the key "_id" to id. Writing and reading a Parcel both follow one
 * fixed field order.
 */
package driver.cab.com.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A configurable level of service or space type: its id, titles, load and unload minutes, and
 * whether it is picked in a list. The JSON key of id is "_id".
 */
public class ConfigObject implements Parcelable {
    private String displayName;
    @SerializedName("_id")
    private String id;
    /**
     * These fields are Integer rather than int, so a missing value stays null instead of becoming
     * 0. writeValue and readValue keep that null across a parcel.
     */
    private Integer loadTime;
    private String los;
    private String profileImageURL;
    private String title;
    private Integer unloadTime;
    /**
     * A fresh object starts unpicked. The flag goes into the parcel, so a pick survives being
     * passed between components.
     */
    private boolean selected;

    public ConfigObject() {
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getId() {
        return id;
    }

    public Integer getLoadTime() {
        return loadTime;
    }

    public String getLos() {
        return los;
    }

    public String getProfileImageURL() {
        return profileImageURL;
    }

    public String getTitle() {
        return title;
    }

    public Integer getUnloadTime() {
        return unloadTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    protected ConfigObject(Parcel in) {
        displayName = in.readString();
        id = in.readString();
        // readValue returns the boxed value or null, matching writeValue. readInt would not handle
        // a null that was written.
        loadTime = (Integer) in.readValue(Integer.class.getClassLoader());
        los = in.readString();
        profileImageURL = in.readString();
        title = in.readString();
        unloadTime = (Integer) in.readValue(Integer.class.getClassLoader());
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(displayName);
        dest.writeString(id);
        dest.writeValue(loadTime);
        dest.writeString(los);
        dest.writeString(profileImageURL);
        dest.writeString(title);
        dest.writeValue(unloadTime);
        // selected is written last as a 1 or 0 byte, and the Parcel constructor reads it last.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConfigObject> CREATOR = new Creator<ConfigObject>() {
        @Override
        public ConfigObject createFromParcel(Parcel in) {
            return new ConfigObject(in);
        }

        @Override
        public ConfigObject[] newArray(int size) {
            return new ConfigObject[size];
        }
    };
}
