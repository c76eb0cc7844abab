/*
 * Confirms that the driver wants to finish a trip, then records the finish either locally or on
 * the server. Tapping the finish button opens a confirmation dialog, and its OK button calls
 * sendData. sendData reads the trip from the local SQLite store. If the stored offline flag marks
 * it as an active offline job, the trip is marked finished locally and the app returns to the main
 * screen. Otherwise upload emits "dispatchInformationv2" over the WebIO socket, and
 * informationListener handles the reply. On success it removes the local trip rows and routes to
 * the invoice, return-assistance, end-picture or main screen.
 */
package driver.cab.com.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import driver.cab.com.DynamicFareModule.models.JobParamsBean;
import driver.cab.com.DynamicFareModule.models.TrackInfoJobBean;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.DynamicFareModule.ui.RequestInvoiceActivity;
import driver.cab.com.DynamicFareModule.ui.ReturnAssistanceActivity;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.database.DataBaseJobPoints;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.database.TripObject;
import driver.cab.com.communication.models.CancelTripObject;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestInvoice;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.dialog.Progress;
import driver.cab.com.event.CancelDialog;
import driver.cab.com.event.TakeSnapshotForFWAS;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shared state: jobId, jobInfo and the company flags are loaded in onCreate. They are then read by
 * the dialog, upload and socket-reply paths, so those paths see whatever trip snapshot was last
 * parsed from the database.
 */
public class FinishConfirmationActivity extends BaseActivity {

    /**
     * Trip identifier passed in the "data1" extra; it keys every local database lookup and
     * deletion and is sent as "jobId" in the socket payload.
     */
    private String jobId;
    private double copay;
    private String type;
    private boolean isOdometer;
    private ImageView backBtn;

    /**
     * Holds the last successful server reply; it is assigned only in informationListener's success
     * branch.
     */
    private CommonResponse commonResponse;

    private Button finishBtn;
    Progress loading;
    private Typeface typeface;

    /**
     * Trip snapshot parsed from the JSON stored in the local database; it may be null when no row
     * exists for jobId, and every use below checks for that before touching it.
     */
    TripInfo jobInfo;
    private String cancelReason = "";
    private boolean isAssign = false;
    private boolean isDispatcherCancel = false;
    /**
     * Company setting, read in onCreate; when true, upload attaches the locally computed distance
     * and duration as "eventInfo".
     */
    private boolean calculateLocalMiles = false;
    /**
     * When true, the success paths call finish() instead of clearing the task and reopening the
     * main screen; it is also forwarded to the next screen under KEY_DO_NOT_REMOVE_STACK.
     */
    private boolean doNotRemoveStack = false;
    private boolean isAdvance = false;
    /**
     * isTakeTripEndPicture decides whether a successful finish continues to
     * BlankSupportingActivity for an end-of-trip image.
     */
    private boolean isCancel = false, isTakeTripEndPicture = false;

    /**
     * Derived from the stored trip's offline flag through Utils.getOffline; when true, sendData
     * finishes the trip locally instead of emitting it.
     */
    boolean isActiveJob;
    /**
     * True between onStart and onStop; showCancelTripDialog does nothing unless the screen is
     * visible.
     */
    private boolean isActivityOnTop = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers with EventBus so that cancelDialogEvent receives CancelDialog posts; onDestroy
        // unregisters to match.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_confirmation);
        EventBus.getDefault().register(this);
        jobId = getIntent().getStringExtra("data1");
        type = getIntent().getStringExtra(CommonKeys.KEY_JOB_TYPE);
        copay = getIntent().getDoubleExtra(CommonKeys.KEY_COPAY, 0.00);
        isOdometer = getIntent().getBooleanExtra(CommonKeys.KEY_ODO, false);
        // Per-trip flags are reset here so that each creation starts from a known state, whatever
        // the field initialisers hold.
        cancelReason = "";
        isAssign = false;
        isDispatcherCancel = false;
        doNotRemoveStack = false;
        isAdvance = false;
        isCancel = false;

