package driver.cab.com;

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
