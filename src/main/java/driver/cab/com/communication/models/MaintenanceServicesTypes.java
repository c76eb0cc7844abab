/*
 * Holds one maintenance service type and moves it between Android components, either as a Parcel
 * or through Java serialization. The Parcel constructor and writeToParcel must read and write the
 * same seven values in the same order, because a Parcel carries no field names and each read takes
 * whatever comes next.
 */
package driver.cab.com.communication.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A kind of vehicle service or expense: name, type, icon (a bundled drawable or a URL) and
 * whether it is picked.
 */
public class MaintenanceServicesTypes implements Parcelable, Serializable {
    /**
     * created, imageURL and _id have getters but no setters; within this class, only the Parcel
     * constructor assigns them.
     */
    private String created;
    /**
     * Defaults to 0 when setImageResId is never called, and 0 is written to and read from the
     * Parcel like any other value.
     */
    private int imageResId;
    private String imageURL;
    private String name;
    private String type;
    private String _id;
    private boolean checked;

    public MaintenanceServicesTypes() {
    }

    public String getCreated() {
        return created;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String get_id() {
        return _id;
    }

    public boolean isChecked() {
        return checked;
    }

    protected MaintenanceServicesTypes(Parcel in) {
        created = in.readString();
        imageResId = in.readInt();
        imageURL = in.readString();
        name = in.readString();
        type = in.readString();
        _id = in.readString();
        // The flag travels as one byte: writeToParcel writes 1 or 0, and any nonzero byte reads
        // back as true.
        checked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(created);
        dest.writeInt(imageResId);
        dest.writeString(imageURL);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(_id);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written, so there are no content flags to
        // report.
        return 0;
    }

    /**
     * Android finds this public static CREATOR by name to rebuild instances from a Parcel and to
     * allocate arrays of them.
     */
    public static final Creator<MaintenanceServicesTypes> CREATOR = new Creator<MaintenanceServicesTypes>() {
        @Override
        public MaintenanceServicesTypes createFromParcel(Parcel in) {
            return new MaintenanceServicesTypes(in);
        }

        @Override
        public MaintenanceServicesTypes[] newArray(int size) {
            return new MaintenanceServicesTypes[size];
        }
    };
}
