/*
 * Shows the details of one completed or cancelled trip and lets the user adjust the wait time,
 * signature, associate image and biller notes. The job id from the launching intent is sent over
 * the shared WebIO socket as a getJobInvoicev2 request. The reply reaches cardListener, which
 * stores the dispatch record (info) and the assigned job (assignsJob) and calls setData to fill
 * the screen. setData then picks either the signature view or the fare breakdown and builds the
 * event timeline. Wait-time edits go out as updateTripOdometer socket messages, and associate
 * images go through Retrofit HTTP calls. Image submission and returns from the biller-notes or
 * REQUEST_CODE screens all refresh the screen through getPaymentInfo, and both socket listeners
 * attached in onCreate are detached in onDestroy.
 */
package driver.cab.com.DynamicFareModule.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import driver.cab.com.AccidentialReoprtingModule.models.AccidentalReport;
import driver.cab.com.DynamicFareModule.models.FareCalculationsBean;
import driver.cab.com.DynamicFareModule.models.InternalTripInfo;
import driver.cab.com.DynamicFareModule.models.TripDetailsResponse;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.adapter.DynamicFareListAdapter;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.communication.response.MediaTypeUtils;
import driver.cab.com.dialog.DocumentImagePreViewDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.dialog.SupportAlertDialog;
import driver.cab.com.dialog.WaitTimeDialog;
import driver.cab.com.models.FileUploadPath;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.surveillanceCamera.CameraViewService;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.ui.BillerNotesActivity;
import driver.cab.com.ui.RequestTripInvoiceActivity;
import driver.cab.com.ui.autopic.TakeAssociateImage;
import driver.cab.com.ui.fragments.BillerNotesFragment;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.FilenameUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements the wait-time and support dialog callback interfaces, so both dialogs report their
 * button presses straight back to this activity.
 */
public class TripDynamicFareDetailActivity extends BaseActivity implements WaitTimeDialog.WaitTimeDialogClickListener, SupportAlertDialog.SupportAlertDialogClickListener {
    private TextView toolbarTitle;
    private TextView roundAboutMessage;
    @BindView(R.id.time_stamp)
    FontTextView time_stamp;
    @BindView(R.id.buttonsLayout)
    RelativeLayout buttonsLayout;
    @BindView(R.id.update_wait_time)
    TextView updateWaitTime;
    @BindView(R.id.wait_tim_texttt)
    FontTextView wait_tim_texttt;
    @BindView(R.id.add_wait_time)
    TextView waitTimeTV;

    @BindView(R.id.sign_type)
    TextView signTypeTV;
    @BindView(R.id.beginn)
    FontTextView beginn;

    @BindView(R.id.cancelled_text)
    FontTextView cancelled_text;

    @BindView(R.id.on_scenetxt)
    FontTextView on_scenetxt;

    @BindView(R.id.started_text)
    FontTextView started_text;
    @BindView(R.id.finished_text)
    FontTextView finished_text;
    @BindView(R.id.line)
    ImageView line;

    @BindView(R.id.signature)
    ImageView signature;

    /**
     * Row holding the client phone number. onCreate shows it only for dispatcher profiles whose
     * company does not hide contact numbers.
     */
    @BindView(R.id.l4)
    LinearLayout phoneLayout;
    @BindView(R.id.appointment_date)
    TextView phoneTV;
    @BindView(R.id.icccc)
    ImageView phIcon;

    private LinearLayout timeBeginLayout;
    private TextView timeBeginTV;
    private LinearLayout timeOnSceneLayout;
    private TextView timeOnSceneTV;
    @BindView(R.id.cancel_reason_rl)
    RelativeLayout cancelReasonCard;
    @BindView(R.id.signature_layout_card)
    CardView signatureLayout;
    @BindView(R.id.associate_image_layout_card)
    CardView associateImageLayoutCard;

    @BindView(R.id.associate_image_text)
    FontTextView associate_image_text;
    @BindView(R.id.associateImage)
    ImageView associateImage;
    @BindView(R.id.notes_card)
    CardView notesCard;

    @BindView(R.id.note)
    FontTextView note;
    @BindView(R.id.additional_info_notes)
    FontTextView additional_info_notes;

    @BindView(R.id.reasonn_text)
    FontTextView reasonn_text;
    @BindView(R.id.reason_texttt)
    FontTextView reason_texttt;

    private Button mContectSupport;
    private RelativeLayout container;
    /**
     * Job id read from the "data1" intent extra. Every socket request and image submission from
     * this screen is keyed by it.
     */
    private String jobId;
    private String cancelReason;
    private TextView mName;
    private TextView status;
    private TextView totalFare;
    private TextView reciptId;
    private LinearLayout timeFinishedLayout;
    private TextView timeFinishedTV;
    private LinearLayout timeCancelledLayout;
    private TextView timeCancelledTV;
    private TextView mPickup;
    private TextView mDestination;
    private TextView mTotalFare;
    private TextView mDate;
    private ImageView mImageView;
    private LinearLayout timeStartedLayout;
    private TextView timeStartedTV;
    private Button mEmailInvoice;
    private TextView mJobType;
    private TextView jobReason;
    private ImageView vipBadge;

    /**
     * Dispatch record from the latest getJobInvoicev2 reply. It stays null until the first reply
     * arrives, so the support button checks it before use.
     */
    private InternalTripInfo info;
    /**
     * Progress indicator for the Retrofit image calls. It is kept apart from dialog, which covers
     * the socket requests.
     */
    private Progress mProgress;

    /**
     * Request code whose RESULT_OK return makes onActivityResult fetch the trip again.
     */
    public static final int REQUEST_CODE = 126;

    private Progress dialog;
    /**
     * Created together with the activity on the main thread. Posting to it moves socket callbacks
     * onto the UI thread.
     */
    private final Handler mHandler = new Handler();
    /**
     * Working values for jobRoundOffCalculationForOnline. allTotal is the sum of the fare
     * components; Total starts as the charged total and is then overwritten with the round-off
     * gap.
     */
    double allTotal = 0;
    double Total = 0;
    private User me;
    private LinearLayout reciptIdTwo;

