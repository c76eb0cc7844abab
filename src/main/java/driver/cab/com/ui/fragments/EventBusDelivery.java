/*
 * Carries one message string, set at construction, as an event object.
 */
package driver.cab.com.ui.fragments;

/**
 * Event telling that a delivery receipt was done, with a message.
 */
public class EventBusDelivery {

    private String message;

    public EventBusDelivery(String message) {
        this.message = message;
    }
}
