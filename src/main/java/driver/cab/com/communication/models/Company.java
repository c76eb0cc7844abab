/*
 * Holds a company's profile and feature settings as plain fields filled from JSON, with three keys
 * renamed through Gson's SerializedName: profileImageURL, displayName and _id. Most members are
 * one-to-one getters and setters, so a field holds exactly what was last parsed or set. Two
 * getters differ: getTimeinAt and getCompanyName replace a missing value with a default and write
 * it back into the field, so later reads and any later serialization see that default. Two
 * accessor pairs, isCTC/setCTC and isShowCTCTrips/setShowCTCTrips, share the single field
 * showCTCTrips.
 */
package driver.cab.com.communication.models;

import com.google.gson.annotations.SerializedName;

import driver.cab.com.models.AutoTimeStamp;

public class Company {


    /**
     * Latitude and longitude are primitive doubles, so a JSON object without them leaves both at
     * 0.0 rather than null, and a missing position cannot be told apart from the point 0,0 by
     * value alone.
     */
    private double latitude;
    private String code;
    private String timeZone;
    private String contactNumber;
    /**
     * Fields without SerializedName take their JSON key from the field name as written, including
     * any is prefix (isSms, isFarmout), and a missing boolean key leaves the field false.
     */
    private boolean forcedAcceptTrips;
    private boolean isSms;
    private boolean isTime;
    private boolean takeTripEndImage;
    private boolean isAttendee;
    private boolean isCamera;
    private boolean isAllowDriverDocs;
    private boolean isFarmout;
    private double longitude;
    private boolean isMedicalType;
    private boolean calculateLocalMiles;
    private boolean assignByViolation;
    private String accountStatus;
    private AutoTimeStamp autoTimestamp;
    private boolean isRoute;
    /**
     * The JSON key profileImageURL is read into companyImageURL; renaming this field keeps the
     * key, while changing the annotation changes it.
     */
    @SerializedName("profileImageURL")
    private String companyImageURL;
    @SerializedName("displayName")
    private String companyName;
    private String platform;
    private String address;
    /**
     * Read from the key _id; the empty-string initializer means an object built through the
     * no-argument constructor reports "" rather than null when that key is absent.
     */
    @SerializedName("_id")
    private String id = "";
    private String stateCode;
    private String extension;
    private boolean skipSignature;
    /**
     * Shared by isCTC/setCTC and isShowCTCTrips/setShowCTCTrips, so a write through either pair is
     * seen by both.
     */
    private boolean showCTCTrips;
    /**
     * The JSON key is allowDriverTripForward, but code reaches it through
     * isAllowDriverToForwardTrip and setAllowDriverToForwardTrip, whose names differ from the
     * field.
     */
    private boolean allowDriverTripForward;
    private boolean applyCaTimeSheet;
    private boolean isShowDeadMiles;
    private int caTimeCaution;
    /**
     * Raw value as parsed or set; read it through getTimeinAt, which normalizes it.
     */
    private String timeinAt;
    private boolean hideContactNumber;
    private boolean hideFundingSource;
    private boolean isCheckListOdometer;
    private boolean isShowUberAvailability;

    public boolean isCTC() {
        return showCTCTrips;
    }

    public void setCTC(boolean CTC) {
        this.showCTCTrips = CTC;
    }


    /**
     * Treats null, the text "null" in any case, the empty string and any casing of "onway" as the
     * default and stores lowercase "onway" back, so "ONWAY" and null both return "onway". Any
     * other value, even a single space, is returned unchanged, and the getter mutates the object.
     */
    public String getTimeinAt() {
        // The null test has to come first, because the equalsIgnoreCase and isEmpty calls after it
        // would throw on a null field.
        if (timeinAt == null || timeinAt.equalsIgnoreCase("onway") || timeinAt.equalsIgnoreCase("null") || timeinAt.isEmpty()) {
            timeinAt = "onway";
        }
        return timeinAt;
    }

    public boolean isHideFundingSource() {
        return hideFundingSource;
    }

    public void setHideFundingSource(boolean hideFundingSource) {
        this.hideFundingSource = hideFundingSource;
    }

    public boolean isCheckListOdometer() {
        return isCheckListOdometer;
    }

    public void setCheckListOdometer(boolean checkListOdometer) {
        isCheckListOdometer = checkListOdometer;
    }

