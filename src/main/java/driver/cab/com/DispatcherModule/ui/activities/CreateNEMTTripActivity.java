/*
 * Runs the dispatcher's form for creating a trip: the passenger, the pickup and drop-off, times,
 * level of service, space type, funding source, and up to two extra legs. onCreate binds the views
 * and seeds the defaults, starts lookups for corporate users (which then loads service areas),
 * members and configuration lists, and wires every listener. Map picks come back through
 * onActivityResult and are routed by locationTag. Each choice is kept in a field, and
 * callCreateNEMTTripAPINew reads those fields into one JSON body for the REST createTrip call once
 * isMissing and a space-type check pass. Fare estimates go out on the WebIO socket event
 * checkDispatchEstimatedFare and come back through estimatedFareListener. The socket listeners and
 * the EventBus registration are added in onCreate and removed in onDestroy.
 */
package driver.cab.com.DispatcherModule.ui.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import driver.cab.com.CompaniesNameList;
import driver.cab.com.DispatcherModule.adapters.FundingSourceBottomSheetAdapter;
import driver.cab.com.DispatcherModule.adapters.LOSBottomSheetAdapter;
import driver.cab.com.DispatcherModule.adapters.MembersListAdapter;
import driver.cab.com.DispatcherModule.adapters.MembersListInCreateTripBottomSheetAdapter;
import driver.cab.com.DispatcherModule.adapters.SpaceTypeBottomSheetAdapter;
import driver.cab.com.DispatcherModule.models.MemberDataObject;
import driver.cab.com.DynamicFareModule.models.PriorityClientBean;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.MapClasses.MapActivity;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.adapter.CompnayListArrayAdapter;
import driver.cab.com.communication.models.CorporateUser;
import driver.cab.com.communication.models.ServerFareCalculation;
import driver.cab.com.communication.models.TargetLocation;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.request.RequestCorporateUsers;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.communication.response.ConfigResponse;
import driver.cab.com.communication.response.EstimatedFareResponse;
import driver.cab.com.dialog.Progress;
import driver.cab.com.event.RefreshMemberList;
import driver.cab.com.models.ConfigObject;
import driver.cab.com.models.MemberObject;
import driver.cab.com.models.ServiceArea;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.Debouncer;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontEditText;
import driver.cab.com.widgets.FontTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form state lives in fields rather than in a model object, so every listener, picker callback and
 * request builder reads and writes the same fields. Changing one selection path means checking
 * each place that writes the field involved.
 */
