package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Help and support: the user's queries to the company (socket getAllQueries, newQuery,
 * getQueryMessages, newQueryMessage), trip disputes (getJobDisputes, getDisputeMessages,
 * newJobDispute, also on a delivery), pro tips (GET /api/protips), grievance and lost-item reports (POST
 * /api/grievances) and the witness step of an accident report (PUT /api/accidentalreports/:id).
 * Data: "queries" {subject, user}, "queryMessages" {query, message, media, sender, type},
 * "jobDisputeMessages" {job, jobDisputeBy, message, sender, type}, "protips", "grievances",
 * "accidentalReports".
 */
public class SupportApi implements Api {

    @Override
    public void register(Routes routes) {
        routes.on("getAllQueries", this::queries);
        routes.on("newQuery", this::newQuery);
        routes.on("getQueryMessages", this::queryMessages);
        routes.on("newQueryMessage", this::newQueryMessage);
        routes.on("getJobDisputes", this::disputes);
        routes.on("getDisputeMessages", this::disputeMessages);
        routes.on("newJobDispute", this::newDisputeMessage);
        routes.get("/api/protips", req -> Json.arr(req.store().all("protips")));
        routes.post("/api/grievances", this::grievance);
        routes.put("/api/accidentalreports/:id", this::accidentReport);
    }

