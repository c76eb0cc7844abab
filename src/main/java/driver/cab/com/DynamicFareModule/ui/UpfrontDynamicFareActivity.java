/*
 * Gets and settles the up-front fare of a trip over the socket connection. onCreate registers two
 * listeners on WebIO and emits "upFrontFare"; the fare reply fills jobInfo and the total. Only
 * after that does the cash button emit "upFrontPayment", whose successful reply sets RESULT_OK and
 * finishes. Both requests carry the same jobId, toll, wait time and stop count read from the
 * intent. onDestroy removes both listeners, so replies that arrive after the screen closes are not
 * handled here.
 */
package driver.cab.com.DynamicFareModule.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.DynamicFareModule.models.TripResponse;
import driver.cab.com.R;
import driver.cab.com.dialog.Progress;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.AutoConnectActivity;
import driver.cab.com.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The up-front fare of a started dynamic-fare trip: asks the server for the fare with the trip's
 * current toll, wait time and stops ("upFrontFare"), shows it, and records it as paid in cash
 * ("upFrontPayment"). Only a recorded payment returns RESULT_OK.
 */
public class UpfrontDynamicFareActivity extends AutoConnectActivity implements View.OnClickListener {
    public static int REQUEST_RESULT = 2235;

    private String jobId;
    /**
     * Set only by a successful fare reply; while it is null the cash button does nothing, so a
     * payment cannot be sent before a fare is known.
     */
    private TripInfo jobInfo;
    private TextView total;
    private View container;
    private Progress progress;

    /**
     * Handles the fare reply; the work is posted to the main thread because it touches views and
     * the progress dialog.
     */
    private final FixBugListener fareListener = new FixBugListener() {
        @Override
        public void call(final String res) {
            Utils.print("upFrontFare: " + res);
            runOnUiThread(() -> {
                progress.dismiss();
                // A reply that Gson reads as null falls to the error branch along with an
                // unsuccessful one.
                TripResponse response = new Gson().fromJson(res, TripResponse.class);
                if (response != null && response.isSuccess() && response.getDispatch() != null) {
                    jobInfo = response.getDispatch();
                    // Without fare details the total keeps whatever text it had before.
                    if (jobInfo.getJobFareDetailBean() != null) {
                        total.setText("$" + Utils.roundTwoDigits(jobInfo.getJobFareDetailBean().getTotalFare()));
                    }
                } else {
                    Utils.showError(container, response != null ? response.getMessage() : getString(R.string.error_occured));
                }
            });
        }
    };

    /**
     * Handles the payment reply; only success closes the screen, and a failure leaves it open so
     * cash can be tapped again.
     */
    private final FixBugListener paymentListener = new FixBugListener() {
        @Override
        public void call(final String res) {
            Utils.print("upFrontPayment: " + res);
            runOnUiThread(() -> {
                progress.dismiss();
                TripResponse response = new Gson().fromJson(res, TripResponse.class);
                if (response != null && response.isSuccess()) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Utils.showError(container, response != null ? response.getMessage() : getString(R.string.error_occured));
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upfront_dynamic_fare);
        container = findViewById(R.id.container);
        total = findViewById(R.id.total);
        findViewById(R.id.cash).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        jobId = getIntent().getStringExtra("data1");
        progress = new Progress();
        progress.make(this);
        progress.setMessage(getString(R.string.please_wait));
        WebIO.getInstance().addEvent("upFrontFare", fareListener);
        WebIO.getInstance().addEvent("upFrontPayment", paymentListener);
        emit("upFrontFare", null);
    }

    /**
     * Builds and sends one socket request; paymentType is null for the fare request and set only
     * for the payment.
     */
    private void emit(String event, String paymentType) {
        try {
            JSONObject object = new JSONObject();
            object.put("jobId", jobId);
            if (paymentType != null) {
                object.put("jobPaymentType", paymentType);
            }
            // Toll, wait time and stops are read from the intent on every call, defaulting to 0
            // when absent, so both requests describe the same trip state.
            object.put("jobTollFee", getIntent().getDoubleExtra("tol", 0));
            object.put("additionalWaitTime", getIntent().getDoubleExtra("waijt", 0));
            object.put("stops", getIntent().getIntExtra("stip", 0));
            progress.show();
            // When emit returns false no reply is awaited, so the progress dialog is dismissed at
            // once instead of waiting.
            if (!WebIO.getInstance().emit(event, object)) {
                progress.dismiss();
                Utils.showError(container, getString(R.string.unable_to_complete_transaction));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cash) {
            if (jobInfo != null) {
                // The payment type sent is the localized "cash" string in lower case.
                emit("upFrontPayment", getString(R.string.cash).toLowerCase());
            }
        } else if (v.getId() == R.id.cancel) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WebIO.getInstance().remove("upFrontFare", fareListener);
        WebIO.getInstance().remove("upFrontPayment", paymentListener);
    }
}
