package backend;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The driver's advance bookings ("myAdvanceBookings"): the private rides (jobType "normal") booked
 * ahead that the driver has taken and not yet finished, from today on, each with its rider
 * ("client"), as the bookings list reads them (every field present); an open booking taken by the
 * driver ("acceptBooking").
 */
public class BookingsApi implements Api {

    static final List<String> TAKEN = Arrays.asList("accepted", "onway", "arrived", "started");

    @Override
    public void register(Routes routes) {
        routes.on("myAdvanceBookings", this::myBookings);
        routes.on("acceptBooking", this::accept);
    }

    /** The driver takes an open booking ("jobId": a private ride of the company no driver has): it becomes the driver's accepted one. */
    private Object accept(Event ev) {
        JsonObject trip = ev.store().find("trips", Json.str(ev.data(), "jobId"));
        if (trip == null || !"normal".equals(Json.str(trip, "jobType")) || !String.valueOf(Json.str(ev.user(), "company")).equals(Json.str(trip, "company"))) {
            return Json.obj("success", false, "message", "This booking is invalid");
        }
        if (trip.has("driver") || !"unassigned".equals(DispatchTripsApi.status(trip))) {
            return Json.obj("success", false, "message", "This booking has already been taken");
        }
        trip.addProperty("driver", Json.str(ev.user(), "_id"));
        trip.addProperty("lastStatus", DispatchTripsApi.status(trip));
        trip.addProperty("status", "accepted");
        trip.addProperty("updatedAt", DriverTripsApi.now());
        DispatchTripsApi.log(ev.store(), ev.user(), trip, "Booking accepted", "status, driver");
        return Json.obj("success", true, "message", "Booking accepted");
    }

    private Object myBookings(Event ev) {
        String me = Json.str(ev.user(), "_id");
        Instant today = DispatchTripsApi.startOf(LocalDate.now(DispatchTripsApi.zone()));
        List<JsonObject> found = ev.store().where("trips", t -> me.equals(Json.str(t, "driver")) && "normal".equals(Json.str(t, "jobType"))
                && TAKEN.contains(DispatchTripsApi.status(t)) && !DashboardApi.at(t).isBefore(today));
        found.sort((a, b) -> DashboardApi.at(a).compareTo(DashboardApi.at(b)));
        List<JsonObject> jobs = new ArrayList<>();
        for (JsonObject t : found) {
            JsonObject member = ev.store().find("members", Json.str(t, "member"));
            JsonObject rider = t.has("priorityClient") ? t.getAsJsonObject("priorityClient") : member != null ? member : new JsonObject();
            JsonObject client = Json.obj("_id", String.valueOf(Json.str(t, "member")), "displayName", String.valueOf(Json.str(rider, "displayName")),
                    "latitude", t.get("jobOriginLatitude"), "longitude", t.get("jobOriginLongitude"),
                    "profileImageURL", member != null && Json.str(member, "profileImageURL") != null ? Json.str(member, "profileImageURL") : "");
            jobs.add(Json.obj("_id", Json.str(t, "_id"), "__v", "0", "jobType", "normal", "jobStatus", DispatchTripsApi.status(t),
                    "jobOriginAddress", Json.str(t, "jobOriginAddress"), "jobOriginLatitude", t.get("jobOriginLatitude"),
                    "jobOriginLongitude", t.get("jobOriginLongitude"), "jobDestinationAddress", Json.str(t, "jobDestinationAddress"),
                    "jobDestinationLatitude", t.get("jobDestinationLatitude"), "jobDestinationLongitude", t.get("jobDestinationLongitude"),
                    "jobCarType", String.valueOf(Json.str(ev.user(), "driverCar")), "jobCancelBy", "", "jobCancelReason", "",
                    "etaTime", "", "jobFee", "0", "jobWaitTime", "0", "jobTip", "0",
                    "passengerNumber", t.has("passengerNumber") ? Json.str(t, "passengerNumber") : "1",
                    "jobPickUpTime", Json.str(t, "scheduleTime"), "jobCompleteTime", Json.str(t, "appointmentTime"),
                    "jobStartTime", "", "created", String.valueOf(Json.str(t, "createdAt")), "client", client));
        }
        return Json.obj("success", true, "message", "My bookings", "jobs", Json.arr(jobs));
    }
}
