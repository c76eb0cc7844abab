package driver.cab.com.waypoints;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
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
import driver.cab.com.communication.models.AssignDriverModel;
import driver.cab.com.communication.models.User;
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
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class WayPointsFragment extends BaseLocationFragment implements OnMapReadyCallback, CompoundButton.OnCheckedChangeListener, CancelDropResionDialog.CancelDropResionDialogClickListener, EmergencyAlertDialog.EmergencyAlertDialogClickListener, CancelResionDialog.CancelResionDialogClickListener, GoogleMap.OnMarkerClickListener, AssignedTripDialog.AssignedTripDialogClickListener, DropTripDialog.DropTripDialogClickListener, TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo, TodaysVehicleDialog.TodaysVehicleDialogClickListener, TripChecklistDialog.TripChecklistDialogClickListener {
    private User user;
    private List<TripInfo> tripsList;
    private InProgressTripsListAdapter adapter;
    private List<LatLng> latLngList;

    @BindView(R.id.inprogress)
    TextView inProgressTV;
    @BindView(R.id.remaining)
    TextView remainingTV;
    @BindView(R.id.activeTripsCountTV)
    TextView activeTripsCountTV;
    @BindView(R.id.sortIcon)
    ImageView sortIcon;
    @BindView(R.id.empty)
    LinearLayout empty;

    private int lastSort;
    public Progress mProgress;

    private List<TripObject> dbTripsObjects;

    String jobId;

    TripInfo selectedTrip;

    private AnimatedMarker currentMarker;
    private GoogleMap mMap;

    public List<AssignListItems.AssignsJob> assignedTripsList;
    private HashMap<String, Marker> activeTripsMarkers;
    private boolean showMapFunctionality;

    public void getActiveTripsList() {
        activeTripsCountTV.setText(getString(R.string.acv_trp));
        inProgressTV.setText(getString(R.string.nprog));

        if (Utils.isInternetAvailable(requireContext())) {

            if (mProgress != null)
                mProgress.dismiss();

            mProgress.show();
            JSONObject data = new JSONObject();
            // Online, this method does not fill the list. It only emits the request, with an empty
            // payload, and leaves the progress shown.
            WebIO.getInstance().emit("driverActiveTripsv2", data);
        } else {
            // Offline, the list is rebuilt from the local database, skipping trips whose status is
            // "finished" in any letter case.
            dbTripsObjects = SQLiteDatabaseHandler.getMyTripsFromDB(requireContext());

            tripsList.clear();
            if (dbTripsObjects != null && dbTripsObjects.size() > 0) {
                for (int i = 0; i < dbTripsObjects.size(); i++) {
                    // Each stored row holds the trip as JSON and is parsed back into a TripInfo.
                    TripInfo tripInfo = new Gson().fromJson(dbTripsObjects.get(i).getJobInfo(), TripInfo.class);
                    if (!tripInfo.getJobStatus().equalsIgnoreCase("finished")) {
                        tripsList.add(tripInfo);
                    }
                }
            }

            // Distances must be set before sorting, because the drop-off sort reads
            // getDriverToDropOffMiles and would otherwise order by stale or zero values.
            setDriverToDOMiles();
            adapter.setData(tripsList);
            adapter.notifyDataSetChanged();

            // The stored sort falls back to the current field value. 4003 sorts by drop-off
            // distance, 4002 by appointment time, and any other value by schedule time.
            lastSort = SharedPrefers.getInteger(requireContext(), "pref_last_sort", lastSort);
            if (lastSort == 4003) {
                sortTripsByDropOffDistance();
            } else if (lastSort == 4002) {
                sortTripsByApptTime();
            } else {
                sortTripsByTime();
            }

            // The total count is shown even at zero. With no trips, the in-progress label keeps
            // the text set at the top of this method.
            activeTripsCountTV.setText(getString(R.string.u_have) + " " + tripsList.size() + " " + getString(R.string.ac_tp));
            if (tripsList.size() > 0) {
                inProgressTV.setText(getString(R.string.in_prog) + " (" + tripsList.size() + ")");
            }

            emitAssignList("getActiveTripsList");
        }
    }

    /**
     * Rebuilds the trip list from the local database without a network check. Unlike the offline
     * branch above, it also resets the in-progress label when the list is empty.
     */
    public void refreshDBTrips() {
        dbTripsObjects = SQLiteDatabaseHandler.getMyTripsFromDB(requireContext());

        tripsList.clear();
        if (dbTripsObjects != null && dbTripsObjects.size() > 0) {
            for (int i = 0; i < dbTripsObjects.size(); i++) {
                TripInfo tripInfo = new Gson().fromJson(dbTripsObjects.get(i).getJobInfo(), TripInfo.class);
                if (!tripInfo.getJobStatus().equalsIgnoreCase("finished")) {
                    tripsList.add(tripInfo);
                }
            }
        }

        setDriverToDOMiles();
        adapter.setData(tripsList);
        adapter.notifyDataSetChanged();

        lastSort = SharedPrefers.getInteger(requireContext(), "pref_last_sort", lastSort);
        if (lastSort == 4003) {
            sortTripsByDropOffDistance();
        } else if (lastSort == 4002) {
            sortTripsByApptTime();
        } else {
            sortTripsByTime();
        }

        activeTripsCountTV.setText(getString(R.string.u_have) + " " + tripsList.size() + " " + getString(R.string.ac_tp));
        if (tripsList.size() > 0) {
            inProgressTV.setText(getString(R.string.in_prog) + " (" + tripsList.size() + ")");
        } else {
            inProgressTV.setText(getString(R.string.in_prog));
        }
    }


    /**
     * Stores on each trip the miles from the current location to its destination. A null or empty
     * list is left untouched.
     */
    private void setDriverToDOMiles() {
        if (tripsList != null && tripsList.size() > 0) {
            for (int i = 0; i < tripsList.size(); i++) {
                double distance = Utils.calculateDistanceInMiles(LocationUtils.checkLocationPoints().getLatitude(),
                        LocationUtils.checkLocationPoints().getLongitude(),
                        tripsList.get(i).getJobDestinationLatitude(),
                        tripsList.get(i).getJobDestinationLongitude());

                tripsList.get(i).setDriverToDropOffMiles(distance);
            }
        }
    }

    /**
     * This sorts nearest drop-off first. With fewer than two trips nothing is sorted, and the sort
     * icon is left as it was.
     */
    private void sortTripsByDropOffDistance() {
        if (tripsList != null && tripsList.size() > 1) {
            Collections.sort(tripsList, Comparator.comparingDouble(TripInfo::getDriverToDropOffMiles));
            adapter.notifyDataSetChanged();
            sortIcon.setImageResource(R.drawable.sort_by_distance);
        }
    }

    private void sortTripsByTime() {
        if (tripsList != null && tripsList.size() > 1) {
            // When a schedule time can't be parsed, the pair is treated as equal; the sort is
            // stable, so such trips keep their relative order.
            Collections.sort(tripsList, (p1, p2) -> {
                try {
                    return DateUtils.getDateTimeObject(p1.getScheduleTime())
                            .compareTo(DateUtils.getDateTimeObject(p2.getScheduleTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            });
            adapter.notifyDataSetChanged();
            sortIcon.setImageResource(R.drawable.sort_by_time);
        }
    }

    private void sortTripsByApptTime() {
        if (tripsList != null && tripsList.size() > 1) {
            // Appointment times are compared the same way, and a parse failure counts as equal.
            Collections.sort(tripsList, (p1, p2) -> {
                try {
                    return DateUtils.getDateTimeObject(p1.getAppointmentTime())
                            .compareTo(DateUtils.getDateTimeObject(p2.getAppointmentTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            });
            adapter.notifyDataSetChanged();
            sortIcon.setImageResource(R.drawable.sort_by_appt);
        }
    }

    private void drawMarkers() {

        // Keeps exactly one tab selected: in-progress if it was selected, otherwise remaining.
        if (inProgressTV.isSelected()) {
            inProgressTV.setSelected(true);
            remainingTV.setSelected(false);
        } else {
            inProgressTV.setSelected(false);
            remainingTV.setSelected(true);
        }


        // Right now to make thing simple delete all markers and
        // draw new ones
        if (showMapFunctionality) {
            // Without a map this returns before the empty view is updated, so the empty state is
            // only refreshed once the map is ready.
            if (mMap == null) {
                return;
            }
            // Reset things and clear the map here
            // clear the markers since we are going to re-add again
            mMap.clear();
            // mMap.clear() removes every marker and polyline, so the old current-marker reference
            // no longer points at anything on the map.
            currentMarker = null;

            // Draw New markers
            drawActiveTripsMarkers();

            // Bounds are fitted only after both marker sets have been added.
            drawAssignedTripsMarkers();

            // Now zoom the map to some min and max (so that we get the maximum on the map)
            zoomMapToBounds();
        }

        System.out.println("====>>>12aa::" + tripsList.size());
        System.out.println("====>>>12ab::" + assignedTripsList.size());
        // The empty view shows only when both the active and the assigned lists are null or empty.
        if ((tripsList == null || tripsList.size() <= 0)
                && (assignedTripsList == null || assignedTripsList.size() <= 0)) {
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }
    }

    private void drawActiveTripsMarkers() {

        // The markers held here were already removed by mMap.clear(), so the lookup is rebuilt
        // from scratch.
        activeTripsMarkers.clear();

        if (tripsList != null && tripsList.size() > 0) {
            // Put markers for all the active trips (active pick up and destination points)
            for (int i = 0; i < tripsList.size(); i++) {
                LatLng pickUpLocation = new LatLng(tripsList.get(i).getJobOriginLatitude(),
                        tripsList.get(i).getJobOriginLongitude());
                MarkerOptions pickUpOption = new MarkerOptions();
                pickUpOption.position(pickUpLocation);


                try {
                    Bitmap pickupBitmap = Utils.activeTripMarker(requireContext(), tripsList.get(i), true);
                    pickUpOption.icon(BitmapDescriptorFactory.fromBitmap(pickupBitmap));
                } catch (Exception e) {
                    pickUpOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.destination_map));
                    e.printStackTrace();
                }
                pickUpOption.title("");

                Marker marker = mMap.addMarker(pickUpOption);
                marker.setTag("pickup");
                // Both markers of a trip go under the same trip id, so the drop-off marker put
                // below replaces this pickup entry and the map keeps one marker per trip.
                activeTripsMarkers.put(tripsList.get(i).getId(), marker);

                // LatLng compares by value, so removing and re-adding keeps each position once and
                // moves it to the end; the list is not cleared between redraws.
                if (latLngList.contains(marker.getPosition())) {
                    latLngList.remove(marker.getPosition());
                }
                latLngList.add(marker.getPosition());

                LatLng destinationLocation = new LatLng(tripsList.get(i).getJobDestinationLatitude(),
                        tripsList.get(i).getJobDestinationLongitude());

                MarkerOptions destinationOption = new MarkerOptions();
                destinationOption.position(destinationLocation);

                try {
                    Bitmap destinationBitmap = Utils.activeTripMarker(requireContext(), tripsList.get(i), false);
                    destinationOption.icon(BitmapDescriptorFactory.fromBitmap(destinationBitmap));
                } catch (Exception e) {
                    destinationOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.pickup_map));
                    e.printStackTrace();
                }

                destinationOption.title("");
                // The drop-off icon is centred on its point, while the pickup keeps the default
                // bottom-centre anchor.
                destinationOption.anchor(0.5f, 0.5f);
                Marker drop = mMap.addMarker(destinationOption);
                drop.setTag("dropoff");
                activeTripsMarkers.put(tripsList.get(i).getId(), drop);

                if (latLngList.contains(drop.getPosition())) {
                    latLngList.remove(drop.getPosition());
                }
                latLngList.add(drop.getPosition());

                mMap.addPolyline(new PolylineOptions().add(
                        pickUpLocation, destinationLocation
                ).width(5).color(Color.parseColor("#0498D5")).geodesic(false));
            }
        }
    }

    public void onMyMarkerClickListener(Marker marker) {
        // The info window is hidden first, so it stays closed even for markers that are ignored
        // below.
        marker.hideInfoWindow();
        if (marker.getTag() == null || !marker.getTag().toString().contains("assigned_trip")) {
            return;
        }
        if (marker.getTitle() == null || marker.getTitle().isEmpty()) {
            return;
        }
        // The title of an assigned-trip marker must hold its index in assignedTripsList. Pickup
        // and drop-off markers have an empty title and other tags, so they stop above.
        int position = Integer.parseInt(marker.getTitle());
        if (assignedTripsList == null || assignedTripsList.size() <= 0) {
            return;
        }
        showAssignedTripDialog(assignedTripsList.get(position), position);
    }

    /**
     * Not cancelable, so only Close or tapping a number closes it. Tapping a number dismisses the
     * dialog before placing the call.
     */
    public void showPhoneNosDialog(String no1, String no2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_phone_nos, null);
        builder.setView(dialogLayout);
        TextView noTV1 = dialogLayout.findViewById(R.id.no1);
        TextView noTV2 = dialogLayout.findViewById(R.id.no2);
        noTV1.setText(no1);
        noTV2.setText(no2);
        Button okBtn = dialogLayout.findViewById(R.id.ok_btn);
        okBtn.setText(R.string.close);

        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);

        noTV1.setOnClickListener(view -> {
            alertDialog.dismiss();
            Utils.call(getContext(), no1);
        });

        noTV2.setOnClickListener(view -> {
            alertDialog.dismiss();
            Utils.call(getContext(), no2);
        });

        okBtn.setOnClickListener(v -> alertDialog.dismiss());
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    public void showHandsOnAssistanceDialog(final boolean isHandsOnRequired, String jobId, boolean isFromFareEstimate) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        final LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_layout, null);
        builder.setView(dialogLayout);
        TextView titleTv = (TextView) dialogLayout.findViewById(R.id.message);
        TextView title = (TextView) dialogLayout.findViewById(R.id.title);
        title.setText(R.string.alert);
        // The dialog body shows the jobId text. The other parameters are not read here.
        titleTv.setText(jobId);
        titleTv.setGravity(Gravity.LEFT);
        Button okBtn = (Button) dialogLayout.findViewById(R.id.ok_btn);
        okBtn.setText(R.string.close);
        final AlertDialog secondDialog = builder.create();
        secondDialog.setCancelable(false);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondDialog.dismiss();
            }
        });
        secondDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        if (requireActivity() != null) {
            secondDialog.show();
        }
    }

    public void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_layout, null);
        builder.setView(dialogLayout);
        TextView msg = (TextView) dialogLayout.findViewById(R.id.message);
        TextView title = (TextView) dialogLayout.findViewById(R.id.title);
        title.setText(getString(R.string.alert));
        msg.setText(message);
        Button okBtn = (Button) dialogLayout.findViewById(R.id.ok_btn);
        final AlertDialog secondDialog = builder.create();

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondDialog.dismiss();
            }
        });

        // This alert stays cancelable, and its background is made transparent after it is shown.
        secondDialog.show();
        secondDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }


    // CANCEL TRIP

    public void showTripDropFwdDialog(String jobId) {
        // Only a user whose role is "dispatcher", in any letter case, may forward. Anyone else
        // gets a permission alert.
        user = UserData.getUser(requireContext());
        if (user != null && user.getProfileRole().equalsIgnoreCase("dispatcher")) {
            this.jobId = jobId;
            CancelDropResionDialog dialog = CancelDropResionDialog.newInstance(this);
            dialog.show(getActivity().getSupportFragmentManager(), "drop_fwd_dialog");
        } else {
            showAlert(getString(R.string.dont_perm_fwd));
        }
    }

    @Override
    public void onDropOkButtonClick(DialogFragment dialog, View v, String cancelReason, AssignDriverModel assignDriver) {
        dialog.dismiss();

        // The drop acts on selectedTrip. Without one, the dialog simply closes.
        if (selectedTrip != null) {
            dropAndHoldJob(selectedTrip.get_id(), "", cancelReason);
        }
    }

    @Override
    public void onDropCancelButtonClick(DialogFragment dialog, View v) {
        dialog.dismiss();
        // Cancelling clears the job id stored when the dialog was opened.
        jobId = "";
    }

    public void dropAndHoldJob(String assignId, String driverId, String cancelReason) {

        if (mProgress != null)
            mProgress.dismiss();

        mProgress.show();

        // The alarm is removed before the payload is built, so it stays removed even if building
        // the JSON fails.
        deleteTripAlarm(assignId);

        JSONObject data = new JSONObject();
        try {
            data.put("assignId", assignId);
            data.put("changeReason", cancelReason);
            // The driver id is sent only when non-empty; onDropOkButtonClick passes "", so that
            // path never sends one.
            if (driverId.length() > 0) {
                data.put("driverId", driverId);
            }
            WebIO.getInstance().emit("dropTripv2", data);
        } catch (JSONException e) {
            // On a JSON failure the progress is closed and the selection reset. After a successful
            // emit nothing here dismisses the progress.
            if (mProgress != null)
                mProgress.dismiss();

            jobId = "";
            selectedTrip = null;
            e.printStackTrace();
        }
    }

}
