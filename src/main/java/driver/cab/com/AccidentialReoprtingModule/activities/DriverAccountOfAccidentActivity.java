/*
 * Checks that the driver typed an account, sends it as step 7 to the report whose id the earlier
 * steps stored, replaces the stored report with the server's reply, and closes. A progress dialog
 * covers the request and is dismissed in both callbacks. On an error the screen stays open with
 * the text in place for another try.
 */
package driver.cab.com.AccidentialReoprtingModule.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.annotation.NonNull;

import driver.cab.com.AccidentialReoprtingModule.models.AccidentalReport;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.request.RequestAccidentReport;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The accident report's step after the witnesses (ActivityUtils.startDriverAccountOfAccidentActivity):
 * the driver's own account of the accident, saved to the stored report on the server (step 7);
 * the screen closes on the server's answer.
 */
public class DriverAccountOfAccidentActivity extends BaseActivity {

    /**
     * The text box read when Proceed is tapped; it is set once in onCreate.
     */
    private EditText account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_account_of_accident);
        setActionBarTitle(FontUtils.getStyledTitle(this, R.string.driver_account, Fonts.helviteca.getName()));
        account = findViewById(R.id.driver_account);
        findViewById(R.id.proceed_btn).setOnClickListener(v -> {
            // Text made only of spaces counts as empty. For example, "   " trims to "", so the
            // field error shows and nothing is sent.
            if (account.getText().toString().trim().isEmpty()) {
                account.setError(getString(R.string.error_must_field));
            } else {
                // The trimmed text is what gets sent, not the raw field content.
                save(account.getText().toString().trim());
            }
        });
    }

    private void save(String text) {
        JSONObject body = new JSONObject();
        try {
            // Only step and driverAccount go in the body; the report is chosen by the id passed
            // alongside, not by anything in the body.
            body.put("step", 7);
            body.put("driverAccount", text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Utils.showDialogs2(this);
        // The id comes from the report stored by BasicInfoActivity and refreshed by each later
        // step, so this screen depends on those having run first.
        AccidentalReport report = SharedPrefers.getAccidentalReport(this);
        MyApplication.getApplication().getRetrofit().create(RequestAccidentReport.class)
                .saveAccidentalReport("JWT " + UserData.getToken(this), report.get_id(), body.toString())
                .enqueue(new Callback<AccidentalReport>() {
                    @Override
                    public void onResponse(@NonNull Call<AccidentalReport> call, @NonNull Response<AccidentalReport> response) {
                        Utils.dissmissdialog();
                        if (response.isSuccessful() && response.body() != null) {
                            // The reply replaces the stored report, so anything that reads it
                            // later sees the saved account.
                            SharedPrefers.saveAccidentalReport(DriverAccountOfAccidentActivity.this, response.body());
                            Utils.showNotifier(DriverAccountOfAccidentActivity.this, getString(R.string.accident_report_saved), "SUCCESS");
                            // Success closes the screen after the notice; this screen starts no
                            // further step.
                            finish();
                        } else {
                            // An unsuccessful reply leaves the screen open, so the same text can
                            // be sent again.
                            Utils.showNotifier(DriverAccountOfAccidentActivity.this, response.message(), "ERROR");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<AccidentalReport> call, @NonNull Throwable t) {
                        Utils.dissmissdialog();
                        // Network errors and replies that cannot be read arrive here; nothing is
                        // stored and the screen stays open.
                        Utils.showNotifier(DriverAccountOfAccidentActivity.this, t.getMessage(), "ERROR");
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow acts like back and leaves without saving the account.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
