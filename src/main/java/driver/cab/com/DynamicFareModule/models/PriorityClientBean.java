package driver.cab.com.DynamicFareModule.models;

public class PriorityClientBean {
    private String cellNumber;
    private String cellPhone;
    private String clientId;
    private String contactNumber;
    private String displayName;

    public PriorityClientBean() {
    }

    public String getCellNumber() {
        return cellNumber;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public String getClientId() {
        return clientId;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
