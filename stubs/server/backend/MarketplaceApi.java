package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The marketplace and a trip's full record: the trips open to any driver ("getMarketPlaceTrips":
 * status Marketplaced, from today on), a driver taking one of them ("selfAssignedTrip": it becomes
 * the driver's accepted trip), an urgent trip the driver makes live for a customer who waits
 * ("createUrgentTrip": the driver's, accepted) and the record of one trip ("GET /api/assigns/jobbyid": the trip as
 * the lists show it, with what the driver recorded on the way as "job"); and what the attendee of a
 * trip in progress is told ("assistNotifications": the trip's steps and its driver's position);
 * the dispatcher's NEMT marketplace ("alcMarketplaceTrip": the same trips, nearest to a picked driver first).
 */
public class MarketplaceApi implements Api {

    static final String MARKETPLACED = "Marketplaced";

    @Override
    public void register(Routes routes) {
        routes.on("getMarketPlaceTrips", this::marketplace);
        routes.on("selfAssignedTrip", this::take);
        routes.on("alcMarketplaceTrip", this::nemt);
        routes.on("createUrgentTrip", this::urgent);
        routes.get("/api/assigns/jobbyid", req -> record(req.store(), visible(req.store(), req.user(), req.param("assignId"))));
        routes.get("/api/assigns/trail/:assignId", this::trail);
    }

    private static Instant startOfToday() {
        return DispatchTripsApi.startOf(LocalDate.now(DispatchTripsApi.zone()));
    }

    /** The trip id names, if the user may see it: one of the user's company, the driver's own, or one on the marketplace. */
    static JsonObject visible(Store store, JsonObject user, String id) {
        JsonObject trip = store.find("trips", id);
        if (trip == null || !(MARKETPLACED.equals(DispatchTripsApi.status(trip))
                || String.valueOf(Json.str(user, "company")).equals(Json.str(trip, "company"))
                || Json.str(user, "_id").equals(Json.str(trip, "driver")))) {
            throw new Fail(404, "Trip not found");
        }
        return trip;
    }

    /**
     * A trip's full record (CoPayDetailResponse.AssignDetail): the trip as listed, the kind of
     * company it belongs to, and, once a driver has started it, what was recorded as "job" (the
     * steps' times and places, signature, odometer readings).
     */
    static JsonObject record(Store store, JsonObject trip) {
        JsonObject t = DispatchTripsApi.shown(store, trip);
        t.remove("dispatch");
        JsonObject company = store.find("companies", Json.str(trip, "company"));
        if (!t.has("companyType")) t.addProperty("companyType", company == null ? "" : Json.str(company, "platform"));
        if (!t.has("jobType")) t.addProperty("jobType", "priority");
        if (!t.has("takeSignaturesOnly")) t.addProperty("takeSignaturesOnly", company != null && Json.bool(company, "takeSignaturesOnly"));
        if (trip.has("dispatch")) {
            JsonObject job = trip.getAsJsonObject("dispatch").deepCopy();
            job.addProperty("_id", Json.str(trip, "_id"));
            JsonObject accepted = job.getAsJsonObject("trackInfoJob").getAsJsonObject("jobAcceptedBean");
            if (accepted != null) job.addProperty("created", Json.str(accepted, "time"));
            for (String key : new String[]{"odometerBegin", "odometerStart", "odometerStop"}) {
                if (trip.has(key)) job.add(key, trip.get(key));
            }
            t.add("job", job);
        }
        return t;
    }

    /** The points ("lat,lng") the driver's app recorded on the trip, sent with its last step. */
    private Object trail(Request req) {
        JsonObject trip = visible(req.store(), req.user(), req.param("assignId"));
        JsonArray trails = new JsonArray();
        JsonObject d = trip.getAsJsonObject("dispatch");
        if (d != null && d.has("trails") && d.get("trails").isJsonArray()) {
            trails.add(Json.obj("assign", Json.str(trip, "_id"), "trails", d.get("trails")));
        }
        return Json.obj("success", true, "trail", trails);
    }

    private Object marketplace(Event ev) {
        List<JsonObject> out = new ArrayList<>();
        Instant today = startOfToday();
        List<JsonObject> found = ev.store().where("trips", t -> MARKETPLACED.equals(DispatchTripsApi.status(t)) && !DashboardApi.at(t).isBefore(today));
        found.sort((a, b) -> DashboardApi.at(a).compareTo(DashboardApi.at(b)));
        for (JsonObject t : found) {
            out.add(record(ev.store(), t));
        }
        return Json.obj("success", true, "assigns", Json.arr(out));
    }

    /**
     * The marketplace's trips (status Marketplaced, from today on) for the dispatcher's NEMT marketplace, by
     * time; given a driver's "latitude" and "longitude", nearest pickup first, each with its "miles" from there.
     */
    private Object nemt(Event ev) {
        JsonObject q = ev.data();
        boolean near = q.has("latitude") && q.has("longitude");
        Instant today = startOfToday();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : ev.store().where("trips", t -> MARKETPLACED.equals(DispatchTripsApi.status(t)) && !DashboardApi.at(t).isBefore(today))) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"_id", "tripId", "scheduleTime", "jobOriginAddress", "jobDestinationAddress"}) {
                if (t.has(key)) row.add(key, t.get(key));
            }
            if (near && t.has("jobOriginLatitude")) row.addProperty("miles", Math.round(DispatchTripsApi.miles(q.get("latitude").getAsDouble(), q.get("longitude").getAsDouble(),
                    t.get("jobOriginLatitude").getAsDouble(), t.get("jobOriginLongitude").getAsDouble()) * 10) / 10.0);
            out.add(row);
        }
        out.sort(near ? Comparator.comparingDouble(r -> r.has("miles") ? r.get("miles").getAsDouble() : Double.MAX_VALUE) : Comparator.comparing(DashboardApi::at));
        return Json.obj("success", true, "alcmarketplacetrips", Json.obj("alcNearByTrips", Json.arr(out)));
    }

    /** The driver takes a trip off the marketplace: it becomes the driver's accepted trip. */
    private Object take(Event ev) {
        JsonObject trip = ev.store().find("trips", Json.str(ev.data(), "assignId"));
        if (trip == null || !MARKETPLACED.equals(DispatchTripsApi.status(trip))) {
            return Json.obj("success", false, "message", "This trip is no longer on the marketplace");
        }
        trip.addProperty("driver", Json.str(ev.user(), "_id"));
        trip.addProperty("lastStatus", MARKETPLACED);
        trip.addProperty("status", "accepted");
        trip.addProperty("updatedAt", DriverTripsApi.now());
        DispatchTripsApi.log(ev.store(), ev.user(), trip, "Trip taken from the marketplace", "driver, status");
        return Json.obj("success", true, "message", "The trip is yours");
    }

    /** A trip for a customer who waits now (name, number, pickup and time), made the driver's accepted trip. */
    private Object urgent(Event ev) {
        JsonObject q = ev.data();
        if (Json.str(q, "displayName") == null || Json.str(q, "jobOriginAddress") == null || !q.has("jobOriginLatitude")) {
            return Json.obj("success", false, "message", "The trip needs the customer and the pickup");
        }
        String when;
        try {
            when = DispatchTripsApi.iso(Json.str(q, "scheduleTime"));
        } catch (RuntimeException e) {
            when = DriverTripsApi.now();
        }
        JsonObject trip = Json.obj("tripId", "U-" + (ev.store().list("trips").size() + 1), "status", "accepted", "isUrgentTrip", true,
                "driver", Json.str(ev.user(), "_id"), "company", Json.str(ev.user(), "company"),
                "scheduleTime", when,
                "priorityClient", Json.obj("displayName", Json.str(q, "displayName"), "contactNumber", Json.str(q, "contactNumber")),
                "jobOriginAddress", Json.str(q, "jobOriginAddress"), "jobOriginLatitude", q.get("jobOriginLatitude"),
                "jobOriginLongitude", q.get("jobOriginLongitude"));
        trip.add("appointmentTime", trip.get("scheduleTime"));
        ev.store().add("trips", trip);
        DispatchTripsApi.log(ev.store(), ev.user(), trip, "Urgent trip created", "driver, status");
        return Json.obj("success", true, "message", "Trip " + Json.str(trip, "tripId") + " is live");
    }

    /**
     * Tells the attendee of each of the driver's trips in progress (or of trip alone, when given) where the
     * driver is: "activeAssist" with the trip's status after a step, "activeAssistDriverLocation" on a move.
     */
    static void toAttendees(Store store, Sockets sockets, JsonObject driver, JsonObject trip, String type) {
        List<JsonObject> trips = trip != null ? java.util.Collections.singletonList(trip) : store.where("trips",
                t -> Json.str(driver, "_id").equals(Json.str(t, "driver")) && DashboardApi.IN_PROGRESS.contains(DispatchTripsApi.status(t)));
        for (JsonObject t : trips) {
            if (Json.str(t, "attendee") == null) continue;
            String status = DispatchTripsApi.status(t);
            sockets.toUser(Json.str(t, "attendee"), "assistNotifications", Json.obj("success", true, "type", type,
                    "assignId", Json.str(t, "_id"), "jobStatus", status, "assignStatus", status, "title", "Assist trip " + Json.str(t, "tripId"),
                    "latitude", driver.get("latitude"), "longitude", driver.get("longitude"), "bearing", driver.has("bearing") ? driver.get("bearing") : 0));
        }
    }
}
