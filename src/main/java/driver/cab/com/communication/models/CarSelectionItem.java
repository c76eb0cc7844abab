/*
 * Immutable except for image. Each of the three constructors fills a different subset of the
 * fields.
 */
package driver.cab.com.communication.models;

/**
 * A vehicle choice in the sign-up and profile car lists: its type, seats, space type and picture,
 * either a bundled drawable (image) or a remote one (imageUrl).
 */
public class CarSelectionItem {
    private String spaceType;
    private String type;
    private String seats;
    private int image;
    private String imageUrl;

    /**
     * Drawable form: imageUrl and spaceType stay null.
     */
    public CarSelectionItem(String type, String seats, int image) {
        this.type = type;
        this.seats = seats;
        this.image = image;
    }

    /**
     * Remote form: image stays 0, so getImage returns 0 for items built this way.
     */
    public CarSelectionItem(String type, String seats, String imageUrl) {
        this.type = type;
        this.seats = seats;
        this.imageUrl = imageUrl;
    }

    /**
     * Same as the URL form, but also sets spaceType.
     */
    public CarSelectionItem(String spaceType, String type, String seats, String imageUrl) {
        this.spaceType = spaceType;
        this.type = type;
        this.seats = seats;
        this.imageUrl = imageUrl;
    }

    public String getSpaceType() {
        return spaceType;
    }

    public String getType() {
        return type;
    }

    public String getSeats() {
        return seats;
    }

    public int getImage() {
        return image;
    }

    /**
     * The only setter; it replaces the drawable id after construction.
     */
    public void setImage(int image) {
        this.image = image;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
