package driver.cab.com.ui.fragments;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.CtcTripDialog;
import driver.cab.com.dialog.MapFilterDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.dialog.ReadyTripDialog;
import driver.cab.com.dialog.TourDialog;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.misc.CarAnimationHandler;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.NetworkStateReceiver;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

/*Everything is sheared and managed here.
 * UI interaction of trips are
 * handled by this class. created marker for each trip and
 * performs related operation*/

public class MainFragment extends Fragment implements OnMapReadyCallback, View.OnClickListener, GoogleMap.OnMarkerClickListener, NetworkStateReceiver.NetworkStateReceiverListener, CompoundButton.OnCheckedChangeListener, ReadyTripDialog.ReadyTripDialogClickListener, CancelResionDialog.CancelResionDialogClickListener, CarAnimationHandler.MyMarkerClickListener, MapFilterDialog.MapFilterDialogClickListener, TourDialog.TourDialogClickListener, CtcTripDialog.CtcTripDialogClickListener {


    private FixBugListener getExpiringTripsListeners;
    private FixBugListener getMarkedTripsListeners;
    private FixBugListener dispatchNotiListeners, getDispatchNotiListeners;

    private GoogleMap map;


    private TextView jobStatus;
    private User u;
    private boolean forcedAcceptTrips = false;

    private Progress mProgress;

    private boolean showAssignedCountToDispatcher = true;
    public List<AssignListItems.AssignsJob> markedTripsList = new ArrayList<>();
    public List<AssignListItems.AssignsJob> expiringTripsList = new ArrayList<>();
    private HashMap<String, Marker> markedTripsMarkers = new HashMap<>();
    private HashMap<String, Marker> expiringTripsMarkers = new HashMap<>();

    private boolean zoomToNearest = false;

    private  NetworkStateReceiver networkStateReceiver;
    private FixBugListener assignTripsListListener;
    LatLngBounds.Builder builder = new LatLngBounds.Builder();
    private List<LatLng> latLngList;

