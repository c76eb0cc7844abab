/*
 * Holds the numbers of a fare formula as doubles, each with a getter and a setter, and carries
 * them through a Parcel in a fixed order.
 */
package driver.cab.com.DynamicFareModule.models;

import android.os.Parcel;
import android.os.Parcelable;

public class FormulaBean implements Parcelable {
    private double companyInTake;
    private double serviceCharge;
    private double serviceMinimumCharge;
    private double serviceMinimumLimit;

    /**
     * Every value stays 0.0 until it is set or read from a parcel.
     */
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

    /**
     * Reads the four doubles in the order writeToParcel writes them. The parcel stores no names,
     * so order alone decides which value lands in which field. For example, swapping the two
     * minimum lines on one side would turn a charge of 5.0 into a limit of 5.0.
     */
    protected FormulaBean(Parcel in) {
        companyInTake = in.readDouble();
        serviceCharge = in.readDouble();
        serviceMinimumCharge = in.readDouble();
        serviceMinimumLimit = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(companyInTake);
        dest.writeDouble(serviceCharge);
        dest.writeDouble(serviceMinimumCharge);
        dest.writeDouble(serviceMinimumLimit);
    }

    /**
     * Returns 0 because the contents include no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FormulaBean> CREATOR = new Creator<FormulaBean>() {
        @Override
        public FormulaBean createFromParcel(Parcel in) {
            return new FormulaBean(in);
        }

        @Override
        public FormulaBean[] newArray(int size) {
            return new FormulaBean[size];
        }
    };
}
