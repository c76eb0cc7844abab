package backend;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The driver's home screen: the driver's assigned trips ("getAssignedJobs": offered and accepted,
 * today on, earlier ones too with "prevTrips"), trips in progress ("driverActiveTripsv2"), assist
 * trips ("getAssistJobs": trips whose "attendee" is the driver) and the driver's location
 * ("updateLocation", kept on the user). The profile it reloads (GET /api/drivers/{id}) and the
 * position it forces (POST /api/drivers/{id}) are answered where the driver records are kept.
 */
public class DriverHomeApi implements Api {

    @Override
    public void register(Routes routes) {
        routes.on("getAssignedJobs", this::assignedJobs);
        routes.on("driverActiveTripsv2", this::activeTrips);
        routes.on("getAssistJobs", this::assistJobs);
        routes.on("updateLocation", ev -> {
            locate(ev.user(), ev.data());
            return null;
        });
    }

    /** Keeps the reported position on the user (the dispatcher's nearby-cab lists read it). */
    private static void locate(JsonObject user, JsonObject at) {
        if (!at.has("latitude") || !at.has("longitude")) return;
        user.add("latitude", at.get("latitude"));
        user.add("longitude", at.get("longitude"));
        if (at.has("bearing")) user.add("bearing", at.get("bearing"));
        user.addProperty("locationUpdated", Store.ISO.format(Instant.now()));
    }

    private static Predicate<JsonObject> of(JsonObject user, String key) {
        String me = Json.str(user, "_id");
        return t -> me.equals(Json.str(t, key));
    }

    private static Instant startOfToday() {
        return DispatchTripsApi.startOf(LocalDate.now(DispatchTripsApi.zone()));
    }

    /** A trip as the driver's lists read it (AssignListItems.AssignsJob, TripInfo). */
    private static JsonObject shown(Store store, JsonObject trip) {
        JsonObject t = DispatchTripsApi.shown(store, trip);
        if (!t.has("internalCode")) t.addProperty("internalCode", "");
        t.addProperty("jobId", Json.str(trip, "_id"));
        return t;
    }

    private static List<JsonObject> shown(Store store, List<JsonObject> trips) {
        List<JsonObject> out = new ArrayList<>();
        trips.sort((a, b) -> DashboardApi.at(a).compareTo(DashboardApi.at(b)));
        for (JsonObject t : trips) out.add(shown(store, t));
        return out;
    }

    private Object assignedJobs(Event ev) {
        Store store = ev.store();
        Instant from = Json.bool(ev.data(), "prevTrips") ? Instant.EPOCH : startOfToday();
        List<JsonObject> mine = store.where("trips", of(ev.user(), "driver")
                .and(t -> DashboardApi.WAITING.contains(DispatchTripsApi.status(t)) && !DashboardApi.at(t).isBefore(from)));
        int marketplace = store.where("trips", t -> DispatchTripsApi.status(t).equals("Marketplaced")
                && !DashboardApi.at(t).isBefore(startOfToday())).size();
        JsonObject company = store.find("companies", Json.str(ev.user(), "company"));
        return Json.obj("success", true, "assigns", Json.arr(shown(store, mine)), "marketplaceCount", marketplace,
                "forcedAcceptTrips", company != null && Json.bool(company, "forcedAcceptTrips"));
    }

    /** The driver's trips in progress as jobs (TripInfo: "driver_2" is the driver's id there). */
    private Object activeTrips(Event ev) {
        List<JsonObject> jobs = new ArrayList<>();
        for (JsonObject t : shown(ev.store(), ev.store().where("trips", of(ev.user(), "driver")
                .and(t -> DashboardApi.IN_PROGRESS.contains(DispatchTripsApi.status(t)))))) {
            t.addProperty("driver_2", Json.str(ev.user(), "_id"));
            jobs.add(t);
        }
        return Json.obj("success", true, "jobs", Json.arr(jobs));
    }

    private Object assistJobs(Event ev) {
        List<JsonObject> mine = ev.store().where("trips", of(ev.user(), "attendee")
                .and(t -> !DispatchTripsApi.DONE.contains(DispatchTripsApi.status(t)) && !DashboardApi.at(t).isBefore(startOfToday())));
        return Json.obj("success", true, "assigns", Json.arr(shown(ev.store(), mine)));
    }
}
