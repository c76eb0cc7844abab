package driver.cab.com.ui.fragments;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

import driver.cab.com.DispatcherModule.models.CtcMarketObject;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.CtcTripDialog;
import driver.cab.com.dialog.MapFilterDialog;
import driver.cab.com.dialog.ReadyTripDialog;
import driver.cab.com.dialog.TourDialog;
import driver.cab.com.event.RefreshDriverVehicleInfo;
import driver.cab.com.event.RefreshSavedReadyTrips;
import driver.cab.com.event.RefreshTimesheet;
import driver.cab.com.event.UpdateLocation;
import driver.cab.com.models.OffRecordAssignedTrip;
import driver.cab.com.ui.MainScreenActivity;
import driver.cab.com.ui.misc.CarAnimationHandler;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.AnimatedMarker;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.GPSService;
import driver.cab.com.utils.NetworkStateReceiver;
import driver.cab.com.utils.PositionUtil;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends Fragment implements OnMapReadyCallback, View.OnClickListener,
        GoogleMap.OnMarkerClickListener, NetworkStateReceiver.NetworkStateReceiverListener,
        CompoundButton.OnCheckedChangeListener, ReadyTripDialog.ReadyTripDialogClickListener,
        CancelResionDialog.CancelResionDialogClickListener, CarAnimationHandler.MyMarkerClickListener,
        MapFilterDialog.MapFilterDialogClickListener, TourDialog.TourDialogClickListener, CtcTripDialog.CtcTripDialogClickListener {

private GoogleMap map;
private AnimatedMarker ownMarker;
private CarAnimationHandler drivers;
private User u;
/**
 * Positions of the trip markers currently shown. Every add and remove of a trip marker is mirrored
 * here before zoomMapToBounds runs.
 */
private List<LatLng> latLngList;

private List<CtcMarketObject> ctcMarketObjectList;

private boolean forcedAcceptTrips = false;

private boolean isZoom = true;
private boolean is1stZoom = false;
private boolean showAssignedCountToDispatcher = true;
private HashMap<String, Marker> savedTripsMarkers = new HashMap<>();
@BindView(R.id.news_view)
RelativeLayout newsView;
@BindView(R.id.news_recycler_view)
RecyclerView newsRecyclerView;
private double latitude = 0.0;
private double longitude = 0;
private boolean isNavigaionCheck = false;
private boolean zoomToNearest = false;
private List<OffRecordAssignedTrip.AssignsJob> savedReadyTrips = new ArrayList<>();
private HashMap<String, Marker> ctcTripsMarkers;
private boolean isNavigationStarted;
private boolean isOnCreate;
boolean callOnFirst;
private boolean sendForceLocation;

/**
 * Rebuilds one marker per CTC trip, keyed by trip leg id. It returns early without a context,
 * because the marker bitmaps are drawn from it.
 */
public void addCTCTripsMarkers() {
    if (getContext() == null) return;
    for (int j = 0; j < ctcTripsMarkers.size(); j++) {
          Objects.requireNonNull(ctcTripsMarkers.get(ctcMarketObjectList.get(j).getTripLegId())).remove();
    }
    ctcTripsMarkers.clear();
    // Neither formatter sets a time zone, so both parse in the device default zone.
    SimpleDateFormat gmtSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    final Calendar todayz = Calendar.getInstance();

    if (ctcMarketObjectList != null && ctcMarketObjectList.size() > 0) {
        zoomToNearest = true;
        for (int i = 0; i < ctcMarketObjectList.size(); i++) {
            try {
                String name = ctcMarketObjectList.get(i).getMemberName().split(" ")[0].replace(",", "");
                String date = ctcMarketObjectList.get(i).getDateOfService();
                // Pickup falls back to midnight when it is null, empty, or the text "null" or
                // "n/a". Only hour and minute from the pickup replace the service date's time, so
                // a pickup of "14:35" gives that day at 14:35:00.000.
                String time = "00:00";
                if (ctcMarketObjectList.get(i).getPickupTime() != null && !ctcMarketObjectList.get(i).getPickupTime().isEmpty() && !ctcMarketObjectList.get(i).getPickupTime().equalsIgnoreCase("null") && !ctcMarketObjectList.get(i).getPickupTime().equalsIgnoreCase("n/a")) {
                    time = ctcMarketObjectList.get(i).getPickupTime();
                }
                Date fdate = gmtSdf.parse(date);
                Date timeDate = sdf.parse(time);
                Calendar d1 = Calendar.getInstance();
                d1.setTime(timeDate);
                final Calendar today = Calendar.getInstance();
                today.setTime(fdate);
                today.set(Calendar.HOUR_OF_DAY, d1.get(Calendar.HOUR_OF_DAY));
                today.set(Calendar.MINUTE, d1.get(Calendar.MINUTE));
                today.set(Calendar.SECOND, d1.get(Calendar.SECOND));
                today.set(Calendar.MILLISECOND, 0);
                Marker m;
                // A trip due today gets the today icon, and any other day gets the plain CTC icon.
                // The title holds the list index as text.
                if (DateUtils.daysBetween(todayz.getTime(), today.getTime()) == 0) {
                    m = map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(Utils.ctcCustomTodayMarker(getContext(), name))).title(i + "").position(new LatLng(Double.parseDouble(ctcMarketObjectList.get(i).getPULatitude()), Double.parseDouble(ctcMarketObjectList.get(i).getPULongitude()))));
                } else {
                    m = map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(Utils.ctcCustomMarker(getContext(), name))).title(i + "").position(new LatLng(Double.parseDouble(ctcMarketObjectList.get(i).getPULatitude()), Double.parseDouble(ctcMarketObjectList.get(i).getPULongitude()))));
                }
                m.setTag("ctc_trip");
                // Anchor (0.5, 0.0) pins the top centre of the bitmap to the pickup point, so the
                // icon hangs below it.
                m.setAnchor(0.5f, 0.0f);
                ctcTripsMarkers.put(ctcMarketObjectList.get(i).getTripLegId(), m);
                // Remove-then-add keeps at most one entry for a position that was already listed
                // once.
                if (latLngList.contains(m.getPosition()))
                    latLngList.remove(m.getPosition());

                latLngList.add(m.getPosition());

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    // With prefIsCtcMarkers off, the markers just built are taken off the map and out of
    // latLngList again. Their entries stay in ctcTripsMarkers.
    if (!SharedPrefers.getBoolean(getContext(), "prefIsCtcMarkers", false) && ctcTripsMarkers != null && ctcMarketObjectList != null && ctcMarketObjectList.size() > 0) {
        for (int i = 0; i < ctcMarketObjectList.size(); i++) {
            Marker marker = ctcTripsMarkers.get(ctcMarketObjectList.get(i).getTripLegId());
            if (marker != null) {
                if (latLngList != null && latLngList.size() > 0)
                    latLngList.remove(marker.getPosition());
                marker.remove();
            }

        }

    }

    zoomMapToBounds();
}

