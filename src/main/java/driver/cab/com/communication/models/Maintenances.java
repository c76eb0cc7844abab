/*
 * Carries one maintenance record that Gson can fill from JSON through the @SerializedName keys and
 * that Android can hand between components through the Parcelable contract. writeToParcel and the
 * Parcel constructor must move the same fields in the same order, and the framework calls the
 * static CREATOR to rebuild an instance. MaintenanceServicesTypes and Fleet values travel through
 * their own Parcelable code. The remaining members are plain getters and setters that do no
 * checks.
 */
package driver.cab.com.communication.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * No no-arg constructor is declared, and the declared one is protected, so outside code builds
 * instances through CREATOR or through reflection-based deserialization.
 */
public class Maintenances implements Parcelable {
    @Expose
    @SerializedName("odometer")
    private int odometer;
    @Expose
    @SerializedName("perGallon")
    private double perGallon;
    @Expose
    @SerializedName("gasQuantity")
    private double gasQuantity;
    @Expose
    @SerializedName("created")
    private String created;
    @Expose
    @SerializedName("maintenanceservice")
    private List<MaintenanceServicesTypes> maintenanceservice;
    @Expose
    @SerializedName("__v")
    private int __v;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("cost")
    private double cost;
    @Expose
    @SerializedName("nextOdometer")
    private int nextOdometer;
    private String mechanicWorkshop;
    private String paymentType;
    private String selfAmount;
    @Expose
    @SerializedName("notes")
    private String notes;
    @Expose
    @SerializedName("company")
    private String company;
    @Expose
    @SerializedName("fleet")
    private Fleet fleet;
    @Expose
    @SerializedName("receiptImageURL")
    private String receiptImageURL;
    @Expose
    @SerializedName("_id")
    private String _id;
    @SerializedName("driver")
    private User driver;

    /**
     * Parcel has no field tags, so every read must match writeToParcel one for one. Reordering or
     * adding a field on only one side shifts every later read, for example a double read where an
     * int was written.
     */
    protected Maintenances(Parcel in) {
        odometer = in.readInt();
        perGallon = in.readDouble();
        gasQuantity = in.readDouble();
        created = in.readString();
        // If writeTypedList was given null, createTypedArrayList returns null, so a missing
        // service list stays null rather than becoming empty.
        maintenanceservice = in.createTypedArrayList(MaintenanceServicesTypes.CREATOR);
        __v = in.readInt();
        type = in.readString();
        cost = in.readDouble();
        nextOdometer = in.readInt();
        mechanicWorkshop = in.readString();
        paymentType = in.readString();
        selfAmount = in.readString();
        notes = in.readString();
        company = in.readString();
        // Passing Fleet's class loader lets readParcelable resolve the class name that
        // writeParcelable stored, and a null fleet comes back as null.
        fleet = in.readParcelable(Fleet.class.getClassLoader());
        receiptImageURL = in.readString();
        _id = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(odometer);
        dest.writeDouble(perGallon);
        dest.writeDouble(gasQuantity);
        dest.writeString(created);
        dest.writeTypedList(maintenanceservice);
        dest.writeInt(__v);
        dest.writeString(type);
        dest.writeDouble(cost);
        dest.writeInt(nextOdometer);
        dest.writeString(mechanicWorkshop);
        dest.writeString(paymentType);
        dest.writeString(selfAmount);
        dest.writeString(notes);
        dest.writeString(company);
        dest.writeParcelable(fleet, flags);
        dest.writeString(receiptImageURL);
        dest.writeString(_id);
    }

    /**
     * The Parcelable framework finds this field by the name CREATOR, so it must stay public,
     * static and named exactly this way.
     */
    public static final Creator<Maintenances> CREATOR = new Creator<Maintenances>() {
        @Override
        public Maintenances createFromParcel(Parcel in) {
            return new Maintenances(in);
        }

        @Override
        public Maintenances[] newArray(int size) {
            return new Maintenances[size];
        }
    };

    /**
     * This pair and getMechanicWorkshop/setMechanicWorkshop read and write the same field, so a
     * value set through either pair shows in both.
     */
    public String getMechanic_workshop() {
        return mechanicWorkshop;
    }

    public void setMechanic_workshop(String mechanic_workshop) {
        this.mechanicWorkshop = mechanic_workshop;
    }

    public int getNextOdometer() {
        return nextOdometer;
    }

    public void setNextOdometer(int nextOdometer) {
        this.nextOdometer = nextOdometer;
    }

    public double getGasQuantity() {
        return gasQuantity;
    }

    public void setGasQuantity(double gasQuantity) {
        this.gasQuantity = gasQuantity;
    }

    public int getOdometer() {
        return odometer;
    }

    public void setOdometer(int odometer) {
        this.odometer = odometer;
    }

    public double getPerGallon() {
        return perGallon;
    }

    public void setPerGallon(double perGallon) {
        this.perGallon = perGallon;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public List<MaintenanceServicesTypes> getMaintenanceservice() {
        return maintenanceservice;
    }

    /**
     * Only the reference is stored, so later changes to the caller's list show up in this object.
     */
    public void setMaintenanceservice(List<MaintenanceServicesTypes> maintenanceservice) {
        this.maintenanceservice = maintenanceservice;
    }

    public int get__v() {
        return __v;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public Fleet getFleet() {
        return fleet;
    }

    public void setFleet(Fleet fleet) {
        this.fleet = fleet;
    }

    public String getReceiptImageURL() {
        return receiptImageURL;
    }

    public void setReceiptImageURL(String receiptImageURL) {
        this.receiptImageURL = receiptImageURL;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getMechanicWorkshop() {
        return mechanicWorkshop;
    }

    public void setMechanicWorkshop(String mechanicWorkshop) {
        this.mechanicWorkshop = mechanicWorkshop;
    }

    public User getDriver() {
        return driver;
    }

    public void setDriver(User driver) {
        this.driver = driver;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getSelfAmount() {
        return selfAmount;
    }

    public void setSelfAmount(String selfAmount) {
        this.selfAmount = selfAmount;
    }
}
