/*
 * Drives the driver's main map screen, which shows the driver's own car marker, hail markers,
 * nearby-delivery markers and ready-trip markers, plus an active-trip banner, an offline banner, a
 * no-internet bar and a strip of dashboard counters. Requests go out as WebIO socket events such
 * as "driverDashboard", "nearByDeliveries" and "getMarkedTrips". Replies arrive on FixBugListener
 * callbacks off the main thread, and each callback posts its parsing and map drawing back to the
 * UI thread. EventBus events posted elsewhere trigger the same refreshes. Listener registration is
 * paired with the lifecycle: onCreate with onDestroy, and onStart with onStop. Every list-backed
 * marker stores its list index as its title, so marker clicks can find the entry that produced
 * them.
 */
package driver.cab.com.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.adapter.BottomCountersAdapter;
import driver.cab.com.communication.database.PessangerTipToll;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.database.TripObject;
import driver.cab.com.communication.models.CustomLocation;
import driver.cab.com.communication.models.FareParameters;
import driver.cab.com.communication.models.ServerFareCalculation;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.response.ActiveTripsResponse;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.communication.response.CoPayDetailResponse;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.communication.response.DashboardResponse;
import driver.cab.com.communication.response.HailStatusResponse;
import driver.cab.com.communication.response.JobStatusResponce;
import driver.cab.com.communication.response.NearDeliveryResponse;
import driver.cab.com.communication.response.SelectFleetResponse;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.DriverInfoDialog;
import driver.cab.com.dialog.HangingDeliveryDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.dialog.ReadyTripDialog;
import driver.cab.com.event.RefreshAlert;
import driver.cab.com.event.RefreshDBTrips;
import driver.cab.com.event.RefreshDriverVehicleInfo;
import driver.cab.com.event.RefreshHail;
import driver.cab.com.event.RefreshSavedReadyTrips;
import driver.cab.com.event.RefreshSocketStatus;
import driver.cab.com.event.UpdateLocation;
import driver.cab.com.fare_calc.DriverFareCalculaterActivity;
import driver.cab.com.models.CounterObject;
import driver.cab.com.models.OffRecordAssignedTrip;
import driver.cab.com.onStatusChangeEvent;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.DecoderActivity;
import driver.cab.com.ui.DeliveryHistoryActivity;
import driver.cab.com.ui.MainScreenActivity;
import driver.cab.com.ui.ODOMeterReadingActivity;
import driver.cab.com.ui.misc.CarAnimationHandler;
import driver.cab.com.utils.APIUtils;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.AnimatedMarker;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.GPSService;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.NetworkStateReceiver;
import driver.cab.com.utils.Notifications;
import driver.cab.com.utils.PositionUtil;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.SphericalUtil;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;

import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main Fragment screen
 */
