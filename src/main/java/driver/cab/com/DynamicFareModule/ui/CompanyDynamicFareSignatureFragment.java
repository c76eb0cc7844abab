/*
 * Ends a trip from the driver side: it collects a signature, a signer type and a rating, then
 * finishes or cancels the job. onCreate reads the job id, cancel reason and flags, and
 * onViewCreated binds the views and restores any saved signature and signer type from the SQLite
 * trip record or a Realm row. Submit emits over the WebIO socket, or for a job marked offline only
 * writes the finished state to SQLite. Socket listeners, live between onResume and onPause, handle
 * the reply, clear local trip data and route to an invoice, return-assistance, trip-end photo or
 * main screen, using fields set during submit.
 */
package driver.cab.com.DynamicFareModule.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.InputType;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.gson.Gson;

import driver.cab.com.DynamicFareModule.models.JobParamsBean;
import driver.cab.com.DynamicFareModule.models.TrackInfoJobBean;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.database.DataBaseJobPoints;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.database.TripObject;
import driver.cab.com.communication.models.CancelTripObject;
import driver.cab.com.communication.models.MaintenanceServicesTypes;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.request.RequestInvoice;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.communication.response.MediaTypeUtils;
import driver.cab.com.dialog.DropTypesTagsDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.event.CancelDialog;
import driver.cab.com.event.RefreshAssignList;
import driver.cab.com.event.TakeSnapshotForFWAS;
import driver.cab.com.models.FileUploadPath;
import driver.cab.com.realmDB.TripsSignatures;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.surveillanceCamera.CameraViewService;
import driver.cab.com.ui.BlankSupportingActivity;
import driver.cab.com.ui.MainScreenActivity;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.FilenameUtils;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Serves as the signature pad's listener, the click handler for clear, skip, submit, back, review
 * and pick-type, and the tag-click listener for DropTypesTagsDialog. It is also an EventBus
 * subscriber from onCreate until onDestroy, so it receives CancelDialog events for that whole
 * span.
 */
public class CompanyDynamicFareSignatureFragment extends Fragment implements SignaturePad.OnSignedListener, View.OnClickListener, DropTypesTagsDialog.DropTypesTagsDialogClickListener {

    public static final int CANCEL_REQUEST_CODE = 33100;
    public static final String TAG = CompanyDynamicFareSignatureFragment.class.getName();

    /**
     * The back button is shown only in advance or cancel mode and simply presses back on the host
     * activity.
     */
    @BindView(R.id.backBtn)
    ImageView backBtn;
    private LinearLayout clear;
    private TextView skipBtn;
    private TextView submit;
    private SignaturePad mPad;
    private RatingBar mRatingBar;
    private Progress dialog;
    /**
     * Job id taken from the "data1" argument. It keys the SQLite trip record, the trail points and
     * the payloads sent to the server.
     */
    private String jobId;
    /**
     * Written by sendData and read later by informationListener, which stores either the half-size
     * signature or an empty string on the local job depending on it.
     */
    private boolean hasSignature;
    /**
     * True when the SQLite record is flagged offline through Utils.getOffline, or after a click
     * made while offline. sendData rereads it from the record and, when true, stores the finish
     * locally instead of emitting it.
     */
    boolean isActiveJob;
    /**
     * Comes from the "is_dispatcher_cancel" argument. It relabels the representative button as
     * dispatcher and makes setDriver record "Dispatcher" instead of "Driver".
     */
    boolean isDispatcherCancel;
    /**
     * Odometer text set from results with request code 176 and passed on by showDialog. It starts
     * empty, and showDialog resets a null value to empty before using it.
     */
    private String reading = "";

    @BindView(R.id.what_type_off)
    TextView what_type_off;
    @BindView(R.id.dropOffTypeView)
    RelativeLayout dropOffTypeView;
    @BindView(R.id.dropOffAddress)
    TextView dropOffAddressTV;
    @BindView(R.id.pickType)
    TextView pickTypeTV;
    /**
     * TripInfo parsed from the JSON in the SQLite record. It is reloaded in setOffRecordSignature,
     * sendData and the advance submit, and stays null when no record exists, which most routing
     * branches test.
     */
    private TripInfo jobInfo;
    /**
     * Realm TripsSignatures row matched on the job's track id. When present, its signature is
     * shown in preference to the one inside jobInfo, and clearDataBase deletes it.
     */
    private TripsSignatures realmResult;

    /**
     * Cancel reason from the "key_reason" argument. Any non-empty value switches the screen into
     * cancel mode through isCancel.
     */
    private String cancelReason = "";
    private boolean isCancel = false;
    /**
     * From the "key_is_assign" argument. In cancel mode it makes the cancel go out as
     * updateAssignedJob rather than as a cancelled dispatchInformationv2 payload.
     */
    private boolean isAssign = false;
    @BindView(R.id.sign_hint)
    FontTextView sign_hint;
    @BindView(R.id.customer_review)
    FontTextView customerReview;
    @BindView(R.id.clear_text)
    FontTextView clear_text;
    @BindView(R.id.copay)
    FontTextView copay;
    @BindView(R.id.member)
    FontTextView member;
    @BindView(R.id.facility)
    FontTextView facility;
    @BindView(R.id.representative)
    FontTextView representative;

    Unbinder unbinder;
    private double copayValue = 0.0;
    /**
     * Created with the looper of the thread that constructs the fragment. syncListener posts its
     * reply handling here.
     */
    private Handler uiHandler = new Handler();
    /**
     * Read from the host intent. When true, exits only finish this activity; when false,
     * gotoMainActivity clears the task and opens the main screen. The value is also forwarded to
     * every follow-up activity started from here.
     */
    private boolean doNotRemoveStack = false;
    /**
     * Read from the host intent's "is_advance" extra. In advance mode submit saves the signature
     * into SQLite and goes back instead of finishing the job on the server.
     */
    private boolean isAdvance = false;
    /**
     * Holds one signer type after each set* call, and getsignatureType flattens it to a plain
     * string. It is seeded with "Member" in onCreate.
     */
    Set<String> signatureType = new HashSet<>();
    /**
     * Company flag read in onCreate. When true, the finish and cancel payloads carry an eventInfo
     * object with distance and duration computed from local trail points.
     */
    private boolean calculateLocalMiles = false;
    List<MaintenanceServicesTypes> servicesTypes;


