package driver.cab.com.waypoints;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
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
import driver.cab.com.event.UpdateLocation;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.AddTollActivity;
import driver.cab.com.ui.fragments.BaseLocationFragment;
import driver.cab.com.utils.AnimatedMarker;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.PositionUtil;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Trip screen that shows assigned trips on a map and sends job status changes over the WebIO
 * socket, saving them locally when offline.
 */
public class WayPointsFragment extends BaseLocationFragment implements OnMapReadyCallback,
        CompoundButton.OnCheckedChangeListener,
        CancelDropResionDialog.CancelDropResionDialogClickListener,
        EmergencyAlertDialog.EmergencyAlertDialogClickListener,
        CancelResionDialog.CancelResionDialogClickListener,GoogleMap.OnMarkerClickListener,
        AssignedTripDialog.AssignedTripDialogClickListener,DropTripDialog.DropTripDialogClickListener,TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo,TodaysVehicleDialog.TodaysVehicleDialogClickListener, TripChecklistDialog.TripChecklistDialogClickListener {
    /**
     * Stays false in this class, so the eventInfo distance and duration blocks below are only sent
     * if something else sets it.
     */
    private boolean calculateLocalMiles = false;

    String jobId;

    public Progress mProgress;
    private boolean isZoom;
    private boolean is1stZoom;
    private GoogleMap mMap;
    public List<AssignListItems.AssignsJob> assignedTripsList;
    private RemainingTripsListAdapter remainingTripsListAdapter;
    /**
     * Keyed by trip id; each trip gets a pickup and a drop-off marker, drawn from the shown list.
     */
    private HashMap<String, Marker> assignedTripsMarkers;
    TripInfo selectedTrip;

    @BindView(R.id.remaining)
    TextView remainingTV;

    LatLngBounds.Builder builder;
    /**
     * Points the camera fits to; marker positions are moved to the end instead of added twice.
     */
    private List<LatLng> latLngList;
    private boolean isNavigationCheck;

    private AnimatedMarker currentMarker;
    private double latitude;
    private double longitude;
    private AlertDialog alertDialog;
    private boolean memNotVisible;

    /**
     * The switch value is kept in memNotVisible before any network check, so it stays set even
     * when nothing is sent.
     */
    public void memberNotVisible(TripInfo tripInfo,boolean statusSwitch){
        memNotVisible = statusSwitch;
        if(tripInfo != null) {
            // Re-checks tripInfo, already known non-null here; the else branch only runs when the
            // trip has no job.
            if (tripInfo!= null && tripInfo.getJob() != null){
                if (Utils.isOnline(getContext(), WebIO.getInstance().connected())) {
                    JSONObject msgJson = new JSONObject();
                    try {
                        msgJson.put("jobId", tripInfo.getJob().getId());
                        msgJson.put("assignId", tripInfo.get_id());
                        msgJson.put("memberNotVisible", statusSwitch);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (mProgress != null)
                        mProgress.dismiss();
                    mProgress.show();
                    WebIO.getInstance().emit("memberVisibility", msgJson);
                } else {
                    // Offline: the selected trip and job id are cleared and the driver is told,
                    // and no visibility change is sent.
                    selectedTrip=null;
                    jobId="";
                    System.out.println("==null in mem not visible");
                    Utils.showNotifier(requireActivity(), getString(R.string.cur_off), "ERROR");
                }
            }else if (Utils.isOnline(getContext(), WebIO.getInstance().connected())) {
                JSONObject msgJson = new JSONObject();
                try {
                    // With no job on the trip, the jobId field from an earlier selection is sent
                    // in its place.
                    msgJson.put("jobId", jobId);
                    msgJson.put("assignId", tripInfo.get_id());
                    msgJson.put("memberNotVisible", statusSwitch);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (mProgress != null)
                    mProgress.dismiss();
                mProgress.show();
                WebIO.getInstance().emit("memberVisibility", msgJson);
            } else {
                selectedTrip=null;
                jobId="";
                System.out.println("==null in mem not visible");
                Utils.showNotifier(requireActivity(), getString(R.string.cur_off), "ERROR");
            }
        }
    }


    public void startTollActivity(TripInfo tripInfo) {
        selectedTrip=tripInfo;
        // Kept in fields, replacing any earlier selection, so later status calls use this trip.
        jobId=tripInfo.getId();
        System.out.println("====>>>33"+selectedTrip);
        System.out.println("====>>>33"+jobId);
        Intent intent = new Intent(requireContext(), AddTollActivity.class);
        intent.putExtra("jobtypetoll",selectedTrip.getJobType());
        intent.putExtra("id54",selectedTrip.getId());
        startActivityForResult(intent, AddTollActivity.REQUEST_RESULT);
    }

    /**
     * Returns the socket emit result; the status tone plays before sending, whether or not the
     * emit succeeds.
     */
    public boolean jobStartFinish(TripInfo selectedTrip1,String status, String jobId, String signatureImage) {
    if (mProgress != null)
            mProgress.dismiss();
        mProgress.show();
        JSONObject msgJson = new JSONObject();
        try {
            msgJson.put("jobStatus", status);
            msgJson.put("jobId", jobId);
            // eventInfo is sent only when local miles are on and a started bean was recorded for
            // the trip.
            if(calculateLocalMiles && selectedTrip1!=null && selectedTrip1.getTrackInfoJobBean()!=null && selectedTrip1.getTrackInfoJobBean().getJobStartedBean()!=null) {
                JSONObject eventJson = new JSONObject();
                eventJson.put("distanceValue", selectedTrip1.getTrackInfoJobBean().getJobStartedBean().getDistance());
                eventJson.put("durationValue", selectedTrip1.getTrackInfoJobBean().getJobStartedBean().getDuration());
                msgJson.put("eventInfo", eventJson);
            }
            // dvImage is left out for a null or empty signature, as the checklist flow passes "".
            if(signatureImage!=null && !signatureImage.isEmpty())
                msgJson.put("dvImage", signatureImage);
            msgJson=addLocation(msgJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Utils.playStatusChangeTone(MyApplication.getApplication());
        return WebIO.getInstance().emit("dispatchInformationv2", msgJson);
    }

    public void showWavTripChecklistDialog() {
        // Done marks the trip started; the dialog can't be cancelled, so the only way out is
        // confirming the checklist.
        TripChecklistDialog signDialog = TripChecklistDialog.newInstance(new TripChecklistDialog.TripChecklistDialogClickListener() {
            @Override
            public void onTripChecklistDialogDoneButtonClick(DialogFragment dialog) {
                dialog.dismiss();
                // The offline flag is written before the trip JSON so the row re-read below
                // reports it.
                if (!Utils.isOnline(getContext(), WebIO.getInstance().connected())) {
                    SQLiteDatabaseHandler.getHandler(getContext());
                    SQLiteDatabaseHandler.addOfflineToDB(getContext(), selectedTrip.getId(), 1);
                }
                deleteTripAlarm(selectedTrip.getId());
                // The trip moves from "arrived" to "started", with the start position and time
                // kept in its track info.
                selectedTrip.setJobLastStatus("arrived");
                selectedTrip.setJobStatus("started");
                TrackInfoJobBean  trackInfoJobBean = selectedTrip.getTrackInfoJobBean();
                trackInfoJobBean.setJobStartedBean(getCurrentJobParamsBean(selectedTrip, "started"));
                SQLiteDatabaseHandler.getHandler(getContext());
                Gson gson = new Gson();
                SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), gson.toJson(selectedTrip, TripInfo.class));
                // Read back from the DB so the offline decision uses the stored flag, not the
                // in-memory trip.
                TripInfo trip_ = SQLiteDatabaseHandler.getTripFromDB(requireContext(), selectedTrip.getId());
                // Offline trips are only refreshed locally; online ones go to the server using the
                // jobId field.
                if (Utils.getOffline(trip_.isOffline())) {
                    Utils.playStatusChangeTone(MyApplication.getApplication());
                    refreshDBTrips();
                } else
                    jobStartFinish(selectedTrip,"started",jobId,"");
            }

        }, getActivity(), getString(R.string.str_wav_trp), getString(R.string.all_chkd));
        signDialog.setCancelable(false);
        signDialog.show(getFragmentManager(), "checklist_dialog");
    }


    private void tripCancelDialog(String id,String title,String message){
        // The alarm is removed at once on the calling thread; only the dialog waits for the UI
        // thread.
        deleteTripAlarm(id);
        getActivity().runOnUiThread(() -> {
            final AlertDialog.Builder emergency_Report_Builder = new AlertDialog.Builder(getActivity());
            final View dialogView = getLayoutInflater().inflate(R.layout.dialog_layout, null);
            emergency_Report_Builder.setView(dialogView);
            TextView txtMessage=dialogView.findViewById(R.id.message);
            TextView txt=dialogView.findViewById(R.id.title);
            txt.setText(title);
            Button okBtn = dialogView.findViewById(R.id.ok_btn);
            final AlertDialog v = emergency_Report_Builder.create();
            txtMessage.setText(message);
            v.setCancelable(false);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v1) {
                    v.dismiss();
                }
            });
            // Transparent window so only the inflated layout's own background shows.
            v.getWindow().setBackgroundDrawableResource(R.color.transparent);
            v.show();
        });
    }



    /**
     * Finishes the job with a generated signature when the trip has none.
     */
    private void uploadWithFakeSign() {
        if (mProgress != null)
            mProgress.dismiss();
        mProgress.show();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("jobId", jobId);
            msgJson.put("jobStatus", "finished");
            msgJson = addLocation(msgJson);
            // With no trip or signature type, the finish is sent as a "Driver" signature rated 5.
            if (selectedTrip != null && selectedTrip.getSignatureType() != null) {
                msgJson.put("signatureType", selectedTrip.getSignatureType());
                msgJson.put("rating", selectedTrip.getRating());
            } else {
                msgJson.put("signatureType", "Driver");
                msgJson.put("rating", 5);
            }
            if (selectedTrip != null) {
                if (selectedTrip.getSignatureImage() != null &&
                        !selectedTrip.getSignatureImage().isEmpty())
                    msgJson.put("signatureImage", selectedTrip.getSignatureImage());
                else {
                    // Signature drawn from the client's initials
                    String[] strings = selectedTrip.getPriorityClientBean().getDisplayName().split(" ");
                    // Initials from the first two words of the display name, e.g. "Ana Maria
                    // Lopez" gives "AM". Any exception here, such as from an empty word, goes to
                    // the outer catch, which dismisses the progress and sends nothing.
                    String CName = "";
                    if (strings.length > 0)
                        CName = CName + strings[0].charAt(0);
                    if (strings.length > 1)
                        CName = CName + strings[1].charAt(0);
                    // An empty initials string falls back to the default text signature.
                    msgJson.put("signatureImage", Utils.convertBitmapToHalfBase64(!CName.isEmpty() ?
                            getTextAsSignature(CName) : getTextAsSignature()));
                }
            } else {
                try {
                    msgJson.put("signatureImage", Utils.convertBitmapToHalfBase64(getTextAsSignature()));
                } catch (Exception ex) {
                    msgJson.put("signatureImage", "");
                }
            }
            // Also stores the finished bean on the trip as a side effect.
            if (calculateLocalMiles && selectedTrip != null && selectedTrip.getTrackInfoJobBean() != null) {
                JobParamsBean jobParamsBean = getCurrentJobParamsBean(selectedTrip, "finished");
                selectedTrip.getTrackInfoJobBean().setJobFinishedBean(jobParamsBean);
                JSONObject eventJson = new JSONObject();
                eventJson.put("distanceValue", selectedTrip.getTrackInfoJobBean().getJobFinishedBean().getDistance());
                eventJson.put("durationValue", selectedTrip.getTrackInfoJobBean().getJobFinishedBean().getDuration());
                msgJson.put("eventInfo", eventJson);
            }
            System.out.println("uploadWithFakeSign==" + msgJson.toString());
            // A failed emit closes the progress and shows an error; the progress stays open on a
            // successful one.
            if (!WebIO.getInstance().emit("dispatchInformationv2", msgJson)){
                if (mProgress != null)
                    mProgress.dismiss();
                Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
            }
        }catch (Exception e){
            e.printStackTrace();
            if (mProgress != null)
                mProgress.dismiss();
        }
    }


    /**
     * Finish message with only job id, status and location: no signature, rating or eventInfo.
     */
    private void finishBreakFinal() {
        if (mProgress != null)
            mProgress.dismiss();
        mProgress.show();
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("jobId", jobId);
            msgJson.put("jobStatus", "finished");
            msgJson = addLocation(msgJson);
            if (!WebIO.getInstance().emit("dispatchInformationv2", msgJson)) {
                if (mProgress != null)
                    mProgress.dismiss();
                Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
            }
        }catch (Exception e){
            e.printStackTrace();
            if (mProgress != null)
                mProgress.dismiss();
        }
    }


    private void emitAssignList(String from) {
        // The list and label are reset first, so on failure the screen shows no trips, never a
        // stale count.
        assignedTripsList = new ArrayList<>();
        remainingTV.setText(getString(R.string.rem));
        if (Utils.isInternetAvailable(requireContext())){
            if (mProgress != null)
                mProgress.dismiss();
            System.out.println("======>>>>>:::"+from);
            mProgress.show();
            // Online: only the request is sent here, and the list stays empty in this method.
            WebIO.getInstance().emit("getAssignedJobs", new JSONObject());
        }else {
            // Offline: uses the cached assigned trips JSON; a missing or empty cache leaves the
            // list empty.
            String assignedTripsStr = SharedPrefers.getString(MyApplication.getApplication(), "assigned_trips", "");
            if (!TextUtils.isEmpty(assignedTripsStr)) {
                Gson gson = new Gson();
                AssignListItems orderListModel = gson.fromJson(assignedTripsStr, AssignListItems.class);
                if (orderListModel != null && orderListModel.getAssigns() != null) {
                    Date date1 = new DateTime().toDate();
                    for (int i = 0; i < orderListModel.getAssigns().size(); i++) {
                        // Keeps only trips whose schedule time is under 2 days from now, by
                        // DateUtils.daysBetween.
                        if (DateUtils.daysBetween(date1, DateUtils.convertStringDateTimeToDateTime(((AssignListItems.AssignsJob) orderListModel.getAssigns().get(i)).getScheduleTime()).toDate()) < 2) {
                            assignedTripsList.add((AssignListItems.AssignsJob) orderListModel.getAssigns().get(i));
                        }
                    }
                }
            }

            // The count is shown only for a non-empty list, e.g. three trips give the label plus "
            // (3)".
            if (assignedTripsList != null && assignedTripsList.size() > 0)
                remainingTV.setText(getString(R.string.rem) + " (" + assignedTripsList.size() + ")");
            remainingTripsListAdapter.setFilter(assignedTripsList);
            remainingTripsListAdapter.notifyDataSetChanged();
            drawMarkers();
        }
    }

    /**
     * Draws pickup and drop-off markers for each assigned trip, joined by a line.
     **/
    private void drawAssignedTripsMarkers(){
        BitmapDescriptor markerIcon;
        // With an empty list nothing is cleared or drawn.
        if (assignedTripsList != null && assignedTripsList.size() > 0) {
            assignedTripsMarkers.clear();

            for (int i = 0; i < assignedTripsList.size(); i++) {
                LatLng latLng = new LatLng(assignedTripsList.get(i).getJobOriginLatitude(),
                        assignedTripsList.get(i).getJobOriginLongitude());
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                try {
                    markerIcon = BitmapDescriptorFactory.fromBitmap(
                            Utils.assignedTripMarkerWithName(getContext(), assignedTripsList.get(i),getTimeWithReady(assignedTripsList.get(i).isReadyForPickup() ? assignedTripsList.get(i).getReadySince() : assignedTripsList.get(i).getScheduleTime(),assignedTripsList.get(i).isReadyForPickup()),assignedTripsList.get(i).isReadyForPickup(),true));
                    markerOptions.icon(markerIcon);
                } catch (Exception e) {
                    // Any icon failure falls back to the default dashboard marker rather than
                    // skipping the trip.
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_dashboard));
                    e.printStackTrace();
                }
                // Title carries the list index as text, e.g. "0" for the first trip; both markers
                // of a trip share it.
                markerOptions.title("" + i);
                Marker marker = mMap.addMarker(markerOptions);
                marker.setTag("assigned_trip_pickup");
                assignedTripsMarkers.put(assignedTripsList.get(i).getId(), marker);

                // Remove then add moves the position to the end so the bounds list holds no
                // duplicates.
                if (latLngList.contains(marker.getPosition()))
                    latLngList.remove(marker.getPosition());
                latLngList.add(marker.getPosition());

                LatLng latLngDest = new LatLng(assignedTripsList.get(i).getJobDestinationLatitude(),
                        assignedTripsList.get(i).getJobDestinationLongitude());
                MarkerOptions markerOptionsDest = new MarkerOptions();
                markerOptionsDest.position(latLngDest);
                try {
                    markerIcon = BitmapDescriptorFactory.fromBitmap(Utils.assignedTripMarkerWithName(getContext(), assignedTripsList.get(i),getTimeWithReady(assignedTripsList.get(i).isReadyForPickup() ? assignedTripsList.get(i).getReadySince() : assignedTripsList.get(i).getScheduleTime(),assignedTripsList.get(i).isReadyForPickup()), assignedTripsList.get(i).isReadyForPickup(), false));
                    markerOptionsDest.icon(markerIcon);
                } catch (Exception e) {
                    markerOptionsDest.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_dashboard));
                    e.printStackTrace();
                }
                // The drop-off icon is centred on its point; the pickup keeps the default anchor.
                markerOptionsDest.anchor(0.5f, 0.5f);
                markerOptionsDest.title("" + i);
                Marker markerDest = mMap.addMarker(markerOptionsDest);
                markerDest.setTag("assigned_trip_dropoff");
                // Put under the same trip id as the pickup, so the map ends up holding the
                // drop-off marker for each trip.
                assignedTripsMarkers.put(assignedTripsList.get(i).getId(), markerDest);

                if (latLngList.contains(markerDest.getPosition()))
                    latLngList.remove(markerDest.getPosition());
                latLngList.add(markerDest.getPosition());

                // Geodesic black line from pickup to drop-off, 5 px wide.
                mMap.addPolyline(new PolylineOptions()
                        .add(latLng, latLngDest)
                        .width(5)
                        .color(Color.BLACK).geodesic(true));
            }
        }
    }


    private void zoomMapToBounds() {
        // Zooms at most once per isZoom request, and never while navigating; isZoom is cleared at
        // the end.
        if (!isNavigationCheck && isZoom) {
            builder = new LatLngBounds.Builder();
            if (latLngList == null)
                latLngList = new ArrayList<>();
            // The current marker position is appended on every zoom, with no duplicate check.
            if (currentMarker != null)
                latLngList.add(currentMarker.getMarker().getPosition());

            Location loc = new Location("");
            // Bounds are used only with three or more points; otherwise the camera centres on the
            // last known position.
            if (latLngList != null && latLngList.size() > 2) {
                for (int i = 0; i < latLngList.size(); i++) {
                    builder.include(latLngList.get(i));
                }

                if (builder != null && mMap != null) {
                    try {
                        LatLngBounds bounds = builder.build();
                        int width = requireContext().getResources().getDisplayMetrics().widthPixels;
                        int height = requireContext().getResources().getDisplayMetrics().heightPixels;
                        // Padding is a quarter of the shorter screen side, e.g. 1080 x 1920 gives
                        // 270 px.
                        int padding = (int) (Math.min(width, height) * 0.25);
                        // Passing explicit width and height lets this run before the map view has
                        // been measured.
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
                        mMap.animateCamera(cameraUpdate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Uses the stored latitude and longitude fields, which are 0 until set.
                loc.setLatitude(latitude);
                loc.setLongitude(longitude);
                UpdateLocation event = new UpdateLocation(loc);
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(PositionUtil.toLatLng(event.getLocation()))      // Sets the center of the map to location user
                        .zoom(Utils.getZoomMap50Miles())                   // Sets the zoom
                        .build();                   // Creates a CameraPosition from the builder
                if (mMap != null)
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
            is1stZoom = true;
            isZoom = false;
        }
    }

}
