package driver.cab.com.ui.fragments;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

import driver.cab.com.DispatcherModule.models.CtcMarketObject;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.database.TripObject;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.communication.response.SelectFleetResponse;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.CtcTripDialog;
import driver.cab.com.dialog.MapFilterDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.dialog.ReadyTripDialog;
import driver.cab.com.dialog.TourDialog;
import driver.cab.com.event.UpdateLocation;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.surveillanceCamera.CameraViewService;
import driver.cab.com.ui.misc.CarAnimationHandler;
import driver.cab.com.utils.AnimatedMarker;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.GPSService;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.NetworkStateReceiver;
import driver.cab.com.utils.PositionUtil;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Main map screen for the driver. Besides drawing the map, it receives clicks from the map,
 * markers, checkboxes and several dialogs, and it reacts to network changes.
 */
@SuppressWarnings({"deprecation", "CanBeFinal", "Convert2Lambda", "AccessStaticViaInstance", "Convert2Diamond", "ConstantConditions", "ResultOfMethodCallIgnored"})
public class MainFragment extends Fragment implements OnMapReadyCallback,
        View.OnClickListener, GoogleMap.OnMarkerClickListener, NetworkStateReceiver.NetworkStateReceiverListener,
        CompoundButton.OnCheckedChangeListener, ReadyTripDialog.ReadyTripDialogClickListener, CancelResionDialog.CancelResionDialogClickListener
        , CarAnimationHandler.MyMarkerClickListener, MapFilterDialog.MapFilterDialogClickListener, TourDialog.TourDialogClickListener, CtcTripDialog.CtcTripDialogClickListener {

  private AnimatedMarker ownMarker;
  FontTextView noInternetBar;
  private boolean isNavigaionCheck = false;
  @BindView(R.id.btSatellite)
  CheckBox btSatellite;
  @BindView(R.id.btTraffic)
  CheckBox btTraffic;
  private TextView jobStatus;
  private Progress mProgress;
  private GoogleMap map;
  public List<AssignListItems.AssignsJob> markedTripsList = new ArrayList<>();
  public List<AssignListItems.AssignsJob> expiringTripsList = new ArrayList<>();
  private List<CtcMarketObject> ctcMarketObjectList;
  private Marker selectedReadyMarker = null, selectedExpiringMarker = null;
  private List<LatLng> latLngList;
  private boolean zoomToNearest = false;
  private User u;

  /**
   * Retrieve scanned fleet code and pass to API for checking validity
   *
   * @param requestCode request ID send from activities
   * @param resultCode  response code from activity
   * @param data        Intent data contains QR Result
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);


    // The scanned code is used only when the scan returns RESULT_OK. requireNonNull fails at once
    // if the result Intent is missing.
    if (requestCode == 7654 && resultCode == Activity.RESULT_OK) {
      requestFleetsCallBackFromScanner(Objects.requireNonNull(data).getStringExtra("SCAN_RESULT"));

    } else if (requestCode == 176 && resultCode == Activity.RESULT_OK) {
      String reading = data.getStringExtra("data1");
      String tag = data.getStringExtra("TAG");
      String qrCode = data.getStringExtra("qr_code");
      // A fleet request is sent only when the TAG extra is "NEW", compared ignoring case. Any
      // other tag leaves the result unused.
      if (tag.equalsIgnoreCase("NEW")) {
        requestSelectedFleets(qrCode, reading);
      }
    }
    // This branch runs for every result code. It always clears stopCamera, and it restarts the
    // overlay camera service only if every condition below holds.
    if (requestCode == 33100) {
      MyApplication.getApplication().stopCamera = false;
      // The service starts only if all of these hold: it is not already running; overlay, camera,
      // audio and foreground-camera permissions are granted; the profile has an id and a company
      // with camera enabled; and "show_camera_overlay" is on, which defaults to true.
      if (!MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class) && Settings.canDrawOverlays(requireContext()) && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED && UserData.getProfileInfo(requireContext()) != null && UserData.getProfileInfo(requireContext()).getId() != null
          && UserData.getProfileInfo(requireContext()).getDriverCompany() != null
          && UserData.getProfileInfo(requireContext()).getDriverCompany().isCamera() && SharedPrefers.getBoolean(MyApplication.getApplication(), "show_camera_overlay", true)) {
        Intent resizeCamera = new Intent(requireContext(), CameraViewService.class);
        resizeCamera.putExtra("surveillance_actions", 9876);
        requireActivity().startForegroundService(resizeCamera);
      }

      // RESULT_OK from this request means the trip was cancelled. The selected ready and expiring
      // markers are then taken off the map.
      if (resultCode == Activity.RESULT_OK) {
        showAlert(getString(R.string.trip_cancel_msg));
        if (selectedReadyMarker != null) {
          selectedReadyMarker.remove();
        }
        if (selectedExpiringMarker != null) {
          selectedExpiringMarker.remove();
        }
      }
    }
  }

  /**
   * API call to update fleetID
   *
   * @param fleetID FleetID received from QR code
   * @param reading Odometer reading from mileage window
   */
  public void requestSelectedFleets(String fleetID, String reading) {
    // The progress dialog is shown before the call and dismissed in both onResponse and onFailure.
    mProgress.setMessage(getString(R.string.req_fleet));
    mProgress.show();


    RequestAPIs requestAPIs = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);

    // A failed put is only logged. The request still goes out with whatever keys were already set.
    JSONObject reqObj = new JSONObject();
    try {
      reqObj.put("fleetId", fleetID);
      reqObj.put("realOdometer", reading);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The server expects the stored token with a "JWT " prefix.
    String jwtToken = "JWT " + UserData.getToken(getContext());
    requestAPIs.requestFleetAPI(jwtToken, reqObj.toString()).enqueue(new Callback<SelectFleetResponse>() {
      @Override
      public void onResponse(@NonNull Call<SelectFleetResponse> call, @NonNull Response<SelectFleetResponse> response) {

        SelectFleetResponse selectFleetResponse = response.body();
        // On success, the fleet and car details from the response are copied into the stored
        // profile, so later profile reads see the new car.
        if (selectFleetResponse.isSuccess()) {
          SharedPrefers.saveLong(getActivity(), "last_date", 0L);
          User user = UserData.getProfileInfo(getActivity());
          user.setFleet(true);
          user.setFleet(selectFleetResponse.getFleet().get_id());
          user.setDriverCar(selectFleetResponse.getFleet().getDriverCar());
          user.setDriverCarColor(selectFleetResponse.getFleet().getDriverCarColor());
          user.setDriverCarModel(selectFleetResponse.getFleet().getDriverCarModel());
          user.setDriverCarNumber(selectFleetResponse.getFleet().getDriverCarNumber());
          UserData.persistProfileInfo(getActivity(), user);
          showAlert(getString(R.string.fleet_updated_successfully));
        } else {
          showAlert(selectFleetResponse.getMessage());
        }
        if (mProgress != null) {
          mProgress.dismiss();
        }
      }

      @Override
      public void onFailure(@NonNull Call<SelectFleetResponse> call, @NonNull Throwable t) {
        t.printStackTrace();
        showAlert(t.getMessage());
        if (mProgress != null) {
          mProgress.dismiss();
        }
      }
    });
  }

  /**
   * Common alert pop-up for displaying messages from UI components
   *
   * @param message any message that needs to be displayed
   */
  private void showAlert(String message) {
    // Shared alert with a custom layout and a single OK button that dismisses it. The window
    // background is set transparent, so only the layout's own background shows.
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
    builder.setView(view);
    TextView message_text = (TextView) view.findViewById(R.id.message);
    TextView title = (TextView) view.findViewById(R.id.title);
    title.setText(getString(R.string.alert));
    message_text.setText(message);
    Button btn_yes = (Button) view.findViewById(R.id.ok_btn);
    AlertDialog alertDialog = builder.create();
    btn_yes.setOnClickListener(v -> alertDialog.dismiss());
    alertDialog.show();
    alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

  }

  private void updateCameraDelivery() {
    final LatLngBounds.Builder builder = new LatLngBounds.Builder();
    if (map != null) {
      map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), Utils.getZoomMapPX()));
    }
  }

  @Override
  public void networkAvailable() {
    noInternetBar.setVisibility(View.GONE);
  }

  @Override
  public void networkUnavailable() {
    // The no-internet bar appears only while jobStatus is hidden. Otherwise its visibility is left
    // unchanged.
    if (jobStatus.getVisibility() == View.GONE) {
      noInternetBar.setVisibility(View.VISIBLE);
      noInternetBar.setText(MyApplication.getApplication().getString(R.string.please_enable_your_internet));
    }
  }

  private boolean isZoom = true, is1stZoom = false;

  // ctcTripsMarkers starts as null, not an empty map, so it has to be null-checked before use.
  private HashMap<String, Marker> expiringTripsMarkers = new HashMap<>(), markedTripsMarkers = new HashMap<>(), ctcTripsMarkers;

  // Both stay 0 until a location is stored. Centering the map before that targets 0,0.
  private double latitude = 0d, longitude = 0d;


  // Sends the current position over the socket. Each open trip in the local database adds one
  // entry, and all entries share the same current time as etaUTC. The "trips" key is left out when
  // there are no open trips.
  private void sendLocationOnServer(double alt, float accuracy, double lat, double lng, float bearing, boolean hasBearing, long time) {

    List<TripObject> openTrips = SQLiteDatabaseHandler.getActiveTripIDsFromDB(requireContext());
    JSONArray tripIDsArray = new JSONArray();

    String eta = DateUtils.dateToISO(new Date());
    if (openTrips != null && openTrips.size() > 0) {
      for (int i = 0; i < openTrips.size(); i++) {

        TripInfo tripInfo = new Gson().fromJson(openTrips.get(i).getJobInfo(), TripInfo.class);
        JSONObject jsonObject = new JSONObject();
        try {
          jsonObject.put("etaUTC", eta);
          jsonObject.put("tripId", tripInfo.getTripId());
          jsonObject.put("companyType", tripInfo.getCompanyType());
          tripIDsArray.put(jsonObject);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }

    JSONObject reqObj = new JSONObject();
    JSONObject dispatcherObj = new JSONObject();
    // A JSONException skips the remaining puts and emits. updateDriverLocationForcefully still
    // runs with the partly built reqObj.
    try {
      reqObj.put("latitude", lat);
      reqObj.put("longitude", lng);
      reqObj.put("bearing", bearing);
      reqObj.put("accuracy", accuracy);
      reqObj.put("alt", alt);
      reqObj.put("speed", GPSService.speed);
      reqObj.put("hasBearing", hasBearing);
      reqObj.put("time", eta);
      if (tripIDsArray.length() > 0)
        reqObj.put("trips", tripIDsArray);
      reqObj.put("buildVersion", Utils.getAppInfoForService(requireContext()));

      // For the dispatcher role, matched ignoring case, every location send also asks for nearby
      // drivers. It also resets the zoom flags and reloads marked trips, expiring trips and
      // company counters.
      if (u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
        dispatcherObj.put("latitude", lat);
        dispatcherObj.put("longitude", lng);
        reqObj.put("bearing", bearing);
        reqObj.put("hasBearing", hasBearing);
        dispatcherObj.put("time", String.valueOf(DateUtils.ConvertDateToDateTime(new Date())));
        reqObj.put("buildVersion", Utils.getAppInfoForService(requireContext()));

        WebIO.getInstance().emit("getDispatchNearByDrivers", dispatcherObj);
        isZoom = true;
        is1stZoom = false;
        getMarkedTrips();
        getExpiringTrips();
        getCompanyTripsCounters();
      }

      // updateLocation is emitted for every role, dispatcher or not.
      WebIO.getInstance().emit("updateLocation", reqObj);

      getDashboardCounters(lat, lng);

    } catch (JSONException e) {
      e.printStackTrace();
    }

    updateDriverLocationForcefully(reqObj);
  }


  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    // Checked turns on follow mode. The Location is built only from the stored latitude and
    // longitude, so the altitude, accuracy, bearing and time sent are Location defaults (0, with
    // hasBearing false).
    if (isChecked) {
      isNavigaionCheck = true;
      Location location = new Location("");
      location.setLatitude(latitude);
      location.setLongitude(longitude);
      if (map != null) {
        UpdateLocation updateLocation = new UpdateLocation(location);
        CameraPosition position = new CameraPosition.Builder()
                .target(PositionUtil.toLatLng(updateLocation.getLocation()))
                .zoom(Utils.getZoomMapPX())
                .build();
        map.animateCamera(CameraUpdateFactory.newCameraPosition(position));
      }
      sendLocationOnServer(
              location.getAltitude(),
              location.getAccuracy(),
              location.getLatitude(),
              location.getLongitude(),
              location.getBearing(),
              location.hasBearing(),
              location.getTime()
      );
    } else {
      // Unchecked leaves follow mode. The zoom flags are reset so zoomMapToBounds fits all markers
      // again.
      isNavigaionCheck = false;
      isZoom = true;
      is1stZoom = false;
      zoomMapToBounds();
    }

  }

  /**
   * get markers from local variable to the map
   * for that user has selected to show
   */
  private void setFilterMarkers() {
    // In follow mode the car icon stops rotating. Instead, the camera turns to the cab bearing
    // with zero tilt.
    if (isNavigaionCheck) {
      ownMarker.resetRotation();
      ownMarker.setIsRotate(false);
      CameraPosition position = new CameraPosition.Builder()
              .target(PositionUtil.toLatLng(LocationUtils.getLastKnownLocation(getContext())))
              .bearing(ownMarker.getCabBearing())
              .tilt(0)
              .zoom(Utils.getZoomMapPX())
              .build();
      map.animateCamera(CameraUpdateFactory.newCameraPosition(position));
    }
    // CTC markers are shown only when the pref is on and the user's company is CTC. The cached
    // list is reused if it has entries; otherwise it is loaded.
    if (SharedPrefers.getBoolean(getContext(), "prefIsCtcMarkers", false) && u != null && u.getDriverCompany() != null && u.getDriverCompany().isCTC()) {
      if (ctcMarketObjectList != null && ctcMarketObjectList.size() > 0) {
        setCTCTripsData();

      } else {
        loadCtcMarketplace(true);

      }
    } else {
      //remove marketplace markers
      if (ctcTripsMarkers != null) {
        // CTC markers are found by trip leg id. Their positions are also taken out of latLngList
        // so bounds fitting ignores them.
        if (ctcMarketObjectList != null && ctcMarketObjectList.size() > 0) {

          for (int i = 0; i < ctcMarketObjectList.size(); i++) {
            Marker marker = ctcTripsMarkers.get(ctcMarketObjectList.get(i).getTripLegId());
            if (marker != null) {
              if (latLngList != null && latLngList.size() > 0)
                latLngList.remove(marker.getPosition());
              marker.remove();

              ctcTripsMarkers.remove(ctcMarketObjectList.get(i).getTripLegId());
            }
          }
        }
      }
    }
    boolean prefIsTraffic = SharedPrefers.getBoolean(getContext(), "prefIsTraffic", false);
    boolean prefIsSatellite = SharedPrefers.getBoolean(getContext(), "prefIsSatellite", false);

    if (map != null) {
      map.setTrafficEnabled(prefIsTraffic);
      if (prefIsSatellite) {
        // HYBRID is used for satellite imagery so that road and place labels stay visible.
        map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
      } else {
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
      }
    }

    btSatellite.setChecked(prefIsSatellite);
    btTraffic.setChecked(prefIsTraffic);

    // Old markers are found through ids in expiringTripsList at the same index. This expects the
    // list to still hold every id the markers were stored under; a missing id throws.
    for (int i = 0; i < expiringTripsMarkers.size(); i++) {
      Objects.requireNonNull(expiringTripsMarkers.get(expiringTripsList.get(i).getId())).remove();
    }
    expiringTripsMarkers.clear();
    if (expiringTripsList != null && expiringTripsList.size() > 0) {
      zoomToNearest = true;
      for (int i = 0; i < expiringTripsList.size(); i++) {
        try {
          // Each marker's title holds its list index as text. Any exception while building a
          // marker skips only that trip.
          Marker marker1 = map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(Utils.approachingTripMarker(getContext(), getTime(expiringTripsList.get(i).getScheduleTime())))).title(i + "").position(new LatLng(expiringTripsList.get(i).getJobOriginLatitude(), expiringTripsList.get(i).getJobOriginLongitude())));
          // Anchor 0.5, 0.0 centers the icon horizontally with its top edge on the pickup point,
          // so the icon hangs below the location.
          marker1.setAnchor(0.5f, 0.0f);
          marker1.setTag("expiring_trip");
          expiringTripsMarkers.put(expiringTripsList.get(i).getId(), marker1);
          // Removing before adding keeps a single copy of this position in latLngList.
          if (latLngList.contains(marker1.getPosition()))
            latLngList.remove(marker1.getPosition());
          latLngList.add(marker1.getPosition());
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    // Every expiring trip gets a marker first, then markers are removed per filter. A trip counts
    // as expired when getTime returns the "expired" string. Removed markers remain in
    // expiringTripsMarkers.
    if (!SharedPrefers.getBoolean(getContext(), "pref_expired_markers", false) && expiringTripsMarkers != null) {
      if (expiringTripsList != null && expiringTripsList.size() > 0) {
        for (int i = 0; i < expiringTripsList.size(); i++) {
          if (getTime(expiringTripsList.get(i).getScheduleTime()).equalsIgnoreCase(getString(R.string.expired))) {
            Marker marker1 = expiringTripsMarkers.get(expiringTripsList.get(i).getId());
            if (marker1 != null) {
              if (latLngList != null && latLngList.size() > 0)
                latLngList.remove(marker1.getPosition());
              marker1.remove();
            }
          }
        }
      }
    }
    // Approaching trips are every expiring trip whose time text is not "expired". Both of these
    // filter prefs default to off.
    if (!SharedPrefers.getBoolean(getContext(), "pref_approaching_markers", false) && expiringTripsMarkers != null) {
      if (expiringTripsList != null && expiringTripsList.size() > 0) {
        for (int i = 0; i < expiringTripsList.size(); i++) {
          if (!getTime(expiringTripsList.get(i).getScheduleTime()).equalsIgnoreCase(getString(R.string.expired))) {
            Marker marker1 = expiringTripsMarkers.get(expiringTripsList.get(i).getId());
            if (marker1 != null) {
              if (latLngList != null && latLngList.size() > 0)
                latLngList.remove(marker1.getPosition());
              marker1.remove();
            }
          }
        }
      }
    }
    for (int i = 0; i < markedTripsMarkers.size(); i++) {
      Objects.requireNonNull(markedTripsMarkers.get(markedTripsList.get(i).getId())).remove();
    }
    markedTripsMarkers.clear();
    if (markedTripsList != null && markedTripsList.size() > 0) {
      zoomToNearest = true;
      for (int i = 0; i < markedTripsList.size(); i++) {
        try {
          // The label is the display name cut at the first space and then at the first comma, e.g.
          // "North Clinic, East" gives "North". A name shorter than two characters makes substring
          // throw, so that trip gets no marker.
          String marketerName = markedTripsList.get(i).getPriorityClient().getDisplayName().substring(0,2).toUpperCase();
          marketerName = markedTripsList.get(i).getPriorityClient().getDisplayName().split(" ")[0];

          marketerName = marketerName.split(",")[0];

          Marker marker1;
          DateTime readySince = DateUtils.parseIso(markedTripsList.get(i).getReadySince());

          // Trips ready for more than 30 minutes use the post-30 icon.
          if (DateUtils.greaterThan30Min(new Date(readySince.getMillis()), new Date())) {
            marker1 = map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(Utils.readyTripPost30CustomMarker(getContext(), marketerName))).title(i + "").position(new LatLng(markedTripsList.get(i).getJobOriginLatitude(), markedTripsList.get(i).getJobOriginLongitude())));

          } else {
            marker1 = map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(Utils.readyTripCustomMarker(getContext(), marketerName))).title(i + "").position(new LatLng(markedTripsList.get(i).getJobOriginLatitude(), markedTripsList.get(i).getJobOriginLongitude())));
          }
          marker1.setAnchor(0.5f, 0.0f);
          marker1.setTag("ready_trip");
          markedTripsMarkers.put(markedTripsList.get(i).getId(), marker1);
          if (latLngList.contains(marker1.getPosition()))
            latLngList.remove(marker1.getPosition());
          latLngList.add(marker1.getPosition());
        } catch (Exception e) {
          e.printStackTrace();
        }

      }
    }
    // Unlike the expired and approaching filters, the ready filter defaults to on.
    if (!SharedPrefers.getBoolean(getContext(), "pref_ready_markers", true) && markedTripsMarkers != null) {
      if (markedTripsList != null && markedTripsList.size() > 0) {
        for (int i = 0; i < markedTripsList.size(); i++) {
          Marker marker1 = markedTripsMarkers.get(markedTripsList.get(i).getId());
          if (marker1 != null) {
            if (latLngList != null && latLngList.size() > 0)
              latLngList.remove(marker1.getPosition());
            marker1.remove();
          }
        }
      }
    }
    // Trips are fetched again only when the matching list is empty, so cached lists are redrawn
    // without a request.
    if (SharedPrefers.getBoolean(getContext(), "pref_expired_markers", false) || SharedPrefers.getBoolean(getContext(), "pref_approaching_markers", false)) {
      if (expiringTripsList == null || expiringTripsList.size() == 0)
        getExpiringTrips();
    }
    if (SharedPrefers.getBoolean(getContext(), "pref_ready_markers", true)) {
      if (markedTripsList == null || markedTripsList.size() == 0)
        getMarkedTrips();
    }

    // The zoom flags are reset and the location is pushed before zoomMapToBounds fits the camera.
    isZoom = true;
    is1stZoom = false;
    emitLocForcefully();
    zoomMapToBounds();
  }


}
