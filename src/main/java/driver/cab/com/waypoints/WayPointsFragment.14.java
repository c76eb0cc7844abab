package driver.cab.com.waypoints;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;

import driver.cab.com.AccidentialReoprtingModule.dialogs.EmergencyAlertDialog;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.models.CancelTripObject;
import driver.cab.com.communication.models.Fleet;
import driver.cab.com.communication.models.Fleet2;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.communication.response.SelectFleetResponse;
import driver.cab.com.dialog.CancelDropResionDialog;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.dialog.TodaysVehicleDialog;
import driver.cab.com.dialog.TodaysVehicleDialogTwo;
import driver.cab.com.dialog.TripChecklistDialog;
import driver.cab.com.event.CancelDialog;
import driver.cab.com.event.RefreshSavedReadyTrips;
import driver.cab.com.models.DailyInspectionObject;
import driver.cab.com.models.OffRecordAssignedTrip;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.DecoderActivity;
import driver.cab.com.ui.ODOMeterReadingActivity;
import driver.cab.com.ui.fragments.BaseLocationFragment;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment that listens to many dialogs. It drives fleet selection by QR scan, the once-a-day
 * vehicle inspection check, and starting assigned jobs over the socket.
 */
public class WayPointsFragment extends BaseLocationFragment implements OnMapReadyCallback, CompoundButton.OnCheckedChangeListener, CancelDropResionDialog.CancelDropResionDialogClickListener, EmergencyAlertDialog.EmergencyAlertDialogClickListener, CancelResionDialog.CancelResionDialogClickListener, GoogleMap.OnMarkerClickListener, AssignedTripDialog.AssignedTripDialogClickListener, DropTripDialog.DropTripDialogClickListener, TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo, TodaysVehicleDialog.TodaysVehicleDialogClickListener, TripChecklistDialog.TripChecklistDialogClickListener {
  private int realOdometer;
    public Progress mProgress;
    LatLngBounds.Builder builder;
    private AlertDialog alertDialog;
    private String barCode,selectedAssignedID;
    private boolean isActivityOnTop;
    private AssignListItems.AssignsJob selectedAssignedObject;

