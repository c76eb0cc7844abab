/*
 * Mutable record of one booking job: its addresses, times, status, fees and client, all held as
 * given with no checks or derived values. Only the addresses, the pickup and complete times,
 * status, type and _id can be read back; the other fields have setters only. Coordinates differ in
 * type: destination latitude and longitude are doubles, while origin latitude and longitude are
 * strings, so code moving values between them must convert.
 */
package driver.cab.com.communication.models;

public class BookingJob {
    private String jobCompleteTime;
    private String jobDestinationAddress;
    private String jobOriginAddress;
    private String jobPickUpTime;
    private String jobStatus;
    private String jobType;
    private String _id;
    /**
     * Holds the Client reference it is given, so later changes to that Client show through here.
     */
    private Client client;
    /**
     * created, etaTime and the start, pickup and complete times are strings, and this class parses
     * none of them.
     */
    private String created;
    private String etaTime;
    private String jobCancelBy;
    private String jobCancelReason;
    private String jobCarType;
    /**
     * Defaults to 0.0 when never set, which cannot be told apart from a real zero coordinate.
     */
    private double jobDestinationLatitude;
    private double jobDestinationLongitude;
    /**
     * jobFee, jobTip and jobWaitTime are strings, so no arithmetic happens here and the text keeps
     * whatever format it was given.
     */
    private String jobFee;
    /**
     * Null when never set, unlike the destination doubles, which default to 0.0.
     */
    private String jobOriginLatitude;
    private String jobOriginLongitude;
    private String jobStartTime;
    private String jobTip;
    private String jobWaitTime;
    private String passengerNumber;
    private String __v;

    public String getJobCompleteTime() {
        return jobCompleteTime;
    }

    public void setJobCompleteTime(String jobCompleteTime) {
        this.jobCompleteTime = jobCompleteTime;
    }

    public String getJobDestinationAddress() {
        return jobDestinationAddress;
    }

    public void setJobDestinationAddress(String jobDestinationAddress) {
        this.jobDestinationAddress = jobDestinationAddress;
    }

    public String getJobOriginAddress() {
        return jobOriginAddress;
    }

    public void setJobOriginAddress(String jobOriginAddress) {
        this.jobOriginAddress = jobOriginAddress;
    }

    public String getJobPickUpTime() {
        return jobPickUpTime;
    }

    public void setJobPickUpTime(String jobPickUpTime) {
        this.jobPickUpTime = jobPickUpTime;
    }

    public String getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setEtaTime(String etaTime) {
        this.etaTime = etaTime;
    }

    public void setJobCancelBy(String jobCancelBy) {
        this.jobCancelBy = jobCancelBy;
    }

    public void setJobCancelReason(String jobCancelReason) {
        this.jobCancelReason = jobCancelReason;
    }

    public void setJobCarType(String jobCarType) {
        this.jobCarType = jobCarType;
    }

    public void setJobDestinationLatitude(double jobDestinationLatitude) {
        this.jobDestinationLatitude = jobDestinationLatitude;
    }

    public void setJobDestinationLongitude(double jobDestinationLongitude) {
        this.jobDestinationLongitude = jobDestinationLongitude;
    }

    public void setJobFee(String jobFee) {
        this.jobFee = jobFee;
    }

    public void setJobOriginLatitude(String jobOriginLatitude) {
        this.jobOriginLatitude = jobOriginLatitude;
    }

    public void setJobOriginLongitude(String jobOriginLongitude) {
        this.jobOriginLongitude = jobOriginLongitude;
    }

    public void setJobStartTime(String jobStartTime) {
        this.jobStartTime = jobStartTime;
    }

    public void setJobTip(String jobTip) {
        this.jobTip = jobTip;
    }

    public void setJobWaitTime(String jobWaitTime) {
        this.jobWaitTime = jobWaitTime;
    }

    public void setPassengerNumber(String passengerNumber) {
        this.passengerNumber = passengerNumber;
    }

    public void set__v(String __v) {
        this.__v = __v;
    }
}
