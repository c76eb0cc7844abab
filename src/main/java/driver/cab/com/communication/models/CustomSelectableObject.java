/*
 * Read-only pair of a value string and a selected flag; neither can be changed after
 * deserialization.
 */
package driver.cab.com.communication.models;

public class CustomSelectableObject {
    private String value;
    private boolean selected;

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }
}
