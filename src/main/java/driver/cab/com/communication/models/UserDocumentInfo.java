package driver.cab.com.communication.models;

public class UserDocumentInfo {
    private String documentName;
    private String documentUrl;

    public String getDocumentName() {
        return documentName;
    }

    public String getDocumentUrl() {
        return documentUrl;
    }
}
