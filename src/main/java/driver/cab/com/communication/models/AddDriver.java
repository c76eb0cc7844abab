package driver.cab.com.communication.models;

public class AddDriver {
    private String email;
    private String legalName;
    private String password;

    public String getEmail() {
        return email;
    }

    public String getLegalName() {
        return legalName;
    }

    public String getPassword() {
        return password;
    }
}
