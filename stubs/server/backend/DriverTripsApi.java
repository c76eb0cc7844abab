package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The driver's trips: the assigned ones ("getAssignedJobs": offered and accepted, from today on,
 * the earlier ones too with "prevTrips"), the ones in progress ("driverActiveTripsv2"), starting an
 * assigned trip ("startAssignedJobv2": on the way), a trip's information
 * ("getDispatchInformationv2"), its steps ("dispatchInformationv2": onway → arrived → started →
 * completed → finished; cancelled before completion; upFrontJobFinish completes a started trip),
 * the member's flags ("memberVisibility"), dropping a trip back to dispatch ("dropTripv2"), handing
 * it to another driver ("memberExchangeTripv2"), the drive time to a place
 * ("assignTripManualFormETA"), the late-arrival reasons, the vehicle taken for the day and its
 * daily inspection, dash-camera snapshots (FWAS), trip photos, review requests and return-trip
 * assistance.
 * A trip is one stored record (list "trips", as DispatchTripsApi lists it for the dispatcher): its
 * "status" follows the driver's steps, and what the driver records on the way (the time and place
 * of each step, toll, wait, stops, escort, odometer, signature, the member's flags) is kept under
 * "dispatch" and shown to the app as the trip's "job". The app names a trip by its id, as
 * "assignId" and as "jobId". A completed trip is priced (FaresApi.price).
 */
public class DriverTripsApi implements Api {

    static final List<String> ACTIVE = Arrays.asList("onway", "arrived", "started", "completed");
    /** The step each step follows. */
    private static final List<String> STEPS = Arrays.asList("onway", "arrived", "started", "completed", "finished");

    @Override
    public void register(Routes routes) {
        routes.on("getAssignedJobs", this::assigned);
        routes.on("driverActiveTripsv2", this::active);
        routes.on("startAssignedJobv2", ev -> start(ev, "assignId"));
        // a dispatched trip accepted on the call screen ("jobId"): on the way, as a started one
        routes.on("acceptDispatchInformation", ev -> start(ev, "jobId"));
        routes.on("getDispatchInformationv2", ev -> withDriver(reply(ev.store(), mine(ev, "jobId"), "Trip information"), "dispatch"));
        routes.on("dispatchInformationv2", this::step);
        routes.on("memberVisibility", this::memberFlags);
        routes.on("dropTripv2", this::drop);
        routes.on("memberExchangeTripv2", this::exchange);
        routes.on("assignTripManualFormETA", this::driveTime);
        routes.get("/api/lateonscenes", req -> req.store().all("lateReasons"));
        routes.post("/api/fleets/all", this::takeFleet);
        routes.get("/api/vehciledailyinspections/current", this::todaysInspection);
        routes.post("/api/fwas", this::snapshot);
        routes.get("/api/fwas", this::snapshots);
        routes.post("/api/assigns/jobbyid", this::photo);
        routes.post("/api/companies/review/:companyId", this::review);
        routes.post("/api/tripassistances", this::assistance);
    }

    static String now() {
        return Store.ISO.format(Instant.now());
    }

    /** The trip the event names under key, if it is the driver's; else Fail. */
    private static JsonObject mine(Event ev, String key) {
        JsonObject trip = ev.store().find("trips", Json.str(ev.data(), key));
        if (trip == null || !Json.str(ev.user(), "_id").equals(Json.str(trip, "driver"))) {
            throw new Fail(404, "This trip is invalid");
        }
        return trip;
    }

    /** What the driver recorded on the way (made when missing). */
    public static JsonObject dispatch(JsonObject trip) {
        if (!trip.has("dispatch")) {
            trip.add("dispatch", Json.obj("trackInfoJob", new JsonObject(), "additionalInfoJob", new JsonObject(),
                    "jobFareDetail", new JsonObject(), "jobFareFormula", new JsonObject()));
        }
        return trip.getAsJsonObject("dispatch");
    }

    /** A trip as the assigned lists read it (AssignListItems.AssignsJob). */
    static JsonObject assign(Store store, JsonObject trip) {
        JsonObject t = DispatchTripsApi.shown(store, trip);
        t.remove("dispatch");
        if (!t.has("internalCode")) t.addProperty("internalCode", "");
        // the off-record trips read the list the phone keeps by "trackId"
        if (!t.has("trackId")) t.addProperty("trackId", Json.str(trip, "tripId"));
        if (ACTIVE.contains(DispatchTripsApi.status(trip))) t.addProperty("job", Json.str(trip, "_id"));
        return t;
    }

