/*
 * Carries one connection flag, fixed by the constructor and read through isSocketConnected.
 */
package driver.cab.com.event;

/**
 * Event telling whether the socket is connected.
 */
public class RefreshSocketStatus {

    private boolean socketConnected;

    public RefreshSocketStatus(boolean socketConnected) {
        this.socketConnected = socketConnected;
    }

    public boolean isSocketConnected() {
        return socketConnected;
    }
}
