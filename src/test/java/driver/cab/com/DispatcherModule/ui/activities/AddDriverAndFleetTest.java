/*
 * Works through the dispatcher screens from the dashboard tiles using the AdminSteps helpers. It
 * adds a driver and shares the sign-in, and it adds a fleet vehicle, and each of these also has a
 * test for its refusals. The success tests check both the screen that follows and the record
 * stored in users or fleets, found by one field's value. The refusal tests check the message shown
 * and that the form stays open. For a driver, they also check that nothing was stored.
 */
package driver.cab.com.DispatcherModule.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Json;
import driver.cab.com.DispatcherModule.ui.fragments.AdminSteps;
import driver.cab.com.R;

import static driver.cab.com.DispatcherModule.ui.fragments.AdminSteps.stored;
import static driver.cab.com.DispatcherModule.ui.fragments.AdminSteps.tap;
import static driver.cab.com.DispatcherModule.ui.fragments.AdminSteps.type;
import static driver.cab.com.DispatcherModule.ui.fragments.AdminSteps.await;
import static driver.cab.com.DispatcherModule.ui.fragments.AdminSteps.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dispatcher adds a driver (and shares the sign-in) and adds a fleet vehicle. */
@RunWith(RobolectricTestRunner.class)
public class AddDriverAndFleetTest {

    /**
     * Opens the add-driver form as a dispatcher would: dashboard, the Active Drivers tile, then
     * the add button on the list.
     */
    private static AddDriverActivity addDriverScreen() {
        DispatcherDashboardActivity dashboard = AdminSteps.dashboard();
        ActiveDriversListActivity drivers = AdminSteps.tapAndOpen(tile(dashboard, "Active Drivers"), ActiveDriversListActivity.class);
        return AdminSteps.tapAndOpen(drivers.findViewById(R.id.add_driver), AddDriverActivity.class);
    }

    @Test
    public void addDriverAndShareTheSignIn() {
        AddDriverActivity add = addDriverScreen();
        type(add, R.id.first_name, "Omar");
        type(add, R.id.last_name, "Reyes");
        type(add, R.id.email, "omar.reyes@riverside.example");
        type(add, R.id.contact_number, "+18045550177");
        tap(add, R.id.add_driver);
        // The form finishes once the driver is saved, and the details screen it starts is taken
        // next.
        await(add::isFinishing);
        ViewDriverDetailsActivity details = AdminSteps.open(ViewDriverDetailsActivity.class);
        // No password is typed, so the one checked below is whatever was stored for the new user.
        // The details screen and the share text must both carry it.
        JsonObject omar = stored("users", "email", "omar.reyes@riverside.example");
        assertEquals("driver", Json.str(omar, "profileRole"));
        assertEquals("Omar Reyes", ((TextView) details.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(Json.str(omar, "password"), ((TextView) details.findViewById(R.id.tv_password)).getText().toString());
        tap(details, R.id.share);
        // The next started activity is the share intent, and its text must contain the stored
        // password.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(Json.str(omar, "password")));
    }

    @Test
    public void aDriverNeedsEveryFieldAndANewEmail() {
        // The first tap leaves email and number empty and gets the msg8 toast. The second tap uses
        // the email of an existing user, which is refused.
        AddDriverActivity add = addDriverScreen();
        type(add, R.id.first_name, "Lena");
        type(add, R.id.last_name, "Park");
        tap(add, R.id.add_driver);
        assertEquals(add.getString(R.string.msg8), ShadowToast.getTextOfLatestToast());
        type(add, R.id.email, "james.carter@riverside.example");
        type(add, R.id.contact_number, "+18045550178");
        tap(add, R.id.add_driver);
        // The refusal arrives asynchronously, hence the wait on the toast text. After it, the form
        // is still open and no user has the typed name.
        await(() -> "Email already exists".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        assertNull(stored("users", "displayName", "Lena Park"));
    }

    private static AddFleetActivity addFleetScreen() {
        DispatcherDashboardActivity dashboard = AdminSteps.dashboard();
        FleetActivity fleet = AdminSteps.tapAndOpen(tile(dashboard, "Fleet"), FleetActivity.class);
        AddFleetActivity add = AdminSteps.tapAndOpen(fleet.findViewById(R.id.add_fleet), AddFleetActivity.class);
        // Waits for the space_type list to get its adapter before typing. Year and registration
        // are left for each test to set.
        await(() -> ((Spinner) add.findViewById(R.id.space_type)).getAdapter() != null);
        type(add, R.id.make_and_model, "Ford Transit");
        type(add, R.id.color, "White");
        type(add, R.id.vin, "1FTBW2CM5KKA33900");
        type(add, R.id.real_odometer, "1200");
        type(add, R.id.seti_decall, "SD-41");
        return add;
    }

    private static void pickTheYear(AddFleetActivity add) {
        tap(add, R.id.year);
        // The wait holds until the year field shows text after the tap.
        await(() -> ((TextView) add.findViewById(R.id.year)).length() > 0);
    }

    @Test
    public void addAFleetVehicle() {
        AddFleetActivity add = addFleetScreen();
        pickTheYear(add);
        type(add, R.id.registration, "VA-3390");
        tap(add, R.id.add_fleet);
        await(add::isFinishing);
        assertEquals("Vehicle added successfully", ShadowToast.getTextOfLatestToast());
        // The vehicle is found by its registration, stored as driverCarNumber. los and spaceType
        // are compared with fixed ids, and the typed odometer text must be stored as the number
        // 1200.
        JsonObject van = stored("fleets", "driverCarNumber", "VA-3390");
        assertEquals("60a1b2c3d4e5f60718295a01", Json.str(van, "los"));
        assertEquals("60a1b2c3d4e5f60718296b02", Json.str(van, "spaceType"));
        assertEquals(1200, van.get("realOdometer").getAsInt());
    }

    @Test
    public void aVehicleNeedsAYearAndARegistrationOfItsOwn() {
        AddFleetActivity add = addFleetScreen();
        tap(add, R.id.add_fleet);
        // With nothing else set, the first tap is checked for the registration error. The second
        // tap, with registration typed, is checked for the year error.
        assertEquals(add.getString(R.string.error_must_field), ((EditText) add.findViewById(R.id.registration)).getError().toString());
        type(add, R.id.registration, "VA-4821");
        tap(add, R.id.add_fleet);
        assertEquals(add.getString(R.string.error_must_field), ((TextView) add.findViewById(R.id.year)).getError().toString());
        pickTheYear(add);
        tap(add, R.id.add_fleet);
        // With both fields set, a registration that is already stored is refused in a snackbar,
        // and the form stays open.
        await(() -> snackbar(add) != null);
        assertEquals("A vehicle with registration VA-4821 already exists", snackbar(add));
        assertFalse(add.isFinishing());
    }

    /** The text of the snackbar the screen shows, or null. */
    static String snackbar(Activity screen) {
        // Searches the whole window for the Material library's snackbar_text id, so it finds a
        // snackbar attached anywhere in this screen. It returns null if none is shown.
        TextView text = screen.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
