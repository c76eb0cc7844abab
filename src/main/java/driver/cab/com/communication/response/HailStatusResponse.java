/*
 * Gson model of hail positions, each with an id, plus the success flag.
 */
package driver.cab.com.communication.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HailStatusResponse {
    private List<HailStatusResponse.HailData> hails;
    private boolean success;

    public List<HailStatusResponse.HailData> getHails() {
        return hails;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class HailData {
        /**
         * Gson fills id from the JSON key _id.
         */
        @SerializedName("_id")
        private String id;
        /**
         * Both coordinates read 0.0 when missing.
         */
        private double latitude;
        private double longitude;

        public String getId() {
            return id;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
