// Stand-in for Google Play services maps (com.google.android.gms.maps.UiSettings): the map's control switches, kept.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean compassEnabled = true;
    private boolean mapToolbarEnabled = true;
    private boolean myLocationButtonEnabled = true;
    private boolean tiltGesturesEnabled = true;
    private boolean allGesturesEnabled = true;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
        tiltGesturesEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public boolean isMapToolbarEnabled() {
        return mapToolbarEnabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public boolean isTiltGesturesEnabled() {
        return tiltGesturesEnabled;
    }

    public boolean isAllGesturesEnabled() {
        return allGesturesEnabled;
    }
}
