/*
 * Pairs a Fleet with a Maintenances object and serves as the _id of a VehicleExpensesModel.
 * writeToParcel writes both parts as nested Parcelables, and the protected Parcel constructor
 * reads them back in the same order, fleet first.
 */
package driver.cab.com.maintenance.models;

import android.os.Parcel;
import android.os.Parcelable;

import driver.cab.com.communication.models.Fleet;
import driver.cab.com.communication.models.Maintenances;

public class VehicleExpenseIdModel implements Parcelable {

    private Fleet fleet;
    private Maintenances maintenance;


    /**
     * The order must match writeToParcel. Each read uses its own class's loader and yields null
     * wherever null was written.
     */
    protected VehicleExpenseIdModel(Parcel in) {
        fleet = in.readParcelable(Fleet.class.getClassLoader());
        maintenance = in.readParcelable(Maintenances.class.getClassLoader());
    }

    public static final Creator<VehicleExpenseIdModel> CREATOR = new Creator<VehicleExpenseIdModel>() {
        @Override
        public VehicleExpenseIdModel createFromParcel(Parcel in) {
            return new VehicleExpenseIdModel(in);
        }

        @Override
        public VehicleExpenseIdModel[] newArray(int size) {
            return new VehicleExpenseIdModel[size];
        }
    };

    /**
     * Leaves both parts null until setFleet and setMaintenance are called.
     */
    public VehicleExpenseIdModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(fleet, flags);
        dest.writeParcelable(maintenance, flags);
    }

    public Fleet getFleet() {
        return fleet;
    }

    public void setFleet(Fleet fleet) {
        this.fleet = fleet;
    }

    public Maintenances getMaintenance() {
        return maintenance;
    }

    public void setMaintenance(Maintenances maintenance) {
        this.maintenance = maintenance;
    }
}
