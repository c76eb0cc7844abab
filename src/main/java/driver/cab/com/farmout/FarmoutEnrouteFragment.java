/*
 * Shows the en-route screen for a farmed-out trip: it takes the assigned job from the host
 * activity's intent, loads the trip's details from the server once the map is ready, and fills the
 * info card, the pickup and dropoff tabs and the map markers. onCreate reads the driver profile,
 * registers the socket listener for ETA replies and reads the last known cab position.
 * onViewCreated reads the job, requests the map and starts the 15-second ETA label timer.
 * onMapReady then places the cab marker and calls getTripDetails, whose reply flows through
 * setData into drawMarkers and setViews. Tapping the ETA card emits a socket request whose reply
 * updates the label and restarts that timer, and cancelling a trip posts a signed request that
 * finishes the activity on success.
 */
package driver.cab.com.farmout;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.directions.route.AbstractRouting;
import com.directions.route.RouteException;
import com.directions.route.Routing;
import com.directions.route.RoutingListener;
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
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

import driver.cab.com.AccidentialReoprtingModule.dialogs.EmergencyAlertDialog;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.app_settings.AppSettingsOptionsActivity;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.dialog.DocumentImagePreViewDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.farmout.model.FarmoutTripDetails;
import driver.cab.com.models.ConfigObject;
import driver.cab.com.models.FormoutObject;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.utils.APIUtils;
import driver.cab.com.utils.AnimatedMarker;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.Route;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontEditText;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Receives the map-ready callback, the routing library's callbacks and the emergency dialog's
 * button callbacks. The hosting activity must be a FarmoutEnrouteActivity, because onViewCreated
 * casts to it to set the title.
 */
