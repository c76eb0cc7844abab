/*
 * Carries one estimate's fare object, fare id, pickup estimate and trip object, filled by Gson and
 * passed between Android components as a Parcelable. The fare and trip are nested parcelables, so
 * the whole estimate tree under FarmoutEstimateDetails travels in one parcel.
 */
package driver.cab.com.farmout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FarmoutEstimateInfo implements Parcelable {

    @SerializedName("fare")
    private FarmoutFare fare;

    /**
     * Held apart from FarmoutFare's own fareId field, and nothing here keeps the two equal.
     */
    @SerializedName("fare_id")
    private String fareId;

    /**
     * An int that defaults to 0 when the key is missing.
     */
    @SerializedName("pickup_estimate")
    private int pickupEstimate;

    @SerializedName("trip")
    private FarmoutTrip trip;

    public FarmoutEstimateInfo(){

    }

    /**
     * Reads fare, fare id, pickup estimate, then trip. The int sits between the string and the
     * trip, so moving it on one side only breaks the trip read.
     */
    protected FarmoutEstimateInfo(Parcel in) {
        fare = in.readParcelable(FarmoutFare.class.getClassLoader());
        fareId = in.readString();
        pickupEstimate = in.readInt();
        trip = in.readParcelable(FarmoutTrip.class.getClassLoader());
    }

    public FarmoutFare getFare() {
        return fare;
    }

    public void setFare(FarmoutFare fare) {
        this.fare = fare;
    }

    public String getFareId() {
        return fareId;
    }

    public void setFareId(String fareId) {
        this.fareId = fareId;
    }

    public int getPickupEstimate() {
        return pickupEstimate;
    }

    public void setPickupEstimate(int pickupEstimate) {
        this.pickupEstimate = pickupEstimate;
    }

    public FarmoutTrip getTrip() {
        return trip;
    }

    public void setTrip(FarmoutTrip trip) {
        this.trip = trip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(fare, flags);
        dest.writeString(fareId);
        dest.writeInt(pickupEstimate);
        dest.writeParcelable(trip, flags);
    }

    public static final Creator<FarmoutEstimateInfo> CREATOR = new Creator<FarmoutEstimateInfo>() {
        @Override
        public FarmoutEstimateInfo createFromParcel(Parcel in) {
            return new FarmoutEstimateInfo(in);
        }

        @Override
        public FarmoutEstimateInfo[] newArray(int size) {
            return new FarmoutEstimateInfo[size];
        }
    };
}
