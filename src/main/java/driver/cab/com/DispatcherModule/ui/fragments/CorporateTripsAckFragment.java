/*
 * Shows corporate trip requests for one chosen day, split into remaining, assigned, finished and
 * cancelled tabs, and lets the dispatcher acknowledge, edit, cancel, complete, flag or
 * bulk-forward them. When the view is created it asks the socket server for the month's per-day
 * trip counts. That reply fills the horizontal date strip and the calendar dots, then starts a
 * paged load of one day's trips through getDispatchAllTrips. Each page is merged into allTripsMain
 * and sorted by schedule time, and setData re-filters that shared list into the tab lists, tab
 * counts and adapter rows. Edits go out as socket emits answered by listeners registered in the
 * lifecycle callbacks, while cancel, complete, multi-forward and farmout cancel use Retrofit
 * calls. Socket replies are posted to a Handler before they touch any view.
 */
package driver.cab.com.DispatcherModule.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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
import driver.cab.com.DispatcherModule.adapters.CorporateAckTripsDatesListAdapter;
import driver.cab.com.DispatcherModule.adapters.CorporateTripsAckListAdapter;
import driver.cab.com.DispatcherModule.ui.activities.CorporateTripsAckActivity;
import driver.cab.com.MapClasses.MapActivity;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Serves as the callback target for the cancel-reason dialog, the trip list adapter's swipe and
 * button events, and the calendar's date and month events. Every path that sets the toolbar title
 * casts the host activity to CorporateTripsAckActivity, so the fragment has to be hosted by that
 * activity.
 */
