/*
 * All fields are set through the constructor, and only count can change afterward. A tile's number
 * can be updated in place while its tag, title and icon stay fixed.
 */
package driver.cab.com.models;

/**
 * A tile of the driver dashboard: its tag, title, count and icon.
 */
public class DriverDashboardItem {
    private int count;
    /**
     * The icon is held as an int value rather than as an image object.
     */
    private int resourceImage;
    private int tag;
    private String title;

    public DriverDashboardItem(int tag, String title, int count, int resourceImage) {
        this.tag = tag;
        this.title = title;
        this.count = count;
        this.resourceImage = resourceImage;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getResourceImage() {
        return resourceImage;
    }

    public int getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }
}
