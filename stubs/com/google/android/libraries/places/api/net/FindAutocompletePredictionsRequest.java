// Stand-in for Google Places (com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest).
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.RectangularBounds;

public final class FindAutocompletePredictionsRequest {
    final String query;

    private FindAutocompletePredictionsRequest(String query) {
        this.query = query;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String query;

        /**
         * The token and the location bias below are dropped; the real builder keeps both for the
         * request.
         */
        public Builder setSessionToken(AutocompleteSessionToken token) {
            return this;
        }

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        public Builder setLocationBias(RectangularBounds bias) {
            return this;
        }

        public FindAutocompletePredictionsRequest build() {
            return new FindAutocompletePredictionsRequest(query);
        }
    }
}
