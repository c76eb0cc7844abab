/*
 * Shows one assigned trip to a driver or dispatcher and drives the actions on it: accept, start,
 * cancel, reject or forward, edit times, locations, notes and rates, mark ready, set a reminder
 * alarm and hand off to a navigation app. The trip detail comes over REST once the map is ready.
 * setData stores it in `data` and fills every view, and most click handlers return early until
 * that has happened. Changes go out as WebIO socket emits keyed by `assignId`; each reply listener
 * posts to the main thread through mHandler, and flags such as isTimeChange, ispressed and
 * isFromCancel decide how a shared reply event is read. Starting a trip passes through break,
 * time-in, vehicle, odometer and checklist checks before startNow emits the start, and a
 * successful start opens the on-way screen and finishes the host activity.
 */
package driver.cab.com.ui.fragments;
import android.content.Intent;
import android.os.Handler;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.Unbinder;
import com.directions.route.RoutingListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polyline;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.R;
import driver.cab.com.communication.models.TargetLocation;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.communication.response.CoPayDetailResponse;
import driver.cab.com.dialog.CancelDropResionDialog;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.NavigationSelectionDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.dialog.TodaysVehicleDialog;
import driver.cab.com.dialog.TodaysVehicleDialogTwo;
import driver.cab.com.dialog.TripChecklistDialog;
import driver.cab.com.models.ConfigObject;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.utils.AnimatedMarker;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontEditText;
import driver.cab.com.widgets.FontTextView;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import com.google.gson.Gson;
import driver.cab.com.DynamicFareModule.models.TripResponse;
import driver.cab.com.MyApplication;
import driver.cab.com.MapClasses.MapActivity;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.communication.response.JobStatusResponce;
import driver.cab.com.event.RefreshAssignList;
import driver.cab.com.event.RefreshDriverTodayManifest;
import driver.cab.com.event.TakeSnapshotForFWAS;
import driver.cab.com.surveillanceCamera.CameraViewService;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.GPSService;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import java.util.ArrayList;
import java.util.Collections;
import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import butterknife.ButterKnife;
import driver.cab.com.DynamicFareModule.models.JobParamsBean;
import driver.cab.com.communication.database.DataBaseJobPoints;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.MediaTypeUtils;
import driver.cab.com.models.FileUploadPath;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.utils.FilenameUtils;
import driver.cab.com.utils.LocationUtils;
import java.io.File;
import java.util.Map;
import java.util.Objects;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.AlarmClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.animation.AnimationUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentManager;
import com.google.android.gms.maps.SupportMapFragment;
import driver.cab.com.communication.models.CheckInOutObject;
import java.util.Calendar;
import org.json.JSONObject;
import butterknife.OnClick;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import driver.cab.com.dialog.DocumentImagePreViewDialog;
import driver.cab.com.ui.AssignTripDetailActivity;
import driver.cab.com.ui.autopic.TakeAssociateImage;
import androidx.fragment.app.DialogFragment;
import driver.cab.com.app_settings.AppSettingsOptionsActivity;
import driver.cab.com.communication.models.Fleet;
import driver.cab.com.communication.models.Fleet2;
import driver.cab.com.models.DailyInspectionObject;
import driver.cab.com.ui.DecoderActivity;
import driver.cab.com.ui.ODOMeterReadingActivity;
import android.location.Location;
import android.view.Gravity;
import driver.cab.com.communication.response.SelectFleetResponse;
import driver.cab.com.event.RefreshSavedReadyTrips;
import driver.cab.com.models.OffRecordAssignedTrip;
import org.json.JSONException;
import com.squareup.picasso.Picasso;
import android.view.Menu;
import android.view.MenuInflater;
import androidx.annotation.NonNull;
import com.directions.route.AbstractRouting;
import com.directions.route.RouteException;
import com.directions.route.Routing;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import driver.cab.com.communication.models.AssignDriverModel;
import driver.cab.com.utils.MapUtils;
import driver.cab.com.utils.Route;
import org.greenrobot.eventbus.Subscribe;
import com.google.android.gms.maps.CameraUpdate;
import driver.cab.com.communication.request.RequestDriverCurrentFleet;
import driver.cab.com.communication.response.DriverCurrentFleetResponse;
import driver.cab.com.event.UpdateLocation;
import driver.cab.com.utils.PositionUtil;

/**
 * Implements the map, routing and dialog listener interfaces so that the map, the route requests
 * and each dialog it opens report straight back to this fragment.
 */
