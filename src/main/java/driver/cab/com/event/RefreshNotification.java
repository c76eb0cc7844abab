package driver.cab.com.event;

/**
 * Event to refresh the notification list.
 */
public class RefreshNotification {
}
