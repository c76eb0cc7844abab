/*
 * Registers the dispatcher's trip routes. Every list goes through companyTrips, which applies the
 * company filter and sorts by DashboardApi.at, and then through shown, which adds jobStatus,
 * updatedAt and driver_2 to a copy of each trip. Day filters use the system default zone. The
 * update, forward, forwardSelected and mark routes change stored trips in place and append a
 * tripLogs entry through log. setStatus pushes a cancellation to the trip's driver. Drive times
 * assume 40 km/h over the great-circle distance.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * The dispatcher's trips (the company's "assigns"): the lists by day, status, driver, B legs,
 * private pay and corporate requests, the days that have trips, trips in progress, marked ready,
 * forwarded and approaching, the nearby cabs, a driver's ETA, the trip updates (flags, notes,
 * rates, status, times, addresses), the fares shown before a trip is forwarded, forwarding a trip
 * to a driver or many trips at once, marking a trip cancelled or completed, and each trip's
 * activity log. It also stands in for the routing service (APIUtils.SERVER_ROUTING_URL, which
 * follows the server setting): the drive between two points.
 * A trip keeps one "status" (see DashboardApi); lists show it as "jobStatus" too, with the
 * driver's card as "driver_2". Days are the server's local days; a list day is "MM-dd-yyyy".
 */
public class DispatchTripsApi implements Api {

    static final int PAGE = 50;
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM-dd-yyyy");
    static final List<String> DONE = Arrays.asList("finished", "cancelled");

    @Override
    public void register(Routes routes) {
        routes.on("getDispatchAllTrips", this::allTrips);
        routes.on("getCurrentMonthFutureTrips", this::tripDays);
        routes.on("getDispachInProgressTrips", ev -> trips(ev, today().and(t -> DashboardApi.IN_PROGRESS.contains(status(t)))));
        routes.on("getDispachReadyTrips", ev -> trips(ev, today().and(t -> Json.bool(t, "isReadyForPickup") && !DONE.contains(status(t)))));
        routes.on("getDispatchForwardTrips", ev -> trips(ev, today().and(t -> status(t).equals("offered"))));
        routes.on("getDispatchApproachingTrips", this::approaching);
        routes.on("getDispatchNearByDrivers", this::nearbyDrivers);
        routes.on("assignTripEta", this::eta);
        routes.on("updateAssignedJob", this::updateJob);
        routes.on("updateAssignedTrip", this::updateTrip);
        routes.on("getCompanyDriverEstimatedFarev2", this::driverFares);
        routes.on("forwardTrip", this::forward);
        routes.put("/api/drivers/nearby", this::forwardDrivers);
        routes.post("/api/drivers/nearby", this::forwardDrivers);
        routes.post("/api/assigns/selectedtrips/", this::forwardSelected);
        routes.put("/api/assigns/markcompleted", req -> mark(req, "cancelled"));
        routes.post("/api/assigns/markcompleted", req -> mark(req, "finished"));
        routes.get("/api/assigns/activitylogs", this::logs);
        routes.openGet("/ors/v2/directions/driving-car", this::route);
    }

    static String status(JsonObject trip) {
        return String.valueOf(Json.str(trip, "status"));
    }

    static ZoneId zone() {
        return ZoneId.systemDefault();
    }

    static Instant startOf(LocalDate day) {
        return day.atStartOfDay(zone()).toInstant();
    }

    static LocalDate dayOf(JsonObject trip) {
        return DashboardApi.at(trip).atZone(zone()).toLocalDate();
    }

    static Predicate<JsonObject> today() {
        LocalDate today = LocalDate.now(zone());
        return t -> dayOf(t).equals(today);
    }

    /** The signed-in user's company's trips that pass test, by schedule time. */
    static List<JsonObject> companyTrips(Store store, JsonObject user, Predicate<JsonObject> test) {
        String company = Json.str(user, "company");
        List<JsonObject> found = store.where("trips", t -> (company == null || company.equals(Json.str(t, "company"))) && test.test(t));
        found.sort(Comparator.comparing(DashboardApi::at));
        return found;
    }

