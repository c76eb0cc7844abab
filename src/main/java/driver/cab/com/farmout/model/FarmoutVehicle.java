/*
 * Holds a vehicle's color name, license plate, make, model and picture link, decoded from JSON
 * through @SerializedName keys and passed between Android components as a Parcelable. All five
 * values are Strings, written and read in the same fixed order. The getters swap null for "N/A",
 * or for "" in the case of the picture link, while writeToParcel sends the raw fields so null
 * survives a round trip.
 */
package driver.cab.com.farmout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FarmoutVehicle implements Parcelable {

    @SerializedName("vehicle_color_name")
    private String vehicleColorName;

    @SerializedName("license_plate")
    private String licensePlate;

    @SerializedName("make")
    private String make;

    @SerializedName("model")
    private String model;

    @SerializedName("picture_url")
    private String pictureUrl;

    public FarmoutVehicle() {
    }

    /**
     * The read order must stay identical to writeToParcel: color, plate, make, model, picture. All
     * five are Strings, so a swap here would not fail at runtime; it would silently give values to
     * the wrong fields.
     */
    protected FarmoutVehicle(Parcel in) {
        vehicleColorName = in.readString();
        licensePlate = in.readString();
        make = in.readString();
        model = in.readString();
        pictureUrl = in.readString();
    }

    public static final Creator<FarmoutVehicle> CREATOR = new Creator<FarmoutVehicle>() {
        @Override
        public FarmoutVehicle createFromParcel(Parcel in) {
            return new FarmoutVehicle(in);
        }

        @Override
        public FarmoutVehicle[] newArray(int size) {
            return new FarmoutVehicle[size];
        }
    };

    public String getVehicleColorName() {
        // Color, plate, make and model share this "N/A" placeholder for null, which is suited to
        // display but not to null checks.
        return vehicleColorName != null ? vehicleColorName : "N/A";
    }

    public void setVehicleColorName(String vehicleColorName) {
        this.vehicleColorName = vehicleColorName;
    }

    public String getLicensePlate() {
        return licensePlate != null ? licensePlate : "N/A";
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getMake() {
        return make != null ? make : "N/A";
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getModel() {
        return model != null ? model : "N/A";
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getPictureUrl() {
        // The picture link defaults to "" rather than "N/A", so callers can test isEmpty() before
        // loading it.
        return pictureUrl != null ? pictureUrl : "";
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The raw fields are written, not the getters, so a null value does not turn into "N/A" or
        // "" after unparceling.
        dest.writeString(vehicleColorName);
        dest.writeString(licensePlate);
        dest.writeString(make);
        dest.writeString(model);
        dest.writeString(pictureUrl);
    }
}
