/*
 * Gson model of a payment answer.
 */
package driver.cab.com.communication.response;

public class PaymentPaidResponse {
    private String message;
    private boolean success;

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
