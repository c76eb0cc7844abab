/*
 * Holds an alert's section and subsection, read-only after creation, and can be passed between
 * components as a Parcelable.
 */
package driver.cab.com.communication.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AlertObject implements Parcelable {
    private String section;
    private String subsection;

    public String getSection() {
        return section;
    }

    public String getSubsection() {
        return subsection;
    }

    public AlertObject() {
    }

    /**
     * Read order mirrors writeToParcel, section first and then subsection; a mismatch would swap
     * them without any error.
     */
    protected AlertObject(Parcel in) {
        section = in.readString();
        subsection = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(section);
        dest.writeString(subsection);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by the Android framework to rebuild single instances and arrays when unparcelling.
     */
    public static final Creator<AlertObject> CREATOR = new Creator<AlertObject>() {
        @Override
        public AlertObject createFromParcel(Parcel in) {
            return new AlertObject(in);
        }

        @Override
        public AlertObject[] newArray(int size) {
            return new AlertObject[size];
        }
    };
}
