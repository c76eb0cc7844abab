/*
 * Gson model of a push message: its text and type.
 */
package driver.cab.com.communication.response;

public class GCMResponse {
    private String message;
    private String type;

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }
}
