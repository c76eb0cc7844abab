/*
 * Carries a single pickup time as a long, read from the pickup_time JSON key and parcelled as one
 * long value. The value is stored and returned exactly as received, with no conversion, and a
 * missing key leaves it at 0.
 */
package driver.cab.com.farmout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FarmoutScheduling implements Parcelable {

    @SerializedName("pickup_time")
    private long pickupTime;

    public FarmoutScheduling() {}

    protected FarmoutScheduling(Parcel in) {
        pickupTime = in.readLong();
    }

    public static final Creator<FarmoutScheduling> CREATOR = new Creator<FarmoutScheduling>() {
        @Override
        public FarmoutScheduling createFromParcel(Parcel in) {
            return new FarmoutScheduling(in);
        }

        @Override
        public FarmoutScheduling[] newArray(int size) {
            return new FarmoutScheduling[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(pickupTime);
    }

    public long getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(long pickupTime) {
        this.pickupTime = pickupTime;
    }
}
