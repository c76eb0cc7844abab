package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

/**
 * Alert messages between the company's people (socket newAlertSender, getAllAlerts): a dispatcher
 * writes to one person, a driver answers dispatch from the messenger. Each new alert is pushed to
 * its receiver as "newAlertReceiver" {success, driverAlert}. Data: "alerts" {sender, receiver,
 * title, message, type (the sender's role), created}.
 */
public class AlertsApi implements Api {

    @Override
    public void register(Routes routes) {
        routes.on("getAllAlerts", this::alerts);
        routes.on("newAlertSender", this::send);
    }

    private static String me(Event ev) {
        return Json.str(ev.user(), "_id");
    }

    /** An alert as the app reads it: the sender as {_id, displayName}. */
    private static JsonObject shown(Store store, JsonObject alert) {
        JsonObject copy = alert.deepCopy();
        JsonObject sender = store.find("users", Json.str(alert, "sender"));
        copy.add("sender", Json.obj("_id", Json.str(alert, "sender"),
                "displayName", sender == null ? null : Json.str(sender, "displayName")));
        return copy;
    }

    /**
     * With "receiver": that person's conversation with dispatch (alerts to or from them), oldest
     * first, as {success, queryMessages}; without: the alerts the user received, newest first, as
     * {success, driverAlerts}.
     */
    private Object alerts(Event ev) {
        String receiver = Json.str(ev.data(), "receiver");
        List<JsonObject> out = new ArrayList<>();
        if (receiver != null) {
            JsonObject person = ev.store().find("users", receiver);
            if (person == null || !String.valueOf(Json.str(ev.user(), "company")).equals(Json.str(person, "company"))) {
                return Json.obj("success", false, "message", "No such person");
            }
            for (JsonObject a : ev.store().where("alerts", a -> receiver.equals(Json.str(a, "receiver"))
                    || receiver.equals(Json.str(a, "sender")))) {
                out.add(shown(ev.store(), a));
            }
            return Json.obj("success", true, "queryMessages", Json.arr(out));
        }
        List<JsonObject> mine = ev.store().where("alerts", a -> me(ev).equals(Json.str(a, "receiver")));
        for (int i = mine.size() - 1; i >= 0; i--) {
            out.add(shown(ev.store(), mine.get(i)));
        }
        return Json.obj("success", true, "driverAlerts", Json.arr(out));
    }

    /**
     * {receiver, title, message, dispatcherIds}: the alert goes to each of dispatcherIds, else to
     * receiver, else (a driver writing in their own conversation) to the company's dispatchers.
     */
    private Object send(Event ev) {
        JsonObject q = ev.data();
        String text = Json.str(q, "message");
        if (text == null || text.trim().isEmpty()) return Json.obj("success", false, "message", "Please write your message");
        List<String> to = new ArrayList<>();
        if (q.get("dispatcherIds") instanceof JsonArray) {
            for (JsonElement id : q.getAsJsonArray("dispatcherIds")) {
                if (!id.isJsonNull() && !id.getAsString().isEmpty()) to.add(id.getAsString());
            }
        }
        String receiver = Json.str(q, "receiver");
        String company = String.valueOf(Json.str(ev.user(), "company"));
        if (to.isEmpty() && receiver != null && !receiver.equals(me(ev))) to.add(receiver);
        if (to.isEmpty()) {
            for (JsonObject d : ev.store().where("users", u -> "dispatcher".equals(Json.str(u, "profileRole"))
                    && company.equals(Json.str(u, "company")))) {
                to.add(Json.str(d, "_id"));
            }
        }
        if (to.isEmpty()) return Json.obj("success", false, "message", "No one to send it to");
        for (String id : to) {
            JsonObject person = ev.store().find("users", id);
            if (person == null || !company.equals(Json.str(person, "company"))) {
                return Json.obj("success", false, "message", "No such person");
            }
        }
        JsonObject first = null;
        for (String id : to) {
            JsonObject alert = ev.store().add("alerts", Json.obj("sender", me(ev), "receiver", id,
                    "title", Json.str(q, "title"), "message", text, "type", Json.str(ev.user(), "profileRole"),
                    "created", Store.ISO.format(Instant.now())));
            ev.sockets().toUser(id, "newAlertReceiver", Json.obj("success", true, "driverAlert", shown(ev.store(), alert)));
            if (first == null) first = alert;
        }
        return Json.obj("success", true, "message", "Your message has been sent",
                "queryMessage", shown(ev.store(), first));
    }
}
