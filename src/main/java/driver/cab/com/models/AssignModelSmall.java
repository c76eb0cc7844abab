/*
 * Holds one trip assignment as parsed from JSON with Gson and lets it travel between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel read and write the fields
 * in one fixed sequence, and that sequence includes nested parcelables: the farmout object, a
 * PriorityClient, and a list of grouped trips of this same type. Some getters turn null into a
 * default and store that default back into the field, so the value written to a later Parcel can
 * change. getCombineNotes joins the escort count, trip flags and the note fields into one display
 * text, and shows some sections only when the current user's profile role is dispatcher.
 */
package driver.cab.com.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import driver.cab.com.MyApplication;
import driver.cab.com.utils.UserData;

import java.util.ArrayList;
import java.util.List;

public class AssignModelSmall implements Parcelable {

    /**
     * These six plain strings name the stages a trip moves through. Values parsed from JSON are
     * separate String instances, so compare them with equals and not with ==.
     */
    public static final String OFFERED = "offered";
    public static final String ACCEPTED = "accepted";
    public static final String PIKCUP = "pikcup";
    public static final String DROPOFF = "dropoff";
    public static final String FINISHED = "finished";
    public static final String CANCELLED = "cancelled";
    @SerializedName("_id")
    private String id;
    private String jobOriginAddress;
    private String jobDestinationAddress;
    private String tripId;
    private String trackId;
    /**
     * Starts as an empty string so a freshly constructed object has a non-null status. Gson or the
     * Parcel constructor can still replace it with null when the source holds null.
     */
    private String jobStatus = "";
    private String status;
    private String companyType;
    private String driveTime;
    @SerializedName("gid")
    private String groupId;
    @SerializedName("priority")
    private int priority;
    private String job;
    /**
     * Defaults to an empty string for the same reason as jobStatus; a null in the JSON or the
     * Parcel still overwrites it.
     */
    private String combinedBy = "";
    private String attachment = "";
    @SerializedName("isUp")
    private boolean isUp;
    private boolean isClone;
    private String attendee;
    private List<String> attendees;
    private String associateImage;
    private String displayMode;
    private String los;
    private String spaceType;
    private String serviceArea;
    private String fundingSource;
    private String cooperate;
    private boolean isBreakTrip;
    /**
     * Package-private and set to an empty list, so a default-built trip can be iterated at once.
     * After a Parcel round trip it is null if null was written, because createTypedArrayList
     * returns null for a list written as null.
     */
    List<AssignModelSmall> groupTrips = new ArrayList<>();
    /**
     * Not mapped by an annotation and false unless set. It is still parcelled, so its value
     * survives a Parcel round trip.
     */
    private boolean showDropOff = false;
    private String changeReason;
    @SerializedName("updatedAt")
    private String lastActionTime;
    private String bankStatus;
    private String jobType;
    private String fileType;
    /**
     * Nested contact record for the trip. It is parcelled through its own CREATOR and may be null
     * when the JSON has no such object.
     */
    private PriorityClient priorityClient;
    private String scheduleTime;
    private String appointmentTime;
    private double jobOriginLatitude;
    private double jobOriginLongitude;
    private double jobDestinationLatitude;
    private double jobDestinationLongitude;
    private String specialRate, preSpecialRate;
    private String customerSpecialRate;
    private int noOfEscorts;
    private boolean isConfirmedTrip;
    private boolean isVipTrip;
    private boolean isWillCallActivated;
    private boolean isFutureTrip;
    private boolean isMethadone;
    private String note;
    private double milage;
    private String tripRequirement;
    private String readySince;
    private boolean isReadyForPickup;
    private String stringDateLocal;
    private String driverNote;
    private String dispatchNoteTwo;
    private String billerNote;
    private String companyNote;
    private boolean isBreakObject;
    private boolean isUrgentTrip;
    /**
     * Its request id is what getFarmout returns; getFarmoutObject returns the whole object, which
     * may be null.
     */
    private FormoutObject farmout;
    /**
     * This is the only field that writeToParcel does not write. A trip rebuilt from a Parcel
     * therefore has null here, whatever it held before.
     */
    private Object driver_2;
    private String internalCode;

