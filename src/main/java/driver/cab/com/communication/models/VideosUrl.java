/*
 * Holds a title and URL pair with getters only; nothing in this class sets them.
 */
package driver.cab.com.communication.models;

public class VideosUrl {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
