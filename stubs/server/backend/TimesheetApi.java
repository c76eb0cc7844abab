package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;

/**
 * The driver's timesheet (list "timelines", one a day, its "shiftDay"): clock in ("checkin"), breaks posted with
 * a "status" (open: a meal break running, closed by an "approved" one with its trip or its start; rest;
 * requested: waiting for the dispatcher), clock out ("checkout", status completed, with the hours
 * and break times the app worked out). A day's "status" is the last one posted. The history by
 * dates, one day with its breaks, and the amendment requests of a day's times ("ammendments",
 * in review until the office decides).
 */
public class TimesheetApi implements Api {

    @Override
    public void register(Routes routes) {
        routes.post("/api/timelines", this::post);
        routes.put("/api/timelines/:id", this::update);
        routes.get("/api/timelines/current", this::current);
        routes.get("/api/timelines", this::history);
        routes.get("/api/timelines/:id", this::day);
        routes.get("/api/ammendments", this::amendments);
        routes.post("/api/ammendments", this::requestAmendment);
    }

    private static String me(Request req) {
        return Json.str(req.user(), "_id");
    }

    private static LocalDate dayOf(String iso) {
        return Store.time(Json.obj("t", iso), "t").atZone(DispatchTripsApi.zone()).toLocalDate();
    }

    /** The driver's timeline of day, or null. */
    private static JsonObject on(Request req, LocalDate day) {
        return req.store().first("timelines", t -> me(req).equals(Json.str(t, "driver")) && day.toString().equals(Json.str(t, "shiftDay")));
    }

    private Object post(Request req) {
        JsonObject body = req.body();
        String now = Store.ISO.format(Instant.now());
        JsonObject today = on(req, LocalDate.now(DispatchTripsApi.zone()));
        if (Json.str(body, "checkin") != null) {
            if (today != null) throw new Fail(400, "You have already clocked in today");
            return req.store().add("timelines", Json.obj("driver", me(req), "company", Json.str(req.user(), "company"),
                    "shiftDay", dayOf(Json.str(body, "checkin")).toString(), "checkin", Json.str(body, "checkin"), "status", "checkedin",
                    "breaks", new JsonArray(), "createdAt", now, "updatedAt", now));
        }
        if (today == null || Json.str(today, "checkout") != null) throw new Fail(400, "You are not clocked in");
        String status = Json.str(body, "status");
        if (Json.str(body, "checkout") != null) {
            if ("open".equals(Json.str(today, "status"))) throw new Fail(400, "End your meal break before you clock out");
            for (String key : body.keySet()) today.add(key, body.get(key));
        } else if (status != null && body.has("break") && body.get("break").isJsonObject()) {
            JsonObject given = body.getAsJsonObject("break");
            given.addProperty("updatedAt", now);
            JsonObject open = null;
            // the open break the given one names: by its trip (a break on the route), else by its start
            String by = Json.str(given, "tripId") != null ? "tripId" : "start";
            for (JsonElement b : today.getAsJsonArray("breaks")) {
                JsonObject o = b.getAsJsonObject();
                if ("open".equals(Json.str(o, "status")) && Json.str(o, by) != null && Json.str(o, by).equals(Json.str(given, by))) open = o;
            }
            if (open != null) {
                for (String key : given.keySet()) open.add(key, given.get(key));
            } else {
                if ("open".equals(Json.str(today, "status"))) throw new Fail(400, "You are already on a meal break");
                given.addProperty("_id", Store.newId());
                // posted by the driver's app: a break the driver took (the timesheet counts those against the day's requests)
                given.addProperty("source", "driver");
                today.getAsJsonArray("breaks").add(given);
            }
            today.addProperty("status", status);
        } else {
            throw new Fail(400, "Nothing to record");
        }
        today.addProperty("updatedAt", now);
        return today;
    }

    /** A day's breaks given again as a whole ("breaks": a rest break's times filled in on the route). */
    private Object update(Request req) {
        JsonObject t = req.store().find("timelines", req.param("id"));
        if (t == null || !me(req).equals(Json.str(t, "driver"))) throw new Fail(404, "Timeline not found");
        if (!req.body().has("breaks") || !req.body().get("breaks").isJsonArray()) throw new Fail(400, "Nothing to record");
        t.add("breaks", req.body().get("breaks"));
        t.addProperty("updatedAt", Store.ISO.format(Instant.now()));
        return t;
    }

    /** Today's timeline (or, with startDate, that day's); JSON null when there is none. */
    private Object current(Request req) {
        String start = req.param("startDate");
        JsonObject t = on(req, start == null ? LocalDate.now(DispatchTripsApi.zone()) : dayOf(start));
        return t == null ? JsonNull.INSTANCE : t;
    }

    private Object history(Request req) {
        LocalDate from = dayOf(req.param("startDate"));
        LocalDate to = dayOf(req.param("endDate"));
        List<JsonObject> days = req.store().where("timelines", t -> me(req).equals(Json.str(t, "driver"))
                && !LocalDate.parse(Json.str(t, "shiftDay")).isBefore(from) && !LocalDate.parse(Json.str(t, "shiftDay")).isAfter(to));
        days.sort(Comparator.comparing((JsonObject t) -> Json.str(t, "shiftDay")).reversed());
        return Json.arr(days);
    }

    private Object day(Request req) {
        JsonObject t = req.store().find("timelines", req.param("id"));
        if (t == null || !me(req).equals(Json.str(t, "driver"))) throw new Fail(404, "Timeline not found");
        return t;
    }

    private Object amendments(Request req) {
        List<JsonObject> list = req.store().where("ammendments", a -> me(req).equals(Json.str(a, "driver")));
        list.sort(Comparator.comparing((JsonObject a) -> Json.str(a, "createdAt")).reversed());
        return Json.arr(list);
    }

    /** A request to change a day's check-in/out and meal breaks, with its reason. */
    private Object requestAmendment(Request req) {
        JsonObject body = req.body();
        JsonObject day = req.store().find("timelines", Json.str(body, "timelineId"));
        if (day == null || !me(req).equals(Json.str(day, "driver"))) throw new Fail(404, "Timeline not found");
        if (Json.str(body, "reason") == null || Json.str(body, "reason").trim().isEmpty()) throw new Fail(400, "Please write your reason");
        String now = Store.ISO.format(Instant.now());
        JsonObject a = Json.obj("driver", me(req), "timeline", Json.str(day, "_id"), "checkin", Json.str(body, "checkin"),
                "checkout", Json.str(body, "checkout"), "reason", Json.str(body, "reason"), "breaks", body.get("breaks"),
                "status", "inreview", "createdAt", now, "updatedAt", now);
        req.store().add("ammendments", a);
        return Json.obj("success", true, "message", "Amendment requested");
    }
}
