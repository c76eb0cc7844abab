/*
 * A data holder for a user or driver account that Gson can map to and from JSON, with getters and
 * setters for profile, vehicle, document, location, payment, shift and job-count fields. Many
 * String getters replace a null field with "" and store it, and two list getters store a new empty
 * ArrayList, so those getters never return null. The fleet field is untyped: it may hold a string
 * id or a parsed object, and getFleet and getFleetObject turn either form into a String or a
 * Fleet. getDriverCar and getDriverCarNumber overwrite their stored values from fleetDetails when
 * its getLos() is non-null, so their results depend on whether fleet details were set first. A
 * nested Driver class carries a smaller driver record whose coordinates and rating are strings.
 */
package driver.cab.com.communication.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import driver.cab.com.communication.response.BriefcaseDocuments;
import driver.cab.com.models.Vehicle;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no explicit constructor, so the implicit no-arg constructor runs the field initializers,
 * such as authToken = "".
 */
public class User {

    /**
     * Kept as the raw string; nothing in this class parses it into an offset.
     */
    private String companyTimezoneOffset;
    /**
     * All of these share one declaration but not one behaviour: driverCar, driverCarNumber,
     * driverCarModel, driverCarColor, driverSecondaryImage and the expiry fields get "" from their
     * getters when null, while address, qrImageURL, vin and the rest come back as stored, possibly
     * null. The expiry values are plain strings; no date parsing happens here.
     */
    private String driverCar,
            address,
            driverCarNumber,
            driverCarModel,
            driverCarColor,
            qrImageURL,
            vin,
            licenseType,
            source,
            companyCardExpiry,
            setiDecall,
            legalName,
            backgroundAction,
            driverCompanyCode,
            driverSecondaryImage,
            lastLogin,
            carRegistrationExpiry,
            stateInspectionCardExpiry,
            licenseRegistrationExpiry,
            insuranceCardExpiry,
            otherCardExpiry;
    /**
     * Returned and replaced as the same list object, with no null default, unlike documentNames.
     */
    private List<String> status;
    private String driverCarRegistrationImage;
    private String driverCompanyCardImage;
    private String driverLicenseImage;
    private String driverInsuranceCardImage;
    private String driverStateInspectionImage;
    private String zipCode;
    private String city;
    private String state;
    private String country;
    private String deviceKey;
    private String deviceType;
    private String oneTimePaymentToken;
    private String companyName;
    private String contactNumber;
    /**
     * Primitive doubles, so a record that never sets them reads back 0.0, not null.
     */
    private double latitude, longitude;
    private double bearing;
    /**
     * Stored as a double with no rounding or currency handling in this class.
     */
    private double money;
    private String driverLicenseNumber;
    private double rating;
    private double odometerReading;
    /**
     * A static constant; Gson skips static fields by default, so it is never written to or read
     * from JSON.
     */
    public static final String ROLE = "client";
    private String displayName;
    private String provider;
    /**
     * Binds the JSON key "_id" to this field, so a response carrying {"_id":"x"} makes getId()
     * return "x".
     */
    @SerializedName("_id")
    private String id;
    private String email;
    private String firstName;
    private String lastName;
    private String created;
    private double totalLoginMinutes;
    private String accountStatus;
    private String profileImageURL;
    private String driverSignatureImage;
    /**
     * A list of shift records, kept apart from the single shift field below; neither is derived
     * from the other here.
     */
    private List<CheckInOutObject> shifts;

    /**
     * Coordinate pairs held as List<Double>; this class checks neither their length nor their
     * order.
     */
    private List<Double> takeMeHome;
    private List<Double> coords;
    private List<String> roles;
    /**
     * The boolean fields keep their "is" prefix, so Gson reads and writes them under keys such as
     * "isBank", not "bank".
     */
    private boolean isBank, isCard, isFleet, isBreakDue;
    /**
     * Counters default to 0 when unset; the class does no arithmetic on them.
     */
    private int driverJobs,
            jobAccepted,
            jobCancelled,
            jobRequested;
    /**
     * Both lists are created on first read when null; see their getters.
     */
    private List<String> documentNames;
    private List<String> otherImages;
    private Vehicle vehicle;
    private BriefcaseDocuments briefcaseDocuments;
    private CheckInOutObject shift;
    private Company driverCompany;
    /**
     * When set and its getLos() is non-null, this overrides the stored car name and car number on
     * read.
     */
    private Fleet2 fleetDetails;

