package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.socket.engineio.server.EngineIoServer;
import io.socket.engineio.server.EngineIoServerOptions;
import io.socket.socketio.server.SocketIoNamespace;
import io.socket.socketio.server.SocketIoServer;
import io.socket.socketio.server.SocketIoSocket;

import jakarta.servlet.MultipartConfigElement;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.eclipse.jetty.ee10.servlet.ServletContextHandler;
import org.eclipse.jetty.ee10.servlet.ServletHolder;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.thread.QueuedThreadPool;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.jar.JarFile;

/**
 * The backend stand-in: one HTTP server on 127.0.0.1 (a free port) serving the REST API under /api/
 * and socket.io (Engine.IO v4, polling) under /socket.io/, with its data in a Store loaded from
 * data.json. The areas (classes implementing Api) register their routes and events. It runs inside
 * the test JVM, also under Robolectric's sandbox class loader; each class loader gets one server.
 */
public final class Backend {

    private static String url;
    private static Store store;
    private static Sockets sockets;
    private static Routes routes;

    private Backend() {
    }

    /** Starts the server unless it runs already; returns its base URL "http://127.0.0.1:port". */
    public static synchronized String start() {
        if (url != null) return url;
        try {
            Routes found = new Routes();
            for (Api api : findApis()) {
                api.register(found);
            }
            routes = found;

            EngineIoServerOptions options = EngineIoServerOptions.newFromDefault();
            options.setScheduledExecutorService(Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "backend-engine.io");
                t.setDaemon(true);
                return t;
            }));
            EngineIoServer engine = new EngineIoServer(options);
            SocketIoNamespace namespace = new SocketIoServer(engine).namespace("/");
            sockets = new Sockets(namespace);
            namespace.on("connection", args -> connected((SocketIoSocket) args[0]));

            QueuedThreadPool pool = new QueuedThreadPool();
            pool.setName("backend");
            pool.setDaemon(true);
            Server server = new Server(pool);
            ServerConnector connector = new ServerConnector(server);
            connector.setHost("127.0.0.1");
            connector.setPort(0);
            server.addConnector(connector);
            ServletContextHandler context = new ServletContextHandler("/");
            ServletHolder holder = new ServletHolder(new HttpServlet() {
                @Override
                protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
                    if (req.getRequestURI().startsWith("/socket.io/")) engine.handleRequest(req, resp);
                    else if (req.getRequestURI().startsWith("/files/") && req.getMethod().equals("GET")) file(req, resp);
                    else serve(req, resp);
                }
            });
            holder.setAsyncSupported(true);
            holder.getRegistration().setMultipartConfig(new MultipartConfigElement(System.getProperty("java.io.tmpdir")));
            context.addServlet(holder, "/*");
            server.setHandler(context);
            server.start();

            String base = "http://127.0.0.1:" + connector.getLocalPort();
            store = Store.load(base);
            url = base;
            return url;
        } catch (Exception e) {
            throw new IllegalStateException("the backend stand-in did not start", e);
        }
    }

    /** The base URL, or null before start. */
    public static synchronized String url() {
        return url;
    }

    /** The data the server holds (start first). */
    public static Store store() {
        return store;
    }

    public static Sockets sockets() {
        return sockets;
    }

    private static void serve(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        int status = 200;
        Object body;
        Sockets.hold();
        try {
            body = dispatch(req);
        } catch (Fail f) {
            status = f.status;
            body = Json.obj("success", false, "message", f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = Json.obj("success", false, "message", String.valueOf(e));
        } finally {
            Sockets.flush();
        }
        if (status == 404 || status == 405) {
            System.err.println("backend: " + status + " " + req.getMethod() + " " + req.getRequestURI());
        }
        byte[] bytes = (body == null ? "{}" : body instanceof String ? (String) body : Json.tree(body).toString())
                .getBytes(StandardCharsets.UTF_8);
        resp.setStatus(status);
        resp.setContentType("application/json; charset=utf-8");
        resp.setContentLength(bytes.length);
        resp.getOutputStream().write(bytes);
    }

    /** A kept file (see Store.file), as it was stored; 404 when there is none. */
    private static void file(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        String name = URLDecoder.decode(req.getRequestURI().substring("/files/".length()), "UTF-8");
        byte[] bytes = store.file(name);
        if (bytes == null) {
            System.err.println("backend: 404 GET " + req.getRequestURI());
            resp.sendError(404);
            return;
        }
        String lower = name.toLowerCase();
        resp.setContentType(lower.endsWith(".png") ? "image/png" : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : "application/octet-stream");
        resp.setContentLength(bytes.length);
        resp.getOutputStream().write(bytes);
    }

    private static Object dispatch(HttpServletRequest req) throws Exception {
        String path = req.getRequestURI();
        Routes.Route best = null;
        Map<String, String> params = null;
        boolean known = false;
        for (Routes.Route r : routes.routes) {
            Map<String, String> p = r.match(path);
            if (p == null) continue;
            known = true;
            // a literal segment wins over a ":name" one ("/api/fleets/all" before "/api/fleets/:id")
            if (r.method.equals(req.getMethod()) && (best == null || p.size() < params.size())) {
                best = r;
                params = p;
            }
        }
        if (best == null) throw new Fail(known ? 405 : 404, "Not found: " + req.getMethod() + " " + path);
        JsonObject user = store.userFor(token(req.getHeader("Authorization")));
        if (user == null && !best.open) throw new Fail(401, "Unauthorized");
        Request request = new Request(req, params, user, store);
        synchronized (store) {
            return best.handler.handle(request);
        }
    }

    /** The token of an Authorization header "JWT <token>". */
    static String token(String header) {
        if (header == null) return null;
        return header.startsWith("JWT ") ? header.substring(4).trim() : header.trim();
    }

    private static void connected(SocketIoSocket socket) {
        JsonObject user = store.userFor(socket.getInitialQuery().get("auth_token"));
        if (user == null) {
            socket.send("error", Sockets.toSocketValue(Json.obj("message", "Unauthorized")));
            socket.disconnect(true);
            return;
        }
        String userId = Json.str(user, "_id");
        socket.joinRoom(Sockets.userRoom(userId), Sockets.roleRoom(String.valueOf(Json.str(user, "profileRole"))));
        sockets.opened(socket, userId);
        socket.registerAllEventListener((name, args) -> event(socket, userId, name, args));
    }

    private static void event(SocketIoSocket socket, String userId, String name, Object[] args) {
        Routes.EventHandler handler = routes.events.get(name);
        if (handler == null) {
            System.err.println("backend: no handler for socket event " + name);
            return;
        }
        JsonArray list = new JsonArray();
        for (Object a : args) {
            if (a instanceof SocketIoSocket.ReceivedByLocalAcknowledgementCallback) continue;
            list.add(a == null || a == JSONObject.NULL ? null : a instanceof String ? Json.tree(a) : Json.parse(a.toString()));
        }
        Object reply;
        Sockets.hold();
        try {
            synchronized (store) {
                reply = handler.handle(new Event(name, list, store.find("users", userId), socket, store));
            }
        } catch (Fail f) {
            reply = Json.obj("success", false, "message", f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = Json.obj("success", false, "message", String.valueOf(e));
        } finally {
            Sockets.flush();
        }
        if (reply != null) socket.send(name, Sockets.toSocketValue(reply));
    }

    /** Every class of package backend that implements Api, by name, from a folder or a jar. */
    private static List<Api> findApis() throws Exception {
        ClassLoader loader = Backend.class.getClassLoader();
        Set<String> names = new TreeSet<>();
        Enumeration<URL> places = loader.getResources("backend");
        while (places.hasMoreElements()) {
            URL place = places.nextElement();
            if (place.getProtocol().equals("file")) {
                String[] files = new File(URLDecoder.decode(place.getPath(), "UTF-8")).list();
                for (String f : files == null ? new String[0] : files) {
                    names.add(f);
                }
            } else if (place.getProtocol().equals("jar")) {
                String jar = URLDecoder.decode(place.getPath().substring(5, place.getPath().indexOf('!')), "UTF-8");
                try (JarFile file = new JarFile(jar)) {
                    file.stream().filter(e -> e.getName().startsWith("backend/")).forEach(e -> names.add(e.getName().substring(8)));
                }
            }
        }
        List<Api> apis = new ArrayList<>();
        for (String f : names) {
            if (!f.endsWith(".class") || f.contains("$") || f.contains("/")) continue;
            Class<?> c = Class.forName("backend." + f.substring(0, f.length() - 6), true, loader);
            if (Api.class.isAssignableFrom(c) && !c.isInterface()) {
                apis.add((Api) c.getDeclaredConstructor().newInstance());
            }
        }
        return apis;
    }
}
