/*
 * Holds one vehicle's cost totals inside MainMaintenanceModel.vehicleExpenses, identified by a
 * VehicleExpenseIdModel that combines a fleet and a maintenance. The nested identifier is parceled
 * first through writeParcelable, followed by five doubles. The protected Parcel constructor reads
 * them back in that order. CREATOR is what MainMaintenanceModel passes to createTypedArrayList to
 * rebuild each list element.
 */
package driver.cab.com.maintenance.models;

import android.os.Parcel;
import android.os.Parcelable;

public class VehicleExpensesModel implements Parcelable {

    /**
     * Not a plain string id but the composite VehicleExpenseIdModel object, parceled as a nested
     * Parcelable.
     */
    private VehicleExpenseIdModel _id;

    private double fleetMaintenance;
    private double fleetMaintenancesCost;
    private double fleetGasolineCost;
    private double fleetExpenseCost;
    private double fleetServiceCost;

    /**
     * The identifier must be read before the doubles because writeToParcel writes it first. A null
     * identifier still occupies its slot and reads back as null.
     */
    protected VehicleExpensesModel(Parcel in) {
        _id = in.readParcelable(VehicleExpenseIdModel.class.getClassLoader());
        fleetMaintenance = in.readDouble();
        fleetMaintenancesCost = in.readDouble();
        fleetGasolineCost = in.readDouble();
        fleetExpenseCost = in.readDouble();
        fleetServiceCost = in.readDouble();
    }

    /**
     * Besides the framework's own lookup, MainMaintenanceModel uses this creator to rebuild its
     * typed list of vehicle expenses.
     */
    public static final Creator<VehicleExpensesModel> CREATOR = new Creator<VehicleExpensesModel>() {
        @Override
        public VehicleExpensesModel createFromParcel(Parcel in) {
            return new VehicleExpensesModel(in);
        }

        @Override
        public VehicleExpensesModel[] newArray(int size) {
            return new VehicleExpensesModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(_id, flags);
        dest.writeDouble(fleetMaintenance);
        dest.writeDouble(fleetMaintenancesCost);
        dest.writeDouble(fleetGasolineCost);
        dest.writeDouble(fleetExpenseCost);
        dest.writeDouble(fleetServiceCost);
    }

    /**
     * This public no-argument constructor leaves the identifier null and every total at 0.0 until
     * the setters are called.
     */
    public VehicleExpensesModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }


    public VehicleExpenseIdModel get_id() {
        return _id;
    }

    public void set_id(VehicleExpenseIdModel _id) {
        this._id = _id;
    }

    public double getFleetMaintenance() {
        return fleetMaintenance;
    }

    public void setFleetMaintenance(double fleetMaintenance) {
        this.fleetMaintenance = fleetMaintenance;
    }

    public double getFleetMaintenancesCost() {
        return fleetMaintenancesCost;
    }

    public void setFleetMaintenancesCost(double fleetMaintenancesCost) {
        this.fleetMaintenancesCost = fleetMaintenancesCost;
    }

    public double getFleetGasolineCost() {
        return fleetGasolineCost;
    }

    public void setFleetGasolineCost(double fleetGasolineCost) {
        this.fleetGasolineCost = fleetGasolineCost;
    }

    public double getFleetExpenseCost() {
        return fleetExpenseCost;
    }

    public void setFleetExpenseCost(double fleetExpenseCost) {
        this.fleetExpenseCost = fleetExpenseCost;
    }

    public double getFleetServiceCost() {
        return fleetServiceCost;
    }

    public void setFleetServiceCost(double fleetServiceCost) {
        this.fleetServiceCost = fleetServiceCost;
    }
}
