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
import driver.cab.com.utils.DateUtils;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontEditText;
import driver.cab.com.widgets.FontTextView;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The fragment is the click callback for each of these dialogs, so it has to implement every
 * listener it is handed to.
 */
public class AssignTripDetailFragment extends BaseFragment implements OnMapReadyCallback,
        RoutingListener, CancelDropResionDialog.CancelDropResionDialogClickListener,
        TodaysVehicleDialog.TodaysVehicleDialogClickListener,
        TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo,
        CancelResionDialog.CancelResionDialogClickListener,
        NavigationSelectionDialog.NavigationSelectionDialogClickListener,
        TripChecklistDialog.TripChecklistDialogClickListener {

    /**
     * A literal copy of the package and class name. Moving or renaming the class does not update
     * it.
     */
    public static final String TAG = "driver.cab.com.ui.fragments.AssignTripDetailFragment";
    /**
     * Keys are matched by exact string, so changing one breaks any data passed or stored under the
     * old key.
     */
    public static final String KEY_ID = "_id";
    public static final String KEY_TAG = "_tag";
    public static final String KEY_FORCE_ACCEPT = "_forced_accept_trips";

    public static final String KEY_LIST = "key_list";
    public static final String KEY_INDEX = "key_index";

    /**
     * These are colour resource IDs, not ARGB values, so resolve them through a Context before
     * use. Each array repeats one colour five times.
     */
    private static final int[] COLORS = new int[]{R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary};
    private static final int[] COLORS_2 = new int[]{R.color.black, R.color.black, R.color.black, R.color.black, R.color.black};

    /**
     * ButterKnife needs these fields to be neither private nor static. They are null until the
     * layout is bound and after the unbinder runs, so touch them only while the view exists.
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
     * Holds the ButterKnife binding. Call unbind once when the view is destroyed so the bound
     * views are released.
     */
    Unbinder unbinder;

    /**
     * Starts null because it has no initializer. Check it before use until a map has been
     * assigned.
     */
    private GoogleMap map;
    private User u;
    private String barCode;
    private String assignId;
    private TargetLocation source;
    private TargetLocation destination;
    private Progress mProgress;
    private List<Polyline> polylines;
    private AnimatedMarker ownMarker;
    private HashMap<String, ConfigObject> configObjectHashMap;
    private AlertDialog messageDialog;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment, so the
     * fragment must be built on a thread that has one, normally the main thread, or construction
     * throws.
     */
    private Handler mHandler = new Handler();
    private boolean isReadyTrip = false;
    private boolean isTimeChange = false;
    private String updatedDateTime = "";
    private String aptUpdatedDateTime = "";
    private Date selectedDateTime = null;
    /**
     * SimpleDateFormat is not thread-safe and uses the default locale, so keep this instance on
     * one thread.
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat(DateUtils.DATE_TIME_FORMAT);
    private boolean ispressed = false;
    /**
     * A blank final field, so Java requires every constructor to assign it exactly once, or the
     * class will not compile.
     */
    private final int REQUEST_CODE;
    private int realOdometer;
    private boolean isRouteDraw;
    private boolean isEditMode;
    private boolean isEditNotesChange;
    public boolean isDonePressed;
    private Animation shake;
    private Animation vibrate;
    private String selectedAssignedID;
    private boolean hasBreaks;
    /**
     * Activity result launchers must be registered before the fragment reaches the started state,
     * so assign this during creation, not from a click handler.
     */
    ActivityResultLauncher<Intent> associateImageResultLauncher;

    private CoPayDetailResponse.AssignDetail data;
    private boolean aptTimeChange;
    private boolean isFromCancel;
    /**
     * LatLngBounds.Builder.build() throws IllegalStateException when no point has been included,
     * so build only after at least one point is added.
     */
    LatLngBounds.Builder builder;

    ImageView alarmBtn;
    ImageView drop_off_edit, pickup_edit;
    private boolean forcedAcceptTrips;
    private boolean showDayStartOdometer;
    private boolean drawRoute;

    private FixBugListener etaListener;
    private FixBugListener editNotesListener;
    private FixBugListener jobStatusListener;
    private FixBugListener detailListener;
    private FixBugListener updateTimeListener;
    private FixBugListener updateListListener;
    private FixBugListener dispatchInfoListener;
    private FixBugListener startListener;
    boolean hasTimedIn;
    private List<AssignListItems.AssignsJob> assignedTripsList;
    private FixBugListener assignsListListener;
    private SlideDateTimeListener listener;
    private SlideDateTimeListener aptListener;
    private FixBugListener sendSMSListener;
    private List<LatLng> latLngList;
    MenuItem editMenu;
    MenuItem markReadyMenu;
}
