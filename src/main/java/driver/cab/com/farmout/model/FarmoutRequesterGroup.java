/*
 * Holds no fields, so both of its parcel methods are empty and a parcelled copy is just a new
 * blank instance. It still satisfies Parcelable, so it can sit inside parcelled parents. A field
 * added later must be written and read back in matching order.
 */
package driver.cab.com.farmout.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The requester group of a partner trip. No field of it is read.
 */
public class FarmoutRequesterGroup implements Parcelable {

    public FarmoutRequesterGroup() {

    }

    protected FarmoutRequesterGroup(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<FarmoutRequesterGroup> CREATOR = new Creator<FarmoutRequesterGroup>() {
        @Override
        public FarmoutRequesterGroup createFromParcel(Parcel in) {
            return new FarmoutRequesterGroup(in);
        }

        @Override
        public FarmoutRequesterGroup[] newArray(int size) {
            return new FarmoutRequesterGroup[size];
        }
    };
}
