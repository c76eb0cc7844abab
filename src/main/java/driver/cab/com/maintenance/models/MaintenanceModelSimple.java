/*
 * Represents one maintenance record from the server. Gson maps it through the @SerializedName
 * keys, and it is Parcelable so a record can be put in a Bundle. ServicesRequiredFragment receives
 * a list of these records and orders them by the created string, parsed with DateUtils.
 * writeToParcel and the protected Parcel constructor share a single field order. The nested
 * maintenanceservice object is parceled through its own Parcelable implementation.
 */
package driver.cab.com.maintenance.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import driver.cab.com.communication.models.MaintenanceServicesTypes;

public class MaintenanceModelSimple implements Parcelable {

    @Expose
    @SerializedName("odometer")
    private int odometer;

    @Expose
    @SerializedName("perGallon")
    private double perGallon;

    @Expose
    @SerializedName("gasQuantity")
    private double gasQuantity;
    /**
     * Kept as the raw server text. ServicesRequiredFragment converts it with
     * DateUtils.getDateTimeObject only while sorting, and a value that fails to parse makes that
     * pair compare as equal.
     */
    @Expose
    @SerializedName("created")
    private String created;

    @SerializedName("maintenanceservice")
    private MaintenanceServicesTypes maintenanceservice;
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

    /**
     * Two accessor pairs, getMechanic_workshop/setMechanic_workshop and
     * getMechanicWorkshop/setMechanicWorkshop, read and write this same field, so either pair can
     * be used interchangeably.
     */
    private String mechanicWorkshop;

    @Expose
    @SerializedName("notes")
    private String notes;
    @Expose
    @SerializedName("company")
    private String company;
    @Expose
    @SerializedName("receiptImageURL")
    private String receiptImageURL;
    @Expose
    @SerializedName("_id")
    private String _id;

    private String paymentType;
    private String selfAmount;


    /**
     * The read sequence defines the Parcel layout and must mirror writeToParcel step by step. It
     * differs from declaration order: paymentType and selfAmount come right after mechanicWorkshop
     * and before notes. A new field must therefore be inserted at the same position in both
     * methods, or every later value is read from the wrong slot.
     */
    protected MaintenanceModelSimple(Parcel in) {
        odometer = in.readInt();
        perGallon = in.readDouble();
        gasQuantity = in.readDouble();
        created = in.readString();
        // readParcelable needs a class loader able to load MaintenanceServicesTypes. A null
        // written by writeParcelable reads back as null, so a record without a service survives
        // the round trip.
        maintenanceservice = in.readParcelable(MaintenanceServicesTypes.class.getClassLoader());
        __v = in.readInt();
        type = in.readString();
        cost = in.readDouble();
        nextOdometer = in.readInt();
        mechanicWorkshop = in.readString();
        paymentType = in.readString();
        selfAmount = in.readString();
        notes = in.readString();
        company = in.readString();
        receiptImageURL = in.readString();
        _id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(odometer);
        dest.writeDouble(perGallon);
        dest.writeDouble(gasQuantity);
        dest.writeString(created);
        // The incoming flags are passed on, so the nested service object is written under the same
        // rules as this record.
        dest.writeParcelable(maintenanceservice, flags);
        dest.writeInt(__v);
        dest.writeString(type);
        dest.writeDouble(cost);
        dest.writeInt(nextOdometer);
        dest.writeString(mechanicWorkshop);
        dest.writeString(paymentType);
        dest.writeString(selfAmount);
        dest.writeString(notes);
        dest.writeString(company);
        dest.writeString(receiptImageURL);
        dest.writeString(_id);
    }

    /**
     * Zero declares that no file descriptors are contained in the parceled data.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild records, including arrays of them, from a
     * Parcel.
     */
    public static final Creator<MaintenanceModelSimple> CREATOR = new Creator<MaintenanceModelSimple>() {
        @Override
        public MaintenanceModelSimple createFromParcel(Parcel in) {
            return new MaintenanceModelSimple(in);
        }

        @Override
        public MaintenanceModelSimple[] newArray(int size) {
            return new MaintenanceModelSimple[size];
        }
    };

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

    public MaintenanceServicesTypes getMaintenanceservice() {
        return maintenanceservice;
    }

    public void setMaintenanceservice(MaintenanceServicesTypes maintenanceservice) {
        this.maintenanceservice = maintenanceservice;
    }
}
