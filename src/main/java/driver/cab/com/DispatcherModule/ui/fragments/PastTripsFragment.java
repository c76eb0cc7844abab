/*
 * Shows a dispatcher's past trips for one chosen day, with counts of trips per day shown both on a
 * week calendar and in a horizontal list of dates. When the view is created, the fragment asks
 * over the WebIO socket for per-day trip counts. The reply picks the latest day, and that day's
 * trips are then fetched page by page through "getDispatchAllTrips", with a growing skip, into
 * allTripsMain. After each page the whole list is sorted by schedule time and split by status
 * substrings into four tabs: remaining, assigned, finished and cancelled. The edit panel, swipe
 * actions and cancel dialog send changes over the socket or through Retrofit REST calls, and the
 * replies either patch allTripsMain in place or start a fresh count and trip load. Socket
 * listeners are tied to lifecycle pairs: onCreate/onDestroy for the main events, onStart/onStop
 * for updateListListener, and onResume/onPause for the ETA reply.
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
import driver.cab.com.DispatcherModule.adapters.PastTripsListAdapter;
import driver.cab.com.DispatcherModule.ui.activities.PastTripsActivity;
import driver.cab.com.MapClasses.MapActivity;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.adapter.PastDatesListAdapter;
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
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Acts as the listener for the cancel-reason dialog's buttons, for the trip adapter's swipe and
 * button callbacks, and for calendar date selection and month paging.
 */
public class PastTripsFragment extends Fragment implements CancelResionDialog.CancelResionDialogClickListener, PastTripsListAdapter.OnAssignJobClickListener, OnDateSelectedListener, OnMonthChangedListener {

