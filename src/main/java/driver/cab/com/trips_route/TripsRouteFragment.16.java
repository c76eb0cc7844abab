package driver.cab.com.trips_route;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import driver.cab.com.waypoints.AssignedTripDialog;
import driver.cab.com.waypoints.DropTripDialog;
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
 * Trip route screen with a map and trip list. It handles the accept, reject and start flows for
 * assigned trips. Dialog positions index into combinedTripsList.
 */
public class TripsRouteFragment extends BaseLocationFragment implements OnMapReadyCallback,
        CompoundButton.OnCheckedChangeListener,
        CancelDropResionDialog.CancelDropResionDialogClickListener,
        EmergencyAlertDialog.EmergencyAlertDialogClickListener,
        CancelResionDialog.CancelResionDialogClickListener, GoogleMap.OnMarkerClickListener, AssignedTripDialog.AssignedTripDialogClickListener, DropTripDialog.DropTripDialogClickListener, TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo, TodaysVehicleDialog.TodaysVehicleDialogClickListener, TripChecklistDialog.TripChecklistDialogClickListener, TripsRouteListAdapter.OnAssignJobClickListener {

    public TextView breakAccept;
    public LinearLayout call;
    public Progress mProgress;
    /**
     * Set by the break check. When true, starting is refused with the punch-in alert.
     */
    private boolean hasBreaks;
    private User user;
    /**
     * When true, reject always asks a drop reason and accept skips the offered-to-accepted step.
     */
    private boolean forcedAcceptTrips;
    /**
     * Order matters here, because the first entry is treated as the next trip.
     */
    public List<AssignListItems.AssignsJob> assignedTripsList;
    /**
     * The job waiting on a follow-up dialog or request before it starts.
     */
    private AssignListItems.AssignsJob selectedAssignedObject;
    private List<TripObjectCombined> combinedTripsList;
    private void updateAssignList(String jobId, String changeReason, String status) {
        if (Utils.isInternetAvailable(getContext())) {
            // Hides any progress still showing before showing it again.
            if (mProgress != null)
                mProgress.dismiss();
            mProgress.show();
            try {
                JSONObject job = new JSONObject();
                job.put("jobStatus", status);
                job.put("assignId", jobId);
                // An empty reason leaves the key out, so accepts sent with "" carry only the
                // status and id.
                if (!changeReason.equalsIgnoreCase("")) {
                    job.put("changeReason", changeReason);
                }
                // On a false return the error is shown and the progress hidden. On success the
                // progress stays showing, because this method does not dismiss it.
                boolean updateResponse = WebIO.getInstance().emit("updateAssignedJob", job);
                if (!updateResponse) {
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

    public void showAssignedTripDialog(AssignListItems.AssignsJob assignedObject, int position) {
        AssignedTripDialog.newInstance(this, getActivity(), assignedObject, position).show(getActivity().getFragmentManager(), "ready_dialog");
    }

    @Override
    public void onAssignedTripDialogButtonClick(android.app.DialogFragment dialogFragment, Activity activity, View view, int position) {
        dialogFragment.dismiss();
        int id = view.getId();
        if (id == R.id.reject) {
            // In forced mode a reject always asks for a drop reason, whatever the job status.
            if (forcedAcceptTrips) {
                CancelDropResionDialog.newInstance(new CancelDropResionDialog.CancelDropResionDialogClickListener() {
                    @Override
                    public void onDropOkButtonClick(DialogFragment dialogFragment, View view, String reason, AssignDriverModel assignObject) {
                        dialogFragment.dismiss();
                        // Position is resolved against combinedTripsList when the reason is
                        // chosen, not when the dialog opened. The list must keep its order while
                        // this dialog is up.
                        updateAssignList(combinedTripsList.get(position).getAssignObject().getId(), reason, "cancelled");
                    }

                    @Override
                    public void onDropCancelButtonClick(DialogFragment dialogFragment, View view) {
                        dialogFragment.dismiss();
                    }
                }).show(getActivity().getSupportFragmentManager(), "drop_fwd_dialog");

            } else {
                // Only an accepted job gets the full cancel-reason dialog. Any other status uses
                // the drop-reason dialog.
                if (combinedTripsList.get(position).getAssignObject().getJobStatus().equalsIgnoreCase("accepted")) {
                    CancelResionDialog.newInstance(new CancelResionDialog.CancelResionDialogClickListener() {
                        @Override
                        public void onButtonClick(DialogFragment dialogFragment, View view, String reason, boolean isDontCancel) {
                            dialogFragment.dismiss();
                            // This choice only closes the dialog and sends nothing.
                            if (reason.equalsIgnoreCase(getString(R.string.don_t_cancel_job))) {
                                dialogFragment.dismiss();
                            } else if (reason.equalsIgnoreCase(getString(R.string.cad_with_pic))) {
                                dialogFragment.dismiss();
                                // When overlay, camera, audio and camera-service permissions are
                                // all held and the camera service is running, it is flagged to
                                // stop and sent the action extra before the image screen opens.
                                if (Settings.canDrawOverlays(requireContext())) {
                                    if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                            && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                                            && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                        if (MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                                            MyApplication.getApplication().stopCamera = true;
                                            Intent camera_v = new Intent(requireContext(), CameraViewService.class);
                                            camera_v.putExtra("surveillance_actions", 5432);
                                            requireActivity().startForegroundService(camera_v);
                                        }
                                    }
                                }
                                // This opens whether or not the camera step above ran. The cancel
                                // for this reason goes through the image screen, not through
                                // updateAssignList.
                                ActivityUtils.startCompanyImageActivityForAssignCancel(getActivity(), TripsRouteFragment.this, combinedTripsList.get(position).getAssignObject().getId(), reason, false);
                            } else {
                                dialogFragment.dismiss();
                                updateAssignList(combinedTripsList.get(position).getAssignObject().getId(), reason, "cancelled");
                            }
                        }
                    }, true).show(getActivity().getSupportFragmentManager(), "cancel_Job_dialog");
                } else {
                    CancelDropResionDialog.newInstance(new CancelDropResionDialog.CancelDropResionDialogClickListener() {
                        @Override
                        public void onDropOkButtonClick(DialogFragment dialogFragment, View view, String reason, AssignDriverModel assignObject) {
                            dialogFragment.dismiss();
                            updateAssignList(combinedTripsList.get(position).getAssignObject().getId(), reason, "cancelled");
                        }

                        @Override
                        public void onDropCancelButtonClick(DialogFragment dialogFragment, View view) {
                            dialogFragment.dismiss();
                        }
                    }).show(getActivity().getSupportFragmentManager(), "drop_fwd_dialog");
                }
            }
        } else if (id == R.id.accept || id == R.id.breakAccept) {
            // Accept and break-accept share one path, with the break check first.
            checkForBreakIfCA(combinedTripsList.get(position).getAssignObject());
        }


    }
    private void checkForBreakIfCA(AssignListItems.AssignsJob selectedAssignedObject) {
        if (Utils.isGPSGrantedAndEnabled(requireContext())) {
            System.out.println("====>>>1");
            // Reset on every tap so a result from an earlier trip cannot block this one.
            hasBreaks = false;
            // Refreshes the cached profile that acceptStartButtonClick uses for the dispatcher
            // check.
            user = UserData.getProfileInfo(requireContext());
            // The break lookup runs only for time-tracked companies that apply the CA timesheet.
            // Otherwise hasBreaks stays false.
            if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isTime() && user.getDriverCompany().isApplyCaTimeSheet()) {
                System.out.println("====>>>2");
                getCurrentTimingAPIforCheckBreaks(selectedAssignedObject);
            } else {
                System.out.println("====>>>3");
                acceptStartButtonClick(selectedAssignedObject);
            }
        } else {
            // Accepting needs GPS granted and enabled. Otherwise only the restriction dialog is
            // shown.
            Utils.showGPSRestrictionsDialog(requireActivity());
        }

    }
    private void getCurrentTimingAPIforCheckBreaks(AssignListItems.AssignsJob selectedAssignedObject) {
        if (mProgress != null) {
            mProgress.dismiss();
        }
        // Any dialog still showing is hidden before the lookup begins.
        mProgress.show();
        MyApplication.getApplication().getRetrofit()
                .create(RequestAPIs.class)
                .getCurrentTimingAPI("JWT " + UserData.getToken(getContext()))
                .enqueue(new Callback<CheckInOutObject>() {
                    @Override
                    public void onResponse(Call<CheckInOutObject> call, Response<CheckInOutObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            CheckInOutObject c = response.body();
                            // An open timing entry also counts as blocking, whatever the breaks
                            // hold.
                            if (c.getStatus().equalsIgnoreCase("open")) {
                                hasBreaks = true;
                            } else {
                                if (c.getBreaks() != null && c.getBreaks().size() > 0) {
                                    // Only the last break is looked at. A rest or approved break
                                    // whose stop time is still ahead blocks the start. A missing
                                    // or empty stop, or a parse failure, leaves hasBreaks false.
                                    if ((c.getBreaks().get(c.getBreaks().size() - 1).getStatus().equalsIgnoreCase("rest") || c.getBreaks().get(c.getBreaks().size() - 1).getStatus().equalsIgnoreCase("approved"))) {
                                        String endDate = c.getBreaks().get(c.getBreaks().size() - 1).getStop();
                                        if (endDate != null && !endDate.isEmpty()) {
                                            Date dateEnd = null;
                                            try {
                                                dateEnd = DateUtils.getDateTimeObject(endDate).toDate();
                                                Date dateNow = new DateTime().toDate();
                                                if (dateNow.before(dateEnd)) {
                                                    hasBreaks = true;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();

                                            }
                                        }
                                    }
                                }

                            }
                        }
                        System.out.println("====>>>2A");
                        if (mProgress != null) {
                            mProgress.dismiss();
                        }
                        // Acceptance always continues from here. A non-successful response or an
                        // empty body leaves hasBreaks as reset in checkForBreakIfCA, which is
                        // false.
                        acceptStartButtonClick(selectedAssignedObject);
                    }

                    @Override
                    public void onFailure(Call<CheckInOutObject> call, Throwable t) {
                        t.printStackTrace();
                        if (mProgress != null) {
                            mProgress.dismiss();
                        }
                        System.out.println("====>>>2B");
                        // A network failure is not treated as a break, so it never blocks
                        // acceptance by itself.
                        acceptStartButtonClick(selectedAssignedObject);
                    }
                });
    }

    private void acceptStartButtonClick(AssignListItems.AssignsJob selectedAssignedObject) {
        // With a null job nothing happens.
        if (selectedAssignedObject != null) {
            boolean isReadyForPickup = true;
            // Before 20:00 local time isReadyForPickup stays true. From 20:00 on, it takes the
            // job's own ready flag only when the formatted schedule contains one of the willCall
            // constants. Any other schedule, or a formatting exception, keeps it true.
            if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 20) {
                try {
                    String date = DateUtils.standardFormat(selectedAssignedObject.getScheduleTime());
                    isReadyForPickup = date.contains(Application_Constants.willCall2359) ||
                            date.contains(Application_Constants.willCall23_59) ||
                            date.contains(Application_Constants.willCall1159PM) ||
                            date.contains(Application_Constants.willCall1159pm) ||
                            date.contains(Application_Constants.willCall1159Pm) ?
                            selectedAssignedObject.isReadyForPickup() :
                            true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String msg = getString(R.string.hv_another_trip);
            int type = 0;
            // true when the job may be started without first asking the driver
            boolean isDifferentDate = true;
            // With a null or empty list, isDifferentDate stays true and type stays 0, so no
            // confirm dialog is shown.
            if (assignedTripsList != null && assignedTripsList.size() > 0) {
                Date todaysDate = new DateTime().toDate();
                type = 2;
                isDifferentDate = false;
                // The first entry of assignedTripsList is treated as the next trip. If it is not
                // on a later day (days <= 0) it starts without a prompt. If days is 1, the prompt
                // uses type 1 for a dispatcher and stays at type 2 for anyone else.
                if (selectedAssignedObject != null && selectedAssignedObject.getId().equals(assignedTripsList.get(0).getId())) {
                    DateTime scheduleDateConverted = DateUtils.convertStringDateTimeToDateTime(selectedAssignedObject.getScheduleTime());
                    if (user != null && user.getProfileRole() != null && user.getProfileRole().equalsIgnoreCase("dispatcher")) {
                        long days = DateUtils.daysBetween(todaysDate, scheduleDateConverted.toDate());
                        if (days > 0) {
                            //accept for tomorrow
                            msg = getString(R.string.starting_tomorrow_trip);
                            type = 1;
                        } else {
                            //accept for today
                            isDifferentDate = true;
                            type = 0;
                        }
                    } else {
                        long days = DateUtils.daysBetween(todaysDate, scheduleDateConverted.toDate());
                        if (days > 0) {
                            //accept for tomorrow
                            msg = getString(R.string.hv_tomorrow_trip);
                        } else {
                            //accept for today
                            isDifferentDate = true;
                            type = 0;
                        }
                    }
                } else {
                    DateTime scheduleDateConverted = DateUtils.convertStringDateTimeToDateTime(selectedAssignedObject.getScheduleTime());
                    // For any job other than the first, only a schedule day before today starts
                    // directly. For example, a job scheduled on the 3rd with today the 4th starts;
                    // a job scheduled today or later goes to the confirm dialog.
                    isDifferentDate = DateUtils.getDatePart(scheduleDateConverted.toDate()).before(DateUtils.getDatePart(todaysDate));
                    if (user != null && user.getProfileRole() != null && user.getProfileRole().equalsIgnoreCase("dispatcher")) {
                        long days = DateUtils.daysBetween(todaysDate, scheduleDateConverted.toDate());
                        if (days > 0) {
                            //accepted for tomorrow for dispatcher
                            msg = getString(R.string.starting_tomorrow_trip);
                            type = 1;
                        } else {
                            msg = getString(R.string.hv_another_trip);
                            type = 0;
                        }
                    } else {
                        long days = DateUtils.daysBetween(todaysDate, scheduleDateConverted.toDate());
                        if (days > 0) {
                            //accepted for someday later
                            msg = getString(R.string.hv_tomorrow_trip);
                        } else {
                            msg = getString(R.string.hv_another_trip);
                            type = 0;
                        }
                    }
                }
            }
            // In forced mode there is no offered-to-accepted step. Every accept goes straight into
            // the start checks.
            if (forcedAcceptTrips) {
                if (Utils.isInternetAvailable(getActivity())) {
                    if (hasBreaks) {
                        showAlertDialog(getString(R.string.alert), getString(R.string.punch_in_msg));
                    } else {
                        if (isDifferentDate) {
                            if (isReadyForPickup) {
                                user = UserData.getProfileInfo(requireContext());
                                // Kept in the field so the timing, fleet and notes follow-ups know
                                // which job to start.
                                this.selectedAssignedObject = selectedAssignedObject;
                                // Companies that time in on the way get a timing lookup before the
                                // start. Every other company goes through the last_date and fleet
                                // check.
                                if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isTime() && user.getDriverCompany().getTimeinAt().equalsIgnoreCase("onway")) {
                                    getCurrentTimingAPI(selectedAssignedObject);
                                } else {
                                    long lm = SharedPrefers.getLong(getActivity(), "last_date", 0);
                                    Date last_m = DateUtils.getDatePart(new Date(lm)).getTime();
                                    Date taday_m = DateUtils.getDatePart(new Date()).getTime();
                                    DateUtils.daysBetween(last_m, taday_m);
                                    User user = UserData.getProfileInfo(requireContext());
                                    // last_date defaults to 0, which is a day long past, so with
                                    // no stored date this always goes through getCurrentFleet. A
                                    // direct start needs last_date to be today and either no
                                    // profile or a fleet user with a non-empty fleet.
                                    if (last_m.getTime() == taday_m.getTime() && (user == null || (user.isFleet() && user.getFleet() != null && !user.getFleet().isEmpty()))) {
                                        // Non-empty notes are shown first and the job id goes with
                                        // them. Without notes the job starts at once.
                                        if (selectedAssignedObject.getCombineNotes() != null && !TextUtils.isEmpty(selectedAssignedObject.getCombineNotes())) {
                                            this.selectedAssignedObject = selectedAssignedObject;
                                            genericDialog(getString(R.string.notes), selectedAssignedObject.getCombineNotes(), selectedAssignedObject.getId());
                                        } else {
                                            this.selectedAssignedObject = selectedAssignedObject;
                                            startJob(selectedAssignedObject.getId());
                                        }
                                    } else {
                                        getCurrentFleet(selectedAssignedObject);
                                    }
                                }
                            } else {
                                showAlertDialog(getString(R.string.alert), getString(R.string.cal_dis));
                            }
                        } else {
                            showAlertDialogWithOptions(getString(R.string.alert), msg, type, selectedAssignedObject);
                        }
                    }
                } else {
                    Utils.showNotifier(requireActivity(), getString(R.string.unable_to_complete_transaction), "ERROR");
                }
            } else {
                // Posts only when something is subscribed, so no event is sent without a receiver.
                if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                    EventBus.getDefault().post(new RefreshAssignList(true));
                }
                // An offered job is only moved to accepted over the socket here. Starting it takes
                // another accept once its status has changed.
                if (selectedAssignedObject.getJobStatus().equalsIgnoreCase("offered")) {
                    updateAssignList(selectedAssignedObject.getId(), "", "accepted");
                } else {
                    // Mirrors the forced branch above step for step, so a change to one must be
                    // made to the other.
                    if (Utils.isInternetAvailable(getActivity())) {
                        if (hasBreaks) {
                            showAlertDialog(getString(R.string.alert), getString(R.string.punch_in_msg));
                        } else {
                            if (isDifferentDate) {
                                if (isReadyForPickup) {
                                    user = UserData.getProfileInfo(requireContext());
                                    this.selectedAssignedObject = selectedAssignedObject;
                                    if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isTime() && user.getDriverCompany().getTimeinAt().equalsIgnoreCase("onway")) {
                                        getCurrentTimingAPI(selectedAssignedObject);
                                    } else {
                                        long lm = SharedPrefers.getLong(getActivity(), "last_date", 0);
                                        Date last_m = DateUtils.getDatePart(new Date(lm)).getTime();
                                        Date taday_m = DateUtils.getDatePart(new Date()).getTime();
                                        DateUtils.daysBetween(last_m, taday_m);
                                        User user = UserData.getProfileInfo(requireContext());
                                        if (last_m.getTime() == taday_m.getTime() && (user == null || (user.isFleet() && user.getFleet() != null && !user.getFleet().isEmpty()))) {
                                            if (selectedAssignedObject.getCombineNotes() != null && !TextUtils.isEmpty(selectedAssignedObject.getCombineNotes())) {
                                                this.selectedAssignedObject = selectedAssignedObject;
                                                genericDialog(getString(R.string.notes), selectedAssignedObject.getCombineNotes(), selectedAssignedObject.getId());
                                            } else {
                                                this.selectedAssignedObject = selectedAssignedObject;
                                                startJob(selectedAssignedObject.getId());
                                            }
                                        } else {
                                            getCurrentFleet(selectedAssignedObject);
                                        }
                                    }

                                } else {
                                    showAlertDialog(getString(R.string.alert), getString(R.string.cal_dis));
                                }
                            } else {
                                showAlertDialogWithOptions(getString(R.string.alert), msg, type, selectedAssignedObject);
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
