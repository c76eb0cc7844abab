package driver.cab.com.trips_route;
import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;

import driver.cab.com.AccidentialReoprtingModule.dialogs.EmergencyAlertDialog;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.R;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.database.TripObject;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.dialog.CancelDropResionDialog;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.dialog.TodaysVehicleDialog;
import driver.cab.com.dialog.TodaysVehicleDialogTwo;
import driver.cab.com.dialog.TripChecklistDialog;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.fragments.BaseLocationFragment;
import driver.cab.com.utils.AnimatedMarker;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.Utils;
import driver.cab.com.waypoints.AssignedTripDialog;
import driver.cab.com.waypoints.DropTripDialog;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

/**
 * Lists the driver's active trips with a map view, and receives callbacks from the trip, cancel,
 * vehicle, checklist and emergency dialogs.
 */
public class TripsRouteFragment extends BaseLocationFragment
        implements OnMapReadyCallback, CompoundButton.OnCheckedChangeListener,
        CancelDropResionDialog. CancelDropResionDialogClickListener, EmergencyAlertDialog.EmergencyAlertDialogClickListener,
        CancelResionDialog. CancelResionDialogClickListener, GoogleMap.OnMarkerClickListener,
        AssignedTripDialog.AssignedTripDialogClickListener, DropTripDialog.DropTripDialogClickListener,
        TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo, TodaysVehicleDialog.TodaysVehicleDialogClickListener,
        TripChecklistDialog.TripChecklistDialogClickListener, TripsRouteListAdapter.OnAssignJobClickListener
{

    @BindView(R.id.empty)
    LinearLayout empty;

    private GoogleMap mMap;

    private List<TripInfo> tripsList= new ArrayList<>();

    private HashMap<String, Marker> activeTripsMarkers;

    public Progress mProgress;

    private TripsRouteListAdapter adapter;
    private List<TripObjectCombined> combinedTripsList;
    private List<LatLng> latLngList;
    private boolean showMapFunctionality;
    private int selectedMapMarkerIndex;
    @BindView(R.id.sortIcon)
    ImageView sortIcon;

    private int lastSort;

    /**
     * When online this only emits the "driverActiveTripsv2" request and rebuilds nothing here.
     * When offline it rebuilds from the local trips table, reapplies the saved sort and emits the
     * assign list.
     */
    public void getActiveTripsList(){
        if(mProgress!=null){
            mProgress.dismiss();
        }
        mProgress.show();
        if(Utils.isInternetAvailable(requireContext())){
           JSONObject driverId= new JSONObject();
            WebIO.getInstance().emit("driverActiveTripsv2", driverId);
        }else{
            SQLiteDatabaseHandler.getHandler(getContext());
            dbTripsObjects=SQLiteDatabaseHandler.getMyTripsFromDB(requireContext());
            tripsList.clear();
            if(dbTripsObjects!=null&& dbTripsObjects.size()>0){
                for(int i=0; i<dbTripsObjects.size(); i++){
                    TripInfo tripInfo= new Gson().fromJson(dbTripsObjects.get(i).getJobInfo(), TripInfo.class);
                    // Status is matched case-insensitively, so "Finished" and "FINISHED" are
                    // skipped as well.
                    if(!tripInfo.getJobStatus().equalsIgnoreCase("finished"))
                        tripsList.add(tripInfo);
                }
            }
            // Distances must be set before sorting, because the drop-off sort reads
            // driverToDropOffMiles.
            setDriverToDOMiles();
            setupCombinedTripsList();
            // The adapter gets its data before sorting. Each sort method notifies the adapter and
            // redraws the cards itself.
            adapter.setData(combinedTripsList);
            adapter.notifyDataSetChanged();
            setupCardViews(selectedMapMarkerIndex);

            // The stored value wins. The current field is only the default, so on first run
            // lastSort is 0 and falls through to schedule-time order.
            lastSort = SharedPrefers.getInteger(requireContext(), "pref_last_sort", lastSort);

            // 4003: by drop-off distance, 4002: by appointment time, otherwise by schedule time
            if (lastSort == 4003) {
                sortTripsByDropOffDistance();
            } else if (lastSort == 4002) {
                sortTripsByApptTime();
            } else {
                sortTripsByTime();
            }

            emitAssignList("getActiveTripsList");
        }
    }

    /**
     * Same rebuild as the offline branch above, but it emits no assign list.
     */
    public void refreshDBTrips(){
        SQLiteDatabaseHandler.getHandler(getContext());
        dbTripsObjects=SQLiteDatabaseHandler.getMyTripsFromDB(requireContext());
        tripsList.clear();
        if(dbTripsObjects!=null&& dbTripsObjects.size()>0){
            for(int i=0; i<dbTripsObjects.size(); i++){
                TripInfo tripInfo= new Gson().fromJson(dbTripsObjects.get(i).getJobInfo(), TripInfo.class);
                if(!tripInfo.getJobStatus().equalsIgnoreCase("finished"))
                    tripsList.add(tripInfo);
            }
        }
        setDriverToDOMiles();
        setupCombinedTripsList();
        adapter.setData(combinedTripsList);
        adapter.notifyDataSetChanged();
        setupCardViews(selectedMapMarkerIndex);

        lastSort= SharedPrefers.getInteger(requireContext(), "pref_last_sort", lastSort);

        if(lastSort==4003){
            sortTripsByDropOffDistance();
        } else if (lastSort==4002) {
            sortTripsByApptTime();
        } else {
            sortTripsByTime();
        }
    }


    /**
     * Uses the driver's current location for every trip, so the values go stale as the driver
     * moves until this runs again.
     */
    private void setDriverToDOMiles(){
        if(tripsList!=null && !tripsList.isEmpty()){
            for(int i=0; i<tripsList.size(); i++){
                double distance= Utils.calculateDistanceInMiles(LocationUtils.checkLocationPoints().getLatitude(), LocationUtils.checkLocationPoints().getLongitude(),
                        tripsList.get(i).getJobDestinationLatitude(), tripsList.get(i).getJobDestinationLongitude());
                tripsList.get(i).setDriverToDropOffMiles(distance);
            }
        }
    }


    /**
     * With zero or one trip nothing is sorted, and the sort icon is left unchanged.
     */
    private void sortTripsByDropOffDistance() {
        if(tripsList!=null && tripsList.size()>1){
            Collections.sort(tripsList, TripsRouteFragment::compareByDropOffMiles);
            adapter.notifyDataSetChanged();
            setupCardViews(selectedMapMarkerIndex);
            sortIcon.setImageResource(R.drawable.sort_by_distance);
        }
    }

    /**
     * Ascending, so the nearest drop-off comes first.
     */
    private static int compareByDropOffMiles(TripInfo t1, TripInfo t2) {
        return Double.compare(t1.getDriverToDropOffMiles(), t2.getDriverToDropOffMiles());
    }

    /**
     * Earliest schedule time comes first. A pair whose times fail to parse counts as equal instead
     * of aborting the whole sort.
     */
    private void sortTripsByTime() {
        if(tripsList!=null && tripsList.size()>1){
            Collections.sort(tripsList, (t1, t2) -> {

                try {
                    return DateUtils.getDateTimeObject(t1.getScheduleTime())
                            .compareTo(DateUtils.getDateTimeObject(t2.getScheduleTime()));

                }catch (Exception e){
                    e.printStackTrace();
                }
                return 0;
            });
            adapter.notifyDataSetChanged();
            setupCardViews(selectedMapMarkerIndex);
            sortIcon.setImageResource(R.drawable.sort_by_time);
        }
    }

    /**
     * Same as the schedule-time sort, but keyed on appointment time.
     */
    private void sortTripsByApptTime() {
        if(tripsList!=null && tripsList.size()>1){
            Collections.sort(tripsList, (t1, t2) -> {

                try {
                    return DateUtils.getDateTimeObject(t1.getAppointmentTime())
                            .compareTo(DateUtils.getDateTimeObject(t2.getAppointmentTime()));

                }catch (Exception e){
                    e.printStackTrace();
                }
               return 0;
            });
            adapter.notifyDataSetChanged();
            setupCardViews(selectedMapMarkerIndex);
            sortIcon.setImageResource(R.drawable.sort_by_appt);
        }
    }

    public List<AssignListItems.AssignsJob> assignedTripsList;
    private List<TripObject> dbTripsObjects;

    /**
     * Map work runs only when showMapFunctionality is set. The empty view is toggled either way.
     */
    private void drawMarkers() {
        if(showMapFunctionality) {
            if (mMap == null) return;
            mMap.clear();
            // clear() removes every marker from the map, so the animated marker reference must be
            // dropped too.
            currentMarker=null;
            drawAllTripsMarkers();
            zoomMapToBounds(); // zoom map based on the markers(trips) available in the trips list
        }

        System.out.println("====>>>12aa::"+tripsList.size());
        System.out.println("====>>>12ab::"+assignedTripsList.size());
        System.out.println("====>>>12ac::"+combinedTripsList.size());
        if(combinedTripsList!=null && !combinedTripsList.isEmpty()){
            empty.setVisibility(View.GONE);
        }else{
            empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws a pickup and a drop-off marker per trip, joined by a straight line. Both markers are
     * put under the same trip id, so the map keeps the drop-off marker for each trip.
     */
    private void drawActiveTripsMarkers() {

        activeTripsMarkers.clear();

        if(tripsList!=null && tripsList.size()>0){
            for(int i=0; i<tripsList.size(); i++){
                LatLng source = new LatLng(tripsList.get(i).getJobOriginLatitude(), tripsList.get(i).getJobOriginLongitude());
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(source);

                try{
                    BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(Utils.activeTripMarker(requireContext(), tripsList.get(i), true));

                    markerOptions.icon(icon);
                }catch (Exception e){
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.destination_map));

                    e.printStackTrace();
                }
                // An empty title makes showTripCardForMarkerClick ignore this marker.
                markerOptions.title("");

                Marker marker= mMap.addMarker(markerOptions);

                marker.setTag("pickup");
                activeTripsMarkers.put(tripsList.get(i).getId(), marker);
                // Removing and re-adding keeps each position in latLngList once, at the latest
                // index.
                if(latLngList.contains(marker.getPosition()))
                    latLngList.remove(marker.getPosition());
                latLngList.add(marker.getPosition());

                LatLng destination = new LatLng(tripsList.get(i).getJobDestinationLatitude(), tripsList.get(i).getJobDestinationLongitude());
                MarkerOptions markerOptions1 = new MarkerOptions();
                markerOptions1.position(destination);

                try {
                    markerOptions1.icon(BitmapDescriptorFactory.fromBitmap(Utils.activeTripMarker(requireContext(), tripsList.get(i), false)));
                }catch (Exception e){
                    markerOptions1.icon(BitmapDescriptorFactory.fromResource(R.drawable.pickup_map));

                    e.printStackTrace();
                }
                markerOptions1.title("");
                // Centres the drop-off icon on its point. The pickup marker keeps the default
                // bottom-centre anchor.
                markerOptions1.anchor(0.5f, 0.5f);
                Marker marker1= mMap.addMarker(markerOptions1);
                marker1.setTag("dropoff");
                activeTripsMarkers.put(tripsList.get(i).getId(), marker1);
                if(latLngList.contains(marker1.getPosition()))
                    latLngList.remove(marker1.getPosition());
                latLngList.add(marker1.getPosition());

                mMap.addPolyline((new PolylineOptions())
                        .add(source, destination).width(5).color(Color.parseColor("#0498D5"))
                        .geodesic(false));
            }
        }
    }

    private AnimatedMarker currentMarker;

    public void onMyMarkerClickListener(Marker marker){
        marker.hideInfoWindow();


        showTripCardForMarkerClick(marker);

    }

    /**
     * The marker title must be a decimal index into combinedTripsList. For example, title "2" with
     * three combined trips opens card 2. An index at or past the list size is ignored.
     */
    public void showTripCardForMarkerClick(Marker marker){
        if(marker.getTitle()!=null && !marker.getTitle().isEmpty()) {
            int position = Integer.parseInt(marker.getTitle());
            if (combinedTripsList != null && !combinedTripsList.isEmpty() && position < combinedTripsList.size()) {
                setupCardViews(position);
            }
        }
    }

}