    @BindView(R.id.fare_breakdown)
    LinearLayout fareBreakdown;
    @BindView(R.id.fare_list)
    RecyclerView fareListRV;
    @BindView(R.id.update_sign)
    TextView updateSign;
    @BindView(R.id.update_associate_image)
    TextView updateAssociateImage;


    /**
     * Adapter for the fare breakdown list. It starts on an empty list, and
     * jobRoundOffCalculationForOnline hands it a freshly built list on each computation.
     */
    private DynamicFareListAdapter adapter;
    private List<FareCalculationsBean> fareValuesList;
    /**
     * Assigned-job record from the same reply as info. It supplies the status, display mode,
     * notes, addresses, priority client and associate image URL.
     */
    private AssignListItems.AssignsJob assignsJob;
    private Button billerNotesBtn;
    public static final int UPDATE_TIME_REQUEST_CODE = 127;
    private TextView updateBillerNotesBtn;

    /**
     * Binds the views, applies the shared font sizes and wires the click handlers. It then
     * attaches both socket listeners before sending the first trip request, so the reply cannot
     * arrive with no listener attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_dynamic_fare_trip_details);
        ButterKnife.bind(this);
        mProgress = new Progress();
        jobId = getIntent().getStringExtra("data1");
        // The "email" extra is read into cancelReason.
        cancelReason = getIntent().getStringExtra("email");
        status = (TextView) findViewById(R.id.status);
        mName = (TextView) findViewById(R.id.invoice);
        jobReason = (TextView) findViewById(R.id.content);

        reciptId = (TextView) findViewById(R.id.job_time);
        mJobType = (TextView) findViewById(R.id.job_type);
        vipBadge = (ImageView) findViewById(R.id.vipbadge);
        toolbarTitle = (TextView) findViewById(R.id.title);
        mDate = (TextView) findViewById(R.id.my_trip_date);
        totalFare = (TextView) findViewById(R.id.total_fare);
        reciptIdTwo = (LinearLayout) findViewById(R.id.track_id);

        mPickup = (TextView) findViewById(R.id.pick_address);

        mImageView = (ImageView) findViewById(R.id.imageView3);
        timeBeginTV = (TextView) findViewById(R.id.time_begin);
        mTotalFare = (TextView) findViewById(R.id.my_trip_total);
        mDestination = (TextView) findViewById(R.id.address_des);
        timeStartedTV = (TextView) findViewById(R.id.time_started);
        container = (RelativeLayout) findViewById(R.id.my_trip_container);
        timeOnSceneTV = (TextView) findViewById(R.id.time_on_scene);
        timeFinishedTV = (TextView) findViewById(R.id.time_finished);
        timeCancelledTV = (TextView) findViewById(R.id.time_cancelled);
        timeBeginLayout = (LinearLayout) findViewById(R.id.time_begin_layout);
        mEmailInvoice = (Button) findViewById(R.id.my_trip_email_invoice);
        roundAboutMessage = (TextView) findViewById(R.id.round_about_message);
        timeOnSceneLayout = (LinearLayout) findViewById(R.id.time_onscene_layout);
        timeStartedLayout = (LinearLayout) findViewById(R.id.time_started_layout);
        mContectSupport = (Button) findViewById(R.id.my_trip_conect_support);
        billerNotesBtn = findViewById(R.id.biller_notes_driver);
        updateBillerNotesBtn = findViewById(R.id.update_biller_notes_driver);
        timeFinishedLayout = (LinearLayout) findViewById(R.id.time_finished_layout);
        timeCancelledLayout = (LinearLayout) findViewById(R.id.time_cancelled_layout);
        phoneTV.setTextColor(getResources().getColor(R.color.blue_color_new));
        me = UserData.getProfileInfo(this);
        phoneTV.setText(getString(R.string.n_a));
        // The phone row appears only for a dispatcher profile, and even then it is hidden when the
        // driver company hides contact numbers. Every other role gets it hidden; setData never
        // changes its visibility.
        if (me != null && me.getProfileRole() != null && me.getProfileRole().equals("dispatcher")) {
            if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isHideContactNumber()) {
                phoneLayout.setVisibility(View.GONE);
            } else phoneLayout.setVisibility(View.VISIBLE);
        } else phoneLayout.setVisibility(View.GONE);
        phIcon.setImageResource(R.drawable.svg_call_v2);
        notesCard.setVisibility(View.GONE);
        // This indicator covers the socket calls in getPaymentInfo and updateWaitTime. The
        // matching listeners dismiss it when a reply arrives.
        dialog = new Progress();
        dialog.make(this);
        dialog.setMessage(getString(R.string.please_wait));

        mEmailInvoice.setOnClickListener(v -> {
            sendEmailInvoic();
        });
        mContectSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Support needs the trip id, so clicks before the first reply has set info do
                // nothing.
                if (info == null) return;
                // With the accidental module on, a dialog lets the user choose, and its callbacks
                // below route that choice. Otherwise messenger support opens directly.
                if (Application_Constants.SHOW_ACCIDENTAL_MODULE) {
                    showSupportAlertDialog();
                } else {
                    ActivityUtils.getSupport(TripDynamicFareDetailActivity.this, info.getId(), getString(R.string.messanger), true);
                }
            }
        });

        // Opens the biller-notes editor with the assign id and the current note. Its return
        // triggers a refetch in onActivityResult, and clicks before the trip has loaded are
        // ignored.
        billerNotesBtn.setOnClickListener(v -> {
            if (assignsJob != null) {
                Intent intent = new Intent(TripDynamicFareDetailActivity.this, BillerNotesActivity.class);
                intent.putExtra(BillerNotesFragment.KEY_ASSIGNED_ID, assignsJob.getId());
                intent.putExtra(BillerNotesFragment.KEY_NOTES, assignsJob.getBillerNote());
                startActivityForResult(intent, BillerNotesFragment.REQUEST_CODE);
            }
        });

        // Same behaviour as the biller-notes button above, so both controls lead to the same
        // editor and the same refresh.
        updateBillerNotesBtn.setOnClickListener(v -> {
            if (assignsJob != null) {
                Intent intent = new Intent(TripDynamicFareDetailActivity.this, BillerNotesActivity.class);
                intent.putExtra(BillerNotesFragment.KEY_ASSIGNED_ID, assignsJob.getId());
                intent.putExtra(BillerNotesFragment.KEY_NOTES, assignsJob.getBillerNote());
                startActivityForResult(intent, BillerNotesFragment.REQUEST_CODE);
            }
        });
        toolbarTitle.setText(getString(R.string.trip_details));
        toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());

        // Every body text uses the size from Utils in sp units; only the round-off message below
        // uses the caption size.
        mDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        mJobType.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        reciptId.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        mName.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        mPickup.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        mDestination.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        phoneTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        status.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        time_stamp.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        beginn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        timeBeginTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        on_scenetxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        timeOnSceneTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        started_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        timeStartedTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        finished_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        timeFinishedTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        cancelled_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        timeCancelledTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        reason_texttt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        jobReason.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        updateWaitTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        wait_tim_texttt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        waitTimeTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        signTypeTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        updateSign.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        updateAssociateImage.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

        roundAboutMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());

        reasonn_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        mContectSupport.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        billerNotesBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        updateBillerNotesBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        associate_image_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        mEmailInvoice.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

        // On this screen the status label is always hidden and the receipt-id row is always shown.
        status.setVisibility(View.GONE);
        reciptIdTwo.setVisibility(View.VISIBLE);

        // The list begins empty and is filled only once a fare view runs
        // jobRoundOffCalculationForOnline.
        fareListRV.setLayoutManager(new LinearLayoutManager(TripDynamicFareDetailActivity.this));
        fareValuesList = new ArrayList<>();
        adapter = new DynamicFareListAdapter(fareValuesList);
        fareListRV.setAdapter(adapter);
        // Listeners sit on the shared WebIO instance for the life of the activity. They are
        // removed in onDestroy so replies stop reaching a destroyed screen.
        WebIO.getInstance().addEvent("getJobInvoicev2", cardListener);

        // Replies to wait-time updates come back on this event and are handled by
        // updateTimeListener.
        WebIO.getInstance().addEvent("updateTripOdometer", updateTimeListener);

        // On a new activity info has not been set yet, so the trip is requested right after both
        // listeners are attached.
        if (info == null) getPaymentInfo();

        updateWaitTime.setOnClickListener(v -> showWaitTimeDialog());

        // The overlay camera service is stopped first only when it is running and overlay, camera,
        // audio and camera-foreground-service permissions are all held. The stopCamera flag marks
        // the stop, and the result launcher clears it and may restart the service.
        updateAssociateImage.setOnClickListener(v -> {
            // 1. check all required permission for camera
            if (Settings.canDrawOverlays(this)
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.FOREGROUND_SERVICE_CAMERA)
                    == PackageManager.PERMISSION_GRANTED
                    && MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {

                // 2. mark the camera as stopped
                MyApplication.getApplication().stopCamera = true;

                // 3. stop service camera view
                Intent stopCameraViewService = new Intent(this, CameraViewService.class);
                stopCameraViewService.putExtra("surveillance_actions", 5432);
                startForegroundService(stopCameraViewService);

            }
            // The capture screen is launched whether or not the service was stopped. Its result
            // arrives in associateImageResultLauncher.
            Intent intent = new Intent(TripDynamicFareDetailActivity.this, TakeAssociateImage.class);
            intent.putExtra("jobID", jobId);
            associateImageResultLauncher.launch(intent);
        });

        // Opens a full-size preview only when the loaded job has a non-empty associate image URL;
        // otherwise the tap does nothing.
        associateImage.setOnClickListener(v -> {
            System.out.println("====== >>>>>><<<< Clicked on Image");
            if (assignsJob != null && assignsJob.getAssociateImage() != null && !assignsJob.getAssociateImage().isEmpty()) {
                showImageViewerDialogNew(assignsJob.getAssociateImage());
            }
        });

        // The signature screen receives only the job id.
        updateSign.setOnClickListener(v -> {
            ActivityUtils.startUpdateSignatureActivity(TripDynamicFareDetailActivity.this, jobId);
        });

    }


    /**
     * Shows the support choices; the user's pick comes back through the three onSupportAlertDialog
     * callbacks.
     */
    private void showSupportAlertDialog() {
        SupportAlertDialog.newInstance(this).show(getSupportFragmentManager(), "support_dialog");
    }

