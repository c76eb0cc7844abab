/*
 * Checks the signature pad screen: that nothing is sent until something is drawn, that a drawn
 * signature is uploaded and its address stored both in the server's user record and in the local
 * profile, and that clear empties the pad again. draw feeds the pad one synthetic stroke of touch
 * events and tap clicks then lets dialogs appear. The second test checks the user record's
 * existing value to show that nothing was uploaded.
 */
package driver.cab.com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.Json;
import driver.cab.com.R;
import driver.cab.com.StartSteps;
import driver.cab.com.TestBackend;
import driver.cab.com.utils.UserData;

/** The driver's signature: drawn, sent to the server, kept in the stored profile. */
@RunWith(RobolectricTestRunner.class)
public class DriverSignatureActivityTest {

    /**
     * One stroke: down at (20, 30), ten moves 20 ms apart each adding 15 to x and 8 to y, so move
     * 10 lands at (170, 110), and up there at 220 ms.
     */
    private static void draw(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 30, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 20 + 15 * i, 30 + 8 * i, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 170, 110, 0));
    }

    private static void tap(View view) {
        view.performClick();
        StartSteps.settle(100);
    }

    @Test
    public void theDrawnSignatureIsUploadedAndKept() {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "noah.king@riverside.example", "Driver#New3");
        DriverSignatureActivity screen = Robolectric.buildActivity(DriverSignatureActivity.class).setup().get();

        // nothing drawn yet: the screen asks for a signature and sends nothing
        tap(screen.findViewById(R.id.update_btn));
        assertTrue(StartSteps.shown(screen).contains("Please insert signatures first"));
        // Dismissed so the next getLatestDialog returns the dialog opened by the next tap, not
        // this one.
        ShadowDialog.getLatestDialog().dismiss();

        draw(screen.findViewById(R.id.signature));
        // Drawing hides the hint over the pad.
        assertTrue(!screen.findViewById(R.id.sign_hint).isShown());
        tap(screen.findViewById(R.id.update_btn));
        assertTrue(StartSteps.shown(screen).contains("Almost done"));
        // Confirms the upload in the "Almost done" dialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn));
        // The upload is asynchronous; the stored profile gains the signature image once the server
        // has answered.
        TestBackend.await(() -> UserData.getProfileInfo(screen).getDriverSignatureImage() != null);

        String stored = Json.str(Backend.store().find("users", "60a1b2c3d4e5f60718291e03"), "driverSignatureImage");
        // The local profile holds the same image value as the server's record.
        assertEquals(stored, UserData.getProfileInfo(screen).getDriverSignatureImage());
        // The screen closes itself after a delay; 2200 ms of settling lets that run.
        StartSteps.settle(2200);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void clearEmptiesThePad() {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "aisha.brown@riverside.example", "Driver#Two2");
        DriverSignatureActivity screen = Robolectric.buildActivity(DriverSignatureActivity.class).setup().get();
        draw(screen.findViewById(R.id.signature));
        tap(screen.findViewById(R.id.clear));

        // Clearing brings the hint back, as on an empty pad.
        assertTrue(screen.findViewById(R.id.sign_hint).isShown());
        tap(screen.findViewById(R.id.update_btn));
        assertTrue(StartSteps.shown(screen).contains("Please insert signatures first"));
        // nothing went to the server
        assertTrue(Json.str(Backend.store().find("users", "60a1b2c3d4e5f60718291e02"), "driverSignatureImage").endsWith("/files/aisha-signature.png"));
    }
}