@Subscribe
public void refreshTimesheet(RefreshTimesheet event) {
    getCurrentTimingAPI();
    callAll(true);
}

/**
 * The view is hidden at once and the slide plays on top. fillAfter is false, so the final offset
 * is not kept, and newsView is set to GONE when the animation ends.
 */
public void slideLeftNews(View view) {
    view.setVisibility(View.GONE);

    TranslateAnimation animate = new TranslateAnimation(0, -1000, 0, 0);
    animate.setDuration(500);
    animate.setFillAfter(false);
    view.startAnimation(animate);
    animate.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            newsView.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    });
}

/**
 * newsView becomes visible and enabled only when the slide-in from 1000 px to the left has
 * finished.
 */
public void slideRightNews(View view) {
    TranslateAnimation animate = new TranslateAnimation(-1000, 0, 0, 0);
    animate.setDuration(500);
    animate.setFillAfter(false);
    view.startAnimation(animate);
    animate.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            newsView.setVisibility(View.VISIBLE);
            enableDisableView(newsView, true);
            enableDisableView(newsRecyclerView, true);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    });
}


/**
 * Applies the enabled state to the whole subtree, not just the top view.
 */
private void enableDisableView(View view, boolean enabled) {
    view.setEnabled(enabled);
    if (view instanceof ViewGroup) {
        ViewGroup group = (ViewGroup) view;

        for (int idx = 0; idx < group.getChildCount(); idx++) {
            enableDisableView(group.getChildAt(idx), enabled);
        }
    }
}

