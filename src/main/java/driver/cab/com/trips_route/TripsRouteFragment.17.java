package driver.cab.com.trips_route;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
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
import driver.cab.com.waypoints.AssignedTripDialog;
import driver.cab.com.waypoints.DropTripDialog;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TripsRouteFragment extends BaseLocationFragment implements OnMapReadyCallback
        , CompoundButton.OnCheckedChangeListener,
        CancelDropResionDialog.CancelDropResionDialogClickListener,
        EmergencyAlertDialog.EmergencyAlertDialogClickListener
        , CancelResionDialog.CancelResionDialogClickListener,
        GoogleMap.OnMarkerClickListener, AssignedTripDialog.AssignedTripDialogClickListener,
        DropTripDialog.DropTripDialogClickListener,
        TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo, TodaysVehicleDialog.TodaysVehicleDialogClickListener,
        TripChecklistDialog.TripChecklistDialogClickListener, TripsRouteListAdapter.OnAssignJobClickListener {
    private List<TripInfo> tripsList = new ArrayList<>();
    private List<TripObjectCombined> combinedTripsList;
    private TripsRouteListAdapter adapter;
    public Progress mProgress;
    TripInfo selectedTrip;
    private int selectedMapMarkerIndex;
    private User user;
    String jobId;
    public LinearLayout call;
    public LinearLayout notes;
    private boolean forcedAcceptTrips;
    private AssignListItems.AssignsJob selectedAssignedObject;
    boolean isActiveJob[];

    /**
     * Builds the start-trip confirmation from the end-trip layout. A viewVisibility of 2 turns it
     * into a one-button notice whose OK only dismisses. Any other value shows Start and Close.
     */
    private void showAlertDialogWithOptions(String title, String msg, int viewVisibility, AssignListItems.AssignsJob assignedObject) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
        View mView = getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        mBuilder.setView(mView);
        TextView tvMessage = (TextView) mView.findViewById(R.id.message);
        TextView tvTitle = (TextView) mView.findViewById(R.id.title);
        tvTitle.setText(title);
        tvMessage.setText(msg);
        Button okButton = (Button) mView.findViewById(R.id.ok_btn);
        Button cancelButton = (Button) mView.findViewById(R.id.cancel_btn);
        cancelButton.setText(getString(R.string.close));
        okButton.setText(getString(R.string.start));
        okButton.setBackgroundResource(R.drawable.button_pressed);
        cancelButton.setBackgroundResource(R.drawable.button_pressed_black);
        if (viewVisibility == 2) {
            cancelButton.setText(getString(R.string.ok));
            cancelButton.setBackgroundResource(R.drawable.button_pressed);
            okButton.setVisibility(View.GONE);
        }
        final AlertDialog alertDialog = mBuilder.create();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (assignedObject != null) {
                    boolean isReadyForPickup = true;
                    // Late in the day, "will call" trips scheduled for end of day need to be ready for pickup
                    if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 20) {
                        try {
                            String scheduleTime = DateUtils.standardFormat(assignedObject.getScheduleTime());
                            if (scheduleTime.contains(Application_Constants.willCall2359)
                                    || scheduleTime.contains(Application_Constants.willCall23_59)
                                    || scheduleTime.contains(Application_Constants.willCall1159PM)
                                    || scheduleTime.contains(Application_Constants.willCall1159pm)
                                    || scheduleTime.contains(Application_Constants.willCall1159Pm)) {
                                isReadyForPickup = assignedObject.isReadyForPickup();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // With forced acceptance the offered/accepted step is skipped and the start
                    // flow runs directly. Otherwise an offered job is only accepted here, and a
                    // second tap starts it.
                    if (forcedAcceptTrips) {
                        if (Utils.isInternetAvailable(getActivity())) {
                            if (isReadyForPickup) {
                                user = UserData.getProfileInfo(requireContext());
                                selectedAssignedObject = assignedObject;
                                // When the company records time-in at "onway", the driver's
                                // time-in state is checked first. getCurrentTimingAPI then either
                                // opens check-in or calls startTrip.
                                if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isTime() && user.getDriverCompany().getTimeinAt().equalsIgnoreCase("onway")) {
                                    getCurrentTimingAPI(assignedObject);
                                } else {
                                    // "last_date" defaults to 0, whose date part never equals
                                    // today, so a driver who has never confirmed a vehicle always
                                    // goes through getCurrentFleet.
                                    long startDateInMillis = SharedPrefers.getLong(getActivity(), "last_date", 0);
                                    Date startDate = DateUtils.getDatePart(new Date(startDateInMillis)).getTime();
                                    Date endDate = DateUtils.getDatePart(new Date()).getTime();
                                    DateUtils.daysBetween(startDate, endDate);
                                    User user = UserData.getProfileInfo(requireContext());
                                    // The vehicle is treated as confirmed only if it was chosen
                                    // today and the profile is missing or lists at least one
                                    // fleet. Anything else asks for today's vehicle first.
                                    if (startDate.getTime() == endDate.getTime() && (user == null || (user.isFleet() && user.getFleet() != null && !user.getFleet().isEmpty()))) {
                                        // Combined notes must be shown before the job starts.
                                        // genericDialog gets the job id so it can start the job
                                        // once the notes are dismissed.
                                        if (assignedObject.getCombineNotes() != null && !TextUtils.isEmpty(assignedObject.getCombineNotes())) {
                                            selectedAssignedObject = assignedObject;
                                            genericDialog(getString(R.string.notes), assignedObject.getCombineNotes(), assignedObject.getId());
                                        } else {
                                            selectedAssignedObject = assignedObject;
                                            startJob(assignedObject.getId());
                                        }
                                    } else {
                                        getCurrentFleet(assignedObject);
                                    }
                                }
                            } else {
                                showAlertDialog(getString(R.string.alert), getString(R.string.cal_dis));
                            }
                        } else {
                            Utils.showNotifier(requireActivity(), getString(R.string.unable_to_complete_transaction), "ERROR");
                        }
                    } else {
                        // Posted only when something is subscribed, so the list refresh is
                        // requested only while a listener exists.
                        if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                            EventBus.getDefault().post(new RefreshAssignList(true));
                        }
                        // The status is compared case-insensitively, so "Offered" and "OFFERED"
                        // are also accepted here.
                        if (assignedObject.getJobStatus().equalsIgnoreCase("offered")) {
                            updateAssignList(assignedObject.getId(), "", "accepted");
                        } else if (Utils.isInternetAvailable(getActivity())) {
                            if (isReadyForPickup) {
                                user = UserData.getProfileInfo(requireContext());
                                selectedAssignedObject = assignedObject;
                                if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isTime() && user.getDriverCompany().getTimeinAt().equalsIgnoreCase("onway")) {
                                    getCurrentTimingAPI(assignedObject);
                                } else {
                                    long startDateInMillis = SharedPrefers.getLong(getActivity(), "last_date", 0);
                                    Date startDate = DateUtils.getDatePart(new Date(startDateInMillis)).getTime();
                                    Date endDate = DateUtils.getDatePart(new Date()).getTime();
                                    DateUtils.daysBetween(startDate, endDate);
                                    User user = UserData.getProfileInfo(requireContext());
                                    if (startDate.getTime() == endDate.getTime() && (user == null || (user.isFleet() && user.getFleet() != null && !user.getFleet().isEmpty()))) {
                                        if (assignedObject.getCombineNotes() != null && !TextUtils.isEmpty(assignedObject.getCombineNotes())) {
                                            selectedAssignedObject = assignedObject;
                                            genericDialog(getString(R.string.notes), assignedObject.getCombineNotes(), assignedObject.getId());
                                        } else {
                                            selectedAssignedObject = assignedObject;
                                            startJob(assignedObject.getId());
                                        }
                                    } else {
                                        getCurrentFleet(assignedObject);
                                    }
                                }
                            } else {
                                showAlertDialog(getString(R.string.alert), getString(R.string.cal_dis));
                            }
                        } else {
                            Utils.showNotifier(requireActivity(), getString(R.string.unable_to_complete_transaction), "ERROR");
                        }
                    }
                }
            }
        });
        // A transparent window lets the custom layout's own background and corners show instead of
        // the default dialog frame.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Single-element array so the Retrofit callback can write the flag and later code can read it.
     */
    boolean isTakeImageBeforeStart[];

    /**
     * Marks a trip as arrived after confirming the driver is timed in. isActiveJob is stored in a
     * field array because the callback reads it after this method returns.
     */
    public void getCurrentTimingAPIForArrived(int selectedTripIndex, TripInfo selectedTrip, boolean isActiveJob) {
        this.isActiveJob[0] = isActiveJob;
        String token = UserData.getToken(getContext());
        if (mProgress != null) {
            mProgress.dismiss();
        }
        mProgress.show();
        MyApplication.getApplication().getRetrofit().create(RequestAPIs.class)
                .getCurrentTimingAPI("JWT " + token).enqueue(new Callback<CheckInOutObject>() {
            @Override
            public void onResponse(Call<CheckInOutObject> call, Response<CheckInOutObject> response) {
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                // A successful reply with no body means there is no open time-in, so the check-in
                // screen opens instead. Error codes fall through and the arrival goes ahead.
                if (response.isSuccessful() && response.body() == null) {
                    timeInAlertDialog();
                } else {
                    isTakeImageBeforeStart[0] = selectedTrip.isDvRequired();
                    // When a DV image is required, arrival waits for a photo from Camera2View, and
                    // the result comes back under request 9876. jobId and selectedTrip are saved
                    // for that result.
                    if (isTakeImageBeforeStart[0]) {
                        TripsRouteFragment.this.selectedTrip = selectedTrip;
                        jobId = selectedTrip.getId();
                        // If the floating surveillance camera service is running with all its
                        // permissions, stopCamera is set and the service is sent action 5432
                        // before Camera2View opens.
                        if (Settings.canDrawOverlays(requireContext())
                                && ActivityCompat.checkSelfPermission(requireContext(), "android.permission.CAMERA") == 0
                                && ActivityCompat.checkSelfPermission(requireContext(), "android.permission.RECORD_AUDIO") == 0
                                && ActivityCompat.checkSelfPermission(requireContext(), "android.permission.FOREGROUND_SERVICE_CAMERA") == 0
                                && MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                            MyApplication.getApplication().stopCamera = true;
                            Intent i = new Intent(requireContext(), CameraViewService.class);
                            i.putExtra("surveillance_actions", 5432);
                            requireActivity().startForegroundService(i);
                        }
                        Intent intent = new Intent(requireActivity(), Camera2View.class);
                        startActivityForResult(intent, 9876);
                    } else {
                        User user = UserData.getUser(requireContext());
                        // A snapshot for "arrived" is requested only when online, the company has
                        // camera enabled, and "arrived" is one of the statuses listed for
                        // snapshots.
                        if (Utils.isInternetAvailable(requireContext()) && user != null && user.getDriverCompany() != null && user.getDriverCompany().isCamera() && MyApplication.statusesForSnapshot.contains("arrived") && selectedTrip != null) {
                            EventBus.getDefault().post(new TakeSnapshotForFWAS("arrived", selectedTrip.getId()));
                        }
                        scheduleTripAlarm(selectedTrip);
                        if (selectedTrip.getTripCombineNotes() != null && selectedTrip.getTripCombineNotes().length() > 0)
                            showHandsOnAssistanceDialog(false, selectedTrip.getTripCombineNotes(), false);

                        // Status moves onway to arrived, any earlier DV image is cleared, and the
                        // arrival bean is stamped. The trip is then written to the local DB as
                        // JSON under its id before the UI changes.
                        selectedTrip.setJobLastStatus("onway");
                        selectedTrip.setJobStatus("arrived");
                        selectedTrip.setDvImage("");
                        selectedTrip.getTrackInfoJobBean().setJobArrivedBean(getCurrentJobParamsBean(selectedTrip, "arrived"));
                        SQLiteDatabaseHandler.getHandler(requireContext());
                        SQLiteDatabaseHandler.updateTripToDB(requireContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
                        // For the active job the list slot is replaced in place and the combined
                        // list rebuilt, so the adapter and cards show the new status. Other trips
                        // only notify the client.
                        if (TripsRouteFragment.this.isActiveJob[0]) {
                            tripsList.set(selectedTripIndex, selectedTrip);
                            setupCombinedTripsList();
                            adapter.setData(combinedTripsList);
                            adapter.notifyDataSetChanged();
                            setupCardViews(selectedMapMarkerIndex);
                            // A missing start odometer reading sends the driver to the odometer
                            // screen (request 176) instead of playing the status tone.
                            if (selectedTrip.isOdometer() && (selectedTrip.getOdometerStart() == null || selectedTrip.getOdometerStart().length() == 0)) {
                                TripsRouteFragment.this.selectedTrip = selectedTrip;
                                jobId = selectedTrip.getId();
                                Intent i = new Intent(requireActivity(), ODOMeterReadingActivity.class);
                                i.putExtra("tag", "START");
                                i.putExtra("from_enroute", true);
                                // odometerBegin wins over realOdometer, and it must hold digits
                                // only because Integer.parseInt throws on anything else. A
                                // realOdometer of 0 or less is not passed.
                                if (selectedTrip.getOdometerBegin() != null && selectedTrip.getOdometerBegin().length() > 0)
                                    i.putExtra("real_odometer", Integer.parseInt(selectedTrip.getOdometerBegin()));
                                else if (selectedTrip.getRealOdometer() > 0)
                                    i.putExtra("real_odometer", selectedTrip.getRealOdometer());
                                startActivityForResult(i, 176);
                            } else {
                                Utils.playStatusChangeTone(MyApplication.getApplication());
                            }
                        } else {
                            notifyClient(selectedTrip, "arrived", selectedTrip.getId(), "");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckInOutObject> call, Throwable t) {
                t.printStackTrace();
                if (mProgress != null) {
                    mProgress.dismiss();
                }
            }
        });
    }

    /**
     * Same time-in check as the arrival flow. A successful empty reply opens check-in, and any
     * other reply, including an error code, starts the trip.
     */
    public void getCurrentTimingAPI(AssignListItems.AssignsJob assignedObject) {
        String token = UserData.getToken(getContext());
        if (mProgress != null) {
            mProgress.dismiss();
        }
        mProgress.show();
        MyApplication.getApplication().getRetrofit().create(RequestAPIs.class)
                .getCurrentTimingAPI("JWT " + token).enqueue(new Callback<CheckInOutObject>() {
            @Override
            public void onResponse(Call<CheckInOutObject> call, Response<CheckInOutObject> response) {
                if (response.isSuccessful() && response.body() == null) {
                    timeInAlertDialog();
                } else {
                    startTrip(assignedObject);
                }
                if (mProgress != null) {
                    mProgress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<CheckInOutObject> call, Throwable t) {
                t.printStackTrace();
                if (mProgress != null) {
                    mProgress.dismiss();
                }
            }
        });
    }

    private void timeInAlertDialog() {
        ActivityUtils.startCheckinCheckoutActivity(requireContext(), true);
    }


    /**
     * Asks the server for the driver's current vehicle. If one is reported, the confirmation
     * dialog is shown with it. Otherwise the driver picks a vehicle from the plain dialog.
     */
    private void getCurrentFleet(AssignListItems.AssignsJob data) {
        if (mProgress != null) {
            mProgress.dismiss();
        }
        mProgress.show();
        MyApplication.getApplication().getRetrofit().create(RequestDriverCurrentFleet.class)
                .request("JWT " + UserData.getToken(getContext())).enqueue(new Callback<DriverCurrentFleetResponse>() {
            @Override
            public void onResponse(Call<DriverCurrentFleetResponse> call, Response<DriverCurrentFleetResponse> response) {
                if (response.body().isSuccess()) {
                    showTodaysVehicleDialogTwo(getActivity(), response.body().getFleet(), data);
                } else {
                    showTodaysVehicleDialog(getActivity(), data);
                }
                if (mProgress != null) {
                    mProgress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<DriverCurrentFleetResponse> call, Throwable t) {
                t.printStackTrace();
                // The error notice and dismissal run only while the fragment is still attached,
                // since requireActivity throws after detach.
                if (getActivity() != null) {
                    Utils.showNotifier(requireActivity(), getString(R.string.error_internet), "ERROR");
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                }
            }
        });
    }


    /**
     * The fleet is passed as the "data" argument. The dialog goes through the activity's framework
     * FragmentManager, and a null activity means nothing is shown.
     */
    public void showTodaysVehicleDialogTwo(Activity activity, Fleet fleet, AssignListItems.AssignsJob data) {
        TodaysVehicleDialogTwo fragment = TodaysVehicleDialogTwo.newInstance(TripsRouteFragment.this, activity);
        fragment.setCancelable(true);
        Bundle b = new Bundle();
        b.putParcelable("data", fleet);
        fragment.setArguments(b);
        if (activity != null) {
            fragment.show(activity.getFragmentManager(), "vehicle_dialog_two");
        }
    }

    /**
     * Also refreshes the user field from the stored profile as a side effect. A missing profile or
     * company means no day-end odometer.
     */
    private boolean dayEndOdometerRequired() {
        user = UserData.getProfileInfo(requireContext());
        return user != null && user.getDriverCompany() != null && user.getDriverCompany().isCheckListOdometer();
    }

}