    /**
     * Stores the value as given; normalization happens only on the next getTimeinAt call.
     */
    public void setTimeinAt(String timeinAt) {
        this.timeinAt = timeinAt;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getExtension() {
        return extension;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Turns a null name into "" and keeps it in the field, so callers can use the result without a
     * null check; an empty display name stays empty.
     */
    public String getCompanyName() {
        if (companyName == null) {
            companyName = "";
        }
        return companyName;
    }

    /**
     * Accepts null; the next getCompanyName call turns it back into "".
     */
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCompanyImageURL() {
        return companyImageURL;
    }

    public void setCompanyImageURL(String companyImageURL) {
        this.companyImageURL = companyImageURL;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public boolean isForcedAcceptTrips() {
        return forcedAcceptTrips;
    }

    public void setForcedAcceptTrips(boolean forcedAcceptTrips) {
        this.forcedAcceptTrips = forcedAcceptTrips;
    }

    public boolean isSms() {
        return isSms;
    }

    public void setSms(boolean sms) {
        isSms = sms;
    }

    public boolean isAttendee() {
        return isAttendee;
    }

    public void setAttendee(boolean attendee) {
        isAttendee = attendee;
    }

    public boolean isCamera() {
        return isCamera;
    }

    public void setCamera(boolean camera) {
        isCamera = camera;
    }

    public boolean isTime() {
        return isTime;
    }

    public void setTime(boolean time) {
        isTime = time;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public boolean isMedicalType() {
        return isMedicalType;
    }

    public void setMedicalType(boolean medicalType) {
        isMedicalType = medicalType;
    }

    public boolean isShowDeadMiles() {
        return isShowDeadMiles;
    }

    public void setShowDeadMiles(boolean showDeadMiles) {
        isShowDeadMiles = showDeadMiles;
    }

    public boolean isRoute() {
        return isRoute;
    }

    public void setRoute(boolean route) {
        isRoute = route;
    }

    public boolean isCalculateLocalMiles() {
        return calculateLocalMiles;
    }

    public void setCalculateLocalMiles(boolean calculateLocalMiles) {
        this.calculateLocalMiles = calculateLocalMiles;
    }

    public boolean isSkipSignature() {
        return skipSignature;
    }

    public void setSkipSignature(boolean skipSignature) {
        this.skipSignature = skipSignature;
    }

    public boolean isShowCTCTrips() {
        return showCTCTrips;
    }

    public void setShowCTCTrips(boolean showCTCTrips) {
        this.showCTCTrips = showCTCTrips;
    }

    public boolean isApplyCaTimeSheet() {
        return applyCaTimeSheet;
    }

    public void setApplyCaTimeSheet(boolean applyCaTimeSheet) {
        this.applyCaTimeSheet = applyCaTimeSheet;
    }

    public boolean isTakeTripEndImage() {
        return takeTripEndImage;
    }

    public void setTakeTripEndImage(boolean isTakeTripEndImage) {
        this.takeTripEndImage = isTakeTripEndImage;
    }

    public int getCaTimeCaution() {
        return caTimeCaution;
    }

    public void setCaTimeCaution(int caTimeCaution) {
        this.caTimeCaution = caTimeCaution;
    }

    public boolean isAllowDriverDocs() {
        return isAllowDriverDocs;
    }

    public void setAllowDriverDocs(boolean driverDocs) {
        isAllowDriverDocs = driverDocs;
    }

    public AutoTimeStamp getAutoTimestamp() {
        return autoTimestamp;
    }

    public void setAutoTimestamp(AutoTimeStamp autoTimestamp) {
        this.autoTimestamp = autoTimestamp;
    }

    public boolean isHideContactNumber() {
        return hideContactNumber;
    }

    public void setHideContactNumber(boolean hideContactNumber) {
        this.hideContactNumber = hideContactNumber;
    }

    public boolean isAssignByViolation() {
        return assignByViolation;
    }

    public void setAssignByViolation(boolean assignByViolation) {
        this.assignByViolation = assignByViolation;
    }

    public boolean isFarmout() {
        return isFarmout;
    }

    public void setFarmout(boolean farmout) {
        isFarmout = farmout;
    }

    public boolean isShowUberAvailability() {
        return isShowUberAvailability;
    }

    public void setShowUberAvailability(boolean showUberAvailability) {
        isShowUberAvailability = showUberAvailability;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * Reads allowDriverTripForward; neither the field nor its JSON key matches this accessor's
     * name.
     */
    public boolean isAllowDriverToForwardTrip() {
        return allowDriverTripForward;
    }
    public void setAllowDriverToForwardTrip(boolean allowDriverToTrip) {
        this.allowDriverTripForward =allowDriverToTrip;
    }


}
