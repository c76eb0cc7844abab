package driver.cab.com.DynamicFareModule.models;

public class FormulaBean {
    private double companyInTake;
    private double serviceCharge;
    private double serviceMinimumCharge;
    private double serviceMinimumLimit;

    public FormulaBean() {
    }

    public double getCompanyInTake() {
        return companyInTake;
    }

    public void setCompanyInTake(double companyInTake) {
        this.companyInTake = companyInTake;
    }

    public double getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(double serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public double getServiceMinimumCharge() {
        return serviceMinimumCharge;
    }

    public void setServiceMinimumCharge(double serviceMinimumCharge) {
        this.serviceMinimumCharge = serviceMinimumCharge;
    }

    public double getServiceMinimumLimit() {
        return serviceMinimumLimit;
    }

    public void setServiceMinimumLimit(double serviceMinimumLimit) {
        this.serviceMinimumLimit = serviceMinimumLimit;
    }
}
