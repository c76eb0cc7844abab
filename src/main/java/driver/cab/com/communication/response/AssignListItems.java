/*
 * Models the server reply that lists a driver's assigned trips, and lets that reply and its nested
 * parts pass between Android components as Parcelable objects. AssignListItems holds the overall
 * result: a list of AssignsJob trips, a single assign, a nextTrip and an AlcMarketplace holder.
 * Each AssignsJob may nest further AssignsJob entries in groupTrips, plus a PriorityClient, a
 * FormoutObject and an AssignDriverModel. Each Parcelable class that stores fields rebuilds itself
 * in a protected constructor that reads them in exactly the order its writeToParcel wrote them, so
 * those two methods must always change together. Several AssignsJob getters replace null fields
 * when read, and getCombineNotes joins a trip's notes into one display string whose content
 * depends on the current user's profile role.
 */
package driver.cab.com.communication.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import driver.cab.com.MyApplication;
import driver.cab.com.communication.models.ALCTrip;
import driver.cab.com.communication.models.AssignDriverModel;
import driver.cab.com.models.FormoutObject;
import driver.cab.com.utils.UserData;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level reply object. success, assigns and message have getters but no setters here, while
 * nextTrip, assign, alcmarketplacetrips, forcedAcceptTrips and marketplaceCount can also be
 * replaced after the object is built.
 */
public class AssignListItems implements Parcelable {

    /**
     * The Android Parcel machinery calls this to rebuild one reply from a parcel, or to allocate
     * an array of them; it delegates to the protected Parcel constructor.
     */
    public static final Creator<AssignListItems> CREATOR = new Creator<AssignListItems>() {
        @Override
        public AssignListItems createFromParcel(Parcel in) {
            return new AssignListItems(in);
        }

        @Override
        public AssignListItems[] newArray(int size) {
            // Returns an array of the requested size with every slot null; Parcel fills the slots
            // afterwards.
            return new AssignListItems[size];
        }
    };
    private boolean success;
    private List<AssignsJob> assigns;
    private String message;
    private int marketplaceCount;
    /**
     * A single trip held apart from the assigns list; it is parceled on its own and may be null.
     */
    private AssignsJob assign;
    private AlcMarketplace alcmarketplacetrips;
    private boolean forcedAcceptTrips;
    private AssignsJob nextTrip;


    /**
     * Reads fields in the same order writeToParcel writes them: the success and forcedAcceptTrips
     * bytes, message, the assigns list, marketplaceCount, then assign, nextTrip and
     * alcmarketplacetrips. This is not the declaration order, and a parcel carries no field names,
     * so reading out of order would load bytes into the wrong fields.
     */
    protected AssignListItems(Parcel in) {
        // A boolean travels as one byte; any nonzero value reads back as true, matching the 1 or 0
        // that writeToParcel writes.
        success = in.readByte() != 0;
        forcedAcceptTrips = in.readByte() != 0;
        message = in.readString();
        // Rebuilds each trip through AssignsJob.CREATOR; if a null list was written, this returns
        // null rather than an empty list.
        assigns = in.createTypedArrayList(AssignsJob.CREATOR);
        marketplaceCount = in.readInt();
        // readParcelable uses the given class loader to find the class named in the parcel; a null
        // written by writeParcelable comes back as null.
        assign = in.readParcelable(AssignsJob.class.getClassLoader());
        nextTrip = in.readParcelable(AssignsJob.class.getClassLoader());
        alcmarketplacetrips = in.readParcelable(AlcMarketplace.class.getClassLoader());
    }

