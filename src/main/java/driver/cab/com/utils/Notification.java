/*
 * Holds a push message's title and text, exposed through getters only.
 */
package driver.cab.com.utils;

/**
 * A push notification's title and message.
 */
public class Notification {

    private String title;
    private String message;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
