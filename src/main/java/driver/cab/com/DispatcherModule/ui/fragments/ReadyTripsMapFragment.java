/*
 * Shows the ready trips from a JSON string argument as map markers at each trip's origin, and lets
 * the user forward or cancel a trip through dialogs. The string is stored by newInstance and
 * parsed with Gson in onViewCreated into data and markedTripsList, while the map is requested at
 * the same time. onMapReady configures the map and draws the markers, and setData later replaces
 * them. A marker's title holds its trip's list index, which onMarkerClick uses to open
 * ReadyTripDialog. Its callbacks either open the driver list or start a cancel flow, in which
 * assignId carries the chosen trip into CancelResionDialog's onButtonClick.
 */
package driver.cab.com.DispatcherModule.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.communication.response.AssignListItems.AssignsJob;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.dialog.ReadyTripDialog;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.surveillanceCamera.CameraViewService;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONObject;

/**
 * Implements the map callbacks and both dialog listener interfaces, so ReadyTripDialog and
 * CancelResionDialog report their button clicks back to this instance.
 */
public class ReadyTripsMapFragment extends Fragment implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, ReadyTripDialog.ReadyTripDialogClickListener, CancelResionDialog.CancelResionDialogClickListener {

    /**
     * Null until onMapReady runs; addMarkedTripsMarkers uses it inside its try block, so an
     * earlier call draws nothing and only prints the exception.
     */
    private GoogleMap map;

    /**
     * Kept in the same order as the marker titles, so a marker's title is a valid index here only
     * while this list matches what was last drawn.
     */
    private List<AssignsJob> markedTripsList = new ArrayList<>();
    /**
     * Keyed by assignment id; two trips with the same id share one entry, and the later marker
     * replaces the earlier handle.
     */
    private HashMap<String, Marker> markedTripsMarkers = new HashMap<>();
    private boolean zoomToNearest = true;

