package driver.cab.com.communication.response;

public class AddDriverResponse {
    private String driver;
    private String message;
    private boolean success;

    public String getDriver() {
        return driver;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
