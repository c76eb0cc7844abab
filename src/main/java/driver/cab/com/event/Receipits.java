/*
 * Holds the details of one job receipt: job id, total fare, payment type, contact number and job
 * type, all as strings set by the constructor. Each field has a getter and a setter, except job
 * id, whose setter is paired with a plain getter. Only the job type getter adds logic: it turns a
 * missing or empty job type into a default and stores that default back in the field.
 */
package driver.cab.com.event;

public class Receipits {

    private String paymentType;
    private String totalFare;
    private String jobId;

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    /**
     * Normalises in two steps and writes the result back, so later reads return the same value.
     * For example, null first becomes "", which is then replaced with "cooperate". A non-empty
     * value such as "private" is returned unchanged.
     */
    public String getJobtype() {
        if(jobtype==null){
            jobtype = "";
        }
        if(jobtype.isEmpty()){
            jobtype = "cooperate";
        }
        return jobtype;
    }

    public void setJobtype(String jobtype) {
        this.jobtype = jobtype;
    }

    /**
     * May be null or empty until getJobtype first runs, because the constructor and setter store
     * whatever they are given.
     */
    private String jobtype;

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    private String contactNumber;

    public Receipits(String jobId, String totalFare, String paymentType, String contactNumber, String jobtype) {
        this.paymentType = paymentType;
        this.totalFare = totalFare;
        this.jobId = jobId;
        this.contactNumber = contactNumber;
        this.jobtype = jobtype;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getTotalFare() {
        return totalFare;
    }

    public void setTotalFare(String totalFare) {
        this.totalFare = totalFare;
    }

    public String getJobId() {
        return jobId;
    }

}
