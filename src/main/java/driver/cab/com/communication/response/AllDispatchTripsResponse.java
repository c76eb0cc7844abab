/*
 * Gson model of dispatch trips grouped by date, with the server message and success flag.
 */
package driver.cab.com.communication.response;

import java.util.List;

public class AllDispatchTripsResponse {
    private List<AssignsBean> assigns;
    private String message;
    private boolean success;

    public List<AssignsBean> getAssigns() {
        return assigns;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * One date with the trips listed under it; date stays the server's string and is not parsed
     * here.
     */
    public static class AssignsBean {
        private String date;
        private List<AssignListItems.AssignsJob> trips;

        public String getDate() {
            return date;
        }

        public List<AssignListItems.AssignsJob> getTrips() {
            return trips;
        }
    }
}
