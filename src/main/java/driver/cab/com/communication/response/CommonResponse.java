/*
 * Gson model shared by many calls, each reading only the fields it needs; fields the answer lacks
 * stay null, 0 or false.
 */
package driver.cab.com.communication.response;

import com.google.gson.annotations.SerializedName;

/**
 * The plain server answer: success and message, plus the few values some calls add (the
 * dispatch flags after a trip step, a count of assigns, an address with its position, a drive
 * time, the company time zone).
 */
public class CommonResponse {
    private String address;
    /**
     * A count, 0 when the answer carries none.
     */
    private int assigns;
    /**
     * Kept as a string as sent; the offset and timeZone are two separate keys, and either may be
     * absent.
     */
    private String companyTimezoneOffset;
    private DispatchBean dispatch;
    /**
     * Drive time as the server's string, not converted to a number.
     */
    private String duration;
    /**
     * Latitude and longitude read 0.0 when absent, so 0,0 may mean no position.
     */
    private double latitude;
    private double longitude;
    private String message;
    private String timeZone;
    private boolean success;

    public String getAddress() {
        return address;
    }

    public int getAssigns() {
        return assigns;
    }

    public String getCompanyTimezoneOffset() {
        return companyTimezoneOffset;
    }

    public DispatchBean getDispatch() {
        return dispatch;
    }

    public String getDuration() {
        return duration;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMessage() {
        return message;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Flags the server returns after a trip step.
     */
    public static class DispatchBean {
        private boolean memberLoading;
        private boolean memberNotVisible;
        /**
         * Gson reads the JSON key isTripAssistance into this field, so the getter is
         * isTripAssistance rather than isIsTripAssistance.
         */
        @SerializedName("isTripAssistance")
        private boolean tripAssistance;

        public boolean isMemberLoading() {
            return memberLoading;
        }

        public boolean isMemberNotVisible() {
            return memberNotVisible;
        }

        public boolean isTripAssistance() {
            return tripAssistance;
        }
    }
}
