/*
 * Drives the driver's screen for one dispatched job on a map, from heading to pickup through the
 * end of the trip. The job comes either from a getDispatchInformationv2 reply or from the local
 * SQLite trip record, which is used when that record is flagged offline or there is no internet.
 * actionOnCreate or actionOnCreateTwo then render it for its status. The status button is read by
 * its own label: it stamps times and positions into jobInfo, saves them, and then either emits
 * dispatchInformationv2 or, in offline mode, updates the screen itself. Fused location fixes move
 * the cab marker and trigger route drawing, which isRouteDraw gates.
 */
package driver.cab.com.ui.fragments;

import android.Manifest;
import android.app.Activity;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.adapter.StackAdapter;
import driver.cab.com.calculations.JobCalculation;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.database.TripObject;
import driver.cab.com.communication.models.AssignDriverModel;
import driver.cab.com.communication.models.CancelTripObject;
import driver.cab.com.communication.models.JobInfo;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.communication.response.CompanyJobResponse;
import driver.cab.com.dialog.AddTollFragment;
import driver.cab.com.dialog.CancelDropResionDialog;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.CustomDialogForTab;
import driver.cab.com.dialog.JobCancelDialog;
import driver.cab.com.dialog.NavigationSelectionDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.event.CancelDialog;
import driver.cab.com.event.RefreshSocketStatus;
import driver.cab.com.event.SendMessage;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.AddTollActivity;
import driver.cab.com.ui.CompanyDriverOnWayActivity;
import driver.cab.com.ui.MainScreenActivity;
import driver.cab.com.ui.ODOMeterReadingActivity;
import driver.cab.com.ui.UpFrontPaymentActivity;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.AnimatedMarker;
import driver.cab.com.utils.DateUtils;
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

/**
 * Serves as the listener for its own views, the Google API client, route requests, the follow
 * checkbox, the map callback and four dialog callback interfaces. The shared fields below
 * therefore carry state between socket replies, dialogs and location fixes, and all of these touch
 * jobInfo, which may still be null before the first fetch or database load.
 */
public class MultiCompanyDriverOnHisWayFragment extends BaseLocationFragment implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, RoutingListener, CompoundButton.OnCheckedChangeListener, GoogleApiClient.OnConnectionFailedListener, JobCancelDialog.JobCancelDialogClickListener, CancelResionDialog.CancelResionDialogClickListener, OnMapReadyCallback,NavigationSelectionDialog.NavigationSelectionDialogClickListener, CancelDropResionDialog.CancelDropResionDialogClickListener {
    public static final String TAG = "driver.cab.com.ui.fragments.MultiCompanyDriverOnHisWayFragment";
    /**
     * Matched in onRequestPermissionsResult, where exactly one granted result re-runs
     * enableLocation.
     */
    private static final int REQUEST_CODE_LOCATION = 7644;
    /**
     * Request code handed to the Play Services error dialog that servicesOK shows for a
     * recoverable error.
     */
    private static final int DIALOG_REQUEST = 9001;
    /**
     * Passed by the location listener to gotoLocation.
     */
    private static final float DEFAULT_ZOOM = 16f;

    /**
     * Five entries, so route i takes COLORS[i % 5]: route 0 and route 5 share an entry. Used once
     * the job has started and for the pickup-to-dropoff leg drawn before the start.
     */
    private static final int[] COLORS = new int[]{R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary};

    /**
     * Same five-slot cycle as COLORS, used for the cab-to-pickup leg before the job has started.
     */
    private static final int[] COLORS_2 = new int[]{R.color.bt_text_blue, R.color.bt_text_blue, R.color.bt_text_blue, R.color.bt_text_blue, R.color.bt_text_blue};
    /**
     * Intent extra that onCreate reads from the host activity to learn which job this screen
     * shows.
     */
    public static final String KEY_JOB_ID = "jobId";

    /**
     * Request code for the permission request in requestLocationPermissions; a grant under it
     * leads to servicesCalling and so to map setup.
     */
    private final int PERMISSIONS_REQUEST_LOCATION = 126;
    private View call;
    /**
     * Toll, stop count and wait time for this trip. They are loaded from the trip record in
     * setupOfflineOnline, replaced by the toll screen's result, copied into jobInfo when the trip
     * ends, and sent by jobFinish.
     */
    private double mytoll;
    private int myStops;
    private double myWaitTime;
    /**
     * Created on the first fix in addCab; later fixes are appended to it instead of adding new
     * markers.
     */
    private AnimatedMarker currentMarker;
    /**
     * Latest fused fix, written by the listener built in onConnected. Both stay 0.0 until the
     * first fix arrives, and createRoute uses them as the route origin.
     */
    private double currentLocationLatitude, currentLocationLongitude;
    /**
     * Dropoff marker. createRoute adds it once and afterwards only moves it.
     */
    private Marker target;
    private TextView cancelJobBtn;
    private CircleImageView pic;
    private LinearLayout buttonLayout;
    private double longitude;
    private Location current;
    private GoogleMap mMap;
    private JobInfo jobInfo;
    private LinearLayout lableLayout;
    private double latitude;
    /**
     * Pickup marker, added only while the job has not started and removed by createRoute once it
     * has.
     */
    private Marker markerOne = null;
    /**
     * onRoutingSuccess draws only while this is true; onDestroy clears it so route results that
     * arrive late are dropped.
     */
    private Boolean iscall = true;
    AlertDialog alertDialog;
    /**
     * Set the first time a "completed" status is rendered. On any later render the activity is
     * asked to finish before the next screen is launched again.
     */
    private boolean iscallcompleted = false;
    private TextView upFornt;
    private TextView upforntLable;
    /**
     * Progress dialog made in onViewCreated. showLoader opens it before each emit and the socket
     * listeners dismiss it, so it must exist before any emit.
     */
    private Progress loading = null;
    private CheckBox checkBox;
    private boolean isJobToStart = true;
    private ImageButton myLocation;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the fragment. Socket
     * listeners post through it so that view work runs on that thread.
     */
    private Handler mHandler = new Handler();
    private TextView jobStatusBtn;
    /**
     * Guards against sending the end of the trip twice. It is set before jobFinishUpFront, cleared
     * when an emit fails, and cleared when onInformationResponse handles a reply.
     */
    private boolean isCancel;
    /**
     * Lets onInformationResponse process replies for an offline-mode job after its fare was
     * computed while online. onResume resets it.
     */
    private boolean isEndPress = false;
    private GoogleApiClient mLocationClient;
    private TextView etTime;
    private TextView caBNo;
    private View addToll;
    private TextView name;
    private TextView notes;
    private User user;

    /**
     * Location callback built in onConnected; onDestroyView releases it together with
     * mLocationClient.
     */
    private LocationListener mListener;
    private TextView address;
    /**
     * Read from the intent in onCreate. It keys the local trip record and the socket payloads,
     * which is why it is available before jobInfo loads.
     */
    private String jobId;
    /**
     * Status last passed to actionOnCreate or actionOnCreateTwo, starting at "onway".
     * hasDestination and hasDestinationAddress read it, and it can differ from jobInfo's own
     * status.
     */
    private String currentJobState = "onway";

    @BindView(R.id.stack_view)
    ListView stackView;
    /**
     * Rows for wait, toll and stops. The same list object is handed to stackAdapter, so it is
     * cleared and refilled in place; replacing it would leave the adapter on the old list.
     */
    List<StackItems> stackItems = new ArrayList<>();
    @BindView(R.id.stack_view_layout)
    LinearLayout stackViewLayout;
    StackAdapter stackAdapter;
    private TextView dropTripBtn;
    /**
     * Text from the toll dialog result, with "0" when the extra is missing.
     */
    private String toll = "0";
    /**
     * Offline-mode flag. It is loaded from the trip record through Utils.getOffline and set when a
     * button is pressed without a connection. While it is true, status changes stay local, ending
     * computes the fare through JobCalculation, and cancel, drop and up-front are refused.
     */
    boolean isActiveJob;
    /**
     * True between onStart and onStop; showCancelTripDialog shows its dialog only while this
     * holds.
     */
    private boolean isActivityOnTop = false;
    /**
     * When true, addCab keeps the camera on the cab at every fix. onCheckedChanged mirrors the
     * checkbox into it and onResume re-checks the box.
     */
    private boolean isNavigaionCheck = true;
    /**
     * Once polylines are drawn, createRoute stops requesting routes and onRoutingSuccess ignores
     * results. Status changes clear it so the next createRoute draws the route for the new leg.
     */
    private boolean isRouteDraw;
    private View mainName;
    boolean isStart = false;


