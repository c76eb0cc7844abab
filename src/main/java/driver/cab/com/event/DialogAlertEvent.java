/*
 * Holds one alert text, set only by the constructor and returned unchanged by getMessage.
 */
package driver.cab.com.event;

/**
 * Event asking the visible screen to show an alert with a message.
 */
public class DialogAlertEvent {

    private String message;

    public DialogAlertEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
