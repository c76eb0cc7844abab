/*
 * Shows a dispatcher map of trips in a chosen 1–3 hour window, plus nearby drivers, fed by socket
 * events. onCreate registers the fragment on the event bus and attaches listeners for
 * "getDispatchApproachingTrips" and "getDispatchNearByDrivers". onResume and the hour buttons emit
 * the trip request. Replies arrive off the main thread and are posted back, stored in tripsList
 * and cabsList, and then setAllMarkers rebuilds every marker from scratch. Location events move
 * the driver's own car marker and request nearby drivers until the first drivers reply arrives.
 * Marker taps open trip or driver dialogs, whose callbacks lead to forwarding a trip or cancelling
 * it through "updateAssignedJob".
 */
package driver.cab.com.DispatcherModule.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.squareup.picasso.Picasso;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.CustomLocation;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.DriverInfoDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.dialog.ReadyTripDialog;
import driver.cab.com.event.UpdateLocation;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.surveillanceCamera.CameraViewService;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.AnimatedMarker;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.PositionUtil;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dispatcher map showing approaching trips and nearby cabs.
 */
public class ApproachingTripsFragment extends Fragment implements OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener, ReadyTripDialog.ReadyTripDialogClickListener, CancelResionDialog.CancelResionDialogClickListener {

    public static final String TAG = ApproachingTripsFragment.class.getName();
    /**
     * The three hour views act as a single-choice selector through their selected state;
     * getTripsList reads that state to choose the hours sent to the server, and onViewClicked
     * keeps exactly one of them selected.
     */
    @BindView(R.id.hr_1)
    TextView hr1;
    @BindView(R.id.hr_2)
    TextView hr2;
    @BindView(R.id.hr_3)
    TextView hr3;
    /**
     * When checked, the camera follows the driver's position (onEvent and the listener below), and
     * setAllMarkers skips its fit-to-markers zoom.
     */
    @BindView(R.id.loc_checkbox)
    CheckBox locCheckbox;
    /**
     * Read by setAllMarkers on every redraw to decide whether cab markers are drawn at all, and by
     * setCabsData to decide whether a new drivers list triggers a redraw.
     */
    @BindView(R.id.cabs_checkbox)
    CheckBox cabCheckbox;
    @BindView(R.id.topView)
    LinearLayout topView;
    @BindView(R.id.bottom_options)
    LinearLayout bottomOptions;
    /**
     * Created in onCreateView and released in onDestroyView, after which the bound views must not
     * be touched.
     */
    Unbinder unbinder;
    /**
     * Null until onMapReady and again after onDestroyView; drawing paths check it so that socket
     * or event-bus callbacks arriving without a map do nothing.
     */
    private GoogleMap map;
    /**
     * Bounds collected while markers are drawn and consumed by zoomMarkers, so zoomMarkers relies
     * on the most recent redraw having rebuilt it with the markers now on the map.
     */
    private LatLngBounds.Builder builder;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment;
     * tripsListener uses it to move socket replies onto that thread.
     */
    private Handler handler = new Handler();
    private Progress mProgress;
    private User u;
    /**
     * Id of the trip whose cancellation is in progress, set in onReadyCancelButtonClick and read
     * in onButtonClick; it goes back to empty when the user closes, forwards or declines to
     * cancel.
     */
    private String assignId = "";
    /**
     * Last driver coordinates stored by onEvent; they stay 0,0 until the first location event.
     */
    private double latitude = 0, longitude = 0;
    /**
     * Null until the first UpdateLocation; the driver's own car marker is drawn only once this is
     * set.
     */
    private UpdateLocation lastLocation = null;
    /**
     * Trips drawn on the map; a trip marker's title is its index in this list, so the list must
     * only be replaced together with a full redraw.
     */
    private List<AssignListItems.AssignsJob> tripsList = new ArrayList<>();
    /**
     * Nearby drivers from the last non-empty drivers reply, excluding the logged-in user.
     */
    private List<CustomLocation> cabsList = new ArrayList<>();
    /**
     * Trip markers keyed by trip id; zoomMarkers uses its size to choose the camera behaviour.
     */
    private HashMap<String, Marker> tripsMarkers = new HashMap<>();
    /**
     * Cab markers keyed by driver id; cleared and refilled by each setAllMarkers pass.
     */
    private HashMap<String, AnimatedMarker> cabMarkers = new HashMap<>();
    private Marker selectedMarker = null;
    /**
     * Set to the cab checkbox state when it is toggled; setCabsData redraws only while this is
     * true and then sets it false, so later driver lists do not redraw on their own.
     */
    private boolean isDrawMarkers = true;
    /**
     * True from onCreate until the first drivers reply; while true, each location event with a
     * ready map sends another nearby-drivers request.
     */
    private boolean isCreate = true;
    /**
     * The driver's own car marker. It is dropped and recreated whenever map.clear() runs, because
     * clearing the map removes it too.
     */
    private AnimatedMarker ownMarker;

