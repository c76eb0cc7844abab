/*
 * Holds one snapshot's image source, status and creation time as plain strings, read-only with no
 * setters.
 */
package driver.cab.com.communication.models;

public class TripSnapshotObject {
    private String createdAt;
    private String imageSrc;
    private String status;

    public String getCreatedAt() {
        return createdAt;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public String getStatus() {
        return status;
    }
}
