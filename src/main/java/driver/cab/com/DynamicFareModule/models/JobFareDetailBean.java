package driver.cab.com.DynamicFareModule.models;

public class JobFareDetailBean {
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
}
