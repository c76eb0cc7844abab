package driver.cab.com.event;

/**
 * Event to refresh the timesheet (time in/out, breaks).
 */
public class RefreshTimesheet {
}
