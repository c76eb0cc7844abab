package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Vehicle maintenance and inspections: the driver's expense log ("maintenances": gasoline, service,
 * expense and self records of a driver and the vehicle they drive), the service types, the
 * services due on the driver's vehicle, the company's cost statistics, a driver's costs by vehicle,
 * the driver's current vehicle, a vehicle's inspections and the upload of a picture (a signature or
 * a trip photo) that answers its location.
 * The maintenance paths hang under SERVER_URL ("/api/" + "maintenances"...).
 */
public class MaintenanceApi implements Api {

    static final List<String> TYPES = Arrays.asList("service", "gasoline", "expense", "self");

    @Override
    public void register(Routes routes) {
        routes.get("/api/maintenances", this::list);
        routes.openGet("/api/maintenances/services", req -> Json.obj("success", true,
                "maintenances", Json.arr(req.store().all("maintenanceservices"))));
        routes.post("/api/maintenances", this::add);
        routes.get("/api/maintenances/stats", req -> costs(req.store(), companyRecords(req), null));
        routes.get("/api/maintenances/drivers", this::driverCosts);
        routes.get("/api/maintenances/required", this::required);
        routes.get("/api/fleets/currentfleet", req -> {
            JsonObject fleet = currentFleet(req.store(), req.user());
            return Json.obj("success", fleet != null, "fleet", fleet == null ? null : shownFleet(req.store(), fleet));
        });
        routes.get("/api/vehicleinspections", this::inspections);
        routes.post("/api/vehicleinspections", this::addInspection);
        routes.put("/api/vehicleinspections/:id", this::updateInspection);
        routes.put("/api/vehicleinspections", this::upload);
    }

    static boolean isDispatcher(JsonObject user) {
        return "dispatcher".equals(Json.str(user, "profileRole"));
    }

    /** The vehicle the user drives now (the user's "fleet"), or null. */
    static JsonObject currentFleet(Store store, JsonObject user) {
        return store.find("fleets", Json.str(user, "fleet"));
    }

    /** A vehicle as the app reads a Fleet: its driver as an object. */
    static JsonObject shownFleet(Store store, JsonObject fleet) {
        JsonObject shown = fleet.deepCopy();
        JsonObject d = store.find("users", Json.str(fleet, "driver"));
        shown.add("driver", d == null ? null : Json.obj("_id", Json.str(d, "_id"), "displayName", Json.str(d, "displayName")));
        return shown;
    }

    /** A record as the app reads Maintenances: driver, vehicle and service types as objects. */
    static JsonObject shown(Store store, JsonObject m) {
        JsonObject out = m.deepCopy();
        JsonObject driver = store.find("users", Json.str(m, "driver"));
        out.add("driver", driver == null ? null : store.shown(driver));
        JsonObject fleet = store.find("fleets", Json.str(m, "fleet"));
        out.add("fleet", fleet == null ? null : shownFleet(store, fleet));
        JsonArray services = new JsonArray();
        if (m.has("maintenanceservice")) {
            for (JsonElement id : m.getAsJsonArray("maintenanceservice")) {
                JsonObject s = store.find("maintenanceservices", id.getAsString());
                if (s != null) services.add(s);
            }
        }
        out.add("maintenanceservice", services);
        return out;
    }

