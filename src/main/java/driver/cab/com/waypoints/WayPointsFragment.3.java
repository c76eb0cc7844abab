package driver.cab.com.waypoints;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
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
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import driver.cab.com.AccidentialReoprtingModule.dialogs.EmergencyAlertDialog;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.AssignDriverModel;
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
import driver.cab.com.surveillanceCamera.CameraViewService;
import driver.cab.com.ui.fragments.BaseLocationFragment;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Shows the driver's in-progress and remaining assigned trips in a bottom sheet over the map.
 * Socket events are registered in onCreate for the fragment's lifetime, except
 * driverActiveTripsv2, which is tied to onResume/onPause.
 */
public class WayPointsFragment extends BaseLocationFragment implements
        OnMapReadyCallback,
        CompoundButton.OnCheckedChangeListener,
        CancelDropResionDialog.CancelDropResionDialogClickListener,
        EmergencyAlertDialog.EmergencyAlertDialogClickListener,
        CancelResionDialog.CancelResionDialogClickListener,
        GoogleMap.OnMarkerClickListener,
        AssignedTripDialog.AssignedTripDialogClickListener,
        DropTripDialog.DropTripDialogClickListener,
        TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo,
        TodaysVehicleDialog.TodaysVehicleDialogClickListener,
        TripChecklistDialog.TripChecklistDialogClickListener

