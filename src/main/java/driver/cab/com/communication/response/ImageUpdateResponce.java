/*
 * Gson model of a signature image update.
 */
package driver.cab.com.communication.response;

public class ImageUpdateResponce {
    private DriverBean driver;
    private String message;
    private boolean success;

    public DriverBean getDriver() {
        return driver;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Only the driver's signature image string is read back.
     */
    public static class DriverBean {
        private String driverSignatureImage;

        public String getDriverSignatureImage() {
            return driverSignatureImage;
        }
    }
}
