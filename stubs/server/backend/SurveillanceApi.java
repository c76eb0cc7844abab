package backend;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.Comparator;
import java.util.List;

/**
 * The drivers' dash cameras (list "snapshots", those with a "type": "snapshot" or "video"): a
 * dispatcher asks a driver of the company for a picture or a video (socket "requestDriverSnapshot"
 * {"type", "driver"}), which waits as a request without a "mediaURL" until the driver's camera
 * sends it, and is passed on to the driver's sockets; what a driver's camera sends (POST
 * /api/snapshots/driver, multipart: the file "mediaURL", kept under /files/snapshots/, its "type", and
 * the trip "assign" and its "status" when a trip's step took it); a driver's history, newest first
 * (GET /api/snapshots?driver=).
 */
public class SurveillanceApi implements Api {

    @Override
    public void register(Routes routes) {
        routes.on("requestDriverSnapshot", this::request);
        routes.get("/api/snapshots", this::history);
        routes.post("/api/snapshots/driver", this::upload);
    }

    /** The driver of id in the company of user, else Fail 404. */
    private static JsonObject driver(Store store, JsonObject user, String id) {
        JsonObject driver = id == null ? null : store.find("users", id);
        if (driver == null || !"driver".equals(Json.str(driver, "profileRole"))
                || !Json.str(user, "company").equals(Json.str(driver, "company"))) {
            throw new Fail(404, "Driver not found");
        }
        return driver;
    }

    private Object request(Event ev) {
        JsonObject q = ev.data();
        String type = "video".equals(Json.str(q, "type")) ? "video" : "snapshot";
        String driver = Json.str(driver(ev.store(), ev.user(), Json.str(q, "driver")), "_id");
        String now = Store.ISO.format(Instant.now());
        JsonObject request = ev.store().add("snapshots", Json.obj("driver", driver, "type", type, "mediaURL", "",
                "requestedBy", Json.str(ev.user(), "_id"), "createdAt", now, "updatedAt", now));
        ev.sockets().toUser(driver, "requestDriverSnapshot", request);
        return null;
    }

    private Object upload(Request req) {
        if (!"driver".equals(Json.str(req.user(), "profileRole"))) throw new Fail(403, "Only a driver's camera sends pictures");
        if (req.file("mediaURL") == null) throw new Fail(400, "No picture or video sent");
        String assign = req.param("assign");
        if (assign != null && req.store().find("trips", assign) == null) throw new Fail(404, "This trip is invalid");
        String type = "video".equals(req.param("type")) ? "video" : "snapshot";
        String id = Store.newId();
        String now = Store.ISO.format(Instant.now());
        req.store().add("snapshots", Json.obj("_id", id, "driver", Json.str(req.user(), "_id"), "type", type,
                "mediaURL", req.store().keepFile("snapshots/" + id + ("video".equals(type) ? ".mp4" : ".jpg"), req.file("mediaURL")),
                "status", req.param("status"), "assign", assign, "createdAt", now, "updatedAt", now));
        return Json.obj("success", true, "message", "Snapshot uploaded");
    }

    private Object history(Request req) {
        String driver = Json.str(driver(req.store(), req.user(), req.param("driver")), "_id");
        List<JsonObject> shots = req.store().where("snapshots", s -> driver.equals(Json.str(s, "driver")) && s.has("type"));
        shots.sort(Comparator.comparing((JsonObject s) -> Store.time(s, "updatedAt")).reversed());
        return Json.arr(shots);
    }
}
