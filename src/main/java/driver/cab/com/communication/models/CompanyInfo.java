package driver.cab.com.communication.models;

public class CompanyInfo {
    private Company company;
    private String serverURL;
    private boolean selected;

    public Company getCompany() {
        return company;
    }

    public String getServerURL() {
        return serverURL;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
