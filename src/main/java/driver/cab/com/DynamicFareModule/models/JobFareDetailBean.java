package driver.cab.com.DynamicFareModule.models;

import android.os.Parcel;
import android.os.Parcelable;

public class JobFareDetailBean implements Parcelable {
    private String bookingServiceCharge;
    private String jobFee;
    private String priceUnit;
    private int timeDuration;
    private String totalFare;
    private String totalMile;
    private String additionalWaitTimeCharges;
    private String baseFare;
    private String bookingCharge;
    private String companyCharge;
    private String distance;
    private String extraBaseMileFare;
    private String extraBaseMiles;
    private String jobFlatFee;
    private String jobTollFee;
    private String passengerCharges;
    private String perMile;
    private String perMinuteRate;
    private String pickUpSurchargeDistance;
    private String pickUpSurchargeFare;
    private String serviceCharge;
    private int stopCharges;
    private String totalMinuteRate;

    public JobFareDetailBean() {
    }

    public String getBookingServiceCharge() {
        return bookingServiceCharge;
    }

    public void setBookingServiceCharge(String bookingServiceCharge) {
        this.bookingServiceCharge = bookingServiceCharge;
    }

    public String getJobFee() {
        return jobFee;
    }

    public void setJobFee(String jobFee) {
        this.jobFee = jobFee;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public int getTimeDuration() {
        return timeDuration;
    }

    public void setTimeDuration(int timeDuration) {
        this.timeDuration = timeDuration;
    }

    public String getTotalFare() {
        return totalFare;
    }

    public void setTotalFare(String totalFare) {
        this.totalFare = totalFare;
    }

    public String getTotalMile() {
        return totalMile;
    }

    public void setTotalMile(String totalMile) {
        this.totalMile = totalMile;
    }

    public void setAdditionalWaitTimeCharges(String additionalWaitTimeCharges) {
        this.additionalWaitTimeCharges = additionalWaitTimeCharges;
    }

    public void setBaseFare(String baseFare) {
        this.baseFare = baseFare;
    }

    public void setBookingCharge(String bookingCharge) {
        this.bookingCharge = bookingCharge;
    }

    public void setCompanyCharge(String companyCharge) {
        this.companyCharge = companyCharge;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setExtraBaseMileFare(String extraBaseMileFare) {
        this.extraBaseMileFare = extraBaseMileFare;
    }

    public void setExtraBaseMiles(String extraBaseMiles) {
        this.extraBaseMiles = extraBaseMiles;
    }

    public void setJobFlatFee(String jobFlatFee) {
        this.jobFlatFee = jobFlatFee;
    }

    public void setJobTollFee(String jobTollFee) {
        this.jobTollFee = jobTollFee;
    }

    public void setPassengerCharges(String passengerCharges) {
        this.passengerCharges = passengerCharges;
    }

    public void setPerMile(String perMile) {
        this.perMile = perMile;
    }

    public void setPerMinuteRate(String perMinuteRate) {
        this.perMinuteRate = perMinuteRate;
    }

    public void setPickUpSurchargeDistance(String pickUpSurchargeDistance) {
        this.pickUpSurchargeDistance = pickUpSurchargeDistance;
    }

    public void setPickUpSurchargeFare(String pickUpSurchargeFare) {
        this.pickUpSurchargeFare = pickUpSurchargeFare;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public void setStopCharges(int stopCharges) {
        this.stopCharges = stopCharges;
    }

    public void setTotalMinuteRate(String totalMinuteRate) {
        this.totalMinuteRate = totalMinuteRate;
    }

    protected JobFareDetailBean(Parcel in) {
        bookingServiceCharge = in.readString();
        jobFee = in.readString();
        priceUnit = in.readString();
        timeDuration = in.readInt();
        totalFare = in.readString();
        totalMile = in.readString();
        additionalWaitTimeCharges = in.readString();
        baseFare = in.readString();
        bookingCharge = in.readString();
        companyCharge = in.readString();
        distance = in.readString();
        extraBaseMileFare = in.readString();
        extraBaseMiles = in.readString();
        jobFlatFee = in.readString();
        jobTollFee = in.readString();
        passengerCharges = in.readString();
        perMile = in.readString();
        perMinuteRate = in.readString();
        pickUpSurchargeDistance = in.readString();
        pickUpSurchargeFare = in.readString();
        serviceCharge = in.readString();
        stopCharges = in.readInt();
        totalMinuteRate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bookingServiceCharge);
        dest.writeString(jobFee);
        dest.writeString(priceUnit);
        dest.writeInt(timeDuration);
        dest.writeString(totalFare);
        dest.writeString(totalMile);
        dest.writeString(additionalWaitTimeCharges);
        dest.writeString(baseFare);
        dest.writeString(bookingCharge);
        dest.writeString(companyCharge);
        dest.writeString(distance);
        dest.writeString(extraBaseMileFare);
        dest.writeString(extraBaseMiles);
        dest.writeString(jobFlatFee);
        dest.writeString(jobTollFee);
        dest.writeString(passengerCharges);
        dest.writeString(perMile);
        dest.writeString(perMinuteRate);
        dest.writeString(pickUpSurchargeDistance);
        dest.writeString(pickUpSurchargeFare);
        dest.writeString(serviceCharge);
        dest.writeInt(stopCharges);
        dest.writeString(totalMinuteRate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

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
