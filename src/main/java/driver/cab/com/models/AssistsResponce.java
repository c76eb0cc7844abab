/*
 * Holds a reply with the assigned jobs list and a success flag. Its fields are filled only by
 * reflection-based parsing.
 */
package driver.cab.com.models;

import driver.cab.com.communication.response.AssignListItems;

import java.util.List;

public class AssistsResponce {
    private List<AssignListItems.AssignsJob> assigns;
    private boolean success;

    public List<AssignListItems.AssignsJob> getAssigns() {
        return assigns;
    }

    public boolean isSuccess() {
        return success;
    }
}
