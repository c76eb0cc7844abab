/*
 * Holds trip estimates: a distance with its unit string, a duration as an int, and a separate
 * travel distance estimate, all read from snake_case JSON keys. The Parcel carries them as double,
 * string, int, double in that order. The constructor must read the same types in the same
 * sequence, because a Parcel has no field names to line them up. No getter applies a fallback, so
 * an absent distance_unit stays null, while absent numbers read as 0.
 */
package driver.cab.com.farmout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FarmoutTrip implements Parcelable {

    @SerializedName("distance_estimate")
    private double distanceEstimate;

    /**
     * Nothing here converts between units; both distance doubles are stored and returned exactly
     * as received, next to this unit string.
     */
    @SerializedName("distance_unit")
    private String distanceUnit;

    @SerializedName("duration_estimate")
    private int durationEstimate;

    @SerializedName("travel_distance_estimate")
    private double travelDistanceEstimate;

    public FarmoutTrip() {}

    protected FarmoutTrip(Parcel in) {
        distanceEstimate = in.readDouble();
        distanceUnit = in.readString();
        durationEstimate = in.readInt();
        travelDistanceEstimate = in.readDouble();
    }

    public static final Creator<FarmoutTrip> CREATOR = new Creator<FarmoutTrip>() {
        @Override
        public FarmoutTrip createFromParcel(Parcel in) {
            return new FarmoutTrip(in);
        }

        @Override
        public FarmoutTrip[] newArray(int size) {
            return new FarmoutTrip[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(distanceEstimate);
        dest.writeString(distanceUnit);
        dest.writeInt(durationEstimate);
        dest.writeDouble(travelDistanceEstimate);
    }

    public double getDistanceEstimate() {
        return distanceEstimate;
    }

    public void setDistanceEstimate(double distanceEstimate) {
        this.distanceEstimate = distanceEstimate;
    }

    public String getDistanceUnit() {
        return distanceUnit;
    }

    public void setDistanceUnit(String distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public int getDurationEstimate() {
        return durationEstimate;
    }

    public void setDurationEstimate(int durationEstimate) {
        this.durationEstimate = durationEstimate;
    }

    public double getTravelDistanceEstimate() {
        return travelDistanceEstimate;
    }

    public void setTravelDistanceEstimate(double travelDistanceEstimate) {
        this.travelDistanceEstimate = travelDistanceEstimate;
    }
}
