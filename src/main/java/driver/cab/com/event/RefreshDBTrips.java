package driver.cab.com.event;

/**
 * Event to refresh the trips kept in the local database.
 */
public class RefreshDBTrips {
}
