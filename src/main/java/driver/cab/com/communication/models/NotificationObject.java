package driver.cab.com.communication.models;

public class NotificationObject {
    private int sound;

    public int getSound() {
        return sound;
    }
}
