/*
 * Runs the driver's screen for one dispatched job, from heading to pickup through starting, ending
 * or cancelling the trip. A local SQLite record of the job lets the flow continue without a
 * connection. onCreate registers socket listeners and marks the job active. Each onResume reads
 * the stored trip and either draws it from storage or asks the server for the dispatch with
 * getDispatchInformationv2, whose reply is merged with stored track points and rendered. Button
 * presses change jobInfo, store it, then either emit dispatchInformationv2 or finish the step
 * locally when isActiveJob (the offline flag) is set. Once the MapFragment is ready, a
 * GoogleApiClient streams fused locations that move the cab marker and feed routing.
 */
package driver.cab.com.DynamicFareModule.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

import driver.cab.com.DynamicFareModule.calculations.TripDynamicFareCalculation;
import driver.cab.com.DynamicFareModule.models.JobParamsBean;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.DynamicFareModule.models.TripResponse;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.adapter.StackAdapter;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.database.TripObject;
import driver.cab.com.communication.models.TargetLocation;
import driver.cab.com.communication.models.User;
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
import driver.cab.com.ui.fragments.BaseLocationFragment;
import driver.cab.com.ui.fragments.HandsOnAssistanceFragment;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the listeners it registers with itself: click handling for its own views,
 * GoogleApiClient callbacks for the location client built in onMapReady, RoutingListener for
 * routes started in createRoute, OnMapReadyCallback for initMap, and the callbacks of the cancel
 * and navigation dialogs it shows with itself as listener.
 */
public class MultiDynamicFareDriverOnHisWayFragment extends BaseLocationFragment implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, RoutingListener, GoogleApiClient.OnConnectionFailedListener, JobCancelDialog.JobCancelDialogClickListener, CancelResionDialog.CancelResionDialogClickListener, OnMapReadyCallback, NavigationSelectionDialog.NavigationSelectionDialogClickListener {
    public static final String TAG = MultiDynamicFareDriverOnHisWayFragment.class.getName();
    @BindView(R.id.stack_view_layout)
    LinearLayout stackViewLayout;
    @BindView(R.id.stack_view)
    ListView stackView;
    /**
     * Loaded in onCreate from UserData; addCab reads the driver's car from it to pick the cab
     * marker icon, so it must be set before the first location fix reaches addCab.
     */
    User userProfile;
    Unbinder unbinder;
    StackAdapter stackAdapter;
    /**
     * Request code passed to requestPermissions in requestLocationPermissions and matched in
     * onRequestPermissionsResult, where a grant leads to servicesCalling and a denial to a toast.
     */
    private final int PERMISSIONS_REQUEST_LOCATION = 0x7e;
    /**
     * Request code matched in onRequestPermissionsResult; a single granted result there calls
     * enableLocation before the call is passed on to the superclass.
     */
    private static final int REQUEST_CODE_LOCATION = 7644;
    private static final float DEFAULT_ZOOM = 16f;
    /**
     * Request code given to the Google Play services error dialog that servicesOK shows when the
     * services problem is one the user can resolve.
     */
    private static final int DIALOG_REQUEST = 9001;
    /**
     * Route colours for the phase after the job has started, picked with i % COLORS.length, so
     * route index 6 uses entry 1; every entry is the same colour resource.
     */
    private static final int[] COLORS = new int[]{R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary};
    /**
     * Route colours for the phase before the job has started, used the same way as COLORS but with
     * a different colour resource.
     */
    private static final int[] COLORS_2 = new int[]{R.color.bt_text_blue, R.color.bt_text_blue, R.color.bt_text_blue, R.color.bt_text_blue, R.color.bt_text_blue};
    /**
     * Keeps createRoute to one drawing per phase: createRoute returns early while it is true and
     * sets it itself, and changeGUI clears it when the job reaches started so the next createRoute
     * call can draw toward the drop-off.
     */
    private boolean isRouteDraw;
    private TripInfo jobInfo;
    private String jobId;
    private GoogleApiClient mLocationClient;
    private LocationListener mListener;
    private TextView etTime;
    private TextView jobStatusBtn;
    private TextView cancelJobBtn;
    private OnTitleChange titleListener;
    private TextView name;
    private CircleImageView pic;
    private double currentLocationLatitude;
    private double currentLocationLongitude;
    private View call;
    private TextView caBNo;
    private GoogleMap mMap;
    private Marker target;
    private float bearing;
    private LinearLayout lableLayout;
    private TextView upforntLable;
    private View addToll;
    private AnimatedMarker currentMarker;
    private TextView address;
    private MapFragment mapFragment;
    private LinearLayout buttonLayout;
    /**
     * Offline mode flag. setupOfflineOnline loads it from the stored trip, and onClick sets it
     * when the socket is not connected. When true, button steps are finished locally instead of
     * being sent to the server, and onEvent and most of onInformationResponse are skipped.
     */
    boolean isActiveJob;
    private List<Polyline> polylines;
    private Location current;
    /**
     * Cleared in onDestroy so onRoutingSuccess stops drawing on the map once the fragment is gone.
     */
    private Boolean iscall = true;
    private ArrayList<TargetLocation> additionalLoc = new ArrayList<>();
    /**
     * Set the first time a completed state is rendered; a later completed render then finishes the
     * activity at once before opening the receipt again.
     */
    private boolean iscallcompleted = false;
    private Marker markerOne = null;
    private Progress loading = null;
    /**
     * Tracks whether the status button currently means start trip (true) or end trip (false);
     * every render path and showDialog set it together with the button text.
     */
    private boolean isJobToStart = true;
    /**
     * Created on the thread that builds the fragment, and socket and EventBus callbacks post
     * through it so UI work runs there and not on the callback thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Last state passed to a render method; hasDestination and hasDestinationAddress read it to
     * choose between origin and destination coordinates.
     */
    private String currentJobState = "onway";
    private int routeCount = 0;
    /**
     * Set only when a trip is ended offline while a connection is back, so onInformationResponse
     * still acts on the next dispatchInformationv2 reply; onResume resets it.
     */
    private boolean isEndPress = false;
    /**
     * Stops, toll and wait time loaded from the stored trip in setupOfflineOnline; they feed the
     * stack view, the end-trip dialogs, jobFinish and the dynamic fare screen.
     */
    private int myStops;
    private double mytoll;
    private double myWaitTime;
    /**
     * Toll text from the AddTollFragment result, stored as "0" when the result has none.
     */
    private String toll = "0";
    private List<TargetLocation> stopsDetails;
    private String relationName;
    private String additionalName;
    private String additionalRelation;
    private String relation;
    private String additionalEscortSign;
    private TextView upFornt;
    private TextView distance;
    private boolean isFragmentDestroy = false;
    private View mainName;
    /**
     * Rows for the toll, wait and stops list; StackAdapter receives this instance, so
     * showTollTimeStopsView and stackVisiblityGone change it in place and never replace it.
     */
    List<StackItems> stackItems = new ArrayList<>();

    /**
     * Listener for the server's reply to markActiveJob; the reply is only logged and changes no
     * state.
     */
    private FixBugListener markActiveListener = new FixBugListener() {
        @Override
        public void call(String res) {
            Utils.print("markActiveJob:" + res);
        }
    };

    /**
     * Builds a track point from LocationUtils.checkLocationPoints with coordinates in longitude,
     * latitude order and the current time as a Joda DateTime string. A fix at latitude 40.5 and
     * longitude -73.9 gives coords [-73.9, 40.5]. The merge in jobInfoListener relies on this
     * order when it reads index 1 as latitude.
     */
    private JobParamsBean getCurrentJobParamsBean() {
        List<Double> coordinateList = new ArrayList<>();
        coordinateList.add(LocationUtils.checkLocationPoints().getLongitude());
        coordinateList.add(LocationUtils.checkLocationPoints().getLatitude());
        JobParamsBean bean = new JobParamsBean();
        bean.setCoords(coordinateList);
        bean.setTime(DateTime.now().toString());
        return bean;
    }

