package driver.cab.com.communication.response;

import driver.cab.com.communication.models.User;

public class SigninResponse {
    private String message;
    private String token;
    private User user;
    private boolean success;

    public SigninResponse() {
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
