package driver.cab.com.communication.response;

public class SignUpResponse {
    private String message;
    private boolean success;

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
