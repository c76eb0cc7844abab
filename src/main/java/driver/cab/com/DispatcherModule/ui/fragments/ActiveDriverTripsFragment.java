/*
 * Shows a dispatcher one driver's trips, either in four tabs (remaining, assigned, finished,
 * cancelled) or, when opened with a Finished or Cancelled tag, as only today's finished or
 * cancelled trips. getALLTripsList emits a socket request, and tripsAllListener appends each
 * returned page to allTripsMain, sorts it by schedule time, redraws and asks for the next page
 * until a reply carries no assigns. setData and setDataForDriver filter allTripsMain into
 * tripsInProgressList, the list instance the adapter holds, and the search bar narrows that same
 * list. Edits to notes, rates, times, locations and trip flags go out as socket events whose
 * replies arrive in listeners registered across different lifecycle callbacks. Cancel and complete
 * go through REST calls whose callbacks patch allTripsMain in place and redraw the selected tab.
 */
package driver.cab.com.DispatcherModule.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.google.gson.Gson;

import driver.cab.com.CompaniesNameList;
import driver.cab.com.DispatcherModule.adapters.ActiveDriverTripsAdapter;
import driver.cab.com.DispatcherModule.ui.activities.ActiveDriverTripsActivity;
import driver.cab.com.MapClasses.MapActivity;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.adapter.stick_header_item_decoration.StickHeaderItemDecoration;
import driver.cab.com.communication.models.TargetLocation;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.AllDispatchTripsResponse;
import driver.cab.com.communication.response.AssignListItems.AssignsJob;
import driver.cab.com.communication.response.CoPayDetailResponse;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.event.RefreshAssignList;
import driver.cab.com.event.RefreshDispatcherLists;
import driver.cab.com.farmout.model.FarmoutTripDetails;
import driver.cab.com.models.AssignModelSmall;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.surveillanceCamera.CameraViewService;
import driver.cab.com.ui.ForwardTripActivity;
import driver.cab.com.utils.APIUtils;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontEditText;
import driver.cab.com.widgets.FontTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Receives the cancel-reason dialog's button callback and the adapter's swipe and click callbacks.
 * The selected tab is not stored in a field: it is the selected flag of the four tab TextViews,
 * which redrawSelected, searchQuery and the REST callbacks read back to decide which filter to
 * rerun.
 */
public class ActiveDriverTripsFragment extends Fragment implements CancelResionDialog.CancelResionDialogClickListener, ActiveDriverTripsAdapter.OnAssignJobClickListener {

    @BindView(R.id.list)
    RecyclerView recyclerView;
    /**
     * Handed to the adapter through setEmpty.
     */
    @BindView(R.id.empty_view)
    LinearLayout empty;
    @BindView(R.id.main)
    RelativeLayout main;
    @BindView(R.id.pending)
    TextView pending;
    @BindView(R.id.assigned)
    TextView assigned;
    @BindView(R.id.cancelled)
    TextView cancelled;
    @BindView(R.id.finished)
    TextView finished;
    /**
     * Shows the appointment time in the edit panel. It is filled by setViewData and refreshed by
     * updateTimeListener after a successful time update.
     */
    @BindView(R.id.date_edit_5)
    TextView aptDateEditTV;
    /**
     * The edit panel. The adapter's changeTime shows it, and Done, the back handler or a
     * successful notes reply hide it again.
     */
    @BindView(R.id.edit_layout)
    RelativeLayout editLayout;
    @BindView(R.id.drop_to_edit)
    TextView dropEditTV;
    @BindView(R.id.pick_from_edit)
    TextView pickFromEditTV;
    @BindView(R.id.contact_number_et)
    TextView contactNoEditTV;
    @BindView(R.id.date_edit)
    TextView dateEditTV;
    @BindView(R.id.notes)
    EditText editNotes;
    @BindView(R.id.done)
    FontButton done;
    /**
     * The tab bar, hidden in driver mode, where only the Finished or Cancelled view is shown.
     */
    @BindView(R.id.topView)
    LinearLayout topView;
    @BindView(R.id.time_card)
    RelativeLayout timeCard;

    @BindView(R.id.driver_rate)
    FontEditText driverRate;
    @BindView(R.id.broker_rate)
    FontEditText brokerRate;
    /**
     * Its text is either the customer-rate or the broker-rate string, set by setViewData.
     * updateAssignEditNotes compares it with the customer-rate string to choose which JSON key
     * receives brokerRate.
     */
    @BindView(R.id.broker_tv)
    FontTextView brokerTV;
    private ActiveDriverTripsAdapter adapter;

    /**
     * One progress dialog serves every request. Failure paths dismiss it directly, and socket
     * replies dismiss it in their listeners.
     */
    private  Progress mProgress;
    private User me;
    private User u;
    /**
     * Both handlers use the no-argument constructor, so they post to the looper of the thread that
     * constructs the fragment. Socket listeners post through them before touching views.
     */
    private Handler handler=new Handler();
    /**
     * The trip open in the edit panel, set by the adapter's changeTime together with isEditMode.
     * The pickup, drop and time clicks run only when isEditMode is true, so they read a trip that
     * has been set.
     */
    AssignsJob data;
    /**
     * Set by the watchers on the notes and both rate fields. disableEditMode uses it to choose
     * between sending an update and just closing the panel.
     */
    boolean isEditNotesChange = false;
    /**
     * True for time updates and false for location updates, so updateTimeListener plays the tone
     * and rewrites the time labels only after a time change.
     */
    private boolean isTimeChange = false;
    /**
     * Appointment time string sent with time updates. The schedule picker fills it with the picked
     * time plus one hour, and the appointment picker fills it with the picked time.
     */
    private String aptUpdatedDateTime = "";
    private Date selectedDateTime = null;
    private boolean isEditMode = false;
    /**
     * Master list of every loaded trip, sorted by schedule time. All tab and driver filters read
     * it, and it is cleared only when a load starts at skip 0.
     */
    private List<AssignsJob> allTripsMain = new ArrayList<AssignsJob>();
    public static final String TAG = ActiveDriverTripsFragment.class.getName();
    /**
     * Id of the trip the cancel dialog acts on. It is stored before the dialog opens, used in
     * onButtonClick, and reset to empty when the user declines.
     */
    private String assignId = "";
    private Handler mHandler = new Handler();
    private String searchText = "";
    /**
     * These four lists are recomputed by setData for the tab counts and are the lists searchQuery
     * searches. In driver mode finishedList holds today's trips instead.
     */
    List<AssignsJob> remainingList = new ArrayList<>();
    List<AssignsJob> finishedList = new ArrayList<>();
    List<AssignsJob> assignedList = new ArrayList<>();
    List<AssignsJob> cancelledList = new ArrayList<>();
    /**
     * Schedule time string picked in the time dialog, sent by emitUpdateAssignTime and shown by
     * updateTimeListener.
     */
    private String updatedDateTime = "";

    @BindView(R.id.topfields)
    LinearLayout topfields;
    private TargetLocation source, destination;
    /**
     * Marks an appointment-only update so updateTimeListener rewrites only the appointment label.
     * It is cleared when that reply is handled.
     */
    private boolean aptTimeChange;
    String driverId = "";
    /**
     * True until the first redraw, which then jumps to the first tab that has trips. Later redraws
     * keep the user's tab.
     */
    boolean isCreate = true;
    /**
     * The same list object is given to the adapter. Every refill uses clear and addAll rather than
     * a new list, so the adapter and this fragment keep sharing one instance.
     */
    private List<AssignsJob> tripsInProgressList;
    /**
     * "Finished" or "Cancelled", compared case-insensitively, switches to driver mode: the tab bar
     * and search item are hidden and only trips dated today are listed.
     */
    private String FILTER_TAG = "";

