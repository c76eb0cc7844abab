/*
 * Bundles three strings given to the constructor. No getters are declared, so nothing outside this
 * class reads them.
 */
package driver.cab.com.event;

/**
 * Event telling about a hail (message, its job status, hail id).
 */
public class RefreshHail {

    private String message;
    private String jobStatus;
    private String hailId;

    public RefreshHail(String message, String jobStatus, String hailId) {
        this.message = message;
        this.jobStatus = jobStatus;
        this.hailId = hailId;
    }
}
