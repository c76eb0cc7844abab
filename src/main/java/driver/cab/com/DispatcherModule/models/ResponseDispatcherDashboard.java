/*
 * Carries the dispatcher dashboard reply: a success flag and message, trip totals, and a list of
 * named tiles, each a label with an integer value. It exposes only getters and has no setters.
 */
package driver.cab.com.DispatcherModule.models;

import java.util.List;

public class ResponseDispatcherDashboard {
    /**
     * The trip totals are kept as strings, not numbers, so any arithmetic on them needs a parse
     * first.
     */
    private String completedTrips;
    private List<ResponseDispatcherDashboard.DashboardItems> items;
    private String message;
    private String totalTrips;
    private boolean success;

    public String getCompletedTrips() {
        return completedTrips;
    }

    public List<ResponseDispatcherDashboard.DashboardItems> getItems() {
        return items;
    }

    public String getMessage() {
        return message;
    }

    public String getTotalTrips() {
        return totalTrips;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * One dashboard tile: a display label and its integer count.
     */
    public static class DashboardItems {
        private String name;
        private int value;

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }
    }
}
