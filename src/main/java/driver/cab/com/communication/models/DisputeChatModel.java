/*
 * Holds one chat message's text and type strings, plus a nested sender object that carries only a
 * display name. No field has a setter, so values are read through getters only.
 */
package driver.cab.com.communication.models;

public class DisputeChatModel {
    private String message;
    private SenderBean sender;
    private String type;

    public String getMessage() {
        return message;
    }

    public SenderBean getSender() {
        return sender;
    }

    public String getType() {
        return type;
    }

    public static class SenderBean {
        private String displayName;

        public String getDisplayName() {
            return displayName;
        }
    }
}
