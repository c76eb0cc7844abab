/*
 * Holds one camera name, exposed through a getter and never set by this class.
 */
package driver.cab.com.DispatcherModule.models;

/**
 * A dash camera of the fleet, as listed on the vehicle camera screen.
 */
public class DashCamera {
    private String name;

    public String getName() {
        return name;
    }
}
