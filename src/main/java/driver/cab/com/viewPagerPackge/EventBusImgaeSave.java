/*
 * Carries the name and file path of a saved image as one immutable object for whoever receives it.
 */
package driver.cab.com.viewPagerPackge;

/**
 * Event carrying a saved image: its name and file path.
 */
public class EventBusImgaeSave {

    private String name;
    private String path;

    public EventBusImgaeSave(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
