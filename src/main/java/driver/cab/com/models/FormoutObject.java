package driver.cab.com.models;

public class FormoutObject {
    private String createdAt;
    private String requestId;
    private String status;

    public String getCreatedAt() {
        return createdAt;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getStatus() {
        return status;
    }
}