    /**
     * Compares ids without regard to case. A null trip gives false, and any exception from the
     * stored id, such as a NullPointerException for a null id, is caught and also gives false.
     */
    public static boolean haveSameJOb(TripObject tripObject, String jobId) {
        if (tripObject == null) {
            return false;
        }
        try {
            return tripObject.getJobId().equalsIgnoreCase((jobId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The stored trip when it shows no fare (display mode "none"), which ends on the finish
     * confirmation as on Active trips and the trips route; null for any other trip.
     */
    private TripInfo noFareTrip() {
        // Looks the record up by jobInfo's id, so jobInfo must already be set, and parses its
        // stored JSON into the dynamic-fare TripInfo model.
        TripObject stored = SQLiteDatabaseHandler.getTripFromDB(getContext(), jobInfo.getId());
        TripInfo trip = stored == null ? null : new Gson().fromJson(stored.getJobInfo(), TripInfo.class);
        // "none".equalsIgnoreCase(null) is false, so a trip with no display mode yields null, as
        // does a missing record.
        return trip != null && "none".equalsIgnoreCase(trip.getDisplayMode()) ? trip : null;
    }

    /**
     * Only logs the reply to the markActiveJob emit from markTripAsActive.
     */
    private FixBugListener markActiveListener = new FixBugListener() {
        @Override
        public void call(final String args) {
            Utils.print("markActiveJob:" + args);

        }
    };

    /**
     * Applies the jobStatus from a successful dispatchInformationv2 reply. For a route that is
     * already drawn, isRouteDraw is cleared only after actionOnCreate has run createRoute, so the
     * new leg appears at the next location fix.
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
            // Sets the end-trip label before actionOnCreate runs; that method sets the same label
            // again for "started".
            isJobToStart = false;
            jobStatusBtn.setText(getString(R.string.end_trip));
            if (jobInfo.getJobType().equalsIgnoreCase("cooperate")) {
                jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.greenbig));
            } else {
                jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_orange));
            }
            actionOnCreate(jobInfo, "", "started");
            isRouteDraw = false;
            // Toll entry opens once the trip is under way. The up-front button is hidden for
            // signature-only jobs.
            addToll.setVisibility(View.VISIBLE);
            if (jobInfo.isTakeSignaturesOnly()) {
                upFornt.setVisibility(View.GONE);
            } else {
                upFornt.setVisibility(View.VISIBLE);
            }
        } else if (status.equalsIgnoreCase("charged")) {
            // "charged" goes through actionOnCreate, which also clears the toll, wait and stops
            // rows.
            actionOnCreate(jobInfo, "", "charged");
        } else if (status.equalsIgnoreCase("completed") || status.equalsIgnoreCase("finished")) {
            dropTripBtn.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.GONE);
        } else {
            dropTripBtn.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Reply to driverAssignedJob. The loader is dismissed on both outcomes; success shows the
     * server message and backs out of the screen, failure shows the message as an error.
     */
    private FixBugListener assignDriverListner = new FixBugListener() {
        @Override
        public void call(final String args) {
            Utils.print("driverAssignedJob: " + args);
            final CommonResponse commonResponse = new Gson().fromJson(args, CommonResponse.class);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (commonResponse.isSuccess()) {
                        if (loading != null) {
                            loading.dismiss();
                        }
                        Toast.makeText(getContext(), "" + commonResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        getActivity().onBackPressed();
                    } else {
                        if (loading != null) {
                            loading.dismiss();
                        }
                        Utils.showError(getView(), commonResponse.getMessage());
                    }
                }
            });
        }
    };
    /**
     * Reply to getDispatchInformationv2, which emitGetJob sends. The server job is merged with any
     * locally stored copy so that readings and stamps taken offline survive a refetch, and the
     * merged job is then rendered.
     */
    private FixBugListener jobInfoListener = new FixBugListener() {
        @Override
        public void call(final String args) {
            Utils.print("getDispatchInformationv2: " + args);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        final CompanyJobResponse jobResponse = new Gson().fromJson(args, CompanyJobResponse.class);
                        if (jobResponse.isSuccess()) {
                            // Replaces the whole jobInfo, so any field not restored below takes
                            // the server's value.
                            MultiCompanyDriverOnHisWayFragment.this.jobInfo = (jobResponse.getDispatch());
                            SQLiteDatabaseHandler.getHandler(getContext());
                            if (MultiCompanyDriverOnHisWayFragment.this.jobInfo != null) {
                                TripObject tripObject = SQLiteDatabaseHandler.getTripFromDB(getContext(), (jobInfo.getId()));
                                if (tripObject != null && haveSameJOb(tripObject, jobInfo.getId())) {
                                    JobInfo jobInfoLocal = new Gson().fromJson(tripObject.getJobInfo(), JobInfo.class);
                                    // An odometer reading taken locally wins whenever it is
                                    // non-empty, because such readings are only stored on the
                                    // device until the job ends.
                                    if (jobInfoLocal.getOdometerStart() != null && jobInfoLocal.getOdometerStart().length() > 0) {
                                        MultiCompanyDriverOnHisWayFragment.this.jobInfo.setOdometerStart((jobInfoLocal.getOdometerStart()));
                                    }
                                    if (jobInfoLocal.getOdometerStop() != null && jobInfoLocal.getOdometerStop().length() > 0) {
                                        MultiCompanyDriverOnHisWayFragment.this.jobInfo.setOdometerStop((jobInfoLocal.getOdometerStop()));
                                    }

                                    // Coordinates are read as [longitude, latitude]: coords
                                    // [-73.9, 40.7] gives lat 40.7 and lon -73.9. A server stamp
                                    // with latitude 0 falls back to the local stamp. The same rule
                                    // applies to the arrived, started and completed stamps below.
                                    if (jobInfo.getAcceptedBean() != null && jobInfo.getAcceptedBean().getCoords().get(1) != 0) {
                                        jobInfo.setJobAceptedlat(jobInfo.getAcceptedBean().getCoords().get(1));
                                        jobInfo.setJobAceptedlon(jobInfo.getAcceptedBean().getCoords().get(0));
                                        jobInfo.setJobAceptedTime((jobInfo.getAcceptedBean().getTime()));
                                    } else {
                                        jobInfo.setJobAceptedlat((jobInfoLocal.getJobAceptedlat()));
                                        jobInfo.setJobAceptedlon((jobInfoLocal.getJobAceptedlon()));
                                        jobInfo.setJobAceptedTime((jobInfoLocal.getJobAceptedTime()));
                                    }

                                    if (jobInfo.getArrivedBean() != null && jobInfo.getArrivedBean().getCoords().get(1) != 0) {
                                        jobInfo.setJobArrivedlat(jobInfo.getArrivedBean().getCoords().get(1));
                                        jobInfo.setJobArrivedlon(jobInfo.getArrivedBean().getCoords().get(0));
                                        jobInfo.setJobArrivedTime(jobInfo.getArrivedBean().getTime());
                                    } else {
                                        jobInfo.setJobArrivedlat((jobInfoLocal.getJobArrivedlat()));
                                        jobInfo.setJobArrivedlon((jobInfoLocal.getJobArrivedlon()));
                                        jobInfo.setJobArrivedTime((jobInfoLocal.getJobArrivedTime()));
                                    }

                                    if (jobInfo.getStartedBean() != null && jobInfo.getStartedBean().getCoords().get(1) != 0) {
                                        jobInfo.setJobStartlat(jobInfo.getStartedBean().getCoords().get(1));
                                        jobInfo.setJobStartlon(jobInfo.getStartedBean().getCoords().get(0));
                                        jobInfo.setJobStartTime(jobInfo.getStartedBean().getTime());
                                    } else {
                                        jobInfo.setJobStartlat((jobInfoLocal.getJobStartlat()));
                                        jobInfo.setJobStartlon((jobInfoLocal.getJobStartlon()));
                                        jobInfo.setJobStartTime((jobInfoLocal.getJobStartTime()));
                                    }
                                    if (jobInfo.getCompletedBean() != null && jobInfo.getCompletedBean().getCoords().get(1) != 0) {
                                        jobInfo.setJobCompletedlat(jobInfo.getCompletedBean().getCoords().get(1));
                                        jobInfo.setJobCompletedlon(jobInfo.getCompletedBean().getCoords().get(0));
                                        jobInfo.setJobCompletedTime(jobInfo.getCompletedBean().getTime());
                                    } else {
                                        jobInfo.setJobCompletedlat(jobInfoLocal.getJobCompletedlat());
                                        jobInfo.setJobCompletedlon(jobInfoLocal.getJobCompletedlon());
                                        jobInfo.setJobCompletedTime(jobInfoLocal.getJobCompletedTime());
                                    }

                                } else {
                                    jobInfo.setJobAceptedlat(LocationUtils.checkLocationPoints().getLatitude());
                                    jobInfo.setJobAceptedlon(LocationUtils.checkLocationPoints().getLongitude());
                                    jobInfo.setJobAceptedTime(DateTime.now().toString());
                                    jobInfo.setJobLastStatus("callRequestPermission");
                                    jobInfo.setJobStatus("onway");
                                    SQLiteDatabaseHandler.getHandler(getContext());
                                    SQLiteDatabaseHandler.addTripToDB(getContext(), jobInfo.getId(), new Gson().toJson(jobInfo, JobInfo.class));
                                    if (jobInfo.isTakeSignaturesOnly()) {
                                        Intent intent = new Intent(getActivity(), ODOMeterReadingActivity.class);
                                        intent.putExtra("tag", "START");
                                        intent.putExtra("bool", false);
                                        startActivityForResult(intent, 176);

                                    }
                                }
                                // Renders the job for its status, which after the branch above is
                                // "onway" for a new trip.
                                actionOnCreate(MultiCompanyDriverOnHisWayFragment.this.jobInfo, jobResponse.getMessage(), MultiCompanyDriverOnHisWayFragment.this.jobInfo.getJobStatus());
                            } else {
                                SQLiteDatabaseHandler.getHandler(getContext());
                                SQLiteDatabaseHandler.deleteTripFromDB(getActivity(), jobId);
                                SQLiteDatabaseHandler.deleteTripTrailFromDB(getActivity(), jobId);
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }
                        } else {
                            // A failure whose message mentions "cancelled" removes the local
                            // records and shows a blocking dialog whose OK closes the screen; any
                            // other failure shows a toast.
                            if (jobResponse.getMessage().contains("cancelled")) {
                                SQLiteDatabaseHandler.getHandler(getContext());
                                SQLiteDatabaseHandler.deleteTripFromDB(getActivity(), jobId);
                                SQLiteDatabaseHandler.deleteTripTrailFromDB(getActivity(), jobId);
                                tripCancelDialog("Trip Cancelled", jobResponse.getMessage());
                            } else {
                                Toast.makeText(getContext(), jobResponse.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (JsonSyntaxException ex) {
                        ex.printStackTrace();
                    }

                }
            });
        }
    };
    /**
     * Reply to dropTripv2. The loader is dismissed. On success the local trip is cleared and the
     * screen closed; otherwise the message is shown.
     */
    private FixBugListener onDropTripListener = new FixBugListener() {
        @Override
        public void call(String args) {
            final String result = args;
            Utils.print("dropTripv2: " + result);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    CommonResponse commonResponse = new Gson().fromJson(result, CommonResponse.class);
                    if (loading != null) {
                        loading.dismiss();
                    }
                    if (commonResponse.isSuccess()) {
                        Toast.makeText(getContext(), commonResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        // clearDataBase reads jobInfo's id, so jobInfo must be set by the time a
                        // drop reply arrives.
                        clearDataBase();
                        getActivity().finish();
                    } else {
                        Utils.showError(getView(), commonResponse.getMessage());
                    }
                }
            });
        }
    };
    /**
     * Reply to every dispatchInformationv2 emit: notifyClient, jobStartFinish, jobFinish,
     * cancelJob and jobFinishUpFront. The loader is dismissed and trip history refreshed for each
     * reply.
     */
    private FixBugListener onInformationResponse = new FixBugListener() {
        @Override
        public void call(final String args) {
            Utils.print("dispatchInformationv2111:" + args);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Utils.print("dispatchInformationv2:" + args);
                    boolean successfully;
                    String message;
                    if (loading != null) {
                        loading.dismiss();
                    }
                    Utils.refreshTripHistory();
                    // The reply is acted on only for a "charged" local status, after an end press,
                    // or outside offline mode. Example: an offline-mode job at "started" with no
                    // end press gets past this point with nothing further done.
                    if (jobInfo.getJobStatus().equalsIgnoreCase("charged") || isEndPress || !isActiveJob) {
                        isCancel = false;
                        if (getActivity() != null) {
                            final JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(args);
                                successfully = jsonObject.getBoolean("success");
                                message = jsonObject.getString("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return;
                            }
                            if (loading != null) {
                                loading.dismiss();
                            }
                            if (successfully) {
                                final String jobStatus;
                                try {
                                    // The payload is parsed again to read dispatch.jobStatus; a
                                    // reply without a dispatch object or without that key returns
                                    // here without changing the screen.
                                    final JSONObject jsonResponse = new JSONObject(args);
                                    successfully = jsonResponse.getBoolean("success");
                                    message = jsonResponse.getString("message");
                                    jsonResponse.optString("jobTag");
                                    final JSONObject dispatchObject = jsonResponse.getJSONObject("dispatch");
                                    jobStatus = dispatchObject.getString("jobStatus");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    return;
                                }
                                changeGUI(jobStatus);
                                // The next screen is chosen in this order: the finish confirmation
                                // for a no-fare trip, the signature screen for signature-only
                                // jobs, otherwise the receipt. The same choice is repeated in
                                // actionOnCreate, actionOnCreateTwo, endTripDialog and
                                // onActivityResult.
                                if (jobStatus.equalsIgnoreCase("completed")) {
                                    UserData.clearHandsOnAssistFlag(getContext());
                                    TripInfo noFare = noFareTrip();
                                    if (noFare != null) {
                                        ActivityUtils.startFinishConfirmationActivity(getContext(), jobInfo.getId(), noFare.getJobType(), noFare.getCopay(), noFare.isOdometer());
                                    } else if (jobInfo.isTakeSignaturesOnly()) {
                                        ActivityUtils.startCompanySignatureActivity(getContext(), jobId, jobInfo.getJobType(), jobInfo.getCopay());
                                    } else {
                                        ActivityUtils.startCompanyReceiptActivity(getContext(), jobId, jobInfo.getJobType());
                                    }

                                    getActivity().finish();
                                } else if (jobStatus.equalsIgnoreCase("finished")) {
                                    // Only the database rows are removed, so jobInfo is still
                                    // readable for the feedback screen's arguments.
                                    clearDataBase();
                                    ActivityUtils.startFeedBackActivity(getActivity(), jobInfo.getId(), jobInfo.getJobPaymentType(), jobInfo.getJobFee(), getResources().getString(R.string.despatch_phone_number), jobInfo.getJobType(), jobInfo.getTrackId(), jobInfo.getCreated());
                                    getActivity().finish();
                                } else if (jobStatus.equalsIgnoreCase("cancelled")) {
                                    clearDataBase();
                                    // NEW_TASK together with CLEAR_TASK starts the main screen on
                                    // an emptied task, so Back does not return to this job.
                                    final Intent intent = new Intent(getActivity(), MainScreenActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                            } else {
                                // Same handling as the failed fetch reply: a "cancelled" message
                                // clears the local records and shows the blocking dialog.
                                if (message.contains("cancelled")) {
                                    SQLiteDatabaseHandler.getHandler(getContext());
                                    SQLiteDatabaseHandler.deleteTripFromDB(getActivity(), jobId);
                                    SQLiteDatabaseHandler.deleteTripTrailFromDB(getActivity(), jobId);
                                    tripCancelDialog("Trip Cancelled", message);
                                } else {
                                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                                }
                            }
                            if (loading != null) {
                                loading.dismiss();
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * Renders the screen for jobStatus, reading the job itself from the jobInfo field. It is used
     * for online jobs and for offline rendering on a device without internet; actionOnCreateTwo
     * covers offline mode.
     */
    private void actionOnCreate(JobInfo info, String message, String jobStatus) {
        if (jobInfo.getJobType().equalsIgnoreCase("cooperate")) {
            jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.greenbig));
        }
        // Notes are offered only on signature-only jobs that have hands-on assistance or non-empty
        // combined notes.
        if (jobInfo.isTakeSignaturesOnly()) {
            if (jobInfo.isHandsOnAssistance() || (jobInfo.getCombineNotes() != null && jobInfo.getCombineNotes().length() > 0)) {
                notes.setVisibility(View.VISIBLE);
            } else {
                notes.setVisibility(View.GONE);
            }
        } else {
            notes.setVisibility(View.GONE);
        }

        // The cast requires the host to be a CompanyDriverOnWayActivity, or it throws
        // ClassCastException. Offline mode also hides the up-front and cancel buttons.
        if (isActiveJob) {
            ((CompanyDriverOnWayActivity) getContext()).showOfflineIndicator();
            upFornt.setVisibility(View.GONE);
            cancelJobBtn.setVisibility(View.GONE);
        } else {
            ((CompanyDriverOnWayActivity) getContext()).goneOfflineIndicator();

        }
        // Stored before the status branches, so hasDestination and hasDestinationAddress already
        // reflect the new status when the button handlers or createRoute run.
        currentJobState = jobStatus;
        if (jobInfo.getPriorityClient() != null) {
            name.setText(Utils.everyFirstLetterOfWordCap(jobInfo.getPriorityClient().getDisplayName()));
        } else {
            name.setText("N/A");
        }
        address.setText(jobInfo.getJobOriginAddress());
        caBNo.setVisibility(View.VISIBLE);
        // A schedule time that fails to format is logged, and the label keeps whatever text it
        // had.
        try {
            if (jobInfo.getScheduleTime() != null) {
                caBNo.setText("Pickup ( " + DateUtils.standardFormat(jobInfo.getScheduleTime()) + " )");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (jobStatus.equalsIgnoreCase("arrived")) {
            isJobToStart = true;
            jobStatusBtn.setText(R.string.start_trip);
            jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_red));
            caBNo.setVisibility(View.VISIBLE);
            dropTripBtn.setVisibility(View.GONE);
            address.setText(jobInfo.getJobOriginAddress());
        } else if (jobStatus.equalsIgnoreCase("wait")
                || jobStatus.equalsIgnoreCase("informed")) {
            isJobToStart = true;
            jobStatusBtn.setText(R.string.start_trip);
            jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_red));
            caBNo.setVisibility(View.VISIBLE);
            dropTripBtn.setVisibility(View.GONE);
            address.setText(jobInfo.getJobOriginAddress());
        } else if (jobStatus.equalsIgnoreCase("started")
                || jobStatus.equalsIgnoreCase("charged")) {
            mainName.setVisibility(View.GONE);
            isJobToStart = false;
            caBNo.setVisibility(View.GONE);
            cancelJobBtn.setVisibility(View.GONE);
            dropTripBtn.setVisibility(View.GONE);
            jobStatusBtn.setText(R.string.end_trip);
            if (jobInfo.getJobType().equalsIgnoreCase("cooperate")) {
                jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.greenbig));
            } else {
                jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_orange));
            }
            address.setText(jobInfo.getJobDestinationAddress());
            addToll.setVisibility(View.VISIBLE);
            if (!isActiveJob) {
                upFornt.setVisibility(View.VISIBLE);
            }
            // Charged trips drop the toll, wait and stops rows and zero those values in jobInfo.
            if (jobStatus.equalsIgnoreCase("charged")) {
                stackVisiblityGone();
            }
        } else if (jobStatus.equalsIgnoreCase("jobFinish")) {
            caBNo.setVisibility(View.GONE);
            dropTripBtn.setVisibility(View.GONE);
            final Intent intent;
            intent = new Intent(getActivity(), MainScreenActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();

        } else if (jobStatus.equalsIgnoreCase("completed")) {
            if (iscallcompleted && getActivity() != null) {
                getActivity().finish();
            }
            iscallcompleted = true;
            UserData.clearHandsOnAssistFlag(getContext());
            TripInfo noFare = noFareTrip();
            if (noFare != null) {
                ActivityUtils.startFinishConfirmationActivity(getContext(), jobInfo.getId(), noFare.getJobType(), noFare.getCopay(), noFare.isOdometer());
            } else if (jobInfo.isTakeSignaturesOnly()) {
                ActivityUtils.startCompanySignatureActivity(getContext(), jobId, jobInfo.getJobType(), jobInfo.getCopay());
            } else {
                ActivityUtils.startCompanyReceiptActivity(getContext(), jobId, jobInfo.getJobType());
            }
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (jobStatus.equalsIgnoreCase("driverJobCancelled")) {
            dropTripBtn.setVisibility(View.GONE);
            final Intent intent;
            intent = new Intent(getActivity(), MainScreenActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        }

        // Runs after the branches so that signature-only jobs never show the up-front button,
        // whatever the status set.
        if (jobInfo.isTakeSignaturesOnly()) {
            upFornt.setVisibility(View.GONE);
        }

        // Up-front jobs replace the status label with finish-only, which onClick routes to
        // endUpfrontTripDialog. The fee must be numeric text, since Double.parseDouble throws on
        // null or anything else.
        if (jobInfo.isUpFront()) {
            lableLayout.setVisibility(View.VISIBLE);
            upforntLable.setText("$" + Utils.roundTwoDigits(Double.parseDouble(jobInfo.getJobFee())));
            jobStatusBtn.setText(R.string.finish_only);
            if (jobInfo.getJobType().equalsIgnoreCase("cooperate")) {
                jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.greenbig));
            } else {
                jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_orange));
            }
            dropTripBtn.setVisibility(View.GONE);
            upFornt.setVisibility(View.GONE);
            addToll.setVisibility(View.GONE);

        }
        // Shown for every status and hidden again just below when the status is "pending".
        buttonLayout.setVisibility(View.VISIBLE);
        if (jobStatus.equalsIgnoreCase("pending")) {
            buttonLayout.setVisibility(View.GONE);
            dropTripBtn.setVisibility(View.GONE);
            showDialog("Job Status is Pending on Server!", "pending");
        }
        // Does nothing until both jobInfo and the map exist; after that it updates the markers
        // and, if isRouteDraw is clear, requests a route.
        createRoute();


    }

    /**
     * Clears the rows and zeroes the values in jobInfo only. mytoll, myStops, myWaitTime and the
     * stored record keep their values.
     */
    private void stackVisiblityGone() {
        stackItems.clear();
        stackViewLayout.setVisibility(View.GONE);
        jobInfo.setJobTollFee(0.0);
        jobInfo.setAdditionalWaitTime(0.0);
        jobInfo.setStops(0);
    }

    /**
     * Offline-mode counterpart of actionOnCreate. It always shows the offline indicator, puts the
     * internal code before the client name, and sets the schedule text only when it is non-empty.
     * Home is reached on "finished" instead of "jobFinish", and "driverJobCancelled" also clears
     * the saved job.
     */
    private void actionOnCreateTwo(JobInfo info, String message, String jobStatus) {
        currentJobState = jobStatus;
        if (jobInfo.getJobType().equalsIgnoreCase("cooperate")) {
            jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.greenbig));
        }

        if (jobInfo.getPriorityClient() != null) {
            name.setText(jobInfo.getInternalCode() + Utils.everyFirstLetterOfWordCap(jobInfo.getPriorityClient().getDisplayName()));
        } else {
            name.setText("N/A");
        }
        address.setText(jobInfo.getJobOriginAddress());


        ((CompanyDriverOnWayActivity) getContext()).showOfflineIndicator();
        upFornt.setVisibility(View.GONE);
        cancelJobBtn.setVisibility(View.GONE);

        if (jobInfo.isTakeSignaturesOnly()) {
            if (jobInfo.isHandsOnAssistance() || (jobInfo.getCombineNotes() != null && jobInfo.getCombineNotes().length() > 0)) {
                notes.setVisibility(View.VISIBLE);
            } else {
                notes.setVisibility(View.GONE);
            }
        } else {
            notes.setVisibility(View.GONE);
        }


        try {
            if (jobInfo.getScheduleTime() != null) {
                if (jobInfo.getScheduleTime().length() > 0) {
                    caBNo.setText("Pickup ( " + DateUtils.standardFormat(jobInfo.getScheduleTime()) + " )");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (jobStatus.equalsIgnoreCase("arrived")) {
            isJobToStart = true;
            jobStatusBtn.setText(R.string.start_trip);
            jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_red));
            caBNo.setVisibility(View.VISIBLE);
            dropTripBtn.setVisibility(View.GONE);
            address.setText(jobInfo.getJobOriginAddress());
        } else if (jobStatus.equalsIgnoreCase("wait")
                || jobStatus.equalsIgnoreCase("informed")) {
            isJobToStart = true;
            jobStatusBtn.setText(R.string.start_trip);
            jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_red));
            caBNo.setVisibility(View.VISIBLE);
            dropTripBtn.setVisibility(View.GONE);
            address.setText(jobInfo.getJobOriginAddress());
        } else if (jobStatus.equalsIgnoreCase("started")
                || jobStatus.equalsIgnoreCase("charged")) {
            mainName.setVisibility(View.GONE);
            caBNo.setVisibility(View.GONE);
            cancelJobBtn.setVisibility(View.GONE);
            // Same started/charged layout as actionOnCreate, except that the up-front button stays
            // hidden because this method already hid it above.
            isJobToStart = false;
            jobStatusBtn.setText(R.string.end_trip);
            if (jobInfo.getJobType().equalsIgnoreCase("cooperate")) {
                jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.greenbig));
            } else {
                jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_orange));
            }
            address.setText(jobInfo.getJobDestinationAddress());
            addToll.setVisibility(View.VISIBLE);
            dropTripBtn.setVisibility(View.GONE);
            if (jobStatus.equalsIgnoreCase("charged")) {
                stackVisiblityGone();
            }
        } else if (jobStatus.equalsIgnoreCase("finished")) {
            dropTripBtn.setVisibility(View.GONE);
            caBNo.setVisibility(View.GONE);
            final Intent intent = new Intent(getActivity(), MainScreenActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        } else if (jobStatus.equalsIgnoreCase("completed")) {
            if (iscallcompleted && getActivity() != null) {
                getActivity().finish();
            }
            iscallcompleted = true;
            UserData.clearHandsOnAssistFlag(getContext());
            TripInfo noFare = noFareTrip();
            if (noFare != null) {
                ActivityUtils.startFinishConfirmationActivity(getContext(), jobInfo.getId(), noFare.getJobType(), noFare.getCopay(), noFare.isOdometer());
            } else if (jobInfo.isTakeSignaturesOnly()) {
                ActivityUtils.startCompanySignatureActivity(getContext(), jobId, jobInfo.getJobType(), jobInfo.getCopay());
            } else {
                ActivityUtils.startCompanyReceiptActivity(getContext(), jobId, jobInfo.getJobType());
            }
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (jobStatus.equalsIgnoreCase("driverJobCancelled")) {
            dropTripBtn.setVisibility(View.GONE);
            UserData.clearJob(getContext());
            final Intent intent;
            intent = new Intent(getActivity(), MainScreenActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        }

        if (jobInfo.isTakeSignaturesOnly()) {
            upFornt.setVisibility(View.GONE);
        }

        if (jobInfo.isUpFront()) {
            dropTripBtn.setVisibility(View.GONE);
            lableLayout.setVisibility(View.VISIBLE);
            upforntLable.setText("$" + Utils.roundTwoDigits(Double.parseDouble(jobInfo.getJobFee())));
            jobStatusBtn.setText(R.string.finish_only);
            if (jobInfo.getJobType().equalsIgnoreCase("cooperate")) {
                jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.greenbig));
            } else {
                jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_orange));
            }
            upFornt.setVisibility(View.GONE);
            addToll.setVisibility(View.GONE);

        }
        buttonLayout.setVisibility(View.VISIBLE);
        if (jobStatus.equalsIgnoreCase("pending")) {
            dropTripBtn.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.GONE);
            showDialog("Job Status is Pending on Server!", "pending");
        }
        createRoute();


    }

    @Subscribe
    public void onEvent(final SendMessage msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showDialog(msg.getMessage(), msg.getJobTag());
            }
        });
    }

    /**
     * Aligns the status button with jobTag before showing message: "wait" restores start-trip,
     * "startJob" sets end-trip, "pending" hides the buttons. A "clientJobCancelled" dialog cannot
     * be dismissed by Back, and its OK clears the local trip and closes the screen.
     */
    private void showDialog(String message, String jobTag) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_layout, null);
        builder.setView(dialogView);
        if (jobTag.equalsIgnoreCase("wait")) {
            isJobToStart = true;
            jobStatusBtn.setText(getString(R.string.start_trip));
            jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_red));
        } else if (jobTag.equalsIgnoreCase("startJob")) {
            isJobToStart = false;
            jobStatusBtn.setText(getString(R.string.end_trip));
            if (jobInfo.getJobType().equalsIgnoreCase("cooperate")) {
                jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.greenbig));
            } else {
                jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_orange));
            }
        } else if (jobTag.equalsIgnoreCase("pending")) {
            buttonLayout.setVisibility(View.GONE);
            dropTripBtn.setVisibility(View.GONE);
        }

        TextView messageView = dialogView.findViewById(R.id.message);

        messageView.setText(message);
        TextView okBtnText = dialogView.findViewById(R.id.ok_btn);
        if (jobInfo.getJobType().equalsIgnoreCase("cooperate")) {
            okBtnText.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
        } else {
            okBtnText.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_red));
        }
        okBtnText.setTag(jobTag);
        final AlertDialog alertDialog = builder.create();
        if (jobTag.equalsIgnoreCase("clientJobCancelled")) {
            alertDialog.setCancelable(false);
        }
        okBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                if (jobTag.equalsIgnoreCase("clientJobCancelled")) {
                    clearDataBase();
                    getActivity().finish();
                }
            }
        });
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        alertDialog.show();
    }

    public interface OnTitleChange {
        void onTitleChange(String str);
    }

    /**
     * Wider than hasDestination: "informed" and "wait" also count. With currentJobState "wait",
     * the navigation apps are sent to the destination while the map route still leads to pickup.
     */
    private boolean hasDestinationAddress() {
        return currentJobState.equalsIgnoreCase("informed") || currentJobState.equalsIgnoreCase("wait") || currentJobState.equalsIgnoreCase("started") || currentJobState.equalsIgnoreCase("charged");
    }

    private MapFragment mapFragment;

    /**
     * Registers the socket listeners and EventBus before any emit (the two dispatch listeners on
     * each resume, as onPause removes them). onDestroy removes them all again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebIO.getInstance().addEvent("driverAssignedJob", assignDriverListner);
        WebIO.getInstance().addEvent("dropTripv2", onDropTripListener);
        WebIO.getInstance().addEvent("markActiveJob", markActiveListener);
        // The host intent must carry extras holding the job id; a missing bundle throws here.
        jobId = getActivity().getIntent().getExtras().getString(KEY_JOB_ID);
        // Sent only when Utils.isOnline reports a connection; the reply is just logged.
        markTripAsActive(jobId);
        user = UserData.getProfileInfo(getContext());
        isStart = true;
        // Registered here and unregistered in onDestroy, so the three @Subscribe methods receive
        // events for the whole life of the fragment.
        EventBus.getDefault().register(this);
    }

    /**
     * Without fine location, the request goes out under 126 and map setup waits for
     * onRequestPermissionsResult. With it, the last known location is read and the map is set up
     * right away.
     */
    private void requestLocationPermissions() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSIONS_REQUEST_LOCATION);
            return;
        } else {
            current = LocationUtils.getLastKnownLocation(MyApplication.getApplication());
            servicesCalling();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_company_driver_on_his_way, container, false);
        // Binds stackView and stackViewLayout; onDestroyView releases the binding with unbinder.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    Unbinder unbinder;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A result under 126 returns before the super call. REQUEST_CODE_LOCATION has no break, so
        // it runs into default and then reaches the super call.
        switch (requestCode) {
            case PERMISSIONS_REQUEST_LOCATION: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    servicesCalling();
                } else {
                    Toast.makeText(getActivity(), "Location Access Denied.", Toast.LENGTH_SHORT).show();
                }
            }
            return;
            case REQUEST_CODE_LOCATION:
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    enableLocation();
                }
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Looks for the map in the activity's framework fragment manager under R.id.map and
        // commits a new MapFragment there if none exists; initMap later finds it by the same id.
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

    /**
     * Returns true only on SUCCESS. A recoverable error shows the Play Services dialog, any other
     * shows a toast; both return false, so no map is set up.
     */
    public boolean servicesOK() {
        int isAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getContext());
        if (isAvailable == ConnectionResult.SUCCESS) {
            return true;
        }
        if (GooglePlayServicesUtil.isUserRecoverableError(isAvailable)) {
            GooglePlayServicesUtil.getErrorDialog(isAvailable, getActivity(), DIALOG_REQUEST).show();
        } else {
            Toast.makeText(getContext(), "Unable to use map.", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * getMapAsync reports back to onMapReady on this fragment.
     */
    private void initMap() {
        ((MapFragment) getActivity().getFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }


    /**
     * Centres on the stored fix at Utils' zoom; before the first fix that is (0, 0). Callers catch
     * the declared exception.
     */
    private void getMyLocation() throws Exception {
        LatLng myLocation = new LatLng(latitude, longitude);
        mMap.getCameraPosition();
        CameraPosition.Builder camBuild = new CameraPosition.Builder();
        camBuild.zoom(Utils.getZoomMapPX());
        camBuild.target(myLocation);
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(camBuild.build()));
    }

    /**
     * Only the follow flag changes; the gps button stays hidden in both states.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            isNavigaionCheck = true;
            myLocation.setVisibility(View.GONE);
        } else {
            isNavigaionCheck = false;
            myLocation.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the loader, finds views and attaches listeners, then requests location last, so the
     * map chain starts only after every view it touches exists.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loading = new Progress();
        loading.make(getContext());
        loading.setMessage(getString(R.string.please_wait));
        checkBox = view.findViewById(R.id.naviagtion_checkbox);
        myLocation = view.findViewById(R.id.gps);
        checkBox.setOnCheckedChangeListener(this);
        myLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    getMyLocation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        polylines = new ArrayList<>();
        etTime = view.findViewById(R.id.eta_time);
        upFornt = view.findViewById(R.id.up_fornt);
        notes = view.findViewById(R.id.notes);
        upFornt.setOnClickListener(this);
        notes.setOnClickListener(this);
        caBNo = view.findViewById(R.id.cab);
        name = view.findViewById(R.id.name);
        call = view.findViewById(R.id.call);
        call.setOnClickListener(this);
        view.findViewById(R.id.navigation).setOnClickListener(this);
        addToll = view.findViewById(R.id.add_toll);
        upforntLable = view.findViewById(R.id.upfornt_lable);
        lableLayout = view.findViewById(R.id.upfornt_lable_layout);
        addToll.setOnClickListener(this);
        buttonLayout = view.findViewById(R.id.button_layout);
        pic = view.findViewById(R.id.driver_call_pic);
        cancelJobBtn = view.findViewById(R.id.cancel_job_btn);
        cancelJobBtn.setOnClickListener(this);
        jobStatusBtn = view.findViewById(R.id.job_status_btn);
        dropTripBtn = view.findViewById(R.id.drop_trip_btn);

        // The action buttons stay hidden until actionOnCreate or actionOnCreateTwo shows them for
        // a known status.
        buttonLayout.setVisibility(View.GONE);
        dropTripBtn.setVisibility(View.GONE);

        jobStatusBtn.setOnClickListener(this);
        dropTripBtn.setOnClickListener(this);
        mainName = view.findViewById(R.id.main_driver);
        address = view.findViewById(R.id.address);
        address.setOnClickListener(this);
        myLocationHandler.activeClickListener(view);
        // Clicking a row of the toll, wait and stops list opens the toll screen, the same as the
        // add-toll button.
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

    private void openTollActivity() {
        ActivityUtils.startTollActivityResult(MultiCompanyDriverOnHisWayFragment.this, jobInfo.getJobType(), jobId);
    }

    /**
     * isEndPress is reset and both dispatch listeners are added again, since onPause removed them.
     * setupOfflineOnline then renders from the database or fetches the job.
     */
    @Override
    public void onResume() {
        super.onResume();
        isEndPress = false;
        WebIO.getInstance().addEvent("dispatchInformationv2", onInformationResponse);
        WebIO.getInstance().addEvent("getDispatchInformationv2", jobInfoListener);
        setupOfflineOnline();
        // When follow mode is on, re-checks the box; setChecked reaches onCheckedChanged only if
        // the state changes.
        if (isNavigaionCheck) {
            if (checkBox != null) {
                checkBox.setChecked(true);
                myLocation.setVisibility(View.GONE);
                return;
            }
        }
        myLocation.setVisibility(View.GONE);
    }

    /**
     * Tells the server this job is the active one. With no connection it returns without sending
     * anything.
     */
    public void markTripAsActive(String jobId) {
        if (!Utils.isOnline(getActivity(), WebIO.getInstance().connected())) {
            return;
        }

        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("jobId", jobId);
            WebIO.getInstance().emit("markActiveJob", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores toll, stops and wait from the stored trip. An offline-flagged record renders
     * through actionOnCreateTwo and a missing internet connection through actionOnCreate, both
     * from the stored JSON. Otherwise the GPS and internet prompts run and the job is fetched, but
     * only while jobInfo is still null, so later resumes do not refetch.
     */
    private void setupOfflineOnline() {
        SQLiteDatabaseHandler.getHandler(getContext());
        final TripObject tripObject = SQLiteDatabaseHandler.getTripFromDB(getContext(), jobId);
        if (tripObject != null) {
            myStops = tripObject.getStops();
            mytoll = tripObject.getToll();
            myWaitTime = tripObject.getWaitTime();
            isActiveJob = Utils.getOffline(tripObject.isOffline());
            // The cast to int drops the fraction: a stored wait of 12.7 shows as 12.
            showTollTimeStopsView(mytoll, myStops, (int) myWaitTime);
            if (stackItems.size() > 0) {
                stackViewLayout.setVisibility(View.VISIBLE);
                stackAdapter.notifyDataSetChanged();
            }
            if (isActiveJob || !Utils.isInternetAvailable(getContext())) {
                jobInfo = new Gson().fromJson(tripObject.getJobInfo(), JobInfo.class);
                if (isActiveJob) {
                    actionOnCreateTwo(jobInfo, "Offline", jobInfo.getJobStatus());
                } else {
                    actionOnCreate(jobInfo, "Offline", jobInfo.getJobStatus());
                }
            } else {
                checkGPSandInternet();
                if (jobInfo == null) {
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
     * Shows one prompt when there is no internet and another when the GPS provider is off; both
     * checks run independently.
     */
    private void checkGPSandInternet() {
        if (!Utils.hasInternet(getContext())) {
            Utils.showLocationDialogTwo(getContext());
        }

        if (!((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(
                android.location.LocationManager.GPS_PROVIDER)) {
            Utils.showLocationDialog(requireActivity());
        }
    }

    /**
     * Loads jobInfo from the stored trip for this jobId, or shows a toast when there is no record.
     */
    private void setJobInfo() {
        SQLiteDatabaseHandler.getHandler(getContext());
        final TripObject tripObject = SQLiteDatabaseHandler.getTripFromDB(getContext(), jobId);
        if (tripObject != null) {
            jobInfo = new Gson().fromJson(tripObject.getJobInfo(), JobInfo.class);
        } else {
            Toast.makeText(getContext(), "database empty", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The reply arrives in jobInfoListener. Any exception, including one from addLocation, is
     * logged and no request is sent.
     */
    private void emitGetJob() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("jobId", jobId);
            jsonObject = addLocation(jsonObject);
            WebIO.getInstance().emit("getDispatchInformationv2", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the position from LocationUtils.checkLocationPoints to the payload and returns the same
     * object.
     */
    private JSONObject addLocation(final JSONObject jsonObject) throws JSONException {
        final Location location = LocationUtils.checkLocationPoints();
        jsonObject.put("latitude", location.getLatitude());
        jsonObject.put("longitude", location.getLongitude());
        return jsonObject;
    }

    private void infoAlertDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.info_trip_dialog_layout, null);
        builder.setView(dialogView);
        ImageView cross = dialogView.findViewById(R.id.cross);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * OK stamps completion, saves the job and clears the saved job before the isCancel check, so
     * repeated taps still rewrite these local records. The upFrontJobFinish emit goes out once;
     * its reply goes to onInformationResponse, and a failed emit clears isCancel and shows an
     * error.
     */
    private void endUpfrontTripDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(dialogView);
        TextView messageView = dialogView.findViewById(R.id.message);
        TextView titleText = dialogView.findViewById(R.id.title);
        titleText.setText(getString(R.string.confirmation_required));
        messageView.setText(getString(R.string.end_trip_resion));
        TextView okBtnText = dialogView.findViewById(R.id.ok_btn);
        if (jobInfo.getJobType().equalsIgnoreCase("cooperate")) {
            okBtnText.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
        } else {
            okBtnText.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_red));
        }
        TextView cancelBtnText = dialogView.findViewById(R.id.cancel_btn);
        // Stored in the field rather than a local variable so that the click handlers below can
        // dismiss it.
        alertDialog = builder.create();
        alertDialog.setCancelable(false);
        cancelBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        okBtnText.setOnClickListener(new View.OnClickListener() {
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
                SQLiteDatabaseHandler.updateJobToDB(getContext(), jobInfo);
                UserData.clearJob(getContext());
                if (isCancel) {
                    return;
                }
                isCancel = true;
                if (!jobFinishUpFront("upFrontJobFinish", jobInfo.getId())) {
                    isCancel = false;
                    Utils.showError(getView(), getString(R.string.unable_to_complete_transaction));
                }
                alertDialog.dismiss();
            }
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * OK stamps completion with the current toll, wait and stops and saves it. In offline mode the
     * fare is computed locally: when online, isEndPress lets onInformationResponse handle later
     * replies; when offline, the next screen opens at once. Otherwise a "completed" emit goes out
     * through jobFinish.
     */
    private void endTripDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(dialogView);
        TextView messageView = dialogView.findViewById(R.id.message);
        TextView titleText = dialogView.findViewById(R.id.title);
        titleText.setText(getString(R.string.confirmation_required));
        messageView.setText(getString(R.string.end_trip_resion));
        TextView okBtnText = dialogView.findViewById(R.id.ok_btn);
        if (jobInfo.getJobType().equalsIgnoreCase("cooperate")) {
            okBtnText.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
        } else {
            okBtnText.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_red));
        }
        TextView cancelBtnText = dialogView.findViewById(R.id.cancel_btn);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        cancelBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        okBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCancel) {
                    return;
                }
                isCancel = false;
                jobInfo.setJobLastStatus("started");
                jobInfo.setJobStatus("completed");
                jobInfo.setJobCompletedlat(LocationUtils.checkLocationPoints().getLatitude());
                jobInfo.setJobCompletedlon(LocationUtils.checkLocationPoints().getLongitude());
                jobInfo.setJobCompletedTime(DateTime.now().toString());
                jobInfo.setJobTollFee(mytoll);
                jobInfo.setAdditionalWaitTime(myWaitTime);
                jobInfo.setStops(myStops);
                SQLiteDatabaseHandler.getHandler(getContext());
                SQLiteDatabaseHandler.updateJobToDB(getContext(), jobInfo);
                UserData.clearJob(getContext());
                if (isActiveJob) {
                    if (Utils.isOnline(getContext(), WebIO.getInstance().connected())) {
                        JobCalculation.getOfflineFare(getActivity(), jobInfo);
                        isEndPress = true;
                        alertDialog.dismiss();
                    } else {
                        JobCalculation.getOfflineFare(getActivity(), jobInfo);
                        alertDialog.dismiss();
                        TripInfo noFare = noFareTrip();
                        if (noFare != null) {
                            ActivityUtils.startFinishConfirmationActivity(getContext(), jobInfo.getId(), noFare.getJobType(), noFare.getCopay(), noFare.isOdometer());
                        } else if (jobInfo.isTakeSignaturesOnly()) {
                            ActivityUtils.startCompanySignatureActivity(getContext(), jobInfo.getId(), jobInfo.getJobType(), jobInfo.getCopay());
                        } else {
                            ActivityUtils.startCompanyReceiptActivity(getContext(), jobInfo.getId(), jobInfo.getJobType());
                        }
                        getActivity().finish();
                    }
                } else {
                    if (!jobFinish("completed", jobId)) {
                        isCancel = false;
                        Utils.showError(getView(), getString(R.string.unable_to_complete_transaction));
                    }
                    alertDialog.dismiss();
                }

            }
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * A two-step drop: after this confirmation, the reason dialog sends dropTripv2 from
     * onDropOkButtonClick.
     */
    private void dropTripOnDispatchDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(dialogView);
        TextView messageView = dialogView.findViewById(R.id.message);
        TextView titleText = dialogView.findViewById(R.id.title);
        titleText.setText(getString(R.string.confirmation_required));
        messageView.setText(getString(R.string.drop_trip_resion));
        TextView okBtnText = dialogView.findViewById(R.id.ok_btn);
        okBtnText.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_red));
        TextView cancelBtnText = dialogView.findViewById(R.id.cancel_btn);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        cancelBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        okBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                showTripDropFwdDialog();
            }
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }


    /**
     * Sends a status change with the job id and current position; onInformationResponse handles
     * the reply.
     */
    private void notifyClient(final String jobStatus, final String jobId1) {
        showLoader();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("jobStatus", jobStatus);
            jsonObject.put("jobId", jobId1);
            jsonObject = addLocation(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WebIO.getInstance().emit("dispatchInformationv2", jsonObject);
    }


    /**
     * Handles the results of every screen this fragment starts. The 7947 result comes from the tab
     * dialog and chooses between forwarding the job and holding it for later.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 7947 && resultCode == Activity.RESULT_OK) {
            final String type = data.getStringExtra("auisou");
            if (type.equalsIgnoreCase(getString(R.string.forward_trip))) {
                // For assigned jobs the driver-list screen gets true as its first flag; every
                // other argument is the same in both calls.
                if (jobInfo.getJobType().equalsIgnoreCase("assigned")) {
                    ActivityUtils.startAssignDriverListActivityResult(this, jobInfo.getId(), jobInfo.getJobType(), true, true, false, jobInfo.getJobOriginLatitude(), jobInfo.getJobOriginLongitude(), jobInfo.getPreSpecialRate(), jobInfo.getSpecialRate(), false, jobInfo.getServiceArea(), jobInfo.getFundingSource(), jobInfo.getSpaceType(), jobInfo.getScheduleTime(), jobInfo.getMilage(), jobInfo.getJobOriginAddress(), jobInfo.getJobDestinationLatitude(), jobInfo.getJobDestinationLongitude(), jobInfo.getJobDestinationAddress(), jobInfo.getAppointmentTime());
                } else {
                    ActivityUtils.startAssignDriverListActivityResult(this, jobInfo.getId(), jobInfo.getJobType(), false, true, false, jobInfo.getJobOriginLatitude(), jobInfo.getJobOriginLongitude(), jobInfo.getPreSpecialRate(), jobInfo.getSpecialRate(), false, jobInfo.getServiceArea(), jobInfo.getFundingSource(), jobInfo.getSpaceType(), jobInfo.getScheduleTime(), jobInfo.getMilage(), jobInfo.getJobOriginAddress(), jobInfo.getJobDestinationLatitude(), jobInfo.getJobDestinationLongitude(), jobInfo.getJobDestinationAddress(), jobInfo.getAppointmentTime());
                }
            } else if (type.equalsIgnoreCase(getString(R.string.holde_for_later))) {
                dropAndHoldJob(jobInfo.getId(), jobInfo.getDriver().getId(), getActivity().getResources().getString(R.string.hold_later_reason));
            }
        } else if (requestCode == AddTollFragment.REQUEST_CODE) {
            // For the toll dialog, toll falls back to "0" when the extra is absent.
            toll = data.getStringExtra("data1");
            if (toll == null) {
                toll = "0";
            }
        } else if (requestCode == AddTollActivity.REQUEST_RESULT && resultCode == Activity.RESULT_OK) {
            // The toll screen returns toll, stops, wait and optional odometer readings. Values are
            // kept in the fields, stored through addTollToDB, and then the whole job is saved
            // again.
            mytoll = data.getDoubleExtra(AddTollActivity.TOLL_KEY, 0);
            myStops = data.getIntExtra(AddTollActivity.STOPS_KEY, 0);
            myWaitTime = data.getDoubleExtra(AddTollActivity.WAIT_TIME_KEY, 0);
            jobInfo.setJobTollFee(mytoll);
            jobInfo.setAdditionalWaitTime(myWaitTime);
            jobInfo.setStops(myStops);
            SQLiteDatabaseHandler.getHandler(getContext());
            SQLiteDatabaseHandler.addTollToDB(getContext(), jobInfo.getId(), mytoll, myStops, myWaitTime);

            String odoStart = data.getStringExtra(AddTollActivity.ODO_START);
            String odoStop = data.getStringExtra(AddTollActivity.ODO_STOP);
            // Empty readings leave the existing odometer values untouched.
            if (odoStart.length() > 0) {
                jobInfo.setOdometerStart(odoStart);
            }
            if (odoStop.length() > 0) {
                jobInfo.setOdometerStop(odoStop);
            }
            SQLiteDatabaseHandler.getHandler(getContext());
            SQLiteDatabaseHandler.updateJobToDB(getContext(), jobInfo);
        } else if (requestCode == UpFrontPaymentActivity.REQUEST_RESULT) {
            // After an up-front payment the job is fetched again so that the server's new status
            // is shown.
            if (resultCode == Activity.RESULT_OK) {
                if (jobInfo != null) {
                    emitGetJob();
                }
            }
        } else if (requestCode == 176 && resultCode == Activity.RESULT_OK) {
            String odometerStart = data.getStringExtra("data1");
            String tag = data.getStringExtra("TAG");
            SQLiteDatabaseHandler.getHandler(getContext());
            if (tag.equalsIgnoreCase("START")) {
                jobInfo.setOdometerStart(odometerStart);
            } else {
                jobInfo.setOdometerStop(odometerStart);
            }
            SQLiteDatabaseHandler.updateJobToDB(getContext(), jobInfo);
            if (tag.equalsIgnoreCase("END")) {
                if (isActiveJob) {
                    if (Utils.isOnline(getContext(), WebIO.getInstance().connected())) {
                        JobCalculation.getOfflineFare(getActivity(), jobInfo);
                        isEndPress = true;
                    } else {
                        JobCalculation.getOfflineFare(getActivity(), jobInfo);
                        TripInfo noFare = noFareTrip();
                        if (noFare != null) {
                            ActivityUtils.startFinishConfirmationActivity(getContext(), jobInfo.getId(), noFare.getJobType(), noFare.getCopay(), noFare.isOdometer());
                        } else if (jobInfo.isTakeSignaturesOnly()) {
                            ActivityUtils.startCompanySignatureActivity(getContext(), jobInfo.getId(), jobInfo.getJobType(), jobInfo.getCopay());
                        } else {
                            ActivityUtils.startCompanyReceiptActivity(getContext(), jobInfo.getId(), jobInfo.getJobType());
                        }
                        getActivity().finish();
                    }
                } else {
                    if (!jobFinish("completed", jobId)) {
                        isCancel = false;
                        Utils.showError(getView(), getString(R.string.unable_to_complete_transaction));
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the rows in the order wait, toll, stops, leaving out zeros. Toll 2.5, stops 0 and
     * wait 10 give two rows: "Wait Mins" 10, then "Toll" 2.5. The adapter is not notified here.
     */
    private void showTollTimeStopsView(double tollCost, int stopsCount, int waitTime) {
        if (stackItems != null) {
            stackItems.clear();
        } else {
            stackItems = new ArrayList<>();
        }
        if (waitTime != 0) {
            stackItems.add(new StackItems("Wait Mins", waitTime));
        }

        if (tollCost != 0.0) {
            stackItems.add(new StackItems("Toll", tollCost));
        }
        if (stopsCount != 0) {
            stackItems.add(new StackItems("Stops", stopsCount));
        }
    }


    /**
     * Returns whether emit accepted the payload; a JSONException while filling it is logged and
     * the partial payload is still sent.
     */
    private boolean jobStartFinish(final String jobStatus, final String jobId1) {
        showLoader();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("jobStatus", jobStatus);
            jsonObject.put("jobId", jobId1);
            jsonObject = addLocation(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return WebIO.getInstance().emit("dispatchInformationv2", jsonObject);
    }

    /**
     * Adds both odometer readings and position. Toll, stops and wait go as their String.valueOf
     * text and are left out when that text is empty or "0": zero stops gives "0" and is omitted.
     */
    private boolean jobFinish(final String jobStatus, final String jobId1) {
        showLoader();
        JSONObject jsonObject = new JSONObject();
        String str_mytoll = String.valueOf(mytoll);
        String str_myStops = String.valueOf(myStops);
        String str_myWaitTime = String.valueOf(myWaitTime);
        try {
            jsonObject.put("jobStatus", jobStatus);
            jsonObject.put("jobId", jobId1);
            jsonObject.put("odometerStart", jobInfo.getOdometerStart());
            jsonObject.put("odometerStop", jobInfo.getOdometerStop());
            if (!str_mytoll.equalsIgnoreCase("") && !str_mytoll.equalsIgnoreCase("0")) {
                jsonObject.put("jobTollFee", str_mytoll);
            }
            if (!str_myStops.equalsIgnoreCase("") && !str_myStops.equalsIgnoreCase("0")) {
                jsonObject.put("stops", str_myStops);
            }
            if (!str_myWaitTime.equalsIgnoreCase("") && !str_myWaitTime.equalsIgnoreCase("0")) {
                jsonObject.put("additionalWaitTime", str_myWaitTime);
            }
            jsonObject = addLocation(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.print("finished" + jsonObject.toString());
        return WebIO.getInstance().emit("dispatchInformationv2", jsonObject);
    }

    /**
     * Marks the cancel as made by the driver and sends the reason, job id and position.
     */
    private void cancelJob(final String jobStatus, final String cancelReason, final String jobId1) {
        showLoader();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("jobStatus", jobStatus);
            jsonObject.put("jobCancelReason", cancelReason);
            jsonObject.put("jobCancelBy", "driver");
            jsonObject.put("jobId", jobId1);
            jsonObject = addLocation(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WebIO.getInstance().emit("dispatchInformationv2", jsonObject);
    }


    /**
     * Sends only the status, job id, odometer readings and position, with no toll, stops or wait.
     */
    private boolean jobFinishUpFront(final String jobStatus, final String jobId1) {
        showLoader();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("jobStatus", jobStatus);
            jsonObject.put("jobId", jobId1);
            jsonObject.put("odometerStart", jobInfo.getOdometerStart());
            jsonObject.put("odometerStop", jobInfo.getOdometerStop());
            jsonObject = addLocation(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return WebIO.getInstance().emit("dispatchInformationv2", jsonObject);
    }

    private void showLoader() {
        loading.show();
    }


    public void showJobMainCancelDialog() {
        // The dialog is told whether the job has already started, compared case-sensitively with
        // "started".
        CancelResionDialog.newInstance(this, jobInfo.getJobStatus().equals("started"))
                .show(getActivity().getSupportFragmentManager(), "cancel_Job_dialog");
    }

    /**
     * Packs the assistance flag, notes text and whether the notes section shows into the dialog's
     * arguments.
     */
    public void showHandsOnAssistanceDialog(boolean status, String message, boolean notesLayoutVisibility) {
        HandsOnAssistanceFragment handsOnAssistanceFragment = new HandsOnAssistanceFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("data1", status);
        bundle.putBoolean("show_layout", notesLayoutVisibility);
        bundle.putString("msg_data", message);
        handsOnAssistanceFragment.setArguments(bundle);
        handsOnAssistanceFragment.show(getActivity().getSupportFragmentManager(), "handsOnAssistanceFragment");
    }

    public void showJobCancelDialog() {
        // Uses the framework fragment manager because JobCancelDialog reports back with
        // android.app.DialogFragment.
        JobCancelDialog.newInstance(this)
                .show(getActivity().getFragmentManager(), "cancel_dialog");
    }

    @Override
    public void onCancelButtonClick(android.app.DialogFragment newFragment, View view) {
        newFragment.dismiss();
    }

    /**
     * The "don't cancel" choice just closes the dialog. Any other reason emits driverJobCancelled
     * and leaves at once for a cleared main screen without waiting for the reply.
     */
    @Override
    public void onOkButtonClick(android.app.DialogFragment newFragment, View view, String cancelReason) {
        if (cancelReason.equalsIgnoreCase(getString(R.string.don_t_cancel_job))) {
            newFragment.dismiss();
        } else {
            cancelJob("driverJobCancelled", cancelReason, jobId);
            final Intent intent = new Intent(getActivity(), MainScreenActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * Paired with onResume, so dispatch replies that arrive while paused are not handled.
     */
    @Override
    public void onPause() {
        super.onPause();
        WebIO.getInstance().remove("dispatchInformationv2", onInformationResponse);
        WebIO.getInstance().remove("getDispatchInformationv2", jobInfoListener);
    }

    /**
     * Removes all five socket listeners; removing the two dispatch ones again after onPause does
     * no harm to the flow. Clearing iscall stops route drawing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        WebIO.getInstance().remove("driverAssignedJob", assignDriverListner);
        WebIO.getInstance().remove("dropTripv2", onDropTripListener);
        WebIO.getInstance().remove("dispatchInformationv2", onInformationResponse);
        WebIO.getInstance().remove("getDispatchInformationv2", jobInfoListener);
        WebIO.getInstance().remove("markActiveJob", markActiveListener);
        EventBus.getDefault().unregister(this);

        iscall = false;

    }

    /**
     * Reasons from CancelResionDialog are sent as "cancelled"; a "cancelled" jobStatus in the
     * reply makes onInformationResponse clear the job and return home.
     */
    @Override
    public void onButtonClick(final DialogFragment dialog, final View view, final String cancelReason, final boolean popFrag) {
        if (cancelReason.equalsIgnoreCase(getString(R.string.don_t_cancel_job))) {
            dialog.dismiss();
        } else {
            dialog.dismiss();
            cancelJob("cancelled", cancelReason, jobId);
        }
    }

    /**
     * Holds every polyline drawn so the next successful route can remove them all first;
     * onViewCreated creates the list.
     */
    private List<Polyline> polylines;

    /**
     * Nothing is reset here, so isRouteDraw stays clear and the next createRoute asks for a route
     * again.
     */
    @Override
    public void onRoutingFailure(RouteException e) {

    }

    @Override
    public void onRoutingStart() {

    }

    @Override
    public void onRoutingCancelled() {

    }

    /**
     * Fits the camera to the first route with 64 padding, removes the old polylines and draws each
     * route with a width of 10 + 3i (10 for route 0, 13 for route 1). It then sets isRouteDraw,
     * and before the start it also requests the pickup-to-dropoff leg.
     */
    @Override
    public void onRoutingSuccess(final ArrayList<Route> route, final int shortestRouteIndex) {

        if (getActivity() == null) {
            return;
        } else {
            if (mMap != null && iscall) {
                if (isRouteDraw) {
                    return;
                }
                if (route.size() > 0) {
                    CameraUpdate center = CameraUpdateFactory.newLatLngBounds(route.get(0).getLatLgnBounds(), Utils.pxToDp(getContext(), 64));
                    mMap.animateCamera(center);

                    if (polylines.size() > 0) {
                        for (Polyline poly : polylines) {
                            poly.remove();
                        }
                    }
                    polylines = new ArrayList<>();
                    for (int i = 0; i < route.size(); i++) {
                        // colors repeat when there are more routes than colors
                        if (afterJobStarted()) {
                            int colorIndex = i % COLORS.length;
                            PolylineOptions polyOptions = new PolylineOptions();
                            polyOptions.color(getResources().getColor(COLORS[colorIndex]));
                            polyOptions.width(10 + (i * 3));
                            polyOptions.addAll(route.get(i).getPoints());
                            Polyline polyline = mMap.addPolyline(polyOptions);
                            polylines.add(polyline);
                        } else {
                            int colorIndex = i % COLORS_2.length;
                            PolylineOptions polyOptions = new PolylineOptions();
                            polyOptions.color(getResources().getColor(COLORS_2[colorIndex]));
                            polyOptions.width(10 + (i * 3));
                            polyOptions.addAll(route.get(i).getPoints());
                            Polyline polyline = mMap.addPolyline(polyOptions);
                            polylines.add(polyline);
                        }
                    }
                    isRouteDraw = true;
                    if (!afterJobStarted()) {
                        final LatLng start = getPickUpSource();
                        final LatLng end = getDropOffSource();
                        // The second leg's polylines are added to the same list, so the next
                        // redraw removes both legs. This listener does not check iscall or
                        // isRouteDraw.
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
                                        if (getActivity() == null) {
                                            return;
                                        } else {
                                            if (mMap != null) {
                                                for (int i = 0; i < route.size(); i++) {
                                                    int colorIndex = i % COLORS.length;
                                                    PolylineOptions polyOptions = new PolylineOptions();
                                                    polyOptions.color(getResources().getColor(COLORS[colorIndex]));
                                                    polyOptions.width(10 + (i * 3));
                                                    polyOptions.addAll(route.get(i).getPoints());
                                                    Polyline polyline = mMap.addPolyline(polyOptions);
                                                    polylines.add(polyline);
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onRoutingCancelled() {

                                    }
                                })
                                .alternativeRoutes(false)
                                .key("")
                                .waypoints(start, end)
                                .build();
                        routing.execute();
                    }
                }
            }
        }
    }

    /**
     * The first call adds a car marker for the user's car type and wraps it in AnimatedMarker;
     * later calls add the new position to it. user comes from onCreate.
     */
    private void addCab() {
        MarkerOptions markerOptions = new MarkerOptions();
        LatLng cabPosition = new LatLng(currentLocationLatitude, currentLocationLongitude);

        if (currentMarker == null) {
            markerOptions.position(cabPosition);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(Utils.getCarDrawable(user.getDriverCar())));
            currentMarker = new AnimatedMarker(mMap.addMarker(markerOptions),
                    LocationUtils.convertLATLLNGToLocation(cabPosition));
        } else {
            currentMarker.addLocation(LocationUtils.convertLATLLNGToLocation(cabPosition));
        }
        currentMarker.isAnimationStarted();
        if (isNavigaionCheck) {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLocationLatitude, currentLocationLongitude), Utils.getZoomMapPX()));
        }
    }


    /**
     * Returns the destination once the status is started or charged, and the pickup otherwise.
     */
    private LatLng getCurrentSource() {
        return new LatLng(hasDestination() ? jobInfo.getJobDestinationLatitude() : jobInfo.getJobOriginLatitude(), hasDestination() ? jobInfo.getJobDestinationLongitude() : jobInfo.getJobOriginLongitude());
    }

    private LatLng getPickUpSource() {
        return new LatLng(jobInfo.getJobOriginLatitude(), jobInfo.getJobOriginLongitude());
    }

    private LatLng getDropOffSource() {
        return new LatLng(jobInfo.getJobDestinationLatitude(), jobInfo.getJobDestinationLongitude());
    }

    private boolean hasDestination() {
        return currentJobState.equalsIgnoreCase("started") || currentJobState.equalsIgnoreCase("charged");
    }

    /**
     * Returns until both jobInfo and the map exist. Markers are created once and then only moved
     * or, for pickup, removed. Without a drawn route it requests one from the current fix to
     * pickup before the start or to dropoff after it; a call before the first fix starts the route
     * at (0, 0).
     */
    public void createRoute() {

        Log.d("currentlat", String.valueOf(this.currentLocationLatitude));
        if (jobInfo == null || mMap == null) {
            return;
        }

        final MarkerOptions markerOptions = new MarkerOptions();
        final MarkerOptions markerOptions1 = new MarkerOptions();
        getCurrentSource();
        final LatLng start = getPickUpSource();
        final LatLng end = getDropOffSource();
        if (this.target == null) {
            markerOptions.position(end);
            markerOptions.icon(BitmapDescriptorFactory.fromResource((R.drawable.marker_dashboard)));
            if (!afterJobStarted()) {
                markerOptions1.position(start);
                markerOptions1.icon(BitmapDescriptorFactory.fromResource((R.drawable.pickup_pin)));

                markerOne = mMap.addMarker(markerOptions1);
            }
            this.target = mMap.addMarker(markerOptions);
        } else {
            this.target.setPosition(end);

            if (afterJobStarted()) {
                if (markerOne != null) {
                    markerOne.remove();

                }
            }

        }
        if (jobInfo != null && !isRouteDraw) {
            Log.d("deslat", String.valueOf(jobInfo.getJobDestinationLatitude()));
            Routing routing = new Routing.Builder()
                    .travelMode(AbstractRouting.TravelMode.DRIVING)
                    .withListener(this)
                    .alternativeRoutes(false)
                    .key("")
                    .waypoints(new LatLng(currentLocationLatitude, currentLocationLongitude), afterJobStarted() ? end : start)
                    .build();
            routing.execute();
        }


    }

    /**
     * Reads jobInfo's status, not currentJobState. After an offline arrival, jobInfo says
     * "arrived" while currentJobState says "informed".
     */
    private boolean afterJobStarted() {
        return jobInfo.getJobStatus().equalsIgnoreCase("started") || jobInfo.getJobStatus().equalsIgnoreCase("charged");
    }

    /**
     * Applies the map settings and style. Without either location permission it stops before the
     * location client, so no fixes and no cab marker follow.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        mMap = googleMap;
        mMap.getUiSettings().setCompassEnabled(false);
        mMap.getUiSettings().setTiltGesturesEnabled(false);
        MapUtils.setMapStyle(mMap);
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }


        // connect() is asynchronous; location updates start in onConnected.
        mLocationClient = new GoogleApiClient.Builder(getContext()).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        mLocationClient.connect();

        enableLocation();
    }

    /**
     * Requests permission under code 87 when neither location permission is held. It also needs
     * the map and the view before handing the map to the base class's location handler.
     */
    private void enableLocation() {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 87);
            return;
        }
        if (mMap == null || getView() == null) {
            return;
        }
        myLocationHandler.setMap(mMap);
        myLocationHandler.showMyLocation(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The location client and listener are released with the view, before the view bindings
        // are dropped.
        LocationUtils.releaseLocationClient(mLocationClient, mListener);
        unbinder.unbind();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Requests high-accuracy fixes every 1000 ms. Each fix updates both position pairs, moves the
     * cab, and calls createRoute for "arrived", "started" and "onway" as well as through
     * gotoLocation. It also fetches the job while jobInfo is null outside offline mode.
     */
    @Override
    public void onConnected(Bundle bundle) {
        mListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                currentLocationLatitude = location.getLatitude();
                currentLocationLongitude = location.getLongitude();
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                current = location;
                if (mMap == null) {
                    return;
                } else {
                    addCab();
                    if (jobInfo != null) {
                        if (jobInfo.getJobStatus().equalsIgnoreCase("arrived")
                                || jobInfo.getJobStatus().equalsIgnoreCase("started")
                                || jobInfo.getJobStatus().equalsIgnoreCase("onway")) {
                            createRoute();
                        }

                    }
                    if (!isActiveJob && jobInfo == null) {
                        emitGetJob();
                    }
                    gotoLocation(currentLocationLatitude, currentLocationLongitude, DEFAULT_ZOOM);
                }
            }
        };
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(1000);
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mLocationClient, locationRequest, mListener);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Redraws from the stored fix through addCurrentLocationMarker, which calls createRoute.
     */
    private void gotoLocation(double lat, double lng,
                              float zoom) {
        addCurrentLocationMarker(currentLocationLatitude, currentLocationLongitude);
    }


    private void addCurrentLocationMarker(double currentLocationLatitude, double currentLocationLongitude) {
        createRoute();

    }

    /**
     * Mirrors the last RefreshSocketStatus event posted on EventBus.
     */
    private boolean isSocketConnected = true;

    @Subscribe
    public void refreshSocketStatus(RefreshSocketStatus refreshSocketStatus) {
        isSocketConnected = refreshSocketStatus.isSocketConnected();
    }

    /**
     * Each action except call, notes, toll and navigation first checks the connection. When
     * offline it switches the job to offline mode on disk, re-renders through actionOnCreateTwo
     * and then carries on with that mode set.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.call:
                if (this.jobInfo.getPriorityClient() != null) {
                    Utils.call(getContext(), this.jobInfo.getPriorityClient().getContactNumber());
                }
                break;
            // In offline mode the cancel is refused with a toast; online, the reason dialog opens
            // only while the socket is connected.
            case R.id.cancel_job_btn:
                if (!Utils.isOnline(getContext(), WebIO.getInstance().connected())) {
                    SQLiteDatabaseHandler.getHandler(getContext());
                    SQLiteDatabaseHandler.addOfflineToDB(getContext(), this.jobInfo.getId(), 1);
                    isActiveJob = true;
                    actionOnCreateTwo(jobInfo, "Offline", jobInfo.getJobStatus());
                }
                if (isActiveJob) {
                    Toast.makeText(getContext(), getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
                    break;
                }
                if (jobInfo != null) {
                    if (WebIO.getInstance().connected()) {
                        showJobMainCancelDialog();
                    }
                }
                break;
            case R.id.drop_trip_btn:
                if (!Utils.isOnline(getContext(), WebIO.getInstance().connected())) {
                    SQLiteDatabaseHandler.getHandler(getContext());
                    SQLiteDatabaseHandler.addOfflineToDB(getContext(), this.jobInfo.getId(), 1);
                    isActiveJob = true;
                    actionOnCreateTwo(jobInfo, "Offline", jobInfo.getJobStatus());
                }
                if (isActiveJob) {
                    Toast.makeText(getContext(), getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
                    break;
                }
                // Assigned and cooperate jobs choose forward or hold in the tab dialog; priority
                // jobs go straight to the reason dialog; any other type is refused with a toast.
                if (jobInfo.getJobType().equalsIgnoreCase("assigned") ||
                        jobInfo.getJobType().equalsIgnoreCase("cooperate")) {
                    showCustomDialogForTab(this.jobInfo.getJobType());
                } else if (jobInfo.getJobType().equalsIgnoreCase("priority")) {
                    showTripDropFwdDialog();
                } else {
                    Toast.makeText(getContext(), getString(R.string.this_is_not_allow_here) + jobInfo.getJobType(), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.notes:
                // The first argument is true when the job status is "assigned" or "priority"; the
                // last says whether the hands-on section shows.
                if (jobInfo.isHandsOnAssistance()) {
                    if (this.jobInfo.getJobStatus().equalsIgnoreCase("assigned") || this.jobInfo.getJobStatus().equalsIgnoreCase("priority")) {
                        showHandsOnAssistanceDialog(true, this.jobInfo.getCombineNotes(), true);
                    } else {
                        showHandsOnAssistanceDialog(false, this.jobInfo.getCombineNotes(), true);
                    }

                } else if (jobInfo.getCombineNotes() != null && jobInfo.getCombineNotes().length() > 0) {
                    if (this.jobInfo.getJobStatus().equalsIgnoreCase("assigned") || this.jobInfo.getJobStatus().equalsIgnoreCase("priority")) {
                        showHandsOnAssistanceDialog(true, this.jobInfo.getCombineNotes(), false);
                    } else {
                        showHandsOnAssistanceDialog(false, this.jobInfo.getCombineNotes(), false);
                    }
                }

                break;
            case R.id.add_toll:
                ActivityUtils.startTollActivityResult(this, jobInfo.getJobType(), jobId);
                break;
            case R.id.navigation:
            case R.id.address:
                showNavigationSelectionDialog(
                        hasDestinationAddress() ? jobInfo.getJobDestinationLatitude() : jobInfo.getJobOriginLatitude(),
                        hasDestinationAddress() ? jobInfo.getJobDestinationLongitude() : jobInfo.getJobOriginLongitude());
                break;
            // Acts on the button's current label. "Start Trip" stamps the start, saves, and in
            // offline mode renders "started" here, otherwise emits "started" and waits for the
            // reply. The end-trip and finish-only labels open their confirmation dialogs.
            case R.id.job_status_btn:
                if (!Utils.isOnline(getContext(), WebIO.getInstance().connected())) {
                    SQLiteDatabaseHandler.getHandler(getContext());
                    SQLiteDatabaseHandler.addOfflineToDB(getContext(), this.jobInfo.getId(), 1);
                    isActiveJob = true;
                    actionOnCreateTwo(jobInfo, "Offline", jobInfo.getJobStatus());
                }
                if (isActiveJob || (jobInfo != null && WebIO.getInstance().connected())) {
                    if (jobStatusBtn.getText().toString().equalsIgnoreCase(getString(R.string.arrived))) {

                        jobInfo.setJobLastStatus("onway");
                        jobInfo.setJobStatus("arrived");
                        jobInfo.setJobArrivedlat(LocationUtils.checkLocationPoints().getLatitude());
                        jobInfo.setJobArrivedlon(LocationUtils.checkLocationPoints().getLongitude());
                        jobInfo.setJobArrivedTime(DateTime.now().toString());

                        SQLiteDatabaseHandler.getHandler(getContext());
                        SQLiteDatabaseHandler.updateJobToDB(getContext(), jobInfo);
                        if (isActiveJob) {
                            isJobToStart = true;
                            // Offline arrival renders "informed" while jobInfo stays at "arrived",
                            // so the button shows start-trip.
                            actionOnCreate(jobInfo, "Offline", "informed");
                            isRouteDraw = false;
                        } else {
                            notifyClient("arrived", jobId);
                        }

                    } else if (jobStatusBtn.getText().toString().equalsIgnoreCase(getString(R.string.start_trip))) {
                        jobInfo.setJobLastStatus("arrived");
                        jobInfo.setJobStatus("started");
                        jobInfo.setJobStartlat(LocationUtils.checkLocationPoints().getLatitude());
                        jobInfo.setJobStartlon(LocationUtils.checkLocationPoints().getLongitude());
                        jobInfo.setJobStartTime(DateTime.now().toString());
                        SQLiteDatabaseHandler.getHandler(getContext());
                        SQLiteDatabaseHandler.updateJobToDB(getContext(), jobInfo);

                        if (isActiveJob) {
                            isJobToStart = false;
                            jobStatusBtn.setText(getString(R.string.end_trip));
                            if (jobInfo.getJobType().equalsIgnoreCase("cooperate")) {
                                jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.greenbig));
                            } else {
                                jobStatusBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_orange));
                            }
                            actionOnCreate(jobInfo, "", "started");
                            isRouteDraw = false;
                            addToll.setVisibility(View.VISIBLE);
                        } else {
                            jobStartFinish("started", jobId);
                        }

                    } else if (jobStatusBtn.getText().toString().equalsIgnoreCase(getString(R.string.end_trip))) {
                        endTripDialog();
                    } else if (jobStatusBtn.getText().toString().equalsIgnoreCase(getString(R.string.finish_only))) {
                        endUpfrontTripDialog();
                    }
                }
                break;
            // Refused in offline mode. Otherwise it opens the up-front fare screen with the
            // current toll, wait and stops, and its result triggers a refetch in onActivityResult.
            case R.id.up_fornt:
                if (!Utils.isOnline(getContext(), WebIO.getInstance().connected())) {
                    SQLiteDatabaseHandler.getHandler(getContext());
                    SQLiteDatabaseHandler.addOfflineToDB(getContext(), this.jobInfo.getId(), 1);
                    isActiveJob = true;
                    actionOnCreateTwo(jobInfo, "Offline", jobInfo.getJobStatus());
                }
                if (isActiveJob || (jobInfo != null && WebIO.getInstance().connected())) {
                    if (isActiveJob) {
                        Toast.makeText(getContext(), getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
                        break;
                    }
                    ActivityUtils.startUpFareResult(this, jobInfo.getJobType(), mytoll, myWaitTime, myStops, false, jobInfo.getId());
                }
                break;
            default:
                break;
        }
    }

    private void showNavigationSelectionDialog(double lat, double lng) {
        NavigationSelectionDialog.newInstance(this, lat, lng)
                .show(getActivity().getSupportFragmentManager(), "navi_dialog");
    }

    @Override
    public void onCancelButtonClick(DialogFragment dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Builds a driving navigation URI with latitude, then longitude, and limits the intent to the
     * Google Maps package.
     */
    @Override
    public void onGMapClick(DialogFragment dialog, View view, double lat, double lng) {
        dialog.dismiss();
        String map = "google.navigation:q=" + lat + "," + lng + "&mode=d";
        Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse(map));
        navigation.setPackage("com.google.android.apps.maps");
        getActivity().startActivity(navigation);
    }

    @Override
    public void onSygicClick(DialogFragment dialog, View view, double lat, double lng) {
        dialog.dismiss();
        // This scheme puts longitude first: lat 40.7, lng -73.9 gives
        // "coordinate|-73.9|40.7|show".
        String sygic = "com.sygic.aura://coordinate|" + lng + "|" + lat + "|show";
        Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse(sygic));
        getActivity().startActivity(navigation);
    }

    @Override
    public void onWazeClick(DialogFragment dialog, View view, double lat, double lng) {
        dialog.dismiss();
        // Latitude comes before longitude in ll, and navigate=yes starts guidance at once.
        String uri = "waze://?ll=" + lat + "," + lng + "&navigate=yes";
        Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        getActivity().startActivity(navigation);
    }

    /**
     * Removes the trip record and its location trail by jobInfo's id, so jobInfo must be non-null.
     */
    public void clearDataBase() {
        SQLiteDatabaseHandler.getHandler(getContext());
        SQLiteDatabaseHandler.deleteTripFromDB(getContext(), jobInfo.getId());
        SQLiteDatabaseHandler.deleteTripTrailFromDB(getActivity(), jobInfo.getId());
    }

    /**
     * Targets this fragment with request code 7947 so the chosen action reaches onActivityResult;
     * nothing is shown when there is no fragment manager.
     */
    private void showCustomDialogForTab(String jobType) {
        Bundle bundle = new Bundle();
        bundle.putString("jobtypedd", jobType);
        CustomDialogForTab customDialogForTab = new CustomDialogForTab();
        customDialogForTab.setArguments(bundle);
        customDialogForTab.setTargetFragment(this, 7947);
        if (getFragmentManager() != null) {
            customDialogForTab.show(getFragmentManager(), CustomDialogForTab.TAG);
        }
    }


    /**
     * Sends the job id as assignId with the reason. driverId is added only when non-empty, so the
     * reason-dialog path, which passes "", omits it. onDropTripListener handles the reply.
     */
    public void dropAndHoldJob(String jobId, String driverId, String cancelReason) {
        showLoader();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("assignId", jobId);
            jsonObject.put("changeReason", cancelReason);
            if (driverId.length() > 0) {
                jsonObject.put("driverId", driverId);
            }

            WebIO.getInstance().emit("dropTripv2", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showTripDropFwdDialog() {
        CancelDropResionDialog.newInstance(this)
                .show(getActivity().getSupportFragmentManager(), "drop_fwd_dialog");
    }

    @Override
    public void onDropOkButtonClick(DialogFragment dialog, View view, String cancelReason, AssignDriverModel assignDriverModel) {
        dialog.dismiss();
        dropAndHoldJob(jobId, "", cancelReason);
    }

    @Override
    public void onDropCancelButtonClick(DialogFragment dialog, View view) {
        dialog.dismiss();
    }

    @Subscribe
    public void cancelDialogEvent(CancelDialog cancelDialog) {
        // Only events that carry a cancelled trip object are shown.
        if (cancelDialog.getCancelTripObject() != null) {
            showCancelTripDialog(cancelDialog.getCancelTripObject());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isActivityOnTop = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isActivityOnTop = false;
    }

    /**
     * Deletes the local records for the event's job id, which may be a different job than this
     * screen's, whether or not a dialog follows. The dialog, which shows the event's message and
     * closes the screen on OK, appears only while the fragment is started.
     */
    private void showCancelTripDialog(final CancelTripObject cancelTripObject) {
        if (cancelTripObject.getJobId() != null) {
            if (cancelTripObject.getJobId().length() > 0) {
                SQLiteDatabaseHandler.getHandler(MyApplication.getApplication());
                SQLiteDatabaseHandler.deleteTripFromDB(MyApplication.getApplication(), cancelTripObject.getJobId());
                SQLiteDatabaseHandler.deleteTripTrailFromDB(MyApplication.getApplication(), cancelTripObject.getJobId());
            }
        }
        if (isActivityOnTop && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    View dialogView = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                    builder.setView(dialogView);
                    TextView messageView = dialogView.findViewById(R.id.message);
                    TextView titleText = dialogView.findViewById(R.id.title);
                    titleText.setText("Trip Update");
                    String message = "";
                    if (cancelTripObject.getPriorityClient() != null) {
                        message = "Member " + cancelTripObject.getInternalCode() + cancelTripObject.getPriorityClient().getDisplayName() + " from " + cancelTripObject.getJobOriginAddress() + " has been cancelled & removed.";
                    } else {
                        message = "Trip from " + cancelTripObject.getJobOriginAddress() + " has been cancelled & removed.";
                    }
                    messageView.setText(cancelTripObject.getMessage());
                    TextView okBtnText = dialogView.findViewById(R.id.ok_btn);
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.setCancelable(false);
                    okBtnText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                            getActivity().finish();
                        }
                    });
                    alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    alertDialog.show();
                }
            });
        }
    }

    /**
     * Shows a blocking dialog with the given title and message; OK closes the screen if it is
     * still attached.
     */
    private void tripCancelDialog(final String title, final String message) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                builder.setView(dialogView);
                TextView messageView = dialogView.findViewById(R.id.message);
                TextView titleText = dialogView.findViewById(R.id.title);
                titleText.setText(title);
                messageView.setText(message);
                TextView okBtnText = dialogView.findViewById(R.id.ok_btn);
                final AlertDialog alertDialog = builder.create();
                alertDialog.setCancelable(false);
                okBtnText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                });
                alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                alertDialog.show();
            }
        });
    }
}
