package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.socket.socketio.server.SocketIoSocket;

/** One socket event from the app as a handler sees it. */
public final class Event {

    private final String name;
    private final JsonArray args;
    private final JsonObject user;
    private final SocketIoSocket socket;
    private final Store store;

    Event(String name, JsonArray args, JsonObject user, SocketIoSocket socket, Store store) {
        this.name = name;
        this.args = args;
        this.user = user;
        this.socket = socket;
        this.store = store;
    }

    public String name() {
        return name;
    }

    /** The first argument as an object (empty when it is missing or not an object). */
    public JsonObject data() {
        return args.size() > 0 && args.get(0).isJsonObject() ? args.get(0).getAsJsonObject() : new JsonObject();
    }

    public JsonArray args() {
        return args;
    }

    /** The user whose token opened this socket. */
    public JsonObject user() {
        return user;
    }

    public Store store() {
        return store;
    }

    public Sockets sockets() {
        return Backend.sockets();
    }

    /** Sends an event to this socket only. */
    public void emit(String event, Object data) {
        Object value = Sockets.toSocketValue(data);
        Sockets.later(() -> socket.send(event, value));
    }
}
