/*
 * Read-only chat thread entry with its subject and _id, filled by deserialization.
 */
package driver.cab.com.communication.models;

public class ChatList {
    private String subject;
    private String _id;

    public String getSubject() {
        return subject;
    }

    public String get_id() {
        return _id;
    }
}