    /**
     * Asks the server for today's daily inspection of the given fleet. On a match it selects the
     * fleet at once with the stored barCode and realOdometer. A non-2xx reply, empty body,
     * different fleet or network failure opens ODOMeterReadingActivity instead, so a reading is
     * taken first.
     */
    private void getCurrentDayOdometerStatus22(Fleet tempFvar) {
        Utils.showDialogs2(getContext());
        final Fleet tempFleet = tempFvar;
        MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).getCurrentDailyInspection("JWT " + UserData.getToken(requireContext()), tempFleet.get_id()).enqueue(new Callback<DailyInspectionObject>() {
            public void onResponse(Call<DailyInspectionObject> call, Response<DailyInspectionObject> response) {
                DailyInspectionObject responseObject = response.body();
                Utils.dissmissdialog();
                // Fleet ids are compared ignoring case. An inspection recorded for another fleet
                // counts as no inspection.
                if (response.isSuccessful() && responseObject != null && tempFleet != null && responseObject.getFleet().equalsIgnoreCase(tempFleet.get_id())) {
                    WayPointsFragment.this.requestSelectedFleets(WayPointsFragment.this.barCode,String.valueOf(realOdometer));
                } else {
                    Intent intent = new Intent(WayPointsFragment.this.requireActivity(), ODOMeterReadingActivity.class);
                    intent.putExtra("tag", "NEW");
                    intent.putExtra("bool", false);
                    intent.putExtra("qr_code", WayPointsFragment.this.barCode);
                    intent.putExtra("real_odometer", realOdometer);
                    intent.putExtra("from_enroute", false);
                    // 176 is the request code this odometer result comes back under.
                    WayPointsFragment.this.startActivityForResult(intent, 176);
                    Utils.print("barcode: " + WayPointsFragment.this.barCode);
                }
                // The loader is dismissed before branching and again here, so it is closed on
                // every response path.
                Utils.dissmissdialog();
            }

            public void onFailure(Call<DailyInspectionObject> call, Throwable t) {
                t.printStackTrace();
                Utils.dissmissdialog();
                Intent intent = new Intent(WayPointsFragment.this.requireActivity(), ODOMeterReadingActivity.class);
                intent.putExtra("tag", "NEW");
                intent.putExtra("bool", false);
                intent.putExtra("qr_code", WayPointsFragment.this.barCode);
                intent.putExtra("real_odometer", realOdometer);
                intent.putExtra("from_enroute", false);
                WayPointsFragment.this.startActivityForResult(intent, 176);
                Utils.print("barcode: " + WayPointsFragment.this.barCode);
            }
        });
    }

    /**
     * Opens the QR scanner under request code 7654, the same code as onChangeButtonClick, so both
     * scans return the same way.
     */
    public void onChooseClick(android.app.DialogFragment dialog, Activity activity, View view) {
        startActivityForResult(new Intent(getContext(), DecoderActivity.class), 7654);
        dialog.dismiss();
    }

    /**
     * Sends the scanned barcode as fleetId and the odometer as a string. On success it marks the
     * stored profile as having a fleet, copies the car id, name, colour, model and number into it,
     * then goes on to the inspection check.
     */
    public void requestSelectedFleets(String barcodeText, String realOdometer) {
        if (this.mProgress != null) {
            this.mProgress.dismiss();
        }
        this.mProgress.show();
        JSONObject parent = new JSONObject();
        try {
            parent.put("fleetId", barcodeText);
            parent.put("realOdometer", realOdometer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).requestFleetAPI("JWT " + UserData.getToken(getContext()), parent.toString()).enqueue(new Callback<SelectFleetResponse>() {
        public void onResponse(Call<SelectFleetResponse> call, Response<SelectFleetResponse> response) {
            SelectFleetResponse fleetResponse = response.body();
            // A null body and success=false both end in the error notifier. The server message is
            // shown when a body exists; otherwise a generic error is shown.
            if (fleetResponse != null && fleetResponse.isSuccess()) {
                User userInfo = UserData.getProfileInfo(getActivity());
                userInfo.setFleet(true);
                userInfo.setFleet(fleetResponse.getFleet().get_id());
                userInfo.setDriverCar(fleetResponse.getFleet().getDriverCar());
                userInfo.setDriverCarColor(fleetResponse.getFleet().getDriverCarColor());
                userInfo.setDriverCarModel(fleetResponse.getFleet().getDriverCarModel());
                userInfo.setDriverCarNumber(fleetResponse.getFleet().getDriverCarNumber());

                UserData.persistProfileInfo(getActivity(), userInfo);
                Utils.showNotifier(getActivity(), getString(R.string.fleet_updated_successfully), "SUCCESS");
                showTripChecklistDialog(fleetResponse.getFleet());

            } else {
                Utils.showNotifier(getActivity(), fleetResponse != null ? fleetResponse.getMessage() : getString(R.string.error_occured), "ERROR");
            }
            if (mProgress != null) mProgress.dismiss();
        }

        public void onFailure(Call<SelectFleetResponse> call, Throwable t) {
            t.printStackTrace();
            Utils.showNotifier(WayPointsFragment.this.getActivity(), t.getMessage(), "ERROR");
            if (mProgress != null)
                mProgress.dismiss();

        }
    });

}

/**
 * Same inspection query as above but for a Fleet2. On a match it records today and starts the
 * selected job. Otherwise it shows the checklist dialog, whose Done handler does the same
 * recording and start.
 */
private void getCurrentDayOdometerStatus(
        Fleet2 tempFvar) {
    Utils.showDialogs2(getContext());
    final Fleet2 tempFleet = tempFvar;
    MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).getCurrentDailyInspection("JWT " + UserData.getToken(requireContext()), tempFleet.get_id()).enqueue(new Callback<DailyInspectionObject>() {
        public void onResponse(Call<DailyInspectionObject> call, Response<DailyInspectionObject> response) {
            DailyInspectionObject responseObject = response.body();
            Utils.dissmissdialog();
            if (response.isSuccessful() && responseObject != null && tempFleet != null && responseObject.getFleet().equalsIgnoreCase(tempFleet.get_id())) {
                // Saving now as last_date makes startTrip skip the fleet check for the rest of
                // this calendar day.
                SharedPrefers.saveLong(getActivity(), "last_date", new DateTime().toDate().getTime());
                if (selectedAssignedObject != null) {
                    // Non-empty notes are shown first. OK on that dialog starts the job, because
                    // the title passed is the notes string, not "accepted".
                    if (selectedAssignedObject.getCombineNotes() != null && !TextUtils.isEmpty(selectedAssignedObject.getCombineNotes())) {
                        WayPointsFragment.this.genericDialog(WayPointsFragment.this.getString(R.string.notes), selectedAssignedObject.getCombineNotes(), WayPointsFragment.this.selectedAssignedObject.getId());
                    } else {
                        WayPointsFragment.this.startJob(WayPointsFragment.this.selectedAssignedObject.getId());
                    }
                }
            } else {
                TripChecklistDialog tripChecklistDialog = TripChecklistDialog.newInstance(WayPointsFragment.this, WayPointsFragment.this.getActivity(), WayPointsFragment.this.getString(R.string.d_veh_ins), WayPointsFragment.this.getString(R.string.d_ch_lst), tempFleet);
                // Not cancelable, so the checklist can only be left through its Done button.
                tripChecklistDialog.setCancelable(false);
                tripChecklistDialog.show(WayPointsFragment.this.getFragmentManager(), "checklist_dialog");
            }
            Utils.dissmissdialog();
        }

        public void onFailure(Call<DailyInspectionObject> call, Throwable t) {
            t.printStackTrace();
            Utils.dissmissdialog();
            TripChecklistDialog tripChecklistDialog = TripChecklistDialog.newInstance(WayPointsFragment.this, WayPointsFragment.this.getActivity(), WayPointsFragment.this.getString(R.string.d_veh_ins), WayPointsFragment.this.getString(R.string.d_ch_lst), tempFleet);
            tripChecklistDialog.setCancelable(false);
            tripChecklistDialog.show(WayPointsFragment.this.getFragmentManager(), "checklist_dialog");
        }
    });
}

