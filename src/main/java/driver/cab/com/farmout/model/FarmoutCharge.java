/*
 * Pairs a charge name with a numeric amount, read from JSON by Gson and parceled so that
 * FarmoutChargeDetails can rebuild its list of charges through CREATOR.
 */
package driver.cab.com.farmout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FarmoutCharge implements Parcelable {

    @SerializedName("amount")
    private double amount;

    @SerializedName("name")
    private String name;

    public FarmoutCharge() {

    }

    /**
     * Reads the double before the string, matching writeToParcel; swapping the order on one side
     * only would misread every value that follows in the parcel.
     */
    protected FarmoutCharge(Parcel in) {
        this.amount = in.readDouble();
        this.name = in.readString();
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.amount);
        dest.writeString(this.name);
    }

    /**
     * FarmoutChargeDetails passes this creator to createTypedArrayList to rebuild its charges
     * list.
     */
    public static final Creator<FarmoutCharge> CREATOR = new Creator<FarmoutCharge>() {
        @Override
        public FarmoutCharge createFromParcel(Parcel in) {
            return new FarmoutCharge(in);
        }

        @Override
        public FarmoutCharge[] newArray(int size) {
            return new FarmoutCharge[size];
        }
    };
}
