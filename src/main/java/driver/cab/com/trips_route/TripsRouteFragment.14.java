package driver.cab.com.trips_route;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;

import driver.cab.com.AccidentialReoprtingModule.dialogs.EmergencyAlertDialog;
import driver.cab.com.DynamicFareModule.models.JobParamsBean;
import driver.cab.com.DynamicFareModule.models.TrackInfoJobBean;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.dialog.CancelDropResionDialog;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.dialog.TodaysVehicleDialog;
import driver.cab.com.dialog.TodaysVehicleDialogTwo;
import driver.cab.com.dialog.TripChecklistDialog;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.AddTollActivity;
import driver.cab.com.ui.fragments.BaseLocationFragment;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.Utils;
import driver.cab.com.waypoints.AssignedTripDialog;
import driver.cab.com.waypoints.DropTripDialog;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Route screen for the driver's trips. It merges live trips, assigned jobs and finished jobs into
 * one time-ordered list of stops for the map and the list, and sends trip status changes over the
 * WebIO socket.
 */
public class TripsRouteFragment extends BaseLocationFragment implements OnMapReadyCallback, CompoundButton.OnCheckedChangeListener,
        CancelDropResionDialog.CancelDropResionDialogClickListener,
        EmergencyAlertDialog.EmergencyAlertDialogClickListener,
        CancelResionDialog.CancelResionDialogClickListener,
        GoogleMap.OnMarkerClickListener,
        AssignedTripDialog.AssignedTripDialogClickListener,
        DropTripDialog.DropTripDialogClickListener, TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo, TodaysVehicleDialog.TodaysVehicleDialogClickListener
        , TripChecklistDialog.TripChecklistDialogClickListener, TripsRouteListAdapter.OnAssignJobClickListener {

    /**
     * Rebuilt as a new list on every emitAssignList call, so stale assigns never survive a
     * refresh.
     */
    public List<AssignListItems.AssignsJob> assignedTripsList;
    public Progress mProgress;
    @BindView(R.id.empty)
    LinearLayout empty;
    LinearLayout l1;
    List<AssignListItems.AssignsJob> finishedTripsList;
    LatLngBounds.Builder builder;
    String jobId;
    TripInfo selectedTrip;
    private TripsRouteListAdapter adapter;
    private AlertDialog alertDialog;
    /**
     * Each entry yields a pickup stop and, unless it is a break trip, a drop-off stop in
     * combinedTripsList.
     */
    private List<TripInfo> tripsList = new ArrayList<>();
    private boolean memNotVisible;
    private double latitude;
    private double longitude;
    private List<TripObjectCombined> combinedTripsList;
    /**
     * When true, start and finish events also carry distance and duration taken from the trip's
     * TrackInfoJobBean.
     */
    private boolean calculateLocalMiles = false;
    /**
     * Passed to setupCardViews after each refresh so the card selection follows the chosen marker.
     */
    private int selectedMapMarkerIndex;

    /**
     * Stores the visibility flag first, even when the device is offline and nothing is sent. With
     * no job on the trip, the current jobId field is sent instead of the job's own id.
     */
    public void memberNotVisible(TripInfo type, boolean isvisible) {

        memNotVisible = isvisible;
        if (type != null) {
            if(type.getJob() != null) {
                // Offline: the selected trip and jobId are cleared so no later action works on
                // this trip, and nothing is emitted.
                if (!Utils.isOnline(getContext(), WebIO.getInstance().connected())) {

                    selectedTrip = null;
                    jobId = "";
                    System.out.println("==null in mem not visible");
                    Utils.showNotifier(requireActivity(), getString(R.string.cur_off), "ERROR");
                    return;
                }
                JSONObject object = new JSONObject();
                try {
                    object.put("jobId", type.getJob().getId());
                    object.put("assignId", type.get_id());
                    object.put("memberNotVisible", isvisible);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (mProgress != null) mProgress.dismiss();
                mProgress.show();

                WebIO.getInstance().emit("memberVisibility", object);
            }else{
                if (!Utils.isOnline(getContext(), WebIO.getInstance().connected())) {

                    selectedTrip = null;
                    jobId = "";
                    System.out.println("==null in mem not visible");
                    Utils.showNotifier(requireActivity(), getString(R.string.cur_off), "ERROR");
                    return;
                }
                JSONObject object = new JSONObject();
                try {
                    object.put("jobId", jobId);
                    object.put("assignId", type.get_id());
                    object.put("memberNotVisible", isvisible);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (mProgress != null) mProgress.dismiss();
                mProgress.show();

                WebIO.getInstance().emit("memberVisibility", object);
            }

        } else {
            if (!Utils.isOnline(getContext(), WebIO.getInstance().connected())) {

                selectedTrip = null;
                jobId = "";
                System.out.println("==null in mem not visible");
                Utils.showNotifier(requireActivity(), getString(R.string.cur_off), "ERROR");
                return;
            }
            JSONObject object = new JSONObject();
            try {
                object.put("jobId", jobId);
                object.put("assignId", type.get_id());
                object.put("memberNotVisible", isvisible);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (mProgress != null) mProgress.dismiss();
            mProgress.show();

            WebIO.getInstance().emit("memberVisibility", object);
        }
    }

    /**
     * The selected trip and jobId are set before the toll screen opens, so later handlers in this
     * fragment act on the same trip. The extra keys must match what AddTollActivity reads.
     */
    public void startTollActivity(TripInfo type) {
        selectedTrip = type;
        jobId = selectedTrip.getId();
        System.out.println("====>>>33" + selectedTrip);
        System.out.println("====>>>33" + jobId);
        Intent intent = new Intent(requireContext(), AddTollActivity.class);
        intent.putExtra("jobtypetoll", selectedTrip.getJobType());
        intent.putExtra("id54", selectedTrip.getId());
        startActivityForResult(intent, AddTollActivity.REQUEST_RESULT);
    }

    /**
     * Returns the socket emit result, so false means the status was not sent. The tone plays
     * before the emit whether or not it succeeds.
     */
    public boolean jobStartFinish(TripInfo info, String status, String jobid, String dvImage) {

        if (mProgress != null) mProgress.dismiss();
        mProgress.show();
        JSONObject object = new JSONObject();
        try {
            object.put("jobStatus", status);
            object.put("jobId", jobid);
            // eventInfo is added only when local miles are on and the trip already has a started
            // bean. Otherwise the server gets status, id and location only.
            if (calculateLocalMiles) {
                if (info != null && info.getTrackInfoJobBean() != null &&
                        info.getTrackInfoJobBean().getJobStartedBean() != null) {
                    JSONObject eventInfo = new JSONObject();
                    eventInfo.put("distanceValue", info.getTrackInfoJobBean().getJobStartedBean().getDistance());
                    eventInfo.put("durationValue", info.getTrackInfoJobBean().getJobStartedBean().getDuration());
                    object.put("eventInfo", eventInfo);
                }
            }
            // An empty or null driver-vehicle image is left out rather than sent as an empty
            // field.
            if (dvImage != null && !dvImage.isEmpty()) {
                object.put("dvImage", dvImage);
            }
            // A JSONException stops the remaining puts, but the partly filled object is still
            // emitted.
            object = addLocation(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Utils.playStatusChangeTone(MyApplication.getApplication());
        return WebIO.getInstance().emit("dispatchInformationv2", object);
    }

    /**
     * The dialog is not cancelable, so a trip starts only after the driver confirms the checklist.
     */
    public void showWavTripChecklistDialog() {

        TripChecklistDialog dialog = TripChecklistDialog.newInstance(new TripChecklistDialog.TripChecklistDialogClickListener() {
                    @Override
                    public void onTripChecklistDialogDoneButtonClick(DialogFragment dialog) {

                        dialog.dismiss();
                        // Offline: the trip is first recorded in the offline table (flag 1), so
                        // the DB check below sees it as offline.
                        if (!Utils.isOnline(getContext(), WebIO.getInstance().connected())) {
                            SQLiteDatabaseHandler.getHandler(getContext());
                            SQLiteDatabaseHandler.addOfflineToDB(getContext(), selectedTrip.getId(),1);
                        }
                        deleteTripAlarm(selectedTrip.getId());
                        // Moves the trip from arrived to started locally and snapshots the start
                        // parameters before it is persisted.
                        selectedTrip.setJobLastStatus("arrived");
                        selectedTrip.setJobStatus("started");
                        TrackInfoJobBean trackInfoJobBean = selectedTrip.getTrackInfoJobBean();
                        trackInfoJobBean.setJobStartedBean(getCurrentJobParamsBean(selectedTrip, "started"));

                        SQLiteDatabaseHandler.getHandler(getContext());
                        SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(),
                                new Gson().toJson(selectedTrip, TripInfo.class));
                        // A trip marked offline in the DB is only saved locally and the list is
                        // refreshed. The start event is emitted only for online trips.
                        if (Utils.getOffline(SQLiteDatabaseHandler.getTripFromDB(requireContext(), selectedTrip.getId()).isOffline())) {
                            Utils.playStatusChangeTone(MyApplication.getApplication());
                            refreshDBTrips();
                            return;
                        }

                        jobStartFinish(selectedTrip, "started", jobId, "");
                    }
                }, getActivity(), getString(R.string.str_wav_trp), getString(R.string.all_chkd)
        );

        dialog.setCancelable(false);
        dialog.show(
                getFragmentManager(), "checklist_dialog");
    }

    /**
     * The trip alarm is cleared on the calling thread. The dialog itself is built on the UI
     * thread, so this can be called from any thread.
     */
    private void tripCancelDialog(String id, String title, String message) {
        deleteTripAlarm(id);
        getActivity().runOnUiThread(() -> {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            LayoutInflater inflater = getLayoutInflater();
            View alertLayout = inflater.inflate(R.layout.dialog_layout, null);

            builder.setView(alertLayout);

            TextView message1 = alertLayout.findViewById(R.id.message);
            TextView titles = alertLayout.findViewById(R.id.title);
            titles.setText(title);
            message1.setText(message);

            Button button = alertLayout.findViewById(R.id.ok_btn);

            AlertDialog dialog = builder.create();
            // Not cancelable: the dialog closes only through the OK button.
            dialog.setCancelable(false);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

            dialog.show();

        });
    }

    /**
     * Finishes the current job with a generated signature when none was captured. With no trip or
     * no signature type, it sends type "Driver" and rating 5.
     */
    private void uploadWithFakeSign() {
        if (mProgress != null) mProgress.dismiss();
        mProgress.show();

        try {
            JSONObject object = new JSONObject();
            object.put("jobId", jobId);
            object.put("jobStatus", "finished");
            object = addLocation(object);
            if (selectedTrip == null || selectedTrip.getSignatureType() == null) {
                object.put("signatureType", "Driver");
                object.put("rating", 5);
            } else {
                object.put("signatureType", selectedTrip.getSignatureType());
                object.put("rating", selectedTrip.getRating());
            }
            if (selectedTrip != null) {
                if (selectedTrip.getSignatureImage() != null && !selectedTrip.getSignatureImage().isEmpty()) {
                    object.put("signatureImage", selectedTrip.getSignatureImage());
                } else {
                    // Build the client's initials to draw as a substitute signature
                    String initials = "";
                    // Initials come from the first two space-separated words of the client name.
                    // "Ana Lopez" gives "AL", "Ana" gives "A", and " Ana" gives "A" from the
                    // second word. Empty pieces from extra spaces are skipped.
                    String[] split = selectedTrip.getPriorityClientBean().getDisplayName().split(" ");

                    if (split.length > 0 && !split[0].isEmpty()) {
                        initials += split[0].charAt(0);
                    }

                    if (split.length > 1 && !split[1].isEmpty()) {
                        initials += split[1].charAt(0);
                    }
                    // No usable initials, for example an empty display name: the default text
                    // signature is drawn instead.
                    if (initials.length() > 0) {
                        object.put("signatureImage", Utils.convertBitmapToHalfBase64(getTextAsSignature(initials)));
                    } else {
                        object.put("signatureImage", Utils.convertBitmapToHalfBase64(getTextAsSignature()));
                    }
                }
            } else {
                // With no selected trip, a failure to draw the default signature sends an empty
                // signatureImage rather than aborting the finish.
                try {
                    object.put("signatureImage", Utils.convertBitmapToHalfBase64(getTextAsSignature()));
                } catch (Exception e) {
                    object.put("signatureImage", "");
                }
            }
            // The finish bean is stored on the trip before its distance and duration are read back
            // into eventInfo.
            if (calculateLocalMiles) {
                if (selectedTrip != null && selectedTrip.getTrackInfoJobBean() != null) {
                    JobParamsBean finishParamBean = getCurrentJobParamsBean(selectedTrip, "finished");
                    selectedTrip.getTrackInfoJobBean().setJobFinishedBean(finishParamBean);
                    JSONObject eventInfo = new JSONObject();
                    eventInfo.put("distanceValue", selectedTrip.getTrackInfoJobBean().getJobFinishedBean().getDistance());
                    eventInfo.put("durationValue", selectedTrip.getTrackInfoJobBean().getJobFinishedBean().getDuration());
                    object.put("eventInfo", eventInfo);
                }
            }
            System.out.println("uploadWithFakeSign==" + object.toString());
            boolean b = WebIO.getInstance().emit("dispatchInformationv2", object);
            // A failed emit hides the progress and shows an error. The progress is otherwise left
            // for the response to close.
            if (!b) {
                if (mProgress != null) mProgress.dismiss();
                Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mProgress != null) mProgress.dismiss();
        }

    }

    /**
     * Finishing a break sends only jobId, status and location: no signature, rating or eventInfo.
     */
    private void finishBreakFinal() {
        if (mProgress != null) mProgress.dismiss();
        mProgress.show();


        try {
            JSONObject object = new JSONObject();
            object.put("jobId", jobId);
            object.put("jobStatus", "finished");
            object = addLocation(object);
            boolean b = WebIO.getInstance().emit("dispatchInformationv2", object);
            if (!b) {
                if (mProgress != null) mProgress.dismiss();
                Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mProgress != null) mProgress.dismiss();
        }

    }

    /**
     * Online: only requests the assigned jobs and returns, so this call does not refresh the
     * adapter or markers. Offline: rebuilds the list from the cached "assigned_trips" JSON.
     */
    private void emitAssignList(String s) {

        assignedTripsList = new ArrayList<>();
        if (Utils.isInternetAvailable(requireContext())) {
            WebIO.getInstance().emit("getAssignedJobs", new JSONObject());
            return;
        } else {
            if (mProgress != null) mProgress.dismiss();
            // Offline: fall back to today's cached assigned trips
            String assignListItems1 = SharedPrefers.
                    getString(MyApplication.getApplication(), "assigned_trips", "");
            // No cache, or a cache without assigns, leaves the list empty, and the screen still
            // refreshes below.
            if (!TextUtils.isEmpty(assignListItems1)) {
                AssignListItems assignListItems2 = new
                        Gson().fromJson(assignListItems1, AssignListItems.class);
                if (assignListItems2 != null && assignListItems2.getAssigns() != null) {
                    Date utcDate = new DateTime().toDate();
                    for (int i = 0; i < assignListItems2.getAssigns().size(); i++) {
                        Date utcDjob =
                                DateUtils.convertStringDateTimeToDateTime(assignListItems2.getAssigns().get(i).getScheduleTime()).toDate();
                        long day = DateUtils.daysBetween(utcDate, utcDjob);
                        // Keeps only assigns whose schedule time is zero days from now per
                        // DateUtils.daysBetween, i.e. today's trips.
                        if (day == 0) {
                            assignedTripsList.add(assignListItems2.getAssigns().get(i));
                        }
                    }
                }
            }
        }
        if (assignedTripsList != null && !assignedTripsList.isEmpty()) {
            setupCombinedTripsList();
            adapter.setData(combinedTripsList);
            adapter.notifyDataSetChanged();
            setupCardViews(selectedMapMarkerIndex);
            drawMarkers();
        } else {
            setupCombinedTripsList();
            adapter.setData(combinedTripsList);
            adapter.notifyDataSetChanged();
            setupCardViews(selectedMapMarkerIndex);
            drawMarkers();
        }


    }

    /**
     * Builds one stop per pickup (origin, schedule time) and one per drop-off (destination,
     * appointment time). Break trips get only the pickup stop. Stops are sorted by time, then
     * break stops are placed on the route.
     */
    private void setupCombinedTripsList() {

        combinedTripsList = new ArrayList<>();
        if (tripsList != null) {
            for (int i = 0; i < tripsList.size(); i++) {
                TripObjectCombined combinedStart = new TripObjectCombined();
                combinedStart.setTripObject(tripsList.get(i));
                combinedStart.setDropOff(false);
                combinedStart.setRouteTime(tripsList.get(i).getScheduleTime());
                combinedStart.setColor(R.color.vibrant_color_17);
                combinedStart.setLatitude(tripsList.get(i).getJobOriginLatitude());
                combinedStart.setLongitude(tripsList.get(i).getJobOriginLongitude());

                TripObjectCombined combinedEnd = new TripObjectCombined();
                combinedEnd.setTripObject(tripsList.get(i));
                combinedEnd.setDropOff(true);
                combinedEnd.setRouteTime(tripsList.get(i).getAppointmentTime());
                combinedEnd.setColor(R.color.vibrant_color_17);
                combinedEnd.setLatitude(tripsList.get(i).getJobDestinationLatitude());
                combinedEnd.setLongitude(tripsList.get(i).getJobDestinationLongitude());

                combinedTripsList.add(combinedStart);
                if (!tripsList.get(i).isBreakTrip()) {
                    combinedTripsList.add(combinedEnd);
                }
            }
        }
        if (assignedTripsList != null) {
            for (int i = 0; i < assignedTripsList.size(); i++) {

                TripObjectCombined combinedStart = new TripObjectCombined();
                combinedStart.setAssignObject(assignedTripsList.get(i));
                combinedStart.setDropOff(false);
                combinedStart.setRouteTime(assignedTripsList.get(i).getScheduleTime());
                combinedStart.setColor(R.color.vibrant_color_17);
                combinedStart.setLatitude(assignedTripsList.get(i).getJobOriginLatitude());
                combinedStart.setLongitude(assignedTripsList.get(i).getJobOriginLongitude());

                TripObjectCombined combinedEnd = new TripObjectCombined();
                combinedEnd.setAssignObject(assignedTripsList.get(i));
                combinedEnd.setDropOff(true);
                combinedEnd.setRouteTime(assignedTripsList.get(i).getAppointmentTime());
                combinedEnd.setColor(R.color.vibrant_color_17);
                combinedEnd.setLatitude(assignedTripsList.get(i).getJobDestinationLatitude());
                combinedEnd.setLongitude(assignedTripsList.get(i).getJobDestinationLongitude());

                combinedTripsList.add(combinedStart);
                if (!assignedTripsList.get(i).isBreakTrip()) {
                    combinedTripsList.add(combinedEnd);
                }
            }
        }
        if (finishedTripsList != null) {
            for (int i = 0; i < finishedTripsList.size(); i++) {
                TripObjectCombined combinedStart = new TripObjectCombined();
                combinedStart.setAssignObject(finishedTripsList.get(i));
                combinedStart.setDropOff(false);
                combinedStart.setRouteTime(finishedTripsList.get(i).getScheduleTime());
                combinedStart.setColor(R.color.vibrant_color_17);
                combinedStart.setLatitude(finishedTripsList.get(i).getJobOriginLatitude());
                combinedStart.setLongitude(finishedTripsList.get(i).getJobOriginLongitude());

                TripObjectCombined combinedEnd = new TripObjectCombined();
                combinedEnd.setAssignObject(finishedTripsList.get(i));
                combinedEnd.setDropOff(true);
                combinedEnd.setRouteTime(finishedTripsList.get(i).getAppointmentTime());
                combinedEnd.setColor(R.color.vibrant_color_17);
                combinedEnd.setLatitude(finishedTripsList.get(i).getJobDestinationLatitude());
                combinedEnd.setLongitude(finishedTripsList.get(i).getJobDestinationLongitude());

                combinedTripsList.add(combinedStart);
                if (!finishedTripsList.get(i).isBreakTrip()) {
                    combinedTripsList.add(combinedEnd);
                }
            }
        }

        // A route time that fails to parse compares equal to everything. The list sort is stable,
        // so such stops keep their insertion order relative to equal neighbours.
        combinedTripsList.sort((o1, o2) -> {

            try {
                return DateUtils.getDateTimeObject(o1.getRouteTime())
                        .compareTo(DateUtils.getDateTimeObject(o2.getRouteTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        });

        // Seed for break stops after the first position: the last known location when the fragment
        // is attached, else the stored latitude and longitude fields.
        double lat =latitude; double longi = longitude;
        if (getActivity()!=null){
            lat = LocationUtils.getLastKnownLocation(requireContext()).getLatitude();
            longi = LocationUtils.getLastKnownLocation(requireContext()).getLongitude();
        }

        // Break trips take the position of the previous stop, or the current location when first
        for (int i = 0; i < combinedTripsList.size(); i++) {

            if (combinedTripsList.get(i).getTripObject() != null) {
                if (combinedTripsList.get(i).getTripObject().isBreakTrip()) {
                    if (i == 0) {
                        combinedTripsList.get(i).setLatitude(LocationUtils.getLastKnownLocation(requireContext()).getLatitude());
                        combinedTripsList.get(i).setLongitude(LocationUtils.getLastKnownLocation(requireContext()).getLongitude());
                    } else {
                        combinedTripsList.get(i).setLatitude(lat);
                        combinedTripsList.get(i).setLongitude(longi);
                    }
                } else {
                    lat = combinedTripsList.get(i).getLatitude();
                    longi = combinedTripsList.get(i).getLongitude();
                }
            } else if (combinedTripsList.get(i).getAssignObject() != null) {
                if (combinedTripsList.get(i).getAssignObject().isBreakTrip()) {
                    if (i == 0) {
                        combinedTripsList.get(i).setLatitude(LocationUtils.getLastKnownLocation(requireContext()).getLatitude());
                        combinedTripsList.get(i).setLongitude(LocationUtils.getLastKnownLocation(requireContext()).getLongitude());
                    } else {
                        combinedTripsList.get(i).setLatitude(lat);
                        combinedTripsList.get(i).setLongitude(longi);
                    }
                } else {
                    lat = combinedTripsList.get(i).getLatitude();
                    longi = combinedTripsList.get(i).getLongitude();
                }
            }
        }

        // An empty merged list, with no trips, assigns or finished jobs, shows the empty view.
        if (combinedTripsList.isEmpty()) {
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }
    }
}
