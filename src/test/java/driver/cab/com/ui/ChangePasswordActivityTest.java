/*
 * Drives the change-password screen under Robolectric against the in-process backend, checking
 * both the toast the screen shows and the password the backend's user record keeps. submit fills
 * the three fields, clicks update and waits for a toast, while stored reads the password straight
 * from the store's users collection. The success test writes the original password back in a
 * finally block, so the other test, which signs in with it, passes in either order.
 */
package driver.cab.com.ui;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Json;
import driver.cab.com.R;
import driver.cab.com.StartSteps;
import driver.cab.com.TestBackend;

/** Changing the password: checked on the phone, then by the server, which keeps the new one. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    /**
     * Built by each test after signing in; submit reads its fields and button.
     */
    private ChangePasswordActivity screen;

    private String submit(String current, String next, String again) {
        ((EditText) screen.findViewById(R.id.currentpassword)).setText(current);
        ((EditText) screen.findViewById(R.id.newpassword)).setText(next);
        ((EditText) screen.findViewById(R.id.confirmpassword)).setText(again);
        // Clears earlier toasts, so the wait below only ends on the toast caused by this click and
        // not on one left by an earlier submit in the same test.
        ShadowToast.reset();
        screen.findViewById(R.id.update).performClick();
        // The answer arrives asynchronously, so this polls until a toast exists instead of reading
        // one straight after the click.
        TestBackend.await(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String stored() {
        // Reads the raw record from the store, so the check shows what the server kept, whatever
        // the screen displays.
        return Json.str(Backend.store().find("users", "60ca24eb0ed82269b127ce8b"), "password");
    }

    @Test
    public void theServerKeepsTheNewPassword() {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "noah.king@riverside.example", "Driver#New3");
        screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        try {
            assertEquals("Password changed successfully", submit("Driver#New3", "Noah#2025", "Noah#2025"));
            assertEquals("Noah#2025", stored());
            // On success the form empties its new-password field.
            assertEquals("", ((TextView) screen.findViewById(R.id.newpassword)).getText().toString());
            // Signing in again with the new password shows that the server accepts it for login,
            // not only that it was written.
            TestBackend.signIn(RuntimeEnvironment.getApplication(), "noah.king@riverside.example", "Noah#2025");
        } finally {
            // Runs even when an assertion above failed, so later tests that sign in with the
            // original password keep working.
            Backend.store().find("users", "60ca24eb0ed82269b127ce8b").addProperty("password", "Driver#New3");
        }
    }

    @Test
    public void aWrongCurrentPasswordOrAMismatchChangesNothing() {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "noah.king@riverside.example", "Driver#New3");
        screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();

        // A mismatch and a three-letter password are refused on the phone, so their toasts come
        // from string resources; a wrong current password can only be refused by the server, so
        // its text is a literal reply.
        assertEquals(screen.getString(R.string.error_passwrd_not_match), submit("Driver#New3", "Noah#2025", "Noah#2026"));
        assertEquals(screen.getString(R.string.error_pass_length_two), submit("Driver#New3", "abc", "abc"));
        assertEquals("Current password is incorrect", submit("Driver#Old0", "Noah#2025", "Noah#2025"));
        // Lets any late request finish before checking that none of the three submits changed the
        // stored password.
        StartSteps.settle(100);
        assertEquals("Driver#New3", stored());
    }
}
