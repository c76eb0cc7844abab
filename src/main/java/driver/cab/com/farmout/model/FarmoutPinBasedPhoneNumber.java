/*
 * Pairs a phone number with a pin string, both read from JSON and parcelled in the order phone
 * number, then pin. The getters replace null with a fallback, "N/A" for the number and an empty
 * string for the pin. The stored fields themselves stay null.
 */
package driver.cab.com.farmout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FarmoutPinBasedPhoneNumber implements Parcelable {

    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("pin")
    private String pin;

    public FarmoutPinBasedPhoneNumber() {}

    protected FarmoutPinBasedPhoneNumber(Parcel in) {
        phoneNumber = in.readString();
        pin = in.readString();
    }

    public static final Creator<FarmoutPinBasedPhoneNumber> CREATOR = new Creator<FarmoutPinBasedPhoneNumber>() {
        @Override
        public FarmoutPinBasedPhoneNumber createFromParcel(Parcel in) {
            return new FarmoutPinBasedPhoneNumber(in);
        }

        @Override
        public FarmoutPinBasedPhoneNumber[] newArray(int size) {
            return new FarmoutPinBasedPhoneNumber[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phoneNumber);
        dest.writeString(pin);
    }

    public String getPhoneNumber() {
        return phoneNumber != null ? phoneNumber : "N/A";
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * An absent pin reads as an empty string rather than "N/A", so a check for a usable pin can
     * test isEmpty() directly.
     */
    public String getPin() {
        return pin != null ? pin : "";
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
