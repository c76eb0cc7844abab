/*
 * Fixes a document's number, name and image URL at construction; with no setters, each entry stays
 * as it was built. The id is stored as given, and nothing here checks that it is unique in the
 * list.
 */
package driver.cab.com.communication.models;

/**
 * One document image of a driver in the dispatcher's driver profile: its number in the list,
 * its name and the URL of its image.
 */
public class UserDocumentInfo {
    private int documentId;
    private String documentName;
    private String documentUrl;

    public UserDocumentInfo(int documentId, String documentName, String documentUrl) {
        this.documentId = documentId;
        this.documentName = documentName;
        this.documentUrl = documentUrl;
    }

    public int getDocumentId() {
        return documentId;
    }

    public String getDocumentName() {
        return documentName;
    }

    public String getDocumentUrl() {
        return documentUrl;
    }
}
