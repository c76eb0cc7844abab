package driver.cab.com.event;

/**
 * Event to refresh the member list
 */
public class RefreshMemberList {

    /*
     * Default constructor
     */
    public RefreshMemberList() {
        // This event holds no fields, so its class is its only content.
        super();
    }


}
