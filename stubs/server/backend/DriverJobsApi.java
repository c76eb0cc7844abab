package backend;

import com.google.gson.JsonObject;

/**
 * The driver's trip screens (beside DriverTripsApi, which runs the trips' steps): the vehicle
 * found by the code under its QR code.
 */
public class DriverJobsApi implements Api {

    @Override
    public void register(Routes routes) {
        routes.post("/api/fleets/getfleetInfo", this::fleetInfo);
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
}
