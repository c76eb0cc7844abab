package driver.cab.com.DynamicFareModule.models;

import com.google.gson.annotations.SerializedName;

public class DriverBean {
    private String displayName;
    @SerializedName("_id")
    private String id;

    public String getDisplayName() {
        return displayName;
    }

    public String getId() {
        return id;
    }
}
