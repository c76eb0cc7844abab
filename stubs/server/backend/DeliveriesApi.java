package backend;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

/**
 * Deliveries of the courier mode (socket getDeliveryById, deliveryInformation, deliveryFareReceipt,
 * newDeliveryDispute; the driver's deliveries under way, getActiveDeliveires, and done, deliveryHistory).
 * Data: "deliveries" {title, description, status, driver, client, receiverName, receiverPhone,
 * originAddress, originCoords, destinationAddress, destinationCoords, startDate, endDate, fare,
 * and per step {time}: accepted, arrived, started, completed, finished, cancelled},
 * "deliveryDisputes" {delivery, company, description, user}.
 * The customer's side (a delivery offered to a driver, its driver told of it, cancelled) is offer(), update(), cancel().
 */
public class DeliveriesApi implements Api {

    /** {statusCode, status it needs, status it sets, the step's field}. */
    private static final String[][] STEPS = {
            {"arrive", "accepted", "arrived", "arrived"},
            {"start", "arrived", "started", "started"},
            {"complete", "started", "completed", "completed"},
            {"finish", "completed", "finished", "finished"},
            {"cancel", "accepted|arrived", "cancelled", "cancelled"},
    };

    @Override
    public void register(Routes routes) {
        routes.on("getDeliveryById", this::byId);
        routes.on("deliveryInformation", this::inform);
        routes.on("deliveryFareReceipt", this::fare);
        routes.on("newDeliveryDispute", this::dispute);
        routes.on("getActiveDeliveires", ev -> list(ev, false));
        routes.on("deliveryHistory", ev -> list(ev, true));
    }

    /** The event's user's deliveries, those finished or cancelled (done) or the others → {success, deliveries}. */
    private Object list(Event ev, boolean done) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : ev.store().where("deliveries", x -> Json.str(ev.user(), "_id").equals(Json.str(x, "driver"))
                && Json.str(x, "status").matches("finished|cancelled") == done)) {
            out.add(d.deepCopy());
        }
        return Json.obj("success", true, "deliveries", Json.arr(out));
    }

    /** The delivery of the event's user named in the event's "deliveryId", else null. */
    private static JsonObject mine(Event ev) {
        JsonObject d = ev.store().find("deliveries", Json.str(ev.data(), "deliveryId"));
        return d != null && Json.str(ev.user(), "_id").equals(Json.str(d, "driver")) ? d : null;
    }

    private static JsonObject notFound() {
        return Json.obj("success", false, "message", "Delivery not found");
    }

    /** {deliveryId} → {success, delivery}. */
    private Object byId(Event ev) {
        JsonObject d = mine(ev);
        return d == null ? notFound() : Json.obj("success", true, "delivery", d.deepCopy());
    }

    /** {deliveryId, statusCode, image?, imageType?}: the next step of the delivery → {success, message, delivery}. */
    private Object inform(Event ev) {
        JsonObject d = mine(ev);
        if (d == null) return notFound();
        String code = Json.str(ev.data(), "statusCode");
        for (String[] step : STEPS) {
            if (!step[0].equals(code)) continue;
            if (!Json.str(d, "status").matches(step[1])) {
                return Json.obj("success", false, "message", "The delivery is " + Json.str(d, "status") + ", it can't be " + step[2] + " now");
            }
            String image = Json.str(ev.data(), "image");
            if (code.equals("finish")) {
                if (image == null || image.isEmpty()) return Json.obj("success", false, "message", "A photo or the receiver's signature is needed");
                // the photo comes as a JPEG, the signature as a PNG (base64); kept and served under /files/
                boolean signature = Json.bool(ev.data(), "imageType");
                String name = "uploads/deliveries/" + (signature ? "signature_" : "photo_") + Store.newId() + (signature ? ".png" : ".jpg");
                ev.store().keepFile(name, Base64.getDecoder().decode(image));
                d.add("image", Json.arr(Arrays.asList("files/" + name)));
            }
            d.addProperty("status", step[2]);
            d.add(step[3], Json.obj("time", Store.ISO.format(Instant.now())));
            return Json.obj("success", true, "message", "Delivery " + step[2], "delivery", d.deepCopy());
        }
        return Json.obj("success", false, "message", "Unknown status " + code);
    }

    /** {deliveryId} → {success, fare} of a delivery dropped off. */
    private Object fare(Event ev) {
        JsonObject d = mine(ev);
        if (d == null) return notFound();
        if (!Json.str(d, "status").matches("completed|finished")) return Json.obj("success", false, "message", "The delivery is not dropped off yet");
        return Json.obj("success", true, "fare", d.get("fare"));
    }

    /** {deliveryId, companyId, deliveryDisputeDescription} → {success, message}. */
    private Object dispute(Event ev) {
        JsonObject d = mine(ev);
        if (d == null) return notFound();
        String text = Json.str(ev.data(), "deliveryDisputeDescription");
        if (text == null || text.trim().isEmpty()) return Json.obj("success", false, "message", "Please write your message");
        ev.store().add("deliveryDisputes", Json.obj("delivery", Json.str(d, "_id"), "company", Json.str(ev.data(), "companyId"),
                "description", text, "user", Json.str(ev.user(), "_id")));
        return Json.obj("success", true, "message", "Your message has been sent to support");
    }

    /** The customer's side: a delivery given to its driver, who is told (newDeliveryAvailable); returns its id. */
    public static String offer(JsonObject delivery) {
        Store store = Backend.store();
        String id;
        synchronized (store) {
            delivery.addProperty("status", "accepted");
            delivery.add("accepted", Json.obj("time", Store.ISO.format(Instant.now())));
            id = Json.str(store.add("deliveries", delivery), "_id");
        }
        // sent after the store's lock is let go: a socket's own lock is not taken under it (see Sockets.later)
        Backend.sockets().toUser(Json.str(delivery, "driver"), "newDeliveryAvailable",
                Json.obj("message", "New delivery: " + Json.str(delivery, "title"), "delivery", Json.obj("_id", id)));
        return id;
    }

    /** The customer's side: the driver told of the delivery as it is now (driverNotification of type delivery). */
    public static void update(String id, String message) {
        Store store = Backend.store();
        JsonObject d;
        synchronized (store) {
            d = store.find("deliveries", id).deepCopy();
        }
        Backend.sockets().toUser(Json.str(d, "driver"), "driverNotification",
                Json.obj("type", "delivery", "message", message, "delivery", d));
    }

    /** The customer's side: the delivery cancelled, its driver told. */
    public static void cancel(String id) {
        Store store = Backend.store();
        String title;
        synchronized (store) {
            JsonObject d = store.find("deliveries", id);
            d.addProperty("status", "cancelled");
            d.add("cancelled", Json.obj("time", Store.ISO.format(Instant.now())));
            title = Json.str(d, "title");
        }
        update(id, "The delivery " + title + " was cancelled by the customer");
    }
}