    /**
     * *****
     * <p>
     * Add marked trips to map
     */
    public void addMarkedTripsMarkers() {
        // Marker icons are built from the context, so nothing is drawn while the fragment is
        // detached.
        if (getContext() == null) {
            return;
        }

        //remove previous marker
        for (int i = 0; i < markedTripsMarkers.size(); i++) {
            Marker previousMarker = markedTripsMarkers.get(markedTripsList.get(i).getId());
            Objects.requireNonNull(previousMarker).remove();
        }
        markedTripsMarkers.clear();
        if (markedTripsList != null && markedTripsList.size() > 0) {
            // Set whenever at least one trip is present, even if every marker is later filtered
            // out.
            zoomToNearest = true;
            for (int i = 0; i < markedTripsList.size(); i++) {
                try {
                    // result unused; a display name shorter than two characters skips the trip
                    markedTripsList.get(i).getPriorityClient().getDisplayName().substring(0, 2).toUpperCase();
                    // Keeps the text before the first space, then before the first comma, so
                    // "Smith, John" becomes "Smith," and then "Smith"; only that part goes into
                    // the marker icon.
                    String[] passenger = markedTripsList.get(i).getPriorityClient().getDisplayName().split(" ");
                    passenger = passenger[0].split(",");

                    DateTime myDate = DateUtils.parseIso(markedTripsList.get(i).getReadySince());
                    Date started30Min = new Date(myDate.getMillis());
                    Date now = new Date();
                    Marker marker;
                    if (DateUtils.greaterThan30Min(started30Min, now)) { //custom marker with alert mark if passenger is waiting for 30 min

                        // The title holds the trip's index in markedTripsList at drawing time, so
                        // it goes stale if the list is replaced.
                        marker = map.addMarker(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromBitmap(Utils.readyTripPost30CustomMarker(getContext(), passenger[0])))
                                .title("" + i)
                                .position(new LatLng(markedTripsList.get(i).getJobOriginLatitude(), markedTripsList.get(i).getJobOriginLongitude()))
                        );

                    } else { //normal ready trip marker
                        marker = map.addMarker(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromBitmap(Utils.readyTripCustomMarker(getContext(), passenger[0])))
                                .title("" + i)
                                .position(new LatLng(markedTripsList.get(i).getJobOriginLatitude(), markedTripsList.get(i).getJobOriginLongitude()))
                        );

                    }
                    // Anchor (0.5, 0) places the icon's top centre on the trip origin, so the icon
                    // hangs below the point.
                    marker.setAnchor(0.5f, 0);
                    // The tag separates ready markers from "expiring_trip" markers drawn on the
                    // same map.
                    marker.setTag("ready_trip");
                    markedTripsMarkers.put(markedTripsList.get(i).getId(), marker);
                    // LatLng equality compares coordinates, so removing and re-adding keeps one
                    // entry per position and moves it to the end of latLngList.
                    if (latLngList.contains(marker.getPosition())) {
                        latLngList.remove(marker.getPosition());
                    }
                    latLngList.add(marker.getPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        // Ready markers are shown unless this preference is off, because it defaults to true. When
        // it is off, markers are still built and then taken off the map, but their entries stay in
        // markedTripsMarkers.
        if (!SharedPrefers.getBoolean(getContext(), "pref_ready_markers", true)) {
            if (markedTripsMarkers != null) {
                if (markedTripsList != null && markedTripsList.size() > 0) {
                    for (int i = 0; i < markedTripsList.size(); i++) {
                        Marker markedTripsMarker = markedTripsMarkers.get(markedTripsList.get(i).getId());
                        if (markedTripsMarker != null) {
                            if (latLngList != null && latLngList.size() > 0) {
                                latLngList.remove(markedTripsMarker.getPosition());
                            }
                            markedTripsMarker.remove();
                        }
                    }
                }
            }
        }
        // This runs only after hidden positions have been taken out of latLngList.
        zoomMapToBounds();
    }

    /**
     * *****
     * <p>
     * Add trips approaching expiry to map
     */
    public void addExpiringTripsMarkers() {
        if (getContext() == null) {
            return;
        }


        //remove previous marker
        for (int i = 0; i < expiringTripsMarkers.size(); i++) {
            Marker previousMarker = expiringTripsMarkers.get(expiringTripsList.get(i).getId());
            Objects.requireNonNull(previousMarker).remove();
        }
        expiringTripsMarkers.clear();
        if (expiringTripsList != null && expiringTripsList.size() > 0) {
            zoomToNearest = true;
            for (int i = 0; i < expiringTripsList.size(); i++) {
                try {
                    Marker marker = map.addMarker(new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromBitmap(Utils.approachingTripMarker(getContext(), getTime(expiringTripsList.get(i).getScheduleTime()))))
                            .title("" + i)
                            .position(new LatLng(expiringTripsList.get(i).getJobOriginLatitude(), expiringTripsList.get(i).getJobOriginLongitude()))
                    );
                    marker.setAnchor(0.5f, 0);
                    marker.setTag("expiring_trip");
                    expiringTripsMarkers.put(expiringTripsList.get(i).getId(), marker);
                    if (latLngList.contains(marker.getPosition())) {
                        latLngList.remove(marker.getPosition());
                    }
                    latLngList.add(marker.getPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Expired markers are hidden unless enabled, because this defaults to false. A trip counts
        // as expired when getTime returns the expired string, and that includes schedule times
        // that fail to parse.
        if (!SharedPrefers.getBoolean(getContext(), "pref_expired_markers", false)) {
            if (expiringTripsMarkers != null) {
                if (expiringTripsList != null && expiringTripsList.size() > 0) {
                    for (int i = 0; i < expiringTripsList.size(); i++) {
                        if (getTime(expiringTripsList.get(i).getScheduleTime()).equalsIgnoreCase(getString(R.string.expired))) {
                            Marker expiringTripsMarker = expiringTripsMarkers.get(expiringTripsList.get(i).getId());
                            if (expiringTripsMarker != null) {
                                if (latLngList != null && latLngList.size() > 0) {
                                    latLngList.remove(expiringTripsMarker.getPosition());
                                }
                                expiringTripsMarker.remove();
                            }

                        }
                    }
                }
            }

        }
        // Approaching markers also default to hidden. This loop handles the complement of the
        // previous one, so each expiring trip is filtered by exactly one of the two preferences.
        if (!SharedPrefers.getBoolean(getContext(), "pref_approaching_markers", false)) {
            if (expiringTripsMarkers != null) {
                if (expiringTripsList != null && expiringTripsList.size() > 0) {
                    for (int i = 0; i < expiringTripsList.size(); i++) {
                        if (!getTime(expiringTripsList.get(i).getScheduleTime()).equalsIgnoreCase(getString(R.string.expired))) {
                            Marker expiringTripsMarker = expiringTripsMarkers.get(expiringTripsList.get(i).getId());
                            if (expiringTripsMarker != null) {
                                if (latLngList != null && latLngList.size() > 0) {
                                    latLngList.remove(expiringTripsMarker.getPosition());
                                }
                                expiringTripsMarker.remove();
                            }
                        }
                    }
                }
            }

        }
        zoomMapToBounds();
    }


    /**
     * Falls back to the expired string when parsing or the difference throws. This fallback
     * decides which preference filter applies to the trip.
     */
    private String getTime(String scheduleTime) {
        String time = getString(R.string.expired);
        try {
            DateTime myDate = DateUtils.parseIso(scheduleTime);
            Date started30Min = new Date(myDate.getMillis());
            Date now = new Date(new DateTime().toDate().getTime());
            time = DateUtils.getTimeDiff(now, started30Min);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;

    }

    private String getTimeWithReady(String scheduleTime, boolean isReady){
        String time = getString(R.string.expired);
        try {
            DateTime myDate = DateUtils.parseIso(scheduleTime);
            Date started30Min = new Date(myDate.getMillis());
            Date now = new Date(new DateTime().toDate().getTime());
            time = DateUtils.getTimeDiff(now, started30Min);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The literal "Ready" replaces the computed text whenever isReady is set, even after a
        // successful parse.
        time = isReady?"Ready":time;
        return time;
    }
    /**
     * *****
     * <p>
     * blinking animation
     */
    private void blink() {
        ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), getActivity().getResources().getColor(R.color.colorPrimary), getActivity().getResources().getColor(R.color.red));
        // With REVERSE, one full primary-to-red-to-primary cycle takes 2000 ms.
        colorAnim.setDuration(1000);
        colorAnim.setInterpolator(new LinearInterpolator());
        // ArgbEvaluator produces a packed ARGB int, so the boxed value is cast to Integer.
        colorAnim.addUpdateListener(animation -> jobStatus.setBackgroundColor((Integer) animation.getAnimatedValue()));

        /**
         *  To ensure infinite repetition of the animation
         */
        colorAnim.setRepeatCount(ValueAnimator.INFINITE);
        // To ensure the value changes back to the original colour once it has changed to the end of the animation
        colorAnim.setRepeatMode(ValueAnimator.REVERSE);
        colorAnim.start();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // The listener is attached before registration, so every broadcast the receiver gets has
        // someone to notify.
        getActivity().registerReceiver(networkStateReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

        u = UserData.getProfileInfo(getContext());
        // forcedAcceptTrips stays false when there is no profile or no driver company.
        if (u != null && u.getDriverCompany() != null) {
            forcedAcceptTrips = u.getDriverCompany().isForcedAcceptTrips();
        }

        setHasOptionsMenu(true);

        SharedPrefers.saveLong(MyApplication.getApplication(), "lastLocUpdateTime", 0L);
        SharedPrefers.saveLong(MyApplication.getApplication(), "lastDashboardUpdateTime", 0L);

        // Both must exist before any marker method runs, because latLngList is used there without
        // a null check.
        builder = new LatLngBounds.Builder();
        latLngList = new ArrayList<>();


        mProgress = new Progress();
        mProgress.make(getContext());

        // addEvent receives the field's current reference, so the listeners must be assigned here
        // first or null would be passed.
        startSocketListeners();
        WebIO.getInstance().addEvent("soonExpiringTrips", getExpiringTripsListeners);
        WebIO.getInstance().addEvent("getMarkedTrips", getMarkedTripsListeners);

        // Only dispatchers receive the news feed events. Any other role, including a missing
        // profile or role, always subscribes to getAssignedJobs.
        if (u != null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
            WebIO.getInstance().addEvent("completeNewsFeed", getDispatchNotiListeners);
            WebIO.getInstance().addEvent("newFeedItem", dispatchNotiListeners);

            if (showAssignedCountToDispatcher)
                WebIO.getInstance().addEvent("getAssignedJobs", assignTripsListListener);

        } else {
            WebIO.getInstance().addEvent("getAssignedJobs", assignTripsListListener);

        }


        // EventBus throws at registration if this class declares no @Subscribe method.
        EventBus.getDefault().register(this);

        startLocation();


    }

}
