/*
 * Holds a notification title and message text, fixed at construction.
 */
package driver.cab.com.event;

public class NotifyMessage {

    private String title;

    public NotifyMessage(String title, String msg) {
        this.title = title;
        this.msg = msg;
    }

    private String msg;
}
