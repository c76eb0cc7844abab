package driver.cab.com.waypoints;

import android.Manifest;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import driver.cab.com.AccidentialReoprtingModule.dialogs.EmergencyAlertDialog;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.Fleet;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.SelectFleetResponse;
import driver.cab.com.dialog.CancelDropResionDialog;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.dialog.TodaysVehicleDialog;
import driver.cab.com.dialog.TodaysVehicleDialogTwo;
import driver.cab.com.dialog.TripChecklistDialog;
import driver.cab.com.event.RefreshAssignList;
import driver.cab.com.event.UpdateLocation;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.ODOMeterReadingActivity;
import driver.cab.com.ui.fragments.BaseLocationFragment;
import driver.cab.com.utils.AnimatedMarker;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.MapUtils;
import driver.cab.com.utils.PositionUtil;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WayPointsFragment extends BaseLocationFragment implements OnMapReadyCallback
        , CompoundButton.OnCheckedChangeListener
        , CancelDropResionDialog.CancelDropResionDialogClickListener
        , EmergencyAlertDialog.EmergencyAlertDialogClickListener
        , CancelResionDialog.CancelResionDialogClickListener
        , GoogleMap.OnMarkerClickListener
        , AssignedTripDialog.AssignedTripDialogClickListener
        , DropTripDialog.DropTripDialogClickListener
        , TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo
        , TodaysVehicleDialog.TodaysVehicleDialogClickListener
        , TripChecklistDialog.TripChecklistDialogClickListener {
    public static final String TAG = WayPointsFragment.class.getSimpleName();

    private GoogleMap mMap;

    private FusedLocationProviderClient fusedLocationProvider = null;
    @BindView(R.id.speedTV)
    TextView speedTV;
    private double latitude; // latitude
    private double longitude; // longitude
    private MapFragment mapFragment;
    private AnimatedMarker currentMarker;

    private Location current;
    private boolean isNavigationCheck;
    private boolean isNavigationStarted;
    private boolean isZoom;
    private boolean is1stZoom;
    private boolean isOnCreate;
    private double currentLocationLatitude;
    private double currentLocationLongitude;
    LatLngBounds.Builder builder;

    private boolean showMapFunctionality;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    private User user;

    public Progress mProgress;
    private String barCode;
    private int realOdometer;

    private boolean showDayStartOdometer;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The event names here must match the ones the listeners were registered under; a name
        // that differs leaves that listener attached to the shared WebIO instance after this
        // fragment is gone.
        WebIO.getInstance().remove("getDispatchInformationv2", jobInfoListener);
        WebIO.getInstance().remove("getAssignedJobs", assignTripsListListener);
        WebIO.getInstance().remove("assignTripManualFormETA", googleMilesListener);
        WebIO.getInstance().remove("assignTripEta", etaListener);
        WebIO.getInstance().remove("updateAssignedJob", updateListListener);
        WebIO.getInstance().remove("startAssignedJobv2", startListener);
        WebIO.getInstance().remove("dropTripv2", onDropTripListener);
        WebIO.getInstance().remove("memberExchangeTripv2", onExchangeListener);
        WebIO.getInstance().remove("dispatchInformationv2", onInformationResponse);
        WebIO.getInstance().remove("memberVisibility", memberVisibilityListener);
        WebIO.getInstance().remove("syncOfflineJob", syncListener);
        // Unregistering pairs with the EventBus registration, so no RefreshAssignList or
        // UpdateLocation events reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    private FixBugListener onDropTripListener;
    private FixBugListener onExchangeListener;
    private FixBugListener googleMilesListener;
    private FixBugListener syncListener;
    private FixBugListener onInformationResponse;
    private FixBugListener memberVisibilityListener;
    private FixBugListener assignTripsListListener;
    private FixBugListener etaListener;
    private FixBugListener updateListListener;
    private FixBugListener jobInfoListener;
    private FixBugListener startListener;

    private void checkLocationPermission() {
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Show an explanation to the user asynchronously
                new AlertDialog.Builder(requireContext())
                        .setTitle(getString(R.string.loc_pr_n))
                        .setMessage(getString(R.string.ap_neds))
                        .setPositiveButton(R.string.ok, (dialog, which) ->
                                requestLocationPermission())
                        .create()
                        .show();
            } else {
                // No explanation needed, directly request the permission
                requestLocationPermission();
            }
        } else {
            checkBackgroundLocation();
        }
    }

    private void requestLocationPermission() {
        // Request code 99 must match the first case in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(requireActivity(),
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                99);
    }

    private void checkBackgroundLocation() {
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestBackgroundLocationPermission();
        }
        // The map starts whether or not background location was granted; only fine location is
        // required to get here.
        servicesCalling();
    }

    private void requestBackgroundLocationPermission() {
        // On API 29 and above, background location is requested separately. If no rationale is
        // due, a non-cancelable dialog sends the user to the app's settings page instead.
        if (Build.VERSION.SDK_INT >= 29) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(),
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                ActivityCompat.requestPermissions(requireActivity(),
                        new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                        66);
            } else {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(requireContext());
                View view = getLayoutInflater().inflate(R.layout.dialog_location_permission_alert, null);
                alertBuilder.setView(view);

                ImageView icon = view.findViewById(R.id.icon);
                TextView message = view.findViewById(R.id.message);
                TextView title = view.findViewById(R.id.title);
                Button okBtn = view.findViewById(R.id.ok_btn);

                title.setText(getString(R.string.loc_prm_mis));
                message.setText(R.string.background_loc_perm_msg);
                okBtn.setText(getString(R.string.enbl_nw));

                AlertDialog alertDialog = alertBuilder.create();
                // The dialog cannot be dismissed without the button, so the user always goes
                // through the settings screen.
                alertDialog.setCancelable(false);

                okBtn.setOnClickListener(v -> {
                    alertDialog.dismiss();

                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", requireActivity().getPackageName(), null);
                    intent.setData(uri);
                    // Request code 991 is matched by a case in onRequestPermissionsResult.
                    startActivityForResult(intent, 991);
                });

                alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                alertDialog.show();
            }
        } else {
            // Handle pre-Android 10 logic
            ActivityCompat.requestPermissions(requireActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    99);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 99: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (ContextCompat.checkSelfPermission(requireContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {

                        // Location updates start only after the grant is confirmed, and they are
                        // delivered on the main looper.
                        fusedLocationProvider.requestLocationUpdates(locationRequest,
                                locationCallback,
                                Looper.getMainLooper());
                        // For Background Location
                        checkBackgroundLocation();
                    }
                } else {
                    Toast.makeText(requireContext(), getString(R.string.loc_prm_dnd), Toast.LENGTH_LONG).show();

                    // When no rationale is due after a denial, the system will not show the prompt
                    // again, so the user is sent to the app settings instead.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(),
                            Manifest.permission.ACCESS_FINE_LOCATION)) {

                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", requireContext().getPackageName(), null));
                        startActivity(intent);
                    }
                }
                return;
            }
            // Request code 66 is the background-location request. Updates restart only if fine
            // location is held, whatever the background result was.
            case 66: {
                if (ContextCompat.checkSelfPermission(requireContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {

                    fusedLocationProvider.requestLocationUpdates(locationRequest,
                            locationCallback,
                            Looper.getMainLooper());

                    servicesCalling();

                }
                return;
            }
            case 991: {
                if (ContextCompat.checkSelfPermission(requireContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {

                    fusedLocationProvider.requestLocationUpdates(locationRequest,
                            locationCallback,
                            Looper.getMainLooper());

                    servicesCalling();

                }
                break;
            }
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The platform FragmentManager is used, so the map is looked up there. If a MapFragment is
        // already attached to R.id.map, for example after the activity is recreated, it is reused
        // rather than added a second time.
        FragmentManager fm = getActivity().getFragmentManager();
        mapFragment = (MapFragment) fm.findFragmentById(R.id.map);
        if (mapFragment == null) {
            mapFragment = MapFragment.newInstance();
            fm.beginTransaction().replace(R.id.map, mapFragment).commit();
        }

    }

    private void servicesCalling() {
        // The map loads only when Play services are usable and showMapFunctionality is set.
        // Otherwise onMapReady, and with it the trip list, never runs.
        if (servicesOK() && showMapFunctionality) {
            initMap();
        }
    }

    /**
     * This returns false even when a recoverable-error dialog is shown; the caller gets no retry
     * from here.
     */
    public boolean servicesOK() {
        int isAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getContext());
        if (isAvailable == ConnectionResult.SUCCESS) {
            return true;
        } else if (GooglePlayServicesUtil.isUserRecoverableError(isAvailable)) {
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(
                    isAvailable, getActivity(), 9001);
            dialog.show();
        } else {
            Toast.makeText(getContext(), getString(R.string.unble_us_mp), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    private void initMap() {
        MapFragment mapFragment = (MapFragment) getActivity().getFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is called asynchronously once the map is ready.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        mMap = map;
        mMap.setOnMarkerClickListener(this);

        mMap.getUiSettings().setCompassEnabled(false);
        mMap.getUiSettings().setTiltGesturesEnabled(false);
        mMap.getUiSettings().setMapToolbarEnabled(false);

        //Setting Traffic and Satellite
        boolean isTraffic = SharedPrefers.getBoolean(getContext(), "prefIsTraffic", false);
        boolean isSatilite = SharedPrefers.getBoolean(getContext(), "prefIsSatellite", false);
        mMap.setTrafficEnabled(isTraffic);
        if (isSatilite)
            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        else
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        MapUtils.setMapStyle(mMap);

        mMap.setPadding(0, 0, 0, 0);

        // The location handler is attached only while the fragment still has a view, because the
        // map callback can arrive after the view is gone.
        if (mMap != null && getView() != null) {
            myLocationHandler.setMap(mMap);
            myLocationHandler.showMyLocation(false);
        }

        // Trips are loaded only after the map exists, so they have a map to be drawn on.
        getActiveTripsList();


    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        onMyMarkerClickListener(marker);
        // Returning true consumes the click, so the map skips its default behaviour of centring on
        // the marker and opening its info window.
        return true;
    }

    @Subscribe
    public void onRefreshAssignTrip(RefreshAssignList ignoredEvent) {
        // EventBus delivers on the posting thread by default, so the trip refresh is moved to the
        // UI thread.
        requireActivity().runOnUiThread(this::getActiveTripsList);
    }

    @Subscribe
    public void onLocationUpdate(UpdateLocation event) {
        System.out.println(TAG + "-->>::onLocationUpdate::" + event.getLocation().getLatitude() + ", " + event.getLocation().getLongitude());
        ///On Location Change
        Location loc = event.getLocation();

        // With the fake_location preference on, the event's own Location object is overwritten in
        // place, so everything after this sees the stored coordinates. A stored value that is not
        // a number makes parseDouble throw.
        if (SharedPrefers.getBoolean(MyApplication.getApplication(), "fake_location", false)) {
            double lat =
                    Double.parseDouble(SharedPrefers.getString(MyApplication.getApplication(), "fake_location_lat", String.valueOf(41.677224)));
            double lng =
                    Double.parseDouble(SharedPrefers.getString(MyApplication.getApplication(), "fake_location_lng", String.valueOf(-86.250472)));
            loc.setLatitude(lat);
            loc.setLongitude(lng);
        }
        // These fields are set before the mMap null check, so the last fix is kept even while the
        // map is still loading; onCheckedChanged and addCab read it later.
        currentLocationLatitude = loc.getLatitude();
        currentLocationLongitude = loc.getLongitude();

        latitude = loc.getLatitude(); // latitude
        longitude = loc.getLongitude(); // longitude


        ///Updating Current Lcoation Variable
        current = loc;

        if (mMap == null) return;

        // Location speed is in metres per second, so multiplying by 3600/1000 gives km/h before
        // the mph conversion. For example, 10 m/s gives 36 km/h. The int cast then drops the
        // fraction.
        int speed = (int) Utils.kmphTOmph(loc.getSpeed() * 3600 / 1000);
        speedTV.setText(speed + " " + getString(R.string.mph));

        addCab(loc.getBearing(), speed);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {

            ///Setting Location Camera
            isNavigationCheck = true;

            Location location = new Location("");
            location.setLatitude(latitude);
            location.setLongitude(longitude);

            if (mMap != null) {
                UpdateLocation update = new UpdateLocation(location);
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(PositionUtil.toLatLng(update.getLocation()))
                        .zoom(Utils.getZoomMapPX())
                        .build();
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        } else {
            // Leaving navigation mode resets the zoom flags before fitting the map to the trip
            // bounds, so zoomMapToBounds sees a fresh zoom request.
            isNavigationCheck = false;
            isZoom = true;
            is1stZoom = false;
            zoomMapToBounds();
        }
    }

    private void addCab(float bearing, int Speed) {
        MarkerOptions options = new MarkerOptions();
        LatLng latLng = new LatLng(currentLocationLatitude, currentLocationLongitude);

        latitude = currentLocationLatitude;
        longitude = currentLocationLongitude;

        // The first fix creates the marker. Later fixes reuse it and queue the new position on the
        // AnimatedMarker, so there is only ever one car marker.
        if (currentMarker == null) {
            options.position(latLng);
            options.icon(BitmapDescriptorFactory.fromResource(Utils.getCarDrawable(user.getDriverCar())));
            currentMarker = new AnimatedMarker(mMap.addMarker(options), LocationUtils.convertLATLLNGToLocation(latLng));
        } else {
            // The icon is set again on every fix, so a change to the user's car shows without
            // recreating the marker.
            currentMarker.getMarker().setIcon(BitmapDescriptorFactory.fromResource(Utils.getCarDrawable(user.getDriverCar())));
            currentMarker.addLocation(LocationUtils.convertLATLLNGToLocation(latLng));
        }
        currentMarker.getMarker().setVisible(true);

        requireActivity().runOnUiThread(() -> {

            if (isNavigationCheck) {
                isNavigationStarted = true;
                currentMarker.resetRotation();

                currentMarker.setIsRotate(false);

                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(currentLocationLatitude, currentLocationLongitude))
                        .bearing(currentMarker.getCabBearing())
                        .tilt(0)
                        .zoom(Utils.getZoomMapPX())
                        .build();
                // The first camera placement after creation jumps straight to the position. After
                // that, each update animates.
                if (isOnCreate) {
                    isOnCreate = false;
                    mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                } else {
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
            } else {
                // This runs only on the first update after navigation is switched off. It gives
                // rotation back to the marker once, not on every fix.
                if (isNavigationStarted) {
                    isNavigationStarted = false;
                    currentMarker.setIsRotate(true);
                    currentMarker.resetRotation();
                }
            }
        });
    }


    /**
     * Fetches the fleet by its scanned ID. On success, it either checks the end-of-day odometer,
     * opens the start-of-day odometer screen, or selects the fleet directly, depending on
     * showDayStartOdometer.
     */
    public void requestFleetsCallBackFromScanner(String fleetID) {
        mProgress = new Progress();
        mProgress.make(getContext());
        mProgress.setMessage("Requesting fleet...");
        mProgress.show();
        JSONObject fleetObj = new JSONObject();

        try {
            // The request body is a JSON object of the form {"fleetId": fleetID}.
            fleetObj.put("fleetId", fleetID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestAPIs requestAPIs = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        // The token is sent with a "JWT " prefix in the authorization argument.
        Call<SelectFleetResponse> call = requestAPIs.requestFleetInfoAPI("JWT " + UserData.getToken(getContext()), fleetObj.toString());

        call.enqueue(new Callback<SelectFleetResponse>() {
            @Override
            public void onResponse(Call<SelectFleetResponse> call, Response<SelectFleetResponse> response) {

                try {
                    if (response != null) {
                        // Retrofit returns a null body for non-2xx responses, which falls through
                        // to the generic error alert.
                        SelectFleetResponse selectFleetResponse = response.body();

                        if (selectFleetResponse != null) {
                            if (selectFleetResponse.isSuccess()) {
                                // Nothing is started if the fragment has detached, but the
                                // progress dialog is still dismissed below.
                                if (getActivity() != null) {

                                    if (mProgress != null) {
                                        mProgress.dismiss();
                                    }

                                    barCode = selectFleetResponse.getFleet().get_id();
                                    realOdometer = selectFleetResponse.getFleet().getRealOdometer();

                                    if (showDayStartOdometer) {
                                        if (dayEndOdometerRequired()) {
                                            Fleet fleet = new Fleet();
                                            fleet.set_id(barCode);
                                            fleet.setRealOdometer(realOdometer);
                                            getCurrentDayOdometerStatus22(fleet);
                                        } else {
                                            Intent intent = new Intent(getActivity(), ODOMeterReadingActivity.class);
                                            intent.putExtra("tag", "NEW");
                                            intent.putExtra("bool", false);//start day ODOMeter Reading Activity
                                            intent.putExtra("qr_code", barCode);
                                            intent.putExtra("real_odometer", realOdometer);
                                            intent.putExtra("from_enroute", false);
                                            // Request code 176 identifies the result returned from
                                            // the odometer reading screen.
                                            startActivityForResult(intent, 176);
                                            Utils.print("barcode: " + barCode);
                                        }
                                    } else {
                                        requestSelectedFleets(barCode, String.valueOf(realOdometer));
                                    }
                                }
                            } else {
                                showAlert(selectFleetResponse.getMessage());
                            }
                        } else {
                            showAlert("Error Occurred!");
                        }
                    } else {
                        showAlert("Error Occurred!");
                    }

                    // This covers every path, including failures and a detached fragment; a second
                    // dismiss after the success path is guarded only by the null check.
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SelectFleetResponse> callGet, Throwable e) {
                e.printStackTrace();
                showAlert(e.getMessage());

                if (mProgress != null) {
                    mProgress.dismiss();
                }
            }
        });
    }


}
