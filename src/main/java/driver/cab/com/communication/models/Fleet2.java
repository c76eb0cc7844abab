/*
 * Holds the same car and odometer fields as Fleet, plus three boolean flags and an LOSDetails
 * object, as a plain bean that is not Parcelable. Callers fill it through setters and read it
 * through getters, and nothing is computed. Four car-descriptor getters replace a null field with
 * an empty string and keep it, while getVin and getSetiDecall return the field exactly as stored.
 */
package driver.cab.com.communication.models;

import driver.cab.com.models.LOSDetails;

public class Fleet2{

    private String los,profileImageURL,spaceType;


    /**
     * All three flags start false and change only through their setters.
     */
    private boolean isServiceArea,isFundingSource,isCapacity;

    private LOSDetails losDetails;
    private int cabImageRes;

    /**
     * Unlike Fleet.getVin, this returns null when vin was never set.
     */
    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getSetiDecall() {
        return setiDecall;
    }

    public void setSetiDecall(String setiDecall) {
        this.setiDecall = setiDecall;
    }

    private String _id,driverCarNumber,driverCarModel,driverCarColor,driverCar;
    private int projectedOdometer,realOdometer;
    private String vin,setiDecall;


    /**
     * Defaults to false; only setSelected changes it.
     */
    private boolean isSelected = false;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getCabImageRes() {
        return cabImageRes;
    }

    public void setCabImageRes(int cabImageRes) {
        this.cabImageRes = cabImageRes;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Writes "" back into the field when it is null, so the first read changes the object's state;
     * a later setDriverCarNumber(null) restores null until the next read.
     */
    public String getDriverCarNumber() {
        if (driverCarNumber == null){
            driverCarNumber = "";
        }
        return driverCarNumber;
    }

    public void setDriverCarNumber(String driverCarNumber) {
        this.driverCarNumber = driverCarNumber;
    }

    /**
     * Same null-to-empty replacement as getDriverCarNumber.
     */
    public String getDriverCarModel() {
        if (driverCarModel == null){
            driverCarModel = "";
        }
        return driverCarModel;
    }

    public void setDriverCarModel(String driverCarModel) {
        this.driverCarModel = driverCarModel;
    }

    /**
     * Same null-to-empty replacement as getDriverCarNumber.
     */
    public String getDriverCarColor() {
        if (driverCarColor == null){
            driverCarColor = "";
        }
        return driverCarColor;
    }

    public void setDriverCarColor(String driverCarColor) {
        this.driverCarColor = driverCarColor;
    }

    /**
     * Same null-to-empty replacement as getDriverCarNumber.
     */
    public String getDriverCar() {
        if (driverCar == null){
            driverCar = "";
        }
        return driverCar;
    }

    public void setDriverCar(String driverCar) {
        this.driverCar = driverCar;
    }

    /**
     * Unset odometer values read as 0, since int fields default to zero.
     */
    public int getProjectedOdometer() {
        return projectedOdometer;
    }

    public void setProjectedOdometer(int projectedOdometer) {
        this.projectedOdometer = projectedOdometer;
    }

    public int getRealOdometer() {
        return realOdometer;
    }

    public void setRealOdometer(int realOdometer) {
        this.realOdometer = realOdometer;
    }


    public String getLos() {
        return los;
    }

    public void setLos(String los) {
        this.los = los;
    }

    public String getProfileImageURL() {
        return profileImageURL;
    }

    public void setProfileImageURL(String profileImageURL) {
        this.profileImageURL = profileImageURL;
    }

    public String getSpaceType() {
        return spaceType;
    }

    public void setSpaceType(String spaceType) {
        this.spaceType = spaceType;
    }



    public boolean isServiceArea() {
        return isServiceArea;
    }

    public void setServiceArea(boolean serviceArea) {
        isServiceArea = serviceArea;
    }

    public boolean isFundingSource() {
        return isFundingSource;
    }

    public void setFundingSource(boolean fundingSource) {
        isFundingSource = fundingSource;
    }

    public boolean isCapacity() {
        return isCapacity;
    }

    public void setCapacity(boolean capacity) {
        isCapacity = capacity;
    }

    /**
     * May return null if never set; no default object is created.
     */
    public LOSDetails getLosDetails() {
        return losDetails;
    }

    public void setLosDetails(LOSDetails losDetails) {
        this.losDetails = losDetails;
    }
}