@Subscribe
public void refreshSavedReadyMarkers(RefreshSavedReadyTrips event) {
    // A missing or non-dispatcher role reloads offline saved trips, and dispatchers fetch marked
    // trips instead. When u is null, nothing is done.
    if (u != null)
        if (u.getProfileRole() == null || !u.getProfileRole().equalsIgnoreCase("dispatcher"))
            getAndSetOfflineData();

    if (u != null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher"))
        getMarkedTrips();
}

/**
 * Reloads the cached "assigned_trips" JSON. Nothing changes when the cache is empty or parsing
 * fails. Old saved-trip markers are removed only when the payload reports success, and the list is
 * replaced only when assigns is non-empty.
 */
private void getAndSetOfflineData() {
    try {
        String response = SharedPrefers.getString(getActivity(), "assigned_trips", "");

        if (!TextUtils.isEmpty(response)) {
            Gson gson = new Gson();
            OffRecordAssignedTrip offRecordAssignedTrip = gson.fromJson(response, OffRecordAssignedTrip.class);

            if (offRecordAssignedTrip.isSuccess()) {
                forcedAcceptTrips = offRecordAssignedTrip.isForcedAcceptTrips();
                if (savedTripsMarkers != null && savedReadyTrips != null && savedReadyTrips.size() > 0) {

                    //Remove all marker of saved trips
                    for (int i = 0; i < savedReadyTrips.size(); i++) {
                        Marker m = savedTripsMarkers.get(savedReadyTrips.get(i).getId());
                        if (m != null) {
                            if (latLngList != null && latLngList.size() > 0)
                                latLngList.remove(m.getPosition());
                            m.remove();
                            savedTripsMarkers.remove(savedReadyTrips.get(i).getId());
                        }
                    }
                }

                if (offRecordAssignedTrip.getAssigns() != null && offRecordAssignedTrip.getAssigns().size() > 0) {

                // Only assigns flagged as ready for pickup are kept.
                savedReadyTrips = new ArrayList<>();
                for (int i = 0; i < offRecordAssignedTrip.getAssigns().size(); i++) {
                    if (offRecordAssignedTrip.getAssigns().get(i).isReadyForPickup()) {
                        savedReadyTrips.add(offRecordAssignedTrip.getAssigns().get(i));
                    }

                }

                addSavedTripsMarkers();
            }
            }

        }

    } catch (Exception e) {
        e.printStackTrace();
    }
}

/**
 * Markers are drawn only while offline. Clearing the lookup does not take markers off the map, so
 * callers remove old ones first, as getAndSetOfflineData does.
 */
public void addSavedTripsMarkers() {
    savedTripsMarkers.clear();
    if (savedReadyTrips != null && savedReadyTrips.size() > 0) {
        if (!Utils.isInternetAvailable(requireContext())) {
            zoomToNearest = true;
            for (int i = 0; i < savedReadyTrips.size(); i++) {
                try {
                    String displayPriorityClient = savedReadyTrips.get(i).getPriorityClient().getDisplayName().substring(0, 2).toUpperCase();
                    // The marker label is the first word of the display name, cut at a comma:
                    // "ABC, D" gives "ABC".
                    String name = savedReadyTrips.get(i).getPriorityClient().getDisplayName().split(" ")[0].split(",")[0];
                    DateTime readySinceTime = DateUtils.parseIso(savedReadyTrips.get(i).getReadySince());
                    Marker m;
                    // Trips that have been ready for more than 30 minutes get the post-30 icon.
                    if (DateUtils.greaterThan30Min(new Date(readySinceTime.getMillis()), new Date())) {
                        m = map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(Utils.readyTripPost30CustomMarker(getContext(), name))).title(i + "").position(new LatLng(savedReadyTrips.get(i).getJobOriginLatitude(), savedReadyTrips.get(i).getJobOriginLongitude())));
                    } else {
                        m = map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(Utils.readyTripCustomMarker(getContext(), name))).title(i + "").position(new LatLng(savedReadyTrips.get(i).getJobOriginLatitude(), savedReadyTrips.get(i).getJobOriginLongitude())));
                    }
                    m.setAnchor(0.5f, 0.0f);
                    m.setTag("saved_trip");
                    savedTripsMarkers.put(savedReadyTrips.get(i).getId(), m);
                    if (latLngList.contains(m.getPosition()))
                        latLngList.remove(m.getPosition());
                    latLngList.add(m.getPosition());

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            zoomMapToBounds();
        }

    }
}