    /**
     * Handles the reply to getDispatchInformationv2 emitted by emitGetJob. The work is posted to
     * mHandler because it changes views and the database.
     */
    private FixBugListener jobInfoListener = new FixBugListener() {
        @Override
        public void call(final String res) {
            Utils.print("getDispatchInformationv2: " + res);
            mHandler.post(() -> {
                try {
                    Gson gson = new Gson();
                    TripResponse response = gson.fromJson(res, TripResponse.class);

                    // A successful reply replaces the jobInfo field with the server dispatch
                    // before any merge, so later reads see the server copy plus the filled-in
                    // track points.
                    if (response.isSuccess()) {
                        jobInfo = response.getDispatch();

                        // getHandler is called before each static database call in this class and
                        // its result is not kept.
                        SQLiteDatabaseHandler.getHandler(getContext());
                        if (jobInfo != null) {
                            TripObject tripObject = SQLiteDatabaseHandler.getTripFromDB(getContext(), jobInfo.getId());
                            // A stored trip counts only when haveSameJOb confirms its job id;
                            // otherwise the dispatch is treated as a new job and its local record
                            // is written from scratch.
                            if (tripObject != null && haveSameJOb(tripObject, jobInfo.getId())) {
                                TripInfo jobInfoDb = gson.fromJson(tripObject.getJobInfo(), TripInfo.class);
                                // take track points that are missing in the server response from the locally stored trip
                                if (jobInfo.getTrackInfoJobBean() != null && jobInfoDb.getTrackInfoJobBean() != null) {
                                    // A server track point is treated as missing when it is null
                                    // or its coords entry at index 1 (the latitude, given the
                                    // order in getCurrentJobParamsBean) is exactly 0. It is then
                                    // taken from the stored copy if the stored copy has one.
                                    // Example: server accepted coords [12.3, 0] and a stored point
                                    // [12.3, 45.6] leave the stored point in jobInfo.
                                    if ((jobInfo.getTrackInfoJobBean().getJobAcceptedBean() == null || jobInfo.getTrackInfoJobBean().getJobAcceptedBean().getCoords().get(1) == 0) && jobInfoDb.getTrackInfoJobBean().getJobAcceptedBean() != null) {
                                        jobInfo.getTrackInfoJobBean().setJobAcceptedBean(jobInfoDb.getTrackInfoJobBean().getJobAcceptedBean());
                                    }
                                    if ((jobInfo.getTrackInfoJobBean().getJobArrivedBean() == null || jobInfo.getTrackInfoJobBean().getJobArrivedBean().getCoords().get(1) == 0) && jobInfoDb.getTrackInfoJobBean().getJobArrivedBean() != null) {
                                        jobInfo.getTrackInfoJobBean().setJobArrivedBean(jobInfoDb.getTrackInfoJobBean().getJobArrivedBean());
                                    }
                                    if ((jobInfo.getTrackInfoJobBean().getJobStartedBean() == null || jobInfo.getTrackInfoJobBean().getJobStartedBean().getCoords().get(1) == 0) && jobInfoDb.getTrackInfoJobBean().getJobStartedBean() != null) {
                                        jobInfo.getTrackInfoJobBean().setJobStartedBean(jobInfoDb.getTrackInfoJobBean().getJobStartedBean());
                                    }
                                    if ((jobInfo.getTrackInfoJobBean().getJobCompletedBean() == null || jobInfo.getTrackInfoJobBean().getJobCompletedBean().getCoords().get(1) == 0) && jobInfoDb.getTrackInfoJobBean().getJobCompletedBean() != null) {
                                        jobInfo.getTrackInfoJobBean().setJobCompletedBean(jobInfoDb.getTrackInfoJobBean().getJobCompletedBean());
                                    }
                                }
                            } else {
                                // new job id, start tracking the job
                                jobInfo.getTrackInfoJobBean().setJobAcceptedBean(getCurrentJobParamsBean());
                                // A new job starts in the onway state with callRequestPermission
                                // as last status, after the accepted point was stamped from the
                                // current location.
                                jobInfo.setJobLastStatus("callRequestPermission");
                                jobInfo.setJobStatus("onway");

                                String jobType = response.getDispatch().getJobType();
                                // Hail jobs skip the pickup phase: they go straight to started,
                                // with arrived and started points stamped now, before the first
                                // save.
                                if ("hail".equalsIgnoreCase(jobType)) {
                                    jobInfo.setJobLastStatus("arrived");
                                    jobInfo.setJobStatus("started");
                                    jobInfo.getTrackInfoJobBean().setJobArrivedBean(getCurrentJobParamsBean());
                                    jobInfo.getTrackInfoJobBean().setJobStartedBean(getCurrentJobParamsBean());
                                }

                                SQLiteDatabaseHandler.getHandler(getContext());
                                // Writes the initial record so a later onResume can show this job
                                // from storage without the server.
                                SQLiteDatabaseHandler.addTripToDB(getContext(), jobInfo.getId(), new Gson().toJson(jobInfo, TripInfo.class));
                            }

                            // Renders with the merged status; with the server message as status
                            // text this takes the online path, even when the stored record marks
                            // the trip offline.
                            actionOnCreate(jobInfo, response.getMessage(), jobInfo.getJobStatus());

                            // createRoute returns early until the map is ready, so before
                            // onMapReady this draws nothing and a later reply must trigger it
                            // again.
                            if (!isRouteDraw) {
                                createRoute();
                            }

                        } else {
                            // A successful reply with no dispatch means the job no longer exists
                            // for this driver: its stored trip and trail are deleted and the
                            // screen closes.
                            SQLiteDatabaseHandler.getHandler(getContext());
                            SQLiteDatabaseHandler.deleteTripFromDB(getActivity(), jobId);
                            SQLiteDatabaseHandler.deleteTripTrailFromDB(getActivity(), jobId);
                            if (getActivity() != null)
                                getActivity().finish();
                        }
                    } else {
                        // On failure the message is shown. The local record is deleted only when
                        // the message contains "cancelled" or "finished"; any other failure keeps
                        // it for offline use but still closes the screen.
                        Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                        if (response.getMessage().contains("cancelled") || response.getMessage().contains("finished")) {
                            SQLiteDatabaseHandler.getHandler(getContext());
                            SQLiteDatabaseHandler.deleteTripFromDB(getActivity(), jobId);
                            SQLiteDatabaseHandler.deleteTripTrailFromDB(getActivity(), jobId);
                        }
                        if (getActivity() != null)
                            getActivity().finish();
                    }
                } catch (JsonSyntaxException e) {
                    // A malformed reply is only logged; jobInfo and the UI keep their previous
                    // state.
                    e.printStackTrace();
                }
            });
        }
    };
    /**
     * Handles every dispatchInformationv2 reply: arrival, start, completion, upfront finish and
     * cancellation all come back here.
     */
    private FixBugListener onInformationResponse = new FixBugListener() {
        @Override
        public void call(final String res) {
            Utils.print("dispatchInformationv2: " + res);
            mHandler.post(() -> {
                // Closes the loader opened by showLoader in the emitting method, whichever branch
                // follows.
                if (loading != null) {
                    loading.dismiss();
                }

                Utils.refreshTripHistory();

                // The reply is acted on only when the job is charged, when an offline end was
                // pressed after the connection returned, or when not in offline mode; otherwise
                // only the loader and trip history are updated. The jobInfo field must be set
                // here, because its status is read first.
                if (jobInfo.getJobStatus().equalsIgnoreCase("charged") || isEndPress || !isActiveJob) {
                    if (getActivity() == null) {
                        return;
                    }
                    String jobStatus = "";

                    boolean success;
                    String message = "";
                    try {
                        // The first parse only checks that the reply is JSON with success and
                        // message fields; a parse error returns with the loader already closed and
                        // nothing else changed.
                        JSONObject jsonObject = new JSONObject(res);
                        success = jsonObject.getBoolean("success");
                        message = jsonObject.getString("message");
                    } catch (JSONException e) {
                        System.out.println(e + "------------Excption");
                        e.printStackTrace();
                        return;
                    }
                    System.out.println(success + "-------response-----" + message);

                    if (success) {
                        try {
                            // The body is parsed again to read dispatch.jobStatus; replies whose
                            // dispatch lacks jobStatus also end here without a UI change.
                            JSONObject jsonObject = new JSONObject(res);
                            success = jsonObject.getBoolean("success");
                            message = jsonObject.getString("message");
                            jsonObject.optString("jobTag");
                            JSONObject dispatch = jsonObject.getJSONObject("dispatch");
                            jobStatus = dispatch.getString("jobStatus");
                        } catch (JSONException e) {
                            System.out.println(e + "------------Excption");
                            e.printStackTrace();
                            return;
                        }

                        // The UI is updated for the new status before any navigation below, so
                        // states like arrived or started simply stay on this screen.
                        changeGUI(jobStatus);

                        // Terminal states leave the screen: completed opens the receipt, finished
                        // clears the stored trip and opens feedback with fare and client details,
                        // and cancelled clears the trip and restarts at the main screen.
                        if (jobStatus.equalsIgnoreCase("completed")) {
                            ActivityUtils.startReceiptActivity(getContext(), jobInfo.getId());
                            getActivity().finish();
                        } else if (jobStatus.equalsIgnoreCase("finished")) {
                            clearDataBase();

                            ActivityUtils.startFeedBackActivity(getActivity(), jobInfo.getId(), jobInfo.getJobPaymentType(), String.valueOf(jobInfo.getJobFareDetailBean().getJobFee()), String.valueOf(jobInfo.getClientBean().getContactNumber()), jobInfo.getJobType(), jobInfo.getTrackId(), jobInfo.getCreated());
                            getActivity().finish();
                        } else if (jobStatus.equalsIgnoreCase("cancelled")) {
                            clearDataBase();

                            // Only the cancelled case restarts the task this way, so back cannot
                            // return to this finished job.
                            Intent intent = new Intent(getActivity(), MainScreenActivity.class);
                            // to clear backstack of my activities
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }

                }

            });

        }
    };

    /**
     * Turns a server jobStatus into the matching render. Pre-start states render with the start
     * button. Started switches to end trip, shows toll and upfront controls, and resets the route
     * flags so a new route can be drawn toward the drop-off. Completed, finished and any unknown
     * status hide the buttons.
     */
    private void changeGUI(String jobStatus) {
        if (jobStatus.equalsIgnoreCase("arrived")) {
            isJobToStart = true;
            actionOnCreate(jobInfo, "", "arrived");
        } else if (jobStatus.equalsIgnoreCase("wait")) {
            isJobToStart = true;
            actionOnCreate(jobInfo, "", "wait");
        } else if (jobStatus.equalsIgnoreCase("informed")) {
            isJobToStart = true;
            actionOnCreate(jobInfo, "", "informed");
        } else if (jobStatus.equalsIgnoreCase("started")) {
            isJobToStart = false;
            jobStatusBtn.setText(getString(R.string.end_trip));
            jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));

            isRouteDraw = false;
            // Set to 1 here, while onRoutingSuccess adds one per drawn route.
            routeCount = 1;
            actionOnCreate(jobInfo, "", "started");
            addToll.setVisibility(View.VISIBLE);
            upFornt.setVisibility(View.VISIBLE);
        } else if (jobStatus.equalsIgnoreCase("charged")) {
            actionOnCreate(jobInfo, "", "charged");
        } else if (jobStatus.equalsIgnoreCase("completed") || jobStatus.equalsIgnoreCase("finished")) {
            buttonLayout.setVisibility(View.GONE);
        } else {
            buttonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Checks whether the stored trip belongs to the given job.
     *
     * @param tripObject trip stored in the local database
     * @param jobId      id of the job to compare with
     * @return true if the stored trip has the same job id, else false
     */
    public static boolean haveSameJOb(TripObject tripObject, String jobId) {
        if (tripObject == null) {
            return false;
        }
        boolean sameJob = false;
        // A stored trip with a null job id throws inside equalsIgnoreCase; the exception is caught
        // and treated as a different job. The comparison ignores case, so "AB12" matches "ab12".
        try {
            sameJob = tripObject.getJobId().equalsIgnoreCase(jobId);
        } catch (Exception e) {
            e.printStackTrace();
            sameJob = false;
        }
        return sameJob;
    }

    /**
     * Refills stackItems in the order wait, toll, stops and skips any value equal to zero.
     * Example: toll 2.5, stops 0, wait 3 gives [Wait Mins 3, Toll 2.5]. Callers must call
     * notifyDataSetChanged themselves.
     */
    private void showTollTimeStopsView(double toll, int stops, int waitTime) {
        if (stackItems != null) {
            stackItems.clear();
        } else {
            stackItems = new ArrayList<>();
        }
        if (waitTime != 0) {
            StackItems stackItem = new StackItems("Wait Mins", waitTime);
            stackItems.add(stackItem);
        }
        if (toll != 0) {
            StackItems stackItem = new StackItems("Toll", toll);
            stackItems.add(stackItem);
        }
        if (stops != 0) {
            StackItems stackItem = new StackItems("Stops", stops);
            stackItems.add(stackItem);
        }
    }

    /**
     * Registers the three socket listeners before markTripAsActive emits, so the markActiveJob
     * reply has a receiver. They are removed again in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isFragmentDestroy = false;

        WebIO.getInstance().addEvent("dispatchInformationv2", onInformationResponse);
        WebIO.getInstance().addEvent("getDispatchInformationv2", jobInfoListener);
        WebIO.getInstance().addEvent("markActiveJob", markActiveListener);

        Intent intent = getActivity().getIntent();
        userProfile = UserData.getProfileInfo(getContext());
        // The job id comes from the host activity's launch intent under "jobId" and is the key for
        // every database and socket call in this fragment.
        jobId = intent.getExtras().getString("jobId");

        markTripAsActive(jobId);

        // Needed for onEvent; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        try {
            // The host may not implement OnTitleChange. The failed cast is caught and leaves
            // titleListener null, which is why every title update checks for null.
            titleListener = (OnTitleChange) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Emits markActiveJob with the job id only when Utils.isOnline reports the socket connected.
     * When offline nothing is queued, and the call is made only once, from onCreate.
     */
    public void markTripAsActive(String jobId) {
        if (Utils.isOnline(getActivity(), WebIO.getInstance().connected())) {
            try {
                JSONObject object = new JSONObject();
                object.put("jobId", jobId);
                WebIO.getInstance().emit("markActiveJob", object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_driver_on_his_way, container, false);

        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    /**
     * Finds the remaining views, attaches this fragment as their click listener and creates the
     * loader that showLoader and the reply handlers use. The permission request at the end starts
     * the chain requestLocationPermissions, servicesCalling, initMap, onMapReady, onConnected.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        polylines = new ArrayList<>();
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
        // Hidden until a render method decides which buttons apply to the current state.
        buttonLayout.setVisibility(View.GONE);

        pic = view.findViewById(R.id.driver_call_pic);
        cancelJobBtn = view.findViewById(R.id.cancel_job_btn);
        cancelJobBtn.setOnClickListener(this);
        jobStatusBtn = view.findViewById(R.id.job_status_btn);
        jobStatusBtn.setOnClickListener(this);

        mainName = view.findViewById(R.id.main_driver);

        address = view.findViewById(R.id.address);
        address.setOnClickListener(this);

        loading = new Progress();
        loading.make(getContext());
        loading.setMessage(getString(R.string.please_wait));

        myLocationHandler.activeClickListener(view);

        // Tapping a row of the toll, wait and stops list opens the same toll screen as the add
        // toll button.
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
     * Launches the toll screen for a result; the values come back in onActivityResult under
     * AddTollActivity.REQUEST_RESULT. jobInfo must be loaded first, because its job type is
     * passed.
     */
    private void openTollActivity() {
        ActivityUtils.startTollActivityResult(MultiDynamicFareDriverOnHisWayFragment.this, jobInfo.getJobType(), jobId);
    }

    /**
     * Runs on every onResume. With a stored trip it restores the offline flag, toll, stops, wait
     * time and additional info, then either renders the stored trip or asks the server. Without a
     * stored trip it checks connectivity and requests the job. The server is asked only while the
     * jobInfo field is still null, so a resume with a loaded job does not fetch again.
     */
    private void setupOfflineOnline() {
        SQLiteDatabaseHandler.getHandler(getContext());
        TripObject tripObject = SQLiteDatabaseHandler.getTripFromDB(getContext(), jobId);
        if (tripObject != null) {
            // The stored offline marker decides the mode for this session; onClick sets the same
            // marker when a press finds no connection.
            isActiveJob = Utils.getOffline(tripObject.isOffline());
            myStops = tripObject.getStops();
            mytoll = tripObject.getToll();
            myWaitTime = tripObject.getWaitTime();
            // This local copy shadows the jobInfo field; it is read only for the additional name,
            // relation, signature and stop list.
            TripInfo jobInfo = new Gson().fromJson(tripObject.getJobInfo(), TripInfo.class);
            if (jobInfo != null && jobInfo.getAdditionalInfoJobBean() != null) {
                additionalName = jobInfo.getAdditionalInfoJobBean().getName();
                additionalRelation = jobInfo.getAdditionalInfoJobBean().getRelation();
                additionalEscortSign = jobInfo.getAdditionalInfoJobBean().getEscortSignatureBase64();
                if (additionalLoc == null) {
                    additionalLoc = new ArrayList<>();
                }
                additionalLoc.clear();
                if (jobInfo.getAdditionalInfoJobBean().getStopDetails() != null) {
                    additionalLoc.addAll(jobInfo.getAdditionalInfoJobBean().getStopDetails());
                }
            }
            // The stored wait time is a double and is truncated for display, so 4.7 minutes shows
            // as 4.
            showTollTimeStopsView(mytoll, myStops, (int) myWaitTime);
            if (stackItems.size() > 0) {
                stackViewLayout.setVisibility(View.VISIBLE);
                stackAdapter.notifyDataSetChanged();
            }

            // In offline mode, or with no internet, the stored trip becomes the jobInfo field and
            // is rendered without a server call. Offline mode uses actionOnCreateTwo; a plain lack
            // of internet uses the online renderer with its offline indicator logic.
            if (isActiveJob || !Utils.isInternetAvailable(getContext())) {
                TripInfo info = new Gson().fromJson(tripObject.getJobInfo(), TripInfo.class);
                this.jobInfo = info;
                if(isActiveJob){
                    actionOnCreateTwo(info, "Offline", info.getJobStatus());
                } else {
                    actionOnCreate(info, "Offline", info.getJobStatus());
                }
                return;
            } else {
                // Online with a stored trip: the user is prompted about missing internet or GPS,
                // and the dispatch is requested if none is loaded yet.
                checkGPSandInternet();
                if (this.jobInfo == null) {
                    emitGetJob();
                }
            }
        } else {
            checkGPSandInternet();
            if (jobInfo == null) {
                emitGetJob();
            }
        }
    }

    /**
     * Prompts, without blocking, when internet is missing and again when the GPS provider is
     * disabled; both checks run, so both dialogs can appear. It needs an attached activity for the
     * LocationManager.
     */
    private void checkGPSandInternet() {
        // check internet and GPS, prompt the user when one is missing
        if (!Utils.hasInternet(getContext())) {
            Utils.showLocationDialogTwo(getContext());
        }

        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean statusOfGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!statusOfGPS) {
            Utils.showLocationDialog(requireActivity());
        }
    }

    /**
     * Requests the dispatch with the job id and the current position. Without a location fix it
     * only shows a toast, and the location listener in onConnected calls it again on each fix
     * while jobInfo is null and offline mode is off. After onDestroy it does nothing.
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
            JSONObject object = new JSONObject();
            object.put("jobId", jobId);
            object.put("latitude", current.getLatitude());
            object.put("longitude", current.getLongitude());
            WebIO.getInstance().emit("getDispatchInformationv2", object);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the job in offline mode. It always shows the offline indicator and hides the upfront
     * and cancel buttons. It reads the jobInfo field, not the tripInfo argument, so callers assign
     * the field first. Compared with actionOnCreate, its cancellation branches clear the stored
     * trip with clearDataBase instead of clearing the saved job in UserData.
     */
    private void actionOnCreateTwo(TripInfo tripInfo, String status, String state) {
        this.currentJobState = state;
        if (jobInfo.getClientBean() != null) {
            name.setText(Utils.everyFirstLetterOfWordCap(jobInfo.getClientBean().getDisplayName()));
        } else {
            name.setText("N/A");
        }

        address.setText(jobInfo.getJobOriginAddress());

        ((DriverOnWayActivity) getContext()).showOfflineIndicator();
        upFornt.setVisibility(View.GONE);
        cancelJobBtn.setVisibility(View.GONE);
        if (jobInfo.getClientBean() != null && jobInfo.getClientBean().getProfileImageURL() != null) {
            // The image URL is APIUtils.IMAGE_URL followed by the stored path with every '.'
            // removed by String.replace, and Picasso loads it into the round picture view.
            Picasso.get().load(APIUtils.IMAGE_URL + jobInfo.getClientBean().getProfileImageURL().replace(".", "")).into(pic);
        }

        // Pre-start states show the red start trip button, the client picture and the pickup
        // address, with the en route title.
        if (state.equalsIgnoreCase("wait") || state.equalsIgnoreCase("informed") || state.equalsIgnoreCase("arrived")) {
            isJobToStart = true;
            jobStatusBtn.setText(R.string.start_trip);
            jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_red));
            pic.setVisibility(View.VISIBLE);
            caBNo.setVisibility(View.GONE);
            address.setText(jobInfo.getJobOriginAddress());
            if (titleListener != null) {
                titleListener.onTitleChange(getString(R.string.en_route));
            }
        } else if (state.equalsIgnoreCase("started") || state.equalsIgnoreCase("charged")) {
            // After the start, hail jobs keep the picture but hide the call button; other jobs
            // hide the cab number, cancel button and the main name block instead.
            if (isHailJob()) {
                call.setVisibility(View.GONE);
                caBNo.setVisibility(View.GONE);
                pic.setVisibility(View.VISIBLE);
            } else {
                caBNo.setVisibility(View.GONE);
                cancelJobBtn.setVisibility(View.GONE);
                mainName.setVisibility(View.GONE);
            }
            isJobToStart = false;
            jobStatusBtn.setText(R.string.end_trip);
            jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
            address.setText(jobInfo.getJobDestinationAddress());

            addToll.setVisibility(View.VISIBLE);
            if (titleListener != null) {
                titleListener.onTitleChange(getString(R.string.on_trip));
            }

            // Once charged, the toll, wait and stops list is emptied and hidden, since no more
            // extras can be added.
            if (state.equalsIgnoreCase("charged")) {
                stackVisiblityGone();
            }

        } else if (state.equalsIgnoreCase("jobFinish")) {
            // jobFinish restarts the task at the main screen so back cannot return to this job.
            caBNo.setVisibility(View.GONE);
            Intent intent = new Intent(getActivity(), MainScreenActivity.class);
            // to clear backstack of my activities
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            getActivity().finish();
        } else if (state.equalsIgnoreCase("completed")) {
            // The first completed render only sets the flag and opens the receipt. A repeated one
            // finishes the activity first, then still opens the receipt again.
            if (iscallcompleted) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
            iscallcompleted = true;
            ActivityUtils.startReceiptActivity(getContext(), jobInfo.getId());
            if (getActivity() != null) {
                getActivity().finish();
            }

        } else if (state.equalsIgnoreCase("clientJobCancelled")
                || (state.equalsIgnoreCase("cancelled") && jobInfo.getTrackInfoJobBean().getJobCancelledBean().getJobCancelBy() != null &&
                jobInfo.getTrackInfoJobBean().getJobCancelledBean().getJobCancelBy().equalsIgnoreCase("client"))) {
            // A passenger cancellation, either as its own state or as cancelled with the
            // cancelled-by field equal to "client", shows a dialog that closes the screen on OK
            // and clears the stored trip.
            showDialog(getString(R.string.passenger_cancel_job), state);
            clearDataBase();
        } else if (state.equalsIgnoreCase("driverJobCancelled")) {
            // A driver cancellation clears the stored trip and returns to a fresh main screen
            // without a dialog.
            clearDataBase();

            // this code clear back stack of current activity.
            Intent intent = new Intent(getActivity(), MainScreenActivity.class);
            // to clear backstack of my activities
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            getActivity().finish();
        }

        // Runs after the state branch, so for any upfront job it overrides the button with finish
        // only, shows the fixed fare to two decimals after a "$" sign, and hides the upfront and
        // toll buttons.
        if (jobInfo.isUpFront()) {
            lableLayout.setVisibility(View.VISIBLE);
            upforntLable.setText("$" + Utils.roundTwoDigits(jobInfo.getJobFareDetailBean().getJobFee()));
            jobStatusBtn.setText(R.string.finish_only);
            jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
            upFornt.setVisibility(View.GONE);
            addToll.setVisibility(View.GONE);
        }

        // The button row is shown for every state except pending, which instead shows a dialog
        // about the pending server state.
        buttonLayout.setVisibility(View.VISIBLE);
        if (state.equalsIgnoreCase("pending")) {
            buttonLayout.setVisibility(View.GONE);
            showDialog("Job Status is Pending on Server!", "pending");
        }
    }

    /**
     * Renders the job in online mode, using the jobInfo field like actionOnCreateTwo. The offline
     * indicator follows isActiveJob, so calls made while offline still show it. In started the
     * upfront button appears only when offline mode is off. Its cancellation branches clear the
     * saved job in UserData, not the stored trip.
     */
    private void actionOnCreate(TripInfo tripInfo, String status, String state) {
        if (isActiveJob) {
            ((DriverOnWayActivity) getContext()).showOfflineIndicator();
            upFornt.setVisibility(View.GONE);
            cancelJobBtn.setVisibility(View.GONE);
        } else {
            ((DriverOnWayActivity) getContext()).goneOfflineIndicator();
        }
        this.currentJobState = state;
        if (jobInfo.getClientBean() != null) {
            name.setText(Utils.everyFirstLetterOfWordCap(jobInfo.getClientBean().getDisplayName()));
        } else {
            name.setText("N/A");
        }

        address.setText(jobInfo.getJobOriginAddress());

        if (jobInfo.getClientBean() != null && jobInfo.getClientBean().getProfileImageURL() != null) {
            Picasso.get().load(APIUtils.IMAGE_URL + jobInfo.getClientBean().getProfileImageURL().replace(".", "")).into(pic);
        }

        if (state.equalsIgnoreCase("wait") || state.equalsIgnoreCase("informed") || state.equalsIgnoreCase("arrived")) {
            isJobToStart = true;
            jobStatusBtn.setText(R.string.start_trip);
            jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_red));

            caBNo.setVisibility(View.GONE);
            pic.setVisibility(View.VISIBLE);

            address.setText(jobInfo.getJobOriginAddress());
            if (titleListener != null) {
                titleListener.onTitleChange(getString(R.string.en_route));
            }
        } else if (state.equalsIgnoreCase("started") || state.equalsIgnoreCase("charged")) {
            if (isHailJob()) {
                call.setVisibility(View.GONE);
                caBNo.setVisibility(View.GONE);
                pic.setVisibility(View.VISIBLE);
            } else {
                caBNo.setVisibility(View.GONE);
                cancelJobBtn.setVisibility(View.GONE);
                mainName.setVisibility(View.GONE);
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

            if (state.equalsIgnoreCase("charged")) {
                stackVisiblityGone();
            }

        } else if (state.equalsIgnoreCase("jobFinish")) {
            caBNo.setVisibility(View.GONE);
            Intent intent = new Intent(getActivity(), MainScreenActivity.class);
            // to clear backstack of my activities
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            getActivity().finish();
        } else if (state.equalsIgnoreCase("completed")) {
            if (iscallcompleted) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
            iscallcompleted = true;
            ActivityUtils.startReceiptActivity(getContext(), jobInfo.getId());
            if (getActivity() != null) {
                getActivity().finish();
            }

        } else if (state.equalsIgnoreCase("clientJobCancelled")
                || (state.equalsIgnoreCase("cancelled") && jobInfo.getTrackInfoJobBean().getJobCancelledBean().getJobCancelBy() != null &&
                jobInfo.getTrackInfoJobBean().getJobCancelledBean().getJobCancelBy().equalsIgnoreCase("client"))) {
            showDialog(getString(R.string.passenger_cancel_job), state);

            // The screen is left from the dialog's OK button, which showDialog wires to finish the
            // activity for clientJobCancelled.
            UserData.clearJob(getContext());
        } else if (state.equalsIgnoreCase("driverJobCancelled")) {
            UserData.clearJob(getContext());

            // this code clear back stack of current activity.
            Intent intent = new Intent(getActivity(), MainScreenActivity.class);
            // to clear backstack of my activities
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            getActivity().finish();
        }

        if (jobInfo.isUpFront()) {
            lableLayout.setVisibility(View.VISIBLE);
            upforntLable.setText("$" + Utils.roundTwoDigits(jobInfo.getJobFareDetailBean().getJobFee()));
            jobStatusBtn.setText(R.string.finish_only);
            jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
            upFornt.setVisibility(View.GONE);
            addToll.setVisibility(View.GONE);
        }

        buttonLayout.setVisibility(View.VISIBLE);
        if (state.equalsIgnoreCase("pending")) {
            buttonLayout.setVisibility(View.GONE);
            showDialog("Job Status is Pending on Server!", "pending");
        }
    }

