/*
 * Keeps one record per trip step plus a cancellation record, set and read through accessors, and
 * carries them all between Android components as a Parcel. The nested JobCancelledBean flattens to
 * three strings. The outer object writes each of its seven records as a nested Parcelable and
 * reads them back in the same fixed order. Any record left unset travels as null and comes back
 * null.
 */
package driver.cab.com.DynamicFareModule.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where and when each step of a trip happened: accepted, arrived, started, finished, completed,
 * up-front, and the cancellation.
 */
public class TrackInfoJobBean implements Parcelable {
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

    /**
     * Holds who cancelled, why and when, as plain strings. Only the Parcel constructor fills them,
     * so a default-constructed instance keeps all three null.
     */
    public static class JobCancelledBean implements Parcelable {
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

        public JobCancelledBean() {
        }

        /**
         * Reads the three strings in the exact order writeToParcel writes them: by, reason, time.
         * Swapping either side would shift every value into the wrong field.
         */
        protected JobCancelledBean(Parcel in) {
            jobCancelBy = in.readString();
            jobCancelReason = in.readString();
            time = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(jobCancelBy);
            dest.writeString(jobCancelReason);
            dest.writeString(time);
        }

        @Override
        public int describeContents() {
            // Zero means nothing here is a file descriptor, so no special marshalling flag is
            // reported.
            return 0;
        }

        /**
         * Parcelable requires this static field: Android uses it to rebuild the object from a
         * Parcel, and newArray sizes arrays of it.
         */
        public static final Creator<JobCancelledBean> CREATOR = new Creator<JobCancelledBean>() {
            @Override
            public JobCancelledBean createFromParcel(Parcel in) {
                return new JobCancelledBean(in);
            }

            @Override
            public JobCancelledBean[] newArray(int size) {
                return new JobCancelledBean[size];
            }
        };
    }

    /**
     * Reads seven records in the order writeToParcel writes them: accepted, arrived, cancelled,
     * completed, finished, started, up-front. Each read passes the class loader of its own type so
     * the nested object can be found and rebuilt. A null written on the other side reads back as
     * null.
     */
    protected TrackInfoJobBean(Parcel in) {
        jobAcceptedBean = in.readParcelable(JobParamsBean.class.getClassLoader());
        jobArrivedBean = in.readParcelable(JobParamsBean.class.getClassLoader());
        jobCancelledBean = in.readParcelable(JobCancelledBean.class.getClassLoader());
        jobCompletedBean = in.readParcelable(JobParamsBean.class.getClassLoader());
        jobFinishedBean = in.readParcelable(JobParamsBean.class.getClassLoader());
        jobStartedBean = in.readParcelable(JobParamsBean.class.getClassLoader());
        jobUpfrontBean = in.readParcelable(JobParamsBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format and must match the constructor above, so a new field has
        // to be added at the same position in both.
        dest.writeParcelable(jobAcceptedBean, flags);
        dest.writeParcelable(jobArrivedBean, flags);
        dest.writeParcelable(jobCancelledBean, flags);
        dest.writeParcelable(jobCompletedBean, flags);
        dest.writeParcelable(jobFinishedBean, flags);
        dest.writeParcelable(jobStartedBean, flags);
        dest.writeParcelable(jobUpfrontBean, flags);
    }

    @Override
    public int describeContents() {
        // Zero, as no record carries a file descriptor.
        return 0;
    }

    public static final Creator<TrackInfoJobBean> CREATOR = new Creator<TrackInfoJobBean>() {
        @Override
        public TrackInfoJobBean createFromParcel(Parcel in) {
            return new TrackInfoJobBean(in);
        }

        @Override
        public TrackInfoJobBean[] newArray(int size) {
            return new TrackInfoJobBean[size];
        }
    };
}
