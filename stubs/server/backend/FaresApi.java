package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.List;

/**
 * Dynamic-fare trips, the app's "dispatches" (list "jobs"): a company trip started from its assign
 * (startAssignedJobv2) or a private trip. A job keeps the app's dispatch form: "jobStatus" (onway,
 * arrived, started, completed, finished, cancelled), the member, the addresses, and under "job" the
 * fare rules ("jobFareFormula", the company's "fareFormula" when it was made), the fare
 * ("jobFareDetail", with the lines in "fareFormat", total first), the status times
 * ("trackInfoJob") and the toll, wait and stops ("additionalInfoJob"). Its assign follows its
 * status. The fare is priced at completion: the base fare for its first miles, the further miles
 * and the minutes from start to completion at their rates, the wait past its free minutes, the
 * stops, at least the minimum fare, plus the toll. Also the payment (cash, or the customer's card
 * through the billing stand-in), the up-front fare, the end of a trip by a dispute (SupportApi's
 * newJobDispute), a past trip's invoice and wait time, the drop-off types, reviews, invoices and trip
 * photos (uploaded through MaintenanceApi's PUT /api/vehicleinspections), and the fare calculator's estimates.
 */
public class FaresApi implements Api {

    /**
     * The card billing stand-in: a charge on the customer's card is declined (the trip stays
     * unpaid) unless a test sets this.
     */
    public static volatile boolean cardPaid = false;

    static final List<String> ACTIVE = Arrays.asList("onway", "arrived", "started", "completed");
    /** Driving time of the estimates: 40 km/h, as the directions stand-in drives. */
    static final double MPH = 40 / 1.609344;

    @Override
    public void register(Routes routes) {
        routes.on("startAssignedJobv2", this::startAssigned);
        routes.on("getDispatchInformationv2", ev -> reply(job(ev), "Trip information"));
        routes.on("markActiveJob", this::markActive);
        routes.on("dispatchInformationv2", this::changeStatus);
        routes.on("getDispatchPaymentInformationv2", this::paymentInformation);
        routes.on("jobPaymentReceivedByDriver", this::paymentReceived);
        routes.on("upFrontFare", ev -> upFront(ev, false));
        routes.on("upFrontPayment", ev -> upFront(ev, true));
        routes.on("getJobInvoicev2", this::invoice);
        routes.on("updateTripOdometer", this::updateWaitTime);
        routes.on("remindFareEstimation", this::estimate);
        routes.get("/api/medicaltypes", this::medicalTypes);
        routes.post("/api/medicaltypes", this::dropType);
        routes.post("/api/companies/review/:companyId", this::review);
        routes.post("/api/assigns/jobbyid", this::jobImage);
        routes.post("/api/jobs/invoice/:jobId", this::invoiceRequest);
    }

    static String status(JsonObject job) {
        return String.valueOf(Json.str(job, "jobStatus"));
    }

    static JsonObject inner(JsonObject job) {
        return job.getAsJsonObject("job");
    }

    static JsonObject part(JsonObject job, String name) {
        JsonObject inner = inner(job);
        if (!inner.has(name) || !inner.get(name).isJsonObject()) inner.add(name, new JsonObject());
        return inner.getAsJsonObject(name);
    }

