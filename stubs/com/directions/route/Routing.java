// Stand-in for Google-Directions-Android (com.directions.route.Routing): no Directions service here; execute()
// reports, on the main thread, one route of straight legs between the waypoints: its length is the sum of the great
// circle distances (Android's Location.distanceBetween) and its time assumes 40 km/h. Fewer than two waypoints fail.
package com.directions.route;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Routing extends AbstractRouting {
    private static final double SPEED_METERS_PER_SECOND = 40000.0 / 3600.0;

    private final RoutingListener listener;
    private final List<LatLng> waypoints;

    private Routing(Builder builder) {
        listener = builder.listener;
        waypoints = builder.waypoints;
    }

    public void execute() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            listener.onRoutingStart();
            if (waypoints.size() < 2) {
                listener.onRoutingFailure(new RouteException("Routing needs at least two waypoints"));
                return;
            }
            double meters = 0;
            float[] result = new float[1];
            for (int i = 1; i < waypoints.size(); i++) {
                LatLng from = waypoints.get(i - 1);
                LatLng to = waypoints.get(i);
                Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, result);
                meters += result[0];
            }
            ArrayList<Route> routes = new ArrayList<>();
            routes.add(new Route(new ArrayList<>(waypoints), (int) Math.round(meters),
                    (int) Math.round(meters / SPEED_METERS_PER_SECOND)));
            listener.onRoutingSuccess(routes, 0);
        });
    }

    public static class Builder {
        private RoutingListener listener;
        private List<LatLng> waypoints = new ArrayList<>();

        /**
         * Ignored: every route is straight legs timed at 40 km/h, where the library asks the
         * service for that mode.
         */
        public Builder travelMode(TravelMode travelMode) {
            return this;
        }

        public Builder withListener(RoutingListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Ignored: exactly one route is reported, at index 0.
         */
        public Builder alternativeRoutes(boolean alternativeRoutes) {
            return this;
        }

        /** The Directions API key; no service is called here. */
        public Builder key(String key) {
            return this;
        }

        public Builder waypoints(LatLng... points) {
            waypoints = new ArrayList<>(Arrays.asList(points));
            return this;
        }

        public Routing build() {
            return new Routing(this);
        }
    }
}
