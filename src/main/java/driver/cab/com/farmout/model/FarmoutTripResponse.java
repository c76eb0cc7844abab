/*
 * Carries a guest, product id, request id and status as one Parcelable. The constructor and
 * writeToParcel must both keep the same order: guest, product_id, request_id, status. There are no
 * @SerializedName annotations, so a reflective JSON mapper such as Gson would match keys to these
 * snake_case field names exactly as written.
 */
package driver.cab.com.farmout.model;

import android.os.Parcel;
import android.os.Parcelable;

import driver.cab.com.communication.response.AssignListItems;

public class FarmoutTripResponse implements Parcelable{

    /**
     * The guest type is nested inside AssignListItems, and it must be Parcelable because it goes
     * through writeParcelable and readParcelable.
     */
    private AssignListItems.AssignsJob.PriorityClient guest;
    private String product_id;
    private String request_id;
    private String status;

    public FarmoutTripResponse() {
    }

    /**
     * Reads values in the same sequence writeToParcel writes them. The class loader lets
     * readParcelable resolve the guest class name stored in the parcel.
     */
    protected FarmoutTripResponse(Parcel in) {
        guest = in.readParcelable(AssignListItems.AssignsJob.PriorityClient.class.getClassLoader());
        product_id = in.readString();
        request_id = in.readString();
        status = in.readString();
    }

    public static final Creator<FarmoutTripResponse> CREATOR = new Creator<FarmoutTripResponse>() {
        @Override
        public FarmoutTripResponse createFromParcel(Parcel in) {
            return new FarmoutTripResponse(in);
        }

        @Override
        public FarmoutTripResponse[] newArray(int size) {
            return new FarmoutTripResponse[size];
        }
    };

    public AssignListItems.AssignsJob.PriorityClient getGuest() {
        return guest;
    }

    public void setGuest(AssignListItems.AssignsJob.PriorityClient guest) {
        this.guest = guest;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null guest is written as a null marker, and it reads back as null.
        dest.writeParcelable(guest, flags);
        dest.writeString(product_id);
        dest.writeString(request_id);
        dest.writeString(status);
    }
}
