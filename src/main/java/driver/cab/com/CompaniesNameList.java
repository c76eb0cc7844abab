package driver.cab.com;

public class CompaniesNameList {
    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
