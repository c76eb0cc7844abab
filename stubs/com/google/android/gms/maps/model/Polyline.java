// Stand-in for Google Play services maps (com.google.android.gms.maps.model.Polyline): a line the map keeps until it
// is removed.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> owner;
    private final List<LatLng> points;
    private final float width;
    private final int color;

    /** Made by GoogleMap.addPolyline; owner is the map's list of polylines. */
    public Polyline(List<Polyline> owner, PolylineOptions options) {
        this.owner = owner;
        points = new ArrayList<>(options.points);
        width = options.width;
        color = options.color;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public void remove() {
        owner.remove(this);
    }
}
