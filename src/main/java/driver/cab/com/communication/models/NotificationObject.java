package driver.cab.com.communication.models;

/**
 * One notification sound choice in the app settings: its id, its title, the raw sound resource
 * it plays and whether its row's box is checked.
 */
public class NotificationObject {
    private String id;
    private String title;
    private int sound;
    private boolean checked;

    public NotificationObject(String id, String title, int sound) {
        this.id = id;
        this.title = title;
        this.sound = sound;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getSound() {
        return sound;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
