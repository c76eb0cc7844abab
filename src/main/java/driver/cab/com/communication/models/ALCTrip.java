/*
 * Read-only holder with no setters and no constructor taking arguments, so its fields are filled
 * reflectively by whatever deserializes it.
 */
package driver.cab.com.communication.models;

/**
 * A trip on the NEMT (ALC) marketplace as AlcMarketplaceFragment lists it
 * (AssignListItems.AlcMarketplace.alcNearByTrips). miles is the distance of its pickup from the
 * picked driver, null while no driver is picked.
 */
public class ALCTrip {
    private String tripId;
    private String scheduleTime;
    private String jobOriginAddress;
    private String jobDestinationAddress;
    /**
     * Boxed so that it can be null; unboxing it without a null check throws NullPointerException.
     */
    private Double miles;

    public String getTripId() {
        return tripId;
    }

    public String getScheduleTime() {
        return scheduleTime;
    }

    public String getJobOriginAddress() {
        return jobOriginAddress;
    }

    public String getJobDestinationAddress() {
        return jobDestinationAddress;
    }

    public Double getMiles() {
        return miles;
    }
}
