/*
 * Carries the fare breakdown of one job: totals, rates, distances, time and a price unit, all
 * doubles except the price unit string. Values arrive through setters or the Parcel constructor.
 * Only six fields have getters; the rest are kept and travel with the object through the Parcel.
 * writeToParcel and the Parcel constructor must list all 23 fields in the same order, because the
 * parcel stores values without names.
 */
package driver.cab.com.DynamicFareModule.models;

import android.os.Parcel;
import android.os.Parcelable;

public class JobFareDetailBean implements Parcelable {
    private double bookingServiceCharge;
    private double jobFee;
    private String priceUnit;
    private double timeDuration;
    private double totalFare;
    private double totalMile;
    private double additionalWaitTimeCharges;
    private double baseFare;
    private double bookingCharge;
    private double companyCharge;
    private double distance;
    private double extraBaseMileFare;
    private double extraBaseMiles;
    private double jobFlatFee;
    private double jobTollFee;
    private double passengerCharges;
    private double perMile;
    private double perMinuteRate;
    private double pickUpSurchargeDistance;
    private double pickUpSurchargeFare;
    private double serviceCharge;
    private double stopCharges;
    private double totalMinuteRate;

    /**
     * Every number starts at 0.0 and priceUnit at null until it is set or read from a parcel.
     */
    public JobFareDetailBean() {
    }

    public double getBookingServiceCharge() {
        return bookingServiceCharge;
    }

    public void setBookingServiceCharge(double bookingServiceCharge) {
        this.bookingServiceCharge = bookingServiceCharge;
    }

    public double getJobFee() {
        return jobFee;
    }

    public void setJobFee(double jobFee) {
        this.jobFee = jobFee;
    }

    /**
     * In the shown code only the Parcel constructor assigns priceUnit, so a bean built with the
     * no-argument constructor returns null here.
     */
    public String getPriceUnit() {
        return priceUnit;
    }

    public double getTimeDuration() {
        return timeDuration;
    }

    public void setTimeDuration(double timeDuration) {
        this.timeDuration = timeDuration;
    }

    public double getTotalFare() {
        return totalFare;
    }

    public void setTotalFare(double totalFare) {
        this.totalFare = totalFare;
    }

    public double getTotalMile() {
        return totalMile;
    }

    public void setTotalMile(double totalMile) {
        this.totalMile = totalMile;
    }

    /**
     * From here on the fields have setters but no getters here. Their values are still written
     * into the parcel and restored from it.
     */
    public void setAdditionalWaitTimeCharges(double additionalWaitTimeCharges) {
        this.additionalWaitTimeCharges = additionalWaitTimeCharges;
    }

    public void setBaseFare(double baseFare) {
        this.baseFare = baseFare;
    }

    public void setBookingCharge(double bookingCharge) {
        this.bookingCharge = bookingCharge;
    }

    public void setCompanyCharge(double companyCharge) {
        this.companyCharge = companyCharge;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setExtraBaseMileFare(double extraBaseMileFare) {
        this.extraBaseMileFare = extraBaseMileFare;
    }

    public void setExtraBaseMiles(double extraBaseMiles) {
        this.extraBaseMiles = extraBaseMiles;
    }

    public void setJobFlatFee(double jobFlatFee) {
        this.jobFlatFee = jobFlatFee;
    }

    public void setJobTollFee(double jobTollFee) {
        this.jobTollFee = jobTollFee;
    }

    public void setPassengerCharges(double passengerCharges) {
        this.passengerCharges = passengerCharges;
    }

    public void setPerMile(double perMile) {
        this.perMile = perMile;
    }

    public void setPerMinuteRate(double perMinuteRate) {
        this.perMinuteRate = perMinuteRate;
    }

    public void setPickUpSurchargeDistance(double pickUpSurchargeDistance) {
        this.pickUpSurchargeDistance = pickUpSurchargeDistance;
    }

    public void setPickUpSurchargeFare(double pickUpSurchargeFare) {
        this.pickUpSurchargeFare = pickUpSurchargeFare;
    }

    public void setServiceCharge(double serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public void setStopCharges(double stopCharges) {
        this.stopCharges = stopCharges;
    }

    public void setTotalMinuteRate(double totalMinuteRate) {
        this.totalMinuteRate = totalMinuteRate;
    }

    /**
     * Reads the 23 values in exactly the order writeToParcel writes them. If perMile and
     * perMinuteRate were swapped on only one side, a per-mile rate of 2.5 would come back as a
     * per-minute rate of 2.5, and no error would show it.
     */
    protected JobFareDetailBean(Parcel in) {
        bookingServiceCharge = in.readDouble();
        jobFee = in.readDouble();
        // The one string in the sequence. A null written by writeString reads back as null.
        priceUnit = in.readString();
        timeDuration = in.readDouble();
        totalFare = in.readDouble();
        totalMile = in.readDouble();
        additionalWaitTimeCharges = in.readDouble();
        baseFare = in.readDouble();
        bookingCharge = in.readDouble();
        companyCharge = in.readDouble();
        distance = in.readDouble();
        extraBaseMileFare = in.readDouble();
        extraBaseMiles = in.readDouble();
        jobFlatFee = in.readDouble();
        jobTollFee = in.readDouble();
        passengerCharges = in.readDouble();
        perMile = in.readDouble();
        perMinuteRate = in.readDouble();
        pickUpSurchargeDistance = in.readDouble();
        pickUpSurchargeFare = in.readDouble();
        serviceCharge = in.readDouble();
        stopCharges = in.readDouble();
        totalMinuteRate = in.readDouble();
    }

    /**
     * Writes one double per numeric field and one string for priceUnit. This order is the contract
     * the Parcel constructor reads by.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(bookingServiceCharge);
        dest.writeDouble(jobFee);
        dest.writeString(priceUnit);
        dest.writeDouble(timeDuration);
        dest.writeDouble(totalFare);
        dest.writeDouble(totalMile);
        dest.writeDouble(additionalWaitTimeCharges);
        dest.writeDouble(baseFare);
        dest.writeDouble(bookingCharge);
        dest.writeDouble(companyCharge);
        dest.writeDouble(distance);
        dest.writeDouble(extraBaseMileFare);
        dest.writeDouble(extraBaseMiles);
        dest.writeDouble(jobFlatFee);
        dest.writeDouble(jobTollFee);
        dest.writeDouble(passengerCharges);
        dest.writeDouble(perMile);
        dest.writeDouble(perMinuteRate);
        dest.writeDouble(pickUpSurchargeDistance);
        dest.writeDouble(pickUpSurchargeFare);
        dest.writeDouble(serviceCharge);
        dest.writeDouble(stopCharges);
        dest.writeDouble(totalMinuteRate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild a bean from a Parcel and to create typed arrays when beans are
     * parcelled as an array.
     */
    public static final Creator<JobFareDetailBean> CREATOR = new Creator<JobFareDetailBean>() {
        @Override
        public JobFareDetailBean createFromParcel(Parcel in) {
            return new JobFareDetailBean(in);
        }

        @Override
        public JobFareDetailBean[] newArray(int size) {
            return new JobFareDetailBean[size];
        }
    };
}
