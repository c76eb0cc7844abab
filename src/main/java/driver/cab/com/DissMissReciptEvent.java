package driver.cab.com;

/**
 * Event to close the receipt screen.
 */
public class DissMissReciptEvent {
}