    /**
     * A trip as the driver's trip screens read it (TripInfo): "jobStatus" and "jobLastStatus", the
     * recorded parts as "job" (with the company's fare rules when it has none, see FaresApi), its
     * "tripId" as "trackId", the company's kind of trip ("companyType", "takeSignaturesOnly") where
     * the trip names none.
     */
    public static JsonObject trip(Store store, JsonObject trip) {
        JsonObject t = trip.deepCopy();
        t.remove("dispatch");
        JsonObject job = dispatch(trip).deepCopy();
        job.addProperty("_id", Json.str(trip, "_id"));
        if (!job.has("jobFareFormula") || job.getAsJsonObject("jobFareFormula").size() == 0) job.add("jobFareFormula", store.object("fareFormula").deepCopy());
        t.add("job", job);
        t.addProperty("jobId", Json.str(trip, "_id"));
        t.addProperty("jobStatus", DispatchTripsApi.status(trip));
        t.addProperty("jobLastStatus", Json.str(trip, "lastStatus"));
        if (!t.has("jobType")) t.addProperty("jobType", "priority");
        if (!t.has("trackId")) t.addProperty("trackId", Json.str(trip, "tripId"));
        if (!t.has("isTripAssistance")) t.addProperty("isTripAssistance", false);
        JsonObject company = store.find("companies", Json.str(trip, "company"));
        if (!t.has("companyType")) t.addProperty("companyType", company == null ? "" : Json.str(company, "platform"));
        if (!t.has("takeSignaturesOnly")) t.addProperty("takeSignaturesOnly", company != null && Json.bool(company, "takeSignaturesOnly"));
        return t;
    }

    /** The answer with its trip's driver as the company trip's screens read it (JobInfo.driver: {_id}). */
    static JsonObject withDriver(JsonObject answer, String key) {
        JsonObject trip = answer.getAsJsonObject(key);
        if (trip.has("driver") && trip.get("driver").isJsonPrimitive()) trip.add("driver", Json.obj("_id", Json.str(trip, "driver")));
        return answer;
    }

    private static JsonObject reply(Store store, JsonObject trip, String message) {
        return Json.obj("success", true, "message", message, "dispatch", trip(store, trip));
    }

    private static Instant startOfToday() {
        return DispatchTripsApi.startOf(LocalDate.now(DispatchTripsApi.zone()));
    }