    public static final String TAG = "driver.cab.com.DispatcherModule.ui.fragments.PastTripsFragment";
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.drop_to_edit)
    TextView dropEditTV;
    @BindView(R.id.pick_from_edit)
    TextView pickFromEditTV;
    @BindView(R.id.date_edit)
    TextView dateEditTV;
    @BindView(R.id.date_edit_5)
    TextView aptDateEditTV;
    @BindView(R.id.contact_number_et)
    TextView contactNoEditTV;
    @BindView(R.id.empty_view)
    LinearLayout empty;
    /**
     * The pending, assigned, finished and cancelled TextViews double as tab buttons. Their
     * selected state is the only record of which tab is showing, and page replies and REST
     * callbacks read it to re-run setData with the same filter.
     */
    @BindView(R.id.pending)
    TextView pending;
    @BindView(R.id.assigned)
    TextView assigned;
    @BindView(R.id.finished)
    TextView finished;
    @BindView(R.id.cancelled)
    TextView cancelled;
    /**
     * This panel holds the edit form for one trip. changeTime in the adapter shows it, and both
     * Done and handleBackPress hide it again.
     */
    @BindView(R.id.edit_layout)
    RelativeLayout editLayout;
    @BindView(R.id.broker_rate)
    FontEditText brokerRate;
    @BindView(R.id.driver_rate)
    FontEditText driverRate;
    @BindView(R.id.notes)
    EditText editNotes;
    @BindView(R.id.done)
    FontButton done;
    @BindView(R.id.main)
    RelativeLayout main;
    /**
     * Holds the trip currently open in the edit panel, set by the adapter's changeTime.
     * emitUpdateAssignTime, updateAssignTripPickup, updateAssignEditNotes and setViewData read
     * data.getId() or its fields, so they assume changeTime has already run.
     */
    AssignListItems.AssignsJob data;
    /**
     * Visible while a page request is outstanding; tripsAllListener keeps it visible for as long
     * as it requests further pages.
     */
    @BindView(R.id.progress_view)
    RelativeLayout progressView;
    @BindView(R.id.topView)
    LinearLayout topView;
    @BindView(R.id.topfields)
    LinearLayout topfields;
    @BindView(R.id.no_past_data)
    FontTextView no_past_data;
    @BindView(R.id.driver_rate_text)
    FontTextView driver_rate_text;
    @BindView(R.id.empty_text)
    FontTextView empty_text;
    @BindView(R.id.broker_tv)
    FontTextView brokerTV;
    @BindView(R.id.contact_number_text)
    FontTextView contact_number_text;
    @BindView(R.id.notes_lable)
    FontTextView notes_lable;
    @BindView(R.id.time_card)
    RelativeLayout timeCard;
    /**
     * A horizontal list with one entry per day that has trips, fed from datesList through
     * datesListAdapter.
     */
    @BindView(R.id.calender_list)
    RecyclerView calenderListRecyclerView;
    @BindView(R.id.dates_empty_view)
    LinearLayout datesEmpty;
    /**
     * Shown while the per-day counts request is in flight; getCurrentMonthFutureTripsListener
     * hides it after every reply.
     */
    @BindView(R.id.shimmer_layout)
    ShimmerFrameLayout shimmerLayout;
    /**
     * Set to true by emitUpdateAssignTime and to false by updateAssignTripPickup, so
     * updateTimeListener rewrites the time labels only when the reply answers a time change and
     * not a location change.
     */
    private boolean isTimeChange = false;
    /**
     * True only when the appointment time alone was sent. updateTimeListener then rewrites just
     * the appointment label and clears the flag.
     */
    private boolean aptTimeChange;
    private boolean isLegB = false;
    /**
     * The pickup and appointment values sent as scheduleTime and appointmentTime, as strings built
     * by DateUtils.ConvertDateToDateTime in the picker listeners.
     */
    private String updatedDateTime = "";
    private String aptUpdatedDateTime = "";
    private Date selectedDateTime = null;
    private Progress mProgress;
    private TargetLocation source;
    private TargetLocation destination;
    private boolean isEditMode = false;
    private User u;
    /**
     * Trips of the selected day, gathered across every page received so far. getALLTripsList(0)
     * clears it, and it is the source for the tab filters, the tab counts and the search.
     */
    private List<AssignListItems.AssignsJob> allTripsMain = new ArrayList<>();
    private String assignId = "";
    /**
     * Both Handlers are bound to the looper of the thread that constructs the fragment. Socket
     * callbacks post their work to them so that view updates run there rather than on the thread
     * that delivers the event.
     */
    private Handler mHandler = new Handler();
    private Handler handler = new Handler();
    private String searchText = "";
    /**
     * Per-tab results that setData recomputes on each call; their sizes fill the tab labels and
     * decide which tab a fresh load selects.
     */
    List<AssignListItems.AssignsJob> remainingList = new ArrayList<>();
    List<AssignListItems.AssignsJob> assignedList = new ArrayList<>();
    List<AssignListItems.AssignsJob> finishedList = new ArrayList<>();
    List<AssignListItems.AssignsJob> cancelledList = new ArrayList<>();
    private PastTripsListAdapter adapter;
    /**
     * The list instance that the trip adapter displays. It is created in onViewCreated and handed
     * to the adapter, and setData and searchQuery clear and refill it in place.
     */
    private List<AssignListItems.AssignsJob> tripsInProgressList;
    SearchView searchViewAndroidActionBar;
    MenuItem searchViewItem;
    Progress progress;
    private User me;
    private MaterialCalendarView calender;
    boolean isEditNotesChange = false;
    /**
     * Calendar days that have trips, rebuilt from each counts reply and painted by an
     * EventDecorator.
     */
    private ArrayList<CalendarDay> days;
    /**
     * Count entries from the server, sorted ascending by date, with at most the one matching
     * selectedQueryDate marked as selected.
     */
    private List<FutureTripsCountResponse.TripDateAndCount> datesList;
    private PastDatesListAdapter datesListAdapter;
    /**
     * Holds the same DateTime as the day selected at start, one day before now. todaysDate is the
     * moment the view was created, and its yyyy-MM-dd form is what every counts request sends.
     */
    private DateTime tomorrowDate = null;
    private DateTime todaysDate = null;
    /**
     * True only until the first counts reply after view creation. That reply then selects the
     * latest listed day instead of reloading the current one.
     */
    private boolean isFromCreate = false;
    /**
     * When true, the next setData selects the first non-empty tab. Skip-0 loads and handleBackPress set
     * it; tab clicks clear it.
     */
    boolean isCreate = true;
    /**
     * The day whose trips are shown, as yyyy-MM-dd. It is sent as scheduleTime, compared to
     * incoming pages to drop stale ones, and matched against count entries to highlight the
     * current day.
     */
    private String selectedQueryDate = "";
    private LinearLayoutManager layoutManager;

    /**
     * Builds the fragment without an arguments bundle, so getArguments() returns null in onCreate
     * and the boolean flag keeps its default.
     */
    public static PastTripsFragment newInstance() {
        return new PastTripsFragment();
    }

    /**
     * The socket listeners registered here and the EventBus registration (for
     * RefreshDispatcherLists and DialogAlertEvent) stay active until onDestroy, beyond view
     * teardown. "updateAssignedJob" also gets updateListListener in onStart.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            isLegB = getArguments().getBoolean("adadfr", false);
        }

        // mProgress is the blocking progress dialog shown around socket emits and REST calls; the
        // separate progress field built in onViewCreated is the one dissmis() closes.
        mProgress = new Progress();
        mProgress.make(getContext());


        WebIO.getInstance().addEvent("getDispatchAllTrips", tripsAllListener);
        WebIO.getInstance().addEvent("getCurrentMonthFutureTrips", getCurrentMonthFutureTripsListener);
        WebIO.getInstance().addEvent("updateAssignedJob", editNotesListener);
        WebIO.getInstance().addEvent("updateAssignedTrip", updateTimeListener);
    }

    /**
     * The ETA reply listener is active only while the fragment is resumed; onPause removes it.
     */
    @Override
    public void onResume() {
        super.onResume();
        WebIO.getInstance().addEvent("assignTripEta", etaListener);
    }

    /**
     * True while the edit panel is open; the pickup, drop-off and time cards react to taps only in
     * this state.
     */
    public boolean isEditMode() {
        return isEditMode;
    }

    /**
     * Handles "updateAssignedJob" replies. On success it clears the note box, leaves edit mode,
     * hides the panel and restores the title; otherwise it shows the server message. Parse errors
     * or a detached fragment end in the catch, which only prints the trace.
     */
    private FixBugListener editNotesListener = new FixBugListener() {
        @Override
        public void call(final String result) {
            Utils.print("updateAssignedJob: " + result);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Gson gson = new Gson();
                        CommonResponse commonResponse = gson.fromJson(result, CommonResponse.class);
                        if (commonResponse.isSuccess()) {
                            isEditNotesChange = false;
                            isEditMode = false;
                            editNotes.setText("");
                            editLayout.setVisibility(View.GONE);
                            ((PastTripsActivity) requireActivity()).setToolbarTitle(getString(R.string.past_trips));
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
     * formatter reads count entry ids, which come in MM-dd-yyyy. parseDateFormat writes the
     * yyyy-MM-dd form used in requests and in selectedQueryDate. Both follow the device's default
     * locale.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());
    private SimpleDateFormat parseDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * Handles the per-day counts reply. On success it rebuilds days and datesList, highlights the
     * selected day and redecorates the calendar, then either picks the latest day (first reply) or
     * reloads page 0 of the current day. A reply whose success flag is false changes nothing
     * except hiding the shimmer.
     */
    private FixBugListener getCurrentMonthFutureTripsListener = new FixBugListener() {
        @Override
        public void call(String result) {
            Utils.print("getCurrentMonthFutureTrips: " + result);
            mHandler.post(() -> {
                try {
                    Gson gson = new Gson();
                    FutureTripsCountResponse getVehicleResponse = gson.fromJson(result, FutureTripsCountResponse.class);
                    if (getVehicleResponse.isSuccess()) {
                        days.clear();
                        datesList.clear();
                        // Every entry is kept in datesList even when its id fails to parse; only
                        // the calendar days list skips such an entry.
                        for (FutureTripsCountResponse.TripDateAndCount tripDateAndCount : getVehicleResponse.getAssigns()) {
                            datesList.add(tripDateAndCount);
                            String strDate = tripDateAndCount.get_id();
                            try {
                                // The id is parsed in the default time zone and turned into a
                                // threeten LocalDate through an Instant in the system zone, since
                                // CalendarDay needs that type and not java.util.Date.
                                Date date = formatter.parse(strDate);
                                Instant instant = DateTimeUtils.toInstant(date);
                                ZoneId zone = ZoneId.systemDefault();
                                LocalDate localDate = instant.atZone(zone).toLocalDate();
                                days.add(CalendarDay.from(localDate));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }


                        // Sorts ascending by parsed date, so the last entry is the latest day. A
                        // pair that fails to parse compares as equal and keeps its relative order,
                        // because List.sort is stable.
                        Collections.sort(datesList, (o1, o2) -> {
                            try {
                                Date date1 = formatter.parse(o1.get_id());
                                Date date2 = formatter.parse(o2.get_id());
                                return date1.compareTo(date2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return 0;
                        });

                        // Marks as selected only the entry whose date, rewritten as yyyy-MM-dd,
                        // equals selectedQueryDate. Entries that fail to parse are unselected.
                        for (int i = 0; i < datesList.size(); i++) {
                            try {
                                Date date = formatter.parse(datesList.get(i).get_id());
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

                        // Paints every day in days with the dark primary colour on the calendar.
                        calender.addDecorator(new EventDecorator(getResources().getColor(R.color.colorPrimaryDark, null), days));
                        // On the first reply, if no trips are loaded yet, the list scrolls to the
                        // latest day and datesListClick selects it, which starts
                        // getALLTripsList(0) for that day. If trips are already loaded or no days
                        // came back, the reply only hides the progress bar. Later replies, which
                        // follow edits, reload page 0 of the current day.
                        if (isFromCreate) {
                            isFromCreate = false;
                            if (datesList != null && datesList.size() > 0) {
                                if (allTripsMain == null || allTripsMain.size() == 0) {
                                    calenderListRecyclerView.scrollToPosition(datesList.size() - 1);
                                    datesListClick(datesList.size() - 1);
                                } else {
                                    progressView.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                progressView.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            getALLTripsList(0);
                        }

                        // The "no dates" view shows only when no entry parsed into a calendar day.
                        if (days != null && days.size() > 0) {
                            datesEmpty.setVisibility(View.GONE);
                        } else {
                            datesEmpty.setVisibility(View.VISIBLE);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs after every reply, including failures and exceptions, so the shimmer never
                // stays up once a reply arrives.
                shimmerLayout.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
            });
        }
    };

    /**
     * Handles one page of "getDispatchAllTrips". It appends the page's trips to allTripsMain,
     * resorts, redraws the current tab and requests the next page until a page comes back empty.
     */
    private FixBugListener tripsAllListener = new FixBugListener() {
        @Override
        public void call(final String result) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Utils.print("getDispatchAllTrips:past: " + result);
                    Gson gson = new Gson();
                    AllDispatchTripsResponse allDispatchTripsResponse = null;
                    try {
                        allDispatchTripsResponse = gson.fromJson(result, AllDispatchTripsResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A reply that Gson could not turn into an object ends the paging chain, with
                    // an error and the progress bar hidden.
                    if (allDispatchTripsResponse == null) {
                        progressView.setVisibility(View.INVISIBLE);
                        Utils.showError(main, getString(R.string.error_occured));
                        if (mProgress != null)
                            mProgress.dismiss();
                        return;
                    }
                    // A page of a day no longer selected (another day was picked while it was on
                    // its way) is dropped, so it neither joins that day's trips nor pages on.
                    if (allDispatchTripsResponse.getAssigns() != null && allDispatchTripsResponse.getAssigns().size() > 0
                            && DateUtils.isOtherDay(allDispatchTripsResponse.getAssigns().get(0).getDate(), selectedQueryDate))
                        return;
                    // A success reply whose assigns list is null or empty adds nothing and takes
                    // the "stop paging" branch below.
                    if (allDispatchTripsResponse.isSuccess()) {


                        // The reply groups trips by day. Each trip is tagged with its group's date
                        // string through setStringDateLocal before it joins allTripsMain, and the
                        // inner loop expects each group's trips list to be non-null.
                        for (int i = 0; allDispatchTripsResponse.getAssigns() != null && i < allDispatchTripsResponse.getAssigns().size(); i++) {
                            for (int j = 0; j < allDispatchTripsResponse.getAssigns().get(i).getTrips().size(); j++) {
                                AssignListItems.AssignsJob value = allDispatchTripsResponse.getAssigns().get(i).getTrips().get(j);
                                value.setStringDateLocal(allDispatchTripsResponse.getAssigns().get(i).getDate());
                                allTripsMain.add(value);
                            }
                        }

                        // The whole accumulated list is resorted after every page, ascending by
                        // the DateTime that DateUtils.getDateTimeObject gives for getScheduleTime.
                        // A pair that fails to parse compares as equal.
                        Collections.sort(allTripsMain, new Comparator<AssignListItems.AssignsJob>() {
                            @Override
                            public int compare(AssignListItems.AssignsJob o1, AssignListItems.AssignsJob o2) {
                                try {
                                    DateTime startDate1 = DateUtils.getDateTimeObject(o1.getScheduleTime());
                                    DateTime endDate1 = DateUtils.getDateTimeObject(o2.getScheduleTime());
                                    return startDate1.compareTo(endDate1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return 0;
                            }
                        });

                        // Re-applies whichever tab is selected. With no tab selected, as after a
                        // search, the pending filter is used.
                        if (finished.isSelected()) {
                            setData(true, false, false);
                        } else if (assigned.isSelected()) {
                            setData(false, true, false);
                        } else if (cancelled.isSelected()) {
                            setData(false, false, true);
                        } else {
                            setData(false, false, false);
                        }

                        // keep paging while the server still returns trips
                        if (allDispatchTripsResponse.getAssigns() != null && allDispatchTripsResponse.getAssigns().size() > 0) {
                            // The next skip is the number of trips gathered so far, not the number
                            // of day groups. For example, a first page of three groups holding 7,
                            // 5 and 8 trips leaves 20 in allTripsMain, so the next request sends
                            // skip 20.
                            progressView.setVisibility(View.VISIBLE);
                            getALLTripsList(allTripsMain.size());
                        } else {
                            progressView.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // A reply whose success flag is false shows its message and stops paging
                        // without touching allTripsMain.
                        Utils.showError(main, allDispatchTripsResponse.getMessage());
                    }
                    if (mProgress != null)
                        mProgress.dismiss();
                }
            });

        }
    };
    /**
     * Registered only between onStart and onStop. It dismisses the progress dialog, and on success
     * it shows the alert and re-requests the counts. Because isFromCreate is false by then, that
     * count reply reloads page 0 of the selected day.
     */
    private FixBugListener updateListListener = new FixBugListener() {
        @Override
        public void call(final String result) {
            Utils.print("updateAssignedJob: " + result);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mProgress != null)
                        mProgress.dismiss();
                    try {
                        Gson gson = new Gson();
                        CoPayDetailResponse jobCoPayDetail = gson.fromJson(result, CoPayDetailResponse.class);
                        if (jobCoPayDetail.isSuccess()) {
                            showAlert(getString(R.string.suc_updt));
                            getCurrentMonthFutureTrips(todaysDate.toString("yyyy-MM-dd"));
                        } else {
                            showAlert(jobCoPayDetail.getMessage());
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
     * Handles "updateAssignedTrip", which answers both time edits and pickup or drop-off edits. On
     * success it plays the status tone and refreshes the time labels (for time edits only),
     * notifies other lists, shows the alert and re-requests the counts, which leads to a trip
     * reload.
     */
    private FixBugListener updateTimeListener = new FixBugListener() {
        @Override
        public void call(final String result) {
            Utils.print("updateAssignedTrip: " + result);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mProgress != null)
                        mProgress.dismiss();
                    try {
                        Gson gson = new Gson();
                        CommonResponse commonResponse = gson.fromJson(result, CommonResponse.class);
                        if (commonResponse.isSuccess()) {

                            if (isTimeChange) {
                                Utils.playStatusChangeTone(MyApplication.getApplication());
                                try {
                                    // When only the appointment was sent, only its label changes.
                                    // A pickup change also moved the appointment, so both labels
                                    // are rewritten.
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

                            // The RefreshAssignList event is posted only when some subscriber is
                            // registered for it.
                            if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                                EventBus.getDefault().post(new RefreshAssignList(true));
                            }

                            showAlert(getString(R.string.suc_updt));
                            getCurrentMonthFutureTrips(todaysDate.toString("yyyy-MM-dd"));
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
     * Receives the pickup date and time from the picker and sends the pickup time and a derived
     * appointment time together.
     */
    private SlideDateTimeListener listener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {

            updatedDateTime = String.valueOf(DateUtils.ConvertDateToDateTime(date));
            // selectedDateTime keeps a reference to the same Date object that the next step moves
            // forward.
            selectedDateTime = date;
            // appointment defaults to one hour after the pickup time
            date.setHours(date.getHours()+1);
            // Date.setHours normalises overflow. For example, a pickup picked at 09:30 gives an
            // appointment at 10:30, and 23:15 rolls over to 00:15 on the next day before the
            // appointment string is built.
            aptUpdatedDateTime = String.valueOf(DateUtils.ConvertDateToDateTime(date));
            emitUpdateAssignTime(false);
        }

        // Optional cancel listener
        @Override
        public void onDateTimeCancel() {

        }
    };

    /**
     * Receives only a new appointment time, so the request leaves scheduleTime out.
     */
    private SlideDateTimeListener aptListener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {

            aptUpdatedDateTime = String.valueOf(DateUtils.ConvertDateToDateTime(date));
            selectedDateTime = date;
            emitUpdateAssignTime(true);

        }

        // Optional cancel listener
        @Override
        public void onDateTimeCancel() {

        }
    };

    /**
     * Inflates and binds the layout, then sets each text widget to the app's body font size in sp.
     * The rest of the setup waits for onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_past_trips, container, false);
        ButterKnife.bind(this, v);

        empty_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        pending.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        assigned.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        finished.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        cancelled.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        no_past_data.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        brokerRate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        driver_rate_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        driverRate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        contact_number_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        brokerTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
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


    /**
     * Remembers the trip id for onButtonClick and shows the cancel-reason dialog, passing along
     * whether the cancel came from the progress monitor.
     */
    public void showTripDropFwdDialog(String assignId, boolean isCancelFromProgressMonitor) {
        this.assignId = assignId;
        CancelResionDialog cancelResionDialog = CancelResionDialog.newInstance(this, true);
        cancelResionDialog.inProgressCancel = isCancelFromProgressMonitor;

        cancelResionDialog.show(requireActivity().getSupportFragmentManager(), "cancel_Job_dialog");
    }

    /**
     * Branches on the tapped button in this order: "don't cancel" forgets the trip id; an
     * image-capture result cancels through REST with the button text as the reason; the "with
     * picture" button opens the image capture; any other text cancels over the socket with that
     * text as the reason. isImageCapture is checked before the picture-button text, so it wins
     * when both apply.
     */
    @Override
    public void onButtonClick(DialogFragment dialog, View view, String buuttonText, boolean isImageCapture) {

        if (buuttonText.equalsIgnoreCase(getString(R.string.don_t_cancel_job))) {
            dialog.dismiss();
            assignId = "";
        } else if (isImageCapture) {
            dialog.dismiss();
            markedJobAsCancelled(assignId, buuttonText);
        } else if (buuttonText.equalsIgnoreCase(getString(R.string.cad_with_pic))) {
            dialog.dismiss();

            // The running camera overlay service is asked to stop only when the overlay, camera,
            // audio and foreground-camera permissions are all granted. stopCamera is set first,
            // then the service gets the action extra.
            if (Settings.canDrawOverlays(requireContext()) && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED) {
                if (MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                    MyApplication.getApplication().stopCamera = true;
                    Intent intent = new Intent(requireContext(), CameraViewService.class);
                    intent.putExtra("surveillance_actions", 5432);
                    requireActivity().startForegroundService(intent);
                }
            }

            // The image activity starts even when the camera service was not running. Its result
            // returns to onActivityResult under that activity's request code.
            ActivityUtils.startCompanyImageActivityForAssignCancel(requireContext(), this, assignId, buuttonText, true);
        } else {
            dialog.dismiss();
            updateAssignList(assignId, buuttonText, "cancelled");
        }
    }


    /**
     * Sends one "updateAssignedJob" request carrying the same value as jobStatus and status, plus
     * the trip id. changeReason is left out when it is empty.
     */
    private void updateAssignList(String assignId, String changeReason, String jobStatus) {
        mProgress.show();

        try {
            JSONObject obj = new JSONObject();
            obj.put("jobStatus", jobStatus);
            obj.put("status", jobStatus);
            obj.put("assignId", assignId);
            if (!changeReason.equalsIgnoreCase("")) {
                obj.put("changeReason", changeReason);
            }
            // The progress dialog is dismissed as soon as emit returns, and the reply is handled
            // by the "updateAssignedJob" listeners.
            boolean hasConnection = WebIO.getInstance().emit("updateAssignedJob", obj);
            if (!hasConnection) {
                Utils.showError(getView(), getString(R.string.error_occured));
            }
            if (mProgress != null)
                mProgress.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            if (mProgress != null)
                mProgress.dismiss();
            Utils.showError(getView(), getString(R.string.error_occured));
        }

    }

    /**
     * updateListListener is active only while the fragment is started, and onStop removes it.
     */
    @Override
    public void onStart() {
        super.onStart();

        WebIO.getInstance().addEvent("updateAssignedJob", updateListListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The shimmer animation stops whenever the fragment stops, even if the counts reply has
        // not arrived.
        shimmerLayout.stopShimmer();
        WebIO.getInstance().remove("updateAssignedJob", updateListListener);
    }

    /**
     * Builds an alert from the shared dialog layout that only its OK button closes. The window
     * background is made transparent after show, so only the layout's own background is visible.
     * requireActivity throws if the fragment is detached.
     */
    private void showAlert(final String message) {
        final AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(requireActivity());
        View layout = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        alertDialogBuilderUserInput.setView(layout);

        TextView messages = layout.findViewById(R.id.message);
        TextView titletext = layout.findViewById(R.id.title);
        titletext.setText(getString(R.string.alert));
        messages.setText(message);
        Button okbtn = layout.findViewById(R.id.ok_btn);

        final AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();

        okbtn.setOnClickListener(v -> alertDialogAndroid.dismiss());

        alertDialogAndroid.show();
        alertDialogAndroid.getWindow().setBackgroundDrawableResource(R.color.transparent);

    }


    /**
     * Adds the search field to the toolbar. Every change of query text hides the top tab area and
     * filters allTripsMain, while submitting only drops the focus. handleBackPress brings the tab
     * area back.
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


    /**
     * Lets the host activity reach the tab area, for example to check whether search has hidden
     * it.
     */
    public LinearLayout getTopView() {
        return topView;
    }


    /**
     * Filters across all statuses and clears every tab selection. Page replies that arrive later
     * therefore fall through to the pending filter in setData. Tab counts stay as they were.
     */
    public void searchQuery(String query) {
        List<AssignListItems.AssignsJob> assignList = new ArrayList<>();
        pending.setSelected(false);
        assigned.setSelected(false);
        finished.setSelected(false);
        cancelled.setSelected(false);

        if (allTripsMain != null) {
            assignList = queryFilter(allTripsMain, query);
        }

        tripsInProgressList.clear();
        tripsInProgressList.addAll(assignList);
        adapter.setAllTripsMain(tripsInProgressList);
        adapter.notifyDataSetChanged();

    }


    /**
     * Matches case-insensitively on client name, driver name, track id, both addresses, trip id
     * and job status. A trip also matches when its company type contains the value of the first
     * company whose title contains the query. Because every string contains "", an empty query
     * keeps every trip that has at least one of these fields non-null.
     */
    private List<AssignListItems.AssignsJob> queryFilter(List<AssignListItems.AssignsJob> tripsMainList, String query) {
        query = query.toLowerCase();
        String filterStatus = "";
        List<CompaniesNameList> clientTypes = MyApplication.getCompanyNameList();
        for (int i = 0; i < clientTypes.size(); i++) {
            if (clientTypes.get(i).getTitle().toLowerCase().contains(query.toLowerCase())) {
                filterStatus = clientTypes.get(i).getValue();
                break;
            }
        }

        final List<AssignListItems.AssignsJob> filteredModelList = new ArrayList<>();
        for (AssignListItems.AssignsJob assignsJob : tripsMainList) {
            if ((assignsJob.getPriorityClient() != null && assignsJob.getPriorityClient().getDisplayName().toLowerCase().contains(query.toLowerCase())) //client_name
                    || (assignsJob.getDriver() != null && assignsJob.getDriver().getDisplayName().toLowerCase().contains(query.toLowerCase())) // Driver_name
                    || (assignsJob.getTrackId() != null && assignsJob.getTrackId().toLowerCase().contains(query.toLowerCase())) // track_id
                    || (assignsJob.getJobOriginAddress() != null && assignsJob.getJobOriginAddress().toLowerCase().contains(query.toLowerCase())) // pick address
                    || (assignsJob.getJobDestinationAddress() != null && assignsJob.getJobDestinationAddress().toLowerCase().contains(query.toLowerCase())) // drop address
                    || (assignsJob.getTripId() != null && assignsJob.getTripId().toLowerCase().contains(query.toLowerCase())) // trip_id
                    || (assignsJob.getJobStatus() != null && assignsJob.getJobStatus().toLowerCase().contains(query.toLowerCase())) // job status
                    || (assignsJob.getCompanyType() != null && filterStatus.length() > 0 && assignsJob.getCompanyType().toLowerCase().contains(filterStatus.toLowerCase())) // company type
            ) {
                filteredModelList.add(assignsJob);
            }
        }
        return filteredModelList;
    }


    /**
     * Shows the shared blocking progress dialog before a socket emit.
     */
    public void showDialogs(Context context) {
        mProgress.show();
    }


    /**
     * Sends the ready-for-pickup flag for one trip over "updateAssignedJob". The progress dialog
     * stays up until a reply listener dismisses it, unless there is no connection or the payload
     * fails to build, in which case it closes here with an error.
     */
    private void markedJobAsReady(boolean readyOrNot, String assignId) {
        showDialogs(getContext());
        try {
            JSONObject obj = new JSONObject();
            obj.put("isReadyForPickup", readyOrNot);
            obj.put("assignId", assignId);
            boolean hasConnection = WebIO.getInstance().emit("updateAssignedJob", obj);
            if (!hasConnection) {
                if (mProgress != null)
                    mProgress.dismiss();
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            dissmis();
            if (mProgress != null)
                mProgress.dismiss();
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    /**
     * Same request shape as markedJobAsReady, carrying isConfirmedTrip instead.
     */
    private void markedJobAsConfirmed(boolean isConfirmed, String assignId) {
        showDialogs(getContext());
        try {
            JSONObject obj = new JSONObject();
            obj.put("isConfirmedTrip", isConfirmed);
            obj.put("assignId", assignId);
            boolean hasConnection = WebIO.getInstance().emit("updateAssignedJob", obj);
            if (!hasConnection) {
                if (mProgress != null)
                    mProgress.dismiss();
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            dissmis();
            if (mProgress != null)
                mProgress.dismiss();
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    /**
     * Same request shape as markedJobAsReady, carrying isVipTrip instead.
     */
    private void markedJobAsVIP(boolean isVip, String assignId) {
        showDialogs(getContext());
        try {
            JSONObject obj = new JSONObject();
            obj.put("isVipTrip", isVip);
            obj.put("assignId", assignId);
            boolean hasConnection = WebIO.getInstance().emit("updateAssignedJob", obj);
            if (!hasConnection) {
                if (mProgress != null)
                    mProgress.dismiss();
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            dissmis();
            if (mProgress != null)
                mProgress.dismiss();
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }


    /**
     * Dispatches on the adapter's action string. Unknown strings and positions with no item do
     * nothing, and MARK_COMPLETED ignores statusValue and opens a confirmation first.
     */
    @Override
    public void onSwipeButtonsClick(int position, String type, boolean statusValue) {

        if (adapter.getItem(position) != null) {
            String assignId = adapter.getItem(position).getId();
            switch (type) {
                case "VIP":
                    markedJobAsVIP(statusValue, assignId);
                    break;
                case "READY":
                    markedJobAsReady(statusValue, assignId);
                    break;
                case "CONFIRMED":
                    markedJobAsConfirmed(statusValue, assignId);
                    break;
                case "MULTI_LOAD":
                    markedJobAsMultiLoad(statusValue, assignId);
                    break;
                case "MARK_COMPLETED":
                    markedJobAsCompleted(assignId);
                    break;
            }
        }
    }

    /**
     * Same request shape as markedJobAsReady, carrying isMultiLoad instead.
     */
    private void markedJobAsMultiLoad(boolean isMultiLoad, String assignId) {
        showDialogs(getContext());
        try {
            JSONObject obj = new JSONObject();
            obj.put("isMultiLoad", isMultiLoad);
            obj.put("assignId", assignId);
            boolean hasConnection = WebIO.getInstance().emit("updateAssignedJob", obj);
            if (!hasConnection) {
                if (mProgress != null)
                    mProgress.dismiss();
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            dissmis();
            if (mProgress != null)
                mProgress.dismiss();
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    /**
     * Cancels one trip through the REST API, authorised with "JWT " plus the stored token. The
     * body holds the trip id as _id and the reason as changeReason. On success the trip is patched
     * in place without reloading the list.
     */
    public void markedJobAsCancelled(String assignId, String reason) {
        mProgress.show();

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("_id", assignId);
            jsonObject.put("changeReason", reason);
        } catch (Exception e) {
            e.printStackTrace();
        }


        retrofit2.Call<AssignModelSmall> call = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).markTripAsCancelled("JWT " + UserData.getToken(getContext()), jsonObject.toString());
        call.enqueue(new retrofit2.Callback<AssignModelSmall>() {
            @Override
            public void onResponse(@NonNull retrofit2.Call<AssignModelSmall> call, @NonNull Response<AssignModelSmall> response) {
                // Once the fragment is detached, the callback stops here, so no view or string
                // lookup runs without a host.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    AssignModelSmall assignResponses = response.body();
                    if (assignResponses != null) {
                        showAlert(getString(R.string.suc_updt));

                        // Only the first trip whose id matches gets the returned status and
                        // jobStatus, and the current tab is redrawn from memory. When nothing is
                        // loaded, page 0 is fetched instead.
                        if (allTripsMain != null && allTripsMain.size() > 0) {
                            for (int i = 0; i < allTripsMain.size(); i++) {
                                if (assignResponses.getId().equals(allTripsMain.get(i).getId())) {
                                    allTripsMain.get(i).setStatus((assignResponses.getStatus()));
                                    allTripsMain.get(i).setJobStatus(assignResponses.getJobStatus());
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

                        // For a non-2xx response the alert shows the "message" field of the error
                        // body's JSON. If that body cannot be read or parsed, the exception's own
                        // message is shown.
                        String error = response.errorBody().string();
                        JSONObject jObjError = new JSONObject(error);
                        showAlert(jObjError.getString("message"));
                    } catch (Exception e) {
                        showAlert(e.getMessage());
                    }
                }
                if (mProgress != null)
                    mProgress.dismiss();
            }

            @Override
            public void onFailure(@NonNull retrofit2.Call<AssignModelSmall> call, @NonNull Throwable t) {
                t.printStackTrace();
                Utils.showNotifier(getActivity(), t.getMessage(), "ERROR");
                if (mProgress != null)
                    mProgress.dismiss();
            }
        });


    }

    /**
     * Asks for confirmation in a dialog that cannot be dismissed by tapping outside it. Only OK
     * sends the REST completion request with the trip id, and the reply is handled the same way as
     * a cancel, patching the matching trip and redrawing the current tab.
     */
    public void markedJobAsCompleted(String assignId) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        dialogBuilder.setView(dialogView);

        TextView messages = dialogView.findViewById(R.id.message);
        TextView titletext = dialogView.findViewById(R.id.title);
        titletext.setText(getString(R.string.confirmation_required));
        messages.setText(getString(R.string.are_you_sure_you_want_to_mark_this_trip_as_completed));
        Button okbtn = dialogView.findViewById(R.id.ok_btn);
        Button cancel_btnnote = dialogView.findViewById(R.id.cancel_btn);

        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);

        cancel_btnnote.setOnClickListener(v -> alertDialog.dismiss());

        okbtn.setOnClickListener(v -> {
            alertDialog.dismiss();

            mProgress.show();

            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("_id", assignId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            retrofit2.Call<AssignModelSmall> call = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).markTripAsCompleted("JWT " + UserData.getToken(getContext()), jsonObject.toString());
            call.enqueue(new retrofit2.Callback<AssignModelSmall>() {
                @Override
                public void onResponse(@NonNull retrofit2.Call<AssignModelSmall> call, @NonNull Response<AssignModelSmall> response) {
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {
                        AssignModelSmall assignResponses = response.body();
                        if (assignResponses != null) {
                            showAlert(getString(R.string.suc_updt));
                            if (allTripsMain != null && allTripsMain.size() > 0) {
                                for (int i=0;i<allTripsMain.size();i++){
                                    if (assignResponses.getId().equals(allTripsMain.get(i).getId())){
                                        allTripsMain.get(i).setStatus((assignResponses.getStatus()));
                                        allTripsMain.get(i).setJobStatus(assignResponses.getJobStatus());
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

                            String error = response.errorBody().string();
                            JSONObject jObjError = new JSONObject(error);
                            showAlert(jObjError.getString("message"));
                        } catch (Exception e) {
                            showAlert(e.getMessage());
                        }
                    }
                    if (mProgress != null)
                        mProgress.dismiss();
                }

                @Override
                public void onFailure(@NonNull retrofit2.Call<AssignModelSmall> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    Utils.showNotifier(getActivity(), t.getMessage(), "ERROR");
                    if (mProgress != null)
                        mProgress.dismiss();
                }
            });
        });

        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();

    }


    /**
     * A right swipe marks the trip ready for pickup, and a left swipe clears that flag.
     */
    @Override
    public void onSwipeRight(int position) {
        if (adapter.getItem(position) != null)
            markedJobAsReady(true, adapter.getItem(position).getId());
    }

    @Override
    public void onSwipeLeft(int position) {
        if (adapter.getItem(position) != null)
            markedJobAsReady(false, adapter.getItem(position).getId());
    }

    /**
     * Closes the separate progress instance built in onViewCreated, not mProgress.
     */
    public void dissmis() {
        if (progress != null)
            progress.dismiss();
    }

    /**
     * Sends a time edit for the trip in the edit panel. With isApt only the appointment is sent
     * and aptTimeChange is set; otherwise both pickup and appointment go out. isTimeChange tells
     * updateTimeListener to refresh the labels. Without internet nothing is sent.
     */
    private void emitUpdateAssignTime(boolean isApt) {
        if (Utils.isInternetAvailable(getContext())) {
            isTimeChange = true;
            mProgress.show();

            try {
                JSONObject object = new JSONObject();
                if (isApt) {
                    object.put("appointmentTime", aptUpdatedDateTime);
                    aptTimeChange = true;
                } else {
                    object.put("appointmentTime", aptUpdatedDateTime);
                    object.put("scheduleTime", updatedDateTime);
                }

                object.put("assignId", data.getId());


                boolean hasConnection = WebIO.getInstance().emit("updateAssignedTrip", object);
                if (!hasConnection) {
                    if (mProgress != null)
                        mProgress.dismiss();
                    Utils.showError(getView(), getString(R.string.error_occured));
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mProgress != null)
                    mProgress.dismiss();
                Utils.showError(getView(), getString(R.string.error_occured));
            }

        } else {
            Utils.showError(getView(), getString(R.string.internet_not_enabled));
        }
    }


    /**
     * Sends a new drop-off or pickup point (latitude, longitude, address) for the trip being
     * edited. isTimeChange is cleared so the success reply leaves the time labels alone.
     */
    private void updateAssignTripPickup(TargetLocation source, boolean isDropff) {
        if (Utils.isInternetAvailable(getContext())) {
            isTimeChange = false;
            mProgress.show();

            try {
                JSONObject object = new JSONObject();
                object.put("assignId", data.getId());
                if (isDropff) {
                    object.put("jobDestinationLatitude", source.getLatitude());
                    object.put("jobDestinationLongitude", source.getLongitude());
                    object.put("jobDestinationAddress", source.getAddress());
                } else {

                    object.put("jobOriginLatitude", source.getLatitude());
                    object.put("jobOriginLongitude", source.getLongitude());
                    object.put("jobOriginAddress", source.getAddress());
                }

                boolean hasConnection = WebIO.getInstance().emit("updateAssignedTrip", object);
                if (!hasConnection) {
                    if (mProgress != null)
                        mProgress.dismiss();
                    Utils.showError(getView(), getString(R.string.error_occured));
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mProgress != null)
                    mProgress.dismiss();
                Utils.showError(getView(), getString(R.string.error_occured));
            }

        } else {
            Utils.showError(getView(), getString(R.string.internet_not_enabled));
        }
    }


    /**
     * Handles three independent results: the map picker, the forward-trip screen and the image
     * capture. Inside this method data is the result Intent, while the trip being edited is
     * this.data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MapActivity.REQUEST_MAP_CODE && resultCode == Activity.RESULT_OK) {
            // KEY_HAS_DESTINATION decides whether the picked point replaces the drop-off or the
            // pickup. The label and the local trip are updated before the request goes out, so the
            // list shows the new address before the server replies.
            boolean isDropOff = data.getBooleanExtra(MapActivity.KEY_HAS_DESTINATION, false);
            if (isDropOff) {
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

        // Coming back from the image capture clears stopCamera whatever the result code, before
        // the overlay service is started again.
        if (requestCode == 33100) {
            MyApplication.getApplication().stopCamera = false;

            // restart the camera overlay that was stopped for the picture capture
            if (!MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class))
                if (Settings.canDrawOverlays(requireContext()) && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED)
                    if (UserData.getProfileInfo(requireContext()) != null && UserData.getProfileInfo(requireContext()).getId() != null
                            && UserData.getProfileInfo(requireContext()).getDriverCompany() != null && UserData.getProfileInfo(requireContext()).getDriverCompany().isCamera())
                        if (SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.SHOW_CAMERA_OVERLAY, true)) {
                            Intent intent = new Intent(requireContext(), CameraViewService.class);
                            intent.putExtra("surveillance_actions", 9876);
                            requireActivity().startForegroundService(intent);
                        }

            // Only a successful capture shows the confirmation and reloads page 0 of the selected
            // day.
            if (resultCode == Activity.RESULT_OK) {
                showAlert(getString(R.string.m21));
                getALLTripsList(0);
            }
        }

    }


    /**
     * Fills the edit panel from data. When customerSpecialRate is non-empty, the rate box shows it
     * under the customer label; otherwise it shows preSpecialRate under the broker label.
     * updateAssignEditNotes later compares that label to choose which key to send.
     */
    public void setViewData() {
        this.editNotes.setText("");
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
            // The setText calls on the rate fields fire their TextWatchers and set
            // isEditNotesChange, which is why the flag is reset again once filling is done.
            driverRate.setText(data.getSpecialRate());
            contactNoEditTV.setText("");

            // The contact number is appended to a cleared field, and only when the client and its
            // number are both present.
            if (data.getPriorityClient() != null && data.getPriorityClient().getContactNumber() != null)
                contactNoEditTV.append(data.getPriorityClient().getContactNumber());

            if (data.getCustomerSpecialRate() != null && data.getCustomerSpecialRate().length() > 0) {
                brokerRate.setText(data.getCustomerSpecialRate());
                brokerTV.setText(R.string.customer_rate);
            } else {
                brokerRate.setText(data.getPreSpecialRate());
                brokerTV.setText(R.string.broker_rate);
            }
        }
        isEditNotesChange = false;

    }


    /**
     * Collapses the search field first, then handles the tap. The location and time cards act only
     * in edit mode. The four tab buttons set a single selection and clear isCreate, so setData
     * shows the tapped tab even when it is empty.
     */
    @OnClick({R.id.done, R.id.pickup_card, R.id.drop_edit_card, R.id.pending, R.id.assigned, R.id.finished, R.id.cancelled, R.id.time_card, R.id.time_card_5})
    public void onViewClicked(View view) {
        searchViewItem.collapseActionView();
        switch (view.getId()) {
            case R.id.done:
                disableEditMode();
                break;
            case R.id.pickup_card:

                // Opens the map picker at the trip's current pickup point. The chosen point comes
                // back through onActivityResult.
                if (isEditMode) {

                    TargetLocation targetLocation = LocationUtils.getTargetLocation(data.getJobOriginLatitude(), data.getJobOriginLongitude(), data.getJobOriginAddress());
                    ActivityUtils.startPickLocation(this, getString(R.string.set_pickup_loaction), targetLocation, false);
                }
                break;

            case R.id.drop_edit_card:
                if (isEditMode) {

                    TargetLocation targetLocation = LocationUtils.getTargetLocation(data.getJobDestinationLatitude(), data.getJobDestinationLongitude(), data.getJobDestinationAddress());
                    ActivityUtils.startPickLocation(this, getString(R.string.set_drop_off_location), targetLocation, true);
                }
                break;

            case R.id.time_card:
                if (isEditMode) {

                    // The picker opens at the trip's existing pickup time, or at the current time
                    // when none is set. 24-hour time is used.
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
                        DateTime dateTime = DateUtils.convertStringDateTimeToDateTime(data.getScheduleTime());
                        new SlideDateTimePicker.Builder(getChildFragmentManager())
                                .setListener(listener)
                                .setInitialDate(dateTime.toDate())
                                .setIs24HourTime(true)
                                .setIsShowTimePicker(true)
                                .setTheme(SlideDateTimePicker.HOLO_LIGHT)
                                .build()
                                .show();
                    }
                }
                break;

            case R.id.time_card_5:
                if (isEditMode) {

                    // Same as the pickup card, but for the appointment time and with aptListener
                    // receiving the result.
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
                        DateTime dateTime = DateUtils.convertStringDateTimeToDateTime(data.getAppointmentTime());
                        new SlideDateTimePicker.Builder(getChildFragmentManager())
                                .setListener(aptListener)
                                .setInitialDate(dateTime.toDate())
                                .setIs24HourTime(true)
                                .setIsShowTimePicker(true)
                                .setTheme(SlideDateTimePicker.HOLO_LIGHT)
                                .build()
                                .show();
                    }
                }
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

            case R.id.finished:
                pending.setSelected(false);
                assigned.setSelected(false);
                finished.setSelected(true);
                cancelled.setSelected(false);
                isCreate = false;
                setData(true, false, false);
                break;

            case R.id.cancelled:
                pending.setSelected(false);
                assigned.setSelected(false);
                finished.setSelected(false);
                cancelled.setSelected(true);
                isCreate = false;
                setData(false, false, true);
                break;
        }
    }

    /**
     * With unsaved changes to the notes or rates, the update is sent and the panel stays open
     * until editNotesListener sees success. With no changes, the panel closes at once.
     */
    private void disableEditMode() {

        if (isEditNotesChange) {
            updateAssignEditNotes();
        } else {
            isEditMode = false;
            editNotes.setText("");
            editLayout.setVisibility(View.GONE);
            ((PastTripsActivity) requireActivity()).setToolbarTitle(getString(R.string.past_trips));
        }

    }

    /**
     * Keeps trips with both statuses non-null where either jobStatus or status contains
     * "cancelled", ignoring case.
     */
    private List<AssignListItems.AssignsJob> filterForCancelled(List<AssignListItems.AssignsJob> tripsMainList) {

        String cancelledString = "cancelled".toLowerCase();


        List<AssignListItems.AssignsJob> filteredList = new ArrayList<>();

        for (AssignListItems.AssignsJob assignsJob : tripsMainList) {

            if (assignsJob.getJobStatus() != null && assignsJob.getStatus() != null && (assignsJob.getJobStatus().toLowerCase().contains(cancelledString.toLowerCase()) || assignsJob.getStatus().toLowerCase().contains(cancelledString.toLowerCase()))) {
                filteredList.add(assignsJob);
            }
        }
        return filteredList;

    }

    /**
     * Exactly one true flag picks the finished, assigned or cancelled filter; all-false and any
     * other combination pick pending. The adapter's list is refilled, the four tab lists and their
     * "(n)" labels are recomputed, and on a fresh load the first non-empty tab is selected.
     */
    private void setData(boolean finishedF, boolean assignedF, boolean cancelledF) {
        if (getContext() != null) {

            List<AssignListItems.AssignsJob> tripsListFinal = new ArrayList<>();
            if (finishedF && !assignedF && !cancelledF) {
                tripsListFinal = filterForFinished(allTripsMain);
            } else if (!finishedF && assignedF && !cancelledF) {
                tripsListFinal = filterForAssigned(allTripsMain);
            } else if (!finishedF && !assignedF && cancelledF) {
                tripsListFinal = filterForCancelled(allTripsMain);
            } else {
                tripsListFinal = filterForPending(allTripsMain);
            }

            // The adapter's list instance is refilled rather than replaced, so the adapter keeps
            // working on the same object it was given.
            tripsInProgressList.clear();
            tripsInProgressList.addAll(tripsListFinal);
            adapter.setAllTripsMain(tripsInProgressList);
            adapter.notifyDataSetChanged();


            this.remainingList = filterForPending(allTripsMain);
            this.assignedList = filterForAssigned(allTripsMain);
            this.finishedList = filterForFinished(allTripsMain);
            this.cancelledList = filterForCancelled(allTripsMain);


            // Each label is the tab name, a line break and the count in parentheses, for example
            // "(3)" for three trips or "(0)" for none.
            if (remainingList.size() > 0) {
                String value = getString(R.string.remaining) + "\n" + "(" + remainingList.size() + ")";
                pending.setText(value);
            } else {
                String value = getString(R.string.remaining) + "\n" + "(" + "0" + ")";
                pending.setText(value);
            }

            if (assignedList.size() > 0) {
                String value = getString(R.string.assigned) + "\n" + "(" + assignedList.size() + ")";
                assigned.setText(value);
            } else {
                String value = getString(R.string.assigned) + "\n" + "(" + "0" + ")";
                assigned.setText(value);
            }


            if (finishedList.size() > 0) {
                String value = getString(R.string.finished) + "\n" + "(" + finishedList.size() + ")";
                finished.setText(value);
            } else {
                String value = getString(R.string.finished) + "\n" + "(" + "0" + ")";
                finished.setText(value);
            }

            if (cancelledList.size() > 0) {
                String value = getString(R.string.cancelled_new) + "\n" + "(" + cancelledList.size() + ")";
                cancelled.setText(value);
            } else {
                String value = getString(R.string.cancelled_new) + "\n" + "(" + "0" + ")";
                cancelled.setText(value);
            }

            // on a fresh load select the first tab that has trips
            if (isCreate) {
                // isCreate is cleared before the recursive call, so setData recurses at most one
                // level. When all four lists are empty, the tab selection is left as it was.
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
     * Keeps trips whose jobStatus contains status, ignoring case; trips with a null jobStatus are
     * dropped.
     */
    private List<AssignListItems.AssignsJob> filter(List<AssignListItems.AssignsJob> tripsMainList, String status) {

        status = status.toLowerCase();
        final List<AssignListItems.AssignsJob> filteredModelList = new ArrayList<>();
        for (AssignListItems.AssignsJob assignsJob : tripsMainList) {

            if (assignsJob.getJobStatus() != null && assignsJob.getJobStatus().toLowerCase().contains(status.toLowerCase())) {
                filteredModelList.add(assignsJob);
            }
        }
        return filteredModelList;
    }


    /**
     * Only jobStatus is checked, so a trip with a null status can still appear in this tab.
     */
    private List<AssignListItems.AssignsJob> filterForFinished(List<AssignListItems.AssignsJob> tripsMainList) {

        String finishedString = "finished".toLowerCase();


        List<AssignListItems.AssignsJob> finishedList = new ArrayList<>();
        for (AssignListItems.AssignsJob assignsJob : tripsMainList) {
            if (assignsJob.getJobStatus() != null && assignsJob.getJobStatus().toLowerCase().contains(finishedString.toLowerCase())) {
                finishedList.add(assignsJob);
            }
        }
        return finishedList;
    }

    /**
     * Keeps trips that have both statuses non-null, a jobStatus without "finished" or any of the
     * seven active words, and a status without "cancelled" or "inprogress". For example, a
     * jobStatus of "accepted" goes to assigned instead. filterForCancelled also accepts a
     * cancelled jobStatus, which these checks do not exclude.
     */
    private List<AssignListItems.AssignsJob> filterForPending(List<AssignListItems.AssignsJob> tripsMainList) {

        String pendingStringOffered = "offered".toLowerCase();
        String pendingStringAccepted = "accepted".toLowerCase();
        String pendingStringOnway = "onway".toLowerCase();
        String pendingStringArrived = "arrived".toLowerCase();
        String pendingStringStarted = "started".toLowerCase();
        String pendingStringCompleted = "completed".toLowerCase();
        String pendingStringCharged = "charged".toLowerCase();
        String pendingStringProgress = "inprogress".toLowerCase();
        String finishedString = "finished".toLowerCase();
        String cancelledString = "cancelled".toLowerCase();


        List<AssignListItems.AssignsJob> pendingList = new ArrayList<>();
        for (AssignListItems.AssignsJob assignsJob : tripsMainList) {

            if (assignsJob.getJobStatus() != null &&
                    assignsJob.getStatus() != null &&
                    !assignsJob.getJobStatus().toLowerCase().contains(finishedString.toLowerCase()) &&
                    !assignsJob.getStatus().toLowerCase().contains(cancelledString.toLowerCase()) &&
                    (!assignsJob.getJobStatus().toLowerCase().contains(pendingStringOffered.toLowerCase()) &&
                            !assignsJob.getJobStatus().toLowerCase().contains(pendingStringAccepted.toLowerCase()) &&
                            !assignsJob.getJobStatus().toLowerCase().contains(pendingStringOnway.toLowerCase()) &&
                            !assignsJob.getJobStatus().toLowerCase().contains(pendingStringArrived.toLowerCase()) &&
                            !assignsJob.getJobStatus().toLowerCase().contains(pendingStringStarted.toLowerCase()) &&
                            !assignsJob.getJobStatus().toLowerCase().contains(pendingStringCompleted.toLowerCase()) &&
                            !assignsJob.getJobStatus().toLowerCase().contains(pendingStringCharged.toLowerCase()) &&
                            !assignsJob.getStatus().toLowerCase().contains(pendingStringProgress.toLowerCase()))

            ) {
                pendingList.add(assignsJob);
            }

        }
        return pendingList;
    }

    /**
     * Uses the same finished and cancelled exclusions as pending, but keeps a trip when status
     * contains "inprogress" or jobStatus contains any of the seven active words. For example,
     * jobStatus "onway" with status "inprogress" lands here. With both statuses non-null, pending
     * and assigned never share a trip.
     */
    private List<AssignListItems.AssignsJob> filterForAssigned(List<AssignListItems.AssignsJob> tripsMainList) {

        String cancelledString = "cancelled".toLowerCase();
        String finishedString = "finished".toLowerCase();
        String assignedStringOffered = "offered".toLowerCase();
        String assignedStringAccepted = "accepted".toLowerCase();
        String assignedStringOnway = "onway".toLowerCase();
        String assignedStringArrived = "arrived".toLowerCase();
        String assignedStringStarted = "started".toLowerCase();
        String assignedStringCompleted = "completed".toLowerCase();
        String assignedStringCharged = "charged".toLowerCase();
        String assignedString = "inprogress".toLowerCase();


        List<AssignListItems.AssignsJob> assignedList = new ArrayList<>();
        for (AssignListItems.AssignsJob assignsJob : tripsMainList) {

            if (assignsJob.getJobStatus() != null && assignsJob.getStatus() != null &&
                    !assignsJob.getJobStatus().toLowerCase().contains(finishedString.toLowerCase()) &&
                    !assignsJob.getStatus().toLowerCase().contains(cancelledString.toLowerCase()) &&
                    (assignsJob.getStatus().toLowerCase().contains(assignedString.toLowerCase()) ||
                            assignsJob.getJobStatus().toLowerCase().contains(assignedStringOffered.toLowerCase()) ||
                            assignsJob.getJobStatus().toLowerCase().contains(assignedStringAccepted.toLowerCase()) ||
                            assignsJob.getJobStatus().toLowerCase().contains(assignedStringOnway.toLowerCase()) ||
                            assignsJob.getJobStatus().toLowerCase().contains(assignedStringArrived.toLowerCase()) ||
                            assignsJob.getJobStatus().toLowerCase().contains(assignedStringStarted.toLowerCase()) ||
                            assignsJob.getJobStatus().toLowerCase().contains(assignedStringCompleted.toLowerCase()) ||
                            assignsJob.getJobStatus().toLowerCase().contains(assignedStringCharged.toLowerCase()))) {
                assignedList.add(assignsJob);
            }

        }
        return assignedList;
    }

    @Override
    public void onClick(int postion, int requestCode) {

    }

    /**
     * Requests one page of the selected day's trips, starting at skip. Skip 0 starts a fresh load:
     * it clears allTripsMain so pages from an earlier day do not mix in, and sets isCreate so the
     * first page picks a tab. Further pages are requested from tripsAllListener.
     */
    public void getALLTripsList(int skip) {
        progressView.setVisibility(View.VISIBLE);
        JSONObject obj = new JSONObject();
        try {
            obj.put("scheduleTime", selectedQueryDate);
            obj.put("skip", skip);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (skip == 0) {
            isCreate = true;
            allTripsMain.clear();
        }

        boolean hasConnection = WebIO.getInstance().emit("getDispatchAllTrips", obj);
        // Without a connection, the paging chain ends here with the progress bar hidden.
        if (!hasConnection) {
            progressView.setVisibility(View.INVISIBLE);
            Utils.showError(main, getString(R.string.error_occured));
        }

    }

    /**
     * Asks for per-day trip counts around the given yyyy-MM-dd date, with isPast set. The shimmer
     * runs until getCurrentMonthFutureTripsListener handles the reply.
     */
    public void getCurrentMonthFutureTrips(String date) {
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        JSONObject obj = new JSONObject();
        try {
            obj.put("scheduleTime", date);
            obj.put("isPast", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WebIO.getInstance().emit("getCurrentMonthFutureTrips", obj);
    }


    /**
     * Reloads page 0 of the selected day when any part of the app posts RefreshDispatcherLists.
     * With no thread mode given, EventBus runs this on the posting thread.
     */
    @Subscribe
    public void refreshList(RefreshDispatcherLists refreshLists) {
        getALLTripsList(0);
    }

    /**
     * A pager adapter over datesList, with one page per day showing its formatted date and trip
     * total. Its count follows datesList directly.
     */
    private class DatesPagerAdapter extends PagerAdapter {
        private Context mContext;

        public DatesPagerAdapter(Context context) {
            super();
            this.mContext = context;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View v = inflater.inflate(R.layout.items_date_trips_count, container, false);
            TextView date = v.findViewById(R.id.date);
            TextView count = v.findViewById(R.id.count);

            date.setText(datesList.get(position).getFormattedDate());
            count.setText(datesList.get(position).getTotal() + " " + getString(R.string.trps));

            container.addView(v);

            return v;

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
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }


    /**
     * Reports whether trip pages are still loading.
     */
    public int getProgressVisibility() {
        return progressView.getVisibility();
    }

    /**
     * Selects one day exclusively and reloads its trips. The entry's MM-dd-yyyy id becomes the
     * yyyy-MM-dd selectedQueryDate. If the id fails to parse, the highlight moves but the query
     * and the list stay as they were. position must be a valid index into datesList.
     */
    public void datesListClick(int position) {
        for (int i = 0; i < datesList.size(); i++) {
            datesList.get(i).setSelected(false);
        }

        datesList.get(position).setSelected(true);
        datesListAdapter.setData(datesList);
        datesListAdapter.notifyDataSetChanged();

        try {
            Date date = formatter.parse(datesList.get(position).get_id());
            selectedQueryDate = parseDateFormat.format(date);
            getALLTripsList(0);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns true when the back press was consumed. It first closes an open edit panel; otherwise
     * it restores the tab area that search hid and, with isCreate set, re-selects the first
     * non-empty tab. It returns false when neither applies.
     */
    public boolean handleBackPress() {

        if (editLayout.getVisibility() == View.VISIBLE) {
            editLayout.setVisibility(View.GONE);
            ((PastTripsActivity) requireActivity()).setToolbarTitle(getString(R.string.past_trips));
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
     * Returns the live accumulated list itself, so callers see later pages and any in-place status
     * changes.
     */
    public List<AssignListItems.AssignsJob> getAllData() {
        return allTripsMain;
    }


    /**
     * Shows, in this fragment's alert dialog, any message posted as a DialogAlertEvent.
     */
    @Subscribe
    public void onDisplayDialogEvent(DialogAlertEvent alertEvent) {
        showAlert(alertEvent.getMessage());
    }


    /**
     * Sends the edit panel's changes in one "updateAssignedJob" request: the merged driver note,
     * the client contact, the driver rate, and the broker or customer rate. Without internet
     * nothing is sent.
     */
    private void updateAssignEditNotes() {
        if (Utils.isInternetAvailable(getContext())) {
            mProgress.show();
            try {
                JSONObject object = new JSONObject();
                object.put("assignId", data.getId());

                String notes = "";

                if (data.getDriverNote() != null) {
                    notes = data.getDriverNote();
                }

                // append the new note to the existing ones, prefixed with the user's name
                String newDriverNotes = editNotes.getText().toString();
                // The new note is added on its own line, prefixed with the user's display name.
                // For example, an existing "A: hi" plus "late" typed by user B gives "A: hi\nB:
                // late", and with no existing note it gives "B: late". An empty box sends the old
                // note unchanged.
                if (newDriverNotes.length() > 0) {
                    if (notes.isEmpty())
                        notes += UserData.getUser(getContext()).getDisplayName() + ": " + editNotes.getText().toString();
                    else
                        notes += "\n" + UserData.getUser(getContext()).getDisplayName() + ": " + editNotes.getText().toString();
                }
                object.put("driverNote", notes);
                // The contact number is written into the trip's client before the request is sent,
                // so this step expects the trip to have a client.
                data.getPriorityClient().setContactNumber(contactNoEditTV.getText().toString());
                JSONObject client = new JSONObject();
                client.put("contactNumber", data.getPriorityClient().getContactNumber());
                client.put("displayName", data.getPriorityClient().getDisplayName());
                object.put("priorityClient", client);
                object.put("specialRate", driverRate.getText().toString());

                // The rate box's value goes to customerSpecialRate when its label reads the
                // customer-rate string set in setViewData, and to preSpecialRate otherwise.
                if (brokerTV.getText().toString().equals(requireActivity().getResources().getString(R.string.customer_rate)))
                    object.put("customerSpecialRate", brokerRate.getText().toString());
                else
                    object.put("preSpecialRate", brokerRate.getText().toString());

                boolean hasConnection = WebIO.getInstance().emit("updateAssignedJob", object);
                if (!hasConnection) {
                    Utils.showError(getView(), getString(R.string.error_occured));
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mProgress != null)
                    mProgress.dismiss();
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
     * Removes the socket listeners added in onCreate and unregisters from EventBus, pairing with
     * the registrations made there.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        WebIO.getInstance().remove("getDispatchAllTrips", tripsAllListener);
        WebIO.getInstance().remove("getCurrentMonthFutureTrips", getCurrentMonthFutureTripsListener);
        EventBus.getDefault().unregister(this);
        WebIO.getInstance().remove("updateAssignedTrip", updateTimeListener);
        WebIO.getInstance().remove("updateAssignedJob", editNotesListener);
    }

    /**
     * Sets up the views, the calendar, the two adapters and the change tracking, and then requests
     * the counts. The request comes last because its reply uses days, datesList and both adapters.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        u = UserData.getProfileInfo(getContext());

        progress = new Progress();
        progress.make(getContext());

        pending.setSelected(false);
        // Assigned starts out selected, but the first page arrives with isCreate set, and setData
        // then moves the selection to the first non-empty tab.
        assigned.setSelected(true);
        finished.setSelected(false);
        cancelled.setSelected(false);

        editLayout.setVisibility(View.GONE);
        ((PastTripsActivity) requireActivity()).setToolbarTitle(getString(R.string.past_trips));
        calender = view.findViewById(R.id.calendarView);
        calender.setOnDateChangedListener(this);
        calender.setOnMonthChangedListener(this);
        Calendar calendar = Calendar.getInstance();
        calender.setShowOtherDates(MaterialCalendarView.SHOW_NONE);

        calender.setAllowClickDaysOutsideCurrentMonth(false);
        calender.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);

        // yesterday is the latest selectable day for past trips
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        // The day before now is carried from Calendar through Joda DateTime into a threeten
        // LocalDate, which CalendarDay requires, using its year, month and day.
        DateTime dateTime2 = new DateTime(calendar.getTime());
        LocalDate localDate = LocalDate.of(dateTime2.getYear(), dateTime2.getMonthOfYear(), dateTime2.getDayOfMonth());
        calender.setSelectedDate(CalendarDay.from(localDate));
        calender.setDateSelected(CalendarDay.from(localDate), true);
        // The calendar shows weeks and stops at yesterday, so days that lie ahead of it cannot be
        // selected.
        calender.state()
                .edit()
                .setMaximumDate(CalendarDay.from(localDate))
                .setCalendarDisplayMode(CalendarMode.WEEKS)
                .commit();

        // Yesterday is the first query date, but the first counts reply replaces it with the
        // latest listed day through datesListClick.
        selectedQueryDate = dateTime2.toString("yyyy-MM-dd");
        todaysDate = new DateTime();
        tomorrowDate = dateTime2;

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        tripsInProgressList = new ArrayList<>();
        // changeTime in the adapter opens the edit panel for the tapped trip, and the empty
        // onClickListener leaves plain taps with nothing to do.
        adapter = new PastTripsListAdapter(requireActivity(), PastTripsFragment.this, tripsInProgressList) {
            @Override
            public void onClickListener(AssignListItems.AssignsJob assignsJob) {
            }

            @Override
            public void changeTime(AssignListItems.AssignsJob assignsJob) {
                PastTripsFragment.this.data = assignsJob;
                editLayout.setVisibility(View.VISIBLE);
                ((PastTripsActivity) requireActivity()).setToolbarTitle(getString(R.string.edit_details));
                isEditMode = true;
                setViewData();
            }
        };

        adapter.setListener(this);
        adapter.setEmpty(empty);
        recyclerView.setAdapter(adapter);


        // Any change to the notes, driver rate or broker rate marks the panel as changed,
        // including the programmatic setText calls in setViewData.
        editNotes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isEditNotesChange = true;
            }

            @Override
            public void afterTextChanged(Editable editable) {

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
            public void afterTextChanged(Editable editable) {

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
            public void afterTextChanged(Editable editable) {

            }
        });


        days = new ArrayList<CalendarDay>();
        datesEmpty.setVisibility(View.GONE);
        datesList = new ArrayList<>();
        datesListAdapter = new PastDatesListAdapter(requireActivity(), PastTripsFragment.this, datesList);
        datesListAdapter.setEmpty(datesEmpty);

        layoutManager
                = new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false);

        calenderListRecyclerView.setLayoutManager(layoutManager);
        calenderListRecyclerView.setAdapter(datesListAdapter);

        // isFromCreate is set just before the request, so only the reply to this call selects the
        // latest day.
        isFromCreate = true;
        getCurrentMonthFutureTrips(todaysDate.toString("yyyy-MM-dd"));
    }

    /**
     * CalendarDay's LocalDate prints in ISO yyyy-MM-dd form, which Joda parses and formats back
     * into the query date before reloading page 0. The list's highlight follows only at the next
     * counts reply.
     */
    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        LocalDate ldate = date.getDate();
        selectedQueryDate = new DateTime(ldate.toString()).toString("yyyy-MM-dd");
        getALLTripsList(0);

    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
    }

    /**
     * Marks which list row awaits a drive-time reply and redraws the list. Only one ETA request is
     * tracked at a time, since a second call overwrites progressIndex. When the send fails, the
     * mark is reset to -1.
     */
    public void emitTripETA(String assignId, int index) {
        progressIndex = index;
        adapter.notifyDataSetChanged();
        try {
            JSONObject object = new JSONObject();
            object.put("assignId", assignId);
            object.put("isDriveTime", true);
            boolean hasConnection = WebIO.getInstance().emit("assignTripEta", object);
            if (!hasConnection) {
                progressIndex = -1;
                Utils.showError(getView(), getString(R.string.error_occured));
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            progressIndex = -1;
            Utils.showError(getView(), getString(R.string.error_occured));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter position waiting for an ETA reply, or -1 when none is pending.
     */
    public int progressIndex = -1;

    /**
     * Writes the reply's duration into the pending row's drive time. Any failure, including a
     * position of -1, is caught, and the pending mark is cleared and the list redrawn every time.
     */
    private FixBugListener etaListener = new FixBugListener() {
        @Override
        public void call(String result) {
            Utils.print("assignTripEta: " + result);
            mHandler.post(() -> {
                try {
                    Gson gson = new Gson();
                    CommonResponse commonResponse = gson.fromJson(result, CommonResponse.class);
                    adapter.getItem(progressIndex).setDriveTime(commonResponse.getDuration());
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

    /**
     * Confirms with a dialog that cannot be dismissed by tapping outside it, then calls the cancel
     * API. isEditMode is passed through as showDialog.
     */
    public void cancelFarmoutTrip(AssignListItems.AssignsJob assignsJob, boolean isEditMode) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        dialogBuilder.setView(dialogView);

        TextView messages = dialogView.findViewById(R.id.message);
        TextView titletext = dialogView.findViewById(R.id.title);
        titletext.setText(getString(R.string.confirmation_required));
        messages.setText(getString(R.string.are_you_sure_you_want_to_cancel_this_trip));
        Button okbtn = dialogView.findViewById(R.id.ok_btn);
        Button cancel_btnnote = dialogView.findViewById(R.id.cancel_btn);

        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);

        cancel_btnnote.setOnClickListener(v -> alertDialog.dismiss());

        okbtn.setOnClickListener(v -> {
            alertDialog.dismiss();
            callCancelFarmoutTripAPI(assignsJob, isEditMode);
        });

        alertDialog.getWindow()
                .setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }


    /**
     * Cancels a trip through a second Retrofit client from the application, signed with an HMAC
     * header instead of the JWT header. On success the trip with that id is marked cancelled in
     * both status fields and the current tab is redrawn; when nothing is loaded, page 0 is fetched
     * instead.
     */
    public void callCancelFarmoutTripAPI(AssignListItems.AssignsJob assignsJob, boolean showDialog) {
        assignId = assignsJob.getId();

        mProgress.show();

        Retrofit uberRetrofit = MyApplication.getApplication().getUberRetrofit();

        JSONObject object = new JSONObject();
        try {

            // The body carries the company id only when the profile has a company with an id;
            // otherwise the payload is an empty JSON object.
            me = UserData.getProfileInfo(requireContext());
            if (me != null && me.getDriverCompany() != null) {
                if (me.getDriverCompany().getId() != null) {
                    object.put("company", me.getDriverCompany().getId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            String secretKey = Application_Constants.APPLICATION_SECRET;
            // The farmout request id appears both in this signed URL and as the path argument of
            // the call.
            String url = APIUtils.UBER_SERVER_IP + "/api/v1/trips/cancel/" + assignsJob.getFarmoutObject().getRequestId();
            String method = "POST";
            String payload = object.toString();

            // Generate the HMAC
            String hmac = Utils.generateHmac(url, method, payload, secretKey);


            // Utils.generateHmac received the same object.toString() that is sent here as the
            // body, so the signed payload and the sent payload are the same string.
            Call<FarmoutTripDetails> cancelCall = uberRetrofit.create(RequestAPIs.class).cancelFarmoutTrip("HMAC " + hmac, assignsJob.getFarmoutObject().getRequestId(), object.toString());
            cancelCall.enqueue(new Callback<FarmoutTripDetails>() {

                @Override
                public void onResponse(@NonNull Call<FarmoutTripDetails> call, @NonNull Response<FarmoutTripDetails> response) {
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {
                        showAlert(getString(R.string.suc_updt));

                        if (allTripsMain != null && allTripsMain.size() > 0) {
                            for (int i = 0; i < allTripsMain.size(); i++) {
                                // The match uses assignId as stored at the start of this method,
                                // so a later cancel that stores another id changes which trip this
                                // callback patches.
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

                            String error = response.errorBody().string();
                            JSONObject jObjError = new JSONObject(error);
                            showAlert(jObjError.getString("message"));
                        } catch (Exception e) {
                            showAlert(e.getMessage());
                        }
                    }
                    if (mProgress != null)
                        mProgress.dismiss();
                }

                @Override
                public void onFailure(@NonNull Call<FarmoutTripDetails> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    Utils.showNotifier(getActivity(), t.getMessage(), "ERROR");
                    if (mProgress != null)
                        mProgress.dismiss();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
