/*
 * Collects a redrawn signature for a job and stores it in two server calls. onClick writes the
 * pad's bitmap to a PNG in the cache directory, uploadSignature sends it as a multipart file and
 * gets back its location, and submitSignature posts that location with jobId to the job. The
 * progress dialog is shown before the upload and stays up across both calls. Each failure path
 * dismisses it and shows an error, leaving the screen open for another try, and only a successful
 * second call sets RESULT_OK and finishes.
 */
package driver.cab.com.DynamicFareModule.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.github.gcacace.signaturepad.views.SignaturePad;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.communication.response.MediaTypeUtils;
import driver.cab.com.dialog.Progress;
import driver.cab.com.models.FileUploadPath;
import driver.cab.com.ui.AutoConnectActivity;
import driver.cab.com.utils.FilenameUtils;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Takes the member's signature of a past trip again ("data1" is the job id): the drawn signature is
 * uploaded as a PNG file and its location set on the job as its signature image. RESULT_OK tells
 * the caller to reload the trip.
 */
public class UpdateSignatureActivity extends AutoConnectActivity implements View.OnClickListener {
    private SignaturePad mPad;
    /**
     * Read from the "data1" extra; it names the cache file and goes into the submitted JSON, so a
     * missing extra gives "signature_null.png" and a null jobId in the request.
     */
    private String jobId;
    private Progress mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_signature);
        mPad = findViewById(R.id.signature_pad);
        findViewById(R.id.clear).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        jobId = getIntent().getStringExtra("data1");
        // Made once here and reused by both network calls, so one dialog spans the whole
        // upload-then-submit sequence.
        mProgress = new Progress();
        mProgress.make(this);
        mProgress.setMessage(getString(R.string.please_wait));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clear) {
            mPad.clear();
        } else if (v.getId() == R.id.save) {
            // An empty pad is refused before any file is written or request is sent.
            if (mPad.isEmpty()) {
                Utils.showNotifier(this, getString(R.string.insrt_sig), "WARNING");
                return;
            }
            try {
                // The name depends only on the job, so saving again for the same job overwrites
                // the earlier file; for example, job 42 always writes signature_42.png.
                File file = new File(getCacheDir(), "signature_" + jobId + ".png");
                FileOutputStream out = new FileOutputStream(file);
                // PNG is lossless, so the quality value of 100 has no effect.
                mPad.getSignatureBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
                // Closed before the upload starts so the file is complete when it is read.
                out.close();
                uploadSignature(file);
            } catch (Exception e) {
                e.printStackTrace();
                Utils.showNotifier(this, getString(R.string.error_occured), "ERROR");
            }
        }
    }

    private void uploadSignature(File mediaFile) {
        mProgress.show();
        RequestAPIs apis = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        // The part name closes its own quote to carry the file name, as the other uploads do.
        requestBodyMap.put("file\"; filename=\"" + FilenameUtils.getName(mediaFile.getAbsolutePath()), MediaTypeUtils.makeMultiFormRequest(mediaFile));
        apis.uploadSignatureImage("JWT " + UserData.getToken(this), requestBodyMap).enqueue(new Callback<FileUploadPath>() {
            @Override
            public void onResponse(Call<FileUploadPath> call, Response<FileUploadPath> response) {
                // A null body (a non-2xx reply or one that could not be parsed) and a missing
                // location both end the flow here without the second call.
                FileUploadPath mResponse = response.body();
                if (mResponse != null && mResponse.getLocation() != null) {
                    // The progress dialog stays up; submitSignature's callbacks dismiss it.
                    submitSignature(mResponse.getLocation());
                } else {
                    mProgress.dismiss();
                    Utils.showNotifier(UpdateSignatureActivity.this, getString(R.string.error_occured), "ERROR");
                }
            }

            @Override
            public void onFailure(Call<FileUploadPath> call, Throwable t) {
                t.printStackTrace();
                mProgress.dismiss();
                Utils.showNotifier(UpdateSignatureActivity.this, t.getMessage(), "ERROR");
            }
        });
    }

    private void submitSignature(String imageUrl) {
        RequestAPIs apis = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        JSONObject object = new JSONObject();
        try {
            object.put("jobId", jobId);
            object.put("signatureImage", imageUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apis.submitImageUrlForJob("JWT " + UserData.getToken(this), object.toString()).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                mProgress.dismiss();
                // Success needs both a parsed body and its success flag. Otherwise
                // response.message() is the HTTP status text, not a message from the server body.
                if (response.body() != null && response.body().isSuccess()) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Utils.showNotifier(UpdateSignatureActivity.this, response.message(), "ERROR");
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                t.printStackTrace();
                mProgress.dismiss();
                Utils.showNotifier(UpdateSignatureActivity.this, t.getMessage(), "ERROR");
            }
        });
    }
}
