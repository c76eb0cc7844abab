package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

/**
 * The fares of the driver's trips (DriverTripsApi's model: a trip is one record of list "trips",
 * what the driver records on the way under its "dispatch", shown to the app as the trip's "job").
 * A trip is priced when it is completed (DriverTripsApi's step calls price): from its fare rules
 * ("jobFareFormula", else the company's "fareFormula"), the base fare for its first miles, the
 * further miles and the minutes from start to completion at their rates, the wait past its free
 * minutes, the stops, the pickup surcharge its fare details hold ("pickUpSurchargeFare"), at least the
 * minimum fare, plus the toll; the lines go in "fareFormat", total
 * first. Also a trip's payment (cash, or the customer's card through the billing stand-in), the
 * up-front fare, the end of a trip by a dispute (SupportApi's newJobDispute), a past trip's invoice
 * and wait time, the drop-off types, the invoice sent by e-mail or text, and the fare calculator's
 * estimates. A private (dynamic-fare) trip is a trip of jobType "normal" with companyType "".
 */
public class FaresApi implements Api {

    /**
     * The card billing stand-in: a charge on the customer's card is declined (the trip stays
     * unpaid) unless a test sets this.
     */
    public static volatile boolean cardPaid = false;

    /** Driving time of the estimates: 40 km/h, as the directions stand-in drives. */
    static final double MPH = 40 / 1.609344;

    @Override
    public void register(Routes routes) {
        routes.on("markActiveJob", this::markActive);
        routes.on("getDispatchPaymentInformationv2", this::paymentInformation);
        routes.on("jobPaymentReceivedByDriver", this::paymentReceived);
        routes.on("upFrontFare", ev -> upFront(ev, false));
        routes.on("upFrontPayment", ev -> upFront(ev, true));
        routes.on("getJobInvoicev2", this::invoice);
        routes.on("updateTripOdometer", this::updateWaitTime);
        routes.on("remindFareEstimation", this::estimate);
        routes.get("/api/medicaltypes", this::medicalTypes);
        routes.post("/api/medicaltypes", this::dropType);
        routes.post("/api/jobs/invoice/:jobId", this::invoiceRequest);
    }

    static String status(JsonObject trip) {
        return DispatchTripsApi.status(trip);
    }

    static JsonObject part(JsonObject trip, String name) {
        JsonObject d = DriverTripsApi.dispatch(trip);
        if (!d.has(name) || !d.get(name).isJsonObject()) d.add(name, new JsonObject());
        return d.getAsJsonObject(name);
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

    /** The driver's trip "jobId", or Fail. */
    static JsonObject find(Event ev) {
        JsonObject trip = ev.store().find("trips", Json.str(ev.data(), "jobId"));
        if (trip == null || !Json.str(ev.user(), "_id").equals(Json.str(trip, "driver"))) {
            throw new Fail(404, "This trip is invalid");
        }
        return trip;
    }

    static JsonObject reply(Store store, JsonObject trip, String message) {
        return Json.obj("success", true, "message", message, "dispatch", DriverTripsApi.trip(store, trip));
    }

    private Object markActive(Event ev) {
        JsonObject trip = find(ev);
        if (!DriverTripsApi.ACTIVE.contains(status(trip))) return Json.obj("success", false, "message", "This trip is already " + status(trip));
        trip.addProperty("isActive", true);
        return Json.obj("success", true, "message", "Trip marked active");
    }

    /** Prices the trip from its fare rules, as the class comment says. */
    public static void price(Store store, JsonObject trip) {
        JsonObject rules = part(trip, "jobFareFormula");
        if (rules.size() == 0) {
            for (String key : store.object("fareFormula").keySet()) rules.add(key, store.object("fareFormula").get(key).deepCopy());
        }
        JsonObject extra = part(trip, "additionalInfoJob");
        JsonObject track = part(trip, "trackInfoJob");
        double miles = num(trip, "milage") > 0 ? num(trip, "milage") : DispatchTripsApi.miles(num(trip, "jobOriginLatitude"),
                num(trip, "jobOriginLongitude"), num(trip, "jobDestinationLatitude"), num(trip, "jobDestinationLongitude"));
        Instant started = track.has("jobStartedBean") ? Store.time(track.getAsJsonObject("jobStartedBean"), "time") : null;
        Instant ended = track.has("jobCompletedBean") ? Store.time(track.getAsJsonObject("jobCompletedBean"), "time") : null;
        double minutes = started == null ? 0 : Duration.between(started, ended != null ? ended : Instant.now()).getSeconds() / 60.0;
        JsonObject base = rules.has("baseFare") ? rules.getAsJsonObject("baseFare") : new JsonObject();
        JsonObject wait = rules.has("waitTime") ? rules.getAsJsonObject("waitTime") : new JsonObject();
        double baseFare = num(base, "fare");
        double distance = Math.max(0, miles - num(base, "for")) * num(rules, "perMile");
        double time = minutes * num(rules, "perMin");
        double waited = Math.max(0, num(extra, "additionalWaitTime") - num(wait, "after"));
        double waitCharge = Math.floor(waited / Math.max(1, num(wait, "per"))) * num(wait, "fare");
        double stops = num(extra, "stops") * num(rules, "stopCharge");
        double toll = num(extra, "jobTollFee");
        JsonObject detail = part(trip, "jobFareDetail");
        double surcharge = num(detail, "pickUpSurchargeFare");
        double fare = Math.max(surcharge + baseFare + distance + time + waitCharge + stops, num(rules, "minimumFare"));
        double total = round(fare + toll);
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
                "Additional Wait Time Charges", waitCharge, "Stop Charges", stops, "Toll Charges", toll, "Pickup Surcharge", surcharge};
        for (int i = 0; i < named.length; i += 2) {
            double value = round((Double) named[i + 1]);
            if (i == 0 || value > 0) lines.add(Json.obj("key", named[i], "value", value, "order", 10 * (i / 2 + 1)));
        }
        trip.add("fareFormat", lines);
    }

