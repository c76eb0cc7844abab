package driver.cab.com.communication.database;

public class PessangerTipToll {
    private String jobInfoData;
    private String jobId;
    private String tip;
    private String toll;

    public PessangerTipToll() {
    }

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
