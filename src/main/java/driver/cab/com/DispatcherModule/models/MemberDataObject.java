/*
 * Holds one display name, which both the getter and toString return, so the suggestion list shows
 * the same text code reads from getDisplayName.
 */
package driver.cab.com.DispatcherModule.models;

/**
 * A member found by the member search of the create-trip screen (GET /api/assigns/corporate).
 */
public class MemberDataObject {
    private String displayName;

    public String getDisplayName() {
        return displayName;
    }

    /**
     * The member search's suggestion list shows this text.
     */
    @Override
    public String toString() {
        return displayName;
    }
}
