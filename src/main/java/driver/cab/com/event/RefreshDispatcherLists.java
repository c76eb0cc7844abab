package driver.cab.com.event;

/**
 * Event to refresh the dispatcher's trip lists.
 */
public class RefreshDispatcherLists {
}