public class CorporateTripsAckFragment extends Fragment implements
        CancelResionDialog.CancelResionDialogClickListener,
        CorporateTripsAckListAdapter.OnAssignJobClickListener, OnDateSelectedListener, OnMonthChangedListener {

    public static final String TAG = CorporateTripsAckFragment.class.getName();
    private CorporateTripsAckListAdapter adapter;
    /**
     * Appointment-time label in the edit panel. It is filled by setViewData and rewritten by
     * updateTimeListener after a time update succeeds.
     */
    @BindView(R.id.date_edit_5)
    TextView aptDateEditTV;
    /**
     * Set by emitUpdateAssignTime when only the appointment time was sent. updateTimeListener then
     * rewrites just the appointment label, and clears this flag after using it.
     */
    private boolean aptTimeChange;
    @BindView(R.id.assigned)
    TextView assigned;
    @BindView(R.id.broker_rate)
    FontEditText brokerRate;
    @BindView(R.id.broker_tv)
    FontTextView brokerTV;
    private MaterialCalendarView calender;
    @BindView(R.id.calender_list)
    RecyclerView calenderListRecyclerView;
    @BindView(R.id.cancelled)
    TextView cancelled;
    @BindView(R.id.contact_number_et)
    TextView contactNoEditTV;
    @BindView(R.id.contact_nu)
    FontTextView contact_nu;
    /**
     * Trip currently open in the edit panel, set by the adapter's changeTime override. Every edit
     * emit, location pick and time picker reads it, so those actions assume the panel was opened
     * through changeTime first.
     */
    AssignListItems.AssignsJob data;
    @BindView(R.id.date_edit)
    TextView dateEditTV;
    @BindView(R.id.dates_empty_view)
    LinearLayout datesEmpty;
    /**
     * Per-day trip counts from the month reply, sorted by date and shared by reference with
     * datesListAdapter. datesListClick indexes into it by position.
     */
    private List<FutureTripsCountResponse.TripDateAndCount> datesList;
    private CorporateAckTripsDatesListAdapter datesListAdapter;
    /**
     * Days that have at least one trip, rebuilt on every month reply and handed to the calendar's
     * dot decorator.
     */
    private ArrayList<CalendarDay> days;
    private TargetLocation destination;
    @BindView(R.id.done)
    FontButton done;
    @BindView(R.id.driver_rate)
    FontEditText driverRate;
    @BindView(R.id.driver_rate_text)
    FontTextView driver_rate_text;
    @BindView(R.id.drop_to_edit)
    TextView dropEditTV;
    @BindView(R.id.edit_layout)
    RelativeLayout editLayout;
    @BindView(R.id.notes)
    EditText editNotes;
    @BindView(R.id.empty_view)
    LinearLayout empty;
    @BindView(R.id.empty_text)
    FontTextView empty_text;
    @BindView(R.id.finished)
    TextView finished;
    private LinearLayoutManager layoutManager;
    /**
     * Blocking progress dialog for user-started requests. It is created in onCreate and dismissed
     * by the response listeners or by the error branches.
     */
    private Progress mProgress;
    @BindView(R.id.main)
    RelativeLayout main;
    private User me;
    @BindView(R.id.multi_fwd)
    FontButton multiFwdBtn;
    @BindView(R.id.no_futurePtrip_available)
    FontTextView no_futurePtrip_available;
    @BindView(R.id.notes_lable)
    FontTextView notes_lable;
    @BindView(R.id.pastRequestsCheckbox)
    CheckBox pastRequestsCheckbox;
    @BindView(R.id.pending)
    TextView pending;
    @BindView(R.id.pick_from_edit)
    TextView pickFromEditTV;
    /**
     * Second progress dialog, created in onViewCreated. Only dissmis() closes it.
     */
    Progress progress;
    @BindView(R.id.progress_view)
    RelativeLayout progressView;
    @BindView(R.id.list)
    RecyclerView recyclerView;
    /**
     * Search widget and its menu item, both set in onCreateOptionsMenu. onViewClicked collapses
     * the item on every click, so clicks rely on the menu having been built.
     */
    SearchView searchViewAndroidActionBar;
    MenuItem searchViewItem;
    @BindView(R.id.shimmer_layout)
    ShimmerFrameLayout shimmerLayout;
    private TargetLocation source;
    @BindView(R.id.time_card)
    RelativeLayout timeCard;
    @BindView(R.id.topView)
    LinearLayout topView;
    @BindView(R.id.topfields)
    LinearLayout topfields;
    /**
     * List instance handed to the adapter. setData and searchQuery clear and refill it in place,
     * so the adapter keeps seeing the same object with new rows.
     */
    private List<AssignListItems.AssignsJob> tripsInProgressList;
    private User u;
    /**
     * Both handlers are built on the thread that creates the fragment. Socket listeners post their
     * work to them so that parsing the reply and updating views run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * True when the last updateAssignedTrip emit changed a time, false when it changed a location.
     * updateTimeListener rewrites the time labels and plays the status tone only when it is true.
     */
    private boolean isTimeChange = false;
    /**
     * Read from the "adadfr" fragment argument in onCreate and false when no arguments are given.
     */
    private boolean isLegB = false;
    /**
     * Appointment and pickup times in the string form produced by DateUtils.ConvertDateToDateTime.
     * The pickers set them and the updateAssignedTrip emits send them.
     */
    private String aptUpdatedDateTime = "";
    private Date selectedDateTime = null;
    /**
     * True while the edit panel is open. The pickup, drop-off and time cards ignore taps unless it
     * is set.
     */
    private boolean isEditMode = false;
    /**
     * Every trip loaded for selectedQueryDate across all pages, kept sorted by schedule time. It
     * is the one source that the tab lists, the search results and multi-forward filter from, and
     * it is cleared when a load starts at skip 0.
     */
    private List<AssignListItems.AssignsJob> allTripsMain = new ArrayList<>();
    /**
     * Id of the trip the cancel-reason dialog was opened for, read back in onButtonClick.
     * cancelFarmoutTrip also uses it to find which local row to patch.
     */
    private String assignId = "";
    private Handler mHandler = new Handler();
    private String searchText = "";
    /**
     * Tab lists recomputed from allTripsMain on every setData call. They supply the tab counts,
     * the first-non-empty-tab choice and the multi-forward mileage check.
     */
    List<AssignListItems.AssignsJob> remainingList = new ArrayList<>();
    List<AssignListItems.AssignsJob> assignedList = new ArrayList<>();
    List<AssignListItems.AssignsJob> finishedList = new ArrayList<>();
    List<AssignListItems.AssignsJob> cancelledList = new ArrayList<>();
    private String updatedDateTime = "";
    /**
     * Set by any keystroke in the notes or rate fields. It decides whether Done sends an update or
     * only closes the panel, and setViewData resets it after filling the fields because setText
     * fires the watchers.
     */
    boolean isEditNotesChange = false;
    /**
     * When true, the next setData chooses the first non-empty tab by itself. getALLTripsList(0)
     * and handleBackPress set it, while tab clicks and setData clear it.
     */
    boolean isCreate = true;
    /**
     * Day whose trips are shown, as yyyy-MM-dd. It is sent as scheduleTime with
     * getDispatchAllTrips, matched against the date strip, and compared with the day of each
     * incoming page.
     */
    private String selectedQueryDate = "";
    /**
     * Set once in onViewCreated. todaysDate is the reference day for every month-count request,
     * and tomorrowDate is the first selectable calendar day.
     */
    private DateTime todaysDate = null;
    private DateTime tomorrowDate = null;
    /**
     * Marks that the next month-count reply follows the first load or the past-requests toggle.
     * That reply then opens the first listed day instead of reloading selectedQueryDate.
     */
    private boolean isFromCreate = false;
    /**
     * Set when multi-forward is confirmed. The paged reload that follows calls multiForwardTrips
     * once the empty final page arrives, so forwarding works on the whole day's list, and a failed
     * page clears the flag.
     */
    private boolean isFwdPressed = false;
    /**
     * Visibility the multi-forward button takes when the pending tab qualifies for it. It stays
     * GONE unless the account check in onViewCreated passes.
     */
    int multiFwdVisibility = View.GONE;

    public static CorporateTripsAckFragment newInstance() {
        return new CorporateTripsAckFragment();
    }

    /**
     * Handles updateAssignedJob replies. On success it closes the edit panel, empties the notes
     * field and restores the toolbar title; otherwise it shows the server message. The
     * acknowledge, flag and return emits below use the same event name, so their replies pass
     * through here too. Parse errors and calls made while detached end in the catch and are only
     * logged.
     */
    private FixBugListener editNotesListener = new FixBugListener() {
        @Override
        public void call(final String result) {
            Utils.print("updateAssignedJob: " + result);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The reply arrives as a JSON string and is mapped onto CommonResponse
                        // with Gson before isSuccess is checked.
                        CommonResponse response = new Gson().fromJson(result, CommonResponse.class);
                        if (response.isSuccess()) {
                            isEditNotesChange = false;
                            isEditMode = false;
                            editNotes.setText("");
                            editLayout.setVisibility(View.GONE);
                            ((CorporateTripsAckActivity) requireActivity()).setToolbarTitle(getString(R.string.new_corp_req));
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
     * formatter reads the MM-dd-yyyy day ids found in month-count replies, and parseDateFormat
     * writes the yyyy-MM-dd form used by selectedQueryDate. Converting through both turns a
     * month-first, dash-separated day into a year-first one for the same day.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());
    private SimpleDateFormat parseDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Handles the month-count reply. It rebuilds the date strip and the calendar dots, marks the
     * strip entry that matches selectedQueryDate, and then loads trips: after a first load or a
     * past-requests toggle it opens the earliest listed day, otherwise it reloads the current day
     * from skip 0. The shimmer stops whether or not the reply parsed.
     */
    private FixBugListener getCurrentMonthFutureTripsListener = new FixBugListener() {
        public void call(final String response) {
            Utils.print("getCurrentMonthFutureTrips: " + response);
            mHandler.post(() -> {
                try {
                    FutureTripsCountResponse resp = new Gson().fromJson(response, FutureTripsCountResponse.class);
                    if (resp.isSuccess()) {
                        // Both collections are cleared first, so each reply replaces the previous
                        // month's entries instead of adding to them.
                        days.clear();
                        datesList.clear();
                        for (FutureTripsCountResponse.TripDateAndCount countItem : resp.getAssigns()) {
                            datesList.add(countItem);
                            String date = countItem.get_id();
                            try {
                                // The day id is parsed as MM-dd-yyyy and moved through an Instant
                                // in the device's time zone to a threeten LocalDate, which is the
                                // type CalendarDay.from accepts. An id that fails to parse still
                                // goes into datesList but gets no calendar dot.
                                Date utilDate = formatter.parse(date);
                                Instant instant = DateTimeUtils.toInstant(utilDate);
                                ZonedDateTime zone = instant.atZone(ZoneId.systemDefault());
                                LocalDate localDate = zone.toLocalDate();
                                days.add(CalendarDay.from(localDate));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        // Sorts the strip by real date instead of by string, since MM-dd-yyyy
                        // strings do not sort chronologically across years. A pair that fails to
                        // parse compares as equal.
                        Collections.sort(datesList, (obj1, obj2) -> {
                            try {
                                return formatter.parse(obj1.get_id()).compareTo(formatter.parse(obj2.get_id()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return 0;
                        });
                        // Each entry's id is converted to yyyy-MM-dd and compared with
                        // selectedQueryDate, so exactly the shown day is highlighted. If the
                        // selected day is absent from the reply, no entry is highlighted.
                        for (int i = 0; i < datesList.size(); i++) {
                            String date = datesList.get(i).get_id();
                            try {
                                Date parsedDate = formatter.parse(date);
                                String formattedDate = parseDateFormat.format(parsedDate);
                                if (selectedQueryDate.equals(formattedDate)) {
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
                        // A new EventDecorator is added on each reply, marking every day in days
                        // with the primary dark colour.
                        calender.addDecorator(new EventDecorator(getResources().getColor(R.color.colorPrimaryDark, null), days));
                        // After a first load or toggle, the earliest day is opened only when no
                        // trips are loaded yet; otherwise the progress bar is just hidden. Any
                        // other reply, such as the refresh after an edit, reloads the current day
                        // from skip 0.
                        if (isFromCreate) {
                            isFromCreate = false;
                            if (datesList != null && datesList.size() > 0 && (allTripsMain == null || allTripsMain.size() == 0)) {
                                datesListClick(0);
                            } else {
                                progressView.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            getALLTripsList(0);
                        }
                        // The empty-dates view shows when the month reply produced no parsable
                        // day.
                        if (days != null && days.size() > 0) {
                            datesEmpty.setVisibility(View.GONE);
                        } else {
                            datesEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Runs after the try block, so the shimmer stops even when parsing fails or
                // isSuccess is false.
                shimmerLayout.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
            });
        }
    };
    /**
     * Handles one page of getDispatchAllTrips. The page holds day groups, each with a list of
     * trips; those trips are flattened into allTripsMain, the list is re-sorted and the current
     * tab is redrawn. Then either the next page is requested or, on an empty page, loading ends
     * and any pending multi-forward runs.
     */
    private FixBugListener tripsAllListener = new FixBugListener() {
        @Override
        public void call(final String result) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Utils.print("getDispatchAllTrips: " + result);
                    AllDispatchTripsResponse response = new Gson().fromJson(result, AllDispatchTripsResponse.class);
                    // A page of a day no longer selected (another day was picked while it was on
                    // its way) is dropped, so it neither joins that day's trips nor pages on.
                    if (response.getAssigns() != null && response.getAssigns().size() > 0
                            && DateUtils.isOtherDay(response.getAssigns().get(0).getDate(), selectedQueryDate))
                        return;
                    if (response.isSuccess()) {
                        // Each trip is tagged with its group's date through setStringDateLocal
                        // before it joins allTripsMain, so the row keeps its day after flattening.
                        for (int x = 0; x < response.getAssigns().size(); x++) {
                            for (int j = 0; j < response.getAssigns().get(x).getTrips().size(); j++) {
                                AssignListItems.AssignsJob as = response.getAssigns().get(x).getTrips().get(j);
                                as.setStringDateLocal(response.getAssigns().get(x).getDate());
                                allTripsMain.add(as);
                            }
                        }
                        // The whole list is re-sorted after every page, so trips from later pages
                        // fall into schedule-time order with earlier ones. Pairs whose times fail
                        // to parse compare as equal.
                        Collections.sort(allTripsMain, new Comparator<AssignListItems.AssignsJob>() {
                            public int compare(AssignListItems.AssignsJob obj1, AssignListItems.AssignsJob obj2) {
                                try {
                                    return DateUtils.getDateTimeObject(obj1.getScheduleTime())
                                            .compareTo(DateUtils.getDateTimeObject(obj2.getScheduleTime()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return 0;
                            }
                        });
                        // Redraws whichever tab is currently selected. With isCreate set by a
                        // skip-0 load, setData may switch to the first non-empty tab instead.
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
                        if (response.getAssigns() != null && response.getAssigns().size() > 0) {
                            progressView.setVisibility(View.VISIBLE);
                            // skip equals the number of trips already held, not the number of day
                            // groups. For example, after pages that together brought in 20 trips,
                            // the next request asks the server to skip 20.
                            getALLTripsList(allTripsMain.size());
                        } else {
                            progressView.setVisibility(View.INVISIBLE);
                            // The multi-forward runs only now, after the last page, so it sees
                            // every trip of the day. It leaves mProgress open for its own
                            // callbacks to close.
                            if (isFwdPressed) {
                                isFwdPressed = false;
                                multiForwardTrips();
                            } else if (mProgress != null) {
                                mProgress.dismiss();
                            }
                        }
                    } else {
                        // A failed page clears the pending forward so that a later, unrelated
                        // reload does not trigger it.
                        isFwdPressed = false;
                        Utils.showError(main, response.getMessage());
                        if (mProgress != null) {
                            mProgress.dismiss();
                        }
                    }
                }
            });
        }
    };
    /**
     * Registered from onStart to onStop, so it only handles updateAssignedJob replies while the
     * screen is visible. It always closes mProgress, shows the outcome, and on success refreshes
     * the month counts, which in turn reload the current day.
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
                        CoPayDetailResponse response = new Gson().fromJson(result, CoPayDetailResponse.class);
                        if (response.isSuccess()) {
                            showAlert(getString(R.string.suc_updt));
                            // The month request always uses todaysDate. The reply then reloads
                            // selectedQueryDate because isFromCreate is false at this point.
                            getCurrentMonthFutureTrips(todaysDate.toString("yyyy-MM-dd"));
                        } else {
                            showAlert(response.getMessage());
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
    /**
     * Handles updateAssignedTrip replies for time and location edits. On success it updates the
     * time labels when a time changed, tells other screens to refresh, shows the success alert and
     * re-requests the month counts. On failure it shows the server message.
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
                        CommonResponse response = new Gson().fromJson(result, CommonResponse.class);
                        if (response.isSuccess()) {
                            // Location edits set isTimeChange to false, so their replies skip the
                            // tone and leave the time labels alone.
                            if (isTimeChange) {
                                Utils.playStatusChangeTone(MyApplication.getApplication());
                                try {
                                    // An appointment-only change rewrites just its own label. A
                                    // pickup change rewrites both labels, because the pickup
                                    // picker also moved the appointment time.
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
                            // Posting only when a subscriber exists keeps EventBus from sending
                            // its no-subscriber event.
                            if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class))
                                EventBus.getDefault().post(new RefreshAssignList(true));
                            showAlert(getString(R.string.suc_updt));
                            getCurrentMonthFutureTrips(todaysDate.toString("yyyy-MM-dd"));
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
     * Pickup-time picker callback. It stores the new pickup time and an appointment time derived
     * from it, then sends both with emitUpdateAssignTime(false). For example, a pickup at 09:30
     * gives an appointment at 10:30; a pickup at 23:30 rolls over to 00:30 on the next day,
     * because Date normalises hour 24.
     */
    private SlideDateTimeListener listener = new SlideDateTimeListener() {
        public void onDateTimeSet(Date date) {
            updatedDateTime = String.valueOf(DateUtils.ConvertDateToDateTime(date));
            // selectedDateTime refers to the same Date object that is shifted on the next line, so
            // after this callback it holds the appointment time.
            selectedDateTime = date;
            // Appointment defaults to one hour after the pickup time
            date.setHours(date.getHours() + 1);
            aptUpdatedDateTime = String.valueOf(DateUtils.ConvertDateToDateTime(date));
            emitUpdateAssignTime(false);
        }

        public void onDateTimeCancel() {
        }
    };
    /**
     * Appointment-time picker callback. It stores only the appointment time and sends it alone,
     * which makes updateTimeListener rewrite only the appointment label.
     */
    private SlideDateTimeListener aptListener = new SlideDateTimeListener() {
        public void onDateTimeSet(Date date) {
            aptUpdatedDateTime = String.valueOf(DateUtils.ConvertDateToDateTime(date));
            selectedDateTime = date;
            emitUpdateAssignTime(true);
        }

        public void onDateTimeCancel() {
        }
    };

    /**
     * Registers with EventBus and adds four socket listeners that stay attached for the fragment's
     * whole life; onDestroy removes the same four. mProgress is built here so that every later
     * request path can show it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            isLegB = getArguments().getBoolean("adadfr", false);
        }
        mProgress = new Progress();
        mProgress.make(getContext());
        WebIO.getInstance().addEvent("getDispatchAllTrips", tripsAllListener);
        WebIO.getInstance().addEvent("getCurrentMonthFutureTrips", getCurrentMonthFutureTripsListener);
        WebIO.getInstance().addEvent("updateAssignedJob", editNotesListener);
        WebIO.getInstance().addEvent("updateAssignedTrip", updateTimeListener);
    }

    /**
     * The ETA listener is attached only while the fragment is resumed and is removed in onPause.
     * The HAS_CORPORATE_REQUEST preference is reset to false each time the screen resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        WebIO.getInstance().addEvent("assignTripEta", etaListener);
        SharedPrefers.saveBoolean(requireContext(), Application_Constants.HAS_CORPORATE_REQUEST, false);
    }

    /**
     * Reports whether the edit panel is open.
     */
    public boolean isEditMode() {
        return isEditMode;
    }

    /**
     * Undoes the registrations made in onCreate: the four socket listeners and the EventBus
     * subscription.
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
     * Inflates the layout, binds the ButterKnife views and applies the app's body font size, in
     * sp, to every text view and field.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View view = inflater.inflate(R.layout.fragment_future_trips, container, false);
        ButterKnife.bind(this, view);
        no_futurePtrip_available.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        empty_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        multiFwdBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        pending.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        assigned.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        finished.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        cancelled.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        brokerTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        brokerRate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        driver_rate_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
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
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Profile data read here is needed before the tab setup below, since it decides whether
        // multi-forward can ever appear.
        u = UserData.getProfileInfo(getContext());
        // Multi-forward is only offered to one specific account
        if (u.getEmail().equalsIgnoreCase("5ec4fbba792a002d68d3d251") && u.getDisplayName().equalsIgnoreCase("Jordan Sample")) {
            multiFwdVisibility = View.VISIBLE;
        } else {
            multiFwdVisibility = View.GONE;
        }
        // The assigned tab starts highlighted. The first load runs with isCreate set, so setData
        // may move the highlight to the first tab that has trips.
        progress = new Progress();
        progress.make(getContext());
        pending.setSelected(false);
        assigned.setSelected(true);
        finished.setSelected(false);
        cancelled.setSelected(false);
        editLayout.setVisibility(View.GONE);
        ((CorporateTripsAckActivity) requireActivity()).setToolbarTitle(getString(R.string.new_corp_req));
        multiFwdBtn.setVisibility(View.GONE);
        pastRequestsCheckbox.setVisibility(View.VISIBLE);
        no_futurePtrip_available.setText(getString(R.string.no_date_available));
        calender = (MaterialCalendarView) view.findViewById(R.id.calendarView);
        calender.setOnDateChangedListener(this);
        calender.setOnMonthChangedListener(this);
        Calendar.getInstance();
        calender.setShowOtherDates(0);
        calender.setAllowClickDaysOutsideCurrentMonth(false);
        calender.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
        // Tomorrow becomes both the selected day and the calendar's minimum date, so today and
        // earlier days cannot be picked. The calendar shows one week at a time.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        DateTime dt = new DateTime(tomorrow.getTime());
        LocalDate localDate = LocalDate.of(dt.getYear(), dt.getMonthOfYear(), dt.getDayOfMonth());
        CalendarDay calendarDate = CalendarDay.from(localDate);
        calender.setSelectedDate(calendarDate);
        calender.setDateSelected(calendarDate, true);
        calender.state().edit().setMinimumDate(calendarDate).setCalendarDisplayMode(CalendarMode.WEEKS).commit();
        // The first query day is tomorrow, formatted as yyyy-MM-dd to match the strip's converted
        // ids.
        selectedQueryDate = dt.toString("yyyy-MM-dd");
        todaysDate = new DateTime();
        tomorrowDate = dt;
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        tripsInProgressList = new ArrayList<>();
        // changeTime is overridden to open the edit panel for the tapped trip and fill it through
        // setViewData. Row clicks do nothing.
        adapter = new CorporateTripsAckListAdapter(requireActivity(), this, tripsInProgressList) {
            @Override
            public void changeTime(AssignListItems.AssignsJob data) {
                CorporateTripsAckFragment.this.data = data;
                CorporateTripsAckFragment.this.editLayout.setVisibility(View.VISIBLE);
                ((CorporateTripsAckActivity) requireActivity()).setToolbarTitle(getString(R.string.edit_details));
                CorporateTripsAckFragment.this.isEditMode = true;
                CorporateTripsAckFragment.this.setViewData();
            }

            @Override
            public void onClickListener(AssignListItems.AssignsJob data) {
            }
        };
        adapter.setListener(this);
        adapter.setEmpty(empty);
        recyclerView.setAdapter(adapter);
        // All three watchers only raise isEditNotesChange, so any typing in notes, driver rate or
        // broker rate makes Done send an update.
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
        // Sets up the horizontal date strip. Its adapter shares datesList by reference and
        // receives this fragment as its callback target.
        days = new ArrayList<>();
        datesEmpty.setVisibility(View.GONE);
        datesList = new ArrayList<>();
        datesListAdapter = new CorporateAckTripsDatesListAdapter(requireActivity(), this, datesList);
        datesListAdapter.setEmpty(datesEmpty);
        layoutManager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false);
        calenderListRecyclerView.setLayoutManager(layoutManager);
        calenderListRecyclerView.setAdapter(datesListAdapter);
        // The first month request runs with isFromCreate set, so its reply opens the earliest
        // listed day.
        isFromCreate = true;
        getCurrentMonthFutureTrips(todaysDate.toString("yyyy-MM-dd"));
        // Toggling past requests replaces every trip list with a new empty instance, points the
        // adapter at the new lists, redraws the empty tabs, and re-requests the month. The request
        // includes isPast exactly when the box is checked.
        pastRequestsCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isFromCreate = true;
            allTripsMain = new ArrayList<>();
            tripsInProgressList = new ArrayList<>();
            remainingList = new ArrayList<>();
            assignedList = new ArrayList<>();
            finishedList = new ArrayList<>();
            cancelledList = new ArrayList<>();
            adapter.setAllTripsMain(allTripsMain);
            adapter.setFilter(tripsInProgressList);
            setData(false, false, false);
            adapter.notifyDataSetChanged();
            getCurrentMonthFutureTrips(todaysDate.toString("yyyy-MM-dd"));
        });
    }

    /**
     * Any RefreshDispatcherLists event reloads the current day from skip 0, which also resets
     * allTripsMain.
     */
    @Subscribe
    public void refreshList(RefreshDispatcherLists event) {
        getALLTripsList(0);
    }

    /**
     * Forwards every remaining trip of 25 miles or less in one Retrofit call. The payload holds
     * the selected ids, a fixed driver object, status "offered" and the note "N/A". The call is
     * authorised with the stored token as a JWT header, and the day is reloaded from skip 0 when
     * the response arrives.
     */
    public void multiForwardTrips() {
        StringBuilder ids = new StringBuilder();
        List<AssignListItems.AssignsJob> selectedList = filterForPendingLessThan25Miles(allTripsMain);
        JSONArray array = new JSONArray();
        for (int i = 0; i < selectedList.size(); i++) {
            ids.append(selectedList.get(i).getId()).append(",");
            array.put(selectedList.get(i).getId());
        }
        // Drops the trailing separator, so "a,b," becomes "a,b". The id string is used only to
        // check that at least one trip qualified; the JSON array carries the ids.
        if (ids.length() > 0 && ids.charAt(ids.length() - 1) == ',') {
            ids = ids.deleteCharAt(ids.length() - 1);
        }
        // Nothing is sent when no trip qualifies.
        if (ids.length() > 0) {
            JSONObject object = new JSONObject();
            JSONArray ar = new JSONArray();
            JSONObject drv = new JSONObject();
            try {
                drv.put("_id", "5ec5a6e3792a002d68d407a7");
                drv.put("displayName", "NEMT Dispatch");
                ar.put(drv);
                object.put("selectedTrips", array);
                object.put("driver", drv);
                object.put("status", "offered");
                object.put("note", "N/A");
                RequestAPIs apis = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
                Call<CommonResponse> call = apis.forwardMultiTripsAPI("JWT " + UserData.getToken(getContext()), object.toString());
                call.enqueue(new Callback<CommonResponse>() {
                    @Override
                    public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                        CommonResponse resp = response.body();
                        getALLTripsList(0);
                        showAlert(resp != null ? resp.getMessage() : response.message());
                        if (mProgress != null) {
                            mProgress.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResponse> call, Throwable error) {
                        error.printStackTrace();
                        showAlert(error.getMessage());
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

    /**
     * Highlights the strip entry at pos, converts its MM-dd-yyyy id to yyyy-MM-dd as the new
     * selectedQueryDate, and reloads that day from skip 0. pos must be a valid index into
     * datesList. An id that fails to parse leaves the highlight moved but the query day and the
     * list unchanged.
     */
    public void datesListClick(int pos) {
        for (int i = 0; i < datesList.size(); i++) {
            datesList.get(i).setSelected(false);
        }
        datesList.get(pos).setSelected(true);
        datesListAdapter.setData(datesList);
        datesListAdapter.notifyDataSetChanged();
        try {
            Date date = formatter.parse(datesList.get(pos).get_id());
            String formattedDate = parseDateFormat.format(date);
            selectedQueryDate = formattedDate;
            System.out.println("============heree=" + formattedDate);
            getALLTripsList(0);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Exposes the loading bar's visibility, which shows whether a paged load is still running.
     */
    public int getProgressVisibility() {
        return progressView.getVisibility();
    }

    /**
     * One handler for the Done button, the edit-panel cards, the four tab headers and the
     * multi-forward button. The open search view is collapsed first for every click.
     */
    @OnClick({R.id.done, R.id.drop_edit_card, R.id.assigned, R.id.finished, R.id.pending, R.id.cancelled,
            R.id.pickup_card, R.id.time_card, R.id.time_card_5, R.id.multi_fwd})
    public void onViewClicked(View view) {
        searchViewItem.collapseActionView();
        switch (view.getId()) {
            // Done either saves the edits or just closes the panel, depending on
            // isEditNotesChange.
            case R.id.done:
                disableEditMode();
                return;
            // Opens the map picker seeded with the trip's current drop-off. Its result comes back
            // through onActivityResult with a destination flag.
            case R.id.drop_edit_card:
                if (isEditMode) {
                    TargetLocation location = LocationUtils.getTargetLocation(data.getJobDestinationLatitude(),
                            data.getJobDestinationLongitude(), data.getJobDestinationAddress());
                    ActivityUtils.startPickLocation(this, getString(R.string.set_drop_off_location), location, true);
                    return;
                }
                return;
            // Tab clicks clear isCreate, so setData keeps the tab the user chose instead of
            // jumping to the first non-empty one.
            case R.id.assigned:
                pending.setSelected(false);
                assigned.setSelected(true);
                multiFwdBtn.setVisibility(View.GONE);
                finished.setSelected(false);
                cancelled.setSelected(false);
                isCreate = false;
                setData(false, true, false);
                return;
            case R.id.finished:
                pending.setSelected(false);
                assigned.setSelected(false);
                finished.setSelected(true);
                cancelled.setSelected(false);
                multiFwdBtn.setVisibility(View.GONE);
                isCreate = false;
                setData(true, false, false);
                return;
            case R.id.pending:
                pending.setSelected(true);
                // Multi-forward appears on the remaining tab only when some remaining trip is 25
                // miles or less, and even then it takes multiFwdVisibility.
                if (ifHasLessThan25Miles()) {
                    multiFwdBtn.setVisibility(multiFwdVisibility);
                } else {
                    multiFwdBtn.setVisibility(View.GONE);
                }
                assigned.setSelected(false);
                finished.setSelected(false);
                cancelled.setSelected(false);
                isCreate = false;
                setData(false, false, false);
                return;
            case R.id.cancelled:
                pending.setSelected(false);
                multiFwdBtn.setVisibility(View.GONE);
                assigned.setSelected(false);
                finished.setSelected(false);
                cancelled.setSelected(true);
                isCreate = false;
                setData(false, false, true);
                return;
            case R.id.pickup_card:
                if (isEditMode) {
                    TargetLocation loc = LocationUtils.getTargetLocation(data.getJobOriginLatitude(),
                            data.getJobOriginLongitude(), data.getJobOriginAddress());
                    ActivityUtils.startPickLocation(this, getString(R.string.set_pickup_loaction), loc, false);
                    return;
                }
                return;
            // The pickup picker opens on the trip's schedule time, or on the current time when the
            // trip has none, with a 24-hour clock.
            case R.id.time_card:
                if (isEditMode) {
                    if (TextUtils.isEmpty(data.getScheduleTime())) {
                        new SlideDateTimePicker.Builder(this.getChildFragmentManager()).setListener(listener)
                                .setInitialDate(new Date()).setIs24HourTime(true).setIsShowTimePicker(true).setTheme(SlideDateTimePicker.HOLO_LIGHT).build().show();
                    } else {
                        DateTime dt = DateUtils.convertStringDateTimeToDateTime(data.getScheduleTime());
                        new SlideDateTimePicker.Builder(this.getChildFragmentManager()).setListener(listener).setInitialDate(dt.toDate())
                                .setIs24HourTime(true).setIsShowTimePicker(true).setTheme(SlideDateTimePicker.HOLO_LIGHT).build().show();
                    }
                    return;
                }
                return;
            // Same as the pickup card, but for the appointment time; its result goes to
            // aptListener.
            case R.id.time_card_5:
                if (isEditMode) {
                    if (TextUtils.isEmpty(data.getAppointmentTime())) {
                        new SlideDateTimePicker.Builder(this.getChildFragmentManager()).setListener(aptListener)
                                .setInitialDate(new Date()).setIs24HourTime(true).setIsShowTimePicker(true).setTheme(SlideDateTimePicker.HOLO_LIGHT).build().show();
                    } else {
                        DateTime dt = DateUtils.convertStringDateTimeToDateTime(data.getAppointmentTime());
                        new SlideDateTimePicker.Builder(this.getChildFragmentManager()).setListener(aptListener).setInitialDate(dt.toDate())
                                .setIs24HourTime(true).setIsShowTimePicker(true).setTheme(SlideDateTimePicker.HOLO_LIGHT).build().show();
                    }
                    return;
                }
                return;
            case R.id.multi_fwd:
                showDialog();
                return;
        }
    }

    /**
     * Asks the user to confirm multi-forward. On yes it sets isFwdPressed, shows mProgress and
     * reloads the day from skip 0, so multiForwardTrips runs on fresh, complete data once paging
     * ends. Cancel only closes the dialog.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(dialogView);
        final TextView message = (TextView) dialogView.findViewById(R.id.message);
        TextView title = (TextView) dialogView.findViewById(R.id.title);
        title.setText(getString(R.string.trp_fwdng));
        message.setText(getString(R.string.m22));
        final Button noBtn = (Button) dialogView.findViewById(R.id.ok_btn);
        noBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
        final Button cancel = (Button) dialogView.findViewById(R.id.cancel_btn);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        cancel.setOnClickListener(view -> alertDialog.dismiss());
        noBtn.setOnClickListener(view -> {
            alertDialog.dismiss();
            isFwdPressed = true;
            mProgress.setMessage(getString(R.string.m23));
            mProgress.show();
            getALLTripsList(0);
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Without edits it just closes the panel; with edits the panel stays open until
     * editNotesListener sees a successful reply.
     */
    private void disableEditMode() {
        if (isEditNotesChange) {
            updateAssignEditNotes();
        } else {
            isEditMode = false;
            editNotes.setText("");
            editLayout.setVisibility(View.GONE);
            ((CorporateTripsAckActivity) requireActivity()).setToolbarTitle(getString(R.string.new_corp_req));
        }
    }

    /**
     * Fills the adapter from allTripsMain for one tab and refreshes all four tab counts. At most
     * one flag should be true: (true,false,false) gives finished, (false,true,false) gives
     * assigned, (false,false,true) gives cancelled, and any other mix gives remaining. It returns
     * at once when the fragment has no context, for example after detaching while a reply was in
     * flight.
     */
    private void setData(boolean isFinished, boolean isassigned, boolean isCancelled) {
        if (getContext() == null) {
            return;
        } else {
            List<AssignListItems.AssignsJob> list = null;
            if (isFinished && !isassigned && !isCancelled) {
                list = filterForFinished(allTripsMain);
            } else if (!isFinished && isassigned && !isCancelled) {
                list = filterForAssigned(allTripsMain);
            } else if (!isFinished && !isassigned && isCancelled) {
                list = filterForCancelled(allTripsMain);
            } else {
                list = filterForPending(allTripsMain);
            }
            // Refills the adapter's shared list in place, then points the adapter at that same
            // list.
            tripsInProgressList.clear();
            tripsInProgressList.addAll(list);
            adapter.setAllTripsMain(tripsInProgressList);
            adapter.notifyDataSetChanged();
            // All four tab lists are recomputed on every call, whichever tab is shown, so the
            // counts always match allTripsMain.
            this.remainingList = filterForPending(allTripsMain);
            this.assignedList = filterForAssigned(allTripsMain);
            this.finishedList = filterForFinished(allTripsMain);
            this.cancelledList = filterForCancelled(allTripsMain);
            // Each label is the tab name with its count on a second line, for example "Remaining"
            // followed by "(3)". An empty tab shows "(0)".
            if (remainingList.size() > 0) {
                pending.setText(getString(R.string.remaining) + "\n(" + remainingList.size() + ")");
            } else {
                pending.setText(getString(R.string.remaining) + "\n(" + 0 + ")");
            }
            if (assignedList.size() > 0) {
                assigned.setText(getString(R.string.assigned) + "\n(" + assignedList.size() + ")");
            } else {
                assigned.setText(getString(R.string.assigned) + "\n(" + 0 + ")");
            }
            if (finishedList.size() > 0) {
                finished.setText(getString(R.string.finished) + "\n(" + finishedList.size() + ")");
            } else {
                finished.setText(getString(R.string.finished) + "\n(" + 0 + ")");
            }
            if (cancelledList.size() > 0) {
                cancelled.setText(getString(R.string.cancelled_new) + "\n(" + cancelledList.size() + ")");
            } else {
                cancelled.setText(getString(R.string.cancelled_new) + "\n(" + 0 + ")");
            }
            // On a fresh load, select the first tab that has any trips
            if (isCreate) {
                // isCreate is cleared before the nested setData call, so the recursion goes only
                // one level deep. If every tab is empty, the highlight stays where it was.
                isCreate = false;
                if (remainingList != null && remainingList.size() > 0) {
                    pending.setSelected(true);
                    assigned.setSelected(false);
                    finished.setSelected(false);
                    cancelled.setSelected(false);
                    if (ifHasLessThan25Miles()) {
                        multiFwdBtn.setVisibility(multiFwdVisibility);
                    } else {
                        multiFwdBtn.setVisibility(View.GONE);
                    }
                    setData(false, false, false);
                } else if (assignedList != null && assignedList.size() > 0) {
                    pending.setSelected(false);
                    assigned.setSelected(true);
                    finished.setSelected(false);
                    cancelled.setSelected(false);
                    multiFwdBtn.setVisibility(View.GONE);
                    setData(false, true, false);
                } else if (finishedList != null && finishedList.size() > 0) {
                    pending.setSelected(false);
                    assigned.setSelected(false);
                    finished.setSelected(true);
                    cancelled.setSelected(false);
                    multiFwdBtn.setVisibility(View.GONE);
                    setData(true, false, false);
                } else if (cancelledList != null && cancelledList.size() > 0) {
                    pending.setSelected(false);
                    multiFwdBtn.setVisibility(View.GONE);
                    assigned.setSelected(false);
                    finished.setSelected(false);
                    cancelled.setSelected(true);
                    setData(false, false, true);
                }
            }
            // Final say on the multi-forward button: it shows only when the remaining tab is
            // selected and has a trip within 25 miles.
            if (remainingList != null && remainingList.size() > 0) {
                if (ifHasLessThan25Miles() && pending.isSelected()) {
                    multiFwdBtn.setVisibility(multiFwdVisibility);
                } else {
                    multiFwdBtn.setVisibility(View.GONE);
                }
            } else {
                multiFwdBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true as soon as any remaining trip has mileage at or below 25, including exactly 25.
     * For example, mileages 30 and 12 give true, and 30 and 40 give false. An empty or null list
     * gives false.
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

    /**
     * Keeps trips whose jobStatus contains the query, ignoring case. Trips with a null jobStatus
     * are skipped.
     */
    private List<AssignListItems.AssignsJob> filter(List<AssignListItems.AssignsJob> models, String query) {
        query = query.toLowerCase();
        final List<AssignListItems.AssignsJob> filteredModelList = new ArrayList<>();
        for (AssignListItems.AssignsJob model : models) {
            if (model.getJobStatus() != null && model.getJobStatus().toLowerCase().contains(query.toLowerCase())) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Finished tab: jobStatus contains "finished", ignoring case. Only jobStatus is checked, so a
     * trip with a null status can still appear here.
     */
    private List<AssignListItems.AssignsJob> filterForFinished(List<AssignListItems.AssignsJob> models) {
        String finished = "finished";
        final List<AssignListItems.AssignsJob> filteredModelList = new ArrayList<>();
        for (AssignListItems.AssignsJob model : models) {
            if (model.getJobStatus() != null && model.getJobStatus().toLowerCase().contains(finished.toLowerCase())) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * The same rule as filterForPending, plus mileage at or below 25. It picks the trips that
     * multi-forward sends.
     */
    private List<AssignListItems.AssignsJob> filterForPendingLessThan25Miles(List<AssignListItems.AssignsJob> models) {
        String offered = "offered";
        String accepted = "accepted";
        String onWay = "onWay";
        String arrived = "arrived";
        String startedTrip = "started";
        String completed = "completed";
        String charged = "charged";
        String inProgress = "inProgress";
        String finished = "finished";
        String cancelled = "cancelled";
        final List<AssignListItems.AssignsJob> filteredModelList = new ArrayList<>();
        for (AssignListItems.AssignsJob model : models) {
            // Both status fields must be non-null. Matches are by substring on lowercased text, so
            // the mixed-case words such as onWay and inProgress are effectively compared in
            // lowercase.
            if (model.getJobStatus() != null && model.getStatus() != null &&
                    !model.getJobStatus().toLowerCase().contains(finished.toLowerCase()) &&
                    !model.getStatus().toLowerCase().contains(cancelled.toLowerCase()) &&
                    !model.getJobStatus().toLowerCase().contains(offered.toLowerCase()) &&
                    !model.getJobStatus().toLowerCase().contains(accepted.toLowerCase()) &&
                    !model.getJobStatus().toLowerCase().contains(onWay.toLowerCase()) &&
                    !model.getJobStatus().toLowerCase().contains(arrived.toLowerCase()) &&
                    !model.getJobStatus().toLowerCase().contains(startedTrip.toLowerCase()) &&
                    !model.getJobStatus().toLowerCase().contains(completed.toLowerCase()) &&
                    !model.getJobStatus().toLowerCase().contains(charged.toLowerCase()) &&
                    !model.getStatus().toLowerCase().contains(inProgress.toLowerCase()) && model.getMilage() <= 25.0) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Cancelled tab: either jobStatus or status contains "cancelled". Both fields must be
     * non-null, or the trip is left out of this tab.
     */
    private List<AssignListItems.AssignsJob> filterForCancelled(List<AssignListItems.AssignsJob> models) {
        String cancelled = "cancelled";
        String canceled = "cancelled";
        final List<AssignListItems.AssignsJob> filteredModelList = new ArrayList<>();
        for (AssignListItems.AssignsJob model : models) {
            if (model.getJobStatus() != null && model.getStatus() != null &&
                    (model.getJobStatus().toLowerCase().contains(cancelled.toLowerCase()) ||
                            model.getStatus().toLowerCase().contains(canceled.toLowerCase()))) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Remaining tab: trips that are not finished, not cancelled, not marked inProgress, and whose
     * jobStatus contains none of the working-stage words. For example, a jobStatus of "offered"
     * sends the trip to the assigned tab instead. A trip with a null jobStatus or status fits no
     * tab except, possibly, finished.
     */
    private List<AssignListItems.AssignsJob> filterForPending(List<AssignListItems.AssignsJob> models) {
        String offered = "offered";
        String accepted = "accepted";
        String onWay = "onWay";
        String arrived = "arrived";
        String startedTrip = "started";
        String completed = "completed";
        String charged = "charged";
        String inProgress = "inProgress";
        String finished = "finished";
        String cancelled = "cancelled";
        final List<AssignListItems.AssignsJob> filteredModelList = new ArrayList<>();
        for (AssignListItems.AssignsJob model : models) {
            if (model.getJobStatus() != null && model.getStatus() != null &&
                    !model.getJobStatus().toLowerCase().contains(finished.toLowerCase()) &&
                    !model.getStatus().toLowerCase().contains(cancelled.toLowerCase()) &&
                    !model.getJobStatus().toLowerCase().contains(offered.toLowerCase()) &&
                    !model.getJobStatus().toLowerCase().contains(accepted.toLowerCase()) &&
                    !model.getJobStatus().toLowerCase().contains(onWay.toLowerCase()) &&
                    !model.getJobStatus().toLowerCase().contains(arrived.toLowerCase()) &&
                    !model.getJobStatus().toLowerCase().contains(startedTrip.toLowerCase()) &&
                    !model.getJobStatus().toLowerCase().contains(completed.toLowerCase()) &&
                    !model.getJobStatus().toLowerCase().contains(charged.toLowerCase()) &&
                    !model.getStatus().toLowerCase().contains(inProgress.toLowerCase())) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Assigned tab: trips that are not finished and not cancelled, and whose status contains
     * inProgress or whose jobStatus contains one of the working-stage words. Together with
     * filterForPending, this splits every live trip with both fields set into one of the two tabs.
     */
    private List<AssignListItems.AssignsJob> filterForAssigned(List<AssignListItems.AssignsJob> models) {
        String offered = "offered";
        String accepted = "accepted";
        String onWay = "onWay";
        String arrived = "arrived";
        String startedTrip = "started";
        String completed = "completed";
        String charged = "charged";
        String inProgress = "inProgress";
        String finished = "finished";
        String cancelled = "cancelled";
        final List<AssignListItems.AssignsJob> filteredModelList = new ArrayList<>();
        for (AssignListItems.AssignsJob model : models) {
            if (model.getJobStatus() != null && model.getStatus() != null &&
                    !model.getJobStatus().toLowerCase().contains(finished.toLowerCase()) &&
                    !model.getStatus().toLowerCase().contains(cancelled.toLowerCase()) &&
                    (model.getStatus().toLowerCase().contains(inProgress.toLowerCase()) ||
                            model.getJobStatus().toLowerCase().contains(offered.toLowerCase()) ||
                            model.getJobStatus().toLowerCase().contains(accepted.toLowerCase()) ||
                            model.getJobStatus().toLowerCase().contains(onWay.toLowerCase()) ||
                            model.getJobStatus().toLowerCase().contains(arrived.toLowerCase()) ||
                            model.getJobStatus().toLowerCase().contains(startedTrip.toLowerCase()) ||
                            model.getJobStatus().toLowerCase().contains(completed.toLowerCase()) ||
                            model.getJobStatus().toLowerCase().contains(charged.toLowerCase()))) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Requests one page of selectedQueryDate's trips, skipping skipPara trips. A call with 0
     * starts a new load: it clears allTripsMain and sets isCreate so the first page chooses the
     * tab. If the emit cannot be sent, the loading bar is hidden and an error is shown. The pages
     * arrive through tripsAllListener.
     */
    public void getALLTripsList(int skipPara) {
        progressView.setVisibility(View.VISIBLE);
        JSONObject jsob = new JSONObject();
        try {
            jsob.put("scheduleTime", selectedQueryDate);
            jsob.put("tripAck", "view");
            jsob.put("skip", skipPara);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (skipPara == 0) {
            isCreate = true;
            allTripsMain.clear();
        }
        if (WebIO.getInstance().emit("getDispatchAllTrips", jsob)) {
        } else {
            progressView.setVisibility(View.INVISIBLE);
            Utils.showError(main, getString(R.string.error_occured));
        }
    }

    /**
     * Requests per-day trip counts for the month of the given yyyy-MM-dd day and starts the
     * shimmer until the reply comes. isPast is added only while the past-requests box is checked.
     */
    public void getCurrentMonthFutureTrips(String date) {
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        JSONObject jsob = new JSONObject();
        try {
            jsob.put("scheduleTime", date);
            jsob.put("tripAck", "view");
            if (pastRequestsCheckbox.isChecked()) {
                jsob.put("isPast", true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WebIO.getInstance().emit("getCurrentMonthFutureTrips", jsob);
    }

    /**
     * Same request as getCurrentMonthFutureTrips, but it always asks for past requests, whatever
     * the checkbox shows.
     */
    public void getPastMonthRequests(String date) {
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        JSONObject jsob = new JSONObject();
        try {
            jsob.put("scheduleTime", date);
            jsob.put("tripAck", "view");
            jsob.put("isPast", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WebIO.getInstance().emit("getCurrentMonthFutureTrips", jsob);
    }

    /**
     * Asks for confirmation, then appends an acknowledgement line with the user's display name and
     * the current time to the trip's dispatchNoteTwo and sends it through updateAssignedJob.
     * mProgress is closed right after the emit, not when the reply arrives.
     */
    public void acknowledgeTrip(AssignListItems.AssignsJob data, String id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(dialogView);
        final TextView message = (TextView) dialogView.findViewById(R.id.message);
        TextView title = (TextView) dialogView.findViewById(R.id.title);
        title.setText(getString(R.string.ack_trip));
        message.setText(getString(R.string.sck_msg));
        final Button okBtn = (Button) dialogView.findViewById(R.id.ok_btn);
        final Button cancel = (Button) dialogView.findViewById(R.id.cancel_btn);
        okBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
        okBtn.setText(getString(R.string.yes));
        cancel.setText(getString(R.string.no));
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        cancel.setOnClickListener(view -> alertDialog.dismiss());
        okBtn.setOnClickListener(view -> {
            alertDialog.dismiss();
            mProgress.show();
            try {
                JSONObject obj = new JSONObject();
                obj.put("viewStatus", "");
                obj.put("assignId", id);
                String dispatchNote = "";
                if (data.getDispatchNoteTwo() != null) {
                    dispatchNote = data.getDispatchNoteTwo();
                }
                String dateTime = DateUtils.getMyFormatedDateTimeString(new Date());
                // A newline goes only between entries. An empty note becomes the single
                // acknowledgement line, and an existing note gets the new line added after a line
                // break.
                if (dispatchNote.isEmpty()) {
                    dispatchNote = dispatchNote + "Mark Acknowledged: " + UserData.getUser(getContext()).getDisplayName() + " " + dateTime;
                } else {
                    dispatchNote = dispatchNote + "\n" + "Mark Acknowledged: " + UserData.getUser(getContext()).getDisplayName() + " " + dateTime;
                }
                obj.put("dispatchNoteTwo", dispatchNote);
                if (WebIO.getInstance().emit("updateAssignedJob", obj)) {
                } else {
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
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Stores the trip id for onButtonClick and opens the cancel-reason dialog, flagged with
     * whether the trip is in progress.
     */
    public void showTripDropFwdDialog(String id, boolean inProgress) {
        assignId = id;
        CancelResionDialog cancelResionDialog = CancelResionDialog.newInstance(this, true, true, "");
        cancelResionDialog.inProgressCancel = inProgress;
        cancelResionDialog.show(requireActivity().getSupportFragmentManager(), "cancel_Job_dialog");
    }

    /**
     * A "don't cancel" or "don't return" choice just closes the dialog and forgets the id. A
     * cancel choice goes to the REST cancel call with the entered reason; any other choice returns
     * the trip by socket with status "cancelled".
     */
    @Override
    public void onButtonClick(DialogFragment dialog, View view, String text, boolean isCancel) {
        if (text.equalsIgnoreCase(getString(R.string.don_t_cancel_job)) || text.equalsIgnoreCase(getString(R.string.don_t_return_job))) {
            dialog.dismiss();
            assignId = "";
        } else if (isCancel) {
            dialog.dismiss();
            markedJobAsCancelled(assignId, text);
        } else {
            dialog.dismiss();
            updateAssignList(assignId, text, "cancelled");
        }
    }

    /**
     * Sends status and jobStatus set to the given status, with viewStatus "returned". changeReason
     * is included only when the text is not empty. mProgress is closed right after the emit.
     */
    private void updateAssignList(String id, String text, String status) {
        mProgress.show();
        try {
            JSONObject obj = new JSONObject();
            obj.put("jobStatus", status);
            obj.put("status", status);
            obj.put("viewStatus", "returned");
            obj.put("assignId", id);
            if (!text.equalsIgnoreCase(""))
                obj.put("changeReason", text);
            if (WebIO.getInstance().emit("updateAssignedJob", obj)) {
            } else {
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
     * updateListListener is attached only between onStart and onStop, while the lifetime listeners
     * from onCreate stay attached.
     */
    @Override
    public void onStart() {
        super.onStart();
        WebIO.getInstance().addEvent("updateAssignedJob", updateListListener);
    }

    @Override
    public void onStop() {
        // Stopping the shimmer here keeps it from animating while the screen is hidden.
        super.onStop();
        shimmerLayout.stopShimmer();
        WebIO.getInstance().remove("updateAssignedJob", updateListListener);
    }

    /**
     * Simple alert with one OK button. It uses requireActivity, so it must only be called while
     * the fragment is attached. The transparent window background lets the custom layout's own
     * shape show.
     */
    private void showAlert(String msg) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requireActivity());
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog_layout, null);
        builder.setView(dialogView);
        final TextView message = (TextView) dialogView.findViewById(R.id.message);
        TextView title = (TextView) dialogView.findViewById(R.id.title);
        title.setText(getString(R.string.alert));
        message.setText(msg);
        final Button okBtn = (Button) dialogView.findViewById(R.id.ok_btn);
        final androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    /**
     * Adds the search action. Each text change hides the tab and date area and filters
     * allTripsMain; submit only clears focus. Returning false from the change handler leaves the
     * widget's default handling in place.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.search_menu, menu);
        searchViewItem = menu.findItem(R.id.action_search);
        searchViewAndroidActionBar = (SearchView) MenuItemCompat
                .getActionView(searchViewItem);
        searchViewAndroidActionBar
                .setBackgroundColor(requireActivity().getResources().getColor(R.color.white));
        searchViewAndroidActionBar
                .setQueryHint(getString(R.string.search));
        searchViewAndroidActionBar.setMaxWidth(Integer.MAX_VALUE);
        searchViewAndroidActionBar
                .setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextChange(String newText) {
                        topView.setVisibility(View.GONE);
                        searchQuery(newText);
                        return false;
                    }

                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        searchViewAndroidActionBar.clearFocus();
                        return true;
                    }
                });
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    /**
     * Gives the host access to the top area that search hides and handleBackPress restores.
     */
    public LinearLayout getTopView() {
        return topView;
    }

    public void searchQuery(String searchText) {
        // The results come from all loaded trips, whatever tab was selected, and replace the
        // adapter's list in place.
        List<AssignListItems.AssignsJob> list = new ArrayList<>();
        // Search results ignore the tabs, so no tab is highlighted and multi-forward is hidden
        // until handleBackPress restores the top view.
        pending.setSelected(false);
        multiFwdBtn.setVisibility(View.GONE);
        assigned.setSelected(false);
        finished.setSelected(false);
        cancelled.setSelected(false);
        if (allTripsMain != null) {
            list = queryFilter(allTripsMain, searchText);
        }
        tripsInProgressList.clear();
        tripsInProgressList.addAll(list);
        adapter.setAllTripsMain(tripsInProgressList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Matches the query, ignoring case, against client name, driver name, track id, both
     * addresses, trip id and jobStatus. It also looks up the first company whose title contains
     * the query and matches trips whose companyType contains that company's value. For example, a
     * query found only in a company title returns that company's trips. An empty query matches
     * every trip that has at least one non-null field.
     */
    private List<AssignListItems.AssignsJob> queryFilter(List<AssignListItems.AssignsJob> models, String query) {
        query = query.toLowerCase();
        String companyName = "";
        List<CompaniesNameList> companyNameList = MyApplication.getCompanyNameList();
        for (int i = 0; i < companyNameList.size(); i++) {
            if (companyNameList.get(i).getTitle().toLowerCase().contains(query.toLowerCase())) {
                companyName = companyNameList.get(i).getValue();
                break;
            }
        }
        final List<AssignListItems.AssignsJob> filteredModelList = new ArrayList<>();
        for (AssignListItems.AssignsJob model : models) {
            if ((model.getPriorityClient() != null && model.getPriorityClient().getDisplayName().toLowerCase().contains(query.toLowerCase())) ||
                    (model.getDriver() != null && model.getDriver().getDisplayName().toLowerCase().contains(query.toLowerCase())) ||
                    (model.getTrackId() != null && model.getTrackId().toLowerCase().contains(query.toLowerCase())) ||
                    (model.getJobOriginAddress() != null && model.getJobOriginAddress().toLowerCase().contains(query.toLowerCase())) ||
                    (model.getJobDestinationAddress() != null && model.getJobDestinationAddress().toLowerCase().contains(query.toLowerCase())) ||
                    (model.getTripId() != null && model.getTripId().toLowerCase().contains(query.toLowerCase())) ||
                    (model.getJobStatus() != null && model.getJobStatus().toLowerCase().contains(query.toLowerCase())) ||
                    (model.getCompanyType() != null && (companyName.length() > 0 && model.getCompanyType().toLowerCase().contains(companyName.toLowerCase())))) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Shows mProgress. The context argument is not used.
     */
    public void showDialogs(Context context) {
        mProgress.show();
    }

    /**
     * Sets or clears the ready-for-pickup flag through updateAssignedJob. mProgress stays open
     * until a reply listener closes it; only a failed emit or an exception closes it here.
     */
    private void markedJobAsReady(boolean isReadyForPickup, String id) {
        showDialogs(getContext());
        try {
            JSONObject obj = new JSONObject();
            obj.put("isReadyForPickup", isReadyForPickup);
            obj.put("assignId", id);
            if (WebIO.getInstance().emit("updateAssignedJob", obj)) {
            } else {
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
     * Same pattern as markedJobAsReady, for the confirmed-trip flag.
     */
    private void markedJobAsConfirmed(boolean isConfirmed, String id) {
        showDialogs(getContext());
        try {
            JSONObject obj = new JSONObject();
            obj.put("isConfirmedTrip", isConfirmed);
            obj.put("assignId", id);
            if (WebIO.getInstance().emit("updateAssignedJob", obj)) {
            } else {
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
     * Same pattern as markedJobAsReady, for the VIP flag.
     */
    private void markedJobAsVIP(boolean isVIP, String id) {
        showDialogs(getContext());
        try {
            JSONObject obj = new JSONObject();
            obj.put("isVipTrip", isVIP);
            obj.put("assignId", id);
            if (WebIO.getInstance().emit("updateAssignedJob", obj)) {
            } else {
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
     * Maps the adapter's action names to their handlers, using the id of the row at pos. isChecked
     * carries the new state for the flag actions. An unknown action or a missing row does nothing.
     */
    @Override
    public void onSwipeButtonsClick(int pos, String action, boolean isChecked) {
        if (adapter.getItem(pos) != null) {
            String id = adapter.getItem(pos).getId();
            switch (action) {
                case "MARK_COMPLETED":
                    markedJobAsCompleted(id);
                    break;
                case "READY":
                    markedJobAsReady(isChecked, id);
                    break;
                case "CONFIRMED":
                    markedJobAsConfirmed(isChecked, id);
                    break;
                case "VIP":
                    markedJobAsVIP(isChecked, id);
                    break;
                case "MULTI_LOAD":
                    markedJobAsMultiLoad(isChecked, id);
                    break;
            }
        }
    }

    /**
     * Same pattern as markedJobAsReady, for the multi-load flag.
     */
    private void markedJobAsMultiLoad(boolean isMultiLoad, String id) {
        showDialogs(getContext());
        try {
            JSONObject obj = new JSONObject();
            obj.put("isMultiLoad", isMultiLoad);
            obj.put("assignId", id);
            if (WebIO.getInstance().emit("updateAssignedJob", obj)) {
            } else {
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
     * Cancels the trip with a reason through Retrofit. On success it patches that trip's status
     * and jobStatus in allTripsMain from the reply and redraws the current tab instead of
     * reloading. When no trips are held it reloads from skip 0. The isAdded check drops replies
     * that arrive after the fragment left its activity.
     */
    public void markedJobAsCancelled(String id, String text) {
        mProgress.show();
        JSONObject object = new JSONObject();
        try {
            object.put("_id", id);
            object.put("changeReason", text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestAPIs apis = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        Call<AssignModelSmall> call = apis.markTripAsCancelled("JWT " + UserData.getToken(getContext()), object.toString());
        call.enqueue(new Callback<AssignModelSmall>() {
            @Override
            public void onResponse(Call<AssignModelSmall> call, Response<AssignModelSmall> response) {
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    AssignModelSmall as = response.body();
                    if (as != null) {
                        showAlert(getString(R.string.suc_updt));
                        if (allTripsMain != null && allTripsMain.size() > 0) {
                            for (int i = 0; i < allTripsMain.size(); i++) {
                                if (as.getId().equals(allTripsMain.get(i).getId())) {
                                    allTripsMain.get(i).setStatus(as.getStatus());
                                    allTripsMain.get(i).setJobStatus(as.getJobStatus());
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
                        // A successful HTTP reply with an empty body shows the HTTP status message
                        // instead.
                        showAlert(response.message());
                    }
                } else {
                    // The error body is read as JSON and its "message" field is shown. If it is
                    // not JSON or has no message, the exception's own message is shown.
                    try {
                        JSONObject jsObjError = new JSONObject(response.errorBody().string());
                        showAlert(jsObjError.getString("message"));
                    } catch (Exception e) {
                        showAlert(e.getMessage());
                    }
                }
                if (mProgress != null) {
                    mProgress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<AssignModelSmall> call, Throwable error) {
                error.printStackTrace();
                Utils.showNotifier(getActivity(), error.getMessage(), "ERROR");
                if (mProgress != null) {
                    mProgress.dismiss();
                }
            }
        });
    }

    /**
     * Asks for confirmation, then marks the trip completed through Retrofit. The reply is handled
     * like markedJobAsCancelled: the matching trip is patched locally and the current tab redrawn,
     * or the day reloaded when no trips are held.
     */
    public void markedJobAsCompleted(String id) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(dialogView);
        final TextView message = (TextView) dialogView.findViewById(R.id.message);
        TextView title = (TextView) dialogView.findViewById(R.id.title);
        title.setText(getString(R.string.confirmation_required));
        message.setText(getString(R.string.are_you_sure_you_want_to_mark_this_trip_as_completed));
        final Button okBtn = (Button) dialogView.findViewById(R.id.ok_btn);
        final Button cancel = (Button) dialogView.findViewById(R.id.cancel_btn);
        final androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        cancel.setOnClickListener(view -> alertDialog.dismiss());
        okBtn.setOnClickListener(view -> {
            alertDialog.dismiss();
            mProgress.show();
            JSONObject object = new JSONObject();
            try {
                object.put("_id", id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            RequestAPIs apis = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
            Call<AssignModelSmall> call = apis.markTripAsCompleted("JWT " + UserData.getToken(getContext()), object.toString());
            call.enqueue(new Callback<AssignModelSmall>() {
                @Override
                public void onResponse(Call<AssignModelSmall> call, Response<AssignModelSmall> response) {
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {
                        AssignModelSmall as = response.body();
                        if (as != null) {
                            showAlert(getString(R.string.suc_updt));
                            if (allTripsMain != null && allTripsMain.size() > 0) {
                                for (int i = 0; i < allTripsMain.size(); i++) {
                                    if (as.getId().equals(allTripsMain.get(i).getId())) {
                                        allTripsMain.get(i).setStatus(as.getStatus());
                                        allTripsMain.get(i).setJobStatus(as.getJobStatus());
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
                            JSONObject jsObjError = new JSONObject(response.errorBody().string());
                            showAlert(jsObjError.getString("message"));
                        } catch (Exception e) {
                            showAlert(e.getMessage());
                        }
                    }
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<AssignModelSmall> call, Throwable error) {
                    error.printStackTrace();
                    Utils.showNotifier(getActivity(), error.getMessage(), "ERROR");
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                }
            });
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Swipes are shortcuts for the ready flag: right sets it and left clears it.
     */
    @Override
    public void onSwipeRight(int pos) {
        if (adapter.getItem(pos) != null) {
            String id = adapter.getItem(pos).getId();
            markedJobAsReady(true, id);
        }
    }

    @Override
    public void onSwipeLeft(int pos) {
        if (adapter.getItem(pos) != null) {
            String id = adapter.getItem(pos).getId();
            markedJobAsReady(false, id);
        }
    }

    /**
     * Closes the second progress dialog, not mProgress.
     */
    public void dissmis() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    /**
     * Sends the picked times for the trip in data through updateAssignedTrip, if the device is
     * online. A pickup change sends both scheduleTime and appointmentTime, while an appointment
     * change sends only appointmentTime and sets aptTimeChange. isTimeChange is set first so
     * updateTimeListener knows to refresh the time labels.
     */
    private void emitUpdateAssignTime(boolean isAPTTime) {
        if (Utils.isInternetAvailable(getContext())) {
            isTimeChange = true;
            mProgress.show();
            try {
                JSONObject object = new JSONObject();
                if (isAPTTime) {
                    object.put("appointmentTime", aptUpdatedDateTime);
                    aptTimeChange = true;
                } else {
                    object.put("scheduleTime", updatedDateTime);
                    object.put("appointmentTime", aptUpdatedDateTime);
                }
                object.put("assignId", data.getId());
                if (WebIO.getInstance().emit("updateAssignedTrip", object)) {
                } else {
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
     * Sends a new pickup or drop-off position and address for the trip in data through
     * updateAssignedTrip. isDrop picks which set of job fields is filled. isTimeChange is cleared
     * so the reply leaves the time labels alone.
     */
    private void updateAssignTripPickup(TargetLocation location, boolean isDrop) {
        if (Utils.isInternetAvailable(getContext())) {
            isTimeChange = false;
            mProgress.show();
            try {
                JSONObject object = new JSONObject();
                object.put("assignId", data.getId());
                if (isDrop) {
                    object.put("jobDestinationLatitude", location.getLatitude());
                    object.put("jobDestinationLongitude", location.getLongitude());
                    object.put("jobDestinationAddress", location.getAddress());
                } else {
                    object.put("jobOriginLatitude", location.getLatitude());
                    object.put("jobOriginLongitude", location.getLongitude());
                    object.put("jobOriginAddress", location.getAddress());
                }
                if (WebIO.getInstance().emit("updateAssignedTrip", object)) {
                } else {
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
     * Handles three results. A map pick updates the panel label and the local trip, then sends the
     * new location. A forward-trip result reloads the day. For request code 33100, the camera
     * service may be restarted, and an OK result shows a message and reloads the day.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MapActivity.REQUEST_MAP_CODE && resultCode == Activity.RESULT_OK) {
            // The map result's destination flag tells drop-off and pickup apart. The local trip is
            // updated before the emit, so the panel and list show the new address at once.
            if (data.getBooleanExtra(MapActivity.KEY_HAS_DESTINATION, false)) {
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
            // Restart the camera overlay service when all its conditions hold
            if (!MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class) && Settings.canDrawOverlays(requireContext())
                    && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    UserData.getProfileInfo(requireContext()) != null && UserData.getProfileInfo(requireContext()).getId() != null
                    && UserData.getProfileInfo(requireContext()).getDriverCompany() != null && UserData.getProfileInfo(requireContext())
                    .getDriverCompany().isCamera() && SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.SHOW_CAMERA_OVERLAY, true)) {
                Intent intent = new Intent(requireContext(), CameraViewService.class);
                intent.putExtra("surveillance_actions", 9876);
                requireActivity().startForegroundService(intent);
            }
            // Only an OK result shows the message and reloads the day; the camera restart check
            // above runs for every result code.
            if (resultCode == Activity.RESULT_OK) {
                showAlert(getString(R.string.m21));
                getALLTripsList(0);
            }
        }
    }

    /**
     * Fills the edit panel from data: addresses, formatted pickup and appointment times, driver
     * rate, client contact and one broker field. The broker field shows customerSpecialRate under
     * the customer label when it is non-empty, and preSpecialRate under the broker label
     * otherwise. updateAssignEditNotes later reads that label to choose which key to send.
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
        // setText on the rate fields fires their watchers, so the change flag is cleared again at
        // the end. Only later typing then counts as an edit.
        isEditNotesChange = false;
    }

    /**
     * Back first closes an open edit panel, then restores the tab area hidden by search and
     * redraws with tab auto-selection. It returns false when neither applies, leaving the back
     * press to the host.
     */
    public boolean handleBackPress() {
        if (editLayout.getVisibility() == View.VISIBLE) {
            editLayout.setVisibility(View.GONE);
            ((CorporateTripsAckActivity) requireActivity()).setToolbarTitle(getString(R.string.new_corp_req));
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
     * Returns the live list itself, so changes the caller makes show up here.
     */
    public List<AssignListItems.AssignsJob> getAllData() {
        return allTripsMain;
    }

    /**
     * Any DialogAlertEvent posted on EventBus is shown as an alert.
     */
    @Subscribe
    public void onDisplayDialogEvent(DialogAlertEvent dialogAlertEvent) {
        showAlert(dialogAlertEvent.getMessage());
    }

    /**
     * Saves the edit panel through updateAssignedJob if the device is online. Typed text is
     * appended to driverNote as a "name: text" line, so an existing "A: hi" plus "ok" typed by B
     * becomes "A: hi", a line break, then "B: ok"; an empty field leaves the note unchanged. It
     * also sends the contact number inside priorityClient, the driver rate, and the broker rate
     * under the key chosen by the panel's label. The trip must have a priorityClient.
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
                if (editNotes.getText().toString().length() > 0) {
                    if (notes.isEmpty()) {
                        notes = notes + UserData.getUser(getContext()).getDisplayName() + ": " + editNotes.getText().toString();
                    } else {
                        notes = notes + "\n" + UserData.getUser(getContext()).getDisplayName() + ": " + editNotes.getText().toString();
                    }
                }
                object.put("driverNote", notes);
                data.getPriorityClient().setContactNumber(contactNoEditTV.getText().toString());
                JSONObject priorityClient = new JSONObject();
                priorityClient.put("contactNumber", data.getPriorityClient().getContactNumber());
                priorityClient.put("displayName", data.getPriorityClient().getDisplayName());
                object.put("priorityClient", priorityClient);
                object.put("specialRate", driverRate.getText().toString());
                if (brokerTV.getText().toString().equals(requireActivity().getResources().getString(R.string.customer_rate))) {
                    object.put("customerSpecialRate", brokerRate.getText().toString());
                } else {
                    object.put("preSpecialRate", brokerRate.getText().toString());
                }
                if (WebIO.getInstance().emit("updateAssignedJob", object)) {
                } else {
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
     * Calls through to the base class only.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The picked CalendarDay is turned into yyyy-MM-dd through its ISO date string and becomes the
     * query day. The list reloads from skip 0, but the date strip highlight is not changed here.
     */
    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        DateTime datett = new DateTime(date.getDate().toString());
        String formattedDate = datett.toString("yyyy-MM-dd");
        selectedQueryDate = formattedDate;
        getALLTripsList(0);
    }

    /**
     * Month changes on the calendar trigger no request.
     */
    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
    }

    /**
     * Asks for the drive time of one trip. progressIndex marks the row waiting for the answer, and
     * the adapter is redrawn so that row can reflect it. If the emit fails or throws, the mark is
     * cleared at once; otherwise etaListener clears it when the reply arrives.
     */
    public void emitTripETA(String assignId, int pos) {
        progressIndex = pos;
        adapter.notifyDataSetChanged();
        try {
            JSONObject object = new JSONObject();
            object.put("assignId", assignId);
            object.put("isDriveTime", true);
            if (WebIO.getInstance().emit("assignTripEta", object)) {
            } else {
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
     * The adapter's click callback with a position and id does nothing here.
     */
    @Override
    public void onClick(int pos, int id) {
    }

    /**
     * Pager adapter over datesList that shows each day's formatted date and its trip count. Pages
     * are built from items_date_trips_count and removed from the container when destroyed.
     */
    private class DatesPagerAdapter extends PagerAdapter {
        private Context mContext;

        public DatesPagerAdapter(Context mContext) {
            this.mContext = mContext;
        }

        public Object instantiateItem(ViewGroup collection, int position) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View layout = inflater.inflate(R.layout.items_date_trips_count, collection, false);
            TextView date = layout.findViewById(R.id.date);
            TextView count = layout.findViewById(R.id.count);
            date.setText(datesList.get(position).getFormattedDate());
            count.setText(datesList.get(position).getTotal() + " " + getString(R.string.trps));
            collection.addView(layout);
            return layout;
        }

        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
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
     * Cancels a farmout trip on the second Retrofit server. The body carries the user's company id
     * when the profile has one, and the call is authorised with an HMAC header. On success the
     * trip is marked cancelled in allTripsMain and the current tab is redrawn, or the day is
     * reloaded when no trips are held. An exception while building the request is only logged.
     */
    public void cancelFarmoutTrip(AssignListItems.AssignsJob data, boolean inProgress) {
        assignId = data.getId();
        mProgress.show();
        Retrofit retrofit = MyApplication.getApplication().getUberRetrofit();
        JSONObject object = new JSONObject();
        try {
            me = UserData.getProfileInfo(requireContext());
            if (me != null && me.getDriverCompany() != null && me.getDriverCompany().getId() != null)
                object.put("company", me.getDriverCompany().getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The farmout server authenticates requests with an HMAC over URL, method and body
            String secretKey = Application_Constants.APPLICATION_SECRET;
            // The signed URL is built from the same request id that is passed to the call, so the
            // signature and the requested path refer to the same trip.
            String fullUrl = APIUtils.UBER_SERVER_IP + "/api/v1/trips/cancel/" + data.getFarmoutObject().getRequestId();
            String method = "POST";
            String requestBody = object.toString();
            String generatedHmac = Utils.generateHmac(fullUrl, method, requestBody, secretKey);
            RequestAPIs apis = retrofit.create(RequestAPIs.class);
            Call<FarmoutTripDetails> call = apis.cancelFarmoutTrip("HMAC " + generatedHmac, data.getFarmoutObject().getRequestId(), requestBody);
            call.enqueue(new Callback<FarmoutTripDetails>() {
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
                            JSONObject jsObjError = new JSONObject(response.errorBody().string());
                            showAlert(jsObjError.getString("message"));
                        } catch (Exception e) {
                            showAlert(e.getMessage());
                        }
                    }
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<FarmoutTripDetails> call, Throwable error) {
                    error.printStackTrace();
                    Utils.showNotifier(getActivity(), error.getMessage(), "ERROR");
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
     * Writes the returned drive time into the row at progressIndex, then clears the mark and
     * redraws. Any failure in parsing or in the row lookup is logged, and the mark is cleared
     * either way.
     */
    private FixBugListener etaListener = new FixBugListener() {
        public void call(final String response) {
            Utils.print("assignTripEta: " + response);
            mHandler.post(() -> {
                try {
                    CommonResponse resp = new Gson().fromJson(response, CommonResponse.class);
                    adapter.getItem(progressIndex).setDriveTime(resp.getDuration());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                progressIndex = -1;
                adapter.notifyDataSetChanged();
            });
        }
    };
    /**
     * Adapter position waiting for an ETA reply; -1 means none is pending.
     */
    public int progressIndex = -1;

    /**
     * Removes the ETA listener added in onResume, so ETA replies are handled only while the
     * fragment is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        WebIO.getInstance().remove("assignTripEta", etaListener);
    }
}
