package driver.cab.com.DynamicFareModule.models;


public class TrackInfoJobBean {
    private JobParamsBean jobAcceptedBean;
    private JobParamsBean jobArrivedBean;
    private JobCancelledBean jobCancelledBean;
    private JobParamsBean jobCompletedBean;
    private JobParamsBean jobFinishedBean;
    private JobParamsBean jobStartedBean;
    private JobParamsBean jobUpfrontBean;

    public TrackInfoJobBean() {
    }

    public JobParamsBean getJobAcceptedBean() {
        return jobAcceptedBean;
    }

    public void setJobAcceptedBean(JobParamsBean jobAcceptedBean) {
        this.jobAcceptedBean = jobAcceptedBean;
    }

    public JobParamsBean getJobArrivedBean() {
        return jobArrivedBean;
    }

    public void setJobArrivedBean(JobParamsBean jobArrivedBean) {
        this.jobArrivedBean = jobArrivedBean;
    }

    public JobCancelledBean getJobCancelledBean() {
        return jobCancelledBean;
    }

    public JobParamsBean getJobCompletedBean() {
        return jobCompletedBean;
    }

    public void setJobCompletedBean(JobParamsBean jobCompletedBean) {
        this.jobCompletedBean = jobCompletedBean;
    }

    public JobParamsBean getJobFinishedBean() {
        return jobFinishedBean;
    }

    public void setJobFinishedBean(JobParamsBean jobFinishedBean) {
        this.jobFinishedBean = jobFinishedBean;
    }

    public JobParamsBean getJobStartedBean() {
        return jobStartedBean;
    }

    public void setJobStartedBean(JobParamsBean jobStartedBean) {
        this.jobStartedBean = jobStartedBean;
    }

    public void setJobUpfrontBean(JobParamsBean jobUpfrontBean) {
        this.jobUpfrontBean = jobUpfrontBean;
    }

    public static class JobCancelledBean {
        private String jobCancelBy;
        private String jobCancelReason;
        private String time;

        public String getJobCancelBy() {
            return jobCancelBy;
        }

        public String getJobCancelReason() {
            return jobCancelReason;
        }

        public String getTime() {
            return time;
        }
    }
}
