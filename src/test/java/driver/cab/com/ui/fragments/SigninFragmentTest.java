package driver.cab.com.ui.fragments;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import driver.cab.com.MainActivity;
import driver.cab.com.R;
import driver.cab.com.TestBackend;
import driver.cab.com.communication.models.User;
import driver.cab.com.utils.UserData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
        TestBackend.await(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);

        TextView message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Invalid email or password", message.getText().toString());
        assertNull(UserData.getToken(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