public class FarmoutEnrouteFragment extends Fragment implements OnMapReadyCallback, RoutingListener
, EmergencyAlertDialog.EmergencyAlertDialogClickListener {
    public static final String TAG = FarmoutEnrouteFragment.class.getName();
    public static final String KEY_JOB_ID = "_job_id";
    public static final String KEY_ID = "_id";
    @BindView(R.id.eta_tv)
    TextView etaTV;
    /**
     * Card that holds the ETA or ETD text. The 15-second timer and setViews show or hide it by job
     * status, and tapping it asks the server for a fresh estimate.
     */
    @BindView(R.id.eta_view)
    CardView etaView;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView. After that the bound
     * view fields below are cleared and must not be touched.
     */
    Unbinder unbinder;
    /**
     * Button shown while the main card is slid away; tapping it runs slideLeft to bring the card
     * back.
     */
    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.sos)
    TextView sosBtn;
    @BindView(R.id.cab)
    TextView caBNo;
    @BindView(R.id.call)
    TextView call;
    @BindView(R.id.additionInfo)
    TextView additionInfo;
    /**
     * Tapping this runs slideRight, which slides the main card off screen and shows the info
     * button instead.
     */
    @BindView(R.id.hide_show)
    ImageView hide;
    @BindView(R.id.trip_type)
    TextView tripType;
    @BindView(R.id.alc_trip_type)
    TextView tripStatus;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.main_card)
    LinearLayout mainCard;
    @BindView(R.id.addressLabel)
    TextView addressLabel;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.cancel_job_btn)
    TextView cancelJobBtn;
    @BindView(R.id.attachment)
    TextView attachmentBtn;
    @BindView(R.id.pickupInfoBtn)
    LinearLayout pickupInfoBtn;
    @BindView(R.id.dropoffInfoBtn)
    LinearLayout dropoffInfoBtn;
    @BindView(R.id.navigation)
    ImageView navigation;
    @BindView(R.id.notes_layout)
    LinearLayout notesLayout;
    @BindView(R.id.notes)
    TextView notes;
    /**
     * Due-in, late-by or waiting-since label. It is shown only for "onway" jobs and refreshed once
     * a minute by cdtForTripTime.
     */
    @BindView(R.id.timerTv)
    TextView timerTv;
    @BindView(R.id.pickupInfoViewLine)
    View pickupInfoViewLine;
    @BindView(R.id.dropoffInfoViewLine)
    View dropoffInfoViewLine;
    @BindView(R.id.dropOffLabel)
    TextView dropOffLabel;
    @BindView(R.id.pickupLabel)
    TextView pickupLabel;
    /**
     * Kept hidden by onViewCreated and setViews, but its change listener still decides
     * isNavigationCheck, which switches addCab between follow mode and north-up mode.
     */
    @BindView(R.id.naviagtion_checkbox)
    CheckBox checkBox;
    @BindView(R.id.switchTripInfo)
    ImageView switchTripInfo;
    @BindView(R.id.vip_badge)
    ImageView vipBadge;
    @BindView(R.id.common)
    FrameLayout common;
    @BindView(R.id.button_layout)
    LinearLayout buttonLayout;
    /**
     * One progress dialog shared by the trip-details request, the cancel request and the ETA
     * socket request. Each reply path dismisses it.
     */
    private Progress mProgress;
    /**
     * Taken from the job in onViewCreated; getTripDetails reads its request id, so it must be set
     * before the map becomes ready.
     */
    private FormoutObject formoutObject;
    /**
     * Parcelable job read from the activity intent; it stays null when the intent lacks the
     * "keyAssignsJob" extra.
     */
    private AssignListItems.AssignsJob assignsJob;
    /**
     * Config entries keyed by the job's getLos() value. setViews uses the matching entry's title
     * as the trip-type label.
     */
    private HashMap<String, ConfigObject> configObjectHashMap;
    /**
     * Repeating one-minute timer that refreshes timerTv for "onway" jobs; it is cancelled in
     * onDestroyView.
     */
    private CountDownTimer cdtForTripTime;
    /**
     * Cab marker wrapper. addCab creates it on its first call and afterwards feeds it new
     * positions to animate to.
     */
    private AnimatedMarker currentMarker;

    private boolean hideIt = false;
    private User me;
    /**
     * True means follow mode: the camera tracks the cab with the cab's bearing. False means one
     * north-up camera move. The checkbox listener sets it.
     */
    private boolean isNavigationCheck = true;
    private Handler mHandler = new Handler();
    /**
     * Cab position read from the last known location, in onCreate and again before each ETA
     * request.
     */
    private double currentLocationLatitude;
    private double currentLocationLongitude;
    private GoogleMap map;
    private LatLng currentLocation = null;
    private boolean isRouteDraw = false;
    private boolean drawRoute = false;
    /**
     * Points the camera is fitted to. drawMarkers and drawMapRoute append to it, and nothing in
     * this class clears it.
     */
    private List<LatLng> latLngList;
    /**
     * Replaced with a fresh builder on every zoomMapToBounds call, so bounds never carry over
     * between calls.
     */
    private LatLngBounds.Builder builder = new LatLngBounds.Builder();
    /**
     * Lets addCab run the north-up camera reset only once after follow mode is turned off. Follow
     * mode sets it back to true.
     */
    private boolean isNavigationStarted = true;
    /**
     * True until the first follow-mode camera placement. That first move jumps straight to the
     * cab, and later moves animate.
     */
    private boolean isOnCreate = true;
    /**
     * 15-second one-shot timer that resets the ETA card text by job status. googleMilesListener
     * restarts it after each reply.
     */
    private CountDownTimer etaEtdTimer;
    private AnimatedMarker ownMarker;


    /**
     * Takes no arguments; the job is read from the host activity's intent in onViewCreated
     * instead.
     */
    public static FarmoutEnrouteFragment newInstance() {
        FarmoutEnrouteFragment fragment = new FarmoutEnrouteFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        me = UserData.getProfileInfo(getContext());
        // drawRoute follows the company's route flag and is false when the profile or its company
        // is missing.
        if (me != null && me.getDriverCompany() != null) {
            drawRoute = me.getDriverCompany().isRoute();
        } else drawRoute = false;
        mProgress = new Progress();
        mProgress.make(requireContext());
        // The same listener object is removed in onDestroyView. Until then every
        // "assignTripManualFormETA" reply reaches googleMilesListener.
        WebIO.getInstance().addEvent("assignTripManualFormETA", googleMilesListener);
        configObjectHashMap = SharedPrefers.getConfigHashMap(requireContext());
        // The cab position is read here. addCab places the marker at it.
        currentLocationLatitude = LocationUtils.getLastKnownLocation(requireContext()).getLatitude();
        currentLocationLongitude = LocationUtils.getLastKnownLocation(requireContext()).getLongitude();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View frag = inflater.inflate(R.layout.fragment_farmout_enroute, container, false);
        // Binds the @BindView fields and the @OnClick handler to this layout. The returned
        // unbinder releases them.
        unbinder = ButterKnife.bind(this, frag);
        return frag;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without this extra, assignsJob and formoutObject both stay null.
        if (requireActivity().getIntent().hasExtra("keyAssignsJob")) {
            assignsJob = (AssignListItems.AssignsJob) requireActivity().getIntent().getParcelableExtra("keyAssignsJob");
            if (assignsJob != null) {
                // getTripDetails, which runs from onMapReady, needs this object's request id.
                formoutObject = assignsJob.getFarmoutObject();
            }
        }
        // The map lives in a child fragment. getMapAsync calls onMapReady later, so map stays null
        // until then, and drawMarkers and drawMapRoute return early before that.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        ((FarmoutEnrouteActivity) requireActivity()).changeTitle(getString(R.string.en_route));
        checkBox.setVisibility(View.GONE);

        // 15 s total with 1 s ticks; only onFinish does real work. Example: status "onway" shows
        // the card with the fetch-ETA prompt. "arrived", "wait" or "informed" hide it. "started"
        // or "charged" show the fetch-ETD prompt. Any other status leaves the card as it is, and a
        // null job hides it.
        etaEtdTimer = new CountDownTimer(15000, 1000) {

            public void onTick(long millisUntilFinished) {

                System.out.println("====millisUntilFinished==" + millisUntilFinished);
            }

            public void onFinish() {
                if (assignsJob != null) {
                    if (assignsJob.getJobStatus().equalsIgnoreCase("onway")) {
                        etaView.setVisibility(View.VISIBLE);
                        etaTV.setText(R.string.fetch_eta1);
                    } else {
                        if (assignsJob.getJobStatus().equalsIgnoreCase("arrived")
                                || assignsJob.getJobStatus().equalsIgnoreCase("wait")
                                || assignsJob.getJobStatus().equalsIgnoreCase("informed")) {
                            etaView.setVisibility(View.GONE);
                        } else if (assignsJob.getJobStatus().equalsIgnoreCase("started")
                                || assignsJob.getJobStatus().equalsIgnoreCase("charged")) {
                            etaView.setVisibility(View.VISIBLE);
                            etaTV.setText(R.string.fetch_etd);
                        }
                    }
                } else {
                    etaView.setVisibility(View.GONE);
                }
            }
        };
        // Started once here. Each ETA reply cancels and restarts it, so a reply stays on screen
        // for about 15 s before the prompt replaces it.
        etaEtdTimer.start();

        // The flag takes effect on the next addCab call, which moves the camera.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) isNavigationCheck = true;
                else isNavigationCheck = false;
            }
        });
    }

    /**
     * In follow mode the box is re-checked on every resume. setChecked(true) notifies the listener
     * only when the state actually changes, and the listener then sets the flag true again.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (isNavigationCheck) {
            if (checkBox != null) {
                checkBox.setChecked(true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, so the timers are cancelled below because their callbacks write
        // to those views. Removing the socket listener keeps late ETA replies from reaching them.
        unbinder.unbind();
        WebIO.getInstance().remove("assignTripManualFormETA", googleMilesListener);
        if (etaEtdTimer != null) etaEtdTimer.cancel();
        if (cdtForTripTime != null) cdtForTripTime.cancel();
    }


    /**
     * A single handler serves every listed view id, and the switch picks the action by the clicked
     * view's id.
     */
    @OnClick({R.id.cancel_job_btn, R.id.attachment, R.id.info, R.id.hide_show
            , R.id.navigation, R.id.call, R.id.notes, R.id.pickupInfoBtn, R.id.dropoffInfoBtn
            , R.id.sos, R.id.eta_view, R.id.address})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.address:
                // Copies whatever address the current tab shows, pickup or dropoff.
                Utils.copyToClipboard(getContext(), address.getText().toString());
                break;
            case R.id.eta_view:
                if (assignsJob != null){
                    currentLocationLatitude = LocationUtils.getLastKnownLocation(requireContext()).getLatitude();
                    currentLocationLongitude = LocationUtils.getLastKnownLocation(requireContext()).getLongitude();
                    // "started" and "charged" ask for the ETD to the destination. Every other
                    // status asks for the ETA to the pickup.
                    if (assignsJob.getJobStatus().equalsIgnoreCase("started")
                            || assignsJob.getJobStatus().equalsIgnoreCase("charged")) {
                        getEtaEtd(currentLocationLatitude, currentLocationLongitude, assignsJob.getJobDestinationLatitude(), assignsJob.getJobDestinationLongitude(), true);
                    } else {
                        getEtaEtd(currentLocationLatitude, currentLocationLongitude, assignsJob.getJobOriginLatitude(), assignsJob.getJobOriginLongitude(), false);
                    }
                }
                break;
            case R.id.pickupInfoBtn:
                // Switches the card to the pickup tab, then shows the scheduled pickup time. Any
                // failure in the try block, including one from a null job, falls back to the "not
                // available" text.
                setPickupDropOffViews(true);
                try {
                    if (assignsJob.getScheduleTime() != null && !assignsJob.getScheduleTime().isEmpty()) {
                        caBNo.setText(getString(R.string.pup) + ": " + DateUtils.standardFormat(assignsJob.getScheduleTime()));
                    } else {
                        caBNo.setText(getString(R.string.pup_na));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    caBNo.setText(getString(R.string.pup_na));
                }
                break;
            case R.id.sos:
                showEmergencyAlertDialog();
                break;
            case R.id.dropoffInfoBtn:
                // Dropoff tab counterpart: it shows the appointment time, with the same "not
                // available" fallback on empty input or an exception.
                setPickupDropOffViews(false);
                try {
                    if (assignsJob.getAppointmentTime() != null && !assignsJob.getAppointmentTime().isEmpty()) {
                        caBNo.setText(getString(R.string.appt_) + " " + DateUtils.standardFormat(assignsJob.getAppointmentTime()));
                    } else {
                        caBNo.setText(getString(R.string.appt_na));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    caBNo.setText(getString(R.string.appt_na));
                }
                break;
            case R.id.notes:
                // Null or empty notes open the same dialog with the no-instructions text instead.
                if (assignsJob.getCombineNotes() != null && !assignsJob.getCombineNotes().isEmpty()) {
                    showHandsOnAssistanceDialog(false, assignsJob.getCombineNotes(), false);
                } else {
                    showHandsOnAssistanceDialog(true, getString(R.string.no_ins_), false);
                }
                break;
            case R.id.navigation:
                // Statuses "informed", "wait", "started" and "charged" navigate to the
                // destination. Every other status, such as "arrived" or "onway", navigates to the
                // pickup origin.
                if (hasDestinationAddress()) {
                    showNavigationSelectionDialog(assignsJob.getJobDestinationLatitude(), assignsJob.getJobDestinationLongitude());
                } else {
                    showNavigationSelectionDialog(assignsJob.getJobOriginLatitude(), assignsJob.getJobOriginLongitude());
                }
                break;

            case R.id.call:
                // Reloads the user each tap, so a company setting that hides contact numbers
                // applies at once: the driver is told to contact the dispatcher and nothing is
                // dialed.
                me = UserData.getUser(requireActivity());
                if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isHideContactNumber()) {
                    showAlert(getString(R.string.please_contact_dispatcher));
                    return;
                }
                if (assignsJob != null && assignsJob.getPriorityClient() != null) {
                    // Both numbers present opens a dialog to choose one. Only the contact number
                    // or only the cell number dials it directly. Neither present does nothing.
                    if (assignsJob.getPriorityClient().getContactNumber() != null && !assignsJob.getPriorityClient().getContactNumber().isEmpty() && assignsJob.getPriorityClient().getCellNumber() != null && !assignsJob.getPriorityClient().getCellNumber().isEmpty()) {
                        showPhoneNosDialog(assignsJob.getPriorityClient().getContactNumber(), assignsJob.getPriorityClient().getCellNumber());
                    } else if (assignsJob.getPriorityClient().getContactNumber() != null && !assignsJob.getPriorityClient().getContactNumber().isEmpty()) {
                        Utils.call(getContext(), assignsJob.getPriorityClient().getContactNumber());
                    } else if (assignsJob.getPriorityClient().getCellNumber() != null && !assignsJob.getPriorityClient().getCellNumber().isEmpty()) {
                        Utils.call(getContext(), assignsJob.getPriorityClient().getCellNumber());
                    }
                }
                break;

            case R.id.hide_show:
                slideRight(mainCard);
                break;
            case R.id.info:
                slideLeft(mainCard);
                break;

            case R.id.attachment:
                if (assignsJob != null && assignsJob.getAssociateImage() != null && !assignsJob.getAssociateImage().isEmpty()) {
                    showImageViewerDialog(assignsJob.getAssociateImage());
                } else {
                    showAlert(getString(R.string.no_att));
                }
                break;

            case R.id.cancel_job_btn:
                // Confirmation dialog that is not cancelable, so only its two buttons close it. OK
                // dismisses it first and then sends the cancel request.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                View alertLayout = getActivity().getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
                builder.setView(alertLayout);
                TextView texMessage = (TextView) alertLayout.findViewById(R.id.message);
                TextView title = (TextView) alertLayout.findViewById(R.id.title);
                title.setText(getString(R.string.confirmation_required));
                texMessage.setText(getString(R.string.are_you_sure_you_want_to_cancel_this_trip));
                Button okBtn = (Button) alertLayout.findViewById(R.id.ok_btn);
                Button cancelBtn = (Button) alertLayout.findViewById(R.id.cancel_btn);

                AlertDialog alertDialog = builder.create();
                alertDialog.setCancelable(false);

                cancelBtn.setOnClickListener(view1 -> {
                    alertDialog.dismiss();
                });
                okBtn.setOnClickListener(view1 -> {
                    alertDialog.dismiss();
                    cancelFarmoutTrip();
                });
                alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                alertDialog.show();
                break;
        }
    }

    private void showEmergencyAlertDialog() {
        // Passes this fragment as the listener, so the dialog's buttons come back to the three
        // callbacks below. The farmout flag is set before the dialog is shown.
        EmergencyAlertDialog dialog = EmergencyAlertDialog.newInstance(this);
        dialog.isFromFarmout = true;
        dialog.show(getActivity().getSupportFragmentManager(), "sos_dialog");
    }

    @Override
    public void onEmergencyAlertDialogCancelButtonClick(DialogFragment dialog) {
        dialog.dismiss();
    }

    @Override
    public void onEmergencyAlertDialogReportClick(DialogFragment dialog) {
        dialog.dismiss();
    }

    @Override
    public void onEmergencyAlertDialogCallClick(DialogFragment dialog, String type) {
        dialog.dismiss();
        // "911" dials that number directly. "company" dials the driver company's number only when
        // it is non-empty. "force_cancel" asks for the same confirmation as the cancel button. Any
        // other type only dismisses the dialog.
        switch (type) {
            case "911":
                Utils.call(getContext(), "911");
                break;

            case "company":
                User user = UserData.getProfileInfo(requireContext());
                if (user != null && user.getDriverCompany() != null && user.getDriverCompany().getContactNumber() != null) {
                    if (!user.getDriverCompany().getContactNumber().isEmpty()) {
                        Utils.call(getContext(), user.getDriverCompany().getContactNumber());
                    }
                }
                break;

            case "force_cancel":
                // Same layout, texts and button handling as the cancel button's dialog in
                // onViewClicked; OK leads to cancelFarmoutTrip.
                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                View alertLayout = requireActivity().getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
                builder.setView(alertLayout);
                TextView texMessage = (TextView) alertLayout.findViewById(R.id.message);
                TextView title = (TextView) alertLayout.findViewById(R.id.title);
                title.setText(getString(R.string.confirmation_required));
                texMessage.setText(getString(R.string.are_you_sure_you_want_to_cancel_this_trip));
                Button okBtnDialog = (Button) alertLayout.findViewById(R.id.ok_btn);
                Button cancelBtnDialog = (Button) alertLayout.findViewById(R.id.cancel_btn);

                AlertDialog alertDialog = builder.create();
                alertDialog.setCancelable(false);

                cancelBtnDialog.setOnClickListener(view1 -> {
                    alertDialog.dismiss();
                });

                okBtnDialog.setOnClickListener(view1 -> {
                    alertDialog.dismiss();
                    cancelFarmoutTrip();
                });

                alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                alertDialog.show();
                break;
        }
    }

    /**
     * Sends the cancel request for the farmout request id. Success shows a confirmation and
     * finishes the host activity. An error shows the "message" field parsed from the JSON error
     * body, or the parse exception's message if parsing fails. A network failure shows a notifier.
     */
    public void cancelFarmoutTrip() {
        assignsJob.getId();
        mProgress.show();
        Retrofit retrofit = MyApplication.getApplication().getUberRetrofit();
        JSONObject jsonObject = new JSONObject();
        try {
            me = UserData.getProfileInfo(requireContext());
            // The body carries the company id only when the profile has one; otherwise it is an
            // empty JSON object.
            if (me != null && me.getDriverCompany() != null && me.getDriverCompany().getId() != null) {
                jsonObject.put("company", me.getDriverCompany().getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String secret = Application_Constants.APPLICATION_SECRET;

            // The signature is computed over this URL, "POST" and the body string. The same
            // request id and the same body string go into the call below, so a change to one must
            // be made to the other.
            String url = APIUtils.UBER_SERVER_IP + "/api/v1/trips/cancel/" + assignsJob.getFarmoutObject().getRequestId();
            String method = "POST";
            String body = jsonObject.toString();

            // Generate the HMAC
            String hmac = Utils.generateHmac(url, method, body, secret);

            System.out.println("Generated HMAC: " + hmac);

            retrofit.create(RequestAPIs.class).cancelFarmoutTrip
                    ("HMAC " + hmac, assignsJob.getFarmoutObject().getRequestId(), jsonObject.toString()).enqueue(new Callback<FarmoutTripDetails>() {
                @Override
                public void onResponse(Call<FarmoutTripDetails> call, Response<FarmoutTripDetails> response) {
                    // A reply after the screen is left has no screen to show on or finish.
                    if (getActivity() == null) return;
                    if (response.isSuccessful()) {
                        showAlert(getString(R.string.suc_updt));
                        requireActivity().finish();
                    } else {
                        try {
                            // Error bodies are expected as JSON with a "message" field. Any
                            // missing field or parse error lands in the catch below.
                            JSONObject jsonObject1 = new JSONObject(response.errorBody().string());
                            String message = jsonObject1.getString("message");
                            showAlert(message);
                        } catch (Exception ex) {
                            showAlert(ex.getMessage());
                        }
                    }
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<FarmoutTripDetails> call, Throwable t) {
                    t.printStackTrace();
                    Utils.showNotifier(getActivity(), t.getMessage(), "ERROR");
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Return from eta response
    private FixBugListener googleMilesListener = new FixBugListener() {
        @Override
        public void call(String s) {
            Utils.print("assignTripManualFormETA: " + s);
            CommonResponse response = new Gson().fromJson(s, CommonResponse.class);
            if (mProgress != null) mProgress.dismiss();

            // mHandler was created along with this fragment, so posting runs the view update on
            // that thread's looper rather than on the socket callback's thread.
            mHandler.post(() -> {
                if (response.isSuccess()) {
                    etaTV.setText(response.getMessage());
                } else {
                    Toast.makeText(getContext(), "" + response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

            // Cancel then start resets the countdown to a full 15 s. Example: a reply at t=0 keeps
            // its text until t=15 s, when onFinish puts back the fetch prompt.
            etaEtdTimer.cancel();
            etaEtdTimer.start();
        }
    };

    /**
     * Generic one-button alert; OK only dismisses it. The transparent window background lets the
     * layout's own shape show.
     */
    private void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View alertLayout = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        builder.setView(alertLayout);
        TextView texMessage = (TextView) alertLayout.findViewById(R.id.message);
        TextView title = (TextView) alertLayout.findViewById(R.id.title);

        title.setText(getString(R.string.alert));
        texMessage.setText(message);
        Button okBtn = (Button) alertLayout.findViewById(R.id.ok_btn);

        final AlertDialog alertDialog = builder.create();
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    public void showImageViewerDialog(String url) {

        // Opens the attachment URL in the preview dialog, which can be dismissed by back or
        // outside touch.
        DocumentImagePreViewDialog dialog = DocumentImagePreViewDialog.newInstance(requireActivity(), url, "Associate Image");
        dialog.setCancelable(true);
        dialog.show(requireActivity().getSupportFragmentManager(), "image_dialog");

    }

    /**
     * Non-cancelable, left-aligned message dialog whose single button reads "close" and only
     * dismisses it.
     */
    public void showHandsOnAssistanceDialog(boolean isPlaceholder, String message, boolean onlyNotify) {

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        View alertLayout = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        builder.setView(alertLayout);
        TextView texMessage = (TextView) alertLayout.findViewById(R.id.message);
        TextView title = (TextView) alertLayout.findViewById(R.id.title);

        title.setText(R.string.alert);
        texMessage.setText(message);
        texMessage.setGravity(Gravity.LEFT);
        Button okBtn = (Button) alertLayout.findViewById(R.id.ok_btn);
        okBtn.setText(R.string.close);

        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        if (requireActivity() != null) {
            alertDialog.show();
        }
    }

    /**
     * Lists both numbers. Tapping either one dismisses the dialog and dials that number, and the
     * close button only dismisses.
     */
    public void showPhoneNosDialog(final String no1, final String no2) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View alertLayout = getLayoutInflater().inflate(R.layout.dialog_phone_nos, null);
        builder.setView(alertLayout);
        TextView nu1 = (TextView) alertLayout.findViewById(R.id.no1);
        TextView nu2 = (TextView) alertLayout.findViewById(R.id.no2);
        nu1.setText(no1);
        nu2.setText(no2);
        Button okBtn = (Button) alertLayout.findViewById(R.id.ok_btn);
        okBtn.setText(R.string.close);

        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);

        nu1.setOnClickListener(v -> {
            alertDialog.dismiss();
            Utils.call(getContext(), no1);
        });
        nu2.setOnClickListener(v -> {
            alertDialog.dismiss();
            Utils.call(getContext(), no2);
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Dialog listing the client's numbers, each with a call icon and an edit icon. The first tap
     * on an edit icon unlocks its field and hides its call icon. The second tap requires a
     * non-empty value, writes it back into the job's priority client and locks the field again.
     */
    private void showPhoneCallAndEditDialog() {
        // Single-element arrays so the click lambdas can update them
        String[] ph1 = {""};
        String[] ph2 = {""};
        boolean[] isPhone1Updated = {false};
        boolean[] isPhone2Updated = {false};
        // Both numbers present fills both slots. Only the contact number fills slot 1. Only the
        // cell number fills slot 2. The second row is shown only when slot 2 is non-empty.
        if (assignsJob != null && assignsJob.getPriorityClient() != null) {
            if (assignsJob.getPriorityClient().getContactNumber() != null && !assignsJob.getPriorityClient().getContactNumber().isEmpty()
                    && assignsJob.getPriorityClient().getCellNumber() != null && !assignsJob.getPriorityClient().getCellNumber().isEmpty()) {
                ph1[0] = assignsJob.getPriorityClient().getContactNumber();
                ph2[0] = assignsJob.getPriorityClient().getCellNumber();

            } else if (assignsJob.getPriorityClient().getContactNumber() != null && !assignsJob.getPriorityClient().getContactNumber().isEmpty()) {
                ph1[0] = assignsJob.getPriorityClient().getContactNumber();
            } else {
                if (assignsJob.getPriorityClient().getCellNumber() != null && !assignsJob.getPriorityClient().getCellNumber().isEmpty()) {
                    ph2[0] = assignsJob.getPriorityClient().getCellNumber();
                }
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View alertLayout = getLayoutInflater().inflate(R.layout.dialog_ph_call_edit, null);
        builder.setView(alertLayout);
        LinearLayout linearLayout1 = (LinearLayout) alertLayout.findViewById(R.id.no1Layout);
        LinearLayout linearLayout2 = (LinearLayout) alertLayout.findViewById(R.id.no2Layout);
        FontEditText nu1 = (FontEditText) alertLayout.findViewById(R.id.no1);
        FontEditText nu2 = (FontEditText) alertLayout.findViewById(R.id.no2);
        linearLayout2.setVisibility(View.GONE);
        nu1.setText(ph1[0]);
        nu2.setText(ph2[0]);
        if (ph2[0] != null && !ph2[0].isEmpty()) {
            linearLayout2.setVisibility(View.VISIBLE);
        }
        nu1.setEnabled(false);
        nu1.setClickable(false);
        nu2.setEnabled(false);
        nu2.setClickable(false);
        EditText phET = (EditText) alertLayout.findViewById(R.id.phoneET);
        TextView title = (TextView) alertLayout.findViewById(R.id.title);
        ImageView editNo1 = (ImageView) alertLayout.findViewById(R.id.editNo1);
        ImageView editNo2 = (ImageView) alertLayout.findViewById(R.id.editNo2);
        ImageView callNo1 = (ImageView) alertLayout.findViewById(R.id.callNo1);
        ImageView callNo2 = (ImageView) alertLayout.findViewById(R.id.callNo2);


        Button okBtn = (Button) alertLayout.findViewById(R.id.ok_btn);
        Button cancelBtn = (Button) alertLayout.findViewById(R.id.cancel_btn);

        editNo1.setImageResource(R.drawable.black_edit_24);
        editNo2.setImageResource(R.drawable.black_edit_24);
        // The free-entry field and OK button start hidden; editing happens in the two number
        // fields.
        phET.setVisibility(View.GONE); // user input as new no
        okBtn.setVisibility(View.GONE);

        editNo1.setOnClickListener(v -> {
            // Second tap (save): an empty field gets an error and stays editable.
            if (isPhone1Updated[0]) {
                if (nu1.getText().toString().isEmpty()) {
                    nu1.setError(getString(R.string.error_must_field));
                    return;
                }
                isPhone1Updated[0] = false;
                callNo1.setVisibility(View.VISIBLE);
                editNo1.setImageResource(R.drawable.black_edit_24);
                nu1.setEnabled(false);
                nu1.setClickable(false);
                assignsJob.getPriorityClient().setContactNumber(nu1.getText().toString());
                ph1[0] = nu1.getText().toString();

            } else {
                // First tap (edit): the field is enabled and focused, and the keyboard opens.
                isPhone1Updated[0] = true;
                callNo1.setVisibility(View.GONE);
                editNo1.setImageResource(R.drawable.complete_info);
                nu1.setEnabled(true);
                nu1.setClickable(true);
                nu1.requestFocus();
                Utils.showKeyboard(nu1);
            }
        });
        editNo2.setOnClickListener(v -> {
            // Same save-or-edit toggle as editNo1, for the second number and the cell number.
            if (isPhone2Updated[0]) {
                if (nu2.getText().toString().isEmpty()) {
                    nu2.setError(getString(R.string.error_must_field));
                    return;
                }
                isPhone2Updated[0] = false;
                callNo2.setVisibility(View.VISIBLE);
                editNo2.setImageResource(R.drawable.black_edit_24);
                nu2.setEnabled(false);
                nu2.setClickable(false);
                assignsJob.getPriorityClient().setCellNumber(nu2.getText().toString());
                ph2[0] = nu2.getText().toString();
            } else {

                isPhone2Updated[0] = true;

                callNo2.setVisibility(View.GONE);
                editNo2.setImageResource(R.drawable.complete_info);
                nu2.setEnabled(true);
                nu2.setClickable(true);
                nu2.requestFocus();
                Utils.showKeyboard(nu2);
            }
        });

        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        cancelBtn.setOnClickListener(view -> {
            alertDialog.dismiss();
        });
        // OK closes only when the free-entry field is non-empty.
        okBtn.setOnClickListener(view -> {
            if (phET.getText().toString().isEmpty()) {
                phET.setError(getString(R.string.error_must_field));
                return;
            }
            alertDialog.dismiss();
        });

        // Both call icons dismiss the dialog before dialing, reading the number from the job at
        // tap time, so a saved edit is what gets dialed.
        callNo1.setOnClickListener(v -> {
            alertDialog.dismiss();
            Utils.call(getContext(), assignsJob.getPriorityClient().getContactNumber());
        });
        callNo2.setOnClickListener(v -> {
            alertDialog.dismiss();
            Utils.call(getContext(), assignsJob.getPriorityClient().getCellPhone());
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mProgress != null) {
            // Stops the progress dialog's own timer when the fragment is destroyed.
            mProgress.stopTimer();
        }
    }

    /**
     * Sets up the map's UI options, then, only when a location permission is granted, enables the
     * my-location layer, applies the style, places the cab and loads trip details.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setTiltGesturesEnabled(true);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);

        // Without fine or coarse location permission the method returns here, so no cab marker
        // appears and getTripDetails is never called.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        map.setMyLocationEnabled(true);
        // Setting custom style to the map
        try {
            // The style JSON comes from a string resource. A false result or a missing resource is
            // only logged, and the map keeps its default style.
            boolean success = googleMap.setMapStyle(new MapStyleOptions(getResources().getString(R.string.style_json)));

            if (!success) {
                Log.e("map style", "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e("map style", "Can't find style. Error: ", e);
        }
        // Fixed starting position at zoom 10, shown until addCab moves the camera to the cab.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(41.677224, -86.250472), 10));

        // The cab marker is created before the details request, so drawMarkers can include the
        // cab's position in the camera bounds when the reply arrives.
        addCab();
        // Get extra data from server
        getTripDetails();
    }

    /**
     * Creates the cab marker on the first call and afterwards hands AnimatedMarker each new
     * position to animate to. It then moves the camera according to the follow-mode flag.
     */
    private void addCab() {
        MarkerOptions markerOptions = new MarkerOptions();
        LatLng latLng = new LatLng(currentLocationLatitude, currentLocationLongitude);
        // Add cab location to the map or animate the cab marker to new position
        if (currentMarker == null) {
            markerOptions.position(latLng);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.blacktop));
            currentMarker = new AnimatedMarker(map.addMarker(markerOptions), LocationUtils.convertLATLLNGToLocation(latLng));
        } else currentMarker.addLocation(LocationUtils.convertLATLLNGToLocation(latLng));

        currentMarker.getMarker().setVisible(true);

        // Move camera
        requireActivity().runOnUiThread(() -> {
            // Follow mode: the camera is centered on the cab, rotated to the cab's bearing, with
            // tilt 0. The first placement jumps and later ones animate.
            if (isNavigationCheck) {
                isNavigationStarted = true;
                currentMarker.resetRotation();
                currentMarker.setIsRotate(false);
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(currentLocationLatitude, currentLocationLongitude))      // Sets the center of the map to current location
                        .bearing(currentMarker.getCabBearing())      // Sets the orientation of the camera to the cab bearing
                        .tilt(0)                   // Sets the tilt of the camera to 0 degrees
                        .zoom(Utils.getZoomMapPX())                   // Sets the zoom
                        .build();

                if (isOnCreate) {
                    isOnCreate = false;
                    map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                } else {
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
            } else {
                // North-up mode: one animated reset to bearing 0 after leaving follow mode. Later
                // calls leave the camera alone until follow mode is on again.
                if (isNavigationStarted) {
                    isNavigationStarted = false;
                    currentMarker.setIsRotate(true);
                    currentMarker.resetRotation();
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(new LatLng(currentLocationLatitude, currentLocationLongitude))      // Sets the center of the map to current location
                            .bearing(0)// Sets the orientation of the camera to north
                            .tilt(0)                   // Sets the tilt of the camera to 0 degrees
                            .zoom(Utils.getZoomMapPX())                   // Sets the zoom
                            .build();
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
            }

        });
    }

    /**
     * Clears every marker and overlay from the map, including the cab marker, then adds the two
     * trip-end markers and fits the camera. It then asks the routing library for a single driving
     * route from pickup to destination, and the results come back through the RoutingListener
     * methods.
     */
    public void drawMapRoute(FarmoutTripDetails fd) {
        if (map == null) return;
        if (latLngList == null) latLngList = new ArrayList<>();
        map.clear();
        MarkerOptions options = new MarkerOptions();
        MarkerOptions options2 = new MarkerOptions();
        LatLng latLng2 = new LatLng(fd.getPickup().getLatitude(), fd.getPickup().getLongitude());

        LatLng latLng = new LatLng(fd.getDestination().getLatitude(), fd.getDestination().getLongitude());
        options.position(latLng);
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.pickup_map));
        options.anchor(0.5f, 0.5f);

        options2.position(latLng2);
        options2.icon(BitmapDescriptorFactory.fromResource(R.drawable.destination_map));
        options2.anchor(0.5f, 0.5f);

        map.addMarker(options);
        map.addMarker(options2);
        latLngList.add(options.getPosition());
        latLngList.add(options2.getPosition());
        zoomMapToBounds();
        new Routing.Builder()
                .travelMode(AbstractRouting.TravelMode.DRIVING)
                .withListener(this)
                .alternativeRoutes(false)
                .key(Route.GOOGLE_BROWSER_KEY_NEW)
                .waypoints(latLng2, latLng)
                .build()
                .execute();
        isRouteDraw = true;

    }

    /**
     * Fits the camera to every point in latLngList. It does nothing when the list is empty or the
     * map is not ready.
     */
    private void zoomMapToBounds() {
        builder = new LatLngBounds.Builder();
        if (latLngList != null && !latLngList.isEmpty()) {
            for (int i = 0; i < latLngList.size(); i++)
                builder.include(latLngList.get(i));

            if (map != null) {
                try {
                    LatLngBounds bounds = builder.build();
                    int width = this.requireContext().getResources().getDisplayMetrics().widthPixels;
                    int height = this.requireContext().getResources().getDisplayMetrics().heightPixels;
                    // Padding is 30% of the shorter screen side. For example, a 1080×2340 px
                    // display gives 324 px.
                    int padding = (int) (Math.min(width, height) * 0.3);
                    // Uses the full display size rather than the map view's size. The padding
                    // applies to each side, so on a 1080×2340 px display the points must fit 1080
                    // − 2×324 = 432 px across. Any exception from building or applying the bounds
                    // is printed and skipped.
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
                    map.animateCamera(cu);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts a signed request for the farmout trip. Only a successful reply with a body, while the
     * fragment is still attached, reaches setData. The progress dialog is dismissed on both the
     * success and the failure path.
     */
    private void getTripDetails() {
        mProgress.show();
        Retrofit retrofit = MyApplication.getApplication().getUberRetrofit();
        JSONObject jsonObject = new JSONObject();
        try {
            me = UserData.getProfileInfo(requireContext());
            if (me != null && me.getDriverCompany() != null && me.getDriverCompany().getId() != null) {
                jsonObject.put("company", me.getDriverCompany().getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String secret = Application_Constants.APPLICATION_SECRET;

            // formoutObject must be set from the intent job. The signed URL and body are built
            // from the same request id and body string passed to the call below.
            String url = APIUtils.UBER_SERVER_IP + "/api/v1/trips/" + formoutObject.getRequestId();
            String method = "POST";
            String body = jsonObject.toString();

            // Generate the HMAC
            String hmac = Utils.generateHmac(url, method, body, secret);

            System.out.println("Generated HMAC: " + hmac);

            retrofit.create(RequestAPIs.class).getFarmoutTripDetails
                    ("HMAC " + hmac, formoutObject.getRequestId(), jsonObject.toString()).enqueue(new Callback<FarmoutTripDetails>() {
                @Override
                public void onResponse(Call<FarmoutTripDetails> call, Response<FarmoutTripDetails> response) {
                    if (response.isSuccessful() && response.body() != null && getActivity() != null) {
                        setData(response.body());
                    }
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<FarmoutTripDetails> call, Throwable t) {
                    t.printStackTrace();
                    Utils.showNotifier(getActivity(), t.getMessage(), "ERROR");
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Markers are drawn only when the reply has both a pickup and a destination. The card views
     * are filled whenever a job was read from the intent.
     */
    private void setData(FarmoutTripDetails farmoutTripDetails) {
        if (farmoutTripDetails.getPickup() != null && farmoutTripDetails.getDestination() != null) {
            drawMarkers(farmoutTripDetails);}
            if (assignsJob != null && farmoutTripDetails != null) {
                setViews(assignsJob, farmoutTripDetails);
            }
    }

    /**
     * Fills the card from the intent job and sets which panels show by job status. The reply's
     * trip details are passed in but only the job is read here.
     */
    private void setViews(AssignListItems.AssignsJob job, FarmoutTripDetails farmoutTripDetails) {
        attachmentBtn.setVisibility(View.VISIBLE);
        if (job != null) {
            if (job.getAssociateImage() != null && !job.getAssociateImage().isEmpty()) {
                attachmentBtn.setVisibility(View.VISIBLE);
            }

        }
        if (job.getPriorityClient() != null) {
            name.setText(job.getPriorityClient().getDisplayName());
        } else name.setText("N/A");
        if (vipBadge != null) {
            if (job.isVIP()) {
                vipBadge.setVisibility(View.VISIBLE);
            } else {
                vipBadge.setVisibility(View.GONE);
            }
        }
        // The trip-type label is set only when the job has both a getLos() and a space type and
        // the config map has an entry for that getLos() value; otherwise it keeps its layout text.
        if (configObjectHashMap != null && job.getLos() != null && job.getSpaceType() != null && configObjectHashMap.get(job.getLos()) != null) {
            String tripTypeTitle = configObjectHashMap.get(job.getLos()).getTitle();
            tripType.setText(tripTypeTitle);
        }
        tripStatus.setText(Utils.capitalizedWord(assignsJob.getJobStatus()));
        // The pickup tab is the default, and the "started" and "charged" branch below switches to
        // dropoff.
        setPickupDropOffViews(true);

        caBNo.setVisibility(View.VISIBLE);
        try {
            if (job.getScheduleTime() != null && !job.getScheduleTime().isEmpty()) {
                caBNo.setText(getString(R.string.pup) + ": " + DateUtils.standardFormat(job.getScheduleTime()));
            } else {
                caBNo.setText(getString(R.string.pup_na));
            }

        } catch (Exception e) {
            e.printStackTrace();
            caBNo.setText(getString(R.string.pup_na));
        }

        // Trip time handling
        timerTv.setVisibility(View.GONE);

        // "onway": shows the ETA prompt and fills the due timer at once, then refreshes it every
        // minute.
        if (job.getJobStatus().equalsIgnoreCase("onway")) {
            etaView.setVisibility(View.VISIBLE);
            etaTV.setText(R.string.fetch_eta1);
            setDueInLateByTimer(job);
            if (cdtForTripTime != null) {
                cdtForTripTime.cancel();
            }
            // Replaces any earlier timer so only one runs. 999999999 ms is about 11.6 days of
            // 60000 ms ticks, and onFinish restarts it, so the refresh keeps going until
            // onDestroyView cancels it.
            this.cdtForTripTime = new CountDownTimer(999999999, 60000) {

                public void onTick(long millisUntilFinished) {
                    setDueInLateByTimer(job);
                }

                public void onFinish() {
                    cdtForTripTime.start();
                }
            }.start();

        } else {
            if (job.getJobStatus().equalsIgnoreCase("arrived")) {
                etaView.setVisibility(View.GONE);
                caBNo.setVisibility(View.VISIBLE);
                setPickupDropOffViews(true);

            } else if (job.getJobStatus().equalsIgnoreCase("wait")
                    || job.getJobStatus().equalsIgnoreCase("informed")) {
                etaView.setVisibility(View.GONE);
                caBNo.setVisibility(View.VISIBLE);
                setPickupDropOffViews(true);
            } else if (job.getJobStatus().equalsIgnoreCase("started") || job.getJobStatus().equalsIgnoreCase("charged")) {
                etaView.setVisibility(View.VISIBLE);
                etaTV.setText(R.string.fetch_etd);
                caBNo.setVisibility(View.VISIBLE);
                try {
                    if (job.getAppointmentTime() != null && !job.getAppointmentTime().isEmpty()) {
                        caBNo.setText(getString(R.string.appt_) + " " + DateUtils.standardFormat(job.getAppointmentTime()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cancelJobBtn.setVisibility(View.VISIBLE);
                setPickupDropOffViews(false);
            }
        }

        // The buttons and the common frame are shown and the checkbox is hidden for every status.
        buttonLayout.setVisibility(View.VISIBLE);
        if (buttonLayout != null) {
            buttonLayout.setVisibility(View.VISIBLE);
        }
        if (common != null) {
            common.setVisibility(View.VISIBLE);
        }
        if (checkBox != null) {
            checkBox.setVisibility(View.GONE);
        }

    }

    /**
     * Swaps the card between the two tabs. Example: true shows the origin address under the pickup
     * label, underlines pickup, and greys the dropoff label. Both branches hide the extra info
     * view.
     */
    private void setPickupDropOffViews(boolean isPickup) {
        if (isPickup) {
            address.setText(assignsJob.getJobOriginAddress());
            addressLabel.setText(getString(R.string.pickup_address));
            pickupInfoViewLine.setVisibility(View.VISIBLE);
            dropoffInfoViewLine.setVisibility(View.INVISIBLE);
            pickupLabel.setTextColor(getResources().getColor(R.color.text_color));
            dropOffLabel.setTextColor(getResources().getColor(R.color.text_color_demo));
            additionInfo.setVisibility(View.GONE);
        } else {
            address.setText(assignsJob.getJobDestinationAddress());
            addressLabel.setText(getString(R.string.dropoff_address));
            pickupInfoViewLine.setVisibility(View.INVISIBLE);
            dropoffInfoViewLine.setVisibility(View.VISIBLE);
            pickupLabel.setTextColor(getResources().getColor(R.color.text_color_demo));
            dropOffLabel.setTextColor(getResources().getColor(R.color.text_color));
            additionInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the timer text. When not ready, or when readySince is empty, a future scheduleTime
     * gives "due in" on blue and a past one "late by" on red. Otherwise it shows "waiting since"
     * readySince on green, with "1 sec" when the difference text is empty.
     */
    private void handleDate(boolean isMedallion, String scheduleTime, String readySince) throws Exception {
        // Parsed before the branch, so a bad scheduleTime throws even when the waiting-since
        // branch would have used readySince.
        DateTime dateTime = DateUtils.parseIso(scheduleTime);
        if (!isMedallion || (readySince == null || readySince.length() <= 0)) {

            // Example: scheduled 10:30 and checked at 10:10 gives "due in" with the 20-minute
            // difference; checked at 10:40 it gives "late by" with 10 minutes.
            if (dateTime.isAfterNow()) {
                timerTv.setText(getString(R.string.due_in_1) + " " + DateUtils.printDifference(new Date(), new Date(dateTime.getMillis())));
                timerTv.setBackgroundResource(R.drawable.rounded_special_custom_blue);
            } else {
                timerTv.setBackgroundResource(R.drawable.rounded_special_custom_red);
                timerTv.setText(getString(R.string.lte_by) + " " + DateUtils.printDifference(new Date(dateTime.getMillis()), new Date()));
            }
        } else {
            DateTime timeInMili2 = DateUtils.parseIso(readySince);
            String latestTime = DateUtils.printDifference(new Date(timeInMili2.getMillis()), new Date());
            if (latestTime == null || latestTime.isEmpty()) {
                latestTime = "1 " + getString(R.string.sec);
            }
            timerTv.setText(getString(R.string.waiting_since) + " " + latestTime);
            timerTv.setBackgroundResource(R.drawable.rounded_special_custom_green);
        }
    }

    /**
     * Called at once by setViews and then on every minute tick. The attach check stops a tick
     * after detach from touching views or resources.
     */
    private void setDueInLateByTimer(AssignListItems.AssignsJob job) {
        if (getActivity() == null) return;
        if (job.getJobStatus().equalsIgnoreCase("onway")) {
            timerTv.setVisibility(View.VISIBLE);
            try {
                // The ready-for-pickup flag goes into the isMedallion parameter. Any parse or
                // format exception hides the timer instead of showing stale text.
                handleDate(job.isReadyForPickup(), job.getScheduleTime(), job.getReadySince());
            } catch (Exception e) {
                e.printStackTrace();
                timerTv.setVisibility(View.GONE);
            }
        } else timerTv.setVisibility(View.GONE);
    }

    // Draw markers from the trip details response
    private void drawMarkers(FarmoutTripDetails details) {
        if (map == null) return;
        if (latLngList == null) latLngList = new ArrayList<>();
        MarkerOptions options = new MarkerOptions();
        MarkerOptions options2 = new MarkerOptions();
        LatLng latLng2 = new LatLng(details.getPickup().getLatitude(), details.getPickup().getLongitude());
        LatLng latLng = new LatLng(details.getDestination().getLatitude(), details.getDestination().getLongitude());
        options.position(latLng);
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.destination_map));
        options.anchor(0.5f, 0.5f);

        options2.position(latLng2);
        options2.icon(BitmapDescriptorFactory.fromResource(R.drawable.pickup_map));
        options2.anchor(0.5f, 0.5f);

        map.addMarker(options);
        map.addMarker(options2);
        if (currentMarker != null) {
            latLngList.add(currentMarker.getMarker().getPosition());
        }
        latLngList.add(options.getPosition());
        latLngList.add(options2.getPosition());
        zoomMapToBounds();
    }

    @Override
    public void onRoutingFailure(RouteException e) {

    }

    @Override
    public void onRoutingStart() {

    }

    @Override
    public void onRoutingSuccess(ArrayList<com.directions.route.Route> arrayList, int i) {

    }

    @Override
    public void onRoutingCancelled() {

    }

    /**
     * Brings the card back by sliding it in from (card width + 200) px to the right over 500 ms.
     * Example: a 900 px card starts 1100 px right. Its children are re-enabled only once the slide
     * ends.
     */
    public void slideLeft(View overlay) {

        info.setVisibility(View.GONE);
        overlay.setVisibility(View.VISIBLE);

        TranslateAnimation animate = new TranslateAnimation(overlay.getWidth()
                + 200, 0, 0, 0);
        animate.setDuration(500);

        // Without fill-after, the view returns to its layout position after the animation, so
        // visibility alone decides the end state.
        animate.setFillAfter(false);

        overlay.startAnimation(animate);

        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                mainCard.setVisibility(View.VISIBLE);
                enableDisableView(mainCard, true);

            }
        });
    }

    /**
     * Slides the card out to (card width + 200) px over 500 ms. At the end the card becomes
     * invisible, since without fill-after it would snap back into view, and its children are
     * disabled so the hidden card takes no taps.
     */
    public void slideRight(final View overlay) {

        hideIt = true;

        TranslateAnimation animate = new TranslateAnimation(0, overlay.getWidth()
                + 200, 0, 0);
        animate.setDuration(500);

        animate.setFillAfter(false);

        overlay.startAnimation(animate);

        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                info.setVisibility(View.VISIBLE);
                mainCard.setVisibility(View.INVISIBLE);
                enableDisableView(mainCard, false);
            }
        });
    }

    /**
     * Recursively sets enabled on the view and on every descendant of any ViewGroup.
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

    /**
     * True for "informed", "wait", "started" and "charged"; false for any other status or when
     * there is no job.
     */
    private boolean hasDestinationAddress() {
        if (assignsJob != null) {
            return assignsJob.getJobStatus().equalsIgnoreCase("informed") || assignsJob.getJobStatus().equalsIgnoreCase("wait") || assignsJob.getJobStatus().equalsIgnoreCase("started") || assignsJob.getJobStatus().equalsIgnoreCase("charged");
        }
        return false;
    }

    /**
     * Opens the driver's saved default navigation app at the given point. When none is saved, a
     * dialog offers to open the navigation settings screen instead. Any exception, such as
     * ActivityNotFoundException when the chosen app is missing, is caught and printed.
     */
    private void showNavigationSelectionDialog(final double latitude, final double longitude) {
        try {
            String selectedApp = SharedPrefers.getString(requireContext(), CommonKeys.PREF_DEFAULT_NAVIGATION_APP, "");
            if (selectedApp != null && !selectedApp.isEmpty()) {
                int since;
                // Maps each known saved name to an index 0–3. Any other name becomes -1, which
                // matches no case below, so nothing is launched.
                switch (selectedApp) {
                    case "TomTom GO":
                        since = 3;
                        break;

                    case "Waze":
                        since = 1;
                        break;

                    case "Sygic":
                        since = 2;
                        break;

                    case "Google Maps":
                        since = 0;
                        break;

                    default:
                        since = -1;
                        break;
                }

                String uri;
                switch (since) {
                    case 0:
                        // Example: latitude 40.5 and longitude -74.25 give
                        // "google.navigation:q=40.5,-74.25&mode=d", pinned to the maps app
                        // package.
                        uri = "google.navigation:q=" + latitude + "," + longitude + "&mode=d";
                        Intent intent0 = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                        intent0.setPackage("com.google.android.apps.maps");
                        if (getActivity() != null) {
                            getActivity().startActivity(intent0);
                        }
                        break;

                    case 1:
                        uri = "waze://?ll=" + latitude + "," + longitude + "&navigate=yes";
                        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                        if (getActivity() != null) {
                            getActivity().startActivity(intent1);
                        }
                        break;

                    case 2:
                        // This URI format puts longitude before latitude, unlike the other cases.
                        uri = "com.sygic.aura://coordinate|" + longitude + "|" + latitude + "|show";
                        Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                        if (getActivity() != null) {
                            getActivity().startActivity(intent2);
                        }
                        break;

                    case 3:
                        // Same navigation URI as case 0, but resolved by a different app package.
                        uri = "google.navigation:q=" + latitude + "," + longitude + "&mode=d";
                        Intent intent3 = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                        intent3.setPackage("com.tomtom.gplay.navapp");
                        if (getActivity() != null) {
                            getActivity().startActivity(intent3);
                        }
                        break;
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                View alertLayout = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                builder.setView(alertLayout);
                TextView texMessage = (TextView) alertLayout.findViewById(R.id.message);
                TextView title = (TextView) alertLayout.findViewById(R.id.title);
                title.setText(getString(R.string.navi));
                texMessage.setText(getString(R.string.def_navi));
                Button okBtn = (Button) alertLayout.findViewById(R.id.ok_btn);
                okBtn.setText(getString(R.string.st_nw));

                final AlertDialog alertDialog = builder.create();
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        // The extras tell the settings activity which title to show and which
                        // fragment to open.
                        Intent intent = new Intent(requireActivity(), AppSettingsOptionsActivity.class);

                        intent.putExtra("KEY_SCREEN_TITLE", getString(R.string.navi));
                        intent.putExtra("KEY_FRAGMENT_TAG", "NAVIGATION");
                        requireActivity().startActivity(intent);
                    }
                });
                alertDialog.show();
                alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Online, it shows the progress dialog and emits the socket request, and googleMilesListener
     * handles the reply. Offline, it only shows a toast. Example: start 40.5, -74.25 becomes
     * origin "40.5, -74.25", with isEtd true when asking for the time to the destination.
     */
    public void getEtaEtd(double startLatitude, double startLongitude, double endLatitude, double endLongitude, boolean isEtd) {
        if (Utils.isInternetAvailable(requireContext())) {
            mProgress.show();
            JSONObject jsonObject = new JSONObject();
            String orgin = startLatitude + ", " + startLongitude;
            String destination = endLatitude + ", " + endLongitude;
            try {
                jsonObject.put("origin", orgin);
                jsonObject.put("destination", destination);
                jsonObject.put("isEtd", isEtd);
                WebIO.getInstance().emit("assignTripManualFormETA", jsonObject);
            } catch (JSONException e) {
                // A JSON error means nothing was emitted and no reply will dismiss the dialog, so
                // it is dismissed here.
                mProgress.dismiss();
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getContext(), getString(R.string.check_your_internet), Toast.LENGTH_LONG).show();
        }
    }
}
