/*
 * Holds a tip's title, status, forUser value and image list, read-only once built, and passes it
 * between components as a Parcel. The Parcel constructor and writeToParcel share one fixed order
 * of four values.
 */
package driver.cab.com.communication.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProTip implements Parcelable {
    private String forUser;
    /**
     * A null list survives the Parcel trip: writeStringList marks null with a length of -1, and
     * createStringArrayList turns that back into null rather than an empty list.
     */
    private List<String> images;
    private String status;
    private String title;

    public String getForUser() {
        return forUser;
    }

    public List<String> getImages() {
        return images;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public ProTip() {
    }

    /**
     * Reads the four values in exactly the order writeToParcel writes them; reordering either side
     * shifts every later read onto the wrong field.
     */
    protected ProTip(Parcel in) {
        forUser = in.readString();
        images = in.createStringArrayList();
        status = in.readString();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(forUser);
        dest.writeStringList(images);
        dest.writeString(status);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProTip> CREATOR = new Creator<ProTip>() {
        @Override
        public ProTip createFromParcel(Parcel in) {
            return new ProTip(in);
        }

        @Override
        public ProTip[] newArray(int size) {
            return new ProTip[size];
        }
    };
}
