/*
 * Holds a sign-up reply with a message, a success flag, a token string and a User record; there
 * are no setters, so nothing here changes it.
 */
package driver.cab.com.communication.response;

import driver.cab.com.communication.models.User;

public class SignUpResponse {
    private String message;
    private boolean success;
    private String token;
    private User user;

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }
}