public void showTripChecklistDialog(Fleet2 fleet) {
    getCurrentDayOdometerStatus(fleet);
}

/**
 * Mirrors the success branch of getCurrentDayOdometerStatus: the inspection counts as done for
 * today, then notes or the job start follow.
 */
public void onTripChecklistDialogDoneButtonClick(DialogFragment dialog) {
    dialog.dismiss();
    SharedPrefers.saveLong(getActivity(), "last_date", new DateTime().toDate().getTime());
    if (selectedAssignedObject != null) {
        if (selectedAssignedObject.getCombineNotes() != null && !TextUtils.isEmpty(this.selectedAssignedObject.getCombineNotes())) {
            genericDialog(getString(R.string.notes), this.selectedAssignedObject.getCombineNotes(), this.selectedAssignedObject.getId());
        } else {
            startJob(this.selectedAssignedObject.getId());
        }
    }
}

public void showTodaysVehicleDialog(Activity activity) {
    if (activity != null) {
        TodaysVehicleDialog todaysVehicleDialog = TodaysVehicleDialog.newInstance(this, activity);
        todaysVehicleDialog.setCancelable(false);
        todaysVehicleDialog.show(activity.getFragmentManager(), "vehicle_dialog");
    }
}

/**
 * Storing 0 sets last_date to the epoch day, which never equals today. The next startTrip
 * therefore asks for the fleet again.
 */
public void onSkipButtonClick(android.app.DialogFragment dialog, Activity activity, View view) {
    dialog.dismiss();
    SharedPrefers.saveLong(getActivity(), "last_date", 0L);
}

public void onChangeButtonClick(android.app.DialogFragment dialog, Activity activity, View view) {
    startActivityForResult(new Intent(getContext(), DecoderActivity.class), 7654);
    dialog.dismiss();
}

/**
 * The first argument is both the title and the action selector. A title of "accepted" (any case)
 * calls updateAssignList with an empty middle argument; any other title starts the job.
 */