    public ApproachingTripsFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration happens once per fragment instance and is undone in onDestroy, so socket
        // replies can arrive while no view or map exists. The progress dialog is built here so
        // that getTripsList can show it.
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        EventBus.getDefault().register(this);
        u = UserData.getProfileInfo(getContext());
        mProgress = new Progress();
        mProgress.make(getContext());
        mProgress.setMessage(getString(R.string.please_wait));
        WebIO.getInstance().addEvent("getDispatchApproachingTrips", tripsListener);
        WebIO.getInstance().addEvent("getDispatchNearByDrivers", cabListener);

        isCreate = true;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fields annotated with @BindView are filled by ButterKnife from this inflated layout.
        View v = inflater.inflate(R.layout.fragment_ready_trips_map, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // The map loads asynchronously; onMapReady performs the first real draw, and calls made
        // before it return early because map is still null.
        super.onViewCreated(v, savedInstanceState);

        ((SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map)).getMapAsync(this);

        topView.setVisibility(View.VISIBLE);
        bottomOptions.setVisibility(View.VISIBLE);

        // The screen starts on the first hour option, so the first request asks for 1 hour.
        hr1.setSelected(true);
        hr2.setSelected(false);
        hr3.setSelected(false);


        // When checked, the camera moves to the stored coordinates at the getZoomMapPX zoom. These
        // are 0,0 until onEvent has run. When unchecked, the camera fits the markers again.
        locCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (map != null) {
                    if (isChecked) {

                        Location location = new Location("");
                        location.setLatitude(latitude);
                        location.setLongitude(longitude);

                        UpdateLocation updateLocation = new UpdateLocation(location);

                        CameraPosition cameraPosition = new CameraPosition.Builder()
                                .target(PositionUtil.toLatLng(updateLocation.getLocation()))
                                .zoom(Utils.getZoomMapPX())
                                .build();
                        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    } else {

                        zoomMarkers();
                    }
                }
            }
        });

        // The cab checkbox copies its state into isDrawMarkers and redraws immediately;
        // setAllMarkers reads the checkbox itself to decide whether cabs appear.
        cabCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isDrawMarkers = true;
                } else {
                    isDrawMarkers = false;
                }
                setAllMarkers();
            }
        });

        tripsList = new ArrayList<>();

    }

    @Override
    public void onResume() {
        super.onResume();

        // The trips are fetched again on every resume, so returning to the screen refreshes the
        // window shown.
        getTripsList();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map and own marker are nulled because the child map fragment goes away with the
        // view; later callbacks then skip drawing until a new onMapReady.
        map = null;
        ownMarker = null;
        unbinder.unbind();
    }

    /**
     * Shows the progress dialog and emits the trip request. The dialog is dismissed here only if
     * the emit fails; otherwise tripsListener dismisses it when the reply arrives.
     */
    public void getTripsList() {
        mProgress.show();

        // The later checks overwrite the earlier ones, so hr3 wins over hr2 and both win over the
        // default. For example, with only hr2 selected the value is 2, and with none selected it
        // stays 1.
        int hrs = 1;
        if (hr2.isSelected())
            hrs = 2;
        if (hr3.isSelected())
            hrs = 3;

        JSONObject j = new JSONObject();
        try {
            j.put("hours", hrs);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!WebIO.getInstance().emit("getDispatchApproachingTrips", j))
            mProgress.dismiss();
    }

    /**
     * Builds a modal message dialog from a custom layout. It cannot be cancelled by back or an
     * outside tap, so only the OK button closes it.
     */
    private void showDialog(String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(requireActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_layout, null);
        dialog.setView(dialogView);

        TextView msg_tv = dialogView.findViewById(R.id.message);
        msg_tv.setText(message);
        Button okbutton = (Button) dialogView.findViewById(R.id.ok_btn);


        AlertDialog alertDialog = dialog.create();
        alertDialog.setCancelable(false);

        okbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // The transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This undoes the registrations made in onCreate, so the shared WebIO no longer calls into
        // this instance.
        EventBus.getDefault().unregister(this);
        WebIO.getInstance().remove("getDispatchApproachingTrips", tripsListener);
        WebIO.getInstance().remove("getDispatchNearByDrivers", cabListener);
    }

    /**
     * Receives the trips reply on the socket's thread and posts the work to the handler. On
     * success it replaces the trips through setData. On failure it wipes the map, redraws only the
     * own car, and shows the server message.
     */
    private FixBugListener tripsListener = new FixBugListener() {
        @Override
        public void call(String args) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Utils.print("getDispatchApproachingTrips: " + args);

                    // The whole payload is parsed by Gson into AssignListItems before the success
                    // flag is checked.
                    AssignListItems listItems = new Gson().fromJson(args, AssignListItems.class);
                    if (listItems.isSuccess()) {
                        setData(listItems);
                    } else {
                        if (map != null) {
                            tripsList.clear();
                            tripsMarkers.clear();
                            // map.clear() also removes any cab markers on the map; only the own
                            // car is put back, and only if a location is known.
                            map.clear();
                            ownMarker = null;
                            if (lastLocation != null) {
                                ownMarker = new AnimatedMarker(map.addMarker(new MarkerOptions()
                                        .icon(BitmapDescriptorFactory
                                                .fromResource(Utils.getCarDrawableType(u.getDriverCar())))
                                        .position(PositionUtil.toLatLng(lastLocation.getLocation()))), lastLocation.getLocation());
                            }
                        }
                        showDialog(listItems.getMessage());
                    }

                    // The progress dialog is dismissed after both branches, which ends the wait
                    // started in getTripsList.
                    if (mProgress != null)
                        mProgress.dismiss();
                }
            });
        }
    };

    /**
     * Receives the nearby drivers reply and handles it on the activity's UI thread. The first
     * reply of any kind turns off isCreate. Cab data is replaced only when success is true and the
     * drivers array is non-empty, so an empty reply keeps the previous cabs. JSON errors are
     * printed and ignored.
     */
    private FixBugListener cabListener = new FixBugListener() {
        @Override
        public void call(final String args) {
            Utils.print("getDispatchNearByDrivers: here===" + args);
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try {
                        isCreate = false;
                        JSONObject response = new JSONObject(args);
                        if (response.getBoolean("success")) {
                            JSONArray jarray = response.getJSONArray("drivers");
                            if (jarray != null && jarray.length() > 0)
                                setCabsData(jarray);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Drops the old drivers' entries from cabMarkers, which removes map entries only and leaves
     * the markers on the map until the next clear. It then rebuilds cabsList from the array and
     * redraws when the isDrawMarkers and checkbox conditions allow.
     */
    public void setCabsData(JSONArray jarray) {

        if (cabMarkers != null && cabsList != null && cabsList.size() > 0) {
            for (int i = 0; i < cabsList.size(); i++) {
                cabMarkers.remove(cabsList.get(i).getId());
            }
        }

        if (jarray != null) {

            // The list is emptied only when an array was given, so a null argument keeps the
            // previous drivers.
            cabsList.clear();

            for (int i = 0; i < jarray.length(); i++) {

                try {
                    Gson gson = new Gson();
                    JSONObject json_got = jarray.getJSONObject(i);
                    // Each element is parsed separately, so a malformed element is skipped with
                    // its exception printed and the rest are still added.
                    CustomLocation driver = gson.fromJson(json_got.toString(), CustomLocation.class);

                    // The logged-in driver is left out by a case-insensitive id match, since their
                    // own car is drawn separately as ownMarker.
                    if (!driver.getId().equalsIgnoreCase(
                            UserData.getUser(MyApplication.getApplication())
                                    .getId()))
                        cabsList.add(driver);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The flag is cleared even when the checkbox is unchecked, so only the first list after a
        // toggle of the cab checkbox causes a redraw from here.
        if (isDrawMarkers) {
            isDrawMarkers = false;
            if (cabCheckbox.isChecked())
                setAllMarkers();
        }
    }

    /**
     * Rebuilds the whole map in a fixed order: clear everything, re-add the own car, add trip
     * markers, add cab markers if enabled, collect bounds, and then zoom unless the camera is
     * following the driver. Without a map it does nothing, and onMapReady calls it again later.
     */
    private void setAllMarkers() {
        if (map != null) {
            map.clear();

            ownMarker = null;

            tripsMarkers.clear();
            cabMarkers.clear();

            if (lastLocation != null) {
                ownMarker = new AnimatedMarker(map.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory
                                .fromResource(Utils.getCarDrawableType(u.getDriverCar())))
                        .position(PositionUtil.toLatLng(lastLocation.getLocation()))), lastLocation.getLocation());
            }

            // A fresh bounds builder per redraw keeps markers removed by map.clear() out of the
            // zoom area.
            builder = new LatLngBounds.Builder();

            if (tripsList != null && tripsList.size() > 0) {
                for (int i = 0; i < tripsList.size(); i++) {

                    // Any exception while building one trip's marker skips that trip only; causes
                    // include a null client, a name shorter than two characters, or a bad date.
                    // The other trips are still drawn.
                    try {

                        String initials = tripsList.get(i).getPriorityClient().getDisplayName()
                                .substring(0, 2)
                                .toUpperCase();

                        String displayName = tripsList.get(i).getPriorityClient().getDisplayName();
                        // Only the first space-separated word of the client's display name goes on
                        // the marker; for example, "A B" gives "A".
                        String[] nameParts = displayName.split(" ");
                        String showName = nameParts[0];

                        // This starts false and is set only when readySince is non-empty, from
                        // DateUtils.greaterThan30Min comparing that time with now.
                        boolean isGreaterThanOneHour = false;

                        if (tripsList.get(i).getReadySince() != null && tripsList.get(i).getReadySince().length() > 0) {
                            DateTime dt = DateUtils.parseIso(tripsList.get(i).getReadySince());
                            isGreaterThanOneHour = DateUtils.greaterThan30Min(new Date(dt.getMillis()), new Date());
                        }

                        Marker marker;
                        // There are three trip styles. A ready trip with the flag set gets the
                        // post-30 ready icon. A ready trip without it gets the plain ready icon.
                        // Any other trip gets an approaching icon labelled with getTime of its
                        // schedule time. In each case the title is the list index, which
                        // onMarkerClick parses back.
                        if (isGreaterThanOneHour && tripsList.get(i).isReadyForPickup()) {
                            marker = map.addMarker(new MarkerOptions()
                                    .icon(BitmapDescriptorFactory.fromBitmap(Utils.readyTripPost30CustomMarker(getContext(), showName))).title("" + i)
                                    .position(new LatLng(tripsList.get(i).getJobOriginLatitude(), tripsList.get(i)
                                            .getJobOriginLongitude())));
                            marker.setTag("ready_trip");

                        } else if (tripsList.get(i).isReadyForPickup()) {
                            marker = map.addMarker(new MarkerOptions()
                                    .icon(BitmapDescriptorFactory.fromBitmap(Utils.readyTripCustomMarker(getContext(), showName))).title("" + i)
                                    .position(new LatLng(tripsList.get(i).getJobOriginLatitude(), tripsList.get(i)
                                            .getJobOriginLongitude())));
                            marker.setTag("ready_trip");

                        } else {
                            marker = map.addMarker(new MarkerOptions()
                                    .icon(BitmapDescriptorFactory.fromBitmap(Utils.approachingTripMarker(getContext(), getTime(tripsList.get(i).getScheduleTime())))).title("" + i)
                                    .position(new LatLng(tripsList.get(i).getJobOriginLatitude(), tripsList.get(i)
                                            .getJobOriginLongitude())));
                            marker.setTag("approaching_trip");
                        }

                        // An anchor of (0.5, 0.0) places the top-centre of the icon on the pickup
                        // point, so the bitmap hangs below the location.
                        marker.setAnchor(0.5f, 0.0f);

                        // Only markers that were built successfully are stored and added to the
                        // bounds, so tripsMarkers can hold fewer entries than tripsList.
                        tripsMarkers.put(tripsList.get(i).getId(), marker);
                        builder.include(marker.getPosition());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            // Cabs are drawn only while the cab checkbox is checked; cabsList itself is kept
            // either way.
            if (cabCheckbox.isChecked()) {
                if (cabsList != null && cabsList.size() > 0) {
                    for (int i = 0; i < cabsList.size(); i++) {

                        try {
                            // Reading the first status entry throws for an empty or null status
                            // list; the catch below then skips that cab.
                            System.out.println("===cccccc=>>" + cabsList.get(i).getStatus().get(0));

                            // The last-update time defaults to now, so a cab without a timestamp
                            // is not treated as stale.
                            Date lastUpdatedTime = new Date();
                            Date d = new DateTime().toDate();
                            if (cabsList.get(i).getLastUpdateTime() != null) {
                                DateTime dt = DateUtils.convertStringDateTimeToDateTime(cabsList.get(i).getLastUpdateTime());
                                lastUpdatedTime = dt.toDate();
                            }

                            Marker marker;
                            AnimatedMarker animatedMarker;
                            // A cab gets the offline icon when its status is "offline" or its last
                            // update is more than 5 minutes old, checked with greaterThanXMins(…,
                            // 5). Otherwise "buzy", as spelled in the data, gets the busy icon,
                            // "online" gets the green icon, and any other status gets the plain
                            // free icon. The four boolean arguments to AnimatedMarker differ per
                            // branch.
                            if (cabsList.get(i).getStatus().get(0).equalsIgnoreCase("offline") ||
                                    DateUtils.greaterThanXMins(lastUpdatedTime, d, 5)) {
                                marker = map.addMarker(new MarkerOptions()
                                        .position(new LatLng(cabsList.get(i).getLatitude(), cabsList.get(i).getLongitude()))
                                        .icon(BitmapDescriptorFactory
                                                .fromBitmap(Utils.offlineDriverCustomMarker(MyApplication.getApplication(),
                                                        cabsList.get(i).getProfileImageURL()))));
                                marker.setTitle("cab");
                                // The tag carries the driver's CustomLocation so that
                                // onMarkerClick can open the driver dialog without looking it up.
                                marker.setTag(cabsList.get(i));
                                animatedMarker = new AnimatedMarker(marker, false, false, true, false);

                            } else if (cabsList.get(i).getStatus().get(0).equalsIgnoreCase("buzy")) {
                                marker = map.addMarker(new MarkerOptions()
                                        .position(new LatLng(cabsList.get(i).getLatitude(), cabsList.get(i).getLongitude()))
                                        .icon(BitmapDescriptorFactory
                                                .fromBitmap(Utils.busyDriverCustomMarker(MyApplication.getApplication(),
                                                        cabsList.get(i).getProfileImageURL()))));
                                marker.setTitle("cab");
                                marker.setTag(cabsList.get(i));
                                animatedMarker = new AnimatedMarker(marker, false, true, false, false);

                            } else if (cabsList.get(i).getStatus().get(0).equalsIgnoreCase("online")) {
                                marker = map.addMarker(new MarkerOptions()
                                        .position(new LatLng(cabsList.get(i).getLatitude(), cabsList.get(i).getLongitude()))
                                        .icon(BitmapDescriptorFactory
                                                .fromBitmap(Utils.freeGreenDriverCustomMarker(MyApplication.getApplication(),
                                                        cabsList.get(i).getProfileImageURL()))));
                                marker.setTitle("cab");
                                marker.setTag(cabsList.get(i));
                                animatedMarker = new AnimatedMarker(marker, false, false, false, true);

                            } else {
                                marker = map.addMarker(new MarkerOptions()
                                        .position(new LatLng(cabsList.get(i).getLatitude(), cabsList.get(i).getLongitude()))
                                        .icon(BitmapDescriptorFactory
                                                .fromBitmap(Utils.freeDriverCustomMarker(MyApplication.getApplication(),
                                                        cabsList.get(i).getProfileImageURL()))));
                                marker.setTitle("cab");
                                marker.setTag(cabsList.get(i));
                                animatedMarker = new AnimatedMarker(marker, false, false, false, false);
                            }

                            cabMarkers.put(cabsList.get(i).getId(), animatedMarker);
                            // The AnimatedMarker is passed to Picasso as the destination of the
                            // profile image load, with driver_circlized as the placeholder
                            // meanwhile.
                            Picasso.get().load(cabsList.get(i).getProfileImageURL()).placeholder(R.drawable.driver_circlized).into(animatedMarker);

                            builder.include(marker.getPosition());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // The driver's own position joins the bounds only when at least one cab marker exists.
            if (ownMarker != null && cabMarkers != null && cabMarkers.size() > 0) {
                builder.include(ownMarker.getMarker().getPosition());
            }

            // When the camera is following the driver, the redraw leaves the camera where it is.
            if (!locCheckbox.isChecked())
                zoomMarkers();
        }
    }

    /**
     * Removes the current trip markers, replaces tripsList with the new assignments minus break
     * trips, and redraws everything. If aitems or its assigns list is null, the old list is kept
     * and only redrawn.
     */
    public void setData(AssignListItems aitems) {

        if (tripsMarkers != null && tripsList != null && tripsList.size() > 0) {
            for (int i = 0; i < tripsList.size(); i++) {
                // a trip may have no marker if drawing it failed or the map was not ready
                Marker oldMarker = tripsMarkers.get(tripsList.get(i).getId());
                if (oldMarker != null)
                    oldMarker.remove();
                tripsMarkers.remove(tripsList.get(i).getId());
            }
        }

        if (aitems != null && aitems.getAssigns() != null) {
            tripsList.clear();
            tripsList = aitems.getAssigns();

            // removeIf changes the list in place, so the later lookups by marker index refer to
            // the filtered list.
            tripsList.removeIf(AssignListItems.AssignsJob::isBreakTrip);

        }
        setAllMarkers();
    }


    /**
     * Draws trip markers with the same styling as setAllMarkers, but it leaves cab markers and the
     * own car alone and resets the bounds to trips only. map must be non-null here, as no check is
     * made.
     */
    public void addTripsMarkers() {
        tripsMarkers.clear();
        if (tripsList != null && tripsList.size() > 0) {
            builder = new LatLngBounds.Builder();
            for (int i = 0; i < tripsList.size(); i++) {

                try {

                    String initials = tripsList.get(i).getPriorityClient().getDisplayName()
                            .substring(0, 2).toUpperCase();

                    String displayName = tripsList.get(i).getPriorityClient().getDisplayName();
                    String[] nameParts = displayName.split(" ");
                    String showName = nameParts[0];

                    boolean isGreaterThanOneHour = false;

                    if (tripsList.get(i).getReadySince() != null && tripsList.get(i).getReadySince().length() > 0) {
                        DateTime dt = DateUtils.parseIso(tripsList.get(i).getReadySince());
                        isGreaterThanOneHour = DateUtils.greaterThan30Min(new Date(dt.getMillis()), new Date());
                    }

                    Marker marker;
                    if (isGreaterThanOneHour && tripsList.get(i).isReadyForPickup()) {
                        marker = map.addMarker(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromBitmap(Utils.readyTripPost30CustomMarker(getContext(), showName))).title("" + i)
                                .position(new LatLng(tripsList.get(i).getJobOriginLatitude(), tripsList.get(i)
                                        .getJobOriginLongitude())));
                        marker.setTag("ready_trip");

                    } else if (tripsList.get(i).isReadyForPickup()) {
                        marker = map.addMarker(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromBitmap(Utils.readyTripCustomMarker(getContext(), showName))).title("" + i)
                                .position(new LatLng(tripsList.get(i).getJobOriginLatitude(), tripsList.get(i)
                                        .getJobOriginLongitude())));
                        marker.setTag("ready_trip");

                    } else {
                        marker = map.addMarker(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromBitmap(Utils.approachingTripMarker(getContext(), getTime(tripsList.get(i).getScheduleTime())))).title("" + i)
                                .position(new LatLng(tripsList.get(i).getJobOriginLatitude(), tripsList.get(i)
                                        .getJobOriginLongitude())));
                        marker.setTag("approaching_trip");
                    }

                    marker.setAnchor(0.5f, 0.0f);

                    tripsMarkers.put(tripsList.get(i).getId(), marker);
                    builder.include(marker.getPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // zoomMarkers runs only when at least one trip exists; with an empty list the camera
            // stays where it is.
            zoomMarkers();
        }
    }

    /**
     * Chooses the camera move from what was drawn. With more than one trip marker, or else more
     * than one cab marker, it fits the collected bounds. With a single trip marker it centres on
     * the first trip's origin at the 10-mile zoom. Otherwise it centres on the stored driver
     * coordinates if a location is known.
     */
    private void zoomMarkers() {
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // The padding is 20% of the shorter screen side; for example, a 1080×2160 screen gives 216
        // px on each edge. Screen size, not map view size, is passed to newLatLngBounds.
        int padding = (int) (Math.min(width, height) * 0.20);
        // offset from edge of the map in pixels
        if (tripsMarkers != null && tripsMarkers.size() > 1) {
            // The bounds hold at least two points here, because the marker count checked above was
            // greater than one.
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), width,
                    height, padding);
            map.animateCamera(cu);
        } else if (cabMarkers != null && cabMarkers.size() > 1) {
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), width,
                    height, padding);
            map.animateCamera(cu);
        } else if (tripsList != null && tripsMarkers.size() > 0) {//zoomOnMarker
            Location location = new Location("");
            location.setLatitude(tripsList.get(0).getJobOriginLatitude());
            location.setLongitude(tripsList.get(0).getJobOriginLongitude());

            UpdateLocation updateLocation = new UpdateLocation(location);

            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(PositionUtil.toLatLng(updateLocation.getLocation()))
                    .zoom(Utils.getZoomMap10Miles())
                    .build();
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        } else if (lastLocation != null) {

            Location location = new Location("");
            location.setLatitude(latitude);
            location.setLongitude(longitude);

            UpdateLocation updateLocation = new UpdateLocation(location);

            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(PositionUtil.toLatLng(updateLocation.getLocation()))
                    .zoom(Utils.getZoomMap10Miles())
                    .build();
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    /**
     * Returns Utils.getDurationBreakdownTwo of the time from now until the given ISO date in
     * milliseconds, which is positive for future dates. For example, 90 minutes ahead gives
     * 5,400,000. When parsing fails, diff stays 0 and that is what gets converted.
     */
    private int checkHours(String date) {

        long diff = 0;
        try {
            DateTime dt = DateUtils.parseIso(date);

            Date d = dt.toDate();
            DateTime now = DateTime.now();
            Date currentDate = now.toDate();

            diff = (d.getTime()) - (currentDate.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Utils.getDurationBreakdownTwo(diff);
    }


    /**
     * Builds the approaching-marker label: DateUtils.getTimeDiff from now to the parsed schedule
     * time, or the R.string.expd text when the value cannot be parsed.
     */
    private String getTime(String value) {
        String msg = getString(R.string.expd);
        try {
            DateTime dt = DateUtils.parseIso(value);
            msg = DateUtils.getTimeDiff(new Date(), new Date(dt.getMillis()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is stored first so that setMapPadding and setAllMarkers can use it.
        map = googleMap;

        setMapPadding();
        map.setOnMarkerClickListener(this);

        map.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setTiltGesturesEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);

        // When neither fine nor coarse location permission is granted, the initial draw is
        // skipped. Later redraws from setData or the checkboxes still draw markers.
        if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        setAllMarkers();
    }

    /**
     * Applies zero map padding through LocationUtils, then the JSON style from
     * R.string.style_json. setMapStyle returns false when the JSON cannot be parsed, and a missing
     * resource is caught; both cases are only logged, so the map keeps its default style.
     */
    private void setMapPadding() {
        LocationUtils.set0PaddingToMap(map);
        try {
            boolean success = map.setMapStyle(
                    new MapStyleOptions(getResources()
                            .getString(R.string.style_json)));

            if (!success) {
                Log.e("map style", "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e("map style", "Can't find style. Error: ", e);
        }
    }

    /**
     * Returning true consumes every tap, so the map neither opens an info window nor moves the
     * camera. A "cab" title opens the driver dialog. Any other title is parsed as an index into
     * tripsList for a trip dialog. The own car has no title, so tapping it does nothing.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        marker.hideInfoWindow();

        if (marker.getTitle() != null) {
            if (marker.getTitle().equalsIgnoreCase("cab")) {
                // Because the title is already known to be non-null, this condition comes down to
                // the tag being a CustomLocation.
                if ((marker.getTag() instanceof CustomLocation ||
                        marker.getTitle() == null && marker.getTag() == null) && marker.getTag() != null) {
                    openDriverInfoDialog((CustomLocation) marker.getTag());
                }
            } else {
                // Only "cab" and numeric index titles are ever set, so parseInt only sees indices.
                // Those indices match tripsList because the list is replaced only together with a
                // full redraw.
                int pos = Integer.parseInt(marker.getTitle());
                if (marker.getTag() != null && marker.getTag().equals("ready_trip") ||
                        marker.getTag() != null && marker.getTag().equals("approaching_trip")) {
                    if (tripsList != null && tripsList.size() > 0) {
                        showReadyTripDialog(tripsList.get(pos));
                    }
                }
            }
        }
        return true;
    }

    /**
     * The driver is passed as a Parcelable under "driverdata", and the dialog is shown through the
     * activity's platform fragment manager.
     */
    public void openDriverInfoDialog(CustomLocation data) {
        DriverInfoDialog dF = new DriverInfoDialog();

        Bundle b = new Bundle();
        b.putParcelable("driverdata", data);
        dF.setArguments(b);

        dF.show(requireActivity().getFragmentManager(), "driver Info");
    }

    public void showReadyTripDialog(AssignListItems.AssignsJob job) {

        // This fragment is passed as the dialog's click listener, so the onReady… callbacks below
        // receive its buttons.
        ReadyTripDialog.newInstance(this, requireActivity(), job)
                .show(requireActivity().getFragmentManager(), "ready_dialog");
    }


    @Override
    public void onReadyCloseButtonClick(DialogFragment dialog, Activity activity, View v) {
        // Closing the dialog abandons any pending cancel or forward, so the stored id is reset.
        dialog.dismiss();
        assignId = "";
        selectedMarker = null;
    }

    @Override
    public void onReadyFwdButtonClick(DialogFragment dialog, Activity activity, View v, AssignListItems.AssignsJob job) {
        // Opens the assign-driver screen for result with the trip's fields. The literal booleans
        // are fixed for this screen, and the origin coordinates are passed in two argument
        // positions.
        assignId = "";
        selectedMarker = null;
        dialog.dismiss();

        ActivityUtils.startAssignDriverListActivityResult(this, job.getId(),
                job.getJobType(),
                true,
                false,
                false,
                job.getJobOriginLatitude(),
                job.getJobOriginLongitude(),
                job.getPreSpecialRate(),
                job.getSpecialRate(),
                false,
                job.getServiceArea(),
                job.getFundingSource(),
                job.getSpaceType(),
                job.getScheduleTime(),
                job.getMilage(),
                job.getJobOriginAddress(),
                job.getJobDestinationLatitude(),
                job.getJobDestinationLongitude(),
                job.getJobDestinationAddress(),
                job.getAppointmentTime(),
                job.getJobOriginLatitude(),
                job.getJobOriginLongitude(),
                job.getPriorityClient(),
                job);
    }

    @Override
    public void onReadyCancelButtonClick(DialogFragment dialog, Activity activity, View v, AssignListItems.AssignsJob job) {
        dialog.dismiss();
        // The trip id is stored before the reason dialog opens, because onButtonClick receives
        // only the chosen reason, not the job.
        assignId = job.getId();
        showTripDropFwdDialog();
    }

    public void showTripDropFwdDialog() {

        // This uses the support fragment manager, matching the androidx DialogFragment that
        // onButtonClick receives.
        CancelResionDialog.newInstance(this, true)
                .show(requireActivity().getSupportFragmentManager(), "cancel_Job_dialog");
    }


    /**
     * Emits "updateAssignedJob" with the third argument as both jobStatus and status, and the
     * second as changeReason when it is non-empty. The progress dialog is dismissed right after
     * the emit, not when a reply arrives. A failed emit or an exception shows the generic error.
     */
    private void updateAssignList(String id, String status, String reason) {

        mProgress.show();

        try {
            JSONObject obj = new JSONObject();
            obj.put("jobStatus", reason);
            obj.put("status", reason);
            obj.put("assignId", id);

            if (!status.equalsIgnoreCase("")) {
                obj.put("changeReason", status);
            }

            if (!WebIO.getInstance().emit("updateAssignedJob", obj)) {
                Utils.showError(getView(), getString(R.string.error_occured));
            }

            if (mProgress != null)
                mProgress.dismiss();

        } catch (Exception e) {
            e.printStackTrace();

            if (mProgress != null)
                mProgress.dismiss();

            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    @Override
    public void onButtonClick(androidx.fragment.app.DialogFragment dialog, View v, String status, boolean fromTrip) {
        // The chosen reason is matched case-insensitively against localized strings, so these
        // branches depend on the dialog sending exactly those texts.
        if (status.equalsIgnoreCase(getString(R.string.don_t_cancel_job))) {
            dialog.dismiss();
            assignId = "";
            selectedMarker = null;
        } else if (status.equalsIgnoreCase(getString(R.string.cad_with_pic))) {
            dialog.dismiss();

            // A running camera overlay service is stopped only when overlays are allowed and
            // camera, audio and foreground camera permissions are all granted; otherwise this step
            // is skipped.
            if (Settings.canDrawOverlays(requireContext()) &&
                    ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED) {
                if (MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                    // stopCamera is set before the service receives action 5432; onActivityResult
                    // sets it back to false.
                    MyApplication.getApplication().stopCamera = true;
                    Intent intent = new Intent(requireContext(), CameraViewService.class);
                    intent.putExtra("surveillance_actions", 5432);
                    requireActivity().startForegroundService(intent);
                }
            }

            // The cancel continues in the company image activity with the stored assignId and the
            // chosen reason.
            ActivityUtils.startCompanyImageActivityForAssignCancel(requireContext(), this, assignId, status, true);
        } else {
            dialog.dismiss();
            // Any other reason cancels the trip directly, sending it as changeReason with
            // "cancelled" as the status.
            updateAssignList(assignId, status, "cancelled");
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 33100 the stop flag is reset. The camera service is restarted with
        // action 9876 only if it is not running, overlays and all three permissions are granted,
        // the profile has an id and a company with camera enabled, and the SHOW_CAMERA_OVERLAY
        // preference (default true) is on.
        if (requestCode == 33100) {
            MyApplication.getApplication().stopCamera = false;
            if (!MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class) &&
                    Settings.canDrawOverlays(requireContext()) &&
                    ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED && UserData.getProfileInfo(requireContext()) != null && UserData.getProfileInfo(requireContext()).getId() != null
                    && UserData.getProfileInfo(requireContext()).getDriverCompany() != null && UserData.getProfileInfo(requireContext()).getDriverCompany().isCamera() &&
                    SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.SHOW_CAMERA_OVERLAY, true)
            ) {

                Intent intent = new Intent(requireContext(), CameraViewService.class);
                intent.putExtra("surveillance_actions", 9876);
                requireActivity().startForegroundService(intent);
            }
        }
    }

    @OnClick({R.id.hr_1, R.id.hr_2, R.id.hr_3})
    public void onViewClicked(View view) {
        // Each case selects one hour view and deselects the other two, so getTripsList sees a
        // single choice.
        switch (view.getId()) {
            case R.id.hr_1:

                hr1.setSelected(true);
                hr2.setSelected(false);
                hr3.setSelected(false);

                // Unchecking the follow checkbox fires its listener only if it was checked, which
                // then refits the camera to the markers. Every case then reloads the trips for the
                // new window.
                locCheckbox.setChecked(false);
                break;
            case R.id.hr_2:

                hr1.setSelected(false);
                hr2.setSelected(true);
                hr3.setSelected(false);

                locCheckbox.setChecked(false);
                break;
            case R.id.hr_3:

                hr1.setSelected(false);
                hr2.setSelected(false);
                hr3.setSelected(true);

                locCheckbox.setChecked(false);
                break;
        }

        getTripsList();
    }

    /**
     * Stores the new position, then, if the map exists, creates or moves the own car marker. The
     * camera follows when that is enabled. While isCreate is true, another nearby-drivers request
     * is sent.
     */
    @Subscribe
    public void onEvent(UpdateLocation location) {
        lastLocation = location;

        // These coordinates are copied separately because the follow checkbox and zoomMarkers read
        // them instead of lastLocation.
        latitude = location.getLocation().getLatitude();
        longitude = location.getLocation().getLongitude();

        if (map != null) {

            if (ownMarker == null) {
                // A null ownMarker means the marker was never made or was removed by a map clear,
                // so a new one is placed at once. Otherwise the position is handed to addLocation.
                ownMarker = new AnimatedMarker(map.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory
                                .fromResource(Utils.getCarDrawableType(u.getDriverCar())))
                        .position(PositionUtil.toLatLng(location.getLocation()))), location.getLocation());
            } else {
                ownMarker.addLocation(location.getLocation());
            }

            if (locCheckbox.isChecked()) {
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(PositionUtil.toLatLng(location.getLocation()))
                        .zoom(Utils.getZoomMapPX())
                        .build();
                map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }

            if (isCreate) {
                try {
                    JSONObject j = new JSONObject();

                    j.put("latitude", latitude);
                    j.put("longitude", longitude);

                    WebIO.getInstance().emit("getDispatchNearByDrivers", j);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
