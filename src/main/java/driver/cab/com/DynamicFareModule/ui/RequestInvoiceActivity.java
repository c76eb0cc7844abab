/*
 * Lets the driver request an invoice after a trip. The request button checks that an email or a
 * phone number is filled in, then posts both to the server with the stored token and shows the
 * outcome. On success the server's message shows and the screen leaves after a second; on failure
 * the screen stays open with an error so the driver can retry. Dismiss, back and success all exit
 * through one method, which decides whether to open the home screen before finishing.
 */
package driver.cab.com.DynamicFareModule.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.request.RequestInvoice;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.dialog.Progress;
import driver.cab.com.ui.AutoConnectActivity;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Offered after a private trip is finished: sends the trip's invoice (POST
 * /api/jobs/invoice/{jobId}) to the email and/or phone the driver enters, or is dismissed. Either
 * way the driver goes back to the screen below ("doNotRemoveStack") or to the home screen.
 */
public class RequestInvoiceActivity extends AutoConnectActivity implements View.OnClickListener {
    private LinearLayout mainView;
    private EditText emailET;
    private EditText phoneET;
    /**
     * Read from the launching intent; null if the extra is absent.
     */
    private String jobId;
    /**
     * When true, finishing only reveals the screen beneath; when false, the home screen is started
     * first.
     */
    private boolean doNotRemoveStack;
    /**
     * Created once in onCreate and reused for every request.
     */
    private Progress dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_invoice);
        mainView = findViewById(R.id.main_view);
        emailET = findViewById(R.id.email_et);
        phoneET = findViewById(R.id.phone_et);
        TextView title = findViewById(R.id.title);
        title.setText(getString(R.string.trip_invoice));
        findViewById(R.id.request).setOnClickListener(this);
        findViewById(R.id.dismiss).setOnClickListener(this);
        jobId = getIntent().getStringExtra("jobId");
        doNotRemoveStack = getIntent().getBooleanExtra(CommonKeys.KEY_DO_NOT_REMOVE_STACK, false);
        dialog = new Progress();
        dialog.make(this);
        dialog.setMessage(getString(R.string.please_wait));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.request) {
            // At least one of email or phone is needed; both are sent, an empty one as "".
            if (emailET.getText().toString().length() == 0 && phoneET.getText().toString().length() == 0) {
                Utils.showNotifier(this, getString(R.string.pls_entr_em_ph), "WARNING");
            } else {
                callInvoiceRequestAPI();
            }
        } else if (view.getId() == R.id.dismiss) {
            leave();
        }
    }

    @Override
    public void onBackPressed() {
        leave();
    }

    private void leave() {
        if (!doNotRemoveStack) {
            ActivityUtils.startMainScreen(this, false);
        }
        finish();
    }

    private void callInvoiceRequestAPI() {
        Utils.hideKeyboard(mainView);
        dialog.show();
        JSONObject requestJson = new JSONObject();
        try {
            // Empty fields go as empty strings, and the object is sent as JSON text.
            requestJson.put("email", emailET.getText().toString());
            requestJson.put("contactNumber", phoneET.getText().toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        RequestInvoice requestInvoice = MyApplication.getApplication().getRetrofit().create(RequestInvoice.class);
        // The stored token is sent with a "JWT " prefix.
        Call<CommonResponse> responseCall = requestInvoice.requestInvoice("JWT " + UserData.getToken(this), jobId, requestJson.toString());
        responseCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                dialog.dismiss();
                CommonResponse commonResponse = response.body();
                // Success needs all three: an HTTP 2xx status, a parsed body and the body's own
                // success flag.
                if (response.isSuccessful() && commonResponse != null && commonResponse.isSuccess()) {
                    Utils.showNotifier(RequestInvoiceActivity.this, commonResponse.getMessage(), "SUCCESS");
                    // The success notice shows for a second before the screen goes.
                    new Handler().postDelayed(() -> leave(), 1000);
                } else {
                    try {
                        // Reads the server's message from the error body. If that body is absent
                        // (as for a 2xx reply whose flag is false), is not JSON, or has no
                        // message, the catch shows the HTTP status text instead.
                        JSONObject obj = new JSONObject(response.errorBody().string());
                        Utils.showNotifier(RequestInvoiceActivity.this, obj.getString("message"), "ERROR");
                    } catch (Exception e) {
                        Utils.showNotifier(RequestInvoiceActivity.this, response.message(), "ERROR");
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                // Network and parsing failures land here; the screen stays open so the driver can
                // try again.
                t.printStackTrace();
                dialog.dismiss();
                Utils.showNotifier(RequestInvoiceActivity.this, t.getMessage(), "ERROR");
            }
        });
    }
}
