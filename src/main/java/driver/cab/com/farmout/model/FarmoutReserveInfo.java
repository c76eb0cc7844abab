/*
 * Holds reserve settings: an enabled flag and three thresholds. Two are in minutes (free
 * cancellation and scheduling) and one is in seconds (wait time), as the JSON keys name them. All
 * four values are primitives, so absent JSON keys leave false or 0. The Parcel holds one byte
 * followed by three ints, in the fixed order enabled, free cancellation, scheduled, wait time.
 */
package driver.cab.com.farmout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FarmoutReserveInfo implements Parcelable {

    @SerializedName("enabled")
    private boolean enabled;

    @SerializedName("free_cancellation_threshold_minutes")
    private int freeCancellationThresholdMinutes;

    @SerializedName("scheduled_threshold_minutes")
    private int scheduledThresholdMinutes;

    /**
     * This one is counted in seconds, unlike the two minute thresholds. Comparing it with them
     * means multiplying the minute values by 60; for example, 5 minutes is 300 seconds.
     */
    @SerializedName("wait_time_threshold_seconds")
    private int waitTimeThresholdSeconds;

    public FarmoutReserveInfo(){}

    protected FarmoutReserveInfo(Parcel in) {
        // Read order must match writeToParcel. All three thresholds are ints, so swapping two
        // reads would not fail; it would silently exchange their values.
        enabled = in.readByte() != 0;
        freeCancellationThresholdMinutes = in.readInt();
        scheduledThresholdMinutes = in.readInt();
        waitTimeThresholdSeconds = in.readInt();
    }

    public static final Creator<FarmoutReserveInfo> CREATOR = new Creator<FarmoutReserveInfo>() {
        @Override
        public FarmoutReserveInfo createFromParcel(Parcel in) {
            return new FarmoutReserveInfo(in);
        }

        @Override
        public FarmoutReserveInfo[] newArray(int size) {
            return new FarmoutReserveInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeInt(freeCancellationThresholdMinutes);
        dest.writeInt(scheduledThresholdMinutes);
        dest.writeInt(waitTimeThresholdSeconds);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getFreeCancellationThresholdMinutes() {
        return freeCancellationThresholdMinutes;
    }

    public void setFreeCancellationThresholdMinutes(int freeCancellationThresholdMinutes) {
        this.freeCancellationThresholdMinutes = freeCancellationThresholdMinutes;
    }

    public int getScheduledThresholdMinutes() {
        return scheduledThresholdMinutes;
    }

    public void setScheduledThresholdMinutes(int scheduledThresholdMinutes) {
        this.scheduledThresholdMinutes = scheduledThresholdMinutes;
    }

    public int getWaitTimeThresholdSeconds() {
        return waitTimeThresholdSeconds;
    }

    public void setWaitTimeThresholdSeconds(int waitTimeThresholdSeconds) {
        this.waitTimeThresholdSeconds = waitTimeThresholdSeconds;
    }
}