/**
 * flag also refreshes the online status through the driver profile. Job status and the forced
 * location push always run.
 */
private void callAll(boolean flag) {
    if (flag)
        onlineOflineStatus();
    getJobStatus(true);
    emitLocForcefully();
}

private void onlineOflineStatus() {
    if (getActivity() == null) return;

    checkStatus();
}

/**
 * Requires the host activity to be a MainScreenActivity, or the cast throws.
 */
private void checkStatus() {
    ((MainScreenActivity) requireActivity()).getDriverProfile();
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {

    switch (item.getItemId()) {
        case R.id.my_qr:
            ActivityUtils.startDriverQrCode(getContext());
            return true;

    }

    return super.onOptionsItemSelected(item);
}

public void startLocation() {
    try {
        // Both coarse and fine location permissions must be granted before the GPS service starts.
        if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Intent startIntent = new Intent(getContext(), GPSService.class);
            startIntent.putExtra("actions", 3455);
            ContextCompat.startForegroundService(getContext(), startIntent);
            // Both tours can show: the general tour first, then the demo trip. Their preferences
            // default to true, so the tours show until those preferences are changed.
            if (Application_Constants.SHOW_TOUR_ALERTS && Application_Constants.SHOW_TOUR && SharedPrefers.getBoolean(getContext(), "prefTour", true)) {
                showTourDialog(false);
            }

            if (Application_Constants.SHOW_TOUR_ALERTS && Application_Constants.SHOW_DEMO_TRIP_TOUR && SharedPrefers.getBoolean(getContext(), "prefDemoTrip", true)) {
                showTourDialog(true);
            }

        }
    } catch (Exception e) {
        e.printStackTrace();
    }
}


@Subscribe
public void refreshDriverVehicle(RefreshDriverVehicleInfo event) {
    u = UserData.getProfileInfo(getContext());
    if (getActivity() == null) return;
    // Icon changes go through the UI thread because the event may be delivered on another thread.
    getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {

            if (map != null && ownMarker != null) {
                ownMarker.getMarker().setIcon(BitmapDescriptorFactory.fromResource(Utils.getCarDrawable(u.getDriverCar())));

            }
        }
    });


}

