/*
 * Carries the dashboard reply that Gson builds from JSON: a success flag and message, whether the
 * driver is free, a list of counter entries, and update details for each mobile platform in two
 * nested beans. Top-level fields use their own names as JSON keys, while the nested beans map
 * "message" and "success" onto fields ending in X. Top-level getters return whatever was parsed,
 * so items, message, ios and android may be null when the payload lacks them. Only the Android
 * bean fills in defaults, turning null or empty variant versions into "1".
 */
package driver.cab.com.communication.response;

import com.google.gson.annotations.SerializedName;

import driver.cab.com.models.CounterObject;

import java.util.List;

public class DashboardResponse {
    /**
     * With no annotation, Gson matches the JSON key "isDriverFree" to this field; it stays false
     * when the key is absent.
     */
    private boolean isDriverFree;
    private boolean success;
    private String message;
    /**
     * Not defaulted: getItems returns null when the key is absent, so callers must check before
     * looping.
     */
    private List<CounterObject> items;
    private IosBean ios;
    private AndroidBean android;

    public boolean isDriverFree() {
        return isDriverFree;
    }

    public void setDriverFree(boolean driverFree) {
        isDriverFree = driverFree;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<CounterObject> getItems() {
        return items;
    }

    public void setItems(List<CounterObject> items) {
        this.items = items;
    }

    public IosBean getIos() {
        return ios;
    }

    public void setIos(IosBean ios) {
        this.ios = ios;
    }

    public AndroidBean getAndroid() {
        return android;
    }

    public void setAndroid(AndroidBean android) {
        this.android = android;
    }


    /**
     * Update details for the iOS client; unlike the Android bean, its getters apply no defaults,
     * so version may be null.
     */
    public static class IosBean {


        /**
         * Maps the nested object's "message" key to this field.
         */
        @SerializedName("message")
        private String messageX;
        private boolean forceUpdate;
        private String version;
        @SerializedName("success")
        private boolean successX;

        public boolean isSuccessX() {
            return successX;
        }

        public void setSuccessX(boolean successX) {
            this.successX = successX;
        }

        public String getMessageX() {
            return messageX;
        }

        public void setMessageX(String messageX) {
            this.messageX = messageX;
        }

        public boolean isForceUpdate() {
            return forceUpdate;
        }

        public void setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * Update details for the Android client: a general version and force-update flag, plus one
     * version string per named variant, each read through a getter that falls back to "1".
     */
    public static class AndroidBean {

        @SerializedName("message")
        private String messageX;


        private String version;
        private boolean forceUpdate;
        /**
         * Each versionXxx field here is read from the JSON key of the same name, and a missing or
         * empty value reads back as "1".
         */
        private String versionLTI;
        private String versionOnsite;
        private String versionPeakElite;
        private String versionActivusTransport;
        private String versionEleet;
        private String versionAwmt;
        private String versionHurricane;

        private String versionCommunityTrans;
        private String versionLovejoy;
        private String versionRideNSafe;
        private String versionOptimumCare;
        /**
         * Read from the nested "success" key; false when the key is absent.
         */
        @SerializedName("success")
        private boolean successX;

        /**
         * Replaces null or empty with "1" and writes it back, so later reads skip the check. For
         * example, "" becomes "1", while "2.3" is returned unchanged. The same pattern repeats in
         * each versionXxx getter below.
         */
        public String getVersionLTI() {
            if (null == versionLTI || versionLTI.isEmpty()) {
                versionLTI = "1";
            }
            return versionLTI;
        }

        /**
         * Setting null or "" is allowed; the next getVersionLTI call turns it back into "1".
         */
        public void setVersionLTI(String versionLTI) {
            this.versionLTI = versionLTI;
        }

        public String getVersionOnsite() {
            if (null == versionOnsite || versionOnsite.isEmpty()) {
                versionOnsite = "1";
            }
            return versionOnsite;
        }

        public void setVersionOnsite(String versionOnsite) {
            this.versionOnsite = versionOnsite;
        }

        public String getVersionPeakElite() {
            if (null == versionPeakElite || versionPeakElite.isEmpty()) {
                versionPeakElite = "1";
            }
            return versionPeakElite;
        }

        public String getVersionActivusTransport() {
            if (null == versionActivusTransport || versionActivusTransport.isEmpty()) {
                versionActivusTransport = "1";
            }
            return versionActivusTransport;
        }

        public String getVersionEleet() {
            if (null == versionEleet || versionEleet.isEmpty()) {
                versionEleet = "1";
            }
            return versionEleet;
        }

        public String getVersionAwmt() {
            // Same fallback as the other variant getters, with the null test written the other way
            // round; an empty string still becomes "1".
            if (versionAwmt == null || versionAwmt.isEmpty()) {
                versionAwmt = "1";
            }
            return versionAwmt;
        }

        public void setVersionEleet(String versionEleet) {
            this.versionEleet = versionEleet;
        }

        public void setVersionAwmt(String versionAwmt) {
            this.versionAwmt = versionAwmt;
        }

        public String getVersionHurricane() {
            if (null == versionHurricane || versionHurricane.isEmpty()) {
                versionHurricane = "1";
            }
            return versionHurricane;
        }

        public void setVersionHurricane(String versionHurricane) {
            this.versionHurricane = versionHurricane;
        }

        public void setVersionPeakElite(String versionPeakElite) {
            this.versionPeakElite = versionPeakElite;
        }

        public void setVersionActivusTransport(String versionActivusTransport) {
            this.versionActivusTransport = versionActivusTransport;
        }

        public String getVersionCommunityTrans() {
            if (versionCommunityTrans == null || versionCommunityTrans.isEmpty()) {
                versionCommunityTrans = "1";
            }
            return versionCommunityTrans;
        }

        public void setVersionCommunityTrans(String versionCommunityTrans) {
            this.versionCommunityTrans = versionCommunityTrans;
        }

        public String getVersionLovejoy() {
            if (null == versionLovejoy || versionLovejoy.isEmpty()) {
                versionLovejoy = "1";
            }
            return versionLovejoy;
        }

        public void setVersionLovejoy(String versionLovejoy) {
            this.versionLovejoy = versionLovejoy;
        }

        public String getVersionRideNSafe() {
            if (null == versionRideNSafe || versionRideNSafe.isEmpty()) {
                versionRideNSafe = "1";
            }
            return versionRideNSafe;
        }

        public void setVersionRideNSafe(String versionRideNSafe) {
            this.versionRideNSafe = versionRideNSafe;
        }

        public String getVersionOptimumCare() {
            if (null == versionOptimumCare || versionOptimumCare.isEmpty()) {
                versionOptimumCare = "1";
            }
            return versionOptimumCare;
        }

        public void setVersionOptimumCare(String versionOptimumCare) {
            this.versionOptimumCare = versionOptimumCare;
        }

        public boolean isSuccessX() {
            return successX;
        }

        public void setSuccessX(boolean successX) {
            this.successX = successX;
        }

        public String getMessageX() {
            return messageX;
        }

        public void setMessageX(String messageX) {
            this.messageX = messageX;
        }

        /**
         * Parsed from "forceUpdate"; false when the key is absent, as Gson leaves primitive
         * booleans at their default.
         */
        public boolean isForceUpdate() {
            return forceUpdate;
        }

        public void setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        /**
         * Unlike the variant getters, this returns the parsed value as is, which may be null.
         */
        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