    /**
     * Returns the stored list itself, so a caller's changes to it change this user; null when
     * never set.
     */
    public List<CheckInOutObject> getShifts() {
        return shifts;
    }

    public void setShifts(List<CheckInOutObject> shifts) {
        this.shifts = shifts;
    }

    public Fleet2 getFleetDetails() {
        return fleetDetails;
    }

    public void setFleetDetails(Fleet2 fleetDetails) {
        this.fleetDetails = fleetDetails;
    }

    public CheckInOutObject getShift() {
        return shift;
    }

    public void setShift(CheckInOutObject shift) {
        this.shift = shift;
    }

    // Either a fleet id string or a full fleet object, depending on the response
    private Object fleet;

    /**
     * Yields the id only when fleet holds a String; an object form or null both give "". For
     * example, with fleet = "f1" this returns "f1", and with a map it returns "".
     */
    public String getFleet() {
        if (fleet instanceof String) {
            return fleet.toString();
        }
        return "";
    }

    /**
     * Converts either form into a Fleet. A string id becomes a new Fleet with only its _id set;
     * any other non-null value is serialized to JSON with Gson and parsed back as Fleet, which
     * turns a generic map into the typed class; null gives null.
     */
    public Fleet getFleetObject() {
        if (fleet instanceof String) {
            // Only the id is known in this branch, so every other field of the returned Fleet
            // stays at its default.
            Fleet fleet_ = new Fleet();
            fleet_.set_id(fleet.toString());
            return fleet_;
        } else if (fleet != null) {
            // The round trip copies only keys that match Fleet's fields; any others in the map are
            // dropped, and a new Fleet is built on each call, so edits to the result do not reach
            // this user.
            String json=new Gson().toJson(fleet);
            return new Gson().fromJson(json, Fleet.class);

        } else {
            return null;
        }
    }

