/*
 * Carries one job's data from JSON into screens and between them as a Parcel. The @SerializedName
 * annotations tell Gson to fill the id fields from the JSON key _id, while nested beans hold step
 * coordinates and times, client, priority client, driver, fare and arrival cost. Most fields are
 * read-only. Step times and positions, status, stops, odometer readings, toll, wait time, fare and
 * the upfront, finished, rating and signature values have setters. writeToParcel and the Parcel
 * constructor must list every field in the same order and with the same types. Each nested bean
 * keeps that same rule with its own CREATOR.
 */
package driver.cab.com.communication.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A dispatched job as the on-way and payment screens read it: places, times and positions of each
 * step, client, driver, fare breakdown and flags. Passed between screens as a Parcelable.
 */
public class JobInfo implements Parcelable {
    /**
     * The accepted, arrived, completed and started step objects each hold a coords list and a time
     * string. They are independent of the flat time, lat and lon fields such as jobAceptedTime and
     * jobAceptedlat, so setting one never updates the other.
     */
    private AcceptedBean acceptedBean;
    /**
     * additionalWaitTime has a setter but additionalWaitTimeCharges does not. Nothing in this
     * class recomputes the charge, so after setAdditionalWaitTime the two values can disagree.
     */
    private double additionalWaitTime;
    private double additionalWaitTimeCharges;
    private String appointmentTime;
    private ArrivedBean arrivedBean;
    private double bookingCharge;
    private double bookingServiceCharge;
    private ClientBean client;
    private String combineNotes;
    private CompletedBean completedBean;
    private double copay;
    private String created;
    /**
     * This distance and FareBean.distance are two independent doubles, so setFare or
     * FareBean.setDistance leaves this one unchanged, and the reverse also holds. totalFare below
     * and FareBean.totalFare relate in the same way.
     */
    private double distance;
    private DriverBean driver;
    private FareBean fare;
    private String fundingSource;
    /**
     * Gson reads this from the JSON key _id rather than id. Renaming the Java field would not
     * affect the JSON mapping or the Parcel, because the Parcel goes by position, not by name.
     */
    @SerializedName("_id")
    private String id;
    private String internalCode;
    private String jobAceptedTime;
    private double jobAceptedlat;
    private double jobAceptedlon;
    /**
     * jobArrived is a JobArrivedBean that holds only a cost, not a step position like arrivedBean.
     * The arrival time and coordinates live in the three fields that follow.
     */
    private JobArrivedBean jobArrived;
    private String jobArrivedTime;
    private double jobArrivedlat;
    private double jobArrivedlon;
    private String jobCancelBy;
    private String jobCompletedTime;
    private double jobCompletedlat;
    private double jobCompletedlon;
    private String jobDestinationAddress;
    private double jobDestinationLatitude;
    private double jobDestinationLongitude;
    /**
     * jobFee is a String while the other money amounts are doubles, so it needs parsing before any
     * arithmetic with them.
     */
    private String jobFee;
    private String jobOriginAddress;
    private double jobOriginLatitude;
    private double jobOriginLongitude;
    /**
     * jobPassengerNumber is a String and passengers is an int. They are separate fields, and
     * nothing here keeps them consistent.
     */
    private String jobPassengerNumber;
    private String jobPaymentType;
    private String jobStartTime;
    private double jobStartlat;
    private double jobStartlon;
    private String jobStatus;
    private double jobTollFee;
    private double jobTotalTime;
    private String jobType;
    private double milage;
    /**
     * The odometer readings are Strings, and nothing here derives milage from them. A caller that
     * wants a distance must parse both and subtract; for example, a start of "1200" and a stop of
     * "1215" gives 15.
     */
    private String odometerStart;
    private String odometerStop;
    private int passengers;
    private String preSpecialRate;
    /**
     * priorityClient is separate from client, and either can be null without the other, because no
     * constructor here creates default beans.
     */
    private PriorityClientBean priorityClient;
    private String roundedOffMsg;
    private String scheduleTime;
    private String serviceArea;
    private String spaceType;
    private String specialRate;
    private StartedBean startedBean;
    /**
     * stopCharges has no setter and is not derived from stops. For example, calling setStops(3) on
     * a job that arrived with stops 2 and stopCharges 5.0 leaves stopCharges at 5.0.
     */
    private double stopCharges;
    private int stops;
    private double totalFare;
    private String trackId;
    private boolean handsOnAssistance;
    private boolean takeSignaturesOnly;
    private boolean upFront;
    /**
     * From comment down to signatureImage, the fields have setters but no getters in this class.
     * They are still written at the end of writeToParcel and restored by the Parcel constructor,
     * so their values survive a trip through a Parcel.
     */
    private String comment;
    private String jobFinishedTime;
    private double jobFinishedlat;
    private double jobFinishedlon;
    private String jobLastStatus;
    /**
     * The upfront step has time, lat and lon setters like the other steps, but it has no bean
     * counterpart such as AcceptedBean.
     */
    private String jobUpFrontTime;
    private double jobUpFrontlat;
    private double jobUpFrontlon;
    /**
     * rating is the only float field. It is written with writeFloat and read with readFloat, and
     * using the double methods on either side would shift every later read by four bytes.
     */
    private float rating;
    private String signatureImage;

