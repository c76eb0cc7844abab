// Stand-in for Google Play services maps (com.google.android.gms.maps.model.Marker): a marker the map keeps until it
// is removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    private final String id;
    private LatLng position;
    private String title;
    private BitmapDescriptor icon;
    private float anchorU;
    private float anchorV;
    private float rotation;
    private Object tag;

    /** Made by GoogleMap.addMarker; owner is the map's list of markers. */
    public Marker(List<Marker> owner, String id, MarkerOptions options) {
        this.owner = owner;
        this.id = id;
        position = options.position;
        title = options.title;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    /**
     * Ignored here; the real marker keeps the flag and is hidden when it is false.
     */
    public void setVisible(boolean visible) {
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void hideInfoWindow() {
    }

    public void remove() {
        owner.remove(this);
    }
}
