package driver.cab.com.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import driver.cab.com.R;
import driver.cab.com.StartSteps;
import driver.cab.com.TestBackend;
import driver.cab.com.ui.MainScreenActivity;

/** Payout details (job 59): from the settings' payment item, personal details then the address. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private static void tap(PaymentActivity screen, int id) {
        screen.findViewById(id).performClick();
        // ButterKnife's click guard opens again once the main looper runs
        StartSteps.settle(100);
    }

    private static void type(PaymentActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String error(PaymentActivity screen, int id) {
        return String.valueOf(((TextView) screen.findViewById(id)).getError());
    }

    @Test
    public void personalDetailsThenTheAddress() {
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
        assertEquals("This field is required", error(screen, R.id.et_first_name));
        type(screen, R.id.et_first_name, "James");
        type(screen, R.id.et_last_name, "Carter");
        type(screen, R.id.social_number, "6789");
        tap(screen, R.id.btn_next);
        assertEquals("This field is required", error(screen, R.id.date_of_birth));
        // the birth date from the picker
        tap(screen, R.id.date_of_birth);
        DatePickerDialog picker = (DatePickerDialog) screen.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        picker.onDayOfMonthSelected(1990, 2, 7);
        picker.notifyOnDateListener();
        assertEquals("03/07/1990", ((TextView) screen.findViewById(R.id.date_of_birth)).getText().toString());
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
        assertTrue(screen.isFinishing());
        assertEquals("1990-03-07", screen.getPaymentOneData().get("db"));
        assertEquals("6789", screen.getPaymentOneData().get("lSSSn"));
        assertEquals("23219", screen.getPaymentTwoData().get("pos"));
    }
}