private void genericDialog(final String stauts, String message, final String assignId) {
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
    View mView = getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
    alertDialog.setView(mView);
    TextView tvMessage = (TextView) mView.findViewById(R.id.message);
    TextView tvTitle = (TextView) mView.findViewById(R.id.title);
    tvTitle.setText(stauts);
    tvMessage.setText(message);
    Button btnOk = (Button) mView.findViewById(R.id.ok_btn);
    btnOk.setText(getString(R.string.ok));
    Button btnCancel = (Button) mView.findViewById(R.id.cancel_btn);
    btnCancel.setText(getString(R.string.cancel));
    // Cancel is hidden, so OK is the only button. Closing by back or an outside touch leaves the
    // job unstarted.
    btnCancel.setVisibility(View.GONE);
    final AlertDialog alert = alertDialog.create();
    btnCancel.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            alert.dismiss();
        }
    });
    btnOk.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            alert.dismiss();
            if (stauts.equalsIgnoreCase("accepted")) {
                WayPointsFragment.this.updateAssignList(assignId, "", "accepted");
            } else {
                WayPointsFragment.this.startJob(assignId);
            }
        }
    });
    alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
    alert.show();
}

/**
 * Emits startAssignedJobv2 over the socket with the current position and assignId, remembering the
 * id in selectedAssignedID. When emit returns false or anything throws, the selection is cleared,
 * an error is shown and the loader closed. After a successful emit the loader stays up.
 */
private void startJob(String assignId) {
    if (this.mProgress != null) {
        this.mProgress.dismiss();
    }
    this.mProgress.show();

    try {
        this.selectedAssignedID = assignId;
        JSONObject parent = new JSONObject();
        // If this returns null, getLatitude throws and the catch block clears the selection.
        Location currentLoction = LocationUtils.checkLocationPoints();
        parent.put("latitude", currentLoction.getLatitude());
        parent.put("longitude", currentLoction.getLongitude());
        parent.put("assignId", assignId);
        if (!WebIO.getInstance().emit("startAssignedJobv2", parent)) {
            this.selectedAssignedID = "";


            this.selectedAssignedObject = null;
            Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
            if (this.mProgress != null) {
                this.mProgress.dismiss();
            }
        }
    } catch (Exception e) {
        this.selectedAssignedID = "";

        this.selectedAssignedObject = null;
        e.printStackTrace();
        Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
        if (this.mProgress != null) {
            this.mProgress.dismiss();
        }
    }
}

/**
 * Starting needs a fresh fleet selection when the stored day differs from today, or when the
 * profile has no fleet. Because && binds tighter than ||, a null profile skips only the fleet part
 * of the test. For example, last_date at 23:50 yesterday and now 00:10 give different date parts,
 * so getCurrentFleet runs.
 */
private void startTrip(AssignListItems.AssignsJob assignsJob) {
    try {
        long lastDate = SharedPrefers.getLong(requireActivity(), "last_date", 0L);
        Date d1 = DateUtils.getDatePart(new Date(lastDate)).getTime();
        Date d2 = DateUtils.getDatePart(new Date()).getTime();
        DateUtils.daysBetween(d1, d2);
        User dummyUser = UserData.getProfileInfo(requireContext());
        // Only date parts are compared; time of day within the same day never matters.
        if (d1.getTime() != d2.getTime() || dummyUser != null && (!dummyUser.isFleet() || dummyUser.getFleet() == null || dummyUser.getFleet().isEmpty())) {
            getCurrentFleet();
        } else if (assignsJob.getCombineNotes() == null || TextUtils.isEmpty(assignsJob.getCombineNotes())) {
            startJob(assignsJob.getId());
        } else {
            genericDialog(getString(R.string.notes), assignsJob.getCombineNotes(), assignsJob.getId());
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
}

/**
 * Removes the first cached assigned trip whose id matches, ignoring case, from the JSON under
 * "assigned_trips". The JSON is rewritten even when nothing matched. An empty cache or
 * success=false leaves storage untouched, and any parse error is swallowed.
 */
private void deleteOfflineData(String assignId) {
    try {
        String jsonString = SharedPrefers.getString(MyApplication.getApplication(), "assigned_trips", "");
        if (!TextUtils.isEmpty(jsonString)) {
            OffRecordAssignedTrip assignedTrip = new Gson().fromJson(jsonString, OffRecordAssignedTrip.class);
            if (assignedTrip.isSuccess()) {
                int removeIndex = -1;
                for (int i = 0; i < assignedTrip.getAssigns().size(); i++) {
                    if (assignId.equalsIgnoreCase(((OffRecordAssignedTrip.AssignsJob) assignedTrip.getAssigns().get(i)).getId())) {
                        removeIndex = i;
                        break;
                    }
                }
                if (removeIndex > -1) {
                    assignedTrip.getAssigns().remove(assignedTrip.getAssigns().get(removeIndex));
                }
                jsonString = new Gson().toJson(assignedTrip);
                SharedPrefers.saveString(MyApplication.getApplication(), "assigned_trips", jsonString);
                // Posting only when someone listens keeps EventBus from raising a no-subscriber
                // event.
                if (EventBus.getDefault().hasSubscriberForEvent(RefreshSavedReadyTrips.class)) {
                    EventBus.getDefault().post(new RefreshSavedReadyTrips());
                }
            }
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
}

private void showAlertDialog(String message, String title) {
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
    View mView = getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
    alertDialog.setView(mView);
    TextView tvMessage = (TextView) mView.findViewById(R.id.message);
    TextView tvTitle = (TextView) mView.findViewById(R.id.title);
    tvTitle.setText(message);
    tvMessage.setText(title);
    Button btnOk = (Button) mView.findViewById(R.id.ok_btn);
    btnOk.setText(getString(R.string.ok));
    Button btnCancel = (Button) mView.findViewById(R.id.cancel_btn);
    btnCancel.setText(getString(R.string.cancel));
    btnCancel.setVisibility(View.GONE);
    final AlertDialog alert = alertDialog.create();
    btnCancel.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            alert.dismiss();
        }
    });
    btnOk.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            alert.dismiss();
        }
    });
    alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
    alert.show();
}

