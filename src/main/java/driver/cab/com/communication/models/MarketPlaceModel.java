/*
 * Holds one trip record as a plain data object with no annotations, so a reflection-based mapper
 * such as Gson would key it by the field names exactly as written. Its logic is limited to getters
 * and setters. Several flags are reachable through two accessor pairs that share one field, and
 * two getters normalize their value on read by writing the result back into the field. A nested
 * PriorityClientBean groups a client's contact details. Unset fields keep Java defaults: false, 0,
 * 0.0 or null.
 */
package driver.cab.com.communication.models;

import java.util.List;

/**
 * Only the implicit no-arg constructor exists, so every field starts at its default until a setter
 * or a mapper fills it.
 */
public class MarketPlaceModel {

    /**
     * Boolean fields named with an is prefix get accessors without it, such as
     * isMethadone/setMethadone. Bean introspection therefore sees a property named methadone,
     * while field-based mapping uses isMethadone.
     */
    private boolean isMethadone;


    private String memberId;
    private boolean isWillCallActivated;
    private String tripId;
    private boolean handsOnAssistance;
    private String trackId;
    private String status;


    private String bankStatus;
    private String companyNote;
    private String rawId;
    private boolean isConfirmedTrip;

    private boolean isMedical;


    private int jobPassengerNumber;


    private String company;
    private String created;
    private String jobStatus;
    /**
     * These coordinates are primitive doubles, so an absent value reads as 0.0 and cannot be told
     * apart from a real zero.
     */
    private double jobDestinationLatitude;
    private double jobDestinationLongitude;

    private String internalCode;

    private String tripRequirement;
    public boolean isMethadone() {
        return isMethadone;
    }

    public void setMethadone(boolean methadone) {
        isMethadone = methadone;
    }

    public boolean isWillCallActivated() {
        return isWillCallActivated;
    }

    public void setWillCallActivated(boolean willCallActivated) {
        isWillCallActivated = willCallActivated;
    }


    public String getTripRequirement() {
        return tripRequirement;
    }

    public void setTripRequirement(String tripRequirement) {
        this.tripRequirement = tripRequirement;
    }

    private String fileType;

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    private String jobDestinationAddress;

    /**
     * isConfirmed/setConfirmed and isConfirmedTrip/setConfirmedTrip all go to the single
     * isConfirmedTrip field.
     */
    public boolean isConfirmed() {
        return isConfirmedTrip;

    }

    public void setConfirmed(boolean confirm) {
        this.isConfirmedTrip = confirm;
    }

    private boolean isVipTrip;

    /**
     * isVIP/setVIP and isVipTrip/setVipTrip share the isVipTrip field.
     */
    public boolean isVIP() {
        return isVipTrip;
    }

    public void setVIP(boolean VIP) {
        this.isVipTrip = VIP;
    }

    private String companyType;

    private double milage;


    private String jobOriginAddress;

