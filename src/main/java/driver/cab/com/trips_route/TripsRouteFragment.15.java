package driver.cab.com.trips_route;

import android.graphics.Color;
import android.location.Location;
import android.util.Log;
import android.widget.CompoundButton;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import driver.cab.com.AccidentialReoprtingModule.dialogs.EmergencyAlertDialog;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.R;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.dialog.CancelDropResionDialog;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.dialog.TodaysVehicleDialog;
import driver.cab.com.dialog.TodaysVehicleDialogTwo;
import driver.cab.com.dialog.TripChecklistDialog;
import driver.cab.com.event.UpdateLocation;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.fragments.BaseLocationFragment;
import driver.cab.com.utils.AnimatedMarker;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.PositionUtil;
import driver.cab.com.utils.Utils;
import driver.cab.com.waypoints.AssignedTripDialog;
import driver.cab.com.waypoints.DropTripDialog;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import org.joda.time.DateTime;
import org.json.JSONObject;

/**
 * Map screen listing the driver's trips. Each pickup and dropoff is drawn as a marker, and the
 * camera is fitted around them and the driver.
 */
public class TripsRouteFragment extends BaseLocationFragment implements OnMapReadyCallback, CompoundButton.OnCheckedChangeListener,
        CancelDropResionDialog.CancelDropResionDialogClickListener
        , EmergencyAlertDialog.EmergencyAlertDialogClickListener,
        CancelResionDialog.CancelResionDialogClickListener,
        GoogleMap.OnMarkerClickListener, AssignedTripDialog.AssignedTripDialogClickListener, DropTripDialog.DropTripDialogClickListener,
        TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo, TodaysVehicleDialog.TodaysVehicleDialogClickListener, TripChecklistDialog.TripChecklistDialogClickListener,
        TripsRouteListAdapter.OnAssignJobClickListener {

    private GoogleMap mMap;
    private double longitude;
    private double latitude;
    private boolean isZoom;
    private boolean is1stZoom;
    /**
     * Marker positions used to fit the camera bounds.
     */
    private List<LatLng> latLngList;
    private AnimatedMarker currentMarker;
    private boolean isNavigationCheck;
    LatLngBounds.Builder builder;

    private HashMap<String, Marker> assignedTripsMarkers;
    public List<AssignListItems.AssignsJob> assignedTripsList;
    private HashMap<String, Marker> allTripsMarkers;
    private List<TripObjectCombined> combinedTripsList;
    private List<AssignListItems.AssignsJob> completedTripsMain;
    /**
     * Index into combinedTripsList of the entry whose card is shown.
     */
    private int selectedMapMarkerIndex;
    List<AssignListItems.AssignsJob> finishedTripsList;
    List<AssignListItems.AssignsJob> cancelledTripsList;
    /**
     * When set, trip requests are paged by a skip offset.
     */
    boolean useSkip;
    SimpleDateFormat sdf;

    public Progress mProgress;
    private TripsRouteListAdapter adapter;

    /**
     * The finished and cancelled lists are rebuilt from completedTripsMain before the combined
     * list, adapter, cards and markers are refreshed.
     */
    private void setDataForDriver(){
        finishedTripsList = filterForDriverFinishedTrips(completedTripsMain);
        cancelledTripsList = filterForDriverCancelledTrips(completedTripsMain);
        setupCombinedTripsList();
        adapter.setData(combinedTripsList);
        adapter.notifyDataSetChanged();
        setupCardViews(selectedMapMarkerIndex);
        drawMarkers();
    }

    // Keeps only today's trips whose job status contains "finished"
    private List<AssignListItems.AssignsJob> filterForDriverFinishedTrips(List<AssignListItems.AssignsJob> completedTrips){
        String key = "finished".toLowerCase();
        List<AssignListItems.AssignsJob> filtered = new ArrayList<>();
        for(AssignListItems.AssignsJob data : completedTrips){
            // Both status fields must be non-null. Only the job status is matched here, unlike the
            // cancelled filter, which matches the status field.
            if(data.getJobStatus()!= null && data.getStatus()!= null && data.getJobStatus().toLowerCase().contains(key.toLowerCase())){
                try {
                    Date dateDt = sdf.parse(data.getStringDateLocal());
                    Date date = new Date();
                    Calendar calOne = Calendar.getInstance();
                    Calendar calTwo = Calendar.getInstance();
                    calOne.setTime(dateDt);
                    calTwo.setTime(date);
                    // This only checks that the trip date falls on today's year, month and day in
                    // the device's default time zone. Trips from any other day are skipped.
                    if (calOne.get(Calendar.YEAR) == calTwo.get(Calendar.YEAR) &&
                            calOne.get(Calendar.MONTH) == calTwo.get(Calendar.MONTH)) {
                        if (calOne.get(Calendar.DAY_OF_MONTH)
                                != calTwo.get(Calendar.DAY_OF_MONTH)) {
                            continue;
                        }
                    } else {
                        continue;
                    }
                } catch (ParseException e) {
                    Log.v("Exception", e.getLocalizedMessage());
                    continue;
                }
                filtered.add(data);
            }
        }
        return filtered;
    }

    // Keeps only today's trips whose status contains "cancelled"
    private List<AssignListItems.AssignsJob> filterForDriverCancelledTrips(List<AssignListItems.AssignsJob> completedTrips){
        String key = "cancelled".toLowerCase();
        List<AssignListItems.AssignsJob> filtered = new ArrayList<>();
        for(AssignListItems.AssignsJob data : completedTrips){
            // Matches on the status field, not the job status. A job can therefore land in both
            // the finished and the cancelled list.
            if(data.getJobStatus()!= null && data.getStatus()!= null && data.getStatus().toLowerCase().contains(key.toLowerCase())){
                try {
                    Date dateDt = sdf.parse(data.getStringDateLocal());
                    Date date = new Date();
                    Calendar calOne = Calendar.getInstance();
                    Calendar calTwo = Calendar.getInstance();
                    calOne.setTime(dateDt);
                    calTwo.setTime(date);
                    if (calOne.get(Calendar.YEAR) == calTwo.get(Calendar.YEAR) &&
                            calOne.get(Calendar.MONTH) == calTwo.get(Calendar.MONTH)) {
                        if (calOne.get(Calendar.DAY_OF_MONTH)
                                != calTwo.get(Calendar.DAY_OF_MONTH)) {
                            continue;
                        }
                    } else {
                        continue;
                    }
                } catch (ParseException e) {
                    Log.v("Exception", e.getLocalizedMessage());
                    continue;
                }
                filtered.add(data);
            }
        }
        return filtered;
    }

    public void getCompletedTripsList(final String driverId,final int skip){
        // With paging, only the first page (skip 0) clears the list so later pages append. Without
        // paging every call starts from an empty list.
        if(useSkip) {
            if (skip == 0)
                completedTripsMain.clear();
        }else
            completedTripsMain.clear();
        try {
            // A false return from emit means nothing was sent, so no response will dismiss the
            // progress dialog. It is dismissed here instead.
            if(!WebIO.getInstance().emit("getDispatchAllTrips", makeParem(driverId,skip)))
            {
                mProgress.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (mProgress != null)
                mProgress.dismiss();
        }
    }

    private JSONObject makeParem(String driverId,int skip) throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("driverId", driverId);
        // The skip offset is sent only in paging mode. Otherwise the request has just the driver
        // id.
        if(useSkip)
            jsonObject.put("skip", skip);
        return jsonObject;
    }

    private void drawAllTripsMarkers() {
        if (combinedTripsList != null && !combinedTripsList.isEmpty()) {

            allTripsMarkers.clear();
            for (int j = 0; j < combinedTripsList.size(); j++) {

                // An assigned job takes precedence. The trip object is read only when no assigned
                // job is set.
                if (combinedTripsList.get(j).getAssignObject()!= null) {
                    AssignListItems.AssignsJob job = combinedTripsList.get(j).getAssignObject();
                    if (combinedTripsList.get(j).isDropOff()) {
                        LatLng latLng = new LatLng(job.getJobDestinationLatitude(),
                                job.getJobDestinationLongitude());

                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(latLng);
                        try {
                            if(job.getJobStatus()!= null && job.getJobStatus().toLowerCase().contains("finished".toLowerCase())) {
                                // Finished jobs always pass false for the ready flag, so they
                                // never get ready styling. Only unfinished jobs reflect
                                // isReadyForPickup.
                                markerOptions.icon(BitmapDescriptorFactory.fromBitmap
                                        (Utils.assignedTripMarkerWithName(getContext(),j, job,
                                                getTimeWithReady(job.isReadyForPickup() ? job.getReadySince() :
                                                        job.getScheduleTime(),job.isReadyForPickup()), false, false)));
                            }else {
                                markerOptions.icon(BitmapDescriptorFactory.fromBitmap
                                        (Utils.assignedTripMarkerWithName(getContext(), j, job,
                                                getTimeWithReady(job.isReadyForPickup() ? job.getReadySince() :
                                                        job.getScheduleTime(), job.isReadyForPickup()), job.isReadyForPickup(),false)));
                            }
                        } catch (Exception e) {
                            // If the custom icon can't be built, the generic dashboard marker is
                            // used so the trip still appears.
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_dashboard));
                            e.printStackTrace();
                        }
                        // Dropoff markers are anchored at their center. Pickup markers keep the
                        // default anchor.
                        markerOptions.anchor(0.5f,0.5f);
                        // The title carries the row index j as text, so a marker maps back to its
                        // entry in combinedTripsList. Reordering that list makes existing titles
                        // stale.
                        markerOptions.title(j+"");
                        Marker marker = mMap.addMarker(markerOptions);
                        if(job.getJobStatus()!= null && job.getJobStatus().toLowerCase().contains("finished".toLowerCase())) {
                            marker.setTag("KEY_FINISHED_DROPOFF");
                        }else{
                        marker.setTag("KEY_ASSIGN_DROPOFF");}
                        // Pickup and dropoff entries of one job share its id. Whichever marker is
                        // drawn later replaces the earlier one in this map.
                        allTripsMarkers.put(job.getId(), marker);
                        // latLngList keeps each position once. Removing before adding moves a
                        // repeated position to the end instead of duplicating it.
                        if (latLngList.contains(marker.getPosition())) {
                            latLngList.remove(marker.getPosition());
                        }
                        latLngList.add(marker.getPosition());

                    } else {

                        LatLng latLng = new LatLng(job.getJobOriginLatitude(),
                                job.getJobOriginLongitude());


                        // Break trips are placed at the coordinates stored on the combined entry,
                        // not at the job's origin.
                        if (job.isBreakTrip()) {
                            latLng = new LatLng(combinedTripsList.get(j).getLatitude(),
                                    combinedTripsList.get(j).getLongitude());
                        }

                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(latLng);
                        try {
                            if(job.getJobStatus()!= null && job.getJobStatus().toLowerCase().contains("finished".toLowerCase())) {
                                markerOptions.icon(BitmapDescriptorFactory.fromBitmap
                                        (Utils.assignedTripMarkerWithName(getContext(),j, job,
                                                getTimeWithReady(job.isReadyForPickup() ? job.getReadySince() :
                                                        job.getScheduleTime(), job.isReadyForPickup()), false, true)));
                            }else {
                                markerOptions.icon(BitmapDescriptorFactory.fromBitmap
                                        (Utils.assignedTripMarkerWithName(getContext(),j, job,
                                                getTimeWithReady(job.isReadyForPickup() ? job.getReadySince() :
                                                        job.getScheduleTime(), job.isReadyForPickup()), job.isReadyForPickup(), true)));
                            }
                        } catch (Exception e) {
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_dashboard));
                            e.printStackTrace();
                        }
                        markerOptions.title(j+"");
                        Marker marker = mMap.addMarker(markerOptions);
                        if(job.getJobStatus()!= null && job.getJobStatus().toLowerCase().contains("finished".toLowerCase())) {
                            marker.setTag("KEY_FINISHED_PICKUP");
                        }else{
                            marker.setTag("KEY_ASSIGN_PICKUP");
                        }
                        allTripsMarkers.put(job.getId(), marker);
                        if(latLngList.contains(marker.getPosition())){
                            latLngList.remove(marker.getPosition()); }
                        latLngList.add(marker.getPosition());
                    }
                }else if(combinedTripsList.get(j).getTripObject()!=null){
                    TripInfo job = combinedTripsList.get(j).getTripObject();
                    if(combinedTripsList.get(j).isDropOff()){
                        LatLng latLng = new LatLng(job.getJobDestinationLatitude(),
                                job.getJobDestinationLongitude());

                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(latLng);
                        try {

                            markerOptions.icon(BitmapDescriptorFactory.fromBitmap
                                    (Utils.activeTripMarker(
                                            requireContext(),j,job, false)));

                        } catch (Exception e) {
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pickup_map));
                            e.printStackTrace();
                        }
                        markerOptions.title(j+"");
                        markerOptions.anchor(0.5f,0.5f);
                        Marker marker = mMap.addMarker(markerOptions);
                        marker.setTag("KEY_ACTIVE_DROPOFF");
                        allTripsMarkers.put(job.getId(), marker);
                        if(latLngList.contains(marker.getPosition())){
                            latLngList.remove(marker.getPosition()); }
                        latLngList.add(marker.getPosition());

                    }else{
                        LatLng latLng = new LatLng(job.getJobOriginLatitude(),
                                job.getJobOriginLongitude());


                        if (job.isBreakTrip()) {
                            latLng = new LatLng(combinedTripsList.get(j).getLatitude(),
                                    combinedTripsList.get(j).getLongitude());
                        }

                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(latLng);

                        try {

                            markerOptions.icon(BitmapDescriptorFactory.fromBitmap
                                    (Utils.activeTripMarker(
                                            requireContext(),j, job, true)));

                        } catch (Exception e) {
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.destination_map));
                            e.printStackTrace();
                        }

                        markerOptions.title(j+"");
                        Marker marker = mMap.addMarker(markerOptions);
                        marker.setTag("KEY_ACTIVE_PICKUP");
                        allTripsMarkers.put(job.getId(), marker);
                        if(latLngList.contains(marker.getPosition())){
                            latLngList.remove(marker.getPosition()); }
                        latLngList.add(marker.getPosition());
                    }
                }
            }
        }

        // Card views are refreshed only when the selected index still points inside the rebuilt
        // list.
        if (combinedTripsList != null && !combinedTripsList.isEmpty() &&
                selectedMapMarkerIndex< combinedTripsList.size() && selectedMapMarkerIndex>-1) {
            setupCardViews(selectedMapMarkerIndex);

        }
    }
    private void drawAssignedTripsMarkers() {
        if (assignedTripsList != null && !assignedTripsList.isEmpty()) {

            assignedTripsMarkers.clear();
            for (int j = 0; j < assignedTripsList.size(); j++) {

                // Assigned trips get two markers each, at the origin and at the destination.
                LatLng latLng = new LatLng(assignedTripsList.get(j).getJobOriginLatitude(),
                        assignedTripsList.get(j).getJobOriginLongitude());

                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                try {

                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap
                            (Utils.assignedTripMarkerWithName(getContext(), assignedTripsList.get(j),
                                    getTimeWithReady(assignedTripsList.get(j).isReadyForPickup() ? assignedTripsList.get(j).getReadySince() :
                                            assignedTripsList.get(j).getScheduleTime(),
                                            assignedTripsList.get(j).isReadyForPickup()), assignedTripsList.get(j).isReadyForPickup(), true)));

                } catch (Exception e) {
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_dashboard));
                    e.printStackTrace();
                }

                markerOptions.title(j + "");

                Marker marker = mMap.addMarker(markerOptions);
                marker.setTag("assigned_trip_pickup");
                // Both markers of a job go under the same id, so the dropoff marker put below is
                // the one left in the map.
                assignedTripsMarkers.put(assignedTripsList.get(j).getId(), marker);
                if(latLngList.contains(marker.getPosition())){
                    latLngList.remove(marker.getPosition()); }
                latLngList.add(marker.getPosition());

                LatLng latLngTwo = new LatLng(assignedTripsList.get(j).getJobDestinationLatitude(),
                        assignedTripsList.get(j).getJobDestinationLongitude());

                MarkerOptions markerOptionsTwo = new MarkerOptions();
                markerOptionsTwo.position(latLngTwo);

                try {

                    markerOptionsTwo.icon(BitmapDescriptorFactory.fromBitmap
                            (Utils.assignedTripMarkerWithName(getContext(), assignedTripsList.get(j),
                                    getTimeWithReady(assignedTripsList.get(j).isReadyForPickup() ? assignedTripsList.get(j).getReadySince() :
                                            assignedTripsList.get(j).getScheduleTime(),
                                            assignedTripsList.get(j).isReadyForPickup()), assignedTripsList.get(j).isReadyForPickup(), false)));

                } catch (Exception e) {
                    markerOptionsTwo.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_dashboard));
                    e.printStackTrace();
                }

                markerOptionsTwo.anchor(0.5f,0.5f);
                markerOptionsTwo.title(j + "");

                Marker markerTwo = mMap.addMarker(markerOptionsTwo);
                markerTwo.setTag("assigned_trip_dropoff");
                assignedTripsMarkers.put(assignedTripsList.get(j).getId(), markerTwo);
                if(latLngList.contains(markerTwo.getPosition())){
                    latLngList.remove(markerTwo.getPosition()); }
                latLngList.add(markerTwo.getPosition());

                // A straight black geodesic line links each assigned trip's pickup to its dropoff.
                mMap.addPolyline(new PolylineOptions()
                        .add(latLng, latLngTwo)
                        .width(5)
                        .color(Color.BLACK)
                        .geodesic(true));

            }

        }
    }
    private void zoomMapToBounds() {

        // This zoom happens once per request. It is skipped while navigation is on, and resetting
        // isZoom afterwards means later marker redraws don't move the camera again.
        if (!isNavigationCheck && isZoom) {
            builder = new LatLngBounds.Builder();

            if (latLngList == null)
                latLngList = new ArrayList<>();

            // The driver's own marker is added so the fitted bounds also keep the current position
            // in view.
            if (currentMarker != null)
                latLngList.add(currentMarker.getMarker().getPosition());

            Location currentLocation = new Location("");

            // Bounds are fitted only with at least three points, the current marker included. With
            // fewer, the camera centers on the stored latitude and longitude at the fixed zoom
            // instead.
            if (latLngList != null && latLngList.size()>2) {

                for (int i = 0; i < latLngList.size(); i++)
                    builder.include(latLngList.get(i));

                if (builder != null && mMap != null) {

                    try {
                        LatLngBounds latLngBounds = builder.build();

                        int width = requireContext().getResources()
                                .getDisplayMetrics().widthPixels;
                        int height = requireContext().getResources()
                                .getDisplayMetrics().heightPixels;
                        // Padding is a quarter of the smaller screen side. For example, 1080x1920
                        // pixels gives min 1080 * 0.25 = 270 pixels on each edge.
                        int padding = (int) (Math.min(width, height) * 0.25); // offset from edges of the map 25% of screen

                        // The explicit width and height overload takes the full display size, not
                        // the map view's size. A bounds or padding failure is caught below and
                        // leaves the camera where it was.
                        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(latLngBounds, width, height, padding);
                        mMap.animateCamera(cu);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            } else {

                currentLocation.setLatitude(latitude);
                currentLocation.setLongitude(longitude);

                UpdateLocation location = new UpdateLocation(currentLocation);
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(PositionUtil.toLatLng(location.getLocation()))
                        .zoom(Utils.getZoomMap50Miles())
                        .build();

                if (mMap != null)
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

            }

            // reset flag
            is1stZoom = true;
            isZoom = false;
        }
    }
    private String getTimeWithReady(String pickupDateTime, boolean isReady) {
        // If the pickup time can't be parsed, the expired label is kept as the fallback.
        String remainingTime = getString(R.string.expd);

        try {
            org.joda.time.DateTime nowDate = new DateTime();
            Date startDate = nowDate.toDate();
            // The remaining time runs from now until the ISO pickup timestamp.
            Date endDate = new Date(DateUtils.parseIso(pickupDateTime).getMillis());

            remainingTime = DateUtils.getTimeDiff(startDate, endDate);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // A ready trip always shows the ready label, whatever time was computed.
        return (isReady ? getString(R.string.rdy) : remainingTime);
    }
    /**
     * Row index with an ETA request in flight, or -1 when none is pending.
     */
    public int progressIndex;

    public void emitTripETA(String assignId, int progressIndex) {
        // progressIndex is set and the views are refreshed before emitting, so the row can show
        // progress while the ETA is requested.
        this.progressIndex = progressIndex;
        adapter.notifyDataSetChanged();
        setupCardViews(selectedMapMarkerIndex);
        try {

            JSONObject json = new JSONObject();
            json.put("assignId", assignId);
            json.put("isDriveTime", true);

            if(!WebIO.getInstance().emit("assignTripEta", json))
            {
                // -1 clears the in-progress state. It is reset on either failure path, a false
                // emit or an exception, and the views are redrawn to drop the progress.
                this.progressIndex = -1;
                Utils.showNotifier(requireActivity(),
                        getString(R.string.error_occured), "ERROR");
                adapter.notifyDataSetChanged();
                setupCardViews(selectedMapMarkerIndex);
            }

        } catch (Exception e) {
            e.printStackTrace();
            this.progressIndex = -1;
            Utils.showNotifier(requireActivity(),
                    getString(R.string.error_occured), "ERROR");
            adapter.notifyDataSetChanged();
            setupCardViews(selectedMapMarkerIndex);
        }
    }

}
