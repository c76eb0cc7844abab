/*
 * Static helpers that put a Robolectric test into a known state and then drive its screens. signIn
 * prepares the emulated device (image loader provider, granted permissions, a last-known GPS fix)
 * and stores a session through TestBackend; drawer, dashboard and tile then build the driver's
 * home or the dispatcher's dashboard and tap into them. row and shown both lay views out on a
 * fixed 1080 by 8000 pixel surface before reading them, because a RecyclerView binds only the rows
 * that layout has placed. dashboard replaces the WebIO singleton, so each call starts from a newly
 * connected socket, and next and result pass intents between screens as the system would.
 */
package driver.cab.com;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import driver.cab.com.DispatcherModule.ui.activities.DispatcherDashboardActivity;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.MainScreenActivity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The way in for the maintenance, inspection and farmout tests: a signed-in user on a device with
 * a location, the driver's home and its drawer, list rows, and the screens one screen starts.
 */
public final class MaintenanceSteps {

    /**
     * The account signIn falls back to for any name other than the four drivers.
     */
    public static final String DISPATCHER = "dispatch@riverside.example";

    /**
     * Only static helpers; the class is never instantiated.
     */
    private MaintenanceSteps() {
    }

    /** Signs in (drivers "james"/"aisha", the other company's "grace"/"leo", else the dispatcher) on a device at the company's town. */
    public static void signIn(String who) {
        Application app = RuntimeEnvironment.getApplication();
        // the host creates the image loader's provider at start; Robolectric does not
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Granted up front, so the app's checks for these permissions pass without any prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES);
        // A fixed GPS point stamped with the current time becomes the provider's last-known
        // location, which screens that read the device position receive.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.5407);
        here.setLongitude(-77.436);
        here.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Names are matched exactly and case-sensitively, so "James", an empty string or any
        // unknown name signs in as the dispatcher; a null name throws here.
        if (who.equals("james")) {
            TestBackend.signIn(app, "james.carter@riverside.example", "Driver#One1");
        } else if (who.equals("aisha")) {
            TestBackend.signIn(app, "aisha.brown@riverside.example", "Driver#Two2");
        } else if (who.equals("grace")) {
            TestBackend.signIn(app, "grace.hall@hillside.example", "Driver#Four4");
        } else if (who.equals("leo")) {
            TestBackend.signIn(app, "leo.price@hillside.example", "Driver#Five5");
        } else {
            TestBackend.signIn(app, DISPATCHER, "Dispatch#2024");
        }
    }

    /** The driver's home with the drawer row titled title tapped. */
    public static MainScreenActivity drawer(String title) {
        // setup() runs create, start, resume and visible, so the drawer list exists by the time it
        // is looked up.
        MainScreenActivity home = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        RecyclerView drawer = home.findViewById(R.id.drawer_list);
        // a person opens the drawer later than the dashboard's first requests (the socket drops an
        // event sent again within 100 ms, as the list screens send the dashboard's)
        TripSteps.until(() -> true);
        // row returns null when no drawer row shows the title, so an unknown title fails here with
        // a NullPointerException.
        row(drawer, title).performClick();
        TestBackend.await(() -> true);
        return home;
    }

    /** The dispatcher's dashboard, its socket connected as at the app's start and its tiles loaded. */
    public static DispatcherDashboardActivity dashboard() {
        // The old client is reset and the static field is cleared, so getInstance below builds a
        // new client instead of reusing one left by an earlier test.
        WebIO.getInstance().reset();
        ReflectionHelpers.setStaticField(WebIO.class, "instance", null);
        TestBackend.leaveEarlierTests();
        WebIO.getInstance().connect();
        // Waits for the socket to connect before the dashboard is built, so the dashboard's first
        // requests go out on a live connection.
        TestBackend.await(() -> WebIO.getInstance().connected());
        DispatcherDashboardActivity dashboard = Robolectric.buildActivity(DispatcherDashboardActivity.class).setup().get();
        RecyclerView grid = dashboard.findViewById(R.id.recycler_view);
        // The tiles arrive asynchronously; a row showing "Fleet" is taken to mean the grid has
        // loaded.
        TestBackend.await(() -> row(grid, "Fleet") != null);
        return dashboard;
    }

    /** The dispatcher's dashboard with its tile named tile tapped. */
    public static DispatcherDashboardActivity tile(String tile) {
        DispatcherDashboardActivity dashboard = dashboard();
        // tap also idles the main looper, so whatever the tile starts is already queued when tile
        // returns.
        tap(row(dashboard.findViewById(R.id.recycler_view), tile));
        return dashboard;
    }

    /** A person's pause between two requests of the same socket event (WebIO drops a repeat within 100 ms). */
    public static void pause() {
        long since = System.currentTimeMillis();
        // 110 ms clears WebIO's 100 ms repeat window with a 10 ms margin; the condition reads the
        // wall clock from the moment pause began.
        TestBackend.await(() -> System.currentTimeMillis() - since > 110);
    }

    /** Taps the view and lets the main looper run what the tap posted (ButterKnife's click guard too). */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The laid-out row of list that shows text (in any of its text views), scrolled to; else null. */
    public static View row(RecyclerView list, String text) {
        // The adapter is checked on every pass, so a list without one returns null at once. Each
        // position is scrolled to and then measured and laid out before its holder is asked for,
        // since a RecyclerView creates view holders only during layout. For example, if "Fleet" is
        // the third item, the loop lays out three times and returns at position 2.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 8000);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // A position that layout did not place gives a null holder and is skipped rather than
            // treated as a failure.
            if (holder != null && shows(holder.itemView, text)) return holder.itemView;
        }
        return null;
    }

    /**
     * Depth-first search for a text view whose whole text equals the one wanted, ignoring case:
     * "fleet" matches "Fleet", but "Fleet list" does not.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) return ((TextView) view).getText().toString().equalsIgnoreCase(text);
        if (!(view instanceof android.view.ViewGroup)) return false;
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (shows(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The texts the screen shows, one a line, laid out on a tall screen. */
    public static String shown(Activity screen) {
        // Unlike row, this walk skips INVISIBLE and GONE views together with everything under
        // them. Texts come out in tree order, and an empty text view adds an empty line.
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 8000);
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The screen from started (for a result or not), created and resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Robolectric removes the intent from the queue when it is read, so the same start cannot
        // be claimed twice.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        // The cast holds because the activity is built from type itself.
        return (T) Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the result screen set back to from, as the system does when screen finishes. */
    public static void result(Activity from, Activity screen) {
        // Robolectric finds the request code from the intent the screen was started with, then
        // calls from's onActivityResult with screen's result code and data.
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        TestBackend.await(() -> true);
    }
}
