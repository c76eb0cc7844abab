/*
 * Builds a step-1 body from the trip's job id and posts it with the stored token while a progress
 * dialog shows. When the reply is usable, the report goes to SharedPrefers before the next screen
 * opens. The later steps read the report id back from there, so this save has to happen before
 * they start.
 */
package driver.cab.com.AccidentialReoprtingModule.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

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
 * First step of the accident report for a trip (ActivityUtils.startBasicInfoActivity): shows the
 * trip's track id ("tag_track_id"); Proceed creates the report on the server for the trip
 * ("tag_job_id"), stores the server's report (its id is what the next steps save under) and opens
 * the date-and-location step with the same extras ("tag_report", "tag_job_id", "tag_track_id",
 * "tag_is_new").
 */
public class BasicInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_info);
        setActionBarTitle(FontUtils.getStyledTitle(BasicInfoActivity.this, R.string.basic_info, Fonts.helviteca.getName()));
        ((TextView) findViewById(R.id.track_id)).setText(getIntent().getStringExtra("tag_track_id"));
        // Each tap that reaches this listener sends its own create request.
        findViewById(R.id.proceed_btn).setOnClickListener(v -> createReport());
    }

    private void createReport() {
        JSONObject body = new JSONObject();
        try {
            // The server tells the steps apart by "step". Here 1 creates the report, while steps 2
            // and 7 on the other screens update an existing report by its id.
            body.put("step", 1);
            body.put("jobId", getIntent().getStringExtra("tag_job_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The progress dialog is dismissed in both callbacks, so every way out of the request
        // closes it.
        Utils.showDialogs2(this);
        // The token is sent with a "JWT " prefix, and the body is sent as a JSON string.
        MyApplication.getApplication().getRetrofit().create(RequestAccidentReport.class)
                .createAccidentalReport("JWT " + UserData.getToken(this), body.toString())
                .enqueue(new Callback<AccidentalReport>() {
                    @Override
                    public void onResponse(@NonNull Call<AccidentalReport> call, @NonNull Response<AccidentalReport> response) {
                        Utils.dissmissdialog();
                        // A 2xx reply with no body is treated as a failure and shows
                        // response.message(), the HTTP status text.
                        if (response.isSuccessful() && response.body() != null) {
                            SharedPrefers.saveAccidentalReport(BasicInfoActivity.this, response.body());
                            // putExtras(getIntent()) copies every extra this screen received, so
                            // the next step gets the same job and track ids.
                            startActivity(new Intent(BasicInfoActivity.this, DateAndLocationActivity.class).putExtras(getIntent()));
                            // the report exists now: back from the next step leaves the report, not this step
                            finish();
                        } else {
                            // On an error the screen stays open, so Proceed can be tapped again.
                            Utils.showNotifier(BasicInfoActivity.this, response.message(), "ERROR");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<AccidentalReport> call, @NonNull Throwable t) {
                        Utils.dissmissdialog();
                        // Network errors and replies that cannot be read arrive here rather than
                        // in onResponse; the screen stays open for another try.
                        Utils.showNotifier(BasicInfoActivity.this, t.getMessage(), "ERROR");
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button and leaves this step without creating a
        // report.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
