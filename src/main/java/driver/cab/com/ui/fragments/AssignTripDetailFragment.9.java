package driver.cab.com.ui.fragments;
import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.directions.route.AbstractRouting;
import com.directions.route.RouteException;
import com.directions.route.Routing;
import com.directions.route.RoutingListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.AssignDriverModel;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.CoPayDetailResponse;
import driver.cab.com.dialog.CancelDropResionDialog;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.NavigationSelectionDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.dialog.TodaysVehicleDialog;
import driver.cab.com.dialog.TodaysVehicleDialogTwo;
import driver.cab.com.dialog.TripChecklistDialog;
import driver.cab.com.event.RefreshAssignList;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.AssignTripDetailActivity;
import driver.cab.com.utils.AnimatedMarker;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.MapUtils;
import driver.cab.com.utils.Route;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AssignTripDetailFragment extends BaseFragment implements OnMapReadyCallback, RoutingListener,
        CancelDropResionDialog.CancelDropResionDialogClickListener, TodaysVehicleDialog.TodaysVehicleDialogClickListener,
        TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo, CancelResionDialog.CancelResionDialogClickListener, NavigationSelectionDialog.NavigationSelectionDialogClickListener, TripChecklistDialog.TripChecklistDialogClickListener {

    /**
     * Five entries set the wrap-around length for route colors in onRoutingSuccess.
     */
    private static final int[] COLORS = new int[]{
            R.color.colorPrimary,
            R.color.colorPrimary,
            R.color.colorPrimary,
            R.color.colorPrimary,
            R.color.colorPrimary,
    };

    private static final int[] COLORS_2 = new int[]{
            R.color.black,
            R.color.black,
            R.color.black,
            R.color.black,
            R.color.black,
    };


    private String assignId;
    private CoPayDetailResponse.AssignDetail data;
    private User u;
    private AlertDialog messageDialog;
    @BindView(R.id.eta)
    TextView eta;
    @BindView(R.id.eta_progress)
    ProgressBar etaProgress;


    @BindView(R.id.items_container)
    LinearLayout itemsContainer;

    @BindView(R.id.error_view)
    LinearLayout errorView;


    @BindView(R.id.edit_layout)
    RelativeLayout editLayout;


    @BindView(R.id.notes)
    EditText editNotes;

    @BindView(R.id.edit_notes_layout)
    RelativeLayout editNotesLayout;

    MenuItem markReadyMenu;
    MenuItem editMenu;

    private boolean isEditMode;
    private boolean isFromCancel;
    private boolean isReadyTrip = false;


    @BindView(R.id.type_id)
    ImageView typeId;


    @BindView(R.id.type)
    FontTextView typeView;


    public boolean isDonePressed;

    private void setType(String type) {
        // Both the long and one-letter codes are matched, ignoring case. Any unknown type falls
        // back to the ambulatory icon. type must not be null.
        if (type.equalsIgnoreCase("WAV") || type.equalsIgnoreCase("W")) {
            typeId.setImageResource(R.drawable.ic_wheel_chair);
        } else if (type.equalsIgnoreCase("LIV") || type.equalsIgnoreCase("L")) {
            typeId.setImageResource(R.drawable.ic_livery);
        } else if (type.equalsIgnoreCase("AMB") || type.equalsIgnoreCase("A")) {
            typeId.setImageResource(R.drawable.ic_ambulatory);
        } else if (type.equalsIgnoreCase("Standard")) {
            typeId.setImageResource(R.drawable.ic_ambulatory);
        } else if (type.equalsIgnoreCase("Premium")) {
            typeId.setImageResource(R.drawable.ic_ambulatory);
        } else if (type.equalsIgnoreCase("SUV")) {
            typeId.setImageResource(R.drawable.ic_ambulatory);
        } else
            typeId.setImageResource(R.drawable.ic_ambulatory);


        // The raw type text is shown as received.
        typeView.setText(type);

    }

    private void emitTripETA() {
        eta.setText("");
        etaProgress.setVisibility(View.VISIBLE);
        try {
            JSONObject object = new JSONObject();
            object.put("assignId", assignId);
            // A false return means the event was not sent. The spinner is then hidden and the
            // placeholder ETA restored so it does not spin without end.
            if (!WebIO.getInstance().emit("assignTripEta", object)) {
                etaProgress.setVisibility(View.GONE);
                eta.setText(getString(R.string.eta_1));
                eta.setTextColor(getActivity().getResources().getColor(R.color.text_color));
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            etaProgress.setVisibility(View.GONE);
            eta.setText(getString(R.string.eta_1));
            eta.setTextColor(getActivity().getResources().getColor(R.color.text_color));
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    private void setBackgroundColors() {
        boolean change = true;
        // Stripes only the visible rows, so hidden rows do not break the alternation. Rows
        // visible, gone, visible get gray, nothing, transparent.
        for (int i = 0; i < itemsContainer.getChildCount(); i++) {
            View child = itemsContainer.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.setBackgroundResource(change ? R.color.lightest_gray : R.color.transparent);
                change = !change;
            }
        }
    }

    /**
     * EventBus may deliver this off the main thread, so the refresh is posted to the UI thread.
     * requireActivity throws if the fragment is already detached.
     */
    @Subscribe
    public void Event(RefreshAssignList updateTaskEvent) {
        requireActivity().runOnUiThread(this::emitDetail);
    }

    private void emitDetail() {
        // Skips the fetch when detached, since getTripsDetails needs a context for the token.
        if (getActivity() == null)
            return;
        mProgress.show();
        getTripsDetails();
    }

    public void getTripsDetails() {
        // The token is sent with a "JWT " prefix. A non-successful or empty response leaves the
        // screen as it was, but still closes both progress indicators.
        MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).getTripDetails("JWT " + UserData.getToken(requireContext()), assignId).enqueue(new Callback<CoPayDetailResponse.AssignDetail>() {
            @Override
            public void onResponse(@NonNull Call<CoPayDetailResponse.AssignDetail> call, @NonNull Response<CoPayDetailResponse.AssignDetail> response) {
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        // This local variable shadows the data field. Any exception from setData
                        // is only logged, so a partly filled screen is possible.
                        CoPayDetailResponse.AssignDetail data = response.body();
                        errorView.setVisibility(View.GONE);
                        setData(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Utils.dissmissdialog();
                if (mProgress != null)
                    mProgress.dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<CoPayDetailResponse.AssignDetail> call, @NonNull Throwable t) {
                t.printStackTrace();
                Utils.dissmissdialog();
                if (mProgress != null)
                    mProgress.dismiss();
            }
        });
    }


    private AnimatedMarker ownMarker;
    private List<LatLng> latLngList;

    private List<Polyline> polylines;
    private GoogleMap map;


    private Progress mProgress;
    private boolean isRouteDraw;
    private boolean isEditNotesChange;
    private boolean drawRoute;

    private FixBugListener etaListener;
    private FixBugListener editNotesListener;
    private FixBugListener jobStatusListener;
    private FixBugListener detailListener;
    private FixBugListener updateTimeListener;
    private FixBugListener updateListListener;
    private FixBugListener dispatchInfoListener;
    private FixBugListener startListener;
    private FixBugListener sendSMSListener;

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebIO.getInstance().remove("sendSmsManually", sendSMSListener);
        WebIO.getInstance().remove("updateAssignedTrip", updateTimeListener);
        WebIO.getInstance().remove("getOfferedJobDetail", detailListener);
        WebIO.getInstance().remove("updateAssignedJob", updateListListener);
        WebIO.getInstance().remove("dispatchInformationv2", dispatchInfoListener);
        WebIO.getInstance().remove("startAssignedJobv2", startListener);
        WebIO.getInstance().remove("isDriverActiveJob", jobStatusListener);
        WebIO.getInstance().remove("assignTripEta", etaListener);
        WebIO.getInstance().remove("updateAssignedJob", editNotesListener);
        // Stops the progress timer so it does not fire after the fragment is gone.
        if (mProgress != null)
            mProgress.stopTimer();

    }

    private void showDialog(String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.dialog_layout, null);
        dialog.setView(alertLayout);
        TextView message1 = (TextView) alertLayout.findViewById(R.id.message);
        TextView title = (TextView) alertLayout.findViewById(R.id.title);
        title.setText(getString(R.string.alert));
        message1.setText(message);
        Button okBtn = (Button) alertLayout.findViewById(R.id.ok_btn);

        final AlertDialog alertDialog = dialog.create();
        // Only the OK button closes this dialog; back and outside taps are ignored.
        alertDialog.setCancelable(false);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // The transparent window lets the custom layout's own background show.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setTiltGesturesEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        // The progress dialog must be made before emitDetail, which shows it.
        mProgress.make(getContext());
        emitDetail();
        // Without either location permission, this returns before the my-location layer and map
        // style are set. The trip detail is still requested above.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        map.setMyLocationEnabled(true);
        MapUtils.setMapStyleWithoutPadding(map);

    }

    private void emitAndUpdateImageUrl(String str, String imageType) {
        try {
            JSONObject hashMap = new JSONObject();
            hashMap.put("associateImage", str);
            hashMap.put("associateImageType", imageType);
            hashMap.put("assignId", assignId);
            // The image and its type are sent together with the assignment id on
            // "updateAssignedTrip". A false return only shows an error, without closing the
            // progress.
            if (!WebIO.getInstance().emit("updateAssignedTrip", hashMap)) {
                Utils.showError(this.getView(), this.getString(R.string.error_occured));
            }

        } catch (Exception e) {
            e.printStackTrace();
            Utils.dissmissdialog();
            if (mProgress != null)
                mProgress.dismiss();
            Utils.showError(this.getView(), this.getString(R.string.error_occured));
        }

    }

    public void createRoute(CoPayDetailResponse.AssignDetail assignData) {
        // Nothing is drawn until onMapReady has stored the map.
        if (map == null)
            return;

        if (latLngList == null)
            latLngList = new ArrayList<>();
        // Removes every marker and polyline already on the map before the markers for this trip
        // are added again.
        map.clear();
        MarkerOptions dropOffOptions = new MarkerOptions();
        MarkerOptions pickUpOptions = new MarkerOptions();

        LatLng jobOriginPoint = new LatLng(assignData.getJobOriginLatitude(), assignData.getJobOriginLongitude());
        LatLng jobDestinationPoint = new LatLng(assignData.getJobDestinationLatitude(), assignData.getJobDestinationLongitude());
        // Falls back to the job origin when there is no last known location. In that case the
        // driver marker sits on the origin and the driver leg has no length.
        LatLng userPoint = jobOriginPoint;
        if (LocationUtils.getLastKnownLocation(getContext()) != null) {
            userPoint = new LatLng(LocationUtils.getLastKnownLocation(getContext()).getLatitude(), LocationUtils.getLastKnownLocation(getContext()).getLongitude());
        }

        if (this.ownMarker == null) {
            Marker marker = map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(Utils.getCarDrawableType(u.getDriverCar()))).position(userPoint));
            this.ownMarker = new AnimatedMarker(marker, LocationUtils.getLastKnownLocation(getContext()));
            latLngList.add(this.ownMarker.getMarker().getPosition());
        }


        pickUpOptions.position(jobDestinationPoint);
        pickUpOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pickup_map));
        pickUpOptions.anchor(.5f, .5f);

        dropOffOptions.position(jobOriginPoint);
        dropOffOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.destination_map));
        dropOffOptions.anchor(.5f, .5f);


        map.addMarker(pickUpOptions);
        map.addMarker(dropOffOptions);


        // latLngList keeps growing across calls, because it is only created when it is null and
        // never cleared here.
        latLngList.add(pickUpOptions.getPosition());
        latLngList.add(dropOffOptions.getPosition());
        // The driver-to-origin leg is requested only when drawRoute is set. isRouteDraw below is
        // set either way.
        if (drawRoute) {
            Routing routing = new Routing.Builder()
                    .travelMode(AbstractRouting.TravelMode.DRIVING)
                    .withListener(this)
                    .alternativeRoutes(false)
                    .key(Route.GOOGLE_BROWSER_KEY_NEW)
                    .waypoints(userPoint, jobOriginPoint)
                    .build();
            routing.execute();
        }


        isRouteDraw = true;
        zoomMapToBounds();

    }

    @Override
    public void onRoutingSuccess(ArrayList<com.directions.route.Route> arrayList, int shortestRouteIndex) {
        if (getActivity() == null)
            return;

        // An empty route list ends here, so neither the camera move nor the second request
        // happens.
        if (arrayList.size() <= 0)
            return;
        polylines = new ArrayList<>();
        LatLngBounds bounds = arrayList.get(0).getLatLgnBounds();
        // The 64 is passed through Utils.pxToDp before becoming the camera padding around the
        // first route's bounds.
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, Utils.pxToDp(getContext(), 64)));
        if (polylines.size() > 0) {
            for (Polyline poly : polylines) {
                poly.remove();
            }
        }

        for (int i = 0; i < arrayList.size(); i++) {
            //In case of more than 5 alternative routes
            int colorIndex = i % COLORS_2.length;
            PolylineOptions polyOptions = new PolylineOptions();
            polyOptions.color(getResources().getColor(COLORS_2[colorIndex]));
            // Each extra route is 3 wider than the one before it. For example, index 0 is 12,
            // index 1 is 15 and index 2 is 18.
            polyOptions.width(12 + i * 3);
            polyOptions.addAll(arrayList.get(i).getPoints());
            Polyline polyline = map.addPolyline(polyOptions);
            polylines.add(polyline);
        }
        // Both points are read from the data field, so this needs the trip detail to have been
        // loaded.
        LatLng source = getPickUpSource();
        LatLng destination = getDropOffSource();

        isRouteDraw = true;
        Routing routing = new Routing.Builder()
                .travelMode(AbstractRouting.TravelMode.DRIVING)
                .withListener(new RoutingListener() {
                    @Override
                    public void onRoutingFailure(RouteException e) {

                    }

                    @Override
                    public void onRoutingStart() {

                    }

                    @Override
                    public void onRoutingSuccess(ArrayList<com.directions.route.Route> arrayList, int i) {
                        // This callback can arrive after the fragment has detached; then nothing
                        // is drawn, because getResources would fail without an activity.
                        if (getActivity() != null) {
                            for (int i1 = 0; i1 < arrayList.size(); i1++) {
                                //In case of more than 5 alternative routes
                                int colorIndex = i1 % COLORS.length;
                                PolylineOptions polyOptions = new PolylineOptions();
                                polyOptions.color(getResources().getColor(COLORS[colorIndex]));
                                polyOptions.width(12 + i1 * 3);
                                polyOptions.addAll(arrayList.get(i1).getPoints());
                                Polyline polyline = map.addPolyline(polyOptions);
                                polylines.add(polyline);
                            }
                        }
                    }

                    @Override
                    public void onRoutingCancelled() {

                    }
                })
                .alternativeRoutes(false)
                .key(Route.GOOGLE_BROWSER_KEY_NEW)
                .waypoints(source, destination)
                .build();
        routing.execute();


    }

    public void getJobStatus() {
        // Sends an empty payload on "isDriverActiveJob". The progress dialog is not dismissed
        // here.
        mProgress.show();
        JSONObject object = new JSONObject();
        WebIO.getInstance().emit("isDriverActiveJob", object);
    }

    public LatLng getPickUpSource() {
        return new LatLng(data.getJobOriginLatitude(), data.getJobOriginLongitude());
    }

    public LatLng getDropOffSource() {
        return new LatLng(data.getJobDestinationLatitude(), data.getJobDestinationLongitude());
    }

    @OnClick(R.id.get_latlng)
    public void onViewClicked() {
        getMyLocation();
    }

    private void getMyLocation() {
        Location myLocation = null;
        //noinspection deprecation
        myLocation = map.getMyLocation();
        // If we were able to get the location, lets make our camera move to it
        if (myLocation != null) {
            LatLng questionMarkLatlng = new LatLng(myLocation.getLatitude(),
                    myLocation.getLongitude());

            CameraPosition cameraPosition = map.getCameraPosition();
            // A fresh builder sets only zoom and target, so bearing and tilt return to their
            // defaults.
            CameraPosition.Builder builder = new CameraPosition.Builder();
            builder.zoom(Utils.getZoomMapPX());
            builder.target(questionMarkLatlng);
            map.animateCamera(CameraUpdateFactory.newCameraPosition(builder
                    .build()));
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.trip_edit_menu, menu);
        markReadyMenu = menu.findItem(R.id.mark_ready);
        editMenu = menu.findItem(R.id.edit);
        // Mark-ready and edit are shown only for the dispatcher role, compared ignoring case; a
        // null role hides both.
        if (u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
            markReadyMenu.setVisible(true);
            editMenu.setVisible(true);
        } else {
            markReadyMenu.setVisible(false);
            editMenu.setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.edit:

                if (isEditMode) {
                    if (data != null && data.isBreakTrip()) {
                        ((AssignTripDetailActivity) getActivity()).setTopTitle(getActivity().getResources().getString(R.string.break_details));
                    } else {
                        ((AssignTripDetailActivity) getActivity()).setTopTitle(getActivity().getResources().getString(R.string.job_details));
                    }
                    isDonePressed = false;
                    disableEditMode();
                } else {
                    // An empty or missing farmout allows editing. A farmout equal to the driver's
                    // own company id blocks editing with a message. Any other farmout allows
                    // editing. This reads data directly, so the detail must be loaded before edit
                    // is tapped.
                    if (data.getFarmout() == null || data.getFarmout().isEmpty()) {
                        ((AssignTripDetailActivity) getActivity()).setTopTitle(getActivity().getResources().getString(R.string.edit_details));
                        setEditView();
                    } else if (u != null && u.getDriverCompany() != null && u.getDriverCompany().getId() != null && data.getFarmout().equals(u.getDriverCompany().getId())) {
                        messageDialog = Utils.showCommonDialog(requireContext(), getString(R.string.alert),
                                getString(R.string.farmed_out_msg), getString(R.string.ok), null, view -> messageDialog.dismiss());
                    } else {
                        ((AssignTripDetailActivity) getActivity()).setTopTitle(getActivity().getResources().getString(R.string.edit_details));
                        setEditView();
                    }
                }
                break;
            case R.id.mark_ready:
                if (Utils.isInternetAvailable(getContext())) {
                    // Toggles the ready state: a trip already marked ready is sent false,
                    // otherwise true. Nothing is sent without internet.
                    if (isReadyTrip) {
                        markedJobAsReady(false);
                    } else
                        markedJobAsReady(true);
                } else
                    Utils.showError(getView(), getString(R.string.internet_not_enabled));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public boolean isEditingNotes() {
        // The notes editor counts as open exactly when its layout is visible; no separate flag is
        // kept.
        return editNotesLayout.getVisibility() == View.VISIBLE;
    }

    public void disableEditNotes() {
        if (data != null && data.isBreakTrip()) {
            ((AssignTripDetailActivity) getActivity()).setTopTitle(getActivity().getResources().getString(R.string.break_details));
        } else {
            ((AssignTripDetailActivity) getActivity()).setTopTitle(getActivity().getResources().getString(R.string.job_details));
        }
        editNotesLayout.setVisibility(View.GONE);
        // A null role counts as non-dispatcher. The edit item is shown again for every role.
        if (u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
            markReadyMenu.setVisible(true);
        } else {
            markReadyMenu.setVisible(false);
        }
        editMenu.setVisible(true);
    }

    private void setEditView() {

        ((AssignTripDetailActivity) getActivity()).setTopTitle(getActivity().getResources().getString(R.string.edit_details));
        isEditMode = true;
        editLayout.setVisibility(View.VISIBLE);
        //Making By default false after clicking on edit button
        editNotes.setText("");
        isEditNotesChange = false;
        // Both menu items are hidden while editing, so the ready state cannot be toggled until
        // editing ends.
        markReadyMenu.setVisible(false);
        editMenu.setVisible(false);
    }

    public void disableEditMode() {
        if (data != null && data.isBreakTrip()) {
            ((AssignTripDetailActivity) getActivity()).setTopTitle(getActivity().getResources().getString(R.string.break_details));
        } else {
            ((AssignTripDetailActivity) getActivity()).setTopTitle(getActivity().getResources().getString(R.string.job_details));
        }
        // Only the dispatcher role gets the mark-ready item back.
        if (u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
            markReadyMenu.setVisible(true);
        } else {
            markReadyMenu.setVisible(false);
        }
        // Notes are sent only when Done was pressed and the notes changed. In that branch the edit
        // layout stays visible and isEditMode stays true here.
        if (isDonePressed && isEditNotesChange) {
            updateAssignEditNotes();
        } else {
            editLayout.setVisibility(View.GONE);
            editMenu.setVisible(true);
            isEditMode = false;
        }
    }

    LatLngBounds.Builder builder;

    public void showTripDropFwdDialog() {
        CancelDropResionDialog.newInstance(this).show(getActivity().getSupportFragmentManager(), "drop_fwd_dialog");
    }

    public void showCancelDialog() {
        CancelResionDialog.newInstance(this, true).show(getActivity().getSupportFragmentManager(), "cancel_Job_dialog");
    }

    @Override
    public void onDropOkButtonClick(DialogFragment dialog, View view, String result, AssignDriverModel assignedTrip) {
        dialog.dismiss();
        // The flag is set before the update is sent, so any handling of the reply can tell this
        // was a cancellation.
        isFromCancel = true;
        // Sends the chosen reason with the status "cancelled" for this assignment.
        updateAssignList(assignId, result, "cancelled");
    }

    @Override
    public void onDropCancelButtonClick(DialogFragment dialog, View view) {
        dialog.dismiss();
    }


}
