/*
 * Describes a ride product from JSON: display texts and images, capacity, group and parent type
 * ids, flags for scheduling, sharing and upfront fares, a vehicle view id, and two nested objects
 * for cancellation and reserve settings. All fifteen fields travel through the Parcel, and the
 * constructor reads them in exactly the sequence writeToParcel writes them. Entries are matched by
 * position only, so a new field must go into the same slot on both sides. The nested
 * FarmoutCancellation and FarmoutReserveInfo parcel themselves through their own code. Only
 * getDisplayName and getProductId turn null into "N/A"; the other getters return raw values.
 */
package driver.cab.com.farmout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FarmoutProduct implements Parcelable {

    @SerializedName("background_image")
    private String backgroundImage;

    @SerializedName("cancellation")
    private FarmoutCancellation cancellation;

    /**
     * Gson leaves a primitive at its default when the key is absent, so a missing capacity reads
     * as 0 rather than null.
     */
    @SerializedName("capacity")
    private int capacity;

    @SerializedName("description")
    private String description;

    @SerializedName("display_name")
    private String displayName;

    @SerializedName("image")
    private String image;

    @SerializedName("parent_product_type_id")
    private String parentProductTypeId;

    @SerializedName("product_group")
    private String productGroup;

    @SerializedName("product_id")
    private String productId;

    @SerializedName("reserve_info")
    private FarmoutReserveInfo reserveInfo;

    @SerializedName("scheduling_enabled")
    private boolean schedulingEnabled;

    @SerializedName("shared")
    private boolean shared;

    @SerializedName("short_description")
    private String shortDescription;

    @SerializedName("upfront_fare_enabled")
    private boolean upfrontFareEnabled;

    @SerializedName("vehicle_view_id")
    private int vehicleViewId;

    public FarmoutProduct() {}

    protected FarmoutProduct(Parcel in) {
        backgroundImage = in.readString();
        // Each nested read passes the class loader of the expected type so the class name stored
        // by writeParcelable can be resolved; a nested object written as null is read back as
        // null.
        cancellation = in.readParcelable(FarmoutCancellation.class.getClassLoader());
        capacity = in.readInt();
        description = in.readString();
        displayName = in.readString();
        image = in.readString();
        parentProductTypeId = in.readString();
        productGroup = in.readString();
        productId = in.readString();
        reserveInfo = in.readParcelable(FarmoutReserveInfo.class.getClassLoader());
        // Booleans are rebuilt from single bytes, with nonzero meaning true. They sit between the
        // string and int reads exactly where writeToParcel placed them, with shortDescription
        // between shared and upfrontFareEnabled.
        schedulingEnabled = in.readByte() != 0;
        shared = in.readByte() != 0;
        shortDescription = in.readString();
        upfrontFareEnabled = in.readByte() != 0;
        vehicleViewId = in.readInt();
    }

    public static final Creator<FarmoutProduct> CREATOR = new Creator<FarmoutProduct>() {
        @Override
        public FarmoutProduct createFromParcel(Parcel in) {
            return new FarmoutProduct(in);
        }

        @Override
        public FarmoutProduct[] newArray(int size) {
            return new FarmoutProduct[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(backgroundImage);
        // Flags are passed through unchanged to both nested writes, cancellation here and
        // reserveInfo further down.
        dest.writeParcelable(cancellation, flags);
        dest.writeInt(capacity);
        dest.writeString(description);
        dest.writeString(displayName);
        dest.writeString(image);
        dest.writeString(parentProductTypeId);
        dest.writeString(productGroup);
        dest.writeString(productId);
        dest.writeParcelable(reserveInfo, flags);
        dest.writeByte((byte) (schedulingEnabled ? 1 : 0));
        dest.writeByte((byte) (shared ? 1 : 0));
        dest.writeString(shortDescription);
        dest.writeByte((byte) (upfrontFareEnabled ? 1 : 0));
        dest.writeInt(vehicleViewId);
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public FarmoutCancellation getCancellation() {
        return cancellation;
    }

    public void setCancellation(FarmoutCancellation cancellation) {
        this.cancellation = cancellation;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The fallback is for display only: the field stays null and is still parcelled as null.
     */
    public String getDisplayName() {
        return displayName != null ? displayName : "N/A";
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getParentProductTypeId() {
        return parentProductTypeId;
    }

    public void setParentProductTypeId(String parentProductTypeId) {
        this.parentProductTypeId = parentProductTypeId;
    }

    public String getProductGroup() {
        return productGroup;
    }

    public void setProductGroup(String productGroup) {
        this.productGroup = productGroup;
    }

    /**
     * This has the same "N/A" fallback as getDisplayName, so a caller comparing ids can see "N/A"
     * for every product that lacks one.
     */
    public String getProductId() {
        return productId != null ? productId : "N/A";
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public FarmoutReserveInfo getReserveInfo() {
        return reserveInfo;
    }

    public void setReserveInfo(FarmoutReserveInfo reserveInfo) {
        this.reserveInfo = reserveInfo;
    }

    public boolean isSchedulingEnabled() {
        return schedulingEnabled;
    }

    public void setSchedulingEnabled(boolean schedulingEnabled) {
        this.schedulingEnabled = schedulingEnabled;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public boolean isUpfrontFareEnabled() {
        return upfrontFareEnabled;
    }

    public void setUpfrontFareEnabled(boolean upfrontFareEnabled) {
        this.upfrontFareEnabled = upfrontFareEnabled;
    }

    public int getVehicleViewId() {
        return vehicleViewId;
    }

    public void setVehicleViewId(int vehicleViewId) {
        this.vehicleViewId = vehicleViewId;
    }
}