    private Object assigned(Event ev) {
        Store store = ev.store();
        String me = Json.str(ev.user(), "_id");
        Instant from = Json.bool(ev.data(), "prevTrips") ? Instant.EPOCH : startOfToday();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : DispatchTripsApi.companyTrips(store, ev.user(), t -> me.equals(Json.str(t, "driver"))
                && DashboardApi.WAITING.contains(DispatchTripsApi.status(t)) && !DashboardApi.at(t).isBefore(from))) {
            out.add(assign(store, t));
        }
        int marketplace = store.where("trips", t -> DispatchTripsApi.status(t).equals("Marketplaced")
                && !DashboardApi.at(t).isBefore(startOfToday())).size();
        JsonObject company = store.find("companies", Json.str(ev.user(), "company"));
        return Json.obj("success", true, "assigns", Json.arr(out), "marketplaceCount", marketplace,
                "forcedAcceptTrips", Json.bool(company, "forcedAcceptTrips"));
    }

    private Object active(Event ev) {
        String me = Json.str(ev.user(), "_id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : DispatchTripsApi.companyTrips(ev.store(), ev.user(), t -> me.equals(Json.str(t, "driver"))
                && ACTIVE.contains(DispatchTripsApi.status(t)))) {
            out.add(trip(ev.store(), t));
        }
        return Json.obj("success", true, "message", "Active trips", "jobs", Json.arr(out));
    }

    /** A step's time and place ([longitude, latitude], as the app keeps them). */
    private static JsonObject at(JsonObject q) {
        JsonArray coords = new JsonArray();
        coords.add(q.has("longitude") ? q.get("longitude").getAsDouble() : 0);
        coords.add(q.has("latitude") ? q.get("latitude").getAsDouble() : 0);
        return Json.obj("coords", coords, "time", now());
    }

    private static void setStatus(JsonObject trip, String status) {
        trip.addProperty("lastStatus", DispatchTripsApi.status(trip));
        trip.addProperty("status", status);
        trip.addProperty("updatedAt", now());
    }

    /** Starts an offered or accepted trip of the driver (named under key): on the way to the pickup. */
    private Object start(Event ev, String key) {
        JsonObject trip;
        try {
            trip = mine(ev, key);
        } catch (Fail f) {
            return Json.obj("success", false, "message", f.getMessage());
        }
        String status = DispatchTripsApi.status(trip);
        if (!DashboardApi.WAITING.contains(status)) {
            return Json.obj("success", false, "message", "This trip is already " + status);
        }
        dispatch(trip).getAsJsonObject("trackInfoJob").add("jobAcceptedBean", at(ev.data()));
        setStatus(trip, "onway");
        DispatchTripsApi.log(ev.store(), ev.user(), trip, "Trip onway", "status");
        JsonObject fleet = ev.store().find("fleets", Json.str(ev.user(), "fleet"));
        JsonObject out = reply(ev.store(), trip, "Trip started");
        out.addProperty("realOdometer", fleet != null && fleet.has("realOdometer") ? fleet.get("realOdometer").getAsInt() : 0);
        return out;
    }

    /**
     * The next step of a trip in progress, with what the driver recorded for it. A step out of
     * order or on a trip that is over is refused with the reason.
     */
    private Object step(Event ev) {
        JsonObject q = ev.data();
        JsonObject trip = mine(ev, "jobId");
        String from = DispatchTripsApi.status(trip);
        String to = String.valueOf(Json.str(q, "jobStatus"));
        if (!ACTIVE.contains(from)) {
            return Json.obj("success", false, "message", "This trip is already " + from);
        }
        boolean upFront = to.equals("upFrontJobFinish");
        if (upFront) to = "completed";
        boolean next = STEPS.indexOf(to) == STEPS.indexOf(from) + 1 && (!upFront || from.equals("started"));
        // the on-my-way screens cancel with "driverJobCancelled"
        boolean cancel = (to.equals("cancelled") || to.equals("driverJobCancelled")) && !from.equals("completed");
        if (!next && !cancel) {
            return Json.obj("success", false, "message", "A trip that is " + from + " can't be marked " + to);
        }
        JsonObject d = dispatch(trip);
        JsonObject track = d.getAsJsonObject("trackInfoJob");
        JsonObject extra = d.getAsJsonObject("additionalInfoJob");
        if (cancel) {
            String reason = Json.str(q, "jobCancelReason") != null ? Json.str(q, "jobCancelReason") : Json.str(q, "changeReason");
            track.add("jobCancelledBean", Json.obj("jobCancelBy", Json.str(q, "jobCancelBy"), "jobCancelReason", reason, "time", now()));
            trip.addProperty("changeReason", reason);
        } else {
            track.add("job" + Character.toUpperCase(to.charAt(0)) + to.substring(1) + "Bean", at(q));
            if (upFront) track.add("jobUpfrontBean", at(q));
        }
        for (String key : new String[]{"jobTollFee", "stops", "additionalWaitTime", "escortName", "escortRelation", "stopDetails", "addonServices"}) {
            if (q.has(key)) extra.add(key, q.get(key));
        }
        if (q.has("escortName")) extra.add("name", q.get("escortName"));
        if (q.has("escortRelation")) extra.add("relation", q.get("escortRelation"));
        if (q.has("escortSignature")) extra.add("escortSignatureBase64", q.get("escortSignature"));
        for (String key : new String[]{"odometerBegin", "odometerStart", "odometerStop", "dvImage", "rating", "comment", "jobPaymentType"}) {
            if (q.has(key) && !q.get(key).isJsonNull()) trip.add(key, q.get(key));
        }
        for (String key : new String[]{"signatureImage", "signatureType", "trails"}) {
            if (q.has(key)) d.add(key, q.get(key));
        }
        if (to.equals("completed") && !(upFront && d.getAsJsonObject("jobFareDetail").has("totalFare"))) FaresApi.price(ev.store(), trip);
        setStatus(trip, cancel ? "cancelled" : to);
        if (!ACTIVE.contains(to)) trip.addProperty(cancel ? "cancelledAt" : "completedAt", now());
        DispatchTripsApi.log(ev.store(), ev.user(), trip, "Trip " + DispatchTripsApi.status(trip), "status");
        MarketplaceApi.toAttendees(ev.store(), ev.sockets(), ev.user(), trip, "activeAssist");
        return reply(ev.store(), trip, "Trip " + DispatchTripsApi.status(trip));
    }

    /** Marks the member not visible at the pickup, or being loaded. */
    private Object memberFlags(Event ev) {
        JsonObject q = ev.data();
        JsonObject trip = mine(ev, "jobId");
        if (!ACTIVE.contains(DispatchTripsApi.status(trip))) {
            return Json.obj("success", false, "message", "This trip is already " + DispatchTripsApi.status(trip));
        }
        JsonObject d = dispatch(trip);
        String message;
        if (q.has("memberNotVisible")) {
            d.addProperty("memberNotVisible", Json.bool(q, "memberNotVisible"));
            message = Json.bool(q, "memberNotVisible") ? "Dispatch informed: member not visible" : "Member visible";
        } else {
            d.addProperty("isMemberLoading", Json.bool(q, "isMemberLoading"));
            message = Json.bool(q, "isMemberLoading") ? "Dispatch informed: member loading" : "Member loaded";
        }
        return Json.obj("success", true, "message", message, "dispatch", Json.obj(
                "memberNotVisible", Json.bool(d, "memberNotVisible"), "memberLoading", Json.bool(d, "isMemberLoading")));
    }

    /**
     * Drops the driver's trip with the reason: held for later when "driverId" is the driver (it is
     * accepted again, its steps so far cleared), else given back to dispatch (unassigned).
     */
    private Object drop(Event ev) {
        JsonObject trip = mine(ev, "assignId");
        if (DispatchTripsApi.DONE.contains(DispatchTripsApi.status(trip))) {
            return Json.obj("success", false, "message", "This trip is already " + DispatchTripsApi.status(trip));
        }
        boolean hold = Json.str(ev.user(), "_id").equals(Json.str(ev.data(), "driverId"));
        trip.remove("dispatch");
        trip.addProperty("changeReason", Json.str(ev.data(), "changeReason"));
        if (!hold) trip.remove("driver");
        setStatus(trip, hold ? "accepted" : "unassigned");
        DispatchTripsApi.log(ev.store(), ev.user(), trip, hold ? "Trip held for later" : "Trip dropped by driver", "status, changeReason");
        return Json.obj("success", true, "message", hold ? "Trip held for later" : "Trip sent back to dispatch");
    }

    /** Hands the driver's trip, as it stands, to another driver of the company. */
    private Object exchange(Event ev) {
        JsonObject trip = mine(ev, "jobId");
        JsonObject other = ev.store().find("users", Json.str(ev.data(), "driverId"));
        if (other == null || !"driver".equals(Json.str(other, "profileRole"))
                || !Json.str(other, "company").equals(Json.str(trip, "company")) || other == ev.user()) {
            return Json.obj("success", false, "message", "Select another driver of your company");
        }
        if (DispatchTripsApi.DONE.contains(DispatchTripsApi.status(trip))) {
            return Json.obj("success", false, "message", "This trip is already " + DispatchTripsApi.status(trip));
        }
        trip.addProperty("driver", Json.str(other, "_id"));
        trip.addProperty("changeReason", Json.str(ev.data(), "changeReason"));
        trip.addProperty("updatedAt", now());
        DispatchTripsApi.log(ev.store(), ev.user(), trip, "Trip exchanged", "driver, changeReason");
        ev.sockets().toUser(Json.str(other, "_id"), "assignJobNotifications", Json.obj("success", true,
                "assignId", Json.str(trip, "_id"), "message", "A trip has been handed to you"));
        return Json.obj("success", true, "message", "Trip handed to " + Json.str(other, "displayName"));
    }

    /** The drive from "origin" to "destination" ("lat, lng"), at 40 km/h, as ETA (or ETD) text. */
    private Object driveTime(Event ev) {
        JsonObject q = ev.data();
        double[] from = point(Json.str(q, "origin"));
        double[] to = point(Json.str(q, "destination"));
        if (from == null || to == null) return Json.obj("success", false, "message", "No location for this trip");
        double miles = DispatchTripsApi.miles(from[0], from[1], to[0], to[1]);
        long minutes = Math.max(1, Math.round(miles * 1.609344 / 40 * 60));
        return Json.obj("success", true, "message", (Json.bool(q, "isEtd") ? "ETD " : "ETA ") + minutes
                + (minutes == 1 ? " min" : " mins") + " (" + String.format("%.1f", miles) + " mi)");
    }

    private static double[] point(String text) {
        try {
            String[] parts = text.split(",");
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The driver takes a vehicle of the company for the day ("fleetId", its "realOdometer"). */
    private Object takeFleet(Request req) {
        JsonObject fleet = req.store().find("fleets", req.param("fleetId"));
        if (fleet == null || !Json.str(req.user(), "company").equals(Json.str(fleet, "company"))) {
            return Json.obj("success", false, "message", "This vehicle is not one of your company's");
        }
        String odometer = req.param("realOdometer");
        if (odometer != null && odometer.matches("\\d+")) fleet.addProperty("realOdometer", Integer.parseInt(odometer));
        for (JsonObject f : req.store().where("fleets", f -> Json.str(req.user(), "_id").equals(Json.str(f, "driver")))) {
            f.remove("driver");
        }
        fleet.addProperty("driver", Json.str(req.user(), "_id"));
        req.user().addProperty("fleet", Json.str(fleet, "_id"));
        for (String key : new String[]{"driverCar", "driverCarModel", "driverCarColor", "driverCarNumber"}) {
            req.user().add(key, fleet.get(key));
        }
        return Json.obj("success", true, "message", "Vehicle updated", "fleet", fleet.deepCopy());
    }

    /** Today's daily inspection of the vehicle "fleet" (null when there is none). */
    private Object todaysInspection(Request req) {
        String fleet = req.param("fleet");
        Instant today = startOfToday();
        JsonObject found = req.store().first("dailyInspections", i -> String.valueOf(fleet).equals(Json.str(i, "fleet"))
                && !Store.time(i, "created").isBefore(today));
        return found == null ? JsonNull.INSTANCE : found;
    }

    /** A dash-camera snapshot of a trip step ("assign", "imageSrc", "status"). */
    private Object snapshot(Request req) {
        JsonObject trip = req.store().find("trips", req.param("assign"));
        if (trip == null || req.param("imageSrc") == null) throw new Fail(400, "The snapshot needs its trip and picture");
        req.store().add("snapshots", Json.obj("assign", Json.str(trip, "_id"), "status", req.param("status"),
                "imageSrc", req.param("imageSrc"), "driver", Json.str(req.user(), "_id"), "createdAt", now()));
        return Json.obj("success", true, "message", "Snapshot saved");
    }

    /** The dash-camera snapshots of a trip's steps ("assign", else "job": the trip), oldest first. */
    private Object snapshots(Request req) {
        String trip = req.param("assign") != null ? req.param("assign") : req.param("job");
        return req.store().where("snapshots", s -> s.has("assign") && Json.str(s, "assign").equals(trip));
    }

    /** The trip's photo taken at its end ("jobId", "associateImage", "associateImageType"), or its signature taken again ("signatureImage"). */
    private Object photo(Request req) {
        JsonObject trip = req.store().find("trips", req.param("jobId"));
        if (trip == null) throw new Fail(404, "This trip is invalid");
        if (req.param("signatureImage") != null) {
            dispatch(trip).addProperty("signatureImage", req.param("signatureImage"));
            return Json.obj("success", true, "message", "Signature saved");
        }
        String image = req.param("associateImage");
        if (image == null || image.isEmpty()) throw new Fail(400, "No picture sent");
        trip.addProperty("associateImage", image);
        trip.addProperty("associateImageType", req.param("associateImageType"));
        return Json.obj("success", true, "message", "Picture saved");
    }

    /** Asks the member (by text to "contactNumber") for a review of the company. */
    private Object review(Request req) {
        String number = req.param("contactNumber");
        if (number == null || number.trim().isEmpty()) throw new Fail(400, "Enter the member's phone number");
        // No text message is sent in this stub; the request is only stored in reviewRequests,
        // unlike the server it imitates, which asks the member for the review by text.
        req.store().add("reviewRequests", Json.obj("company", req.param("companyId"), "contactNumber", number.trim(),
                "driver", Json.str(req.user(), "_id")));
        return Json.obj("success", true, "message", "Review request sent to " + number.trim());
    }

    /** A request for the member's return trip after the drop-off ("assignId", "displayName", "contactNumber"). */
    private Object assistance(Request req) {
        JsonObject trip = req.store().find("trips", req.param("assignId"));
        if (trip == null) throw new Fail(404, "This trip is invalid");
        String number = req.param("contactNumber");
        if (number == null || number.trim().isEmpty()) throw new Fail(400, "Enter the member's phone number");
        req.store().add("tripAssistances", Json.obj("assign", Json.str(trip, "_id"), "displayName", req.param("displayName"),
                "contactNumber", number.trim(), "driver", Json.str(req.user(), "_id")));
        return Json.obj("success", true, "message", "Return assistance requested");
    }
}
