/*
 * Read-only vehicle record covering make, model, color, capacity, identifiers, owner details,
 * insurance and inspection data, and document images. Every field is a String with no setter,
 * including capacity, expiry dates and the odometer. Values therefore arrive only through
 * reflection-based parsing, and the caller must convert any number or date.
 */
package driver.cab.com.models;

public class Vehicle {
    /**
     * capacity is text, so a caller needing a number must parse it and handle null or non-numeric
     * values.
     */
    private String capacity;
    /**
     * Expiry dates are raw strings in whatever format the source sends, so comparing them with
     * today needs parsing in the caller.
     */
    private String carRegistrationExpiry;
    private String driverCar;
    private String driverCarColor;
    private String driverCarModel;
    /**
     * The image fields hold strings, not image data.
     */
    private String driverCarRegistrationImage;
    private String driverInsuranceCardImage;
    private String driverStateInspectionImage;
    private String insuranceCardExpiry;
    private String insuranceCompany;
    private String kindOfInsurance;
    private String licenseNo;
    private String ownerAddress;
    private String ownerBusiness;
    private String ownerImage;
    private String ownerName;
    private String ownerPhone;
    /**
     * realOdometer must be parsed before any arithmetic, and a null or non-numeric value makes the
     * parse throw.
     */
    private String realOdometer;
    private String stateInspectionCardExpiry;
    private String vin;
    private String _id;

    public String getCapacity() {
        return capacity;
    }

    public String getCarRegistrationExpiry() {
        return carRegistrationExpiry;
    }

    public String getDriverCar() {
        return driverCar;
    }

    public String getDriverCarColor() {
        return driverCarColor;
    }

    public String getDriverCarModel() {
        return driverCarModel;
    }

    public String getDriverCarRegistrationImage() {
        return driverCarRegistrationImage;
    }

    public String getDriverInsuranceCardImage() {
        return driverInsuranceCardImage;
    }

    public String getDriverStateInspectionImage() {
        return driverStateInspectionImage;
    }

    public String getInsuranceCardExpiry() {
        return insuranceCardExpiry;
    }

    public String getInsuranceCompany() {
        return insuranceCompany;
    }

    public String getKindOfInsurance() {
        return kindOfInsurance;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public String getOwnerAddress() {
        return ownerAddress;
    }

    public String getOwnerBusiness() {
        return ownerBusiness;
    }

    public String getOwnerImage() {
        return ownerImage;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public String getRealOdometer() {
        return realOdometer;
    }

    public String getStateInspectionCardExpiry() {
        return stateInspectionCardExpiry;
    }

    public String getVin() {
        return vin;
    }

    public String get_id() {
        return _id;
    }
}
