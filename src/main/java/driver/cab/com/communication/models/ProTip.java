package driver.cab.com.communication.models;

import java.util.List;

public class ProTip {
    private String forUser;
    private List<String> images;
    private String status;
    private String title;

    public String getForUser() {
        return forUser;
    }

    public List<String> getImages() {
        return images;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }
}
