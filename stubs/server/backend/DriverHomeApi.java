package backend;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * The driver's home screen beside the driver's trips (DriverTripsApi): assist trips
 * ("getAssistJobs": today's and later trips whose "attendee" is the driver, not done) and the
 * driver's position ("updateLocation", kept on the user, where the dispatcher's nearby-cab lists
 * read it; the attendees of the driver's trips in progress are told).
 */
public class DriverHomeApi implements Api {

    @Override
    public void register(Routes routes) {
        routes.on("getAssistJobs", this::assistJobs);
        routes.on("updateLocation", ev -> {
            JsonObject at = ev.data();
            if (at.has("latitude") && at.has("longitude")) {
                ev.user().add("latitude", at.get("latitude"));
                ev.user().add("longitude", at.get("longitude"));
                if (at.has("bearing")) ev.user().add("bearing", at.get("bearing"));
                ev.user().addProperty("locationUpdated", Store.ISO.format(Instant.now()));
                MarketplaceApi.toAttendees(ev.store(), ev.sockets(), ev.user(), null, "activeAssistDriverLocation");
            }
            return null;
        });
    }

    private Object assistJobs(Event ev) {
        String me = Json.str(ev.user(), "_id");
        Instant today = DispatchTripsApi.startOf(LocalDate.now(DispatchTripsApi.zone()));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : DispatchTripsApi.companyTrips(ev.store(), ev.user(), t -> me.equals(Json.str(t, "attendee"))
                && !DispatchTripsApi.DONE.contains(DispatchTripsApi.status(t)) && !DashboardApi.at(t).isBefore(today))) {
            out.add(DispatchTripsApi.shown(ev.store(), t));
        }
        return Json.obj("success", true, "assigns", Json.arr(out));
    }
}