    /**
     * Returns null when no accepted-step data was supplied, because no constructor here creates a
     * default bean. The other bean getters behave the same way.
     */
    public AcceptedBean getAcceptedBean() {
        return acceptedBean;
    }

    public double getAdditionalWaitTime() {
        return additionalWaitTime;
    }

    public void setAdditionalWaitTime(double additionalWaitTime) {
        this.additionalWaitTime = additionalWaitTime;
    }

    public double getAdditionalWaitTimeCharges() {
        return additionalWaitTimeCharges;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public ArrivedBean getArrivedBean() {
        return arrivedBean;
    }

    public double getBookingCharge() {
        return bookingCharge;
    }

    public double getBookingServiceCharge() {
        return bookingServiceCharge;
    }

    public ClientBean getClient() {
        return client;
    }

    public String getCombineNotes() {
        return combineNotes;
    }

    public CompletedBean getCompletedBean() {
        return completedBean;
    }

    public double getCopay() {
        return copay;
    }

    public String getCreated() {
        return created;
    }

    public double getDistance() {
        return distance;
    }

    public DriverBean getDriver() {
        return driver;
    }

    public FareBean getFare() {
        return fare;
    }

    /**
     * Stores the caller's FareBean reference directly, so later calls to that object's setters,
     * such as setTotalFare, show up through getFare.
     */
    public void setFare(FareBean fare) {
        this.fare = fare;
    }

    public String getFundingSource() {
        return fundingSource;
    }

    public String getId() {
        return id;
    }

    public String getInternalCode() {
        return internalCode;
    }

    public String getJobAceptedTime() {
        return jobAceptedTime;
    }

    public void setJobAceptedTime(String jobAceptedTime) {
        this.jobAceptedTime = jobAceptedTime;
    }

    public double getJobAceptedlat() {
        return jobAceptedlat;
    }

    public void setJobAceptedlat(double jobAceptedlat) {
        this.jobAceptedlat = jobAceptedlat;
    }

    public double getJobAceptedlon() {
        return jobAceptedlon;
    }

    public void setJobAceptedlon(double jobAceptedlon) {
        this.jobAceptedlon = jobAceptedlon;
    }

    public JobArrivedBean getJobArrived() {
        return jobArrived;
    }

    public String getJobArrivedTime() {
        return jobArrivedTime;
    }

    public void setJobArrivedTime(String jobArrivedTime) {
        this.jobArrivedTime = jobArrivedTime;
    }

    public double getJobArrivedlat() {
        return jobArrivedlat;
    }

    public void setJobArrivedlat(double jobArrivedlat) {
        this.jobArrivedlat = jobArrivedlat;
    }

    public double getJobArrivedlon() {
        return jobArrivedlon;
    }

    public void setJobArrivedlon(double jobArrivedlon) {
        this.jobArrivedlon = jobArrivedlon;
    }

    public String getJobCancelBy() {
        return jobCancelBy;
    }

    public String getJobCompletedTime() {
        return jobCompletedTime;
    }

    public void setJobCompletedTime(String jobCompletedTime) {
        this.jobCompletedTime = jobCompletedTime;
    }

    public double getJobCompletedlat() {
        return jobCompletedlat;
    }

    public void setJobCompletedlat(double jobCompletedlat) {
        this.jobCompletedlat = jobCompletedlat;
    }

    public double getJobCompletedlon() {
        return jobCompletedlon;
    }

    public void setJobCompletedlon(double jobCompletedlon) {
        this.jobCompletedlon = jobCompletedlon;
    }

    public String getJobDestinationAddress() {
        return jobDestinationAddress;
    }

    public double getJobDestinationLatitude() {
        return jobDestinationLatitude;
    }

    public double getJobDestinationLongitude() {
        return jobDestinationLongitude;
    }

    public String getJobFee() {
        return jobFee;
    }

    public String getJobOriginAddress() {
        return jobOriginAddress;
    }

    public double getJobOriginLatitude() {
        return jobOriginLatitude;
    }

    public double getJobOriginLongitude() {
        return jobOriginLongitude;
    }

    public String getJobPassengerNumber() {
        return jobPassengerNumber;
    }

    public String getJobPaymentType() {
        return jobPaymentType;
    }

    public String getJobStartTime() {
        return jobStartTime;
    }

    public void setJobStartTime(String jobStartTime) {
        this.jobStartTime = jobStartTime;
    }

    public double getJobStartlat() {
        return jobStartlat;
    }

    public void setJobStartlat(double jobStartlat) {
        this.jobStartlat = jobStartlat;
    }

    public double getJobStartlon() {
        return jobStartlon;
    }

    public void setJobStartlon(double jobStartlon) {
        this.jobStartlon = jobStartlon;
    }

    public String getJobStatus() {
        return jobStatus;
    }

    /**
     * Stores the raw string only. It checks nothing against any set of allowed statuses and does
     * not update jobLastStatus alongside it.
     */
    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }

    public double getJobTollFee() {
        return jobTollFee;
    }

    public void setJobTollFee(double jobTollFee) {
        this.jobTollFee = jobTollFee;
    }

    public double getJobTotalTime() {
        return jobTotalTime;
    }

    public String getJobType() {
        return jobType;
    }

    public double getMilage() {
        return milage;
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

    public int getPassengers() {
        return passengers;
    }

    public String getPreSpecialRate() {
        return preSpecialRate;
    }

    public PriorityClientBean getPriorityClient() {
        return priorityClient;
    }

    public String getRoundedOffMsg() {
        return roundedOffMsg;
    }

    public String getScheduleTime() {
        return scheduleTime;
    }

    public String getServiceArea() {
        return serviceArea;
    }

    public String getSpaceType() {
        return spaceType;
    }

    public String getSpecialRate() {
        return specialRate;
    }

    public StartedBean getStartedBean() {
        return startedBean;
    }

    public double getStopCharges() {
        return stopCharges;
    }

    public int getStops() {
        return stops;
    }

    public void setStops(int stops) {
        this.stops = stops;
    }

    public double getTotalFare() {
        return totalFare;
    }

    public String getTrackId() {
        return trackId;
    }

    public boolean isHandsOnAssistance() {
        return handsOnAssistance;
    }

    public boolean isTakeSignaturesOnly() {
        return takeSignaturesOnly;
    }

    public boolean isUpFront() {
        return upFront;
    }

    /**
     * Sets only the flag. jobUpFrontTime and its coordinates are set separately through their own
     * setters.
     */
    public void setUpFront(boolean upFront) {
        this.upFront = upFront;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setJobFinishedTime(String jobFinishedTime) {
        this.jobFinishedTime = jobFinishedTime;
    }

    public void setJobFinishedlat(double jobFinishedlat) {
        this.jobFinishedlat = jobFinishedlat;
    }

    public void setJobFinishedlon(double jobFinishedlon) {
        this.jobFinishedlon = jobFinishedlon;
    }

    public void setJobLastStatus(String jobLastStatus) {
        this.jobLastStatus = jobLastStatus;
    }

    public void setJobUpFrontTime(String jobUpFrontTime) {
        this.jobUpFrontTime = jobUpFrontTime;
    }

    public void setJobUpFrontlat(double jobUpFrontlat) {
        this.jobUpFrontlat = jobUpFrontlat;
    }

    public void setJobUpFrontlon(double jobUpFrontlon) {
        this.jobUpFrontlon = jobUpFrontlon;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setSignatureImage(String signatureImage) {
        this.signatureImage = signatureImage;
    }

    /**
     * A step record made of a coords list and a time string. The Parcel constructor rebuilds it
     * from writeToParcel's output in the same two-item order.
     */
    public static class AcceptedBean implements Parcelable {
        private List<Double> coords;
        private String time;

        /**
         * The list can be null on an object built from JSON that has no coords. After unparceling
         * it is always a list, because the Parcel constructor creates one.
         */
        public List<Double> getCoords() {
            return coords;
        }

        public String getTime() {
            return time;
        }

        /**
         * Declaring the protected Parcel constructor removes Java's implicit default constructor,
         * so this empty one keeps no-argument creation available.
         */
        public AcceptedBean() {
        }

        protected AcceptedBean(Parcel in) {
            // readList appends into a list it is given rather than returning one, so an empty
            // ArrayList is created first and readList fills it.
            coords = new ArrayList<>();
            // writeList stores each element with a type tag, so readList restores the elements as
            // Double values in their original order.
            in.readList(coords, Double.class.getClassLoader());
            time = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must match the Parcel constructor exactly: the list is written first, then time.
            dest.writeList(coords);
            dest.writeString(time);
        }

        @Override
        public int describeContents() {
            // Returning 0 declares that the flattened form contains no file descriptors.
            return 0;
        }

        /**
         * Android looks up this public static field, which must be named CREATOR, to rebuild the
         * bean from a Parcel. createFromParcel delegates to the protected constructor, and
         * newArray allocates typed arrays of the bean.
         */
        public static final Creator<AcceptedBean> CREATOR = new Creator<AcceptedBean>() {
            @Override
            public AcceptedBean createFromParcel(Parcel in) {
                return new AcceptedBean(in);
            }

            @Override
            public AcceptedBean[] newArray(int size) {
                return new AcceptedBean[size];
            }
        };
    }

    /**
     * Same layout and Parcel format as AcceptedBean, with coords first and time second. Each step
     * class has its own read and write code, so a change to one has to be repeated in the others.
     */
    public static class ArrivedBean implements Parcelable {
        private List<Double> coords;
        private String time;

        public List<Double> getCoords() {
            return coords;
        }

        public String getTime() {
            return time;
        }

        public ArrivedBean() {
        }

        protected ArrivedBean(Parcel in) {
            coords = new ArrayList<>();
            in.readList(coords, Double.class.getClassLoader());
            time = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeList(coords);
            dest.writeString(time);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ArrivedBean> CREATOR = new Creator<ArrivedBean>() {
            @Override
            public ArrivedBean createFromParcel(Parcel in) {
                return new ArrivedBean(in);
            }

            @Override
            public ArrivedBean[] newArray(int size) {
                return new ArrivedBean[size];
            }
        };
    }

    /**
     * Holds the client's contact number, display name, profile image URL and id, with id taken
     * from the JSON key _id.
     */
    public static class ClientBean implements Parcelable {
        private String contactNumber;
        private String displayName;
        @SerializedName("_id")
        private String id;
        private String profileImageURL;

        public String getContactNumber() {
            return contactNumber;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getId() {
            return id;
        }

        public String getProfileImageURL() {
            return profileImageURL;
        }

        public ClientBean() {
        }

        /**
         * Reads the four strings in the order writeToParcel wrote them: contactNumber,
         * displayName, id, profileImageURL. All four share one type, so swapping two lines on one
         * side would silently swap those values instead of failing.
         */
        protected ClientBean(Parcel in) {
            contactNumber = in.readString();
            displayName = in.readString();
            id = in.readString();
            profileImageURL = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(contactNumber);
            dest.writeString(displayName);
            dest.writeString(id);
            dest.writeString(profileImageURL);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ClientBean> CREATOR = new Creator<ClientBean>() {
            @Override
            public ClientBean createFromParcel(Parcel in) {
                return new ClientBean(in);
            }

            @Override
            public ClientBean[] newArray(int size) {
                return new ClientBean[size];
            }
        };
    }

    /**
     * Same coords-then-time step record as AcceptedBean, with its own independent Parcel code.
     */
    public static class CompletedBean implements Parcelable {
        private List<Double> coords;
        private String time;

        public List<Double> getCoords() {
            return coords;
        }

        public String getTime() {
            return time;
        }

        public CompletedBean() {
        }

        protected CompletedBean(Parcel in) {
            coords = new ArrayList<>();
            in.readList(coords, Double.class.getClassLoader());
            time = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeList(coords);
            dest.writeString(time);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CompletedBean> CREATOR = new Creator<CompletedBean>() {
            @Override
            public CompletedBean createFromParcel(Parcel in) {
                return new CompletedBean(in);
            }

            @Override
            public CompletedBean[] newArray(int size) {
                return new CompletedBean[size];
            }
        };
    }

    /**
     * Holds only the driver's id, filled from the JSON key _id. Its Parcel form is that single
     * string.
     */
    public static class DriverBean implements Parcelable {
        @SerializedName("_id")
        private String id;

        public String getId() {
            return id;
        }

        public DriverBean() {
        }

        protected DriverBean(Parcel in) {
            id = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DriverBean> CREATOR = new Creator<DriverBean>() {
            @Override
            public DriverBean createFromParcel(Parcel in) {
                return new DriverBean(in);
            }

            @Override
            public DriverBean[] newArray(int size) {
                return new DriverBean[size];
            }
        };
    }

    /**
     * In this fare breakdown, baseFare, perMile, perMinute and perMinuteRate2 can only be read,
     * while distance, timeDuration, totalFare, totalMile and totalMinuteRate have setters. No
     * method here derives a total from the rates, so changing distance or totalMile leaves
     * totalFare unchanged until setTotalFare is called.
     */
    public static class FareBean implements Parcelable {
        private double baseFare;
        private double distance;
        private double perMile;
        private double perMinute;
        private double perMinuteRate2;
        /**
         * timeDuration is the one String among the doubles. In the Parcel it sits sixth, after
         * perMinuteRate2 and before totalFare, and that position must be the same in both
         * directions.
         */
        private String timeDuration;
        private double totalFare;
        private double totalMile;
        private double totalMinuteRate;

        public double getBaseFare() {
            return baseFare;
        }

        public double getDistance() {
            return distance;
        }

        public double getPerMile() {
            return perMile;
        }

        public double getPerMinute() {
            return perMinute;
        }

        public double getPerMinuteRate2() {
            return perMinuteRate2;
        }

        public String getTimeDuration() {
            return timeDuration;
        }

        public double getTotalFare() {
            return totalFare;
        }

        public double getTotalMile() {
            return totalMile;
        }

        public double getTotalMinuteRate() {
            return totalMinuteRate;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public void setTimeDuration(String timeDuration) {
            this.timeDuration = timeDuration;
        }

        public void setTotalFare(double totalFare) {
            this.totalFare = totalFare;
        }

        public void setTotalMile(double totalMile) {
            this.totalMile = totalMile;
        }

        public void setTotalMinuteRate(double totalMinuteRate) {
            this.totalMinuteRate = totalMinuteRate;
        }

        public FareBean() {
        }

        /**
         * Reads the nine values back in writeToParcel's order: five doubles, one string, then
         * three doubles. If a double were added before timeDuration in writeToParcel only, this
         * reader would misread timeDuration and every value after it.
         */
        protected FareBean(Parcel in) {
            baseFare = in.readDouble();
            distance = in.readDouble();
            perMile = in.readDouble();
            perMinute = in.readDouble();
            perMinuteRate2 = in.readDouble();
            timeDuration = in.readString();
            totalFare = in.readDouble();
            totalMile = in.readDouble();
            totalMinuteRate = in.readDouble();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(baseFare);
            dest.writeDouble(distance);
            dest.writeDouble(perMile);
            dest.writeDouble(perMinute);
            dest.writeDouble(perMinuteRate2);
            dest.writeString(timeDuration);
            dest.writeDouble(totalFare);
            dest.writeDouble(totalMile);
            dest.writeDouble(totalMinuteRate);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<FareBean> CREATOR = new Creator<FareBean>() {
            @Override
            public FareBean createFromParcel(Parcel in) {
                return new FareBean(in);
            }

            @Override
            public FareBean[] newArray(int size) {
                return new FareBean[size];
            }
        };
    }

    /**
     * Holds one cost value. Although the job stores it under jobArrived, it carries no time or
     * position.
     */
    public static class JobArrivedBean implements Parcelable {
        private double cost;

        public double getCost() {
            return cost;
        }

        public JobArrivedBean() {
        }

        protected JobArrivedBean(Parcel in) {
            cost = in.readDouble();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(cost);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<JobArrivedBean> CREATOR = new Creator<JobArrivedBean>() {
            @Override
            public JobArrivedBean createFromParcel(Parcel in) {
                return new JobArrivedBean(in);
            }

            @Override
            public JobArrivedBean[] newArray(int size) {
                return new JobArrivedBean[size];
            }
        };
    }

    /**
     * Holds only a contact number and display name, both strings, and has no id unlike ClientBean.
     * The two strings go into and come out of the Parcel in the same order.
     */
    public static class PriorityClientBean implements Parcelable {
        private String contactNumber;
        private String displayName;

        public String getContactNumber() {
            return contactNumber;
        }

        public String getDisplayName() {
            return displayName;
        }

        public PriorityClientBean() {
        }

        protected PriorityClientBean(Parcel in) {
            contactNumber = in.readString();
            displayName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(contactNumber);
            dest.writeString(displayName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<PriorityClientBean> CREATOR = new Creator<PriorityClientBean>() {
            @Override
            public PriorityClientBean createFromParcel(Parcel in) {
                return new PriorityClientBean(in);
            }

            @Override
            public PriorityClientBean[] newArray(int size) {
                return new PriorityClientBean[size];
            }
        };
    }

    /**
     * Same coords-then-time step record as AcceptedBean, with its own independent Parcel code.
     */
    public static class StartedBean implements Parcelable {
        private List<Double> coords;
        private String time;

        public List<Double> getCoords() {
            return coords;
        }

        public String getTime() {
            return time;
        }

        public StartedBean() {
        }

        protected StartedBean(Parcel in) {
            coords = new ArrayList<>();
            in.readList(coords, Double.class.getClassLoader());
            time = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeList(coords);
            dest.writeString(time);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<StartedBean> CREATOR = new Creator<StartedBean>() {
            @Override
            public StartedBean createFromParcel(Parcel in) {
                return new StartedBean(in);
            }

            @Override
            public StartedBean[] newArray(int size) {
                return new StartedBean[size];
            }
        };
    }

    /**
     * Declaring the protected Parcel constructor removes the implicit default constructor, so this
     * empty one keeps new JobInfo() and reflective no-argument creation working. All fields start
     * as null, 0 or false.
     */
    public JobInfo() {
    }

    /**
     * Rebuilds a job by reading each field in exactly the order and type that writeToParcel wrote
     * it. A Parcel carries no field names, so order is the whole contract: reading a double where
     * a string was written throws every later field off.
     */
    protected JobInfo(Parcel in) {
        // readParcelable finds the bean's CREATOR from the class name that writeParcelable stored,
        // using the given loader. A bean written as null reads back as null, so any nested bean
        // can be null here.
        acceptedBean = in.readParcelable(AcceptedBean.class.getClassLoader());
        additionalWaitTime = in.readDouble();
        additionalWaitTimeCharges = in.readDouble();
        appointmentTime = in.readString();
        arrivedBean = in.readParcelable(ArrivedBean.class.getClassLoader());
        bookingCharge = in.readDouble();
        bookingServiceCharge = in.readDouble();
        client = in.readParcelable(ClientBean.class.getClassLoader());
        combineNotes = in.readString();
        completedBean = in.readParcelable(CompletedBean.class.getClassLoader());
        copay = in.readDouble();
        created = in.readString();
        distance = in.readDouble();
        driver = in.readParcelable(DriverBean.class.getClassLoader());
        fare = in.readParcelable(FareBean.class.getClassLoader());
        fundingSource = in.readString();
        id = in.readString();
        internalCode = in.readString();
        jobAceptedTime = in.readString();
        jobAceptedlat = in.readDouble();
        jobAceptedlon = in.readDouble();
        jobArrived = in.readParcelable(JobArrivedBean.class.getClassLoader());
        jobArrivedTime = in.readString();
        jobArrivedlat = in.readDouble();
        jobArrivedlon = in.readDouble();
        jobCancelBy = in.readString();
        jobCompletedTime = in.readString();
        jobCompletedlat = in.readDouble();
        jobCompletedlon = in.readDouble();
        jobDestinationAddress = in.readString();
        jobDestinationLatitude = in.readDouble();
        jobDestinationLongitude = in.readDouble();
        jobFee = in.readString();
        jobOriginAddress = in.readString();
        jobOriginLatitude = in.readDouble();
        jobOriginLongitude = in.readDouble();
        jobPassengerNumber = in.readString();
        jobPaymentType = in.readString();
        jobStartTime = in.readString();
        jobStartlat = in.readDouble();
        jobStartlon = in.readDouble();
        jobStatus = in.readString();
        jobTollFee = in.readDouble();
        jobTotalTime = in.readDouble();
        jobType = in.readString();
        milage = in.readDouble();
        odometerStart = in.readString();
        odometerStop = in.readString();
        // passengers and stops are the only int fields, and readInt must line up with the matching
        // writeInt calls.
        passengers = in.readInt();
        preSpecialRate = in.readString();
        priorityClient = in.readParcelable(PriorityClientBean.class.getClassLoader());
        roundedOffMsg = in.readString();
        scheduleTime = in.readString();
        serviceArea = in.readString();
        spaceType = in.readString();
        specialRate = in.readString();
        startedBean = in.readParcelable(StartedBean.class.getClassLoader());
        stopCharges = in.readDouble();
        stops = in.readInt();
        totalFare = in.readDouble();
        trackId = in.readString();
        // Each boolean arrives as one byte, and any nonzero byte reads as true. For example, a
        // written 1 becomes true and a written 0 becomes false.
        handsOnAssistance = in.readByte() != 0;
        takeSignaturesOnly = in.readByte() != 0;
        upFront = in.readByte() != 0;
        // The setter-only fields come last, in the same order as the tail of writeToParcel.
        comment = in.readString();
        jobFinishedTime = in.readString();
        jobFinishedlat = in.readDouble();
        jobFinishedlon = in.readDouble();
        jobLastStatus = in.readString();
        jobUpFrontTime = in.readString();
        jobUpFrontlat = in.readDouble();
        jobUpFrontlon = in.readDouble();
        // The float is read with readFloat to match writeFloat on the writing side.
        rating = in.readFloat();
        signatureImage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fields in the order the Parcel constructor reads them, so a new field has to go
        // in at the same position in both methods. flags is passed through unchanged to every
        // nested bean.
        dest.writeParcelable(acceptedBean, flags);
        dest.writeDouble(additionalWaitTime);
        dest.writeDouble(additionalWaitTimeCharges);
        dest.writeString(appointmentTime);
        dest.writeParcelable(arrivedBean, flags);
        dest.writeDouble(bookingCharge);
        dest.writeDouble(bookingServiceCharge);
        dest.writeParcelable(client, flags);
        dest.writeString(combineNotes);
        dest.writeParcelable(completedBean, flags);
        dest.writeDouble(copay);
        dest.writeString(created);
        dest.writeDouble(distance);
        dest.writeParcelable(driver, flags);
        // createFromParcel always builds new objects, so the unparceled job and its FareBean are
        // separate from the instances written here. Setters called on one side do not reach the
        // other.
        dest.writeParcelable(fare, flags);
        dest.writeString(fundingSource);
        dest.writeString(id);
        dest.writeString(internalCode);
        dest.writeString(jobAceptedTime);
        dest.writeDouble(jobAceptedlat);
        dest.writeDouble(jobAceptedlon);
        dest.writeParcelable(jobArrived, flags);
        dest.writeString(jobArrivedTime);
        dest.writeDouble(jobArrivedlat);
        dest.writeDouble(jobArrivedlon);
        dest.writeString(jobCancelBy);
        dest.writeString(jobCompletedTime);
        dest.writeDouble(jobCompletedlat);
        dest.writeDouble(jobCompletedlon);
        dest.writeString(jobDestinationAddress);
        dest.writeDouble(jobDestinationLatitude);
        dest.writeDouble(jobDestinationLongitude);
        dest.writeString(jobFee);
        dest.writeString(jobOriginAddress);
        dest.writeDouble(jobOriginLatitude);
        dest.writeDouble(jobOriginLongitude);
        dest.writeString(jobPassengerNumber);
        dest.writeString(jobPaymentType);
        dest.writeString(jobStartTime);
        dest.writeDouble(jobStartlat);
        dest.writeDouble(jobStartlon);
        dest.writeString(jobStatus);
        dest.writeDouble(jobTollFee);
        dest.writeDouble(jobTotalTime);
        dest.writeString(jobType);
        dest.writeDouble(milage);
        dest.writeString(odometerStart);
        dest.writeString(odometerStop);
        dest.writeInt(passengers);
        dest.writeString(preSpecialRate);
        dest.writeParcelable(priorityClient, flags);
        dest.writeString(roundedOffMsg);
        dest.writeString(scheduleTime);
        dest.writeString(serviceArea);
        dest.writeString(spaceType);
        dest.writeString(specialRate);
        dest.writeParcelable(startedBean, flags);
        dest.writeDouble(stopCharges);
        dest.writeInt(stops);
        dest.writeDouble(totalFare);
        dest.writeString(trackId);
        // Each boolean becomes one byte, 1 for true and 0 for false. For example, upFront set to
        // true writes 1, which reads back as true.
        dest.writeByte((byte) (handsOnAssistance ? 1 : 0));
        dest.writeByte((byte) (takeSignaturesOnly ? 1 : 0));
        dest.writeByte((byte) (upFront ? 1 : 0));
        dest.writeString(comment);
        dest.writeString(jobFinishedTime);
        dest.writeDouble(jobFinishedlat);
        dest.writeDouble(jobFinishedlon);
        dest.writeString(jobLastStatus);
        dest.writeString(jobUpFrontTime);
        dest.writeDouble(jobUpFrontlat);
        dest.writeDouble(jobUpFrontlon);
        // rating uses writeFloat, keeping four bytes in line with readFloat in the constructor.
        dest.writeFloat(rating);
        dest.writeString(signatureImage);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written, including by the nested beans.
        return 0;
    }

    /**
     * Android uses this field to unparcel a JobInfo, for example from Intent extras passed between
     * screens. createFromParcel runs the protected Parcel constructor.
     */
    public static final Creator<JobInfo> CREATOR = new Creator<JobInfo>() {
        @Override
        public JobInfo createFromParcel(Parcel in) {
            return new JobInfo(in);
        }

        @Override
        public JobInfo[] newArray(int size) {
            // Allocates an empty typed array for callers that unparcel arrays of jobs. Its
            // elements start as null.
            return new JobInfo[size];
        }
    };
}
