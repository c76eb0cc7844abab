/*
 * Acts as a screen with no visible UI of its own between the end of a job and the main screen. On
 * first creation it reads the job details from the intent. If the driver's company requires a
 * trip-end picture and the network is up, it launches TakeAssociateImage for a result, first
 * pausing the floating CameraViewService when that service is running. The result callback
 * restarts the camera service when permissions and settings allow, then posts the returned image
 * value with the job id through submitImageUrlToAPI. Each outcome of the picture flow ends in
 * finishNow, and the shared Progress dialog is dismissed in the network callbacks before
 * finishing.
 */
package driver.cab.com.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.communication.response.MediaTypeUtils;
import driver.cab.com.dialog.Progress;
import driver.cab.com.models.FileUploadPath;
import driver.cab.com.surveillanceCamera.CameraViewService;
import driver.cab.com.ui.autopic.TakeAssociateImage;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.FilenameUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class BlankSupportingActivity extends AutoConnectActivity {

    /**
     * Copied from the launching intent in onCreate; jobId goes to both the picture activity and
     * the server request.
     */
    private String jobId, tripId, memberName, memberPh;
    private Progress dialog;
    /**
     * Stays empty unless the launching intent carries an associateImage extra.
     */
    private String associateImage = "";
    /**
     * True means finishNow only closes this activity so the caller stays beneath it; false means
     * the task is cleared and MainScreenActivity starts fresh.
     */
    private boolean doNotRemoveStack;
    /**
     * Driven by the driver company's profile flag; when false, gotoMainActivity skips the picture
     * step entirely and finishes at once.
     */
    private boolean isTakeTripEndPicture = false;
    /**
     * Profile loaded once in onCreate; a null profile or company leaves the picture step disabled.
     */
    User u;

    // ------------------------------------------------------------------------
    // ON CREATE

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank_supporting);

        ButterKnife.bind(this);

        // Phones are locked to portrait, while tablets keep the system orientation.
        if (!Utils.isTablet(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        isTakeTripEndPicture = false;
        u = UserData.getProfileInfo(this);
        // The guard leaves the flag false when the profile, the company or the flag itself is
        // missing, so the assignment below only ever sets it to true.
        if (u != null && u.getDriverCompany()!=null && u.getDriverCompany().isTakeTripEndImage()) {
            isTakeTripEndPicture = u.getDriverCompany().isTakeTripEndImage();
        }

        jobId = getIntent().getStringExtra("jobId");
        tripId = getIntent().getStringExtra("tripId");
        memberName = getIntent().getStringExtra("memberName");
        memberPh = getIntent().getStringExtra("memberPh");

        // set the associate image
        if (getIntent().hasExtra("associateImage")) {
            associateImage = getIntent().getStringExtra("associateImage");
        }

        // A missing extra counts as false, so by default the task is cleared and the main screen
        // is reopened.
        if (getIntent().hasExtra(CommonKeys.KEY_DO_NOT_REMOVE_STACK)) {
            doNotRemoveStack = getIntent().getBooleanExtra(CommonKeys.KEY_DO_NOT_REMOVE_STACK, false);
        } else {
            doNotRemoveStack = false;
        }

        // Built here but only shown by uploadAssociateImageToAPI; dismissal happens inside the
        // Retrofit callbacks.
        dialog = new Progress();
        dialog.make(this);
        dialog.setMessage(getString(R.string.please_wait));

        // now go to main activity
        if (savedInstanceState == null) {
            gotoMainActivity();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({})
    public void onViewClicked(View view) {
        view.getId();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // --------------------------------------------------------------------------
    // MOVE TO MAIN ACTIVITY

    private void gotoMainActivity() {
        if (associateImage != null && !associateImage.isEmpty()) {
        }

        // show the picker and upload the photo (if enabled)
        if (isTakeTripEndPicture) {
            // Without network the image could not reach the server, so the picture step is
            // skipped.
            if (Utils.isInternetAvailable(this)) {

                // The service is paused only when the overlay permission and the camera, audio and
                // foreground-camera permissions are all granted and the service is running; in
                // every other case the picture activity starts without touching the service.
                if (Settings.canDrawOverlays(this)) {
                    if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED
                    ) {
                        if (MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                            // close the surveillance camera window while the picture is taken
                            MyApplication.getApplication().stopCamera = true;
                            Intent service = new Intent(this, CameraViewService.class);
                            // Action code 5432 travels to the running service as the
                            // surveillance_actions extra.
                            service.putExtra("surveillance_actions", 5432);
                            startForegroundService(service);
                        }
                    }
                }
                // The picture activity receives the job id under the key "jobID".
                Intent intent = new Intent(this, TakeAssociateImage.class);
                intent.putExtra("jobID", jobId);
                associateImageResultLauncher.launch(intent);
            } else {
                // if not internet, directly go to the main activity page
                finishNow();
            }
        } else {
            // if disabled, directly go to the main activity page
            finishNow();
        }
    }

    /**
     * Final step of every branch in the picture and upload flow.
     */
    private void finishNow() {
        if (doNotRemoveStack) {
            finish();
        } else {
            Intent intentLogin = new Intent(this, MainScreenActivity.class);
            // CLEAR_TASK together with NEW_TASK removes every activity in the task, so back from
            // the main screen cannot return here.
            intentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intentLogin);
            finish();
        }
    }

    /**
     * Registered in a field initializer so registration happens during construction, because the
     * Activity Result API rejects registering once the activity has reached STARTED.
     */
    ActivityResultLauncher<Intent> associateImageResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Cleared before the result code is checked, so it resets on a cancel as well as
                // on success.
                MyApplication.getApplication().stopCamera = false;
                // restart the surveillance camera window if it is enabled
                if (Settings.canDrawOverlays(this)) {
                    // Restart needs all of these: overlay and the three permissions granted, the
                    // service not already running, a profile with an id, a company with camera
                    // enabled, and the SHOW_CAMERA_OVERLAY preference (default true).
                    if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED
                            &&!MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                        if (UserData.getProfileInfo(this) != null && UserData.getProfileInfo(this).getId() != null &&
                                UserData.getProfileInfo(this).getDriverCompany() != null && UserData.getProfileInfo(this).getDriverCompany().isCamera() &&
                                SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.SHOW_CAMERA_OVERLAY, true)) {
                            Intent service = new Intent(this, CameraViewService.class);
                            // Action code 9876 travels to the service as the surveillance_actions
                            // extra.
                            service.putExtra("surveillance_actions", 9876);
                            startForegroundService(service);
                        }
                    }
                }

                // Any other code, such as a cancel from the back button, skips the upload and
                // finishes.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();

                    // An empty string is sent as associateImageType when the result carries no
                    // "type" extra.
                    String imageType = "";
                    if (data != null && data.hasExtra("type")) {
                        imageType = data.getStringExtra("type");
                    }

                    // A non-empty base64 extra takes priority, then oldImage, and otherwise the
                    // activity just finishes. For example, base64 = "" with oldImage present sends
                    // the oldImage value.
                    if (data != null && data.hasExtra("base64")) {
                        String b64Str = data.getStringExtra("base64");
                        if (b64Str != null && !b64Str.isEmpty()) {
                            // we got base64 encoded string from the take photo activity
                            // upload this to the server
                            submitImageUrlToAPI(b64Str, jobId, imageType);
                        } else {

                            if (data.hasExtra("oldImage")) {
                                // we got old image, push that to API
                                String oldUrl = data.getStringExtra("oldImage");
                                submitImageUrlToAPI(oldUrl, jobId, imageType);
                            } else {
                                // go back to previous exit page
                                finishNow();
                            }

                        }
                    } else if (data != null && data.hasExtra("oldImage")) {
                        String oldUrl = data.getStringExtra("oldImage");
                        submitImageUrlToAPI(oldUrl, jobId, imageType);
                    } else {
                        // go back to previous exit page
                        finishNow();
                    }
                } else {
                    // issue, go back to main page
                    finishNow();
                }
            });

    /**
     * Sends the file as a multipart upload and, when the server answers with a location, forwards
     * that location to submitImageUrlToAPI. The dialog stays up until one of the two calls ends.
     */
    private void uploadAssociateImageToAPI(File imgFile, String imageType) {
        dialog.show();

        Retrofit retrofit = MyApplication.getApplication().getRetrofit();
        RequestAPIs getTrips = retrofit.create(RequestAPIs.class);

        Call<FileUploadPath> call = getTrips.uploadSignatureImage(
                "JWT " + UserData.getToken(this),
                makeParams(imgFile));
        call.enqueue(new Callback<FileUploadPath>() {
            @Override
            public void onResponse(Call<FileUploadPath> call, Response<FileUploadPath> response) {
                FileUploadPath fileUploadPath = response.body();
                // Retrofit returns a null body for non-2xx responses, so a server error ends here
                // without submitting anything.
                if (fileUploadPath != null && fileUploadPath.getLocation() != null) {

                    // The dialog is not dismissed here; submitImageUrlToAPI's callbacks dismiss
                    // it.
                    submitImageUrlToAPI(fileUploadPath.getLocation(), jobId, imageType);

                } else {
                    finishNow();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<FileUploadPath> call, Throwable t) {
                t.printStackTrace();
                if (dialog != null) {
                    dialog.dismiss();
                }
                finishNow();
            }

        });
    }

    private Map<String, RequestBody> makeParams(File imgFile) {
        Map<String, RequestBody> params = new HashMap<>();
        // As a multipart part-map key, this string closes the quoted part name early, so the
        // header reads name="file"; filename="photo.jpg" for a file at /x/photo.jpg.
        params.put("file\"; filename=\"" + FilenameUtils.getName(imgFile.getAbsolutePath()), MediaTypeUtils.makeMultiFormRequest(imgFile));
        return params;
    }

    /**
     * Posts a JSON string holding jobId, associateImage and associateImageType. The second
     * argument holds either base64 data or an image location or old-image value, depending on the
     * caller.
     */
    private void submitImageUrlToAPI(String imageBase64, String jobId, String imageType) {

        Retrofit retrofit2 = MyApplication.getApplication().getRetrofit();
        RequestAPIs getTrips2 = retrofit2.create(RequestAPIs.class);

        JSONObject postObj = new JSONObject();
        // Android's JSONObject drops a key whose value is null, so a null jobId or type is left
        // out of the body rather than causing a failure.
        try {
            postObj.put("jobId", jobId);
            postObj.put("associateImage", imageBase64);
            postObj.put("associateImageType", imageType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Call<CommonResponse> call2 = getTrips2.submitImageUrlForJob(
                "JWT " + UserData.getToken(this),
                postObj.toString());

        // Both callbacks dismiss the dialog and finish without reading the response, so an HTTP
        // error from the server still leaves the screen.
        call2.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call2, Response<CommonResponse> response2) {

                // return to main activity
                if (dialog != null) {
                    dialog.dismiss();
                }

                finishNow();
            }

            @Override
            public void onFailure(Call<CommonResponse> call2, Throwable t) {
                t.printStackTrace();

                if (dialog != null) {
                    dialog.dismiss();
                }

                finishNow();
            }

        });
    }

    // --------------------------------------------------------------------------

}
