/*
 * Immutable: status is set once in the constructor and has no setter, so handlers can only read
 * it.
 */
package driver.cab.com;

/**
 * Event telling the driver's new status (online/offline).
 */
public class onStatusChangeEvent {

    private String status;

    public onStatusChangeEvent(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
