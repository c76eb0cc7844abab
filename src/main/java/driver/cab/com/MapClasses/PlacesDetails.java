/*
 * Resolves a Places place id to coordinates with a blocking fetch that asks only for the LAT_LNG
 * field. It returns them as a two-element list, or null when the task fails, is interrupted or has
 * no position.
 */
package driver.cab.com.MapClasses;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutionException;

import driver.cab.com.MyApplication;

/**
 * Looks up where a place picked from the address suggestions lies.
 */
public class PlacesDetails {

    /** [latitude, longitude] of the place, or null when it cannot be found. */
    public ArrayList<Double> placeDetail(String placeId) {
        // A new Places client is created on every call; Places must already be initialized for the
        // application, or this throws.
        Task<FetchPlaceResponse> task = Places.createClient(MyApplication.getApplication())
                .fetchPlace(FetchPlaceRequest.newInstance(placeId, Collections.singletonList(Place.Field.LAT_LNG)));
        try {
            // Tasks.await blocks the calling thread and throws when called on the main thread, so
            // callers must run this on a background thread.
            Tasks.await(task);
        } catch (ExecutionException e) {
            return null;
        } catch (InterruptedException e) {
            // Restores the interrupt flag so code further up the stack still sees the
            // interruption.
            Thread.currentThread().interrupt();
            return null;
        }
        if (!task.isSuccessful() || task.getResult().getPlace().getLatLng() == null) {
            return null;
        }
        ArrayList<Double> latLng = new ArrayList<>();
        latLng.add(task.getResult().getPlace().getLatLng().latitude);
        latLng.add(task.getResult().getPlace().getLatLng().longitude);
        return latLng;
    }
}
