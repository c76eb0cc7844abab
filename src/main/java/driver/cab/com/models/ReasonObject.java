package driver.cab.com.models;

public class ReasonObject {
    private String subText;
    private String text;
    private boolean selected;

    public String getSubText() {
        return subText;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
