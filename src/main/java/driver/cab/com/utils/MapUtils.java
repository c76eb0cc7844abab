/*
 * Applies one JSON map style that hides point-of-interest and transit features, with or without a
 * fixed top padding.
 */
package driver.cab.com.utils;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MapStyleOptions;

/**
 * The app's map look: points of interest and transit hidden, so trips and cabs stand out.
 */
public class MapUtils {

    private static final String STYLE = "[{\"featureType\":\"poi\",\"stylers\":[{\"visibility\":\"off\"}]},"
            + "{\"featureType\":\"transit\",\"stylers\":[{\"visibility\":\"off\"}]}]";

    /** The style, with room at the top for the screen's toolbar. */
    public static void setMapStyle(GoogleMap map) {
        map.setMapStyle(new MapStyleOptions(STYLE));
        // 150 pixels of top padding moves the map's controls and camera centre down, clear of the
        // top area; the other variant leaves the current padding as it is.
        map.setPadding(0, 150, 0, 0);
    }

    public static void setMapStyleWithoutPadding(GoogleMap map) {
        map.setMapStyle(new MapStyleOptions(STYLE));
    }
}
