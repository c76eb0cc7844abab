/*
 * Holds aggregate maintenance figures: a maintenance total and costs split by category (gasoline,
 * expense, service, self), plus a per-vehicle breakdown as a list of VehicleExpensesModel. It is
 * Parcelable so it can be put in a Bundle or Intent. writeToParcel flattens the fields in a fixed
 * order. CREATOR rebuilds an instance through the protected Parcel constructor, which reads the
 * fields back in that same order and delegates each list element to VehicleExpensesModel.CREATOR.
 */
package driver.cab.com.maintenance.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MainMaintenanceModel implements Parcelable {

    private String _id;
    private double totalMaintenances;
    private double totalCost;
    private double gasolineCost;
    private double expenseCost;
    private double serviceCost;
    private double selfCost;
    private List<VehicleExpensesModel> vehicleExpenses;


    /**
     * Must read in exactly the order writeToParcel writes, because the Parcel stores no field
     * names. Swapping two of the doubles would silently exchange their values instead of failing.
     */
    protected MainMaintenanceModel(Parcel in) {
        _id = in.readString();
        totalMaintenances = in.readDouble();
        totalCost = in.readDouble();
        gasolineCost = in.readDouble();
        expenseCost = in.readDouble();
        serviceCost = in.readDouble();
        selfCost = in.readDouble();
        // A null list written with writeTypedList comes back as null from createTypedArrayList, so
        // callers may receive null as well as an empty list.
        vehicleExpenses = in.createTypedArrayList(VehicleExpensesModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeDouble(totalMaintenances);
        dest.writeDouble(totalCost);
        dest.writeDouble(gasolineCost);
        dest.writeDouble(expenseCost);
        dest.writeDouble(serviceCost);
        dest.writeDouble(selfCost);
        dest.writeTypedList(vehicleExpenses);
    }

    /**
     * Zero declares that the parceled data carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract: Android looks up this static field by name to recreate
     * single instances and arrays.
     */
    public static final Creator<MainMaintenanceModel> CREATOR = new Creator<MainMaintenanceModel>() {
        @Override
        public MainMaintenanceModel createFromParcel(Parcel in) {
            return new MainMaintenanceModel(in);
        }

        @Override
        public MainMaintenanceModel[] newArray(int size) {
            return new MainMaintenanceModel[size];
        }
    };

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public double getTotalMaintenances() {
        return totalMaintenances;
    }

    public void setTotalMaintenances(double totalMaintenances) {
        this.totalMaintenances = totalMaintenances;
    }

    public double getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(double totalCost) {
        this.totalCost = totalCost;
    }

    public double getGasolineCost() {
        return gasolineCost;
    }

    public void setGasolineCost(double gasolineCost) {
        this.gasolineCost = gasolineCost;
    }

    public double getExpenseCost() {
        return expenseCost;
    }

    public void setExpenseCost(double expenseCost) {
        this.expenseCost = expenseCost;
    }

    public double getServiceCost() {
        return serviceCost;
    }

    public void setServiceCost(double serviceCost) {
        this.serviceCost = serviceCost;
    }

    public List<VehicleExpensesModel> getVehicleExpenses() {
        return vehicleExpenses;
    }

    public void setVehicleExpenses(List<VehicleExpensesModel> vehicleExpenses) {
        this.vehicleExpenses = vehicleExpenses;
    }

    public double getSelfCost() {
        return selfCost;
    }

    public void setSelfCost(double selfCost) {
        this.selfCost = selfCost;
    }


}
