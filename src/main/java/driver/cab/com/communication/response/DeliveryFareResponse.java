package driver.cab.com.communication.response;

public class DeliveryFareResponse {
    private DeliveryFareResponse.Fare fare;
    private String message;
    private boolean success;

    public DeliveryFareResponse.Fare getFare() {
        return fare;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class Fare {
        private String baseFare;
        private String extraMile;
        private String extraMileCost;
        private String perExtraMileCharge;
        private String totalFare;

        public String getBaseFare() {
            return baseFare;
        }

        public String getExtraMile() {
            return extraMile;
        }

        public String getExtraMileCost() {
            return extraMileCost;
        }

        public String getPerExtraMileCharge() {
            return perExtraMileCharge;
        }

        public String getTotalFare() {
            return totalFare;
        }
    }
}
