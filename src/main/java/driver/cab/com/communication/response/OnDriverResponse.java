package driver.cab.com.communication.response;

/**
 * Socket reply for a client calling the driver; client is handed to the call screen.
 */
public class OnDriverResponse {
    private Client client;

    public Client getClient() {
        return client;
    }

    public static class Client {
    }
}
