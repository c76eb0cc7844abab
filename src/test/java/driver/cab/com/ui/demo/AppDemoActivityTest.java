/*
 * Runs the dashboard's guided tour under Robolectric and checks where it ends. The test opens the
 * assigned-trips tour, then repeats ten times: wait, find the one TapTargetView on the window's
 * decor that currently accepts touches, read its target's title by reflection, and tap the centre
 * of its circle. After the tenth tap it checks the first, second and last titles and the signature
 * panel. It then checks the "Trip Complete!" message, and that its OK button finishes the
 * activity.
 */
package driver.cab.com.ui.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import driver.cab.com.R;
import driver.cab.com.StartSteps;

/** The guided demo of the dashboard: a tour's tap targets, each tapped in turn, to the tour's end. */
@RunWith(RobolectricTestRunner.class)
public class AppDemoActivityTest {

    /** The tap target waiting for a tap (TapTargetView puts it on the window's decor). */
    private static TapTargetView waiting(AppDemoActivity demo) {
        ViewGroup decor = (ViewGroup) demo.getWindow().getDecorView();
        // Scans from the last child to the first, so the topmost matching view is returned when
        // several tap targets are attached at once.
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (decor.getChildAt(i) instanceof TapTargetView
                    && ReflectionHelpers.<Boolean>getField(decor.getChildAt(i), "isInteractable")) {
                return (TapTargetView) decor.getChildAt(i);
            }
        }
        // Fails the test at once rather than returning null, so a tour that stops early shows up
        // here and not as a later NullPointerException.
        throw new AssertionError("no tap target waiting");
    }

    /** A finger on the target's circle. */
    private static void tap(TapTargetView view) {
        Rect target = ReflectionHelpers.getField(view, "targetBounds");
        long t = SystemClock.uptimeMillis();
        // Down and up land on the same point, the centre of the private targetBounds rect, 50 ms
        // apart, so the view takes them as one tap on its target.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, target.centerX(), target.centerY(), 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, target.centerX(), target.centerY(), 0));
    }

    @Test
    public void theAssignedTripsTourGoesStepByStepToTheTripsEnd() {
        AppDemoActivity demo = Robolectric.buildActivity(AppDemoActivity.class).setup().get();
        demo.findViewById(R.id.tour_assigned_section).performClick();
        List<String> steps = new ArrayList<>();
        // The count is fixed: the tour is expected to hold exactly ten steps, and the eleventh
        // lookup is never made.
        for (int i = 0; i < 10; i++) {
            // Waits before each lookup so the previous tap's effect and the next target's
            // appearance have run, because waiting() only finds a view whose isInteractable flag
            // is set.
            StartSteps.settle(1000);
            TapTargetView target = waiting(demo);
            // Reads the title through two private fields (the view's TapTarget, then its title);
            // String.valueOf turns a CharSequence or null into a comparable string.
            steps.add(String.valueOf(ReflectionHelpers.<Object>getField(ReflectionHelpers.<TapTarget>getField(target, "target"), "title")));
            tap(target);
        }
        // One more wait after the last tap, so the completion message and the signature panel are
        // in place before the assertions.
        StartSteps.settle(1000);

        assertEquals("Tap here to return to the Home screen", steps.get(0));
        assertEquals("Tap here to view your assigned trips", steps.get(1));
        assertEquals("Tap here to submit the signature and complete the trip", steps.get(9));
        // the last step's panel: the trip's signature
        assertTrue(demo.findViewById(R.id.signature_view).isShown());
        assertTrue(StartSteps.shown(demo).contains("Trip Complete!"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertTrue(demo.isFinishing());
    }
}
