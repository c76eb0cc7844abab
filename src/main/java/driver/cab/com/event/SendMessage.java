/*
 * Pairs a message text with a job tag. Both are set once by the constructor and read through their
 * getters.
 */
package driver.cab.com.event;

/**
 * Event carrying a message from dispatch about a trip (its job tag).
 */
public class SendMessage {

    private String message;
    private String jobTag;

    public SendMessage(String message, String jobTag) {
        this.message = message;
        this.jobTag = jobTag;
    }

    public String getMessage() {
        return message;
    }

    public String getJobTag() {
        return jobTag;
    }
}