    /**
     * Only the string-id form can be set through here; setFleet(boolean) further down is an
     * overload that writes isFleet, not this field.
     */
    public void setFleet(String fleet) {
        this.fleet = fleet;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    public BriefcaseDocuments getBriefcaseDocuments() {
        return briefcaseDocuments;
    }

    public void setBriefcaseDocuments(BriefcaseDocuments briefcaseDocuments) {
        this.briefcaseDocuments = briefcaseDocuments;
    }

    /**
     * authToken starts as "" when built through the constructor, while profileRole starts as null.
     */
    private String authToken = "", profileRole;

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getProfileRole() {
        return profileRole;
    }

    public void setProfileRole(String profileRole) {
        this.profileRole = profileRole;
    }

    public String getDriverSignatureImage() {
        return driverSignatureImage;
    }

    public void setDriverSignatureImage(String driverSignatureImage) {
        this.driverSignatureImage = driverSignatureImage;
    }

    /**
     * This getter and getAuthorizationToken read the same field.
     */
    public String getOneTimePaymentToken() {
        return oneTimePaymentToken;
    }

    public void setOneTimePaymentToken(String oneTimePaymentToken) {
        this.oneTimePaymentToken = oneTimePaymentToken;
    }

    /**
     * Reads oneTimePaymentToken, so the authorization and one-time payment pairs share a single
     * value: setting either one changes what both getters return.
     */
    public String getAuthorizationToken() {
        return oneTimePaymentToken;
    }

    /**
     * Overwrites the same field that setOneTimePaymentToken writes.
     */
    public void setAuthorizationToken(String oneTimePaymentToken) {
        this.oneTimePaymentToken = oneTimePaymentToken;
    }

    /**
     * The getter writes "" back into the field, so after one call the field is no longer null and
     * Gson, which omits null fields by default, will now serialize it as "".
     */
    public String getDriverStateInspectionImage() {
        if (driverStateInspectionImage == null) {
            driverStateInspectionImage = "";
        }
        return driverStateInspectionImage;
    }

    public void setDriverStateInspectionImage(String driverStateInspectionImage) {
        this.driverStateInspectionImage = driverStateInspectionImage;
    }

    /**
     * Holds the response's success flag alongside the user data; it defaults to false when absent.
     */
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCompanyTimezoneOffset() {
        return companyTimezoneOffset;
    }

    public void setCompanyTimezoneOffset(String companyTimezoneOffset) {
        this.companyTimezoneOffset = companyTimezoneOffset;
    }

    /**
     * Starts from the stored name, defaulting null to "", then replaces it with
     * fleetDetails.getLos() when that is non-null and keeps the replacement in the field. For
     * example, after setDriverCar("A") with fleet details whose getLos() is "B", this returns "B"
     * and the field now holds "B"; without fleet details it returns "A".
     */
    public String getDriverCar() {
        if (driverCar == null) {
            driverCar = "";
        }
        // Runs after the null check, so a fleet value wins over both a stored name and the ""
        // default.
        if (fleetDetails != null && fleetDetails.getLos() != null)
            this.driverCar = fleetDetails.getLos();

        return driverCar;
    }

    public void setDriverCar(String driverCar) {
        this.driverCar = driverCar;
    }

    /**
     * Same null-to-"" pattern as the other image getters; the default is stored, not just
     * returned.
     */
    public String getDriverCarRegistrationImage() {
        if (driverCarRegistrationImage == null) {
            driverCarRegistrationImage = "";
        }
        return driverCarRegistrationImage;
    }

    public void setDriverCarRegistrationImage(String driverCarRegistrationImage) {
        this.driverCarRegistrationImage = driverCarRegistrationImage;
    }

    /**
     * Defaults a null image path to "" and stores it.
     */
    public String getDriverCompanyCardImage() {
        if (driverCompanyCardImage == null) {
            driverCompanyCardImage = "";
        }
        return driverCompanyCardImage;
    }

    /**
     * Defaults null to "" and stores it, so setDriverCarColor(null) followed by a read yields "".
     */
    public String getDriverCarColor() {
        if (driverCarColor == null) {
            driverCarColor = "";
        }
        return driverCarColor;
    }

    public void setDriverCompanyCardImage(String driverCompanyCardImage) {
        this.driverCompanyCardImage = driverCompanyCardImage;
    }

    /**
     * Unlike the neighbouring image getters, this one has no default and returns null when unset.
     */
    public String getDriverInsuranceCardImage() {
        return driverInsuranceCardImage;
    }

    public void setDriverInsuranceCardImage(String driverInsuranceCardImage) {
        this.driverInsuranceCardImage = driverInsuranceCardImage;
    }

    /**
     * Defaults null to "" and stores it.
     */
    public String getDriverLicenseImage() {
        if (driverLicenseImage == null) {
            driverLicenseImage = "";
        }
        return driverLicenseImage;
    }

    public void setDriverLicenseImage(String driverLicenseImage) {
        this.driverLicenseImage = driverLicenseImage;
    }

    /**
     * No default here; null when never set.
     */
    public String getQrImageURL() {
        return qrImageURL;
    }

    /**
     * Defaults null to "" and stores it.
     */
    public String getDriverCarModel() {
        if (driverCarModel == null) {
            driverCarModel = "";
        }
        return driverCarModel;
    }

    public void setDriverCarColor(String driverCarColor) {
        this.driverCarColor = driverCarColor;
    }

    public void setDriverCarModel(String driverCarModel) {
        this.driverCarModel = driverCarModel;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Stored as a double here, while the nested Driver keeps its rating as a String.
     */
    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Defaults null to "" and stores it.
     */
    public String getDriverLicenseNumber() {
        if (driverLicenseNumber == null) {
            driverLicenseNumber = "";
        }
        return driverLicenseNumber;
    }

    public void setDriverLicenseNumber(String driverLicenseNumber) {
        this.driverLicenseNumber = driverLicenseNumber;
    }

    public Company getDriverCompany() {
        return driverCompany;
    }

    public void setDriverCompany(Company driverCompany) {
        this.driverCompany = driverCompany;
    }

    public List<String> getStatus() {
        return status;
    }

    public void setStatus(List<String> status) {
        this.status = status;
    }

    /**
     * Static accessor for the constant; it needs no instance.
     */
    public static String getROLE() {
        return ROLE;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * Returned as stored, possibly null; this class does not compare roles with ROLE.
     */
    public List<String> getRoles() {
        return roles;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getProfileImageURL() {
        return profileImageURL;
    }

    public void setProfileImageURL(String profileImageURL) {
        this.profileImageURL = profileImageURL;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Starts from the stored number, defaulting null to "", then, when fleetDetails has a non-null
     * getLos(), copies fleetDetails.getDriverCarNumber() into the field and returns it. The guard
     * looks at getLos(), the same check getDriverCar uses, not at the number being copied.
     */
    public String getDriverCarNumber() {
        if (driverCarNumber == null) {
            driverCarNumber = "";
        }
        if (fleetDetails != null && fleetDetails.getLos() != null) {
            this.driverCarNumber = fleetDetails.getDriverCarNumber();
        }

        return driverCarNumber;
    }

    public void setDriverCarNumber(String driverCarNumber) {
        this.driverCarNumber = driverCarNumber;
    }

    /**
     * Defaults null to "" and stores it.
     */
    public String getZipCode() {
        if (zipCode == null) {
            zipCode = "";
        }
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * Defaults null to "" and stores it.
     */
    public String getCity() {
        if (city == null) {
            city = "";
        }
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Reads breakMessage, which is declared a few members below; Java lets methods use a field
     * declared later in the class.
     */
    public String getBreakMessage() {
        return breakMessage;
    }

    public void setBreakMessage(String breakMessage) {
        this.breakMessage = breakMessage;
    }

    /**
     * Reads isBreakDue; breakMessage is stored separately and is not tied to this flag.
     */
    public boolean isBreakDue() {
        return isBreakDue;
    }

    public void setBreakDue(boolean breakDue) {
        isBreakDue = breakDue;
    }

    private String breakMessage;

    /**
     * Defaults null to "" and stores it.
     */
    public String getState() {
        if (state == null) {
            state = "";
        }
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Defaults null to "" and stores it.
     */
    public String getCountry() {
        if (country == null) {
            country = "";
        }
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * isBank and getIsBank return the same field, and setBank and setIsBank write it, so either
     * naming gives the same value.
     */
    public boolean isBank() {
        return isBank;
    }

    public void setBank(boolean bank) {
        isBank = bank;
    }

    /**
     * isCard and getIsCard share one field in the same way as the bank pair.
     */
    public boolean isCard() {
        return isCard;
    }

    public void setCard(boolean card) {
        isCard = card;
    }

    public void setQrImageURL(String qrImageURL) {
        this.qrImageURL = qrImageURL;
    }

    public boolean getIsBank() {
        return isBank;
    }

    public void setIsBank(boolean bank) {
        isBank = bank;
    }

    public boolean getIsCard() {
        return isCard;
    }

    public void setIsCard(boolean card) {
        isCard = card;
    }

    /**
     * Creates and stores an empty ArrayList when null, so items added to the returned list stay on
     * this user.
     */
    public List<String> getDocumentNames() {
        if (documentNames == null) {
            documentNames = new ArrayList<>();
        }
        return documentNames;
    }

    public void setDocumentNames(List<String> documentNames) {
        this.documentNames = documentNames;
    }

    /**
     * Same lazy creation as documentNames; the stored list is returned, not a copy.
     */
    public List<String> getOtherImages() {
        if (otherImages == null) {
            otherImages = new ArrayList<>();
        }
        return otherImages;
    }

    public void setOtherImages(List<String> otherImages) {
        this.otherImages = otherImages;
    }

    public String getBackgroundAction() {
        return backgroundAction;
    }

    public void setBackgroundAction(String backgroundAction) {
        this.backgroundAction = backgroundAction;
    }

    public String getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    public String getSetiDecall() {
        return setiDecall;
    }

    public void setSetiDecall(String setiDecall) {
        this.setiDecall = setiDecall;
    }

    /**
     * A primitive double, so an unset reading shows as 0.0.
     */
    public double getOdometerReading() {
        return odometerReading;
    }

    public void setOdometerReading(double odometerReading) {
        this.odometerReading = odometerReading;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * Reads isFleet, a separate boolean that the fleet getters never consult.
     */
    public boolean isFleet() {
        return isFleet;
    }

    /**
     * Overloads setFleet(String) by parameter type; passing a boolean sets isFleet and leaves the
     * fleet field unchanged.
     */
    public void setFleet(boolean fleet) {
        isFleet = fleet;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Defaults null to "" and stores it, like the other expiry getters below.
     */
    public String getOtherCardExpiry() {
        if (otherCardExpiry == null) {
            otherCardExpiry = "";
        }
        return otherCardExpiry;
    }

    public void setOtherCardExpiry(String otherCardExpiry) {
        this.otherCardExpiry = otherCardExpiry;
    }

    /**
     * Defaults null to "" and stores it.
     */
    public String getStateInspectionCardExpiry() {
        if (stateInspectionCardExpiry == null) {
            stateInspectionCardExpiry = "";
        }
        return stateInspectionCardExpiry;
    }

    public void setStateInspectionCardExpiry(String stateInspectionCardExpiry) {
        this.stateInspectionCardExpiry = stateInspectionCardExpiry;
    }

    /**
     * Defaults null to "" and stores it.
     */
    public String getCompanyCardExpiry() {
        if (companyCardExpiry == null) {
            companyCardExpiry = "";
        }
        return companyCardExpiry;
    }

    public void setCompanyCardExpiry(String companyCardExpiry) {
        this.companyCardExpiry = companyCardExpiry;
    }

    /**
     * Defaults null to "" and stores it.
     */
    public String getInsuranceCardExpiry() {
        if (insuranceCardExpiry == null) {
            insuranceCardExpiry = "";
        }
        return insuranceCardExpiry;
    }

    public void setInsuranceCardExpiry(String insuranceCardExpiry) {
        this.insuranceCardExpiry = insuranceCardExpiry;
    }

    /**
     * Defaults null to "" and stores it.
     */
    public String getLicenseRegistrationExpiry() {
        if (licenseRegistrationExpiry == null) {
            licenseRegistrationExpiry = "";
        }
        return licenseRegistrationExpiry;
    }

    public void setLicenseRegistrationExpiry(String licenseRegistrationExpiry) {
        this.licenseRegistrationExpiry = licenseRegistrationExpiry;
    }

    /**
     * Defaults null to "" and stores it.
     */
    public String getCarRegistrationExpiry() {
        if (carRegistrationExpiry == null) {
            carRegistrationExpiry = "";
        }
        return carRegistrationExpiry;
    }

    public void setCarRegistrationExpiry(String carRegistrationExpiry) {
        this.carRegistrationExpiry = carRegistrationExpiry;
    }

    /**
     * Held as a double, so fractional minutes are kept as they arrive.
     */
    public double getTotalLoginMinutes() {
        return totalLoginMinutes;
    }

    public void setTotalLoginMinutes(double totalLoginMinutes) {
        this.totalLoginMinutes = totalLoginMinutes;
    }

    /**
     * A raw string; no timestamp parsing happens here.
     */
    public String getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public String getDriverCompanyCode() {
        return driverCompanyCode;
    }

    public void setDriverCompanyCode(String driverCompanyCode) {
        this.driverCompanyCode = driverCompanyCode;
    }

    /**
     * Defaults null to "" and stores it.
     */
    public String getDriverSecondaryImage() {
        if (driverSecondaryImage == null) {
            driverSecondaryImage = "";
        }
        return driverSecondaryImage;
    }

    public void setDriverSecondaryImage(String driverSecondaryImage) {
        this.driverSecondaryImage = driverSecondaryImage;
    }

    public int getDriverJobs() {
        return driverJobs;
    }

    public void setDriverJobs(int driverJobs) {
        this.driverJobs = driverJobs;
    }

    public int getJobCancelled() {
        return jobCancelled;
    }

    public void setJobCancelled(int jobCancelled) {
        this.jobCancelled = jobCancelled;
    }

    public int getJobAccepted() {
        return jobAccepted;
    }

    public void setJobAccepted(int jobAccepted) {
        this.jobAccepted = jobAccepted;
    }

    public int getJobRequested() {
        return jobRequested;
    }

    public void setJobRequested(int jobRequested) {
        this.jobRequested = jobRequested;
    }

    /**
     * Returned exactly as stored, with no formatting.
     */
    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getLegalName() {
        return legalName;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    /**
     * Returns the stored list or null; unlike documentNames, there is no lazy default.
     */
    public List<Double> getTakeMeHome() {
        return takeMeHome;
    }

    public void setTakeMeHome(List<Double> takeMeHome) {
        this.takeMeHome = takeMeHome;
    }

    /**
     * Returns the stored list or null.
     */
    public List<Double> getCoords() {
        return coords;
    }

    public void setCoords(List<Double> coords) {
        this.coords = coords;
    }

    /**
     * A primitive double defaulting to 0.0; no range is enforced.
     */
    public double getBearing() {
        return bearing;
    }

    public void setBearing(double bearing) {
        this.bearing = bearing;
    }

    /**
     * A static nested record that no field of User references; it needs no outer User instance,
     * and its coordinates, rating and dates are strings, not numbers.
     */
    public static class Driver {
        /**
         * Maps the JSON key "_id" to id, as in the outer class.
         */
        @SerializedName("_id")
        private String id;
        private String latitude;
        private String longitude;
        private String driverCarNumber;
        private String driverCarModel;
        private String driverCar;
        private String driverLicenseExpiryDate;
        private String driverInsuranceExpiryDate;
        private String driverLicenseImage;
        private String driverInsuranceCardImage;
        /**
         * Kept as a String, so any numeric comparison needs parsing by the caller.
         */
        private String driverRating;

        private List<String> status;
        private String driverCarColor;
        private String driverCreated;
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getDriverLicenseImage() {
            return driverLicenseImage;
        }

        public void setDriverLicenseImage(String driverLicenseImage) {
            this.driverLicenseImage = driverLicenseImage;
        }

        public String getDriverCarColor() {
            return driverCarColor;
        }

        public String getDriverLicenseExpiryDate() {
            return driverLicenseExpiryDate;
        }

        public void setDriverLicenseExpiryDate(String driverLicenseExpiryDate) {
            this.driverLicenseExpiryDate = driverLicenseExpiryDate;
        }

        /**
         * The only getter in Driver with a default: null becomes "" and is stored; the other
         * getters return null when unset.
         */
        public String getDriverInsuranceCardImage() {
            if (driverInsuranceCardImage == null) {
                driverInsuranceCardImage = "";
            }
            return driverInsuranceCardImage;
        }

        public void setDriverInsuranceCardImage(String driverInsuranceCardImage) {
            this.driverInsuranceCardImage = driverInsuranceCardImage;
        }

        public String getDriverInsuranceExpiryDate() {
            return driverInsuranceExpiryDate;
        }

        public void setDriverInsuranceExpiryDate(String driverInsuranceExpiryDate) {
            this.driverInsuranceExpiryDate = driverInsuranceExpiryDate;
        }

        public String getDriverRating() {
            return driverRating;
        }

        public void setDriverRating(String driverRating) {
            this.driverRating = driverRating;
        }

        public String getDriverCarNumber() {
            return driverCarNumber;
        }

        public void setDriverCarNumber(String driverCarNumber) {
            this.driverCarNumber = driverCarNumber;
        }

        public String getDriverCar() {
            return driverCar;
        }

        public void setDriverCar(String driverCar) {
            this.driverCar = driverCar;
        }

        public List<String> getStatus() {
            return status;
        }

        public void setStatus(List<String> status) {
            this.status = status;
        }

        public String getDriverCreated() {
            return driverCreated;
        }

        public void setDriverCreated(String driverCreated) {
            this.driverCreated = driverCreated;
        }

        public String getDriverCarModel() {
            return driverCarModel;
        }

        public void setDriverCarColor(String driverCarColor) {
            this.driverCarColor = driverCarColor;
        }

        public void setDriverCarModel(String driverCarModel) {
            this.driverCarModel = driverCarModel;
        }
    }
}
