package driver.cab.com;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;
import com.google.gson.JsonArray;
import butterknife.internal.DebouncingOnClickListener;
import com.squareup.picasso.PicassoProvider;
import driver.cab.com.communication.request.RequestSignIn;
import driver.cab.com.communication.response.SigninResponse;
import driver.cab.com.utils.APIUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/** Runs the backend stand-in (stubs/server) for a test and waits for the app's network replies. */
public final class TestBackend {

    private TestBackend() {
    }

    /**
     * Sets up the host as a device would be (the manifest's content providers, location allowed and known), starts
     * the backend (once per run) and points the app at it through its own setting,
     * "pref_company_url". APIUtils reads that setting when the class first loads (it then stays
     * loaded for the later tests of the run), so call this before anything touches APIUtils. Returns
     * the backend's URL.
     */
    public static String point(Context context) {
        String url = Backend.start();
        // Android starts the content providers of the app's manifest at launch; Robolectric leaves that to its host
        Robolectric.setupContentProvider(PicassoProvider.class);
        // the device: location allowed and known, at the company's place in the backend's data
        Application app = (Application) context.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.5407);
        here.setLongitude(-77.436);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        SharedPrefers.saveString(context, "pref_company_url", url);
        // ButterKnife ignores clicks until a main-looper task re-arms it; an earlier test's end drops that task
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // an empty event bus, as a new process has: an earlier test's screens (never destroyed) would answer its events
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // loaded already by a test that did not call point: follow the setting as a server switch does
        if (!APIUtils.SERVER_IP.equals(url)) {
            APIUtils.LIVE_IP = url;
            APIUtils.setServerIp();
        }
        return url;
    }

    /**
     * A new process for the test, as its sockets and screens go: the screens of earlier tests off the
     * app's event bus (they would answer its events and send their requests again, which the socket
     * then drops as repeats), and a new HTTP client for the sockets (a socket an earlier test left
     * open keeps a long poll on the shared one, whose five requests per host then queue the new
     * socket's).
     */
    public static void leaveEarlierTests() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(io.socket.engineio.client.Socket.class, "defaultOkHttpClient", null);
    }

    /**
     * Points the app at the backend and signs in through the app's own sign-in call, storing the
     * user and token as SigninFragment does; returns the token.
     */
    public static String signIn(Context context, String email, String password) {
        point(context);
        try {
            SigninResponse result = MyApplication.getApplication().getRetrofit().create(RequestSignIn.class)
                    .login(email, password, "driver").execute().body();
            if (result == null || !result.isSuccess()) throw new AssertionError("sign-in failed for " + email);
            UserData.persistUser(context, result.getUser());
            UserData.persistToken(context, result.getToken());
            UserData.persistOneTimePaymentToken(context, result.getUser().getAuthorizationToken());
            UserData.persistProfileInfo(context, result.getUser());
            return result.getToken();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper's tasks until condition holds (replies come on network threads and are
     * posted to the main looper); fails after 5 seconds.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within 5 s");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Copies of the backend's lists named, for {@link #restore} after a test that adds to or changes them. */
    public static Map<String, JsonArray> keep(String... lists) {
        Backend.start();
        Map<String, JsonArray> kept = new HashMap<>();
        synchronized (Backend.store()) {
            for (String name : lists) kept.put(name, Backend.store().list(name).deepCopy());
        }
        return kept;
    }

    /** Puts the lists kept back as they were, so the next tests read the data file's records. */
    public static void restore(Map<String, JsonArray> kept) {
        synchronized (Backend.store()) {
            for (Map.Entry<String, JsonArray> e : kept.entrySet()) {
                JsonArray live = Backend.store().list(e.getKey());
                live.asList().clear();
                live.addAll(e.getValue());
            }
        }
    }

    /**
     * Waits, without running the main looper, until the app's calls to its server have their replies; the
     * answers run later: for a check of a reply handled after its screen is gone.
     */
    public static void repliesIn() {
        okhttp3.Dispatcher server = ((okhttp3.OkHttpClient) MyApplication.getApplication().getRetrofit().callFactory()).dispatcher();
        for (long end = System.currentTimeMillis() + 5000; server.runningCallsCount() + server.queuedCallsCount() > 0
                && System.currentTimeMillis() < end; ) Thread.yield();
    }

    /**
     * Waits until the app's REST calls (to its server and to the ride provider) have come back and their answers
     * ran: for a check that an answer changed nothing or added no rows.
     */
    public static void answered() {
        okhttp3.Dispatcher server = ((okhttp3.OkHttpClient) MyApplication.getApplication().getRetrofit().callFactory()).dispatcher();
        okhttp3.Dispatcher rides = ((okhttp3.OkHttpClient) MyApplication.getApplication().getUberRetrofit().callFactory()).dispatcher();
        await(() -> server.runningCallsCount() + server.queuedCallsCount() + rides.runningCallsCount() + rides.queuedCallsCount() == 0);
        await(() -> true);
    }
}
