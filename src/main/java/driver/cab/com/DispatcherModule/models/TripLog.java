/*
 * One entry of a trip's log: when it was created, the event, its fields, source and user, all kept
 * as strings and exposed through getters only.
 */
package driver.cab.com.DispatcherModule.models;

public class TripLog {
    private String createdAt;
    private String event;
    private String fields;
    private String source;
    private String user;

    public String getCreatedAt() {
        return createdAt;
    }

    public String getEvent() {
        return event;
    }

    public String getFields() {
        return fields;
    }

    public String getSource() {
        return source;
    }

    public String getUser() {
        return user;
    }
}
