/*
 * Holds a map of driver id to AnimatedMarker, together with the current GoogleMap and Activity,
 * which can both be replaced when the screen is recreated. Callers fill the map through getCars.
 * onCreate empties the map, while onDestroy first takes every marker off the GoogleMap and then
 * empties it. The click listener is fixed at construction.
 */
package driver.cab.com.ui.misc;

import android.app.Activity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import driver.cab.com.utils.AnimatedMarker;

import java.util.HashMap;

/**
 * Keeps the animated car markers of the map screens, by driver id, for the map they are drawn on.
 * The screen is told about taps on those markers through MyMarkerClickListener.
 */
public class CarAnimationHandler {

    private Activity activity;
    private GoogleMap map;
    private final MyMarkerClickListener listener;
    /**
     * getCars returns this live map, not a copy, so callers add and remove entries on it directly.
     */
    private final HashMap<String, AnimatedMarker> cars = new HashMap<>();

    public CarAnimationHandler(Activity activity, GoogleMap map, MyMarkerClickListener listener) {
        this.activity = activity;
        this.map = map;
        this.listener = listener;
    }

    public void setMap(GoogleMap map) {
        this.map = map;
    }

    public GoogleMap getMap() {
        return map;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public HashMap<String, AnimatedMarker> getCars() {
        return cars;
    }

    /**
     * Starts with no cars; the markers of an earlier map are not carried over.
     */
    public void onCreate() {
        // This only forgets the entries: unlike onDestroy, it leaves any markers still on a map
        // where they are.
        cars.clear();
    }

    /**
     * Takes the car markers off the map.
     */
    public void onDestroy() {
        for (AnimatedMarker car : cars.values()) {
            car.getMarker().remove();
        }
        cars.clear();
    }

    /**
     * Implemented by the screen; the handler keeps its listener final, so the listener cannot be
     * swapped the way the map and activity can.
     */
    public interface MyMarkerClickListener {
        void onMyMarkerClickListener(Marker marker);
    }
}
