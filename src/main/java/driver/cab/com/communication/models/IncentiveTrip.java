/*
 * Holds one trip's mileage, schedule time, status and totals, as listed under an IncentiveAssign.
 * Only getLoadedMiles and getTotalInc map NaN to 0; deadMiles, milage and totalLmr are strings,
 * and totalDmr is returned as stored.
 */
package driver.cab.com.communication.models;

public class IncentiveTrip {
    /**
     * A string here, while IncentiveAssign keeps its deadMiles as a double, so values moving
     * between the two need conversion.
     */
    private String deadMiles;
    private double loadedMiles;
    private String milage;
    private String scheduleTime;
    private String status;
    private double totalDmr;
    private double totalInc;
    private String totalLmr;
    private String tripId;

    public String getDeadMiles() {
        return deadMiles;
    }

    public void setDeadMiles(String deadMiles) {
        this.deadMiles = deadMiles;
    }

    /**
     * Returns 0 for NaN and leaves the field unchanged, so per-trip sums stay numeric.
     */
    public double getLoadedMiles() {
        if (Double.isNaN(loadedMiles))
            return 0;
        return loadedMiles;
    }

    public void setLoadedMiles(double loadedMiles) {
        this.loadedMiles = loadedMiles;
    }

    public String getMilage() {
        return milage;
    }

    public void setMilage(String milage) {
        this.milage = milage;
    }

    public String getScheduleTime() {
        return scheduleTime;
    }

    public void setScheduleTime(String scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * No NaN guard, unlike getTotalInc, so a NaN stored here passes through.
     */
    public double getTotalDmr() {
        return totalDmr;
    }

    public void setTotalDmr(double totalDmr) {
        this.totalDmr = totalDmr;
    }

    public double getTotalInc() {
        if (Double.isNaN(totalInc))
            return 0;
        return totalInc;
    }

    public void setTotalInc(double totalInc) {
        this.totalInc = totalInc;
    }

    public String getTotalLmr() {
        return totalLmr;
    }

    public void setTotalLmr(String totalLmr) {
        this.totalLmr = totalLmr;
    }

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }
}