        User user = UserData.getProfileInfo(this);
        // Local-mile calculation defaults to false when there is no saved profile or the profile
        // has no driver company.
        if (user != null && user.getDriverCompany() != null) {
            calculateLocalMiles = user.getDriverCompany().isCalculateLocalMiles();
        } else {
            calculateLocalMiles = false;
        }
        // A single progress dialog is created once and reused by upload and
        // callReturnAssistanceAPI, which show and dismiss it around their network work.
        loading = new Progress();
        loading.make(this);
        loading.setMessage(getString(R.string.please_wait));

        backBtn = findViewById(R.id.backbtn);
        finishBtn = findViewById(R.id.finish);

        // Back only closes this screen; nothing is written to the database or sent to the server.
        backBtn.setOnClickListener(view -> {

            finish();
        });

        finishBtn.setOnClickListener(view -> {

            // When the app is offline, the job is added to the offline table with value 1 before
            // the dialog opens. sendData later reads the offline flag back from the trip row to
            // choose the local path over the socket emit.
            if (!Utils.isOnline(this, WebIO.getInstance().connected())) {
                SQLiteDatabaseHandler.getHandler(this);
                SQLiteDatabaseHandler.addOfflineToDB(this, jobId, 1);
                isActiveJob = true;
            }
            showDialog(getString(R.string.confirmation_required), "Are you sure you want to finish this trip?");
        });

