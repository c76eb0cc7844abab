/*
 * Shows a dispatcher's or superdriver's trips inside AllTripsActivity in four tabs: remaining,
 * assigned, finished and cancelled. From the list the user can edit, confirm, cancel, complete,
 * forward and re-time trips. Trips arrive over the WebIO socket as paged getDispatchAllTrips
 * replies. tripsAllListener appends each page to allTripsMain and sorts it by schedule time, then
 * setData filters the selected tab into tripsInProgressList, the list the adapter draws. Changes
 * go out as socket emits answered through the FixBugListener fields, or as Retrofit calls whose
 * callbacks patch the matching trip in allTripsMain and redraw.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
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
import driver.cab.com.DispatcherModule.adapters.AllTripsListAdapterNew;
import driver.cab.com.DispatcherModule.ui.activities.AllTripsActivity;
import driver.cab.com.MapClasses.MapActivity;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.adapter.stick_header_item_decoration.StickHeaderItemDecoration;
import driver.cab.com.communication.models.TargetLocation;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.AllDispatchTripsResponse;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.communication.response.CoPayDetailResponse;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.event.DialogAlertEvent;
import driver.cab.com.event.RefreshAssignList;
import driver.cab.com.event.RefreshDispatcherLists;
import driver.cab.com.farmout.model.FarmoutTripDetails;
import driver.cab.com.models.AssignModelSmall;
import driver.cab.com.models.RouteResponse;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Acts as the cancel-reason dialog's click callback and as the adapter's swipe and button
 * callback. Socket listeners are added and removed in mirrored lifecycle pairs:
 * onCreate/onDestroy, onStart/onStop and onResume/onPause. Every path that changes a trip ends by
 * re-running setData on the tab that is currently selected, so the tab counts and the visible rows
 * stay in step with allTripsMain.
 */
