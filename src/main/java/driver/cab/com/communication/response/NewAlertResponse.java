package driver.cab.com.communication.response;

public class NewAlertResponse {
    private DriverAlertBean driverAlert;
    private boolean success;

    public DriverAlertBean getDriverAlert() {
        return driverAlert;
    }

    public boolean getSuccess() {
        return success;
    }

    public static class DriverAlertBean {
        private String message;
        private SenderBean sender;

        public String getMessage() {
            return message;
        }

        public SenderBean getSender() {
            return sender;
        }

        public static class SenderBean {
            private String displayName;
            private String _id;

            public String getDisplayName() {
                return displayName;
            }

            public String get_id() {
                return _id;
            }
        }
    }
}
