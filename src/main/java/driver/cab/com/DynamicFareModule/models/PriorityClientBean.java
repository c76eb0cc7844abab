/*
 * Contact data for a priority client, held as five strings and carried through a Parcel. Only
 * contactNumber and displayName have setters, so in the shown code the cell number, cell phone and
 * client id get values only through the Parcel constructor.
 */
package driver.cab.com.DynamicFareModule.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PriorityClientBean implements Parcelable {
    private String cellNumber;
    private String cellPhone;
    private String clientId;
    private String contactNumber;
    private String displayName;

    /**
     * All five strings stay null until they are set or read from a parcel.
     */
    public PriorityClientBean() {
    }

    public String getCellNumber() {
        return cellNumber;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public String getClientId() {
        return clientId;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Reads the five strings in the order writeToParcel writes them. Because every field is a
     * string, a mismatch would not throw; it would put one value in another field, for example a
     * client id into cellPhone.
     */
    protected PriorityClientBean(Parcel in) {
        cellNumber = in.readString();
        cellPhone = in.readString();
        clientId = in.readString();
        contactNumber = in.readString();
        displayName = in.readString();
    }

    /**
     * This order is the contract the Parcel constructor depends on, so a change here must be made
     * there too.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cellNumber);
        dest.writeString(cellPhone);
        dest.writeString(clientId);
        dest.writeString(contactNumber);
        dest.writeString(displayName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PriorityClientBean> CREATOR = new Creator<PriorityClientBean>() {
        @Override
        public PriorityClientBean createFromParcel(Parcel in) {
            return new PriorityClientBean(in);
        }

        @Override
        public PriorityClientBean[] newArray(int size) {
            return new PriorityClientBean[size];
        }
    };
}
