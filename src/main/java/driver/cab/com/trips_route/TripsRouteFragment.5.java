package driver.cab.com.trips_route;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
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
import driver.cab.com.event.UpdateLocation;
import driver.cab.com.ui.ODOMeterReadingActivity;
import driver.cab.com.ui.fragments.BaseLocationFragment;
import driver.cab.com.utils.AnimatedMarker;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.MapUtils;
import driver.cab.com.utils.PositionUtil;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.waypoints.AssignedTripDialog;
import driver.cab.com.waypoints.DropTripDialog;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TripsRouteFragment extends BaseLocationFragment implements OnMapReadyCallback,
        CompoundButton.OnCheckedChangeListener, CancelDropResionDialog.CancelDropResionDialogClickListener,
        EmergencyAlertDialog.EmergencyAlertDialogClickListener, CancelResionDialog.CancelResionDialogClickListener,
        GoogleMap.OnMarkerClickListener, AssignedTripDialog.AssignedTripDialogClickListener,
        DropTripDialog.DropTripDialogClickListener, TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo,
        TodaysVehicleDialog.TodaysVehicleDialogClickListener, TripChecklistDialog.TripChecklistDialogClickListener,
        TripsRouteListAdapter.OnAssignJobClickListener {
    public static final String TAG;
    public Progress mProgress;
    @BindView(R.id.speedTV)
    TextView speedTV;
    public LinearLayout call;

    private FusedLocationProviderClient fusedLocationProvider = null;
    private LocationRequest locationRequest;
    private GoogleMap mMap;
    private MapFragment mapFragment;
    private double currentLocationLatitude, currentLocationLongitude;
    private double latitude, longitude;
    private AnimatedMarker currentMarker;
    private Location current;
    private boolean isNavigationCheck;
    private boolean isNavigationStarted;
    private boolean isOnCreate;
    private LocationCallback locationCallback;
    private String barCode;
    private int realOdometer;
    private boolean showDayStartOdometer;
    private boolean isZoom;
    private boolean is1stZoom;
    private boolean showMapFunctionality;

    private User user;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 99:
                // The permission is checked again before requesting updates, because
                // requestLocationUpdates needs the fine location permission to be held.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        fusedLocationProvider.requestLocationUpdates(locationRequest,
                                locationCallback, Looper.getMainLooper());
                        checkBackgroundLocation();
                    }
                } else {
                    Toast.makeText(requireContext(), getString(R.string.loc_prm_dnd), Toast.LENGTH_LONG).show();
                    // If no rationale should be shown after a denial, the user can only grant the
                    // permission from the app's settings screen, so that screen is opened.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(),
                            android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", requireContext().getPackageName(), null));
                        startActivity(intent);
                    }
                }
                break;
            case 66:
                // This case does not read grantResults. It relies only on the current permission
                // state.
                if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    fusedLocationProvider.requestLocationUpdates(locationRequest,
                            locationCallback, Looper.getMainLooper());
                    servicesCalling();
                }
                break;
            case 991:
                if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    fusedLocationProvider.requestLocationUpdates(locationRequest,
                            locationCallback, Looper.getMainLooper());
                    servicesCalling();
                }
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The existing map fragment is reused when present, so recreating the activity does not
        // add a second one.
        final FragmentManager fm = getActivity().getFragmentManager();
        mapFragment = (MapFragment) fm.findFragmentById(R.id.map);
        if (mapFragment == null) {
            mapFragment = MapFragment.newInstance();
            fm.beginTransaction().replace(R.id.map, mapFragment).commit();
        }
    }

    private void servicesCalling() {
        if (servicesOK() && showMapFunctionality) {
            initMap();
        }
    }

    /**
     * Returns true only when Play services report SUCCESS. A user-recoverable error shows the Play
     * services dialog, and any other error shows a toast. Both of those return false.
     */
    public boolean servicesOK() {
        int isAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getContext());
        if (isAvailable == ConnectionResult.SUCCESS) {
            return true;
        } else if (GooglePlayServicesUtil.isUserRecoverableError(isAvailable)) {
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(isAvailable, getActivity(), 9001);
            dialog.show();
            return false;
        } else {
            Toast.makeText(getContext(), getString(R.string.unble_us_mp), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    private void initMap() {
        ((MapFragment) getActivity().getFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        mMap.setOnMarkerClickListener(this);
        mMap.getUiSettings().setCompassEnabled(false);
        mMap.getUiSettings().setTiltGesturesEnabled(false);
        mMap.getUiSettings().setMapToolbarEnabled(false);

        // Both display preferences default to off, which gives a normal map without traffic.
        boolean isTraffic = SharedPrefers.getBoolean(getContext(), "prefIsTraffic", false);
        boolean isSetSatelite = SharedPrefers.getBoolean(getContext(), "prefIsSatellite", false);

        mMap.setTrafficEnabled(isTraffic);

        if (isSetSatelite) {
            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        } else {
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }

        MapUtils.setMapStyle(mMap);
        mMap.setPadding(0, 0, 0, 0);

        // The location handler gets the map only while the fragment still has a view.
        if (mMap != null && getView() != null) {
            myLocationHandler.setMap(mMap);
            myLocationHandler.showMyLocation(false);
        }

        // Trips are loaded only after the map is configured, because they are drawn on it.
        getActiveTripsList();

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        onMyMarkerClickListener(marker);
        // Returning true consumes the click, so the map's default marker behaviour does not run.
        return true;
    }

    @Subscribe
    public void onLocationUpdate(UpdateLocation event) {
        System.out.println(TAG + "-->>::onLocationUpdate::" + event.getLocation().getLatitude() + ", " + event.getLocation().getLongitude());

        Location location = event.getLocation();

        // When the fake_location preference is on, the coordinates are written into the event's
        // own Location object, so anything else holding this event sees them too. The values are
        // stored as strings, and a non-numeric value makes Double.parseDouble throw.
        if (SharedPrefers.getBoolean(MyApplication.getApplication(), "fake_location", false)) {
            location.setLatitude(Double.parseDouble(SharedPrefers.getString(MyApplication.getApplication(),
                    "fake_location_lat", String.valueOf(41.677224))));
            location.setLongitude(Double.parseDouble(SharedPrefers.getString(MyApplication.getApplication(),
                    "fake_location_lng", String.valueOf(-86.250472))));
        }

        // The position is stored before the map check, so the navigation toggle and addCab use the
        // latest fix even if it arrived before the map was ready.
        this.currentLocationLatitude = location.getLatitude();
        this.currentLocationLongitude = location.getLongitude();
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();

        this.current = location;

        // Until onMapReady has run, updates only record the position. The speed label and the cab
        // marker wait for the next update after the map exists.
        if (mMap == null) {
            return;
        }

        // getSpeed() is in metres per second, so multiplying by 3600 and dividing by 1000 gives
        // km/h before the mph conversion. For 10 m/s that is 36 km/h, passed to Utils.kmphTOmph.
        // The int cast drops the fraction, so the label shows whole numbers only.
        int speedmeterToMiles = (int) Utils.kmphTOmph((location.getSpeed() * 3600) / 1000);
        speedTV.setText(speedmeterToMiles + " " + getString(R.string.mph));
        addCab(location.getBearing(), speedmeterToMiles);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            isNavigationCheck = true;
            Location destLocation = new Location("");
            destLocation.setLatitude(latitude);
            destLocation.setLongitude(longitude);
            UpdateLocation event = null;
            if (mMap != null) {
                event = new UpdateLocation(destLocation);
                CameraPosition cameraPosition =
                        new CameraPosition.Builder().target(PositionUtil.toLatLng(event.getLocation()))
                                .zoom(Utils.getZoomMapPX()).build();
                mMap.animateCamera(CameraUpdateFactory
                        .newCameraPosition(cameraPosition));
            }

        } else {
            isNavigationCheck = false;
            // Turning navigation off re-enables fitting the map to bounds. is1stZoom is cleared
            // before zoomMapToBounds runs.
            isZoom = true;
            is1stZoom = false;
            zoomMapToBounds();
        }

    }

    private void addCab(float bearing, int speedmeterToMiles) {

        MarkerOptions options;
        LatLng latLng;

        options = new MarkerOptions();
        latLng = new LatLng(currentLocationLatitude, currentLocationLongitude);
        this.latitude = currentLocationLatitude;
        this.longitude = currentLocationLongitude;

        // The marker is created on the first fix only. Later fixes call addLocation so the
        // existing marker animates instead of stacking new markers. The icon is set again each
        // time so a change in the driver's car shows.
        if (this.currentMarker == null) {
            options.position(latLng);
            options.icon(BitmapDescriptorFactory
                    .fromResource(Utils.getCarDrawable(user.getDriverCar())));

            this.currentMarker = new AnimatedMarker(
                    mMap.addMarker(options), LocationUtils.convertLATLLNGToLocation(latLng));
        } else {
            this.currentMarker.getMarker().setIcon(BitmapDescriptorFactory
                    .fromResource(Utils.getCarDrawable(user.getDriverCar())));
            this.currentMarker.addLocation(LocationUtils.convertLATLLNGToLocation(latLng));
        }
        this.currentMarker.getMarker().setVisible(true);

        requireActivity().runOnUiThread(() -> {

            if (isNavigationCheck) {
                isNavigationStarted = true;
                currentMarker.resetRotation();
                currentMarker.setIsRotate(false);
                CameraPosition cameraPosition =
                        new CameraPosition.Builder().target(new LatLng(currentLocationLatitude, currentLocationLongitude))
                                .bearing(currentMarker.getCabBearing())
                                .tilt(0.0f).zoom(Utils.getZoomMapPX()).build();

                // The first camera move after isOnCreate is set jumps straight to the cab. Later
                // moves animate.
                if (isOnCreate) {
                    isOnCreate = false;
                    mMap.moveCamera(CameraUpdateFactory
                            .newCameraPosition(cameraPosition));
                } else {
                    mMap.animateCamera(CameraUpdateFactory
                            .newCameraPosition(cameraPosition));
                }


            } else if (isNavigationStarted) {
                isNavigationStarted = false;
                currentMarker.setIsRotate(true);
                currentMarker.resetRotation();

            }

        });
    }

    public void requestFleetsCallBackFromScanner(String fleetID) {
        mProgress = new Progress();
        mProgress.make(getContext());
        mProgress.setMessage("Requesting fleet...");
        mProgress.show();
        MyApplication application;
        Retrofit retrofit;
        RequestAPIs api;
        Call<SelectFleetResponse> call;
        application = MyApplication.getApplication();
        retrofit = application.getRetrofit();
        api = retrofit.create(RequestAPIs.class);
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("fleetId", fleetID);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The token is sent with the "JWT " prefix, and the body is a JSON string holding only
        // fleetId.
        call = api.requestFleetInfoAPI("JWT " + UserData.getToken(getContext()), jsObj.toString());
        call.enqueue(new Callback<SelectFleetResponse>() {
            @Override
            public void onResponse(Call<SelectFleetResponse> call, Response<SelectFleetResponse> response) {
                try {
                    SelectFleetResponse res;
                    if (response != null) {
                        res = response.body();
                        if (res != null && res.isSuccess()) {
                            // get your vehicles details
                            if (getActivity() != null) {
                                if (mProgress != null) {
                                    mProgress.dismiss();
                                }
                                // The fleet id and odometer are kept in fields, so every branch
                                // below uses the same values.
                                barCode = res.getFleet().get_id();
                                realOdometer = res.getFleet().getRealOdometer();
                                // With a day-start reading required, either the day-end status is
                                // checked first, or the odometer screen opens for a new reading.
                                // Without it, the fleet is selected directly.
                                if (showDayStartOdometer) {

                                    if (dayEndOdometerRequired()) {
                                        Fleet fleet = new Fleet();
                                        fleet.set_id(barCode);
                                        fleet.setRealOdometer(realOdometer);
                                        getCurrentDayOdometerStatus22(fleet);
                                    } else {
                                        Intent reading = new Intent(getActivity(), ODOMeterReadingActivity.class);
                                        reading.putExtra("tag", "NEW");
                                        reading.putExtra("bool", false);
                                        reading.putExtra("qr_code", barCode);
                                        reading.putExtra("real_odometer", realOdometer);
                                        reading.putExtra("from_enroute", false);
                                        // The result comes back under request code 176.
                                        startActivityForResult(reading, 176);
                                        Utils.print("barcode: " + barCode);
                                    }
                                } else {
                                    requestSelectedFleets(barCode, String.valueOf(realOdometer));
                                }
                            }
                        } else {
                            // The body is null when the server sends no usable response, so a
                            // generic message is shown instead.
                            showAlert(res != null ? res.getMessage() : "Error Occurred!");
                        }
                    } else {
                        showAlert("Error Occurred!");
                    }
                    // The progress dialog is dismissed on every path through the response,
                    // including failures reported in the body.
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SelectFleetResponse> call, Throwable t) {
                t.printStackTrace();
                showAlert(t.getMessage());
                if (mProgress != null) {
                    mProgress.dismiss();
                }
            }
        });
    }

}
