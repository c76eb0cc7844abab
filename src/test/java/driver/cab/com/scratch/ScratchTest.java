package driver.cab.com.scratch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import driver.cab.com.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    Application app = RuntimeEnvironment.getApplication();

    void open(String cls, Intent extras) {
        System.out.println("=== " + cls);
        try {
            Intent i = extras == null ? new Intent() : extras;
            i.setClassName(app, cls);
            Activity a = Robolectric.buildActivity(Class.forName(cls).asSubclass(Activity.class), i).setup().get();
            for (int k = 0; k < 20; k++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20); }
            print(a.getWindow().getDecorView(), "  ");
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    }

    void print(View v, String ind) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String id = v.getId() > 0 && v.getId() >>> 24 == 0x7f ? "[" + app.getResources().getResourceEntryName(v.getId()) + "] " : "";
            System.out.println(ind + id + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), ind);
    }

    @Test
    public void run() {
        TestBackend.signIn(app, System.getProperty("who", "james.carter@riverside.example"), System.getProperty("pw", "Driver#One1"));
        for (String s : System.getProperty("screens", "").split(",")) {
            if (s.isEmpty()) continue;
            open(s.contains(".") ? s : "driver.cab.com.ui." + s, null);
        }
    }
}
