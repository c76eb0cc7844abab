package driver.cab.com.event;

/**
 * Event to refresh the saved ready-trip markers.
 */
public class RefreshSavedReadyTrips {
}
