package driver.cab.com.ui.fragments;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;
import com.directions.route.RoutingListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.google.android.gms.maps.OnMapReadyCallback;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.communication.response.CoPayDetailResponse;
import driver.cab.com.dialog.CancelDropResionDialog;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.DocumentImagePreViewDialog;
import driver.cab.com.dialog.NavigationSelectionDialog;
import driver.cab.com.dialog.TodaysVehicleDialog;
import driver.cab.com.dialog.TodaysVehicleDialogTwo;
import driver.cab.com.dialog.TripChecklistDialog;
import driver.cab.com.event.RefreshAssignList;
import driver.cab.com.event.RefreshDriverTodayManifest;
import driver.cab.com.surveillanceCamera.CameraViewService;
import driver.cab.com.ui.AssignTripDetailActivity;
import driver.cab.com.ui.autopic.TakeAssociateImage;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

public class AssignTripDetailFragment extends BaseFragment implements OnMapReadyCallback, RoutingListener, CancelDropResionDialog.CancelDropResionDialogClickListener, TodaysVehicleDialog.TodaysVehicleDialogClickListener, TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo, CancelResionDialog.CancelResionDialogClickListener, NavigationSelectionDialog.NavigationSelectionDialogClickListener, TripChecklistDialog.TripChecklistDialogClickListener {

    @BindView(R.id.detals)
    FontTextView detals;

    @BindView(R.id.edit_notes_layout)
    RelativeLayout editNotesLayout;
    @BindView(R.id.company_notes)
    EditText companyNotesET;

    @BindView(R.id.button_layout)
    RelativeLayout buttonLayout;

    @BindView(R.id.cancel)
    Button cancel;

    MenuItem markReadyMenu;
    MenuItem editMenu;

    @BindView(R.id.map_btn)
    FontTextView mapBtn;


    @BindView(R.id.okay)
    Button okay;

    @BindView(R.id.map_view)
    RelativeLayout mapView;

    @BindView(R.id.smart_phone)
    FontTextView smartPhone;

    @BindView(R.id.date)
    FontTextView date;

    @BindView(R.id.time)
    FontTextView appointmentTime;

    public boolean isDonePressed;

    private boolean isRouteDraw;

    private boolean isEditMode;
    private String assignId;
    private CoPayDetailResponse.AssignDetail data;

    private User u;
    private boolean hasBreaks;

    ActivityResultLauncher<Intent> associateImageResultLauncher;

    private boolean forcedAcceptTrips;

    private List<AssignListItems.AssignsJob> assignedTripsList;

    private SlideDateTimeListener listener;
    private SlideDateTimeListener aptListener;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    private boolean isFromCancel;

