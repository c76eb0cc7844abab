// Stand-in for Google Play services maps (com.google.android.gms.maps.model.LatLngBounds): a latitude/longitude
// rectangle with the real class's arithmetic (longitudes may wrap across the 180th meridian).
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        if (northeast.latitude < southwest.latitude) {
            throw new IllegalArgumentException("southern latitude exceeds northern latitude (" + southwest.latitude
                    + " > " + northeast.latitude + ")");
        }
        this.southwest = southwest;
        this.northeast = northeast;
    }

    static boolean containsLongitude(double west, double east, double lng) {
        return west <= east ? west <= lng && lng <= east : west <= lng || lng <= east;
    }

    /** Degrees from lng eastward to west (how far west must move to take lng in). */
    static double westGap(double west, double lng) {
        return ((west - lng) + 360.0) % 360.0;
    }

    /** Degrees from east eastward to lng (how far east must move to take lng in). */
    static double eastGap(double east, double lng) {
        return ((lng - east) + 360.0) % 360.0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LatLngBounds)) return false;
        LatLngBounds other = (LatLngBounds) o;
        return southwest.equals(other.southwest) && northeast.equals(other.northeast);
    }

    @Override
    public int hashCode() {
        return 31 * southwest.hashCode() + northeast.hashCode();
    }

    @Override
    public String toString() {
        return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}";
    }

    public static final class Builder {
        private double south = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY;
        private double west = Double.NaN;
        private double east = Double.NaN;

        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            double lng = point.longitude;
            if (Double.isNaN(west)) {
                west = lng;
                east = lng;
            } else if (!containsLongitude(west, east, lng)) {
                if (westGap(west, lng) < eastGap(east, lng)) {
                    west = lng;
                } else {
                    east = lng;
                }
            }
            return this;
        }

        public LatLngBounds build() {
            if (Double.isNaN(west)) {
                throw new IllegalStateException("no included points");
            }
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
