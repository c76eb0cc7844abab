package driver.cab.com.communication.response;

public class DriverAlertModel {
    private String created;
    private String message;
    private String sender;
    private String type;
    private String _id;

    public String getCreated() {
        return created;
    }

    public String getMessage() {
        return message;
    }

    public String getSender() {
        return sender;
    }

    public String getType() {
        return type;
    }

    public String get_id() {
        return _id;
    }
}
