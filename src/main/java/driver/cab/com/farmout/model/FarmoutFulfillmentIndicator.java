/*
 * Wraps one nested FarmoutAvailabilityPredictor read from the availability_predictor JSON key. It
 * carries that object across Parcel boundaries by delegating to the object's own Parcelable form.
 * Nothing else is stored, so the parcel holds exactly one nested parcelable entry.
 */
package driver.cab.com.farmout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FarmoutFulfillmentIndicator implements Parcelable {

    @SerializedName("availability_predictor")
    private FarmoutAvailabilityPredictor availabilityPredictor;

    public FarmoutFulfillmentIndicator() {}

    protected FarmoutFulfillmentIndicator(Parcel in) {
        // The nested type's class loader is passed so unparcelling can resolve the class name that
        // writeParcelable recorded; a predictor written as null comes back as null.
        availabilityPredictor = in.readParcelable(FarmoutAvailabilityPredictor.class.getClassLoader());
    }

    public static final Creator<FarmoutFulfillmentIndicator> CREATOR = new Creator<FarmoutFulfillmentIndicator>() {
        @Override
        public FarmoutFulfillmentIndicator createFromParcel(Parcel in) {
            return new FarmoutFulfillmentIndicator(in);
        }

        @Override
        public FarmoutFulfillmentIndicator[] newArray(int size) {
            return new FarmoutFulfillmentIndicator[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The incoming flags are forwarded so the nested object is written under the same context
        // as this one.
        dest.writeParcelable(availabilityPredictor, flags);
    }

    public FarmoutAvailabilityPredictor getAvailabilityPredictor() {
        return availabilityPredictor;
    }

    public void setAvailabilityPredictor(FarmoutAvailabilityPredictor availabilityPredictor) {
        this.availabilityPredictor = availabilityPredictor;
    }
}