    /**
     * ButterKnife binds this handler only to the view ids listed here, so a case below whose id is
     * missing from this list never runs.
     */
    @OnClick({2131429166, 2131429168, 2131429957, 2131429959, 2131428211, 2131428189, 2131431315, 2131428762,
            2131430210, 2131428722, 2131428594, 2131430992, 2131430996, 2131430203, 2131428690, 2131430149, 2131430730,
            2131430008, 2131428022, 2131428526, 2131429568, 2131430452, 2131428761, 2131428824, 2131429026, 2131431313,
            2131427632})
    public void onViewClicked(View view) {

        // Every case reads the loaded trip, so clicks before the detail arrives are ignored; the
        // later data != null checks therefore always pass.
        if (data == null)
            return;
        switch (view.getId()) {

            case R.id.associateImage:
                if (data != null && data.getAssociateImage() != null && !data.getAssociateImage().isEmpty()) {
                    showImageViewerDialogNew(data.getAssociateImage());
                }

                break;
            case R.id.cancel:
                // When trips are force-accepted, the cancel button always opens the drop/forward
                // dialog, whatever its label.
                if (forcedAcceptTrips) {
                    showTripDropFwdDialog();
                    return;
                }
                // The branch follows the button's current text, so changing that label or the
                // cancel string changes which dialog opens.
                if (cancel.getText().toString().equalsIgnoreCase(getString(R.string.cancel))) {
                    showCancelDialog();
                } else {
                    showTripDropFwdDialog();
                }

                break;
            case R.id.reassign:

                // The profile is reloaded into the field u, which the details and okay cases also
                // read.
                u = UserData.getProfileInfo(requireContext());

                if (u != null && u.getProfileRole() != null && (u.getProfileRole().equalsIgnoreCase("dispatcher") || u.getProfileRole().equalsIgnoreCase("superdriver"))) {
                    // dispatchers and super drivers may always reassign
                } else {
                    // For every other role, a missing user or company counts as no permission to
                    // forward.
                    if (u == null || u.getDriverCompany() == null || !u.getDriverCompany().isAllowDriverToForwardTrip()) {
                        showAlert(getString(R.string.no_perm));
                        return;
                    }
                }

                // A trip without a priority client still passes an empty client object, never
                // null.
                AssignListItems.AssignsJob.PriorityClient assignTripClient = new AssignListItems.AssignsJob.PriorityClient();
                if (data.getPriorityClient() != null) {
                    assignTripClient.setCellNumber(data.getPriorityClient().getCellPhone());
                    assignTripClient.setContactNumber(data.getPriorityClient().getContactNumber());
                    assignTripClient.setDisplayName(data.getPriorityClient().getDisplayName());
                }

                // The arguments are positional and must match the launcher's parameter order.
                // Origin latitude and longitude are passed twice.
                ActivityUtils.startAssignDriverListActivityResult(this,
                        data.getId(),
                        data.getJobType(), true, false, false,
                        data.getJobOriginLatitude(),
                        data.getJobOriginLongitude(),
                        data.getPreSpecialRate(),
                        data.getSpecialRate(),
                        false,
                        data.getServiceArea(),
                        data.getFundingSource(),
                        data.getSpaceType(), data.getScheduleTime(), data.getMilage(),
                        data.getJobOriginAddress(),
                        data.getJobDestinationLatitude(),
                        data.getJobDestinationLongitude(),
                        data.getJobDestinationAddress(),
                        data.getAppointmentTime(),
                        data.getJobOriginLatitude(),
                        data.getJobOriginLongitude(),
                        assignTripClient,
                        new AssignListItems.AssignsJob());
                break;

            case R.id.get_eta:
                emitTripETA();
                break;

            case R.id.okay:
                // No start or accept logic runs unless location is granted and enabled.
                if (Utils.isGPSGrantedAndEnabled(requireContext())) {
                    // This uses the device's local hour (0-23). From 20:00 on, a trip whose
                    // formatted schedule contains any of the five will-call constants can only
                    // start if the server marks it ready. At 21:00 such a trip takes isReady from
                    // isReadyForPickup(); at 19:59 isReady stays true.
                    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    boolean isReady = true;
                    if (hour >= 20 && data != null) {

                        try {
                            String scheduleTime = DateUtils.standardFormat(data.getScheduleTime());
                            if (scheduleTime.contains(Application_Constants.willCall2359) ||
                                    scheduleTime.contains(Application_Constants.willCall23_59) ||
                                    scheduleTime.contains(Application_Constants.willCall1159PM) ||
                                    scheduleTime.contains(Application_Constants.willCall1159pm) ||
                                    scheduleTime.contains(Application_Constants.willCall1159Pm)) {
                                isReady = data.isReadyForPickup();
                            }
                        } catch (Exception e) {
                            // A date that fails to format only gets logged and leaves isReady
                            // true.
                            e.printStackTrace();
                        }
                    }

                    // These defaults hold when the trip is not first in the list and not in the
                    // future.
                    boolean isToday = true;
                    // option passed to the alert dialog: 0 another trip, 1 dispatcher tomorrow trip, 2 driver tomorrow trip
                    int alertOption = 2;
                    String alertMsg = getString(R.string.hv_another_trip);

                    // With no assigned trips the start is never treated as tomorrow, and the
                    // option falls to 0.
                    if (assignedTripsList != null && assignedTripsList.size() > 0) {

                        DateTime currentDate = new DateTime();

                        Date today = currentDate.toDate();
                        // The first list entry is treated as the next trip. data.getId() must be
                        // non-null here.
                        if (data != null && data.getId().equals(assignedTripsList.get(0).getId())) {

                            DateTime tripDate = DateUtils.convertStringDateTimeToDateTime(data.getScheduleTime());
                            Date startupTime = tripDate.toDate();


                            // Only dispatchers get option 1 and the starting_tomorrow_trip text;
                            // other roles keep option 2 with hv_tomorrow_trip.
                            if (u != null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
                                if (DateUtils.daysBetween(today, startupTime) > 0) {
                                    isToday = false;
                                    alertOption = 1;
                                    alertMsg = getString(R.string.starting_tomorrow_trip);
                                } else {
                                    alertOption = 0;
                                    alertMsg = getString(R.string.hv_another_trip);
                                }
                            } else {
                                if (DateUtils.daysBetween(today, startupTime) > 0) {
                                    isToday = false;
                                    alertMsg = getString(R.string.hv_tomorrow_trip);
                                } else {
                                    alertOption = 0;
                                    alertMsg = getString(R.string.hv_another_trip);
                                }
                            }


                        } else {

                            // Here isToday is true only when the trip's date part is strictly
                            // before today's. For example, a trip scheduled later today that is
                            // not first in the list gives equal dates, so before() is false and
                            // the driver gets the options dialog with hv_another_trip and option
                            // 0.
                            DateTime tripDate = DateUtils.convertStringDateTimeToDateTime(data.getScheduleTime());
                            Date startupTime = DateUtils.getDatePart(tripDate.toDate());

                            isToday = startupTime.before(DateUtils.getDatePart(today));
                            if (u != null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
                                // This compares against the full schedule time, not the date part
                                // used for isToday just above.
                                if (DateUtils.daysBetween(today, tripDate.toDate()) > 0) {
                                    alertMsg = getString(R.string.starting_tomorrow_trip);
                                    alertOption = 1;
                                } else {
                                    alertMsg = getString(R.string.hv_another_trip);
                                    alertOption = 0;
                                }
                            } else {
                                if (DateUtils.daysBetween(today, tripDate.toDate()) > 0) {
                                    alertMsg = getString(R.string.hv_tomorrow_trip);
                                } else {
                                    alertMsg = getString(R.string.hv_another_trip);
                                    alertOption = 0;
                                }
                            }
                        }
                    } else {
                        alertOption = 0;
                    }

                    // The forced-accept path skips the list refresh events and the accept branch.
                    // It runs the same start checks as the normal path and returns, so keep both
                    // copies in step.
                    if (forcedAcceptTrips) {
                        if (Utils.isInternetAvailable(getActivity())) {
                            // An open break blocks the start with the punch-in message.
                            if (hasBreaks) {
                                showAlertDialog(getString(R.string.punch_in_msg));
                            } else {
                                if (isToday) {
                                    if (isReady) {
                                        u = UserData.getProfileInfo(requireContext());

                                        // The fleet check applies unless the company has time
                                        // tracking on with timeinAt "onway"; in that case the
                                        // timing API is called instead. getTimeinAt() must be
                                        // non-null whenever isTime() is true.
                                        if (u == null || u.getDriverCompany() == null || !u.getDriverCompany().isTime()
                                                || !u.getDriverCompany().getTimeinAt().equalsIgnoreCase("onway")) {

                                            // A missing "last_date" defaults to 0, whose date part
                                            // is never today, so the fleet is fetched before the
                                            // first start.
                                            long last_date = SharedPrefers.getLong(getActivity(), "last_date", 0L);
                                            Date ld = DateUtils.getDatePart(new Date(last_date)).getTime();
                                            Date today_date = DateUtils.getDatePart(new Date()).getTime();
                                            DateUtils.daysBetween(ld, today_date);

                                            u = UserData.getProfileInfo(requireContext());

                                            // The job starts directly only when the fleet was
                                            // already chosen today and the user has a non-empty
                                            // fleet, or when there is no profile. Combined notes,
                                            // if any, are shown first instead of starting.
                                            if (ld.getTime() == today_date.getTime() && (u == null || (u.isFleet() && u.getFleet() != null && !u.getFleet().isEmpty()))) {
                                                if (data.getCombineNotes() != null && !TextUtils.isEmpty(data.getCombineNotes())) {
                                                    genericDialog(getString(R.string.notes), data.getCombineNotes());

                                                } else {
                                                    startJob(assignId);
                                                }
                                            } else {

                                                getCurrentFleet();
                                            }
                                        } else {
                                            getCurrentTimingAPI();
                                        }
                                    } else {
                                        // A will-call trip that is not ready yet shows the cal_dis
                                        // alert.
                                        showAlertDialog(getString(R.string.alert), getString(R.string.cal_dis));
                                    }
                                } else {
                                    showAlertDialogWithOptions(getString(R.string.alert), alertMsg, alertOption);
                                }

                            }
                        } else {
                            Utils.showError(getView(), getString(R.string.unable_to_complete_transaction));
                        }

                        return;
                    }

                    // Events are posted only when something subscribes, which avoids EventBus's
                    // no-subscriber event. They fire when the button is pressed, before the accept
                    // or start request runs.
                    if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                        EventBus.getDefault().post(new RefreshAssignList(true));
                    }

                    if (EventBus.getDefault().hasSubscriberForEvent(RefreshDriverTodayManifest.class)) {
                        EventBus.getDefault().post(new RefreshDriverTodayManifest());
                    }

                    // The button label picks the action: the accept text sends status "accepted",
                    // and any other text runs the start flow.
                    if (okay.getText().toString().equalsIgnoreCase(getString(R.string.accept))) {
                        isFromCancel = false;
                        updateAssignList(assignId, "", "accepted");
                    } else {


                        // This mirrors the forced-accept block above line for line.
                        if (Utils.isInternetAvailable(getActivity())) {
                            if (hasBreaks) {
                                showAlertDialog(getString(R.string.punch_in_msg));
                            } else {
                                if (isToday) {
                                    if (isReady) {
                                        u = UserData.getProfileInfo(requireContext());

                                        if (u == null || u.getDriverCompany() == null || !u.getDriverCompany().isTime()
                                                || !u.getDriverCompany().getTimeinAt().equalsIgnoreCase("onway")) {

                                            long last_date = SharedPrefers.getLong(getActivity(), "last_date", 0L);
                                            Date ld = DateUtils.getDatePart(new Date(last_date)).getTime();
                                            Date today_date = DateUtils.getDatePart(new Date()).getTime();
                                            DateUtils.daysBetween(ld, today_date);

                                            u = UserData.getProfileInfo(requireContext());

                                            if (ld.getTime() == today_date.getTime() && (u == null || (u.isFleet() && u.getFleet() != null && !u.getFleet().isEmpty()))) {
                                                if (data.getCombineNotes() != null && !TextUtils.isEmpty(data.getCombineNotes())) {
                                                    genericDialog(getString(R.string.notes), data.getCombineNotes());

                                                } else {
                                                    startJob(assignId);
                                                }
                                            } else {

                                                getCurrentFleet();
                                            }
                                        } else {
                                            getCurrentTimingAPI();
                                        }
                                    } else {
                                        showAlertDialog(getString(R.string.alert), getString(R.string.cal_dis));
                                    }
                                } else {
                                    showAlertDialogWithOptions(getString(R.string.alert), alertMsg, alertOption);
                                }

                            }
                        } else {
                            Utils.showError(getView(), getString(R.string.unable_to_complete_transaction));
                        }
                    }
                } else {
                    Utils.showGPSRestrictionsDialog(requireActivity());
                }
                break;

            case R.id.time_card_5:

                if (isEditMode) {
                    if (TextUtils.isEmpty(appointmentTime.getText().toString())) {
                        // The picker shows date and time in 24-hour format; the result goes to
                        // aptListener.
                        new SlideDateTimePicker.Builder(getChildFragmentManager())
                                .setListener(aptListener)
                                .setInitialDate(new Date())
                                .setIs24HourTime(true)
                                .setIsShowTimePicker(true)
                                .setTheme(SlideDateTimePicker.HOLO_LIGHT)
                                .build()
                                .show();
                        return;
                    }

                    // When the field shows text, the picker opens at the stored appointment time,
                    // which must then parse. When the field is empty, it opens at now.
                    DateTime dt5 = DateUtils.convertStringDateTimeToDateTime(data.getAppointmentTime());

                    new SlideDateTimePicker.Builder(getChildFragmentManager())
                            .setListener(aptListener)
                            .setInitialDate(dt5.toDate())
                            .setIs24HourTime(true)
                            .setIsShowTimePicker(true)
                            .setTheme(SlideDateTimePicker.HOLO_LIGHT)
                            .build()
                            .show();
                }
                break;
            case R.id.time_card:
                if (isEditMode) {

                    // This uses the same rule as the appointment picker, but for the schedule time
                    // and listener.
                    if (TextUtils.isEmpty(date.getText().toString())) {
                        new SlideDateTimePicker.Builder(getChildFragmentManager())
                                .setListener(listener)
                                .setInitialDate(new Date())
                                .setIs24HourTime(true)
                                .setIsShowTimePicker(true)
                                .setTheme(SlideDateTimePicker.HOLO_LIGHT)
                                .build()
                                .show();
                        return;
                    }
                    DateTime dt = DateUtils.convertStringDateTimeToDateTime(data.getScheduleTime());

                    new SlideDateTimePicker.Builder(getChildFragmentManager())
                            .setListener(listener)
                            .setInitialDate(dt.toDate())
                            .setIs24HourTime(true)
                            .setIsShowTimePicker(true)
                            .setTheme(SlideDateTimePicker.HOLO_LIGHT)
                            .build()
                            .show();
                }
                break;
            case R.id.clear_btn:
                // This only clears the field; nothing is sent until update is pressed.
                companyNotesET.setText("");
                break;
            case R.id.update_btn:
                emitUpdateCompanyNotes(companyNotesET.getText().toString());
                break;
            // This assumes the host is AssignTripDetailActivity and that both menu items were
            // already set.
            case R.id.edit_note:
                ((AssignTripDetailActivity) getActivity()).setTopTitle(getActivity().getResources().getString(R.string.company_notes));
                markReadyMenu.setVisible(false);
                editMenu.setVisible(false);
                editNotesLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.detals:
                detals.setSelected(true);
                mapBtn.setSelected(false);
                scrollView.setVisibility(View.VISIBLE);
                mapView.setVisibility(View.GONE);

                // The action buttons are shown only when the logged-in user is the trip's driver.
                if (u != null && u.getId() != null && data != null && data.getDriver() != null && u.getId().equals(data.getDriver().getId())) {
                    buttonLayout.setVisibility(View.VISIBLE);
                } else {
                    buttonLayout.setVisibility(View.GONE);
                }

                break;
            case R.id.map_btn:
                detals.setSelected(false);
                mapBtn.setSelected(true);
                scrollView.setVisibility(View.GONE);
                mapView.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.GONE);
                // createRoute is skipped once isRouteDraw is set.
                if (!isRouteDraw) {
                    createRoute(data);
                }
                break;