    @Override
    public void onSupportAlertDialogCancelButtonClick(DialogFragment dialog) {
        dialog.dismiss();
    }

    /**
     * Starts a new accident report. An empty AccidentalReport is saved before the basic-info
     * screen opens with the trip id and track id; this runs only after the support button has
     * checked that info is set.
     */
    @Override
    public void onSupportAlertDialogReportClick(DialogFragment dialog) {
        dialog.dismiss();
        SharedPrefers.saveAccidentalReport(TripDynamicFareDetailActivity.this, new AccidentalReport());
        ActivityUtils.startBasicInfoActivity(TripDynamicFareDetailActivity.this, "tag_report_new"
                , info.getId(), info.getTrackId(), true);
    }

    /**
     * Maps the chosen button type to a screen. The String switch is case-sensitive, and any
     * unmatched value only closes the dialog.
     */
    @Override
    public void onSupportAlertDialogCallClick(DialogFragment dialog, String typeFirstButton) {
        dialog.dismiss();
        switch (typeFirstButton) {
            case "driverGrievance":
                ActivityUtils.startDriverGrievanceReportActivity(TripDynamicFareDetailActivity.this, info.getId(), "grievance");
                break;
            case "itemlost":
                ActivityUtils.startDriverGrievanceReportActivity(TripDynamicFareDetailActivity.this, info.getId(), "itemlost");
                break;
            case "Support":
                ActivityUtils.getSupport(TripDynamicFareDetailActivity.this, info.getId(), getString(R.string.messanger), true);
                break;
        }
    }