    /**
     * Mirror of the Parcel constructor: a new field must be written here and read there at the
     * same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeByte((byte) (forcedAcceptTrips ? 1 : 0));
        dest.writeString(message);
        // writeTypedList writes a count and then each element without its class name, which is why
        // the reader has to supply AssignsJob.CREATOR.
        dest.writeTypedList(assigns);
        dest.writeInt(marketplaceCount);
        // writeParcelable records the class name before the content, so these three nested objects
        // may each be null.
        dest.writeParcelable(assign, flags);
        dest.writeParcelable(nextTrip, flags);
        dest.writeParcelable(alcmarketplacetrips, flags);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public AssignsJob getNextTrip() {
        return nextTrip;
    }

    public void setNextTrip(AssignsJob nextTrip) {
        this.nextTrip = nextTrip;
    }

    public AlcMarketplace getAlcmarketplacetrips() {
        return alcmarketplacetrips;
    }

    public void setAlcmarketplacetrips(AlcMarketplace alcmarketplacetrips) {
        this.alcmarketplacetrips = alcmarketplacetrips;
    }

    public AssignsJob getAssign() {
        return assign;
    }

    public void setAssign(AssignsJob assign) {
        this.assign = assign;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<AssignsJob> getAssigns() {
        return assigns;
    }

    public String getMessage() {
        return message;
    }

    public int getMarketplaceCount() {
        return marketplaceCount;
    }

    public boolean isForcedAcceptTrips() {
        return forcedAcceptTrips;
    }

    public void setForcedAcceptTrips(boolean forcedAcceptTrips) {
        this.forcedAcceptTrips = forcedAcceptTrips;
    }

    public void setMarketplaceCount(int marketplaceCount) {
        this.marketplaceCount = marketplaceCount;
    }

    public static class AssignsJob implements Parcelable {

        public static final String PIKCUP = "pikcup";
        public static final String DROPOFF = "dropoff";
        public static final String OFFERED = "offered";
        public static final String ACCEPTED = "accepted";
        public static final String FINISHED = "finished";
        public static final String CANCELLED = "cancelled";

        /**
         * Used by Parcel for single trips, and by createTypedArrayList when the assigns list or a
         * trip's groupTrips list is rebuilt, so nested trips go through the same constructor.
         */
        public static final Creator<AssignsJob> CREATOR = new Creator<AssignsJob>() {
            @Override
            public AssignsJob createFromParcel(Parcel in) {
                return new AssignsJob(in);
            }

            @Override
            public AssignsJob[] newArray(int size) {
                return new AssignsJob[size];
            }
        };
        /**
         * Starts as an empty string for objects made with the no-arg constructor; the Parcel
         * constructor overwrites it with whatever was written, which may be null.
         */
        private String jobStatus = "";
        /**
         * The JSON key _id fills id.
         */
        @SerializedName(value = "_id")
        private String id;
        private String jobOriginAddress;
        private String jobDestinationAddress;
        private String tripId;
        private String trackId;
        private String status;
        private String companyType;
        private String driveTime;
        private String job;
        /**
         * The JSON key gid fills groupId.
         */
        @SerializedName(value = "gid")
        private String groupId;
        @SerializedName(value = "priority")
        private int priority;
        @SerializedName(value = "isUp")
        private boolean isUp;
        private boolean isClone;
        /**
         * Exposed in two ways: whole through getFarmoutObject, or reduced to its request id by
         * getFarmout.
         */
        private FormoutObject farmout;
        /**
         * Empty-string default, with the same caveat as jobStatus: a parcel can bring back null.
         */
        private String combinedBy = "";
        private String associateImage;
        private String attachment = "";
        private String displayMode;
        private String los;
        private String spaceType;
        private String serviceArea;
        private String fundingSource;
        private String cooperate;
        private boolean isBreakTrip;
        private String attendee;
        /**
         * Package-private, and starts as an empty list for objects made with the no-arg
         * constructor. Each entry is a full AssignsJob, so parceling a trip also parcels its whole
         * group, recursively.
         */
        List<AssignsJob> groupTrips = new ArrayList<>();
        private boolean showDropOff = false;
        private String changeReason;
        /**
         * The JSON key updatedAt fills lastActionTime.
         */
        @SerializedName(value = "updatedAt")
        private String lastActionTime;
        private String bankStatus;
        private String jobType;
        private String fileType;
        private AssignsJob.PriorityClient priorityClient;
        private String scheduleTime;
        private String appointmentTime;
        private double jobOriginLatitude;
        private double jobOriginLongitude;
        private double jobDestinationLatitude;
        private double jobDestinationLongitude;
        private String specialRate;
        private String preSpecialRate;
        private String customerSpecialRate;
        private int noOfEscorts;
        private boolean isConfirmedTrip;
        private boolean isVipTrip;
        private boolean isMultiLoad;
        private boolean isWillCallActivated;
        private boolean isFutureTrip;
        private boolean isMethadone;
        private String note;
        private double milage;
        private String tripRequirement;
        private String readySince;
        private boolean isReadyForPickup;
        /**
         * Reached only through getDriver and setDriver.
         */
        private AssignDriverModel driver_2;
        private String stringDateLocal;
        private String driverNote;
        private String dispatchNoteTwo;
        private String billerNote;
        private String companyNote;
        private boolean isBreakObject;
        private boolean isUrgentTrip;
        private String internalCode;