    /** The fare of a completed trip, for its receipt. */
    private Object paymentInformation(Event ev) {
        JsonObject trip = find(ev);
        if (!status(trip).equals("completed")) {
            return Json.obj("success", false, "message", "This trip is " + status(trip) + ", not waiting for its payment");
        }
        return reply(ev.store(), trip, "Payment information");
    }

    /** Whether a payment of type (cash, or a card) goes through: a card only when the billing stand-in pays. */
    private static boolean paid(String type) {
        // Only the cardPaid flag decides a card payment in this stub, and no card is ever charged,
        // unlike the server it imitates, which charges the customer's card through its billing
        // service.
        return type.equalsIgnoreCase("cash") || cardPaid;
    }

    /**
     * A private trip's payment: cash is taken by the driver; the customer's card ("paynow", or a
     * nonce keyed in) is charged through the billing stand-in, which declines unless cardPaid.
     */
    private Object paymentReceived(Event ev) {
        JsonObject q = ev.data();
        JsonObject trip = find(ev);
        if (!status(trip).equals("completed")) return Json.obj("success", false, "message", "This trip is already " + status(trip));
        String type = String.valueOf(Json.str(q, "jobPaymentType")).toLowerCase();
        if (!paid(type)) return Json.obj("success", false, "message", "The card payment was declined; the trip is not paid");
        trip.addProperty("jobPaymentType", type);
        trip.addProperty("jobPaymentStatus", "paid");
        part(trip, "trackInfoJob").add("jobFinishedBean", Json.obj("time", now()));
        trip.addProperty("lastStatus", status(trip));
        trip.addProperty("status", "finished");
        trip.addProperty("completedAt", now());
        return reply(ev.store(), trip, "Payment received");
    }

    /** The up-front fare of a started trip with its toll, wait and stops so far; paying it records the payment. */
    private Object upFront(Event ev, boolean pay) {
        JsonObject q = ev.data();
        JsonObject trip = find(ev);
        if (!status(trip).equals("started")) return Json.obj("success", false, "message", "The fare is agreed up front only once the trip has started");
        JsonObject extra = part(trip, "additionalInfoJob");
        extra.addProperty("jobTollFee", num(q, "jobTollFee"));
        extra.addProperty("additionalWaitTime", (int) num(q, "additionalWaitTime"));
        extra.addProperty("stops", (int) num(q, "stops"));
        price(ev.store(), trip);
        if (pay) {
            String type = String.valueOf(Json.str(q, "jobPaymentType")).toLowerCase();
            if (!paid(type)) return Json.obj("success", false, "message", "The card payment was declined; the trip is not paid");
            trip.addProperty("upFront", true);
            trip.addProperty("jobFee", part(trip, "jobFareDetail").get("totalFare").getAsDouble());
            trip.addProperty("jobPaymentType", type);
            trip.addProperty("jobPaymentStatus", "paid");
        }
        JsonObject out = reply(ev.store(), trip, pay ? "Up-front fare paid" : "Up-front fare");
        out.add("job", upFrontJob(trip, out.getAsJsonObject("dispatch")));
        return DriverTripsApi.withDriver(out, "job");
    }

