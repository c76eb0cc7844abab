/*
 * Gson model of the messages in a query, the same shape as ResponceMessageList.
 */
package driver.cab.com.communication.response;

import driver.cab.com.communication.models.ChatModel;

import java.util.List;

public class NewResponceMessageList {
    private String message;
    private List<ChatModel> queryMessages;
    private boolean success;

    public String getMessage() {
        return message;
    }

    public List<ChatModel> getQueryMessages() {
        return queryMessages;
    }

    public boolean isSuccess() {
        return success;
    }
}
