/*
 * Shows an incoming job offer with accept and reject buttons, a passenger count, a map and an ETA
 * field, and closes the screen if the driver does nothing within eight seconds. onCreate reads the
 * job from the host activity's intent, registers two socket handlers and an EventBus subscription,
 * and starts that idle timer; onDestroy undoes each of these. Accepting emits a start request over
 * the socket and starts a thirteen-second timer that returns to the main screen if no reply
 * arrives. Socket or EventBus replies open an on-way screen or report an error. Map setup runs
 * only after location permission and a Play services check pass, and location updates then move
 * the camera and refresh the ETA.
 */
package driver.cab.com.ui.fragments;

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
import driver.cab.com.communication.models.JobInfo;
import driver.cab.com.communication.response.CompanyJobResponse;
import driver.cab.com.dialog.Progress;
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

public class JobCompanyCallFragment extends Fragment implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        OnMapReadyCallback {
    public static final String TAG = JobCompanyCallFragment.class.getName();

    /**
     * Request code sent with the permission request and matched again in
     * onRequestPermissionsResult.
     */
    private final int PERMISSIONS_REQUEST_LOCATION = 126;

    /**
     * Job origin, copied from client in onViewCreated; gotoLocation centers the camera here and
     * measures the ETA to this point.
     */
    private double lat, lng;

    private TextView acceptBtn, rejectBtn, name, passengers, etaTime;
    private boolean isAccepted;

    private GoogleMap mMap;
    private MapFragment mapFragment;
    private GoogleApiClient mLocationClient;
    private static final float DEFAULT_ZOOM = 15f;
    /**
     * Latest device fix, written by the location listener and used as the start point of the ETA
     * measurement.
     */
    private double currentLocationLatitude;
    private double currentLocationLongitude;
    private LocationListener mListener;
    private AlertDialog messageDialog;
    private static final int DIALOG_REQUEST = 9001;

    /**
     * Reply timer created only after an accept, so it stays null until then and every cancel
     * checks it first.
     */
    private CountDownTimer cdt = null;
    /**
     * Bound to the looper of the thread that constructs the fragment; socket and EventBus
     * callbacks post their UI work through it.
     */
    private Handler mHandler = new Handler();

    /**
     * Parcelable job read from the "data1" intent extra; onViewCreated and onClick rely on it
     * already being set.
     */
    private JobInfo client;
    // Closes the call screen when the driver does not respond in time
    private CountDownTimer countDownTimer = new CountDownTimer(8000, 1000) {
        public void onTick(long millisUntilFinished) {
        }

        // Finishing the host activity removes the whole call screen; onClick cancels this timer
        // and restarts it from the full eight seconds when no location fix exists.
        public void onFinish() {
            requireActivity().finish();
        }
    };
    private Progress loading = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() must be non-null here or onCreate throws, so the launching intent has to
        // carry the "data1" extra.
        client = requireActivity().getIntent().getExtras().getParcelable("data1");
        // The same listener instances are removed in onDestroy, so these fields must not be
        // reassigned.
        WebIO.getInstance().addEvent("acceptDispatchInformation", onDriverCallResponse);
        WebIO.getInstance().addEvent("startAssignedJobv2", startListener);
        EventBus.getDefault().register(this);
        // Started at creation, so the eight seconds include the time taken to inflate and show the
        // view.
        countDownTimer.start();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dispatch_job_call, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // One progress dialog per view; accept shows it, and replies, timeouts and onDestroy
        // dismiss it.
        loading = new Progress();
        loading.make(getContext());
        loading.setMessage(getString(R.string.please_wait));

        acceptBtn = view.findViewById(R.id.accept_btn);
        name = view.findViewById(R.id.name);
        rejectBtn = view.findViewById(R.id.reject_btn);
        passengers = view.findViewById(R.id.numbers);
        etaTime = view.findViewById(R.id.eta_time);

