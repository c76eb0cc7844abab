/*
 * Carries the email, legal name and password for adding a driver, with getters only. It can be
 * passed in a Bundle as a Parcelable.
 */
package driver.cab.com.communication.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AddDriver implements Parcelable {
    private String email;
    private String legalName;
    private String password;

    public String getEmail() {
        return email;
    }

    public String getLegalName() {
        return legalName;
    }

    public String getPassword() {
        return password;
    }

    public AddDriver() {
    }

    /**
     * Reads the three strings in the order writeToParcel writes them. Swapping two lines on one
     * side would silently exchange values, for example putting the email into legalName.
     */
    protected AddDriver(Parcel in) {
        email = in.readString();
        legalName = in.readString();
        password = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeString(legalName);
        dest.writeString(password);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddDriver> CREATOR = new Creator<AddDriver>() {
        @Override
        public AddDriver createFromParcel(Parcel in) {
            return new AddDriver(in);
        }

        @Override
        public AddDriver[] newArray(int size) {
            return new AddDriver[size];
        }
    };
}
