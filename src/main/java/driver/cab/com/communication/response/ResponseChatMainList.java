/*
 * Gson model of the driver's query list, with the server message and success flag.
 */
package driver.cab.com.communication.response;

import driver.cab.com.communication.models.ChatList;

import java.util.List;

public class ResponseChatMainList {
    private String message;
    private List<ChatList> queries;
    private boolean success;

    public String getMessage() {
        return message;
    }

    public List<ChatList> getQueries() {
        return queries;
    }

    public boolean isSuccess() {
        return success;
    }
}
