package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.Part;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** One REST call as a handler sees it. */
public final class Request {

    private final HttpServletRequest http;
    private final Map<String, String> pathParams;
    private final JsonObject user;
    private final Store store;
    private JsonObject body;
    private String text = "";

    Request(HttpServletRequest http, Map<String, String> pathParams, JsonObject user, Store store) {
        this.http = http;
        this.pathParams = pathParams;
        this.user = user;
        this.store = store;
    }

    /** The signed-in user the token names (null only on an open route called without a valid token). */
    public JsonObject user() {
        return user;
    }

    public Store store() {
        return store;
    }

    public Sockets sockets() {
        return Backend.sockets();
    }

    public String method() {
        return http.getMethod();
    }

    public String path() {
        return http.getRequestURI();
    }

    public String header(String name) {
        return http.getHeader(name);
    }

    /** A path parameter, else a query or form field (multipart text parts too), else a field of the JSON body. */
    public String param(String name) {
        if (pathParams.containsKey(name)) return pathParams.get(name);
        String value = http.getParameter(name);
        if (value == null && isMultipart()) {
            byte[] bytes = file(name);
            value = bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
        }
        return value != null ? value : Json.str(body(), name);
    }

    /**
     * The JSON body as an object (empty when there is none or it is a form). A body that is a JSON
     * string holding a JSON object (a String sent through Gson's converter) is read as that object.
     */
    public JsonObject body() {
        if (body != null) return body;
        body = new JsonObject();
        String type = http.getContentType();
        if (type != null && (type.startsWith("application/x-www-form-urlencoded") || type.startsWith("multipart/"))) {
            return body;
        }
        try (InputStream in = http.getInputStream()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) return body;
            this.text = text;
            JsonElement e = Json.parse(text);
            if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) e = Json.parse(this.text = e.getAsString());
            if (e.isJsonObject()) body = e.getAsJsonObject();
            else body = Json.obj("items", e);
        } catch (IOException | RuntimeException e) {
            throw new Fail(400, "Bad request body");
        }
        return body;
    }

    /** The JSON body's text as the app wrote it (a JSON string body's content), "" when there is none. */
    public String text() {
        body();
        return text;
    }

    /** The bytes of a multipart part (a file or a field), or null. */
    public byte[] file(String name) {
        if (!isMultipart()) return null;
        try {
            Part part = http.getPart(name);
            if (part == null) return null;
            try (InputStream in = part.getInputStream()) {
                return in.readAllBytes();
            }
        } catch (Exception e) {
            return null;
        }
    }

    private boolean isMultipart() {
        String type = http.getContentType();
        return type != null && type.startsWith("multipart/");
    }
}
