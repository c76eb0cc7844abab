// Stand-in for Google Play services maps (com.google.android.gms.maps.UiSettings): the map's control switches, accepted (nothing is drawn).
package com.google.android.gms.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }
}