    static double number(JsonObject o, String key) {
        String s = Json.str(o, key);
        return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    /** A driver sees their own records, a dispatcher those of the company. */
    private static List<JsonObject> companyRecords(Request req) {
        JsonObject me = req.user();
        String id = Json.str(me, "_id");
        String company = Json.str(me, "company");
        return req.store().where("maintenances", m -> isDispatcher(me) ? company.equals(Json.str(m, "company"))
                : id.equals(Json.str(m, "driver")));
    }

    private static Instant time(String iso) {
        return iso == null || iso.isEmpty() ? null : OffsetDateTime.parse(iso).toInstant();
    }

    /** {success, maintenances}: newest first, of one vehicle ("fleet") and between startDate and endDate when given. */
    private Object list(Request req) {
        String fleet = req.param("fleet");
        Instant start = time(req.param("startDate"));
        Instant end = time(req.param("endDate"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : companyRecords(req)) {
            Instant at = Store.time(m, "created");
            if (fleet != null && !fleet.equals(Json.str(m, "fleet"))) continue;
            if (start != null && at.isBefore(start) || end != null && at.isAfter(end)) continue;
            out.add(shown(req.store(), m));
        }
        out.sort(Comparator.comparing((JsonObject m) -> Store.time(m, "created")).reversed());
        return Json.obj("success", true, "maintenances", Json.arr(out));
    }

    /**
     * A new record from the multipart form of the add screens, for the driver's current vehicle. A
     * gasoline or service odometer reading above the vehicle's moves the vehicle's odometer on.
     */
    private Object add(Request req) {
        String type = req.param("type");
        if (type == null || !TYPES.contains(type)) throw new Fail(400, "Unknown maintenance type");
        if (req.param("cost") == null || req.param("cost").isEmpty()) {
            return Json.obj("success", false, "message", "Cost is required");
        }
        if (req.file("receiptImageURL") == null) {
            return Json.obj("success", false, "message", "A receipt picture is required");
        }
        JsonObject me = req.user();
        JsonObject fleet = currentFleet(req.store(), me);
        JsonObject m = Json.obj("type", type, "driver", Json.str(me, "_id"), "company", Json.str(me, "company"),
                "fleet", fleet == null ? null : Json.str(fleet, "_id"), "cost", number(req.param("cost")),
                "notes", req.param("notes"), "mechanicWorkshop", req.param("mechanicWorkshop"),
                "paymentType", req.param("paymentType"), "selfAmount", req.param("selfAmount"));
        for (String key : new String[]{"odometer", "nextOdometer", "perGallon", "gasQuantity"}) {
            if (req.param(key) != null && !req.param(key).isEmpty()) m.addProperty(key, number(req.param(key)));
        }
        JsonArray services = new JsonArray();
        String ids = req.param("maintenanceservice");
        for (String id : ids == null || ids.isEmpty() ? new String[0] : ids.split(",")) {
            if (req.store().find("maintenanceservices", id) == null) throw new Fail(400, "Unknown service type " + id);
            services.add(id);
        }
        m.add("maintenanceservice", services);
        String id = Store.newId();
        m.addProperty("_id", id);
        m.addProperty("receiptImageURL", req.store().keepFile("receipts/" + id + ".jpg", req.file("receiptImageURL")));
        req.store().add("maintenances", m);
        if (fleet != null && m.has("odometer") && number(m, "odometer") > number(fleet, "realOdometer")) {
            fleet.addProperty("realOdometer", (int) number(m, "odometer"));
        }
        return Json.obj("success", true, "message", "Maintenance has been added successfully");
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            throw new Fail(400, "Not a number: " + s);
        }
    }

    /** The costs of records by type, as MainMaintenanceModel reads them, with vehicleExpenses when driverId is given. */
    private static Object costs(Store store, List<JsonObject> records, String driverId) {
        Map<String, Double> byType = new LinkedHashMap<>();
        double total = 0;
        JsonArray vehicleExpenses = new JsonArray();
        for (JsonObject m : records) {
            double cost = number(m, "cost");
            byType.merge(Json.str(m, "type"), cost, Double::sum);
            total += cost;
            String type = Json.str(m, "type");
            JsonObject shown = shown(store, m);
            vehicleExpenses.add(Json.obj("_id", Json.obj("fleet", shown.get("fleet"), "maintenance", shown),
                    "fleetMaintenance", 1, "fleetMaintenancesCost", cost,
                    "fleetGasolineCost", "gasoline".equals(type) ? cost : 0, "fleetExpenseCost", "expense".equals(type) ? cost : 0,
                    "fleetServiceCost", "service".equals(type) ? cost : 0));
        }
        JsonObject stats = Json.obj("_id", driverId, "totalMaintenances", records.size(), "totalCost", total,
                "gasolineCost", byType.getOrDefault("gasoline", 0.0), "expenseCost", byType.getOrDefault("expense", 0.0),
                "serviceCost", byType.getOrDefault("service", 0.0), "selfCost", byType.getOrDefault("self", 0.0));
        if (driverId != null) stats.add("vehicleExpenses", vehicleExpenses);
        return Json.obj("success", true, "maintenances", Json.arr(List.of(stats)));
    }

    /** One driver's costs (a dispatcher's call): totals and one row per record with its vehicle. */
    private Object driverCosts(Request req) {
        String driver = req.param("driver");
        JsonObject u = req.store().find("users", driver);
        if (u == null || !Json.str(req.user(), "company").equals(Json.str(u, "company"))) {
            throw new Fail(404, "No driver with that id has been found");
        }
        return costs(req.store(), req.store().where("maintenances", m -> driver.equals(Json.str(m, "driver"))), driver);
    }

    /**
     * The services due on the driver's current vehicle: for each service type, its latest service
     * record, when the vehicle's odometer has reached that record's next odometer. One entry per
     * service type (MaintenanceModelSimple holds one).
     */
    private Object required(Request req) {
        JsonObject fleet = currentFleet(req.store(), req.user());
        if (fleet == null) return new JsonArray();
        String fleetId = Json.str(fleet, "_id");
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        for (JsonObject m : req.store().where("maintenances", m -> "service".equals(Json.str(m, "type"))
                && fleetId.equals(Json.str(m, "fleet")))) {
            for (JsonElement s : m.getAsJsonArray("maintenanceservice")) {
                JsonObject last = latest.get(s.getAsString());
                if (last == null || Store.time(m, "created").isAfter(Store.time(last, "created"))) latest.put(s.getAsString(), m);
            }
        }
        List<JsonObject> due = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : latest.entrySet()) {
            if (number(fleet, "realOdometer") < number(e.getValue(), "nextOdometer")) continue;
            JsonObject one = e.getValue().deepCopy();
            one.add("maintenanceservice", req.store().find("maintenanceservices", e.getKey()));
            due.add(one);
        }
        return Json.arr(due);
    }

