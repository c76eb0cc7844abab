/*
 * Gson model of an available delivery; it has no success flag.
 */
package driver.cab.com.communication.response;

public class DeliveryAvailableResponse {
    private DeliveryBean delivery;
    private String message;

    public DeliveryBean getDelivery() {
        return delivery;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Only the delivery's id is read.
     */
    public static class DeliveryBean {
        private String _id;

        public String get_id() {
            return _id;
        }
    }
}
