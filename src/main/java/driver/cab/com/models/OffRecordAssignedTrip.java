/*
 * Holds a response about assigned trips: a success flag, a message, a list of AssignsJob entries,
 * a count and a flag, all set and read through plain accessors. Each AssignsJob carries one job's
 * addresses, coordinates, status and timing strings and flags. It can be flattened into an Android
 * Parcel and rebuilt through its CREATOR, with its optional PriorityClient parceled as a nested
 * Parcelable. Gson's @SerializedName maps the JSON keys "_id" and "updatedAt" onto id and
 * lastActionTime, while other fields match by their own names. Two job getters return derived
 * values rather than the raw field, and one of them writes its default back into the object.
 */
package driver.cab.com.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Only the nested AssignsJob and PriorityClient types implement Parcelable; this wrapper has no
 * Parcel constructor or writeToParcel, so it cannot itself be written to a Parcel. Unset fields
 * keep Java defaults: false, null and 0.
 */
public class OffRecordAssignedTrip {

    private boolean success;
    private String message;
    private List<AssignsJob> assigns;
    private int marketplaceCount;
    private boolean forcedAcceptTrips;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setAssigns(List<AssignsJob> assigns) {
        this.assigns = assigns;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show up in this object; it
     * is null, not empty, when nothing was ever set.
     */
    public List<AssignsJob> getAssigns() {
        return assigns;
    }

    public String getMessage() {
        return message;
    }

    public int getMarketplaceCount() {
        return marketplaceCount;
    }

    public void setMarketplaceCount(int marketplaceCount) {
        this.marketplaceCount = marketplaceCount;
    }

    public boolean isForcedAcceptTrips() {
        return forcedAcceptTrips;
    }

    public void setForcedAcceptTrips(boolean forcedAcceptTrips) {
        this.forcedAcceptTrips = forcedAcceptTrips;
    }

    /**
     * The only constructor takes a Parcel, so code outside this package and its subclasses gets
     * instances through CREATOR.createFromParcel.
     */
    public static class AssignsJob implements Parcelable {
        public static final String ACCEPTED = "accepted";
        public static final String CANCELLED = "cancelled";
        public static final String OFFERED = "offered";

        /**
         * Gson reads the JSON key "_id" into this field, so the Java name and the wire name
         * differ.
         */
        @SerializedName("_id")
        private String id;

        private String jobOriginAddress;
        private String jobDestinationAddress;

        private String tripId;
        private String trackId;
        private String jobStatus;
        private String jobType;
        private PriorityClient priorityClient;
        private String scheduleTime;
        private String appointmentTime;

        private double jobOriginLatitude;
        private double jobOriginLongitude;
        private double jobDestinationLatitude;
        private double jobDestinationLongitude;

        private boolean isShared;
        private boolean isCompleted;

        private double milage;
        private String tripRequirement;
        private String readySince;
        private boolean isReadyForPickup;
        private boolean isUrgentTrip;

        private String companyType;
        private String changeReason;
        /**
         * Gson fills this from the JSON key "updatedAt", while the accessors keep the
         * lastActionTime name.
         */
        @SerializedName("updatedAt")
        private String lastActionTime;
        private String driver;
        private String stringDateLocal;
        private String internalCode;

        /**
         * Reads values in exactly the order writeToParcel writes them, which is not declaration
         * order: isShared and isCompleted come near the end, after stringDateLocal. Parcel values
         * carry no field names, so inserting, removing or reordering a read here without the same
         * change in writeToParcel shifts every later read onto the wrong value.
         */
        protected AssignsJob(Parcel in) {
            id = in.readString();
            jobOriginAddress = in.readString();
            jobDestinationAddress = in.readString();
            tripId = in.readString();
            trackId = in.readString();
            jobStatus = in.readString();
            jobType = in.readString();
            // readParcelable needs a class loader to resolve the class name that writeParcelable
            // stored; a priorityClient written as null comes back as null.
            priorityClient = in.readParcelable(PriorityClient.class.getClassLoader());
            scheduleTime = in.readString();
            appointmentTime = in.readString();
            jobOriginLatitude = in.readDouble();
            jobOriginLongitude = in.readDouble();
            jobDestinationLatitude = in.readDouble();
            jobDestinationLongitude = in.readDouble();
            milage = in.readDouble();
            tripRequirement = in.readString();
            readySince = in.readString();
            // Booleans travel as one byte each, and any non-zero byte reads as true, matching the
            // 1 or 0 written in writeToParcel.
            isReadyForPickup = in.readByte() != 0;
            isUrgentTrip = in.readByte() != 0;
            companyType = in.readString();
            changeReason = in.readString();
            lastActionTime = in.readString();
            driver = in.readString();
            stringDateLocal = in.readString();
            isShared = in.readByte() != 0;
            isCompleted = in.readByte() != 0;
            internalCode = in.readString();
        }

        /**
         * Must stay in lockstep with the Parcel constructor, position for position. jobType and
         * internalCode are written from their raw fields. jobType therefore stays null unless
         * getJobType was called earlier and stored "cooperate" in it, and internalCode is written
         * without the trailing space its getter adds.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(jobOriginAddress);
            dest.writeString(jobDestinationAddress);
            dest.writeString(tripId);
            dest.writeString(trackId);
            dest.writeString(jobStatus);
            dest.writeString(jobType);
            // Writes the class name followed by PriorityClient's own writeToParcel output, passing
            // the same flags on.
            dest.writeParcelable(priorityClient, flags);
            dest.writeString(scheduleTime);
            dest.writeString(appointmentTime);
            dest.writeDouble(jobOriginLatitude);
            dest.writeDouble(jobOriginLongitude);
            dest.writeDouble(jobDestinationLatitude);
            dest.writeDouble(jobDestinationLongitude);
            dest.writeDouble(milage);
            dest.writeString(tripRequirement);
            dest.writeString(readySince);
            dest.writeByte((byte) (isReadyForPickup ? 1 : 0));
            dest.writeByte((byte) (isUrgentTrip ? 1 : 0));
            dest.writeString(companyType);
            dest.writeString(changeReason);
            dest.writeString(lastActionTime);
            dest.writeString(driver);
            dest.writeString(stringDateLocal);
            dest.writeByte((byte) (isShared ? 1 : 0));
            dest.writeByte((byte) (isCompleted ? 1 : 0));
            dest.writeString(internalCode);
        }

        /**
         * 0 means none of the flattened values is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this public static field named CREATOR to rebuild instances. newArray
         * lets the framework allocate typed arrays when a list or array of jobs is unparceled.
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

        public String getCompanyType() {
            return companyType;
        }

        public void setCompanyType(String companyType) {
            this.companyType = companyType;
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

        public String getDriver() {
            return driver;
        }

        public void setDriver(String driver) {
            this.driver = driver;
        }

        public String getStringDateLocal() {
            return stringDateLocal;
        }

        public void setStringDateLocal(String stringDateLocal) {
            this.stringDateLocal = stringDateLocal;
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

        /**
         * Replaces a missing type with "cooperate" and stores it back in the field. null first
         * becomes "" and then "cooperate", "" becomes "cooperate", and any other value such as
         * "xyz" is returned unchanged. Because the field itself changes, a later writeToParcel or
         * anything reading the field sees "cooperate" instead of null.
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

        public boolean isShared() {
            return isShared;
        }

        public void setShared(boolean shared) {
            isShared = shared;
        }

        public boolean isCompleted() {
            return isCompleted;
        }

        public void setCompleted(boolean completed) {
            isCompleted = completed;
        }

        /**
         * Returns the code with one trailing space, or an empty string when it is null, so it can
         * be placed before other text without a null check: "A7" gives "A7 ", and null gives ""
         * with no stray space. The field itself never changes.
         */
        public String getInternalCode() {
            if (internalCode != null) {
                return internalCode + " ";
            }
            return "";
        }

        public void setInternalCode(String internalCode) {
            this.internalCode = internalCode;
        }

        /**
         * Carries a display name and contact number. Like its parent, it is built only from a
         * Parcel, and its two strings are read in the same order they are written.
         */
        public static class PriorityClient implements Parcelable {

            private String displayName;
            private String contactNumber;

            protected PriorityClient(Parcel in) {
                displayName = in.readString();
                contactNumber = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(displayName);
                dest.writeString(contactNumber);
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

            /**
             * This is the Creator that readParcelable finds when AssignsJob's Parcel constructor
             * passes this class's loader; it rebuilds the nested client from the bytes.
             */
            public static final Parcelable.Creator<PriorityClient> CREATOR = new Creator<PriorityClient>() {
                @Override
                public PriorityClient createFromParcel(Parcel in) {
                    return new PriorityClient(in);
                }

                @Override
                public PriorityClient[] newArray(int size) {
                    return new PriorityClient[size];
                }
            };
        }
    }
}
