/*
 * Declares no fields or methods, so an instance carries nothing but its type.
 */
package driver.cab.com.communication.models;

public class RefreshActiveTrips {
}