public class CreateNEMTTripActivity extends BaseActivity {
    @BindView(R.id.title)
    FontTextView title;
    @BindView(R.id.main_layout)
    RelativeLayout main;
    @BindView(R.id.empty)
    LinearLayout empty;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.contact)
    FontEditText contact;
    @BindView(R.id.pick_address)
    FontTextView pickAddress;
    @BindView(R.id.des_address)
    FontTextView desAddress;
    @BindView(R.id.vehicle_type)
    Spinner vehicleType;
    @BindView(R.id.service_area)
    Spinner serviceAreaSpinner;
    @BindView(R.id.level_of_service)
    TextView levelOfService;
    @BindView(R.id.space_type)
    TextView spaceType;
    @BindView(R.id.state)
    Spinner stateSpinner;
    @BindView(R.id.increase)
    FontButton increase;
    @BindView(R.id.decrease)
    FontButton decrease;
    @BindView(R.id.number_of_passenger)
    FontTextView numberOfPassenger;
    @BindView(R.id.pickup_time)
    FontTextView pickupTime;
    @BindView(R.id.appt_time)
    FontTextView apptTime;
    @BindView(R.id.leg_id)
    FontEditText legId;
    @BindView(R.id.clender_ic)
    AppCompatCheckBox clenderIc;
    @BindView(R.id.notes_et)
    FontEditText notesEt;
    @BindView(R.id.create_trip)
    FontButton createTrip;
    @BindView(R.id.get_fare_btn)
    RelativeLayout getFareView;
    @BindView(R.id.fare_tv)
    TextView fareTV;
    @BindView(R.id.fare_progress)
    ProgressBar icFareProgress;
    @BindView(R.id.ic_sync)
    ImageView icSync;
    @BindView(R.id.autoCompleteTextView)
    AutoCompleteTextView actv;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.button_layout)
    LinearLayout buttonLayout;
    @BindView(R.id.member)
    TextView memberSpinner;
    @BindView(R.id.cab_dispatch)
    TextView cabDispatch;
    @BindView(R.id.broker_trip)
    TextView brokerTrip;
    @BindView(R.id.corporate_trip)
    TextView corporateTrip;
    @BindView(R.id.brokers_view)
    LinearLayout brokersView;
    @BindView(R.id.company_type)
    Spinner companyType;
    @BindView(R.id.escorts_title_tv)
    TextView escortsTitleTV;
    @BindView(R.id.escorts_frame)
    FrameLayout escortsFrame;
    @BindView(R.id.escorts_spinner)
    Spinner escortsSpinner;
    @BindView(R.id.corporate_users_view)
    LinearLayout corporateUsersView;
    @BindView(R.id.corporate_users)
    TextView corporateUsers;
    @BindView(R.id.passengers_view)
    LinearLayout passengersView;
    @BindView(R.id.customer_special_rate)
    FontEditText customerSpecialRateET;
    @BindView(R.id.customer_special_rate_view)
    LinearLayout customerSpecialRateView;
    @BindView(R.id.customer_special_rate_title)
    TextView customerSpecialRateTitleTV;
    /**
     * Profile of the signed-in user, loaded in onCreate and reloaded before each create request.
     * setCarSelection reads its driver car to pick a default trip requirement, and the request
     * builders read its driver company id.
     */
    public User u;
    @BindView(R.id.willCallCheckboxLeg1)
    CheckBox willCallCheckboxLeg1;
    @BindView(R.id.willCallCheckboxLeg2)
    CheckBox willCallCheckboxLeg2;
    @BindView(R.id.pickup_time_leg1)
    TextView pickupTimeLeg1;
    @BindView(R.id.pickup_time_leg2)
    TextView pickupTimeLeg2;
    @BindView(R.id.des_address_leg1)
    TextView destinationAddressLeg1;
    @BindView(R.id.des_address_leg2)
    TextView destinationAddressLeg2;
    @BindView(R.id.pick_address_leg1)
    TextView pickAddressLeg1;
    @BindView(R.id.pick_address_leg2)
    TextView pickAddressLeg2;
    @BindView(R.id.leg1NameTV)
    TextView leg1NameTV;
    @BindView(R.id.leg2NameTV)
    TextView leg2NameTV;
    @BindView(R.id.addLegBtn)
    Button addLegBtn;
    @BindView(R.id.removeLeg1Btn)
    Button removeLeg1Btn;
    @BindView(R.id.removeLeg2Btn)
    Button removeLeg2Btn;
    @BindView(R.id.legBView)
    LinearLayout leg1View;
    @BindView(R.id.legCView)
    LinearLayout leg2View;
    @BindView(R.id.addDestinationAdditionalInfo)
    TextView addDestinationAdditionalInfo;
    @BindView(R.id.addPickupAdditionalInfo)
    TextView addPickupAdditionalInfo;
    @BindView(R.id.addLeg1DestinationAdditionalInfo)
    TextView addLeg1DestinationAdditionalInfo;
    @BindView(R.id.addLeg1PickupAdditionalInfo)
    TextView addLeg1PickupAdditionalInfo;
    @BindView(R.id.addLeg2DestinationAdditionalInfo)
    TextView addLeg2DestinationAdditionalInfo;
    @BindView(R.id.addLeg2PickupAdditionalInfo)
    TextView addLeg2PickupAdditionalInfo;
    @BindView(R.id.dataLoadingProgress)
    ProgressBar dataLoadingProgress;
    @BindView(R.id.closeBtn)
    ImageView closeBtn;
    @BindView(R.id.doneBtn)
    TextView doneBtn;
    @BindView(R.id.bottomSheet)
    ConstraintLayout bottomSheet;
    @BindView(R.id.searchField)
    EditText searchField;
    @BindView(R.id.membersRecyclerView)
    RecyclerView membersRecyclerView;
    @BindView(R.id.membersProgress)
    ProgressBar membersProgress;
    @BindView(R.id.createMember)
    FontButton createMember;

    private Progress mProgress;
    private MembersListAdapter membersListAdapter;
    /**
     * Reassigned to a new list in onCreate and on every member search reply rather than filled in
     * place. The recycler adapter gets each new list through setFilter.
     */
    List<MemberDataObject> membersList = new ArrayList<>();
    /**
     * Locations of the extra legs. The add-leg handler first sets Leg 1 as the return run from the
     * main drop-off to the main pickup. With two legs, Leg 1 starts at the main drop-off and Leg 2
     * ends at the main pickup, and the open ends are filled from the map picker.
     */
    private TargetLocation sourceLeg1;
    private TargetLocation destinationLeg1;
    private TargetLocation sourceLeg2;
    private TargetLocation destinationLeg2;

    /**
     * Starts as an empty object so the create request can read get_id and the contact details
     * before any member is picked; those reads then give whatever an empty MemberObject holds.
     */
    private MemberObject selectedMemberObject = new MemberObject();
    /**
     * Starts as an empty object whose id is null; getConfigurations reads a null id as "nothing
     * chosen yet" and keeps the first level of service from the server.
     */
    private ConfigObject los = new ConfigObject();

    private TargetLocation source;
    private TargetLocation destination;
    private static final String NUMBER_OF_ESSCORTS = "number_of_esscorts";

    /**
     * Four extra-detail strings for each of the six address slots (main, Leg 1 and Leg 2 pickup
     * and drop-off). The OK button of additionalAddressInfoDialog writes them. They start empty,
     * so the create request always sends all four keys of each main address object.
     */
    String pickupRoom = "";
    String pickupFloor = "";
    String pickupAptSuit = "";
    String pickupHome = "";

    String pickupLeg1Room = "";
    String pickupLeg1Floor = "";
    String pickupLeg1AptSuit = "";
    String pickupLeg1Home = "";


    String pickupLeg2Room = "";
    String pickupLeg2Floor = "";
    String pickupLeg2AptSuit = "";
    String pickupLeg2Home = "";

    String dropoffRoom = "";
    String dropoffFloor = "";
    String dropoffAptSuit = "";
    String dropoffHome = "";

    String dropoffLeg1Room = "";
    String dropoffLeg1Floor = "";
    String dropoffLeg1AptSuit = "";
    String dropoffLeg1Home = "";

    String dropoffLeg2Room = "";
    String dropoffLeg2Floor = "";
    String dropoffLeg2AptSuit = "";
    String dropoffLeg2Home = "";

    /**
     * Empty means no escort chosen, which is also the first spinner entry; callCreateNEMTTripAPI
     * only sends noOfEscorts when this is non-empty.
     */
    String escortCount = "";

    /**
     * Follows the service-area spinner. The create request does not read it; it finds service
     * areas by matching zip codes against serviceAreaList instead.
     */
    private ServiceArea serviceAreaObject = null;
    private CorporateUser fundingSourceObject = new CorporateUser();
    private ConfigObject spaceTypeObject = new ConfigObject();
    private Typeface typeface;
    /**
     * Upper bound for the passenger counter. setCarSelection resets it to 4, and
     * carselectionListener sets 7 for SUV, 1 for Stretcher and 4 otherwise.
     */
    private int passengersLimit = 4;

    private List<String> cabs = new ArrayList<>();
    private List<CorporateUser> corporateUsersList = new ArrayList<>();
    private List<ServiceArea> serviceAreaList = new ArrayList<>();
    List<CompaniesNameList> companyNameList = new ArrayList<>();
    List<MemberObject> memberList = new ArrayList<>();
    List<CompaniesNameList> statesList = new ArrayList<>();
    List<ConfigObject> los_list = new ArrayList<>();
    List<ConfigObject> spaceList = new ArrayList<>();
    /**
     * Built by setEscortSelection; a spinner position is used directly as an index into this list.
     */
    private List<String> escortsList;
    private ServerFareCalculation serverFareCalculation;

    /**
     * ISO strings produced by DateUtils.dateToISO, where an empty string means unset. isMissing
     * requires pickupDateTime and the time of each active leg. The appointment time is optional
     * and is only sent when non-empty.
     */
    private String apptDateTime = "";
    private String pickupDateTime = "";
    private String pickupDateTimeLeg1 = "";
    private String pickupDateTimeLeg2 = "";

    /**
     * Passenger count shown in numberOfPassenger. The decrease and increase buttons keep it
     * between 1 and passengersLimit, and a new vehicle selection resets it to 1.
     */
    private int counter = 1;
    /**
     * Set by carselectionListener, or by setupViewsForSelfEstimatedTrip. It stays empty until the
     * car spinner reports a selection, and areFareParamsValid refuses to estimate while it is
     * empty.
     */
    private String vehicle = "";
    private String tripRequirement = "Standard";
    private String company = "";
    private String state = "unknown";
    private String serviceLevel = "unknown";
    private String member = "unknown";
    private String spaceTypeSelected = "unknown";
    private String cooperateId = "";
    /**
     * One of "cooperate", "nemt" or "cab", set by the three trip-type tabs. setCarSelection and
     * callCreateNEMTTripAPI branch on it.
     */
    private String tripType = "cooperate";


    /**
     * Created while the activity is being built, so it posts to the main thread. The socket
     * listeners post through it because they update views.
     */
    private Handler handler = new Handler();
    /**
     * Set only by setMemberData. callCreateNEMTTripAPI reads its cell phone and client id, and
     * sends empty strings when it is null.
     */
    private PriorityClientBean priorityClientBean;


    /**
     * Keys passed to showBottomSheet to choose which list the sheet shows and which search branch
     * filters it.
     */
    private static final String FUNDING_SOURCE = "funding_source";
    private static final String MEMBERS_LIST = "member";
    private static final String SPACE_TYPE = "sapec_type";
    private static final String LEVEL_OF_SERVICE = "level_of_service";
    /**
     * The most recent sheet built by showBottomSheet; each selection callback dismisses it when it
     * is not null.
     */
    BottomSheetDialog dialog;
    final String prefix = "$ ";
    /**
     * Holds the special-rate text as it stood after the previous edit. The rate watcher compares
     * new text with it to find the edited span.
     */
    final String aLastText[] = {prefix};

    /**
     * Controls the member-search sheet embedded in the layout. onBackPressed collapses it before
     * leaving the screen.
     */
    public BottomSheetBehavior<ConstraintLayout> bottomSheetBehavior;
    private Debouncer debouncer;

    /**
     * Number of extra legs shown: 0, 1 or 2. Add-leg raises it and each remove button lowers it.
     * isMissing checks Leg 1 when it is above 0 and Leg 2 when it is above 1.
     */
    private int noOfLegs = 0;

    /**
     * Records which address row opened the map picker: 1 main pickup, 2 main drop-off, 3 and 4 Leg
     * 1 pickup and drop-off, 5 and 6 Leg 2 pickup and drop-off. onActivityResult reads it to
     * decide which location the result fills.
     */
    private int locationTag = 0;

    /**
     * The setup order matters. Views are bound first, the profile is loaded before setCarSelection
     * reads it, and the state list is filled before setupViewsForSelfEstimatedTrip looks up a
     * state in it. Network lookups are started here, and their replies arrive later on the main
     * thread.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_nemttrip_new);
        // Every @BindView field is null until this runs, so nothing above may touch a view.
        ButterKnife.bind(this);

        setActionBarTitle(FontUtils.getStyledTitle(CreateNEMTTripActivity.this, getString(R.string.create_new_trip), Fonts.helviteca.getName()));
        // Lets refreshMemberList receive RefreshMemberList events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Loaded once and used by the three spinner adapters to draw their text.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/helviteca.otf");

        mProgress = new Progress();
        // The progress dialog has to be made before callCreateNEMTTripAPINew calls show or dismiss
        // on it.
        mProgress.make(this);

        icFareProgress.setVisibility(View.GONE);
        icSync.setVisibility(View.GONE);

        addLegBtn.setVisibility(View.VISIBLE);
        leg1View.setVisibility(View.GONE);
        leg2View.setVisibility(View.GONE);
        // Alpha is only a visual cue. The add-leg handler itself refuses to act while either main
        // address is null, and setMemberData and onActivityResult restore full alpha once both are
        // set.
        addLegBtn.setAlpha(0.5f);


        cabDispatch.setSelected(false);
        brokerTrip.setSelected(false);
        // Opens on the corporate tab: the funding-source row is shown, and the broker, escort,
        // passenger and fare views are hidden.
        corporateTrip.setSelected(true);

        brokersView.setVisibility(View.GONE);
        escortsTitleTV.setVisibility(View.GONE);
        escortsFrame.setVisibility(View.GONE);
        corporateUsersView.setVisibility(View.VISIBLE);
        tripType = "cooperate";

        getFareView.setVisibility(View.GONE);
        fareTV.setText(getResources().getString(R.string.see_estimated_fare));

        passengersView.setVisibility(View.GONE);
        company = "";
        cooperateId = "";

        customerSpecialRateTitleTV.setText("Customer Special Rate");
        // Has to be loaded before setCarSelection on the next lines, which calls u.getDriverCar
        // without a null check.
        u = UserData.getProfileInfo(this);


        // The synchronous setters run first so each spinner has a default value. getCorporateUsers
        // and getMember reply later and then overwrite the funding-source and member defaults.
        setCarSelection();
        setEscortSelection();
        setCompanySelection();
        setStatesSelection();
        getCorporateUsers();
        getMember();
        // Seeds the field with the prefix so the watcher's first comparison starts from the same
        // "$ " held in aLastText.
        customerSpecialRateET.setText(prefix);

        // keeps the "$ " prefix in front of the special rate
        customerSpecialRateET.addTextChangedListener(new TextWatcher() {




            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that still starts with the prefix is accepted as typed. Only edits that
                // touched the prefix are rebuilt.
                if (!s.toString().startsWith(prefix)) {


                    String sLast = aLastText[0];

                    // a text shorter than the previous one is treated as a deletion
                    boolean isDeletion = s.length() < sLast.length();

                    // The two scans find the changed span: changePos is the first index where the
                    // texts differ from the left, and lastChangePos is the last changed index in
                    // the new text, found by scanning both strings from the right.
                    int changePos = 0;
                    int lastChangePos = s.length() - 1;

                    // find where they started differing from the left
                    while (changePos < sLast.length() && changePos < s.length()) {
                        if (sLast.charAt(changePos) != s.charAt(changePos)) {
                            break;
                        }
                        changePos++;
                    }

                    // and rfind where they started differing from the right
                    int swapChangePos = sLast.length() - 1;
                    while (lastChangePos >= changePos && swapChangePos >= 0) {
                        if (sLast.charAt(swapChangePos) != s.charAt(lastChangePos)) {
                            break;
                        }
                        lastChangePos--;
                        swapChangePos--;
                    }

                    // Worked example for a deletion: the previous text is "$ 12" and the user
                    // deletes the space, giving "$12". changePos stops at 1, and the right scan
                    // ends with lastChangePos 0 and swapChangePos 1. corrected is therefore empty,
                    // start becomes 2, and the appendage is "12", so the text is set back to "$
                    // 12".
                    String corrected = s.toString().substring(changePos, lastChangePos + 1);

                    // Worked example for typing in front of the prefix: the previous text is "$ 5"
                    // and the user types "7" in front, giving "7$ 5". changePos is 0 and
                    // swapChangePos falls to -1, so corrected is "7". start is clamped up to the
                    // prefix length, so the appendage is "5" and the result is "$ 75" with the
                    // cursor after the 7.
                    int start = swapChangePos + (isDeletion ? 1 : 0);
                    if (start < prefix.length()) {
                        start = prefix.length();
                    }
                    String appendage = sLast.substring(start, sLast.length());
                    customerSpecialRateET.setText(prefix + corrected + appendage);
                    // Puts the cursor just before the unchanged tail, so that typing continues
                    // where the user was.
                    customerSpecialRateET.setSelection(customerSpecialRateET.getText().length() - appendage.length());
                }
                // setText above fires this watcher again. On that pass the text starts with the
                // prefix, so only this line runs and it records the repaired text as the new
                // baseline.
                aLastText[0] = customerSpecialRateET.getText().toString();
            }
        });


        //Keyboard handling
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                // Hides the bottom button bar while the soft keyboard is open and shows it again
                // when the keyboard closes.
                if (isOpen) {
                    buttonLayout.setVisibility(View.GONE);

                } else {
                    buttonLayout.setVisibility(View.VISIBLE);

                }
            }
        });
        // The same listener instances are passed to remove in onDestroy, so these fields must not
        // be replaced.
        WebIO.getInstance().addEvent("createDispatchTrip", createTripListener);
        WebIO.getInstance().addEvent("checkDispatchEstimatedFare", estimatedFareListener);

        membersList = new ArrayList<>();
        // The suggestions adapter is bound to the list that membersList holds at this moment. The
        // later reassignments of membersList give it no new items.
        ArrayAdapter<MemberDataObject> actvAdapter = new ArrayAdapter<MemberDataObject>(CreateNEMTTripActivity.this, android.R.layout.select_dialog_item, membersList);

        // Suggestions appear only after two characters have been typed.
        actv.setThreshold(2);
        actv.setAdapter(actvAdapter);
        actv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        membersProgress.setVisibility(View.GONE);



        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });


        debouncer = new Debouncer();
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A search request is sent only when the text length is odd. For example, typing
                // "a", "ab" and "abc" sends requests for "a" and "abc". Each reply replaces the
                // list shown.
                if(s.toString().length()%2 != 0){


                    getMembersFromAPI(String.valueOf(s.toString()));

                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        membersList = new ArrayList<>();
        membersRecyclerView.setLayoutManager(new LinearLayoutManager(CreateNEMTTripActivity.this));
        // The row click hook is left empty, so tapping a search result here changes nothing.
        membersListAdapter = new MembersListAdapter(this, membersList) {
            @Override
            public void onClickListener(MemberDataObject object) {

            }
        };
        // Gives the adapter the empty-state view to show when its list has no rows.
        membersListAdapter.setEmpty(empty);
        membersRecyclerView.setAdapter(membersListAdapter);


        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });

        // Each info button passes a type key. additionalAddressInfoDialog uses that key to pick
        // which of the six stored detail groups to load into its fields and to save on OK.
        addPickupAdditionalInfo.setOnClickListener(v -> {
            additionalAddressInfoDialog("pickup");
        });

        addLeg1PickupAdditionalInfo.setOnClickListener(v -> {
            additionalAddressInfoDialog("pickupLeg1");
        });

        addLeg2PickupAdditionalInfo.setOnClickListener(v -> {
            additionalAddressInfoDialog("pickupLeg2");
        });


        addDestinationAdditionalInfo.setOnClickListener(v -> additionalAddressInfoDialog("dropoff"));

        addLeg1DestinationAdditionalInfo.setOnClickListener(v -> additionalAddressInfoDialog("dropoffLeg1"));

        addLeg2DestinationAdditionalInfo.setOnClickListener(v -> additionalAddressInfoDialog("dropoffLeg2"));

        createMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens member creation. The member list is reloaded whenever a RefreshMemberList
                // event reaches refreshMemberList.
                Intent i = new Intent(CreateNEMTTripActivity.this, AddMemberActivity.class);
                startActivity(i);


            }
        });

        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Done copies the raw search text into the name field and collapses the sheet. It
                // does not select a member object.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                name.setText(searchField.getText().toString());

            }
        });

        addLegBtn.setOnClickListener(v -> {

            // Legs are built from the main addresses, so nothing happens until both the main
            // pickup and the main drop-off are set.
            if (source == null || destination == null){
                return;
            }

            // First tap: one leg that reverses the main trip. For example, main pickup A and
            // drop-off B give Leg 1 from B to A.
            if (noOfLegs == 0) {
                leg1View.setVisibility(View.VISIBLE);
                leg2View.setVisibility(View.GONE);
                addLegBtn.setVisibility(View.VISIBLE);
                noOfLegs++;
                leg1NameTV.setText("Leg 1");

                sourceLeg1 = destination;
                destinationLeg1 = source;
                pickAddressLeg1.setText(sourceLeg1.getAddress());
                destinationAddressLeg1.setText(destinationLeg1.getAddress());

            } else if (noOfLegs == 1) {

                // Second tap: Leg 1 keeps B as its start but loses its end, and Leg 2 ends at A
                // with no start. Picking Leg 1's drop-off in onActivityResult also fills Leg 2's
                // pickup, which chains the legs as B, then the new stop, then A.
                leg1View.setVisibility(View.VISIBLE);
                leg2View.setVisibility(View.VISIBLE);
                addLegBtn.setVisibility(View.GONE);
                noOfLegs++;

                leg1NameTV.setText("Leg 1");
                leg2NameTV.setText("Leg 2");

                sourceLeg2 = null;
                destinationLeg2 = source;
                pickAddressLeg2.setText("");
                destinationAddressLeg2.setText(destinationLeg2.getAddress());

                sourceLeg1 = destination;
                destinationLeg1 = null;
                pickAddressLeg1.setText(sourceLeg1.getAddress());
                destinationAddressLeg1.setText("");


            }


        });

        // Removing Leg 1 clears its time and addresses. When exactly one leg is left, it moves into
        // the Leg 1 slot as the return trip from the main drop-off to the main pickup, keeping
        // Leg 2's time and will-call setting.
        removeLeg1Btn.setOnClickListener(v -> {

            noOfLegs--;
            addLegBtn.setVisibility(View.VISIBLE);

            leg1View.setVisibility(View.GONE);

            leg1NameTV.setText("Leg 1");
            // Both labels read "Leg 1" because at most one leg is left on screen after this
            // removal.
            leg2NameTV.setText("Leg 1");

            sourceLeg1 = null;
            destinationLeg1 = null;
            pickupDateTimeLeg1 = "";
            pickupTimeLeg1.setText("");
            pickAddressLeg1.setText("");
            destinationAddressLeg1.setText("");

            // If either main address is null, the remaining leg stays in the Leg 2 slot and its
            // views, now labeled Leg 1. The create request still sends it as the second entry of
            // tripLegs.
            if(source != null && destination != null && noOfLegs ==1 ){
                sourceLeg1 = destination;
                destinationLeg1 = source;
                pickAddressLeg1.setText(sourceLeg1.getAddress());
                destinationAddressLeg1.setText(destinationLeg1.getAddress());
                willCallCheckboxLeg1.setChecked(willCallCheckboxLeg2.isChecked());
                pickupDateTimeLeg1 = pickupDateTimeLeg2;
                pickupTimeLeg1.setText(pickupTimeLeg2.getText());
                leg1View.setVisibility(View.VISIBLE);
                leg2View.setVisibility(View.GONE);
                sourceLeg2 = null;
                destinationLeg2 = null;
                pickupDateTimeLeg2 = "";
                pickupTimeLeg2.setText("");
                pickAddressLeg2.setText("");
                destinationAddressLeg2.setText("");
                willCallCheckboxLeg2.setChecked(false);

            }


        });

        // Removing Leg 2 clears its time and addresses. When one leg remains and both main
        // addresses are set, Leg 1 is reset to the return run from the main drop-off to the main
        // pickup, and its time and will-call setting are kept.
        removeLeg2Btn.setOnClickListener(v -> {
            noOfLegs--;
            addLegBtn.setVisibility(View.VISIBLE);

            leg2View.setVisibility(View.GONE);

            leg1NameTV.setText("Leg 1");
            leg2NameTV.setText("Leg 2");


            sourceLeg2 = null;
            destinationLeg2 = null;
            pickupDateTimeLeg2 = "";
            pickupTimeLeg2.setText("");
            pickAddressLeg2.setText("");
            destinationAddressLeg2.setText("");

            if(source != null && destination != null && noOfLegs ==1 ){
                sourceLeg1 = destination;
                destinationLeg1 = source;
                pickAddressLeg1.setText(sourceLeg1.getAddress());
                destinationAddressLeg1.setText(destinationLeg1.getAddress());

            }

        });

        willCallCheckboxLeg1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Will-call puts a fixed time of 22:00:00.000 today, in local time, into the leg's
                // pickup and dims the field. While the box stays checked, the leg's time row
                // ignores clicks. Unchecking only restores the alpha, so the 22:00 value stays
                // until a new time is picked.
                if (isChecked) {

                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, 22);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);


                    pickupDateTimeLeg1 = DateUtils.dateToISO(calendar.getTime());
                    pickupTimeLeg1.setText(DateUtils.changeDateFormateForTextView(pickupDateTimeLeg1));
                    pickupTimeLeg1.setAlpha(0.5f);

                } else {

                    pickupTimeLeg1.setAlpha(1.0f);
                }
            }
        });

        willCallCheckboxLeg2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same will-call rule as Leg 1, applied to Leg 2's time field and its pickup
                // string.
                if (isChecked) {

                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, 22);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);


                    pickupDateTimeLeg2 = DateUtils.dateToISO(calendar.getTime());
                    pickupTimeLeg2.setText(DateUtils.changeDateFormateForTextView(pickupDateTimeLeg2));
                    pickupTimeLeg2.setAlpha(0.5f);

                } else {

                    pickupTimeLeg2.setAlpha(1.0f);
                }

            }
        });


        getConfigurations();

        // Each selector row opens a new searchable sheet. The choice comes back through
        // selectedFundingSoure, selectedMember, selectedLOS or selectedSpaceType.
        corporateUsers.setOnClickListener(view -> {
            showBottomSheet(FUNDING_SOURCE, view);

        });

        memberSpinner.setOnClickListener(view -> {
            showBottomSheet(MEMBERS_LIST, view);

        });

        levelOfService.setOnClickListener(view -> {
            showBottomSheet(LEVEL_OF_SERVICE, view);

        });

        spaceType.setOnClickListener(view -> {
            showBottomSheet(SPACE_TYPE, view);

        });

        // Runs last so values from the parcel12 extra override the defaults set above. The lookups
        // started earlier reply after this, and setMemberList and getConfigurations then keep the
        // parcel's member, level of service and space type.
        setupViewsForSelfEstimatedTrip();
    }

    /**
     * A successful reply with at least one member replaces memberList and resets the member
     * selection through setMemberList. An empty, failed or unsuccessful reply leaves the current
     * list and selection as they were. It runs from onCreate and whenever a RefreshMemberList
     * event arrives.
     */
    public void getMember() {
        final RequestAPIs mRequestStartTrip = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        Call<List<MemberObject>> call = mRequestStartTrip.getMembers("JWT " + UserData.getToken(CreateNEMTTripActivity.this));
        call.enqueue(new Callback<List<MemberObject>>() {
            @Override
            public void onResponse(Call<List<MemberObject>> call, Response<List<MemberObject>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().size() > 0) {
                            memberList = response.body();
                            setMemberList();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<MemberObject>> call, Throwable t) {
                t.printStackTrace();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        getConfigurations();
    }

    /**
     * Fetches the configuration lists, caches them merged into one map keyed by id, and refreshes
     * level of service and space type. It runs from onCreate and again from onResume, so the first
     * launch sends it twice. Each successful response defaults level of service and space type to
     * their first entries, keeping any earlier choice.
     */
    public void getConfigurations() {
        final RequestAPIs mRequestStartTrip = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        Call<ConfigResponse> call = mRequestStartTrip.getConfigurations("JWT " + UserData.getToken(CreateNEMTTripActivity.this));
        call.enqueue(new Callback<ConfigResponse>() {
            @Override
            public void onResponse(Call<ConfigResponse> call, Response<ConfigResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // All four config lists share one map keyed by id, filled in the order
                        // corporates, drivers, space types and levels of service. A later list
                        // overwrites an earlier entry with the same id.
                        HashMap<String, ConfigObject> configHashMap = new HashMap<>();

                        ConfigResponse configResponse = response.body();
                        if (configResponse.getCorporates() != null && configResponse.getCorporates().size() > 0) {
                            for (ConfigObject co : configResponse.getCorporates()) {
                                configHashMap.put(co.getId(), co);
                            }

                        }
                        if (configResponse.getDrivers() != null && configResponse.getDrivers().size() > 0) {
                            for (ConfigObject co : configResponse.getDrivers()) {
                                configHashMap.put(co.getId(), co);
                            }

                        }

                        if (configResponse.getSpaceTypes() != null && configResponse.getSpaceTypes().size() > 0) {
                            for (ConfigObject co : configResponse.getSpaceTypes()) {
                                configHashMap.put(co.getId(), co);
                            }

                        }

                        if (configResponse.getLevelOfServices() != null && configResponse.getLevelOfServices().size() > 0) {
                            for (ConfigObject co : configResponse.getLevelOfServices()) {
                                configHashMap.put(co.getId(), co);
                            }

                        }

                        // The merged map is saved even when the level-of-service list is empty, in
                        // which case the step below is skipped.
                        SharedPrefers.saveConfigHashMap(CreateNEMTTripActivity.this, configHashMap);
                        if (configResponse.getSpaceTypes() != null && configResponse.getSpaceTypes().size() > 0) {
                            // spaceList has to be replaced before filterList runs below, because
                            // filterList reads it.
                            spaceList = configResponse.getSpaceTypes();

                        } else {
                            spaceList = new ArrayList<>();
                        }

                        if (configResponse.getLevelOfServices() != null && configResponse.getLevelOfServices().size() > 0) {
                            // setLevelOfCare always resets to the first entry, so the current
                            // choices are kept first and put back when they have an id. On the
                            // first reply los has a null id and the first entry stays. A later
                            // reply, after the user picked one, restores that pick.
                            ConfigObject chosenLos = los;
                            ConfigObject chosenSpaceType = spaceTypeObject;
                            setLevelOfCare(configResponse.getLevelOfServices());
                            if (chosenLos.getId() != null) {
                                los = chosenLos;
                                serviceLevel = chosenLos.getId();
                                levelOfService.setText(chosenLos.getTitle());
                            }
                            // Space types are narrowed to those of the current level of service.
                            filterList(los.getId());
                            // filterList has just reset the space type to the first match. A space
                            // type with an id is put back as it was; it is not checked against the
                            // filtered list.
                            if (chosenSpaceType.getId() != null) {
                                spaceTypeObject = chosenSpaceType;
                                spaceTypeSelected = chosenSpaceType.getId();
                                spaceType.setText(chosenSpaceType.getTitle());
                            }
                        }


                    }
                }
            }

            @Override
            public void onFailure(Call<ConfigResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });

    }

    /**
     * Defaults the member to the first entry and copies its name and contact into the edit fields.
     * If the screen was opened with the parcel12 extra, any member whose display name matches the
     * parcel's name, ignoring case, replaces that default. The loop does not break, so the last
     * match wins.
     */
    private void setMemberList() {
        selectedMemberObject = new MemberObject();
        // On an empty list the member label is cleared and selectedMemberObject stays the fresh
        // empty object made above.
        if (memberList == null || memberList.isEmpty()) {
            member = "";
        } else {
            memberSpinner.setText("");
            if (memberList.get(0).getDisplayName() != null) {
                memberSpinner.setText(memberList.get(0).getDisplayName());
                member = memberList.get(0).getDisplayName();
            }

            selectedMemberObject = memberList.get(0);
            name.setText("");
            contact.setText("");
            if (selectedMemberObject != null) {
                if (selectedMemberObject.getDisplayName() != null) {
                    name.append(selectedMemberObject.getDisplayName());

                }
                if (selectedMemberObject.getContactNumber() != null) {
                    contact.append(selectedMemberObject.getContactNumber());

                }
            }
        }

        // The parcel is read again here because member names only become known after the member
        // request returns, while setupViewsForSelfEstimatedTrip ran earlier in onCreate.
        if (getIntent().hasExtra("parcel12")) {
            serverFareCalculation = getIntent().getParcelableExtra("parcel12");
            if (serverFareCalculation != null) {
                if (serverFareCalculation.getName() != null && memberList != null) {
                    for (int i = 0; i < memberList.size(); i++) {
                        if (memberList.get(i).getDisplayName() != null && memberList.get(i).getDisplayName().equalsIgnoreCase(serverFareCalculation.getName())) {
                            memberSpinner.setText(memberList.get(i).getDisplayName());
                            member = memberList.get(i).getDisplayName();

                            selectedMemberObject = memberList.get(i);
                            name.setText("");
                            contact.setText("");
                            if (selectedMemberObject != null) {
                                if (selectedMemberObject.getDisplayName() != null) {
                                    name.append(selectedMemberObject.getDisplayName());

                                }
                                if (selectedMemberObject.getContactNumber() != null) {
                                    contact.append(selectedMemberObject.getContactNumber());

                                }
                            }
                        }
                    }

                }
            }
        }


    }

    /**
     * The caller passes only non-empty lists. The first entry becomes the shown label,
     * serviceLevel and los.
     */
    private void setLevelOfCare(List<ConfigObject> list) {

        los_list = list;
        levelOfService.setText(los_list.get(0).getTitle());
        if (los_list != null && los_list.size() > 0) {
            serviceLevel = los_list.get(0).getId();
            los = los_list.get(0);
        } else {
            serviceLevel = "";
        }
    }

    /**
     * Picks the first filtered space type. On an empty list only spaceTypeSelected is cleared,
     * while spaceTypeObject and the label keep their previous values.
     */
    private void setSpaceTypeList() {
        if (filterdSpaceTypeList != null && filterdSpaceTypeList.size() > 0) {
            spaceType.setText(filterdSpaceTypeList.get(0).getTitle());
            spaceTypeSelected = filterdSpaceTypeList.get(0).getId();
            spaceTypeObject = filterdSpaceTypeList.get(0);
        } else {
            spaceTypeSelected = "";
        }

    }

    /**
     * Fills the form from a TripInfo: the priority client, the member id placed in the trip-id
     * field, both locations, both times, and the note. Null fields leave the matching inputs
     * untouched. It then collapses the member sheet and updates the add-leg alpha from whether
     * both main addresses are set.
     */
    public void setMemberData(TripInfo bean) {
        if (bean != null) {
            if (bean.getPriorityClient() != null) {
                priorityClientBean = bean.getPriorityClient();
                name.setText(bean.getPriorityClient().getDisplayName());
                if (bean.getPriorityClient().getContactNumber() != null) {
                    contact.setText(bean.getPriorityClient().getContactNumber());

                }
            }


            if (bean.getMemberId() != null) {
                legId.setText(bean.getMemberId());
            }
            // pick  location --------

            if (bean.getJobOriginAddress() != null) {
                source = new TargetLocation(bean.getJobOriginLatitude(), bean.getJobOriginLongitude(), bean.getJobOriginAddress());
                pickAddress.setText(source.getAddress());
                pickAddress.setError(null);
            }

            // drop off  location ---------
            if (bean.getJobDestinationAddress() != null) {
                destination = new TargetLocation(bean.getJobDestinationLatitude(), bean.getJobDestinationLongitude(), bean.getJobDestinationAddress());
                desAddress.setText(destination.getAddress());
                desAddress.setError(null);
            }

            // pick up time
            if (bean.getScheduleTime() != null) {
                // Parsing and re-serializing puts the server's time string into the same dateToISO
                // form that the pickers produce.
                pickupDateTime = DateUtils.dateToISO(DateUtils.iSOStringToDate(bean.getScheduleTime()));
                pickupTime.setText(DateUtils.changeDateFormateForTextView(pickupDateTime));
            }
            // appt time
            if (bean.getAppointmentTime() != null) {
                apptDateTime = DateUtils.dateToISO(DateUtils.iSOStringToDate(bean.getAppointmentTime()));
                apptTime.setText(DateUtils.changeDateFormateForTextView(apptDateTime));
            }


            if (bean.getCompanyNote() != null) {
                notesEt.setText(bean.getCompanyNote());
            }

        }
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        if(source != null && destination!= null) {
            addLegBtn.setAlpha(1.0f);
        } else {
            addLegBtn.setAlpha(0.5f);
        }
    }


    /**
     * Shows both progress bars until the reply arrives. A successful reply with a body becomes the
     * new membersList; an unsuccessful reply or a failure leaves an empty list. Either way the
     * adapter receives the list through setFilter.
     */
    private void getMembersFromAPI(String filter) {
        membersProgress.setVisibility(View.VISIBLE);
        dataLoadingProgress.setVisibility(View.VISIBLE);

        getRetrofit().create(RequestAPIs.class).getMembersAPI("JWT " + UserData.getToken(CreateNEMTTripActivity.this), filter)
                .enqueue(new Callback<List<MemberDataObject>>() {
                    @Override
                    public void onResponse(Call<List<MemberDataObject>> call, Response<List<MemberDataObject>> response) {
                        membersList = new ArrayList<>();

                        if (response.isSuccessful() && response.body() != null) {
                            membersList.addAll(response.body());
                        }

                        membersListAdapter.setFilter(membersList);
                        membersListAdapter.notifyDataSetChanged();
                        membersProgress.setVisibility(View.GONE);
                        dataLoadingProgress.setVisibility(View.GONE);


                    }

                    @Override
                    public void onFailure(Call<List<MemberDataObject>> call, Throwable t) {
                        t.printStackTrace();
                        membersProgress.setVisibility(View.GONE);
                        dataLoadingProgress.setVisibility(View.GONE);
                        membersList = new ArrayList<>();

                        membersListAdapter.setFilter(membersList);
                        membersListAdapter.notifyDataSetChanged();

                    }
                });
    }

    /**
     * Fills the broker-company spinner from the application-wide list and takes the first entry's
     * value as the default company. companySelectionListener keeps company in step afterwards.
     */
    private void setCompanySelection() {
        companyNameList = MyApplication.getCompanyNameList();
        CompnayListArrayAdapter<CompaniesNameList> dataAdapter = new CompnayListArrayAdapter<CompaniesNameList>(this, companyNameList) {
            @Override
            public void drawText(TextView textView, CompaniesNameList object) {
                textView.setTextSize(14f);
                textView.setSingleLine(true);
                textView.setEllipsize(android.text.TextUtils.TruncateAt.END);
                textView.setTypeface(typeface);
                textView.setText(object.getTitle());
            }

            @Override
            public void drawDropDownText(TextView textView, CompaniesNameList object) {
                textView.setTextSize(14f);
                textView.setTypeface(typeface);
                textView.setText(object.getTitle());
            }
        };
        dataAdapter.setDropDownViewResource(R.layout.spinner_drop_down);
        companyType.setAdapter(dataAdapter);
        companyType.setOnItemSelectedListener(companySelectionListener);
        if (companyNameList != null && companyNameList.size() > 0) {
            companyType.setSelection(0);
            company = companyNameList.get(0).getValue();
        }
    }

    /**
     * Same pattern for the state spinner: the first entry's value is the default state, and
     * stateSelectionListener tracks later changes.
     */
    private void setStatesSelection() {
        statesList = MyApplication.getStatesList();
        CompnayListArrayAdapter<CompaniesNameList> dataAdapter = new CompnayListArrayAdapter<CompaniesNameList>(this, statesList) {
            @Override
            public void drawText(TextView textView, CompaniesNameList object) {
                textView.setTextSize(14f);
                textView.setSingleLine(true);
                textView.setEllipsize(android.text.TextUtils.TruncateAt.END);
                textView.setTypeface(typeface);
                textView.setText(object.getTitle());
            }

            @Override
            public void drawDropDownText(TextView textView, CompaniesNameList object) {
                textView.setTextSize(14f);
                textView.setTypeface(typeface);
                textView.setText(object.getTitle());
            }
        };
        dataAdapter.setDropDownViewResource(R.layout.spinner_drop_down);
        stateSpinner.setAdapter(dataAdapter);
        stateSpinner.setOnItemSelectedListener(stateSelectionListener);
        if (statesList != null && statesList.size() > 0) {
            stateSpinner.setSelection(0);
            state = statesList.get(0).getValue();
        }

    }

    /**
     * A null response body is turned into an empty list. A non-empty list makes its first user the
     * funding source. An empty list clears cooperateId but leaves fundingSourceObject and its
     * label as they were.
     */
    private void setCorporateUsers() {
        if (corporateUsersList == null) {
            corporateUsersList = new ArrayList<>();
        }
        if (corporateUsersList != null && corporateUsersList.size() > 0) {
            corporateUsers.setText(corporateUsersList.get(0).getDisplayName());
            cooperateId = corporateUsersList.get(0).getId();
            fundingSourceObject = corporateUsersList.get(0);
        } else {
            cooperateId = "";
        }

    }

    /**
     * Builds the service-area spinner from serviceAreaList, using a null-safe empty list, and
     * defaults serviceAreaObject to the first area when there is one.
     */
    private void setServiceAreas() {
        if (serviceAreaList == null) {
            serviceAreaList = new ArrayList<>();
        }
        CompnayListArrayAdapter<ServiceArea> dataAdapter = new CompnayListArrayAdapter<ServiceArea>(this, serviceAreaList) {
            @Override
            public void drawText(TextView textView, ServiceArea object) {
                textView.setTextSize(14f);
                textView.setSingleLine(true);
                textView.setEllipsize(android.text.TextUtils.TruncateAt.END);
                textView.setTypeface(typeface);
                textView.setText(object.getName());
            }

            @Override
            public void drawDropDownText(TextView textView, ServiceArea object) {
                textView.setTextSize(14f);
                textView.setTypeface(typeface);
                textView.setText(object.getName());
            }
        };
        dataAdapter.setDropDownViewResource(R.layout.spinner_drop_down);
        serviceAreaSpinner.setAdapter(dataAdapter);
        serviceAreaSpinner.setOnItemSelectedListener(serviceAreaSelectionListener);
        if (serviceAreaList != null && serviceAreaList.size() > 0) {
            serviceAreaSpinner.setSelection(0);
            serviceAreaObject = serviceAreaList.get(0);
        }

    }

    /**
     * The toolbar's home button goes through onBackPressed, so an open member sheet is collapsed
     * before the screen closes.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {

        // An expanded member sheet takes the back press first and is collapsed instead of closing
        // the screen.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            super.onBackPressed();

        }

    }

    /**
     * ButterKnife sends clicks from all the listed views to this one handler, which dispatches on
     * the view id.
     */
    @OnClick({R.id.cab_dispatch, R.id.corporate_trip, R.id.broker_trip, R.id.pick_address, R.id.des_address, R.id.pickup_time, R.id.appt_time, R.id.decrease, R.id.increase, R.id.create_trip, R.id.get_fare_btn,
            R.id.pickup_time_leg1, R.id.pickup_time_leg2, R.id.pick_address_leg1, R.id.pick_address_leg2, R.id.des_address_leg1, R.id.des_address_leg2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.decrease:
                // The count never goes below 1. The fare label is reset because a shown estimate
                // may depend on the old count.
                if (counter <= 1) {
                    counter = 1;
                } else {
                    counter--;
                }
                numberOfPassenger.setText(String.valueOf(counter));
                fareTV.setText(getResources().getString(R.string.see_estimated_fare));


                break;
            case R.id.increase:


                // The count stops at passengersLimit. For example, with SUV selected the limit is
                // 7, so an eighth press leaves it at 7.
                if (counter >= passengersLimit) {
                    counter = passengersLimit;
                } else {
                    counter++;
                }
                numberOfPassenger.setText(String.valueOf(counter));
                fareTV.setText(getResources().getString(R.string.see_estimated_fare));

                break;
            case R.id.create_trip:
                // isMissing shows the first missing field and stops. Only then is the space type
                // checked for a non-empty id and title, so an empty filtered list blocks creation
                // here.
                if (isMissing()) {
                    return;
                }
                if (spaceTypeObject == null || spaceTypeObject.getId() == null || spaceTypeObject.getTitle() == null || spaceTypeObject.getId().isEmpty() || spaceTypeObject.getTitle().isEmpty()) {
                    Utils.showNotifier(CreateNEMTTripActivity.this, getString(R.string.please_select_a_valid_space_type_to_proceed_with_the_trip_creation), "ERROR");
                } else {
                    callCreateNEMTTripAPINew();
                }
                break;
            // Broker tab: shows the broker company spinner and the escort picker, and rebuilds the
            // vehicle list with the NEMT choices.
            case R.id.broker_trip:
                cabDispatch.setSelected(false);
                brokerTrip.setSelected(true);
                corporateTrip.setSelected(false);

                brokersView.setVisibility(View.VISIBLE);
                escortsTitleTV.setVisibility(View.VISIBLE);
                escortsFrame.setVisibility(View.VISIBLE);
                corporateUsersView.setVisibility(View.GONE);
                passengersView.setVisibility(View.GONE);


                tripType = "nemt";
                setCarSelection();

                getFareView.setVisibility(View.GONE);

                cooperateId = "";
                // Reads the company from the spinner's current position, which assumes
                // companyNameList has an item at that position.
                company = companyNameList.get(companyType.getSelectedItemPosition()).getValue();

                customerSpecialRateTitleTV.setText(R.string.broker_special_rate);


                break;
            // Cab tab: the only tab that shows the fare-estimate button. Company and corporate id
            // are cleared.
            case R.id.cab_dispatch:
                cabDispatch.setSelected(true);
                brokerTrip.setSelected(false);
                corporateTrip.setSelected(false);

                brokersView.setVisibility(View.GONE);
                escortsTitleTV.setVisibility(View.GONE);
                escortsFrame.setVisibility(View.GONE);
                corporateUsersView.setVisibility(View.GONE);
                passengersView.setVisibility(View.GONE);


                tripType = "cab";
                setCarSelection();

                getFareView.setVisibility(View.VISIBLE);

                company = "";
                cooperateId = "";
                customerSpecialRateTitleTV.setText("Customer Special Rate");


                break;

            // Corporate tab. cooperateId is cleared here, but callCreateNEMTTripAPINew sends
            // fundingSourceObject's id, so the funding source still shown on screen is what goes
            // out.
            case R.id.corporate_trip:
                cabDispatch.setSelected(false);
                brokerTrip.setSelected(false);
                corporateTrip.setSelected(true);

                brokersView.setVisibility(View.GONE);
                escortsTitleTV.setVisibility(View.GONE);
                escortsFrame.setVisibility(View.GONE);
                corporateUsersView.setVisibility(View.VISIBLE);
                passengersView.setVisibility(View.GONE);
                tripType = "cooperate";
                setCarSelection();

                getFareView.setVisibility(View.GONE);

                company = "";
                cooperateId = "";
                customerSpecialRateTitleTV.setText("Customer Special Rate");
                break;


            case R.id.get_fare_btn:
                if (areFareParamsValid()) {
                    // The special rate is checked without its prefix. For example, "$ 25" leaves
                    // "25", so the user must confirm in showAlert, whose OK then requests the
                    // fare. "$ " alone leaves nothing and the fare is requested at once.
                    if (customerSpecialRateET.getText().toString().replace(prefix, "").length() > 0) {
                        showAlert("You have entered a Special Rate for this trip: $" + customerSpecialRateET.getText().toString().replace(prefix, ""));
                    } else {
                        getFareEstimate();

                    }

                }
                break;

            case R.id.pickup_time:
                // This picker also fills the appointment time as one hour after the chosen pickup.
                openAndSetListener(pickupTimeListener);

                break;

            case R.id.appt_time:
                openAndSetListener(appTimeListener);
                break;

            case R.id.pick_address:

                // The map result arrives later in onActivityResult, so setting locationTag after
                // the start call is still in time.
                ActivityUtils.startPickLocation(this, getString(R.string.set_pickup_loaction), source, false);
                locationTag = 1;
                break;

            case R.id.des_address:
                ActivityUtils.startPickLocation(this, getString(R.string.set_drop_off_location), destination, true);
                locationTag = 2;
                break;

            case R.id.pickup_time_leg1:
                // While will-call is checked, the leg's time is fixed at 22:00 and the picker does
                // not open.
                if(!willCallCheckboxLeg1.isChecked()){
                    openAndSetListener(leg1PickupTimeListener);
                }

                break;
            case R.id.pick_address_leg1:
                ActivityUtils.startPickLocation(this, getString(R.string.set_pickup_loaction), sourceLeg1, false);
                locationTag = 3;
                break;

            case R.id.des_address_leg1:
                ActivityUtils.startPickLocation(this, getString(R.string.set_drop_off_location), destinationLeg1, true);
                locationTag = 4;
                break;


            case R.id.pickup_time_leg2:
                if(!willCallCheckboxLeg2.isChecked()){
                    openAndSetListener(leg2PickupTimeListener);

                }
                break;

            case R.id.pick_address_leg2:
                ActivityUtils.startPickLocation(this, getString(R.string.set_pickup_loaction), sourceLeg2, false);
                locationTag = 5;
                break;

            case R.id.des_address_leg2:
                ActivityUtils.startPickLocation(this, getString(R.string.set_drop_off_location), destinationLeg2, true);
                locationTag = 6;
                break;


        }
    }

    /**
     * Opens a date and time picker that starts at the current moment and does not allow earlier
     * dates. The listener passed in decides which field the chosen time fills.
     */
    private void openAndSetListener(SlideDateTimeListener listener) {
        long mMillis = Calendar.getInstance().getTimeInMillis();
        Date d = new Date(mMillis);
        new SlideDateTimePicker.Builder(getSupportFragmentManager())
                .setListener(listener)
                .setInitialDate(d)
                .setMinDate(new Date())
                .setIsShowTimePicker(true)
                .setTheme(SlideDateTimePicker.HOLO_LIGHT)
                .build()
                .show();
    }

    /**
     * Escort choices from none to 3. The empty first entry stands for none, and escortCount is
     * reset to match the spinner's first position.
     */
    private void setEscortSelection() {
        escortsList = new ArrayList<>();
        escortsList.add("");
        escortsList.add("1");
        escortsList.add("2");
        escortsList.add("3");
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(CreateNEMTTripActivity.this, R.layout.spinner_item_tv, escortsList);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_drop_down);
        escortsSpinner.setAdapter(spinnerArrayAdapter);
        escortsSpinner.setSelection(0);
        escortCount = "";
        escortsSpinner.setOnItemSelectedListener(escortListener);
    }

    /**
     * Rebuilds the vehicle list for the current tripType, resets passengersLimit to 4, and picks a
     * default trip requirement from the profile's driver car. When the spinner then reports
     * position 0, carselectionListener recomputes vehicle, limit, requirement and the counter from
     * the list entry.
     */
    private void setCarSelection() {


        cabs = new ArrayList<>();
        passengersLimit = 4;
        if (tripType == "nemt") {

            cabs.add("AMB");
            cabs.add("LIV");
            cabs.add("SUV");
            cabs.add("WAV");
            cabs.add("BLS Stretcher");
            // The profile's driver car must be non-null here, since equalsIgnoreCase is called on
            // it directly.
            if (u.getDriverCar().equalsIgnoreCase(getString(R.string.plus))) {
                          tripRequirement = "WAV";
            } else if (u.getDriverCar().equalsIgnoreCase(getString(R.string.stretcher)) || u.getDriverCar().equalsIgnoreCase(getString(R.string.stretcher_simple))) {
                         tripRequirement = "Stretcher";

            } else {
                          tripRequirement = "Standard";
            }

        } else {
            // Cab and corporate tabs share this list, whose positions are Standard 0, BLS
            // Stretcher 1, Premium 2, SUV 3 and WAV 4.
            cabs.add("Standard");
            cabs.add("BLS Stretcher");
            cabs.add("Premium");
            cabs.add("SUV");
            cabs.add("WAV");

            if (u.getDriverCar().equalsIgnoreCase(getString(R.string.standard))) {
                          tripRequirement = "Standard";
            } else if (u.getDriverCar().equalsIgnoreCase(getString(R.string.stretcher)) || u.getDriverCar().equalsIgnoreCase(getString(R.string.stretcher_simple))) {
                          tripRequirement = "Stretcher";
                passengersLimit = 1;
            } else if (u.getDriverCar().equalsIgnoreCase(getString(R.string.premium))) {
                          tripRequirement = "Standard";
            } else if (u.getDriverCar().equalsIgnoreCase(getString(R.string.suv))) {
                          tripRequirement = "Standard";
                passengersLimit = 7;
            } else if (u.getDriverCar().equalsIgnoreCase(getString(R.string.plus))) {
                          tripRequirement = "WAV";
            }

        }
        ArrayAdapter<String> carDataAdapter = new ArrayAdapter<>(CreateNEMTTripActivity.this, R.layout.spinner_item_tv, cabs);
        carDataAdapter.setDropDownViewResource(R.layout.spinner_drop_down);
        vehicleType.setAdapter(carDataAdapter);
        vehicleType.setSelection(0);
        vehicleType.setOnItemSelectedListener(carselectionListener);
    }

    /**
     * Builds the request from the form fields and posts it to the createTrip REST call. Within
     * this method jobType is always "cooperate", isMedical is false and companyType is empty,
     * whatever tab is active. Vehicle, trip requirement, special rate and escorts are not sent by
     * this builder.
     */
    public void callCreateNEMTTripAPINew() {
         // Reloaded so the company id comes from the current stored profile.
         u = UserData.getProfileInfo(this);
        Utils.print("==tripType==" + tripType);
        mProgress.show();
        JSONObject param = new JSONObject();

        JSONObject clientObject = new JSONObject();
        JSONObject originAddressAdditional = new JSONObject();
        JSONObject destinationAddressAdditional = new JSONObject();

        JSONObject leg1OriginAddressAdditional = new JSONObject();
        JSONObject leg2OriginAddressAdditional = new JSONObject();
        JSONObject leg1DestinationAddressAdditional = new JSONObject();
        JSONObject leg2DestinationAddressAdditional = new JSONObject();
        JSONObject losObject = new JSONObject();
        JSONObject spaceTypeDetailsObject = new JSONObject();
        JSONObject cooperateObject = new JSONObject();
        try {
            if (u.getDriverCompany() != null)
                param.put("company", u.getDriverCompany().getId());
            param.put("tripId", legId.getText().toString());
            param.put("isMedical", false);
            param.put("companyType", "");
            param.put("jobType", "cooperate");

            //Destination addresses
            param.put("jobDestinationAddress", destination.getAddress());
            param.put("jobDestinationLatitude", destination.getLatitude());
            param.put("jobDestinationLongitude", destination.getLongitude());

            //Source addresses
            param.put("jobOriginAddress", source.getAddress());
            param.put("jobOriginLatitude", source.getLatitude());
            param.put("jobOriginLongitude", source.getLongitude());


            // If no member was chosen, selectedMemberObject is still the empty object from the
            // field initializer, and its id goes out as is.
            param.put("client", selectedMemberObject.get_id());

            param.put("zipCodeOrg", source.getZipCode());
            param.put("zipCodeDest", destination.getZipCode());

            String pickupServiceAreaId = "";
            String destinationServiceAreaId = "";


            String orgCode = source.getZipCode();
            String destCode = destination.getZipCode();

            // Each zip is matched against every active service area. A later area that also
            // contains the zip overwrites an earlier match; for example, a pickup zip listed in
            // areas A and B, with B later in the list, sends B. With no match the key is left out.
            if (serviceAreaList != null && !serviceAreaList.isEmpty()) {

                for (ServiceArea serviceArea1 : serviceAreaList) {

                    if (serviceArea1.getZipCodes().contains(orgCode)) {
                        pickupServiceAreaId = serviceArea1.getId();

                    }

                    if (serviceArea1.getZipCodes().contains(destCode)) {
                        destinationServiceAreaId = serviceArea1.getId();

                    }

                }

            }


            if (pickupServiceAreaId != null && !pickupServiceAreaId.isEmpty() )
            param.put("serviceArea", pickupServiceAreaId);

            if (destinationServiceAreaId != null && !destinationServiceAreaId.isEmpty() )
            param.put("serviceAreaDest", destinationServiceAreaId);



            param.put("los", los.getId());
            losObject.put("title", los.getTitle());
            losObject.put("profileImageURL", los.getProfileImageURL());

            param.put("losDetails", losObject);


            param.put("spaceType", spaceTypeObject.getId());
            spaceTypeDetailsObject.put("title", spaceTypeObject.getTitle());

            param.put("spaceTypeDetails", spaceTypeDetailsObject);


            // Name and contact come from the edit fields, which the user may have changed. The
            // other client details come from the selected member object.
            clientObject.put("displayName", name.getText().toString());
            clientObject.put("contactNumber", contact.getText().toString());

            clientObject.put("cellPhone", selectedMemberObject.getCellPhone());
            clientObject.put("clientId", selectedMemberObject.getClientId());
            clientObject.put("email", selectedMemberObject.getEmail());
            clientObject.put("dob", selectedMemberObject.getDob());
            clientObject.put("weight", selectedMemberObject.getWeight());
            clientObject.put("gender", selectedMemberObject.getGender());

            param.put("priorityClient", clientObject);


            // pickup
            originAddressAdditional.put("floor", pickupFloor);
            originAddressAdditional.put("room", pickupRoom);
            originAddressAdditional.put("aptOrSuite", pickupAptSuit);
            originAddressAdditional.put("place", pickupHome);
            param.put("originAddressAdditional", originAddressAdditional);

            // dropoff
            destinationAddressAdditional.put("floor", dropoffFloor);
            destinationAddressAdditional.put("room", dropoffRoom);
            destinationAddressAdditional.put("aptOrSuite", dropoffAptSuit);
            destinationAddressAdditional.put("place", dropoffHome);

            param.put("destinationAddressAdditional", destinationAddressAdditional);

            //cooperate
            param.put("cooperate", fundingSourceObject.getId());
            cooperateObject.put("displayName", fundingSourceObject.getDisplayName());
            cooperateObject.put("profileImageURL", fundingSourceObject.getProfileImageURL());
            param.put("cooperateDetails", cooperateObject);


            //Pickup time
            param.put("preScheduleTime", pickupDateTime);
            param.put("scheduleTime", pickupDateTime);

            //Appointment time
            if (apptDateTime.length() > 0 ) {
                param.put("preAppointmentTime", apptDateTime);
                param.put("appointmentTime", apptDateTime);
            }

            JSONArray tripLegsJSONArray = new JSONArray();
            JSONObject legJSONObject;

            // Each leg is added only when both of its ends are set, Leg 1 before Leg 2. A leg with
            // an open end is skipped without a message, which can happen when it is not the target
            // of isMissing's label checks.
            if(noOfLegs>0) {



                if (sourceLeg1 != null && destinationLeg1 != null) {
                    legJSONObject = new JSONObject();
                    legJSONObject.put("scheduleTime", pickupDateTimeLeg1);
                    legJSONObject.put("preScheduleTime", pickupDateTimeLeg1);

                    legJSONObject.put("jobOriginAddress", sourceLeg1.getAddress());
                    legJSONObject.put("jobOriginLatitude", sourceLeg1.getLatitude());
                    legJSONObject.put("jobOriginLongitude", sourceLeg1.getLongitude());

                    legJSONObject.put("jobDestinationAddress", destinationLeg1.getAddress());
                    legJSONObject.put("jobDestinationLatitude", destinationLeg1.getLatitude());
                    legJSONObject.put("jobDestinationLongitude", destinationLeg1.getLongitude());

                    // Every leg carries the same trip id as the main trip, read from the trip-id
                    // field.
                    legJSONObject.put("tripId", legId.getText().toString());
                    legJSONObject.put("isWillCall", willCallCheckboxLeg1.isChecked());

                    String pickupServiceAreaId1 = "";
                    String destinationServiceAreaId1 = "";


                    String orgCode1 = sourceLeg1.getZipCode();
                    String destCode1 = destinationLeg1.getZipCode();
                    if (serviceAreaList != null && !serviceAreaList.isEmpty()) {

                        for (ServiceArea serviceArea1 : serviceAreaList) {

                            if (serviceArea1.getZipCodes().contains(orgCode1)) {
                                pickupServiceAreaId1 = serviceArea1.getId();
                            }

                            if (serviceArea1.getZipCodes().contains(destCode1)) {
                                destinationServiceAreaId1 = serviceArea1.getId();
                            }

                        }

                    }


                    legJSONObject.put("zipCodeOrg", sourceLeg1.getZipCode());
                    legJSONObject.put("zipCodeDest",  destinationLeg1.getZipCode());

                    if (pickupServiceAreaId1 != null && !pickupServiceAreaId1.isEmpty() )
                        legJSONObject.put("serviceArea", pickupServiceAreaId1);

                    if (destinationServiceAreaId1 != null && !destinationServiceAreaId1.isEmpty() )
                        legJSONObject.put("serviceAreaDest", destinationServiceAreaId1);

                    // pickup
                    leg1OriginAddressAdditional.put("floor", pickupLeg1Floor);
                    leg1OriginAddressAdditional.put("room", pickupLeg1Room);
                    leg1OriginAddressAdditional.put("aptOrSuite", pickupLeg1AptSuit);
                    leg1OriginAddressAdditional.put("place", pickupLeg1Home);
                    legJSONObject.put("originAddressAdditional", leg1OriginAddressAdditional);

                    // dropoff
                    leg1DestinationAddressAdditional.put("floor", dropoffLeg1Floor);
                    leg1DestinationAddressAdditional.put("room", dropoffLeg1Room);
                    leg1DestinationAddressAdditional.put("aptOrSuite", dropoffLeg1AptSuit);
                    leg1DestinationAddressAdditional.put("place", dropoffLeg1Home);

                    legJSONObject.put("destinationAddressAdditional", leg1DestinationAddressAdditional);

                    tripLegsJSONArray.put(legJSONObject);

                }

                if (sourceLeg2 != null && destinationLeg2 != null) {
                    legJSONObject = new JSONObject();
                    legJSONObject.put("scheduleTime", pickupDateTimeLeg2);
                    legJSONObject.put("preScheduleTime", pickupDateTimeLeg2);


                    legJSONObject.put("jobOriginAddress", sourceLeg2.getAddress());
                    legJSONObject.put("jobOriginLatitude", sourceLeg2.getLatitude());
                    legJSONObject.put("jobOriginLongitude", sourceLeg2.getLongitude());

                    legJSONObject.put("jobDestinationAddress", destinationLeg2.getAddress());
                    legJSONObject.put("jobDestinationLatitude", destinationLeg2.getLatitude());
                    legJSONObject.put("jobDestinationLongitude", destinationLeg2.getLongitude());

                    legJSONObject.put("tripId", legId.getText().toString());
                    legJSONObject.put("isWillCall", willCallCheckboxLeg2.isChecked());


                    String pickupServiceAreaId2 = "";
                    String destinationServiceAreaId2 = "";


                    String orgCode2 = sourceLeg2.getZipCode();
                    String destCode2 = destinationLeg2.getZipCode();

                    if (serviceAreaList != null && !serviceAreaList.isEmpty()) {

                        for (ServiceArea serviceArea1 : serviceAreaList) {

                            if (serviceArea1.getZipCodes().contains(orgCode2)) {
                                pickupServiceAreaId2 = serviceArea1.getId();

                            }

                            if (serviceArea1.getZipCodes().contains(destCode2)) {
                                destinationServiceAreaId2 = serviceArea1.getId();

                            }

                        }

                    }


                    legJSONObject.put("zipCodeOrg", sourceLeg2.getZipCode());
                    legJSONObject.put("zipCodeDest",  destinationLeg2.getZipCode());

                    if (pickupServiceAreaId2 != null && !pickupServiceAreaId2.isEmpty() )
                        legJSONObject.put("serviceArea", pickupServiceAreaId2);

                    if (destinationServiceAreaId2 != null && !destinationServiceAreaId2.isEmpty() )
                        legJSONObject.put("serviceAreaDest", destinationServiceAreaId2);


                    // pickup
                    leg2OriginAddressAdditional.put("floor", pickupLeg2Floor);
                    leg2OriginAddressAdditional.put("room", pickupLeg2Room);
                    leg2OriginAddressAdditional.put("aptOrSuite", pickupLeg2AptSuit);
                    leg2OriginAddressAdditional.put("place", pickupLeg2Home);
                    legJSONObject.put("originAddressAdditional", leg2OriginAddressAdditional);

                    // dropoff
                    leg2DestinationAddressAdditional.put("floor", dropoffLeg2Floor);
                    leg2DestinationAddressAdditional.put("room", dropoffLeg2Room);
                    leg2DestinationAddressAdditional.put("aptOrSuite", dropoffLeg2AptSuit);
                    leg2DestinationAddressAdditional.put("place", dropoffLeg2Home);

                    legJSONObject.put("destinationAddressAdditional", leg2DestinationAddressAdditional);

                    tripLegsJSONArray.put(legJSONObject);

                }


            }

            // tripLegs is sent only when at least one complete leg was built.
            if(tripLegsJSONArray.length()>0){
                param.put("tripLegs", tripLegsJSONArray);
            }

            param.put("companyNote", notesEt.getText().toString());


            // Shows a second blocking dialog next to mProgress. Both callbacks below dismiss both.
            Utils.showDialogs2(CreateNEMTTripActivity.this);
            RequestAPIs mRequestStartTrip = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
            Call<TripInfo> call = mRequestStartTrip.createTrip("JWT " + UserData.getToken(CreateNEMTTripActivity.this), param.toString());
            call.enqueue(new Callback<TripInfo>() {
                @Override
                public void onResponse(Call<TripInfo> call, Response<TripInfo> response) {

                    // Any non-null body counts as success. The screen closes 1000 ms later so the
                    // success notice can show first.
                    if(response.body()!=null) {

                        Utils.showNotifier(CreateNEMTTripActivity.this, "Trip created successfully", "SUCCESS");

                        new Handler().postDelayed(() ->
                        {
                            finish();
                        }, 1000);
                    }else {
                        Utils.showNotifier(CreateNEMTTripActivity.this, getString(R.string.error_occured), "ERROR");
                    }

                    // Dismisses the dialog from showDialogs2 and mProgress on both outcomes.
                    Utils.dissmissdialog();
                    mProgress.dismiss();
                }

                @Override
                public void onFailure(Call<TripInfo> call, Throwable t) {
                    t.printStackTrace();
                    Utils.showNotifier(CreateNEMTTripActivity.this, t.getMessage(), "ERROR");
                    Utils.dissmissdialog();
                    mProgress.dismiss();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            mProgress.dismiss();
        }


    }

    /**
     * Builds the request in a form that depends on the tab. NEMT trips send isMedical true, a
     * mapped car type, a preSpecialRate, the company type and escorts. Other trips send a
     * customerSpecialRate and the passenger count. jobType is "cooperate" with the corporate id
     * for corporate trips and "assigned" otherwise. Legs carry only times and coordinates.
     */
    public void callCreateNEMTTripAPI() {
             u = UserData.getProfileInfo(this);
        Utils.print("==tripType==" + tripType);
        mProgress.show();
        JSONObject param = new JSONObject();
        JSONObject clientObject = new JSONObject();


        try {
            param.put("state", state);

            param.put("jobOriginAddress", source.getAddress());
            param.put("jobOriginLatitude", source.getLatitude());
            param.put("jobOriginLongitude", source.getLongitude());

            param.put("jobDestinationAddress", destination.getAddress());
            param.put("jobDestinationLatitude", destination.getLatitude());
            param.put("jobDestinationLongitude", destination.getLongitude());

            param.put("scheduleTime", pickupDateTime);
            param.put("tripId", legId.getText().toString());
            param.put("companyNote", notesEt.getText().toString());
            param.put("tripRequirement", tripRequirement);
            param.put("createdBy", u.getDisplayName());
            param.put("tripType", tripType);
            if (!apptDateTime.isEmpty()) {
                param.put("appointmentTime", apptDateTime);
            }

            if (tripType.equals("nemt")) {
                param.put("isMedical", true);

                // AMB and LIV are sent as the Standard car type. Other NEMT vehicles are sent as
                // selected.
                if (vehicle.equalsIgnoreCase("AMB") || vehicle.equalsIgnoreCase("LIV")) {
                    param.put("jobCarType", "Standard");
                } else {
                    param.put("jobCarType", vehicle);
                }
                // A rate is sent only when the field holds more than the prefix. For example, "$
                // 40" is sent as "40".
                if (!customerSpecialRateET.getText().toString().isEmpty() && !customerSpecialRateET.getText().toString().equals(prefix)) {
                    param.put("preSpecialRate", customerSpecialRateET.getText().toString().replace(prefix, ""));
                }
                if (!company.isEmpty()) {
                    param.put("companyType", company);
                }
                if (!escortCount.isEmpty()) {
                    param.put("noOfEscorts", escortCount);
                }
            } else {
                param.put("jobCarType", vehicle);
                if (!customerSpecialRateET.getText().toString().isEmpty() && !customerSpecialRateET.getText().toString().equals(prefix)) {
                    param.put("customerSpecialRate", customerSpecialRateET.getText().toString().replace(prefix, ""));
                }

                if (!numberOfPassenger.getText().toString().isEmpty()) {
                    param.put("passengerNumber", numberOfPassenger.getText().toString());
                }
            }

            if (tripType.equals("cooperate")) {
                param.put("jobType", "cooperate");
                if (!cooperateId.isEmpty()) {
                    param.put("cooperate", cooperateId);
                }
            } else {
                param.put("jobType", "assigned");
            }

            clientObject.put("displayName", name.getText().toString());
            clientObject.put("contactNumber", contact.getText().toString());

            // Cell phone and client id come from the TripInfo client loaded by setMemberData, and
            // are empty strings when none was loaded.
            if (priorityClientBean != null && priorityClientBean.getCellPhone() != null) {
                clientObject.put("cellPhone", priorityClientBean.getCellPhone());
            } else {
                clientObject.put("cellPhone", "");
            }
            if (priorityClientBean != null && priorityClientBean.getClientId() != null) {
                clientObject.put("clientId", priorityClientBean.getClientId());
            } else {
                clientObject.put("clientId", "");
            }

            param.put("priorityClient", clientObject);

            //legs
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject1;
            if(noOfLegs>0) {

                if (sourceLeg1 != null && destinationLeg1 != null) {
                    jsonObject1 = new JSONObject();
                    jsonObject1.put("scheduleTime", pickupDateTimeLeg1);
                    jsonObject1.put("jobOriginAddress", sourceLeg1.getAddress());
                    jsonObject1.put("jobOriginLatitude", sourceLeg1.getLatitude());
                    jsonObject1.put("jobOriginLongitude", sourceLeg1.getLongitude());
                    jsonObject1.put("jobDestinationAddress", destinationLeg1.getAddress());
                    jsonObject1.put("jobDestinationLatitude", destinationLeg1.getLatitude());
                    jsonObject1.put("jobDestinationLongitude", destinationLeg1.getLongitude());
                    jsonObject1.put("tripId", legId.getText().toString());
                    jsonArray.put(jsonObject1);
                }

                if (sourceLeg2 != null && destinationLeg2 != null) {
                    jsonObject1 = new JSONObject();
                    jsonObject1.put("scheduleTime", pickupDateTimeLeg2);
                    jsonObject1.put("jobOriginAddress", sourceLeg2.getAddress());
                    jsonObject1.put("jobOriginLatitude", sourceLeg2.getLatitude());
                    jsonObject1.put("jobOriginLongitude", sourceLeg2.getLongitude());
                    jsonObject1.put("jobDestinationAddress", destinationLeg2.getAddress());
                    jsonObject1.put("jobDestinationLatitude", destinationLeg2.getLatitude());
                    jsonObject1.put("jobDestinationLongitude", destinationLeg2.getLongitude());
                    jsonObject1.put("tripId", legId.getText().toString());
                    jsonArray.put(jsonObject1);
                }

            }
            if(jsonArray.length()>0){
                param.put("tripLegs", jsonArray);
            }

            Utils.showDialogs2(CreateNEMTTripActivity.this);
            RequestAPIs mRequestStartTrip = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
            Call<TripInfo> call = mRequestStartTrip.createTrip("JWT " + UserData.getToken(CreateNEMTTripActivity.this), param.toString());
            call.enqueue(new Callback<TripInfo>() {
                @Override
                public void onResponse(Call<TripInfo> call, Response<TripInfo> response) {

                    if(response.body()!=null) {

                        Utils.showNotifier(CreateNEMTTripActivity.this, "Trip created successfully", "SUCCESS");

                        new Handler().postDelayed(() ->
                        {
                            finish();
                        }, 1000);
                    }else {
                        Utils.showNotifier(CreateNEMTTripActivity.this, getString(R.string.error_occured), "ERROR");
                    }

                    Utils.dissmissdialog();
                }

                @Override
                public void onFailure(Call<TripInfo> call, Throwable t) {
                    t.printStackTrace();
                    Utils.showNotifier(CreateNEMTTripActivity.this, t.getMessage(), "ERROR");
                    Utils.dissmissdialog();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Emits a fare request on the socket; the reply arrives at estimatedFareListener. source and
     * destination must be non-null, which areFareParamsValid ensures on the click path, and the
     * profile's driver company must be non-null.
     */
    public void getFareEstimate() {
        fareTV.setText("Fetching fare details...");
        JSONObject object = new JSONObject();
        try {
            object.put("jobCarType", vehicle);
            object.put("company", u.getDriverCompany().getId());
            object.put("jobOriginLatitude", source.getLatitude());
            object.put("jobOriginLongitude", source.getLongitude());
            object.put("jobDestinationLatitude", destination.getLatitude());
            object.put("jobDestinationLongitude", destination.getLongitude());


            // An empty passenger count is sent as "1".
            if(!numberOfPassenger.getText().toString().isEmpty())
            object.put("passengerNumber", numberOfPassenger.getText().toString());
            else
                object.put("passengerNumber", "1");
            // A false result from emit is treated as a failed send, and the fare label is restored
            // right away.
            if (!WebIO.getInstance().emit("checkDispatchEstimatedFare", object)) {
                Utils.showNotifier(CreateNEMTTripActivity.this, getString(R.string.error_occured), "ERROR");
                fareTV.setText(getResources().getString(R.string.see_estimated_fare));

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.showNotifier(CreateNEMTTripActivity.this, e.getMessage(), "ERROR");
            fareTV.setText(getResources().getString(R.string.see_estimated_fare));

        }

    }


    /**
     * The picker's KEY_HAS_DESTINATION flag separates drop-off picks, tags 2, 4 and 6, from pickup
     * picks, tags 1, 3 and 5. startPickLocation asks for that flag only on drop-off rows. A tag
     * that does not match the branch taken is ignored. Any new location resets the fare label,
     * since an old estimate no longer applies.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MapActivity.REQUEST_MAP_CODE && resultCode == RESULT_OK) {
            fareTV.setText(getResources().getString(R.string.see_estimated_fare));
            if (data.getBooleanExtra(MapActivity.KEY_HAS_DESTINATION, false)) {
                if(locationTag == 2) {
                    destination = data.getParcelableExtra(MapActivity.KEY_ADDRESS);
                    desAddress.setText(destination.getAddress());
                    desAddress.setError(null);
                } else if (locationTag == 4) {
                    destinationLeg1 = data.getParcelableExtra(MapActivity.KEY_ADDRESS);
                    destinationAddressLeg1.setText(destinationLeg1.getAddress());
                    destinationAddressLeg1.setError(null);
                    // Leg 1's drop-off is also Leg 2's pickup, which keeps the two-leg chain
                    // joined.
                    sourceLeg2 = data.getParcelableExtra(MapActivity.KEY_ADDRESS);
                    pickAddressLeg2.setText(sourceLeg2.getAddress());
                    pickAddressLeg2.setError(null);
                    } else if (locationTag == 6) {
                    destinationLeg2 = data.getParcelableExtra(MapActivity.KEY_ADDRESS);
                    destinationAddressLeg2.setText(destinationLeg2.getAddress());
                    destinationAddressLeg2.setError(null);
                }

            } else {
                if(locationTag == 1) {
                    source = data.getParcelableExtra(MapActivity.KEY_ADDRESS);
                    pickAddress.setText(source.getAddress());
                    pickAddress.setError(null);
                } else if (locationTag == 3) {
                    sourceLeg1 = data.getParcelableExtra(MapActivity.KEY_ADDRESS);
                    pickAddressLeg1.setText(sourceLeg1.getAddress());
                    pickAddressLeg1.setError(null);
                } else if (locationTag == 5) {
                    sourceLeg2 = data.getParcelableExtra(MapActivity.KEY_ADDRESS);
                    pickAddressLeg2.setText(sourceLeg2.getAddress());
                    pickAddressLeg2.setError(null);
                }
            }
            // The add-leg button's alpha follows whether both main addresses are set, just as in
            // setMemberData.
            if(source != null && destination!= null) {
                addLegBtn.setAlpha(1.0f);
            } else {
                addLegBtn.setAlpha(0.5f);
            }
        }
    }

    /**
     * A new pickup time also overwrites the appointment with the pickup plus one hour. For
     * example, a 09:30 pickup gives a 10:30 appointment. The pickup string is built before the
     * Date is moved forward, so these steps must stay in this order.
     */
    private SlideDateTimeListener pickupTimeListener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {

            pickupDateTime = DateUtils.dateToISO(date);
            pickupTime.setText(DateUtils.changeDateFormateForTextView(pickupDateTime));

            date.setHours(date.getHours() + 1);
            apptDateTime = DateUtils.dateToISO(date);
            apptTime.setText(DateUtils.changeDateFormateForTextView(apptDateTime));

        }

        // Optional cancel listener
        @Override
        public void onDateTimeCancel() {
        }
    };

    /**
     * Sets only the appointment time; the pickup time is not touched.
     */
    private SlideDateTimeListener appTimeListener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {
            apptDateTime = DateUtils.dateToISO(date);
            apptTime.setText(DateUtils.changeDateFormateForTextView(apptDateTime));
        }

        // Optional cancel listener
        @Override
        public void onDateTimeCancel() {
        }
    };

    /**
     * Fills Leg 1's pickup time from the picker. It is only reachable while Leg 1's will-call box
     * is unchecked.
     */
    private SlideDateTimeListener leg1PickupTimeListener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {

            pickupDateTimeLeg1 = DateUtils.dateToISO(date);
            pickupTimeLeg1.setText(DateUtils.changeDateFormateForTextView(pickupDateTimeLeg1));

        }

        // Optional cancel listener
        @Override
        public void onDateTimeCancel() {
        }
    };

    /**
     * Fills Leg 2's pickup time, under the same will-call rule as Leg 1.
     */
    private SlideDateTimeListener leg2PickupTimeListener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {

            pickupDateTimeLeg2 = DateUtils.dateToISO(date);
            pickupTimeLeg2.setText(DateUtils.changeDateFormateForTextView(pickupDateTimeLeg2));

        }

        // Optional cancel listener
        @Override
        public void onDateTimeCancel() {
        }
    };

    /**
     * Handles the socket's createDispatchTrip reply on the main thread through handler. On success
     * it shows the server message and closes the screen after 1000 ms; otherwise it shows the
     * server message as an error.
     */
    private FixBugListener createTripListener = new FixBugListener() {
        @Override
        public void call(final String result) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Utils.print("createDispatchTrip: " + result);
                    if (mProgress != null)
                        mProgress.dismiss();

                    CommonResponse commonResponse = new Gson().fromJson(result, CommonResponse.class);
                    if (commonResponse.isSuccess()) {
                        Utils.showNotifier(CreateNEMTTripActivity.this, commonResponse.getMessage(), "SUCCESS");

                        new Handler().postDelayed(() ->
                        {
                            finish();
                        }, 1000);
                    } else {
                        Utils.showNotifier(CreateNEMTTripActivity.this, commonResponse.getMessage(), "ERROR");

                    }
                }
            });
        }
    };

    /**
     * Handles the fare reply on the main thread. On success the label shows the price unit
     * directly followed by the total fare; otherwise the label is reset and the server message is
     * shown.
     */
    private FixBugListener estimatedFareListener = new FixBugListener() {
        @Override
        public void call(final String result) {
            handler.post(() -> {
                Utils.print("checkDispatchEstimatedFare: " + result);
                EstimatedFareResponse commonResponse = new Gson().fromJson(result, EstimatedFareResponse.class);
                if (commonResponse.isSuccess()) {
                    fareTV.setText("Estimated Fare: " + commonResponse.getPriceUnit() + commonResponse.getTotalFare());
                } else {
                    Utils.showNotifier(CreateNEMTTripActivity.this, commonResponse.getMessage(), "ERROR");
                    fareTV.setText(getResources().getString(R.string.see_estimated_fare));
                }
            });
        }
    };

    /**
     * EventBus delivers RefreshMemberList here, and the member list is reloaded from the server.
     */
    @Subscribe
    public void refreshMemberList(RefreshMemberList r) {
        getMember();
    }

    /**
     * Unregisters from EventBus and removes the two socket listeners, using the same instances
     * that onCreate added.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        WebIO.getInstance().remove("createDispatchTrip", createTripListener);
        WebIO.getInstance().remove("checkDispatchEstimatedFare", estimatedFareListener);
    }

    /**
     * Keeps serviceAreaObject in step with the spinner position.
     */
    private AdapterView.OnItemSelectedListener serviceAreaSelectionListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
            serviceAreaObject = serviceAreaList.get(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parentView) {

        }

    };

    /**
     * Position 0 maps to the empty entry, so picking it clears escortCount back to none.
     */
    private AdapterView.OnItemSelectedListener escortListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
            escortCount = escortsList.get(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parentView) {

        }

    };
    private AdapterView.OnItemSelectedListener companySelectionListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
            company = companyNameList.get(position).getValue();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parentView) {

        }

    };

    private AdapterView.OnItemSelectedListener stateSelectionListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
            state = statesList.get(position).getValue();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parentView) {

        }

    };

    /**
     * Copies the member at the chosen position into the selection and the name and contact fields;
     * position must be a valid index into memberList.
     */
    private AdapterView.OnItemSelectedListener memberSelectionListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
            member = memberList.get(position).getDisplayName();
            selectedMemberObject = memberList.get(position);
            name.setText("");
            name.append(selectedMemberObject.getDisplayName());
            contact.setText("");
            contact.append(selectedMemberObject.getContactNumber());

        }

        @Override
        public void onNothingSelected(AdapterView<?> parentView) {

        }

    };

    /**
     * The stretcher string resource maps to "Stretcher", and any other entry is kept as listed.
     * The limit and trip requirement follow the vehicle; for example, SUV gives a limit of 7 and a
     * "Standard" requirement. The counter is reset to 1 and the fare label cleared, because both
     * depend on the vehicle.
     */
    private AdapterView.OnItemSelectedListener carselectionListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
            if (cabs.get(position).equalsIgnoreCase(getString(R.string.stretcher))) {
                vehicle = "Stretcher";
            } else {
                vehicle = cabs.get(position);
            }
            if (vehicle.equals("SUV"))
                passengersLimit = 7;
            else if (vehicle.equals("Stretcher"))
                passengersLimit = 1;
            else
                passengersLimit = 4;


            if (vehicle.equalsIgnoreCase("WAV")) {
                tripRequirement = "WAV";
            }
            else if (vehicle.equalsIgnoreCase("Stretcher")) {
                tripRequirement = "Stretcher";
            } else {
                tripRequirement = "Standard";
            }
            counter=1;
            numberOfPassenger.setText(String.valueOf(counter));

            fareTV.setText(getResources().getString(R.string.see_estimated_fare));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parentView) {

        }

    };
    /**
     * Keeps cooperateId and fundingSourceObject on the same corporate user.
     */
    private AdapterView.OnItemSelectedListener corporateUserSelectionListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
            cooperateId = corporateUsersList.get(position).getId();
            fundingSourceObject = corporateUsersList.get(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parentView) {

        }

    };

    /**
     * Checks the fields in a fixed order and shows only the first problem, returning true when
     * something is missing. Leg checks test the address labels and the time strings, not the
     * location objects.
     */
    private boolean isMissing() {

        if (TextUtils.isEmpty(name.getText().toString())) {
            Utils.showNotifier(CreateNEMTTripActivity.this, getString(R.string.s_onew), "ERROR");
            return true;
        }

        if (TextUtils.isEmpty(legId.getText().toString())) {
            Utils.showNotifier(CreateNEMTTripActivity.this, getString(R.string.enter_leg_id), "ERROR");
            return true;
        }

        if (TextUtils.isEmpty(contact.getText().toString())) {
            Utils.showNotifier(CreateNEMTTripActivity.this, getString(R.string.s_two), "ERROR");
            return true;
        }
        if (pickAddress.getText().length() == 0) {
            Utils.showNotifier(CreateNEMTTripActivity.this, getString(R.string.s_three), "ERROR");
            return true;
        }

        if (desAddress.getText().length() == 0) {
            Utils.showNotifier(CreateNEMTTripActivity.this, getString(R.string.s_four), "ERROR");
            return true;
        }

        if (TextUtils.isEmpty(pickupDateTime)) {
            Utils.showNotifier(CreateNEMTTripActivity.this, getString(R.string.s_five), "ERROR");
            return true;
        }

        if (noOfLegs > 0 ) {
            if (pickAddressLeg1.getText().length() == 0) {
                Utils.showNotifier(CreateNEMTTripActivity.this, getString(R.string.s_three), "ERROR");
                return true;
            }

            if (destinationAddressLeg1.getText().length() == 0) {
                Utils.showNotifier(CreateNEMTTripActivity.this, getString(R.string.s_four), "ERROR");
                return true;
            }

            if (TextUtils.isEmpty(pickupDateTimeLeg1)) {
                Utils.showNotifier(CreateNEMTTripActivity.this, getString(R.string.s_five), "ERROR");
                return true;
            }
        }

        if (noOfLegs > 1 ) {
            if (pickAddressLeg2.getText().length() == 0) {
                Utils.showNotifier(CreateNEMTTripActivity.this, getString(R.string.s_three), "ERROR");
                return true;
            }

            if (destinationAddressLeg2.getText().length() == 0) {
                Utils.showNotifier(CreateNEMTTripActivity.this, getString(R.string.s_four), "ERROR");
                return true;
            }

            if (TextUtils.isEmpty(pickupDateTimeLeg2)) {
                Utils.showNotifier(CreateNEMTTripActivity.this, getString(R.string.s_five), "ERROR");
                return true;
            }
        }

        return false;
    }

    /**
     * A null location, or a latitude or longitude of exactly 0, counts as unset. A vehicle has to
     * be chosen as well.
     */
    private boolean areFareParamsValid() {

        if (source == null || source.getLatitude() == 0 || source.getLongitude() == 0) {
            Utils.showNotifier(CreateNEMTTripActivity.this, getString(R.string.s_six), "ERROR");
            return false;
        }

        if (destination == null || destination.getLatitude() == 0 || destination.getLongitude() == 0) {
            Utils.showNotifier(CreateNEMTTripActivity.this, getString(R.string.s_saven), "ERROR");
            return false;
        }

        if (TextUtils.isEmpty(vehicle)) {
            Utils.showNotifier(CreateNEMTTripActivity.this, getString(R.string.s_eight), "ERROR");
            return false;
        }

        return true;
    }

    /**
     * Loads corporate users and then always calls getServiceArea, on success and on failure, so
     * service areas load second. Each request shows and dismisses its own blocking dialog.
     */
    private void getCorporateUsers() {
        Utils.showDialogs2(CreateNEMTTripActivity.this);
        getRetrofit().create(RequestCorporateUsers.class).request("JWT " + UserData.getToken(CreateNEMTTripActivity.this))
                .enqueue(new Callback<List<CorporateUser>>() {
                    @Override
                    public void onResponse(Call<List<CorporateUser>> call, Response<List<CorporateUser>> response) {
                        if (response.isSuccessful()) {
                            corporateUsersList = new ArrayList<>();
                            // The body may be null; setCorporateUsers then replaces it with an
                            // empty list.
                            corporateUsersList = response.body();
                            setCorporateUsers();
                        }
                        Utils.dissmissdialog();

                        getServiceArea();
                    }

                    @Override
                    public void onFailure(Call<List<CorporateUser>> call, Throwable t) {
                        t.printStackTrace();
                        Utils.dissmissdialog();
                        getServiceArea();

                    }
                });

    }

    /**
     * Requests only active service areas. A failure or an unsuccessful reply leaves an empty list,
     * and setServiceAreas runs in every case so the spinner is rebuilt.
     */
    private void getServiceArea() {
        Utils.showDialogs2(CreateNEMTTripActivity.this);
        getRetrofit().create(RequestCorporateUsers.class).getServiceArea("JWT " + UserData.getToken(CreateNEMTTripActivity.this), "active")
                .enqueue(new Callback<List<ServiceArea>>() {
                    @Override
                    public void onResponse(Call<List<ServiceArea>> call, Response<List<ServiceArea>> response) {
                        serviceAreaList = new ArrayList<>();
                        if (response.isSuccessful()) {
                            serviceAreaList = response.body();
                        }

                        setServiceAreas();
                        Utils.dissmissdialog();
                    }

                    @Override
                    public void onFailure(Call<List<ServiceArea>> call, Throwable t) {
                        t.printStackTrace();
                        Utils.dissmissdialog();
                        serviceAreaList = new ArrayList<>();

                        setServiceAreas();

                    }
                });

    }

    /**
     * Null until the first filterList call; showBottomSheet's space-type branch and its search
     * read it.
     */
    List<ConfigObject> filterdSpaceTypeList;

    /**
     * Keeps only the space types whose level of service equals the given id. For example, with id
     * X, an entry whose getLos is X stays and the others drop out. setSpaceTypeList then selects
     * the first one kept.
     */
    public void filterList(String filter) {
        filterdSpaceTypeList = new ArrayList<>();
        for (ConfigObject co : spaceList) {
            if (co.getLos() != null && co.getLos().equals(filter)) {
                filterdSpaceTypeList.add(co);
            }
        }
        setSpaceTypeList();
    }

    /**
     * Kept as fields so the search watcher can swap an adapter's data; each showBottomSheet call
     * replaces the adapter for its list.
     */
    FundingSourceBottomSheetAdapter fundingSourceBottomSheetAdapter = null;
    MembersListInCreateTripBottomSheetAdapter membersListInCreateTripBottomSheetAdapter = null;
    LOSBottomSheetAdapter los_bottomSheetAdapter = null;
    SpaceTypeBottomSheetAdapter spaceTypeBottomSheetAdapter = null;

    /**
     * Builds a new sheet on each call with one of four lists, chosen by compareString. Its search
     * field filters by a case-insensitive substring of the display name or title, and clearing the
     * search restores the full list.
     */
    public void showBottomSheet(String compareString, View view) {

        dialog = new BottomSheetDialog(CreateNEMTTripActivity.this);
        LayoutInflater as = LayoutInflater.from(CreateNEMTTripActivity.this);
        View bsheet = as.inflate(R.layout.create_trip_bottom_sheet, null);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        final TextView sheetTitle = bsheet.findViewById(R.id.sheetTitle);
        final TextView closeBtn = bsheet.findViewById(R.id.closeButton);
        // This local field shadows the bound searchField that belongs to the embedded member
        // sheet.
        final EditText searchField = bsheet.findViewById(R.id.searcField);

        closeBtn.setOnClickListener(v -> {
            dialog.dismiss();

        });

        final RecyclerView bottomRcv = bsheet.findViewById(R.id.bottomRcv);

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // compareString is captured from the call that built this sheet, so each sheet
                // filters only its own list.
                if (compareString.equalsIgnoreCase(FUNDING_SOURCE)) {

                    if (s.toString().length() > 0) {
                        List<CorporateUser> list = new ArrayList<>();
                        String lowerCaseString = s.toString().toLowerCase();
                        for (CorporateUser data : corporateUsersList) {
                            if (data.getDisplayName().toLowerCase().contains(lowerCaseString)) {
                                list.add(data);
                            }
                        }

                        fundingSourceBottomSheetAdapter.setData(list);
                    } else {
                        if (fundingSourceBottomSheetAdapter != null) {
                            fundingSourceBottomSheetAdapter.setData(corporateUsersList);

                        }

                    }

                } else if (compareString.equalsIgnoreCase(MEMBERS_LIST)) {
                    if (s.toString().length() > 0) {
                        List<MemberObject> list = new ArrayList<>();
                        String lowerCaseString = s.toString().toLowerCase();
                        for (MemberObject data : memberList) {
                            if (data.getDisplayName().toLowerCase().contains(lowerCaseString)) {
                                list.add(data);
                            }
                        }
                        membersListInCreateTripBottomSheetAdapter.setData(list);
                    } else {
                        if (membersListInCreateTripBottomSheetAdapter != null) {
                            membersListInCreateTripBottomSheetAdapter.setData(memberList);

                        }

                    }

                } else if (compareString.equalsIgnoreCase(LEVEL_OF_SERVICE)) {
                    if (s.toString().length() > 0) {
                        List<ConfigObject> list = new ArrayList<>();
                        String lowerCaseString = s.toString().toLowerCase();
                        for (ConfigObject data : los_list) {
                            if (data.getTitle().toLowerCase().contains(lowerCaseString)) {
                                list.add(data);
                            }
                        }
                        los_bottomSheetAdapter.setData(list);
                    } else {
                        if (los_bottomSheetAdapter != null) {
                            los_bottomSheetAdapter.setData(los_list);

                        }

                    }

                } else if (compareString.equalsIgnoreCase(SPACE_TYPE)) {
                    if (s.toString().length() > 0) {
                        List<ConfigObject> list = new ArrayList<>();
                        String lowerCaseString = s.toString().toLowerCase();
                        for (ConfigObject data : filterdSpaceTypeList) {
                            if (data.getTitle().toLowerCase().contains(lowerCaseString)) {
                                list.add(data);
                            }
                        }
                        spaceTypeBottomSheetAdapter.setData(list);
                    } else {
                        if (spaceTypeBottomSheetAdapter != null) {
                            spaceTypeBottomSheetAdapter.setData(filterdSpaceTypeList);

                        }

                    }

                }
            }
        });

        if (compareString.equalsIgnoreCase(FUNDING_SOURCE)) {
            sheetTitle.setText(getString(R.string.funding_source));
            fundingSourceBottomSheetAdapter = new FundingSourceBottomSheetAdapter(this, corporateUsersList);
            bottomRcv.setLayoutManager(staggeredGridLayoutManager);
            bottomRcv.setAdapter(fundingSourceBottomSheetAdapter);

        } else if (compareString.equalsIgnoreCase(MEMBERS_LIST)) {
            sheetTitle.setText(getString(R.string.member__));
            membersListInCreateTripBottomSheetAdapter = new MembersListInCreateTripBottomSheetAdapter(this, memberList);
            bottomRcv.setLayoutManager(staggeredGridLayoutManager);
            bottomRcv.setAdapter(membersListInCreateTripBottomSheetAdapter);

        } else if (compareString.equalsIgnoreCase(LEVEL_OF_SERVICE)) {
            sheetTitle.setText(getString(R.string.level_of_service));
            los_bottomSheetAdapter = new LOSBottomSheetAdapter(this, los_list);
            bottomRcv.setLayoutManager(staggeredGridLayoutManager);
            bottomRcv.setAdapter(los_bottomSheetAdapter);

        } else if (compareString.equalsIgnoreCase(SPACE_TYPE)) {
            sheetTitle.setText(getString(R.string.space_type));
            spaceTypeBottomSheetAdapter = new SpaceTypeBottomSheetAdapter(this, filterdSpaceTypeList);
            bottomRcv.setLayoutManager(staggeredGridLayoutManager);
            bottomRcv.setAdapter(spaceTypeBottomSheetAdapter);

        }

        // The sheet stays open until the close button or a selection callback dismisses it.
        dialog.setContentView(bsheet);
        dialog.show();
    }

    /**
     * Called with the funding source chosen in the sheet; it updates the label, cooperateId and
     * fundingSourceObject together.
     */
    public void selectedFundingSoure(CorporateUser corporateUser) {

        corporateUsers.setText(corporateUser.getDisplayName());
        cooperateId = corporateUser.getId();
        fundingSourceObject = corporateUser;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Makes the chosen member the selection and copies its name and contact into the edit fields.
     * A null contact number leaves the contact field empty.
     */
    public void selectedMember(MemberObject senior_memberObject) {

        member = senior_memberObject.getDisplayName();
        selectedMemberObject = senior_memberObject;
        memberSpinner.setText(senior_memberObject.getDisplayName());

        name.setText("");
        name.append(selectedMemberObject.getDisplayName());
        contact.setText("");
        if (selectedMemberObject.getContactNumber() != null) {
            contact.append(selectedMemberObject.getContactNumber());
        }
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    /**
     * serviceLevel takes the display name rather than the id. filterList then narrows the space
     * types to the new level of service and resets the space type to the first match.
     */
    @Override
    public void selectedLOS(ConfigObject _los) {


        levelOfService.setText(_los.getTitle());
        serviceLevel = _los.getDisplayName();
        los = _los;
        filterList(_los.getId());

        if (dialog != null) {
            dialog.dismiss();
        }

    }

    /**
     * Makes the chosen space type the current one; spaceTypeSelected takes its display name.
     */
    @Override
    public void selectedSpaceType(ConfigObject _spaceTypeObject) {

        spaceTypeSelected = _spaceTypeObject.getDisplayName();
        spaceTypeObject = _spaceTypeObject;
        spaceType.setText(_spaceTypeObject.getTitle());

        if (dialog != null) {
            dialog.dismiss();
        }

    }

    /**
     * Shows the four detail fields filled from the stored strings for the given type. OK writes
     * them back to that type's fields, and cancel discards the edits. An unknown type opens with
     * empty fields and OK saves nothing.
     */
    private void additionalAddressInfoDialog(String type) {

        typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/helviteca.otf");
        AlertDialog.Builder builder = new AlertDialog.Builder(CreateNEMTTripActivity.this);
        View v = getLayoutInflater().inflate(R.layout.dialog_add_additional_info, null);
        builder.setView(v);

        EditText floorET = v.findViewById(R.id.floorET);
        EditText roomET = v.findViewById(R.id.roomET);
        EditText aptOrSuiteET = v.findViewById(R.id.aptOrSuiteET);
        EditText placeET = v.findViewById(R.id.placeET);

        TextView title = v.findViewById(R.id.title);
        Button ok_btn = (Button) v.findViewById(R.id.ok_btn);
        Button cancel_btn = (Button) v.findViewById(R.id.cancel_btn);


        floorET.setText("");
        roomET.setText("");
        aptOrSuiteET.setText("");
        placeET.setText("");

        switch (type){
            case "pickup":

                floorET.setText(pickupFloor);
                roomET.setText(pickupRoom);
                aptOrSuiteET.setText(pickupAptSuit);
                placeET.setText(pickupHome);
                break;

            case "pickupLeg1":

                floorET.setText(pickupLeg1Floor);
                roomET.setText(pickupLeg1Room);
                aptOrSuiteET.setText(pickupLeg1AptSuit);
                placeET.setText(pickupLeg1Home);

                break;

            case "pickupLeg2":
                floorET.setText(pickupLeg2Floor);
                roomET.setText(pickupLeg2Room);
                aptOrSuiteET.setText(pickupLeg2AptSuit);
                placeET.setText(pickupLeg2Home);
                break;

            case "dropoff":

                floorET.setText(dropoffFloor);
                roomET.setText(dropoffRoom);
                aptOrSuiteET.setText(dropoffAptSuit);
                placeET.setText(dropoffHome);
                break;

            case "dropoffLeg1":

                floorET.setText(dropoffLeg1Floor);
                roomET.setText(dropoffLeg1Room);
                aptOrSuiteET.setText(dropoffLeg1AptSuit);
                placeET.setText(dropoffLeg1Home);
                break;

            case "dropoffLeg2":

                floorET.setText(dropoffLeg2Floor);
                roomET.setText(dropoffLeg2Room);
                aptOrSuiteET.setText(dropoffLeg2AptSuit);
                placeET.setText(dropoffLeg2Home);
                break;

        }

        AlertDialog dialog = builder.create();
        // Back presses and taps outside do not close it, so only OK or cancel can.
        dialog.setCancelable(false);

        cancel_btn.setOnClickListener(v1 -> {
            dialog.dismiss();

        });

        ok_btn.setOnClickListener(v12 -> {


            switch (type){
                case "pickup":

                    pickupFloor = floorET.getText().toString();
                    pickupRoom = roomET.getText().toString();
                    pickupAptSuit = aptOrSuiteET.getText().toString();
                    pickupHome = placeET.getText().toString();
                    dialog.dismiss();
                    break;

                case "pickupLeg1":

                    pickupLeg1Floor = floorET.getText().toString();
                    pickupLeg1Room = roomET.getText().toString();
                    pickupLeg1AptSuit = aptOrSuiteET.getText().toString();
                    pickupLeg1Home = placeET.getText().toString();
                    dialog.dismiss();
                    break;

                case "pickupLeg2":
                    pickupLeg2Floor = floorET.getText().toString();
                    pickupLeg2Room = roomET.getText().toString();
                    pickupLeg2AptSuit = aptOrSuiteET.getText().toString();
                    pickupLeg2Home = placeET.getText().toString();
                    dialog.dismiss();
                    break;

                case "dropoff":

                    dropoffFloor = floorET.getText().toString();
                    dropoffRoom = roomET.getText().toString();
                    dropoffAptSuit = aptOrSuiteET.getText().toString();
                    dropoffHome = placeET.getText().toString();
                    dialog.dismiss();
                    break;

                case "dropoffLeg1":

                    dropoffLeg1Floor = floorET.getText().toString();
                    dropoffLeg1Room = roomET.getText().toString();
                    dropoffLeg1AptSuit = aptOrSuiteET.getText().toString();
                    dropoffLeg1Home = placeET.getText().toString();
                    dialog.dismiss();
                    break;

                case "dropoffLeg2":

                    dropoffLeg2Floor = floorET.getText().toString();
                    dropoffLeg2Room = roomET.getText().toString();
                    dropoffLeg2AptSuit = aptOrSuiteET.getText().toString();
                    dropoffLeg2Home = placeET.getText().toString();
                    dialog.dismiss();
                    break;

            }


        });

        // The window background is made transparent so only the inflated layout's own background
        // shows.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
    }

    /**
     * Prefills the form from the parcel12 ServerFareCalculation extra. Each location is built
     * inside its own try, so a missing part leaves only that location unset. Coordinate 0 is
     * passed as latitude and coordinate 1 as longitude.
     */
    private void setupViewsForSelfEstimatedTrip() {

        if(getIntent().hasExtra("parcel12")){

            serverFareCalculation = getIntent().getParcelableExtra("parcel12");
            if(serverFareCalculation != null){


                if (serverFareCalculation.getName() != null) {
                    name.setText(serverFareCalculation.getName());
                }

                try {


                    source = new TargetLocation(serverFareCalculation.getPickUpBean().getCoords().get(0), serverFareCalculation.getPickUpBean().getCoords().get(1), serverFareCalculation.getPickUpBean().getAddress());
                    pickAddress.setText(source.getAddress());
                    pickAddress.setError(null);
                }catch (Exception e){
                    e.printStackTrace();
                }

                try {


                    destination = new TargetLocation(serverFareCalculation.getDestinationBean().getCoords().get(0), serverFareCalculation.getDestinationBean().getCoords().get(1), serverFareCalculation.getDestinationBean().getAddress());
                    desAddress.setText(destination.getAddress());
                    desAddress.setError(null);
                }catch (Exception e){
                    e.printStackTrace();
                }

                if(serverFareCalculation.getState() != null) {
                    if(statesList!= null && statesList.size() > 0) {

                        // Matches the parcel's state against the spinner values. With no match,
                        // the default first state stays.
                        for (int statePosition = 0; statePosition < statesList.size(); statePosition++) {
                            if (serverFareCalculation.getState().equals(statesList.get(statePosition).getValue())) {
                                state = statesList.get(statePosition).getValue();
                                stateSpinner.setSelection(statePosition);
                                break;
                            }
                        }

                    }
                }
                if(serverFareCalculation.getContactNo() != null){
                    contact.setText(serverFareCalculation.getContactNo());
                }

                if(serverFareCalculation.getVehicleType() != null){



                    // A vehicle type that matches no case falls back to position 0. vehicle is
                    // then read from cabs at the chosen position.
                    int position = 0;
                    if (serverFareCalculation.getVehicleType().equalsIgnoreCase(getString(R.string.standard))) {
                        position = 0;
                    } else if (serverFareCalculation.getVehicleType().equalsIgnoreCase(getString(R.string.stretcher)) || serverFareCalculation.getVehicleType().equalsIgnoreCase(getString(R.string.premium))) {
                        position = 1;
                    } else if (serverFareCalculation.getVehicleType().equalsIgnoreCase(getString(R.string.suv))) {
                        position = 2;
                    } else if (serverFareCalculation.getVehicleType().equalsIgnoreCase(getString(R.string.plus))) {
                        position = 3;
                    }
                    vehicleType.setSelection(position);
                    vehicle = cabs.get(position);

                }

                if(serverFareCalculation.getLos() != null){

                    // los and spaceTypeObject are taken from the parcel. When getConfigurations
                    // replies later, their non-null ids make it restore them instead of the first
                    // entries.
                    los = serverFareCalculation.getLos();
                }

                if(serverFareCalculation.getSpaceType() != null){

                    spaceTypeObject = serverFareCalculation.getSpaceType();
                }

                try {


                    if (serverFareCalculation.getPickUpTime() != null) {
                        // Stored exactly as the parcel gives it, not parsed and re-serialized as
                        // setMemberData does.
                        pickupDateTime = serverFareCalculation.getPickUpTime();
                        pickupTime.setText(DateUtils.changeDateFormateForTextView(serverFareCalculation.getPickUpTime()));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                try {
                    if (serverFareCalculation.getAppointmentTime() != null) {
                        apptDateTime = serverFareCalculation.getAppointmentTime();
                        apptTime.setText(DateUtils.changeDateFormateForTextView(serverFareCalculation.getAppointmentTime()));
                    }
                }catch (Exception e){
                }

                if(serverFareCalculation.getNotes()!= null){
                    notesEt.setText(serverFareCalculation.getNotes());

                }


            }
        }
    }
    /**
     * Confirms the special rate before a fare estimate. Only the OK button dismisses the dialog
     * and requests the fare.
     */
    private void showAlert(String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog_layout, null);
        builder.setView(dialogView);

        final TextView tv = (TextView) dialogView.findViewById(R.id.message);
        final TextView title = (TextView) dialogView.findViewById(R.id.title);
        title.setText(getString(R.string.alert));
        tv.setText(message);
        tv.setGravity(Gravity.CENTER);

        final Button btn = (Button) dialogView.findViewById(R.id.ok_btn);
        final AlertDialog alert = builder.create();
        btn.setOnClickListener(v -> {

            alert.dismiss();
            getFareEstimate();
        });

        alert.show();
        // The background is set after show, once the dialog's window has been created.
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }




}