    /** A company vehicle of the user's, or 404. */
    private static JsonObject fleet(Request req, String id) {
        JsonObject f = req.store().find("fleets", id);
        if (f == null || !Json.str(req.user(), "company").equals(Json.str(f, "company"))) {
            throw new Fail(404, "No vehicle with that id has been found");
        }
        return f;
    }

    /** A vehicle's inspections, newest first (a bare list). */
    private Object inspections(Request req) {
        String fleet = Json.str(fleet(req, req.param("fleet")), "_id");
        List<JsonObject> out = req.store().where("vehicleinspections", i -> fleet.equals(Json.str(i, "fleet")));
        out.sort(Comparator.comparing((JsonObject i) -> Store.time(i, "created")).reversed());
        return Json.arr(out);
    }

    private static final List<String> INSPECTION_FIELDS = Arrays.asList("inspectionDate", "items",
            "mechanicVerification", "signatureImage");

    /** A new inspection of a company vehicle: its checklist, mechanic verification and signature. */
    private Object addInspection(Request req) {
        JsonObject body = req.body();
        JsonObject i = Json.obj("fleet", Json.str(fleet(req, Json.str(body, "fleet")), "_id"),
                "company", Json.str(req.user(), "company"), "inspectedBy", Json.str(req.user(), "_id"));
        for (String key : INSPECTION_FIELDS) {
            if (body.has(key)) i.add(key, body.get(key));
        }
        req.store().add("vehicleinspections", i);
        return Json.obj("success", true, "message", "Vehicle inspection has been saved");
    }

    private Object updateInspection(Request req) {
        JsonObject i = req.store().find("vehicleinspections", req.param("id"));
        if (i == null || !Json.str(req.user(), "company").equals(Json.str(i, "company"))) {
            throw new Fail(404, "No inspection with that id has been found");
        }
        for (String key : INSPECTION_FIELDS) {
            if (req.body().has(key)) i.add(key, req.body().get(key));
        }
        i.addProperty("updated", Store.ISO.format(Instant.now()));
        return Json.obj("success", true, "message", "Vehicle inspection has been updated");
    }

    /** A picture (multipart part "file"); answers where it is kept. */
    private Object upload(Request req) {
        if (req.file("file") == null) throw new Fail(400, "No file has been uploaded");
        return Json.obj("success", true, "location", req.store().keepFile("uploads/" + Store.newId() + ".png", req.file("file")));
    }
}