    public String getCompanyType() {
        // Null is replaced by "" and stored, so this getter never returns null. After the first
        // call the field itself holds "", and a later serialization of the object will see that
        // value.
        if (companyType == null) {
            companyType = "";
        }
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    private String _id;


    public double getMilage() {
        return milage;
    }

    public void setMilage(double milage) {
        this.milage = milage;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    private String cooperate;

    public String getCooperate() {
        return cooperate;
    }

    public void setCooperate(String cooperate) {
        this.cooperate = cooperate;
    }

    private int __v;

    public int get__v() {
        return __v;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    public boolean isHandsOnAssistance() {
        return handsOnAssistance;
    }

    public void setHandsOnAssistance(boolean handsOnAssistance) {
        this.handsOnAssistance = handsOnAssistance;
    }

    private String jobCarType;

    public String getJobCarType() {
        return jobCarType;
    }

    public void setJobCarType(String jobCarType) {
        this.jobCarType = jobCarType;
    }

    private String jobType;

    public String getJobType() {
        // Turning null into "" first keeps the isEmpty check from throwing.
        if (jobType == null) jobType = "";

        // An empty value becomes "cooperate" and is stored back. For example, null becomes "",
        // then "cooperate", and the field keeps "cooperate". A non-empty value such as "abc" is
        // returned unchanged.
        if (jobType.isEmpty()) jobType = "cooperate";
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public boolean isMedical() {
        return isMedical;
    }

    public void setMedical(boolean medical) {
        isMedical = medical;
    }

    public String getBankStatus() {
        return bankStatus;
    }

    public void setBankStatus(String bankStatus) {
        this.bankStatus = bankStatus;
    }


    /**
     * isSchedule/setSchedule and isIsSchedule/setIsSchedule share the isSchedule field, which is
     * declared further down. Java lets accessors refer to fields declared later in the class.
     */
    public boolean isSchedule() {
        return isSchedule;

    }

    public void setSchedule(boolean schedule) {
        isSchedule = schedule;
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

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * This pair duplicates isMedical/setMedical on the same isMedical field.
     */
    public boolean isIsMedical() {
        return isMedical;
    }

    public void setIsMedical(boolean medical) {
        isMedical = medical;
    }

    public String getCompanyNote() {
        return companyNote;
    }

    public void setCompanyNote(String companyNote) {
        this.companyNote = companyNote;
    }

    public String getRawId() {
        return rawId;
    }

    public void setRawId(String rawId) {
        this.rawId = rawId;
    }

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }

    public double getJobDestinationLatitude() {
        return jobDestinationLatitude;
    }

    public void setJobDestinationLatitude(double jobDestinationLatitude) {
        this.jobDestinationLatitude = jobDestinationLatitude;
    }

    public double getJobDestinationLongitude() {
        return jobDestinationLongitude;
    }

    public void setJobDestinationLongitude(double jobDestinationLongitude) {
        this.jobDestinationLongitude = jobDestinationLongitude;
    }

    public String getJobDestinationAddress() {
        return jobDestinationAddress;
    }

    public void setJobDestinationAddress(String jobDestinationAddress) {
        this.jobDestinationAddress = jobDestinationAddress;
    }

    /**
     * The origin latitude and longitude are primitive doubles declared near the end of the class,
     * so, like the destination, they read 0.0 when unset.
     */
    public double getJobOriginLatitude() {
        return jobOriginLatitude;
    }

    public void setJobOriginLatitude(double jobOriginLatitude) {
        this.jobOriginLatitude = jobOriginLatitude;
    }

    public double getJobOriginLongitude() {
        return jobOriginLongitude;
    }

    public void setJobOriginLongitude(double jobOriginLongitude) {
        this.jobOriginLongitude = jobOriginLongitude;
    }

    public String getJobOriginAddress() {
        return jobOriginAddress;
    }

    public void setJobOriginAddress(String jobOriginAddress) {
        this.jobOriginAddress = jobOriginAddress;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public double getCopay() {
        return copay;
    }

    public void setCopay(double copay) {
        this.copay = copay;
    }

    /**
     * The bean is returned by reference, so changes made through it alter this object's priority
     * client.
     */
    public PriorityClientBean getPriorityClient() {
        return priorityClient;
    }

    public void setPriorityClient(PriorityClientBean priorityClient) {
        this.priorityClient = priorityClient;
    }

    public int getJobPassengerNumber() {
        return jobPassengerNumber;
    }

    public void setJobPassengerNumber(int jobPassengerNumber) {
        this.jobPassengerNumber = jobPassengerNumber;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    private double jobOriginLatitude;
    private double jobOriginLongitude;
    private String note;

    private double copay;
    private PriorityClientBean priorityClient;


    private boolean isSchedule;
    private String startTime;

    private String scheduleTime;

    public boolean isIsSchedule() {
        return isSchedule;
    }

    public void setIsSchedule(boolean isSchedule) {
        this.isSchedule = isSchedule;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getScheduleTime() {
        return scheduleTime;
    }

    public void setScheduleTime(String scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    private String appointmentTime;

    /**
     * A List of boxed Double values, so the list itself or any entry may be null. This class never
     * checks its size or contents.
     */
    private List<Double> coords;

    public List<Double> getCoords() {
        return coords;
    }

    /**
     * Only the reference is stored, and the caller's later edits to the list show up here.
     */
    public void setCoords(List<Double> coords) {
        this.coords = coords;
    }

    private boolean isUrgentTrip;

    public boolean isUrgentTrip() {
        return isUrgentTrip;
    }

    public void setUrgentTrip(boolean urgentTrip) {
        isUrgentTrip = urgentTrip;
    }

    /**
     * Static nested, so it holds no reference to a MarketPlaceModel and can be created or mapped
     * on its own.
     */
    public static class PriorityClientBean {

        private String clientId;
        private String contactNumber;
        private String displayName;
        private String cellPhone;

        public String getClientId() {
            return clientId;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public String getCellPhone() {
            return cellPhone;
        }

        public void setCellPhone(String cellPhone) {
            this.cellPhone = cellPhone;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public void setContactNumber(String contactNumber) {
            this.contactNumber = contactNumber;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }
    }

    // Non-null codes come back with a trailing space so they can be prefixed to other text.
    public String getInternalCode() {
        // For example, "A1" comes back as "A1 ".
        if(internalCode != null)
            return  internalCode+" ";
        // Null gives "", but unlike getCompanyType the field is left null.
        return "";

    }

    public void setInternalCode(String internalCode) {
        this.internalCode = internalCode;
    }
}
