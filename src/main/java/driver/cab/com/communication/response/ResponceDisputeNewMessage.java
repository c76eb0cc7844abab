/*
 * Gson model of one newly sent dispute message with the server message and success flag.
 */
package driver.cab.com.communication.response;

import driver.cab.com.communication.models.DisputeChatModel;

public class ResponceDisputeNewMessage {
    private DisputeChatModel jobQueryMessage;
    private String message;
    private boolean success;

    public DisputeChatModel getJobQueryMessage() {
        return jobQueryMessage;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
