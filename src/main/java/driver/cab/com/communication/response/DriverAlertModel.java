/*
 * Gson model of one driver alert: when it was created, its text, who sent it, its type and its id.
 */
package driver.cab.com.communication.response;

import driver.cab.com.communication.models.ChatModel;

public class DriverAlertModel {
    /**
     * Creation time as the server's string, not parsed here.
     */
    private String created;
    private String message;
    private ChatModel.SenderBean sender;
    private String type;
    private String _id;

    public String getCreated() {
        return created;
    }

    public String getMessage() {
        return message;
    }

    public ChatModel.SenderBean getSender() {
        return sender;
    }

    public String getType() {
        return type;
    }

    public String get_id() {
        return _id;
    }
}
