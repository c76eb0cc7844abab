/*
 * Carries one CancelTripObject, fixed in the constructor, to whoever handles the event; there is
 * no setter.
 */
package driver.cab.com.event;

import driver.cab.com.communication.models.CancelTripObject;

/**
 * Event telling the trip screens that the dispatcher cancelled a trip.
 */
public class CancelDialog {

    private CancelTripObject cancelTripObject;

    public CancelDialog(CancelTripObject cancelTripObject) {
        this.cancelTripObject = cancelTripObject;
    }

    public CancelTripObject getCancelTripObject() {
        return cancelTripObject;
    }
}
