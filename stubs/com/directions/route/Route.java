// Stand-in for Google-Directions-Android (com.directions.route.Route): a route of straight legs between the
// waypoints, with its distance and an estimated driving time, as texts in the Directions service's style
// ("850 m", "5.3 km", "1 min", "12 mins", "1 hour 5 mins").
package com.directions.route;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Route {
    private final List<LatLng> points;
    private final int distanceValue;
    private final int durationValue;

    Route(List<LatLng> points, int distanceMeters, int durationSeconds) {
        this.points = points;
        this.distanceValue = distanceMeters;
        this.durationValue = durationSeconds;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    /** The library's own spelling. */
    public LatLngBounds getLatLgnBounds() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        return builder.build();
    }

    /**
     * Formatted here from the metres, so 5300 gives "5.3 km", where the library hands back the
     * Directions service's own text.
     */
    public String getDistanceText() {
        if (distanceValue < 1000) {
            return distanceValue + " m";
        }
        double km = distanceValue / 1000.0;
        return km < 100 ? String.format(Locale.US, "%.1f km", km) : Math.round(km) + " km";
    }

    /**
     * Rounds to whole minutes, at least one, so 3900 s gives "1 hour 5 mins".
     */
    public String getDurationText() {
        long minutes = Math.max(1, Math.round(durationValue / 60.0));
        long hours = minutes / 60;
        minutes %= 60;
        String mins = minutes == 1 ? "1 min" : minutes + " mins";
        if (hours == 0) {
            return mins;
        }
        String h = hours == 1 ? "1 hour" : hours + " hours";
        return minutes == 0 ? h : h + " " + mins;
    }
}
