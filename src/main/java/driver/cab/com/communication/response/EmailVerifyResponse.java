/*
 * Gson model of an email verification answer.
 */
package driver.cab.com.communication.response;

public class EmailVerifyResponse {
    private String message;
    private boolean success;

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
