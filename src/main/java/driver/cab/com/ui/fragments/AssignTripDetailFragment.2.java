package driver.cab.com.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import com.directions.route.RoutingListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import driver.cab.com.DynamicFareModule.models.TripResponse;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.communication.response.CoPayDetailResponse;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.communication.response.JobStatusResponce;
import driver.cab.com.dialog.CancelDropResionDialog;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.NavigationSelectionDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.dialog.TodaysVehicleDialog;
import driver.cab.com.dialog.TodaysVehicleDialogTwo;
import driver.cab.com.dialog.TripChecklistDialog;
import driver.cab.com.event.RefreshAssignList;
import driver.cab.com.event.RefreshDriverTodayManifest;
import driver.cab.com.event.TakeSnapshotForFWAS;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.surveillanceCamera.CameraViewService;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.GPSService;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

/**
 * Detail screen for one assigned trip. Socket replies arrive as JSON strings through
 * FixBugListener fields and are handled on the handler's thread. Most successful changes also
 * refresh the assign list and today's manifest when either screen is subscribed.
 */
public class AssignTripDetailFragment extends BaseFragment
        implements OnMapReadyCallback, RoutingListener,
        CancelDropResionDialog.CancelDropResionDialogClickListener, TodaysVehicleDialog.TodaysVehicleDialogClickListener,
        TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo, CancelResionDialog.CancelResionDialogClickListener,
        NavigationSelectionDialog.NavigationSelectionDialogClickListener,
        TripChecklistDialog.TripChecklistDialogClickListener {

    /**
     * Set when only the appointment is edited; updateTimeListener reads it and clears it after
     * applying the new appointment labels.
     */
    private boolean aptTimeChange;
    /**
     * A Handler with no arguments binds to the looper of the thread that constructs the fragment.
     * The socket listeners post here so their view updates run on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Chooses, in updateTimeListener, between applying the new times locally and reloading the
     * whole detail.
     */
    private boolean isTimeChange = false;
    private String updatedDateTime = "";
    private String aptUpdatedDateTime = "";
    private boolean isFromCancel;
    private String assignId;
    private CoPayDetailResponse.AssignDetail data;
    private Date selectedDateTime = null;
    private boolean ispressed = false;
    private final int REQUEST_CODE = 7654;
    private int realOdometer = 0;
    private Progress mProgress;
    private boolean isRouteDraw = false;
    private boolean isEditMode = false;
    private boolean isEditNotesChange = false;
    public boolean isDonePressed = false;
    /**
     * Empty means there is no offline record to delete after a start attempt.
     */
    private String selectedAssignedID = "";
    private boolean hasBreaks = false;

    @BindView(R.id.time)
    FontTextView appointmentTime;

    @BindView(R.id.date_edit)
    TextView dateEditTV;
    @BindView(R.id.date_edit_5)
    TextView aptDateEditTV;

    @BindView(R.id.contact_number_et)
    TextView contactNoEditTV;
    @BindView(R.id.date)
    FontTextView date;

    @BindView(R.id.edit_layout)
    RelativeLayout editLayout;

    MenuItem editMenu;
    @BindView(R.id.phone)
    FontTextView phone;
    @BindView(R.id.error_view)
    LinearLayout errorView;
    @BindView(R.id.note)
    FontTextView note;


    @BindView(R.id.eta)
    TextView eta;
    @BindView(R.id.eta_progress)
    ProgressBar etaProgress;
    @BindView(R.id.notes)
    EditText editNotes;
    ActivityResultLauncher<Intent> associateImageResultLauncher;
    private boolean forcedAcceptTrips = false;
    private boolean showDayStartOdometer = false;
    private boolean drawRoute = false;

    public AssignTripDetailFragment() {
        // Launchers must be registered before the fragment reaches CREATED, which is why this
        // happens in the constructor and not in a view or click callback.
        associateImageResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    // The flag is cleared on every return from the image screen, including a
                    // cancel, before the camera overlay is considered for a restart.
                    MyApplication.getApplication().stopCamera = false;
                    // Restart the camera overlay once the image screen returns, if all requirements are met
                    if (!MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)
                            && Settings.canDrawOverlays(requireActivity())
                            && ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA)
                            == PackageManager.PERMISSION_GRANTED && UserData.getProfileInfo(requireActivity()) != null
                            && UserData.getProfileInfo(requireActivity()).getId() != null && UserData.getProfileInfo(requireActivity()).getDriverCompany() != null &&
                            UserData.getProfileInfo(requireActivity()).getDriverCompany().isCamera() &&
                            SharedPrefers.getBoolean(MyApplication.getApplication(), "show_camera_overlay", true)) {
                        Intent intent = new Intent(requireActivity(), CameraViewService.class);
                        intent.putExtra("surveillance_actions", 9876);
                        requireActivity().startForegroundService(intent);
                    }
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        String type = "";
                        if (data != null && data.hasExtra("type")) {
                            type = data.getStringExtra("type");
                        }
                        if (data != null && data.hasExtra("base64")) {
                            String base64 = data.getStringExtra("base64");
                            // Inside this lambda the local `data` is the returned Intent and
                            // `this.data` is the loaded trip detail. The image is sent only once
                            // the trip detail has loaded and the base64 string is non-empty.
                            if (base64 != null && !base64.isEmpty() && this.data != null) {
                                emitAndUpdateImageUrl(base64, type);
                            }
                        }
                    }
                });
    }

    private FixBugListener etaListener = new FixBugListener() {
        @Override
        public void call(final String result) {
            Utils.print("assignTripEta: " + result);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    etaProgress.setVisibility(View.GONE);
                    try {
                        // When the reply cannot be parsed, the label falls back to "ETA" in the
                        // normal colour. A failed ETA shows the server message in red.
                        CommonResponse eta1 = new Gson().fromJson(result, CommonResponse.class);
                        eta.setText(eta1.getMessage());
                        if (eta1.isSuccess()) {
                            eta.setTextColor(getActivity().getResources().getColor(R.color.text_color));
                        } else {
                            eta.setTextColor(getActivity().getResources().getColor(R.color.red));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        eta.setText("ETA");
                        eta.setTextColor(getActivity().getResources().getColor(R.color.text_color));
                    }
                }
            });
        }
    };
    private List<AssignListItems.AssignsJob> assignedTripsList = new ArrayList<>();

    private FixBugListener assignsListListener = new FixBugListener() {
        @Override
        public void call(final String s) {
            Utils.print("getAssignedJobs: " + s);
            mHandler.post(() -> {
                try {
                    Utils.dissmissdialog();
                    if (mProgress != null)
                        mProgress.dismiss();

                    final AssignListItems assignsResponse = new Gson().fromJson(s, AssignListItems.class);
                    if (assignsResponse.isSuccess()) {
                        // Collections.sort is stable, so this sort by schedule time survives the
                        // readiness sort below as the order inside each group. For example, A at
                        // 10:00 not ready, B at 09:00 ready and C at 08:00 not ready become C, B,
                        // A here and B, C, A after the second sort. A pair whose times fail to
                        // parse counts as equal, so the two keep their relative order.
                        Collections.sort(assignsResponse.getAssigns(), (job, t1) -> {
                            try {
                                return DateUtils.getDateTimeObject(job.getScheduleTime())
                                        .compareTo(DateUtils.getDateTimeObject(t1.getScheduleTime()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return 0;
                        });

                        // Trips that are ready for pickup come first
                        Collections.sort(assignsResponse.getAssigns(), (job, t1) -> Boolean.compare(t1.isReadyForPickup(), job.isReadyForPickup()));

                        // The list is replaced only on a successful response, and only with trips
                        // that DateUtils.daysBetween puts under 2 days from now. It keeps every
                        // status when forcedAcceptTrips is set, and only "accepted" (any case)
                        // otherwise. If any entry throws while parsing, the loop stops and the
                        // entries added so far stay.
                        assignedTripsList = new ArrayList<>();
                        Date todayDate = new DateTime().toDate();
                        for (int i = 0; i < assignsResponse.getAssigns().size(); i++) {
                            Date slotDate = DateUtils.convertStringDateTimeToDateTime(assignsResponse.getAssigns().get(i).getScheduleTime()).toDate();
                            if (DateUtils.daysBetween(todayDate, slotDate) < 2) {

                                if (forcedAcceptTrips) {
                                    assignedTripsList.add(assignsResponse.getAssigns().get(i));
                                } else if (assignsResponse.getAssigns().get(i).getJobStatus().equalsIgnoreCase("accepted")) {
                                    assignedTripsList.add(assignsResponse.getAssigns().get(i));
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.dissmissdialog();
                    if (mProgress != null)
                        mProgress.dismiss();
                }
            });
        }
    };

    private FixBugListener editNotesListener = new FixBugListener() {
        @Override
        public void call(final String result) {
            Utils.print("updateAssignedJob: " + result);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        CommonResponse commonResponse = new Gson().fromJson(result, CommonResponse.class);
                        if (commonResponse.isSuccess()) {
                            // On success the edited notes and contact number become the displayed
                            // values and edit mode ends. On failure the edit fields keep the
                            // driver's input.
                            isEditNotesChange = false;
                            note.setText(editNotes.getText().toString());
                            phone.setText(contactNoEditTV.getText().toString());
                            editLayout.setVisibility(View.GONE);
                            editMenu.setVisible(true);
                            isEditMode = false;
                        } else {
                            Utils.showError(getView(), commonResponse.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };
    private FixBugListener jobStatusListener = new FixBugListener() {
        @Override
        public void call(String json) {
            Utils.print("isDriverActiveJob: " + json);
            JobStatusResponce responce = new Gson().fromJson(json, JobStatusResponce.class);
            // The socket callback can arrive off the main thread, and startJob touches the UI, so
            // it runs through runOnUiThread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startJob(assignId);
                }
            });


        }
    };

    private FixBugListener detailListener = new FixBugListener() {
        @Override
        public void call(final String result) {
            Utils.print("getOfferedJobDetail: " + result);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                    try {
                        CoPayDetailResponse coPayDetailResponse = new Gson().fromJson(result, CoPayDetailResponse.class);
                        if (coPayDetailResponse.isSuccess()) {
                            // The error view is shown only for an unsuccessful response. A parse
                            // failure leaves it as it was.
                            errorView.setVisibility(View.GONE);
                            setData(coPayDetailResponse.getAssign());
                        } else {
                            errorView.setVisibility(View.VISIBLE);
                            Utils.showError(getView(), coPayDetailResponse.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            });
        }
    };

    private FixBugListener updateTimeListener = new FixBugListener() {
        @Override
        public void call(final String result) {
            Utils.print("updateAssignedTrip: " + result);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                    try {
                        CommonResponse coPayDetailResponse = new Gson().fromJson(result, CommonResponse.class);
                        if (coPayDetailResponse.isSuccess()) {
                            // isTimeChange false means the update was not a time edit, so the
                            // detail is fetched again. When it is true, the new times are applied
                            // locally without a reload.
                            if (!isTimeChange) {
                                emitDetail();
                            } else {
                                Utils.playStatusChangeTone(MyApplication.getApplication());
                                try {
                                    // An appointment-only change updates just the appointment
                                    // labels and leaves the cached trip times unchanged.
                                    if (aptTimeChange) {
                                        aptTimeChange = false;
                                        appointmentTime.setText(getString(R.string.appointment_) + " " + DateUtils.standardFormatJustTime(aptUpdatedDateTime));
                                        aptDateEditTV.setText(getString(R.string.appointment_2) + " " + DateUtils.standardFormat(aptUpdatedDateTime));
                                    } else {
                                        String modifiedUpdatedDateTime = DateUtils.standardFormat(updatedDateTime);
                                        // A pickup at 23:59 in any of these formats is shown as
                                        // "will call" in the summary, while the edit field still
                                        // shows the raw time.
                                        String timeToDisplay = modifiedUpdatedDateTime.contains(Application_Constants.willCall2359) ||
                                                modifiedUpdatedDateTime.contains(Application_Constants.willCall23_59) ||
                                                modifiedUpdatedDateTime.contains(Application_Constants.willCall1159PM) ||
                                                modifiedUpdatedDateTime.contains(Application_Constants.willCall1159pm) ||
                                                modifiedUpdatedDateTime.contains(Application_Constants.willCall1159Pm) ?
                                                getString(R.string.will_call) : modifiedUpdatedDateTime;
                                        date.setText(getString(R.string.pick_time) + ": " + timeToDisplay);
                                        dateEditTV.setText(getString(R.string.pick_time) + ": " + DateUtils.standardFormat(updatedDateTime));

                                        appointmentTime.setText(getString(R.string.appointment_) + " " + DateUtils.standardFormatJustTime(aptUpdatedDateTime));
                                        aptDateEditTV.setText(getString(R.string.appointment_2) + " " + DateUtils.standardFormat(aptUpdatedDateTime));


                                        // The cached trip takes the new times so that later edits
                                        // and the break request start from them.
                                        data.setScheduleTime(updatedDateTime);
                                        data.setAppointmentTime(aptUpdatedDateTime);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                            try {

                                // Posting only when someone subscribes avoids EventBus's
                                // no-subscriber event and log entry when no list screen is alive.
                                if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                                    EventBus.getDefault().post(new RefreshAssignList(true));
                                }
                                if (EventBus.getDefault().hasSubscriberForEvent(RefreshDriverTodayManifest.class)) {
                                    EventBus.getDefault().post(new RefreshDriverTodayManifest());
                                }
                                showAlert(getString(R.string.suc_updt));
                                if (isEditingNotes()) {
                                    disableEditNotes();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            Utils.showError(getView(), coPayDetailResponse.getMessage());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            });
        }
    };


    private FixBugListener updateListListener = new FixBugListener() {
        @Override
        public void call(final String result) {
            Utils.print("updateAssignedJob: " + result);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }

                    try {
                        // ispressed separates the mark-ready toggle response from every other
                        // status update. It is cleared before parsing, so the next response takes
                        // the other branch even if this one fails.
                        if (ispressed) {
                            ispressed = false;
                            CoPayDetailResponse coPayDetailResponse = new Gson().fromJson(result, CoPayDetailResponse.class);
                            if (coPayDetailResponse.isSuccess()) {
                                Utils.playMarkReadyTone(MyApplication.getApplication());
                                setTextMarkedAsReady(coPayDetailResponse.getAssign().isReadyForPickup());
                                if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                                    EventBus.getDefault().post(new RefreshAssignList(true));
                                }
                                if (EventBus.getDefault().hasSubscriberForEvent(RefreshDriverTodayManifest.class)) {
                                    EventBus.getDefault().post(new RefreshDriverTodayManifest());
                                }
                            } else {
                                Utils.showError(getView(), coPayDetailResponse.getMessage());
                            }
                        } else {
                            CoPayDetailResponse coPayDetailResponse = new Gson().fromJson(result, CoPayDetailResponse.class);
                            if (coPayDetailResponse.isSuccess()) {
                                Utils.playStatusChangeTone(MyApplication.getApplication());
                                if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                                    EventBus.getDefault().post(new RefreshAssignList(true));
                                }
                                if (EventBus.getDefault().hasSubscriberForEvent(RefreshDriverTodayManifest.class)) {
                                    EventBus.getDefault().post(new RefreshDriverTodayManifest());
                                }
                                // A successful cancel, or a status of "accepted", leaves the
                                // screen; any other successful status reloads the detail so the
                                // view shows the new state.
                                if (isFromCancel || (coPayDetailResponse.getAssign() != null && coPayDetailResponse.getAssign().getStatus().equalsIgnoreCase("accepted"))) {
                                    if (getActivity() != null) {
                                        getActivity().onBackPressed();
                                    }
                                } else {
                                    emitDetail();
                                }
                            } else {
                                if (getView() != null) {
                                    Utils.showError(getView(), coPayDetailResponse.getMessage());
                                }
                            }

                            // This check runs on success and failure alike, and is case-sensitive.
                            // A message naming a cancelled or finished trip refreshes the lists
                            // and closes the screen even when the request itself failed.
                            if (coPayDetailResponse.getMessage().contains("cancelled") ||
                                    coPayDetailResponse.getMessage().contains("finished")) {
                                if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                                    EventBus.getDefault().post(new RefreshAssignList(true));
                                }
                                if (EventBus.getDefault().hasSubscriberForEvent(RefreshDriverTodayManifest.class)) {
                                    EventBus.getDefault().post(new RefreshDriverTodayManifest());
                                }
                                Toast.makeText(getContext(), coPayDetailResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                if (getActivity() != null) {
                                    getActivity().onBackPressed();
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (getView() != null) {
                            Utils.showError(getView(), getString(R.string.error_occured));
                        }
                    }
                }
            });
        }
    };

    private FixBugListener dispatchInfoListener = new FixBugListener() {
        @Override
        public void call(final String result) {
            Utils.print("dispatchInformationv2: " + result);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }

                    try {
                        CommonResponse coPayDetailResponse = new Gson().fromJson(result, CommonResponse.class);
                        if (coPayDetailResponse.isSuccess()) {
                            Utils.playStatusChangeTone(MyApplication.getApplication());
                            if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                                EventBus.getDefault().post(new RefreshAssignList(true));
                            }
                            if (EventBus.getDefault().hasSubscriberForEvent(RefreshDriverTodayManifest.class)) {
                                EventBus.getDefault().post(new RefreshDriverTodayManifest());
                            }
                            // emitDetail still runs after leaving the screen on a cancel, so the
                            // request is sent even though this fragment is going away.
                            if (isFromCancel && getActivity() != null) {
                                getActivity().onBackPressed();
                            }
                            emitDetail();
                        } else {
                            if (getView() != null) {
                                Utils.showError(getView(), coPayDetailResponse.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (getView() != null) {
                            Utils.showError(getView(), getString(R.string.error_occured));
                        }
                    }
                }
            });
        }
    };
    boolean hasTimedIn = true;

    private FixBugListener startListener = new FixBugListener() {
        @Override
        public void call(final String result) {
            Utils.print("startAssignedJobv2: " + result);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Utils.dissmissdialog();
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }

                    try {
                        TripResponse coPayDetailResponse = new Gson().fromJson(result, TripResponse.class);
                        if (coPayDetailResponse.isSuccess()) {
                            if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                                EventBus.getDefault().post(new RefreshAssignList(true));
                            }
                            if (EventBus.getDefault().hasSubscriberForEvent(RefreshDriverTodayManifest.class)) {
                                EventBus.getDefault().post(new RefreshDriverTodayManifest());
                            }
                            if (selectedAssignedID.length() > 0) {
                                deleteOfflineData(selectedAssignedID);
                            }
                            Utils.playStatusChangeTone(MyApplication.getApplication());
                            String readySinceTime = "";
                            // readySince is passed on only for a trip marked ready with a
                            // non-empty value; the on-way screen gets "" otherwise.
                            if (data != null && data.isReadyForPickup() && data.getReadySince() != null && data.getReadySince().length() > 0) {
                                readySinceTime = data.getReadySince();
                            }


                            User user = UserData.getUser(requireActivity());
                            if (Utils.isInternetAvailable(requireActivity()) && user != null && user.getDriverCompany() != null &&
                                    user.getDriverCompany().isCamera() && MyApplication.statusesForSnapshot.contains("onway")) {
                                // The "onway" snapshot needs a connection, a user whose company
                                // has camera enabled, and "onway" listed in the snapshot statuses.
                                EventBus.getDefault().post(new TakeSnapshotForFWAS("onway", coPayDetailResponse.getDispatch().getId()));
                            }

                            if (data != null && data.isBreakTrip() && Application_Constants.applyForAutoBreak) {
                                // The break reason is the priority client's display name when one
                                // is present and non-empty, otherwise the literal "Break".
                                String reason = data.getPriorityClient() != null && data.getPriorityClient().getDisplayName() != null && !data.getPriorityClient().getDisplayName().isEmpty() ? data.getPriorityClient().getDisplayName() : "Break";

                                GPSService.requestForBreakAPI(data.getId(), reason, data.getScheduleTime(), data.getAppointmentTime());
                            }
                            // The on-way screen is opened before this activity finishes, so the
                            // driver lands there instead of going back to the list.
                            ActivityUtils.startCompanyDriverOnWayScreenWithReadySince(getContext(), coPayDetailResponse.getDispatch().getId(), coPayDetailResponse.getDispatch().getJobType(), coPayDetailResponse.getRealOdometer(), readySinceTime);
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } else {
                            // A failure whose message mentions "invalid" or "started" (any case)
                            // means the trip can no longer be started from here. The offline copy
                            // is dropped and the activity finished only when selectedAssignedID is
                            // set; otherwise the toast is the only effect.
                            if (coPayDetailResponse.getMessage().toLowerCase().contains("invalid") ||
                                    coPayDetailResponse.getMessage().toLowerCase().contains("started")) {
                                Toast.makeText(getActivity(), coPayDetailResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                if (selectedAssignedID.length() > 0) {
                                    deleteOfflineData(selectedAssignedID);
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                }
                            } else if (getView() != null) {
                                Utils.showError(getView(), coPayDetailResponse.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (getView() != null) {
                            Utils.showError(getView(), getString(R.string.error_occured));
                        }
                    }
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                }
            });

        }
    };


    private SlideDateTimeListener listener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {
            updatedDateTime = String.valueOf(DateUtils.ConvertDateToDateTime(date));
            // selectedDateTime holds the same Date object that setHours changes next, so
            // afterwards it reads one hour past the chosen pickup time, not the pickup itself.
            selectedDateTime = date;
            // Appointment defaults to one hour after the new pickup time
            date.setHours(date.getHours() + 1);
            // Picking 09:30 gives a pickup of 09:30 and an appointment of 10:30. Date normalises
            // hour 24, so picking 23:30 gives an appointment of 00:30 on the next day.
            aptUpdatedDateTime = DateUtils.ConvertDateToDateTime(date).toString();
            emitUpdateAssignTime(false);
        }

        @Override
        public void onDateTimeCancel() {
            // Overriding onDateTimeCancel() is optional.
        }

    };
    private SlideDateTimeListener aptListener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {
            aptUpdatedDateTime = String.valueOf(DateUtils.ConvertDateToDateTime(date));
            selectedDateTime = date;
            emitUpdateAssignTime(true);
        }

        @Override
        public void onDateTimeCancel() {
            // Overriding onDateTimeCancel() is optional.
        }

    };

    /**
     * Success shows the server message as a toast; failure shows it as an error on the view.
     */
    private FixBugListener sendSMSListener = new FixBugListener() {
        @Override
        public void call(final String s) {
            Utils.print("sendSmsManually: " + s);
            mHandler.post(() -> {
                Utils.dissmissdialog();
                if (mProgress != null)
                    mProgress.dismiss();
                try {
                    CommonResponse commonResponse = new Gson().fromJson(s, CommonResponse.class);
                    if (commonResponse.isSuccess()) {
                        try {
                            Toast.makeText(getActivity(), commonResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        Utils.showError(getView(), commonResponse.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    };
    /**
     * Points added here stay for the fragment's lifetime. build() throws IllegalStateException
     * while no point has been included.
     */
    LatLngBounds.Builder builder = new LatLngBounds.Builder();
}
