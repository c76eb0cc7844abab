/*
 * Gson model of a driver position answer.
 */
package driver.cab.com.communication.response;

public class DriverLocationResponse {
    private DriverBean driver;
    private boolean success;

    public DriverBean getDriver() {
        return driver;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DriverBean {
        /**
         * Latitude and longitude read 0.0 when the key is missing, so 0,0 can stand for no
         * position.
         */
        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
