/*
 * Holds one location string and offers no setter.
 */
package driver.cab.com.models;

public class FileUploadPath {
    private String location;

    public String getLocation() {
        return location;
    }
}
