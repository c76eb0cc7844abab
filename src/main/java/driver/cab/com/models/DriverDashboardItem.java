package driver.cab.com.models;

public class DriverDashboardItem {
    private int count;
    private int resourceImage;
    private int tag;
    private String title;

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
