/*
 * Gson model of one newly sent query message with the server message and success flag.
 */
package driver.cab.com.communication.response;

import driver.cab.com.communication.models.ChatModel;

public class ResponceNewMessage {
    private String message;
    private ChatModel queryMessage;
    private boolean success;

    public String getMessage() {
        return message;
    }

    public ChatModel getQueryMessage() {
        return queryMessage;
    }

    public boolean isSuccess() {
        return success;
    }
}
