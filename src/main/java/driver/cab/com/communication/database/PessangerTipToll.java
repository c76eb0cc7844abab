/*
 * Write-mostly holder: only jobInfoData can be read back, while jobId, tip and toll have setters
 * only.
 */
package driver.cab.com.communication.database;

/**
 * The last row of the job-info table: the job, its JSON, and the toll and tip entered for it.
 */
public class PessangerTipToll {
    private String jobInfoData;
    private String jobId;
    /**
     * Tip and toll are kept as strings, unlike the numeric toll in TripObject.
     */
    private String tip;
    private String toll;

    public String getJobInfoData() {
        return jobInfoData;
    }

    public void setJobInfoData(String jobInfoData) {
        this.jobInfoData = jobInfoData;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setToll(String toll) {
        this.toll = toll;
    }
}