@Deprecated
public class ExMainFragment extends Fragment implements OnMapReadyCallback, View.OnClickListener, GoogleMap.OnMarkerClickListener, NetworkStateReceiver.NetworkStateReceiverListener, CompoundButton.OnCheckedChangeListener,
        ReadyTripDialog.ReadyTripDialogClickListener, CancelResionDialog.CancelResionDialogClickListener,
        CarAnimationHandler.MyMarkerClickListener {

    public static final String TAG = ExMainFragment.class.getName();
    private static final int REQUEST_CODE_LOCATION = 2;
    @BindView(R.id.alert)
    ImageView alertIcon;
    /**
     * Not bound by ButterKnife; onViewCreated looks it up with findViewById and sets its click
     * listener.
     */
    FontTextView noInternetBar;
    @BindView(R.id.online_offline)
    FontTextView onlineOffline;
    @BindView(R.id.my_qr_code)
    ImageView qrCode;
    @BindView(R.id.bt_enter_now)
    FontButton btEnterNow;
    @BindView(R.id.ll_scnak_bar)
    LinearLayout llScnakBar;
    @BindView(R.id.tv_message)
    FontTextView tvMessage;
    @BindView(R.id.dispatch_btn)
    FrameLayout dispatchBtn;
    @BindView(R.id.bottom_list)
    RecyclerView bottomListRecyclerView;

    @BindView(R.id.bottom_layout_card)
    CardView bottomLayoutCard;
    String statusDriver;
    private BottomCountersAdapter bottomCountersAdapter;
    /**
     * Holds only the dashboard counters that pass the filter in dashboardCountersListeners. It is
     * handed to bottomCountersAdapter, and the bottom card is shown only while this list is
     * non-empty.
     */
    private List<CounterObject> counterObjectList;
    private NetworkStateReceiver networkStateReceiver;
    private View counter;
    private TextView jobStatus, counterText;
    private GoogleMap map;
    private CarAnimationHandler drivers;
    private double latitude, longitude;
    private Progress mProgress;
    /**
     * Hail markers keyed by hail id. hailListener removes every marker in here from the map before
     * drawing the new set.
     */
    private HashMap<String, Marker> hailMarkers = new HashMap<>();
    private User currentUser;
    /**
     * Latest nearby-delivery list from the "nearByDeliveries" reply. Each delivery marker's title
     * is its index in this list, so a marker click without a trip tag reads back the entry through
     * that index.
     */
    public List<NearDeliveryResponse.Delivery> hangingDeliveries;
    /**
     * Delivery markers keyed by delivery _id. updateCameraDelivery fits the camera to their
     * positions.
     */
    private HashMap<String, Marker> hangingMarkers = new HashMap<>();
    /**
     * Dispatcher ready-trip markers keyed by assign id. They are removed from the map when a new
     * "getMarkedTrips" reply replaces markedTripsList.
     */
    private HashMap<String, Marker> markedTripsMarkers = new HashMap<>();
    /**
     * Saved ready-trip markers keyed by assign id, rebuilt from the stored assigned-trips JSON for
     * drivers who are not dispatchers.
     */
    private HashMap<String, Marker> savedTripsMarkers = new HashMap<>();
    private Handler uiHandler = new Handler();
    LinearLayoutManager layoutManager;
    /**
     * True between onResume and onPause. showOfflineOnlineBar changes the offline banner only
     * while this is set.
     */
    private boolean isPause = false;
    /**
     * Mirrors the navigation checkbox. When true, every location update recentres the camera on
     * the driver.
     */
    private boolean isNavigaionCheck = false;
    private CheckBox checkBox;
    /**
     * Ready trips from the server for dispatchers. Marker titles hold indexes into this list, so
     * the list and markedTripsMarkers must be replaced together.
     */
    public List<AssignListItems.AssignsJob> markedTripsList = new ArrayList<>();
    /**
     * Assign id of the trip chosen for cancellation. It is set by onReadyCancelButtonClick, read
     * by onButtonClick, and reset to empty when the flow is abandoned.
     */
    private String assignId = "";
    /**
     * Marker of the ready trip whose dialog is open. cancelTripListener removes it from the map
     * once the server confirms the cancellation.
     */
    private Marker selectedReadyMarker = null;
    /**
     * Set whenever ready-trip markers are drawn or navigation mode moves the camera. It steers the
     * camera branch chosen in onEvent(UpdateLocation).
     */
    private boolean zoomToNearest = false;
    /**
     * When true, the next location update may move the camera. onResume sets it, and it is cleared
     * after a one-off recentre or when a ready-trip popup takes over the camera.
     */
    private boolean isCreate = true;
    /**
     * Like uiHandler, this is created with the no-argument constructor, so it posts to the looper
     * of the thread that constructs the fragment. The socket callbacks rely on it to get back to
     * the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Saved assigned trips filtered to those ready for pickup. Its indexes match the titles of the
     * markers tagged "saved_trip".
     */
    private List<OffRecordAssignedTrip.AssignsJob> savedReadyTrips = new ArrayList<>();
    /**
     * Popup content taken from the host activity's intent extras in checkPopupMessage. The OK
     * button of showReadyDialog reads the coordinates to move the camera.
     */
    private String readyTitle = "", readyMessage = "";
    private double readyLatitude = 0.0,readyLongitude = 0.0;
    /**
     * Handles the reply to "updateAssignedJob" that updateAssignList emits. It is registered only
     * between onStart and onStop, so replies that arrive while the fragment is stopped are not
     * seen here.
     */
    private FixBugListener cancelTripListener = new FixBugListener() {
        @Override
        public void call(final String result) {
            Utils.print("updateAssignedJob: " + result);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // updateAssignList showed the progress dialog before emitting, so it is
                    // dismissed here whatever the outcome.
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                    try {
                        CoPayDetailResponse response = new Gson().fromJson(result, CoPayDetailResponse.class);
                        if (!response.isSuccess()) {
                            showAlert(response.getMessage());
                        } else {
                            showAlert("Trip has been cancelled successfully.");
                            // selectedReadyMarker is null when the cancel flow did not start from
                            // a marker click. In that case the alert still shows but no marker is
                            // removed.
                            if (selectedReadyMarker != null) {
                                selectedReadyMarker.remove();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (getView() != null) {
                            Utils.showError(getView(), getString(R.string.error_occured));
                        }
                    }
                }
            });
        }
    };
    /**
     * Replaces the dispatcher's ready-trip markers with a fresh set from the server. The old list
     * is still needed to find the old markers, so the removal must happen before markedTripsList
     * is reassigned.
     */
    private FixBugListener getMarkedTripsListeners = new FixBugListener() {
        @Override
        public void call(final String result) {
            Utils.print("getMarkedTrips: " + result);
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    AssignListItems items = new Gson().fromJson(result, AssignListItems.class);
                    if (markedTripsMarkers != null && markedTripsList != null && markedTripsList.size() > 0) {
                        for (int i = 0; i < markedTripsList.size(); i++) {
                            Marker readyMarker = markedTripsMarkers.get(markedTripsList.get(i).getId());
                            if (readyMarker != null) {
                                readyMarker.remove();
                            }
                            // The key is dropped even when no marker was stored, so the map holds
                            // no stale entries for the old list.
                            markedTripsMarkers.remove(markedTripsList.get(i).getId());
                        }
                    }
                    markedTripsList = new ArrayList<>();
                    // If the reply has no assigns this becomes null, and addMarkedTripsMarkers
                    // then draws nothing.
                    markedTripsList = items.getAssigns();
                    addMarkedTripsMarkers();
                }
            });
        }
    };
    /**
     * Fills the bottom counter strip from the "driverDashboard" reply and then checks for a forced
     * app update. Any parse or null failure is caught, which leaves the strip as it was.
     */
    private FixBugListener dashboardCountersListeners = new FixBugListener() {
        @Override
        public void call(final String result) {
            Utils.print("driverDashboard: " + result);
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        DashboardResponse response = new Gson().fromJson(result, DashboardResponse.class);
                        counterObjectList = new ArrayList<>();
                        List<CounterObject> counterObjects = response.getItems();
                        if (counterObjects != null && counterObjects.size() > 0) {
                            for (int i = 0; i < counterObjects.size(); i++) {
                                // Counters with a zero or negative value are dropped, and so is
                                // the one named "Nearby Deliveries" in any letter case. For
                                // example, [Trips 3, Nearby Deliveries 5, Alerts 0] keeps only
                                // Trips.
                                if (counterObjects.get(i).getValue() > 0 && !counterObjects.get(i).getName().equalsIgnoreCase("Nearby Deliveries")) {
                                    counterObjectList.add(counterObjects.get(i));
                                }
                            }
                        }
                        if (counterObjectList.size() > 0) {
                            bottomLayoutCard.setVisibility(View.VISIBLE);
                        } else {
                            bottomLayoutCard.setVisibility(View.GONE);
                        }
                        bottomCountersAdapter.setData(counterObjectList);
                        bottomCountersAdapter.notifyDataSetChanged();
                        // Runs after the strip is updated, so a version problem cannot hide the
                        // counters.
                        checkVersionCode(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Draws one marker per entry in markedTripsList at its pickup point and adds each position to
     * the shared builder. The title holds the list index, and the tag "ready_trip" lets
     * onMyMarkerClickListener route clicks back to this list. The caller must already have removed
     * the previous markers from the map, because clear only forgets the references.
     */
    public void addMarkedTripsMarkers(){
        markedTripsMarkers.clear();
        if(markedTripsList != null && markedTripsList.size() > 0) {
            zoomToNearest = true;
            builder = new LatLngBounds.Builder();
            for(int i=0; i<markedTripsList.size(); i++){
                try {
                    // A display name shorter than two characters makes substring throw. The catch
                    // below then skips only that entry, and the remaining trips still get markers.
                    String name = markedTripsList.get(i).getPriorityClient().getDisplayName().substring(0, 2).toUpperCase();
                    String arr[] = markedTripsList.get(i).getPriorityClient().getDisplayName().split(" ");
                    String firstName = arr[0];

                    DateTime dateReady = DateUtils.parseIso(markedTripsList.get(i).getReadySince());
                    Date current = new Date();
                    Marker readyMarker;
                    // The post-30 icon is used when DateUtils.greaterThan30Min returns true for
                    // the ready time against now. Otherwise the regular ready-trip icon is used.
                    // Both icons carry the first word of the client's display name.
                    if (DateUtils.greaterThan30Min(new Date(dateReady.getMillis()), current)) {
                        readyMarker =  map.addMarker(new MarkerOptions().
                                icon(BitmapDescriptorFactory.fromBitmap(Utils.readyTripPost30CustomMarker(getContext(), firstName)))
                                .title("" + i)
                                .position(new LatLng(markedTripsList.get(i).getJobOriginLatitude(),markedTripsList.get(i).getJobOriginLongitude())));
                    } else {
                        readyMarker = map.addMarker(new MarkerOptions().
                                icon(BitmapDescriptorFactory.fromBitmap(Utils.readyTripCustomMarker(getContext(), firstName)))
                                .title("" + i)
                                .position(new LatLng(markedTripsList.get(i).getJobOriginLatitude(),markedTripsList.get(i).getJobOriginLongitude())));
                    }
                    // The anchor (0.5, 0.0) centres the icon horizontally and puts its top edge on
                    // the pickup point, so the icon hangs below it.
                    readyMarker.setAnchor(0.5f, 0.0f);
                    readyMarker.setTag("ready_trip");
                    markedTripsMarkers.put(markedTripsList.get(i).getId(), readyMarker);
                    // The bounds builder is a field that is reset at the start of this method. It
                    // is only filled here and in addSavedTripsMarkers.
                    builder.include(readyMarker.getPosition());
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Animates a view open from 1 px to its measured wrap-content height. At the end the height
     * switches to WRAP_CONTENT so later content changes can still resize the view.
     */
    public void expand(final View v) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();
        // Starting from a 1 px height means the view does not flash at full size when it becomes
        // visible, before the first animation frame.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Between frames the height grows linearly. With targetHeight 200, at
                // interpolatedTime 0.25 the height is 50 px.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }
            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
// Expansion speed of 1dp/ms
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        // The duration is the height in dp taken as milliseconds. With targetHeight 300 px at
        // density 2.0, the animation takes 150 ms.
        v.startAnimation(a);
    }

    /**
     * Shrinks a view from its current measured height to nothing, then hides it with GONE. The
     * height parameter is left at its last value and is not restored.
     */
    public void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the view is hidden instead of being set to height 0.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    // With initialHeight 300 at interpolatedTime 0.4, the height becomes 300 - 120
                    // = 180 px.
                    v.getLayoutParams().height = initialHeight -
                            (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

// Collapse speed of 1dp/ms
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    /**
     * Sends the driver to the store only when all of these hold: the server marks the update as
     * forced, the installed version code is lower, the driver is free, and either the company-job
     * flag is off or no job is active. For example, installed 40, latest "42", forced, free and
     * with no active job opens the store.
     */
    private void checkVersionCode(DashboardResponse response) {
        try {
            int currentVersion = Utils.getVersionCode(getContext());
            // A non-numeric version string throws NumberFormatException, which this catch does not
            // handle. It then propagates to the catch in dashboardCountersListeners.
            int latestVersion = Integer.parseInt(response.getAndroid().getVersion());
            if (response.getAndroid().isForceUpdate()) {
                if (currentVersion < latestVersion && response.isDriverFree() == true) {
                    if (!UserData.isCompanyJobFlag(getContext()) || (!UserData.isJobeActive(getContext())))
                        ActivityUtils.startGoToStore(getContext(), true);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges the server's active trips into the local trip database and updates the active-trip
     * banner. This is the reply path for the "driverActiveTripsv2" request that getJobStatus sends
     * when the local database is empty.
     */
    private FixBugListener activeTripsListener = new FixBugListener() {
        @Override
        public void call(final String result) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    Utils.print("driverActiveTripsv2: " + result);
                    ActiveTripsResponse tripsResponse = new Gson().fromJson(result, ActiveTripsResponse.class);
                    if (tripsResponse.isSuccess()) {
                        SQLiteDatabaseHandler handler = SQLiteDatabaseHandler.getHandler(getContext());
                        if (tripsResponse.getJobs() != null && tripsResponse.getJobs().size() > 0) {
                            for (int i = 0; i < tripsResponse.getJobs().size(); i++) {
                                TripInfo tripInfo = tripsResponse.getJobs().get(i);
                                TripObject tripObject = SQLiteDatabaseHandler.getTripFromDB(getContext(), tripInfo.getId());
                                // A trip is inserted only when no stored row has this job id.
                                // Existing rows are left unchanged, so running this again with the
                                // same reply adds nothing new.
                                if (tripObject == null || !haveSameJOb(tripObject, tripInfo.getId())){
                                    SQLiteDatabaseHandler.addTripToDB(getContext(), tripInfo.getId(), new Gson().toJson(tripInfo, TripInfo.class));
                                }
                            }
                            // The active-trip banner takes priority over the no-internet bar, so
                            // the bar is hidden whenever trips are shown.
                            jobStatus.setVisibility(View.VISIBLE);
                            if (tripsResponse.getJobs().size() == 1) {
                                jobStatus.setText(R.string.u_hv_trip);
                            } else {
                                jobStatus.setText("You have " + tripsResponse.getJobs().size() + " active trips");
                            }
                            noInternetBar.setVisibility(View.GONE);
                        } else {
                            jobStatus.setVisibility(View.GONE);
                        }
                    } else {
                        jobStatus.setVisibility(View.GONE);
                    }
                }
            });
        }
    };
    /**
     * Redraws every hail marker from a "hailStatus" reply. Old markers are always taken off the
     * map first, but their map entries are cleared only on success. After a failed reply, those
     * entries remain until the next successful one.
     */
    private FixBugListener hailListener = new FixBugListener() {
        @Override
        public void call(final String result) {
            Utils.print("hailStatus: " + result);
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        HailStatusResponse statusResponse = new Gson().fromJson(result, HailStatusResponse.class);
                        if (map != null) {
                            // With no map yet, the reply is dropped entirely. No markers are kept
                            // for later.
                            for (Marker m : hailMarkers.values()) {
                                if (m != null) {
                                    m.remove();
                                }
                            }
                            if (statusResponse.isSuccess()) {
                                hailMarkers.clear();
                                List<HailStatusResponse.HailData> hails = statusResponse.getHails();
                                for (int i = 0; i < hails.size(); i++) {
                                    HailStatusResponse.HailData data = hails.get(i);
                                    LatLng latLng = new LatLng(data.getLatitude(), data.getLongitude());
                                    Marker marker = map.addMarker(new MarkerOptions()
                                            .position(latLng)
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_hailing_mapmarker)));
                                    hailMarkers.put(data.getId(), marker);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };
    /**
     * The reply is parsed on the socket thread, and only the UI update is moved to the main
     * thread. If the fragment is detached, the result is discarded.
     */
    private FixBugListener jobStatusListener = new FixBugListener() {
        @Override
        public void call(String result) {
            Utils.print("isDriverActiveJob: " + result);
            final JobStatusResponce responce = new Gson().fromJson(result, JobStatusResponce.class);
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responce.isSuccess()) {
                            showBar(responce);
                        } else {
                            Utils.showError(getView(), responce.getMessage());
                        }
                    }
                });
            }
        }
    };

    /**
     * Shows the server's active-job message in the job banner. It does nothing when a local job or
     * company job is active, because checkOfflineJob and getJobStatus own the banner in those
     * cases.
     */
    public void showBar(JobStatusResponce responce) {
        if (!UserData.isJobeActive(MyApplication.getApplication()) && !UserData.isCompanyJobFlag(MyApplication.getApplication())) {
            if (responce.isIsActive()) {
                jobStatus.setVisibility(View.VISIBLE);
                noInternetBar.setVisibility(View.GONE);
                jobStatus.setText(responce.getMessage());
            } else {
                jobStatus.setVisibility(View.GONE);
            }
        }
    }

    /**
     * call when screen is set up
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registrations made here are undone in onDestroy: the connectivity receiver, the socket
        // connection listeners, five WebIO events and the EventBus subscription. Adding one here
        // without removing it there would leave callbacks that point at a destroyed fragment.
        super.onCreate(savedInstanceState);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        getActivity().registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        currentUser = UserData.getProfileInfo(getContext());
        setHasOptionsMenu(true);
        mProgress = new Progress();
        mProgress.make(getContext());
        // Attaches the connect, disconnect and error handlers to the shared socket. Any exception,
        // for example when there is no socket yet, is swallowed.
        startSocketListeners();
        WebIO.getInstance().addEvent("getMarkedTrips", getMarkedTripsListeners);
        WebIO.getInstance().addEvent("driverDashboard", dashboardCountersListeners);
        WebIO.getInstance().addEvent("hailStatus", hailListener);
        WebIO.getInstance().addEvent("nearByDeliveries", nearListener);
        WebIO.getInstance().addEvent("isDriverActiveJob", jobStatusListener);
        EventBus.getDefault().register(this);
    }

    private void startSocketListeners() {
        try {
            WebIO.getInstance().getSocket().on("connect", onConnect);
            WebIO.getInstance().getSocket().on("disconnect", onDisconnect);
            WebIO.getInstance().getSocket().on("connect_error", onConnectError);
            WebIO.getInstance().getSocket().on("connect_timeout", onConnectError);
            WebIO.getInstance().getSocket().on("error", onError);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caps the badge text. A count of 150 shows "99+", and a count of 42 shows "42".
     */
    private void setCounter(int count) {
        counterText.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    /**
     * Handles the "nearByDeliveries" reply. It replaces hangingDeliveries, draws their markers and
     * updates the badge. A successful reply with zero deliveries hides the badge with INVISIBLE,
     * while a failed reply uses GONE.
     */
    private FixBugListener nearListener = new FixBugListener() {
        @Override
        public void call(final String result) {
            Utils.print("nearByDeliveries: " + result);
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        NearDeliveryResponse nearDeliveryResponse = new Gson().fromJson(result, NearDeliveryResponse.class);
                        if (nearDeliveryResponse.isSuccess()) {
                            hangingDeliveries = nearDeliveryResponse.getDeliveries();
                            // This runs before the count is shown, so the markers and the badge
                            // always describe the same list.
                            addMarkers();
                            setCounter(hangingDeliveries.size());
                            counter.setVisibility(hangingDeliveries.size() > 0 ? View.VISIBLE : View.INVISIBLE);
                        } else {
                            counter.setVisibility(View.GONE);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Returns true when the stored trip's job id matches jobId, ignoring case. A null trip, or any
     * exception such as a null job id, gives false.
     */
    public static boolean haveSameJOb(TripObject trip, String jobId) {
        if (trip == null) {
            return false;
        } else {
            try {
                return trip.getJobId().equalsIgnoreCase(jobId);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * These three listeners only need to react while the screen is visible, so onStop removes
     * them. Replies that arrive in between are not handled here.
     */
    @Override
    public void onStart() {
        super.onStart();
        WebIO.getInstance().addEvent("deliveryInformation", onAcceptDelivery);
        WebIO.getInstance().addEvent("driverActiveTripsv2", activeTripsListener);
        WebIO.getInstance().addEvent("updateAssignedJob", cancelTripListener);
    }

    /**
     * Handles the server's answer to acceptDelivery. On success it clears the nearby list,
     * refreshes status and location, asks for a new nearby list at the current location, and opens
     * the delivery history screen.
     */
    private FixBugListener onAcceptDelivery = new FixBugListener() {
        @Override
        public void call(final String result) {
            Utils.print("deliveryInformation:" + result);
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    CommonResponse response = new Gson().fromJson(result, CommonResponse.class);
                    if (response.isSuccess()) {
                        // hangingDeliveries is only assigned by nearListener, so this assumes a
                        // "nearByDeliveries" reply arrived before the acceptance.
                        if (hangingDeliveries.size() > 0) {
                            hangingDeliveries.clear();
                        }
                        if (getActivity() != null) {
                            callAll();
                        }
                        getHangingDelivers(LocationUtils.checkLocationPoints().getLatitude(), LocationUtils.checkLocationPoints().getLongitude());
                        Intent intent = new Intent(getContext(), DeliveryHistoryActivity.class);
                        startActivity(intent);
                    } else {
                        Utils.showError(getView(), response.getMessage());
                    }
                }
            });
        }
    };

    /**
     * On a successful sync reply, the job status is recomputed, the local trip database is deleted
     * and the hands-on-assist flag is cleared before the message dialog appears. A failure only
     * shows a toast with the server message.
     */
    private FixBugListener syncListener = new FixBugListener() {
        @Override
        public void call(final String result) {
            Utils.print("syncOfflineJob:" + result);
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    CommonResponse response = new Gson().fromJson(result, CommonResponse.class);
                    if (response.isSuccess()) {
                        getJobStatus();
                        SQLiteDatabaseHandler.getHandler(getContext());
                        SQLiteDatabaseHandler.deleteDataBase(getContext());
                        UserData.clearHandsOnAssistFlag(getContext());
                        showDialog(response.getMessage());
                    } else {
                        Toast.makeText(MyApplication.getApplication(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    };

    /**
     * The host is cast to MainScreenActivity to blank its toolbar title, so this fragment must be
     * attached to that activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainScreenActivity) getActivity()).getSupportActionBar().setTitle(" ");
        View view = inflater.inflate(R.layout.fragment_main_reskin, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map arrives asynchronously in onMapReady. Until then map stays at its previous
        // value, which is null on first creation, and every drawing path checks for or depends on
        // it.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        jobStatus = (TextView) view.findViewById(R.id.job_status);
        jobStatus.setOnClickListener(this);
        view.findViewById(R.id.bt_calculate).setOnClickListener(this);
        jobStatus.setVisibility(View.GONE);
        counter = view.findViewById(R.id.counter_button);
        counterText = (TextView) view.findViewById(R.id.counter);
        noInternetBar = (FontTextView) view.findViewById(R.id.no_internet_bar);
        noInternetBar.setOnClickListener(this);
        counter.setOnClickListener(this);
        view.findViewById(R.id.drawer_button).setOnClickListener(this);
        checkBox = (CheckBox) view.findViewById(R.id.naviagtion_checkbox);
        checkBox.setOnCheckedChangeListener(this);
        // Starts the location service, whose updates reach onEvent(UpdateLocation) and drive
        // counters, the own marker and the camera.
        startLocation();
        // A retained handler is rebound to the current activity and map instead of being
        // recreated. onDestroyView calls its onDestroy to match the onCreate below.
        if (drivers == null) {
            drivers = new CarAnimationHandler(getActivity(), map, this);
        } else {
            drivers.setMap(map);
            drivers.setActivity(getActivity());
        }
        drivers.onCreate();
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        bottomListRecyclerView.setLayoutManager(layoutManager);
        // The list starts empty, so the bottom card starts hidden until the first dashboard reply
        // fills it.
        counterObjectList = new ArrayList<>();
        if (counterObjectList.size() > 0) {
            bottomLayoutCard.setVisibility(View.VISIBLE);
        } else {
            bottomLayoutCard.setVisibility(View.GONE);
        }
        bottomCountersAdapter = new BottomCountersAdapter(getActivity(), new MainFragment(), counterObjectList);
        bottomListRecyclerView.setAdapter(bottomCountersAdapter);
    }

    /**
     * For an active local or company job, the banner is built from the first stored
     * toll/tip/passenger record. An empty table throws on get(0), which the catch absorbs and
     * leaves the banner unchanged.
     */
    private void checkOfflineJob() {
        if (UserData.isJobeActive(getContext()) || UserData.isCompanyJobFlag(MyApplication.getApplication())) {
            try {
                SQLiteDatabaseHandler.getHandler(getContext());
                List<PessangerTipToll> tripsList = SQLiteDatabaseHandler.getTollTipPassenger(getContext());
                TripInfo tripInfo = new Gson().fromJson(tripsList.get(0).getJobInfoData(), TripInfo.class);
                checkJobStatus(tripInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            jobStatus.setVisibility(View.GONE);
        }
    }

    /**
     * A trip whose status is "finished", in any letter case, shows the sync prompt. Any other
     * status shows the offline-job text.
     */
    private void checkJobStatus(TripInfo tripData) {
        jobStatus.setVisibility(View.VISIBLE);
        noInternetBar.setVisibility(View.GONE);
        if (tripData.getJobStatus().equalsIgnoreCase("finished")) {
            jobStatus.setText(R.string.sync_job_message);
        } else {
            jobStatus.setText(R.string.offline_job);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * EventBus delivers on the posting thread by default, which may not be the main thread, so the
     * icon update is moved to the UI thread.
     */
    @Subscribe
    public void refreshAlerts(RefreshAlert rm) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showNotificationIcon();
            }
        });
    }

    /**
     * Upcoming or offered trips take priority and show alert_icon. Otherwise, dispatch or dispute
     * messages show alert_icon_two. With none of the four flags set, the icon is hidden.
     */
    private void showNotificationIcon() {
        if (!SharedPrefers.getBoolean(getActivity(), Application_Constants.HAS_UPCOMING, false) && !SharedPrefers.getBoolean(getActivity(), Application_Constants.HAS_OFFERED, false)) {
            if (!SharedPrefers.getBoolean(getActivity(), Application_Constants.HAS_DISPATCH_MSG, false) && !SharedPrefers.getBoolean(getActivity(), Application_Constants.HAS_DISPUTE_MSG, false)) {
                alertIcon.setVisibility(View.GONE);
            } else {
                alertIcon.setImageResource(R.drawable.alert_icon_two);
                alertIcon.setVisibility(View.VISIBLE);
            }
        } else {
            alertIcon.setImageResource(R.drawable.alert_icon);
            alertIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on every return to the screen. It re-arms the camera recentre, refreshes status and
     * location, restores the navigation checkbox, and for dispatchers loads marked trips.
     */
    @Override
    public void onResume() {
        super.onResume();
        isPause = true;
        isCreate = true;
        callAll();
        ((MainScreenActivity) getActivity()).tooleBarVisiblity(false);
        // Setting the checkbox again fires onCheckedChanged, which keeps isNavigaionCheck and the
        // widget in agreement after the view is recreated.
        if (isNavigaionCheck) {
            if (checkBox != null) {
                checkBox.setChecked(true);
            }
        }
        showNotificationIcon();
        // The dispatcher check ignores letter case. A null role counts as "not dispatcher" and
        // hides the dispatch button.
        if (currentUser.getProfileRole() != null && currentUser.getProfileRole().equalsIgnoreCase("dispatcher")) {
            dispatchBtn.setVisibility(View.VISIBLE);
            getMarkedTrips();
        } else {
            dispatchBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the ready-trip source by role. Dispatchers fetch from the server, and every other
     * role, including a null role, reads the stored assigned-trips JSON. A null currentUser skips
     * both.
     */
    @Subscribe
    public void refreshSavedReadyMarkers(RefreshSavedReadyTrips refreshSavedReadyTrips) {
        if(currentUser != null){
            if(currentUser.getProfileRole() == null || !currentUser.getProfileRole().equalsIgnoreCase("dispatcher")){
                getAndSetOfflineData();
            }
        }
        if(currentUser != null){
            if(currentUser.getProfileRole() != null && currentUser.getProfileRole().equalsIgnoreCase("dispatcher")){
                getMarkedTrips();
            }
        }
    }

    /**
     * Rebuilds the saved ready-trip markers from the JSON stored under ASSIGNED_TRIPS. An empty
     * string or a reply without success leaves the current markers in place. Any parse error is
     * caught and printed.
     */
    private void getAndSetOfflineData(){
        try {
            String offlineData = SharedPrefers.getString(getActivity(), Application_Constants.ASSIGNED_TRIPS, "");
            if (!TextUtils.isEmpty(offlineData)) {
                OffRecordAssignedTrip itemsList = new Gson().fromJson(offlineData, OffRecordAssignedTrip.class);
                if (itemsList.isSuccess()) {
                    // The old markers are removed while savedReadyTrips still holds the old ids
                    // that key savedTripsMarkers.
                    if (savedTripsMarkers != null && savedReadyTrips != null && savedReadyTrips.size() > 0) {
                        for (int i = 0; i < savedReadyTrips.size(); i++) {
                            Marker readyMarker = savedTripsMarkers.get(savedReadyTrips.get(i).getId());
                            if (readyMarker != null) {
                                readyMarker.remove();
                                savedTripsMarkers.remove(savedReadyTrips.get(i).getId());
                            }
                        }
                    }
                    // When the stored reply has no assigns, savedReadyTrips keeps its old entries
                    // and no markers are redrawn, even though the old markers were just removed.
                    if (itemsList.getAssigns() != null && itemsList.getAssigns().size() > 0) {
                        savedReadyTrips = new ArrayList<>();
                        for (int i = 0; i < itemsList.getAssigns().size(); i++) {
                            // Only trips flagged ready for pickup become markers. For example,
                            // three assigns of which one is ready produce a single marker titled
                            // "0".
                            if (itemsList.getAssigns().get(i).isReadyForPickup()) {
                                savedReadyTrips.add(itemsList.getAssigns().get(i));
                            }
                        }
                        addSavedTripsMarkers();
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Mirrors addMarkedTripsMarkers for savedReadyTrips but tags each marker "saved_trip". This
     * tag sends a click to the trip-detail screens instead of the dispatcher dialog.
     */
    public void addSavedTripsMarkers(){
        savedTripsMarkers.clear();
        if(savedReadyTrips != null && savedReadyTrips.size() > 0) {
            zoomToNearest = true;
            builder = new LatLngBounds.Builder();
            for(int i=0; i<savedReadyTrips.size(); i++){
                try {
                    String name = savedReadyTrips.get(i).getPriorityClient().getDisplayName().substring(0, 2).toUpperCase();
                    String arr[] = savedReadyTrips.get(i).getPriorityClient().getDisplayName().split(" ");
                    String firstName = arr[0];

                    DateTime dateReady = DateUtils.parseIso(savedReadyTrips.get(i).getReadySince());
                    Date current = new Date();
                    Marker readyMarker;
                    if (DateUtils.greaterThan30Min(new Date(dateReady.getMillis()), current)) {
                        readyMarker =  map.addMarker(new MarkerOptions().
                                icon(BitmapDescriptorFactory.fromBitmap(Utils.readyTripPost30CustomMarker(getContext(), firstName)))
                                .title("" + i)
                                .position(new LatLng(savedReadyTrips.get(i).getJobOriginLatitude(), savedReadyTrips.get(i).getJobOriginLongitude())));
                    } else {
                        readyMarker = map.addMarker(new MarkerOptions().
                                icon(BitmapDescriptorFactory.fromBitmap(Utils.readyTripCustomMarker(getContext(), firstName)))
                                .title("" + i)
                                .position(new LatLng(savedReadyTrips.get(i).getJobOriginLatitude(), savedReadyTrips.get(i).getJobOriginLongitude())));
                    }
                    readyMarker.setAnchor(0.5f, 0.0f);
                    readyMarker.setTag("saved_trip");
                    savedTripsMarkers.put(savedReadyTrips.get(i).getId(), readyMarker);
                    builder.include(readyMarker.getPosition());
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Asks the server for the profile, works out the job banner (or asks for active trips), and
     * pushes the last known location. It is used on resume, on socket connect and after a delivery
     * is accepted.
     */
    private void callAll() {
        onlineOflineStatus();
        getJobStatus();
        emitLocForcefully();
    }

    private void onlineOflineStatus() {
        if (getActivity() == null) {
            return;
        }
        checkStatus();
    }

    /**
     * The reply to "updateProfile" is not handled in this class.
     */
    private void checkStatus() {
        WebIO.getInstance().emit("updateProfile", new JSONObject());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.my_qr) {
            ActivityUtils.startDriverQrCode(getContext());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts a toast whose text is the message prefixed with "msg:". It assumes the fragment is
     * attached, because getActivity is used without a check.
     */
    private void showToast(final String msg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), "msg:" + msg, Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Sends GPSService its start-location command. The service's updates come back through
     * EventBus as UpdateLocation.
     */
    public void startLocation() {
        Intent intent = new Intent(getContext(), GPSService.class);
        intent.putExtra(GPSService.KEY_ACTION, GPSService.COMMAND_START_LOCATION);
        getActivity().startService(intent);
    }

    /**
     * A RefreshHail event only triggers a request. The markers change when hailListener receives
     * the reply.
     */
    @Subscribe
    public void onEvent(RefreshHail hail) {
        emitHailStatus();
    }

    private void emitHailStatus() {
        JSONObject jsonObject = new JSONObject();
        WebIO.getInstance().emit("hailStatus", jsonObject);
    }

    /**
     * Reloads the profile before the attach check, so currentUser is current even when the icon
     * cannot be changed. The own-car icon is then swapped to match the driver's car.
     */
    @Subscribe
    public void refreshDriverVehicle(RefreshDriverVehicleInfo driverVehicleInfo) {
        currentUser = UserData.getProfileInfo(getContext());
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (map != null) {
                    if (ownMarker != null) {
                        ownMarker.getMarker().setIcon(BitmapDescriptorFactory.fromResource(Utils.getCarDrawable(currentUser.getDriverCar())));
                    }
                }
            }
        });
    }

    /**
     * Created on the first location update that reaches a ready map. Later updates feed it new
     * locations, which it animates.
     */
    private AnimatedMarker ownMarker;

    /**
     * Every update requests dashboard counters. Marker and camera work happen only when the
     * position differs from the last one stored. In navigation mode the camera follows every move.
     * Otherwise it moves once after onResume, or keeps centring on the first marked trip while
     * isCreate and zoomToNearest are both true and marked trips exist.
     */
    @Subscribe
    public void onEvent(UpdateLocation loc) {
        double lat = loc.getLocation().getLatitude();
        double lng = loc.getLocation().getLongitude();
        if (loc != null) {
            getDashboardCounters(lat, lng);
        }
        // latitude and longitude are stored only after the map exists. Updates that arrive before
        // onMapReady therefore all count as changes, and the first update after it draws the
        // marker.
        if (this.latitude != lat || this.longitude != lng) {
            if (map != null) {
                if (ownMarker == null) {
                    ownMarker = new AnimatedMarker(map.addMarker(new MarkerOptions()
                            .icon(BitmapDescriptorFactory
                                    .fromResource(Utils.getCarDrawable(currentUser.getDriverCar())))
                            .position(PositionUtil.toLatLng(loc.getLocation())))
                            , loc.getLocation());
                } else {
                    ownMarker.addLocation(loc.getLocation());
                }

                this.latitude = lat;
                this.longitude = lng;

                // Navigation mode clears isCreate so the one-off recentre does not fire after it.
                // It sets zoomToNearest so that turning navigation off later produces one zoom-12
                // view of the driver.
                if (isNavigaionCheck) {
                    isCreate = false;
                    zoomToNearest = true;
                    CameraPosition camera = new CameraPosition.Builder()
                            .target(PositionUtil.toLatLng(loc.getLocation())).zoom(Utils.getZoomMapPX()).build();
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(camera));
                } else {
                    // For example, with marked trips loaded after onResume, isCreate stays true
                    // and each move recentres on markedTripsList.get(0). Once isCreate is false,
                    // one final move to the driver at zoom 12 clears both flags.
                    if (zoomToNearest) {
                        if (markedTripsList != null && markedTripsList.size() > 0) {
                            Location nearestLocation = new Location("dummy");
                            nearestLocation.setLatitude(markedTripsList.get(0).getJobOriginLatitude());
                            nearestLocation.setLongitude(markedTripsList.get(0).getJobOriginLongitude());
                            if (isCreate) {
                                CameraPosition camera = new CameraPosition.Builder()
                                        .target(PositionUtil.toLatLng(nearestLocation)).zoom(Utils.getZoomMapPX()).build();
                                map.animateCamera(CameraUpdateFactory.newCameraPosition(camera));
                            } else {
                                zoomToNearest = false;
                                isCreate = false;
                                CameraPosition camera = new CameraPosition.Builder()
                                        .target(PositionUtil.toLatLng(loc.getLocation())).zoom(12.0f).build();
                                map.animateCamera(CameraUpdateFactory.newCameraPosition(camera));
                            }
                        } else {
                            // With no marked trips, this is the same one-off recentre as the
                            // branch below. It leaves zoomToNearest set.
                            if (isCreate) {
                                isCreate = false;
                                CameraPosition camera = new CameraPosition.Builder()
                                        .target(PositionUtil.toLatLng(loc.getLocation())).zoom(Utils.getZoomMapPX()).build();
                                map.animateCamera(CameraUpdateFactory.newCameraPosition(camera));
                            }
                        }
                    } else {
                        if (isCreate) {
                            isCreate = false;
                            CameraPosition camera = new CameraPosition.Builder()
                                    .target(PositionUtil.toLatLng(loc.getLocation())).zoom(Utils.getZoomMapPX()).build();
                            map.animateCamera(CameraUpdateFactory.newCameraPosition(camera));
                        }
                    }
                }
            }
        }
    }

    /**
     * Shared bounds of the ready-trip markers. Both marker-adding methods reset it before filling
     * it.
     */
    LatLngBounds.Builder builder = new LatLngBounds.Builder();

    /**
     * Builds a camera update that frames a square area around mapCenter. The two offset points lie
     * distance metres away at headings 135 and -45, roughly south-east and north-west. Combining
     * the latitude of one with the longitude of the other gives the south-west and north-east
     * corners that LatLngBounds expects.
     */
    private CameraUpdate getZoomForDistance(LatLng mapCenter, double distance) {
        LatLng northEast = SphericalUtil.computeOffset(mapCenter, distance, 135);
        LatLng southWest = SphericalUtil.computeOffset(mapCenter, distance, -45);

        // create the LatLngBounds
        LatLngBounds bounds = new LatLngBounds(new LatLng(northEast.latitude, southWest.longitude),
                new LatLng(southWest.latitude, northEast.longitude));

        // A padding of 0 lets the bounds touch the screen edges.
        return CameraUpdateFactory.newLatLngBounds(bounds, 0);
    }

    /**
     * Counts how many times the ground width of the screen must be halved to fit within 2000
     * metres, starting from 256 pixels across the equator. For a 1080-pixel width, 156,543 m/px ×
     * 1080 ≈ 169,066 km. After 17 halvings this is about 1290 metres, so the method returns 18.
     */
    private int calculateZoomLevel() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        double equatorLength = 40075004;
        double widthInPixels = width;
        double metersPerPixel = equatorLength / 256;
        int zoomLevel = 1;
        while ((metersPerPixel * widthInPixels) > 2000) {
            metersPerPixel /= 2;
            ++zoomLevel;
        }
        Log.i("NEMT", "zoom level = " + zoomLevel);
        return zoomLevel;
    }

    /**
     * Stores the map and applies the style and UI settings. The steps that need location
     * permission run only if fine or coarse permission is granted; without both, onMapReady
     * returns before handing the map to drivers.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        setMapPadding();
        map.setOnMarkerClickListener(this);
        map.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setTiltGesturesEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        } else {
            // drivers was built in onViewCreated with whatever map existed then, which is null on
            // first creation, so it receives the real map here.
            drivers.setMap(map);

            if (currentUser != null) {
                if (currentUser.getProfileRole() == null || !currentUser.getProfileRole().equalsIgnoreCase("dispatcher")) {
                    getAndSetOfflineData();
                }
            }
            // This runs after the map exists, because the popup's OK button moves the camera.
            checkPopupMessage();
        }
    }

    /**
     * Removes the map padding and applies the JSON style from R.string.style_json. setMapStyle
     * returns false when the JSON cannot be parsed, and a missing resource throws
     * NotFoundException. Both cases are only logged.
     */
    private void setMapPadding() {
        LocationUtils.set0PaddingToMap(map);
        try {
            boolean success = map.setMapStyle(new MapStyleOptions(getResources().getString(R.string.style_json)));
            if (!success) {
                Log.e("map style", "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e("map style", "Can't find style. Error: ", e);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {

            // Tapping the no-internet bar opens the system Wi-Fi settings.
            case R.id.no_internet_bar:
                intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                if (getActivity() != null) {
                    getActivity().startActivity(intent);
                }
                break;

            case R.id.job_status:
                ActivityUtils.startActiveTripsScreen(getContext());
                break;

            case R.id.bt_calculate:
                intent = new Intent(getActivity(), DriverFareCalculaterActivity.class);
                intent.putExtra("showDetails", false);
                startActivity(intent);
                break;

            case R.id.counter_button:
                updateCameraDelivery();
                break;

            case R.id.drawer_button:
                ((MainScreenActivity) getActivity()).openDrawer();
                break;
        }
    }

    /**
     * Ends the car animations started by drivers.onCreate in onViewCreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        drivers.onDestroy();
    }

    /**
     * Stops showOfflineOnlineBar from changing the banner while the screen is not resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        isPause = false;
    }

    /**
     * Restores the host toolbar that onResume hid and removes the listeners added in onStart.
     */
    @Override
    public void onStop() {
        super.onStop();
        ((MainScreenActivity) getActivity()).tooleBarVisiblity(true);
        WebIO.getInstance().remove("deliveryInformation", onAcceptDelivery);
        WebIO.getInstance().remove("driverActiveTripsv2", activeTripsListener);
        WebIO.getInstance().remove("updateAssignedJob", cancelTripListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The socket handlers are detached only when a socket exists. If startSocketListeners
        // failed without one, there is nothing to remove.
        if (WebIO.getInstance().getSocket()!= null) {
            WebIO.getInstance().getSocket().off("connect", onConnect);
            WebIO.getInstance().getSocket().off("disconnect", onDisconnect);
            WebIO.getInstance().getSocket().off("connect_error", onConnectError);
            WebIO.getInstance().getSocket().off("connect_timeout", onConnectError);
            WebIO.getInstance().getSocket().off("error", onError);
        }
        WebIO.getInstance().remove("isDriverActiveJob", jobStatusListener);
        WebIO.getInstance().remove("nearByDeliveries", nearListener);
        // Unregisters the receiver registered in onCreate. getActivity must still be non-null
        // here.
        getActivity().unregisterReceiver(networkStateReceiver);
        WebIO.getInstance().remove("hailStatus", hailListener);
        WebIO.getInstance().remove("driverDashboard", dashboardCountersListeners);
        WebIO.getInstance().remove("getMarkedTrips", getMarkedTripsListeners);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Emits the given position to the server to look up nearby deliveries.
     *
     * @param latitude
     * @param longitude
     */
    public void getHangingDelivers(double latitude, double longitude) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("latitude", latitude);
            jsonObject.put("longitude", longitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is handled by nearListener, which redraws the delivery markers and the badge.
        WebIO.getInstance().emit("nearByDeliveries", jsonObject);
    }

    /**
     * Requests the dashboard counters for the given position. The reply goes to
     * dashboardCountersListeners, which also runs the forced-update check.
     */
    public void getDashboardCounters(double latitude, double longitude) {
        JSONObject jsonObject = new JSONObject();
        // Midnight at the start of the current day in the default time zone, so the counters cover
        // today from its beginning.
        DateTime start = DateTime.now().withTime(00, 00, 00, 000);
        String startDate = String.valueOf(DateUtils.ConvertDateToDateTime(new Date(start.getMillis())));
        try {
            jsonObject.put("latitude", latitude);
            jsonObject.put("longitude", longitude);
            jsonObject.put("startDate", startDate);
            // The version is sent as the string "10", not as a number.
            jsonObject.put("version", String.valueOf(10));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WebIO.getInstance().emit("driverDashboard", jsonObject);
    }

    /**
     * Sends an empty request. getMarkedTripsListeners handles the reply and replaces the
     * dispatcher's ready-trip markers.
     */
    public void getMarkedTrips(){
        JSONObject jsonObject = new JSONObject();
        Utils.print("getMarkedTrips: "+jsonObject);
        WebIO.getInstance().emit("getMarkedTrips", jsonObject);
    }

    /**
     * The local trip database is checked first, and the server is asked only when it holds no
     * trips. With one stored trip the banner shows R.string.u_hv_trip, and with three it shows
     * "You have 3 active trips".
     */
    public void getJobStatus() {
        SQLiteDatabaseHandler dataBase = SQLiteDatabaseHandler.getHandler(getContext());
        List<TripObject> tripsList = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());
        if (tripsList != null && tripsList.size() > 0) {
            jobStatus.setVisibility(View.VISIBLE);
            if (tripsList.size() == 1) {
                jobStatus.setText(R.string.u_hv_trip);
            } else {
                jobStatus.setText("You have " + tripsList.size() + " active trips");
            }
            noInternetBar.setVisibility(View.GONE);
        } else {
            // The banner is hidden until activeTripsListener answers. That listener is registered
            // only between onStart and onStop.
            jobStatus.setVisibility(View.GONE);
            JSONObject json = new JSONObject();
            WebIO.getInstance().emit("driverActiveTripsv2", json);
        }
    }

    @Subscribe
    public void refreshDBList(RefreshDBTrips refreshDBTrips) {
        getJobStatus();
    }

    /**
     * Emits the last known location once, independent of GPSService updates. Coordinates go
     * through Utils.roundToFourDigit, and the bearing is sent together with whether it is present.
     * With no last known location nothing is sent.
     */
    public void emitLocForcefully() {
        Location loc = LocationUtils.getLastKnownLocation(MyApplication.getApplication());
        if (loc != null) {
            double lat = Utils.roundToFourDigit(loc.getLatitude());
            double lng = Utils.roundToFourDigit(loc.getLongitude());
            float bearing = loc.getBearing();
            boolean hasBearing = loc.hasBearing();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("latitude", lat);
                jsonObject.put("longitude", lng);
                jsonObject.put("bearing", bearing);
                jsonObject.put("hasBearing", hasBearing);
                WebIO.getInstance().emit("updateLocation", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called on the socket's thread. The flag and the RefreshSocketStatus event are posted before
     * the attach check, so other subscribers learn the state even when this fragment is detached.
     * Only the UI work needs the activity.
     */
    private Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            isSocketConnected = true;
            EventBus.getDefault().post(new RefreshSocketStatus(isSocketConnected));
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("Socket.IO", "Socket connected.");
                    isSocketConnected = true;
                    noInternetBar.setVisibility(View.GONE);
                    callAll();
                }
            });
        }
    };
    /**
     * Shows the no-internet bar with one of two messages: the "enable internet" text when the
     * device has no connection, or the server-error text when it does.
     */
    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            isSocketConnected = false;
            EventBus.getDefault().post(new RefreshSocketStatus(isSocketConnected));
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("Socket.IO", "Socket disconnected.");
                    isSocketConnected = false;
                    noInternetBar.setVisibility(View.VISIBLE);
                    if (!Utils.isInternetAvailable(getContext())) {
                        noInternetBar.setText(MyApplication.getApplication().getString(R.string.please_enable_your_internet));
                    } else {
                        noInternetBar.setText(MyApplication.getApplication().getString(R.string.server_error));
                    }
                }
            });
        }
    };

    /**
     * Shared by "connect_error" and "connect_timeout". Both produce the same bar and status event
     * as a disconnect.
     */
    private Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            isSocketConnected = false;
            EventBus.getDefault().post(new RefreshSocketStatus(isSocketConnected));
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("Socket.IO", "Socket failed to connect");
                    isSocketConnected = false;
                    noInternetBar.setVisibility(View.VISIBLE);
                    if (!Utils.isInternetAvailable(getContext())) {
                        noInternetBar.setText(MyApplication.getApplication().getString(R.string.please_enable_your_internet));
                    } else {
                        noInternetBar.setText(MyApplication.getApplication().getString(R.string.server_error));
                    }
                }
            });
        }
    };

    /**
     * Registered for "error" and detached in onDestroy. It performs no action.
     */
    private Emitter.Listener onError = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
        }
    };

    @Subscribe
    public void onEvent(onStatusChangeEvent onStatusChangeEvent) {
        showOfflineOnlineBar(onStatusChangeEvent.getStatus());
    }

    /**
     * The server status is compared without regard to case. Only "offline" shows the banner, and
     * any other status hides it. Nothing changes while the screen is paused.
     */
    public void showOfflineOnlineBar(String driverStatus) {
        if (isPause) {
            if (driverStatus.equalsIgnoreCase("offline")) {
                onlineOffline.setVisibility(View.VISIBLE);
                onlineOffline.setText(getString(R.string.you_are_currently_offline));
            } else {
                onlineOffline.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Routes a marker click by tag. "ready_trip" opens the dispatcher dialog for markedTripsList.
     * "saved_trip" opens trip details from savedReadyTrips. Any other titled marker is treated as
     * a nearby delivery. Markers without a title, such as the own car or hail markers, are
     * ignored.
     */
    @Override
    public void onMyMarkerClickListener(final Marker marker) {
        marker.hideInfoWindow();
        if(marker.getTitle() != null) {
            // The title must be a numeric index into the list matching the marker's tag. A marker
            // drawn from an older list can point to a different or missing entry.
            int markerIndex = Integer.parseInt(marker.getTitle());
            // CustomLocation tags are excluded before comparing with the string tag, so markers
            // carrying driver data never match the trip branches.
            if(marker.getTag() != null && !(marker.getTag() instanceof CustomLocation) && marker.getTag().equals("ready_trip")) {
                if(markedTripsList != null && markedTripsList.size() >0){
                    selectedReadyMarker = marker;
                    showReadyTripDialog(markedTripsList.get(markerIndex));
                }
            }else {
                if(marker.getTag() != null && !(marker.getTag() instanceof CustomLocation) && marker.getTag().equals("saved_trip")) {
                    // Online, urgent trips open the urgent-trip screen built from the saved trip,
                    // and other trips open assign detail with the marker index. Offline, the
                    // off-record detail screen is opened by track id.
                    if (Utils.isInternetAvailable(getActivity())) {
                        if(savedReadyTrips.get(markerIndex).isUrgentTrip()) {
                            String tripId = savedReadyTrips.get(markerIndex).getId();
                            ServerFareCalculation item = new ServerFareCalculation();
                            item.setUserId(tripId);
                            item.setName(savedReadyTrips.get(markerIndex).getPriorityClient().getDisplayName());
                            item.setContactNo(savedReadyTrips.get(markerIndex).getPriorityClient().getContactNumber());

                            FareParameters.JobPickUpBean jobPickUpBean = new FareParameters.JobPickUpBean();
                            List<Double> coordsBean = new ArrayList<>();
                            coordsBean.add(savedReadyTrips.get(markerIndex).getJobOriginLatitude());
                            coordsBean.add(savedReadyTrips.get(markerIndex).getJobOriginLongitude());
                            jobPickUpBean.setAddress(savedReadyTrips.get(markerIndex).getJobOriginAddress());
                            jobPickUpBean.setCoords(coordsBean);

                            item.setPickUpBean(jobPickUpBean);
                            item.setPickUpTime(savedReadyTrips.get(markerIndex).getAppointmentTime());

                            item.setUrgentTrip(true);
                            item.setAlarmId(DateTime.now().getMillis());
                            // An "offered" status, compared without regard to case, passes the
                            // flags (false, true, false). Every other status passes (true, false,
                            // false).
                            if(savedReadyTrips.get(markerIndex).getJobStatus().equalsIgnoreCase("offered")) {
                                ActivityUtils.startUrgentTripDetailActivity(getContext(), item, false, true, false);
                            } else {
                                ActivityUtils.startUrgentTripDetailActivity(getContext(), item, true, false, false);
                            }
                        } else {
                            ActivityUtils.startAssignJobDetail(getContext(), savedReadyTrips.get(markerIndex).getId(), false, markerIndex);
                        }
                    } else {
                        ActivityUtils.startOffRecordTripDetailActivity(getContext(), savedReadyTrips.get(markerIndex).getTrackId());
                    }
                } else {
                    // Delivery markers carry no tag, so they reach this branch and index into
                    // hangingDeliveries.
                    showHangingDeliveryDialog(hangingDeliveries.get(markerIndex));
                }
            }
        }
    }

    /**
     * Returning true consumes the click, so the map does not open an info window or move the
     * camera by itself.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        onMyMarkerClickListener(marker);
        return true;
    }

    /**
     * Shows DriverInfoDialog with the CustomLocation passed under the "driverdata" key, using the
     * activity's framework fragment manager.
     */
    public void openDriverInfoDialog(CustomLocation customLocation) {
        DriverInfoDialog fragment = new DriverInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("driverdata", customLocation);
        fragment.setArguments(bundle);
        fragment.show(getActivity().getFragmentManager(), "driver Info");
    }

    /**
     * The dialog reports back through the three onReady* callbacks below, with this fragment as
     * the listener.
     */
    public void showReadyTripDialog(AssignListItems.AssignsJob assignsJob){
        DialogFragment readyTripDialog = ReadyTripDialog.newInstance(this, getActivity(), assignsJob);
        readyTripDialog.show(getActivity().getFragmentManager(), "ready_dialog");
    }

    /**
     * Closing the dialog abandons the selection, so a later cancellation reply cannot remove this
     * marker.
     */
    @Override
    public void onReadyCloseButtonClick(DialogFragment dialog, Activity activity, View v) {
        dialog.dismiss();
        assignId = "";
        selectedReadyMarker = null;
    }

    @Override
    public void onReadyFwdButtonClick(DialogFragment dialog, Activity activity, View v, AssignListItems.AssignsJob assignsJob) {
        dialog.dismiss();
        assignId = "";
        selectedReadyMarker = null;
        ActivityUtils.startAssignDriverListActivityResult(getActivity(), assignsJob.getId(), assignsJob.getJobType(), true, false, assignsJob.getJobOriginLatitude(), assignsJob.getJobOriginLongitude(), assignsJob.getPreSpecialRate(), assignsJob.getSpecialRate(), false
                , assignsJob.getServiceArea(),assignsJob.getFundingSource(),assignsJob.getSpaceType(), assignsJob.getScheduleTime(), assignsJob.getMilage(),assignsJob.getJobOriginAddress(), assignsJob.getJobDestinationLatitude(), assignsJob.getJobDestinationLongitude(),assignsJob.getJobDestinationAddress(),assignsJob.getAppointmentTime());
    }

    /**
     * The assign id and selectedReadyMarker are kept, because the reason dialog's onButtonClick
     * needs both to complete the cancellation.
     */
    @Override
    public void onReadyCancelButtonClick(DialogFragment dialog, Activity activity, View v, AssignListItems.AssignsJob assignsJob){
        dialog.dismiss();
        assignId = assignsJob.getId();
        showTripDropFwdDialog();
    }

    /**
     * Called by CancelResionDialog. Choosing the "don't cancel" reason clears the pending
     * selection. Any other reason emits the cancellation with that text as the change reason.
     */
    @Override
    public void onButtonClick(androidx.fragment.app.DialogFragment dialog, View v, String reason, boolean seconds) {
        if (reason.equalsIgnoreCase(getString(R.string.don_t_cancel_job))) {
            dialog.dismiss();
            assignId = "";
            selectedReadyMarker = null;
        } else {
            dialog.dismiss();
            updateAssignList(assignId, reason, "cancelled");
        }
    }

    /**
     * Emits "updateAssignedJob" with the status in both jobStatus and status. The progress dialog
     * is shown first and cancelTripListener dismisses it. A JSON or emit exception dismisses it
     * here instead.
     */
    private void updateAssignList(String assignId, String changereason, String status) {
        mProgress.show();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("jobStatus", status);
            jsonObject.put("status", status);
            jsonObject.put("assignId", assignId);
            // An empty reason leaves the changeReason key out of the request entirely.
            if(!changereason.equalsIgnoreCase("")) {
                jsonObject.put("changeReason", changereason);
            }
            // A false return from emit shows the error snackbar.
            if (!WebIO.getInstance().emit("updateAssignedJob", jsonObject)) {
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mProgress != null) {
                mProgress.dismiss();
            }
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    /**
     * Request code 1250 ties the dialog's result to the matching branch in onActivityResult, which
     * accepts the delivery.
     */
    public void showHangingDeliveryDialog(NearDeliveryResponse.Delivery delivery) {
        HangingDeliveryDialog dialog = HangingDeliveryDialog.newInstance(delivery);
        dialog.setTargetFragment(this, 1250);
        dialog.show(getFragmentManager(), "hanging_dialog");
    }

    /**
     * Handles three chained results: delivery acceptance from HangingDeliveryDialog, the scanned
     * QR code that opens the odometer screen, and the odometer reading that triggers the fleet
     * request. Each RESULT_OK branch reads its Intent extras without a null check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1250 && resultCode == Activity.RESULT_OK) {
            String deliveryId = data.getStringExtra("data1");
            acceptDelivery(deliveryId);
        }
        // A scan result from DecoderActivity carries the code in "data" and the odometer under
        // "realodometer", defaulting to 0. Both are passed on to ODOMeterReadingActivity with tag
        // "NEW".
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            barCode = data.getStringExtra("data");
            realOdometer = data.getIntExtra("realodometer", 0);

            Intent intent1 = new Intent(getActivity(), ODOMeterReadingActivity.class);
            intent1.putExtra("tag", "NEW");
            intent1.putExtra("bool", false);
            intent1.putExtra("qr_code", barCode);
            intent1.putExtra("real_odometer", realOdometer);
            intent1.putExtra("from_enroute", false);
            startActivityForResult(intent1, REQUEST_CODE_ODOMETER);

            Utils.print("barcode: " + barCode);
        } else if (requestCode == REQUEST_CODE_ODOMETER && resultCode == Activity.RESULT_OK) {
            String odometerReading = data.getStringExtra("data1");
            String tag = data.getStringExtra("TAG");
            String sBarCode = data.getStringExtra("qr_code");
            // Only a reading that comes back with TAG "NEW", the tag sent above, requests the
            // fleet change.
            if (tag.equalsIgnoreCase("NEW")) {
                requestSelectedFleets(sBarCode, odometerReading);
            }
        }
    }

    /**
     * Posts the scanned fleet code and odometer reading to APIUtils.GET_ALL_FLEETS through Ion,
     * with a "JWT" authorization header. On success it copies the fleet's car fields into the
     * stored profile and records the time under LAST_DATE.
     */
    public void requestSelectedFleets(String fleetCode, String realOdometer) {
        mProgress.setMessage("Requesting fleet...");
        mProgress.show();
        Builders.Any.B b = Ion.with(this)
                .load(APIUtils.GET_ALL_FLEETS);
        Builders.Any.U u = (Builders.Any.U) b.addHeader("Authorization", "JWT " + UserData.getToken(getActivity()));
        u.setBodyParameter("fleetId", fleetCode);
        u.setBodyParameter("realOdometer", realOdometer);
        u.asString().setCallback(new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String result) {
                // A null result, for example from a network failure, shows nothing. The progress
                // dialog is still dismissed below.
                if (result != null) {
                    SelectFleetResponse response = new Gson().fromJson(result, SelectFleetResponse.class);
                    if (response.isSuccess()) {
                        // Only the four car fields are overwritten, and the rest of the stored
                        // profile is kept.
                        SharedPrefers.saveLong(getActivity(), CommonKeys.LAST_DATE, new Date().getTime());
                        User user = UserData.getProfileInfo(getActivity());
                        user.setDriverCar(response.getFleet().getDriverCar());
                        user.setDriverCarColor(response.getFleet().getDriverCarColor());
                        user.setDriverCarModel(response.getFleet().getDriverCarModel());
                        user.setDriverCarNumber(response.getFleet().getDriverCarNumber());
                        UserData.persistProfileInfo(getActivity(), user);
                        showAlert("Your fleet has been updated successfully.");
                    } else {
                        showAlert(response.getMessage());
                    }
                }
                if (mProgress != null) {
                    mProgress.dismiss();
                }
            }
        });
    }

    /**
     * Builds a single-button alert from dialog_layout with the "alert" title. The OK button only
     * dismisses it.
     */
    private void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_layout, null);
        builder.setView(dialogView);
        TextView messageTv = (TextView) dialogView.findViewById(R.id.message);
        TextView title = (TextView) dialogView.findViewById(R.id.title);
        title.setText(getString(R.string.alert));
        messageTv.setText(message);
        Button ok = (Button) dialogView.findViewById(R.id.ok_btn);
        final AlertDialog alertDialog = builder.create();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    /**
     * Draws one marker per nearby delivery and records it by delivery id. The title is the list
     * index used by onMyMarkerClickListener. A delivery that fails, for example one with missing
     * coordinates, is skipped and the rest are still drawn.
     */
    public void addMarkers() {
        hangingMarkers.clear();
        if (hangingDeliveries != null) {
            for (int i = 0; i < hangingDeliveries.size(); i++) {
                try {
                    // Origin coordinates are read as [longitude, latitude], so index 1 is used as
                    // the latitude. The icon shows the value from checkHours for the delivery's
                    // end date.
                    Marker marker = map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(Utils.deliveryCustomMarker(getContext(), checkHours(hangingDeliveries.get(i).getEndDate())))).title("" + i).position(new LatLng(hangingDeliveries.get(i).getOriginCoords().get(1), hangingDeliveries.get(i).getOriginCoords().get(0))));
                    hangingMarkers.put(hangingDeliveries.get(i).get_id(), marker);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fits the camera to every delivery marker. It needs at least one marker, because
     * LatLngBounds.Builder.build throws IllegalStateException when nothing was included.
     */
    private void updateCameraDelivery() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Marker m : hangingMarkers.values()) {
            if (m != null) {
                builder.include(m.getPosition());
            }
        }
        if (map != null) {
            // Utils.getZoomMapPX is used here as the padding in pixels around the bounds.
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), Utils.getZoomMapPX()));
        }
    }

    /**
     * Gives the milliseconds left until the end date to Utils.getDurationBreakdownTwo. For
     * example, 90 minutes ahead is 5,400,000 ms. A date that cannot be parsed gives 0, and a past
     * date gives a negative value.
     */
    private int checkHours(String endDate) {
        long hrs = 0;
        try {
            hrs = DateUtils.parseIso(endDate).getMillis() - DateTime.now().getMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Utils.getDurationBreakdownTwo(hrs);
    }

    /**
     * The server answers on "deliveryInformation", which onAcceptDelivery handles while the
     * fragment is started.
     */
    private void acceptDelivery(String deliveryId) {
        JSONObject object = new JSONObject();
        try {
            object.put("deliveryId", deliveryId);
            object.put("statusCode", "accept");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WebIO.getInstance().emit("deliveryInformation", object);
    }

    /**
     * Request codes for the QR scan and odometer screens, matched in onActivityResult. barCode and
     * realOdometer hold the scan result between the two steps.
     */
    private final int REQUEST_CODE = 7654;
    private int REQUEST_CODE_ODOMETER = 176;
    private String barCode = "";
    private int realOdometer = 0;

    /**
     * Animates the camera to the last stored driver position at Utils.getZoomMapPX zoom. It throws
     * if the map is not ready yet.
     */
    private void getMyLocation() throws Exception {
        LatLng loc = new LatLng(latitude, longitude);
        CameraPosition cameraPosition = map.getCameraPosition();
        CameraPosition.Builder builder = new CameraPosition.Builder();
        builder.zoom(Utils.getZoomMapPX());
        builder.target(loc);
        map.animateCamera(CameraUpdateFactory.newCameraPosition(builder.build()));
    }

    /**
     * Same layout as showAlert, but the OK button also dismisses the hail notification and
     * recomputes the job banner.
     */
    private void showDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_layout, null);
        builder.setView(dialogView);
        TextView messageTv = (TextView) dialogView.findViewById(R.id.message);
        TextView title = (TextView) dialogView.findViewById(R.id.title);
        title.setText(getString(R.string.alert));
        messageTv.setText(message);
        Button ok = (Button) dialogView.findViewById(R.id.ok_btn);
        final AlertDialog alertDialog = builder.create();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Notifications.hailDismiss(getContext());
                getJobStatus();
            }
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Requests a fresh nearby-delivery list at the position from
     * LocationUtils.checkLocationPoints.
     */
    @Subscribe
    public void onEvent(EventBusDelivery eventBusDelivery) {
        getHangingDelivers(LocationUtils.checkLocationPoints().getLatitude(), LocationUtils.checkLocationPoints().getLongitude());
    }

    /**
     * Reloads the profile and shows the payment banner unless the driver has both a bank account
     * and a card.
     */
    public void showAccountDetail() {
        currentUser = UserData.getProfileInfo(MyApplication.getApplication());
        if (currentUser.isBank() && currentUser.isCard()) {
            llScnakBar.setVisibility(View.GONE);
        } else {
            llScnakBar.setVisibility(View.VISIBLE);
            tvMessage.setText(MyApplication.getApplication().getString(R.string.payment_method_exist));
        }
    }

    /**
     * Written from the socket thread and again on the UI thread by the connection handlers.
     */
    private boolean isSocketConnected = false;

    @Override
    public void networkAvailable() {
        noInternetBar.setVisibility(View.GONE);
    }

    /**
     * The no-internet bar is shown only when the job banner is hidden, which matches the other
     * paths that hide the bar whenever the job banner appears.
     */
    @Override
    public void networkUnavailable() {
        if (jobStatus.getVisibility() == View.GONE) {
            noInternetBar.setVisibility(View.VISIBLE);
            noInternetBar.setText(MyApplication.getApplication().getString(R.string.please_enable_your_internet));
        }
    }

    /**
     * The new state takes effect on the next location update that changes position.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            isNavigaionCheck = true;
        } else {
            isNavigaionCheck = false;
        }
    }

    /**
     * bt_enter_now opens payment entry, my_qr_code starts a scan whose result returns under
     * REQUEST_CODE, and dispatch_btn opens the dispatcher dashboard.
     */
    @OnClick({R.id.bt_enter_now, R.id.dispatch_btn, R.id.my_qr_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_enter_now:
                startActivity(new Intent(getActivity(), PaymentActivity.class));
                break;
            case R.id.my_qr_code:
                Intent intentQR = new Intent(getActivity(), DecoderActivity.class);
                startActivityForResult(intentQR, REQUEST_CODE);
                break;
            case R.id.dispatch_btn:
                ActivityUtils.startDispatcherDashboardActivity(getActivity());
                break;
        }
    }

    @OnClick(R.id.drawer_button)
    public void onViewClicked() {
        ((MainScreenActivity) getActivity()).openDrawer();
    }

    /**
     * Clears the four flags that showNotificationIcon reads, so the next check hides the alert
     * icon.
     */
    private void resetAlertFlags(){
        SharedPrefers.saveBoolean(getContext(), Application_Constants.HAS_DISPATCH_MSG, false);
        SharedPrefers.saveBoolean(getContext(), Application_Constants.HAS_DISPUTE_MSG, false);
        SharedPrefers.saveBoolean(getContext(), Application_Constants.HAS_OFFERED, false);
        SharedPrefers.saveBoolean(getContext(), Application_Constants.HAS_UPCOMING, false);
    }

    /**
     * Uses the support fragment manager because CancelResionDialog is an androidx dialog. Its
     * result returns through onButtonClick.
     */
    public void showTripDropFwdDialog() {
        CancelResionDialog dialog = CancelResionDialog.newInstance(this, true);
        dialog.show(getActivity().getSupportFragmentManager(), "cancel_Job_dialog");
    }

    /**
     * Runs only when the host intent carries all four ready extras. Clearing isCreate stops the
     * next location update from recentring over the popup's target.
     */
    private void checkPopupMessage(){
        if(getActivity().getIntent().hasExtra("ready_title") && getActivity().getIntent().hasExtra("ready_message") && getActivity().getIntent().hasExtra("ready_latitude") && getActivity().getIntent().hasExtra("ready_longitude")){
            isCreate = false;
            readyTitle = getActivity().getIntent().getExtras().getString("ready_title", "");
            readyMessage = getActivity().getIntent().getExtras().getString("ready_message", "");
            readyLatitude = getActivity().getIntent().getExtras().getDouble("ready_latitude", 0.0);
            readyLongitude = getActivity().getIntent().getExtras().getDouble("ready_longitude", 0.0);
            if(readyTitle.length()>0 && readyMessage.length()>0){
                showReadyDialog(readyTitle,readyMessage);
            }
            // Replacing the extras with an empty bundle stops the popup from appearing again when
            // the map becomes ready later.
            getActivity().getIntent().replaceExtras(new Bundle());
        }
    }

    /**
     * The dialog shows the given title and message. OK dismisses it and, when a map exists, moves
     * the camera to the stored ready position.
     */
    private void showReadyDialog(String title,String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_layout, null);
        builder.setView(dialogView);
        TextView messageTv = (TextView) dialogView.findViewById(R.id.message);
        TextView titleTv = (TextView) dialogView.findViewById(R.id.title);
        titleTv.setText(title);
        messageTv.setText(message);
        Button ok = (Button) dialogView.findViewById(R.id.ok_btn);
        final AlertDialog alertDialog = builder.create();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The camera moves only when both coordinates are strictly positive. A 0.0 default
                // from a missing extra, or any negative coordinate, leaves the camera where it is.
                if(readyLatitude > 0.0 && readyLongitude > 0.0){
                    Location location = new Location("ready_loc");
                    location.setLatitude(readyLatitude);
                    location.setLongitude(readyLongitude);
                    CameraPosition camera = new CameraPosition.Builder()
                            .target(PositionUtil.toLatLng(location)).zoom(Utils.getZoomMapPX()).build();
                    if(map != null) {
                        map.animateCamera(CameraUpdateFactory.newCameraPosition(camera));
                    }
                }
            }
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }
}
