/*
 * Holds a reply in which message and token are read-only, while user and success also have
 * setters.
 */
package driver.cab.com.communication.response;

import driver.cab.com.communication.models.User;

/**
 * Answer of sign-in and of the profile calls: the signed-in user and the token to send back.
 */
public class SigninResponse {
    private String message;
    private String token;
    private User user;
    private boolean success;

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }

    /**
     * This is the only way to change the user of a reply that already exists; message and token
     * have no setter.
     */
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
