/*
 * Gson model of the messages in a dispute, read from jobQueryMessages, with the server message and
 * success flag.
 */
package driver.cab.com.communication.response;

import driver.cab.com.communication.models.DisputeChatModel;

import java.util.List;

public class ResponceDisputeMessage {
    private List<DisputeChatModel> jobQueryMessages;
    private String message;
    private boolean success;

    public List<DisputeChatModel> getJobQueryMessages() {
        return jobQueryMessages;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
