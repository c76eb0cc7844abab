/*
 * Groups three values that are fixed at construction; with no setters, an instance never changes
 * after it is built, and the sound int is stored without any check.
 */
package driver.cab.com.communication.models;

/**
 * One notification sound choice in the app settings: its id, its title and the raw sound resource
 * it plays.
 */
public class NotificationObject {
    private String id;
    private String title;
    private int sound;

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
}
