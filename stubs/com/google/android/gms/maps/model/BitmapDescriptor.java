// Stand-in for Google Play services maps (com.google.android.gms.maps.model.BitmapDescriptor): a marker icon,
// keeping what it was made from.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;
    final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }
}
