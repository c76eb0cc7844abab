package driver.cab.com.ui.fragments;
import android.app.Activity;
import android.location.Location;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;

import driver.cab.com.DispatcherModule.models.CtcMarketObject;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.database.TripObject;
import driver.cab.com.communication.models.CustomLocation;
import driver.cab.com.communication.models.FareParameters;
import driver.cab.com.communication.models.ServerFareCalculation;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.communication.response.SelectFleetResponse;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.CtcTripDialog;
import driver.cab.com.dialog.MapFilterDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.dialog.ReadyTripDialog;
import driver.cab.com.dialog.TourDialog;
import driver.cab.com.models.OffRecordAssignedTrip;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.misc.CarAnimationHandler;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.GPSService;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.NetworkStateReceiver;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Map screen fragment. It posts the driver's location over the socket, opens trip screens and
 * dialogs from marker taps, and handles claiming CTC trips and requesting a fleet from a scanned
 * code.
 */
public class MainFragment extends Fragment implements OnMapReadyCallback, View.OnClickListener, GoogleMap.OnMarkerClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener, CompoundButton.OnCheckedChangeListener, ReadyTripDialog.ReadyTripDialogClickListener,
        CancelResionDialog.CancelResionDialogClickListener, CarAnimationHandler.MyMarkerClickListener, MapFilterDialog.MapFilterDialogClickListener, TourDialog.TourDialogClickListener,
        CtcTripDialog.CtcTripDialogClickListener {

    private List<CtcMarketObject> ctcMarketObjectList;
    private List<LatLng> latLngList;

    private boolean forcedAcceptTrips = false;

    public List<AssignListItems.AssignsJob> markedTripsList = new ArrayList<>();
    public List<AssignListItems.AssignsJob> expiringTripsList = new ArrayList<>();
    public List<AssignListItems.AssignsJob> assignedTripsList = new ArrayList<>();

    private List<OffRecordAssignedTrip.AssignsJob> savedReadyTrips = new ArrayList<>();

    LatLngBounds.Builder builder = new LatLngBounds.Builder();
    private String barCode;

    /**
     * Sends one location update now. It returns without sending anything when there is no context
     * or no last known location.
     */
    public void emitLocForcefully() {
        if (getContext() == null) return;
        Location location = LocationUtils.getLastKnownLocation(getContext());
        if (location == null) {
            return;
        }
        // This one timestamp is used both as every trip's etaUTC and as the update's "time", so
        // all of them match.
        String currentTime = DateUtils.dateToISO(new Date());
        List<TripObject> tripsIds = SQLiteDatabaseHandler.getActiveTripIDsFromDB(requireContext());
        JSONArray onGoingJobJSONArray = new JSONArray();
        if (tripsIds != null && tripsIds.size() > 0) {
            for (int i = 0; i < tripsIds.size(); i++) {
                // Each stored trip keeps its details as a JSON string in jobInfo, which is parsed
                // here to read the trip id and company type.
                TripInfo tripInfo = new Gson().fromJson(tripsIds.get(i).getJobInfo(), TripInfo.class);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("etaUTC", currentTime);
                    jsonObject.put("tripId", tripInfo.getTripId());
                    jsonObject.put("companyType", tripInfo.getCompanyType());
                    onGoingJobJSONArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        JSONObject jsonObject = new JSONObject();
        JSONObject coordObject = new JSONObject();

        double lat = location.getLatitude();
        lat = Utils.roundToFourDigit(lat);
        double lng = location.getLongitude();
        lng = Utils.roundToFourDigit(lng);

        float brg = location.getBearing();
        boolean hasBrg = location.hasBearing();

        try {
            jsonObject.put("latitude", lat);
            jsonObject.put("longitude", lng);
            jsonObject.put("bearing", brg);
            jsonObject.put("accuracy", location.getAccuracy());
            jsonObject.put("alt", location.getAltitude());
            jsonObject.put("speed", GPSService.speed);
            jsonObject.put("hasBearing", hasBrg);
            jsonObject.put("time", currentTime);

            // The "trips" key is left out entirely, rather than sent as an empty array, when there
            // are no active trips.
            if (onGoingJobJSONArray.length() > 0) {
                jsonObject.put("trips", onGoingJobJSONArray);
            }

            // Only a dispatcher profile (role compared case-insensitively) also asks for nearby
            // drivers, and that request goes out before the location update.
            if (u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
                coordObject.put("latitude", lat);
                coordObject.put("longitude", lng);
                // This time comes from the fix itself (location.getTime()), while updateLocation
                // uses the current time.
                coordObject.put("time", "" + DateUtils.ConvertDateToDateTime(new Date(location.getTime())));

                WebIO.getInstance().emit("getDispatchNearByDrivers", coordObject);
            }

            WebIO.getInstance().emit("updateLocation", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private Marker selectedReadyMarker = null;
    private Marker selectedExpiringMarker = null;

    /**
     * Each marker's title holds, as a decimal string, its index in the list its tag names. A title
     * that is not a number throws NumberFormatException. Tags that are CustomLocation objects
     * never match the trip branches.
     */
    @Override
    public void onMyMarkerClickListener(Marker marker) {
        marker.hideInfoWindow();
        if (marker.getTitle() != null) {
            int index = Integer.parseInt(marker.getTitle());
            if (marker.getTag() != null && !(marker.getTag() instanceof CustomLocation) && marker.getTag().equals("ready_trip")) {
                if (markedTripsList != null && markedTripsList.size() > 0) {
                    // Only one of the ready and expiring selections is set at a time, so the
                    // dialog callbacks know which kind of marker was tapped.
                    selectedReadyMarker = marker;
                    selectedExpiringMarker = null;
                    showReadyTripDialog(markedTripsList.get(index));
                }
            } else if (marker.getTag() != null && !(marker.getTag() instanceof CustomLocation) && marker.getTag().equals("assigned_trip")) {
                if (assignedTripsList != null && assignedTripsList.size() > 0) {
                    // A group id that is null, the literal text "null" or empty counts as absent.
                    // Only trips with a real group id open the line trips screen.
                    if (assignedTripsList.get(index).getGroupId() != null &&
                            !assignedTripsList.get(index).getGroupId().equalsIgnoreCase("null") &&
                            !assignedTripsList.get(index).getGroupId().isEmpty()) {
                        ActivityUtils.startLineTripsScreen(getContext(), assignedTripsList.get(index).getGroupId());
                    } else {
                        ActivityUtils.startAssignJobDetail(getContext(), assignedTripsList.get(index).getId(), forcedAcceptTrips, index);
                    }
                }
            } else if (marker.getTag() != null && !(marker.getTag() instanceof CustomLocation) && marker.getTag().equals("expiring_trip")) {
                if (expiringTripsList != null && expiringTripsList.size() > 0) {
                    selectedExpiringMarker = marker;
                    selectedReadyMarker = null;
                    showReadyTripDialog(expiringTripsList.get(index));
                }
            } else if (marker.getTag() != null && !(marker.getTag() instanceof CustomLocation) && marker.getTag().equals("saved_trip")) {

                // When offline, the saved trip opens from its track id instead of the urgent or
                // assigned detail screens.
                if (Utils.isInternetAvailable(getActivity())) {

                    if (savedReadyTrips.get(index).isUrgentTrip()) {
                        ServerFareCalculation urgentFareCalculationObj = new ServerFareCalculation();
                        String userId = savedReadyTrips.get(index).getId();

                        urgentFareCalculationObj.setUserId(userId);

                        urgentFareCalculationObj.setName(savedReadyTrips.get(index).getPriorityClient().getDisplayName());
                        urgentFareCalculationObj.setContactNo(savedReadyTrips.get(index).getPriorityClient().getContactNumber());

                        FareParameters.JobPickUpBean pickupBean = new FareParameters.JobPickUpBean();

                        List<Double> pickupBeanCoords = new ArrayList<>();
                        pickupBeanCoords.add(Double.valueOf(savedReadyTrips.get(index).getJobOriginLatitude()));
                        pickupBeanCoords.add(Double.valueOf(savedReadyTrips.get(index).getJobOriginLongitude()));

                        pickupBean.setAddress(savedReadyTrips.get(index).getJobOriginAddress());
                        pickupBean.setCoords(pickupBeanCoords);

                        urgentFareCalculationObj.setPickUpBean(pickupBean);
                        urgentFareCalculationObj.setPickUpTime(savedReadyTrips.get(index).getAppointmentTime());
                        urgentFareCalculationObj.setUrgentTrip(true);
                        // The current time in milliseconds serves as the alarm id, so each tap
                        // gets a new id.
                        urgentFareCalculationObj.setAlarmId(DateTime.now().getMillis());
                        // Offered trips open the urgent detail screen with flags (false, true,
                        // false); every other status uses (true, false, false).
                        if (savedReadyTrips.get(index).getJobStatus().equalsIgnoreCase("offered")){
                            ActivityUtils.startUrgentTripDetailActivity(getContext(), urgentFareCalculationObj, false, true, false);
                        }else {
                            ActivityUtils.startUrgentTripDetailActivity(getContext(), urgentFareCalculationObj, true, false, false);
                        }
                    } else {
                        ActivityUtils.startAssignJobDetail(getContext(), savedReadyTrips.get(index).getId(), forcedAcceptTrips, index);
                    }
                } else {
                    ActivityUtils.startOffRecordTripDetailActivity(getContext(), savedReadyTrips.get(index).getTrackId());
                }
            } else if (marker.getTag() != null && marker.getTag().equals("ctc_trip")) {
                if (ctcMarketObjectList != null && ctcMarketObjectList.size() > 0) {
                    // This parses the same title as index, so ctcIndex and index are equal.
                    int ctcIndex = Integer.parseInt(marker.getTitle());
                    showCtcTripDialog(index, ctcMarketObjectList.get(ctcIndex));
                }
            }
        }
    }

    public void showCtcTripDialog(int listIndex, CtcMarketObject ctcObject) {
        // The CTC dialog uses the support FragmentManager, while the ready trip dialog is a
        // platform DialogFragment shown through getFragmentManager(). Each dialog type needs its
        // matching manager.
        DialogFragment newFragment = CtcTripDialog.newInstance(this, requireActivity(), null, listIndex, ctcObject);
        newFragment.show(requireActivity().getSupportFragmentManager(), "ctc_dialog");
    }

    @Override
    public void onCtcCloseButtonClick(DialogFragment dialog, Activity activity, View view) {
        dialog.dismiss();
    }

    @Override
    public void onCtcClaimButtonClick(DialogFragment dialog, Activity activity, View view, int listIndex, CtcMarketObject ctcObject) {
        // The claim dialog closes before the confirmation opens, so only one of them is on screen.
        dialog.dismiss();
        showConfirmationDialog(listIndex, ctcObject);
    }

    public void showConfirmationDialog(int listIndex, CtcMarketObject ctcObject) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_confrimation, null);
        alertDialog.setView(dialogView);

        TextView message = dialogView.findViewById(R.id.message);
        TextView title = dialogView.findViewById(R.id.title);
        title.setText(getString(R.string.alert));

        // For a standing order, the message lists the recurring days and both legs, because
        // claiming commits to every scheduled day.
        if (ctcObject.isStandingOrder()) {
            String reoccurringDays = getDays(ctcObject.getStandingOrderDays());

            String legs = "Leg A: " + ctcObject.getPickupTime() + " - " + ctcObject.getPickupAddress() +
                    "<br>Led B: " + ctcObject.getAppointmentTime() + " - " + ctcObject.getDropoffAddress();

            String s = "<font color=#EE0202>You are claiming a standing order trip.<br>By doing so, you are agreeing to take the standing order on all scheduled days which are: " +
                    reoccurringDays + "</font> <font color=#000000><br><br>" + legs + "</font><font color=#EE0202><br><br>WARNING:</font> <font color=#000000>If you reroute these trips once you have claimed them, your ability to use this feature may be suspended. Are you sure you want to claim these trips?</font>";
            message.setText(Html.fromHtml(s));
        } else {
            String s = "<font color=#EE0202>WARNING:</font> <font color=#000000>If you reroute these trips once you have claimed them, your ability to use this feature may be suspended. Are you sure you want to claim these trips?</font>";
            message.setText(Html.fromHtml(s));
        }
        Button okButton = (Button) dialogView.findViewById(R.id.ok_btn);
        Button cancelButton = (Button) dialogView.findViewById(R.id.cancel_btn);

        okButton.setText(getString(R.string.yes));
        cancelButton.setText(getString(R.string.no));

        final AlertDialog alert = alertDialog.create();
        // The dialog can't be dismissed from outside; only the yes or no buttons close it.
        alert.setCancelable(false);

        cancelButton.setOnClickListener(v -> alert.dismiss());

        okButton.setOnClickListener(v -> {
            alert.dismiss();
            claimCTCTripViaAPI(listIndex, ctcObject);
        });

        // A transparent window background lets the inflated layout's own background show.
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();
    }

    /**
     * Converts a comma separated list of day numbers (1 = Sunday ... 7 = Saturday)
     * into short day names, or "N/A" when nothing is given.
     */
    private String getDays(String daysApi) {
        String convertedDays;
        HashMap<String, String> daysMap = new HashMap<>();
        daysMap.put("1", "Sun");
        daysMap.put("2", "Mon");
        daysMap.put("3", "Tue");
        daysMap.put("4", "Wed");
        daysMap.put("5", "Thu");
        daysMap.put("6", "Fri");
        daysMap.put("7", "Sat");

        if (daysApi != null && daysApi.length() > 0) {

            StringBuilder sb = new StringBuilder(daysApi);

            String[] isSelected = daysApi.split(",");
            // For input "," the split returns no elements. The builder then keeps the raw input,
            // and "," is returned unchanged.
            if (isSelected.length > 0) {
                sb = new StringBuilder();
                for (int i = 0; i < isSelected.length; i++) {
                    // Tokens other than "1" to "7" become empty, and spaces are not trimmed. For
                    // example, "2,4,6" gives "Mon,Wed,Fri", while "1, 2" gives "Sun," because " 2"
                    // matches no case.
                    String day = "";
                    switch (isSelected[i]) {
                        case "1":
                            day = "Sun";
                            break;
                        case "2":
                            day = "Mon";
                            break;
                        case "3":
                            day = "Tue";
                            break;
                        case "4":
                            day = "Wed";
                            break;
                        case "5":
                            day = "Thu";
                            break;
                        case "6":
                            day = "Fri";
                            break;
                        case "7":
                            day = "Sat";
                            break;
                    }
                    if (i < (isSelected.length - 1)) {
                        sb.append(day).append(",");
                    } else {
                        sb.append(day);
                    }
                }
            }

            convertedDays = sb.toString();

            // This happens when every token is unrecognised. For example, "9" gives "" and so
            // "N/A".
            if (convertedDays.isEmpty()) {
                convertedDays = "N/A";
            }

        } else {
            convertedDays = "N/A";
        }

        return convertedDays;
    }

    private HashMap<String, Marker> ctcTripsMarkers;

    public void claimCTCTripViaAPI(int listIndex, CtcMarketObject ctcObject) {
        if (mProgress != null) mProgress.dismiss();
        mProgress.show();

        RequestAPIs api = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        JSONObject obj = new JSONObject();
        try {
            // The server expects the key spelled "TriplegId".
            obj.put("TriplegId", ctcObject.getTripLegId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The auth header is the stored token prefixed with "JWT ".
        Call<CommonResponse> call = api.claimCTCTrip("JWT " + UserData.getToken(getContext()), obj.toString());
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.isSuccessful()) {
                    CommonResponse commonResponse = response.body();
                    if (commonResponse != null) {
                        showAlert(commonResponse.getMessage());
                    } else {
                        showAlert(response.message());
                    }
                    // The index is checked against the current list size, since the list can
                    // change while the dialogs are open.
                    if (ctcMarketObjectList != null && ctcMarketObjectList.size() > listIndex) {
                        if (ctcTripsMarkers != null) {
                            Marker curMarker = ctcTripsMarkers.get(ctcMarketObjectList.get(listIndex).getTripLegId());
                            if (curMarker != null) {
                                // The marker's position is read and dropped from latLngList before
                                // the marker itself is removed.
                                if (latLngList != null && latLngList.size() > 0) {
                                    latLngList.remove(curMarker.getPosition());
                                }
                                curMarker.remove();
                                ctcTripsMarkers.remove(ctcMarketObjectList.get(listIndex).getTripLegId());
                            }
                        }
                        // Removing the entry shifts the indices of later entries, and marker
                        // titles hold those indices, so the CTC markers are added again
                        // afterwards.
                        ctcMarketObjectList.remove(listIndex);
                        addCTCTripsMarkers();
                    }
                } else {
                    try {
                        // The error body is expected to be JSON with a "message" field. Any
                        // failure to read or parse it shows the exception message instead.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        showAlert(jObjError.getString("message"));
                    } catch (Exception e) {
                        showAlert(e.getMessage());
                    }
                }
                if (mProgress != null) mProgress.dismiss();
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                t.printStackTrace();
                if (mProgress != null) mProgress.dismiss();
                showAlert(t.getMessage());
            }
        });
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        onMyMarkerClickListener(marker);
        // Returning true consumes the tap, so the map's default behaviour of showing the info
        // window and moving the camera does not run.
        return true;
    }

    public void showReadyTripDialog(AssignListItems.AssignsJob assignsJob) {
        android.app.DialogFragment newFragment = ReadyTripDialog.newInstance(this, getActivity(), assignsJob);
        newFragment.show(getActivity().getFragmentManager(), "ready_dialog");
    }

    @Override
    public void onReadyCloseButtonClick(android.app.DialogFragment dialog, Activity activity, View view) {
        dialog.dismiss();
        // Closing without an action clears the pending assign id and both marker selections.
        assignId = "";
        selectedReadyMarker = null;
        selectedExpiringMarker = null;
    }

    @Override
    public void onReadyFwdButtonClick(android.app.DialogFragment dialog, Activity activity, View view, AssignListItems.AssignsJob assignsJob) {
        dialog.dismiss();

        assignId = "";
        selectedReadyMarker = null;
        selectedExpiringMarker = null;

        ActivityUtils.startAssignDriverListActivityResult(getActivity(),
                assignsJob.getId(), assignsJob.getJobType(), true, false,
                assignsJob.getJobOriginLatitude(), assignsJob.getJobOriginLongitude(), assignsJob.getPreSpecialRate(),
                assignsJob.getSpecialRate(), false, assignsJob.getServiceArea(), assignsJob.getFundingSource(), assignsJob.getSpaceType(),
                assignsJob.getScheduleTime(), assignsJob.getMilage(), assignsJob.getJobOriginAddress(),
                assignsJob.getJobDestinationLatitude(), assignsJob.getJobDestinationLongitude(), assignsJob.getJobDestinationAddress(),
                assignsJob.getAppointmentTime());
    }

    private String assignId = "";

    @Override
    public void onReadyCancelButtonClick(android.app.DialogFragment dialog, Activity activity, View view, AssignListItems.AssignsJob assignsJob) {
        dialog.dismiss();
        // The assign id is kept for the drop/forward dialog that follows, which acts on this job.
        this.assignId = assignsJob.getId();
        showTripDropFwdDialog();
    }

    /**
     * The status is sent under both "jobStatus" and "status". changeReason is added only when
     * reasonId is non-empty. If the socket emit fails, an error is shown.
     */
    private void updateAssignList(String assignId, String reasonId, String status) {
        mProgress.show();
        try {
            JSONObject obj = new JSONObject();
            obj.put("jobStatus", status);
            obj.put("status", status);
            obj.put("assignId", assignId);
            if (!reasonId.equalsIgnoreCase(""))
                obj.put("changeReason", reasonId);
            boolean isEmitted = WebIO.getInstance().emit("updateAssignedJob", obj);
            if (!isEmitted)
                Utils.showError(getView(), getString(R.string.error_occured));
        } catch (Exception e) {
            e.printStackTrace();
            if (mProgress != null) mProgress.dismiss();
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    private Progress mProgress;
    private User u;
    private int realOdometer;

    /**
     * A new Progress is created on every call, replacing the previous one held in mProgress.
     */
    public void requestFleetsCallBackFromScanner(String code) {

        mProgress = new Progress();
        mProgress.make(getContext());
        mProgress.setMessage("Requesting fleet...");
        mProgress.show();

        JSONObject obj = new JSONObject();
        try {
            obj.put("fleetId", code);
        } catch (Exception e) {
            e.printStackTrace();
        }

        MyApplication app = MyApplication.getApplication();
        RequestAPIs builder = app.getRetrofit().create(RequestAPIs.class);
        Call<SelectFleetResponse> request = builder.requestFleetInfoAPI("JWT " + UserData.getToken(getContext()), obj.toString());
        request.enqueue(new Callback<SelectFleetResponse>() {
            @Override
            public void onResponse(Call<SelectFleetResponse> call, Response<SelectFleetResponse> response) {
                try {
                    if (response != null) {
                        SelectFleetResponse selectFleetResponse = response.body();
                        if (selectFleetResponse != null && selectFleetResponse.isSuccess()) {
                            // If the fragment is no longer attached, the fleet result is dropped
                            // and nothing further is requested.
                            if (getActivity() != null) {

                                if (mProgress != null) mProgress.dismiss();

                                barCode = selectFleetResponse.getFleet().get_id();

                                realOdometer = selectFleetResponse.getFleet().getRealOdometer();

                                // The odometer reading is sent as text. For example, 12345 becomes
                                // "12345".
                                requestSelectedFleets(barCode, realOdometer + "");
                            }

                        } else {
                            showAlert(selectFleetResponse != null ? selectFleetResponse.getMessage() : "Error Occurred!");
                        }

                    }else {
                        showAlert("Error Occurred!");
                    }

                    // The progress is dismissed on every response path, including after the
                    // success branch has already dismissed it.
                    if (mProgress != null) mProgress.dismiss();


                } catch (Exception e) {
                    // Exceptions thrown while handling the response are only printed; no alert is
                    // shown for them.
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(Call<SelectFleetResponse> call, Throwable t) {
                t.printStackTrace();
                showAlert(t.getMessage());
                if (mProgress != null) mProgress.dismiss();

            }
        });
    }
}
