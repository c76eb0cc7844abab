// Stand-in for Google-Directions-Android (com.directions.route.RouteException): why no route was found.
package com.directions.route;

public class RouteException extends Exception {
    public RouteException(String message) {
        super(message);
    }
}
