/*
 * Holds a picked location and passes it between screens as a Parcel, writing the address,
 * latitude, longitude and zip code in that fixed order. Apart from the zip code, every field is
 * given through the constructor, and setters allow later changes.
 */
package driver.cab.com.communication.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An address with its position and zip code, as picked on the map screen.
 */
public class TargetLocation implements Parcelable {
    private String address;
    private double latitude;
    private double longitude;
    /**
     * The constructor does not set this, so it stays null until setZipCode is called, and a null
     * zip code round-trips through the Parcel as null.
     */
    private String zipCode;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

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

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * The two doubles come first, so swapping latitude and longitude at a call site still compiles
     * and silently moves the point; for example, passing (-122.4, 37.8) stores a latitude of
     * -122.4, which is outside the valid -90 to 90 range. There is no no-argument constructor.
     */
    public TargetLocation(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    /**
     * Reads the address first even though the public constructor takes it last; the order here
     * must match writeToParcel, not the constructor.
     */
    protected TargetLocation(Parcel in) {
        address = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        zipCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(zipCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TargetLocation> CREATOR = new Creator<TargetLocation>() {
        @Override
        public TargetLocation createFromParcel(Parcel in) {
            return new TargetLocation(in);
        }

        @Override
        public TargetLocation[] newArray(int size) {
            return new TargetLocation[size];
        }
    };
}
