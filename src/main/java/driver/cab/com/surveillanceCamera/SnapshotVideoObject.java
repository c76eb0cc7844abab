package driver.cab.com.surveillanceCamera;

/**
 * A photo or video the driver's camera uploaded (GET /api/snapshots): its media URL, its type
 * ("video" or a photo) and when it was last updated. The grid reads the fields directly.
 */
public class SnapshotVideoObject {
    public String mediaURL;
    public String type;
    public String updatedAt;
}
