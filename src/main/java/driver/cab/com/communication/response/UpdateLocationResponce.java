/*
 * Holds a reply whose only content is a success flag.
 */
package driver.cab.com.communication.response;

public class UpdateLocationResponce {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