    static double num(JsonObject o, String key) {
        String s = Json.str(o, key);
        try {
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static String now() {
        return Store.ISO.format(Instant.now());
    }

    /** The driver's job "jobId" (its own id or its inner job's id), or Fail. */
    static JsonObject find(Store store, JsonObject user, String id) {
        JsonObject job = byId(store, id);
        if (job == null || !Json.str(user, "_id").equals(Json.str(job, "driver"))) {
            throw new Fail(404, "This trip is invalid");
        }
        return job;
    }

    /** The job the event names; a done one answers why it can't go on. */
    private static JsonObject job(Event ev) {
        JsonObject job = find(ev.store(), ev.user(), Json.str(ev.data(), "jobId"));
        if (!ACTIVE.contains(status(job))) throw new Fail(400, "This trip is already " + status(job));
        return job;
    }

    static JsonObject reply(JsonObject job, String message) {
        return Json.obj("success", true, "message", message, "dispatch", job.deepCopy());
    }

    /** A status time with the place it was reported at ([longitude, latitude], as the app keeps it). */
    static JsonObject at(JsonObject q) {
        JsonArray coords = new JsonArray();
        coords.add(num(q, "longitude"));
        coords.add(num(q, "latitude"));
        return Json.obj("coords", coords, "time", now());
    }

    /** Starts the driver's assign: its job, made on the first start, on the way to the pickup. */
    private Object startAssigned(Event ev) {
        Store store = ev.store();
        JsonObject q = ev.data();
        JsonObject assign = store.find("trips", Json.str(q, "assignId"));
        if (assign == null || !Json.str(ev.user(), "_id").equals(Json.str(assign, "driver"))) {
            return Json.obj("success", false, "message", "This trip is invalid");
        }
        if (DispatchTripsApi.DONE.contains(DispatchTripsApi.status(assign))) {
            return Json.obj("success", false, "message", "This trip is already " + DispatchTripsApi.status(assign));
        }
        JsonObject job = store.first("jobs", j -> Json.str(assign, "_id").equals(Json.str(j, "assignId")));
        if (job == null) {
            job = Json.obj("driver", Json.str(assign, "driver"), "company", Json.str(assign, "company"), "assignId", Json.str(assign, "_id"),
                    "jobType", Json.str(assign, "jobType") != null ? Json.str(assign, "jobType") : "priority", "companyType", "nemt",
                    "trackId", Json.str(assign, "tripId"), "tripId", Json.str(assign, "tripId"), "priorityClient", assign.get("priorityClient"),
                    "copay", num(assign, "copay"), "passengerNumber", 1, "jobLastStatus", "accepted", "jobStatus", "onway",
                    "job", Json.obj("_id", Store.newId(), "jobFareFormula", store.object("fareFormula").deepCopy(),
                            "trackInfoJob", Json.obj("jobAcceptedBean", at(q)), "additionalInfoJob", new JsonObject()));
            for (String key : new String[]{"jobOriginAddress", "jobOriginLatitude", "jobOriginLongitude", "jobDestinationAddress",
                    "jobDestinationLatitude", "jobDestinationLongitude", "scheduleTime", "appointmentTime", "milage"}) {
                if (assign.has(key)) job.add(key, assign.get(key));
            }
            store.add("jobs", job);
        }
        assign.addProperty("status", "onway");
        JsonObject fleet = store.find("fleets", Json.str(ev.user(), "fleet"));
        JsonObject out = reply(job, "Trip started");
        out.addProperty("realOdometer", fleet == null ? 0 : (int) num(fleet, "realOdometer"));
        return out;
    }

    private Object markActive(Event ev) {
        JsonObject job = job(ev);
        job.addProperty("isActive", true);
        return Json.obj("success", true, "message", "Trip marked active");
    }

    /**
     * Moves a job on: onway → arrived → started → completed (priced, with its toll, wait and
     * stops) → finished (paid or signed off); cancelled from any step before completion;
     * upFrontJobFinish completes a trip whose fare was agreed up front.
     */
    private Object changeStatus(Event ev) {
        JsonObject q = ev.data();
        JsonObject job = find(ev.store(), ev.user(), Json.str(q, "jobId"));
        String from = status(job);
        String to = String.valueOf(Json.str(q, "jobStatus"));
        if (!ACTIVE.contains(from)) return Json.obj("success", false, "message", "This trip is already " + from);
        String before = to.equals("arrived") ? "onway" : to.equals("started") ? "arrived" : to.equals("completed") ? "started"
                : to.equals("upFrontJobFinish") ? "started" : to.equals("finished") ? "completed" : null;
        boolean cancel = to.equals("cancelled") && !from.equals("completed");
        if (!cancel && (before == null || !before.equals(from))) {
            return Json.obj("success", false, "message", "A trip that is " + from + " can't be marked " + to);
        }
        JsonObject track = part(job, "trackInfoJob");
        JsonObject extra = part(job, "additionalInfoJob");
        if (cancel) {
            track.add("jobCancelledBean", Json.obj("jobCancelBy", Json.str(q, "jobCancelBy"),
                    "jobCancelReason", Json.str(q, "jobCancelReason"), "time", now()));
            signOff(job, q);
            to = "cancelled";
        } else if (to.equals("completed")) {
            extra.addProperty("jobTollFee", num(q, "jobTollFee"));
            extra.addProperty("additionalWaitTime", (int) num(q, "additionalWaitTime"));
            extra.addProperty("stops", (int) num(q, "stops"));
            track.add("jobCompletedBean", at(q));
            price(job);
        } else if (to.equals("upFrontJobFinish")) {
            if (!part(job, "jobFareDetail").has("totalFare")) price(job);
            track.add("jobUpfrontBean", at(q));
            track.add("jobCompletedBean", at(q));
            to = "completed";
        } else if (to.equals("finished")) {
            if (Json.str(q, "jobPaymentType") != null) job.addProperty("jobPaymentType", Json.str(q, "jobPaymentType"));
            if (q.has("rating")) job.addProperty("rating", num(q, "rating"));
            signOff(job, q);
            track.add("jobFinishedBean", at(q));
        } else {
            track.add(to.equals("arrived") ? "jobArrivedBean" : "jobStartedBean", at(q));
        }
        setStatus(ev.store(), job, to);
        return reply(job, "Trip " + to);
    }

    /** The signature (and who signed) the sign-off sends, kept on the job. */
    private static void signOff(JsonObject job, JsonObject q) {
        if (Json.str(q, "signatureImage") != null) inner(job).addProperty("signatureImage", Json.str(q, "signatureImage"));
        if (Json.str(q, "signatureType") != null) inner(job).addProperty("signatureType", Json.str(q, "signatureType"));
    }

    /** The job's status, its assign's beside it (an assign stays started until the trip is finished). */
    static void setStatus(Store store, JsonObject job, String status) {
        job.addProperty("jobLastStatus", status(job));
        job.addProperty("jobStatus", status);
        JsonObject assign = store.find("trips", Json.str(job, "assignId"));
        if (assign != null && !status.equals("completed")) {
            assign.addProperty("status", status);
            if (status.equals("cancelled")) assign.addProperty("changeReason", Json.str(part(job, "trackInfoJob").getAsJsonObject("jobCancelledBean"), "jobCancelReason"));
        }
    }

    /** Prices the job from its fare rules, as the class comment says; the lines go in "fareFormat". */
    public static void price(JsonObject job) {
        JsonObject rules = part(job, "jobFareFormula");
        JsonObject extra = part(job, "additionalInfoJob");
        JsonObject track = part(job, "trackInfoJob");
        double miles = num(job, "milage") > 0 ? num(job, "milage") : DispatchTripsApi.miles(num(job, "jobOriginLatitude"),
                num(job, "jobOriginLongitude"), num(job, "jobDestinationLatitude"), num(job, "jobDestinationLongitude"));
        Instant started = track.has("jobStartedBean") ? Store.time(track.getAsJsonObject("jobStartedBean"), "time") : null;
        double minutes = started == null ? 0 : Duration.between(started, Instant.now()).getSeconds() / 60.0;
        JsonObject base = rules.has("baseFare") ? rules.getAsJsonObject("baseFare") : new JsonObject();
        JsonObject wait = rules.has("waitTime") ? rules.getAsJsonObject("waitTime") : new JsonObject();
        double baseFare = num(base, "fare");
        double distance = Math.max(0, miles - num(base, "for")) * num(rules, "perMile");
        double time = minutes * num(rules, "perMin");
        double waited = Math.max(0, num(extra, "additionalWaitTime") - num(wait, "after"));
        double waitCharge = Math.floor(waited / Math.max(1, num(wait, "per"))) * num(wait, "fare");
        double stops = num(extra, "stops") * num(rules, "stopCharge");
        double toll = num(extra, "jobTollFee");
        double fare = Math.max(baseFare + distance + time + waitCharge + stops, num(rules, "minimumFare"));
        double total = round(fare + toll);
        JsonObject detail = part(job, "jobFareDetail");
        detail.addProperty("priceUnit", "$");
        detail.addProperty("totalFare", total);
        detail.addProperty("jobFee", total);
        detail.addProperty("baseFare", round(baseFare));
        detail.addProperty("distance", round(distance));
        detail.addProperty("totalMinuteRate", round(time));
        detail.addProperty("additionalWaitTimeCharges", round(waitCharge));
        detail.addProperty("stopCharges", round(stops));
        detail.addProperty("jobTollFee", round(toll));
        detail.addProperty("totalMile", round(miles));
        detail.addProperty("timeDuration", round(minutes));
        JsonArray lines = new JsonArray();
        Object[] named = {"Total Charges", total, "Base Fare", baseFare, "Distance Charges", distance, "Time Charges", time,
                "Additional Wait Time Charges", waitCharge, "Stop Charges", stops, "Toll Charges", toll};
        for (int i = 0; i < named.length; i += 2) {
            double value = round((Double) named[i + 1]);
            if (i == 0 || value > 0) lines.add(Json.obj("key", named[i], "value", value, "order", 10 * (i / 2 + 1)));
        }
        job.add("fareFormat", lines);
    }

    /** The fare of a completed job, for its receipt. */
    private Object paymentInformation(Event ev) {
        JsonObject job = find(ev.store(), ev.user(), Json.str(ev.data(), "jobId"));
        if (!status(job).equals("completed")) {
            return Json.obj("success", false, "message", "This trip is " + status(job) + ", not waiting for its payment");
        }
        return reply(job, "Payment information");
    }

    /**
     * A private trip's payment: cash is taken by the driver; the customer's card ("paynow", or a
     * nonce keyed in) is charged through the billing stand-in, which declines unless cardPaid.
     */
    private Object paymentReceived(Event ev) {
        JsonObject q = ev.data();
        JsonObject job = find(ev.store(), ev.user(), Json.str(q, "jobId"));
        if (!status(job).equals("completed")) return Json.obj("success", false, "message", "This trip is already " + status(job));
        String type = String.valueOf(Json.str(q, "jobPaymentType")).toLowerCase();
        if (!type.equals("cash") && !cardPaid) {
            return Json.obj("success", false, "message", "The card payment was declined; the trip is not paid");
        }
        job.addProperty("jobPaymentType", type);
        job.addProperty("jobPaymentStatus", "paid");
        part(job, "trackInfoJob").add("jobFinishedBean", at(q));
        setStatus(ev.store(), job, "finished");
        return reply(job, "Payment received");
    }

    /** The up-front fare of a started trip with its toll, wait and stops so far; paying it records the payment. */
    private Object upFront(Event ev, boolean pay) {
        JsonObject q = ev.data();
        JsonObject job = job(ev);
        if (!status(job).equals("started")) return Json.obj("success", false, "message", "The fare is agreed up front only once the trip has started");
        JsonObject extra = part(job, "additionalInfoJob");
        extra.addProperty("jobTollFee", num(q, "jobTollFee"));
        extra.addProperty("additionalWaitTime", (int) num(q, "additionalWaitTime"));
        extra.addProperty("stops", (int) num(q, "stops"));
        price(job);
        if (pay) {
            String type = String.valueOf(Json.str(q, "jobPaymentType")).toLowerCase();
            if (!type.equals("cash") && !cardPaid) {
                return Json.obj("success", false, "message", "The card payment was declined; the trip is not paid");
            }
            job.addProperty("upFront", true);
            job.addProperty("jobPaymentType", type);
            job.addProperty("jobPaymentStatus", "paid");
        }
        return reply(job, pay ? "Up-front fare paid" : "Up-front fare");
    }

    /** A job by its id or its inner job's id (any driver's), or null. */
    public static JsonObject byId(Store store, String id) {
        return id == null ? null : store.first("jobs", j -> id.equals(Json.str(j, "_id")) || id.equals(Json.str(inner(j), "_id")));
    }

    /** A dispute that ends the trip (SupportApi's newJobDispute with isTerminate): an active job is cancelled by the driver. */
    public static void terminate(Store store, String id, String reason) {
        JsonObject job = byId(store, id);
        if (job == null || !ACTIVE.contains(status(job))) return;
        job.addProperty("jobDisputed", true);
        part(job, "trackInfoJob").add("jobCancelledBean", Json.obj("jobCancelBy", "driver", "jobCancelReason", reason, "time", now()));
        setStatus(store, job, "cancelled");
    }

    /**
     * A past trip's invoice: "dispatch" is the job with its inner parts on top (times, fare lines,
     * signature, wait), "assign" the trip as the lists show it (its assign, else the job itself).
     */
    private Object invoice(Event ev) {
        JsonObject job = find(ev.store(), ev.user(), Json.str(ev.data(), "jobId"));
        JsonObject dispatch = job.deepCopy();
        for (String key : inner(job).keySet()) {
            if (!key.equals("_id")) dispatch.add(key, inner(job).get(key).deepCopy());
        }
        JsonObject assign = ev.store().find("trips", Json.str(job, "assignId"));
        JsonObject shown = assign != null ? DispatchTripsApi.shown(ev.store(), assign) : job.deepCopy();
        shown.remove("job");
        shown.addProperty("jobStatus", status(job));
        if (Json.str(shown, "jobType") == null) shown.addProperty("jobType", Json.str(job, "jobType"));
        return Json.obj("success", true, "message", "Trip invoice", "dispatch", dispatch, "assign", shown);
    }

    /** Sets (or with "" clears) a past trip's extra wait ("additionalInfoJob.additionalTripWaitTime"). */
    private Object updateWaitTime(Event ev) {
        JsonObject q = ev.data();
        JsonObject job = find(ev.store(), ev.user(), Json.str(q, "jobId"));
        JsonObject given = q.has("additionalInfoJob") && q.get("additionalInfoJob").isJsonObject() ? q.getAsJsonObject("additionalInfoJob") : new JsonObject();
        String wait = Json.str(given, "additionalTripWaitTime");
        if (wait == null) return Json.obj("success", false, "message", "Enter the wait time");
        part(job, "additionalInfoJob").addProperty("additionalTripWaitTime", wait.trim());
        return Json.obj("success", true, "message", "Wait time updated");
    }

    /**
     * An estimate: the legs current place → pickup → destination → current place, straight-line
     * miles driven at 40 km/h; the trip leg costs the base fare plus its miles and minutes at the
     * given rates, the empty legs their miles and minutes.
     */
    private Object estimate(Event ev) {
        JsonObject q = ev.data();
        JsonObject current = obj(q, "current");
        JsonObject source = obj(q, "source");
        JsonObject destination = obj(q, "destination");
        JsonObject fare = obj(q, "fare");
        if (num(source, "latitude") == 0 || num(destination, "latitude") == 0) {
            return Json.obj("success", false, "message", "Select the pickup and destination");
        }
        JsonObject one = leg(current, source, fare, 0);
        JsonObject two = leg(source, destination, fare, num(fare, "baseFare"));
        JsonObject three = leg(destination, current, fare, 0);
        JsonObject total = Json.obj("totalMiles", round(num(one, "totalMiles") + num(two, "totalMiles") + num(three, "totalMiles")),
                "totalTime", round(num(one, "totalTime") + num(two, "totalTime") + num(three, "totalTime")),
                "totaltRate", round(num(one, "totaltRate") + num(two, "totaltRate") + num(three, "totaltRate")));
        return Json.obj("success", true, "message", "Fare estimate", "fare", Json.obj("currentToSource", one,
                "sourceToDestination", two, "destinationToCurrent", three, "total", total));
    }

    private static JsonObject obj(JsonObject q, String key) {
        return q.has(key) && q.get(key).isJsonObject() ? q.getAsJsonObject(key) : new JsonObject();
    }

    private static JsonObject leg(JsonObject from, JsonObject to, JsonObject fare, double base) {
        double miles = DispatchTripsApi.miles(num(from, "latitude"), num(from, "longitude"), num(to, "latitude"), num(to, "longitude"));
        double minutes = miles / MPH * 60;
        return Json.obj("totalMiles", round(miles), "totalTime", round(minutes),
                "totaltRate", round(base + miles * num(fare, "perMile") + minutes * num(fare, "perMinuteRate")));
    }

    /** The drop-off types of the state (all without one) and the procedure times offered. */
    private Object medicalTypes(Request req) {
        String state = req.param("state");
        JsonObject types = req.store().object("medicalTypes");
        JsonArray list = new JsonArray();
        for (JsonElement e : types.has("types") ? types.getAsJsonArray("types") : new JsonArray()) {
            String of = Json.str(e.getAsJsonObject(), "state");
            if (state == null || of == null || of.equalsIgnoreCase(state)) list.add(e);
        }
        return Json.obj("medicalTypes", list, "mins", types.get("mins"));
    }

    /** The drop-off type and procedure time picked for a trip, kept on its job. */
    private Object dropType(Request req) {
        JsonObject body = req.body();
        JsonArray ids = body.has("medicalTypes") ? body.getAsJsonArray("medicalTypes") : new JsonArray();
        String estTime = Json.str(body, "estTime");
        if (ids.size() == 0 || estTime == null || estTime.isEmpty()) throw new Fail(400, "Select the drop-off type and time");
        JsonObject job = find(req.store(), req.user(), Json.str(obj(body, "trip"), "_id"));
        job.add("medicalTypes", ids);
        job.addProperty("estTime", estTime);
        job.add("facility", body.get("facility"));
        return Json.obj("success", true, "message", "Drop-off type saved");
    }

    /** A member's review of the company, asked for by text to the number given. */
    private Object review(Request req) {
        JsonObject body = req.body();
        if (Json.str(body, "contactNumber") == null || Json.str(body, "contactNumber").isEmpty()) {
            throw new Fail(400, "Enter the member's phone number");
        }
        req.store().add("reviews", Json.obj("company", req.param("companyId"), "driver", Json.str(req.user(), "_id"),
                "contactNumber", Json.str(body, "contactNumber"), "memberName", Json.str(body, "memberName"), "createdAt", now()));
        return Json.obj("success", true, "message", "Review request sent");
    }

    /** A trip's photo ("associateImage", by job) or its new signature ("signatureImage"). */
    private Object jobImage(Request req) {
        JsonObject body = req.body();
        JsonObject job = find(req.store(), req.user(), Json.str(body, "jobId"));
        if (Json.str(body, "signatureImage") != null) {
            inner(job).addProperty("signatureImage", Json.str(body, "signatureImage"));
        } else if (Json.str(body, "associateImage") != null) {
            job.addProperty("associateImage", Json.str(body, "associateImage"));
            job.addProperty("associateImageType", Json.str(body, "associateImageType"));
        } else {
            throw new Fail(400, "No picture");
        }
        return Json.obj("success", true, "message", "Trip updated");
    }

    /** The invoice of a finished trip sent to the e-mail and/or phone given. */
    private Object invoiceRequest(Request req) {
        JsonObject body = req.body();
        JsonObject job = find(req.store(), req.user(), req.param("jobId"));
        String email = Json.str(body, "email");
        String phone = Json.str(body, "contactNumber");
        if ((email == null || email.isEmpty()) && (phone == null || phone.isEmpty())) throw new Fail(400, "Enter an e-mail or a phone number");
        req.store().add("invoices", Json.obj("job", Json.str(job, "_id"), "email", email, "contactNumber", phone, "createdAt", now()));
        return Json.obj("success", true, "message", "Invoice sent");
    }
}
