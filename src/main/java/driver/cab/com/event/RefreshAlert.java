package driver.cab.com.event;

/**
 * Event to refresh the alerts (a new alert arrived).
 */
public class RefreshAlert {
}
