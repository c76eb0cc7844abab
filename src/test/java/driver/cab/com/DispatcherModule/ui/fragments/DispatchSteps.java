package driver.cab.com.DispatcherModule.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;
import driver.cab.com.DispatcherModule.ui.activities.DispatcherDashboardActivity;
import driver.cab.com.R;
import driver.cab.com.TestBackend;
import driver.cab.com.sockets.WebIO;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The dispatcher's way in for the tests: sign in, the dashboard, its tiles, the screens they open. */
final class DispatchSteps {

    private DispatchSteps() {
    }

    /**
     * Signs the dispatcher in, connects the socket as the app's start does, and opens the
     * dashboard with its counters loaded.
     */
    static DispatcherDashboardActivity dashboard() {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "dispatch@riverside.example", "Dispatch#2024");
        WebIO.getInstance().reset();
        WebIO.getInstance().connect();
        await(() -> WebIO.getInstance().connected());
        DispatcherDashboardActivity dashboard = Robolectric.buildActivity(DispatcherDashboardActivity.class).setup().get();
        await(() -> tile(dashboard, "Fleet") != null);
        return dashboard;
    }

    /** The dashboard tile named name, once the grid shows it. */
    static View tile(Activity dashboard, String name) {
        RecyclerView grid = dashboard.findViewById(R.id.recycler_view);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
            if (holder != null && name.equals(((TextView) holder.itemView.findViewById(R.id.txt_tv)).getText().toString())) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** Taps the view, then opens the screen the tap started. */
    static <T extends Activity> T tapAndOpen(View view, Class<T> type) {
        view.performClick();
        return open(type);
    }

    /** Opens (sets up) the screen the app last started, which must be of type. */
    static <T extends Activity> T open(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", next);
        if (!type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("started " + next.getComponent().getClassName() + ", not " + type.getName());
        }
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Waits for the server's replies as time passes on the device: each round runs the main
     * looper's tasks after 150 ms of its clock (the socket drops a repeat of an event within
     * 100 ms), until condition holds; fails after 5 seconds.
     */
    static void await(BooleanSupplier condition) {
        long end = System.nanoTime() + 5_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
            if (condition.getAsBoolean()) return;
            if (System.nanoTime() > end) throw new AssertionError("condition not met within 5 s");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The stored trip (read under the store's lock). */
    static JsonObject trip(String id) {
        synchronized (Backend.store()) {
            return Backend.store().find("trips", id).deepCopy();
        }
    }
}
