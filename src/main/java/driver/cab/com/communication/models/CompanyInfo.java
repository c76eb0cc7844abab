/*
 * Holds one company choice. company and serverURL are read-only, while selected is toggled through
 * setSelected to mark the pick in the list.
 */
package driver.cab.com.communication.models;

/**
 * One company the app can be pointed at: the company, the server URL to use, and whether it is
 * the one picked in the list.
 */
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