    /**
     * The dialog answers through onWaitTimeOkButtonClick or onWaitTimeCloseButtonClick.
     */
    public void showWaitTimeDialog() {
        WaitTimeDialog.newInstance(this, this).show(getSupportFragmentManager(), "wait_time_dialog");
    }

    public void showImageViewerDialogNew(String imageUrl) {
        DocumentImagePreViewDialog dialog = DocumentImagePreViewDialog.newInstance(this, imageUrl, "Associate Image");
        dialog.setCancelable(true);
        dialog.show(getSupportFragmentManager(), "image_dialog");
    }

    @Override
    public void onWaitTimeCloseButtonClick(DialogFragment dialog, Activity activity) {
        dialog.dismiss();
    }

    /**
     * The label changes before the server answers, so it shows the entered value even if the
     * update then fails.
     */
    @Override
    public void onWaitTimeOkButtonClick(DialogFragment dialog, Activity activity, String waitTimeVal) {
        dialog.dismiss();
        waitTimeTV.setText(waitTimeVal);
        updateWaitTime(waitTimeVal);
    }

    /**
     * Sends the wait time nested under additionalInfoJob, e.g.
     * {"jobId":"J1","additionalInfoJob":{"additionalTripWaitTime":"15"}}. The reply comes to
     * updateTimeListener, which dismisses the progress indicator.
     */
    private void updateWaitTime(String waitTimeVal) {
        dialog.show();
        try {
            JSONObject obj = new JSONObject();
            obj.put("jobId", jobId);
            JSONObject additionalInfo = new JSONObject();
            additionalInfo.put("additionalTripWaitTime", waitTimeVal);
            obj.put("additionalInfoJob", additionalInfo);
            // When emit returns false no reply is awaited, so the indicator is dismissed and the
            // error shown here instead.
            if (!WebIO.getInstance().emit("updateTripOdometer", obj)) {
                dialog.dismiss();
                Utils.showNotifier(this, getString(R.string.error_occured), "ERROR");
            }
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
            Utils.showNotifier(this, getString(R.string.error_occured), "ERROR");
        }
    }

