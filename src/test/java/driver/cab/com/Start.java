/*
 * Plays the device for the app under Robolectric. run sets up the device (switches, server
 * address, fingerprint sensor, installed apps, tone lengths), opens Splash and, while holding the
 * Backend store's monitor, carries out each step named in the "steps" property and then settles.
 * settle advances the main looper in ticks, draws a frame, releases the monitor for a while so the
 * backend can answer, and calls host, which acts as the system: it runs services, answers
 * permission requests, opens started screens onto the screens deque, removes finished ones and
 * hands back their results, sets window visibility, sends GPS fixes and fires alarms. find,
 * tapText and print lay the top window out tall through tall, and phone restores it before app
 * code runs again.
 */
package driver.cab.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.fingerprint.FingerprintManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsSeekBar;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.biometric.BiometricPrompt;
import androidx.biometric.BiometricViewModel;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import backend.Backend;
import backend.CorporateRequests;
import backend.DeliveriesApi;
import backend.DispatchCalls;
import backend.Json;
import backend.Store;
import driver.cab.com.utils.APIUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;

/**
 * The start command (README), not a test: runs the app in its host, Robolectric, from the launcher activity Splash with
 * the backend stand-in running, and does the host's part as a phone and its user do: each screen the app opens is
 * followed (a finished one hands its result to the screen under it and is destroyed), the services it starts run,
 * permission prompts are allowed, the camera app answers with a picture, alarms go off when their time passes, the
 * phone has Google Maps and Waze. After each step it prints the current screen's class and visible texts (of the open
 * dialog or popup of that screen when there is one), toasts, field errors, notifications and intents to other apps.
 * System property "steps" (comma separated, see the README for each) and "switches" (Application_Constants switches
 * that are on for the walk). A failing step ends the walk with the step and its reason.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class Start {

    private final Application app = RuntimeEnvironment.getApplication();
    /** The open screens, the current one on top. */
    private final Deque<Screen> screens = new ArrayDeque<>();
    /**
     * Running services keyed by class name; insertion order keeps the list reported to
     * ActivityManager in start order.
     */
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    /**
     * The startId passed to onStartCommand, counting 1, 2, 3 and so on across every service start.
     */
    private int starts;
    /** The permission requests answered and the notifications printed. */
    private final Set<Object> done = new HashSet<>();
    /**
     * The same numbers as the qualifier's width and height; this bitmap is reused every tick as
     * the draw target.
     */
    private final Bitmap frame = Bitmap.createBitmap(411, 891, Bitmap.Config.ARGB_8888);
    /**
     * How many of the app's shown toasts have already been printed; print outputs only those shown
     * after it.
     */
    private int toastsShown;
    /**
     * The screen that was current at the previous host pass, used to notice that a screen was
     * recreated.
     */
    private Activity seen;
    /** The window tall() laid out on a tall screen and its height on the phone, until phone() lays it out again. */
    private View tallWindow;
    private int phoneHeight;
    /**
     * The id DeliveriesApi.offer returned for the last offer; deliveryUpdate and deliveryCancel
     * act on it, and it is null until an offer is made.
     */
    private String delivery;
    /**
     * Uptime of the last GPS fix sent; it starts at 0, so the first host pass after a second of
     * uptime sends one.
     */
    private long lastFix;

    /** A screen with the intent it was opened by and the request code of its result (-1: none asked). */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        /**
         * An intent of null is what Splash gets, and a request code of -1 means no result is
         * passed back when the screen finishes.
         */
        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    @Test
    public void run() {
        String step = "start";
        try {
            // Splitting an empty property gives one empty name, which is skipped. Every other name
            // must be a public static boolean field of Application_Constants, or getField throws
            // and the walk ends at "start".
            for (String name : System.getProperty("switches", "").split(",")) {
                if (!name.isEmpty()) Application_Constants.class.getField(name).setBoolean(null, true);
            }
            // The returned address is the one a fresh install's Dev Mode server setting is given
            // below.
            String server = TestBackend.point(app);
            if ("fresh".equals(System.getProperty("install"))) {
                // a new install: no company chosen yet, the app's server setting (Dev Mode's) at the backend stand-in
                SharedPrefers.saveString(app, "pref_company_url", null);
                SharedPrefers.saveString(app, "is_ip", server);
                APIUtils.LIVE_IP = APIUtils.DEFAULT_LIVE_IP;
                APIUtils.setServerIp();
            }
            // a fingerprint sensor with a finger enrolled, and a secure lock screen
            shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
            shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
            ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
            sensor.setIsHardwareDetected(true);
            sensor.setDefaultFingerprints(1);
            // Each app is registered as an installed package, so package lookups by these names
            // succeed.
            for (String name : new String[]{"com.google.android.apps.maps", "com.waze"}) {
                PackageInfo info = new PackageInfo();
                info.packageName = name;
                info.applicationInfo = new ApplicationInfo();
                info.applicationInfo.packageName = name;
                shadowOf(app.getPackageManager()).installPackage(info);
            }
            // the phone plays the app's tones (each half a second long)
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
            // the server answers only while the phone waits between frames (settle): a reply takes a network's time
            synchronized (Backend.store()) {
                open(Splash.class, null, -1);
                settle(5);
                String steps = System.getProperty("steps", "");
                // With no steps the walk ends after Splash settles. "wait:30" settles 30 seconds
                // and prints nothing extra; every other step goes to step().
                for (String s : steps.isEmpty() ? new String[0] : steps.split(",")) {
                    step = s;
                    System.out.println("-> " + step);
                    if (step.startsWith("wait:")) settle(Integer.parseInt(step.substring(5)));
                    else step(step);
                }
            }
        } catch (Throwable e) {
            // Everything is caught, so the JUnit run never fails: assertion failures print just
            // their message, and any other error prints its stack trace as well.
            System.out.println("!! the walk ends at " + step + ": " + e);
            if (!(e instanceof AssertionError)) e.printStackTrace(System.out);
        }
    }

    private void step(String step) throws Exception {
        // The text after the first colon is split at the first "=" into at most two parts:
        // "type:note=hello" gives ["note", "hello"]. A step with no colon, such as "back", keeps
        // the whole step as arg[0].
        String[] arg = step.substring(step.indexOf(':') + 1).split("=", 2);
        if (step.startsWith("tap:")) {
            View view = find(arg[0]);
            // performClick does not look at the enabled state, so a disabled view is reported
            // instead of clicked.
            if (!view.isEnabled()) throw new AssertionError(arg[0] + " is disabled");
            view.performClick();
        } else if (step.startsWith("tapText:")) {
            tapText(arg[0]);
        } else if (step.startsWith("type:")) {
            TextView field = (TextView) find(arg[0]);
            // Focus first, as a person taps into a field before typing, so focus listeners run
            // before the text changes.
            field.requestFocus();
            field.setText(arg[1]);
        } else if (step.equals("back")) {
            View root = root();
            // On the screen's own window, back goes to the activity; a dialog or popup window gets
            // a key-down and key-up pair instead.
            if (root == current().getWindow().getDecorView()) {
                current().onBackPressed();
            } else {
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
        } else if (step.equals("restart")) {
            // the person closes the app from the recent screens and opens it again: its screens go, its stored data stays
            screens.peek().controller.pause().stop();
            while (!screens.isEmpty()) screens.pop().controller.destroy();
            open(Splash.class, null, -1);
        } else if (step.startsWith("menu:")) {
            int id = id(arg[0]);
            // A toolbar in the top window whose menu holds the id takes precedence over the
            // activity's options menu. With no menu at all, the checks are skipped and the click
            // is attempted anyway.
            Toolbar bar = toolbarWith(root(), id);
            android.view.Menu menu = bar != null ? bar.getMenu() : shadowOf(current()).getOptionsMenu();
            if (menu != null && (menu.findItem(id) == null || !menu.findItem(id).isVisible())) throw new AssertionError(arg[0] + " is not in the menu");
            if (menu != null && !menu.findItem(id).isEnabled()) throw new AssertionError(arg[0] + " is disabled");
            if (bar != null) bar.getMenu().performIdentifierAction(id, 0);
            else shadowOf(current()).clickMenuItem(id);
        } else if (step.startsWith("draw:")) {
            View pad = find(arg[0]);
            // One stroke 220 ms long: down at (20, 30), then ten moves 20 ms apart that each go 15
            // px right and 8 px down, so the tenth move reaches (170, 110), where the finger
            // lifts.
            long t = SystemClock.uptimeMillis();
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 30, 0));
            for (int i = 1; i <= 10; i++) {
                pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 20 + 15 * i, 30 + 8 * i, 0));
            }
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 170, 110, 0));
        } else if (step.equals("finger")) {
            // the finger on the sensor while the app's fingerprint prompt (androidx.biometric's) shows: the sensor knows it
            BiometricViewModel prompt = new ViewModelProvider((FragmentActivity) current()).get(BiometricViewModel.class);
            if (!(boolean) ReflectionHelpers.callInstanceMethod(prompt, "isPromptShowing")) throw new AssertionError("no fingerprint prompt shown");
            ReflectionHelpers.callInstanceMethod(prompt, "setAuthenticationResult", ClassParameter.from(BiometricPrompt.AuthenticationResult.class,
                    ReflectionHelpers.callConstructor(BiometricPrompt.AuthenticationResult.class, ClassParameter.from(BiometricPrompt.CryptoObject.class, null),
                            ClassParameter.from(int.class, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC))));
        } else if (step.startsWith("pick:")) {
            // the date and time the person sets in the next date-time picker the app shows
            SlideDateTimePicker.pickNext(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(arg[0]));
        } else if (step.startsWith("marker:")) {
            tapMarker(arg[0]);
        } else if (step.startsWith("notification:")) {
            tapNotification(arg[0]);
        } else if (step.startsWith("seek:")) {
            SeekBar bar = (SeekBar) find(arg[0]);
            // a finger on the bar: its listener hears the touch start, a change from the user, the touch end
            ReflectionHelpers.callInstanceMethod(AbsSeekBar.class, bar, "onStartTrackingTouch");
            // The progress is set with the from-user flag true, so the listener's
            // onProgressChanged sees a change made by the user, between the start and end of
            // tracking.
            ReflectionHelpers.callInstanceMethod(ProgressBar.class, bar, "setProgressInternal",
                    ClassParameter.from(int.class, Integer.parseInt(arg[1])), ClassParameter.from(boolean.class, true),
                    ClassParameter.from(boolean.class, false));
            ReflectionHelpers.callInstanceMethod(AbsSeekBar.class, bar, "onStopTrackingTouch");
        } else if (step.startsWith("server:")) {
            // A party's act may have no value: "server:deliveryCancel" passes an empty string.
            server(arg[0], arg.length > 1 ? arg[1] : "");
        } else {
            throw new AssertionError("no such step");
        }
        settle(2);
    }

    /** What the outside parties that the backend stand-in stands in for do. */
    private void server(String what, String value) {
        // Null when no profile is stored; it is passed as the called driver and as the offer's
        // driver.
        String user = UserData.getProfileInfo(app) != null ? UserData.getProfileInfo(app).getId() : null;
        if (what.equals("dispatchCall")) {
            DispatchCalls.call(Backend.store(), Backend.sockets(), tripId(value), user);
        } else if (what.equals("corporateRequest")) {
            CorporateRequests.request(Backend.store(), Backend.sockets(), tripId(value));
        } else if (what.equals("deliveryOffer")) {
            // The numbers agree with each other: 4 extra miles at 3 each make the extraMileCost of
            // 12, and the base fare of 12.5 plus 12 is the totalFare of 24.5.
            JsonObject fare = Json.obj("baseFare", 12.5, "extraMile", 4, "extraMileCost", 12, "perExtraMileCharge", 3,
                    "priceUnit", "$", "totalFare", 24.5);
            // The offer starts an hour after the current time and ends two hours after it, and its
            // returned id is kept in delivery for later updates.
            delivery = DeliveriesApi.offer(Json.obj("title", value, "description", "Two boxes of medication", "driver", user,
                    "client", Json.obj("displayName", "Riverside Pharmacy", "contactNumber", "+18045550710", "profileImageURL", "files/pharmacy.png"),
                    "receiverName", "Ruth Green", "receiverPhone", "+18045550711",
                    "originAddress", "410 Broad Street", "originCoords", Json.arr(Arrays.asList(-77.4461, 37.5482)),
                    "destinationAddress", "5801 Bremo Road", "destinationCoords", Json.arr(Arrays.asList(-77.4989, 37.5873)),
                    "startDate", Store.ISO.format(Instant.now().plusSeconds(3600)), "endDate", Store.ISO.format(Instant.now().plusSeconds(7200)),
                    "fare", fare));
        } else if (what.equals("deliveryUpdate")) {
            DeliveriesApi.update(delivery, value);
        } else if (what.equals("deliveryCancel")) {
            DeliveriesApi.cancel(delivery);
        } else {
            throw new AssertionError("no such party's act");
        }
    }

    /** The stored id of the trip with that trip number. */
    private static String tripId(String number) {
        // Locked on the store like every other access; the monitor is reentrant, so calling this
        // while run holds it does not block.
        synchronized (Backend.store()) {
            JsonObject trip = Backend.store().first("trips", t -> number.equals(Json.str(t, "tripId")));
            if (trip == null) throw new AssertionError("no trip " + number);
            return Json.str(trip, "_id");
        }
    }

    /** Runs the app's queued work for the given seconds of app time, doing the host's part as it goes. */
    private void settle(int seconds) {
        // Restores a window that a previous step laid out tall, so app code never runs against the
        // 8000-pixel layout.
        phone();
        for (int ms = 0; ms < seconds * 1000; ) {
            // a tenth of a second at a time, a second at a time in long waits
            int tick = ms < 5000 ? 100 : 1000;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(tick));
            ms += tick;
            // a frame as a device draws it: drawing runs the views' animations (a drawer sliding open)
            current().getWindow().getDecorView().draw(new Canvas(frame));
            try {
                // the server's turn, as long as the tick (so the phone's clock, which the app reads through
                // System.currentTimeMillis, Date and Calendar, moves on with SystemClock); more than the 100 ms within
                // which the app's socket drops an event sent again
                Backend.store().wait(tick + 10);
            } catch (InterruptedException e) {
                // An interrupt ends the settle early, without the host pass or the print.
                return;
            }
            host();
        }
        // The screen is printed once per settle, after all of its ticks.
        print();
    }

    /** The host's part: services, permission prompts, started screens, finished screens, alarms. */
    private void host() {
        // The first start of a class creates the service; later starts reuse the running instance
        // and only call onStartCommand again, with flags 0 and the next startId.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            ServiceController<? extends Service> running = services.get(started.getComponent().getClassName());
            if (running == null) {
                running = Robolectric.buildService(type(started, Service.class), started).create();
                services.put(started.getComponent().getClassName(), running);
                System.out.println("== service started " + started.getComponent().getClassName());
            }
            running.get().onStartCommand(started, 0, ++starts);
        }
        // stopService calls and stopSelf both end in stop(), which destroys the service and
        // forgets it.
        for (Intent stopped; (stopped = shadowOf(app).getNextStoppedService()) != null; ) stop(stopped.getComponent().getClassName());
        // A copy of the keys, because stop() removes entries while the loop is running.
        for (String name : new ArrayList<>(services.keySet())) {
            if (shadowOf(services.get(name).get()).isStoppedBySelf()) stop(name);
        }
        // Rebuilt on every pass, so ActivityManager's running-services list names exactly the
        // services that are still live.
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (String name : services.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new android.content.ComponentName(app, name);
            running.add(info);
        }
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(running);

        ShadowActivity.PermissionsRequest asked = shadowOf(current()).getLastRequestedPermission();
        // done.add returns false for a request already answered, so each request is answered once.
        // The array of zeros is PERMISSION_GRANTED for every permission asked.
        if (asked != null && done.add(asked)) {
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            System.out.println("== allowed " + String.join(", ", asked.requestedPermissions));
            current().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        }

        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            ShadowActivity.IntentForResult forResult = shadowOf(current()).getNextStartedActivityForResult();
            int requestCode = forResult != null ? forResult.requestCode : -1;
            // An intent with no component, or naming a class not on the classpath, is treated as
            // one aimed at another app.
            Class<? extends Activity> cls = next.getComponent() == null ? null : type(next, Activity.class);
            if (cls == null) {
                anotherApp(next, requestCode);
                continue;
            }
            int flags = next.getFlags();
            // CLEAR_TASK finishes every open screen; the finished screens are removed by the sweep
            // below, after the new one is opened.
            for (Screen s : screens) {
                if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) s.controller.get().finish();
            }
            // The deque iterates from the top, so CLEAR_TOP finishes screens down to and including
            // the nearest one of the started class. With C over B over A, starting A finishes C, B
            // and A, and a new A is opened.
            if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && screens.stream().anyMatch(s -> s.controller.get().getClass() == cls)) {
                for (Screen s : screens) {
                    s.controller.get().finish();
                    if (s.controller.get().getClass() == cls) break;
                }
            }
            open(cls, next, requestCode);
        }

        // finished screens go (as on a device, their fragments' listeners with them); the top one's result goes back
        Screen top = screens.peek();
        for (Screen s : new ArrayList<>(screens)) {
            if (!s.controller.get().isFinishing()) continue;
            screens.remove(s);
            // Only the top screen is still resumed; the ones under it were stopped when something
            // was opened over them.
            if (s == top) s.controller.pause().stop();
            s.controller.destroy();
        }
        if (screens.isEmpty()) throw new AssertionError("the app has closed its last screen");
        // The top screen is gone: the one now on top is restarted, given the result when the
        // finished screen had been started for one, then resumed and focused.
        if (screens.peek() != top) {
            Screen under = screens.peek();
            under.controller.restart();
            if (top.requestCode >= 0 && top.controller.get().isFinishing()) {
                shadowOf(under.controller.get()).receiveResult(top.intent, shadowOf(top.controller.get()).getResultCode(),
                        shadowOf(top.controller.get()).getResultIntent());
            }
            under.controller.resume().windowFocusChanged(true);
            System.out.println("== back to " + current().getClass().getName());
        }

        // the window manager shows the current screen's windows (and those of no screen) and hides the others: Robolectric
        // leaves every window's visibility "gone" (a suggestion list never drops down in a gone window)
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews()) {
            // A window that is not attached has no attach info and is left as it is.
            Object attached = ReflectionHelpers.getField(window, "mAttachInfo");
            boolean visible = owner(window) == null || owner(window) == current();
            if (attached != null) ReflectionHelpers.setField(attached, "mWindowVisibility", visible ? View.VISIBLE : View.GONE);
        }

        // The controller now returns a new instance of the same class while the previous one is
        // destroyed, which is what a recreation looks like.
        if (seen != null && seen != current() && seen.getClass() == current().getClass() && seen.isDestroyed()) {
            System.out.println("== recreated " + current().getClass().getName());
        }
        seen = current();

        // the phone's GPS reports where it is once a second
        if (SystemClock.uptimeMillis() - lastFix >= 1000) {
            lastFix = SystemClock.uptimeMillis();
            LocationManager gps = app.getSystemService(LocationManager.class);
            // A copy of the last-known location with its time set to now, so the reported position
            // never moves but each fix is current.
            Location here = new Location(gps.getLastKnownLocation(LocationManager.GPS_PROVIDER));
            here.setTime(System.currentTimeMillis());
            shadowOf(gps).simulateLocation(here);
        }

        // alarms go off when their time has passed
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // RTC alarms are compared with wall-clock time, and elapsed-time alarms with
            // elapsedRealtime.
            boolean rtc = alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP;
            long now = rtc ? System.currentTimeMillis() : SystemClock.elapsedRealtime();
            if (alarm.triggerAtTime <= now) {
                System.out.println("== an alarm goes off");
                shadowOf(alarms).fireAlarm(alarm);
            }
        }
    }

    private <T> Class<? extends T> type(Intent intent, Class<T> kind) {
        try {
            // Null when no such class exists; a class that exists but is not a kind throws
            // ClassCastException from asSubclass.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(kind);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private void stop(String name) {
        // A name that is not running is a no-op, so a stop that follows a stopSelf prints nothing
        // twice.
        ServiceController<? extends Service> running = services.remove(name);
        if (running != null) {
            running.destroy();
            System.out.println("== service stopped " + name);
        }
    }

    /** An intent to another app: printed; the camera app answers with a picture, any other app asked for a result with none. */
    private void anotherApp(Intent intent, int requestCode) {
        // the system's permission prompt: answered above, from the screen's permission request
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) return;
        // A chooser prints the intent it wraps; shared text is printed in quotes.
        Intent shown = Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
        String text = shown.getStringExtra(Intent.EXTRA_TEXT);
        System.out.println("== to another app: " + shown.getAction() + (shown.getData() != null ? " " + shown.getData() : "")
                + (text != null ? " \"" + text + "\"" : ""));
        if (android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(intent.getAction())) {
            // the system's page: the person switches drawing over other apps on and comes back
            ShadowSettings.setCanDrawOverlays(true);
            System.out.println("== allowed drawing over other apps");
        }
        if (android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(intent.getAction())) {
            // the app's page in the system settings: the person switches on the permissions the app lists there
            try {
                String[] listed = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
                shadowOf(app).grantPermissions(listed);
                System.out.println("== allowed on the app's settings page: " + String.join(", ", listed));
            } catch (PackageManager.NameNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        // The settings pages above are handled whatever the request code; only a
        // started-for-result intent gets an answer.
        if (requestCode < 0) return;
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
            // The camera's answer is RESULT_OK with an 8 by 8 bitmap under "data"; any other app
            // answers RESULT_CANCELED with no data.
            shadowOf(current()).receiveResult(intent, Activity.RESULT_OK,
                    new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        } else {
            shadowOf(current()).receiveResult(intent, Activity.RESULT_CANCELED, null);
        }
    }

    private void open(Class<? extends Activity> type, Intent intent, int requestCode) {
        // The old top screen is paused, loses focus and is stopped before the new one is built
        // through setup and given focus.
        if (!screens.isEmpty()) screens.peek().controller.pause().windowFocusChanged(false).stop();
        screens.push(new Screen(Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true), intent, requestCode));
        System.out.println("== opened " + current().getClass().getName());
    }

    /** The current screen (after a recreation, its new instance). */
    private Activity current() {
        // Empty screens would throw here, but host ends the walk as soon as the last screen
        // closes.
        return screens.peek().controller.get();
    }

    /** The current screen's top window that shows: its open dialog or popup (always above the screen's), else the screen. */
    private View root() {
        View screen = current().getWindow().getDecorView();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
        // Windows are scanned from the last added, the topmost, downward, skipping the screen's
        // own window, hidden windows, windows of other screens and field-error popups.
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (windows.get(i) != screen && windows.get(i).isShown() && owner(windows.get(i)) == current() && !errorOf(windows.get(i))) return windows.get(i);
        }
        return screen;
    }

    /** A field's error shown beside it (its popup window): it takes no taps, the screen or dialog under it does. */
    private static boolean errorOf(View window) {
        // Reads the popup decor view's enclosing PopupWindow through the synthetic outer-instance
        // field and checks whether it is the editor's error popup.
        return window.getClass().getName().equals("android.widget.PopupWindow$PopupDecorView")
                && ReflectionHelpers.getField(window, "this$0").getClass().getName().equals("android.widget.Editor$ErrorPopup");
    }

    /** The screen a window belongs to (a screen's own, or its dialog's or popup's), else null. */
    private Activity owner(View window) {
        for (Screen s : screens) {
            if (s.controller.get().getWindow().getDecorView() == window) return s.controller.get();
        }
        Context owner = window.getContext();
        while (!(owner instanceof Activity) && owner instanceof ContextWrapper) owner = ((ContextWrapper) owner).getBaseContext();
        return owner instanceof Activity ? (Activity) owner : null;
    }

    private int id(String name) {
        // getIdentifier returns 0 for an unknown name, and that is reported as a missing id.
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) throw new AssertionError("no view id " + name);
        return id;
    }

    /** The shown view "ID", or the n-th (from 1) of those sharing the id ("ID#N"), in the screen's top window. */
    private View find(String idNth) {
        String[] name = idNth.split("#");
        // "save#2" picks the second shown view with the id save, in tree order; with no "#", the
        // first.
        int n = name.length > 1 ? Integer.parseInt(name[1]) : 1;
        List<View> found = new ArrayList<>();
        collect(tall(), id(name[0]), found);
        // Views are counted before the hidden ones are dropped, which separates "no such view"
        // from "not shown".
        if (found.isEmpty()) throw new AssertionError("no " + name[0] + " on " + current().getClass().getName());
        found.removeIf(view -> !view.isShown() || !onScreen(view));
        if (found.size() < n) throw new AssertionError(idNth + " is not shown");
        return found.get(n - 1);
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) found.add(view);
        // Pre-order depth-first, so the numbering in find follows the order of the layout.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, found);
    }

    /** Whether the view has a size and is within the screen's width (not on a page beside the one shown). */
    private static boolean onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Left edge before the window's right edge and right edge past 0: with a 411-pixel window,
        // a pager page at x 411 fails, and a page at x -411 that is 411 wide fails because its
        // right edge is 0.
        return view.getWidth() > 0 && view.getHeight() > 0 && at[0] < view.getRootView().getWidth() && at[0] + view.getWidth() > 0;
    }

    /**
     * The screen's top window laid out on a tall screen: a list shows only the rows that fit, so it shows them all, as
     * scrolled to. Only until phone(), before the app's work runs again (settle) or after printing.
     */
    private View tall() {
        // A previous tall layout is undone first, so phoneHeight records the real height and never
        // 8000.
        phone();
        View root = root();
        tallWindow = root;
        phoneHeight = root.getHeight();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), 8000);
        return root;
    }

    /** Lays the window tall() laid out back out at its size on the phone. */
    private void phone() {
        // Nothing to undo when no window is laid out tall.
        if (tallWindow == null) return;
        tallWindow.measure(View.MeasureSpec.makeMeasureSpec(tallWindow.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(phoneHeight, View.MeasureSpec.EXACTLY));
        tallWindow.layout(0, 0, tallWindow.getWidth(), phoneHeight);
        tallWindow = null;
    }

    /** Taps the shown text, or the tappable row, list item, tab or tile holding it; lists are scrolled to it. */
    private void tapText(String text) {
        View root = tall();
        // The tall layout is tried first, and lists are scrolled only if the text is still not
        // found.
        View view = findText(root, text);
        if (view == null) view = scrollTo(root, text);
        if (view == null) throw new AssertionError("no text " + text + " shown");
        // Climbs to the nearest view with a click listener, a tab, or a list item whose parent is
        // an AdapterView; the climb also stops at the window's root.
        while (!view.hasOnClickListeners() && !(view instanceof TabLayout.TabView) && !(view.getParent() instanceof AdapterView)
                && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (!view.isEnabled()) throw new AssertionError(text + " is disabled");
        // A list item without its own listener is clicked through the list, so onItemClick gets
        // its position and id.
        if (view.getParent() instanceof AdapterView && !view.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
    }

    private View findText(View view, String text) {
        if (!view.isShown() || !onScreen(view)) return null;
        // An exact, case-sensitive match of the whole text, unlike MaintenanceSteps' row.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Scrolls the shown lists row by row, as a person does, until the text shows; null when it never does. */
    private View scrollTo(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                // The scroll only requests a layout; 100 ms of looper time lets it happen before
                // the rows are searched.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                View found = findText(list, text);
                if (found != null) return found;
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = scrollTo(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static Toolbar toolbarWith(View view, int itemId) {
        // The first toolbar in pre-order whose menu holds the item.
        if (view instanceof Toolbar && ((Toolbar) view).getMenu().findItem(itemId) != null) return (Toolbar) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Toolbar found = toolbarWith(((ViewGroup) view).getChildAt(i), itemId);
            if (found != null) return found;
        }
        return null;
    }

    /** The maps (maps stand-in) on the current screen. */
    private List<GoogleMap> maps() {
        List<GoogleMap> maps = new ArrayList<>();
        if (current() instanceof FragmentActivity) {
            // Support fragments are walked together with their children's fragment managers, since
            // map fragments are often nested inside other fragments.
            Deque<Fragment> fragments = new ArrayDeque<>(((FragmentActivity) current()).getSupportFragmentManager().getFragments());
            while (!fragments.isEmpty()) {
                Fragment f = fragments.pop();
                if (f instanceof SupportMapFragment && f.isVisible()) ((SupportMapFragment) f).getMapAsync(maps::add);
                if (f.isAdded()) fragments.addAll(f.getChildFragmentManager().getFragments());
            }
        }
        for (android.app.Fragment f : current().getFragmentManager().getFragments()) {
            if (f instanceof MapFragment && f.isVisible()) ((MapFragment) f).getMapAsync(maps::add);
        }
        // Map callbacks may be posted to the main looper, so it is idled before the list is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return maps;
    }

    private void tapMarker(String title) {
        for (GoogleMap map : maps()) {
            for (Marker marker : map.getMarkers()) {
                // Titles must match exactly; the first matching marker, taking maps in the order
                // found, is clicked.
                if (title.equals(marker.getTitle())) {
                    map.clickMarker(marker);
                    return;
                }
            }
        }
        throw new AssertionError("no marker " + title);
    }

    /** Taps the posted notification whose title or text holds text, from the shade. */
    private void tapNotification(String text) throws Exception {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        for (android.service.notification.StatusBarNotification posted : manager.getActiveNotifications()) {
            Notification n = posted.getNotification();
            // Title and text are joined with a newline, and a missing part becomes the word
            // "null", so a search for "null" matches a notification that lacks a title or text.
            if ((String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)) + "\n"
                    + n.extras.getCharSequence(Notification.EXTRA_TEXT)).contains(text)) {
                // An auto-cancel notification leaves the shade before its intent is sent, as
                // tapping it does on a phone.
                if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0) manager.cancel(posted.getTag(), posted.getId());
                n.contentIntent.send();
                return;
            }
        }
        throw new AssertionError("no notification " + text);
    }

    private void print() {
        // Only the toasts shown since the last print; each toast's text is read from its shadow by
        // reflection.
        for (Toast toast : shadowOf(app).getShownToasts().subList(toastsShown, shadowOf(app).getShownToasts().size())) {
            System.out.println("== toast: " + ReflectionHelpers.getField(Shadow.extract(toast), "text"));
        }
        toastsShown = shadowOf(app).getShownToasts().size();
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            // done keeps each notification printed once across settles, even while it stays
            // posted.
            if (done.add(n)) {
                CharSequence text = n.extras.getCharSequence(Notification.EXTRA_TEXT);
                System.out.println("== notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + (text != null ? ": " + text : ""));
            }
        }
        if (current() instanceof FragmentActivity && (boolean) ReflectionHelpers.callInstanceMethod(
                new ViewModelProvider((FragmentActivity) current()).get(BiometricViewModel.class), "isPromptShowing")) {
            System.out.println("== the fingerprint prompt shows");
        }
        View root = tall();
        System.out.println("== screen " + current().getClass().getName()
                + (root != current().getWindow().getDecorView() ? " with a dialog or popup" : ""));
        printTexts(root);
        // Markers are printed only when no dialog or popup covers the screen.
        for (GoogleMap map : root == current().getWindow().getDecorView() ? maps() : new ArrayList<GoogleMap>()) {
            for (Marker marker : map.getMarkers()) System.out.println("   marker: " + marker.getTitle());
        }
        // The tall layout used for printing is undone before the next step runs.
        phone();
    }

    private void printTexts(View view) {
        if (!view.isShown() || !onScreen(view)) return;
        // Only app ids are named: their top byte is 0x7f, so framework ids such as
        // android.R.id.text1 print without a name.
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? "[" + app.getResources().getResourceEntryName(view.getId()) + "] " : "";
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Checkable views show their state, and a field error follows an arrow.
            String state = (view instanceof CompoundButton ? ((CompoundButton) view).isChecked() ? " (on)" : " (off)" : "")
                    + (text.getError() != null ? "  <- " + text.getError() : "");
            // An empty field prints its hint in parentheses, and an empty checkable with no hint
            // prints only its state.
            if (text.getText().length() > 0) System.out.println("   " + id + text.getText() + state);
            else if (text.getHint() != null) System.out.println("   " + id + "(" + text.getHint() + ")" + state);
            else if (!state.isEmpty()) System.out.println("   " + id + state.trim());
        } else if (view.hasOnClickListeners() && !id.isEmpty()) {
            // an icon or a box a person can tap
            CharSequence said = view.getContentDescription();
            System.out.println("   " + id + "tappable" + (said != null ? ": " + said : ""));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
