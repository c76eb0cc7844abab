package driver.cab.com.communication.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class JobInfo {
    private AcceptedBean acceptedBean;
    private double additionalWaitTime;
    private String additionalWaitTimeCharges;
    private String appointmentTime;
    private ArrivedBean arrivedBean;
    private double bookingCharge;
    private double bookingServiceCharge;
    private ClientBean client;
    private String combineNotes;
    private CompletedBean completedBean;
    private double copay;
    private String created;
    private double distance;
    private DriverBean driver;
    private FareBean fare;
    private String fundingSource;
    @SerializedName("_id")
    private String id;
    private String internalCode;
    private String jobAceptedTime;
    private double jobAceptedlat;
    private double jobAceptedlon;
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
    private String jobFee;
    private String jobOriginAddress;
    private double jobOriginLatitude;
    private double jobOriginLongitude;
    private String jobPassengerNumber;
    private String jobPaymentType;
    private String jobStartTime;
    private double jobStartlat;
    private double jobStartlon;
    private String jobStatus;
    private double jobTollFee;
    private double jobTotalTime;
    private String jobType;
    private String milage;
    private String odometerStart;
    private String odometerStop;
    private int passengers;
    private String preSpecialRate;
    private PriorityClientBean priorityClient;
    private String roundedOffMsg;
    private String scheduleTime;
    private String serviceArea;
    private String spaceType;
    private String specialRate;
    private StartedBean startedBean;
    private String stopCharges;
    private int stops;
    private double totalFare;
    private String trackId;
    private boolean handsOnAssistance;
    private boolean takeSignaturesOnly;
    private boolean upFront;
    private String comment;
    private String jobFinishedTime;
    private double jobFinishedlat;
    private double jobFinishedlon;
    private String jobLastStatus;
    private String jobUpFrontTime;
    private double jobUpFrontlat;
    private double jobUpFrontlon;
    private float rating;
    private String signatureImage;

    public AcceptedBean getAcceptedBean() {
        return acceptedBean;
    }

    public double getAdditionalWaitTime() {
        return additionalWaitTime;
    }

    public void setAdditionalWaitTime(double additionalWaitTime) {
        this.additionalWaitTime = additionalWaitTime;
    }

    public String getAdditionalWaitTimeCharges() {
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

    public String getMilage() {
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

    public String getStopCharges() {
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

    public static class AcceptedBean {
        private List<Double> coords;
        private String time;

        public List<Double> getCoords() {
            return coords;
        }

        public String getTime() {
            return time;
        }
    }

    public static class ArrivedBean {
        private List<Double> coords;
        private String time;

        public List<Double> getCoords() {
            return coords;
        }

        public String getTime() {
            return time;
        }
    }

    public static class ClientBean {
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
    }

    public static class CompletedBean {
        private List<Double> coords;
        private String time;

        public List<Double> getCoords() {
            return coords;
        }

        public String getTime() {
            return time;
        }
    }

    public static class DriverBean {
        @SerializedName("_id")
        private String id;

        public String getId() {
            return id;
        }
    }

    public static class FareBean {
        private String baseFare;
        private String distance;
        private double perMile;
        private double perMinute;
        private String perMinuteRate2;
        private String timeDuration;
        private double totalFare;
        private String totalMile;
        private String totalMinuteRate;

        public String getBaseFare() {
            return baseFare;
        }

        public String getDistance() {
            return distance;
        }

        public double getPerMile() {
            return perMile;
        }

        public double getPerMinute() {
            return perMinute;
        }

        public String getPerMinuteRate2() {
            return perMinuteRate2;
        }

        public String getTimeDuration() {
            return timeDuration;
        }

        public double getTotalFare() {
            return totalFare;
        }

        public String getTotalMile() {
            return totalMile;
        }

        public String getTotalMinuteRate() {
            return totalMinuteRate;
        }
    }

    public static class JobArrivedBean {
        private double cost;

        public double getCost() {
            return cost;
        }
    }

    public static class PriorityClientBean {
        private String contactNumber;
        private String displayName;

        public String getContactNumber() {
            return contactNumber;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    public static class StartedBean {
        private List<Double> coords;
        private String time;

        public List<Double> getCoords() {
            return coords;
        }

        public String getTime() {
            return time;
        }
    }
}