@Subscribe
public void onEvent(UpdateLocation event) {
    double latitude = event.getLocation().getLatitude();
    double longitude = event.getLocation().getLongitude();

    // One-shot flag: it is cleared before sending, so only the next fix after it is set is pushed
    // through updateDriverLocationForcefully.
    if (sendForceLocation) {
        sendForceLocation = false;
        double latitude2 = Utils.roundToFourDigit(event.getLocation().getLatitude());
        double longitude2 = Utils.roundToFourDigit(event.getLocation().getLongitude());

        // Location speed is in m/s. Multiplying by 3600/1000 gives km/h, which is then converted
        // to mph and truncated. For example, 10 m/s becomes 36 km/h, about 22.37 mph, sent as 22.
        int speed = (int) Utils.kmphTOmph(((event.getLocation().getSpeed() * 3600) / 1000));

        final JSONObject object = new JSONObject();
        try {
            object.put("latitude", latitude2);
            object.put("longitude", longitude2);
            object.put("bearing", event.getLocation().getBearing());
            object.put("speed", speed);
            object.put("accuracy", event.getLocation().getAccuracy());
            object.put("alt", event.getLocation().getAltitude());
            object.put("hasBearing", event.getLocation().hasBearing());
            object.put("time", DateUtils.dateToISO(new Date()));
            object.put("buildVersion", Utils.getAppInfoForService(requireContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A JSONException is only logged, so the object is still sent with whatever fields were
        // put before the failure.
        updateDriverLocationForcefully(object);

    }
    long now = SharedPrefers.getLong(MyApplication.getApplication(), "lastDashboardUpdateTime", 0);


    DateTime todayDateTime = new DateTime();

    // Throttles dashboard refreshes to one per locationUpdateInterval milliseconds (10000 by
    // default). The stored time starts at 0, so the first fix always triggers a refresh. The new
    // time is saved before the calls so that later fixes within the interval skip them.
    if (DateUtils.greaterThanXMilliSecs(new Date(now), todayDateTime.toDate(), SharedPrefers.getInteger(MyApplication.getApplication(), "locationUpdateInterval", 10000))) {
        SharedPrefers.saveLong(MyApplication.getApplication(), "lastDashboardUpdateTime", new Date().getTime());

        getDashboardCounters(latitude, longitude);

        // u is dereferenced without a null check here, so a profile must have been loaded before
        // location events arrive.
        if (u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
            // After the first zoom has happened, later refreshes turn automatic zooming off.
            if (is1stZoom) {
                isZoom = false;
            }

            if ((SharedPrefers.getBoolean(getContext(), "pref_expired_markers", false) || SharedPrefers.getBoolean(getContext(), "pref_approaching_markers", false))) {
                getExpiringTrips();
            }
            if (SharedPrefers.getBoolean(getContext(), "pref_ready_markers", true)) {
                getMarkedTrips();
            }
            getCompanyTripsCounters();


            if (showAssignedCountToDispatcher) {
                // callOnFirst makes emitAssignList run once per arming, whichever role branch is
                // taken.
                if (callOnFirst) {
                    callOnFirst = false;
                    emitAssignList();
                }
            }

        } else {
            if (is1stZoom) {
                isZoom = false;
            }
            if (callOnFirst) {
                callOnFirst = false;
                emitAssignList();
            }

        }

    }

    // Exact-equality check against the last handled fix skips marker and camera work when the
    // position has not moved. The map check follows it, and the stored position is updated only
    // after it, so fixes that arrive before the map is ready are handled again later.
    if (this.latitude == latitude && this.longitude == longitude) return;

    if (map == null) return;
    // The car marker is created on the first fix that reaches this point. Later fixes refresh its
    // icon and feed the location to the marker's animation.
    if (ownMarker == null) {
        ownMarker = new AnimatedMarker(map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(Utils.getCarDrawable(u.getDriverCar()))).position(PositionUtil.toLatLng(event.getLocation()))), event.getLocation());
    } else {
        ownMarker.getMarker().setIcon(BitmapDescriptorFactory.fromResource(Utils.getCarDrawable(u.getDriverCar())));
        ownMarker.addLocation(event.getLocation());
    }

    this.latitude = latitude;
    this.longitude = longitude;

    requireActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
            if (drivers.getMap() == null && map != null)
                drivers.setMap(map);

            if (isNavigaionCheck) {
                isNavigationStarted = true;
                ownMarker.resetRotation();
                ownMarker.setIsRotate(false);
                CameraPosition position = new CameraPosition.Builder().target(PositionUtil.toLatLng(event.getLocation())).bearing(ownMarker.getCabBearing()).tilt(0f).zoom(Utils.getZoomMapPX()).build();
                // The first navigation frame after creation jumps the camera without animation.
                // Later frames animate, and the second animateCamera replaces the first, so the
                // camera ends on the bearing-aligned position.
                if (isOnCreate) {
                    isOnCreate = false;
                    map.moveCamera(CameraUpdateFactory.newCameraPosition(position));
                } else {
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(PositionUtil.toLatLng(event.getLocation()), Utils.getZoomMapPX()));
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(position));
                }
            } else if (isNavigationStarted) {
                isNavigationStarted = false;
                ownMarker.setIsRotate(true);
                ownMarker.resetRotation();
                CameraPosition position = new CameraPosition.Builder().target(PositionUtil.toLatLng(event.getLocation())).bearing(0f).tilt(0f).zoom(Utils.getZoomMapPX()).build();
                map.animateCamera(CameraUpdateFactory.newCameraPosition(position));
            }
        }
    });

    // Removes only the first entry that exactly matches the car's position, so the car does not
    // count among the trip positions kept in latLngList.
    if (latLngList != null && latLngList.size() > 0 && ownMarker != null) {
        for (int i = 0; i < latLngList.size(); i++) {
            if (latLngList.get(i).latitude == ownMarker.getMarker().getPosition().latitude &&
                    latLngList.get(i).longitude == ownMarker.getMarker().getPosition().longitude) {
                latLngList.remove(i);
                break;
            }
        }
    }
}

}
