package backend;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * What the driver earned: a day's finished trips, each with its fare ("driverDailyEarnings"), and
 * the days of a week or month with their fares and trips ("driverEarnings"); days go as yyyy-MM-dd, as
 * the day's screen reads them. A trip counts on the
 * day it was finished (else its pickup day); it earns its priced total fare, or, not yet priced,
 * what its fare rules give. And Miles for Bucks ("PUT /api/bucks/dashboard", the attendee's
 * "PUT /api/bucksattendee/dashboard"): loaded miles of finished trips at the "buck" rates; a quick
 * fare estimate ("driverFareEstimation").
 */
public class DriverEarningsApi implements Api {

    @Override
    public void register(Routes routes) {
        routes.on("driverDailyEarnings", ev -> earnings(ev, false));
        routes.on("driverEarnings", ev -> earnings(ev, true));
        routes.put("/api/bucks/dashboard", req -> incentives(req, "driver"));
        routes.put("/api/bucksattendee/dashboard", req -> incentives(req, "attendee"));
        routes.on("driverFareEstimation", this::fareEstimate);
    }

    /**
     * A quick estimate for a ride the driver may take: the drive from where the driver is to the
     * pickup ("arrive") and the ride from pickup to drop-off ("job"), straight-line miles at the
     * company's speed, the ride priced by the company's fare rules (base fare for its first miles,
     * then per mile and per minute, at least the minimum fare).
     */
    private Object fareEstimate(Event ev) {
        JsonObject q = ev.data();
        JsonObject current = q.has("current") && q.get("current").isJsonObject() ? q.getAsJsonObject("current") : new JsonObject();
        JsonObject source = q.has("source") && q.get("source").isJsonObject() ? q.getAsJsonObject("source") : new JsonObject();
        JsonObject destination = q.has("destination") && q.get("destination").isJsonObject() ? q.getAsJsonObject("destination") : new JsonObject();
        if (FaresApi.num(source, "latitude") == 0 || FaresApi.num(destination, "latitude") == 0 || FaresApi.num(current, "latitude") == 0) {
            return Json.obj("success", false, "message", "Select the pickup and destination");
        }
        JsonObject rules = ev.store().object("fareFormula");
        JsonObject base = rules.has("baseFare") ? rules.getAsJsonObject("baseFare") : new JsonObject();
        double arriveMiles = miles(current, source);
        double jobMiles = miles(source, destination);
        double jobTime = jobMiles / FaresApi.MPH * 60;
        double mileRate = Math.max(0, jobMiles - FaresApi.num(base, "for")) * FaresApi.num(rules, "perMile");
        double minuteRate = jobTime * FaresApi.num(rules, "perMin");
        double jobRate = Math.max(FaresApi.num(base, "fare") + mileRate + minuteRate, FaresApi.num(rules, "minimumFare"));
        JsonObject job = Json.obj("baseFare", FaresApi.num(base, "fare"), "totalJobMiles", FaresApi.round(jobMiles),
                "totalJobTime", FaresApi.round(jobTime), "perMinuteRate", FaresApi.num(rules, "perMin"), "totalMinuteRate", FaresApi.round(minuteRate),
                "perMile", FaresApi.num(rules, "perMile"), "totalMileRate", FaresApi.round(mileRate), "passengerRate", 0,
                "totalJobRate", FaresApi.round(jobRate));
        JsonObject arrive = Json.obj("totalArriveMiles", FaresApi.round(arriveMiles), "totalArriveTime", FaresApi.round(arriveMiles / FaresApi.MPH * 60),
                "extraArriveMiles", 0, "totalArriveFee", 0);
        return Json.obj("success", true, "message", "Fare estimate", "fare", Json.obj("job", job, "arrive", arrive,
                "serviceCharge", 0, "companyCharge", 0, "totalFare", FaresApi.round(jobRate)));
    }

    private static double miles(JsonObject from, JsonObject to) {
        return DispatchTripsApi.miles(FaresApi.num(from, "latitude"), FaresApi.num(from, "longitude"), FaresApi.num(to, "latitude"), FaresApi.num(to, "longitude"));
    }

