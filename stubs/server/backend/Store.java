package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend's data, in memory: named lists of JSON objects ("users", "trips", ...) and single
 * objects, loaded from data.json beside this file, plus the sign-in tokens. Handlers run one at a
 * time while holding this object's lock, so they may change the objects they get; a test that reads
 * them while the app runs should do so in synchronized (store) or through these methods.
 */
public final class Store {

    /** "${today}", "${today+1 09:30}", "${today-2 14:00}": a time on a day relative to today. */
    private static final Pattern DAY = Pattern.compile("\\$\\{today([+-]\\d+)?(?: (\\d{1,2}):(\\d{2}))?\\}");
    /** "${day-1}": the date (yyyy-MM-dd) of a day relative to today. */
    private static final Pattern DATE = Pattern.compile("\\$\\{day([+-]\\d+)?\\}");
    /** Times as the backend writes them: UTC with milliseconds. */
    public static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final SecureRandom RANDOM = new SecureRandom();

    private final JsonObject data;
    private final Map<String, String> tokens = new HashMap<>();

    private Store(JsonObject data) {
        this.data = data;
    }

    /** Reads stubs/server/backend/data.json (from the project root); "${server}" becomes url. */
    static Store load(String url) {
        File file = new File(System.getProperty("user.dir"), "stubs/server/backend/data.json");
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return new Store(fill(Json.parse(text), url).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("backend data file " + file, e);
        }
    }

    private static JsonElement fill(JsonElement e, String url) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                entry.setValue(fill(entry.getValue(), url));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, fill(a.get(i), url));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            Matcher m = DAY.matcher(s);
            if (m.matches()) {
                LocalDate day = LocalDate.now().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1)));
                LocalTime time = m.group(2) == null ? LocalTime.MIDNIGHT
                        : LocalTime.of(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
                return new JsonPrimitive(ISO.format(day.atTime(time).atZone(ZoneId.systemDefault())));
            }
            Matcher date = DATE.matcher(s);
            if (date.matches()) {
                return new JsonPrimitive(LocalDate.now().plusDays(date.group(1) == null ? 0 : Integer.parseInt(date.group(1))).toString());
            }
            if (s.contains("${server}")) return new JsonPrimitive(s.replace("${server}", url));
        }
        return e;
    }

    /** The live list under name (made empty when missing). */
    public synchronized JsonArray list(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    public synchronized List<JsonObject> all(String name) {
        return where(name, o -> true);
    }

    public synchronized List<JsonObject> where(String name, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) {
            if (test.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    public synchronized JsonObject first(String name, Predicate<JsonObject> test) {
        List<JsonObject> found = where(name, test);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The object of list name whose "_id" is id, or null. */
    public synchronized JsonObject find(String name, String id) {
        return id == null ? null : first(name, o -> id.equals(Json.str(o, "_id")));
    }

    /** Adds o to list name, giving it a new "_id" and "created" time when it has none. */
    public synchronized JsonObject add(String name, JsonObject o) {
        if (Json.str(o, "_id") == null) o.addProperty("_id", newId());
        if (Json.str(o, "created") == null) o.addProperty("created", ISO.format(Instant.now()));
        list(name).add(o);
        return o;
    }

    public synchronized boolean remove(String name, String id) {
        JsonObject o = find(name, id);
        return o != null && list(name).remove(o);
    }

    /** The live single object under name (made empty when missing). */
    public synchronized JsonObject object(String name) {
        if (!data.has(name)) data.add(name, new JsonObject());
        return data.getAsJsonObject(name);
    }

    /** The file kept under name (path below /files/: uploaded, or base64 in the data file's "files"), or null. */
    public synchronized byte[] file(String name) {
        String kept = Json.str(object("files"), name);
        return kept == null ? null : Base64.getDecoder().decode(kept);
    }

    /** Keeps the bytes under name (path below /files/); returns the URL that serves them. */
    public synchronized String keepFile(String name, byte[] bytes) {
        object("files").addProperty(name, Base64.getEncoder().encodeToString(bytes));
        return Backend.url() + "/files/" + name;
    }

    /** A new token for the user; calls carrying it act for that user. */
    public synchronized String signIn(JsonObject user) {
        String token = hex(32);
        tokens.put(token, Json.str(user, "_id"));
        return token;
    }

    /** The user a token was given to, or null for an unknown token. */
    public synchronized JsonObject userFor(String token) {
        return token == null ? null : find("users", tokens.get(token));
    }

    /** A copy of the user as the backend shows it: without the password, with its company ("driverCompany"). */
    public synchronized JsonObject shown(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        JsonObject company = find("companies", Json.str(user, "company"));
        if (company != null) copy.add("driverCompany", company.deepCopy());
        return copy;
    }

    /** A new id in the form of the backend's ids (24 hex digits). */
    public static String newId() {
        return hex(12);
    }

    private static String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", RANDOM.nextInt(256)));
        }
        return sb.toString();
    }

    /** The time under key (an ISO text), or null. */
    public static Instant time(JsonObject o, String key) {
        String s = Json.str(o, key);
        if (s == null || s.isEmpty()) return null;
        try {
            return Instant.parse(s);
        } catch (RuntimeException e) {
            return java.time.OffsetDateTime.parse(s).toInstant();
        }
    }
}
