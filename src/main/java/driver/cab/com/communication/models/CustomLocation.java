/*
 * Carries one driver's map position and profile, filled from JSON via Gson and packed into Android
 * Parcels so it can be placed in Intents or Bundles. The Parcel constructor and writeToParcel
 * handle the same fields in the same order, and that order alone lines the bytes up: reordering
 * either side by itself corrupts every later field. Several accessors are aliases: getType/setType
 * use driverCar, getLastUpdateTime/setLastUpdateTime use time, and hasBearing and isHasBearing
 * both return hasBearing.
 */
package driver.cab.com.communication.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomLocation implements Parcelable {

    @SerializedName("status")
    @Expose
    public List<String> status;
    private double latitude;
    private double longitude;
    /**
     * Defaults to 0f; whether a bearing was actually set is kept separately in hasBearing, so a 0
     * bearing and an unset one differ only by that flag.
     */
    private float bearing = 0f;
    private boolean hasBearing;
    private boolean isSelected;
    @SerializedName("_id")
    private String id;
    private String driverCar;
    private Fleet fleet;
    private String displayName;
    private String driverCarNumber;
    private String driverCarModel;
    private String profileImageURL;
    private String contactNumber;
    private String time;
    private String miles;
    private int activeTrips;

    /**
     * Reads fields in exactly writeToParcel's order; each boolean comes back from a single byte,
     * nonzero meaning true, and status is null again if a null list was written.
     */
    protected CustomLocation(Parcel in) {
        status = in.createStringArrayList();
        latitude = in.readDouble();
        longitude = in.readDouble();
        bearing = in.readFloat();
        hasBearing = in.readByte() != 0;
        isSelected = in.readByte() != 0;
        id = in.readString();
        driverCar = in.readString();
        // Read with Fleet's own class loader, so Fleet must itself be Parcelable and write a
        // layout its CREATOR can read back.
        fleet = in.readParcelable(Fleet.class.getClassLoader());
        displayName = in.readString();
        driverCarNumber = in.readString();
        driverCarModel = in.readString();
        profileImageURL = in.readString();
        contactNumber = in.readString();
        time = in.readString();
        miles = in.readString();
        activeTrips = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(status);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeFloat(bearing);
        dest.writeByte((byte) (hasBearing ? 1 : 0));
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(id);
        dest.writeString(driverCar);
        dest.writeParcelable(fleet, flags);
        dest.writeString(displayName);
        dest.writeString(driverCarNumber);
        dest.writeString(driverCarModel);
        dest.writeString(profileImageURL);
        dest.writeString(contactNumber);
        dest.writeString(time);
        dest.writeString(miles);
        dest.writeInt(activeTrips);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcelable contract needs this public static CREATOR; newArray only allocates an
     * array of the given size filled with nulls.
     */
    public static final Creator<CustomLocation> CREATOR = new Creator<CustomLocation>() {
        @Override
        public CustomLocation createFromParcel(Parcel in) {
            return new CustomLocation(in);
        }

        @Override
        public CustomLocation[] newArray(int size) {
            return new CustomLocation[size];
        }
    };

    public List<String> getStatus() {
        return status;
    }

    public void setStatus(List<String> status) {
        this.status = status;
    }

    /**
     * No-argument constructor for Gson and other callers; every field keeps its default: null
     * references, 0 numbers, false flags and bearing 0f.
     */
    public CustomLocation() {
    }

    public String getDriverCar() {
        return driverCar;
    }

    public void setDriverCar(String driverCar) {
        this.driverCar = driverCar;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDriverCarNumber() {
        return driverCarNumber;
    }

    public void setDriverCarNumber(String driverCarNumber) {
        this.driverCarNumber = driverCarNumber;
    }

    public String getDriverCarModel() {
        return driverCarModel;
    }

    public void setDriverCarModel(String driverCarModel) {
        this.driverCarModel = driverCarModel;
    }

    public String getProfileImageURL() {
        return profileImageURL;
    }

    public void setProfileImageURL(String profileImageURL) {
        this.profileImageURL = profileImageURL;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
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

    public boolean hasBearing() {
        return hasBearing;
    }

    public void setHasBearing(boolean hasBearing) {
        this.hasBearing = hasBearing;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Alias for driverCar: getDriverCar returns the same value, and setType overwrites it.
     */
    public String getType() {
        return driverCar;
    }

    public void setType(String type) {
        this.driverCar = type;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    /**
     * Alias for the time field, shared with getTime and setTime.
     */
    public String getLastUpdateTime() {
        return time;
    }

    public void setLastUpdateTime(String time) {
        this.time = time;
    }

    /**
     * Duplicate of hasBearing(); both read the same field.
     */
    public boolean isHasBearing() {
        return hasBearing;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMiles() {
        return miles;
    }

    public void setMiles(String miles) {
        this.miles = miles;
    }

    public int getActiveTrips() {
        return activeTrips;
    }

    public void setActiveTrips(int activeTrips) {
        this.activeTrips = activeTrips;
    }

    public Fleet getFleet() {
        return fleet;
    }

    public void setFleet(Fleet fleet) {
        this.fleet = fleet;
    }
}
