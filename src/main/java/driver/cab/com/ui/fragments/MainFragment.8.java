package driver.cab.com.ui.fragments;
import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.directions.route.AbstractRouting;
import com.directions.route.RouteException;
import com.directions.route.Routing;
import com.directions.route.RoutingListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.models.RefreshActiveTrips;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.CtcTripDialog;
import driver.cab.com.dialog.MapFilterDialog;
import driver.cab.com.dialog.ReadyTripDialog;
import driver.cab.com.dialog.TourDialog;
import driver.cab.com.event.Demo;
import driver.cab.com.event.RefreshCTCTrips;
import driver.cab.com.event.RefreshDBTrips;
import driver.cab.com.fare_calc.DriverFareCalculaterActivity;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.MainScreenActivity;
import driver.cab.com.ui.misc.CarAnimationHandler;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.NetworkStateReceiver;
import driver.cab.com.utils.Route;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.widgets.FontTextView;

import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainFragment extends Fragment implements
        OnMapReadyCallback,
        View.OnClickListener,
        GoogleMap.OnMarkerClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener,
        CompoundButton.OnCheckedChangeListener,
        ReadyTripDialog.ReadyTripDialogClickListener,
        CancelResionDialog.CancelResionDialogClickListener,
        CarAnimationHandler.MyMarkerClickListener,
        MapFilterDialog.MapFilterDialogClickListener,
        TourDialog.TourDialogClickListener,
        CtcTripDialog.CtcTripDialogClickListener {

    private static final int[] COLORS = new int[]
    {
            R.color.colorPrimary,
            R.color.colorPrimary,
            R.color.colorPrimary,
            R.color.colorPrimary,
            R.color.colorPrimary,
    };

    @BindView(R.id.activeTripsCount)
    FontTextView activeTripsCount;
    @BindView(R.id.btSatellite)
    CheckBox btSatellite;
    @BindView(R.id.btTraffic)
    CheckBox btTraffic;
    private GoogleMap map;

    private CarAnimationHandler drivers;

    private TextView jobStatus;

    FontTextView noInternetBar;
    private NetworkStateReceiver networkStateReceiver;
    private FixBugListener getDispatchNotiListeners;
    private FixBugListener dispatchNotiListeners;
    private FixBugListener cancelTripListener;
    private FixBugListener getExpiringTripsListeners;
    private FixBugListener getMarkedTripsListeners;
    private FixBugListener dashboardCountersListeners;
    private FixBugListener companyTripsCountListeners;
    private FixBugListener activeTripsListener;
    private FixBugListener assignTripsListListener;

    private Emitter.Listener onConnect;
    private Emitter.Listener onDisconnect;
    private Emitter.Listener onConnectError;
    private Emitter.Listener onError;

    private Handler customHandler;
    private Runnable updateTimerThread;
    private ValueAnimator colorAnimation;

    private User u;
    private boolean showAssignedCountToDispatcher = true;
    private double latitude = 0;
    private double longitude = 0;
    private boolean isOnCreate;

    public List<AssignListItems.AssignsJob> assignedTripsList = new ArrayList<>();
    private List<Polyline> polylines;

    private void updateDriverLocationForcefully(JSONObject locationObject) {
        try {
            // requireActivity() never returns null. When the fragment is not attached it throws,
            // and the catch below handles that exception.
            if (this.requireActivity() != null) {
                // The request runs in the background. Its result and any failure are ignored, so
                // the caller gets no feedback either way.
                MyApplication.getApplication().getRetrofit()
                        .create(RequestAPIs.class)
                        .updateDriverProfile("JWT " + UserData.getToken(requireContext()),
                                (UserData.getProfileInfo(requireContext())).getId(),
                                locationObject.toString())
                        .enqueue(new Callback<User>() {
                            @Override
                            public void onResponse(final Call<User> call, Response<User> response) {
                            }

                            @Override
                            public void onFailure(final Call<User> call, final Throwable t) {
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onFetchCTCTripsEvent(RefreshCTCTrips trips) {
        // CTC marketplace markers load only when the preference is on, the user's company is CTC
        // and the role is dispatcher. Any missing piece of data means nothing is loaded.
        if (SharedPrefers.getBoolean(getContext(), "prefIsCtcMarkers", false) &&
                u != null &&
                u.getDriverCompany() != null &&
                u.getDriverCompany().isCTC() &&
                u.getProfileRole() != null &&
                u.getProfileRole().equalsIgnoreCase("dispatcher")
        ) {
            loadCtcMarketplace(trips.isShowProgress());
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        setMapPadding();

        boolean IsTraffic = SharedPrefers.getBoolean(getContext(), "prefIsTraffic", false);
        boolean IsSatellite = SharedPrefers.getBoolean(getContext(), "prefIsSatellite", false);
        map.setTrafficEnabled(IsTraffic);

        if (IsSatellite) {
            map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        } else {
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }

        // The checkboxes are set to match the saved preferences. This also makes them show the
        // state already applied to the map above.
        btSatellite.setChecked(IsSatellite);
        btTraffic.setChecked(IsTraffic);
        map.setOnMarkerClickListener(this);

        map.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setTiltGesturesEnabled(true);
        map.getUiSettings().setMapToolbarEnabled(false);
        // Hide Default Google Current Location Button
        map.getUiSettings().setMyLocationButtonEnabled(false);

        // The camera starts at a fixed point at zoom 12 until other code moves it.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(41.677224, -86.250472))      // Sets the initial center of the map
                .zoom(12)                   // Sets the zoom
                .build();                   // Creates a CameraPosition from the builder
        map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        // Without either location permission the method ends here. The car markers are not given
        // the map, no offline data is loaded and no popup check is made.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        drivers.setMap(map);

        // Offline data is loaded for every role except dispatcher. A missing role counts as not a
        // dispatcher.
        if (u != null) {
            if (u.getProfileRole() == null || !u.getProfileRole().equalsIgnoreCase("dispatcher")) {
                getAndSetOfflineData();
            }
        }

        checkPopupMessage();
    }

    private void setMapPadding() {
        LocationUtils.set0PaddingToMap(map);
        try {
            // Customise the styling of the base map using a JSON object defined
            // in a string resource.
            boolean success = map.setMapStyle(
                    new MapStyleOptions(requireContext().getResources()
                            .getString(R.string.style_json)));

            // A style that cannot be read is only logged, and the map keeps its default look.
            if (!success) {
                Log.e("map style", "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e("map style", "Can't find style. Error: ", e);
        }
    }

    boolean isDrawingRoute = false;
    private void drawAssignedTripsRoute() {
        isDrawingRoute = true;
        isOnCreate = false;

        addAssignedTripsMarkers();

        draw1stDeadRoute();
    }

    /**
     * Starts route drawing: the first leg runs from the driver's position to the first trip's
     * origin, and its success callback hands over to drawRemainingRoutes. For three trips this
     * makes six requests: driver to O0, O0 to D0, D0 to O1, O1 to D1, D1 to O2, O2 to D2.
     */
    private void draw1stDeadRoute() {
        if (assignedTripsList != null && assignedTripsList.size() > 0) {
            Toast.makeText(
                    requireContext(),
                    getString(R.string.drawing_routes),
                    Toast.LENGTH_LONG
            ).show();

            // Polylines from an earlier drawing are taken off the map before the list is replaced,
            // so drawing again does not stack the routes.
            if (polylines != null && polylines.size() > 0) {
                for (Polyline polyline : polylines) {
                    polyline.remove();
                }
            }
            polylines = new ArrayList<>();

            double first_dead_lat = latitude;
            double first_dead_long = longitude;
            // Both coordinates still at their initial 0 is taken to mean no position has been
            // stored yet, so the last known device location is used instead.
            if (first_dead_lat == 0 && first_dead_long == 0) {
                first_dead_lat = LocationUtils.getLastKnownLocation(requireContext()).getLatitude();
                first_dead_long = LocationUtils.getLastKnownLocation(requireContext()).getLongitude();
            }

            // index is a shared field read by every later callback, so it must be reset before the
            // chain starts. Starting a second drawing while one is still running would make both
            // chains advance the same index.
            index = 0;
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
                        public void onRoutingSuccess(ArrayList<com.directions.route.Route> route, int routeType) {
                            // The request returns after the fragment may have been detached.
                            // getResources() needs an attached fragment, so the result is dropped
                            // in that case.
                            if (getActivity() == null)
                                return;

                            for (int i = 0; i < route.size(); i++) {
                                // The modulo wraps the index when there are more routes than
                                // colours, for example i = 7 with 5 colours uses entry 2.
                                int colorIndex = i % COLORS_2.length;

                                PolylineOptions polyOptions = new PolylineOptions();
                                polyOptions.color(getResources().getColor(COLORS_2[colorIndex]));
                                // alternativeRoutes(false) asks for one route, so normally i is 0
                                // and the line is 10 wide. Any extra route gets 3 more: i = 1
                                // gives 13.
                                polyOptions.width(10 + i * 3);
                                polyOptions.addAll(route.get(i).getPoints());
                                Polyline polyline = map.addPolyline(polyOptions);
                                polylines.add(polyline);
                            }

                            // remaining routes
                            drawRemainingRoutes();
                        }

                        @Override
                        public void onRoutingCancelled() {
                        }
                    })
                    .alternativeRoutes(false)
                    .key(Route.GOOGLE_BROWSER_KEY_NEW)
                    .waypoints(new LatLng(first_dead_lat, first_dead_long),
                            new LatLng(
                                    assignedTripsList.get(index).getJobOriginLatitude(),
                                    assignedTripsList.get(index).getJobOriginLongitude()
                            )).build();
            routing.execute();
        }
    }

    private static final int[] COLORS_2 = new int[]{
            R.color.black, R.color.black, R.color.black, R.color.black, R.color.black,
    };
    int index;

    /**
     * Draws the trips in list order as one chain of requests: origin to destination of the trip at
     * index, then that destination to the next trip's origin, then index is advanced and this
     * method runs again. Each request starts only from the previous success callback, so the legs
     * are added in order. A failed or cancelled request ends the chain with no message.
     */
    private void drawRemainingRoutes() {
        if (index < assignedTripsList.size()) {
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
                        public void onRoutingSuccess(ArrayList<com.directions.route.Route> route, int routeType) {
                            if (getActivity() == null)
                                return;

                            for (int i = 0; i < route.size(); i++) {
                                int colorIndex = i % COLORS.length;

                                PolylineOptions polyOptions = new PolylineOptions();
                                polyOptions.color(getResources().getColor(COLORS[colorIndex]));
                                polyOptions.width(10 + i * 3);
                                polyOptions.addAll(route.get(i).getPoints());
                                Polyline polyline = map.addPolyline(polyOptions);
                                polylines.add(polyline);
                            }

                            // always draw the origin to destination. only draw destination to origin if not the last
                            if (index < assignedTripsList.size() - 1) {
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
                                            public void onRoutingSuccess(ArrayList<com.directions.route.Route> route, int routeType) {
                                                if (getActivity() == null)
                                                    return;

                                                for (int i = 0; i < route.size(); i++) {
                                                    int colorIndex = i % COLORS_2.length;

                                                    PolylineOptions polyOptions = new PolylineOptions();
                                                    polyOptions.color(getResources().getColor(COLORS_2[colorIndex]));
                                                    polyOptions.width(10 + i * 3);
                                                    polyOptions.addAll(route.get(i).getPoints());
                                                    Polyline polyline = map.addPolyline(polyOptions);
                                                    polylines.add(polyline);
                                                }

                                                // remaining routes
                                                index++;
                                                drawRemainingRoutes();
                                            }

                                            @Override
                                            public void onRoutingCancelled() {
                                            }
                                        })
                                        .alternativeRoutes(false)
                                        .key(Route.GOOGLE_BROWSER_KEY_NEW)
                                        .waypoints(
                                                new LatLng(
                                                        assignedTripsList.get(index).getJobDestinationLatitude(),
                                                        assignedTripsList.get(index).getJobDestinationLongitude()
                                                ),
                                                new LatLng(
                                                        assignedTripsList.get(index + 1).getJobOriginLatitude(),
                                                        assignedTripsList.get(index + 1).getJobOriginLongitude()
                                                )
                                        ).build();
                                routing.execute();
                            } else {
                                index++;
                                drawRemainingRoutes();
                            }
                        }

                        @Override
                        public void onRoutingCancelled() {
                        }
                    })
                    .alternativeRoutes(false)
                    .key(Route.GOOGLE_BROWSER_KEY_NEW)
                    .waypoints(
                            new LatLng(
                                    assignedTripsList.get(index).getJobOriginLatitude(),
                                    assignedTripsList.get(index).getJobOriginLongitude()
                            ),
                            new LatLng(
                                    assignedTripsList.get(index).getJobDestinationLatitude(),
                                    assignedTripsList.get(index).getJobDestinationLongitude()
                            )
                    ).build();
            routing.execute();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_calculate:
                Intent intent_fare = new Intent(getActivity(), DriverFareCalculaterActivity.class);
                intent_fare.putExtra("showDetails", false);
                startActivity(intent_fare);

                break;
            case R.id.job_status:
                ActivityUtils.startActiveTripsScreen(getContext());
                break;
            case R.id.activeCard:
                // The count is shown with zero padding, so both "0" and "00" mean no active trips.
                // An empty label also does not open the screen.
                if (!activeTripsCount.getText().toString().isEmpty()) {
                    if (!activeTripsCount.getText().toString().equalsIgnoreCase("0") &&
                            !activeTripsCount.getText().toString().equalsIgnoreCase("00")) {
                        ActivityUtils.startActiveTripsScreen(getContext());
                    }
                }
                break;
            case R.id.no_internet_bar:
                Intent intent_network = new Intent(Settings.ACTION_WIFI_SETTINGS);
                if (getActivity() != null) {
                    getActivity().startActivity(intent_network);
                }
                break;
            case R.id.counter_button:
                updateCameraDelivery();
                break;
            case R.id.drawRoute:
                drawAssignedTripsRoute();
                break;
            case R.id.drawer_button:
                ((MainScreenActivity) getActivity()).openDrawer();
                break;
            case R.id.remainingCard:
                ((MainScreenActivity) getActivity()).replaceAssignedFragmentAndRefreshAdaptor(1);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The car marker handler is released together with the view, not with the fragment.
        drivers.onDestroy();
    }

    private CountDownTimer blinkTimer;

    @Override
    public void onPause() {
        super.onPause();

        // The blink timer and colour animation are stopped while the fragment is paused.
        // setTripsCounts or getJobStatus starts them again.
        if (blinkTimer != null) {
            blinkTimer.cancel();
        }

        if (colorAnimation != null) {
            colorAnimation.cancel();
        }

        //remove any listener
        WebIO.getInstance().remove("driverDashboard", dashboardCountersListeners);

        // The company trip-types listener is removed only for dispatchers. Other roles do not have
        // it removed here.
        if (u != null) {
            if (u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
                //remove company listener
                WebIO.getInstance().remove("companyTripTypes", companyTripsCountListeners);
            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();

        ((MainScreenActivity) getActivity()).tooleBarVisiblity(true);

        //remove any listener
        WebIO.getInstance().remove("driverActiveTripsv2", activeTripsListener);
        WebIO.getInstance().remove("updateAssignedJob", cancelTripListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //disconnect sockets

        if (WebIO.getInstance().getSocket() != null) {
            WebIO.getInstance().getSocket().off("connect", onConnect);
            WebIO.getInstance().getSocket().off("disconnect", onDisconnect);
            WebIO.getInstance().getSocket().off("connect_error", onConnectError);
            WebIO.getInstance().getSocket().off("connect_timeout", onConnectError);
            WebIO.getInstance().getSocket().off("error", onError);
        }

        // unregisterReceiver throws if this receiver is not registered with the activity.
        getActivity().unregisterReceiver(networkStateReceiver);

        //remove listener as well
        WebIO.getInstance().remove("getMarkedTrips", getMarkedTripsListeners);
        WebIO.getInstance().remove("soonExpiringTrips", getExpiringTripsListeners);

        if (u != null && u.getProfileRole() != null
                && u.getProfileRole().equalsIgnoreCase("dispatcher")
        ) {
            //remove company dispatches listener
            WebIO.getInstance().remove("completeNewsFeed", getDispatchNotiListeners);
            WebIO.getInstance().remove("newFeedItem", dispatchNotiListeners);

            // For dispatchers the assigned-jobs listener is removed only when
            // showAssignedCountToDispatcher is true. For all other roles it is always removed.
            if (showAssignedCountToDispatcher) {
                //remove driver listener
                WebIO.getInstance().remove("getAssignedJobs", assignTripsListListener);
            }
        } else {
            //remove driver listener
            WebIO.getInstance().remove("getAssignedJobs", assignTripsListListener);
        }

        // Pending timer callbacks are removed so that updateTimerThread does not run after the
        // fragment is destroyed.
        if (customHandler != null && updateTimerThread != null) {
            customHandler.removeCallbacks(updateTimerThread);
        }

        // After this call the @Subscribe methods above get no more events.
        EventBus.getDefault().unregister(this);
    }

    public void getDashboardCounters(double latitude, double longitude) {
        JSONObject object = new JSONObject();
        DateTime dateTime = DateTime.now();
        // startDate is midnight of the current day in the default time zone, written as DateTime's
        // ISO 8601 text with its offset.
        String syncDate = String.valueOf(dateTime.withTime(0, 0, 0, 0));

        try {
            object.put("latitude", latitude);
            object.put("longitude", longitude);
            object.put("startDate", syncDate);
            // version is sent as the string "10", not as a number.
            object.put("version", String.valueOf(10));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        WebIO.getInstance().emit("driverDashboard", object);
    }

    public void getMarkedTrips() {
        JSONObject object = new JSONObject();

        WebIO.getInstance().emit("getMarkedTrips", object);
    }

    public void getExpiringTrips() {
        JSONObject object = new JSONObject();

        WebIO.getInstance().emit("soonExpiringTrips", object);
    }

    @Subscribe
    public void refreshActiveTrips(RefreshActiveTrips refreshActiveTrips) {
        setTripsCounts();
    }

    public void setTripsCounts() {
        List myTripsFromDB = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());
        // When the database returns null or an empty list, nothing changes and the earlier text,
        // count and blinking stay on screen. A non-empty list needs u to be set, because its role
        // is read here without a null check.
        if (myTripsFromDB != null && myTripsFromDB.size() > 0) {
            if (u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
                jobStatus.setVisibility(View.VISIBLE);
            } else {
                jobStatus.setVisibility(View.VISIBLE);
            }

            // The running timer and animation are stopped before blink() starts new ones, so only
            // one blink runs at a time.
            if (blinkTimer != null) {
                blinkTimer.cancel();
            }

            if (colorAnimation != null) {
                colorAnimation.cancel();
            }

            if (getActivity() != null) {
                blink();
            }
            if (myTripsFromDB.size() == 1) {
                jobStatus.setText(R.string.u_hv_trip);
            } else {
                jobStatus.setText(getString(R.string.u_have) + " " + myTripsFromDB.size() + " " + getString(R.string.active_trips_small));
            }
            noInternetBar.setVisibility(View.GONE);
            // The count is padded to two digits: 3 shows as "03" and 12 shows as "12".
            String count = "" + myTripsFromDB.size();
            if (myTripsFromDB.size() < 10) {
                count = "0" + myTripsFromDB.size();
            }
            activeTripsCount.setText(count);

        }
    }

    public void getJobStatus(boolean isOfflineMode) {
        List myTripsFromDB = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());
        if (myTripsFromDB != null && myTripsFromDB.size() > 0) {
            if (u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
                jobStatus.setVisibility(View.VISIBLE);
            } else {
                jobStatus.setVisibility(View.VISIBLE);
            }

            if (blinkTimer != null) {
                blinkTimer.cancel();
            }

            if (colorAnimation != null) {
                colorAnimation.cancel();
            }

            if (getActivity() != null) {
                blink();
            }
            if (myTripsFromDB.size() == 1) {
                jobStatus.setText(R.string.u_hv_trip);
            } else {
                jobStatus.setText(getString(R.string.u_have) + " " + myTripsFromDB.size() + " " + getString(R.string.active_trips_small));
            }
            noInternetBar.setVisibility(View.GONE);
            String count = "" + myTripsFromDB.size();
            if (myTripsFromDB.size() < 10) {
                count = "0" + myTripsFromDB.size();
            }
            activeTripsCount.setText(count);


            // Local trips are shown first. In offline mode the server is also asked for the
            // current active trips so the local copy can be refreshed.
            if (isOfflineMode) {
                //request the active trips
                JSONObject object = new JSONObject();
                WebIO.getInstance().emit("driverActiveTripsv2", object);
            }
        } else {

            if (blinkTimer != null) {
                blinkTimer.cancel();
            }

            if (colorAnimation != null) {
                colorAnimation.cancel();
            }

            jobStatus.setVisibility(View.GONE);

            //no trips stored locally, request the active trips
            JSONObject object = new JSONObject();
            WebIO.getInstance().emit("driverActiveTripsv2", object);
        }
    }

    @Subscribe
    public void refreshDBList(RefreshDBTrips refreshDBTrips) {
        // View updates must run on the main thread, so the work is posted there in case the event
        // arrives on another thread. getActivity() is called without a null check, so this needs
        // the fragment to be attached.
        getActivity().runOnUiThread(() -> getJobStatus(false));
    }

    @Subscribe
    public void refreshDemo(Demo refreshDBTrips) {
        getActivity().runOnUiThread(() -> getJobStatus(false));

    }

}