    /*This creates new instance of Fragment*/
    public static ActiveDriverTripsFragment newInstance() {
        return new ActiveDriverTripsFragment();
    }
    /**
     * Both are set in onCreateOptionsMenu. onViewClicked collapses searchViewItem before handling
     * any tab or edit click.
     */
    SearchView searchViewAndroidActionBar;
    MenuItem searchViewItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        EventBus.getDefault().register(this);
        // Driver id and filter tag come from the hosting activity's intent extras under that
        // activity's keys, with empty strings when a key is absent.
        driverId = getActivity().getIntent().getExtras().getString(ActiveDriverTripsActivity.KEY_ID,"");
        FILTER_TAG = getActivity().getIntent().getExtras().getString(ActiveDriverTripsActivity.KEY_NAME,"");
        mProgress=new Progress();
        mProgress.make(getContext());
        // These three listeners stay registered from onCreate until onDestroy. updateListListener
        // lives only from onStart to onStop, and etaListener only from onResume to onPause.
        WebIO.getInstance().addEvent("getDispatchAllTrips",tripsAllListener);
        WebIO.getInstance().addEvent("updateAssignedJob",editNotesListener);
        WebIO.getInstance().addEvent("updateAssignedTrip",updateTimeListener);

    }



    public boolean isEditMode() {
        return isEditMode;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus registration and the three socket listeners added in onCreate, so
        // this fragment receives no more events after it is destroyed.
        EventBus.getDefault().unregister(this);
        WebIO.getInstance().remove("getDispatchAllTrips", tripsAllListener);
        WebIO.getInstance().remove("updateAssignedJob", editNotesListener);
        WebIO.getInstance().remove("updateAssignedTrip", updateTimeListener);
        if(mProgress!=null) {
            mProgress.dismiss();
        }
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle token) {
        /*linking layout to this fragment*/
        View view = inflater.inflate(R.layout.fragment_active_driver_trips,container,false );
        // The @BindView fields are usable only after this bind, so every view access happens from
        // onViewCreated onward.
        ButterKnife.bind(this,view);
        return view;
    }

    /**
     * Handles the updateAssignedJob reply for Done in the edit panel. On success it clears the
     * dirty and edit flags, empties the note field and hides the panel, otherwise it shows the
     * server message. Parse errors are only printed.
     */
    private FixBugListener editNotesListener = new FixBugListener() {
        @Override
        public void call(String json) {
            Utils.print("updateAssignedJob: " + json);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        CommonResponse res = new Gson().fromJson(json, CommonResponse.class);
                        if (res.isSuccess()) {
                            isEditNotesChange = false;
                            isEditMode = false;
                            editNotes.setText("");
                            editLayout.setVisibility(View.GONE);

                        } else {
                            Utils.showError(getView(),res.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Handles each page of the trip load. Each page's trips are appended to allTripsMain, which is
     * then re-sorted and redrawn before the next page is requested.
     */
    private FixBugListener tripsAllListener = new FixBugListener() {
        @Override
        public void call(String json) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Utils.print("getDispatchAllTrips: " + json);
                    // Dismissed here because the page is already in hand. If another page is
                    // needed, getALLTripsList shows the dialog again.
                    if(mProgress!=null) {
                        mProgress.dismiss();
                    }
                    AllDispatchTripsResponse res = new Gson().fromJson(json, AllDispatchTripsResponse.class);
                    if(res.isSuccess()){
                        // The reply groups trips by date. The groups are flattened into
                        // allTripsMain, so order inside the list comes only from the sort below.
                        for (int i=0;i<res.getAssigns().size();i++){
                            for (int j=0;j<res.getAssigns().get(i).getTrips().size();j++){
                                AssignsJob assignsJob=res.getAssigns().get(i).getTrips().get(j);
                                // Each trip keeps its group's date string, which the driver-mode
                                // filters parse with sdf to keep only today's trips.
                                assignsJob.setStringDateLocal(res.getAssigns().get(i).getDate());
                                allTripsMain.add(assignsJob);
                            }
                        }

                        // Orders by schedule time parsed through DateUtils. A pair that fails to
                        // parse compares as equal instead of aborting the sort. The whole list is
                        // re-sorted after each page, so later pages merge into order.
                        Collections.sort(allTripsMain, new Comparator<AssignsJob>() {
                            @Override
                            public int compare(AssignsJob t1, AssignsJob t2) {
                                try {
                                    return DateUtils.getDateTimeObject(t1.getScheduleTime()).compareTo(DateUtils.getDateTimeObject(t2.getScheduleTime()));
                                } catch (Exception ex){
                                    ex.printStackTrace();
                                    return 0;
                                }
                            }
                        });

                        // Redraws after every page so rows appear while later pages are still
                        // loading.
                        redrawSelected();

                        if (res.getAssigns() != null && res.getAssigns().size() > 0) {
                            // Asks for the next page, skipping as many trips as are already held.
                            // For example, with 35 trips loaded the request sends skip 35. A page
                            // with no assigns ends the loop.
                            getALLTripsList(driverId,allTripsMain.size());
                        }
                    } else {
                        Utils.showError(main, res.getMessage());
                    }
                    if(mProgress!=null) {
                        mProgress.dismiss();
                    }
                }
            });
        }
    };

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Profile of the signed-in user, read from local storage.
        u = UserData.getProfileInfo(getContext());
        // setting assigned button as selected
        pending.setSelected(false);
        cancelled.setSelected(false);
        assigned.setSelected(true);
        finished.setSelected(false);

        editLayout.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        tripsInProgressList  = new ArrayList<>();
        // The adapter subclass adds the changeTime callback. It stores the tapped trip, opens the
        // edit panel, sets edit mode and fills the fields. onClickListener does nothing here.
        adapter = new ActiveDriverTripsAdapter(getActivity(),ActiveDriverTripsFragment.this,tripsInProgressList,FILTER_TAG) {
            @Override
            public void onClickListener(AssignsJob data) {
            }

            @Override
            public void changeTime(AssignsJob data) {
                ActiveDriverTripsFragment.this.data = data;
                editLayout.setVisibility(View.VISIBLE);
                isEditMode = true;
                setViewData();
            }
        };
        adapter.setListener(this);
        adapter.setEmpty(empty);
        recyclerView.setAdapter(adapter);
        // Sticky section headers come from the adapter, which the decoration is built from.
        recyclerView.addItemDecoration(new StickHeaderItemDecoration(adapter));

        // Any change in the notes field marks the panel dirty. setViewData resets the flag after
        // its own setText calls, because those calls fire these watchers too.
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

        // A driver rate change also counts as an edit, so Done sends the update even when the note
        // is empty.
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

        // A change to the broker or customer rate marks the panel dirty as well.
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
        // Driver mode hides the tabs and marks finished as selected. searchQuery then falls
        // through to finishedList, which setDataForDriver fills with today's trips.
        if(FILTER_TAG!=null && (FILTER_TAG.equalsIgnoreCase("Finished") || FILTER_TAG.equalsIgnoreCase("Cancelled"))) {
            topView.setVisibility(View.GONE);
            assigned.setSelected(false);
            finished.setSelected(true);
            pending.setSelected(false);
            cancelled.setSelected(false);
        }else{
            topView.setVisibility(View.VISIBLE);
        }

        // The first load starts at skip 0, which clears allTripsMain before the request.
        getALLTripsList(driverId,0);
    }

    /**
     * EventBus subscriber. Any RefreshDispatcherLists event reloads every trip from the first
     * page.
     */
    @Subscribe
    public void refreshList(RefreshDispatcherLists list){
        getALLTripsList(driverId,0);
    }

    // click events

    @OnClick({R.id.drop_edit_card, R.id.pickup_card, R.id.pending, R.id.assigned,R.id.cancelled, R.id.finished, R.id.done, R.id.time_card, R.id.time_card_5})
    public void onViewClicked(View view) {
        // Closes any open search first, so the tab switched to below is not left under an old
        // query.
        searchViewItem.collapseActionView();
        switch (view.getId()) {
            // Done either sends the edited notes and rates or just closes the panel, depending on
            // isEditNotesChange.
            case R.id.done:
                disableEditMode();
                break;

            case R.id.pending:
                pending.setSelected(true);
                assigned.setSelected(false);
                finished.setSelected(false);
                cancelled.setSelected(false);
                // setData takes (finished, assigned, cancelled). All three false falls into the
                // pending branch.
                setData(false, false, false);
                break;

            case R.id.assigned:
                assigned.setSelected(true);
                finished.setSelected(false);
                pending.setSelected(false);
                cancelled.setSelected(false);
                // Only the middle flag set selects the assigned filter.
                setData(false, true, false);
                break;

            case R.id.cancelled:
                pending.setSelected(false);
                assigned.setSelected(false);
                finished.setSelected(false);
                cancelled.setSelected(true);
                // Only the last flag set selects the cancelled filter.
                setData(false, false, true);
                break;

            case R.id.finished:
                assigned.setSelected(false);
                finished.setSelected(true);
                pending.setSelected(false);
                cancelled.setSelected(false);
                // Only the first flag set selects the finished filter.
                setData(true, false, false);
                break;

            // Opens the location picker seeded with the trip's current origin. The chosen place
            // returns through onActivityResult, which updates the panel and emits it.
            case R.id.pickup_card:
                /*to edit pick up location*/
                if (isEditMode)
                    ActivityUtils.startPickLocation(this, getString(R.string.set_pickup_loaction),
                            LocationUtils.getTargetLocation(data.getJobOriginLatitude(),
                                    data.getJobOriginLongitude(),
                                    data.getJobOriginAddress()), false);
                break;

            // Same as pickup but seeded with the destination and with the last argument true.
            // onActivityResult reads KEY_HAS_DESTINATION to tell the two results apart.
            case R.id.drop_edit_card:
                /*to edit drop off location*/
                if (isEditMode)
                    ActivityUtils.startPickLocation(this, getString(R.string.set_drop_off_location),
                            LocationUtils.getTargetLocation(data.getJobDestinationLatitude(),
                                    data.getJobDestinationLongitude(),
                                    data.getJobDestinationAddress()), true);
                break;

            // Opens a 24-hour date and time picker. It starts at the current moment when the trip
            // has no schedule time, otherwise at that time, and the choice goes to listener.
            case R.id.time_card:
                if (isEditMode) {
                    /*to edit pick up and drop off time*/
                    if (TextUtils.isEmpty(data.getScheduleTime())) {
                        new SlideDateTimePicker.Builder(getChildFragmentManager())
                                .setListener(listener)
                                .setInitialDate(new Date())
                                .setIs24HourTime(true)
                                .setIsShowTimePicker(true)
                                .setTheme(SlideDateTimePicker.HOLO_LIGHT)
                                .build()
                                .show();
                    } else {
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
                }
                break;

            // Same picker for the appointment time. Its result goes to aptListener, which updates
            // only the appointment.
            case R.id.time_card_5:
                if (isEditMode) {
                    if (TextUtils.isEmpty(data.getAppointmentTime())) {
                        new SlideDateTimePicker.Builder(getChildFragmentManager())
                                .setListener(aptListener)
                                .setInitialDate(new Date())
                                .setIs24HourTime(true)
                                .setIsShowTimePicker(true)
                                .setTheme(SlideDateTimePicker.HOLO_LIGHT)
                                .build()
                                .show();
                    } else {
                        DateTime dt = DateUtils.convertStringDateTimeToDateTime(data.getAppointmentTime());
                        new SlideDateTimePicker.Builder(getChildFragmentManager())
                                .setListener(aptListener)
                                .setInitialDate(dt.toDate())
                                .setIs24HourTime(true)
                                .setIsShowTimePicker(true)
                                .setTheme(SlideDateTimePicker.HOLO_LIGHT)
                                .build()
                                .show();
                    }
                }
                break;
        }
    }

    /**
     * With no edits, the panel is closed locally and nothing is sent. With edits, the panel stays
     * open until editNotesListener gets a successful reply.
     */
    private void disableEditMode() {
        if (isEditNotesChange) {
            /*Need to upadte notes etc to Api*/
            updateAssignEditNotes();
        } else {
            isEditMode = false;
            editNotes.setText("");
            editLayout.setVisibility(View.GONE);
        }
    }

    private void updateAssignEditNotes() {
        // Nothing is sent without a connection. The user sees the internet error and the panel
        // stays open.
        if (Utils.isInternetAvailable(getContext())) {
            mProgress.show();
            try {
                JSONObject json = new JSONObject();
                json.put("assignId", data.getId());
                // The new note is appended to the existing driver note rather than replacing it.
                // An empty field leaves the stored note unchanged.
                String notes = "";
                if(data.getDriverNote()!=null){
                    notes=data.getDriverNote();
                }
                // The user's display name prefixes the new text, and a newline separates it from
                // earlier notes. For example, existing note "A: wait" plus typed "call first" by
                // user B gives "A: wait\nB: call first".
                if (editNotes.getText().toString().length() > 0) {
                    if(notes.isEmpty()){
                        notes = notes + UserData.getUser(getContext()).getDisplayName() + ": " + editNotes.getText().toString();
                    }else {
                        notes = notes + "\n" + UserData.getUser(getContext()).getDisplayName() + ": " + editNotes.getText().toString();
                    }
                }
                json.put("driverNote",notes);
                // The typed contact number is written into the local client object first, so the
                // JSON below and the local trip agree.
                data.getPriorityClient().setContactNumber(contactNoEditTV.getText().toString());
                JSONObject client = new JSONObject();
                client.put("contactNumber", data.getPriorityClient().getContactNumber());
                client.put("displayName", data.getPriorityClient().getDisplayName());

                json.put("priorityClient", client);
                json.put("specialRate", driverRate.getText().toString());
                // The label set by setViewData picks the key. Customer-rate trips send
                // customerSpecialRate, all others send preSpecialRate.
                if(brokerTV.getText().toString().equals(getActivity().getResources().getString(R.string.customer_rate))) {
                    json.put("customerSpecialRate", brokerRate.getText().toString());
                }else {
                    json.put("preSpecialRate", brokerRate.getText().toString());
                }
                // The emit result only reports whether the event went out. The outcome arrives
                // later in the updateAssignedJob listeners.
                if (!WebIO.getInstance().emit("updateAssignedJob", json)) {
                    Utils.showError(getView(), getString(R.string.error_occured));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                if(mProgress!=null) {
                    mProgress.dismiss();
                }
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } else {
            Utils.showError(getView(), getString(R.string.internet_not_enabled));
        }
    }

    // returning all assigns which are in progress like completed, started, onway
    private List<AssignsJob> filterForAssigned(List<AssignsJob> list) {
        // A trip is kept only when both jobStatus and status are non-null, jobStatus lacks
        // "finished" and status lacks "cancelled". It must also have status containing
        // "inprogress" or jobStatus containing one of the listed words. Matching is
        // case-insensitive substring matching, so "OnWay" matches onway.
        String offered = "offered".toLowerCase();
        String accepted = "accepted".toLowerCase();
        String onWay = "onway".toLowerCase();
        String arrived = "arrived".toLowerCase();
        String started = "started".toLowerCase();
        String completed = "completed".toLowerCase();
        String charged = "charged".toLowerCase();
        String inprogress = "inprogress".toLowerCase();
        String finished = "finished".toLowerCase(); //skip
        String cancelled = "cancelled".toLowerCase(); //skip
        List<AssignsJob> filteredModelList = new ArrayList<>();
        for (AssignsJob model : list) {
            if (model.getJobStatus() != null && model.getStatus() != null) {
                final String text = model.getJobStatus().toLowerCase();
                final String status = model.getStatus().toLowerCase();
                // Finished is tested on jobStatus but cancelled on status, the same pair of
                // exclusions filterForPending uses.
                if (!text.contains(finished.toLowerCase()) && !status.contains(cancelled.toLowerCase())) {

                    if (status.contains(inprogress.toLowerCase()) || text.contains(offered.toLowerCase())
                            || text.contains(accepted.toLowerCase()) || text.contains(onWay.toLowerCase())
                            || text.contains(arrived.toLowerCase()) || text.contains(started.toLowerCase())
                            || text.contains(completed.toLowerCase()) || text.contains(charged.toLowerCase())) {
                        filteredModelList.add(model);
                    }
                }
            }
        }
        return filteredModelList;
    }

    // returning all assigns which are cancelled
    private List<AssignsJob> filterForCancelled(List<AssignsJob> list)
    {
        // Keeps a trip whose jobStatus or status contains "cancelled", ignoring case. A trip with
        // either field null is dropped.
        String cancelled = "cancelled".toLowerCase();
        String status = "cancelled".toLowerCase();
        List<AssignsJob> filteredModelList = new ArrayList<>();
        for (AssignsJob model : list) {
            final String text = model.getJobStatus();
            final String stat = model.getStatus();
            if(text!=null && stat!=null) {
                if (text.toLowerCase().contains(cancelled.toLowerCase()) || stat.toLowerCase().contains(status.toLowerCase())) {
                    filteredModelList.add(model);
                }
            }
        }
        return filteredModelList;
    }

    // set values
    private void setData(boolean finished, boolean assigned, boolean cancelled) {
        // Rebuilds the shown list from allTripsMain for the chosen tab, then recounts all four
        // tabs. The flags follow the order finished, assigned, cancelled, and any combination
        // other than exactly one flag set shows pending.
        List<AssignsJob> data = allTripsMain;
        List<AssignsJob> filteredData = new ArrayList<>();
        if (finished && !assigned && !cancelled) { // user clicked on finished
            filteredData = filterForFinished(data);
        } else if (!finished && assigned && !cancelled) {  // user clicked on assigned
            filteredData = filterForAssigned(data);
        } else if (!finished && !assigned && cancelled) { // user clicked on cancelled
            filteredData = filterForCancelled(data);
        } else {                                            // user clicked on pending
            filteredData = filterForPending(data);
        }
        // Refilled in place so the adapter, which holds this same list, sees the new rows.
        tripsInProgressList.clear();
        tripsInProgressList.addAll(filteredData);
        adapter.setAllTripsMain(tripsInProgressList);
        adapter.notifyDataSetChanged();
        // All four lists are recomputed from the full list. The counts cover every loaded trip,
        // whichever tab is open.
        this.remainingList = filterForPending(allTripsMain);
        this.assignedList = filterForAssigned(allTripsMain);
        this.finishedList = filterForFinished(allTripsMain);
        this.cancelledList = filterForCancelled(allTripsMain);
        if (this.remainingList.size() > 0) {
            // Each tab label is its title, a newline and the count in parentheses. For example, 3
            // pending trips give "(3)" on the second line, and none gives "(0)".
            pending.setText(getString(R.string.remaining) + "\n" + "(" + this.remainingList.size() + ")" + "");
        } else {
            pending.setText(getString(R.string.remaining) + "\n" + "(0)");
        }
        if (this.assignedList.size() > 0) {
            this.assigned.setText(getString(R.string.assigned) + "\n" + "(" + this.assignedList.size() + ")" + "");
        } else {
            this.assigned.setText(getString(R.string.assigned) + "\n" + "(0)");
        }
        if (this.finishedList.size() > 0) {
            this.finished.setText(getString(R.string.finished) + "\n" + "(" + this.finishedList.size() + ")" + "");
        } else {
            this.finished.setText(getString(R.string.finished) + "\n" + "(0)");
        }
        if (this.cancelledList.size() > 0) {
            this.cancelled.setText(getString(R.string.cancelled_new) + "\n" + "(" + this.cancelledList.size() + ")" + "");
        } else {
            this.cancelled.setText(getString(R.string.cancelled_new) + "\n" + "(0)");
        }

        // Runs once: isCreate is cleared before the recursive call, so the nested setData does not
        // come back here. The order checked is remaining, assigned, finished, cancelled, and if
        // all are empty the current tab stays.
        if (isCreate) {
            isCreate = false;
            if (this.remainingList != null && this.remainingList.size() > 0) {
                pending.setSelected(true);
                this.assigned.setSelected(false);
                this.finished.setSelected(false);
                this.cancelled.setSelected(false);
                setData(false, false, false);
            } else if (this.assignedList != null && this.assignedList.size() > 0) {
                pending.setSelected(false);
                this.assigned.setSelected(true);
                this.finished.setSelected(false);
                this.cancelled.setSelected(false);
                setData(false, true, false);
            } else if (this.finishedList != null && this.finishedList.size() > 0) {
                pending.setSelected(false);
                this.assigned.setSelected(false);
                this.finished.setSelected(true);
                this.cancelled.setSelected(false);
                setData(true, false, false);
            } else if (this.cancelledList != null && this.cancelledList.size() > 0) {
                pending.setSelected(false);
                this.assigned.setSelected(false);
                this.finished.setSelected(false);
                this.cancelled.setSelected(true);
                setData(false, false, true);
            }
        }
    }

    /**
     * Reruns the filter of whichever tab is selected, or the driver-mode filter when FILTER_TAG is
     * Finished or Cancelled. If no tab is selected, pending is shown.
     */
    private void redrawSelected() {
        if(FILTER_TAG!=null && (FILTER_TAG.equalsIgnoreCase("Finished") || FILTER_TAG.equalsIgnoreCase("Cancelled"))) {
           setDataForDriver();
        }else{
            if(finished.isSelected()){
                setData(true,false,false);
            } else if(assigned.isSelected()){
                setData(false,true,false);
            } else if(cancelled.isSelected()){
                setData(false,false,true);
            }else{
                setData(false,false,false);
            }
        }
    }

    /**
     * Driver mode shows only today's finished trips or today's cancelled trips, depending on
     * FILTER_TAG. finishedList receives either result, because searchQuery reads finishedList
     * while finished is selected. With any other tag the shown list is emptied.
     */
    private void setDataForDriver() {
        List<AssignsJob> data = allTripsMain;
        List<AssignsJob> filteredData = new ArrayList<>();
        if(FILTER_TAG!=null && FILTER_TAG.equalsIgnoreCase("Finished")) {
            filteredData = filterForDriverFinishedTrips(data);
            this.finishedList = filterForDriverFinishedTrips(allTripsMain);
        }else if(FILTER_TAG!=null && FILTER_TAG.equalsIgnoreCase("Cancelled")) {
            filteredData = filterForDriverCancelledTrips(data);
            this.finishedList = filterForDriverCancelledTrips(allTripsMain);
        }

        // Refilled in place, as in setData, so the adapter keeps the same list.
        tripsInProgressList.clear();
        tripsInProgressList.addAll(filteredData);
        adapter.setAllTripsMain(tripsInProgressList);
        adapter.notifyDataSetChanged();

        // On the first call isCreate is cleared before the method calls itself, so it recurses at
        // most once.
        if (isCreate) {
            isCreate = false;

            if (this.finishedList != null && this.finishedList.size() > 0) {
                setDataForDriver();
            }
        }
    }

    /**
     * Keeps trips whose jobStatus contains the given text, ignoring case. Trips with a null
     * jobStatus are dropped.
     */
    private List<AssignsJob> filter(List<AssignsJob> list, String filterTest) {
        final String lowerCaseQuery = filterTest.toLowerCase();
        List<AssignsJob> filteredModelList = new ArrayList<>();
        for (AssignsJob model : list) {
            if (model.getJobStatus() != null) {
                final String text = model.getJobStatus().toLowerCase();
                if (text.contains(lowerCaseQuery.toLowerCase())) {
                    filteredModelList.add(model);
                }
            }

        }
        return filteredModelList;
    }


    /**
     * Only jobStatus is checked, so a finished trip with a null status is still kept, unlike in
     * the assigned and pending filters.
     */
    private List<AssignsJob> filterForFinished(List<AssignsJob> list) {
        String finishedLower = "finished".toLowerCase();
        List<AssignsJob> filteredModelList = new ArrayList<>();
        for (AssignsJob model : list) {
            if (model.getJobStatus() != null) {
                final String text = model.getJobStatus().toLowerCase();
                if (text.contains(finishedLower.toLowerCase())) {
                    filteredModelList.add(model);
                }
            }
        }
        return filteredModelList;
    }

    /**
     * Keeps finished trips whose group date is today. Both jobStatus and status must be non-null,
     * and the finished test uses jobStatus.
     */
    private List<AssignsJob> filterForDriverFinishedTrips(List<AssignsJob> list) {
        String finishedLower = "finished".toLowerCase();
        List<AssignsJob> filteredModelList = new ArrayList<>();

        for (AssignsJob model : list) {
            if (model.getJobStatus() != null && model.getStatus() != null) {
                final String text = model.getJobStatus().toLowerCase();
                if (text.contains(finishedLower.toLowerCase())) {
                    try {
                        // The group date set in tripsAllListener is parsed with the shared
                        // MM-dd-yyyy format.
                        Date parsedDate = sdf.parse(model.getStringDateLocal());
                        Date date = new Date();

                        Calendar c1 = Calendar.getInstance();
                        Calendar c2 = Calendar.getInstance();

                        c1.setTime(parsedDate);
                        c2.setTime(date);
                        // Same year, month and day as the current time, both in the device's
                        // default calendar and time zone. The time of day does not matter.
                        if (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)) {
                            if (c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH)) {

                                filteredModelList.add(model);
                            }
                        }

                    } catch (ParseException ex) {
                        // A date that cannot be parsed is logged and the trip left out, so the
                        // rest of the list is still filtered.
                        Log.v("Exception", ex.getLocalizedMessage());
                    }

                }
            }
        }
        return filteredModelList;
    }

    /**
     * Keeps today's cancelled trips. Here "cancelled" is looked for in status, not jobStatus,
     * though both must be non-null.
     */
    private List<AssignsJob> filterForDriverCancelledTrips(List<AssignsJob> list) {
        String finishedLower = "cancelled".toLowerCase();
        List<AssignsJob> filteredModelList = new ArrayList<>();
        for (AssignsJob model : list) {
            if (model.getJobStatus() != null && model.getStatus() != null) {
                final String text = model.getStatus().toLowerCase();
                if (text.contains(finishedLower.toLowerCase())) {
                    try {
                        Date parsedDate = sdf.parse(model.getStringDateLocal());
                        Date date = new Date();

                        Calendar c1 = Calendar.getInstance();
                        Calendar c2 = Calendar.getInstance();

                        c1.setTime(parsedDate);
                        c2.setTime(date);
                        if (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)) {
                            if (c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH)) {

                                filteredModelList.add(model);
                            }
                        }

                    } catch (ParseException ex) {
                        Log.v("Exception", ex.getLocalizedMessage());
                    }

                }
            }
        }
        return filteredModelList;
    }

    /**
     * Keeps trips that are neither finished nor cancelled and show none of the in-progress markers
     * that filterForAssigned accepts. Among trips with both fields non-null and passing the
     * exclusions, each lands in exactly one of pending and assigned.
     */
    private List<AssignsJob> filterForPending(List<AssignsJob> list) {
        String offered = "offered".toLowerCase();
        String accepted = "accepted".toLowerCase();
        String onWay = "onway".toLowerCase();
        String arrived = "arrived".toLowerCase();
        String started = "started".toLowerCase();
        String completed = "completed".toLowerCase();
        String charged = "charged".toLowerCase();
        String inprogress = "inprogress".toLowerCase();
        String finished = "finished".toLowerCase(); //skip
        String cancelled = "cancelled".toLowerCase(); //skip

        List<AssignsJob> filteredModelList = new ArrayList<>();

        for (AssignsJob model : list) {
            final String text = model.getJobStatus();
            final String status = model.getStatus();
            if (text != null && status != null)
                if (!text.toLowerCase().contains(finished.toLowerCase()) && !status.toLowerCase().contains(cancelled.toLowerCase())) {

                    if (!text.toLowerCase().contains(offered.toLowerCase())
                            && !text.toLowerCase().contains(accepted.toLowerCase()) && !text.toLowerCase().contains(onWay.toLowerCase())
                            && !text.toLowerCase().contains(arrived.toLowerCase()) && !text.toLowerCase().contains(started.toLowerCase())
                            && !text.toLowerCase().contains(completed.toLowerCase()) && !text.toLowerCase().contains(charged.toLowerCase())
                            && !status.toLowerCase().contains(inprogress.toLowerCase())) {
                        filteredModelList.add(model);
                    }
                }
        }
        return filteredModelList;
    }

    /**
     * Keeps every trip with both fields non-null that is neither finished in jobStatus nor
     * cancelled in status. It applies the same exclusions as filterForPending and
     * filterForAssigned without the in-progress split.
     */
    private List<AssignsJob> filterForPendingOld(List<AssignsJob> list) {
        String finished = "finished".toLowerCase(); //skip
        String cancelled = "cancelled".toLowerCase(); //skip
        List<AssignsJob> filteredModelList = new ArrayList<>();
        for (AssignsJob model : list) {
            if (model.getJobStatus() != null && model.getStatus() != null) {
                final String text = model.getJobStatus().toLowerCase();
                final String status = model.getStatus().toLowerCase();
                if (!text.contains(finished.toLowerCase()) && !status.contains(cancelled.toLowerCase())) {
                    filteredModelList.add(model);
                }
            }
        }

        return filteredModelList;
    }

    /**
     * Requests one page of this driver's trips over the socket. skip 0 first clears allTripsMain,
     * so a reload never duplicates trips, while a non-zero skip from tripsAllListener appends.
     */
    public void getALLTripsList(String driverId, int skip) {
        mProgress.show();
        if (skip == 0) {
            allTripsMain.clear();
        }
        try {
            // A true result only means the event was sent. The page arrives in tripsAllListener,
            // which dismisses the progress dialog.
            if (WebIO.getInstance().emit("getDispatchAllTrips", makeParem(driverId, skip))) {

            } else {
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                Utils.showError(main, getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(mProgress!=null) {
                mProgress.dismiss();
            }
        }
    }

    /**
     * Request body holds the driver id and the number of trips to skip.
     */
    private JSONObject makeParem(String driverId, int skip) throws Exception{
        JSONObject obj = new JSONObject();
        obj.put("driverId", driverId);
        obj.put("skip", skip);
        return obj;
    }

    /**
     * Stores the trip id for onButtonClick and opens the cancel-reason dialog. The
     * inProgressCancel flag is set on the dialog and comes back in its button callback.
     */
    public void showTripDropFwdDialog(String assignId, boolean inProgressCancel) {
        this.assignId = assignId;
        CancelResionDialog dialog = CancelResionDialog.newInstance(this,true);
        dialog.inProgressCancel = inProgressCancel;
        dialog.show(getActivity().getSupportFragmentManager(), "cancel_Job_dialog");
    }

    /**
     * Branches on the chosen reason. The "don't cancel" text just closes the dialog; an
     * in-progress cancel goes through the REST call; the picture reason opens the image screen;
     * any other text emits a cancelled status with the reason over the socket.
     */
    @Override
    public void onButtonClick(DialogFragment fragment, View dialogView, String reasionText,boolean inProgressCancel) {
        if (reasionText.equalsIgnoreCase(getString(R.string.don_t_cancel_job))) {
            fragment.dismiss();
            assignId = "";
        } else if(inProgressCancel) {
            fragment.dismiss();
            markedJobAsCancelled(assignId,reasionText);
        } else {
            if (reasionText.equalsIgnoreCase(getString(R.string.cad_with_pic))) {
                fragment.dismiss();

                // Check Overlay permission
                if (Settings.canDrawOverlays(requireContext())) {
                    // Check camera and audio record permissions
                    if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        // When the camera service is already running it is told to stop:
                        // stopCamera is set and the service is started with an action extra. This
                        // happens only while overlay, camera, audio and foreground camera
                        // permissions are all granted.
                        if (MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                            MyApplication.getApplication().stopCamera = true;
                            Intent cameraIntent = new Intent(requireContext(), CameraViewService.class);
                            cameraIntent.putExtra("surveillance_actions", 5432);
                            requireActivity().startForegroundService(cameraIntent);
                        }
                    }
                }

                // The image screen gets the trip id and reason. onActivityResult later handles
                // request code 33100, and there it restarts the camera service when allowed and
                // reloads after RESULT_OK.
                ActivityUtils.startCompanyImageActivityForAssignCancel(requireContext(), this, assignId, reasionText, true);
            } else {
                fragment.dismiss();
                updateAssignList(assignId, reasionText, "cancelled");
            }
        }
    }

    /**
     * Sets both status fields to the given value and adds changeReason only when the reason is not
     * empty.
     */
    private void updateAssignList(String assignId, String reasionText, String ststus) {
        mProgress.show();
        try {
            JSONObject json = new JSONObject();
            json.put("jobStatus", ststus);
            json.put("status", ststus);
            json.put("assignId", assignId);
            if (!reasionText.equalsIgnoreCase("")) {
                json.put("changeReason", reasionText);
            }

            if (!WebIO.getInstance().emit("updateAssignedJob", json)) {
                Utils.showError(getView(), getString(R.string.error_occured));
            }
            // The dialog is dismissed right after the emit without waiting for the reply.
            // updateListListener then shows the result.
            if (mProgress != null) {
                mProgress.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (mProgress != null) {
                mProgress.dismiss();
            }
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    /**
     * Handles updateAssignedJob replies while the fragment is started. A cancelled trip triggers a
     * full reload. Otherwise the matching trip's flags, note, contact number and rates are copied
     * in place and the list is redrawn. The redraw shows the selected tab, or today's trips in
     * driver mode. If there is no local trip list, it reloads instead.
     */
    private FixBugListener updateListListener = new FixBugListener() {
        @Override
        public void call(String json) {
            Utils.print("updateAssignedJob: " + json);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mProgress != null)
                        mProgress.dismiss();
                    try {
                        CoPayDetailResponse res = new Gson().fromJson(json, CoPayDetailResponse.class);
                        if (res.isSuccess()) {
                            showAlert(getString(R.string.suc_updt));
                            if (res.getAssign().getStatus().equalsIgnoreCase("cancelled") || res.getAssign().getJobStatus().equalsIgnoreCase("cancelled")) {
                                getALLTripsList(driverId,0);
                            } else if (res.getAssign() != null && allTripsMain != null && allTripsMain.size() > 0) {
                                // Copies the server's flags, note, contact number and rates into
                                // the first trip with the same id. Status fields are not copied,
                                // because a cancelled reply takes the reload branch above.
                                for (int i = 0; i < allTripsMain.size(); i++) {
                                    if (res.getAssign().getId().equals(allTripsMain.get(i).getId())) {
                                        allTripsMain.get(i).setReadySince(res.getAssign().getReadySince());
                                        allTripsMain.get(i).setReadyForPickup(res.getAssign().isReadyForPickup());
                                        allTripsMain.get(i).setConfirmed(res.getAssign().isConfirmed());
                                        allTripsMain.get(i).setVIP(res.getAssign().isVIP());
                                        allTripsMain.get(i).setMultiLoad(res.getAssign().isMultiLoad());
                                        allTripsMain.get(i).setDriverNote(res.getAssign().getDriverNote());
                                        allTripsMain.get(i).getPriorityClient().setContactNumber(res.getAssign().getPriorityClient().getContactNumber());
                                        allTripsMain.get(i).setSpecialRate(res.getAssign().getSpecialRate());
                                        allTripsMain.get(i).setPreSpecialRate(res.getAssign().getPreSpecialRate());
                                        allTripsMain.get(i).setCustomerSpecialRate(res.getAssign().getCustomerSpecialRate());
                                        break;
                                    }
                                }
                                // Uses redrawSelected rather than setData, so driver mode keeps
                                // its today-only list.
                                redrawSelected();
                            } else {
                                getALLTripsList(driverId, 0);
                            }
                        } else {
                                showAlert(res.getMessage());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        if (getView() != null)
                            Utils.showError(getView(), getString(R.string.error_occured));
                    }

                }
            });
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while the fragment is started, so updateAssignedJob replies that arrive
        // while it is stopped are not applied to the list.
        WebIO.getInstance().addEvent("updateAssignedJob", updateListListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        WebIO.getInstance().remove("updateAssignedJob", updateListListener);
    }

    /**
     * Shows a one-button alert built from dialog_layout, with a fixed title and the given message.
     */
    private void showAlert(String msg) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        View mView = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        mBuilder.setView(mView);
        TextView message = (TextView) mView.findViewById(R.id.message);
        TextView title = (TextView) mView.findViewById(R.id.title);
        title.setText(getString(R.string.alert));
        message.setText(msg);
        Button btnCancel = (Button) mView.findViewById(R.id.ok_btn);
        final AlertDialog dialog = mBuilder.create();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The background is set after show because the window is only guaranteed to exist once the
        // dialog is shown.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, final MenuInflater inflater) {
        // Builds the search action. onViewClicked depends on searchViewItem being set here.
        inflater.inflate(R.menu.search_menu, menu);
        searchViewItem = menu.findItem(R.id.action_search);

        // Search is hidden in driver mode, where finishedList is the only list.
        if(FILTER_TAG!=null && (FILTER_TAG.equalsIgnoreCase("Finished") || FILTER_TAG.equalsIgnoreCase("Cancelled"))) {
            searchViewItem.setVisible(false);
        }else{
            searchViewItem.setVisible(true);
        }

        searchViewAndroidActionBar = (SearchView) MenuItemCompat.getActionView(searchViewItem);
        searchViewAndroidActionBar.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        searchViewAndroidActionBar.setQueryHint(getString(R.string.search));
        // Lets the expanded search field take the whole width of the toolbar.
        searchViewAndroidActionBar.setMaxWidth(Integer.MAX_VALUE);
        searchViewAndroidActionBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only hides the keyboard, because results are already applied on every
                // text change.
                searchViewAndroidActionBar.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on each keystroke, so clearing the text shows the full list of the
                // selected tab again.
                searchQuery(newText);
                return false;
            }

        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The search runs over the list of the selected tab; finishedList is used when finished is
     * selected. The result replaces the shown rows without changing the tab counts.
     */
    public void searchQuery(String text) {
        List<AssignsJob> list = new ArrayList<>();
        List<AssignsJob> source;
        if (assigned.isSelected()) {
            source = assignedList;
        } else if (pending.isSelected()) {
            source = remainingList;
        } else if (cancelled.isSelected()) {
            source = cancelledList;
        } else {
            source = finishedList;
        }
        if (source != null) {
            list = queryFilter(source, text);
        } else {
            list = new ArrayList<>();
        }
        tripsInProgressList.clear();
        tripsInProgressList.addAll(list);
        adapter.setAllTripsMain(tripsInProgressList);
        adapter.notifyDataSetChanged();
    }

    /**
     * The query is matched case-insensitively against the client and driver names, track id, both
     * addresses, trip id and jobStatus, and against companyType through a company title lookup. A
     * trip is kept if any one field matches.
     */
    private List<AssignsJob> queryFilter(List<AssignsJob> list, String text) {
        final String lowerCaseText = text.toLowerCase();
        String companyValue = "";
        List<CompaniesNameList> companies = MyApplication.getCompanyNameList();
        // The first company whose title contains the query supplies a value, and trips whose
        // companyType contains that value match. An empty query matches the first company in the
        // list.
        for (int i = 0; i < companies.size(); i++) {
            if (companies.get(i).getTitle().toLowerCase().contains(lowerCaseText.toLowerCase())) {
                companyValue = companies.get(i).getValue();
                break;
            }
        }

        List<AssignsJob> filteredModelList = new ArrayList<>();
        for (AssignsJob model : list) {
            // An empty query keeps every trip that has at least one of these fields, because any
            // string contains the empty string.
            if ((model.getPriorityClient() != null && model.getPriorityClient().getDisplayName().toLowerCase().contains(lowerCaseText.toLowerCase()))
                    || ((model.getDriver() != null && model.getDriver().getDisplayName().toLowerCase().contains(lowerCaseText.toLowerCase())))
                    || ((model.getTrackId() != null && model.getTrackId().toLowerCase().contains(lowerCaseText.toLowerCase())))
                    || ((model.getJobOriginAddress() != null && model.getJobOriginAddress().toLowerCase().contains(lowerCaseText.toLowerCase())))
                    || ((model.getJobDestinationAddress() != null && model.getJobDestinationAddress().toLowerCase().contains(lowerCaseText.toLowerCase())))
                    || ((model.getTripId() != null && model.getTripId().toLowerCase().contains(lowerCaseText.toLowerCase())))
                    || ((model.getJobStatus() != null && model.getJobStatus().toLowerCase().contains(lowerCaseText.toLowerCase())))
                    || ((model.getCompanyType() != null && companyValue.length() > 0) && model.getCompanyType().toLowerCase().contains(companyValue.toLowerCase()))) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Shows the shared progress dialog. The context argument is not used.
     */
    public void showDialogs(Context ctx) {
        mProgress.show();
    }


    /**
     * Sends the ready-for-pickup flag for one trip. The reply arrives in updateListListener, which
     * dismisses the dialog and copies the flag into allTripsMain.
     */
    private void markedJobAsReady(boolean isReadyForPickup, String assignId) {
        showDialogs(getContext());
        try {
            JSONObject json = new JSONObject();
            json.put("isReadyForPickup", isReadyForPickup);
            json.put("assignId", assignId);

            if (!WebIO.getInstance().emit("updateAssignedJob", json)) {
                dissmis();
                Utils.showError(getView(), getString(R.string.error_occured));
           }
        } catch (Exception ex) {
            ex.printStackTrace();
            dissmis();
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    @Override
    public void onSwipeRight(int position) {
        // Swiping right marks the row's trip ready and swiping left clears it. The row's trip
        // comes from the adapter by position.
        markedJobAsReady(true,adapter.getItem(position).getId());
    }

    @Override
    public void onSwipeLeft(int position) {
        markedJobAsReady(false,adapter.getItem(position).getId());
    }

    @Override
    public void onSwipeButtonsClick(int position,String actionName,boolean val) {
        if (adapter.getItem(position) != null) {
            String assignId = adapter.getItem(position).getId();
            switch (actionName) {
                case "MARK_COMPLETED":
                    markedJobAsCompleted(assignId);
                    break;
                case "VIP":
                    markedJobAsVIP(val, assignId);
                    break;
                case "MULTI_LOAD":
                    markedJobAsMultiLoad(val, assignId);
                    break;
                case "CONFIRMED":
                    markedJobAsConfirmed(val, assignId);
                    break;
                case "READY":
                    markedJobAsReady(val,assignId);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Sends the multi-load flag. The result is applied by updateListListener like the other flag
     * updates.
     */
    private void markedJobAsMultiLoad(boolean isMultiLoad, String assignId) {
        showDialogs(getContext());
        try {
            JSONObject json = new JSONObject();
            json.put("isMultiLoad", isMultiLoad);
            json.put("assignId", assignId);

            if (!WebIO.getInstance().emit("updateAssignedJob", json)) {
                dissmis();
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            dissmis();
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    /**
     * Cancels through the REST service instead of the socket. If building the JSON fails the error
     * is only printed, and the request still goes out with whatever fields were added.
     */
    public void markedJobAsCancelled(String assignId, String reasion) {
        mProgress.show();
        JSONObject  params = new JSONObject();
        try {
            params.put("_id",assignId);
            params.put("changeReason",reasion);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        // The stored token goes in the authorization header with a "JWT " prefix.
        Call<AssignModelSmall> call = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).markTripAsCancelled("JWT " + UserData.getToken(getContext()), params.toString());
        call.enqueue(new Callback<AssignModelSmall>() {
            @Override
            public void onResponse(@NonNull Call<AssignModelSmall> call, @NonNull Response<AssignModelSmall> response) {
                // Stops when the fragment is no longer attached, because the redraw and alerts
                // below need its views and context.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    AssignModelSmall res = response.body();
                    if (res != null) {
                        showAlert(getString(R.string.suc_updt));
                        if (allTripsMain != null && allTripsMain.size() > 0) {
                            for (int i = 0; i < allTripsMain.size(); i++) {
                                // Only status and jobStatus are copied from the reply, and the
                                // loop stops at the first id match. The tab redraw then moves the
                                // trip into the cancelled count.
                                if (res.getId().equals(allTripsMain.get(i).getId())) {
                                    allTripsMain.get(i).setStatus(res.getStatus());
                                    allTripsMain.get(i).setJobStatus(res.getJobStatus());
                                    break;
                                }
                            }
                            if (finished.isSelected()) {
                                setData(true, false, false);
                            } else if (assigned.isSelected()) {
                                setData(false, true, false);
                            } else if (cancelled.isSelected()) {
                                setData(false, false, true);
                            } else {
                                setData(false, false, false);
                            }
                        } else {
                            // With no local trips to patch, the whole list is reloaded instead.
                            getALLTripsList(driverId,0);
                        }
                    } else {
                      showAlert(response.message());
                    }
                } else {
                    try {
                        // A failed response is expected to carry a JSON body with a message field.
                        // Any failure to read it shows the exception message instead.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        showAlert(jObjError.getString("message"));
                    } catch (Exception e) {
                        showAlert(e.getMessage());
                    }
                }
                if (mProgress != null) {
                    mProgress.dismiss();
                }
            }
            @Override
            public void onFailure(@NonNull Call<AssignModelSmall> call, @NonNull Throwable t) {
                t.printStackTrace();
                Utils.showNotifier(getActivity(),t.getMessage(),"ERROR");
                if (mProgress != null) {
                    mProgress.dismiss();
                }
            }
        });
    }


    /**
     * Asks for confirmation, then marks the trip completed through the REST service. The reply is
     * handled the same way as in markedJobAsCancelled.
     */
    public void markedJobAsCompleted(String assignId) {
        final AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        View mView = getActivity().getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        mBuilder.setView(mView);
        TextView message = (TextView) mView.findViewById(R.id.message);
        TextView title = (TextView) mView.findViewById(R.id.title);
        title.setText(getString(R.string.confirmation_required));
        message.setText(getString(R.string.are_you_sure_you_want_to_mark_this_trip_as_completed));
        Button btnOk = (Button) mView.findViewById(R.id.ok_btn);
        Button btnCancel = (Button) mView.findViewById(R.id.cancel_btn);
        final AlertDialog dialog = mBuilder.create();
        // Not cancelable, so only the two buttons close the dialog.
        dialog.setCancelable(false);
        btnCancel.setOnClickListener(view -> {
            dialog.dismiss();
        });

        btnOk.setOnClickListener(view -> {
            dialog.dismiss();
            mProgress.show();
            JSONObject  params = new JSONObject();
            try {
                params.put("_id",assignId);
            }catch (Exception ex){
                ex.printStackTrace();
            }
            // Same bearer scheme as the cancel call. The body holds only the trip id.
            Call<AssignModelSmall> call = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).markTripAsCompleted("JWT " + UserData.getToken(getContext()), params.toString());
            call.enqueue(new Callback<AssignModelSmall>() {
                @Override
                public void onResponse(@NonNull Call<AssignModelSmall> call, @NonNull Response<AssignModelSmall> response) {
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {
                        AssignModelSmall res = response.body();
                        if (res != null) {
                            showAlert(getString(R.string.suc_updt));
                            if (allTripsMain != null && allTripsMain.size() > 0) {
                                for (int i = 0; i < allTripsMain.size(); i++) {
                                    if (res.getId().equals(allTripsMain.get(i).getId())) {
                                        allTripsMain.get(i).setStatus(res.getStatus());
                                        allTripsMain.get(i).setJobStatus(res.getJobStatus());
                                        break;
                                    }
                                }
                                if (finished.isSelected()) {
                                    setData(true, false, false);
                                } else if (assigned.isSelected()) {
                                    setData(false, true, false);
                                } else if (cancelled.isSelected()) {
                                    setData(false, false, true);
                                } else {
                                    setData(false, false, false);
                                }
                            } else {
                                getALLTripsList(driverId,0);
                            }
                        } else {
                            showAlert(response.message());
                        }
                    } else {
                        try {
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            showAlert(jObjError.getString("message"));
                        } catch (Exception e) {
                            showAlert(e.getMessage());
                        }
                    }
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                }
                @Override
                public void onFailure(@NonNull Call<AssignModelSmall> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    Utils.showNotifier(getActivity(),t.getMessage(),"ERROR");
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                }
            });
        });

        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
    }

    /**
     * Sends the confirmed-trip flag. The result is applied by updateListListener.
     */
    private void markedJobAsConfirmed(boolean isConfirmedTrip, String assignId) {
        showDialogs(getContext());
        try {
            JSONObject json = new JSONObject();
            json.put("isConfirmedTrip", isConfirmedTrip);
            json.put("assignId", assignId);

            if (!WebIO.getInstance().emit("updateAssignedJob", json)) {
                dissmis();
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            dissmis();
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    /**
     * Sends the VIP flag. The result is applied by updateListListener.
     */
    private void markedJobAsVIP(boolean isVipTrip, String assignId) {
        showDialogs(getContext());
        try {
            JSONObject json = new JSONObject();
            json.put("isVipTrip", isVipTrip);
            json.put("assignId", assignId);

            if (!WebIO.getInstance().emit("updateAssignedJob", json)) {
                dissmis();
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            dissmis();
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    /**
     * Dismisses the shared progress dialog if it exists, and is used by the emit failure paths.
     */
    public void dissmis() {
        if (mProgress!=null) {
            mProgress.dismiss();
        }
    }

    /*pick time*/
    private SlideDateTimeListener listener = new SlideDateTimeListener() {
        // The picked time becomes the schedule time, and the appointment is set one hour later.
        // For example, 09:30 sends schedule 09:30 and appointment 10:30, and 23:15 gives an
        // appointment at 00:15 the next day, because Date rolls the hour over.
        @Override
        public void onDateTimeSet(Date date) {
            updatedDateTime = String.valueOf(DateUtils.ConvertDateToDateTime(date));
            selectedDateTime = date;
            // This changes the picked Date object itself, so updatedDateTime must be converted
            // before this line.
            date.setHours(date.getHours()+1);
            aptUpdatedDateTime = String.valueOf(DateUtils.ConvertDateToDateTime(date));
            emitUpdateAssignTime(false);
        }

        @Override
        public void onDateTimeCancel() {
        }
    };

    /*appointment time*/
    private SlideDateTimeListener aptListener = new SlideDateTimeListener() {
        @Override
        public void onDateTimeSet(Date date) {
            // Only the appointment changes. The flag passed to emitUpdateAssignTime tells it to
            // leave the schedule time out.
            aptUpdatedDateTime = String.valueOf(DateUtils.ConvertDateToDateTime(date));
            selectedDateTime = date;
            emitUpdateAssignTime(true);
        }

        @Override
        public void onDateTimeCancel() {
        }
    };
    /**
     * Format of the group date strings. The driver-mode filters use it to find today's trips, and
     * it is one shared instance.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");

    /**
     * Handles updateAssignedTrip replies for both time and location edits. On success it updates
     * the time labels when a time was changed, tells any RefreshAssignList subscriber, shows an
     * alert and reloads every trip.
     */
    private FixBugListener updateTimeListener = new FixBugListener() {
        @Override
        public void call(String json) {
            /*need to update ui and date object*/
            Utils.print("updateAssignedTrip: " + json);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                    try {
                        CommonResponse res = new Gson().fromJson(json, CommonResponse.class);
                        if (res.isSuccess()) {
                            // Only time edits play the tone and rewrite labels. Location edits set
                            // isTimeChange false before emitting.
                            if (isTimeChange) {
                                Utils.playStatusChangeTone(MyApplication.getApplication());
                                try {
                                    // An appointment-only update rewrites only the appointment
                                    // label. A schedule update rewrites both, since it also moved
                                    // the appointment.
                                    if (aptTimeChange) {
                                        aptTimeChange = false;
                                        aptDateEditTV.setText(getString(R.string.appointment_2) + " " + DateUtils.standardFormat(aptUpdatedDateTime));
                                    } else {
                                        dateEditTV.setText(getString(R.string.pick_time)+ ": " + DateUtils.standardFormat(updatedDateTime));
                                        aptDateEditTV.setText(getString(R.string.appointment_2) + " " + DateUtils.standardFormat(aptUpdatedDateTime));

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The event is posted only when someone subscribes to it.
                            if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                                EventBus.getDefault().post(new RefreshAssignList(true));
                            }
                            showAlert(getString(R.string.suc_updt));
                            // A full reload from skip 0, so the edited trip is shown in its new
                            // sorted position.
                            getALLTripsList(driverId,0);
                        } else {
                            Utils.showError(getView(),res.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Sends only appointmentTime for an appointment edit, and both appointmentTime and
     * scheduleTime for a schedule edit. The reply is handled by updateTimeListener.
     */
    private void emitUpdateAssignTime(boolean isAppointment) {
        if (Utils.isInternetAvailable(getContext())) {
            isTimeChange = true;
            mProgress.show();
            try {
                JSONObject obj = new JSONObject();
                if (isAppointment) {
                    obj.put("appointmentTime", aptUpdatedDateTime);
                    aptTimeChange = true;
                } else {
                    obj.put("appointmentTime", aptUpdatedDateTime);
                    obj.put("scheduleTime", updatedDateTime);
                }
                obj.put("assignId", data.getId());
                if (!WebIO.getInstance().emit("updateAssignedTrip", obj)) {
                    dissmis();
                    Utils.showError(getView(), getString(R.string.error_occured));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                if(mProgress!=null) {
                    mProgress.dismiss();
                }
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } else {
            Utils.showError(getView(), getString(R.string.internet_not_enabled));
        }
    }

    /**
     * Sends the new origin or destination coordinates and address for the trip being edited,
     * chosen by isDrop. The reply goes to updateTimeListener, which skips the time labels because
     * isTimeChange is false here.
     */
    private void updateAssignTripPickup(TargetLocation location, boolean isDrop) {
        if (Utils.isInternetAvailable(getContext())) {
            isTimeChange = false;
            mProgress.show();
            try {
                JSONObject obj = new JSONObject();
                obj.put("assignId", data.getId());
                if (isDrop) {
                    obj.put("jobDestinationLatitude", location.getLatitude());
                    obj.put("jobDestinationLongitude", location.getLongitude());
                    obj.put("jobDestinationAddress", location.getAddress());
                } else {
                    obj.put("jobOriginLatitude", location.getLatitude());
                    obj.put("jobOriginLongitude", location.getLongitude());
                    obj.put("jobOriginAddress", location.getAddress());
                }
                if (!WebIO.getInstance().emit("updateAssignedTrip", obj)) {
                    Utils.showError(getView(), getString(R.string.error_occured));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } else {
            Utils.showError(getView(), getString(R.string.internet_not_enabled));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // pick location result
        if (requestCode == MapActivity.REQUEST_MAP_CODE && resultCode == Activity.RESULT_OK) {
            // The picker marks a drop-off result with KEY_HAS_DESTINATION. The panel label and
            // local trip are updated before the emit, so they show the new place right away.
            if (data.getBooleanExtra(MapActivity.KEY_HAS_DESTINATION, false)) {
                destination = data.getParcelableExtra(MapActivity.KEY_ADDRESS);
                dropEditTV.setText(destination.getAddress());
                this.data.setJobDestinationAddress(destination.getAddress());
                this.data.setJobDestinationLatitude(destination.getLatitude());
                this.data.setJobDestinationLongitude(destination.getLongitude());
                updateAssignTripPickup(destination, true);
            } else {
                source = data.getParcelableExtra(MapActivity.KEY_ADDRESS);
                pickFromEditTV.setText(source.getAddress());
                this.data.setJobOriginAddress(source.getAddress());
                this.data.setJobOriginLatitude(source.getLatitude());
                this.data.setJobOriginLongitude(source.getLongitude());
                updateAssignTripPickup(source, false);
            }
        }

        // A successful forward from ForwardTripActivity reloads all trips.
        if(requestCode == ForwardTripActivity.REQUEST_RESULT && resultCode == Activity.RESULT_OK) {
            getALLTripsList(driverId,0);
        }

        // stopCamera is cleared whatever the result, and the camera service is restarted only when
        // it is not running. Overlay and all three permissions must be granted, the profile must
        // have an id and a company with camera enabled, and the overlay preference must be on,
        // which it is by default.
        if (requestCode == 33100) {
            MyApplication.getApplication().stopCamera = false;
            // Overlay visible > Permissions ok && Logged In ()
            if (!MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class) &&
                    Settings.canDrawOverlays(requireContext()) &&
                    ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    UserData.getProfileInfo(requireContext()) != null &&
                    UserData.getProfileInfo(requireContext()).getId() != null &&
                    UserData.getProfileInfo(requireContext()).getDriverCompany() != null &&
                    UserData.getProfileInfo(requireContext()).getDriverCompany().isCamera() &&
                    SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.SHOW_CAMERA_OVERLAY, true)
            ) {
                Intent cameraIntent = new Intent(requireContext(), CameraViewService.class);
                cameraIntent.putExtra("surveillance_actions", 9876);
                requireActivity().startForegroundService(cameraIntent);
            }

            // RESULT_OK reports a successful cancel, so an alert is shown and all trips are
            // reloaded.
            if (resultCode == Activity.RESULT_OK) {
                showAlert("Trip has been cancelled successfully.");
                getALLTripsList(driverId, 0);
            }
        }
    }

    /**
     * The adapter's row click callback takes no action here.
     */
    @Override
    public void onClick(int position, int id) {
    }

    /**
     * Fills the edit panel from data and leaves the dirty flag false. Each setText below fires a
     * watcher, which is why the flag is reset both before and after.
     */
    public void setViewData() {
        // need to set all details here
        editNotes.setText("");
        isEditNotesChange = false;
        if (data != null) {
            pickFromEditTV.setText(data.getJobOriginAddress());
            dropEditTV.setText(data.getJobDestinationAddress());
            try {
                dateEditTV.setText(getString(R.string.pick_time) + ": " + DateUtils.standardFormat(data.getScheduleTime()));
                aptDateEditTV.setText(getString(R.string.appointment_2) + " " + DateUtils.standardFormat(data.getAppointmentTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            driverRate.setText(data.getSpecialRate());
            // The field is cleared and then appended to, so it ends up empty when the trip has no
            // client or no contact number.
            contactNoEditTV.setText("");
            if (data.getPriorityClient() != null && data.getPriorityClient().getContactNumber() != null) {
                contactNoEditTV.append(data.getPriorityClient().getContactNumber());
            }
            // A non-empty customer special rate is shown under the customer-rate label. Otherwise
            // the pre-special rate is shown under the broker-rate label, and updateAssignEditNotes
            // reads that label back to pick the key.
            if(data.getCustomerSpecialRate()!=null && data.getCustomerSpecialRate().length()>0) {
                brokerRate.setText(data.getCustomerSpecialRate());
                brokerTV.setText(R.string.customer_rate);
            }else{
                brokerRate.setText(data.getPreSpecialRate());
                brokerTV.setText(R.string.broker_rate);
            }
        }
        // Clears the flag set by the setText calls above, so opening the panel and pressing Done
        // sends nothing.
        isEditNotesChange = false;
    }

    /**
     * Returns true when it closed an open edit panel, so the caller knows the back press was used.
     * Otherwise it returns false.
     */
    public boolean handleBackPress() {
        if (editLayout.getVisibility() == View.VISIBLE) {
            editLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Returns the master list itself, so changes made by the caller show up in this fragment.
     */
    public List<AssignsJob> getAllData() {
        return allTripsMain;
    }

    /**
     * Adapter position whose ETA request is pending, or -1 when none. etaListener writes the
     * duration into that row.
     */
    public int progressIndex = -1;

    /**
     * Records the row and redraws before emitting. Both failure paths reset the index to -1 and
     * redraw again.
     */
    public void emitTripETA(String id, int position) {
        progressIndex = position;
        adapter.notifyDataSetChanged();
        try {
            JSONObject obj = new JSONObject();
            obj.put("assignId", id);
            obj.put("isDriveTime", true);
            if (!WebIO.getInstance().emit("assignTripEta", obj)) {
                progressIndex = -1;
                Utils.showError(getView(), getString(R.string.error_occured));
                adapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            progressIndex = -1;
            Utils.showError(getView(), getString(R.string.error_occured));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the returned duration as the drive time of the row at progressIndex. The index is
     * reset and the list redrawn even when parsing fails.
     */
    private FixBugListener etaListener = new FixBugListener() {
        @Override
        public void call(String json) {
            Utils.print("assignTripEta: " + json);
            mHandler.post(() -> {
                try {
                    CommonResponse jsonResponse = new Gson().fromJson(json, CommonResponse.class);
                    adapter.getItem(progressIndex).setDriveTime(jsonResponse.getDuration());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                progressIndex = -1;
                adapter.notifyDataSetChanged();
            });
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // ETA replies are applied only while the fragment is resumed, because the listener is
        // removed again in onPause.
        WebIO.getInstance().addEvent("assignTripEta", etaListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        WebIO.getInstance().remove("assignTripEta", etaListener);
    }

    /**
     * Farmout Trip Cancel
     */

    public void cancelFarmoutTrip(AssignsJob model, boolean inProgressCancel) {
        // Asks for confirmation in a dialog that only its buttons can close. OK passes the trip
        // and flag on to callCancelFarmoutTripAPI.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        View mView = getActivity().getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        mBuilder.setView(mView);
        TextView message = mView.findViewById(R.id.message);
        TextView title = mView.findViewById(R.id.title);
        title.setText(getString(R.string.confirmation_required));
        message.setText(getString(R.string.are_you_sure_you_want_to_cancel_this_trip));
        Button btnOk = mView.findViewById(R.id.ok_btn);
        Button btnCancel = mView.findViewById(R.id.cancel_btn);
        AlertDialog dialog = mBuilder.create();

        dialog.setCancelable(false);
        btnCancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        btnOk.setOnClickListener(view -> {
            dialog.dismiss();
            callCancelFarmoutTripAPI(model, inProgressCancel);
        });

        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
    }

    public void callCancelFarmoutTripAPI(AssignsJob model, boolean inProgressCancel) {
        // Stored in the field because the response callback looks up the local trip by this id.
        assignId = model.getId();
        mProgress.show();
        // Farmout cancels use the application's second Retrofit instance, not the one used by the
        // other REST calls.
        Retrofit retrofit = MyApplication.getApplication().getUberRetrofit();

        JSONObject params = new JSONObject();
        try {
            me = UserData.getProfileInfo(requireContext());
            // The company id is added only when the profile has a driver company with an id.
            // Otherwise the body is an empty JSON object.
            if (me != null && me.getDriverCompany() != null && me.getDriverCompany().getId() != null) {
                params.put("company", me.getDriverCompany().getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String hmacSecret = Application_Constants.APPLICATION_SECRET;
            String httpMethod = "POST";
            String url = APIUtils.UBER_SERVER_IP + "/api/v1/trips/cancel/" + model.getFarmoutObject().getRequestId();
            String requestBody = params.toString();
            // The signature covers the full URL, method and body, so params must not change after
            // this point. It is sent as "HMAC " plus the result, and the request id goes in both
            // the path and the signed URL.
            String result = Utils.generateHmac(url, httpMethod, requestBody, hmacSecret);
            retrofit.create(RequestAPIs.class)
                    .cancelFarmoutTrip("HMAC " + result, model.getFarmoutObject().getRequestId(), params.toString())
                    .enqueue(new Callback<FarmoutTripDetails>() {
                        @Override
                        public void onResponse(@NonNull Call<FarmoutTripDetails> call, @NonNull Response<FarmoutTripDetails> response) {
                            if (!isAdded()) return;
                            if (response.isSuccessful()) {
                                showAlert(getString(R.string.suc_updt));
                                if (allTripsMain != null && allTripsMain.size() > 0) {
                                    for (int i = 0; i < allTripsMain.size(); i++) {
                                        // No body is read on success. The local trip is marked
                                        // cancelled in both status fields, and the selected tab is
                                        // redrawn to move it.
                                        if (assignId.equals(allTripsMain.get(i).getId())) {
                                            allTripsMain.get(i).setStatus("cancelled");
                                            allTripsMain.get(i).setJobStatus("cancelled");
                                            break;
                                        }
                                    }

                                    if (finished.isSelected()) {
                                        setData(true, false, false);
                                    } else if (assigned.isSelected()) {
                                        setData(false, true, false);
                                    } else if (cancelled.isSelected()) {
                                        setData(false, false, true);
                                    } else {
                                        setData(false, false, false);
                                    }
                                } else {
                                    getALLTripsList(driverId, 0);
                                }
                            } else {
                                try {
                                    JSONObject jObjError = new JSONObject(response.errorBody().string());
                                    showAlert(jObjError.getString("message"));
                                } catch (Exception e) {
                                    showAlert(e.getMessage());
                                }
                            }
                            if (mProgress != null) {
                                mProgress.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<FarmoutTripDetails> call, @NonNull Throwable t) {
                            t.printStackTrace();
                            Utils.showNotifier(getActivity(), t.getMessage(), "ERROR");
                            if (mProgress != null) {
                                mProgress.dismiss();
                            }
                        }
                    });
        } catch (Exception e) {
            // A failure while signing or building the call is only printed, and the progress
            // dialog shown above stays up.
            e.printStackTrace();
        }
    }
}
