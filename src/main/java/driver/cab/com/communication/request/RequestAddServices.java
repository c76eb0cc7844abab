package driver.cab.com.communication.request;

public interface RequestAddServices {
}
