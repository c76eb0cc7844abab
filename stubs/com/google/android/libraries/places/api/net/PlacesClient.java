// Stand-in for Google Places (com.google.android.libraries.places.api.net.PlacesClient): predictions are the known
// places (places.tsv) whose name or address holds every typed word (up to five, as the real service gives), and
// place details are looked up by id; an unknown id fails with ApiException status 9011 (NOT_FOUND).
package com.google.android.libraries.places.api.net;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PlacesClient {
    private final List<Place> places;

    public PlacesClient(List<Place> places) {
        this.places = places;
    }

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(
            FindAutocompletePredictionsRequest request) {
        String query = request.query == null ? "" : request.query.trim().toLowerCase(Locale.US);
        String[] words = query.isEmpty() ? new String[0] : query.split("\\s+");
        List<AutocompletePrediction> predictions = new ArrayList<>();
        for (Place place : places) {
            String text = (place.getName() + ", " + place.getAddress()).toLowerCase(Locale.US);
            boolean all = words.length > 0;
            for (String word : words) {
                all &= text.contains(word);
            }
            if (all && predictions.size() < 5) {
                predictions.add(new AutocompletePrediction(place, words));
            }
        }
        return Tasks.forResult(new FindAutocompletePredictionsResponse(predictions));
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        for (Place place : places) {
            if (place.getId().equals(request.placeId)) {
                return Tasks.forResult(new FetchPlaceResponse(place));
            }
        }
        return Tasks.forException(new ApiException(9011, "NOT_FOUND"));
    }
}
