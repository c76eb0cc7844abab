/*
 * Describes one driver document: its dates, image link, license number, title, parameter name and
 * an acknowledgement flag. All dates are raw strings, with no parsing or checks here.
 */
package driver.cab.com.models;

public class DriverDocument {
    private String date;
    private String expiryDate;
    private String imageURL;
    private String issueDate;
    private String licenseNumber;
    private String paramName;
    private String title;
    private boolean acknowledgement;

    public String getDate() {
        return date;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public String getParamName() {
        return paramName;
    }

    /**
     * This is one of only two setters. Every other field keeps the value parsing gave it.
     */
    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isAcknowledgement() {
        return acknowledgement;
    }
}
