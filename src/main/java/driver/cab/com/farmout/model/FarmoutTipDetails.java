/*
 * Carries a tip both as a raw double and as a preformatted string, along with the submitter's
 * name. The parcel order is formatted amount, numeric amount, submitter name, and the Parcel
 * constructor mirrors it. The two string getters fall back to "N/A" on null, while getTipAmount
 * returns 0.0 when the key was missing from the JSON.
 */
package driver.cab.com.farmout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FarmoutTipDetails implements Parcelable {

    @SerializedName("formatted_tip_amount")
    private String formattedTipAmount;

    @SerializedName("tip_amount")
    private double tipAmount;

    @SerializedName("tip_submitter_name")
    private String tipSubmitterName;

    public FarmoutTipDetails() {}

    protected FarmoutTipDetails(Parcel in) {
        formattedTipAmount = in.readString();
        tipAmount = in.readDouble();
        tipSubmitterName = in.readString();
    }

    public static final Creator<FarmoutTipDetails> CREATOR = new Creator<FarmoutTipDetails>() {
        @Override
        public FarmoutTipDetails createFromParcel(Parcel in) {
            return new FarmoutTipDetails(in);
        }

        @Override
        public FarmoutTipDetails[] newArray(int size) {
            return new FarmoutTipDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(formattedTipAmount);
        dest.writeDouble(tipAmount);
        dest.writeString(tipSubmitterName);
    }

    /**
     * The formatted text and the numeric amount are independent fields. Nothing here derives one
     * from the other, so they can disagree if set separately.
     */
    public String getFormattedTipAmount() {
        return formattedTipAmount != null ? formattedTipAmount : "N/A";
    }

    public void setFormattedTipAmount(String formattedTipAmount) {
        this.formattedTipAmount = formattedTipAmount;
    }

    public double getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(double tipAmount) {
        this.tipAmount = tipAmount;
    }

    public String getTipSubmitterName() {
        return tipSubmitterName != null ? tipSubmitterName : "N/A";
    }

    public void setTipSubmitterName(String tipSubmitterName) {
        this.tipSubmitterName = tipSubmitterName;
    }
}
