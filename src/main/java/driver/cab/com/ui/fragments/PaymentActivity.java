/*
 * The step fragments call back into this activity. Steps one and two store their fields through
 * savePaymentOne and savePaymentTwo into two maps that live as long as the activity, and each
 * fragment reads its map back through the getters to refill its fields. savePaymentThree merges
 * both maps and the account number into one JSON object and emits it over the shared WebIO socket.
 * The reply arrives on a listener registered in onCreate and removed in onDestroy, and it is
 * posted to the main thread before it touches the UI.
 */
package driver.cab.com.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import driver.cab.com.R;
import driver.cab.com.communication.Events;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.CommonActivity;
import driver.cab.com.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Host of the payment details steps: personal details (PaymentOneFragment), the address
 * (PaymentTwoFragment), then the bank account (PaymentThreeFragment). The answers are kept here so
 * each step shows them again on the way back; the last step sends all of them to the server
 * (socket "createMerchantDriver"), and the screen closes when the server has taken them.
 */
public class PaymentActivity extends CommonActivity {

    /**
     * Toolbar title text; each step sets it in its own onResume through setTopTitle.
     */
    private TextView titleTv;
    /**
     * Step one's answers under the short keys fn, ln, lSSSn and db; savePaymentThree copies these
     * keys into the request unchanged.
     */
    private final HashMap<String, String> paymentOneData = new HashMap<>();
    /**
     * Step two's answers under sta, lc, re and pos; none of these keys overlap step one's, so
     * merging the two maps loses nothing.
     */
    private final HashMap<String, String> paymentTwoData = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_layout);
        Toolbar toolbar = findViewById(R.id.app_toolbar_actionbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        titleTv = findViewById(R.id.title_tv);
        // The listener is registered before any step can submit, and the matching remove in
        // onDestroy keeps it from outliving the activity.
        WebIO.getInstance().addEvent(Events.ADD_PAYMENT_BANK_INFO, bankInfoListener);

        // On recreation the fragment manager restores whichever step was showing, so adding step
        // one again here would put a second copy over it.
        if (savedInstanceState == null) {
            // The activity's intent extras become the step's arguments; the later steps get the
            // same bundle.
            Fragment f = Fragment.instantiate(this, PaymentOneFragment.TAG, getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, f, PaymentOneFragment.TAG)
                    .commit();
        }
    }

    public void setTopTitle(String title) {
        titleTv.setText(title);
    }

    /**
     * Returns the live map, not a copy, so a fragment reading it sees the latest saved answers.
     */
    public HashMap<String, String> getPaymentOneData() {
        return paymentOneData;
    }

    public HashMap<String, String> getPaymentTwoData() {
        return paymentTwoData;
    }

    /**
     * put overwrites earlier values, so going back and submitting step one again replaces its
     * answers instead of adding to them.
     */
    public void savePaymentOne(String firstName, String lastName, String socialNumber, String dateOfBirth) {
        paymentOneData.put("fn", firstName);
        paymentOneData.put("ln", lastName);
        paymentOneData.put("lSSSn", socialNumber);
        paymentOneData.put("db", dateOfBirth);
    }

    public void savePaymentTwo(String streetAddress, String locality, String region, String postalCode) {
        paymentTwoData.put("sta", streetAddress);
        paymentTwoData.put("lc", locality);
        paymentTwoData.put("re", region);
        paymentTwoData.put("pos", postalCode);
    }

    /**
     * Reuses a step-two fragment the manager already knows under its tag before creating a new
     * one; addToBackStack lets Back return to step one.
     */
    public void replacePaymentTwoFragment() {
        Fragment f = getSupportFragmentManager().findFragmentByTag(PaymentTwoFragment.TAG);
        if (f == null) {
            f = Fragment.instantiate(this, PaymentTwoFragment.TAG, getIntent().getExtras());
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, f, PaymentTwoFragment.TAG)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Same pattern as step two: reuse by tag, otherwise create it with the intent extras, and push
     * it on the back stack so Back returns to the address step.
     */
    public void replacePaymentThreeFragment() {
        Fragment f = getSupportFragmentManager().findFragmentByTag(PaymentThreeFragment.TAG);
        if (f == null) {
            f = Fragment.instantiate(this, PaymentThreeFragment.TAG, getIntent().getExtras());
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, f, PaymentThreeFragment.TAG)
                .addToBackStack(null)
                .commit();
    }

    /** Sends the three steps' answers; the server's answer comes to bankInfoListener. */
    public void savePaymentThree(String accountNumber) {
        // The result is one flat object such as {fn, ln, lSSSn, db, sta, lc, re, pos,
        // accountNumber}; a step that was never saved simply contributes no keys.
        JSONObject data = new JSONObject();
        try {
            for (Map.Entry<String, String> e : paymentOneData.entrySet()) data.put(e.getKey(), e.getValue());
            for (Map.Entry<String, String> e : paymentTwoData.entrySet()) data.put(e.getKey(), e.getValue());
            data.put("accountNumber", accountNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The progress dialog stays open until bankInfoListener receives the server's reply or
        // emit reports failure.
        Utils.showDialogs2(this);
        // A false return from emit is treated as no connection: the dialog closes at once and the
        // screen does not wait for a reply.
        if (!WebIO.getInstance().emit(Events.ADD_PAYMENT_BANK_INFO, data)) {
            Utils.dissmissdialog();
            Utils.showNotifier(this, getString(R.string.please_enable_your_internet), "ERROR");
        }
    }

    /**
     * The handler is created while the activity is being constructed on the main thread, so the
     * work posted to it runs there.
     */
    private final Handler handler = new Handler();
    private final FixBugListener bankInfoListener = new FixBugListener() {
        @Override
        public void call(String json) {
            // The socket callback can arrive on another thread, so the dialog and notifier are
            // only used inside the posted block.
            handler.post(() -> {
                Utils.dissmissdialog();
                // If Gson cannot map the reply to an object, for example an empty string, the
                // result is null, and the driver sees the generic error text.
                CommonResponse response = new Gson().fromJson(json, CommonResponse.class);
                if (response != null && response.isSuccess()) {
                    Utils.showNotifier(PaymentActivity.this, response.getMessage(), "SUCCESS");
                    // Only a successful reply closes the screen; after a failure the driver stays
                    // on the bank step and can submit again.
                    finish();
                } else {
                    Utils.showNotifier(PaymentActivity.this, response == null ? getString(R.string.error_occured) : response.getMessage(), "ERROR");
                }
            });
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WebIO.getInstance().remove(Events.ADD_PAYMENT_BANK_INFO, bankInfoListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's Up arrow goes through onBackPressed, so it steps back through the payment
        // steps before it closes the activity.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