public class AssignTripDetailFragment extends BaseFragment implements OnMapReadyCallback,
        RoutingListener, CancelDropResionDialog.CancelDropResionDialogClickListener,
        TodaysVehicleDialog.TodaysVehicleDialogClickListener,
        TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo,
        CancelResionDialog.CancelResionDialogClickListener,
        NavigationSelectionDialog.NavigationSelectionDialogClickListener,
        TripChecklistDialog.TripChecklistDialogClickListener {

    public static final String TAG = "driver.cab.com.ui.fragments.AssignTripDetailFragment";
    /**
     * Same text as the intent extra read literally in onCreate to get assignId.
     */
    public static final String KEY_ID = "_id";
    public static final String KEY_TAG = "_tag";
    /**
     * Same text as the intent extra read literally in onCreate; when present it overrides the
     * company's forced-accept setting.
     */
    public static final String KEY_FORCE_ACCEPT = "_forced_accept_trips";

    public static final String KEY_LIST = "key_list";
    public static final String KEY_INDEX = "key_index";

    /**
     * Five entries, all the primary colour, indexed by i % 5 when the pickup-to-drop-off leg is
     * drawn, so any number of routes gets a valid colour.
     */
    private static final int[] COLORS = new int[]{R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary};
    /**
     * Five black entries used the same way for the driver-to-pickup leg, which keeps the two legs
     * visually apart on the map.
     */
    private static final int[] COLORS_2 = new int[]{R.color.black, R.color.black, R.color.black, R.color.black, R.color.black};

    /**
     * The ButterKnife-bound views below are set by bind in onCreateView and released by unbind in
     * onDestroyView, so they may only be touched while the view exists.
     */
    @BindView(R.id.trip_Id) FontTextView tripId;
    @BindView(R.id.time) FontTextView appointmentTime;
    @BindView(R.id.date) FontTextView date;
    @BindView(R.id.con) FontTextView con;
    @BindView(R.id.layout1) LinearLayout layout1;
    @BindView(R.id.phone_container)
    RelativeLayout phone_container;
    @BindView(R.id.pick_from)
    FontTextView pickFrom;
    @BindView(R.id.drop_to)
    FontTextView dropTo;
    @BindView(R.id.name) FontTextView name;
    @BindView(R.id.floor) FontTextView floor;
    @BindView(R.id.room) FontTextView room;
    @BindView(R.id.suite) FontTextView suite;
    @BindView(R.id.phone) FontTextView phone;
    @BindView(R.id.notify1) FontTextView notify1;
    @BindView(R.id.notify2) FontTextView notify2;
    @BindView(R.id.floorTxt) FontTextView floorTxt;
    @BindView(R.id.roomTxt) FontTextView roomTxt;
    @BindView(R.id.suiteTxt) FontTextView suiteTxt;
    @BindView(R.id.dropOfsuite) FontTextView dropOfsuite;
    @BindView(R.id.dropOfsuiteTxt) FontTextView dropOfsuiteTxt;
    @BindView(R.id.dropOfroomTxt) FontTextView dropOfroomTxt;
    @BindView(R.id.dropOfroom) FontTextView dropOfroom;
    @BindView(R.id.dropOffloor) FontTextView dropOffloor;
    @BindView(R.id.dropOffloorTxt) FontTextView dropOffloorTxt;
    @BindView(R.id.type) FontTextView typeView;
    @BindView(R.id.detals) FontTextView detals;
    @BindView(R.id.scrollView) ScrollView scrollView;
    @BindView(R.id.layout_1) LinearLayout layout_1;
    @BindView(R.id.layout_2) LinearLayout layout_2;
    @BindView(R.id.reassign) Button reassign;
    @BindView(R.id.confirm_layout) LinearLayout confirmLayout;
    @BindView(R.id.cancel) Button cancel;
    @BindView(R.id.topfields) LinearLayout ratesLayout;
    @BindView(R.id.okay) Button okay;
    @BindView(R.id.get_eta) RelativeLayout getEta;
    @BindView((R.id.smart_phone)) FontTextView smartPhone;
    @BindView(R.id.smart_container) RelativeLayout smartContainer;
    @BindView(R.id.note) FontTextView note;
    @BindView((R.id.notes_lable)) FontTextView notes_lable;
    @BindView((R.id.notes_lable2)) FontTextView notes_lable2;
    @BindView((R.id.notes_text)) FontTextView notes_text;
    @BindView(R.id.edit_layout) RelativeLayout editLayout;
    @BindView(R.id.update_btn) Button updateNotesBtn;
    @BindView(R.id.clear_btn) TextView clearNotesBtn;
    @BindView(R.id.drop_to_edit) TextView dropEditTV;
    @BindView(R.id.pick_from_edit) TextView pickFromEditTV;
    @BindView(R.id.contact_number_et) TextView contactNoEditTV;
    @BindView(R.id.date_edit) TextView dateEditTV;
    @BindView(R.id.date_edit_5) TextView aptDateEditTV;
    @BindView((R.id.type_id)) ImageView typeId;
    @BindView(R.id.eta) TextView eta;
    @BindView(R.id.eta_progress) ProgressBar etaProgress;
    @BindView(R.id.distance) TextView distanceTV;
    @BindView(R.id.driver_rate_text) FontTextView driver_rate_text;
    @BindView(R.id.driver_rate) FontEditText driverRate;
    @BindView(R.id.broker_rate) FontEditText brokerRate;
    @BindView(R.id.broker_tv) FontTextView brokerTV;
    @BindView(R.id.associate_image_text) FontTextView associate_image_text;
    @BindView(R.id.associate_image_layout_card) CardView associateImageLayoutCard;
    @BindView(R.id.associateImage) ImageView associateImage;
    @BindView(R.id.contact_no_text) FontTextView contact_no_text;
    @BindView(R.id.unable_to_load_text) FontTextView unable_to_load_text;
    @BindView(R.id.map_btn) FontTextView mapBtn;
    @BindView(R.id.button_layout) RelativeLayout buttonLayout;
    @BindView(R.id.time_layout) RelativeLayout time_layout;
    @BindView(R.id.breakCupView) LinearLayout breakCupView;
    @BindView(R.id.error_view) LinearLayout errorView;
    @BindView(R.id.items_container) LinearLayout itemsContainer;
    @BindView(R.id.my_location) ImageButton myLocation;
    @BindView(R.id.escorts_tv) TextView escortsTV;
    @BindView(R.id.done) FontButton done;
    @BindView(R.id.topbar) LinearLayout topbar;
    @BindView(R.id.notes) EditText editNotes;
    @BindView(R.id.edit_notes_layout) RelativeLayout editNotesLayout;
    @BindView(R.id.company_notes)
    EditText companyNotesET;
    @BindView(R.id.close_edit_btn) ImageView closeEditBtn;
    @BindView(R.id.update_associate_image) TextView updateAssociateImage;
    @BindView(R.id.edit_note) TextView editNoteBtn;
    @BindView(R.id.map_view) RelativeLayout mapView;
    @BindView(R.id.suitRoomFloorLayout)
    LinearLayout suitRoomFloorLayout;
    @BindView(R.id.dropOfsuitRoomFloorLayout)
    LinearLayout dropOfsuitRoomFloorLayout;
    @BindView(R.id.amount_co_pay) FontTextView amountCoPay;
    @BindView(R.id.losTV) TextView losTV;
    @BindView(R.id.willCallActivate) LinearLayout willCallActivate;
    @BindView(R.id.im1) ImageView pickupNavigate;
    @BindView(R.id.im2) ImageView dropoffNavigate;
    TripInfo selectedTrip;

    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Null until onMapReady; createRoute and onEvent return early while it is null.
     */
    private GoogleMap map;
    /**
     * Cached profile, reloaded with UserData.getProfileInfo at several decision points so role and
     * company flags are read fresh before a start or reassign.
     */
    private User u;
    /**
     * Fleet id of the vehicle chosen for the day. It is set from the vehicle dialog or the scanner
     * lookup and read by the odometer and fleet-request steps.
     */
    private String barCode;
    /**
     * Trip id taken from the "_id" intent extra, empty when absent; every socket emit and the REST
     * detail call send it as "assignId".
     */
    private String assignId;
    /**
     * Last pickup picked on the map screen, kept after onActivityResult has sent it.
     */
    private TargetLocation source;
    /**
     * Last drop-off picked on the map screen, kept after onActivityResult has sent it.
     */
    private TargetLocation destination;
    /**
     * Created in onCreate but given a context only by make in onMapReady;
     * requestFleetsCallBackFromScanner swaps in a fresh instance.
     */
    private Progress mProgress;
    /**
     * Route lines added by both route callbacks; the first callback starts a new list before
     * adding its lines.
     */
    private List<Polyline> polylines;
    /**
     * Car marker for the driver. It is created once, by createRoute or by the first UpdateLocation
     * event, and then moved with addLocation.
     */
    private AnimatedMarker ownMarker;
    /**
     * Config titles keyed by the trip's LOS and space-type codes; setData shows both titles only
     * when both keys are found.
     */
    private HashMap<String, ConfigObject> configObjectHashMap;
    /**
     * Held in a field so the dialog's own button lambda can dismiss it.
     */
    private AlertDialog messageDialog;
    /**
     * Built with no looper argument, so it posts onto the looper of the thread that constructs the
     * fragment; every socket listener uses it before touching views.
     */
    private Handler mHandler = new Handler();
    /**
     * Mirrors the ready icon last set by setTextMarkedAsReady; the mark_ready menu item sends the
     * opposite value.
     */
    private boolean isReadyTrip = false;
    /**
     * Set true by emitUpdateAssignTime and false by updateAssignTripPickup. updateTimeListener
     * then either updates the time labels locally (true) or reloads the whole detail (false).
     */
    private boolean isTimeChange = false;
    /**
     * Pending pickup time from the picker; copied into the labels and into data only after the
     * server accepts it.
     */
    private String updatedDateTime = "";
    /**
     * Pending appointment time, set by either picker and shown once the server accepts the update.
     */
    private String aptUpdatedDateTime = "";
    private Date selectedDateTime = null;
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat(DateUtils.DATE_TIME_FORMAT);
    /**
     * Set by markedJobAsReady so that the next updateAssignedJob reply is read as the ready
     * toggle; updateListListener clears it on that reply.
     */
    private boolean ispressed = false;
    private Animation shake;
    private Animation vibrate;
    /**
     * Launcher for the associate-image screen. It is registered in the constructor because
     * registerForActivityResult must run before the fragment is created.
     */
    ActivityResultLauncher<Intent> associateImageResultLauncher;

    /**
     * Current trip detail, null until setData first runs; onViewClicked and most handlers do
     * nothing while it is null.
     */
    private CoPayDetailResponse.AssignDetail data;

    /**
     * Marks that the pending time update changed only the appointment, so the reply refreshes only
     * the appointment labels.
     */
    private boolean aptTimeChange;
    /**
     * Set by the cancel and drop paths so that a successful reply leaves the screen with
     * onBackPressed; accepting clears it.
     */
    private boolean isFromCancel;

    ImageView alarmBtn;
    ImageView drop_off_edit, pickup_edit;
    /**
     * Points the camera is fitted to: the car, pickup and drop-off. zoomMapToBounds acts only when
     * more than two are present.
     */
    private List<LatLng> latLngList;
    MenuItem editMenu;
    MenuItem markReadyMenu;
    /**
     * Request code for the barcode scanner; onActivityResult reads "SCAN_RESULT" from its result.
     */
    private final int REQUEST_CODE = 7654;
    /**
     * Odometer value of the chosen fleet, sent as a string to requestFleetAPI or passed to the
     * odometer screen.
     */
    private int realOdometer = 0;
    /**
     * Set by createRoute so the map tab builds the route only on its first visit.
     */
    private boolean isRouteDraw = false;
    /**
     * True between setEditView and the close of edit mode; the time and location cards respond
     * only while it is set.
     */
    private boolean isEditMode = false;
    /**
     * Set by every TextWatcher on notes, contact number and rates; disableEditMode sends an update
     * only when it is true.
     */
    private boolean isEditNotesChange = false;
    /**
     * Tells Done (true) apart from toggling edit off through the menu (false); only Done may send
     * the edited fields.
     */
    public boolean isDonePressed = false;
    /**
     * Id of the start request in flight. It is cleared when the emit fails and used after the
     * reply to drop the trip from the offline list.
     */
    private String selectedAssignedID = "";
    /**
     * True when the time sheet is open or the last break is still running; blocks every start with
     * the punch-in message.
     */
    private boolean hasBreaks = false;
    /**
     * From the intent extra, or else from the company. When true the trip shows Start and Reject
     * and the accept step is skipped.
     */
    private boolean forcedAcceptTrips = false;
    /**
     * Computed in setData; decides whether choosing a vehicle leads to an odometer reading before
     * the fleet is requested.
     */
    private boolean showDayStartOdometer = false;
    /**
     * Company route flag read in onCreate; createRoute requests driving routes only when it is
     * true.
     */
    private boolean drawRoute = false;

    public AssignTripDetailFragment() {
        // The callback first clears stopCamera and may restart the surveillance overlay with
        // action 9876, whatever the result; only after that is the image result examined.
        associateImageResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    MyApplication.getApplication().stopCamera = false;
                    // Restart the camera overlay once the image screen returns, if all requirements are met
                    if (!MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)
                            && Settings.canDrawOverlays(requireActivity())
                            && ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA)
                            == PackageManager.PERMISSION_GRANTED && UserData.getProfileInfo(requireActivity()) != null
                            && UserData.getProfileInfo(requireActivity()).getId() != null && UserData.getProfileInfo(requireActivity()).getDriverCompany() != null &&
                            UserData.getProfileInfo(requireActivity()).getDriverCompany().isCamera() &&
                            SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.SHOW_CAMERA_OVERLAY, true)) {
                        Intent intent = new Intent(requireActivity(), CameraViewService.class);
                        intent.putExtra("surveillance_actions", 9876);
                        requireActivity().startForegroundService(intent);
                    }
                    // Only an OK result carrying a non-empty "base64" extra, with a trip already
                    // loaded, leads to an upload; "type" defaults to an empty string when missing.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        String type = "";
                        if (data != null && data.hasExtra("type")) {
                            type = data.getStringExtra("type");
                        }
                        if (data != null && data.hasExtra("base64")) {
                            String base64 = data.getStringExtra("base64");
                            // Inside this lambda `data` names the result Intent, so `this.data` is
                            // needed to reach the fragment's trip field.
                            if (base64 != null && !base64.isEmpty() && this.data != null) {
                                emitAndUpdateImageUrl(base64, type);
                            }
                        }
                    }
                });
    }

    /**
     * Reply to assignTripEta from emitTripETA. It hides the spinner and shows the server message
     * in the normal colour on success and in red on failure.
     */
    private FixBugListener etaListener = new FixBugListener() {
        @Override
        public void call(final String result) {
            Utils.print("assignTripEta: " + result);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    etaProgress.setVisibility(View.GONE);
                    try {
                        CommonResponse eta1 = new Gson().fromJson(result, CommonResponse.class);
                        eta.setText(eta1.getMessage());
                        if (eta1.isSuccess()) {
                            eta.setTextColor(getActivity().getResources().getColor(R.color.text_color));
                        } else {
                            eta.setTextColor(getActivity().getResources().getColor(R.color.red));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A reply that does not parse puts the label back to plain "ETA" in the
                        // normal colour.
                        eta.setText("ETA");
                        eta.setTextColor(getActivity().getResources().getColor(R.color.text_color));
                    }
                }
            });
        }
    };
    /**
     * Rebuilt by assignsListListener and reset in onResume; the okay handler compares its first
     * item with the current trip to pick the warning text.
     */
    private List<AssignListItems.AssignsJob> assignedTripsList = new ArrayList<>();

    /**
     * Reply to getAssignedJobs, emitted from setData for accepted or forced trips. The listener is
     * attached only between onResume and onPause.
     */
    private FixBugListener assignsListListener = new FixBugListener() {
        @Override
        public void call(final String s) {
            Utils.print("getAssignedJobs: " + s);
            mHandler.post(() -> {
                try {
                    Utils.dissmissdialog();
                    if (mProgress != null)
                        mProgress.dismiss();

                    final AssignListItems assignsResponse = new Gson().fromJson(s, AssignListItems.class);
                    if (assignsResponse.isSuccess()) {
                        // A schedule time that fails to parse makes the comparator return 0, so
                        // that pair keeps its order.
                        Collections.sort(assignsResponse.getAssigns(), (job, t1) -> {
                            try {
                                return DateUtils.getDateTimeObject(job.getScheduleTime())
                                        .compareTo(DateUtils.getDateTimeObject(t1.getScheduleTime()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return 0;
                        });

                        // Trips that are ready for pickup come first
                        Collections.sort(assignsResponse.getAssigns(), (job, t1) -> Boolean.compare(t1.isReadyForPickup(), job.isReadyForPickup()));

                        // Collections.sort is stable, so within the ready and not-ready groups the
                        // earlier time ordering is kept.
                        assignedTripsList = new ArrayList<>();
                        Date todayDate = new DateTime().toDate();
                        for (int i = 0; i < assignsResponse.getAssigns().size(); i++) {
                            Date slotDate = DateUtils.convertStringDateTimeToDateTime(assignsResponse.getAssigns().get(i).getScheduleTime()).toDate();
                            // Keeps trips for which DateUtils.daysBetween from now to the slot is
                            // under 2. With forced accept every such trip counts; otherwise only
                            // those whose job status is "accepted".
                            if (DateUtils.daysBetween(todayDate, slotDate) < 2) {

                                if (forcedAcceptTrips) {
                                    assignedTripsList.add(assignsResponse.getAssigns().get(i));
                                } else if (assignsResponse.getAssigns().get(i).getJobStatus().equalsIgnoreCase("accepted")) {
                                    assignedTripsList.add(assignsResponse.getAssigns().get(i));
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.dissmissdialog();
                    if (mProgress != null)
                        mProgress.dismiss();
                }
            });
        }
    };

    /**
     * Reply to the notes, contact and rate update sent by updateAssignEditNotes.
     */
    private FixBugListener editNotesListener = new FixBugListener() {
        @Override
        public void call(final String result) {
            Utils.print("updateAssignedJob: " + result);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The event is shared with status updates, so only the reply to a notes update
                    // sent from edit mode is handled here.
                    if (!isEditMode || !isDonePressed || !isEditNotesChange) {
                        return;
                    }
                    try {
                        CommonResponse commonResponse = new Gson().fromJson(result, CommonResponse.class);
                        // On success the edited note and contact number are copied into the
                        // read-only views and edit mode ends; on failure edit mode stays open so
                        // the user can retry.
                        if (commonResponse.isSuccess()) {
                            isEditNotesChange = false;
                            note.setText(editNotes.getText().toString());
                            phone.setText(contactNoEditTV.getText().toString());
                            editLayout.setVisibility(View.GONE);
                            editMenu.setVisible(true);
                            isEditMode = false;
                        } else {
                            Utils.showError(getView(), commonResponse.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };
    /**
     * Reply to isDriverActiveJob, emitted by getJobStatus; the reply goes on to startJob on the UI
     * thread.
     */
    private FixBugListener jobStatusListener = new FixBugListener() {
        @Override
        public void call(String json) {
            Utils.print("isDriverActiveJob: " + json);
            JobStatusResponce responce = new Gson().fromJson(json, JobStatusResponce.class);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startJob(assignId);
                }
            });


        }
    };

    /**
     * Reply to getOfferedJobDetail. Success hides the error view and fills the screen through
     * setData; failure shows the error view and the server message.
     */
    private FixBugListener detailListener = new FixBugListener() {
        @Override
        public void call(final String result) {
            Utils.print("getOfferedJobDetail: " + result);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                    try {
                        CoPayDetailResponse coPayDetailResponse = new Gson().fromJson(result, CoPayDetailResponse.class);
                        if (coPayDetailResponse.isSuccess()) {
                            errorView.setVisibility(View.GONE);
                            setData(coPayDetailResponse.getAssign());
                        } else {
                            errorView.setVisibility(View.VISIBLE);
                            Utils.showError(getView(), coPayDetailResponse.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            });
        }
    };

    /**
     * Reply to updateAssignedTrip. Time, location, associate-image and company-note updates all
     * share this event, and each one dismisses the progress shown when it was sent.
     */
    private FixBugListener updateTimeListener = new FixBugListener() {
        @Override
        public void call(final String result) {
            Utils.print("updateAssignedTrip: " + result);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                    try {
                        CommonResponse coPayDetailResponse = new Gson().fromJson(result, CommonResponse.class);
                        if (coPayDetailResponse.isSuccess()) {
                            // A location update (isTimeChange false) reloads the whole detail;
                            // only a time update is applied to the labels locally.
                            if (!isTimeChange) {
                                emitDetail();
                            } else {
                                Utils.playStatusChangeTone(MyApplication.getApplication());
                                try {
                                    // Appointment-only change: aptTimeChange is cleared and only
                                    // the appointment labels show the new value.
                                    if (aptTimeChange) {
                                        aptTimeChange = false;
                                        appointmentTime.setText(getString(R.string.appointment_) + " " + DateUtils.standardFormatJustTime(aptUpdatedDateTime));
                                        aptDateEditTV.setText(getString(R.string.appointment_2) + " " + DateUtils.standardFormat(aptUpdatedDateTime));
                                    } else {
                                        String modifiedUpdatedDateTime = DateUtils.standardFormat(updatedDateTime);
                                        // A pickup time whose formatted text contains one of the
                                        // will-call markers is shown as the will-call string,
                                        // while the edit label keeps the real time.
                                        String timeToDisplay = modifiedUpdatedDateTime.contains(Application_Constants.willCall2359) ||
                                                modifiedUpdatedDateTime.contains(Application_Constants.willCall23_59) ||
                                                modifiedUpdatedDateTime.contains(Application_Constants.willCall1159PM) ||
                                                modifiedUpdatedDateTime.contains(Application_Constants.willCall1159pm) ||
                                                modifiedUpdatedDateTime.contains(Application_Constants.willCall1159Pm) ?
                                                getString(R.string.will_call) : modifiedUpdatedDateTime;
                                        date.setText(getString(R.string.pick_time) + ": " + timeToDisplay);
                                        dateEditTV.setText(getString(R.string.pick_time) + ": " + DateUtils.standardFormat(updatedDateTime));

                                        appointmentTime.setText(getString(R.string.appointment_) + " " + DateUtils.standardFormatJustTime(aptUpdatedDateTime));
                                        aptDateEditTV.setText(getString(R.string.appointment_2) + " " + DateUtils.standardFormat(aptUpdatedDateTime));


                                        // Storing both new times in data makes the next time_card
                                        // picker open at them.
                                        data.setScheduleTime(updatedDateTime);
                                        data.setAppointmentTime(aptUpdatedDateTime);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                            // Every successful update refreshes any subscribed list screens,
                            // confirms with an alert, and closes the company-notes panel if it is
                            // open.
                            try {

                                if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                                    EventBus.getDefault().post(new RefreshAssignList(true));
                                }
                                if (EventBus.getDefault().hasSubscriberForEvent(RefreshDriverTodayManifest.class)) {
                                    EventBus.getDefault().post(new RefreshDriverTodayManifest());
                                }
                                showAlert(getString(R.string.suc_updt));
                                if (isEditingNotes()) {
                                    disableEditNotes();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            Utils.showError(getView(), coPayDetailResponse.getMessage());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            });
        }
    };


    /**
     * Reply to updateAssignedJob for ready toggles and status changes. editNotesListener gets the
     * same event and filters for itself.
     */
    private FixBugListener updateListListener = new FixBugListener() {
        @Override
        public void call(final String result) {
            Utils.print("updateAssignedJob: " + result);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }

                    try {
                        // A pending ready toggle consumes the reply: ispressed is cleared and the
                        // icon follows the server's isReadyForPickup value, not the value sent.
                        if (ispressed) {
                            ispressed = false;
                            CoPayDetailResponse coPayDetailResponse = new Gson().fromJson(result, CoPayDetailResponse.class);
                            if (coPayDetailResponse.isSuccess()) {
                                Utils.playMarkReadyTone(MyApplication.getApplication());
                                setTextMarkedAsReady(coPayDetailResponse.getAssign().isReadyForPickup());
                                if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                                    EventBus.getDefault().post(new RefreshAssignList(true));
                                }
                                if (EventBus.getDefault().hasSubscriberForEvent(RefreshDriverTodayManifest.class)) {
                                    EventBus.getDefault().post(new RefreshDriverTodayManifest());
                                }
                            } else {
                                Utils.showError(getView(), coPayDetailResponse.getMessage());
                            }
                        } else {
                            CoPayDetailResponse coPayDetailResponse = new Gson().fromJson(result, CoPayDetailResponse.class);
                            if (coPayDetailResponse.isSuccess()) {
                                Utils.playStatusChangeTone(MyApplication.getApplication());
                                if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                                    EventBus.getDefault().post(new RefreshAssignList(true));
                                }
                                if (EventBus.getDefault().hasSubscriberForEvent(RefreshDriverTodayManifest.class)) {
                                    EventBus.getDefault().post(new RefreshDriverTodayManifest());
                                }
                                // After a cancel or drop, or when the server reports the trip as
                                // accepted, the screen closes; any other successful status reloads
                                // the detail.
                                if (isFromCancel || (coPayDetailResponse.getAssign() != null && coPayDetailResponse.getAssign().getStatus().equalsIgnoreCase("accepted"))) {
                                    if (getActivity() != null) {
                                        getActivity().onBackPressed();
                                    }
                                } else {
                                    emitDetail();
                                }
                            } else {
                                if (getView() != null) {
                                    Utils.showError(getView(), coPayDetailResponse.getMessage());
                                }
                            }

                            // A message mentioning "cancelled" or "finished" means the trip is
                            // over. This is checked on success and on failure alike, and it
                            // refreshes the lists, shows the message and leaves the screen.
                            if (coPayDetailResponse.getMessage().contains("cancelled") ||
                                    coPayDetailResponse.getMessage().contains("finished")) {
                                if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                                    EventBus.getDefault().post(new RefreshAssignList(true));
                                }
                                if (EventBus.getDefault().hasSubscriberForEvent(RefreshDriverTodayManifest.class)) {
                                    EventBus.getDefault().post(new RefreshDriverTodayManifest());
                                }
                                Toast.makeText(getContext(), coPayDetailResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                if (getActivity() != null) {
                                    getActivity().onBackPressed();
                                }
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
     * Reply to dispatchInformationv2. On success it refreshes the lists, leaves the screen when
     * coming from a cancel, and reloads the detail.
     */
    private FixBugListener dispatchInfoListener = new FixBugListener() {
        @Override
        public void call(final String result) {
            Utils.print("dispatchInformationv2: " + result);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }

                    try {
                        CommonResponse coPayDetailResponse = new Gson().fromJson(result, CommonResponse.class);
                        if (coPayDetailResponse.isSuccess()) {
                            Utils.playStatusChangeTone(MyApplication.getApplication());
                            if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                                EventBus.getDefault().post(new RefreshAssignList(true));
                            }
                            if (EventBus.getDefault().hasSubscriberForEvent(RefreshDriverTodayManifest.class)) {
                                EventBus.getDefault().post(new RefreshDriverTodayManifest());
                            }
                            if (isFromCancel && getActivity() != null) {
                                getActivity().onBackPressed();
                            }
                            emitDetail();
                        } else {
                            if (getView() != null) {
                                Utils.showError(getView(), coPayDetailResponse.getMessage());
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
    boolean hasTimedIn = true;

    /**
     * Reply to startAssignedJobv2 sent by startNow. Success hands over to the on-way screen and
     * finishes this activity.
     */
    private FixBugListener startListener = new FixBugListener() {
        @Override
        public void call(final String result) {
            Utils.print("startAssignedJobv2: " + result);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Utils.dissmissdialog();
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }

                    try {
                        TripResponse coPayDetailResponse = new Gson().fromJson(result, TripResponse.class);
                        if (coPayDetailResponse.isSuccess()) {
                            if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                                EventBus.getDefault().post(new RefreshAssignList(true));
                            }
                            if (EventBus.getDefault().hasSubscriberForEvent(RefreshDriverTodayManifest.class)) {
                                EventBus.getDefault().post(new RefreshDriverTodayManifest());
                            }
                            // The trip has started, so its copy in the offline saved-trips list is
                            // removed.
                            if (selectedAssignedID.length() > 0) {
                                deleteOfflineData(selectedAssignedID);
                            }
                            Utils.playStatusChangeTone(MyApplication.getApplication());
                            // The ready-since time is passed on only when the trip is ready and
                            // has a non-empty value; otherwise an empty string is passed.
                            String readySinceTime = "";
                            if (data != null && data.isReadyForPickup() && data.getReadySince() != null && data.getReadySince().length() > 0) {
                                readySinceTime = data.getReadySince();
                            }


                            User user = UserData.getUser(requireActivity());
                            // A start snapshot event is posted only when online, the company uses
                            // the camera, and "onway" is one of the snapshot statuses.
                            if (Utils.isInternetAvailable(requireActivity()) && user != null && user.getDriverCompany() != null &&
                                    user.getDriverCompany().isCamera() && MyApplication.statusesForSnapshot.contains("onway")) {
                                EventBus.getDefault().post(new TakeSnapshotForFWAS("onway", coPayDetailResponse.getDispatch().getId()));
                            }

                            // Break trips are also reported to the break API when auto-break
                            // applies. The reason is the client display name, or "Break" when that
                            // is missing or empty.
                            if (data != null && data.isBreakTrip() && Application_Constants.applyForAutoBreak) {
                                String reason = data.getPriorityClient() != null && data.getPriorityClient().getDisplayName() != null && !data.getPriorityClient().getDisplayName().isEmpty() ? data.getPriorityClient().getDisplayName() : "Break";

                                GPSService.requestForBreakAPI(data.getId(), reason, data.getScheduleTime(), data.getAppointmentTime());
                            }
                            // Passes the dispatch id, job type, odometer and ready-since time from
                            // the reply to the on-way screen.
                            ActivityUtils.startCompanyDriverOnWayScreenWithReadySince(getContext(), coPayDetailResponse.getDispatch().getId(), coPayDetailResponse.getDispatch().getJobType(), coPayDetailResponse.getRealOdometer(), readySinceTime);
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } else {
                            // A message containing "invalid" or "started" (any case) is shown as a
                            // toast; when a start id was recorded, the offline copy is removed and
                            // the activity finishes.
                            if (coPayDetailResponse.getMessage().toLowerCase().contains("invalid") ||
                                    coPayDetailResponse.getMessage().toLowerCase().contains("started")) {
                                Toast.makeText(getActivity(), coPayDetailResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                if (selectedAssignedID.length() > 0) {
                                    deleteOfflineData(selectedAssignedID);
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                }
                            } else if (getView() != null) {
                                Utils.showError(getView(), coPayDetailResponse.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (getView() != null) {
                            Utils.showError(getView(), getString(R.string.error_occured));
                        }
                    }
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                }
            });

        }
    };


    /**
     * Pickup picker result. It sets the pickup time, moves the appointment one hour later and
     * sends both.
     */
    private SlideDateTimeListener listener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {
            updatedDateTime = String.valueOf(DateUtils.ConvertDateToDateTime(date));
            selectedDateTime = date;
            // Appointment defaults to one hour after the new pickup time
            date.setHours(date.getHours() + 1);
            // Date.setHours rolls over, so a pickup at 23:30 gives an appointment of 00:30 the
            // next day, and 09:30 gives 10:30.
            aptUpdatedDateTime = DateUtils.ConvertDateToDateTime(date).toString();
            emitUpdateAssignTime(false);
        }

        @Override
        public void onDateTimeCancel() {
            // Overriding onDateTimeCancel() is optional.
        }

    };
    /**
     * Appointment picker result; emitUpdateAssignTime(true) then sends only appointmentTime.
     */
    private SlideDateTimeListener aptListener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {
            aptUpdatedDateTime = String.valueOf(DateUtils.ConvertDateToDateTime(date));
            selectedDateTime = date;
            emitUpdateAssignTime(true);
        }

        @Override
        public void onDateTimeCancel() {
            // Overriding onDateTimeCancel() is optional.
        }

    };

    /**
     * Reply to sendSmsManually from notifyMember; success shows the server message as a toast,
     * failure as an error.
     */
    private FixBugListener sendSMSListener = new FixBugListener() {
        @Override
        public void call(final String s) {
            Utils.print("sendSmsManually: " + s);
            mHandler.post(() -> {
                Utils.dissmissdialog();
                if (mProgress != null)
                    mProgress.dismiss();
                try {
                    CommonResponse commonResponse = new Gson().fromJson(s, CommonResponse.class);
                    if (commonResponse.isSuccess()) {
                        try {
                            Toast.makeText(getActivity(), commonResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        Utils.showError(getView(), commonResponse.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    };
    /**
     * Rebuilt from latLngList on each zoomMapToBounds call.
     */
    LatLngBounds.Builder builder = new LatLngBounds.Builder();

    private void uploadAssociateImageToAPI(File file, String _location) {
        mProgress.show();

        Retrofit retrofit1 = MyApplication.getApplication().getRetrofit();
        RequestAPIs service = retrofit1.create(RequestAPIs.class);
        Call<FileUploadPath> call = service.uploadSignatureImage("JWT " + UserData.getToken(getContext()), makeParams(file));
        call.enqueue(new Callback<FileUploadPath>() {
            @Override
            public void onResponse(Call<FileUploadPath> call, Response<FileUploadPath> response) {
                FileUploadPath fileUploadPath = response.body();
                if (fileUploadPath != null && fileUploadPath.getLocation() != null) {

                    if (data != null) {
                        emitAndUpdateImageUrl(fileUploadPath.getLocation(), _location);
                    }

                } else {

                    if (mProgress != null)
                        mProgress.dismiss();
                    Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
                }
            }

            @Override
            public void onFailure(Call<FileUploadPath> call, Throwable t) {
                t.printStackTrace();
                Utils.showNotifier(requireActivity(), t.getMessage(), "ERROR");
                if (mProgress != null)
                    mProgress.dismiss();
            }
        });
    }

    private Map<String, RequestBody> makeParams(File signatureImageFile) {

        RequestBody valueRequestBodySignatureImageFile;

        String key = "file\"; filename=\"" + FilenameUtils.getName(signatureImageFile.getAbsolutePath());
        valueRequestBodySignatureImageFile = MediaTypeUtils.makeMultiFormRequest(signatureImageFile);

        Map<String, RequestBody> map = new HashMap<>();
        map.put(key, valueRequestBodySignatureImageFile);

        return map;
    }

    public static AssignTripDetailFragment newInstance() {
        return new AssignTripDetailFragment();
    }

    // Distance (miles) over the points stored for the previous stage, and minutes elapsed since that stage began.
    public JobParamsBean getCurrentJobParamsBean(TripInfo tripInfo, String endJobType) {
        // Gathers the points from the SQLite table for the stage before endJobType and the
        // timestamp at which that stage began. An unknown endJobType yields no points and zero
        // time.
        double maxTime = 0.00;
        double maxDistance = 0.00;
        List<Double> coords = new ArrayList<>();
        // Coordinates are stored longitude first, then latitude.
        coords.add(LocationUtils.checkLocationPoints().getLongitude());
        coords.add(LocationUtils.checkLocationPoints().getLatitude());

        JobParamsBean jobParamsBean = new JobParamsBean();
        jobParamsBean.setCoords(coords);
        jobParamsBean.setTime(DateTime.now().toString());

        List<DataBaseJobPoints> dataBaseJobPointsList = new ArrayList<>();

        // Each end status reads the points of the status before it: arrived reads onway, started
        // reads arrived, completed reads started plus charged, finished reads completed.
        switch (endJobType) {

            case "arrived":

                dataBaseJobPointsList = SQLiteDatabaseHandler.getLocationPoints(requireContext(), tripInfo.getId(), "onway");

                try {
                    if (Objects.requireNonNull(tripInfo.getTrackInfoJobBean().getJobAcceptedBean()).getTime() != null) {
                        // A missing track bean or time makes requireNonNull throw. The catch then
                        // leaves maxTime at 0, so the duration becomes 0 minutes.
                        maxTime = new DateTime().getMillis() - DateUtils.parseIso(Objects.requireNonNull(tripInfo.getTrackInfoJobBean().getJobAcceptedBean()).getTime()).getMillis();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "started":

                dataBaseJobPointsList = SQLiteDatabaseHandler.getLocationPoints(requireContext(), tripInfo.getId(), "arrived");

                try {
                    if (Objects.requireNonNull(tripInfo.getTrackInfoJobBean().getJobArrivedBean()).getTime() != null) {
                        maxTime = new DateTime().getMillis() - DateUtils.parseIso(Objects.requireNonNull(tripInfo.getTrackInfoJobBean().getJobArrivedBean()).getTime()).getMillis();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "completed":

                dataBaseJobPointsList = SQLiteDatabaseHandler.getLocationPoints(requireContext(), tripInfo.getId(), "started");

                List<DataBaseJobPoints> necList = SQLiteDatabaseHandler.getLocationPoints(requireContext(), tripInfo.getId(), "charged");

                if (necList.size() > 0) {
                    dataBaseJobPointsList.addAll(necList);
                }
                try {
                    if (Objects.requireNonNull(tripInfo.getTrackInfoJobBean().getJobStartedBean()).getTime() != null) {
                        maxTime = new DateTime().getMillis() - DateUtils.parseIso(Objects.requireNonNull(tripInfo.getTrackInfoJobBean().getJobStartedBean()).getTime()).getMillis();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "finished":

                dataBaseJobPointsList = SQLiteDatabaseHandler.getLocationPoints(requireContext(), tripInfo.getId(), "completed");
                try {
                    if (Objects.requireNonNull(tripInfo.getTrackInfoJobBean().getJobCompletedBean()).getTime() != null) {
                        maxTime = new DateTime().getMillis() - DateUtils.parseIso(Objects.requireNonNull(tripInfo.getTrackInfoJobBean().getJobCompletedBean()).getTime()).getMillis();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }

        if (dataBaseJobPointsList.size() > 0) {

            for (int i = 0; i < dataBaseJobPointsList.size(); i++) {
                // Sums the distance between each consecutive pair, so points A, B, C give d(A,B) +
                // d(B,C); zero or one point gives 0 miles.
                if (dataBaseJobPointsList.size() > i + 1) {
                    maxDistance = maxDistance + Utils.calculateDistanceInMiles(dataBaseJobPointsList.get(i).getLat(), dataBaseJobPointsList.get(i).getLon(), dataBaseJobPointsList.get(i + 1).getLat(), dataBaseJobPointsList.get(i + 1).getLon());

                }

            }

        }


        // Milliseconds to minutes: 90,000 ms gives 1.5.
        maxTime = (maxTime) / 1000 / 60;


        jobParamsBean.setDistance(maxDistance);
        jobParamsBean.setDuration(maxTime);


        return jobParamsBean;

    }


    /**
     * Reads the trip id and forced-accept setting, caches config and profile, registers the socket
     * listeners that onDestroy removes, and may start the break check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        assignId = "";
        if (requireActivity().getIntent().hasExtra("_id")) {
            assignId = requireActivity().getIntent().getStringExtra("_id");
        }

        configObjectHashMap = SharedPrefers.getConfigHashMap(requireContext());

        // An explicit intent extra wins; the company's isForcedAcceptTrips is read only when the
        // extra is absent.
        if (requireActivity().getIntent().hasExtra("_forced_accept_trips")) {
            forcedAcceptTrips = requireActivity().getIntent().getExtras().getBoolean("_forced_accept_trips", false);
        } else {
            u = UserData.getProfileInfo(requireContext());
            if (u != null && u.getDriverCompany() != null) {
                forcedAcceptTrips = u.getDriverCompany().isForcedAcceptTrips();
            }
        }

        mProgress = new Progress();

        u = UserData.getProfileInfo(requireContext());
        if (u != null && u.getDriverCompany() != null) {
            drawRoute = u.getDriverCompany().isRoute();
        } else {
            drawRoute = false;
        }
        setHasOptionsMenu(true);

        // Nine listeners are attached here and the same nine are removed in onDestroy; both
        // updateTimeListener's and the two updateAssignedJob listeners stay attached for the
        // fragment's whole life.
        WebIO.getInstance().addEvent("sendSmsManually", sendSMSListener);
        WebIO.getInstance().addEvent("updateAssignedTrip", updateTimeListener);
        WebIO.getInstance().addEvent("getOfferedJobDetail", detailListener);
        WebIO.getInstance().addEvent("updateAssignedJob", updateListListener);
        WebIO.getInstance().addEvent("dispatchInformationv2", dispatchInfoListener);
        WebIO.getInstance().addEvent("startAssignedJobv2", startListener);
        WebIO.getInstance().addEvent("isDriverActiveJob", jobStatusListener);
        WebIO.getInstance().addEvent("assignTripEta", etaListener);
        WebIO.getInstance().addEvent("updateAssignedJob", editNotesListener);
        // Receives RefreshAssignList and UpdateLocation events; unregistered in onDestroyView.
        EventBus.getDefault().register(this);

        hasBreaks = false;
        // The break check runs only for companies that use both time tracking and the CA time
        // sheet; otherwise hasBreaks stays false.
        if (u != null &&
                u.getDriverCompany() != null) {
            if (u.getDriverCompany().isTime()
                    && u.getDriverCompany().isApplyCaTimeSheet()) {
                getCurrentTimingAPIforCheckBreaks();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_co_pay_detail, container, false);
        // After bind, every @BindView field is set and @OnClick handlers are attached to the root
        // view.
        unbinder = ButterKnife.bind(this, rootView);

        // Action buttons use the Body2 size and the text fields the Body size, both read from
        // Utils so the screen follows the app-wide font setting.
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBody2FontSize());
        reassign.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBody2FontSize());
        okay.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBody2FontSize());

        note.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        editNoteBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        notes_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        amountCoPay.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        distanceTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

        smartPhone.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        notify2.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        phone.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        notify1.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        typeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        escortsTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        appointmentTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        eta.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        dropTo.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        pickFrom.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        date.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        con.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        tripId.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        detals.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        mapBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        brokerTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        brokerRate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        driver_rate_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        driverRate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

        contact_no_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        contactNoEditTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        dateEditTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        aptDateEditTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        pickFromEditTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        dropEditTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        notes_lable.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        editNotes.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        notes_lable2.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        done.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBody2FontSize());
        companyNotesET.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        clearNotesBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBody2FontSize());
        updateNotesBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        unable_to_load_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBody2FontSize());
        associate_image_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        updateAssociateImage.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        losTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());


        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentManager fm = getChildFragmentManager();
        // getMapAsync leads to onMapReady, which loads the trip detail; nothing is loaded until
        // the map is ready.
        SupportMapFragment supportMapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map);
       supportMapFragment.getMapAsync(this);

        alarmBtn = view.findViewById(R.id.edit);
        pickup_edit = view.findViewById(R.id.pickup_edit);
        drop_off_edit = view.findViewById(R.id.drop_off_edit);
        detals.setSelected(true);
        mapBtn.setSelected(false);
        alarmBtn.setVisibility(View.VISIBLE);
        pickup_edit.setVisibility(View.GONE);
        drop_off_edit.setVisibility(View.GONE);
        editLayout.setVisibility(View.GONE);


        shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        vibrate = AnimationUtils.loadAnimation(getContext(), R.anim.vibrate);
        // Dispatchers and super drivers see Reassign; the company forward setting near the end of
        // this method can also show it.
        if (u.getProfileRole() != null && (u.getProfileRole().equalsIgnoreCase("dispatcher") || u.getProfileRole().equalsIgnoreCase("superdriver"))) {
            reassign.setVisibility(View.VISIBLE);
        } else {
            reassign.setVisibility(View.GONE);
        }

        // Offline at creation shows the error view; a later successful detail load hides it.
        if (!Utils.isInternetAvailable(getContext())) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView.setVisibility(View.GONE);
        }

        // Reminder button. With more than an hour to the schedule time (per greaterThanXHours) the
        // full reminder dialog opens, with more than 30 minutes the 30-minute message is used, and
        // otherwise only a warning is shown.
        alarmBtn.setOnClickListener(v -> {
            if (data != null) {
                String serviceType = data.getPriorityClient().getDisplayName();
                DateTime apptTime = DateUtils.convertStringDateTimeToDateTime(data.getScheduleTime());
                DateTime currentTime = new DateTime();
                if(DateUtils.greaterThanXHours(currentTime.toDate(),apptTime.toDate(),1))
                {
                    showAlarmActivationDialog(getString(R.string.rem_222));
                    return;
                }

                if (DateUtils.greaterThanXMins(currentTime.toDate(), apptTime.toDate(), 30)) {
                    showAlarmActivationDialog(getString(R.string.add_rem_30));
                } else {
                    Utils.showNotifier(getActivity(), getString(R.string.exp_rem_msg), "WARNING");
                }
            }

        });

        // Any change in notes, contact number or rates marks the edit as dirty. setData's own
        // setText calls fire these watchers too, which is why setEditView clears the flag after
        // resetting the notes.
        editNotes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isEditNotesChange = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        contactNoEditTV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isEditNotesChange = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        driverRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isEditNotesChange = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        brokerRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isEditNotesChange = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editNotesLayout.setVisibility(View.GONE);

        if (u != null && (u.getProfileRole() != null && (u.getProfileRole().equalsIgnoreCase("dispatcher")))) {
            editNoteBtn.setVisibility(View.VISIBLE);
        } else {
            editNoteBtn.setVisibility(View.GONE);
        }

        // Long-pressing the pickup or drop-off icon opens navigation to that end's coordinates,
        // once the trip is loaded.
        pickupNavigate.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (data != null) {
                    double latitude = data.getJobOriginLatitude();
                    double longitude = data.getJobOriginLongitude();
                    showNavigationSelectionDialog(latitude, longitude);
                }
                return false;
            }
        });

        dropoffNavigate.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (data != null) {
                    double latitude = data.getJobDestinationLatitude();
                    double longitude = data.getJobDestinationLongitude();
                    showNavigationSelectionDialog(latitude, longitude);
                }
                return false;
            }
        });

        // The company can hide both contact-number rows.
        User user = UserData.getUser(requireActivity());
        if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isHideContactNumber()) {
            phone_container.setVisibility(View.GONE);
            smartContainer.setVisibility(View.GONE);
        } else {
            phone_container.setVisibility(View.VISIBLE);
            smartContainer.setVisibility(View.VISIBLE);
        }

        // Forwarding permission shows Reassign for any role, in addition to the role check above.
        if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isAllowDriverToForwardTrip())
            reassign.setVisibility(View.VISIBLE);

    }

    /**
     * Sets hasBreaks from the current time sheet. An open sheet counts, and otherwise only the
     * last break counts, when it is resting or approved and its stop time is still in the future.
     */
    private void getCurrentTimingAPIforCheckBreaks() {
        Retrofit retrofit = MyApplication.getApplication().getRetrofit();
        RequestAPIs requestAPIs = retrofit.create(RequestAPIs.class);
        Call<CheckInOutObject> call = requestAPIs.getCurrentTimingAPI("JWT " + UserData.getToken(getContext()));
        call.enqueue(new Callback<CheckInOutObject>() {
            @Override
            public void onResponse(Call<CheckInOutObject> call, Response<CheckInOutObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    CheckInOutObject checkInOutObject = response.body();

                    // For example, a last break "approved" with stop 14:00 checked at 13:45 sets
                    // hasBreaks, while one checked at 14:05 does not; a failed call leaves it
                    // false.
                    if (checkInOutObject.getStatus().equalsIgnoreCase("open")) {
                        hasBreaks = true;
                    } else {
                        // a break counts while the last one is resting or approved and has not ended yet
                        if (checkInOutObject.getBreaks() != null && checkInOutObject.getBreaks().size() > 0) {
                            if (checkInOutObject.getBreaks().get(checkInOutObject.getBreaks().size() - 1).getStatus().equalsIgnoreCase("rest") || checkInOutObject.getBreaks().get(checkInOutObject.getBreaks().size() - 1).getStatus().equalsIgnoreCase("approved")) {
                                String breakTime = checkInOutObject.getBreaks().get(checkInOutObject.getBreaks().size() - 1).getStop();
                                if (breakTime != null && !breakTime.isEmpty()) {
                                    try {
                                        Date breakDateTime = DateUtils.getDateTimeObject(breakTime).toDate();
                                        if (new DateTime().toDate().before(breakDateTime)) {
                                            hasBreaks = true;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<CheckInOutObject> call, Throwable t) {
                t.printStackTrace();
            }
        });


    }

    /**
     * Used when the company times in at "onway". A successful empty body opens the time-in screen;
     * any other response continues with startTrip.
     */
    public void getCurrentTimingAPI() {
        mProgress.setMessage(getString(R.string.loading));
        mProgress.show();

        Retrofit retrofit = MyApplication.getApplication().getRetrofit();
        RequestAPIs requestAPIs = retrofit.create(RequestAPIs.class);
        Call<CheckInOutObject> call = requestAPIs.getCurrentTimingAPI("JWT " + UserData.getToken(getContext()));
        call.enqueue(new Callback<CheckInOutObject>() {
            @Override
            public void onResponse(Call<CheckInOutObject> call, Response<CheckInOutObject> response) {
                if (response.isSuccessful() && response.body() == null) {
                    timeInAlertDialog();
                } else {
                    startTrip();
                }
                mProgress.dismiss();
            }

            @Override
            public void onFailure(Call<CheckInOutObject> call, Throwable t) {
                t.printStackTrace();
                mProgress.dismiss();
            }
        });
    }

    /**
     * Single-button notice; it cannot be dismissed by touching outside or pressing back.
     */
    private void showAlertDialog(String message) {
        android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(requireContext());
        LayoutInflater layoutInflater = requireActivity().getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.dialog_layout, null);
        builder1.setView(view);
        TextView textView = view.findViewById(R.id.message);
        textView.setText(message);
        Button btn = view.findViewById(R.id.ok_btn);
        btn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
        android.app.AlertDialog alert = builder1.create();
        alert.setCancelable(false);
        btn.setOnClickListener(v -> {
            alert.dismiss();
        });
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();
    }

    /**
     * Skips vehicle selection when the stored LAST_DATE is today and the profile is missing or
     * already has a fleet. Any other case goes to getCurrentFleet.
     */
    private void startTrip() {
        // LAST_DATE is saved when the checklist is done or today's inspection is found, and reset
        // to 0 by Skip; 0 falls on the epoch date, which never matches today.
        long lastDateTime = SharedPrefers.getLong(getActivity(), CommonKeys.LAST_DATE, 0);
        Calendar lastDate = DateUtils.getDatePart(new Date(lastDateTime));

        Calendar currentCalendarDateTime = DateUtils.getDatePart(new Date());

        DateUtils.daysBetween(lastDate.getTime(), currentCalendarDateTime.getTime());
        u = UserData.getProfileInfo(requireContext());

        if (lastDate.getTime().getTime() == currentCalendarDateTime.getTime().getTime() && (u == null || (u.isFleet() && u.getFleet() != null && !u.getFleet().isEmpty()))) {
            //generate Dialog for notes
            if (data != null && data.getCombineNotes() != null && !TextUtils.isEmpty(data.getCombineNotes())) {
                genericDialog(getString(R.string.notes), data.getCombineNotes());
            } else {
                startJob(assignId);
            }
        } else {
            getCurrentFleet();
        }
    }

    /**
     * Offers reminders 60, 45, 30 or 15 minutes before the schedule time and hands the chosen time
     * to the device clock app.
     */
    private void showAlarmActivationDialog(String message) {


        AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());

        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.dialog_set_alarm, null);
        builder1.setView(view);
        TextView messageTV = view.findViewById(R.id.message);
        TextView title = view.findViewById(R.id.title);
        RadioGroup radioGroup = view.findViewById(R.id.radioGroup);
        RadioButton radio60 = view.findViewById(R.id.radio60);
        RadioButton radio45 = view.findViewById(R.id.radio45);
        RadioButton radio30 = view.findViewById(R.id.radio30);
        RadioButton radio15 = view.findViewById(R.id.radio15);


        if (data != null) {
            //to check the difference between the Appt time and current time
            DateTime apptTime = DateUtils.convertStringDateTimeToDateTime(data.getScheduleTime());
            DateTime currentTime = new DateTime();


            // For a 10:00 schedule the options read 09:00, 09:15, 09:30 and 09:45.
            Calendar item60th = Calendar.getInstance();
            item60th.setTime(apptTime.toDate());
            item60th.add(Calendar.HOUR_OF_DAY, -1);

            Calendar item45th = Calendar.getInstance();
            item45th.setTime(apptTime.toDate());
            item45th.add(Calendar.MINUTE, -45);

            Calendar item30th = Calendar.getInstance();
            item30th.setTime(apptTime.toDate());
            item30th.add(Calendar.MINUTE, -30);

            Calendar item15th = Calendar.getInstance();
            item15th.setTime(apptTime.toDate());
            item15th.add(Calendar.MINUTE, -15);

            try {
                radio60.setText(getString(R.string.min_60_bfr) + " " + DateUtils.formatTime(new DateTime(item60th.getTime())));

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                radio45.setText(getString(R.string.min_45_bfr) + " " + DateUtils.formatTime(new DateTime(item45th.getTime())));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                radio30.setText(getString(R.string.min_30_bfr) + " " + DateUtils.formatTime(new DateTime(item30th.getTime())));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                radio15.setText(getString(R.string.min_15_bfr) + " " + DateUtils.formatTime(new DateTime(item15th.getTime())));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // More than 60 minutes left shows all four options; more than 30 shows only the 30-
            // and 15-minute options.
            if (DateUtils.greaterThanXMins(currentTime.toDate(), apptTime.toDate(), 60)) {
                radio60.setVisibility(View.VISIBLE);
                radio45.setVisibility(View.VISIBLE);
                radio30.setVisibility(View.VISIBLE);
                radio15.setVisibility(View.VISIBLE);
            } else {
                if (DateUtils.greaterThanXMins(currentTime.toDate(), apptTime.toDate(), 30)) {
                    radio60.setVisibility(View.GONE);
                    radio45.setVisibility(View.GONE);
                    radio30.setVisibility(View.VISIBLE);
                    radio15.setVisibility(View.VISIBLE);
                }
            }
        }

        Button btn_ok = view.findViewById(R.id.ok_btn);
        btn_ok.setText(getString(R.string.save));
        Button btn_cancel = view.findViewById(R.id.cancel_btn);
        btn_cancel.setText(getString(R.string.cancel));

        AlertDialog alert = builder1.create();
        alert.setCancelable(false);
        btn_cancel.setOnClickListener(v -> alert.dismiss());
        btn_ok.setOnClickListener(v -> {
            if (data != null) {
                String serviceType = data.getPriorityClient().getDisplayName();
                DateTime apptTime = DateUtils.convertStringDateTimeToDateTime(data.getScheduleTime());

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(apptTime.toDate());
                // No selected option maps to -100, which keeps the dialog open with a prompt.
                int checkedId = radioGroup.getCheckedRadioButtonId();
                switch (checkedId) {
                    case R.id.radio15:
                        calendar.add(Calendar.MINUTE, -15);
                        break;
                    case R.id.radio30:
                        calendar.add(Calendar.MINUTE, -30);
                        break;
                    case R.id.radio45:
                        calendar.add(Calendar.MINUTE, -45);
                        break;
                    case R.id.radio60:
                        calendar.add(Calendar.HOUR_OF_DAY, -1);
                        break;
                    default:
                        checkedId = -100;
                        break;
                }

                if (checkedId != -100) {

                    // Sets hour and minute only, so the clock app schedules the next occurrence of
                    // that time. The client name becomes the alarm label.
                    Intent intentAlarm = new Intent(AlarmClock.ACTION_SET_ALARM);
                    intentAlarm.putExtra(AlarmClock.EXTRA_HOUR, calendar.get(Calendar.HOUR_OF_DAY));
                    intentAlarm.putExtra(AlarmClock.EXTRA_MINUTES, calendar.get(Calendar.MINUTE));
                    intentAlarm.putExtra(AlarmClock.EXTRA_MESSAGE, serviceType);
                    // With EXTRA_SKIP_UI false, the clock app shows its own screen so the driver
                    // can confirm.
                    intentAlarm.putExtra(AlarmClock.EXTRA_SKIP_UI, false);
                    // resolveActivity checks that some app handles the alarm intent before
                    // starting it.
                    if (intentAlarm.resolveActivity(requireActivity().getPackageManager()) != null) {
                        getActivity().startActivity(intentAlarm);
                    } else {
                        Utils.showNotifier(getActivity(), getString(R.string.no_app), "WARNING");
                    }
                    alert.dismiss();
                } else {
                    Toast.makeText(requireContext(), getString(R.string.sel_op_save), Toast.LENGTH_SHORT).show();
                }


            }


        });
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);

        alert.show();
    }

    public void listAlarmtones() {
        RingtoneManager ringMgr = new RingtoneManager(getContext());
        ringMgr.setType(RingtoneManager.TYPE_ALARM);
        Cursor alarmsCursor = ringMgr.getCursor();
        while (alarmsCursor.moveToNext()) {
            String title = alarmsCursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
            Uri ringtoneURI = ringMgr.getRingtoneUri(alarmsCursor.getPosition());
            String ringURI = String.valueOf(ringtoneURI);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        WebIO.getInstance().remove("getAssignedJobs", assignsListListener);
    }

    /**
     * Starts a fresh trip list and listens for getAssignedJobs only while the screen is in front;
     * onPause removes the listener.
     */
    @Override
    public void onResume() {
        super.onResume();
        assignedTripsList = new ArrayList<>();
        WebIO.getInstance().addEvent("getAssignedJobs", assignsListListener);
    }

    /**
     * Switches the mark-ready menu icon between the grey unready and primary-tinted ready
     * drawables and keeps isReadyTrip in step. It requires markReadyMenu from onCreateOptionsMenu.
     */
    public void setTextMarkedAsReady(boolean isready) {
        if (!isready) {
            markReadyMenu.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.svg_unready_v2));
            // DrawableCompat.wrap lets setTint work on every API level the support library covers.
            Drawable drawable = DrawableCompat.wrap(markReadyMenu.getIcon());
            DrawableCompat.setTint(drawable, ContextCompat.getColor(getContext(), R.color.gray));
            markReadyMenu.setIcon(drawable);
            isReadyTrip = false;
        } else {
            markReadyMenu.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.svg_ready_v2));
            Drawable drawable = DrawableCompat.wrap(markReadyMenu.getIcon());
            DrawableCompat.setTint(drawable, ContextCompat.getColor(getContext(), R.color.colorPrimary));
            markReadyMenu.setIcon(drawable);
            isReadyTrip = true;

        }
    }

    /**
     * Sends a time change with updatedAssignedTrip. isSmartAlert true sends only appointmentTime
     * and sets aptTimeChange; false sends both times. The reply goes to updateTimeListener.
     */
    private void emitUpdateAssignTime(boolean isSmartAlert) {
        if (Utils.isInternetAvailable(getContext())) {
            isTimeChange = true;
            this.mProgress.show();

            try {
                JSONObject requestObject = new JSONObject();
                if (isSmartAlert) {
                    requestObject.put("appointmentTime", aptUpdatedDateTime);
                    aptTimeChange = true;
                } else {
                    requestObject.put("scheduleTime", updatedDateTime);
                    requestObject.put("appointmentTime", aptUpdatedDateTime);
                }
                requestObject.put("assignId", assignId);
                if (!WebIO.getInstance().emit("updateAssignedTrip", requestObject)) {
                    Utils.showError(getView(), getString(R.string.error_occured));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Utils.dissmissdialog();
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } else {
            Utils.showError(getView(), getString(R.string.internet_not_enabled));
        }
    }

    /**
     * Unbinds the views, stops EventBus delivery and dismisses any progress so nothing touches a
     * destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        Utils.dissmissdialog(); //Dismissing Progress Dialog
        if (mProgress != null) {
            mProgress.dismiss();
        }
    }

    /**
     * One handler for the bound clickable views; it dispatches on the view id.
     */
    @OnClick({2131429166, 2131429168, 2131429957, 2131429959, 2131428211, 2131428189, 2131431315, 2131428762,
            2131430210, 2131428722, 2131428594, 2131430992, 2131430996, 2131430203, 2131428690, 2131430149, 2131430730,
            2131430008, 2131428022, 2131428526, 2131429568, 2131430452, 2131428761, 2131428824, 2131429026, 2131431313,
            2131427632})
    public void onViewClicked(View view) {

        // Every action reads the trip, so all taps are ignored until setData has run.
        if (data == null)
            return;
        switch (view.getId()) {

            case R.id.associateImage:
                if (data != null && data.getAssociateImage() != null && !data.getAssociateImage().isEmpty()) {
                    showImageViewerDialogNew(data.getAssociateImage());
                }

                break;
            // With forced accept, or when the button reads Reject, the drop/forward dialog opens;
            // when it reads Cancel, the reason dialog opens.
            case R.id.cancel:
                if (forcedAcceptTrips) {
                    showTripDropFwdDialog();
                    return;
                }
                if (cancel.getText().toString().equalsIgnoreCase(getString(R.string.cancel))) {
                    showCancelDialog();
                } else {
                    showTripDropFwdDialog();
                }

                break;
            // Only dispatchers, super drivers, or drivers whose company allows forwarding may
            // reassign; everyone else gets the no-permission alert.
            case R.id.reassign:

                u = UserData.getProfileInfo(requireContext());

                if (u != null && u.getProfileRole() != null && (u.getProfileRole().equalsIgnoreCase("dispatcher") || u.getProfileRole().equalsIgnoreCase("superdriver"))) {
                    // dispatchers and super drivers may always reassign
                } else {
                    if (u == null || u.getDriverCompany() == null || !u.getDriverCompany().isAllowDriverToForwardTrip()) {
                        showAlert(getString(R.string.no_perm));
                        return;
                    }
                }

                // Copies cell, contact and display name into a client object for the driver list
                // screen; a trip without a client sends an empty one.
                AssignListItems.AssignsJob.PriorityClient assignTripClient = new AssignListItems.AssignsJob.PriorityClient();
                if (data.getPriorityClient() != null) {
                    assignTripClient.setCellNumber(data.getPriorityClient().getCellPhone());
                    assignTripClient.setContactNumber(data.getPriorityClient().getContactNumber());
                    assignTripClient.setDisplayName(data.getPriorityClient().getDisplayName());
                }

                ActivityUtils.startAssignDriverListActivityResult(this,
                        data.getId(),
                        data.getJobType(), true, false, false,
                        data.getJobOriginLatitude(),
                        data.getJobOriginLongitude(),
                        data.getPreSpecialRate(),
                        data.getSpecialRate(),
                        false,
                        data.getServiceArea(),
                        data.getFundingSource(),
                        data.getSpaceType(), data.getScheduleTime(), data.getMilage(),
                        data.getJobOriginAddress(),
                        data.getJobDestinationLatitude(),
                        data.getJobDestinationLongitude(),
                        data.getJobDestinationAddress(),
                        data.getAppointmentTime(),
                        data.getJobOriginLatitude(),
                        data.getJobOriginLongitude(),
                        assignTripClient,
                        new AssignListItems.AssignsJob());
                break;

            // The ETA result arrives in etaListener.
            case R.id.get_eta:
                emitTripETA();
                break;

            // Main action. It requires GPS granted and on, and then either accepts the trip or
            // runs the start checks.
            case R.id.okay:
                if (Utils.isGPSGrantedAndEnabled(requireContext())) {
                    // From 20:00 a will-call trip may start only when it is marked ready; at 21:15
                    // with the trip not ready, isReady becomes false and the cal_dis alert is
                    // shown.
                    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    boolean isReady = true;
                    if (hour >= 20 && data != null) {

                        try {
                            String scheduleTime = DateUtils.standardFormat(data.getScheduleTime());
                            if (scheduleTime.contains(Application_Constants.willCall2359) ||
                                    scheduleTime.contains(Application_Constants.willCall23_59) ||
                                    scheduleTime.contains(Application_Constants.willCall1159PM) ||
                                    scheduleTime.contains(Application_Constants.willCall1159pm) ||
                                    scheduleTime.contains(Application_Constants.willCall1159Pm)) {
                                isReady = data.isReadyForPickup();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    boolean isToday = true;
                    // option passed to the alert dialog: 0 another trip, 1 dispatcher tomorrow trip, 2 driver tomorrow trip
                    int alertOption = 2;
                    String alertMsg = getString(R.string.hv_another_trip);

                    // An empty list, or none loaded yet, keeps isToday true and option 0.
                    if (assignedTripsList != null && assignedTripsList.size() > 0) {

                        DateTime currentDate = new DateTime();

                        Date today = currentDate.toDate();
                        // When this trip is first in the sorted list, a schedule on a later day
                        // clears isToday. A dispatcher then gets option 1 (can still start) and a
                        // driver option 2 (OK only).
                        if (data != null && data.getId().equals(assignedTripsList.get(0).getId())) {

                            DateTime tripDate = DateUtils.convertStringDateTimeToDateTime(data.getScheduleTime());
                            Date startupTime = tripDate.toDate();


                            if (u != null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
                                if (DateUtils.daysBetween(today, startupTime) > 0) {
                                    isToday = false;
                                    alertOption = 1;
                                    alertMsg = getString(R.string.starting_tomorrow_trip);
                                } else {
                                    alertOption = 0;
                                    alertMsg = getString(R.string.hv_another_trip);
                                }
                            } else {
                                if (DateUtils.daysBetween(today, startupTime) > 0) {
                                    isToday = false;
                                    alertMsg = getString(R.string.hv_tomorrow_trip);
                                } else {
                                    alertOption = 0;
                                    alertMsg = getString(R.string.hv_another_trip);
                                }
                            }


                        } else {

                            DateTime tripDate = DateUtils.convertStringDateTimeToDateTime(data.getScheduleTime());
                            Date startupTime = DateUtils.getDatePart(tripDate.toDate()).getTime();

                            isToday = startupTime.before(DateUtils.getDatePart(today).getTime());
                            if (u != null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
                                if (DateUtils.daysBetween(today, tripDate.toDate()) > 0) {
                                    alertMsg = getString(R.string.starting_tomorrow_trip);
                                    alertOption = 1;
                                } else {
                                    alertMsg = getString(R.string.hv_another_trip);
                                    alertOption = 0;
                                }
                            } else {
                                if (DateUtils.daysBetween(today, tripDate.toDate()) > 0) {
                                    alertMsg = getString(R.string.hv_tomorrow_trip);
                                } else {
                                    alertMsg = getString(R.string.hv_another_trip);
                                    alertOption = 0;
                                }
                            }
                        }
                    } else {
                        alertOption = 0;
                    }

                    // Forced-accept path: never accepts, it goes straight to the start checks and
                    // returns.
                    if (forcedAcceptTrips) {
                        if (Utils.isInternetAvailable(getActivity())) {
                            // A running break or open time sheet stops the start with the punch-in
                            // message.
                            if (hasBreaks) {
                                showAlertDialog(getString(R.string.punch_in_msg));
                            } else {
                                if (isToday) {
                                    if (isReady) {
                                        u = UserData.getProfileInfo(requireContext());

                                        // A company timing in at "onway" must pass
                                        // getCurrentTimingAPI first; otherwise the same-day
                                        // vehicle check from startTrip runs inline.
                                        if (u == null || u.getDriverCompany() == null || !u.getDriverCompany().isTime()
                                                || !u.getDriverCompany().getTimeinAt().equalsIgnoreCase("onway")) {

                                            long last_date = SharedPrefers.getLong(getActivity(), CommonKeys.LAST_DATE, 0L);
                                            Date ld = DateUtils.getDatePart(new Date(last_date)).getTime();
                                            Date today_date = DateUtils.getDatePart(new Date()).getTime();
                                            DateUtils.daysBetween(ld, today_date);

                                            u = UserData.getProfileInfo(requireContext());

                                            if (ld.getTime() == today_date.getTime() && (u == null || (u.isFleet() && u.getFleet() != null && !u.getFleet().isEmpty()))) {
                                                if (data.getCombineNotes() != null && !TextUtils.isEmpty(data.getCombineNotes())) {
                                                    genericDialog(getString(R.string.notes), data.getCombineNotes());

                                                } else {
                                                    startJob(assignId);
                                                }
                                            } else {

                                                getCurrentFleet();
                                            }
                                        } else {
                                            getCurrentTimingAPI();
                                        }
                                    } else {
                                        showAlertDialog(getString(R.string.alert), getString(R.string.cal_dis));
                                    }
                                } else {
                                    // A trip not for today shows the option dialog, where Start
                                    // reruns these checks.
                                    showAlertDialogWithOptions(getString(R.string.alert), alertMsg, alertOption);
                                }

                            }
                        } else {
                            Utils.showError(getView(), getString(R.string.unable_to_complete_transaction));
                        }

                        return;
                    }

                    // Lists are refreshed before the action so other screens show the change
                    // promptly.
                    if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                        EventBus.getDefault().post(new RefreshAssignList(true));
                    }

                    if (EventBus.getDefault().hasSubscriberForEvent(RefreshDriverTodayManifest.class)) {
                        EventBus.getDefault().post(new RefreshDriverTodayManifest());
                    }

                    // An offered trip (button reads Accept) is accepted through updateAssignList.
                    // isFromCancel is cleared so the reply is not read as a cancel.
                    if (okay.getText().toString().equalsIgnoreCase(getString(R.string.accept))) {
                        isFromCancel = false;
                        updateAssignList(assignId, "", "accepted");
                    } else {


                        if (Utils.isInternetAvailable(getActivity())) {
                            if (hasBreaks) {
                                showAlertDialog(getString(R.string.punch_in_msg));
                            } else {
                                if (isToday) {
                                    if (isReady) {
                                        u = UserData.getProfileInfo(requireContext());

                                        if (u == null || u.getDriverCompany() == null || !u.getDriverCompany().isTime()
                                                || !u.getDriverCompany().getTimeinAt().equalsIgnoreCase("onway")) {

                                            long last_date = SharedPrefers.getLong(getActivity(), CommonKeys.LAST_DATE, 0L);
                                            Date ld = DateUtils.getDatePart(new Date(last_date)).getTime();
                                            Date today_date = DateUtils.getDatePart(new Date()).getTime();
                                            DateUtils.daysBetween(ld, today_date);

                                            u = UserData.getProfileInfo(requireContext());

                                            if (ld.getTime() == today_date.getTime() && (u == null || (u.isFleet() && u.getFleet() != null && !u.getFleet().isEmpty()))) {
                                                if (data.getCombineNotes() != null && !TextUtils.isEmpty(data.getCombineNotes())) {
                                                    genericDialog(getString(R.string.notes), data.getCombineNotes());

                                                } else {
                                                    startJob(assignId);
                                                }
                                            } else {

                                                getCurrentFleet();
                                            }
                                        } else {
                                            getCurrentTimingAPI();
                                        }
                                    } else {
                                        showAlertDialog(getString(R.string.alert), getString(R.string.cal_dis));
                                    }
                                } else {
                                    showAlertDialogWithOptions(getString(R.string.alert), alertMsg, alertOption);
                                }

                            }
                        } else {
                            Utils.showError(getView(), getString(R.string.unable_to_complete_transaction));
                        }
                    }
                } else {
                    Utils.showGPSRestrictionsDialog(requireActivity());
                }
                break;

            // Appointment card: opens the picker only in edit mode, starting at the trip's
            // appointment, or at now when the label is empty.
            case R.id.time_card_5:

                if (isEditMode) {
                    if (TextUtils.isEmpty(appointmentTime.getText().toString())) {
                        new SlideDateTimePicker.Builder(getChildFragmentManager())
                                .setListener(aptListener)
                                .setInitialDate(new Date())
                                .setIs24HourTime(true)
                                .setIsShowTimePicker(true)
                                .setTheme(SlideDateTimePicker.HOLO_LIGHT)
                                .build()
                                .show();
                        return;
                    }

                    DateTime dt5 = DateUtils.convertStringDateTimeToDateTime(data.getAppointmentTime());

                    new SlideDateTimePicker.Builder(getChildFragmentManager())
                            .setListener(aptListener)
                            .setInitialDate(dt5.toDate())
                            .setIs24HourTime(true)
                            .setIsShowTimePicker(true)
                            .setTheme(SlideDateTimePicker.HOLO_LIGHT)
                            .build()
                            .show();
                }
                break;
            // Pickup-time card: same as above with the schedule time; the chosen value goes
            // through listener and also moves the appointment.
            case R.id.time_card:
                if (isEditMode) {

                    if (TextUtils.isEmpty(date.getText().toString())) {
                        new SlideDateTimePicker.Builder(getChildFragmentManager())
                                .setListener(listener)
                                .setInitialDate(new Date())
                                .setIs24HourTime(true)
                                .setIsShowTimePicker(true)
                                .setTheme(SlideDateTimePicker.HOLO_LIGHT)
                                .build()
                                .show();
                        return;
                    }
                    DateTime dt = DateUtils.convertStringDateTimeToDateTime(data.getScheduleTime());

                    new SlideDateTimePicker.Builder(getChildFragmentManager())
                            .setListener(listener)
                            .setInitialDate(dt.toDate())
                            .setIs24HourTime(true)
                            .setIsShowTimePicker(true)
                            .setTheme(SlideDateTimePicker.HOLO_LIGHT)
                            .build()
                            .show();
                }
                break;
            // Clears only the field; nothing is sent until update_btn.
            case R.id.clear_btn:
                companyNotesET.setText("");
                break;
            // Sends the company notes; updateTimeListener confirms and closes the panel.
            case R.id.update_btn:
                emitUpdateCompanyNotes(companyNotesET.getText().toString());
                break;
            // Opens the company-notes panel and hides both menu items until disableEditNotes shows
            // them again.
            case R.id.edit_note:
                ((AssignTripDetailActivity) getActivity()).setTopTitle(getActivity().getResources().getString(R.string.company_notes));
                markReadyMenu.setVisible(false);
                editMenu.setVisible(false);
                editNotesLayout.setVisibility(View.VISIBLE);
                break;
            // Details tab. The action buttons appear only when the logged-in user is the trip's
            // driver.
            case R.id.detals:
                detals.setSelected(true);
                mapBtn.setSelected(false);
                scrollView.setVisibility(View.VISIBLE);
                mapView.setVisibility(View.GONE);

                if (u != null && u.getId() != null && data != null && data.getDriver() != null && u.getId().equals(data.getDriver().getId())) {
                    buttonLayout.setVisibility(View.VISIBLE);
                } else {
                    buttonLayout.setVisibility(View.GONE);
                }

                break;
            // Map tab. It hides the actions and builds the route on the first visit only.
            case R.id.map_btn:
                detals.setSelected(false);
                mapBtn.setSelected(true);
                scrollView.setVisibility(View.GONE);
                mapView.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.GONE);
                if (!isRouteDraw) {
                    createRoute(data);
                }
                break;

            case R.id.close_edit_btn:
                if (data != null && data.isBreakTrip()) {

                    ((AssignTripDetailActivity) getActivity()).setTopTitle(getActivity().getResources().getString(R.string.break_details));
                } else {
                    ((AssignTripDetailActivity) getActivity()).setTopTitle(getActivity().getResources().getString(R.string.job_details));
                }
                editNotesLayout.setVisibility(View.GONE);
                break;

            case R.id.update_associate_image:
                // stop the running surveillance camera so the associate image can use the camera
                if (Settings.canDrawOverlays(requireContext())) {
                    if ((ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                            && (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
                            && (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                        if (MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                            MyApplication.getApplication().stopCamera = true;
                            Intent stopCamIntent = new Intent(requireContext(), CameraViewService.class);
                            stopCamIntent.putExtra("surveillance_actions", 5432);
                            requireActivity().startForegroundService(stopCamIntent);
                        }
                    }
                }
                // The associate image screen gets the trip id; its result returns through
                // associateImageResultLauncher.
                Intent intent = new Intent(requireActivity(), TakeAssociateImage.class);
                intent.putExtra("jobID", assignId);
                associateImageResultLauncher.launch(intent);
                break;
            // Marks a deliberate save before leaving edit mode, so disableEditMode may send the
            // edits.
            case R.id.done:

                isDonePressed = true;
                disableEditMode();
                break;
            // These two copy the full address to the clipboard.
            case R.id.pickup_navigate:
                if (data != null) {
                    Utils.setClipboard(requireContext(), data.getJobOriginAddress());
                }
                break;
            case R.id.dropoff_navigate:
                if (data != null) {
                    Utils.setClipboard(requireContext(), data.getJobDestinationAddress());
                }
                break;

            // The drop-off icon navigates to the destination and the pickup icon to the origin.
            case R.id.im2:
                if (data != null) {
                    showNavigationSelectionDialog(data.getJobDestinationLatitude(), data.getJobDestinationLongitude());
                }
                break;
            case R.id.im1:
                if (data != null) {
                    showNavigationSelectionDialog(data.getJobOriginLatitude(), data.getJobOriginLongitude());
                }
                break;
            // In edit mode the map picker opens at the current end; onActivityResult handles the
            // picked location.
            case R.id.drop_edit_card:
                if (isEditMode) {
                    ActivityUtils.startPickLocation(AssignTripDetailFragment.this,
                            getString(R.string.set_drop_off_location),
                            LocationUtils.getTargetLocation(data.getJobDestinationLatitude(),
                                    data.getJobDestinationLongitude(),
                                    data.getJobDestinationAddress()),
                            true);
                }
                break;
            case R.id.pickup_card:
                if (isEditMode) {
                    ActivityUtils.startPickLocation(AssignTripDetailFragment.this,
                            getString(R.string.set_pickup_loaction),
                            LocationUtils.getTargetLocation(data.getJobOriginLatitude(),
                                    data.getJobOriginLongitude(),
                                    data.getJobOriginAddress()),
                            false);
                }
                break;
            // Both notify buttons ask for confirmation before the SMS is sent.
            case R.id.notify2:
            case R.id.notify1:
                confirmToNotifyDialog();
                break;
            // Copies the shown smart-phone number and then places the call.
            case R.id.smart_container:
                Utils.setClipboard(getContext(), smartPhone.getText().toString());
                Utils.call(getContext(), smartPhone.getText().toString());
                break;
            // Calls the client's contact number only when one is present.
            case R.id.phone_container:
                if (data.getPriorityClient().getContactNumber() != null && !TextUtils.isEmpty(data.getPriorityClient().getContactNumber())) {
                    Utils.setClipboard(getContext(), data.getPriorityClient().getContactNumber());
                    Utils.call(getContext(), data.getPriorityClient().getContactNumber());
                }
                break;
        }
    }

    /**
     * Opens the associate image full-screen in a cancelable dialog on the activity's fragment
     * manager.
     */
    public void showImageViewerDialogNew(String imageUrl) {
        FragmentManager fm = requireActivity().getSupportFragmentManager();
        DocumentImagePreViewDialog imageViewerDialog = DocumentImagePreViewDialog.newInstance(requireActivity(), imageUrl, "Associate Image");
        imageViewerDialog.setCancelable(true);
        imageViewerDialog.show(fm, "image_dialog");
    }


    /**
     * Confirms a start that the okay handler did not allow directly. Option 2 shows only an OK
     * button; options 0 and 1 add Start, which reruns the start checks.
     */
    private void showAlertDialogWithOptions(String s, String msg, int openPanelIntent) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.end_trip_dialog_layout, null);
        dialog.setView(dialogLayout);
        TextView message = dialogLayout.findViewById(R.id.message);
        TextView tvTitle = dialogLayout.findViewById(R.id.title);
        tvTitle.setText(s);
        message.setText(msg);
        Button OkBtn = (Button) dialogLayout.findViewById(R.id.ok_btn);
        Button CancelBtn = (Button) dialogLayout.findViewById(R.id.cancel_btn);

        CancelBtn.setText(getString(R.string.close));
        OkBtn.setText(getString(R.string.start));
        OkBtn.setBackgroundResource(R.drawable.button_pressed);
        CancelBtn.setBackgroundResource(R.drawable.button_pressed_black);
        if (openPanelIntent == 2) {
            CancelBtn.setText(getString(R.string.ok));
            CancelBtn.setBackgroundResource(R.drawable.button_pressed);
            OkBtn.setVisibility(View.GONE);
        }


        final AlertDialog alertDialog = dialog.create();
        CancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        // Start repeats the okay handler's checks. The vehicle test here is the negation of
        // startTrip's, so both send the driver to vehicle selection in the same cases.
        OkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                // Late-evening will-call trips may only start once they are ready for pickup
                boolean canPickUp = true;
                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 20 && data != null) {
                    try {
                        String standardDate = DateUtils.standardFormat(data.getScheduleTime());
                        if (standardDate.contains(Application_Constants.willCall2359)
                                || standardDate.contains(Application_Constants.willCall23_59)
                                || standardDate.contains(Application_Constants.willCall1159PM)
                                || standardDate.contains(Application_Constants.willCall1159pm)
                                || standardDate.contains(Application_Constants.willCall1159Pm)
                        ) {
                            canPickUp = data.isReadyForPickup();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // The forced path skips the accept step, as in the okay handler.
                if (forcedAcceptTrips) {
                    if (Utils.isInternetAvailable(getActivity())) {
                        if (canPickUp) {
                            u = UserData.getProfileInfo(requireContext());
                            // A company timing in at "onway" is checked through
                            // getCurrentTimingAPI before any vehicle check.
                            if (u != null && u.getDriverCompany() != null && u.getDriverCompany().isTime() && u.getDriverCompany().getTimeinAt().equalsIgnoreCase("onway")) {
                                getCurrentTimingAPI();

                            } else {
                                long lastDate = SharedPrefers.getLong(getActivity(), CommonKeys.LAST_DATE, 0L);

                                Date last = DateUtils.getDatePart(new Date(lastDate)).getTime();
                                Date today = DateUtils.getDatePart(new Date()).getTime();

                                DateUtils.daysBetween(last, today);

                                u = UserData.getProfileInfo(requireContext());
                                if (last.getTime() != today.getTime() || (u != null && !(u.isFleet() && u.getFleet() != null && !u.getFleet().isEmpty()))
                                ) {
                                    getCurrentFleet();

                                } else {

                                    if (data.getCombineNotes() != null && !TextUtils.isEmpty(data.getCombineNotes())) {
                                        genericDialog(getString(R.string.notes), data.getCombineNotes());
                                    } else {
                                        startJob(assignId);
                                    }
                                }
                            }
                        } else {
                            showAlertDialog(getString(R.string.alert), getString(R.string.cal_dis));

                        }
                    } else {
                        Utils.showError(getView(), getString(R.string.unable_to_complete_transaction));
                    }
                } else {
                    // Non-forced path: an Accept label accepts; otherwise the same start checks
                    // run.
                    if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                        EventBus.getDefault().post(new RefreshAssignList(true));
                    }
                    if (EventBus.getDefault().hasSubscriberForEvent(RefreshDriverTodayManifest.class)) {
                        EventBus.getDefault().post(new RefreshDriverTodayManifest());
                    }
                    if (okay.getText().toString().equalsIgnoreCase(getString(R.string.accept))) {
                        isFromCancel = false;


                        updateAssignList(assignId, "", "accepted");
                    } else {
                        if (Utils.isInternetAvailable(getActivity())) {
                            if (canPickUp) {
                                u = UserData.getProfileInfo(requireContext());
                                if (u != null && u.getDriverCompany() != null && u.getDriverCompany().isTime() && u.getDriverCompany().getTimeinAt().equalsIgnoreCase("onway")) {

                                    getCurrentTimingAPI();

                                } else {
                                    long lastDate = SharedPrefers.getLong(getActivity(), CommonKeys.LAST_DATE, 0L);

                                    Date last = DateUtils.getDatePart(new Date(lastDate)).getTime();
                                    Date today = DateUtils.getDatePart(new Date()).getTime();

                                    DateUtils.daysBetween(last, today);

                                    u = UserData.getProfileInfo(requireContext());
                                    if (last.getTime() != today.getTime() || (u != null && !(u.isFleet() && u.getFleet() != null && !u.getFleet().isEmpty()))
                                    ) {
                                        getCurrentFleet();

                                    } else {
                                        if (data.getCombineNotes() != null && !TextUtils.isEmpty(data.getCombineNotes())) {
                                            genericDialog(getString(R.string.notes), data.getCombineNotes());
                                        } else {
                                            startJob(assignId);
                                        }
                                    }
                                }

                            } else {
                                showAlertDialog(getString(R.string.alert), getString(R.string.cal_dis));

                            }
                        } else {
                            Utils.showError(getView(), getString(R.string.unable_to_complete_transaction));
                        }
                    }
                }


            }
        });

        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();

    }


    /**
     * Opens the coordinates in the navigation app saved in settings, building that app's own URI.
     * With no preference saved, a dialog offers to open the navigation settings screen.
     */
    private void showNavigationSelectionDialog(double lat, double lng) {
        String navigationApp = SharedPrefers.getString(requireContext(), CommonKeys.PREF_DEFAULT_NAVIGATION_APP, "");
        // A saved name matching none of the cases opens nothing and still returns.
        if (navigationApp != null && !navigationApp.isEmpty()) {
            String uri = null;
            Intent navigationIntentUri = null;

            switch (navigationApp) {
                case "Google Maps":
                    // For lat 40.1 and lng -73.2 this gives
                    // "google.navigation:q=40.1,-73.2&mode=d", driving mode.
                    uri = "google.navigation:q=" + lat + "," + lng + "&mode=d";
                    navigationIntentUri = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    navigationIntentUri.setPackage("com.google.android.apps.maps");
                    if (getActivity() != null) {
                        getActivity().startActivity(navigationIntentUri);
                    }
                    break;
                case "TomTom GO":
                    uri = "google.navigation:q=" + lat + "," + lng + "&mode=d";
                    navigationIntentUri = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    navigationIntentUri.setPackage("com.tomtom.gplay.navapp");
                    if (getActivity() != null) {
                        getActivity().startActivity(navigationIntentUri);
                    }
                    break;
                case "Waze":
                    uri = "waze://?ll=" + lat + "," + lng + "&navigate=yes";
                    navigationIntentUri = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    if (getActivity() != null) {
                        getActivity().startActivity(navigationIntentUri);
                    }
                    break;
                case "Sygic":
                    // This scheme takes longitude before latitude, separated by "|".
                    uri = "com.sygic.aura://coordinate|" + lng + "|" + lat + "|show";
                    navigationIntentUri = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    if (getActivity() != null) {
                        getActivity().startActivity(navigationIntentUri);
                    }
                    break;
            }
            return;
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_layout, null);
        dialog.setView(dialogLayout);
        TextView message = dialogLayout.findViewById(R.id.message);
        TextView tvTitle = dialogLayout.findViewById(R.id.title);
        tvTitle.setText(getString(R.string.navi));
        message.setText(getString(R.string.def_navi));
        Button btn = (Button) dialogLayout.findViewById(R.id.ok_btn);
        btn.setText(getString(R.string.st_nw));

        final AlertDialog alertDialog = dialog.create();
        // Opens the app settings on the navigation section, named by the KEY_FRAGMENT_TAG extra.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Intent intent = new Intent(requireActivity(), AppSettingsOptionsActivity.class);
                intent.putExtra("KEY_SCREEN_TITLE", getString(R.string.navi));
                intent.putExtra("KEY_FRAGMENT_TAG", "NAVIGATION");
                requireActivity().startActivity(intent);
            }
        });

        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }


    @Override
    public void onCancelButtonClick(DialogFragment dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Navigation-dialog choice; the start is wrapped so a failure is shown as an error rather than
     * thrown.
     */
    @Override
    public void onGMapClick(DialogFragment dialog, View v, double lat, double lng) {
        dialog.dismiss();

        try {

            String uri = "google.navigation:q=" + lat + "," + lng + "&mode=d";
            Intent navigationIntentUri = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            navigationIntentUri.setPackage("com.google.android.apps.maps");
            requireActivity().startActivity(navigationIntentUri);
        } catch (Exception e) {
            Utils.showError(getView(), e.getMessage());
        }


    }

    @Override
    public void onSygicClick(DialogFragment dialog, View v, double lat, double lng) {
        dialog.dismiss();
        String uri = "com.sygic.aura://coordinate" + "|" + lng + "|" + lat + "|show";
        Intent navigationIntentUri = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        requireActivity().startActivity(navigationIntentUri);
    }

    @Override
    public void onWazeClick(DialogFragment dialog, View v, double lat, double lng) {
        dialog.dismiss();
        String uri = "waze://?ll=" + lat + "," + lng + "&navigate=yes";
        Intent navigationIntentUri = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        requireActivity().startActivity(navigationIntentUri);
    }

    /**
     * Shown when the driver has no current fleet; it cannot be dismissed without a choice.
     */
    public void showTodaysVehicleDialog(Activity activity) {
        if (activity != null) {
            TodaysVehicleDialog todaysVehicleDialog = TodaysVehicleDialog.newInstance(this, activity);
            todaysVehicleDialog.setCancelable(false);
            todaysVehicleDialog.show(activity.getFragmentManager(), "vehicle_dialog");
        }
    }


    /**
     * True when the company requires the checklist odometer; the profile is reloaded first.
     */
    private boolean dayEndOdometerRequired() {
        u = UserData.getProfileInfo(requireContext());
        return u != null && u.getDriverCompany() != null
                && u.getDriverCompany().isCheckListOdometer();
    }

    /**
     * Checks whether today's inspection already exists for this fleet. If so, LAST_DATE is saved
     * and the start continues; otherwise, or on failure, the checklist opens.
     */
    private void getCurrentDayOdometerStatus(final Fleet2 fleet) {
        Utils.showDialogs2(getContext());
        MyApplication.getApplication().getRetrofit()
                .create(RequestAPIs.class)
                .getCurrentDailyInspection("JWT " + UserData.getToken(requireContext()), fleet.get_id()).enqueue(new Callback<DailyInspectionObject>() {
            @Override
            public void onResponse(Call<DailyInspectionObject> call, Response<DailyInspectionObject> response) {
                DailyInspectionObject indexResponse = response.body();
                Utils.dissmissdialog();
                // The inspection counts only when its fleet id matches this fleet, ignoring case.
                if (response.isSuccessful() && indexResponse != null && fleet != null && indexResponse.getFleet().equalsIgnoreCase(fleet.get_id())) {
                    SharedPrefers.saveLong(getActivity(), CommonKeys.LAST_DATE, new Date().getTime());
                    if (data.getCombineNotes() != null && !TextUtils.isEmpty(data.getCombineNotes())) {
                        genericDialog(getString(R.string.notes), data.getCombineNotes());
                    } else {
                        startJob(assignId);
                    }
                } else {
                    getDailyChecklist(fleet);
                }
                Utils.dissmissdialog();
            }

            @Override
            public void onFailure(Call<DailyInspectionObject> call, Throwable t) {
                Utils.dissmissdialog();
                t.printStackTrace();
                getDailyChecklist(fleet);
            }
        });

    }





    /**
     * Opens the checklist with no preselected ids.
     */
    private void getDailyChecklist(Fleet2 fleet2) {
        showDailyChecklistNow(fleet2, new ArrayList<String>());
    }

    private void showDailyChecklistNow(Fleet2 fleet2, List<String> checkListIds) {
        TripChecklistDialog tripChecklistDialog = TripChecklistDialog.newInstance(
                this,
                getActivity(),
                getString(R.string.dly_veh),
                getString(R.string.ch_lst),
                fleet2
        );
        tripChecklistDialog.setCancelable(false);
        tripChecklistDialog.show(getFragmentManager(), "checklist_dialog");


    }

    /**
     * Called after the fleet is saved; it checks for today's inspection before showing the
     * checklist.
     */
    public void showTripChecklistDialog(Fleet2 fleet2) {
        getCurrentDayOdometerStatus(fleet2);
    }

    /**
     * Completing the checklist saves today as LAST_DATE so later starts that day skip vehicle
     * selection, then shows the notes or starts the trip.
     */
    @Override
    public void onTripChecklistDialogDoneButtonClick(DialogFragment dialog) {
        dialog.dismiss();
        SharedPrefers.saveLong(getActivity(), CommonKeys.LAST_DATE, new Date().getTime());
        if (data.getCombineNotes() != null && !TextUtils.isEmpty(data.getCombineNotes())) {
            genericDialog(getString(R.string.notes), data.getCombineNotes());
        } else {
            startJob(assignId);
        }
    }


    /**
     * Skip resets LAST_DATE to 0, so the next start asks for a vehicle again.
     */
    @Override
    public void onSkipButtonClick(android.app.DialogFragment dialog, Activity activity, View v) {
        dialog.dismiss();
        SharedPrefers.saveLong(getActivity(), CommonKeys.LAST_DATE, 0L);
    }

    @Override
    public void onChangeButtonClick(android.app.DialogFragment dialog, Activity activity, View v) {
        // The decoder result comes back under REQUEST_CODE. The vehicle dialog is dismissed
        // after launching.
        startActivityForResult(new Intent(getContext(), DecoderActivity.class), REQUEST_CODE);
        dialog.dismiss();
    }

    /**
     * Offers the driver's current fleet, passed under "data", for confirmation; this dialog can be
     * dismissed.
     */
    public void showTodaysVehicleDialogTwo(Activity activity, Fleet fleet) {
        TodaysVehicleDialogTwo todaysVehicleDialogTwo = TodaysVehicleDialogTwo.newInstance(this, activity);
        todaysVehicleDialogTwo.setCancelable(true);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", fleet);
        todaysVehicleDialogTwo.setArguments(bundle);
        if (activity != null) {
            todaysVehicleDialogTwo.show(activity.getFragmentManager(), "vehicle_dialog_two");
        }
    }

    /**
     * Keeps the fleet id and odometer for the steps that follow. With showDayStartOdometer,
     * checklist-odometer companies check today's inspection and others go straight to the reading
     * screen; otherwise the fleet is requested at once.
     */
    @Override
    public void onStartButtonClick(android.app.DialogFragment dialog, Activity activity, View v, Fleet fleet) {
        dialog.dismiss();
        barCode = fleet.get_id();
        realOdometer = fleet.getRealOdometer();

        if (showDayStartOdometer) {
            if (dayEndOdometerRequired()) {
                getCurrentDayOdometerStatus(fleet);
            } else {
                // These extras and request code 176 match the ones in
                // getCurrentDayOdometerStatus. Keep both in step.
                Intent intent = new Intent(requireActivity(), ODOMeterReadingActivity.class);
                intent.putExtra("tag", "NEW");
                intent.putExtra("bool", false);
                intent.putExtra("qr_code", barCode);
                intent.putExtra("real_odometer", realOdometer);
                intent.putExtra("from_enroute", false);
                startActivityForResult(intent, 176);
                Utils.print("barcode: " + barCode);
            }
        } else {
            requestSelectedFleets(barCode, String.valueOf(realOdometer));
        }

    }

    /**
     * Reads barCode and realOdometer from the fields, so callers set them first. An existing
     * inspection requests the fleet directly; a missing inspection or a failure opens the odometer
     * screen.
     */
    private void getCurrentDayOdometerStatus(final Fleet fleet) {
        Utils.showDialogs2(getContext());
        MyApplication.getApplication().getRetrofit()
                .create(RequestAPIs.class)
                .getCurrentDailyInspection("JWT " + UserData.getToken(requireContext()), fleet.get_id()).enqueue(new Callback<DailyInspectionObject>() {
            @Override
            public void onResponse(Call<DailyInspectionObject> call, Response<DailyInspectionObject> response) {
                DailyInspectionObject indexResponse = response.body();
                Utils.dissmissdialog();
                if (response.isSuccessful() && indexResponse != null && fleet != null && indexResponse.getFleet().equalsIgnoreCase(fleet.get_id())) {
                    requestSelectedFleets(barCode, String.valueOf(realOdometer));
                } else {
                    Intent intent = new Intent(requireActivity(), ODOMeterReadingActivity.class);
                    intent.putExtra("tag", "NEW");
                    intent.putExtra("bool", false);
                    intent.putExtra("qr_code", barCode);
                    intent.putExtra("real_odometer", realOdometer);
                    intent.putExtra("from_enroute", false);
                    startActivityForResult(intent, 176);
                    Utils.print("barcode: " + barCode);
                }
                Utils.dissmissdialog();
            }

            @Override
            public void onFailure(Call<DailyInspectionObject> call, Throwable t) {
                Utils.dissmissdialog();
                t.printStackTrace();
                Intent intent = new Intent(requireActivity(), ODOMeterReadingActivity.class);
                intent.putExtra("tag", "NEW");
                intent.putExtra("bool", false);
                intent.putExtra("qr_code", barCode);
                intent.putExtra("real_odometer", realOdometer);
                intent.putExtra("from_enroute", false);
                startActivityForResult(intent, 176);
                Utils.print("barcode: " + barCode);
            }
        });

    }

    /**
     * Opens the scanner; the scanned id returns under REQUEST_CODE.
     */
    @Override
    public void onChooseClick(android.app.DialogFragment fragment, Activity activity, View view) {
        startActivityForResult(new Intent(getContext(), DecoderActivity.class), REQUEST_CODE);
        fragment.dismiss();
    }

    /**
     * Each request code is handled separately: forward (4447), map pick, scan, odometer (176) and
     * the camera return (33100).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful forward refreshes the lists and leaves the screen.
        if (requestCode == 4447 && resultCode == Activity.RESULT_OK) {
            if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                EventBus.getDefault().post(new RefreshAssignList(true));
            }
            if (EventBus.getDefault().hasSubscriberForEvent(RefreshDriverTodayManifest.class)) {
                EventBus.getDefault().post(new RefreshDriverTodayManifest());
            }
            getActivity().onBackPressed();
        }

        // The MapActivity.KEY_HAS_DESTINATION flag picks which end was edited. The local model and
        // both labels are updated before the socket update, so the screen matches what is sent.
        if (requestCode == MapActivity.REQUEST_MAP_CODE && resultCode == Activity.RESULT_OK) {
            // The result Intent must not be null here.
            boolean isDropOf = data.getBooleanExtra(MapActivity.KEY_HAS_DESTINATION, false);
            if (isDropOf) {
                destination = data.getParcelableExtra(MapActivity.KEY_ADDRESS);
                if (destination != null) {
                    dropTo.setText(destination.getAddress());
                    dropEditTV.setText(destination.getAddress());
                    this.data.setJobDestinationAddress(destination.getAddress());
                    this.data.setJobDestinationLatitude(destination.getLatitude());
                    this.data.setJobDestinationLongitude(destination.getLongitude());
                    updateAssignTripPickup(destination, true);
                }
            } else {
                source = data.getParcelableExtra(MapActivity.KEY_ADDRESS);
                if (source != null) {
                    pickFrom.setText(source.getAddress());
                    pickFromEditTV.setText(source.getAddress());
                    this.data.setJobOriginAddress(source.getAddress());
                    this.data.setJobOriginLatitude(source.getLatitude());
                    this.data.setJobOriginLongitude(source.getLongitude());
                    updateAssignTripPickup(source, false);
                }
            }
        }

            // A scanned fleet id is looked up; the return skips the camera step below.
            if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                String barcode = data.getStringExtra("SCAN_RESULT");
                requestFleetsCallBackFromScanner(barcode);
                return;
            } else if (requestCode == 176 && resultCode == Activity.RESULT_OK) {
                String pamlOdometer = data.getStringExtra("data1");
                String tag = data.getStringExtra("TAG");
                String barcode = data.getStringExtra("qr_code");
                if (tag.equalsIgnoreCase("NEW")) {
                    requestSelectedFleets(barcode, pamlOdometer);
                }else if(tag.equalsIgnoreCase("BEGIN")){
                    if (selectedTrip != null)
                        selectedTrip.setOdometerBegin(pamlOdometer);
                    if (selectedTrip!=null){
                        SQLiteDatabaseHandler.getHandler(getContext());
                        SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
                    }
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }
        // The camera overlay is restarted for this request whatever the result, under the same
        // permission and company checks as the constructor; an OK result also closes the screen.
        if (requestCode == 33100){
            MyApplication.getApplication().stopCamera = false;
            if (!MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                if (Settings.canDrawOverlays(requireContext()) && ActivityCompat.checkSelfPermission(requireContext(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(requireContext(), "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(requireContext(), "android.permission.FOREGROUND_SERVICE_CAMERA") == PackageManager.PERMISSION_GRANTED) {
                    if (UserData.getProfileInfo(requireContext()) != null
                            && UserData.getProfileInfo(requireContext()).getId() != null
                            && UserData.getProfileInfo(requireContext()).getDriverCompany() != null
                            && UserData.getProfileInfo(requireContext()).getDriverCompany().isCamera()
                            && SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.SHOW_CAMERA_OVERLAY, true)) {
                        Intent cameraView = new Intent(requireContext(), CameraViewService.class);
                        cameraView.putExtra("surveillance_actions", 9876);
                        requireActivity().startForegroundService(cameraView);
                    }
                }

            }
            if (resultCode == Activity.RESULT_OK) {
                if (getActivity() != null)
                    getActivity().onBackPressed();
            }
        }
    }

    /**
     * Looks up the scanned fleet id, then follows the same odometer branching as
     * onStartButtonClick, building a Fleet from the returned id and odometer.
     */
    public void requestFleetsCallBackFromScanner(String barcode) {
        // Replaces the shared progress with a new one bound to the current context before showing
        // it.
        mProgress = new Progress();
        mProgress.make(getContext());
        mProgress.setMessage("Requesting fleet...");
        mProgress.show();
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("fleetId",barcode);

        }catch (Exception e){
            e.printStackTrace();
        }
        MyApplication.getApplication().getRetrofit().create(RequestAPIs.class)
                .requestFleetInfoAPI("JWT "+ UserData.getToken(getContext()),jsonObject.toString())
                .enqueue(new Callback<SelectFleetResponse>() {
                    @Override
                    public void onResponse(Call<SelectFleetResponse> call, Response<SelectFleetResponse> response) {
                        try {
                            if (response!=null) {
                               SelectFleetResponse resp = response.body();
                                if (resp != null&&resp.isSuccess()) {
                                    if (getActivity() != null) {
                                        if (mProgress != null) {
                                            mProgress.dismiss();
                                        }
                                        barCode=resp.getFleet().get_id();
                                        realOdometer=resp.getFleet().getRealOdometer();
                                        if(showDayStartOdometer){
                                            if(dayEndOdometerRequired()) {
                                                Fleet fleet = new Fleet();
                                                fleet.set_id(barCode);
                                                fleet.setRealOdometer(realOdometer);
                                                getCurrentDayOdometerStatus(fleet);
                                            }else {
                                                Intent intent = new Intent(getActivity(), ODOMeterReadingActivity.class);
                                                intent.putExtra("tag", "NEW");
                                                intent.putExtra("bool", false);
                                                intent.putExtra("qr_code", barCode);
                                                intent.putExtra("real_odometer", realOdometer);
                                                intent.putExtra("from_enroute", false);
                                                startActivityForResult(intent, 176);
                                                Utils.print("barcode: " + barCode);
                                            }
                                        }
                                        else {
                                            requestSelectedFleets(barCode, String.valueOf(realOdometer));
                                        }
                                    }
                                } else {
                                    // An unsuccessful reply shows the server message, or a generic
                                    // one when there is no body.
                                    showAlert(resp != null ? resp.getMessage() : "Error Occurred!");
                                }
                            }else {
                                showAlert("Error Occurred!");
                            }
                            if (mProgress != null)
                                mProgress.dismiss();
                        }catch (Exception e){e.printStackTrace();}

                    }

                    @Override
                    public void onFailure(Call<SelectFleetResponse> call, Throwable t) {
                        t.printStackTrace();
                        showAlert(t.getMessage());
                        if (mProgress != null)
                            mProgress.dismiss();

                    }
                });
    }

    /**
     * Requests the fleet with the odometer as a string. On success it saves the fleet and car
     * details into the profile and continues with the inspection check.
     */
    public void requestSelectedFleets(String barCode,String realOdometerString){
        mProgress.setMessage(getString(R.string.req_fleet));
        mProgress.show();
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("fleetId",barCode);
            jsonObject.put("realOdometer",realOdometerString);
        }catch (Exception e){
            e.printStackTrace();
        }
        getRetrofit().create(RequestAPIs.class)
                .requestFleetAPI("JWT "+UserData.getToken(getContext()),jsonObject.toString())
                .enqueue(new Callback<SelectFleetResponse>() {
                    @Override
                    public void onResponse(Call<SelectFleetResponse> call, Response<SelectFleetResponse> response) {
                        if (response != null && response.body() != null) {
                            SelectFleetResponse resp=response.body();
                            if (resp!=null&&resp.isSuccess()){
                                // The saved profile now has a fleet, which startTrip's same-day
                                // test requires.
                                User user=UserData.getProfileInfo(getActivity());
                                user.setFleet(true);
                                user.setFleet(resp.getFleet().get_id());
                                user.setDriverCar(resp.getFleet().getDriverCar());
                                user.setDriverCarColor(resp.getFleet().getDriverCarColor());
                                user.setDriverCarModel(resp.getFleet().getDriverCarModel());
                                user.setDriverCarNumber(resp.getFleet().getDriverCarNumber());

                                UserData.persistProfileInfo(getActivity(), user);
                                Utils.showNotifier(getActivity(), getString(R.string.fleet_updated_successfully),"SUCCESS");
                                showTripChecklistDialog(resp.getFleet());
                            }else if(resp != null && resp.getMessage() != null){
                                Utils.showNotifier(getActivity(), resp.getMessage(), "ERROR");
                            }
                        }
                        Utils.dissmissdialog();
                        if (mProgress!=null)
                            mProgress.dismiss();                    }

                    @Override
                    public void onFailure(Call<SelectFleetResponse> call, Throwable t) {
                        t.printStackTrace();
                        Utils.showNotifier(getActivity(), t.getMessage(), "ERROR");
                        Utils.dissmissdialog();
                        if (mProgress!=null)
                            mProgress.dismiss();
                    }
                });
    }

    /**
     * Plain alert with a title and one OK button; it can be dismissed from outside.
     */
    private void showAlert(String msg){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View customLayout = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        builder.setView(customLayout);
        final TextView message = (TextView) customLayout.findViewById(R.id.message);
        TextView title = (TextView) customLayout.findViewById(R.id.title);
        title.setText(getString(R.string.alert));
        message.setText(msg);
        Button ok = (Button) customLayout.findViewById(R.id.ok_btn);

        final AlertDialog dialog = builder.create();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }


    /**
     * Sends only the changed end's coordinates and address. isTimeChange is cleared so the reply
     * reloads the whole detail.
     */
    private void updateAssignTripPickup(TargetLocation loc, boolean isDestination) {
        if (Utils.isInternetAvailable(getContext())) {

            isTimeChange = false;
            mProgress.show();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("assignId", (assignId));
                if (isDestination) {
                    jsonObject.put("jobDestinationLatitude", loc.getLatitude());
                    jsonObject.put("jobDestinationLongitude", loc.getLongitude());
                    jsonObject.put("jobDestinationAddress", loc.getAddress());
                } else {
                    jsonObject.put("jobOriginLatitude", loc.getLatitude());
                    jsonObject.put("jobOriginLongitude", loc.getLongitude());
                    jsonObject.put("jobOriginAddress", loc.getAddress());
                }
                boolean emitSocketEvent = WebIO.getInstance().emit("updateAssignedTrip", jsonObject);
                if (!emitSocketEvent) {
                    Utils.showError(getView(), getString(R.string.error_occured));
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utils.dissmissdialog();
                if (mProgress != null)
                    mProgress.dismiss();
                Utils.showError(getView(), getString(R.string.error_occured));
            }

        } else
            Utils.showError(getView(), getString(R.string.internet_not_enabled));
    }

    /**
     * Cancel sends the status under both "jobStatus" and "status", adds "changeReason" only when
     * the reason is non-empty, and is answered by updateListListener.
     */
    private void cancelJob(String id, String resion, String jobStatus) {

        if (Utils.isInternetAvailable(getContext())) {
            mProgress.show();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("jobStatus", jobStatus);
                jsonObject.put("status", jobStatus);

                jsonObject.put("assignId", (id));
                if (!resion.equalsIgnoreCase("")) {
                    jsonObject.put("changeReason", resion);
                }
                boolean emitSocketEvent = WebIO.getInstance().emit("updateAssignedJob", jsonObject);
                if (!emitSocketEvent)
                    Utils.showError(getView(), getString(R.string.error_occured));
            } catch (Exception e) {
                e.printStackTrace();
                Utils.dissmissdialog();
                if (mProgress != null)
                    mProgress.dismiss();
                Utils.showError(getView(), getString(R.string.error_occured));
            }

        } else
            Utils.showError(getView(), getString(R.string.internet_not_enabled));
    }

    private JSONObject addLocation(JSONObject jsonObject) throws JSONException {
        Location location = LocationUtils.checkLocationPoints();
        jsonObject.put("latitude", location.getLatitude());
        jsonObject.put("longitude", location.getLongitude());
        return jsonObject;
    }


    /**
     * Status change with "jobStatus" only, plus a reason when non-empty; the reply goes to
     * updateListListener.
     */
    private void updateAssignList(String id, String resion, String jobStatus) {

        if (Utils.isInternetAvailable(getContext())) {
            mProgress.show();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("jobStatus", jobStatus);
                jsonObject.put("assignId", (id));
                if (!resion.equalsIgnoreCase("")) {
                    jsonObject.put("changeReason", resion);
                }
                boolean emitSocketEvent = WebIO.getInstance().emit("updateAssignedJob", jsonObject);
                if (!emitSocketEvent)
                    Utils.showError(getView(), getString(R.string.error_occured));
            } catch (Exception e) {
                e.printStackTrace();
                Utils.dissmissdialog();
                if (mProgress != null)
                    mProgress.dismiss();
                Utils.showError(getView(), getString(R.string.error_occured));
            }

        } else
            Utils.showError(getView(), getString(R.string.internet_not_enabled));
    }

    /**
     * Sends the wanted ready state on updateAssignedJob. ispressed is set before the emit so the
     * reply is read as a toggle; callers check the connection first.
     */
    private void markedJobAsReady(boolean isReadyForPickup) {
        ispressed = true;
        mProgress.show();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isReadyForPickup", isReadyForPickup);
            jsonObject.put("assignId", (assignId));
            boolean emitSocketEvent = WebIO.getInstance().emit("updateAssignedJob", jsonObject);
            if (!emitSocketEvent)
                Utils.showError(getView(), getString(R.string.error_occured));
        } catch (Exception e) {
            e.printStackTrace();
            Utils.dissmissdialog();
            if (mProgress != null)
                mProgress.dismiss();
            Utils.showError(getView(), getString(R.string.error_occured));
        }

    }
    /**
     * Single entry point for starting; the start flows call it after every check has passed.
     */
    private void startJob(String id) {
        startNow(id);
    }
    /**
     * Sends the device's current position with the trip id on startAssignedJobv2; startListener
     * handles the reply.
     */
    private void startNow(String id) {

            mProgress.setMessage("Loading...");
            mProgress.show();
            try {
                // Recorded before the emit so the reply can clear the offline copy. Emit or JSON
                // failure clears it again and hides the progress.
                this.selectedAssignedID = id;
                JSONObject jsonObject = new JSONObject();
                Location location = LocationUtils.checkLocationPoints();
                jsonObject.put("latitude", location.getLatitude());
                jsonObject.put("longitude", location.getLongitude());
                jsonObject.put("assignId", (id));
                boolean emitSocketEvent = WebIO.getInstance().emit("startAssignedJobv2", jsonObject);
                if (!emitSocketEvent) {
                    this.selectedAssignedID = "";
                    Utils.showError(getView(), getString(R.string.error_occured));
                    Utils.dissmissdialog();
                    if (mProgress != null)
                        mProgress.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.selectedAssignedID = "";
                Utils.showError(getView(), getString(R.string.error_occured));
                Utils.dissmissdialog();
                if (mProgress != null)
                    mProgress.dismiss();
            }

    }

    private void showMessageDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        final View customLayout = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        builder.setView(customLayout);
        final TextView messages = (TextView) customLayout.findViewById(R.id.message);
        TextView title = (TextView) customLayout.findViewById(R.id.title);

        title.setText(getString(R.string.alert));
        messages.setText(message);
        messages.setGravity(Gravity.LEFT);
        Button ok = (Button) customLayout.findViewById(R.id.ok_btn);
        ok.setText(R.string.ok);
        ok.setBackground(requireActivity().getResources().getDrawable(R.drawable.button_pressed));
        final AlertDialog dialog = builder.create();
        ok.setOnClickListener(view -> dialog.dismiss());
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        if (requireActivity() != null)
            dialog.show();
    }

    /**
     * Removes the first trip with this id, ignoring case, from the saved offline trip list, writes
     * the list back and tells any subscriber to reload. Parse errors are swallowed.
     */
    private void deleteOfflineData(String mAssignId){
        try {
            String data = SharedPrefers.getString(MyApplication.getApplication(), Application_Constants.ASSIGNED_TRIPS, "");
            if (!TextUtils.isEmpty(data)) {
                OffRecordAssignedTrip response = new Gson().fromJson(data, OffRecordAssignedTrip.class);
                if (response.isSuccess()) {
                    int itemIndex = -1;
                    for (int i = 0; i < response.getAssigns().size(); i++) {
                        if (mAssignId.equalsIgnoreCase(response.getAssigns().get(i).getId())) {
                            itemIndex = i;
                            break;
                        }
                    }

                    // A missing id still rewrites the same list unchanged.
                    if (itemIndex > -1) {
                        response.getAssigns().remove(response.getAssigns().get(itemIndex));
                    }

                    data = new Gson().toJson(response);
                    SharedPrefers.saveString(MyApplication.getApplication(), Application_Constants.ASSIGNED_TRIPS, data);

                    if (EventBus.getDefault().hasSubscriberForEvent(RefreshSavedReadyTrips.class)){
                        EventBus.getDefault().post(new RefreshSavedReadyTrips());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the detail and rebuilds the screen for a break or a normal trip. Any exception stops
     * the rest of the update quietly.
     */
    private void setData(CoPayDetailResponse.AssignDetail data) {
        try {
            this.data = data;

            // A break hides the trip actions, menus and image card and shows the break view; its
            // client display name, when present, replaces the generic break title.
            if (data.isBreakTrip()) {
                markReadyMenu.setVisible(false);
                editMenu.setVisible(false);
                reassign.setVisibility(View.GONE);
                topbar.setVisibility(View.GONE);
                layout1.setVisibility(View.GONE);
                itemsContainer.setVisibility(View.GONE);
                breakCupView.setVisibility(View.VISIBLE);
                associateImageLayoutCard.setVisibility(View.GONE);
                showDayStartOdometer = false;


                name.setText(getString(R.string.break_simple));

                if (this.data.getPriorityClient() != null &&
                        this.data.getPriorityClient().getDisplayName() != null &&
                        !this.data.getPriorityClient().getDisplayName().isEmpty()) {
                    name.setText(this.data.getPriorityClient().getDisplayName());
                }

                tripId.setText(getString(R.string._id) + " " + this.data.getTripId());


                try {
                    String dateString = DateUtils.standardFormat(this.data.getScheduleTime());
                    // A will-call time shows the will-call text to dispatchers. Others see the
                    // ready-since time when the trip is ready, and the will-call text otherwise.
                    if (dateString.contains(Application_Constants.willCall2359) ||
                            dateString.contains(Application_Constants.willCall23_59) ||
                            dateString.contains(Application_Constants.willCall1159PM) ||
                            dateString.contains(Application_Constants.willCall1159pm) ||
                            dateString.contains(Application_Constants.willCall1159Pm)) {
                        if (u != null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
                            dateString = getString(R.string.will_call);
                        } else {
                            if (this.data.isReadyForPickup()) {
                                dateString = DateUtils.standardFormat(this.data.getReadySince());
                            } else {
                                dateString = getString(R.string.will_call);
                            }
                        }
                    }

                    // Break times read as a range, for example "From <start> to 11:00".
                    date.setText("From " + dateString + "  to  " + DateUtils.standardFormatJustTime(this.data.getAppointmentTime()));
                    dateEditTV.setText("Break Start: " + DateUtils.standardFormat(this.data.getScheduleTime()));
                    appointmentTime.setText("Break End: " + DateUtils.standardFormatJustTime(this.data.getAppointmentTime()));
                    aptDateEditTV.setText("Break End: " + DateUtils.standardFormat(this.data.getAppointmentTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                    date.setText(getString(R.string.n_a));
                }


                ratesLayout.setVisibility(View.GONE);


                if (this.data.getCombineNotes() == null || TextUtils.isEmpty(this.data.getCombineNotes())) {
                    note.setText(getString(R.string.no_inst));
                } else {
                    note.setText(this.data.getCombineNotes());
                }

                companyNotesET.setText(this.data.getCompanyNotes());

                if (u != null && u.getId() != null && this.data != null && this.data.getDriver() != null && u.getId().equals(this.data.getDriver().getId())) {
                    buttonLayout.setVisibility(View.VISIBLE);
                } else {
                    buttonLayout.setVisibility(View.GONE);
                }


                if (forcedAcceptTrips) {
                    okay.setText(R.string.start_);
                    cancel.setText(R.string.reject);


                    u = UserData.getProfileInfo(getContext());
                    if (u != null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
                        cancel.setVisibility(View.VISIBLE);
                    } else {
                        cancel.setVisibility(View.GONE);
                    }
                } else {
                    okay.setText(this.data.getJobStatus().equals("offered") ? R.string.accept : R.string.start_);
                    cancel.setText(this.data.getJobStatus().equals("offered") ? R.string.reject : R.string.cancel);
                }

                editNotes.setText("");
                // Cancel is always hidden for breaks, whatever the branches above set.
                cancel.setVisibility(View.GONE);


                ((AssignTripDetailActivity) getActivity()).setTopTitle(getActivity().getResources().getString(R.string.break_details));
            } else {
                ((AssignTripDetailActivity) getActivity()).setTopTitle(getActivity().getResources().getString(R.string.job_details));
                topbar.setVisibility(View.VISIBLE);
                layout1.setVisibility(View.VISIBLE);
                itemsContainer.setVisibility(View.VISIBLE);
                breakCupView.setVisibility(View.GONE);
                associateImageLayoutCard.setVisibility(View.GONE);


                // The associate image card appears only for companies that take a trip-end image,
                // with the stored image or a no-image icon.
                if (u != null && u.getDriverCompany() != null && u.getDriverCompany().isTakeTripEndImage()) {
                    associateImageLayoutCard.setVisibility(View.VISIBLE);
                    if (this.data != null && this.data.getAssociateImage() != null && !this.data.getAssociateImage().isEmpty()) {
                        String url = this.data.getAssociateImage();
                        Picasso.get()
                                .load(url)
                                .placeholder(R.drawable.loading_placeholder2)
                                .into(associateImage);
                    } else {
                        associateImage.setImageResource(R.drawable.no_image_icon);
                    }
                }else {
                    associateImageLayoutCard.setVisibility(View.GONE);
                }


                // The odometer is asked at vehicle choice for one specific company id or for any
                // company using the checklist odometer.
                showDayStartOdometer = u != null && u.getDriverCompany() != null &&
                        (u.getDriverCompany().getId().equals(Application_Constants.GREEN_MED_COMPANY_ID) || u.getDriverCompany().isCheckListOdometer());


                // Needs markReadyMenu, so the menu must exist before the detail arrives.
                setTextMarkedAsReady(data.isReadyForPickup());

                try {
                    String dateString = DateUtils.standardFormat(this.data.getScheduleTime());
                    // Same will-call display rule as for breaks, with pickup-time wording.
                    if (dateString.contains(Application_Constants.willCall2359) ||
                            dateString.contains(Application_Constants.willCall23_59) ||
                            dateString.contains(Application_Constants.willCall1159PM) ||
                            dateString.contains(Application_Constants.willCall1159pm) ||
                            dateString.contains(Application_Constants.willCall1159Pm)) {
                        if (u != null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
                            dateString = getString(R.string.will_call);
                        } else {
                            if (this.data.isReadyForPickup()) {
                                dateString = DateUtils.standardFormat(this.data.getReadySince());
                            } else {
                                dateString = getString(R.string.will_call);
                            }
                        }
                    }

                    date.setText(getString(R.string.pick_time) + ": " + dateString);
                    dateEditTV.setText(getString(R.string.pick_time) + ": " + DateUtils.standardFormat(this.data.getScheduleTime()));
                    appointmentTime.setText(getString(R.string.appointment_) + " " + DateUtils.standardFormatJustTime(this.data.getAppointmentTime()));
                    aptDateEditTV.setText(getString(R.string.appointment_2) + " " + DateUtils.standardFormat(this.data.getAppointmentTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                willCallActivate.setVisibility(View.GONE);
                if (this.data.isWillCallActivated()) {
                    willCallActivate.setVisibility(View.VISIBLE);
                }


                // For an activated will-call the label shows a window ending at the schedule time;
                // schedule 14:00 with 30 activation minutes gives a window from 13:30 to 14:00.
                if (this.data.isWillCallActivated() && Application_Constants.willCallActivationMis > 0) {
                    try {
                        DateTime dt = DateUtils.getDateTimeObject(this.data.getScheduleTime());
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(dt.toDate());
                        calendar.add(Calendar.MINUTE, -Application_Constants.willCallActivationMis);
                        String t = DateUtils.getParsedDateTimeString(new DateTime(calendar.getTime()).toDate());
                        t = t + " - " + DateUtils.standardFormatJustTime(this.data.getScheduleTime());
                        date.setText(t);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (this.data.isConfirmed()) {
                    confirmLayout.setVisibility(View.GONE);
                } else {
                    confirmLayout.setVisibility(View.GONE);
                }


                try {
                    // The customer rate wins over the pre-special rate, and brokerTV's label
                    // records which one is shown; updateAssignEditNotes reads that label to choose
                    // the key it sends.
                    if (this.data.getSpecialRate() != null && !this.data.getSpecialRate().isEmpty()) {
                        driverRate.setText(this.data.getSpecialRate());
                    }
                    if (this.data.getCustomerSpecialRate() != null && !this.data.getCustomerSpecialRate().isEmpty()) {
                        brokerRate.setText(this.data.getCustomerSpecialRate());
                        brokerTV.setText(R.string.customer_rate);
                    } else if (this.data.getPreSpecialRate() != null && !this.data.getPreSpecialRate().isEmpty()) {
                        brokerRate.setText(this.data.getPreSpecialRate());
                        brokerTV.setText(R.string.broker_rate);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (u != null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
                    ratesLayout.setVisibility(View.GONE);
                } else {
                    ratesLayout.setVisibility(View.GONE);
                }

                String internalCode = "";
                String priorityClientName = "";
                if (this.data.getInternalCode() != null) {
                    internalCode = this.data.getInternalCode();
                }
                if (this.data.getPriorityClient() != null && this.data.getPriorityClient().getDisplayName() != null) {
                    priorityClientName = this.data.getPriorityClient().getDisplayName();
                }
                // Internal code and client name are joined with no separator.
                name.setText(internalCode + priorityClientName);

                String tripIdS = "";
                if (this.data.getTripId() != null) {
                    tripIdS = this.data.getTripId();
                }
                tripId.setText(getString(R.string.t_id) + " " + tripIdS);
                pickFrom.setText(this.data.getJobOriginAddress());
                pickFromEditTV.setText(this.data.getJobOriginAddress());
                dropTo.setText(this.data.getJobDestinationAddress());
                dropEditTV.setText(this.data.getJobDestinationAddress());


                // Room, floor and suite rows each appear only when non-empty; room and floor get a
                // trailing comma.
                if (this.data.getOriginAddressAdditional() != null) {
                    suitRoomFloorLayout.setVisibility(View.VISIBLE);


                    if (this.data.getOriginAddressAdditional().getRoom() != null && !this.data.getOriginAddressAdditional().getRoom().isEmpty()) {
                        roomTxt.setVisibility(View.VISIBLE);
                        room.setVisibility(View.VISIBLE);
                        room.setText(this.data.getOriginAddressAdditional().getRoom() + ",");
                    } else {
                        roomTxt.setVisibility(View.GONE);
                        room.setVisibility(View.GONE);
                    }

                    if (this.data.getOriginAddressAdditional().getFloor() != null && !this.data.getOriginAddressAdditional().getFloor().isEmpty()) {
                        floor.setVisibility(View.VISIBLE);
                        floorTxt.setVisibility(View.VISIBLE);
                        floor.setText(this.data.getOriginAddressAdditional().getFloor() + ",");
                    } else {
                        floor.setVisibility(View.GONE);
                        floorTxt.setVisibility(View.GONE);
                    }
                    if (this.data.getOriginAddressAdditional().getAptOrSuite() != null && !this.data.getOriginAddressAdditional().getAptOrSuite().isEmpty()) {
                        suite.setVisibility(View.VISIBLE);
                        suiteTxt.setVisibility(View.VISIBLE);
                        suite.setText(this.data.getOriginAddressAdditional().getAptOrSuite());
                    } else {
                        suite.setVisibility(View.GONE);
                        suiteTxt.setVisibility(View.GONE);
                    }
                } else {
                    suitRoomFloorLayout.setVisibility(View.GONE);
                }


                if (this.data.getDestinationAddressAdditional() != null) {
                    dropOfsuitRoomFloorLayout.setVisibility(View.VISIBLE);
                    if (this.data.getDestinationAddressAdditional().getRoom() != null && !this.data.getDestinationAddressAdditional().getRoom().isEmpty()) {
                        dropOfroomTxt.setVisibility(View.VISIBLE);
                        dropOfroom.setVisibility(View.VISIBLE);
                        dropOfroom.setText(this.data.getDestinationAddressAdditional().getRoom() + ",");
                    } else {
                        dropOfroomTxt.setVisibility(View.GONE);
                        dropOfroom.setVisibility(View.GONE);
                    }
                    if (this.data.getDestinationAddressAdditional().getFloor() != null && !this.data.getDestinationAddressAdditional().getFloor().isEmpty()) {
                        dropOffloor.setVisibility(View.VISIBLE);
                        dropOffloorTxt.setVisibility(View.VISIBLE);
                        dropOffloor.setText(this.data.getDestinationAddressAdditional().getFloor() + ",");
                    } else {
                        dropOffloor.setVisibility(View.GONE);
                        dropOffloorTxt.setVisibility(View.GONE);
                    }

                    if (this.data.getDestinationAddressAdditional().getAptOrSuite() != null && !this.data.getDestinationAddressAdditional().getAptOrSuite().isEmpty()) {
                        dropOfsuite.setVisibility(View.VISIBLE);
                        dropOfsuiteTxt.setVisibility(View.VISIBLE);
                        dropOfsuite.setText(this.data.getDestinationAddressAdditional().getAptOrSuite());
                    } else {
                        dropOfsuite.setVisibility(View.GONE);
                        dropOfsuiteTxt.setVisibility(View.GONE);
                    }
                } else {
                    dropOfsuitRoomFloorLayout.setVisibility(View.GONE);
                }

                // Mileage above 0 is shown with two decimals, so 12.345 shows as 12.35 followed by
                // the unit; 0 or less shows the not-available text.
                if (this.data.getMilage() > 0) {
                    distanceTV.setText(String.format("%.2f", this.data.getMilage()) + " " + getString(R.string.mi));
                } else {
                    distanceTV.setText(getString(R.string.mil_n_a));
                }


                // LOS and space type show as "LOS title (space title)", only when both codes are
                // in the config map.
                if (configObjectHashMap != null && configObjectHashMap.get(this.data.getLos()) != null && configObjectHashMap.get(this.data.getSpaceType()) != null) {
                    String losText = configObjectHashMap.get(this.data.getLos()).getTitle();
                    String spaceText = configObjectHashMap.get(this.data.getSpaceType()).getTitle();
                    losTV.setText(losText + " (" + spaceText + ")");
                }


                try {
                    // The smart-phone row prefers the cell number and falls back to the contact
                    // number.
                    if (this.data.getPriorityClient().getCellPhone() != null && !TextUtils.isEmpty(this.data.getPriorityClient().getCellPhone())) {
                        smartPhone.setText(this.data.getPriorityClient().getCellPhone());
                    } else {
                        smartPhone.setText(this.data.getPriorityClient().getContactNumber());
                    }
                    phone.setText(this.data.getPriorityClient().getContactNumber());
                    // Cleared and then appended, so the edit field holds exactly the contact
                    // number.
                    contactNoEditTV.setText("");
                    contactNoEditTV.append(this.data.getPriorityClient().getContactNumber());
                } catch (Exception e) {
                    e.printStackTrace();
                }


                try {
                    String amountCopay = "Co-pay ( $" + Utils.roundTwoDigits(this.data.getCopay()) + " )";
                    amountCoPay.setText(amountCopay);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (this.data.getCombineNotes() == null || TextUtils.isEmpty(this.data.getCombineNotes())) {
                    note.setText(getString(R.string.no_inst));
                    companyNotesET.setText("");
                } else {
                    note.setText(this.data.getCombineNotes());
                    companyNotesET.setText(this.data.getCompanyNotes());
                }


                // The escorts row appears only for one or more escorts.
                if (this.data.getNoOfEscorts() > 0) {
                    escortsTV.setVisibility(View.VISIBLE);
                    escortsTV.setText(getString(R.string.escorts) + " " + this.data.getNoOfEscorts());
                } else {
                    escortsTV.setVisibility(View.GONE);
                }

                setType(this.data.getTripRequirement());


                if (u != null && u.getId() != null && this.data != null && this.data.getDriver() != null && u.getId().equals(this.data.getDriver().getId())) {
                    buttonLayout.setVisibility(View.VISIBLE);
                } else {
                    buttonLayout.setVisibility(View.GONE);
                }


                // Forced accept always shows Start and Reject, with Reject visible to dispatchers
                // only; otherwise an offered trip shows Accept and Reject and any other status
                // Start and Cancel.
                if (forcedAcceptTrips) {
                    okay.setText(R.string.start_);
                    cancel.setText(R.string.reject);


                    u = UserData.getProfileInfo(getContext());
                    if (u != null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
                        cancel.setVisibility(View.VISIBLE);
                    } else {
                        cancel.setVisibility(View.GONE);
                    }
                } else {
                    if (this.data.getJobStatus() != null) {
                        okay.setText(this.data.getJobStatus().equals("offered") ? R.string.accept : R.string.start_);
                        cancel.setText(this.data.getJobStatus().equals("offered") ? R.string.reject : R.string.cancel);
                    } else {
                        okay.setText(R.string.start_);
                        cancel.setText(R.string.cancel);
                    }
                }


                // Accepted or forced trips ask for the driver's trip list, which the okay handler
                // uses to choose its warning. Dismissing first leaves a single progress showing.
                if (forcedAcceptTrips || this.data.getJobStatus() != null && this.data.getJobStatus().equalsIgnoreCase("accepted")) {
                    if (getActivity() == null) {
                        return;
                    }


                    mProgress.dismiss();
                    mProgress.show();
                    try {
                        JSONObject jsonObject = new JSONObject();
                        boolean b = WebIO.getInstance().emit("getAssignedJobs", jsonObject);
                        if (!b) {
                            mProgress.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mProgress.dismiss();
                    }
                }
                editNotes.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean showBtn(String dateString) throws Exception {
        DateTime futureDate = DateUtils.parseIso(dateString);
        return futureDate.isAfterNow();
    }

    /**
     * Chooses the icon from the trip requirement: W or WAV wheelchair, L or LIV livery, anything
     * else ambulatory; the raw value is shown as text. type must not be null.
     */
    private void setType(String type) {
        if (type.equalsIgnoreCase("WAV") || type.equalsIgnoreCase("W")) {
            typeId.setImageResource(R.drawable.ic_wheel_chair);
        } else if (type.equalsIgnoreCase("LIV") || type.equalsIgnoreCase("L")) {
            typeId.setImageResource(R.drawable.ic_livery);
        } else if (type.equalsIgnoreCase("AMB") || type.equalsIgnoreCase("A")) {
            typeId.setImageResource(R.drawable.ic_ambulatory);
        } else if (type.equalsIgnoreCase("Standard")) {
            typeId.setImageResource(R.drawable.ic_ambulatory);
        } else if (type.equalsIgnoreCase("Premium")) {
            typeId.setImageResource(R.drawable.ic_ambulatory);
        } else if (type.equalsIgnoreCase("SUV")) {
            typeId.setImageResource(R.drawable.ic_ambulatory);
        } else
            typeId.setImageResource(R.drawable.ic_ambulatory);


        typeView.setText(type);

    }

    /**
     * Clears the ETA and shows the spinner until etaListener answers; a failed emit restores the
     * label at once.
     */
    private void emitTripETA() {
        eta.setText("");
        etaProgress.setVisibility(View.VISIBLE);
        try {
            JSONObject object = new JSONObject();
            object.put("assignId", assignId);
            if (!WebIO.getInstance().emit("assignTripEta", object)) {
                etaProgress.setVisibility(View.GONE);
                eta.setText(getString(R.string.eta_1));
                eta.setTextColor(getActivity().getResources().getColor(R.color.text_color));
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            etaProgress.setVisibility(View.GONE);
            eta.setText(getString(R.string.eta_1));
            eta.setTextColor(getActivity().getResources().getColor(R.color.text_color));
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    private void setBackgroundColors() {
        boolean change = true;
        for (int i = 0; i < itemsContainer.getChildCount(); i++) {
            View child = itemsContainer.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.setBackgroundResource(change ? R.color.lightest_gray : R.color.transparent);
                change = !change;
            }
        }
    }

    /**
     * Any RefreshAssignList post reloads the detail on the UI thread, including those this
     * fragment posts after its own updates.
     */
    @Subscribe
    public void Event(RefreshAssignList updateTaskEvent) {
        requireActivity().runOnUiThread(this::emitDetail);
    }

    /**
     * Does nothing once detached; otherwise shows progress and loads the detail over REST.
     */
    private void emitDetail() {
        if (getActivity() == null)
            return;
        mProgress.show();
        getTripsDetails();
    }

    /**
     * Loads the trip over REST with the JWT token. Retrofit runs these callbacks on the main
     * thread, and an unsuccessful or empty response leaves the screen as it was.
     */
    public void getTripsDetails() {
        MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).getTripDetails("JWT " + UserData.getToken(requireContext()), assignId).enqueue(new Callback<CoPayDetailResponse.AssignDetail>() {
            @Override
            public void onResponse(@NonNull Call<CoPayDetailResponse.AssignDetail> call, @NonNull Response<CoPayDetailResponse.AssignDetail> response) {
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        CoPayDetailResponse.AssignDetail data = response.body();
                        errorView.setVisibility(View.GONE);
                        setData(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Utils.dissmissdialog();
                if (mProgress != null)
                    mProgress.dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<CoPayDetailResponse.AssignDetail> call, @NonNull Throwable t) {
                t.printStackTrace();
                Utils.dissmissdialog();
                if (mProgress != null)
                    mProgress.dismiss();
            }
        });
    }

    /**
     * Removes the same nine listeners onCreate added and stops the progress timer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        WebIO.getInstance().remove("sendSmsManually", sendSMSListener);
        WebIO.getInstance().remove("updateAssignedTrip", updateTimeListener);
        WebIO.getInstance().remove("getOfferedJobDetail", detailListener);
        WebIO.getInstance().remove("updateAssignedJob", updateListListener);
        WebIO.getInstance().remove("dispatchInformationv2", dispatchInfoListener);
        WebIO.getInstance().remove("startAssignedJobv2", startListener);
        WebIO.getInstance().remove("isDriverActiveJob", jobStatusListener);
        WebIO.getInstance().remove("assignTripEta", etaListener);
        WebIO.getInstance().remove("updateAssignedJob", editNotesListener);
        if (mProgress != null)
            mProgress.stopTimer();

    }

    private void showDialog(String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.dialog_layout, null);
        dialog.setView(alertLayout);
        TextView message1 = (TextView) alertLayout.findViewById(R.id.message);
        TextView title = (TextView) alertLayout.findViewById(R.id.title);
        title.setText(getString(R.string.alert));
        message1.setText(message);
        Button okBtn = (Button) alertLayout.findViewById(R.id.ok_btn);

        final AlertDialog alertDialog = dialog.create();
        alertDialog.setCancelable(false);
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
     * Turns off the compass, tilt, toolbar and location button. Progress is bound here first,
     * because emitDetail shows it.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setTiltGesturesEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        mProgress.make(getContext());
        emitDetail();
        // Without fine or coarse location permission the blue dot and map style are skipped,
        // though the detail is still loaded.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        map.setMyLocationEnabled(true);
        MapUtils.setMapStyleWithoutPadding(map);

    }

    /**
     * Sends the image value and type on updatedAssignedTrip; updateTimeListener handles the reply
     * and hides the progress.
     */
    private void emitAndUpdateImageUrl(String str, String imageType) {
        try {
            JSONObject hashMap = new JSONObject();
            hashMap.put("associateImage", str);
            hashMap.put("associateImageType", imageType);
            hashMap.put("assignId", assignId);
            if (!WebIO.getInstance().emit("updateAssignedTrip", hashMap)) {
                Utils.showError(this.getView(), this.getString(R.string.error_occured));
            }

        } catch (Exception e) {
            e.printStackTrace();
            Utils.dissmissdialog();
            if (mProgress != null)
                mProgress.dismiss();
            Utils.showError(this.getView(), this.getString(R.string.error_occured));
        }

    }

    /**
     * Clears the map, adds the car marker once and both trip markers, and fits the camera. With
     * drawRoute on, it asks for the driver-to-pickup route, whose success then requests the
     * pickup-to-drop-off leg.
     */
    public void createRoute(CoPayDetailResponse.AssignDetail assignData) {
        if (map == null)
            return;

        if (latLngList == null)
            latLngList = new ArrayList<>();
        map.clear();
        MarkerOptions dropOffOptions = new MarkerOptions();
        MarkerOptions pickUpOptions = new MarkerOptions();

        LatLng jobOriginPoint = new LatLng(assignData.getJobOriginLatitude(), assignData.getJobOriginLongitude());
        LatLng jobDestinationPoint = new LatLng(assignData.getJobDestinationLatitude(), assignData.getJobDestinationLongitude());
        // Without a last known location the car marker is placed at the pickup.
        LatLng userPoint = jobOriginPoint;
        if (LocationUtils.getLastKnownLocation(getContext()) != null) {
            userPoint = new LatLng(LocationUtils.getLastKnownLocation(getContext()).getLatitude(), LocationUtils.getLastKnownLocation(getContext()).getLongitude());
        }

        if (this.ownMarker == null) {
            Marker marker = map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(Utils.getCarDrawableType(u.getDriverCar()))).position(userPoint));
            this.ownMarker = new AnimatedMarker(marker, LocationUtils.getLastKnownLocation(getContext()));
            latLngList.add(this.ownMarker.getMarker().getPosition());
        }


        pickUpOptions.position(jobOriginPoint);
        pickUpOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pickup_map));
        pickUpOptions.anchor(.5f, .5f);

        dropOffOptions.position(jobDestinationPoint);
        dropOffOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.destination_map));
        dropOffOptions.anchor(.5f, .5f);


        map.addMarker(pickUpOptions);
        map.addMarker(dropOffOptions);


        // Car, pickup and drop-off make three points, which passes the more-than-two test in
        // zoomMapToBounds.
        latLngList.add(pickUpOptions.getPosition());
        latLngList.add(dropOffOptions.getPosition());
        if (drawRoute) {
            Routing routing = new Routing.Builder()
                    .travelMode(AbstractRouting.TravelMode.DRIVING)
                    .withListener(this)
                    .alternativeRoutes(false)
                    .key(Route.GOOGLE_BROWSER_KEY_NEW)
                    .waypoints(userPoint, jobOriginPoint)
                    .build();
            routing.execute();
        }


        isRouteDraw = true;
        zoomMapToBounds();

    }

    /**
     * Driver-to-pickup leg. It moves the camera to the first route's bounds with 64 dp padding,
     * draws the lines in black, then asks for the pickup-to-drop-off leg.
     */
    @Override
    public void onRoutingSuccess(ArrayList<com.directions.route.Route> arrayList, int shortestRouteIndex) {
        if (getActivity() == null)
            return;

        if (arrayList.size() <= 0)
            return;
        polylines = new ArrayList<>();
        LatLngBounds bounds = arrayList.get(0).getLatLgnBounds();
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, Utils.pxToDp(getContext(), 64)));
        if (polylines.size() > 0) {
            for (Polyline poly : polylines) {
                poly.remove();
            }
        }

        for (int i = 0; i < arrayList.size(); i++) {
            //In case of more than 5 alternative routes
            int colorIndex = i % COLORS_2.length;
            PolylineOptions polyOptions = new PolylineOptions();
            polyOptions.color(getResources().getColor(COLORS_2[colorIndex]));
            // Each later route is 3 px wider: 12, 15, 18.
            polyOptions.width(12 + i * 3);
            polyOptions.addAll(arrayList.get(i).getPoints());
            Polyline polyline = map.addPolyline(polyOptions);
            polylines.add(polyline);
        }
        LatLng source = getPickUpSource();
        LatLng destination = getDropOffSource();

        isRouteDraw = true;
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
                    public void onRoutingSuccess(ArrayList<com.directions.route.Route> arrayList, int i) {
                        // The second leg is drawn only while attached, in the primary colour, into
                        // the same polylines list.
                        if (getActivity() != null) {
                            for (int i1 = 0; i1 < arrayList.size(); i1++) {
                                //In case of more than 5 alternative routes
                                int colorIndex = i1 % COLORS.length;
                                PolylineOptions polyOptions = new PolylineOptions();
                                polyOptions.color(getResources().getColor(COLORS[colorIndex]));
                                polyOptions.width(12 + i1 * 3);
                                polyOptions.addAll(arrayList.get(i1).getPoints());
                                Polyline polyline = map.addPolyline(polyOptions);
                                polylines.add(polyline);
                            }
                        }
                    }

                    @Override
                    public void onRoutingCancelled() {

                    }
                })
                .alternativeRoutes(false)
                .key(Route.GOOGLE_BROWSER_KEY_NEW)
                .waypoints(source, destination)
                .build();
        routing.execute();


    }

    /**
     * Asks whether the driver has an active job; the reply in jobStatusListener goes on to
     * startJob.
     */
    public void getJobStatus() {
        mProgress.show();
        JSONObject object = new JSONObject();
        WebIO.getInstance().emit("isDriverActiveJob", object);
    }

    /**
     * Both helpers require data to be loaded.
     */
    public LatLng getPickUpSource() {
        return new LatLng(data.getJobOriginLatitude(), data.getJobOriginLongitude());
    }

    public LatLng getDropOffSource() {
        return new LatLng(data.getJobDestinationLatitude(), data.getJobDestinationLongitude());
    }

    @OnClick(R.id.get_latlng)
    public void onViewClicked() {
        getMyLocation();
    }

    /**
     * Centres the camera on the map's own location fix at the app's standard zoom; no fix means no
     * move.
     */
    private void getMyLocation() {
        Location myLocation = null;
        //noinspection deprecation
        myLocation = map.getMyLocation();
        // If we were able to get the location, lets make our camera move to it
        if (myLocation != null) {
            LatLng questionMarkLatlng = new LatLng(myLocation.getLatitude(),
                    myLocation.getLongitude());

            CameraPosition cameraPosition = map.getCameraPosition();
            CameraPosition.Builder builder = new CameraPosition.Builder();
            builder.zoom(Utils.getZoomMapPX());
            builder.target(questionMarkLatlng);
            map.animateCamera(CameraUpdateFactory.newCameraPosition(builder
                    .build()));
        }
    }

    /**
     * Both menu items appear only for dispatchers; their references are kept for setData and the
     * edit flows.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.trip_edit_menu, menu);
        markReadyMenu = menu.findItem(R.id.mark_ready);
        editMenu = menu.findItem(R.id.edit);
        if (u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
            markReadyMenu.setVisible(true);
            editMenu.setVisible(true);
        } else {
            markReadyMenu.setVisible(false);
            editMenu.setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.edit:

                // The edit item toggles: in edit mode it leaves without saving, because
                // isDonePressed is false.
                if (isEditMode) {
                    if (data != null && data.isBreakTrip()) {
                        ((AssignTripDetailActivity) getActivity()).setTopTitle(getActivity().getResources().getString(R.string.break_details));
                    } else {
                        ((AssignTripDetailActivity) getActivity()).setTopTitle(getActivity().getResources().getString(R.string.job_details));
                    }
                    isDonePressed = false;
                    disableEditMode();
                } else {
                    // An empty or missing farmout allows editing. A farmout equal to the driver's
                    // own company id blocks editing with a message. Any other farmout allows
                    // editing. Nothing happens until the detail has loaded.
                    if (data == null) {
                        break;
                    }
                    if (data.getFarmout() == null || data.getFarmout().isEmpty()) {
                        ((AssignTripDetailActivity) getActivity()).setTopTitle(getActivity().getResources().getString(R.string.edit_details));
                        setEditView();
                    } else if (u != null && u.getDriverCompany() != null && u.getDriverCompany().getId() != null && data.getFarmout().equals(u.getDriverCompany().getId())) {
                        messageDialog = Utils.showCommonDialog(requireContext(), getString(R.string.alert),
                                getString(R.string.farmed_out_msg), getString(R.string.ok), null, view -> messageDialog.dismiss());
                    } else {
                        ((AssignTripDetailActivity) getActivity()).setTopTitle(getActivity().getResources().getString(R.string.edit_details));
                        setEditView();
                    }
                }
                break;
            case R.id.mark_ready:
                // Sends the opposite of the current ready state.
                if (Utils.isInternetAvailable(getContext())) {
                    if (isReadyTrip) {
                        markedJobAsReady(false);
                    } else
                        markedJobAsReady(true);
                } else
                    Utils.showError(getView(), getString(R.string.internet_not_enabled));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    /**
     * True while the company-notes panel is shown.
     */
    public boolean isEditingNotes() {
        return editNotesLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Restores the break or job title, hides the notes panel and shows the menus again, with
     * mark-ready for dispatchers only.
     */
    public void disableEditNotes() {
        if (data != null && data.isBreakTrip()) {
            ((AssignTripDetailActivity) getActivity()).setTopTitle(getActivity().getResources().getString(R.string.break_details));
        } else {
            ((AssignTripDetailActivity) getActivity()).setTopTitle(getActivity().getResources().getString(R.string.job_details));
        }
        editNotesLayout.setVisibility(View.GONE);
        if (u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
            markReadyMenu.setVisible(true);
        } else {
            markReadyMenu.setVisible(false);
        }
        editMenu.setVisible(true);
    }

    private void setEditView() {

        ((AssignTripDetailActivity) getActivity()).setTopTitle(getActivity().getResources().getString(R.string.edit_details));
        isEditMode = true;
        editLayout.setVisibility(View.VISIBLE);
        //Making By default false after clicking on edit button
        editNotes.setText("");
        // Must follow the editNotes reset, since that setText also fires the watcher.
        isEditNotesChange = false;
        markReadyMenu.setVisible(false);
        editMenu.setVisible(false);
    }

    /**
     * Restores the title and the mark-ready visibility. Done with changes sends the update and
     * stays in edit mode until editNotesListener confirms; anything else leaves edit mode at once.
     */
    public void disableEditMode() {
        if (data != null && data.isBreakTrip()) {
            ((AssignTripDetailActivity) getActivity()).setTopTitle(getActivity().getResources().getString(R.string.break_details));
        } else {
            ((AssignTripDetailActivity) getActivity()).setTopTitle(getActivity().getResources().getString(R.string.job_details));
        }
        if (u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
            markReadyMenu.setVisible(true);
        } else {
            markReadyMenu.setVisible(false);
        }
        if (isDonePressed && isEditNotesChange) {
            updateAssignEditNotes();
        } else {
            editLayout.setVisibility(View.GONE);
            editMenu.setVisible(true);
            isEditMode = false;
        }
    }

    /**
     * Drop or forward dialog; its OK arrives in onDropOkButtonClick.
     */
    public void showTripDropFwdDialog() {
        CancelDropResionDialog.newInstance(this).show(getActivity().getSupportFragmentManager(), "drop_fwd_dialog");
    }

    /**
     * Cancel-reason dialog; the choice arrives in onButtonClick.
     */
    public void showCancelDialog() {
        CancelResionDialog.newInstance(this, true).show(getActivity().getSupportFragmentManager(), "cancel_Job_dialog");
    }

    /**
     * Marks the trip cancelled with the dialog's reason. isFromCancel makes the successful reply
     * close the screen.
     */
    @Override
    public void onDropOkButtonClick(DialogFragment dialog, View view, String result, AssignDriverModel assignedTrip) {
        dialog.dismiss();
        isFromCancel = true;
        updateAssignList(assignId, result, "cancelled");
    }

    @Override
    public void onDropCancelButtonClick(DialogFragment dialog, View view) {
        dialog.dismiss();
    }



	/**
	 * "Don't cancel" just closes. The picture option stops the running camera overlay and opens
	 * the cancel image screen. Any other reason cancels directly.
	 */
	@Override
	public void onButtonClick(DialogFragment dialog, View view, String cancelResion, boolean isCadAttached) {
		if (cancelResion.equalsIgnoreCase(getString(R.string.don_t_cancel_job))){
			dialog.dismiss();
			return;
		}
		if (cancelResion.equalsIgnoreCase(getString(R.string.cad_with_pic))){
			dialog.dismiss();
			if (Settings.canDrawOverlays(requireContext()) && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
					ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
					ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED &&
					MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
				MyApplication.getApplication().stopCamera = true;
				Intent mIntent = new Intent(requireContext(), CameraViewService.class);
				mIntent.putExtra("surveillance_actions", 5432);
				requireActivity().startForegroundService(mIntent);
			}
			ActivityUtils.startCompanyImageActivityForAssignCancel(requireContext(), this, assignId, cancelResion, false);
			return;
		}
		dialog.dismiss();
		isFromCancel = true;
		cancelJob(assignId, cancelResion, "cancelled");
	}

	/**
	 * Creates the car marker at the first location update and then animates it with each new one.
	 */
	@Subscribe
	public void onEvent(UpdateLocation event) {
		if (map == null)
			return;
		if (latLngList == null){
			latLngList = new ArrayList<>();
		}
		if (ownMarker == null) {
			ownMarker = new AnimatedMarker(map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(Utils.getCarDrawableType(u.getDriverCar()))).position(PositionUtil.toLatLng(event.getLocation()))), event.getLocation());
			latLngList.add(ownMarker.getMarker().getPosition());
		} else {
			ownMarker.addLocation(event.getLocation());
		}
	}

	/**
	 * Sends the appended driver note, the client with its edited contact number, and, for
	 * dispatchers, the rates.
	 */
	private void updateAssignEditNotes() {
		if (Utils.isInternetAvailable(getContext())) {
			mProgress.show();
			try {
				JSONObject updateSpecialRate = new JSONObject();
				updateSpecialRate.put("assignId", assignId);
				String valObj = "";
				if (data.getDriverNote() != null) {
					valObj = data.getDriverNote();
				}
				// Append the new note, prefixed with the user's name, to the existing notes
				if (editNotes.getText().toString().length() > 0) {
					// With "A: hi" stored and user Bob typing "late", the note becomes "A:
					// hi\nBob: late"; empty input sends the stored notes unchanged.
					if (valObj.isEmpty()) {
						valObj = valObj+UserData.getUser(getContext()).getDisplayName() + ": " + editNotes.getText().toString();
					} else {
						valObj = valObj+"\n"+UserData.getUser(getContext()).getDisplayName() + ": " + editNotes.getText().toString();
					}
				}
				updateSpecialRate.put("driverNote", valObj);
				// Written into data first so the client object below carries the new number.
				data.getPriorityClient().setContactNumber(contactNoEditTV.getText().toString());

				JSONObject priorityClient = new JSONObject();
				priorityClient.put("clientId", data.getPriorityClient().getClientId());
				priorityClient.put("cellPhone", data.getPriorityClient().getCellPhone());
				priorityClient.put("contactNumber", data.getPriorityClient().getContactNumber());
				priorityClient.put("displayName", data.getPriorityClient().getDisplayName());

				updateSpecialRate.put("priorityClient", priorityClient);

				if (u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
					updateSpecialRate.put("specialRate", driverRate.getText().toString());
					// Matches setData's label choice: the customer rate label sends
					// customerSpecialRate; otherwise preSpecialRate is sent.
					if (brokerTV.getText().toString().equals(getActivity().getResources().getString(R.string.customer_rate))){
						updateSpecialRate.put("customerSpecialRate", brokerRate.getText().toString());
					}else{
						updateSpecialRate.put("preSpecialRate", brokerRate.getText().toString());
					}


				}

				if (!WebIO.getInstance().emit("updateAssignedJob", updateSpecialRate)) {
					Utils.showError(getView(), getString(R.string.error_occured));
				}
			} catch (Exception exp) {
				exp.printStackTrace();
				Utils.dissmissdialog();
				if (mProgress != null)
					mProgress.dismiss();
				Utils.showError(getView(), getString(R.string.error_occured));
			}
		} else {
			Utils.showError(getView(), getString(R.string.internet_not_enabled));
		}
	}

	/**
	 * Opens the check-in screen so the driver can time in before starting.
	 */
	private void timeInAlertDialog(){
		ActivityUtils.startCheckinCheckoutActivity(requireContext(), true);
	}

	/**
	 * Shows a message, and OK continues the flow: a title equal to the Accept string accepts the
	 * trip, and any other title, such as the notes title used by the start paths, starts it.
	 */
	private void genericDialog(String title,String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
		LayoutInflater inflater = getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dialog_layout, null);
		builder.setView(dialogView);
		TextView messageTxtVw= dialogView.findViewById(R.id.message);
		TextView titleTxtVw= dialogView.findViewById(R.id.title);
		titleTxtVw.setText(title);
		messageTxtVw.setText(message);
		messageTxtVw.setGravity(Gravity.LEFT);
		Button okBtn = (Button)dialogView.findViewById(R.id.ok_btn);
		okBtn.setText(R.string.ok);
		okBtn.setBackground(requireActivity().getResources().getDrawable(R.drawable.button_pressed));

		final AlertDialog alertDialog = builder.create();

		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertDialog.dismiss();
				if (title.equalsIgnoreCase(getString(R.string.accept))){
					isFromCancel = false;
					updateAssignList(assignId, "", "accepted");


				}else{
					startJob(assignId);
				}

			}
		});
		alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		if (getActivity() != null) {
			alertDialog.show();
		}
	}
	/**
	 * Alert with only an OK button; the cancel button is wired but hidden.
	 */
	private void showAlertDialog(String title,String message){
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		LayoutInflater inflater = getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.end_trip_dialog_layout, null);
		builder.setView(dialogView);
		TextView messageTxtVw= dialogView.findViewById(R.id.message);
		TextView titleTxtVw= dialogView.findViewById(R.id.title);
		titleTxtVw.setText(title);
		messageTxtVw.setText(message);
		Button okBtn = (Button)dialogView.findViewById(R.id.ok_btn);
		okBtn.setText(getString(R.string.ok));
		Button cancelBtn = (Button)dialogView.findViewById(R.id.cancel_btn);
		cancelBtn.setText(getString(R.string.cancel));
		cancelBtn.setVisibility(View.GONE);

		final AlertDialog alertDialog = builder.create();

		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertDialog.dismiss();
			}
		});

		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertDialog.dismiss();
			}
		});
		alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		alertDialog.show();
	}


	/**
	 * When the driver already has a fleet, asks to confirm it; otherwise shows the vehicle picker.
	 * A failed call shows the internet error.
	 */
	private void getCurrentFleet(){
		Utils.showDialogs2(getContext());
		getRetrofit().create(RequestDriverCurrentFleet.class).request("JWT " + UserData.getToken(getContext())).enqueue(new Callback<DriverCurrentFleetResponse>() {
			@Override
			public void onResponse(Call<DriverCurrentFleetResponse> call, Response<DriverCurrentFleetResponse> response) {
				if (response != null && response.body() != null && response.body().isSuccess()) {
					showTodaysVehicleDialogTwo(getActivity(), response.body().getFleet());
				}else{
					showTodaysVehicleDialog(getActivity());
				}
				Utils.dissmissdialog();
			}

			@Override
			public void onFailure(Call<DriverCurrentFleetResponse> call, Throwable t) {
				t.printStackTrace();
				if (getActivity() != null) {
					Utils.showError(getActivity().getWindow().getDecorView().getRootView(), getString(R.string.error_internet));
					Utils.dissmissdialog();
				}
			}
		});

	}

	/**
	 * Sends the company note on updatedAssignedTrip; the reply closes the notes panel.
	 */
	private void emitUpdateCompanyNotes(String companyNote) {
		if (Utils.isInternetAvailable(getContext())) {
			mProgress.show();
			try {
				JSONObject notesData = new JSONObject();
				notesData.put("companyNote",companyNote);
				notesData.put("assignId", assignId);
				if (!WebIO.getInstance().emit("updateAssignedTrip", notesData)) {
					Utils.showError(getView(), getString(R.string.error_occured));
				}
			} catch (Exception exp) {
				exp.printStackTrace();
				Utils.dissmissdialog();
				if (mProgress != null)
					mProgress.dismiss();
				Utils.showError(getView(), getString(R.string.error_occured));
			}
		} else {
			Utils.showError(getView(), getString(R.string.internet_not_enabled));
		}
	}

	/**
	 * Asks for confirmation before Proceed sends the SMS.
	 */
	private void confirmToNotifyDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
		LayoutInflater inflater = getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.end_trip_dialog_layout, null);
		alertDialogBuilder.setView(dialogView);
		TextView messageTxtVw = dialogView.findViewById(R.id.message);
		TextView titleTxtVw = dialogView.findViewById(R.id.title);
		titleTxtVw.setText(getString(R.string.confirmation_required));
		messageTxtVw.setText(getString(R.string.notify_msg));
		Button okBtn = (Button) dialogView.findViewById(R.id.ok_btn);
		okBtn.setText(getString(R.string.proceed));
		Button cancelBtn = (Button) dialogView.findViewById(R.id.cancel_btn);
		cancelBtn.setText(getString(R.string.cancel));
		final AlertDialog alertDialog1 = alertDialogBuilder.create();
		alertDialog1.setCancelable(false);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertDialog1.dismiss();
			}
		});
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertDialog1.dismiss();
				notifyMember();
			}
		});
		alertDialog1.getWindow().setBackgroundDrawableResource(R.color.transparent);
		alertDialog1.show();
	}
	
	/**
	 * Emits sendSmsManually for this trip; sendSMSListener reports the result.
	 */
	private void notifyMember() {
		if (Utils.isInternetAvailable(getContext())) {
			mProgress.show();
			try {
				JSONObject notesData = new JSONObject();
				notesData.put("assignId", assignId);
				if (!WebIO.getInstance().emit("sendSmsManually", notesData)) {
					Utils.showError(getView(), getString(R.string.error_occured));
				}
			} catch (Exception exp) {
				exp.printStackTrace();
				Utils.dissmissdialog();
				if (mProgress != null) {
					mProgress.dismiss();
				}
				Utils.showError(getView(), getString(R.string.error_occured));
			}
		} else {
			Utils.showError(getView(), getString(R.string.internet_not_enabled));
		}
	}

	/**
	 * Fits the camera to every stored point with padding of 30% of the smaller screen side; a 1080
	 * by 2340 screen gives 324 px.
	 */
	private void zoomMapToBounds(){
		builder = new LatLngBounds.Builder();
		if (latLngList != null && latLngList.size() > 2){
			for (int i = 0; i < latLngList.size(); i++) {
				builder.include(latLngList.get(i));
			}
			if(builder != null && map != null){
				try {
					LatLngBounds bounds = builder.build();
					int width = requireContext().getResources().getDisplayMetrics().widthPixels;
					int height = requireContext().getResources().getDisplayMetrics().heightPixels;
					int padding = (int) (Math.min(width, height) * 0.3);
					// The variant with explicit width and height works even before the map view
					// has been laid out.
					CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
					map.animateCamera(cu);
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onRoutingFailure(RouteException e) {

	}

	@Override
	public void onRoutingStart() {

	}

	@Override
	public void onRoutingCancelled() {

	}
}