    /**
     * Handles the result of an activity launched for an associate image. It first restarts the
     * floating camera service if that service is not running and the overlay, camera, audio and
     * foreground-camera permissions, the company camera setting and the SHOW_CAMERA_OVERLAY
     * preference all allow it. Then a non-empty "base64" extra is submitted, else an "oldImage"
     * extra, else the screen leaves through finishNow; a non-OK result also leaves.
     */
    ActivityResultLauncher<Intent> associateImageResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Clears the app-wide stopCamera flag before deciding whether the camera service
                // needs restarting.
                MyApplication.getApplication().stopCamera = false;
                if (!MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class) &&
                        Settings.canDrawOverlays(requireContext()) && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED && UserData.getProfileInfo(requireContext()) != null &&
                        UserData.getProfileInfo(requireContext()).getId() != null && UserData.getProfileInfo(requireContext()).getDriverCompany() != null &&
                        UserData.getProfileInfo(requireContext()).getDriverCompany().isCamera() && SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.SHOW_CAMERA_OVERLAY, true)) {

                    Intent intent = new Intent(requireContext(), CameraViewService.class);
                    intent.putExtra("surveillance_actions", 9876);
                    requireActivity().startForegroundService(intent);
                }
                if (result.getResultCode() == Activity.RESULT_OK) {

                    Intent data = result.getData();
                    // Stays empty unless the result carries a "type" extra, and is sent as
                    // associateImageType either way.
                    String associateImageType = "";
                    if (data != null && data.hasExtra("type")) {
                        associateImageType = data.getStringExtra("type");
                    }
                    if (data != null && data.hasExtra("base64")) {
                        String base64 = data.getStringExtra("base64");
                        System.out.println("====base64===" + base64);
                        // An empty base64 falls back to the previous image reference so the job
                        // still gets an associate image. With neither value nothing is sent and
                        // the screen exits.
                        if (base64 == null || base64.isEmpty()) {
                            if (data.hasExtra("oldImage")) {
                                String oldImage = data.getStringExtra("oldImage");
                                submitImageUrlToAPI(oldImage, jobInfo.getId(), associateImageType);
                            } else {
                                finishNow();
                            }
                        } else {
                            submitImageUrlToAPI(base64, jobInfo.getId(), associateImageType);
                        }
                    } else if (data != null && data.hasExtra("oldImage")) {
                        String oldImage = data.getStringExtra("oldImage");
                        submitImageUrlToAPI(oldImage, jobInfo.getId(), associateImageType);
                    } else {
                        finishNow();
                    }

                } else {
                    finishNow();
                }
            });

    /**
     * Common exit after the image upload steps: it finishes only this activity when
     * doNotRemoveStack is set, otherwise restarts the main screen in a fresh task.
     */
    private void finishNow() {
        if (doNotRemoveStack) {
            requireActivity().finish();
        } else {
            gotoMainActivity();
        }
    }

    private void performTripEndFunctionality(CommonResponse tripFinished) {
        if (jobInfo != null && jobInfo.getCompanyType().isEmpty() && !jobInfo.getJobType().equalsIgnoreCase("cooperate") && !isCancel) {
            Intent intent = new Intent(requireActivity(), RequestInvoiceActivity.class);
            intent.putExtra("jobId", jobId);
            intent.putExtra("associateImage", jobInfo.getAssociateImage());
            intent.putExtra(CommonKeys.KEY_DO_NOT_REMOVE_STACK, doNotRemoveStack);
            startActivity(intent);
            requireActivity().finish();
        } else if (tripFinished != null && tripFinished.getDispatch() != null && tripFinished.getDispatch().isTripAssistance() &&
                jobInfo != null && !isCancel) {
            checkAutoTripAssistanceAndProceed(3);
        } else {
            if (doNotRemoveStack) {
                requireActivity().finish();
            } else {
                gotoMainActivity();
            }
        }
    }

    private void showTakePictureDialog(String option, String title) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(requireActivity());
        View dialogView = requireActivity().getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        dialog.setView(dialogView);

        TextView message = dialogView.findViewById(R.id.message);
        TextView titleTxt = dialogView.findViewById(R.id.title);
        titleTxt.setText(option);
        message.setText(title);
        Button ok = dialogView.findViewById(R.id.ok_btn);
        ok.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
        ok.setText(getString(R.string.yes));
        Button cancel = dialogView.findViewById(R.id.cancel_btn);
        cancel.setText(getString(R.string.no));
        final AlertDialog alertDialog = dialog.create();
        alertDialog.setCancelable(false);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                performTripEndFunctionality(commonResponse);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

                requestMediaPermissionAndTakePicture();
            }
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    final private int RC_MEDIA_PERM = 125;
    private int SELECTED_REQUEST_CODE = RC_MEDIA_PERM;

    @AfterPermissionGranted(RC_MEDIA_PERM)
    public void requestMediaPermissionAndTakePicture() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // From API 33 on, image access is granted by READ_MEDIA_IMAGES instead of
        // READ_EXTERNAL_STORAGE, so the permission list is swapped on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            perms = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA};
        }
        if (EasyPermissions.hasPermissions(requireActivity(), perms)) {
            EasyImage.openCamera(this, 0);
        } else {
            SELECTED_REQUEST_CODE = RC_MEDIA_PERM;
            EasyPermissions.requestPermissions(this, "Please grant the camera and media permissions", RC_MEDIA_PERM, perms);
        }
    }

    /**
     * Hands the system's answer to EasyPermissions, which calls the @AfterPermissionGranted method
     * of the request code once every permission asked is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * NEW_TASK together with CLEAR_TASK removes every activity in the task, so back cannot return
     * to this signature screen; finish then ends the current activity.
     */
    private void gotoMainActivity() {
        Intent intent = new Intent(requireActivity(), MainScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        requireActivity().finish();
    }

    /**
     * Gathers jobInfo's _id, the member display name and a phone number, preferring the contact
     * number and falling back to the cell number, skipping empty and "N/A" values. When the
     * package name contains a specific substring and all three values are present it requests trip
     * assistance directly; otherwise it opens ReturnAssistanceActivity with the same details. The
     * from argument selects the exit taken after the request returns.
     */
    private void checkAutoTripAssistanceAndProceed(int from) {
        // Shadows the jobId field. The value used from here on is jobInfo's _id, left empty when
        // jobInfo is null.
        String jobId = "";
        String nameMember = "";
        String contactNumber = "";
        if (jobInfo != null) {
            jobId = jobInfo.get_id();
            if (jobInfo.getPriorityClientBean() != null && jobInfo.getPriorityClientBean().getDisplayName() != null) {
                nameMember = jobInfo.getPriorityClientBean().getDisplayName();
            }
            // Example: a contact number of "N/A" and a cell number of "5550100" yields the cell
            // number. When both are empty or "N/A" the phone stays empty, which forces the
            // activity branch below.
            if (jobInfo.getPriorityClientBean() != null && jobInfo.getPriorityClientBean().getContactNumber() != null && !jobInfo.getPriorityClientBean().getContactNumber().isEmpty() && !jobInfo.getPriorityClientBean().getContactNumber().equalsIgnoreCase("N/A")) {
                contactNumber = jobInfo.getPriorityClientBean().getContactNumber();
            } else if (jobInfo.getPriorityClientBean() != null && jobInfo.getPriorityClientBean().getCellNumber() != null && !jobInfo.getPriorityClientBean().getCellNumber().isEmpty() && !jobInfo.getPriorityClientBean().getCellNumber().equalsIgnoreCase("N/A")) {
                contactNumber = jobInfo.getPriorityClientBean().getCellNumber();
            }
        }
        if (requireActivity().getPackageName().contains("nemtmax") && jobId != null && !jobId.isEmpty() && nameMember != null && !nameMember.isEmpty() && contactNumber != null && !contactNumber.isEmpty()) {
            callReturnAssistanceAPI(jobId, nameMember, contactNumber, from);
        } else {
            // Reached whenever any value is missing. jobInfo is dereferenced in this branch, so it
            // expects a loaded job.
            Intent intent = new Intent(requireActivity(), ReturnAssistanceActivity.class);
            intent.putExtra("jobId", jobId);
            intent.putExtra("tripId", jobInfo.getTripId());
            intent.putExtra("associateImage", jobInfo.getAssociateImage());

            if (jobInfo.getPriorityClientBean() != null && jobInfo.getPriorityClientBean().getDisplayName() != null) {
                intent.putExtra("memberName", jobInfo.getPriorityClientBean().getDisplayName());
            } else {
                intent.putExtra("memberName", "");
            }
            if (jobInfo.getPriorityClientBean() != null && jobInfo.getPriorityClientBean().getContactNumber() != null && !jobInfo.getPriorityClientBean().getContactNumber().isEmpty() && !jobInfo.getPriorityClientBean().getContactNumber().equalsIgnoreCase("N/A")) {
                intent.putExtra("memberPh", jobInfo.getPriorityClientBean().getContactNumber());
            } else if (jobInfo.getPriorityClientBean() != null && jobInfo.getPriorityClientBean().getCellNumber() != null && !jobInfo.getPriorityClientBean().getCellNumber().isEmpty() && !jobInfo.getPriorityClientBean().getCellNumber().equalsIgnoreCase("N/A")) {
                intent.putExtra("memberPh", jobInfo.getPriorityClientBean().getCellNumber());
            } else {
                intent.putExtra("memberPh", "");
            }

            intent.putExtra(CommonKeys.KEY_DO_NOT_REMOVE_STACK, doNotRemoveStack);
            startActivity(intent);
            requireActivity().finish();
        }
    }

    /**
     * Sends the assistance request through RequestInvoice with the JWT token. Success and failure
     * both close the progress dialog and run the same from-based routing, so a failed request
     * never keeps the driver on this screen.
     */
    private void callReturnAssistanceAPI(String jobId, String nameMember, String contactNumber, int from) {
        if (dialog != null)
            dialog.dismiss();
        dialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("assignId", jobId);
            jsonObject.put("displayName", nameMember);
            jsonObject.put("contactNumber", contactNumber);

        } catch (Exception e) {
            e.printStackTrace();

        }
        MyApplication.getApplication().getRetrofit().create(RequestInvoice.class)
                .requestTripAssistance("JWT " + UserData.getToken(requireContext()), jobId, nameMember, contactNumber)
                .enqueue(new Callback<CommonResponse>() {
                    @Override
                    public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                        if (dialog != null)
                            dialog.dismiss();
                        // from 1 comes from the offline sync reply and always goes to the main
                        // screen; 2 comes from the live finish reply and may still open the
                        // trip-end photo screen; 3 exits honoring doNotRemoveStack.
                        switch (from) {
                            case 1:
                                gotoMainActivity();
                                break;
                            case 2:
                                // The photo screen opens only when the company wants trip-end
                                // images, the device is online and the job has no associate image
                                // yet.
                                boolean associateImagePresent = jobInfo != null && jobInfo.getAssociateImage() != null && !jobInfo.getAssociateImage().isEmpty();

                                if (isTakeTripEndPicture && Utils.isInternetAvailable(requireContext()) && !associateImagePresent) {
                                    Intent intent = new Intent(requireActivity(), BlankSupportingActivity.class);
                                    // Uses the outer jobId field taken from "data1", not the jobId
                                    // parameter of this method.
                                    intent.putExtra("jobId", CompanyDynamicFareSignatureFragment.this.jobId);
                                    intent.putExtra("tripId", jobInfo.getTripId());
                                    intent.putExtra("associateImage", jobInfo.getAssociateImage());

                                    if (jobInfo.getPriorityClientBean() != null && jobInfo.getPriorityClientBean().getDisplayName() != null) {
                                        intent.putExtra("memberName", jobInfo.getPriorityClientBean().getDisplayName());
                                    } else {
                                        intent.putExtra("memberName", "");
                                    }
                                    if (jobInfo.getPriorityClientBean() != null && jobInfo.getPriorityClientBean().getContactNumber() != null && !jobInfo.getPriorityClientBean().getContactNumber().isEmpty() && !jobInfo.getPriorityClientBean().getContactNumber().equalsIgnoreCase("N/A")) {
                                        intent.putExtra("memberPh", jobInfo.getPriorityClientBean().getContactNumber());
                                    } else if (jobInfo.getPriorityClientBean() != null && jobInfo.getPriorityClientBean().getCellNumber() != null && !jobInfo.getPriorityClientBean().getCellNumber().isEmpty() && !jobInfo.getPriorityClientBean().getCellNumber().equalsIgnoreCase("N/A")) {
                                        intent.putExtra("memberPh", jobInfo.getPriorityClientBean().getCellNumber());
                                    } else {
                                        intent.putExtra("memberPh", "");
                                    }
                                    intent.putExtra(CommonKeys.KEY_DO_NOT_REMOVE_STACK, doNotRemoveStack);
                                    startActivity(intent);
                                    requireActivity().finish();
                                } else {

                                    if (doNotRemoveStack) {
                                        requireActivity().finish();
                                    } else {
                                        gotoMainActivity();
                                    }
                                }

                                break;
                            case 3:

                                if (doNotRemoveStack) {
                                    requireActivity().finish();
                                } else {
                                    gotoMainActivity();
                                }

                                break;
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResponse> call, Throwable t) {
                        // Mirrors onResponse case for case, so a network failure routes the driver
                        // exactly as a reply would.
                        t.printStackTrace();
                        if (dialog != null)
                            dialog.dismiss();
                        switch (from) {
                            case 1:
                                gotoMainActivity();
                                break;
                            case 2:
                                boolean associateImagePresent = jobInfo != null && jobInfo.getAssociateImage() != null && !jobInfo.getAssociateImage().isEmpty();

                                if (isTakeTripEndPicture && Utils.isInternetAvailable(requireContext()) && !associateImagePresent) {
                                    Intent intent = new Intent(requireActivity(), BlankSupportingActivity.class);
                                    intent.putExtra("jobId", CompanyDynamicFareSignatureFragment.this.jobId);
                                    intent.putExtra("tripId", jobInfo.getTripId());
                                    intent.putExtra("associateImage", jobInfo.getAssociateImage());

                                    if (jobInfo.getPriorityClientBean() != null && jobInfo.getPriorityClientBean().getDisplayName() != null) {
                                        intent.putExtra("memberName", jobInfo.getPriorityClientBean().getDisplayName());
                                    } else {
                                        intent.putExtra("memberName", "");
                                    }
                                    if (jobInfo.getPriorityClientBean() != null && jobInfo.getPriorityClientBean().getContactNumber() != null && !jobInfo.getPriorityClientBean().getContactNumber().isEmpty() && !jobInfo.getPriorityClientBean().getContactNumber().equalsIgnoreCase("N/A")) {
                                        intent.putExtra("memberPh", jobInfo.getPriorityClientBean().getContactNumber());
                                    } else if (jobInfo.getPriorityClientBean() != null && jobInfo.getPriorityClientBean().getCellNumber() != null && !jobInfo.getPriorityClientBean().getCellNumber().isEmpty() && !jobInfo.getPriorityClientBean().getCellNumber().equalsIgnoreCase("N/A")) {
                                        intent.putExtra("memberPh", jobInfo.getPriorityClientBean().getCellNumber());
                                    } else {
                                        intent.putExtra("memberPh", "");
                                    }
                                    intent.putExtra(CommonKeys.KEY_DO_NOT_REMOVE_STACK, doNotRemoveStack);
                                    startActivity(intent);
                                    requireActivity().finish();
                                } else {

                                    if (doNotRemoveStack) {
                                        requireActivity().finish();
                                    } else {
                                        gotoMainActivity();
                                    }
                                }

                                break;
                            case 3:

                                if (doNotRemoveStack) {
                                    requireActivity().finish();
                                } else {
                                    gotoMainActivity();
                                }

                                break;
                        }
                    }
                });
    }

    /**
     * Set on the first stroke, so the "completed" snapshot event is posted at most once per
     * fragment instance.
     */
    boolean isSnapShotTaken = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jobId = getArguments().getString("data1");
        isOdometer = getArguments().getBoolean(CommonKeys.KEY_ODO);
        cancelReason = getArguments().getString("key_reason");
        isAssign = getArguments().getBoolean("key_is_assign");
        isDispatcherCancel = getArguments().getBoolean("is_dispatcher_cancel");
        // Missing extras default to false, so a launch without KEY_DO_NOT_REMOVE_STACK resets the
        // whole task when the screen exits.
        if (requireActivity().getIntent().hasExtra(CommonKeys.KEY_DO_NOT_REMOVE_STACK)) {
            doNotRemoveStack = requireActivity().getIntent().getBooleanExtra(CommonKeys.KEY_DO_NOT_REMOVE_STACK, false);
        } else {
            doNotRemoveStack = false;
        }
        if (requireActivity().getIntent().hasExtra("is_advance")) {
            isAdvance = requireActivity().getIntent().getBooleanExtra("is_advance", false);
        } else {
            isAdvance = false;
        }
        // Example: a key_reason of "No show" sets isCancel; null or an empty string keeps the
        // finish flow.
        if (cancelReason != null && cancelReason.length() != 0) {
            isCancel = true;
        } else {
            isCancel = false;
        }
        EventBus.getDefault().register(this);

        // The default signer is Member until the stored job or a button press says otherwise.
        signatureType.add("Member");
        User user = UserData.getProfileInfo(getContext());

        // The profile may be null before one is stored, and the flag then stays false.
        calculateLocalMiles = user != null && user.getDriverCompany() != null && user.getDriverCompany().isCalculateLocalMiles();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife fills the @BindView fields and wires onViewClicked. The returned unbinder is
        // released in onDestroyView.
        View viewRoot = inflater.inflate(R.layout.signature_layout_zeplin, container, false);
        unbinder = ButterKnife.bind(this, viewRoot);
        return viewRoot;
    }

    /**
     * Deletes the job's SQLite trip and trail rows, then deletes the matched Realm signature row
     * inside a transaction posted to the UI thread. The socket listeners call it once the server
     * reports the job as done, invalid, cancelled or finished.
     */
    public void clearDataBase() {
        SQLiteDatabaseHandler.getHandler(getContext());
        SQLiteDatabaseHandler.deleteTripFromDB(getContext(), jobId);
        SQLiteDatabaseHandler.deleteTripTrailFromDB(getContext(), jobId);
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyApplication.getApplication().getRealm().beginTransaction();
                // With no matching row the transaction opens and commits without changes.
                if (realmResult != null) {
                    realmResult.deleteFromRealm();
                }
                MyApplication.getApplication().getRealm().commitTransaction();
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        clear = view.findViewById(R.id.clear);
        skipBtn = view.findViewById(R.id.skip_btn);
        submit = view.findViewById(R.id.submit);
        mRatingBar = view.findViewById(R.id.rating_bar);
        mPad = view.findViewById(R.id.signature);

        // Every label follows the app's body font size, while the copay text uses the header size.
        sign_hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        customerReview.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        member.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        facility.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        representative.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        clear_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        what_type_off.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        dropOffAddressTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        pickTypeTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        copay.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
        skipBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        submit.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

        mPad.setOnSignedListener(this);
        clear.setOnClickListener(this);
        skipBtn.setOnClickListener(this);
        submit.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        // Read again here in the same way as in onCreate, so both lifecycle steps agree.
        if (requireActivity().getIntent().hasExtra("is_advance")) {
            isAdvance = requireActivity().getIntent().getBooleanExtra("is_advance", false);
        } else {
            isAdvance = false;
        }

        // Fills the user field. isTakeTripEndPicture later decides whether a successful finish
        // opens the photo screen.
        user = UserData.getProfileInfo(requireContext());
        isTakeTripEndPicture = user != null && user.getDriverCompany() != null && user.getDriverCompany().isTakeTripEndImage();
        // Advance and cancel flows hide the customer review link and show a back button, and the
        // plain finish flow does the opposite.
        if (isAdvance || isCancel) {
            customerReview.setVisibility(View.GONE);
            backBtn.setVisibility(View.VISIBLE);
        } else {
            customerReview.setVisibility(View.VISIBLE);
            backBtn.setVisibility(View.GONE);
        }
        // The rating defaults to 4, so the submit check for a zero rating passes unless the
        // customer review path changes it.
        mRatingBar.setRating(4);
        customerReview.setOnClickListener(this);
        dropOffTypeView.setVisibility(View.GONE);
        pickTypeTV.setOnClickListener(this);
        // The Progress dialog is created here, so every method that calls dialog.show depends on
        // the view having been created first.
        dialog = new Progress();
        dialog.make(getContext());
        dialog.setMessage(getString(R.string.please_wait));

        // KEY_JOB_TYPE must be present in the arguments; a missing value throws on this call.
        if (getArguments().getString(CommonKeys.KEY_JOB_TYPE).equalsIgnoreCase("cooperate")) {
            submit.setBackgroundResource(R.drawable.button_pressed);
        }

        if (isCancel) {
            mRatingBar.setVisibility(View.GONE);
        } else {
            mRatingBar.setVisibility(View.GONE);
        }
        // A dispatcher cancel preselects the representative button and records "Dispatcher".
        // setOffRecordSignature below may then change the choice to the type stored on the job.
        if (isDispatcherCancel) {
            representative.setText(getString(R.string.dsptr));
            setDriver();
        } else {
            representative.setText(getString(R.string.drvr));
        }
        // Only a plain finish gets the submit-to-finish label.
        if (!isCancel && !isAdvance) {
            submit.setText(getString(R.string.sbmit_to_fnsh));
        }
        // Runs last so the stored signer type and signature land on views already configured
        // above.
        setOffRecordSignature();
    }

    private Bitmap getTextAsSignature() {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bitmap, 0f, 0f, null);

        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(16 * 1f);

        String text = "Hello world!";

        StaticLayout staticLayout = new StaticLayout(text, textPaint, bitmap.getWidth() - 8, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        canvas.translate(6, 40);
        staticLayout.draw(canvas);

        return bitmap;
    }

    /**
     * Restores an earlier signature. The SQLite record supplies jobInfo and the offline flag, the
     * Realm row keyed by track id is preferred over jobInfo's signatureImage, and the stored
     * signatureType picks the highlighted button. The hint is shown only when the pad is still
     * empty at the end.
     */
    private void setOffRecordSignature() {
        TripObject tripObject = SQLiteDatabaseHandler.getHandler(getContext()).getTripFromDB(getContext(), jobId);
        if (tripObject != null) {
            isActiveJob = Utils.getOffline(tripObject.isOffline());
            jobInfo = new Gson().fromJson(tripObject.getJobInfo(), TripInfo.class);
            if (jobInfo != null) {
                if (jobInfo.getJobDestinationAddress() != null && jobInfo.getJobDestinationAddress().length() > 0) {
                    dropOffAddressTV.setText(jobInfo.getJobDestinationAddress());
                }
                realmResult = MyApplication.getApplication().getRealm().where(TripsSignatures.class)
                        .equalTo("tripId", jobInfo.getTrackId()).findFirst();
                if (realmResult != null) {
                    System.out.println("===Base64Sign==" + realmResult.getBase64Sign());
                    if (realmResult.getBase64Sign() != null && realmResult.getBase64Sign().length() > 0) {
                        try {
                            // Signatures are stored as NO_WRAP Base64. A malformed string throws
                            // IllegalArgumentException, which is caught and leaves the pad blank.
                            byte[] encodeByte = Base64.decode(realmResult.getBase64Sign(), Base64.NO_WRAP);
                            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
                            mPad.setSignatureBitmap(bitmap);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (jobInfo.getSignatureImage() != null && jobInfo.getSignatureImage().length() > 0) {
                        try {
                            byte[] encodeByte = Base64.decode(jobInfo.getSignatureImage(), Base64.NO_WRAP);
                            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
                            if (bitmap != null)
                                mPad.setSignatureBitmap(bitmap);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (jobInfo.getSignatureType() != null && jobInfo.getSignatureType().length() > 0) {
                    // Driver and Dispatcher both call setDriver, which records whichever of the
                    // two matches isDispatcherCancel rather than the stored value. Any unknown
                    // type falls through to Member.
                    switch (jobInfo.getSignatureType()) {
                        case "Facility":
                            setFacility();
                            break;
                        case "Driver":
                            setDriver();
                            break;
                        case "Dispatcher":
                            setDriver();
                            break;
                        case "Member":
                        default:
                            setMember();
                    }
                } else {
                    setMember();
                }
            }
        }
        if (mPad.isEmpty()) {
            sign_hint.setVisibility(View.VISIBLE);
        } else {
            sign_hint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStartSigning() {
        sign_hint.setVisibility(View.GONE);
        User user = UserData.getUser(requireContext());
        if (Utils.isInternetAvailable(requireContext()) && user != null && user.getDriverCompany() != null && user.getDriverCompany().isCamera() && MyApplication.statusesForSnapshot.contains("completed") && !isSnapShotTaken && !isCancel) {
            EventBus.getDefault().post(new TakeSnapshotForFWAS("completed", jobId));
        }
        // Set even when no event was posted, so later strokes never post one.
        isSnapShotTaken = true;
    }

    @Override
    public void onSigned() {

    }

    @Override
    public void onClear() {
        sign_hint.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (!Utils.isOnline(getContext(), WebIO.getInstance().connected())) {
            SQLiteDatabaseHandler.getHandler(getContext()).addOfflineToDB(getContext(), jobId, 1);
            isActiveJob = true;
        }
        switch (v.getId()) {
            case R.id.pickType:
                showTypeDialog();
                break;
            case R.id.customer_review: {
                String phNo = "";
                // Uses the contact number whenever it is non-null, even if empty, and falls back
                // to the cell number only when there is no contact number at all.
                if (jobInfo != null && jobInfo.getPriorityClientBean() != null && jobInfo.getPriorityClientBean().getContactNumber() != null) {
                    phNo = jobInfo.getPriorityClientBean().getContactNumber();
                } else if (phNo.isEmpty() && jobInfo != null && jobInfo.getPriorityClientBean() != null && jobInfo.getPriorityClientBean().getCellNumber() != null) {
                    phNo = jobInfo.getPriorityClientBean().getCellNumber();
                }
                showCustomerReviewDialog(phNo);
                break;
            }
            case R.id.clear:
                mPad.clear();
                break;
            case R.id.skip_btn:
                // The skip button doubles as a clear button when its label equals the clear
                // string. Otherwise it asks to finish without a signature, passing false as the
                // signature flag.
                if (skipBtn.getText().toString().equalsIgnoreCase(getString(R.string.clear))) {
                    mPad.clear();
                } else {
                    showDialog(getString(R.string.mis_mm), getString(R.string.mis_msg), false);
                }
                break;
            case R.id.submit:
                // Cancel mode needs only a signature, while finish mode also needs a non-zero
                // rating.
                if (isCancel) {
                    if (mPad.isEmpty()) {
                        showAlertDialog(getString(R.string.ins_si_frst));
                    } else {
                        showConfirmationDialogForCancel(getString(R.string.almst_dne), getString(R.string.snd_sign_srvrs), true);
                    }
                } else {
                    if (mRatingBar.getRating() == 0) {
                        showAlertDialog(getString(R.string.rate_ur_exp));
                    } else if (mPad.isEmpty()) {
                        showAlertDialog(getString(R.string.ins_si_frst));
                    } else {
                        // Advance mode saves the rating, signer type and half-size signature into
                        // the SQLite job and goes back instead of contacting the server. A failed
                        // encode stores an empty signature.
                        if (isAdvance) {
                            TripObject tripObject = SQLiteDatabaseHandler.getHandler(getContext()).getTripFromDB(getContext(), jobId);
                            if (tripObject != null) {
                                jobInfo = new Gson().fromJson(tripObject.getJobInfo(), TripInfo.class);
                                if (jobInfo != null) {
                                    jobInfo.setComment("");
                                    jobInfo.setRating(mRatingBar.getRating());
                                    jobInfo.setSignatureType(getsignatureType());
                                    try {
                                        jobInfo.setSignatureImage(Utils.convertBitmapToHalfBase64(mPad.getSignatureBitmap()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        jobInfo.setSignatureImage("");
                                    }
                                    SQLiteDatabaseHandler.getHandler(getContext()).updateTripToDB(getContext(), jobInfo.getId(), new Gson().toJson(jobInfo, TripInfo.class));
                                }
                            }
                            // Back is pressed 500 ms later whether or not a record was found and
                            // updated.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    System.out.println("====>>>>::>" + jobInfo.getSignatureImage());
                                    requireActivity().onBackPressed();
                                }
                            }, 500);

                        } else {
                            // The true flag tells sendData that the pad holds a signature.
                            showDialog(getString(R.string.almst_dne), getString(R.string.snd_sign_srvrs), true);

                        }
                    }
                }
                break;
            case R.id.backBtn:
                requireActivity().onBackPressed();
                break;
        }

    }

    /**
     * The phone field is prefilled and cannot be sent empty. Sending sets the rating to 5 and
     * needs jobInfo to be non-null. Without a priority client the member name is sent empty.
     */
    private void showCustomerReviewDialog(String contactNumber) {
        androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(requireContext());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_passcode, null);
        dialog.setView(dialogView);

        EditText edt = dialogView.findViewById(R.id.code);
        TextView title = dialogView.findViewById(R.id.title);
        TextView descriptionText = dialogView.findViewById(R.id.descriptionTxt);
        descriptionText.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.req_cus_rv));
        descriptionText.setText(getString(R.string.con_mem_cntct));
        edt.setHint("");
        edt.setText("");
        edt.setInputType(InputType.TYPE_CLASS_PHONE);
        edt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // Appended after the text is cleared, so the prefilled number is the only content and the
        // cursor sits after it.
        edt.append(contactNumber);
        Button ok = dialogView.findViewById(R.id.ok_btn);
        Button cancel = dialogView.findViewById(R.id.cancel_btn);
        ok.setText(getString(R.string.send_req));
        cancel.setText(getString(R.string.cancel));
        final androidx.appcompat.app.AlertDialog alertDialog = dialog.create();
        alertDialog.setCancelable(false);
        cancel.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        ok.setOnClickListener(view -> {
            if (edt.getText().toString().isEmpty()) {
                edt.setError(getString(R.string.cus_no_req));
            } else {
                alertDialog.dismiss();
                mRatingBar.setRating(5);
                submitReviewAPI(jobInfo.getCompany(), jobInfo.getPriorityClientBean() != null ? jobInfo.getPriorityClientBean().getDisplayName() : "", edt.getText().toString());
            }
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Builds the finish point: the current coordinates, the current time, the summed straight-line
     * miles between consecutive "completed" trail points, and the minutes since the completed
     * timestamp. Example: points A, B and C give dist(A,B) plus dist(B,C), and a completed time
     * 90,000 ms ago gives 1.5 minutes. Without jobInfo both values stay 0.
     */
    private JobParamsBean getCurrentJobParamsBean() {
        List<Double> cordinates = new ArrayList<>();
        // Longitude is added before latitude in this list.
        cordinates.add(LocationUtils.checkLocationPoints().getLongitude());
        cordinates.add(LocationUtils.checkLocationPoints().getLatitude());
        JobParamsBean finishedBean = new JobParamsBean();
        finishedBean.setCoords(cordinates);
        finishedBean.setTime(DateTime.now().toString());
        double durationvalue = 0;
        double distanceValue = 0;
        if (jobInfo != null) {
            List<DataBaseJobPoints> locationPoints = new ArrayList<>();
            locationPoints = SQLiteDatabaseHandler.getLocationPoints(requireContext(), jobInfo.getId(), "completed");
            try {
                // A missing completed entry or an unparsable timestamp is caught and leaves the
                // duration at 0.
                if (jobInfo.getTrackInfoJobBean().getJobCompletedBean().getTime() != null) {
                    durationvalue = new DateTime().getMillis() - DateUtils.parseIso(jobInfo.getTrackInfoJobBean().getJobCompletedBean().getTime()).getMillis();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (locationPoints.size() > 0) {
                for (int i = 0; i < locationPoints.size(); i++) {
                    // Each step pairs point i with point i+1, so the last point only ends a
                    // segment and a single point gives 0 miles.
                    if (locationPoints.size() > i + 1) {
                        distanceValue = distanceValue + Utils.calculateDistanceInMiles(locationPoints.get(i).getLat(), locationPoints.get(i).getLon(), locationPoints.get(i + 1).getLat(), locationPoints.get(i + 1).getLon());
                    }
                }
            }
        }
        // meters is only printed; the bean keeps miles and minutes.
        double meters = distanceValue * 1609.34;
        double duration = 0;
        duration = durationvalue / 1000;
        duration = duration / 60;
        finishedBean.setDistance(distanceValue);
        finishedBean.setDuration(duration);
        System.out.println("==TTT==meters===" + meters);
        System.out.println("==TTT==miles===" + distanceValue);
        System.out.println("==TTT==duration===" + duration);
        return finishedBean;
    }

    /**
     * Profile loaded in onViewCreated. upload reads its own local copy instead.
     */
    User user;

    /**
     * Entry for a confirmed finish. It rereads the SQLite record; when the job is flagged offline
     * it stamps it completed and finished with a fresh finish point, rating, signer type and an
     * optional half-size signature, then saves it. Otherwise, or when no record exists, it calls
     * upload. hasSignature is kept for informationListener.
     */
    private void sendData(boolean hasSignature, String odometerReading) {
        this.hasSignature = hasSignature;
        TripObject tripObject = SQLiteDatabaseHandler.getHandler(getContext()).getTripFromDB(getContext(), jobId);
        if (tripObject != null) {
            isActiveJob = Utils.getOffline(tripObject.isOffline());
            jobInfo = new Gson().fromJson(tripObject.getJobInfo(), TripInfo.class);
            if (isActiveJob) {
                if (jobInfo != null) {
                    jobInfo.setJobLastStatus("completed");
                    jobInfo.setJobStatus("finished");
                    if (jobInfo.getTrackInfoJobBean() != null) {
                        jobInfo.getTrackInfoJobBean().setJobFinishedBean(getCurrentJobParamsBean());
                    } else {
                        TrackInfoJobBean trackInfoJobBean = new TrackInfoJobBean();
                        trackInfoJobBean.setJobFinishedBean(getCurrentJobParamsBean());
                        jobInfo.setTrackInfoJobBean(trackInfoJobBean);
                    }
                    jobInfo.setComment("");
                    jobInfo.setRating(mRatingBar.getRating());
                    jobInfo.setSignatureType(getsignatureType());
                    if (hasSignature) {
                        try {
                            jobInfo.setSignatureImage(Utils.convertBitmapToHalfBase64(mPad.getSignatureBitmap()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        jobInfo.setSignatureImage("");
                    }
                    SQLiteDatabaseHandler.getHandler(getContext()).updateTripToDB(getContext(), jobInfo.getId(), new Gson().toJson(jobInfo, TripInfo.class));
                }
                // While still offline the screen jumps to the main screen; when a connection is
                // reported the method returns and the screen stays open.
                if (!Utils.isOnline(getContext(), WebIO.getInstance().connected())) {
                    gotoMainActivity();
                }
            } else {
                upload(hasSignature, odometerReading);
            }
        } else {
            upload(hasSignature, odometerReading);
        }

    }

    /**
     * Sends the finish over the socket with the job id, rating, "finished", signer type, current
     * location, optional eventInfo in miles and minutes, and the full-size signature or an empty
     * string. The progress dialog stays open until informationListener receives the reply, while a
     * failed emit closes it and shows an error.
     */
    private void upload(boolean hasSignature, String odometerReading) {
        User user = UserData.getUser(requireContext());

        // Posts a "finished" snapshot event before sending, when online and the company camera
        // setting and statusesForSnapshot allow it.
        if (Utils.isInternetAvailable(requireContext()) && user != null && user.getDriverCompany() != null && user.getDriverCompany().isCamera() && MyApplication.statusesForSnapshot.contains("finished")) {
            EventBus.getDefault().post(new TakeSnapshotForFWAS("finished", jobId));
        }

        dialog.show();
        try {
            JSONObject json = new JSONObject();
            json.put("jobId", jobId);
            json.put("rating", mRatingBar.getRating());
            json.put("jobStatus", "finished");
            json.put("signatureType", getsignatureType());

            json = addLocation(json);

            try {
                // Any error while building eventInfo is caught, so the finish still goes out
                // without it.
                if (calculateLocalMiles && jobInfo != null && jobInfo.getTrackInfoJobBean() != null) {
                    JobParamsBean currentJobParamsBean = getCurrentJobParamsBean();
                    jobInfo.getTrackInfoJobBean().setJobFinishedBean(currentJobParamsBean);

                    JSONObject event = new JSONObject();
                    event.put("distanceValue", jobInfo.getTrackInfoJobBean().getJobFinishedBean().getDistance());
                    event.put("durationValue", jobInfo.getTrackInfoJobBean().getJobFinishedBean().getDuration());
                    json.put("eventInfo", event);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (hasSignature) {
                // The server gets the full-size Base64 here, while local SQLite copies use the
                // half-size encoder.
                json.put("signatureImage", Utils.convertBitmapToBase64(mPad.getSignatureBitmap()));
            } else {
                json.put("signatureImage", "");
            }
            if (!WebIO.getInstance().emit("dispatchInformationv2", json)) {
                dialog.dismiss();
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (dialog != null)
                dialog.dismiss();
        }
    }

    /**
     * Set.toString gives "[Member]", and stripping both brackets yields "Member". Each set* call
     * clears the set first, so the result is a single type name.
     */
    private String getsignatureType() {
        return signatureType.toString().replaceAll("\\[", "").replaceAll("\\]", "");
    }

    /**
     * Sends a driver cancellation with every stored trail point as a "lat,lon" string. If reading
     * the trail fails, only "trails" is left out. Odometer values are added only for the no-show
     * reason on jobs with both the odometer and cancel-odometer flags, and are left out when
     * jobInfo is not loaded.
     */
    private void uploadSignWithCancel(String canceReason) {
        dialog.show();
        try {
            JSONObject json = new JSONObject();
            try {
                JSONArray jsonArray = new JSONArray();
                List<DataBaseJobPoints> jobPoints = new ArrayList<DataBaseJobPoints>();
                jobPoints = SQLiteDatabaseHandler.getLocationPointsAll(jobId);
                for (int i = 0; i < jobPoints.size(); i++) {
                    // Each point becomes one "lat,lon" string, for example "40.1,-74.2".
                    jsonArray.put(jobPoints.get(i).getLat() + "," + jobPoints.get(i).getLon());
                    System.out.println(jobPoints.get(i).getStatus() + "==TR===" + jobPoints.get(i).getTime());
                }
                json.put("trails", jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
            json.put("jobId", jobId);
            json.put("jobStatus", "cancelled");
            json.put("jobCancelReason", canceReason);
            json.put("jobCancelBy", "driver");
            json.put("signatureType", getsignatureType());

            if (canceReason.equals(getString(R.string.no_show_cad)) && jobInfo != null && jobInfo.isOdometer() && jobInfo.isCancelOdometer()) {
                json.put("odometerBegin", jobInfo.getOdometerBegin());
                json.put("odometerStart", jobInfo.getOdometerStart());
                json.put("odometerStop", jobInfo.getOdometerStop());
            }

            json = addLocation(json);

            if (calculateLocalMiles && jobInfo != null) {
                List<DataBaseJobPoints> locationPoints = new ArrayList<>();
                double durationvalue = 0;
                double distanceValue = 0;

                // The trail and start time follow the job's current status: onway uses the
                // accepted time, arrived the arrived time, started the started time and completed
                // the completed time. Any other status leaves distance and duration at 0.
                switch (jobInfo.getJobStatus()) {
                    case "onway":
                        locationPoints = SQLiteDatabaseHandler.getLocationPoints(requireContext(), jobInfo.getId(), "onway");
                        try {
                            if (jobInfo.getTrackInfoJobBean().getJobAcceptedBean().getTime() != null) {
                                durationvalue = new DateTime().getMillis() - DateUtils.parseIso(jobInfo.getTrackInfoJobBean().getJobAcceptedBean().getTime()).getMillis();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "arrived":
                        locationPoints = SQLiteDatabaseHandler.getLocationPoints(requireContext(), jobInfo.getId(), "arrived");
                        try {
                            if (jobInfo.getTrackInfoJobBean().getJobArrivedBean().getTime() != null) {
                                durationvalue = new DateTime().getMillis() - DateUtils.parseIso(jobInfo.getTrackInfoJobBean().getJobArrivedBean().getTime()).getMillis();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "started":
                        locationPoints = SQLiteDatabaseHandler.getLocationPoints(requireContext(), jobInfo.getId(), "started");
                        try {
                            if (jobInfo.getTrackInfoJobBean().getJobStartedBean().getTime() != null) {
                                durationvalue = new DateTime().getMillis() - DateUtils.parseIso(jobInfo.getTrackInfoJobBean().getJobStartedBean().getTime()).getMillis();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "completed":
                        locationPoints = SQLiteDatabaseHandler.getLocationPoints(requireContext(), jobInfo.getId(), "completed");
                        try {
                            if (jobInfo.getTrackInfoJobBean().getJobCompletedBean().getTime() != null) {
                                durationvalue = new DateTime().getMillis() - DateUtils.parseIso(jobInfo.getTrackInfoJobBean().getJobCompletedBean().getTime()).getMillis();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                if (locationPoints.size() > 0) {
                    for (int i = 0; i < locationPoints.size(); i++) {
                        if (locationPoints.size() > i + 1) {
                            distanceValue = distanceValue + Utils.calculateDistanceInMiles(locationPoints.get(i).getLat(), locationPoints.get(i).getLon(), locationPoints.get(i + 1).getLat(), locationPoints.get(i + 1).getLon());
                        }
                    }
                }
                // This eventInfo carries meters and seconds, unlike the finish payload. Example: 2
                // miles and 300,000 ms give 3218.68 and 300.
                double meters = distanceValue * 1609.34;
                double duration = 0;
                duration = durationvalue / 1000;
                JSONObject event = new JSONObject();
                event.put("distanceValue", meters);
                event.put("durationValue", duration);
                json.put("eventInfo", event);

            }

            // Cancel mode has already required a non-empty pad before this point is reached.
            json.put("signatureImage", Utils.convertBitmapToBase64(mPad.getSignatureBitmap()));
            if (!WebIO.getInstance().emit("dispatchInformationv2", json)) {
                dialog.dismiss();
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (dialog != null)
                dialog.dismiss();
        }
    }

    /**
     * Adds latitude and longitude from LocationUtils.checkLocationPoints to the given object and
     * returns that same instance, so the callers' reassignment changes nothing.
     */
    private JSONObject addLocation(JSONObject jsonObject) throws JSONException {
        Location location = LocationUtils.checkLocationPoints();
        jsonObject.put("latitude", location.getLatitude());
        jsonObject.put("longitude", location.getLongitude());
        return jsonObject;
    }

    @Override
    public void onResume() {
        super.onResume();
        WebIO.getInstance().addEvent("dispatchInformationv2", informationListener);
        WebIO.getInstance().addEvent("updateAssignedJob", cancelListener);
        WebIO.getInstance().addEvent("syncOfflineJob", syncListener);

    }

    /**
     * Reply to updateAssignedJob. Success, or a failure whose message contains "cancelled" or
     * "finished", sets RESULT_OK and finishes the activity, and the failure case also asks any
     * subscriber to refresh the assign list. Other failures only close the progress dialog.
     */
    private FixBugListener cancelListener = new FixBugListener() {
        @Override
        public void call(String s) {
            Utils.print("updateAssignedJob:cancelWithSign:" + s);
            requireActivity().runOnUiThread(() -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
                try {
                    CommonResponse response = new Gson().fromJson(s, CommonResponse.class);
                    if (response.isSuccess()) {
                        Intent intent = new Intent();
                        requireActivity().setResult(Activity.RESULT_OK, intent);
                        requireActivity().finish();
                    } else if (!(!response.getMessage().contains("cancelled") && !response.getMessage().contains("finished"))) {
                        if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                            EventBus.getDefault().post(new RefreshAssignList(true));
                        }
                        Intent intent = new Intent();
                        requireActivity().setResult(Activity.RESULT_OK, intent);
                        requireActivity().finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            });
        }
    };
    /**
     * Last successful finish reply, saved by informationListener.
     */
    private CommonResponse commonResponse;
    /**
     * Company setting read in onViewCreated. It gates the BlankSupportingActivity photo screen
     * after a finish.
     */
    private boolean isTakeTripEndPicture = false;
    /**
     * Reply to dispatchInformationv2 for both the finish and the driver cancel. Before checking
     * for success it updates the local job to finished with a fresh finish point and signature. On
     * success it clears local data and goes to the invoice screen, trip assistance (from 2), the
     * photo screen, or exits. Messages containing invalid, cancelled or finished clear local data
     * and leave, and any other failure shows a toast.
     */
    private FixBugListener informationListener = new FixBugListener() {
        @Override
        public void call(String s) {
            Utils.print("dispatchInformationv2:sign:" + s);
            requireActivity().runOnUiThread(() -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
                try {
                    CommonResponse response = new Gson().fromJson(s, CommonResponse.class);
                    // This update runs even on failure, and a failure not matched below leaves the
                    // updated row in SQLite.
                    if (jobInfo != null) {
                        jobInfo.setJobLastStatus("completed");
                        jobInfo.setJobStatus("finished");
                        if (jobInfo.getTrackInfoJobBean() != null) {
                            jobInfo.getTrackInfoJobBean().setJobFinishedBean(getCurrentJobParamsBean());
                        } else {
                            TrackInfoJobBean trackInfoJobBean = new TrackInfoJobBean();
                            trackInfoJobBean.setJobFinishedBean(getCurrentJobParamsBean());
                            jobInfo.setTrackInfoJobBean(trackInfoJobBean);
                        }
                        jobInfo.setComment("");
                        jobInfo.setRating(mRatingBar.getRating());
                        if (hasSignature) {
                            try {
                                jobInfo.setSignatureImage(Utils.convertBitmapToHalfBase64(mPad.getSignatureBitmap()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            jobInfo.setSignatureImage("");
                        }
                        SQLiteDatabaseHandler.getHandler(getContext()).updateTripToDB(getContext(), jobInfo.getId(), new Gson().toJson(jobInfo, TripInfo.class));
                    }
                    if (response.isSuccess()) {
                        commonResponse = response;
                        clearDataBase();
                        Utils.playStatusChangeTone(MyApplication.getApplication());
                        // Invoice route: not a cancel, an empty company type and a job type other
                        // than "cooperate". Example: companyType "" and jobType "private" opens
                        // RequestInvoiceActivity.
                        if (jobInfo != null && jobInfo.getCompanyType().isEmpty() && !jobInfo.getJobType().equalsIgnoreCase("cooperate") && !isCancel) {
                            Intent intent = new Intent(requireActivity(), RequestInvoiceActivity.class);
                            intent.putExtra("jobId", jobId);
                            intent.putExtra("associateImage", jobInfo.getAssociateImage());
                            intent.putExtra(CommonKeys.KEY_DO_NOT_REMOVE_STACK, doNotRemoveStack);
                            startActivity(intent);
                            requireActivity().finish();
                        } else if (response.getDispatch() != null && response.getDispatch().isTripAssistance() &&
                                jobInfo != null && !isCancel) {
                            checkAutoTripAssistanceAndProceed(2);
                        } else {

                            boolean associateImagePresent = jobInfo != null && jobInfo.getAssociateImage() != null && !jobInfo.getAssociateImage().isEmpty();

                            if (isTakeTripEndPicture && Utils.isInternetAvailable(requireContext()) && !associateImagePresent) {
                                Intent intent = new Intent(requireActivity(), BlankSupportingActivity.class);
                                intent.putExtra("jobId", jobId);
                                intent.putExtra("tripId", jobInfo.getTripId());
                                intent.putExtra("associateImage", jobInfo.getAssociateImage());
                                if (jobInfo.getPriorityClientBean() != null && jobInfo.getPriorityClientBean().getDisplayName() != null) {
                                    intent.putExtra("memberName", jobInfo.getPriorityClientBean().getDisplayName());
                                } else {
                                    intent.putExtra("memberName", "");
                                }
                                if (jobInfo.getPriorityClientBean() != null && jobInfo.getPriorityClientBean().getContactNumber() != null && !jobInfo.getPriorityClientBean().getContactNumber().isEmpty() && !jobInfo.getPriorityClientBean().getContactNumber().equalsIgnoreCase("N/A")) {
                                    intent.putExtra("memberPh", jobInfo.getPriorityClientBean().getContactNumber());
                                } else if (jobInfo.getPriorityClientBean() != null && jobInfo.getPriorityClientBean().getCellNumber() != null && !jobInfo.getPriorityClientBean().getCellNumber().isEmpty() && !jobInfo.getPriorityClientBean().getCellNumber().equalsIgnoreCase("N/A")) {
                                    intent.putExtra("memberPh", jobInfo.getPriorityClientBean().getCellNumber());
                                } else {
                                    intent.putExtra("memberPh", "");
                                }
                                intent.putExtra(CommonKeys.KEY_DO_NOT_REMOVE_STACK, doNotRemoveStack);
                                startActivity(intent);
                                requireActivity().finish();
                            } else {

                                if (doNotRemoveStack) {
                                    requireActivity().finish();
                                } else {
                                    gotoMainActivity();
                                }
                            }

                        }


                    } else if (response.getMessage().contains("invalid")) {
                        clearDataBase();
                        requireActivity().finish();
                    } else if (response.getMessage().contains("cancelled")) {
                        clearDataBase();
                        tripCancelDialog("Trip Cancelled", response.getMessage());
                    } else if (response.getMessage().contains("finished")) {
                        clearDataBase();
                        Toast.makeText(MyApplication.getApplication(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        gotoMainActivity();
                    } else {
                        Toast.makeText(MyApplication.getApplication(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    };
    /**
     * Reply to syncOfflineJob, handled on uiHandler. Success clears local data and goes to trip
     * assistance (from 1) when the reply asks for it and the company type is not one excluded
     * value, otherwise to the main screen. invalid or finished messages clear local data and
     * finish, and cancelled shows the cancel dialog.
     */
    private FixBugListener syncListener = new FixBugListener() {
        @Override
        public void call(String s) {
            Utils.print("syncOfflineJob:on_way:" + s);
            uiHandler.post(() -> {
                CommonResponse response = new Gson().fromJson(s, CommonResponse.class);
                if (response.isSuccess()) {
                    clearDataBase();
                    Utils.playStatusChangeTone(MyApplication.getApplication());
                    // Reads jobInfo's company type, so this branch expects jobInfo to be loaded.
                    if (response.getDispatch() != null && response.getDispatch().isTripAssistance() && !jobInfo.getCompanyType().equals("americanLogistics")) {
                        checkAutoTripAssistanceAndProceed(1);
                    } else {
                        gotoMainActivity();
                    }
                } else if (response.getMessage().contains("invalid") || response.getMessage().contains("finished")) {
                    clearDataBase();
                    requireActivity().finish();
                } else if (response.getMessage().contains("cancelled")) {
                    clearDataBase();
                    tripCancelDialog("Trip Cancelled", response.getMessage());
                } else {
                    Toast.makeText(MyApplication.getApplication(), response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebIO.getInstance().remove("dispatchInformationv2", informationListener);
        WebIO.getInstance().remove("updateAssignedJob", cancelListener);
        WebIO.getInstance().remove("syncOfflineJob", syncListener);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        WebIO.getInstance().remove("dispatchInformationv2", informationListener);
        WebIO.getInstance().remove("updateAssignedJob", cancelListener);
        WebIO.getInstance().remove("syncOfflineJob", syncListener);
    }

    /**
     * Confirmation shown before finishing. OK calls sendData with flag as the signature flag and
     * the current odometer reading, and Cancel only closes the dialog. Both job-type branches set
     * the same OK background.
     */
    private void showDialog(String title, String message, boolean flag) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(requireActivity());
        View dialogView = requireActivity().getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        dialog.setView(dialogView);
        TextView message_tv = dialogView.findViewById(R.id.message);
        TextView title_tv = dialogView.findViewById(R.id.title);
        title_tv.setText(title);
        message_tv.setText(message);
        Button ok = dialogView.findViewById(R.id.ok_btn);
        if (getArguments().getString(CommonKeys.KEY_JOB_TYPE).equalsIgnoreCase("cooperate")) {
            ok.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
        } else {
            ok.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
        }
        Button cancel = dialogView.findViewById(R.id.cancel_btn);
        final AlertDialog alertDialog = dialog.create();
        alertDialog.setCancelable(false);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

                if (reading == null)
                    reading = "";

                sendData(flag, reading);
            }
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }


    /**
     * Confirmation for cancel mode. OK sends the cancel through updateAssignList for assigned
     * jobs, otherwise through uploadSignWithCancel, each carrying cancelReason.
     */
    private void showConfirmationDialogForCancel(String title, String message, boolean flag) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(requireActivity());
        View dialogView = requireActivity().getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        dialog.setView(dialogView);
        TextView message_tv = dialogView.findViewById(R.id.message);
        TextView title_tv = dialogView.findViewById(R.id.title);
        title_tv.setText(title);
        message_tv.setText(message);
        Button ok = dialogView.findViewById(R.id.ok_btn);
        ok.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
        Button cancel = dialogView.findViewById(R.id.cancel_btn);
        final AlertDialog alertDialog = dialog.create();
        alertDialog.setCancelable(false);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                if (isAssign) {
                    updateAssignList(jobId, cancelReason, "cancelled");
                } else {
                    uploadSignWithCancel(cancelReason);
                }
            }
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Single-button message that cannot be dismissed by back or outside taps, used for validation
     * errors.
     */
    private void showAlertDialog(String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(requireContext());
        View dialogView = requireActivity().getLayoutInflater().inflate(R.layout.dialog_layout, null);
        dialog.setView(dialogView);
        TextView message_tv = dialogView.findViewById(R.id.message);
        message_tv.setText(message);
        Button ok = dialogView.findViewById(R.id.ok_btn);
        if (getArguments().getString(CommonKeys.KEY_JOB_TYPE).equalsIgnoreCase("cooperate")) {
            ok.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
        } else {
            ok.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
        }
        final AlertDialog alertDialog = dialog.create();
        alertDialog.setCancelable(false);

        ok.setOnClickListener(view -> alertDialog.dismiss());
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView when the view goes away.
        unbinder.unbind();
    }

    @Subscribe
    public void cancelDialogEvent(CancelDialog cancelDialog) {
        if (cancelDialog.getCancelTripObject() != null)
            showCancelTripDialog(cancelDialog.getCancelTripObject());
    }

    /**
     * True between onStart and onStop; cancel dialogs are only shown while it is set.
     */
    private boolean isActivityOnTop = false;

    @Override
    public void onStart() {
        super.onStart();
        isActivityOnTop = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isActivityOnTop = false;
    }

    /**
     * While visible, it deletes the cancelled job's SQLite trip and trail rows for the event's job
     * id and, unless dontShowAlert is set, shows the event's message in a dialog whose OK finishes
     * the activity. An event that arrives while stopped is dropped entirely, including the
     * deletes.
     */
    private void showCancelTripDialog(CancelTripObject cancelTripObject) {
        if (isActivityOnTop) {
            requireActivity().runOnUiThread(() -> {
                String message = "";

                if (cancelTripObject.getJobId() != null && cancelTripObject.getJobId().length() > 0) {
                    SQLiteDatabaseHandler.getHandler(MyApplication.getApplication());
                    SQLiteDatabaseHandler.deleteTripFromDB(MyApplication.getApplication(), cancelTripObject.getJobId());
                    SQLiteDatabaseHandler.deleteTripTrailFromDB(MyApplication.getApplication(), cancelTripObject.getJobId());
                }

                if (!cancelTripObject.isDontShowAlert()) {

                    AlertDialog.Builder dialog = new AlertDialog.Builder(requireActivity());
                    View dialogView = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                    dialog.setView(dialogView);

                    TextView message_tv = dialogView.findViewById(R.id.message);
                    TextView title = dialogView.findViewById(R.id.title);
                    title.setText(getString(R.string.trip_update));
                    if (cancelTripObject.getPriorityClient() != null) {
                        message = "Member " + cancelTripObject.getInternalCode() + cancelTripObject.getPriorityClient().getDisplayName() + " from " + cancelTripObject.getJobOriginAddress() + " has been cancelled & removed.";
                    } else {
                        message = "Trip from " + cancelTripObject.getJobOriginAddress() + " has been cancelled & removed.";
                    }

                    message_tv.setText(cancelTripObject.getMessage());
                    Button ok = dialogView.findViewById(R.id.ok_btn);
                    final AlertDialog alertDialog = dialog.create();
                    alertDialog.setCancelable(false);

                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();

                            requireActivity().finish();
                        }
                    });
                    alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    alertDialog.show();
                }
            });
        }

    }

    /**
     * Dialog that cannot be dismissed by back, whose OK finishes the activity. It is posted to the
     * UI thread, so callers on any thread can use it.
     */
    private void tripCancelDialog(String title, String message) {
        requireActivity().runOnUiThread(() -> {
            AlertDialog.Builder dialog = new AlertDialog.Builder(requireActivity());
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_layout, null);
            dialog.setView(dialogView);

            TextView message_tv = dialogView.findViewById(R.id.message);
            TextView title_tv = dialogView.findViewById(R.id.title);
            title_tv.setText(title);
            message_tv.setText(message);

            Button ok = dialogView.findViewById(R.id.ok_btn);


            final AlertDialog alertDialog = dialog.create();
            alertDialog.setCancelable(false);

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();

                    requireActivity().finish();
                }
            });
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            alertDialog.show();
        });
    }

    /**
     * Set from the KEY_ODO argument in onCreate.
     */
    private boolean isOdometer = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 176) {
            if (resultCode == Activity.RESULT_OK) {
                // Expects data with "data1" and "TAG". START stores odometerStart and END stores
                // odometerStop, and an empty reading saves the record unchanged.
                reading = data.getStringExtra("data1");
                String tag = data.getStringExtra("TAG");
                TripObject tripObject = SQLiteDatabaseHandler.getTripFromDB(getContext(), jobId);
                if (tripObject != null) {
                    TripInfo tripInfo = new Gson().fromJson(tripObject.getJobInfo(), TripInfo.class);
                    if (tripInfo != null) {
                        if (tag.equalsIgnoreCase("START") && reading.length() > 0) {
                            tripInfo.setOdometerStart(reading);
                        } else if (tag.equalsIgnoreCase("END") && reading.length() > 0) {
                            tripInfo.setOdometerStop(reading);
                        }
                        SQLiteDatabaseHandler.getHandler(getContext()).updateTripToDB(getContext(), tripInfo.getId(), new Gson().toJson(tripInfo, TripInfo.class));
                    }
                }
                if (tag.equalsIgnoreCase("END")) {

                }
            }
        }
        EasyImage.handleActivityResult(requestCode, resultCode, data, requireActivity(), new DefaultCallback() {
            @Override
            public void onImagePicked(@NonNull File imageFile, EasyImage.ImageSource source, int type) {
                // A captured photo is uploaded with an empty associate image type.
                uploadAssociateImageToAPI(imageFile, "");
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                // Delete the photo that was taken before the capture was cancelled
                if (source == EasyImage.ImageSource.CAMERA) {
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(requireActivity());
                    if (photoFile != null) photoFile.delete();
                }
            }

            @Override
            public void onImagePickerError(@NonNull Exception e, EasyImage.ImageSource source, int type) {
            }
        });

    }

    /**
     * Two-step upload: the file goes as multipart through uploadSignatureImage, and the returned
     * location is then attached to the job by submitImageUrlToAPI. A missing location or a failed
     * upload leaves through finishNow.
     */
    private void uploadAssociateImageToAPI(File file, String associateImageType) {
        dialog.show();
        MyApplication.getApplication().getRetrofit()
                .create(RequestAPIs.class).uploadSignatureImage("JWT " + UserData.getToken(getContext()),
                        makeParams(file))
                .enqueue(new Callback<FileUploadPath>() {
                    @Override
                    public void onResponse(Call<FileUploadPath> call, Response<FileUploadPath> response) {
                        FileUploadPath fileUploadPath = response.body();
                        if (fileUploadPath != null && fileUploadPath.getLocation() != null) {
                            System.out.println("===>>" + fileUploadPath.getLocation());
                            submitImageUrlToAPI(fileUploadPath.getLocation(), jobInfo.getId(), associateImageType);
                        } else {
                            finishNow();
                            if (dialog != null)
                                dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<FileUploadPath> call, Throwable t) {
                        t.printStackTrace();
                        if (dialog != null)
                            dialog.dismiss();
                        finishNow();
                    }
                });
    }

    private Map<String, RequestBody> makeParams(File file) {
        Map<String, RequestBody> paramsMap = new HashMap<>();
        // The part-map key carries the filename into the Content-Disposition header; for example,
        // a file photo.jpg gives name="file"; filename="photo.jpg".
        paramsMap.put("file\"; filename=\"" + FilenameUtils.getName(file.getAbsolutePath()), MediaTypeUtils.makeMultiFormRequest(file));
        return paramsMap;
    }

    /**
     * Posts jobId, the image reference or Base64 and its type as a JSON string. Success and
     * failure both close the dialog and leave through finishNow, so the server's answer never
     * keeps the driver here.
     */
    private void submitImageUrlToAPI(String associateImage, String id, String associateImageType) {
        Retrofit retrofit = MyApplication.getApplication().getRetrofit();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("jobId", id);
            jsonObject.put("associateImage", associateImage);
            jsonObject.put("associateImageType", associateImageType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        retrofit.create(RequestAPIs.class).submitImageUrlForJob("JWT " + UserData.getToken(getContext()), jsonObject.toString()).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (dialog != null)
                    dialog.dismiss();
                finishNow();
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                t.printStackTrace();
                if (dialog != null)
                    dialog.dismiss();
                finishNow();
            }
        });
    }

    /**
     * Each set* method highlights one of the three signer buttons, resets the other two, and
     * replaces the single entry in signatureType.
     */
    private void setMember() {
        member.setBackground(getResources().getDrawable(R.drawable.button_pressed_two));
        member.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        facility.setBackground(getResources().getDrawable(R.drawable.button_border_two));
        facility.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color));
        representative.setBackground(getResources().getDrawable(R.drawable.button_border_two));
        representative.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color));
        signatureType.clear();
        signatureType.add("Member");
    }

    private void setFacility() {
        member.setBackground(getResources().getDrawable(R.drawable.button_border_two));
        member.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color));
        facility.setBackground(getResources().getDrawable(R.drawable.button_pressed_two));
        facility.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        representative.setBackground(getResources().getDrawable(R.drawable.button_border_two));
        representative.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color));
        signatureType.clear();
        signatureType.add("Facility");
    }

    /**
     * The representative button stands for either driver or dispatcher, and isDispatcherCancel
     * decides which word is stored.
     */
    private void setDriver() {
        member.setBackground(getResources().getDrawable(R.drawable.button_border_two));
        member.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color));
        facility.setBackground(getResources().getDrawable(R.drawable.button_border_two));
        facility.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color));
        representative.setBackground(getResources().getDrawable(R.drawable.button_pressed_two));
        representative.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        signatureType.clear();
        if (isDispatcherCancel) {
            signatureType.add("Dispatcher");
        } else {
            signatureType.add("Driver");
        }
    }


    @OnClick({R.id.member, R.id.facility, R.id.representative})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.member:
                setMember();
                break;
            case R.id.facility:
                setFacility();
                break;
            case R.id.representative:
                setDriver();
                break;
        }
    }

    /**
     * Emits updateAssignedJob with the status under both jobStatus and status, the job id as
     * assignId, the signer type and the full-size signature. changeReason is added only for a
     * non-empty reason, and cancelListener handles the reply.
     */
    private void updateAssignList(String jobId, String reason, String jobStatus) {
        dialog.show();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("jobStatus", jobStatus);
            jsonObject.put("status", jobStatus);
            jsonObject.put("assignId", jobId);
            jsonObject.put("signatureType", getsignatureType());
            jsonObject.put("signatureImage", Utils.convertBitmapToBase64(mPad.getSignatureBitmap()));
            if (!reason.equalsIgnoreCase("")) {
                jsonObject.put("changeReason", reason);
            }
            if (!WebIO.getInstance().emit("updateAssignedJob", jsonObject)) {
                dialog.dismiss();
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (dialog != null)
                dialog.dismiss();
        }
    }

    /**
     * The member's display name is sent as "memberName". The reply only closes the progress
     * dialog.
     */
    private void submitReviewAPI(String company, String memberName, String phNo) {
        // Hides the keyboard left open by the phone field before showing progress.
        Utils.hideKeyboard(getView());
        dialog.show();
        RequestAPIs requestAPIs = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("contactNumber", phNo);
            jsonObject.put("memberName", memberName);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The company value goes as its own call argument, separate from the JSON body.
        requestAPIs.submitCustomerReview("JWT " + UserData.getToken(requireContext()), company, jsonObject.toString()).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                t.printStackTrace();
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onTagClick(DialogFragment dialog, String title, String description) {
        dialog.dismiss();
    }

    /**
     * Opened from the pickType label, whose drop-off row starts hidden.
     */
    public void showTypeDialog() {
        DropTypesTagsDialog.newInstance(requireActivity(), this).show(requireActivity().getSupportFragmentManager(), "cancel_Job_dialog");
    }
}
