package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tiny routing API the areas register with (see Api). Paths are the full request paths, e.g.
 * "/api/auth/signin" or "/api/assigns/:id" (":name" matches one segment, read with
 * Request.param("name")). get/post/put/delete need a known token in the Authorization header
 * ("JWT <token>") and answer 401 without one; openGet/openPost need none. A handler returns the JSON
 * body (a JsonElement, a JSON text, or any object Gson writes) or throws Fail for another status.
 * on(event, ...) handles a socket event; a non-null return value is sent back to that socket on the
 * same event name.
 */
public final class Routes {

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    public interface EventHandler {
        Object handle(Event event) throws Exception;
    }

    static final class Route {
        final String method;
        final String[] segments;
        final boolean open;
        final Handler handler;

        Route(String method, String path, boolean open, Handler handler) {
            this.method = method;
            this.segments = path.split("/", -1);
            this.open = open;
            this.handler = handler;
        }

        /** The path parameters when path matches, else null. */
        Map<String, String> match(String path) {
            String[] parts = path.split("/", -1);
            if (parts.length != segments.length) return null;
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (segments[i].startsWith(":") && !parts[i].isEmpty()) {
                    params.put(segments[i].substring(1), parts[i]);
                } else if (!segments[i].equals(parts[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    final List<Route> routes = new ArrayList<>();
    final Map<String, EventHandler> events = new HashMap<>();

    public void get(String path, Handler handler) {
        add("GET", path, false, handler);
    }

    public void post(String path, Handler handler) {
        add("POST", path, false, handler);
    }

    public void put(String path, Handler handler) {
        add("PUT", path, false, handler);
    }

    public void delete(String path, Handler handler) {
        add("DELETE", path, false, handler);
    }

    public void openGet(String path, Handler handler) {
        add("GET", path, true, handler);
    }

    public void openPost(String path, Handler handler) {
        add("POST", path, true, handler);
    }

    public void on(String event, EventHandler handler) {
        if (events.put(event, handler) != null) {
            throw new IllegalStateException("socket event registered twice: " + event);
        }
    }

    private void add(String method, String path, boolean open, Handler handler) {
        for (Route r : routes) {
            if (r.method.equals(method) && String.join("/", r.segments).equals(path)) {
                throw new IllegalStateException("route registered twice: " + method + " " + path);
            }
        }
        routes.add(new Route(method, path, open, handler));
    }
}
