package driver.cab.com.trips_route;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.gson.Gson;

import driver.cab.com.AccidentialReoprtingModule.dialogs.EmergencyAlertDialog;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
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
import driver.cab.com.event.RefreshAssignList;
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
import driver.cab.com.waypoints.AssignedTripDialog;
import driver.cab.com.waypoints.DropTripDialog;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TripsRouteFragment extends BaseLocationFragment implements
        OnMapReadyCallback, CompoundButton.OnCheckedChangeListener, CancelDropResionDialog.CancelDropResionDialogClickListener ,
        EmergencyAlertDialog.EmergencyAlertDialogClickListener, CancelResionDialog.CancelResionDialogClickListener ,
        GoogleMap.OnMarkerClickListener, AssignedTripDialog.AssignedTripDialogClickListener,
        DropTripDialog.DropTripDialogClickListener, TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo,
        TodaysVehicleDialog.TodaysVehicleDialogClickListener, TripChecklistDialog.TripChecklistDialogClickListener,
        TripsRouteListAdapter.OnAssignJobClickListener {
    public LinearLayout call;
    public LinearLayout notes;
    /**
     * Decides whether fleet selection goes through the odometer step first.
     */
    private boolean showDayStartOdometer;
    private int realOdometer;
    private String barCode;

    public Progress mProgress;

    private String selectedAssignedID;
    /**
     * The job waiting to start after the vehicle, inspection and notes steps. It is cleared when
     * starting fails.
     */
    private AssignListItems.AssignsJob selectedAssignedObject;

    private boolean isActivityOnTop;



    /**
     * Keeps the scanned fleet id and odometer in fields, because the async callbacks and the
     * odometer screen result read them later. Without the odometer step the fleet is selected at
     * once. Otherwise the odometer screen opens, unless dayEndOdometerRequired() first sends it
     * through the daily inspection check.
     */
    @Override
    public void onStartButtonClick(android.app.DialogFragment dialog, Activity activity, View selectedButton, Fleet fleet) {
        dialog.dismiss();
        barCode = fleet.get_id();
        realOdometer = fleet.getRealOdometer();
        if(showDayStartOdometer){
            if (dayEndOdometerRequired()) {
                getCurrentDayOdometerStatus22(fleet);
            }else {
                Intent newintent = new Intent(requireActivity(), ODOMeterReadingActivity.class);
                newintent.putExtra("tag", "NEW");
                newintent.putExtra("bool", false);
                newintent.putExtra("qr_code", barCode);
                newintent.putExtra("real_odometer", realOdometer);
                newintent.putExtra("from_enroute", false);
                startActivityForResult(newintent, 176);
                Utils.print("barcode: " + barCode);
            }
        }else {
            requestSelectedFleets(barCode, String.valueOf(realOdometer));
        }
    }

    private void getCurrentDayOdometerStatus22(Fleet fleet) {
        Utils.showDialogs2(getContext());
        MyApplication application = MyApplication.getApplication();
        RequestAPIs apis = application.getRetrofit().create(RequestAPIs.class);
        // The token is sent with a "JWT " prefix.
        Call<DailyInspectionObject> call = apis.getCurrentDailyInspection("JWT "+ UserData.getToken(requireContext()), fleet.get_id());
        call.enqueue(new Callback<DailyInspectionObject>() {
            @Override
            public void onResponse(Call<DailyInspectionObject> call, Response<DailyInspectionObject> response) {
                DailyInspectionObject inspectionObject = response.body();
                Utils.dissmissdialog();
                // If today's inspection is already on record for this fleet, odometer entry is
                // skipped and the fleet is selected directly. Any other outcome, failure included,
                // opens the odometer screen with request code 176.
                if (response.isSuccessful() && inspectionObject != null && fleet != null &&
                        inspectionObject.getFleet().equalsIgnoreCase(fleet.get_id())) {
                    requestSelectedFleets(barCode, String.valueOf(realOdometer));
                }else {
                    Intent newintent = new Intent(requireActivity(), ODOMeterReadingActivity.class);
                    newintent.putExtra("tag", "NEW");
                    newintent.putExtra("bool", false);
                    newintent.putExtra("qr_code", barCode);
                    newintent.putExtra("real_odometer", realOdometer);
                    newintent.putExtra("from_enroute", false);
                    startActivityForResult(newintent, 176);
                    Utils.print("barcode: " + barCode);
                }
                Utils.dissmissdialog();
            }

            @Override
            public void onFailure(Call<DailyInspectionObject> call, Throwable t) {
                t.printStackTrace();
                Utils.dissmissdialog();
                Intent newintent = new Intent(requireActivity(), ODOMeterReadingActivity.class);
                newintent.putExtra("tag", "NEW");
                newintent.putExtra("bool", false);
                newintent.putExtra("qr_code", barCode);
                newintent.putExtra("real_odometer", realOdometer);
                newintent.putExtra("from_enroute", false);
                startActivityForResult(newintent, 176);
                Utils.print("barcode: " + barCode);
            }
        });
    }
    /**
     * Opens the scanner; its result comes back through onActivityResult with request code 7654.
     */
    @Override
    public void onChooseClick(android.app.DialogFragment dialog, Activity activity, View selectedButton) {
        startActivityForResult(new Intent(getContext(), DecoderActivity.class), 7654);
        dialog.dismiss();
    }

    /**
     * Any earlier progress is dismissed before showing it again, so only one is on screen. The
     * odometer is sent as a string under "realOdometer".
     */
    public void requestSelectedFleets(String name, String odometer) {
        if (mProgress != null) {
            mProgress.dismiss();
        }
        mProgress.show();

        JSONObject params = new JSONObject();
        try {
            params.put("fleetId", name);
            params.put("realOdometer", odometer);
        } catch (Exception e) {
            e.printStackTrace();
        }

        MyApplication application = MyApplication.getApplication();
        RequestAPIs apis = application.getRetrofit().create(RequestAPIs.class);
        Call<SelectFleetResponse> call = apis.requestFleetAPI("JWT "+ UserData.getToken(getContext()), params.toString());
        call.enqueue(new Callback<SelectFleetResponse>() {
            @Override
            public void onResponse(Call<SelectFleetResponse> call, Response<SelectFleetResponse> response) {
                SelectFleetResponse selectFleetResponse = response.body();
                // On success the new fleet id and car details are written into the stored profile
                // before the inspection check, so startTrip sees the fleet flag set. Every outcome
                // dismisses the progress.
                if (selectFleetResponse != null && selectFleetResponse.isSuccess()) {

                    User user = UserData.getProfileInfo(getActivity());

                    user.setFleet(true);
                    user.setFleet(selectFleetResponse.getFleet().get_id());

                    user.setDriverCar(selectFleetResponse.getFleet().getDriverCar());
                    user.setDriverCarColor(selectFleetResponse.getFleet().getDriverCarColor());
                    user.setDriverCarModel(selectFleetResponse.getFleet().getDriverCarModel());
                    user.setDriverCarNumber(selectFleetResponse.getFleet().getDriverCarNumber());
                    // update barcode info to profile
                    UserData.persistProfileInfo(getActivity(), user);

                    Utils.showNotifier(getActivity(), getString(R.string.fleet_updated_successfully), "SUCCESS");

                    showTripChecklistDialog(selectFleetResponse.getFleet());
                } else if (selectFleetResponse != null)
                    Utils.showNotifier(getActivity(), selectFleetResponse.getMessage(), "ERROR");
                else
                    Utils.showNotifier(getActivity(), getString(R.string.error_occured), "ERROR");

                if (mProgress != null)
                    mProgress.dismiss();
            }

            @Override
            public void onFailure(Call<SelectFleetResponse> call, Throwable t) {
                t.printStackTrace();
                Utils.showNotifier(getActivity(), t.getMessage(), "ERROR");
                if (mProgress != null)
                    mProgress.dismiss();
            }
        });
    }
    private void getCurrentDayOdometerStatus(Fleet2 fleet) {
        Utils.showDialogs2(getContext());
        MyApplication application = MyApplication.getApplication();
        RequestAPIs apis = application.getRetrofit().create(RequestAPIs.class);
        Call<DailyInspectionObject> call = apis.getCurrentDailyInspection("JWT "+ UserData.getToken(requireContext()), fleet.get_id());
        call.enqueue(new Callback<DailyInspectionObject>() {
            @Override
            public void onResponse(Call<DailyInspectionObject> call, Response<DailyInspectionObject> response) {
                DailyInspectionObject inspectionObject = response.body();
                Utils.dissmissdialog();
                // An inspection counts only if the call succeeded and its fleet id matches this
                // fleet, ignoring case. Any other result, including a network failure, falls
                // through to the non-cancelable checklist.
                if (response.isSuccessful() && inspectionObject != null && fleet != null &&
                        inspectionObject.getFleet().equalsIgnoreCase(fleet.get_id())) {
                    // Stamping "last_date" with now lets startTrip skip the vehicle and inspection
                    // steps for later jobs today.
                    SharedPrefers.saveLong(getActivity(), "last_date", new DateTime().toDate().getTime());
                    if (selectedAssignedObject != null) {
                        if (selectedAssignedObject.getCombineNotes() != null && !TextUtils.isEmpty(selectedAssignedObject.getCombineNotes()))
                            genericDialog(getString(R.string.notes), selectedAssignedObject.getCombineNotes(), selectedAssignedObject.getId());
                        else
                            startJob(selectedAssignedObject.getId());
                    }

                }else {
                    TripChecklistDialog tripChecklistDialog = TripChecklistDialog.newInstance(
                            TripsRouteFragment.this, getActivity(), getString(R.string.d_veh_ins),
                            getString(R.string.d_ch_lst), fleet);
                    tripChecklistDialog.setCancelable(false);
                    tripChecklistDialog.show(getFragmentManager(), "checklist_dialog");
                }
                Utils.dissmissdialog();
            }

            @Override
            public void onFailure(Call<DailyInspectionObject> call, Throwable t) {
                t.printStackTrace();
                Utils.dissmissdialog();
                TripChecklistDialog tripChecklistDialog = TripChecklistDialog.newInstance(
                        TripsRouteFragment.this, getActivity(), getString(R.string.d_veh_ins),
                        getString(R.string.d_ch_lst), fleet);
                tripChecklistDialog.setCancelable(false);
                tripChecklistDialog.show(getFragmentManager(), "checklist_dialog");
            }
        });
    }

    /**
     * The checklist is shown only if today's inspection for this fleet is not on record.
     */
    public void showTripChecklistDialog(Fleet2 fleet) {
        getCurrentDayOdometerStatus(fleet);
    }

    @Override
    public void onTripChecklistDialogDoneButtonClick(DialogFragment dialog) {
        dialog.dismiss();
        SharedPrefers.saveLong(getActivity(), "last_date", new DateTime().toDate().getTime());
        if (selectedAssignedObject != null) {
            if (selectedAssignedObject.getCombineNotes() != null && !TextUtils.isEmpty(selectedAssignedObject.getCombineNotes()))
                genericDialog(getString(R.string.notes), selectedAssignedObject.getCombineNotes(), selectedAssignedObject.getId());
            else
                startJob(selectedAssignedObject.getId());
        }
    }

    /**
     * Non-cancelable so the driver must choose start, change or skip. It is an android.app dialog,
     * hence the activity's framework fragment manager.
     */
    public void showTodaysVehicleDialog(Activity activity, AssignListItems.AssignsJob assignsJob) {
        if (activity != null) {
            TodaysVehicleDialog todaysVehicleDialog = TodaysVehicleDialog.newInstance(TripsRouteFragment.this, activity);
            todaysVehicleDialog.setCancelable(false);
            todaysVehicleDialog.show(activity.getFragmentManager(), "vehicle_dialog");
        }
    }

    /**
     * Resetting "last_date" to 0 makes the next startTrip go through fleet selection again.
     */
    @Override
    public void onSkipButtonClick(android.app.DialogFragment dialog, Activity activity, View selectedButton) {
        dialog.dismiss();
        SharedPrefers.saveLong(getActivity(), "last_date", 0L);
    }

    /**
     * Same scanner request as onChooseClick, so both results are handled under 7654.
     */
    @Override
    public void onChangeButtonClick(android.app.DialogFragment dialog, Activity activity, View selectedButton) {
        startActivityForResult(new Intent(getContext(), DecoderActivity.class), 7654);
        dialog.dismiss();
    }

    /**
     * One-button dialog: cancel is hidden, so OK is the only way forward.
     */
    private void genericDialog(String stauts, String message, String id) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        View v = getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);

        dialog.setView(v);

        TextView txtMessage = (TextView) v.findViewById(R.id.message);
        TextView txtTitle = (TextView) v.findViewById(R.id.title);

        txtTitle.setText(stauts);
        txtMessage.setText(message);

        Button btnYes = (Button) v.findViewById(R.id.ok_btn);
        btnYes.setText(getString(R.string.ok));

        Button btnNo = (Button) v.findViewById(R.id.cancel_btn);

        btnNo.setText(getString(R.string.cancel));

        btnNo.setVisibility(View.GONE);

        AlertDialog alertDialog = dialog.create();

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });


        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                // The OK action depends on the title. "accepted", matched ignoring case, updates
                // the assignment; any other title, such as the notes title, starts the job.
                if (stauts.equalsIgnoreCase("accepted")) {
                    updateAssignList(id, "", "accepted");
                } else {
                    startJob(id);
                }
            }
        });

        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();

    }

    private void startJob(String id) {

        if (mProgress != null) {
            mProgress.dismiss();
        }

        mProgress.show();


        try {
            selectedAssignedID = id;
            JSONObject params = new JSONObject();

            Location location = LocationUtils.checkLocationPoints();

            params.put("latitude", location.getLatitude());
            params.put("longitude", location.getLongitude());
            params.put("assignId", id);

            // selectedAssignedID is set before the emit so the job being started can be identified
            // afterwards. Only a failed emit or an exception dismisses the progress here; a
            // successful emit leaves it showing.
            boolean emitted = WebIO.getInstance().emit("startAssignedJobv2", params);

            if (!emitted) {
                selectedAssignedID = "";
                selectedAssignedObject = null;
                Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
                if (mProgress != null) {
                    mProgress.dismiss();
                }
            }
        } catch (Exception e) {
            selectedAssignedID = "";
            selectedAssignedObject = null;
            e.printStackTrace();
            Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
            if (mProgress != null) {
                mProgress.dismiss();
            }
        }


    }

    /**
     * Starts a job only when the vehicle steps are already done today. The date part of
     * "last_date" must equal today's, and the stored profile must be missing or carry the fleet
     * flag with a non-empty fleet id. A "last_date" of 0 (set on skip) never matches today, so
     * that case always goes through getCurrentFleet.
     */
    private void startTrip(AssignListItems.AssignsJob data) {
        long last_date = SharedPrefers.getLong(getActivity(), "last_date", 0L);

        Date current_date_saved = DateUtils.getDatePart(new Date(last_date)).getTime();

        Date current_date = DateUtils.getDatePart(new Date()).getTime();

        DateUtils.daysBetween(current_date_saved, current_date);

        User user = UserData.getProfileInfo(requireContext());
        if (current_date_saved.getTime() == current_date.getTime() && (user == null || (user.isFleet() && (user.getFleet() != null && !user.getFleet().isEmpty()))))  {
            if (data.getCombineNotes() != null && !TextUtils.isEmpty(data.getCombineNotes()))
                genericDialog(getString(R.string.notes), data.getCombineNotes(), data.getId());
            else
                startJob(data.getId());
        } else {
            getCurrentFleet(data);
        }
    }

    /**
     * Removes the first saved assignment whose id matches, ignoring case, then rewrites
     * "assigned_trips". Nothing is written when the saved record is not marked successful, and
     * unreadable JSON is swallowed. The refresh event is posted only when a subscriber exists.
     */
    private void deleteOfflineData(String id) {
        try {
            String savedTrips = SharedPrefers.getString(MyApplication.getApplication(), "assigned_trips", "");
            if (!TextUtils.isEmpty(savedTrips)) {
                String offlineReport = "";
                Gson gson = new Gson();
                OffRecordAssignedTrip offRecordAssignedTrip = gson.fromJson(savedTrips, OffRecordAssignedTrip.class);
                if (offRecordAssignedTrip.isSuccess()) {
                    int index = -1;
                    for (int i = 0; i < offRecordAssignedTrip.getAssigns().size(); i++) {
                        OffRecordAssignedTrip.AssignsJob assignsJob = offRecordAssignedTrip.getAssigns().get(i);
                        if (id.equalsIgnoreCase(assignsJob.getId())) {
                            index = i;
                            break;
                        }
                    }
                    if (index > -1) {
                        offRecordAssignedTrip.getAssigns().remove(offRecordAssignedTrip.getAssigns().get(index));
                    }
                    offlineReport = gson.toJson(offRecordAssignedTrip);
                    SharedPrefers.saveString(MyApplication.getApplication(), "assigned_trips", offlineReport);
                    // Posting only with a listener present keeps an event with no receiver from
                    // being posted.
                    if (EventBus.getDefault().hasSubscriberForEvent(RefreshSavedReadyTrips.class)) {
                        EventBus.getDefault().post(new RefreshSavedReadyTrips());
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Information only: OK just dismisses.
     */
    private void showAlertDialog(String stauts, String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        View v = getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);

        dialog.setView(v);

        TextView txtMessage = (TextView) v.findViewById(R.id.message);
        TextView txtTitle = (TextView) v.findViewById(R.id.title);

        txtTitle.setText(stauts);
        txtMessage.setText(message);

        Button btnYes = (Button) v.findViewById(R.id.ok_btn);
        btnYes.setText(getString(R.string.ok));

        Button btnNo = (Button) v.findViewById(R.id.cancel_btn);

        btnNo.setText(getString(R.string.cancel));

        btnNo.setVisibility(View.GONE);

        AlertDialog alertDialog = dialog.create();

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }
    /**
     * EventBus may deliver on the posting thread, so the list reload is moved to the UI thread.
     * requireActivity() throws if the fragment is detached.
     */
    @Subscribe
    public void onRefreshAssignTrip(RefreshAssignList refreshAssignList) {
        requireActivity().runOnUiThread(this::getActiveTripsList);
    }

    /**
     * Events with no trip object are ignored.
     */
    @Subscribe
    public void cancelDialogEvent(CancelDialog cancelDialog) {
        if (cancelDialog.getCancelTripObject() != null)
            showCancelTripDialog(cancelDialog.getCancelTripObject());
    }


    /**
     * Marks the fragment as no longer in the foreground.
     */
    @Override
    public void onStop() {
        super.onStop();
        isActivityOnTop = false;
    }
}
