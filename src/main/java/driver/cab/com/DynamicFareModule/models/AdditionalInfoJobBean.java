/*
 * Holds extra trip data for a job and carries it between Android components as a Parcelable. The
 * data covers a contact name and relation, an escort signature kept as a Base64 string, a list of
 * stop locations, and mileage, time, copay, toll and tip figures. The Parcel constructor reads
 * every field in exactly the order writeToParcel writes it. The two must stay in step, since a
 * Parcel stores no field names and a swapped or missing entry shifts every value after it.
 * getStopDetails replaces a null stop list with an empty one that is kept.
 */
package driver.cab.com.DynamicFareModule.models;

import android.os.Parcel;
import android.os.Parcelable;

import driver.cab.com.communication.models.TargetLocation;

import java.util.ArrayList;
import java.util.List;

public class AdditionalInfoJobBean implements Parcelable {


    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel. It delegates
     * to the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<AdditionalInfoJobBean> CREATOR = new Creator<AdditionalInfoJobBean>() {
        @Override
        public AdditionalInfoJobBean createFromParcel(Parcel source) {
            return new AdditionalInfoJobBean(source);
        }

        @Override
        public AdditionalInfoJobBean[] newArray(int size) {
            return new AdditionalInfoJobBean[size];
        }
    };
    private int __v;
    private String job;
    /**
     * The empty-string defaults for name, relation, escortSignatureBase64 and
     * additionalTripWaitTime hold only for the no-argument constructor. Field initializers run
     * before the Parcel constructor body, which then overwrites them with whatever was written,
     * including null.
     */
    private String name = "";
    private String relation = "";
    private String escortSignatureBase64 = "";
    /**
     * Can be null until it is set or first read through getStopDetails.
     */
    private List<TargetLocation> stopDetails;
    private String _id;
    /**
     * Kept as a String and separate from the int additionalWaitTime. The two are parcelled and set
     * independently.
     */
    private String additionalTripWaitTime = "";
    private int additionalWaitTime;
    private int stops;
    private double totalMiles;
    private double jobTotalMiles;
    private double jobMiles;
    private double surchargeMiles;
    private double jobTotalTime;
    private double jobMinutes;
    private double jobWaitTime;
    private double etaTime;
    private double copay;
    private double jobTollFee;
    private double jobTip;

    /**
     * Reads in the same order as writeToParcel: one int, four strings, the stop list, two strings,
     * two ints, then eleven doubles from totalMiles through jobTip.
     */
    public AdditionalInfoJobBean(Parcel in) {
        this.__v = in.readInt();
        this.job = in.readString();
        this.name = in.readString();
        this.relation = in.readString();
        this.escortSignatureBase64 = in.readString();
        // createTypedArrayList rebuilds each TargetLocation through its CREATOR. It returns null
        // when a null list was written, which writeTypedList records as a length of -1.
        this.stopDetails = in.createTypedArrayList(TargetLocation.CREATOR);
        this._id = in.readString();
        this.additionalTripWaitTime = in.readString();
        this.additionalWaitTime = in.readInt();
        this.stops = in.readInt();
        this.totalMiles = in.readDouble();
        this.jobTotalMiles = in.readDouble();
        this.jobMiles = in.readDouble();
        this.surchargeMiles = in.readDouble();
        this.jobTotalTime = in.readDouble();
        this.jobMinutes = in.readDouble();
        this.jobWaitTime = in.readDouble();
        this.etaTime = in.readDouble();
        this.copay = in.readDouble();
        this.jobTollFee = in.readDouble();
        this.jobTip = in.readDouble();
    }