        isTakeTripEndPicture = false;
        // The end-image flag is copied only when the company enables it, so it stays false for
        // users without a company.
        if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isTakeTripEndImage()) {
            isTakeTripEndPicture = user.getDriverCompany().isTakeTripEndImage();
        }
        SQLiteDatabaseHandler.getHandler(this);
        // Reads the stored trip once at start so that jobInfo and isActiveJob exist before any
        // button is pressed; sendData reads the row again to pick up later changes.
        TripObject tripObject = SQLiteDatabaseHandler.getTripFromDB(this, jobId);
        if (tripObject != null) {
            isActiveJob = Utils.getOffline(tripObject.isOffline());
            jobInfo = new Gson().fromJson(tripObject.getJobInfo(), TripInfo.class);
        }
    }

    private void showDialog(String title, String message) {
        // Builds the yes/no confirmation from end_trip_dialog_layout. It cannot be dismissed by
        // tapping outside, so the driver must choose one of the two buttons.
        AlertDialog.Builder alert = new AlertDialog.Builder(FinishConfirmationActivity.this);
        View myView = getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        alert.setView(myView);
        TextView body = myView.findViewById(R.id.message);
        TextView titleview = myView.findViewById(R.id.title);
        titleview.setText(title);
        body.setText(message);

        Button button = myView.findViewById(R.id.ok_btn);
        button.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
        Button button1 = myView.findViewById(R.id.cancel_btn);
        AlertDialog alertDialog = alert.create();
        alertDialog.setCancelable(false);

        button1.setOnClickListener(view -> {
            alertDialog.dismiss();
        });
        // The dialog is dismissed before sendData runs, so it is gone before the progress dialog
        // or any navigation happens.
        button.setOnClickListener(view -> {
            alertDialog.dismiss();
            sendData();
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Chooses between finishing locally and uploading. The upload path is used when there is no
     * stored row, or when the stored row is not flagged as an active offline job.
     */
    private void sendData() {
        SQLiteDatabaseHandler.getHandler(FinishConfirmationActivity.this);
        TripObject tripObject = null;
        tripObject = SQLiteDatabaseHandler.getTripFromDB(FinishConfirmationActivity.this, jobId);
        if (tripObject != null) {
            isActiveJob = Utils.getOffline(tripObject.isOffline());
            jobInfo = new Gson().fromJson(tripObject.getJobInfo(), TripInfo.class);
            // Local finish path: the trip is stamped with the same finished fields that
            // informationListener writes after a server success, so later code sees a consistent
            // record.
            if (isActiveJob) {
                if (jobInfo != null) {
                    jobInfo.setJobLastStatus("completed");
                    jobInfo.setJobStatus("finished");
                    // A finish bean is attached to the existing tracking info. If the trip has
                    // none yet, a new TrackInfoJobBean is created to carry it.
                    if (jobInfo.getTrackInfoJobBean() != null) {
                        jobInfo.getTrackInfoJobBean().setJobFinishedBean(getCurrentJobParamsBean());
                    } else {
                        TrackInfoJobBean trackInfoJobBean = new TrackInfoJobBean();
                        trackInfoJobBean.setJobFinishedBean(getCurrentJobParamsBean());
                        jobInfo.setTrackInfoJobBean(trackInfoJobBean);
                    }

                    jobInfo.setComment("");
                    jobInfo.setRating(5.0F);
                    jobInfo.setSignatureType("Driver");

                    // When rendering or encoding the signature bitmap throws, an empty signature
                    // string is stored, so the local save still goes ahead.
                    try {
                        jobInfo.setSignatureImage(Utils.convertBitmapToHalfBase64(getTextAsSignature()));
                    } catch (Exception e) {
                        jobInfo.setSignatureImage("");
                        e.printStackTrace();
                    }

                    SQLiteDatabaseHandler.getHandler(FinishConfirmationActivity.this);
                    // The updated trip is written back as JSON under jobInfo.getId(); the row is
                    // kept rather than deleted, unlike the server-success path, which calls
                    // clearDataBase.
                    SQLiteDatabaseHandler.updateTripToDB(FinishConfirmationActivity.this, jobInfo.getId(), new Gson().toJson(jobInfo, TripInfo.class));
                }
                // The main screen opens even when jobInfo failed to parse, in which case nothing
                // was updated locally.
                gotoMainActivity();
            } else {
                upload();
            }

        } else {
            upload();
        }
    }

    /**
     * Sends the finish event over the socket. The reply is not returned here; it arrives
     * asynchronously in informationListener, which also dismisses the progress dialog.
     */
    private void upload() {
        User user = UserData.getUser(this);
        if (Utils.isInternetAvailable(this)) {
            // A snapshot event for the "finished" status is posted only when internet is
            // available, the company has the camera enabled, and "finished" is among the statuses
            // that need snapshots.
            if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isCamera()) {
                if (MyApplication.statusesForSnapshot.contains("finished")) {
                    EventBus.getDefault().post(new TakeSnapshotForFWAS("finished", jobId));
                }
            }
        }
        loading.show();
        try {
            JSONObject obj = new JSONObject();
            obj.put("jobId", jobId);
            obj.put("rating", 5);
            obj.put("jobStatus", "finished");
            obj.put("signatureType", "Driver");
            // Adds the device's current latitude and longitude from LocationUtils to the payload.
            obj = addLocation(obj);
            // This inner try keeps a failure in the local-miles block from stopping the emit; the
            // payload is then sent without "eventInfo".
            try {
                if (calculateLocalMiles && jobInfo != null && jobInfo.getTrackInfoJobBean() != null) {
                    JobParamsBean jobParamsBean = getCurrentJobParamsBean();
                    // The fresh finish bean is also stored on jobInfo, so the distance and
                    // duration sent are the same values just computed, in miles and minutes.
                    jobInfo.getTrackInfoJobBean().setJobFinishedBean(jobParamsBean);

                    JSONObject eventInfo = new JSONObject();
                    eventInfo.put("distanceValue", jobInfo.getTrackInfoJobBean().getJobFinishedBean().getDistance());
                    eventInfo.put("durationValue", jobInfo.getTrackInfoJobBean().getJobFinishedBean().getDuration());

                    obj.put("eventInfo", eventInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The signature is a rendered image of the word, encoded by
                // Utils.convertBitmapToHalfBase64; an empty string is sent if that fails.
                obj.put("signatureImage", Utils.convertBitmapToHalfBase64(getTextAsSignature()));
            } catch (Exception e) {
                obj.put("signatureImage", "");
                e.printStackTrace();
            }

            // When emit returns false no reply will come, so the progress dialog is closed here
            // and an error notifier is shown.
            if (!WebIO.getInstance().emit("dispatchInformationv2", obj)) {
                loading.dismiss();
                Utils.showNotifier(this, getString(R.string.error_occured), "ERROR");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (loading != null) {
                loading.dismiss();
            }
        }
    }

    /**
     * Builds the finish record: the current coordinates, the current time, the distance travelled
     * since the "completed" status, and the elapsed minutes. When jobInfo is null, distance and
     * duration are both 0.
     */
    private JobParamsBean getCurrentJobParamsBean() {
        List<Double> coordinate = new ArrayList<>();
        // Coordinates are stored longitude first, then latitude; the two values come from two
        // separate calls to checkLocationPoints.
        coordinate.add(LocationUtils.checkLocationPoints().getLongitude());
        coordinate.add(LocationUtils.checkLocationPoints().getLatitude());

        JobParamsBean jobParamsBean = new JobParamsBean();
        jobParamsBean.setCoords(coordinate);
        jobParamsBean.setTime(DateTime.now().toString());

        double distanceInMiles = 0.0;
        double durationInMs = 0.0;
        double durationInMinutes;

        if (jobInfo == null) {
            distanceInMiles = 0;
            durationInMs = 0;
        } else {
            List<DataBaseJobPoints> localPoints = new ArrayList<>();
            // Loads the stored GPS trail for this trip that is tagged "completed", which is the
            // part recorded after the previous status.
            localPoints = SQLiteDatabaseHandler.getLocationPoints(this, jobInfo.getId(), "completed");

            try {
                // Duration runs from the "completed" bean's ISO time until now. A missing tracking
                // bean or a parse error is caught and leaves the duration at 0.
                if (jobInfo.getTrackInfoJobBean().getJobCompletedBean().getTime() != null) {
                    DateTime endTime = new DateTime();
                    DateTime startTime = DateUtils.parseIso(jobInfo.getTrackInfoJobBean().getJobCompletedBean().getTime());
                    durationInMs = (double) endTime.getMillis() - startTime.getMillis();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Distance is the sum over consecutive point pairs, so n points give n−1 segments.
            // With 3 points, segments 0→1 and 1→2 are added, and the last index adds nothing. A
            // trail of one point, or no points, gives 0 miles.
            if (!localPoints.isEmpty()) {
                for (int i = 0; i < localPoints.size(); i++) {
                    if (localPoints.size() > (i + 1)) {
                        distanceInMiles = distanceInMiles + Utils.calculateDistanceInMiles(localPoints.get(i).getLat(), localPoints.get(i).getLon(), localPoints.get(i + 1).getLat(), localPoints.get(i + 1).getLon());
                    }
                }
            }
        }
        // Converts milliseconds to minutes. For example, 900000 ms / 1000 = 900 s, and 900 / 60 =
        // 15.0 minutes.
        durationInMinutes = (durationInMs / (double) 1000) / (double) 60;
        jobParamsBean.setDistance(distanceInMiles);
        jobParamsBean.setDuration(durationInMinutes);
        return jobParamsBean;
    }

    // Renders the word "Signature" in a script font as the driver's signature image.
    private Bitmap getTextAsSignature() {
        // The typeface is loaded from assets on every call; each call returns a new 300×200 ARGB
        // bitmap.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/arty_signature.otf");
        Bitmap bitmap_text = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap_text);
        canvas.drawBitmap(bitmap_text, 00, 00, null);
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(48f);
        textPaint.setTypeface(typeface);
        // The text is laid out centred within the bitmap width minus 8 (292 px), at size 48 with
        // no extra line spacing.
        StaticLayout staticLayout = new StaticLayout("Signature", textPaint, bitmap_text.getWidth() - 8, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        // The canvas is shifted 6 px right and 40 px down before drawing, which positions the text
        // inside the 200 px height.
        canvas.translate(6, 40);
        staticLayout.draw(canvas);
        return bitmap_text;
    }

    /**
     * Adds "latitude" and "longitude" from LocationUtils.checkLocationPoints() and returns the
     * same JSONObject it was given.
     */
    private JSONObject addLocation(JSONObject obj) throws JSONException {
        Location location = LocationUtils.checkLocationPoints();
        obj.put("latitude", location.getLatitude());
        obj.put("longitude", location.getLongitude());
        return obj;
    }

    /**
     * Handles the server's reply to "dispatchInformationv2". The socket callback may run off the
     * main thread, so all UI and database work is posted with runOnUiThread.
     */
    private FixBugListener informationListener = new FixBugListener() {
        @Override
        public void call(String s) {
            Utils.print("dispatchInformationv2:sign:" + s);
            runOnUiThread(() -> {
                if (loading != null)
                    loading.dismiss();
                try {
                    CommonResponse commonResponse = new Gson().fromJson(s, CommonResponse.class);
                    // Before checking success, the local trip is marked completed/finished with a
                    // new finish bean and signature and saved. The same stamping is done in
                    // sendData's local path.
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
                        jobInfo.setRating(5.0F);

                        try {
                            jobInfo.setSignatureImage(Utils.convertBitmapToHalfBase64(getTextAsSignature()));
                        } catch (Exception e) {
                            jobInfo.setSignatureImage("");
                            e.printStackTrace();
                        }
                        SQLiteDatabaseHandler.getHandler(FinishConfirmationActivity.this);
                        SQLiteDatabaseHandler.updateTripToDB(FinishConfirmationActivity.this, jobInfo.getId(), new Gson().toJson(jobInfo, TripInfo.class));
                    }

                    // On success the trip and its trail are deleted locally, a status tone plays,
                    // and one of four next screens is chosen in order.
                    if (commonResponse.isSuccess()) {
                        FinishConfirmationActivity.this.commonResponse = commonResponse;
                        clearDataBase();
                        Utils.playStatusChangeTone(MyApplication.getApplication());
                        // First choice is the invoice screen, when the trip has an empty company
                        // type and its job type is not "cooperate" (compared case-insensitively).
                        if (jobInfo != null && jobInfo.getCompanyType().isEmpty() && !jobInfo.getJobType().equalsIgnoreCase("cooperate") && !isCancel) {
                            Intent intent = new Intent(FinishConfirmationActivity.this, RequestInvoiceActivity.class);
                            intent.putExtra("jobId", jobId);
                            intent.putExtra("associateImage", jobInfo.getAssociateImage());
                            intent.putExtra(CommonKeys.KEY_DO_NOT_REMOVE_STACK, doNotRemoveStack);
                            startActivity(intent);
                            finish();
                        } else if (commonResponse.getDispatch() != null && commonResponse.getDispatch().isTripAssistance() && jobInfo != null && !isCancel) {
                            checkAutoTripAssistanceAndProceed(2);
                        } else if (jobInfo != null && jobInfo.getAssociateImage() != null && !jobInfo.getAssociateImage().isEmpty() || !isTakeTripEndPicture || !Utils.isInternetAvailable(FinishConfirmationActivity.this)) {
                            if (doNotRemoveStack) {
                                finish();
                            } else {
                                gotoMainActivity();
                            }
                        } else {
                            // Otherwise BlankSupportingActivity is opened to capture the end
                            // image; it receives the trip ids, member name and a phone number.
                            Intent intent = new Intent(FinishConfirmationActivity.this, BlankSupportingActivity.class);
                            intent.putExtra("jobId", jobId);
                            intent.putExtra("tripId", jobInfo.getTripId());
                            intent.putExtra("associateImage", jobInfo.getAssociateImage());
                            if (jobInfo.getPriorityClientBean() != null && jobInfo.getPriorityClientBean().getDisplayName() != null) {
                                intent.putExtra("memberName", jobInfo.getPriorityClientBean().getDisplayName());
                            } else {
                                intent.putExtra("memberName", "");
                            }
                            // The phone passed on is the contact number, or else the cell number.
                            // A number that is empty or "N/A" (any case) is skipped, and an empty
                            // string is sent when neither qualifies.
                            if (jobInfo.getPriorityClientBean() != null && jobInfo.getPriorityClientBean().getContactNumber() != null && !jobInfo.getPriorityClientBean().getContactNumber().isEmpty() && !jobInfo.getPriorityClientBean().getContactNumber().equalsIgnoreCase("N/A")) {
                                intent.putExtra("memberPh", jobInfo.getPriorityClientBean().getContactNumber());
                            } else if (jobInfo.getPriorityClientBean() != null && jobInfo.getPriorityClientBean().getCellNumber() != null && !jobInfo.getPriorityClientBean().getCellNumber().isEmpty() && !jobInfo.getPriorityClientBean().getCellNumber().equalsIgnoreCase("N/A")) {
                                intent.putExtra("memberPh", jobInfo.getPriorityClientBean().getCellNumber());
                            } else {
                                intent.putExtra("memberPh", "");
                            }
                            intent.putExtra(CommonKeys.KEY_DO_NOT_REMOVE_STACK, doNotRemoveStack);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // Failure replies are matched by substring in this order, so a message
                        // containing both "invalid" and "cancelled" takes the "invalid" branch.
                        // Any other message only shows a toast and leaves the screen open for a
                        // retry.
                        if (commonResponse.getMessage().contains("invalid")) {
                            clearDataBase();
                            finish();
                        } else if (commonResponse.getMessage().contains("cancelled")) {
                            clearDataBase();
                            tripCancelDialog("Trip Cancelled", commonResponse.getMessage());
                        } else if (commonResponse.getMessage().contains("finished")) {
                            clearDataBase();
                            Toast.makeText(MyApplication.getApplication(), commonResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            gotoMainActivity();
                        } else {
                            Toast.makeText(MyApplication.getApplication(), commonResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    };

    @Override
    protected void onResume() {

        super.onResume();
        // The reply listener is attached only while the screen is in the foreground; replies that
        // arrive while it is paused are not handled by this activity.
        WebIO.getInstance().addEvent("dispatchInformationv2", informationListener);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Removes the same listener instance that was added in onResume and unregisters from
        // EventBus, the counterpart of onCreate's register.
        WebIO.getInstance().remove("dispatchInformationv2", informationListener);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {

        super.onPause();
        WebIO.getInstance().remove("dispatchInformationv2", informationListener);
    }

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

    private void gotoMainActivity() {
        Intent intent = new Intent(FinishConfirmationActivity.this, MainScreenActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the back stack, so the main screen becomes the
        // only activity and Back cannot return to this trip.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * EventBus delivers CancelDialog posts here. Events without a cancel object are ignored.
     */
    @Subscribe
    public void cancelDialogEvent(CancelDialog event) {
        if (event.getCancelTripObject() != null) {
            showCancelTripDialog(event.getCancelTripObject());
        }
    }

    /**
     * show the cancellation dialog
     *
     * @param cancelTripObject
     */
    private void showCancelTripDialog(final CancelTripObject cancelTripObject) {
        // When the screen is not between onStart and onStop, the event is dropped entirely,
        // including the local deletion below.
        if (isActivityOnTop) {
            runOnUiThread(() -> {
                // The trip named by the event, which may differ from jobId, is removed along with
                // its trail, but only when the event carries a non-empty job id.
                if (cancelTripObject.getJobId() != null && cancelTripObject.getJobId().length() > 0) {
                    SQLiteDatabaseHandler.getHandler(MyApplication.getApplication());
                    SQLiteDatabaseHandler.deleteTripFromDB(MyApplication.getApplication(), cancelTripObject.getJobId());
                    SQLiteDatabaseHandler.deleteTripTrailFromDB(MyApplication.getApplication(), cancelTripObject.getJobId());
                }
                // Unless the event asks for no alert, a non-cancellable dialog shows the event's
                // own message; its OK button closes this screen.
                if (!cancelTripObject.isDontShowAlert()) {
                    androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(FinishConfirmationActivity.this);
                    View myView = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                    alert.setView(myView);
                    TextView body = myView.findViewById(R.id.message);
                    TextView title = myView.findViewById(R.id.title);
                    title.setText("Trip Update");


                    String message = "";
                    if (cancelTripObject.getPriorityClient() != null) {
                        message = "Member " + cancelTripObject.getPriorityClient().getDisplayName() + " from " + cancelTripObject.getJobOriginAddress() + " has been cancelled & removed.";
                    } else {
                        message = "Trip from " + cancelTripObject.getJobOriginAddress() + " has been cancelled & removed.";
                    }
                    body.setText(cancelTripObject.getMessage());
                    Button button = myView.findViewById(R.id.ok_btn);
                    final androidx.appcompat.app.AlertDialog alertDialog = alert.create();
                    alertDialog.setCancelable(false);
                    button.setOnClickListener(view -> {
                        alertDialog.dismiss();
                        finish();
                    });
                    alertDialog.show();
                }

            });
        }
    }

    /**
     * removing the trip and its trail from the local database.
     */
    public void clearDataBase() {
        // Deletes both the trip row and its GPS trail for jobId; it is called on server success
        // and on the "invalid", "cancelled" and "finished" failure replies.
        SQLiteDatabaseHandler.getHandler(this);
        SQLiteDatabaseHandler.deleteTripFromDB(this, jobId);
        SQLiteDatabaseHandler.deleteTripTrailFromDB(this, jobId);
    }

    /**
     * Shows a non-cancellable dialog with the server's message, posted to the UI thread; its OK
     * button closes this screen without going to the main screen.
     */
    private void tripCancelDialog(String title, String message) {
        runOnUiThread(() -> {
            AlertDialog.Builder alert = new AlertDialog.Builder(FinishConfirmationActivity.this);
            View myView = getLayoutInflater().inflate(R.layout.dialog_layout, null);
            alert.setView(myView);
            TextView body = myView.findViewById(R.id.message);
            TextView titleview = myView.findViewById(R.id.title);
            titleview.setText(title);
            body.setText(message);
            Button button = myView.findViewById(R.id.ok_btn);
            final AlertDialog alertDialog = alert.create();
            alertDialog.setCancelable(false);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    finish();
                }
            });

            alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            alertDialog.show();
        });
    }


    /**
     * Collects the job reference id, member name and member phone from jobInfo, using the same
     * contact-then-cell rule as above, then decides how to continue.
     */
    private void checkAutoTripAssistanceAndProceed(int whichScreen) {
        String jobRefId = "", memberName = "", memberPhone = "";
        if (jobInfo != null) {
            jobRefId = jobInfo.get_id();
            if (jobInfo.getPriorityClientBean() != null && jobInfo.getPriorityClientBean().getDisplayName() != null) {
                memberName = jobInfo.getPriorityClientBean().getDisplayName();
            }
            if (jobInfo.getPriorityClientBean() != null && jobInfo.getPriorityClientBean().getContactNumber() != null && !jobInfo.getPriorityClientBean().getContactNumber().isEmpty() && !jobInfo.getPriorityClientBean().getContactNumber().equalsIgnoreCase("N/A")) {
                memberPhone = jobInfo.getPriorityClientBean().getContactNumber();
            } else if (jobInfo.getPriorityClientBean() != null && jobInfo.getPriorityClientBean().getCellNumber() != null && !jobInfo.getPriorityClientBean().getCellNumber().isEmpty() && !jobInfo.getPriorityClientBean().getCellNumber().equalsIgnoreCase("N/A")) {
                memberPhone = jobInfo.getPriorityClientBean().getCellNumber();
            }
        }
        // On builds whose package name contains the checked marker, the assistance API is called
        // directly when all three values are non-empty. Otherwise ReturnAssistanceActivity is
        // opened with whatever values exist.
        if (getPackageName().contains("nemtmax")) {
            if (jobRefId != null && !jobRefId.isEmpty() && memberName != null && !memberName.isEmpty() && memberPhone != null && !memberPhone.isEmpty()) {
                callReturnAssistanceAPI(jobRefId, memberName, memberPhone, whichScreen);
            } else {
                Intent intent = new Intent(FinishConfirmationActivity.this, ReturnAssistanceActivity.class);
                intent.putExtra("jobId", jobRefId);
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
                finish();
            }
        } else {
            // On other builds ReturnAssistanceActivity is always opened; it receives the job's
            // get_id() value as "jobId", not the jobId field.
            Intent intent = new Intent(FinishConfirmationActivity.this, ReturnAssistanceActivity.class);
            intent.putExtra("jobId", jobRefId);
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
            finish();
        }
    }

    /**
     * Requests trip assistance over Retrofit with the stored JWT token. Any earlier progress
     * dialog is dismissed first, and the same dialog is then shown for the call.
     */
    private void callReturnAssistanceAPI(String assignId, String displayName, String contactNumber, final int whichScreen) {
        if (loading != null) {
            loading.dismiss();
        }
        loading.show();
        JSONObject jsonObject;
        jsonObject = new JSONObject();
        try {
            jsonObject.put("assignId", assignId);
            jsonObject.put("displayName", displayName);
            jsonObject.put("contactNumber", contactNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        {
            MyApplication.getApplication().getRetrofit().create(RequestInvoice.class).requestTripAssistance("JWT " + UserData.getToken(this), assignId, displayName, contactNumber).enqueue(new Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                    if (loading != null) {
                        loading.dismiss();
                    }
                    // whichScreen picks the next step: 1 goes to the main screen, 2 applies the
                    // end-picture decision, and 3 finishes or returns to the main screen depending
                    // on doNotRemoveStack. Other values only close the progress dialog.
                    switch (whichScreen) {
                        case 1:
                            gotoMainActivity();
                            break;
                        case 2:
                            boolean isTripHaveImage = false;
                            if (jobInfo != null && jobInfo.getAssociateImage() != null && !jobInfo.getAssociateImage().isEmpty()) {
                                isTripHaveImage = true;
                            }
                            // Same rule as the success path: the picture screen is skipped when no
                            // end image is required, there is no internet, or the trip already has
                            // an associate image.
                            if (!isTakeTripEndPicture || !Utils.isInternetAvailable(FinishConfirmationActivity.this) || isTripHaveImage) {
                                if (doNotRemoveStack) {
                                    finish();
                                } else {
                                    gotoMainActivity();
                                }

                            } else {
                                Intent intent = new Intent(FinishConfirmationActivity.this, BlankSupportingActivity.class);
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
                                finish();
                            }
                            break;
                        case 3:
                            if (doNotRemoveStack) {
                                finish();
                            } else {
                                gotoMainActivity();
                            }
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {
                    t.printStackTrace();
                    if (loading != null) {
                        loading.dismiss();
                    }
                    // A failed request navigates exactly like a response, so the finish flow
                    // continues even when the assistance request is lost.
                    switch (whichScreen) {
                        case 1:
                            gotoMainActivity();
                            break;
                        case 2:
                            boolean isTripHaveImage = false;
                            if (jobInfo != null && jobInfo.getAssociateImage() != null && !jobInfo.getAssociateImage().isEmpty()) {
                                isTripHaveImage = true;
                            }
                            if (!isTakeTripEndPicture || !Utils.isInternetAvailable(FinishConfirmationActivity.this) || isTripHaveImage) {
                                if (doNotRemoveStack) {
                                    finish();
                                } else {
                                    gotoMainActivity();
                                }

                            } else {
                                Intent intent = new Intent(FinishConfirmationActivity.this, BlankSupportingActivity.class);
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
                                finish();
                            }
                            break;
                        case 3:
                            if (doNotRemoveStack) {
                                finish();
                            } else {
                                gotoMainActivity();
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

}
