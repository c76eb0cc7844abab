/*
 * Shows one assigned trip to the driver: an info panel with client, status, address and time, and
 * a map with pickup and drop-off markers plus a moving cab marker. The job comes either as a
 * parcelable intent extra or, given only an id, from a Retrofit detail request whose response is
 * copied into a new AssignsJob; setData then fills the panel and asks createRoute to draw. Map
 * setup runs the permission check, servicesOK, initMap and getMapAsync in that order, and
 * createRoute does nothing until onMapReady has stored mMap, so enableLocation redraws the route
 * for a job that arrived earlier. Status and position updates arrive as EventBus RefreshAssistTrip
 * events; they update the status label and feed addCab, whose camera behaviour depends on the
 * hidden navigation checkbox.
 */
package driver.cab.com.ui.fragments;

import android.Manifest;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.app_settings.AppSettingsOptionsActivity;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.communication.response.AssignListItems.AssignsJob;
import driver.cab.com.communication.response.CoPayDetailResponse.AssignDetail;
import driver.cab.com.dialog.Progress;
import driver.cab.com.event.RefreshAssistTrip;
import driver.cab.com.utils.AnimatedMarker;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.MapUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontEditText;
import driver.cab.com.widgets.FontTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AssistMapFragment extends BaseLocationFragment implements OnMapReadyCallback, CompoundButton.OnCheckedChangeListener {

    /**
     * Request code handed to the Play services error dialog in servicesOK when the failure can be
     * resolved by the user.
     */
    private static final int DIALOG_REQUEST = 9901;

    @BindView(R.id.hide_show)
    ImageView hideShow;
    @BindView(R.id.tripStatus)
    TextView tripStatus;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.drop_trip)
    FontTextView drop_trip;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.cab)
    TextView timeText;
    @BindView(R.id.common)
    FrameLayout common;
    @BindView(R.id.notes)
    FontTextView notes;

    @BindView(R.id.call)
    FontTextView call;

    @BindView(R.id.pickupInfoBtn)
    LinearLayout pickupInfoBtn;

    @BindView(R.id.pickupLabel)
    TextView pickupLabel;

    @BindView(R.id.pickupInfoViewLine)
    View pickupInfoViewLine;

    @BindView(R.id.dropoffInfoBtn)
    LinearLayout dropoffInfoBtn;

    @BindView(R.id.dropOffLabel)
    TextView dropOffLabel;

    @BindView(R.id.dropoffInfoViewLine)
    View dropoffInfoViewLine;

    /**
     * Hidden in onViewCreated, but still wired to onCheckedChanged, so its checked state is what
     * sets isNavigationCheck.
     */
    @BindView(R.id.naviagtion_checkbox)
    AppCompatCheckBox locationBtn;

    @BindView(R.id.navigation)
    ImageView navigation;

    Unbinder unbinder;

    /**
     * The job on screen. It is taken from the intent extra or rebuilt from the detail response,
     * and it stays null until one of those happens, which is why every click handler checks it
     * first.
     */
    AssignListItems.AssignsJob assistObject;
    private String assignId;
    private GoogleApiClient mLocationClient;
    /**
     * Last known job status, written by setData and by push events; hasDestinationAddress reads it
     * to pick the navigation target.
     */
    private String currentJobState;

    private User user;
    private GoogleMap mMap;
    private MapFragment mapFragment;

    /**
     * Points that zoomMapToBounds fits the camera to; created lazily on the first createRoute
     * call.
     */
    private List<LatLng> latLngList;

    /**
     * Makes the first follow-mode camera update jump with moveCamera; every later one animates.
     */
    private boolean isOnCreate = true;
    private final int PERMISSIONS_REQUEST_LOCATION = 126;
    /**
     * Starts true, so if follow mode is off on the first update the camera is still reset once;
     * addCab sets it back to true on every follow-mode update.
     */
    private boolean isNavigationStarted = true;
    private boolean isRouteDraw = false;
    private Handler mHandler = new Handler();
    public static final String TAG = AssistMapFragment.class.getName();


    private Location current;
    /**
     * Cab marker, created on the first position event and then fed each new position through
     * addLocation instead of being re-added.
     */
    private AnimatedMarker currentMarker;
    private AnimatedMarker ownMarker;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy so the pair spans the whole fragment
        // lifetime; EventBus throws if the same subscriber registers twice, so this must not also
        // be added to a view callback.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * No threadMode is given, so EventBus calls this on whichever thread posted the event; view
     * work is therefore pushed to the UI thread, and addCab does the same internally.
     */
    @Subscribe
    public void refreshAssistTrip(final RefreshAssistTrip refreshAssistTrip) {
        // Events without a response body are dropped entirely, leaving status and cab marker as
        // they were.
        if (refreshAssistTrip != null && refreshAssistTrip.getNotiResponse() != null) {

            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null status keeps both the label and currentJobState from the previous
                    // update, so the navigation target does not change.
                    if (refreshAssistTrip.getNotiResponse().getJobStatus() != null) {
                        tripStatus.setText(Utils.everyFirstLetterOfWordCap(refreshAssistTrip.getNotiResponse().getJobStatus()));
                        currentJobState = refreshAssistTrip.getNotiResponse().getJobStatus();
                    }

                }
            });
            // addCab draws on the map directly, so positions are ignored until onMapReady has set
            // mMap.
            addCab(refreshAssistTrip.getNotiResponse().getLatitude(),
                    refreshAssistTrip.getNotiResponse().getLongitude()
                    ,
                    refreshAssistTrip.getNotiResponse().getBearing());

        }
    }


    /**
     * Moves the cab marker to the given position and steers the camera. The bearing argument is
     * not read here; the camera bearing comes from the AnimatedMarker instead. All work runs on
     * the UI thread because map objects may only be touched there.
     */
    private void addCab(final double lati, final double longi, final double bearing) {

        requireActivity().runOnUiThread(() -> {
            if (mMap == null)
                return;
            MarkerOptions markerOptions = new MarkerOptions();
            final LatLng cabPosition = new LatLng(lati, longi);

            // The first position creates the marker with the cab icon; later positions are queued
            // on the AnimatedMarker so it can move between them rather than jump.
            if (currentMarker == null) {
                markerOptions.position(cabPosition);
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.whitetop));
                currentMarker = new AnimatedMarker(mMap.addMarker(markerOptions), LocationUtils.convertLATLLNGToLocation(cabPosition));
            } else {
                currentMarker.addLocation(LocationUtils.convertLATLLNGToLocation(cabPosition));

            }
            currentMarker.getMarker().setVisible(true);

            // Follow mode: the marker's own rotation is reset and turned off, and the camera is
            // centred on the cab and turned to the marker's cab bearing with no tilt, at the zoom
            // level Utils supplies.
            if (isNavigationCheck) {
                isNavigationStarted = true;

                currentMarker.resetRotation();
                currentMarker.setIsRotate(false);

                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(lati, longi))
                        .bearing(currentMarker.getCabBearing())
                        .tilt(0)
                        .zoom(Utils.getZoomMapPX())
                        .build();

                // Only the very first follow-mode update jumps straight to the cab; animating from
                // the default world view would sweep across the whole map.
                if (isOnCreate) {
                    isOnCreate = false;
                    mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                } else {
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }

            } else {
                // Follow mode off: only the first update after switching turns marker rotation
                // back on and snaps the camera north-up over the cab; later updates move the
                // marker but leave the camera where the user put it.
                if (isNavigationStarted) {
                    isNavigationStarted = false;
                    currentMarker.setIsRotate(true);
                    currentMarker.resetRotation();

                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(new LatLng(lati, longi))
                            .bearing((float) 0.0F)
                            .tilt(0)
                            .zoom(Utils.getZoomMapPX())
                            .build();

                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }


            }
        });
    }

    /**
     * The map is a platform MapFragment in the activity's FragmentManager under R.id.map. It is
     * reused if it already exists; initMap() looks it up by the same id and adds it when it runs
     * first.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Also called from initMap; whichever runs first creates or finds the map, and the cached
        // field stops the second call from adding another one.
        findOrAddMap();
    }

    /**
     * Looks up the map only while the field is empty, and adds a new MapFragment under R.id.map
     * only if none was found. The transaction is committed asynchronously, so a lookup by id right
     * after commit could still miss it; keeping the instance in mapFragment avoids relying on that
     * lookup.
     */
    private void findOrAddMap() {
        FragmentManager fragmentManager = getActivity().getFragmentManager();
        if (mapFragment == null)
            mapFragment = (MapFragment) fragmentManager.findFragmentById(R.id.map);
        if (mapFragment == null) {
            mapFragment = MapFragment.newInstance();
            fragmentManager.beginTransaction().replace(R.id.map, mapFragment).commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assist_map, container, false);
        // Binds every @BindView field to this view, so none of them may be touched before this
        // line has run.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This screen has no use for the hide/show toggle or the drop-trip action, and the status
        // label is always shown.
        hideShow.setVisibility(View.GONE);
        drop_trip.setVisibility(View.GONE);
        tripStatus.setVisibility(View.VISIBLE);

        // The progress dialog must exist before getTripsDetails, which shows it immediately.
        mProgress = new Progress();
        mProgress.make(requireContext());
        mProgress.setMessage(getString(R.string.loading));

        if (requireActivity().getIntent().hasExtra("active_assist"))
            assistObject = requireActivity().getIntent().getParcelableExtra("active_assist");

        if (requireActivity().getIntent().hasExtra("jobId"))
            assignId = requireActivity().getIntent().getStringExtra("jobId");

        // Runs before setData, but that order is not required: createRoute returns early while
        // mMap is null, and enableLocation draws the route once the map is ready.
        requestLocationPermissions();

        // A full job from the intent is shown at once; with only an id the panel stays hidden
        // until the detail request fills it; with neither, the panel stays hidden and nothing is
        // fetched.
        if (assistObject != null) {
            common.setVisibility(View.VISIBLE);
            setData(assistObject);
        } else {
            common.setVisibility(View.GONE);
            if (assignId != null)
                getTripsDetails();
        }

        // The two tabs swap the address and time line between drop-off and pickup; they do nothing
        // until a job is loaded.
        dropoffInfoBtn.setOnClickListener(v -> {
            if (assistObject != null)
                setPickupDropOffViews(false);
        });

        pickupInfoBtn.setOnClickListener(v -> {
            if (assistObject != null)
                setPickupDropOffViews(true);
        });

        navigation.setOnClickListener(v -> {
            if (assistObject != null) {
                // Navigates to the destination when the status is informed, wait, started or
                // charged, compared ignoring case, and to the pickup otherwise; for example
                // "STARTED" picks the destination, while a null status picks the origin.
                showNavigationSelectionDialog(
                        hasDestinationAddress() ? assistObject.getJobDestinationLatitude() : assistObject.getJobOriginLatitude(),
                        hasDestinationAddress() ? assistObject.getJobDestinationLongitude() : assistObject.getJobOriginLongitude());
            }
        });

        notes.setOnClickListener(v -> {
            // Shows the combined notes when there are any, otherwise the fixed no-instructions
            // text.
            if (assistObject != null && assistObject.getCombineNotes() != null && assistObject.getCombineNotes().length() > 0) {
                showHandsOnAssistanceDialog(false, assistObject.getCombineNotes(), false);
            } else {
                showHandsOnAssistanceDialog(true, getString(R.string.no_ins_), false);
            }
        });

        call.setOnClickListener(v -> {
            // The number dialled is the company's, from the stored driver profile, not the
            // client's.
            User assistUserInfo = UserData.getProfileInfo(MyApplication.getApplication());
            String companyNumber = assistUserInfo.getDriverCompany().getContactNumber();
            // Any non-null extension replaces the contact number; an empty extension therefore
            // leads to the error toast even when a contact number exists.
            if (assistUserInfo.getDriverCompany().getExtension() != null) {
                companyNumber = assistUserInfo.getDriverCompany().getExtension();
            }
            if (companyNumber != null && !companyNumber.isEmpty()) {
                try {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    callIntent.setData(Uri.parse("tel:" + companyNumber));
                    startActivity(callIntent);
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                    Log.e("Call Request", "Call failed");
                }

            } else {
                Toast.makeText(getContext(), getString(R.string.company_number_error), Toast.LENGTH_SHORT).show();
            }
        });

        locationBtn.setVisibility(View.GONE);
        // The listener is attached before the checkbox is set, so the box and isNavigationCheck
        // stay in step.
        locationBtn.setOnCheckedChangeListener(this);

        if (isNavigationCheck) {
            locationBtn.setChecked(true);
        } else {
            locationBtn.setChecked(false);
        }

        // Text sizes come from Utils at runtime in sp instead of from the layout.
        address.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        address.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        tripStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

    }

    private Progress mProgress;
    /**
     * Fetches one job by assignId with a JWT authorization header. Retrofit delivers both
     * callbacks on the main thread, so the views can be updated directly. Only the fields copied
     * below reach the screen.
     */
    public void getTripsDetails() {
        mProgress.show();

        RequestAPIs tripDetailService = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        Call<AssignDetail> getData = tripDetailService.getTripDetails("JWT " + UserData.getToken(requireContext()), assignId);
        getData.enqueue(new Callback<AssignDetail>() {
            @Override
            public void onResponse(Call<AssignDetail> call, Response<AssignDetail> response) {
                // A failed or empty response leaves the panel hidden, but the dialogs are still
                // dismissed below.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        try {
                            AssignDetail dataNew = response.body();

                            // A fresh object replaces any earlier job; only the client's display
                            // name is copied from the priority client, so its phone numbers stay
                            // unset.
                            assistObject = new AssignsJob();

                            if (dataNew.getPriorityClient() != null) {
                                AssignsJob.PriorityClient priorityClient = new AssignsJob.PriorityClient();
                                priorityClient.setDisplayName(dataNew.getPriorityClient().getDisplayName());

                                assistObject.setPriorityClient(priorityClient);
                            }
                            assistObject.setJobStatus(dataNew.getJobStatus());
                            assistObject.setJobOriginAddress(dataNew.getJobOriginAddress());
                            assistObject.setJobOriginLatitude(dataNew.getJobOriginLatitude());
                            assistObject.setJobOriginLongitude(dataNew.getJobOriginLongitude());
                            assistObject.setJobDestinationAddress(dataNew.getJobDestinationAddress());
                            assistObject.setJobDestinationLatitude(dataNew.getJobDestinationLatitude());
                            assistObject.setJobDestinationLongitude(dataNew.getJobDestinationLongitude());
                            assistObject.setMilage(dataNew.getMilage());
                            assistObject.setScheduleTime(dataNew.getScheduleTime());
                            assistObject.setAppointmentTime(dataNew.getAppointmentTime());
                            assistObject.setNote(dataNew.getNote());
                            assistObject.setCompanyNote(dataNew.getCompanyNote());
                            assistObject.setDriverNote(dataNew.getDriverNote());
                            assistObject.setBillerNote(dataNew.getBillerNote());
                            assistObject.setDispatchNoteTwo(dataNew.getDispatchNoteTwo());

                            setData(assistObject);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Dismissed on every path, success or not, so the loading indicator never stays
                // up.
                Utils.dissmissdialog();

                if (mProgress != null)
                    mProgress.dismiss();
            }

            @Override
            public void onFailure(Call<AssignDetail> call, Throwable t) {
                t.printStackTrace();
                Utils.dissmissdialog();
                if (mProgress != null)
                    mProgress.dismiss();
            }
        });

    }


    /**
     * Fills the info panel from a job and draws its route. Missing client or address shows "N/A",
     * a missing status leaves the earlier one in place, and the time line starts on the pickup
     * view.
     */
    public void setData(AssignListItems.AssignsJob assignsJob) {
        common.setVisibility(View.VISIBLE);

        if (assignsJob.getPriorityClient() != null) {
            name.setText(assignsJob.getPriorityClient().getDisplayName());
        } else {
            name.setText("N/A");
        }

        if (assignsJob.getJobStatus() != null) {

            tripStatus.setText(Utils.everyFirstLetterOfWordCap(assignsJob.getJobStatus()));

            currentJobState = assignsJob.getJobStatus();

        }

        if (assignsJob.getJobOriginAddress() != null) {
            address.setText(assignsJob.getJobOriginAddress());
        } else {
            address.setText("N/A");
        }

        try {
            if (assignsJob.getScheduleTime() != null && assignsJob.getScheduleTime().length() > 0) {
                // A time that DateUtils cannot format throws into the catch, which shows the same
                // not-available text as an empty time.
                timeText.setText(getString(R.string.pup) + ": " + DateUtils.standardFormat(assignsJob.getScheduleTime()));
            } else {
                timeText.setText(getString(R.string.pup_na));
            }
        } catch (Exception e) {
            e.printStackTrace();
            timeText.setText(getString(R.string.pup_na));
        }

        if (assignsJob != null) {
            // Draws only when the map is ready; otherwise enableLocation draws it later from
            // assistObject.
            createRoute(assignsJob);
        }
    }

    /**
     * Defaults to true, so the camera follows the cab until the checkbox is cleared.
     */
    private boolean isNavigationCheck = true;

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            isNavigationCheck = true;
        } else {
            isNavigationCheck = false;
        }
    }


    /**
     * True only for the four listed statuses, compared ignoring case; null or any other status
     * means the driver still heads to the pickup.
     */
    private boolean hasDestinationAddress() {
        return currentJobState != null && (currentJobState.equalsIgnoreCase("informed") ||
                currentJobState.equalsIgnoreCase("wait") ||
                currentJobState.equalsIgnoreCase("started") ||
                currentJobState.equalsIgnoreCase("charged"));
    }

    /**
     * Checks fine location only. When it is granted, the last known location is stored and map
     * setup starts; otherwise a request with code 126 is sent and map setup is not started here.
     */
    private void requestLocationPermissions() {

        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSIONS_REQUEST_LOCATION);
        } else {
            current = LocationUtils.getLastKnownLocation(MyApplication.getApplication());
            servicesCalling();
        }

    }

    private void servicesCalling() {
        if (servicesOK()) {
            initMap();
        }
    }

    /**
     * Returns true only when Play services report SUCCESS. A resolvable error shows the services
     * error dialog, any other error shows a toast, and both return false so initMap is skipped.
     */
    public boolean servicesOK() {

        int isAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getContext());
        if (isAvailable == ConnectionResult.SUCCESS)
            return true;
        else if (GooglePlayServicesUtil.isUserRecoverableError(isAvailable)) {
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(isAvailable, getActivity(), DIALOG_REQUEST);
            dialog.show();
        } else {
            Toast.makeText(getContext(), getString(R.string.unbl_us_mp), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    private void initMap() {
        findOrAddMap();
        // The map arrives later through onMapReady on this fragment.
        mapFragment.getMapAsync(this);

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // From here on mMap is set, so createRoute and addCab stop returning early.
        mMap = googleMap;
        mMap.getUiSettings().setCompassEnabled(false);
        mMap.getUiSettings().setTiltGesturesEnabled(false);
        mMap.getUiSettings().setMapToolbarEnabled(false);

        // Both preferences default to false; satellite uses the hybrid type so labels stay
        // visible.
        boolean trafficPref = SharedPrefers.getBoolean(getContext(), "prefIsTraffic", false);
        boolean satePref = SharedPrefers.getBoolean(getContext(), "prefIsSatellite", false);

        mMap.setTrafficEnabled(trafficPref);
        if (satePref)
            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        else
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        MapUtils.setMapStyle(mMap);

        // Zero padding until the delayed pass below can measure the panel.
        mMap.setPadding(0, 0, 0, 0);

        // Either fine or coarse location is enough here; without both, no location client, route
        // redraw or padding happens.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            mLocationClient = new GoogleApiClient.Builder(getContext())
                    .addApi(LocationServices.API)
                    .build();

            mLocationClient.connect();

            enableLocation();

            try {
                // Once the info panel is laid out, pad the map so markers are not hidden behind it
                new Handler().postDelayed(() -> {


                    Rect r1 = new Rect();
                    Rect r2 = new Rect();
                    if (common != null && getActivity() != null) {
                        // r2 receives the visible part of the panel and r1 stays empty, so the
                        // padding is panel height plus the top margin dimension in pixels. For
                        // example, a 300 px panel with a 48 px margin gives 348 px top and bottom
                        // and 0 at the sides.
                        common.getLocalVisibleRect(r2);
                        int width = 0;
                        int finalwidth = (int) (r2.height() + r1.height() + getActivity().getResources().getDimension(R.dimen.top_margin));
                        mMap.setPadding(width, finalwidth, width, finalwidth);
                    }
                }, 3000);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Asks again with request code 87 if neither location permission is held. With the map and
     * view present, it hands the map to the base class's myLocationHandler and redraws the route
     * for a job that was loaded before the map was ready.
     */
    private void enableLocation() {

        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 87);
            return;
        }

        if (mMap != null && getView() != null) {
            myLocationHandler.setMap(mMap);
            myLocationHandler.showMyLocation(false);

            if (assistObject != null) {
                createRoute(assistObject);
            }
        }
    }


    /**
     * Switches the panel between pickup and drop-off, underlining the selected tab and dimming the
     * other label. Pickup shows the origin address and schedule time; drop-off shows the
     * destination address and the appointment time only when there is one, so with no appointment
     * the time line keeps its previous text.
     */
    private void setPickupDropOffViews(boolean isForPickup) {

        if (isForPickup) {

            address.setText(assistObject.getJobOriginAddress());
            pickupInfoViewLine.setVisibility(View.VISIBLE);
            dropoffInfoViewLine.setVisibility(View.INVISIBLE);

            pickupLabel.setTextColor(getResources().getColor(R.color.text_color));
            dropOffLabel.setTextColor(getResources().getColor(R.color.text_color_demo));

            try {
                if (assistObject.getScheduleTime() != null && assistObject.getScheduleTime().length() > 0) {
                    timeText.setText(getString(R.string.pup) + ": " + DateUtils.standardFormat(assistObject.getScheduleTime()));
                } else {
                    timeText.setText(getString(R.string.pup_na));
                }
            } catch (Exception e) {
                e.printStackTrace();
                timeText.setText(getString(R.string.pup_na));
            }

        } else {

            address.setText(assistObject.getJobDestinationAddress());
            pickupInfoViewLine.setVisibility(View.INVISIBLE);
            dropoffInfoViewLine.setVisibility(View.VISIBLE);

            pickupLabel.setTextColor(getResources().getColor(R.color.text_color_demo));
            dropOffLabel.setTextColor(getResources().getColor(R.color.text_color));

            try {
                if (assistObject.getAppointmentTime() != null && assistObject.getAppointmentTime().length() > 0) {
                    timeText.setText(getString(R.string.appt_) + " " + DateUtils.standardFormat(assistObject.getAppointmentTime()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs a ready map and returns silently otherwise. It clears every marker and overlay on the
     * map, then adds centred pickup and drop-off markers and fits the camera to the collected
     * points.
     */
    public void createRoute(AssignsJob assignsJob) {
        if (mMap == null)
            return;

        if (latLngList == null) {
            latLngList = new ArrayList<>();
        }

        mMap.clear();

        // Create origin and destination markers
        MarkerOptions pickupMarker = new MarkerOptions();
        MarkerOptions dropoffMarker = new MarkerOptions();
        LatLng sPlace = new LatLng(assignsJob.getJobOriginLatitude(), assignsJob.getJobOriginLongitude());
        LatLng sPlace1 = new LatLng(assignsJob.getJobDestinationLatitude(), assignsJob.getJobDestinationLongitude());

        LatLng origin = null;

        if (LocationUtils.getLastKnownLocation(getContext()) != null) {
            origin = new LatLng(LocationUtils.getLastKnownLocation(getContext()).getLatitude(), LocationUtils.getLastKnownLocation(getContext()).getLongitude());
        }

        pickupMarker.position(sPlace);
        pickupMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.pickup_map));
        pickupMarker.anchor(0.5f, 0.5f);

        dropoffMarker.position(sPlace1);
        dropoffMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.destination_map));
        dropoffMarker.anchor(0.5f, 0.5f);

        mMap.addMarker(pickupMarker);
        mMap.addMarker(dropoffMarker);

        // These two positions are what zoomMapToBounds fits the camera to.
        latLngList.add(pickupMarker.getPosition());
        latLngList.add(dropoffMarker.getPosition());

        zoomMapToBounds();

    }

    LatLngBounds.Builder builder = new LatLngBounds.Builder();

    private void zoomMapToBounds() {
        // A new builder each call, so only points in latLngList count toward the bounds.
        builder = new LatLngBounds.Builder();
        System.out.println("-------------: zoomMapToBounds");
        for (int i = 0; i < latLngList.size(); i++) {
            builder.include(latLngList.get(i));
        }
        if (builder != null && mMap != null) {
            try {
                LatLngBounds bounds = builder.build();
                int width = this.requireContext().getResources().getDisplayMetrics().widthPixels;
                int height = this.requireContext().getResources().getDisplayMetrics().heightPixels;
                // Padding is 30% of the shorter screen side; on a 1080 by 2280 screen that is 324
                // px on each edge.
                int padding = (int) (Math.min(width, height) * 0.30);
                // The form that takes explicit width and height works even if the map view has not
                // been laid out yet.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);

                mMap.animateCamera(cameraUpdate);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Opens turn-by-turn navigation to the given point in the app named in the default navigation
     * preference. An unknown name does nothing, and an app that is not installed throws inside the
     * try, where it is only printed. With no preference set, a dialog offers to open the
     * navigation settings screen instead.
     */
    private void showNavigationSelectionDialog(double dest_lati, double dest_longi) {
        try {
            final String prefSelectedNavigationApp = SharedPrefers.getString(requireContext(), CommonKeys.PREF_DEFAULT_NAVIGATION_APP, "");
            if (prefSelectedNavigationApp != null && !prefSelectedNavigationApp.isEmpty()) {
                switch (prefSelectedNavigationApp) {
                    case "Google Maps":
                        // The URI carries latitude then longitude with driving mode, and
                        // setPackage limits the intent to that one app.
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + dest_lati + "," + dest_longi + "&mode=d"));
                        mapIntent.setPackage("com.google.android.apps.maps");
                        if (getActivity() != null) {
                            getActivity().startActivity(mapIntent);
                        }
                        break;
                    case "Waze":
                        String url = "waze://?ll=" + dest_lati + "," + dest_longi + "&navigate=yes";
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        if (getActivity() != null)
                            getActivity().startActivity(intent);
                        break;
                    case "Sygic":
                        // This URI puts longitude before latitude, the reverse of the other cases.
                        String urlNew = "com.sygic.aura://coordinate|" + dest_longi + "|" + dest_lati + "|show";
                        Intent intentName = new Intent(Intent.ACTION_VIEW, Uri.parse(urlNew));
                        if (getActivity() != null)
                            getActivity().startActivity(intentName);
                        break;
                    case "TomTom GO":
                        // Reuses the same navigation URI as the first case but sends it to a
                        // different package.
                        String uriTomTom = "google.navigation:q=" + dest_lati + "," + dest_longi + "&mode=d";
                        Intent tomTomIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriTomTom));
                        tomTomIntent.setPackage("com.tomtom.gplay.navapp");
                        if (getActivity() != null)
                            getActivity().startActivity(tomTomIntent);
                        break;

                }
            } else {
                // No default navigation app chosen yet: offer to open the settings screen
                final AlertDialog.Builder navigationDefaultAppDialog = new AlertDialog.Builder(getActivity());

                View built_view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                navigationDefaultAppDialog.setView(built_view);
                final TextView msg = (TextView) built_view.findViewById(R.id.message);

                TextView title = (TextView) built_view.findViewById(R.id.title);
                title.setText(getString(R.string.navi));
                msg.setText(getString(R.string.def_navi));
                Button buttonLayout = (Button) built_view.findViewById(R.id.ok_btn);
                buttonLayout.setText(getString(R.string.st_nw));
                final AlertDialog set_Navigation_Dialog = navigationDefaultAppDialog.create();
                buttonLayout.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        set_Navigation_Dialog.dismiss();
                        // The title and fragment tag tell the settings activity to open its
                        // navigation section.
                        Intent appSettingsIntent = new Intent(requireActivity(), AppSettingsOptionsActivity.class);
                        appSettingsIntent.putExtra("KEY_SCREEN_TITLE", getString(R.string.navi));
                        appSettingsIntent.putExtra("KEY_FRAGMENT_TAG", "NAVIGATION");
                        requireActivity().startActivity(appSettingsIntent);

                    }
                });
                set_Navigation_Dialog.show();
                // Making the window transparent lets the rounded background of the custom layout
                // show instead of the default dialog frame.
                set_Navigation_Dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Shows a message in the shared dialog layout, left-aligned. The dialog cannot be cancelled by
     * back or outside touch, so the close button is the only way out; only the message argument
     * changes what is shown.
     */
    public void showHandsOnAssistanceDialog(boolean isNotesVisible, String strAlertMsg, boolean alertFromPublicNoties) {
        AlertDialog.Builder adb = new AlertDialog.Builder(requireActivity());

        View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        adb.setView(view);

        TextView tv = (TextView) view.findViewById(R.id.message);
        TextView title = (TextView) view.findViewById(R.id.title);

        title.setText(R.string.alert);
        tv.setText(strAlertMsg);
        tv.setGravity(Gravity.LEFT);

        Button close_btn = (Button) view.findViewById(R.id.ok_btn);
        close_btn.setText(R.string.close);

        final AlertDialog alertDialog = adb.create();
        alertDialog.setCancelable(false);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alertDialog.dismiss();

            }
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        if (requireActivity() != null)
            alertDialog.show();
    }


    /**
     * Same shared layout as the other dialogs, but left cancelable, and its OK button keeps the
     * text from the layout.
     */
    private void showAlert(String message) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

        View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        alert.setView(view);
        final TextView msg = (TextView) view.findViewById(R.id.message);
        TextView title = (TextView) view.findViewById(R.id.title);

        title.setText(getString(R.string.alert));

        msg.setText(message);

        Button buttonLayout = (Button) view.findViewById(R.id.ok_btn);

        final AlertDialog callSetDialog = alert.create();

        buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callSetDialog.dismiss();
            }
        });

        callSetDialog.show();
        callSetDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }


    /**
     * Shows the priority client's contact and cell numbers, each with an edit toggle and a call
     * button. One-element arrays let the lambdas below change these values while the local
     * variables stay effectively final.
     */
    private void showPhoneCallAndEditDialog() {
        String[] companyCellNumber = {""};
        String[] companyPhoneNumber = {""};

        boolean[] isEditE1 = {false};
        boolean[] isEditE2 = {false};

        // Each number that is present and non-empty is copied; an absent client leaves both fields
        // empty.
        if (assistObject != null && assistObject.getPriorityClient() != null) {
            if (assistObject.getPriorityClient().getContactNumber() != null && !assistObject.getPriorityClient().getContactNumber().isEmpty() &&
                    assistObject.getPriorityClient().getCellNumber() != null && !assistObject.getPriorityClient().getCellNumber().isEmpty()) {
                companyPhoneNumber[0] = assistObject.getPriorityClient().getContactNumber();
                companyCellNumber[0] = assistObject.getPriorityClient().getCellNumber();
            } else if (assistObject.getPriorityClient().getContactNumber() != null && !assistObject.getPriorityClient().getContactNumber().isEmpty()) {
                companyPhoneNumber[0] = assistObject.getPriorityClient().getContactNumber();
            } else if (assistObject.getPriorityClient().getCellNumber() != null && !assistObject.getPriorityClient().getCellNumber().isEmpty()) {
                companyCellNumber[0] = assistObject.getPriorityClient().getCellNumber();
            }
        }

        final AlertDialog.Builder alert = new AlertDialog.Builder(requireContext());
        View built_view = getLayoutInflater().inflate(R.layout.dialog_ph_call_edit, null);
        alert.setView(built_view);

        LinearLayout linearLayoutNo1 = (LinearLayout) built_view.findViewById(R.id.no1Layout);
        LinearLayout linearLayoutNo2 = (LinearLayout) built_view.findViewById(R.id.no2Layout);

        FontEditText et_phoneNo1 = (FontEditText) built_view.findViewById(R.id.no1);
        FontEditText et_phoneNo2 = (FontEditText) built_view.findViewById(R.id.no2);
        // The cell-number row appears only when a cell number exists; the contact row is always
        // shown.
        linearLayoutNo2.setVisibility(View.GONE);

        et_phoneNo1.setText(companyPhoneNumber[0]);
        et_phoneNo2.setText(companyCellNumber[0]);

        if (companyCellNumber[0] != null && !companyCellNumber[0].isEmpty()) {
            linearLayoutNo2.setVisibility(View.VISIBLE);
        }

        // Both fields start read-only, and only their edit toggles unlock them.
        et_phoneNo1.setEnabled(false);
        et_phoneNo1.setClickable(false);

        et_phoneNo2.setEnabled(false);
        et_phoneNo2.setClickable(false);

        final EditText phoneET = (EditText) built_view.findViewById(R.id.phoneET);
        TextView titleTv = (TextView) built_view.findViewById(R.id.title);

        ImageView editNo1 = (ImageView) built_view.findViewById(R.id.editNo1);

        ImageView editNo2 = (ImageView) built_view.findViewById(R.id.editNo2);

        ImageView callEdt1 = (ImageView) built_view.findViewById(R.id.callNo1);

        ImageView callEdt2 = (ImageView) built_view.findViewById(R.id.callNo2);

        Button okBtn = (Button) built_view.findViewById(R.id.ok_btn);
        Button cancel_btn = (Button) built_view.findViewById(R.id.cancel_btn);
        editNo1.setImageResource(R.drawable.black_edit_24);
        editNo2.setImageResource(R.drawable.black_edit_24);

        // The free-entry field and OK button are hidden, so this dialog offers only edit and call
        // actions.
        phoneET.setVisibility(View.GONE);
        okBtn.setVisibility(View.GONE);

        editNo1.setOnClickListener(v -> {
            // A second tap saves: an empty field gets an error and stays in edit mode; otherwise
            // the field locks again, its call button returns, and the number is written into
            // assistObject and to the local database as JSON under the job id.
            if (isEditE1[0]) {
                if (et_phoneNo1.getText().toString().isEmpty()) {
                    et_phoneNo1.setError(getString(R.string.error_must_field));
                } else {
                    isEditE1[0] = false;
                    callEdt1.setVisibility(View.VISIBLE);
                    editNo1.setImageResource(R.drawable.black_edit_24);


                    et_phoneNo1.setEnabled(false);
                    et_phoneNo1.setClickable(false);

                    assistObject.getPriorityClient().setContactNumber(et_phoneNo1.getText().toString());
                    companyPhoneNumber[0] = et_phoneNo1.getText().toString();
                    SQLiteDatabaseHandler.getHandler(getContext());
                    SQLiteDatabaseHandler.updateTripToDB(getContext(), assistObject.getId(), new Gson().toJson(assistObject, TripInfo.class));

                }
            } else {
                // The first tap unlocks the field, hides its call button so an unsaved number
                // cannot be dialled, and opens the keyboard.
                isEditE1[0] = true;
                callEdt1.setVisibility(View.GONE);
                editNo1.setImageResource(R.drawable.complete_info);

                et_phoneNo1.setEnabled(true);
                et_phoneNo1.setClickable(true);
                et_phoneNo1.requestFocus();
                Utils.showKeyboard(et_phoneNo1);

            }
        });

        editNo2.setOnClickListener(v -> {
            // Same save-or-edit toggle as the first number, applied to the cell number.
            if (isEditE2[0]) {
                if (et_phoneNo2.getText().toString().isEmpty()) {
                    et_phoneNo2.setError(getString(R.string.error_must_field));
                } else {
                    isEditE2[0] = false;
                    callEdt2.setVisibility(View.VISIBLE);
                    editNo2.setImageResource(R.drawable.black_edit_24);


                    et_phoneNo2.setEnabled(false);
                    et_phoneNo2.setClickable(false);

                    assistObject.getPriorityClient().setCellNumber(et_phoneNo2.getText().toString());
                    companyCellNumber[0] = et_phoneNo2.getText().toString();
                    SQLiteDatabaseHandler.getHandler(getContext());
                    SQLiteDatabaseHandler.updateTripToDB(getContext(), assistObject.getId(), new Gson().toJson(assistObject, TripInfo.class));
                }

            } else {

                isEditE2[0] = true;
                callEdt2.setVisibility(View.GONE);
                editNo2.setImageResource(R.drawable.complete_info);

                et_phoneNo2.setEnabled(true);
                et_phoneNo2.setClickable(true);
                et_phoneNo2.requestFocus();
                Utils.showKeyboard(et_phoneNo2);

            }
        });


        final AlertDialog chnagePasswordDialog = alert.create();

        // Not cancelable, so the dialog closes only through cancel, OK or one of the call buttons.
        chnagePasswordDialog.setCancelable(false);


        cancel_btn.setOnClickListener(v -> chnagePasswordDialog.dismiss());
        okBtn.setOnClickListener(v -> {
            if (phoneET.getText().toString().isEmpty()) {
                phoneET.setError(getString(R.string.error_must_field));
            } else {

                chnagePasswordDialog.dismiss();
            }
        });

        callEdt1.setOnClickListener(v -> {

            chnagePasswordDialog.dismiss();
            // Dials whatever number is currently stored on assistObject, which includes any edit
            // saved above.
            Utils.call(getContext(), assistObject.getPriorityClient().getContactNumber());
        });


        callEdt2.setOnClickListener(v -> {
            chnagePasswordDialog.dismiss();
            Utils.call(getContext(), assistObject.getPriorityClient().getCellNumber());

        });

        chnagePasswordDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        chnagePasswordDialog.setCancelable(false);
        chnagePasswordDialog.show();
    }



}
