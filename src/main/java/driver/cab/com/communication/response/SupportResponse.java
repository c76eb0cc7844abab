/*
 * Holds a reply made of a message and a success flag, with getters only.
 */
package driver.cab.com.communication.response;

public class SupportResponse {
    private String message;
    private boolean success;

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