    /** The trip as the company trip's up-front payment reads it (JobInfo): its fare lines under "fare", the rates of its rules. */
    private static JsonObject upFrontJob(JsonObject trip, JsonObject shown) {
        JsonObject job = shown.deepCopy();
        job.remove("job");
        JsonObject detail = part(trip, "jobFareDetail");
        JsonObject rules = part(trip, "jobFareFormula");
        job.add("fare", Json.obj("baseFare", num(detail, "baseFare"), "distance", num(detail, "distance"),
                "totalMinuteRate", num(detail, "totalMinuteRate"), "totalFare", num(detail, "totalFare"), "totalMile", num(detail, "totalMile"),
                "perMile", num(rules, "perMile"), "perMinute", num(rules, "perMin"), "perMinuteRate2", num(rules, "perMin"),
                "timeDuration", Math.round(num(detail, "timeDuration")) + " mins"));
        for (String key : new String[]{"totalFare", "jobTollFee", "additionalWaitTimeCharges", "stopCharges"}) job.addProperty(key, num(detail, key));
        job.add("jobArrived", Json.obj("cost", num(detail, "pickUpSurchargeFare")));
        if (!job.has("passengers")) job.addProperty("passengers", 1);
        return job;
    }

    /** A dispute that ends the trip (SupportApi's newJobDispute with isTerminate): a trip in progress is cancelled by the driver. */
    public static void terminate(Store store, String id, String reason) {
        JsonObject trip = store.find("trips", id);
        if (trip == null || !DriverTripsApi.ACTIVE.contains(status(trip))) return;
        trip.addProperty("jobDisputed", true);
        trip.addProperty("changeReason", reason);
        part(trip, "trackInfoJob").add("jobCancelledBean", Json.obj("jobCancelBy", "driver", "jobCancelReason", reason, "time", now()));
        trip.addProperty("lastStatus", status(trip));
        trip.addProperty("status", "cancelled");
        trip.addProperty("cancelledAt", now());
    }

    /**
     * A past trip's invoice: "dispatch" is the trip with what was recorded on the way on top (times,
     * fare lines, signature, wait), "assign" the trip as the assigned lists show it.
     */
    private Object invoice(Event ev) {
        JsonObject trip = find(ev);
        JsonObject dispatch = DriverTripsApi.trip(ev.store(), trip);
        JsonObject recorded = dispatch.getAsJsonObject("job");
        dispatch.remove("job");
        for (String key : recorded.keySet()) dispatch.add(key, recorded.get(key));
        JsonObject assign = DriverTripsApi.assign(ev.store(), trip);
        assign.addProperty("jobStatus", status(trip));
        if (!assign.has("jobType")) assign.addProperty("jobType", Json.str(dispatch, "jobType"));
        return Json.obj("success", true, "message", "Trip invoice", "dispatch", dispatch, "assign", assign);
    }

