/*
 * Describes a guest: first and last name, id, locale, phone number, an unregistered user uuid and
 * a coordinator-consent flag, mapped from snake_case JSON keys. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them, and the boolean travels as a single byte.
 * Five of the six string getters substitute "N/A" for null so display code always gets text.
 * getUnregisteredUserUuid returns its value as is. The setters store values without checks, so the
 * fallback applies only when reading.
 */
package driver.cab.com.farmout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FarmoutGuest implements Parcelable {

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("guest_id")
    private String guestId;

    @SerializedName("has_coordinator_consented")
    private boolean hasCoordinatorConsented;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("locale")
    private String locale;

    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("unregistered_user_uuid")
    private String unregisteredUserUuid;

    public FarmoutGuest() {}

    protected FarmoutGuest(Parcel in) {
        firstName = in.readString();
        guestId = in.readString();
        // Any nonzero byte decodes as true, while writeToParcel only ever emits 1 or 0.
        hasCoordinatorConsented = in.readByte() != 0;
        lastName = in.readString();
        locale = in.readString();
        phoneNumber = in.readString();
        unregisteredUserUuid = in.readString();
    }

    public static final Creator<FarmoutGuest> CREATOR = new Creator<FarmoutGuest>() {
        @Override
        public FarmoutGuest createFromParcel(Parcel in) {
            return new FarmoutGuest(in);
        }

        @Override
        public FarmoutGuest[] newArray(int size) {
            return new FarmoutGuest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(guestId);
        dest.writeByte((byte) (hasCoordinatorConsented ? 1 : 0));
        dest.writeString(lastName);
        dest.writeString(locale);
        dest.writeString(phoneNumber);
        dest.writeString(unregisteredUserUuid);
    }

    /**
     * The "N/A" is never written back to the field, so writeToParcel still sends null for a
     * missing name and a round trip keeps it missing.
     */
    public String getFirstName() {
        return firstName != null ? firstName : "N/A";
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getGuestId() {
        return guestId != null ? guestId : "N/A";
    }

    public void setGuestId(String guestId) {
        this.guestId = guestId;
    }

    public boolean isHasCoordinatorConsented() {
        return hasCoordinatorConsented;
    }

    public void setHasCoordinatorConsented(boolean hasCoordinatorConsented) {
        this.hasCoordinatorConsented = hasCoordinatorConsented;
    }

    public String getLastName() {
        return lastName != null ? lastName : "N/A";
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getLocale() {
        return locale != null ? locale : "N/A";
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getPhoneNumber() {
        return phoneNumber != null ? phoneNumber : "N/A";
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Unlike the other string getters, this one has no fallback, so callers must handle null.
     */
    public String getUnregisteredUserUuid() {
        return unregisteredUserUuid;
    }

    public void setUnregisteredUserUuid(String unregisteredUserUuid) {
        this.unregisteredUserUuid = unregisteredUserUuid;
    }
}
