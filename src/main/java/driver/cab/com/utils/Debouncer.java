package driver.cab.com.utils;

/**
 * Debounce helper held by the trip creation screen.
 */
public class Debouncer {
}
