/*
 * Shows an incoming dispatch job on a map and gives the driver eight seconds to accept or reject
 * before the screen closes itself. Accepting sends "startAssignedJobv2" over the WebIO socket,
 * shows a loader and starts a thirteen-second fallback timer. Whichever comes first ends the wait:
 * a socket reply, an EventBus TripResponse, or the timer. Each one cancels the timer and moves to
 * the next screen or back to the main screen. Socket listeners and the EventBus subscription are
 * added in onCreate and removed in onDestroy using the same listener instances, so those instances
 * must not be replaced.
 */
package driver.cab.com.dispatchCall;

import android.Manifest;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import driver.cab.com.DynamicFareModule.models.TripResponse;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.response.CompanyJobResponse;
import driver.cab.com.dialog.Progress;
import driver.cab.com.models.OffRecordAssignedTrip;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.MainScreenActivity;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.MapUtils;
import driver.cab.com.utils.Utils;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class CabDispatchCallFragment extends Fragment implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback {

    public static final String TAG = CabDispatchCallFragment.class.getName();
    /**
     * Zoom level used each time the camera follows a location update.
     */
    private static final float DEFAULT_ZOOM = 15f;
    /**
     * Request code passed to the Play Services error dialog when the problem can be fixed by the
     * user.
     */
    private static final int DIALOG_REQUEST = 9001;
    private GoogleMap mMap;
    private MapFragment mapFragment;
    private GoogleApiClient mLocationClient;
    private TextView etaTime;
    private OffRecordAssignedTrip.AssignsJob client;
    private TextView acceptBtn, name, rejectBtn, passengers;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the fine-location request.
     */
    private final int PERMISSIONS_REQUEST_LOCATION = 126;
    private double currentLocationLatitude;
    private double currentLocationLongitude;
    /**
     * Job origin, copied from client in onViewCreated; the camera and the ETA are always based on
     * these values.
     */
    private double lat, lng;
    private LocationListener mListener;
    private boolean isAccepted;
    /**
     * Thirteen-second timer created only after accept is pressed; it stays null until then, so
     * every cancel call checks for null.
     */
    private CountDownTimer cdt = null;
    private AlertDialog messageDialog;
    /**
     * Created when the fragment is constructed; the socket callbacks post onto it to get back to
     * that thread's looper.
     */
    private Handler mHandler = new Handler();
    /**
     * Offer timeout: if no button is pressed within 8000 ms, the activity finishes; onClick
     * cancels it first thing.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(8000, 1000) {
        public void onTick(long j) {
        }

        public void onFinish() {
            if (getActivity() == null) return;
            getActivity().finish();
        }
    };

    private Progress loading = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the same "data1" parcel as the host activity, straight from the activity's intent
        // rather than from the fragment arguments.
        client = getActivity().getIntent().getExtras().getParcelable("data1");
        // The listeners are registered by event name, and onDestroy removes these exact objects.
        WebIO.getInstance().addEvent("acceptDispatchInformation", onDriverCallResponse);
        WebIO.getInstance().addEvent("startAssignedJobv2", startListener);

        EventBus.getDefault().register(this);
        // The eight-second offer timeout starts here, before the view exists.
        countDownTimer.start();
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dispatch_job_call, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loading = new Progress();
        // The loader is built here but shown only when accept is pressed.
        loading.make(getContext());
        loading.setMessage(getString(R.string.please_wait));
        acceptBtn = (TextView) view.findViewById(R.id.accept_btn);
        name = (TextView) view.findViewById(R.id.name);
        rejectBtn = (TextView) view.findViewById(R.id.reject_btn);
        passengers = (TextView) view.findViewById(R.id.numbers);
        etaTime = (TextView) view.findViewById(R.id.eta_time);

        if (client.getJobType().equalsIgnoreCase("cooperate"))
            acceptBtn.setBackground(ActivityCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
        else
            acceptBtn.setBackground(ActivityCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));

        lat = client.getJobOriginLatitude();
        lng = client.getJobOriginLongitude();
        if (client != null && client.getPriorityClient() != null)
            passengers.setText(client.getPriorityClient().getContactNumber() + "");
        // Map setup starts here when the permission is already granted; otherwise it waits for the
        // permission result.
        requestLocationPermissions();
        acceptBtn.setOnClickListener(this);
        rejectBtn.setOnClickListener(this);
    }

    private void requestLocationPermissions() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSIONS_REQUEST_LOCATION);
        } else {
            servicesCalling();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_LOCATION: {
                // an empty result means the request was cancelled
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    servicesCalling();
                } else {
                    Toast.makeText(getActivity(), "Location Access Denied.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the platform fragment manager, not the support one, because the map is an
        // android.app MapFragment; it is added into R.id.map only when one is not already there.
        FragmentManager fragmentManager = getActivity().getFragmentManager();
        mapFragment = (MapFragment) fragmentManager.findFragmentById(R.id.map);
        if (mapFragment == null) {
            mapFragment = MapFragment.newInstance();
            fragmentManager.beginTransaction().replace(R.id.map, mapFragment).commit();
        }
    }

    private void servicesCalling() {
        if (servicesOK()) {
            initMap();
        }
    }

    public boolean servicesOK() {
        // Returns true only on SUCCESS. A fixable error shows the Play Services dialog, and any
        // other error shows a toast; both of those return false, so the map is not set up.
        int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getContext());
        if (result == ConnectionResult.SUCCESS)
            return true;
        else if (GooglePlayServicesUtil.isUserRecoverableError(result)) {
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(result, getActivity(), DIALOG_REQUEST);
            dialog.show();
        } else {
            Toast.makeText(getContext(), "Unable to use map.", Toast.LENGTH_SHORT).show();
        }

        return false;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    private void initMap() {

        // Looks up the map fragment again through the activity's platform fragment manager;
        // onMapReady arrives later, asynchronously.
        MapFragment mapFragment = (MapFragment) getActivity().getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        MapUtils.setMapStyle(mMap);
        LocationUtils.set0PaddingToMap(mMap);
        // The location client is built only after the map is ready, so mMap is set before
        // onConnected can move the camera.
        mLocationClient = new GoogleApiClient.Builder(getContext()).addApi(LocationServices.API)
                .addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        mLocationClient.connect();
    }

    private void addCurrentLocationMarker(double lat, double lng) {
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Each update stores the driver's position and refreshes the camera and the ETA.
        mListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                currentLocationLatitude = location.getLatitude();
                currentLocationLongitude = location.getLongitude();
                gotoLocation(currentLocationLatitude, currentLocationLongitude, DEFAULT_ZOOM);

            }
        };

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Asks for a high-accuracy fix every 5000 ms, and never more often than that.
        locationRequest.setInterval(5000);
        locationRequest.setFastestInterval(5000);

        // Returns without requesting updates only when both fine and coarse location are denied;
        // either one is enough to continue.
        if (ActivityCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mLocationClient, locationRequest, mListener);
    }

    private void gotoLocation(double lat, double lng, float zoom) {
        // Centres on the job origin fields, not on the parameters, and clears the map overlays
        // each time.
        LatLng latLng = new LatLng(this.lat, this.lng);
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, zoom);
        mMap.animateCamera(update);
        mMap.clear();

        // Hands the ETA TextView and both coordinate pairs, from the driver to the job origin, to
        // Utils.getLocationDistance.
        Utils.getLocationDistance(
                etaTime,
                currentLocationLatitude,
                currentLocationLongitude,
                this.lat,
                this.lng
        );
    }

    @Override
    public void onClick(View v) {
        // Any button press stops the eight-second offer timeout.
        countDownTimer.cancel();
        switch (v.getId()) {
            case R.id.accept_btn:
                isAccepted = true;
                showLoader();
                // With no device location, accept cannot send coordinates, so it hides the loader
                // and restarts a full eight-second timeout to allow another try.
                if (LocationUtils.checkLocationPoints() == null) {
                    Toast.makeText(MyApplication.getApplication(), R.string.device_location_problem_message, Toast.LENGTH_SHORT).show();
                    if (loading != null) loading.dismiss();
                    countDownTimer.start();
                    return;
                }
                // The thirteen-second fallback starts only after the start request has been
                // attempted.
                startJob(client.getId());
                RunCountDownTimer();
                break;
            // Reject closes the screen at once without telling the server.
            case R.id.reject_btn:
                isAccepted = true;
                getActivity().finish();

                break;
        }
    }

    private void acceptCall(String jobId) {
        JSONObject json = new JSONObject();
        try {
            json.put("jobId", jobId);
            json.put("jobStatus", "onway");
            json.put("latitude", LocationUtils.checkLocationPoints().getLatitude());
            json.put("longitude", LocationUtils.checkLocationPoints().getLongitude());
            WebIO.getInstance().emit("acceptDispatchInformation", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private FixBugListener startListener = new FixBugListener() {
        @Override
        public void call(String callBack) {
            Utils.print("startAssignedJobv2: " + callBack);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The body is posted to mHandler, so the UI work happens on that thread;
                        // finish() runs after the try block, so the screen closes even when
                        // parsing throws.
                        TripResponse response = new Gson().fromJson(callBack, TripResponse.class);
                        if (response.isSuccess()) {
                            Utils.playStatusChangeTone(MyApplication.getApplication());
                            ActivityUtils.startCompanyDriverOnWayScreen(getContext(), response.getDispatch().getId(), response.getDispatch().getJobType(), response.getRealOdometer());
                        } else {
                            // The check ignores case: failure messages containing "invalid" or
                            // "started" become a toast, and all others are shown as an error on
                            // the view when it still exists.
                            if (response.getMessage().toLowerCase().contains("invalid") || response.getMessage().toLowerCase().contains("started")) {
                                Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                if (getView() != null)
                                    Utils.showError(getView(), response.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    getActivity().finish();
                }
            });

        }
    };

    private void startJob(String assignId) {
        try {
            JSONObject json = new JSONObject();
            // onClick has just checked that checkLocationPoints() is non-null before calling this
            // method.
            Location location = LocationUtils.checkLocationPoints();
            json.put("latitude", location.getLatitude());
            json.put("longitude", location.getLongitude());
            json.put("assignId", assignId);
            // A false result from emit means the event was not sent, and the driver sees the
            // generic error.
            if (!WebIO.getInstance().emit("startAssignedJobv2", json)) {
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    @Subscribe
    public void onEvent(TripResponse message) {
        // The EventBus event may arrive on another thread, so the handling is posted to mHandler.
        mHandler.post(() -> {
            // On acceptance it cancels the fallback timer and hides the loader, then opens the
            // on-way screen and finishes this one.
            if (message.isIsAccept()) {
                if (cdt != null)
                    cdt.cancel();
                if (loading != null) loading.dismiss();
                ActivityUtils.startDriverOnWayScreen(getContext(), message.getDispatch().getId(), message.getDispatch().getJobType());
                getActivity().finish();
            } else {
                if (loading != null) loading.dismiss();
                if (cdt != null)
                    cdt.cancel();
                // On decline it shows the alert first, then deletes this dispatch's trip row and
                // trail rows from the local database by dispatch id.
                alert("CUSTOMER HAVE DECLINED YOUR OFFERED ETA, SORRY");
                SQLiteDatabaseHandler.getHandler(getContext());
                SQLiteDatabaseHandler.deleteTripFromDB(getActivity(), message.getDispatch().getId());
                SQLiteDatabaseHandler.deleteTripTrailFromDB(getActivity(), message.getDispatch().getId());
            }

        });
    }

    private void showLoader() {
        loading.show();
    }

    private void RunCountDownTimer() {
        cdt = new CountDownTimer(13000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Shows only the seconds within the current minute; for example, 12500 ms gives 12
                // seconds minus 0 minutes, which is "12".
                String hms = String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                );
                Log.i(TAG, "Countdown seconds remaining: " + hms);
            }

            // When nothing has answered within 13000 ms, it hides the loader and restarts the main
            // screen in a cleared task; exceptions here are swallowed.
            public void onFinish() {
                Log.i(TAG, "Timer finished");
                try {
                    if (loading != null)
                        loading.dismiss();
                    if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), MainScreenActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        getActivity().finish();
                    }
                } catch (Exception e) {

                }
            }
        };
        cdt.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loading != null) loading.dismiss();
        // Each of these removals matches a registration made in onCreate, and the location updates
        // are released too.
        EventBus.getDefault().unregister(this);
        WebIO.getInstance().remove("acceptDispatchInformation", onDriverCallResponse);
        WebIO.getInstance().remove("startAssignedJobv2", startListener);
        LocationUtils.releaseLocationClient(mLocationClient, mListener);
    }

    private FixBugListener onDriverCallResponse = new FixBugListener() {
        @Override
        public void call(String args) {
            // The fragment may already be detached when the socket callback arrives, so it returns
            // early.
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utils.print("clientresponse:" + args);
                    loading.dismiss();
                    if (cdt != null)
                        cdt.cancel();
                    try {
                        CompanyJobResponse response = new Gson().fromJson(args, CompanyJobResponse.class);
                        if (response.isSuccess())
                            ActivityUtils.startCompanyDriverOnWayScreenWithFlag(MyApplication.getApplication(), response.getDispatch().getId(), response.getDispatch().getJobType());
                        else
                            Toast.makeText(MyApplication.getApplication(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Finishes whether the response succeeded, failed or did not parse.
                    getActivity().finish();
                }
            });
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        Window window = getActivity().getWindow();
        // These flags let the offer appear over the lock screen and turn the screen on.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        Utils.hideKeyboard(getView());
    }

    public void alert(String message) {
        if (getActivity() == null) return;
        // The common dialog's OK button returns to the main screen in a cleared task and finishes
        // this activity.
        messageDialog = Utils.showCommonDialog(getContext(), getString(R.string.alert),
                message, getString(R.string.ok), null, (View v) -> {
                    messageDialog.dismiss();
                    Intent intent = new Intent(getActivity(), MainScreenActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    getActivity().finish();
                });
        // A second, non-cancelable alert with the same message is also built; its OK button only
        // dismisses it.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setMessage(message).setCancelable(false).setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

}