    /**
     * Leaves job, _id and stopDetails null, the four defaulted strings empty, and every number at
     * zero.
     */
    public AdditionalInfoJobBean() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field has to be written here and read in the Parcel constructor at the same
        // position. Otherwise every value after it is read into the wrong field.
        dest.writeInt(this.__v);
        dest.writeString(this.job);
        dest.writeString(this.name);
        dest.writeString(this.relation);
        dest.writeString(this.escortSignatureBase64);
        // Each TargetLocation is written through its own writeToParcel, preceded by the list size,
        // or by -1 when the list is null.
        dest.writeTypedList(this.stopDetails);
        dest.writeString(this._id);
        dest.writeString(this.additionalTripWaitTime);
        dest.writeInt(this.additionalWaitTime);
        dest.writeInt(this.stops);
        dest.writeDouble(this.totalMiles);
        dest.writeDouble(this.jobTotalMiles);
        dest.writeDouble(this.jobMiles);
        dest.writeDouble(this.surchargeMiles);
        dest.writeDouble(this.jobTotalTime);
        dest.writeDouble(this.jobMinutes);
        dest.writeDouble(this.jobWaitTime);
        dest.writeDouble(this.etaTime);
        dest.writeDouble(this.copay);
        dest.writeDouble(this.jobTollFee);
        dest.writeDouble(this.jobTip);
    }


    public int get__v() {
        return __v;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    /**
     * Lazily replaces a null list with an empty ArrayList and stores it. For example, a bean from
     * the no-argument constructor returns a new empty list on the first call, and stops added to
     * it are still there on the next call.
     */
    public List<TargetLocation> getStopDetails() {
        if (this.stopDetails == null) {
            this.stopDetails = new ArrayList<>();
        }
        return stopDetails;
    }

    public void setStopDetails(List<TargetLocation> stopDetails) {
        this.stopDetails = stopDetails;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int getAdditionalWaitTime() {
        return additionalWaitTime;
    }

    public void setAdditionalWaitTime(int additionalWaitTime) {
        this.additionalWaitTime = additionalWaitTime;
    }

    public int getStops() {
        return stops;
    }

    public void setStops(int stops) {
        this.stops = stops;
    }

    public double getTotalMiles() {
        return totalMiles;
    }

    public void setTotalMiles(double totalMiles) {
        this.totalMiles = totalMiles;
    }

    public double getJobMiles() {
        return jobMiles;
    }

    public void setJobMiles(double jobMiles) {
        this.jobMiles = jobMiles;
    }

    public double getSurchargeMiles() {
        return surchargeMiles;
    }

    public void setSurchargeMiles(double surchargeMiles) {
        this.surchargeMiles = surchargeMiles;
    }

    public double getJobTotalTime() {
        return jobTotalTime;
    }

    public void setJobTotalTime(double jobTotalTime) {
        this.jobTotalTime = jobTotalTime;
    }

    public double getJobMinutes() {
        return jobMinutes;
    }

    public void setJobMinutes(double jobMinutes) {
        this.jobMinutes = jobMinutes;
    }

    public double getJobWaitTime() {
        return jobWaitTime;
    }

    public void setJobWaitTime(double jobWaitTime) {
        this.jobWaitTime = jobWaitTime;
    }

    public double getEtaTime() {
        return etaTime;
    }

    public void setEtaTime(double etaTime) {
        this.etaTime = etaTime;
    }

    public double getCopay() {
        return copay;
    }

    public void setCopay(double copay) {
        this.copay = copay;
    }

    public double getJobTollFee() {
        return jobTollFee;
    }

    public void setJobTollFee(double jobTollFee) {
        this.jobTollFee = jobTollFee;
    }

    public double getJobTip() {
        return jobTip;
    }

    public void setJobTip(double jobTip) {
        this.jobTip = jobTip;
    }

    public double getJobTotalMiles() {
        return jobTotalMiles;
    }

    public void setJobTotalMiles(double jobTotalMiles) {
        this.jobTotalMiles = jobTotalMiles;
    }

    public String getAdditionalTripWaitTime() {
        return additionalTripWaitTime;
    }

    public void setAdditionalTripWaitTime(String additionalTripWaitTime) {
        this.additionalTripWaitTime = additionalTripWaitTime;
    }

    /**
     * Returns the stored text as it is. No Base64 decoding or checking happens here.
     */
    public String getEscortSignatureBase64() {
        return escortSignatureBase64;
    }

    public void setEscortSignatureBase64(String escortSignatureBase64) {
        this.escortSignatureBase64 = escortSignatureBase64;
    }
}
