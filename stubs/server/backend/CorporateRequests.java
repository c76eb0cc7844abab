package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A corporate client's trip request (the client's side, not this app): the trip waits for the
 * company's acknowledgment ("viewStatus" view, the corporate requests list) and the company's
 * dispatchers are told by "corporateRequestNotifications" {success, type corporateRequest, title,
 * message}, which the app's background GPSService turns into a notification.
 */
public final class CorporateRequests {

    private CorporateRequests() {
    }

    public static void request(Store store, Sockets sockets, String tripId) {
        List<String> dispatchers = new ArrayList<>();
        JsonObject push;
        synchronized (store) {
            JsonObject trip = store.find("trips", tripId);
            if (trip == null) throw new Fail(404, "No such trip");
            trip.addProperty("viewStatus", "view");
            for (JsonElement u : store.list("users")) {
                JsonObject user = u.getAsJsonObject();
                if ("dispatcher".equals(Json.str(user, "profileRole")) && Json.str(trip, "company").equals(Json.str(user, "company"))) {
                    dispatchers.add(Json.str(user, "_id"));
                }
            }
            push = Json.obj("success", true, "type", "corporateRequest", "title", "Corporate trip request",
                    "message", "Trip " + Json.str(trip, "tripId") + " is waiting for your acknowledgment");
        }
        for (String id : dispatchers) sockets.toUser(id, "corporateRequestNotifications", push);
    }
}
