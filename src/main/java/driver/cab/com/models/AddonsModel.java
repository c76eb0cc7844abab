/*
 * Holds one add-on of a trip and can be sent between Android components as a Parcel. writeToParcel
 * and the Parcel constructor must handle the fields in the same order, and Android calls CREATOR
 * to rebuild an instance from a parcel.
 */
package driver.cab.com.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An add-on service of a trip with its fare, quantity and total.
 */
public class AddonsModel implements Parcelable {
    private String addonId;
    private double fare;
    private int quantity;
    private String title;
    /**
     * total is stored on its own and is never computed from fare and quantity here. For example,
     * after setFare(2.5) and setQuantity(4), total keeps its old value until setTotal(10.0) is
     * called.
     */
    private double total;
    private String _id;
    private boolean canBeDeleted;

    public AddonsModel() {
    }

    public String getAddonId() {
        return addonId;
    }

    public void setAddonId(String addonId) {
        this.addonId = addonId;
    }

    public double getFare() {
        return fare;
    }

    public void setFare(double fare) {
        this.fare = fare;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public boolean isCanBeDeleted() {
        return canBeDeleted;
    }

    public void setCanBeDeleted(boolean canBeDeleted) {
        this.canBeDeleted = canBeDeleted;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field must go at the same
     * position in both methods, or later values shift into the wrong fields.
     */
    protected AddonsModel(Parcel in) {
        addonId = in.readString();
        fare = in.readDouble();
        quantity = in.readInt();
        title = in.readString();
        total = in.readDouble();
        _id = in.readString();
        // The flag travels as a byte, 1 or 0, and any nonzero byte reads back as true.
        canBeDeleted = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addonId);
        dest.writeDouble(fare);
        dest.writeInt(quantity);
        dest.writeString(title);
        dest.writeDouble(total);
        dest.writeString(_id);
        dest.writeByte((byte) (canBeDeleted ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this static field to rebuild instances. newArray returns an array of nulls of
     * the requested size.
     */
    public static final Creator<AddonsModel> CREATOR = new Creator<AddonsModel>() {
        @Override
        public AddonsModel createFromParcel(Parcel in) {
            return new AddonsModel(in);
        }

        @Override
        public AddonsModel[] newArray(int size) {
            return new AddonsModel[size];
        }
    };
}
