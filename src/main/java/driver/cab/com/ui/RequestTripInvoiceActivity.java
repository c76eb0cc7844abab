/*
 * Lets the driver ask for a trip invoice to be sent to an email address or phone number.
 * ButterKnife binds the form, and the request button first checks that at least one field has text
 * before callInvoiceRequestAPI posts both values as JSON for the jobId from the launching intent.
 * A single Progress dialog, built in onCreate, is shown before each call and dismissed in every
 * response and failure path. After a success the screen goes back after one second.
 */
package driver.cab.com.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.request.RequestInvoice;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.dialog.Progress;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontButton;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestTripInvoiceActivity extends BaseActivity{
    @BindView(R.id.main_view)
    LinearLayout mainView;
    @BindView(R.id.email_et)
    EditText emailET;
    @BindView(R.id.phone_et)
    EditText phoneET;
    @BindView(R.id.request)
    FontButton requestBtn;
    @BindView(R.id.dismiss)
    FontButton dismissBtn;
    private String jobId;
    private TextView toolbarTitle;
    private Progress dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_invoice);
        ButterKnife.bind(this);
        toolbarTitle = findViewById(R.id.title);
        toolbarTitle.setText("Trip Invoice");
        // This is null when the launching intent has no "jobId" extra; it is passed unchanged to
        // requestInvoice.
        jobId = getIntent().getStringExtra("jobId");
        // One progress dialog is created here and reused for every request.
        dialog = new Progress();
        dialog.make(this);
        dialog.setMessage(getString(R.string.please_wait));

        emailET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        phoneET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.request, R.id.dismiss})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.request:
                // A request is only blocked when both fields are empty. Either one is enough, and
                // no format check is made.
                if (emailET.getText().toString().length()==0&&phoneET.getText().toString().length()==0){
                    Utils.showNotifier(this,getString(R.string.pls_entr_em_ph),"WARNING");
                }else {
                    callInvoiceRequestAPI();
                }
                break;
            case R.id.dismiss:
                // Dismiss leaves without sending anything.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Starts MainScreenActivity as the root of a fresh task, clearing the existing task, then
     * finishes this screen.
     */
    private void gotoMainActivity() {
        Intent newIntent = new Intent(this, MainScreenActivity.class);
        newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(newIntent);
        finish();
    }


    private void callInvoiceRequestAPI() {
        // The keyboard is hidden before the progress dialog covers the form.
        Utils.hideKeyboard(mainView);
        dialog.show();
        JSONObject requestJson = new JSONObject();
        // Both keys are always sent, so an untouched field goes as an empty string; a JSON error
        // is only logged.
        try {
            requestJson.put("email", emailET.getText().toString());
            requestJson.put("contactNumber", phoneET.getText().toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        RequestInvoice requestInvoice = MyApplication.getApplication().getRetrofit().create(RequestInvoice.class);
        // The saved token is sent with a "JWT " prefix, and the body goes as a JSON string.
        Call<CommonResponse> responseCall = requestInvoice.requestInvoice("JWT " + UserData.getToken(this), jobId, requestJson.toString());

        // The call runs asynchronously; on Android, Retrofit delivers these callbacks on the main
        // thread, so views and dialogs can be touched directly.
        responseCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.isSuccessful()) {
                    CommonResponse commonResponse = response.body();
                    // Success needs both an HTTP 2xx status and a true success flag in the body;
                    // otherwise the HTTP reason phrase is shown.
                    if (commonResponse != null && commonResponse.isSuccess()) {
                        Utils.showNotifier(RequestTripInvoiceActivity.this,commonResponse.getMessage(),"SUCCESS");
                        // The one-second delay keeps the success notice visible before the screen
                        // goes back.
                        new Handler().postDelayed(() -> {
                            onBackPressed();
                        },1000);
                    } else {
                        Utils.showNotifier(RequestTripInvoiceActivity.this, response.message(), "ERROR");
                    }
                } else {
                    try {
                        // The error body is read for a "message" field; an unreadable body or a
                        // missing key falls back to the HTTP status message.
                        JSONObject obj = new JSONObject(response.errorBody().string());
                        Utils.showNotifier(RequestTripInvoiceActivity.this, obj.getString("message"), "ERROR");
                    } catch (Exception e) {
                        Utils.showNotifier(RequestTripInvoiceActivity.this, response.message(), "ERROR");
                    }
                }
                // Runs after every response branch, so the progress dialog never stays up after a
                // reply.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                t.printStackTrace();
                // On a network or conversion failure, the dialog is closed and the exception text
                // is shown.
                dialog.dismiss();
                Utils.showNotifier(RequestTripInvoiceActivity.this, t.getMessage(), "ERROR");
            }
        });
    }
}
