/*
 * Carries one flag. The no-argument constructor leaves fromNotification at false, so only the
 * boolean constructor can mark a refresh as notification-driven.
 */
package driver.cab.com.event;

/**
 * Event to refresh the assigned trips list; true when a server notification caused it.
 */
public class RefreshAssignList {

    private boolean fromNotification;

    public RefreshAssignList() {
    }

    public RefreshAssignList(boolean fromNotification) {
        this.fromNotification = fromNotification;
    }

    public boolean isFromNotification() {
        return fromNotification;
    }
}