    private static String me(Event ev) {
        return Json.str(ev.user(), "_id");
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A stored message as the app reads it: the sender as {_id, displayName}. */
    private static JsonObject shown(Store store, JsonObject message) {
        JsonObject copy = message.deepCopy();
        JsonObject sender = store.find("users", Json.str(message, "sender"));
        copy.add("sender", Json.obj("_id", Json.str(message, "sender"),
                "displayName", sender == null ? null : Json.str(sender, "displayName")));
        return copy;
    }

    private static List<JsonObject> shown(Store store, List<JsonObject> messages) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : messages) {
            out.add(shown(store, m));
        }
        return out;
    }

    /** A message from the event's user; "type" is the sender's role, which the chats use to pick a side. */
    private static JsonObject message(Event ev, String text) {
        return Json.obj("message", text, "sender", me(ev), "type", Json.str(ev.user(), "profileRole"));
    }

    /** The user's queries, newest first: {success, queries: [{_id, subject}]}. */
    private Object queries(Event ev) {
        List<JsonObject> mine = ev.store().where("queries", q -> me(ev).equals(Json.str(q, "user")));
        List<JsonObject> out = new ArrayList<>();
        for (int i = mine.size() - 1; i >= 0; i--) {
            out.add(Json.obj("_id", Json.str(mine.get(i), "_id"), "subject", Json.str(mine.get(i), "subject")));
        }
        return Json.obj("success", true, "queries", Json.arr(out));
    }

    /** {subject, query}: a new query whose first message is the query text. */
    private Object newQuery(Event ev) {
        String subject = Json.str(ev.data(), "subject");
        String text = Json.str(ev.data(), "query");
        if (blank(subject)) return Json.obj("success", false, "message", "Please enter the subject of your query");
        if (blank(text)) return Json.obj("success", false, "message", "Please write your query");
        JsonObject query = ev.store().add("queries", Json.obj("subject", subject.trim(), "user", me(ev),
                "company", Json.str(ev.user(), "company")));
        JsonObject first = message(ev, text);
        first.addProperty("query", Json.str(query, "_id"));
        ev.store().add("queryMessages", first);
        return Json.obj("success", true, "message", "Your query has been sent");
    }

    /** The query of the event's "queryId" when it is the user's own, else null. */
    private static JsonObject myQuery(Event ev) {
        JsonObject query = ev.store().find("queries", Json.str(ev.data(), "queryId"));
        return query != null && me(ev).equals(Json.str(query, "user")) ? query : null;
    }

    private Object queryMessages(Event ev) {
        JsonObject query = myQuery(ev);
        if (query == null) return Json.obj("success", false, "message", "No such query");
        String id = Json.str(query, "_id");
        return Json.obj("success", true, "queryMessages",
                Json.arr(shown(ev.store(), ev.store().where("queryMessages", m -> id.equals(Json.str(m, "query"))))));
    }

    /** {queryId, message, media}: media is a Base64 picture, kept as a file whose path the message holds. */
    private Object newQueryMessage(Event ev) {
        JsonObject query = myQuery(ev);
        if (query == null) return Json.obj("success", false, "message", "No such query");
        String text = Json.str(ev.data(), "message");
        String media = Json.str(ev.data(), "media");
        if (blank(text) && blank(media)) return Json.obj("success", false, "message", "The message is empty");
        JsonObject m = message(ev, text == null ? "" : text);
        m.addProperty("query", Json.str(query, "_id"));
        if (!blank(media)) m.addProperty("media", "uploads/queries/" + Store.newId() + ".jpg");
        ev.store().add("queryMessages", m);
        return Json.obj("success", true, "queryMessage", shown(ev.store(), m));
    }

    /** The trip, or the delivery (its receipt sends the delivery's id), as a dispute names it: {_id, trackId}. */
    private static JsonObject job(Store store, String jobId) {
        JsonObject trip = store.find("trips", jobId);
        if (trip == null) {
            JsonObject delivery = store.find("deliveries", jobId);
            return delivery == null ? null : Json.obj("_id", jobId, "trackId", Json.str(delivery, "title"));
        }
        String track = Json.str(trip, "trackId") != null ? Json.str(trip, "trackId") : Json.str(trip, "tripId");
        return Json.obj("_id", jobId, "trackId", track);
    }

    /** The trips the user has disputed (as "jobDisputeBy", default "driver"), newest dispute first. */
    private Object disputes(Event ev) {
        String by = Json.str(ev.data(), "jobDisputeBy");
        List<JsonObject> mine = ev.store().where("jobDisputeMessages", m -> me(ev).equals(Json.str(m, "sender"))
                && (by == null || by.equalsIgnoreCase(Json.str(m, "jobDisputeBy"))));
        List<String> jobs = new ArrayList<>();
        List<JsonObject> out = new ArrayList<>();
        for (int i = mine.size() - 1; i >= 0; i--) {
            String jobId = Json.str(mine.get(i), "job");
            JsonObject job = job(ev.store(), jobId);
            if (job == null || jobs.contains(jobId)) continue;
            jobs.add(jobId);
            out.add(Json.obj("job", job));
        }
        return Json.obj("success", true, "disputes", Json.arr(out));
    }

    private Object disputeMessages(Event ev) {
        String jobId = Json.str(ev.data(), "jobId");
        if (job(ev.store(), jobId) == null) return Json.obj("success", false, "message", "No such trip");
        return Json.obj("success", true, "jobQueryMessages", Json.arr(shown(ev.store(),
                ev.store().where("jobDisputeMessages", m -> jobId.equals(Json.str(m, "job"))))));
    }

    /** {jobId, message | jobDisputeDescription, jobDisputeBy}: a dispute message on a trip. */
    private Object newDisputeMessage(Event ev) {
        String jobId = Json.str(ev.data(), "jobId");
        String text = Json.str(ev.data(), "message");
        if (text == null) text = Json.str(ev.data(), "jobDisputeDescription");
        if (job(ev.store(), jobId) == null) return Json.obj("success", false, "message", "No such trip");
        if (blank(text)) return Json.obj("success", false, "message", "Please write your message");
        JsonObject m = message(ev, text);
        m.addProperty("job", jobId);
        String by = Json.str(ev.data(), "jobDisputeBy");
        m.addProperty("jobDisputeBy", by == null ? Json.str(ev.user(), "profileRole") : by);
        if (Json.bool(ev.data(), "isTerminate")) {
            m.addProperty("isTerminate", true);
            FaresApi.terminate(ev.store(), jobId, text);
        }
        ev.store().add("jobDisputeMessages", m);
        // the app takes any "newJobDispute" as the answer to its own message, so only the sender gets it
        return Json.obj("success", true, "message", "Your message has been sent to the company",
                "jobQueryMessage", shown(ev.store(), m));
    }

    /** A grievance ("grievance", with the trip's stage) or lost-item ("itemlost") report on a trip. */
    private Object grievance(Request req) {
        String jobId = req.param("jobId");
        String type = req.param("type");
        if (req.store().find("trips", jobId) == null) throw new Fail(404, "No trip with that id");
        if (!"grievance".equals(type) && !"itemlost".equals(type)) throw new Fail(400, "Unknown report type");
        if (blank(req.param("text"))) throw new Fail(400, "Please describe what happened");
        JsonObject report = req.store().add("grievances", Json.obj("job", jobId, "type", type,
                "stage", req.param("stage"), "text", req.param("text"), "reportedBy", Json.str(req.user(), "_id")));
        return Json.obj("success", true, "message", "Your report has been submitted", "grievance", report);
    }

    /** Saves a step of an accident report of the caller; step 6 is the witnesses. Answers the report. */
    private Object accidentReport(Request req) {
        JsonObject report = req.store().find("accidentalReports", req.param("id"));
        if (report == null || !Json.str(req.user(), "_id").equals(Json.str(report, "driver"))) {
            throw new Fail(404, "No accident report with that id");
        }
        JsonObject body = req.body();
        if (body.has("witnessess") && !(body.get("witnessess") instanceof JsonArray)) {
            throw new Fail(400, "witnessess must be a list");
        }
        for (java.util.Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!e.getKey().equals("_id")) report.add(e.getKey(), e.getValue().deepCopy());
        }
        return report;
    }
}
