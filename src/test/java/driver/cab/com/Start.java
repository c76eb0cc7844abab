package driver.cab.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README), not a test: runs the app in its host, Robolectric, from the launcher activity Splash with
 * the backend stand-in running, follows each screen the app opens and prints its class and visible texts, on a
 * phone-sized screen whose frames are drawn (so animations such as the navigation drawer's run).
 * System property "steps" (comma separated): "tap:ID", "tapText:TEXT" (the shown text, e.g. a dashboard tile; lists
 * are scrolled to it),
 * "type:ID=TEXT", "back", "wait:SECONDS" (ID = a view id name). A screen that finishes hands back to the screen
 * under it, which resumes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class Start {

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity current;
    /** The open screens, the current one on top. */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private final Bitmap frame = Bitmap.createBitmap(411, 891, Bitmap.Config.ARGB_8888);

    @Test
    public void run() {
        TestBackend.point(app);
        open(Robolectric.buildActivity(Splash.class).setup());
        settle(5);
        String steps = System.getProperty("steps", "");
        for (String step : steps.isEmpty() ? new String[0] : steps.split(",")) {
            System.out.println("-> " + step);
            if (step.startsWith("tap:")) {
                find(step.substring(4)).performClick();
            } else if (step.startsWith("tapText:")) {
                // a list shows only the rows that fit the screen: laid out on a tall screen it shows them all
                View root = root();
                root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, root.getWidth(), 8000);
                View view = findText(root, step.substring(8));
                if (view == null) view = scrollTo(root, step.substring(8));
                if (view == null) throw new IllegalArgumentException("no text " + step.substring(8) + " shown");
                while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
                view.performClick();
            } else if (step.startsWith("type:")) {
                String[] idText = step.substring(5).split("=", 2);
                ((TextView) find(idText[0])).setText(idText[1]);
            } else if (step.equals("back")) {
                current.onBackPressed();
            } else if (step.startsWith("wait:")) {
                settle(Integer.parseInt(step.substring(5)));
            }
            settle(2);
        }
    }

    /** Runs the app's queued work for the given seconds of app time, following each activity it starts. */
    private void settle(int seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // a screen that recreated itself (a new language) goes on as its new instance
            if (screens.peek().get() != current) {
                current = screens.peek().get();
                System.out.println("== recreated " + current.getClass().getName());
            }
            // a frame as a device draws it: drawing runs the views' animations (a drawer sliding open)
            current.getWindow().getDecorView().draw(new Canvas(frame));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
            if (current.isFinishing() && shadowOf(app).peekNextStartedActivity() == null) backToTheScreenUnder();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    open(Robolectric.buildActivity(cls, next).setup());
                } catch (ClassNotFoundException e) {
                    System.out.println("== not an activity of the app: " + next);
                }
            }
        }
        print();
    }

    private void open(ActivityController<? extends Activity> screen) {
        if (!screens.isEmpty()) screens.peek().pause();
        screens.push(screen);
        current = screen.get();
        System.out.println("== opened " + current.getClass().getName());
    }

    /** The finished screens leave; the one under them, if any, resumes. */
    private void backToTheScreenUnder() {
        while (!screens.isEmpty() && screens.peek().get().isFinishing()) screens.pop();
        if (screens.isEmpty()) return;
        current = screens.peek().resume().get();
        System.out.println("== back to " + current.getClass().getName());
    }

    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
    }

    private View find(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View view = root().findViewById(id);
        if (view == null) view = current.getWindow().getDecorView().findViewById(id);
        if (view == null) throw new IllegalArgumentException("no view with id " + idName + " on " + current.getClass().getName());
        return view;
    }

    private View findText(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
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
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                View found = findText(list, text);
                if (found != null) return found;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = scrollTo(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void print() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("== screen " + current.getClass().getName() + (dialog != null && dialog.isShowing() ? " with a dialog" : ""));
        printTexts(root(), "   ");
    }

    private void printTexts(View view, String indent) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? "[" + app.getResources().getResourceEntryName(view.getId()) + "] " : "";
            if (text.getText().length() > 0) System.out.println(indent + id + text.getText());
            else if (text.getHint() != null) System.out.println(indent + id + "(" + text.getHint() + ")");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
