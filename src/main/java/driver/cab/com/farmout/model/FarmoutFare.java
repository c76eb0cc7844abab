/*
 * Represents a quoted fare: currency, display string, expiry, numeric value, fare id, an entity
 * reference and a breakdown list, parsed by Gson and parceled for passing between Android
 * components. getCurrencyCode substitutes "USD" when the currency is null, but writeToParcel
 * writes the raw field. A missing currency therefore stays null across a parcel round trip, and
 * each copy again answers "USD".
 */
package driver.cab.com.farmout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FarmoutFare implements Parcelable {

    @SerializedName("currency_code")
    private String currencyCode;

    @SerializedName("entity_ref")
    private FarmoutEntityRef entityRef;

    @SerializedName("display")
    private String display;

    /**
     * A long that stays 0 when the key is absent; this class neither interprets it nor compares it
     * against the clock.
     */
    @SerializedName("expires_at")
    private long expiresAt;

    @SerializedName("fare_breakdown")
    private List<FarmoutFareBreakdown> fareBreakdown;

    @SerializedName("fare_id")
    private String fareId;

    /**
     * A numeric amount kept beside display, which is a separate string; nothing here keeps the two
     * consistent.
     */
    @SerializedName("value")
    private double value;

    public FarmoutFare() {

    }

    protected FarmoutFare(Parcel in) {
        currencyCode = in.readString();
        entityRef = in.readParcelable(FarmoutEntityRef.class.getClassLoader());
        display = in.readString();
        expiresAt = in.readLong();
        // A null breakdown list, written by writeTypedList as a negative count, is read back as
        // null rather than as an empty list.
        fareBreakdown = in.createTypedArrayList(FarmoutFareBreakdown.CREATOR);
        fareId = in.readString();
        value = in.readDouble();
    }

    /**
     * Example: when "currency_code" is missing from the JSON this returns "USD", and when it is
     * "EUR" it returns "EUR".
     */
    public String getCurrencyCode() {
        if(currencyCode != null)
            return currencyCode;
        else
            return "USD";
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public List<FarmoutFareBreakdown> getFareBreakdown() {
        return fareBreakdown;
    }

    public void setFareBreakdown(List<FarmoutFareBreakdown> fareBreakdown) {
        this.fareBreakdown = fareBreakdown;
    }

    public String getFareId() {
        return fareId;
    }

    public void setFareId(String fareId) {
        this.fareId = fareId;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public FarmoutEntityRef getEntityRef() {
        return entityRef;
    }

    public void setEntityRef(FarmoutEntityRef entityRef) {
        this.entityRef = entityRef;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order the Parcel constructor reads: string, entity ref, string, long, list,
     * string, double.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(currencyCode);
        dest.writeParcelable(entityRef, flags);
        dest.writeString(display);
        dest.writeLong(expiresAt);
        dest.writeTypedList(fareBreakdown);
        dest.writeString(fareId);
        dest.writeDouble(value);
    }

    public static final Creator<FarmoutFare> CREATOR = new Creator<FarmoutFare>() {
        @Override
        public FarmoutFare createFromParcel(Parcel in) {
            return new FarmoutFare(in);
        }

        @Override
        public FarmoutFare[] newArray(int size) {
            return new FarmoutFare[size];
        }
    };
}
