/*
 * Holds one trip as a data object that Gson maps from JSON and that Android passes between
 * components as a Parcelable. Most state lives in flat fields. The Parcel constructor and
 * writeToParcel read and write those fields in one fixed shared order. A nested InternalTripInfo
 * named job, when present, holds the signature, fare, track and additional-info beans; their
 * accessors delegate to it or fall back to fresh empty beans. Several getters change stored values
 * on read, and getTripCombineNotes assembles display text from flags, notes and address extras,
 * with some sections shown only to a dispatcher role.
 */
package driver.cab.com.DynamicFareModule.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import driver.cab.com.MyApplication;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.models.AddonsModel;
import driver.cab.com.utils.UserData;

import java.util.ArrayList;
import java.util.List;

/**
 * The public String constants are literal type, status and signature-role values for comparison
 * against fields such as jobType and jobStatus. TYPE_CORPORATE and TYPE_COOPERAE hold the same
 * text, so a comparison against either one matches the same jobs.
 */
public class TripInfo implements Parcelable {
    public static final String TYPE_ASSIGNED_JOB = "assignJob";
    public static final String TYPE_HAIL = "hail";
    public static final String JOB_FINISH = "jobFinish";
    public static final String START_JOB = "startJob";
    /**
     * Same text that getJobType substitutes when the stored job type is null or empty, so a trip
     * with no type compares equal to this constant.
     */
    public static final String TYPE_CORPORATE = "cooperate";
    public static final String TYPE_COOPERAE = "cooperate";
    public static final String TYPE_NORMAL = "normal";
    public static final String TYPE_PRIORITY = "priority";
    public static final String TYPE_TAKE_ME_HOME = "takemehome";
    public static final String SIGNATURE_TYPE_MEMBER = "Member";
    public static final String SIGNATURE_TYPE_DRIVER = "Driver";
    public static final String SIGNATURE_TYPE_DISPATCHER = "Dispatcher";
    public static final String SIGNATURE_TYPE_FACILITY = "Facility";
    /**
     * Android calls createFromParcel to rebuild a trip and newArray to size typed arrays. The same
     * CREATOR also rebuilds every nested trip in groupTrips.
     */
    public static final Creator<TripInfo> CREATOR = new Creator<TripInfo>() {
        @Override
        public TripInfo createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which must consume values in exactly
            // the order writeToParcel produced them.
            return new TripInfo(in);
        }

