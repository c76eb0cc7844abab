package driver.cab.com.event;

/**
 * Event to refresh the driver's manifest of today's trips.
 */
public class RefreshDriverTodayManifest {
}
