/*
 * Describes a driver: identity, contact numbers, picture URL, rating and a nested pin-based phone
 * number object, filled by Gson and passed between Android components as a Parcelable. Four
 * getters, for id, name, phone number and SMS number, replace a null with "N/A" for display. The
 * fields themselves keep null, so the setters and the parcel round trip preserve the missing
 * value.
 */
package driver.cab.com.farmout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FarmoutDriver implements Parcelable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("picture_url")
    private String pictureUrl;

    @SerializedName("sms_number")
    private String smsNumber;

    /**
     * A primitive, so an absent rating reads as 0.0 and cannot be told apart from a real zero.
     */
    @SerializedName("rating")
    private double rating;

    /**
     * Package-private, unlike the other fields, so classes in this package can reach it without
     * the accessors.
     */
    @SerializedName("pin_based_phone_number")
    FarmoutPinBasedPhoneNumber farmoutPinBasedPhoneNumber;

    public FarmoutDriver() {

    }

    /**
     * Reads the five strings, then the double, then the nested object, in the same order
     * writeToParcel writes them.
     */
    protected FarmoutDriver(Parcel in) {
        id = in.readString();
        name = in.readString();
        phoneNumber = in.readString();
        pictureUrl = in.readString();
        smsNumber = in.readString();
        rating = in.readDouble();
        farmoutPinBasedPhoneNumber = in.readParcelable(FarmoutPinBasedPhoneNumber.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(phoneNumber);
        dest.writeString(pictureUrl);
        dest.writeString(smsNumber);
        dest.writeDouble(rating);
        dest.writeParcelable(farmoutPinBasedPhoneNumber, flags);
    }

    public static final Creator<FarmoutDriver> CREATOR = new Creator<FarmoutDriver>() {
        @Override
        public FarmoutDriver createFromParcel(Parcel in) {
            return new FarmoutDriver(in);
        }

        @Override
        public FarmoutDriver[] newArray(int size) {
            return new FarmoutDriver[size];
        }
    };

    /**
     * Example: a driver parsed from JSON without "id" returns "N/A" here; writeToParcel still
     * writes null, and the rebuilt copy also answers "N/A".
     */
    public String getId() {
        if(id != null)
            return id;
        else
            return "N/A";
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        if(name != null)
            return name;
        else
            return "N/A";
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    /**
     * No "N/A" fallback here, so callers get null when no URL was sent.
     */
    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getPhoneNumber() {
        if(phoneNumber != null)
            return phoneNumber;
        else
            return "N/A";
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getSmsNumber() {
        if(smsNumber != null)
            return smsNumber;
        else
            return "N/A";
    }

    public void setSmsNumber(String smsNumber) {
        this.smsNumber = smsNumber;
    }

    public FarmoutPinBasedPhoneNumber getFarmoutPinBasedPhoneNumber() {
        return farmoutPinBasedPhoneNumber;
    }

    public void setFarmoutPinBasedPhoneNumber(FarmoutPinBasedPhoneNumber farmoutPinBasedPhoneNumber) {
        this.farmoutPinBasedPhoneNumber = farmoutPinBasedPhoneNumber;
    }
}
