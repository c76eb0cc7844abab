/*
 * Gson model of deliveries near the driver with the success flag.
 */
package driver.cab.com.communication.response;

import java.util.List;

public class NearDeliveryResponse {
    private List<NearDeliveryResponse.Delivery> deliveries;
    private boolean success;

    public List<NearDeliveryResponse.Delivery> getDeliveries() {
        return deliveries;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class Delivery {
        private String endDate;
        /**
         * Coordinates come as a bare list of doubles; the index order is whatever the server
         * sends.
         */
        private List<Double> originCoords;
        private String _id;

        /**
         * End date as the server's string.
         */
        public String getEndDate() {
            return endDate;
        }

        public List<Double> getOriginCoords() {
            return originCoords;
        }

        public String get_id() {
            return _id;
        }
    }
}
