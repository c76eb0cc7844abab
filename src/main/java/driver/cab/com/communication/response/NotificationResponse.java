/*
 * Holds one push notification payload for a job (assignment, alert, fare, payment, client,
 * addresses and coordinates), filled by Gson and passed between Android components as a
 * Parcelable. Gson fills totalFare from the jobFee key. The Parcel constructor and writeToParcel
 * handle the same fields in the same order: strings, one byte for success, two doubles and three
 * nested Parcelables. The two lists must therefore be edited together. Most accessors are plain
 * get/set pairs; getJobType alone rewrites its field to supply a default. The assign field is not
 * part of the parcel layout, so a copy rebuilt through CREATOR has it null.
 */
package driver.cab.com.communication.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import driver.cab.com.communication.models.AlertObject;
import driver.cab.com.communication.models.Delivery;
import driver.cab.com.models.OffRecordAssignedTrip;

public class NotificationResponse implements Parcelable {

    private String assignId;
    private AlertObject alert;

    private String assignStatus;
    private String title;

    private boolean success;
    private String message;
    private String contactNumber;

    /**
     * Defaults to a single space, but the Parcel constructor overwrites it with whatever was
     * written, including null.
     */
    private String jobTag=" ";

    private String jobStatus;
    /**
     * Filled from the JSON key jobFee rather than a key matching the field name; the fare stays a
     * string and is never parsed in this class.
     */
    @SerializedName("jobFee")
    private String totalFare;
    private String jobPaymentType;
    private  String type;
    private String hailId;
    private String jobId;
    private Delivery delivery;

    public static final String JOB_PAYMENT = "jobPayment";

    /**
     * Rebuilds an instance in exactly the order writeToParcel wrote it. A Parcel carries no field
     * names, so a reordered or missing read shifts every later value into the wrong field, or into
     * the wrong type.
     */
    protected NotificationResponse(Parcel in) {
        assignId = in.readString();
        alert = in.readParcelable(AlertObject.class.getClassLoader());
        assignStatus = in.readString();
        title = in.readString();
        // success travels as one byte: any nonzero byte reads as true, matching the 1 or 0 written
        // by writeToParcel.
        success = in.readByte() != 0;
        message = in.readString();
        contactNumber = in.readString();
        jobTag = in.readString();
        jobStatus = in.readString();
        totalFare = in.readString();
        jobPaymentType = in.readString();
        type = in.readString();
        hailId = in.readString();
        jobId = in.readString();
        delivery = in.readParcelable(Delivery.class.getClassLoader());
        jobType = in.readString();
        jobTip = in.readString();
        section = in.readString();
        subsection = in.readString();
        clientId = in.readString();
        sourceAddress = in.readString();
        destinationAddress = in.readString();
        // latitude and longitude are separated by timeDuration in the stream, so the reads must
        // keep that interleaving of double, string, double.
        latitude = in.readDouble();
        timeDuration = in.readString();
        longitude = in.readDouble();
        // Nested objects are read with their own class loader so that Android can find their
        // CREATOR fields; a null written for any of them reads back as null.
        client = in.readParcelable(OnDriverResponse.Client.class.getClassLoader());

    }

    /**
     * Used by Android to recreate instances from a Parcel and to allocate typed arrays of them.
     */
    public static final Creator<NotificationResponse> CREATOR = new Creator<NotificationResponse>() {
        @Override
        public NotificationResponse createFromParcel(Parcel in) {
            return new NotificationResponse(in);
        }

        @Override
        public NotificationResponse[] newArray(int size) {
            return new NotificationResponse[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(assignId);
        dest.writeParcelable(alert, flags);
        dest.writeString(assignStatus);
        dest.writeString(title);
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(message);
        dest.writeString(contactNumber);
        dest.writeString(jobTag);
        dest.writeString(jobStatus);
        dest.writeString(totalFare);
        dest.writeString(jobPaymentType);
        dest.writeString(type);
        dest.writeString(hailId);
        dest.writeString(jobId);
        dest.writeParcelable(delivery, flags);
        dest.writeString(jobType);
        dest.writeString(jobTip);
        dest.writeString(section);
        dest.writeString(subsection);
        dest.writeString(clientId);
        dest.writeString(sourceAddress);
        dest.writeString(destinationAddress);
        dest.writeDouble(latitude);
        dest.writeString(timeDuration);
        dest.writeDouble(longitude);
        dest.writeParcelable(client, flags);
    }

    private String jobTip;
    private String section;
    private String subsection;
    private String jobType;

    private String clientId;

    private String sourceAddress;
    private String destinationAddress;
    private double latitude;
    private String timeDuration;
    private double longitude;


    public String getAssignId() {
        return assignId;
    }

    public void setAssignId(String assignId) {
        this.assignId = assignId;
    }

    /**
     * Declared after the constructor but still filled by it, as the last value in the parcel.
     */
    private OnDriverResponse.Client client;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAssignStatus() {
        return assignStatus;
    }

    public void setAssignStatus(String assignStatus) {
        this.assignStatus = assignStatus;
    }

    public String getSubsection() {
        return subsection;
    }

    public String getSection() {
        return section;
    }



    public void setSection(String section) {
        this.section = section;
    }

    public void setSubsection(String subsection) {
        this.subsection = subsection;
    }

    /**
     * Guarantees a non-empty result by writing the default back into the field: null first becomes
     * empty, then empty becomes cooperate, so a later writeToParcel sends cooperate as well. For
     * example, a payload without jobType returns cooperate. A single space is not empty and is
     * returned unchanged.
     */
    public String getJobType() {
        if (jobType==null){
            jobType="";
        }
        if (jobType.isEmpty()){
            jobType="cooperate";
        }
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }


    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public String getJobTag() {
        return jobTag;
    }

    public void setJobTag(String jobTag) {
        this.jobTag = jobTag;
    }

    public String getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }

    public String getTotalFare() {
        return totalFare;
    }

    public void setTotalFare(String totalFare) {
        this.totalFare = totalFare;
    }

    public String getJobPaymentType() {
        return jobPaymentType;
    }

    public void setJobPaymentType(String jobPaymentType) {
        this.jobPaymentType = jobPaymentType;
    }

    public String getType() {
        return type;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getHailId() {
        return hailId;
    }

    public String getJobTip() {
        return jobTip;
    }

    public void setJobTip(String jobTip) {
        this.jobTip = jobTip;
    }

    public Delivery getDelivery() {
        return delivery;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getSourceAddress() {
        return sourceAddress;
    }

    public void setSourceAddress(String sourceAddress) {
        this.sourceAddress = sourceAddress;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getTimeDuration() {
        return timeDuration;
    }

    public void setTimeDuration(String timeDuration) {
        this.timeDuration = timeDuration;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public OnDriverResponse.Client getClient() {
        return client;
    }

    public void setClient(OnDriverResponse.Client client) {
        this.client = client;
    }

    public AlertObject getAlert() {
        return alert;
    }

    public void setAlert(AlertObject alert) {
        this.alert = alert;
    }

    public OffRecordAssignedTrip.AssignsJob getAssign() {
        return assign;
    }

    public void setAssign(OffRecordAssignedTrip.AssignsJob assign) {
        this.assign = assign;
    }

    /**
     * Not included in the parcel layout, so only instances filled directly by Gson or through
     * setAssign carry it.
     */
    private OffRecordAssignedTrip.AssignsJob assign;

}
