package driver.cab.com.models;

import com.google.gson.annotations.SerializedName;

public class ConfigObject {
    private String displayName;
    @SerializedName("_id")
    private String id;
    private String loadTime;
    private String los;
    private String profileImageURL;
    private String title;
    private String unloadTime;
    private boolean selected;

    public ConfigObject() {
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getId() {
        return id;
    }

    public String getLoadTime() {
        return loadTime;
    }

    public String getLos() {
        return los;
    }

    public String getProfileImageURL() {
        return profileImageURL;
    }

    public String getTitle() {
        return title;
    }

    public String getUnloadTime() {
        return unloadTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
