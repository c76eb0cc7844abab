// Stand-in for Google-Directions-Android (com.directions.route.AbstractRouting): the routing request's base; see
// Routing.
package com.directions.route;

public abstract class AbstractRouting {
    public enum TravelMode { BIKING, DRIVING, WALKING, TRANSIT }
}
