/*
 * Checks the developer-mode screen: that it loads the company's time zone from the server, keeps
 * the chosen test location and place-search setting in shared preferences, and that switching to
 * the development server signs out. open signs in, connects the socket and builds the screen, then
 * waits until the stored profile carries the company's time-zone offset. tap clicks and lets the
 * dialog or save finish before the test reads the result. The @After hook resets the process'
 * default date zone, which the screen changes.
 */
package driver.cab.com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.joda.time.DateTimeZone;

import java.util.TimeZone;

import driver.cab.com.MainActivity;
import driver.cab.com.R;
import driver.cab.com.StartSteps;
import driver.cab.com.TestBackend;
import driver.cab.com.utils.APIUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;

/** Developer mode: the company's zone from the server, test location, place search, server switch. */
@RunWith(RobolectricTestRunner.class)
public class DevModeActivityTest {

    /** The screen sets the process' date zone to the company's; the next tests start from the device's again. */
    @After
    public void deviceZone() {
        // Rebuilds the Joda default from the JVM's default zone.
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(TimeZone.getDefault()));
    }

    private DevModeActivity open() {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "james.carter@riverside.example", "Driver#One1");
        StartSteps.socket();
        DevModeActivity screen = Robolectric.buildActivity(DevModeActivity.class).setup().get();
        // Waits until the profile fetched from the server has been stored, so the tests read the
        // company's data rather than an empty profile.
        TestBackend.await(() -> UserData.getProfileInfo(screen).getCompanyTimezoneOffset() != null);
        return screen;
    }

    private static void tap(DevModeActivity screen, int id) {
        screen.findViewById(id).performClick();
        StartSteps.settle(100);
    }

    @Test
    public void testLocationAndPlaceSearchAreKept() {
        DevModeActivity screen = open();
        assertEquals("America/New_York", UserData.getProfileInfo(screen).getDriverCompany().getTimeZone());

        tap(screen, R.id.virginia_location);
        // The first option of the dialog opened by the location button picks the preset test
        // location.
        ShadowDialog.getLatestDialog().findViewById(R.id.option1).performClick();
        assertTrue(SharedPrefers.getBoolean(screen, "fake_location", false));
        assertEquals("120 Main Street, Richmond, VA 23219", SharedPrefers.getString(screen, "fake_location_address", ""));
        // The chosen address is both saved in preferences and shown on the screen.
        assertEquals("120 Main Street, Richmond, VA 23219", ((TextView) screen.findViewById(R.id.fake_loc_tv)).getText().toString());

        // After the first tap the place-search preference is on; after the second the label reads
        // "Locked to US only".
        tap(screen, R.id.loc_search);
        assertTrue(SharedPrefers.getBoolean(screen, "pref_places_enabler", false));
        tap(screen, R.id.loc_search);
        assertEquals("Locked to US only", ((TextView) screen.findViewById(R.id.search_loc_tv)).getText().toString());
    }

    @Test
    public void switchingToTheDevelopmentServerSignsOut() {
        DevModeActivity screen = open();
        assertEquals("Enable developer mode", ((TextView) screen.findViewById(R.id.dev_tv)).getText().toString());
        tap(screen, R.id.dev_mood);
        // Extra time for the sign-out and restart that follow the switch.
        StartSteps.settle(200);

        // The chosen server's address is saved under "is_ip".
        assertEquals(APIUtils.DEV_IP, SharedPrefers.getString(screen, "is_ip", ""));
        // The stored token is cleared, so the driver must sign in again on the new server.
        assertNull(UserData.getToken(screen));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity is restarted with the tag "shutdown".
        assertEquals("shutdown", next.getStringExtra("tag"));
    }
}
