/*
 * Mutable holder for one label/value entry, with optional label and value icons, a value
 * background, a profile picture URL and three independent flags. Each constructor sets only a
 * subset, so any field left out keeps its Java default: null for strings, 0 for ints, false for
 * booleans.
 */
package driver.cab.com.farmout;

public class FarmoutInfoObject {

    private String label;
    private String value;
    /**
     * All three int fields stay 0 unless a constructor or setter gives them a value.
     */
    private int labelIcon;
    private int valueIcon;
    private int valueBg;
    private String profilePicUrl;
    /**
     * Nothing here stops isWebLink and isPhoneNo from both being true.
     */
    private boolean isWebLink;
    private boolean isPhoneNo;
    private boolean isVertical;

    public FarmoutInfoObject() {
    }

    public FarmoutInfoObject(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public FarmoutInfoObject(String label, String value, boolean isVertical) {
        this.label = label;
        this.value = value;
        this.isVertical = isVertical;
    }

    /**
     * An overload with a single int sets labelIcon. For example, ("A", "B", 5, true) gives
     * labelIcon 5 and valueIcon 0.
     */
    public FarmoutInfoObject(String label, String value, int labelIcon) {
        this.label = label;
        this.value = value;
        this.labelIcon = labelIcon;
    }

    public FarmoutInfoObject(String label, String value, int labelIcon, boolean isVertical) {
        this.label = label;
        this.value = value;
        this.labelIcon = labelIcon;
        this.isVertical = isVertical;
    }

    /**
     * With two ints the values go to valueIcon and valueBg instead. ("A", "B", 5, 6, true) gives
     * valueIcon 5, valueBg 6 and labelIcon 0.
     */
    public FarmoutInfoObject(String label, String value, int valueIcon, int valueBg, boolean isVertical) {
        this.label = label;
        this.value = value;
        this.valueIcon = valueIcon;
        this.valueBg = valueBg;
        this.isVertical = isVertical;
    }

    public FarmoutInfoObject(String label, String value, int labelIcon, int valueIcon, int valueBg, boolean isVertical) {
        this.label = label;
        this.value = value;
        this.labelIcon = labelIcon;
        this.valueIcon = valueIcon;
        this.valueBg = valueBg;
        this.isVertical = isVertical;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getLabelIcon() {
        return labelIcon;
    }

    public void setLabelIcon(int labelIcon) {
        this.labelIcon = labelIcon;
    }

    public int getValueIcon() {
        return valueIcon;
    }

    public void setValueIcon(int valueIcon) {
        this.valueIcon = valueIcon;
    }

    public int getValueBg() {
        return valueBg;
    }

    public void setValueBg(int valueBg) {
        this.valueBg = valueBg;
    }

    public boolean isVertical() {
        return isVertical;
    }

    public void setVertical(boolean vertical) {
        isVertical = vertical;
    }

    /**
     * No constructor sets profilePicUrl, so it stays null until setProfilePicUrl is called.
     */
    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    /**
     * isWebLink and isPhoneNo can be set only through their setters and default to false.
     */
    public boolean isWebLink() {
        return isWebLink;
    }

    public void setWebLink(boolean webLink) {
        isWebLink = webLink;
    }

    public boolean isPhoneNo() {
        return isPhoneNo;
    }

    public void setPhoneNo(boolean phoneNo) {
        isPhoneNo = phoneNo;
    }
}
