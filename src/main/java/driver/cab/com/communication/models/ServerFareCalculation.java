/*
 * Carries a trip offer or fare estimate as one Parcelable, so one screen can hand the whole offer
 * to another through an intent extra. Nested values (the LegBean legs, the FareParameters location
 * beans and the two ConfigObject choices) are written with writeParcelable, which records each
 * object's class so the reader can rebuild it; a null nested value round-trips as null. The Parcel
 * constructor and writeToParcel share one fixed order of 21 values, and any new field must go into
 * both at the same position.
 */
package driver.cab.com.communication.models;

import android.os.Parcel;
import android.os.Parcelable;

import driver.cab.com.models.ConfigObject;

/**
 * A fare estimate or trip offer: the three legs of the ride with their miles, minutes and rates,
 * the addresses, and the trip details the offer screens show. Filled by Gson and passed in intents.
 */
public class ServerFareCalculation implements Parcelable {
    /**
     * Kept as a long and written with writeLong, so the full 64-bit value survives the Parcel; it
     * is 0 when never set.
     */
    private long alarmId;
    private String appointmentTime;
    private String contactNo;
    /**
     * currentToSource, destinationToCurrent, sourceToDestination and total have getters but no
     * setters; within this class only the Parcel constructor assigns them, so an instance built
     * with the no-argument constructor returns null for all four.
     */
    private LegBean currentToSource;
    /**
     * The three FareParameters beans and the two ConfigObject fields go through writeParcelable
     * and readParcelable, so those types must be Parcelable for this class to compile.
     */
    private FareParameters.JobDestinationBean destinationBean;
    private LegBean destinationToCurrent;
    private FareParameters.JobCurrentBean jobCurrentBean;
    private ConfigObject los;
    private String name;
    private String notes;
    /**
     * Held as text rather than a number, so a caller that needs a count has to parse it and deal
     * with a blank or non-numeric value.
     */
    private String numberOfPassenger;
    private FareParameters.JobPickUpBean pickUpBean;
    private String pickUpTime;
    private LegBean sourceToDestination;
    private ConfigObject spaceType;
    private String state;
    private LegBean total;
    private String userId;
    private String vehicleType;
    private boolean urgentTrip;
    private String type;

    public ServerFareCalculation() {
    }

