/*
 * Holds one trip's record as a mutable bean and lets Android pass it between components as a
 * Parcelable. Values come in through the setters or through the protected Parcel constructor,
 * which CREATOR calls. writeToParcel emits the fields in exactly the order that constructor reads
 * them, so the two methods must always change together. Most accessors return their field as
 * stored, but getId, getJobType and isOdometer overwrite the stored value when read, so reading
 * them can change what a later writeToParcel emits. The nested job, fare, tracking and odometer
 * objects travel inside the parcel as nested Parcelables.
 */
package driver.cab.com.DynamicFareModule.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Suppresses every warning for the whole class, so lint and compiler warnings about any member
 * here are not reported.
 */
@SuppressWarnings("ALL")
public class InternalTripInfo implements Parcelable {

    /**
     * The Android framework looks up this factory by its exact public static name CREATOR to
     * rebuild instances from a Parcel. Renaming it, or making it non-public, makes unparceling
     * this type fail at runtime.
     */
    public static final Parcelable.Creator<InternalTripInfo> CREATOR = new Parcelable.Creator<InternalTripInfo>() {
        @Override
        public InternalTripInfo createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which reads the fields back in the
            // same sequence writeToParcel wrote them.
            return new InternalTripInfo(source);
        }

        @Override
        public InternalTripInfo[] newArray(int size) {
            // Returns an array whose slots are all null, sized for the framework to fill; for
            // example, size 3 gives three null slots.
            return new InternalTripInfo[size];
        }
    };
    /**
     * The identifier, creation and signature strings are the first five values in the parcel, in
     * this declaration order.
     */
    private String _id, created, jobId, signatureImage, signatureType;
    /**
     * Each of these four flags travels as a single byte. It is written as 1 or 0 and read back as
     * true for any nonzero byte.
     */
    private boolean isActive, isMemberLoading, memberNotVisible, memberNotVisibleBoolean;
    private AdditionalInfoJobBean additionalInfoJob;
    private JobFareDetailBean jobFareDetail;
    private JobFareFormulaBean jobFareFormula;
    private TrackInfoJobBean trackInfoJob;
    private boolean isDvRequired;
    private String dvImage;
    /**
     * The 0 default holds only for objects built by the no-argument constructor. The Parcel
     * constructor always overwrites it with the parceled double.
     */
    private double driverToDropOffMiles = 0;

    /**
     * Like the defaults on the next line, this initial value lasts only until a setter or the
     * Parcel constructor assigns the field.
     */
    private boolean isReadyForPickup = false;
    /**
     * A null string written to the parcel comes back as null, not as these empty defaults, so
     * callers cannot rely on non-null after unparceling.
     */
    private String readySince = "", etaEtdText = "";

    private String memberId;
    private String cooperate;
    private String companyType;
    private String driver;
    private String jobDestinationAddress;
    private String jobOriginAddress;
    private String scheduleTime;
    private DigitalOdometerBean digitalOdometer;
    private String appointmentTime;
    private double copay;
    private boolean takeSignaturesOnly;
    private String roundedOffMsg;
    private boolean isRoundedOff;
    private String trackId;
    private String driverDevice;
    private String clientDevice;
    private String jobTransactionId;
    private String jobPaymentStatus;
    private boolean jobDisputed;
    private String jobCarType;
    private String jobLastStatus;
    private String jobStatus;
    private double jobDestinationLatitude;
    private double jobDestinationLongitude;
    private double jobOriginLatitude;
    private double jobOriginLongitude;
    private boolean handsOnAssistance;
    private boolean isVerify;
    private boolean isSchedule;
    private String jobType;
    private String fileType;
    private String jobPaymentType;
    /**
     * The two passenger counts are separate ints with separate setters; neither is derived from
     * the other.
     */
    private int passengerNumber;
    private int jobPassengerNumber;
    private boolean upFront;
    /**
     * Four rating floats that are parceled in this order: rating, driver, vehicle, company.
     */
    private float rating;
    private float driverRating;
    private float vehicleRating;
    private float companyRating;
    private String comment;
    private String odometerBegin;
    private String odometerStart;
    private String odometerStop;
    private int realOdometer;
    /**
     * Drives isOdometer: any count above zero makes that getter report true.
     */
    private int requiredOdometers;
    /**
     * isOdometer recomputes this stored flag from requiredOdometers on each read. The parcel
     * carries whatever the field held last, set either by setOdometer or by the most recent
     * isOdometer call.
     */
    private boolean isOdometer;
    private String displayMode;
    private boolean addProcessingFee;
    private boolean isEscort;
    private int noOfEscorts;
    private String note;
    private String billerNote;
    private String driverNote;
    private String dispatchNoteTwo;
    private String escortName;
    private String escortRelation;
    private String escortSignatureBase64;
    private String tripId;
    private String specialRate;
    private String preSpecialRate;
    private String tripRequirement;
    private String alcTripRequirement;
    private boolean isConfirmedTrip;
    private boolean isVipTrip;
    private boolean isWillCallActivated;
    private String companyNote;

    private String associateImage;
    private String los;
    private String spaceType;

    /**
     * Neither writeToParcel nor the Parcel constructor touches this list, so an instance rebuilt
     * from a parcel has it null, whatever the sender held.
     */
    private List<FareCalculationsBean> fareFormat;

    /**
     * Leaves every field at its Java default or at the initializer above. Object fields other than
     * readySince and etaEtdText therefore start null, numbers start at 0 and flags start false.
     */
    public InternalTripInfo() {
    }

    /**
     * Reads values in exactly the sequence writeToParcel writes them. A Parcel carries no field
     * names, so adding, removing or reordering a read here without the matching write shifts every
     * later value into the wrong field or type.
     */
    protected InternalTripInfo(Parcel in) {
        this._id = in.readString();
        this.created = in.readString();
        this.jobId = in.readString();
        this.signatureImage = in.readString();
        this.signatureType = in.readString();
        // Booleans were written as byte 1 or 0, and any nonzero byte reads back as true.
        this.isActive = in.readByte() != 0;
        this.isMemberLoading = in.readByte() != 0;
        this.memberNotVisible = in.readByte() != 0;
        this.memberNotVisibleBoolean = in.readByte() != 0;
        // Each nested bean is read with its own class's loader so that its CREATOR can be found. A
        // null that writeParcelable wrote comes back as null.
        this.additionalInfoJob = in.readParcelable(AdditionalInfoJobBean.class.getClassLoader());
        this.jobFareDetail = in.readParcelable(JobFareDetailBean.class.getClassLoader());
        this.jobFareFormula = in.readParcelable(JobFareFormulaBean.class.getClassLoader());
        this.trackInfoJob = in.readParcelable(TrackInfoJobBean.class.getClassLoader());
        this.isDvRequired = in.readByte() != 0;
        this.dvImage = in.readString();
        // Read with readDouble to match the writeDouble slot. Reading another width here would
        // misalign every value after it.
        this.driverToDropOffMiles = in.readDouble();
        this.isReadyForPickup = in.readByte() != 0;
        this.readySince = in.readString();
        this.etaEtdText = in.readString();
        this.memberId = in.readString();
        this.cooperate = in.readString();
        this.companyType = in.readString();
        this.driver = in.readString();
        this.jobDestinationAddress = in.readString();
        this.jobOriginAddress = in.readString();
        this.scheduleTime = in.readString();
        this.digitalOdometer = in.readParcelable(DigitalOdometerBean.class.getClassLoader());
        this.appointmentTime = in.readString();
        // The double copay follows appointmentTime here, just as in writeToParcel.
        this.copay = in.readDouble();
        this.takeSignaturesOnly = in.readByte() != 0;
        this.roundedOffMsg = in.readString();
        this.isRoundedOff = in.readByte() != 0;
        this.trackId = in.readString();
        this.driverDevice = in.readString();
        this.clientDevice = in.readString();
        this.jobTransactionId = in.readString();
        this.jobPaymentStatus = in.readString();
        this.jobDisputed = in.readByte() != 0;
        this.jobCarType = in.readString();
        this.jobLastStatus = in.readString();
        this.jobStatus = in.readString();
        // The four coordinates are read destination first, then origin, latitude before longitude,
        // mirroring the writes.
        this.jobDestinationLatitude = in.readDouble();
        this.jobDestinationLongitude = in.readDouble();
        this.jobOriginLatitude = in.readDouble();
        this.jobOriginLongitude = in.readDouble();
        this.handsOnAssistance = in.readByte() != 0;
        this.isVerify = in.readByte() != 0;
        this.isSchedule = in.readByte() != 0;
        this.jobType = in.readString();
        this.fileType = in.readString();
        this.jobPaymentType = in.readString();
        // The two passenger counts are read as ints in the same order they are written.
        this.passengerNumber = in.readInt();
        this.jobPassengerNumber = in.readInt();
        this.upFront = in.readByte() != 0;
        // The four float ratings are read in the order rating, driver, vehicle, company.
        this.rating = in.readFloat();
        this.driverRating = in.readFloat();
        this.vehicleRating = in.readFloat();
        this.companyRating = in.readFloat();
        this.comment = in.readString();
        this.odometerBegin = in.readString();
        this.odometerStart = in.readString();
        this.odometerStop = in.readString();
        // realOdometer and requiredOdometers are ints, followed by the stored odometer flag byte.
        this.realOdometer = in.readInt();
        this.requiredOdometers = in.readInt();
        this.isOdometer = in.readByte() != 0;
        this.displayMode = in.readString();
        this.addProcessingFee = in.readByte() != 0;
        this.isEscort = in.readByte() != 0;
        this.noOfEscorts = in.readInt();
        this.note = in.readString();
        this.billerNote = in.readString();
        this.driverNote = in.readString();
        this.dispatchNoteTwo = in.readString();
        this.escortName = in.readString();
        this.escortRelation = in.readString();
        this.escortSignatureBase64 = in.readString();
        this.tripId = in.readString();
        this.specialRate = in.readString();
        this.preSpecialRate = in.readString();
        this.tripRequirement = in.readString();
        this.alcTripRequirement = in.readString();
        this.isConfirmedTrip = in.readByte() != 0;
        this.isVipTrip = in.readByte() != 0;
        this.isWillCallActivated = in.readByte() != 0;
        this.companyNote = in.readString();

        // These three strings are the last values in the parcel. They follow companyNote here just
        // as they do in writeToParcel.
        this.associateImage = in.readString();
        this.los = in.readString();
        this.spaceType = in.readString();
    }

    /**
     * Reads the same field as isVIP, so the two getters always return the same value.
     */
    public boolean isVipTrip() {
        return isVipTrip;
    }

    public boolean isWillCallActivated() {
        return isWillCallActivated;
    }

    public void setWillCallActivated(boolean willCallActivated) {
        isWillCallActivated = willCallActivated;
    }

    /**
     * Has the same effect as set_id; both assign _id as given, null included.
     */
    public void setId(String _id) {
        this._id = _id;
    }

    /**
     * Returns _id as stored, which may be null. Unlike getId, it never modifies the field.
     */
    public String get_id() {
        return this._id;
    }

    /**
     * Turns a null _id into an empty string and stores it. After one call, get_id also returns the
     * empty string, and writeToParcel writes that instead of null.
     */
    public String getId() {
        this._id = (this._id == null) ? "" : this._id;
        return this._id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getSignatureImage() {
        return signatureImage;
    }

    public void setSignatureImage(String signatureImage) {
        this.signatureImage = signatureImage;
    }

    public String getSignatureType() {
        return signatureType;
    }

    public void setSignatureType(String signatureType) {
        this.signatureType = signatureType;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public boolean isMemberLoading() {
        return isMemberLoading;
    }

    public void setMemberLoading(boolean memberLoading) {
        isMemberLoading = memberLoading;
    }

    public boolean isMemberNotVisible() {
        return memberNotVisible;
    }

    public void setMemberNotVisible(boolean memberNotVisible) {
        this.memberNotVisible = memberNotVisible;
    }

    public boolean isMemberNotVisibleBoolean() {
        return memberNotVisibleBoolean;
    }

    public void setMemberNotVisibleBoolean(boolean memberNotVisibleBoolean) {
        this.memberNotVisibleBoolean = memberNotVisibleBoolean;
    }

    public AdditionalInfoJobBean getAdditionalInfoJob() {
        return additionalInfoJob;
    }

    public void setAdditionalInfoJob(AdditionalInfoJobBean additionalInfoJob) {
        this.additionalInfoJob = additionalInfoJob;
    }

    public JobFareDetailBean getJobFareDetail() {
        return jobFareDetail;
    }

    public void setJobFareDetail(JobFareDetailBean jobFareDetail) {
        this.jobFareDetail = jobFareDetail;
    }

    public JobFareFormulaBean getJobFareFormula() {
        return jobFareFormula;
    }

    public void setJobFareFormula(JobFareFormulaBean jobFareFormula) {
        this.jobFareFormula = jobFareFormula;
    }

    public TrackInfoJobBean getTrackInfoJob() {
        return trackInfoJob;
    }

    public void setTrackInfoJob(TrackInfoJobBean trackInfoJob) {
        this.trackInfoJob = trackInfoJob;
    }

    public boolean isDvRequired() {
        return isDvRequired;
    }

    public void setDvRequired(boolean dvRequired) {
        isDvRequired = dvRequired;
    }

    public String getDvImage() {
        return dvImage;
    }

    public void setDvImage(String dvImage) {
        this.dvImage = dvImage;
    }

    public double getDriverToDropOffMiles() {
        return driverToDropOffMiles;
    }

    public void setDriverToDropOffMiles(double driverToDropOffMiles) {
        this.driverToDropOffMiles = driverToDropOffMiles;
    }

    public boolean isReadyForPickup() {
        return isReadyForPickup;
    }

    public void setReadyForPickup(boolean readyForPickup) {
        isReadyForPickup = readyForPickup;
    }

    public String getReadySince() {
        return readySince;
    }

    public void setReadySince(String readySince) {
        this.readySince = readySince;
    }

    public String getEtaEtdText() {
        return etaEtdText;
    }

    public void setEtaEtdText(String etaEtdText) {
        this.etaEtdText = etaEtdText;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getCooperate() {
        return cooperate;
    }

    public void setCooperate(String cooperate) {
        this.cooperate = cooperate;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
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

    public String getScheduleTime() {
        return scheduleTime;
    }

    public void setScheduleTime(String scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public DigitalOdometerBean getDigitalOdometer() {
        return digitalOdometer;
    }

    public void setDigitalOdometer(DigitalOdometerBean digitalOdometer) {
        this.digitalOdometer = digitalOdometer;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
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

    public String getRoundedOffMsg() {
        return roundedOffMsg;
    }

    public void setRoundedOffMsg(String roundedOffMsg) {
        this.roundedOffMsg = roundedOffMsg;
    }

    public boolean isRoundedOff() {
        return isRoundedOff;
    }

    public void setRoundedOff(boolean roundedOff) {
        isRoundedOff = roundedOff;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public String getDriverDevice() {
        return driverDevice;
    }

    public void setDriverDevice(String driverDevice) {
        this.driverDevice = driverDevice;
    }

    public String getClientDevice() {
        return clientDevice;
    }

    public void setClientDevice(String clientDevice) {
        this.clientDevice = clientDevice;
    }

    public String getJobTransactionId() {
        return jobTransactionId;
    }

    public void setJobTransactionId(String jobTransactionId) {
        this.jobTransactionId = jobTransactionId;
    }

    public String getJobPaymentStatus() {
        return jobPaymentStatus;
    }

    public void setJobPaymentStatus(String jobPaymentStatus) {
        this.jobPaymentStatus = jobPaymentStatus;
    }

    public boolean isJobDisputed() {
        return jobDisputed;
    }

    public void setJobDisputed(boolean jobDisputed) {
        this.jobDisputed = jobDisputed;
    }

    public String getJobCarType() {
        return jobCarType;
    }

    public void setJobCarType(String jobCarType) {
        this.jobCarType = jobCarType;
    }

    public String getJobLastStatus() {
        return jobLastStatus;
    }

    public void setJobLastStatus(String jobLastStatus) {
        this.jobLastStatus = jobLastStatus;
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

    public boolean isHandsOnAssistance() {
        return handsOnAssistance;
    }

    public void setHandsOnAssistance(boolean handsOnAssistance) {
        this.handsOnAssistance = handsOnAssistance;
    }

    public boolean isVerify() {
        return isVerify;
    }

    public void setVerify(boolean verify) {
        isVerify = verify;
    }

    public boolean isSchedule() {
        return isSchedule;
    }

    public void setSchedule(boolean schedule) {
        isSchedule = schedule;
    }

    /**
     * Returns the value cooperate for both a null and an empty jobType, and stores that result.
     * For example, null becomes empty in the first step and cooperate in the second, while a
     * non-empty value such as a stored type string passes through unchanged. Because the field is
     * overwritten, a later writeToParcel sends the fallback.
     */
    public String getJobType() {
        // Null is replaced first so that the isEmpty call on the next line cannot throw.
        jobType = (jobType == null) ? "" : jobType;
        jobType = (jobType.isEmpty()) ? "cooperate" : jobType;
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getJobPaymentType() {
        return jobPaymentType;
    }

    public void setJobPaymentType(String jobPaymentType) {
        this.jobPaymentType = jobPaymentType;
    }

    public int getPassengerNumber() {
        return passengerNumber;
    }

    public void setPassengerNumber(int passengerNumber) {
        this.passengerNumber = passengerNumber;
    }

    public int getJobPassengerNumber() {
        return jobPassengerNumber;
    }

    public void setJobPassengerNumber(int jobPassengerNumber) {
        this.jobPassengerNumber = jobPassengerNumber;
    }

    public boolean isUpFront() {
        return upFront;
    }

    public void setUpFront(boolean upFront) {
        this.upFront = upFront;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public float getDriverRating() {
        return driverRating;
    }

    public void setDriverRating(float driverRating) {
        this.driverRating = driverRating;
    }

    public float getVehicleRating() {
        return vehicleRating;
    }

    public void setVehicleRating(float vehicleRating) {
        this.vehicleRating = vehicleRating;
    }

    public float getCompanyRating() {
        return companyRating;
    }

    public void setCompanyRating(float companyRating) {
        this.companyRating = companyRating;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getOdometerBegin() {
        return odometerBegin;
    }

    public void setOdometerBegin(String odometerBegin) {
        this.odometerBegin = odometerBegin;
    }

    public String getOdometerStart() {
        return odometerStart;
    }

    public void setOdometerStart(String odometerStart) {
        this.odometerStart = odometerStart;
    }

    public String getOdometerStop() {
        return odometerStop;
    }

    public void setOdometerStop(String odometerStop) {
        this.odometerStop = odometerStop;
    }

    public int getRealOdometer() {
        return realOdometer;
    }

    public void setRealOdometer(int realOdometer) {
        this.realOdometer = realOdometer;
    }

    public int getRequiredOdometers() {
        return requiredOdometers;
    }

    public void setRequiredOdometers(int requiredOdometers) {
        this.requiredOdometers = requiredOdometers;
    }

    /**
     * Ignores any value last given to setOdometer: each call recomputes the flag from
     * requiredOdometers and stores it. With requiredOdometers at 2 it returns true; with 0 or a
     * negative count it returns false.
     */
    public boolean isOdometer() {
        isOdometer = requiredOdometers > 0;
        return isOdometer;
    }

    /**
     * The value set here lasts only until the next isOdometer call overwrites it. If no such call
     * happens first, writeToParcel sends this value.
     */
    public void setOdometer(boolean odometer) {
        isOdometer = odometer;
    }

    public String getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(String displayMode) {
        this.displayMode = displayMode;
    }

    public boolean isAddProcessingFee() {
        return addProcessingFee;
    }

    public void setAddProcessingFee(boolean addProcessingFee) {
        this.addProcessingFee = addProcessingFee;
    }

    public boolean isEscort() {
        return isEscort;
    }

    public void setEscort(boolean escort) {
        isEscort = escort;
    }

    public int getNoOfEscorts() {
        return noOfEscorts;
    }

    public void setNoOfEscorts(int noOfEscorts) {
        this.noOfEscorts = noOfEscorts;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getBillerNote() {
        return billerNote;
    }

    public void setBillerNote(String billerNote) {
        this.billerNote = billerNote;
    }

    public String getDriverNote() {
        return driverNote;
    }

    public void setDriverNote(String driverNote) {
        this.driverNote = driverNote;
    }

    public String getDispatchNoteTwo() {
        return dispatchNoteTwo;
    }

    public void setDispatchNoteTwo(String dispatchNoteTwo) {
        this.dispatchNoteTwo = dispatchNoteTwo;
    }

    public String getEscortName() {
        return escortName;
    }

    public void setEscortName(String escortName) {
        this.escortName = escortName;
    }

    public String getEscortRelation() {
        return escortRelation;
    }

    public void setEscortRelation(String escortRelation) {
        this.escortRelation = escortRelation;
    }

    public String getEscortSignatureBase64() {
        return escortSignatureBase64;
    }

    public void setEscortSignatureBase64(String escortSignatureBase64) {
        this.escortSignatureBase64 = escortSignatureBase64;
    }

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public String getSpecialRate() {
        return specialRate;
    }

    public void setSpecialRate(String specialRate) {
        this.specialRate = specialRate;
    }

    public String getPreSpecialRate() {
        return preSpecialRate;
    }

    public void setPreSpecialRate(String preSpecialRate) {
        this.preSpecialRate = preSpecialRate;
    }

    public String getTripRequirement() {
        return tripRequirement;
    }

    public void setTripRequirement(String tripRequirement) {
        this.tripRequirement = tripRequirement;
    }

    public String getAlcTripRequirement() {
        return alcTripRequirement;
    }

    public void setAlcTripRequirement(String alcTripRequirement) {
        this.alcTripRequirement = alcTripRequirement;
    }

    public boolean isConfirmedTrip() {
        return isConfirmedTrip;
    }

    public void setConfirmedTrip(boolean confirmedTrip) {
        isConfirmedTrip = confirmedTrip;
    }

    /**
     * Alias of isVipTrip that reads the same single field.
     */
    public boolean isVIP() {
        return isVipTrip;
    }

    /**
     * Sets the one flag that both isVipTrip and isVIP read.
     */
    public void setVipTrip(boolean vipTrip) {
        isVipTrip = vipTrip;
    }

    public String getCompanyNote() {
        return companyNote;
    }

    public void setCompanyNote(String companyNote) {
        this.companyNote = companyNote;
    }

    public String getAssociateImage() {
        return associateImage;
    }

    public void setAssociateImage(String associateImage) {
        this.associateImage = associateImage;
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

    /**
     * Returns true only when signatureImage is non-null and non-empty; null and the empty string
     * both give false. It looks only at signatureImage, not at signatureType or
     * escortSignatureBase64.
     */
    public boolean hasSignatures() {
        // The null check has to come first, because calling length() on null would throw.
        if (getSignatureImage() == null) return false;
        return getSignatureImage().length() != 0;
    }

    /**
     * Returns the stored list reference itself, so a caller that edits the list edits this
     * object's list too.
     */
    public List<FareCalculationsBean> getFareFormat() {
        return fareFormat;
    }

    /**
     * Keeps the caller's list reference rather than a snapshot of it.
     */
    public void setFareFormat(List<FareCalculationsBean> fareFormat) {
        this.fareFormat = fareFormat;
    }

    /**
     * Returns 0 because no field is a file descriptor that the parcel would need to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field in the order the Parcel constructor reads it. To add a field, append a
     * write here and a read at the same position there. flags are passed unchanged to every nested
     * writeParcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the raw field, so a null _id goes out as null unless getId ran earlier and stored
        // the empty string.
        dest.writeString(this._id);
        dest.writeString(this.created);
        dest.writeString(this.jobId);
        dest.writeString(this.signatureImage);
        dest.writeString(this.signatureType);
        // Booleans go out as one byte each, 1 for true and 0 for false, which matches the nonzero
        // test on read.
        dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isMemberLoading ? (byte) 1 : (byte) 0);
        dest.writeByte(this.memberNotVisible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.memberNotVisibleBoolean ? (byte) 1 : (byte) 0);
        // writeParcelable records the nested object's class name before its contents, or a null
        // marker instead, so a null bean round-trips as null.
        dest.writeParcelable(this.additionalInfoJob, flags);
        dest.writeParcelable(this.jobFareDetail, flags);
        dest.writeParcelable(this.jobFareFormula, flags);
        dest.writeParcelable(this.trackInfoJob, flags);
        dest.writeByte(this.isDvRequired ? (byte) 1 : (byte) 0);
        dest.writeString(this.dvImage);
        // Written as a double in the same slot that the constructor reads with readDouble.
        dest.writeDouble(this.driverToDropOffMiles);
        dest.writeByte(this.isReadyForPickup ? (byte) 1 : (byte) 0);
        dest.writeString(this.readySince);
        dest.writeString(this.etaEtdText);
        dest.writeString(this.memberId);
        dest.writeString(this.cooperate);
        dest.writeString(this.companyType);
        dest.writeString(this.driver);
        dest.writeString(this.jobDestinationAddress);
        dest.writeString(this.jobOriginAddress);
        dest.writeString(this.scheduleTime);
        dest.writeParcelable(this.digitalOdometer, flags);
        dest.writeString(this.appointmentTime);
        dest.writeDouble(this.copay);
        dest.writeByte(this.takeSignaturesOnly ? (byte) 1 : (byte) 0);
        dest.writeString(this.roundedOffMsg);
        dest.writeByte(this.isRoundedOff ? (byte) 1 : (byte) 0);
        dest.writeString(this.trackId);
        dest.writeString(this.driverDevice);
        dest.writeString(this.clientDevice);
        dest.writeString(this.jobTransactionId);
        dest.writeString(this.jobPaymentStatus);
        dest.writeByte(this.jobDisputed ? (byte) 1 : (byte) 0);
        dest.writeString(this.jobCarType);
        dest.writeString(this.jobLastStatus);
        dest.writeString(this.jobStatus);
        // Destination then origin, latitude before longitude: the same four-double order the
        // constructor expects.
        dest.writeDouble(this.jobDestinationLatitude);
        dest.writeDouble(this.jobDestinationLongitude);
        dest.writeDouble(this.jobOriginLatitude);
        dest.writeDouble(this.jobOriginLongitude);
        dest.writeByte(this.handsOnAssistance ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVerify ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSchedule ? (byte) 1 : (byte) 0);
        // Writes the raw field rather than getJobType(), so a null goes out as null unless
        // getJobType ran earlier and stored the fallback.
        dest.writeString(this.jobType);
        dest.writeString(this.fileType);
        dest.writeString(this.jobPaymentType);
        // Two ints in the same order the constructor reads them, followed by the upFront byte and
        // the four rating floats.
        dest.writeInt(this.passengerNumber);
        dest.writeInt(this.jobPassengerNumber);
        dest.writeByte(this.upFront ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.rating);
        dest.writeFloat(this.driverRating);
        dest.writeFloat(this.vehicleRating);
        dest.writeFloat(this.companyRating);
        dest.writeString(this.comment);
        dest.writeString(this.odometerBegin);
        dest.writeString(this.odometerStart);
        dest.writeString(this.odometerStop);
        dest.writeInt(this.realOdometer);
        dest.writeInt(this.requiredOdometers);
        // Writes the stored flag, not isOdometer(). It equals requiredOdometers > 0 only if
        // isOdometer ran after the last change to either field.
        dest.writeByte(this.isOdometer ? (byte) 1 : (byte) 0);
        dest.writeString(this.displayMode);
        dest.writeByte(this.addProcessingFee ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEscort ? (byte) 1 : (byte) 0);
        dest.writeInt(this.noOfEscorts);
        dest.writeString(this.note);
        dest.writeString(this.billerNote);
        dest.writeString(this.driverNote);
        dest.writeString(this.dispatchNoteTwo);
        dest.writeString(this.escortName);
        dest.writeString(this.escortRelation);
        dest.writeString(this.escortSignatureBase64);
        dest.writeString(this.tripId);
        dest.writeString(this.specialRate);
        dest.writeString(this.preSpecialRate);
        dest.writeString(this.tripRequirement);
        dest.writeString(this.alcTripRequirement);
        dest.writeByte(this.isConfirmedTrip ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVipTrip ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isWillCallActivated ? (byte) 1 : (byte) 0);
        dest.writeString(this.companyNote);
        // These three strings close the parcel. Any new field should be appended after them, with
        // a read added at the matching position at the end of the Parcel constructor.
        dest.writeString(this.associateImage);
        dest.writeString(this.los);
        dest.writeString(this.spaceType);
    }
}
