package driver.cab.com.event;

/**
 * Event to refresh the assist list
 */
public class RefreshAssistList {

    /*
     * Default constructor
     */
    public RefreshAssistList() {
        // This event holds no fields, so its class is its only content.
        super();
    }


}