            case R.id.close_edit_btn:
                if (data != null && data.isBreakTrip()) {

                    ((AssignTripDetailActivity) getActivity()).setTopTitle(getActivity().getResources().getString(R.string.break_details));
                } else {
                    ((AssignTripDetailActivity) getActivity()).setTopTitle(getActivity().getResources().getString(R.string.job_details));
                }
                editNotesLayout.setVisibility(View.GONE);
                break;

            case R.id.update_associate_image:
                // stop the running surveillance camera so the associate image can use the camera
                if (Settings.canDrawOverlays(requireContext())) {
                    // The stop request goes out only with overlay, camera, audio and camera
                    // foreground-service permissions granted and the service running. The
                    // associate image screen opens either way.
                    if ((ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                            && (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
                            && (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                        if (MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                            // The flag is set before the service receives the stop intent.
                            MyApplication.getApplication().stopCamera = true;
                            Intent stopCamIntent = new Intent(requireContext(), CameraViewService.class);
                            stopCamIntent.putExtra("surveillance_actions", 5432);
                            // The extra "surveillance_actions" is handed to the running foreground
                            // camera service.
                            requireActivity().startForegroundService(stopCamIntent);
                        }
                    }
                }
                // The result returns through associateImageResultLauncher, which must be
                // registered before this click.
                Intent intent = new Intent(requireActivity(), TakeAssociateImage.class);
                intent.putExtra("jobID", assignId);
                associateImageResultLauncher.launch(intent);
                break;
            case R.id.done:

                // The flag is set before disableEditMode runs.
                isDonePressed = true;
                disableEditMode();
                break;
            case R.id.pickup_navigate:
                // This only copies the address to the clipboard; it does not start navigation.
                if (data != null) {
                    Utils.setClipboard(requireContext(), data.getJobOriginAddress());
                }
                break;
            case R.id.dropoff_navigate:
                if (data != null) {
                    Utils.setClipboard(requireContext(), data.getJobDestinationAddress());
                }
                break;

            // Both icons open the navigation choice with the pickup coordinates.
            case R.id.im2:
            case R.id.im1:
                if (data != null) {
                    showNavigationSelectionDialog(data.getJobOriginLatitude(), data.getJobOriginLongitude());
                }
                break;
            case R.id.drop_edit_card:
                if (isEditMode) {
                    // The final flag is true for the drop-off picker and false for the pickup
                    // picker below.
                    ActivityUtils.startPickLocation(AssignTripDetailFragment.this,
                            getString(R.string.set_drop_off_location),
                            LocationUtils.getTargetLocation(data.getJobDestinationLatitude(),
                                    data.getJobDestinationLongitude(),
                                    data.getJobDestinationAddress()),
                            true);
                }
                break;
            case R.id.pickup_card:
                if (isEditMode) {
                    ActivityUtils.startPickLocation(AssignTripDetailFragment.this,
                            getString(R.string.set_pickup_loaction),
                            LocationUtils.getTargetLocation(data.getJobOriginLatitude(),
                                    data.getJobOriginLongitude(),
                                    data.getJobOriginAddress()),
                            false);
                }
                break;
            case R.id.notify2:
            case R.id.notify1:
                confirmToNotifyDialog();
                break;
            case R.id.smart_container:
                // The displayed number is copied and then dialed.
                Utils.setClipboard(getContext(), smartPhone.getText().toString());
                Utils.call(getContext(), smartPhone.getText().toString());
                break;
            case R.id.phone_container:
                // This requires a non-null priority client; only its contact number is checked.
                if (data.getPriorityClient().getContactNumber() != null && !TextUtils.isEmpty(data.getPriorityClient().getContactNumber())) {
                    Utils.setClipboard(getContext(), data.getPriorityClient().getContactNumber());
                    Utils.call(getContext(), data.getPriorityClient().getContactNumber());
                }
                break;
        }
    }

    public void showImageViewerDialogNew(String imageUrl) {
        FragmentManager fm = requireActivity().getSupportFragmentManager();
        // The dialog is titled "Associate Image" and shown with the tag "image_dialog".
        DocumentImagePreViewDialog imageViewerDialog = DocumentImagePreViewDialog.newInstance(requireActivity(), imageUrl, "Associate Image");
        imageViewerDialog.setCancelable(true);
        imageViewerDialog.show(fm, "image_dialog");
    }

}
