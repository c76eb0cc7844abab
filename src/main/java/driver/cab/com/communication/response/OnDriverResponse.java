package driver.cab.com.communication.response;

public class OnDriverResponse {
    private String client;

    public String getClient() {
        return client;
    }

    public static class Client {
    }
}
