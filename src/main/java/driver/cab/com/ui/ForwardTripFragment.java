/*
 * Lets the current user hand a trip, identified by assignId, to another driver. It loads candidate
 * drivers over Retrofit and shows them in a searchable list. On confirmation it sends a forward or
 * a drop over the WebIO socket, or marks the trip for the marketplace through a REST update.
 * Socket replies arrive on listeners registered in onCreate and removed in onDestroy; each parses
 * JSON with Gson and posts its view work through the handler. A farmout path chains two activity
 * results, vehicle and then driver, into a signed trip order followed by a trip update. Job fields
 * read in onCreate feed every later request and intent.
 */
package driver.cab.com.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;

import driver.cab.com.DispatcherModule.ui.activities.DriverManifestBeforeAssigningActivity;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.adapter.MyAssignDriverListRecyclerViewAdapter;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.models.AssignDriverModel;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.communication.response.CompanyEstimateFareResponse;
import driver.cab.com.communication.response.DriverListResponce;
import driver.cab.com.dialog.CancelDropResionDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.farmout.FarmoutDriversListActivity;
import driver.cab.com.farmout.FarmoutDriversListAdapter;
import driver.cab.com.farmout.FarmoutVehiclesActivity;
import driver.cab.com.farmout.model.FarmoutEstimateDetails;
import driver.cab.com.farmout.model.FarmoutTripResponse;
import driver.cab.com.models.ConfigObject;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.utils.APIUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontButton;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements the reason-dialog callback so CancelDropResionDialog can return the typed reason and
 * an optional attendee; onDropOkButtonClick then decides whether that becomes a forward, a drop or
 * an exchange result.
 */
