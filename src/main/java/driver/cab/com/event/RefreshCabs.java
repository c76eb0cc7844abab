package driver.cab.com.event;

/**
 * Event to refresh the nearby cabs on the map.
 */
public class RefreshCabs {
}