{


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.remainingRecyclerView)
    RecyclerView remainingRecyclerView;
    @BindView(R.id.empty)
    LinearLayout empty;

    @BindView(R.id.openTv)
    TextView openTv;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.bottomSheet)
    ConstraintLayout bottomSheet;
    public BottomSheetBehavior<ConstraintLayout> bottomSheetBehavior;
    @BindView(R.id.headerView)
    LinearLayout headerView;
    @BindView(R.id.mapLayout)
    RelativeLayout mapLayout;
    @BindView(R.id.speedTV)
    TextView speedTV;


    @BindView(R.id.sortIcon)
    ImageView sortIcon;

    @BindView(R.id.naviagtion_checkbox)
    CheckBox checkBox;

    private boolean isActivityOnTop;


    private InProgressTripsListAdapter adapter;
    private RemainingTripsListAdapter remainingTripsListAdapter;
    @BindView(R.id.inprogress)
    TextView inProgressTV;
    @BindView(R.id.remaining)
    TextView remainingTV;

    private List<TripInfo> tripsList;
    public List<AssignListItems.AssignsJob> assignedTripsList;
    private List<LatLng> latLngList;
    LatLngBounds.Builder builder;
    private GoogleMap mMap;
    public Progress mProgress;
    private boolean drawRoute;
    private boolean forcedAcceptTrips;

    private Unbinder unbinder;
    private User user;
    private FusedLocationProviderClient fusedLocationProvider = null;
    private LocationRequest locationRequest;


    private boolean isMilesSort = false;
    private boolean calculateLocalMiles = false;
    private int lastSort;
    private boolean isNavigationCheck;



    private LocationCallback locationCallback;
    private FixBugListener activeTripsListener;
    private boolean skipSignature;
    private boolean showMapFunctionality;
    private FixBugListener googleMilesListener;
    private FixBugListener onDropTripListener;
    private FixBugListener onExchangeListener;
    private FixBugListener onInformationResponse;
    private FixBugListener memberVisibilityListener;
    private FixBugListener syncListener;
    private boolean showDayStartOdometer;
    private FixBugListener assignTripsListListener;
    private FixBugListener etaListener;
    private FixBugListener updateListListener;
    private FixBugListener jobInfoListener;
    private FixBugListener startListener;

    /**
     * Sends the captured image URL for a job. The progress dialog is dismissed on both success and
     * failure, and the response body is never inspected. The null checks cover calls made before
     * onViewCreated creates mProgress.
     */
    private void submitImageUrlToAPI(String url, String jobId, String imageType) {

        if (mProgress != null)
            mProgress.show();
        Retrofit retrofit = MyApplication.getApplication().getRetrofit();
        RequestAPIs retro = retrofit.create(RequestAPIs.class);

        JSONObject object = new JSONObject();
        // If a put throws, the error is only logged and the request still goes out with whatever
        // fields were already added.
        try {

            object.put("jobId", jobId);
            object.put("associateImage", url);
            object.put("associateImageType", imageType);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The token is sent with a "JWT " prefix in the authorization argument.
        retro.submitImageUrlForJob("JWT " + UserData.getToken(getContext()), object.toString()).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (mProgress != null)
                    mProgress.dismiss();
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                t.printStackTrace();
                if (mProgress != null)
                    mProgress.dismiss();


            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = UserData.getProfileInfo(requireContext());
        builder = new LatLngBounds.Builder();
        latLngList = new ArrayList<>();


        // Without a profile or company, signature skipping, route drawing and local-mile
        // calculation all default to off.
        if (user != null && user.getDriverCompany() != null) {
            skipSignature = user.getDriverCompany().isSkipSignature();
            drawRoute = user.getDriverCompany().isRoute();
            calculateLocalMiles = user.getDriverCompany().isCalculateLocalMiles();
        } else {
            skipSignature = false;
            drawRoute = false;
            calculateLocalMiles = false;
        }
        // The day-start odometer is shown for one fixed company id, or for any company with
        // checklist odometer enabled.
        showDayStartOdometer = user != null
                && user.getDriverCompany() != null
                && (user.getDriverCompany().getId().equals(Application_Constants.GREEN_MED_COMPANY_ID)
                || user.getDriverCompany().isCheckListOdometer());

        // This asks for high-accuracy fixes every 100 ms, accepting them as often as every 10 ms.
        // Updates are never held back more than 100 ms. The first fix is delivered without waiting
        // for an accurate one.
        locationRequest = new com.google.android.gms.location.LocationRequest.Builder(
                Priority.PRIORITY_HIGH_ACCURACY, 100
        )
                .setWaitForAccurateLocation(false)
                .setMinUpdateIntervalMillis(10)
                .setMaxUpdateDelayMillis(100)
                .build();

        fusedLocationProvider = LocationServices.getFusedLocationProviderClient(requireActivity());

        // These listeners are added once per fragment instance, in onCreate rather than onResume,
        // so they keep receiving events while the fragment is paused.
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
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_way_points_with_bottomsheet, container, false);
        // Binding must happen before any @BindView field is used, starting with speedTV on the
        // next line.
        unbinder = ButterKnife.bind(this, view);
        speedTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This needs the bound bottomSheet view, so it can only run after onCreateView.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // With map functionality off, the map and header become INVISIBLE rather than GONE, so
        // they keep their layout space. The sheet is then locked open and cannot be dragged.
        if (showMapFunctionality) {
            mapLayout.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.VISIBLE);
        } else {
            mapLayout.setVisibility(View.INVISIBLE);
            headerView.setVisibility(View.INVISIBLE);
            bottomSheetBehavior.setDraggable(false);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        // Tapping the header collapses an expanded sheet. Any other state, including dragging or
        // settling, expands it.
        headerView.setOnClickListener(view1 -> {

            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                System.out.println("===onStateChanged===>" + newState);

                // When expanded, the sheet hides the host activity's top bar; when collapsed, it
                // shows it again. Intermediate states leave the bar as it is. The cast requires
                // the host to be a WayPointsActivity.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    arrow.setRotation(0);
                    openTv.setText(getString(R.string.cls_mnfst));
                    ((WayPointsActivity) getActivity()).top_bar.setVisibility(View.GONE);

                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    arrow.setRotation(180);
                    openTv.setText(getString(R.string.open_manifest));
                    ((WayPointsActivity) getActivity()).top_bar.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                System.out.println("===slideoffset===>" + slideOffset);
            }
        });
        checkBox.setOnCheckedChangeListener(this);

        // The saved sort is restored, using the current field values (false and 0) as defaults. A
        // lastSort of 0 falls through to the pickup-time icon.
        isMilesSort = SharedPrefers.getBoolean(requireContext(), "pref_miles_sort", isMilesSort);
        lastSort = SharedPrefers.getInteger(requireContext(), "pref_last_sort", lastSort);

        // The sort icon is hidden, but its image and menu are still set up below.
        sortIcon.setVisibility(View.GONE);

        speedTV.setVisibility(View.GONE);
        // 4001 = pickup time, 4002 = appointment time, 4003 = drop-off distance
        if (lastSort == 4003)
            sortIcon.setImageResource(R.drawable.sort_by_distance);
        else if (lastSort == 4002)
            sortIcon.setImageResource(R.drawable.sort_by_appt);
        else
            sortIcon.setImageResource(R.drawable.sort_by_time);
        sortIcon.setOnClickListener(v -> {
            ContextThemeWrapper wrapper = new ContextThemeWrapper(requireContext(), R.style.PopupMenu);
            PopupMenu menu = new PopupMenu(wrapper, sortIcon);
            menu.getMenuInflater().inflate(R.menu.menu_filter, menu.getMenu());
            // Each option updates isMilesSort and lastSort and saves both before re-sorting, so
            // the choice survives recreation. Only the distance option sets isMilesSort to true.
            menu.setOnMenuItemClickListener(item -> {
                if (item.getItemId() == R.id.time) {
                    isMilesSort = false;
                    SharedPrefers.saveBoolean(requireContext(), "pref_miles_sort", false);
                    lastSort = 4001;
                    SharedPrefers.saveInteger(requireContext(), "pref_last_sort", lastSort);

                    sortTripsByTime();
                } else if (item.getItemId() == R.id.miles) {
                    isMilesSort = true;
                    SharedPrefers.saveBoolean(requireContext(), "pref_miles_sort", true);
                    lastSort = 4003;
                    SharedPrefers.saveInteger(requireContext(), "pref_last_sort", lastSort);
                    sortTripsByDropOffDistance();
                } else if (item.getItemId() == R.id.appt_time) {
                    isMilesSort = false;

                    SharedPrefers.saveBoolean(requireContext(), "pref_miles_sort", false);

                    lastSort = 4002;
                    SharedPrefers.saveInteger(requireContext(), "pref_last_sort", lastSort);
                    sortTripsByApptTime();
                }
                return true;
            });

            menu.show();
        });

        mProgress = new Progress();
        mProgress.make(requireContext());

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        tripsList = new ArrayList<>();
        // Tapping an in-progress item does nothing here.
        adapter = new InProgressTripsListAdapter(this, tripsList) {
            @Override
            public void onClickListener(TripInfo tripInfo) {

            }


        };
        recyclerView.setAdapter(adapter);
        // Both adapters are given the same empty view.
        adapter.setEmpty(empty);


        assignedTripsList = new ArrayList<>();

        remainingRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        remainingTripsListAdapter = new RemainingTripsListAdapter(this, assignedTripsList, user.getProfileRole(), user.getDriverCompany().isForcedAcceptTrips());
        remainingTripsListAdapter.setListener(new RemainingTripsListAdapter.OnAssignJobClickListener() {
            @Override
            public void onClick(int position, int viewId) {

                // All three accept buttons go through the same break check before a trip is
                // accepted.
                switch (viewId) {

                    case R.id.accept:
                    case R.id.breakAccept:
                    case R.id.breakAcceptAssigned:
                        checkForBreakIfCA(assignedTripsList.get(position));
                        break;
                    case R.id.reject:
                        // For reject, forced-accept companies and jobs not yet accepted get the
                        // drop-reason dialog. Accepted jobs get the cancel-reason dialog, which
                        // offers a photo option.
                        if (forcedAcceptTrips) {
                            CancelDropResionDialog.newInstance(new CancelDropResionDialog.CancelDropResionDialogClickListener() {
                                @Override
                                public void onDropOkButtonClick(DialogFragment dialog, View view, String reason, AssignDriverModel assignDriverModel) {
                                    dialog.dismiss();
                                    // The position is captured at click time, and the list is read
                                    // again only when the dialog confirms.
                                    updateAssignList(assignedTripsList.get(position).getId(), reason, "cancelled");
                                }

                                @Override
                                public void onDropCancelButtonClick(DialogFragment dialog, View view) {
                                    dialog.dismiss();
                                }
                            }).show(getActivity().getSupportFragmentManager(), "drop_fwd_dialog");
                        } else {
                            if (assignedTripsList.get(position).getJobStatus().equalsIgnoreCase("accepted")) {
                                CancelResionDialog.newInstance(new CancelResionDialog.CancelResionDialogClickListener() {
                                    @Override
                                    public void onButtonClick(DialogFragment dialog, View view, String reason, boolean skipMsg) {
                                        dialog.dismiss();
                                        // Choosing "don't cancel" only closes the dialog and sends
                                        // nothing.
                                        if (reason.equalsIgnoreCase(getString(R.string.don_t_cancel_job))) {
                                            dialog.dismiss();
                                        } else if (reason.equalsIgnoreCase(getString(R.string.cad_with_pic))) {
                                            dialog.dismiss();

                                            // stop a running surveillance recording before the cancel picture is taken
                                            if (Settings.canDrawOverlays(requireContext())) {
                                                // The recording is stopped only when overlay,
                                                // camera, audio and foreground-camera permissions
                                                // are all granted and the camera service is running.
                                                // stopCamera is set before the service receives the
                                                // stop action.
                                                if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                                                        ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                                                        ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                                    if (MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                                                        MyApplication.getApplication().stopCamera = true;
                                                        Intent service = new Intent(requireContext(), CameraViewService.class);
                                                        service.putExtra("surveillance_actions", 5432);
                                                        requireActivity().startForegroundService(service);
                                                    }
                                                }
                                            }



                                            // For this reason, no cancel is sent here. The job id
                                            // and reason are passed on to the company image screen
                                            // instead.
                                            ActivityUtils.startCompanyImageActivityForAssignCancel(getActivity(), WayPointsFragment.this, assignedTripsList.get(position).getId(), reason, false);
                                        } else {


                                            dialog.dismiss();

                                            {
                                                // Any other reason cancels the job directly with
                                                // status "cancelled".
                                                updateAssignList(assignedTripsList.get(position).getId(), reason, "cancelled");
                                            }
                                        }
                                    }
                                }, true).show(getActivity().getSupportFragmentManager(), "cancel_Job_dialog");

                            } else {
                                CancelDropResionDialog.newInstance(new CancelDropResionDialog.CancelDropResionDialogClickListener() {
                                    @Override
                                    public void onDropOkButtonClick(DialogFragment dialog, View view, String reason, AssignDriverModel assignDriverModel) {
                                        dialog.dismiss();
                                        updateAssignList(assignedTripsList.get(position).getId(), reason, "cancelled");
                                    }

                                    @Override
                                    public void onDropCancelButtonClick(DialogFragment dialog, View view) {
                                        dialog.dismiss();
                                    }
                                }).show(getActivity().getSupportFragmentManager(), "drop_fwd_dialog");
                            }
                        }

                        break;
                }
            }

            @Override
            public void onSwipeLeft(int position) {

            }

            @Override
            public void onSwipeRight(int position) {

            }

            @Override
            public void onSwipeButtonsClick(int position, String buttonText, boolean isViewPassenger) {

            }
        });

        remainingRecyclerView.setAdapter(remainingTripsListAdapter);
        remainingTripsListAdapter.setEmpty(empty);

        checkLocationPermission();
        inProgressTV.setSelected(true);
        remainingTV.setSelected(false);
        // Both tabs swap adapters on the same recyclerView. The remaining tab reloads the full
        // assigned list through setFilter.
        inProgressTV.setOnClickListener(view1 -> {
            inProgressTV.setSelected(true);
            remainingTV.setSelected(false);
            adapter.setData(tripsList);
            recyclerView.setAdapter(adapter);
        });
        remainingTV.setOnClickListener(view1 -> {
            inProgressTV.setSelected(false);
            remainingTV.setSelected(true);
            remainingTripsListAdapter.setFilter(assignedTripsList);
            recyclerView.setAdapter(remainingTripsListAdapter);

        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // Marks the fragment as visible from onStart onward.
        isActivityOnTop = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Active-trip updates are subscribed only while resumed, and onPause removes the same
        // listener instance.
        WebIO.getInstance().addEvent("driverActiveTripsv2", activeTripsListener);
        // Location updates need fine-location permission and are delivered on the main looper.
        // onPause removes them under the same permission check.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && fusedLocationProvider != null) {
            fusedLocationProvider.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
        }

        // Re-checking the box fires onCheckedChanged, because the listener was set in
        // onViewCreated.
        if (isNavigationCheck && checkBox != null)
            checkBox.setChecked(true);
        // Active trips are fetched once the map exists, or right away when no map is shown.
        if (mMap != null || !showMapFunctionality)
            getActiveTripsList();
    }

    @Override
    public void onPause() {
        super.onPause();
        WebIO.getInstance().remove("driverActiveTripsv2", activeTripsListener);
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED)
            fusedLocationProvider.removeLocationUpdates(locationCallback);
    }

}
