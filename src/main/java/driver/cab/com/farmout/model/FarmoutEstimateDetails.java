/*
 * Bundles an estimate: an estimate info object, a product, and fulfillment data in two forms, a
 * single string and a nested object, each under its own JSON key. Gson fills it from JSON.
 * writeToParcel nests the three objects as parcelables around the string, so the Parcel
 * constructor can rebuild the tree, resolving each nested type through its own class loader.
 */
package driver.cab.com.farmout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FarmoutEstimateDetails implements Parcelable {

    @SerializedName("estimate_info")
    private FarmoutEstimateInfo estimateInfo;

    @SerializedName("product")
    private FarmoutProduct product;

    /**
     * Separate from fulfillmentIndicators below: "fulfillment_indicator" maps to a plain string
     * and "fulfillment_indicators" to a FarmoutFulfillmentIndicator object, and either may be null
     * on its own.
     */
    @SerializedName("fulfillment_indicator")
    private String fulfillmentIndicator;

    @SerializedName("fulfillment_indicators")
    private FarmoutFulfillmentIndicator fulfillmentIndicators;

    public FarmoutEstimateDetails() {

    }

    /**
     * The order is estimate info, product, string, then the indicator object, mirroring
     * writeToParcel; any nested object written as null comes back as null.
     */
    protected FarmoutEstimateDetails(Parcel in) {
        estimateInfo = in.readParcelable(FarmoutEstimateInfo.class.getClassLoader());
        product = in.readParcelable(FarmoutProduct.class.getClassLoader());
        fulfillmentIndicator = in.readString();
        fulfillmentIndicators = in.readParcelable(FarmoutFulfillmentIndicator.class.getClassLoader());
    }

    public FarmoutProduct getProduct() {
        return product;
    }

    public void setProduct(FarmoutProduct product) {
        this.product = product;
    }

    public FarmoutEstimateInfo getEstimateInfo() {
        return estimateInfo;
    }

    public void setEstimateInfo(FarmoutEstimateInfo estimateInfo) {
        this.estimateInfo = estimateInfo;
    }

    public String getFulfillmentIndicator() {
        return fulfillmentIndicator;
    }

    public void setFulfillmentIndicator(String fulfillmentIndicator) {
        this.fulfillmentIndicator = fulfillmentIndicator;
    }

    public FarmoutFulfillmentIndicator getFulfillmentIndicators() {
        return fulfillmentIndicators;
    }

    public void setFulfillmentIndicators(FarmoutFulfillmentIndicator fulfillmentIndicators) {
        this.fulfillmentIndicators = fulfillmentIndicators;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeParcelable records each nested object's class name, so the reader can pick the right
     * CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(estimateInfo, flags);
        dest.writeParcelable(product, flags);
        dest.writeString(fulfillmentIndicator);
        dest.writeParcelable(fulfillmentIndicators, flags);
    }

    public static final Creator<FarmoutEstimateDetails> CREATOR = new Creator<FarmoutEstimateDetails>() {
        @Override
        public FarmoutEstimateDetails createFromParcel(Parcel in) {
            return new FarmoutEstimateDetails(in);
        }

        @Override
        public FarmoutEstimateDetails[] newArray(int size) {
            return new FarmoutEstimateDetails[size];
        }
    };
}
