/*
 * Declares no fields, so writeToParcel writes nothing and the parcel constructor reads nothing
 * back; a parcelled instance becomes a new empty one. A new field needs matching write and read
 * calls, placed in the same order on both sides.
 */
package driver.cab.com.farmout.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One line of a partner fare breakdown. No field of it is read.
 */
public class FarmoutFareBreakdown implements Parcelable {

    public FarmoutFareBreakdown() {

    }

    protected FarmoutFareBreakdown(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<FarmoutFareBreakdown> CREATOR = new Creator<FarmoutFareBreakdown>() {
        @Override
        public FarmoutFareBreakdown createFromParcel(Parcel in) {
            return new FarmoutFareBreakdown(in);
        }

        @Override
        public FarmoutFareBreakdown[] newArray(int size) {
            return new FarmoutFareBreakdown[size];
        }
    };
}
