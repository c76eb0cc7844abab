/*
 * A stateless Parcelable. Writing it adds nothing to the parcel, and reading it consumes nothing,
 * so each instance comes back empty. Any new field needs a matching write and read, in identical
 * order.
 */
package driver.cab.com.farmout.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A waypoint of a partner trip. No field of it is read.
 */
public class FarmoutWaypoint implements Parcelable {

    public FarmoutWaypoint() {

    }

    protected FarmoutWaypoint(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<FarmoutWaypoint> CREATOR = new Creator<FarmoutWaypoint>() {
        @Override
        public FarmoutWaypoint createFromParcel(Parcel in) {
            return new FarmoutWaypoint(in);
        }

        @Override
        public FarmoutWaypoint[] newArray(int size) {
            return new FarmoutWaypoint[size];
        }
    };
}
