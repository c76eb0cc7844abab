/*
 * Wraps the job of one support chat entry and exposes its _id and trackId read-only; neither level
 * has setters.
 */
package driver.cab.com.communication.models;

public class SupportChatList {
    private JobBean job;

    public JobBean getJob() {
        return job;
    }

    public static class JobBean {
        private String _id;
        private String trackId;

        public String get_id() {
            return _id;
        }

        public String getTrackId() {
            return trackId;
        }
    }
}
