// Stand-in for Google Places (com.google.android.libraries.places.api.Places): no Google servers here; the client
// answers from the small list of places in places.tsv beside this file.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private static boolean initialized;

    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
        // apiKey is ignored here; the real SDK sends it with requests.
        initialized = true;
    }

    public static PlacesClient createClient(Context context) {
        if (!initialized) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new PlacesClient(KnownPlaces.load());
    }
}
