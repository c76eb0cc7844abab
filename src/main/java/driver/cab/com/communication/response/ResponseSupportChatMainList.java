/*
 * Gson model of the support chat list, read from the JSON key disputes, with the server message
 * and success flag.
 */
package driver.cab.com.communication.response;

import driver.cab.com.communication.models.SupportChatList;

import java.util.List;

public class ResponseSupportChatMainList {
    private List<SupportChatList> disputes;
    private String message;
    private boolean success;

    public List<SupportChatList> getDisputes() {
        return disputes;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
