package driver.cab.com.communication.models;

public class ChatModel {
    private String media;
    private String message;
    private String sender;
    private String type;
    private String created;
    private String _id;

    public ChatModel() {
    }

    public String getMedia() {
        return media;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
