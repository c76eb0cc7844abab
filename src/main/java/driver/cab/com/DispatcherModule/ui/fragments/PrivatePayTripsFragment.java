/*
 * Shows one day's private-pay trips (requested as jobType "cooperate") in Remaining, Assigned,
 * Finished and Cancelled tabs, alongside a week calendar and a date strip of per-day trip counts,
 * and lets the user edit, cancel, complete or flag a trip. When the view is created, the count
 * query runs, and its first reply selects the latest listed day. Selecting a day requests trips
 * page by page over the socket until an empty page arrives. Each page is merged into allTripsMain,
 * which feeds the tab filters, search and local status patches. Socket replies are posted to the
 * main thread, and a successful update re-runs the count query, which reloads the day's trips.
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
import android.util.TypedValue;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.google.gson.Gson;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import driver.cab.com.CompaniesNameList;
import driver.cab.com.DispatcherModule.adapters.PrivatePayTripsListAdapter;
import driver.cab.com.DispatcherModule.ui.activities.PrivatePayTripsActivity;
import driver.cab.com.MapClasses.MapActivity;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.adapter.PrivatePayDatesListAdapter;
import driver.cab.com.communication.models.TargetLocation;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.AllDispatchTripsResponse;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.communication.response.CoPayDetailResponse;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.communication.response.FutureTripsCountResponse;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.event.DialogAlertEvent;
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
import driver.cab.com.utils.EventDecorator;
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
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;
import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The fragment is its own listener for the cancel-reason dialog, the trip adapter's swipe and
 * button callbacks, and the calendar's day and month callbacks, so all user actions on those
 * widgets end up in the methods below.
 */
