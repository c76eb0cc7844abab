/*
 * Pairs a status string with a job id, both set once by the constructor. No check limits the
 * status to the values listed in the comment.
 */
package driver.cab.com.event;

/**
 * Asks for a dash-cam snapshot when a trip reaches a status (onway, arrived, started, completed, finished).
 */
public class TakeSnapshotForFWAS {

    private String status;
    private String jobId;

    public TakeSnapshotForFWAS(String status, String jobId) {
        this.status = status;
        this.jobId = jobId;
    }

    public String getStatus() {
        return status;
    }

    public String getJobId() {
        return jobId;
    }
}
