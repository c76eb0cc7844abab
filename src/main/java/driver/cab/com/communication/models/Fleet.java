/*
 * Holds one vehicle option's details (name, price, minutes, miles, car descriptors, odometer
 * readings, an attached DriverBean and a selection flag) and lets Android pass it between
 * components as a Parcelable. The Parcel constructor and writeToParcel move every field in one
 * fixed sequence, and CREATOR is the entry the framework uses to rebuild instances from that
 * stream. Otherwise an instance starts from the no-argument constructor and is filled through
 * setters. Three getters turn a null string into an empty one and keep it in the field.
 */
package driver.cab.com.communication.models;

import android.os.Parcel;
import android.os.Parcelable;

import driver.cab.com.DynamicFareModule.models.DriverBean;

public class Fleet implements Parcelable{

    /**
     * The fields are spread through the class, but where they are declared has no effect on the
     * parcel sequence; only the constructor and writeToParcel set it.
     */
    private String name,los,profileImageURL,spaceType;
    private double price,mins,miles;

    /**
     * Parcelled last, after the selection byte, as a plain int with no check on its value.
     */
    private int cabImageRes;
    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so adding, removing or reordering a field on one side but not the other shifts every
     * later value into the wrong field.
     */
    protected Fleet(Parcel in) {
        name = in.readString();
        price = in.readDouble();
        mins = in.readDouble();
        miles = in.readDouble();
        los = in.readString();
        profileImageURL = in.readString();
        spaceType = in.readString();
        _id = in.readString();
        driverCarNumber = in.readString();
        driverCarModel = in.readString();
        driverCarColor = in.readString();
        driverCar = in.readString();
        vin = in.readString();
        setiDecall = in.readString();
        tagMessage = in.readString();
        vehicleTrackingNumber = in.readString();
        projectedOdometer = in.readInt();
        realOdometer = in.readInt();
        // The DriverBean class loader lets the parcel rebuild the nested object; a null driver
        // written on the other side comes back as null.
        driver = in.readParcelable(DriverBean.class.getClassLoader());
        // A boolean travels as a single byte: any nonzero byte reads as true, matching the 1 or 0
        // written in writeToParcel.
        isSelected = in.readByte() != 0;
        cabImageRes = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeDouble(price);
        dest.writeDouble(mins);
        dest.writeDouble(miles);
        dest.writeString(los);
        dest.writeString(profileImageURL);
        dest.writeString(spaceType);
        dest.writeString(_id);
        dest.writeString(driverCarNumber);
        dest.writeString(driverCarModel);
        dest.writeString(driverCarColor);
        dest.writeString(driverCar);
        dest.writeString(vin);
        dest.writeString(setiDecall);
        dest.writeString(tagMessage);
        dest.writeString(vehicleTrackingNumber);
        dest.writeInt(projectedOdometer);
        dest.writeInt(realOdometer);
        // Passing the same flags on means the nested DriverBean is written under the same
        // parcelling mode as this object.
        dest.writeParcelable(driver, flags);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeInt(cabImageRes);
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework calls this to rebuild instances: createFromParcel delegates to the Parcel
     * constructor, and newArray only allocates an empty array of the requested size.
     */
    public static final Creator<Fleet> CREATOR = new Creator<Fleet>() {
        @Override
        public Fleet createFromParcel(Parcel in) {
            return new Fleet(in);
        }

        @Override
        public Fleet[] newArray(int size) {
            return new Fleet[size];
        }
    };

    private String _id,driverCarNumber,driverCarModel,driverCarColor,driverCar;
    private int projectedOdometer,realOdometer;
    private String vin,setiDecall,tagMessage,vehicleTrackingNumber;

    /**
     * Replaces a null vin with "" and stores it, so this never returns null and later calls skip
     * the check; setVin(null) brings the null back until the next read.
     */
    public String getVin() {
        if (vin == null)
            vin = "";
        return vin;
    }

    public String getLos() {
        return los;
    }

    public void setLos(String los) {
        this.los = los;
    }

    public String getProfileImageURL() {
        return profileImageURL;
    }

    public void setProfileImageURL(String profileImageURL) {
        this.profileImageURL = profileImageURL;
    }

    public String getSpaceType() {
        return spaceType;
    }

    public void setSpaceType(String spaceType) {
        this.spaceType = spaceType;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * Same null-to-empty replacement as getVin, applied to setiDecall.
     */
    public String getSetiDecall() {
        if (setiDecall == null)
            setiDecall = "";
        return setiDecall;
    }

    public void setSetiDecall(String setiDecall) {
        this.setiDecall = setiDecall;
    }

    public String getTagMessage() {
        return tagMessage;
    }

    public void setTagMessage(String tagMessage) {
        this.tagMessage = tagMessage;
    }

    public String getVehicleTrackingNumber() {
        return vehicleTrackingNumber;
    }

    public void setVehicleTrackingNumber(String vehicleTrackingNumber) {
        this.vehicleTrackingNumber = vehicleTrackingNumber;
    }

    /**
     * False on plain construction; after unparcelling it takes whatever byte was written.
     */
    private boolean isSelected = false;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getCabImageRes() {
        return cabImageRes;
    }

    public void setCabImageRes(int cabImageRes) {
        this.cabImageRes = cabImageRes;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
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

    public String getDriverCarColor() {
        return driverCarColor;
    }

    public void setDriverCarColor(String driverCarColor) {
        this.driverCarColor = driverCarColor;
    }

    /**
     * Null becomes "" and is kept in the field. The other car fields (number, model, color) have
     * no such guard and can return null.
     */
    public String getDriverCar() {
        if (driverCar == null){
            driverCar = "";
        }
        return driverCar;
    }

    public void setDriverCar(String driverCar) {
        this.driverCar = driverCar;
    }

    public int getProjectedOdometer() {
        return projectedOdometer;
    }

    public void setProjectedOdometer(int projectedOdometer) {
        this.projectedOdometer = projectedOdometer;
    }

    public int getRealOdometer() {
        return realOdometer;
    }

    public void setRealOdometer(int realOdometer) {
        this.realOdometer = realOdometer;
    }



    private DriverBean driver;

    /**
     * Leaves every field at its default: strings and driver null, numbers 0, isSelected false.
     */
    public Fleet() {
    }

    public DriverBean getDriver() {
        return driver;
    }

    public void setDriver(DriverBean driver) {
        this.driver = driver;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getMins() {
        return mins;
    }

    public void setMins(double mins) {
        this.mins = mins;
    }

    public double getMiles() {
        return miles;
    }

    public void setMiles(double miles) {
        this.miles = miles;
    }
}
