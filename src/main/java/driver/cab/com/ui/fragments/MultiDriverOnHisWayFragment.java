/*
 * Shows one dispatched job to a driver on a map and moves it through its states (on the way,
 * arrived, started, completed or charged, cancelled), keeping a JSON copy of the job in a local
 * SQLite trip row so the screen can go on offline. onCreate registers the socket listeners.
 * onViewCreated asks for location permission, which leads through servicesCalling and initMap to
 * onMapReady and then onConnected, where each location fix moves the cab marker, requests routes
 * and, while no job is loaded, fetches it with emitGetJob. onResume calls setupOfflineOnline,
 * which either renders the stored trip or fetches the job, whose reply jobInfoListener merges with
 * the stored row. Button taps change jobInfo, save it, and then either redraw the screen locally
 * (offline, isActiveJob) or emit dispatchInformationv2, whose reply onInformationResponse turns
 * into navigation. The handlers share jobInfo, isActiveJob, currentJobState and isRouteDraw.
 */
package driver.cab.com.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.directions.route.AbstractRouting;
import com.directions.route.Route;
import com.directions.route.RouteException;
import com.directions.route.Routing;
import com.directions.route.RoutingListener;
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
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.adapter.StackAdapter;
import driver.cab.com.calculations.JobCalculation;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.database.TripObject;
import driver.cab.com.communication.models.JobInfo;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.response.JobResponse;
import driver.cab.com.dialog.AddTollFragment;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.JobCancelDialog;
import driver.cab.com.dialog.NavigationSelectionDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.event.SendMessage;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.AddTollActivity;
import driver.cab.com.ui.DriverOnWayActivity;
import driver.cab.com.ui.MainScreenActivity;
import driver.cab.com.ui.UpFrontPaymentActivity;
import driver.cab.com.utils.APIUtils;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.AnimatedMarker;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.MapUtils;
import driver.cab.com.utils.StackItems;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiDriverOnHisWayFragment extends BaseLocationFragment implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks,
        RoutingListener, GoogleApiClient.OnConnectionFailedListener,
        JobCancelDialog.JobCancelDialogClickListener, CancelResionDialog.CancelResionDialogClickListener, OnMapReadyCallback, NavigationSelectionDialog.NavigationSelectionDialogClickListener {
    public static final String TAG = "driver.cab.com.ui.fragments.MultiDriverOnHisWayFragment";
    /**
     * Request code passed to the Play services error dialog that servicesOK shows for a
     * recoverable failure.
     */
    private static final int DIALOG_REQUEST = 9001;
    /**
     * Permission request code whose grant, with exactly one result, leads
     * onRequestPermissionsResult to call enableLocation.
     */
    private static final int REQUEST_CODE_LOCATION = 7644;
    /**
     * Zoom level handed to gotoLocation from each location update.
     */
    private static final float DEFAULT_ZOOM = 16f;
    /**
     * Five identical entries, so for any route index i the lookup i % 5 always yields
     * colorPrimary; used for routes once the trip has started and for the pickup-to-dropoff leg.
     */
    private static final int[] COLORS = new int[]{R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary};
    /**
     * Colour table for the driver-to-pickup route drawn before the trip starts; indexed the same
     * way as COLORS.
     */
    private static final int[] COLORS_2 = new int[]{R.color.bt_text_blue, R.color.bt_text_blue, R.color.bt_text_blue, R.color.bt_text_blue, R.color.bt_text_blue};
    /**
     * Request code for the fine-location request made by requestLocationPermissions; a grant
     * continues with servicesCalling.
     */
    private final int PERMISSIONS_REQUEST_LOCATION = 126;
    /**
     * Bound by ButterKnife in onCreateView and shows the wait, toll and stop entries held in
     * stackItems.
     */
    @BindView(R.id.stack_view)
    ListView stackView;
    /**
     * Container of the stack list; setupOfflineOnline shows it only when stackItems is not empty,
     * and stackVisiblityGone hides it once the job is charged.
     */
    @BindView(R.id.stack_view_layout)
    LinearLayout stackViewLayout;
    /**
     * True while the trip runs in offline mode: loaded from the trip row's offline flag, or set
     * when a button tap finds the socket offline; most handlers then update the UI locally and
     * skip server calls.
     */
    boolean isActiveJob;
    Unbinder unbinder;
    /**
     * Same list instance the adapter was built with; showTollTimeStopsView refills it in place
     * with clear(), so notifyDataSetChanged shows the new entries.
     */
    List<StackItems> stackItems = new ArrayList<>();
    StackAdapter stackAdapter;
    User u;
    private GoogleMap mMap;
    /**
     * iscall is cleared in onDestroy so route results arriving later draw nothing; iscallcompleted
     * records that the completed branch has already run once.
     */
    private Boolean iscall = true, iscallcompleted = false;
    private GoogleApiClient mLocationClient;
    private float bearing;
    /**
     * target is the drop-off marker and markerOne the pickup marker; createRoute creates both on
     * its first call and removes markerOne once the trip has started.
     */
    private Marker target, markerOne = null;
    /**
     * Created in onViewCreated; showLoader shows it before each status emit and
     * onInformationResponse dismisses it when the reply arrives.
     */
    private Progress loading = null;
    /**
     * Latitude and longitude of the latest fix after onConnected rounds them to four decimals;
     * they are the start of every route and the cab marker position.
     */
    private double currentLocationLatitude;
    private double currentLocationLongitude;
    /**
     * Lines currently drawn for the routes; each successful route result removes them and starts a
     * new list, and the pickup-to-dropoff leg appends to that list.
     */
    private List<Polyline> polylines;
    private TextView etTime;
    private TextView address;
    private LinearLayout buttonLayout;
    private TextView cancelJobBtn;
    private TextView jobStatusBtn;
    private View mainName;
    private TextView upFornt;
    private TextView name;
    private TextView caBNo;
    private CircleImageView pic;
    private View call;
    private AnimatedMarker currentMarker;
    /**
     * myWaitTime, myStops and mytoll are loaded from the trip row in setupOfflineOnline and are
     * copied into jobInfo and the finish payload when the trip ends.
     */
    private double myWaitTime;
    private int myStops;
    private double mytoll;
    /**
     * Host activity cast in onCreate; stays null if the host does not implement OnTitleChange, and
     * every use checks for null first.
     */
    private OnTitleChange titleListener;
    /**
     * Once a route is drawn, createRoute asks for no more until a status change sets this back to
     * false; otherwise the one-second location updates would request a route every second.
     */
    private boolean isRouteDraw;
    /**
     * Null until the server reply or the stored trip provides it; onClick ignores every tap while
     * it is null.
     */
    private JobInfo jobInfo;
    private String jobId;
    /**
     * Seeded from the last known location when permission is already granted, then replaced on
     * each update; emitGetJob refuses to send without it.
     */
    private Location current;
    private TextView upforntLable;
    private LinearLayout lableLayout;
    private View addToll;
    private boolean isJobToStart = true;
    /**
     * Built on the thread that creates the fragment; socket and EventBus callbacks post their work
     * here before touching views.
     */
    private Handler mHandler = new Handler();
    private LocationListener mListener;
    private TextView distance;
    private MapFragment mapFragment;
    /**
     * Status last rendered by actionOnCreate or actionOnCreateTwo; it decides the navigation
     * target, the route target and the pending check.
     */
    private String currentJobState = "onway";
    /**
     * Set when an offline trip is ended while the socket is back online, so onInformationResponse
     * still handles the reply; onResume clears it.
     */
    private boolean isEndPress = false;
    private String toll = "0";
    /**
     * Set in onDestroy so emitGetJob sends nothing after the fragment is gone.
     */
    private boolean isFragmentDestroy = false;

    /**
     * Handles the reply to markActiveJob by logging it only.
     */
    private FixBugListener markActiveListener = new FixBugListener() {
        @Override
        public void call(String o) {
            Utils.print("markActiveJob:" + o);
        }
    };

    /**
     * Handles the reply to getDispatchInformationv2. On success it merges the server job with the
     * stored trip, or creates a local trip if none exists, and renders it; on failure it shows the
     * message, deletes the trip rows if the message mentions a cancellation, and closes the
     * activity.
     */
    private FixBugListener jobInfoListener = new FixBugListener() {
        @Override
        public void call(final String value) {
            Utils.print("getDispatchInformationv2: " + value);
            // Parsing and view updates are posted to mHandler so they run on the looper the
            // fragment was created on rather than in the socket callback.
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    try {
                        // Only JsonSyntaxException is caught; a reply that parses but lacks a
                        // field fails in the code below instead.
                        JobResponse jobResponse = new Gson().fromJson(value, JobResponse.class);
                        if (jobResponse.isSuccess()) {

                            jobInfo = jobResponse.getJob();
                            // Called before the static database calls here and throughout the
                            // class; its return value is not used.
                            SQLiteDatabaseHandler.getHandler(getContext());
                            TripObject tripObject = SQLiteDatabaseHandler.getTripFromDB(getContext(), jobInfo.getId());
                            // The stored row counts only when its job id matches, ignoring case,
                            // the id the server returned.
                            if (tripObject != null && haveSameJOb(tripObject, jobInfo.getId())) {
                                // Prefer the server's recorded coordinates, fall back to the locally stored trip
                                JobInfo info = new Gson().fromJson(tripObject.getJobInfo(), JobInfo.class);
                                // Coordinate lists hold longitude at index 0 and latitude at index
                                // 1, and a latitude of exactly 0 counts as not recorded; for
                                // example coords [151.2, -33.8] give latitude -33.8 and longitude
                                // 151.2, while [0, 0] falls back to the stored trip.
                                if (jobInfo.getAcceptedBean() != null && jobInfo.getAcceptedBean().getCoords().get(1) != 0) {
                                    jobInfo.setJobAceptedlat(jobInfo.getAcceptedBean().getCoords().get(1));
                                    jobInfo.setJobAceptedlon(jobInfo.getAcceptedBean().getCoords().get(0));
                                    jobInfo.setJobAceptedTime(jobInfo.getAcceptedBean().getTime());
                                } else {
                                    jobInfo.setJobAceptedlat(info.getJobAceptedlat());
                                    jobInfo.setJobAceptedlon(info.getJobAceptedlon());
                                    jobInfo.setJobAceptedTime(info.getJobAceptedTime());
                                }
                                // Same server-first rule for the arrival point and time.
                                if (jobInfo.getArrivedBean() != null && jobInfo.getArrivedBean().getCoords().get(1) != 0) {
                                    jobInfo.setJobArrivedlat(jobInfo.getArrivedBean().getCoords().get(1));
                                    jobInfo.setJobArrivedlon(jobInfo.getArrivedBean().getCoords().get(0));
                                    jobInfo.setJobArrivedTime(jobInfo.getArrivedBean().getTime());
                                } else {
                                    jobInfo.setJobArrivedlat(info.getJobArrivedlat());
                                    jobInfo.setJobArrivedlon(info.getJobArrivedlon());
                                    jobInfo.setJobArrivedTime(info.getJobArrivedTime());
                                }
                                // Same server-first rule for the trip start point and time.
                                if (jobInfo.getStartedBean() != null && jobInfo.getStartedBean().getCoords().get(1) != 0) {
                                    jobInfo.setJobStartlat(jobInfo.getStartedBean().getCoords().get(1));
                                    jobInfo.setJobStartlon(jobInfo.getStartedBean().getCoords().get(0));
                                    jobInfo.setJobStartTime(jobInfo.getStartedBean().getTime());
                                } else {
                                    jobInfo.setJobStartlat(info.getJobStartlat());
                                    jobInfo.setJobStartlon(info.getJobStartlon());
                                    jobInfo.setJobStartTime(info.getJobStartTime());
                                }
                                // Same server-first rule for the completion point and time.
                                if (jobInfo.getCompletedBean() != null && jobInfo.getCompletedBean().getCoords().get(1) != 0) {
                                    jobInfo.setJobCompletedlat(jobInfo.getCompletedBean().getCoords().get(1));
                                    jobInfo.setJobCompletedlon(jobInfo.getCompletedBean().getCoords().get(0));
                                    jobInfo.setJobCompletedTime(jobInfo.getCompletedBean().getTime());
                                } else {
                                    jobInfo.setJobCompletedlat(info.getJobCompletedlat());
                                    jobInfo.setJobCompletedlon(info.getJobCompletedlon());
                                    jobInfo.setJobCompletedTime(info.getJobCompletedTime());
                                }
                            } else {
                                // No matching local trip: the accepted point is taken from the
                                // current fix, the accepted time is now, and the job is treated as
                                // on the way before it is saved.
                                jobInfo.setJobAceptedlat(LocationUtils.checkLocationPoints().getLatitude());
                                jobInfo.setJobAceptedlon(LocationUtils.checkLocationPoints().getLongitude());
                                jobInfo.setJobLastStatus("callRequestPermission");
                                jobInfo.setJobStatus("onway");
                                jobInfo.setJobAceptedTime(DateTime.now().toString());
                                String jobType = jobResponse.getJob().getJobType();

                                // Hail jobs skip the pickup steps: arrival and start are both
                                // stamped with the current position and time, so the job is
                                // rendered straight into the started state.
                                if (jobType.equalsIgnoreCase("hail")) {
                                    jobInfo.setJobLastStatus("arrived");
                                    jobInfo.setJobStatus("started");
                                    jobInfo.setJobArrivedlat(LocationUtils.checkLocationPoints().getLatitude());
                                    jobInfo.setJobArrivedlon(LocationUtils.checkLocationPoints().getLongitude());
                                    jobInfo.setJobArrivedTime(DateTime.now().toString());
                                    jobInfo.setJobStartlat(LocationUtils.checkLocationPoints().getLatitude());
                                    jobInfo.setJobStartlon(LocationUtils.checkLocationPoints().getLongitude());
                                    jobInfo.setJobStartTime(DateTime.now().toString());
                                }
                                SQLiteDatabaseHandler.getHandler(getContext());
                                // Stores the whole job as JSON under its id; setupOfflineOnline
                                // reads this row back, and later fetches merge with it through the
                                // branch above.
                                SQLiteDatabaseHandler.addTripToDB(getContext(), jobInfo.getId(), new Gson().toJson(jobInfo, JobInfo.class));
                            }

                            // Renders with jobInfo's own status, which is either the server's or
                            // the one seeded above.
                            actionOnCreate(jobInfo, jobResponse.getMessage(), jobInfo.getJobStatus());
                        } else {
                            Toast.makeText(getContext(), jobResponse.getMessage(), Toast.LENGTH_LONG).show();
                            // The trip and its trail rows are removed only when the failure
                            // message text contains "cancelled"; any other failure keeps them.
                            if (jobResponse.getMessage().contains("cancelled")) {
                                SQLiteDatabaseHandler.getHandler(getContext());
                                SQLiteDatabaseHandler.deleteTripFromDB(requireActivity(), jobId);
                                SQLiteDatabaseHandler.deleteTripTrailFromDB(requireActivity(), jobId);
                            }
                            if (requireActivity() != null) {
                                requireActivity().finish();
                            }

                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    public MultiDriverOnHisWayFragment() {
    }

    /**
     * Maps the jobStatus from a successful dispatchInformationv2 reply onto the screen. The
     * pre-start states and started re-render and clear isRouteDraw so the next createRoute
     * requests a new route; charged re-renders but keeps the drawn route; completed, finished and
     * any unknown status only hide the buttons.
     */
    private void changeGUI(String status) {
        if (status.equalsIgnoreCase("arrived")) {
            isJobToStart = true;
            actionOnCreate(jobInfo, "", "arrived");
            isRouteDraw = false;
        } else if (status.equalsIgnoreCase("wait")) {
            isJobToStart = true;
            actionOnCreate(jobInfo, "", "wait");
            isRouteDraw = false;
        } else if (status.equalsIgnoreCase("informed")) {
            isJobToStart = true;
            actionOnCreate(jobInfo, "", "informed");
            isRouteDraw = false;
        } else if (status.equalsIgnoreCase("started")) {
            isJobToStart = false;
            jobStatusBtn.setText(getString(R.string.end_trip));
            jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
            actionOnCreate(jobInfo, "", "started");
            isRouteDraw = false;
            addToll.setVisibility(View.VISIBLE);
            upFornt.setVisibility(View.VISIBLE);
        } else if (status.equalsIgnoreCase("charged")) {
            actionOnCreate(jobInfo, "", "charged");
        } else if (status.equalsIgnoreCase("completed") || status.equalsIgnoreCase("finished")) {
            buttonLayout.setVisibility(View.GONE);
        } else {
            buttonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Compares the row's job id with id, ignoring case. A null row returns false, and any
     * exception, such as a null stored id making equalsIgnoreCase throw, is logged and also
     * returns false.
     */
    public static boolean haveSameJOb(TripObject object, String id) {
        if (object == null) {
            return false;
        } else {
            try {
                String obId = object.getJobId();

                return obId.equalsIgnoreCase(id);

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * The three socket events are registered before markTripAsActive emits, so the reply is not
     * missed. The job id must be in the host activity's intent extras. The EventBus registration
     * is undone in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFragmentDestroy = false;

        WebIO.getInstance().addEvent("dispatchInformationv2", onInformationResponse);
        WebIO.getInstance().addEvent("getDispatchInformationv2", jobInfoListener);
        WebIO.getInstance().addEvent("markActiveJob", markActiveListener);

        Intent intent = requireActivity().getIntent();
        u = UserData.getProfileInfo(requireContext());
        jobId = intent.getExtras().getString("jobId");
        markTripAsActive(jobId);

        EventBus.getDefault().register(this);
        try {
            titleListener = (OnTitleChange) requireActivity();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends markActiveJob with the job id only when Utils.isOnline reports the connection usable;
     * otherwise nothing is sent and nothing is retried in this class.
     */
    public void markTripAsActive(String jobId) {
        if (Utils.isOnline(requireActivity(), WebIO.getInstance().connected())) {
            try {
                JSONObject mark = new JSONObject();
                mark.put("jobId", jobId);
                WebIO.getInstance().emit("markActiveJob", mark);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * ButterKnife fills stackView and stackViewLayout; the returned Unbinder is released in
     * onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_driver_on_his_way, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Looks up the remaining views by id and wires clicks. polylines and loading are set up here,
     * before the permission request at the end starts the chain that can lead to route callbacks
     * and emits that use them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        polylines = new ArrayList<>();

        loading = new Progress();
        loading.make(getContext());
        loading.setMessage(getString(R.string.please_wait));


        etTime = view.findViewById(R.id.eta_time);
        upFornt = view.findViewById(R.id.up_fornt);
        upFornt.setOnClickListener(this);
        name = view.findViewById(R.id.name);
        caBNo = view.findViewById(R.id.cab);
        call = view.findViewById(R.id.call);
        call.setOnClickListener(this);
        view.findViewById(R.id.navigation).setOnClickListener(this);
        addToll = view.findViewById(R.id.add_toll);
        upforntLable = view.findViewById(R.id.upfornt_lable);
        lableLayout = view.findViewById(R.id.upfornt_lable_layout);
        addToll.setOnClickListener(this);

        buttonLayout = view.findViewById(R.id.button_layout);
        // Stays hidden until actionOnCreate or actionOnCreateTwo has a job to render.
        buttonLayout.setVisibility(View.GONE);

        pic = view.findViewById(R.id.driver_call_pic);


        cancelJobBtn = view.findViewById(R.id.cancel_job_btn);
        cancelJobBtn.setOnClickListener(this);

        jobStatusBtn = view.findViewById(R.id.job_status_btn);
        jobStatusBtn.setOnClickListener(this);

        mainName = view.findViewById(R.id.main_driver);

        address = view.findViewById(R.id.address);
        address.setOnClickListener(this);


        // myLocationHandler comes from BaseLocationFragment; it also receives the map later in
        // enableLocation.
        myLocationHandler.activeClickListener(view);

        // Tapping an entry in the stack opens the same toll screen as the add-toll button.
        stackAdapter = new StackAdapter(getContext(), stackItems) {
            @Override
            public void onClickListner() {

                openTollActivity();
            }
        };
        stackView.setVerticalScrollBarEnabled(true);
        stackView.setAdapter(stackAdapter);
        requestLocationPermissions();

    }

    /**
     * Needs jobInfo to be loaded, since it reads the job type.
     */
    private void openTollActivity() {
        ActivityUtils.startTollActivityResult(this, jobInfo.getJobType(), jobId);
    }

    /**
     * Runs on every resume. With a stored trip it restores toll, stops and wait time, then renders
     * from the stored JSON when the trip is offline or no internet is available, using the offline
     * layout only when the trip is flagged offline. Without a usable stored copy it checks GPS and
     * internet and fetches the job unless one is already loaded.
     */
    private void setupOfflineOnline() {
        SQLiteDatabaseHandler.getHandler(getContext());
        TripObject trip = SQLiteDatabaseHandler.getTripFromDB(getContext(), jobId);
        if (trip != null) {
            isActiveJob = Utils.getOffline(trip.isOffline());
            myStops = trip.getStops();
            mytoll = trip.getToll();
            myWaitTime = trip.getWaitTime();
            // Wait time is cast to int here, so 2.9 minutes shows as 2.
            showTollTimeStopsView(mytoll, myStops, (int) myWaitTime);
            // Shows the stack only when at least one entry is non-zero; nothing here hides it
            // again.
            if (stackItems.size() > 0) {
                stackViewLayout.setVisibility(View.VISIBLE);
                stackAdapter.notifyDataSetChanged();
            }
            if (isActiveJob || !Utils.isInternetAvailable(getContext())) {
                jobInfo = new Gson().fromJson(trip.getJobInfo(), JobInfo.class);
                if (isActiveJob) {
                    actionOnCreateTwo(jobInfo, "Offline", jobInfo.getJobStatus());
                } else {
                    actionOnCreate(jobInfo, "Offline", jobInfo.getJobStatus());
                }
            } else {
                checkGPSandInternet();
                // Fetches only when no job is loaded yet, so resuming after the job arrived does
                // not fetch again.
                if (jobInfo == null)
                    emitGetJob();
            }


        } else {
            checkGPSandInternet();

            if (jobInfo == null)
                emitGetJob();
        }
    }

    /**
     * The internet and GPS checks are independent, so both dialogs can appear together.
     */
    private void checkGPSandInternet() {

        if (!Utils.hasInternet(getContext())) {
            Utils.showLocationDialogTwo(getContext());

        }
        LocationManager manager = (LocationManager) requireActivity().getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

            Utils.showLocationDialog(requireActivity());

        }
    }

    /**
     * Without a location fix it only shows a toast; onConnected calls this again on a later fix
     * while no job is loaded and the trip is not offline.
     */
    private void emitGetJob() {
        if (current == null) {
            Toast.makeText(getContext(), getString(R.string.wait_location), Toast.LENGTH_SHORT).show();
            return;
        }
        if (isFragmentDestroy) {
            return;
        }
        try {
            JSONObject jobObject = new JSONObject();
            jobObject.put("jobId", jobId);
            jobObject.put("latitude", current.getLatitude());
            jobObject.put("longitude", current.getLongitude());
            WebIO.getInstance().emit("getDispatchInformationv2", jobObject);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Handles replies to every dispatchInformationv2 emit. It dismisses the loader and refreshes
     * trip history, then acts only when the job is already charged, an offline trip was just ended
     * online, or the trip is not offline. On success it redraws via changeGUI and leaves the
     * screen for completed (receipt), finished (feedback) or cancelled (main screen).
     */
    private FixBugListener onInformationResponse = new FixBugListener() {
        @Override
        public void call(final String value) {
            Utils.print("dispatchInformationv2: " + value);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (loading != null) {
                        loading.dismiss();
                    }
                    Utils.refreshTripHistory();

                    if ((jobInfo.getJobStatus().equalsIgnoreCase("charged") || isEndPress || !isActiveJob)
                            && requireActivity() != null) {
                        JSONObject jobObject;
                        String message = "";
                        boolean success;
                        // This local currentJobState hides the field of the same name, so the
                        // reply's status does not change the field directly.
                        String jobTag, currentJobState;
                        try {
                            jobObject = new JSONObject(value);
                            success = jobObject.getBoolean("success");
                            message = jobObject.getString("message");
                            jobTag = jobObject.optString("jobTag");
                            // A reply missing success, message or jobStatus makes getBoolean or
                            // getString throw, and the handler returns without changing anything.
                            currentJobState = jobObject.getString("jobStatus");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        if (success) {

                            changeGUI(currentJobState);

                            if (currentJobState.equalsIgnoreCase("completed")) {
                                ActivityUtils.startReceiptActivity(getContext(), jobInfo.getId());
                                requireActivity().finish();
                            } else if (currentJobState.equalsIgnoreCase("finished")) {
                                // finished and cancelled delete the local trip rows before
                                // leaving, while completed keeps them for the receipt screen.
                                clearDataBase();
                                ActivityUtils.startFeedBackActivity(requireActivity(), jobInfo.getId(),
                                        jobInfo.getJobPaymentType(), jobInfo.getJobFee(),
                                        String.valueOf(jobInfo.getClient().getContactNumber()), jobInfo.getJobType());
                                requireActivity().finish();
                            } else if (currentJobState.equalsIgnoreCase("cancelled")) {
                                clearDataBase();
                                Intent intent = new Intent(requireActivity(), MainScreenActivity.class);

                                // NEW_TASK together with CLEAR_TASK starts the main screen as the
                                // only activity in a fresh task.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                requireActivity().finish();

                            }

                        }
                    }
                }
            });
        }
    };

    /**
     * Offline version of actionOnCreate: it always shows the offline indicator and hides the
     * up-front and cancel buttons, does not show the up-front button for a started trip, and
     * clears the database trip rather than UserData on cancellation. Like actionOnCreate it
     * records jobState, fills name, address and photo, sets the status button per state and ends
     * with createRoute.
     */
    private void actionOnCreateTwo(JobInfo jobInfo, String title, String jobState) {
        this.currentJobState = jobState;
        if (jobInfo.getClient() != null)
            name.setText(Utils.everyFirstLetterOfWordCap(jobInfo.getClient().getDisplayName()));
        else
            name.setText("N/A");

        address.setText(jobInfo.getJobOriginAddress());
        ((DriverOnWayActivity) getContext()).showOfflineIndicator();
        upFornt.setVisibility(View.GONE);
        cancelJobBtn.setVisibility(View.GONE);
        if (jobInfo.getClient() != null && jobInfo.getClient().getProfileImageURL() != null)
            Picasso.get().load(APIUtils.IMAGE_URL + jobInfo.getClient().getProfileImageURL().replace(".", "")).into(pic);
        // Pre-start states show the start button and the pickup address, and set the title to the
        // en-route text.
        if (jobState.equalsIgnoreCase("wait")
                || jobState.equalsIgnoreCase("informed")
                || jobState.equalsIgnoreCase("arrived")) {

            isJobToStart = true;
            jobStatusBtn.setText(R.string.start_trip);
            jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_red));
            pic.setVisibility(View.VISIBLE);
            caBNo.setVisibility(View.GONE);

            address.setText(jobInfo.getJobOriginAddress());
            if (titleListener != null) {

                titleListener.onTitleChange(getString(R.string.en_route));

            }
        } else if (jobState.equalsIgnoreCase("started") ||
                jobState.equalsIgnoreCase("charged")) {


            if (!isHailJob()) {
                caBNo.setVisibility(View.GONE);
                cancelJobBtn.setVisibility(View.GONE);
                mainName.setVisibility(View.GONE);

            } else {

                call.setVisibility(View.GONE);
                caBNo.setVisibility(View.GONE);
                pic.setVisibility(View.VISIBLE);

            }
            isJobToStart = false;
            jobStatusBtn.setText(R.string.end_trip);
            jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
            address.setText(jobInfo.getJobDestinationAddress());
            addToll.setVisibility(View.VISIBLE);
            if (titleListener != null) {
                titleListener.onTitleChange(getString(R.string.on_trip));
            }
            if (jobState.equalsIgnoreCase("charged")) {
                stackVisiblityGone();
            }


        } else if (jobState.equalsIgnoreCase("jobFinish")) {
            caBNo.setVisibility(View.GONE);
            Intent intent = new Intent(requireActivity(), MainScreenActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            requireActivity().finish();
        } else if (jobState.equalsIgnoreCase("completed")) {
            if (iscallcompleted) {
                requireActivity().finish();
            }
            iscallcompleted = true;
            ActivityUtils.startReceiptActivity(getContext(), jobInfo.getId());
            requireActivity().finish();
        } else if (jobState.equalsIgnoreCase("clientJobCancelled")
                || (jobState.equalsIgnoreCase("cancelled") && jobInfo.getJobCancelBy() != null
                && jobInfo.getJobCancelBy().equalsIgnoreCase("client"))) {
            showDialog(getString(R.string.passenger_cancel_job), jobState);
            clearDataBase();
        } else if (jobState.equalsIgnoreCase("driverJobCancelled")) {
            clearDataBase();
            Intent intent = new Intent(requireActivity(), MainScreenActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            requireActivity().finish();
        }


        // Runs after the state branch, so for an up-front job the finish-only button overrides
        // whatever the branch set; the fee string must parse as a double.
        if (jobInfo.isUpFront()) {
            lableLayout.setVisibility(View.VISIBLE);
            upforntLable.setText("$" + Utils.roundTwoDigits(Double.parseDouble(jobInfo.getJobFee())));
            jobStatusBtn.setText(R.string.finish_only);
            jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
            upFornt.setVisibility(View.GONE);
            addToll.setVisibility(View.GONE);
        }
        // Shown for every state except pending, which hides the buttons again and shows a dialog.
        buttonLayout.setVisibility(View.VISIBLE);
        if (currentJobState.equalsIgnoreCase("pending")) {
            buttonLayout.setVisibility(View.GONE);
            showDialog("Job Status is Pending on Server!", "pending");
        }
        // Does nothing until both the map and jobInfo exist; the next location update calls it
        // again.
        createRoute();
    }

    /**
     * Online rendering used for fresh server data, changeGUI and offline button steps. isActiveJob
     * only toggles the offline indicator and the two hidden buttons; the state branches otherwise
     * mirror actionOnCreateTwo, with the up-front button shown for started trips when online and
     * UserData cleared on cancellation.
     */
    private void actionOnCreate(JobInfo jobInfo, String title, String jobState) {

        if (isActiveJob) {
            ((DriverOnWayActivity) getContext()).showOfflineIndicator();
            upFornt.setVisibility(View.GONE);
            cancelJobBtn.setVisibility(View.GONE);
        } else {
            ((DriverOnWayActivity) getContext()).goneOfflineIndicator();
        }

        this.currentJobState = jobState;

        if (jobInfo.getClient() != null)
            name.setText(Utils.everyFirstLetterOfWordCap(jobInfo.getClient().getDisplayName()));
        else
            name.setText("N/A");

        address.setText(jobInfo.getJobOriginAddress());
        if (jobInfo.getClient() != null && jobInfo.getClient().getProfileImageURL() != null)
            Picasso.get().load(APIUtils.IMAGE_URL + jobInfo.getClient().getProfileImageURL().replace(".", "")).into(pic);
        if (jobState.equalsIgnoreCase("wait")
                || jobState.equalsIgnoreCase("informed")
                || jobState.equalsIgnoreCase("arrived")) {

            isJobToStart = true;
            jobStatusBtn.setText(R.string.start_trip);
            jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_red));
            caBNo.setVisibility(View.GONE);
            pic.setVisibility(View.VISIBLE);
            address.setText(jobInfo.getJobOriginAddress());
            if (titleListener != null) {
                titleListener.onTitleChange(getString(R.string.en_route));

            }
        } else if (jobState.equalsIgnoreCase("started") ||
                jobState.equalsIgnoreCase("charged")) {


            if (!isHailJob()) {
                caBNo.setVisibility(View.GONE);
                cancelJobBtn.setVisibility(View.GONE);
                mainName.setVisibility(View.GONE);

            } else {

                call.setVisibility(View.GONE);
                caBNo.setVisibility(View.GONE);
                pic.setVisibility(View.VISIBLE);

            }
            isJobToStart = false;
            jobStatusBtn.setText(R.string.end_trip);
            jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
            address.setText(jobInfo.getJobDestinationAddress());
            addToll.setVisibility(View.VISIBLE);
            if (!isActiveJob) {
                upFornt.setVisibility(View.VISIBLE);
            }
            if (titleListener != null) {
                titleListener.onTitleChange(getString(R.string.on_trip));
            }
            if (jobState.equalsIgnoreCase("charged")) {
                stackVisiblityGone();
            }


        } else if (jobState.equalsIgnoreCase("jobFinish")) {
            caBNo.setVisibility(View.GONE);
            Intent intent = new Intent(requireActivity(), MainScreenActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            requireActivity().finish();
        } else if (jobState.equalsIgnoreCase("completed")) {
            if (iscallcompleted) {
                requireActivity().finish();
            }
            iscallcompleted = true;
            ActivityUtils.startReceiptActivity(getContext(), jobInfo.getId());
            requireActivity().finish();
        } else if (jobState.equalsIgnoreCase("clientJobCancelled")
                || (jobState.equalsIgnoreCase("cancelled") && jobInfo.getJobCancelBy() != null
                && jobInfo.getJobCancelBy().equalsIgnoreCase("client"))) {
            showDialog(getString(R.string.passenger_cancel_job), jobState);
            UserData.clearJob(getContext());
        } else if (jobState.equalsIgnoreCase("driverJobCancelled")) {
            UserData.clearJob(getContext());
            Intent intent = new Intent(requireActivity(), MainScreenActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            requireActivity().finish();
        }


        if (jobInfo.isUpFront()) {
            lableLayout.setVisibility(View.VISIBLE);
            upforntLable.setText("$" + Utils.roundTwoDigits(Double.parseDouble(jobInfo.getJobFee())));
            jobStatusBtn.setText(R.string.finish_only);
            jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
            upFornt.setVisibility(View.GONE);
            addToll.setVisibility(View.GONE);
        }
        buttonLayout.setVisibility(View.VISIBLE);
        if (currentJobState.equalsIgnoreCase("pending")) {
            buttonLayout.setVisibility(View.GONE);
            showDialog("Job Status is Pending on Server!", "pending");
        }
        createRoute();
    }

    /**
     * Empties the shared list without notifying the adapter and hides the whole container instead.
     */
    private void stackVisiblityGone() {
        stackItems.clear();
        stackViewLayout.setVisibility(View.GONE);
    }

    /**
     * A null job type counts as not hail; the comparison ignores case.
     */
    private boolean isHailJob() {
        return jobInfo.getJobType() != null && jobInfo.getJobType().equalsIgnoreCase("hail");
    }

    /**
     * EventBus delivery of a server message; posted to mHandler because it changes views, ignored
     * while the trip is offline, and shown as a dialog whose tag is the message's job tag.
     */
    @Subscribe
    public void onEvent(final SendMessage msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isActiveJob) {
                    return;
                }
                Utils.refreshTripHistory();
                showDialog(msg.getMessage(), msg.getJobTag());
            }
        });
    }

    /**
     * Applies the tag's effect before showing the dialog: wait switches to the start button,
     * startJob to the end button, pending hides the buttons, and clientJobCancelled deletes the
     * local trip, makes the dialog non-cancellable and finishes the activity on OK.
     */
    private void showDialog(String msg, String tag) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_layout, null);
        builder.setView(view);
        if (tag.equalsIgnoreCase("wait")) {
            isJobToStart = true;
            jobStatusBtn.setText(getString(R.string.start_trip));
            jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_red));
        } else if (tag.equalsIgnoreCase("startJob")) {
            isJobToStart = false;
            jobStatusBtn.setText(getString(R.string.end_trip));
            jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
        } else if (tag.equalsIgnoreCase("pending")) {
            buttonLayout.setVisibility(View.GONE);
        }

        TextView mMessage = view.findViewById(R.id.message);
        TextView mTitle = view.findViewById(R.id.title);
        // The title is the same passenger-informed text for every tag; only the message changes.
        mTitle.setText(getString(R.string.passenger_informed));
        mMessage.setText(msg);
        Button ok = view.findViewById(R.id.ok_btn);
        ok.setTag(tag);
        final AlertDialog alertDialog = builder.create();
        if (tag.equalsIgnoreCase("clientJobCancelled")) {
            clearDataBase();
            alertDialog.setCancelable(false);
        }


        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (tag.equalsIgnoreCase("clientJobCancelled")) {
                    requireActivity().finish();
                }
            }
        });


        // Transparent window background so only the inflated layout's own shape shows.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Chooses the navigation target: informed, wait, started and charged go to the destination,
     * anything else to the pickup. Unlike hasDestination, wait and informed count here, so in wait
     * the navigation target is the destination while the map route still goes to the pickup.
     */
    private boolean hasDestinationAddress() {
        return currentJobState.equalsIgnoreCase("informed") ||
                currentJobState.equalsIgnoreCase("wait") ||
                currentJobState.equalsIgnoreCase("started") ||
                currentJobState.equalsIgnoreCase("charged");
    }


    /**
     * Without fine-location permission it requests it and stops; onRequestPermissionsResult
     * resumes the chain. With permission it seeds current from the last known location and starts
     * the map setup.
     */
    private void requestLocationPermissions() {

        if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSIONS_REQUEST_LOCATION);
            return;
        } else {
            current = LocationUtils.getLastKnownLocation(MyApplication.getApplication());
            servicesCalling();
        }

    }

    /**
     * Two request codes are handled here: one enables the my-location layer, the other continues
     * map setup or reports the denial; any other code goes to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_LOCATION: {
                if (grantResults.length == 1

                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    enableLocation();
                }
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
            case PERMISSIONS_REQUEST_LOCATION: {

                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    servicesCalling();
                } else {
                    Toast.makeText(requireActivity(), "Location Access Denied.", Toast.LENGTH_SHORT).show();

                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * The map fragment lives in the activity's framework FragmentManager under R.id.map and is
     * created there if absent; initMap later looks it up by the same id.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentManager fmg = requireActivity().getFragmentManager();

        mapFragment = (MapFragment) fmg.findFragmentById(R.id.map);
        if (mapFragment == null) {
            mapFragment = MapFragment.newInstance();
            fmg.beginTransaction().replace(R.id.map, mapFragment).commit();
        }
    }


    /**
     * The map is only initialised when Play services report success.
     */
    private void servicesCalling() {
        if (servicesOK()) {
            initMap();
        }
    }

    /**
     * Returns true only on SUCCESS. A recoverable error shows the platform's error dialog and an
     * unrecoverable one a toast; both return false.
     */
    public boolean servicesOK() {
        int isAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(requireContext());
        if (isAvailable == ConnectionResult.SUCCESS) {
            return true;
        } else if (GooglePlayServicesUtil.isUserRecoverableError(isAvailable)) {
            Dialog dialog = GooglePlayServicesUtil
                    .getErrorDialog(isAvailable, requireActivity(), DIALOG_REQUEST);
            dialog.show();
        } else {
            Toast.makeText(getContext(), "Unable to use map.", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * Map loading is asynchronous; onMapReady receives the result.
     */
    private void initMap() {
        MapFragment mf = (MapFragment) requireActivity().getFragmentManager().findFragmentById(R.id.map);
        mf.getMapAsync(this);

    }

    /**
     * Called once the location client connects. Each fix is copied, rounded to four decimals and
     * stored in current before the map check, so emitGetJob can use it even before the map exists.
     * With a map it moves the cab, requests routes for arrived, started or onway jobs, fetches the
     * job if still missing, and then reaches createRoute again through gotoLocation.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

        mListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                Location loc = new Location(location);
                loc.setLongitude(Utils.roundToFourDigit(location.getLongitude()));
                loc.setLatitude(Utils.roundToFourDigit(location.getLatitude()));
                bearing = loc.getBearing();
                currentLocationLatitude = loc.getLatitude();
                currentLocationLongitude = loc.getLongitude();
                current = loc;
                if (mMap == null) {
                    return;
                }
                addCab();
                if (jobInfo != null && (jobInfo.getJobStatus().equalsIgnoreCase("arrived")
                        || jobInfo.getJobStatus().equalsIgnoreCase("started")
                        || jobInfo.getJobStatus().equalsIgnoreCase("onway"))) {
                    createRoute();
                }

                if (!isActiveJob && jobInfo == null) {
                    emitGetJob();
                }
                gotoLocation(currentLocationLatitude, currentLocationLongitude, DEFAULT_ZOOM);
            }
        };
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Updates are requested every 1000 ms at high accuracy, with the fastest rate also 1000
        // ms.
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(1000);
        // Without either location permission it returns silently; no request is made from here.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mLocationClient, locationRequest, mListener);


    }

    /**
     * Reduces, through addCurrentLocationMarker, to a createRoute call, so one location update can
     * reach createRoute twice; isRouteDraw keeps that to one route request.
     */
    private void gotoLocation(double latitude, double longitude, float zoom) {
        addCurrentLocationMarker(currentLocationLatitude, currentLocationLongitude);
    }

    private void addCurrentLocationMarker(double latitude, double longitude) {
        createRoute();
    }

    /**
     * All taps are ignored until jobInfo is loaded. For the status, cancel and up-front buttons,
     * an unusable connection first flags the trip offline in the database, sets isActiveJob and
     * redraws in the offline layout, so the rest of that tap runs in offline mode.
     */
    @Override
    public void onClick(View view) {
        if (jobInfo == null) return;
        switch (view.getId()) {
            case R.id.navigation:
                showNavigationSelectionDialog(
                        hasDestinationAddress() ? jobInfo.getJobDestinationLatitude() : jobInfo.getJobOriginLatitude(),
                        hasDestinationAddress() ? jobInfo.getJobDestinationLongitude() : jobInfo.getJobOriginLongitude());

                break;
            case R.id.job_status_btn:
                if (!Utils.isOnline(getContext(), WebIO.getInstance().connected())) {
                    SQLiteDatabaseHandler.getHandler(getContext());
                    SQLiteDatabaseHandler.addOfflineToDB(getContext(), jobInfo.getId(), 1);
                    isActiveJob = true;
                    actionOnCreateTwo(jobInfo, "Offline", jobInfo.getJobStatus());
                }
                if (isActiveJob || (jobInfo != null && WebIO.getInstance().connected())) {
                    // The button's current label, compared with the localized strings, decides the
                    // next step, so the label set by the render methods acts as the trip state.
                    if (jobStatusBtn.getText().toString().equalsIgnoreCase(getString(R.string.arrived))) {
                        // Arrival is stamped with the current position and time and saved before
                        // anything else; offline it is shown locally as informed, online the
                        // client is notified and the server reply drives the screen.
                        jobInfo.setJobLastStatus("onway");
                        jobInfo.setJobStatus("arrived");
                        jobInfo.setJobArrivedlat(LocationUtils.checkLocationPoints().getLatitude());
                        jobInfo.setJobArrivedlon(LocationUtils.checkLocationPoints().getLongitude());
                        jobInfo.setJobArrivedTime(DateTime.now().toString());
                        SQLiteDatabaseHandler.getHandler(getContext());
                        SQLiteDatabaseHandler.updateTripToDB(getContext(), jobInfo.getId(), new Gson().toJson(jobInfo, JobInfo.class));
                        if (isActiveJob) {
                            actionOnCreate(jobInfo, "Offline", "informed");
                            jobStatusBtn.setText(getString(R.string.start_trip));
                            jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_red));
                            isJobToStart = true;
                            isRouteDraw = false;
                        } else {
                            notifyClient("arrive", jobId, jobInfo.getClient().getId());
                        }

                    } else if (jobStatusBtn.getText().toString().equalsIgnoreCase(getString(R.string.start_trip))) {

                        // Start is stamped and saved first; offline the started layout is shown at
                        // once, online startJob is emitted and the reply redraws.
                        jobInfo.setJobLastStatus("arrived");
                        jobInfo.setJobStatus("started");

                        jobInfo.setJobStartlat(LocationUtils.checkLocationPoints().getLatitude());
                        jobInfo.setJobStartlon(LocationUtils.checkLocationPoints().getLongitude());
                        jobInfo.setJobStartTime(DateTime.now().toString());
                        SQLiteDatabaseHandler.getHandler(getContext());
                        SQLiteDatabaseHandler.updateTripToDB(getContext(), jobInfo.getId(), new Gson().toJson(jobInfo, JobInfo.class));
                        if (isActiveJob) {
                            isJobToStart = false;
                            jobStatusBtn.setText(getString(R.string.end_trip));
                            jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
                            actionOnCreate(jobInfo, "", "started");
                            isRouteDraw = false;
                            addToll.setVisibility(View.VISIBLE);
                        } else {
                            jobStartFinish("startJob", jobId);
                        }


                    } else if (jobStatusBtn.getText().toString().equalsIgnoreCase(getString(R.string.end_trip))) {
                        endTripDialog();
                    } else if (jobStatusBtn.getText().toString().equalsIgnoreCase(getString(R.string.finish_only))) {
                        endUpfrontTripDialog();
                    }


                }
                break;

            case R.id.cancel_job_btn:
                if (!Utils.isOnline(getContext(), WebIO.getInstance().connected())) {
                    SQLiteDatabaseHandler.getHandler(getContext());
                    SQLiteDatabaseHandler.addOfflineToDB(getContext(), jobInfo.getId(), 1);
                    isActiveJob = true;
                    actionOnCreateTwo(jobInfo, "Offline", jobInfo.getJobStatus());
                }
                // Cancelling needs the server: offline trips only show a toast, online ones open
                // the reason dialog.
                if (isActiveJob || (jobInfo != null && WebIO.getInstance().connected())) {
                    if (!isActiveJob) {
                        showJobMainCancelDialog();
                    } else {
                        Toast.makeText(getContext(), getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case R.id.call:
                // Calls the client's contact number; jobInfo must carry a client here.
                Utils.call(getContext(), jobInfo.getClient().getContactNumber());
                break;
            case R.id.address:
                showNavigationSelectionDialog(
                        hasDestinationAddress() ? jobInfo.getJobDestinationLatitude() : jobInfo.getJobOriginLatitude(),
                        hasDestinationAddress() ? jobInfo.getJobDestinationLongitude() : jobInfo.getJobOriginLongitude());
                break;
            // Opens the up-front fare screen with the current toll, wait time and stops when
            // online; its OK result makes onActivityResult fetch the job again.
            case R.id.up_fornt:
                if (!Utils.isOnline(getContext(), WebIO.getInstance().connected())) {
                    SQLiteDatabaseHandler.getHandler(getContext());
                    SQLiteDatabaseHandler.addOfflineToDB(getContext(), jobInfo.getId(), 1);
                    isActiveJob = true;
                    actionOnCreateTwo(jobInfo, "Offline", jobInfo.getJobStatus());
                }
                if (isActiveJob || (jobInfo != null && WebIO.getInstance().connected())) {

                    if (!isActiveJob) {
                        ActivityUtils.startUpFareResult(this,
                                jobInfo.getJobType(), mytoll, myWaitTime, myStops, false, jobInfo.getId());
                    } else {
                        Toast.makeText(getContext(), getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
                    }
                }
                break;


            case R.id.add_toll:
                ActivityUtils.startTollActivityResult(this,
                        jobInfo.getJobType(), jobId);
                break;
        }

    }

    /**
     * The chosen destination travels with the dialog and comes back in the map-app callbacks
     * below.
     */
    private void showNavigationSelectionDialog(double destLatitude, double destLongitude) {
        NavigationSelectionDialog navigationSelectionDialog = NavigationSelectionDialog.newInstance(this, destLatitude, destLongitude);
        navigationSelectionDialog.show(requireActivity().getSupportFragmentManager(), "navi_dialog");
    }

    @Override
    public void onCancelButtonClick(DialogFragment alertDialog, View v) {
        alertDialog.dismiss();
    }

    /**
     * Builds a turn-by-turn URI in driving mode, e.g. q=-33.86,151.2&mode=d, and pins the intent
     * to the Google Maps package so only that app handles it.
     */
    @Override
    public void onGMapClick(DialogFragment alertDialog, View v, double destLatitude, double destLongitude) {
        alertDialog.dismiss();

        String uri = "google.navigation:q=" + destLatitude + "," + destLongitude + "&mode=d";
        Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        navigation.setPackage("com.google.android.apps.maps");
        requireActivity().startActivity(navigation);
    }

    /**
     * This scheme takes longitude before latitude, separated by "|", unlike the other two URIs.
     */
    @Override
    public void onSygicClick(DialogFragment alertDialog, View v, double destLatitude, double destLongitude) {
        alertDialog.dismiss();

        String uri = "com.sygic.aura://coordinate|" + destLongitude + "|" + destLatitude + "|show";
        Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        requireActivity().startActivity(navigation);
    }

    /**
     * Latitude comes first here, followed by navigate=yes to start guidance at once.
     */
    @Override
    public void onWazeClick(DialogFragment alertDialog, View v, double destLatitude, double destLongitude) {
        alertDialog.dismiss();

        String uri = "waze://?ll=" + destLatitude + "," + destLongitude + "&navigate=yes";
        Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        requireActivity().startActivity(navigation);
    }

    public void showHandsOnAssistanceDialog() {
        HandsOnAssistanceFragment handsOnAssistanceFragment = new HandsOnAssistanceFragment();
        handsOnAssistanceFragment.show(requireActivity().getSupportFragmentManager(), "handsOnAssistanceFragment");
    }

    /**
     * Confirmation before ending a metered trip. OK stamps completion with position, time, toll,
     * wait time and stops, saves the job and clears the UserData job. Offline trips price locally
     * with JobCalculation; if the socket is back they wait for the server reply via isEndPress,
     * otherwise they jump to the receipt. Online trips emit jobFinish and show an error if the
     * emit reports false.
     */
    private void endTripDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        View view = requireActivity().getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(view);
        TextView mMessage = view.findViewById(R.id.message);
        TextView mTitle = view.findViewById(R.id.title);
        mTitle.setText(getString(R.string.confirmation_required));
        mMessage.setText(getString(R.string.end_trip_resion));
        Button ok = view.findViewById(R.id.ok_btn);
        Button cancel = view.findViewById(R.id.cancel_btn);
        final AlertDialog alertDialog = builder.create();
        // Non-cancellable, so only the two buttons can close it.
        alertDialog.setCancelable(false);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                jobInfo.setJobLastStatus("started");
                jobInfo.setJobStatus("completed");
                jobInfo.setJobCompletedlat(LocationUtils.checkLocationPoints().getLatitude());
                jobInfo.setJobCompletedlon(LocationUtils.checkLocationPoints().getLongitude());
                jobInfo.setJobCompletedTime(DateTime.now().toString());
                jobInfo.setJobTollFee(mytoll);
                jobInfo.setAdditionalWaitTime(myWaitTime);
                jobInfo.setStops(myStops);
                SQLiteDatabaseHandler.getHandler(getContext());
                SQLiteDatabaseHandler.updateTripToDB(getContext(), jobInfo.getId(), new Gson().toJson(jobInfo, JobInfo.class));
                UserData.clearJob(getContext());
                if (isActiveJob) {
                    if (Utils.isOnline(getContext(), WebIO.getInstance().connected())) {
                        JobCalculation.getOfflineFare(requireActivity(), jobInfo);
                        isEndPress = true;
                        alertDialog.dismiss();
                    } else {

                        JobCalculation.getOfflineFare(requireActivity(), jobInfo);
                        alertDialog.dismiss();
                        ActivityUtils.startReceiptActivity(requireContext(), jobInfo.getId());
                        requireActivity().finish();

                    }
                } else {
                    if (!jobFinish("jobFinish", jobId))
                        Utils.showError(getView(), getString(R.string.unable_to_complete_transaction));
                    alertDialog.dismiss();

                }

            }
        });


        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Confirmation for ending an up-front trip: OK marks the job charged with the up-front point
     * and time, keeps toll, wait and stops, saves it and emits upFrontJobFinish. The dialog is
     * dismissed whether or not the emit succeeds; a false result also shows an error.
     */
    private void endUpfrontTripDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        View view = requireActivity().getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(view);
        TextView mMessage = view.findViewById(R.id.message);
        TextView mTitle = view.findViewById(R.id.title);
        mTitle.setText(getString(R.string.confirmation_required));
        mMessage.setText(getString(R.string.end_trip_resion));
        Button ok = view.findViewById(R.id.ok_btn);
        Button cancel = view.findViewById(R.id.cancel_btn);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                jobInfo.setJobLastStatus("started");
                jobInfo.setJobStatus("charged");
                jobInfo.setJobUpFrontlat(LocationUtils.checkLocationPoints().getLatitude());
                jobInfo.setJobUpFrontlon(LocationUtils.checkLocationPoints().getLongitude());
                jobInfo.setJobUpFrontTime(DateTime.now().toString());
                jobInfo.setJobTollFee(mytoll);
                jobInfo.setAdditionalWaitTime(myWaitTime);
                jobInfo.setStops(myStops);
                jobInfo.setUpFront(true);
                SQLiteDatabaseHandler.getHandler(getContext());
                SQLiteDatabaseHandler.updateTripToDB(getContext(), jobInfo.getId(), new Gson().toJson(jobInfo, JobInfo.class));
                UserData.clearJob(getContext());
                if (!jobFinishUpFront("upFrontJobFinish", jobInfo.getId()))
                    Utils.showError(getView(), getString(R.string.unable_to_complete_transaction));
                else
                    alertDialog.dismiss();
                alertDialog.dismiss();


            }
        });


        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Emits the given status with job id, client id and the current point; the loader stays up
     * until onInformationResponse dismisses it.
     */
    private void notifyClient(String status, String jobId, String clientId) {
        showLoader();
        JSONObject notifyJob = new JSONObject();
        try {
            notifyJob.put("statusCode", status);

            notifyJob.put("jobId", jobId);

            notifyJob.put("clientId", clientId);

            notifyJob = addLocation(notifyJob);

            WebIO.getInstance().emit("dispatchInformationv2", notifyJob);

        } catch (JSONException e) {
            e.printStackTrace();

        }
    }


    /**
     * Results from three screens: the toll fragment returns a string toll, defaulting to "0"; the
     * toll activity returns toll, stops and wait time, which go into jobInfo and the trip row; a
     * successful up-front payment fetches the job again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AddTollFragment.REQUEST_CODE) {
            toll = data.getStringExtra("data1");
            toll = toll == null ? "0" : toll;
        } else if (requestCode == AddTollActivity.REQUEST_RESULT && resultCode == Activity.RESULT_OK) {
            // This local toll hides the String field. mytoll, myStops and myWaitTime are not
            // changed here; onResume reloads them from the database after this callback.
            double toll = data.getDoubleExtra(AddTollActivity.TOLL_KEY, 0);
            int stop = data.getIntExtra(AddTollActivity.STOPS_KEY, 0);
            double time = data.getDoubleExtra(AddTollActivity.WAIT_TIME_KEY, 0);
            jobInfo.setJobTollFee(toll);
            jobInfo.setAdditionalWaitTime(time);
            jobInfo.setStops(stop);
            SQLiteDatabaseHandler.getHandler(getContext());
            SQLiteDatabaseHandler.addTollToDB(getContext(), jobInfo.getId(), toll, stop, time);

        } else if (requestCode == UpFrontPaymentActivity.REQUEST_RESULT && resultCode == Activity.RESULT_OK) {
            if (jobInfo != null) {
                emitGetJob();
            }
        }
    }

    /**
     * Adds only non-zero values, in the order wait, toll, stops; for example toll 5.5, stops 0 and
     * time 3 give two entries, Wait Mins 3 and Toll 5.5. The caller decides whether to show and
     * refresh the list.
     */
    private void showTollTimeStopsView(double toll, int stops, int time) {
        if (stackItems != null) {
            stackItems.clear();
        } else {
            stackItems = new ArrayList<>();
        }
        if (time != 0)
            stackItems.add(new StackItems("Wait Mins", time));
        if (toll != 0)
            stackItems.add(new StackItems("Toll", toll));
        if (stops != 0)
            stackItems.add(new StackItems("Stops", stops));


    }


    /**
     * Returns whatever emit returns, or false when building the JSON fails; used for startJob.
     */
    private boolean jobStartFinish(String status, String jobId) {
        showLoader();
        JSONObject jobStartFinish = new JSONObject();
        try {
            jobStartFinish.put("statusCode", status);
            jobStartFinish.put("jobId", jobId);
            jobStartFinish = addLocation(jobStartFinish);

            return WebIO.getInstance().emit("dispatchInformationv2", jobStartFinish);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Adds toll, stops and wait time only when their text is neither empty nor "0", so myStops of
     * 0 gives "0" and is left out; values are sent as strings, and the current point is added
     * last.
     */
    private boolean jobFinish(String status, String jobId) {
        showLoader();
        JSONObject jobFinish = new JSONObject();
        String toll = String.valueOf(mytoll);
        String stops = String.valueOf(myStops);
        String time = String.valueOf(myWaitTime);
        try {

            jobFinish.put("statusCode", status);
            jobFinish.put("jobId", jobId);

            if (!toll.equalsIgnoreCase("") && !toll.equalsIgnoreCase("0")) {
                jobFinish.put("jobTollFee", toll);
            }
            if (!stops.equalsIgnoreCase("") && !stops.equalsIgnoreCase("0")) {
                jobFinish.put("stops", stops);
            }
            if (!time.equalsIgnoreCase("") && !time.equalsIgnoreCase("0")) {
                jobFinish.put("additionalWaitTime", time);
            }


            jobFinish = addLocation(jobFinish);

            return WebIO.getInstance().emit("dispatchInformationv2", jobFinish);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Like jobFinish but without toll, stops or wait time, which were already stored in jobInfo by
     * endUpfrontTripDialog.
     */
    private boolean jobFinishUpFront(String status, String jobId) {
        showLoader();
        JSONObject jobFinish = new JSONObject();
        try {
            jobFinish.put("statusCode", status);
            jobFinish.put("jobId", jobId);
            jobFinish = addLocation(jobFinish);

            return WebIO.getInstance().emit("dispatchInformationv2", jobFinish);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Emits the cancellation with its reason and client id; it does not wait for or check the
     * reply.
     */
    private void cancelJob(String status, String cancelResion, String jobId, String clientId) {
        showLoader();
        JSONObject cancelJob = new JSONObject();
        try {
            cancelJob.put("statusCode", status);
            cancelJob.put("jobCancelReason", cancelResion);
            cancelJob.put("jobId", jobId);
            cancelJob.put("clientId", clientId);
            cancelJob = addLocation(cancelJob);

            WebIO.getInstance().emit("dispatchInformationv2", cancelJob);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses LocationUtils.checkLocationPoints rather than the current field, which this local
     * hides, and returns the same object it was given.
     */
    private JSONObject addLocation(JSONObject object) throws JSONException {
        Location current = LocationUtils.checkLocationPoints();

        object.put("latitude", current.getLatitude());
        object.put("longitude", current.getLongitude());
        return object;
    }


    /**
     * Needs loading from onViewCreated; calling it earlier would dereference null.
     */
    private void showLoader() {

        loading.show();
    }

    /**
     * The dialog is told whether the job is started, using a case-sensitive equals unlike the
     * status checks elsewhere.
     */
    public void showJobMainCancelDialog() {
        CancelResionDialog dialog = CancelResionDialog.newInstance(this, jobInfo.getJobStatus().equals("started"));
        dialog.show(requireActivity().getSupportFragmentManager(), "cancel_Job_dialog");
    }

    /**
     * JobCancelDialog is a framework dialog, so it goes through the activity's framework
     * FragmentManager.
     */
    public void showJobCancelDialog() {
        JobCancelDialog dialog = JobCancelDialog.newInstance(this);
        dialog.show(requireActivity().getFragmentManager(), "cancel_dialog");
    }

    @Override
    public void onCancelButtonClick(android.app.DialogFragment alertDialog, View v) {
        alertDialog.dismiss();
    }

    /**
     * Choosing the "don't cancel" reason only closes the dialog; any other reason emits the
     * cancellation and goes straight to the main screen in a fresh task without waiting for the
     * reply.
     */
    @Override
    public void onOkButtonClick(android.app.DialogFragment alertDialog, View v, String cancelResion) {
        if (cancelResion.equalsIgnoreCase(getString(R.string.don_t_cancel_job))) {
            alertDialog.dismiss();
        } else {
            alertDialog.dismiss();
            cancelJob("driverJobCancelled", cancelResion, jobId, jobInfo.getClient().getId());

            Intent intent = new Intent(requireActivity(), MainScreenActivity.class);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            requireActivity().finish();
        }
    }


    /**
     * The first fix creates an AnimatedMarker with the car icon for the driver's car; later fixes
     * are appended to that marker. The camera then animates to the fix at the zoom from
     * Utils.getZoomMapPX, the same in both branches.
     */
    private void addCab() {

        MarkerOptions cabOptions = new MarkerOptions();
        LatLng location = new LatLng(currentLocationLatitude, currentLocationLongitude);
        if (currentMarker == null) {
            cabOptions.position(location);
            cabOptions.icon(BitmapDescriptorFactory.fromResource(Utils.getCarDrawable(u.getDriverCar())));
            currentMarker = new AnimatedMarker(mMap.addMarker(cabOptions), LocationUtils.convertLATLLNGToLocation(location));
        } else {
            currentMarker.addLocation(LocationUtils.convertLATLLNGToLocation(location));
        }

        if (currentMarker.isAnimationStarted()) {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLocationLatitude, currentLocationLongitude), Utils.getZoomMapPX()));
        } else {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLocationLatitude, currentLocationLongitude), Utils.getZoomMapPX()));
        }
    }


    /**
     * Removes each socket listener with the same object it was added with, unregisters from
     * EventBus and releases the location client. iscall stops late route results from drawing and
     * isFragmentDestroy stops further fetches.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();


        WebIO.getInstance().remove("dispatchInformationv2", onInformationResponse);
        WebIO.getInstance().remove("getDispatchInformationv2", jobInfoListener);
        WebIO.getInstance().remove("markActiveJob", markActiveListener);

        EventBus.getDefault().unregister(this);
        LocationUtils.releaseLocationClient(mLocationClient, mListener);
        iscall = false;
        isFragmentDestroy = true;
    }


    /**
     * Ignores results after destroy, without a map, or when a route is already drawn. The camera
     * fits the first route's bounds, the old lines are removed and each route is drawn with width
     * 10 + 3i (10 for the first, 13 for the second), coloured by whether the trip has started.
     * Setting isRouteDraw then blocks further requests until a status change.
     */
    @Override
    public void onRoutingSuccess(ArrayList<Route> route, int shortestRouteIndex) {
        if (getActivity() == null || mMap == null || !iscall || isRouteDraw) {
            return;
        }
        if (route.size() > 0) {
            Route route1 = route.get(0);
            CameraUpdate center = CameraUpdateFactory.newLatLngBounds(route1.getLatLgnBounds(), Utils.getZoomMapPX());
            mMap.animateCamera(center);
            if (polylines.size() > 0) {
                for (Polyline poly : polylines) {
                    poly.remove();
                }
            }

            polylines = new ArrayList<>();
            for (int i = 0; i < route.size(); i++) {
                if (afterJobStarted()) {
                    int colorIndex = i % COLORS.length;

                    PolylineOptions polyOptions = new PolylineOptions();
                    polyOptions.color(getResources().getColor(COLORS[colorIndex]));
                    polyOptions.width(10 + i * 3);
                    polyOptions.addAll(route.get(i).getPoints());
                    Polyline polyline = mMap.addPolyline(polyOptions);
                    polylines.add(polyline);
                } else {
                    int colorIndex = i % COLORS_2.length;

                    PolylineOptions polyOptions = new PolylineOptions();
                    polyOptions.color(getResources().getColor(COLORS_2[colorIndex]));
                    polyOptions.width(10 + i * 3);
                    polyOptions.addAll(route.get(i).getPoints());
                    Polyline polyline = mMap.addPolyline(polyOptions);
                    polylines.add(polyline);
                }
            }

            isRouteDraw = true;
            if (!afterJobStarted()) {
                // Also draw the pickup-to-dropoff leg while still heading to the passenger
                LatLng source = getPickUpSource();
                LatLng destination = getDropOffSource();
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
                            public void onRoutingSuccess(ArrayList<Route> route, int shortestRouteIndex) {
                                // This inner result has no iscall or isRouteDraw guard; its lines
                                // join polylines, so the next redraw removes them with the rest.
                                if (getActivity() == null || mMap == null)
                                    return;
                                for (int i = 0; i < route.size(); i++) {
                                    int colorIndex = i % COLORS.length;

                                    PolylineOptions polyOptions = new PolylineOptions();
                                    polyOptions.color(getResources().getColor(COLORS[colorIndex]));
                                    polyOptions.width(10 + i * 3);
                                    polyOptions.addAll(route.get(i).getPoints());
                                    Polyline polyline = mMap.addPolyline(polyOptions);
                                    polylines.add(polyline);
                                }
                            }

                            @Override
                            public void onRoutingCancelled() {

                            }
                        })
                        .alternativeRoutes(false)
                        .key("")
                        .waypoints(source, destination)
                        .build();

                routing.execute();
            }
        }
    }

    /**
     * Destination once started or charged, pickup otherwise, decided by the rendered state in
     * currentJobState.
     */
    private LatLng getCurrentSource() {
        return new LatLng(hasDestination() ? jobInfo.getJobDestinationLatitude() : jobInfo.getJobOriginLatitude(),
                hasDestination() ? jobInfo.getJobDestinationLongitude() : jobInfo.getJobOriginLongitude());
    }

    private LatLng getPickUpSource() {
        return new LatLng(jobInfo.getJobOriginLatitude(), jobInfo.getJobOriginLongitude());
    }

    private LatLng getDropOffSource() {
        return new LatLng(jobInfo.getJobDestinationLatitude(), jobInfo.getJobDestinationLongitude());
    }

    /**
     * Narrower than hasDestinationAddress: only started and charged count.
     */
    private boolean hasDestination() {
        return currentJobState.equalsIgnoreCase("started") ||
                currentJobState.equalsIgnoreCase("charged");
    }

    /**
     * The first call with a map and job creates the drop-off marker, plus the pickup marker if the
     * trip has not started; later calls move the drop-off marker and remove the pickup marker once
     * started. While isRouteDraw is false it requests a driving route from the last fix to the
     * drop-off after start, or to the pickup before; the result arrives in onRoutingSuccess.
     */
    public void createRoute() {
        Log.d("currentlat", String.valueOf(currentLocationLatitude));
        if (jobInfo == null || mMap == null) return;
        MarkerOptions pickUp = new MarkerOptions();
        MarkerOptions dropMarkerOption = new MarkerOptions();
        LatLng currentSource = getCurrentSource();
        LatLng pickupSource = getPickUpSource();
        LatLng destination = getDropOffSource();
        if (target == null) {
            dropMarkerOption.position(destination);
            dropMarkerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_dashboard));
            if (!afterJobStarted()) {
                pickUp.position(pickupSource);
                pickUp.icon(BitmapDescriptorFactory.fromResource(R.drawable.pickup_pin));
                markerOne = mMap.addMarker(pickUp);
            }
            target = mMap.addMarker(dropMarkerOption);


        } else {
            target.setPosition(destination);

            if (afterJobStarted() && markerOne != null) {
                markerOne.remove();
            }
        }

        if (jobInfo != null && !isRouteDraw) {
            Log.d("deslat", String.valueOf(jobInfo.getJobDestinationLatitude()));
            Routing routing = new Routing.Builder()
                    .travelMode(AbstractRouting.TravelMode.DRIVING)
                    .withListener(this)
                    .alternativeRoutes(false)
                    .key("")
                    .waypoints(new LatLng(currentLocationLatitude, currentLocationLongitude), afterJobStarted() ? destination : pickupSource)
                    .build();

            routing.execute();
        }
    }

    /**
     * Reads the status stored in jobInfo, which can differ from the rendered currentJobState used
     * by hasDestination.
     */
    private boolean afterJobStarted() {
        return jobInfo.getJobStatus().equalsIgnoreCase("started") ||
                jobInfo.getJobStatus().equalsIgnoreCase("charged");
    }


    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onRoutingFailure(RouteException e) {

    }

    @Override
    public void onRoutingStart() {

    }


    /**
     * Disables compass and tilt, applies the map style, then builds and connects the location
     * client, whose connection continues in onConnected.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.mMap = googleMap;
        this.mMap.getUiSettings().setCompassEnabled(false);
        this.mMap.getUiSettings().setTiltGesturesEnabled(false);
        MapUtils.setMapStyle(this.mMap);
        mLocationClient = new GoogleApiClient.Builder(getContext())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        mLocationClient.connect();

        enableLocation();

    }


    /**
     * Without either location permission it requests fine location; otherwise, once both the map
     * and the view exist, it hands the map to myLocationHandler and calls showMyLocation with
     * false.
     */
    private void enableLocation() {
        if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(requireActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    87);
        } else {
            if (mMap != null && getView() != null) {
                myLocationHandler.setMap(mMap);
                myLocationHandler.showMyLocation(false);
            }

        }
    }

    /**
     * Callback of the reason dialog: unlike onOkButtonClick it stays on this screen after
     * emitting, leaving the exit to onInformationResponse when the reply reports cancelled.
     */
    @Override
    public void onButtonClick(DialogFragment alertDialog, View v, String cancelResion, boolean isCancel) {
        if (cancelResion.equalsIgnoreCase(getString(R.string.don_t_cancel_job))) {
            alertDialog.dismiss();
        } else {
            alertDialog.dismiss();
            cancelJob("driverJobCancelled", cancelResion, jobId, jobInfo.getClient().getId());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * isEndPress is cleared before the trip is reloaded, so toll, stops and wait time entered on
     * other screens are read back from the database.
     */
    @Override
    public void onResume() {
        super.onResume();
        isEndPress = false;
        setupOfflineOnline();
    }

    @Override
    public void onRoutingCancelled() {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Deletes the trip row and its trail for jobInfo's id, so jobInfo must be loaded.
     */
    public void clearDataBase() {
        SQLiteDatabaseHandler.getHandler(getContext());
        SQLiteDatabaseHandler.deleteTripFromDB(requireActivity(), jobInfo.getId());
        SQLiteDatabaseHandler.deleteTripTrailFromDB(requireActivity(), jobInfo.getId());
    }

    /**
     * Implemented by the host activity to receive the title text for each state (en route, on
     * trip).
     */
    public interface OnTitleChange {
        void onTitleChange(String title);
    }
}
