/*
 * Holds a fare as a numeric amount plus a currency code string. Gson fills it from JSON through
 * the serialized names, and Android components pass it around as a Parcelable. The Parcel
 * constructor and writeToParcel must keep the same order: the amount as a double first, then the
 * code as a string. Changing the order on one side alone would shift every later read.
 */
package driver.cab.com.farmout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FarmoutFareAmount implements Parcelable {

    @SerializedName("amount")
    private double amount;

    @SerializedName("currency_code")
    private String currencyCode;

    public FarmoutFareAmount() {}

    protected FarmoutFareAmount(Parcel in) {
        amount = in.readDouble();
        currencyCode = in.readString();
    }

    public static final Creator<FarmoutFareAmount> CREATOR = new Creator<FarmoutFareAmount>() {
        @Override
        public FarmoutFareAmount createFromParcel(Parcel in) {
            return new FarmoutFareAmount(in);
        }

        @Override
        public FarmoutFareAmount[] newArray(int size) {
            return new FarmoutFareAmount[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(amount);
        dest.writeString(currencyCode);
    }

    /**
     * The getter has no fallback, so a JSON object without currency_code leaves this null, and the
     * null passes through parcelling unchanged.
     */
    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
