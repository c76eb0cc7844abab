/*
 * Registers the dispatcher's company routes and answers each one from the Store. Every list is
 * scoped to the signed-in user's company through companyWhere, and a user with no company sees
 * every record. Each route that adds a driver, vehicle, member or trip, or claims a CTC leg,
 * writes the record and then calls news. news stores a newsFeed item and pushes it over Sockets to
 * each user of the company. A driver's status is worked out on each request and not read from the
 * record: "buzy" while inProgress counts a trip whose status is in DashboardApi.IN_PROGRESS, else
 * "online" if the connected-users set holds the id, else "offline". Distances are great-circle
 * miles from an earth radius of 3958.8 miles, and "milage" is rounded to a tenth of a mile.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The dispatcher's company records: active drivers (online, busy or offline), a driver's profile
 * and documents, new drivers, the fleet (new vehicles, a vehicle's driver), dash cameras, members
 * ("members", the app's clients), funding sources and service areas, new trips with their legs
 * (into "trips", where the trip lists find them), fare estimates ("fareRates"), the CTC broker's
 * open trip legs ("ctcTrips", a claimed leg becomes a company trip) and the news feed ("newsFeed",
 * new items pushed to the dispatchers as "newFeedItem").
 */
public class DispatchAdminApi implements Api {

