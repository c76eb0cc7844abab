/*
 * Holds a server reply whose only content is a list of VideosUrl entries.
 */
package driver.cab.com.communication.response;

import driver.cab.com.communication.models.VideosUrl;

import java.util.List;

public class ResponseVideosUrls {
    private List<VideosUrl> videos;

    public List<VideosUrl> getVideos() {
        return videos;
    }
}