        @Override
        public TripInfo[] newArray(int size) {
            return new TripInfo[size];
        }
    };
    public static final String TYPE_ASSIGNED_JOB_REMINDER_FIRST = "assignFirstMessage";
    public static final String TYPE_ASSIGNED_JOB_REMINDER_SECOND = "assignSecondMessage";
    public static final String TYPE_ASSIGNED_JOB_OFFERED = "offered";
    /**
     * Status values from here to STARTED are plain literals; nothing in this class checks that
     * jobStatus or jobLastStatus holds one of them.
     */
    public static final String INFORMED = "informed";
    public static final String PENDING = "pending";
    public static final String CHARGED = "charged";
    public static final String COMPLETED = "completed";
    public static final String CANCELLED = "cancelled";
    public static final String CLIENT_CANCELLED = "clientJobCancelled";
    public static final String ACCEPTED = "accepted";
    public static final String ARRIVED = "arrived";
    public static final String IN_PROGRESS = "inprogress";
    public static final String ENDED = "ended";
    public static final String ARCHIVED = "archived";
    public static final String TYPE_ASSIGNED = "assigned";
    public static final String HAIL_JOB_TYPE = "abc";
    public static final String FINISHED = "finished";
    public static final String FINISHED_UPFRONT = "upFrontJobFinish";
    public static final String ON_WAY = "onway";
    public static final String ARRIVE = "arrive";
    public static final String WAIT = "wait";
    public static final String STARTED = "started";
    /**
     * Package-private and starts as an empty list, so a trip built with the no-arg constructor
     * returns a non-null list from getGroupTrips. After unparcelling it holds whatever
     * createTypedArrayList gives back, which is null when a null list was written.
     */
    List<TripInfo> groupTrips = new ArrayList<>();
    /**
     * Not part of the Parcel layout, so a trip rebuilt from a Parcel has null here even if the
     * sender had a list.
     */
    private List<FareCalculationsBean> fareFormat;
    private AdditionalInfoObject originAddressAdditional;
    private AdditionalInfoObject destinationAddressAdditional;
    /**
     * Replaced with a freshly built bean each time getNoteInfoJob or getNoteInfoJobBean runs, so a
     * bean passed to a setter lasts only until the next get. getTripCombineNotes reads this field
     * directly and takes its other branch while it is null.
     */
    private NoteInfoJobBean noteInfoJob;
    private AssignListItems.AssignsJob assign;
    private String company;
    private String cooperate;
    private boolean isMethadone;
    private boolean isBreakTrip;
    private String companyType;
    private String driver_2;
    private String jobDestinationAddress;
    private String jobOriginAddress;
    private String scheduleTime;
    /**
     * Returned by getId only when jobId is null or empty and job is null; setId and set_id both
     * write here.
     */
    private String _id;
    /**
     * Takes precedence over both _id and job's id in getId whenever it is non-empty.
     */
    private String jobId;
    private DigitalOdometerBean digitalOdometer;
    private String appointmentTime;
    private boolean isActive;
    private double copay;
    private boolean takeSignaturesOnly;
    private String roundedOffMsg;
    private boolean isRoundedOff;
    private String trackId;
    /**
     * May be null; getFormulaBean fills it with a zeroed bean on first use, while getFormula
     * returns it as stored.
     */
    private FormulaBean formula;
    private String driverDevice;
    private String clientDevice;
    private String jobTransactionId;
    private String jobPaymentStatus;
    private boolean jobDisputed;
    private PriorityClientBean priorityClient;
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
    private String jobPaymentType;
    private int passengerNumber;
    private String created;
    private boolean upFront;
    private float rating;
    private float driverRating;
    private float vehicleRating;
    private float companyRating;
    private String comment;
    private String displayMode;
    private String odometerBegin;
    /**
     * Encodes which odometer readings the trip needs: any value above 0 makes isOdometer true, 3
     * or 5 makes isBeginOdometer true, and 4 or 5 makes isCancelOdometer true.
     */
    private int requiredOdometers;
    private boolean addProcessingFee;
    private int realOdometer;
    private int jobPassengerNumber;
    private String odometerStart;
    private String odometerStop;
    /**
     * Overwritten by isOdometer() from requiredOdometers each time that getter runs, so a value
     * from setOdometer survives only until then. writeToParcel writes whatever is stored at that
     * moment.
     */
    private boolean isOdometer;
    private boolean isEscort;
    private int noOfEscorts;
    private String fileType;
    /**
     * Nested job record. The signature, fare, track, additional-info and member-visibility
     * accessors read or write through it when it is non-null, and return defaults or do nothing
     * when it is null.
     */
    private InternalTripInfo job;
    /**
     * The five note fields below may hold null. Their getters replace null with an empty string
     * and store it, and getNoteInfoJob copies all five into a new NoteInfoJobBean.
     */
    private String note;
    private String billerNote;
    private String driverNote;
    private String dispatchNoteTwo;
    private String companyNote;
    private boolean isConfirmedTrip;
    private boolean isVipTrip;
    private String memberId;
    private String escortName;
    private String escortRelation;
    private String tripRequirement;
    private String checkin;
    private String isPickup;
    private String isDropoff;
    private boolean isViolateMaxOnBoardTime;
    private boolean willProceed;
    private boolean isWillCallActivated;
    private boolean isGarage;
    private double tripMinutes;
    private String fundingSource;
    private String associateImage;
    private String serviceArea;
    private String spaceType;
    private String los;
    private String preSpecialRate;
    private String specialRate;
    private boolean isUp;
    /**
     * Stores the raw requirement text for parcelling. The getter never returns it; it returns a
     * short code or an empty string instead.
     */
    private String alcTripRequirement;
    private String tripId;
    private String escortSignatureBase64;
    private String approxDO;
    private double doTimeDiff;
    private double minutesToPickup;
    private boolean autoPerformNotified;
    /**
     * Time value kept as a long with 0 as the unset default. It is read and written only through
     * its accessors and the Parcel.
     */
    private long reachedAtLocation = 0;
    private boolean autoCompletePerformNotified;
    private long reachedAtDestinationLocation = 0;
    /**
     * Starts empty for objects made with the no-arg constructor. The getter returns this live
     * list, so callers that add to it change this trip directly.
     */
    private List<String> autoTriggers = new ArrayList<>();
    /**
     * Gson fills this field from the JSON key "gid", not from "groupId".
     */
    @SerializedName("gid")
    private String groupId;
    @SerializedName("priority")
    private int priority;
    private double milage;
    private boolean isDvRequired;
    private String dvImage;
    private double driverToDropOffMiles = 0.0;

    /**
     * Keeps the field initialisers, such as the empty lists, zero timestamps and empty strings, in
     * effect for objects built through it, including by Gson, which uses a no-arg constructor when
     * one exists.
     */
    public TripInfo() {
    }


    public boolean isMethadone() {
        return isMethadone;
    }

    public void setMethadone(boolean methadone) {
        isMethadone = methadone;
    }

    public boolean isBreakTrip() {
        return isBreakTrip;
    }

    public void setBreakTrip(boolean breakTrip) {
        isBreakTrip = breakTrip;
    }

    /**
     * Must read each value in exactly the order and with exactly the type that writeToParcel
     * writes it. Inserting, removing or reordering a field on one side only shifts every later
     * read and corrupts the rest of the object. Booleans travel as single bytes where any non-zero
     * byte means true, and nested Parcelables are read with their own class's loader.
     */
    protected TripInfo(Parcel in) {
        originAddressAdditional = in.readParcelable(AdditionalInfoObject.class.getClassLoader());
        destinationAddressAdditional = in.readParcelable(AdditionalInfoObject.class.getClassLoader());
        memberId = in.readString();
        noteInfoJob = in.readParcelable(NoteInfoJobBean.class.getClassLoader());
        company = in.readString();
        cooperate = in.readString();
        // addonServices is declared near the end of the class but sits in this position in the
        // layout, matching the writeTypedList call in writeToParcel.
        addonServices = in.createTypedArrayList(AddonsModel.CREATOR);
        companyType = in.readString();
        driver_2 = in.readString();
        jobDestinationAddress = in.readString();
        jobOriginAddress = in.readString();
        milage = in.readDouble();
        scheduleTime = in.readString();
        _id = in.readString();
        jobId = in.readString();
        digitalOdometer = in.readParcelable(DigitalOdometerBean.class.getClassLoader());
        appointmentTime = in.readString();
        isActive = in.readByte() != 0;
        copay = in.readDouble();
        takeSignaturesOnly = in.readByte() != 0;
        roundedOffMsg = in.readString();
        isRoundedOff = in.readByte() != 0;
        trackId = in.readString();
        formula = in.readParcelable(FormulaBean.class.getClassLoader());
        driverDevice = in.readString();
        clientDevice = in.readString();
        jobTransactionId = in.readString();
        jobPaymentStatus = in.readString();
        jobDisputed = in.readByte() != 0;
        priorityClient = in.readParcelable(PriorityClientBean.class.getClassLoader());
        // Rebuilds each grouped trip through this same constructor, so every nested trip consumes
        // its own full block of values, including its own group list.
        groupTrips = in.createTypedArrayList(TripInfo.CREATOR);
        jobCarType = in.readString();
        jobLastStatus = in.readString();
        jobStatus = in.readString();
        jobDestinationLatitude = in.readDouble();
        jobDestinationLongitude = in.readDouble();
        jobOriginLatitude = in.readDouble();
        jobOriginLongitude = in.readDouble();
        handsOnAssistance = in.readByte() != 0;
        isVerify = in.readByte() != 0;
        isSchedule = in.readByte() != 0;
        jobType = in.readString();
        fileType = in.readString();
        jobPaymentType = in.readString();
        passengerNumber = in.readInt();
        jobPassengerNumber = in.readInt();
        created = in.readString();
        upFront = in.readByte() != 0;
        rating = in.readFloat();
        driverRating = in.readFloat();
        vehicleRating = in.readFloat();
        companyRating = in.readFloat();
        comment = in.readString();
        odometerBegin = in.readString();
        odometerStart = in.readString();
        odometerStop = in.readString();
        realOdometer = in.readInt();
        requiredOdometers = in.readInt();
        isOdometer = in.readByte() != 0;
        displayMode = in.readString();
        addProcessingFee = in.readByte() != 0;
        isEscort = in.readByte() != 0;
        noOfEscorts = in.readInt();
        note = in.readString();
        billerNote = in.readString();
        driverNote = in.readString();
        dispatchNoteTwo = in.readString();
        escortName = in.readString();
        escortRelation = in.readString();
        escortSignatureBase64 = in.readString();
        tripId = in.readString();
        specialRate = in.readString();
        preSpecialRate = in.readString();
        tripRequirement = in.readString();
        isGarage = in.readByte() != 0;
        checkin = in.readString();
        approxDO = in.readString();
        // approxPU, puTimeDiff and puMiles are declared after the methods, but they occupy this
        // slot, between approxDO and doTimeDiff, in both read and write order.
        approxPU = in.readString();
        puTimeDiff = in.readDouble();
        doTimeDiff = in.readDouble();
        puMiles = in.readDouble();
        minutesToPickup = in.readDouble();
        tripMinutes = in.readDouble();
        isPickup = in.readString();
        isDropoff = in.readString();
        isViolateMaxOnBoardTime = in.readByte() != 0;
        willProceed = in.readByte() != 0;
        isMethadone = in.readByte() != 0;
        isBreakTrip = in.readByte() != 0;
        isWillCallActivated = in.readByte() != 0;
        autoPerformNotified = in.readByte() != 0;
        reachedAtLocation = in.readLong();
        autoCompletePerformNotified = in.readByte() != 0;
        reachedAtDestinationLocation = in.readLong();
        // Reads the list that writeStringList wrote. A null list written on the other side comes
        // back as null, replacing the empty default.
        autoTriggers = in.createStringArrayList();
        alcTripRequirement = in.readString();
        isConfirmedTrip = in.readByte() != 0;
        isVipTrip = in.readByte() != 0;
        job = in.readParcelable(InternalTripInfo.class.getClassLoader());
        groupId = in.readString();
        priority = in.readInt();
        isUp = in.readByte() != 0;
        companyNote = in.readString();
        associateImage = in.readString();
        los = in.readString();
        spaceType = in.readString();
        serviceArea = in.readString();
        fundingSource = in.readString();
        // assign uses the class loader of AssignListItems.AssignsJob because that nested type
        // lives outside this package.
        assign = in.readParcelable(AssignListItems.AssignsJob.class.getClassLoader());
        isDvRequired = in.readByte() != 0;
        dvImage = in.readString();
        driverToDropOffMiles = in.readDouble();
        // The last six values come from fields declared late in the class. They must stay last
        // here and in writeToParcel, in the same order.
        isReadyForPickup = in.readByte() != 0;
        readySince = in.readString();
        etaEtdText = in.readString();
        memberNotVisible = in.readByte() != 0;
        isMemberLoading = in.readByte() != 0;
        memberNotVisibleBoolean = in.readByte() != 0;
    }

    public AssignListItems.AssignsJob getAssign() {
        return assign;
    }

    public void setAssign(AssignListItems.AssignsJob assign) {
        this.assign = assign;
    }

    /**
     * Returns the stored list itself, not a copy, so changes by the caller alter this trip's group
     * and what gets parcelled.
     */
    public List<TripInfo> getGroupTrips() {
        return groupTrips;
    }

    public double getMilage() {
        return milage;
    }

    public void setMilage(double milage) {
        this.milage = milage;
    }

    public void setGroupTrips(List<TripInfo> groupTrips) {
        this.groupTrips = groupTrips;
    }

    public boolean isUp() {
        return isUp;
    }

    public void setUp(boolean up) {
        isUp = up;
    }

    public String getIsPickup() {
        return isPickup;
    }

    public void setIsPickup(String isPickup) {
        this.isPickup = isPickup;
    }

    public boolean isWillCallActivated() {
        return isWillCallActivated;
    }

    public void setWillCallActivated(boolean willCallActivated) {
        isWillCallActivated = willCallActivated;
    }

    public boolean isGarage() {
        return isGarage;
    }

    public String getApproxDO() {
        return approxDO;
    }

    public boolean isWillProceed() {
        return willProceed;
    }

    public void setWillProceed(boolean willProceed) {
        this.willProceed = willProceed;
    }

    public void setApproxDO(String approxDO) {
        this.approxDO = approxDO;
    }

    public void setGarage(boolean garage) {
        isGarage = garage;
    }

    public String getIsDropoff() {
        return isDropoff;
    }

    public void setIsDropoff(String isDropoff) {
        this.isDropoff = isDropoff;
    }

    public String getAssociateImage() {
        return associateImage;
    }

    public void setAssociateImage(String associateImage) {
        this.associateImage = associateImage;
    }

    public String getEtaEtdText() {
        return etaEtdText;
    }

    public void setEtaEtdText(String etaEtdText) {
        this.etaEtdText = etaEtdText;
    }

    /**
     * Maps the stored text to a short code, ignoring case. "door to door" gives "DTD" and "Curb to
     * Curb" gives "CTC". Null, empty and any other text, such as "Door-to-Door", give an empty
     * string.
     */
    public String getAlcTripRequirement() {
        if (alcTripRequirement != null && !alcTripRequirement.isEmpty()) {
            if (alcTripRequirement.equalsIgnoreCase("Door to Door")) {
                return "DTD";
            } else if (alcTripRequirement.equalsIgnoreCase("Curb to Curb")) {
                return "CTC";
            }
        }
        return "";
    }

    public void setAlcTripRequirement(String alcTripRequirement) {
        this.alcTripRequirement = alcTripRequirement;
    }

    public String getTripId() {
        return tripId;
    }

    public String getServiceArea() {
        return serviceArea;
    }

    public void setServiceArea(String serviceArea) {
        this.serviceArea = serviceArea;
    }

    public String getFundingSource() {
        return fundingSource;
    }

    public void setFundingSource(String fundingSource) {
        this.fundingSource = fundingSource;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    /**
     * Builds a new bean from the five flat note fields and stores it in noteInfoJob on every call.
     * This discards any bean given to setNoteInfoJobBean or setNoteInfoJob, and makes
     * getTripCombineNotes take its noteInfoJob branch afterwards.
     */
    public NoteInfoJobBean getNoteInfoJobBean() {
        noteInfoJob = new NoteInfoJobBean();
        noteInfoJob.setNote(note);
        noteInfoJob.setCompanyNote(companyNote);
        noteInfoJob.setBillerNote(billerNote);
        noteInfoJob.setDispatchNoteTwo(dispatchNoteTwo);
        noteInfoJob.setDriverNote(driverNote);
        return noteInfoJob;
    }

    public void setNoteInfoJobBean(NoteInfoJobBean noteInfoJobBean) {
        this.noteInfoJob = noteInfoJobBean;
    }

    /**
     * Starts with a new empty bean and replaces it with job's fare detail only when job exists. A
     * trip without a job therefore gets a fresh, unconnected bean on each call, and changes to it
     * are not kept.
     */
    public JobFareDetailBean getJobFareDetailBean() {
        JobFareDetailBean fareDetailBean = new JobFareDetailBean();
        if (job != null) {
            fareDetailBean = job.getJobFareDetail();
        }
        return fareDetailBean;
    }

    /**
     * Does nothing when job is null, so the value is dropped rather than stored on this object.
     */
    public void setJobFareDetailBean(JobFareDetailBean jobFareDetailBean) {
        if (job != null) {
            job.setJobFareDetail(jobFareDetailBean);
        }
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String airportFee) {
        this.fileType = airportFee;
    }

    public String getTripRequirement() {
        return tripRequirement;
    }

    public void setTripRequirement(String tripRequirement) {
        this.tripRequirement = tripRequirement;
    }

    /**
     * Same fallback as the fare-detail getter: a new empty AdditionalInfoJobBean when job is null,
     * otherwise job's own bean.
     */
    public AdditionalInfoJobBean getAdditionalInfoJobBean() {
        AdditionalInfoJobBean additionalInfoJobBean = new AdditionalInfoJobBean();
        if (job != null) {
            additionalInfoJobBean = job.getAdditionalInfoJob();
        }
        return additionalInfoJobBean;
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
     * Dropped silently when there is no job to hold it.
     */
    public void setAdditionalInfoJobBean(AdditionalInfoJobBean additionalInfoJobBean) {
        if (job != null) {
            job.setAdditionalInfoJob(additionalInfoJobBean);
        }
    }

    /**
     * A fresh JobFareFormulaBean when job is null, otherwise the one job holds.
     */
    public JobFareFormulaBean getJobFareBean() {
        JobFareFormulaBean jobFareFormulaBean = new JobFareFormulaBean();
        if (job != null) {
            jobFareFormulaBean = job.getJobFareFormula();
        }
        return jobFareFormulaBean;
    }

    public void setJobFareBean(JobFareFormulaBean jobFareBean) {
        if (job != null) {
            job.setJobFareFormula(jobFareBean);
        }
    }


    /**
     * A fresh TrackInfoJobBean when job is null, otherwise job's own; the setter below ignores the
     * value when job is null.
     */
    public TrackInfoJobBean getTrackInfoJobBean() {
        TrackInfoJobBean trackInfoJobBean = new TrackInfoJobBean();
        if (job != null) {
            trackInfoJobBean = job.getTrackInfoJob();
        }
        return trackInfoJobBean;
    }

    public void setTrackInfoJobBean(TrackInfoJobBean trackInfoJobBean) {
        if (job != null) {
            job.setTrackInfoJob(trackInfoJobBean);
        }
    }

    public String getCompany() {
        return company;
    }

    public String getCheckin() {
        return checkin;
    }

    public void setCheckin(String checkin) {
        this.checkin = checkin;
    }

    public String getApproxPU() {
        return approxPU;
    }

    public void setApproxPU(String approxPU) {
        this.approxPU = approxPU;
    }

    public double getPuTimeDiff() {
        return puTimeDiff;
    }

    public void setPuTimeDiff(double puTimeDiff) {
        this.puTimeDiff = puTimeDiff;
    }

    public double getDoTimeDiff() {
        return doTimeDiff;
    }

    public void setDoTimeDiff(double doTimeDiff) {
        this.doTimeDiff = doTimeDiff;
    }

    public double getPuMiles() {
        return puMiles;
    }

    public void setPuMiles(double puMiles) {
        this.puMiles = puMiles;
    }

    public double getMinutesToPickup() {
        return minutesToPickup;
    }

    public void setMinutesToPickup(double minutesToPickup) {
        this.minutesToPickup = minutesToPickup;
    }

    public double getTripMinutes() {
        return tripMinutes;
    }

    public void setTripMinutes(double tripMinutes) {
        this.tripMinutes = tripMinutes;
    }

    /**
     * Returns the same String field as getIsPickup, despite the boolean-style name.
     */
    public String isPickup() {
        return isPickup;
    }

    public void setPickup(String pickup) {
        isPickup = pickup;
    }

    public boolean isViolateMaxOnBoardTime() {
        return isViolateMaxOnBoardTime;
    }

    public void setViolateMaxOnBoardTime(boolean violateMaxOnBoardTime) {
        isViolateMaxOnBoardTime = violateMaxOnBoardTime;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * Replaces a null company type with an empty string and stores it, so later reads and the
     * Parcel see "" rather than null.
     */
    public String getCompanyType() {
        if (companyType == null) {
            companyType = "";
        }
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }


    /**
     * Reads the same driver_2 string that getDriver returns; setDriverBean and setDriver write the
     * same field.
     */
    public String getDriverBean() {
        return driver_2;
    }

    public void setDriverBean(String driver_2) {
        this.driver_2 = driver_2;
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

    public AdditionalInfoObject getOriginAddressAdditional() {
        return originAddressAdditional;
    }

    public void setOriginAddressAdditional(AdditionalInfoObject originAddressAdditional) {
        this.originAddressAdditional = originAddressAdditional;
    }

    public AdditionalInfoObject getDestinationAddressAdditional() {
        return destinationAddressAdditional;
    }

    public void setDestinationAddressAdditional(AdditionalInfoObject destinationAddressAdditional) {
        this.destinationAddressAdditional = destinationAddressAdditional;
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

    /**
     * Resolves the trip id in three steps. It returns jobId when that is non-empty. Otherwise it
     * returns job's id when a job is attached. Otherwise it returns _id. For example, jobId ""
     * with no job returns _id, while jobId "" with a job returns job.get_id() even when _id is
     * set. A value from setId is therefore hidden whenever jobId is set.
     */
    public String getId() {
        if (jobId != null && !jobId.isEmpty()) {
            return jobId;
        }
        if (job != null) {
            return job.get_id();
        } else {
            return _id;
        }
    }

    public void setId(String id) {
        this._id = id;
    }

    public DigitalOdometerBean getDigitalOdometerBean() {
        return digitalOdometer;
    }

    public void setDigitalOdometerBean(DigitalOdometerBean digitalOdometerBean) {
        this.digitalOdometer = digitalOdometerBean;
    }

    public String getOdometerStop() {
        return odometerStop;
    }

    public void setOdometerStop(String odometerStop) {
        this.odometerStop = odometerStop;
    }

    public String getOdometerStart() {
        return odometerStart;
    }

    public void setOdometerStart(String odometerStart) {
        this.odometerStart = odometerStart;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public boolean isIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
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

    /**
     * Because && binds tighter than ||, this returns true when there is no job at all. Otherwise
     * it is true only when job's signature image is non-null and has at least one character.
     */
    public boolean hasSignatures() {
        return job == null || job.getSignatureImage() != null && job.getSignatureImage().length() != 0;
    }

    /**
     * Recomputes the flag from requiredOdometers and stores it, so 0 or any negative count gives
     * false and 1 or more gives true, regardless of earlier calls to setOdometer.
     */
    public boolean isOdometer() {
        isOdometer = requiredOdometers > 0;
        return isOdometer;
    }

    /**
     * Only counts 3 and 5 ask for a begin reading. For example, a count of 5 makes both this and
     * isCancelOdometer true, while a count of 1 makes isOdometer true but neither of these.
     */
    public boolean isBeginOdometer() {
        return requiredOdometers == 3 || requiredOdometers == 5;
    }

    /**
     * Only counts 4 and 5 ask for a reading on cancellation.
     */
    public boolean isCancelOdometer() {
        return requiredOdometers == 4 || requiredOdometers == 5;
    }

    public void setOdometer(boolean odometer) {
        isOdometer = odometer;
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

    public boolean isIsRoundedOff() {
        return isRoundedOff;
    }

    public void setIsRoundedOff(boolean isRoundedOff) {
        this.isRoundedOff = isRoundedOff;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    /**
     * On first use with no formula, creates one with company intake, service charge, minimum
     * charge and minimum limit all set to 0.0, and stores it. From then on getFormula and
     * writeToParcel see this bean instead of null.
     */
    public FormulaBean getFormulaBean() {
        if (formula == null) {
            formula = new FormulaBean();
            formula.setCompanyInTake(0.0);
            formula.setServiceCharge(0.0);
            formula.setServiceMinimumCharge(0.0);
            formula.setServiceMinimumLimit(0.0);
        }
        return formula;
    }

    public void setFormulaBean(FormulaBean boundingBox) {
        this.formula = boundingBox;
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

    public PriorityClientBean getPriorityClientBean() {
        return priorityClient;
    }

    public void setPriorityClientBean(PriorityClientBean priorityClient) {
        this.priorityClient = priorityClient;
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

    public boolean isIsVerify() {
        return isVerify;
    }

    public void setIsVerify(boolean isVerify) {
        this.isVerify = isVerify;
    }

    public boolean isIsSchedule() {
        return isSchedule;
    }

    public void setIsSchedule(boolean isSchedule) {
        this.isSchedule = isSchedule;
    }

    /**
     * Normalises in two steps and stores the result. Null becomes "", then "" becomes "cooperate".
     * So an unset type reads as "cooperate", and that value is what gets parcelled afterwards. Any
     * non-empty value is returned unchanged.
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

    /**
     * Returns an empty string when there is no job; the setter below stores nothing in that case.
     */
    public String getSignatureImage() {
        if (job != null) {
            return job.getSignatureImage();
        }
        return "";
    }

    public void setSignatureImage(String signatureImage) {
        if (job != null) {
            job.setSignatureImage(signatureImage);
        }
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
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

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<FareCalculationsBean> getFareFormat() {
        return fareFormat;
    }

    public void setFareFormat(List<FareCalculationsBean> fareFormat) {
        this.fareFormat = fareFormat;
    }

    public PassengerClientBean getClientBean() {
        PassengerClientBean passengerClient = new PassengerClientBean();
        passengerClient.setContactNumber("1234567890");
        passengerClient.setDisplayName("Test");
        passengerClient.setId("1");
        passengerClient.setProfileImageURL("");
        return passengerClient;
    }

    public void setClientBean(PassengerClientBean clientBean) {
    }

    public String getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(String status) {
        this.displayMode = status;
    }

    public String getOdometerBegin() {
        return odometerBegin;
    }

    public void setOdometerBegin(String odometerBegin) {
        this.odometerBegin = odometerBegin;
    }

    public int getRequiredOdometers() {
        return requiredOdometers;
    }

    public void setRequiredOdometers(int requiredOdometers) {
        this.requiredOdometers = requiredOdometers;
    }

    public boolean isAddProcessingFee() {
        return addProcessingFee;
    }

    public void setAddProcessingFee(boolean addProcessingFee) {
        this.addProcessingFee = addProcessingFee;
    }

    public int getRealOdometer() {
        return realOdometer;
    }

    public void setRealOdometer(int realOdometer) {
        this.realOdometer = realOdometer;
    }

    public int getJobPassengerNumber() {
        return jobPassengerNumber;
    }

    public void setJobPassengerNumber(int jobPassengerNumber) {
        this.jobPassengerNumber = jobPassengerNumber;
    }

    /**
     * Empty string when no job is attached; otherwise whatever job holds.
     */
    public String getSignatureType() {
        String sigType = "";
        if (job != null) {
            sigType = job.getSignatureType();
        }
        return sigType;
    }

    /**
     * Dropped when job is null, since this object has no field of its own for the signature type.
     */
    public void setSignatureType(String attendantName) {
        if (job != null) {
            job.setSignatureType(attendantName);
        }
    }

    public String getSpecialRate() {
        return specialRate;
    }

    public void setSpecialRate(String approxAmount) {
        this.specialRate = approxAmount;
    }

    public String getPreSpecialRate() {
        return preSpecialRate;
    }

    public void setPreSpecialRate(String preSpecialRate) {
        this.preSpecialRate = preSpecialRate;
    }

    public boolean isEscort() {
        return isEscort;
    }

    public void setEscort(boolean roundTrip) {
        isEscort = roundTrip;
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

    public void setEscortRelation(String escortName) {
        this.escortRelation = escortName;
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

    public boolean isConfirmed() {
        return isConfirmedTrip;
    }

    public void setConfirmed(boolean isConfirmed) {
        this.isConfirmedTrip = isConfirmed;
    }

    public boolean isVIP() {
        return isVipTrip;
    }

    public void setVIP(boolean status) {
        this.isVipTrip = status;
    }

    public int getNoOfEscorts() {
        return noOfEscorts;
    }

    public void setNoOfEscorts(int noOfEscorts) {
        this.noOfEscorts = noOfEscorts;
    }

    /**
     * Assembles one display string in a fixed order: the escort count, the VIP and confirmed line,
     * the company note, the dispatcher-only "For Driver" note, biller notes, driver notes,
     * dispatcher-only notes, and then the origin and destination extras. An exception anywhere in
     * the notes part is caught by the outer handler and returns the text built so far.
     */
    public String getTripCombineNotes() {
        String combineStr = "";
        try {
            // Only a positive count adds a line. For example, 2 escorts yields "Escorts: 2"
            // followed by a blank line, and 0 or a negative count adds nothing.
            if (noOfEscorts > 0) {
                combineStr = "Escorts: " + noOfEscorts + "\n\n";
            }
            // Picks at most one line from the two flags. Both set gives the confirmed VIP line,
            // VIP alone gives the plain VIP line, confirmed alone gives the confirmed line, and
            // neither adds nothing.
            if (isConfirmedTrip && isVipTrip) {
                combineStr += "This is a VIP trip confirmed with Member\n\n";
            } else if (!isConfirmedTrip && isVipTrip) {
                combineStr += "This is a VIP Trip\n\n";
            } else if (isConfirmedTrip) {
                combineStr += "This is a confirmed trip with Member\n\n";
            }

            // noteInfoJob is non-null only after a setter, one of the note-bean getters, or
            // unparcelling has filled it. When it is null, the else branch reads the same five
            // notes through the null-to-empty getters.
            if (noteInfoJob != null) {
                if (noteInfoJob.getCompanyNote() != null && !noteInfoJob.getCompanyNote().isEmpty()) {
                    // The company note is appended with no leading separator. The escort and VIP
                    // lines already end in a blank line, so it starts on a fresh line after them.
                    combineStr = combineStr + "Company / Driver Notes:\n" + noteInfoJob.getCompanyNote();
                }
                // Looks up the logged-in user on every check and compares the profile role to
                // "dispatcher" ignoring case. Only that role sees the "For Driver" and "Dispatcher
                // Notes" sections. If the lookup throws, the outer catch returns the text gathered
                // so far.
                if (UserData.getUser(MyApplication.getApplication().getApplicationContext()).getProfileRole().equalsIgnoreCase("dispatcher")) {
                    if (noteInfoJob.getNote() != null && !noteInfoJob.getNote().isEmpty()) {
                        // Each later section is preceded by a blank line only when something is
                        // already in the string, so the first non-empty section starts at the very
                        // beginning.
                        if (!combineStr.isEmpty()) {
                            // The driver-facing note is trimmed before appending, unlike the
                            // biller, driver and dispatcher notes, which are appended as stored.
                            combineStr = combineStr + "\n\nFor Driver:\n" + noteInfoJob.getNote().trim();
                        } else {
                            combineStr = combineStr + "For Driver:\n" + noteInfoJob.getNote().trim();
                        }
                    }
                }

                if (noteInfoJob.getBillerNote() != null && !noteInfoJob.getBillerNote().isEmpty()) {
                    if (!combineStr.isEmpty()) {
                        combineStr = combineStr + "\n\nBiller Notes:\n" + noteInfoJob.getBillerNote();
                    } else {
                        combineStr = combineStr + "Biller Notes:\n" + noteInfoJob.getBillerNote();
                    }
                }

                if (noteInfoJob.getDriverNote() != null && !noteInfoJob.getDriverNote().isEmpty()) {
                    if (!combineStr.isEmpty()) {
                        combineStr = combineStr + "\n\nDriver Notes:\n" + noteInfoJob.getDriverNote();
                    } else {
                        combineStr = combineStr + "Driver Notes:\n" + noteInfoJob.getDriverNote();
                    }

                }

                if (UserData.getUser(MyApplication.getApplication().getApplicationContext()).getProfileRole().equalsIgnoreCase("dispatcher")) {
                    if (noteInfoJob.getDispatchNoteTwo() != null && !noteInfoJob.getDispatchNoteTwo().isEmpty()) {

                        if (!combineStr.isEmpty()) {
                            combineStr = combineStr + "\n\nDispatcher Notes:\n" + noteInfoJob.getDispatchNoteTwo();
                        } else {
                            combineStr = combineStr + "Dispatcher Notes:\n" + noteInfoJob.getDispatchNoteTwo();
                        }
                    }
                }
            } else {
                // Mirrors the noteInfoJob branch using this object's own note fields. The getters
                // here also store "" into any null note field as a side effect.
                if (getCompanyNote() != null && !getCompanyNote().isEmpty()) {
                    combineStr = combineStr + "Company / Driver Notes:\n" + getCompanyNote();
                }
                if (UserData.getUser(MyApplication.getApplication().getApplicationContext()).getProfileRole().equalsIgnoreCase("dispatcher")) {
                    if (getNote() != null && !getNote().isEmpty()) {
                        if (!combineStr.isEmpty()) {
                            combineStr = combineStr + "\n\nFor Driver:\n" + getNote().trim();
                        } else {
                            combineStr = combineStr + "For Driver:\n" + getNote().trim();
                        }
                    }
                }

                if (getBillerNote() != null && !getBillerNote().isEmpty()) {
                    if (!combineStr.isEmpty()) {
                        combineStr = combineStr + "\n\nBiller Notes:\n" + getBillerNote();
                    } else {
                        combineStr = combineStr + "Biller Notes:\n" + getBillerNote();
                    }
                }

                if (getDriverNote() != null && !getDriverNote().isEmpty()) {
                    if (!combineStr.isEmpty()) {
                        combineStr = combineStr + "\n\nDriver Notes:\n" + getDriverNote();
                    } else {
                        combineStr = combineStr + "Driver Notes:\n" + getDriverNote();
                    }
                }

                if (UserData.getUser(MyApplication.getApplication().getApplicationContext()).getProfileRole().equalsIgnoreCase("dispatcher")) {
                    if (getDispatchNoteTwo() != null && !getDispatchNoteTwo().isEmpty()) {

                        if (!combineStr.isEmpty()) {
                            combineStr = combineStr + "\n\nDispatcher Notes:\n" + getDispatchNoteTwo();
                        } else {
                            combineStr = combineStr + "Dispatcher Notes:\n" + getDispatchNoteTwo();
                        }
                    }
                }
            }
            // Each address block has its own try. A failure while reading origin extras skips the
            // rest of that block, but the destination block still runs and the earlier text is
            // kept.
            try {
                // The header is added only when at least one of floor, room, apt/suite or place is
                // non-empty. Each part then adds its own line only if it has text. For example,
                // only room "12" gives the header plus "Room: 12".
                if (originAddressAdditional != null && (!originAddressAdditional.getFloor().isEmpty() || !originAddressAdditional.getRoom().isEmpty() || !originAddressAdditional.getAptOrSuite().isEmpty() || !originAddressAdditional.getPlace().isEmpty())) {
                    combineStr += "\n\nOrigin Additional Info:";
                    if (!originAddressAdditional.getFloor().isEmpty()) {
                        combineStr += "\nFloor: " + originAddressAdditional.getFloor();
                    }
                    if (!originAddressAdditional.getRoom().isEmpty()) {
                        combineStr += "\nRoom: " + originAddressAdditional.getRoom();
                    }
                    if (!originAddressAdditional.getAptOrSuite().isEmpty()) {
                        combineStr += "\nApt Or Suite: " + originAddressAdditional.getAptOrSuite();
                    }
                    if (!originAddressAdditional.getPlace().isEmpty()) {
                        combineStr += "\nHome/Family Name: " + originAddressAdditional.getPlace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Same rules as the origin block, applied to the destination extras under their
                // own header.
                if (destinationAddressAdditional != null && (!destinationAddressAdditional.getFloor().isEmpty() || !destinationAddressAdditional.getRoom().isEmpty() || !destinationAddressAdditional.getAptOrSuite().isEmpty() || !destinationAddressAdditional.getPlace().isEmpty())) {
                    combineStr += "\n\nDestination Additional Info:";
                    if (!destinationAddressAdditional.getFloor().isEmpty()) {
                        combineStr += "\nFloor: " + destinationAddressAdditional.getFloor();
                    }
                    if (!destinationAddressAdditional.getRoom().isEmpty()) {
                        combineStr += "\nRoom: " + destinationAddressAdditional.getRoom();
                    }
                    if (!destinationAddressAdditional.getAptOrSuite().isEmpty()) {
                        combineStr += "\nApt Or Suite: " + destinationAddressAdditional.getAptOrSuite();
                    }
                    if (!destinationAddressAdditional.getPlace().isEmpty()) {
                        combineStr += "\nHome/Family Name: " + destinationAddressAdditional.getPlace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns an empty string when no escorts, flags, notes or address extras apply.
        return combineStr;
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

    public String getEscortSignatureBase64() {
        return escortSignatureBase64;
    }

    public void setEscortSignatureBase64(String escortSignatureBase64) {
        this.escortSignatureBase64 = escortSignatureBase64;
    }

    /**
     * These fields are declared after the methods but are still part of the Parcel layout.
     * approxPU, puTimeDiff and puMiles sit mid-layout, and the rest are at its end.
     */
    private String approxPU;
    private double puTimeDiff;
    private double puMiles;
    private boolean isReadyForPickup = false;
    private String readySince = "";
    private String etaEtdText = "";
    /**
     * These three package-private flags are local copies of values that job also holds. Each one
     * is refreshed from job only when its getter or setter runs, and writeToParcel writes the
     * local copy.
     */
    boolean memberNotVisible = false;
    boolean isMemberLoading = false;
    boolean memberNotVisibleBoolean = false;

    /**
     * When a job is attached, copies job's value into the local field before returning it. Without
     * a job, it returns the last local value, false by default.
     */
    public boolean isMemberNotVisible() {
        if (job != null) {
            memberNotVisible = job.isMemberNotVisible();
        }
        return memberNotVisible;
    }

    /**
     * Writes to job when present and always to the local field, so the value survives parcelling
     * even for a trip with no job.
     */
    public void setMemberNotVisible(boolean memberNotVisible) {
        if (job != null) {
            job.setMemberNotVisible(memberNotVisible);
        }
        this.memberNotVisible = memberNotVisible;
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

    /**
     * Same pattern as isMemberNotVisible: job's value wins and is cached locally; otherwise the
     * local field is returned.
     */
    public boolean isMemberLoading() {
        if (job != null) {
            isMemberLoading = job.isMemberLoading();
        }
        return isMemberLoading;
    }

    /**
     * Updates both job, if present, and the local copy that writeToParcel uses.
     */
    public void setMemberLoading(boolean memberLoading) {
        if (job != null) {
            job.setMemberLoading(memberLoading);
        }
        isMemberLoading = memberLoading;
    }

    /**
     * Does the same as getNoteInfoJobBean: rebuilds the bean from the flat note fields and
     * overwrites the stored one.
     */
    public NoteInfoJobBean getNoteInfoJob() {
        noteInfoJob = new NoteInfoJobBean();
        noteInfoJob.setNote(note);
        noteInfoJob.setCompanyNote(companyNote);
        noteInfoJob.setBillerNote(billerNote);
        noteInfoJob.setDispatchNoteTwo(dispatchNoteTwo);
        noteInfoJob.setDriverNote(driverNote);
        return noteInfoJob;
    }

    public void setNoteInfoJob(NoteInfoJobBean noteInfoJob) {
        this.noteInfoJob = noteInfoJob;
    }

    /**
     * Same behaviour as getJobFareDetailBean: job's fare detail when a job is attached, otherwise
     * a new empty bean that is not kept.
     */
    public JobFareDetailBean getJobFareDetail() {
        JobFareDetailBean fareDetailBean = new JobFareDetailBean();
        if (job != null) {
            fareDetailBean = job.getJobFareDetail();
        }
        return fareDetailBean;
    }

    public void setJobFareDetail(JobFareDetailBean jobFareDetail) {
        if (job != null) {
            job.setJobFareDetail(jobFareDetail);
        }
    }

    /**
     * Same fallback as getAdditionalInfoJobBean; both names reach job's single additional-info
     * bean.
     */
    public AdditionalInfoJobBean getAdditionalInfoJob() {
        AdditionalInfoJobBean additionalInfoJobBean = new AdditionalInfoJobBean();
        if (job != null) {
            additionalInfoJobBean = job.getAdditionalInfoJob();
        }
        return additionalInfoJobBean;
    }

    public void setAdditionalInfoJob(AdditionalInfoJobBean additionalInfoJobBean) {
        if (job != null) {
            job.setAdditionalInfoJob(additionalInfoJobBean);
        }
    }

    /**
     * Same as getJobFareBean: job's formula bean, or a fresh empty one without a job.
     */
    public JobFareFormulaBean getJobFareFormula() {
        JobFareFormulaBean jobFareFormulaBean = new JobFareFormulaBean();
        if (job != null) {
            jobFareFormulaBean = job.getJobFareFormula();
        }
        return jobFareFormulaBean;
    }

    public void setJobFareFormula(JobFareFormulaBean jobFareFormulaBean) {
        if (job != null) {
            job.setJobFareFormula(jobFareFormulaBean);
        }
    }

    /**
     * Same as getTrackInfoJobBean; the setter below likewise does nothing without a job.
     */
    public TrackInfoJobBean getTrackInfoJob() {
        TrackInfoJobBean trackInfoJobBean = new TrackInfoJobBean();
        if (job != null) {
            trackInfoJobBean = job.getTrackInfoJob();
        }
        return trackInfoJobBean;
    }

    public void setTrackInfoJob(TrackInfoJobBean trackInfoJob) {
        if (job != null) {
            job.setTrackInfoJob(trackInfoJob);
        }
    }

    /**
     * Second accessor pair over driver_2; it returns exactly what getDriverBean returns.
     */
    public String getDriver() {
        return driver_2;
    }

    public void setDriver(String driver) {
        this.driver_2 = driver;
    }

    /**
     * Returns the raw _id, unlike getId, which prefers jobId and job's id first.
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String id) {
        this._id = id;
    }

    /**
     * Same field as getDigitalOdometerBean; both setters replace the same reference.
     */
    public DigitalOdometerBean getDigitalOdometer() {
        return digitalOdometer;
    }

    public void setDigitalOdometer(DigitalOdometerBean digitalOdometer) {
        this.digitalOdometer = digitalOdometer;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public boolean isRoundedOff() {
        return isRoundedOff;
    }

    public void setRoundedOff(boolean roundedOff) {
        isRoundedOff = roundedOff;
    }

    /**
     * Returns the stored formula, which may be null. getFormulaBean never returns null, because it
     * creates and stores a zeroed bean.
     */
    public FormulaBean getFormula() {
        return formula;
    }

    public void setFormula(FormulaBean formula) {
        this.formula = formula;
    }

    public PriorityClientBean getPriorityClient() {
        return priorityClient;
    }

    public void setPriorityClient(PriorityClientBean priorityClient) {
        this.priorityClient = priorityClient;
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

    /**
     * Follows the same job-first, cache-locally pattern as the other two member flags.
     */
    public boolean isMemberNotVisibleBoolean() {
        if (job != null) {
            memberNotVisibleBoolean = job.isMemberNotVisibleBoolean();
        }
        return memberNotVisibleBoolean;
    }

    public void setMemberNotVisibleBoolean(boolean memberNotVisibleBoolean) {
        if (job != null) {
            job.setMemberNotVisibleBoolean(memberNotVisibleBoolean);
        }
        this.memberNotVisibleBoolean = memberNotVisibleBoolean;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * Turns a null company note into "" and stores it. This is the getter the else branch of
     * getTripCombineNotes relies on.
     */
    public String getCompanyNote() {
        if (companyNote == null) {
            companyNote = "";
        }
        return companyNote;
    }

    public void setCompanyNote(String companyNote) {
        this.companyNote = companyNote;
    }

    public String getCooperate() {
        return cooperate;
    }

    public void setCooperate(String cooperate) {
        this.cooperate = cooperate;
    }

    public List<AddonsModel> getAddonServices() {
        return addonServices;
    }

    public void setAddonServices(List<AddonsModel> addonServices) {
        this.addonServices = addonServices;
    }

    /**
     * Filled by Gson or the Parcel. It stays null for a default-constructed trip until
     * setAddonServices runs, and getAddonServices returns it unchanged.
     */
    private List<AddonsModel> addonServices;

    public InternalTripInfo getJob() {
        return job;
    }

    public void setJob(InternalTripInfo job) {
        this.job = job;
    }

    /**
     * Null becomes "" and is stored, so after this call the note is parcelled as an empty string
     * instead of null.
     */
    public String getNote() {
        if (note == null) {
            note = "";
        }
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Same null-to-empty normalisation and store as the other note getters.
     */
    public String getBillerNote() {
        if (billerNote == null) {
            billerNote = "";
        }
        return billerNote;
    }

    public void setBillerNote(String billerNote) {
        this.billerNote = billerNote;
    }

    /**
     * Same null-to-empty normalisation and store.
     */
    public String getDriverNote() {
        if (driverNote == null) {
            driverNote = "";
        }
        return driverNote;
    }

    public void setDriverNote(String driverNote) {
        this.driverNote = driverNote;
    }

    /**
     * Same null-to-empty normalisation and store. getTripCombineNotes shows this note only to the
     * dispatcher role.
     */
    public String getDispatchNoteTwo() {
        if (dispatchNoteTwo == null) {
            dispatchNoteTwo = "";
        }
        return dispatchNoteTwo;
    }

    public void setDispatchNoteTwo(String dispatchNoteTwo) {
        this.dispatchNoteTwo = dispatchNoteTwo;
    }

    public boolean isAutoPerformNotified() {
        return autoPerformNotified;
    }

    public void setAutoPerformNotified(boolean autoPerformNotified) {
        this.autoPerformNotified = autoPerformNotified;
    }

    public long getReachedAtLocation() {
        return reachedAtLocation;
    }

    public void setReachedAtLocation(long reachedAtLocation) {
        this.reachedAtLocation = reachedAtLocation;
    }

    public boolean isAutoCompletePerformNotified() {
        return autoCompletePerformNotified;
    }

    public void setAutoCompletePerformNotified(boolean autoCompletePerformNotified) {
        this.autoCompletePerformNotified = autoCompletePerformNotified;
    }

    public long getReachedAtDestinationLocation() {
        return reachedAtDestinationLocation;
    }

    public void setReachedAtDestinationLocation(long reachedAtDestinationLocation) {
        this.reachedAtDestinationLocation = reachedAtDestinationLocation;
    }

    /**
     * Returns the live list, so additions by callers are written into the next Parcel.
     */
    public List<String> getAutoTriggers() {
        return autoTriggers;
    }

    public void setAutoTriggers(List<String> autoTriggers) {
        this.autoTriggers = autoTriggers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(originAddressAdditional, flags);
        dest.writeParcelable(destinationAddressAdditional, flags);
        dest.writeString(memberId);
        dest.writeParcelable(noteInfoJob, flags);
        dest.writeString(company);
        dest.writeString(cooperate);
        // addonServices is written with writeTypedList, so the reader must use
        // createTypedArrayList with AddonsModel.CREATOR at this same point.
        dest.writeTypedList(addonServices);
        dest.writeString(companyType);
        dest.writeString(driver_2);
        dest.writeString(jobDestinationAddress);
        dest.writeString(jobOriginAddress);
        dest.writeDouble(milage);
        dest.writeString(scheduleTime);
        dest.writeString(_id);
        dest.writeString(jobId);
        dest.writeParcelable(digitalOdometer, flags);
        dest.writeString(appointmentTime);
        dest.writeByte((byte) (isActive ? 1 : 0));
        dest.writeDouble(copay);
        dest.writeByte((byte) (takeSignaturesOnly ? 1 : 0));
        dest.writeString(roundedOffMsg);
        dest.writeByte((byte) (isRoundedOff ? 1 : 0));
        dest.writeString(trackId);
        dest.writeParcelable(formula, flags);
        dest.writeString(driverDevice);
        dest.writeString(clientDevice);
        dest.writeString(jobTransactionId);
        dest.writeString(jobPaymentStatus);
        dest.writeByte((byte) (jobDisputed ? 1 : 0));
        dest.writeParcelable(priorityClient, flags);
        // Writes each grouped trip in full through its own writeToParcel, so deep group nesting
        // makes the Parcel grow with every level.
        dest.writeTypedList(groupTrips);
        dest.writeString(jobCarType);
        dest.writeString(jobLastStatus);
        dest.writeString(jobStatus);
        dest.writeDouble(jobDestinationLatitude);
        dest.writeDouble(jobDestinationLongitude);
        dest.writeDouble(jobOriginLatitude);
        dest.writeDouble(jobOriginLongitude);
        dest.writeByte((byte) (handsOnAssistance ? 1 : 0));
        dest.writeByte((byte) (isVerify ? 1 : 0));
        dest.writeByte((byte) (isSchedule ? 1 : 0));
        // Writes the raw jobType field, which stays null unless getJobType or a setter has filled
        // it. Whether it arrives as null or "cooperate" depends on whether the getter ran first.
        dest.writeString(jobType);
        dest.writeString(fileType);
        dest.writeString(jobPaymentType);
        dest.writeInt(passengerNumber);
        dest.writeInt(jobPassengerNumber);
        dest.writeString(created);
        dest.writeByte((byte) (upFront ? 1 : 0));
        dest.writeFloat(rating);
        dest.writeFloat(driverRating);
        dest.writeFloat(vehicleRating);
        dest.writeFloat(companyRating);
        dest.writeString(comment);
        dest.writeString(odometerBegin);
        dest.writeString(odometerStart);
        dest.writeString(odometerStop);
        dest.writeInt(realOdometer);
        dest.writeInt(requiredOdometers);
        // Writes the stored flag, not a value recomputed from requiredOdometers. Both values are
        // sent, and isOdometer() on the receiver recomputes anyway.
        dest.writeByte((byte) (isOdometer ? 1 : 0));
        dest.writeString(displayMode);
        dest.writeByte((byte) (addProcessingFee ? 1 : 0));
        dest.writeByte((byte) (isEscort ? 1 : 0));
        dest.writeInt(noOfEscorts);
        dest.writeString(note);
        dest.writeString(billerNote);
        dest.writeString(driverNote);
        dest.writeString(dispatchNoteTwo);
        dest.writeString(escortName);
        dest.writeString(escortRelation);
        dest.writeString(escortSignatureBase64);
        dest.writeString(tripId);
        dest.writeString(specialRate);
        dest.writeString(preSpecialRate);
        dest.writeString(tripRequirement);
        dest.writeByte((byte) (isGarage ? 1 : 0));
        dest.writeString(checkin);
        dest.writeString(approxDO);
        dest.writeString(approxPU);
        dest.writeDouble(puTimeDiff);
        dest.writeDouble(doTimeDiff);
        dest.writeDouble(puMiles);
        dest.writeDouble(minutesToPickup);
        dest.writeDouble(tripMinutes);
        dest.writeString(isPickup);
        dest.writeString(isDropoff);
        dest.writeByte((byte) (isViolateMaxOnBoardTime ? 1 : 0));
        dest.writeByte((byte) (willProceed ? 1 : 0));
        dest.writeByte((byte) (isMethadone ? 1 : 0));
        dest.writeByte((byte) (isBreakTrip ? 1 : 0));
        dest.writeByte((byte) (isWillCallActivated ? 1 : 0));
        dest.writeByte((byte) (autoPerformNotified ? 1 : 0));
        dest.writeLong(reachedAtLocation);
        dest.writeByte((byte) (autoCompletePerformNotified ? 1 : 0));
        dest.writeLong(reachedAtDestinationLocation);
        // Writes the live trigger list, or a null marker if the list was replaced with null.
        dest.writeStringList(autoTriggers);
        dest.writeString(alcTripRequirement);
        dest.writeByte((byte) (isConfirmedTrip ? 1 : 0));
        dest.writeByte((byte) (isVipTrip ? 1 : 0));
        // Writes the nested job with its own layout. Everything that delegates to job on the
        // receiving side depends on it arriving here.
        dest.writeParcelable(job, flags);
        dest.writeString(groupId);
        dest.writeInt(priority);
        dest.writeByte((byte) (isUp ? 1 : 0));
        dest.writeString(companyNote);
        dest.writeString(associateImage);
        dest.writeString(los);
        dest.writeString(spaceType);
        dest.writeString(serviceArea);
        dest.writeString(fundingSource);
        dest.writeParcelable(assign, flags);
        dest.writeByte((byte) (isDvRequired ? 1 : 0));
        dest.writeString(dvImage);
        dest.writeDouble(driverToDropOffMiles);
        dest.writeByte((byte) (isReadyForPickup ? 1 : 0));
        dest.writeString(readySince);
        dest.writeString(etaEtdText);
        // The three member flags are written from their local copies. A value held only in job
        // since the last getter or setter call is not reflected in these bytes.
        dest.writeByte((byte) (memberNotVisible ? 1 : 0));
        dest.writeByte((byte) (isMemberLoading ? 1 : 0));
        dest.writeByte((byte) (memberNotVisibleBoolean ? 1 : 0));
    }
}
