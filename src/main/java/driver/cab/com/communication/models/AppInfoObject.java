/*
 * Holds one displayable entry: a title and a value, plus an optional header, a selection flag, an
 * integer tag and a resource id. Each of the five constructors fills a different subset of these
 * fields, and the setters can change any of them later. Nothing is validated, so null strings pass
 * straight through.
 */
package driver.cab.com.communication.models;

public class AppInfoObject {

    String value, title, header;
    boolean isSelected;
    /**
     * Starts at -1, so the two constructors that take no resource id leave it at -1 rather than 0.
     * The other three constructors overwrite it with the caller's value.
     */
    int resourceId = -1;
    int tagId;

    public AppInfoObject(String title,String value) {
        // Here tagId stays 0 and header stays null.
        isSelected=false;
        this.value = value;
        this.title = title;
    }

    public AppInfoObject(String title, String value, boolean isActive) {
        this.isSelected = isActive;
        this.value = value;
        this.title = title;
    }

    public AppInfoObject(int tagId,int resourceId, String title, String value) {
        isSelected=false;
        this.tagId=tagId;
        this.resourceId = resourceId;
        this.value = value;
        this.title = title;
    }

    /**
     * This is the only constructor that sets header; every other one leaves it null until
     * setHeader is called.
     */
    public AppInfoObject(int tagId, int resourceId, String title, String value, String header) {
        isSelected=false;
        this.tagId = tagId;
        this.resourceId = resourceId;
        this.value = value;
        this.title = title;
        this.header = header;
    }

    public AppInfoObject(int tagId,int resourceId,  String title, String value, boolean isActive) {
        this.tagId=tagId;
        this.resourceId = resourceId;
        this.value = value;
        this.title = title;
        this.isSelected = isActive;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