    /**
     * Gson uses a no-argument constructor when one exists, so the field initializers above (empty
     * strings and an empty groupTrips list) apply to parsed objects as well.
     */
    public AssignModelSmall() {

    }

    /**
     * Reads values in exactly the sequence writeToParcel writes them. A Parcel has no field names,
     * so a field added or moved in one method and not the other shifts every later read onto the
     * wrong value or type.
     */
    protected AssignModelSmall(Parcel in) {
        id = in.readString();
        jobOriginAddress = in.readString();
        jobDestinationAddress = in.readString();
        tripId = in.readString();
        trackId = in.readString();
        jobStatus = in.readString();
        status = in.readString();
        companyType = in.readString();
        driveTime = in.readString();
        job = in.readString();
        groupId = in.readString();
        priority = in.readInt();
        // A boolean is stored as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        isUp = in.readByte() != 0;
        isClone = in.readByte() != 0;
        combinedBy = in.readString();
        attachment = in.readString();
        // writeParcelable stores the class name before the contents, so the reader needs a class
        // loader that can find FormoutObject. It returns null when null was written.
        farmout = in.readParcelable(FormoutObject.class.getClassLoader());
        attendee = in.readString();
        // A list written as null reads back as null, not as an empty list.
        attendees = in.createStringArrayList();
        associateImage = in.readString();
        displayMode = in.readString();
        los = in.readString();
        spaceType = in.readString();
        serviceArea = in.readString();
        fundingSource = in.readString();
        cooperate = in.readString();
        isBreakTrip = in.readByte() != 0;
        // Recurses through CREATOR for each nested trip, and each nested trip reads its own
        // groupTrips the same way. The nesting depth is whatever the writer produced.
        groupTrips = in.createTypedArrayList(AssignModelSmall.CREATOR);
        showDropOff = in.readByte() != 0;
        changeReason = in.readString();
        lastActionTime = in.readString();
        bankStatus = in.readString();
        jobType = in.readString();
        fileType = in.readString();
        // Needs the same class-loader treatment as farmout and returns null when no client was
        // written.
        priorityClient = in.readParcelable(PriorityClient.class.getClassLoader());
        scheduleTime = in.readString();
        appointmentTime = in.readString();
        jobOriginLatitude = in.readDouble();
        jobOriginLongitude = in.readDouble();
        jobDestinationLatitude = in.readDouble();
        jobDestinationLongitude = in.readDouble();
        specialRate = in.readString();
        preSpecialRate = in.readString();
        customerSpecialRate = in.readString();
        noOfEscorts = in.readInt();
        isConfirmedTrip = in.readByte() != 0;
        isVipTrip = in.readByte() != 0;
        isWillCallActivated = in.readByte() != 0;
        isFutureTrip = in.readByte() != 0;
        isMethadone = in.readByte() != 0;
        note = in.readString();
        milage = in.readDouble();
        tripRequirement = in.readString();
        readySince = in.readString();
        isReadyForPickup = in.readByte() != 0;
        stringDateLocal = in.readString();
        driverNote = in.readString();
        dispatchNoteTwo = in.readString();
        billerNote = in.readString();
        companyNote = in.readString();
        isBreakObject = in.readByte() != 0;
        isUrgentTrip = in.readByte() != 0;
        // internalCode is the last value both written and read; new fields belong after it in both
        // methods, in the same order.
        internalCode = in.readString();
    }

    /**
     * Android finds this static field by its name, CREATOR, to rebuild trips from a Parcel. The
     * constructor above also uses it for the nested groupTrips list.
     */
    public static final Creator<AssignModelSmall> CREATOR = new Creator<AssignModelSmall>() {
        @Override
        public AssignModelSmall createFromParcel(Parcel in) {
            return new AssignModelSmall(in);
        }

        @Override
        public AssignModelSmall[] newArray(int size) {
            return new AssignModelSmall[size];
        }
    };