    /**
     * Sets (or with "" clears) a past trip's extra wait ("additionalInfoJob.additionalTripWaitTime"),
     * or, from the trip's record, its odometer readings (begin, start, stop), which the trip's
     * driver or the company's dispatcher may correct.
     */
    private Object updateWaitTime(Event ev) {
        JsonObject q = ev.data();
        if (q.has("odometerBegin") || q.has("odometerStart") || q.has("odometerStop")) {
            JsonObject trip = ev.store().find("trips", Json.str(q, "jobId"));
            if (trip == null || !(Json.str(ev.user(), "_id").equals(Json.str(trip, "driver"))
                    || MaintenanceApi.isDispatcher(ev.user()) && String.valueOf(Json.str(ev.user(), "company")).equals(Json.str(trip, "company")))) {
                return Json.obj("success", false, "message", "This trip is invalid");
            }
            List<String> fields = new ArrayList<>();
            for (String key : new String[]{"odometerBegin", "odometerStart", "odometerStop"}) {
                String value = Json.str(q, key);
                if (value == null) continue;
                if (!value.trim().matches("\\d{0,9}")) return Json.obj("success", false, "message", "An odometer reading is a number");
                trip.addProperty(key, value.trim());
                fields.add(key);
            }
            DispatchTripsApi.log(ev.store(), ev.user(), trip, "Odometer updated", String.join(", ", fields));
            return Json.obj("success", true, "message", "Odometer updated");
        }
        JsonObject trip = find(ev);
        JsonObject given = q.has("additionalInfoJob") && q.get("additionalInfoJob").isJsonObject() ? q.getAsJsonObject("additionalInfoJob") : new JsonObject();
        String wait = Json.str(given, "additionalTripWaitTime");
        if (wait == null) return Json.obj("success", false, "message", "Enter the wait time");
        part(trip, "additionalInfoJob").addProperty("additionalTripWaitTime", wait.trim());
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
        JsonObject currentToSource = leg(current, source, fare, 0);
        JsonObject sourceToDestination = leg(source, destination, fare, num(fare, "baseFare"));
        JsonObject destinationToCurrent = leg(destination, current, fare, 0);
        JsonObject total = Json.obj("totalMiles", round(num(currentToSource, "totalMiles") + num(sourceToDestination, "totalMiles") + num(destinationToCurrent, "totalMiles")),
                "totalTime", round(num(currentToSource, "totalTime") + num(sourceToDestination, "totalTime") + num(destinationToCurrent, "totalTime")),
                "totaltRate", round(num(currentToSource, "totaltRate") + num(sourceToDestination, "totaltRate") + num(destinationToCurrent, "totaltRate")));
        return Json.obj("success", true, "message", "Fare estimate", "fare", Json.obj("currentToSource", currentToSource,
                "sourceToDestination", sourceToDestination, "destinationToCurrent", destinationToCurrent, "total", total));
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
            String typeState = Json.str(e.getAsJsonObject(), "state");
            if (state == null || typeState == null || typeState.equalsIgnoreCase(state)) list.add(e);
        }
        return Json.obj("medicalTypes", list, "mins", types.get("mins"));
    }

    /** The drop-off type and procedure time picked for a trip, kept on it. */
    private Object dropType(Request req) {
        JsonObject body = req.body();
        JsonArray ids = body.has("medicalTypes") ? body.getAsJsonArray("medicalTypes") : new JsonArray();
        String estTime = Json.str(body, "estTime");
        if (ids.size() == 0 || estTime == null || estTime.isEmpty()) throw new Fail(400, "Select the drop-off type and time");
        JsonObject trip = req.store().find("trips", Json.str(obj(body, "trip"), "_id"));
        if (trip == null || !Json.str(req.user(), "_id").equals(Json.str(trip, "driver"))) throw new Fail(404, "This trip is invalid");
        trip.add("medicalTypes", ids);
        trip.addProperty("estTime", estTime);
        trip.add("facility", body.get("facility"));
        return Json.obj("success", true, "message", "Drop-off type saved");
    }

    /** The invoice of a finished trip sent to the e-mail and/or phone given. */
    private Object invoiceRequest(Request req) {
        JsonObject body = req.body();
        JsonObject trip = req.store().find("trips", req.param("jobId"));
        if (trip == null || !Json.str(req.user(), "_id").equals(Json.str(trip, "driver"))) throw new Fail(404, "This trip is invalid");
        String email = Json.str(body, "email");
        String phone = Json.str(body, "contactNumber");
        if ((email == null || email.isEmpty()) && (phone == null || phone.isEmpty())) throw new Fail(400, "Enter an e-mail or a phone number");
        // No e-mail or text is sent in this stub; the request is only stored in invoices, unlike
        // the server it imitates, which sends the invoice to the address or number given.
        req.store().add("invoices", Json.obj("assign", Json.str(trip, "_id"), "email", email, "contactNumber", phone, "createdAt", now()));
        return Json.obj("success", true, "message", "Invoice sent");
    }
}