    /**
     * Handles the updateTripOdometer reply. UI work is posted to mHandler so it runs on the main
     * thread, and a reply that fails to parse is only logged.
     */
    private final FixBugListener updateTimeListener = new FixBugListener() {

        @Override
        public void call(String args) {
            Utils.print("updateTripOdometer: " + args);
            mHandler.post(() -> {
                if (dialog != null) dialog.dismiss();
                try {
                    CommonResponse res = new Gson().fromJson(args, CommonResponse.class);
                    // The server's own message is shown, marked as success or error according to
                    // the success flag.
                    if (res.isSuccess()) {
                        try {
                            Utils.showNotifier(TripDynamicFareDetailActivity.this, res.getMessage(), "SUCCESS");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else Utils.showNotifier(TripDynamicFareDetailActivity.this, res.getMessage(), "ERROR");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    };

    /**
     * Shows the socket-request indicator; getPaymentInfo relies on cardListener to dismiss it.
     */
    private void showDialog() {
        dialog.show();
    }

    /**
     * Handles the getJobInvoicev2 reply on the UI thread. info and assignsJob are stored even when
     * success is false, but only a successful reply redraws the screen. Any parse or drawing
     * exception shows the generic error in the container.
     */
    private final FixBugListener cardListener = new FixBugListener() {
        @Override
        public void call(String args) {
            runOnUiThread(() -> {
                dialog.dismiss();
                try {
                    Utils.print("getJobInvoicev2:D.Fare: " + args);
                    TripDetailsResponse cardInfo = new Gson().fromJson(args, TripDetailsResponse.class);
                    info = cardInfo.getDispatch();
                    assignsJob = cardInfo.getAssign();
                    if (cardInfo.isSuccess()) {
                        info = cardInfo.getDispatch();
                        setData();
                    } else {
                        Utils.showError(container, cardInfo.getMessage());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showError(container, getString(R.string.error_occured));
                }
            });
        }
    };

    @Override
    protected void onResume() {
        super.onResume();


    }
    /**
     * Runs whenever the associate-image screen returns, whatever the result. It clears stopCamera
     * and restarts the overlay camera service only if all of these hold: the service is not
     * running, all permissions are held, the profile's company enables the camera, and the overlay
     * preference (default true) is on. Only after that is the returned image handled.
     */
    ActivityResultLauncher<Intent> associateImageResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                MyApplication.getApplication().stopCamera = false;
                if (!MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                    if (Settings.canDrawOverlays(this)
                            && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                            == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(this, Manifest.permission.FOREGROUND_SERVICE_CAMERA)
                            == PackageManager.PERMISSION_GRANTED) {
                        if (UserData.getProfileInfo(this) != null && UserData.getProfileInfo(this).getId() != null) {
                            if (UserData.getProfileInfo(this).getDriverCompany() != null && UserData.getProfileInfo(this).getDriverCompany().isCamera()) {
                                if (SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.SHOW_CAMERA_OVERLAY, true)) {
                                    // start service of camera view
                                    Intent cameraViewService = new Intent(TripDynamicFareDetailActivity.this, CameraViewService.class);
                                    cameraViewService.putExtra("surveillance_actions", 9876);
                                    startForegroundService(cameraViewService);
                                }
                            }
                        }
                    }
                }

                // Only RESULT_OK brings an image. The "type" extra defaults to an empty string
                // when absent.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    String type = "";
                    if (data != null) {
                        if (data.hasExtra("type")) {
                            type = data.getStringExtra("type");
                        }
                    }
                    if (data != null) {
                        if (data.hasExtra("base64")) {
                            String base64Image = data.getStringExtra("base64");
                            // A missing or empty base64 extra sends nothing. Otherwise it is
                            // passed as the associateImage value of submitImageUrlToAPI.
                            if (base64Image != null && !base64Image.isEmpty()) {
                                submitImageUrlToAPI(base64Image, jobId, type);
                            }
                        }
                    }
                }
            });

    /**
     * Sends getJobInvoicev2 with the job id and shows the indicator that cardListener later
     * dismisses. Every refresh in this activity goes through here; a JSON error dismisses the
     * indicator at once.
     */
    private void getPaymentInfo() {
        try {
            showDialog();
            JSONObject obj = new JSONObject();
            obj.put("jobId", jobId);
            WebIO.getInstance().emit("getJobInvoicev2", obj);
        } catch (JSONException e) {
            e.printStackTrace();
            dialog.dismiss();
        }
    }

    /**
     * Fills the screen from info and assignsJob as cardListener stored them. It then chooses the
     * signature or fare view and rebuilds the timeline, and it runs again on every successful
     * refetch.
     */
    private void setData() {

        me = UserData.getProfileInfo(this);
        // When the current user is the job's attendee, the edit controls are hidden. Nothing here
        // shows them again, so they stay hidden on later refreshes.
        if (assignsJob != null) if (me != null && assignsJob.getAttendee() != null && assignsJob.getAttendee().equals(me.getId())) {
            buttonsLayout.setVisibility(View.GONE);
            updateWaitTime.setVisibility(View.GONE);
            updateSign.setVisibility(View.GONE);
        }
        // Hidden by default; it is shown further down only when the company requires a trip-end
        // image.
        associateImageLayoutCard.setVisibility(View.GONE);

        try {
            // Creation time of the dispatch; if formatting throws, the date keeps its earlier
            // text.
            mDate.setText(DateUtils.standardTimeFormate(info.getCreated()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Combined notes are shown when non-empty; otherwise a no-instructions string is shown.
        if (assignsJob.getCombineNotes() != null && !TextUtils.isEmpty(assignsJob.getCombineNotes()))
            note.setText(assignsJob.getCombineNotes());
        else note.setText(getString(R.string.n_ins));

        // A non-empty key_broker_id extra replaces the track id as the shown receipt id. For
        // example, extra "B-77" shows B-77, while an absent extra falls back to info's track id.
        String broker_id = getIntent().getExtras().getString("key_broker_id", "");
        if (broker_id != null && broker_id.length() > 0)
            reciptId.setText(broker_id);
        else
            reciptId.setText(info.getTrackId());
        // VIP trips swap the member icon for the VIP badge.
        if (info.isVIP()) {
            mImageView.setVisibility(View.GONE);
            vipBadge.setVisibility(View.VISIBLE);
        } else {
            mImageView.setVisibility(View.VISIBLE);
            vipBadge.setVisibility(View.GONE);
        }

        mImageView.setImageResource(R.drawable.svg_member_v2);

        // Name and phone come only from the priority client. Without one, the name keeps its
        // layout text and the phone stays N/A.
        if(assignsJob.getPriorityClient() != null){
            mName.setText(Utils.everyFirstLetterOfWordCap(assignsJob.getPriorityClient().getDisplayName()));
            mName.setTypeface(mName.getTypeface(), Typeface.NORMAL);

            // The cell number wins over the contact number, and values that are empty or read N/A
            // in any case are skipped. So cell "n/a" with contact "12345" shows 12345.
            if (assignsJob.getPriorityClient().getCellNumber() != null && assignsJob.getPriorityClient().getCellNumber().length() > 0 && !assignsJob.getPriorityClient().getCellNumber().equalsIgnoreCase("N/A")){
                phoneTV.setText(assignsJob.getPriorityClient().getCellNumber());
            } else if (assignsJob.getPriorityClient().getContactNumber() != null && assignsJob.getPriorityClient().getContactNumber().length() > 0 && !assignsJob.getPriorityClient().getContactNumber().equalsIgnoreCase("N/A")){
                phoneTV.setText(assignsJob.getPriorityClient().getContactNumber());
            } else phoneTV.setText(getString(R.string.n_a));

            // Tapping dials whatever the label shows, unless it is the N/A placeholder.
            phoneTV.setOnClickListener(v -> {
                String phoneNumberVal = phoneTV.getText().toString();
                if(!phoneNumberVal.equalsIgnoreCase(getString(R.string.n_a))) {
                    Utils.call(this, phoneTV.getText().toString());
                }
            });
        }


        mJobType.setText(Utils.getjob(assignsJob.getJobType()));
        mPickup.setText(assignsJob.getJobOriginAddress());
        mDestination.setText(assignsJob.getJobDestinationAddress());

        // Tapping either address copies its text to the clipboard.
        mPickup.setOnClickListener(v -> Utils.setClipboard(TripDynamicFareDetailActivity.this, mPickup.getText().toString()));
        mDestination.setOnClickListener(v -> Utils.setClipboard(TripDynamicFareDetailActivity.this, mDestination.getText().toString()));

        // This status is compared case-insensitively against "cancelled" here, in showSign, in
        // showFare and in the timeline.
        String status = assignsJob.getJobStatus();
        if (status.equalsIgnoreCase("cancelled")) {
            if (info.getTrackInfoJob() != null && info.getTrackInfoJob().getJobCancelledBean() != null)
                jobReason.setText(info.getTrackInfoJob().getJobCancelledBean().getJobCancelReason());
            cancelReasonCard.setVisibility(View.GONE);
        } else cancelReasonCard.setVisibility(View.GONE);

        // Fare-format entry 0 is the charged total, shown with a dollar sign;
        // jobRoundOffCalculationForOnline treats the remaining entries as its components.
        if (info.getFareFormat() != null && info.getFareFormat().size() > 0) {
            mTotalFare.setText("$" + Utils.roundTwoDigits(info.getFareFormat().get(0).getValue()));
        }

        // A server wait time overrides the label; when it is null, the label keeps any value set
        // earlier.
        if (info.getAdditionalInfoJob().getAdditionalTripWaitTime() != null) {
            waitTimeTV.setText(info.getAdditionalInfoJob().getAdditionalTripWaitTime());
        }

        // An explicit "signature" or "fare" display mode wins. Any other mode falls back to the
        // signature view when the dispatch has signatures, and to the fare view otherwise.
        if(assignsJob.getDisplayMode().equalsIgnoreCase("signature")){
            showSign();
        }else if(assignsJob.getDisplayMode().equalsIgnoreCase("fare")){
            showFare();
        }else {
            if(info.hasSignatures()) {
                showSign();
            }else {
                showFare();
            }
        }

        // The associate image card is shown only when the profile's company requires a trip-end
        // image. It loads the stored URL or shows a no-image icon.
        if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isTakeTripEndImage()) {
            associateImageLayoutCard.setVisibility(View.VISIBLE);
            System.out.println("====== >>>>>><<<< H  :" + assignsJob.getAssociateImage());
            if (assignsJob != null && assignsJob.getAssociateImage() != null && !assignsJob.getAssociateImage().isEmpty()) {
                String imageUrl = assignsJob.getAssociateImage();
                System.out.println("====== >>>>>><<<< internal Check:" + imageUrl);
                Picasso.get().load(imageUrl).placeholder(R.drawable.loading_placeholder2).into(associateImage);
            } else {
                associateImage.setImageResource(R.drawable.no_image_icon);
            }
        } else {
            associateImageLayoutCard.setVisibility(View.GONE);
        }

        // The begin time is always the creation time, and N/A is shown if formatting throws.
        line.setVisibility(View.VISIBLE);
        try {
            timeBeginTV.setText(DateUtils.standardTimeFormate(info.getCreated()));
        } catch (Exception e) {
            e.printStackTrace();
            timeBeginTV.setText(getString(R.string.n_a));
        }

        // The cancelled row starts hidden, and only the cancelled branch below shows it.
        timeCancelledLayout.setVisibility(View.GONE);
        if (info.getTrackInfoJob() != null) {
            if (status.equalsIgnoreCase("cancelled")) {
                try {
                    timeCancelledTV.setText(DateUtils.standardTimeFormate(info.getTrackInfoJob().getJobCancelledBean().getTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                    timeCancelledTV.setText(getString(R.string.n_a));
                }
                // For a cancelled job the begin, cancellation and on-scene rows are shown. The
                // started and finished rows are hidden here, and the checks below only fill their
                // text or hide them again.
                timeCancelledLayout.setVisibility(View.VISIBLE);
                timeBeginLayout.setVisibility(View.VISIBLE);
                timeOnSceneLayout.setVisibility(View.VISIBLE);

                timeStartedLayout.setVisibility(View.GONE);
                timeFinishedLayout.setVisibility(View.GONE);
                try {
                    // An event counts only when its coordinate list has at least two entries and
                    // neither of the first two is zero. For example, [0.0, 0.0] or a single value
                    // gives N/A and hides the on-scene row.
                    if (info.getTrackInfoJob() != null && info.getTrackInfoJob().getJobArrivedBean() != null && info.getTrackInfoJob().getJobArrivedBean().getCoords() != null && info.getTrackInfoJob().getJobArrivedBean().getCoords().size() > 1 && info.getTrackInfoJob().getJobArrivedBean().getCoords().get(0) != 0 && info.getTrackInfoJob().getJobArrivedBean().getCoords().get(1) != 0) {
                        timeOnSceneTV.setText(DateUtils.standardTimeFormate(info.getTrackInfoJob().getJobArrivedBean().getTime()));
                    } else {
                        timeOnSceneTV.setText(getString(R.string.n_a));
                        timeOnSceneLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    timeOnSceneTV.setText(getString(R.string.n_a));
                    timeOnSceneLayout.setVisibility(View.GONE);
                }

                try {
                    if (info.getTrackInfoJob() != null && info.getTrackInfoJob().getJobStartedBean() != null && info.getTrackInfoJob().getJobStartedBean().getCoords() != null && info.getTrackInfoJob().getJobStartedBean().getCoords().size() > 1 && info.getTrackInfoJob().getJobStartedBean().getCoords().get(0) != 0 && info.getTrackInfoJob().getJobStartedBean().getCoords().get(1) != 0) {
                        timeStartedTV.setText(DateUtils.standardTimeFormate(info.getTrackInfoJob().getJobStartedBean().getTime()));
                    } else {
                        timeStartedTV.setText(getString(R.string.n_a));
                        timeStartedLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    timeStartedTV.setText(getString(R.string.n_a));
                    timeStartedLayout.setVisibility(View.GONE);
                }

                try {
                    if (info.getTrackInfoJob() != null && info.getTrackInfoJob().getJobFinishedBean() != null && info.getTrackInfoJob().getJobFinishedBean().getCoords() != null && info.getTrackInfoJob().getJobFinishedBean().getCoords().size() > 1 && info.getTrackInfoJob().getJobFinishedBean().getCoords().get(0) != 0 && info.getTrackInfoJob().getJobFinishedBean().getCoords().get(1) != 0) {
                        timeFinishedTV.setText(DateUtils.standardTimeFormate(info.getTrackInfoJob().getJobFinishedBean().getTime()));
                    } else {
                        timeFinishedTV.setText(getString(R.string.n_a));
                        timeFinishedLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    timeFinishedLayout.setVisibility(View.GONE);
                    timeFinishedTV.setText(getString(R.string.n_a));
                }
            } else {
                // For any other status all four non-cancel rows are shown. Each time falls back to
                // N/A when its bean is missing or formatting throws.
                timeCancelledLayout.setVisibility(View.GONE);
                timeBeginLayout.setVisibility(View.VISIBLE);
                timeOnSceneLayout.setVisibility(View.VISIBLE);
                timeStartedLayout.setVisibility(View.VISIBLE);
                timeFinishedLayout.setVisibility(View.VISIBLE);
                try {
                    timeOnSceneTV.setText(DateUtils.standardTimeFormate(info.getTrackInfoJob().getJobArrivedBean().getTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                    timeOnSceneTV.setText(getString(R.string.n_a));
                }
                try {
                    timeStartedTV.setText(DateUtils.standardTimeFormate(info.getTrackInfoJob().getJobStartedBean().getTime()));
                } catch (Exception e) {
                    e.printStackTrace();

                    timeStartedTV.setText(getString(R.string.n_a));
                }
                try {
                    timeFinishedTV.setText(DateUtils.standardTimeFormate(info.getTrackInfoJob().getJobFinishedBean().getTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                    timeFinishedTV.setText(getString(R.string.n_a));
                }
            }
        } else {
            // Without track info every event time reads N/A, and row visibility is left as it
            // already was.
            timeOnSceneTV.setText(getString(R.string.n_a));
            timeStartedTV.setText(getString(R.string.n_a));
            timeFinishedTV.setText(getString(R.string.n_a));
            timeCancelledTV.setText(getString(R.string.n_a));
        }

    }
    /**
     * Signature view: the invoice button and fare breakdown are always hidden. A cancelled job
     * also hides the signature card; otherwise the card appears whenever the signature path is
     * non-null, and the image is loaded only when that path is non-empty.
     */
    private void showSign() {
        mEmailInvoice.setVisibility(View.GONE);
        fareBreakdown.setVisibility(View.GONE);
        String status = assignsJob.getJobStatus();
        if (status.equalsIgnoreCase("cancelled")) {
            fareBreakdown.setVisibility(View.GONE);
            roundAboutMessage.setVisibility(View.GONE);
            signatureLayout.setVisibility(View.GONE);
            if (info.getTrackInfoJob() != null && info.getTrackInfoJob().getJobCancelledBean() != null)
                jobReason.setText(info.getTrackInfoJob().getJobCancelledBean().getJobCancelReason());
            cancelReasonCard.setVisibility(View.GONE);
        } else {
            String photoPath = info.getSignatureImage();
                fareBreakdown.setVisibility(View.GONE);
                roundAboutMessage.setVisibility(View.GONE);

            if(photoPath!= null) {
                System.out.println("==photo=="+photoPath);
                signatureLayout.setVisibility(View.VISIBLE);
                if (!photoPath.isEmpty()) {
                    Picasso.get().load(photoPath).placeholder(R.drawable.loading_placeholder2).into(signature);
                }

                // The label reads "<type> <signature suffix>". An empty type or the literal text
                // "null" falls back to the member-signature label.
                if (info.getSignatureType() != null && info.getSignatureType().length() > 0 && !info.getSignatureType().equalsIgnoreCase("null")) {
                    signTypeTV.setText(info.getSignatureType() + " " + getString(R.string.si));
                } else signTypeTV.setText(getString(R.string.mem_si));
            }else {
                signatureLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fare view: a non-cancelled job shows the breakdown and round-off message, computes the list
     * and shows the invoice button per showInvoiceButton. Later checks override earlier ones: the
     * signature card is always hidden, "cooperate" jobs lose the invoice button, and an empty fare
     * format hides breakdown, message and button even after they were shown.
     */
    private void showFare() {
        String status = assignsJob.getJobStatus();
        if (status.equalsIgnoreCase("cancelled")) {
            fareBreakdown.setVisibility(View.GONE);
            roundAboutMessage.setVisibility(View.GONE);
            if (info.getTrackInfoJob() != null && info.getTrackInfoJob().getJobCancelledBean() != null)
                jobReason.setText(info.getTrackInfoJob().getJobCancelledBean().getJobCancelReason());
            cancelReasonCard.setVisibility(View.GONE);
            mEmailInvoice.setVisibility(View.GONE);
        } else {
            fareBreakdown.setVisibility(View.VISIBLE);
            roundAboutMessage.setVisibility(View.VISIBLE);

            jobRoundOffCalculationForOnline();

            if (Application_Constants.showInvoiceButton) {
                mEmailInvoice.setVisibility(View.VISIBLE);
            } else {
                mEmailInvoice.setVisibility(View.GONE);
            }

        }
        signatureLayout.setVisibility(View.GONE);
        if(info.getJobType().equalsIgnoreCase("cooperate")){
            mEmailInvoice.setVisibility(View.GONE);
        }
        if(info.getFareFormat() == null || info.getFareFormat().size() == 0){
            fareBreakdown.setVisibility(View.GONE);
            roundAboutMessage.setVisibility(View.GONE);
            mEmailInvoice.setVisibility(View.GONE);
        }
    }

    /**
     * Detaches both socket listeners so the shared WebIO instance stops calling into this
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        WebIO.getInstance().remove("getJobInvoicev2", cardListener);
        WebIO.getInstance().remove("updateTripOdometer", updateTimeListener);
    }

    /**
     * The toolbar home arrow acts as back. The superclass still receives the item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Null-checked dismissal of the socket indicator.
     */
    private void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    /**
     * Opens the invoice request screen for this trip id.
     */
    private void sendEmailInvoic() {
        Intent intent = new Intent(TripDynamicFareDetailActivity.this, RequestTripInvoiceActivity.class);
        intent.putExtra("jobId", info.getId());
        startActivity(intent);
    }

    // round off calculation for online jobs
    public void jobRoundOffCalculationForOnline() {
        // Builds the breakdown list from fare-format entries 1..n and adds any gap to entry 0's
        // total as a miscellaneous line, so the lines sum to the total. For example, total 25.00
        // with components 10.00 and 12.50 gives allTotal 22.50 and a line of +2.50; components
        // 10.00 and 16.00 give -1.00. The value stays 0.0 when the two sides are equal, and then
        // no line is added.
        double RoundOffValue = 0.0;

        if (info.getFareFormat() != null && info.getFareFormat().size() > 0) {
            Total = info.getFareFormat().get(0).getValue();

            // Reset before summing, so each refresh starts from zero instead of adding to the
            // previous sum.
            allTotal = 0;
            for (int i = 1; i < info.getFareFormat().size(); i++) {
                allTotal += info.getFareFormat().get(i).getValue();
            }

            // Total is overwritten with the absolute gap. The sign lives only in RoundOffValue,
            // which becomes negative when the components exceed the total.
            if (allTotal < Total) {
                RoundOffValue = Total - allTotal;
                Total = RoundOffValue;
                showRoundOffTextAndValues();
            } else if (allTotal > Total) {
                RoundOffValue = allTotal - Total;
                Total = RoundOffValue;
                showRoundOffTextAndValues();
                RoundOffValue = RoundOffValue * -1;
            }

            // A fresh list is built on each call, so repeated refreshes do not stack duplicate
            // lines.
            fareValuesList = new ArrayList<>();
            for (int i = 1; i < info.getFareFormat().size(); i++) {
                fareValuesList.add(info.getFareFormat().get(i));
            }
            if (RoundOffValue != 0.0) {
                // The gap is appended as the last line under the miscellaneous label.
                FareCalculationsBean calculationsBean = new FareCalculationsBean(getResources().getString(R.string.miscellaneous), RoundOffValue, 9999);
                fareValuesList.add(calculationsBean);
            }
            // Lines worth exactly zero, whether components or otherwise, are dropped before
            // display. The iterator's own remove avoids a ConcurrentModificationException during
            // the loop.
            int portionRemove = 0;
            Iterator<FareCalculationsBean> iterator = fareValuesList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getValue() == portionRemove) {
                    iterator.remove();
                }
            }
            // The adapter gets the new list and redraws fully.
            adapter.setData(fareValuesList);
            adapter.notifyDataSetChanged();
            showRoundOffTextAndValues();
        }
    }

    /**
     * Sets only the fixed round-off message; the amount itself appears as the miscellaneous line.
     */
    void showRoundOffTextAndValues() {
        roundAboutMessage.setText(R.string.roundoff_message);
    }
    /**
     * A REQUEST_CODE return refetches only on RESULT_OK. A biller-notes return refetches on any
     * result, so edits saved there appear here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) getPaymentInfo();
        } else if (requestCode == BillerNotesFragment.REQUEST_CODE) {
            getPaymentInfo();
        }
    }

    /**
     * Uploads a file as multipart with the user's JWT token. A returned location is passed to
     * submitImageUrlToAPI, which refetches and dismisses mProgress. A body without a location, or
     * a network failure, dismisses mProgress and shows an error.
     */
    private void uploadAssociateImageToAPI(File mediaFile, final String type) {
        mProgress.show();
        Retrofit retrofitObject = MyApplication.getApplication().getRetrofit();
        RequestAPIs apis = retrofitObject.create(RequestAPIs.class);
        Call<FileUploadPath> uploadCall = apis.uploadSignatureImage("JWT " + UserData.getToken(this), makeParams(mediaFile));
        uploadCall.enqueue(new Callback<FileUploadPath>() {
            @Override
            public void onResponse(Call<FileUploadPath> call, Response<FileUploadPath> response) {
                FileUploadPath mResponse = response.body();
                if (mResponse != null && mResponse.getLocation() != null) {
                    String location = mResponse.getLocation();
                    System.out.println("====base64=== b" + location);

                    // The location is submitted only when info has been loaded.
                    if (info != null) {
                        submitImageUrlToAPI(location, jobId, type);
                    }
                } else {
                    if (mProgress != null) mProgress.dismiss();
                    Utils.showNotifier(TripDynamicFareDetailActivity.this, getString(R.string.error_occured), "ERROR");
                }


            }

            @Override
            public void onFailure(Call<FileUploadPath> call, Throwable t) {
                t.printStackTrace();
                Utils.showNotifier(TripDynamicFareDetailActivity.this, t.getMessage(), "ERROR");
                if (mProgress != null) mProgress.dismiss();
            }
        });
    }


    /**
     * Posts jobId, associateImage and associateImageType as one JSON string with the JWT header.
     * Any HTTP response, whatever its status, triggers a refetch so the screen reflects the
     * server's stored image; only a transport failure shows an error.
     */
    private void submitImageUrlToAPI(String imageUrl, String jobId, String type) {
        Retrofit retrofitObject = MyApplication.getApplication().getRetrofit();
        RequestAPIs apis = retrofitObject.create(RequestAPIs.class);
        JSONObject object = new JSONObject();
        // A JSON put failure is only logged, and the request still goes out with whatever fields
        // were added.
        try {
            object.put("jobId", jobId);
            object.put("associateImage", imageUrl);
            object.put("associateImageType", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<CommonResponse> imageCall = apis.submitImageUrlForJob("JWT " + UserData.getToken(this), object.toString());
        imageCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                // The refetch starts before mProgress is dismissed; cardListener separately
                // dismisses the socket indicator when the trip reply arrives.
                getPaymentInfo();
                if (mProgress != null) mProgress.dismiss();
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                t.printStackTrace();
                Utils.showNotifier(TripDynamicFareDetailActivity.this, t.getMessage(), "ERROR");
                if (mProgress != null) mProgress.dismiss();
            }
        });
    }

    /**
     * Builds the multipart part map for uploadAssociateImageToAPI. It holds one entry whose key
     * carries the file name and whose body comes from MediaTypeUtils.
     */
    private Map<String, RequestBody> makeParams(File mediaFile) {
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        // The key embeds the file name in the part name. For photo.jpg it is file";
        // filename="photo.jpg, which inside a quoted multipart name yields name="file";
        // filename="photo.jpg".
        String fileName = "file\"; filename=\"" + FilenameUtils.getName(mediaFile.getAbsolutePath());
        requestBodyMap.put(fileName, MediaTypeUtils.makeMultiFormRequest(mediaFile));
        return requestBodyMap;
    }
}
