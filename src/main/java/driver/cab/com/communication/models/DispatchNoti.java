/*
 * Holds one feed item's message and created value as plain strings, each exposed by a getter only.
 */
package driver.cab.com.communication.models;

/**
 * An item of the dispatch news feed.
 */
public class DispatchNoti {
    private String message;
    private String created;

    public String getMessage() {
        return message;
    }

    public String getCreated() {
        return created;
    }
}