        /**
         * Leaves every field at its declared default: jobStatus, combinedBy and attachment are
         * empty strings, groupTrips is an empty list, showDropOff is false, and the other objects
         * are null.
         */
        public AssignsJob() {

        }

        /**
         * Reads every field in the exact order writeToParcel writes it. This order differs from
         * the declaration order (jobStatus is sixth, after trackId), so follow writeToParcel
         * rather than the field list when editing. A string written as null reads back as null and
         * replaces the empty-string defaults.
         */
        protected AssignsJob(Parcel in) {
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
            // priority is an int, read between groupId and the isUp byte; swapping it with a
            // neighbouring read would shift every later field.
            priority = in.readInt();
            isUp = in.readByte() != 0;
            isClone = in.readByte() != 0;
            combinedBy = in.readString();
            attachment = in.readString();
            // farmout sits between attachment and associateImage in the stream. It, priorityClient
            // and driver_2 may each be null.
            farmout = in.readParcelable(FormoutObject.class.getClassLoader());
            associateImage = in.readString();
            displayMode = in.readString();
            los = in.readString();
            spaceType = in.readString();
            serviceArea = in.readString();
            fundingSource = in.readString();
            cooperate = in.readString();
            isBreakTrip = in.readByte() != 0;
            attendee = in.readString();
            // Each nested trip is rebuilt by this same constructor, including its own groupTrips,
            // so grouping depth is limited only by what was written.
            groupTrips = in.createTypedArrayList(AssignsJob.CREATOR);
            showDropOff = in.readByte() != 0;
            changeReason = in.readString();
            lastActionTime = in.readString();
            bankStatus = in.readString();
            jobType = in.readString();
            fileType = in.readString();
            priorityClient = in.readParcelable(PriorityClient.class.getClassLoader());
            scheduleTime = in.readString();
            appointmentTime = in.readString();
            // Coordinates, and milage later on, travel as 8-byte doubles, so their precision is
            // kept across the parcel.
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
            isMultiLoad = in.readByte() != 0;
            isWillCallActivated = in.readByte() != 0;
            isFutureTrip = in.readByte() != 0;
            isMethadone = in.readByte() != 0;
            note = in.readString();
            milage = in.readDouble();
            tripRequirement = in.readString();
            readySince = in.readString();
            isReadyForPickup = in.readByte() != 0;
            driver_2 = in.readParcelable(AssignDriverModel.class.getClassLoader());
            stringDateLocal = in.readString();
            driverNote = in.readString();
            dispatchNoteTwo = in.readString();
            billerNote = in.readString();
            companyNote = in.readString();
            isBreakObject = in.readByte() != 0;
            isUrgentTrip = in.readByte() != 0;
            internalCode = in.readString();
        }

