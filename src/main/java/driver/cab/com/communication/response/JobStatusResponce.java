/*
 * Gson model of a job status check.
 */
package driver.cab.com.communication.response;

public class JobStatusResponce {
    private String message;
    private boolean isActive;
    private boolean success;

    public String getMessage() {
        return message;
    }

    /**
     * Returns isActive; false also when the key is missing.
     */
    public boolean isIsActive() {
        return isActive;
    }

    public boolean isSuccess() {
        return success;
    }
}
