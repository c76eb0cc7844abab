/*
 * Carries one flag that is fixed by the constructor and read through isShowProgress; it has no
 * default value.
 */
package driver.cab.com.event;

/**
 * Event to reload the CTC (marketplace) trips, with or without a progress indicator.
 */
public class RefreshCTCTrips {

    private boolean showProgress;

    public RefreshCTCTrips(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public boolean isShowProgress() {
        return showProgress;
    }
}
