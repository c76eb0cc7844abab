package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Farmout: the company's farmout drivers, and the third-party ride provider the app reaches through
 * APIUtils.UBER_SERVER_IP (pointed at this server): ride estimates per product ("farmoutProducts",
 * priced by distance), booking a quoted ride ("farmoutTrips", with the provider's driver and
 * vehicle), its details, cancel, receipt and messages to its driver. Provider calls carry no token
 * but the header x-hmac "HMAC " + hex(HmacSHA256(secret, method + url + body)), checked here with
 * the provider's secret ("farmoutProvider").
 */
public class FarmoutApi implements Api {

    static final List<String> ENDED = List.of("completed", "rider_canceled", "driver_canceled");

    @Override
    public void register(Routes routes) {
        routes.get("/api/drivers/farmout", req -> Json.arr(req.store().where("users",
                u -> "farmout".equals(Json.str(u, "profileRole")) && Json.str(req.user(), "company").equals(Json.str(u, "company")))));
        routes.openPost("/api/v1/trips/estimates", this::estimates);
        routes.openPost("/api/v1/trips", this::order);
        routes.openPost("/api/v1/trips/:id", req -> trip(signed(req)));
        routes.openPost("/api/v1/trips/cancel/:id", this::cancel);
        routes.openPost("/api/v1/trips/receipt/:id", this::receipt);
        routes.openGet("/api/v1/trips/message/:id", req -> messages(trip(signed(req))));
        routes.openPost("/api/v1/trips/message/:id", this::message);
    }

    /** The request when its x-hmac signs this method, URL and body with the provider's secret; else 401. */
    static Request signed(Request req) throws Exception {
        String header = req.header("x-hmac");
        Mac mac = Mac.getInstance("HmacSHA256");
        String secret = Json.str(req.store().object("farmoutProvider"), "secret");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] hash = mac.doFinal((req.method() + Backend.url() + req.path() + req.text()).getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder("HMAC ");
        for (byte b : hash) sb.append(String.format("%02x", b));
        if (!sb.toString().equals(header)) throw new Fail(401, "Invalid signature");
        return req;
    }

    /** The booked ride of the path's id, or 404. */
    static JsonObject trip(Request req) {
        JsonObject t = req.store().first("farmoutTrips", o -> req.param("id").equals(Json.str(o, "request_id")));
        if (t == null) throw new Fail(404, "No trip with that request id has been found");
        return t;
    }

    static double coordinate(JsonObject place, String key) {
        return place == null || !place.has(key) ? 0 : place.get(key).getAsDouble();
    }

