// Stand-in for Google Play services maps (com.google.android.gms.maps.model.MapStyleOptions): a map style, kept as
// its JSON text.
package com.google.android.gms.maps.model;

public final class MapStyleOptions {
    private final String json;

    public MapStyleOptions(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
