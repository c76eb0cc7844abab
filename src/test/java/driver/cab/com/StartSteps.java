package driver.cab.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import driver.cab.com.sockets.WebIO;

/** Steps the start, account and home tests share: the socket, opening what the app started, the texts shown. */
public final class StartSteps {

    private StartSteps() {
    }

    /** Opens the signed-in user's socket as a new start of the app does, and waits until it is connected. */
    public static void socket() {
        WebIO.getInstance().reset();
        ReflectionHelpers.setStaticField(WebIO.class, "instance", null);
        WebIO.getInstance().connect();
        TestBackend.await(() -> WebIO.getInstance().connected());
    }

    /** Lets the app's queued work run for the given app time (the socket drops a repeated event within 100 ms). */
    public static void settle(int millis) {
        for (int t = 0; t < millis; t += 110) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(110));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Sets up the screen the app started last, which must be of type. */
    public static <T extends Activity> T open(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The visible texts of the screen (of its open dialog when there is one), one a line, laid out on a tall screen. */
    public static String shown(Activity screen) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
