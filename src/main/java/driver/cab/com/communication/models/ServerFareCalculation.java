package driver.cab.com.communication.models;

import driver.cab.com.models.ConfigObject;
import java.util.List;

public class ServerFareCalculation {
    private long alarmId;
    private String appointmentTime;
    private String contactNo;
    private CurrentToSourceBean currentToSource;
    private String destinationBean;
    private DestinationToCurrentBean destinationToCurrent;
    private JobCurrentBean jobCurrentBean;
    private ConfigObject los;
    private String name;
    private String notes;
    private String numberOfPassenger;
    private FareParameters.JobPickUpBean pickUpBean;
    private String pickUpTime;
    private SourceToDestinationBean sourceToDestination;
    private ConfigObject spaceType;
    private String state;
    private TotalBean total;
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

    public CurrentToSourceBean getCurrentToSource() {
        return currentToSource;
    }

    public String getDestinationBean() {
        return destinationBean;
    }

    public DestinationToCurrentBean getDestinationToCurrent() {
        return destinationToCurrent;
    }

    public JobCurrentBean getJobCurrentBean() {
        return jobCurrentBean;
    }

    public ConfigObject getLos() {
        return los;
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

    public SourceToDestinationBean getSourceToDestination() {
        return sourceToDestination;
    }

    public ConfigObject getSpaceType() {
        return spaceType;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public TotalBean getTotal() {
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

    public void setType(String type) {
        this.type = type;
    }

    public static class CurrentToSourceBean {
        private double totalMiles;
        private double totalTime;

        public double getTotalMiles() {
            return totalMiles;
        }

        public double getTotalTime() {
            return totalTime;
        }
    }

    public static class DestinationToCurrentBean {
        private double totalMiles;
        private double totalTime;

        public double getTotalMiles() {
            return totalMiles;
        }

        public double getTotalTime() {
            return totalTime;
        }
    }

    public static class JobCurrentBean {
        private String address;
        private List<String> coords;

        public String getAddress() {
            return address;
        }

        public List<String> getCoords() {
            return coords;
        }
    }

    public static class SourceToDestinationBean {
        private String totalMiles;
        private double totalTime;
        private double totaltRate;

        public String getTotalMiles() {
            return totalMiles;
        }

        public double getTotalTime() {
            return totalTime;
        }

        public double getTotaltRate() {
            return totaltRate;
        }
    }

    public static class TotalBean {
        private String totalMiles;
        private double totalTime;
        private String totaltRate;

        public String getTotalMiles() {
            return totalMiles;
        }

        public double getTotalTime() {
            return totalTime;
        }

        public String getTotaltRate() {
            return totaltRate;
        }
    }
}
