/*
 * Carries a cancellation grace threshold in seconds and a minimum fee, mapped from JSON by Gson
 * and passed between Android components as a Parcelable. writeToParcel writes the int and then the
 * double, and the Parcel constructor must read them in that same order, because a Parcel carries
 * no field names.
 */
package driver.cab.com.farmout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FarmoutCancellation implements Parcelable {

    /**
     * A primitive, so it stays 0 when the key is absent from the JSON rather than becoming null.
     */
    @SerializedName("cancellation_grace_period_threshold_sec")
    private int cancellationGracePeriodThresholdSec;

    /**
     * Also stays 0.0 when the key is missing, so callers cannot tell an absent fee from a zero
     * fee.
     */
    @SerializedName("min_cancellation_fee")
    private double minCancellationFee;

    public FarmoutCancellation() {

    }

    protected FarmoutCancellation(Parcel in) {
        this.cancellationGracePeriodThresholdSec = in.readInt();
        this.minCancellationFee = in.readDouble();
    }

    public int getCancellationGracePeriodThresholdSec() {
        return cancellationGracePeriodThresholdSec;
    }

    public void setCancellationGracePeriodThresholdSec(int cancellationGracePeriodThresholdSec) {
        this.cancellationGracePeriodThresholdSec = cancellationGracePeriodThresholdSec;
    }

    public double getMinCancellationFee() {
        return minCancellationFee;
    }

    public void setMinCancellationFee(double minCancellationFee) {
        this.minCancellationFee = minCancellationFee;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cancellationGracePeriodThresholdSec);
        dest.writeDouble(this.minCancellationFee);
    }

    public static final Creator<FarmoutCancellation> CREATOR = new Creator<FarmoutCancellation>() {
        @Override
        public FarmoutCancellation createFromParcel(Parcel in) {
            return new FarmoutCancellation(in);
        }

        @Override
        public FarmoutCancellation[] newArray(int size) {
            return new FarmoutCancellation[size];
        }
    };
}
