package backend;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/**
 * The driver's trip screens (beside DriverTripsApi, which runs the trips' steps): the vehicle
 * found by the code under its QR code, and the trip history of a month ("jobHistoryv2": the trips
 * the driver ran, "assistJobHistoryv2": the ones the driver assisted as "attendee").
 */
public class DriverJobsApi implements Api {

    @Override
    public void register(Routes routes) {
        routes.post("/api/fleets/getfleetInfo", this::fleetInfo);
        routes.on("jobHistoryv2", ev -> history(ev, "driver"));
        routes.on("assistJobHistoryv2", ev -> history(ev, "attendee"));
    }

    /**
     * The company's vehicle whose code ("fleetId": its id, or its plate number as printed under
     * the QR code) the driver scanned or typed.
     */
    private Object fleetInfo(Request req) {
        String code = String.valueOf(req.param("fleetId")).trim();
        JsonObject fleet = req.store().first("fleets", f -> Json.str(req.user(), "company").equals(Json.str(f, "company"))
                && (code.equalsIgnoreCase(Json.str(f, "_id")) || code.equalsIgnoreCase(Json.str(f, "driverCarNumber"))));
        if (fleet == null) return Json.obj("success", false, "message", "No vehicle of your company has the code " + code);
        return Json.obj("success", true, "message", "Vehicle found", "fleet", fleet.deepCopy());
    }

    /** The statuses of a trip that has been run (started by its driver, or cancelled). */
    private static final List<String> RUN = Arrays.asList("onway", "arrived", "started", "completed", "finished", "cancelled");

    /**
     * The trips of the month of "currentDate" (yyyy-MM-dd) that the user ran as role (the trip's
     * "driver" or "attendee"), each dated ("created") when its driver set out, else at its pickup
     * time, as the history lists them by day.
     */
    private Object history(Event ev, String role) {
        YearMonth month;
        try {
            month = YearMonth.from(LocalDate.parse(String.valueOf(Json.str(ev.data(), "currentDate"))));
        } catch (RuntimeException e) {
            return Json.obj("success", false, "message", "Pick a day", "jobs", new com.google.gson.JsonArray());
        }
        String me = Json.str(ev.user(), "_id");
        Predicate<JsonObject> mine = t -> me.equals(Json.str(t, role)) && RUN.contains(DispatchTripsApi.status(t))
                && YearMonth.from(DispatchTripsApi.dayOf(t)).equals(month);
        List<JsonObject> jobs = new ArrayList<>();
        for (JsonObject t : DispatchTripsApi.companyTrips(ev.store(), ev.user(), mine)) {
            JsonObject track = t.has("dispatch") ? t.getAsJsonObject("dispatch").getAsJsonObject("trackInfoJob") : null;
            JsonObject set = track == null ? null : track.getAsJsonObject("jobAcceptedBean");
            JsonObject cancel = track == null ? null : track.getAsJsonObject("jobCancelledBean");
            JsonObject job = Json.obj("_id", Json.str(t, "_id"), "assignId", Json.str(t, "_id"), "trackId", Json.str(t, "tripId"),
                    "jobOriginAddress", Json.str(t, "jobOriginAddress"), "jobDestinationAddress", Json.str(t, "jobDestinationAddress"),
                    "created", set != null ? Json.str(set, "time") : Json.str(t, "scheduleTime"),
                    "jobType", Json.str(t, "jobType") == null ? "priority" : Json.str(t, "jobType"),
                    "jobStatus", DispatchTripsApi.status(t), "isVipTrip", Json.bool(t, "isVipTrip"),
                    "isConfirmedTrip", Json.bool(t, "isConfirmedTrip"), "priorityClient", t.get("priorityClient"),
                    "driver", Json.str(t, "driver"));
            String reason = cancel != null ? Json.str(cancel, "jobCancelReason") : Json.str(t, "changeReason");
            if (DispatchTripsApi.status(t).equals("cancelled") && reason != null) job.addProperty("jobCancelReason", reason);
            if (t.has("attendee")) job.addProperty("attendee", Json.str(t, "attendee"));
            jobs.add(job);
        }
        return Json.obj("success", true, "message", jobs.size() + " trips", "jobs", Json.arr(jobs));
    }
}