    /**
     * Id of the trip picked for cancellation, set in onReadyCancelButtonClick and read when a
     * cancel reason is chosen; reset to "" when the flow is abandoned.
     */
    private String assignId = "";
    private Progress mProgress;
    private Marker selectedReadyMarker = null;
    private double latitude, longitude;
    private AssignListItems data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ready_trips_map, container, false);
    }

    /**
     * The raw JSON travels in the arguments Bundle, so it survives fragment recreation and is
     * parsed again in onViewCreated.
     */
    public static ReadyTripsMapFragment newInstance(String response) {
        ReadyTripsMapFragment fragment = new ReadyTripsMapFragment();
        Bundle args = new Bundle();
        args.putString("response", response);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes the layout holds a SupportMapFragment with id map; getMapAsync calls onMapReady
        // later, and the markers are drawn there.
        SupportMapFragment mapFragment = ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map));
        mapFragment.getMapAsync(this);

        // Gson can yield null here, and the guard below then leaves an empty list so nothing is
        // drawn.
        data = new Gson().fromJson(getArguments().getString("response", ""), AssignListItems.class);

        // Created here because updateAssignList shows and dismisses it, so the cancel flow depends
        // on onViewCreated having run.
        mProgress = new Progress();
        mProgress.make(getContext());

        markedTripsList = new ArrayList<>();
        if (data != null && data.getAssigns() != null) {
            markedTripsList = data.getAssigns();
        }

    }

    public void setData(AssignListItems response) {
        // Removes the current markers from the map by looking them up through the old trips' ids;
        // this must run before the list is replaced, since the old ids are lost after that.
        if (markedTripsMarkers != null && (markedTripsList != null && markedTripsList.size() > 0)) {
            for (int i = 0; i < markedTripsList.size(); i++) {
                Marker marker = markedTripsMarkers.get(markedTripsList.get(i).getId());
                if (marker != null) {
                    marker.remove();
                    markedTripsMarkers.remove(markedTripsList.get(i).getId());
                }
            }
        }

        data = response;
        // If the response or its assigns list is null, the old list is kept and the old trips are
        // redrawn after their markers were removed above.
        if (data != null && data.getAssigns() != null) {
            // clear() empties the previous list object itself before the reference is swapped, so
            // anything else still holding that object sees it empty.
            markedTripsList.clear();
            markedTripsList = data.getAssigns();
        }
        addMarkedTripsMarkers();
    }

    public void addMarkedTripsMarkers() {

        // Only forgets the handles; removing the markers from the map is done by setData before it
        // calls this.
        markedTripsMarkers.clear();

        if (markedTripsList != null && markedTripsList.size() > 0) {
            try {
                LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();
                for (int i = 0; i < markedTripsList.size(); i++) {

                    markedTripsList.get(i).getPriorityClient().getDisplayName().substring(0, 2).toUpperCase();
                    // The first space-separated word is drawn into the marker bitmap, for example
                    // "Ann Lee" gives "Ann".
                    String passengerName = markedTripsList.get(i).getPriorityClient().getDisplayName().split(" ")[0];

                    Marker marker;

                    DateTime readyTripTime;
                    Date currTime = new Date();
                    // Defaults to true, so a trip with no readySince or an unparsable one gets the
                    // post-30 icon.
                    boolean isMoreThen30Min = true;
                    if (markedTripsList.get(i).getReadySince() != null && !markedTripsList.get(i).getReadySince().isEmpty()) {
                        try {
                            readyTripTime = DateUtils.parseIso(markedTripsList.get(i).getReadySince());
                            if (readyTripTime != null) {
                                Date bookingTime = new Date(readyTripTime.getMillis());
                                // The DateUtils result selects which of the two icon builders
                                // below is used.
                                isMoreThen30Min = DateUtils.greaterThan30Min(bookingTime, currTime);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The title is the loop index as text, for example "2" for the third trip,
                    // which onMarkerClick parses back into a list position.
                    if (isMoreThen30Min) {
                        marker = map.addMarker(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromBitmap(Utils.readyTripPost30CustomMarker(getContext(), passengerName)))
                                .title(i + "")
                                .position(new LatLng(markedTripsList.get(i).getJobOriginLatitude(), markedTripsList.get(i).getJobOriginLongitude())));
                    } else {
                        marker = map.addMarker(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromBitmap(Utils.readyTripCustomMarker(getContext(), passengerName)))
                                .title(i + "")
                                .position(new LatLng(markedTripsList.get(i).getJobOriginLatitude(), markedTripsList.get(i).getJobOriginLongitude())));
                    }

                    // The tag lets onMarkerClick act only on markers drawn by this method.
                    marker.setTag("ready_trip");
                    // Anchor (0.5, 0) places the top centre of the bitmap on the trip origin, so
                    // the icon hangs below the point.
                    marker.setAnchor(0.5F, 0.0F);
                    markedTripsMarkers.put(markedTripsList.get(i).getId(), marker);
                    latLngBuilder.include(marker.getPosition());
                }

                // build() needs at least one included point; the list is non-empty here, so one
                // marker per trip has been added.
                LatLngBounds latLngBounds = latLngBuilder.build();
                int width = getResources().getDisplayMetrics().widthPixels;
                int height = getResources().getDisplayMetrics().heightPixels;
                // With a 1080 by 2340 display, the shorter side 1080 gives a padding of 324
                // pixels.
                int padding = (int) (Math.min(width, height) * 0.30); // offset from edges of the map in pixels
                // This overload takes explicit width and height, so it does not depend on the map
                // view having been laid out.
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(latLngBounds, width, height, padding);

                map.animateCamera(cu);

            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("===>>eee>>" + e.getMessage());
            }
        }
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored first because setMapPadding and addMarkedTripsMarkers both read the field.
        map = googleMap;
        setMapPadding();

        map.setOnMarkerClickListener(this);

        map.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setTiltGesturesEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);

        // Without fine or coarse location permission no markers are drawn here; they appear only
        // if setData is called later.
        if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return;

        addMarkedTripsMarkers();
    }

    private void setMapPadding() {
        LocationUtils.set0PaddingToMap(map);
        try {
            // Customise the styling of the base map using a JSON object defined
            // in a string resource.
            boolean success = map.setMapStyle(new MapStyleOptions(getResources().getString(R.string.style_json)));
            if (!success)
                Log.e("map style", "Style parsing failed.");
        } catch (Resources.NotFoundException e) {
            Log.e("map style", "Can't find style. Error: ", e);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The title holds a list index rather than text for the user, so no info window is shown.
        marker.hideInfoWindow();

        if (markedTripsList != null && markedTripsList.size() > 0 && marker.getTitle() != null) {
            // The index is only correct if markedTripsList has not changed since the markers were
            // drawn.
            int index = Integer.parseInt(marker.getTitle());
            if (marker.getTag() != null && marker.getTag().equals("ready_trip")) {
                showReadyTripDialog(markedTripsList.get(index));
            }
        }

        // Returning true consumes the click, so the map's default camera move and info window do
        // not run.
        return true;
    }

    public void showReadyTripDialog(AssignsJob assign) {
        // ReadyTripDialog is an android.app.DialogFragment, so it needs the platform
        // FragmentManager, unlike CancelResionDialog below, which uses the support manager.
        ReadyTripDialog.newInstance(this, requireActivity(), assign)
                .show(requireActivity().getFragmentManager(), "ready_dialog");
    }

    @Override
    public void onReadyCloseButtonClick(DialogFragment fragment, Activity activity, View view) {
        fragment.dismiss();
        assignId = "";
        selectedReadyMarker = null;
    }

    @Override
    public void onReadyFwdButtonClick(DialogFragment fragment, Activity activity, View view, AssignsJob assignment) {
        assignId = "";
        selectedReadyMarker = null;
        fragment.dismiss();
        ActivityUtils.startAssignDriverListActivityResult(requireActivity(), assignment.getId(), assignment.getJobType(), true, false, assignment.getJobOriginLatitude(), assignment.getJobOriginLongitude(), assignment.getPreSpecialRate(), assignment.getSpecialRate(), false, assignment.getServiceArea(), assignment.getFundingSource(), assignment.getSpaceType(), assignment.getScheduleTime(), assignment.getMilage(), assignment.getJobOriginAddress(), assignment.getJobDestinationLatitude(), assignment.getJobDestinationLongitude(), assignment.getJobDestinationAddress(), assignment.getAppointmentTime());
    }

    @Override
    public void onReadyCancelButtonClick(DialogFragment fragment, Activity activity, View view, AssignsJob assignsJob) {
        fragment.dismiss();
        // The id is kept for onButtonClick, which runs after the cancel dialog closes.
        assignId = assignsJob.getId();
        showTripDropFwdDialog();
    }

    public void showTripDropFwdDialog() {
        CancelResionDialog.newInstance(this,true).show(requireActivity().getSupportFragmentManager(), "cancel_Job_dialog");
    }

    /**
     * Sends the same status under both jobStatus and status, and adds changeReason only when it is
     * non-empty.
     */
    private void updateAssignList(String assignId, String changeReason, String status) {
        mProgress.show();
        try {
            JSONObject object = new JSONObject();
            object.put("jobStatus", status);
            object.put("status", status);
            object.put("assignId", assignId);
            if (!changeReason.equalsIgnoreCase("")) {
                object.put("changeReason", changeReason);
            }
            // The progress dialog is dismissed as soon as emit returns, without waiting for any
            // reply; an error is shown only when emit reports false or building the object throws.
            boolean emitted = WebIO.getInstance().emit("updateAssignedJob", object);
            if (!emitted) {
                Utils.showError(getView(), getString(R.string.error_occured));
            }
            if (mProgress != null) {
                mProgress.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mProgress != null) {
                mProgress.dismiss();
            }
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    @Override
    public void onButtonClick(androidx.fragment.app.DialogFragment dialog, View v, String reason, boolean requireReason) {
        // Reasons are matched against localized strings, case-insensitively.
        if (reason.equalsIgnoreCase(getString(R.string.don_t_cancel_job))) {
            dialog.dismiss();
            assignId = "";
            selectedReadyMarker = null;
        } else if (reason.equalsIgnoreCase(getString(R.string.cad_with_pic))) {
            dialog.dismiss();
            // Before the image capture screen opens, a running CameraViewService is sent action
            // 5432 and stopCamera is set, but only when the overlay and every camera, audio and
            // foreground-camera permission are granted.
            if (Settings.canDrawOverlays(requireContext()) && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED && MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                MyApplication.getApplication().stopCamera = true;
                Intent intent = new Intent(requireContext(), CameraViewService.class);
                intent.putExtra("surveillance_actions", 5432);
                requireActivity().startForegroundService(intent);
            }
            // assignId and the chosen reason go to the image activity; no update is emitted here
            // on this path.
            ActivityUtils.startCompanyImageActivityForAssignCancel(requireContext(), this, assignId, reason, true);
        } else {
            dialog.dismiss();
            // Any other reason cancels the trip at once, using the reason text as changeReason.
            updateAssignList(assignId, reason, "cancelled");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 33100 the stopCamera flag is cleared. The service is started again with
        // action 9876 only if it is not running, every permission and the overlay are granted, the
        // profile's company has camera enabled, and the overlay preference is on; that preference
        // defaults to true.
        if (requestCode == 33100) {
            MyApplication.getApplication().stopCamera = false;
            if (!MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class) && Settings.canDrawOverlays(requireContext()) && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED && UserData.getProfileInfo(requireContext()) != null && UserData.getProfileInfo(requireContext()).getId() != null && UserData.getProfileInfo(requireContext()).getDriverCompany() != null && UserData.getProfileInfo(requireContext()).getDriverCompany().isCamera() && SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.SHOW_CAMERA_OVERLAY, true)) {
                Intent intent = new Intent(requireContext(), CameraViewService.class);
                intent.putExtra("surveillance_actions", 9876);
                requireActivity().startForegroundService(intent);
            }
        }
    }
}
