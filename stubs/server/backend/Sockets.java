package backend;

import com.google.gson.JsonElement;

import io.socket.socketio.server.SocketIoNamespace;
import io.socket.socketio.server.SocketIoSocket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Pushes events to the app's open sockets: to one user, to the users of a profile role, or to all. */
public final class Sockets {

    private static final ThreadLocal<List<Runnable>> PENDING = new ThreadLocal<>();

    private final SocketIoNamespace namespace;
    private final Map<SocketIoSocket, String> open = new ConcurrentHashMap<>();

    Sockets(SocketIoNamespace namespace) {
        this.namespace = namespace;
    }

    static String userRoom(String userId) {
        return "user:" + userId;
    }

    static String roleRoom(String profileRole) {
        return "role:" + profileRole;
    }

    public void toUser(String userId, String event, Object data) {
        Object value = toSocketValue(data);
        later(() -> namespace.broadcast(userRoom(userId), event, value));
    }

    /** To every user whose profileRole is profileRole ("driver", "dispatcher", ...). */
    public void toRole(String profileRole, String event, Object data) {
        Object value = toSocketValue(data);
        later(() -> namespace.broadcast(roleRoom(profileRole), event, value));
    }

    public void toAll(String event, Object data) {
        Object value = toSocketValue(data);
        later(() -> namespace.broadcast((String) null, event, value));
    }

    /**
     * Sends made while a handler runs (holding the store's lock) wait until it has returned, so no
     * socket lock is taken under the store's lock.
     */
    static void later(Runnable send) {
        List<Runnable> list = PENDING.get();
        if (list != null) list.add(send);
        else send.run();
    }

    static void hold() {
        PENDING.set(new ArrayList<>());
    }

    static void flush() {
        List<Runnable> list = PENDING.get();
        PENDING.remove();
        if (list != null) {
            for (Runnable send : list) {
                send.run();
            }
        }
    }

    /** The ids of the users that have a socket open now. */
    public Set<String> connectedUsers() {
        return new HashSet<>(open.values());
    }

    void opened(SocketIoSocket socket, String userId) {
        open.put(socket, userId);
        socket.on("disconnect", args -> open.remove(socket));
    }

    /** What socket.io sends: org.json objects for JSON (also for a JSON text), other values as they are. */
    static Object toSocketValue(Object data) {
        if (data instanceof String && !((String) data).trim().matches("(?s)[\\[{].*")) return data;
        JsonElement e = data instanceof String ? Json.parse((String) data) : Json.tree(data);
        try {
            if (e.isJsonObject()) return new JSONObject(e.toString());
            if (e.isJsonArray()) return new JSONArray(e.toString());
        } catch (JSONException ex) {
            throw new IllegalStateException(ex);
        }
        if (e.isJsonNull()) return JSONObject.NULL;
        if (e.getAsJsonPrimitive().isBoolean()) return e.getAsBoolean();
        if (e.getAsJsonPrimitive().isNumber()) return e.getAsNumber();
        return e.getAsString();
    }
}
