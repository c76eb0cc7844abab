// Stand-in for Google Play services maps (com.google.android.gms.maps.model.PolylineOptions): what a polyline is made
// from (points, width, colour, geodesic).
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    float width = 10.0f;
    int color = 0xff000000;
    /**
     * Stored but never passed on: the Polyline here has no geodesic, while the real one has
     * isGeodesic.
     */
    boolean geodesic;

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolylineOptions add(LatLng... points) {
        Collections.addAll(this.points, points);
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions geodesic(boolean geodesic) {
        this.geodesic = geodesic;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