public class TodayTripsFragment extends Fragment implements CancelResionDialog.CancelResionDialogClickListener, AllTripsListAdapterNew.OnAssignJobClickListener {
    public static final String TAG = TodayTripsFragment.class.getName();
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.bottomButtonsLayout)
    LinearLayout bottomButtonsLayout;
    @BindView(R.id.futureTripsBtn)
    Button futureTripsBtn;
    @BindView(R.id.pastTripsBtn)
    Button pastTripsBtn;

    @BindView(R.id.pending)
    TextView pending;
    @BindView(R.id.assigned)
    TextView assigned;
    @BindView(R.id.finished)
    TextView finished;
    @BindView(R.id.cancelled)
    TextView cancelled;
    @BindView(R.id.empty_view)
    LinearLayout empty;
    @BindView(R.id.progress_view)
    RelativeLayout progressView;
    @BindView(R.id.main)
    RelativeLayout main;
    private AllTripsListAdapterNew adapter;
    /**
     * Owned by this fragment and handed to the adapter once. setData and searchQuery clear it and
     * refill it in place instead of replacing it, so the adapter always holds the same instance.
     */
    private List<AssignListItems.AssignsJob> tripsInProgressList;
    @BindView(R.id.edit_layout)
    RelativeLayout editLayout;
    @BindView(R.id.notes)
    EditText editNotes;
    @BindView(R.id.done)
    FontButton done;
    /**
     * Stays null until onCreateOptionsMenu runs. setData checks it for null before re-applying a
     * live search query.
     */
    SearchView searchViewAndroidActionBar;
    MenuItem searchViewItem;

    @BindView(R.id.date_edit)
    TextView dateEditTV;
    @BindView(R.id.date_edit_5)
    TextView aptDateEditTV;
    @BindView(R.id.pick_from_edit)
    TextView pickFromEditTV;
    @BindView(R.id.drop_to_edit)
    TextView dropEditTV;
    @BindView(R.id.ph_layout_edit)
    LinearLayout ph_layout_edit;
    @BindView(R.id.time_card)
    RelativeLayout timeCard;
    @BindView(R.id.card5)
    CardView apptCard;
    @BindView(R.id.card2)
    CardView puAddCard;
    @BindView(R.id.address_des_card)
    CardView doAddCard;
    @BindView(R.id.contact_number_et)
    TextView contactNoEditTV;
    @BindView(R.id.driver_rate)
    FontEditText driverRate;
    @BindView(R.id.broker_rate)
    FontEditText brokerRate;
    @BindView(R.id.broker_tv)
    FontTextView brokerTV;
    @BindView(R.id.driver_rate_txtt)
    FontTextView driver_rate_txtt;
    @BindView(R.id.empty_text)
    FontTextView empty_text;
    @BindView(R.id.notes_lable)
    TextView notes_lable;
    /**
     * Separate from mProgress. Only dissmis dismisses this one, while every network action in this
     * class shows and dismisses mProgress.
     */
    Progress progress;
    @BindView(R.id.contact_nu)
    FontTextView contact_nu;
    private User u;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment, normally
     * the main thread. Socket callbacks post onto it so views are only touched there.
     */
    private Handler handler = new Handler();
    /**
     * Set true before a time or will-call emit and false before an address emit.
     * updateTimeListener reads it to decide whether to play the tone and rewrite the time labels.
     */
    private boolean isTimeChange = false;
    /**
     * Read from the fragment arguments in onCreate and sent as isLegB in getDispatchAllTrips
     * requests. The toolbar title reads the same key from the activity intent instead, so the two
     * sources can differ.
     */
    private boolean isLegB = false;
    /**
     * String form of the appointment time that is sent as appointmentTime. The pickers and
     * setViewDataForWillCallActivate fill it before any emit reads it.
     */
    private String aptUpdatedDateTime = "";
    private Date selectedDateTime = null;
    /**
     * Set by emitUpdateAssignTime(true) and cleared by updateTimeListener. While it is set, only
     * the appointment label is rewritten when the reply arrives.
     */
    private boolean aptTimeChange;
    /**
     * Gates the pickup, drop-off and time cards in onViewClicked, so those taps do nothing unless
     * a trip has been opened for editing.
     */
    private boolean isEditMode = false;
    /**
     * Marks the edit panel as opened by activateWillCall. It changes the time picker's start date,
     * how listener derives the appointment, and which Done handler runs.
     */
    private boolean isWillCallActivate = false;
    private TargetLocation source, destination;
    /**
     * Master list of every loaded trip across all pages and dates, sorted by schedule time. Every
     * tab filter, count and search is computed from it, and getALLTripsList(0) clears it.
     */
    private List<AssignListItems.AssignsJob> allTripsMain = new ArrayList<>();
    private User me;
    /**
     * Trip that the cancel dialog or the farm-out cancel acts on. It is stored before the dialog
     * opens because onButtonClick receives only the reason text.
     */
    private String assignId = "";
    private Handler mHandler = new Handler();
    private Progress mProgress;
    private String searchText = "";
    @BindView(R.id.topView)
    LinearLayout topView;
    @BindView(R.id.topfields)
    LinearLayout topfields;
    /**
     * Recomputed from allTripsMain on every setData call. getCountText and ifHasLessThan25Miles
     * read these lists, so their values are only as fresh as the last setData.
     */
    List<AssignListItems.AssignsJob> remainingList = new ArrayList<>();
    List<AssignListItems.AssignsJob> assignedList = new ArrayList<>();
    List<AssignListItems.AssignsJob> finishedList = new ArrayList<>();
    List<AssignListItems.AssignsJob> cancelledList = new ArrayList<>();
    private String updatedDateTime = "";
    /**
     * Set by any text change in the notes, driver rate or broker rate fields. disableEditMode
     * sends updateAssignEditNotes only when it is true.
     */
    boolean isEditNotesChange = false;
    /**
     * Trip currently shown in the edit panel. changeTime or activateWillCall set it, and the
     * pickers, the map results and the update emits read its id and fields.
     */
    AssignListItems.AssignsJob data;
    @BindView(R.id.multi_fwd)
    FontButton multiFwdBtn;
    /**
     * While true, the next setData chooses the first non-empty tab by itself. Tab clicks clear it
     * so the user's choice is kept.
     */
    boolean isCreate = true;

    /**
     * Handles replies to updateAssignedJob for the whole life of the fragment. updateListListener
     * also listens on that event while the fragment is started, so both run for the same reply. On
     * success this listener closes the edit panel that disableEditMode left open while the notes
     * update was in flight, and restores the toolbar title.
     */
    private FixBugListener editNotesListener = new FixBugListener() {
        @Override
        public void call(String data) {
            Utils.print("updateAssignedJob: " + data);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Malformed JSON or a missing field throws here, and the catch below
                        // swallows it, so the panel simply stays open.
                        CommonResponse response = new Gson().fromJson(data, CommonResponse.class);
                        if (response.isSuccess()) {
                            isEditNotesChange = false;
                            isEditMode = false;
                            editNotes.setText("");
                            editLayout.setVisibility(View.GONE);
                            // Leg-B mode shows a fixed title. Otherwise the title is the first
                            // trip's local date plus getCountText, for example that date followed
                            // by "(3/10)". With nothing loaded, a generic status title is shown.
                            if (requireActivity().getIntent().getBooleanExtra(AllTripsActivity.KEY_DATA, false)) {
                                ((AllTripsActivity) requireActivity()).setToolbarTitle(getString(R.string.b_legss));
                            } else {
                                if (allTripsMain != null && allTripsMain.size() > 0) {
                                    String titleDate = allTripsMain.get(0).getStringDateLocal();
                                    String data = getCountText(allTripsMain.get(0).getStringDateLocal());
                                    ((AllTripsActivity) requireActivity()).setToolbarTitle(titleDate + " " + data);
                                } else {
                                    ((AllTripsActivity) requireActivity()).setToolbarTitle(getString(R.string.trips_status));
                                }
                            }
                        } else {
                            Utils.showError(getView(), response.getMessage());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Creates the fragment without arguments, so onCreate leaves isLegB false.
     */
    public static TodayTripsFragment newInstance() {
        return new TodayTripsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so RefreshDispatcherLists and
        // DialogAlertEvent reach the fragment even while it is stopped.
        EventBus.getDefault().register(this);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            isLegB = getArguments().getBoolean(AllTripsActivity.KEY_DATA, false);
        }
        mProgress = new Progress();
        mProgress.make(getContext());
        // The profile role decides when the trip-list listener is attached. Dispatchers keep it
        // from onCreate to onDestroy; superdrivers attach it only between onResume and onPause.
        // Any other role never attaches it here.
        u = UserData.getProfileInfo(requireContext());
        if (u != null && u.getProfileRole() != null && u.getProfileRole().equals("dispatcher")) {
            WebIO.getInstance().addEvent("getDispatchAllTrips", tripsAllListener);
        }

        // Added in onCreate so replies to edits are still handled when a reply lands while another
        // screen covers this one.
        WebIO.getInstance().addEvent("updateAssignedJob", editNotesListener);
        WebIO.getInstance().addEvent("updateAssignedTrip", updateTimeListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // ETA replies are only wanted while visible, because etaListener writes into the adapter
        // row marked by progressIndex.
        WebIO.getInstance().addEvent("assignTripEta", etaListener);
        if (u != null && u.getProfileRole() != null && u.getProfileRole().equals("superdriver")) {
            WebIO.getInstance().addEvent("getDispatchAllTrips", tripsAllListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        WebIO.getInstance().remove("assignTripEta", etaListener);
        if (u != null && u.getProfileRole() != null && u.getProfileRole().equals("superdriver")) {
            WebIO.getInstance().remove("getDispatchAllTrips", tripsAllListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (u != null && u.getProfileRole() != null && u.getProfileRole().equals("dispatcher")) {
            WebIO.getInstance().remove("getDispatchAllTrips", tripsAllListener);
        }
        WebIO.getInstance().remove("updateAssignedTrip", updateTimeListener);
        WebIO.getInstance().remove("updateAssignedJob", editNotesListener);
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_today_trips, container, false);
        // Must run before any @BindView field is used. Every view reference in this class depends
        // on this bind call.
        ButterKnife.bind(this, view);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the sizes from Utils scale with the user's font
        // setting.
        pending.setTextSize(2, Utils.getBodyFontSize());
        assigned.setTextSize(2, Utils.getBodyFontSize());
        finished.setTextSize(2, Utils.getBodyFontSize());
        cancelled.setTextSize(2, Utils.getBodyFontSize());
        multiFwdBtn.setTextSize(2, Utils.getBody2FontSize());
        brokerTV.setTextSize(2, Utils.getBodyFontSize());
        brokerRate.setTextSize(2, Utils.getBodyFontSize());
        driver_rate_txtt.setTextSize(2, Utils.getBodyFontSize());
        empty_text.setTextSize(2, Utils.getBodyFontSize());
        driverRate.setTextSize(2, Utils.getBodyFontSize());
        contact_nu.setTextSize(2, Utils.getBodyFontSize());
        contactNoEditTV.setTextSize(2, Utils.getBodyFontSize());
        dateEditTV.setTextSize(2, Utils.getBodyFontSize());
        aptDateEditTV.setTextSize(2, Utils.getBodyFontSize());
        pickFromEditTV.setTextSize(2, Utils.getBodyFontSize());
        dropEditTV.setTextSize(2, Utils.getBodyFontSize());
        notes_lable.setTextSize(2, Utils.getBodyFontSize());
        editNotes.setTextSize(2, Utils.getBodyFontSize());
        done.setTextSize(2, Utils.getBody2FontSize());

        return view;
    }

    /**
     * Visibility given to the multi-forward button on the remaining tab whenever a remaining trip
     * within 25 miles exists. Every other case hides the button.
     */
    int multiFwdVisibility = View.GONE;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        u = UserData.getProfileInfo(getContext());
        if (u.getEmail().equals("5ec4fbba792a002d68d3d251") &&
                u.getDisplayName().equals("Jordan Avery")) {
            multiFwdVisibility = View.GONE;
        } else {
            multiFwdVisibility = View.GONE;
        }
        // The past and future trip buttons are hidden first and shown again only for the
        // superdriver role.
        bottomButtonsLayout.setVisibility(View.GONE);

        if (u != null && u.getProfileRole() != null && u.getProfileRole().equals("superdriver")) {
            bottomButtonsLayout.setVisibility(View.VISIBLE);
        }
        pastTripsBtn.setOnClickListener(view1 -> {
            ActivityUtils.startPastTripsActivity(requireContext());
        });

        futureTripsBtn.setOnClickListener(view1 -> {
            ActivityUtils.startFutureTripsActivity(requireContext());
        });
        progress = new Progress();
        progress.make(getContext());
        pending.setSelected(false);
        multiFwdBtn.setVisibility(View.GONE);
        // Marks the assigned tab as the initial selection. The first setData still runs with
        // isCreate true and may move the selection to another tab.
        assigned.setSelected(true);
        finished.setSelected(false);
        cancelled.setSelected(false);
        editLayout.setVisibility(View.GONE);
        if (requireActivity().getIntent().getBooleanExtra(AllTripsActivity.KEY_DATA, false)) {
            ((AllTripsActivity) requireActivity()).setToolbarTitle(getString(R.string.b_legss));
        } else {
            if (allTripsMain != null && allTripsMain.size() > 0) {
                String titleDate = allTripsMain.get(0).getStringDateLocal();
                String data = getCountText(allTripsMain.get(0).getStringDateLocal());
                ((AllTripsActivity) requireActivity()).setToolbarTitle(titleDate + " " + data);
            } else {
                ((AllTripsActivity) requireActivity()).setToolbarTitle(getString(R.string.trips_status));
            }
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        tripsInProgressList = new ArrayList<>();
        // changeTime is the adapter's hook for editing a trip. It records the trip in data, opens
        // the edit panel and fills it through setViewData.
        adapter = new AllTripsListAdapterNew(requireActivity(), this, tripsInProgressList) {
            @Override
            public void changeTime(AssignListItems.AssignsJob data) {
                TodayTripsFragment.this.data = data;
                editLayout.setVisibility(View.VISIBLE);
                ((AllTripsActivity) requireActivity()).setToolbarTitle(getString(R.string.edit_details));
                isEditMode = true;
                setViewData();
            }

            @Override
            public void onClickListener(AssignListItems.AssignsJob item) {

            }
        };
        adapter.setListener(this);
        adapter.setEmpty(empty);
        recyclerView.setAdapter(adapter);
        // Sticky date headers are added only in leg-B mode, decided by the same intent flag that
        // picks the toolbar title.
        if (requireActivity().getIntent().getBooleanExtra(AllTripsActivity.KEY_DATA, false)) {
            recyclerView.addItemDecoration(new StickHeaderItemDecoration(adapter));
        }
        // These three watchers only raise isEditNotesChange. setViewData lowers it again after
        // filling the fields, because its own setText calls also fire the watchers.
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
        // Starts paging from zero. isCreate is still true here, so the first page's setData
        // selects the first non-empty tab.
        getALLTripsList(0);
    }

    /**
     * EventBus hook for RefreshDispatcherLists: clears allTripsMain and reloads every page from
     * the start.
     */
    @org.greenrobot.eventbus.Subscribe
    public void refreshList(RefreshDispatcherLists lists) {
        getALLTripsList(0);
    }

    /**
     * Forwards every remaining trip within 25 miles in one REST call. tripNumbers exists only to
     * test whether anything was selected, while selectedTrips carries the ids that are actually
     * sent.
     */
    public void multiForwardTrips() {
        StringBuilder tripNumbers = new StringBuilder();
        List<AssignListItems.AssignsJob> remainingListLessThan25MinRange = filterForPendingLessThan25Miles(allTripsMain);
        JSONArray selectedTrips = new JSONArray();
        for (int i = 0; i < remainingListLessThan25MinRange.size(); i++) {
            tripNumbers.append(remainingListLessThan25MinRange.get(i).getId()).append(",");
            selectedTrips.put(remainingListLessThan25MinRange.get(i).getId());
        }
        // Strips the trailing comma, so ids a and b give "a,b" rather than "a,b,". An empty
        // builder is left untouched.
        if (tripNumbers.length() > 0 && tripNumbers.charAt(tripNumbers.length() - 1) == ',') {
            tripNumbers.deleteCharAt(tripNumbers.length() - 1);
        }
        if (tripNumbers.length() > 0) {
            mProgress.setMessage("Forwarding trips...");
            mProgress.show();
            JSONObject params = new JSONObject();
            JSONArray drivers = new JSONArray();
            JSONObject driver = new JSONObject();
            try {
                // The target driver is a fixed object. The body carries the selected ids, that
                // driver, status offered and a placeholder note.
                driver.put("_id", "5ec5a6e3792a002d68d407a7");
                driver.put("displayName", "NEMT Dispatch");
                drivers.put(driver);

                params.put("selectedTrips", selectedTrips);
                params.put("driver", driver);
                params.put("status", "offered");
                params.put("note", "N/A");

                // The token is sent with a "JWT " prefix. Whatever the outcome, a reply reloads
                // the list from page zero and shows an alert.
                MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).forwardMultiTripsAPI("JWT " + UserData.getToken(getContext()), params.toString()).enqueue(new Callback<CommonResponse>() {
                    @Override
                    public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                        // body() is null for non-2xx replies, so the HTTP status message is shown
                        // instead.
                        CommonResponse commonResponse = response.body();
                        getALLTripsList(0);
                        showAlert(commonResponse != null ? commonResponse.getMessage() : response.message());
                        if (mProgress != null) {
                            mProgress.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResponse> call, Throwable t) {
                        t.printStackTrace();
                        showAlert(t.getMessage());
                        if (mProgress != null) {
                            mProgress.dismiss();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                showAlert(e.getMessage());
                if (mProgress != null) {
                    mProgress.dismiss();
                }
            }
        }
    }

    @OnClick({R.id.pending, R.id.assigned, R.id.finished, R.id.cancelled, R.id.multi_fwd, R.id.pickup_card, R.id.time_card, R.id.drop_edit_card, R.id.done, R.id.time_card_5})
    public void onViewClicked(View view) {
        // Runs for every bound click, including the edit-panel cards and Done, so an open search
        // is collapsed first. searchViewItem is only assigned in onCreateOptionsMenu.
        searchViewItem.collapseActionView();
        switch (view.getId()) {
            case R.id.pending:
                pending.setSelected(true);
                // The multi-forward button appears only on this tab, and only when
                // ifHasLessThan25Miles finds a remaining trip of 25 miles or less.
                if (ifHasLessThan25Miles()) {
                    multiFwdBtn.setVisibility(multiFwdVisibility);
                } else {
                    multiFwdBtn.setVisibility(View.GONE);
                }
                assigned.setSelected(false);
                finished.setSelected(false);
                cancelled.setSelected(false);
                // Clearing isCreate stops setData from overriding the tab the user just picked.
                isCreate = false;
                setData(false, false, false);
                break;
            case R.id.assigned:
                pending.setSelected(false);
                multiFwdBtn.setVisibility(View.GONE);
                assigned.setSelected(true);
                finished.setSelected(false);
                cancelled.setSelected(false);
                isCreate = false;
                setData(false, true, false);
                break;
            case R.id.finished:
                pending.setSelected(false);
                multiFwdBtn.setVisibility(View.GONE);
                assigned.setSelected(false);
                finished.setSelected(true);
                cancelled.setSelected(false);
                isCreate = false;
                setData(true, false, false);
                break;
            case R.id.cancelled:
                pending.setSelected(false);
                multiFwdBtn.setVisibility(View.GONE);
                assigned.setSelected(false);
                finished.setSelected(false);
                cancelled.setSelected(true);
                isCreate = false;
                setData(false, false, true);
                break;
            case R.id.multi_fwd:
                multiForwardTrips();
                break;
            case R.id.pickup_card:
                if (isEditMode) {
                    // Opens the location picker seeded with the trip's current origin. The chosen
                    // place returns through onActivityResult, which tells pickup from drop-off by
                    // KEY_HAS_DESTINATION.
                    ActivityUtils.startPickLocation(this, getString(R.string.set_pickup_loaction), LocationUtils.getTargetLocation(data.getJobOriginLatitude(), data.getJobOriginLongitude(), data.getJobOriginAddress()), false);
                }
                break;
            case R.id.time_card:
                if (isEditMode) {
                    // Chooses the picker's starting time. In will-call mode it is now plus
                    // willCallActivationMis minutes; otherwise it is the trip's schedule time when
                    // present, else now. With a value of 30, a 10:00 tap starts at 10:30.
                    Date currentDate = new Date();
                    if (isWillCallActivate) {
                        Calendar cal = Calendar.getInstance();
                        cal.add(Calendar.MINUTE, Application_Constants.willCallActivationMis);
                        currentDate = cal.getTime();
                    } else if (!TextUtils.isEmpty(data.getScheduleTime())) {
                        currentDate = DateUtils.convertStringDateTimeToDateTime(data.getScheduleTime()).toDate();
                    }
                    if (TextUtils.isEmpty(data.getScheduleTime())) {
                        new SlideDateTimePicker.Builder(getChildFragmentManager())
                                .setListener(listener)
                                .setInitialDate(currentDate)
                                .setIs24HourTime(true)
                                .setIsShowTimePicker(true)
                                .setTheme(2)
                                .build()
                                .show();
                        return;
                    }
                    new SlideDateTimePicker.Builder(getChildFragmentManager())
                            .setListener(listener)
                            .setInitialDate(currentDate)
                            .setIs24HourTime(true)
                            .setIsShowTimePicker(true)
                            .setTheme(2)
                            .build()
                            .show();
                }
                break;
            case R.id.time_card_5:
                if (isEditMode) {
                    // With no appointment yet the picker starts at now; otherwise it starts at the
                    // stored appointment, parsed by DateUtils.
                    if (TextUtils.isEmpty(data.getAppointmentTime())) {
                        new SlideDateTimePicker.Builder(getChildFragmentManager())
                                .setListener(aptListener)
                                .setInitialDate(new Date())
                                .setIs24HourTime(true)
                                .setIsShowTimePicker(true)
                                .setTheme(2)
                                .build()
                                .show();
                        return;
                    }
                    DateTime dateTime = DateUtils.convertStringDateTimeToDateTime(data.getAppointmentTime());
                    new SlideDateTimePicker.Builder(getChildFragmentManager())
                            .setListener(aptListener)
                            .setInitialDate(dateTime.toDate())
                            .setIs24HourTime(true)
                            .setIsShowTimePicker(true)
                            .setTheme(2)
                            .build()
                            .show();
                }
                break;
            case R.id.drop_edit_card:
                if (isEditMode) {
                    ActivityUtils.startPickLocation(this, getString(R.string.set_drop_off_location), LocationUtils.getTargetLocation(data.getJobDestinationLatitude(), data.getJobDestinationLongitude(), data.getJobDestinationAddress()), true);
                }
                break;
            // Done sends will-call activation when the panel was opened by activateWillCall.
            // Otherwise it sends the notes and rates edit.
            case R.id.done:
                if (isWillCallActivate) {
                    disableEditModeForWillCallActivate();
                } else {
                    disableEditMode();
                }
                break;
        }
    }


    /**
     * Sends will-call activation with the pickup and appointment times prepared by
     * setViewDataForWillCallActivate or listener. Unlike disableEditMode, it closes the panel and
     * resets the flags right away, without waiting for the reply.
     */
    private void disableEditModeForWillCallActivate() {
        if (Utils.isInternetAvailable(getContext())) {
            isTimeChange = true;
            mProgress.show();
            try {
                JSONObject params = new JSONObject();
                params.put("assignId", data.getId());
                params.put("isWillCallActivated", true);
                params.put("scheduleTime", updatedDateTime);
                params.put("appointmentTime", aptUpdatedDateTime);
                if (!editNotes.getText().toString().isEmpty()) {
                    // An optional note is sent as companyNote: the "Will Call Notes:" header, the
                    // typed text, then the current user's display name and the current DateTime.
                    params.put("companyNote", "Will Call Notes:\n" + editNotes.getText().toString() + "\n\nAdded By: " + UserData.getUser(getContext()).getDisplayName() + " - " + DateTime.now());
                }
                // emit returning false means nothing was sent, so no reply will dismiss the
                // progress dialog; it is dismissed here instead.
                if (!WebIO.getInstance().emit("updateAssignedTrip", params)) {
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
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
        isEditMode = false;
        isWillCallActivate = false;
        editNotes.setText("");
        editLayout.setVisibility(View.GONE);
        if (requireActivity().getIntent().getBooleanExtra(AllTripsActivity.KEY_DATA, false)) {
            ((AllTripsActivity) requireActivity()).setToolbarTitle(getString(R.string.b_legss));
        } else {
            if (allTripsMain != null && allTripsMain.size() > 0) {
                String titleDate = allTripsMain.get(0).getStringDateLocal();
                String data = getCountText(allTripsMain.get(0).getStringDateLocal());
                ((AllTripsActivity) requireActivity()).setToolbarTitle(titleDate + " " + data);
            } else {
                ((AllTripsActivity) requireActivity()).setToolbarTitle(getString(R.string.trips_status));
            }
        }
    }

    /**
     * When any field changed, the panel stays open until editNotesListener sees a successful
     * reply; otherwise it is closed at once and the title is restored.
     */
    private void disableEditMode() {
        if (isEditNotesChange) {
            updateAssignEditNotes();
        } else {
            isEditMode = false;
            editNotes.setText("");
            editLayout.setVisibility(View.GONE);
            if (requireActivity().getIntent().getBooleanExtra(AllTripsActivity.KEY_DATA, false)) {
                ((AllTripsActivity) requireActivity()).setToolbarTitle(getString(R.string.b_legss));
            } else {
                if (allTripsMain != null && allTripsMain.size() > 0) {
                    String titleDate = allTripsMain.get(0).getStringDateLocal();
                    String data = getCountText(allTripsMain.get(0).getStringDateLocal());
                    ((AllTripsActivity) requireActivity()).setToolbarTitle(titleDate + " " + data);
                } else {
                    ((AllTripsActivity) requireActivity()).setToolbarTitle(getString(R.string.trips_status));
                }
            }
        }
    }

    /**
     * Exactly one true flag picks finished, assigned or cancelled. All false, or any other mix,
     * shows remaining. After filling the adapter it refreshes the tab counts, the multi-forward
     * button, any active search and the toolbar title.
     */
    private void setData(boolean isFinished, boolean isInProgress, boolean isCancelled) {
        // Socket and Retrofit callbacks can arrive after the fragment is detached. Returning here
        // keeps getString and requireActivity from being called without a host.
        if (getContext() == null) {
            return;
        }
        List<AssignListItems.AssignsJob> filterList = new ArrayList<>();
        if (isFinished && !isInProgress && !isCancelled) {
            filterList = filterForFinished(allTripsMain);
        } else if (!isFinished && isInProgress && !isCancelled) {
            filterList = filterForAssigned(allTripsMain);
        } else if (!isFinished && !isInProgress && isCancelled) {
            filterList = filterForCancelled(allTripsMain);
        } else {
            filterList = filterForPending(allTripsMain);
        }
        // Refilling the shared list in place keeps the adapter's reference valid. setAllTripsMain
        // and notifyDataSetChanged then redraw it.
        tripsInProgressList.clear();
        tripsInProgressList.addAll(filterList);
        adapter.setAllTripsMain(tripsInProgressList);
        adapter.notifyDataSetChanged();


        // All four lists are rebuilt from allTripsMain on every call, so the counts never depend
        // on which tab is showing.
        remainingList = filterForPending(allTripsMain);
        assignedList = filterForAssigned(allTripsMain);
        finishedList = filterForFinished(allTripsMain);
        cancelledList = filterForCancelled(allTripsMain);
        if (remainingList.size() > 0) {
            // The label has the tab name, a newline and the count, for example "Remaining" then
            // "(3)". Both branches produce the same shape.
            pending.setText(getString(R.string.remaining) + "\n" + "(" + remainingList.size() + ")");
        } else {
            pending.setText(getString(R.string.remaining) + "\n" + "(" + 0 + ")");
        }
        if (assignedList.size() > 0) {
            assigned.setText(getString(R.string.assigned) + "\n" + "(" + assignedList.size() + ")");
        } else {
            assigned.setText(getString(R.string.assigned) + "\n" + "(" + 0 + ")");
        }

        if (finishedList.size() > 0) {
            finished.setText(getString(R.string.finished) + "\n" + "(" + finishedList.size() + ")");
        } else {
            finished.setText(getString(R.string.finished) + "\n" + "(" + 0 + ")");
        }

        if (cancelledList.size() > 0) {
            cancelled.setText(getString(R.string.cancelled_new) + "\n" + "(" + cancelledList.size() + ")");
        } else {

            cancelled.setText(getString(R.string.cancelled_new) + "\n" + "(" + 0 + ")");

        }

        // Auto-selection on first load. isCreate is cleared before the recursive setData, so the
        // recursion goes one level deep. For example, with 0 remaining and 4 assigned trips, the
        // assigned tab is selected and redrawn. When all four lists are empty, nothing is
        // selected.
        if (isCreate) {
            isCreate = false;
            if (remainingList != null && remainingList.size() > 0) {
                pending.setSelected(true);
                if (ifHasLessThan25Miles()) {
                    multiFwdBtn.setVisibility(multiFwdVisibility);
                } else {
                    multiFwdBtn.setVisibility(View.GONE);
                }
                assigned.setSelected(false);
                finished.setSelected(false);
                cancelled.setSelected(false);
                setData(false, false, false);
            } else {
                if (assignedList != null && assignedList.size() > 0) {
                    pending.setSelected(false);
                    multiFwdBtn.setVisibility(View.GONE);
                    assigned.setSelected(true);
                    finished.setSelected(false);
                    cancelled.setSelected(false);
                    setData(false, true, false);
                } else {
                    if (finishedList != null && finishedList.size() > 0) {
                        pending.setSelected(false);
                        multiFwdBtn.setVisibility(View.GONE);
                        assigned.setSelected(false);
                        finished.setSelected(true);
                        cancelled.setSelected(false);
                        setData(true, false, false);
                    } else {
                        if (cancelledList != null && cancelledList.size() > 0) {
                            pending.setSelected(false);
                            multiFwdBtn.setVisibility(View.GONE);
                            assigned.setSelected(false);
                            finished.setSelected(false);
                            cancelled.setSelected(true);
                            setData(false, false, true);
                        }
                    }
                }
            }
        }


        // Recomputed after the auto-selection above, so the button follows whatever tab ended up
        // selected.
        if (remainingList != null && remainingList.size() > 0) {
            if (ifHasLessThan25Miles() && pending.isSelected()) {
                multiFwdBtn.setVisibility(multiFwdVisibility);
            } else {
                multiFwdBtn.setVisibility(View.GONE);
            }
        } else {
            multiFwdBtn.setVisibility(View.GONE);
        }

        // A refresh that arrives while a query is typed re-runs the search, so the list stays
        // filtered instead of showing the tab.
        if (searchViewAndroidActionBar != null && searchViewAndroidActionBar.getQuery() != null && !searchViewAndroidActionBar.getQuery().toString().isEmpty()) {
            topView.setVisibility(View.GONE);
            searchQuery(searchViewAndroidActionBar.getQuery().toString());
        }
        if (requireActivity().getIntent().getBooleanExtra(AllTripsActivity.KEY_DATA, false)) {
            ((AllTripsActivity) requireActivity()).setToolbarTitle(getString(R.string.b_legss));
        } else {
            if (allTripsMain != null && allTripsMain.size() > 0) {
                String titleDate = allTripsMain.get(0).getStringDateLocal();
                String data = getCountText(allTripsMain.get(0).getStringDateLocal());
                ((AllTripsActivity) requireActivity()).setToolbarTitle(titleDate + " " + data);
            } else {
                ((AllTripsActivity) requireActivity()).setToolbarTitle(getString(R.string.trips_status));
            }
        }
    }

    /**
     * total counts every loaded trip whose local date string equals the given date, ignoring case.
     * selected is the size of the selected tab's list over all dates. With 10 trips on that date
     * and 3 assigned, while assigned is selected, it returns "(3/10)". With no tab selected,
     * selected stays 0.
     */
    private String getCountText(String date) {
        int total = 0;
        for (int i = 0; i < getAllData().size(); i++) {
            if (date.equalsIgnoreCase(getAllData().get(i).getStringDateLocal())) {
                total = total + 1;
            }
        }

        int selected = 0;
        if (pending.isSelected()) {
            selected = remainingList.size();
        } else if (assigned.isSelected()) {
            selected = assignedList.size();
        } else if (finished.isSelected()) {
            selected = finishedList.size();
        } else if (cancelled.isSelected()) {
            selected = cancelledList.size();
        }

        return "(" + selected + "/" + total + ")";
    }

    /**
     * True as soon as one remaining trip has getMilage() of 25 or less. False for an empty or null
     * list.
     */
    private boolean ifHasLessThan25Miles() {
        if (remainingList != null && remainingList.size() > 0) {
            for (int i = 0; i < remainingList.size(); i++) {
                if (remainingList.get(i).getMilage() <= 25) {
                    return true;
                }
            }
        }
        return false;
    }

    private List<AssignListItems.AssignsJob> filter(List<AssignListItems.AssignsJob> models, String query) {
        final String e = query.toLowerCase();
        List<AssignListItems.AssignsJob> filteredModelList = new ArrayList<>();
        for (AssignListItems.AssignsJob model : models) {
            if (model.getJobStatus() != null) {
                if (model.getJobStatus().toLowerCase().contains(e.toLowerCase())) {
                    filteredModelList.add(model);
                }
            }
        }
        return filteredModelList;
    }

    /**
     * Matches by substring, ignoring case, so any jobStatus containing "finished" counts. Trips
     * with a null jobStatus are skipped.
     */
    private List<AssignListItems.AssignsJob> filterForFinished(List<AssignListItems.AssignsJob> models) {
        final String completedText = "finished".toLowerCase();
        List<AssignListItems.AssignsJob> filteredModelList = new ArrayList<>();
        for (AssignListItems.AssignsJob model : models) {
            if (model.getJobStatus() != null) {
                if (model.getJobStatus().toLowerCase().contains(completedText.toLowerCase())) {
                    filteredModelList.add(model);
                }
            }
        }
        return filteredModelList;
    }

    /**
     * Both status fields must be non-null. A trip is included when either field contains
     * "cancelled".
     */
    private List<AssignListItems.AssignsJob> filterForCancelled(List<AssignListItems.AssignsJob> models) {
        final String cancelledText = "cancelled".toLowerCase();
        final String cancelled = "cancelled".toLowerCase();
        List<AssignListItems.AssignsJob> filteredModelList = new ArrayList<>();
        for (AssignListItems.AssignsJob model : models) {
            if (model.getJobStatus() != null && model.getStatus() != null) {
                if (model.getJobStatus().toLowerCase().contains(cancelledText.toLowerCase()) || model.getStatus().toLowerCase().contains(cancelled.toLowerCase())) {
                    filteredModelList.add(model);
                }
            }
        }
        return filteredModelList;
    }

    /**
     * Applies the same rules as filterForPending and adds getMilage() of 25 or less.
     * multiForwardTrips uses it to choose which trips to send.
     */
    private List<AssignListItems.AssignsJob> filterForPendingLessThan25Miles(List<AssignListItems.AssignsJob> models) {
        final String offeredText = "offered".toLowerCase();
        final String acceptedText = "accepted".toLowerCase();
        final String onWayText = "onway".toLowerCase();
        final String arrivedText = "arrived".toLowerCase();
        final String startedText = "started".toLowerCase();
        final String completedText = "completed".toLowerCase();
        final String chargedText = "charged".toLowerCase();
        final String inProgressText = "inprogress".toLowerCase();
        final String completed = "finished".toLowerCase();
        final String cancelledText = "cancelled".toLowerCase();
        List<AssignListItems.AssignsJob> filteredModelList = new ArrayList<>();
        for (AssignListItems.AssignsJob model : models) {
            if (model.getJobStatus() != null && model.getStatus() != null) {
                if (model.getJobStatus().toLowerCase().contains(completed.toLowerCase())) {
                } else if (model.getStatus().toLowerCase().contains(cancelledText.toLowerCase())) {
                } else if (!model.getJobStatus().toLowerCase().contains(offeredText.toLowerCase()) &&
                        !model.getJobStatus().toLowerCase().contains(acceptedText.toLowerCase()) &&
                        !model.getJobStatus().toLowerCase().contains(onWayText.toLowerCase()) &&
                        !model.getJobStatus().toLowerCase().contains(arrivedText.toLowerCase()) &&
                        !model.getJobStatus().toLowerCase().contains(startedText.toLowerCase()) &&
                        !model.getJobStatus().toLowerCase().contains(completedText.toLowerCase()) &&
                        !model.getJobStatus().toLowerCase().contains(chargedText.toLowerCase()) &&
                        !model.getStatus().toLowerCase().contains(inProgressText.toLowerCase()) && model.getMilage() <= 25) {
                    filteredModelList.add(model);
                }
            }
        }
        return filteredModelList;
    }

    /**
     * Skips trips with either status null, a jobStatus containing "finished", or a status
     * containing "cancelled". From what is left, it keeps trips whose jobStatus contains none of
     * the active words (offered through charged) and whose status does not contain "inprogress". A
     * jobStatus of "pending" with status "new" lands here; "accepted" does not.
     */
    private List<AssignListItems.AssignsJob> filterForPending(List<AssignListItems.AssignsJob> models) {
        final String offeredText = "offered".toLowerCase();
        final String acceptedText = "accepted".toLowerCase();
        final String onWayText = "onway".toLowerCase();
        final String arrivedText = "arrived".toLowerCase();
        final String startedText = "started".toLowerCase();
        final String completedText = "completed".toLowerCase();
        final String chargedText = "charged".toLowerCase();
        final String inProgressText = "inprogress".toLowerCase();
        final String completed = "finished".toLowerCase();
        final String cancelledText = "cancelled".toLowerCase();
        List<AssignListItems.AssignsJob> filteredModelList = new ArrayList<>();
        for (AssignListItems.AssignsJob model : models) {
            if (model.getJobStatus() != null && model.getStatus() != null) {
                if (model.getJobStatus().toLowerCase().contains(completed.toLowerCase())) {
                } else if (model.getStatus().toLowerCase().contains(cancelledText.toLowerCase())) {
                } else if (!model.getJobStatus().toLowerCase().contains(offeredText.toLowerCase()) &&
                        !model.getJobStatus().toLowerCase().contains(acceptedText.toLowerCase()) &&
                        !model.getJobStatus().toLowerCase().contains(onWayText.toLowerCase()) &&
                        !model.getJobStatus().toLowerCase().contains(arrivedText.toLowerCase()) &&
                        !model.getJobStatus().toLowerCase().contains(startedText.toLowerCase()) &&
                        !model.getJobStatus().toLowerCase().contains(completedText.toLowerCase()) &&
                        !model.getJobStatus().toLowerCase().contains(chargedText.toLowerCase()) &&
                        !model.getStatus().toLowerCase().contains(inProgressText.toLowerCase())) {
                    filteredModelList.add(model);
                }
            }
        }
        return filteredModelList;
    }

    /**
     * Uses the same exclusions as filterForPending, then keeps the complement: a status containing
     * "inprogress" or a jobStatus containing any active word. For example, jobStatus "onway" is
     * assigned.
     */
    private List<AssignListItems.AssignsJob> filterForAssigned(List<AssignListItems.AssignsJob> models) {
        final String offeredText = "offered".toLowerCase();
        final String acceptedText = "accepted".toLowerCase();
        final String onWayText = "onway".toLowerCase();
        final String arrivedText = "arrived".toLowerCase();
        final String startedText = "started".toLowerCase();
        final String completedText = "completed".toLowerCase();
        final String chargedText = "charged".toLowerCase();
        final String inProgressText = "inprogress".toLowerCase();
        final String completed = "finished".toLowerCase();
        final String cancelledText = "cancelled".toLowerCase();
        List<AssignListItems.AssignsJob> filteredModelList = new ArrayList<>();
        for (AssignListItems.AssignsJob model : models) {
            if (model.getJobStatus() != null && model.getStatus() != null) {
                if (model.getJobStatus().toLowerCase().contains(completed.toLowerCase())) {
                } else if (model.getStatus().toLowerCase().contains(cancelledText.toLowerCase())) {
                } else {
                    if (model.getStatus().toLowerCase().contains(inProgressText.toLowerCase()) || model.getJobStatus().toLowerCase().contains(offeredText.toLowerCase()) ||
                            model.getJobStatus().toLowerCase().contains(acceptedText.toLowerCase()) ||
                            model.getJobStatus().toLowerCase().contains(onWayText.toLowerCase()) ||
                            model.getJobStatus().toLowerCase().contains(arrivedText.toLowerCase()) ||
                            model.getJobStatus().toLowerCase().contains(startedText.toLowerCase()) ||
                            model.getJobStatus().toLowerCase().contains(completedText.toLowerCase()) ||
                            model.getJobStatus().toLowerCase().contains(chargedText.toLowerCase())) {
                        filteredModelList.add(model);
                    }
                }
            }
        }
        return filteredModelList;
    }

    /**
     * Requests one page starting at skip. The reply lands in tripsAllListener, which calls this
     * again with the new list size until an empty page arrives.
     */
    public void getALLTripsList(int skip) {
        progressView.setVisibility(View.VISIBLE);
        JSONObject params = new JSONObject();
        try {
            params.put("skip", skip);
            if (isLegB) {
                params.put("isLegB", isLegB);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A skip of zero starts a fresh load, so old trips are dropped. Later pages append to what
        // is already there.
        if (skip == 0) {
            allTripsMain.clear();
        }

        // A false emit means the request never left, so the spinner is hidden here; no reply will
        // do it.
        if (!WebIO.getInstance().emit("getDispatchAllTrips", params)) {
            progressView.setVisibility(View.INVISIBLE);
            Utils.showError(main, getString(R.string.error_occured));
        }
    }

    /**
     * Stores the id first because the dialog's callback, onButtonClick, receives only the chosen
     * text.
     */
    public void showTripDropFwdDialog(String assignId, boolean inProgressTrip) {
        this.assignId = assignId;
        CancelResionDialog cancelResionDialog = CancelResionDialog.newInstance(this, true);
        cancelResionDialog.inProgressCancel = inProgressTrip;
        cancelResionDialog.show(requireActivity().getSupportFragmentManager(), "cancel_Job_dialog");
    }

    /**
     * Chooses the action by the dialog's button text. "Don't cancel" clears assignId. isCancel
     * cancels through REST. The cad_with_pic text opens the image activity. Any other text is sent
     * as a socket update with status cancelled, using the text as the reason.
     */
    @Override
    public void onButtonClick(DialogFragment dialog, View view, String text, boolean isCancel) {
        if (text.equalsIgnoreCase(getString(R.string.don_t_cancel_job))) {
            dialog.dismiss();
            assignId = "";
        } else if (isCancel) {
            dialog.dismiss();
            markedJobAsCancelled(assignId, text);
        } else if (text.equalsIgnoreCase(getString(R.string.cad_with_pic))) {
            dialog.dismiss();
            // A running camera service is told to stop before the image activity opens. This
            // requires the overlay permission and the camera, audio and camera foreground-service
            // permissions.
            if (Settings.canDrawOverlays(requireContext()) &&
                    ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                MyApplication.getApplication().stopCamera = true;
                Intent intent1 = new Intent(requireContext(), CameraViewService.class);
                intent1.putExtra("surveillance_actions", 5432);
                requireActivity().startForegroundService(intent1);
            }
            ActivityUtils.startCompanyImageActivityForAssignCancel(requireContext(), this, assignId, text, true);
        } else {
            dialog.dismiss();
            updateAssignList(assignId, text, "cancelled");
        }
    }

    /**
     * Sends status and jobStatus together with an optional reason. The progress dialog is
     * dismissed right after the emit; the reply is handled by updateListListener.
     */
    private void updateAssignList(String assignId, String text, String status) {
        mProgress.show();
        try {
            JSONObject params = new JSONObject();
            params.put("jobStatus", status);
            params.put("status", status);
            params.put("assignId", assignId);
            // An empty reason is left out of the request rather than sent as an empty string.
            if (!text.equalsIgnoreCase(""))
                params.put("changeReason", text);
            if (!WebIO.getInstance().emit("updateAssignedJob", params)) {
                Utils.showError(getView(), getString(R.string.error_occured));
            }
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

    @Override
    public void onStart() {
        super.onStart();
        // Attached only while the fragment is started, so alerts from updateAssignedJob replies
        // appear only when the fragment can show them.
        WebIO.getInstance().addEvent("updateAssignedJob", updateListListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        WebIO.getInstance().remove("updateAssignedJob", updateListListener);
    }

    /**
     * Receives each getDispatchAllTrips page. Every trip is stamped with its group's date as its
     * local date string, appended to allTripsMain and sorted. The current tab is then redrawn, and
     * the next page is requested while the reply still contains groups.
     */
    private FixBugListener tripsAllListener = new FixBugListener() {
        @Override
        public void call(String data) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Utils.print("getDispatchAllTrips:today: " + data);
                    AllDispatchTripsResponse dispatchTripsResponse = new Gson().fromJson(data, AllDispatchTripsResponse.class);
                    if (dispatchTripsResponse.isSuccess()) {
                        for (int i = 0; i < dispatchTripsResponse.getAssigns().size(); i++) {
                            for (int j = 0; j < dispatchTripsResponse.getAssigns().get(i).getTrips().size(); j++) {
                                AssignListItems.AssignsJob jb = dispatchTripsResponse.getAssigns().get(i).getTrips().get(j);
                                jb.setStringDateLocal(dispatchTripsResponse.getAssigns().get(i).getDate());
                                allTripsMain.add(jb);
                            }
                        }
                        // Sorts by schedule time. A time that DateUtils cannot parse throws, and
                        // the pair is then treated as equal, so such trips keep their relative
                        // order.
                        Collections.sort(allTripsMain, new Comparator<AssignListItems.AssignsJob>() {
                            @Override
                            public int compare(AssignListItems.AssignsJob lhs, AssignListItems.AssignsJob rhs) {
                                try {
                                    DateTime lhsTime = DateUtils.getDateTimeObject(lhs.getScheduleTime());
                                    DateTime rhsTime = DateUtils.getDateTimeObject(rhs.getScheduleTime());
                                    return lhsTime.compareTo(rhsTime);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return 0;
                            }
                        });
                        // Keeps the user's tab across pages. Remaining is the fallback, which is
                        // also what setData's auto-selection starts from while isCreate is true.
                        if (finished.isSelected()) {
                            setData(true, false, false);
                        } else if (cancelled.isSelected()) {
                            setData(false, false, true);
                        } else if (assigned.isSelected()) {
                            setData(false, true, false);
                        } else {
                            setData(false, false, false);
                        }
                        // Paging continues while a page has groups. For example, a first page of
                        // 20 trips asks for skip 20; an empty next page hides the spinner and ends
                        // the loop.
                        if (dispatchTripsResponse.getAssigns() != null && dispatchTripsResponse.getAssigns().size() > 0) {
                            progressView.setVisibility(View.VISIBLE);
                            getALLTripsList(allTripsMain.size());
                        } else {
                            progressView.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        Utils.showError(main, dispatchTripsResponse.getMessage());
                    }
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                }
            });
        }
    };

    /**
     * Shows a one-button alert with a custom layout. It uses requireActivity, so it must only run
     * while the fragment is attached.
     */
    private void showAlert(String msg) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireActivity());
        LayoutInflater inflater = getLayoutInflater();
        final View alertLayout = inflater.inflate(R.layout.dialog_layout, null);
        alertDialog.setView(alertLayout);
        TextView message = alertLayout.findViewById(R.id.message);
        TextView title = alertLayout.findViewById(R.id.title);
        title.setText(getString(R.string.alert));
        message.setText(msg);
        Button ok = alertLayout.findViewById(R.id.ok_btn);
        final AlertDialog dialog = alertDialog.create();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The transparent background is applied after show, once the dialog's window exists with
        // the custom layout.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }


    /**
     * Handles updateAssignedJob replies while the fragment is started. A cancelled trip triggers a
     * full reload because it changes tabs. Any other change copies the flags, note, contact number
     * and rates into the matching trip in allTripsMain and redraws the current tab.
     */
    private FixBugListener updateListListener = new FixBugListener() {
        @Override
        public void call(String data) {
            Utils.print("updateAssignedJob: " + data);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                    try {
                        CoPayDetailResponse response = new Gson().fromJson(data, CoPayDetailResponse.class);
                        if (response.isSuccess()) {
                            showAlert(getString(R.string.suc_updt));
                            if (response.getAssign().getStatus().equalsIgnoreCase("cancelled") ||
                                    response.getAssign().getJobStatus().equalsIgnoreCase("cancelled")) {
                                getALLTripsList(0);
                            } else {
                                // Only the first trip with a matching id is updated. When nothing
                                // is loaded, the list is fetched again instead.
                                if (response.getAssign() != null && allTripsMain != null && allTripsMain.size() > 0) {
                                    for (int i = 0; i < allTripsMain.size(); i++) {
                                        if (response.getAssign().getId().equals(allTripsMain.get(i).getId())) {
                                            allTripsMain.get(i).setReadySince(response.getAssign().getReadySince());
                                            allTripsMain.get(i).setReadyForPickup(response.getAssign().isReadyForPickup());
                                            allTripsMain.get(i).setConfirmed(response.getAssign().isConfirmed());
                                            allTripsMain.get(i).setVIP(response.getAssign().isVIP());
                                            allTripsMain.get(i).setMultiLoad(response.getAssign().isMultiLoad());
                                            allTripsMain.get(i).setDriverNote(response.getAssign().getDriverNote());
                                            allTripsMain.get(i).getPriorityClient().setContactNumber(response.getAssign().getPriorityClient().getContactNumber());
                                            allTripsMain.get(i).setSpecialRate(response.getAssign().getSpecialRate());
                                            allTripsMain.get(i).setPreSpecialRate(response.getAssign().getPreSpecialRate());
                                            allTripsMain.get(i).setCustomerSpecialRate(response.getAssign().getCustomerSpecialRate());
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
                                    getALLTripsList(0);
                                }
                            }
                        } else {
                            showAlert(response.getMessage());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        if (getView() != null) {
                            Utils.showError(getView(), getString(R.string.error_occured));
                        }
                    }
                }
            });

        }
    };

    /**
     * Shows the shared progress dialog; the context argument is not read.
     */
    public void showDialogs(Context context) {
        mProgress.show();
    }
    /**
     * Parses a forward reply on the socket thread, then on the handler's thread either reloads
     * from page zero and toasts the message, or shows the server's error.
     */
    private FixBugListener multiForwardTripsListener = new FixBugListener() {
        @Override
        public void call(String data) {
            Utils.print("forwardTrip: " + data);
            CommonResponse response = new Gson().fromJson(data, CommonResponse.class);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (response.isSuccess()) {
                        getALLTripsList(0);
                        Toast.makeText(getContext(), "" + response.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Utils.showError(getView(), response.getMessage());
                    }
                }
            });
        }
    };

    /**
     * Dismisses only the progress field created in onViewCreated, not mProgress.
     */
    public void dissmis() {
        if (progress != null) {
            progress.dismiss();
        }
    }


    /**
     * Cancels through REST with the reason from the dialog. On success it copies the returned
     * status and jobStatus into the matching trip and redraws the current tab, which moves the
     * trip to the cancelled count.
     */
    public void markedJobAsCancelled(String tripId, String changeReason) {
        showDialogs(getContext());
        JSONObject params = new JSONObject();
        try {
            params.put("_id", tripId);
            params.put("changeReason", changeReason);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).markTripAsCancelled("JWT " + UserData.getToken(getContext()), params.toString()).enqueue(new Callback<AssignModelSmall>() {
            @Override
            public void onResponse(Call<AssignModelSmall> call, Response<AssignModelSmall> response) {
                // Drops the reply when the fragment is no longer attached, because showAlert and
                // setData need a host.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    AssignModelSmall assignModelSmall = response.body();
                    if (assignModelSmall != null) {
                        showAlert(getString(R.string.suc_updt));
                        if (allTripsMain != null && allTripsMain.size() > 0) {
                            for (int i = 0; i < allTripsMain.size(); i++) {
                                if (assignModelSmall.getId().equals(allTripsMain.get(i).getId())) {
                                    allTripsMain.get(i).setStatus(assignModelSmall.getStatus());
                                    allTripsMain.get(i).setJobStatus(assignModelSmall.getJobStatus());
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
                            getALLTripsList(0);
                        }
                    } else {
                        showAlert(response.message());
                    }
                } else {
                    try {
                        // The error body is read as JSON with a message field. Any parsing failure
                        // shows the exception's message instead.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        showAlert(jsonObject.getString("message"));
                    } catch (Exception ex) {
                        showAlert(ex.getMessage());
                    }
                }
                if (mProgress != null) {
                    mProgress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<AssignModelSmall> call, Throwable t) {
                t.printStackTrace();
                Utils.showNotifier(getActivity(), t.getMessage(), "ERROR");
                if (mProgress != null) {
                    mProgress.dismiss();
                }
            }
        });
    }

    /**
     * Asks for confirmation first. Only the OK button sends the completion request, and the reply
     * updates the local trip's status fields as in markedJobAsCancelled.
     */
    public void markedJobAsCompleted(String jobId) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.end_trip_dialog_layout, null);

        alertDialog.setView(alertLayout);

        TextView message = (TextView) alertLayout.findViewById(R.id.message);
        TextView title = (TextView) alertLayout.findViewById(R.id.title);
        title.setText(getString(R.string.confirmation_required));
        message.setText(getString(R.string.are_you_sure_you_want_to_mark_this_trip_as_completed));
        Button ok = (Button) alertLayout.findViewById(R.id.ok_btn);
        Button cancel = (Button) alertLayout.findViewById(R.id.cancel_btn);
        final AlertDialog dialog = alertDialog.create();
        // Not cancelable, so only the two buttons can close it.
        dialog.setCancelable(false);

        cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        ok.setOnClickListener(v -> {
            dialog.dismiss();
            showDialogs(getContext());
            JSONObject params = new JSONObject();
            try {
                params.put("_id", jobId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).markTripAsCompleted("JWT " + UserData.getToken(getContext()), params.toString()).enqueue(new Callback<AssignModelSmall>() {
                @Override
                public void onResponse(Call<AssignModelSmall> call, Response<AssignModelSmall> response) {
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {
                        AssignModelSmall assignModelSmall = response.body();
                        if (assignModelSmall != null) {
                            showAlert(getString(R.string.suc_updt));
                            if (allTripsMain != null && allTripsMain.size() > 0) {
                                for (int i = 0; i < allTripsMain.size(); i++) {
                                    if (assignModelSmall.getId().equals(allTripsMain.get(i).getId())) {
                                        allTripsMain.get(i).setStatus(assignModelSmall.getStatus());
                                        allTripsMain.get(i).setJobStatus(assignModelSmall.getJobStatus());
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
                                getALLTripsList(0);
                            }
                        } else {
                            showAlert(response.message());
                        }
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            showAlert(jsonObject.getString("message"));
                        } catch (Exception ex) {
                            showAlert(ex.getMessage());
                        }
                    }
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<AssignModelSmall> call, Throwable t) {
                    t.printStackTrace();
                    Utils.showNotifier(getActivity(), t.getMessage(), "ERROR");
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
     * Dispatches a swipe-button action by its type string. Unknown types do nothing, and so does a
     * position with no item.
     */
    @Override
    public void onSwipeButtonsClick(int position, String type, boolean flag) {
        if (adapter.getItem(position) != null) {
            String assignId = adapter.getItem(position).getId();
            switch (type) {
                case "CONFIRMED":
                    markedJobAsConfirmed(flag, assignId);
                    break;

                case "READY":
                    markedJobAsReady(flag, assignId);
                    break;

                case "VIP":
                    markedJobAsVIP(flag, assignId);
                    break;

                case "MULTI_LOAD":
                    markedJobAsMultiLoad(flag, assignId);
                    break;

                case "MARK_COMPLETED":
                    markedJobAsCompleted(assignId);
                    break;

                case "WILL_CALL_ACTIVATE":
                    if (adapter.getItem(position) != null) {
                        activateWillCall(adapter.getItem(position));
                    }
                    break;
            }
        }
    }

    /**
     * A right swipe marks the trip ready for pickup; a left swipe clears that mark.
     */
    @Override
    public void onSwipeRight(int position) {
        if (adapter.getItem(position) != null) {
            markedJobAsReady(true, adapter.getItem(position).getId());
        }
    }

    @Override
    public void onSwipeLeft(int position) {
        if (adapter.getItem(position) != null) {
            markedJobAsReady(false, adapter.getItem(position).getId());
        }
    }

    /**
     * Handles replies to updateAssignedTrip, which carries time, will-call and address changes. On
     * success it may rewrite the edit panel's time labels, notifies RefreshAssignList subscribers,
     * copies times, addresses and mileage into the matching trip, re-sorts because the schedule
     * time may have moved, and redraws.
     */
    private FixBugListener updateTimeListener = new FixBugListener() {
        @Override
        public void call(String data) {
            Utils.print("updateAssignedTrip: " + data);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                    try {
                        CoPayDetailResponse response = new Gson().fromJson(data, CoPayDetailResponse.class);
                        if (response.isSuccess()) {
                            // isTimeChange separates time and will-call replies from address
                            // replies. aptTimeChange further limits the rewrite to the appointment
                            // label.
                            if (isTimeChange) {
                                Utils.playStatusChangeTone(MyApplication.getApplication());
                                try {
                                    if (aptTimeChange) {
                                        aptTimeChange = false;
                                        aptDateEditTV.setText(getString(R.string.appointment_2) + " " + DateUtils.standardFormat(aptUpdatedDateTime));
                                    } else {
                                        dateEditTV.setText(getString(R.string.pick_time) + ": " + DateUtils.standardFormat(updatedDateTime));
                                        aptDateEditTV.setText(getString(R.string.appointment_2) + " " + DateUtils.standardFormat(aptUpdatedDateTime));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Posts only when some subscriber exists, so no event is delivered to
                            // nobody.
                            if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                                EventBus.getDefault().post(new RefreshAssignList(true));
                            }

                            showAlert(getString(R.string.suc_updt));
                            if (response.getAssign() != null && allTripsMain != null && allTripsMain.size() > 0) {
                                for (int i = 0; i < allTripsMain.size(); i++) {
                                    if (response.getAssign().getId().equals(allTripsMain.get(i).getId())) {

                                        allTripsMain.get(i).setScheduleTime(response.getAssign().getScheduleTime());
                                        allTripsMain.get(i).setAppointmentTime(response.getAssign().getAppointmentTime());
                                        allTripsMain.get(i).setWillCallActivated(response.getAssign().isWillCallActivated());

                                        allTripsMain.get(i).setJobOriginAddress(response.getAssign().getJobOriginAddress());
                                        allTripsMain.get(i).setJobOriginLatitude(response.getAssign().getJobOriginLatitude());
                                        allTripsMain.get(i).setJobOriginLongitude(response.getAssign().getJobOriginLongitude());

                                        allTripsMain.get(i).setJobDestinationAddress(response.getAssign().getJobDestinationAddress());
                                        allTripsMain.get(i).setJobDestinationLatitude(response.getAssign().getJobDestinationLatitude());
                                        allTripsMain.get(i).setJobDestinationLongitude(response.getAssign().getJobDestinationLongitude());

                                        allTripsMain.get(i).setMilage(response.getAssign().getMilage());
                                        break;
                                    }
                                }
                                Comparator<AssignListItems.AssignsJob> comparator = (lhs, rhs) -> {
                                    try {
                                        DateTime lhsTime = DateUtils.getDateTimeObject(lhs.getScheduleTime());
                                        DateTime rhsTime = DateUtils.getDateTimeObject(rhs.getScheduleTime());
                                        return lhsTime.compareTo(rhsTime);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return 0;
                                };
                                Collections.sort(allTripsMain, comparator);

                                if (finished.isSelected()) {
                                    setData(true, false, false);
                                } else if (cancelled.isSelected()) {
                                    setData(false, false, true);
                                } else if (assigned.isSelected()) {
                                    setData(false, true, false);
                                } else {
                                    setData(false, false, false);
                                }
                            } else {
                                getALLTripsList(0);
                            }
                        } else {
                            Utils.showError(getView(), response.getMessage());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Handles the pickup-time picker. In will-call mode it only sets the appointment to the chosen
     * time plus Application_Constants.duration minutes and updates the labels; Done sends them.
     * Otherwise it sets the appointment to one hour after pickup and emits both times at once.
     */
    private SlideDateTimeListener listener = new SlideDateTimeListener() {
        @Override
        public void onDateTimeSet(Date date) {
            updatedDateTime = String.valueOf(DateUtils.ConvertDateToDateTime(date));
            selectedDateTime = date;
            if (isWillCallActivate) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                // For example, a 10:00 pickup with a duration of 15 gives an appointment of 10:15.
                cal.add(Calendar.MINUTE, Application_Constants.duration);
                Date aptDate = cal.getTime();
                aptUpdatedDateTime = String.valueOf(DateUtils.ConvertDateToDateTime(aptDate));
                try {
                    dateEditTV.setText(getString(R.string.pick_time) + ": " + DateUtils.standardFormat(updatedDateTime));
                    aptDateEditTV.setText(getString(R.string.appointment_2) + " " + DateUtils.standardFormat(aptUpdatedDateTime));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                // setHours changes the same Date that selectedDateTime now refers to. A 10:00
                // pickup gives an appointment string of 11:00, while updatedDateTime was already
                // taken from 10:00.
                date.setHours(date.getHours() + 1);
                aptUpdatedDateTime = String.valueOf(DateUtils.ConvertDateToDateTime(date));
                emitUpdateAssignTime(false);
            }
        }

        @Override
        public void onDateTimeCancel() {

        }
    };

    /**
     * Appointment-only picker. It stores the time and sends only appointmentTime.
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

        }
    };

    /**
     * Sends appointmentTime alone when isAptTime is true, otherwise both times, always with the
     * trip id. It raises isTimeChange so the reply rewrites the labels.
     */
    private void emitUpdateAssignTime(boolean isAptTime) {
        if (Utils.isInternetAvailable(getContext())) {
            isTimeChange = true;
            mProgress.show();
            try {
                JSONObject params = new JSONObject();
                if (isAptTime) {
                    params.put("appointmentTime", aptUpdatedDateTime);
                    aptTimeChange = true;
                } else {
                    params.put("appointmentTime", aptUpdatedDateTime);
                    params.put("scheduleTime", updatedDateTime);
                }
                params.put("assignId", data.getId());
                if (!WebIO.getInstance().emit("updateAssignedTrip", params)) {
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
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

    /**
     * Sends either the three destination fields or the three origin fields of the chosen place.
     * isTimeChange is lowered so the reply leaves the time labels untouched.
     */
    private void updateAssignTripPickup(TargetLocation source, boolean isDrop) {
        if (Utils.isInternetAvailable(getContext())) {
            isTimeChange = false;
            mProgress.show();
            try {
                JSONObject params = new JSONObject();
                params.put("assignId", data.getId());
                if (isDrop) {
                    params.put("jobDestinationLatitude", source.getLatitude());
                    params.put("jobDestinationLongitude", source.getLongitude());
                    params.put("jobDestinationAddress", source.getAddress());
                } else {
                    params.put("jobOriginLatitude", source.getLatitude());
                    params.put("jobOriginLongitude", source.getLongitude());
                    params.put("jobOriginAddress", source.getAddress());
                }
                if (!WebIO.getInstance().emit("updateAssignedTrip", params)) {
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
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

    /**
     * Handles three results: the map picker, which updates the trip's pickup or drop-off; the
     * forward screen, which reloads the list; and the 33100 request, which may restart the camera
     * service and reloads after a cancel.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MapActivity.REQUEST_MAP_CODE && resultCode == Activity.RESULT_OK) {
            // KEY_HAS_DESTINATION chooses between drop-off and pickup. The place is shown at once,
            // mirrored into data and then sent to the server.
            boolean isDrop = data.getBooleanExtra(MapActivity.KEY_HAS_DESTINATION, false);
            if (isDrop) {
                destination = data.getParcelableExtra(MapActivity.KEY_ADDRESS);
                dropEditTV.setText(destination.getAddress());
                if (this.data != null) {
                    this.data.setJobDestinationAddress(destination.getAddress());
                    this.data.setJobDestinationLatitude(destination.getLatitude());
                    this.data.setJobDestinationLongitude(destination.getLongitude());
                }
                updateAssignTripPickup(destination, true);
            } else {
                source = data.getParcelableExtra(MapActivity.KEY_ADDRESS);
                pickFromEditTV.setText(source.getAddress());
                if (this.data != null) {
                    this.data.setJobOriginAddress(source.getAddress());
                    this.data.setJobOriginLatitude(source.getLatitude());
                    this.data.setJobOriginLongitude(source.getLongitude());
                }
                updateAssignTripPickup(source, false);
            }
        }
        if (requestCode == ForwardTripActivity.REQUEST_RESULT && resultCode == Activity.RESULT_OK) {
            getALLTripsList(0);
        }
        if (requestCode == 33100) {
            MyApplication.getApplication().stopCamera = false;
            // The camera service is restarted only when it is not running, all camera permissions
            // and the overlay permission are granted, the company has the camera enabled, and the
            // overlay preference is on (it defaults to true).
            if (!MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class) && Settings.canDrawOverlays(requireContext()) &&
                    ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED) {
                if (UserData.getProfileInfo(requireContext()) != null && UserData.getProfileInfo(requireContext()).getId() != null &&
                        UserData.getProfileInfo(requireContext()).getDriverCompany() != null && UserData.getProfileInfo(requireContext()).getDriverCompany().isCamera() && SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.SHOW_CAMERA_OVERLAY, true)) {
                    Intent intent = new Intent(requireContext(), CameraViewService.class);
                    intent.putExtra("surveillance_actions", 9876);
                    requireActivity().startForegroundService(intent);
                }
            }
            if (resultCode == Activity.RESULT_OK) {
                showAlert("Trip has been cancelled successfully.");
                getALLTripsList(0);
            }
        }
    }

    /**
     * Gets the driving time from origin to destination, then opens the edit panel in will-call
     * mode. The duration it stores is used for the appointment.
     */
    public void activateWillCall(AssignListItems.AssignsJob data) {
        // The routing request takes coordinates as longitude then latitude, for example
        // "-73.9,40.7".
        String origin = data.getJobOriginLongitude() + "," + data.getJobOriginLatitude();
        String dest = data.getJobDestinationLongitude() + "," + data.getJobDestinationLatitude();
        mProgress.show();
        MyApplication.getApplication().getRoutingRetrofit().create(RequestAPIs.class).getDirectionsDrivingCar(origin, dest).enqueue(new Callback<RouteResponse>() {
            @Override
            public void onResponse(Call<RouteResponse> call, Response<RouteResponse> response) {
                if (response.isSuccessful()) {
                    RouteResponse routeResponse = response.body();
                    if (routeResponse != null) {
                        System.out.println("==duration=1=" + Application_Constants.duration);
                        try {
                            if (routeResponse.getFeatures() != null && !routeResponse.getFeatures().isEmpty() &&
                                    routeResponse.getFeatures().get(0) != null &&
                                    routeResponse.getFeatures().get(0).getProperties() != null &&
                                    routeResponse.getFeatures().get(0).getProperties().getSegments() != null &&
                                    !routeResponse.getFeatures().get(0).getProperties().getSegments().isEmpty() &&
                                    routeResponse.getFeatures().get(0).getProperties().getSegments().get(0) != null) {
                                // The first segment's duration is in seconds and is turned into
                                // whole minutes by int truncation: 930 seconds become 15. It is
                                // stored in a static field, so it is shared app-wide and stays
                                // unchanged when the route lacks a segment.
                                Application_Constants.duration = (int) (routeResponse.getFeatures().get(0).getProperties().getSegments().get(0).getDuration() / 60.0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        TodayTripsFragment.this.data = data;
                        editLayout.setVisibility(View.VISIBLE);
                        ((AllTripsActivity) requireActivity()).setToolbarTitle("Will Call Activate");
                        isEditMode = true;
                        isWillCallActivate = true;
                        setViewDataForWillCallActivate();
                    } else {
                        showAlert(response.message());
                    }
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        jsonObject = jsonObject.getJSONObject("error");
                        showAlert(jsonObject.getString("message"));
                    } catch (Exception e) {
                        showAlert(e.getMessage());
                    }
                }
                if (mProgress != null) {
                    mProgress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<RouteResponse> call, Throwable t) {
                t.printStackTrace();
                Utils.showNotifier(getActivity(), t.getMessage(), "ERROR");
                if (mProgress != null) {
                    mProgress.dismiss();
                }
            }
        });
    }

    /**
     * Prepares the will-call panel: hides the contact number and card sections, clears the notes,
     * and derives fresh pickup and appointment times from the current clock.
     */
    public void setViewDataForWillCallActivate() {
        ph_layout_edit.setVisibility(View.GONE);

        apptCard.setVisibility(View.GONE);
        puAddCard.setVisibility(View.GONE);
        doAddCard.setVisibility(View.GONE);
        editNotes.setText("");
        isEditNotesChange = false;
        // Pickup is now plus willCallActivationMis minutes; the appointment adds duration on top.
        // With 30 and 15 at 9:00, pickup is 9:30 and the appointment 9:45.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MINUTE, Application_Constants.willCallActivationMis);
        int totalDuration = Application_Constants.willCallActivationMis + Application_Constants.duration;
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, totalDuration);
        updatedDateTime = String.valueOf(DateUtils.ConvertDateToDateTime(cal.getTime()));
        selectedDateTime = cal.getTime();
        aptUpdatedDateTime = String.valueOf(DateUtils.ConvertDateToDateTime(calendar.getTime()));

        if (data != null) {
            pickFromEditTV.setText(data.getJobOriginAddress());
            dropEditTV.setText(data.getJobDestinationAddress());
            try {
                dateEditTV.setText(getString(R.string.pick_time) + ": " + DateUtils.getParsedDateTimeString(cal.getTime()));
                aptDateEditTV.setText(getString(R.string.appointment_2) + " " + DateUtils.getParsedDateTimeString(calendar.getTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            driverRate.setText(data.getSpecialRate());
            contactNoEditTV.setText("");
            if (data.getPriorityClient() != null && data.getPriorityClient().getContactNumber() != null) {
                contactNoEditTV.append(data.getPriorityClient().getContactNumber());
            }

            if (data.getCustomerSpecialRate() != null && data.getCustomerSpecialRate().length() > 0) {
                brokerRate.setText(data.getCustomerSpecialRate());
                brokerTV.setText(R.string.customer_rate);
            } else {
                brokerRate.setText(data.getPreSpecialRate());
                brokerTV.setText(R.string.broker_rate);
            }
        }
    }

    /**
     * Fills the edit panel from data for a normal edit. The broker field shows the customer rate
     * when one exists, otherwise the pre-special rate, and the label changes to match.
     */
    public void setViewData() {
        ph_layout_edit.setVisibility(View.VISIBLE);

        apptCard.setVisibility(View.VISIBLE);
        puAddCard.setVisibility(View.VISIBLE);
        doAddCard.setVisibility(View.VISIBLE);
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
            contactNoEditTV.setText("");
            if (data.getPriorityClient() != null && data.getPriorityClient().getContactNumber() != null) {
                contactNoEditTV.append(data.getPriorityClient().getContactNumber());
            }

            if (data.getCustomerSpecialRate() != null && data.getCustomerSpecialRate().length() > 0) {
                brokerRate.setText(data.getCustomerSpecialRate());
                brokerTV.setText(R.string.customer_rate);
            } else {
                brokerRate.setText(data.getPreSpecialRate());
                brokerTV.setText(R.string.broker_rate);
            }
        }
        // The setText calls above fire the three TextWatchers, so the flag is lowered again after
        // they run; only the user's own edits count.
        isEditNotesChange = false;
    }

    /**
     * Sends the confirmed flag for one trip. The reply is handled by updateListListener, which
     * also dismisses the progress dialog.
     */
    private void markedJobAsConfirmed(boolean isConfirmed, String id) {
        showDialogs(getContext());
        try {
            JSONObject params = new JSONObject();
            params.put("isConfirmedTrip", isConfirmed);
            params.put("assignId", id);
            if (!WebIO.getInstance().emit("updateAssignedJob", params)) {
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (mProgress != null) {
                mProgress.dismiss();
            }
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    private void markedJobAsVIP(boolean isVip, String id) {
        showDialogs(getContext());
        try {
            JSONObject params = new JSONObject();
            params.put("isVipTrip", isVip);
            params.put("assignId", id);
            if (!WebIO.getInstance().emit("updateAssignedJob", params)) {
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (mProgress != null) {
                mProgress.dismiss();
            }
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    private void markedJobAsMultiLoad(boolean isMultiLoad, String id) {
        showDialogs(getContext());
        try {
            JSONObject params = new JSONObject();
            params.put("isMultiLoad", isMultiLoad);
            params.put("assignId", id);
            if (!WebIO.getInstance().emit("updateAssignedJob", params)) {
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (mProgress != null) {
                mProgress.dismiss();
            }
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    private void markedJobAsReady(boolean isReady, String id) {
        showDialogs(getContext());
        try {
            JSONObject params = new JSONObject();
            params.put("isReadyForPickup", isReady);
            params.put("assignId", id);
            if (!WebIO.getInstance().emit("updateAssignedJob", params)) {
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (mProgress != null) {
                mProgress.dismiss();
            }
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);
        searchViewItem = menu.findItem(R.id.action_search);
        // The query listener filters on each keystroke. Submitting only drops focus, because the
        // results are already shown.
        searchViewAndroidActionBar = (SearchView) MenuItemCompat.getActionView(searchViewItem);
        searchViewAndroidActionBar.setBackgroundColor(requireActivity().getResources().getColor(R.color.white));
        searchViewAndroidActionBar.setQueryHint(getString(R.string.search));
        searchViewAndroidActionBar.setMaxWidth(Integer.MAX_VALUE);
        searchViewAndroidActionBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchViewAndroidActionBar.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Hiding topView removes the tab bar while searching; handleBackPress restores it.
                topView.setVisibility(View.GONE);
                searchQuery(query);
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    public LinearLayout getTopView() {
        return topView;
    }

    /**
     * Handles Back for AllTripsActivity, as its twins do: the first press closes the edit panel,
     * the next leaves search mode and reselects a tab from the counts. It returns false only when
     * there is nothing left to close.
     */
    public boolean handleBackPress() {
        if (editLayout.getVisibility() == View.VISIBLE) {
            editLayout.setVisibility(View.GONE);
            isEditMode = false;
            ((AllTripsActivity) requireActivity()).setToolbarTitle(getString(requireActivity().getIntent().getBooleanExtra(AllTripsActivity.KEY_DATA, false) ? R.string.b_legss : R.string.trips_status));
            return true;
        } else if (topView.getVisibility() == View.GONE) {
            topView.setVisibility(View.VISIBLE);
            // With isCreate raised, this setData picks the first non-empty tab in order:
            // remaining, assigned, finished, cancelled.
            isCreate = true;
            setData(false, false, false);
            return true;
        }
        return false;
    }

    /**
     * Searches all loaded trips rather than the current tab, and deselects every tab so the counts
     * no longer point at a selection.
     */
    public void searchQuery(String query) {
        List<AssignListItems.AssignsJob> filterList = new ArrayList<>();
        pending.setSelected(false);
        multiFwdBtn.setVisibility(View.GONE);
        assigned.setSelected(false);
        finished.setSelected(false);
        cancelled.setSelected(false);
        if (allTripsMain != null) {
            filterList = queryFilter(allTripsMain, query);
        }

        tripsInProgressList.clear();
        tripsInProgressList.addAll(filterList);
        adapter.setAllTripsMain(tripsInProgressList);
        adapter.notifyDataSetChanged();
    }


    /**
     * Matches the query as a lowercase substring against client name, driver name, track id, both
     * addresses, trip id and job status. It also maps the first company whose title contains the
     * query to its value and matches that against companyType. For example, a title match gives
     * its value, and trips whose companyType contains that value are kept.
     */
    private List<AssignListItems.AssignsJob> queryFilter(List<AssignListItems.AssignsJob> models, String query) {
        final String e = query.toLowerCase();
        List<AssignListItems.AssignsJob> filteredModelList = new ArrayList<>();
        String s_name = "";
        List<CompaniesNameList> companiesNameLists = MyApplication.getCompanyNameList();
        for (int i = 0; i < companiesNameLists.size(); i++) {
            if (companiesNameLists.get(i).getTitle().toLowerCase().contains(e.toLowerCase())) {
                s_name = companiesNameLists.get(i).getValue();
                break;
            }
        }
        for (AssignListItems.AssignsJob model : models) {
            if ((model.getPriorityClient() != null && model.getPriorityClient().getDisplayName().toLowerCase().contains(e.toLowerCase()))
                    || (model.getDriver() != null && model.getDriver().getDisplayName().toLowerCase().contains(e.toLowerCase()))
                    || (model.getTrackId() != null && model.getTrackId().toLowerCase().contains(e.toLowerCase()))
                    || (model.getJobOriginAddress() != null && model.getJobOriginAddress().toLowerCase().contains(e.toLowerCase()))
                    || (model.getJobDestinationAddress() != null && model.getJobDestinationAddress().toLowerCase().contains(e.toLowerCase()))
                    || (model.getTripId() != null && model.getTripId().toLowerCase().contains(e.toLowerCase()))
                    || (model.getJobStatus() != null && model.getJobStatus().toLowerCase().contains(e.toLowerCase()))
                    || (model.getCompanyType() != null && s_name.length() > 0 && model.getCompanyType().toLowerCase().contains(s_name.toLowerCase()))) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Returns the live master list rather than a copy, so callers see later pages and edits.
     */
    public List<AssignListItems.AssignsJob> getAllData() {
        return allTripsMain;
    }

    /**
     * EventBus hook that shows any DialogAlertEvent message in this fragment's alert layout.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onDisplayDialogEvent(DialogAlertEvent event) {
        showAlert(event.getMessage());
    }

    /**
     * Sends the edited notes, contact number and rates for data. The progress dialog is closed by
     * the updateAssignedJob reply, or here when the emit fails.
     */
    private void updateAssignEditNotes() {
        if (Utils.isInternetAvailable(getContext())) {
            mProgress.show();
            try {
                JSONObject params = new JSONObject();
                params.put("assignId", data.getId());
                String notes = "";
                if (data.getDriverNote() != null) {
                    notes = data.getDriverNote();
                }
                if (editNotes.getText().toString().length() > 0) {
                    if (notes.isEmpty()) {
                        // Adds one line of the form "Name: text" after the existing driver note,
                        // with a newline only when a note already exists.
                        notes = notes + UserData.getUser(getContext()).getDisplayName() + ": " + editNotes.getText().toString();
                    } else {
                        notes = notes + "\n" + UserData.getUser(getContext()).getDisplayName() + ": " + editNotes.getText().toString();
                    }
                }
                params.put("driverNote", notes);

                // The typed contact number is written into the local client before sending, so the
                // list shows it even before the reply.
                data.getPriorityClient().setContactNumber(contactNoEditTV.getText().toString());
                JSONObject client = new JSONObject();
                client.put("contactNumber", data.getPriorityClient().getContactNumber());
                client.put("displayName", data.getPriorityClient().getDisplayName());
                params.put("priorityClient", client);

                params.put("specialRate", driverRate.getText().toString());
                // preSpecialRate is first set from the trip. When the label reads broker rate, the
                // put below replaces it with the typed value, because JSONObject.put overwrites
                // the key.
                params.put("preSpecialRate", data.getPreSpecialRate());
                if (brokerTV.getText().toString().equals(requireActivity().getResources().getString(R.string.customer_rate))) {
                    params.put("customerSpecialRate", brokerRate.getText().toString());
                } else {
                    params.put("preSpecialRate", brokerRate.getText().toString());
                }

                if (!WebIO.getInstance().emit("updateAssignedJob", params)) {
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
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
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(int position, int colPosition) {

    }

    /**
     * Row index whose ETA request is in flight, or -1 when none is. etaListener writes the result
     * into this row and then resets the index.
     */
    public int progressIndex = -1;

    /**
     * Marks the row and redraws before emitting. A failed emit resets the marker and redraws
     * again.
     */
    public void emitTripETA(String assignId, int position) {
        progressIndex = position;
        adapter.notifyDataSetChanged();
        try {
            JSONObject params = new JSONObject();
            params.put("assignId", assignId);
            params.put("isDriveTime", true);
            if (!WebIO.getInstance().emit("assignTripEta", params)) {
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
     * Stores the returned duration on the marked row. If the row is gone or the index is -1, the
     * exception is caught; the marker is reset either way.
     */
    private FixBugListener etaListener = new FixBugListener() {
        @Override
        public void call(String data) {
            Utils.print("assignTripEta: " + data);
            mHandler.post(() -> {
                try {
                    CommonResponse response = new Gson().fromJson(data, CommonResponse.class);
                    adapter.getItem(progressIndex).setDriveTime(response.getDuration());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                progressIndex = -1;
                adapter.notifyDataSetChanged();
            });
        }
    };

    /**
     * Confirmation dialog for cancelling a farm-out trip. Only OK calls callCancelFarmoutTripAPI.
     */
    public void cancelFarmoutTrip(AssignListItems.AssignsJob data, boolean inProgress) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.end_trip_dialog_layout, null);

        alertDialog.setView(alertLayout);

        TextView message = (TextView) alertLayout.findViewById(R.id.message);
        TextView title = (TextView) alertLayout.findViewById(R.id.title);
        title.setText(getString(R.string.confirmation_required));
        message.setText(getString(R.string.are_you_sure_you_want_to_cancel_this_trip));
        Button ok = (Button) alertLayout.findViewById(R.id.ok_btn);
        Button cancel = (Button) alertLayout.findViewById(R.id.cancel_btn);
        final AlertDialog dialog = alertDialog.create();
        dialog.setCancelable(false);

        cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        ok.setOnClickListener(v -> {
            dialog.dismiss();
            callCancelFarmoutTripAPI(data, inProgress);
        });
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
    }

    /**
     * Cancels a farm-out trip by its request id through a separate Retrofit instance. On success
     * it marks the local trip cancelled in both status fields and redraws the current tab.
     */
    public void callCancelFarmoutTripAPI(AssignListItems.AssignsJob cancelData, boolean inProgress) {
        // Kept in a field because the callback matches the local trip by assignId.
        this.assignId = cancelData.getId();
        showDialogs(getContext());
        Retrofit retrofit = MyApplication.getApplication().getUberRetrofit();
        JSONObject params = new JSONObject();
        try {
            me = UserData.getProfileInfo(requireContext());
            if (me != null && me.getDriverCompany() != null) {
                if (me.getDriverCompany().getId() != null) {
                    // The company id is added only when the profile has a driver company with an
                    // id; otherwise the body is an empty object.
                    params.put("company", me.getDriverCompany().getId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String apiSecret = Application_Constants.APPLICATION_SECRET;
            String url = APIUtils.UBER_SERVER_IP + "/api/v1/trips/cancel/" + cancelData.getFarmoutObject().getRequestId();
            // The signature is computed from the full URL, the POST method, the exact body string
            // and the application secret. The body sent below must be that same string, or the
            // signature will not match.
            String generatedSignature = Utils.generateHmac(url, "POST", params.toString(), apiSecret);

            retrofit.create(RequestAPIs.class).cancelFarmoutTrip("HMAC " + generatedSignature, cancelData.getFarmoutObject().getRequestId(), params.toString()).enqueue(new Callback<FarmoutTripDetails>() {
                @Override
                public void onResponse(Call<FarmoutTripDetails> call, Response<FarmoutTripDetails> response) {
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {
                        showAlert(getString(R.string.suc_updt));
                        if (allTripsMain != null && !allTripsMain.isEmpty()) {
                            for (int i = 0; i < allTripsMain.size(); i++) {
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
                            getALLTripsList(0);
                        }
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            showAlert(jsonObject.getString("message"));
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
}
