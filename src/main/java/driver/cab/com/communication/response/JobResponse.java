/*
 * Gson model of one job answer with the server message and success flag.
 */
package driver.cab.com.communication.response;

import driver.cab.com.communication.models.JobInfo;

public class JobResponse {
    private JobInfo job;
    private String message;
    private boolean success;

    public JobInfo getJob() {
        return job;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
