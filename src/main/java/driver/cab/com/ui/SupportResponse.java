/*
 * Holds a read-only reply: both fields have getters only, and success stays false unless something
 * fills it.
 */
package driver.cab.com.ui;

/**
 * Socket reply to a support or dispute message (newJobDispute, support requests).
 */
public class SupportResponse {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
