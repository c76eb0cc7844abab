/*
 * Gathers a trip's fare summary: lists of charges and charge adjustments, display strings for
 * distance, duration and the various totals, a guest, and a fare amount in a home currency. Gson
 * fills it from JSON keys through the no-argument constructor. writeToParcel flattens it into a
 * Parcel, and the protected constructor reads it back field by field. Nested lists go through
 * writeTypedList and nested objects through writeParcelable, so each of those types must itself be
 * Parcelable. All amounts except the home-currency fare are kept as strings, so no arithmetic is
 * done on them here.
 */
package driver.cab.com.farmout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FarmoutChargeDetails implements Parcelable {

    /**
     * May be null if the key is missing. A null list survives the parcel round trip as null,
     * because writeTypedList records it with a negative length that createTypedArrayList turns
     * back into null.
     */
    @SerializedName("charge_adjustments")
    private List<FarmoutChargeAdjustment> chargeAdjustments;

    @SerializedName("charges")
    private List<FarmoutCharge> charges;

    /**
     * Unlike FarmoutFare, no default currency is substituted here when the key is absent.
     */
    @SerializedName("currency_code")
    private String currencyCode;

    @SerializedName("distance")
    private String distance;

    @SerializedName("distance_label")
    private String distanceLabel;

    @SerializedName("duration")
    private String duration;

    @SerializedName("expense_memo")
    private String expenseMemo;

    @SerializedName("guest")
    private FarmoutGuest guest;

    /**
     * Parsed as a nested object, unlike totalFare and the other totals, which are plain strings.
     */
    @SerializedName("home_currency_total_fare")
    private FarmoutFareAmount homeCurrencyTotalFare;

    @SerializedName("normal_fare")
    private String normalFare;

    @SerializedName("request_id")
    private String requestId;

    @SerializedName("subtotal")
    private String subtotal;

    @SerializedName("total_fare")
    private String totalFare;

    @SerializedName("total_owed")
    private String totalOwed;

    public FarmoutChargeDetails() {

    }

    /**
     * Reads in exactly the order writeToParcel writes: two typed lists, five strings, two
     * parcelables, then five strings. Any field that is added or moved must change both methods
     * together, or every later read returns the wrong value.
     */
    protected FarmoutChargeDetails(Parcel in) {
        this.chargeAdjustments = in.createTypedArrayList(FarmoutChargeAdjustment.CREATOR);
        this.charges = in.createTypedArrayList(FarmoutCharge.CREATOR);
        this.currencyCode = in.readString();
        this.distance = in.readString();
        this.distanceLabel = in.readString();
        this.duration = in.readString();
        this.expenseMemo = in.readString();
        // The class loader lets the Parcel find FarmoutGuest when it instantiates the stored class
        // name. A null guest was written as a null name and comes back as null.
        this.guest = in.readParcelable(FarmoutGuest.class.getClassLoader());
        this.homeCurrencyTotalFare = in.readParcelable(FarmoutFareAmount.class.getClassLoader());
        this.normalFare = in.readString();
        this.requestId = in.readString();
        this.subtotal = in.readString();
        this.totalFare = in.readString();
        this.totalOwed = in.readString();
    }

    /**
     * Returns the list itself, not a copy, so changes the caller makes are seen by this object.
     */
    public List<FarmoutChargeAdjustment> getChargeAdjustments() {
        return chargeAdjustments;
    }

    public void setChargeAdjustments(List<FarmoutChargeAdjustment> chargeAdjustments) {
        this.chargeAdjustments = chargeAdjustments;
    }

    public List<FarmoutCharge> getCharges() {
        return charges;
    }

    public void setCharges(List<FarmoutCharge> charges) {
        this.charges = charges;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDistanceLabel() {
        return distanceLabel;
    }

    public void setDistanceLabel(String distanceLabel) {
        this.distanceLabel = distanceLabel;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getExpenseMemo() {
        return expenseMemo;
    }

    public void setExpenseMemo(String expenseMemo) {
        this.expenseMemo = expenseMemo;
    }

    public FarmoutGuest getGuest() {
        return guest;
    }

    public void setGuest(FarmoutGuest guest) {
        this.guest = guest;
    }

    public FarmoutFareAmount getHomeCurrencyTotalFare() {
        return homeCurrencyTotalFare;
    }

    public void setHomeCurrencyTotalFare(FarmoutFareAmount homeCurrencyTotalFare) {
        this.homeCurrencyTotalFare = homeCurrencyTotalFare;
    }

    public String getNormalFare() {
        return normalFare;
    }

    public void setNormalFare(String normalFare) {
        this.normalFare = normalFare;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public String getTotalFare() {
        return totalFare;
    }

    public void setTotalFare(String totalFare) {
        this.totalFare = totalFare;
    }

    public String getTotalOwed() {
        return totalOwed;
    }

    public void setTotalOwed(String totalOwed) {
        this.totalOwed = totalOwed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is passed on to the nested parcelables so they see the same write context, such as
     * whether the parcel is a return value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.chargeAdjustments);
        dest.writeTypedList(this.charges);
        dest.writeString(this.currencyCode);
        dest.writeString(this.distance);
        dest.writeString(this.distanceLabel);
        dest.writeString(this.duration);
        dest.writeString(this.expenseMemo);
        dest.writeParcelable(this.guest, flags);
        dest.writeParcelable(this.homeCurrencyTotalFare, flags);
        dest.writeString(this.normalFare);
        dest.writeString(this.requestId);
        dest.writeString(this.subtotal);
        dest.writeString(this.totalFare);
        dest.writeString(this.totalOwed);
    }

    /**
     * The Android framework and readParcelable callers use this to rebuild instances; newArray
     * only allocates an empty array of the given size.
     */
    public static final Creator<FarmoutChargeDetails> CREATOR = new Creator<FarmoutChargeDetails>() {
        @Override
        public FarmoutChargeDetails createFromParcel(Parcel in) {
            return new FarmoutChargeDetails(in);
        }

        @Override
        public FarmoutChargeDetails[] newArray(int size) {
            return new FarmoutChargeDetails[size];
        }
    };
}
