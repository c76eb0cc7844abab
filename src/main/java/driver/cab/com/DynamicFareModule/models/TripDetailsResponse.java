/*
 * Trip-details reply holding a success flag, a message, the assigned job and dispatch info. Only
 * getters exist, so the fields are filled by whatever builds the object from the reply.
 */
package driver.cab.com.DynamicFareModule.models;

import driver.cab.com.communication.response.AssignListItems;

public class TripDetailsResponse {
    private AssignListItems.AssignsJob assign;
    private InternalTripInfo dispatch;
    private String message;
    private boolean success;

    public AssignListItems.AssignsJob getAssign() {
        return assign;
    }

    public InternalTripInfo getDispatch() {
        return dispatch;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