public class ForwardTripFragment extends Fragment implements
        CancelDropResionDialog.CancelDropResionDialogClickListener {

    public static final String TAG = ForwardTripFragment.class.getName();
    @BindView(R.id.list)
    RecyclerView list;
    Unbinder unbinder;
    @BindView(R.id.search)
    EditText searchET;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.farmout_list)
    RecyclerView farmoutRecyclerview;
    @BindView(R.id.empty_view_farmout)
    TextView emptyViewFarmout;
    @BindView(R.id.nemtDriversLayout)
    RelativeLayout nemtDriversLayout;
    @BindView(R.id.farmoutDriversLayout)
    RelativeLayout farmoutDriversLayout;
    @BindView(R.id.farmoutDriversBtn)
    TextView farmoutDriversBtn;
    @BindView(R.id.nemtDriversBtn)
    TextView nemtDriversBtn;

    @BindView(R.id.main)
    RelativeLayout main;
    @BindView(R.id.forward)
    Button forward;
    @BindView(R.id.market_place)
    FontButton marketPlace;
    @BindView(R.id.tripFareLayout)
    LinearLayout tripFareLayout;
    @BindView(R.id.tripFareTV)
    TextView tripFareTV;
    @BindView(R.id.goToFarmoutBtn)
    Button goToFarmoutBtn;

    /**
     * Row adapter over assignDriverList. Its click callback, set in onViewCreated, routes the FWD,
     * FWD_NORMAL, MILES and MANIFEST events. Searches build a new filtered list and pass it to
     * setFilter; the full list is only rebuilt when a driver-list reply arrives.
     */
    MyAssignDriverListRecyclerViewAdapter adapter;
    FarmoutDriversListAdapter adapterFarmout;
    /**
     * Full candidate list from the latest driver-list reply. It is cleared and refilled on each
     * reply, and it is also handed to CancelDropResionDialog.
     */
    List<AssignDriverModel> assignDriverList = new ArrayList<>();
    List<AssignDriverModel> farmoutDriverList = new ArrayList<>();
    SearchView searchViewAndroidActionBar;
    MenuItem searchViewItem;
    /**
     * Trip id from the ASSIGN_JOB_ID argument. It is sent in the forward, drop and estimate
     * requests, and it is the key used to cancel alarms and delete local trip rows.
     */
    String assignId = "";
    /**
     * Job type from ASSIGN_JOB_TYPE. It picks the market-place button label in onViewCredated
     * ("cooperate" gets send_back) and is sent as jobType on a forward. It must be non-null,
     * because equalsIgnoreCase is called on it.
     */
    String assignType = "";
    /**
     * Driver chosen for the forward or drop; the empty string means none. It is set by row clicks
     * and the manifest result, and cleared by the market-place button. The confirmation dialogs
     * check it before opening the reason dialog.
     */
    String otherDriverId = "";
    /**
     * Offer field of the fares dialog. It stays null until showConfirmationDialogWithFares runs.
     * forwardJob reads it when sending and adds specialRate only when it holds text.
     */
    EditText offerFareEt;
    /**
     * Title of the fares dialog. It is set only on the dispatcher FWD path, just before the
     * estimate is requested.
     */
    String otherDriverName;
    /**
     * Most recently built dialog. Each dialog builder here overwrites it, and onDestroyView
     * dismisses it so it does not outlive the view.
     */
    AlertDialog alertDialog;
    @BindView(R.id.topBar)
    LinearLayout topBar;
    @BindView(R.id.switch_layout)
    RelativeLayout switchLayout;
    /**
     * Nearby toggle. Its layout is hidden for every role, but it is pre-checked for dispatchers
     * and superdrivers. getDriverList sends the nearby filter only when this is checked and
     * forward coordinates exist. The adapter also shows miles only while it is checked.
     */
    @BindView(R.id.switch_btn)
    SwitchCompat switchbtn;
    boolean isswitchOn;
    boolean isFromAssignJob = false;
    /**
     * From KEY_FROM_CALL. When true, OK in the reason dialog drops the trip through dropTripv2
     * instead of forwarding it. The dispatcher fare estimate and the farmout button are also
     * skipped.
     */
    boolean isFromCall = false;
    /**
     * Read from the activity intent rather than the fragment arguments. After a successful drop,
     * true just finishes the activity; false restarts MainScreenActivity in a cleared task.
     */
    boolean doNotRemoveStack = false;
    /**
     * From EXCHANGE_TRIP. OK in the reason dialog returns driver_id and reason to the caller as
     * the activity result without contacting the server. The market-place button is hidden.
     */
    boolean isExchange = false;
    /**
     * Car type of the current user's own profile, read in onCreate.
     */
    String assignCarType = "";
    private User me;
    /**
     * True only when the activity intent carries KEY_LATITUDE. Without it, getDriverList never
     * adds the nearby filter and the forward coordinates stay 0.0.
     */
    boolean hasForwardlatlon;
    /**
     * Trip origin used as the centre of the nearby search and as the start of the miles lookup.
     * The values are read from the arguments, although their presence is checked on the activity
     * intent.
     */
    double forwaredLatitude, forwaredLongitude;
    /**
     * Progress dialog created in onViewCreated. showLoader dereferences it, so no request may
     * start before the view is created.
     */
    Progress loading;
    /**
     * Parcelable job from the arguments; null when the extra is absent. Its preSpecialRate feeds
     * the fare banner, its Gson form becomes the farmout panel, and its id is the target of
     * updateTripAfterFarmout.
     */
    private AssignListItems.AssignsJob assignsJob;
    /**
     * Passenger record from the arguments. The farmout button appears only when this is set, and
     * its display name becomes the farmout guest name.
     */
    private AssignListItems.AssignsJob.PriorityClient priorityClient;
    /**
     * Bound to the looper of the thread that constructs the fragment. Socket listeners parse on
     * their own thread and post their view updates through it.
     */
    private Handler handler = new Handler();
    private String searchText = "";
    /**
     * Job details copied from the arguments in onCreate. Each keeps its default ('' or 0.0) when
     * the matching intent extra is absent. They go into the nearby-driver query and are passed
     * unchanged to both farmout screens.
     */
    private String serviceArea = "";
    private String fundingSource = "";
    private String spaceType = "";
    private String scheduleTime = "";
    private double milage = 0.0;
    private String jobOriginAddress = "";
    private double jobOriginLatitude = 0.0, jobOriginLongitude = 0.0;
    private double jobDestinationLatitude = 0.0, jobDestinationLongitude = 0.0;
    private String jobDestinationAddress = "";
    private String appointmentTime = "";
    /**
     * Fares from the BROKER_FARE and DRIVER_FARE arguments. Here they are only passed on to the
     * farmout screens.
     */
    private String brokerRate = "";
    private String driverRate = "";
    /**
     * Row waiting for a miles reply; -1 means none. A MILES click sets it, and googleMilesListener
     * writes the reply into that row and resets it.
     */
    private int driverIndex = -1;
    /**
     * True only when the company has attendees enabled and IS_ATTENDEE_REQUIRED was passed. It
     * tells CancelDropResionDialog to offer an attendee choice and is passed on to the farmout
     * screens.
     */
    boolean showAttendeeOption = false;

    /**
     * Reply to getCompanyDriverEstimatedFarev2, which getDriverEstimate emits on the dispatcher
     * FWD path. Gson parsing runs on the socket thread and only the dialog work is posted. On
     * success the fares dialog opens for the driver in otherDriverId; on failure the server
     * message is shown.
     */
    private FixBugListener companyEstimationListner = new FixBugListener() {
        @Override
        public void call(String data) {
            Utils.print("getCompanyDriverEstimatedFarev2: " + data);
            final CompanyEstimateFareResponse response = new Gson().fromJson(data, CompanyEstimateFareResponse.class);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (response.isSuccess()) {
                        dissMiss();
                        showConfirmationDialogWithFares(response.getFares());
                    } else {
                        dissMiss();
                        Utils.showError(getView(), response.getMessage());
                    }
                }
            });
        }
    };

    /**
     * Reply to assignTripManualFormETA from getGoogleMiles. On success the message text is stored
     * as that row's distance. The full assignDriverList is then handed back to the adapter, so the
     * list shown afterwards is unfiltered.
     */
    private FixBugListener googleMilesListener = new FixBugListener() {
        @Override
        public void call(String data) {
            Utils.print("assignTripManualFormETA: " + data);
            final CommonResponse response = new Gson().fromJson(data, CommonResponse.class);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (response.isSuccess()) {
                        dissMiss();
                        // A reply with no pending row is ignored. This covers a reply that arrives
                        // after the index has already been reset to -1.
                        if (driverIndex != -1) {
                            assignDriverList.get(driverIndex).setGoogleMiles(response.getMessage());
                            adapter.setFilter(assignDriverList);
                            adapter.notifyDataSetChanged();
                        }
                        driverIndex = -1;
                    } else {
                        dissMiss();
                        Utils.showError(getView(), response.getMessage());
                    }
                }
            });
        }
    };
    /**
     * Reply to getDispachActiveDrivers over the socket. Dispatchers and superdrivers get every
     * returned driver with the indicator shown. Other users get only drivers whose first status
     * entry is "online". The empty view shows when nothing is left.
     */
    private FixBugListener assignListListner = new FixBugListener() {
        @Override
        public void call(String data) {
            Utils.print("getDispachActiveDrivers: " + data);
            final DriverListResponce response = new Gson().fromJson(data, DriverListResponce.class);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    dissMiss();
                    if (response.isSuccess()) {
                        assignDriverList.clear();
                        adapter.showMiles(switchbtn.isChecked());
                        if (response.getDrivers() != null) {
                            // The profile is re-read for every test. A missing profile or role
                            // falls through to the online-only branch.
                            if (UserData.getProfileInfo(requireActivity()) != null
                                    && UserData.getProfileInfo(requireActivity())
                                    .getProfileRole() != null && (UserData.getProfileInfo(requireActivity())
                                    .getProfileRole().equals("dispatcher") || UserData.getProfileInfo(requireActivity())
                                    .getProfileRole().equals("superdriver"))) {
                                assignDriverList.addAll(response.getDrivers());
                                adapter.showIndicator(true);
                            } else {
                                for (int i = 0; i < response.getDrivers().size(); i++) {
                                    // Drivers with a null or empty status list are skipped, and
                                    // only index 0 is compared, ignoring case. Example:
                                    // ["Online","busy"] is kept, while ["busy","online"] is
                                    // dropped.
                                    if (response.getDrivers().get(i).getStatus() != null && response.getDrivers().get(i).getStatus().size() > 0) {
                                        if (response.getDrivers().get(i).getStatus().get(0)
                                                .equalsIgnoreCase("online")) {
                                            assignDriverList.add(response.getDrivers().get(i));
                                        }
                                    }
                                }
                                adapter.showIndicator(false);
                            }
                        }
                        adapter.setFilter(assignDriverList);
                        adapter.notifyDataSetChanged();
                        if (assignDriverList.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        dissMiss();
                        Utils.showError(getView(), response.getMessage());
                    }
                }
            });


        }
    };
    /**
     * Reply to tripForwardToMarketPlace. Success shows the message as a toast and lets
     * ForwardTripActivity close the flow; failure shows the message on the view.
     */
    private FixBugListener assignMarketListner = new FixBugListener() {
        @Override
        public void call(String data) {
            Utils.print("getMarketPlaceTrips: " + data);
            final CommonResponse response = new Gson().fromJson(data, CommonResponse.class);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (response.isSuccess()) {
                        dissMiss();
                        Toast.makeText(getContext(), "" + response.getMessage(), Toast.LENGTH_SHORT).show();
                        ((ForwardTripActivity) requireActivity()).callBack();
                    } else {
                        dissMiss();
                        Utils.showError(getView(), response.getMessage());
                    }
                }
            });


        }
    };
    /**
     * Reply to forwardTrip, which forwardJob emits. Success shows the toast and calls back to
     * ForwardTripActivity.
     */
    private FixBugListener assignDriverListner = new FixBugListener() {
        @Override
        public void call(String data) {
            Utils.print("forwardTrip: " + data);
            final CommonResponse response = new Gson().fromJson(data, CommonResponse.class);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (response.isSuccess()) {
                        dissMiss();
                        Toast.makeText(getContext(), "" + response.getMessage(), Toast.LENGTH_SHORT).show();
                        ((ForwardTripActivity) requireActivity()).callBack();
                    } else {
                        // A failure whose message contains "cancelled" or "finished" is handled
                        // like a success: the toast shows and callBack runs, so the screen closes.
                        // The match is case-sensitive. Any other failure keeps the screen open
                        // with the error.
                        if (response.getMessage().contains("cancelled") || response.getMessage().contains("finished")) {
                            dissMiss();

                            Toast.makeText(getContext(), "" + response.getMessage(), Toast.LENGTH_SHORT).show();
                            ((ForwardTripActivity) requireActivity()).callBack();
                        } else {
                            dissMiss();
                            Utils.showError(getView(), response.getMessage());
                        }
                    }
                }
            });


        }
    };
    /**
     * Reply to dropTripv2, which dropJob emits. On success the trip and its trail are removed from
     * the local SQLite store under assignId. On failure the server message is shown.
     */
    private FixBugListener onDropTripListener = new FixBugListener() {
        @Override
        public void call(String data) {
            Utils.print("dropTripv2: " + data);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    CommonResponse response = new Gson().fromJson(data, CommonResponse.class);
                    if (response.isSuccess()) {
                        dissMiss();
                        Toast.makeText(requireContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        // The database handler is obtained before the two static deletes. Both
                        // deletes are keyed by assignId, and the trip trail is removed before the
                        // trip row.
                        SQLiteDatabaseHandler.getHandler(requireActivity());
                        SQLiteDatabaseHandler.deleteTripTrailFromDB(requireActivity(), assignId);
                        SQLiteDatabaseHandler.deleteTripFromDB(requireActivity(), assignId);
                        if (doNotRemoveStack) {
                            requireActivity().finish();
                        } else {
                            // CLEAR_TASK together with NEW_TASK empties the current task before
                            // MainScreenActivity starts, so Back cannot return to this dropped
                            // trip.
                            Intent intent = new Intent(requireActivity(), MainScreenActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            requireActivity().startActivity(intent);
                        }
                    } else {
                        dissMiss();
                        Utils.showError(getView(), response.getMessage());
                    }
                }
            });
        }
    };

    /**
     * Hides the loader. The null check lets it run before onViewCreated has created the loader,
     * and from onDestroy.
     */
    public void dissMiss() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    /**
     * Reads the fragment arguments and registers the socket listeners. getArguments() must be
     * non-null. The optional fields are tested against the activity intent but read from the
     * arguments. If the intent has a string extra that the arguments lack, getString leaves the
     * field null instead of ''.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the action-bar search is never
        // added.
        setHasOptionsMenu(true);
        assignId = getArguments().getString(CommonKeys.ASSIGN_JOB_ID);
        assignType = getArguments().getString(CommonKeys.ASSIGN_JOB_TYPE);
        isFromAssignJob = getArguments().getBoolean(CommonKeys.IS_FROM_ASSIGN_JOB);
        isExchange = getArguments().getBoolean(CommonKeys.EXCHANGE_TRIP);
        isFromCall = getArguments().getBoolean(CommonKeys.KEY_FROM_CALL);
        if (requireActivity().getIntent().hasExtra(CommonKeys.KEY_DO_NOT_REMOVE_STACK)) {
            doNotRemoveStack = requireActivity().getIntent().getBooleanExtra(CommonKeys.KEY_DO_NOT_REMOVE_STACK, false);
        } else {
            doNotRemoveStack = false;
        }
        brokerRate = getArguments().getString(CommonKeys.BROKER_FARE);
        driverRate = getArguments().getString(CommonKeys.DRIVER_FARE);
        me = UserData.getProfileInfo(requireContext());
        showAttendeeOption =
                me != null &&
                        me.getDriverCompany() != null &&
                        me.getDriverCompany().isAttendee() &&
                        getArguments().getBoolean(CommonKeys.IS_ATTENDEE_REQUIRED);
        // Requires a stored profile at this point. There is no null check on this line.
        assignCarType = UserData.getProfileInfo(requireContext()).getDriverCar();

        // The presence test uses the activity intent, while the latitude and longitude values come
        // from the fragment arguments.
        if (requireActivity().getIntent().hasExtra(CommonKeys.KEY_LATITUDE)) {
            hasForwardlatlon = true;
            forwaredLatitude = getArguments().getDouble(CommonKeys.KEY_LATITUDE);
            forwaredLongitude = getArguments().getDouble(CommonKeys.KEY_LONGITUDE);
        }

        if (requireActivity().getIntent().hasExtra(CommonKeys.keyServiceArea)) {
            serviceArea = getArguments().getString(CommonKeys.keyServiceArea);
        }
        if (requireActivity().getIntent().hasExtra(CommonKeys.keySpaceType)) {
            spaceType = getArguments().getString(CommonKeys.keySpaceType);
        }
        if (requireActivity().getIntent().hasExtra(CommonKeys.keyFundingSource)) {
            fundingSource = getArguments().getString(CommonKeys.keyFundingSource);
        }
        if (requireActivity().getIntent().hasExtra(CommonKeys.keyScheduleTime)) {
            scheduleTime = getArguments().getString(CommonKeys.keyScheduleTime);
        }
        if (requireActivity().getIntent().hasExtra(CommonKeys.keyMilage)) {
            milage = getArguments().getDouble(CommonKeys.keyMilage);
        }
        if (requireActivity().getIntent().hasExtra(CommonKeys.keyJobOriginAddress)) {
            jobOriginAddress = getArguments().getString(CommonKeys.keyJobOriginAddress);
        }
        if (requireActivity().getIntent().hasExtra(CommonKeys.keyJobDestinationAddress)) {
            jobDestinationAddress = getArguments().getString(CommonKeys.keyJobDestinationAddress);
        }
        if (requireActivity().getIntent().hasExtra(CommonKeys.keyAppointmentTime)) {
            appointmentTime = getArguments().getString(CommonKeys.keyAppointmentTime);
        }
        if (requireActivity().getIntent().hasExtra(CommonKeys.keyJobOriginLatitude)) {
            jobOriginLatitude = getArguments().getDouble(CommonKeys.keyJobOriginLatitude);
        }
        if (requireActivity().getIntent().hasExtra(CommonKeys.keyJobOriginLongitude)) {
            jobOriginLongitude = getArguments().getDouble(CommonKeys.keyJobOriginLongitude);
        }
        if (requireActivity().getIntent().hasExtra(CommonKeys.keyJobDestinationLatitude)) {
            jobDestinationLatitude = getArguments().getDouble(CommonKeys.keyJobDestinationLatitude);
        }
        if (requireActivity().getIntent().hasExtra(CommonKeys.keyJobDestinationLongitude)) {
            jobDestinationLongitude = getArguments().getDouble(CommonKeys.keyJobDestinationLongitude);
        }
        // Parcelable extras stay null when absent. A null priorityClient hides the farmout button,
        // and a null assignsJob hides the broker fare banner.
        if (requireActivity().getIntent().hasExtra(CommonKeys.keyPriorityClient)) {
            priorityClient = getArguments().getParcelable(CommonKeys.keyPriorityClient);
        }
        if (requireActivity().getIntent().hasExtra(CommonKeys.keyAssignsJob)) {
            assignsJob = getArguments().getParcelable(CommonKeys.keyAssignsJob);
        }

        // Each event registered here is removed in onDestroy with the same listener object. Adding
        // or renaming an event needs both sides changed together, because WebIO is a shared
        // instance.
        WebIO.getInstance().addEvent("dropTripv2", onDropTripListener);
        WebIO.getInstance().addEvent("getDispachActiveDrivers", assignListListner);
        WebIO.getInstance().addEvent("forwardTrip", assignDriverListner);
        WebIO.getInstance().addEvent("tripForwardToMarketPlace", assignMarketListner);
        WebIO.getInstance().addEvent("assignTripManualFormETA", googleMilesListener);
        WebIO.getInstance().addEvent("getCompanyDriverEstimatedFarev2", companyEstimationListner);

    }

    /**
     * Assumes onViewCreated has already created loading. Called earlier, it throws
     * NullPointerException.
     */
    private void showLoader() {
        loading.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_assigndriverlist_list, container, false);

        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    /**
     * Creates the loader and both adapters, wires the clicks and search, and decides which buttons
     * show for this role and trip. Then it starts the first driver load. getDriverList must run
     * after the adapter and loader exist, because showLoader and its reply use them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topBar.setVisibility(View.GONE);
        me = UserData.getProfileInfo(requireContext());
        loading = new Progress();
        loading.make(getContext());
        loading.setMessage(getString(R.string.please_wait));
        // "assigned" and any unknown type show forward_to_marketplace; "cooperate" shows
        // send_back. The label chosen here also decides what a market-place click does later,
        // because the click handler compares the button text.
        if (assignType.equalsIgnoreCase("assigned")) {
            marketPlace.setText(R.string.forward_to_marketplace);
            marketPlace.setEnabled(true);
        } else if (assignType.equalsIgnoreCase("cooperate")) {
            marketPlace.setText(R.string.send_back);
            marketPlace.setEnabled(true);
            marketPlace.setGravity(Gravity.CENTER);
        } else {
            marketPlace.setText(R.string.forward_to_marketplace);
            marketPlace.setEnabled(true);
            marketPlace.setGravity(Gravity.CENTER);
        }
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Row events come from the adapter. FWD asks for a fare estimate only for a dispatcher
        // doing a normal forward (not from a call, not an exchange); everyone else gets the plain
        // confirmation. FWD_NORMAL opens the reason dialog at once. MILES requests the road
        // distance. MANIFEST opens the driver's manifest, whose result can choose the driver.
        adapter = new MyAssignDriverListRecyclerViewAdapter(assignDriverList) {
            @Override
            public void onClickListner(int index, AssignDriverModel model, String eventName) {

                switch (eventName) {
                    case "FWD":
                        otherDriverId = model.get_id();
                        // Example: a dispatcher with isFromCall false and isExchange false goes
                        // through getDriverEstimate and the fares dialog. The same dispatcher with
                        // isExchange true gets showConfirmationDialog instead.
                        if (!isFromCall
                                && !isExchange
                                && UserData.getUser(getContext()) != null
                                && UserData.getUser(getContext()).getProfileRole().equalsIgnoreCase("dispatcher")) {
                            otherDriverName = model.getDisplayName();
                            getDriverEstimate();
                        } else {
                            showConfirmationDialog(model.getDisplayName());
                        }
                        break;
                    case "FWD_NORMAL":
                        otherDriverId = model.get_id();
                        showTripDropFwdDialog();
                        break;
                    case "MILES":
                        driverIndex = index;
                        getGoogleMiles(model);
                        break;
                    case "MANIFEST":
                        otherDriverId = model.get_id();
                        Intent intent = new Intent(requireContext(), DriverManifestBeforeAssigningActivity.class);
                        intent.putExtra("driverId", otherDriverId);
                        // The cast requires getAssigns() to return an ArrayList of Parcelable
                        // items. Any other List type throws ClassCastException here.
                        intent.putParcelableArrayListExtra("assignsList", (ArrayList<? extends Parcelable>) model.getAssigns());
                        manifestResultLauncher.launch(intent);
                        break;
                }
            }
        };
        if (!isFromCall && !isExchange && UserData.getUser(getContext()) != null && UserData.getUser(getContext()).getProfileRole().equalsIgnoreCase("dispatcher")) {
            adapter.showSpecialRateFwd(false);
        } else {
            adapter.showSpecialRateFwd(false);
        }
        list.setAdapter(adapter);

        farmoutRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        adapterFarmout = new FarmoutDriversListAdapter(farmoutDriverList) {
            @Override
            public void onClickListner(int index, AssignDriverModel model, String eventName) {
            }
        };
        adapterFarmout.showSpecialRateFwd(false);
        farmoutRecyclerview.setAdapter(adapterFarmout);

        // An exchange only picks a driver and returns it to the caller, so the marketplace action
        // is hidden.
        if (isExchange) {
            marketPlace.setVisibility(View.GONE);
        } else {
            marketPlace.setVisibility(View.VISIBLE);
        }

        // Requires a profile with a role. For dispatchers and superdrivers the toggle is checked
        // before the first getDriverList, so the nearby filter applies whenever coordinates exist.
        // Nobody can change the toggle here, because its layout is hidden for every role.
        if (UserData.getProfileInfo(requireContext()).getProfileRole().equalsIgnoreCase("dispatcher")
                || UserData.getProfileInfo(requireContext()).getProfileRole().equalsIgnoreCase("superdriver")) {
            switchLayout.setVisibility(View.GONE);
            switchbtn.setChecked(true);
        } else {
            switchLayout.setVisibility(View.GONE);
        }
        getDriverList();
        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(

                    CharSequence arg0, int arg1,
                    int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(
                    CharSequence cs, int arg1,
                    int arg2, int arg3) {
                // When user changed the Text

                if (assignDriverList != null) {
                    // Filters from the full list on every keystroke. An empty query matches every
                    // driver, because contains("") is always true.
                    List<AssignDriverModel> list1 = filter(assignDriverList, cs.toString());
                    adapter.setFilter(list1);
                }


            }
        });

        // Hidden; forwarding starts from the row actions and the market-place button instead.
        forward.setVisibility(View.GONE);
        // Starts the farmout chain: vehicle choice, then driver choice, then the order. Every job
        // field is handed over. keyIsSchedule goes out as false, and the vehicle screen may send
        // back its own value.
        goToFarmoutBtn.setOnClickListener(view1 -> {
            Intent intent1 = new Intent(requireContext(), FarmoutVehiclesActivity.class);
            intent1.putExtra(CommonKeys.KEY_FROM_CALL, isFromCall);
            intent1.putExtra(CommonKeys.ASSIGN_JOB_ID, assignId);
            intent1.putExtra(CommonKeys.ASSIGN_JOB_TYPE, assignType);
            intent1.putExtra(CommonKeys.IS_FROM_ASSIGN_JOB, isFromAssignJob);
            intent1.putExtra(CommonKeys.EXCHANGE_TRIP, isExchange);
            intent1.putExtra(CommonKeys.KEY_LATITUDE, forwaredLatitude);
            intent1.putExtra(CommonKeys.KEY_LONGITUDE, forwaredLongitude);
            intent1.putExtra(CommonKeys.BROKER_FARE, brokerRate);
            intent1.putExtra(CommonKeys.DRIVER_FARE, driverRate);
            intent1.putExtra(CommonKeys.IS_ATTENDEE_REQUIRED, showAttendeeOption);
            intent1.putExtra(CommonKeys.keyServiceArea, serviceArea);
            intent1.putExtra(CommonKeys.keyFundingSource, fundingSource);
            intent1.putExtra(CommonKeys.keySpaceType, spaceType);
            intent1.putExtra(CommonKeys.keyScheduleTime, scheduleTime);
            intent1.putExtra(CommonKeys.keyMilage, milage);
            intent1.putExtra(CommonKeys.keyJobOriginAddress, jobOriginAddress);
            intent1.putExtra(CommonKeys.keyJobOriginLatitude, jobOriginLatitude);
            intent1.putExtra(CommonKeys.keyJobOriginLongitude, jobOriginLongitude);
            intent1.putExtra(CommonKeys.keyJobDestinationLatitude, jobDestinationLatitude);
            intent1.putExtra(CommonKeys.keyJobDestinationLongitude, jobDestinationLongitude);
            intent1.putExtra(CommonKeys.keyJobDestinationAddress, jobDestinationAddress);
            intent1.putExtra(CommonKeys.keyAppointmentTime, appointmentTime);
            intent1.putExtra(CommonKeys.keyIsSchedule, false);
            farmoutVehiclesResultLauncher.launch(intent1);
        });

        // Two tabs. The selected state and the layout visibility are flipped together, and the
        // NEMT list starts visible.
        nemtDriversBtn.setSelected(true);
        farmoutDriversBtn.setSelected(false);
        nemtDriversLayout.setVisibility(View.VISIBLE);
        farmoutDriversLayout.setVisibility(View.GONE);
        nemtDriversBtn.setOnClickListener(view1 -> {
            nemtDriversBtn.setSelected(true);
            farmoutDriversBtn.setSelected(false);
            nemtDriversLayout.setVisibility(View.VISIBLE);
            farmoutDriversLayout.setVisibility(View.GONE);
        });
        farmoutDriversBtn.setOnClickListener(view1 -> {
            nemtDriversBtn.setSelected(false);
            farmoutDriversBtn.setSelected(true);
            nemtDriversLayout.setVisibility(View.GONE);
            farmoutDriversLayout.setVisibility(View.VISIBLE);
        });
        // Display trip fare of broker
        tripFareLayout.setVisibility(View.GONE);
        // Shown only to dispatchers whose job carries a non-empty preSpecialRate; for example
        // "42.50" displays "$42.50". Any exception leaves the banner hidden, as set just above.
        try {
            if (me != null && me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("dispatcher") && assignsJob != null && assignsJob.getPreSpecialRate() != null && !assignsJob.getPreSpecialRate().isEmpty()) {
                tripFareLayout.setVisibility(View.VISIBLE);
                tripFareTV.setText("$" + assignsJob.getPreSpecialRate());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Evaluated after the banner decision, so companies in the restricted list never see the
        // fare, whatever their role.
        if (me != null && me.getDriverCompany() != null && me.getDriverCompany().getId() != null && Application_Constants.fareValueDisplayRestrictedCompanies.contains(me.getDriverCompany().getId())) {
            tripFareLayout.setVisibility(View.GONE);
        }
        me = UserData.getProfileInfo(requireContext());
        goToFarmoutBtn.setVisibility(View.GONE);
        // The farmout button needs all of these: dispatcher role, not from a call, not an
        // exchange, a company with farmout enabled, and a priority client.
        if (me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("dispatcher") && !isFromCall && !isExchange) {
            if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isFarmout()) {
                if (priorityClient != null) {
                    goToFarmoutBtn.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Second farmout step, launched once a vehicle has come back. It passes the same job extras
     * plus the isSchedule value returned by the vehicle screen. Its result arrives in
     * farmoutDriversResultLauncher.
     */
    private void goToFarmoutDrivers() {
        Intent intent = new Intent(requireContext(), FarmoutDriversListActivity.class);
        intent.putExtra(CommonKeys.KEY_FROM_CALL, isFromCall);
        intent.putExtra(CommonKeys.ASSIGN_JOB_ID, assignId);
        intent.putExtra(CommonKeys.ASSIGN_JOB_TYPE, assignType);
        intent.putExtra(CommonKeys.IS_FROM_ASSIGN_JOB, isFromAssignJob);
        intent.putExtra(CommonKeys.EXCHANGE_TRIP, isExchange);
        intent.putExtra(CommonKeys.KEY_LATITUDE, forwaredLatitude);
        intent.putExtra(CommonKeys.KEY_LONGITUDE, forwaredLongitude);
        intent.putExtra(CommonKeys.BROKER_FARE, brokerRate);
        intent.putExtra(CommonKeys.DRIVER_FARE, driverRate);
        intent.putExtra(CommonKeys.IS_ATTENDEE_REQUIRED, showAttendeeOption);
        intent.putExtra(CommonKeys.keyServiceArea, serviceArea);
        intent.putExtra(CommonKeys.keyFundingSource, fundingSource);
        intent.putExtra(CommonKeys.keySpaceType, spaceType);
        intent.putExtra(CommonKeys.keyScheduleTime, scheduleTime);
        intent.putExtra(CommonKeys.keyMilage, milage);
        intent.putExtra(CommonKeys.keyJobOriginAddress, jobOriginAddress);
        intent.putExtra(CommonKeys.keyJobOriginLatitude, jobOriginLatitude);
        intent.putExtra(CommonKeys.keyJobOriginLongitude, jobOriginLongitude);
        intent.putExtra(CommonKeys.keyJobDestinationLatitude, jobDestinationLatitude);
        intent.putExtra(CommonKeys.keyJobDestinationLongitude, jobDestinationLongitude);
        intent.putExtra(CommonKeys.keyJobDestinationAddress, jobDestinationAddress);
        intent.putExtra(CommonKeys.keyAppointmentTime, appointmentTime);
        intent.putExtra(CommonKeys.keyIsSchedule, isSchedule);
        farmoutDriversResultLauncher.launch(intent);
    }

    /**
     * Registered as a field initializer, so registration happens while the fragment is being
     * constructed, as the activity-result API requires. A returned driverId replaces otherDriverId
     * and opens the reason dialog directly, with no confirmation.
     */
    ActivityResultLauncher<Intent> manifestResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        if (data.hasExtra("driverId")) {
                            otherDriverId = data.getStringExtra("driverId");
                            showTripDropFwdDialog();
                        }
                    }
                }
            }
    );

    /**
     * Farmout selections: the vehicle from the first step and the driver from the second.
     * isSchedule, returned by the vehicle step, decides whether the order is scheduled and which
     * status the trip update records.
     */
    FarmoutEstimateDetails farmoutVehicle = null;
    AssignDriverModel farmoutDriver = null;
    boolean isSchedule = false;
    ActivityResultLauncher<Intent> farmoutVehiclesResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Only RESULT_OK counts; a cancel leaves everything untouched. On OK the vehicle
                // is cleared first, so an OK without a farmoutVehicle extra ends the chain with no
                // vehicle and no driver step.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    farmoutVehicle = null;
                    if (data != null) {
                        if (data.hasExtra(CommonKeys.keyIsSchedule)) {
                            isSchedule = data.getBooleanExtra(CommonKeys.keyIsSchedule, false);
                        }
                    }

                    if (data != null) {
                        if (data.hasExtra("farmoutVehicle")) {
                            farmoutVehicle = data.getParcelableExtra("farmoutVehicle");
                            goToFarmoutDrivers();
                        }
                    }
                }
            }
    );

    ActivityResultLauncher<Intent> farmoutDriversResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // The order is sent only when a driver came back and a vehicle is still held from
                // the first step. Otherwise nothing is sent.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    farmoutDriver = null;
                    if (data != null) {
                        if (data.hasExtra("farmoutDriver")) {
                            farmoutDriver = data.getParcelableExtra("farmoutDriver");
                            if (farmoutDriver != null) {
                                if (farmoutVehicle != null) {
                                    orderTripToUber();
                                }
                            }
                        }
                    }
                }
            }
    );

    /**
     * Builds the farmout order JSON, signs it and posts it. The body holds the guest, pickup,
     * dropoff, three contacts to notify, a panel copy of assignsJob with the chosen driver, the
     * product and fare ids, and scheduling when isSchedule is set. JSON errors are printed and the
     * request still goes out with what was built. An accepted reply leads to
     * updateTripAfterFarmout; the loader stays up until that finishes.
     */
    private void orderTripToUber() {
        showLoader();
        Retrofit retrofit = MyApplication.getApplication().getUberRetrofit();
        me = UserData.getProfileInfo(requireContext());

        JSONObject tripDetail = new JSONObject();
        JSONObject guest = new JSONObject();
        JSONObject pickup = new JSONObject();
        JSONObject dropoff = new JSONObject();
        JSONArray contacts_to_notify = new JSONArray();
        JSONObject scheduling = new JSONObject();
        JSONObject panel = new JSONObject();
        JSONObject farmout = new JSONObject();
        try {
            if (priorityClient != null) {
                String displayName = priorityClient.getDisplayName();
                // Split by space
                String[] parts = displayName.split(" ");

                // Example: "X Y Z" gives first name "X" and last name "Y". A single word "X" is
                // used for both names, and any words after the second are dropped.
                String firstName = parts[0];
                String lastName = parts.length > 1 ? parts[1] : parts[0];
                guest.put("first_name", firstName);
                guest.put("last_name", lastName);
                if (me.getDriverCompany() != null) {
                    guest.put("phone_number", formatPhoneNumber(me.getDriverCompany().getExtension()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            pickup.put("address", jobOriginAddress);
            pickup.put("latitude", jobOriginLatitude);
            pickup.put("longitude", jobOriginLongitude);

            dropoff.put("address", jobDestinationAddress);
            dropoff.put("latitude", jobDestinationLatitude);
            dropoff.put("longitude", jobDestinationLongitude);

            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("phone_number", formatPhoneNumber("(555) 010-0100"));

            JSONArray jsonArray = new JSONArray();
            jsonArray.put("TRIP_BEGAN");
            jsonObject1.put("contact_event", jsonArray);

            // The second and third contacts use the company extension and differ only in their
            // event: TRIP_BEGAN versus DRIVER_PICKUP_COMPLETED. Without a company, these entries
            // carry only the event.
            JSONObject jsonObject2 = new JSONObject();
            if (me.getDriverCompany() != null) {
                jsonObject2.put("phone_number", formatPhoneNumber(me.getDriverCompany().getExtension()));
            }
            JSONArray jsonArray2 = new JSONArray();
            jsonArray2.put("TRIP_BEGAN");
            jsonObject2.put("contact_event", jsonArray2);

            JSONObject jsonObject3 = new JSONObject();
            if (me.getDriverCompany() != null) {
                jsonObject3.put("phone_number", formatPhoneNumber(me.getDriverCompany().getExtension()));
            }
            JSONArray jsonArray3 = new JSONArray();
            jsonArray3.put("DRIVER_PICKUP_COMPLETED");
            jsonObject3.put("contact_event", jsonArray3);

            contacts_to_notify.put(jsonObject1);
            contacts_to_notify.put(jsonObject2);
            contacts_to_notify.put(jsonObject3);

            // Initial farmout record with empty ids and status "processing".
            // updateTripAfterFarmout later writes the ids returned by the server onto the trip.
            farmout.put("requestId", "");
            farmout.put("productId", "");
            farmout.put("message", "");
            farmout.put("status", "processing");
            farmout.put("createdAt", DateUtils.dateToISO(new Date()));

            Gson gson = new Gson();
            if (assignsJob != null) {
                // The panel starts as the Gson form of assignsJob. driver and farmout are then put
                // on top, replacing any fields of the same name.
                panel = new JSONObject(gson.toJson(assignsJob));
            }
            // farmoutDriver and farmoutVehicle are non-null here, because
            // farmoutDriversResultLauncher checks both before calling this method.
            panel.put("driver", farmoutDriver.get_id());
            panel.put("farmout", farmout);

            if (me != null && me.getDriverCompany() != null && me.getDriverCompany().getId() != null) {
                tripDetail.put("company", me.getDriverCompany().getId());
            }
            tripDetail.put("guest", guest);
            tripDetail.put("pickup", pickup);
            tripDetail.put("dropoff", dropoff);
            tripDetail.put("product_id", farmoutVehicle.getProduct().getProductId());
            tripDetail.put("fare_id", farmoutVehicle.getEstimateInfo().getFare().getFareId());
            tripDetail.put("expense_memo", farmoutDriver.get_id());
            tripDetail.put("sender_display_name", me.getDisplayName());
            if (me.getDriverCompany() != null) {
                tripDetail.put("note_for_driver", "If passenger is not visible then contact on this number '" + me.getDriverCompany().getExtension() + "'.");
            }
            tripDetail.put("contacts_to_notify", contacts_to_notify);
            tripDetail.put("platform", "farmout");
            tripDetail.put("panel", panel);
            // A parse failure of scheduleTime is caught locally, so only scheduling is left out
            // and the rest of the order is still sent.
            if (isSchedule) {
                try {
                    scheduling.put("pickup_time", DateUtils.getUTCDate(scheduleTime).getTime());
                    tripDetail.put("scheduling", scheduling);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The HMAC covers the URL path, the method and the body string. The text that is sent
            // must equal the text that was signed, so tripDetail must not change between signing
            // and sending.
            String secretKey = Application_Constants.APPLICATION_SECRET;
            String pathURL = APIUtils.UBER_SERVER_IP + "/api/v1/trips";
            String method = "POST";
            String body = tripDetail.toString();

            // Generate HMAC using utility function
            String hmac = Utils.generateHmac(pathURL, method, body, secretKey);
            System.out.println("Body HMAC: " + body);

            retrofit.create(RequestAPIs.class).orderFarmoutTrip(
                            "HMAC " + hmac,
                            tripDetail.toString())
                    .enqueue(new Callback<FarmoutTripResponse>() {
                        @Override
                        public void onResponse(Call<FarmoutTripResponse> call, Response<FarmoutTripResponse> response) {
                            // A non-2xx reply or an empty body only hides the loader. No message
                            // is shown and the trip is not updated.
                            if (response.isSuccessful() && response.body() != null) {
                                updateTripAfterFarmout(response.body());
                            } else {
                                dissMiss();
                            }
                        }

                        @Override
                        public void onFailure(Call<FarmoutTripResponse> call, Throwable t) {
                            t.printStackTrace();
                            Utils.showNotifier(requireActivity(), t.getMessage(), "ERROR");
                            dissMiss();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Generated HMAC: --Error->>" + e.toString());
            dissMiss();
        }
    }

    /**
     * Records the farmout on the trip through the REST updateTrip. It writes the returned request
     * and product ids and a status of "scheduled" or "processing" depending on isSchedule. The
     * trip itself is marked "offered" to the farmout driver with priority -1. Both the response
     * and failure callbacks end with callBack, so the screen closes once the order was accepted.
     */
    public void updateTripAfterFarmout(FarmoutTripResponse response) {
        JSONObject obj = new JSONObject();
        JSONObject farmout = new JSONObject();
        try {
            farmout.put("requestId", response.getRequest_id());
            farmout.put("productId", response.getProduct_id());
            farmout.put("message", "");
            if (isSchedule) {
                farmout.put("status", "scheduled");
            } else {
                farmout.put("status", "processing");
            }
            farmout.put("createdAt", DateUtils.dateToISO(new Date()));
            obj.put("farmout", farmout);
            obj.put("assignThrough", "app");
            obj.put("priority", -1);
            obj.put("driver", farmoutDriver.get_id());
            obj.put("status", "offered");
            obj.put("jobStatus", "offered");

            MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).updateTrip(
                            "JWT " + UserData.getToken(requireContext()),
                            assignsJob.getId(),
                            obj.toString())
                    .enqueue(new Callback<CommonResponse>() {
                        @Override
                        public void onResponse(Call<CommonResponse> call,
                                               Response<CommonResponse> response) {
                            // A null body, as with an error status, shows a generic notifier but
                            // still goes on to callBack.
                            if (response.body() == null) {
                                Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
                            }
                            ((ForwardTripActivity) requireActivity()).callBack();
                            dissMiss();
                        }

                        @Override
                        public void onFailure(Call<CommonResponse> call, Throwable t) {
                            t.printStackTrace();
                            Utils.showNotifier(requireActivity(), t.getMessage(), "ERROR");
                            dissMiss();

                            ((ForwardTripActivity) requireActivity()).callBack();

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            dissMiss();
        }
    }

    /**
     * Strips every non-digit, prefixes "1" to a 10-digit result, truncates anything longer than 11
     * digits to its first 11, then adds "+". Example: "(234) 555-0199" becomes "2345550199", then
     * "+12345550199". Other lengths pass through unchanged apart from the "+". A null input
     * throws.
     */
    public String formatPhoneNumber(String phoneNumber) {
        phoneNumber = phoneNumber.replaceAll("\\D", "");

        if (phoneNumber.length() == 10) {
            phoneNumber = "1" + phoneNumber;
        }

        if (phoneNumber.length() > 11) {
            phoneNumber = phoneNumber.substring(0, 11);
        }

        return "+" + phoneNumber;
    }

    /**
     * Plain non-cancelable confirmation for a forward. OK opens the reason dialog only when a
     * driver is set; otherwise it shows please_choose_a_driver.
     */
    private void showConfirmationDialog(String name) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireActivity());
        View dialogView = requireActivity().getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        dialogBuilder.setView(dialogView);
        TextView message = dialogView.findViewById(R.id.message);
        TextView title = dialogView.findViewById(R.id.title);
        title.setText(getString(R.string.confirmation_required));
        message.setText("Are you sure to forward trip?");
        Button btn_ok = dialogView.findViewById(R.id.ok_btn);
        Button btn_cancel = dialogView.findViewById(R.id.cancel_btn);
        alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();

            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (otherDriverId.equalsIgnoreCase("")) {
                    Utils.showError(getView(), getString(R.string.please_choose_a_driver));
                } else {
                    showTripDropFwdDialog();
                }
            }
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        alertDialog.show();
    }

    /**
     * Fares dialog on the dispatcher path. The broker fare prefers customerSpecialRate, then
     * preSpecialRate, then brokerRate, with the tag shown for either special rate. Example:
     * customerSpecialRate "" and preSpecialRate "30" shows "$ 30" tagged. The driver row is filled
     * but hidden. The offer field is reset on each opening, and forwardJob reads it later.
     */
    private void showConfirmationDialogWithFares(CompanyEstimateFareResponse.FaresBean fares) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireActivity());
        View dialogView = requireActivity().getLayoutInflater().inflate(R.layout.dialog_fwd_trip_with_special_fare, null);
        dialogBuilder.setView(dialogView);
        offerFareEt = dialogView.findViewById(R.id.offer_fare_et);
        offerFareEt.setText("");
        View lineView = dialogView.findViewById(R.id.lineView);
        RelativeLayout driverRate = dialogView.findViewById(R.id.driverRateView);
        TextView brokerFareText = dialogView.findViewById(R.id.title_tv);
        TextView message = dialogView.findViewById(R.id.message);
        TextView title = dialogView.findViewById(R.id.title);
        TextView brokerFare = dialogView.findViewById(R.id.broker_fare);
        TextView driverRateTv = dialogView.findViewById(R.id.driver_fare);
        ImageView btoken = dialogView.findViewById(R.id.broker_special_tag);
        ImageView dtoken = dialogView.findViewById(R.id.driver_special_tag);
        Button btn_ok = dialogView.findViewById(R.id.ok_btn);
        Button btn_cancel = dialogView.findViewById(R.id.cancel_btn);
        if (fares != null && fares.getCustomerSpecialRate() != null && fares.getCustomerSpecialRate().length() > 0) {
            btoken.setVisibility(View.VISIBLE);
            brokerFare.setText("$ " + fares.getCustomerSpecialRate());
        } else if (fares != null && fares.getPreSpecialRate() != null && fares.getPreSpecialRate().length() > 0) {
            btoken.setVisibility(View.VISIBLE);
            brokerFare.setText("$ " + fares.getPreSpecialRate());
        } else {
            btoken.setVisibility(View.GONE);
            brokerFare.setText("$ " + fares.getBrokerRate());
        }
        // The label switches to "Customer Fare" only when the customer special rate is the one
        // shown above.
        if (fares.getCustomerSpecialRate() != null && fares.getCustomerSpecialRate().length() > 0) {
            brokerFareText.setText("Customer Fare");
        } else {
            brokerFareText.setText(R.string.broker_fare);
        }
        // The driver fare shows specialRate with its tag when non-empty, otherwise driverRate
        // untagged.
        if (fares != null && fares.getSpecialRate().length() > 0) {
            dtoken.setVisibility(View.VISIBLE);
            driverRateTv.setText("$ " + fares.getSpecialRate());
        } else {
            dtoken.setVisibility(View.GONE);
            driverRateTv.setText("$ " + fares.getDriverRate());
        }
        lineView.setVisibility(View.GONE);
        driverRate.setVisibility(View.GONE);
        title.setText(otherDriverName);

        message.setText("Are you sure to forward trip?");
        alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();

            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (otherDriverId.equalsIgnoreCase("")) {
                    Utils.showError(getView(), getString(R.string.please_choose_a_driver));
                } else {
                    showTripDropFwdDialog();
                }
            }
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        alertDialog.show();
    }


    /**
     * Unregisters every socket listener added in onCreate. WebIO is a shared instance, so a
     * listener left registered would keep calling into this fragment after it is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        WebIO.getInstance().remove("dropTripv2", onDropTripListener);
        WebIO.getInstance().remove("getDispachActiveDrivers", assignListListner);
        WebIO.getInstance().remove("forwardTrip", assignDriverListner);
        WebIO.getInstance().remove("getCompanyDriverEstimatedFarev2", companyEstimationListner);
        WebIO.getInstance().remove("tripForwardToMarketPlace", assignMarketListner);
        WebIO.getInstance().remove("assignTripManualFormETA", googleMilesListener);
        if (loading != null) {
            loading.dismiss();
        }
    }

    public void getDriverListOld() {
        showLoader();
        JSONObject jo = new JSONObject();

        try {
            jo.put("jobCarType", assignCarType);
            if (hasForwardlatlon && switchbtn.isChecked()) {
                jo.put("isNearBy", true);
                jo.put("jobOriginLatitude", forwaredLatitude);
                jo.put("jobOriginLongitude", forwaredLongitude);
                try {
                    if (serviceArea != null && !serviceArea.isEmpty()) {
                        jo.put("serviceArea", serviceArea);
                    }
                    if (fundingSource != null && !fundingSource.isEmpty()) {
                        jo.put("fundingSource", fundingSource);
                    }
                    if (spaceType != null && !spaceType.isEmpty()) {
                        jo.put("spaceType", spaceType);
                    }
                    if (scheduleTime != null && !scheduleTime.isEmpty()) {
                        jo.put("scheduleTime", scheduleTime);
                    }
                    if (jobOriginAddress != null && !jobOriginAddress.isEmpty()) {
                        jo.put("jobOriginAddress", jobOriginAddress);
                    }
                    if (jobDestinationAddress != null && !jobDestinationAddress.isEmpty()) {
                        jo.put("jobDestinationAddress", jobDestinationAddress);
                    }
                    if (appointmentTime != null && !appointmentTime.isEmpty()) {
                        jo.put("appointmentTime", appointmentTime);
                    }
                    jo.put("milage", milage);
                    jo.put("jobDestinationLatitude", jobDestinationLatitude);
                    jo.put("jobDestinationLongitude", jobDestinationLongitude);

                    HashMap<String, ConfigObject> configObjectHashMap = SharedPrefers.getConfigHashMap(requireContext());
                    if (configObjectHashMap != null && spaceType != null && configObjectHashMap.get(spaceType) != null) {
                        ConfigObject configObject = configObjectHashMap.get(spaceType);
                        if (configObject != null && configObject.getLoadTime() != null && configObject.getUnloadTime() != null) {
                            jo.put("loadTime", configObject.getLoadTime());
                            jo.put("unloadTime", configObject.getUnloadTime());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            WebIO.getInstance().emit("getDispachActiveDrivers", jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads candidate drivers over REST. The body stays empty unless forward coordinates exist and
     * the nearby switch is checked. Then it carries isNearBy and the origin; for companies with
     * assignByViolation it also carries each non-empty job field, milage, destination coordinates
     * and the configured load and unload times. That same flag picks getNearByDrivers over
     * getNearByDriversPut. A successful reply replaces assignDriverList.
     */
    public void getDriverList() {
        showLoader();
        me = UserData.getProfileInfo(requireContext());
        JSONObject jo = new JSONObject();

        try {

            if (hasForwardlatlon) {
                if (switchbtn.isChecked()) {
                    jo.put("isNearBy", true);
                    jo.put("jobOriginLatitude", forwaredLatitude);
                    jo.put("jobOriginLongitude", forwaredLongitude);

                    if (me != null && me.getDriverCompany() != null) {
                        if (me.getDriverCompany().isAssignByViolation()) {
                            try {
                                if (serviceArea != null && !serviceArea.isEmpty()) {
                                    jo.put("serviceArea", serviceArea);
                                }
                                if (fundingSource != null && !fundingSource.isEmpty()) {
                                    jo.put("fundingSource", fundingSource);
                                }
                                if (spaceType != null && !spaceType.isEmpty()) {
                                    jo.put("spaceType", spaceType);
                                }
                                if (scheduleTime != null && !scheduleTime.isEmpty()) {
                                    jo.put("scheduleTime", scheduleTime);
                                }
                                if (jobOriginAddress != null && !jobOriginAddress.isEmpty()) {
                                    jo.put("jobOriginAddress", jobOriginAddress);
                                }
                                if (jobDestinationAddress != null && !jobDestinationAddress.isEmpty()) {
                                    jo.put("jobDestinationAddress", jobDestinationAddress);
                                }
                                if (appointmentTime != null && !appointmentTime.isEmpty()) {
                                    jo.put("appointmentTime", appointmentTime);
                                }
                                jo.put("milage", milage);
                                jo.put("jobDestinationLatitude", jobDestinationLatitude);
                                jo.put("jobDestinationLongitude", jobDestinationLongitude);

                                // Load and unload times come from the stored config map keyed by
                                // spaceType. They are sent only when both values are set.
                                HashMap<String, ConfigObject> configObjectHashMap = SharedPrefers.getConfigHashMap(requireContext());
                                if (configObjectHashMap != null && spaceType != null && configObjectHashMap.get(spaceType) != null) {
                                    ConfigObject configObject = configObjectHashMap.get(spaceType);
                                    if (configObject != null && configObject.getLoadTime() != null && configObject.getUnloadTime() != null) {
                                        jo.put("loadTime", configObject.getLoadTime());
                                        jo.put("unloadTime", configObject.getUnloadTime());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestAPIs apis = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        Call<DriverListResponce> call;
        if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isAssignByViolation()) {
            call = apis.getNearByDrivers("JWT " + UserData.getToken(requireContext()), jo.toString());
        } else {
            call = apis.getNearByDriversPut("JWT " + UserData.getToken(requireContext()), jo.toString());
        }

        call.enqueue(new Callback<DriverListResponce>() {
            @Override
            public void onResponse(Call<DriverListResponce> call, Response<DriverListResponce> response) {
                // The loader is hidden before anything else, so every response path clears it. A
                // non-2xx reply or an empty body shows nothing further.
                dissMiss();
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isSuccess()) {
                        assignDriverList.clear();
                        adapter.showMiles(switchbtn.isChecked());
                        if (response.body().getDrivers() != null) {
                            // Dispatchers, superdrivers and users of companies that allow drivers
                            // to forward get the full list with the indicator shown. Everyone else
                            // sees only drivers whose first status entry is "online", compared
                            // ignoring case.
                            if (UserData.getProfileInfo(requireActivity()) != null
                                    && UserData.getProfileInfo(requireActivity())
                                    .getProfileRole() != null && (UserData.getProfileInfo(requireActivity())
                                    .getProfileRole().equals("dispatcher") || UserData.getProfileInfo(requireActivity())
                                    .getProfileRole().equals("superdriver"))) {
                                assignDriverList.addAll(response.body().getDrivers());
                                adapter.showIndicator(true);
                            } else {
                                if (UserData.getProfileInfo(requireActivity()) != null
                                        && UserData.getProfileInfo(requireActivity()).getDriverCompany() != null
                                        && UserData.getProfileInfo(requireActivity()).getDriverCompany().isAllowDriverToForwardTrip()) {
                                    assignDriverList.addAll(response.body().getDrivers());
                                    adapter.showIndicator(true);
                                } else {
                                    for (int i = 0; i < response.body().getDrivers().size(); i++) {
                                        if (response.body().getDrivers().get(i).getStatus() != null && !response.body().getDrivers().get(i).getStatus().isEmpty()) {
                                            if (response.body().getDrivers().get(i).getStatus().get(0)
                                                    .equalsIgnoreCase("online")) {
                                                assignDriverList.add(response.body().getDrivers().get(i));
                                            }
                                        }
                                    }
                                    adapter.showIndicator(false);
                                }
                            }
                        }
                        adapter.setFilter(assignDriverList);
                        adapter.notifyDataSetChanged();
                        if (assignDriverList.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Utils.showError(getView(), response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<DriverListResponce> call, Throwable t) {
                t.printStackTrace();
                dissMiss();
                Utils.showNotifier(requireActivity(), t.getMessage(), "ERROR");
            }
        });
    }

    /**
     * Cancels the trip's local alarm, then emits forwardTrip with assignId, changeReason and
     * jobType. It adds driverId when not empty, specialRate when the offer field has text, and an
     * attendee object with id and contact number when one was chosen. The reply arrives in
     * assignDriverListner.
     */
    public void forwardJob(String userId, boolean isCreatedFromAssignArrival, String reason, AssignDriverModel model) {
        Utils.cancelTripAlarm(getContext(), assignId);

        showLoader();
        JSONObject jo = new JSONObject();
        try {
            jo.put("assignId", assignId);
            if (offerFareEt != null && !offerFareEt.getText().toString().isEmpty()) {
                jo.put("specialRate", offerFareEt.getText().toString());
            }
            if(model != null){
                JSONObject attendeeObject = new JSONObject();
                attendeeObject.put("_id", model.get_id());
                attendeeObject.put("contactNumber", model.getContactNumber());
                jo.put("attendee", attendeeObject);
            }
            jo.put("changeReason", reason);
            if (userId.length() > 0) {
                jo.put("driverId", userId);
            }
            jo.put("jobType", assignType);
            WebIO.getInstance().emit("forwardTrip", jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for the fares of this trip for otherDriverId. companyEstimationListner
     * receives the reply and opens the fares dialog.
     */
    public void getDriverEstimate() {
        showLoader();
        JSONObject jo = new JSONObject();
        try {
            jo.put("assignId", assignId);
            if (otherDriverId.length() > 0) {
                jo.put("driverId", otherDriverId);
            }
            WebIO.getInstance().emit("getCompanyDriverEstimatedFarev2", jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Unbinds the views and closes the loader and any open dialog, so none of them outlives the
     * view. Bound fields are stale after this call.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        dissMiss();
        if (alertDialog != null)
            alertDialog.dismiss();
    }

    @OnClick({R.id.forward, R.id.switch_layout})
    public void onViewClicked(View view) {
        // Toggling the nearby switch flips it and reloads, so the list always matches the current
        // nearby setting.
        switch (view.getId()) {
            case R.id.switch_layout:
                if (switchbtn.isChecked()) {
                    switchbtn.setChecked(false);
                    getDriverList();

                } else {
                    switchbtn.setChecked(true);
                    getDriverList();

                }
                break;
            case R.id.forward:
                // Requires a chosen driver before opening the reason dialog.
                if (otherDriverId.equalsIgnoreCase("")) {
                    Utils.showError(getView(), getString(R.string.please_choose_a_driver));
                } else {
                    showTripDropFwdDialog();
                }
                break;
        }
    }

    /**
     * Clears every row selection and otherDriverId first. With the forward_to_marketplace label,
     * it confirms and then marketplaces the trip. With send_back, it opens the reason dialog
     * directly; the forward or drop that follows then has an empty driver id, so driverId is left
     * out of the request.
     */
    @OnClick(R.id.market_place)
    public void onViewClicked() {
        for (int i = 0; i < assignDriverList.size(); i++) {
            assignDriverList.get(i).setSelected(false);
        }
        adapter.notifyDataSetChanged();
        otherDriverId = "";
        // The displayed text is compared with the string resource, so the label chosen in
        // onViewCreated selects the action.
        if (marketPlace.getText().toString().equalsIgnoreCase(getString(R.string.forward_to_marketplace))) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireActivity());
            View dialogView = requireActivity().getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
            dialogBuilder.setView(dialogView);
            TextView message = dialogView.findViewById(R.id.message);
            TextView title = dialogView.findViewById(R.id.title);
            title.setText(getString(R.string.confirmation_required));
            message.setText(R.string.are_you_sure_you_want_to_forward_this_trip_to_the_marketplace);
            Button btn_ok = dialogView.findViewById(R.id.ok_btn);
            Button btn_cancel = dialogView.findViewById(R.id.cancel_btn);
            alertDialog = dialogBuilder.create();
            alertDialog.setCancelable(false);
            btn_cancel.setOnClickListener(view -> alertDialog.dismiss());
            btn_ok.setOnClickListener(view -> {
                alertDialog.dismiss();
                // The trip's alarm is cancelled before the marketplace update is sent, matching
                // what forwardJob and dropJob do.
                Utils.cancelTripAlarm(getContext(), assignId);
                updateTripForMarketplace();
            });
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

            alertDialog.show();
        } else {
            showTripDropFwdDialog();
        }

    }

    /**
     * Marks the trip "unassigned" with jobStatus "marketplaced" through the REST updateTrip. Any
     * non-null body counts as done and calls callBack; a null body shows a generic error and keeps
     * the screen open.
     */
    public void updateTripForMarketplace() {
        showLoader();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", "unassigned");
            jsonObject.put("jobStatus", "marketplaced");

            MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).updateTrip(
                            "JWT " + UserData.getToken(requireContext()),
                            assignId,
                            jsonObject.toString())
                    .enqueue(new Callback<CommonResponse>() {
                        @Override
                        public void onResponse(Call<CommonResponse> call,
                                               Response<CommonResponse> response) {
                            dissMiss();
                            if (response.body() != null) {
                                ((ForwardTripActivity) requireActivity()).callBack();
                            } else {
                                Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");

                            }
                        }

                        @Override
                        public void onFailure(Call<CommonResponse> call, Throwable t) {
                            t.printStackTrace();
                            Utils.showNotifier(requireActivity(), t.getMessage(), "ERROR");
                            dissMiss();
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            dissMiss();
        }
    }

    private void endTripDialog(String msg) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireActivity());
        View dialogView = requireActivity().getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        dialogBuilder.setView(dialogView);
        TextView message = dialogView.findViewById(R.id.message);
        TextView title = dialogView.findViewById(R.id.title);
        title.setText(getString(R.string.confirmation_required));
        message.setText(msg);
        Button btn_ok = dialogView.findViewById(R.id.ok_btn);
        Button btn_cancel = dialogView.findViewById(R.id.cancel_btn);
        alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();

            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                otherDriverId = "";
                showTripDropFwdDialog();
            }
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        alertDialog.show();
    }

    /**
     * Cancels the job's alarm and emits dropTripv2 with changeReason and, when given, the driver
     * id. onDropTripListener handles the reply and deletes the local trip rows on success.
     */
    public void dropJob(String jobId, String userId, boolean isCreatedFromAssignArrival, String reason) {
        Utils.cancelTripAlarm(getContext(), jobId);

        showLoader();
        JSONObject jo = new JSONObject();
        try {
            jo.put("assignId", jobId);
            jo.put("changeReason", reason);
            if (userId.length() > 0) {
                jo.put("driverId", userId);
            }

            WebIO.getInstance().emit("dropTripv2", jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the reason dialog with the current driver list and the attendee option. Its OK lands
     * in onDropOkButtonClick and its cancel in onDropCancelButtonClick.
     */
    public void showTripDropFwdDialog() {
        CancelDropResionDialog.newInstance(this, assignDriverList, showAttendeeOption).show(requireActivity().getSupportFragmentManager(), "drop_fwd_dialog");
    }

    /**
     * Decides what OK in the reason dialog does. An exchange returns driver_id and reason as
     * RESULT_OK and finishes with no request. A call drops the trip. Anything else forwards it
     * with the chosen attendee. Exchange is checked first, so it wins when isFromCall is also set.
     */
    @Override
    public void onDropOkButtonClick(DialogFragment dialog, View view, String reason, AssignDriverModel attendee) {
        dialog.dismiss();
        if (isExchange) {
            showLoader();
            Intent intent = new Intent();
            intent.putExtra("driver_id", otherDriverId);
            intent.putExtra("reason", reason);
            requireActivity().setResult(Activity.RESULT_OK, intent);
            requireActivity().finish();
            return;
        }
        if (isFromCall) {
            dropJob(assignId, otherDriverId, true, reason);
        } else {
            forwardJob(otherDriverId, true, reason, attendee);
        }
    }

    @Override
    public void onDropCancelButtonClick(DialogFragment dialog, View view) {
        dialog.dismiss();

    }

    /**
     * Case-insensitive substring match on display name, car, car model and car number. A driver is
     * added once, on its first matching field. Example: the query "ab1" keeps a driver whose car
     * number is "XAB123". A null in any of the four fields throws.
     */
    private List<AssignDriverModel> filter(List<AssignDriverModel> models, String query) {
        query = query.toLowerCase();

        // An unmanaged RealmList, used here only as an in-memory list.
        final List<AssignDriverModel> filteredModelList = new RealmList<>();
        for (AssignDriverModel model : models) {
            final String text = model.getDisplayName().toLowerCase();
            final String driverCar = model.getDriverCar().toLowerCase();
            final String driverCarModel = model.getDriverCarModel().toLowerCase();
            final String driverCarNumber = model.getDriverCarNumber().toLowerCase();

            if (text.contains(query)) {
                filteredModelList.add(model);
            } else if (driverCar.contains(query)) {
                filteredModelList.add(model);
            } else if (driverCarModel.contains(query)) {
                filteredModelList.add(model);
            } else if (driverCarNumber.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Adds the action-bar search, which filters the same way as the in-layout search field. Both
     * feed adapter.setFilter, so whichever changed last decides the rows shown.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);
        searchViewItem = menu.findItem(R.id.action_search);
        searchViewAndroidActionBar = (SearchView) MenuItemCompat.getActionView(searchViewItem);
        searchViewAndroidActionBar.setBackgroundColor(requireActivity().getResources().getColor(R.color.white));
        searchViewAndroidActionBar.setQueryHint(getString(R.string.search));
        searchViewAndroidActionBar.setMaxWidth(Integer.MAX_VALUE);
        searchViewAndroidActionBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit only drops focus, because filtering already happened on each text change.
                searchViewAndroidActionBar.clearFocus();

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (assignDriverList != null) {
                    List<AssignDriverModel> list = filter(assignDriverList, newText.toString());
                    adapter.setFilter(list);
                }
                // Returning false leaves SearchView's default handling of the change in place.
                return false;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Sends origin and destination as "lat, lng" strings: the forward coordinates and the driver's
     * position. Example: 40.1 and -75.2 give "40.1, -75.2". Without forward coordinates the origin
     * is "0.0, 0.0".
     */
    public void getGoogleMiles(AssignDriverModel model) {
        showLoader();
        JSONObject jo = new JSONObject();
        String startPoint = forwaredLatitude + ", " + forwaredLongitude;
        String endPoint = model.getLatitude() + ", " + model.getLongitude();
        try {
            jo.put("origin", startPoint);
            jo.put("destination", endPoint);
            WebIO.getInstance().emit("assignTripManualFormETA", jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
