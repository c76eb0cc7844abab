/*
 * Signs in, opens the payment item from the settings and walks PaymentActivity's three pages,
 * checking on each that required fields are enforced before the next page opens. On the bank page,
 * a mismatched confirmation number must keep the details off the server. Once the numbers match,
 * the screen finishes and a merchantDrivers record holds what was typed. The keep and restore pair
 * undoes the test's changes to the users and merchantDrivers collections.
 */
package driver.cab.com.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.Json;
import driver.cab.com.R;
import driver.cab.com.StartSteps;
import driver.cab.com.TestBackend;
import driver.cab.com.ui.MainScreenActivity;

import java.util.Map;

/** Payout details: from the settings' payment item, personal details, the address, then the bank account. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /** What the test adds to or changes in the backend, put back after it. */
    private final Map<String, JsonArray> kept = TestBackend.keep("users", "merchantDrivers");

    @After
    public void restoreBackend() {
        TestBackend.restore(kept);
    }

    private static void tap(PaymentActivity screen, int id) {
        screen.findViewById(id).performClick();
        // ButterKnife's click guard opens again once the main looper runs
        StartSteps.settle(100);
    }

    private static void type(PaymentActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String error(PaymentActivity screen, int id) {
        // String.valueOf turns a missing error into "null", so the assert fails with a readable
        // message instead of a NullPointerException.
        return String.valueOf(((TextView) screen.findViewById(id)).getError());
    }

    @Test
    public void personalDetailsTheAddressAndTheBankAccountGoToTheServer() {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "james.carter@riverside.example", "Driver#One1");
        StartSteps.socket();
        MainScreenActivity home = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        StartSteps.settle(300);
        StartSteps.drawer(home, "SETTINGS");
        home.findViewById(R.id.payment_id).performClick();
        PaymentActivity screen = StartSteps.open(PaymentActivity.class);
        assertEquals("Personal Details", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());

        // each required field in turn
        tap(screen, R.id.btn_next);
        // Only the first name's error is checked; the other typed fields are filled before the
        // next tap.
        assertEquals("This field is required", error(screen, R.id.et_first_name));
        type(screen, R.id.et_first_name, "James");
        type(screen, R.id.et_last_name, "Carter");
        type(screen, R.id.social_number, "6789");
        tap(screen, R.id.btn_next);
        // With the typed fields filled, the birth date is the one required field left.
        assertEquals("This field is required", error(screen, R.id.date_of_birth));
        // the birth date from the picker
        tap(screen, R.id.date_of_birth);
        DatePickerDialog picker = (DatePickerDialog) screen.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        // Month indexes start at 0, so (1990, 2, 7) is 7 March 1990, shown as 03/07/1990 and
        // stored on the server as 1990-03-07. notifyOnDateListener hands the chosen date to the
        // screen.
        picker.onDayOfMonthSelected(1990, 2, 7);
        picker.notifyOnDateListener();
        assertEquals("03/07/1990", ((TextView) screen.findViewById(R.id.date_of_birth)).getText().toString());
        // Dismissed so the dialog fragment does not stay over the pages that follow.
        picker.dismiss();
        tap(screen, R.id.btn_next);

        assertEquals("Address Details", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
        tap(screen, R.id.btn_next);
        assertEquals("This field is required", error(screen, R.id.street_address));
        type(screen, R.id.street_address, "120 Main Street");
        type(screen, R.id.locality, "Richmond");
        type(screen, R.id.region, "VA");
        type(screen, R.id.postal_code, "23219");
        tap(screen, R.id.btn_next);

        assertEquals("Bank account", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
        // the number typed twice must be the same
        type(screen, R.id.account_number, "000123456789");
        type(screen, R.id.confirm_account_number, "000123456780");
        tap(screen, R.id.btn_next);
        // The mismatch shows as an error on the confirmation field, and the bank page stays.
        assertEquals("The account numbers are not the same", error(screen, R.id.confirm_account_number));
        TestBackend.answered();
        // No merchant record holds the first number, so the mismatched form reached nothing on the
        // server.
        assertNull(Backend.store().first("merchantDrivers", m -> "000123456789".equals(Json.str(m, "accountNumber"))));
        type(screen, R.id.confirm_account_number, "000123456789");
        tap(screen, R.id.btn_next);
        // The screen finishes once the server has taken the details.
        TestBackend.await(screen::isFinishing);
        JsonObject merchant = Backend.store().first("merchantDrivers", m -> "000123456789".equals(Json.str(m, "accountNumber")));
        // Each typed value must be in the record under the field the assertions name, with the
        // birth date in year-month-day form.
        assertEquals("James", Json.str(merchant, "fn"));
        assertEquals("1990-03-07", Json.str(merchant, "db"));
        assertEquals("6789", Json.str(merchant, "lSSSn"));
        assertEquals("120 Main Street", Json.str(merchant, "sta"));
        assertEquals("23219", Json.str(merchant, "pos"));
    }
}
