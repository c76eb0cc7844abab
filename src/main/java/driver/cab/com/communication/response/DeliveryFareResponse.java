/*
 * Gson model of a delivery fare answer with the server message and success flag.
 */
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

    /**
     * Fare parts as the server computed them: base fare, extra miles, their cost, the charge per
     * extra mile and the total. No arithmetic is done here, and any missing value reads 0.0.
     */
    public static class Fare {
        private double baseFare;
        private double extraMile;
        private double extraMileCost;
        private double perExtraMileCharge;
        private double totalFare;

        public double getBaseFare() {
            return baseFare;
        }

        public double getExtraMile() {
            return extraMile;
        }

        public double getExtraMileCost() {
            return extraMileCost;
        }

        public double getPerExtraMileCharge() {
            return perExtraMileCharge;
        }

        public double getTotalFare() {
            return totalFare;
        }
    }
}