    /** Great-circle miles between two places with latitude/longitude. */
    static double miles(JsonObject a, JsonObject b) {
        double lat1 = Math.toRadians(coordinate(a, "latitude")), lat2 = Math.toRadians(coordinate(b, "latitude"));
        double dLat = lat2 - lat1, dLng = Math.toRadians(coordinate(b, "longitude") - coordinate(a, "longitude"));
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 3958.8 * 2 * Math.asin(Math.sqrt(h));
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** A product as the app reads it, without the provider's price terms. */
    static JsonObject product(JsonObject p) {
        JsonObject shown = p.deepCopy();
        for (String key : new String[]{"base", "perMile", "perMinute", "minimum", "pickupMinutes"}) shown.remove(key);
        return shown;
    }

    /**
     * One estimate per product (only those that take scheduled rides when "scheduling" is asked
     * for): fare = base + per mile + per minute at 25 mph, at least the minimum. Each fare is kept
     * for 2 minutes under its fare_id, which a booking must name.
     */
    private Object estimates(Request req) throws Exception {
        JsonObject body = signed(req).body();
        JsonObject pickup = body.getAsJsonObject("pickup"), dropoff = body.getAsJsonObject("dropoff");
        if (pickup == null || dropoff == null) throw new Fail(400, "Pickup and dropoff are required");
        double miles = round(miles(pickup, dropoff));
        int seconds = (int) Math.round(miles / 25 * 3600);
        List<JsonObject> estimates = new ArrayList<>();
        for (JsonObject p : req.store().all("farmoutProducts")) {
            if (body.has("scheduling") && !Json.bool(p, "scheduling_enabled")) continue;
            double value = round(Math.max(p.get("minimum").getAsDouble(), p.get("base").getAsDouble()
                    + miles * p.get("perMile").getAsDouble() + seconds / 60.0 * p.get("perMinute").getAsDouble()));
            JsonObject fare = Json.obj("fare_id", UUID.randomUUID().toString(), "value", value,
                    "display", String.format("$%.2f", value), "currency_code", "USD",
                    "expires_at", Instant.now().plusSeconds(120).getEpochSecond());
            req.store().add("farmoutFares", Json.obj("fare_id", Json.str(fare, "fare_id"),
                    "product_id", Json.str(p, "product_id"), "fare", fare, "miles", miles, "seconds", seconds));
            estimates.add(Json.obj("product", product(p), "estimate_info", Json.obj("fare", fare,
                    "fare_id", Json.str(fare, "fare_id"), "pickup_estimate", p.get("pickupMinutes").getAsInt(),
                    "trip", Json.obj("distance_estimate", miles, "distance_unit", "mile", "duration_estimate", seconds))));
        }
        return Json.obj("product_estimates", Json.arr(estimates), "fares_unavailable", false, "etas_unavailable", false);
    }

    /**
     * Books the ride of a quoted, unexpired fare of that product: "scheduled" with a pickup time,
     * else "accepted" with the provider's next free driver and vehicle.
     */
    private Object order(Request req) throws Exception {
        JsonObject body = signed(req).body();
        String fareId = Json.str(body, "fare_id");
        JsonObject quote = req.store().first("farmoutFares", f -> fareId != null && fareId.equals(Json.str(f, "fare_id")));
        if (quote == null || !Json.str(quote, "product_id").equals(Json.str(body, "product_id"))) {
            throw new Fail(422, "The fare is unknown for this product");
        }
        if (quote.getAsJsonObject("fare").get("expires_at").getAsLong() < Instant.now().getEpochSecond()) {
            throw new Fail(422, "The fare has expired, please request a new estimate");
        }
        JsonObject product = req.store().first("farmoutProducts", p -> Json.str(p, "product_id").equals(Json.str(quote, "product_id")));
        boolean scheduled = body.has("scheduling");
        JsonObject guest = body.has("guest") ? body.getAsJsonObject("guest").deepCopy() : new JsonObject();
        guest.addProperty("guest_id", UUID.randomUUID().toString());
        JsonObject t = Json.obj("request_id", UUID.randomUUID().toString(), "status", scheduled ? "scheduled" : "accepted",
                "company", Json.str(body, "company"), "product", product(product), "fare", quote.get("fare"),
                "guest", guest, "pickup", body.get("pickup"), "destination", body.get("dropoff"),
                "expense_memo", Json.str(body, "expense_memo"), "note_for_driver", Json.str(body, "note_for_driver"),
                "requester_name", Json.str(body, "sender_display_name"), "contacts_to_notify", body.get("contacts_to_notify"),
                "scheduling", body.get("scheduling"), "request_time", Instant.now().toEpochMilli(),
                "trip_distance_miles", quote.get("miles"), "trip_duration_seconds", quote.get("seconds"),
                "currency_code", "USD", "total_trip_legs", 1, "trip_leg_number", 1, "call_enabled", true);
        if (!scheduled) {
            JsonObject car = req.store().first("farmoutFleet", c -> req.store().first("farmoutTrips",
                    o -> !ENDED.contains(Json.str(o, "status")) && o.has("driver")
                            && Json.str(c.getAsJsonObject("driver"), "id").equals(Json.str(o.getAsJsonObject("driver"), "id"))) == null);
            if (car != null) {
                t.add("driver", car.get("driver"));
                t.add("vehicle", car.get("vehicle"));
            }
        }
        req.store().add("farmoutTrips", t);
        return Json.obj("request_id", Json.str(t, "request_id"), "product_id", Json.str(quote, "product_id"),
                "status", Json.str(t, "status"), "guest", guest);
    }

    /** Cancels a ride that has not ended; the panel's trip of that ride shows its farmout cancelled. */
    private Object cancel(Request req) throws Exception {
        JsonObject t = trip(signed(req));
        if (ENDED.contains(Json.str(t, "status"))) throw new Fail(409, "This trip has already ended and can not be cancelled");
        t.addProperty("status", "rider_canceled");
        for (JsonObject panel : req.store().where("trips", o -> o.has("farmout") && o.get("farmout").isJsonObject()
                && Json.str(t, "request_id").equals(Json.str(o.getAsJsonObject("farmout"), "requestId")))) {
            panel.getAsJsonObject("farmout").addProperty("status", "rider_canceled");
        }
        return t;
    }

    /** The receipt of a completed ride: its fare split into charges, no adjustments but the booking fee. */
    private Object receipt(Request req) throws Exception {
        JsonObject t = trip(signed(req));
        if (!"completed".equals(Json.str(t, "status"))) throw new Fail(404, "The receipt is ready once the trip is completed");
        double total = t.getAsJsonObject("fare").get("value").getAsDouble();
        double fee = 2.5;
        return Json.obj("request_id", Json.str(t, "request_id"), "currency_code", "USD",
                "distance", String.valueOf(t.get("trip_distance_miles")), "distance_label", "miles",
                "duration", (t.get("trip_duration_seconds").getAsInt() / 60) + " min",
                "normal_fare", String.format("$%.2f", total - fee), "subtotal", String.format("$%.2f", total),
                "total_fare", String.format("$%.2f", total), "total_owed", String.format("$%.2f", total),
                "charges", Json.arr(List.of(Json.obj("name", "Trip fare", "amount", round(total - fee)),
                        Json.obj("name", "Booking fee", "amount", fee))),
                "charge_adjustments", Json.arr(List.of(Json.obj("amount", 0), Json.obj("amount", fee), Json.obj("amount", 0))),
                "guest", t.get("guest"), "expense_memo", Json.str(t, "expense_memo"));
    }

    private static Object messages(JsonObject t) {
        return Json.obj("request_id", Json.str(t, "request_id"), "messages", t.has("messages") ? t.get("messages") : Json.arr(List.of()));
    }

    /** A text to the ride's driver, kept with the ride; only while the ride has a driver and has not ended. */
    private Object message(Request req) throws Exception {
        JsonObject t = trip(signed(req));
        if (ENDED.contains(Json.str(t, "status")) || !t.has("driver")) {
            throw new Fail(409, "Messages can only be sent for active rides");
        }
        if (!t.has("messages")) t.add("messages", Json.arr(List.of()));
        t.getAsJsonArray("messages").add(Json.obj("message", Json.str(req.body(), "message"),
                "created", Store.ISO.format(Instant.now())));
        return messages(t);
    }
}
