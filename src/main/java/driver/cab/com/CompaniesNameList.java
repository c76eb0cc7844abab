/*
 * A pair of two strings set once in the constructor and only read afterwards; no setters exist, so
 * an instance never changes.
 */
package driver.cab.com;

/**
 * A (title, value) pair of a fixed list: company types and states.
 */
public class CompaniesNameList {
    private String title;
    private String value;

    public CompaniesNameList(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
