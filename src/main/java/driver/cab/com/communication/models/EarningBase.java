/*
 * The outer class holds no state and only scopes the nested Data row. Every Data field, including
 * driverEarn and jobs, is a String with a getter and no setter, so any totals or sorting need the
 * caller to parse the values first.
 */
package driver.cab.com.communication.models;

/**
 * Earnings of a period; Data is one earning row of the list.
 */
public class EarningBase {

    public static class Data {
        private String date;
        private String driverEarn;
        private String jobCarType;
        private String jobs;
        private String _id;

        public String getDate() {
            return date;
        }

        public String getDriverEarn() {
            return driverEarn;
        }

        public String getJobCarType() {
            return jobCarType;
        }

        public String getJobs() {
            return jobs;
        }

        public String get_id() {
            return _id;
        }
    }
}
