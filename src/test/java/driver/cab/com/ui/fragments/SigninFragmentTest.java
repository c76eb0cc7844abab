package driver.cab.com.ui.fragments;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;
import androidx.biometric.BiometricViewModel;
import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import com.google.gson.JsonObject;

import java.time.Duration;

import backend.Backend;
import backend.Json;
import driver.cab.com.MainActivity;
import driver.cab.com.R;
import driver.cab.com.StartSteps;
import driver.cab.com.TestBackend;
import driver.cab.com.communication.models.User;
import driver.cab.com.signup.SignupCompanyCodeFragment;
import driver.cab.com.ui.DriverSignatureActivity;
import driver.cab.com.ui.UploadProfilePictureActivity;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SigninFragmentTest {

    private MainActivity signIn(String email, String password) {
        TestBackend.point(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.mail)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login).performClick();
        return activity;
    }

    @Test
    public void driverSignsInAndOpensTheDriverHome() {
        MainActivity activity = signIn("james.carter@riverside.example", "Driver#One1");
        TestBackend.await(() -> UserData.getToken(activity) != null);

        User user = UserData.getUser(activity);
        assertEquals("60a1b2c3d4e5f60718291e01", user.getId());
        assertEquals("James Carter", UserData.getProfileInfo(activity).getDisplayName());
        // the stored token is the one the backend handed to this driver
        assertEquals(user.getId(), Backend.store().userFor(UserData.getToken(activity)).get("_id").getAsString());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("driver.cab.com.ui.MainScreenActivity", next.getComponent().getClassName());
    }

    @Test
    public void dispatcherOpensTheDispatcherDashboard() {
        MainActivity activity = signIn("dispatch@riverside.example", "Dispatch#2024");
        TestBackend.await(() -> UserData.getToken(activity) != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("driver.cab.com.DispatcherModule.ui.activities.DispatcherDashboardActivity",
                next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        MainActivity activity = signIn("james.carter@riverside.example", "Driver#Two2");
        assertEquals("Invalid email or password", snackbar(activity));
        assertNull(UserData.getToken(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The phone turned while the sign-in is on its way: the turned screen stays at sign-in. */
    @Test
    public void aSignInAnsweredAfterThePhoneTurnedLeavesTheNewScreenAtSignIn() {
        TestBackend.point(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((EditText) controller.get().findViewById(R.id.mail)).setText("james.carter@riverside.example");
        ((EditText) controller.get().findViewById(R.id.password)).setText("Driver#One1");
        synchronized (Backend.store()) {
            controller.get().findViewById(R.id.login).performClick();
            controller.recreate();
        }
        TestBackend.answered();
        assertTrue(controller.get().findViewById(R.id.login_view).isShown());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void aBadEmailOrAnEmptyPasswordIsStoppedOnThePhone() {
        String lastLogin = Json.str(Backend.store().find("users", "60a1b2c3d4e5f60718291e01"), "lastLogin");
        MainActivity activity = signIn("james.carter", "Driver#One1");
        assertEquals("Invalid e-mail format", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.mail)).setText("james.carter@riverside.example");
        ((EditText) activity.findViewById(R.id.password)).setText("");
        activity.findViewById(R.id.login).performClick();
        assertEquals("Password This field is required", ShadowToast.getTextOfLatestToast());
        StartSteps.settle(100);

        assertNull(UserData.getToken(activity));
        assertEquals(lastLogin, Json.str(Backend.store().find("users", "60a1b2c3d4e5f60718291e01"), "lastLogin"));
    }

    @Test
    public void theLogoTappedSevenTimesPutsTheDeviceAtTheCompanysPlace() {
        TestBackend.point(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 6; i++) activity.findViewById(R.id.group_ic).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        activity.findViewById(R.id.group_ic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        ((EditText) activity.findViewById(R.id.mail)).setText("james.carter@riverside.example");
        ((EditText) activity.findViewById(R.id.password)).setText("Driver#One1");
        activity.findViewById(R.id.login).performClick();
        TestBackend.await(() -> UserData.getToken(activity) != null);

        JsonObject company = Backend.store().find("companies", "60a1b2c3d4e5f60718290c01");
        assertTrue(SharedPrefers.getBoolean(activity, "fake_location", false));
        assertEquals(Json.str(company, "address"), SharedPrefers.getString(activity, "fake_location_address", ""));
        assertEquals(String.valueOf(company.get("latitude").getAsDouble()), SharedPrefers.getString(activity, "fake_location_lat", ""));
    }

    /** The snackbar's text; the clock runs while waiting, as a snackbar an earlier test left must go out first. */
    private static String snackbar(MainActivity activity) {
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return activity.findViewById(com.google.android.material.R.id.snackbar_text) != null;
        });
        return ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void signUpOpensTheFirstSignUpPage() {
        TestBackend.point(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.sign_up).performClick();
        StartSteps.settle(100);

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SignupCompanyCodeFragment);
    }

    @Test
    public void forgottenPasswordSendsTheResetRequest() {
        TestBackend.point(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.forgot).performClick();
        StartSteps.settle(100);
        EditText email = activity.findViewById(R.id.email);
        email.setText("aisha.brown");
        activity.findViewById(R.id.send).performClick();
        // not an e-mail: the page stays and says so
        assertEquals("Invalid e-mail format", String.valueOf(email.getError()));

        email.setText("aisha.brown@riverside.example");
        activity.findViewById(R.id.send).performClick();
        assertEquals("An email has been sent to aisha.brown@riverside.example with further instructions.", snackbar(activity));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SigninFragment);
        assertTrue(Backend.store().first("passwordResets", r -> "aisha.brown@riverside.example".equals(r.get("email").getAsString())) != null);
    }

    @Test
    public void forgottenPasswordOfAnUnknownEmailShowsTheServersMessage() {
        TestBackend.point(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.forgot).performClick();
        StartSteps.settle(100);
        ((EditText) activity.findViewById(R.id.email)).setText("nobody@riverside.example");
        activity.findViewById(R.id.send).performClick();

        assertEquals("No account with that email has been found", snackbar(activity));
    }

    @Test
    public void fingerprintSignsInWithTheCredentialsOfTheLastSignIn() {
        Context app = RuntimeEnvironment.getApplication();
        // a device with a fingerprint sensor, a finger enrolled and a secure lock screen
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        TestBackend.point(app);
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TextView) first.findViewById(R.id.alternate_switch)).performClick();
        ((EditText) first.findViewById(R.id.mail)).setText("james.carter@riverside.example");
        ((EditText) first.findViewById(R.id.password)).setText("Driver#One1");
        first.findViewById(R.id.login).performClick();
        TestBackend.await(() -> UserData.getToken(first) != null);
        assertTrue(SharedPrefers.getBoolean(app, "is_alternate_login", false));
        // signed out (as the drawer's log out leaves it)
        UserData.persistUser(app, new User());
        UserData.persistToken(app, null);

        // the next sign-in: the finger on the sensor
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.biometric).performClick();
        StartSteps.settle(100);
        BiometricViewModel prompt = new ViewModelProvider(activity).get(BiometricViewModel.class);
        ReflectionHelpers.callInstanceMethod(prompt, "setAuthenticationResult", ClassParameter.from(BiometricPrompt.AuthenticationResult.class,
                ReflectionHelpers.callConstructor(BiometricPrompt.AuthenticationResult.class,
                        ClassParameter.from(BiometricPrompt.CryptoObject.class, null), ClassParameter.from(int.class, 2))));
        TestBackend.await(() -> UserData.getToken(activity) != null);

        assertEquals("James Carter", UserData.getProfileInfo(activity).getDisplayName());
        assertEquals("driver.cab.com.ui.MainScreenActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anIncompleteProfileAsksForSignaturePictureAndAddress() {
        MainActivity activity = signIn("noah.king@riverside.example", "Driver#New3");
        TestBackend.await(() -> activity.findViewById(R.id.incomplete_profile_view).isShown());

        assertFalse(activity.findViewById(R.id.proceed).isEnabled());
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.sign).performClick();
        assertEquals(DriverSignatureActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.pro_image).performClick();
        assertEquals(UploadProfilePictureActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // "not you": the session is wiped and sign-in shows again
        activity.findViewById(R.id.bottom_layout).performClick();
        assertNull(UserData.getToken(activity));
        assertNull(UserData.getUser(activity).getId());
        assertFalse(activity.findViewById(R.id.incomplete_profile_view).isShown());
        assertTrue(activity.findViewById(R.id.login_view).isShown());
    }
}
