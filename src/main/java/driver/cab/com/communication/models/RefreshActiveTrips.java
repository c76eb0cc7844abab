package driver.cab.com.communication.models;

public class RefreshActiveTrips {

    public RefreshActiveTrips() {
    }
}
