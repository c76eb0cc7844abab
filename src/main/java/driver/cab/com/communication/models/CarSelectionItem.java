package driver.cab.com.communication.models;

public class CarSelectionItem {
    private String image;
    private String imageUrl;
    private String seats;
    private String spaceType;
    private String type;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSeats() {
        return seats;
    }

    public String getSpaceType() {
        return spaceType;
    }

    public String getType() {
        return type;
    }
}
