package driver.cab.com.event;

/**
 * Event to refresh the driver's vehicle info.
 */
public class RefreshDriverVehicleInfo {
}
