// Stand-in for Google Play services maps (com.google.android.gms.maps.model.MapStyleOptions): a map style, accepted
// and not drawn.
package com.google.android.gms.maps.model;

public final class MapStyleOptions {
    public MapStyleOptions(String json) {
    }
}
