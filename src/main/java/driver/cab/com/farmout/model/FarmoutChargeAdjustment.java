/*
 * Holds one amount, which Gson fills from the JSON key "amount", and which travels between Android
 * components as a Parcelable. The parcel constructor reads exactly what writeToParcel writes, a
 * single double, so the two must change together.
 */
package driver.cab.com.farmout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One adjustment on a partner trip charge (wait time, booking fee or tip) and its amount.
 */
public class FarmoutChargeAdjustment implements Parcelable {

    @SerializedName("amount")
    private double amount;

    public FarmoutChargeAdjustment() {

    }

    protected FarmoutChargeAdjustment(Parcel in) {
        this.amount = in.readDouble();
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.amount);
    }

    /**
     * Android finds CREATOR by name when it rebuilds instances and arrays from a parcel.
     */
    public static final Creator<FarmoutChargeAdjustment> CREATOR = new Creator<FarmoutChargeAdjustment>() {
        @Override
        public FarmoutChargeAdjustment createFromParcel(Parcel in) {
            return new FarmoutChargeAdjustment(in);
        }

        @Override
        public FarmoutChargeAdjustment[] newArray(int size) {
            return new FarmoutChargeAdjustment[size];
        }
    };
}
