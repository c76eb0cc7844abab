/*
 * Gson model of future trips counted per date, with the success flag.
 */
package driver.cab.com.communication.response;

import java.util.List;

public class FutureTripsCountResponse {
    private List<FutureTripsCountResponse.TripDateAndCount> assigns;
    private boolean success;

    public List<FutureTripsCountResponse.TripDateAndCount> getAssigns() {
        return assigns;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * One date with its trip count and id.
     */
    public static class TripDateAndCount {
        private String formattedDate;
        /**
         * The count stays a string as sent.
         */
        private String total;
        private String _id;
        /**
         * The only mutable field: false unless the JSON carries it, and setSelected lets a list
         * mark the chosen date.
         */
        private boolean selected;

        public String getFormattedDate() {
            return formattedDate;
        }

        public String getTotal() {
            return total;
        }

        public String get_id() {
            return _id;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
