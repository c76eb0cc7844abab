/*
 * Holds a fare result: a success flag, a message and a fare breakdown. The breakdown splits into
 * the job part (base fare, distance and time with their rates, a passenger rate and a job total)
 * and the arrive part (arrival miles, time, extra miles and fee), plus service and company charges
 * and an overall total. Every class is a plain holder with matching getters and setters and no
 * logic of its own.
 */
package driver.cab.com;

/**
 * Top level of the fare result; the message accompanies the success flag.
 */
public class FareResponce {

    private boolean success;
    private String message;
    /**
     * Stays null until set, so callers of getFare must allow for a missing breakdown.
     */
    private FareBean fare;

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

    public FareBean getFare() {
        return fare;
    }

    /**
     * Stores the given object as is; no copy or validation is made.
     */
    public void setFare(FareBean fare) {
        this.fare = fare;
    }

    /**
     * Groups the two partial breakdowns with the charges and overall total; no method here adds
     * the parts up, so totalFare is exactly the value that was set.
     */
    public static class FareBean {

        private JobBean job;
        private ArriveBean arrive;
        /**
         * Primitive doubles default to 0.0, so a charge that was never set reads as zero instead
         * of as absent.
         */
        private double serviceCharge;
        private double companyCharge;
        private double totalFare;

        public JobBean getJob() {
            return job;
        }

        public void setJob(JobBean job) {
            this.job = job;
        }

        public ArriveBean getArrive() {
            return arrive;
        }

        public void setArrive(ArriveBean arrive) {
            this.arrive = arrive;
        }

        public double getServiceCharge() {
            return serviceCharge;
        }

        public void setServiceCharge(double serviceCharge) {
            this.serviceCharge = serviceCharge;
        }

        public double getCompanyCharge() {
            return companyCharge;
        }

        public void setCompanyCharge(double companyCharge) {
            this.companyCharge = companyCharge;
        }

        public double getTotalFare() {
            return totalFare;
        }

        public void setTotalFare(double totalFare) {
            this.totalFare = totalFare;
        }

        /**
         * Per-job figures keep per-unit rates beside totals, for instance perMile next to
         * totalMileRate; the totals are stored values, not derived here.
         */
        public static class JobBean {

            private double baseFare;
            private double totalJobMiles;
            private double totalJobTime;
            private double perMinuteRate;
            private double totalMinuteRate;
            private double perMile;
            private double totalMileRate;
            private double passengerRate;
            /**
             * Like every total in these classes, this is set independently and is not recomputed
             * when the rates change.
             */
            private double totalJobRate;

            public double getBaseFare() {
                return baseFare;
            }

            public void setBaseFare(double baseFare) {
                this.baseFare = baseFare;
            }

            public double getTotalJobMiles() {
                return totalJobMiles;
            }

            public void setTotalJobMiles(double totalJobMiles) {
                this.totalJobMiles = totalJobMiles;
            }

            public double getTotalJobTime() {
                return totalJobTime;
            }

            public void setTotalJobTime(double totalJobTime) {
                this.totalJobTime = totalJobTime;
            }

            public double getPerMinuteRate() {
                return perMinuteRate;
            }

            public void setPerMinuteRate(double perMinuteRate) {
                this.perMinuteRate = perMinuteRate;
            }

            public double getTotalMinuteRate() {
                return totalMinuteRate;
            }

            public void setTotalMinuteRate(double totalMinuteRate) {
                this.totalMinuteRate = totalMinuteRate;
            }

            public double getPerMile() {
                return perMile;
            }

            public void setPerMile(double perMile) {
                this.perMile = perMile;
            }

            public double getTotalMileRate() {
                return totalMileRate;
            }

            public void setTotalMileRate(double totalMileRate) {
                this.totalMileRate = totalMileRate;
            }

            public double getPassengerRate() {
                return passengerRate;
            }

            public void setPassengerRate(double passengerRate) {
                this.passengerRate = passengerRate;
            }

            public double getTotalJobRate() {
                return totalJobRate;
            }

            public void setTotalJobRate(double totalJobRate) {
                this.totalJobRate = totalJobRate;
            }
        }

        /**
         * Arrival figures, kept separate from the job figures so the two parts can be read on
         * their own.
         */
        public static class ArriveBean {

            private double totalArriveMiles;
            private double totalArriveTime;
            /**
             * Kept apart from totalArriveMiles; neither value is checked against the other.
             */
            private double extraArriveMiles;
            private double totalArriveFee;

            public double getTotalArriveMiles() {
                return totalArriveMiles;
            }

            public void setTotalArriveMiles(double totalArriveMiles) {
                this.totalArriveMiles = totalArriveMiles;
            }

            public double getTotalArriveTime() {
                return totalArriveTime;
            }

            public void setTotalArriveTime(double totalArriveTime) {
                this.totalArriveTime = totalArriveTime;
            }

            public double getExtraArriveMiles() {
                return extraArriveMiles;
            }

            public void setExtraArriveMiles(double extraArriveMiles) {
                this.extraArriveMiles = extraArriveMiles ;
            }

            public double getTotalArriveFee() {
                return totalArriveFee;
            }

            public void setTotalArriveFee(double totalArriveFee) {
                this.totalArriveFee = totalArriveFee;
            }
        }
    }
}