        /**
         * Writes the full trip field by field; each write must match the read at the same position
         * in the Parcel constructor.
         */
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
            // Booleans are written as a single byte, 1 or 0.
            dest.writeByte((byte) (isUp ? 1 : 0));
            dest.writeByte((byte) (isClone ? 1 : 0));
            dest.writeString(combinedBy);
            dest.writeString(attachment);
            dest.writeParcelable(farmout, flags);
            dest.writeString(associateImage);
            dest.writeString(displayMode);
            dest.writeString(los);
            dest.writeString(spaceType);
            dest.writeString(serviceArea);
            dest.writeString(fundingSource);
            dest.writeString(cooperate);
            dest.writeByte((byte) (isBreakTrip ? 1 : 0));
            dest.writeString(attendee);
            // A null groupTrips list is written as a null marker and reads back as null, not as an
            // empty list.
            dest.writeTypedList(groupTrips);
            dest.writeByte((byte) (showDropOff ? 1 : 0));
            dest.writeString(changeReason);
            dest.writeString(lastActionTime);
            dest.writeString(bankStatus);
            dest.writeString(jobType);
            dest.writeString(fileType);
            // Written with its class name; a null priorityClient is allowed and reads back as
            // null.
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
            dest.writeByte((byte) (isMultiLoad ? 1 : 0));
            dest.writeByte((byte) (isWillCallActivated ? 1 : 0));
            dest.writeByte((byte) (isFutureTrip ? 1 : 0));
            dest.writeByte((byte) (isMethadone ? 1 : 0));
            dest.writeString(note);
            dest.writeDouble(milage);
            dest.writeString(tripRequirement);
            dest.writeString(readySince);
            dest.writeByte((byte) (isReadyForPickup ? 1 : 0));
            dest.writeParcelable(driver_2, flags);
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
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        public boolean isWillCallActivated() {
            return isWillCallActivated;
        }

        public void setWillCallActivated(boolean willCallActivated) {
            isWillCallActivated = willCallActivated;
        }

        public String getAttendee() {
            return attendee;
        }