    private static final DateTimeFormatter SERVICE_DAY = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);

    @Override
    public void register(Routes routes) {
        routes.on("getDispachActiveDrivers", this::activeDrivers);
        routes.on("getDriverActiveTrips", ev -> Json.obj("success", true,
                "assigns", inProgress(ev.store(), Json.str(ev.data(), "driver"))));
        routes.get("/api/drivers/:driverId", this::driverProfile);
        routes.get("/api/documents/:driverId", this::driverDocuments);
        routes.post("/api/drivers/dispatcher", this::addDriver);
        routes.on("getDispatchFleet", this::fleet);
        routes.post("/api/fleets/dispatcher", this::addFleet);
        routes.post("/api/fleets/assignfleet", this::assignFleet);
        routes.on("getCamerasList", ev -> Json.obj("success", true, "cameras", Json.arr(mine(ev.store(), ev.user(), "cameras"))));
        routes.get("/api/clients", req -> Json.arr(mine(req.store(), req.user(), "members")));
        routes.post("/api/clients", this::addMember);
        routes.get("/api/cooperates", req -> Json.arr(mine(req.store(), req.user(), "cooperates")));
        routes.get("/api/serviceareas", req -> Json.arr(companyWhere(req.store(), req.user(), "serviceareas",
                a -> req.param("status") == null || req.param("status").equals(Json.str(a, "status")))));
        routes.get("/api/assigns/corporate", this::memberNames);
        routes.post("/api/assigns", this::createTrip);
        routes.on("checkDispatchEstimatedFare", this::estimateFare);
        routes.get("/api/brokersettings/ctc", this::ctcTrips);
        routes.put("/api/brokersettings/ctc", this::claimCtcTrip);
        routes.on("completeNewsFeed", this::newsFeed);
    }

    static String company(JsonObject user) {
        return Json.str(user, "company");
    }

    /** The records of list name that belong to the user's company and pass test. */
    static List<JsonObject> companyWhere(Store store, JsonObject user, String name, Predicate<JsonObject> test) {
        String company = company(user);
        return store.where(name, o -> (company == null || company.equals(Json.str(o, "company"))) && test.test(o));
    }

    static List<JsonObject> mine(Store store, JsonObject user, String name) {
        return companyWhere(store, user, name, o -> true);
    }

    /** The driver's trips in progress (started, arrived, on the way). */
    static int inProgress(Store store, String driverId) {
        return store.where("trips", t -> driverId != null && driverId.equals(Json.str(t, "driver"))
                && DashboardApi.IN_PROGRESS.contains(String.valueOf(Json.str(t, "status")))).size();
    }

    /** The vehicle the driver drives now, or null. */
    static JsonObject fleetOf(Store store, String driverId) {
        return store.first("fleets", f -> driverId.equals(Json.str(f, "driver")));
    }

    /** Adds a news feed item of the company and pushes it to the company's users with the app open. */
    static void news(Request req, String message) {
        JsonObject item = req.store().add("newsFeed", Json.obj("company", company(req.user()), "message", message));
        for (JsonObject u : mine(req.store(), req.user(), "users")) {
            req.sockets().toUser(Json.str(u, "_id"), "newFeedItem", Json.obj("success", true, "notification", item));
        }
    }

    /**
     * The company's drivers with an active account: "buzy" with a trip in progress, else "online"
     * while their app is connected, else "offline".
     */
    private Object activeDrivers(Event ev) {
        Set<String> connected = ev.sockets().connectedUsers();
        List<JsonObject> drivers = new ArrayList<>();
        for (JsonObject u : activeDrivers(ev.store(), ev.user())) {
            String id = Json.str(u, "_id");
            int active = inProgress(ev.store(), id);
            String status = active > 0 ? "buzy" : connected.contains(id) ? "online" : "offline";
            drivers.add(Json.obj("_id", id, "displayName", Json.str(u, "displayName"), "email", Json.str(u, "email"),
                    "contactNumber", Json.str(u, "contactNumber"), "profileImageURL", Json.str(u, "profileImageURL"),
                    "status", Json.arr(List.of(status)), "activeTrips", active, "fleet", fleetOf(ev.store(), id)));
        }
        drivers.sort(Comparator.comparing(d -> Json.str(d, "displayName")));
        return Json.obj("success", true, "drivers", Json.arr(drivers));
    }

    /** The company's drivers with an active account, as the active drivers list and the dashboard count them. */
    static List<JsonObject> activeDrivers(Store store, JsonObject user) {
        return companyWhere(store, user, "users", u -> "driver".equals(Json.str(u, "profileRole"))
                && "active".equals(Json.str(u, "accountStatus")));
    }

    private JsonObject driver(Request req) {
        JsonObject u = req.store().find("users", req.param("driverId"));
        if (u == null || !"driver".equals(Json.str(u, "profileRole")) || !company(req.user()).equals(company(u))) {
            throw new Fail(404, "No driver with that id has been found");
        }
        return u;
    }

    /** The driver as the profile screen reads a User, with the vehicle they drive now. */
    private Object driverProfile(Request req) {
        JsonObject u = req.store().shown(driver(req));
        JsonObject fleet = fleetOf(req.store(), Json.str(u, "_id"));
        u.add("fleet", fleet == null ? null : shownFleet(req.store(), fleet));
        u.add("fleetDetails", fleet);
        return u;
    }

    private Object driverDocuments(Request req) {
        String id = Json.str(driver(req), "_id");
        JsonObject docs = req.store().first("driverDocuments", d -> id.equals(Json.str(d, "driver")));
        if (docs == null) throw new Fail(404, "The driver has no documents");
        return docs;
    }

    /** A new driver account of the company, with a password made for them (the app shows it to share). */
    private Object addDriver(Request req) {
        String email = req.param("email");
        for (String field : new String[]{"firstName", "lastName", "contactNumber", "email"}) {
            if (req.param(field) == null || req.param(field).trim().isEmpty()) {
                throw new Fail(400, field + " is required");
            }
        }
        if (req.store().first("users", u -> email.trim().equalsIgnoreCase(Json.str(u, "email"))) != null) {
            return Json.obj("success", false, "message", "Email already exists");
        }
        String password = Store.newId().substring(0, 10);
        JsonObject u = req.store().add("users", Json.obj("email", email.trim(), "password", password,
                "roles", Json.arr(List.of("driver")), "profileRole", "driver", "company", company(req.user()),
                "firstName", req.param("firstName"), "lastName", req.param("lastName"),
                "displayName", req.param("firstName") + " " + req.param("lastName"), "legalName", req.param("legalName"),
                "contactNumber", req.param("contactNumber"), "accountStatus", "active",
                "status", Json.arr(List.of("offline"))));
        news(req, "New driver " + Json.str(u, "displayName") + " added");
        return Json.obj("success", true, "message", "Driver added successfully",
                "driver", Json.obj("email", email.trim(), "legalName", req.param("legalName"), "password", password));
    }

    /** The vehicle with its driver as {_id, displayName}. */
    static JsonObject shownFleet(Store store, JsonObject f) {
        JsonObject shown = f.deepCopy();
        JsonObject d = store.find("users", Json.str(f, "driver"));
        shown.add("driver", d == null ? null : Json.obj("_id", Json.str(d, "_id"), "displayName", Json.str(d, "displayName")));
        return shown;
    }

    /** The company's vehicles. */
    private Object fleet(Event ev) {
        List<JsonObject> fleets = new ArrayList<>();
        for (JsonObject f : mine(ev.store(), ev.user(), "fleets")) fleets.add(shownFleet(ev.store(), f));
        return Json.obj("success", true, "fleets", Json.arr(fleets));
    }

    private Object addFleet(Request req) {
        JsonObject f = req.body().deepCopy();
        String number = Json.str(f, "driverCarNumber");
        if (number == null || number.trim().isEmpty() || Json.str(f, "los") == null || Json.str(f, "spaceType") == null) {
            throw new Fail(400, "Registration, level of service and space type are required");
        }
        if (!companyWhere(req.store(), req.user(), "fleets", o -> number.trim().equalsIgnoreCase(Json.str(o, "driverCarNumber"))).isEmpty()) {
            return Json.obj("success", false, "message", "A vehicle with registration " + number + " already exists");
        }
        if (f.has("realOdometer")) f.addProperty("realOdometer", Integer.parseInt(Json.str(f, "realOdometer")));
        f.addProperty("company", company(req.user()));
        f.addProperty("status", "active");
        req.store().add("fleets", f);
        news(req, "New vehicle " + number + " added to the fleet");
        return Json.obj("success", true, "message", "Vehicle added successfully");
    }

    /** Gives the vehicle to the driver; the driver's former vehicle is left without one. */
    private Object assignFleet(Request req) {
        JsonObject f = req.store().find("fleets", req.param("fleet"));
        JsonObject d = req.store().find("users", req.param("driver"));
        if (f == null || d == null || !company(req.user()).equals(company(f)) || !company(req.user()).equals(company(d))) {
            return Json.obj("success", false, "message", "No such vehicle or driver");
        }
        if (inProgress(req.store(), Json.str(d, "_id")) > 0) {
            return Json.obj("success", false, "message", Json.str(d, "displayName") + " has a trip in progress");
        }
        JsonObject former = fleetOf(req.store(), Json.str(d, "_id"));
        if (former != null) former.remove("driver");
        f.addProperty("driver", Json.str(d, "_id"));
        if (req.param("realOdometer") != null) f.addProperty("realOdometer", Integer.parseInt(req.param("realOdometer")));
        d.addProperty("fleet", Json.str(f, "_id"));
        for (String key : new String[]{"driverCar", "driverCarModel", "driverCarColor", "driverCarNumber"}) {
            if (f.has(key)) d.add(key, f.get(key));
        }
        return Json.obj("success", true, "message", Json.str(f, "driverCarNumber") + " assigned to " + Json.str(d, "displayName"));
    }

    /** A new member (client) of the company; the app sends firstName/lastName, we keep a displayName. */
    private Object addMember(Request req) {
        JsonObject m = req.body().deepCopy();
        String first = Json.str(m, "firstName");
        String last = Json.str(m, "lastName");
        if (first == null || first.trim().isEmpty() || last == null || last.trim().isEmpty()) {
            throw new Fail(400, "First and last name are required");
        }
        String email = Json.str(m, "email");
        if (email != null && !companyWhere(req.store(), req.user(), "members", o -> email.equalsIgnoreCase(Json.str(o, "email"))).isEmpty()) {
            throw new Fail(400, "A member with email " + email + " already exists");
        }
        m.addProperty("company", company(req.user()));
        m.addProperty("displayName", (first.trim() + " " + last.trim()));
        JsonObject home = m.has("homeAddress") && m.get("homeAddress").isJsonObject() ? m.getAsJsonObject("homeAddress") : null;
        if (home != null) {
            m.add("address", home.get("address"));
            m.add("latitude", home.get("latitude"));
            m.add("longitude", home.get("longitude"));
        }
        req.store().add("members", m);
        news(req, "New member " + Json.str(m, "displayName") + " added");
        return Json.obj("success", true, "message", "Member created successfully");
    }

    /** The names of the members on the company's trips that hold the typed text. */
    private Object memberNames(Request req) {
        String text = String.valueOf(req.param("displayName")).toLowerCase(Locale.US);
        Set<String> names = new LinkedHashSet<>();
        for (JsonObject t : mine(req.store(), req.user(), "trips")) {
            JsonObject client = t.has("priorityClient") && t.get("priorityClient").isJsonObject() ? t.getAsJsonObject("priorityClient") : null;
            String name = Json.str(client, "displayName");
            if (name != null && name.toLowerCase(Locale.US).contains(text)) names.add(name);
        }
        List<JsonObject> out = new ArrayList<>();
        for (String name : names) out.add(Json.obj("displayName", name));
        return Json.arr(out);
    }

    /**
     * A new trip of the company, unassigned, and one more trip for each leg in "tripLegs" (with the
     * trip's member, funding source, level of service and space type, as a B leg); answers the trip.
     */
    private Object createTrip(Request req) {
        JsonObject body = req.body();
        for (String field : new String[]{"tripId", "scheduleTime", "jobOriginAddress", "jobDestinationAddress", "los", "spaceType"}) {
            if (Json.str(body, field) == null || Json.str(body, field).isEmpty()) throw new Fail(400, field + " is required");
        }
        JsonObject trip = body.deepCopy();
        trip.remove("tripLegs");
        trip.addProperty("company", company(req.user()));
        trip.addProperty("status", "unassigned");
        trip.addProperty("member", Json.str(body, "client"));
        trip.addProperty("fundingSource", Json.str(body, "cooperate"));
        trip.addProperty("milage", milage(trip));
        req.store().add("trips", trip);
        if (body.has("tripLegs")) {
            for (JsonElement e : body.getAsJsonArray("tripLegs")) {
                JsonObject leg = trip.deepCopy();
                leg.remove("_id");
                leg.remove("appointmentTime");
                leg.remove("preAppointmentTime");
                for (String key : e.getAsJsonObject().keySet()) leg.add(key, e.getAsJsonObject().get(key));
                leg.addProperty("isLegB", true);
                leg.addProperty("milage", milage(leg));
                req.store().add("trips", leg);
            }
        }
        news(req, "New trip " + Json.str(trip, "tripId") + " created");
        return trip;
    }

    private static double milage(JsonObject t) {
        double miles = miles(t.get("jobOriginLatitude").getAsDouble(), t.get("jobOriginLongitude").getAsDouble(),
                t.get("jobDestinationLatitude").getAsDouble(), t.get("jobDestinationLongitude").getAsDouble());
        return Math.round(miles * 10) / 10.0;
    }

    /** Miles between two points on the earth (great circle). */
    static double miles(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The company's rate for the car type: base fare, per mile, per passenger after the first. */
    private Object estimateFare(Event ev) {
        JsonObject q = ev.data();
        String carType = Json.str(q, "jobCarType");
        JsonObject rate = companyWhere(ev.store(), ev.user(), "fareRates", r -> String.valueOf(carType).equals(Json.str(r, "carType")))
                .stream().findFirst().orElse(null);
        if (rate == null) return Json.obj("success", false, "message", "No fare is set for " + carType);
        double miles = miles(q.get("jobOriginLatitude").getAsDouble(), q.get("jobOriginLongitude").getAsDouble(),
                q.get("jobDestinationLatitude").getAsDouble(), q.get("jobDestinationLongitude").getAsDouble());
        int passengers = q.has("passengerNumber") ? Integer.parseInt(Json.str(q, "passengerNumber")) : 1;
        double fare = rate.get("baseFare").getAsDouble() + miles * rate.get("perMile").getAsDouble()
                + Math.max(0, passengers - 1) * rate.get("perPassenger").getAsDouble();
        return Json.obj("success", true, "priceUnit", Json.str(rate, "priceUnit"), "totalFare", String.format(Locale.US, "%.2f", fare));
    }

    /** The broker's trip legs that no company has claimed, the service day as MM/dd/yyyy. */
    private Object ctcTrips(Request req) {
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject leg : req.store().where("ctcTrips", l -> Json.str(l, "claimedBy") == null)) {
            JsonObject shown = leg.deepCopy();
            shown.addProperty("DateOfService", SERVICE_DAY.format(day(leg)));
            open.add(shown);
        }
        return Json.arr(open);
    }

    private static LocalDate day(JsonObject leg) {
        return Store.time(leg, "DateOfService").atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** Claims an open leg for the company: it leaves the marketplace and becomes an unassigned trip. */
    private Object claimCtcTrip(Request req) {
        String legId = req.param("TriplegId");
        JsonObject leg = req.store().first("ctcTrips", l -> legId != null && legId.equals(Json.str(l, "TripLegId")));
        if (leg == null) throw new Fail(404, "No trip leg " + legId + " in the marketplace");
        if (Json.str(leg, "claimedBy") != null) throw new Fail(409, "Trip leg " + legId + " has already been claimed");
        leg.addProperty("claimedBy", company(req.user()));
        Instant pickup = day(leg).atTime(LocalTime.parse(Json.str(leg, "PickupTime"))).atZone(ZoneId.systemDefault()).toInstant();
        Instant appointment = day(leg).atTime(LocalTime.parse(Json.str(leg, "AppointmentTime"))).atZone(ZoneId.systemDefault()).toInstant();
        JsonObject trip = Json.obj("tripId", Json.str(leg, "ReservationNumber"), "status", "unassigned",
                "company", company(req.user()), "ctcTripLegId", legId,
                "scheduleTime", Store.ISO.format(pickup), "appointmentTime", Store.ISO.format(appointment),
                "priorityClient", Json.obj("displayName", Json.str(leg, "MemberName")),
                "jobOriginAddress", Json.str(leg, "PickupAddress"),
                "jobOriginLatitude", Double.parseDouble(Json.str(leg, "PULatitude")),
                "jobOriginLongitude", Double.parseDouble(Json.str(leg, "PULongitude")),
                "jobDestinationAddress", Json.str(leg, "DropoffAddress"),
                "jobDestinationLatitude", Double.parseDouble(Json.str(leg, "DOLatitude")),
                "jobDestinationLongitude", Double.parseDouble(Json.str(leg, "DOLongitude")),
                "los", Json.str(leg, "LevelOfServiceId"), "milage", leg.get("Miles"));
        req.store().add("trips", trip);
        news(req, "CTC trip " + Json.str(leg, "ReservationNumber") + " claimed");
        return Json.obj("success", true, "message", "Trip " + Json.str(leg, "ReservationNumber") + " claimed");
    }

    /** The company's news feed, newest first. */
    private Object newsFeed(Event ev) {
        List<JsonObject> items = mine(ev.store(), ev.user(), "newsFeed");
        items.sort(Comparator.comparing((JsonObject n) -> Store.time(n, "created")).reversed());
        return Json.obj("success", true, "notifications", Json.arr(items));
    }
}