    public long getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(long alarmId) {
        this.alarmId = alarmId;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public LegBean getCurrentToSource() {
        return currentToSource;
    }

    public FareParameters.JobDestinationBean getDestinationBean() {
        return destinationBean;
    }

    public void setDestinationBean(FareParameters.JobDestinationBean destinationBean) {
        this.destinationBean = destinationBean;
    }

    public LegBean getDestinationToCurrent() {
        return destinationToCurrent;
    }

    public FareParameters.JobCurrentBean getJobCurrentBean() {
        return jobCurrentBean;
    }

    public void setJobCurrentBean(FareParameters.JobCurrentBean jobCurrentBean) {
        this.jobCurrentBean = jobCurrentBean;
    }

    public ConfigObject getLos() {
        return los;
    }

    public void setLos(ConfigObject los) {
        this.los = los;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getNumberOfPassenger() {
        return numberOfPassenger;
    }

    public void setNumberOfPassenger(String numberOfPassenger) {
        this.numberOfPassenger = numberOfPassenger;
    }

    public FareParameters.JobPickUpBean getPickUpBean() {
        return pickUpBean;
    }

    public void setPickUpBean(FareParameters.JobPickUpBean pickUpBean) {
        this.pickUpBean = pickUpBean;
    }

    public String getPickUpTime() {
        return pickUpTime;
    }

    public void setPickUpTime(String pickUpTime) {
        this.pickUpTime = pickUpTime;
    }

    public LegBean getSourceToDestination() {
        return sourceToDestination;
    }

    public ConfigObject getSpaceType() {
        return spaceType;
    }

    public void setSpaceType(ConfigObject spaceType) {
        this.spaceType = spaceType;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public LegBean getTotal() {
        return total;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public boolean isUrgentTrip() {
        return urgentTrip;
    }

    public void setUrgentTrip(boolean urgentTrip) {
        this.urgentTrip = urgentTrip;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * One leg of the ride (or the whole ride, for total): miles, minutes and fare.
     */
    public static class LegBean implements Parcelable {
        /**
         * The three doubles default to 0.0 and have no setters; this class assigns them only in
         * the Parcel constructor, and the getter keeps the field's spelling, getTotaltRate.
         */
        private double totalMiles;
        private double totalTime;
        private double totaltRate;

        public double getTotalMiles() {
            return totalMiles;
        }

        public double getTotalTime() {
            return totalTime;
        }

        public double getTotaltRate() {
            return totaltRate;
        }

        public LegBean() {
        }

        /**
         * Reads miles, time and rate in the order writeToParcel writes them. All three are
         * doubles, so swapping them on one side does not fail but silently exchanges values; for
         * example, a leg of 12.5 miles and 20 minutes would read back as 20 miles and 12.5
         * minutes.
         */
        protected LegBean(Parcel in) {
            totalMiles = in.readDouble();
            totalTime = in.readDouble();
            totaltRate = in.readDouble();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(totalMiles);
            dest.writeDouble(totalTime);
            dest.writeDouble(totaltRate);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<LegBean> CREATOR = new Creator<LegBean>() {
            @Override
            public LegBean createFromParcel(Parcel in) {
                return new LegBean(in);
            }

            @Override
            public LegBean[] newArray(int size) {
                return new LegBean[size];
            }
        };
    }

    protected ServerFareCalculation(Parcel in) {
        alarmId = in.readLong();
        appointmentTime = in.readString();
        contactNo = in.readString();
        // Each readParcelable gets the class loader of the expected type so the recorded class
        // name can be resolved; the object it returns is assigned to this field, so it must be the
        // type that writeToParcel put at this position.
        currentToSource = in.readParcelable(LegBean.class.getClassLoader());
        destinationBean = in.readParcelable(FareParameters.JobDestinationBean.class.getClassLoader());
        destinationToCurrent = in.readParcelable(LegBean.class.getClassLoader());
        jobCurrentBean = in.readParcelable(FareParameters.JobCurrentBean.class.getClassLoader());
        los = in.readParcelable(ConfigObject.class.getClassLoader());
        name = in.readString();
        notes = in.readString();
        numberOfPassenger = in.readString();
        pickUpBean = in.readParcelable(FareParameters.JobPickUpBean.class.getClassLoader());
        pickUpTime = in.readString();
        sourceToDestination = in.readParcelable(LegBean.class.getClassLoader());
        spaceType = in.readParcelable(ConfigObject.class.getClassLoader());
        state = in.readString();
        total = in.readParcelable(LegBean.class.getClassLoader());
        userId = in.readString();
        vehicleType = in.readString();
        // urgentTrip is stored as one byte; any nonzero byte reads back as true, and a new
        // instance defaults to false.
        urgentTrip = in.readByte() != 0;
        // This is the last value in the stream; a field added after it in both methods leaves all
        // earlier positions unchanged.
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the constructor value for value: writeLong for the alarm id, writeString for
        // text, writeParcelable for nested objects and one byte for the boolean.
        dest.writeLong(alarmId);
        dest.writeString(appointmentTime);
        dest.writeString(contactNo);
        dest.writeParcelable(currentToSource, flags);
        dest.writeParcelable(destinationBean, flags);
        dest.writeParcelable(destinationToCurrent, flags);
        dest.writeParcelable(jobCurrentBean, flags);
        dest.writeParcelable(los, flags);
        dest.writeString(name);
        dest.writeString(notes);
        dest.writeString(numberOfPassenger);
        dest.writeParcelable(pickUpBean, flags);
        dest.writeString(pickUpTime);
        dest.writeParcelable(sourceToDestination, flags);
        dest.writeParcelable(spaceType, flags);
        dest.writeString(state);
        dest.writeParcelable(total, flags);
        dest.writeString(userId);
        dest.writeString(vehicleType);
        dest.writeByte((byte) (urgentTrip ? 1 : 0));
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name when it rebuilds the object from a
     * Parcel, such as an intent extra.
     */
    public static final Creator<ServerFareCalculation> CREATOR = new Creator<ServerFareCalculation>() {
        @Override
        public ServerFareCalculation createFromParcel(Parcel in) {
            return new ServerFareCalculation(in);
        }

        @Override
        public ServerFareCalculation[] newArray(int size) {
            return new ServerFareCalculation[size];
        }
    };
}