        public void setAttendee(String attendee) {
            this.attendee = attendee;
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
         * Never returns null: a missing displayMode is replaced with "" and stored, so later reads
         * and parcels also carry the empty string.
         */
        public String getDisplayMode() {
            if (displayMode == null)
                displayMode = "";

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

        public List<AssignsJob> getGroupTrips() {
            return groupTrips;
        }

        public void setGroupTrips(List<AssignsJob> groupTrips) {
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
         * Returns the nested object itself, which may be null.
         */
        public FormoutObject getFarmoutObject() {
            return farmout;
        }

        /**
         * Returns the farmout's request id, or "" when there is no farmout or it has no request
         * id, so the result is never null.
         */
        public String getFarmout() {
            if (farmout != null && farmout.getRequestId() != null)
                return farmout.getRequestId();

            return "";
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
         * Same rule as getDisplayMode: a null companyType becomes "" and is stored back.
         */
        public String getCompanyType() {
            if (companyType == null)
                companyType = "";

            return companyType;
        }

        public void setCompanyType(String companyType) {
            this.companyType = companyType;
        }

        public boolean isMultiLoad() {
            return isMultiLoad;
        }

        public void setMultiLoad(boolean multiLoad) {
            isMultiLoad = multiLoad;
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
         * Alias of isConfirmedTrip and setConfirmedTrip; both pairs read and write the same field,
         * as isVIP and setVIP do with isVipTrip.
         */
        public boolean isConfirmed() {
            return isConfirmedTrip;
        }

        public void setConfirmed(boolean confirmed) {
            isConfirmedTrip = confirmed;
        }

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
         * Builds the notes text shown for a trip by appending sections in a fixed order: escort
         * count, one confirmation or VIP line, the company note, the driver instruction note, the
         * biller note, the driver note and the dispatcher note. Null or empty notes are skipped,
         * so an empty result means there was nothing to show.
         */
        public String getCombineNotes() {
            String myNotes = "";

            // A zero or negative escort count adds nothing; for example, noOfEscorts 2 starts the
            // text with "Escorts: 2" followed by a blank line.
            if (noOfEscorts > 0) {
                myNotes = "Escorts: " + noOfEscorts + "\n\n";
            }

            // At most one of these three lines is added; a trip that is neither confirmed nor VIP
            // adds none.
            if (isConfirmedTrip && isVipTrip) {
                myNotes = myNotes + "This is a VIP trip confirmed with Member\n\n";
            } else if (!isConfirmedTrip && isVipTrip) {
                myNotes = myNotes + "This is a VIP Trip\n\n";
            } else if (isConfirmedTrip && !isVipTrip) {
                myNotes = myNotes + "This is a confirmed trip with Member\n\n";
            }


            // This section adds no separator of its own; any earlier section already ends with a
            // blank line.
            if (companyNote != null && companyNote.length() > 0) {
                myNotes = myNotes + "Company / Driver Notes:\n" + companyNote;
            }

            // note is shown under For Driver only when the current user's profile role equals
            // dispatcher, ignoring case; for other roles it is left out. It is trimmed, unlike the
            // other notes.
            if (UserData.getUser(MyApplication.getApplication().getApplicationContext()).getProfileRole().equalsIgnoreCase("dispatcher")) {
                if (note != null && note.length() > 0) {
                    // From here on, each section adds a blank line first only when text already
                    // exists, so these separators never open the result.
                    if (myNotes.length() > 0) {
                        myNotes = myNotes + "\n\n" + "For Driver:\n" + note.trim();
                    } else {
                        myNotes = myNotes + "For Driver:\n" + note.trim();
                    }
                }
            }

            // Example: with only billerNote "Cash" and driverNote "Call ahead" set, the result is
            // "Biller Notes:\nCash\n\nDriver Notes:\nCall ahead".
            if (billerNote != null && billerNote.length() > 0) {
                if (myNotes.length() > 0) {
                    myNotes = myNotes + "\n\n" + "Biller Notes:\n" + billerNote;
                } else {
                    myNotes = myNotes + "Biller Notes:\n" + billerNote;
                }
            }


            if (driverNote != null && driverNote.length() > 0) {
                if (myNotes.length() > 0) {
                    myNotes = myNotes + "\n\n" + "Driver Notes:\n" + driverNote;
                } else {
                    myNotes = myNotes + "Driver Notes:\n" + driverNote;
                }
            }

            // The user's role is looked up again with the same test; only dispatchers see
            // dispatchNoteTwo under Dispatcher Notes.
            if (UserData.getUser(MyApplication.getApplication().getApplicationContext()).getProfileRole().equalsIgnoreCase("dispatcher")) {
                if (dispatchNoteTwo != null && dispatchNoteTwo.length() > 0) {
                    if (myNotes.length() > 0) {
                        myNotes = myNotes + "\n\n" + "Dispatcher Notes:\n" + dispatchNoteTwo;
                    } else {
                        myNotes = myNotes + "Dispatcher Notes:\n" + dispatchNoteTwo;
                    }
                }
            }


            return myNotes;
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
         * The getter and setter pair for driver_2.
         */
        public AssignDriverModel getDriver() {
            return driver_2;
        }

        public void setDriver(AssignDriverModel driver) {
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
         * Fills in a value when read: null becomes "", then "" becomes "cooperate", and the result
         * is stored back. So a missing type reports cooperate (null gives cooperate), while a
         * value such as "private" is returned unchanged.
         */
        public String getJobType() {
            if (jobType == null)
                jobType = "";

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

        public AssignsJob.PriorityClient getPriorityClient() {
            return priorityClient;
        }

        public void setPriorityClient(AssignsJob.PriorityClient priorityClient) {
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
         * Appends one space to a present code, so "A7" gives "A7 "; a null code gives "" with no
         * space. Unlike getDisplayMode, this getter leaves the field unchanged.
         */
        public String getInternalCode() {
            if (internalCode != null)
                return internalCode + " ";

            return "";
        }

        public void setInternalCode(String internalCode) {
            this.internalCode = internalCode;
        }

        /**
         * Client details nested in a trip and parceled inside it through writeParcelable.
         * getCellPhone/setCellPhone and getCellNumber/setCellNumber read and write the same
         * cellPhone field.
         */
        public static class PriorityClient implements Parcelable {

            /**
             * Needed by readParcelable in the trip's constructor to rebuild this object.
             */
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
            private String first_name;
            private String last_name;
            private String locale;
            private String guest_id;
            private String phone_number;
            private String unregistered_user_uuid;
            private boolean has_coordinator_consented;
            private String displayName;
            private String contactNumber;
            private String cellPhone;

            public PriorityClient() {
            }

            /**
             * Reads fields in declaration order, which here matches writeToParcel exactly; keep
             * the two lists aligned when adding a field.
             */
            protected PriorityClient(Parcel in) {
                first_name = in.readString();
                last_name = in.readString();
                locale = in.readString();
                guest_id = in.readString();
                phone_number = in.readString();
                unregistered_user_uuid = in.readString();
                // The consent flag is a single byte; nonzero reads as true.
                has_coordinator_consented = in.readByte() != 0;
                displayName = in.readString();
                contactNumber = in.readString();
                cellPhone = in.readString();
            }

            /**
             * Writes in the same order the Parcel constructor reads.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(first_name);
                dest.writeString(last_name);
                dest.writeString(locale);
                dest.writeString(guest_id);
                dest.writeString(phone_number);
                dest.writeString(unregistered_user_uuid);
                dest.writeByte((byte) (has_coordinator_consented ? 1 : 0));
                dest.writeString(displayName);
                dest.writeString(contactNumber);
                dest.writeString(cellPhone);
            }

            public String getFirst_name() {
                return first_name;
            }

            public void setFirst_name(String first_name) {
                this.first_name = first_name;
            }

            public String getLast_name() {
                return last_name;
            }

            public void setLast_name(String last_name) {
                this.last_name = last_name;
            }

            public String getLocale() {
                return locale;
            }

            public void setLocale(String locale) {
                this.locale = locale;
            }

            public String getGuest_id() {
                return guest_id;
            }

            public void setGuest_id(String guest_id) {
                this.guest_id = guest_id;
            }

            public String getPhone_number() {
                return phone_number;
            }

            public void setPhone_number(String phone_number) {
                this.phone_number = phone_number;
            }

            public String getUnregistered_user_uuid() {
                return unregistered_user_uuid;
            }

            public void setUnregistered_user_uuid(String unregistered_user_uuid) {
                this.unregistered_user_uuid = unregistered_user_uuid;
            }

            public boolean isHas_coordinator_consented() {
                return has_coordinator_consented;
            }

            public void setHas_coordinator_consented(boolean has_coordinator_consented) {
                this.has_coordinator_consented = has_coordinator_consented;
            }

            public String getCellPhone() {
                return cellPhone;
            }

            public void setCellPhone(String cellPhone) {
                this.cellPhone = cellPhone;
            }

            @Override
            public int describeContents() {
                return 0;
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

        }

    }

    /**
     * Holder for the list of nearby ALCTrip entries, reached from AssignListItems through
     * getAlcmarketplacetrips.
     */
    public static class AlcMarketplace implements Parcelable {
        public static final Creator<AlcMarketplace> CREATOR = new Creator<AlcMarketplace>() {
            @Override
            public AlcMarketplace createFromParcel(Parcel in) {
                return new AlcMarketplace(in);
            }

            @Override
            public AlcMarketplace[] newArray(int size) {
                return new AlcMarketplace[size];
            }
        };
        /**
         * The only field; it can be replaced through setAlcNearByTrips.
         */
        private List<ALCTrip> alcNearByTrips;

        public AlcMarketplace() {
        }

        protected AlcMarketplace(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        public List<ALCTrip> getAlcNearByTrips() {
            return alcNearByTrips;
        }

        public void setAlcNearByTrips(List<ALCTrip> alcNearByTrips) {
            this.alcNearByTrips = alcNearByTrips;
        }

    }
}