    /**
     * A trip as the lists show it: "jobStatus" beside "status" ("pending" for "unassigned"), the
     * driver's card as "driver_2", "updatedAt" (the last action) at least its "created" time.
     */
    static JsonObject shown(Store store, JsonObject trip) {
        JsonObject t = trip.deepCopy();
        // the job of a trip no driver has yet is "pending" (the app's trip menus allow edits then)
        t.addProperty("jobStatus", status(trip).equals("unassigned") ? "pending" : status(trip));
        if (!t.has("updatedAt") && t.has("created")) t.add("updatedAt", t.get("created"));
        JsonObject driver = store.find("users", Json.str(trip, "driver"));
        if (driver != null) {
            t.add("driver_2", Json.obj("_id", Json.str(driver, "_id"), "displayName", Json.str(driver, "displayName"),
                    "contactNumber", Json.str(driver, "contactNumber"), "profileImageURL", Json.str(driver, "profileImageURL"),
                    "driverCar", Json.str(driver, "driverCar"), "driverCarNumber", Json.str(driver, "driverCarNumber")));
        }
        return t;
    }

    private static Object trips(Event ev, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : companyTrips(ev.store(), ev.user(), test)) {
            out.add(shown(ev.store(), t));
        }
        return Json.obj("success", true, "assigns", Json.arr(out));
    }

    /**
     * Which trips a day list or the days strip asks for: "jobType" (private pay: "cooperate"),
     * "tripAck" ("view": corporate requests not yet acknowledged), "isLegB" (return legs),
     * "driverId" (that driver's trips).
     */
    private static Predicate<JsonObject> kind(JsonObject q) {
        Predicate<JsonObject> test = t -> true;
        String jobType = Json.str(q, "jobType");
        if (jobType != null) test = test.and(t -> jobType.equals(Json.str(t, "jobType")));
        String ack = Json.str(q, "tripAck");
        if (ack != null) test = test.and(t -> ack.equals(Json.str(t, "viewStatus")));
        if (Json.bool(q, "isLegB")) test = test.and(t -> Json.bool(t, "isLegB"));
        String driverId = Json.str(q, "driverId");
        if (driverId != null) test = test.and(t -> driverId.equals(Json.str(t, "driver")));
        return test;
    }

    /**
     * One page ("skip", PAGE trips) of a day's trips grouped by day: the day "scheduleTime"
     * (yyyy-MM-dd), else today; B legs and a driver's trips from today on.
     */
    private Object allTrips(Event ev) {
        JsonObject q = ev.data();
        String day = Json.str(q, "scheduleTime");
        LocalDate today = LocalDate.now(zone());
        Predicate<JsonObject> when;
        if (day != null) {
            LocalDate d = LocalDate.parse(day.substring(0, 10));
            when = t -> dayOf(t).equals(d);
        } else if (Json.bool(q, "isLegB") || Json.str(q, "driverId") != null) {
            when = t -> !dayOf(t).isBefore(today);
        } else {
            when = t -> dayOf(t).equals(today);
        }
        List<JsonObject> found = companyTrips(ev.store(), ev.user(), when.and(kind(q)));
        int skip = q.has("skip") ? q.get("skip").getAsInt() : 0;
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonObject t : found.subList(Math.min(skip, found.size()), Math.min(skip + PAGE, found.size()))) {
            days.computeIfAbsent(DAY.format(dayOf(t)), k -> new JsonArray()).add(shown(ev.store(), t));
        }
        List<JsonObject> assigns = new ArrayList<>();
        days.forEach((date, trips) -> assigns.add(Json.obj("date", date, "trips", trips)));
        return Json.obj("success", true, "assigns", Json.arr(assigns));
    }

    /** The days after "scheduleTime" (before it with "isPast") that have trips, with their counts. */
    private Object tripDays(Event ev) {
        JsonObject q = ev.data();
        String day = Json.str(q, "scheduleTime");
        LocalDate from = day == null ? LocalDate.now(zone()) : LocalDate.parse(day.substring(0, 10));
        boolean past = Json.bool(q, "isPast");
        Predicate<JsonObject> when = past ? t -> dayOf(t).isBefore(from) : t -> dayOf(t).isAfter(from);
        Map<LocalDate, Integer> counts = new TreeMap<>();
        for (JsonObject t : companyTrips(ev.store(), ev.user(), when.and(kind(q)))) {
            counts.merge(dayOf(t), 1, Integer::sum);
        }
        List<JsonObject> assigns = new ArrayList<>();
        counts.forEach((d, n) -> assigns.add(Json.obj("_id", DAY.format(d),
                "formattedDate", d.format(DateTimeFormatter.ofPattern("EEE, MMM d")), "total", String.valueOf(n))));
        return Json.obj("success", true, "assigns", Json.arr(assigns));
    }

    /** Today's offered and accepted trips due within "hours" (1 to 3), overdue ones included. */
    private Object approaching(Event ev) {
        int hours = ev.data().has("hours") ? ev.data().get("hours").getAsInt() : 1;
        Instant until = Instant.now().plusSeconds(hours * 3600L);
        return trips(ev, today().and(t -> DashboardApi.WAITING.contains(status(t)) && DashboardApi.at(t).isBefore(until)));
    }

    /** The company's drivers with a known position, nearest to ("latitude", "longitude") first. */
    private Object nearbyDrivers(Event ev) {
        JsonObject q = ev.data();
        double lat = q.has("latitude") ? q.get("latitude").getAsDouble() : 0;
        double lng = q.has("longitude") ? q.get("longitude").getAsDouble() : 0;
        List<JsonObject> drivers = drivers(ev.store(), ev.user(), ev.sockets(), lat, lng);
        drivers.removeIf(d -> !d.has("latitude"));
        return Json.obj("success", true, "drivers", Json.arr(drivers));
    }

    /**
     * The drivers a trip can be forwarded to (PUT or POST /api/drivers/nearby): with "isNearBy",
     * nearest to the pickup ("jobOriginLatitude", "jobOriginLongitude") first, else by name; each
     * with its manifest ("assigns": the driver's trips of today not finished or cancelled, in the
     * fields the manifest shows).
     */
    private Object forwardDrivers(Request req) {
        JsonObject q = req.body();
        boolean near = Json.bool(q, "isNearBy");
        double lat = near ? q.get("jobOriginLatitude").getAsDouble() : 0;
        double lng = near ? q.get("jobOriginLongitude").getAsDouble() : 0;
        List<JsonObject> drivers = drivers(req.store(), req.user(), req.sockets(), lat, lng);
        if (!near) drivers.sort(Comparator.comparing(d -> Json.str(d, "displayName")));
        for (JsonObject d : drivers) {
            String id = Json.str(d, "_id");
            JsonArray manifest = new JsonArray();
            for (JsonObject t : companyTrips(req.store(), req.user(), today().and(t -> id.equals(Json.str(t, "driver")) && !DONE.contains(status(t))))) {
                JsonObject row = new JsonObject();
                for (String key : Arrays.asList("_id", "tripId", "scheduleTime", "appointmentTime", "jobOriginAddress",
                        "jobDestinationAddress", "priorityClient", "milage", "los", "spaceType")) {
                    if (t.has(key)) row.add(key, t.get(key));
                }
                row.addProperty("jobStatus", status(t));
                manifest.add(row);
            }
            d.add("assigns", manifest);
        }
        return Json.obj("success", true, "drivers", Json.arr(drivers));
    }

    /**
     * The company's active drivers as the driver lists read them, nearest to (lat, lng) first
     * ("miles"; drivers without a position last): status "buzy" with a trip in progress, else
     * "online" with the app open, else "offline"; each with its vehicle ("fleet") and the time of
     * its last position ("time").
     */
    static List<JsonObject> drivers(Store store, JsonObject user, Sockets sockets, double lat, double lng) {
        String company = Json.str(user, "company");
        Set<String> online = sockets.connectedUsers();
        List<JsonObject> drivers = new ArrayList<>();
        for (JsonObject u : store.where("users", u -> "driver".equals(Json.str(u, "profileRole"))
                && "active".equals(Json.str(u, "accountStatus")) && (company == null || company.equals(Json.str(u, "company"))))) {
            String id = Json.str(u, "_id");
            int active = companyTrips(store, user, t -> id.equals(Json.str(t, "driver")) && DashboardApi.IN_PROGRESS.contains(status(t))).size();
            JsonObject d = Json.obj("_id", id, "displayName", Json.str(u, "displayName"),
                    "contactNumber", Json.str(u, "contactNumber"), "profileImageURL", Json.str(u, "profileImageURL"),
                    "driverCar", Json.str(u, "driverCar"), "driverCarNumber", Json.str(u, "driverCarNumber"),
                    "driverCarModel", Json.str(u, "driverCarModel"), "activeTrips", active,
                    "status", Json.arr(Arrays.asList(active > 0 ? "buzy" : online.contains(id) ? "online" : "offline")));
            if (u.has("latitude")) {
                double miles = miles(lat, lng, u.get("latitude").getAsDouble(), u.get("longitude").getAsDouble());
                d.add("latitude", u.get("latitude"));
                d.add("longitude", u.get("longitude"));
                d.addProperty("miles", Math.round(miles * 10) / 10.0);
                if (u.has("locationUpdated")) d.add("time", u.get("locationUpdated"));
            }
            JsonObject fleet = store.find("fleets", Json.str(u, "fleet"));
            if (fleet != null) d.add("fleet", DispatchAdminApi.shownFleet(store, fleet));
            drivers.add(d);
        }
        drivers.sort(Comparator.comparingDouble(d -> d.has("miles") ? d.get("miles").getAsDouble() : Double.MAX_VALUE));
        return drivers;
    }

    /** Miles between two points (great circle). */
    static double miles(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static JsonObject trip(Store store, JsonObject user, String id) {
        JsonObject trip = store.find("trips", id);
        String company = Json.str(user, "company");
        if (trip == null || (company != null && !company.equals(Json.str(trip, "company")))) {
            throw new Fail(404, "Trip not found");
        }
        return trip;
    }

    /**
     * The drive time of the trip's driver from where the driver is to the pickup, at 40 km/h
     * ("duration", e.g. "12 mins"; "message": "ETA 12 mins", or ETD with "isEtd").
     */
    private Object eta(Event ev) {
        JsonObject trip = MarketplaceApi.visible(ev.store(), ev.user(), Json.str(ev.data(), "assignId"));
        JsonObject driver = ev.store().find("users", Json.str(trip, "driver"));
        // a trip no driver has yet (on the marketplace): the drive of the driver who asks
        if (driver == null && "driver".equals(Json.str(ev.user(), "profileRole"))) driver = ev.user();
        if (driver == null || !driver.has("latitude")) {
            return Json.obj("success", false, "message", "No driver location for this trip");
        }
        double miles = miles(driver.get("latitude").getAsDouble(), driver.get("longitude").getAsDouble(),
                trip.get("jobOriginLatitude").getAsDouble(), trip.get("jobOriginLongitude").getAsDouble());
        long minutes = Math.max(1, Math.round(miles * 1.609344 / 40 * 60));
        String duration = minutes + (minutes == 1 ? " min" : " mins");
        return Json.obj("success", true, "assignId", Json.str(trip, "_id"), "duration", duration,
                "message", (Json.bool(ev.data(), "isEtd") ? "ETD " : "ETA ") + duration);
    }

    /** An ISO time as the backend stores it (UTC with milliseconds). */
    static String iso(String time) {
        return Store.ISO.format(OffsetDateTime.parse(time).toInstant());
    }

    /** Appends an entry to the trip's activity log. */
    static void log(Store store, JsonObject user, JsonObject trip, String event, String fields) {
        store.add("tripLogs", Json.obj("assign", Json.str(trip, "_id"), "createdAt", Store.ISO.format(Instant.now()),
                "event", event, "fields", fields, "source", "Dispatch", "user", Json.str(user, "displayName")));
    }

    /** Sets a status; a driver's trip cancelled by dispatch is pushed to that driver. */
    static void setStatus(Sockets sockets, JsonObject trip, String status) {
        setStatus(sockets, trip, status, null);
    }

    /** As above; a trip its own driver (by) rejected or cancelled is pushed to him as what he did. */
    static void setStatus(Sockets sockets, JsonObject trip, String status, JsonObject by) {
        String was = status(trip);
        trip.addProperty("status", status);
        if (status.equals("cancelled") && Json.str(trip, "driver") != null) {
            boolean own = by != null && Json.str(trip, "driver").equals(Json.str(by, "_id"));
            String done = was.equals("offered") ? "rejected" : "cancelled";
            sockets.toUser(Json.str(trip, "driver"), "jobCancelledByDispatcher", Json.obj("success", true,
                    "assignId", Json.str(trip, "_id"), "assignStatus", status, "priorityClient", trip.get("priorityClient"),
                    "jobOriginAddress", Json.str(trip, "jobOriginAddress"), "internalCode", Json.str(trip, "tripId"),
                    "title", own && done.equals("rejected") ? "Trip Rejected" : "Trip Cancelled",
                    "message", own ? "You " + done + " the trip " + Json.str(trip, "tripId") + "."
                            : "Your assigned trip has been cancelled by the dispatcher."));
        }
    }

    /**
     * Changes a trip's job fields: flags (isReadyForPickup sets or clears "readySince"), notes,
     * rates, viewStatus, a status ("jobStatus"/"status") with its "changeReason", a picture.
     */
    private Object updateJob(Event ev) {
        JsonObject q = ev.data();
        Store store = ev.store();
        JsonObject trip = trip(store, ev.user(), Json.str(q, "assignId"));
        String status = Json.str(q, "status") != null ? Json.str(q, "status") : Json.str(q, "jobStatus");
        if (status != null && DONE.contains(status(trip)) && !status.equals(status(trip))) {
            return Json.obj("success", false, "message", "This trip is already " + status(trip));
        }
        List<String> fields = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : q.entrySet()) {
            String key = e.getKey();
            if (key.equals("assignId") || key.equals("status") || key.equals("jobStatus")) continue;
            trip.add(key, e.getValue());
            fields.add(key);
        }
        if (q.has("isReadyForPickup")) {
            if (Json.bool(q, "isReadyForPickup")) trip.addProperty("readySince", Store.ISO.format(Instant.now()));
            else trip.remove("readySince");
        }
        if (status != null) {
            setStatus(ev.sockets(), trip, status, ev.user());
            fields.add(0, "status");
        }
        trip.addProperty("updatedAt", Store.ISO.format(Instant.now()));
        log(store, ev.user(), trip, status != null ? "Trip " + status : "Trip updated", String.join(", ", fields));
        return Json.obj("success", true, "message", "Trip updated", "assign", shown(store, trip));
    }

    /** Changes a trip's times (ISO), addresses (the miles follow), will-call state and notes. */
    private Object updateTrip(Event ev) {
        JsonObject q = ev.data();
        Store store = ev.store();
        JsonObject trip = trip(store, ev.user(), Json.str(q, "assignId"));
        if (DONE.contains(status(trip))) {
            return Json.obj("success", false, "message", "This trip is already " + status(trip));
        }
        List<String> fields = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : q.entrySet()) {
            String key = e.getKey();
            if (key.equals("assignId")) continue;
            if (key.equals("scheduleTime") || key.equals("appointmentTime")) trip.addProperty(key, iso(e.getValue().getAsString()));
            else trip.add(key, e.getValue());
            fields.add(key);
        }
        if (q.has("jobOriginLatitude") || q.has("jobDestinationLatitude")) {
            double m = miles(trip.get("jobOriginLatitude").getAsDouble(), trip.get("jobOriginLongitude").getAsDouble(),
                    trip.get("jobDestinationLatitude").getAsDouble(), trip.get("jobDestinationLongitude").getAsDouble());
            trip.addProperty("milage", Math.round(m * 10) / 10.0);
        }
        trip.addProperty("updatedAt", Store.ISO.format(Instant.now()));
        log(store, ev.user(), trip, "Trip updated", String.join(", ", fields));
        return Json.obj("success", true, "message", "Trip updated", "assign", shown(store, trip));
    }

    /**
     * The fares of the trip for a driver it is about to be forwarded to: the special rates it has,
     * else the company's fare ("fareRates": "WAV" for a wheelchair trip, else "Standard") for its
     * miles, as broker and driver rate.
     */
    private Object driverFares(Event ev) {
        JsonObject trip = trip(ev.store(), ev.user(), Json.str(ev.data(), "assignId"));
        JsonObject los = ev.store().find("levelofservices", Json.str(trip, "los"));
        String carType = los != null && "Wheelchair".equals(Json.str(los, "title")) ? "WAV" : "Standard";
        String company = Json.str(ev.user(), "company");
        JsonObject rate = ev.store().first("fareRates", r -> carType.equals(Json.str(r, "carType"))
                && (company == null || company.equals(Json.str(r, "company"))));
        if (rate == null) return Json.obj("success", false, "message", "No fare is set for " + carType);
        double miles = trip.has("milage") ? trip.get("milage").getAsDouble() : 0;
        String fare = String.format(java.util.Locale.US, "%.2f", rate.get("baseFare").getAsDouble() + miles * rate.get("perMile").getAsDouble());
        JsonObject fares = Json.obj("brokerRate", fare, "driverRate", fare,
                "specialRate", Json.str(trip, "specialRate") == null ? "" : Json.str(trip, "specialRate"),
                "preSpecialRate", Json.str(trip, "preSpecialRate"), "customerSpecialRate", Json.str(trip, "customerSpecialRate"),
                "noOfEscorts", trip.has("noOfEscorts") ? trip.get("noOfEscorts") : Json.tree(0));
        return Json.obj("success", true, "fares", fares);
    }

    /**
     * Offers the trip to the company's driver "driverId" (with "specialRate", "attendee" and the
     * reason "changeReason"), or takes it back from its driver when no driver is named.
     */
    private Object forward(Event ev) {
        JsonObject q = ev.data();
        Store store = ev.store();
        JsonObject trip = trip(store, ev.user(), Json.str(q, "assignId"));
        if (DONE.contains(status(trip))) {
            return Json.obj("success", false, "message", "This trip is already " + status(trip));
        }
        String driverId = Json.str(q, "driverId");
        if (driverId == null) {
            trip.remove("driver");
            trip.addProperty("status", "unassigned");
            log(store, ev.user(), trip, "Trip taken back", "driver, status");
            return Json.obj("success", true, "message", "Trip taken back from its driver");
        }
        JsonObject driver = store.find("users", driverId);
        if (driver == null || !"driver".equals(Json.str(driver, "profileRole"))
                || !String.valueOf(Json.str(ev.user(), "company")).equals(Json.str(driver, "company"))) {
            return Json.obj("success", false, "message", "No driver with that id has been found");
        }
        trip.addProperty("driver", driverId);
        trip.addProperty("status", "offered");
        if (Json.str(q, "specialRate") != null) trip.addProperty("specialRate", Json.str(q, "specialRate"));
        if (q.has("attendee")) trip.add("attendee", q.get("attendee"));
        trip.addProperty("forwardReason", Json.str(q, "changeReason"));
        trip.addProperty("updatedAt", Store.ISO.format(Instant.now()));
        log(store, ev.user(), trip, "Trip offered", "driver, status, forwardReason");
        ev.sockets().toUser(driverId, "assignJobNotifications", Json.obj("success", true, "assignId", Json.str(trip, "_id"),
                "assignStatus", "offered", "message", "A new trip has been offered to you"));
        return Json.obj("success", true, "message", "Trip forwarded to " + Json.str(driver, "displayName"));
    }

    /** Offers the "selectedTrips" to "driver" ({_id}) with "status" (offered). */
    private Object forwardSelected(Request req) {
        JsonObject body = req.body();
        JsonObject driver = body.has("driver") && body.get("driver").isJsonObject() ? body.getAsJsonObject("driver") : null;
        JsonArray ids = body.has("selectedTrips") ? body.getAsJsonArray("selectedTrips") : new JsonArray();
        if (driver == null || Json.str(driver, "_id") == null || ids.size() == 0) {
            throw new Fail(400, "Select the trips and the driver to forward them to");
        }
        String status = Json.str(body, "status") != null ? Json.str(body, "status") : "offered";
        int n = 0;
        for (JsonElement id : ids) {
            JsonObject trip = trip(req.store(), req.user(), id.getAsString());
            if (DONE.contains(status(trip))) continue;
            trip.addProperty("driver", Json.str(driver, "_id"));
            trip.addProperty("status", status);
            trip.addProperty("note", Json.str(body, "note"));
            log(req.store(), req.user(), trip, "Trip " + status, "driver, status, note");
            req.sockets().toUser(Json.str(driver, "_id"), "assignJobNotifications", Json.obj("success", true,
                    "assignId", Json.str(trip, "_id"), "message", "A new trip has been offered to you"));
            n++;
        }
        return Json.obj("success", true, "message", n + (n == 1 ? " trip" : " trips") + " forwarded to " + Json.str(driver, "displayName"));
    }

    /** Marks the trip "_id" cancelled (with "changeReason") or finished; answers the trip. */
    private Object mark(Request req, String status) {
        JsonObject trip = trip(req.store(), req.user(), req.param("_id"));
        if (DONE.contains(status(trip))) {
            throw new Fail(400, "This trip is already " + status(trip));
        }
        if (req.param("changeReason") != null) trip.addProperty("changeReason", req.param("changeReason"));
        trip.addProperty(status.equals("finished") ? "completedAt" : "cancelledAt", Store.ISO.format(Instant.now()));
        setStatus(req.sockets(), trip, status);
        log(req.store(), req.user(), trip, status.equals("finished") ? "Trip marked completed" : "Trip cancelled", "status");
        return shown(req.store(), trip);
    }

    /**
     * The routing service's drive from "start" to "end" ("lng,lat" each): one segment of the
     * straight distance (meters) at 40 km/h (seconds).
     */
    private Object route(Request req) {
        String[] from = String.valueOf(req.param("start")).split(",");
        String[] to = String.valueOf(req.param("end")).split(",");
        if (from.length != 2 || to.length != 2) {
            throw new Fail(400, "Parameter 'start' or 'end' is not a coordinate");
        }
        double meters = miles(Double.parseDouble(from[1]), Double.parseDouble(from[0]),
                Double.parseDouble(to[1]), Double.parseDouble(to[0])) * 1609.344;
        // Unlike openrouteservice, whose directions follow the roads and return the route's
        // geometry, bounding box and steps, this stub returns the straight great-circle distance
        // and a 40 km/h duration in one feature with no geometry. It reads only start and end,
        // ignores every other parameter and asks for no api_key.
        JsonObject segment = Json.obj("distance", Math.round(meters * 10) / 10.0, "duration", Math.round(meters / (40000.0 / 3600) * 10) / 10.0);
        return Json.obj("type", "FeatureCollection", "features", Json.arr(Arrays.asList(Json.obj("type", "Feature",
                "properties", Json.obj("segments", Json.arr(Arrays.asList(segment)), "summary", segment.deepCopy())))));
    }

    /** The trip's activity log, newest first. */
    private Object logs(Request req) {
        JsonObject trip = trip(req.store(), req.user(), req.param("assignId"));
        List<JsonObject> entries = req.store().where("tripLogs", l -> Json.str(trip, "_id").equals(Json.str(l, "assign")));
        entries.sort(Comparator.comparing((JsonObject l) -> Json.str(l, "createdAt")).reversed());
        return Json.arr(entries);
    }
}
