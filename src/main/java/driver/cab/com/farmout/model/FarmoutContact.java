/*
 * A Parcelable with no state. writeToParcel writes nothing and the parcel constructor reads
 * nothing, so an instance comes back from a parcel as a new empty object. Adding a field needs a
 * matching write and read, in the same order.
 */
package driver.cab.com.farmout.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A contact the partner notifies about the trip. No field of it is read.
 */
public class FarmoutContact implements Parcelable {

    public FarmoutContact() {

    }

    protected FarmoutContact(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<FarmoutContact> CREATOR = new Creator<FarmoutContact>() {
        @Override
        public FarmoutContact createFromParcel(Parcel in) {
            return new FarmoutContact(in);
        }

        @Override
        public FarmoutContact[] newArray(int size) {
            return new FarmoutContact[size];
        }
    };
}