    public String getAttendee() {
        return attendee;
    }

    public void setAttendee(String attendee) {
        this.attendee = attendee;
    }

    /**
     * Returns the stored list reference itself, so changes the caller makes to it also change this
     * trip.
     */
    public List<String> getAttendees() {
        return attendees;
    }

    public void setAttendees(List<String> attendees) {
        this.attendees = attendees;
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

    public boolean isBreakTrip() {
        return isBreakTrip;
    }

    public void setBreakTrip(boolean breakTrip) {
        isBreakTrip = breakTrip;
    }

    public void setFundingSource(String fundingSource) {
        this.fundingSource = fundingSource;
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

    /**
     * Never returns null: a null field is replaced with an empty string and kept. After a call,
     * writeToParcel writes "" instead of null.
     */
    public String getDisplayMode() {
        if (displayMode == null) {
            this.displayMode = "";
        }
        return displayMode;
    }

    public void setDisplayMode(String displayMode) {
        this.displayMode = displayMode;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getCombinedBy() {
        return combinedBy;
    }

    public void setCombinedBy(String combinedBy) {
        this.combinedBy = combinedBy;
    }

    /**
     * Returns the live list, which may be null after a Parcel round trip or after
     * setGroupTrips(null).
     */
    public List<AssignModelSmall> getGroupTrips() {
        return groupTrips;
    }

    public void setGroupTrips(List<AssignModelSmall> groupTrips) {
        this.groupTrips = groupTrips;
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

    public String getJob() {
        return job;
    }

    public boolean isUp() {
        return isUp;
    }

    public void setUp(boolean up) {
        isUp = up;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public boolean isClone() {
        return isClone;
    }

    public boolean isBreakObject() {
        return isBreakObject;
    }

    public void setBreakObject(boolean breakObject) {
        isBreakObject = breakObject;
    }

    /**
     * Gives the raw farmout object for callers that need more than the request id; it may be null.
     */
    public FormoutObject getFarmoutObject() {
        return farmout;
    }

    /**
     * Returns an empty string when farmout is missing or has no request id. For example, a farmout
     * whose request id is null gives "" and not null.
     */
    public String getFarmout() {
        return farmout != null && farmout.getRequestId() != null ? farmout.getRequestId() : "";
    }

    public void setFarmout(FormoutObject farmout) {
        this.farmout = farmout;
    }

    public void setClone(boolean clone) {
        isClone = clone;
    }

    public boolean isShowDropOff() {
        return showDropOff;
    }

    public void setShowDropOff(boolean showDropOff) {
        this.showDropOff = showDropOff;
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

    public String getDriveTime() {
        return driveTime;
    }

    public void setDriveTime(String driveTime) {
        this.driveTime = driveTime;
    }

    public String getAssociateImage() {
        return associateImage;
    }

    public void setAssociateImage(String associateImage) {
        this.associateImage = associateImage;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getChangeReason() {
        return changeReason;
    }

    public void setChangeReason(String changeReason) {
        this.changeReason = changeReason;
    }

    public String getLastActionTime() {
        return lastActionTime;
    }

    public void setLastActionTime(String lastActionTime) {
        this.lastActionTime = lastActionTime;
    }

    /**
     * Like getDisplayMode, this stores "" in place of null, so the next Parcel write carries an
     * empty string.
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

    public boolean isWillCallActivated() {
        return isWillCallActivated;
    }

    public void setWillCallActivated(boolean willCallActivated) {
        isWillCallActivated = willCallActivated;
    }

    public boolean isFutureTrip() {
        return isFutureTrip;
    }

    public void setFutureTrip(boolean futureTrip) {
        isFutureTrip = futureTrip;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    /**
     * Reads the same isConfirmedTrip flag as isConfirmedTrip(). The two accessor pairs are
     * interchangeable, and setting through either changes what getCombineNotes prints.
     */
    public boolean isConfirmed() {
        return isConfirmedTrip;
    }

    public void setConfirmed(boolean confirmed) {
        isConfirmedTrip = confirmed;
    }

    /**
     * Another name for isVipTrip; setVIP and setVipTrip write the same field.
     */
    public boolean isVIP() {
        return isVipTrip;
    }

    public void setVIP(boolean VIP) {
        isVipTrip = VIP;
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

    public String getCustomerSpecialRate() {
        return customerSpecialRate;
    }

    public void setCustomerSpecialRate(String customerSpecialRate) {
        this.customerSpecialRate = customerSpecialRate;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean isMethadone() {
        return isMethadone;
    }

    public void setMethadone(boolean methadone) {
        isMethadone = methadone;
    }

    public String getBillerNote() {
        return billerNote;
    }

    public void setBillerNote(String billerNote) {
        this.billerNote = billerNote;
    }

    public String getCompanyNote() {
        return companyNote;
    }

    public void setCompanyNote(String companyNote) {
        this.companyNote = companyNote;
    }

    /**
     * Builds the note text section by section in a fixed sequence: escorts, the VIP/confirmed
     * line, company notes, the for-driver note (dispatcher only), biller notes, driver notes, and
     * dispatcher notes (dispatcher only). For example, 2 escorts, VIP but not confirmed,
     * companyNote "Gate code" and billerNote "Paid" give "Escorts: 2\n\nThis is a VIP
     * Trip\n\nCompany / Driver Notes:\nGate code\n\nBiller Notes:\nPaid".
     */
    public String getCombineNotes() {
        String tradeNotes = "";

        // Zero or a negative count adds nothing; any positive count adds a line followed by a
        // blank line.
        if (noOfEscorts > 0) {
            tradeNotes += "Escorts: " + noOfEscorts + "\n\n";
        }

        // Only one of the three lines can be added. When neither flag is set, no line is added.
        if (isConfirmedTrip && isVipTrip) {
            tradeNotes += "This is a VIP trip confirmed with Member" + "\n\n";
        } else if (!isConfirmedTrip && isVipTrip) {
            tradeNotes += "This is a VIP Trip" + "\n\n";
        } else if (isConfirmedTrip && !isVipTrip) {
            tradeNotes += "This is a confirmed trip with Member" + "\n\n";
        }

        // The company section has no trailing separator. Each later section puts its own "\n\n" in
        // front, but only if text is already present.
        if (companyNote != null && companyNote.length() > 0) {
            tradeNotes += "Company / Driver Notes:\n" + companyNote;
        }

        // The role is compared without regard to case, so "Dispatcher" also matches. Only this
        // note is trimmed; the other notes are added exactly as stored.
        if (UserData.getUser(MyApplication.getApplication().getApplicationContext()).getProfileRole().equalsIgnoreCase("dispatcher")) {
            if (note != null && note.length() > 0) {
                if (tradeNotes.length() > 0) {
                    tradeNotes += "\n\nFor Driver:\n" + note.trim();
                } else {
                    tradeNotes += "For Driver:\n" + note.trim();
                }
            }
        }

        // Unlike the driver-facing and dispatcher sections, biller notes appear for every role.
        if (billerNote != null && billerNote.length() > 0) {
            if (tradeNotes.length() > 0) {
                tradeNotes += "\n\nBiller Notes:\n" + billerNote;
            } else {
                tradeNotes += "Biller Notes:\n" + billerNote;
            }
        }

        // The leading "\n\n" is added only when earlier sections produced text, so a trip whose
        // only note is driverNote returns "Driver Notes:\n" followed by that note.
        if (driverNote != null && driverNote.length() > 0) {
            if (tradeNotes.length() > 0) {
                tradeNotes += "\n\nDriver Notes:\n" + driverNote;
            } else {
                tradeNotes += "Driver Notes:\n" + driverNote;
            }
        }

        // The role is checked again here, so dispatcher-only text always comes last, after the
        // biller and driver sections.
        if (UserData.getUser(MyApplication.getApplication().getApplicationContext()).getProfileRole().equalsIgnoreCase("dispatcher")) {
            if (dispatchNoteTwo != null && dispatchNoteTwo.length() > 0) {
                if (tradeNotes.length() > 0) {
                    tradeNotes += "\n\nDispatcher Notes:\n" + dispatchNoteTwo;
                } else {
                    tradeNotes += "Dispatcher Notes:\n" + dispatchNoteTwo;
                }
            }
        }

        // Returns an empty string, not null, when no count, flag or note applies.
        return tradeNotes;
    }

    public String getBankStatus() {
        return bankStatus;
    }

    public void setBankStatus(String bankStatus) {
        this.bankStatus = bankStatus;
    }

    public String getDriverNote() {
        return driverNote;
    }

    public void setDriverNote(String driverNote) {
        this.driverNote = driverNote;
    }

    public String getStringDateLocal() {
        return stringDateLocal;
    }

    public void setStringDateLocal(String stringDateLocal) {
        this.stringDateLocal = stringDateLocal;
    }

    /**
     * Returns whatever Gson or setDriver stored, with no particular type. Callers have to check or
     * cast it themselves, for example through ObjectConverter.
     */
    public Object getDriver() {
        return driver_2;
    }

    public void setDriver(Object driver) {
        this.driver_2 = driver;
    }

    public String getReadySince() {
        return readySince;
    }

    public void setReadySince(String readySince) {
        this.readySince = readySince;
    }

    public boolean isReadyForPickup() {
        return isReadyForPickup;
    }

    public void setReadyForPickup(boolean readyForPickup) {
        isReadyForPickup = readyForPickup;
    }

    public int getNoOfEscorts() {
        return noOfEscorts;
    }

    public void setNoOfEscorts(int noOfEscorts) {
        this.noOfEscorts = noOfEscorts;
    }

    public boolean isUrgentTrip() {
        return isUrgentTrip;
    }

    public void setUrgentTrip(boolean urgentTrip) {
        isUrgentTrip = urgentTrip;
    }

    public String getTripRequirement() {
        return tripRequirement;
    }

    public void setTripRequirement(String tripRequirement) {
        this.tripRequirement = tripRequirement;
    }

    public double getMilage() {
        return milage;
    }

    public void setMilage(double milage) {
        this.milage = milage;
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

    public String getDispatchNoteTwo() {
        return dispatchNoteTwo;
    }

    public void setDispatchNoteTwo(String dispatchNoteTwo) {
        this.dispatchNoteTwo = dispatchNoteTwo;
    }

    /**
     * A null or empty job type becomes "cooperate". The default is stored back into the field, so
     * a later Parcel write carries "cooperate" instead of null or "".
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public String getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }

    public PriorityClient getPriorityClient() {
        return priorityClient;
    }

    public void setPriorityClient(PriorityClient priorityClient) {
        this.priorityClient = priorityClient;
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

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    /**
     * Adds a trailing space so the code can be put directly in front of other text; "A1" gives "A1
     * ", and null gives "". writeToParcel writes the field itself, so the space is never
     * parcelled.
     */
    public String getInternalCode() {
        return internalCode != null ? internalCode + " " : "";
    }

    public void setInternalCode(String internalCode) {
        this.internalCode = internalCode;
    }

    /**
     * Returns 0 because none of the parcelled values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(jobOriginAddress);
        dest.writeString(jobDestinationAddress);
        dest.writeString(tripId);
        dest.writeString(trackId);
        dest.writeString(jobStatus);
        dest.writeString(status);
        dest.writeString(companyType);
        dest.writeString(driveTime);
        dest.writeString(job);
        dest.writeString(groupId);
        dest.writeInt(priority);
        dest.writeByte((byte) (isUp ? 1 : 0));
        dest.writeByte((byte) (isClone ? 1 : 0));
        dest.writeString(combinedBy);
        dest.writeString(attachment);
        // Writes the class name ahead of the object, which is why the constructor reads it back
        // with FormoutObject's class loader.
        dest.writeParcelable(farmout, flags);
        dest.writeString(attendee);
        // A null list is written as a length of -1, which createStringArrayList turns back into
        // null.
        dest.writeStringList(attendees);
        dest.writeString(associateImage);
        dest.writeString(displayMode);
        dest.writeString(los);
        dest.writeString(spaceType);
        dest.writeString(serviceArea);
        dest.writeString(fundingSource);
        dest.writeString(cooperate);
        dest.writeByte((byte) (isBreakTrip ? 1 : 0));
        // Each nested trip writes its own full field set, its own groupTrips included, through
        // this same method.
        dest.writeTypedList(groupTrips);
        dest.writeByte((byte) (showDropOff ? 1 : 0));
        dest.writeString(changeReason);
        dest.writeString(lastActionTime);
        dest.writeString(bankStatus);
        dest.writeString(jobType);
        dest.writeString(fileType);
        dest.writeParcelable(priorityClient, flags);
        dest.writeString(scheduleTime);
        dest.writeString(appointmentTime);
        dest.writeDouble(jobOriginLatitude);
        dest.writeDouble(jobOriginLongitude);
        dest.writeDouble(jobDestinationLatitude);
        dest.writeDouble(jobDestinationLongitude);
        dest.writeString(specialRate);
        dest.writeString(preSpecialRate);
        dest.writeString(customerSpecialRate);
        dest.writeInt(noOfEscorts);
        dest.writeByte((byte) (isConfirmedTrip ? 1 : 0));
        dest.writeByte((byte) (isVipTrip ? 1 : 0));
        dest.writeByte((byte) (isWillCallActivated ? 1 : 0));
        dest.writeByte((byte) (isFutureTrip ? 1 : 0));
        dest.writeByte((byte) (isMethadone ? 1 : 0));
        dest.writeString(note);
        dest.writeDouble(milage);
        dest.writeString(tripRequirement);
        dest.writeString(readySince);
        dest.writeByte((byte) (isReadyForPickup ? 1 : 0));
        dest.writeString(stringDateLocal);
        dest.writeString(driverNote);
        dest.writeString(dispatchNoteTwo);
        dest.writeString(billerNote);
        dest.writeString(companyNote);
        dest.writeByte((byte) (isBreakObject ? 1 : 0));
        dest.writeByte((byte) (isUrgentTrip ? 1 : 0));
        dest.writeString(internalCode);
    }

    /**
     * Contact details attached to a trip. It is parcelled independently with the same rule: the
     * constructor reads the three strings in the sequence writeToParcel writes them.
     */
    public static class PriorityClient implements Parcelable {
        public static final Creator<PriorityClient> CREATOR = new Creator<PriorityClient>() {
            @Override
            public PriorityClient createFromParcel(Parcel in) {
                return new PriorityClient(in);
            }

            @Override
            public PriorityClient[] newArray(int size) {
                return new PriorityClient[size];
            }
        };
        private String displayName;
        private String contactNumber;
        /**
         * Read and written through getCellNumber and setCellNumber, whose names differ from the
         * field name.
         */
        private String cellPhone;

        public PriorityClient() {
        }

        /**
         * The sequence must match writeToParcel: display name, then contact number, then cell
         * phone.
         */
        protected PriorityClient(Parcel in) {
            displayName = in.readString();
            contactNumber = in.readString();
            cellPhone = in.readString();
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public void setContactNumber(String contactNumber) {
            this.contactNumber = contactNumber;
        }

        public String getCellNumber() {
            return cellPhone;
        }

        public void setCellNumber(String cellPhone) {
            this.cellPhone = cellPhone;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(displayName);
            dest.writeString(contactNumber);
            dest.writeString(cellPhone);
        }
    }
}
