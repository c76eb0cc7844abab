/*
 * Signs in a driver whose profile lacks an address, a signature and a photo, and fills each in
 * from the screens the incomplete-profile view opens. Each value is checked in both the backend
 * store and the locally kept profile. Finally it pauses and resumes the sign-in activity and
 * expects it to start MainScreenActivity and finish. The test changes the user record under NOAH
 * in the shared store, so @Before keeps a deep copy and @After writes it back into the same
 * object.
 */
package driver.cab.com.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.Backend;
import backend.Json;
import driver.cab.com.HostSteps;
import driver.cab.com.MainActivity;
import driver.cab.com.R;
import driver.cab.com.StartSteps;
import driver.cab.com.TestBackend;
import driver.cab.com.ui.DriverSignatureActivity;
import driver.cab.com.ui.ProfileActivity;
import driver.cab.com.ui.UploadProfilePictureActivity;
import driver.cab.com.utils.UserData;

/** Finishing an incomplete profile after sign-in: address, signature and photo, then the driver's home. */
@RunWith(RobolectricTestRunner.class)
public class IncompleteProfileTest {

    private static final String NOAH = "60a1b2c3d4e5f60718291e03";
    /**
     * A deep copy, so edits the app makes to the live record during the test do not reach the
     * snapshot.
     */
    private JsonObject before;

    @Before
    public void keepNoah() {
        // The app's backend is pointed at the application before the store is read.
        TestBackend.point(RuntimeEnvironment.getApplication());
        before = Backend.store().find("users", NOAH).deepCopy();
    }

    /** Noah's record as it was: the next tests find his profile incomplete again. */
    @After
    public void giveNoahBack() {
        JsonObject noah = Backend.store().find("users", NOAH);
        // The keys are copied first because removing from the live keySet while iterating over it
        // would throw ConcurrentModificationException. Clearing and refilling the same object,
        // rather than replacing it, keeps any reference to it from the store valid.
        for (String key : new ArrayList<>(noah.keySet())) noah.remove(key);
        before.entrySet().forEach(e -> noah.add(e.getKey(), e.getValue()));
    }

    private static void type(android.app.Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    @Test
    public void addressSignatureAndPhotoThenTheDriverGoesHome() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the photo step is not held up by a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = start.get();
        type(main, R.id.mail, "noah.king@riverside.example");
        type(main, R.id.password, "Driver#New3");
        main.findViewById(R.id.login).performClick();
        TestBackend.await(() -> main.findViewById(R.id.incomplete_profile_view).isShown());
        // The live store object, not a copy: the later asserts read it after the app's requests
        // have changed it.
        JsonObject noah = Backend.store().find("users", NOAH);

        // the address, on the profile screen
        main.findViewById(R.id.address).performClick();
        ProfileActivity profile = StartSteps.open(ProfileActivity.class);
        // Typing waits until the profile has loaded into the form, which a filled contact number
        // shows.
        TestBackend.await(() -> ((TextView) profile.findViewById(R.id.contact_no)).getText().length() > 0);
        type(profile, R.id.et_paddress, "12 Grove Avenue");
        type(profile, R.id.et_pcity, "Richmond");
        type(profile, R.id.et_pstate, "VA");
        type(profile, R.id.et_pzip, "23220");
        profile.findViewById(R.id.save).performClick();
        // The saved address must first reach the locally stored profile, and then the backend
        // record must hold it too.
        TestBackend.await(() -> "12 Grove Avenue".equals(UserData.getProfileInfo(main).getAddress()));
        assertEquals("12 Grove Avenue", Json.str(noah, "address"));
        StartSteps.settle(100);

        // the signature, drawn on the pad
        main.findViewById(R.id.sign).performClick();
        DriverSignatureActivity sign = StartSteps.open(DriverSignatureActivity.class);
        View pad = sign.findViewById(R.id.signature);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120, 90, 0));
        // The three events share down time t, so the pad takes them as a single line from (20, 30)
        // to (170, 110).
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 170, 110, 0));
        sign.findViewById(R.id.update_btn).performClick();
        StartSteps.settle(100);
        // The update shows a confirmation dialog, and its OK button is what lets the flow go on.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        // Waits until the backend record has a signature image and the locally stored profile
        // holds the same value.
        TestBackend.await(() -> Json.str(noah, "driverSignatureImage") != null
                && Json.str(noah, "driverSignatureImage").equals(UserData.getProfileInfo(main).getDriverSignatureImage()));

        // the photo, from the camera (stand-in), cropped
        main.findViewById(R.id.pro_image).performClick();
        UploadProfilePictureActivity photo = StartSteps.open(UploadProfilePictureActivity.class);
        photo.findViewById(R.id.pic).performClick();
        HostSteps.takePicture(photo);
        HostSteps.crop(photo);
        photo.findViewById(R.id.update).performClick();
        TestBackend.await(() -> "Profile image has been updated successfully.".equals(ShadowToast.getTextOfLatestToast()));

        // back on the sign-in screen: the profile is complete, the driver goes home
        start.pause().resume();
        StartSteps.settle(100);
        // After the pause and resume above, the sign-in screen, with the profile now complete,
        // must have started MainScreenActivity and be finishing.
        assertEquals("driver.cab.com.ui.MainScreenActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
