package backend;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/**
 * The home screens' counters, counted from the stored trips: socket events "driverDashboard" (the
 * signed-in driver's day), "driverDispatchDashboard" (the dispatcher's grid and "completed of total")
 * and "companyTripTypes" (the home map's counters of the company's trips).
 * A trip's "status": unassigned, offered (to its "driver"), accepted, started / arrived / onway (in
 * progress), finished, cancelled, Marketplaced (open to any driver); "scheduleTime" is an ISO time.
 */
public class DashboardApi implements Api {

    static final List<String> WAITING = Arrays.asList("offered", "accepted");
    static final List<String> IN_PROGRESS = Arrays.asList("started", "arrived", "onway", "completed");

    @Override
    public void register(Routes routes) {
        routes.on("driverDashboard", this::driverDashboard);
        routes.on("driverDispatchDashboard", this::dispatchDashboard);
        routes.on("companyTripTypes", this::tripTypes);
    }

    /**
     * The home map's counters of the company's trips: today's in progress and remaining (not yet
     * started), the NEMT marketplace's open trips, the corporate requests waiting for acknowledgment.
     */
    private Object tripTypes(Event ev) {
        Store store = ev.store();
        JsonObject me = ev.user();
        Instant start = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant();
        Predicate<JsonObject> today = t -> within(t, start, start.plusSeconds(24 * 60 * 60));
        List<JsonObject> items = new ArrayList<>();
        items.add(counter("inProgress", DispatchTripsApi.companyTrips(store, me, today.and(t -> IN_PROGRESS.contains(status(t)))).size()));
        items.add(counter("remaining", DispatchTripsApi.companyTrips(store, me, today.and(t -> WAITING.contains(status(t))
                || status(t).equals("unassigned"))).size()));
        items.add(counter("nemt", store.where("trips", t -> status(t).equals("Marketplaced") && !at(t).isBefore(start)).size()));
        items.add(counter("corporate", DispatchTripsApi.companyTrips(store, me, t -> "view".equals(Json.str(t, "viewStatus"))
                && !DispatchTripsApi.DONE.contains(status(t))).size()));
        return Json.obj("success", true, "items", Json.arr(items));
    }

    private static String status(JsonObject trip) {
        return String.valueOf(Json.str(trip, "status"));
    }

    /** Counts today's (from "startDate", the app's local midnight) and later trips of the driver. */
    private Object driverDashboard(Event ev) {
        String me = Json.str(ev.user(), "_id");
        String startDate = Json.str(ev.data(), "startDate");
        Instant start = startDate != null ? OffsetDateTime.parse(startDate).toInstant()
                : LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant();
        Instant end = start.plusSeconds(24 * 60 * 60);
        Predicate<JsonObject> mine = t -> me.equals(Json.str(t, "driver"));
        Predicate<JsonObject> today = t -> within(t, start, end);
        Predicate<JsonObject> later = t -> !at(t).isBefore(end);
        Store store = ev.store();
        List<JsonObject> items = new ArrayList<>();
        items.add(counter("Assigned", store.where("trips", mine.and(today).and(t -> WAITING.contains(status(t)))).size()));
        items.add(counter("Upcoming", store.where("trips", mine.and(later).and(t -> WAITING.contains(status(t)))).size()));
        items.add(counter("Cancelled", store.where("trips", mine.and(today).and(t -> status(t).equals("cancelled"))).size()));
        items.add(counter("Completed", store.where("trips", mine.and(today).and(t -> status(t).equals("finished"))).size()));
        items.add(counter("Marketplace", store.where("trips", t -> status(t).equals("Marketplaced")
                && !at(t).isBefore(start)).size()));
        return Json.obj("success", true, "isDriverFree",
                store.where("trips", mine.and(t -> IN_PROGRESS.contains(status(t)))).isEmpty(), "items", Json.arr(items));
    }

    /**
     * The company's day as the dispatcher's grid shows it (today in the server's zone): the
     * company's trips, vehicles, cameras and active drivers (as the active drivers list counts
     * them); the marketplaces' open trips.
     */
    private Object dispatchDashboard(Event ev) {
        Store store = ev.store();
        JsonObject me = ev.user();
        Instant start = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant();
        Instant end = start.plusSeconds(24 * 60 * 60);
        Instant soon = Instant.now().plusSeconds(60 * 60);
        Predicate<JsonObject> today = t -> within(t, start, end);
        List<JsonObject> todays = DispatchTripsApi.companyTrips(store, me, today);
        int finished = DispatchTripsApi.companyTrips(store, me, today.and(t -> status(t).equals("finished"))).size();
        List<JsonObject> items = new ArrayList<>();
        items.add(counter("Trips in Progress", DispatchTripsApi.companyTrips(store, me, today.and(t -> IN_PROGRESS.contains(status(t)))).size()));
        items.add(counter("Approaching Trips", DispatchTripsApi.companyTrips(store, me, today.and(t -> WAITING.contains(status(t))
                && at(t).isBefore(soon))).size()));
        items.add(counter("Marked Ready", DispatchTripsApi.companyTrips(store, me, today.and(t -> Json.bool(t, "isReadyForPickup")
                && !status(t).equals("finished") && !status(t).equals("cancelled"))).size()));
        items.add(counter("Forwarded Trips", DispatchTripsApi.companyTrips(store, me, today.and(t -> status(t).equals("offered"))).size()));
        items.add(counter("Active Drivers", DispatchAdminApi.activeDrivers(store, me).size()));
        items.add(counter("Future Trips", DispatchTripsApi.companyTrips(store, me, t -> !at(t).isBefore(end)
                && !status(t).equals("cancelled")).size()));
        items.add(counter("Past Trips", DispatchTripsApi.companyTrips(store, me, t -> at(t).isBefore(start)).size()));
        items.add(counter("B Legs", DispatchTripsApi.companyTrips(store, me, t -> Json.bool(t, "isLegB") && !at(t).isBefore(start)).size()));
        items.add(counter("Private Pay", DispatchTripsApi.companyTrips(store, me, t -> "cooperate".equals(Json.str(t, "jobType"))
                && !at(t).isBefore(end)).size()));
        items.add(counter("Fleet", DispatchAdminApi.mine(store, me, "fleets").size()));
        items.add(counter("CTC Marketplace", store.where("ctcTrips", t -> Json.str(t, "claimedBy") == null).size()));
        items.add(counter("NEMT Marketplace", store.where("trips", t -> status(t).equals("Marketplaced")
                && !at(t).isBefore(start)).size()));
        List<JsonObject> cameras = DispatchAdminApi.mine(store, me, "cameras");
        if (!cameras.isEmpty()) items.add(counter("Cameras", cameras.size()));
        items.add(counter("Maintenance", store.where("maintenances", m -> Json.str(ev.user(), "company")
                .equals(Json.str(m, "company"))).size()));
        return Json.obj("success", true, "completedTrips", String.valueOf(finished),
                "totalTrips", String.valueOf(todays.size()), "items", Json.arr(items));
    }

    /** The trip's "scheduleTime" (a trip without one counts as long past). */
    static Instant at(JsonObject trip) {
        Instant at = Store.time(trip, "scheduleTime");
        return at == null ? Instant.EPOCH : at;
    }

    static boolean within(JsonObject trip, Instant start, Instant end) {
        return !at(trip).isBefore(start) && at(trip).isBefore(end);
    }

    private static JsonObject counter(String name, int value) {
        return Json.obj("name", name, "value", value);
    }
}
