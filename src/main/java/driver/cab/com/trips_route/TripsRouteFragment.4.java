package driver.cab.com.trips_route;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import driver.cab.com.AccidentialReoprtingModule.dialogs.EmergencyAlertDialog;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.dialog.CancelDropResionDialog;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.dialog.TodaysVehicleDialog;
import driver.cab.com.dialog.TodaysVehicleDialogTwo;
import driver.cab.com.dialog.TripChecklistDialog;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.fragments.BaseLocationFragment;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.waypoints.AssignedTripDialog;
import driver.cab.com.waypoints.DropTripDialog;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TripsRouteFragment extends BaseLocationFragment implements OnMapReadyCallback,
        CompoundButton.OnCheckedChangeListener,
        CancelDropResionDialog.CancelDropResionDialogClickListener,
        EmergencyAlertDialog.EmergencyAlertDialogClickListener,
        CancelResionDialog.CancelResionDialogClickListener,
        GoogleMap.OnMarkerClickListener,
        AssignedTripDialog.AssignedTripDialogClickListener,
        DropTripDialog.DropTripDialogClickListener,
        TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo,
        TodaysVehicleDialog.TodaysVehicleDialogClickListener,
        TripChecklistDialog.TripChecklistDialogClickListener,
        TripsRouteListAdapter.OnAssignJobClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.empty)
    LinearLayout empty;

    private TripsRouteListAdapter adapter;

    public LinearLayout call;
    private List<TripInfo> tripsList = new ArrayList<>();

    public Progress mProgress;

    private boolean calculateLocalMiles = false;

    private boolean drawRoute;
    private List<TripObjectCombined> combinedTripsList;
    private User user;

    private GoogleMap mMap;

    @BindView(R.id.speedTV)
    TextView speedTV;

    @BindView(R.id.drawRouteBtn)
    TextView drawRouteBtn;

    // top/bottom tabs options
    @BindView(R.id.sortIcon)
    ImageView sortIcon;

    @BindView(R.id.listViewBtn)
    TextView listViewBtn;
    @BindView(R.id.mapViewBtn)
    TextView mapViewBtn;
    @BindView(R.id.mapLayout)
    RelativeLayout mapLayout;
    @BindView(R.id.listLayout)
    RelativeLayout listLayout;


    @BindView(R.id.segmentsView)
    LinearLayout segmentsView;

    private Unbinder unbinder;
    private List<LatLng> latLngList;

    LatLngBounds.Builder builder;
    @BindView(R.id.naviagtion_checkbox)
    CheckBox checkBox;
    private boolean skipSignature;

    private boolean isMilesSort = false;

    private int lastSort;
    private boolean isNavigationCheck;

    public List<AssignListItems.AssignsJob> assignedTripsList;

    private boolean isMapViewFragment;

    @BindView(R.id.btTraffic)
    CheckBox btTraffic;
    @BindView(R.id.btSatellite)
    CheckBox btSatellite;

    @BindView(R.id.cardsLayout)
    LinearLayout cardsLayout;

    @BindView(R.id.closeCardBtn)
    ImageView closeCardBtn;

    private FusedLocationProviderClient fusedLocationProvider = null;

    private FixBugListener activeTripsListener;
    private FixBugListener memberVisibilityListener;
    private FixBugListener onInformationResponse;
    private FixBugListener onExchangeListener;
    private FixBugListener onDropTripListener;

    private FixBugListener googleMilesListener;
    private FixBugListener etaListener;
    private FixBugListener updateListListener;

    private FixBugListener jobInfoListener;
    private FixBugListener assignTripsListListener;
    private FixBugListener startListener;

    private FixBugListener completedTripsListener;
    private FixBugListener syncListener;

    private boolean showTopBar;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;

    private boolean showDayStartOdometer;
    private boolean isActivityOnTop;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The profile may be absent. In that case every company-driven flag below falls back to
        // false.
        user = UserData.getProfileInfo(requireContext());
        builder = new LatLngBounds.Builder();
        latLngList = new ArrayList<>();
        if (user != null && user.getDriverCompany() != null) {
            skipSignature = user.getDriverCompany().isSkipSignature();
            drawRoute = user.getDriverCompany().isRoute();
            calculateLocalMiles = user.getDriverCompany().isCalculateLocalMiles();
        } else {
            skipSignature = false;
            drawRoute = false;
            calculateLocalMiles = false;
        }

        // True when the company id matches the configured constant or the company enables
        // checklist odometer. False whenever there is no user or no company.
        showDayStartOdometer = user != null && user.getDriverCompany() != null &&
                (user.getDriverCompany().getId().equals(Application_Constants.GREEN_MED_COMPANY_ID) ||
                user.getDriverCompany().isCheckListOdometer());

        // A 100 ms interval with a 10 ms minimum and a 100 ms maximum delay keeps fixes flowing
        // almost continuously instead of batching them. setWaitForAccurateLocation(false) lets the
        // first fix arrive without waiting for high accuracy.
        locationRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY,
                100).setWaitForAccurateLocation(false).setMinUpdateIntervalMillis(10)
                .setMaxUpdateDelayMillis(100).build();

        fusedLocationProvider = LocationServices.getFusedLocationProviderClient(requireActivity());

        // Socket listeners registered here live as long as the fragment, not the view. Each one
        // must be removed under the same event name in onDestroy, or a destroyed fragment keeps
        // getting callbacks.
        WebIO.getInstance().addEvent("getDispatchInformationv2", jobInfoListener);
        WebIO.getInstance().addEvent("getAssignedJobs", assignTripsListListener);
        WebIO.getInstance().addEvent("assignTripManualFormETA", googleMilesListener);
        WebIO.getInstance().addEvent("updateAssignedJob", updateListListener);
        WebIO.getInstance().addEvent("startAssignedJobv2", startListener);
        WebIO.getInstance().addEvent("assignTripEta", etaListener);

        WebIO.getInstance().addEvent("dropTripv2", onDropTripListener);
        WebIO.getInstance().addEvent("memberExchangeTripv2", onExchangeListener);
        WebIO.getInstance().addEvent("dispatchInformationv2", onInformationResponse);
        WebIO.getInstance().addEvent("memberVisibility", memberVisibilityListener);

        WebIO.getInstance().addEvent("syncOfflineJob", syncListener);

        WebIO.getInstance().addEvent("getDispatchAllTrips", completedTripsListener);
        // Registered once per fragment instance and unregistered in onDestroy. EventBus throws if
        // the same subscriber is registered twice, so this must not move to a callback that can
        // repeat, such as onResume.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_trips_route, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Speed text size follows the app's body font size, measured in sp.
        speedTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        return view;
    }

    // Sends the uploaded image URL for a job to the server
    private void submitImageUrlToAPI(String imageUrl, String jobId, String imageType) {
        if (mProgress != null) {
            mProgress.show();
        }
        Retrofit retrofit = MyApplication.getApplication().getRetrofit();
        JSONObject body = new JSONObject();
        try {
            body.put("jobId", jobId);
            body.put("associateImage", imageUrl);
            body.put("associateImageType", imageType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        retrofit.create(RequestAPIs.class)
                .submitImageUrlForJob("JWT " + UserData.getToken(getContext()), body.toString())
                .enqueue(new Callback<CommonResponse>() {
                    @Override
                    public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                        if (mProgress != null) {
                            mProgress.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResponse> call, Throwable t) {
                        t.printStackTrace();
                        if (mProgress != null) {
                            mProgress.dismiss();
                        }
                    }
                });
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        initBottomTripCardViews(rootView);

        checkBox.setOnCheckedChangeListener(this);
        // lastSort uses 4001 for time, 4002 for appointment time and 4003 for drop-off distance.
        // With no saved value it stays 0, which shows the time icon. isMilesSort is true only for
        // 4003.
        isMilesSort = SharedPrefers.getBoolean(requireContext(), "pref_miles_sort", isMilesSort);
        lastSort = SharedPrefers.getInteger(requireContext(), "pref_last_sort", lastSort);

        // The sort icon and speed text start hidden. The icon is still set below so it is correct
        // if it is made visible.
        sortIcon.setVisibility(View.GONE);
        speedTV.setVisibility(View.GONE);
        if (lastSort == 4003)
            sortIcon.setImageResource(R.drawable.sort_by_distance);
        else if (lastSort == 4002)
            sortIcon.setImageResource(R.drawable.sort_by_appt);
        else
            sortIcon.setImageResource(R.drawable.sort_by_time);
        sortIcon.setOnClickListener(v -> {
            Context wrapper = new ContextThemeWrapper(requireContext(), R.style.PopupMenu);
            PopupMenu popup = new PopupMenu(wrapper, sortIcon);
            popup.getMenuInflater().inflate(R.menu.menu_filter, popup.getMenu());
            popup.setOnMenuItemClickListener(item -> {
                // Each choice writes both preferences together so that isMilesSort and lastSort
                // stay consistent the next time the view is created.
                if (item.getItemId() == R.id.time) {
                    isMilesSort = false;
                    SharedPrefers.saveBoolean(requireContext(), "pref_miles_sort", false);

                    lastSort = 4001;
                    SharedPrefers.saveInteger(requireContext(), "pref_last_sort", 4001);
                    sortTripsByTime();

                } else if (item.getItemId() == R.id.miles) {
                    isMilesSort = true;
                    SharedPrefers.saveBoolean(requireContext(), "pref_miles_sort", true);

                    lastSort = 4003;
                    SharedPrefers.saveInteger(requireContext(), "pref_last_sort", 4003);
                    sortTripsByDropOffDistance();

                } else if (item.getItemId() == R.id.appt_time) {
                    isMilesSort = false;
                    SharedPrefers.saveBoolean(requireContext(), "pref_miles_sort", false);

                    lastSort = 4002;
                    SharedPrefers.saveInteger(requireContext(), "pref_last_sort", 4002);
                    sortTripsByApptTime();
                }
                return true;
            });
            popup.show();
        });

        mProgress = new Progress();
        mProgress.make(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        combinedTripsList = new ArrayList<>();
        tripsList = new ArrayList<>();
        assignedTripsList = new ArrayList<>();
        // This requires a stored profile with a driver company. Both are dereferenced directly
        // here, while onCreate allows them to be null.
        adapter = new TripsRouteListAdapter(this, combinedTripsList, user.getProfileRole(),
                user.getDriverCompany().isForcedAcceptTrips()) {
            @Override
            public void onClickListener(TripInfo trip) {
                // No action Need.
            }
        };
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        adapter.setEmpty(empty);


        checkLocationPermission();

        // The segment tabs appear only when showTopBar is set.
        segmentsView.setVisibility(View.GONE);
        if (showTopBar) {
            segmentsView.setVisibility(View.VISIBLE);
        }
        listViewBtn.setSelected(true);
        mapViewBtn.setSelected(false);
        mapLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.VISIBLE);

        // The "map_view" extra opens the fragment on the map. Without the extra, the field keeps
        // its current value, which defaults to false and means the list view.
        if (requireActivity().getIntent().hasExtra("map_view")) {
            isMapViewFragment = requireActivity().getIntent().getBooleanExtra("map_view", false);
        }
        if (isMapViewFragment) {
            listViewBtn.setSelected(false);
            mapViewBtn.setSelected(true);
            mapLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
        }

        // The list and map buttons keep their selected states and layout visibility mutually
        // exclusive. Exactly one of the two is selected and shown.
        listViewBtn.setOnClickListener(v -> {
            listViewBtn.setSelected(true);
            mapViewBtn.setSelected(false);
            mapLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
        });
        mapViewBtn.setOnClickListener(v -> {
            listViewBtn.setSelected(false);
            mapViewBtn.setSelected(true);
            mapLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
        });

        ((TripsRouteActivity) getActivity()).drawRouteBtn.setVisibility(View.GONE);
        ((TripsRouteActivity) getActivity()).drawRouteBtn.setText(getString(R.string.draw_route));
        ((TripsRouteActivity) getActivity()).drawRouteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawAllTripsRoute();
            }
        });
        // The activity's button and this fragment's button both redraw the whole route. The
        // activity's button is hidden just above.
        drawRouteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawAllTripsRoute();
            }
        });

        // Toggles made before the map is ready are ignored here, because mMap is still null.
        btSatellite.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (mMap != null) {
                if (isChecked)
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                else
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            }
        });
        btTraffic.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (mMap != null) {
                mMap.setTrafficEnabled(isChecked);
            }
        });

        // Closing only hides the cards; their contents are left as they are.
        closeCardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardsLayout.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        isActivityOnTop = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Active-trip updates are wanted only while the screen is in front. This registration
        // pairs with the removal in onPause, and the list is then refreshed by getActiveTripsList
        // on every resume.
        WebIO.getInstance().addEvent("driverActiveTripsv2", activeTripsListener);
        // Location updates start only if fine location is already granted, and they arrive on the
        // main thread. onPause removes them under the same permission check, so the calls stay
        // balanced.
        if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (fusedLocationProvider != null)
                fusedLocationProvider.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
        }
        // The checkbox's listener is this fragment, so restoring the checked state here also runs
        // onCheckedChanged when the state actually changes.
        if (isNavigationCheck && checkBox != null) {
            checkBox.setChecked(true);
        }
        getActiveTripsList();
    }

    @Override
    public void onPause() {
        super.onPause();
        WebIO.getInstance().remove("driverActiveTripsv2", activeTripsListener);
        if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fusedLocationProvider.removeLocationUpdates(locationCallback);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebIO.getInstance().remove("getDispatchInformationv2", jobInfoListener);
        WebIO.getInstance().remove("getAssignedJobs", assignTripsListListener);
        WebIO.getInstance().remove("getDispatchAllTrips", completedTripsListener);
        WebIO.getInstance().remove("assignTripManualFormETA", googleMilesListener);
        WebIO.getInstance().remove("assignTripEta", etaListener);
        WebIO.getInstance().remove("updateAssignedJob", updateListListener);
        WebIO.getInstance().remove("startAssignedJobv2", startListener);

        WebIO.getInstance().remove("dropTripv2", onDropTripListener);
        WebIO.getInstance().remove("memberExchangeTripv2", onExchangeListener);
        WebIO.getInstance().remove("dispatchInformationv2", onInformationResponse);
        WebIO.getInstance().remove("memberVisibility", memberVisibilityListener);
        WebIO.getInstance().remove("syncOfflineJob", syncListener);

        EventBus.getDefault().unregister(this);
    }

    /**
     * If fine location is missing, a rationale dialog is shown first when the system asks for one,
     * then the permission is requested. If fine location is already granted, the flow moves on to
     * background location and starting services.
     */
    private void checkLocationPermission() {
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                new AlertDialog.Builder(requireContext())
                        .setTitle(getString(R.string.loc_pr_n))
                        .setMessage(getString(R.string.ap_neds)).setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                            requestLocationPermission();
                        }).create().show();
            } else {
                requestLocationPermission();
            }
        } else {
            checkBackgroundLocation();
        }
    }

    private void requestLocationPermission() {
        ActivityCompat.requestPermissions(requireActivity(),
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                99);
    }

    /**
     * servicesCalling runs whether or not background location is granted. The permission request
     * is asynchronous and does not block it.
     */
    @SuppressLint("MissingPermission")
    private void checkBackgroundLocation() {
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestBackgroundLocationPermission();

        }
        servicesCalling();
    }

    /**
     * Background location is a separate permission only from Android Q on. On older versions the
     * code asks for fine location again, using the same code 99 as the first request.
     */
    private void requestBackgroundLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(),
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                ActivityCompat.requestPermissions(requireActivity(),
                        new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                        66);
            } else {
                AlertDialog.Builder dialog = new AlertDialog.Builder(requireContext());
                // Inflated with a null root because the dialog supplies the parent view.
                @SuppressLint("InflateParams") View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_location_permission_alert, null);
                dialog.setView(dialogLayout);

                ImageView imageView = dialogLayout.findViewById(R.id.icon);
                TextView tvMessage = dialogLayout.findViewById(R.id.message);
                TextView tvTitle = dialogLayout.findViewById(R.id.title);
                Button btnButton = dialogLayout.findViewById(R.id.ok_btn);

                tvTitle.setText(getString(R.string.loc_prm_mis));
                tvMessage.setText(R.string.background_loc_perm_msg);
                btnButton.setText(getString(R.string.enbl_nw));

                AlertDialog exitDialog = dialog.create();
                // Not cancelable, so the only way out of the dialog is the button that opens
                // settings.
                exitDialog.setCancelable(false);

                btnButton.setOnClickListener(view -> {
                    exitDialog.dismiss();

                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", requireActivity().getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, 991);
                });

                // A transparent window background lets the custom layout's own background show.
                exitDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                exitDialog.show();
            }
        } else {
            ActivityCompat.requestPermissions(requireActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    99);
        }
    }

}
