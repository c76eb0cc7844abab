/*
 * Holds mileage and total figures for one incentive assignment, along with its IncentiveTrip list.
 * Three getters, for deadMiles, loadedMiles and totalInc, report NaN as 0 without changing the
 * field; the other numeric getters return whatever is stored.
 */
package driver.cab.com.communication.models;

import java.util.List;

public class IncentiveAssign {
    private String _id;
    private double deadMiles;
    private double fixedLoadedMiles;
    private double loadedMiles;
    private double total;
    private double totalDmr;
    private double totalInc;
    private String totalLmr;
    private List<IncentiveTrip> trips;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Any sum that includes NaN is NaN, so NaN reads as 0 here. For example, a NaN dead-mile value
     * added to 4.5 loaded miles gives 4.5 rather than NaN. The stored field keeps NaN.
     */
    public double getDeadMiles() {
        if (Double.isNaN(deadMiles))
            return 0;
        return deadMiles;
    }

    public void setDeadMiles(double deadMiles) {
        this.deadMiles = deadMiles;
    }

    public double getFixedLoadedMiles() {
        return fixedLoadedMiles;
    }

    public void setFixedLoadedMiles(double fixedLoadedMiles) {
        this.fixedLoadedMiles = fixedLoadedMiles;
    }

    public double getLoadedMiles() {
        if (Double.isNaN(loadedMiles))
            return 0;
        return loadedMiles;
    }

    public void setLoadedMiles(double loadedMiles) {
        this.loadedMiles = loadedMiles;
    }

    /**
     * No NaN guard: a NaN total is returned as it is.
     */
    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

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

    /**
     * Kept as text, unlike the numeric totalDmr and totalInc.
     */
    public String getTotalLmr() {
        return totalLmr;
    }

    public void setTotalLmr(String totalLmr) {
        this.totalLmr = totalLmr;
    }

    public List<IncentiveTrip> getTrips() {
        return trips;
    }

    public void setTrips(List<IncentiveTrip> trips) {
        this.trips = trips;
    }
}
