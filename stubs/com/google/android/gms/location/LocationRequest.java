// Stand-in for Google Play services location (com.google.android.gms.location.LocationRequest): how often and how
// finely location updates are wanted, kept for the stand-in client.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = Priority.PRIORITY_HIGH_ACCURACY;

    private int priority = 102;
    private long interval = 3600000L;
    private long fastestInterval = 600000L;
    private float smallestDisplacement;

    /** @deprecated as in the real API */
    @Deprecated
    public LocationRequest() {
    }

    /** @deprecated as in the real API */
    @Deprecated
    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /**
     * Leaves the fastest interval unchanged; in the real class it follows a new interval unless it
     * was set explicitly.
     */
    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setSmallestDisplacement(float meters) {
        smallestDisplacement = meters;
        return this;
    }

    public long getFastestInterval() {
        return fastestInterval;
    }

    public float getSmallestDisplacement() {
        return smallestDisplacement;
    }

    public static final class Builder {
        private final LocationRequest request = new LocationRequest();

        public Builder(int priority, long intervalMillis) {
            request.priority = priority;
            request.interval = intervalMillis;
            request.fastestInterval = intervalMillis;
        }

        /**
         * Ignored here, as is setMaxUpdateDelayMillis below; the real builder keeps both.
         */
        public Builder setWaitForAccurateLocation(boolean wait) {
            return this;
        }

        public Builder setMinUpdateIntervalMillis(long millis) {
            request.fastestInterval = millis;
            return this;
        }

        public Builder setMaxUpdateDelayMillis(long millis) {
            return this;
        }

        public LocationRequest build() {
            return request;
        }
    }
}
