package driver.cab.com.communication.response;

import driver.cab.com.communication.models.FareParameters;
import driver.cab.com.models.ConfigObject;

public class ServerFareCalculationResponce {
    private FareBean fare;
    private String message;
    private boolean success;

    public FareBean getFare() {
        return fare;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class FareBean {
        private FareParameters.JobDestinationBean destinationBean;
        private FareParameters.JobCurrentBean jobCurrentBean;
        private ConfigObject los;
        private String numberOfPassenger;
        private FareParameters.JobPickUpBean pickUpBean;
        private ConfigObject spaceType;

        public void setDestinationBean(FareParameters.JobDestinationBean destinationBean) {
            this.destinationBean = destinationBean;
        }

        public void setJobCurrentBean(FareParameters.JobCurrentBean jobCurrentBean) {
            this.jobCurrentBean = jobCurrentBean;
        }

        public void setLos(ConfigObject los) {
            this.los = los;
        }

        public void setNumberOfPassenger(String numberOfPassenger) {
            this.numberOfPassenger = numberOfPassenger;
        }

        public void setPickUpBean(FareParameters.JobPickUpBean pickUpBean) {
            this.pickUpBean = pickUpBean;
        }

        public void setSpaceType(ConfigObject spaceType) {
            this.spaceType = spaceType;
        }
    }
}
