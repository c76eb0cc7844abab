package driver.cab.com.event;

/**
 * Event to refresh the demo (tour) state.
 */
public class Demo {
}