    /**
     * Miles for Bucks: the user's finished trips (as "driver" or as "attendee") picked up within
     * scheduleTime ("startISO,endISO"), each loaded mile paid at the company's loaded-miles rate.
     */
    private Object incentives(Request req, String as) {
        String[] range = String.valueOf(req.param("scheduleTime")).split(",");
        Instant from;
        Instant to;
        try {
            from = Instant.parse(range[0]);
            to = Instant.parse(range[1]);
        } catch (RuntimeException e) {
            throw new Fail(400, "Pick the days");
        }
        JsonObject buck = req.store().object("buck");
        double rate = FaresApi.num(buck, "loadedMilesRate");
        String me = Json.str(req.user(), "_id");
        List<JsonObject> trips = req.store().where("trips", t -> me.equals(Json.str(t, as)) && "finished".equals(DispatchTripsApi.status(t))
                && !DashboardApi.at(t).isBefore(from) && !DashboardApi.at(t).isAfter(to));
        trips.sort((a, b) -> DashboardApi.at(a).compareTo(DashboardApi.at(b)));
        List<JsonObject> rows = new ArrayList<>();
        double miles = 0;
        double total = 0;
        for (JsonObject t : trips) {
            double loaded = FaresApi.num(t, "milage");
            double inc = FaresApi.round(loaded * rate);
            miles += loaded;
            total += inc;
            rows.add(Json.obj("tripId", Json.str(t, "tripId"), "scheduleTime", Json.str(t, "scheduleTime"), "status", "finished",
                    "milage", String.valueOf(loaded), "loadedMiles", loaded, "deadMiles", "0", "totalDmr", 0,
                    "totalLmr", String.valueOf(inc), "totalInc", inc));
        }
        List<JsonObject> assigns = new ArrayList<>();
        if (!rows.isEmpty()) {
            assigns.add(Json.obj("_id", me, "loadedMiles", FaresApi.round(miles), "fixedLoadedMiles", FaresApi.round(miles),
                    "deadMiles", 0, "totalDmr", 0, "totalLmr", String.valueOf(FaresApi.round(total)), "total", FaresApi.round(total),
                    "totalInc", FaresApi.round(total), "trips", Json.arr(rows)));
        }
        return Json.obj("success", true, "message", "Miles for Bucks", "buck", buck, "assigns", Json.arr(assigns));
    }

    static LocalDate day(JsonObject q, String key) {
        return OffsetDateTime.parse(Json.str(q, key)).atZoneSameInstant(DispatchTripsApi.zone()).toLocalDate();
    }

    /** The trip's total fare, priced on a copy when the trip has none yet. */
    static double fare(Store store, JsonObject trip) {
        JsonObject priced = trip;
        if (FaresApi.num(DriverTripsApi.dispatch(trip.deepCopy()).getAsJsonObject("jobFareDetail"), "totalFare") == 0) {
            priced = trip.deepCopy();
            FaresApi.price(store, priced);
        }
        return FaresApi.num(DriverTripsApi.dispatch(priced).getAsJsonObject("jobFareDetail"), "totalFare");
    }

    /** The driver's finished trips from the startDate's day to the endDate's, by day; one row a trip, or (byDay) a day. */
    private Object earnings(Event ev, boolean byDay) {
        LocalDate from;
        LocalDate to;
        try {
            from = day(ev.data(), "startDate");
            to = day(ev.data(), "endDate");
        } catch (RuntimeException e) {
            return Json.obj("success", false, "message", "Pick the days");
        }
        String me = Json.str(ev.user(), "_id");
        Map<LocalDate, List<JsonObject>> days = new TreeMap<>();
        for (JsonObject t : ev.store().where("trips", t -> me.equals(Json.str(t, "driver")) && "finished".equals(DispatchTripsApi.status(t)))) {
            Instant at = Store.time(t, "completedAt") != null ? Store.time(t, "completedAt") : DashboardApi.at(t);
            LocalDate d = at.atZone(DispatchTripsApi.zone()).toLocalDate();
            if (!d.isBefore(from) && !d.isAfter(to)) days.computeIfAbsent(d, k -> new ArrayList<>()).add(t);
        }
        List<JsonObject> rows = new ArrayList<>();
        double total = 0;
        for (Map.Entry<LocalDate, List<JsonObject>> e : days.entrySet()) {
            String date = e.getKey().toString();
            double sum = 0;
            for (JsonObject t : e.getValue()) {
                double fare = FaresApi.round(fare(ev.store(), t));
                sum += fare;
                if (!byDay) rows.add(Json.obj("_id", Json.str(t, "_id"), "date", date, "driverEarn", String.valueOf(fare),
                        "jobCarType", Json.str(t, "jobCarType") != null ? Json.str(t, "jobCarType") : Json.str(ev.user(), "driverCar")));
            }
            total += sum;
            if (byDay) rows.add(Json.obj("_id", date, "date", date, "driverEarn", String.valueOf(FaresApi.round(sum)),
                    "jobs", String.valueOf(e.getValue().size())));
        }
        return Json.obj("success", true, "earning", Json.obj("earnList", Json.arr(rows)),
                "fareFormat", Json.arr(java.util.Collections.singletonList(Json.obj("key", "Total", "value", FaresApi.round(total)))));
    }
}