    /**
     * Empties the shared list in place and hides its container; the adapter is not notified here
     * because the list is no longer visible.
     */
    private void stackVisiblityGone() {
        stackItems.clear();
        stackViewLayout.setVisibility(View.GONE);
    }

    /**
     * A missing job type counts as not hail.
     */
    private boolean isHailJob() {
        return jobInfo.getJobType() != null && jobInfo.getJobType().equalsIgnoreCase("hail");
    }

    /**
     * EventBus delivers server push messages here; they are ignored in offline mode and otherwise
     * shown through showDialog, whose jobTag can also switch the status button.
     */
    @Subscribe
    public void onEvent(final SendMessage message) {
        mHandler.post(() -> {
            if (isActiveJob) {
                return;
            }
            Utils.refreshTripHistory();
            showDialog(message.getMessage(), message.getJobTag());
        });
    }

    /**
     * Shows a one-button message dialog whose title is always the passenger informed string. The
     * jobTag also updates the screen: wait restores start trip, startJob switches to end trip, and
     * pending hides the button row. For clientJobCancelled it clears the stored trip at once,
     * makes the dialog non-cancelable, and finishes the activity on OK.
     */
    private void showDialog(String msg, String jobTag) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_layout, null);
        dialogBuilder.setView(dialogView);
        if (jobTag.equalsIgnoreCase("wait")) {
            isJobToStart = true;
            jobStatusBtn.setText(getString(R.string.start_trip));
            jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_red));
        } else if (jobTag.equalsIgnoreCase("startJob")) {
            isJobToStart = false;
            jobStatusBtn.setText(getString(R.string.end_trip));
            jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
        } else if (jobTag.equalsIgnoreCase("pending")) {
            buttonLayout.setVisibility(View.GONE);
        }

        final TextView message = dialogView.findViewById(R.id.message);
        final TextView title = dialogView.findViewById(R.id.title);
        title.setText(getString(R.string.passenger_informed));
        message.setText(msg);

        final Button okkButton = dialogView.findViewById(R.id.ok_btn);
        okkButton.setTag(jobTag);
        final AlertDialog alertDialog = dialogBuilder.create();
        if (jobTag.equalsIgnoreCase("clientJobCancelled")) {
            clearDataBase();
            alertDialog.setCancelable(false);
        }

        okkButton.setOnClickListener(view -> {
            alertDialog.dismiss();
            if (jobTag.equalsIgnoreCase("clientJobCancelled")) {
                getActivity().finish();
            }
        });
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Chooses the navigation target: for informed, wait, started and charged it points at the
     * destination, for other states at the origin. It is wider than hasDestination, which covers
     * only started and charged.
     */
    private boolean hasDestinationAddress() {
        return currentJobState.equalsIgnoreCase("informed") ||
                currentJobState.equalsIgnoreCase("wait") ||
                currentJobState.equalsIgnoreCase("started") ||
                currentJobState.equalsIgnoreCase("charged");
    }

    /**
     * Asks for fine location when it is missing and continues in onRequestPermissionsResult. When
     * granted, it seeds current with the last known location, so emitGetJob can run before the
     * first live fix, and then starts the map.
     */
    private void requestLocationPermissions() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSIONS_REQUEST_LOCATION);
        } else {
            current = LocationUtils.getLastKnownLocation(MyApplication.getApplication());
            servicesCalling();
        }
    }

    /**
     * Only the first result entry is checked for the fine location request; an empty array means
     * the request was cancelled and is treated as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_LOCATION:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    servicesCalling();
                } else {
                    Toast.makeText(getActivity(), "Location Access Denied.", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_CODE_LOCATION:
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    enableLocation();
                }
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Finds the platform MapFragment hosted at R.id.map in the activity's platform
     * FragmentManager, and adds a new one there if none exists; initMap looks it up again by the
     * same id.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentManager myFM = getActivity().getFragmentManager();
        mapFragment = (MapFragment) myFM.findFragmentById(R.id.map);
        if (mapFragment == null) {
            mapFragment = MapFragment.newInstance();
            FragmentTransaction fragmentTransaction =
                    myFM.beginTransaction();
            fragmentTransaction.replace(R.id.map, mapFragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * The map is started only when Google Play services are available, since the map and location
     * client depend on them.
     */
    private void servicesCalling() {
        if (servicesOK()) {
            initMap();
        }
    }

    /**
     * Returns true only on SUCCESS. A resolvable problem shows the services error dialog and a
     * fatal one shows a toast, and both return false, so the map is not started on that pass.
     */
    public boolean servicesOK() {
        int isAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getContext());
        if (isAvailable == ConnectionResult.SUCCESS) {
            return true;
        } else if (GooglePlayServicesUtil.isUserRecoverableError(isAvailable)) {
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(isAvailable, getActivity(), DIALOG_REQUEST);
            dialog.show();
        } else {
            Toast.makeText(getContext(), "Unable to use map.", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * Asks the MapFragment for its map; onMapReady receives it and builds the location client.
     */
    private void initMap() {
        MapFragment mapFragment = (MapFragment) getActivity().getFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Runs once the location client connects. It installs a listener that rounds each fix with
     * Utils.roundToFourDigit, stores it as current along with bearing and coordinates, moves the
     * cab marker, and keeps requesting the job while none is loaded online. Updates are requested
     * at high accuracy every 1000 ms.
     */
    @Override
    public void onConnected(Bundle bundle) {
        mListener = location -> {
            Location roundedLocation = new Location(location);
            roundedLocation.setLongitude(Utils.roundToFourDigit(location.getLongitude()));
            roundedLocation.setLatitude(Utils.roundToFourDigit(location.getLatitude()));

            bearing = roundedLocation.getBearing();
            currentLocationLatitude = roundedLocation.getLatitude();
            currentLocationLongitude = roundedLocation.getLongitude();
            current = roundedLocation;
            // Fixes before the map is ready still update current, so emitGetJob can use them
            // later, but nothing is drawn.
            if (mMap == null) {
                return;
            }

            addCab();

            if (jobInfo != null) {
                if (jobInfo.getJobStatus().equalsIgnoreCase("arrived") || jobInfo.getJobStatus().equalsIgnoreCase("started")) {
                } else if (jobInfo.getJobStatus().equalsIgnoreCase("onway")) {

                }
            }



            if (!isActiveJob) {
                if (jobInfo == null) {
                    emitGetJob();
                }
            }
            gotoLocation(currentLocationLatitude, currentLocationLongitude, DEFAULT_ZOOM);
        };

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(1000);

        // Without fine or coarse permission the request is skipped with no retry; enableLocation
        // and the permission flow handle asking.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mLocationClient, locationRequest, mListener);
    }

    private void gotoLocation(double currentLocationLatitude, double currentLocationLongitude, float zoom) {
        addCurrentLocationMarker(currentLocationLatitude, currentLocationLongitude);
    }

    /**
     * Clicks are ignored until jobInfo is loaded. For cancel, status and upfront, a press while
     * the socket is offline first marks the stored trip offline, switches to offline mode and
     * re-renders. The rest of the handler then sees that mode.
     */
    @Override
    public void onClick(View v) {
        if (jobInfo != null) {
            switch (v.getId()) {

                // Cancelling needs the server: in offline mode only an error toast is shown, and
                // online it opens the reason dialog, whose choice comes back through
                // onButtonClick.
                case R.id.cancel_job_btn:
                    if (!Utils.isOnline(getContext(), WebIO.getInstance().connected())) {
                        SQLiteDatabaseHandler.getHandler(getContext());
                        SQLiteDatabaseHandler.addOfflineToDB(getContext(), jobInfo.getId(), 1);
                        isActiveJob = true;
                        actionOnCreateTwo(jobInfo, "Offline", jobInfo.getJobStatus());
                    }
                    if (!isActiveJob) {
                        if (jobInfo != null && WebIO.getInstance().connected()) {
                            showJobMainCancelDialog();
                        }
                    } else {
                        Toast.makeText(getContext(), getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
                    }
                    break;
                // The button's current text acts as the step to take: arrived, start trip, end
                // trip or finish only. Each step updates jobInfo and the stored record before
                // contacting the server, or instead of contacting it in offline mode.
                case R.id.job_status_btn:
                    if (!Utils.isOnline(getContext(), WebIO.getInstance().connected())) {
                        SQLiteDatabaseHandler.getHandler(getContext());
                        SQLiteDatabaseHandler.addOfflineToDB(getContext(), jobInfo.getId(), 1);
                        isActiveJob = true;
                        actionOnCreateTwo(jobInfo, "Offline", jobInfo.getJobStatus());
                    }
                    if (isActiveJob || (jobInfo != null && WebIO.getInstance().connected())) {

                        // Arrival stamps the arrived point and stores the trip. Offline it renders
                        // informed locally with the start button; online it notifies the server
                        // and waits for the reply to change the screen.
                        if (jobStatusBtn.getText().toString().equalsIgnoreCase(getString(R.string.arrived))) {
                            jobInfo.setJobLastStatus("onway");
                            jobInfo.setJobStatus("arrived");
                            jobInfo.getTrackInfoJobBean().setJobArrivedBean(getCurrentJobParamsBean());
                            SQLiteDatabaseHandler.getHandler(getContext());
                            SQLiteDatabaseHandler.updateTripToDB(getContext(), jobInfo.getId(), new Gson().toJson(jobInfo, TripInfo.class));
                            if (isActiveJob) {
                                actionOnCreate(jobInfo, "Offline", "informed");
                                jobStatusBtn.setText(getString(R.string.start_trip));
                                jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_red));
                                isJobToStart = true;
                            } else {
                                notifyClient("arrived", jobId, jobInfo.getClientBean().getId());
                            }
                        } else if (jobStatusBtn.getText().toString().equalsIgnoreCase(getString(R.string.start_trip))) {
                            // Starting stamps the started point and stores the trip. Offline it
                            // renders started locally; online it emits the start and the reply
                            // drives changeGUI.
                            jobInfo.setJobLastStatus("arrived");
                            jobInfo.setJobStatus("started");
                            jobInfo.getTrackInfoJobBean().setJobStartedBean(getCurrentJobParamsBean());
                            SQLiteDatabaseHandler.getHandler(getContext());
                            SQLiteDatabaseHandler.updateTripToDB(getContext(), jobInfo.getId(), new Gson().toJson(jobInfo, TripInfo.class));
                            if (isActiveJob) {
                                isJobToStart = false;
                                jobStatusBtn.setText(getString(R.string.end_trip));
                                jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
                                actionOnCreate(jobInfo, "", "started");
                                addToll.setVisibility(View.VISIBLE);
                            } else {
                                jobStartFinish("started", jobId);
                            }
                        } else if (jobStatusBtn.getText().toString().equalsIgnoreCase(getString(R.string.end_trip))) {
                            // Ending needs confirmation; endTripDialog decides between the local
                            // offline fare and the server.
                            endTripDialog();//job finish
                        } else if(jobStatusBtn.getText().toString().equalsIgnoreCase(getString(R.string.finish_only))) {
                            endUpfrontTripDialog();
                        }
                    }
                    break;
                case R.id.call:
                    Utils.call(getContext(), jobInfo.getClientBean().getContactNumber());
                    break;
                case R.id.add_toll:
                    ActivityUtils.startTollActivityResult(MultiDynamicFareDriverOnHisWayFragment.this, jobInfo.getJobType(), jobId);
                    break;
                // The upfront fare screen is refused in offline mode. Online it gets the current
                // toll, wait time, stops and additional stop details, and a successful result
                // triggers a fresh job request in onActivityResult.
                case R.id.up_fornt:
                    if (!Utils.isOnline(getContext(), WebIO.getInstance().connected())) {
                        SQLiteDatabaseHandler.getHandler(getContext());
                        SQLiteDatabaseHandler.addOfflineToDB(getContext(), jobInfo.getId(), 1);
                        isActiveJob = true;
                        actionOnCreateTwo(jobInfo, "Offline", jobInfo.getJobStatus());
                    }
                    if (isActiveJob || (jobInfo != null && WebIO.getInstance().connected())) {
                        if (isActiveJob) {
                            Toast.makeText(getContext(), getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
                            return;
                        }
                        ActivityUtils.startUpDynamicFareResult(MultiDynamicFareDriverOnHisWayFragment.this, jobInfo.getJobType(), mytoll, myWaitTime, myStops, false,jobInfo.getJob().getId(),additionalName,additionalRelation,additionalEscortSign,additionalLoc);
                    }
                    break;
                case R.id.address:
                case R.id.navigation:
                    // Navigates to the destination once the passenger has been informed or later,
                    // otherwise to the pickup point.
                    showNavigationSelectionDialog(hasDestinationAddress() ? jobInfo.getJobDestinationLatitude() : jobInfo.getJobOriginLatitude(), hasDestinationAddress() ? jobInfo.getJobDestinationLongitude() : jobInfo.getJobOriginLongitude());

                    break;
            }
        }
    }

    private void showNavigationSelectionDialog(double latitude, double longitude) {
        // Reports the chosen app back through onGMapClick, onSygicClick, onWazeClick or
        // onCancelButtonClick of this fragment.
        NavigationSelectionDialog.newInstance(this, latitude, longitude).show(getActivity().getSupportFragmentManager(), "navi_dialog");
    }

    @Override
    public void onCancelButtonClick(DialogFragment dialogFragment, View view) {
        dialogFragment.dismiss();
    }

    @Override
    public void onGMapClick(DialogFragment dialogFragment, View view, double latitude, double longitude) {
        dialogFragment.dismiss();

        // The mode=d parameter asks for driving directions, and setPackage below sends the intent
        // only to the Google Maps app.
        String uri = "google.navigation:q=" + latitude + "," + longitude + "&mode=d"; // launch Google Maps app for navigation

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage("com.google.android.apps.maps");
        getActivity().startActivity(intent);
    }

    @Override
    public void onSygicClick(DialogFragment dialogFragment, View view, double latitude, double longitude) {
        dialogFragment.dismiss();

        // This scheme takes longitude before latitude, separated by '|', unlike the other two
        // apps.
        String uri = "com.sygic.aura://coordinate|" + longitude + "|" + latitude + "|show"; // launch SYGIC app for navigation

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        getActivity().startActivity(intent);
    }

    @Override
    public void onWazeClick(DialogFragment dialogFragment, View view, double latitude, double longitude) {
        dialogFragment.dismiss();

        // This scheme takes latitude,longitude in ll and starts navigation at once with
        // navigate=yes.
        String uri = "waze://?ll=" + latitude + "," + longitude + "&navigate=yes";// launch Waze app for navigation


        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        getActivity().startActivity(intent);
    }

    public void showHandsOnAssistanceDialog() {
        DialogFragment dialogFragment = new HandsOnAssistanceFragment();
        dialogFragment.show(getActivity().getSupportFragmentManager(), "handsOnAssistanceFragment");
    }

    /**
     * Asks for confirmation before ending the trip. On OK the job is marked completed with a
     * completed point, the toll, wait time and stops are copied in, and the trip is stored.
     * Offline, the fare is computed locally; with the connection back, the screen waits for the
     * server reply. Without a connection the receipt opens at once. Online, jobFinish emits the
     * completion.
     */
    private void endTripDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        dialogBuilder.setView(dialogView);

        final TextView message = dialogView.findViewById(R.id.message);
        final TextView title = dialogView.findViewById(R.id.title);
        title.setText(getString(R.string.confirmation_required));
        message.setText(getString(R.string.end_trip_resion));

        final Button okkButton = dialogView.findViewById(R.id.ok_btn);
        final Button cancelBtn = dialogView.findViewById(R.id.cancel_btn);
        final AlertDialog alertDialog = dialogBuilder.create();
        // Only the two buttons can close the dialog, so a stray tap cannot skip the decision.
        alertDialog.setCancelable(false);

        cancelBtn.setOnClickListener(view -> alertDialog.dismiss());

        okkButton.setOnClickListener(view -> {
            jobInfo.setJobLastStatus("started");
            jobInfo.setJobStatus("completed");
            jobInfo.getTrackInfoJobBean().setJobCompletedBean(getCurrentJobParamsBean());
            jobInfo.getAdditionalInfoJobBean().setJobTollFee(mytoll);
            // The wait time is truncated to whole minutes for the job record, so 4.7 becomes 4,
            // while jobFinish sends the unrounded value as text.
            jobInfo.getAdditionalInfoJobBean().setAdditionalWaitTime((int) myWaitTime);
            jobInfo.getAdditionalInfoJobBean().setStops(myStops);
            SQLiteDatabaseHandler.getHandler(getContext());
            SQLiteDatabaseHandler.updateTripToDB(getContext(), jobInfo.getId(), new Gson().toJson(jobInfo, TripInfo.class));
            // The saved job is cleared before any sending, so on a later launch the job is not
            // offered again, whatever the outcome of the emit.
            UserData.clearJob(getContext());
            if (isActiveJob) {
                if(Utils.isOnline(getContext(), WebIO.getInstance().connected())) {
                    // Connection back while in offline mode: the fare is computed locally and
                    // isEndPress makes onInformationResponse act on the next reply, which leads to
                    // the receipt or feedback screen.
                    TripDynamicFareCalculation.getOfflineFare(getActivity(), jobInfo);
                    isEndPress = true;
                    alertDialog.dismiss();
                    return;
                }
                TripDynamicFareCalculation.getOfflineFare(getActivity(), jobInfo);
                alertDialog.dismiss();
                ActivityUtils.startReceiptActivity(getContext(), jobInfo.getId());
                getActivity().finish();
                return;
            }
            // A false result means the socket did not accept the emit; the error is shown, but the
            // dialog still closes and the job stays completed in the stored record.
            boolean sent = jobFinish("completed", jobId);
            if (!sent) {
                Utils.showError(getView(), getString(R.string.unable_to_complete_transaction));
            }
            alertDialog.dismiss();
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Confirms ending an upfront-priced trip. It marks the job charged with an upfront track
     * point, stores the extras and upfront flag, clears the saved job, and emits upFrontJobFinish
     * with only the id and location. The dialog closes whether or not the emit was accepted.
     */
    private void endUpfrontTripDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        dialogBuilder.setView(dialogView);

        final TextView message = dialogView.findViewById(R.id.message);
        final TextView title = dialogView.findViewById(R.id.title);
        title.setText(getString(R.string.confirmation_required));
        message.setText(getString(R.string.end_trip_resion));

        final Button okkButton = dialogView.findViewById(R.id.ok_btn);
        final Button cancelBtn = dialogView.findViewById(R.id.cancel_btn);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);

        cancelBtn.setOnClickListener(view -> alertDialog.dismiss());

        okkButton.setOnClickListener(view -> {
    jobInfo.setJobLastStatus("started");
    jobInfo.setJobStatus("charged");
        jobInfo.getTrackInfoJobBean().setJobUpfrontBean(getCurrentJobParamsBean());
    jobInfo.getAdditionalInfoJobBean().setJobTollFee(mytoll);
    jobInfo.getAdditionalInfoJobBean().setAdditionalWaitTime((int) myWaitTime);
    jobInfo.getAdditionalInfoJobBean().setStops(myStops);
    jobInfo.setUpFront(true);
            SQLiteDatabaseHandler.getHandler(getContext());
            SQLiteDatabaseHandler.updateTripToDB(getContext(), jobInfo.getId(), new Gson().toJson(jobInfo, TripInfo.class));
            UserData.clearJob(getContext());

            boolean sent = jobFinishUpFront("upFrontJobFinish", jobInfo.getId());
            if (!sent) {
                Utils.showError(getView(), getString(R.string.unable_to_complete_transaction));
            }else {
                alertDialog.dismiss();
            }
            alertDialog.dismiss();
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Emits a status change with the job id and current location and shows the loader;
     * onInformationResponse closes the loader and applies the returned status.
     */
    private void notifyClient(String jobStatus, String jobId, String cabId) {
        showLoader();
        JSONObject object = new JSONObject();
        try {
            object.put("jobStatus", jobStatus);
            object.put("jobId", jobId);
            object = addLocation(object);
            WebIO.getInstance().emit("dispatchInformationv2", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The toll dialog's result carries a toll string in "data1"; a missing value is stored
        // as "0".
        if (requestCode == AddTollFragment.REQUEST_CODE) {
            toll = data.getStringExtra("data1");
            if (toll == null) {
                toll = "0";
            }
        } else if (requestCode == AddTollActivity.REQUEST_RESULT &&
                resultCode == Activity.RESULT_OK) {
            // The toll screen's values are copied into the job's additional info and stored with
            // addTollToDB. On return, onResume runs setupOfflineOnline, which reads them back into
            // the fields and the stack view.
            double mytoll = data.getDoubleExtra(AddTollActivity.TOLL_KEY, 0);
            int myStops = data.getIntExtra(AddTollActivity.STOPS_KEY, 0);
            double myWaitTime = data.getDoubleExtra(AddTollActivity.WAIT_TIME_KEY, 0);
            relationName = data.getStringExtra(AddTollActivity.NAME);
            relation = data.getStringExtra(AddTollActivity.RELATION);
            stopsDetails = data.getParcelableArrayListExtra(AddTollActivity.STOPS_LOC);
            jobInfo.getAdditionalInfoJobBean().setJobTollFee (mytoll);
            jobInfo.getAdditionalInfoJobBean().setAdditionalWaitTime((int) myWaitTime);
            jobInfo.getAdditionalInfoJobBean().setStops(myStops);
            jobInfo.getAdditionalInfoJobBean().setName(relationName );
            jobInfo.getAdditionalInfoJobBean().setRelation(relation);
            jobInfo.getAdditionalInfoJobBean().setStopDetails(stopsDetails);
            SQLiteDatabaseHandler.getHandler(getContext());
            SQLiteDatabaseHandler.addTollToDB(getContext(), jobInfo.getId(), mytoll, myStops, myWaitTime);
        } else if (requestCode == UpfrontDynamicFareActivity.REQUEST_RESULT && resultCode == Activity.RESULT_OK && jobInfo != null) {
            // After the upfront fare screen succeeds, the dispatch is fetched again, though
            // emitGetJob still needs a location fix.
            emitGetJob();
        }
    }

    /**
     * Emits the start with status, job id and location and returns whether the socket accepted it;
     * a JSON error returns false after the loader was already shown.
     */
    private boolean jobStartFinish(String status, String jobId) {
        showLoader();
        JSONObject object = new JSONObject();
        try {
            object.put("jobStatus", status);
            object.put("jobId", jobId);
            object = addLocation(object);
            return WebIO.getInstance().emit("dispatchInformationv2", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds the completion payload. Stops, toll and wait time are sent as text, so 2 stops, 3.5
     * toll and 4.0 minutes become "2", "3.5" and "4.0". It adds the name, relation, stop details
     * and addon services, then the location, and returns whether the socket accepted the emit.
     */
    private boolean jobFinish(String status, String jobId) {
        showLoader();
        JSONObject object = new JSONObject();
        String stops = String.valueOf(myStops);
        String tool = String.valueOf(mytoll);
        String waitTime = String.valueOf(myWaitTime);
        try {
            object.put("jobStatus", status);
            object.put("jobId", jobId);
            object.put("jobTollFee", tool);
            object.put("stops", stops);
            object.put("additionalWaitTime", waitTime);
            object.put("name", jobInfo.getAdditionalInfoJobBean().getName());
            object.put("relation", jobInfo.getAdditionalInfoJobBean().getRelation());

            // stopDetails is always sent, as an empty array when the job has no stop list.
            JSONArray stopArray = new JSONArray();
            if (jobInfo.getAdditionalInfoJobBean().getStopDetails() != null) {
                for (int i = 0; i < jobInfo.getAdditionalInfoJobBean().getStopDetails().size(); i++) {
                    JSONObject stopobj = new JSONObject();
                    stopobj.put("latitude", jobInfo.getAdditionalInfoJobBean().getStopDetails().get(i).getLatitude());
                    stopobj.put("longitude", jobInfo.getAdditionalInfoJobBean().getStopDetails().get(i).getLongitude());
                    stopobj.put("address", jobInfo.getAdditionalInfoJobBean().getStopDetails().get(i).getAddress());
                    stopArray.put(stopobj);
                }
            }
            object.put("stopDetails", stopArray);

            JSONArray addonservice = new JSONArray();
            StringBuilder strBuilder = new StringBuilder();
            if (jobInfo.getAddonServices() != null) {
                for (int i = 0; i < jobInfo.getAddonServices().size(); i++) {
                    JSONObject addon = new JSONObject();
                    // An addon's id falls back to its _id field when addonId is null or empty.
                    if (jobInfo.getAddonServices().get(i).getAddonId() != null && !jobInfo.getAddonServices().get(i).getAddonId().isEmpty()) {
                        addon.put("addonId", jobInfo.getAddonServices().get(i).getAddonId());
                    } else {
                        addon.put("addonId", jobInfo.getAddonServices().get(i).get_id());
                    }

                    addon.put("quantity", jobInfo.getAddonServices().get(i).getQuantity());
                    addon.put("title", jobInfo.getAddonServices().get(i).getTitle());
                    addon.put("fare", jobInfo.getAddonServices().get(i).getFare());
                    addon.put("total", jobInfo.getAddonServices().get(i).getTotal());
                    addonservice.put(addon);
                }
                // addonServices is added only when at least one addon exists; jobs without addons
                // omit the key.
                if (addonservice.length() > 0) {
                    object.put("addonServices", addonservice);
                    if (strBuilder.length() > 0) {
                        String companyNote = "";
                        if (jobInfo.getNoteInfoJob() != null && jobInfo.getNoteInfoJob().getCompanyNote() != null) {
                            companyNote = jobInfo.getNoteInfoJob().getCompanyNote();
                        }
                        String targetString = "Addon Services";
                        int index = companyNote.indexOf(targetString);

                        if (index != -1) {
                            String beforeText = companyNote.substring(0, index + targetString.length());
                            String afterText = companyNote.substring(index + targetString.length());
                            companyNote = beforeText + "\n" + strBuilder + afterText;

                        } else {
                            companyNote = companyNote + "\n\n" + "Addon Services" + "\n" + strBuilder;
                        }
                        jobInfo.getNoteInfoJob().setCompanyNote(companyNote);

                        JSONObject companyNoteJSONObj = new JSONObject();
                        companyNoteJSONObj.put("companyNote", companyNote);
                        object.put("noteInfoJob", companyNoteJSONObj);
                    }
                }
            }

            // The location is added last, using the same source as the track points, so the
            // payload and the stored completed point describe the same position.
            object = addLocation(object);
            return WebIO.getInstance().emit("dispatchInformationv2", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sends only status, job id and location; the fare extras reach the server through the stored
     * trip, not this payload.
     */
    private boolean jobFinishUpFront(String status, String jobId) {
        showLoader();
        JSONObject object = new JSONObject();
        try {
            object.put("jobStatus", status);
            object.put("jobId", jobId);

            object = addLocation(object);
            return WebIO.getInstance().emit("dispatchInformationv2", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Emits a driver cancellation with the reason and location; jobCancelBy is always "driver"
     * here.
     */
    private void cancelJob(String status, String cancelResion, String jobId, String id) {
        showLoader();
        JSONObject object = new JSONObject();
        try {
            object.put("jobStatus", status);
            object.put("jobCancelReason", cancelResion);
            object.put("jobCancelBy", "driver");
            object.put("jobId", jobId);

            object = addLocation(object);
            WebIO.getInstance().emit("dispatchInformationv2", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads LocationUtils.checkLocationPoints rather than the current field, so it works before
     * the map listener delivers a fix. It adds latitude and longitude to the object it was given
     * and returns that same object.
     */
    private JSONObject addLocation(JSONObject object) throws JSONException {
        Location location = LocationUtils.checkLocationPoints();
        object.put("latitude", location.getLatitude());
        object.put("longitude", location.getLongitude());
        return object;
    }

    /**
     * The loader exists only after onViewCreated, so the emitting methods are called from
     * view-bound actions.
     */
    private void showLoader() {
        loading.show();
    }

    public void showJobMainCancelDialog() {
        // The dialog is told whether the trip has started; unlike other checks here this
        // comparison is case-sensitive, so "Started" counts as not started.
        DialogFragment cancelReason = CancelResionDialog.newInstance(this, jobInfo.getJobStatus().equals("started"));
        cancelReason.show(getActivity().getSupportFragmentManager(), "cancel_Job_dialog");
    }

    public void showJobCancelDialog() {
        // Uses the platform DialogFragment, so its buttons reach the android.app overloads of
        // onCancelButtonClick and onOkButtonClick.
        android.app.DialogFragment dialogFragment = JobCancelDialog.newInstance(this);
        dialogFragment.show(getActivity().getFragmentManager(), "cancel_dialog");
    }

    @Override
    public void onCancelButtonClick(android.app.DialogFragment dialogFragment, View view) {
        dialogFragment.dismiss();
    }

    /**
     * Choosing the do-not-cancel option only closes the dialog. Any other reason emits the
     * cancellation and returns to a fresh main screen at once, without waiting for the reply.
     */
    @Override
    public void onOkButtonClick(android.app.DialogFragment dialogFragment, View view, String cancelResion) {
        if (cancelResion.equalsIgnoreCase(getString(R.string.don_t_cancel_job))) {
            dialogFragment.dismiss();
            return;
        }
        dialogFragment.dismiss();
        cancelJob("driverJobCancelled", cancelResion, jobId, jobInfo.getClientBean().getId());
        // this code will clear backstack of current activity.
        Intent intent = new Intent(getActivity(), MainScreenActivity.class);
        // to clear backstack of my activities
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onRoutingFailure(RouteException e) {

    }

    /**
     * The first call creates the AnimatedMarker with the driver's car icon at the current fix;
     * later calls hand each new fix to the marker to animate toward. The camera follows the fix at
     * the same zoom in both cases.
     */
    private void addCab() {
        MarkerOptions markerOption = new MarkerOptions();
        LatLng current = new LatLng(currentLocationLatitude, currentLocationLongitude);
        if (currentMarker == null) {
            markerOption.position(current);
            markerOption.icon(BitmapDescriptorFactory.fromResource(Utils.getCarDrawable(userProfile.getDriverCar())));
            currentMarker = new AnimatedMarker(mMap.addMarker(markerOption), LocationUtils.convertLATLLNGToLocation(current));
        } else {
            currentMarker.addLocation(LocationUtils.convertLATLLNGToLocation(current));
        }
        if (currentMarker.isAnimationStarted()) {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLocationLatitude, currentLocationLongitude), Utils.getZoomMapPX()));
        } else {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLocationLatitude, currentLocationLongitude), Utils.getZoomMapPX()));
        }
    }

    /**
     * Removes the socket listeners and EventBus registration added in onCreate and releases the
     * location client. It also sets the flags that stop route drawing and further job requests
     * from callbacks that arrive later.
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

    @Override
    public void onRoutingStart() {
    }

    /**
     * Draws the routes for the current phase. The camera fits the first route's bounds, old
     * polylines are removed, and each route is drawn with line width 10 + 3i, so route 0 is 10 and
     * route 1 is 13. Before the job starts, a second request draws the pickup to drop-off leg in
     * the after-start colour.
     */
    @Override
    public void onRoutingSuccess(ArrayList<Route> route, int shortestRouteIndex) {
        if (getActivity() == null || mMap == null) {
            return;
        }
        if (iscall && route.size() > 0) {
            CameraUpdate center = CameraUpdateFactory.newLatLngBounds(route.get(0).getLatLgnBounds(), Utils.getZoomMapPX());
            mMap.animateCamera(center);
            if (polylines.size() > 0) {
                for (Polyline poly : polylines) {
                    poly.remove();
                }
            }

            // A new list is used so only this call's lines are tracked; the chained pickup to
            // drop-off leg is appended to it and removed by the next call.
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
            routeCount++;
            if (!afterJobStarted()) {

                // This leg uses an anonymous listener, so its result is added to the map without
                // camera movement or another chained request.
                LatLng source = getPickUpSource();
                LatLng dest = getDropOffSource();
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
                                if (getActivity() == null || mMap == null) {
                                    return;
                                }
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
                        .key(driver.cab.com.utils.Route.GOOGLE_BROWSER_KEY_NEW)
                        .waypoints(source, dest)
                        .build();

                routing.execute();
                routeCount++;
            }

        }
    }

    /**
     * Destination coordinates once the job has started or been charged, otherwise the pickup.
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
     * True only for started and charged, the states where the trip is heading to the destination.
     */
    private boolean hasDestination() {
        return currentJobState.equalsIgnoreCase("started") ||
                currentJobState.equalsIgnoreCase("charged");
    }

    @Override
    public void onRoutingCancelled() {

    }

    /**
     * Draws the route once per phase, from the driver's position to the pickup before the start or
     * to the drop-off after it. It needs jobInfo and the map, and returns otherwise. On the first
     * call it places the drop-off marker and, before the start, a pickup marker. Later calls move
     * the drop-off marker and, after the start, remove the pickup marker.
     */
    public void createRoute() {

        if (jobInfo == null || mMap == null) {
            return;
        }
        if (isRouteDraw) {
            return;
        }
        MarkerOptions pickupMarkerOptions = new MarkerOptions();
        MarkerOptions dropOffMarkerOptions = new MarkerOptions();

        LatLng source = getCurrentSource();
        LatLng pickUpSource = getPickUpSource();
        LatLng dropOffSource = getDropOffSource();
        if (target == null) {
            dropOffMarkerOptions.position(dropOffSource);
            dropOffMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_dashboard));

            if (!afterJobStarted()) {
                pickupMarkerOptions.position(pickUpSource);
                pickupMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pickup_pin));
                markerOne = mMap.addMarker(pickupMarkerOptions);
            }

            target = mMap.addMarker(dropOffMarkerOptions);
        } else {
            target.setPosition(dropOffSource);
            if (afterJobStarted()) {
                if (markerOne != null) {
                    markerOne.remove();
                }
            }
        }
        // An exact 0 in either coordinate is treated as no fix yet, and the last known location is
        // used instead.
        if (currentLocationLatitude == 0 || currentLocationLongitude == 0) {
            currentLocationLatitude = LocationUtils.getLastKnownLocation(getActivity()).getLatitude();
            currentLocationLongitude = LocationUtils.getLastKnownLocation(getActivity()).getLongitude();
        }

        Routing routing = new Routing.Builder()
                .travelMode(AbstractRouting.TravelMode.DRIVING)
                .withListener(this)
                .alternativeRoutes(false)
                .key(driver.cab.com.utils.Route.GOOGLE_BROWSER_KEY_NEW)
                .waypoints(new LatLng(currentLocationLatitude, currentLocationLongitude), afterJobStarted() ? dropOffSource : pickUpSource)
                .build();
        routing.execute();

        // Set right after the request is sent, not on success, so a failed routing call is not
        // retried until changeGUI clears the flag.
        isRouteDraw = true;
    }

    /**
     * Reads the status stored in jobInfo, not currentJobState, so routing follows the data even
     * when the last render used a different state.
     */
    private boolean afterJobStarted() {
        return jobInfo.getJobStatus().equalsIgnoreCase("started") || jobInfo.getJobStatus().equalsIgnoreCase("charged");
    }

    /**
     * Keeps the map, turns off the compass and tilt gestures, and applies the app style. It then
     * connects the location client, whose onConnected starts the location updates that drive the
     * cab marker and job requests.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.getUiSettings().setCompassEnabled(false);
        mMap.getUiSettings().setTiltGesturesEnabled(false);
        MapUtils.setMapStyle(mMap);
        mLocationClient = new GoogleApiClient.Builder(getContext())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        mLocationClient.connect();

        enableLocation();
    }

    /**
     * Shows the driver's position through the base fragment's handler only when a location
     * permission is held and the view still exists; otherwise it asks for fine location.
     */
    private void enableLocation() {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    87);
        } else if (mMap != null && getView() != null) {

            myLocationHandler.setMap(mMap);
            myLocationHandler.showMyLocation(false);
        }
    }

    /**
     * Reason dialog callback. Any reason other than the do-not-cancel option emits a driver
     * cancellation and stays on screen; the reply then reaches onInformationResponse, which opens
     * the main screen when the dispatch status is cancelled.
     */
    @Override
    public void onButtonClick(DialogFragment dialogFragment, View view, String cancelResion, boolean reassign) {
        if (cancelResion.equalsIgnoreCase(getString(R.string.don_t_cancel_job))) {
            dialogFragment.dismiss();
            return;
        }
        dialogFragment.dismiss();
        cancelJob("driverJobCancelled", cancelResion, jobId, jobInfo.getClientBean().getId());
    }

    private void addCurrentLocationMarker(double currentLocationLatitude, double currentLocationLongitude) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView, since the view they point to is
        // being destroyed.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new visit starts without a pending offline end, and the stored trip is re-read, so
        // results from screens launched here take effect.
        isEndPress = false;
        setupOfflineOnline();
    }

    /**
     * Implemented by the host activity to show the en route or on trip title; if it is missing,
     * titles are simply not updated.
     */
    public interface OnTitleChange {
        public void onTitleChange(String title);
    }

    /**
     * Deletes the stored trip and its trail for the loaded job; it reads jobInfo's id, so it must
     * run only after a job is loaded.
     */
    public void clearDataBase() {
        SQLiteDatabaseHandler.getHandler(getContext());
        SQLiteDatabaseHandler.deleteTripFromDB(getActivity(), jobInfo.getId());
        SQLiteDatabaseHandler.deleteTripTrailFromDB(getActivity(), jobInfo.getId());
    }
}