public class PrivatePayTripsFragment extends Fragment implements CancelResionDialog.CancelResionDialogClickListener,
        PrivatePayTripsListAdapter.OnAssignJobClickListener, OnDateSelectedListener, OnMonthChangedListener {
    public static final String TAG = PrivatePayTripsFragment.class.getName();
    private PrivatePayTripsListAdapter adapter;
    /**
     * Set only when emitUpdateAssignTime sends an appointment time alone; updateTimeListener reads
     * it to decide whether to rewrite just the appointment label or both time labels, and clears
     * it afterwards.
     */
    private boolean aptTimeChange;
    /**
     * Created when the fragment object is constructed, so it posts to that thread's looper;
     * tripsAllListener uses it to move socket replies onto that thread before touching views.
     */
    private Handler handler = new Handler();
    /**
     * True when the last updateAssignedTrip request came from a time picker and false when it came
     * from a pickup or drop-off change; updateTimeListener plays the tone and rewrites the time
     * labels only when it is true.
     */
    private boolean isTimeChange = false;
    private boolean isLegB = false;
    /**
     * Appointment time last chosen, as the string form of DateUtils.ConvertDateToDateTime; it is
     * filled either by the appointment picker or as pickup plus one hour, and is shown by
     * updateTimeListener after success.
     */
    private String aptUpdatedDateTime = "";
    private Date selectedDateTime = null;
    /**
     * True while the edit panel is open; the pickup, drop-off and both time cards in onViewClicked
     * do nothing unless it is set, because they all read the trip held in data.
     */
    private boolean isEditMode = false;
    /**
     * Every trip loaded for selectedQueryDate across all pages, kept sorted by schedule time. A
     * request with offset 0 clears it. The tab filters, search and the local status patches after
     * cancel or complete all read it.
     */
    private List<AssignListItems.AssignsJob> allTripsMain = new ArrayList<>();
    /**
     * Trip currently open in the edit panel, set by the adapter's changeTime override. The
     * pickers, the location update and the notes update read its id and fields; setViewData and
     * onActivityResult check it for null first.
     */
    AssignListItems.AssignsJob data;
    /**
     * Id of the trip whose cancel dialog or farmout cancel is in progress. showTripDropFwdDialog
     * and callCancelFarmoutTripAPI set it, and onButtonClick and the farmout success handler read
     * it; choosing not to cancel resets it to empty.
     */
    private String assignId = "";
    private Handler mHandler = new Handler();
    private String searchText = "";
    /**
     * These four lists are recomputed from allTripsMain on every setData call. They supply the
     * counts shown on the tab labels and decide which tab is chosen when isCreate is set.
     */
    List<AssignListItems.AssignsJob> remainingList = new ArrayList<>();
    List<AssignListItems.AssignsJob> assignedList = new ArrayList<>();
    List<AssignListItems.AssignsJob> finishedList = new ArrayList<>();
    List<AssignListItems.AssignsJob> cancelledList = new ArrayList<>();
    /**
     * Pickup time chosen in the pickup picker, in the same string form as aptUpdatedDateTime;
     * emitUpdateAssignTime sends it as scheduleTime.
     */
    private String updatedDateTime = "";
    @BindView(R.id.list)
    RecyclerView recyclerView;
    /**
     * Set by the text watchers on notes, driver rate and broker rate. disableEditMode uses it to
     * choose between sending an update and just closing the panel.
     */
    boolean isEditNotesChange = false;
    SearchView searchViewAndroidActionBar;
    MenuItem searchViewItem;

    /**
     * When true, the next setData call switches to the first non-empty tab in the order Remaining,
     * Assigned, Finished, Cancelled. A reload from offset 0 and the back press after search set
     * it; tab taps clear it so the tapped tab stays shown.
     */
    boolean isCreate = true;
    /**
     * Progress dialog made in onViewCreated and closed only through dissmis; the socket and REST
     * calls use mProgress instead.
     */
    Progress progress;
    @BindView(R.id.main)
    RelativeLayout main;
    @BindView(R.id.pending)
    TextView pending;
    @BindView(R.id.assigned)
    TextView assigned;
    @BindView(R.id.finished)
    TextView finished;
    @BindView(R.id.broker_rate)
    FontEditText brokerRate;
    @BindView(R.id.broker_tv)
    FontTextView brokerTV;
    @BindView(R.id.cancelled)
    TextView cancelled;
    @BindView(R.id.empty_text)
    FontTextView empty_text;
    @BindView(R.id.multi_fwd)
    Button multi_fwd;
    @BindView(R.id.topfields)
    LinearLayout topfields;
    @BindView(R.id.date_edit)
    TextView dateEditTV;
    @BindView(R.id.date_edit_5)
    TextView aptDateEditTV;
    @BindView(R.id.pick_from_edit)
    TextView pickFromEditTV;
    @BindView(R.id.drop_to_edit)
    TextView dropEditTV;
    @BindView(R.id.contact_number_et)
    TextView contactNoEditTV;
    @BindView(R.id.driver_rate)
    FontEditText driverRate;
    @BindView(R.id.contact_nu)
    FontTextView contact_nu;
    @BindView(R.id.empty_view)
    LinearLayout empty;
    @BindView(R.id.done)
    FontButton done;
    @BindView(R.id.edit_layout)
    RelativeLayout editLayout;
    @BindView(R.id.notes)
    EditText editNotes;
    private User u;
    @BindView(R.id.no_futurePtrip_available)
    FontTextView no_futurePtrip_available;
    @BindView(R.id.time_card)
    RelativeLayout timeCard;
    @BindView(R.id.progress_view)
    RelativeLayout progressView;
    @BindView(R.id.driver_rate_text)
    FontTextView driver_rate_text;
    @BindView(R.id.topView)
    LinearLayout topView;
    private TargetLocation destination;
    private TargetLocation source;
    private User me;
    @BindView(R.id.notes_lable)
    FontTextView notes_lable;
    /**
     * Week-mode calendar whose selectable range starts at tomorrow; tapping a day triggers
     * onDateSelected, which reloads trips for that day.
     */
    private MaterialCalendarView calendar;
    @BindView(R.id.calender_list)
    RecyclerView calenderListRecyclerView;
    private PrivatePayDatesListAdapter datesListAdapter;
    @BindView(R.id.dates_empty_view)
    LinearLayout datesEmpty;
    /**
     * Per-day trip counts from the count query, sorted ascending by their MM-dd-yyyy id, with the
     * selected flag set on the entry whose day equals selectedQueryDate. Both the date strip
     * adapter and DatesPagerAdapter read this same list.
     */
    private List<FutureTripsCountResponse.TripDateAndCount> datesList;
    /**
     * Calendar days built from datesList ids, passed to an EventDecorator so days that have trips
     * are marked on the calendar.
     */
    private ArrayList<CalendarDay> days;
    @BindView(R.id.shimmer_layout)
    ShimmerFrameLayout shimmerLayout;
    /**
     * Day whose trips are shown, formatted yyyy-MM-dd and sent as scheduleTime. onViewCreated sets
     * it to tomorrow; the calendar, the date strip and the stale-page check in tripsAllListener
     * all use it.
     */
    private String selectedQueryDate = "";
    private LinearLayoutManager layoutManager;
    /**
     * Set once in onViewCreated. Every count query, including those re-run after an update, starts
     * from this day, formatted yyyy-MM-dd.
     */
    private DateTime todaysDate = null;
    private DateTime tomorrowDate = null;
    /**
     * True only until the first count reply is handled. That reply auto-selects a day instead of
     * reloading trips; later replies reload the current day.
     */
    private boolean isFromCreate = false;

    /**
     * Handles updateAssignedJob replies for the edit panel. On success it closes the panel, clears
     * the notes field and both edit flags, and restores the toolbar title; a failed reply shows
     * the server message, and parse errors are only printed.
     */
    private FixBugListener editNotesListener = new FixBugListener() {
        @Override
        public void call(String result) {
            Utils.print("updateAssignedJob: " + result);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        CommonResponse data = new Gson().fromJson(result, CommonResponse.class);
                        if (data.isSuccess()) {
                            isEditNotesChange = false;
                            isEditMode = false;
                            editNotes.setText("");
                            editLayout.setVisibility(View.GONE);

                            ((PrivatePayTripsActivity) requireActivity()).setToolbarTitle(getString(R.string.private_pay));

                        } else {
                            Utils.showError(getView(), data.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    };

    public PrivatePayTripsFragment() {
        // Required empty public constructor
    }

    private Progress mProgress;

    /**
     * Factory with no arguments; onCreate reads its boolean argument only when one was set through
     * setArguments.
     */
    public static PrivatePayTripsFragment newInstance() {
        return new PrivatePayTripsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes refreshList and onDisplayDialogEvent; the matching unregister is in
        // onDestroy, so both events are received for the whole fragment lifetime.
        EventBus.getDefault().register(this);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            isLegB = getArguments().getBoolean("adadfr", false);
        }

        // Shared progress dialog for socket and REST updates. It is shown before a request and
        // dismissed by the matching reply handler or on an emit failure.
        mProgress = new Progress();
        mProgress.make(getContext());
        // These four socket handlers are added here and removed in onDestroy. Adding them before
        // onViewCreated emits the first count query means its reply is handled.
        WebIO.getInstance().addEvent("getDispatchAllTrips", tripsAllListener);

        WebIO.getInstance().addEvent("getCurrentMonthFutureTrips", getCurrentMonthFutureTripsListener);
        WebIO.getInstance().addEvent("updateAssignedJob", editNotesListener);
        WebIO.getInstance().addEvent("updateAssignedTrip", updateTimeListener);


    }

    /**
     * Any RefreshDispatcherLists event reloads the current day's trips from the first page.
     */
    @Subscribe
    public void refreshList(RefreshDispatcherLists lists) {
        getALLTripsList(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ETA handler is attached only while the fragment is resumed and is removed in
        // onPause, so ETA replies that arrive while paused are not applied to the list.
        WebIO.getInstance().addEvent("assignTripEta", etaListener);
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebIO.getInstance().remove("getDispatchAllTrips", tripsAllListener);
        WebIO.getInstance().remove("getCurrentMonthFutureTrips", getCurrentMonthFutureTripsListener);
        EventBus.getDefault().unregister(this);
        WebIO.getInstance().remove("updateAssignedTrip", updateTimeListener);
        WebIO.getInstance().remove("updateAssignedJob", editNotesListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_future_trips, container, false);
        // Binding must happen before the setTextSize calls below, because the @BindView fields are
        // null until ButterKnife fills them from this view.
        ButterKnife.bind(this, v);
        // Each label and field takes the app-wide body font size from Utils, applied in scaled
        // pixels so the system font scale still affects it.
        driver_rate_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        empty_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        multi_fwd.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        pending.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        cancelled.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        finished.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        assigned.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        no_futurePtrip_available.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        brokerTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        brokerRate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        driverRate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        contact_nu.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        contactNoEditTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        dateEditTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        aptDateEditTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        pickFromEditTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        dropEditTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

        done.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        editNotes.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        notes_lable.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        return v;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        u = UserData.getProfileInfo(getContext());
        progress = new Progress();
        progress.make(getContext());
        // Assigned starts selected, but isCreate is still true, so the first setData call after
        // loading can switch to the first non-empty tab.
        pending.setSelected(false);
        assigned.setSelected(true);
        finished.setSelected(false);
        cancelled.setSelected(false);
        editLayout.setVisibility(View.GONE);
        ((PrivatePayTripsActivity) requireActivity()).setToolbarTitle(getString(R.string.private_pay));

        calendar = (MaterialCalendarView) view.findViewById(R.id.calendarView);
        calendar.setOnDateChangedListener(this);
        calendar.setOnMonthChangedListener(this);

        Calendar.getInstance();
        calendar.setShowOtherDates(MaterialCalendarView.SHOW_NONE);
        calendar.setAllowClickDaysOutsideCurrentMonth(false);
        calendar.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
        // The calendar starts at tomorrow
        Calendar ntime = Calendar.getInstance();
        ntime.add(Calendar.DAY_OF_YEAR, 1);
        DateTime currentDate = new DateTime(ntime.getTime());

        // Joda fields are copied into a threeten LocalDate because CalendarDay.from takes a
        // threeten date; the same tomorrow value is then both selected and set as the minimum.
        LocalDate currentDate1 = LocalDate.of(currentDate.getYear(), currentDate.getMonthOfYear(), currentDate.getDayOfMonth());
        calendar.setSelectedDate(CalendarDay.from(currentDate1));
        calendar.setDateSelected(CalendarDay.from(currentDate1), true);

        // With the minimum at tomorrow, today and earlier days cannot be picked, and week mode
        // shows a single row of days.
        calendar.state()
                .edit()
                .setMinimumDate(CalendarDay.from(currentDate1))
                .setCalendarDisplayMode(CalendarMode.WEEKS)
                .commit();

        // The first trip query defaults to tomorrow; the first count reply then replaces it by
        // selecting a day from the strip.
        selectedQueryDate = currentDate.toString("yyyy-MM-dd");
        todaysDate = new DateTime();
        tomorrowDate = currentDate;

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter keeps this list reference; setData and searchQuery clear and refill it in
        // place rather than replacing it, so the adapter keeps showing the same object.
        tripsInProgressList = new ArrayList<>();
        adapter = new PrivatePayTripsListAdapter(requireActivity(), this, tripsInProgressList) {
            @Override
            public void changeTime(AssignListItems.AssignsJob data) {
                PrivatePayTripsFragment.this.data = data;
                editLayout.setVisibility(View.VISIBLE);
                ((PrivatePayTripsActivity) requireActivity()).setToolbarTitle(getString(R.string.edit_details));
                isEditMode = true;
                setViewData();
            }

            @Override
            public void onClickListener(AssignListItems.AssignsJob job) {

            }
        };
        adapter.setListener(this);
        adapter.setEmpty(empty);
        recyclerView.setAdapter(adapter);
        // These three watchers only raise isEditNotesChange. Because setText also fires them,
        // setViewData resets the flag after filling the fields.
        editNotes.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isEditNotesChange = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        driverRate.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isEditNotesChange = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


        brokerRate.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isEditNotesChange = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // The date strip is a horizontal list over datesList. Its empty view is hidden until a
        // count reply decides whether any day has trips.
        days = new ArrayList<>();
        datesEmpty.setVisibility(View.GONE);
        datesList = new ArrayList<>();
        datesListAdapter = new PrivatePayDatesListAdapter(requireActivity(), this, datesList);
        datesListAdapter.setEmpty(datesEmpty);
        layoutManager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false);
        calenderListRecyclerView.setLayoutManager(layoutManager);
        calenderListRecyclerView.setAdapter(datesListAdapter);
        // The flag is set before the query so that its reply takes the auto-select path rather
        // than an immediate reload.
        isFromCreate = true;
        // Counts are requested starting from today, while the calendar and the default query day
        // start from tomorrow.
        getCurrentMonthFutureTrips(todaysDate.toString("yyyy-MM-dd"));
    }

    /**
     * Marks only the tapped day as selected, converts its MM-dd-yyyy id to yyyy-MM-dd for
     * selectedQueryDate, and reloads trips from the first page. If the id fails to parse, the
     * selection still moves but no reload is made.
     */
    public void datesListClick(int pos) {
        for (int i = 0; i < datesList.size(); i++) {
            datesList.get(i).setSelected(false);
        }
        datesList.get(pos).setSelected(true);
        datesListAdapter.setData(datesList);
        datesListAdapter.notifyDataSetChanged();

        try {
            Date date1 = formatter.parse(datesList.get(pos).get_id());
            selectedQueryDate = parseDateFormat.format(date1);

            getALLTripsList(0);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public int getProgressVisibility() {
        return progressView.getVisibility();
    }


    /**
     * Handles taps on the four tabs, the edit panel's location and time cards, and Done. It relies
     * on onCreateOptionsMenu having set searchViewItem, and collapses search first so the list
     * shows tab data again.
     */
    @OnClick({R.id.pending, R.id.assigned, R.id.pickup_card, R.id.time_card, R.id.done, R.id.time_card_5, R.id.drop_edit_card,
            R.id.finished, R.id.cancelled})
    public void onViewClicked(View view) {
        searchViewItem.collapseActionView();
        switch (view.getId()) {
            // Opens the map picker seeded with the trip's current drop-off point. The final true
            // marks the result as a destination, which onActivityResult reads back to choose the
            // drop-off fields.
            case R.id.drop_edit_card:
                if (isEditMode) {
                    ActivityUtils.startPickLocation(PrivatePayTripsFragment.this, getString(
                            R.string.set_drop_off_location), LocationUtils.getTargetLocation(data.getJobDestinationLatitude(), data.getJobDestinationLongitude(), data.getJobDestinationAddress()), true);
                }
                break;
            // Each tab tap selects only its own label, clears isCreate so setData keeps that tab,
            // and passes the flag pair that setData maps to that tab's filter.
            case R.id.finished:
                pending.setSelected(false);
                assigned.setSelected(false);
                finished.setSelected(true);
                cancelled.setSelected(false);
                isCreate = false;
                setData(true, false, false);
                break;

            case R.id.pending:
                pending.setSelected(true);
                assigned.setSelected(false);
                finished.setSelected(false);
                cancelled.setSelected(false);
                isCreate = false;
                setData(false, false, false);
                break;


            case R.id.assigned:
                pending.setSelected(false);
                assigned.setSelected(true);
                finished.setSelected(false);
                cancelled.setSelected(false);
                isCreate = false;
                setData(false, true, false);
                break;

            case R.id.cancelled:
                pending.setSelected(false);
                assigned.setSelected(false);
                finished.setSelected(false);
                cancelled.setSelected(true);
                isCreate = false;
                setData(false, false, true);
                break;


            case R.id.done:
                disableEditMode();
                break;


            case R.id.pickup_card:
                if (isEditMode) {
                    ActivityUtils.startPickLocation(PrivatePayTripsFragment.this, getString(
                            R.string.set_pickup_loaction), LocationUtils.getTargetLocation(data.getJobOriginLatitude(), data.getJobOriginLongitude(), data.getJobOriginAddress()), false);
                }
                break;

            // The pickup picker starts at the trip's schedule time, or at now when the trip has
            // none; its result goes to listener, which also moves the appointment.
            case R.id.time_card:
                if (isEditMode) {
                    if (TextUtils.isEmpty(data.getScheduleTime())) {
                        new SlideDateTimePicker.Builder(getChildFragmentManager()).setListener(listener).setInitialDate(new Date())
                                .setIs24HourTime(true).setIsShowTimePicker(true).setTheme(SlideDateTimePicker.HOLO_LIGHT).build().show();
                    } else {
                        DateTime dateTime = DateUtils.convertStringDateTimeToDateTime(data.getScheduleTime());
                        new SlideDateTimePicker.Builder(getChildFragmentManager()).setListener(listener).setInitialDate(dateTime.toDate())
                                .setIs24HourTime(true).setIsShowTimePicker(true).setTheme(SlideDateTimePicker.HOLO_LIGHT).build().show();
                    }
                }
                break;
            // The appointment picker starts at the trip's appointment time, or at now when empty;
            // its result goes to aptListener, which sends only the appointment time.
            case R.id.time_card_5:
                if (isEditMode) {
                    if (TextUtils.isEmpty(data.getAppointmentTime())) {
                        new SlideDateTimePicker.Builder(getChildFragmentManager()).setListener(aptListener).setInitialDate(new Date())
                                .setIs24HourTime(true).setIsShowTimePicker(true).setTheme(SlideDateTimePicker.HOLO_LIGHT).build().show();
                    } else {
                        DateTime dateTime = DateUtils.convertStringDateTimeToDateTime(data.getAppointmentTime());
                        new SlideDateTimePicker.Builder(getChildFragmentManager()).setListener(aptListener).setInitialDate(dateTime.toDate())
                                .setIs24HourTime(true).setIsShowTimePicker(true).setTheme(SlideDateTimePicker.HOLO_LIGHT).build().show();
                    }
                }
                break;
        }
    }

    /**
     * With unsaved edits, the update is sent and the panel stays open until editNotesListener
     * reports success and closes it. Without edits, it closes at once.
     */
    private void disableEditMode() {
        if (isEditNotesChange) {
            updateAssignEditNotes();
        } else {
            isEditMode = false;
            editNotes.setText("");
            editLayout.setVisibility(View.GONE);
            ((PrivatePayTripsActivity) requireActivity()).setToolbarTitle(getString(R.string.private_pay));
        }
    }

    /**
     * Exactly one true flag selects the Finished, Assigned or Cancelled filter; any other
     * combination, including all false, selects Remaining. It then refreshes all four tab counts,
     * for example "Remaining" followed by "(3)" on a second line, and does nothing while detached
     * from a context.
     */
    private void setData(boolean isFinished, boolean isAssigned, boolean isCancelled) {
        if (getContext() != null) {
            List<AssignListItems.AssignsJob> timelineArrayData = new ArrayList<>();
            if (isFinished && !isAssigned && !isCancelled) {
                timelineArrayData = filterForFinished(allTripsMain);
            } else if (!isFinished && isAssigned && !isCancelled) {
                timelineArrayData = filterForAssigned(allTripsMain);
            } else if (!isFinished && !isAssigned && isCancelled) {
                timelineArrayData = filterForCancelled(allTripsMain);
            } else {
                timelineArrayData = filterForPending(allTripsMain);
            }
            tripsInProgressList.clear();
            tripsInProgressList.addAll(timelineArrayData);
            adapter.setAllTripsMain(tripsInProgressList);
            adapter.notifyDataSetChanged();

            remainingList = filterForPending(allTripsMain);
            assignedList = filterForAssigned(allTripsMain);
            finishedList = filterForFinished(allTripsMain);
            cancelledList = filterForCancelled(allTripsMain);

            if (remainingList.size() > 0) {
                String size = getString(R.string.remaining) + "\n" + "(" + remainingList.size() + ")";
                pending.setText(size);
            } else {
                pending.setText(getString(R.string.remaining) + "\n" + "(0)");
            }

            if (assignedList.size() > 0) {
                String size = getString(R.string.assigned) + "\n" + "(" + assignedList.size() + ")";
                assigned.setText(size);
            } else {
                assigned.setText(getString(R.string.assigned) + "\n" + "(0)");
            }

            if (finishedList.size() > 0) {
                String size = getString(R.string.finished) + "\n" + "(" + finishedList.size() + ")";
                finished.setText(size);
            } else {
                finished.setText(getString(R.string.finished) + "\n" + "(0)");
            }

            if (cancelledList.size() > 0) {
                String size = getString(R.string.cancelled_new) + "\n" + "(" + cancelledList.size() + ")";
                cancelled.setText(size);
            } else {
                cancelled.setText(getString(R.string.cancelled_new) + "\n" + "(0)");
            }


            // isCreate is cleared before the recursive call, so the recursion goes at most one
            // level deep. When all four lists are empty, no tab is changed.
            if (isCreate) {
                isCreate = false;
                if (remainingList != null && remainingList.size() > 0) {

                    pending.setSelected(true);
                    assigned.setSelected(false);
                    finished.setSelected(false);
                    cancelled.setSelected(false);

                    setData(false, false, false);
                } else if (assignedList != null && assignedList.size() > 0) {

                    pending.setSelected(false);
                    assigned.setSelected(true);
                    finished.setSelected(false);
                    cancelled.setSelected(false);

                    setData(false, true, false);
                } else if (finishedList != null && finishedList.size() > 0) {

                    pending.setSelected(false);
                    assigned.setSelected(false);
                    finished.setSelected(true);
                    cancelled.setSelected(false);

                    setData(true, false, false);
                } else if (cancelledList != null && cancelledList.size() > 0) {

                    pending.setSelected(false);
                    assigned.setSelected(false);
                    finished.setSelected(false);
                    cancelled.setSelected(true);

                    setData(false, false, true);
                }
            }
        }
    }

    /**
     * Keeps trips whose jobStatus contains the query, ignoring case; trips with a null jobStatus
     * are skipped.
     */
    private List<AssignListItems.AssignsJob> filter(List<AssignListItems.AssignsJob> models, String query) {
        query = query.toLowerCase();

        List<AssignListItems.AssignsJob> filteredModelList = new ArrayList<>();
        for (AssignListItems.AssignsJob calls : models) {
            if (calls.getJobStatus() != null) {
                if (calls.getJobStatus().toLowerCase().contains(query.toLowerCase())) {
                    filteredModelList.add(calls);
                }
            }

        }
        return filteredModelList;
    }

    /**
     * Matches on jobStatus alone, so a trip whose jobStatus contains "finished" is listed here
     * even if its status contains "cancelled", and it can then appear in both Finished and
     * Cancelled.
     */
    private List<AssignListItems.AssignsJob> filterForFinished(List<AssignListItems.AssignsJob> models) {
        String query = "finished";
        query = query.toLowerCase();
        List<AssignListItems.AssignsJob> filteredModelList = new ArrayList<>();
        for (AssignListItems.AssignsJob calls : models) {
            if (calls.getJobStatus() != null) {
                if (calls.getJobStatus().toLowerCase().contains(query.toLowerCase())) {
                    filteredModelList.add(calls);
                }
            }

        }
        return filteredModelList;
    }

    /**
     * Keeps trips whose jobStatus contains none of the words offered, accepted, onway, arrived,
     * started, completed, charged or finished, and whose status contains neither cancelled nor
     * inprogress. Trips with either field null are dropped. Matching uses substrings, so a
     * jobStatus containing "accepted" anywhere is excluded.
     */
    private List<AssignListItems.AssignsJob> filterForPending(List<AssignListItems.AssignsJob> models) {
        String query = "offered";
        String query1 = "accepted";
        String query2 = "onway";
        String query3 = "arrived";
        String query4 = "started";
        String query5 = "completed";
        String query6 = "charged";
        String query7 = "inprogress";
        String query8 = "finished";
        String query9 = "cancelled";

        query = query.toLowerCase();
        query1 = query1.toLowerCase();
        query2 = query2.toLowerCase();
        query3 = query3.toLowerCase();
        query4 = query4.toLowerCase();
        query5 = query5.toLowerCase();
        query6 = query6.toLowerCase();
        query7 = query7.toLowerCase();
        query8 = query8.toLowerCase();
        query9 = query9.toLowerCase();

        List<AssignListItems.AssignsJob> filteredModelList = new ArrayList<>();
        for (AssignListItems.AssignsJob calls : models) {
            if (calls.getJobStatus() != null && calls.getStatus() != null) {
                if (!calls.getJobStatus().toLowerCase().contains(query8.toLowerCase()) &&
                        !calls.getStatus().toLowerCase().contains(query9.toLowerCase()) &&
                        !calls.getJobStatus().toLowerCase().contains(query.toLowerCase()) &&
                        !calls.getJobStatus().toLowerCase().contains(query1.toLowerCase()) &&
                        !calls.getJobStatus().toLowerCase().contains(query2.toLowerCase()) &&
                        !calls.getJobStatus().toLowerCase().contains(query3.toLowerCase()) &&
                        !calls.getJobStatus().toLowerCase().contains(query4.toLowerCase()) &&
                        !calls.getJobStatus().toLowerCase().contains(query5.toLowerCase()) &&
                        !calls.getJobStatus().toLowerCase().contains(query6.toLowerCase()) &&
                        !calls.getStatus().toLowerCase().contains(query7.toLowerCase())) {

                    filteredModelList.add(calls);
                }
            }
        }
        return filteredModelList;
    }

    /**
     * A trip matches if either jobStatus or status contains "cancelled"; both fields must be
     * non-null for the trip to be considered at all.
     */
    private List<AssignListItems.AssignsJob> filterForCancelled(List<AssignListItems.AssignsJob> models) {
        String query8 = "cancelled";
        String query9 = "cancelled";

        query8 = query8.toLowerCase();
        query9 = query9.toLowerCase();

        List<AssignListItems.AssignsJob> filteredModelList = new ArrayList<>();
        for (AssignListItems.AssignsJob calls : models) {
            if (calls.getJobStatus() != null && calls.getStatus() != null) {
                if (calls.getJobStatus().toLowerCase().contains(query8.toLowerCase()) ||
                        calls.getStatus().toLowerCase().contains(query9.toLowerCase())) {

                    filteredModelList.add(calls);
                }
            }
        }
        return filteredModelList;
    }

    /**
     * Among trips with both fields non-null, whose jobStatus lacks "finished" and whose status
     * lacks "cancelled", a trip goes here if its status contains inprogress or its jobStatus has
     * one of the seven active words. Each such trip lands in exactly one of Assigned and
     * Remaining.
     */
    private List<AssignListItems.AssignsJob> filterForAssigned(List<AssignListItems.AssignsJob> models) {
        String query = "offered";
        String query1 = "accepted";
        String query2 = "onway";
        String query3 = "arrived";
        String query4 = "started";
        String query5 = "completed";
        String query6 = "charged";
        String query7 = "inprogress";
        String query8 = "finished";
        String query9 = "cancelled";

        query = query.toLowerCase();
        query1 = query1.toLowerCase();
        query2 = query2.toLowerCase();
        query3 = query3.toLowerCase();
        query4 = query4.toLowerCase();
        query5 = query5.toLowerCase();
        query6 = query6.toLowerCase();
        query7 = query7.toLowerCase();
        query8 = query8.toLowerCase();
        query9 = query9.toLowerCase();

        List<AssignListItems.AssignsJob> filteredModelList = new ArrayList<>();
        for (AssignListItems.AssignsJob calls : models) {
            if (calls.getJobStatus() != null && calls.getStatus() != null) {
                if (!calls.getJobStatus().toLowerCase().contains(query8.toLowerCase()) &&
                        !calls.getStatus().toLowerCase().contains(query9.toLowerCase())) {
                    if (calls.getStatus().toLowerCase().contains(query7.toLowerCase()) ||
                            calls.getJobStatus().toLowerCase().contains(query.toLowerCase()) ||
                            calls.getJobStatus().toLowerCase().contains(query1.toLowerCase()) ||
                            calls.getJobStatus().toLowerCase().contains(query2.toLowerCase()) ||
                            calls.getJobStatus().toLowerCase().contains(query3.toLowerCase()) ||
                            calls.getJobStatus().toLowerCase().contains(query4.toLowerCase()) ||
                            calls.getJobStatus().toLowerCase().contains(query5.toLowerCase()) ||
                            calls.getJobStatus().toLowerCase().contains(query6.toLowerCase())) {
                        filteredModelList.add(calls);
                    }
                }
            }
        }
        return filteredModelList;
    }


    /**
     * offset is sent as skip. An offset of 0 starts a fresh load, clearing allTripsMain and
     * setting isCreate. When the emit fails, the spinner is hidden and an error is shown, and
     * paging stops.
     */
    public void getALLTripsList(int offset) {

        progressView.setVisibility(View.VISIBLE);
        JSONObject obj = new JSONObject();
        try {
            obj.put("jobType", "cooperate");
            obj.put("scheduleTime", selectedQueryDate);
            obj.put("skip", offset);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (offset == 0) {
            isCreate = true;
            allTripsMain.clear();
        }
        if (!WebIO.getInstance().emit("getDispatchAllTrips", obj)) {
            progressView.setVisibility(View.INVISIBLE);
            Utils.showError(main, getString(R.string.error_occured));
        }
    }


    /**
     * Requests per-day trip counts starting at the given yyyy-MM-dd day. The shimmer runs until
     * getCurrentMonthFutureTripsListener handles the reply.
     */
    public void getCurrentMonthFutureTrips(String date) {

        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        JSONObject obj = new JSONObject();
        try {
            obj.put("scheduleTime", date);
            obj.put("jobType", "cooperate");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WebIO.getInstance().emit("getCurrentMonthFutureTrips", obj);
    }

    /**
     * Backing list of the trip adapter; it holds the subset currently shown by the selected tab or
     * by search.
     */
    private List<AssignListItems.AssignsJob> tripsInProgressList;
    /**
     * Rebuilds datesList and the calendar days from each successful reply, sorts the days, marks
     * the selected one, then either auto-selects a day (first reply) or reloads the current day's
     * trips (later replies). Parse errors are printed and the shimmer is still stopped.
     */
    private FixBugListener getCurrentMonthFutureTripsListener = new FixBugListener() {
        @Override
        public void call(String result) {
            Utils.print("getCurrentMonthFutureTrips: " + result);
            mHandler.post(() -> {
                try {
                    FutureTripsCountResponse data = new Gson().fromJson(result, FutureTripsCountResponse.class);
                    if (data.isSuccess()) {
                        days.clear();
                        datesList.clear();
                        for (FutureTripsCountResponse.TripDateAndCount mDate : data.getAssigns()) {
                            datesList.add(mDate);
                            String s1 = mDate.get_id();
                            try {
                                // Each id is parsed as MM-dd-yyyy in the default locale, turned
                                // into an Instant, and read back in the system zone, giving the
                                // same calendar day as a CalendarDay.
                                LocalDate localDate = DateTimeUtils.toInstant(formatter.parse(s1)).atZone(ZoneId.systemDefault()).toLocalDate();
                                days.add(CalendarDay.from(localDate));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        // Sorts ascending by parsed date, so the last entry is the latest day. An
                        // id that fails to parse makes its comparison return 0.
                        Collections.sort(datesList, (o1, o2) -> {
                            try {
                                return formatter.parse(o1.get_id()).compareTo(formatter.parse(o2.get_id()));
                            } catch (Exception e) {
                                e.printStackTrace();
                                return 0;
                            }
                        });

                        for (int i = 0; i < datesList.size(); i++) {
                            try {
                                String s1 = datesList.get(i).get_id();
                                Date date = formatter.parse(s1);
                                // A day is selected when its id, reformatted to yyyy-MM-dd, equals
                                // selectedQueryDate. An unparsable id is left unselected.
                                if (selectedQueryDate.equals(parseDateFormat.format(date))) {
                                    datesList.get(i).setSelected(true);
                                } else {
                                    datesList.get(i).setSelected(false);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                                datesList.get(i).setSelected(false);
                            }
                        }

                        datesListAdapter.setData(datesList);
                        datesListAdapter.notifyDataSetChanged();
                        calendar.addDecorator(new EventDecorator(getResources().getColor(R.color.colorPrimaryDark, null), days));
                        // On the first reply, if no trips are loaded yet, the latest day is
                        // clicked and scrolled into view, which starts the trip query. With no
                        // days, or with trips already present, only the spinner is hidden.
                        if (isFromCreate) {
                            isFromCreate = false;
                            if (datesList != null && datesList.size() > 0) {
                                if (allTripsMain == null || allTripsMain.size() == 0) {
                                    datesListClick(datesList.size() - 1);
                                    calenderListRecyclerView.smoothScrollToPosition(datesList.size() - 1);
                                } else {
                                    progressView.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                progressView.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            getALLTripsList(0);
                        }

                        // The empty view is shown when the reply contained no days with trips, and
                        // hidden otherwise.
                        if (days != null && days.size() > 0) {
                            datesEmpty.setVisibility(View.GONE);
                        } else {
                            datesEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                shimmerLayout.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
            });
        }
    };


    /**
     * Format of the ids in the count reply; parseDateFormat is the yyyy-MM-dd form sent to the
     * server and kept in selectedQueryDate.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());

    private SimpleDateFormat parseDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * Pager adapter with one page per datesList entry, showing the entry's formatted date and its
     * total followed by the trips label. It reads datesList directly, so its count follows
     * whatever that list currently holds.
     */
    private class DatesPagerAdapter extends PagerAdapter {
        private Context mContext;

        public DatesPagerAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.items_date_trips_count, container, false);
            TextView dateTV = (TextView) view.findViewById(R.id.date);
            TextView countTV = (TextView) view.findViewById(R.id.count);
            dateTV.setText(datesList.get(position).getFormattedDate());

            countTV.setText(datesList.get(position).getTotal() + " " + getString(R.string.trps));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return datesList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Stores the trip id for onButtonClick, then shows the cancel-reason dialog with this fragment
     * as its listener; the boolean tells the dialog whether the trip is in progress.
     */
    public void showTripDropFwdDialog(String assign, boolean isInprogress) {
        this.assignId = assign;
        CancelResionDialog dialog = CancelResionDialog.newInstance(this, true);
        dialog.inProgressCancel = isInprogress;
        dialog.show(requireActivity().getSupportFragmentManager(), "cancel_Job_dialog");
    }

    /**
     * The chosen text decides the path. The don't-cancel text clears assignId. An option reason
     * cancels through the REST call. The picture text opens the image screen for cancellation. Any
     * other text cancels over the socket with that text as the reason.
     */
    @Override
    public void onButtonClick(DialogFragment df, View v, String s, boolean isOption) {

        if (s.equalsIgnoreCase(getString(R.string.don_t_cancel_job))) {
            df.dismiss();
            assignId = "";
            return;
        }
        if (isOption) {
            df.dismiss();
            markedJobAsCancelled(assignId, s);
        } else if (s.equalsIgnoreCase(getString(R.string.cad_with_pic))) {
            df.dismiss();
            // The camera service is told to stop only when the overlay, camera, audio and camera
            // foreground-service permissions are all granted and the service is running;
            // stopCamera is set before the stop action is sent.
            if (Settings.canDrawOverlays(requireContext()) && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED) {

                if (MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                    MyApplication.getApplication().stopCamera = true;
                    final Intent intent = new Intent(requireContext(), CameraViewService.class);
                    intent.putExtra("surveillance_actions", 5432);
                    requireActivity().startForegroundService(intent);
                }
            }
            ActivityUtils.startCompanyImageActivityForAssignCancel(requireContext(), PrivatePayTripsFragment.this, assignId, s, true);
        } else {
            df.dismiss();
            updateAssignList(assignId, s, "cancelled");
        }
    }

    /**
     * Sends status and jobStatus with the same value and adds changeReason only for a non-empty
     * message. The progress dialog is dismissed right after the emit, without waiting for the
     * reply, which the updateAssignedJob handlers process.
     */
    private void updateAssignList(String assign, String message, String status) {
        mProgress.show();
        try {
            JSONObject obj = new JSONObject();
            obj.put("jobStatus", status);
            obj.put("status", status);
            obj.put("assignId", assign);
            if (!message.equalsIgnoreCase("")) {
                obj.put("changeReason", message);
            }

            if (!WebIO.getInstance().emit("updateAssignedJob", obj)) {
                Utils.showError(getView(), getString(R.string.error_occured));
            }
            if (mProgress != null) {
                mProgress.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mProgress != null) {
                mProgress.dismiss();
            }
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    /**
     * Handles one page of getDispatchAllTrips. The reply groups trips by date; each trip is
     * stamped with its group's date string, appended to allTripsMain, the whole list is re-sorted,
     * and the tab that is currently selected is redrawn before the next page is requested.
     */
    private FixBugListener tripsAllListener = new FixBugListener() {
        @Override
        public void call(String result) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Utils.print("getDispatchAllTrips: " + result);
                    AllDispatchTripsResponse data = new Gson().fromJson(result, AllDispatchTripsResponse.class);
                    // A page of a day no longer selected (another day was picked while it was on
                    // its way) is dropped, so it neither joins that day's trips nor pages on.
                    if (data.getAssigns() != null && data.getAssigns().size() > 0
                            && DateUtils.isOtherDay(data.getAssigns().get(0).getDate(), selectedQueryDate))
                        return;
                    if (data.isSuccess()) {
                        for (int i = 0; i < data.getAssigns().size(); i++) {
                            for (int j = 0; j < data.getAssigns().get(i).getTrips().size(); j++) {
                                AssignListItems.AssignsJob assignsJob = data.getAssigns().get(i).getTrips().get(j);
                                assignsJob.setStringDateLocal(data.getAssigns().get(i).getDate());
                                allTripsMain.add(assignsJob);
                            }
                        }
                        // Sorts by parsed scheduleTime. A time that fails to parse makes the pair
                        // compare as equal instead of stopping the sort.
                        Collections.sort(allTripsMain, new Comparator<AssignListItems.AssignsJob>() {
                            @Override
                            public int compare(AssignListItems.AssignsJob o1, AssignListItems.AssignsJob o2) {
                                try {
                                    return DateUtils.getDateTimeObject(o1.getScheduleTime()).compareTo(DateUtils.getDateTimeObject(o2.getScheduleTime()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return 0;
                                }
                            }
                        });
                        // The tab is read from the labels' selected state. After a search none is
                        // selected, so the list falls back to Remaining.
                        if (finished.isSelected()) {
                            setData(true, false, false);
                        } else if (assigned.isSelected()) {
                            setData(false, true, false);
                        } else if (cancelled.isSelected()) {
                            setData(false, false, true);
                        } else {
                            setData(false, false, false);
                        }

                        // Keep paging until the server returns an empty page
                        if (data.getAssigns() != null && data.getAssigns().size() > 0) {
                            progressView.setVisibility(View.VISIBLE);
                            // skip is the number of trips gathered so far, not the number of date
                            // groups; for example, a first page of one group with 20 trips makes
                            // the next request skip 20.
                            getALLTripsList(allTripsMain.size());
                        } else {
                            progressView.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        Utils.showError(main, data.getMessage());
                    }
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                }
            });
        }
    };

    /**
     * This handler is attached only while the fragment is started; it shares the updateAssignedJob
     * event name with editNotesListener, which is attached for the whole lifetime.
     */
    @Override
    public void onStart() {
        super.onStart();
        WebIO.getInstance().addEvent("updateAssignedJob", updateListListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        shimmerLayout.stopShimmer();
        WebIO.getInstance().remove("updateAssignedJob", updateListListener);

    }

    /**
     * Dismisses the progress dialog, then shows success or the server message. On success it
     * re-runs the count query from today, and because isFromCreate is false by then, that reply
     * reloads the current day's trips.
     */
    private FixBugListener updateListListener = new FixBugListener() {
        @Override
        public void call(String result) {
            Utils.print("updateAssignedJob: " + result);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                    try {
                        CoPayDetailResponse data = new Gson().fromJson(result, CoPayDetailResponse.class);
                        if (data.isSuccess()) {
                            showAlert(getString(R.string.suc_updt));
                            getCurrentMonthFutureTrips(todaysDate.toString("yyyy-MM-dd"));
                        } else {
                            showAlert(data.getMessage());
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
     * Shows a one-button alert built from dialog_layout. The transparent window background is set
     * after show(), once the dialog's window exists. It uses requireActivity, so it needs the
     * fragment to be attached.
     */
    private void showAlert(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireActivity());
        View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        alertDialog.setView(view);
        TextView msgTV = (TextView) view.findViewById(R.id.message);
        TextView mTitleTV = (TextView) view.findViewById(R.id.title);
        mTitleTV.setText(getString(R.string.alert));
        msgTV.setText(message);
        Button ok_btn = (Button) view.findViewById(R.id.ok_btn);
        final AlertDialog alert = alertDialog.create();
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();

            }
        });
        alert.show();
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    /**
     * Typing in search hides the top tabs and filters allTripsMain on every change, and returning
     * false keeps SearchView's own handling. Submit only drops focus, because the list is already
     * filtered.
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
                searchViewAndroidActionBar.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                topView.setVisibility(View.GONE);
                searchQuery(newText);
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    public LinearLayout getTopView() {
        return topView;
    }

    /**
     * Clears all four tab selections so later refreshes fall back to Remaining, then shows the
     * search matches from allTripsMain. handleBackPress brings the tabs back.
     */
    public void searchQuery(String searchQuery) {
        List<AssignListItems.AssignsJob> timelineArrayData = new ArrayList<>();
        pending.setSelected(false);
        assigned.setSelected(false);
        finished.setSelected(false);
        cancelled.setSelected(false);

        if (allTripsMain != null) {
            timelineArrayData = queryFilter(allTripsMain, searchQuery);
        }
        tripsInProgressList.clear();
        tripsInProgressList.addAll(timelineArrayData);
        adapter.setAllTripsMain(tripsInProgressList);
        adapter.notifyDataSetChanged();
    }

    /**
     * The first company whose title contains the query supplies a companyType value to match on. A
     * trip matches when any listed text field contains the query or its companyType contains that
     * value. An empty query matches every trip with a non-null checked field, and with an empty
     * company list the company clause never matches.
     */
    private List<AssignListItems.AssignsJob> queryFilter(List<AssignListItems.AssignsJob> models, String query) {
        query = query.toLowerCase();
        String companyType = "";
        List<CompaniesNameList> companyNameList = MyApplication.getCompanyNameList();

        for (int i = 0; i < companyNameList.size(); i++) {
            if (companyNameList.get(i).getTitle().toLowerCase().contains(query.toLowerCase())) {
                companyType = companyNameList.get(i).getValue();
                break;
            }
        }

        List<AssignListItems.AssignsJob> filteredModelList = new ArrayList<>();
        for (AssignListItems.AssignsJob calls : models) {
            if ((calls.getPriorityClient() != null && calls.getPriorityClient().getDisplayName().toLowerCase().contains(query.toLowerCase())) ||
                    (calls.getDriver() != null && calls.getDriver().getDisplayName().toLowerCase().contains(query.toLowerCase())) ||
                    (calls.getTrackId() != null && calls.getTrackId().toLowerCase().contains(query.toLowerCase())) ||
                    (calls.getJobOriginAddress() != null && calls.getJobOriginAddress().toLowerCase().contains(query.toLowerCase())) ||
                    (calls.getJobDestinationAddress() != null && calls.getJobDestinationAddress().toLowerCase().contains(query.toLowerCase())) ||
                    (calls.getTripId() != null && calls.getTripId().toLowerCase().contains(query.toLowerCase())) ||
                    (calls.getJobStatus() != null && calls.getJobStatus().toLowerCase().contains(query.toLowerCase())) ||
                    (calls.getCompanyType() != null && companyType.length() > 0 && calls.getCompanyType().toLowerCase().contains(companyType.toLowerCase()))
            ) {
                filteredModelList.add(calls);
            }
        }
        return filteredModelList;
    }

    /**
     * Shows the shared progress dialog; the context argument is not read.
     */
    public void showDialogs(Context c) {
        mProgress.show();
    }

    /**
     * Sends only the ready flag and the trip id over updateAssignedJob. The progress dialog stays
     * up until updateListListener dismisses it, or until an emit failure or exception does.
     */
    private void markedJobAsReady(boolean isReady, String assignID) {
        showDialogs(getContext());
        try {
            JSONObject obj = new JSONObject();
            obj.put("isReadyForPickup", isReady);
            obj.put("assignId", assignID);

            if (!WebIO.getInstance().emit("updateAssignedJob", obj)) {
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mProgress != null) {
                mProgress.dismiss();
            }
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    /**
     * Sets the confirmed flag the same way as markedJobAsReady, sending just the flag and the trip
     * id in one updateAssignedJob emit.
     */
    private void markedJobAsConfirmed(boolean isConfirmed, String assignID) {
        showDialogs(getContext());
        try {
            JSONObject obj = new JSONObject();
            obj.put("isConfirmedTrip", isConfirmed);
            obj.put("assignId", assignID);

            if (!WebIO.getInstance().emit("updateAssignedJob", obj)) {
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mProgress != null) {
                mProgress.dismiss();
            }
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    /**
     * Sets the VIP flag with the same single-field updateAssignedJob emit and the same error
     * handling as the other flag updates.
     */
    private void markedJobAsVIP(boolean isVip, String assignID) {
        showDialogs(getContext());

        try {
            JSONObject obj = new JSONObject();
            obj.put("isVipTrip", isVip);
            obj.put("assignId", assignID);

            if (!WebIO.getInstance().emit("updateAssignedJob", obj)) {
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mProgress != null) {
                mProgress.dismiss();
            }
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }


    /**
     * Dispatches a swipe-menu action for the trip at the adapter position. An unknown name or a
     * missing item does nothing, and MARK_COMPLETED ignores isChecked and asks for confirmation
     * first.
     */
    @Override
    public void onSwipeButtonsClick(int position, String name, boolean isChecked) {
        String assignId = "";
        if (adapter.getItem(position) != null) {
            assignId = adapter.getItem(position).getId();
            switch (name) {
                case "MARK_COMPLETED":
                    markedJobAsCompleted(assignId);
                    break;
                case "VIP":
                    markedJobAsVIP(isChecked, assignId);
                    break;
                case "READY":
                    markedJobAsReady(isChecked, assignId);
                    break;
                case "MULTI_LOAD":
                    markedJobAsMultiLoad(isChecked, assignId);
                    break;
                case "CONFIRMED":
                    markedJobAsConfirmed(isChecked, assignId);
                    break;
            }
        }
    }

    /**
     * Sets the multi-load flag with the same single-field updateAssignedJob emit used by the
     * ready, confirmed and VIP updates.
     */
    private void markedJobAsMultiLoad(boolean isMultiLoad, String assignID) {
        showDialogs(getContext());
        try {
            JSONObject obj = new JSONObject();
            obj.put("isMultiLoad", isMultiLoad);
            obj.put("assignId", assignID);

            if (!WebIO.getInstance().emit("updateAssignedJob", obj)) {
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mProgress != null) {
                mProgress.dismiss();
            }
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }


    /**
     * Cancels through the REST API with the reason as changeReason. On success it copies the
     * returned status and jobStatus onto the matching trip in allTripsMain and redraws the current
     * tab, or reloads when the list is empty. The isAdded check stops view work after detaching.
     */
    public void markedJobAsCancelled(String assign, String reason) {
        mProgress.show();
        JSONObject params = new JSONObject();
        try {
            params.put("_id", assign);
            params.put("changeReason", reason);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The stored token is sent with a "JWT " prefix in the authorization argument, and the
        // JSON body is sent as a string.
        MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).markTripAsCancelled("JWT " + UserData.getToken(getContext()), params.toString()).enqueue(new Callback<AssignModelSmall>() {
            @Override
            public void onResponse(Call<AssignModelSmall> call, Response<AssignModelSmall> response) {
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    AssignModelSmall status = response.body();
                    if (status != null) {
                        showAlert(getString(R.string.suc_updt));
                        if (allTripsMain != null && allTripsMain.size() > 0) {
                            for (int i = 0; i < allTripsMain.size(); i++) {
                                if (status.getId().equals(allTripsMain.get(i).getId())) {
                                    allTripsMain.get(i).setStatus(status.getStatus());
                                    allTripsMain.get(i).setJobStatus(status.getJobStatus());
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
                    // A non-2xx reply is expected to carry a JSON body with a message field; when
                    // the body cannot be read or parsed, the exception's message is shown instead.
                    try {
                        JSONObject errorBody = new JSONObject(response.errorBody().string());
                        showAlert(errorBody.getString("message"));
                    } catch (Exception e) {
                        showAlert(e.getMessage());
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
     * Asks for confirmation in a dialog that cannot be cancelled by tapping outside. Only OK sends
     * the completion request, whose reply is handled in the same way as markedJobAsCancelled.
     */
    public void markedJobAsCompleted(String assign) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        alertDialog.setView(view);
        TextView msgTV = (TextView) view.findViewById(R.id.message);
        TextView mTitleTV = (TextView) view.findViewById(R.id.title);
        mTitleTV.setText(getString(R.string.confirmation_required));
        msgTV.setText(getString(R.string.are_you_sure_you_want_to_mark_this_trip_as_completed));
        Button ok_btn = (Button) view.findViewById(R.id.ok_btn);
        Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
        final AlertDialog alert = alertDialog.create();
        alert.setCancelable(false);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                mProgress.show();
                JSONObject params = new JSONObject();
                try {
                    params.put("_id", assign);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).markTripAsCompleted("JWT " + UserData.getToken(getContext()), params.toString()).enqueue(new Callback<AssignModelSmall>() {
                    @Override
                    public void onResponse(Call<AssignModelSmall> call, Response<AssignModelSmall> response) {
                        if (!isAdded()) return;
                        if (response.isSuccessful()) {
                            AssignModelSmall status = response.body();
                            if (status != null) {
                                showAlert(getString(R.string.suc_updt));
                                if (allTripsMain != null && allTripsMain.size() > 0) {
                                    for (int i = 0; i < allTripsMain.size(); i++) {
                                        if (status.getId().equals(allTripsMain.get(i).getId())) {
                                            allTripsMain.get(i).setStatus(status.getStatus());
                                            allTripsMain.get(i).setJobStatus(status.getJobStatus());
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
                                JSONObject errorBody = new JSONObject(response.errorBody().string());
                                showAlert(errorBody.getString("message"));
                            } catch (Exception e) {
                                showAlert(e.getMessage());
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
        });

        // Here the background is set before show(), unlike showAlert; create() has already run, so
        // the window can be reached.
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();
    }

    /**
     * A right swipe marks the trip ready for pickup and a left swipe clears that flag; both reuse
     * markedJobAsReady.
     */
    @Override
    public void onSwipeRight(int position) {
        String assignId = "";
        if (adapter.getItem(position) != null) {
            assignId = adapter.getItem(position).getId();
            markedJobAsReady(true, assignId);
        }
    }

    @Override
    public void onSwipeLeft(int position) {
        String assignId = "";
        if (adapter.getItem(position) != null) {
            assignId = adapter.getItem(position).getId();
            markedJobAsReady(false, assignId);
        }
    }

    /**
     * Dismisses the progress dialog made in onViewCreated, not the shared mProgress.
     */
    public void dissmis() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    /**
     * Runs after a pickup time is picked and sends both times. The pickup string is taken before
     * the Date is moved forward, and selectedDateTime ends up holding the moved time because it is
     * the same object. For example, 23:30 becomes 00:30 on the next day for the appointment.
     */
    private SlideDateTimeListener listener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {
            updatedDateTime = String.valueOf(DateUtils.ConvertDateToDateTime(date));
            selectedDateTime = date;

            // The appointment defaults to one hour after the pickup time
            date.setHours(date.getHours() + 1);
            aptUpdatedDateTime = String.valueOf(DateUtils.ConvertDateToDateTime(date));

            emitUpdateAssignTime(false);
        }

        @Override
        public void onDateTimeCancel() {
        }
    };

    /**
     * Runs after an appointment time is picked and sends only the appointment, leaving the pickup
     * time unchanged.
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
     * Handles replies for both time and location updates. Time labels change only for time
     * updates; every success notifies any RefreshAssignList subscriber, shows an alert, and
     * re-runs the count query, which reloads the day's trips.
     */
    private FixBugListener updateTimeListener = new FixBugListener() {
        @Override
        public void call(String result) {
            Utils.print("updateAssignedTrip: " + result);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                    try {
                        CommonResponse data = new Gson().fromJson(result, CommonResponse.class);
                        if (data.isSuccess()) {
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

                            if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                                EventBus.getDefault().post(new RefreshAssignList(true));
                            }
                            showAlert(getString(R.string.suc_updt));
                            getCurrentMonthFutureTrips(todaysDate.toString("yyyy-MM-dd"));
                        } else {
                            Utils.showError(getView(), data.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    };

    /**
     * Needs data to be set. isTimeChange is raised before the emit so the reply rewrites time
     * labels. An appointment-only update also sets aptTimeChange; a pickup update carries both
     * times.
     */
    private void emitUpdateAssignTime(boolean isAppointmentTime) {
        if (Utils.isInternetAvailable(getContext())) {
            isTimeChange = true;
            mProgress.show();
            try {
                JSONObject obj = new JSONObject();
                if (isAppointmentTime) {
                    obj.put("appointmentTime", aptUpdatedDateTime);
                    aptTimeChange = true;
                } else {
                    obj.put("scheduleTime", updatedDateTime);
                    obj.put("appointmentTime", aptUpdatedDateTime);
                }
                obj.put("assignId", data.getId());
                if (!WebIO.getInstance().emit("updateAssignedTrip", obj)) {
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                    Utils.showError(getView(), getString(R.string.error_occured));
                }
            } catch (Exception e) {
                e.printStackTrace();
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
     * The parameter is used for either end of the trip: isDrop chooses the destination keys,
     * otherwise the origin keys are filled. isTimeChange is cleared so the reply leaves the time
     * labels alone.
     */
    private void updateAssignTripPickup(TargetLocation destination, boolean isDrop) {
        if (Utils.isInternetAvailable(getContext())) {
            isTimeChange = false;
            mProgress.show();
            try {
                JSONObject obj = new JSONObject();
                obj.put("assignId", data.getId());
                if (isDrop) {
                    obj.put("jobDestinationLatitude", destination.getLatitude());
                    obj.put("jobDestinationLongitude", destination.getLongitude());
                    obj.put("jobDestinationAddress", destination.getAddress());
                } else {
                    obj.put("jobOriginLatitude", destination.getLatitude());
                    obj.put("jobOriginLongitude", destination.getLongitude());
                    obj.put("jobOriginAddress", destination.getAddress());
                }

                if (!WebIO.getInstance().emit("updateAssignedTrip", obj)) {
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                    Utils.showError(getView(), getString(R.string.error_occured));
                }
            } catch (Exception e) {
                e.printStackTrace();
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
     * Map results update either the drop-off or the pickup, first in the local trip and label and
     * then on the server. A forward result reloads trips. The 33100 result may restart the camera
     * service under the listed conditions, and on OK alerts and reloads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == MapActivity.REQUEST_MAP_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The picker marks whether the result is a destination; the map launch for
                // drop-off passes true and the one for pickup passes false.
                boolean isDestination = intent.getBooleanExtra(MapActivity.KEY_HAS_DESTINATION, false);
                if (isDestination) {
                    destination = intent.getParcelableExtra(MapActivity.KEY_ADDRESS);
                    dropEditTV.setText(destination.getAddress());
                    if (data != null) {
                        data.setJobDestinationAddress(destination.getAddress());
                        data.setJobDestinationLatitude(destination.getLatitude());
                        data.setJobDestinationLongitude(destination.getLongitude());
                    }
                    updateAssignTripPickup(destination, true);
                } else {
                    source = intent.getParcelableExtra(MapActivity.KEY_ADDRESS);
                    pickFromEditTV.setText(source.getAddress());
                    if (data != null) {
                        data.setJobOriginAddress(source.getAddress());
                        data.setJobOriginLatitude(source.getLatitude());
                        data.setJobOriginLongitude(source.getLongitude());
                    }
                    updateAssignTripPickup(source, false);
                }
            }
        }

        if (requestCode == ForwardTripActivity.REQUEST_RESULT) {
            if (resultCode == Activity.RESULT_OK) {
                getALLTripsList(0);
            }
        }

        if (requestCode == 33100) {
            MyApplication.getApplication().stopCamera = false;
            if (!MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class) && Settings.canDrawOverlays(requireContext())
                    && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED
                    && UserData.getProfileInfo(requireContext()) != null
                    && UserData.getProfileInfo(requireContext()).getId() != null
                    && UserData.getProfileInfo(requireContext()).getDriverCompany() != null
                    && UserData.getProfileInfo(requireContext()).getDriverCompany().isCamera() &&
                    SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.SHOW_CAMERA_OVERLAY, true)

            ) {
                final Intent intent1 = new Intent(requireContext(), CameraViewService.class);
                intent1.putExtra("surveillance_actions", 9876);
                requireActivity().startForegroundService(intent1);
            }

            if (resultCode == Activity.RESULT_OK) {
                showAlert(getString(R.string.m21));
                getALLTripsList(0);
            }
        }
    }


    /**
     * Fills the edit panel from data. The broker field shows customerSpecialRate when it is
     * non-empty, otherwise preSpecialRate, and its label records which one it is so
     * updateAssignEditNotes can choose the key. The flag is reset at the end because setText fired
     * the watchers.
     */
    public void setViewData() {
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

            if (data.getCustomerSpecialRate() != null && data.getCustomerSpecialRate().length() > 0) {
                brokerRate.setText(data.getCustomerSpecialRate());
                brokerTV.setText(R.string.customer_rate);
            } else {
                brokerRate.setText(data.getPreSpecialRate());
                brokerTV.setText(R.string.broker_rate);
            }
            driverRate.setText(data.getSpecialRate());
            contactNoEditTV.setText("");

            if (data.getPriorityClient() != null && data.getPriorityClient().getContactNumber() != null) {
                contactNoEditTV.append(data.getPriorityClient().getContactNumber());
            }
        }
        isEditNotesChange = false;
    }

    /**
     * Returns true when the press was used here. It first closes the edit panel without sending
     * anything; otherwise, after a search, it restores the tabs and re-runs tab choice via
     * isCreate. Returns false so the activity handles the press.
     */
    public boolean handleBackPress() {
        if (editLayout.getVisibility() == View.VISIBLE) {
            editLayout.setVisibility(View.GONE);
            ((PrivatePayTripsActivity) requireActivity()).setToolbarTitle(getString(R.string.private_pay));
            return true;
        } else if (topView.getVisibility() == View.GONE) {
            topView.setVisibility(View.VISIBLE);
            isCreate = true;
            setData(false, false, false);
            return true;
        }
        return false;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller show up in the tab filters.
     */
    public List<AssignListItems.AssignsJob> getAllData() {
        return allTripsMain;
    }

    /**
     * Shows any DialogAlertEvent message as an alert while the fragment is registered on EventBus.
     */
    @Subscribe
    public void onDisplayDialogEvent(DialogAlertEvent event) {
        showAlert(event.getMessage());
    }

    /**
     * Sends notes, contact number and both rates in one updateAssignedJob emit. For example, an
     * existing note "A: x", user "B" and new text "y" become "A: x" and "B: y" separated by a
     * newline. The priority client must be non-null; otherwise the exception shows a generic
     * error.
     */
    private void updateAssignEditNotes() {
        if (Utils.isInternetAvailable(getContext())) {
            mProgress.show();
            try {
                JSONObject obj = new JSONObject();
                obj.put("assignId", data.getId());

                // New notes are appended to the existing driver note, prefixed with the user's name
                String driverNoteString = "";
                if (data.getDriverNote() != null) {
                    driverNoteString = data.getDriverNote();
                }

                if (editNotes.getText().toString().length() > 0) {
                    if (driverNoteString.isEmpty()) {
                        driverNoteString += UserData.getUser(getContext()).getDisplayName() + ": " + editNotes.getText().toString();
                    } else {
                        driverNoteString += "\n" + UserData.getUser(getContext()).getDisplayName() + ": " + editNotes.getText().toString();
                    }
                }
                obj.put("driverNote", driverNoteString);
                data.getPriorityClient().setContactNumber(contactNoEditTV.getText().toString());
                JSONObject priorityClientObject = new JSONObject();
                priorityClientObject.put("contactNumber", data.getPriorityClient().getContactNumber());
                priorityClientObject.put("displayName", data.getPriorityClient().getDisplayName());
                obj.put("priorityClient", priorityClientObject);
                obj.put("specialRate", driverRate.getText().toString());
                // The key depends on the label set by setViewData: the customer-rate label sends
                // customerSpecialRate, and any other label sends preSpecialRate.
                if (brokerTV.getText().toString().equals(requireActivity().getResources().getString(R.string.customer_rate))) {
                    obj.put("customerSpecialRate", brokerRate.getText().toString());
                } else {
                    obj.put("preSpecialRate", brokerRate.getText().toString());
                }

                if (!WebIO.getInstance().emit("updateAssignedJob", obj)) {
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                    Utils.showError(getView(), getString(R.string.error_occured));
                }
            } catch (Exception e) {
                e.printStackTrace();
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

    /**
     * The CalendarDay's ISO date text is parsed by Joda and written back as yyyy-MM-dd, then trips
     * are reloaded. The date strip's selected flag is not changed here.
     */
    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        DateTime jobDt = new DateTime(date.getDate().toString());
        selectedQueryDate = jobDt.toString("yyyy-MM-dd");
        getALLTripsList(0);
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
    }


    /**
     * Adapter position whose ETA request is pending, or -1 when none is pending; it is reset after
     * every reply or failure.
     */
    public int progressIndex = -1;

    /**
     * Records the position and refreshes the list before emitting. If the emit fails or throws,
     * the index is reset and the list is refreshed again.
     */
    public void emitTripETA(String assignId, int position) {
        progressIndex = position;
        adapter.notifyDataSetChanged();
        try {
            JSONObject obj = new JSONObject();
            obj.put("assignId", assignId);
            obj.put("isDriveTime", true);
            if (!WebIO.getInstance().emit("assignTripEta", obj)) {
                this.progressIndex = -1;
                Utils.showError(getView(), getString(R.string.error_occured));
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.progressIndex = -1;
            Utils.showError(getView(), getString(R.string.error_occured));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Writes the reply's duration into the trip at progressIndex. Any parse or lookup error is
     * printed, and the index is always reset and the list refreshed afterwards.
     */
    private FixBugListener etaListener = new FixBugListener() {
        @Override
        public void call(String result) {
            Utils.print("assignTripEta: " + result);
            mHandler.post(() -> {
                try {
                    CommonResponse commonResponse = new Gson().fromJson(result, CommonResponse.class);
                    AssignListItems.AssignsJob data = adapter.getItem(progressIndex);
                    data.setDriveTime(commonResponse.getDuration());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressIndex = -1;
                adapter.notifyDataSetChanged();
            });
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        WebIO.getInstance().remove("assignTripEta", etaListener);
    }

    @Override
    public void onClick(int pos, int id) {

    }

    /**
     * Asks for confirmation in a dialog that cannot be cancelled by tapping outside, then calls
     * the farmout cancel only after OK.
     */
    public void cancelFarmoutTrip(AssignListItems.AssignsJob assignsJob, boolean isInProgress) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        alertDialog.setView(view);
        TextView msgTV = (TextView) view.findViewById(R.id.message);
        TextView mTitleTV = (TextView) view.findViewById(R.id.title);
        mTitleTV.setText(getString(R.string.confirmation_required));
        msgTV.setText(getString(R.string.are_you_sure_you_want_to_cancel_this_trip));
        Button ok_btn = (Button) view.findViewById(R.id.ok_btn);
        Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
        final AlertDialog alert = alertDialog.create();
        alert.setCancelable(false);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                callCancelFarmoutTripAPI(assignsJob, isInProgress);
            }
        });

        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();
    }

    /**
     * Cancels a farmout trip through a separate Retrofit client, sending the company id when the
     * profile has one. On success the trip is marked cancelled locally in both status fields,
     * without reading the reply body, and the current tab is redrawn.
     */
    public void callCancelFarmoutTripAPI(AssignListItems.AssignsJob assignsJob, boolean isInProgress) {
        this.assignId = assignsJob.getId();
        mProgress.show();
        Retrofit retrofit = MyApplication.getApplication().getUberRetrofit();
        JSONObject params = new JSONObject();
        try {
            me = UserData.getProfileInfo(requireContext());
            if (me != null && me.getDriverCompany() != null && me.getDriverCompany().getId() != null) {
                params.put("company", me.getDriverCompany().getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String secret = Application_Constants.APPLICATION_SECRET;
            // The signed URL is built from the same request id that is passed to the Retrofit
            // call, and the signed body is the same params string that is sent.
            String url = APIUtils.UBER_SERVER_IP + "/api/v1/trips/cancel/" + assignsJob.getFarmoutObject().getRequestId();

            String requestBody = params.toString();
            // The request is signed with an HMAC over url, method and body
            String hmacSignature = Utils.generateHmac(url, "POST", requestBody, secret);
            retrofit.create(RequestAPIs.class).cancelFarmoutTrip("HMAC " + hmacSignature, assignsJob.getFarmoutObject().getRequestId(), params.toString()).enqueue(new Callback<FarmoutTripDetails>() {
                @Override
                public void onResponse(Call<FarmoutTripDetails> call, Response<FarmoutTripDetails> response) {
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {
                        showAlert(getString(R.string.suc_updt));
                        if (allTripsMain != null && allTripsMain.size() > 0) {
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
                            JSONObject errorBody = new JSONObject(response.errorBody().string());
                            showAlert(errorBody.getString("message"));
                        } catch (Exception e) {
                            showAlert(e.getMessage());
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
