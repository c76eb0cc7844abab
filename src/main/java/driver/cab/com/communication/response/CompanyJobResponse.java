/*
 * Gson model whose job sits under the JSON key dispatch but is read as JobInfo.
 */
package driver.cab.com.communication.response;

import driver.cab.com.communication.models.JobInfo;

public class CompanyJobResponse {
    private JobInfo dispatch;
    private String message;
    private boolean success;

    public JobInfo getDispatch() {
        return dispatch;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
