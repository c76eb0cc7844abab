/*
 * Holds no state, so only the type of an instance carries meaning.
 */
package driver.cab.com.event;

public class RefreshEnRoute {

    /*
     * Default constructor
     */
    public RefreshEnRoute() {
        super();
    }
}
