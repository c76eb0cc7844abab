/*
 * Inside a lock on the store, marks the trip "offered" to the driver and copies it, filling in a
 * default jobType and jobPassengerNumber. The push to the driver is sent after the lock is
 * released.
 */
package backend;

import com.google.gson.JsonObject;

/**
 * A dispatch call: the company's dispatch panel (the web's, not this app) calls a driver for a
 * trip. The trip is offered to the driver and pushed to them as "newDispatchCall" {success,
 * dispatch}, the trip (a company trip, "priority", where it names no kind) with its driver as
 * {_id, displayName}; the driver's app starts it with "startAssignedJobv2" (DriverTripsApi).
 */
public final class DispatchCalls {

    private DispatchCalls() {
    }

    public static void call(Store store, Sockets sockets, String tripId, String driverId) {
        JsonObject dispatch;
        synchronized (store) {
            JsonObject trip = store.find("trips", tripId);
            JsonObject driver = store.find("users", driverId);
            if (trip == null || driver == null) throw new Fail(404, "No such trip or driver");
            trip.addProperty("driver", driverId);
            trip.addProperty("status", "offered");
            dispatch = trip.deepCopy();
            dispatch.remove("dispatch");
            // as the driver's trip screens read a trip that names no kind (DriverTripsApi.trip)
            if (!dispatch.has("jobType")) dispatch.addProperty("jobType", "priority");
            // the call screen shows the riders: the member alone where the trip names no number
            if (!dispatch.has("jobPassengerNumber")) dispatch.addProperty("jobPassengerNumber", "1");
            dispatch.add("driver", Json.obj("_id", driverId, "displayName", Json.str(driver, "displayName")));
        }
        sockets.toUser(driverId, "newDispatchCall", Json.obj("success", true, "dispatch", dispatch));
    }
}
