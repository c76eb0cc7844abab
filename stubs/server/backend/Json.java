package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Collection;

/** Small helpers over Gson's tree, which the store and the handlers use. */
public final class Json {

    private static final Gson GSON = new Gson();

    private Json() {
    }

    /** obj("success", true, "message", "Done") */
    public static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], tree(keysAndValues[i + 1]));
        }
        return o;
    }

    public static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(tree(item));
        }
        return a;
    }

    /** A JsonElement as it is, null as JSON null, anything else as Gson writes it. */
    public static JsonElement tree(Object value) {
        if (value == null) return JsonNull.INSTANCE;
        if (value instanceof JsonElement) return (JsonElement) value;
        if (value instanceof String) return new JsonPrimitive((String) value);
        if (value instanceof Number) return new JsonPrimitive((Number) value);
        if (value instanceof Boolean) return new JsonPrimitive((Boolean) value);
        return GSON.toJsonTree(value);
    }

    public static JsonElement parse(String text) {
        return JsonParser.parseString(text);
    }

    /** The value under key as text, or null when it is missing or JSON null. */
    public static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return null;
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static boolean bool(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonPrimitive() && o.get(key).getAsBoolean();
    }

    public static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }
}
