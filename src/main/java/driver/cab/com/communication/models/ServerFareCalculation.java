package driver.cab.com.communication.models;

import driver.cab.com.models.ConfigObject;

/**
 * A fare estimate or trip offer: the three legs of the ride with their miles, minutes and rates,
 * the addresses, and the trip details the offer screens show. Filled by Gson and passed in intents.
 */
public class ServerFareCalculation {
    private long alarmId;
    private String appointmentTime;
    private String contactNo;
    private LegBean currentToSource;
    private FareParameters.JobDestinationBean destinationBean;
    private LegBean destinationToCurrent;
    private FareParameters.JobCurrentBean jobCurrentBean;
    private ConfigObject los;
    private String name;
    private String notes;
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
    public static class LegBean {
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
    }
}
