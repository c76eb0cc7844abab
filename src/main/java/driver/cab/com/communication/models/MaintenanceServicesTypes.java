package driver.cab.com.communication.models;

public class MaintenanceServicesTypes {
    private String created;
    private int imageResId;
    private String imageURL;
    private String name;
    private String type;
    private String _id;
    private boolean checked;

    public MaintenanceServicesTypes() {
    }

    public String getCreated() {
        return created;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String get_id() {
        return _id;
    }

    public boolean isChecked() {
        return checked;
    }
}
