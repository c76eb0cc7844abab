/*
 * Gson model of a delivery answer with the server message and success flag.
 */
package driver.cab.com.communication.response;

import driver.cab.com.communication.models.Delivery;

public class DeliveryInformResponse {
    private Delivery delivery;
    private String message;
    private boolean success;

    public Delivery getDelivery() {
        return delivery;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
