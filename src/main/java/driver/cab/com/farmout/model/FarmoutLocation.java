/*
 * Gson fills address, latitude and longitude from the JSON keys named in @SerializedName, and the
 * Parcelable methods carry the same three values across intents. writeToParcel writes address,
 * latitude and longitude in that order, and the parcel constructor reads them back in the same
 * order. Reordering one side without the other would mix up the values.
 */
package driver.cab.com.farmout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A pickup or drop-off place of a partner trip: its address and coordinates.
 */
public class FarmoutLocation implements Parcelable {

    @SerializedName("address")
    private String address;

    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    public FarmoutLocation() {

    }

    /**
     * A null address survives the round trip, because writeString and readString both carry null.
     */
    protected FarmoutLocation(Parcel in) {
        this.address = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Coordinates missing from the JSON stay at 0.0, the double default, and cannot be told apart
     * from a real zero.
     */
    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    public static final Creator<FarmoutLocation> CREATOR = new Creator<FarmoutLocation>() {
        @Override
        public FarmoutLocation createFromParcel(Parcel in) {
            return new FarmoutLocation(in);
        }

        @Override
        public FarmoutLocation[] newArray(int size) {
            return new FarmoutLocation[size];
        }
    };
}
