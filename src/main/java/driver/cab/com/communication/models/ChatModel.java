/*
 * One chat message: its text, optional media, type, sender, creation time and _id. Message, sender
 * and type can be read and replaced, media is read-only, and created and _id are write-only.
 */
package driver.cab.com.communication.models;

public class ChatModel {
    private String media;
    private String message;
    /**
     * Nested SenderBean holding the author's _id and displayName, both read-only.
     */
    private SenderBean sender;
    private String type;
    private String created;
    private String _id;

    public String getMedia() {
        return media;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public SenderBean getSender() {
        return sender;
    }

    public void setSender(SenderBean sender) {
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

    /**
     * Who wrote a message; the same shape is used by DriverAlertModel.
     */
    public static class SenderBean {
        /**
         * There are no setters, so a SenderBean gets its values from reflective deserialization.
         */
        private String _id;
        private String displayName;

        public String get_id() {
            return _id;
        }

        public String getDisplayName() {
            return displayName;
        }
    }
}
