// Stand-in for Google Places (com.google.android.libraries.places.api.net.FetchPlaceRequest): asks for a place's
// details by its id.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.Place;

import java.util.List;

public final class FetchPlaceRequest {
    final String placeId;

    private FetchPlaceRequest(String placeId) {
        this.placeId = placeId;
    }

    public static FetchPlaceRequest newInstance(String placeId, List<Place.Field> placeFields) {
        // Ignores placeFields; the real one returns only those fields.
        return new FetchPlaceRequest(placeId);
    }
}
