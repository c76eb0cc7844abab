/*
 * Holds the details of one job record (addresses, times, status, fee, client objects and several
 * boolean flags) as a mutable bean filled through setters. Most getters return the field as
 * stored, but a few normalise it: getInternalCode appends a space, getJobType falls back to a
 * fixed word, and getCompanyType turns null into an empty string. Two pairs of accessors,
 * isConfirmed/isConfirmedTrip and isVIP/isVipTrip, read and write the same fields, so a change
 * made through either name is seen by the other.
 */
package driver.cab.com.communication.models;

import driver.cab.com.DynamicFareModule.models.PriorityClientBean;

public class HistoryDataValues {

    private String address, distance, time, name, booking, cooperate, los, spaceType,assignId,internalCode;
    private PriorityClientBean priorityClient;
    /**
     * Each flag defaults to false; isConfirmedTrip and isVipTrip are each reached through two
     * accessor pairs.
     */
    private boolean isConfirmedTrip, isVipTrip, isBreakTrip,isWillCallActivated;
    private String imageURL;
    private String _id, jobOriginAddress, jobDestinationAddress, jobType, jobStartTime;
    private PassengerClient client;
    private String driver;
    private String jobStatus, jobFee;
    private String jobCancelReason, created, fileType;
    private String companyType;
    /**
     * An unset copay reads as 0.0.
     */
    private double copay;
    private boolean takeSignaturesOnly;
    private String trackId;
    private String attendee;

    public String getAssignId() {
        return assignId;
    }

    public boolean isWillCallActivated() {
        return isWillCallActivated;
    }

    public void setWillCallActivated(boolean willCallActivated) {
        isWillCallActivated = willCallActivated;
    }

    /**
     * Returns the code followed by one space: "A12" gives "A12 ", an empty code gives " ", and
     * null gives "" with no space. The field itself is not changed.
     */
    public String getInternalCode() {
        if (internalCode != null)
            return internalCode+" ";
        else
            return "";
    }

    public void setInternalCode(String internalCode) {
        this.internalCode = internalCode;
    }

    /**
     * Same field as isConfirmedTrip, so the two always agree.
     */
    public boolean isConfirmed() {
        return isConfirmedTrip;
    }

    public void setConfirmed(boolean confirmedTrip) {
        isConfirmedTrip = confirmedTrip;
    }

    /**
     * Same field as isVipTrip; setVIP and setVipTrip write the same value.
     */
    public boolean isVIP() {
        return isVipTrip;
    }

    public void setVIP(boolean vIP) {
        isVipTrip = vIP;
    }

    /**
     * Null is replaced by "" and stored, so this never returns null.
     */
    public String getCompanyType() {
        if (companyType == null)
            companyType = "";
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public double getCopay() {
        return copay;
    }

    public void setCopay(double copay) {
        this.copay = copay;
    }

    public boolean isTakeSignaturesOnly() {
        return takeSignaturesOnly;
    }

    public void setTakeSignaturesOnly(boolean takeSignaturesOnly) {
        this.takeSignaturesOnly = takeSignaturesOnly;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public String getJobCancelReason() {
        return jobCancelReason;
    }

    public void setJobCancelReason(String jobCancelReason) {
        this.jobCancelReason = jobCancelReason;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Normalises in two steps and stores the result: null first becomes "", then "" becomes
     * "cooperate". An unset job type, or one set to "", therefore reads as "cooperate" and the
     * field keeps that value. Any non-empty string, even " ", is returned unchanged.
     */
    public String getJobType() {
        if (jobType == null) {
            jobType = "";
        }
        if (jobType.isEmpty()) {
            jobType = "cooperate";
        }
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getJobOriginAddress() {
        return jobOriginAddress;
    }

    public void setJobOriginAddress(String jobOriginAddress) {
        this.jobOriginAddress = jobOriginAddress;
    }

    public String getJobDestinationAddress() {
        return jobDestinationAddress;
    }

    public void setJobDestinationAddress(String jobDestinationAddress) {
        this.jobDestinationAddress = jobDestinationAddress;
    }

    /**
     * Returns null when no client was set.
     */
    public PassengerClient getClient() {
        return client;
    }

    public void setClient(PassengerClient client) {
        this.client = client;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }

    /**
     * The fee is kept as text; no numeric conversion happens here.
     */
    public String getJobFee() {
        return jobFee;
    }

    public void setJobFee(String jobFee) {
        this.jobFee = jobFee;
    }

    public String getJobStartTime() {
        return jobStartTime;
    }

    public void setJobStartTime(String jobStartTime) {
        this.jobStartTime = jobStartTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getBooking() {
        return booking;
    }

    public void setBooking(String booking) {
        this.booking = booking;
    }

    public PriorityClientBean getPriorityClient() {
        return priorityClient;
    }

    public void setPriorityClient(PriorityClientBean priorityClient) {
        this.priorityClient = priorityClient;
    }

    public boolean isConfirmedTrip() {
        return isConfirmedTrip;
    }

    public void setConfirmedTrip(boolean confirmedTrip) {
        isConfirmedTrip = confirmedTrip;
    }

    public boolean isVipTrip() {
        return isVipTrip;
    }

    public void setVipTrip(boolean vipTrip) {
        isVipTrip = vipTrip;
    }

    public String getLos() {
        return los;
    }

    public void setLos(String los) {
        this.los = los;
    }

    public String getSpaceType() {
        return spaceType;
    }

    public void setSpaceType(String spaceType) {
        this.spaceType = spaceType;
    }

    public String getCooperate() {
        return cooperate;
    }

    public void setCooperate(String cooperate) {
        this.cooperate = cooperate;
    }

    public boolean isBreakTrip() {
        return isBreakTrip;
    }

    public void setBreakTrip(boolean breakTrip) {
        isBreakTrip = breakTrip;
    }

    /**
     * Writes the field read by getAssignId, which sits near the top of the class.
     */
    public void setAssignId(String assignId) {
        this.assignId = assignId;
    }

    public String getAttendee() {
        return attendee;
    }

    public void setAttendee(String attendee) {
        this.attendee = attendee;
    }
}
