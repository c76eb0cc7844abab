package driver.cab.com;

/**
 * Event to refresh the trip history.
 */
public class RefreshTripHistoryEvent {
}
