package driver.cab.com.DynamicFareModule.models;

import driver.cab.com.DynamicFareModule;

public class TrackInfoJobBean {
    private DJobParamsBean jobAcceptedBean;
    private DynamicFareModule.models.JobParamsBean jobArrivedBean;
    private JobCancelledBean jobCancelledBean;
    private DynamicFareModule.models.JobParamsBean jobCompletedBean;
    private DynamicFareModule.models.JobParamsBean jobFinishedBean;
    private DynamicFareModule.models.JobParamsBean jobStartedBean;
    private DynamicFareModule.models.JobParamsBean jobUpfrontBean;

    public TrackInfoJobBean() {
    }

    public DJobParamsBean getJobAcceptedBean() {
        return jobAcceptedBean;
    }

    public void setJobAcceptedBean(DJobParamsBean jobAcceptedBean) {
        this.jobAcceptedBean = jobAcceptedBean;
    }

    public DynamicFareModule.models.JobParamsBean getJobArrivedBean() {
        return jobArrivedBean;
    }

    public void setJobArrivedBean(DynamicFareModule.models.JobParamsBean jobArrivedBean) {
        this.jobArrivedBean = jobArrivedBean;
    }

    public JobCancelledBean getJobCancelledBean() {
        return jobCancelledBean;
    }

    public DynamicFareModule.models.JobParamsBean getJobCompletedBean() {
        return jobCompletedBean;
    }

    public void setJobCompletedBean(DynamicFareModule.models.JobParamsBean jobCompletedBean) {
        this.jobCompletedBean = jobCompletedBean;
    }

    public DynamicFareModule.models.JobParamsBean getJobFinishedBean() {
        return jobFinishedBean;
    }

    public void setJobFinishedBean(DynamicFareModule.models.JobParamsBean jobFinishedBean) {
        this.jobFinishedBean = jobFinishedBean;
    }

    public DynamicFareModule.models.JobParamsBean getJobStartedBean() {
        return jobStartedBean;
    }

    public void setJobStartedBean(DynamicFareModule.models.JobParamsBean jobStartedBean) {
        this.jobStartedBean = jobStartedBean;
    }

    public void setJobUpfrontBean(DynamicFareModule.models.JobParamsBean jobUpfrontBean) {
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
