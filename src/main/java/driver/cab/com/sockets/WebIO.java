/*
 * Keeps one lazily created socket.io client, authenticated by the stored user token, and routes
 * event sends and listener registration through it. getInstance builds the singleton and retries
 * socket creation while the socket is null, which happens when there is no token, the URI is bad,
 * or reset has run. Each getInstance call also re-attaches the shared disconnect logger. emit
 * drops repeats of the same event name within 100 ms, then sends only on an existing, connected
 * socket. reset removes all listeners and closes the socket, so the next getInstance builds a
 * fresh one.
 */
package driver.cab.com.sockets;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import driver.cab.com.MyApplication;
import driver.cab.com.utils.APIUtils;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WebIO {

    private Socket mSocket;
    private HashMap<String, Long> events = new HashMap<>();

    /**
     * Static, so the off/on pair in getInstance always matches the same object; it logs each
     * disconnect to the console and Crashlytics.
     */
    private static FixBugListener listener = new FixBugListener() {
        @Override
        public void call(String event) {
            System.out.println("==disconnected==" + event);
            FirebaseCrashlytics.getInstance().log("disconnected");
        }
    };

    private static WebIO instance;

    private WebIO() {
        mSocket = init();
    }

    private static Socket init() {
        // With no stored token no socket is built; getInstance tries again on each later call.
        if (UserData.getToken(MyApplication.getApplication()) == null) return null;

        Socket socket;
        try {
            IO.Options opts = new IO.Options();
            // forceNew makes socket.io create a new Manager instead of reusing a cached connection
            // for the same URL.
            opts.forceNew = true;
            // The token reaches the server as a query parameter on the handshake.
            opts.query = "auth_token=" + UserData.getToken(MyApplication.getApplication());
            socket = IO.socket(APIUtils.SERVER_IP, opts);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            socket = null;
        }

        return socket;
    }

    public static synchronized WebIO getInstance() {
        if (instance == null) {
            instance = new WebIO();
        }

        // Covers both a null left by the constructor's init and a socket cleared by reset.
        if (instance.mSocket == null) {
            instance.mSocket = init();
        }

        Socket socket = instance.mSocket;
        if (socket != null) {
            // Removing before adding keeps exactly one copy of the disconnect listener however
            // often getInstance runs.
            socket.off("disconnect", listener);
            instance.mSocket.on("disconnect", listener);
        }
        return instance;
    }

    // Drops repeated emits of the same event within 100 ms
    private boolean checkNeedEmit(String event) {
        Long lastTime = events.get(event);

        // Example: a first emit at t=1000 stores 1000; the same event at t=1080 gives 80 <= 100
        // and is dropped without updating the time, while t=1101 passes and stores 1101. The time
        // is stored before emit checks the socket, so a send refused for a missing or disconnected
        // socket still blocks that event for 100 ms.
        if (lastTime != null && (System.currentTimeMillis() - lastTime) <= 100) {
            return false;
        }
        events.put(event, System.currentTimeMillis());
        return true;
    }

    public synchronized void reset() {
        if(instance != null && instance.getSocket() != null) {
            // off() with no arguments removes every listener, including the disconnect logger and
            // any added through addEvent.
            instance.getSocket().off();
            instance.getSocket().disconnect();
            instance.getSocket().close();
            instance.setSocket(null);
        }
    }

    public synchronized boolean emit(String event, JSONObject data) {
        if (!checkNeedEmit(event)) {
            return false;
        }

        if (getInstance().getSocket() == null) return false;
        if (!getInstance().getSocket().connected()) return false;

        Utils.print(event + ":" + data);
        mSocket.emit(event, data);
        return true;
    }

    public Socket getSocket() {
        return mSocket;
    }

    public void setSocket(Socket socket) {
        mSocket = socket;
    }

    public void connect() {
        if (mSocket == null)
            return;
        // Listeners are dropped and any old connection closed before reconnecting, so listeners
        // added earlier through addEvent must be added again after connect.
        mSocket.off();
        mSocket.disconnect();
        mSocket.close();
        mSocket.connect();
        Utils.print("event: " + Socket.EVENT_CONNECT);
        mSocket.once(Socket.EVENT_CONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Utils.print("connected");
            }
        });
    }

    private void authentication() {
        if (mSocket == null)
            return;

        // Keeps the error logger from being attached more than once.
        if (!mSocket.hasListeners("error")) {
            mSocket.on("error", authen);
        }

        JSONObject obj = new JSONObject();

        try {
            obj.put("token", UserData.getToken(MyApplication.getApplication()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Going through emit, this is also subject to the 100 ms filter and skipped when the
        // socket is not connected.
        emit("authentication", obj);
    }

    private Emitter.Listener authen = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Utils.print("authti: " + args[0].toString());
        }
    };

    public boolean connected() {
        return mSocket != null && mSocket.connected();
    }

    public void addEvent(String event, FixBugListener listener) {
        if (mSocket == null)
            return;
        mSocket.on(event, listener);
    }

    public void addEventOnce(String event, Emitter.Listener listener) {
        if (mSocket == null)
            return;
        mSocket.once(event, listener);
    }

    public void remove(String event, Emitter.Listener listener) {
        if (mSocket == null)
            return;
        mSocket.off(event, listener);
    }

}
