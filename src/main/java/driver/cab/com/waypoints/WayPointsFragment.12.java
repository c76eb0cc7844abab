package driver.cab.com.waypoints;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import driver.cab.com.AccidentialReoprtingModule.dialogs.EmergencyAlertDialog;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.AssignDriverModel;
import driver.cab.com.communication.models.CheckInOutObject;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.dialog.CancelDropResionDialog;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.dialog.TodaysVehicleDialog;
import driver.cab.com.dialog.TodaysVehicleDialogTwo;
import driver.cab.com.dialog.TripChecklistDialog;
import driver.cab.com.event.RefreshAssignList;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.surveillanceCamera.CameraViewService;
import driver.cab.com.ui.fragments.BaseLocationFragment;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for the driver's assigned trips and map. It handles the accept, reject and cancel dialogs
 * and decides whether a selected trip may start now. Most paths here end in a socket emit or a
 * dialog, not in a direct state change.
 */
public class WayPointsFragment extends BaseLocationFragment implements
        OnMapReadyCallback,
        CompoundButton.OnCheckedChangeListener,
        CancelDropResionDialog.CancelDropResionDialogClickListener,
        EmergencyAlertDialog.EmergencyAlertDialogClickListener,
        CancelResionDialog.CancelResionDialogClickListener,
        GoogleMap.OnMarkerClickListener,
        AssignedTripDialog.AssignedTripDialogClickListener,
        DropTripDialog.DropTripDialogClickListener,
        TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo,
        TodaysVehicleDialog.TodaysVehicleDialogClickListener,
        TripChecklistDialog.TripChecklistDialogClickListener {

    public Progress mProgress;
    private RemainingTripsListAdapter remainingTripsListAdapter;
    private User user;
    /**
     * -1 means no row is waiting for an ETA.
     */
    public int progressIndex;
    public List<AssignListItems.AssignsJob> assignedTripsList;
    private boolean forcedAcceptTrips;
    /**
     * Set by the break check and read by acceptStartButtonClick, which must run after that check.
     */
    private boolean hasBreaks;
    private AssignListItems.AssignsJob selectedAssignedObject;

    /**
     * Returns the "ready" label for past schedules and the time left for others. If the schedule
     * cannot be parsed, the expd label is returned instead.
     */
    private String getTimeWithReady(String scheduledTime, boolean isDateInPast) {
        String driveTime = getString(R.string.expd);
        try {
            driveTime = DateUtils.getTimeDiff(new DateTime().toDate(), new Date(DateUtils.parseIso(scheduledTime).getMillis()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDateInPast ? getString(R.string.rdy) : driveTime;
    }

    /**
     * progressIndex marks the adapter row that shows a spinner while the ETA request is out. It is
     * set before the emit so the row updates at once. It goes back to -1 (no row) when the emit is
     * not sent or throws.
     */
    public void emitTripETA(String assignId, int index) {
        progressIndex = index;
        remainingTripsListAdapter.notifyDataSetChanged();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("assignId", assignId);
            jsonObject.put("isDriveTime", true);
            if (!WebIO.getInstance().emit("assignTripEta", jsonObject)) {
                progressIndex = -1;
                Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
                remainingTripsListAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            progressIndex = -1;
            Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
            remainingTripsListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * changeReason must be non-null. Pass "" to leave the key out of the payload. The progress
     * dialog is closed only on failure. After a successful emit it stays shown, because this
     * method does not close it.
     */
    private void updateAssignList(String id, String changeReason, String jobStatus) {
        if (Utils.isInternetAvailable(getContext())) {
            // Closing any shown instance first keeps a second show() from stacking on top of it.
            if (mProgress != null) {
                mProgress.dismiss();
            }
            mProgress.show();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("jobStatus", jobStatus);
                jsonObject.put("assignId", id);
                if (!changeReason.equalsIgnoreCase("")) {
                    jsonObject.put("changeReason", changeReason);
                }
                // A false result means the event was not sent, so the user is told and the spinner
                // is cleared.
                if (!WebIO.getInstance().emit("updateAssignedJob", jsonObject)) {
                    Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
            }
        } else {
            Utils.showNotifier(requireActivity(), getString(R.string.internet_not_enabled), "ERROR");
        }
    }

    public void showAssignedTripDialog(AssignListItems.AssignsJob assignedJob, int position) {
        // AssignedTripDialog uses the platform fragment manager. The reason dialogs below use the
        // support manager.
        AssignedTripDialog.newInstance(this, getActivity(), assignedJob, position).show(getActivity().getFragmentManager(), "ready_dialog");
    }

    /**
     * position indexes assignedTripsList, so the list must not change while the dialog is open.
     * Accept and break-accept share one path.
     */
    @Override
    public void onAssignedTripDialogButtonClick(android.app.DialogFragment fragment, Activity activity, View view, int position) {
        fragment.dismiss();
        int id = view.getId();
        if (id == R.id.accept || id == R.id.breakAccept) {
            System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~ Swithch Statement ~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
            checkForBreakIfCA(assignedTripsList.get(position));
        } else if (id == R.id.reject) {
            // With forced acceptance, every rejection is a drop with a reason. Otherwise only
            // accepted trips get the cancel-reason dialog, which has a photo option.
            if (forcedAcceptTrips) {
                CancelDropResionDialog.newInstance(new CancelDropResionDialog.CancelDropResionDialogClickListener() {
                    @Override
                    public void onDropOkButtonClick(DialogFragment dialogFragment, View view, String selectedReason, AssignDriverModel assignDriverModel) {
                        dialogFragment.dismiss();
                        updateAssignList(assignedTripsList.get(position).getId(), selectedReason, "cancelled");
                    }

                    @Override
                    public void onDropCancelButtonClick(DialogFragment dialogFragment, View view) {
                        dialogFragment.dismiss();
                    }
                }).show(getActivity().getSupportFragmentManager(), "drop_fwd_dialog");
            } else {
                if (assignedTripsList.get(position).getJobStatus().equalsIgnoreCase("accepted")) {
                    CancelResionDialog.newInstance(new CancelResionDialog.CancelResionDialogClickListener() {
                        @Override
                        public void onButtonClick(DialogFragment dialog, View view, String selectedReason, boolean isOrigin) {
                            dialog.dismiss();
                            // Choosing not to cancel just closes the dialog, and nothing is sent.
                            if (selectedReason.equalsIgnoreCase(getString(R.string.don_t_cancel_job))) {
                                dialog.dismiss();
                            } else if (selectedReason.equalsIgnoreCase(getString(R.string.cad_with_pic))) {
                                dialog.dismiss();
                                // Stop the running surveillance camera before the cancel photo is taken
                                if (Settings.canDrawOverlays(requireContext()) && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED && MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                                    // stopCamera is set before the service is told to stop, so the
                                    // flag is already in place when the service handles that
                                    // intent.
                                    MyApplication.getApplication().stopCamera = true;
                                    Intent notificationServiceIntent = new Intent(requireContext(), CameraViewService.class);
                                    notificationServiceIntent.putExtra("surveillance_actions", 5432);
                                    requireActivity().startForegroundService(notificationServiceIntent);
                                }

                                // A cancel with a picture is not sent from here. The trip id and
                                // reason go to the image activity, which handles the cancel.
                                ActivityUtils.startCompanyImageActivityForAssignCancel(getActivity(), WayPointsFragment.this, assignedTripsList.get(position).getId(), selectedReason, false);
                            } else {
                                dialog.dismiss();
                                updateAssignList(assignedTripsList.get(position).getId(), selectedReason, "cancelled");
                            }
                        }
                    }, true).show(getActivity().getSupportFragmentManager(), "cancel_Job_dialog");
                } else {
                    CancelDropResionDialog.newInstance(new CancelDropResionDialog.CancelDropResionDialogClickListener() {
                        @Override
                        public void onDropOkButtonClick(DialogFragment dialogFragment, View view, String selectedReason, AssignDriverModel assignDriverModel) {
                            dialogFragment.dismiss();
                            updateAssignList(assignedTripsList.get(position).getId(), selectedReason, "cancelled");
                        }

                        @Override
                        public void onDropCancelButtonClick(DialogFragment dialogFragment, View view) {
                            dialogFragment.dismiss();
                        }
                    }).show(getActivity().getSupportFragmentManager(), "drop_fwd_dialog");
                }
            }
        }
    }

    /**
     * GPS must be granted and enabled before any accept path runs. hasBreaks is cleared first so a
     * result from an earlier trip cannot block this one.
     */
    private void checkForBreakIfCA(AssignListItems.AssignsJob data) {
        if (Utils.isGPSGrantedAndEnabled(requireContext())) {
            System.out.println("====>>>1");
            hasBreaks = false;
            user = UserData.getProfileInfo(requireContext());
            // The server break check only runs for companies that have both time tracking and the
            // CA timesheet enabled. All others accept directly.
            if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isTime() && user.getDriverCompany().isApplyCaTimeSheet()) {
                System.out.println("====>>>2");
                getCurrentTimingAPIforCheckBreaks(data);
            } else {
                System.out.println("====>>>3");
                acceptStartButtonClick(data);
            }
        } else {
            Utils.showGPSRestrictionsDialog(requireActivity());
        }
    }

    /**
     * This check never blocks the flow. On an HTTP error, an empty body or a network failure,
     * hasBreaks stays false and acceptance continues.
     */
    private void getCurrentTimingAPIforCheckBreaks(AssignListItems.AssignsJob data) {
        if (mProgress != null) {
            mProgress.dismiss();
        }
        mProgress.show();
        RequestAPIs requestAPIs = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        String authorization = "JWT " + UserData.getToken(getContext());
        Call<CheckInOutObject> checkInOutObjectCall = requestAPIs.getCurrentTimingAPI(authorization);
        checkInOutObjectCall.enqueue(new Callback<CheckInOutObject>() {
            @Override
            public void onResponse(Call<CheckInOutObject> call, Response<CheckInOutObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    CheckInOutObject checkInOutObject = response.body();
                    // An "open" timing status counts as being on a break, whatever the breaks list
                    // holds.
                    if (checkInOutObject.getStatus().equalsIgnoreCase("open")) {
                        hasBreaks = true;
                    } else {
                        // A rest or approved last break that has not ended yet still counts as a break
                        if (checkInOutObject.getBreaks() != null && checkInOutObject.getBreaks().size() > 0 && (checkInOutObject.getBreaks().get(checkInOutObject.getBreaks().size() - 1).getStatus().equalsIgnoreCase("rest") || checkInOutObject.getBreaks().get(checkInOutObject.getBreaks().size() - 1).getStatus().equalsIgnoreCase("approved"))) {

                            // A last break with no stop time, or with one that cannot be parsed,
                            // does not count as a current break.
                            String stop = checkInOutObject.getBreaks().get(checkInOutObject.getBreaks().size() - 1).getStop();
                            if (stop != null && !stop.isEmpty()) {
                                try {
                                    Date stopDate = DateUtils.getDateTimeObject(stop).toDate();
                                    Date currentDate = new DateTime().toDate();
                                    if (currentDate.before(stopDate)) {
                                        hasBreaks = true;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                System.out.println("====>>>2A");
                if (WayPointsFragment.this.mProgress != null) {
                    WayPointsFragment.this.mProgress.dismiss();
                }
                acceptStartButtonClick(data);
            }

            @Override
            public void onFailure(Call<CheckInOutObject> call, Throwable t) {
                t.printStackTrace();
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                System.out.println("====>>>2B");
                acceptStartButtonClick(data);
            }
        });
    }

    private void acceptStartButtonClick(AssignListItems.AssignsJob assignedTrip_) {
        if (assignedTrip_ != null) {
            boolean isSiteFuture = false;
            int isSiteFutureOption = 0;
            boolean isReadyForPickup = true;
            String toShowMessage = this.getString(R.string.hv_another_trip);
            // Late in the evening, will-call trips scheduled at 23:59 need to be marked ready first
            int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            if (currentHour >= 20) {
                try {
                    String willCall = DateUtils.standardFormat(assignedTrip_.getScheduleTime());
                    if (willCall.contains(Application_Constants.willCall2359) || willCall.contains(Application_Constants.willCall23_59) || willCall.contains(Application_Constants.willCall1159PM) || willCall.contains(Application_Constants.willCall1159pm) || willCall.contains(Application_Constants.willCall1159Pm)) {
                        isReadyForPickup = assignedTrip_.isReadyForPickup();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // isSiteFuture == true means the trip may start now. isSiteFutureOption only matters
            // when it is false. 1 means a dispatcher viewing a later-day trip, 2 means a driver
            // viewing a later-day trip (the preset value is left in place), and 0 means another
            // trip is ahead on the same day. Example: a driver picks the second trip in the list
            // and it is scheduled for tomorrow. daysBetween is 1, so the message is
            // hv_tomorrow_trip, the option stays 2 and the trip is not started.
            if (assignedTripsList != null && assignedTripsList.size() > 0) {
                Date currentDate = new DateTime().toDate();
                isSiteFutureOption = 2;
                // A trip that is not first in the list may start only when its schedule date is
                // before today. A same-day or later trip gets the options dialog instead.
                if (assignedTrip_ == null || !assignedTrip_.getId().equals(assignedTripsList.get(0).getId())) {
                    DateTime matchDateTime = DateUtils.convertStringDateTimeToDateTime(assignedTrip_.getScheduleTime());
                    isSiteFuture = DateUtils.getDatePart(matchDateTime.toDate()).before(DateUtils.getDatePart(currentDate));
                    if (user != null && user.getProfileRole() != null && user.getProfileRole().equalsIgnoreCase("dispatcher")) {
                        if (DateUtils.daysBetween(currentDate, matchDateTime.toDate()) > 0) {
                            toShowMessage = this.getString(R.string.starting_tomorrow_trip);
                            isSiteFutureOption = 1;
                        } else {
                            toShowMessage = this.getString(R.string.hv_another_trip);
                            isSiteFutureOption = 0;
                        }
                    } else {
                        if (DateUtils.daysBetween(currentDate, matchDateTime.toDate()) > 0) {
                            toShowMessage = this.getString(R.string.hv_tomorrow_trip);
                        } else {
                            toShowMessage = this.getString(R.string.hv_another_trip);
                            isSiteFutureOption = 0;
                        }
                    }
                } else {
                    // For the first trip in the list, same-day or earlier schedules may start
                    // (daysBetween <= 0). Only a later-day schedule is held back.
                    DateTime matchDateTime = DateUtils.convertStringDateTimeToDateTime(assignedTrip_.getScheduleTime());
                    if (user != null && user.getProfileRole() != null && user.getProfileRole().equalsIgnoreCase("dispatcher")) {
                        if (DateUtils.daysBetween(currentDate, matchDateTime.toDate()) > 0) {
                            toShowMessage = this.getString(R.string.starting_tomorrow_trip);
                            isSiteFutureOption = 1;
                        } else {
                            toShowMessage = this.getString(R.string.hv_another_trip);
                            isSiteFutureOption = 0;
                            isSiteFuture = true;
                        }
                    } else {
                        if (DateUtils.daysBetween(currentDate, matchDateTime.toDate()) > 0) {
                            toShowMessage = this.getString(R.string.hv_tomorrow_trip);
                        } else {
                            toShowMessage = this.getString(R.string.hv_another_trip);
                            isSiteFutureOption = 0;
                            isSiteFuture = true;
                        }
                    }
                }
            } else {
                // With no list to compare against, the trip is always allowed to start.
                isSiteFuture = true;
            }
            // With forcedAcceptTrips set, trips skip the offered-to-accepted step and go straight
            // to the start checks.
            if (forcedAcceptTrips) {
                if (Utils.isInternetAvailable(getActivity())) {
                    if (hasBreaks) {
                        showAlertDialog(getString(R.string.alert), getString(R.string.punch_in_msg));
                    } else {
                        if (isSiteFuture) {
                            if (isReadyForPickup) {
                                user = UserData.getProfileInfo(requireContext());
                                this.selectedAssignedObject = assignedTrip_;
                                // Companies that clock time in "onway" check current timing before
                                // starting. All others go through the daily fleet check.
                                if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isTime() && user.getDriverCompany().getTimeinAt().equalsIgnoreCase("onway")) {
                                    getCurrentTimingAPI(assignedTrip_);
                                } else {
                                    // With no saved "last_date", the value 0 maps to the epoch
                                    // day. That never equals today, so the fleet is fetched first.
                                    long lastDate = SharedPrefers.getLong(getActivity(), "last_date", 0L);
                                    Date myLastDate = DateUtils.getDatePart(new Date(lastDate)).getTime();
                                    Date currentDate = DateUtils.getDatePart(new Date()).getTime();
                                    long days = DateUtils.daysBetween(myLastDate, currentDate);

                                    User userData = UserData.getProfileInfo(requireContext());
                                    // Start directly only when today's fleet is already set
                                    if (myLastDate.getTime() == currentDate.getTime() && (userData == null || (userData.isFleet() && userData.getFleet() != null && !userData.getFleet().isEmpty()))) {
                                        // Combined notes are shown before the start.
                                        // selectedAssignedObject keeps the trip for whatever runs
                                        // after that dialog.
                                        if (assignedTrip_.getCombineNotes() != null && !TextUtils.isEmpty(assignedTrip_.getCombineNotes())) {
                                            this.selectedAssignedObject = assignedTrip_;
                                            genericDialog(getString(R.string.notes), assignedTrip_.getCombineNotes(), assignedTrip_.getId());
                                        } else {
                                            this.selectedAssignedObject = assignedTrip_;
                                            startJob(assignedTrip_.getId());
                                        }
                                    } else {
                                        getCurrentFleet();
                                    }
                                }
                            } else {
                                showAlertDialog(getString(R.string.alert), getString(R.string.cal_dis));
                            }
                        } else {
                            showAlertDialogWithOptions(getString(R.string.alert), toShowMessage, isSiteFutureOption, assignedTrip_);
                        }
                    }
                } else {
                    Utils.showNotifier(requireActivity(), getString(R.string.unable_to_complete_transaction), "ERROR");
                }
            } else {
                // The refresh event is posted only when some subscriber is registered for it, and
                // only on the non-forced path.
                if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                    EventBus.getDefault().post(new RefreshAssignList(true));
                }
                // An offered trip is only moved to accepted here. Starting it needs a later click
                // once its status has changed.
                if (assignedTrip_.getJobStatus().equalsIgnoreCase("offered")) {
                    updateAssignList(assignedTrip_.getId(), "", "accepted");
                } else {
                    if (Utils.isInternetAvailable(getActivity())) {
                        if (hasBreaks) {
                            showAlertDialog(getString(R.string.alert), getString(R.string.punch_in_msg));
                        } else {
                            if (isSiteFuture) {
                                if (isReadyForPickup) {
                                    user = UserData.getProfileInfo(requireContext());
                                    this.selectedAssignedObject = assignedTrip_;
                                    if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isTime() && user.getDriverCompany().getTimeinAt().equalsIgnoreCase("onway")) {
                                        getCurrentTimingAPI(assignedTrip_);
                                    } else {
                                        long lastDate = SharedPrefers.getLong(getActivity(), "last_date", 0L);
                                        Date myLastDate = DateUtils.getDatePart(new Date(lastDate)).getTime();
                                        Date currentDate = DateUtils.getDatePart(new Date()).getTime();
                                        long days = DateUtils.daysBetween(myLastDate, currentDate);

                                        User userData = UserData.getProfileInfo(requireContext());
                                        // Start directly only when today's fleet is already set
                                        if (myLastDate.getTime() == currentDate.getTime() && (userData == null || (userData.isFleet() && userData.getFleet() != null && !userData.getFleet().isEmpty()))) {
                                            if (assignedTrip_.getCombineNotes() != null && !TextUtils.isEmpty(assignedTrip_.getCombineNotes())) {
                                                this.selectedAssignedObject = assignedTrip_;
                                                genericDialog(getString(R.string.notes), assignedTrip_.getCombineNotes(), assignedTrip_.getId());
                                            } else {
                                                this.selectedAssignedObject = assignedTrip_;
                                                startJob(assignedTrip_.getId());
                                            }
                                        } else {
                                            getCurrentFleet();
                                        }
                                    }
                                } else {
                                    showAlertDialog(getString(R.string.alert), getString(R.string.cal_dis));
                                }
                            } else {
                                showAlertDialogWithOptions(getString(R.string.alert), toShowMessage, isSiteFutureOption, assignedTrip_);
                            }
                        }
                    } else {
                        Utils.showNotifier(requireActivity(), getString(R.string.unable_to_complete_transaction), "ERROR");
                    }
                }
            }
        }
    }

}