/**
 * EventBus subscriber with the default posting thread mode, so it may run off the UI thread; hence
 * the runOnUiThread below. Events without a cancel object are ignored.
 */
@Subscribe
public void cancelDialogEvent(CancelDialog event) {
    if (event.getCancelTripObject() != null) {
        showCancelTripDialog(event.getCancelTripObject());
    }
}

/**
 * After this, cancel events are dropped entirely until the flag is set again, including the local
 * DB cleanup and the list refresh.
 */
public void onStop() {
    super.onStop();
    this.isActivityOnTop = false;
}

/**
 * Deletes the local trip and its trail when a job id is present, shows a non-cancelable notice
 * unless dontShowAlert is set, then always reloads the active trips.
 */
private void showCancelTripDialog(final CancelTripObject data) {
    if (isActivityOnTop) {
        System.out.println("----2-----");
        if (requireActivity() != null) {
            requireActivity().runOnUiThread(new Runnable() {
                public void run() {
                    // A null or empty job id skips the DB deletes but still shows the notice and
                    // refreshes.
                    if (data.getJobId() != null && data.getJobId().length() > 0) {
                        SQLiteDatabaseHandler.getHandler(MyApplication.getApplication());
                        SQLiteDatabaseHandler.deleteTripFromDB(MyApplication.getApplication(), data.getJobId());
                        SQLiteDatabaseHandler.deleteTripTrailFromDB(MyApplication.getApplication(), data.getJobId());
                    }
                    if (!data.isDontShowAlert()) {
                        String message = "";
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(WayPointsFragment.this.requireActivity());
                        View mView = WayPointsFragment.this.getLayoutInflater().inflate(R.layout.dialog_layout, null);
                        alertDialog.setView(mView);
                        TextView tvMessage = (TextView) mView.findViewById(R.id.message);
                        TextView tvTitle = (TextView) mView.findViewById(R.id.title);
                        tvTitle.setText("Trip Update");
                        if (data.getPriorityClient() != null) {
                            message = "Member " + data.getPriorityClient().getDisplayName() + " from " + data.getJobOriginAddress() + " has been cancelled & removed.";
                        } else {
                            message = "Trip from " + data.getJobOriginAddress() + " has been cancelled & removed.";
                        }
                        tvMessage.setText(data.getMessage());
                        Button btnOk = (Button) mView.findViewById(R.id.ok_btn);
                        final AlertDialog alertDialog2 = alertDialog.create();
                        alertDialog2.setCancelable(false);
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                alertDialog2.dismiss();
                            }
                        });
                        alertDialog2.show();
                    }
                    WayPointsFragment.this.getActiveTripsList();
                }
            });
        }
    }
}
}
