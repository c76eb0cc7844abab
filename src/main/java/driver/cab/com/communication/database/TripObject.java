/*
 * Mutable holder with a getter and a setter for every field and only the default constructor.
 * Numbers that were never set read as zero, and strings as null.
 */
package driver.cab.com.communication.database;

/**
 * A trip kept on the device, as the local trip table hands it out: the job id, the trip JSON, its
 * stored status (offline flag) and the toll, stops and wait time entered for it.
 */
public class TripObject {
    private String jobId;
    private String jobInfo;
    private int stops;
    /**
     * toll and waitTime are doubles, and no unit is fixed by this class.
     */
    private double toll;
    private double waitTime;
    /**
     * Kept as an int flag rather than a boolean. isOffline returns that int, so callers compare it
     * with a number.
     */
    private int offline;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobInfo() {
        return jobInfo;
    }

    public void setJobInfo(String jobInfo) {
        this.jobInfo = jobInfo;
    }

    public int getStops() {
        return stops;
    }

    public void setStops(int stops) {
        this.stops = stops;
    }

    public double getToll() {
        return toll;
    }

    public void setToll(double toll) {
        this.toll = toll;
    }

    public double getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(double waitTime) {
        this.waitTime = waitTime;
    }

    public int isOffline() {
        return offline;
    }

    public void setOffline(int offline) {
        this.offline = offline;
    }
}
