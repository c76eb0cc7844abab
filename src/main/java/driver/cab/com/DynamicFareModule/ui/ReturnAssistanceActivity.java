/*
 * Collects a member's name and phone number for a trip assistance request, sends them to the
 * server, and then sends the driver onward. onCreate reads the job, trip and member extras and the
 * stored profile, fills in the fields and works out whether a trip-end picture is required.
 * Request posts the form through Retrofit and, on success, waits one second before taking the same
 * exit path that Dismiss takes. That exit path either opens the picture screen, pausing the
 * surveillance camera service first when it runs, or finishes at once. The picture result restarts
 * the camera when allowed, submits the image reference for the job and finishes. finishNow either
 * closes only this screen or clears the task back to the main screen, depending on an intent flag.
 */
package driver.cab.com.DynamicFareModule.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import driver.cab.com.DispatcherModule.ui.activities.DispatcherDashboardActivity;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.request.RequestInvoice;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.communication.response.MediaTypeUtils;
import driver.cab.com.dialog.Progress;
import driver.cab.com.models.FileUploadPath;
import driver.cab.com.surveillanceCamera.CameraViewService;
import driver.cab.com.ui.AutoConnectActivity;
import driver.cab.com.ui.MainScreenActivity;
import driver.cab.com.ui.autopic.TakeAssociateImage;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.FilenameUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontButton;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ReturnAssistanceActivity extends AutoConnectActivity {

    /**
     * All four come from intent extras in onCreate and are null when the extra is absent; jobId is
     * sent both with the assistance request and with the picture.
     */
    private String tripId, memberName, memberPh, jobId;
    /**
     * Starts empty and is replaced only when the launching intent carries an associateImage extra.
     */
    private String associateImage = "";
    @BindView(R.id.main_view)
    LinearLayout mainView;
    @BindView(R.id.titleTV)
    LinearLayout topTitleTV;
    @BindView(R.id.tapIcon)
    ImageView tapIcon;
    @BindView(R.id.title)
    TextView titleTV;
    @BindView(R.id.name_et)
    EditText nameET;
    @BindView(R.id.phone_et)
    EditText phoneET;
    @BindView(R.id.request)
    FontButton requestBtn;
    @BindView(R.id.dismiss)
    FontButton dismissBtn;
    private Progress dialog;
    /**
     * True only when the driver company asks for a trip-end picture; it stays false when the
     * profile or company is missing.
     */
    private boolean isTakeTripEndPicture = false;
    User user;
    /**
     * When true, finishNow closes only this screen; when false it restarts the main screen in a
     * cleared task.
     */
    private boolean doNotRemoveStack;

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity reaches STARTED; registering later throws.
     */
    ActivityResultLauncher<Intent> associateImageResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
        // This runs for every result, including a cancelled one, so the flag set in
        // gotoMainActivity is always cleared on return.
        MyApplication.getApplication().stopCamera = false;
        // The camera service is restarted only when it is not already running, overlays are
        // allowed, camera, audio and foreground-camera permissions are granted, the profile has an
        // id and a company with camera enabled, and the overlay preference is on (default true).
        if (!MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
            if (Settings.canDrawOverlays(ReturnAssistanceActivity.this)) {
                int camPermission = ActivityCompat.checkSelfPermission(ReturnAssistanceActivity.this, Manifest.permission.CAMERA);
                int audioPermission = ActivityCompat.checkSelfPermission(ReturnAssistanceActivity.this, Manifest.permission.RECORD_AUDIO);
                int foregroundCameraPermission = ActivityCompat.checkSelfPermission(ReturnAssistanceActivity.this, Manifest.permission.FOREGROUND_SERVICE_CAMERA);
                if (camPermission == PackageManager.PERMISSION_GRANTED && audioPermission == PackageManager.PERMISSION_GRANTED) {
                    if (foregroundCameraPermission == PackageManager.PERMISSION_GRANTED) {
                        if (UserData.getProfileInfo(ReturnAssistanceActivity.this) != null &&
                                UserData.getProfileInfo(ReturnAssistanceActivity.this).getId() != null &&
                                UserData.getProfileInfo(ReturnAssistanceActivity.this).getDriverCompany() != null &&
                                UserData.getProfileInfo(ReturnAssistanceActivity.this).getDriverCompany().isCamera()) {
                            if (SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.SHOW_CAMERA_OVERLAY, true)) {
                                // Restart the surveillance camera overlay
                                Intent intent = new Intent(ReturnAssistanceActivity.this, CameraViewService.class);
                                intent.putExtra("surveillance_actions", 9876);
                                startForegroundService(intent);
                            }

                        }
                    }
                }
            }
        }
        // On RESULT_OK a non-empty base64 extra wins, then the oldImage extra, else the screen
        // finishes; any other result code finishes at once. Example: OK with base64 "" and
        // oldImage present submits oldImage.
        if (result.getResultCode() == RESULT_OK) {
            final Intent intent = result.getData();
            // The type stays empty when the picture screen returns no type extra.
            String type = "";
            if (intent != null && intent.hasExtra("type")) {
                type = intent.getStringExtra("type");
            }
            if (intent != null && intent.hasExtra("base64")) {
                String base64string = intent.getStringExtra("base64");
                if (base64string != null && !base64string.isEmpty()) {
                    submitImageUrlToAPI(base64string, jobId, type);
                } else {
                    if (intent.hasExtra("oldImage")) {
                        submitImageUrlToAPI(intent.getStringExtra("oldImage"), jobId, type);

                    } else {
                        finishNow();
                    }
                }
            } else if (intent != null && intent.hasExtra("oldImage")) {
                submitImageUrlToAPI(intent.getStringExtra("oldImage"), jobId, type);

            } else {
                finishNow();
            }
        } else {
            finishNow();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, because it looks the views up in the layout
        // set here.
        setContentView(R.layout.activity_return_assistance);
        ButterKnife.bind(this);
        // Phones are locked to portrait; tablets keep the default orientation.
        if (!Utils.isTablet(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Hidden by default and shown only when the profile role equals dispatcher, ignoring case.
        tapIcon.setVisibility(View.GONE);

        // The profile may be null, so every use of user below checks it first.
        user = UserData.getProfileInfo(this);
        if (user != null && user.getProfileRole() != null) {
            if (user.getProfileRole().equalsIgnoreCase("dispatcher")) {
                tapIcon.setVisibility(View.VISIBLE);
            }
        }

        isTakeTripEndPicture = false;
        if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isTakeTripEndImage()) {
            isTakeTripEndPicture = user.getDriverCompany().isTakeTripEndImage();
        }
        // For dispatchers, a tap opens the dispatcher dashboard unless the current activity
        // already is that dashboard, which avoids stacking a second copy.
        topTitleTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (user != null && user.getProfileRole() != null && user.getProfileRole().equalsIgnoreCase("dispatcher")) {
                    if (!(MyApplication.getCurrentActivity() instanceof DispatcherDashboardActivity)) {
                        ActivityUtils.startDispatcherDashboardActivity(MyApplication.getCurrentActivity());
                    }
                }
            }
        });

        jobId = getIntent().getStringExtra("jobId");
        tripId = getIntent().getStringExtra("tripId");
        memberName = getIntent().getStringExtra("memberName");
        memberPh = getIntent().getStringExtra("memberPh");
        if (getIntent().hasExtra("associateImage")) {
            associateImage = getIntent().getStringExtra("associateImage");
        }
        // A missing extra and a false extra both leave doNotRemoveStack false.
        if (getIntent().hasExtra(CommonKeys.KEY_DO_NOT_REMOVE_STACK)) {
            doNotRemoveStack = getIntent().getBooleanExtra(CommonKeys.KEY_DO_NOT_REMOVE_STACK, false);
        }else {
            doNotRemoveStack = false;
        }

        // One progress dialog is shared by every network call below; each callback dismisses it.
        dialog = new Progress();
        dialog.make(this);
        dialog.setMessage(getString(R.string.please_wait));

        titleTV.setText(getString(R.string.ask_mem_assit_req));
        nameET.setText("");
        // A null member name or phone becomes empty text rather than the word null.
        nameET.append(memberName != null ? memberName : "");
        phoneET.setText("");
        // When the company hides contact numbers, the phone field stays empty, so the driver must
        // type a number before Request passes its check.
        if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isHideContactNumber()) {
            phoneET.setText("");
        } else {
            phoneET.append(memberPh != null ? memberPh : "");
        }

        nameET.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });
        phoneET.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Both buttons are routed here by the view binding.
     */
    @OnClick({R.id.request, R.id.dismiss})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dismiss:
                // Dismiss uses the same exit path as a successful request, so it can still open
                // the trip-end picture screen.
                gotoMainActivity();
                break;
            case R.id.request:
                // Only emptiness is checked; any non-empty text, even spaces, is sent.
                if (!phoneET.getText().toString().isEmpty()) {
                    callReturnAssistanceAPI();
                } else {
                    Utils.showNotifier(ReturnAssistanceActivity.this, "Please enter a valid phone number to proceed", "WARNING");
                }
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
     * Opens the trip-end picture screen when the company requires one and the internet is
     * reachable; otherwise finishes at once.
     */
    private void gotoMainActivity() {
        if (associateImage != null && !associateImage.isEmpty()) {
        }
        // Re-reads the company setting; this can only switch the flag on, never off.
        if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isTakeTripEndImage()) {
            isTakeTripEndPicture = user.getDriverCompany().isTakeTripEndImage();
        }
        if (isTakeTripEndPicture && Utils.isInternetAvailable(this)) {
            // The surveillance service is stopped only when overlays are allowed, all three
            // permissions are granted and it is running; the picture screen is launched in every
            // case.
            if (Settings.canDrawOverlays(this)) {
                int camPermission = ActivityCompat.checkSelfPermission(ReturnAssistanceActivity.this, Manifest.permission.CAMERA);
                int audioPermission = ActivityCompat.checkSelfPermission(ReturnAssistanceActivity.this, Manifest.permission.RECORD_AUDIO);
                int foregroundCameraPermission = ActivityCompat.checkSelfPermission(ReturnAssistanceActivity.this, Manifest.permission.FOREGROUND_SERVICE_CAMERA);
                if (camPermission == PackageManager.PERMISSION_GRANTED &&
                        audioPermission == PackageManager.PERMISSION_GRANTED &&
                        foregroundCameraPermission == PackageManager.PERMISSION_GRANTED) {
                    if (MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                        // Stop the surveillance camera so the picture screen can use it
                        MyApplication.getApplication().stopCamera = true;
                        Intent intent = new Intent(ReturnAssistanceActivity.this, CameraViewService.class);
                        intent.putExtra("surveillance_actions", 5432);
                        startForegroundService(intent);
                    }
                }
            }
            Intent intent = new Intent(this, TakeAssociateImage.class);
            // The job id goes under the key jobID; the result comes back to
            // associateImageResultLauncher.
            intent.putExtra("jobID", jobId);
            associateImageResultLauncher.launch(intent);
        } else {
            finishNow();
        }

    }

    private void finishNow() {
        if (doNotRemoveStack) {
            finish();
        } else {
            Intent intent = new Intent(ReturnAssistanceActivity.this, MainScreenActivity.class);
            // NEW_TASK with CLEAR_TASK removes every activity in the task, so the main screen
            // becomes the only one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Sends the assistance request with the job id and the current field values; the screen stays
     * open on any error so the driver can retry.
     */
    private void callReturnAssistanceAPI() {
        Utils.hideKeyboard(mainView);
        dialog.show();
        System.out.println("======11====" + jobId);
        System.out.println("======11====" + nameET.getText().toString());

        Retrofit retrofit = MyApplication.getApplication().getRetrofit();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("assignId", jobId);
            jsonObject.put("displayName", nameET.getText().toString());
            jsonObject.put("contactNumber", phoneET.getText().toString());


        } catch (Exception e) {
            e.printStackTrace();
        }
        // The stored token is sent with a JWT prefix; name and phone are read from the fields at
        // send time, so edits up to the tap are included.
        retrofit
                .create(RequestInvoice.class)
                .requestTripAssistance("JWT " + UserData.getToken(this), jobId, nameET.getText().toString(), phoneET.getText().toString())
                .enqueue(new Callback<CommonResponse>() {
                    @Override
                    public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                        // The one-second delay leaves the success notifier on screen before the
                        // exit path runs.
                        if (response.isSuccessful()) {
                            Utils.showNotifier(ReturnAssistanceActivity.this, "Your request has been submitted successfully", "SUCCESS");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    gotoMainActivity();
                                }
                            }, 1000);

                        } else {
                            try {
                                // The error body is read as JSON with a message field; if the body
                                // is missing, not JSON or lacks message, the HTTP reason phrase is
                                // shown instead.
                                JSONObject jsonObj = new JSONObject(response.errorBody().string());
                                Utils.showNotifier(ReturnAssistanceActivity.this, jsonObj.getString("message"), "ERROR");
                            } catch (Exception e1) {
                                Utils.showNotifier(ReturnAssistanceActivity.this, response.message(), "ERROR");
                            }
                        }
                        // Dismissed after both branches, so the dialog closes whatever the status
                        // code.
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<CommonResponse> call, Throwable t) {
                        t.printStackTrace();
                        dialog.dismiss();
                        Utils.showNotifier(ReturnAssistanceActivity.this, t.getMessage(), "ERROR");
                    }
                });
    }
    /**
     * Uploads a file as multipart and submits the returned location for the job. A null body or
     * null location, or a failure, closes the screen without submitting; on success the dialog
     * stays up until submitImageUrlToAPI dismisses it.
     */
    private void  uploadAssociateImageToAPI(File file, String imageType) {
        dialog.show();
        Retrofit retrofit = MyApplication.getApplication().getRetrofit();
        Map<String, RequestBody> params = makeParams(file);
        retrofit
                .create(RequestAPIs.class)
                .uploadSignatureImage("JWT " + UserData.getToken(this), params)
                .enqueue(new Callback<FileUploadPath>() {
                    @Override
                    public void onResponse(final Call<FileUploadPath> call, retrofit2.Response<FileUploadPath> response) {
                        FileUploadPath path = response.body();
                        if (path != null) {
                            if (path.getLocation() != null) {
                                submitImageUrlToAPI(path.getLocation(), jobId, imageType);
                            } else {
                                finishNow();
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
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

    /**
     * The part key carries a closing quote and a filename parameter, so when used as a multipart
     * part name the header reads name="file" plus the file's name.
     */
    private Map<String, RequestBody> makeParams(File file) {
        Map<String, RequestBody> map = new HashMap<>();
        map.put(
                "file\"; filename=\"" + FilenameUtils.getName(file.getAbsolutePath()),
                MediaTypeUtils.makeMultiFormRequest(file));

        return map;
    }

    /**
     * Sends the job id, image reference and image type as one JSON string. Both success and
     * failure dismiss the dialog and finish, so a server error is not reported and the screen
     * closes either way.
     */
    private void submitImageUrlToAPI(String imageURL, String jobId, String imageType) {
        Retrofit retrofit = MyApplication.getApplication().getRetrofit();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("jobId", jobId);
            jsonObject.put("associateImage", imageURL);
            jsonObject.put("associateImageType", imageType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        retrofit
                .create(RequestAPIs.class)
                .submitImageUrlForJob("JWT " + UserData.getToken(this), jsonObject.toString())
                .enqueue(new Callback<CommonResponse>() {
                    @Override
                    public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        finishNow();
                    }

                    @Override
                    public void onFailure(Call<CommonResponse> call, Throwable t) {
                        t.printStackTrace();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        finishNow();
                    }
                });
    }

}
