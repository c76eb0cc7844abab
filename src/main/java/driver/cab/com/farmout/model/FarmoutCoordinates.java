/*
 * Carries no data of its own. Its parcel methods write and read nothing, so the Parcelable round
 * trip only recreates an empty instance. Any field added later must be written and read back in
 * the same order.
 */
package driver.cab.com.farmout.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Coordinates of a partner trip. No field of it is read.
 */
public class FarmoutCoordinates implements Parcelable {

    public FarmoutCoordinates() {

    }

    protected FarmoutCoordinates(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<FarmoutCoordinates> CREATOR = new Creator<FarmoutCoordinates>() {
        @Override
        public FarmoutCoordinates createFromParcel(Parcel in) {
            return new FarmoutCoordinates(in);
        }

        @Override
        public FarmoutCoordinates[] newArray(int size) {
            return new FarmoutCoordinates[size];
        }
    };
}