        // getJobType() is called directly, so a job without a type throws here.
        if (client.getJobType().equalsIgnoreCase("cooperate")) {
            acceptBtn.setBackground(ActivityCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
        } else {
            acceptBtn.setBackground(ActivityCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
        }

        lat = client.getJobOriginLatitude();
        lng = client.getJobOriginLongitude();

        if (client != null) {
            passengers.setText("" + client.getJobPassengerNumber());
        }

        acceptBtn.setOnClickListener(this);
        rejectBtn.setOnClickListener(this);
    }

    /**
     * When permission is already held, map setup starts at once; otherwise it resumes from
     * onRequestPermissionsResult.
     */
    private void requestLocationPermissions() {
        if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSIONS_REQUEST_LOCATION);
        } else {
            servicesCalling();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_LOCATION: {
                // Only one permission is requested, so only the first result is read; an empty
                // result array would throw here.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    servicesCalling();
                } else {
                    Toast.makeText(requireActivity(), "Location Access Denied.", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The platform FragmentManager is used because MapFragment is an android.app fragment, not
        // an androidx one.
        FragmentManager fm = requireActivity().getFragmentManager();
        // Reuses a map fragment already attached to the activity's R.id.map container, or else
        // adds a new one. initMap later uses that instance.
        mapFragment = (MapFragment) fm.findFragmentById(R.id.map);
        if (mapFragment == null) {
            mapFragment = MapFragment.newInstance();
            fm.beginTransaction().replace(R.id.map, mapFragment).commit();
        }
        // Requested after the map fragment exists, so initMap always finds a non-null mapFragment.
        requestLocationPermissions();
    }

    private void servicesCalling() {
        if (servicesOK()) {
            initMap();
        }
    }

    /**
     * Returns true only on SUCCESS. A recoverable error shows the Play services dialog tagged with
     * DIALOG_REQUEST; any other error shows a toast. In both failure cases the map is not
     * initialized.
     */
    public boolean servicesOK() {
        int isAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(requireContext());
        if (isAvailable == ConnectionResult.SUCCESS) {
            return true;
        } else if (GooglePlayServicesUtil.isUserRecoverableError(isAvailable)) {
            Dialog d = GooglePlayServicesUtil.getErrorDialog(isAvailable, requireActivity(), DIALOG_REQUEST);
            d.show();
        } else {
            Toast.makeText(getContext(), "Unable to use map.", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * getMapAsync hands the ready map to onMapReady, which is where the location client gets
     * built.
     */
    private void initMap() {
        MapFragment map = mapFragment;
        map.getMapAsync(this);
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Kept in a field so onDestroy can pass it to releaseLocationClient.
        mListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                currentLocationLatitude = location.getLatitude();
                currentLocationLongitude = location.getLongitude();
                gotoLocation(currentLocationLatitude, currentLocationLongitude, DEFAULT_ZOOM);
            }
        };
        LocationRequest request = LocationRequest.create();
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // 5 * 1000 = 5000 ms, so with the equal fastest interval the camera and ETA update at most
        // every five seconds.
        request.setInterval(5 * 1000);
        request.setFastestInterval(5 * 1000);

        // Updates are requested if either fine or coarse location is granted; without both, the
        // camera never moves.
        if (ActivityCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mLocationClient, request, mListener);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    private void gotoLocation(double latitude, double longitude, float zoom) {

        // The camera targets the job origin (lat, lng) at the given zoom, which is DEFAULT_ZOOM 15
        // from the listener.
        LatLng landmark = new LatLng(lat, lng);
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(landmark, zoom);
        mMap.animateCamera(update);
        // Clearing on every fix removes anything previously drawn, so the map holds no markers
        // between updates.
        mMap.clear();
        Utils.getLocationDistance(etaTime, currentLocationLatitude, currentLocationLongitude,
                lat, lng);
    }


    @Override
    public void onClick(View view) {
        // Any button cancels the idle timer first, so the screen cannot close while a request is
        // in flight.
        countDownTimer.cancel();
        switch (view.getId()) {
            case R.id.accept_btn:
                this.isAccepted = true;
                showLoader();
                // A null result means no device fix. Starting the job needs coordinates, so the
                // loader is dismissed and the idle countdown begins again instead.
                if (LocationUtils.checkLocationPoints() != null) {
                    startJob(client.getId());
                    // Started after the emit, so the wait for startAssignedJobv2 or an EventBus
                    // reply is capped at thirteen seconds.
                    RunCountDownTimer();
                } else {
                    loading.dismiss();
                    countDownTimer.start();
                    Toast.makeText(MyApplication.getApplication(), R.string.device_location_problem_message,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.reject_btn:
                this.isAccepted = true;
                // Reject sends nothing to the server; finishing triggers onDestroy, which
                // unregisters the handlers.
                requireActivity().finish();
                break;
        }
    }


    /**
     * Handles acceptDispatchInformation replies. These arrive off the UI thread, so the work runs
     * through runOnUiThread. The activity is finished whether the reply succeeds, reports an error
     * or fails to parse.
     */
    private FixBugListener onDriverCallResponse = new FixBugListener() {

        public void call(final String args) {
            requireActivity().runOnUiThread(new Runnable() {
                public void run() {
                    Utils.print("clientresponse:" + args);
                    loading.dismiss();
                    String message;
                    if (cdt != null) cdt.cancel();
                    try {
                        CompanyJobResponse jobResponse = new Gson().fromJson(args, CompanyJobResponse.class);
                        if (jobResponse.isSuccess()) {
                            // Success opens the on-way screen using the dispatch id and job type
                            // from the reply rather than from client.
                            ActivityUtils.startCompanyDriverOnWayScreenWithFlag(MyApplication.getApplication(), jobResponse.getDispatch().getId(), jobResponse.getDispatch().getJobType());
                        } else {
                            //Error case
                            message = jobResponse.getMessage();
                            Toast.makeText(MyApplication.getApplication(), message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    requireActivity().finish();
                }
            });

        }
    };

    /**
     * Sends the job id with status "onway" and the current coordinates as
     * acceptDispatchInformation; onDriverCallResponse handles the reply.
     */
    private void acceptCall(String jobId) {
        JSONObject info = new JSONObject();
        try {
            info.put("jobId", jobId);
            info.put("jobStatus", "onway");
            info.put("latitude", LocationUtils.checkLocationPoints().getLatitude());
            info.put("longitude", LocationUtils.checkLocationPoints().getLongitude());
            WebIO.getInstance().emit("acceptDispatchInformation", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles startAssignedJobv2 replies on mHandler's thread. On success it plays a tone and
     * opens the on-way screen with the reported odometer. On failure, a message containing
     * "invalid" or "started" in any case becomes a toast, and other messages go to showError when
     * the view exists. The activity finishes in every case.
     */
    private FixBugListener startListener = new FixBugListener() {
        public void call(final String args) {
            Utils.print("startAssignedJobv2: " + args);
            mHandler.post(new Runnable() {
                public void run() {
                    try {
                        TripResponse response = new Gson().fromJson(args, TripResponse.class);
                        if (response.isSuccess()) {
                            Utils.playStatusChangeTone(MyApplication.getApplication());
                            ActivityUtils.startCompanyDriverOnWayScreen(getContext(), response.getDispatch().getId(), response.getDispatch().getJobType(), response.getRealOdometer());
                        } else {
                            if (response.getMessage().toLowerCase().contains("invalid") || response.getMessage().toLowerCase().contains("started")) {
                                Toast.makeText(requireActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                            } else if (getView() != null)
                                Utils.showError(getView(), response.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    requireActivity().finish();
                }
            });
        }
    };

    /**
     * Sends the device coordinates with the assignment id. A false return from emit is treated as
     * a send failure, and any exception, such as a null location, shows the same generic error.
     */
    private void startJob(String assignId) {
        try {
            JSONObject jsonObject = new JSONObject();
            Location loc = LocationUtils.checkLocationPoints();
            jsonObject.put("latitude", loc.getLatitude());
            jsonObject.put("longitude", loc.getLongitude());
            jsonObject.put("assignId", assignId);
            if (!WebIO.getInstance().emit("startAssignedJobv2", jsonObject))
                Utils.showError(getView(), getString(R.string.error_occured));
        } catch (Exception ex) {
            ex.printStackTrace();
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    /**
     * EventBus reply to the offer. Acceptance opens the on-way screen and finishes. Decline shows
     * the alert and deletes the stored trip and its trail rows for that dispatch id; it leaves the
     * activity open until the alert's OK is pressed.
     */
    @Subscribe
    public void onEvent(final TripResponse response) {
        mHandler.post(new Runnable() {
            public void run() {
                if (response.isIsAccept()) {
                    if (cdt != null) cdt.cancel();
                    if (loading != null) loading.dismiss();
                    ActivityUtils.startDriverOnWayScreen(getContext(), response.getDispatch().getId(), response.getDispatch().getJobType());
                    requireActivity().finish();
                } else {
                    if (loading != null) loading.dismiss();
                    if (cdt != null) cdt.cancel();
                    alert("CUSTOMER HAVE DECLINED YOUR OFFERED ETA, SORRY");
                    SQLiteDatabaseHandler.getHandler(requireContext());
                    SQLiteDatabaseHandler.deleteTripFromDB(requireActivity(), response.getDispatch().getId());
                    SQLiteDatabaseHandler.deleteTripTrailFromDB(requireActivity(), response.getDispatch().getId());
                }
            }
        });
    }

    private void showLoader() {
        loading.show();
    }

    /**
     * Logs only the seconds within the current minute: 12500 ms gives 12 s minus 0 min, printed as
     * "12". The same arithmetic would turn 75000 ms into 75 − 60 = 15.
     */
    private void RunCountDownTimer() {
        cdt = new CountDownTimer(13 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                String text = String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                Log.i(TAG, "Countdown seconds remaining: " + text);


            }

            // Clears the task and opens the main screen, so the back button cannot return to this
            // offer. The catch covers requireActivity throwing IllegalStateException once the
            // fragment is detached.
            public void onFinish() {
                Log.i(TAG, "Timer finished");
                try {
                    if (loading != null) loading.dismiss();
                    Intent intent = new Intent(requireActivity(), MainScreenActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    requireActivity().finish();
                } catch (Exception e) {

                }

            }
        }.start();

    }

    @Override
    public void onDestroy() {
        // Releases everything registered in onCreate and onMapReady, so replies arriving after
        // this point reach no handler of this fragment.
        super.onDestroy();
        if (loading != null) loading.dismiss();
        countDownTimer.cancel();
        LocationUtils.releaseLocationClient(mLocationClient, mListener);
        EventBus.getDefault().unregister(this);
        WebIO.getInstance().remove("acceptDispatchInformation", onDriverCallResponse);
        WebIO.getInstance().remove("startAssignedJobv2", startListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the offer appear over the lock screen and wakes the display when the screen
        // resumes.
        Window window = requireActivity().getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        Utils.hideKeyboard(getView());
    }

    /**
     * Shows two dialogs. The common dialog's OK clears the task and opens the main screen. The
     * non-cancelable AlertDialog's OK only closes that dialog through AlertDialog's default
     * dismissal.
     */
    public void alert(String message) {
        messageDialog = Utils.showCommonDialog(getContext(), getString(R.string.alert), message,
                getString(R.string.ok), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageDialog.dismiss();
                        Intent intent = new Intent(requireActivity(), MainScreenActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        requireActivity().finish();
                    }
                });
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setMessage(message).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Stores the map before connecting the location client, so gotoLocation always has a map to
     * move. connect() leads to onConnected, or to onConnectionFailed, which does nothing.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        MapUtils.setMapStyle(mMap);
        LocationUtils.set0PaddingToMap(mMap);
        mLocationClient = new GoogleApiClient.Builder(getContext()).addApi(LocationServices.API)
                .addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        mLocationClient.connect();

    }

    private void addCurrentLocationMarker(final double currentLocationLatitude,
                                          final double currentLocationLongitude) {

    }
}
