/*
 * The constructor sets only text and the picked flag. subText and sort have no setters, so they
 * stay null and 0 unless parsing fills them, while setSelected lets a list toggle the pick.
 */
package driver.cab.com.models;

/**
 * A reason to pick (cancellation or late arrival): its text, a sub text, its sort order and
 * whether it is picked.
 */
public class ReasonObject {
    private String subText;
    private String text;
    private boolean selected;
    private int sort;

    public ReasonObject(String text, boolean selected) {
        this.text = text;
        this.selected = selected;
    }

    public String getSubText() {
        return subText;
    }

    public String getText() {
        return text;
    }

    public int getSort() {
        return sort;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
