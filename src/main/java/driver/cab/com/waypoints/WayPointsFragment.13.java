package driver.cab.com.waypoints;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.gson.Gson;

import driver.cab.com.AccidentialReoprtingModule.dialogs.EmergencyAlertDialog;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.models.CheckInOutObject;
import driver.cab.com.communication.models.Fleet;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.request.RequestDriverCurrentFleet;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.communication.response.DriverCurrentFleetResponse;
import driver.cab.com.dialog.CancelDropResionDialog;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.dialog.TodaysVehicleDialog;
import driver.cab.com.dialog.TodaysVehicleDialogTwo;
import driver.cab.com.dialog.TripChecklistDialog;
import driver.cab.com.event.RefreshAssignList;
import driver.cab.com.event.TakeSnapshotForFWAS;
import driver.cab.com.surveillanceCamera.CameraViewService;
import driver.cab.com.ui.ODOMeterReadingActivity;
import driver.cab.com.ui.autopic.Camera2View;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WayPointsFragment extends BaseLocationFragment implements OnMapReadyCallback, CompoundButton.OnCheckedChangeListener, CancelDropResionDialog.CancelDropResionDialogClickListener, EmergencyAlertDialog.EmergencyAlertDialogClickListener, CancelResionDialog.CancelResionDialogClickListener, GoogleMap.OnMarkerClickListener, AssignedTripDialog.AssignedTripDialogClickListener, DropTripDialog.DropTripDialogClickListener, TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo, TodaysVehicleDialog.TodaysVehicleDialogClickListener, TripChecklistDialog.TripChecklistDialogClickListener {

    private List<TripInfo> tripsList;
    private InProgressTripsListAdapter adapter;

    public Progress mProgress;


    private User user;
    private boolean forcedAcceptTrips;


    /**
     * Stores the chosen fleet's id and real odometer before branching, because later steps read
     * barCode and realOdometer.
     */
    @Override
    public void onStartButtonClick(android.app.DialogFragment dialog, Activity activity, View view, Fleet fleet) {
        dialog.dismiss();
        barCode = fleet.get_id();
        realOdometer = fleet.getRealOdometer();

        // Without a day-start odometer the fleet is requested at once with the stored reading.
        if (showDayStartOdometer) {

            // Companies with a checklist odometer check today's odometer status first. Others open
            // the reading screen in "NEW" mode with request 176.
            if (dayEndOdometerRequired()) {

                getCurrentDayOdometerStatus22(fleet);

            } else {

                Intent i = new Intent(requireActivity(), ODOMeterReadingActivity.class);
                i.putExtra("tag", "NEW");
                i.putExtra("bool", false);
                i.putExtra("qr_code", barCode);
                i.putExtra("real_odometer", realOdometer);
                i.putExtra("from_enroute", false);
                startActivityForResult(i, 176);
                Utils.print("barcode: " + barCode);

            }

        } else {

            requestSelectedFleets(barCode, String.valueOf(realOdometer));

        }

    }

    /**
     * Reloads the profile into the user field as a side effect.
     */
    private boolean dayEndOdometerRequired() {
        user = UserData.getProfileInfo(requireContext());
        return user != null && user.getDriverCompany() != null && user.getDriverCompany().isCheckListOdometer();
    }

    String jobId;

    TripInfo selectedTrip;


    private AssignListItems.AssignsJob selectedAssignedObject;
    boolean[] isTakeImageBeforeStart;
    boolean[] isActiveJob;

    /**
     * pos 2 shows an information-only dialog: the start button is hidden and the single button
     * just closes it.
     */
    private void showAlertDialogWithOptions(String alertTitle, String alertMsg, int pos, AssignListItems.AssignsJob assignedJob) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());


        View customDialogLayout = getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(customDialogLayout);


        TextView message = customDialogLayout.findViewById(R.id.message);
        TextView title = customDialogLayout.findViewById(R.id.title);

        title.setText(alertTitle);
        message.setText(alertMsg);


        Button okBtn = customDialogLayout.findViewById(R.id.ok_btn);
        Button cancelBtn = customDialogLayout.findViewById(R.id.cancel_btn);
        cancelBtn.setText(getString(R.string.close));
        okBtn.setText(getString(R.string.start));

        okBtn.setBackgroundResource(R.drawable.button_pressed);
        cancelBtn.setBackgroundResource(R.drawable.button_pressed_black);


        if (pos == 2) {
            cancelBtn.setText(getString(R.string.ok));
            cancelBtn.setBackgroundResource(R.drawable.button_pressed);
            okBtn.setVisibility(View.GONE);
        }

        AlertDialog dialog = builder.create();

        cancelBtn.setOnClickListener(view -> {
            dialog.dismiss();
        });

        okBtn.setOnClickListener(v -> {
            dialog.dismiss();
            // With no job the dialog closes and nothing else happens.
            if (assignedJob == null) return;

            boolean cal;
            Calendar now = Calendar.getInstance();
            int currentHour = now.get(Calendar.HOUR_OF_DAY);
            // From 20:00 on, a job whose formatted schedule time contains any of the willCall
            // constants may start only once isReadyForPickup() is true. Any other job, and every
            // job before 20:00, passes this check.
            if (currentHour >= 20) {
                try {
                    String scheduleTime = DateUtils.standardFormat(assignedJob.getScheduleTime());
                    if (scheduleTime.contains(Application_Constants.willCall2359) || scheduleTime.contains(Application_Constants.willCall23_59) || scheduleTime.contains(Application_Constants.willCall1159PM) || scheduleTime.contains(Application_Constants.willCall1159pm) || scheduleTime.contains(Application_Constants.willCall1159Pm)) {
                        cal = assignedJob.isReadyForPickup();
                    } else {
                        cal = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    cal = true;
                }
            } else {
                cal = true;
            }

            // With forced acceptance the job is started straight away. Otherwise an "offered" job
            // is only moved to "accepted" and not started.
            if (forcedAcceptTrips) {
                if (Utils.isInternetAvailable(getActivity())) {
                    if (cal) {
                        user = UserData.getProfileInfo(requireContext());
                        selectedAssignedObject = assignedJob;
                        // Companies that record time-in at "onway" must pass the server time-in
                        // check before the job starts.
                        if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isTime() && user.getDriverCompany().getTimeinAt().equalsIgnoreCase("onway")) {
                            getCurrentTimingAPI(assignedJob);
                        } else {

                            // A missing "last_date" defaults to 0, which is never today, so the
                            // driver is sent through vehicle selection.
                            long startDate = SharedPrefers.getLong(getActivity(), "last_date", 0L);
                            Date startD = DateUtils.getDatePart(new Date(startDate)).getTime();
                            Date currentD = DateUtils.getDatePart(new Date()).getTime();
                            DateUtils.daysBetween(startD, currentD);

                            User user = UserData.getProfileInfo(requireContext());

                            // The job starts without asking for a vehicle only if the stored day
                            // is today, and the user is either null or a fleet user with a
                            // non-empty fleet list.
                            if (startD.getTime() == currentD.getTime() && (user == null || (user.isFleet() && user.getFleet() != null && !user.getFleet().isEmpty()))) {

                                // Combined notes are shown first and the start is passed on with
                                // the job id. Without notes the job starts directly.
                                if (assignedJob.getCombineNotes() != null && !TextUtils.isEmpty(assignedJob.getCombineNotes())) {
                                    selectedAssignedObject = assignedJob;
                                    genericDialog(getString(R.string.notes), assignedJob.getCombineNotes(), assignedJob.getId());
                                } else {
                                    selectedAssignedObject = assignedJob;
                                    startJob(assignedJob.getId());
                                }


                            } else {

                                getCurrentFleet();

                            }
                        }
                    } else {
                        showAlertDialog(getString(R.string.alert), getString(R.string.cal_dis));
                    }
                } else {
                    Utils.showNotifier(requireActivity(), getString(R.string.unable_to_complete_transaction), "ERROR");
                }
            } else {
                // The refresh event is posted only when something is registered for it.
                if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class))
                    EventBus.getDefault().post(new RefreshAssignList(true));
                if (assignedJob.getJobStatus().equalsIgnoreCase("offered")) {
                    updateAssignList(assignedJob.getId(), "", "accepted");
                } else if (Utils.isInternetAvailable(getActivity())) {
                    if (cal) {
                        user = UserData.getProfileInfo(requireContext());
                        selectedAssignedObject = assignedJob;
                        if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isTime() && user.getDriverCompany().getTimeinAt().equalsIgnoreCase("onway")) {
                            getCurrentTimingAPI(assignedJob);
                        } else {

                            long startDate = SharedPrefers.getLong(getActivity(), "last_date", 0L);
                            Date startD = DateUtils.getDatePart(new Date(startDate)).getTime();
                            Date currentD = DateUtils.getDatePart(new Date()).getTime();
                            DateUtils.daysBetween(startD, currentD);

                            User user = UserData.getProfileInfo(requireContext());

                            if (startD.getTime() == currentD.getTime() && (user == null || (user.isFleet() && user.getFleet() != null && !user.getFleet().isEmpty()))) {

                                if (assignedJob.getCombineNotes() != null && !TextUtils.isEmpty(assignedJob.getCombineNotes())) {
                                    selectedAssignedObject = assignedJob;
                                    genericDialog(getString(R.string.notes), assignedJob.getCombineNotes(), assignedJob.getId());
                                } else {
                                    selectedAssignedObject = assignedJob;
                                    startJob(assignedJob.getId());
                                }

                            } else {

                                getCurrentFleet();

                            }
                        }
                    } else {
                        showAlertDialog(getString(R.string.alert), getString(R.string.cal_dis));
                    }
                } else {
                    Utils.showNotifier(requireActivity(), getString(R.string.unable_to_complete_transaction), "ERROR");
                }
            }
        });
        // The window background is made transparent so that only the custom layout's own
        // background shows.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
    }

    public void getCurrentTimingAPIForArrived(int pos, TripInfo assignedJob, boolean isActive) {
        // isActiveJob and isTakeImageBeforeStart must already hold at least one element, because
        // only index 0 is used as a flag.
        isActiveJob[0] = isActive;
        if (mProgress != null)
            mProgress.dismiss();
        mProgress.show();

        RequestAPIs reviewResponseAPI = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        reviewResponseAPI.getCurrentTimingAPI("JWT " + UserData.getToken(getContext())).enqueue(new Callback<CheckInOutObject>() {
            @Override
            public void onResponse(Call<CheckInOutObject> call, Response<CheckInOutObject> response) {
                if (mProgress != null)
                    mProgress.dismiss();
                // Only a successful response with an empty body counts as "not timed in" and opens
                // check-in. Error responses fall through and the arrival is processed.
                if (response.isSuccessful() && response.body() == null) { // time-out
                    timeInAlertDialog();
                    return;
                }
                isTakeImageBeforeStart[0] = assignedJob.isDvRequired();
                // When a DV image is required, the photo is taken first in Camera2View (request
                // 9876). The trip and job id are kept in fields for use after that result.
                if (isTakeImageBeforeStart[0]) {
                    selectedTrip = assignedJob;
                    jobId = assignedJob.getId();

                    // If the surveillance service is running and every listed permission is
                    // granted, stopCamera is set and the service is sent action 5432 before
                    // Camera2View opens.
                    if (Settings.canDrawOverlays(requireContext()) && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED && MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                        MyApplication.getApplication().stopCamera = true;

                        Intent cameraViewServiceIntent = new Intent(requireContext(), CameraViewService.class);
                        cameraViewServiceIntent.putExtra("surveillance_actions", 5432);
                        requireActivity().startForegroundService(cameraViewServiceIntent);
                    }

                    Intent intent = new Intent(requireActivity(), Camera2View.class);
                    startActivityForResult(intent, 9876);

                    // Returning here leaves the arrival unrecorded in this callback. Status,
                    // database and list are not updated yet.
                    return;
                } else {
                    User user = UserData.getUser(requireContext());
                    // A snapshot event is posted only when online, the company has the camera
                    // enabled, and "arrived" is among the snapshot statuses.
                    if (Utils.isInternetAvailable(requireContext()) && user != null && user.getDriverCompany() != null && user.getDriverCompany().isCamera() && MyApplication.statusesForSnapshot.contains("arrived")) {

                        if (assignedJob != null) {
                            EventBus.getDefault().post(new TakeSnapshotForFWAS("arrived", assignedJob.getId()));
                        }
                    }
                }

                scheduleTripAlarm(assignedJob);


                if (assignedJob.getTripCombineNotes() != null && assignedJob.getTripCombineNotes().length() > 0) {
                    showHandsOnAssistanceDialog(false, assignedJob.getTripCombineNotes(), false);
                }

                // The previous status is recorded as "onway" and the DV image is cleared before
                // the trip is saved to the local database as JSON.
                assignedJob.setJobLastStatus("onway");
                assignedJob.setJobStatus("arrived");
                assignedJob.setDvImage("");
                assignedJob.getTrackInfoJobBean().setJobArrivedBean(getCurrentJobParamsBean(assignedJob, "arrived"));

                SQLiteDatabaseHandler databaseHandler = SQLiteDatabaseHandler.getHandler(requireContext());

                databaseHandler.updateTripToDB(requireContext(), assignedJob.getId(), new Gson().toJson(assignedJob, TripInfo.class));

                // pos must be a valid index into tripsList because the row is replaced in place.
                if (isActiveJob[0]) {
                    tripsList.set(pos, assignedJob);
                    adapter.notifyDataSetChanged();
                    // If an odometer start reading is still empty, the reading screen opens
                    // (request 176). The begin value is preferred, then the real odometer when it
                    // is above 0. The return skips the status tone.
                    if (assignedJob.isOdometer()) {
                        if (assignedJob.getOdometerStart() == null || assignedJob.getOdometerStart().length() == 0) {
                            selectedTrip = assignedJob;
                            jobId = assignedJob.getId();
                            Intent i = new Intent(requireActivity(), ODOMeterReadingActivity.class);
                            i.putExtra("tag", "START");
                            i.putExtra("from_enroute", true);
                            if (assignedJob.getOdometerBegin() != null && assignedJob.getOdometerBegin().length() > 0) {
                                // Integer.parseInt throws NumberFormatException if the begin value
                                // is not a plain integer.
                                i.putExtra("real_odometer", Integer.parseInt(assignedJob.getOdometerBegin()));
                            } else if (assignedJob.getRealOdometer() > 0) {
                                i.putExtra("real_odometer", assignedJob.getRealOdometer());
                            }

                            startActivityForResult(i, 176);

                            return;
                        }
                    }
                    Utils.playStatusChangeTone(MyApplication.getApplication());

                } else {
                    // An inactive job is not shown in the list. The client is only notified of the
                    // arrival.
                    notifyClient(assignedJob, "arrived", assignedJob.getId(), "");
                }
            }

            @Override
            public void onFailure(Call<CheckInOutObject> call, Throwable t) {
                t.printStackTrace();
                if (mProgress != null)
                    mProgress.dismiss();
            }
        });

    }


    /**
     * Starts the job only after the time-in check. A successful empty body opens check-in instead.
     */
    public void getCurrentTimingAPI(AssignListItems.AssignsJob assignJob) {

        if (mProgress != null)
            mProgress.dismiss();
        mProgress.show();

        RequestAPIs reviewResponseAPI = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        reviewResponseAPI.getCurrentTimingAPI("JWT " + UserData.getToken(getContext())).enqueue(new Callback<CheckInOutObject>() {
            @Override
            public void onResponse(Call<CheckInOutObject> call, Response<CheckInOutObject> response) {

                // Any other response, including an HTTP error, proceeds to startTrip.
                if (response.isSuccessful() && response.body() == null) { // time-out
                    timeInAlertDialog();
                } else {
                    startTrip(assignJob);
                }

                if (mProgress != null)
                    mProgress.dismiss();

            }

            @Override
            public void onFailure(Call<CheckInOutObject> call, Throwable t) {
                t.printStackTrace();
                if (mProgress != null)
                    mProgress.dismiss();
            }
        });

    }

    private void timeInAlertDialog() {
        ActivityUtils.startCheckinCheckoutActivity(requireContext(), true);
    }


    /**
     * Fetches the vehicle currently assigned to the driver. On success it is offered for
     * confirmation, otherwise the driver is asked to choose one.
     */
    private void getCurrentFleet() {
        if (mProgress != null)
            mProgress.dismiss();
        mProgress.show();

        RequestDriverCurrentFleet currentFleetAPI = MyApplication.getApplication().getRetrofit().create(RequestDriverCurrentFleet.class);
        currentFleetAPI.request("JWT " + UserData.getToken(getContext())).enqueue(new Callback<DriverCurrentFleetResponse>() {
            @Override
            public void onResponse(Call<DriverCurrentFleetResponse> call, Response<DriverCurrentFleetResponse> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    showTodaysVehicleDialogTwo(getActivity(), response.body().getFleet());
                } else {
                    showTodaysVehicleDialog(getActivity());
                }
                if (mProgress != null)
                    mProgress.dismiss();
            }

            @Override
            public void onFailure(Call<DriverCurrentFleetResponse> call, Throwable t) {
                t.printStackTrace();
                // The callback can arrive after the fragment is detached, so the notice is shown
                // only while an activity is attached.
                if (getActivity() != null) {
                    Utils.showNotifier(requireActivity(), getString(R.string.error_internet), "ERROR");
                    if (mProgress != null)
                        mProgress.dismiss();
                }
            }
        });
    }

    public void showTodaysVehicleDialogTwo(Activity activity, Fleet fleet) {
        TodaysVehicleDialogTwo todaysVehicleDialogTwo = TodaysVehicleDialogTwo.newInstance(this, activity);
        todaysVehicleDialogTwo.setCancelable(true);
        Bundle args = new Bundle();
        args.putParcelable("data", fleet);
        todaysVehicleDialogTwo.setArguments(args);
        // The dialog is shown only when an activity is given. It uses the framework
        // FragmentManager because the dialog is an android.app.DialogFragment.
        if (activity != null) {
            todaysVehicleDialogTwo.show(activity.getFragmentManager(), "vehicle_dialog_two");
        }

    }



    private int realOdometer;
    private boolean showDayStartOdometer;
    private String barCode;

}
