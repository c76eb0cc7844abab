/*
 * Carries a single delivery id, set once by the constructor.
 */
package driver.cab.com.event;

/**
 * Event telling that the app changed a delivery.
 */
public class RefreshDeliveryByApp {

    private String id;

    public RefreshDeliveryByApp(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
