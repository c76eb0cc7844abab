// Stand-in for Google Places (com.google.android.libraries.places.api.model.RectangularBounds): the area results are
// biased to; the stand-in does not order by it.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class RectangularBounds {
    private RectangularBounds() {
    }

    public static RectangularBounds newInstance(LatLng southwest, LatLng northeast) {
        // Drops both corners; the real one keeps them.
        return new RectangularBounds();
    }
}
