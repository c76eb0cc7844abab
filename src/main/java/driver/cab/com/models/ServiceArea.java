/*
 * Read-only service area with a name and zip codes kept in one string. Its id is read from the
 * JSON key "_id" through SerializedName.
 */
package driver.cab.com.models;

import com.google.gson.annotations.SerializedName;

public class ServiceArea {
    @SerializedName("_id")
    private String id;
    private String name;
    private String zipCodes;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getZipCodes() {
        return zipCodes;
    }
}
